/*
 * A small fixed-size dropdown, 116 by 135 dp, with three text rows. Each row shows one of the
 * first three list values formatted through a string resource, and the row at position is
 * highlighted. showPopupWindow places it below the anchor with right edges aligned. Tapping a row
 * reports its index (0, 1 or 2) to the listener and dismisses the popup.
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;

import java.util.List;

/**
 * 第三方年份选择
 */
public class YearPickerPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView mTxt1, mTxt2, mTxt3;

    private Context mContext;

    private View mParentView;
    private OnItemClickListener mListener;
    private BaseAdapter mAdapter;
    private ListView mListView;

    /**
     * The row highlighted at construction; also the index reported if a click comes from a view
     * that is not one of the three rows.
     */
    private int mPosition;

    /**
     * list needs at least three elements, or get(2) throws; later elements are ignored. A position
     * outside 0 to 2 highlights no row.
     */
    public YearPickerPopupWindow(Context context, TextView parent, List<Integer> list, int position) {
        super(context);
        this.mContext = context;
        this.mParentView = parent;
        initPopup();
        initViews();
        initData(list, position);
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.year_picker_popup, null);
        // Fixed dp sizes converted to pixels, so the rows must fit in 116 by 135 dp.
        makePopupWindow(DPUtils.dp2px(mContext, 116), DPUtils.dp2px(mContext, 135),false,false);
    }

    private void initViews() {
        mTxt1 = mViewContent.findViewById(R.id.year_picker_txt1);
        mTxt1.setOnClickListener(mClickListener);

        mTxt2 = mViewContent.findViewById(R.id.year_picker_txt2);
        mTxt2.setOnClickListener(mClickListener);

        mTxt3 = mViewContent.findViewById(R.id.year_picker_txt3);
        mTxt3.setOnClickListener(mClickListener);
    }

    private void initData(List<Integer> list, int position) {

        this.mPosition = position;

        // Each value is passed as the format argument of the same string resource.
        mTxt1.setText(mContext.getString(R.string.str_thirdpart_str_30, list.get(0)));
        mTxt2.setText(mContext.getString(R.string.str_thirdpart_str_30, list.get(1)));
        mTxt3.setText(mContext.getString(R.string.str_thirdpart_str_30, list.get(2)));

        // Only the highlight colour is set; the other rows keep their layout colour.
        switch (mPosition) {
            case 0:
                mTxt1.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
                break;
            case 1:
                mTxt2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
                break;
            case 2:
                mTxt3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowFF860D));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses without reporting a position.
        mPopupWindow.dismiss();
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            int[] arr1 = new int[2];
            mParentView.getLocationOnScreen(arr1);

            mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int startp = mViewContent.getMeasuredWidth();

            // Example: an anchor at (500, 200), 150 wide and 40 tall, with content 120 wide shows
            // at (530, 240), so the right edges align.
            mPopupWindow.showAtLocation(mParentView, Gravity.NO_GRAVITY, arr1[0] + mParentView.getWidth() - startp, arr1[1] + mParentView.getHeight());

        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Maps the clicked row to its index and notifies the listener before dismissing; it dismisses
     * even without a listener.
     */
    private OnMultiClickListener mClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            int pos = mPosition;
            if (id == R.id.year_picker_txt1) {
                pos = 0;
            } else if (id == R.id.year_picker_txt2) {
                pos = 1;
            } else if (id == R.id.year_picker_txt3) {
                pos = 2;
            }
            if (mListener != null) {
                mListener.onItemClick(pos);
            }
            mPopupWindow.dismiss();
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public abstract static class OnItemClickListener {
        public abstract void onItemClick(int position);
    }
}
