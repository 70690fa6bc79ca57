/*
 * Shows a small focusable popup holding a label, a percentage and an optional show-more link,
 * sized to fit its content. The constructor inflates the layout, sets up the window through
 * setMyContentView and makes this class the link's click listener. Callers then pass text through
 * updateData, which shows or hides the link and re-measures the window. Tapping the link closes
 * the window and hands the current label text to the listener registered with setOnClickListener.
 */
package com.dramerio.storemanager.pop;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.storemanager.R;
import com.dramerio.storemanager.activity.StoreManagerMainActivity;

public class SummaryPop extends PopupWindow implements View.OnClickListener {
    private View rootView;//SummaryPop的contentView

    /**
     * The alpha byte is zero, so the ColorDrawable background is fully transparent.
     */
    private final int color_tran = 0xffffff;

    private StoreManagerMainActivity mMainActivity;

    private TextView showMoreTV;
    private TextView labels_tv;
    private TextView percent_tv;
    private View divider_id;

    public SummaryPop(StoreManagerMainActivity mainActivity) {
        this.mMainActivity = mainActivity;
        rootView = LayoutInflater.from(mainActivity).inflate(
                R.layout.pop_summary_layout, null);
        setMyContentView(rootView);

        showMoreTV = (TextView) rootView.findViewById(R.id.show_more_tv);
        labels_tv = (TextView) rootView.findViewById(R.id.labels_tv);
        percent_tv = (TextView) rootView.findViewById(R.id.percent_tv);
        divider_id = rootView.findViewById(R.id.divider_id);

        showMoreTV.setOnClickListener(this);
    }

    //设置布局并设置宽高与对应的背景等属性。
    public void setMyContentView(View view) {
        super.setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));

        updateViewSize(view);
    }

    private void updateViewSize(View view) {
        //以未指定尺寸测量，按内容大小设置弹窗宽高
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        setWidth(view.getMeasuredWidth());
        setHeight(height);
    }

    public void updateData(String labels, String percent){
        // labels must be non-null. When they start with the storemanager_normal string, the
        // divider and link become GONE and take no space; otherwise both are shown.
        if (labels.startsWith(mMainActivity.getResources().getString(R.string.storemanager_normal))){
            divider_id.setVisibility(View.GONE);
            showMoreTV.setVisibility(View.GONE);
        } else{
            divider_id.setVisibility(View.VISIBLE);
            showMoreTV.setVisibility(View.VISIBLE);
        }

        labels_tv.setText(labels);
        percent_tv.setText(percent);

        // Re-measure after the text and visibility changes, or the window keeps the size of the
        // previous content.
        updateViewSize(rootView);
    }

    public interface OnClickListener {
        public void onClick(String labels);
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only showMoreTV is given this listener, so the view is not checked; the window is closed
        // before the external listener runs.
        dismiss();

        if (null != mOnClickListener){
            mOnClickListener.onClick(labels_tv.getText().toString());
        }
    }

    public void hidePopupWindow() {
        dismiss();
    }
}
