/*
 * Creates presenters by reflection and attaches them to a view. bindPresenter walks the view's
 * class chain from its own class up to, but not including, Object. For each field marked
 * InjectPresenter, it builds an instance of the field's declared type with its no-argument
 * constructor, attaches the view, and stores the instance in the field. Every presenter made is
 * kept in mPresenters, so unbindPresenter can detach them in the order they were made.
 */
package com.brirador.rcwz.mvp.proxy;

import com.brirador.rcwz.mvp.IMvpPresenter;
import com.brirador.rcwz.mvp.IMvpView;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the presenter of each {@link InjectPresenter} field of the view (and of its
 * superclasses), attaches it to the view and detaches them all on unbind.
 */
public class MvpProxyImpl<V extends IMvpView> implements IMvpProxy<V> {

    private final List<IMvpPresenter> mPresenters = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void bindPresenter(V view) {
        // The subclass's fields come first, then each superclass's in turn.
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(InjectPresenter.class) == null) {
                    continue;
                }
                try {
                    IMvpPresenter presenter = (IMvpPresenter) field.getType().newInstance();
                    presenter.attach(view);
                    field.setAccessible(true);
                    field.set(view, presenter);
                    mPresenters.add(presenter);
                } catch (Exception e) {
                    // Binding stops at the first field that fails, with that field named in the
                    // message. Failures include an abstract type, no usable no-argument
                    // constructor, or a type that is not an IMvpPresenter.
                    throw new IllegalStateException("presenter " + field, e);
                }
            }
        }
    }

    @Override
    public void unbindPresenter() {
        for (IMvpPresenter presenter : mPresenters) {
            presenter.detach();
        }
        // Clearing the list stops a second unbind from detaching the same presenters again.
        mPresenters.clear();
    }
}
