/*
 * An Android surface view that plays one camera stream through the JAYNetPlay singleton, with
 * every call keyed by the UluCamera copy held in mCamera. initPlayer opens the stream in one of
 * two modes: device playback, or a cloud link when isCloudSeek is true. play() or a seek then
 * starts frames, and stop() closes the stream and clears the camera. Surface lifecycle callbacks
 * bind and unbind the stream from the holder's surface. Device replies reach this view through a
 * machine listener, fast-forward commands go out as encoded user data, and RecordRenderer
 * callbacks feed recorded voice to speak().
 */
package com.dramerio.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dramerio.play.base.AudioSourceFrom;
import com.dramerio.play.base.JAYNetPlay;
import com.dramerio.play.base.JAYSDKParam;
import com.dramerio.play.base.SVideoPlay;
import com.dramerio.play.base.ScaleSurfaceView;
import com.dramerio.play.listener.OnUluDeviceListener;
import com.dramerio.play.listener.OnUluMachineListener;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.machine.MachineControl;
import com.dramerio.play.record.OnRecordRendererListener;
import com.dramerio.play.record.RecordRenderer;
import com.dramerio.play.struct.PlayControl;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.play.struct.UluSnapInfo;
import com.dramerio.play.struct.VSTResponse;
import com.dramerio.play.support.DateUtils;
import com.dramerio.play.support.L;
import com.dramerio.play.support.MResource;

import java.util.Calendar;

public class UluPlayerView extends ScaleSurfaceView implements SurfaceHolder.Callback, OnRecordRendererListener, OnUluPlayListener {

    private static final String TAG             = "__UluPlayerView";
    private static final String mAlarmName      = "alarm.aac";
    /**
     * Resource name of the alarm clip that sendAlarm loads through MResource and sends as speech
     * data.
     */
    private static final String mAlarmName_30   = "alarm30s.aac";

    /**
     * Set to 0 by stop, 1 by play, 2 by a device seek, 3 by pause, 4 by resume and 5 by a cloud
     * playLink; isPlaying reads it.
     */
    private int                 mPlayState      = 0;
    private OnUluPlayListener   mPlayListener;
    private OnUluDeviceListener mDeviceListener;
    private UluCamera           mCamera;
    /**
     * Second stream built by setAudioUrl from the current camera, either attached to mCamera or
     * opened as its own link, depending on mixAudio.
     */
    private UluCamera           mAudio;
    private RecordRenderer      mRecordRenderer;
    /**
     * Seek target in whole seconds since the epoch, taken from the Calendar passed to a seek.
     */
    private int                 mSeekTime       = 0;
    private boolean             mIsRecording    = false; 
    /**
     * Result of the last start or link open; play, the seek methods and signPlayerTime return
     * false while it is false.
     */
    private boolean             mStartSuccess   = false;
    /**
     * Picks the cloud path (openLink, playLink, stopLink) over the device path (startPlay, seekTo,
     * stopPlay) in every method that branches on it.
     */
    private boolean             mIsCloudSeek    = false;
    /**
     * Speed level sent in play-control commands; init resets it, the setPlayerControl methods
     * change it, and device speed replies overwrite it.
     */
    private int                 mFFSpeed        = 0;
    private boolean             mIsWholeFrame 	= false;
    /**
     * True unless setOnlyAudio(true) was called; in that case pause, resume and the audio switches
     * also act on mAudio.
     */
    private boolean             mixAudio        = false;
    private String              mAudioUrl;
    
    /**
     * Playback options handed to every start or link open; initPlayer sets its hardwareDecode flag
     * before opening.
     */
    private SVideoPlay			mSVideoPlay     = new SVideoPlay();
    private final Context mContext;

    public UluPlayerView(Context context) {
        super(context);
        mContext = context;
    }

    public UluPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public UluPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    /**
     * whether whole-frame playback is enabled
     */
    public boolean getWholeFrameStatus() {
		return mIsWholeFrame;
	}

	/**
     * set whole-frame playback flag
     * @param IsWholeFrame
     */
    public void setWholeFrameStatus(Boolean IsWholeFrame) {
    	mIsWholeFrame = IsWholeFrame;
	}
    
