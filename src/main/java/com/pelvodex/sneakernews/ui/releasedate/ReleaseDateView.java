package com.pelvodex.sneakernews.ui.releasedate;

import app.model.release.ReleaseInfo;

import com.pelvodex.sneakernews.base.common.BaseView;

import java.util.List;

/**
 * View for the release calendar screen.
 */
public interface ReleaseDateView extends BaseView {

    /**
     * Show release entries on the ui
     * @param releaseInfo release entries
     */
    void showReleaseDates(List<ReleaseInfo> releaseInfo);

    /**
     * Shown for both a failed calendar page and a failed product load.
     */
    void showLoadFailed();

}
