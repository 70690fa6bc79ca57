/*
 * Shows a focusable two-item pop-up menu next to an anchor view; the menu carries no data of its
 * own. After setCallBackListener, showPopupWindow sets the host activity window to alpha 0.5. It
 * then places the menu above or below the anchor, right edges aligned, with an arrow background
 * that matches the side. An item tap dismisses the menu, whose dismiss listener restores alpha 1,
 * then calls clickMenu1 or clickMenu2 with no arguments.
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
import android.widget.TextView;

import com.dramerio.model.membermanage.R;

public class ShowShopingAddMenuPopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    /**
     * ARGB colour with a zero alpha byte, used as a transparent popup background.
     */
    public final int color_tran = 0xffffff;
    LinearLayout lay_pop;
    TextView tv_menu1, tv_menu2;
    CallBackListener popClickListener;

    /**
     * initPop must run before initView, which looks up views inside the inflated content.
     */
    public ShowShopingAddMenuPopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }


    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_pop.setOnClickListener(this);
        tv_menu1 = (TextView) mViewContent.findViewById(R.id.tv_menu1);
        tv_menu2 = (TextView) mViewContent.findViewById(R.id.tv_menu2);

        tv_menu1.setOnClickListener(this);
        tv_menu2.setOnClickListener(this);
    }

    private void registListener() {
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_shopingaddmenu_pop, null);
        setContentView(mViewContent);
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // Runs on every dismissal, from an item or an outside touch, and undoes the 0.5 alpha set
        // when showing.
        setOnDismissListener(new OnDismissListener() {
            // popw dismiss监听
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the container is consumed and keeps the menu open.
        if (id == R.id.lay_pop) {

        } else if (id == R.id.tv_menu1) {
            // The menu closes before the callback runs; without a listener the tap just closes the
            // menu.
            dismiss();
            if (popClickListener != null) {
                popClickListener.clickMenu1();
            }
        } else if (id == R.id.tv_menu2) {
            dismiss();
            if (popClickListener != null) {
                popClickListener.clickMenu2();
            }
        }
    }


    public void showPopupWindow(View parentView, boolean isAbove) {
        // Ignored while already visible, so alpha and position are not reapplied.
        if (!isShowing()) {// 弹出位置需要根据事件位置和view大小共同进行判断
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.5f); //透明度
            if (isAbove) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                // Measured with unspecified specs so its natural size is known before it is
                // placed.
                mViewContent.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                int popupWidth = mViewContent.getMeasuredWidth();
                int popupHeight = mViewContent.getMeasuredHeight();
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                // 在控件上方显示
                showAtLocation(parentView, Gravity.NO_GRAVITY,
                        (location[0] + parentView.getWidth()) - popupWidth,
                        (location[1] - popupHeight));
            } else {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
                mViewContent.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                int popupWidth = mViewContent.getMeasuredWidth();
                int popupHeight = mViewContent.getMeasuredHeight();
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                // 在控件下方显示
                showAtLocation(parentView, Gravity.NO_GRAVITY,
                        (location[0] + parentView.getWidth()) - popupWidth,
                        (location[1] + parentView.getHeight()));
            }
        }
    }

    /**
     * 设置窗口背景
     *
     * @param mContext
     * @param bgAlpha
     */
    public void backgroundAlpaha(Context mContext, float bgAlpha) {
        // A non-Activity context leaves the window untouched, so there is no fading and no
        // restore.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }

    }

    public void setCallBackListener(CallBackListener listener) {
        popClickListener = listener;
    }


    public interface CallBackListener {
        void clickMenu1();

        void clickMenu2();

    }

}
