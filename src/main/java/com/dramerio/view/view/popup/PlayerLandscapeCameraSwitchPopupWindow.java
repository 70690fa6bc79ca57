/*
 * Shows a full-screen landscape panel listing a store's channels, with organization, store and
 * current channel names passed to the adapter, on top of BasePopupWindow. The constructor inflates
 * the content and creates the window sized to the display, then builds the adapter, then wires the
 * views, in that order. A tapped channel is reported with its position through the listener, which
 * is set separately, and the panel then closes. Data refreshes are applied only while the panel is
 * showing.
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
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.adapter.PlayerLandscapeCameraSwitchPopupWindowAdapter;

import java.util.List;

public class PlayerLandscapeCameraSwitchPopupWindow extends BasePopupWindow {

    private PlayerLandscapeCameraSwitchPopupWindowAdapter mAdapter;
    private ListView mListView;
    private OnPopupClickListener mPopupListener;

    public PlayerLandscapeCameraSwitchPopupWindow(Context context, String orgName, String storeName,
                                                  String curChannelName, List<IStoreChannel> listChannels) {
        super(context);

        // Must run first: initViews uses mViewContent and mPopupWindow, which this step creates,
        // and the adapter it attaches is built in between.
        initPopup();

        mAdapter = new PlayerLandscapeCameraSwitchPopupWindowAdapter(mContext, orgName, storeName, curChannelName, listChannels);

        initViews();

    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.player_v3_popup_camera_switch_landscape, null);

        // Sizes the window to the Activity's display in pixels, so the context must be an
        // Activity; any other context fails the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        makePopupWindow(dm.widthPixels, dm.heightPixels, false);

    }

    private void initViews() {

        // Tapping the left area calls the listener's onDismiss without a null check, so a listener
        // is expected to be set before the panel is shown.
        mViewContent.findViewById(R.id.player_v3_popup_camera_switch_landscape_left_rly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupListener.onDismiss();
                mPopupWindow.dismiss();
            }
        });

        mListView = (ListView) mViewContent.findViewById(R.id.player_v3_popup_camera_switch_landscape_listview);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null check is made here, so with no listener set, an item tap only closes the
                // panel.
                if (mPopupListener != null) {
                    mPopupListener.onPopupChannelClick((IStoreChannel)mAdapter.getItem(position), position);
                }

                mPopupWindow.dismiss();
            }
        });

        // Animation style 0 turns off the window animation; focusable plus outside touch lets the
        // back key or an outside touch close it.
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Shows the panel only when it is not already showing, so repeated calls do not open
            // it twice. It is anchored to its own content with right gravity and no offset.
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

    public void updateCameraSwitchPopupWindow(String orgName, String storeName, String selectedChannelName,
                                              List<IStoreChannel> listChannels) {
        // Updates that arrive while the panel is hidden are dropped; the adapter keeps the data it
        // was created with.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mAdapter != null) {
                mAdapter.updateAdapter(orgName, storeName, selectedChannelName, listChannels);
            }
        }
    }

}
