package com.brirador.rcwz.http.observer;

import com.brirador.rcwz.http.result.HttpResult;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Unpacks a reply: its records on success, an {@link ApiException} with the server's code and
 * message otherwise; the request runs on the io scheduler and the result comes on the main thread.
 */
public class RxHelper {

    public static <T> ObservableTransformer<HttpResult<T>, T> transformer() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public ObservableSource<T> apply(HttpResult<T> result) {
                        if (!result.isSuccess()) {
                            return Observable.error(new ApiException(result.NWRespCode, result.NWErrMsg));
                        }
                        // Rx carries no null: a reply without records comes as an empty list.
                        return Observable.just(result.getData() != null ? result.getData() : (T) new ArrayList<>());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
