package com.brirador.core.http.observer;

import com.brirador.core.http.result.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns a stream of replies into a stream of their data: a failed reply becomes an
 * {@link ApiException}; the request runs on the io scheduler, the result comes on the main thread.
 */
public class RxHelper {

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<HttpResult<T>, T> transformer() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(HttpResult<T> result) {
                        if (!result.isSuccess()) {
                            return Observable.error(new ApiException(result.getCode(), result.getMessage()));
                        }
                        // RxJava carries no null: a reply without data hands on a placeholder,
                        // which HttpObserver replaces with an empty value of its own type.
                        T data = result.getData();
                        return Observable.just(data != null ? data : (T) new Object());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
