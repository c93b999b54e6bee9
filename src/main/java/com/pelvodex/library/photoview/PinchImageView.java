package com.pelvodex.library.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the image viewer pages (fragment_image), which Glide loads into. Kept minimal on
 * purpose: no caller uses any member of its own, so it does no pinch-zoom and behaves as a plain
 * ImageView.
 */
public class PinchImageView extends ImageView {

    public PinchImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the view can be declared in XML.
     */
    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
