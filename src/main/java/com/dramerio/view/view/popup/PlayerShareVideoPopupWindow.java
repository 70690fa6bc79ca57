/*
 * Holds the device id, channel id and alias given through its setters, which must be set before
 * showPopupWindow because they go into the token request and the share panel. Each show sends a
 * new request. A panel opens only when the response carries data, and mSharePopup keeps the latest
 * panel so the next show or hidePopupWindow can close it. The share way chosen in the panel is
 * passed on to mCallback.
 */
package com.dramerio.view.view.popup;

import android.content.Context;
import android.widget.Toast;

import com.dramerio.model.store.http.bean.VideoShareTokenEnity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.storelive.popup.SharePopupWindow;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * 分享实时视频：先向服务器申请该通道的分享 token（有效期 SHARE_EXPIRES 秒），
 * 再用分享面板（微信、朋友圈、QQ、QQ空间、二维码）分享带 token 的观看链接。
 */
public class PlayerShareVideoPopupWindow {
    private static final String SHARE_EXPIRES = "3600";
    private static final String SHARE_URL = "https://admin-service.vendor.example/video/video_share_play?share_token=";
    private Context mContext;
    private String device_auto_id;
    private String channel_id;
    private String alias;
    private OnPopupWheelCallback mCallback;
    private SharePopupWindow mSharePopup;

    public PlayerShareVideoPopupWindow(Context context) {
        this.mContext = context;
    }

    public void setDevice_auto_id(String device_auto_id) {
        this.device_auto_id = device_auto_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void addCallback(OnPopupWheelCallback callback) {
        this.mCallback = callback;
    }

    /** surfaceH: 播放画面高度，分享面板铺满其下方的屏幕 */
    public void showPopupWindow(int surfaceH) {
        CStoreManager.getInstance().requestVideoShareToken(device_auto_id, channel_id, SHARE_EXPIRES, new BaseIF<VideoShareTokenEnity>() {
            @Override
            public void onSuccess(VideoShareTokenEnity entity) {
                // A successful response without data opens nothing and shows no message.
                if (entity.getData() == null) {
                    return;
                }
                // Closes the previous panel first, so repeated shows leave at most one open;
                // mSharePopup then refers to the new panel.
                hidePopupWindow();
                // A null alias becomes an empty string; the returned token is appended directly to
                // SHARE_URL.
                SharePopupWindow popup = mSharePopup = new SharePopupWindow(mContext, SHARE_URL + entity.getData().getShare_token(), alias == null ? "" : alias, null);
                popup.addCallback(new SharePopupWindow.OnPopupWheelCallback() {
                    @Override
                    public void onPopupWheelResult(int way) {
                        if (mCallback != null) {
                            // The two trailing arguments are always 0 here.
                            mCallback.onPopupWheelResult(way, 0, 0);
                        }
                    }
                });
                popup.showPopupWindow();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Shows whatever message the failure entity carries, and no panel is opened.
                Toast.makeText(mContext, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing until a successful show has created a panel.
     */
    public void hidePopupWindow() {
        if (mSharePopup != null) {
            mSharePopup.hidePopupWindow();
        }
    }

    public interface OnPopupWheelCallback {
        void onPopupWheelResult(int way, int arg1, int arg2);
    }
}
