package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.content.Intent;

import com.brirador.wygljava.views.basic_views.WebViewActivity;

/**
 * The session of the YaZhuShou flavor's web pages, kept in the local store.
 */
public class YaZhuShouHelper {

    public static class YaZhuShouE {
        public String accessToken;
        public String session_key;
        public String session_secret;
        public String apiUrl;
    }

    public static YaZhuShouE getLocalAccessToken() {
        return LocalStoreSingleton.getInstance().getYaZhuShouAccessToken();
    }

    /** The address of one kind of YaZhuShou page, to which the caller adds the item's id. */
    public static String getYaZhuShouURL(int page) {
        return getLocalAccessToken().apiUrl + "/page/" + page + "?id=";
    }

    /** Opens the TongTong housekeeper page of menu 7721B. */
    public static void openTongTongGuanjia(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("matterUrl", url));
    }
}
