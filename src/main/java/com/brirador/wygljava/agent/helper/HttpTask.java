package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.Factory.ITask;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.bean.system.B_ResponseData_Sql;
import com.brirador.wygljava.application.GlobalApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the property server. Each BaseRequestBean names its API code in t (a BBase) and
 * its fields in Data; they go out in the Request/Head/Data envelope that ReqResWrapperInterceptor
 * also builds (NWCode in the head; the account, user, precinct, location and OS added to the
 * data), and the Data of the Response envelope comes back as a BaseResponseData. doRequest runs
 * in the background and answers on the main thread through HttpTaskImplements: onHttpSuccess
 * when the server's code is a success, onHttpFailure with the server's message otherwise (or
 * when the server can't be reached), then onHttpFinish. The reply's rows stand in Record as JSON
 * and in records read into the class of the request's bean (record: the first); a good reply's
 * rows are kept by API code (B_ResponseData_Sql) for the offline log-in. doSyncRequest answers on
 * the caller's thread.
 */
public class HttpTask implements ITask {

    public interface HttpTaskImplements {
        void onHttpSuccess(BaseResponseData responseData, String requestCode);

        void onHttpFailure(BaseResponseData responseData, String requestCode);

        void onHttpFinish();
    }

    private static final String TAG = "HttpTask";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");
    /** The public cloud server: the address the app has before a server is set. */
    private static final String SAAS_SERVER_URL = "http://crm.propertycloud.example/newseeserver.aspx";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context context;
    private final HttpTaskImplements httpTaskImplements;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();

    public HttpTask(Context context) {
        this(context, null);
    }

    public HttpTask(Context context, HttpTaskImplements httpTaskImplements) {
        this.context = context;
        this.httpTaskImplements = httpTaskImplements;
    }

    /** The address that serves this API code. */
    public static String getServerUrl(String apiCode) {
        return LocalStoreSingleton.getInstance().getServerUrl();
    }

    /** Whether the app talks to the public cloud server rather than a customer's own. */
    public static boolean getIsSaasServer() {
        return ServerUrlEquals(LocalStoreSingleton.getInstance().getServerUrl(), SAAS_SERVER_URL);
    }

    private static boolean ServerUrlEquals(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    @Override
    public void doRequest(BaseRequestBean<?> requestBean) {
        doRequest(requestBean, true);
    }

    /**
     * reportFailure false: a failure of this request is not passed to onHttpFailure (checks that
     * run in the background, such as the version check).
     */
    public void doRequest(final BaseRequestBean<?> requestBean, final boolean reportFailure) {
        final String apiCode = ((BBase) requestBean.t).APICode;
        final Class<?> cls = requestBean.t.getClass();
        final Call call = newCall(requestBean);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, apiCode, failure(e), reportFailure);
            }

            @Override
            public void onResponse(Call c, Response response) {
                deliver(call, apiCode, read(response, apiCode, cls), reportFailure);
            }
        });
    }

    public BaseResponseData doSyncRequest(BaseRequestBean<?> requestBean) {
        Call call = newCall(requestBean);
        try {
            return read(call.execute(), ((BBase) requestBean.t).APICode, requestBean.t.getClass());
        } catch (IOException e) {
            return failure(e);
        }
    }

    /** Drops the requests under way: none of them answers any more. */
    public void cancelAllRequests() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private void deliver(final Call call, final String apiCode, final BaseResponseData responseData,
                         final boolean reportFailure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    if (!calls.remove(call) || call.isCanceled()) {
                        return;
                    }
                }
                if (httpTaskImplements == null) {
                    return;
                }
                if (responseData.isSuccess()) {
                    httpTaskImplements.onHttpSuccess(responseData, apiCode);
                } else if (reportFailure) {
                    httpTaskImplements.onHttpFailure(responseData, apiCode);
                }
                httpTaskImplements.onHttpFinish();
            }
        });
    }

    private Call newCall(BaseRequestBean<?> requestBean) {
        BBase bean = (BBase) requestBean.t;
        String body = envelope(bean.APICode, requestBean.Data).toJSONString();
        Log.d(TAG, "request " + bean.APICode + ": " + body);
        Request request = new Request.Builder()
                .url(getServerUrl(bean.APICode))
                .post(RequestBody.create(JSON_TYPE, body))
                .build();
        return client.newCall(request);
    }

    /** {"Request":{"Head":{..,"NWCode":code},"Data":{fields, Account, UserID, PrecinctID, LngLat, OS}}} */
    static JSONObject envelope(String apiCode, Object data) {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        JSONObject fields = new JSONObject(true);
        Object json = data == null ? null : JSON.toJSON(data);
        if (json instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                fields.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        // The request's own fields win: a log-in carries the account typed in.
        putIfAbsent(fields, "Account", store.getUserAccount());
        putIfAbsent(fields, "UserID", Integer.toString(store.getUserId()));
        putIfAbsent(fields, "PrecinctID", Integer.toString(store.getPrecinctID()));
        String location = store.getLocation();
        putIfAbsent(fields, "LngLat", TextUtils.isEmpty(location) ? "0,0" : location);
        putIfAbsent(fields, "OS", "Android");
        JSONObject head = new JSONObject(true);
        head.put("NWGUID", "201109090001");
        head.put("NWExID", store.getExtID());
        head.put("SubDBConfigID", store.getSubDBConfigID() + "");
        head.put("NWCode", apiCode);
        head.put("NWVersion", "1");
        JSONObject request = new JSONObject(true);
        request.put("Head", head);
        // A list of rows (an upload) is the Data itself.
        request.put("Data", json instanceof List ? json : fields);
        JSONObject root = new JSONObject(true);
        root.put("Request", request);
        return root;
    }

    private static void putIfAbsent(JSONObject fields, String key, Object value) {
        if (!fields.containsKey(key)) {
            fields.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static BaseResponseData read(Response response, String apiCode, Class<?> cls) {
        try {
            String text = response.body() == null ? "" : response.body().string();
            Log.d(TAG, "response " + response.code() + ": " + text);
            if (!response.isSuccessful()) {
                return new BaseResponseData("服务器错误：" + response.code());
            }
            JSONObject root = JSON.parseObject(text);
            JSONObject data = root.containsKey("Response") ? root.getJSONObject("Response").getJSONObject("Data") : root;
            Object record = data.remove("Record");
            BaseResponseData responseData = data.toJavaObject(BaseResponseData.class);
            if (record instanceof JSONArray) {
                List<JSONObject> rows = new ArrayList<>();
                for (Object row : (JSONArray) record) {
                    rows.add(row instanceof JSONObject ? (JSONObject) row : new JSONObject());
                }
                responseData.Record = rows;
            } else if (record instanceof JSONObject) {
                responseData.RecordObj = (JSONObject) record;
                responseData.Record = new ArrayList<>();
                responseData.Record.add((JSONObject) record);
            }
            if (responseData.Record != null) {
                // records: the rows read into the request bean's class, record the first one.
                List<Object> typed = new ArrayList<>();
                try {
                    for (Object row : responseData.Record) {
                        typed.add(((JSONObject) row).toJavaObject(cls));
                    }
                } catch (RuntimeException e) {
                    // rows that don't fit the bean stay as JSON
                    typed = new ArrayList<Object>(responseData.Record);
                }
                responseData.records = typed;
                if (!typed.isEmpty()) {
                    responseData.record = typed.get(0);
                }
            }
            if (responseData.NWErrMsg == null) {
                responseData.NWErrMsg = "";
            }
            if (responseData.isSuccess() && responseData.Record != null && GlobalApplication.getInstance() != null) {
                // kept for the offline log-in (LocalTask)
                B_ResponseData_Sql.getInstance(GlobalApplication.getInstance()).Save(apiCode, responseData.Record, responseData.RecordCount);
            }
            return responseData;
        } catch (Exception e) {
            return failure(e);
        } finally {
            response.close();
        }
    }

    private static BaseResponseData failure(Exception e) {
        Log.w(TAG, "request failed", e);
        return new BaseResponseData("网络连接失败，请稍后再试");
    }
}
