/*
 * Popup action menu for one row of an InspectZndjListEntity list. The constructor inflates
 * dialog_task_pop and wires its container and five text items to onClick, and setCustomerBean
 * stores the row position and ItemsBean handed to every callback. showPopupWindow chooses between
 * the qiyong and jinyong items from close_status, dims the host Activity and places the popup
 * above or below an anchor. Item taps go to the registered PopClickListener and then dismiss, all
 * but detail passing through InspectMgrUtils.hasCreateInspectPermission first. Dismissal brings
 * the Activity's alpha back to 1.
 */
package com.dramerio.model.inspect.dialog;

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

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjListEntity;

public class DjrwZndjMenuPopwindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    TextView tv_xiangqing;
    TextView tv_qiyong;
    TextView tv_jinyong;
    TextView tv_bianji;
    TextView tv_shanchu;
    /**
     * Alpha byte 0, so the window background set from it is fully transparent and only the
     * layout's drawables show.
     */
    final public int color_tran = 0x00FFFFFF;
    /**
     * Row data from setCustomerBean; null until that call and passed as is to each listener
     * method.
     */
    InspectZndjListEntity.ItemsBean manageBean;

    int listPosition;

    /**
     * One callback per menu item, each receiving the stored position and bean.
     */
    public interface PopClickListener {
        void detail(int listPosition, InspectZndjListEntity.ItemsBean manageBean);

        void qiyong(int listPosition, InspectZndjListEntity.ItemsBean manageBean);

        void jinyong(int listPosition, InspectZndjListEntity.ItemsBean manageBean);

        void bianji(int listPosition, InspectZndjListEntity.ItemsBean manageBean);

        void shanchu(int listPosition, InspectZndjListEntity.ItemsBean manageBean);
    }

    DjrwZndjMenuPopwindow.PopClickListener mPopClickListener;


    /**
     * initPop has to run before initView, because initView looks up views inside the mViewContent
     * that initPop inflates.
     */
    public DjrwZndjMenuPopwindow(Context mContext) {
        this.mContext = mContext;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = (LinearLayout) mViewContent.findViewById(R.id.lay_pop);
        tv_xiangqing = (TextView) mViewContent.findViewById(R.id.tv_xiangqing);
        tv_qiyong = (TextView) mViewContent.findViewById(R.id.tv_qiyong);
        tv_jinyong = (TextView) mViewContent.findViewById(R.id.tv_jinyong);
        tv_bianji = (TextView) mViewContent.findViewById(R.id.tv_bianji);
        tv_shanchu = (TextView) mViewContent.findViewById(R.id.tv_shanchu);
        lay_pop.setOnClickListener(this);
        tv_qiyong.setOnClickListener(this);
        tv_jinyong.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        tv_shanchu.setOnClickListener(this);
        tv_xiangqing.setOnClickListener(this);
    }

    private void registListener() {

    }

    private void initPop() {
        // A null parent means the layout root's own layout params are ignored; WRAP_CONTENT below
        // sets the size.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_task_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the background drawable set, focusable and outside-touchable let an outside tap or
        // the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        // 监听到 Pop Window 的状态
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
            }
        });
    }


    public void setCallBackListener(DjrwZndjMenuPopwindow.PopClickListener popClickListener) {
        this.mPopClickListener = popClickListener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Container taps are taken with no action and leave the popup open.
        if (i == R.id.lay_pop) {

        } else if (i == R.id.tv_xiangqing) {
            // detail skips the permission helper; with no listener registered nothing happens and
            // the popup stays.
            if (mPopClickListener != null) {
                mPopClickListener.detail(listPosition, manageBean);
                DjrwZndjMenuPopwindow.this.dismiss();
            }
        } else if (i == R.id.tv_qiyong) {
            if (mPopClickListener != null) {

                // Callback and dismiss happen only when hasCreateInspectPermission runs this
                // Runnable; otherwise the popup stays open.
                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.qiyong(listPosition, manageBean);
                        DjrwZndjMenuPopwindow.this.dismiss();
                    }
                });

            }
        } else if (i == R.id.tv_jinyong) {
            if (mPopClickListener != null) {

                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.jinyong(listPosition, manageBean);
                        DjrwZndjMenuPopwindow.this.dismiss();
                    }
                });

            }
        } else if (i == R.id.tv_bianji) {
            if (mPopClickListener != null) {

                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.bianji(listPosition, manageBean);
                        DjrwZndjMenuPopwindow.this.dismiss();
                    }
                });

            }
        } else if (i == R.id.tv_shanchu) {
            if (mPopClickListener != null) {

                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.shanchu(listPosition, manageBean);
                        DjrwZndjMenuPopwindow.this.dismiss();
                    }
                });

            }
        }
    }

    /**
     * 显示在控件上方或下方
     *
     * @param anchorView 锚点控件
     * @param isShow true 显示在正上方，false 显示在右下方
     */
    public void showPopupWindow(View anchorView, boolean isShow) {
        // A null bean leaves both items as they were last set. close_status "0" hides qiyong and
        // shows jinyong; every other value, including null, shows qiyong and hides jinyong.
        if (manageBean != null) {
            if ("0".equals(manageBean.close_status)) {//0启用
                tv_qiyong.setVisibility(View.GONE);
                tv_jinyong.setVisibility(View.VISIBLE);
            } else {
                tv_jinyong.setVisibility(View.GONE);
                tv_qiyong.setVisibility(View.VISIBLE);
            }

        }
        // If already showing, only the visibility update above takes effect.
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            // Dims the Activity window to 0.4; the dismiss listener sets it back to 1.
            backgroundAlpaha(mContext, 0.4f);
            if (isShow) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                // 获取需要在其上方显示的控件的位置信息
                mViewContent.measure(0, 0);
                int popWidth = mViewContent.getMeasuredWidth();
                int popHeight = mViewContent.getMeasuredHeight();
                int[] location = new int[2];
                // Example: anchor at (100, 500), 200 wide, popup 120 by 80: x = 100 + 100 - 60 =
                // 140, y = 500 - 80 = 420, centering the popup over the anchor with its bottom
                // touching the anchor's top.
                anchorView.getLocationOnScreen(location);
                // 在控件上方显示
                showAtLocation(
                        anchorView,
                        Gravity.NO_GRAVITY,
                        ((location[0]) + anchorView.getWidth() / 2) - popWidth / 2,
                        (location[1]) - popHeight);
            } else {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_up);
                // 获取需要在其下方显示的控件的位置信息
                mViewContent.measure(0, 0);
                int popWidth = mViewContent.getMeasuredWidth();
                mViewContent.getMeasuredHeight();
                int[] location = new int[2];
                // Example: anchor at (100, 500), 200 by 40, popup 120 wide: x = 100 + 200 - 120 =
                // 180, y = 500 + 40 = 540, so the popup hangs below the anchor with right edges
                // aligned.
                anchorView.getLocationOnScreen(location);
                // 在控件下方显示，右边对齐
                showAtLocation(
                        anchorView,
                        Gravity.NO_GRAVITY,
                        (location[0] + anchorView.getWidth()) - popWidth,
                        location[1] + anchorView.getHeight());
            }
        }
    }

    /**
     * Only an Activity context is changed; for others the call does nothing. The alpha is the
     * whole Activity window's, and FLAG_DIM_BEHIND is added on each call, also when restoring to
     * 1.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if(context !=null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Must come before showPopupWindow for item visibility to match this bean, and before any tap
     * for callbacks to get this row.
     */
    public void setCustomerBean(int listPosition, InspectZndjListEntity.ItemsBean manageBean) {
        this.manageBean = manageBean;
        this.listPosition = listPosition;
    }
}
