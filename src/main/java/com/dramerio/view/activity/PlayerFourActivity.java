/*
 * Runs a four-cell video wall for one store, paging through the store's cameras four at a time in
 * a ViewPager backed by PlayerFourAdapter. The intent's play type picks the path: 6 fetches the
 * phone-camera list and then the scan-overlay devices, and asks for a playback token for each.
 * Type 1 takes the chosen channels, or else all store channels, and either builds a GB entry
 * directly or asks for a live token. Every result, failed ones included, goes into mSeekMap under
 * the device's flat position, and the adapter gets the map only once it holds mDeviceCount
 * entries. A double tap on a cell opens that cell's device in the single-player screen.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.entity.PlayerSeekEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenBack;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenPositionCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.DeviceResponse;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.NoScrollViewPager;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.NumComparator;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.adapter.PlayerFourAdapter;
import com.dramerio.view.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 四分屏播放界面
 */
public class PlayerFourActivity extends BaseViewStubActivity {

    private Context mContext;
    private NoScrollViewPager mViewPager;
    private PlayerFourAdapter mAdapter;
    private String storeID;
    private int mPlayType;//播放类型
    private Calendar mSeekTime;
    private String mStore_name;
    /**
     * Channels passed in through the "choosedevices" extra; initData replaces this empty list with
     * the extra, which may be null.
     */
    private List<DeviceChannelList.DeviceChannelItem> mSelectedDatas = new ArrayList<>();
    /**
     * Number of entries mSeekMap must hold before the grid is handed to the adapter; each request
     * path sets it before it starts adding entries.
     */
    private int mDeviceCount = 0;
    /**
     * Keyed by flat device position, so page p holds keys p*4 to p*4+3; failed devices also get a
     * placeholder entry, so the size still reaches mDeviceCount.
     */
    private HashMap<Integer, PlayerSeekEntity> mSeekMap = new HashMap<>();
    private boolean mIsZoom = false;
    /**
     * Index of the ViewPager page on screen, kept up to date by onPageSelected and used to find
     * cells and to call the adapter.
     */
    private int mCurrentPosition = 0;
    /**
     * True only until the first onPause, so onStart skips its adapter reset on the very first
     * launch.
     */
    private boolean mIsFirst = false;
    private PhoneListEntity mPhoneListEntity;

    /**
     * Sets up a fullscreen, keep-screen-on window, then runs the init steps in a fixed order:
     * views before the adapter that needs mViewPager, and the adapter before initData, whose
     * callbacks call mAdapter.updateMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_playerfour);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        mIsFirst = true;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initAdapter();
        initListener();
        initData();
    }

    /**
     * On a return to the screen (mIsFirst was cleared by onPause), calls the adapter's clearMap
     * with the page on screen; the very first start skips this.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mIsFirst && mAdapter != null) {
            mAdapter.clearMap(mCurrentPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If a cell is zoomed, it is first restored to the multi-cell layout and paging is enabled
     * again; then destroyPlay runs, so each pause ends in clearMap(-1).
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsFirst = false;
        if (mIsZoom) {
            mIsZoom = !mIsZoom;
            mViewPager.setNoScroll(mIsZoom);
            if (mAdapter != null) {
                mAdapter.zoom(mCurrentPosition, 0);
            }
        }
        destroyPlay();
    }

    /**
     * Back first undoes a zoom and stays on the screen; only when nothing is zoomed does it call
     * destroyPlay and let the activity close.
     */
    @Override
    public void onBackPressed() {
        if (mIsZoom) {
            L.d("kwalker", "后退还原多屏窗口");
            mIsZoom = !mIsZoom;
            mViewPager.setNoScroll(mIsZoom);
            mAdapter.zoom(mCurrentPosition, 0);
        } else {
            destroyPlay();
            super.onBackPressed();
        }
    }

