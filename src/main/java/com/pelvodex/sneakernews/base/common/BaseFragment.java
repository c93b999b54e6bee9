/*
 * Gives fragments the same base as BaseActivity. A presenter is created and attached in onCreate,
 * and a BaseActivity host is remembered in onAttach. Progress, empty-view and ad calls are
 * forwarded to that host, and onDestroy closes both host dialogs and detaches the presenter.
 */
package com.pelvodex.sneakernews.base.common;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.InterstitialAdManager;
import app.common.core.log.Logger;

public abstract class BaseFragment<P extends Presenter> extends Fragment implements BaseView {

    private BaseActivity baseActivity;

    protected P presenter;

    /**
     * Failures are logged by message only and leave presenter null, so subclasses must check it
     * before use.
     */
    private void attachPresenter() {
        try {
            BasePresenter presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
                this.presenter = (P) presenter;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    protected abstract BasePresenter createPresenter();

    @Override
    public void onAttach(Context context) {
        // The host reference is kept only when the host is a BaseActivity; otherwise the dialog
        // cleanup in onDestroy is skipped.
        super.onAttach(context);
        if (context instanceof BaseActivity)
            this.baseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
        setHasOptionsMenu(false);
        attachPresenter();
    }

    @Override
    public void onDestroy() {
        // Closes both the host's progress dialog and its loading dialog, since the fragment may
        // have opened either one.
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
        }

        if (baseActivity != null) {
            baseActivity.hideProgress();
        }

        if (this.presenter != null)
            presenter.detachView();

        super.onDestroy();
    }

    /**
     * Removes the given fragment with fade animations, and the back stack is popped after the
     * commit.
     */
    public void removeFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getActivity()
                .getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
        );
        transaction.remove(fragment);
        transaction.commit();
        // popBackStackImmediate runs pending transactions first, so the removal above is applied
        // before the top entry is popped.
        supportFragmentManager.popBackStackImmediate();
    }

    /**
     * Requires an attached BaseActivity host, because the cast fails on any other activity type.
     */
    protected void showEmptyView(ViewGroup viewGroup) {
        ((BaseActivity) getActivity()).showEmptyView(viewGroup);
    }

    /**
     * Has the same host requirement; BaseActivity.showAdOrRun decides whether the listener runs at
     * once or after an ad closes.
     */
    public void showAdOrRun(InterstitialAdManager.AdCompletionListener listener) {
        ((BaseActivity) getActivity()).showAdOrRun(listener);
    }

    /**
     * BaseView defaults: the host's loading dialog.
     */
    @Override
    public void hideProgress() {
        if (baseActivity != null)
            baseActivity.hideProgress();
    }

    @Override
    public void showProgress() {
        // Does nothing when the host is not a BaseActivity.
        if (baseActivity != null)
            baseActivity.showProgress();
    }
}