    /**
     * Flips the whole-frame flag and resends the current speed level, so the device gets the new
     * flag; with no camera only the local flag changes.
     */
    public void changeWholeFrameStatus() {
    	mIsWholeFrame = !mIsWholeFrame;
    	setPlayerControlStatus(PlayControl.FastForward);
	}
    
    @Override
    public void OnStatusMsg(int id, String msg) {
        if (null != mPlayListener) {
            mPlayListener.OnStatusMsg(id, msg);
        }
    }

    /**
     * Relays the state only when sn, channel and rate match the camera this view plays, as judged
     * by equalsCameraInfo.
     */
    @Override
    public void OnPlayState(String sn, int ch, int rate, int state, String msg) {
        // mCamera is null after stop(), so a late state callback is ignored here.
        if (null != mCamera && mCamera.equalsCameraInfo(sn, ch, rate)) {
            if (null != mPlayListener) {
                mPlayListener.OnPlayState(sn, ch, rate, state, msg);
            }
        }
    }
    
    /**
     * Runs on every initPlayer: resets the speed level and registers this view for surface events;
     * stop removes the registration.
     */
    private void init() {
        mFFSpeed = 0;
        getHolder().addCallback(this);
    }
    
    public void setOnUluPlayListener(OnUluPlayListener listener) {
        setOnUluPlayListener(listener, null);
    }
    
    /**
     * Registers the listeners under the mCamera and mAudio objects that exist at the moment of the
     * call, so it refers to the camera set by the last initPlayer; the audio registration is made
     * only when an audio URL is set.
     */
    public void setOnUluPlayListener(OnUluPlayListener playListener, OnUluDeviceListener deviceListener) {
        mPlayListener = playListener;
        mDeviceListener = deviceListener;
        if(!TextUtils.isEmpty(mAudioUrl)) {
            UluListenerManager.getInstance().addPlayListener(mAudio, mPlayListener);
        }
        UluListenerManager.getInstance().addPlayListener(mCamera, mPlayListener);
        UluListenerManager.getInstance().addMachineListener(mCamera, new OnUluMachineListener() {
            @Override
            public void OnRecvOEMData(String sn, int ch, int rate, byte[] data, int len) {
                // Parses the raw device bytes; a null result means the data was not a recognised
                // reply, and nothing is forwarded.
                VSTResponse response = MachineControl.getInstance().ParseMachineControl(data,len);
                if (null != response) {
                	// Replies of control 60031 carry playSpeed fields; the level is stored even
                	// when the rest of this block does not apply.
                	if(response.control == 60031){
                		// parseInt throws NumberFormatException if the reported level is not a
                		// decimal integer.
                		mFFSpeed = Integer.parseInt(response.playSpeed.level);
                		// The speed is applied only to replies for this view's owner with state
                		// "0": whole-frame mode plays at the reported level, otherwise at speed 0.
                		if(mCamera != null && mCamera.getOwner().equals(response.playSpeed.userId) ){
                			if("0".equals(response.playSpeed.state)){
                				if (mIsWholeFrame) {
                					setPlayerSpeed(mFFSpeed);
                				}else{
                					setPlayerSpeed(0);
                				}
                			}
                		}
                	}
                    // Every parsed reply, including speed replies, is also passed to the device
                    // listener when one is set.
                    if (null != mDeviceListener) {
                        mDeviceListener.OnDeviceResponse(sn, ch, rate, response);
                    }
                }
            }
        });
    }
    
    /**
     * show Live Video
     * @param camera
     */
    public void initPlayer(UluCamera camera) {
        initPlayer(camera, false);
    }
    
    public void initPlayer(UluCamera camera, boolean isCloudSeek) {
        initPlayer(camera, isCloudSeek, false);
    }
    
