/*
 * One pager page that shows either a zoomable image loaded by Glide or, when flagged as an ad
 * page, a banner. newInstance stores the url and flag in the arguments; onCreateView reads them
 * back and picks the layout to match. onViewCreated then either schedules the banner load on a
 * main-thread handler half a second later or starts the image load, hiding the loading view when
 * the load ends either way. onDestroy removes pending handler posts, so a queued banner load is
 * dropped once the fragment is destroyed.
 */
package com.pelvodex.sneakernews.ui.imageshow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelvodex.library.photoview.PinchImageView;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.BannerAdManager;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.common.BaseFragment;
import com.pelvodex.sneakernews.base.common.BasePresenter;

import app.prefs.AppSettings;

/**
 * Pager page showing either a single image or an ad banner.
 */
public class ImageFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView; an empty or null url leaves the image page blank.
     */
    private String imageUrl;
    private boolean isAds;
    /**
     * Created in onViewCreated and cleared in onDestroy, where its queued posts are removed.
     */
    Handler handler;

    public static ImageFragment newInstance(String url, boolean isAds) {
        Bundle b = new Bundle();
        b.putString("image", url);
        b.putBoolean("ads", isAds);

        ImageFragment f = new ImageFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Expects the arguments set by newInstance under the keys "image" and "ads".
        imageUrl = args.getString("image");
        isAds = args.getBoolean("ads");
        return inflater.inflate(isAds ? R.layout.item_image_ads : R.layout.fragment_image, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        if (isAds) {
            // When AppSettings declines, the ad layout is shown with nothing loaded into it.
            if (AppSettings.shouldShowAd(2)) {
                // The banner manager lives in a static holder, so it is created once and reused by
                // every ad page.
                if (AdHolder.fixedBannerAd == null) {
                    AdHolder.fixedBannerAd = new BannerAdManager();
                }
                // The banner loads 500 ms after the view is created; the view is captured for
                // finding the ad container.
                handler.postDelayed(() -> showAds(view), 500);
            }
        } else if (!TextUtils.isEmpty(imageUrl)) {
            PinchImageView img = view.findViewById(R.id.img);
            final View loadding = view.findViewById(R.id.img_loadding);
            Glide.with(view.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadding.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its default handling of the
                            // failure on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadding.setVisibility(View.GONE);
                            // False lets Glide still set the drawable on the image view; only the
                            // loading view is hidden here.
                            return false;
                        }
                    })
                    .into(img);
        }
    }

    private void showAds(View view) {
        AdHolder.fixedBannerAd.loadFixedHeightBanner(getContext().getApplicationContext(),
                view.findViewById(R.id.fr_ads));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this page.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
