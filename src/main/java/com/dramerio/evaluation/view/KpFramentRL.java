/*
 * RelativeLayout that reports changes in its window's visibility to an optional ICoverLis set
 * through setLis. When the window becomes visible it calls onCover(true). When the window becomes
 * invisible or gone it calls onCover(false), but only if isCover finds the view not fully on
 * screen.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KpFramentRL extends RelativeLayout {
    private ICoverLis lis;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE, and the 4 and 8 below are View.INVISIBLE and View.GONE; any other
        // value notifies nothing.
        if (visibility == 0) {
            if (this.lis != null) {
                this.lis.onCover(true);
            }
        } else if ((visibility == 4 || visibility == 8) && isCover() && this.lis != null) {
            this.lis.onCover(false);
        }
    }

    /**
     * Returns true when there is no global visible rect, or when that rect is narrower or shorter
     * than the measured size. For example, a 200x100 view clipped to 200x60 returns true.
     */
    protected boolean isCover() {
        Rect rect = new Rect();
        boolean vv = getGlobalVisibleRect(rect);
        if (!vv || rect.width() < getMeasuredWidth() || rect.height() < getMeasuredHeight()) {
            return true;
        }
        // Reached only when vv is true, so this returns false for a fully visible view.
        return !vv;
    }

    public KpFramentRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpFramentRL(Context context) {
        super(context);
    }

    public void setLis(ICoverLis lis) {
        this.lis = lis;
    }

    public interface ICoverLis {
        void onCover(boolean covered);
    }
}
