/*
 * Drop-down menu anchored to a view that dims the host window while it is open. showPopupWindow
 * measures the content, picks an arrow background and places the menu from the anchor's screen
 * position. The dismiss listener restores full brightness. A click on either item calls the
 * registered PopClickListener and then dismisses the menu.
 */
package com.dramerio.rewardpunish.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dramerio.rewardpunish.R;

/**
 * Title-bar menu of the records page: add a record, or share several records.
 */
public class RewardTitleMenuPopwindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    PopClickListener mPopClickListener;

    public RewardTitleMenuPopwindow(Context context) {
        mContext = context;
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_reward_title_menu, null);
        this.setContentView(mViewContent);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // platform versions. 0xffffff has zero alpha, so the background is transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        mViewContent.findViewById(R.id.tv_title_add).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_title_share).setOnClickListener(this);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by item click, outside touch or back, restores alpha 1
                // here and undoes the 0.4 dim.
                backgroundAlpaha(mContext, 1f);
            }
        });
    }

    /**
     * topOrBottom true shows the menu above the anchor, false below it with right edges aligned.
     */
    public void showPopupWindow(View view, boolean topOrBottom) {
        if (this.isShowing()) {
            // Returning early avoids dimming the window a second time while the menu is already
            // showing.
            return;
        }
        backgroundAlpaha(mContext, 0.4f);
        lay_pop.setBackgroundResource(topOrBottom ? R.drawable.img_pop_arrow_down : R.drawable.img_pop_arrow_up);
        // Measuring with UNSPECIFIED gives the content's natural size before any layout, and the
        // offsets below need that size.
        mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = mViewContent.getMeasuredWidth();
        int popupHeight = mViewContent.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (topOrBottom) {
            // Above the anchor: centred horizontally on it, with the menu's bottom edge on the
            // anchor's top; e.g. an anchor at x=100, width 40, and a 200x80 menu give x=20 and
            // y=anchorTop-80.
            showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
        } else {
            // Below the anchor: the right edges line up and the top sits at the anchor's bottom;
            // e.g. an anchor at x=300, width 40, and a menu 200 wide give x=140.
            showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() - popupWidth, location[1] + view.getHeight());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With no listener set, a click returns before dismiss, so the menu stays open and dimmed.
        if (null == mPopClickListener) {
            return;
        }
        if (id == R.id.tv_title_add) {
            mPopClickListener.onTitleAdd();
        } else if (id == R.id.tv_title_share) {
            mPopClickListener.onTitleShare();
        }
        dismiss();
    }

    public void backgroundAlpaha(Context context, float alpha) {
        // Only an Activity context has a window to dim; any other context is ignored.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public interface PopClickListener {
        void onTitleAdd();

        void onTitleShare();
    }

    public void setCallBackListener(PopClickListener listener) {
        mPopClickListener = listener;
    }
}
