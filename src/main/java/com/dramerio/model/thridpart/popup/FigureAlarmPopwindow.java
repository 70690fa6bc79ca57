/*
 * Shows a full-screen bottom popup for one figure alarm, with store and alias text, the first
 * snapshot and the alarm time. updateData clears the results of the previous alarm and starts
 * three asynchronous lookups: the store's channels (matched to the alarm's device and channel),
 * the alarm detail by id, and the store list used for the name text. When the look button is
 * tapped, the popup dismisses, and 400 ms later a player opens only if both the channel and the
 * detail have arrived by then. As with the face popup, showPopupWindow must run before updateData,
 * because that is where the view fields are assigned.
 */
package com.dramerio.model.thridpart.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IFigureAlarm;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.common.FigureAlarmBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.List;

public class FigureAlarmPopwindow {
    private ImageView cacheImageView;
    private TextView tvStoreInfo;
    private TextView tvAlarmTime;
    private TextView tvLook;
    private PopupWindow popupWindow;
    private View contentView;
    public boolean isShow = false;
    private BaseActivity context;
    private ImageView imgClose;
    DisplayImageOptions options;
    /**
     * Filled by the alarm-detail callback; it stays null until that callback runs or if the
     * request fails.
     */
    private FigureAlarmDetailEntity figureAlarmDetailEntity;
    /**
     * The channel that matches the alarm's device and channel ids; it stays null until the channel
     * callback finds a match.
     */
    private IStoreChannel storeChannel;

