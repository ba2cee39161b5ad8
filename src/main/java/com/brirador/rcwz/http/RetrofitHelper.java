/*
 * Lazily builds the module's single Retrofit instance through double-checked locking. The server
 * address is read from Config only when the instance is first created, so YDWGinit has to run
 * before the first getInstance; later changes to Config are not picked up. OkHttp runs application
 * interceptors in the order they are added for requests and in reverse for responses, which
 * produces the wrap-then-encrypt order on the way out.
 */
package com.brirador.rcwz.http;

import com.brirador.rcwz.global.Config;
import com.brirador.rcwz.http.interceptor.EncryptionAndDecryptionInterceptor;
import com.brirador.rcwz.http.interceptor.ReqResWrapperInterceptor;
import com.brirador.rcwz.http.interceptor.UpdateUrlInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the module. A request goes to the server address of {@link Config}, is
 * wrapped in the Request/Head/Data envelope, then encrypted; the reply is decrypted, then unwrapped.
 */
public class RetrofitHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitHelper mInstance;
    private final Retrofit mRetrofit;

    private RetrofitHelper() {
        // Connect and read timeouts are 30 seconds each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UpdateUrlInterceptor())
                .addInterceptor(new ReqResWrapperInterceptor())
                .addInterceptor(new EncryptionAndDecryptionInterceptor())
                .build();
        String url = Config.getBaseUrl();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url == null || !url.startsWith("http") ? "http://127.0.0.1/" : url.endsWith("/") ? url : url + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                // The second check stops a thread that waited for the lock from building another
                // instance.
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