    private void initView() {
        // The back image acts like the system back key: it undoes a zoom, or else calls
        // destroyPlay and finishes.
        findViewById(R.id.activity_playfour_img).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mIsZoom) {
                    L.d("kwalker", "后退还原多屏窗口");
                    mIsZoom = !mIsZoom;
                    mViewPager.setNoScroll(mIsZoom);
                    mAdapter.zoom(mCurrentPosition, 0);
                } else {
                    destroyPlay();
                    finish();
                }
            }
        });

        mViewPager = (NoScrollViewPager) findViewById(R.id.activity_playfour_viewpager);
    }

    /**
     * Creates the adapter and binds it to the pager, resetting the page index to 0 to match the
     * pager's first page.
     */
    private void initAdapter() {
        mAdapter = new PlayerFourAdapter(mContext);
        mViewPager.setAdapter(mAdapter);
        mCurrentPosition = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                L.d("kwalker", "current position:" + position);
                mCurrentPosition = position;
                mAdapter.clearMap(mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Single taps go to the adapter's touchScreen; double touches choose a cell to open in the
     * single player.
     */
    private void initListener() {
        mViewPager.addOnTouchListener(new NoScrollViewPager.OnTouchListener() {
            @Override
            public void onClick(View view, MotionEvent motionEvent) {
                mAdapter.touchScreen();
            }

            @Override
            public void onDoubleTouch(View view, MotionEvent motionEvent, int touchCount) {
                L.d("kwalker", "viewpage size=" + mViewPager.getWidth() + "*" + mViewPager.getHeight() + ", (x,y)=" + motionEvent.getX() + "," + motionEvent.getY() + ", touchCount=" + touchCount);
                changeZoomZone(motionEvent);
            }
        });

        mIsZoom = false;
    }

    // 判断当前点击的位置，放大对应的播放窗口。
    private void changeZoomZone(MotionEvent motionEvent) {
        // Splits the pager into quadrants at its half width and height and maps them to offsets
        // top-left 0, top-right 1, bottom-left 2, bottom-right 3 on the current page. Example:
        // page 1 and a tap at bottom-right give key 1*4+3 = 7. A touch exactly on a midline counts
        // as left or top because the tests use <=.
        int halfWidth = mViewPager.getWidth() / 2;
        int halfHeight = mViewPager.getHeight() / 2;
        PlayerSeekEntity entity;
        if (motionEvent.getX() <= halfWidth) {
            if (motionEvent.getY() <= halfHeight) {
                L.d("kwalker", "左上放大:" + mCurrentPosition);
                entity = mSeekMap.get(mCurrentPosition * 4 + 0);
            } else {
                L.d("kwalker", "左下放大:" + mCurrentPosition);
                entity = mSeekMap.get(mCurrentPosition * 4 + 2);
            }
        } else {
            if (motionEvent.getY() <= halfHeight) {
                L.d("kwalker", "右上放大:" + mCurrentPosition);
                entity = mSeekMap.get(mCurrentPosition * 4 + 1);
            } else {
                L.d("kwalker", "右下放大:" + mCurrentPosition);
                entity = mSeekMap.get(mCurrentPosition * 4 + 3);
            }
        }
        // A quadrant with no entry, such as an empty cell on the last page, yields null, and
        // gotoPlayer then does nothing.
        gotoPlayer(entity);
    }

    private void gotoPlayer(PlayerSeekEntity entity) {
        // A null entity means the touched cell has no device, so nothing is opened.
        if (null != entity) {
            StorePlayerBuilder builder = new StorePlayerBuilder(PlayerFourActivity.this);
            // Opens the single-player screen for the tapped cell's device and channel in this
            // screen's play type; playback (type 6) starts at the time the cells play back from.
            builder.putPlayType(mPlayType).putExchangeCameraStatus(true)
                    .putPlayDeviceAutoId(entity.store_id, entity.real_device_auto_id, String.valueOf(entity.channel_id));
            if (null != mSeekTime) {
                builder.putPlaybackTime(mSeekTime.getTimeInMillis());
            }
            builder.builder();
        }
    }

    /**
     * Calls the adapter's clearMap with -1, where other callers pass a page index.
     */
    private void destroyPlay() {
        mAdapter.clearMap(-1);
    }

    /**
     * Reads the launch extras; a missing play_type becomes -1, and any type other than 6 or 1
     * loads nothing and shows no loading view.
     */
    private void initData() {
        storeID = getIntent().getStringExtra("store_id");
        mPlayType = getIntent().getIntExtra("play_type", -1);
        mSeekTime = (Calendar) getIntent().getSerializableExtra("play_backtime");
        mStore_name = getIntent().getStringExtra("store_name");
        mSelectedDatas = (List<DeviceChannelList.DeviceChannelItem>) getIntent().getSerializableExtra("choosedevices");
        if (mPlayType == 6) {
            showViewStubLoading();
            requestPhoneList();
        } else if (mPlayType == 1) {
            showViewStubLoading();
            // A non-empty chosen list limits the grid to those channels; otherwise every channel
            // of the store is requested.
            if (mSelectedDatas != null && mSelectedDatas.size() > 0) {
                requestSelectedStoreDevices(mSelectedDatas);
            } else {
                requestStoreDevices();
            }
        }
    }

    /** 请求选择的门店设备 */
    private void requestSelectedStoreDevices(List<DeviceChannelList.DeviceChannelItem> itemList) {
        // The list is known to be non-empty here, so mDeviceCount is at least 1 and the zero-count
        // branch of the other paths is not needed. GB devices are added at once without a token,
        // and the rest wait for a token response.
        mDeviceCount = itemList.size();
        mSeekMap.clear();
        L.d("kwalker", "门店摄像头数量：" + mDeviceCount);
        DeviceChannelList.DeviceChannelItem item = null;
        for (int i = 0; i < mDeviceCount; ++i) {
            item = itemList.get(i);
            if (isCustSupportRtmp(item)){
                // Integer.parseInt throws NumberFormatException if channel_id is not a decimal
                // number.
                addGb28181_LiveDevice(i, item.alias, item.store_id, item.device_id, Integer.parseInt(item.channel_id), 700, item.device_auto_id, mStore_name);
            } else {
                requestLiveToken(i, item.device_auto_id, item.channel_id, item.alias, mStore_name, String.valueOf(item.device_type_id));
            }
        }
    }
// 判断是否是国标设备
    public static boolean isCustSupportRtmp(DeviceChannelList.DeviceChannelItem item) {
        boolean bSupportRTMP = false;
        // True only when the device id is non-empty and its first two characters are "GB" in any
        // case; for example "gb340200" passes and "HK01" does not.
        if (null != item && !TextUtils.isEmpty(item.device_id) && "GB".equalsIgnoreCase(item.device_id.substring(0, 2))) {
            bSupportRTMP = true;
        }
        return bSupportRTMP;
    }
    /**
     * Lists the store's devices with scan_code_setting set to "1" and requests a playback token
     * for each one, using its index in the response as its position.
     */
    private void requestScanDevices() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", storeID);
        nameValueUtils.put("scan_code_setting", "1");
        ScanManager.getInstance().requestScanDevices(nameValueUtils, new BaseIF<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                mDeviceCount = deviceResponse.getData().size();
                mSeekMap.clear();
                // With no devices no token callback will ever fire, so the loading view has to be
                // hidden here.
                if (mDeviceCount == 0) {
                    hideViewStubLoading();
                }
                L.d("kwalker", "绑定扫码叠加的摄像头数量：" + mDeviceCount);
                DeviceResponse.Data sdevice = null;
                for (int i = 0; i < mDeviceCount; ++i) {
                    sdevice = deviceResponse.getData().get(i);
                    requestSeekToken(i, sdevice.getDevice_auto_id(), sdevice.getChannel_id(), sdevice.getDevice_name());
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the loading view is hidden and the grid is never filled.
                hideViewStubLoading();
            }
        });
    }

    /**
     * Passes the index through to the token request; the callback's position parameter hides the
     * outer one and is the key used for the entry.
     */
    private void requestSeekToken(final int position, String device_auto_id, String channe_id, final String deviceName) {
        CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(position, device_auto_id, channe_id, false, new IStoreDeviceTokenPositionCallback() {
            @Override
            public void onStoreDeviceTokenSuccess(int position, IStoreToken token) {
                addSeekDevice(true, position, deviceName, token.getCustomer(), token.getBack(), device_auto_id);
            }

            @Override
            public void onStoreDeviceTokenFailed(int position, VolleyEntity volleyEntity) {
                addSeekDevice(false, position, deviceName, null, null, device_auto_id);
            }
        });
    }

    /**
     * Success builds a playback entry from the token's back part at mSeekTime; failure stores a
     * placeholder so the position is still filled.
     */
    private void addSeekDevice(boolean success, int position, String deviceName, String token, IStoreTokenBack back, String real_device_auto_id) {
        if (success) {
            mSeekMap.put(position, new PlayerSeekEntity(deviceName, mSeekTime, storeID, back.getDeviceID(), back.getChannelID(), token, back.getDeviceToken(), real_device_auto_id, mStore_name, getDeviceType(real_device_auto_id)));
        } else {
            mSeekMap.put(position, new PlayerSeekEntity(deviceName, mSeekTime, false));
        }
        // Because keys are the positions 0 to n-1, the size equals mDeviceCount only after every
        // position has answered, in any order; a repeated answer for one position replaces its
        // entry and does not add to the size.
        if (mSeekMap.size() == mDeviceCount) {
            hideViewStubLoading();
            mAdapter.updateMap(mSeekMap);
        }
    }

    /**
     * Returns "6" when the id is in the phone-camera list loaded by requestPhoneList, and ""
     * otherwise, including when the list was never loaded or came back empty.
     */
    private String getDeviceType(String realDeviceAutoId) {
        if (TextUtils.isEmpty(realDeviceAutoId))
            return "";

        String device_type = "";
        if (mPhoneListEntity != null && mPhoneListEntity.data != null && mPhoneListEntity.data.size() > 0) {
            for (String s : mPhoneListEntity.data) {
                if (realDeviceAutoId.equals(s)) {
                    // 6 表示手机摄像头
                    device_type = "6";
                    break;
                }
            }
        }
        return device_type;
    }

    /**
     * The phone list is loaded only to tag phone cameras, so the flow goes on to
     * requestScanDevices after both success and failure; it runs first so getDeviceType can see
     * the list when tokens arrive.
     */
    private void requestPhoneList() {
        CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
            @Override
            public void onPhoneLiveListHTTPSuccess(PhoneListEntity phoneListEntity) {
                if (phoneListEntity.data != null && phoneListEntity.data.size() > 0) {
                    L.d("kwalker", "用户手机摄像头数量为：" + phoneListEntity.data.size());
                    mPhoneListEntity = phoneListEntity;
                } else {
                    L.d("kwalker", "用户手机摄像头数量为空：" + 0);
                }
                // Only play type 6 calls this method; the check keeps the scan request tied to
                // playback mode.
                if (mPlayType == 6) {
                    requestScanDevices();
                }
            }

            @Override
            public void onPhoneLiveListHTTPFailed(VolleyEntity volleyEntity) {
                L.d("kwalker", "用户手机摄像头请求失败");
                if (mPlayType == 6) {
                    requestScanDevices();
                }
            }
        });
    }

    /**
     * Fetches the store's channels, sorts them with NumComparator so positions follow that order,
     * then fills each position by the GB path or by a live token request.
     */
    private void requestStoreDevices() {
        CStoreManager.getInstance().requestStoreChannel(storeID, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                Collections.sort(iStoreChannels, new NumComparator());
                mDeviceCount = iStoreChannels.size();
                mSeekMap.clear();
                // An empty store gets no entries, so the loading view is hidden here instead of in
                // the completion check.
                if (mDeviceCount == 0) {
                    hideViewStubLoading();
                }
                L.d("kwalker", "门店摄像头数量：" + mDeviceCount);
                IStoreChannel channel = null;
                for (int i = 0; i < mDeviceCount; ++i) {
                    channel = iStoreChannels.get(i);
                    if (ConstantUtils.isSupportRtmp(channel)) {
                        addGb28181_LiveDevice(i, channel.getAlias(), channel.getStoreId(), channel.getDeviceSN(), Integer.parseInt(channel.getChannelID()), 700, channel.getDeviceAutoId(), channel.getStoreName());
                    } else {
                        requestLiveToken(i, channel.getDeviceAutoId(), channel.getChannelID(), channel.getAlias(), channel.getStoreName(), channel.getDeviceType());
                    }
                }
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * On success the entry uses the token's live part and the rate that getRate(0) returns; on
     * failure a placeholder with rate 0 is stored under the same position.
     */
    private void requestLiveToken(final int position, String deviceAutoId, String channelID, final String deviceName, final String storeName, String deviceType) {
        CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(position, deviceAutoId, channelID, false, new IStoreDeviceTokenPositionCallback() {
            @Override
            public void onStoreDeviceTokenSuccess(int position, IStoreToken token) {
                addLiveDevice(true, position, deviceName, token.getCustomer(), token.getLive(), token.getLive().getRate(0), deviceAutoId, storeName, deviceType);
            }

            @Override
            public void onStoreDeviceTokenFailed(int position, VolleyEntity volleyEntity) {
                addLiveDevice(false, position, deviceName, null, null, 0, deviceAutoId, storeName, deviceType);
            }
        });
    }

    /**
     * Success builds a live entry whose channel id is parsed from the token; failure stores a
     * name-only placeholder so the completion count still moves on.
     */
    private void addLiveDevice(boolean success, int position, String deviceName, String token, IStoreTokenLive live, int rate, String deviceAutoId, String storeName, String device_type) {
        if (success) {
            mSeekMap.put(position, new PlayerSeekEntity(deviceName, storeID, live.getDeviceID(), Integer.parseInt(live.getChannel_id()), token, live.getDeviceToken(), rate, deviceAutoId, storeName, device_type));
        } else {
            mSeekMap.put(position, new PlayerSeekEntity(deviceName, false));
        }
        // Same completion rule as addSeekDevice: the adapter receives the whole map once, after
        // the last missing position arrives.
        if (mSeekMap.size() == mDeviceCount) {
            hideViewStubLoading();
            mAdapter.updateMap(mSeekMap);
        }
    }

    /**
     * Adds a GB entry at once, with no token request, using the quality value passed by the
     * caller; since callers may call this inside their loop, the grid can complete here when every
     * device is GB.
     */
    private void addGb28181_LiveDevice(int position, String alias, String store_id, String device_id, int channel_id, int quality, String real_device_auto_id, String store_name) {
        mSeekMap.put(position, new PlayerSeekEntity(alias, storeID, device_id, channel_id, store_id,
                null, quality, real_device_auto_id, true, store_name));
        if (mSeekMap.size() == mDeviceCount) {
            hideViewStubLoading();
            mAdapter.updateMap(mSeekMap);
        }
    }
}
