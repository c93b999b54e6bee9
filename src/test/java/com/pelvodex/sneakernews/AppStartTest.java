package com.pelvodex.sneakernews;

import static org.junit.Assert.assertEquals;

import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndSeedsCategories() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(11, DatabaseManager.getInstance().topicDao.getAll().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().size());
    }
}
