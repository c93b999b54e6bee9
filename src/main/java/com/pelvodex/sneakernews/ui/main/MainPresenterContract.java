/*
 * Presenter operations that the main screen calls: loading its categories.
 */
package com.pelvodex.sneakernews.ui.main;

import com.pelvodex.sneakernews.base.common.Presenter;

public interface MainPresenterContract<V extends MainView> extends Presenter<V> {
    public void loadCategories();
}