    /**
     * Copies the camera, then opens either a cloud link (rate 2, using the camera URL) or a device
     * stream (logging in as the owner and using the token). The outcome is stored in
     * mStartSuccess, and frames start only after play() or a seek.
     */
    public void initPlayer(UluCamera camera, boolean isCloudSeek, boolean isHardWare) {
        mSVideoPlay.hardwareDecode = isHardWare ? 1 : 0;
        // The token is masked as *** in the log line.
        L.d("_devlog", "initPlayer()->DC(" + camera.getDeviceId() + "," + camera.getChannel() + "," + camera.getRate() + ")" + 
                camera.getOwner() + "," + "***" + "," + camera.getUrl());
        JAYNetPlay.getInstance().init();
        init();
        // The copy is built from id, channel, rate, owner and token only, so the URL is set on it
        // only in cloud mode.
        mCamera = new UluCamera(camera.getDeviceId(), camera.getChannel(), camera.getRate(), camera.getOwner(), camera.getToken());
        JAYSDKParam param = new JAYSDKParam();
        param.surface = getHolder().getSurface();
        mIsCloudSeek = isCloudSeek;
		if (mIsCloudSeek) {
			mCamera.setRate(2);
			mCamera.setUrl(camera.getUrl());
			mStartSuccess = JAYNetPlay.getInstance().openLink(mCamera, mCamera.getUrl(), param, mSVideoPlay);
		} else {
			JAYNetPlay.getInstance().setLoginUser(mCamera.getOwner());
			mStartSuccess = JAYNetPlay.getInstance().startPlay(mCamera, mCamera.getToken(), param, mSVideoPlay);
		}

        L.i("_devlog", "initPlayer()->start state=" + mStartSuccess);
    }
    
    /**
     * Takes effect on the next setAudioUrl, which reads mixAudio to choose how the audio link is
     * opened.
     */
    public void setOnlyAudio(boolean isOnly) {
        mixAudio = !isOnly;
    }
    
    /**
     * An empty or null URL leaves mAudio as it was; otherwise a new audio camera is built with
     * rate 10 and the URL.
     */
    public void setAudioUrl(String audioUrl) {
        mAudioUrl = audioUrl;
        if(!TextUtils.isEmpty(mAudioUrl)) {
            JAYSDKParam param = new JAYSDKParam();
            param.surface = getHolder().getSurface();
            if(null != mCamera) {
                mAudio = new UluCamera(mCamera.getDeviceId(), mCamera.getChannel(), mCamera.getRate(), mCamera.getOwner(), mCamera.getToken());
            } else {
                mAudio = new UluCamera();
            }
            mAudio.setUrl(mAudioUrl);
            mAudio.setRate(10);
            // In mix mode the audio link is opened without a URL and attached to the video camera,
            // so it needs an existing mCamera; mStartSuccess keeps the video start result.
            if(mixAudio && null != mCamera) {
                // mStartSuccess is left as is, so a failed audio open here does not block play()
                // and seek calls on the video.
                JAYNetPlay.getInstance().openLink(mAudio, "", param, mSVideoPlay);
                JAYNetPlay.getInstance().attachSource(mCamera, mAudio);
            } else {
                // As a separate link, the audio open result replaces mStartSuccess, so a failed
                // open also makes play and the seek methods return false.
                mStartSuccess = JAYNetPlay.getInstance().openLink(mAudio, mAudio.getUrl(), param, mSVideoPlay);
            }
        }
    }
    
    /**
     * Reopens the current stream on another surface, or on this view's own surface when null is
     * given, after unbinding the old one. mCamera must be set, since it is read without a null
     * check. Returns the new start result, which also becomes mStartSuccess.
     */
    public boolean changPlayerView(Surface surface) {
    	JAYSDKParam param = new JAYSDKParam();
		if (surface == null) {
			param.surface = getHolder().getSurface();
		} else {
			param.surface = surface;
		}
		disActive();
		if (mIsCloudSeek) {
			mStartSuccess = JAYNetPlay.getInstance().openLink(mCamera, mCamera.getUrl(), param, mSVideoPlay);
		} else {
			mStartSuccess = JAYNetPlay.getInstance().startPlay(mCamera, mCamera.getToken(), param, mSVideoPlay);
		}
		return mStartSuccess;
	}
    
    public int getPlayState() {
        return mPlayState;
    }
    
