/*
 * Turns a finger lift over a TextView into a character offset, then checks whether a URLSpan
 * covers that offset.
 */
package app.shared.core.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that hands a tapped URL to onUrlClick instead of opening it; other touches and
 * link keys behave as in LinkMovementMethod.
 */
public abstract class UrlMovementMethod extends LinkMovementMethod {

    public abstract void onUrlClick(String url);

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch is moved into text coordinates by removing padding and adding scroll. For
            // example, a tap at x 50 with left padding 10 and no scroll lands at text x 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // The line under y is found first, then the offset nearest x on that line.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

            URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
            // If several spans cover the offset, only the first is reported. Returning true skips
            // LinkMovementMethod for this lift.
            if (spans.length > 0) {
                onUrlClick(spans[0].getURL());
                return true;
            }
        }
        // Downs, moves and lifts off a link go to LinkMovementMethod unchanged.
        return super.onTouchEvent(widget, buffer, event);
    }
}
