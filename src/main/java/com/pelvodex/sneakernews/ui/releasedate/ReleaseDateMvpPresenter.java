/*
 * Presenter contract used by the release list; loadPage takes a page number that starts at 1.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import com.pelvodex.sneakernews.base.common.Presenter;

public interface ReleaseDateMvpPresenter<V extends ReleaseDateView> extends Presenter<V> {

    public void loadPage(int page);
}
