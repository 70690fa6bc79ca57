/*
 * Shows a four-option filter menu as a popup anchored to a view, dims the host activity while
 * open, and reports the chosen option to a PopClickListener as ALL, DSH, WTG or YTG. The
 * constructor inflates the layout and then looks up the option views, so initPop must run before
 * initView. A tap on a new option records it in lastPosition, highlights it in the accent color,
 * greys the others, calls the listener and dismisses; the dismiss listener then restores full
 * window opacity.
 */
package com.dramerio.evaluation.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.library.model.evaluation.R;

/**
 * 巡店计划 全部任务筛选
 */
public class AutoMissionFilterMenuPopwindow extends PopupWindow implements View.OnClickListener {

    protected View mViewContent;
    protected Context mContext;
    TextView all, dsh, wtg, ytg;
    LinearLayout lay_pop;
    /**
     * Values passed to PopClickListener.choose; lastPosition holds one of them, or 0 before the
     * first choice.
     */
    public final static int ALL = 1;
    public final static int DSH = 2;
    public final static int WTG = 3;
    public final static int YTG = 4;
    /**
     * An ARGB color with zero alpha, so the popup's own background is fully transparent.
     */
    public final int color_tran = 0x00ffffff;
    PopClickListener mPopClickListener;

    public AutoMissionFilterMenuPopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }


    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        all = (TextView) mViewContent.findViewById(R.id.tv_all);
        dsh = (TextView) mViewContent.findViewById(R.id.tv_dsh);
        wtg = (TextView) mViewContent.findViewById(R.id.tv_wtg);
        ytg = (TextView) mViewContent.findViewById(R.id.tv_ytg);
        // lay_pop's id matches no branch in onClick, so taps on the container are absorbed without
        // effect.
        lay_pop.setOnClickListener(this);
        all.setOnClickListener(this);
        dsh.setOnClickListener(this);
        wtg.setOnClickListener(this);
        ytg.setOnClickListener(this);

    }

    public void setCallBackListener(PopClickListener l) {
        mPopClickListener = l;
    }

    private void registListener() {
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.auto_mission_menu, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });

    }

    /**
     * Starts at 0, which matches no option, so any option can be chosen on the first tap.
     */
    int lastPosition;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_all) {
            // Re-tapping the current option, or tapping with no listener set, does nothing and
            // leaves the popup open.
            if (mPopClickListener != null &&  lastPosition != 1) {
                lastPosition = ALL;
                // In this branch the colors are updated before the listener is called; the other
                // branches call the listener first.
                all.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolorFF860D));
                dsh.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                wtg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                ytg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                mPopClickListener.choose(ALL);
                this.dismiss();
            }
        } else if (id == R.id.tv_dsh) {
            if ( lastPosition != DSH) {
                if (mPopClickListener != null ) {
                    lastPosition = DSH;
                    mPopClickListener.choose(DSH);
                    all.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    dsh.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolorFF860D));
                    wtg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    ytg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    this.dismiss();
                }
            }
        } else if (id == R.id.tv_wtg) {
            if (lastPosition != WTG) {
                if (mPopClickListener != null ) {
                    lastPosition = WTG;
                    mPopClickListener.choose(WTG);
                    all.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    dsh.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    wtg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolorFF860D));
                    ytg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    this.dismiss();
                }
            }
        } else if (id == R.id.tv_ytg) {
            if (lastPosition != YTG) {
                if (mPopClickListener != null ) {
                    lastPosition = YTG;
                    mPopClickListener.choose(YTG);
                    all.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    dsh.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    wtg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolor333333));
                    ytg.setTextColor(ContextCompat.getColor(mContext,  R.color.textcolorFF860D));
                    this.dismiss();
                }
            }
        }

    }

    /**
     * Does nothing while already showing. pos true places the popup above the anchor, centered;
     * false places it below, with its right edge on the anchor's right edge.
     */
    public void showPopupWindow(View view, boolean pos) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.4f);
            if (pos) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                int width = 0;
                int height = 0;
                // measure(0, 0) passes an unspecified spec in both directions, giving the
                // content's natural size before it has been laid out on screen.
                mViewContent.measure(0, 0);
                width = mViewContent.getMeasuredWidth();
                height = mViewContent.getMeasuredHeight();
                int locations[] = new int[2];
                view.getLocationOnScreen(locations);
                // For example, an anchor at x=100 that is 200 wide with a 120-wide popup gives x =
                // 100 + 100 - 60 = 140, and y is the anchor's top minus the popup height.
                showAtLocation(view, Gravity.NO_GRAVITY,
                        locations[0] + view.getWidth() / 2 - width / 2,
                        locations[1] - height);
            } else {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
                int width = 0;
                int height = 0;
                mViewContent.measure(0, 0);
                width = mViewContent.getMeasuredWidth();
                height = mViewContent.getMeasuredHeight();
                int locations[] = new int[2];
                view.getLocationOnScreen(locations);
                // With the same numbers, x = 100 + 200 - 120 = 180, so both right edges line up,
                // and y is just under the anchor's bottom.
                showAtLocation(view, Gravity.NO_GRAVITY,
                        locations[0] + view.getWidth() - width,
                        locations[1]  + view.getHeight());
            }
        }

    }

    /**
     * Changes the alpha of the whole host window, 0.4 on show and 1 on dismiss; for a context that
     * is not an Activity nothing happens.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if (context != null && context instanceof Activity) {
            Activity act = (Activity) context;
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * Receives one of ALL, DSH, WTG or YTG each time a different option is picked.
     */
    public interface PopClickListener {
        void choose(int type);
    }
}
