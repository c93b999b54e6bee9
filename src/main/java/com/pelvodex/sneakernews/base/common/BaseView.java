/*
 * View contract that adds show and hide hooks for a loading indicator.
 */
package com.pelvodex.sneakernews.base.common;

public interface BaseView extends MvpView {

    void hideProgress();

    void showProgress();

}
