package app.news.core.rx;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.Schedulers;

public class RxSchedulers {

    public static Scheduler getBackgroundScheduler(){
        return backgroundScheduler;
    }


    public static Scheduler getMainScheduler(){
        return mainScheduler;
    }

    static Scheduler backgroundScheduler = Schedulers.b();
    /**
     * The second argument is false, so main-thread work is posted as ordinary messages rather than
     * asynchronous ones.
     */
    static Scheduler mainScheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);

    static {
        // Every RxAndroid main-thread scheduler request is routed to mainScheduler.
        RxAndroidPlugins.e(callable-> mainScheduler);
    }
}