    public FigureAlarmPopwindow(BaseActivity context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.figure_popwindow, null);
        popupWindow = new PopupWindow(contentView, DeviceUtils.getInstance().getWidth(context), DeviceUtils.getInstance().getHeight(context));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture()) // resource or drawable
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture()) // resource or drawable
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture()) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns without changes when the bean or its relation is null, because every later step
     * reads relation fields.
     */
    public void updateData(FigureAlarmBean figureAlarmBean) {
        if (figureAlarmBean == null || figureAlarmBean.relation == null) {
            return;
        }
        // Both are reset so that a look tap for this alarm can never open the channel or detail of
        // the previous alarm.
        storeChannel = null;
        figureAlarmDetailEntity = null;
        requestData(figureAlarmBean);
        // Builds "storeName-alias" from the first store: store "S" with alias "A" gives "S-A", an
        // empty store name gives "A", and an empty alias gives "S-".
        CStoreManager.getInstance().deliveryStoreList(figureAlarmBean.relation.store_id, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> iStoreList) {
                StringBuffer stringBuffer = new StringBuffer();
                L.i("hb-2", "figure list.is null? " + (iStoreList == null));
                L.i("hb-2", "figure list.size() " + (iStoreList != null ? iStoreList.size() : 0));
                // With no store, only the alias is shown, and "--" is shown if setting it throws.
                if (iStoreList == null || iStoreList.size() == 0) {
                    try {
                        tvStoreInfo.setText(figureAlarmBean.relation.alias);
                    } catch (Exception e) {
                        tvStoreInfo.setText("--");
                    }
                } else {
                    // Only the first store in the list is used for the name.
                    String storeName = iStoreList.get(0).getStoreName();
                    if (!TextUtils.isEmpty(storeName)) {
                        stringBuffer.append(storeName);
                        stringBuffer.append("-");
                    }
                    String storeInfo = "";
                    if (figureAlarmBean != null && figureAlarmBean.relation != null) {
                        if (figureAlarmBean.relation.alias != null && ! TextUtils.isEmpty(figureAlarmBean.relation.alias)) {
                            stringBuffer.append(figureAlarmBean.relation.alias);
                        }
                    }
                    storeInfo = stringBuffer.toString();
                    tvStoreInfo.setText(storeInfo);
                }
            }
        });
        if (figureAlarmBean.images != null && figureAlarmBean.images.length > 0) {
            String url = figureAlarmBean.images[0];
            // Strips backslashes and double quotes, so \"a\/b.jpg\" becomes a/b.jpg; only the
            // first image is shown.
            url = url.replaceAll("\\\\", "").replaceAll("\"", "");
            ImageLoaderUtils.getUniversalImageloader(context).displayImage(url, cacheImageView, options);
        } else
            ImageLoaderUtils.getUniversalImageloader(context).displayImage("drawable://" + AppMgrUtils.getInstance().getCachePicture(), cacheImageView, options);
        // Unlike the face popup, the alarm time is set as received, with no "--" fallback.
        tvAlarmTime.setText(figureAlarmBean.relation.alarm_time);
    }

    private void requestData(FigureAlarmBean figureAlarmBean) {
        if (figureAlarmBean == null || figureAlarmBean.relation == null)
            return;
        //查询通道信息
        CStoreManager.getInstance().requestStoreChannel(figureAlarmBean.relation.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                // Stores the matching channel, or null when none matches, so the look button then
                // does nothing.
                storeChannel = getStoreChannel(iStoreChannels, figureAlarmBean);
            }

            // On failure storeChannel stays null and the player cannot open.
            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {

            }
        });
        //查询报警信息
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The alarm detail is looked up by the relation's id.
        nameValueUtils.put("id", figureAlarmBean.relation.id);
        FigureManager.getInstance().queryAlarmDetail(nameValueUtils, new IFigureAlarm<FigureAlarmDetailEntity>() {
            @Override
            public void onFigureAlarmSuccess(FigureAlarmDetailEntity entity) {

                figureAlarmDetailEntity = entity;
            }

            @Override
            public void onFigureAlarmFailed(VolleyEntity volleyEntity) {
                // A failed lookup is only logged; figureAlarmDetailEntity stays null and blocks
                // the player.
                L.i("hb-20", "报警详情查询失败！");
            }
        });
    }

    /**
     * Scans the list in order and returns the first channel whose device auto id and channel id
     * both equal the alarm's. It returns null for a null or empty list, a null bean, or no match.
     * equals is called on the channel's values, so those getters must return non-null values.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> iStoreChannels, FigureAlarmBean bean) {
        IStoreChannel storeChannel = null;
        if (iStoreChannels == null || iStoreChannels.size() == 0 || bean == null)
            return storeChannel;
        for (int i = 0; i < iStoreChannels.size(); i++) {
            if (iStoreChannels.get(i).getDeviceAutoId().equals(bean.relation.device_auto_id) && iStoreChannels.get(i).getChannelID().equals(bean.relation.channel_id)) {
                storeChannel = iStoreChannels.get(i);
                break;
            }
        }
        return storeChannel;
    }

    /**
     * The listeners here read the fields at click time, so they act on whatever updateData set
     * most recently.
     */
    public void showPopupWindow() {
        if (null != popupWindow && null != contentView) {
            cacheImageView = (ImageView) contentView.findViewById(R.id.civ_message_item_image);
            tvStoreInfo = (TextView) contentView.findViewById(R.id.tvStoreInfo);
            tvAlarmTime = (TextView) contentView.findViewById(R.id.tvAlarmTime);
            tvLook = (TextView) contentView.findViewById(R.id.tvLook);
            imgClose = (ImageView) contentView.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShow = false;
                    popupWindow.dismiss();
                }
            });
            tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShow = false;
                    popupWindow.dismiss();
                    // The Handler binds to the looper of the clicking thread, so the runnable runs
                    // on the UI thread 400 ms after the dismiss.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check happens when the runnable runs, not at the tap, so results
                            // that arrive within the 400 ms still count.
                            if (storeChannel != null && figureAlarmDetailEntity != null && figureAlarmDetailEntity.data != null) {
                                // Opens the player with play type 2, the matched channel as its
                                // key and the alarm detail data.
                                new StorePlayerBuilder(context).putPlayType(2).putPlayKey(storeChannel).putHumanoidItem(figureAlarmDetailEntity.data).builder();
                            }
                        }
                    }, 400);
                }
            });
            // isShow is set before the window is shown. Dismissing through an outside touch or the
            // back key does not clear it.
            isShow = true;
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStye);//设置弹窗的动画效果
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置popupWindow显示在底部的位置
        }
    }
}
