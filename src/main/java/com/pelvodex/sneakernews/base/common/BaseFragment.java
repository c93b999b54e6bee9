package com.pelvodex.sneakernews.base.common;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.x;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.InterstitialAdManager;
import app.common.core.log.Logger;

/**
 * Base fragment that attaches a presenter in onCreate and detaches it, plus closing the host's
 * dialogs, on destroy.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements BaseView {

    private BaseActivity baseActivity;

    protected P presenter;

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
    public void E0(Context context) {
        // The host reference is kept only when the host is a BaseActivity; otherwise the dialog
        // cleanup in M0 is skipped.
        super.E0(context);
        if (context instanceof BaseActivity)
            this.baseActivity = (BaseActivity) context;
    }

    @Override
    public void H0(Bundle savedInstanceState) {
        super.H0(savedInstanceState);
        p();
        S1(false);
        attachPresenter();
    }

    @Override
    public void M0() {
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
        }

        if (baseActivity != null) {
            baseActivity.hideProgress();
        }

        if (this.presenter != null)
            presenter.detachView();

        super.M0();
    }

    /**
     * Replaces the current fragment with fade animations, and the back stack is popped after the
     * commit.
     */
    public void replaceFragment(Fragment fragment) {
        n supportFragmentManager = p()
                .getSupportFragmentManager();
        x transaction = supportFragmentManager.l();
        transaction.s(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
        );
        transaction.p(fragment);
        transaction.i();
        supportFragmentManager.Z0();
    }

    /**
     * Casts the host to BaseActivity and fails if the fragment is hosted elsewhere or detached.
     */
    protected void showEmptyView2(ViewGroup viewGroup) {
        ((BaseActivity) p()).showEmptyView(viewGroup);
    }

    public void showAdOrRun(InterstitialAdManager.AdCompletionListener listener) {
        ((BaseActivity) p()).showAdOrRun(listener);
    }
}