    /**
     * States 1, 2, 4 and 5 count as playing; 0 (stopped or never started) and 3 (paused) do not.
     */
    public boolean isPlaying() {
        return getPlayState() != 0 && getPlayState() != 3;
    }
    
    /**
     * Starts live frames on a stream opened by initPlayer, setting state 1 on success.
     */
    public boolean play() {
        L.d("_devlog", "play()");
        if(!mStartSuccess) {
            L.w("_devlog", "player start false");
            return false;
        }
        if (JAYNetPlay.getInstance().playLive(mCamera)) {
            L.d("_devlog", "play()->success");
            mPlayState = 1;
            return true;
        } else {
            L.d("_devlog", "play()->false");
        }
        return false;
    }
    
    /**
     * Convenience overloads pass duration 0 and type 1.
     */
    public boolean seekToDate(Calendar cal) {
        return seekToDate(cal, 0);
    }
    public boolean seekToDate(Calendar cal, int duration) {
        return seekToDate(1, cal, duration);
    }
    
    /**
     * Device mode switches the camera to rate 0 and seeks to the Calendar time in seconds; for
     * example, 1,700,000,000,123 ms becomes 1,700,000,000. Cloud mode ignores type, cal and
     * duration, switches to rate 2 and plays the link opened by initPlayer, setting state 5.
     */
    public boolean seekToDate(int type, Calendar cal, int duration) {
        L.i("_devlog", "seekToDate()->seekTime "+DateUtils.UTC2TimeString(cal) + ", duration=" + duration);
        if(!mStartSuccess) {
            L.w("_devlog", "player start false");
            return false;
        }
        if(!mIsCloudSeek) {
            // The division truncates milliseconds, and the int cast wraps negative for times past
            // Integer.MAX_VALUE seconds.
            mSeekTime = (int)(cal.getTimeInMillis()/1000);
            if(null == mCamera) {
                return false;
            }
            mCamera.setRate(0);
            if(JAYNetPlay.getInstance().seekTo(mCamera, mSeekTime, duration, 1, type)) {
                mPlayState = 2;
                return true;
            } 
        } else {
            if(null == mCamera) {
                return false;
            }
            mCamera.setRate(2);
            if (JAYNetPlay.getInstance().playLink(mCamera)) {
                mPlayState = 5;
                return true;
            } 
        }
        return false;
    }
    
    /**
     * The parameter hides the field of the same name, so mSeekTime is not updated here.
     */
    public boolean signPlayerTime(int mSeekTime) {
        if(!mStartSuccess) {
            L.w("_devlog", "signPlayerTime failed!");
            return false;
        }
        if(null == mCamera) {
            return false;
        }
        return JAYNetPlay.getInstance().signPlayerTime(mCamera,mSeekTime);
    }
    
    public boolean seekToDate_Audio (int startTime, int duration) {
        return seekToDate_Audio(startTime, duration, null);
    }
    
    /**
     * In mix mode the audio source is appended to the attached stream, and startTime and duration
     * are ignored; without a streamType it returns false, which is always the case for the
     * two-argument overload. Otherwise the separate link seeks by start and duration.
     */
    public boolean seekToDate_Audio(int startTime, int duration, AudioSourceFrom streamType) {
        if(!mStartSuccess) {
            L.w("_devlog", "player start false");
            return false;
        }
        if(null == mAudio) {
            return false;
        }
        if(mixAudio) {
            if(null == streamType) {
                return false;
            }
            return JAYNetPlay.getInstance().appendLink(mAudio, streamType);
        }
        return JAYNetPlay.getInstance().seekLink(mAudio, startTime, duration);
    }
    
    /**
     * In mix mode the audio is detached from the camera before its link stops; mAudio and its
     * listener stay in place until stop().
     */
    public void stopAudioPlay() {
        if(null != mAudio) {
            if(mixAudio && null != mCamera) {
                JAYNetPlay.getInstance().deattachSource(mCamera, mAudio);
            }
            JAYNetPlay.getInstance().stopLink(mAudio);
        }
    }
    
