/*
 * Shows scan-overlay commodity records for a store and drives the hosting StorePlayerActivity's
 * video playback to match them. initUI binds views found through the activity. initData takes the
 * activity's overlay listener and loads the store's bound cameras into the activity.
 * requestCommodityList loads the day's records, marks their times on the seek bar and picks the
 * record nearest the current play time. showScanOverlayTrade then displays that record and rewinds
 * playback to ten seconds before it, writing the activity's mSecondsDate, mSecondsTime and
 * mScanCommodityList. A Handler can also show a list of records one after another, five seconds
 * apart.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.callback.OverlayControlListener;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.DeviceResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGood;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.support.DateUtils;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.task.PlayerPosOverlayTask;
import com.dramerio.view.task.PlayerScanOverlayTask;
import com.dramerio.view.view.popup.PicturePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends BaseFragment {

    private StorePlayerActivity mActivity;
    private Long initPlayTimeList;

    private OverlayControlListener mListener;

    private Button tvPausePlay, tvCirclePlay;
    private TextView tvNum, tvTitle, tvShopId, tvShopName, tvLthw, tvLtCC, tvtjsj, tvmdid;
    private CacheImageView img1, img2;
    private RelativeLayout relPhoto;

    /**
     * Records for the selected day. mCommodityTotalCount is set to this list's size only when a
     * loaded list arrives, and mShowCommodityCount indexes into it.
     */
    private List<ScanOverlayCommodityListEntity.Item> mCommodityList = new ArrayList<>();
    private int mCommodityTotalCount = 0;
    public int mShowCommodityCount = 0;
    /**
     * Records queued for timed display; handler messages index into this list by their what value.
     */
    private List<ScanOverlayCommodityListEntity.Item> tmpAutoList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.shop_detail_layout;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The host must be a StorePlayerActivity or this cast throws; the fragment reads and
        // writes many of that activity's fields directly.
        mActivity = (StorePlayerActivity)act;

        initView();
        // The detail area stays hidden until onTradeList delivers a record list.
        v.findViewById(R.id.plaer_v3_scanoverlay_fragment_detail_ly).setVisibility(View.GONE);
        updateNum("--");
    }

    private void initView() {
        // All views are looked up through the activity, not through the fragment's own root view
        // v.
        tvNum = (TextView) act.findViewById(R.id.tvNum);
        tvTitle = (TextView) act.findViewById(R.id.tvTitle);
        tvShopId = (TextView) act.findViewById(R.id.tvShopId);
        tvShopName = (TextView) act.findViewById(R.id.tvShopName);
        tvLthw = (TextView) act.findViewById(R.id.tvLthw);
        tvLtCC = (TextView) act.findViewById(R.id.tvLtCC);
        relPhoto = (RelativeLayout) act.findViewById(R.id.relPhoto);
        img1 = (CacheImageView) act.findViewById(R.id.img1);
        img2 = (CacheImageView) act.findViewById(R.id.img2);
        tvtjsj = (TextView) act.findViewById(R.id.tvtjsj);
        tvmdid = (TextView) act.findViewById(R.id.tvmdid);
        tvPausePlay = (Button) act.findViewById(R.id.tvPausePlay);
        tvPausePlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mListener != null) {
                    mListener.onPauseClick();
                }
            }
        });
        tvCirclePlay = (Button) act.findViewById(R.id.tvCirclePlay);
        tvCirclePlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Pending timed displays are cancelled first so a queued message cannot overwrite
                // the record shown next.
                removeAllMessage();
                showScanOverlayTrade();
                mActivity.changScanViewShow(0);
            }
        });
        img1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PicturePopupWindow popupWindow = new PicturePopupWindow(mActivity, img1.getBitmap(), "");
                popupWindow.show(8);
            }
        });
        img2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PicturePopupWindow popupWindow = new PicturePopupWindow(mActivity, img2.getBitmap(), "");
                popupWindow.show(8);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the presence of arguments is checked; the listener itself always comes from the
        // activity.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mListener = mActivity.mOverlayControlListener;
            if(mListener == null) {
                L.w("scan_overlay", "监听参数为null");
            }else {
                if(mListener != null){
                    // Hands the pause button to the listener.
                    mListener.onPause(tvPausePlay);
                }
            }
        } else {
            L.w("scan_overlay", "监听参数未设置");
        }

        requestDevices();
    }

    /**
     * 查询门店下绑定扫码叠加的摄像头
     */
    private void requestDevices() {
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("store_id", mActivity.storeID);
        nameValue.put("scan_code_setting", "1");
        ScanManager.getInstance().requestScanDevices(nameValue, new BaseIF<DeviceResponse>() {

            @Override
            public void onSuccess(DeviceResponse devicesResponse) {
                // Cleared only on success, so each successful response replaces the activity's
                // camera list, and a failure leaves the previous list in place.
                mActivity.mPosOverlayBindDevicesAll.clear();
                for(DeviceResponse.Data device_inside : devicesResponse.getData()) {
                    // Each returned device becomes one binding carrying its device auto id as the
                    // camera id plus its channel id.
                    PosOverlayBindEntity.Bindings bindEntity = new PosOverlayBindEntity.Bindings();
                    bindEntity.camera_device_id = device_inside.getDevice_auto_id();
                    bindEntity.channel_id = device_inside.getChannel_id();
                    mActivity.mPosOverlayBindDevicesAll.add(bindEntity);
                }
                L.d("scan_overlay", "绑定扫码叠加的摄像头数量："+ mActivity.mPosOverlayBindDevicesAll.size());
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }


    private void updateNum(String total) {
        // getResources needs the fragment to be attached, so the count is not updated after
        // detaching.
        if(isAdded()) {
            tvNum.setText(getResources().getString(R.string.str_posoverlay_29,total));
        }
    }

    /**
     * 获取当天的扫码叠加列表，并更新进度条上的叠加时间点
     *
     */
    public void requestCommodityList(final boolean isDrag, final long seekTime) {
        L.d("scan_overlay", "分页查询商品列表Task:" + isDrag);

        // Old seek-bar markers are cleared before the request, so they are gone even if no list
        // arrives.
        mActivity.seekBarAddOverlayTime(new ArrayList<>());

        // The date is mSecondsDate formatted as year-month-day, and the query asks for page 1.
        PlayerScanOverlayTask.requestScanListByTime(PlayerPosOverlayTask.createDateToYMD(mActivity.mSecondsDate), mActivity.storeID, 1, new PlayerScanOverlayTask.OnRequestTimeListListener() {

            @Override
            public void onTotal(final int total) {
            }

            @Override
            public void onTradeList(List<ScanOverlayCommodityListEntity.Item> tempList) {
                mCommodityList.clear();
                mCommodityList.addAll(tempList);
                mCommodityTotalCount = mCommodityList.size();

                updateNum(String.valueOf(mCommodityTotalCount));
                v.findViewById(R.id.plaer_v3_scanoverlay_fragment_detail_ly).setVisibility(View.VISIBLE);

                // Each record's time becomes a marker on the seek bar.
                mActivity.seekBarAddOverlayTime(PlayerScanOverlayTask.parseScanOverlayTimes(mCommodityList));

                // 确定进入播放列表后，停留的进度时间
                parseCommodityCount(mActivity.mSecondsTime);

                if(isDrag) {
                    // After a drag, the dragged time is applied once the fresh list has arrived.
                    seekBarResult(seekTime);
                }
            }
        });
    }

    /**
     * SeekBar处理结果
     */
    public void seekBarResult(long seekTime) {
        // Drags only take effect once the activity holds a valid token.
        if(mActivity.mIsTokenValue) {
            L.d("scan_overlay", "token获取成功，滑动生效");
            parseCommodityCount(seekTime);
            showScanOverlayTrade();
        } else {
            L.d("scan_overlay", "token未获取，滑动失效");
        }
    }

    /**
     * 解析与当前播放时间相近的叠加序号
     */
    private void parseCommodityCount(long seekTime) {
        // The loop needs at least two records, so an empty or one-record list always leaves the
        // index at 0.
        mShowCommodityCount = 0;
        L.d("scan_overlay", "解析当前播放时间相近的叠加.>>> Size="+ mCommodityList.size()+", time="+ DateUtils.createDate(seekTime));
        for (int i = 0; i < mCommodityList.size() - 1; i++) {
            // create_time holds seconds as a string; appending "000" turns it into milliseconds
            // (e.g. "12" becomes 12000), which DateUtils.UTC2Hms converts before the comparison
            // with seekTime.
            long timeCurrent = DateUtils.UTC2Hms(Long.parseLong(mCommodityList.get(i).create_time +"000"));
            long timeNext = DateUtils.UTC2Hms(Long.parseLong(mCommodityList.get(i + 1).create_time +"000"));

            // Example with record times 10, 20 and 30: seek 5 gives 0 here, seek 25 gives 2 in the
            // next branch, and seek 35 gives 2 in the last branch when i reaches size minus 2.
            if(i == 0 && seekTime <= timeCurrent) {
                L.d("scan_overlay", "小于第一个叠加时间，从0开始");
                mShowCommodityCount = 0;
                break;

            } else if(seekTime > timeCurrent && seekTime <= timeNext) {
                L.d("scan_overlay", "介于两个叠加时间之间，从后一个叠加开始");
                mShowCommodityCount = i + 1;
                break;

            }
            // 最后如果大于最后一个时间
            else if(i == (mCommodityList.size() - 2) && seekTime > timeNext) {
                L.d("scan_overlay", "大于最后一个叠加时间，以最后一个开始");
                mShowCommodityCount = (mCommodityList.size() - 1);
                break;
            }
        }
        L.d("scan_overlay", "解析当前播放时间相近的叠加.<<< Count="+ mShowCommodityCount);
    }

    /**
     * 展示当前的扫码叠加信息，并从叠加时间前10秒开始回放；
     * 最后一个播完后，从第一个重新开始
     */
    public void showScanOverlayTrade() {
        // 循环完毕后，循环显示
        if(mShowCommodityCount >= mCommodityTotalCount) {
            L.d("scan_overlay", "最后一个叠加播完，重新开始");
            mShowCommodityCount = 0;
        }

        if(mShowCommodityCount < 0) {
            mShowCommodityCount = 0;
        }

        // The index is normalised first; an empty list then returns without touching playback or
        // the activity's list.
        if(mCommodityList == null || mCommodityList.size() == 0) {
            L.w("scan_overlay", "叠加信息还未加载或数据为空");
            return;
        }

        // 单个显示
        showCommodity(mCommodityList.get(mShowCommodityCount));

        // 从叠加时间前10秒开始回放
        long deltTime = Long.parseLong(mCommodityList.get(mShowCommodityCount).create_time +"000") - 10 * 1000;
        // The absolute time is split into the start of its day and the offset within that day,
        // which are the two fields the activity plays back from.
        mActivity.mSecondsDate = DateUtils.getDay(deltTime);
        mActivity.mSecondsTime = deltTime - mActivity.mSecondsDate;

        // Must come after the two fields are set, since playback is requested from them.
        mActivity.requestPlayBack();

        // The activity's list ends up holding only the record now on screen.
        mActivity.mScanCommodityList.clear();
        mActivity.mScanCommodityList.add(mCommodityList.get(mShowCommodityCount));
    }

    /**
     * 单个商品信息展示
     */
    private void showCommodity(ScanOverlayCommodityListEntity.Item commodity) {
        tvTitle.setText(commodity.store_name);
        tvShopId.setText(commodity.commodity_id);
        tvShopName.setText(commodity.commodity_name);
        // Without extra, the pattern and size views keep whatever the previous record put there.
        if(commodity.extra != null) {
            tvLthw.setText(commodity.extra.tread_pattern);
            tvLtCC.setText(commodity.extra.tread_size);
        }

        // An empty create_time also leaves the previous time text in place.
        if(!TextUtils.isEmpty(commodity.create_time)) {
            tvtjsj.setText(com.dramerio.model.thridpart.utils.DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(commodity.create_time + "000")));
        }

        tvmdid.setText(commodity.store_code);

        // The photo area is shown first and hidden again at the end only when there are no images.
        // One image goes to img2, two or more fill img1 and img2 with the first two.
        v.findViewById(R.id.relPhoto).setVisibility(View.VISIBLE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        if (commodity.images != null) {
            int size = commodity.images.size();
            if(size > 0) {
                if(size > 1) {
                    img1.setImageUrl(commodity.images.get(0));
                    img1.setVisibility(View.VISIBLE);
                    img2.setImageUrl(commodity.images.get(1));
                    img2.setVisibility(View.VISIBLE);
                } else {
                    img2.setImageUrl(commodity.images.get(0));
                    img2.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        v.findViewById(R.id.relPhoto).setVisibility(View.GONE);
    }

    /**
     * 只显示指定的商品信息
     */
    public void showCommodityDetail(ScanOverlayGood good) {
        // Replaces the whole list with this one record, built from the good's fields.
        mCommodityList.clear();
        ScanOverlayCommodityListEntity.Item item = new ScanOverlayCommodityListEntity.Item();
        item.id = good.getId();
        item.store_id = good.getStore_id();
        item.store_name = good.getStore_name();
        item.commodity_id = good.getCommodity_id();
        item.commodity_name = good.getCommodity_name();
        item.extra.tread_pattern = good.getExtra().getTread_pattern();
        item.extra.tread_size = good.getExtra().getTread_size();
        item.images.addAll(good.getImages());
        item.create_time = good.getCreate_time();
        item.store_code = good.getStore_code();
        mCommodityList.add(item);
        mShowCommodityCount = 0; // 重置

        showCommodity(mCommodityList.get(mShowCommodityCount));

        mActivity.mScanCommodityList.clear();
        mActivity.mScanCommodityList.add(mCommodityList.get(mShowCommodityCount));
    }

    /****************** 依次展示列表中的商品信息，每条间隔5秒 *******************/
    public void showCommodityDetail(List<ScanOverlayCommodityListEntity.Item> autoList) {
        // Clears any earlier batch and its queued messages before appending the new records.
        removeAllMessage();

        tmpAutoList.addAll(autoList);
        for (int i = 0; i < autoList.size(); i++) {
            // The message what is the record's index and the delay is index times 5000 ms, so
            // record 0 shows at once and record 3 after 15 seconds.
            handler.sendEmptyMessageDelayed(i, i * 5 * 1000);
        }
    }

    /**
     * The no-argument constructor binds to the looper of the thread creating the fragment, so
     * showCommodity runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what values 0 to 9 are dispatched, each to the record at the same index in
            // tmpAutoList.
            for (int i = 0; i < 10; i++) {
                if (msg.what == i) {
                    showCommodity(tmpAutoList.get(i));
                }
            }
        }
    };

    public void removeAllMessage() {
        // Removes the same 0 to 9 range that handleMessage dispatches, then empties tmpAutoList.
        for (int i = 0; i < 10; i++) {
            handler.removeMessages(i);
        }

        tmpAutoList.clear();
    }
}
