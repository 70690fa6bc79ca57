package com.dramerio.view.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.dialog.PlayerTimesSquareDialog;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.RecordEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.StorePlayerTime;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.fragment.ShopDetailFragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback{

    public boolean mIsTokenValue = false;
    private IStoreChannel mIStoreChannel;
    public IStoreToken mIStoreToken;
    public static String TAG = "_fanlin StorePlayerActivity";
    public boolean mIsPlaying = false;
    public int mPlayType = 1;
    public SeekFlag mCurSeekFlat = SeekFlag.ALL;//回放类型，云存，NVR分离
    public RelativeLayout mActionPTZFragmentLayout;

    private boolean mIsRealPlay = true;//实时点击
    private boolean mIsSwitchDevice = false;
    private boolean mIsPTZMode;//云台模式
    private RelativeLayout mPlayZonePTZLayout;

    private ImageView mPlayZonePTZArrowLeft, mPlayZonePTZArrowRight, mPlayZonePTZArrowTop, mPlayZonePTZArrowBottom;
    private ImageView mPlayZonePTZArrowZoomOut, mPlayZonePTZArrowZoomIn;
    private AnimationDrawable mPlayZonePTZAnimTop, mPlayZonePTZAnimLeft, mPlayZonePTZAnimRight, mPlayZonePTZAnimBottom;
    private ImageView mPlayZonePTZClose;
    private AudioVideoEntiry.AudioVideoItem mCurrentAudioVideoItem;
    private TextView mTitleTxtShare;
    private View mTitleViewBar;
    public UluSeekTimeBar mSeekViewTimeBar;
    public UluPlayerView mUluPlayerView;
    public long mSecondsDate;

    RecordEntity mRecordEntity; //日历记录保存
    private PlayerTimesSquareDialog mDateSquareDialog;
    private ShopDetailFragment shopDetailFragment;
    private int mSurfaceH;

    public enum SeekFlag {
        ALL, CLOUD, NVR, SD, YDZC_NVR
    }

    /**
     * Loads per-day recording flags for the calendar dialog. The loading stub shown here is hidden
     * on every path that ends in showTimesSquareDialog.
     */
    private void getDateIndicator(boolean ptz, boolean isAllMonth) {
        showViewStubLoading();
        Calendar instance = Calendar.getInstance();
        NameValueUtils nvs = new NameValueUtils();

        // ptz selects the playback token's channel and device auto id; otherwise the live token's
        // channel and device serial number are sent.
        if (ptz) {
            nvs.put("channel_id", mIStoreToken.getBack().getChannelID());
            nvs.put("device_id", mIStoreToken.getBack().getDevice_auto_id());
        } else {
            nvs.put("channel_id", mIStoreToken.getLive().getChannel_id());
            nvs.put("device_sn", mIStoreToken.getLive().getDeviceID());
        }

        // Requests the current month back through three months earlier, e.g. end_month 2024-05
        // gives start_month 2024-02.
        SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM");
        nvs.put("end_month", sb.format( instance.getTime()));
        instance.add(Calendar.MONTH, -3);
        nvs.put("start_month", sb.format(instance.getTime()));


        DeviceManager.getInstance().requestRecorded(nvs, new BaseIF<RecordEntity>() {
            @Override
            public void onSuccess(RecordEntity recordIndicatorEntity) {
                // On the first pass (isAllMonth) the result is stored in mRecordEntity and, for a
                // live device whose type is neither "1" nor "2", a second query by device_sn
                // follows. The dialog is shown only once the chain ends.
                if (isAllMonth) {
                    mRecordEntity = recordIndicatorEntity;
                    if (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2") && !mIStoreChannel.getDeviceType().equals("1")) {
                        getDateIndicator(false);
                    } else {
                        hideViewStubLoading();
                        showTimesSquareDialog(mRecordEntity);
                    }

                } else {
                    hideViewStubLoading();
                    if (mRecordEntity != null) {
                        if (recordIndicatorEntity != null && recordIndicatorEntity.getData() != null && recordIndicatorEntity.getData().getItems() != null && !recordIndicatorEntity.getData().getItems().isEmpty()) {
                            if (mRecordEntity.getData() != null && mRecordEntity.getData().getItems() != null && !mRecordEntity.getData().getItems().isEmpty()) {
                                HashMap<String, Integer> recordSDMap = new HashMap<>();
                                for (RecordEntity.Item item : recordIndicatorEntity.getData().getItems()) {
                                    recordSDMap.put(item.getDate(), item.getRecorded());
                                }
                                for (RecordEntity.Item item : mRecordEntity.getData().getItems()) {
                                    // Merges the second response into the first per date with a
                                    // bitwise OR, so a day is marked recorded if either source
                                    // reports it. The unboxing of recordSDMap.get throws if a date
                                    // in mRecordEntity is missing from the second response.
                                    item.setRecorded(item.getRecorded() | recordSDMap.get(item.getDate()));
                                }
                                showTimesSquareDialog(mRecordEntity);
                            } else {
                                showTimesSquareDialog(recordIndicatorEntity);
                            }
                        } else {
                            showTimesSquareDialog(mRecordEntity);
                        }
                    } else {
                        showTimesSquareDialog(recordIndicatorEntity);
                    }

                }

            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed first pass clears mRecordEntity so the second pass shows only its own
                // result, or nothing.
                if (isAllMonth) {
                    mRecordEntity = null;
                    if (mIStoreToken != null && mIStoreToken.getLive() != null && mIStoreToken.getLive().getDeviceID() != null && mIStoreToken.getLive().getDeviceID().length() > 0 && !mIStoreChannel.getDeviceType().equals("2") && !mIStoreChannel.getDeviceType().equals("1")) {
                        getDateIndicator(false);
                    } else {
                        hideViewStubLoading();
                        showTimesSquareDialog(mRecordEntity);
                    }

                } else {
                    // On a failed second pass the dialog still opens, with the first-pass data if
                    // present, otherwise with null.
                    hideViewStubLoading();
                    if (mRecordEntity != null) {
                        showTimesSquareDialog(mRecordEntity);
                    } else {
                        showTimesSquareDialog(null);
                    }
                }
            }
        });
    }


    /**
     * Does nothing if the dialog was never created, and skips show() once the activity is
     * finishing to avoid attaching a window to a dead activity.
     */
    private void showTimesSquareDialog(RecordEntity recordIndicatorEntity) {
        if (mDateSquareDialog != null) {
            mDateSquareDialog.setSelectDate(new Date(mSecondsDate));
            mDateSquareDialog.setRecoded(recordIndicatorEntity);
            if (!isFinishing()) {
                mDateSquareDialog.show(mSurfaceH);
            }
        }
    }

    private boolean mHaveAudioDevice = false;
    private boolean mMixAudio = false;
    private boolean mIsLandscape = false;
    private int currRecord_id  = -1;

    private void resetCurrentAudioDataNew(boolean b) {
        if (mHaveAudioDevice){
            updateAudioListStatus();
            if (b){
                mCurrentAudioVideoItem = null;
                currRecord_id  = -1;
            }
        }
    }

    /**
     * Unlike resetCurrentAudioDataNew, this also turns audio-only mode back on and clears mixing.
     * b additionally drops the selected clip.
     */
    private void resetCurrentAudioData(boolean b) {
        if (mHaveAudioDevice){
            updateAudioListStatus();
            if (b){
                mCurrentAudioVideoItem = null;
                currRecord_id  = -1;
            }
            mUluPlayerView.setOnlyAudio(true);
            mMixAudio = false;
        }
    }

    /**
     * With an audio device, any voice clips at the seek time are offered first and the player
     * leaves audio-only mode. Otherwise the popup closes and the player goes back to audio-only.
     * The video seek runs in both cases.
     */
    public void seekBarResult(long mSecondsTime) {
        if (mHaveAudioDevice){
            this.stop();
            ArrayList<SeekAudioEntity> atTimeAudioData = StorePlayerTime.getInstance().getAtTimeAudioData(mSecondsTime);
            if (!atTimeAudioData.isEmpty()){
                //有语音bar覆盖
                mMixAudio = true;
                mUluPlayerView.setOnlyAudio(false);
                updateAudioListStatus();
                showChoosePop(atTimeAudioData);
            }else {
                this.hideAudioPop();
                resetCurrentAudioData(false);
            }
        }
        seekBarResultInter(mSecondsTime);
    }

    /**
     * Current playback position as seconds of day, from DateUtils.UTC2Hms.
     */
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    private void seekBarResultInter(long mSecondsTime) {
        mIsYDZC_Seek = false;
        // mPlayType 6 passes the seek to the shop detail fragment and skips token and playback
        // handling.
        if (mPlayType == 6 && shopDetailFragment != null) {
            shopDetailFragment.seekBarResult(mSecondsTime);
            showLandscapeForScan(mIsLandscape, false);
            return;
        }
        // Seeks before a token arrives are dropped.
        if (mIsTokenValue) {
            L.d(TAG, "token获取成功，滑动生效");
            mShowTradeCount = 0;
            setNotGetHistoryFlag();
            // In POS overlay mode with no target receipt, a seek only picks which receipt to show
            // and returns before any playback request.
            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade == null) {
                L.d("fanlin", "收银叠加，时间拖动，判断回放小票.>>>");
                // Finds the first receipt at or after the seek time. Before the first receipt it
                // gives 0; after the last it gives the last index. The loop needs at least two
                // receipts, so with zero or one receipt mShowTradeCount stays 0.
                for (int i = 0; i < mPosOverlayTradeList.size() - 1; i++) {
                    long i_Time = DateUtils.UTC2Hms(DateUtils.convertoDate(mPosOverlayTradeList.get(i).trade_time));
                    long i1_Time = DateUtils.UTC2Hms(DateUtils.convertoDate(mPosOverlayTradeList.get(i + 1).trade_time));
                    if (i == 0 && mSecondsTime <= i_Time) {
                        L.d("fanlin", "小于第一个小票时间，从0开始");
                        mShowTradeCount = 0;
                        break;
                    }
                    if (mSecondsTime > i_Time && mSecondsTime <= i1_Time) {
                        L.d("fanlin", "介于两个小票时间之间，从后一个小票开始");
                        mShowTradeCount = i + 1;
                        break;
                    }
                    if (i == mPosOverlayTradeList.size() - 2 && mSecondsTime > i1_Time) {
                        L.d("fanlin", "大于最后一个小票时间，以最后一个开始");
                        mShowTradeCount = mPosOverlayTradeList.size() - 1;
                        break;
                    }
                }

                L.d("fanlin", "收银叠加，时间拖动，判断回放小票.<<<");
                showPosOverlayTrade();
                return;
            }
            // Ignores seeks within 5 seconds of the current position unless a custom time was set
            // or mixed audio is active.
            if (Math.abs(this.mSecondsTime - mSecondsTime) > 5 * 1000 || mCustYmdhmd || mMixAudio) {
                mCustYmdhmd = false;
                Calendar c = Calendar.getInstance();
                // Seeking past now on today's date is clamped to 30 seconds before now, so
                // playback starts from time that can already be recorded.
                if (mSecondsDate == DateUtils.formatDateToSeconds(0) && mSecondsTime > DateUtils.UTC2Hms(c)) {
                    this.mSecondsTime = DateUtils.UTC2Hms(c.getTimeInMillis() - 30 * 1000);
                    L.i(TAG, "A:seek mSecondsTime=" + this.mSecondsTime);
                } else {
                    this.mSecondsTime = mSecondsTime;
                    L.i(TAG, "B:seek mSecondsTime=" + this.mSecondsTime);
                }
                // The argument, not the possibly clamped this.mSecondsTime, is checked against the
                // recorded ranges.
                if (checkSeekTimeIsHasHistory(mSecondsTime)) {
                    if (mIsPlaying) {
                        // Records whether something was playing before the playback request, so it
                        // is handled as a device switch.
                        mIsSwitchDevice = true;
                    } else {
                        mIsSwitchDevice = false;
                    }
                    remindDoubleClick();
                    requestPlayBack();
                } else {
                    // With no recording at the seek time, playback stops and the loading handler
                    // gets message 8 right away.
                    updateStartTime();
                    stop();
                    mIsRealPlay = false;
                    mLoadingHandler.sendEmptyMessageDelayed(8, 0);
                    updatePlayZonePTZShow();
                }
                updatePTZDirectionVisibility(View.GONE);
            }
        } else {
            L.d(TAG, "token未获取，滑动失效");
        }
    }

    private void remindDoubleClick() {
        IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
        SharedUtils instance = SharedUtils.getInstance(NewBaseApplication.getAppContext());
        // The first-time flag is kept per user id. Without a user id the bare key is shared.
        boolean boolean1 = instance.getBoolean("Key_StorePlayer_First" + (userInfo != null && !TextUtil.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : ""), false);
        if (!boolean1) {
            Toast makeText = Toast.makeText(this.getApplicationContext(), R.string.str_double_click_remind, Toast.LENGTH_LONG);
            // Shows the tip near the top, offset 369dp down, once per user.
            makeText.setGravity(Gravity.TOP, 0, DPUtils.dp2px(this, 369));
            makeText.show();
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putBoolean("Key_StorePlayer_First" + (userInfo != null && !TextUtil.isEmpty(userInfo.getUserId()) ? userInfo.getUserId() : ""), true);
        }
    }

    /**
     * The list holds flat [start, end] pairs. An odd length would make get(k + 1) go out of
     * bounds.
     */
    private boolean checkSeekTimeHasYDZCHistory(long mSecondsTime) {
        ArrayList<Long> mYDZC_NVR = StorePlayerTime.getInstance().getmYDZC_NVRList();
        if (mYDZC_NVR != null && mYDZC_NVR.size() > 1) {
            for (int k = 0; k < mYDZC_NVR.size(); k += 2) {
                if (mSecondsTime >= mYDZC_NVR.get(k) && mSecondsTime <= mYDZC_NVR.get(k + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean mIsYDZC_Seek = false;
    public boolean getYDZC_Seek(){
        return  mIsYDZC_Seek;
    }
    /**
     * Cloud-platform ranges are checked first, and only when the flag is ALL or NVR and no mixed
     * audio is active. A hit sets mIsYDZC_Seek. Otherwise the ordinary timebar ranges, also flat
     * [start, end] pairs, decide the result.
     */
    private boolean checkSeekTimeIsHasHistory(long mSecondsTime) {
        boolean result = false;
        // Empty branch: the cloud-platform check is skipped and only ordinary ranges count.
        if (getHaveAudioDevice() && mMixAudio || (mCurSeekFlat != SeekFlag.NVR && mCurSeekFlat != SeekFlag.ALL)) {

        } else {
            //当前时间是否在云坛录像中
            result = checkSeekTimeHasYDZCHistory(mSecondsTime);
            if (result) {
                mIsYDZC_Seek = true;
                return result;
            }
        }
        //判断普通录像
        ArrayList<Long> playTime = mSeekViewTimeBar.getPlayTime();
        // Fewer than two entries means no ranges, so the result is false.
        if (playTime != null && playTime.size() > 1) {

            result = true;
            for (int k = 0; k < playTime.size(); k += 2) {
                if (mSecondsTime >= playTime.get(k) && mSecondsTime <= playTime.get(k + 1)) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    private void initPTZFragment() {
        // Inflates the direction overlay and replaces any earlier content of the PTZ container.
        mActionPTZFragmentLayout = (RelativeLayout) View.inflate(StorePlayerActivity.this, R.layout.c4player_activity_store_player_videodirection, null);
        mPlayZonePTZArrowTop = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_top);
        mPlayZonePTZArrowLeft = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_left);
        mPlayZonePTZArrowRight = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_right);
        mPlayZonePTZArrowBottom = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_buttom);
        mPlayZonePTZArrowZoomOut = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_zoomout);
        mPlayZonePTZArrowZoomIn = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_zoomin);
        mPlayZonePTZClose = (ImageView) mActionPTZFragmentLayout.findViewById(R.id.c4player_play_videocontrol_close);
        // Close stays invisible and zoom stays gone until shown elsewhere.
        mPlayZonePTZClose.setVisibility(View.INVISIBLE);
        mPlayZonePTZArrowZoomIn.setVisibility(View.GONE);
        mPlayZonePTZArrowZoomOut.setVisibility(View.GONE);
        mPlayZonePTZClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling PTZ mode shows or hides the direction arrows.
                mIsPTZMode = !mIsPTZMode;
                updatePTZDirectionVisibility(mIsPTZMode ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mPlayZonePTZArrowTop.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowLeft.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowRight.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowBottom.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowZoomOut.setOnTouchListener(mOnTouchListener);
        mPlayZonePTZArrowZoomIn.setOnTouchListener(mOnTouchListener);

        // The casts require the arrow backgrounds to be AnimationDrawable in the layout, or a
        // ClassCastException is thrown.
        mPlayZonePTZAnimTop = (AnimationDrawable) mPlayZonePTZArrowTop.getBackground();
        mPlayZonePTZAnimLeft = (AnimationDrawable) mPlayZonePTZArrowLeft.getBackground();
        mPlayZonePTZAnimRight = (AnimationDrawable) mPlayZonePTZArrowRight.getBackground();
        mPlayZonePTZAnimBottom = (AnimationDrawable) mPlayZonePTZArrowBottom.getBackground();

        mPlayZonePTZLayout = (RelativeLayout)this.findViewById(R.id.c4player_ll_video_play_direction);
        mPlayZonePTZLayout.removeAllViews();
        mPlayZonePTZLayout.addView(mActionPTZFragmentLayout);
        mPlayZonePTZLayout.invalidate();
    }

    private void initVideoShare() {
        mTitleTxtShare = (TextView) mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_right_share);
        mTitleTxtShare.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_title_share);
        // setCompoundDrawables needs explicit bounds, so the intrinsic size is set here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleTxtShare.setCompoundDrawables(null, null, drawable, null);
        // The share button is visible only when the config allows store player sharing.
        if (OtherConfigUtils.getInstance().hasStorePlayerShare(mContext)){
            mTitleTxtShare.setVisibility(View.VISIBLE);
        }else {
            mTitleTxtShare.setVisibility(View.GONE);
        }
        mTitleTxtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareVideoPopupWindow();
            }
        });
    }

    /**
     * Index of the receipt to show next in mPosOverlayTradeList. A seek resets it before
     * searching.
     */
    public int mShowTradeCount = 0;
    public List<PosTrade> mPosOverlayTradeList = new ArrayList<>();
    private PosTrade mTargetPosTrade;
    private boolean mCustYmdhmd = false;
}
