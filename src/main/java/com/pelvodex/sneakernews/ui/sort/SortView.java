/*
 * Lets the presenter hand the loaded category list to the sort screen.
 */
package com.pelvodex.sneakernews.ui.sort;

import app.model.release.cache.ListItem;

import com.pelvodex.sneakernews.base.common.MvpView;

import java.util.ArrayList;

public interface SortView extends MvpView {

    void showCategories(ArrayList<ListItem> categories);
}
