/*
 * A singleton that registers itself as the playback SDK's callback when constructed and routes SDK
 * events to per-camera listeners. Three maps key play-state, history-list and pass-through-data
 * listeners by the string CameraUtils builds for a camera. Each callback rebuilds that key from
 * the device id, channel and third int and calls the matching listener, if any. The init overloads
 * store the SDK folder and install the font, then pass the folder, font path and kill-file path to
 * the SDK through the private init.
 */
package com.dramerio.play;

import android.content.Context;

import com.dramerio.play.base.AYClientSDKCallBack;
import com.dramerio.play.base.JAYNetPlay;
import com.dramerio.play.listener.OnUluHistoryListener;
import com.dramerio.play.listener.OnUluMachineListener;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.play.struct.UluLogReportInfo;
import com.dramerio.play.support.CameraUtils;
import com.dramerio.play.support.DateUtils;
import com.dramerio.play.support.FUtils;
import com.dramerio.play.support.L;
import com.dramerio.play.support.SDKFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放/对讲/历史录像等回调消息管理
 * 
 */
public class UluListenerManager implements AYClientSDKCallBack {
	private static String TAG = "__UluListenerManager";
	/**
	 * Static and written only by the private init, which always receives the installed font path
	 * from the public overloads.
	 */
	public static String mFontPath = "";

	/**
	 * One listener per camera key: adding again for the same camera replaces the earlier listener.
	 */
	private Map<String, OnUluPlayListener> mPlayMap;
	private Map<String, OnUluHistoryListener> mHistoryMap;
	private Map<String, OnUluMachineListener> mMachineMap;

	// 构造
	private UluListenerManager() {
		// Registration happens in the constructor, so SDK events route here from the moment the
		// eager singleton below is created.
		JAYNetPlay.getInstance().setCallBack(this);

		mPlayMap = new HashMap<String, OnUluPlayListener>();
		mHistoryMap = new HashMap<String, OnUluHistoryListener>();
		mMachineMap = new HashMap<String, OnUluMachineListener>();
	}

	/**
	 * 设置SDK临时文件目录
	 * 
	 */
	@Deprecated
	public void init(String sdkPath) {
		// Passes empty font and kill-file paths, so no font path is recorded.
		init(sdkPath, "", "");
	}

	public void init(Context context) {
		SDKFileUtils.installFont(context);
		// Uses whatever SDK folder SDKFileUtils already holds and passes no kill-file path.
		init(SDKFileUtils.getSDKFolder(), SDKFileUtils.getFontPath(), "");
	}
	
	/**
	 * 初始化SDK配置
	 * @param sdkPath            SDK临时文件目录,不存在时自动创建
	 * @param killFilePath  销毁文件目录
	 */
	public void initNew(Context context, String sdkPath, String killFilePath) {
		// Unlike the next overload, this one creates the directory and stores its absolute path.
		File sdkPathFile = new File(sdkPath);
		if (!sdkPathFile.exists()) {
			sdkPathFile.mkdirs();
		}
		SDKFileUtils.SetSDKFolder(sdkPathFile.getAbsolutePath());
		SDKFileUtils.installFont(context);
		init(SDKFileUtils.getSDKFolder(), SDKFileUtils.getFontPath(), killFilePath);
	}
	
	public void init(Context context, String sdkPath, String killFilePath) {
		// The given sdkPath is stored as the SDK folder and the installed font path is used.
		SDKFileUtils.SetSDKFolder(sdkPath);
		SDKFileUtils.installFont(context);
		init(SDKFileUtils.getSDKFolder(), SDKFileUtils.getFontPath(), killFilePath);
	}
	

	/**
	 * The folder is created before its path is handed to the SDK. The picPath parameter is what
	 * gets stored as the font path.
	 */
	private void init(String sdkPath, String picPath, String killFilePath) {
		FUtils.createFolder(sdkPath);
		JAYNetPlay.getInstance().setLocalPath(sdkPath, killFilePath);
		mFontPath = picPath;
	}

    /**
     * 日志上报功能
     * @param cloudUrl       上报云地址
     * @param uri            请求地址
     */
	public void initLogReport(String cloudUrl, String uri) {
		JAYNetPlay.getInstance().setLogReport(new UluLogReportInfo(cloudUrl, uri));
	}

    /**
     * 无视频画面的图片
     * @param localPath
     */
	public void initLogoPath(String localPath) {
		JAYNetPlay.getInstance().setLogoPath(localPath);
	}

