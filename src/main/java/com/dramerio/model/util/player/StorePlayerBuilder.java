/*
 * Collects the parameters for opening the store video player into an Intent, checks them, and
 * launches the player screen. Callers chain put methods, which write extras and set matching
 * boolean flags. They then call builder(), which checks those flags against the chosen play type
 * before starting the activity. A device can also be resolved asynchronously from a store's
 * channel list. While that request runs, builder() shows a loading dialog and re-polls itself on a
 * Handler until the request ends.
 */
package com.dramerio.model.util.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.permission.FloatWindowManager;
import com.dramerio.play.permission.IConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StorePlayerBuilder {

    /**
     * Loading dialog shown while builder() waits. It is created on the first wait and dismissed by
     * hideLoading.
     */
    private AlertDialog mDialog;
    /**
     * Held as a Context so non-Activity callers work; startPlayer checks whether it is an Activity
     * to choose how to launch.
     */
    private Context mActivity;
    private Intent intent;
    /**
     * Kept alongside the extra because builder() branches on it. Its default 0 equals
     * PlayType.Back, so only mPutPlayType tells an unset type from Back.
     */
    private int mPlayType;

    /**
     * These flags record which required parameters were supplied; builder() reads them, not the
     * extras, to decide whether to launch.
     */
    private boolean mPutPlayType = false;
    private boolean mPutPlaybackTime = false;
    private boolean mPutPlayKey = false;
    private boolean mPutPlayHumanoidKey = false;
    private boolean mSupportExchangeCamera = false;

    /**
     * True while putPlayDeviceAutoId's channel request is pending. Every callback path resets it,
     * which is what lets the 300 ms polling in builder() finish.
     */
    private boolean mRequestStoreChannel = false;

    /**
     * Targets the player activity explicitly by class name, starting from an empty Intent.
     */
    public StorePlayerBuilder(Activity activity) {
        mActivity = activity;
        this.intent = new Intent();
        intent.setComponent(new ComponentName(mActivity, "com.dramerio.view.activity.StorePlayerActivity"));
    }

    /**
     * Reuses the caller's Intent and its existing extras, addressing the player by action instead
     * of by component.
     */
    public StorePlayerBuilder(Activity activity, Intent intent) {
        mActivity = activity;
        this.intent = intent;
        intent.setAction("com.dramerio.view.activity.action.StorePlayerActivity");
    }

    public StorePlayerBuilder(Context context) {
        mActivity = context;
        this.intent = new Intent();
        intent.setComponent(new ComponentName(mActivity, "com.dramerio.view.activity.StorePlayerActivity"));
    }

    public StorePlayerBuilder putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public StorePlayerBuilder putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public StorePlayerBuilder putLeaveTime(long time) {
        intent.putExtra(Key.LEAVE_TIME, time);
        return this;
    }

    /**
     * Returns -1 when no leave time was stored.
     */
    public long getLeaveTime() {
        return intent.getLongExtra(Key.LEAVE_TIME, -1 );
    }

    public StorePlayerBuilder putIpcDeviceAutoId(String deviceId) {
        intent.putExtra(Key.IPC_DEVICE_AUTO_ID, deviceId);
        return this;
    }

    public String getIpcDeviceAutoId() {
        return intent.getStringExtra(Key.IPC_DEVICE_AUTO_ID);
    }

    public StorePlayerBuilder putStayTime(long time) {
        intent.putExtra(Key.STAY_TIME, time);
        return this;
    }

    public long getStayTime() {
        return intent.getLongExtra(Key.STAY_TIME, -1 );
    }


    /**
     * Choosing Humanoid_Alarm also turns on camera exchange, so callers need not set it
     * separately.
     */
    public StorePlayerBuilder putPlayType(int playType) {
        mPutPlayType = true;
        this.mPlayType = playType;
        intent.putExtra(Key.PLAY_TYPE, playType);
        if (mPlayType == PlayType.Humanoid_Alarm) {
            putExchangeCameraStatus(true);
        }
        return this;
    }

    /**
     * Defaults to 1, which is PlayType.Live, when no type extra exists.
     */
    public int getPlayType() {
        return intent.getIntExtra(Key.PLAY_TYPE, 1);
    }

    /**
     * Times are epoch milliseconds and must lie inside a fixed inclusive window. A time outside it
     * is not stored and clears the flag, so a later builder() for Back or ScanOverlay stops with
     * the missing-time message.
     */
    public StorePlayerBuilder putPlaybackTime(long time) {
        if (946656000000L <= time && time <= 1893427200000L) {
            mPutPlaybackTime = true;
            intent.putExtra(Key.PLAYBACK_TIME, time);
        } else {
            mPutPlaybackTime = false;
            L.d("jdoe", "传入时间超出限定：" + DateUtils.getInstance().createDate(time));
        }
        return this;
    }

    public long getPlaybackTime() {
        return intent.getLongExtra(Key.PLAYBACK_TIME, -1);
    }

    /**
     * A null key still writes the extra but leaves mPutPlayKey false, so builder() will reject the
     * launch.
     */
    public StorePlayerBuilder putPlayKey(IStoreChannel key) {
        mPutPlayKey = key != null ? true : false;
        intent.putExtra(Key.PLAY_KEY, key);
        return this;
    }

    public IStoreChannel getPlayKey() {
        return (IStoreChannel) intent.getSerializableExtra(Key.PLAY_KEY);
    }

    public StorePlayerBuilder putSerializableKey(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Serializable getSerializableKey(String key) {
        return intent.getSerializableExtra(key);
    }

    public StorePlayerBuilder putExchangeCameraStatus(boolean status) {
        mSupportExchangeCamera = status;
        intent.putExtra(Key.SUPPORT_EXCHANGE_CAMERA, status);
        return this;
    }

    public boolean getExchangeCameraStatus() {
        return intent.getBooleanExtra(Key.SUPPORT_EXCHANGE_CAMERA, false);
    }

    /**
     * Returns before the play key is known. builder() may be called right away because it polls
     * until mRequestStoreChannel drops. If no channel matches, no key is set and validation then
     * fails on the missing key.
     */
    public StorePlayerBuilder putPlayDeviceAutoId(String apiStore, final String device_auto_id, final String channel_id) {
        mRequestStoreChannel = true;
        CStoreManager.getInstance().requestStoreChannel(apiStore, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> datas) {
                // A null or empty list ends the request with no key set.
                if (datas == null || datas.size() == 0) {
                    mRequestStoreChannel = false;
                    L.w("jdoe", "该门店下设备数为空");
                    return;
                }
                // The first channel matching both device id and channel id wins; later duplicates
                // are ignored.
                for (int i = 0; i < datas.size(); i++) {
                    /**
                     * 通过device id和channel id确定唯一的设备
                     */
                    if (datas.get(i).getDeviceAutoId().equals(device_auto_id) && datas.get(i).getChannelID().equals(channel_id)) {
                        putPlayKey(datas.get(i));
                        mRequestStoreChannel = false;
                        return;
                    }
                }
                L.w("jdoe", "找不到该视频设备");
                mRequestStoreChannel = false;
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity entity) {
                mRequestStoreChannel = false;
                L.w("jdoe", "Error: get store channel is fail");
            }
        });
        return this;
    }

    public StorePlayerBuilder putAdminPhoneList(ArrayList<String> list) {
        intent.putStringArrayListExtra(Key.ADMIN_PHONE_LIST, list);
        return this;
    }

    public ArrayList<String> getAdminPhoneList() {
        return intent.getStringArrayListExtra(Key.ADMIN_PHONE_LIST);
    }

    /**
     * Also derives the playback time from a non-empty alarm_time, skipping the range check that
     * putPlaybackTime applies.
     */
    public StorePlayerBuilder putHumanoidItem(FigureItemEntity item) {
        mPutPlayHumanoidKey = item != null ? true : false;
        intent.putExtra(Key.HUMANOID_ITEM, item);
        if (item != null && item.alarm_time != null && item.alarm_time.length() > 0) {
            mPutPlaybackTime = true;
            intent.putExtra(Key.PLAYBACK_TIME, DateUtils.getInstance().convertoDate(item.alarm_time));
        }
        return this;
    }

    public FigureItemEntity getHumanoidItem() {
        return (FigureItemEntity) intent.getSerializableExtra(Key.HUMANOID_ITEM);
    }

    /**
     * Only reads the switch flag. Nothing in this class writes it, so it comes from an Intent
     * supplied through a constructor or parse.
     */
    public boolean isSwitchCamera() {
        return intent.getBooleanExtra(Key.SWITCH_CAMERA, false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own message: play
     * type, play key, playback time for Back and ScanOverlay, then humanoid item for
     * Humanoid_Alarm. For example, type Back with a playback time outside the allowed window fails
     * the third check.
     */
    public void builder() {
        // Checked before the pending-request wait, so a refused permission cancels the launch even
        // while a channel lookup is running.
        if (mPlayType == PlayType.Appraisals) {
            boolean open = FloatWindowManager.getInstance().applyFloatWindow(mActivity, new FloatWindowConfirmDialog());
            if (!open) {
                L.w("jdoe", "悬浮窗权限检查未开启，取消本次跳转");
                return;
            }
        }

        // new Handler() binds to the calling thread's Looper, so builder() must be called on a
        // thread that has one, normally the main thread. The dialog is shown only on the first
        // pass; later passes just re-schedule.
        if (mRequestStoreChannel) {
            if (mDialog == null) {
                showLoading();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    builder();
                }
            }, 300);
            return;
        }

        // Each failure hides any loading dialog left from an earlier polling pass before showing
        // the toast.
        if (mPutPlayType == false) {
            hideLoading();
            showToast(mActivity.getString(R.string.comm_param_error));
            return;
        }

        if (mPutPlayKey == false) {
            hideLoading();
            showToast(mActivity.getString(R.string.comm_param_error_1));
            return;
        }

        if ((mPlayType == PlayType.Back || mPlayType == PlayType.ScanOverlay) && mPutPlaybackTime == false) {
            hideLoading();
            showToast(mActivity.getString(R.string.comm_param_error_2));
            return;
        }

        if (mPlayType == PlayType.Humanoid_Alarm && mPutPlayHumanoidKey == false) {
            hideLoading();
            showToast(mActivity.getString(R.string.comm_param_error_3));
            return;
        }

        // Only these two types wait for the online-status query; the rest launch immediately.
        if (mPlayType == PlayType.Live || mPlayType == PlayType.Appraisals) {
            getCameraStatus();
        } else {
            startPlayer();
        }
    }

    /**
     * Replaces the Intent that the getters read, for example with the one the player received. The
     * flags and mPlayType are left unchanged.
     */
    public void parse(Intent intent) {
        this.intent = intent;
    }

    private void showToast(String text) {
        L.w("jdoe", text);
        Toast.makeText(mActivity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 查询设备在线状态后跳转播放界面
     */
    private void getCameraStatus() {
        final IStoreChannel channel = getPlayKey();
        // Relies on a play key being set, which builder() has already checked.
        CStoreManager.getInstance().requestStoreCameraStatus(channel.getDeviceAutoId(), new IStoreDefaultCallback<IStoreCameraState>() {
            @Override
            public void onStoreDefaultFailed(VolleyEntity error) {
                // A failed status query still opens the player, only without the online mark.
                startPlayer();
            }

            @Override
            public void onStoreDefaultSuccess(IStoreCameraState data) {
                // Status 1 marks the channel returned by getPlayKey as online before launching.
                if (data.getStatus() == 1) {
                    channel.setOnLine(true);
                }
                startPlayer();
            }
        });
    }

    private void startPlayer() {
        // Launching from a plain Context requires FLAG_ACTIVITY_NEW_TASK. An Activity instead
        // starts the player for a result with request code 6.
        if (mActivity instanceof Activity) {

            ((Activity) mActivity).startActivityForResult(intent, 6);

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
        // Called after the launch request so the dialog stays up until the player has been
        // started.
        hideLoading();
    }

    private void showLoading() {
        L.d("jdoe", "加载进度条显示");
        mDialog = showLoadingDialog();
        // Color value 0 is fully transparent, so only the inflated loading view is visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.show();
        // Consuming the back key, together with setCancelable(false), keeps the user from
        // dismissing the dialog while builder() is polling.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    private AlertDialog showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("");
        builder.setView(LayoutInflater.from(mActivity).inflate(R.layout.viewstub_common_loading, null));
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Dismissal is deferred by 50 ms on the current thread's Looper. It does nothing when no
     * dialog was ever shown.
     */
    private void hideLoading() {
        if (mDialog != null) {
            L.d("jdoe", "加载进度条准备隐藏");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                    L.d("jdoe", "加载进度条隐藏");
                }
            }, 50);
        }
    }

    /**
     * Integer codes stored under Key.PLAY_TYPE. builder() uses them to decide which parameters are
     * required and whether to query camera status.
     */
    public static class PlayType {
        public static final int Back = 0;           // 门店——回放
        public static final int Live = 1;           // 门店——实况
        public static final int Humanoid_Alarm = 2; // 人脸布防报警
        public static final int Appraisals = 3;     // 评鉴视频
        public static final int PosOverlay = 4;     // 视频叠加——实况
        public static final int PosOverlay_Back = 5;// 视频叠加——回放
        public static final int ScanOverlay = 6;    // 扫码叠加——回放
        public static final int Traffic = 7;

        /**
         * True for both the live and playback variants of POS overlay.
         */
        public static boolean isPosOverlay(int type) {
            return type == PosOverlay || type == PosOverlay_Back;
        }

    }

    /**
     * Confirmation dialog handed to FloatWindowManager when builder() asks for the floating-window
     * permission. It reports the user's choice through OnConfirmResult and then closes itself.
     */
    public class FloatWindowConfirmDialog implements IConfirmDialog {

        private AlertDialog dialog;

        @Override
        public void showConfirmDialog(Context context, String msg, final OnConfirmResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            // Inflates with the outer builder's context, while the texts come from the context
            // argument.
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.custom_dialog_alert, null);
            ((TextView) contentView.findViewById(R.id.custom_dialog_message)).setText(context.getString(R.string.player_view_23));
            ((Button) contentView.findViewById(R.id.custom_dialog_button_no)).setText(context.getString(R.string.player_view_21));
            ((Button) contentView.findViewById(R.id.custom_dialog_button_yes)).setText(context.getString(R.string.player_view_22));
            contentView.findViewById(R.id.custom_dialog_button_no).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The result is sent before dismissing. The dialog field is assigned below,
                    // before any click can occur.
                    result.confirmResult(false);
                    dialog.dismiss();
                }
            });
            contentView.findViewById(R.id.custom_dialog_button_yes).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    result.confirmResult(true);
                    dialog.dismiss();
                }
            });
            builder.setView(contentView);

            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Extra names shared by this builder and the player screen that reads them back; both sides
     * must use the same key.
     */
    public class Key {
        public static final String HUMANOID_LIST = "humanoid_list";                 // 布防报警列表
        public static final String HUMANOID_ITEM = "com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetItemEntity";               // 布防报警数据项
        public static final String PLAY_DURATION = "play_duration";                 // 播放时长
        public static final String ALL_DEVICES = "alldevices";                      // 门店所有设备
        public static final String PLAY_KEY = "com.dramerio.model.thridpart.module.bean.IStoreChannel";                  // 播放设备
        public static final String PLAY_TYPE = "play_type";                         // 播放类型：回放，实况
        public static final String PLAYBACK_TIME = "playback_time";                 // 回放时间点

        public static final String TRADE_DETAILS = "extra_trade_details";           // 交易信息
        public static final String HIDE_TRADE = "hide_trade";

        public static final String LEAVE_TIME = "leave_time";
        public static final String STAY_TIME = "stay_time";
        public static final String SWITCH_CAMERA = "switch_camera";                 // 是否切换摄像机
        public static final String IPC_DEVICE_AUTO_ID = "ipc_device_auto_id";       // ipc的device_auto_id
        public static final String SUPPORT_EXCHANGE_CAMERA = "support_exchange_camera"; // 是否支持切换摄像头
        public static final String ADMIN_PHONE_LIST = "admin_phone_list";           // 管理员电话列表
    }


}
