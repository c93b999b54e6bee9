package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for co.lujun:androidtagview's TagContainerLayout (the registry does not serve that
 * library): a plain LinearLayout that shows each tag as a TagView, one under the other, and tells
 * the OnTagClickListener which tag was clicked or long-clicked.
 */
public class TagContainerLayout extends LinearLayout {

    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown tags with the given ones, in list order.
     */
    public void setTags(List<String> tags) {
        // The tags stack one under another here, unlike the library's layout, which wraps them
        // into rows.
        removeAllViews();
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext(), text);
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(position, text);
                }
            });
            tagView.setOnLongClickListener(v -> {
                if (onTagClickListener == null) {
                    return false;
                }
                onTagClickListener.onTagLongClick(position, text);
                return true;
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(tagView, params);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }
}
