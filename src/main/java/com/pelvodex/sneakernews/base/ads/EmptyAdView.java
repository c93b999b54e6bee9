/*
 * Builds a vertical, centered placeholder with an image, an ad slot overlaid on the image in the
 * same frame, and a message below. init creates these views in code and reads the message text and
 * color from XML attributes. loadAd later fills the hidden slot with the shared fixed-height
 * banner from AdHolder when AppSettings allows it, or clears the slot otherwise. The setters only
 * change the message view.
 */
package com.pelvodex.sneakernews.base.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pelvodex.sneakernews.R;

import app.prefs.AppSettings;

public class EmptyAdView extends LinearLayout {
    private TextView messageView;

    private ImageView imageView;
    private FrameLayout frameLayout;

    public EmptyAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (context == null) return;
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyAdView);

        imageView = new ImageView(getContext());
        messageView = new TextView(getContext());
        frameLayout = new FrameLayout(getContext());

        int padding = ConvertUtils.dp2px(16);
        messageView.setPadding(padding, padding, padding, padding);
        // This gray is replaced once the attributes are read below, because emptyTextColor falls
        // back to black.
        messageView.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));


        frameLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setLayoutDirection(Gravity.CENTER);
        layoutParams.topMargin = SizeUtils.dp2px(10);

        messageView.setLayoutParams(layoutParams);

        LayoutParams imageLayoutParams = new LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(100));
        imageLayoutParams.setLayoutDirection(Gravity.CENTER);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_data_empty));
        imageLayoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(16));
        imageView.setLayoutParams(imageLayoutParams);

        // imageFrame stacks the image and the ad slot on top of each other. The slot starts GONE,
        // so only the image shows until the banner's onAdLoaded makes the slot visible.
        FrameLayout imageFrame = new FrameLayout(context);
        imageFrame.removeAllViews();
        imageFrame.addView(imageView);
        imageFrame.addView(frameLayout);

        LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.setLayoutDirection(Gravity.CENTER);
        imageFrame.setLayoutParams(frameParams);

        addView(imageFrame);
        addView(messageView);

        frameLayout.setVisibility(View.GONE);

        if (typedArray != null) {
            // An empty message text falls back to the empty_list string.
            CharSequence text = typedArray.getText(R.styleable.EmptyAdView_emptyMessage);
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.empty_list);
            }
            messageView.setText(text);

            messageView.setTextColor(typedArray.getColor(R.styleable.EmptyAdView_emptyTextColor, Color.BLACK));
            typedArray.recycle();
        }
    }

    public void loadAd() {
        if (frameLayout != null) {
            // When AppSettings.shouldShowAd(2) refuses, the slot is emptied and hidden. This
            // detaches, but does not destroy, any banner placed by an earlier call.
            if (AppSettings.shouldShowAd(2)) {
                // The fixed-height banner slot is shared through AdHolder and created lazily on first use.
                if (AdHolder.fixedBannerAd == null) AdHolder.fixedBannerAd = new BannerAdManager();
                // The shared manager moves its single banner view into whichever EmptyAdView loads
                // last, taking it out of the previous one; with fixedHeight set, the slot is not
                // resized on load.
                AdHolder.fixedBannerAd.loadFixedHeightBanner(getContext(), frameLayout);
            } else {
                frameLayout.removeAllViews();
                frameLayout.setVisibility(GONE);
            }
        }
    }

    public void setMessage(String message) {
        // A null message is ignored rather than clearing the text.
        if (messageView != null && message != null) messageView.setText(message);
    }

    /**
     * Only positive resource IDs are looked up; 0 or a negative value keeps the current text.
     */
    public void setMessage(int resourceId) {
        if (messageView != null && resourceId > 0)
            messageView.setText(getContext().getString(resourceId));
    }

    public void setTextColor(int color) {
        if (messageView != null) messageView.setTextColor(color);
    }
}
