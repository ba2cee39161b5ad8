/*
 * Runs a screen's upload or download steps on the shared pool thread and hands the result back on
 * the main thread. A run begins with showLoading on the calling thread and goes to
 * ThreadPoolHelper. It ends in post, whose Handler is bound to the main looper. The steps share
 * one ReturnCodeE: it starts at Code 100, and any step that sets Code to zero or below stops the
 * run with its Summary. During an upload, each photo is posted through the one OkHttp client
 * shared by all instances and marked uploaded in B_Photo_Sql before the next photo is sent.
 */
package com.brirador.wygljava.agent.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads and downloads of a screen's local records, in the background, through the screen's
 * UploadImplements steps. Upload: the records to send (Upload_GetList), sending them
 * (Upload_Do), their photos (Upload_GetFileList), each photo's file posted to the upload address,
 * then the screen marks the records sent (Upload_CallBack); onUpload_Succ or onUpload_Err ends it
 * on the main thread. Download: the ids (Down_GetIDList), their rows a page of ids at a time
 * (Down_GetList), kept (Down_Save); onDown_Succ or onDown_Err.
 */
public class UploadTask {

    /**
     * The Upload_ and Down_ steps run on a pool thread, and the on callbacks run on the main
     * thread through post.
     */
    public interface UploadImplements {
        List Upload_GetList(ReturnCodeE rc);

        BaseResponseData Upload_Do(List list);

        List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc);

        ReturnCodeE Upload_CallBack(List list);

        /** The records sent and the business ID the server gave the first. */
        default ReturnCodeE Upload_CallBack(List list, long businessID) {
            // Screens that don't need the id implement only the one-argument form, while upload
            // always calls this two-argument one.
            return Upload_CallBack(list);
        }

        void onUpload_Succ(String msg);

        void onUpload_Err(String msg);

        List<JSONObject> Down_GetIDList(ReturnCodeE rc);

        List<JSONObject> Down_GetList(List<JSONObject> idList, ReturnCodeE rc);

        ReturnCodeE Down_Save(List<JSONObject> list);

        void onDown_Succ(String msg);