    /**
     * Device-mode seek with a caller-chosen rate and type fixed at 1; it reads mCamera without a
     * null check.
     */
    private boolean seekToDate(Calendar cal, int duration, int rate) {
        L.i("_devlog", "seekToDate()->seekTime "+DateUtils.UTC2TimeString(cal) + ", duration=" + duration + ", rate=" + rate);
        if(!mStartSuccess) {
            L.w("_devlog", "player start false");
            return false;
        }
        mSeekTime = (int)(cal.getTimeInMillis()/1000);
        mCamera.setRate(rate);
        if(JAYNetPlay.getInstance().seekTo(mCamera, mSeekTime, duration, 1, 1)) {
            mPlayState = 2;
            return true;
        } 
        return false;
    }
    
    /**
     * The url is only logged; the link played is the one opened by initPlayer, and only cloud mode
     * is accepted.
     */
    private boolean seekToCloud(String url) {
        L.i("_devlog", "seekToCloud()->url: " + url);
        if(!mStartSuccess) {
            L.w("_devlog", "player start false");
            return false;
        }
        if(!mIsCloudSeek) {
            L.w("_devlog", "player start not cloud");
            return false;
        }
        if (JAYNetPlay.getInstance().playLink(mCamera)) {
            mPlayState = 5;
            return true;
        }
        return false;
    }
    
    /**
     * The audio link is paused first in mix mode, so both streams stop together.
     */
    public void pause() {
        if(mixAudio) {
            JAYNetPlay.getInstance().pause(mAudio);
        }
        JAYNetPlay.getInstance().pause(mCamera);
        mPlayState = 3;
    }
    
    public void resume() {
        if(mixAudio) {
            JAYNetPlay.getInstance().resume(mAudio);
        }
        JAYNetPlay.getInstance().resume(mCamera);
        mPlayState = 4;
    }
    
    /**
     * Binds the stream to the holder's current surface; surfaceCreated calls it.
     */
    public void active() {
        JAYSDKParam param = new JAYSDKParam();
        param.surface = getHolder().getSurface();
       	JAYNetPlay.getInstance().active(mCamera, param);
    }
    
    public void disActive() {
        JAYNetPlay.getInstance().disActive(mCamera);
    }
    
    public void flush() {
        JAYNetPlay.getInstance().flush(mCamera);
    }
    
    /**
     * Stops the stream by the method matching its mode, then drops its listeners. It clears the
     * state, camera, play listener, cloud flag and surface callback. mAudio, mAudioUrl, mixAudio,
     * mStartSuccess and the device listener keep their values.
     */
    public void stop() {
        if(mIsCloudSeek) {
            JAYNetPlay.getInstance().stopLink(mCamera);
        } else {
            JAYNetPlay.getInstance().stopPlay(mCamera);
        }
        UluListenerManager.getInstance().removeMachineListener(mCamera);
        UluListenerManager.getInstance().removePlayListener(mCamera);
        if(!TextUtils.isEmpty(mAudioUrl)) {
            UluListenerManager.getInstance().removePlayListener(mAudio);
        }
        mPlayState = 0;
        mCamera = null;
        mPlayListener = null;
        mIsCloudSeek = false;
        getHolder().removeCallback(this);
    }
    
    /**
     * In mix mode sound moves from the audio link to the camera stream.
     */
    public boolean enableAudio(){
        if(mixAudio) {
            JAYNetPlay.getInstance().disableAudio(mAudio);
        }
        return JAYNetPlay.getInstance().enableAudio(mCamera);
    }
    
    /**
     * Picks the stream by the flag: mAudio when true, mCamera otherwise; disableOggAudio makes the
     * same choice.
     */
    public boolean enableOggAudio(boolean isOgg) {
        if(isOgg) {
            return JAYNetPlay.getInstance().enableAudio(mAudio);
        }
        return JAYNetPlay.getInstance().enableAudio(mCamera);
    }
    
    public boolean setAudioVolume(int percent) {
        return JAYNetPlay.getInstance().setAudioVolume(mCamera, percent);
    }
    
