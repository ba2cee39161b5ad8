/*
 * bindPresenters creates the presenters when the view is created: each annotated field gets a
 * fresh presenter, and attach links it to the view and to a model built by reflection. The view is
 * held only through a WeakReference. getView can therefore return null after detach or once the
 * view is collected, and callers must check for that.
 */
package com.brirador.core.mvp;

import com.brirador.core.mvp.annotation.InjectPresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * MVP框架:Presenter. Holds the view weakly and a model made from its second type argument.
 */
public class MvpPresenter<V, M extends IMvpModel> {

    private WeakReference<V> mViewRef;
    private M mModel;

    /**
     * 绑定View, and creates the model named by the subclass's type arguments.
     */
    @SuppressWarnings("unchecked")
    public void attach(V view) {
        mViewRef = new WeakReference<>(view);
        // The model is built once. A later attach keeps the same model, and detach does not clear
        // it.
        if (mModel == null) {
            Type[] types = typeArguments(getClass());
            // types[1] must be a plain class. A type variable or a parameterized type leaves the
            // model null, while a class without a usable no-arg constructor throws.
            if (types != null && types.length > 1 && types[1] instanceof Class) {
                try {
                    mModel = ((Class<M>) types[1]).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create model " + types[1], e);
                }
            }
        }
    }

    /**
     * 解绑View
     */
    public void detach() {
        mViewRef = null;
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public M getModel() {
        return mModel;
    }

    private static Type[] typeArguments(Class<?> clazz) {
        // Stops at the first parameterized superclass. For FooPresenter extends
        // BasePresenter<IFoo, FooModel>, the arguments are IFoo and FooModel.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
            }
        }
        return null;
    }

    /**
     * Fills each {@link InjectPresenter} field of the view (and of its superclasses) with a new
     * presenter of the field's type, attached to the view.
     */
    @SuppressWarnings("unchecked")
    public static List<MvpPresenter> bindPresenters(Object view) {
        List<MvpPresenter> presenters = new ArrayList<>();
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(InjectPresenter.class) == null) {
                    continue;
                }
                try {
                    // The field's declared type is instantiated, so it must be a concrete
                    // presenter with a no-arg constructor. Any failure aborts the view's creation.
                    MvpPresenter presenter = (MvpPresenter) field.getType().newInstance();
                    presenter.attach(view);
                    field.setAccessible(true);
                    field.set(view, presenter);
                    presenters.add(presenter);
                } catch (Exception e) {
                    throw new RuntimeException("cannot inject presenter " + field, e);
                }
            }
        }
        return presenters;
    }
}