        void onDown_Err(String msg);
    }

    /** The reply of the last Upload_Do. */
    public static BaseResponseData responseData;

    /**
     * Shared by every UploadTask, with a 30-second connect timeout and a 60-second read timeout
     * for each photo post.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private final Context context;
    private final UploadImplements upload;
    /**
     * Bound to the main looper, so the callbacks posted through it run on the UI thread whatever
     * thread calls post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadTask(Context context, UploadImplements upload, HttpTask.HttpTaskImplements httpTaskImplements) {
        this.context = context;
        this.upload = upload;
    }

    public static HttpUtils getHttpUtils() {
        return new HttpUtils();
    }

    /**
     * Sends the records and the photos of kind fileKind; each photo is tried up to tries times.
     */
    public void runRunnableUpload(final String title, final int tries, final int fileKind) {
        showLoading(title);
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // upload returns null when every step passed, and otherwise the message to show,
                // which goes to onUpload_Err.
                String error = upload(tries, fileKind);
                if (error == null) {
                    post(true, true, "上传成功");
                } else {
                    post(true, false, error);
                }
            }
        });
    }

    /**
     * The steps run in order and stop at the first failure. For example, if Upload_GetList sets
     * Code to 0, its Summary is returned and Upload_Do is never called.
     */
    private String upload(int tries, int fileKind) {
        ReturnCodeE rc = new ReturnCodeE(100);
        List list = upload.Upload_GetList(rc);
        if (rc.Code <= 0) {
            return rc.Summary;
        }
        // An empty or null list is reported as an error message, so the screen gets onUpload_Err
        // and not onUpload_Succ.
        if (list == null || list.isEmpty()) {
            return "没有需要上传的数据";
        }
        BaseResponseData reply = upload.Upload_Do(list);
        // The reply is stored before it is checked, so a failed or null reply also replaces the
        // previous one.
        responseData = reply;
        if (reply == null || !reply.isSuccess()) {
            // A null reply gets a generic message, while a reply that came back but failed shows
            // the server's NWErrMsg.
            return reply == null ? "上传失败" : reply.NWErrMsg;
        }
        // The same rc is passed on, so if this step leaves it unchanged, the Code it already had
        // stands.
        List<PhotoE> photos = upload.Upload_GetFileList(list, fileKind, rc);
        if (rc.Code <= 0) {
            return rc.Summary;
        }
        B_Photo_Sql photoDB = new B_Photo_Sql(context);
        // A null photo list counts as no photos, and the run goes straight on to Upload_CallBack.
        for (PhotoE photo : photos == null ? new ArrayList<PhotoE>() : photos) {
            // A tries value below 1 becomes 1, so tries 0 still makes one attempt.
            if (!sendFile(photo, Math.max(tries, 1))) {
                // The run stops at the first photo that fails. Photos before it stay marked as
                // uploaded, and Upload_CallBack is not called.
                return "照片上传失败：" + photo.FileName;
            }
            photoDB.setUploaded(photo.ID);
        }
        long businessID = 0;
        // The id comes from the BusinessID key of the reply's first Record entry only when that
        // entry is a JSONObject. In every other case it stays 0.
        if (reply.Record != null && !reply.Record.isEmpty() && reply.Record.get(0) instanceof JSONObject) {
            businessID = ((JSONObject) reply.Record.get(0)).getLongValue("BusinessID");
        }
        rc = upload.Upload_CallBack(list, businessID);
        // A null result from the callback counts as success, just like a positive Code.
        return rc == null || rc.Code > 0 ? null : rc.Summary;
    }

    /**
     * Posts the file's raw bytes and returns true on the first 2xx response. A non-2xx response
     * and a thrown exception both use up one attempt. For example, with tries 3, two timeouts
     * followed by a 200 return true on the third attempt.
     */
    private static boolean sendFile(PhotoE photo, int tries) {
        File file = new File(photo.FileName);
        for (int i = 0; i < tries; i++) {
            Request request = new Request.Builder().url(B_Photo.getUploadUrl(photo))
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            // Try-with-resources closes every response, including the unsuccessful ones that lead
            // to another attempt.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return true;
                }
            } catch (Exception e) {
                // tried again below
            }
        }
        return false;
    }

    /** Fetches the rows of the ids the screen names, pageSize ids a request, and keeps them. */
    public void runRunnableDownload(final String title, final int pageSize) {
        showLoading(title);
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ReturnCodeE rc = new ReturnCodeE(100);
                List<JSONObject> ids = upload.Down_GetIDList(rc);
                List<JSONObject> rows = new ArrayList<>();
                // Fetches the ids in pages of pageSize, which must be positive for from to
                // advance. For example, 25 ids with pageSize 10 give pages 0–9, 10–19 and 20–24.
                // The loop stops early once a step sets rc.Code to zero or below, and it runs no
                // pages when ids is null.
                for (int from = 0; rc.Code > 0 && ids != null && from < ids.size(); from += pageSize) {
                    // The page is copied into a new ArrayList, so Down_GetList gets its own list
                    // and not a view backed by ids.
                    List<JSONObject> page = upload.Down_GetList(new ArrayList<>(ids.subList(from, Math.min(from + pageSize, ids.size()))), rc);
                    // A null page adds nothing, and the loop goes on to the next page.
                    if (page != null) {
                        rows.addAll(page);
                    }
                }
                // Down_Save runs only if every page passed, even with an empty row list, and its
                // returned code then decides the outcome.
                if (rc.Code > 0) {
                    rc = upload.Down_Save(rows);
                }
                post(false, rc.Code > 0, rc.Code > 0 ? "下载成功" : rc.Summary);
            }
        });
    }

    private void showLoading(final String title) {
        // Only a BaseActivity shows the loading message; any other context runs without one.
        if (context instanceof com.brirador.wygljava.activity.BaseActivity) {
            ((com.brirador.wygljava.activity.BaseActivity) context).showLoadingMessage(title, false, false);
        }
    }

    /**
     * isUpload picks the upload pair of callbacks or the download pair, and success picks which
     * one of that pair is called.
     */
    private void post(final boolean isUpload, final boolean success, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The result is dropped if the activity is already finishing, so no callback
                // reaches a screen that is closing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (isUpload) {
                    if (success) {
                        upload.onUpload_Succ(msg);
                    } else {
                        upload.onUpload_Err(msg);
                    }
                } else if (success) {
                    upload.onDown_Succ(msg);
                } else {
                    upload.onDown_Err(msg);
                }
            }
        });
    }
}
