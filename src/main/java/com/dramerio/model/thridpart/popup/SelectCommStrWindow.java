/*
 * Shows a bottom popup with a single wheel of strings taken from each bean's showStr in the
 * inherited mList, plus cancel, confirm and outside-tap controls. A wheel position and a bean's
 * index are treated as the same number: scrolling stores mList.get(position) in mSelectItemBean,
 * and showing scrolls the wheel to mSelectItemBean.index. Confirming passes mSelectItemBean to
 * mCallback, while cancel and the outside strip only hide. The setup hooks need to run in the
 * order popup, views, adapter, listeners, since each uses what the previous one made.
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

import java.util.ArrayList;

public class SelectCommStrWindow extends SelectCommBaseWindow implements View.OnClickListener {

    private WheelView mWheelTime;
    private TextView mTvOutSide;
    private TextView tv_popup_wheel_cacel;
    private TextView tv_popup_wheel_sure;

    public SelectCommStrWindow(Context context, int flag) {
        super(context, flag);
    }

    /**
     * Takes a ready-made bean list for the base class instead of a flag.
     */
    public SelectCommStrWindow(Context context, ArrayList<SelectItemBean> mListTmpSelect) {
        super(context, mListTmpSelect);
    }

    protected void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_comm_str, null);
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight(), false, false);
    }

    protected void initViews() {
        mWheelTime = (WheelView) mViewContent.findViewById(R.id.wv_popup_time);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        tv_popup_wheel_cacel = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_cacel);
        tv_popup_wheel_sure = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_sure);
    }

    protected void fillAdapter() {
        super.fillAdapter();
        ArrayList<String> mListStr = new ArrayList<>();
        for (SelectItemBean item : mList) {
            mListStr.add(item.showStr);
        }
        // Starts the wheel on the preselected bean's index when one exists, otherwise on the first
        // item.
        if (mSelectItemBean != null) {
            mWheelTime.setItems(mListStr, mSelectItemBean.index);
        } else {
            mWheelTime.setItems(mListStr, 0);
        }
        mWheelTime.setTextColor(ContextCompat.getColor(mContext, R.color.ulu20_999999), ContextCompat.getColor(mContext, R.color.yellowFF860D));
        mWheelTime.setTextSize(16);
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(1F);
        config.setColor(ContextCompat.getColor(mContext, R.color.ulu20_eeeeee));
        config.setThick(ConvertUtils.toPx(mContext, 1F));
        mWheelTime.setDividerConfig(config);
        // Wraparound scrolling is off for lists under 50 items, so a 12-item wheel stops at both
        // ends while a 60-item wheel loops.
        mWheelTime.setCycleDisable(mList.size() < 50);
    }

    protected void registListener() {
        mWheelTime.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int i) {
                // i is a wheel position and is used directly as an index into mList.
                mSelectItemBean = mList.get(i);
            }
        });
        mTvOutSide.setOnClickListener(this);
        tv_popup_wheel_cacel.setOnClickListener(this);
        tv_popup_wheel_sure.setOnClickListener(this);
    }

    public void showPopupWindow(SelectItemBean isSelectItemBean) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (isSelectItemBean != null) {
                for (SelectItemBean bean : mList) {
                    // A bean must match on both index and extra parameter; with no match, the
                    // earlier selection is kept.
                    if (bean.index == isSelectItemBean.index && bean.getExtraParam().equals(isSelectItemBean.getExtraParam())) {
                        mSelectItemBean = bean;
                        break;
                    }
                }
            }
            if (mSelectItemBean != null) {
                mWheelTime.setSelectedIndex(mSelectItemBean.index);
            } else {
                // With nothing chosen, the first bean becomes the selection so a confirm after
                // this show sends a bean rather than null; mList must be non-empty here or get(0)
                // throws.
                mSelectItemBean = mList.get(0);
                mWheelTime.setSelectedIndex(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_popup_wheel_cacel) {
            hidePopupWindow();
        } else if (id == R.id.tv_popup_wheel_sure) {
            // With no callback set, confirm does nothing, not even hide.
            if (mCallback != null) {
                mCallback.onPopupWheelResult(this, mSelectItemBean);
                // Whether confirm also closes the popup depends on the inherited
                // isClickSureBtnHidePop flag; when it is false the caller has to hide the popup.
                if (isClickSureBtnHidePop == true) {
                    hidePopupWindow();
                }
            }
        } else if (id == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        }
    }

}
