package com.brirador.wygljava.agent.helper;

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
 * The server's parameter dictionary (API code 9904, the same operation as ApiCodeRetrofit's
 * loadPublicParam): the values of one parameter type, handed to the listener on the main thread
 * (an empty list when the server can't give them).
 */
public class ParamDicTask {

    public interface OnReceiveDataListener {
        void onReceive(List<ParamDicE> listParamDic);
    }

    private final HttpTask httpTask;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ParamDicTask(Context context, HttpTask httpTask) {
        this.httpTask = httpTask;
    }

    /** The charge invoice dialog's form: isShowLoading (a loading HUD) is left to the caller here. */
    public void getParamList(String paramTypeID, OnReceiveDataListener listener, boolean isShowLoading) {
        getParamList(paramTypeID, listener);
    }

    public void getParamList(final String paramTypeID, final OnReceiveDataListener listener) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BaseRequestBean<BBase> request = new BaseRequestBean<>();
                request.t = new BBase();
                request.t.APICode = "9904";
                HashMap<String, String> data = request.t.getReqData();
                data.put("ParamTypeID", paramTypeID);
                request.Data = data;
                BaseResponseData response = httpTask.doSyncRequest(request);
                final List<ParamDicE> list = response.isSuccess() && response.Record != null
                        ? JSON.parseArray(JSON.toJSONString(response.Record), ParamDicE.class)
                        : new ArrayList<ParamDicE>();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReceive(list);
                    }
                });
            }
        });
    }
}
