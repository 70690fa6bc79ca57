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
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.rewardpunish.R;

/**
 * Arrow-style edit and delete menu for one level list row, built from the same layout as the
 * history menu but with the share entry hidden. Callers store the row with setCustomerBean and a
 * PopClickListener with setCallBackListener, then call showPopupWindow with the anchor view. Each
 * action sends the stored position and bean to the listener and then dismisses. Showing lowers the
 * host activity window's alpha to 0.4, and dismissal sets it back to 1.
 */
public class LevelItemMenuPopwindow extends PopupWindow implements View.OnClickListener{
    //编辑按钮
    TextView tv_edit;
    // 删除按钮
    TextView tv_delete;
    //分享

    TextView tv_share;
    //弹窗布局
    LinearLayout lay_pop;

    protected Context     mContext;
    protected View        mViewContent;
    RewardLevelEntity.ItemBean manageBean;
    int                   listPosition;
    /**
     * ARGB with a zero alpha byte, so the background drawable is fully transparent.
     */
    public final int color_tran = 0xffffff;

    /**
     * initPop must run first, since initView finds its views inside the mViewContent that initPop
     * inflates.
     */
    public LevelItemMenuPopwindow(Context context) {
        mContext = context;

        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        tv_share = (TextView) mViewContent.findViewById(R.id.tv_share);
        tv_edit = (TextView) mViewContent.findViewById(R.id.tv_edit);
        tv_delete = (TextView) mViewContent.findViewById(R.id.tv_delete);
        // Share is hidden once at construction and onClick has no branch for it, so this menu only
        // ever reports edit or delete.
        tv_share.setVisibility(View.GONE);
        lay_pop.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    private void initPop() {

        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_task_pop, null);
        this.setContentView(mViewContent);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // With a background drawable set, these two flags let a touch outside the menu dismiss it.
        // That dismissal goes through the alpha-restoring listener.
        this.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(color_tran);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置背景透明度

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext,1f);
            }
        });

    }


    private void registListener() {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on the popup's own background land here and are swallowed, so they do not close the
        // menu.
        if (id == R.id.lay_pop) {
        }  else if (id == R.id.tv_edit) {
            // A null listener makes edit and delete do nothing, and the menu stays open.
            if (null != mPopClickListener) {

                mPopClickListener.onEditor(listPosition, manageBean);
                dismiss();
            }
        } else if (id == R.id.tv_delete) {
            if (null != mPopClickListener) {

                mPopClickListener.onDelete(listPosition, manageBean);
                dismiss();
            }
        }
    }

    /**
     * true places the menu centred above the anchor with a downward arrow, and false places it
     * right-aligned below. Unlike the history menu there is no flag for item visibility.
     */
    public void showPopupWindow(View view, boolean topOrBottom) {
        if (!this.isShowing()) {
            //实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(color_tran);
            this.setBackgroundDrawable(dw);
            //设置背景透明度

            backgroundAlpaha(mContext,0.4f);
            if (topOrBottom) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                // The menu is measured unconstrained before showing so its natural width and
                // height can be used for placement.
                mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                int popupHeight = mViewContent.getMeasuredHeight(); //获取测量后的高度
                int popupWidth = mViewContent.getMeasuredWidth(); //获取测量后的宽度
                //获取锚点控件的位置信息
                int[] location = new int[2];
                // With an anchor at x=40, y=300, width 100 and a 90x60 menu: x = 40 + 50 - 45 = 45
                // and y = 300 - 60 = 240.
                view.getLocationOnScreen(location);
                //在控件上方显示
                showAtLocation(view, Gravity.NO_GRAVITY,
                        (location[0] + view.getWidth() / 2) - popupWidth / 2, (location[1] - popupHeight));
            } else {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
                mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                int popupWidth = mViewContent.getMeasuredWidth(); //获取测量后的宽度
                int popupHeight = mViewContent.getMeasuredHeight(); //获取测量后的高度
                //获取锚点控件的位置信息
                int[] location = new int[2];
                // With an anchor at x=40, y=300, width 100, height 50 and a 90-wide menu: x = 40 +
                // 100 - 90 = 50 and y = 300 + 50 = 350.
                view.getLocationOnScreen(location);
                //在控件下方显示
                showAtLocation(view, Gravity.NO_GRAVITY,
                        (location[0] + view.getWidth() - popupWidth), location[1] + view.getHeight());
            }


        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param alpha
     */
    public void backgroundAlpaha(Context context, float alpha) {
        // Non-Activity contexts are skipped. For an Activity, the alpha is written into its window
        // attributes and FLAG_DIM_BEHIND is added.
        if (null != context && context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha; // 0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    public interface PopClickListener {

        void onDelete(int list_position, RewardLevelEntity.ItemBean bean);

        void onEditor(int list_position, RewardLevelEntity.ItemBean bean);
    }


    PopClickListener mPopClickListener;

    /**
     * Stores the row reported by later taps. Until this is called the defaults are 0 and null.
     */
    public void setCustomerBean(int position, RewardLevelEntity.ItemBean bean) {
        this.manageBean = bean;
        this.listPosition = position;
    }

    public void setCallBackListener(PopClickListener listener) {
        mPopClickListener = listener;
    }
}
