package com.dramerio.view.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.Gb28181PtzCommonEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.PTZEntity;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.adapter.StorePlayerTitleAdapter;
import com.dramerio.view.fragment.PlayerHumanoidFragment;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.PlayerPTZFragment;
import com.dramerio.view.utils.AlarmImageAreaParse;
import com.dramerio.view.view.popup.PlayerCameraSwitchPopupWindowV2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_devlog StorePlayerActivity";
    public UluSeekTimeBar mSeekViewTimeBar;
    private RelativeLayout mPlayerTopZone;
    public UluPlayerView mUluPlayerView;
    public boolean mIsPlaying = false;
    public int mPlayType = 1;
    public long mSecondsDate;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    private boolean mIsRealPlay = true;
    private PlayerHumanoidFragment mActionHumanoidFragment;
    public PlayerPTZFragment mActionPTZFragment;
    public FigureItemEntity mHumanoidItem;
    private PlayerCameraSwitchPopupWindowV2 mCameraSwitchPopup;
    private boolean mHideTrade;
    private PosTrade mTargetPosTrade;
    public List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevicesAll;
    private StorePlayerTitleAdapter storePlayerTitleAdapter;
    private int mPlay_duration = 0;

    public boolean mIsSupportExchangeCamera = false;
    private boolean mIsLandscape = false;
    public boolean mPTZPermission = false;
    private boolean mSpeedPermission = false;
    public boolean mWholeFramePermission = false;
    private boolean mSDSpeedPermission = false;
    public boolean mSDWholeFramePermission = false;
    public Bitmap mBitmapHumanoid;
    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();
    public PlayerLandscapeFragment mLandscapeFragment;
    private boolean mIsSwitchDevice = false;
    private boolean mIsGetHistory = false;
    private boolean mHaveAudioDevice = false;
    private List<DeviceChannelList.DeviceChannelItem> mAllDeviceChannelList = new ArrayList<>();
    private IStoreChannel mIStoreChannel;
    private String mAbnormalid = "";
    private List<String> mSupportRateList = null;

    /**
     * If the current user holds PTZ control, the "controlled by" label is hidden. Otherwise the
     * label shows the controller's real name, or the user name when the real name is empty.
     */
    private void handlerPTZSuccess(Gb28181PtzCommonEntity entity) {
        if (entity.data != null && entity.data.user_id != null && entity.data.user_id.equals(AppMgrUtils.getInstance().getUserID())) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.GONE);
            }
        } else if (entity.data != null && entity.data.real_name != null) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.VISIBLE);
            }
            String realName = entity.data.real_name;
            if (realName == null || realName.length() == 0) {
                realName = entity.data.user_name;
            }
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setText(getString(R.string.store_player_controller, realName));
            }
        }
    }

    // Directions below 5 pan/tilt the camera; 5 and 6 zoom. A speed of -1 uses the configured step.
    private void requestPTZStart(int dir, int speed) {
        L.d(TAG, "开始云台:" + dir);
        NameValueUtils requestParams = new NameValueUtils();
        // The reference clock is turned off while the camera moves. requestPTZStop turns it back
        // on after a delay.
        setDisableRefClock();
        // The RTMP path addresses the device by serial number over the GB28181 API. Otherwise it
        // uses device_auto_id, and the direction code is sent as "type".
        if (supportRtmp()) {
            requestParams.put("sn", mIStoreChannel.getDeviceSN());
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            if (speed == -1) {
                requestParams.put("speed", PlayerPTZFragment.getBcStep(this));
            } else {
                requestParams.put("speed", speed);
            }
            if (dir < 5) {
                requestParams.put("direction", dir);
                BaseManager.getInstance().requestGb28181_direction_ctl(requestParams, new BaseIF<Gb28181PtzCommonEntity>() {
                    @Override
                    public void onSuccess(Gb28181PtzCommonEntity entity) {
                        handlerPTZSuccess(entity);
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
            } else {
                if (dir == 5) {
                    requestParams.put("zoom", 0);
                } else if (dir == 6) {
                    requestParams.put("zoom", 1);
                }
                BaseManager.getInstance().requestGb28181_zoom_ctl(requestParams, new BaseIF<Gb28181PtzCommonEntity>() {
                    @Override
                    public void onSuccess(Gb28181PtzCommonEntity entity) {
                        handlerPTZSuccess(entity);
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
            }
        } else {
            requestParams.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
            requestParams.put("type", dir);
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            if (speed == -1) {
                requestParams.put("speed", PlayerPTZFragment.getBcStep(this));
            } else {
                requestParams.put("speed", speed);
            }
            BaseManager.getInstance().requestStartPTZ(requestParams);
        }
    }

    /**
     * Stops camera movement using the same addressing scheme as the start request. It then
     * schedules the reference clock to turn back on.
     */
    public void requestPTZStop() {
        L.d(TAG, "结束云台");
        NameValueUtils requestParams = new NameValueUtils();
        if (supportRtmp()) {
            requestParams.put("sn", mIStoreChannel.getDeviceSN());
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            BaseManager.getInstance().requestGb28181_ptz_stop(requestParams, new BaseIF<Gb28181PtzCommonEntity>() {
                @Override
                public void onSuccess(Gb28181PtzCommonEntity entity) {
                    L.d(TAG, "结束云台Gb28181_ptz_stop成功!");
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    L.d(TAG, "结束云台Gb28181_ptz_stop失败");
                }
            });
        } else {
            requestParams.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
            requestParams.put("channel_id", mIStoreChannel.getChannelID());
            BaseManager.getInstance().requestStopPTZ(requestParams);
        }
        setEnableRefClock();
    }

    public void setDisableRefClock() {
        if (mUluPlayerView != null) {
            mUluPlayerView.disableRefClock();
        }
    }

    /**
     * Re-enables the reference clock through message 34 after 5 seconds. A pending message is
     * removed first, so repeated stops only restart the delay and never queue it twice.
     */
    public void setEnableRefClock() {
        if (mDelayHandler.hasMessages(34)) {
            mDelayHandler.removeMessages(34);
        }
        mDelayHandler.sendEmptyMessageDelayed(34, 5000);
    }

    /**
     * This is the event-bus form of handlerPTZSuccess for the non-RTMP start request. It acts only
     * when code is "0".
     */
    public void onEventMainThread(PTZEntity entity) {
        L.d(TAG, "PTZ操作成功");
        // getCode() must be non-null, or equals throws before the other checks run.
        if (entity != null && entity.getCode().equals("0") && entity.getData() != null && entity.getData().getUser_id() != null && entity.getData().getUser_id().equals(AppMgrUtils.getInstance().getUserID())) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.GONE);
            }
        } else if (entity != null && entity.getCode().equals("0") && entity.getData() != null && entity.getData().getReal_name() != null) {
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setVisibility(View.VISIBLE);
            }
            String realName = entity.getData().getReal_name();
            if (realName == null || realName.length() == 0) {
                realName = entity.getData().getUser_name();
            }
            if (mActionPTZFragment != null && mActionPTZFragment.controller != null) {
                mActionPTZFragment.controller.setText(getString(R.string.store_player_controller, realName));
            }
        }
    }

    private void parseAlarmImgArea() {
        // The day string uses the device's current date, formatted as yyyy-MM-dd, for example
        // 2000-01-31.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String alarmTime = sdf.format(new Date(System.currentTimeMillis()));
        L.d(TAG, "人形检测列表获取:" + alarmTime);
        NameValueUtils requestParams = new NameValueUtils();
        // Only the first page is requested, with at most 20 records.
        requestParams.put("page_size", 20);//每页记录数
        requestParams.put("page_num", 1);//页码
        requestParams.put("time", alarmTime);
        FigureManager.getInstance().alarm_list(requestParams);
    }


    public void onEventMainThread(FigureEntity entity) {
        L.d(TAG, "人形检测列表获取完成:");
    }

    /**
     * Only humanoid playback, type 2, marks the alarm time on the seek bars. Both branches add the
     * same mark whether or not the alarm falls on the shown date.
     */
    private void setAlarmTime() {
        if (mPlayType == 2) {
            // This needs mHumanoidItem set whenever mPlayType is 2.
            long alarmTime = DateUtils.convertoDate(mHumanoidItem.alarm_time);
            long alarmDate = DateUtils.getDay(alarmTime);
            if (mSecondsDate == alarmDate) {
                mSeekViewTimeBar.addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                mSeekViewTimeBar.invalidate();
                // The landscape seek bar may not exist yet, so it is updated only when present.
                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                    mLandscapeFragment.getSeekBar().invalidate();
                }
            } else {
                mSeekViewTimeBar.addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                mSeekViewTimeBar.invalidate();
                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().addAlarmTime(DateUtils.UTC2Hms(alarmTime));
                    mLandscapeFragment.getSeekBar().invalidate();
                }
            }
        }
    }

    /**
     * Only the single-area callback is used. Its bitmap is kept for the humanoid fragment to draw.
     */
    private void setAlarmBitmap() {
        new AlarmImageAreaParse(this, mHumanoidItem.pic,
                mHumanoidItem.coordinates, new AlarmImageAreaParse.ParseListener() {
            @Override
            public void AreaList(Bitmap pic, List<Bitmap> alarmImgBitmapList) {
            }

            @Override
            public void Area(Bitmap pic) {
                mBitmapHumanoid = pic;
                mActionHumanoidFragment.drawAlarmImg(mBitmapHumanoid);
            }
        });
    }

    /**
     * The popup is created once. The last flag is true when camera exchange is not supported.
     * Later calls only move the selection to the current channel.
     */
    private void showCameraSwitchPopup() {
        if (mCameraSwitchPopup == null) {
            if (mIsSupportExchangeCamera) {
                mCameraSwitchPopup = new PlayerCameraSwitchPopupWindowV2(this, mPlayerTopZone, mIStoreChannel, mPosOverlayBindDevicesAll, mSwitchPopupWindowListener, mStoreChannelList, false);
            } else {
                mCameraSwitchPopup = new PlayerCameraSwitchPopupWindowV2(this, mPlayerTopZone, mIStoreChannel, mPosOverlayBindDevicesAll, mSwitchPopupWindowListener, mStoreChannelList, true);
            }
        } else {
            if (mIsSupportExchangeCamera) {
                mCameraSwitchPopup.updateSelect(mIStoreChannel);
            } else {
                mCameraSwitchPopup.updateSelect(mIStoreChannel);
            }
        }
        mCameraSwitchPopup.showPopupWindow();
    }

    public List<IStoreChannel> getStoreChannelList() {
        return mStoreChannelList;
    }

    /**
     * Clears playback permissions and counters tied to the current channel. mPTZPermission and the
     * rate list are reset separately in switchCamera.
     */
    private void resetStatus() {
        mSpeedPermission = false;
        mWholeFramePermission = false;
        mSDSpeedPermission = false;
        mSDWholeFramePermission = false;
        mPlay_duration = 0;
        mIsGetHistory = false;
    }


    /**
     * Switches playback to another channel. It clears per-channel permissions, speed state and the
     * rate list first, so nothing carries over to the new device.
     */
    public void switchCamera(IStoreChannel entity) {
        resetStatus();
        resetSpeedBtnTxt();
        if (mLandscapeFragment.getControlScaleIsNotNull()) {
            mLandscapeFragment.getControlScale().setChecked(false);
        }
        mPTZPermission = false;
        mSupportRateList = null;
        // Set mIsSwitchDevice only while playing, so the watch-duration report is sent for the
        // channel being left.
        if (mIsPlaying) {
            mIsSwitchDevice = true;
            startReportWatchDuration(true, true);
        } else {
            mIsSwitchDevice = false;
        }
        if (mUluPlayerView != null) {
            if (mHaveAudioDevice) {
                mUluPlayerView.stopAudioPlay();
            }
            // The player is stopped before pending messages 33 and 25 are removed, so no queued
            // callback acts on the old channel.
            mUluPlayerView.stop();
        }
        if (mDelayHandler.hasMessages(33)) {
            mDelayHandler.removeMessages(33);
        }
        if (mDelayHandler.hasMessages(25)) {
            mDelayHandler.removeMessages(25);
        }
        updatePlayZonePTZShow();
        // Types 1 and 3 count as real-time play. Every other type is playback, and in the RTMP
        // branch below it closes the GB28181 video before re-initialising.
        mIsRealPlay = mPlayType == 1 || mPlayType == 3;
        Intent intent = new Intent();
        intent.putExtra("play_type", mPlayType);
        intent.putExtra("com.dramerio.model.thridpart.module.bean.IStoreChannel", entity);
        if (mIsSupportExchangeCamera) {
            intent.putExtra("support_exchange_camera", true);
            intent.putExtra("switch_camera", true);
        } else {
            // Playback types 4 and 5 carry the date, trade details and abnormal id over, so the
            // new camera opens at the same point.
            if (mPlayType == 4 || mPlayType == 5) {
                intent.putExtra("playback_time", mSecondsDate);
                intent.putExtra("switch_camera", true);
                if (mTargetPosTrade != null) {
                    intent.putExtra("extra_trade_details", mTargetPosTrade);
                }
                intent.putExtra("hide_trade", mHideTrade ? 1 : 0);
                intent.putExtra("abnormal_id", mAbnormalid);
            } else if (mPlayType == 6) {
                stop();
                // Type 6 switches to an absolute time of date plus time of day plus 10000. The
                // seconds-named fields are added as they are, with no unit conversion. For
                // example, date 1000000 and time 500 give 1010500.
                intent.putExtra("playback_time", mSecondsDate + mSecondsTime + 10000L);
                intent.putExtra("switch_camera", true);
            }
        }
        // GB28181 heartbeat and loss-rate polling are stopped only if playback was running,
        // because they run only while playing.
        if (supportRtmp()) {
            if (mIsPlaying) {
                startGb28181HeartBeat(false);
                repeatGb28181LossRateGet(false);
            }
            if (mIsRealPlay) {
                initRunData(intent);
            } else {
                requestGb28181CloseVideo(intent);
            }
        } else {
            initRunData(intent);
        }
    }

    /**
     * Refreshes an open popup. In exchange-camera mode, POS overlay bindings are left out.
     */
    private void updateCameraSwitchPopup() {
        if (mCameraSwitchPopup != null && mCameraSwitchPopup.isShowing()) {
            if (mIsSupportExchangeCamera) {
                mCameraSwitchPopup.updatePopupWindow(mIStoreChannel, null, mStoreChannelList);
            } else {
                mCameraSwitchPopup.updatePopupWindow(mIStoreChannel, mPosOverlayBindDevicesAll, mStoreChannelList);
            }
        }
        // The landscape fragment keeps its own popup, which needs its own refresh.
        if (mIsLandscape) {
            if (mLandscapeFragment != null) {
                mLandscapeFragment.updateCameraSwitchPopupWindow();
            }
        }
    }

    /**
     * Turns the raw channel items into IStoreChannel objects that all carry the same store name,
     * then passes them on to merge with phone data.
     */
    private void dealDeviceData(String storeName) {
        List<IStoreChannel> storeChannelList = new ArrayList<>();
        for (DeviceChannelList.DeviceChannelItem item : mAllDeviceChannelList) {
            IStoreChannel storeChannel = new IStoreChannel();
            storeChannel.setChannelID(item.channel_id);
            storeChannel.setDeviceAutoId(item.device_auto_id);
            storeChannel.setLastUpTime(item.create_time);
            storeChannel.setPropertyId(item.property_id);
            storeChannel.setUpLoadRate(item.upload_rate);
            storeChannel.setAlias(item.alias);
            storeChannel.setDeviceFlag(String.valueOf(item.sharedevice_flag));
            storeChannel.setIndex(String.valueOf(item.index));
            storeChannel.setStoreId(item.store_id);
            storeChannel.setDeviceType(String.valueOf(item.device_type_id));
            storeChannel.setDeviceSN(item.device_id);
            storeChannel.setStoreName(storeName);
            storeChannelList.add(storeChannel);
        }
        dealStoreChannelData(storeChannelList);
    }

    private void prepareDealDeviceData() {
        CStoreManager.getInstance().queryStoreNameByStoreId(mIStoreChannel.getStoreId(), new BaseIF<String>() {
            @Override
            public void onSuccess(String name) {
                dealDeviceData(name);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed store-name lookup still builds the channel list, using an empty store
                // name.
                dealDeviceData("");
            }
        });

    }

    private void getChannelsOfCurrentStore() {
        // Index 1 is read rather than 0, so this early return needs at least two entries. It skips
        // the rebuild only when those entries already belong to the current store.
        if (mStoreChannelList != null && mStoreChannelList.size() > 1) {
            // getStoreId() of the cached entry must be non-null here or equals throws.
            if (mStoreChannelList.get(1).getStoreId().equals(mIStoreChannel.getStoreId())) {
                return;
            }
        }
        if (mAllDeviceChannelList != null && mAllDeviceChannelList.size() > 0) {
            prepareDealDeviceData();
        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("store_id", mIStoreChannel.getStoreId());
            nameValueUtils.put("with_offline_time", 1);

            HomePageManager.getInstance().requestFastDeviceChannelList(nameValueUtils, new BaseIF<DeviceChannelList>() {
                @Override
                public void onSuccess(DeviceChannelList deviceChannelList) {
                    if (deviceChannelList == null || deviceChannelList.data == null || deviceChannelList.data.size() <= 0) {
                        dealNoDataFunc();
                    } else {
                        // Sort by the numeric index so the channel list keeps the server's display
                        // order before any filtering.
                        Collections.sort(deviceChannelList.data, (DeviceChannelList.DeviceChannelItem item1, DeviceChannelList.DeviceChannelItem item2) -> Integer.compare(item1.index, item2.index));
                        for (DeviceChannelList.DeviceChannelItem device : deviceChannelList.data) {
                            if (Integer.valueOf("2").intValue() == device.device_type_id) {
                                if (TextUtils.isEmpty(device.channel_id)) {
                                    continue;
                                }
                            }
                            // A channel with an empty channel_id is skipped for every device type,
                            // so the type-2 check above never removes anything extra.
                            if (TextUtils.isEmpty(device.channel_id)) {
                                continue;
                            }
                            // Channels are appended to the member list, so it is only filled here
                            // while it is still empty. A non-empty list takes the branch above and
                            // is reused without a new request.
                            mAllDeviceChannelList.add(device);

                        }

                        // If every returned item had an empty channel_id, nothing was kept, and
                        // this is treated the same as an empty response.
                        if (mAllDeviceChannelList == null || mAllDeviceChannelList.size() <= 0) {
                            dealNoDataFunc();
                        } else {
                            prepareDealDeviceData();
                        }
                    }
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    dealNoDataFunc();
                }
            });
        }
    }

    /**
     * With no channels, the list is cleared so the title bar shows nothing instead of the previous
     * store's channels.
     */
    private void dealNoDataFunc() {
        mStoreChannelList.clear();
        storePlayerTitleAdapter.notifyDataSetChanged();
    }

    private void dealStoreChannelData(List<IStoreChannel> storeChannelList) {
        CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
            @Override
            public void onPhoneLiveListHTTPSuccess(PhoneListEntity data) {

                if (data.data != null && data.data.size() > 0) {
                    L.d("devlog", "用户手机摄像头数量为：" + data.data.size());
                    for (String deviceAutoId : data.data) {
                        for (IStoreChannel storeChannel : storeChannelList) {
                            // Each phone device id retypes at most one channel, the first whose
                            // device_auto_id matches. A channel with a null device_auto_id throws
                            // here.
                            if (storeChannel.getDeviceAutoId().equals(deviceAutoId)) {
                                // Channels reported by the phone-live list are marked as device
                                // type 6, overriding the type taken from the channel list.
                                storeChannel.setDeviceType(String.valueOf(6));
                                break;
                            }
                        }
                    }
                } else {
                    L.d("devlog", "用户手机摄像头数量为空：0");
                }
                updateStoreChannelStatusInter(storeChannelList);
                L.i("devlog", "请求通道状态!");
            }

            @Override
            public void onPhoneLiveListHTTPFailed(VolleyEntity volleyEntity) {
                // A failed phone-list request still publishes the channels with their original
                // device types.
                updateStoreChannelStatusInter(storeChannelList);
            }
        });
    }
}
