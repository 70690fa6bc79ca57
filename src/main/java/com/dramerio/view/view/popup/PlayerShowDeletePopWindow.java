/*
 * Shows a small delete popup above a chosen view and hands the stored time-point bean to a
 * callback when the delete text is tapped. The constructor must inflate and configure the window
 * in initPop before initView looks up its children. Callers set the bean and the listener, then
 * call showPopupWindow with the anchor; the callback receives whatever setBean last stored, which
 * is null if it was never called.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.SelectTimeBean;
import com.dramerio.model.inspect.dialog.ShowDeletePopWindow;

/**
 * 选中时间点删除窗口
 **/

public class PlayerShowDeletePopWindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    /**
     * 0xFFFFFF has a zero alpha byte, so the ColorDrawable built from it is fully transparent.
     */
    public final int color_tran = 0xFFFFFF;
    LinearLayout lay_pop;
    TextView tv_shanchu;
    private SelectTimeBean mSelectTimeBean;
    public PlayerShowDeletePopWindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
    }

    private void initView() {
        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        tv_shanchu = mViewContent.findViewById(R.id.tv_shanchu);

        lay_pop.setOnClickListener(this);
        tv_shanchu.setOnClickListener(this);
    }


    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside the
        // popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            // clicks on the container are consumed without action
        } else if (id == R.id.tv_shanchu) {
            // With no listener set the tap does nothing and the popup stays open; otherwise the
            // popup is closed right after the callback returns.
            if (null != mPopClickListener) {
                mPopClickListener.shanchu(mSelectTimeBean);
                dismiss();
            }
        }
    }

    public void showPopupWindow(View anchorView) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));

            // Measuring with UNSPECIFIED gives the content's natural size before it is shown;
            // offsetY holds the measured width. The popup is centred on the anchor and placed just
            // above it, e.g. an anchor at x=100 with width 40 and a popup width of 60 gives
            // x=100+20-30=90.
            mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int offsetY = mViewContent.getMeasuredWidth();
            int popupHeight = mViewContent.getMeasuredHeight();
            int[] locations = new int[2];
            anchorView.getLocationOnScreen(locations);

            showAtLocation(anchorView, Gravity.NO_GRAVITY, locations[0] + anchorView.getWidth() / 2 - offsetY / 2, locations[1] - popupHeight);   //保证尺寸是准的
        }
    }
    public interface PopClickListener{
        void shanchu(SelectTimeBean bean);
    }
    ShowDeletePopWindow.PopClickListener mPopClickListener;
    public void setBean(SelectTimeBean bean){
        mSelectTimeBean = bean;
    }
    public void setCallBackListener(ShowDeletePopWindow.PopClickListener popClickListener){
        mPopClickListener = popClickListener;
    }
}
