package com.dramerio.view.activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.cla.CalculagraphCallBack;
import com.frame.lib.utils.cla.RecodeTimer;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.popup.SearchTradePopupWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.uikit.StorePlayDateAdapter;
import com.dramerio.uikit.StorePlayDateView;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.ShopDetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
	private CountTimeThread mCountTimeThread_Trade; //收银_计时器
	private CountTimeThread mCountTimeThread_Scan;  //前端扫码_计时器
	private Timer mTradeTimer;
	private Timer mScanTimer;
	private Calendar mPauseTime = null;
	private long mPausePeriodForScan = 10000;
	public List<ScanOverlayCommodityListEntity.Item> mScanCommodityList = new ArrayList<>();
	public long mSecondsDate;

	public UluSeekTimeBar mSeekViewTimeBar;
	public PlayerLandscapeFragment mLandscapeFragment;

	private boolean mIsRealPlay = true;
	public boolean mIsPlaying = false;
	private boolean mIsLandscape = false;
	public boolean mIsRecode = false;
	private boolean mIsShowRecordTimeIcon = true;
	public boolean mIsSpeakStart = false;  //语音是否已经开启
	private RecodeTimer mRecodeTimer;

	//报告录制时长
	private long mStartRecordTime;
	private String mRecodePath;

	public UluPlayerView mUluPlayerView;

  public int mPlayType = 1;

	private boolean mIsGetHistory = false;
	private PosTrade mTargetPosTrade;

	private ShopDetailFragment shopDetailFragment;
	public static String TAG = "_kestrel StorePlayerActivity";

	//专用于日期栏的适配器
	private StorePlayDateAdapter mSeekViewDateBarAdapter;
	private StorePlayDateView mSeekViewDateBar;

	private long mShouldShowDate = 0;  //应该展示的日期-刷新后需要展示的日期
	private int mSurfaceV;

	public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
	public CountTimeThread mCountTimeThread; //所有-计时器
	public CountTimeThread mCountTimeOriginalRatioThread; //所有-计时器-初始长宽比的计时器
	public ArrayList<Long> cloudArray = new ArrayList<>();
	public ArrayList<Long> NVRArray = new ArrayList<>(); //NVR录制时间
	public ArrayList<Long> SDArray = new ArrayList<>(); //SD录制时间
	private Calendar mScanCursorCalendar = Calendar.getInstance();
	private long mStartTime = updateStartTime();
	private IStoreChannel mIStoreChannel;

	private void clickRecode(boolean recording) {
		if (recording) { //======开始录制======
			if (!mIsLandscape) {
				changControlLayoutShow(false);
			}
			if (queryRecordPermission()) {
				L.d(TAG, "拥有录制权限，开始录制");
				mIsShowRecordTimeIcon = true;
				String title = mIStoreChannel.getStoreName() + "_"
						+ mIStoreChannel.getAlias() + "_" + DateUtils.createTimeStr() + "_.mp4";
				mRecodePath = F.getVideoFile(AppMgrUtils.getInstance().getUserID()) + "/" + title;
				if (mUluPlayerView.startRecord(mRecodePath)) {
					mRecodeTimer = new RecodeTimer(new CalculagraphCallBack() {
						@Override
						public void onTick(long second) {
							int recodeHour = 0;
							int recodeMinute = 0;
							int recodeSecond = 0;
							// Splits elapsed seconds into h:m:s. For example, 3725 gives 1 hour,
							// remainder 125, so 2 minutes and 5 seconds, shown as "01:02:05".
							if (second < 60) {
								recodeSecond = (int) second;
							} else if (second >= 60 && second < 3600) {
								recodeMinute = (int) (second / 60);
								recodeSecond = (int) (second % 60);
							} else if (second >= 3600) {
								long remain = second % 3600;
								recodeHour = (int) (second / 3600);
								recodeMinute = (int) remain / 60;
								recodeSecond = (int) (remain % 60);
							}
							String timeRecord = String.format("%1$02d:%2$02d:%3$02d", recodeHour,
									recodeMinute, recodeSecond);
							changeRecordTime(true, timeRecord);
						}
					});
					mRecodeTimer.start();
					reportRecordOperateTime();
				}
			} else {
				L.d(TAG, "未拥有录制权限，取消录制");
			}
		} else { //======结束录制======
			L.d(TAG, "录制结束");
			if (mRecodeTimer != null) {
				mRecodeTimer.stop();
			}
			// Keeps the recording only when the player reports a successful stop and the timer
			// counted more than one tick; otherwise the file is deleted as too short. A non-null
			// mRecodeTimer is assumed here even though the stop above checks for null.
			if (mUluPlayerView.stopRecord() && mRecodeTimer.count > 1) {
				// Both the broadcast and the MediaScannerConnection scan are sent so the gallery
				// picks up the new file.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri
						.parse(mRecodePath)));
				MediaScannerConnection.scanFile(
						mContext,
						new String[] {
								Environment.getExternalStorageDirectory()
										.getAbsolutePath(), mRecodePath }, null,
						null);
				mDelayHandler.sendEmptyMessage(3);
				startReportRecordDuration(true,true);
			} else {
				showToast(R.string.c4player_info_video_recode_too_short);
				F.deleteFile(new File(mRecodePath));
				// The same scan requests run after deletion so the media index drops the removed
				// file.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri
						.parse(mRecodePath)));
				MediaScannerConnection.scanFile(
						mContext,
						new String[] {
								Environment.getExternalStorageDirectory()
										.getAbsolutePath(), mRecodePath }, null,
						null);
				cancelReportRecordDuration();
			}
			changeRecordTime(false, "");
		}
	}

	private void reportRecordOperateTime() {
		StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
			@Override
			public void onSuccess(String time) {
				// The server time arrives in seconds and is multiplied by 1000 to get
				// milliseconds. It is stored as mStartRecordTime and used later to work out the
				// recording duration.
				long now = Long.parseLong(time) * 1000;
				if(mIStoreChannel == null){
					return;
				}
				// Live play logs the start as the server time. Playback logs the start as the
				// playback start time from updateStartTime().
				if (mIsRealPlay) {
					LoggerManager.getInstance()
							.StartOperation("record_video", now, now,
									"Record_" + mIStoreChannel.getStoreId(),
									mIStoreChannel.getDeviceAutoId(),
									mIStoreChannel.getChannelID());
				} else {
					LoggerManager.getInstance()
							.StartOperation("record_video",
									updateStartTime(), now,
									"Record_" + mIStoreChannel.getStoreId(),
									mIStoreChannel.getDeviceAutoId(),
									mIStoreChannel.getChannelID());
				}
				mStartRecordTime = now;
			}
			@Override
			public void onFaild() {
				Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
			}
		});
	}


	//取消日志记录
	private void cancelReportRecordDuration() {
		LoggerManager.getInstance().cancelOperation("Record_"
				+ mIStoreChannel.getStoreId(), mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
	}

	//报告录制时长
	private void startReportRecordDuration(boolean report) {
		startReportRecordDuration(report, false);
	}

	//报告录制时长
	private void startReportRecordDuration(final boolean report,final boolean finished) {
		startReportRecordDuration(report, finished, "Record_" + mIStoreChannel.getStoreId(),
				mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
	}

	//报告录制时长
	private void startReportRecordDuration(final boolean report, final boolean finished, final String storeId, final String deviceid, final String channel) {
		if (report) {
			StatsManager.getInstance().requestStatsGetSystemTime(new StatsManager.Callback() {
				@Override
				public void onSuccess(String time) {
					long now = Long.parseLong(time) * 1000;
					long duration = now - mStartRecordTime;
					// The duration in milliseconds is cast to int. Values over about 24.8 days
					// would overflow.
					int timestamp = (int) duration;
					LoggerManager.getInstance().ReportOperation(finished, timestamp, now,
							storeId, deviceid, channel);
				}

				@Override
				public void onFaild() {
					Toast.makeText(mContext, R.string.view_str_187, Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Only one pending message 65 is kept. Unless the operation is finished, another report is
		// scheduled 300 s later, so an ongoing recording reports every five minutes.
		if (mDelayHandler.hasMessages(65)) {
			mDelayHandler.removeMessages(65);
		}
		if (!finished) {
			mDelayHandler.sendEmptyMessageDelayed(65, 300 * 1000);
		}
	}

	public void clickTradeSearch() {
		// A true result from the permission query returns early, and the search popup is not
		// shown.
		if(queryPhoneCameraPermission()) return;
		SearchTradePopupWindow searchTradePop = new SearchTradePopupWindow(this,mPlayType);
		searchTradePop.setOnPopupClickListener(new SearchTradePopupWindow.OnPopupClickListener() {
			@Override
			public void onSearchKey(String searchKey) {
				// Play type 6 searches scan records; every other type searches POS trades by
				// number.
				if(mPlayType == 6){
					//扫码复盘的搜索
					requestScanDetail(searchKey);
				}else {
					requestPosQueryTradeByNum(searchKey);
				}
			}
		});
		searchTradePop.showPopupWindow();
	}


	private enum TimeType {
		isNVR, isSD, isCloud
	}

	/**
	 * Entries in the array are read in pairs [start, end]. mSecondsTime is inside if it lies in
	 * any closed pair. An odd length would read past the end on the last pair.
	 */
	private boolean seekTimeCheck(TimeType timeType) {
		boolean result = false;
		ArrayList<Long> dateArray = null;
		String type = "";
		switch (timeType) {
			case isNVR:
				dateArray = NVRArray;
				type = "NVR时间";
				break;
			case isSD:
				dateArray = SDArray;
				type = "SD时间";
				break;
			case isCloud:
				dateArray = cloudArray;
				type = "Cloud时间";
				break;
		}

		// For NVR, a motion-detection history at the current time counts as a hit before the
		// ranges are checked.
		if (timeType == TimeType.isNVR) {
			if (checkSeekTimeHasYDZCHistory(mSecondsTime)) {
				return true; //NVR下支持有移动侦测的历史录像
			}
		}
		// An empty array or a single entry never matches.
		if (dateArray != null && dateArray.size() > 1) {
			for (int i = 0; i < dateArray.size(); i = i + 2) {
				if (mSecondsTime >= dateArray.get(i) && mSecondsTime <= dateArray.get(i + 1)) {
					result = true;
					break;
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}
		L.d(TAG, "判断 " + DateUtils.UTC2TimeString(mSecondsDate + mSecondsTime) + " " + (result ? "是" : "不是") + type);

		return result;
	}

	/**
	 * Clamps the seek time to 5000 ms before the last recorded end of the chosen source. A
	 * negative time also goes to that bound. For example, if the end is 60000 and the seek is
	 * 58000, the result is 55000. An empty array throws here.
	 */
	private long alarmTimeReplace(TimeType timeType) {

		ArrayList<Long> dateArray = null;
		long boundary = 0;
		long dateSeconds = mSecondsTime;
		switch (timeType) {
			case isNVR:
				dateArray = NVRArray;
				boundary = dateArray.get(dateArray.size() - 1);
				getString(R.string.view_str_339);
				break;
			case isSD:
				dateArray = SDArray;
				boundary = dateArray.get(dateArray.size() - 1);
				getString(R.string.view_str_340);
				break;
			case isCloud:
				dateArray = cloudArray;
				boundary = dateArray.get(dateArray.size() - 1);
				getString(R.string.view_str_341);
				break;
		}

		long goalDate;

		boundary = boundary - 5000;
		if (dateSeconds >= 0) {
			if (dateSeconds < boundary) {
				goalDate = dateSeconds;
			} else {
				goalDate = boundary;
			}
		} else {
			goalDate = boundary;
		}
		return goalDate;
	}

	private void startCountTimeThread() {
		// Controls hide after 5 ticks. In landscape, an active talk or recording restarts the
		// countdown instead of hiding.
		mCountTimeThread = new CountTimeThread(5, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				if (mIsLandscape) {
					if (mIsSpeakStart) {
						L.d("kestrel","横屏在对讲，隐藏动作顺延");
						mCountTimeThread.reset();
						return;
					}
					if (mIsRecode) {
						L.d("kestrel","横屏在录制，隐藏动作顺延");
						mCountTimeThread.reset();
						return;
					}
				}
				changControlLayoutShow(false);
			}
		});
		mCountTimeThread.start();
		mCountTimeOriginalRatioThread = new CountTimeThread(5, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				if (mIsLandscape) {
					if (mIsSpeakStart) {
						L.d("kestrel","横屏在对讲，隐藏动作顺延");
						mCountTimeOriginalRatioThread.reset();
						return;
					}
					if (mIsRecode) {
						L.d("kestrel","横屏在录制，隐藏动作顺延");
						mCountTimeOriginalRatioThread.reset();
						return;
					}
				}
				changControlLayoutShow(false);
			}
		});
		mCountTimeOriginalRatioThread.start();
		// The trade overlay times out after 10 ticks unless the play type is POS overlay.
		mCountTimeThread_Trade = new CountTimeThread(10, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				if(!StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)){
					mDelayHandler.sendEmptyMessage(8);
				}
			}
		});
		mCountTimeThread_Trade.start();
		// After 20 ticks the scanned commodity list is cleared. For type 6, landscape hides it
		// through handler message 20 and portrait hides the view directly.
		mCountTimeThread_Scan = new CountTimeThread(20, new CountTimeThread.TimeoutListener() {
			@Override
			public void onTimeout() {
				mScanCommodityList.clear();
				if(mPlayType == 6){
					if(mIsLandscape){
						mDelayHandler.sendEmptyMessage(20);
					}else {
						changScanViewShow(View.GONE);
					}
				}
			}
		});
		mCountTimeThread_Scan.start();
	}

	private void startTradeTimer() {
		mTradeTimer = new Timer();
		// First run is at 10 s, then every 10 s. The task cancels itself once the activity is
		// finishing and queries only while playing.
		mTradeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				L.d(TAG, "10秒到，开始查询pos纪录");
				if(mActivity.isFinishing()){
					L.d(TAG, "界面销毁，pos订单取消查询");
					cancel();
				}else if (mIsPlaying) {
					queryTrade();
				}
			}

		}, 10000, 10000);
	}

	/**
	 * Only type 6 restarts the timer. The cursor is reset to mStartTime and any previous timer is
	 * cancelled first, so two timers never run together.
	 */
	private void startScanTimer(long period) {
		if(mPlayType == 6) {
			L.d("kestrel", "开始扫码10s定时器：" + DateUtils.createDate(mStartTime) + ", period=" + period );
			mScanCursorCalendar.setTimeInMillis(mStartTime);
			if (mScanTimer != null) {
				mScanTimer.cancel();
				mScanTimer = null;
			}
			mScanTimer = new Timer();
			mScanTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// When paused, the elapsed pause length is recorded in mPausePeriodForScan,
					// but stopScanTimer then resets it to 10000.
					if (mPauseTime == null) {
						L.d(TAG, "10秒到，开始查询扫码纪录");
						if (mActivity.isFinishing()) {
							L.d(TAG, "界面销毁，扫码取消查询");
							cancel();
						} else if (mIsPlaying) {
							requestScan();
						}
					} else {
						L.d(TAG, "10秒到，开始查询扫码纪录");
						mPausePeriodForScan = Calendar.getInstance().getTimeInMillis() - mPauseTime.getTimeInMillis();
						stopScanTimer();
					}
				}
			}, 10000, period);
		}
		// The pause state is reset for every play type, even when no timer was started.
		mPausePeriodForScan = 10000;
		mPauseTime = null;
	}

	private void stopScanTimer() {
		if(mPlayType == 6){
			if (mScanTimer != null) {
				L.d("kestrel", "停止扫码10s定时器");
				mScanTimer.cancel();
				mScanTimer = null;
			}
			if(shopDetailFragment != null){
				shopDetailFragment.removeAllMessage();
			}
		}
		mPausePeriodForScan = 10000;
		mPauseTime = null;
	}
	/**
	 * 设置滑动栏
	 */
	private void refreshDateTimeLayout() {
		mSeekViewDateBarAdapter = new StorePlayDateAdapter(this,
				DateUtils.formatDateToSeconds(0));
		mSeekViewDateBar.initGridView(mSurfaceV, mSeekViewDateBarAdapter.getCount());
		mSeekViewDateBar.getGridView().setAdapter(mSeekViewDateBarAdapter);
		mSeekViewDateBar.moveDateToSelectData(0);
		mSeekViewDateBar.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the date that is already selected does nothing.
				if (mSeekViewDateBarAdapter.getSelectedIndex() == position) return;
				long time = (Long) mSeekViewDateBarAdapter.getItem(position);
				selectDateFunc(time,position);
			}
		});
		mSeekViewDateBarAdapter.updateSelectedData(mSecondsDate);
		mLandscapeFragment.updateDTLandDateAdapter(mSecondsDate);
		// The grid is initialised again after the selected date is set, using the same adapter
		// count.
		mSeekViewDateBar.initGridView(mSurfaceV, mSeekViewDateBarAdapter.getCount());
		mSeekViewTimeBar.setSelectedDate(mSecondsDate);
		if (mLandscapeFragment.getSeekBarIsNotNull()) {
			mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);
		}
		// A 10 ms delay lets the grid finish layout before it scrolls to the selected date.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSeekViewDateBar.moveDateToSelectData(
						mSeekViewDateBarAdapter.getSelectedIndex());
			}
		}, 10);
		mSeekViewTimeBar.moveTimeToPoint(mSecondsTime);
		if (mLandscapeFragment.getSeekBarIsNotNull()) {
			mLandscapeFragment.getSeekBar().moveTimeToPoint(mSecondsTime);
		}
	}

	public void selectDateFunc(Long time, int position) {
		mSeekViewDateBarAdapter.updateSelected(position);
		mLandscapeFragment.updateLandDateAdapter(position);
		long lastDate = mSecondsDate;
		mSecondsDate = time;
		Calendar calendar = Calendar.getInstance();
		// If today is chosen and the time cursor is past the current time of day, the cursor is
		// pulled back to now.
		if (mSecondsDate == DateUtils.formatDateToSeconds(0)
				&& mSecondsTime > DateUtils.UTC2Hms(calendar)) {
			mSecondsTime = DateUtils.UTC2Hms(calendar);
			L.d(TAG, "mSecondsTime=" + mSecondsTime);
		}
		mSeekViewTimeBar.setSelectedDate(mSecondsDate);
		if (mLandscapeFragment.getSeekBarIsNotNull()) {
			mLandscapeFragment.getSeekBar().setSelectedDate(mSecondsDate);
		}
		L.i(TAG, "onItemClick: " + DateUtils.createDate(mSecondsDate));
		// Drops any pending message 25 before loading the new date.
		removeDelayMsg(25);
		// While a history request is in flight, the new date is saved in mShouldShowDate and
		// mSecondsDate is restored. That date is shown after the refresh.
		if (mIsGetHistory) {
			mShouldShowDate = mSecondsDate;
			mSecondsDate = lastDate;
		} else {
			requestHistoryFlat(true);
			queryAllHistory();
		}
		if(StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)){
			// POS overlay reloads the bind list only when no target trade is set.
			if(mTargetPosTrade == null){
				requestPosQueryOverlayBindList(null);
			}
		}else if(mPlayType == 6){
			if(shopDetailFragment != null){
				shopDetailFragment.requestCommodityList(false,mSecondsTime);
			}
		}
	}
}
