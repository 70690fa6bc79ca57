/*
 * TextView with the same window-visibility reporting as the layout variant. Becoming visible calls
 * the optional ICoverLis with true. Becoming invisible or gone calls it with false only when
 * isCover sees the text view clipped or off screen.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class KpFramentTextView extends TextView {
    private ICoverLis lis;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE; 4 and 8 are View.INVISIBLE and View.GONE, and other values are
        // ignored.
        if (visibility == 0) {
            if (this.lis != null) {
                this.lis.onCover(true);
            }
        } else if ((visibility == 4 || visibility == 8) && isCover() && this.lis != null) {
            this.lis.onCover(false);
        }
    }

    /**
     * True when getGlobalVisibleRect finds nothing, or when the visible part is smaller than the
     * measured size in either dimension; for a 300x40 view shown as 300x40 it is false.
     */
    protected boolean isCover() {
        Rect rect = new Rect();
        boolean vv = getGlobalVisibleRect(rect);
        if (!vv || rect.width() < getMeasuredWidth() || rect.height() < getMeasuredHeight()) {
            return true;
        }
        // Only reached with vv true, so this always yields false.
        return !vv;
    }

    public KpFramentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpFramentTextView(Context context) {
        super(context);
    }

    public void setLis(ICoverLis lis) {
        this.lis = lis;
    }

    public interface ICoverLis {
        void onCover(boolean covered);
    }
}
