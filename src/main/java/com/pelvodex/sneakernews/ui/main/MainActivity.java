/*
 * Runs the main screen: a tab strip over a ViewPager whose pages are built from the category list
 * the presenter loads from the local database. onCreate applies the theme, finds the views,
 * registers a connectivity receiver and asks for categories. The presenter answers through
 * showCategories, which rebuilds the tabs, and a ReloadTabEvent repeats that load. EventBus
 * registration starts in onStart and ends in onDestroy, and the flag set by onThemeChange is acted
 * on in onResume by restarting the activity.
 */
package com.pelvodex.sneakernews.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.common.MyBroadcastReceiver;
import com.pelvodex.sneakernews.ui.article.ArticleFragment;
import com.pelvodex.sneakernews.ui.releasedate.ReleaseDateFragment;
import com.pelvodex.sneakernews.ui.sort.SortFragment;

import app.prefs.AppSettings;
import app.model.release.cache.ListItem;
import app.shared.core.model.event.NetworkChangeEvent;
import app.shared.core.model.stub.ReloadTabEvent;
import app.common.core.data.event.ThemeChangeEvent;
import app.util.AdDisplayHelper;
import app.util.Navigator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenterContract> implements MainView {

    ViewPager viewPager;
    TabLayout tabLayout;

    MainPagerAdapter pagerAdapter;

    MyBroadcastReceiver connectivityReceiver;
    IntentFilter connectivityFilter;

    ViewGroup adsContainer;

    /**
     * Set by onThemeChange and consumed in onResume, which clears it before restarting so the
     * restart happens once.
     */
    boolean themeChanged;

    /**
     * init views
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        adsContainer = findViewById(R.id.fr_ads);
        // Turns each connectivity broadcast into a NetworkChangeEvent on the default EventBus, so
        // subscribers hear of it without a receiver of their own.
        connectivityReceiver = new MyBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                EventBus.getDefault().post(new NetworkChangeEvent());
            }
        };
    }

    private void loadData() {
        presenter.loadCategories();
    }

    /**
     * register connectivity
     */
    private void registerConnectivityReceiver() {
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

    /**
     * unregister
     */
    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MainPresenter<>(this);
    }

    /**
     * reload tabs
     */
    public void reloadTabs() {
        presenter.loadCategories();
    }

    /**
     * Rebuilds every tab from categories in list order: the first item becomes the release-date
     * page and each later item an article page for its label, all titled with the label's first
     * letter upper-cased. For example, labels "release", "news", "style" give tabs "Release",
     * "News", "Style", with pages 1 and 2 as ArticleFragments. The list needs at least two items,
     * because page 1 is selected and cast to ArticleFragment.
     */
    public void setupTabs(List<ListItem> categories) {
        // The adapter is kept across reloads; clearing it drops the old pages and notifies the
        // pager before the new ones are added.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        } else {
            pagerAdapter.clear();
        }

        int currentTab = 0;
        for (ListItem item : categories) {
            if (currentTab == 0) {
                pagerAdapter.addFragment(ReleaseDateFragment.newInstance(), StringUtils.upperFirstLetter(item.getLabel()));
            } else {
                pagerAdapter.addFragment(ArticleFragment.newInstance(item.getLabel()), StringUtils.upperFirstLetter(item.getLabel()));
            }
            currentTab++;
        }

        viewPager.setAdapter(pagerAdapter);
        // Old reloads' listeners go, and page 1 is selected before the new listener is added.
        viewPager.clearOnPageChangeListeners();
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is always the release-date fragment and every other page an article
                // fragment, as built above; getItem returns the stored instance, so the shown
                // fragment itself is told.
                if (i == 0) {
                    ReleaseDateFragment fragment = (ReleaseDateFragment) pagerAdapter.getItem(i);
                    fragment.onBecomeVisible();
                }else{
                    ((ArticleFragment)pagerAdapter.getItem(i)).onBecomeVisible();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(1);
        // Tabs take their text from getPageTitle; page 1 is then told directly that it is visible,
        // since it was selected before the listener was added.
        tabLayout.setupWithViewPager(viewPager);
        ((ArticleFragment)pagerAdapter.getItem(1)).onBecomeVisible();
    }

    @Override
    public void onBackPressed() {
        // With back-stack entries, a SortFragment on top is asked to close itself instead of being
        // popped, and anything else is popped; with none, the quit ad is shown and the default
        // back handling is not called.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment f = getCurrentFragment();
            if (f != null && f instanceof SortFragment) {
                ((SortFragment) f).closeScreen();
                return;
            }
            getSupportFragmentManager().popBackStack();
        } else {
            AdDisplayHelper.getInstance().showAd(this, AdHolder.quitBannerAd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // initViews must come before registerConnectivityReceiver, which registers the receiver it
        // creates, and before loadData, whose result needs viewPager and tabLayout.
        initViews();
        registerConnectivityReceiver();
        loadData();
    }


    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        unregisterConnectivityReceiver();
        AdHolder.releaseAll();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadTab(ReloadTabEvent reloadTab) {
        if (reloadTab != null) {
            reloadTabs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the ad check fails, held ads are released; otherwise a banner loads into the fr_ads
        // container.
        if (!AppSettings.shouldShowAd(8)) {
            AdHolder.releaseAll();
        } else {
            loadBannerAd(findViewById(R.id.fr_ads));
        }

        if (themeChanged) {
            themeChanged = false;
            // Restarting with the same intent makes onCreate run again, and onCreate applies the
            // theme.
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if this instance is already registered, as when onStart runs again after
        // onStop, because unregistering happens only in onDestroy; the catch ignores that.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onThemeChange(ThemeChangeEvent themeChangedEvent){
        themeChanged = true;
    }

    @Override
    public void showCategories(List<ListItem> categories) {
        setupTabs(categories);
    }

    @OnClick(R.id.imgMenu)
    public void openMenu() {
        Navigator.openMenu();
    }

    @OnClick(R.id.imgSearch)
    public void openSearch() {
        Navigator.openSearch(this);
    }

    @OnClick(R.id.imgSort)
    public void sortCategory() {
        // onBackPressed closes this screen through closeScreen when it is the current fragment and
        // the back stack is not empty.
        addFragment(SortFragment.newInstance(), true);
    }


}
