/*
 * Holds a view reference between attachView and detachView; getView returns null before attaching
 * or after detaching, and the constructor ignores its context.
 */
package com.pelvodex.sneakernews.base.common;

import android.content.Context;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V view;

    public BasePresenter(Context context) {}

    @Override
    public void detachView() {
        this.view = null;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return this.view;
    }

}
