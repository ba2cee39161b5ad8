/*
 * download enqueues an OkHttp call. Its callback runs on an OkHttp thread, streams the body into
 * the file, and posts every progress step, the success and any failure through a main-looper
 * Handler. The observer therefore always runs on the main thread. A non-success response is turned
 * into an IOException, so it reaches onFailure the same way as a network error.
 */
package com.brirador.delegate.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to a path with OkHttp, telling the observer its progress.
 */
public class DownloadManager {

    private static volatile DownloadManager mInstance;
    /**
     * One client is shared by all downloads.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    public void download(String url, final String savePath, int model, final DownloadObserver observer) {
        final File file = new File(savePath);
        // With any other model the old file stays until the FileOutputStream below truncates it.
        if (model == DownloadModel.RE_DOWNLOAD && file.exists()) {
            file.delete();
        }
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                fail(observer, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    // contentLength is -1 when the length is unknown, and then done never equals
                    // total. Example: a 20000-byte body read in full 8192-byte chunks posts 8192,
                    // 16384 and 20000, and only the last has done true.
                    final long total = response.body().contentLength();
                    long current = 0;
                    // The result of mkdirs is not checked. If the directory is missing, the
                    // FileOutputStream throws an IOException, which is reported through onFailure.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            // A final copy of the running count for the posted Runnable to
                            // capture.
                            final long done = current;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    observer.onProgress(total, done, done == total);
                                }
                            });
                        }
                    } finally {
                        // Both streams are closed even when a write fails partway.
                        out.close();
                        in.close();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onSuccess(savePath);
                        }
                    });
                } catch (IOException e) {
                    fail(observer, e);
                } finally {
                    // The response is closed on success and on every failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the failure so that onFailure also runs on the main thread.
     */
    private void fail(final DownloadObserver observer, final Throwable e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onFailure(e);
            }
        });
    }
}
