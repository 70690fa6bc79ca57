/*
 * A full-screen "more" menu popup that hands each menu choice to a PopClickListener.
 * showPopupWindow is the only entry point. It first shows or hides a section based on the hyswitch
 * string. It then places the menu panel above the anchor view, right-aligned with it, or below the
 * anchor by moving the panel's top margin. Each menu tap dismisses the popup before calling its
 * listener method, and a tap on the outer area only dismisses. backgroundAlpaha separately sets
 * the host activity window's alpha and dim flag.
 */
package com.dramerio.model.membermanage.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

/**
 * 更多弹框
 */
public class CustomerDetailMorePopwindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;

    protected View mViewContent;
    TextView tv_menu0;
    TextView tv_menu1;
    TextView tv_menu2;
    TextView tv_menu3;
    TextView tv_menu4;
    LinearLayout lay_pop;
    RelativeLayout rel_out;
    LinearLayout lay_hy_show;
    /**
     * The zero alpha byte makes the ColorDrawable background fully transparent.
     */
    public final int color_tran = 0xffffff;

    public CustomerDetailMorePopwindow(Context context) {
        super();
        mContext = context;
        initPop();
        initView();
        registListener();

    }


    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        rel_out = (RelativeLayout) mViewContent.findViewById(R.id.rel_out);
        // With a listener set, the panel consumes taps inside it, so they do not reach rel_out,
        // whose branch dismisses the popup.
        lay_pop.setOnClickListener(this);
        tv_menu0 = (TextView) mViewContent.findViewById(R.id.tv_menu0);
        tv_menu1 = (TextView) mViewContent.findViewById(R.id.tv_menu1);
        tv_menu2 = (TextView) mViewContent.findViewById(R.id.tv_menu2);
        tv_menu3 = (TextView) mViewContent.findViewById(R.id.tv_menu3);
        tv_menu4 = (TextView) mViewContent.findViewById(R.id.tv_menu4);
        lay_hy_show = (LinearLayout) mViewContent.findViewById(R.id.lay_hy_show);
        tv_menu0.setOnClickListener(this);
        tv_menu1.setOnClickListener(this);
        tv_menu2.setOnClickListener(this);
        tv_menu3.setOnClickListener(this);
        tv_menu4.setOnClickListener(this);
        rel_out.setOnClickListener(this);
        // tv_menu0 is gone from the start, so the clickBjzl branch in onClick runs only if
        // something later makes that view visible again.
        tv_menu0.setVisibility(View.GONE);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_detail_more_pop, null);
        setContentView(mViewContent);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch dismisses first and calls the listener afterwards, and a null listener makes
        // a menu tap just close the popup.
        if (id == R.id.tv_menu0) {
            dismiss();
            if (null != mPopClickListener) {
                mPopClickListener.clickBjzl();
            }
        } else if (id == R.id.tv_menu1) {
            dismiss();
            if (null != mPopClickListener) {
                mPopClickListener.clickXflr();
            }
        } else if (id == R.id.tv_menu2) {
            dismiss();
            if (null != mPopClickListener) {
                mPopClickListener.clickCzje();
            }
        } else if (id == R.id.tv_menu3) {
            dismiss();
            if (null != mPopClickListener) {
                mPopClickListener.clickTzdj();
            }
        } else if (id == R.id.tv_menu4) {
            dismiss();
            if (null != mPopClickListener) {
                mPopClickListener.clickTzjf();
            }
        } else if (id == R.id.rel_out) {
            dismiss();
        }
    }

    /**
     * Everything here, including the hyswitch visibility update, is skipped when the popup is
     * already showing.
     */
    public void showPopupWindow(View parent, boolean isup, String hyswitch) {
        if (!isShowing()) {
            // Only "1" shows the section; "0", null and any other value hide it.
            if ("0".equals(hyswitch)) {
                lay_hy_show.setVisibility(View.GONE);
            } else if ("1".equals(hyswitch)) {
                lay_hy_show.setVisibility(View.VISIBLE);
            } else {
                lay_hy_show.setVisibility(View.GONE);
            }
            // Uses the measured size of the content to place the popup so its bottom edge meets
            // the anchor's top. For example, an anchor at (600, 1200) with width 100 and content
            // measuring 300 by 400 puts the popup at x = 600 + 100 - 300 = 400 and y = 1200 - 400
            // = 800.
            if (isup) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int w1 = mViewContent.getMeasuredWidth();
                int h1 = mViewContent.getMeasuredHeight();
                // show above the anchor, right-aligned with it
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth()-w1, location[1]-h1);
            } else {
                // The popup itself sits at (0, 0) covering the screen, and the panel is pushed
                // down by its top margin. For example, an anchor at screen y 200 with height 90
                // gives a margin of 200 + 30 = 230.
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);

                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                // Precondition: lay_pop's parent in the layout must be a RelativeLayout, or this
                // cast fails.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lay_pop.getLayoutParams();
                layoutParams.topMargin = location[1]+parent.getHeight()/3;
                lay_pop.setLayoutParams(layoutParams);
                lay_pop.requestLayout();
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    /**
     * Changes the whole activity window's alpha and turns on dim-behind. A context that is not an
     * Activity is ignored, and nothing here restores the old alpha.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    public void setCallBackListener(PopClickListener popClickListener) {
        this.mPopClickListener = popClickListener;
    }

    PopClickListener mPopClickListener;

    /**
     * One method for each menu entry, tv_menu0 through tv_menu4 in order; dismissing by tapping
     * outside has no method.
     */
    public interface PopClickListener {
        void clickBjzl();

        void clickXflr();

        void clickCzje();

        void clickTzdj();

        void clickTzjf();

    }

    private void registListener() {

    }
}
