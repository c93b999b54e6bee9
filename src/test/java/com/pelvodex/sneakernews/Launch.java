/*
 * Runs the app's start under Robolectric and prints the main screen's tabs and the current page's
 * articles instead of asserting anything. It starts SplashActivity, waits for the activity it
 * hands over to, and builds MainActivity from that intent. It then waits until the tab bar has
 * tabs and the current page's list has titled rows. rows reaches that list through the pager's
 * adapter and returns null while the page fragment has no view yet.
 */
package com.pelvodex.sneakernews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.ui.SplashActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host (not a test; README: mvn -B test -Dtest=Launch): the stand-in sites
 * on loopback, Remote Config with no values as offline, the launcher screen and its hand-over to
 * the main screen, then what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        TestHelper.useStandInSites();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One-element array because the lambda below can only write into an object, not reassign a
        // local variable.
        Intent[] next = new Intent[1];
        // Polls until the launcher has started its next activity, and keeps that intent.
        TestHelper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // rows is null until the page's fragment has a view, so each call is checked for null
        // before its children are counted.
        TestHelper.waitFor(() -> tabs.getTabCount() > 0 && rows(main, pager) != null && rows(main, pager).getChildCount() > 1);
        // Waits until the first row has a title view, so the printout shows article rows.
        TestHelper.waitFor(() -> rows(main, pager).getChildAt(0).findViewById(R.id.tv_article_title) != null);
        System.out.println("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println((i == pager.getCurrentItem() ? " * " : "   ") + tabs.getTabAt(i).getText());
        System.out.println("\n" + tabs.getTabAt(pager.getCurrentItem()).getText() + ":");
        RecyclerView list = rows(main, pager);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_article_title);
            TextView meta = list.getChildAt(i).findViewById(R.id.tv_article_meta);
            // Rows without a title view are skipped.
            if (title != null) System.out.println("  " + title.getText() + "  (" + meta.getText() + ")");
        }
    }

    private static RecyclerView rows(MainActivity main, ViewPager pager) {
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.rvArticle);
    }
}
