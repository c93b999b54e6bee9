/*
 * Gives a text view a size that follows a global font size setting. It keeps a base size in
 * pixels, registers with DataSyncManager while attached, and on each change shows the base plus
 * the gap between the chosen size and 14sp.
 */
package com.pelvodex.sneakernews.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SizeUtils;

import com.pelvodex.sneakernews.R;

import app.prefs.AppSettings;
import common.app.base.util.DataSyncManager;

public class TextView extends AppCompatTextView implements DataSyncManager.Listener {

    public static final int DEFAULT_TEXT_SIZE = SizeUtils.sp2px(14);
    private float textSize = SizeUtils.sp2px(14);

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Reads android:textSize from XML in pixels, falling back to 14sp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        textSize = a.getDimension(R.styleable.TextView_android_textSize, DEFAULT_TEXT_SIZE);
        a.recycle();
    }

    private void registerThemeListener(){
        DataSyncManager.getInstance().register(this);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {

        int size = AppSettings.getFontSize();
        // A setting of 0 means no offset, keeping the base size.
        int sizeOffset = 0;
        if(size != 0){
            // Example at scale 2: a base of 28px and a setting of 18 give 36 - 28 = 8px, so the
            // text shows at 36px.
            sizeOffset = SizeUtils.sp2px(size) - DEFAULT_TEXT_SIZE;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + sizeOffset);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering also applies the current setting at once, so a newly attached view is sized
        // before any change arrives.
        registerThemeListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DataSyncManager.getInstance().unregister(this);
    }

    @Override
    public void setTextSize(float size) {
        // The size is in sp, as for the standard setter; onDataChanged works in pixels.
        this.textSize = SizeUtils.sp2px(size);
        onDataChanged();
    }
}
