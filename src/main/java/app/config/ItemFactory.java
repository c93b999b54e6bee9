package app.config;

import com.blankj.utilcode.util.ScreenUtils;

import app.model.release.ReleaseStats;

import java.util.ArrayList;
import java.util.List;

public class ItemFactory {
    /**
     * Read once when the class is first loaded, so later rotations or resizes are not reflected.
     */
    public static final int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * Returns a fresh list of two fixed stat bundles; the first passes two extra values, the
     * second a third one, none of which is stored.
     */
    public static List<ReleaseStats> buildItems() {
        List<ReleaseStats> items = new ArrayList<>();
        // The variable is reassigned below, so each add must happen before the next create.
        ReleaseStats bundle =  ReleaseStats.create();
        bundle.setName(Urls.sneakerNewsUrl);
        bundle.setFirstValue(24);
        bundle.setSecondValue(12);
        bundle.setFourthValue(70);
        bundle.setEighthValue(28);
        bundle.setFifthValue(32);
        bundle.setSeventhValue(42);
        bundle.setThirdValue(62);
        bundle.setSixthValue(49);
        bundle.ignoreFirstExtra(1228);
        bundle.ignoreSecondExtra(6300);
        items.add(bundle);

        bundle =  ReleaseStats.create();
        bundle.setName(Urls.sneakerFilesUrl);
        bundle.setFirstValue(25);
        bundle.setSecondValue(18);
        bundle.setFourthValue(3);
        bundle.setEighthValue(22);
        bundle.setFifthValue(29);
        bundle.setSeventhValue(61);
        bundle.setThirdValue(23);
        bundle.setSixthValue(6);
        bundle.ignoreThirdExtra(2);
        items.add(bundle);

        return items;
    }
}
