package com.dramerio.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.frame.lib.log.L;
import com.frame.lib.modle.FPoupCallBack;
import com.dramerio.BasePlayerActivity;
import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.dialog.PlayerTimesSquareDialog;
import com.dramerio.model.thridpart.http.manager.device.entity.RecordEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.StorePlayDateView;
import com.dramerio.uikit.StorePlayerTime;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.adapter.HTPlayerAudioAdapter;
import com.dramerio.view.fragment.PlayerDefaultFragment;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.ShopDetailFragment;
import com.dramerio.view.view.popup.PlayerHistorySelectorPopupWindow;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_jordan StorePlayerActivity";

    private int mPlay_duration = 0;

    public UluPlayerView mUluPlayerView;

    private Button mSeekBtnReal;


    private ImageView mSeekBtnDateSquare;
    private Button mSeekBtnAllHistory;

    public UluSeekTimeBar mSeekViewTimeBar;
    private StorePlayDateView mSeekViewDateBar;
    private PlayerTimesSquareDialog mDateSquareDialog;

    private HTPlayerAudioAdapter htPlayerAudioAdapter;
    private HTPlayerAudioAdapter htLandPlayerAudioAdapter;
    private RecyclerView mPopAudioRv;
    private RecyclerView mLandPopAudioRv;
    private Button mControlBtnSpeed;

    private TextView mPlayZoneTxtPlayTime;

    public PlayerLandscapeFragment mLandscapeFragment;
    private PlayerDefaultFragment mActionDefaultFragment;
    private ShopDetailFragment shopDetailFragment;

    private ArrayList<SeekAudioEntity> mHtChooseAudioList = new ArrayList<>();
    private List<AudioVideoEntiry.AudioVideoItem> mAudioVideoItems = new ArrayList<>();
    private String mChooseAudioDevice;
    private SeekAudioEntity mCurrentAudioEntity;

    public int mPlayType = 1;
    private boolean mIsSeekingTime;
    private boolean mIsRealPlay = true;
    private boolean mIsLandscape = false;
    private boolean mSpeedPermission = false;
    private boolean mSDSpeedPermission = false;


    private boolean mIsGetHistory = false;

    /**
     * 0 means no day change is waiting for history loading to finish.
     */
    private long mShouldShowDate = 0;

    private boolean mHaveAudioDevice = false;
    private boolean mMixAudio = false;


    public IStoreToken mIStoreToken;
    private IStoreChannel mIStoreChannel;

    RecordEntity mRecordEntity;

    public SeekFlag mCurSeekFlat = SeekFlag.ALL;

    public enum SeekFlag {
        ALL,
        CLOUD,
        NVR,
        SD,
        YDZC_NVR;
    }

    public long mSecondsDate;
    /**
     * The initial time of day is taken from the clock when the activity is created.
     */
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());


    public ArrayList<Long> cloudArray = new ArrayList<>();
    public ArrayList<Long> NVRArray = new ArrayList<>();
    public ArrayList<Long> SDArray = new ArrayList<>();
    public ArrayList<Long> YDZC_NVRArray = new ArrayList<>();

    private enum TimeType {
        isNVR, isSD, isCloud
    }

    private long mUpSeconds_bak = 0;
    private long lastSeekTime = 0;

    /**
     * The value passed to resetSpeedBtnColor is true for live play and for ALL when the time is in
     * neither NVR nor SD. For NVR or SD it is the inverse of that source's permission. For CLOUD
     * and YDZC_NVR it is false.
     */
    private void updateSpeedBtnColor() {
        if (mIsRealPlay) {
            resetSpeedBtnColor(true);
        } else {
            if (SeekFlag.ALL == mCurSeekFlat) {
                // NVR is checked before SD, so when both cover the current time the NVR permission
                // decides.
                if (seekTimeCheck(TimeType.isNVR)) {
                    resetSpeedBtnColor(!mSpeedPermission);
                } else if (seekTimeCheck(TimeType.isSD)) {
                    resetSpeedBtnColor(!mSDSpeedPermission);
                } else {
                    resetSpeedBtnColor(true);
                }
            } else if (SeekFlag.SD == mCurSeekFlat) {
                resetSpeedBtnColor(!mSDSpeedPermission);
            } else if (SeekFlag.NVR == mCurSeekFlat) {
                resetSpeedBtnColor(!mSpeedPermission);
            } else {
                resetSpeedBtnColor(false);
            }
        }
    }

    /**
     * The portrait button is always updated, and the two landscape buttons only if their views
     * exist.
     */
    private void updateSpeedBtnText(int showText) {
        mControlBtnSpeed.setText(showText);
        if (mLandscapeFragment.getSpeedIsNotNull())
            mLandscapeFragment.getSpeed().setText(showText);
        if (mLandscapeFragment.getBottomSpeedIsNotNull())
            mLandscapeFragment.getBottomSpeed().setText(showText);
    }

    private void initTimeSelectorLayout() {
        mSeekBtnReal = (Button) findViewById(R.id.c4player_play_realTime);
        mSeekBtnReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing live while already live only shows a toast, so playback is not
                // restarted.
                if (mIsRealPlay) {
                    showToast(R.string.store_player_realing);
                } else {
                    requestPlay();
                    resetSpeedBtnTxt();
                    // Play type 6 also refreshes the commodity list for mSecondsTime when the
                    // detail fragment is present.
                    if (mPlayType == 6 && shopDetailFragment != null)
                        shopDetailFragment.requestCommodityList(false, mSecondsTime);
                }
            }
        });

        mSeekBtnDateSquare = (ImageView) findViewById(R.id.c4player_play_Data_calendar);
        mSeekBtnDateSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateSquareDialog = new PlayerTimesSquareDialog(mContext, new PlayerTimesSquareDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date selectedDate) {
                        mDateSquareDialog.dismiss();
                        L.d(TAG, "选择时间：" + DateUtils.UTC2TimeString(selectedDate.getTime()));
                        // A day later than now is ignored with no change; the dialog has already
                        // been dismissed, so the current day and time bar stay as they were.
                        if (selectedDate.getTime() > System.currentTimeMillis()) {
                            L.d(TAG,"时间超出今日，取消操作");
                            return;
                        }

                        long oldData = mSecondsDate;
                        mSecondsDate = DateUtils.getDay(selectedDate.getTime());
                        refreshDateTimeLayout();
                        mSeekViewTimeBar.setSelectedDate(mSecondsDate);
                        if (mLandscapeFragment.getSeekBarIsNotNull())
                            mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);

                        // Message 25 is dropped before the day changes so a pending delayed action
                        // cannot fire against the newly chosen day.
                        removeDelayMsg(25);

                        // While history is still loading, the new day is parked in mShouldShowDate
                        // and mSecondsDate goes back to the old day, so the request already
                        // running keeps the day it was made for.
                        if (mIsGetHistory) {
                            mShouldShowDate = mSecondsDate;
                            mSecondsDate = oldData;
                        } else {
                            requestHistoryFlat(true);
                            queryAllHistory();
                        }
                    }
                });
                // With no token there is no device to query, so the calendar opens without date
                // indicators.
                if (mIStoreToken == null) {
                    showTimesSquareDialog(null);
                    return;
                }

                // The previous record result is cleared before the indicator request, so the
                // calendar is built from fresh data only.
                mRecordEntity = null;

                // In ALL mode the back device is tried first. The live device is only used when
                // there is no back device ID and the channel device type is neither "1" nor "2".
                // Any other case opens the calendar with no indicators.
                if (mCurSeekFlat == SeekFlag.ALL) {
                    if (mIStoreToken.getBack() != null && mIStoreToken.getBack().getDeviceID() != null
                            && mIStoreToken.getBack().getDeviceID().length() > 0) {
                        getDateIndicator(true, true);
                    } else {
                        // mIStoreChannel is dereferenced here with no null check, so it must be
                        // set whenever mIStoreToken is.
                        if (mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null
                                && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2")
                                && !mIStoreChannel.getDeviceType().equals("1")) {
                            getDateIndicator(false);
                        } else {
                            showTimesSquareDialog(null);
                        }
                    }
                } else if (mCurSeekFlat == SeekFlag.NVR) {
                    if (mIStoreToken.getBack() != null && mIStoreToken.getBack().getDeviceID() != null
                            && mIStoreToken.getBack().getDeviceID().length() > 0) {
                        getDateIndicator(true);
                    } else {
                        showTimesSquareDialog(null);
                    }
                } else if (mCurSeekFlat == SeekFlag.SD) {
                    if (mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null
                            && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2")
                            && !mIStoreChannel.getDeviceType().equals("1")) {
                        getDateIndicator(false);
                    } else {
                        showTimesSquareDialog(null);
                    }
                } else {
                    showTimesSquareDialog(null);
                }
            }
        });

        mSeekBtnAllHistory = (Button) findViewById(R.id.c4player_store_player_all);
        mSeekBtnAllHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerHistorySelectorPopupWindow.getInstance().showMeum(mContext, findViewById(R.id.c4player_play_layout_data),
                        R.layout.activity_store_player_historyselect, R.id.store_player_history_all, R.id.store_player_history_cloud,
                        R.id.store_player_history_nvr, R.id.store_player_history_sd, mSeekBtnAllHistory.getText().toString(), new FPoupCallBack() {
                            @Override
                            public void bnt1() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_all));
                                mCurSeekFlat = SeekFlag.ALL;
                                // Each filter button clears before adding, because addPlayTime
                                // appends and repeated choices would otherwise pile up segments.
                                mSeekViewTimeBar.clearPlayTime();
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(cloudArray);
                                StorePlayerTime.getInstance().addPlayTime(NVRArray);
                                StorePlayerTime.getInstance().addPlayTime(SDArray);

                                mSeekViewTimeBar.addPlayTime(cloudArray);
                                mSeekViewTimeBar.addPlayTime(NVRArray);
                                mSeekViewTimeBar.addPlayTime(SDArray);

                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                // The landscape seek bar may not exist yet, so it is kept in step
                                // only when present.
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(cloudArray);
                                    mLandscapeFragment.getSeekBar().addPlayTime(NVRArray);
                                    mLandscapeFragment.getSeekBar().addPlayTime(SDArray);

                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }

                            @Override
                            public void bnt2() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_cloud));
                                mCurSeekFlat = SeekFlag.CLOUD;
                                mSeekViewTimeBar.clearPlayTime();
                                mSeekViewTimeBar.addPlayTime(cloudArray);
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(cloudArray);
                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(cloudArray);
                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }

                            @Override
                            public void bnt3() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_nvr));
                                mCurSeekFlat = SeekFlag.NVR;
                                mSeekViewTimeBar.clearPlayTime();
                                mSeekViewTimeBar.addPlayTime(NVRArray);
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(NVRArray);
                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(NVRArray);
                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }

                            @Override
                            public void bnt4() {
                                mSeekBtnAllHistory.setText(getString(R.string.store_player_sd));
                                mCurSeekFlat = SeekFlag.SD;
                                mSeekViewTimeBar.clearPlayTime();
                                mSeekViewTimeBar.addPlayTime(SDArray);
                                StorePlayerTime.getInstance().clearPlayTime();
                                StorePlayerTime.getInstance().addPlayTime(SDArray);

                                updateAudioHistoryData();
                                mSeekViewTimeBar.invalidate();
                                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                                    mLandscapeFragment.getSeekBar().clearPlayTime();
                                    mLandscapeFragment.getSeekBar().addPlayTime(SDArray);
                                    mLandscapeFragment.getSeekBar().invalidate();
                                }
                                updateWholeFrameStatus();
                            }
                        });
            }
        });

        mSeekViewDateBar = (com.dramerio.uikit.StorePlayDateView) findViewById(R.id.c4player_play_date);

        StorePlayerTime.getInstance().initData();
        mSeekViewTimeBar = (UluSeekTimeBar) findViewById(R.id.c4player_ulu_seektime);
        mSeekViewTimeBar.setTimeTag(mPlayZoneTxtPlayTime);
        // Returning false leaves the event unconsumed, so the time bar still handles the drag
        // itself; this listener only records whether a seek is in progress.
        mSeekViewTimeBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                updateSeekingStatus(false);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                updateSeekingStatus(true);
            }
            return false;
        });
        mSeekViewTimeBar.setOnTouchToMoveListener(new UluSeekTimeBar.OnTouchToMoveListener() {
            @Override
            public void onTouchToPrepare(long upSeconds) {
                if (mDelayHandler.hasMessages(48)) {
                    mDelayHandler.removeMessages(48);
                }
            }

            @Override
            public void onTouchToExecute(long upSeconds) {

            }

            @Override
            public void onTouchToResult(long upSeconds) {
                // Message 48 is held off while a finger is on the bar in onTouchToPrepare and is
                // rescheduled 10 s after release.
                mDelayHandler.sendEmptyMessageDelayed(48, 10000L);
                PrepareSeekBarResult(upSeconds);
            }
        });
    }

    /**
     * Every seek clears pending message 25 and resets mPlay_duration to 0 before it either runs or
     * is deferred.
     */
    public void PrepareSeekBarResult(long upSeconds) {
        removeDelayMsg(25);
        mPlay_duration = 0;
        // Seeks arriving within 800 ms of the previous one are deferred so only the last one runs
        if (System.currentTimeMillis() - lastSeekTime < 800L) {
            // Only the newest position is kept. Removing message 49 and sending it again restarts
            // the 800 ms window, and the handler is expected to seek to mUpSeconds_bak.
            mUpSeconds_bak = upSeconds;
            if (mDelayHandler.hasMessages(49)) {
                mDelayHandler.removeMessages(49);
            }
            mDelayHandler.sendEmptyMessageDelayed(49, 800L);
        } else {
            seekBarResult(upSeconds);
        }
        lastSeekTime = System.currentTimeMillis();
    }

    /**
     * The YDZC_NVR list is set only for the NVR and ALL filters. For cloud and SD the earlier list
     * is left as it was before completion status is recomputed. Audio segments are always added
     * last.
     */
    private void updateAudioHistoryData() {
        if (mCurSeekFlat == SeekFlag.NVR || mCurSeekFlat == SeekFlag.ALL) {
            StorePlayerTime.getInstance().setmYDZC_NVRList(YDZC_NVRArray);
            StorePlayerTime.getInstance().updateVideoCompleteStatus();
        } else {
            StorePlayerTime.getInstance().updateVideoCompleteStatus();
        }
        StorePlayerTime.getInstance().addAudioTime(mAudioVideoItems);
    }

    /**
     * Nothing happens without an audio device or with an empty list. Entries are copied into
     * mHtChooseAudioList and all are unselected before the adapter marks mChooseAudioDevice.
     */
    private void showChoosePop(ArrayList<SeekAudioEntity> audioDevices) {
        if (!mHaveAudioDevice) {
            return;
        }

        if (!audioDevices.isEmpty()) {
            mActionDefaultFragment.updateAudioVideo();
            mHtChooseAudioList.clear();
            mHtChooseAudioList.addAll(audioDevices);

            Iterator<SeekAudioEntity> it = mHtChooseAudioList.iterator();
            while (it.hasNext()) {
                it.next().selected = false;
            }

            // Only the list for the current orientation is shown, and it hides itself after 10 s
            // through message 64.
            if (mIsLandscape) {
                htLandPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
                mLandPopAudioRv.setVisibility(View.VISIBLE);
            } else {
                htPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
                mPopAudioRv.setVisibility(View.VISIBLE);
            }

            startDelayDismiss();
        }
    }

    /**
     * The pending auto-hide is cancelled first so a later message 64 does not act on lists that
     * are already hidden.
     */
    private void hideAudioPop() {
        if (mDelayHandler.hasMessages(64)) {
            mDelayHandler.removeMessages(64);
        }
        mPopAudioRv.setVisibility(View.GONE);
        mLandPopAudioRv.setVisibility(View.GONE);
    }

    /**
     * Any earlier message 64 is replaced, so each interaction restarts the full 10 s window.
     */
    private void startDelayDismiss() {
        if (mDelayHandler.hasMessages(64)) {
            mDelayHandler.removeMessages(64);
        }
        mDelayHandler.sendEmptyMessageDelayed(64, 10000L);
    }

    /**
     * Playback is stopped only when an audio device exists. With a non-null entity, audio is mixed
     * into the video. The seek to mSecondsTime always runs, so playback resumes at the same
     * moment.
     */
    private void changeAudioDevice(SeekAudioEntity entity) {
        mCurrentAudioEntity = entity;
        if (mHaveAudioDevice) {
            stop();
            if (mCurrentAudioEntity != null) {
                mMixAudio = true;
                mUluPlayerView.setOnlyAudio(false);
                updateAudioListStatus();
            }
        }
        seekBarResultInter(mSecondsTime);

        startDelayDismiss();
    }


    public void updateSeekingStatus(boolean isSeeing) {
        mIsSeekingTime = isSeeing;
    }

    /**
     * The one-argument form always passes false for the second flag.
     */
    private void getDateIndicator(boolean isNVR) {
        getDateIndicator(isNVR, false);
    }
}
