package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.SystemUtil;
import com.frame.lib.utils.cla.RecodeTimer;
import com.dramerio.BasePlayerActivity;
import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SnapUtils;
import com.dramerio.model.util.UluFloatPlayerView2;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.base.AudioSourceFrom;
import com.dramerio.play.listener.OnUluDeviceListener;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.play.struct.VSTResponse;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.CustomCheckBox;
import com.dramerio.uikit.FullScreenVideoView;
import com.dramerio.uikit.StorePlayerTime;
import com.dramerio.view.adapter.HTPlayerAudioAdapter;
import com.dramerio.view.fragment.PlayerLandscapeFragment;

import java.io.File;
import java.util.Calendar;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback
{
    public static String TAG = "_jdoe StorePlayerActivity";

    private int speedIndex = 0;
    //***************************录像***************************************/
    private RecodeTimer mRecodeTimer;
    /** 录像文件路径*/
    private String mRecodePath;
    private ImageView mPlayZoneImgvDefaultPic;
    public UluPlayerView mUluPlayerView;
    private FullScreenVideoView mUluPlayerViewCloud;
    private TextView mControlTxtSpeeds;
    private IStoreChannel mIStoreChannel;
    private UluCamera mCamera = new UluCamera();//基础属性
    private ImageView mPlayZonePTZArrowTop;
    private ImageView mPlayZonePTZArrowLeft;
    private ImageView mPlayZonePTZArrowRight;
    private ImageView mPlayZonePTZArrowBottom;
    private ToggleButton mControlTbtnAudio;
    public CustomCheckBox mActionTbtnRecode = new CustomCheckBox();
    private boolean mIsNotOnline = false;
    public boolean mIsPlaying = false;//是否正在播放
    private boolean mCouldRecording = false;
    public int mPlayType = 1;
    private boolean mIsRealPlay =true;// 状态是否为实时直播
    private boolean mIsCloudPlay = false;//是否为云播放
    //声音
    private boolean mIsOpenAudio = false;//是否开启声音
    private boolean mIsLandscape = false;//是否横屏播放
    public boolean mIsPause = false;               //是否处于暂停状态
    private boolean mIsFloatPlayer = false;           //是否开启了小窗口模式
    private boolean mIsStopStream = false;              // 是否已停止拉流
    private boolean mIsSupportStoreLimit = false;               //是否支持门店模式播放限制

    private boolean mIsSwitchDevice = false;    // 是否切换设备

    private boolean mHaveAudioDevice = false;

    public PlayerLandscapeFragment mLandscapeFragment;

    private PosTrade mTargetPosTrade; //选中回看交易

    private HTPlayerAudioAdapter htLandPlayerAudioAdapter;
    private HTPlayerAudioAdapter htPlayerAudioAdapter;
    private KpStartFreeNewFrament mActionAppraisalsFragment;
    private String mChooseAudioDevice;
    private SeekAudioEntity mCurrentAudioEntity;
    private SeekAudioEntity mNextAudioEntity;
    private String mRtmpUrl;
    private String mSignUrl;
    public long mSecondsDate;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    boolean mShouldRunPlaybackFunc = false;

    /**
     * Turns the finished recording into a thumbnail. When no thumbnail can be made, the recording
     * is treated as too short and its file is deleted.
     */
    private void getRecodeSnap()
    {
        L.d(TAG, "截取录像文件的路径," + mRecodePath);
        if (mRecodePath != null)
        {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mRecodePath, MediaStore.Images.Thumbnails.MINI_KIND);
            // No snapshot page opens while the activity is finishing; the file is deleted instead.
            if (bitmap != null && !isFinishing())
            {
                showToast(R.string.store_player_recodesuccess);
                Intent intent = new Intent(mContext, UserPictureActivity.class);
                intent.putExtra("player_snap_form_record", true);
                showSnap(bitmap, intent);
            } else {
                showToast(R.string.c4player_info_video_recode_too_short);
                F.deleteFile(new File(mRecodePath));
                L.w("jdoe", "录像截图失败了，isFinishing：" + isFinishing());
            }
        }
        else
        {
            L.w("jdoe", "录像路径咋空了？");
        }
    }


    /**
     * Returns an empty string when no channel is set.
     */
    private String getSnapPath() {
        if (mIStoreChannel != null) {
            return SnapUtils.getSnapPicPath(mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
        }
        return "";
    }

    /**
     * Stores the last frame as the channel's history picture. An empty path is stored when there
     * is nothing playing or the screenshot fails.
     */
    private void getLastSnap()
    {
        if (mIsPlaying && mUluPlayerView != null && mIStoreChannel != null)
        {
            // The file name joins store id, device id and channel id with "last", so each channel
            // overwrites its own last frame.
            String picName =  mIStoreChannel.getStoreId() + mIStoreChannel.getDeviceAutoId() + mIStoreChannel.getChannelID() + "last";
            File mCaputreFile  = F.createNewFile(F.getScreenShotFile(), picName);
            boolean screenShot = mUluPlayerView.getScreenShot(mCaputreFile.getAbsolutePath());
            L.i("getLastSnap: " + screenShot);
            if (screenShot)
            {
                CStoreManager.getInstance().replaceStoreHistory(mIStoreChannel,mCaputreFile.getAbsolutePath());
            } else {
                CStoreManager.getInstance().replaceStoreHistory(mIStoreChannel,"");
            }
        } else {
            CStoreManager.getInstance().replaceStoreHistory(mIStoreChannel,"");
        }
    }

    /**
     * Distance between the first two touch points for pinch zoom. It returns 0 when the event has
     * fewer pointers and getX throws.
     */
    public float distance(MotionEvent motionEvent)
    {
        double pow;
        try
        {
            pow = Math.sqrt((double) (((motionEvent.getX(0) - motionEvent.getX(1)) * (motionEvent.getX(0) - motionEvent.getX(1))) + ((motionEvent.getY(0) - motionEvent.getY(1)) * (motionEvent.getY(0) - motionEvent.getY(1)))));
        } catch (
                IllegalArgumentException e)
        {
            e.printStackTrace();
            return 0.0f;
        }
        return (float) pow;
    }

    private boolean getPTZDirectionVisibility()
    {
        if (mPlayZonePTZArrowTop.isShown() && mPlayZonePTZArrowLeft.isShown() && mPlayZonePTZArrowRight.isShown() && mPlayZonePTZArrowBottom.isShown())
        {
            return true;
        }
        return false;
    }

    /**
     * Either stop message is sent after a 1000 ms delay. Message 16 is used on release and message
     * 9 otherwise.
     */
    public void sendPTZStop(boolean isRelease)
    {
        if (isRelease)
        {
            mDelayHandler.sendEmptyMessageDelayed(16, 1000L);
        } else {
            //延迟1秒停止上下左右转
            mDelayHandler.sendEmptyMessageDelayed(9, 1000L);
        }
    }

    private int getPlayerHeight()
    {

        // Uses a taller player height on tablets.
        int activeBarHeight = getResources().getDimensionPixelSize(R.dimen.screen_height_200);
        if(SystemUtil.isPad(this)){
            activeBarHeight = getResources().getDimensionPixelSize(R.dimen.screen_height_500);
        }
        return activeBarHeight;
    }




    private void setPlayListener()
    {
        mUluPlayerView.setOnUluPlayListener(new OnUluPlayListener() {
            @Override
            public void OnStatusMsg(int status, String msg) {
                L.i(TAG, "OnStatusMsg->" + msg);
                // Only status 8001 and 8002 are passed to the player handler, as message 193.
                if(status == 8002 || status == 8001)
                {
                    Message message = new Message();
                    message.what = 193;
                    message.obj  = msg;
                    mPlayerHandler.sendMessage(message);
                }
            }

            @Override
            public void OnPlayState(String deviceCode, int channel, int rate, int state, String msg)
            {
                String response;
                L.i(TAG, "DC(" + deviceCode + "," + channel + "," + rate + ") OnPlayState->" + msg + ", state="+ state);
                Message message = new Message();
                message.what    = 255;
                switch (state)
                {
                    case 126:
                        response = getString(R.string.view_str_133);
                        message.what = 227;
                        message.obj  = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 202:
                        message.what = 196;
                        message.obj = "FORCE OFFLINE";
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 302:
                        message.what = 1;
                        // Keeps only the text before "(". If there is no "(", indexOf returns -1
                        // and substring throws.
                        int index = msg.indexOf("(");
                        message.obj = msg.substring(0, index);//只截取括号前面的一段话
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 510:
                        message.what = 200;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 602:
                        message.what = 194;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 507:
                        message.what = 198;
                        message.obj  = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 508:
                        message.what = 199;
                        message.obj  = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 129:
                        message.what = 3;
                        response    = getString(R.string.view_str_134);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 130:
                    case 132:
                    case 133:
                    case 134:
                        message.what = 21;
                        response = getString(R.string.view_str_134_2);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 131:
                        message.what = 20;
                        response = getString(R.string.view_str_134_1);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 501:
                        message.what = 225;
                        response    = getString(R.string.view_str_132);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 502:
                        // Rate 2 maps to message 224 and any other rate to 226. Device type "6"
                        // then switches to adaptive ratio.
                        if (rate == 2)
                        {
                            message.what = 224;
                        } else {
                            message.what = 226;
                        }
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        // Throws if the channel or its device type is null.
                        if (mIStoreChannel.getDeviceType().equals("6")) {
                            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
                        }
                        break;
                    case 503:
                        message.what = 2;
                        response = getString(R.string.view_str_134_3);
                        message.obj = response;
                        mPlayerHandler.sendMessage(message);
                        break;
                    case 504:
                        message.what = 197;
                        message.obj = msg;
                        mPlayerHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        },new OnUluDeviceListener(){
            @Override
            public void OnDeviceResponse(String deviceCode, int channel, int rate, VSTResponse response)
            {
                // Message 36 is sent only for control 60031 from this camera's owner with state
                // "-2".
                if (response != null && response.control == 60031
                        && mCamera.getOwner().equals(response.playSpeed.userId)
                        && "-2".equals(response.playSpeed.state))
                {
                    mDelayHandler.sendEmptyMessage(36);
                }
            }
        });

    }

    /**
     * 开始播放视频
     */

    private void play()
    {
        mLoadingHandler.sendEmptyMessage(1);
        mUluPlayerView.initPlayer(mCamera);
        setPlayListener();
        // When play fails, the player is stopped right away and loading state 3 is shown. The date
        // layout and play button still update.
        boolean bPlay = mUluPlayerView.play();
        if (!bPlay) {
            mUluPlayerView.stop();
            mLoadingHandler.sendEmptyMessage(3);
        }
        refreshDateTimeLayout();
        updatePlayButton(true);

    }

    private void stop()
    {
        stop(false);
    }

    /**
     * isFinal stops the close-video request for non-live RTMP playback from being sent.
     */
    private void stop(boolean isFinal)
    {
        // Pending delayed messages 1 and 25 are removed first so they cannot fire on a stopped
        // player.
        mDelayHandler.removeMessages(1);
        removeDelayMsg(25);
        mIsPause = true;
        changePlayerPauseStatus();
        stopScanTimer();

        // Watch duration is reported both while playing and after the stream has already stopped.
        if (mIsPlaying || mIsStopStream)
        {
            startReportWatchDuration(true,true);
        }

        if (mUluPlayerView != null)
        {
            if (mIsPlaying) {
                // The floating window closes only when the view could be moved back to the normal
                // player.
                if(mIsFloatPlayer && mUluPlayerView.changPlayerView(null)){
                    UluFloatPlayerView2.getInstance().close();
                    mActionAppraisalsFragment.setSmallWindow(false);
                    L.d("jdoe", "正常模式");
                }
                // The last frame is saved as store history only while the stream is still running;
                // a stopped stream has no current frame.
                if (!mIsStopStream) {
                    getLastSnap();
                }
                if (mActionTbtnRecode != null)
                {
                    if (mActionTbtnRecode.isChecked())
                    {
                        L.d(TAG, "视频停止，录制结束");
                        if(mRecodeTimer != null)
                            mRecodeTimer.stop();
                        if (mUluPlayerView.stopRecord()) {
                            // mRecodeTimer is checked for null just above but used here without a
                            // check. A recording of 3 counts or less is not turned into a
                            // snapshot.
                            if(mRecodeTimer.count > 3) {
                                mDelayHandler.sendEmptyMessage(3);
                            }
                        }
                        changeRecordTime(false,"");
                        mActionTbtnRecode.setChecked(false);
                    }
                }
            }
            L.d(TAG,"视频停止,stopPlay(),DC("+mCamera.getDeviceId()+","+mCamera.getChannel()+","+mCamera.getRate()+")"+mCamera.getOwner()+","+mCamera.getToken());
            // stop is called only when the play state is not 0. Audio playback is stopped first
            // when an audio device exists.
            if (mUluPlayerView != null && mUluPlayerView.getPlayState() != 0)
            {
                if(mHaveAudioDevice){
                    mUluPlayerView.stopAudioPlay();
                }
                mUluPlayerView.stop();
            }
        }

        // The default picture is refreshed only while the activity stays open. Play type 7 hides
        // it when no frame decodes.
        if (!isFinishing())
        {
            Bitmap bitmap = myDecodeFile();
            if (bitmap != null)
            {
                showDefaultPic(bitmap);
            } else {
                if(mPlayType == 7){
                    mPlayZoneImgvDefaultPic.setVisibility(View.GONE);
                } else {
                    mPlayZoneImgvDefaultPic.setVisibility(View.VISIBLE);
                }
            }
        }

        if(supportRtmp() ){
            if(mIsPlaying){
                startGb28181HeartBeat(false);
                repeatGb28181LossRateGet(false);
            }
            if(!mIsRealPlay && !isFinal){
                requestGb28181CloseVideo(null);
            }
        }

        // Every play flag is cleared after teardown, so the checks above still see the state from
        // before the stop.
        mShouldRunPlaybackFunc = false;
        mIsCloudPlay = false;
        mIsPlaying = false;
        mCouldRecording = false;
        if (mIsStopStream)
        {
            mIsStopStream = false;
        }
        if (mIsNotOnline)
        {
            mLoadingHandler.sendEmptyMessage(4);
        } else {
            mLoadingHandler.sendEmptyMessage(5);
        }
        updatePlayButton(false);
        // Scanning is stopped completely only when the activity is finishing.
        if(isFinishing()){
            stopScan();
        }

        // Both the portrait audio toggle and the landscape audio toggle are reset to off.
        mIsOpenAudio = false;
        mControlTbtnAudio.setChecked(false);
        if(mLandscapeFragment.getAudioIsNotNull()){
            mLandscapeFragment.getAudio().setChecked(mIsOpenAudio);
        }
        resetRtmpParam();
    }



    private void seek(boolean isCloud, long seconds)
    {
        seek(isCloud, seconds,false);
    }

    /**
     * Resets the speed display and speed index to the first step before each seek, and forces rate
     * 0 on the camera.
     */
    private void seek(boolean isCloud, long seconds,boolean isRtmp)
    {
        L.d(TAG,"开始准备回看，isCloud="+isCloud+",timeStamp="+seconds);
        mControlTxtSpeeds.setText("-- KB/s");
        updatePlayButton(true);
        speedIndex = 0;
        updateSpeedBtnText(R.string.c4player_btn_control_speed_0);
        updateSpeedBtnColor();
        changePlayPrepare();
        mLoadingHandler.sendEmptyMessage(1);
        mCamera.setRate(0);
        if (isCloud)
        {
            mIsCloudPlay = true;
            // For cloud seeks the URL comes from, in order: the RTMP URL, the signed URL when a
            // POS overlay has a chosen trade, or otherwise the cloud URL.
            if(isRtmp) {
                mCamera.setUrl(mRtmpUrl);
            }else {
                if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && mTargetPosTrade != null && !TextUtils.isEmpty(mSignUrl)) {
                    mCamera.setUrl(mSignUrl);
                } else {
                    String url = getCloudUrl();
                    mCamera.setUrl(url);
                }
            }
        }


        goSeekFunction(isCloud);
    }

    private void updateAudioPopFirst(){
        mChooseAudioDevice = mCurrentAudioEntity.audio_device_sn;
        if(mIsLandscape){
            htLandPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
        }else{
            htPlayerAudioAdapter.updateAdapter(mChooseAudioDevice);
        }
    }



    private void goSeekFunction(boolean isCloud)
    {
        // initPlayer is called before the null check on the next line, so a null view fails here
        // and not there.
        mUluPlayerView.initPlayer(mCamera,isCloud);
        if(mUluPlayerView != null){
            // Marks the player time in seconds with the same date plus time-of-day sum used for
            // the audio source.
            mUluPlayerView.signPlayerTime((int)((mSecondsDate + mSecondsTime)/1000));
        }

        if(getHaveAudioDevice()){
            // Clears the queued next segment so a new seek never continues from a segment chosen
            // for the old position.
            mNextAudioEntity = null;
            // Looks for the next audio segment starting 3000 ms past the current time, limited to
            // the selected audio device.
            mCurrentAudioEntity = StorePlayerTime.getInstance().getNextAudioData(mSecondsTime + 3000, mChooseAudioDevice);
            if(mCurrentAudioEntity != null){
                updateAudioPopFirst();
                mUluPlayerView.setOnlyAudio(false);
                // The URL must be set before seekToDate_Audio, which only runs when a URL exists.
                if(!TextUtils.isEmpty(mCurrentAudioEntity.url)) mUluPlayerView.setAudioUrl(mCurrentAudioEntity.url);
                if(!TextUtils.isEmpty(mCurrentAudioEntity.url)){
                    AudioSourceFrom audioSourceFrom = getAudioSourceFrom();
                    mUluPlayerView.seekToDate_Audio(0, 0, audioSourceFrom);
                }
                // If sound was off before the seek, the audio thread is still started by default.
                if(!mIsOpenAudio){
                    mUluPlayerView.enableOggAudio(true);//若原先无声则默认播放音频线程
                }
            }
        }


        setPlayListener();
        // The store play-limit check applies only to device playback that is not part of a device
        // switch. Cloud playback and switches seek straight away.
        if(mIsSupportStoreLimit && !isCloud && !mIsSwitchDevice){
            StoreDeviceLimitCheck();// 检查门店播放限制
        }else{
            gotoPlayBackSeekToDate();
        }
        refreshDateTimeLayout();
    }

    private AudioSourceFrom getAudioSourceFrom(){
        AudioSourceFrom audioSourceFrom = new AudioSourceFrom();
        audioSourceFrom.mMediaType = 0;

        // Date and time-of-day are both in milliseconds, so their sum divided by 1000 gives the
        // player time in seconds, cast to int.
        long secondsDate = (mSecondsDate + mSecondsTime)/1000;
        int playerTime = (int)secondsDate;
        // When the current position is at or before the audio segment's start, playback is aligned
        // to the segment start: the seek offset is measured from the segment's original start and
        // the duration covers the whole segment. Example: start 10000, original start 8000, end
        // 40000 gives seek 2000 ms and duration 30000 ms.
        int seekTimeMs = 0;
        int durTimeMs = 0;
        if(mSecondsTime <= mCurrentAudioEntity.audio_StartTime){
            secondsDate = ((mSecondsDate + mCurrentAudioEntity.audio_StartTime))/1000;
            playerTime = (int)(secondsDate);
            seekTimeMs = (int)(mCurrentAudioEntity.audio_StartTime - mCurrentAudioEntity.originalStartTime);
            durTimeMs = (int)(mCurrentAudioEntity.audio_EndTime - mCurrentAudioEntity.audio_StartTime);
        }else{
            secondsDate = (mSecondsDate + mSecondsTime)/1000;
            playerTime = (int)secondsDate;
            seekTimeMs = (int)(mSecondsTime - mCurrentAudioEntity.originalStartTime);
            durTimeMs = (int)(mCurrentAudioEntity.audio_EndTime - mSecondsTime);
        }
        audioSourceFrom.mPlayS = playerTime;
        audioSourceFrom.mSeekMs = seekTimeMs;
        audioSourceFrom.mDurMs = durTimeMs;
        audioSourceFrom.mUrl = mCurrentAudioEntity.url;
        return audioSourceFrom;
    }

    private void AfterGetSeekTimeFunc()
    {
        // Converts the millisecond date plus time into seconds for the seek. Message 25 is sent
        // 4000 ms later and is removed again by stop.
        long seconds = (mSecondsDate + mSecondsTime) / 1000;
        mDelayHandler.sendEmptyMessageDelayed(25, 4000L);
        seek(true, seconds);
    }



    private void playCloud()
    {
        L.d(TAG,"开始播放云视频");
        mIsCloudPlay = true;
        updatePlayButton(true);
        mLoadingHandler.sendEmptyMessage(1);

        // setVideoURI errors are caught so that focus and start still run.
        String url = getCloudUrl();

        try
        {
            mUluPlayerViewCloud.setVideoURI(Uri.parse(url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mUluPlayerViewCloud.requestFocus();
        mUluPlayerViewCloud.start();
        changePlayPrepare();
        refreshDateTimeLayout();
    }


}
