/*
 * Popup action menu for one list row. The constructor inflates dialog_task_pop and wires its
 * container and five text items to onClick, and setCustomerBean stores the row position and
 * ItemsBean that every callback receives. showPopupWindow picks whether qiyong or jinyong is shown
 * from close_status, dims the host Activity and places the popup above or below an anchor view. A
 * tap on an item forwards to the registered PopClickListener and then dismisses, with all items
 * but detail going through InspectMgrUtils.hasCreateInspectPermission first. Dismissal restores
 * the Activity's alpha.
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
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjListEntity;

public class DjrwPtdjMenuPopwindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    TextView tv_xiangqing;
    TextView tv_qiyong;
    TextView tv_jinyong;
    TextView tv_bianji;
    TextView tv_shanchu;
    /**
     * The alpha byte is 0, so the popup's window background is fully transparent and only the
     * layout's own drawables show.
     */
    final public int color_tran = 0x00FFFFFF;
    /**
     * Row data set by setCustomerBean; it is null until then and is passed as is to every listener
     * method.
     */
    InspectPtdjListEntity.ItemsBean manageBean;

    int listPosition;

    /**
     * One callback per menu item, each given the stored row position and bean.
     */
    public interface PopClickListener {
        void detail(int listPosition, InspectPtdjListEntity.ItemsBean manageBean);

        void qiyong(int listPosition, InspectPtdjListEntity.ItemsBean manageBean);

        void jinyong(int listPosition, InspectPtdjListEntity.ItemsBean manageBean);

        void bianji(int listPosition, InspectPtdjListEntity.ItemsBean manageBean);

        void shanchu(int listPosition, InspectPtdjListEntity.ItemsBean manageBean);
    }

    DjrwPtdjMenuPopwindow.PopClickListener mPopClickListener;


    /**
     * Order matters: initPop inflates mViewContent, which initView then searches for the item
     * views.
     */
    public DjrwPtdjMenuPopwindow(Context mContext) {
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
        // Inflating with a null parent drops the layout root's own layout params; the size comes
        // from the WRAP_CONTENT calls below.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_task_pop, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup, or the back key, close it.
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


    public void setCallBackListener(DjrwPtdjMenuPopwindow.PopClickListener popClickListener) {
        this.mPopClickListener = popClickListener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A tap on the container itself does nothing and leaves the popup open.
        if (i == R.id.lay_pop) {

        } else if (i == R.id.tv_xiangqing) {
            // detail is the only item called directly; with no listener set the tap does nothing
            // and the popup stays open.
            if (mPopClickListener != null) {
                mPopClickListener.detail(listPosition, manageBean);
                DjrwPtdjMenuPopwindow.this.dismiss();
            }
        } else if (i == R.id.tv_qiyong) {
            if (mPopClickListener != null) {

                // The callback and dismiss run only if hasCreateInspectPermission invokes this
                // Runnable; if it doesn't, the popup remains shown.
                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.qiyong(listPosition, manageBean);
                        DjrwPtdjMenuPopwindow.this.dismiss();
                    }
                });

            }
        } else if (i == R.id.tv_jinyong) {
            if (mPopClickListener != null) {

                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.jinyong(listPosition, manageBean);
                        DjrwPtdjMenuPopwindow.this.dismiss();
                    }
                });

            }
        } else if (i == R.id.tv_bianji) {
            if (mPopClickListener != null) {

                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.bianji(listPosition, manageBean);
                        DjrwPtdjMenuPopwindow.this.dismiss();
                    }
                });

            }
        } else if (i == R.id.tv_shanchu) {
            if (mPopClickListener != null) {

                InspectMgrUtils.hasCreateInspectPermission(mContext, new Runnable() {
                    @Override
                    public void run() {
                        mPopClickListener.shanchu(listPosition, manageBean);
                        DjrwPtdjMenuPopwindow.this.dismiss();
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
        // With a null bean the two items keep whatever visibility they last had. close_status "0"
        // shows jinyong and hides qiyong; any other value, null included, does the reverse.
        if (manageBean != null) {
            if ("0".equals(manageBean.close_status)) {
                tv_qiyong.setVisibility(View.GONE);
                tv_jinyong.setVisibility(View.VISIBLE);
            } else {
                tv_jinyong.setVisibility(View.GONE);
                tv_qiyong.setVisibility(View.VISIBLE);
            }

        }
        // A call while already showing only updates item visibility, not position or dim.
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            // The Activity window's alpha goes to 0.4 here and back to 1 in the dismiss listener.
            backgroundAlpaha(mContext, 0.4f);
            if (isShow) {
                lay_pop.setBackgroundResource(R.drawable.img_pop_arrow_down);
                // 获取需要在其上方显示的控件的位置信息
                mViewContent.measure(0, 0);
                int popWidth = mViewContent.getMeasuredWidth();
                int popHeight = mViewContent.getMeasuredHeight();
                int[] location = new int[2];
                // Example: anchor at screen (100, 500), 200 wide, popup 120 by 80: x = 100 + 100 -
                // 60 = 140 and y = 500 - 80 = 420, so the popup is centered over the anchor with
                // its bottom on the anchor's top.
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
                // Example: anchor at (100, 500), 200 wide and 40 high, popup 120 wide: x = 100 +
                // 200 - 120 = 180 and y = 500 + 40 = 540, so the right edges line up and the popup
                // sits just below the anchor.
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
     * Acts only when the context is an Activity; any other context leaves the screen unchanged.
     * The alpha applies to the Activity's whole window, and FLAG_DIM_BEHIND is added on every
     * call, the restoring one included.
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
     * Call before showPopupWindow so item visibility reflects this bean, and before any tap so
     * callbacks get this row.
     */
    public void setCustomerBean(int listPosition, InspectPtdjListEntity.ItemsBean manageBean) {
        this.manageBean = manageBean;
        this.listPosition = listPosition;
    }
}
