package com.dramerio.view.activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.CosCloudHistoryEntity;
import com.dramerio.model.thridpart.http.manager.others.com.CosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByCursorEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByTimeEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.PosTradeDownloadGet;
import com.dramerio.model.thridpart.http.req.CloudHistoryReq;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.viewpager.CustomScanViewPager;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.uikit.others.PlayerDataTransform;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.PlayerPosOverlayFragment;
import com.dramerio.view.fragment.ShopDetailFragment;
import com.dramerio.view.task.PlayerPosOverlayTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_devtag StorePlayerActivity";
    public String storeID;
    public String deviceAutoID;
    public String channelID;
    public UluSeekTimeBar mSeekViewTimeBar;
    public PlayerLandscapeFragment mLandscapeFragment;
    public List<ScanOverlayCommodityListEntity.Item> mScanCommodityList = new ArrayList<>();
    private CustomScanViewPager mScanViewPager;
    private boolean mIsDoneGetedUrl = false;
    private boolean mIsUpdateCloudHistory = false;
    public boolean mIsPlaying = false;
    public int mPlayType = 1;
    private boolean mIsRealPlay = true;
    private boolean mIsLandscape = false;
    private IStoreChannel mIStoreChannel;
    private PlayerPosOverlayFragment mActionPosOverlayFragment;
    private boolean mIsPosOverlay = false;
    private List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevices;
    public List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevicesAll;
    private PosTrade mTargetPosTrade;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    public long mSecondsDate;
    public ArrayList<Long> cloudArray = new ArrayList<>();
    private String mTradeCursor;
    private List<PosTrade> mTradeLists;
    private long mStartTime = updateStartTime();
    private String mOrigialUrl;
    private String mAbnormalTradeId = "";
    private long DEFAULT_DURATION = 10 * 60 * 1000;//默认播放时长10min（600s）
    private long DEFAULT_BACK_DURATION = 8 * 60 * 1000;//默认回看时长8min（480s）
    private int mPosOverlayTotalTradeCount = 0;
    public List<PosTrade> mPosOverlayTradeList = new ArrayList<>();
    public int mShowTradeCount = 0;

    private void requestPosQueryOverlayBindList(String deviceId) {
        // Overlay marks are cleared before the new bind list arrives, so stale trades never stay
        // on the time bar.
        seekBarAddOverlayTime(new ArrayList<Long>());
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("pos_device_id", deviceId);
        PosManager.getInstance().requestPosQueryOverlayBindList(nvu);
    }

    public void onEventMainThread(PosOverlayBindEntity entity) {
        if (entity.data != null && entity.data.size() != 0) {
            L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：" + entity.data.get(0).bindings.size());
            // Both lists are refreshed wholesale from the first data entry, so only that entry's
            // bindings are ever used.
            mPosOverlayBindDevices.clear();
            mPosOverlayBindDevicesAll.clear();
            mPosOverlayBindDevicesAll.addAll(entity.data.get(0).bindings);
            updateCameraSwitchPopup();
            for (PosOverlayBindEntity.Bindings item : entity.data.get(0).bindings) {
                // Only bindings for this camera and channel are kept; equals is called on the
                // binding's fields, so a null camera or channel id in the response throws.
                if (item.camera_device_id.equals(deviceAutoID) && item.channel_id.equals(channelID)) {
                    mPosOverlayBindDevices.add(item);
                }
            }
            L.d(TAG, "查询用户门店摄像头POS机绑定列表，匹配数量：" + mPosOverlayBindDevices.size());
            // Binding-driven actions start only during live playback; in playback of history the
            // list is stored and used later.
            if (mIsPlaying && mIsRealPlay) {
                posOverlayBindFunc();
            }
        } else {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
        }
    }

    private void posOverlayBindFunc() {
        // In POS overlay mode a selected target trade is shown directly; without one, the day's
        // trades are loaded first.
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            // With no bound POS device nothing is loaded and the time bar keeps the empty marks
            // set when the bind list was requested.
            if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() <= 0) {
            } else {
                if (mTargetPosTrade != null) {
                    mShowTradeCount = 0;
                    showPosOverlayTrade();
                } else {
                    seekBarAddOverlayTime(new ArrayList<Long>());
                    String today = PlayerPosOverlayTask.createDateToYMD(mSecondsDate);//当天日期
                    PlayerPosOverlayTask.requestPosQueryTradeByTimeList(today, mIStoreChannel.getStoreId(), 1, new PlayerPosOverlayTask.OnRequestTimeListListener() {
                        @Override
                        public void onTotal(int total) {
                        }

                        @Override
                        public void onTradeList(List<PosTrade> tradeLists) {
                            mPosOverlayTradeList.clear();
                            mPosOverlayTradeList.addAll(tradeLists);
                            mPosOverlayTotalTradeCount = mPosOverlayTradeList.size();
                            mActionPosOverlayFragment.updateNum(mPosOverlayTotalTradeCount + "");
                            seekBarAddOverlayTime(PlayerPosOverlayTask.parsePosOverlayTimes(mPosOverlayTradeList));
                            // Play type 5 seeks to the current time instead of jumping to the
                            // first trade.
                            if (mPlayType == 5) {
                                seekBarResult(mSecondsTime);
                            } else {
                                mShowTradeCount = 0;
                                showPosOverlayTrade();//默认显示第一条订单
                            }
                        }
                    });
                }
            }
        } else {
            // Outside overlay mode this list must already be non-null, or the size check throws.
            if (mPosOverlayBindDevices.size() > 0) {
                startTradeTimer();
            }
        }
    }

    public void seekBarAddOverlayTime(ArrayList<Long> list) {
        mSeekViewTimeBar.addPosOverlayTime(list);
        mSeekViewTimeBar.invalidate();

        // The landscape bar may not exist yet, so marks are added to it only when it has been
        // created.
        if (mLandscapeFragment.getSeekBarIsNotNull()) {
            mLandscapeFragment.getSeekBar().addPosOverlayTime(list);
            mLandscapeFragment.getSeekBar().invalidate();
        }
    }

    private void requestPosQueryTradeByCursor() {
        if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() == 0) {
            return;
        }
        L.d(TAG, "实时播放查询pos订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("cursor", mTradeCursor);
        nvu.put("device_ids", getPosDevices());
        PosManager.getInstance().requestPosQueryTradeByCursor(nvu);
    }

    public void onEventMainThread(PosTradeByCursorEntity entity) {
        L.d(TAG, "查询门店交易列表（游标全查询）1.按pos机设备id查询，成功.共" + entity.data.items.size() + "条，next_cursor=" +
                entity.data.next_cursor);
        // A cursor of 19 characters or fewer is not taken as a new position, so the previous
        // cursor is reused on the next poll and the same window may be fetched again.
        if (entity.data.next_cursor != null && entity.data.next_cursor.length() > 19) {
            L.d(TAG, "查询门店交易列表（游标全查询）1.按pos机设备id查询，成功.共" + entity.data.items.size() + "条，游标更新，" +
                    entity.data.next_cursor.length());
            mTradeCursor = entity.data.next_cursor;
        } else {
            L.d(TAG, "查询门店交易列表（游标全查询）1.按pos机设备id查询，成功.共" + entity.data.items.size() + "条，游标未更新，" +
                    (entity.data.next_cursor == null ? 0 : entity.data.next_cursor.length()));
        }
        mTradeLists.clear();
        mTradeLists.addAll(entity.data.items);
        // Both cursor and time queries replace the trade list and post message 5 to the same
        // handler, so the handler sees one list whichever query produced it.
        mDelayHandler.sendEmptyMessage(5);
    }

    private void requestPosQueryTradeByTime() {
        if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() == 0) {
            return;
        }
        L.d(TAG, "回看播放查询pos订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("start_time", DateUtils.UTC2TimeString(mStartTime));
        // Each call advances the start by 10 seconds, so consecutive calls ask for back-to-back
        // 10-second windows; the end of one request is the start of the next.
        mStartTime += 10000;
        nvu.put("end_time", DateUtils.UTC2TimeString(mStartTime));
        nvu.put("device_ids", getPosDevices());
        PosManager.getInstance().requestPosQueryTradeByTime(nvu);
    }

    private void requestPosDownloadGet() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("trade_id", mAbnormalTradeId);
        nvu.put("device_auto_id", mIStoreChannel.getDeviceAutoId());
        StoreMgrManager.getInstance().requestPosDownloadGet(nvu, new BaseIF<PosTradeDownloadGet>() {
            @Override
            public void onSuccess(PosTradeDownloadGet posTradeDownloadGet) {
                if ("0".equals(posTradeDownloadGet.getCode())) {
                    if (posTradeDownloadGet.data != null && posTradeDownloadGet.data.size() > 0) {
                        mOrigialUrl = posTradeDownloadGet.data.get(0).url;
                        if (!TextUtils.isEmpty(posTradeDownloadGet.data.get(0).info)) {
                            // Durations in the info JSON are in seconds and are stored here in
                            // milliseconds; a missing or non-numeric value throws from parseLong
                            // and leaves both durations unchanged if it is the first.
                            PosTradeDownloadGet.PosTradeInfo trade = new Gson().fromJson(posTradeDownloadGet.data.get(0).info, PosTradeDownloadGet.PosTradeInfo.class);
                            DEFAULT_DURATION = Long.parseLong(trade.video_duration) * 1000;
                            DEFAULT_BACK_DURATION = Long.parseLong(trade.prev_timestamp) * 1000;
                        }
                    }
                }
                // The flag is set on both success and failure so that the cloud-history step,
                // whichever finishes last, knows the URL request is over.
                mIsDoneGetedUrl = true;
                // If cloud history is still updating, it is left to that step to use the URL;
                // otherwise the ten-minute history is built now, or cleared when no URL came back.
                if (!mIsUpdateCloudHistory) {
                    if (!TextUtils.isEmpty(mOrigialUrl))
                        tenMinUrlCloudHistory();
                    else
                        clearCloudHistory();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mIsDoneGetedUrl = true;
                if (!mIsUpdateCloudHistory) {
                    clearCloudHistory();
                }
            }
        });
    }

    public void onEventMainThread(PosTradeByTimeEntity entity) {
        L.d(TAG, "查询门店交易列表（时间区间全查询），成功.共" + entity.data.items.size() + "条");
        mTradeLists.clear();
        mTradeLists.addAll(entity.data.items);
        mDelayHandler.sendEmptyMessage(5);
    }

    public void requestPosQueryTradeByNum(String tradeNo) {
        if (mPosOverlayBindDevices == null || mPosOverlayBindDevices.size() == 0) {
            showToast(R.string.c4player_store_player_seach_trade_fail);
            return;
        }
        L.d(TAG, "按订单号查询pos订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", 10);
        nvu.put("page", 1);
        nvu.put("trade_no", tradeNo);
        PosManager.getInstance().requestPosQueryTradeByNum(nvu);
    }

    public void onEventMainThread(PosTradeByNumEntity entity) {
        L.d(TAG, "查询交易列表（页码分页），成功.共" + entity.data.total_count + "条");
        mTradeLists.clear();
        for (PosTrade item1 : entity.data.items) {
            for (PosOverlayBindEntity.Bindings item2 : mPosOverlayBindDevices) {
                // A trade is kept once per binding whose POS device matches, so a device bound
                // more than once adds the same trade several times.
                if (item1.device_auto_id.equals(item2.pos_device_id)) {
                    mTradeLists.add(item1);
                }
            }
        }
        L.d(TAG, "查询交易列表（页码分页），成功.共" + mTradeLists.size() + "条有效");
        if (mTradeLists.size() <= 0) {
            showToast(R.string.c4player_store_player_seach_trade_null);
            return;
        }
        showToast(R.string.c4player_store_player_seach_trade_success);
        long dateS = DateUtils.convertoDate(entity.data.items.get(0).trade_time);
        Calendar c = DateUtils.getCalendarByMillisecond(dateS);
        // The day is fixed from the first raw result, even though the list kept below holds only
        // trades from bound devices, so the date can come from a trade that was filtered out.
        mSecondsDate = DateUtils.getZeroClock(c).getTimeInMillis();
        int time = PosShareUtils.getPosDataAboutBackTime(StorePlayerActivity.this, 10);
        L.d("tagpos", "提前多长时间播放-->time:" + time);
        // Playback begins the configured number of seconds before the trade, defaulting to 10,
        // e.g. a trade at 14:30:00 with time 10 seeks to 14:29:50; the value is in milliseconds
        // since midnight, so a trade in the first seconds of the day yields a negative offset.
        mSecondsTime = DateUtils.UTC2Hms(c) - time * 1000L;
        L.i(TAG, "C:seek mSecondsTime=" + mSecondsTime + ",mSecondsDate=" + DateUtils.createDate(mSecondsDate) + ",trade_time=" + DateUtils.createDate(dateS));
        requestHistoryFlat(true);
        queryAllHistory();
        // Message 18 is posted after 2 seconds, the same code the cloud-history reply sends,
        // giving the seek a second trigger if the history reply is slow.
        mDelayHandler.sendEmptyMessageDelayed(18, 2000);
        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType)) {
            mActionPosOverlayFragment.showTrade(mTradeLists.get(0));
            mIsPosOverlay = false;
            showNewTrade(false, false);
        }
    }

    private ShopDetailFragment shopDetailFragment;

    private void requestScanDetail(String commodityId) {
        L.d(TAG, "查询扫码叠加--商品详情执行中");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", storeID);
        nvu.put("commodity_id", commodityId);
        ScanManager.getInstance().requestDetail(nvu, new BaseIF<ScanOverlayGoodDetailResponse>() {
            @Override
            public void onSuccess(ScanOverlayGoodDetailResponse response) {
                // The reply is used only while play type 6 is active and the detail view exists;
                // otherwise a late reply is dropped.
                if (mPlayType == 6 && shopDetailFragment != null) {
                    showToast(R.string.player_view_52);
                    stop();
                    // Appending "000" to the seconds string turns it into milliseconds, e.g.
                    // "1700000000" becomes 1700000000000, without a multiplication that could
                    // overflow an int.
                    long createTime = Long.parseLong(response.getData().getCreate_time() + "000");//秒->毫秒
                    Calendar c = DateUtils.getCalendarByMillisecond(createTime);
                    mSecondsDate = DateUtils.getZeroClock(c).getTimeInMillis();
                    // Seeks 10 seconds before the commodity creation time, measured from midnight
                    // of that day.
                    mSecondsTime = DateUtils.UTC2Hms(c) - 10 * 1000;
                    L.i(TAG, "C:seek mSecondsTime=" + mSecondsTime + ",mSecondsDate=" + DateUtils.createDate(mSecondsDate) + ",trade_time=" + DateUtils.createDate(createTime));
                    shopDetailFragment.showCommodityDetail(response.getData());
                    shopDetailFragment.requestCommodityList(false, DateUtils.UTC2Hms(c));//查询相关商品
                    requestHistoryFlat(true);
                    queryAllHistory();
                    mDelayHandler.sendEmptyMessageDelayed(18, 2000);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                showToast(R.string.player_view_51);
            }
        });
    }

    private void requestScan() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", 10);
        nvu.put("page", 1);
        nvu.put("store_ids", storeID);
        // The start is moved 1 second past the previous end before the 10-second window is taken,
        // so one call covers start+1 s to start+11 s and two calls never share an edge second.
        mStartTime += 1000;
        nvu.put("start_time", DateUtils.UTC2TimeString(mStartTime));
        mStartTime += 10000;
        nvu.put("end_time", DateUtils.UTC2TimeString(mStartTime));
        nvu.put("sort", "0");
        ScanManager.getInstance().getCommodityListByPage(nvu, new BaseIF<ScanOverlayCommodityListEntity>() {
            @Override
            public void onSuccess(ScanOverlayCommodityListEntity entity) {
                L.d("devtag", "扫码查询成功：" + entity.data.items.size());
                // An empty result leaves the previous scan list and view as they were.
                if (entity.data.items.size() > 0) {
                    mScanViewPager.setVisibility(View.GONE);
                    mScanCommodityList.clear();
                    mScanCommodityList.addAll(entity.data.items);
                    showLandscapeForScan(mIsLandscape, true);
                    shopDetailFragment.showCommodityDetail(entity.data.items);
                    changScanViewShow(0);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                L.d("devtag", "扫码查询失败：" + volleyEntity.getMsg());
            }
        });
    }

    private void requestCloudHistory(CloudHistoryReq req) {
        L.d(TAG, "查询云历史执行中");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_id", req.getDevice_id());
        nvu.put("channel_id", req.getChannel_id());
        nvu.put("start_time", req.getStart_time());
        nvu.put("end_time", req.getEnd_time());
        nvu.put("sign", req.getSign());
        CosManager.getInstance().requestCloudHistory(nvu);
    }

    public void onEventMainThread(CosCloudHistoryEntity entity) {
        long[] time = PlayerDataTransform.change(entity.data);
        L.d(TAG, "查询云历史成功，共" + time.length + "条");
        Long[] dataArray = new Long[time.length];
        for (int i = 0; i < time.length; i++) {
            // Cloud times arrive in seconds; multiplying by 1000 gives milliseconds, and
            // subtracting the midnight of the shown day makes them offsets on the time bar, e.g.
            // 36000 s becomes 36,000,000 ms, or 10:00 on that day.
            dataArray[i] = (time[i] * 1000L) - mSecondsDate;
        }
        cloudArray = new ArrayList<Long>(Arrays.asList(dataArray));
        Message msg = new Message();
        msg.what = 18;
        msg.obj = "video nvr queryCloudHistory is back";
        mPlayerHandler.sendMessage(msg);
    }

}
