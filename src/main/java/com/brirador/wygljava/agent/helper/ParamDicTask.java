/*
 * Fetches the values of one parameter type. The request runs synchronously on a ThreadPoolHelper
 * thread, and the resulting list is posted to the main thread. The loading dialog is shown only
 * when asked for and the context is an Activity; it is dismissed on the main thread before the
 * listener runs. The listener always receives a list, empty when the call fails or returns no
 * rows.
 */
package com.brirador.wygljava.agent.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 参数字典：按参数类型ID向服务端取字典值（9904），在主线程交给调用方
 */
public class ParamDicTask {

    public interface OnReceiveDataListener {
        void onReceive(List<ParamDicE> list);
    }

    private final Context context;
    private final HttpTask httpTask;

    public ParamDicTask(Context context, HttpTask httpTask) {
        this.context = context;
        this.httpTask = httpTask;
    }

    public void getParamList(String paramTypeID, OnReceiveDataListener listener) {
        getParamList(paramTypeID, listener, false);
    }

    /**
     * @param isShowLoading 请求时是否显示加载框
     */
    public void getParamList(final String paramTypeID, final OnReceiveDataListener listener, final boolean isShowLoading) {
        // Created on the calling thread but tied to the main looper, so the result is delivered on
        // the UI thread wherever this method is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (isShowLoading && context instanceof Activity) {
            info.wangchen.simplehud.SimpleHUD.showLoadingMessage(context, "请求中,请稍候...", false, false);
        }
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BBase bean = new BBase();
                bean.APICode = "9904";
                HashMap<String, String> param = bean.getReqData();
                // The parameter type ID goes into the map from getReqData, which becomes the
                // request's Data fields.
                param.put("ParamTypeID", paramTypeID);
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.t = bean;
                requestBean.Data = param;
                // Blocks this worker thread. HttpTask's own callbacks are not used, so a failure
                // shows up only as an empty list.
                BaseResponseData response = httpTask.doSyncRequest(requestBean);
                final List<ParamDicE> list = new ArrayList<>();
                if (response != null && response.isSuccess() && response.Record != null && !response.Record.isEmpty()) {
                    // The row list's toString joins each row's JSON text inside brackets, which
                    // parses back as a JSON array of ParamDicE.
                    list.addAll(JSON.parseArray(response.Record.toString(), ParamDicE.class));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading) {
                            info.wangchen.simplehud.SimpleHUD.dismiss();
                        }
                        // Reached on every outcome, so the listener must not be null or this
                        // throws on the main thread.
                        listener.onReceive(list);
                    }
                });
            }
        });
    }
}