    /**
     * In mix mode this mutes the camera but turns the attached audio link on, returning that
     * link's result.
     */
    public boolean disableAudio(){
        if(mixAudio) {
            JAYNetPlay.getInstance().disableAudio(mCamera);
            return JAYNetPlay.getInstance().enableAudio(mAudio);
        }
        return JAYNetPlay.getInstance().disableAudio(mCamera);
    }
    
    public boolean disableOggAudio(boolean isOgg) {
        if(isOgg) {
            return JAYNetPlay.getInstance().disableAudio(mAudio);
        }
        return JAYNetPlay.getInstance().disableAudio(mCamera);
    }
    
    public boolean startRecord(String path){
        return JAYNetPlay.getInstance().startRecord(mCamera, path);
    }
    
    public boolean stopRecord(){
        return JAYNetPlay.getInstance().stopRecord(mCamera);
    }
    
    public boolean getScreenShot(String pathName) {
        return getScreenShot(pathName, "");
    }
    
    /**
     * The snapshot uses the shared font path from UluListenerManager to draw fontText; the
     * one-argument overload passes an empty text.
     */
    public boolean getScreenShot(String pathName, String fontText) {
        return JAYNetPlay.getInstance().getScreenShot(mCamera, new UluSnapInfo(pathName, UluListenerManager.mFontPath, fontText));
    }
    
    public int getPlayerProgress() {
        return JAYNetPlay.getInstance().getPlayerProgress(mCamera);
    }
    
    /**
     * Each direction method sends its own command code from 1 to 6 with the given speed; stopPTZ
     * sends 7 with speed 0.
     */
    public void up(int speed) {
        JAYNetPlay.getInstance().controlPtz(mCamera, 1, speed);
    }
    
    public void down(int speed) {
        JAYNetPlay.getInstance().controlPtz(mCamera, 2, speed);
    }
    
    public void left(int speed) {
        JAYNetPlay.getInstance().controlPtz(mCamera, 3, speed);
    }
    
    public void right(int speed) {
        JAYNetPlay.getInstance().controlPtz(mCamera, 4, speed);
    }
    
    public void zoomIn(int speed) {
        JAYNetPlay.getInstance().controlPtz(mCamera, 5, speed);
    }
    
    public void zoomOut(int speed) {
        JAYNetPlay.getInstance().controlPtz(mCamera, 6, speed);
    }
    
    public void stopPTZ() {
        JAYNetPlay.getInstance().controlPtz(mCamera, 7, 0);
    }
    
    public void enableRefClock() {
        JAYNetPlay.getInstance().enableRefClock(mCamera);
    }
    
    public void disableRefClock() {
        JAYNetPlay.getInstance().disableRefClock(mCamera);
    }

    public void setPlayerSpeed(int speed) {
        JAYNetPlay.getInstance().setPlayerSpeed(mCamera,speed);
    }
    
    /**
     * The whole array is sent, with data.length as the length.
     */
    public boolean sendUserData(byte[] data){
    	if (data == null) {
			return false;
		}
        return JAYNetPlay.getInstance().transferUserData(mCamera, data, data.length);

    }
 
    /**
     * Fast forward onClick add
     */
    public boolean setPlayerControl(PlayControl.Speed speed){
    	return setPlayerControl(PlayControl.FastForward,speed);
    }
    
    /**
     * Fast forward
     * add/subtract
	 */
    private boolean setPlayerControl(PlayControl control , PlayControl.Speed speed){
    	if (mCamera == null) {
			L.d("_devlog", "camera is null");
			return false;
		}
    	if (speed.equals(PlayControl.Speed.Normal)) {
			mFFSpeed = 0;
		}else{
			mFFSpeed = mFFSpeed + speed.getValue();
		}
    	return sendUserData(MachineControl.getInstance().setPlayerControl(mCamera.getChannel()+"", control,mFFSpeed+"",mIsWholeFrame,mCamera.getOwner()));
    }
    
    /**
     * Fast forward onClick settings
     */
    public boolean setPlayerControlNew(PlayControl.Speed speed){
    	return setPlayerControlNew(PlayControl.FastForward,speed);
    }
    
