/*
 * Popup with a single delete item. The constructor inflates dialog_delete_pop and wires the
 * container and tv_shanchu to onClick. setBean stores a SelectTimeBean, showPopupWindow centers
 * the popup above an anchor view, and a tap on tv_shanchu hands the stored bean to the
 * PopClickListener and dismisses. It neither changes the Activity's alpha nor calls any permission
 * helper.
 */
package com.dramerio.model.inspect.dialog;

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

public class ShowDeletePopWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    TextView tv_shanchu;
    /**
     * Alpha byte 0, so the window background is fully transparent.
     */
    final public int color_tran = 0x00FFFFFF;
    /**
     * Null until setBean is called, in which case shanchu receives null.
     */
    private SelectTimeBean mSelectTimeBean;

    public interface PopClickListener {
        void shanchu(SelectTimeBean bean);
    }

    PopClickListener mPopClickListener;


    /**
     * initPop must run first, since initView looks up views inside the inflated mViewContent.
     */
    public ShowDeletePopWindow(Context mContext) {
        this.mContext = mContext;
        initPop();
        initView();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        tv_shanchu = (TextView) mViewContent.findViewById(R.id.tv_shanchu);
        lay_pop.setOnClickListener(this);
        tv_shanchu.setOnClickListener(this);
    }


    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the transparent background set below, these let an outside tap or the back key
        // close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
    }

    public void setCallBackListener(PopClickListener popClickListener) {
        this.mPopClickListener = popClickListener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Container taps do nothing; with no listener set, a delete tap neither calls back nor
        // dismisses.
        if (i == R.id.lay_pop) {

        } else if (i == R.id.tv_shanchu) {
            if (mPopClickListener != null) {
                mPopClickListener.shanchu(mSelectTimeBean);
                ShowDeletePopWindow.this.dismiss();
            }
        }
    }

    /**
     * 显示在正上方
     *
     * @param anchorView 锚点控件
     */
    public void showPopupWindow(View anchorView) {
        // Does nothing if the popup is already showing.
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            // 获取需要在其上方显示的控件的位置信息
            mViewContent.measure(0, 0);
            int popWidth = mViewContent.getMeasuredWidth();
            int popHeight = mViewContent.getMeasuredHeight();
            int[] location = new int[2];
            // Example: anchor at (50, 300), 100 wide, popup 80 by 60: x = 50 + 50 - 40 = 60 and y
            // = 300 - 60 = 240, centering the popup over the anchor with its bottom on the
            // anchor's top.
            anchorView.getLocationOnScreen(location);
            // 在控件上方显示
            showAtLocation(
                    anchorView,
                    Gravity.NO_GRAVITY,
                    ((location[0]) + anchorView.getWidth() / 2) - popWidth / 2,
                    (location[1]) - popHeight);
        }
    }

    /**
     * Call before the popup can be tapped; the bean is handed unchanged to shanchu.
     */
    public void setBean(SelectTimeBean bean) {
        mSelectTimeBean = bean;
    }


}
