/*
 * Lists a record's file group and downloads its pictures into the photo directory.
 * downloadByFileID runs on ThreadPoolHelper: it fetches the list synchronously and saves each file
 * as "ID_name". On the first failed download it posts onFail to the main thread and stops, saving
 * no photo rows. When every file succeeds, it saves one photo per path through B_Photo_Sql from a
 * shared template, then posts the paths to the listener. getFileList and download block their
 * caller, so they belong off the main thread.
 */
package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.MenuUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's files of a record: the list of a file group (9902), and the download of its
 * pictures into the local photo store, after which the listener gets their paths.
 */
public class FileTask {

    public interface OnSuccListener {
        void onSucc(List<String> paths);
    }

    /**
     * One static client serves every instance, so all downloads share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private final HttpTask httpTask;
    private final OnSuccListener succListener;
    private final Runnable onFail;
    /**
     * Bound to the main looper, so onFail and the success listener run on the UI thread whichever
     * thread started the download.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileTask(Context context, HttpTask httpTask) {
        this(context, httpTask, null, null);
    }

    /** onFail (may be null) runs when the download fails. */
    public FileTask(Context context, HttpTask httpTask, OnSuccListener succListener, Runnable onFail) {
        this.context = context;
        this.httpTask = httpTask;
        this.succListener = succListener;
        this.onFail = onFail;
    }

    /** The files of the group (on the caller's thread); empty when the server has none. */
    public List<SystemFileE> getFileList(long fileID) {
        BaseResponseData data = httpTask.doSyncRequest(new B_Photo().getFiles(fileID));
        // A failed call and a reply without rows both give an empty list, so callers never receive
        // null.
        if (!data.isSuccess() || data.Record == null) {
            return new ArrayList<>();
        }
        // Record holds generic JSON rows; writing them out and parsing again maps each row onto
        // SystemFileE.
        return JSON.parseArray(JSON.toJSONString(data.Record), SystemFileE.class);
    }

    /** Downloads the group's pictures as the record's photos of that kind, in the background. */
    public void downloadByFileID(final long clientTableID, final long fileID, final int fileKind) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                String dir = Constants.PARENT_PATH + "BriraDor" + File.separator + "photo";
                for (SystemFileE file : getFileList(fileID)) {
                    // The ID prefix keeps files with the same name apart, and getName drops any
                    // folders in the server's name. For example, ID 42 with name "a/b.jpg" is
                    // saved as "42_b.jpg". A null name becomes the text "null" through
                    // String.valueOf.
                    String path = download(file.ID + "_" + new File(String.valueOf(file.FileName)).getName(), MenuUtils.GetImageUrlByID(file.ID), dir);
                    // One failed file ends the whole group: files already written stay on disk,
                    // but no photo row is saved and the success listener is not called.
                    if (path == null) {
                        if (onFail != null) {
                            handler.post(onFail);
                        }
                        return;
                    }
                    paths.add(path);
                }
                // Every path is saved with this template's values. The server and client table IDs
                // are both set to the record ID passed in.
                PhotoE template = new PhotoE();
                template.ClientTableID = clientTableID;
                template.ServerTableID = clientTableID;
                template.FileKind = (short) fileKind;
                template.IsUpLoad = 1;
                new B_Photo_Sql(context).Save(template, paths);
                // An empty group also reaches this point, so the listener then receives an empty
                // list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succListener != null) {
                            succListener.onSucc(paths);
                        }
                    }
                });
            }
        });
    }

    /** Saves the address's content as dir/fileName (on the caller's thread); its path, or null. */
    public String download(String fileName, String url, String dir) {
        File file = new File(dir, fileName);
        // The folder tree is made first; if that fails, opening the output stream throws and null
        // is returned.
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks, so a large picture is never held in memory whole.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
