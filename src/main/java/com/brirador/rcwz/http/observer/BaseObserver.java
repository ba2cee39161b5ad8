package com.brirador.rcwz.http.observer;

import com.brirador.rcwz.mvp.util.MvpUtil;

import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Maps the Rx events onto {@link ICallback}: start on subscribe, finish on completion or error.
 */
public abstract class BaseObserver<T> implements Observer<T>, ICallback<T> {

    /** The type arguments of the observer's generic superclass. */
    protected Type[] getSuperClassGenricTypeArray(Class clazz) {
        return MvpUtil.getSuperClassGenricTypeArray(clazz);
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
