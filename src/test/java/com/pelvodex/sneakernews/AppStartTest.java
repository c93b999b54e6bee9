package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;

import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndSeedsCategories() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> DatabaseManager.getInstance().topicDao.getAll().subscribeOn(Schedulers.io()).blockingGet().size() == 11);
    }
}
