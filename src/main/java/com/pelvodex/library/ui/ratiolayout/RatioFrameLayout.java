/*
 * A FrameLayout that keeps a width-to-height ratio read from XML attributes. One side is taken
 * from the parent's measure spec, and the other is computed from the ratio and forced EXACTLY
 * before FrameLayout measures its children.
 */
package com.pelvodex.library.ui.ratiolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvodex.sneakernews.R;

public class RatioFrameLayout extends FrameLayout {
    private float verticalRatio = 1, horizontalRatio = 1;
    private FixedDimension fixedAttribute = FixedDimension.WIDTH;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        // A missing fixedAttribute defaults to 0, which is HEIGHT, and this overrides the field's
        // WIDTH initializer. Any value other than 0 or 1 makes fromValue throw
        // IllegalArgumentException.
        fixedAttribute = FixedDimension.fromValue(typedArray.getInt(R.styleable.RatioFrameLayout_fixedAttribute, 0));
        horizontalRatio = typedArray.getFloat(R.styleable.RatioFrameLayout_horizontalRatio, 1);
        verticalRatio = typedArray.getFloat(R.styleable.RatioFrameLayout_verticalRatio, 1);
        typedArray.recycle();
    }

    public FixedDimension getFixedAttribute() {
        return fixedAttribute;
    }

    public float getHorizontalRatio() {
        return horizontalRatio;
    }

    public float getVerticalRatio() {
        return verticalRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used and the spec modes are ignored, so an UNSPECIFIED spec of size 0
        // yields a computed side of 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (fixedAttribute == FixedDimension.WIDTH) {
            // Example: width 1080 with horizontalRatio 16 and verticalRatio 9 gives 1080 * 0.5625
            // = 607.5, which truncates to 607.
            int calculatedHeight = (int) (width * (verticalRatio / horizontalRatio));
            int heightSpecs = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightSpecs);
        } else {
            int calculatedWidth = (int) (height * (horizontalRatio / verticalRatio));
            int widthSpecs = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpecs, heightMeasureSpec);
        }
    }
}
