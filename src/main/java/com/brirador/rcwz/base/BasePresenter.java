/*
 * Gives a presenter its view and a model created by reflection. attach stores the view and creates
 * the model anew on each call. It builds the model from the second type argument of the
 * presenter's generic superclass, so a concrete subclass must fix both type arguments, and M needs
 * an accessible no-argument constructor. detach clears only the view; getModel still returns the
 * model afterwards, while getView returns null.
 */
package com.brirador.rcwz.base;

import com.brirador.rcwz.mvp.IMvpModel;
import com.brirador.rcwz.mvp.IMvpPresenter;
import com.brirador.rcwz.mvp.IMvpView;
import com.brirador.rcwz.mvp.util.MvpUtil;

/**
 * Holds the attached view and a model of the class named by the second type argument.
 */
public class BasePresenter<V extends IMvpView, M extends IMvpModel> implements IMvpPresenter<V, M> {

    private V mView;
    private M mModel;

    @Override
    @SuppressWarnings("unchecked")
    public void attach(V view) {
        mView = view;
        try {
            // Index 1 is M in BasePresenter<V, M>, for example MyModel in a class declared as
            // extending BasePresenter<MyView, MyModel>.
            mModel = ((Class<M>) MvpUtil.getSuperClassGenricTypeArray(getClass())[1]).newInstance();
        } catch (Exception e) {
            // Any failure, whether an unresolved type or a failed instantiation, becomes an
            // IllegalStateException that names the presenter class.
            throw new IllegalStateException("model of " + getClass().getName(), e);
        }
    }

    @Override
    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }
}
