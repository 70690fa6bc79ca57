/*
 * A small two-item menu popup, right-aligned with an anchor view and placed above or below it,
 * that dims the host Activity window while shown. The caller supplies a GuideTaskBean through
 * setGuideBean and a callback through setCallBackListener. Tapping either item dismisses the popup
 * and passes the stored bean to clickMenu1 or clickMenu2. Every dismissal, whether by an item, an
 * outside tap or the back key, goes through the dismiss listener, which restores the window alpha
 * to 1.
 */
package com.dramerio.model.membermanage.dialog;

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

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;

public class GuiderTaskMenuPopwindow extends PopupWindow implements View.OnClickListener {

    public final int color_tran = 0xFFFFFF;

    ClosePopClickListener popClickListener;

    /**
     * Passed to the callbacks exactly as stored, so it is null unless setGuideBean was called
     * first.
     */
    GuideTaskEntity.GuideTaskBean bean;

    protected View mViewContent;
    protected Context mContext;

    LinearLayout lay_pop;
    TextView tv_menu1;
    TextView tv_menu2;

    /**
     * initPop must run first because initView finds its views inside the mViewContent that initPop
     * inflates.
     */
    public GuiderTaskMenuPopwindow(Context context) {
        super();
        mContext = context;
        initPop();
        initView();
        registListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {
         lay_pop=mViewContent.findViewById(R.id.lay_pop);
         lay_pop.setOnClickListener(this);
         tv_menu1=mViewContent.findViewById(R.id.tv_menu1);
         tv_menu2=mViewContent.findViewById(R.id.tv_menu2);
         tv_menu1.setOnClickListener(this);
         tv_menu2.setOnClickListener(this);
    }

    private void registListener() {

    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_guidetaskmenu_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // Undoes the 0.5 dimming applied in showPopupWindow, whatever caused the dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext,1f);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            // clicks on the content area are consumed
        } else if (id == R.id.tv_menu1) {
            // The popup is dismissed, and so undimmed, before the callback runs. A callback is
            // skipped when no listener is set.
            dismiss();
            if(popClickListener!=null)
                popClickListener.clickMenu1(bean);
        } else if (id == R.id.tv_menu2) {
            dismiss();
            if(popClickListener!=null)
                popClickListener.clickMenu2(bean);
        }
    }

    /**
     * When ifDown is true, the down-arrow background is used and the popup sits above the anchor;
     * otherwise it uses the up arrow and sits below. Example: an anchor at x=600, y=1000 with
     * width 100 and height 80, and a popup measured at 300 by 200, gives x = 600 + 100 - 300 = 400
     * in both cases. y is 1000 - 200 = 800 above the anchor, or 1000 + 80 = 1080 below it.
     */
    public void showPopupWindow(View parent,boolean ifDown) {
        if (!this.isShowing()) {
            this.setBackgroundDrawable(new ColorDrawable(color_tran));
            // Dimming happens only when the popup is not already showing, which keeps it paired
            // with the single restore in the dismiss listener.
            backgroundAlpaha(mContext,0.5f);
           if(ifDown){
               // The background is set before measuring, so any padding from the arrow drawable is
               // counted in the measured size. Measuring with UNSPECIFIED gives the content's
               // natural size before the window has laid it out.
               lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
               mViewContent.measure(View.MeasureSpec.UNSPECIFIED,
                       View.MeasureSpec.UNSPECIFIED);
               int popupWidth = mViewContent.getMeasuredWidth();
               int popupHeight = mViewContent.getMeasuredHeight();
               //parent.getLocaltionOnScrren()在屏幕上的坐标
               int[] location = new int[2];
               parent.getLocationOnScreen(location);
               //显示在右端&上方
               showAtLocation(parent, Gravity.NO_GRAVITY, location[0]+parent.getWidth()-popupWidth, location[1]-popupHeight);
           }else{
               lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
               mViewContent.measure(View.MeasureSpec.UNSPECIFIED,
                       View.MeasureSpec.UNSPECIFIED);
               int popupWidth = mViewContent.getMeasuredWidth();
               int popupHeight = mViewContent.getMeasuredHeight();
               //parent.getLocaltionOnScrren()在屏幕上的坐标
               int[] location = new int[2];
               parent.getLocationOnScreen(location);
               //显示在右端&下方
               showAtLocation(parent, Gravity.NO_GRAVITY, location[0]+parent.getWidth()-popupWidth, location[1]+parent.getHeight());
           }
        }
    }

    public interface ClosePopClickListener {
        public void clickMenu1(GuideTaskEntity.GuideTaskBean bean);
        public void clickMenu2(GuideTaskEntity.GuideTaskBean bean);
    }

    /**
     * Sets the Activity window's alpha and its dim-behind flag. A null or non-Activity context
     * leaves everything unchanged.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if(context!=null){
            if (context instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = bgAlpha; //0.0-1.0
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) context).getWindow().setAttributes(lp);
            }
        }
    }

    public void setGuideBean(GuideTaskEntity.GuideTaskBean bean){
        this.bean=bean;
    }

    public void setCallBackListener(ClosePopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }
}
