/*
 * Shows a loading screen while remote configuration is fetched, then opens MainActivity, sometimes
 * after an update prompt. A four-second RxJava timer races the config callback. The callback sets
 * adsChecked, and the timer navigates at once only if that flag is still false, so a failed or
 * slow fetch still leaves the splash. On success, the ad switches and version data are saved to
 * AppSettings and UserPrefs, then checkVersion chooses between the dialog and a delayed
 * navigation. Navigation is posted through one main-thread Handler, and onDestroy cancels its
 * pending work and the timer.
 */
package com.pelvodex.sneakernews.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.prefs.AppSettings;
import app.prefs.UserPrefs;
import app.util.AppShareHelper;
import app.util.DialogUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    View loadingView;

    Dialog dialog;

    /**
     * Holds the timer subscription so onDestroy can stop it before it completes.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set once the config result has been handled; the timer reads it to decide whether it still
     * has to navigate.
     */
    private boolean adsChecked;

    private Handler handler;

    private FirebaseRemoteConfig remoteConfig;

    public SplashActivity() {
        // Bound to the main looper so the timer's completion, which runs on a background
        // scheduler, still starts the activity on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadingView = findViewById(R.id.av_loading);
        fetchRemoteConfig();
        initAds(null);
        // Emits at 1, 2, 3 and 4 seconds; take(4) completes after the fourth, so the fallback
        // fires about 4 seconds after start.
        Observable.interval(1, 1, TimeUnit.SECONDS)
               .take(4)
               .subscribe(new Observer<Long>() {
                   @Override
                   public void onSubscribe(Disposable disposable) {
                       disposables.add(disposable);
                   }

                   @Override
                   public void onNext(Long aLong) {

                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onComplete() {
                       if (!adsChecked) scheduleNavigation(true);
                   }
               });
    }

    private void fetchRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Values fetched within the last 3600 seconds are served from cache instead of a new
        // fetch; until a fetch activates, the XML defaults apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_configs_default);
        // Passing the activity ties the listener to its lifecycle, so a result that arrives after
        // the activity stops is not delivered.
        remoteConfig.fetchAndActivate()
                   .addOnCompleteListener(this, task -> onConfigFetched(task));
    }

    private void onConfigFetched(Task task) {
        // On failure nothing is saved and adsChecked stays false, so the timer's completion
        // navigates.
        if (task.isSuccessful()) {
            //Get ads
            boolean bannerEnabled = remoteConfig.getBoolean("banner_ads_enable");
            boolean emptyEnabled = remoteConfig.getBoolean("empty_ads_enable");
            boolean quitEnabled = remoteConfig.getBoolean("quit_ads_enable");
            boolean openAppEnabled = remoteConfig.getBoolean("open_app_ads_enable");
            boolean interstitialEnabled = remoteConfig.getBoolean("interstitial_ads_enable");
            String adIds = remoteConfig.getString("ad_source");

            //Other configs
            remoteConfig.getLong("data_version");

            //App version
            long appVersion = remoteConfig.getLong("app_version_code");
            String updateVersionName = remoteConfig.getString("app_version_name");
            boolean forceUpdate = remoteConfig.getBoolean("force_update");
            String updateMessage = remoteConfig.getString("update_mess");

            //Set the ads state according the firebase config
            AppSettings.setBannerAdsEnabled(bannerEnabled);
            AppSettings.setEmptyAdsEnabled(emptyEnabled);
            AppSettings.setOpenAppAdsEnabled(openAppEnabled);
            AppSettings.setQuitAdsEnabled(quitEnabled);
            AppSettings.setInterstitialAdsEnabled(interstitialEnabled);
            UserPrefs.setAdSource(adIds);
            // The long version code is narrowed to int for storage.
            UserPrefs.setLatestVersionCode((int) appVersion);
            UserPrefs.setLatestVersionName(updateVersionName);
            UserPrefs.setForceUpdate(forceUpdate);
            UserPrefs.setUpdateMessage(updateMessage);

            // Runs after the prefs are written because checkVersion reads its values back from
            // UserPrefs.
            checkVersion();
        }
    }

    private void checkVersion() {
        // Set first so that a timer completing later no longer navigates on its own.
        adsChecked = true;
        int newVersion = UserPrefs.getLatestVersionCode();
        String updateVersionName = UserPrefs.getLatestVersionName();
        String updateMessage = UserPrefs.getUpdateMessage();

        // Example: a stored code of 15 leads to the dialog path, while 14 or less schedules
        // navigation after 4000 ms.
        if (newVersion > 14) showUpdateDialog(newVersion, updateVersionName, updateMessage);
        else scheduleNavigation(false);
    }

    private void showUpdateDialog(long newVersion, String updateVersionName, String updateMessage) {
        boolean versionSkipped = UserPrefs.isVersionSkipped((int) newVersion);
        boolean forceUpdate = UserPrefs.isForceUpdate();
        // The prompt appears unless this version was skipped and the update is optional; a forced
        // update shows it even after a skip.
        if (!versionSkipped || forceUpdate) {

            // Cancels any prompt still on screen so two dialogs never stack.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            }
            // Hides the loading animation behind the dialog.
            loadingView.setVisibility(View.GONE);
            this.dialog = DialogUtils.showUpdateDialog(this,
                    updateVersionName,
                    updateMessage,
                    forceUpdate,
                    (dialogInterface, which) -> onDialogButtonClicked(forceUpdate, newVersion, dialogInterface, which));
        } else {
            scheduleNavigation(false);
        }
    }

    private void onDialogButtonClicked(boolean forceUpdate, long newVersion, DialogInterface dialog,
                                       int which) {
        // which is the chosen dialog option: 1 ignore, 0 later, 2 update
        switch (which) {
            case 1:
                // Ignore skips this version. The skip is stored even under a forced update, but
                // the check above ignores it, so the prompt returns on the next launch.
                UserPrefs.setSkippedVersion((int) newVersion);
                if (!forceUpdate) scheduleNavigation(true);
                break;

            case 0:
                // Later asks again on the next launch.
                if (!forceUpdate) scheduleNavigation(true);
                break;
            case 2:
                // With a forced update the splash just finishes and MainActivity is not started;
                // otherwise navigation goes ahead at once.
                AppShareHelper.openStorePage(getApplicationContext());
                if (forceUpdate) finish();
                else scheduleNavigation(true);
                break;
        }
    }

    /**
     * Schedule navigation to the Main Activity
     *
     * @param isCancelled If true the navigation is called immediately
     */
    private void scheduleNavigation(boolean isCancelled) {
        // false waits 4000 ms, so the no-prompt path keeps the splash visible; true posts with no
        // delay. Posting through the handler lets onDestroy cancel it.
        handler.postDelayed(() -> navigateToMain(), (isCancelled) ? 0 : 4000);
    }

    private void navigateToMain() {
        this.startMainActivity();
    }

    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the timer, so its onComplete cannot navigate after the activity is
        // gone.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.clear();
            this.disposables = null;
        }
        if (this.handler != null) {
            // A null token removes every pending callback, including a delayed navigation.
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
