/*
 * Java face of a native playback SDK: loading the class loads its libraries, and one shared
 * instance exposes native calls, most taking a UluCamera as the first argument. The only Java-side
 * state is the init guard. init registers UluListenerManager's shared instance as the native
 * callback sink on its first run. The play, link, seek, audio, view, record and activation calls
 * go straight to native code.
 */
package com.dramerio.play.base;

import com.dramerio.play.UluListenerManager;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.struct.UluLogReportInfo;
import com.dramerio.play.struct.UluSnapInfo;
import com.dramerio.play.support.L;

public class JAYNetPlay {
    public static String TAG = "__JAYNetPlay";
    static {
        try {
            System.loadLibrary("ijkffmpeg");
            System.loadLibrary("faac");
            System.loadLibrary("AYClient_SDK_Android");
        }
        catch (UnsatisfiedLinkError e) {
            L.i("_fanlin", "Can not load library");
            e.printStackTrace();
        }
    }

    /**
     * Private so the eagerly built field below is the only instance.
     */
    private JAYNetPlay() {}

  /**
   * Takes the object the native side reports events to; init passes UluListenerManager's instance
   * here.
   */
  public   native void setCallBack(AYClientSDKCallBack callBack);
   public native String  getVersion();
   public native void  setLogoPath(String path);
    public native void  setLoginUser(String user);
    public native void  setLogReport(UluLogReportInfo logInfo);


    /**
     * Built during class initialisation after the static block has tried the library loads, since
     * static initialisers run in text order.
     */
    private static final JAYNetPlay single = new JAYNetPlay();
    public   native boolean startDeviceDiscovery();
    public   native void stopDeviceDiscovery();

    public native boolean startPlay(UluCamera camera, String url, JAYSDKParam jaysdkParam, SVideoPlay svideoPlay);
    public native boolean stopPlay(UluCamera camera);
    public native boolean appendLink(UluCamera camera, AudioSourceFrom audioSourceFrom);

    public native boolean openLink(UluCamera camera, String url, JAYSDKParam jaysdkParam, SVideoPlay svideoPlay);
    public native boolean playLink(UluCamera camera);
    public native boolean stopLink(UluCamera camera);

    public native boolean pause(UluCamera camera);
    public native boolean resume(UluCamera camera);
    public native boolean seekTo(UluCamera camera, int year, int month, int day, int time);

    public native boolean signPlayerTime(UluCamera camera, int num);


    public native boolean flush(UluCamera camera);



    public native boolean playLive(UluCamera camera);
    public native boolean setAudioVolume(UluCamera camera, int volume);
    public native boolean enableAudio(UluCamera camera);
    public native boolean disableAudio(UluCamera camera);
    public native int getPlayerProgress(UluCamera camera);
    public native boolean setWindowRatio(UluCamera camera, int ratio);
    public native boolean controlPtz(UluCamera camera, int ptzcmd, int ptzstep);
    public native boolean rotateScreen(UluCamera camera, int direction);
    public native boolean setWindowScale(UluCamera camera, int x, int y , float scale);

    public native void enableRefClock(UluCamera camera);
    public native void disableRefClock(UluCamera camera);
    public native boolean getScreenShot(UluCamera camera, UluSnapInfo snap);
    public native boolean queryNvrHistory(UluCamera camera, int start, int end);
    public native void notifyNetworkChanged();
    public native void setPlayerSpeed(UluCamera camera, int speed);
    public native boolean transferUserData(UluCamera camera, byte[] data, int size);
    public native boolean speak(UluCamera camera, byte[] data, int size);
    public native boolean attachSource(UluCamera camera, UluCamera camera2);
    public native boolean deattachSource(UluCamera camera, UluCamera camera2);
    public native boolean seekLink(UluCamera camera, int timeStamp, int playSpeed);
    public native boolean setResolution(UluCamera camera ,int width, int height, boolean bDrop);
    public native boolean startRecord(UluCamera camera, String path);
    public native boolean stopRecord(UluCamera camera);
    public native void setLocalPath(String path, String bucket_id);

    public native boolean active(UluCamera camera, JAYSDKParam jaysdkParam);
    public native boolean disActive(UluCamera camera);


    /**
     * Guard so that only the first init call registers the callback.
     */
    private boolean mIsFirst = true;
    /**
     * After the first call, later calls only log and leave the registered callback alone.
     */
    public void init(){
        L.i("_fanlin","init()->is first="+mIsFirst);
        if(mIsFirst){
            this.setCallBack(UluListenerManager.getInstance());
       }
        mIsFirst =false;
    }
    /**
     * Returns the same instance every time; it exists as soon as the class is loaded.
     */
    public static JAYNetPlay getInstance(){
        return single;
    }
}
