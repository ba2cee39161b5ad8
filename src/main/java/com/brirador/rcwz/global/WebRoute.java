package com.brirador.rcwz.global;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirador.rcwz.ui.CommonWebActivity;

/**
 * Opens one of the module's web pages (assets/www/PAGE.html) in {@link CommonWebActivity}.
 */
public class WebRoute {

    public static void startWebPage(Context context, String page, Integer id) {
        startWebPage(context, page, id, 0, null, false);
    }

    /**
     * @param pageType   passed to the page as pageType when not 0
     * @param params     more query parameters (a=1&b=2)
     * @param fromQrCode the page was opened by a scan
     */
    public static void startWebPage(Context context, String page, Integer id, int pageType, String params, boolean fromQrCode) {
        StringBuilder query = new StringBuilder();
        if (id != null) query.append("&ID=").append(id);
        if (pageType != 0) query.append("&pageType=").append(pageType);
        if (!TextUtils.isEmpty(params)) query.append('&').append(params);
        String url = page + ".html" + (query.length() > 0 ? "?" + query.substring(1) : "");
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(CommonWebActivity.EXTRA_URL, url);
        intent.putExtra(CommonWebActivity.EXTRA_FROM_QR_CODE, fromQrCode);
        context.startActivity(intent);
    }
}
