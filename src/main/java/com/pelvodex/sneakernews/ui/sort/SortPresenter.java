/*
 * The work the sort screen asks of its presenter: loading categories and saving their order.
 */
package com.pelvodex.sneakernews.ui.sort;

import com.pelvodex.sneakernews.base.common.Presenter;

public interface SortPresenter<V extends SortView> extends Presenter<V> {

    void loadCategories();

    void saveOrder();
}
