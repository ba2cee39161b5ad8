/*
 * Downloads the URL into the target file on OkHttp's thread and posts each callback to the main
 * thread; onLoading follows every read of up to 8 KB, whereas xUtils limits progress calls to its
 * callback's rate, one second by default.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for xUtils' HTTP client (the library is not served): downloads a file over OkHttp,
 * reporting start, progress and the outcome on the main thread.
 */
public class HttpUtils {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(String url, final String target, final RequestCallBack<File> callback) {
        callback.onStart();
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(new HttpException(e.getMessage()), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(target);
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    final long total = r.body().contentLength();
                    long current = 0;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        final long done = current;
                        main.post(() -> callback.onLoading(total, done, false));
                    }
                    main.post(() -> callback.onSuccess(new ResponseInfo<>(file)));
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(new HttpException(e.getMessage()), e.getMessage()));
                }
            }
        });
        return new HttpHandler<>(call);
    }
}
