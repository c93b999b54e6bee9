/*
 * Minimal presenter contract whose only required method detaches the view.
 */
package com.pelvodex.sneakernews.base.common;

public interface Presenter<V extends MvpView> {

    void detachView();
}
