/*
 * Sets up process-wide services at startup and turns uncaught crashes into a limited number of
 * automatic relaunches. onCreate initializes both preference stores, the database, mobile ads, the
 * utility library and the app-open ad manager, and installs the crash handler last. The handler
 * logs each crash and calls restartApp. A persisted AUTO_RESTART counter allows three relaunches;
 * the crash after that resets the counter and exits without relaunching.
 */
package com.pelvodex.sneakernews.base.common;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.MobileAds;
import com.pelvodex.sneakernews.base.ads.AppOpenManager;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import app.prefs.AppSettings;
import app.prefs.UserPrefs;
import app.common.core.log.Logger;
import io.reactivex.disposables.CompositeDisposable;

public class BaseApplication extends MultiDexApplication {

    private CompositeDisposable subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // Settings are initialized before anything else so later code, including the restart
        // counter, can read them.
        AppSettings.init(getSharedPreferences("SneakerNews", Context.MODE_PRIVATE));

        UserPrefs.init(getSharedPreferences("pref19", Context.MODE_PRIVATE));

        DatabaseManager.getInstance().initialize(getApplicationContext());

        MobileAds.initialize(getApplicationContext());

        Utils.init(this);

        new AppOpenManager(this);

        initCrashHandler();
    }

    @SuppressLint("MissingPermission")
    private void initCrashHandler() {
        CrashUtils.init(crashInfo -> onCrash(crashInfo.toString(), crashInfo.getThrowable()));
    }

    private void killApp() {
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        // Exit code 1 marks an abnormal end, in case killProcess has not already stopped the
        // process.
        System.exit(1);
    }

    private void onCrash(String info, Throwable e) {
        Logger.error(e.getMessage());
        restartApp();
    }

    // Schedules MainActivity to start again right after the process is killed
    private void restartApp() {

        // Example: crashes seen with counts 0, 1 and 2 relaunch and raise the count to 3; the
        // fourth crash sees 3, resets it to 0 and only exits, so the crash after that relaunches
        // again.
        if (!canAutoRestart()) { // reset crash count
            AppSettings.saveInt("AUTO_RESTART", 0);
            killApp();
            return;
        }

        incrementRestartCount();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent1 = PendingIntent.getActivity(this, 0, intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Without an AlarmManager the method returns without killing the process, after the
        // counter has already been raised.
        if (manager == null)
            return;

        // Fires one millisecond from now; the pending intent survives the killed process and
        // reopens MainActivity in a new task.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 1, intent1);
        killApp();
    }

    private void incrementRestartCount() {
        int restartCount = AppSettings.getIntWithDefault("AUTO_RESTART", 0);
        AppSettings.saveInt("AUTO_RESTART", ++restartCount);
    }

    private boolean canAutoRestart() {
        int rc = AppSettings.getIntWithDefault("AUTO_RESTART", 0);
        return rc < 3;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DatabaseManager.getInstance().release();
        if (subscription != null) {
            subscription.clear();
        }
    }
}
