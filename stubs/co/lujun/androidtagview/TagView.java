package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for co.lujun:androidtagview's TagView (the registry does not serve that library): one tag
 * shown as a tappable TextView, plus the listener interface that TagContainerLayout reports taps to.
 */
public class TagView extends TextView {

    /**
     * Told which tag was used, by its position in the list given to TagContainerLayout.setTags and
     * its text.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);

        void onSelectedTagDrag(int position, String text);
    }

    /**
     * Colours, text size and padding are fixed here; the library's tags take them from the
     * container's settings.
     */
    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#212121"));
        setBackgroundColor(Color.parseColor("#E0E0E0"));
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        setPadding(padding * 2, padding, padding * 2, padding);
        setClickable(true);
        setLongClickable(true);
    }
}
