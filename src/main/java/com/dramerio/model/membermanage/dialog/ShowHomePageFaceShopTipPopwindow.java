/*
 * Shows a tip pop-up with no actions just below an anchor view, pushed against the screen's right
 * edge. Unlike the menu pop-ups it does not fade the host: the constructor, showPopupWindow and
 * the dismiss listener all set the activity window alpha to 1.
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

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

public class ShowHomePageFaceShopTipPopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    public final int color_tran = 0xffffff;
    LinearLayout lay_pop;

    public ShowHomePageFaceShopTipPopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }


    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_pop.setOnClickListener(this);
    }

    private void registListener() {
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(this.mContext).inflate(R.layout.pop_homepage_faceshop_tip, null);
        setContentView(mViewContent);
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // Called during construction, so creating the popup already sets the host window alpha to
        // 1.
        backgroundAlpaha(mContext, 1f);
        setOnDismissListener(() ->
                backgroundAlpaha(mContext, 1f));
    }

    @Override
    public void onClick(View v) {
        // The tip has no items, so a tap on its container does nothing; an outside touch closes
        // it.
        if (v.getId() == R.id.lay_pop) {

        }
    }

    public void showPopupWindow(View parentView) {
        // A second call while the tip is visible is ignored.
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 1f); //透明度
            // Measure the content first so both sizes are known even on the first show.
            mViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupWidth = mViewContent.getMeasuredWidth();
            int popupHeight = mViewContent.getMeasuredHeight();
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            // 在控件下方靠屏幕右侧显示
            showAtLocation(parentView, Gravity.NO_GRAVITY,
                    (ScreenUtils.getScreenWidth(mContext)) - popupWidth,
                    (location[1] + parentView.getHeight()));
        }
    }

    /**
     * 设置窗口背景
     *
     * @param mContext
     * @param bgAlpha
     */
    public void backgroundAlpaha(Context mContext, float bgAlpha) {
        // Does nothing unless the context is an Activity.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }

    }

}
