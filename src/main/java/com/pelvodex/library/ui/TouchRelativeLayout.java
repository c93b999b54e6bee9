/*
 * A RelativeLayout that passes touch events reaching its intercept step to an optional listener
 * before the normal interception runs, so the listener sees touches bound for child views without
 * consuming them.
 */
package com.pelvodex.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {
    TouchEventListener touchListener;

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }


    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }
}
