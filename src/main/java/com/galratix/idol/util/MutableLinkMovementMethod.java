/*
 * Link movement method that can hand URL taps to a listener instead of running the span's own
 * click. On touch down or up it maps the touch point to a text offset and looks for a
 * ClickableSpan there: it selects the span on down and fires it on up. Misses and other actions go
 * to LinkMovementMethod.
 */
package com.galratix.idol.util;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MutableLinkMovementMethod extends LinkMovementMethod {

    public interface OnUrlClickListener {
        void onUrlClick(TextView view, Uri uri);
    }

    OnUrlClickListener listener = null;

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and then adding
            // scroll, so scrolled text maps to the right line and offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only the first span at the offset is used. A URLSpan goes to the listener as
                    // a parsed Uri when a listener is set; otherwise the span's own onClick runs.
                    if (links[0] instanceof URLSpan && listener != null) {
                        Uri uri = Uri.parse(((URLSpan) links[0]).getURL());
                        listener.onUrlClick(widget, uri);
                    } else {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                return true;
            } else {
                // A touch away from any link clears the selection before falling through to the
                // superclass.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
