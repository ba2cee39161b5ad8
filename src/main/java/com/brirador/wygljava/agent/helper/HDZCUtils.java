package com.brirador.wygljava.agent.helper;

import com.brirador.wygljava.application.GlobalApplication;

/**
 * The unified sign-in (ZC) of the HengDa flavors: their web pages and uploads name the module
 * (ModuleID=NSH).
 */
public class HDZCUtils {

    public static boolean isZc() {
        GlobalApplication app = GlobalApplication.getInstance();
        return app.isPackageHengDa(app);
    }

    /** The server address handed to the web pages; the unified sign-in takes it as it is. */
    public static String getServerUrl(String serverUrl) {
        return serverUrl;
    }
}
