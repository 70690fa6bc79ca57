/*
 * Shows a full-width list of camera channels just below an anchor view, dims the host Activity
 * while it is open, and reports the chosen channel to a SwitchPopupListener. Each showList
 * overload builds a new PopupWindow, list and adapter on every call and marks the current channel
 * as selected. The bindings overload always reports through onSelect(data). The other overload
 * adds the channel's online state when the adapter's mIsUpdateStatus is set. The window sits in a
 * static field, so popupWindowClose, isPopupWindowShow and updatePopupWindow act on whatever the
 * most recent showList call created.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.view.adapter.PlayerCameraSwitchPopupWindowAdapter;

import java.util.List;

public class PlayerCameraSwitchPopupWindow {
    /**
     * Static, so every instance shares it, and each showList call replaces it; an earlier window
     * can then no longer be closed or queried through this class.
     */
    private static PopupWindow popupWindow;
    private static PlayerCameraSwitchPopupWindow sharedInstance;
    private View view;
    private ListView mListView;
    private PlayerCameraSwitchPopupWindowAdapter mAdapter;

    /**
     * Receives the result of one showList call. One onSelect overload is called per selection, and
     * onDismiss follows on every dismissal, including the one that popupWindowClose triggers after
     * a selection.
     */
    public static abstract class SwitchPopupListener {

        public abstract void onSelect(IStoreChannel data);
        /**
         * 带联网状态的选择回调
         *
         * @param data 选中的通道
         * @param isOnline 是否在线
         */
        public abstract void onSelect(IStoreChannel data, boolean isOnline);
        public abstract void onDismiss();
    }

    /**
     * Created lazily on the first call. The constructor is also public, so other instances can
     * exist, but all of them share the static popupWindow.
     */
    public static PlayerCameraSwitchPopupWindow getPopup() {
        if (sharedInstance == null) {
            sharedInstance = new PlayerCameraSwitchPopupWindow();
        }
        return sharedInstance;
    }

    public PlayerCameraSwitchPopupWindow() {

    }

    /**
     * Bindings variant: the bindings go to the adapter, and a tapped item is always reported
     * through the single-argument onSelect, with no online state.
     */
    public void showList(final View parent, final IStoreChannel storeChannel,
                         final List<PosOverlayBindEntity.Bindings> bindings,
                         final SwitchPopupListener fcb,
                         List<IStoreChannel> storeChannels) {
        LayoutInflater localInflater = (LayoutInflater) NewBaseApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = localInflater.inflate(R.layout.popup_view_player_camera_switch, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView = (ListView) view.findViewById(R.id.popup_view_player_camera_switch_listview);
        mAdapter = new PlayerCameraSwitchPopupWindowAdapter(NewBaseApplication.getAppContext(), storeChannel.getStoreId(), bindings, storeChannels);
        mListView.setAdapter(mAdapter);
        // Marks the currently playing channel in the list by its device auto id and channel id.
        mAdapter.updateSelect(storeChannel.getDeviceAutoId(), storeChannel.getChannelID());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                fcb.onSelect((IStoreChannel) mAdapter.getItem(position));
                popupWindowClose();
            }
        });

        // A tap on the content outside the list items reports the channel passed in, so the caller
        // gets its current selection back and the popup closes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fcb.onSelect(storeChannel);
                popupWindowClose();
            }
        });

        // Focusable with a background set and outside touches enabled, so the back key or a touch
        // outside the window dismisses it and the dismiss listener runs.
        popupWindow.setFocusable(true);

        // Clear the default translucent background
        ColorDrawable cd = new ColorDrawable(Color.argb(0, 0, 0, 0));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        // Dims the host Activity to alpha 0.5; the dismiss listener below restores it to 1.
        backgroundAlpaha(parent.getContext(), 0.5f); // 设置屏幕透明度

        // Displaying the popup just below the parent view
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // x is 0 and the width is MATCH_PARENT, so the list spans the screen; y is the anchor's
        // top on screen plus its height. For example, top 300 and height 120 give y = 420.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1]+parent.getHeight());

        // Runs on every dismissal path (item tap, content tap, outside touch, back key,
        // popupWindowClose). It notifies the listener and undims the Activity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fcb.onDismiss();
                backgroundAlpaha(parent.getContext(), 1f);// 恢复屏幕透明度
            }
        });
    }


    /**
     * Variant without bindings: a tapped item is reported together with its online state only when
     * the adapter's mIsUpdateStatus is true at tap time; otherwise it goes through the plain
     * onSelect.
     */
    public void showList(final View parent, final IStoreChannel storeChannel,
                         final SwitchPopupListener fcb, List<IStoreChannel> storeChannels) {
        LayoutInflater localInflater = (LayoutInflater) NewBaseApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = localInflater.inflate(R.layout.popup_view_player_camera_switch, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView = (ListView) view.findViewById(R.id.popup_view_player_camera_switch_listview);
        mAdapter = new PlayerCameraSwitchPopupWindowAdapter(NewBaseApplication.getAppContext(),
                storeChannel.getStoreId(), storeChannels);
        mListView.setAdapter(mAdapter);
        mAdapter.updateSelect(storeChannel.getDeviceAutoId(), storeChannel.getChannelID());

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                IStoreChannel storeChannel = (IStoreChannel) mAdapter.getItem(position);
                if (mAdapter.mIsUpdateStatus) {
                    fcb.onSelect(storeChannel, storeChannel.isOnLine());
                } else {
                    fcb.onSelect(storeChannel);
                }
                popupWindowClose();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fcb.onSelect(storeChannel);
                popupWindowClose();
            }
        });

        popupWindow.setFocusable(true);

        // Clear the default translucent background
        ColorDrawable cd = new ColorDrawable(Color.argb(0, 0, 0, 0));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpaha(parent.getContext(), 0.5f); // 设置屏幕透明度

        // Displaying the popup just below the parent view
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1]+parent.getHeight());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fcb.onDismiss();
                backgroundAlpaha(parent.getContext(), 1f);// 恢复屏幕透明度
            }
        });
    }


    /**关闭窗口*/
    public void popupWindowClose() {
        // Null until the first showList call, so closing before then does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**检查窗口是否显示*/
    public boolean isPopupWindowShow(){
        // Reports false before any showList call; afterwards it reflects only the latest window.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**更新数据*/
    public void updatePopupWindow(IStoreChannel storeChannel,
                                  final List<PosOverlayBindEntity.Bindings> bindings,
                                  List<IStoreChannel> storeChannels){
        // Does nothing before the first showList call. It refreshes the list data using the store
        // id of the given channel but does not change which item is selected.
        if (mAdapter != null){
            mAdapter.updateAdapter(storeChannel.getStoreId(), bindings, storeChannels);
        }
    }

    /**
     * 设置窗口背景透明度
     *
     * @param mContext 所在的Activity
     * @param bgAlpha 透明度
     */
    public void backgroundAlpaha(Context mContext, float bgAlpha) {
        // Contexts that are not an Activity, such as the application context, are skipped, so no
        // dimming or undimming happens for them.
        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Values above 0.99 count as fully opaque and clear the dim flag; for example 1f clears
        // FLAG_DIM_BEHIND and 0.5f adds it.
        if (bgAlpha > 0.99f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The modified attributes only take effect once they are written back to the window.
        mActivity.getWindow().setAttributes(lp);
    }

}
