/*
 * Drives the humanoid-alert controls of the player screen. It wires four buttons: a talk button
 * that shows a wave animation and passes touch phases to the activity, an event button that
 * uploads a snapshot, a disposal button that sends a note to the server from a popup, and an alarm
 * button that locks itself for 30 seconds after each use. The alarm flag is shared state, and
 * while it is false the talk button ignores input. initUI registers with EventBus and onDestroy
 * unregisters, so the two onEventMainThread replies only arrive between those calls.
 */
package com.dramerio.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.frame.lib.utils.cla.CountDown;
import com.frame.lib.utils.cla.CountDownCallBack;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.popup.EditPopupWindow;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.WaveView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StorePlayerActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HumanoidControlFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private StorePlayerActivity mPlayer;

    private Button mBtnSiri;

    private Button mBtnEvent;

    private Button mBtnDisposal;

    private Button humanoid_alarm;

    private EditPopupWindow mPopupWindow;

    private DealListener mListener;

    private WaveView mWaveView;

    /**
     * -1 means no disposal request is pending. requestHumanoidDeal sets it to 0, and either
     * EventBus callback resets it, so only replies arriving while it is 0 show disposal feedback.
     */
    private int mCurrentWorking = -1;

    /**
     * True while the alarm button may fire. It is false during the 30 s lock, and the talk touch
     * listener also checks it.
     */
    private boolean humanoid_alarmFlag = true;

    private String titleStr;

    Handler handler = new Handler();
    private CountDown countDown;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_humanoid_control;
    }

    @Override
    public void initUI(Bundle nBundle) {
        super.initUI(nBundle);
        EventBus.getDefault().register(this);
        // The host activity must be a StorePlayerActivity, or this cast throws.
        mPlayer = (StorePlayerActivity) act;
        mBtnSiri = (Button) v.findViewById(R.id.humanoid_control_siri);
        mBtnSiri.setOnTouchListener(mSpeakOnTouchListener);
        initWaveView();

        mBtnEvent = (Button) v.findViewById(R.id.humanoid_control_create_event);
        mBtnEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayer.uploadPicToUPYun(mPlayer.mBitmapHumanoid, StorePlayerActivity.SnapType.Event_Humanoid);
            }
        });

        mBtnDisposal = (Button) v.findViewById(R.id.humanoid_control_offline_disposal);
        mBtnDisposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow = new EditPopupWindow(mPlayer, getView(), new EditPopupWindow.OnEditPopupWindowListener() {
                    @Override
                    public void onConfirm(String note) {
                        // deal way 0: offline disposal
                        requestHumanoidDeal(note, 0);
                    }
                });
                mPopupWindow.show();
            }
        });
        humanoid_alarm = (Button) v.findViewById(R.id.humanoid_alarm);
        titleStr = getString(R.string.humanoid_17);

        humanoid_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the alarm is sent, so further taps during the
                // countdown do nothing. Nothing changes when querySpeakPermission returns false.
                if (humanoid_alarmFlag) {
                    if (mPlayer.querySpeakPermission()) {
                        humanoid_alarmFlag = false;
                        sendAlarmVoice();
                        autoCountDown();
                    }
                }
            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout4);
        RelativeLayout relativeLayout_5 = (RelativeLayout) v.findViewById(R.id.relativeLayout_5);
        if (getActivity() != null) {
            // INVISIBLE hides the two layouts but keeps their space in the layout.
            if (OtherConfigUtils.getInstance().isAnyan(getActivity())) {
                relativeLayout.setVisibility(View.INVISIBLE);
                relativeLayout_5.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void sendAlarmVoice() {
        sendVoice();
    }

    private void sendVoice() {
        mPlayer.mUluPlayerView.sendAlarm();
    }

    /**
     * Any earlier countdown is cancelled first so only one ticks. It runs 30000 ms in 1000 ms
     * steps, so onTick runs about 30 times. Each tick formats the raw remaining milliseconds into
     * humanoid_17: at 12000 ms left the text receives "12000". onFinish unlocks the button.
     */
    private void autoCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        countDown = new CountDown(30 * 1000, 1000, new CountDownCallBack() {
            @Override
            public void onFinish() {
                setHumanoid_alarmFlag(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                humanoid_alarm.setText(getString(R.string.humanoid_17, millisUntilFinished + ""));
                setHumanoid_alarmFlag(false);
            }
        });
        countDown.start();
    }

    /**
     * True restores the humanoid_16 label and the yellow background. False only greys the
     * background, leaving the countdown text that onTick has just written.
     */
    private void setHumanoid_alarmFlag(boolean flag) {
        this.humanoid_alarmFlag = flag;
        if (flag) {
            humanoid_alarm.setText(R.string.humanoid_16);
            humanoid_alarm.setBackgroundColor(getResources().getColor(R.color.yellowFF8F2E));
        } else {
            humanoid_alarm.setBackgroundColor(getResources().getColor(R.color.ulu20_cccccc));
        }
    }

    /**
     * The view starts GONE with a 40 dp start radius converted to pixels.
     * changeSpeakAnimVisibility shows it only while a talk press is active.
     */
    private void initWaveView() {
        mWaveView = (WaveView) v.findViewById(R.id.humanoid_control_siri_anim);
        mWaveView.setInitialRadius(DPUtils.dp2px(mPlayer, 40));
        mWaveView.setMaxRadiusRate(1.0f);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setDuration(1500);
        mWaveView.setSpeed(1500);
        mWaveView.setColor(getResources().getColor(R.color.yellowFF860D));
        mWaveView.setInterpolator(new AccelerateInterpolator());
        mWaveView.setVisibility(View.GONE);
    }

    private View.OnTouchListener mSpeakOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every path returns false, so the Button's own touch handling still runs after this
            // listener.
            if (!humanoid_alarmFlag) {
                Toast.makeText(mPlayer, R.string.humanoid_18, Toast.LENGTH_SHORT).show();
                return false;
            }

            // A true result from queryPhoneCameraPermission ends handling of this touch.
            if (mPlayer.queryPhoneCameraPermission()) return false;

            // RECORD_AUDIO is checked on every phase, so without it none of the activity's speak
            // calls run, whatever the order of events.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        return false;
                    }
                    changeSpeakAnimVisibility(View.VISIBLE);
                    mPlayer.clickSpeakDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        return false;
                    }
                    mPlayer.clickSpeakMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:  // a cancelled press ends talk too; only a release asks for the permission
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        // RequectCodes.RECORD_AUDIO is the request code that comes back through
                        // onRequestPermissionsResult to EasyPermissions.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            EasyPermissions.requestPermissions(HumanoidControlFragment.this, getString(R.string.view_str_311), RequectCodes.RECORD_AUDIO, perms);
                        }
                        return false;
                    }
                    // Hides and stops the wave, then ends the talk on the activity.
                    changeSpeakAnimVisibility(View.GONE);
                    mPlayer.clickSpeakUp();
                    break;
                default:
                    // Any other action is only logged.
                    L.w("fanlin", "什么情况：" + event.getAction());
                    break;
            }
            return false;
        }
    };
    /**
     * This field is set at construction, so it is ready before any touch reaches the listener.
     */
    String[] perms = {Manifest.permission.RECORD_AUDIO};

    @Override
    public void onDestroy() {
        // Cancelling keeps onTick and onFinish from updating the button after the fragment is
        // destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
        // Unregistering stops EventBus from delivering replies to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Records the deal type so the EventBus callbacks know a disposal is waiting. It then posts
     * the current humanoid item id, the note and deal_way. The reply arrives later through
     * onEventMainThread, not as a return value.
     */
    private void requestHumanoidDeal(String note, int type) {
        mCurrentWorking = type;

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", mPlayer.mHumanoidItem.id);
        nameValueUtils.put("contents", note);
        nameValueUtils.put("deal_way", type);

        FigureManager.getInstance().alarm_deal(nameValueUtils);
    }

    /**
     * When a disposal is pending, this shows humanoid_13 only and leaves the popup open. It resets
     * the marker whether or not a request was pending.
     */
    public void onEventMainThread(VolleyEntity entity) {
        if (mCurrentWorking == 0)
            Toast.makeText(mPlayer, R.string.humanoid_13, Toast.LENGTH_SHORT).show();
        mCurrentWorking = -1;
    }

    /**
     * When a disposal is pending, this shows humanoid_14, closes the popup and tells the listener,
     * so the host can react to the completed disposal.
     */
    public void onEventMainThread(BaseEntity entity) {
        if (mCurrentWorking == 0) {
            Toast.makeText(mPlayer, R.string.humanoid_14, Toast.LENGTH_SHORT).show();
            if (mPopupWindow != null) mPopupWindow.dismiss();
            if (mListener != null) mListener.onDisposal();
        }
        mCurrentWorking = -1;
    }

    /**
     * The view is only changed when the visibility actually differs, so repeated DOWN or UP events
     * do not restart or re-stop the animation.
     */
    private void changeSpeakAnimVisibility(int visibility) {
        if (visibility != mWaveView.getVisibility()) {
            mWaveView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                mWaveView.start();
            } else {
                mWaveView.stop();
            }
        }
    }

    /**
     * EasyPermissions maps the results back to onPermissionsGranted or onPermissionsDenied on this
     * fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.i("lbin6666", "onRequestPermissionsResult");
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HumanoidControlFragment.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        L.i("lbin6666", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        L.i("lbin6666", "onPermissionsDenied");
        // Only a denial is shown to the user; a grant is just logged, and the next press then
        // passes the permission check.
        Toast.makeText(getActivity(), R.string.view_str_310, Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener may be null; onDisposal is only called if one has been set.
     */
    public void setListener(DealListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("fanlin", "页面又回来啦");
    }

    public interface DealListener {
        void onEvent();

        void onDisposal();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
