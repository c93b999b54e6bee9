/*
 * Builds the fixed list of per-site category settings that callers receive. Each ReleaseStats
 * bundle pairs one base URL from Urls with a category id for each of eight brand setters. The
 * bundle built from the first URL constant comes first in the list and the one built from the
 * second comes next.
 */
package app.config;

import com.blankj.utilcode.util.ScreenUtils;

import app.model.release.ReleaseStats;

import java.util.ArrayList;
import java.util.List;

public class ItemFactory {
    /**
     * The width is read once, when the class is first initialized, so later screen size or
     * rotation changes are not reflected here.
     */
    public static final int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Returns a fresh list of two fixed stat bundles; the first passes two extra values, the
     * second a third one, none of which is stored.
     */
    public static List<ReleaseStats> buildItems() {
        List<ReleaseStats> items = new ArrayList<>();
        ReleaseStats bundle =  ReleaseStats.create();
        // The URL field is read at call time, so reassigning the Urls statics beforehand changes
        // what is stored.
        bundle.setBaseUrl(Urls.sneakerNewsUrl);
        bundle.setAirJordanCategoryId(24);
        bundle.setConverseCategoryId(12);
        bundle.setAsicsCategoryId(70);
        bundle.setVansCategoryId(28);
        bundle.setNewBalanceCategoryId(32);
        bundle.setReebokCategoryId(42);
        bundle.setAdidasCategoryId(62);
        bundle.setPumaCategoryId(49);
        bundle.ignoreFirstExtra(1228);
        bundle.ignoreSecondExtra(6300);
        items.add(bundle);

        bundle =  ReleaseStats.create();
        bundle.setBaseUrl(Urls.sneakerFilesUrl);
        bundle.setAirJordanCategoryId(25);
        bundle.setConverseCategoryId(18);
        bundle.setAsicsCategoryId(3);
        bundle.setVansCategoryId(22);
        bundle.setNewBalanceCategoryId(29);
        bundle.setReebokCategoryId(61);
        bundle.setAdidasCategoryId(23);
        bundle.setPumaCategoryId(6);
        bundle.ignoreThirdExtra(2);
        items.add(bundle);

        return items;
    }
}
