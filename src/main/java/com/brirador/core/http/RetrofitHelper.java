package com.brirador.core.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. The services' paths are relative to a placeholder host that the
 * interceptors (added by the application at start, in order) replace with the real server.
 */
public class RetrofitHelper {

    private static final String BASE_URL = "http://192.168.1.20/";

    private static volatile RetrofitHelper mInstance;

    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private Retrofit mRetrofit;

    private RetrofitHelper() {
    }

    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds an interceptor after those already added; the next getRetrofit builds with it.
     */
    public synchronized RetrofitHelper addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        mRetrofit = null;
        return this;
    }

    public synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
