package com.brirador.wygljava.agent.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for the app's access to the Baidu face service (a licensed service that can't be had
 * here): asking for an access token is always refused, so no token is ever set.
 */
public class BaiduFaceUtils {

    public static String token;

    private static final BaiduFaceUtils instance = new BaiduFaceUtils();

    public interface HttpCallBacklistener {
        void onFaceHttpSuccess(Integer requestId, ResponseInfo<String> responseInfo);

        void onFaceHttpFailure(Integer requestId, HttpException error, String msg);
    }

    public static BaiduFaceUtils getInstance() {
        return instance;
    }

    public void getAuth(HttpCallBacklistener listener) {
        listener.onFaceHttpFailure(0, new HttpException("licence refused"), "licence refused");
    }
}
