/*
 * Shows a list of rate strings in a popup placed over a parent view, as wide as a given rate
 * TextView and as tall as the parent. The constructor inflates the list layout, wraps it in a
 * PopupWindow and attaches a PopupRateAdapter. Callers supply the rates through updateRateDatas
 * and show the popup with the current stream type. Before each show, initPopupWidthAndHeight reads
 * the view sizes and the rate view's screen position again. A tap on an item dismisses the popup
 * and reports the tapped rate string and its position to the OnPopupClickListener. Dismissal is
 * also reported through onDismiss.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.view.adapter.PopupRateAdapter;

public class PlayerRateSelectorPopupWindow extends BasePopupWindow implements AdapterView.OnItemClickListener {

    private View mParent;
    private TextView mRateView;
    private View mViewContent;
    private ListView mListView;
    private PopupRateAdapter mRateAdapter;

    private PopupWindow mPopupWindow;
    /**
     * Holds the rate view's screen x and y, refreshed on each show. The x value is used as the
     * popup's horizontal offset.
     */
    private int[] mTvLocations = new int[2];


    private String[] mRatesArrays;
    private OnPopupClickListener mPopupListener;

    public PlayerRateSelectorPopupWindow(Context context, View parent, TextView rateView) {
        super(context);
        this.mParent = parent;
        this.mRateView = rateView;
        initViews();
        // initViews must run first, because the PopupWindow wraps mViewContent.
        initPopup();
        fillAdapter();
    }

    private void initViews() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_store_videorate_popup, null);

        mListView = (ListView) mViewContent.findViewById(R.id.lv_store_videoplay_popup);
        mListView.setOnItemClickListener(this);
    }

    private void initPopup() {
        // These sizes come from the views at construction time. initPopupWidthAndHeight sets them
        // again before every show.
        mPopupWindow = new PopupWindow(mViewContent, mRateView.getWidth(), mParent.getHeight(), false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one an item tap causes.
                if (mPopupListener != null) {
                    mPopupListener.onDismiss();
                }
            }
        });
    }

    private void fillAdapter() {
        mRateAdapter = new PopupRateAdapter(mContext);
        mListView.setAdapter(mRateAdapter);
    }

    private void registListener() {

    }

    public void updateRateDatas(String[] rates) {
        // The array is kept so a tapped position can be mapped back to its rate string, so the
        // adapter rows must keep the same order.
        mRatesArrays = rates;
        mRateAdapter.addRateToArrays(rates);
    }
    public void updateRateDatas(String[] rates, boolean bShowOverrideValueView) {
        updateRateDatas(rates);
        mRateAdapter.updateOverrideValue(bShowOverrideValueView);
    }

    @Override
    public void initPopupWidthAndHeight() {
        int location[] = new int[2];
        mParent.getLocationOnScreen(location);
        mPopupWindow.setWidth(mRateView.getWidth());
        mPopupWindow.setHeight(mParent.getHeight());
        mRateView.getLocationOnScreen(mTvLocations);
        L.d("ratepopup", "mTvLocations.1:" + mTvLocations[0] + ", mTvLocations.1:" + mTvLocations[1]);
    }

    public void showPopupWindow(String curStreamType) {
        initPopupWidthAndHeight();
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            L.d("ratepopup", "mParent.h:" + mParent.getHeight() + ", mListView.h:" + mListView.getHeight() + ", mRateView.h:" + mRateView.getHeight());
            // A y offset of minus the parent's height moves the popup from the parent's bottom
            // edge up to its top, so it covers the parent vertically. For example, with a parent
            // 120 px tall, yoff is -120.
            mPopupWindow.showAsDropDown(mParent, mTvLocations[0], -mParent.getHeight());
        }
        // The adapter is refreshed with the current stream type even when the popup was already
        // showing.
        mRateAdapter.updateAdapter(curStreamType);
    }

    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnPopupClickListener(OnPopupClickListener popupListener) {
        mPopupListener = popupListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first means the listener receives onDismiss before onPopupRateClick.
        hidePopupWindow();
        if (mPopupListener != null) {
            // updateRateDatas must have been called beforehand, and the position indexes
            // mRatesArrays directly.
            mPopupListener.onPopupRateClick(mRatesArrays[position], position);
        }
    }
}
