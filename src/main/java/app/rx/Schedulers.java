/*
 * Gives callers two shared schedulers: RxJava's io pool for background work and one bound to the
 * main looper, which the static block also hands to RxAndroid as its initial main-thread
 * scheduler.
 */
package app.rx;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Schedulers {

    public static Scheduler getBackgroundScheduler(){
        return backgroundScheduler;
    }


    public static Scheduler getMainScheduler(){
        return mainScheduler;
    }

    static Scheduler backgroundScheduler = io.reactivex.schedulers.Schedulers.io();
    static Scheduler mainScheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);

    static {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(callable-> mainScheduler);
    }
}
