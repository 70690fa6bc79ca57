/*
 * Default control panel for the StorePlayerActivity player, with buttons for snapshot,
 * push-to-talk, recording, event creation, PTZ, trade search and a video type popup. The buttons
 * pass each action to the host activity, which holds the player state and permission flags. initUI
 * wires the buttons and leaves them all disabled, and updatePermission later enables them from the
 * host's flags. updateAudioVideo shows the huiting_ll row only when the host reports an audio
 * device. Push-to-talk is driven by raw touch events and needs the microphone permission, which is
 * asked for through EasyPermissions and answered by the callbacks at the end.
 */
package com.dramerio.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.WaveView;
import com.dramerio.uikit.OnRecodeCheckedListener;
import com.dramerio.uikit.PlayerActionView;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.view.popup.VideoPlayerTypeWindow;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PlayerDefaultFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private PlayerActionView mActionSnap;

    /**
     * Row whose visibility is set by updateAudioVideo.
     */
    private LinearLayout huiting_ll;
    private PlayerActionView mActionTalk;
    private WaveView mWaveView;
    private PlayerActionView mActionRecord;
    private PlayerActionView mActionTrade;
    private PlayerActionView mActionEvent;
    private PlayerActionView mActionPTZ;
    /**
     * The host activity, cast in initUI; every handler calls into it, so this fragment only works
     * inside StorePlayerActivity.
     */
    private StorePlayerActivity mPlayer;
    private LinearLayout mVideoTypeLL;
    /**
     * Created on first use in showVideoPlayerTypePop and reused afterwards.
     */
    private VideoPlayerTypeWindow mVideoPlayerTypeWindow;

    /**
     * Always returns false, so the talk checkbox still gets each event for its own touch handling
     * after this listener has run.
     */
    private View.OnTouchListener mSpeakOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When queryPhoneCameraPermission returns true, or the host refuses talk, the touch is
            // not treated as talk at all.
            if (mPlayer.queryPhoneCameraPermission()) {
                return false;
            }

            if (!mPlayer.getTalkPermission()) {
                return false;
            }
            // A press runs DOWN, which starts talk and the wave, then MOVE, which is forwarded,
            // then UP or CANCEL, which ends talk; each step first checks the microphone
            // permission.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without the permission a press does not start talk, and the request is made
                    // only when the finger is released.
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        return false;
                    }
                    changeSpeakAnimVisibility(View.VISIBLE);
                    mActionTalk.txt.setVisibility(View.GONE);
                    mPlayer.clickSpeakDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        return false;
                    }
                    // The raw event is passed on so the host can follow the finger during talk.
                    mPlayer.clickSpeakMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:  // a cancelled press ends talk too; only a release asks for the permission
                    // Request code RequectCodes.RECORD_AUDIO is handed to EasyPermissions and comes
                    // back through onPermissionsGranted or onPermissionsDenied.
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        // Do not have permissions, request them now
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            EasyPermissions.requestPermissions(PlayerDefaultFragment.this,
                                    getString(R.string.view_str_311), RequectCodes.RECORD_AUDIO,
                                    perms);
                        }
                        // Talk is not ended here because it was never started without the
                        // permission.
                        return false;
                    }

                    // The wave stops and the label returns when talk ends with a
                    // permission-checked UP or CANCEL.
                    changeSpeakAnimVisibility(View.GONE);
                    mActionTalk.txt.setVisibility(View.VISIBLE);
                    mPlayer.clickSpeakUp();
                    break;
                // Any other action, such as a second finger, is only logged.
                default:
                    L.w("fanlin", "什么情况：" + event.getAction());
                    break;
            }
            return false;
        }
    };
    /**
     * The one permission push-to-talk needs, checked on every touch event.
     */
    String perms[] = {Manifest.permission.RECORD_AUDIO};

    @Override
    protected int getLayoutResId() {
        return R.layout.player_v3_fragment_control_default;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The cast fails if the fragment is attached to any other activity.
        mPlayer = (StorePlayerActivity) act;

        // 点击拍照
        mActionSnap = (PlayerActionView) v.findViewById(R.id.fragment_control_default_snap);
        // Fires on every checked change in either direction, so each tap takes one snapshot.
        mActionSnap.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPlayer.clickSnap();
            }
        });

        // 对讲(监听OnTouch事件)
        mActionTalk = (PlayerActionView) v.findViewById(R.id.fragment_control_default_talk);
        mActionTalk.cbx.setOnTouchListener(mSpeakOnTouchListener);
        initWaveView();

        // 录像设备监听
        mActionRecord = (PlayerActionView) v.findViewById(R.id.fragment_control_default_record);
        // The host's record control is given this checkbox, so the host can also reach it.
        mPlayer.mActionTbtnRecode.setCheckBox(mActionRecord.cbx);
        mActionRecord.cbx.setOnCheckedChangeListener(new OnRecodeCheckedListener(1) {
            @Override
            public void onChecked(CompoundButton buttonView, boolean isChecked, int changedEvent) {
                // The host gets the new state together with the changedEvent value from
                // OnRecodeCheckedListener.
                mPlayer.checkRecode(isChecked, changedEvent);
            }
        });

        // 事件处理监听
        mActionEvent = (PlayerActionView) v.findViewById(R.id.fragment_control_default_even);
        mActionEvent.cbx.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                // Creating an event takes the current frame from the host; if there is none,
                // nothing is uploaded and no event is started.
                Bitmap bitmap = mPlayer.getSnap();
                if (bitmap != null) {
                    mPlayer.uploadPicToUPYun(bitmap, StorePlayerActivity.SnapType.Event_Create);
                }

            }
        });

        // 云台控制监听(开启云台控制界面)
        mActionPTZ = (PlayerActionView) v.findViewById(R.id.fragment_control_default_ptz);
        mActionPTZ.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change of this box swaps the panel for the PTZ control fragment through the
                // host.
                mPlayer.changeActionFragment(FragmentType.PlayerPTZ_PTZ);
            }
        });

        // 交易控制监听
        mActionTrade = (PlayerActionView) v.findViewById(R.id.fragment_control_default_trade);
        mActionTrade.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPlayer.clickTradeSearch();
            }
        });

        huiting_ll = (LinearLayout) v.findViewById(R.id.huiting_ll);

        mVideoTypeLL = (LinearLayout) v.findViewById(R.id.video_type_ll);
        mVideoTypeLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showVideoPlayerTypePop();
            }
        });

        // All six action buttons start disabled; only updatePermission enables them.
        mActionSnap.setEnabled(false);
        mActionTalk.setEnabled(false);
        mActionRecord.setEnabled(false);
        mActionPTZ.setEnabled(false);
        mActionEvent.setEnabled(false);
        mActionTrade.setEnabled(false);
        if (getActivity() != null) {
            if (OtherConfigUtils.getInstance().isAnyan(getActivity())) {
                // INVISIBLE keeps the two slots in the layout, so the other buttons do not shift.
                mActionEvent.setVisibility(View.INVISIBLE);
                mActionTrade.setVisibility(View.INVISIBLE);
            }
        }


        // Sets the row's first visibility from the host's audio device state.
        updateAudioVideo();
    }

    private void showVideoPlayerTypePop() {
        if (mVideoPlayerTypeWindow == null) {
            mVideoPlayerTypeWindow = new VideoPlayerTypeWindow(act);
        }
        mVideoPlayerTypeWindow.showPopupWindow();
    }

    /**
     * 有音频才显示会听
     */
    public void updateAudioVideo() {
        // With no host yet, or no audio device, the row is removed from the layout.
        if (mPlayer != null && mPlayer.getHaveAudioDevice()) {
            huiting_ll.setVisibility(View.VISIBLE);
        } else {
            huiting_ll.setVisibility(View.GONE);
        }
    }

    private void initWaveView() {
        mWaveView = (WaveView) v.findViewById(R.id.fragment_control_default_talk_anim);
        // The wave starts at a 30dp radius and, with a rate of 1.0 and 1500 for duration and
        // speed, runs on an accelerating curve; it stays hidden until talk starts.
        mWaveView.setInitialRadius(DPUtils.dp2px(mPlayer, 30.0f));
        mWaveView.setMaxRadiusRate(1.0f);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setDuration(1500);
        mWaveView.setSpeed(1500);
        mWaveView.setColor(getResources().getColor(R.color.yellowFF860D));
        mWaveView.setInterpolator(new AccelerateInterpolator());
        mWaveView.setVisibility(View.GONE);
    }

    /**
     * With isAnyan true, talk depends only on mAudioPermission. Otherwise a non-virtual device
     * also needs getTalkPermission(), and for a virtual device the buttons stay as they are. PTZ
     * is enabled when either the PTZ or the zoom permission is held.
     */
    public void updatePermission() {
        if (OtherConfigUtils.isAnyan(getActivity())) {
            mActionSnap.setEnabled(mPlayer.mSnapPermission);
            mActionTalk.setEnabled(mPlayer.mAudioPermission);
            mActionRecord.setEnabled(mPlayer.mRecordPermission);
            mActionPTZ.setEnabled(mPlayer.mPTZPermission || mPlayer.mZoomPermission);
            mActionEvent.setEnabled(true);
            mActionTrade.setEnabled(true);
        } else if (!mPlayer.mIsVirtual) {
            mActionSnap.setEnabled(mPlayer.mSnapPermission);
            mActionTalk.setEnabled(mPlayer.mAudioPermission && mPlayer.getTalkPermission());
            mActionRecord.setEnabled(mPlayer.mRecordPermission);
            mActionPTZ.setEnabled(mPlayer.mPTZPermission || mPlayer.mZoomPermission);
            mActionEvent.setEnabled(true);
            mActionTrade.setEnabled(true);
        }

    }

    private void changeSpeakAnimVisibility(int visibility) {
        // Acting only on a real change keeps a repeated DOWN from restarting the animation and a
        // repeated UP from stopping it twice.
        if (visibility != mWaveView.getVisibility()) {
            mWaveView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                mWaveView.start();
            } else {
                mWaveView.stop();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.i("lbin6666", "onRequestPermissionsResult");
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        // On denial the user is told with a short toast and talk stays unavailable.
        Toast.makeText(getActivity(), R.string.view_str_310, Toast.LENGTH_SHORT).show();
    }
}
