/*
 * A full-screen popup, shown at the bottom, that offers a wheel of granularity types (TYPE_MXS to
 * TYPE_MY). The constructor inflates the layout, sizes the window and fills the wheel with all
 * four types. Then setType can rebuild the wheel with fewer types. mSelectWdBean holds the current
 * choice: fillAdapter seeds it and the wheel listener updates it on every scroll. The sure button
 * hands it to the callback.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择维度
 */
public class SelectWeiduPopWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * The ids stored in SelectWdBean.type_id; setType always offers a leading run of them in this
     * order, starting from TYPE_MXS.
     */
    public final static int TYPE_MXS = 1;   //每小时
    public final static int TYPE_MT = 2;    //每天
    public final static int TYPE_MZ = 3;    //每周
    public final static int TYPE_MY = 4;    //每月

    private TextView mTvOutSide;
    private WheelView mWheelTime;

    private TextView tv_popup_wheel_cacel, tv_popup_wheel_sure;

    /**
     * Still null when the constructor calls fillAdapter, so the first build selects item 0;
     * afterwards it is never null.
     */
    private SelectWdBean mSelectWdBean;
    private OnPopupWheelCallback mCallback;
    private Context mContext;
    /**
     * Rebuilt on every fillAdapter call; a bean's position here equals its index field and the
     * wheel position passed to onSelected.
     */
    private ArrayList<SelectWdBean> mListTime = new ArrayList<>();

    public SelectWeiduPopWindow(Context context) {
        super(context);
        this.mContext = context;
        initPopup();
        initViews();
        // mSelectWdBean has not been assigned yet, so this passes null and the wheel starts on the
        // first of the four types.
        fillAdapter(new String[]{mContext.getString(R.string.comm_select_wd1), mContext.getString(R.string.comm_select_wd2)
                , mContext.getString(R.string.comm_select_wd3), mContext.getString(R.string.comm_select_wd4)}, new int[]{1, 2, 3, 4}, mSelectWdBean);
        registListener();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_weidu, null);
        int width = ScreenUtils.getScreenWidth(mContext);
        // The height is the screen minus the status bar, so the window covers everything below it.
        int height = ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight();
        makePopupWindow(width, height, false, false);
    }

    private void initViews() {
        mWheelTime = (WheelView) mViewContent.findViewById(R.id.wv_popup_time);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        tv_popup_wheel_sure = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_sure);
    }

    /**
     * Rebuilds the bean list and wheel items from parallel arrays, then selects either curSelect
     * or item 0. typeIds must be at least as long as typeNames. An empty typeNames makes
     * mListTime.get(0) throw.
     */
    private void fillAdapter(String[] typeNames, int[] typeIds, SelectWdBean curSelect) {
        mListTime.clear();
        ArrayList<String> views = new ArrayList<>();
        for (int i = 0; i < typeNames.length; i++) {
            // i is recorded as the bean's index so that passing the bean back later restores the
            // same wheel position.
            SelectWdBean temp = new SelectWdBean(i, typeIds[i], typeNames[i]);
            mListTime.add(temp);
            views.add(temp.type_name);
        }

        if (curSelect == null) {//默认第一项
            mWheelTime.setItems(views, 0);
            mSelectWdBean = mListTime.get(0);
        } else {
            // curSelect.index is used as is, not looked up by type_id, so it must fall inside the
            // new list. The caller's bean object itself becomes the selection.
            mWheelTime.setItems(views, curSelect.index);
            mSelectWdBean = curSelect;
        }
        mWheelTime.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelTime.setTextSize(16);

        final WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(1f);//线比率
        dividerConfig.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));//线颜色
        dividerConfig.setAlpha(100);
        dividerConfig.setThick(ConvertUtils.toPx(mContext, 1f));//线粗

        mWheelTime.setDividerConfig(dividerConfig);
        // Cycling is off, so the wheel stops at the first and last items instead of wrapping.
        mWheelTime.setCycleDisable(true);
    }

    /**
     * 根据当前选择日期确定
     *
     * @param typeNames
     * @param curSelect
     */
    public void setType(String[] typeNames, SelectWdBean curSelect) {
        // A null or empty array leaves the current list and selection unchanged.
        if (typeNames != null && typeNames.length > 0) {
            String[] typeStr;
            int[] typeInt;
            // Only the length of typeNames matters: 5 entries offer two types, 7 to 29 offer
            // three, and 30 or more offer all four.
            if (typeNames.length < 7) {
                typeStr = new String[]{mContext.getString(R.string.comm_select_wd1), mContext.getString(R.string.comm_select_wd2)};
                typeInt = new int[]{TYPE_MXS, TYPE_MT};
            } else if (typeNames.length >= 7 && typeNames.length < 30) {//含7天
                typeStr = new String[]{mContext.getString(R.string.comm_select_wd1), mContext.getString(R.string.comm_select_wd2), mContext.getString(R.string.comm_select_wd3)};
                typeInt = new int[]{TYPE_MXS, TYPE_MT, TYPE_MZ};
            } else {
                typeStr = new String[]{mContext.getString(R.string.comm_select_wd1), mContext.getString(R.string.comm_select_wd2), mContext.getString(R.string.comm_select_wd3), mContext.getString(R.string.comm_select_wd4)};
                typeInt = new int[]{TYPE_MXS, TYPE_MT, TYPE_MZ, TYPE_MY};
            }
            fillAdapter(typeStr, typeInt, curSelect);
        }
    }

    /**
     * Index 1 matches TYPE_MT's position in every list setType builds, so this bean selects the
     * second wheel item.
     */
    public static SelectWdBean getDefaultBean(Context context) {
        return new SelectWdBean(1, TYPE_MT, context.getString(R.string.comm_select_wd2));
    }

    private void registListener() {
        mWheelTime.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int selectedIndex) {
                mSelectWdBean = mListTime.get(selectedIndex);
            }
        });
        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        tv_popup_wheel_sure.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and the outside area only dismiss. Sure reports and dismisses only when a
        // callback is set; without one, tapping it does nothing.
        if (v.getId() == R.id.tv_popup_wheel_cacel) {
            hidePopupWindow();
        } else if (v.getId() == R.id.tv_popup_wheel_sure) {
            if (mCallback != null) {
                mCallback.onPopupWheelResult(SelectWeiduPopWindow.this, mSelectWdBean);
                hidePopupWindow();
            }
        } else if (v.getId() == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }

    public interface OnPopupWheelCallback {
        void onPopupWheelResult(SelectWeiduPopWindow self, SelectWdBean weidu);
    }

    /**
     * index is the bean's position in the list it was built for, and toString returns the display
     * name.
     */
    public static class SelectWdBean implements Serializable {
        public int index;
        public int type_id;
        public String type_name;

        public SelectWdBean(int index, int type_id, String type_name) {
            this.index = index;
            this.type_id = type_id;
            this.type_name = type_name;
        }

        @Override
        public String toString() {
            return type_name;
        }
    }

}
