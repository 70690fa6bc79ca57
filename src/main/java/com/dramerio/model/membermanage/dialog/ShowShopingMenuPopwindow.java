/*
 * Shows a focusable three-item pop-up menu for one guide record, next to an anchor view. The
 * caller supplies the record through setGuideBean and a listener through setCallBackListener, then
 * calls showPopupWindow. That method sets the host activity window to alpha 0.5 and places the
 * menu above or below the anchor with right edges aligned. Tapping an item dismisses the menu,
 * letting the dismiss listener put alpha back to 1, then hands the stored record to clickMenu1,
 * clickMenu2 or clickMenu3.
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
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;

public class ShowShopingMenuPopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    /**
     * Zero alpha byte in ARGB, so the background drawable is transparent.
     */
    public final int color_tran = 0xffffff;
    LinearLayout lay_pop;
    TextView tv_menu1, tv_menu2, tv_menu3;
    ClosePopClickListener popClickListener;
    /**
     * Stored by setGuideBean and passed unchanged to whichever callback fires; it is null if never
     * set.
     */
    GuiderBean bean;

    /**
     * initPop inflates the content that initView then searches, so the order is fixed.
     */
    public ShowShopingMenuPopwindow(Context context) {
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
        tv_menu3 = (TextView) mViewContent.findViewById(R.id.tv_menu3);

        tv_menu1.setOnClickListener(this);
        tv_menu2.setOnClickListener(this);
        tv_menu3.setOnClickListener(this);
    }

    private void registListener() {
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_shopingmenu_pop, null);
        setContentView(mViewContent);
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // Every dismissal sets the activity window back to alpha 1 after showPopupWindow lowered
        // it.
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
        // Container taps are consumed with no effect and leave the menu open.
        if (id == R.id.lay_pop) {

        } else if (id == R.id.tv_menu1) {
            // The menu is dismissed before the listener is notified; with no listener the item
            // only closes the menu.
            dismiss();
            if (popClickListener != null) {
                popClickListener.clickMenu1(bean);
            }
        } else if (id == R.id.tv_menu2) {
            dismiss();
            if (popClickListener != null) {
                popClickListener.clickMenu2(bean);
            }
        } else if (id == R.id.tv_menu3) {
            dismiss();
            if (popClickListener != null) {
                popClickListener.clickMenu3(bean);
            }
        }
    }


    public void showPopupWindow(View parentView, boolean isAbove) {
        // Does nothing while visible, so repeated calls neither re-fade nor move the menu.
        if (!isShowing()) {// 弹出位置需要根据事件位置和view大小共同进行判断
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 0.5f); //透明度
            // The down-pointing arrow background goes with placement above the anchor, the
            // up-pointing one with placement below.
            if (isAbove) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                // UNSPECIFIED used directly is a valid measure spec of size 0 in unspecified mode,
                // giving the content's natural size.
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
        // Only an Activity's window is changed; other contexts are ignored.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }

    }

    //设置数据
    public void setGuideBean(final GuiderBean bean) {
        this.bean = bean;
    }


    public void setCallBackListener(ClosePopClickListener listener) {
        popClickListener = listener;

    }


    public interface ClosePopClickListener {
        void clickMenu1(GuiderBean bean);

        void clickMenu2(GuiderBean bean);

        void clickMenu3(GuiderBean bean);

    }

}
