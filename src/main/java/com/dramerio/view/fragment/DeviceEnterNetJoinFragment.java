/*
 * Brings a newly entered device onto the network and attaches it to the store while a 120-second
 * countdown runs. initData starts a round: a Handler ticks once a second to update the countdown,
 * and a first server call goes out. For device type "7" that call is a bind; for other types it is
 * an activation, which leads to adding the device to the store (or, after a reset, straight to a
 * status check) and then to polling camera status every 3 seconds. Handler messages check the
 * shared tick count mCount and the mIsOver flag before continuing. Success moves to the alias step
 * or finishes with RESULT_OK, while failures and timeouts show a dialog or the error layout.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCameraState;
import com.dramerio.model.store.http.bean.DeviceActivateEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioBindStoreEntity;
import com.dramerio.model.thridpart.module.bean.RefreshMyDeviceBean;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;

import java.util.ArrayList;

/**
 * Serves as the listener for three requests: activation (IStoreDeviceCallback), adding to the
 * store (IStoreDefaultCallback) and status polling (IStoreCameraCallback). Each of those calls
 * passes this instance.
 */
public class DeviceEnterNetJoinFragment extends BaseFragment implements View.OnClickListener, IStoreDeviceCallback<DeviceActivateEntity.DeviceActivate>,
        IStoreDefaultCallback<Void>, IStoreCameraCallback<IStoreCameraState> {

    private Button mBtnJoin;
    private ImageView mIvJoin;
    private TextView mTvJoin;
    private TextView mTvJoin2;
    private TextView tv_chaoshi_info;
    private TextView audio_device_tip;
    private TextView audio_device_tip1;
    private ImageView error_remind_img;

    private TextView tv_join_info;

    /**
     * Handler message codes: JOIN_UPDATE ticks the countdown, JOIN_REQUEST repeats the bind or
     * activation call, and JOIN_REQUEST_STATUS repeats the status poll.
     */
    public static final int JOIN_UPDATE = 1;
    public static final int JOIN_REQUEST = 2;
    public static final int JOIN_REQUEST_STATUS = 3;

    /**
     * Tick length in milliseconds. With JOIN_COUNT at 120 ticks and mCount rising by one per tick,
     * the countdown lasts about 120 seconds.
     */
    private static final int JOIN_TIME = 1000;
    private static final int JOIN_COUNT = 120;
    /**
     * Ticks elapsed in the current round; the status-poll checks also compare it with JOIN_COUNT.
     */
    private int mCount = 0;
    /**
     * Set by removeEmptyMessage() to stop pending work, and cleared when a round starts.
     */
    private boolean mIsOver = false;
    private String mDeviceType;
    private LinearLayout lay_join;
    private RelativeLayout lay_join_error;
    private AnimationDrawable animationDrawable;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_netjoin;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        // v and act are inherited. act is cast to DeviceEnterActivity throughout, so this fragment
        // depends on running inside that activity.
        lay_join = v.findViewById(R.id.lay_join);
        lay_join_error = v.findViewById(R.id.lay_join_error);
        mTvJoin = v.findViewById(R.id.tv_device_network_join);
        mTvJoin2 = v.findViewById(R.id.tv_device_network_join2);
        tv_join_info = v.findViewById(R.id.tv_join_info);
        mBtnJoin = v.findViewById(R.id.btn_device_network_join);
        mIvJoin = v.findViewById(R.id.iv_device_network_join);
        tv_chaoshi_info = v.findViewById(R.id.tv_chaoshi_info);
        audio_device_tip = v.findViewById(R.id.audio_device_tip);
        audio_device_tip1 = v.findViewById(R.id.audio_device_tip1);
        error_remind_img = v.findViewById(R.id.error_remind_img);
        // Images must be chosen before initAnimation(), which animates whatever drawable the image
        // view holds at that moment.
        iniViewStatus();
        initAnimation();

        // After a reset the button only closes the activity (see unbind()), so the texts differ
        // from the first-add case.
        if (((DeviceEnterActivity) act).ismHasReset()) {
            tv_chaoshi_info.setText(R.string.view_str_265);
            mBtnJoin.setText(R.string.view_str_266);
        } else {
            tv_chaoshi_info.setText(R.string.view_str_267);
            mBtnJoin.setText(R.string.view_str_268);
        }
    }

    /**
     * Chooses the join and error images and the tip visibility for audio devices versus others,
     * reading the channel's device type anew on each call.
     */
    private void iniViewStatus() {
        if (isAudioDevcie()) {
            mIvJoin.setImageResource(R.drawable.icon_device_audio_join_bg);
            audio_device_tip.setVisibility(View.VISIBLE);
            audio_device_tip1.setVisibility(View.VISIBLE);
            error_remind_img.setImageResource(R.drawable.icon_devcie_audio_join_bg_error);
        } else {
            mIvJoin.setImageResource(R.drawable.icon_device_join_bg_ipc);
            audio_device_tip.setVisibility(View.GONE);
            audio_device_tip1.setVisibility(View.GONE);
            error_remind_img.setImageResource(R.drawable.icon_device_join_bg_error);
        }
    }

    /**
     * Reapplies the images and tips each time visibility changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        iniViewStatus();
    }

    /**
     * Type "7" is the same value that routes sendEmptyMessage and the Handler to the bind request
     * instead of activation.
     */
    private boolean isAudioDevcie() {
        if ("7".equals(((DeviceEnterActivity) act).mIStoreChannel.getDeviceType())){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops any earlier animation, then starts the image's current drawable. The cast requires the
     * image set by iniViewStatus() to be an AnimationDrawable.
     */
    private void initAnimation() {
        stopAnimation();
        animationDrawable = (AnimationDrawable) mIvJoin.getDrawable();
        animationDrawable.start();

    }

    /**
     * Handles null and drops the reference, so a later initAnimation() picks up the current
     * drawable.
     */
    private void stopAnimation() {
        if (null != animationDrawable) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = null;
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnJoin.setOnClickListener(this);
        tv_join_info.setOnClickListener(this);
    }

    /**
     * Button action: after a reset it just finishes the activity. Otherwise it asks the server to
     * mark the device unused, ignores the reply, and returns to the scanning step at once without
     * waiting.
     */
    private void unbind() {
        if (((DeviceEnterActivity) act).ismHasReset()) {
            ((DeviceEnterActivity) act).finish();
        } else {
            CStoreManager.getInstance().requestDeviceUnused(((DeviceEnterActivity) act).mIStoreChannel.getDeviceAutoId(), new IStoreDeviceCallback<Void>() {
                @Override
                public void onStoreDeviceSuccess(Void aVoid) {

                }

                @Override
                public void onStoreDeviceFailed(VolleyEntity entity) {

                }
            });
            ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_SCANNING);
        }
    }


    /**
     * Releases the device only when no reset is in progress and the add-to-store call succeeded in
     * the current round (isAddSuccess). It leaves the screen unchanged.
     */
    public void unbind2() {
        if (!((DeviceEnterActivity) act).ismHasReset()) {
            if(isAddSuccess) {
                CStoreManager.getInstance().requestDeviceUnused(((DeviceEnterActivity) act).mIStoreChannel.getDeviceAutoId(), new IStoreDeviceCallback<Void>() {
                    @Override
                    public void onStoreDeviceSuccess(Void aVoid) {

                    }

                    @Override
                    public void onStoreDeviceFailed(VolleyEntity entity) {

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_device_network_join) {
            unbind();
        } else if (id == R.id.tv_join_info) {
            // Help dialog with three numbered tips, audio-specific for type "7". Both buttons only
            // dismiss it.
            ArrayList<DialogBuilder.NumBean> arrayList = new ArrayList();
            if (isAudioDevcie()) {
                arrayList.add(new DialogBuilder.NumBean("1、", getActivity().getString(R.string.huiting_str_device_audio_enter_netjoin_tip1)));
                arrayList.add(new DialogBuilder.NumBean("2、", getActivity().getString(R.string.huiting_str_device_audio_enter_netjoin_tip2)));
                arrayList.add(new DialogBuilder.NumBean("3、", getActivity().getString(R.string.huiting_str_device_audio_enter_netjoin_tip3)));
            }else {
                arrayList.add(new DialogBuilder.NumBean("1、", getString(R.string.view_str_269)));
                arrayList.add(new DialogBuilder.NumBean("2、", getString(R.string.view_str_270)));
                arrayList.add(new DialogBuilder.NumBean("3、", getString(R.string.view_str_271)));
            }
            new DialogBuilder(getActivity(), R.style.CustomDialog, DialogBuilder.getCustomerContextView(getActivity(), arrayList))
                    .title(getString(R.string.view_str_272))
                    .sureText(getString(R.string.view_str_273))
                    .setCancelable(true)
                    .setSureOnClickListener((v1, dialog) -> {
                        if (dialog != null) dialog.dismiss();
                    })
                    .setCancelOnClickListener((v12, dialog) -> {
                        if (dialog != null) dialog.dismiss();
                    })
                    .build().show();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the first round as soon as data initialisation runs.
        sendEmptyMessage();
    }

    @Override
    public void onDestroy() {
        // Clears queued Handler messages before teardown, so no tick or retry runs against the
        // destroyed views.
        removeEmptyMessage();
        stopAnimation();
        super.onDestroy();
    }

    /**
     * Starts a fresh round: resets the add flag and hides the error layout. It clears old messages
     * before scheduling new ones, so ticks from an earlier round do not keep running beside the
     * new one.
     */
    public void sendEmptyMessage() {
        isAddSuccess = false;
        lay_join_error.setVisibility(View.GONE);
        removeEmptyMessage();
        sendEmptyMessage(true);
    }

    /**
     * Stops the current round. Because mCount goes back to 0 here, later checks depend on mIsOver.
     * For example, a status failure after a timeout still schedules JOIN_REQUEST_STATUS (0 < 120),
     * but that message then does nothing because mIsOver is true.
     */
    public void removeEmptyMessage() {
        mCount = 0;
        mIsOver = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void sendEmptyMessage(boolean isCheck) {
        mCount = 0;
        mIsOver = false;
        // First tick after 100 ms so the count starts almost at once; the label is preset to the
        // full 120 below.
        mHandler.sendEmptyMessageDelayed(JOIN_UPDATE, 100);
        mDeviceType = ((DeviceEnterActivity) act).mIStoreChannel.getDeviceType();
        // Only types "3", "2" and "7" get the countdown and device-specific text; any other type
        // leaves the labels as the layout set them.
        if ("3".equals(mDeviceType)) {
            mTvJoin.setText(getString(R.string.device_enter_join_time, String.valueOf(JOIN_COUNT)));
            mTvJoin2.setText(getString(R.string.device_enter_join_ipc));
        } else if ("2".equals(mDeviceType)) {
            mTvJoin.setText(getString(R.string.device_enter_join_time, String.valueOf(JOIN_COUNT)));
            mTvJoin2.setText(getString(R.string.device_enter_join_nvr));
        } else if ("7".equals(mDeviceType)) {
            mTvJoin.setText(getString(R.string.device_enter_join_time, String.valueOf(JOIN_COUNT)));
            mTvJoin2.setText(getString(R.string.huiting_device_enter_join_audio));
        }
        // The only call shown passes true. It makes the first request with isFirst true, which
        // stamps mRunningTime as the start of the 2-minute retry window.
        if (isCheck) {
            if ("7".equals(mDeviceType)) {
                requestDeviceBind(true);
            } else {
                requestDeviceActivite(true);
            }
        }
    }

    /**
     * Audio path: binds the device by SN to the store in a single call, with no activation or
     * status polling. mDistanceTime is stamped on every attempt so deviceAcitonAgain() can space
     * retries from when this attempt began.
     */
    private void requestDeviceBind(boolean isFirst) {
        if (isFirst) mRunningTime = System.currentTimeMillis();
        mDistanceTime = System.currentTimeMillis();
        NameValueUtils nv = new NameValueUtils();
        nv.put("sn", ((DeviceEnterActivity) act).mIStoreChannel.getDeviceSN());
        nv.put("store_id", ((DeviceEnterActivity) act).mIStoreChannel.getStoreId());
        HuitingManager.getInstance().AudioBindStore(nv, new BaseIF<AudioBindStoreEntity>() {
            @Override
            public void onSuccess(AudioBindStoreEntity audioBindStoreEntity) {
                ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_ALIAS);
            }
            @Override
            public void onFailed(VolleyEntity entity) {
                // A null entity is retried through deviceAcitonAgain(); any entity ends the round
                // and shows the error layout. Codes 5100000, 5100001 and 5100002 also show a
                // non-cancellable dialog whose button finishes the activity.
                if (null == entity) {
                    deviceAcitonAgain();
                } else {
                    if( null != entity){
                        if("5100000".equals(entity.getCode())){
                            String message = getActivity().getString(R.string.huiting_str_device_entry_step_5_tip1);
                            new DialogBuilder(getActivity()).title(getString(R.string.view_str_277)).sureText(getString(R.string.view_str_278)).message(message).setCancelable(false).setSureOnClickListener((v, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    ((DeviceEnterActivity) act).finish();
                                }
                            }).build().show();
                            removeEmptyMessage();
                            lay_join_error.setVisibility(View.VISIBLE);
                        }
                        else if("5100001".equals(entity.getCode())){
                            String message = getActivity().getString(R.string.huiting_str_device_entry_step_5_tip3);
                            new DialogBuilder(getActivity()).title(getString(R.string.view_str_277)).sureText(getString(R.string.view_str_278)).message(message).setCancelable(false).setSureOnClickListener((v, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    ((DeviceEnterActivity) act).finish();
                                }
                            }).build().show();
                            removeEmptyMessage();
                            lay_join_error.setVisibility(View.VISIBLE);
                        }else if("5100002".equals(entity.getCode())){
                            String message = getActivity().getString(R.string.huiting_str_device_entry_step_5_tip2);
                            new DialogBuilder(getActivity()).title(getString(R.string.view_str_277)).sureText(getString(R.string.view_str_278)).message(message).setCancelable(false).setSureOnClickListener((v, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    ((DeviceEnterActivity) act).finish();
                                }
                            }).build().show();
                            removeEmptyMessage();
                            lay_join_error.setVisibility(View.VISIBLE);
                        }else{
                            removeEmptyMessage();
                            lay_join_error.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Non-audio path; the reply arrives in onStoreDeviceSuccess or onStoreDeviceFailed below.
     */
    private void requestDeviceActivite(boolean isFirst) {
        if (isFirst) mRunningTime = System.currentTimeMillis();
        mDistanceTime = System.currentTimeMillis();
        CStoreManager.getInstance().requestDeviceActivite(((DeviceEnterActivity) act).mIStoreChannel.getDeviceSN(), this);
    }

    /**
     * After a reset only the status is requested. Otherwise the device is added to the store,
     * whose success handler then requests status. The reply's device id is kept in the channel,
     * where status polling and unbinding read it.
     */
    @Override
    public void onStoreDeviceSuccess(DeviceActivateEntity.DeviceActivate deviceActivate) {
        if (((DeviceEnterActivity) act).ismHasReset()) {
            requestDeviceStatus();
        } else {
            requestDeviceAddToStore();
        }
        ((DeviceEnterActivity) act).mIStoreChannel.setDeviceAutoId(deviceActivate.getDevice_id());
    }

    // Retries at most every 5 seconds until 2 minutes have passed since the first request.
    private void deviceAcitonAgain() {
        // Example: the first call was at 0 s and this attempt started at 10 s and failed at 11.5
        // s. Since 11.5 s < 120 s, the retry is queued after 5000 - 1500 = 3500 ms. An attempt
        // that took longer than 5 s retries at once, because the delay is clamped to 0.
        if ((System.currentTimeMillis() - mRunningTime) >= (1000 * 60 * 2)) {
            removeEmptyMessage();
            lay_join_error.setVisibility(View.VISIBLE);
        } else {
            long distance = 1000 * 5 - (System.currentTimeMillis() - mDistanceTime);
            mHandler.sendEmptyMessageDelayed(JOIN_REQUEST, Math.max(0, distance));
        }
    }

    @Override
    public void onStoreDeviceFailed(VolleyEntity entity) {
        // Every activation failure, whatever the entity, goes through the timed retry.
        deviceAcitonAgain();
    }

    private void requestDeviceAddToStore() {
        String sn = ((DeviceEnterActivity) act).mIStoreChannel.getDeviceSN();
        String storeId = ((DeviceEnterActivity) act).mIStoreChannel.getStoreId();
        // Passes the SN twice and "700", the same rate replaceDeviceToChannel() writes into the
        // channel. The reply comes to onStoreDefaultSuccess or onStoreDefaultFailed.
        CStoreManager.getInstance().requestDeviceAdd(storeId, sn, sn, "700", DeviceEnterNetJoinFragment.this);
    }

    /**
     * Start of the 2-minute retry window, set only by the first request of a round.
     */
    private long mRunningTime;
    /**
     * Start of the latest bind or activation attempt, used to space retries 5 seconds apart.
     */
    private long mDistanceTime;

    @Override
    public void onStoreDefaultSuccess(Void aVoid) {
        isAddSuccess = true;
        replaceDeviceToChannel(false);
        requestDeviceStatus();
        RefreshMyDeviceBean bean = new RefreshMyDeviceBean();
        bean.isSuccess = true;
        EventBus.getDefault().post(bean);
    }

    /**
     * True only after the add-to-store call succeeded in this round; unbind2() checks it before
     * releasing the device.
     */
    Boolean isAddSuccess = false;
    @Override
    public void onStoreDefaultFailed(VolleyEntity entity) {
        isAddSuccess = false;
        // Codes 305025 and 305029 show a blocking dialog, worded for type "3" versus others, whose
        // button finishes the activity. Other codes end the round with the error layout. A null
        // entity only clears isAddSuccess, so the countdown keeps running until it shows the error
        // itself.
        if (null != entity) {
            if ("305025".equals(entity.getCode())) {
                String message = "3".equals(mDeviceType) ? getString(R.string.view_str_275) : getString(R.string.view_str_276);
                new DialogBuilder(getActivity()).title(getString(R.string.view_str_277)).sureText(getString(R.string.view_str_278)).message(message).setCancelable(false).setSureOnClickListener((v, dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        ((DeviceEnterActivity) act).finish();
                    }
                }).build().show();
                removeEmptyMessage();
                lay_join_error.setVisibility(View.VISIBLE);
            } else if ("305029".equals(entity.getCode())) {
                String message = "3".equals(mDeviceType) ? getString(R.string.view_str_279) : getString(R.string.view_str_280);
                new DialogBuilder(getActivity()).title(getString(R.string.view_str_277)).sureText(getString(R.string.view_str_278)).message(message).setCancelable(false).setSureOnClickListener((v, dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        ((DeviceEnterActivity) act).finish();
                    }
                }).build().show();
                removeEmptyMessage();
                lay_join_error.setVisibility(View.VISIBLE);
            } else {
                removeEmptyMessage();
                lay_join_error.setVisibility(View.VISIBLE);
            }
        }

    }

    private void requestDeviceStatus() {
        // Requests status for the device id saved in the channel; the answer arrives in
        // onStoreCameraSuccess or onStoreCameraFailed.
        CStoreManager.getInstance().requestDeviceStatus(((DeviceEnterActivity) act).mIStoreChannel.getDeviceAutoId(), this);
    }

    @Override
    public void onStoreCameraSuccess(IStoreCameraState iStoreCameraState) {
        replaceDeviceToChannel(1 == iStoreCameraState.getStatus());
        if (1 == iStoreCameraState.getStatus()) {
            removeEmptyMessage();
            if (((DeviceEnterActivity) act).ismHasReset()) {
                showContent(getActivity(), R.string.view_str_281);
                ((DeviceEnterActivity) act).setResult(Activity.RESULT_OK);
                ((DeviceEnterActivity) act).finish();
            } else {
                if ("3".equals(mDeviceType)) {
                    ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_ALIAS);
                } else {
                    showContent(getActivity(), R.string.view_str_282);
                    ((DeviceEnterActivity) act).setResult(Activity.RESULT_OK);
                    ((DeviceEnterActivity) act).finish();
                }
            }
        } else {
            onStoreCameraFailed(null);
        }
    }

    @Override
    public void onStoreCameraFailed(VolleyEntity entity) {
        replaceDeviceToChannel(false);
        if (mCount >= JOIN_COUNT) {
            lay_join_error.setVisibility(View.VISIBLE);
        } else {
            mHandler.sendEmptyMessageDelayed(JOIN_REQUEST_STATUS, 3000);
        }
    }

    /**
     * Fills the channel with fixed channel id "1" and upload rate "700", the SN as alias, the
     * current time and the given online flag.
     */
    private void replaceDeviceToChannel(boolean isSuccess) {
        ((DeviceEnterActivity) act).mIStoreChannel.setChannelID("1");
        ((DeviceEnterActivity) act).mIStoreChannel.setUpLoadRate("700");
        ((DeviceEnterActivity) act).mIStoreChannel.setOnLine(isSuccess);
        ((DeviceEnterActivity) act).mIStoreChannel.setAlias(((DeviceEnterActivity) act).mIStoreChannel.getDeviceSN());
        ((DeviceEnterActivity) act).mIStoreChannel.setLastUpTime(DateUtils.getInstance().createDate());
    }

    // Drives the countdown, the activation/bind retries and the status polling.
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (act.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case JOIN_UPDATE:
                    if (isHidden()) return;
                    L.i("lbin6666", "time_UPDATE:" + mCount);
                    if ("3".equals(mDeviceType)) {
                        mTvJoin.setText(getString(R.string.device_enter_join_time, String.valueOf(JOIN_COUNT - mCount)));
                    } else if ("2".equals(mDeviceType)) {
                        mTvJoin.setText(getString(R.string.device_enter_join_time, String.valueOf(JOIN_COUNT - mCount)));
                    } else if ("7".equals(mDeviceType)) {
                        mTvJoin.setText(getString(R.string.device_enter_join_time, String.valueOf(JOIN_COUNT - mCount)));
                    }
                    // Trace: the first tick shows 120 and raises mCount to 1. The tick that sees
                    // mCount 120 shows 0, reveals the error layout and ends the round, about 120 s
                    // after the start. When mIsOver is set, the chain ends without showing the
                    // error.
                    if (mCount == JOIN_COUNT || mIsOver) {
                        if (mCount == JOIN_COUNT) {
                            lay_join_error.setVisibility(View.VISIBLE);
                        }
                        removeEmptyMessage();
                    } else {
                        mHandler.sendEmptyMessageDelayed(JOIN_UPDATE, JOIN_TIME);
                        mCount++;
                    }
                    break;

                case JOIN_REQUEST:
                    if (isHidden()) return;
                    if ("7".equals(mDeviceType)) {
                        requestDeviceBind(false);
                    } else {
                        requestDeviceActivite(false);
                    }
                    break;
                case JOIN_REQUEST_STATUS:
                    if (isHidden()) return;
                    L.i("lbin6666", "time:" + mCount);
                    // Polls only while the countdown has not reached JOIN_COUNT and the round is
                    // not over.
                    if ((mCount < JOIN_COUNT) && !mIsOver) {
                        requestDeviceStatus();
                    } else {
                        if (mCount == JOIN_COUNT) {
                            lay_join_error.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };


}
