package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.dramerio.BasePlayerActivity;
import com.dramerio.http.ComParams;
import com.dramerio.http.entity.CloudPlayerReq;
import com.dramerio.library.view.R;
import com.dramerio.model.event.activity.EventCenterCreateActivityV3;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.store.model.interf.IUploadPicCallback;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.VideoMirrorEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ImageUtil;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ErrorUtils;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_fanlin StorePlayerActivity";

    public IStoreToken mIStoreToken;
    private IStoreChannel mIStoreChannel;

    public String deviceAutoID, storeID, channelID;
    public FigureItemEntity mHumanoidItem;
    public UluPlayerView mUluPlayerView;
    public boolean mIsPlaying = false;
    private boolean mIsRealPlay = true;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    public long mSecondsDate;
    private boolean mHideTrade;
    private String mAbnormalTradeId = "";
    CustomDialogCommon mRotationDialog;
    private VideoMirrorEntity.VideoMirrorBean mVideoMirrorBean;

    public enum SnapType {
        Event_Create, Event_Humanoid
    }

    /**
     * Builds the cloud playback URL. The start is the selected date plus the time of day, both in
     * milliseconds, divided down to seconds. For example, 1700000000000 + 36000000 gives
     * "1700036000". The end is always the current time in seconds, so playback runs from the
     * chosen moment up to now.
     */
    private String getCloudUrl() {
        CloudPlayerReq cloudPlayerReq = new CloudPlayerReq();
        cloudPlayerReq.setChannel_id(channelID);
        // Without a token the device_id parameter stays whatever CloudPlayerReq holds by default,
        // but the URL is still built.
        if (mIStoreToken != null) {
            cloudPlayerReq.setDevice_id(mIStoreToken.getLive().getDeviceID());
        }
        cloudPlayerReq.setStart_time("" + (mSecondsDate + mSecondsTime) / 1000L);
        cloudPlayerReq.setEnd_time("" + System.currentTimeMillis() / 1000L);
        // The sign is URL-encoded before being appended, because it may contain characters that
        // would otherwise break the query string.
        String sign = URLEncoder.encode(cloudPlayerReq.getSign());
        String url = ComParams.URL.cloud_play + "?device_id=" + cloudPlayerReq.getDevice_id() + "&channel_id=" + cloudPlayerReq.getChannel_id()
                + "&start_time=" + cloudPlayerReq.getStart_time() + "&end_time=" + cloudPlayerReq.getEnd_time() + "&sign=" + sign;
        L.i(TAG, "play_video_url: " + url);
        return url;
    }

    /**
     * Takes a screenshot, watermarks it unless cloud patrol is on, previews it, uploads it, then
     * reports the capture time.
     */
    private void snap() {
        String screenShotName = com.dramerio.model.thridpart.utils.DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), screenShotName);
        boolean bResult = mUluPlayerView.getScreenShot(file.getAbsolutePath(), mIStoreChannel.getStoreName());
        // snapTrade runs before bResult is checked, so it is reached even when the screenshot call
        // returns false.
        snapTrade(file, true);
        if (bResult) {
            if (!OtherConfigUtils.getInstance().isCloudPatrol(this)) {
                try {
                    Bitmap bitmapContent = BUtils.createBitmap(file.getAbsolutePath(), 0);
                    InputStream inputStream = null;
                    try {
                        inputStream = mContext.getAssets().open("jietu_shuiyin.png");// 水印图标
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Bitmap bmWaterFace = BitmapFactory.decodeStream(inputStream);
                    // The watermark is sized for a 1280-wide frame and only ever shrinks. A
                    // 640-wide capture scales it by 640/1280 = 0.5. Frames 1280 or wider keep it
                    // at full size.
                    if (bitmapContent.getWidth() < 1280) {
                        bmWaterFace = BUtils.scale(bmWaterFace, bitmapContent.getWidth() * 1.0F / 1280.0F);
                    }
                    // This overwrites the captured file with the watermarked image, so the preview
                    // and upload below read the watermarked version.
                    BUtils.storePic(ImageUtil.createWaterMaskRightTop(this, bitmapContent, bmWaterFace, 0, 0), file.getAbsolutePath());
                    if (!bmWaterFace.isRecycled()) {
                        bmWaterFace.recycle();
                    }
                    if (!bitmapContent.isRecycled()) {
                        bitmapContent.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showSnap(BUtils.createBitmap(file.getAbsolutePath(), 200), new Intent(mContext, UserPictureActivity.class));
            // Upload credentials are fetched lazily once and cached in AppMgrUtils. If that
            // request fails, the shot is not uploaded.
            if (AppMgrUtils.getInstance().getUPYun() == null) {
                CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                    @Override
                    public void onStoreDefaultSuccess(IUPYun iUPYun) {
                        AppMgrUtils.getInstance().setUPYun(iUPYun);
                        uploadPic(file, screenShotName);
                    }

                    @Override
                    public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
                        showToast(R.string.store_player_shot_failed);
                    }
                });
            } else {
                uploadPic(file, screenShotName);
            }

            // 上报截图日志：实时预览与录播回放使用不同的截图时间
            StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
                @Override
                public void onSuccess(String timestamp) {
                    // The server returns seconds. They are multiplied by 1000 to get the
                    // milliseconds the logger receives.
                    long intimestamp = Long.parseLong(timestamp) * 1000;
                    if (mIStoreChannel == null) {
                        return;
                    }
                    // Live view reports the server time as both the shot time and the report time.
                    // Playback reports the recorded position instead, which is the stream start
                    // plus the player progress.
                    if (mIsRealPlay) {
                        // 实时预览
                        LoggerManager.getInstance().ReportScreenShotOperation("screenshot", intimestamp, intimestamp,
                                mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                    } else {
                        // 录播回放
                        LoggerManager.getInstance().ReportScreenShotOperation("screenshot", updateStartTime() + mUluPlayerView.getPlayerProgress(), intimestamp,
                                mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                    }
                }

                @Override
                public void onFaild() {
                    Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * After the file reaches UPYun, the server is told about it only when an RTMP channel or a
     * live token channel is available. Otherwise the upload stays unregistered and the gallery is
     * not refreshed.
     */
    private void uploadPic(final File file, final String screenShotName) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), screenShotName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                if (supportRtmp() || (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getChannel_id() != null)) {
                    Map<String, String> submitValues = new HashMap<>();
                    if (OtherConfigUtils.getInstance().isPrivateCloud(mContext)) {
                        submitValues.put("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                        submitValues.put("pic_name", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                        L.i("hb-4", "私有云云环境文件名：=" + UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                    } else {
                        submitValues.put("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                        submitValues.put("pic_name", screenShotName);
                    }
                    L.i("hb-4", "UPYunUtils.URL=" + UPYunUtils.URL);
                    L.i("hb-4", "bucket=" + UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                    submitValues.put("capacity", "" + file.getTotalSpace());
                    submitValues.put("device_auto_id", deviceAutoID);
                    // The channel comes from the store channel in RTMP mode and from the live
                    // token otherwise, matching the condition checked above.
                    if (supportRtmp()) {
                        submitValues.put("channel_id", mIStoreChannel.getChannelID());
                    } else {
                        submitValues.put("channel_id", mIStoreToken.getLive().getChannel_id());
                    }
                    submitValues.put("store_id", storeID);
                    submitValues.put("visit_time", "" + System.currentTimeMillis());
                    // "1" marks a shot taken during live view and "0" one taken during playback.
                    submitValues.put("type", mIsRealPlay ? "1" : "0");
                    submitValues.put("pic_type", "2");
                    CStoreManager.getInstance().requestUploadShotPic(submitValues, new IUploadPicCallback<String>() {
                        @Override
                        public void onUploadPicSuccess(String s) {
                            showToast(R.string.store_player_shot_success);
                        }

                        @Override
                        public void onUploadPicFailed(VolleyEntity volleyEntity) {
                            // The suffixes E:0x02 (UPYun upload) and E:0x03 (server registration)
                            // tell the two failure points apart in the same toast.
                            showToast(getString(R.string.store_player_shot_failed) + " E:0x03");
                        }
                    });
                    updateToRefreshGallery(file.getAbsolutePath());
                }
            }

            @Override
            public void onFail() {
                showToast(getString(R.string.store_player_shot_failed) + " E:0x02");
                updateToRefreshGallery(file.getAbsolutePath());
            }
        });
    }

    /**
     * Returns a new bitmap the size and config of the first, with the second drawn over it at the
     * top-left corner. Neither input is recycled.
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0, 0, null);
        return bitmap;
    }

    /**
     * Returns a 200-scaled screenshot, or null when the permission check returns true, nothing is
     * playing, or the capture fails.
     */
    public Bitmap getSnap() {
        if (queryPhoneCameraPermission()) {
            return null;
        }
        if (mIsPlaying) {
            String screenShotName = com.dramerio.model.thridpart.utils.DateUtils.getInstance().createTimeStrFileName() + ".jpg";
            File file = F.createNewFile(F.getScreenShotFile(), screenShotName);
            boolean bResult = mUluPlayerView.getScreenShot(file.getAbsolutePath(), mIStoreChannel.getStoreName());
            if (bResult) {
                return BUtils.createBitmap(file.getAbsolutePath(), 200);
            }
        } else {
            showToast(R.string.info_store_player_noscreen);
        }
        return null;
    }

    /**
     * Saves the merged bitmap to a timestamped file and uploads it. Only on success does it go on
     * to event creation, so a failed upload never opens the event screen.
     */
    public void uploadPicToUPYun(Bitmap mergeBitmap, final SnapType type) {
        String screenShotName = com.dramerio.model.thridpart.utils.DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), screenShotName);
        BUtils.storePic(mergeBitmap, file.getAbsolutePath(), false);
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), screenShotName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                jumpCreateEventActivity(screenShotName, file, type);
            }

            @Override
            public void onFail() {
                Toast.makeText(mContext, R.string.event_cropper_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both branches first check that widget 1000067 is active for the store before building the
     * event picture. The loading view shown here is hidden in every callback.
     */
    private void jumpCreateEventActivity(final String screenShotName, final File file, SnapType type) {
        final IShotPicture iShotPicture = new CShotPicture();
        switch (type) {
            case Event_Create:
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_ids", mIStoreChannel.getStoreId());
                nameValueUtils.put("widget_id", "1000067");
                showViewStubLoading();
                StoreManager.getInstance().check_store_widget(nameValueUtils, new BaseIF<CheckStoreWidgetEntity>() {
                    @Override
                    public void onSuccess(CheckStoreWidgetEntity entity) {
                        hideViewStubLoading();
                        boolean isValid = false;
                        // A null or empty response counts as expired. Only the first item is
                        // consulted, and only the exact string "0" means valid.
                        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
                            isValid = "0".equals(entity.data.items.get(0).is_widget_expired);
                        }
                        if (isValid) {
                            iShotPicture.setStoreID(mIStoreChannel.getStoreId());
                            iShotPicture.setStoreName(mIStoreChannel.getStoreName());
                            iShotPicture.setChannelName(mIStoreChannel.getAlias());
                            iShotPicture.setChannel(mIStoreChannel.getChannelID());
                            iShotPicture.setCreateTime(DateUtils.UTC2TimeString(mSecondsDate + mSecondsTime));
                            iShotPicture.setDeviceAutoID(mIStoreChannel.getDeviceAutoId());
                            // Hidden-trade events use pic type 12 with the abnormal trade id and
                            // go straight to createEventAction. Ordinary snaps use type 5 and the
                            // standard event-create route.
                            if (mHideTrade) {
                                iShotPicture.setPicType(String.valueOf(12));
                                iShotPicture.setTradeId(mAbnormalTradeId);
                            } else {
                                iShotPicture.setPicType(String.valueOf(5));
                            }
                            L.d("fanlin", "创建事件");
                            // The picture path and URL are split here the same way as in
                            // uploadPic. The private-cloud URL already names the file, while the
                            // public URL gets the file name appended.
                            if (OtherConfigUtils.getInstance().isPrivateCloud(StorePlayerActivity.this)) {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                                iShotPicture.setUrl(UPYunUtils.URL);
                            } else {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                                iShotPicture.setUrl(UPYunUtils.URL + "/" + screenShotName);
                            }
                            iShotPicture.setCloudType("2");
                            // Capacity is divided by 1024 here, whereas uploadPic sends the raw
                            // value.
                            iShotPicture.setCapacity("" + file.getTotalSpace() / 1024);
                            if (mHideTrade) {
                                createEventAction(iShotPicture);
                            } else {
                                ModuleMgrUtils.getInstance().onJumpActivityToEventCreate(StorePlayerActivity.this, iShotPicture);
                            }
                        } else {
                            showContent(StorePlayerActivity.this, R.string.comm_no_store_widget);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                        hideViewStubLoading();
                        ErrorUtils.showEventError(StorePlayerActivity.this, error);
                    }
                });
                break;
            // Humanoid alarms take store, channel and time from mHumanoidItem rather than the
            // current channel, so mHumanoidItem must be set before this type is used.
            case Event_Humanoid:
                NameValueUtils nameValueUtilsr = new NameValueUtils();
                nameValueUtilsr.put("store_ids", mHumanoidItem.store_id);
                nameValueUtilsr.put("widget_id", "1000067");
                showViewStubLoading();
                StoreManager.getInstance().check_store_widget(nameValueUtilsr, new BaseIF<CheckStoreWidgetEntity>() {
                    @Override
                    public void onSuccess(CheckStoreWidgetEntity entity) {
                        hideViewStubLoading();
                        boolean isValid = false;
                        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
                            isValid = "0".equals(entity.data.items.get(0).is_widget_expired);
                        }
                        if (isValid) {
                            iShotPicture.setStoreID(mHumanoidItem.store_id);
                            iShotPicture.setStoreName(mHumanoidItem.store_name);
                            iShotPicture.setChannelName(mHumanoidItem.alias);
                            iShotPicture.setChannel(mHumanoidItem.channel_id);
                            iShotPicture.setCreateTime(mHumanoidItem.alarm_time);
                            iShotPicture.setDeviceAutoID(mHumanoidItem.device_auto_id);
                            // Pic type 10 marks a humanoid-alarm event and carries the alarm id.
                            iShotPicture.setPicType(String.valueOf(10));
                            iShotPicture.setHumanoidAlarmId(mHumanoidItem.id);
                            L.d("fanlin", "人形告警创建事件，告警id=" + mHumanoidItem.id);
                            if (OtherConfigUtils.getInstance().isPrivateCloud(StorePlayerActivity.this)) {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                                iShotPicture.setUrl(UPYunUtils.URL);
                            } else {
                                iShotPicture.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                                iShotPicture.setUrl(UPYunUtils.URL + "/" + screenShotName);
                            }
                            iShotPicture.setCloudType("2");
                            iShotPicture.setCapacity("" + file.getTotalSpace() / 1024);
                            ModuleMgrUtils.getInstance().onJumpActivityToEventCreate(StorePlayerActivity.this, iShotPicture);
                        } else {
                            showContent(StorePlayerActivity.this, R.string.comm_no_store_widget);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                        hideViewStubLoading();
                        ErrorUtils.showEventError(StorePlayerActivity.this, error);
                    }
                });
                break;
        }
    }

    /**
     * Opens the event-creation screen, request code 100, only when function 10001005 is granted.
     * Otherwise it shows a no-permission toast.
     */
    private void createEventAction(final IShotPicture iShotPicture) {
        EventMgrUtils.getInstance().getPermissionFactory().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean bol) {
                hideViewStubLoading();
                if (bol) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("jump_extra", iShotPicture);
                    startActivityForResult(new Intent(mContext, EventCenterCreateActivityV3.class).setFlags(1).putExtras(bundle), 100);
                } else {
                    Toast.makeText(mContext, com.dramerio.model.event.R.string.event_permission_none, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showRotationDialog() {
        // The dialog is built once and reused, so its listeners are attached only on the first
        // call.
        if (mRotationDialog == null) {
            mRotationDialog = new CustomDialogCommon(this);
            mRotationDialog.setMessage(getString(R.string.str_rotation_msg));
            mRotationDialog.setOnLeftClickListener(getString(R.string.comm_cancel), new CustomDialogCommon.OnLeftClickListener() {
                @Override
                public void onClick() {
                    mRotationDialog.dismiss();
                }
            });
            mRotationDialog.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogCommon.OnRightClickListener() {
                @Override
                public void onClick() {
                    mRotationDialog.dismiss();
                    // The mirror request runs after the dialog is dismissed, using the
                    // mVideoMirrorBean loaded by rotation().
                    setVideoMirrorReq();
                }
            });
        }
        mRotationDialog.show();
        mRotationDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Loads the current mirror state before asking for confirmation. A response without data keeps
     * any previously loaded bean.
     */
    public void rotation() {
        if (queryPhoneCameraPermission()) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
        nameValueUtils.put("channel", mIStoreChannel.getChannelID());
        showViewStubLoading();
        DeviceManager.getInstance().getVideoMirrorReq(nameValueUtils, new BaseIF<VideoMirrorEntity>() {
            @Override
            public void onSuccess(VideoMirrorEntity videoMirrorEntity) {
                hideViewStubLoading();
                if (videoMirrorEntity != null && videoMirrorEntity.data != null) {
                    mVideoMirrorBean = videoMirrorEntity.data;
                }
                showRotationDialog();
            }

            // When the device state cannot be fetched, rotation falls back to the local camera
            // instead of showing the dialog.
            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                rotationLocalCamera();
            }
        });
    }
}
