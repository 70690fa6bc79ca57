/*
 * Runs the landscape-mode control overlay of the store player and hands every user action to the
 * hosting StorePlayerActivity, which does the actual playback, recording, talk and camera work.
 * initUI finds the views, attaches one shared multi-click listener that dispatches by view id, and
 * sets up dedicated listeners for whole-frame, digital zoom, recording, seeking and push-to-talk.
 * Two parallel sets of playback controls exist (a top control row and a bottom bar);
 * updateRightBtnPosition and resetRightBtnPosition switch between them and rearrange the
 * right-hand button column to match. The activity reads and drives these controls through the
 * getters and the update methods, several of which use views without null checks and so need
 * initUI to have run. It also owns a rate selector popup, a camera switch popup and a horizontal
 * strip of 90 selectable dates.
 */
package com.dramerio.view.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.WaveView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.OnRecodeCheckedListener;
import com.dramerio.uikit.UluLandscapeSeekTimeBar;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.view.popup.OnPopupClickListener;
import com.dramerio.view.view.popup.PlayerLandscapeCameraSwitchPopupWindow;
import com.dramerio.view.view.popup.PlayerLandscapeRateSelectorPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the result of the microphone
 * request made by the talk button back to this fragment.
 */
public class PlayerLandscapeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Play-time label; initUI hands it to the seek bar as its time tag.
     */
    private TextView mBottomPlayTime;
    private RecyclerView c4player_play_land_date;
    private LandDateItemAdapter dateItemAdapter;
    private UluLandscapeSeekTimeBar mBottomSeekBar;
    private ImageView player_v3_title_back_iv;
    private TextView mTitleBack;
    private TextView mLeftSpeed;
    private LinearLayout player_v3_fragment_landscape_bottom_control;
    private LinearLayout player_v3_fragment_landscape_control;
    private TextView player_v3_fragment_landscape_control_scale_gap;
    private CheckBox player_v3_fragment_landscape_control_scale;
    private LinearLayout player_v3_fragment_landscape_control_wholeframe_ll;
    private CheckBox player_v3_fragment_landscape_control_wholeframe;
    private View mTitleSwitch;
    private ToggleButton mTitlePlay;
    private ToggleButton mTitleAudio;
    private Button mTitleRate;
    private Button mTitleSpeed;
    private RelativeLayout mTitleSpeedParent;
    private ToggleButton mTitleRotation;
    private ToggleButton mTitleZoom;
    /**
     * Host activity, assigned in initUI; nearly every action in this fragment is forwarded to it
     * and it is also read for permission flags and channel data.
     */
    private StorePlayerActivity mPlayer;
    private CheckBox mRightRecode;
    private Button mRightSnap;
    private Button mRightPtz;
    private Button mRightTalk;
    /**
     * The mBottomTitle* controls mirror the mTitle* controls and share their click handling; which
     * set is on screen depends on updateRightBtnPosition or resetRightBtnPosition.
     */
    private ToggleButton mBottomTitlePlay;
    private ToggleButton mBottomTitleAudio;
    private Button mBottomTitleRate;
    private Button mBottomTitleSpeed;
    private ToggleButton mBottomTitleRotation;
    private ToggleButton mBottomTitleZoom;
    private WaveView mWaveView;

    /**
     * Each getter returns null until initUI has run, and the matching IsNotNull method lets the
     * activity check that before touching the view.
     */
    public ToggleButton getPlay() {
        return mTitlePlay;
    }

    public boolean getPlayIsNotNull() {
        return mTitlePlay != null;
    }

    public ToggleButton getAudio() {
        return mTitleAudio;
    }

    public boolean getAudioIsNotNull() {
        return mTitleAudio != null;
    }

    public Button getRate() {
        return mTitleRate;
    }

    public boolean getRateIsNotNull() {
        return mTitleRate != null;
    }

    public Button getSpeed() {
        return mTitleSpeed;
    }

    public boolean getSpeedIsNotNull() {
        return mTitleSpeed != null;
    }

    public RelativeLayout getmTitleSpeedParent() {
        return mTitleSpeedParent;
    }

    public boolean getSpeedParentIsNotNull() {
        return mTitleSpeedParent != null;
    }

    public ToggleButton getBottomPlay() {
        return mBottomTitlePlay;
    }

    public boolean getBottomPlayIsNotNull() {
        return mBottomTitlePlay != null;
    }

    public ToggleButton getBottomAudio() {
        return mBottomTitleAudio;
    }

    public boolean getBottomAudioIsNotNull() {
        return mBottomTitleAudio != null;
    }

    public Button getBottomRate() {
        return mBottomTitleRate;
    }

    public boolean getBottomRateIsNotNull() {
        return mBottomTitleRate != null;
    }

    public Button getBottomSpeed() {
        return mBottomTitleSpeed;
    }

    public boolean getBottomSpeedIsNotNull() {
        return mBottomTitleSpeed != null;
    }

    public CheckBox getControlScale() {
        return player_v3_fragment_landscape_control_scale;
    }

    public boolean getControlScaleIsNotNull() {
        return player_v3_fragment_landscape_control_scale != null;
    }

    public CheckBox getRecode() {
        return mRightRecode;
    }

    public boolean getRecodeIsNotNull() {
        return mRightRecode != null;
    }

    public UluLandscapeSeekTimeBar getSeekBar() {
        return mBottomSeekBar;
    }

    public boolean getSeekBarIsNotNull() {
        return mBottomSeekBar != null;
    }

    @Override
    protected int getLayoutResId() {
        // Inflated by BaseFragment; the fields v and act used in initUI are inherited from it.
        return R.layout.player_v3_fragment_landscape;
    }


    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        L.d("playerdev", "Fragment created");

        // The cast ties this fragment to StorePlayerActivity; hosting it in any other activity
        // throws a ClassCastException here.
        mPlayer = (StorePlayerActivity) act;

        player_v3_title_back_iv = (ImageView) v.findViewById(R.id.player_v3_title_back_iv);
        // All plain buttons share onMultiClickListener, which tells them apart by view id, so a
        // new button needs a branch there as well as its listener.
        player_v3_title_back_iv.setOnClickListener(onMultiClickListener);
        mTitleBack = (TextView) v.findViewById(R.id.player_v3_fragment_landscape_back_title);

        mTitleSwitch = v.findViewById(R.id.player_v3_fragment_landscape_control_switch);
        mTitleSwitch.setOnClickListener(onMultiClickListener);

        mTitlePlay = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_control_play);
        mTitlePlay.setOnClickListener(onMultiClickListener);

        mTitleAudio = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_control_audio);
        mTitleAudio.setOnClickListener(onMultiClickListener);

        mTitleRate = (Button) v.findViewById(R.id.player_v3_fragment_landscape_control_rate);
        mTitleRate.setOnClickListener(onMultiClickListener);

        mTitleSpeed = (Button) v.findViewById(R.id.player_v3_fragment_landscape_control_speed);
        mTitleSpeed.setOnClickListener(onMultiClickListener);

        // The speed button's parent layout gets no listener; it is only looked up so the activity
        // can reach it through getmTitleSpeedParent.
        mTitleSpeedParent = (RelativeLayout) v.findViewById(R.id.c4player_btn_control_speed_rl);

        mTitleRotation = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_control_rotation);
        mTitleRotation.setOnClickListener(onMultiClickListener);

        mTitleZoom = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_control_zoom);
        mTitleZoom.setOnClickListener(onMultiClickListener);

        mLeftSpeed = (TextView) v.findViewById(R.id.player_v3_fragment_landscape_speed);

        player_v3_fragment_landscape_control_wholeframe_ll = (LinearLayout) v.findViewById(R.id.player_v3_fragment_landscape_control_wholeframe_ll);
        player_v3_fragment_landscape_control_wholeframe = (CheckBox) v.findViewById(R.id.player_v3_fragment_landscape_control_wholeframe);
        player_v3_fragment_landscape_control_wholeframe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While getYDZC_Seek reports true, the box is forced back to unchecked with a
                // toast and clickWholeFrame is not called for this change.
                if (mPlayer.getYDZC_Seek()) {
                    player_v3_fragment_landscape_control_wholeframe.setChecked(false);
                    Toast.makeText(PlayerLandscapeFragment.this.getActivity(), R.string.view_str_ydzc_not_support, Toast.LENGTH_SHORT).show();
                    return;
                }
                mPlayer.clickWholeFrame(isChecked);
            }
        });

        player_v3_fragment_landscape_ll_right = (LinearLayout) v.findViewById(R.id.player_v3_fragment_landscape_ll_right);


        player_v3_fragment_landscape_rly_right = (RelativeLayout) v.findViewById(R.id.player_v3_fragment_landscape_rly_right);
        player_v3_fragment_landscape_bottom_control = (LinearLayout) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control);
        player_v3_fragment_landscape_control = (LinearLayout) v.findViewById(R.id.player_v3_fragment_landscape_control);

        player_v3_fragment_landscape_control_scale = (CheckBox) v.findViewById(R.id.player_v3_fragment_landscape_control_scale);
        player_v3_fragment_landscape_control_scale_gap = (TextView) v.findViewById(R.id.player_v3_fragment_landscape_control_scale_gap);


        /**
         * 数字放大开关
         */
        player_v3_fragment_landscape_control_scale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Checked state is shown by the highlight color, unchecked by white.
                    player_v3_fragment_landscape_control_scale.setTextColor(getResources().getColor(R.color.yellowFF860D));
                } else {

                    // On switching off, the surface is reset to its original size before
                    // setDigitalScale(false) is sent, so the zoom level does not linger after the
                    // mode ends.
                    player_v3_fragment_landscape_control_scale.setTextColor(Color.WHITE);
                    //恢复原大小
                    mPlayer.resetSurfaceScaleSize();
                }
                mPlayer.setDigitalScale(isChecked);
            }
        });


        mRightSnap = (Button) v.findViewById(R.id.player_v3_fragment_landscape_snap);
        mRightSnap.setOnClickListener(onMultiClickListener);
        mRightTalk = (Button) v.findViewById(R.id.player_v3_fragment_landscape_talk);
        // Talk uses a touch listener rather than a click listener because it needs both the press
        // and the release to start and stop speaking.
        mRightTalk.setOnTouchListener(mSpeakOnTouchListener);
        initWaveView();

        mRightRecode = (CheckBox) v.findViewById(R.id.player_v3_fragment_landscape_record);
        mRightRecode.setOnCheckedChangeListener(new OnRecodeCheckedListener(0) {
            @Override
            public void onChecked(CompoundButton buttonView, boolean isChecked, int id) {
                // The checked state and the id given by OnRecodeCheckedListener are passed
                // unchanged to the activity.
                mPlayer.checkRecode(isChecked, id);
            }
        });
        mRightPtz = (Button) v.findViewById(R.id.player_v3_fragment_landscape_ptz);
        mRightPtz.setOnClickListener(onMultiClickListener);

        mBottomSeekBar = (UluLandscapeSeekTimeBar) v.findViewById(R.id.player_v3_fragment_landscape_seek_bar);

        mBottomPlayTime = (TextView) v.findViewById(R.id.player_v3_fragment_landscape_play_time);

        mBottomSeekBar.setTimeTag(mBottomPlayTime);
        // Only onTouchToResult acts: the timestamp where the drag ends goes to
        // PrepareSeekBarResult, while the prepare and execute callbacks are left empty.
        mBottomSeekBar.setOnTouchToMoveListener(new UluLandscapeSeekTimeBar.OnTouchToMoveListener() {

            @Override
            public void onTouchToResult(long timeStap) {
                mPlayer.PrepareSeekBarResult(timeStap);
            }

            @Override
            public void onTouchToExecute(long timeStap) {

            }

            @Override
            public void onTouchToPrepare(long timeStap) {

            }
        });

        // Tells the activity whether the user is dragging: true on ACTION_DOWN, false on ACTION_UP
        // or ACTION_CANCEL, with moves ignored.
        mBottomSeekBar.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mPlayer.updateSeekingStatus(false);

            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPlayer.updateSeekingStatus(true);

            }


            // Returning false leaves the event to the seek bar's own touch handling, so dragging
            // still works after this listener has run.
            return false;
        });

        // The four right-hand buttons start disabled and stay so until updatePermission enables
        // them from the activity's permission flags.
        mRightSnap.setEnabled(false);
        mRightTalk.setEnabled(false);
        mRightRecode.setEnabled(false);
        mRightPtz.setEnabled(false);

        initCustBottomControl();

        intLandDate();
    }

    /**
     * Builds the date strip as a horizontal, non-reversed list, so index 0 of the adapter data
     * sits at the left edge.
     */
    private void intLandDate() {
        c4player_play_land_date = (RecyclerView) v.findViewById(R.id.c4player_play_land_date);
        dateItemAdapter = new LandDateItemAdapter(mPlayer);
        c4player_play_land_date.setLayoutManager(new LinearLayoutManager(mPlayer, LinearLayoutManager.HORIZONTAL, false));
        c4player_play_land_date.setAdapter(dateItemAdapter);
    }

    /**
     * Sets the highlighted date by index; does nothing before initUI has created the adapter.
     */
    public void updateLandDateAdapter(int selectIndex) {
        if (dateItemAdapter != null) {
            dateItemAdapter.updateAdatper(selectIndex);
        }
    }

    /**
     * Highlights the date that falls on the same day as the given timestamp; does nothing before
     * initUI.
     */
    public void updateDTLandDateAdapter(long selectdate) {
        if (dateItemAdapter != null) {
            dateItemAdapter.updateDTAdatper(selectdate);
        }
    }

    /**
     * The ring animation behind the talk button: stroke style, 25dp initial radius, highlight
     * color, hidden until a talk press shows it.
     */
    private void initWaveView() {
        mWaveView = (WaveView) v.findViewById(R.id.player_v3_fragment_landscape_talk_anim);
        mWaveView.setInitialRadius(DPUtils.dp2px(mPlayer, 25));
        mWaveView.setMaxRadiusRate(1.0f);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setDuration(1500);
        mWaveView.setSpeed(1500);
        mWaveView.setColor(getResources().getColor(R.color.yellowFF860D));
        mWaveView.setInterpolator(new AccelerateInterpolator());
        mWaveView.setVisibility(View.GONE);
    }

    /**
     * Looks up the bottom control bar and wires it to the same click listener as the top row, so
     * both sets produce identical actions.
     */
    private void initCustBottomControl() {
        mBottomTitlePlay = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control_play);
        mBottomTitlePlay.setOnClickListener(onMultiClickListener);

        mBottomTitleAudio = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control_audio);
        mBottomTitleAudio.setOnClickListener(onMultiClickListener);

        mBottomTitleRate = (Button) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control_rate);
        mBottomTitleRate.setOnClickListener(onMultiClickListener);

        mBottomTitleSpeed = (Button) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control_speed);
        mBottomTitleSpeed.setOnClickListener(onMultiClickListener);

        mBottomTitleRotation = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control_rotation);
        mBottomTitleRotation.setOnClickListener(onMultiClickListener);

        mBottomTitleZoom = (ToggleButton) v.findViewById(R.id.player_v3_fragment_landscape_bottom_control_zoom);
        mBottomTitleZoom.setOnClickListener(onMultiClickListener);
    }

    /**
     * Switches to the layout that uses the bottom control bar: the camera switch and top play
     * button are hidden, the bottom bar is shown, the top control row and scale gap are hidden,
     * and the title may grow to 180dp.
     */
    public void updateRightBtnPosition() {
        if (mTitleSwitch != null) {
            mTitleSwitch.setVisibility(View.GONE);
        }
        if (mTitlePlay != null) {
            mTitlePlay.setVisibility(View.GONE);
        }
        player_v3_fragment_landscape_bottom_control.setVisibility(View.VISIBLE);
        player_v3_fragment_landscape_control.setVisibility(View.GONE);
        player_v3_fragment_landscape_control_scale_gap.setVisibility(View.GONE);
        mTitleBack.setMaxWidth(DPUtils.dp2px(mPlayer, 180));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_v3_fragment_landscape_rly_right.getLayoutParams();

        // A negative 10dp right margin moves the right column partly past the parent's right edge;
        // resetRightBtnPosition sets it back to plus 10dp.
        layoutParams.rightMargin = -DPUtils.dp2px(mPlayer, 10);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.player_v3_fragment_landscape_bottom_control);


        player_v3_fragment_landscape_rly_right.setLayoutParams(layoutParams);

        // The right column stops filling the height, wraps its content and sits at the bottom of
        // its parent instead.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) player_v3_fragment_landscape_ll_right.getLayoutParams();
        layoutparams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        player_v3_fragment_landscape_ll_right.setLayoutParams(layoutparams);

        // The LayoutParams taken from the snap button's parent is set on the talk and record
        // parents too, so these three share one instance and a later change to it affects all
        // three.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((RelativeLayout) mRightSnap.getParent()).getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        ((RelativeLayout) mRightSnap.getParent()).setLayoutParams(params);
        ((RelativeLayout) mRightTalk.getParent()).setLayoutParams(params);
        ((RelativeLayout) mRightRecode.getParent()).setLayoutParams(params);

        // The PTZ parent gets its own params with 15dp top and bottom margins, which keep the
        // buttons apart once weights are removed.
        LinearLayout.LayoutParams ptzParams = (LinearLayout.LayoutParams) ((RelativeLayout) mRightPtz.getParent()).getLayoutParams();
        ptzParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ptzParams.weight = 0;
        ptzParams.topMargin = DPUtils.dp2px(mPlayer, 15);
        ptzParams.bottomMargin = DPUtils.dp2px(mPlayer, 15);

        ((RelativeLayout) mRightPtz.getParent()).setLayoutParams(ptzParams);
    }

    /**
     * Same compact layout but with the camera switch shown again; the title is capped at 160dp
     * instead of 180dp to leave room for it.
     */
    public void updateRightBtnPositionShowTitleSwitch() {
        updateRightBtnPosition();
        if (mTitleSwitch != null) {
            mTitleSwitch.setVisibility(View.VISIBLE);
        }
        mTitleBack.setMaxWidth(DPUtils.dp2px(mPlayer, 160));
    }

    /**
     * Restores the layout that uses the top control row: the switch and top play button return,
     * the bottom bar hides, and the title is capped at 160dp.
     */
    public void resetRightBtnPosition() {
        if (mTitleSwitch != null) {
            mTitleSwitch.setVisibility(View.VISIBLE);
        }
        if (mTitlePlay != null) {
            mTitlePlay.setVisibility(View.VISIBLE);
        }
        mTitleBack.setMaxWidth(DPUtils.dp2px(mPlayer, 160));
        player_v3_fragment_landscape_bottom_control.setVisibility(View.GONE);
        player_v3_fragment_landscape_control.setVisibility(View.VISIBLE);
        player_v3_fragment_landscape_control_scale_gap.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_v3_fragment_landscape_rly_right.getLayoutParams();

        layoutParams.rightMargin = DPUtils.dp2px(mPlayer, 10);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.player_v3_fragment_landscape_bottom_control);

        player_v3_fragment_landscape_rly_right.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) player_v3_fragment_landscape_ll_right.getLayoutParams();
        // The right column fills the parent's height again and drops ALIGN_PARENT_BOTTOM, which
        // RelativeLayout.LayoutParams.removeRule supports from API 17.
        layoutparams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        layoutparams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        player_v3_fragment_landscape_ll_right.setLayoutParams(layoutparams);

        // Button parents go back to full height with weight 1, so the four buttons share the
        // column's height equally; as in the compact layout, one params instance is shared by
        // three of them.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((RelativeLayout) mRightSnap.getParent()).getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.weight = 1;
        ((RelativeLayout) mRightSnap.getParent()).setLayoutParams(params);
        ((RelativeLayout) mRightTalk.getParent()).setLayoutParams(params);
        ((RelativeLayout) mRightRecode.getParent()).setLayoutParams(params);

        LinearLayout.LayoutParams ptzParams = (LinearLayout.LayoutParams) ((RelativeLayout) mRightPtz.getParent()).getLayoutParams();
        ptzParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        ptzParams.weight = 1;
        ((RelativeLayout) mRightPtz.getParent()).setLayoutParams(ptzParams);
    }

    /**
     * Right-hand button column whose height and alignment both layout methods change.
     */
    private LinearLayout player_v3_fragment_landscape_ll_right;

    /**
     * Container of the right column whose margin and ABOVE rule both layout methods set.
     */
    private RelativeLayout player_v3_fragment_landscape_rly_right;

    /**
     * Null-guarded so the activity may call it before the views exist; in that case the title is
     * simply dropped.
     */
    public void updateTitle(String title) {
        if (mTitleBack != null) {
            mTitleBack.setText(title);
        }
    }

    public void updateSpeed(String speed) {
        if (mLeftSpeed != null) {
            mLeftSpeed.setText(speed);
        }
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the label gives up its space when hidden.
     */
    public void updateSpeedVisibility(boolean isShow) {
        if (mLeftSpeed != null)
            mLeftSpeed.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the switch's space in the row when switching is unsupported; the camera
     * popup is rebuilt on each call either way.
     */
    public void updateSwitchCamera() {
        if (mPlayer.mIsSupportExchangeCamera)
            mTitleSwitch.setVisibility(View.VISIBLE);
        else
            mTitleSwitch.setVisibility(View.INVISIBLE);
        createCameraSwitchPopupWindow();
    }

    /**
     * Sets the enabled state of the right-hand buttons from the activity's permission flags; PTZ
     * is enabled when either PTZ or zoom permission is present.
     */
    public void updatePermission() {
        boolean switchopen = OtherConfigUtils.isAnyan(getActivity());
        if (switchopen) {
            // When isAnyan returns true, talk depends only on mAudioPermission and the
            // virtual-device flag is not consulted.
            mRightSnap.setEnabled(mPlayer.mSnapPermission);
            mRightTalk.setEnabled(mPlayer.mAudioPermission);
            mRightRecode.setEnabled(mPlayer.mRecordPermission);
            mRightPtz.setEnabled(mPlayer.mPTZPermission || mPlayer.mZoomPermission);
        } else {
            //虚拟设备不更新按钮状态
            if (!mPlayer.mIsVirtual) {
                mRightSnap.setEnabled(mPlayer.mSnapPermission);
                // In this branch talk also needs getTalkPermission, the same check the talk touch
                // listener makes on every touch.
                mRightTalk.setEnabled(mPlayer.mAudioPermission && mPlayer.getTalkPermission());
                mRightRecode.setEnabled(mPlayer.mRecordPermission);
                mRightPtz.setEnabled(mPlayer.mPTZPermission || mPlayer.mZoomPermission);
            }

        }
    }

    /**
     * Android calls a touch listener only while the view is enabled, so this runs only after
     * updatePermission has enabled the talk button.
     */
    private View.OnTouchListener mSpeakOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both timers are reset on every touch, before any of the checks below, so even a
            // rejected touch counts as activity.
            mPlayer.mCountTimeThread.reset();
            mPlayer.mCountTimeOriginalRatioThread.reset();

            // Either check failing drops the event before any talk action; returning false leaves
            // the touch to the button itself.
            if (mPlayer.queryPhoneCameraPermission()) {
                return false;
            }
            if (!mPlayer.getTalkPermission()) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without the microphone permission a press does nothing and no request is
                    // made here; e.g. the first press without permission returns at DOWN, then the
                    // release triggers the request and no wave appears.
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        return false;
                    }


                    // The wave is shown before clickSpeakDown so the user sees feedback as soon as
                    // the press is accepted.
                    changeSpeakAnimVisibility(View.VISIBLE);
                    mPlayer.clickSpeakDown();

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        return false;
                    }
                    // Movement is forwarded with the raw event so the activity can react to the
                    // finger position during a talk press.
                    mPlayer.clickSpeakMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:  // a cancelled press ends talk too; only a release asks for the permission
                    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            EasyPermissions.requestPermissions(PlayerLandscapeFragment.this, getString(R.string.view_str_311),
                                    RequectCodes.RECORD_AUDIO, perms);
                        }
                        return false;
                    }
                    // Hides the wave and then ends the talk; changeSpeakAnimVisibility ignores the
                    // hide if the wave was never shown.
                    changeSpeakAnimVisibility(View.GONE);
                    mPlayer.clickSpeakUp();
                    break;
                default:
                    // Any other action, such as a second pointer, is only logged and otherwise
                    // ignored.
                    L.w("playerdev", "什么情况：" + event.getAction());
            }
            // Always false, so the button's own touch handling keeps receiving the whole gesture.
            return false;
        }
    };

    /**
     * The only permission the talk button checks and requests.
     */
    String[] perms = {Manifest.permission.RECORD_AUDIO};

    private void changeSpeakAnimVisibility(int visibility) {
        // Returning early when the state is unchanged keeps a repeated show from restarting the
        // animation and a repeated hide from calling stop again.
        if (visibility == mWaveView.getVisibility()) {
            return;
        }

        mWaveView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mWaveView.start();
        } else {
            mWaveView.stop();
        }
    }

    /**
     * Dispatches every shared-listener click by view id to the activity; the back arrow and both
     * zoom toggles all leave landscape through changeLandscape.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.player_v3_title_back_iv
                    || id == R.id.player_v3_fragment_landscape_control_zoom
                    || id == R.id.player_v3_fragment_landscape_bottom_control_zoom) {
                mPlayer.changeLandscape();
            } else if (id == R.id.player_v3_fragment_landscape_ptz) {
                // PTZ clicks pass -1 to queryHttpPTZPermission; the permission check lives in the
                // activity.
                mPlayer.queryHttpPTZPermission(-1);
            } else if (id == R.id.player_v3_fragment_landscape_snap) {
                mPlayer.clickSnap();
            } else if (id == R.id.player_v3_fragment_landscape_control_rotation
                    || id == R.id.player_v3_fragment_landscape_bottom_control_rotation) {
                mPlayer.rotation();
            } else if (id == R.id.player_v3_fragment_landscape_control_audio
                    || id == R.id.player_v3_fragment_landscape_bottom_control_audio) {
                mPlayer.clickAudio();
            } else if (id == R.id.player_v3_fragment_landscape_control_play
                    || id == R.id.player_v3_fragment_landscape_bottom_control_play) {
                mPlayer.clickPlay();
            } else if (id == R.id.player_v3_fragment_landscape_control_rate
                    || id == R.id.player_v3_fragment_landscape_bottom_control_rate) {
                // For the rate and camera switch buttons, landscape(false) is called before the
                // popup is shown.
                mPlayer.landscape(false);
                showRateSelectorPopupWindow();
            } else if (id == R.id.player_v3_fragment_landscape_control_speed
                    || id == R.id.player_v3_fragment_landscape_bottom_control_speed) {
                mPlayer.onClickSpeedFunc();
            } else if (id == R.id.player_v3_fragment_landscape_control_switch) {
                mPlayer.landscape(false);
                showCameraSwitchPopupWindow();
            }
        }
    };

    /**
     * Forwards the system result to EasyPermissions, which in turn calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        L.i("permdev", "onRequestPermissionsResult");

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("permdev", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        L.i("permdev", "onPermissionsDenied");
        // A denial shows a toast and leaves the talk button enabled, so the next release asks
        // again.
        Toast.makeText(getActivity(), R.string.view_str_310, Toast.LENGTH_SHORT).show();

    }

    private void showRateSelectorPopupWindow() {
        // The popup opens only when RTMP is supported or the store token carries live data;
        // otherwise the click does nothing beyond the landscape(false) call made before it.
        if (mPlayer != null && (mPlayer.supportRtmp() || (mPlayer.mIStoreToken != null && mPlayer.mIStoreToken.getLive() != null))) {
            // Under RTMP the choices are the fixed "700" and "1000"; otherwise they come from the
            // token's live data.
            String[] rates = mPlayer.supportRtmp() ? new String[]{"700", "1000"} : mPlayer.mIStoreToken.getLive().getRates();
            // mCurrentRate is passed so the popup can mark the rate currently in use.
            PlayerLandscapeRateSelectorPopupWindow rateSelectorPopupWindow = new PlayerLandscapeRateSelectorPopupWindow(mPlayer, mPlayer.mCurrentRate, rates);
            rateSelectorPopupWindow.setOnPopupClickListener(new OnPopupClickListener() {
                @Override
                public void onPopupRateClick(String rate, int selectPosition) {
                    // Only a rate choice is handled; the chosen string goes to clickRate and the
                    // position is ignored.
                    mPlayer.clickRate(rate);
                }

                @Override
                public void onPopupChannelClick(IStoreChannel channel, int selectPosition) {
                }

                @Override
                public void onDismiss() {

                }
            });
            rateSelectorPopupWindow.showPopupWindow();
        }
    }

    /**
     * Null until createCameraSwitchPopupWindow runs; before that the switch button opens nothing.
     */
    PlayerLandscapeCameraSwitchPopupWindow popupWindow;

    /**
     * Each call replaces the popup with a new one built from the activity's current store, device
     * and channel ids and its channel list.
     */
    public void createCameraSwitchPopupWindow() {
        popupWindow = new PlayerLandscapeCameraSwitchPopupWindow(mPlayer, mPlayer.storeID, mPlayer.deviceAutoID, mPlayer.channelID, mPlayer.getStoreChannelList());
        popupWindow.setOnPopupClickListener(new OnPopupClickListener() {
            @Override
            public void onPopupRateClick(String rate, int selectPosition) {
            }

            @Override
            public void onPopupChannelClick(IStoreChannel channel, int selectPosition) {
                // Picking a channel asks the activity to switch to it; rate clicks and dismissals
                // are ignored.
                mPlayer.switchCamera(channel);

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showCameraSwitchPopupWindow() {
        if (null != popupWindow)
            popupWindow.showPopupWindow();
    }

    /**
     * Refreshes the existing popup in place with the same data the constructor takes; does nothing
     * if no popup has been created.
     */
    public void updateCameraSwitchPopupWindow() {
        if (popupWindow != null) {
            popupWindow.updateCameraSwitchPopupWindow(mPlayer.storeID, mPlayer.deviceAutoID, mPlayer.channelID, mPlayer.getStoreChannelList());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.d("playerdev", "onHiddenChanged   hidden:" + hidden);
        // The whole-frame button is re-synced every time the fragment becomes visible, since the
        // player state may have changed while it was hidden.
        if (!hidden) {
            updateWholeFrameBtn();
        }
    }

    /**
     * Keeps the whole-frame checkbox in line with the player view; setChecked fires the checkbox
     * listener when the value changes, which can call clickWholeFrame with the new value.
     */
    public void updateWholeFrameBtn() {
        if (!mPlayer.checkShowWholeFrameBtn()) {
            player_v3_fragment_landscape_control_wholeframe_ll.setVisibility(View.GONE);
            // The player view is set to false before the box is unchecked, so if the listener runs
            // it finds the same off state.
            mPlayer.mUluPlayerView.setWholeFrameStatus(false);
            player_v3_fragment_landscape_control_wholeframe.setChecked(false);
        } else {
            player_v3_fragment_landscape_control_wholeframe_ll.setVisibility(View.VISIBLE);
            // The box mirrors the player view's current status instead of keeping its own earlier
            // state.
            if (mPlayer.mUluPlayerView.getWholeFrameStatus()) {
                player_v3_fragment_landscape_control_wholeframe.setChecked(true);
            } else {
                player_v3_fragment_landscape_control_wholeframe.setChecked(false);
            }
        }
    }

    /**
     * Supplies the date strip: 90 day timestamps, one cell per day, with selectIndex as the
     * highlighted position.
     */
    class LandDateItemAdapter extends RecyclerView.Adapter<LandDateItemAdapter.MyViewHolder> {
        final int totalCount = 90;
        /**
         * Number of cells meant to fit across the screen; it sets each cell's width in
         * MyViewHolder.
         */
        final int showCount = 11;
        int selectIndex = 0;
        Context context;
        Calendar calendar = Calendar.getInstance();
        /**
         * Filled once in the constructor and never changed afterwards, so getItemCount is always
         * 90.
         */
        private ArrayList<Long> datas = new ArrayList<>(totalCount);


        LandDateItemAdapter(Context context) {
            this.context = context;
            iniData();
        }

        //从今天起向前取90天的日期
        private void iniData() {
            DateUtils.getInstance();
            // The timestamp returned by formatDateToSeconds(0) seeds the calendar, and each pass
            // moves back one day, so the list runs newest first: index 0 is the start day and
            // index 89 is 89 days before it.
            long ctimestamp = DateUtils.formatDateToSeconds(0);
            calendar.setTimeInMillis(ctimestamp);
            for (int i = 0; i < 90; i++) {
                datas.add(calendar.getTimeInMillis());
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }

        }

        /**
         * The index is not range-checked; a value of 90 or more highlights no cell.
         */
        public void updateAdatper(int selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }

        /**
         * Takes the first entry on the same day as the given timestamp; if none matches, the old
         * selection stays but the list is still redrawn.
         */
        public void updateDTAdatper(long seldatetimestamp) {
            for (int i = 0; i < datas.size(); i++) {
                if (DateUtils.equalSameDay(datas.get(i), seldatetimestamp)) {
                    selectIndex = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_land_date_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Shows month and day only, formatted in the default locale, so the year is not
            // visible.
            holder.date_item.setText(new SimpleDateFormat("MM-dd").format(new Date(datas.get(position))));
            holder.date_item.setSelected(selectIndex == position);
            holder.date_item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A tap moves the highlight, sends the day's timestamp and index to
                    // selectDateFunc, and redraws every cell so the old highlight clears.
                    selectIndex = position;
                    mPlayer.selectDateFunc(datas.get(position), position);

                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView date_item;

            MyViewHolder(View itemView) {
                super(itemView);
                date_item = itemView.findViewById(R.id.date_item_tv);
                // Width is the screen width divided by 11 using integer division, e.g. 1080px
                // gives 98px per cell.
                date_item.setWidth(ScreenUtils.getScreenWidth(context) / showCount);

            }
        }
    }

}
