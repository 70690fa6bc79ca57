/*
 * Shows a focusable pop-up menu next to an anchor view, offering four actions for one customer
 * record. The caller sets the record with setCustomerBean and a listener with setCallBackListener,
 * then calls showPopupWindow. That method shows or hides one item based on the record's
 * getUser_isvip value, sets the host activity window to alpha 0.5, and places the menu above or
 * below the anchor with its right edge aligned to the anchor's. Tapping an item dismisses the
 * menu, whose dismiss listener restores alpha 1, and then passes the stored record to the matching
 * listener method.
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
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;

public class ShowClosePopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    /**
     * ARGB colour for ColorDrawable; its top byte is zero, so the popup background is fully
     * transparent.
     */
    public final int color_tran = 0xffffff;
    LinearLayout lay_pop;
    TextView tv_menu_bjfgk,tv_menu_hmd,tv_menu_addhy,tv_menu_adddy,tv_hy_line;
    /**
     * Set by setCustomerBean and must be non-null before showPopupWindow, which reads
     * getUser_isvip from it. It is also passed as-is, possibly null, to every callback.
     */
    FacereturnGetEntity.FacereturnCutomerBean customerBean;
    ClosePopClickListener mClosePopClickListener;
    MemberBean mMemberBean;

    /**
     * The order matters: initPop inflates mViewContent, which initView then searches for the menu
     * views.
     */
    public ShowClosePopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }


    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        lay_pop.setOnClickListener(this);
        tv_menu_bjfgk = (TextView) mViewContent.findViewById(R.id.tv_menu_bjfgk);
        tv_menu_hmd = (TextView) mViewContent.findViewById(R.id.tv_menu_hmd);
        tv_menu_addhy = (TextView) mViewContent.findViewById(R.id.tv_menu_addhy);
        tv_hy_line = (TextView) mViewContent.findViewById(R.id.tv_hy_line);
        tv_menu_adddy = (TextView) mViewContent.findViewById(R.id.tv_menu_adddy);

        tv_menu_bjfgk.setOnClickListener(this);
        tv_menu_hmd.setOnClickListener(this);
        tv_menu_adddy.setOnClickListener(this);
        tv_menu_addhy.setOnClickListener(this);
    }

    private void registListener() {
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_close_pop, null);
        setContentView(mViewContent);
        // -2 is the platform's WRAP_CONTENT, so the window takes the size of its content.
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // Runs on every dismissal, whether from an item tap or an outside touch, and undoes the
        // 0.5 alpha set in showPopupWindow.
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
        // Taps on the container match no action; they are consumed and the menu stays open.
        if (id == R.id.lay_pop) {

        } else if (id == R.id.tv_menu_bjfgk) {
            // Each item closes the menu before notifying the listener; with no listener set, the
            // tap only closes it.
            dismiss();
            if(mClosePopClickListener!=null){
                mClosePopClickListener.clickAddFGK(customerBean);
            }
        } else if (id == R.id.tv_menu_adddy) {
            dismiss();
            if(mClosePopClickListener!=null){
                mClosePopClickListener.clickAddDY(customerBean);
            }
        } else if (id == R.id.tv_menu_hmd) {
            dismiss();
            if(mClosePopClickListener!=null){
                mClosePopClickListener.clickAddHMD(customerBean);
            }
        } else if (id == R.id.tv_menu_addhy) {
            dismiss();
            if(mClosePopClickListener!=null){
                mClosePopClickListener.clickAddHY(customerBean);
            }
        }
    }

    public void showPopupWindow(View parentView,boolean isAbove) {
        if (!isShowing()) {// 弹出位置需要根据事件位置和view大小共同进行判断
            setBackgroundDrawable(new ColorDrawable(color_tran));
            // Lowers the host activity window's alpha while the menu is up; the dismiss listener
            // sets it back to 1.
            backgroundAlpaha(mContext, 0.5f); //透明度


            // "0" shows the add item and its divider line, and "1" hides both. Any other
            // value leaves the visibility from the previous show.
            if("0".equals(customerBean.getUser_isvip())){
                tv_menu_addhy.setVisibility(View.VISIBLE);
                tv_hy_line.setVisibility(View.VISIBLE);
            }else if("1".equals(customerBean.getUser_isvip())){
                tv_menu_addhy.setVisibility(View.GONE);
                tv_hy_line.setVisibility(View.GONE);
            }


            // isAbove picks both the arrow drawable and the vertical side. Each branch measures
            // the content with the UNSPECIFIED constant, which is itself a size-0 unspecified
            // spec, so the natural size is known before placement.
            if (isAbove) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                mViewContent.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                int popupWidth = mViewContent.getMeasuredWidth();
                int popupHeight = mViewContent.getMeasuredHeight();
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                // 在控件上方显示
                showAtLocation(parentView, Gravity.NO_GRAVITY,
                        (location[0] + parentView.getWidth())-popupWidth,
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
                        (location[0] + parentView.getWidth())-popupWidth,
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
        // Only an Activity has a window to change; any other context, or null, leaves everything
        // untouched.
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }

    }

    //设置数据
    public void setCustomerBean(final FacereturnGetEntity.FacereturnCutomerBean bean){
        customerBean = bean;
    }


    public void setCallBackListener(ClosePopClickListener listener) {
        mClosePopClickListener = listener;

    }


    /**
     * Implemented by the host screen; each method receives the record given to setCustomerBean.
     */
    public interface ClosePopClickListener{
        void clickAddHY(FacereturnGetEntity.FacereturnCutomerBean customerBean);
        void clickAddFGK(FacereturnGetEntity.FacereturnCutomerBean customerBean);
        void clickAddDY(FacereturnGetEntity.FacereturnCutomerBean customerBean);
        void clickAddHMD(FacereturnGetEntity.FacereturnCutomerBean customerBean);

    }

}
