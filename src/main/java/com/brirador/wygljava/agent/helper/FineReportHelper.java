package com.brirador.wygljava.agent.helper;

import android.app.Activity;

import com.brirador.wygljava.application.MenuUtils;

/**
 * Opens the report pages (menu 7704C) through the server's embedded report log-in page.
 */
public class FineReportHelper {

    private static final FineReportHelper instance = new FineReportHelper();

    public static FineReportHelper getInstance() {
        return instance;
    }

    public void openH5(Activity activity) {
        activity.startActivity(MenuUtils.GetWebviewIntent(activity, MenuUtils.OAMenu_FineReport_Login));
    }
}
