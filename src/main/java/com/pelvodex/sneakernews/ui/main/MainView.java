/*
 * What the main screen's presenter can ask of its view: showing the loaded categories.
 */
package com.pelvodex.sneakernews.ui.main;

import app.model.release.cache.ListItem;

import com.pelvodex.sneakernews.base.common.BaseView;

import java.util.List;

public interface MainView extends BaseView {
    public void showCategories(List<ListItem> categories);
}
