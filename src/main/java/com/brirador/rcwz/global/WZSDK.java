package com.brirador.rcwz.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brirador.rcwz.ui.WZMainActivity;

/**
 * How the host app starts the materials and assets module: once at its start with the server
 * address, then with its signed-in user from a menu.
 */
public class WZSDK {

    public static void YDWGinit(Application application, int terminalFlag, String serverURL) {
        LocalManager.getInstance().init(application);
        Config.init(serverURL, terminalFlag);
    }

    /**
     * Opens the module's main screen for the host's user.
     *
     * @param pageParam 0 the menu; 3 material stock-take, 4 asset stock-take, 5 to-do list after it
     */
    public static void YDWGlaunch(Context context, String extID, String account, String userName, int userId, int pageParam) {
        LocalManager.getInstance().init(context);
        LocalManager.getInstance().storeISYDWG(true);
        Intent intent = new Intent(context, WZMainActivity.class);
        intent.putExtra(WZMainActivity.EXTRA_EX_ID, extID);
        // The host's users fetch the menu by mode; an empty mode also lets them start approvals.
        intent.putExtra(WZMainActivity.EXTRA_MODE, "");
        intent.putExtra(WZMainActivity.EXTRA_ACCOUNT, account);
        intent.putExtra(WZMainActivity.EXTRA_USER_NAME, userName);
        intent.putExtra(WZMainActivity.EXTRA_USER_ID, userId);
        intent.putExtra(WZMainActivity.EXTRA_PAGE_PARAM, pageParam);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
