/*
 * Serves as the base for the app's activities. It creates and attaches an MVP presenter, owns two
 * progress dialogs, hides the keyboard on outside taps, recreates itself on theme events and
 * drives the ads kept in the shared AdHolder managers. onCreate sets the transition, the progress
 * dialog and the presenter. onStart registers with EventBus, while onDestroy unregisters,
 * dismisses the dialogs and detaches the presenter. Interstitials go through showAdOrRun, which
 * either shows an ad or runs the caller's listener right away, and initAds creates and preloads
 * every ad manager when the settings allow.
 */
package com.pelvodex.sneakernews.base.common;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.ads.BannerAdManager;
import com.pelvodex.sneakernews.base.ads.EmptyAdView;
import com.pelvodex.sneakernews.base.ads.InterstitialAdManager;
import com.pelvodex.sneakernews.base.common.lifecycle.LifecycleDispatcher;
import com.pelvodex.sneakernews.base.common.lifecycle.LifecycleEvent;

import com.pelvodex.sneakernews.BuildConfig;
import app.common.core.data.event.ThemeChangeEvent;
import app.prefs.AppSettings;
import app.common.core.log.Logger;
import app.util.DialogUtils;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements BaseView {

    public FirebaseAnalytics analytics;

    protected Context context;

    /**
     * Disposed and cleared in onDestroy if still active.
     */
    Disposable subscription;

    /**
     * progressDialog is built in onCreate and closed by hideProgressDialog; loadingDialog is built
     * lazily by showProgress and closed by hideProgress.
     */
    private Dialog progressDialog, loadingDialog;

    /**
     * Stays null when createPresenter returns null or throws, so subclasses should check it.
     */
    protected P presenter;

    private LifecycleDispatcher lifecycleListener;

    private EmptyAdView emptyAdView;

    public Context getContext() {
        return this;
    }

    private void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    private void initProgressDialog() {
        progressDialog = DialogUtils.createProgressDialog(this);
    }

    /**
     * The unchecked cast assumes createPresenter returns a presenter of type P; any exception,
     * including one from attachView, is logged and leaves presenter unset.
     */
    private void attachPresenter() {
        try {
            BasePresenter presenter = createPresenter();

            if (presenter != null) {
                presenter.attachView(this);
                this.presenter = (P) presenter;
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setTransition() {
        // Below API 21 the default activity transition is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_fade_out);
    }

    private void showInterstitial(InterstitialAdManager.AdCompletionListener listener) {
        // The shared manager is created lazily; a fresh one has no ad loaded, so show just runs
        // the listener.
        if (AdHolder.interstitialAd == null)
            AdHolder.interstitialAd = new InterstitialAdManager();
        AdHolder.interstitialAd.show(this, listener);
    }

    private void notifyLifecycle(LifecycleEvent event) {
        if (lifecycleListener != null)
            lifecycleListener.dispatchEvent(event);
    }

    protected abstract BasePresenter createPresenter();

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        // The fragment's simple class name becomes its tag, so two fragments of the same class
        // share a tag; the layout must contain R.id.container.
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.container,
                fragment.getClass().getSimpleName() , addToBackStack, R.anim.anim_slide_in_from_right,
                R.anim.slide_out_right_noalpha);
    }

    public Fragment getCurrentFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            return null;
        // Looks up the fragment whose tag equals the name of the top back stack entry, and returns
        // null when no fragment carries that tag.
        String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void applyTheme() {
        // Theme 0 selects the light theme and any other value the dark one; only views inflated
        // after the call pick it up.
        setTheme(AppSettings.getTheme() == 0 ? R.style.LightTheme : R.style.DarkTheme);
    }

    protected void loadBannerAd(ViewGroup adLayout) {
        // Skipped when ad setting 1 is off; the application context is passed so the banner
        // manager holds no activity.
        if (!AppSettings.shouldShowAd(1)) return;
        if (AdHolder.bannerAd == null)
            AdHolder.bannerAd = new BannerAdManager();
        AdHolder.bannerAd.loadBanner(getApplicationContext(), adLayout);
    }

    // To prevent keyboard on click outside EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();

                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);

                    // Example: for a field whose visible rect is (0,100)-(1080,250), a tap at raw
                    // (500,600) lies outside, so focus is cleared and the keyboard hidden; a tap
                    // inside leaves both alone.
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when handling threw; the event is then reported as not consumed.
        return false;
    }

    public void showEmptyAdView() {
        // The empty view is cached on first lookup and shared with showEmptyView, so whichever
        // method runs first decides which view is used.
        if (this.emptyAdView == null)
            this.emptyAdView = findViewById(R.id.view_empty);

        if (this.emptyAdView != null) {
            this.emptyAdView.setVisibility(View.VISIBLE);
            this.emptyAdView.loadAd();
        }
    }

    public void showAdOrRun(InterstitialAdManager.AdCompletionListener listener) {
        // A null listener means there is nothing to run, so no ad is shown either.
        if (listener == null) return;
        // Outside debug builds, or when ad setting 6 is off, the listener runs at once.
        if (BuildConfig.DEBUG) {
            if (AppSettings.shouldShowAd(6)) {
                showInterstitial(listener);
            } else
                listener.onComplete();
        } else
            listener.onComplete();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setTransition();
        initProgressDialog();
        attachPresenter();

        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before their references are dropped, so no dialog window stays
        // open for the destroyed activity.
        hideProgress();
        hideProgressDialog();
        progressDialog = null;
        loadingDialog = null;

        if (presenter != null)
            presenter.detachView();

        // Errors from disposal or unregistering are ignored so that the lifecycle event and
        // super.onDestroy still run.
        try {
            disposeSubscription();
            EventBus.getDefault().unregister(this);
        } catch (Exception e){}

        notifyLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When ad setting 8 is off, every shared ad manager is released on each resume.
        if (!AppSettings.shouldShowAd(8))
            AdHolder.releaseAll();
        notifyLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the subscriber is already registered, as on a restart after onStop,
        // because unregistering happens only in onDestroy; that error is swallowed here.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e){}
        notifyLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyLifecycle(LifecycleEvent.ON_STOP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChange(ThemeChangeEvent event) {
        // A non-null event rebuilds the activity on the main thread, taking it through onCreate
        // again.
        if (event == null)
            return;
        recreate();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The loading hook of BaseView: shows the loading dialog, created on first use.
     */
    @Override
    public void showProgress() {
        if (loadingDialog == null)
            loadingDialog = DialogUtils.createProgressDialog(this);
        loadingDialog.show();
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    public void showEmptyView(View view) {
        // The first lookup searches the given view's subtree instead of the activity layout; later
        // calls reuse the cached view and ignore the argument.
        if (this.emptyAdView == null)
            this.emptyAdView = view.findViewById(R.id.view_empty);

        if (this.emptyAdView != null) {
            this.emptyAdView.setVisibility(View.VISIBLE);
            this.emptyAdView.loadAd();
        }
    }

    public void initAds(View view) {
        // Ads are preloaded only in debug builds and only when ad setting 8 allows them.
        if (!BuildConfig.DEBUG) return;

        if (!AppSettings.shouldShowAd(8))
            return;

        // All four shared managers are created even when their flags are off, so later callers
        // find them non-null.
        if (AdHolder.fixedBannerAd == null)
            AdHolder.fixedBannerAd = new BannerAdManager();

        if (AdHolder.quitBannerAd == null)
            AdHolder.quitBannerAd = new BannerAdManager();

        if (AdHolder.interstitialAd == null)
            AdHolder.interstitialAd = new InterstitialAdManager();

        if (AdHolder.bannerAd == null)
            AdHolder.bannerAd = new BannerAdManager();

        // The empty-ads flag preloads the quit banner, while the quit-ads flag preloads both the
        // fixed banner and the interstitial below, each without a target view.
        if (AppSettings.isEmptyAdsEnabled(this))
            AdHolder.quitBannerAd.loadQuitBannerSimple(context, null);

        if (AppSettings.isQuitAdsEnabled(this))
            AdHolder.fixedBannerAd.loadBanner(context, null);

        if (AppSettings.isBannerAdsEnabled(this)) {
            // Only this banner gets a container, R.id.fr_ads, and findViewById returns null when
            // the layout lacks it.
            AdHolder.bannerAd.loadBanner(this, findViewById(R.id.fr_ads));
        }

        if (AppSettings.isQuitAdsEnabled(this))
            AdHolder.interstitialAd.loadAd(this, null);
    }

}