    /**
     * Fast forward
     * settings
     */
    private boolean setPlayerControlNew(PlayControl control , PlayControl.Speed speed){
    	if (mCamera == null) {
			L.d("_devlog", "camera is null");
			return false;
		}
    	mFFSpeed = speed.getValue();
    	return sendUserData(MachineControl.getInstance().setPlayerControl(mCamera.getChannel()+"", control,mFFSpeed+"",mIsWholeFrame,mCamera.getOwner()));
    }
    
    /**
     * Resends the current level and whole-frame flag under the given control without changing the
     * level.
     */
    private boolean setPlayerControlStatus(PlayControl control) {
    	if (mCamera == null) {
			L.d("_devlog", "camera is null");
			return false;
		}
    	return sendUserData(MachineControl.getInstance().setPlayerControl(mCamera.getChannel()+"", control,mFFSpeed+"",mIsWholeFrame,mCamera.getOwner()));
	}
    
    public boolean setRotation(UluPlayerConfiguration.Rotation r) {
        return JAYNetPlay.getInstance().rotateScreen(mCamera, r.getValue());
    }
    
    /**
     * screenRatio is not used; only context, width and height reach update.
     */
    public void updateResolution(Context context, int w, int h, boolean screenRatio){
        update(context, w, h);
    }
    
    public boolean setWindowScale(Context context, int w, int h, float resolutionRatio) {
        return JAYNetPlay.getInstance().setWindowScale(mCamera, w, h, resolutionRatio);
    }
    
    public boolean setRatio(UluPlayerConfiguration.Ratio ratio) {
        return JAYNetPlay.getInstance().setWindowRatio(mCamera, ratio.getValue());
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        active();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        disActive();
    }
    
    /**
     * start speak
     */
    public boolean startSpeak(){
    	//if exist last record, cancel it
        if(mIsRecording) {
            cancelSpeak();
            L.d("_devlog", "record is exist, tries again after a delay");
            return false;
        }

        mIsRecording = true;
        mRecordRenderer = new RecordRenderer(this);
    	mRecordRenderer.startRecord();
    	return true;
    }
    
    /**
     * Stop recording, need to send data
     */
    public void stopSpeak(){
    	if (mRecordRenderer != null) {
    	    mRecordRenderer.stopRecord();
		}
    }
    
    /**
     * Cancel recording, do not send data
     */
    public void cancelSpeak(){
    	if (mRecordRenderer != null) {
    	    mRecordRenderer.cancelRecord();
		}
    }
    
    /**
     * just send alarm
     */
    public boolean sendAlarm(){
        byte[] data = MResource.getByteArray(mContext, mAlarmName_30);
    	return JAYNetPlay.getInstance().speak(mCamera,data,data.length);
    }
    
    public boolean sendCustom(byte[] data){
        if(null == data) {
            L.w("_devlog", "speak send null");
            return false;
        }
        if(JAYNetPlay.getInstance().speak(mCamera,data,data.length)) {
            return true;
        } else {
            return false;
        }   	
    }

    /**
     * record call back
     * send data
     */
    @Override
    public void onRecordSuccess(byte[] data) {
    	if (data != null) {
    	    if(JAYNetPlay.getInstance().speak(mCamera,data,data.length)) {
    	        L.i("_devlog", "speak send true");
    	    } else {
    	        L.w("_devlog", "speak send fail");
    	    }
    	} else {
    	    L.w("_devlog", "speak send fail, data is null");
    	}
        mIsRecording = false;
    }

    /**
     * record call back
     * cancel send
     */
    @Override
    public void onRecordFail(int state) {
		if (state == 2) {
			if (mPlayListener != null) {
				mPlayListener.OnStatusMsg(8001,getResources().getString(MResource.getIdByName(mContext, "string","c4player_store_player_voiceshort")));
			}
		}else if(state == 1){
			if (mPlayListener != null) {
				mPlayListener.OnStatusMsg(8002,getResources().getString(MResource.getIdByName(mContext, "string","c4player_store_player_voicecancel")));
			}
		}
    	L.w("_devlog", "speak send fail");
    	mIsRecording = false;
    }
}
