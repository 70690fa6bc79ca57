/*
 * Shows a full-screen landscape list of rate options, marking the current rate, using the same
 * BasePopupWindow setup as the landscape channel panel. The constructor inflates the content and
 * creates the window sized to the display, then builds the adapter from the current rate and rate
 * array, then wires the views. A tapped rate is reported as its string and position, and the panel
 * then closes.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.adapter.PlayerLandscapeRateSelectorPopupWindowAdapter;

public class PlayerLandscapeRateSelectorPopupWindow extends BasePopupWindow {

    private ListView mListView;
    private PlayerLandscapeRateSelectorPopupWindowAdapter mAdapter;
    private OnPopupClickListener mPopupListener;

    public PlayerLandscapeRateSelectorPopupWindow(Context context, String curRate, String[] listRates) {
        super(context);

        // Must run before initViews, which relies on the content view and window created here.
        initPopup();

        mAdapter = new PlayerLandscapeRateSelectorPopupWindowAdapter(mContext, curRate, listRates);

        initViews();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.player_v3_popup_rate_selectore_landscape, null);

        // Takes the Activity's display size in pixels for the window, so the context must be an
        // Activity.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        makePopupWindow(dm.widthPixels, dm.heightPixels, false);

    }

    private void initViews() {

        // The close button dismisses without notifying the listener.
        mViewContent.findViewById(R.id.player_v3_popup_selector_rate_landscape_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mListView = (ListView) mViewContent.findViewById(R.id.player_v3_popup_selector_rate_landscape_listview);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopupListener != null) {
                    // Adapter items are read as Strings, taken from the listRates array passed in.
                    mPopupListener.onPopupRateClick((String) mAdapter.getItem(position), position);
                }
                mPopupWindow.dismiss();
            }

        });

        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Shows the panel only if it is not already visible, anchored to its own content with
            // right gravity and no offset.
            mPopupWindow.showAtLocation(mViewContent, Gravity.RIGHT, 0, 0);
        }
    }
    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnPopupClickListener(OnPopupClickListener listener) {
        mPopupListener = listener;
    }

}
