package com.brirador.wygljava.application;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths, database names and fixed values shared by the app.
 */
public class Constants {

    /** The app's folder root, ending with a separator. */
    public static final String PARENT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;

    static {
        new File(PARENT_PATH + "BriraDor").mkdirs();
    }

    public static final String APK_SAVE = PARENT_PATH + "BriraDor" + File.separator + "apk";

    public static final String APK_CRASH_LOG = PARENT_PATH + "BriraDor" + File.separator + "log";

    public static final String REG_PHONE = "^1[3-9]\\d{9}$";

    public static final String REG_EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    /** The debug server list of the server setting. */
    public static final List<ServerE> ALL_DEBUG_SERVER_ROOT = Config.ALL_DEBUG_SERVER_ROOT;

    /** Database file of each local table group. */
    public static final Map<String, String> ALL_Sqlite_DB = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        {
            put("sr_service", "sr_service.db");
            put("quality_record_review", "quality_record_review.db");
            put("system_account", "system_account.db");
            put("system_server", "system_server.db");
            put("quality_plan", "quality_plan.db");
            put("quality_record", "quality_record.db");
            put("hx_quality", "hx_quality.db");
        }
    };

    /** The folder of the local databases, ending with a separator; made when missing. */
    public static String getDB_PATH() {
        String path = PARENT_PATH + "BriraDor" + File.separator + "db" + File.separator;
        new File(path).mkdirs();
        return path;
    }

    public static String getHGJAppSecret() {
        return "HGJ_APP_SECRET_PLACEHOLDER";
    }

    /**
     * The screen of the operational messages; this flavor has none.
     */
    public static Intent getOperationalMsg(Context context) {
        return null;
    }

    /** The visitor page (menu 773801) from the server. */
    public static Intent gotoVisitor(Context context) {
        return new Intent(context, WebViewActivity.class).putExtra("matterTitle", "访客")
                .putExtra("matterUrl", MenuUtils.GetAccessUrl("/Mobile/PropertyManagement/Visitor/VisitorList.html"));
    }

    /** The customer page of a menu (773802) from the server, under the menu's name. */
    public static Intent gotoCustomer(Context context, String menuName, String menuId) {
        return new Intent(context, WebViewActivity.class).putExtra("matterTitle", menuName)
                .putExtra("matterUrl", MenuUtils.GetAccessUrl("/Mobile/PropertyManagement/Customer/CustomerList.html?MenuID=" + menuId));
    }
}