	/**
	 * 添加播放监听
	 * 
	 * @param camera
	 * @param l
	 */
	public void addPlayListener(UluCamera camera, OnUluPlayListener l) {
		mPlayMap.put(CameraUtils.getCameraString(camera), l);
	}

	/**
	 * 移除播放监听
	 * 
	 * @param camera
	 */
	public void removePlayListener(UluCamera camera) {
		mPlayMap.remove(CameraUtils.getCameraString(camera));
	}

	/**
	 * 通道是否播放中
	 * 
	 * @param camera
	 * @return
	 */
	public boolean cameraPlaying(UluCamera camera) {
		// "Playing" here means only that a play listener is registered for the camera; the SDK is
		// not queried.
		return mPlayMap.get(CameraUtils.getCameraString(camera)) != null;
	}

	/**
	 * 添加历史录像监听
	 * 
	 * @param camera
	 * @param l
	 */
	public void addHistoryListener(UluCamera camera, OnUluHistoryListener l) {
		mHistoryMap.put(CameraUtils.getCameraString(camera), l);
	}

	/**
	 * 移除历史录像监听
	 * 
	 * @param camera
	 */
	public void removeHistoryListener(UluCamera camera) {
		mHistoryMap.remove(CameraUtils.getCameraString(camera));
	}

	/**
	 * 添加透传监听
	 * 
	 * @param camera
	 * @param l
	 */
	public void addMachineListener(UluCamera camera, OnUluMachineListener l) {
		mMachineMap.put(CameraUtils.getCameraString(camera), l);
	}

	/**
	 * 移除透传监听
	 * 
	 * @param camera
	 */
	public void removeMachineListener(UluCamera camera) {
		mMachineMap.remove(CameraUtils.getCameraString(camera));
	}

	@Override
	public void OnStatusMsg(int errCode, String errString) {
		L.v("_fanlin", "OnStatusMsg >>" + errCode + "," + errString, L.MiniLog);
	}

	@Override
	public void OnPlaystateChange(String deviceid, int ch, int nChrid, int state, String errString) {
		L.v("_fanlin", "OnPlaystateChange >>" + state + "," + deviceid + "," + ch + "," + nChrid + "," + errString, L.MiniLog);
		// Dispatch works only if the key built from these three values equals the one built from
		// the UluCamera in addPlayListener. Events with no matching listener are only logged.
		OnUluPlayListener l = mPlayMap.get(CameraUtils.getCameraString(deviceid, ch, nChrid));
		if (l != null) {
			l.OnPlayState(deviceid, ch, nChrid, state, errString);
		}
	}

	@Override
	public void OnNvrHistoryList(String deviceid, int ch, int stream, int leng, int[] arySDTm, int[] aryEDTm) {
		L.v("_fanlin", "OnNvrHistoryList >>" + deviceid + "," + ch + "," + stream + "," + leng + "," + DateUtils.UTC2TimeString(leng)+", length="+arySDTm.length);
		// End times are read at the same index as start times, so aryEDTm must be at least as long
		// as arySDTm.
		for(int i = 0;i< arySDTm.length;i++){
			L.i("_fanlin", "video history "+i+":" + DateUtils.UTC2TimeString(arySDTm[i]) + " to " + DateUtils.UTC2TimeString(aryEDTm[i]), L.MiniLog);
		}
		OnUluHistoryListener l = mHistoryMap.get(CameraUtils.getCameraString(deviceid, ch, stream));
		if (l != null) {
			l.OnHistoryList(deviceid, ch, stream, leng, arySDTm, aryEDTm);
		}
	}

	@Override
	public void OnRecvOEMData(String deviceid, int ch, int stream, byte[] pData, int nLen) {
		L.v("_fanlin", "OnRecvOEMData >>" + nLen, L.MiniLog);
		// Keyed by stream here, like the history map, whereas play events are keyed by nChrid.
		OnUluMachineListener l = mMachineMap.get(CameraUtils.getCameraString(deviceid, ch, stream));
		if (l != null) {
			l.OnRecvOEMData(deviceid, ch, stream, pData, nLen);
		}
	}
	
	// 单例
	private static final UluListenerManager mCallbackManager = new UluListenerManager();

	// 获取实例
	public static UluListenerManager getInstance() {
		return mCallbackManager;
	}

}
