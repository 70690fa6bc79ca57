/*
 * Runs the sound-wave step of device entry: a tap plays the sound_wave.wav clip through
 * MediaPlayer while WaveView animates and, for audio broadcast devices, a frame animation also
 * runs. Playback state moves through mHandler messages. ANIM_START switches the label and starts
 * the visuals, ANIM_STOP (queued for the clip's duration) stops them and releases the player, and
 * ANIM_RESET restores the idle label and re-enables the next button. The send label's text also
 * serves as the idle/playing flag checked before another tap can play. The device type and the
 * host's ismHasReset flag choose the images, hints and button text, and onStop or hiding flushes
 * the queue and forces an ANIM_STOP.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.view.activity.DeviceEnterActivity;
import com.dramerio.model.thridpart.view.WaveView;

import java.io.File;
import java.util.ArrayList;

public class DeviceEnterNetWaveFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_send_sound;         // 发出声波
    private Button mBtnNext;                //下一步
    private TextView mTvWaveInfo;           // 提示信息
    private WaveView mWaveView;             //声波

    private ImageView audio_device_img; // 音频广播设备图
    private TextView audio_device_tip;  // 音频广播设备文字
    private TextView device_tip1;
    private ImageView center_wave_img;
    private ImageView wave_img;

    /**
     * Set by playSoundAndSendWaveToDevice and kept non-null from a successful start until
     * ANIM_STOP releases it; a failed start leaves it null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The what codes mHandler switches on; handleMessage drops other queued copies of the same
     * code, so repeated posts of one state collapse into one.
     */
    private static final int ANIM_START = 1;
    private static final int ANIM_STOP = 2;
    private static final int ANIM_UPDATE = 3;
    private static final int ANIM_RESET = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_netwave;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mBtnNext = (Button) v.findViewById(R.id.btn_device_network_wave);
        mTvWaveInfo = (TextView) v.findViewById(R.id.tv_device_enter_wave);
        tv_send_sound = (TextView) v.findViewById(R.id.tv_send_sound);
        mWaveView = (WaveView) v.findViewById(R.id.mycircleview);

        audio_device_img = (ImageView) v.findViewById(R.id.audio_device_img);
        audio_device_tip = (TextView) v.findViewById(R.id.audio_device_tip);
        device_tip1 = (TextView) v.findViewById(R.id.device_tip1);
        center_wave_img = (ImageView) v.findViewById(R.id.center_wave_img);
        wave_img = (ImageView) v.findViewById(R.id.wave_img);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViewStatus();
    }

    private void initViewStatus() {
        if (isAudioDevcie()) {
            audio_device_img.setVisibility(View.VISIBLE);
            audio_device_tip.setVisibility(View.VISIBLE);
            device_tip1.setVisibility(View.VISIBLE);
            wave_img.setVisibility(View.GONE);
            center_wave_img.setImageResource(R.drawable.icon_device_audio_wave_bg);

            if (((DeviceEnterActivity) act).ismHasReset()) {
                mBtnNext.setText(R.string.huiting_str_device_entry_modify_success);
            } else {
                mBtnNext.setText(R.string.device_enter_next);
            }
        } else {
            audio_device_img.setVisibility(View.GONE);
            audio_device_tip.setVisibility(View.GONE);
            device_tip1.setVisibility(View.GONE);
            wave_img.setVisibility(View.VISIBLE);
            center_wave_img.setImageResource(R.mipmap.icon_wave_send_button);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnNext.setOnClickListener(this);
        v.findViewById(R.id.tv_no_hear).setOnClickListener(this);
        v.findViewById(R.id.rel_send_sound).setOnClickListener(this);
    }

    /**
     * Holds the frame animation taken from center_wave_img while it plays, so stopAnimation can
     * stop it; null when nothing is running.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Stopping first means a second start never leaves an earlier animation running. The cast only
     * holds when center_wave_img shows an AnimationDrawable, and it is only called on the
     * audio-device path, where initViewStatus sets that image.
     */
    private void startAnimation() {
        stopAnimation();
        animationDrawable = (AnimationDrawable) center_wave_img.getDrawable();
        animationDrawable.start();
    }

    private void stopAnimation() {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = null;
        }
    }

    // device type "7" is the audio broadcast device
    private boolean isAudioDevcie() {
        // The type is read from the host activity on every call, so each branch below follows the
        // channel's current device type.
        if ("7".equals(((DeviceEnterActivity) act).mIStoreChannel.getDeviceType())) {
            return true;
        }
        return false;
    }

    /**
     * Messages run on the thread whose Looper the no-argument Handler bound to at construction,
     * which is where every view change here happens.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears pending copies of this same code, for example an ANIM_STOP still delayed when
            // onStop posts an immediate one.
            mHandler.removeMessages(msg.what);
            switch (msg.what) {
                case ANIM_START:
                    L.v("lbin6666", "----------shengbo--------start");
                    tv_send_sound.setText(R.string.device_enter_wave_3);
                    startShengbo();
                    // Begins the ANIM_UPDATE cycle, which re-posts itself each time it runs.
                    mHandler.sendEmptyMessage(ANIM_UPDATE);
                    if (isAudioDevcie()) {
                        mTvWaveInfo.setText("");
                    }
                    break;
                case ANIM_STOP:
                    L.v("lbin6666", "----------shengbo--------stop");
                    stopShengbo();
                    // The null check covers an ANIM_STOP posted by onStop or onHiddenChanged when
                    // no clip is playing.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    // The reset is posted rather than done inline, so it runs after any other
                    // message already in the queue.
                    mHandler.sendEmptyMessageDelayed(ANIM_RESET, 0);
                    break;
                case ANIM_UPDATE:
                    // Keeps itself queued; only removeCallbacksAndMessages in onStop or
                    // onHiddenChanged clears it.
                    mHandler.sendEmptyMessage(ANIM_UPDATE);
                    break;
                case ANIM_RESET:
                    L.v("lbin6666", "----------shengbo--------reset");
                    mBtnNext.setEnabled(true);
                    // Putting back device_enter_wave_2 is what lets the send tap in onClick play
                    // again.
                    tv_send_sound.setText(R.string.device_enter_wave_2);
                    if (isAudioDevcie()) {
                        if (((DeviceEnterActivity) act).ismHasReset()) {
                            mTvWaveInfo.setText(R.string.huiting_str_device_enter_shengbo3);
                        } else {
                            mTvWaveInfo.setText(R.string.huiting_str_device_enter_shengbo2);
                        }
                    } else {
                        mTvWaveInfo.setText(R.string.device_enter_shengbo2);
                    }
                    break;
            }
        }
    };

    private void startShengbo() {
        // Configures the ripple view each time before starting it; the audio-device frame
        // animation runs alongside it.
        mWaveView.setInitialRadius(DPUtils.dp2px(getActivity(), 60));
        mWaveView.setMaxRadiusRate(1.0f);
        mWaveView.setDuration(1000);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setSpeed(200);
        mWaveView.setColor(Color.BLUE);
        mWaveView.setInterpolator(new AccelerateInterpolator());
        mWaveView.start();
        if (isAudioDevcie()) {
            startAnimation();
        }
    }

    private void stopShengbo() {
        // The null check lets this run from onDestroy.
        if (mWaveView != null) {
            mWaveView.stop();
        }
        if (isAudioDevcie()) {
            stopAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_device_network_wave) {
            // After a reset, the button ends the flow through a confirm dialog. Otherwise it moves
            // the host on to FRAGMENT_NETJOIN.
            if (((DeviceEnterActivity) act).ismHasReset()) {
                // A dialog cannot be shown without a live activity, so the tap is ignored once the
                // host is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                new DialogBuilder(getActivity())
                        .title(getString(R.string.view_str_145))
                        .sureText(getString(R.string.view_str_233))
                        .message(getActivity().getString(R.string.huiting_str_device_connect_success_info))
                        .setCancelable(true)
                        .setSureOnClickListener((v1, dialog) -> {
                            // Only a confirmed tap returns RESULT_OK and closes the host;
                            // cancelling just dismisses the dialog.
                            if (dialog != null) {
                                dialog.dismiss();
                                ((DeviceEnterActivity) act).setResult(Activity.RESULT_OK);
                                ((DeviceEnterActivity) act).finish();
                            }
                        }).build().show();

            } else {
                ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_NETJOIN);
            }
        } else if (v.getId() == R.id.rel_send_sound) {// 发出声波
            final String str = tv_send_sound.getText().toString();
            // The tap acts only while the label reads the idle device_enter_wave_2 text.
            // ANIM_START changes it to device_enter_wave_3, so taps during playback are ignored
            // until ANIM_RESET puts it back.
            if (str.equals(getString(R.string.device_enter_wave_2))) {
                // Playback is started before ANIM_START is queued so its duration can schedule
                // ANIM_STOP; if playback throws, the player is released and ANIM_START is not
                // queued, so the label stays idle.
                playSoundAndSendWaveToDevice();
                if (mMediaPlayer != null) {
                    mHandler.sendEmptyMessage(ANIM_START);
                }
            }
        } else if (v.getId() == R.id.tv_no_hear) {// 扬声器听不到声音
            // Two numbered troubleshooting hints are shown, with the text pair chosen by device
            // type.
            ArrayList<DialogBuilder.NumBean> numBeans = new ArrayList<>();
            if (isAudioDevcie()) {
                numBeans.add(new DialogBuilder.NumBean("1、", getActivity().getString(R.string.huiting_str_device_audio_wave_tip1)));
                numBeans.add(new DialogBuilder.NumBean("2、", getActivity().getString(R.string.huiting_str_device_audio_wave_tip2)));
            } else {
                numBeans.add(new DialogBuilder.NumBean("1、", getString(R.string.view_str_283)));
                numBeans.add(new DialogBuilder.NumBean("2、", getString(R.string.view_str_284)));
            }
            // Both buttons only dismiss the dialog; nothing else changes state.
            new DialogBuilder(getActivity(), R.style.CustomDialog, DialogBuilder.getCustomerContextView(getActivity(), numBeans))
                    .title(getString(R.string.view_str_285))
                    .sureText(getString(R.string.view_str_286))
                    .setCancelable(true)
                    .setSureOnClickListener((v1, dialog) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).setCancelOnClickListener((v1, dialog) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }).build().show();
        }
    }

    private void playSoundAndSendWaveToDevice() {
        try {
            // A new player is created on every play; the previous one was released in ANIM_STOP or
            // in the catch below.
            mMediaPlayer = new MediaPlayer();
            final File file = F.createNewFile(F.getVideoFile(), "sound_wave" + ".wav");

            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare is synchronous, so getDuration below already holds the clip length.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            long duration = mMediaPlayer.getDuration();
            // ANIM_STOP is timed to the clip length in milliseconds; for example, a 3500 ms clip
            // stops the visuals and releases the player 3.5 s after the tap.
            mHandler.sendEmptyMessageDelayed(ANIM_STOP, duration);
        } catch (Exception e) {
            // Any failure, including a missing file or a bad data source, releases the player and
            // leaves it null, which onClick reads as "do not start".
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.v("lbin6666", "----------onPause");
    }

    @Override
    public void onStop() {
        L.v("lbin6666", "----------onStop");
        // Clears every pending message, including the delayed ANIM_STOP and the ANIM_UPDATE cycle,
        // then posts one immediate ANIM_STOP so the player is released and the label reset.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(ANIM_STOP, 0);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopShengbo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Hiding is handled like onStop: the queue is flushed and an ANIM_STOP posted. The
            // button is then disabled and the waiting hint shown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(ANIM_STOP, 0);
            mBtnNext.setEnabled(false);
            mTvWaveInfo.setText(R.string.device_enter_wave);
        } else {
            // On becoming visible again, images, hints and button text are re-chosen from the
            // current device type and reset flag.
            initViewStatus();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Puts the screen into the waiting state that hiding also sets: the device_enter_wave hint
     * with the next button disabled.
     */
    public void changedWaveView() {
        mTvWaveInfo.setText(R.string.device_enter_wave);
        mBtnNext.setEnabled(false);
    }
}
