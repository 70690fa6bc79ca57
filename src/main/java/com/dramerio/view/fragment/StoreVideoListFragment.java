/*
 * Shows one store's details and its devices: the store name, address and creation date, plus a
 * list or grid of camera channels, audio devices and Bluetooth beacon entries that can be played,
 * configured or reported for repair. A refresh runs as a chain of callbacks: audio devices, then
 * beacon bindings, then beacon devices, then the channel list, then the phone-live list. Each step
 * fills shared lists, and the merged result ends in mDataList. For every row of mDataList,
 * getPlayToken stores a play entry in mSeekMap under that row's index. The adapter is only updated
 * once the map holds as many entries as the list has rows. A separate store-summary request sets
 * the online and offline counts that the filter tab labels show. Results from the settings and
 * repair screens come back through onActivityResult and start another refresh.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.frame.lib.log.L;
import com.dramerio.entity.PlayerSeekEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.db.bean.IStoreTokenLive;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenPositionCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DistrictResponse;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioDeviceListEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoBTEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothListEntity;
import com.dramerio.model.thridpart.http.manager.repair.RepairManager;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairListResponse;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.RefreshMyDeviceBean;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.NumComparator;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.activity.DeviceConditionActivity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.activity.repair.RepairCreateActivity;
import com.dramerio.view.adapter.StoreVideoListGridAdapter;
import com.dramerio.view.view.popup.PlayerCallManagerPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 门店详情
 */
public class StoreVideoListFragment extends BaseFragment implements
        IStoreCameraCallback<List<IStoreCamera>>,
        IStoreChannelCallback<List<IStoreChannel>>,
        StoreVideoListGridAdapter.OnClickChannelListener,
        PullToRefreshListView.OnRefreshListener {

    private static final String TAG = "StoreVideoListFrag";
    private static final String STORE_LIST_FILE = "store_list_file_pref";

    private RadioGroup mDevice_rg, mDeviceDetail_rg;
    private RecyclerView video_list_recyclerview;
    private RadioButton mAll_device, mOnline_device, mOffline_device;
    private RadioButton mAll_deviceDetail, mCamera_deviceDetail, mAudio_deviceDetail;
    private PlayerCallManagerPopupWindow mPlayerCallManagerPopupWindow;
    private CustomDialogNotice mCustomDialogNotice;
    private TextView mTvStoreAddress, mTvStoreName, mTvStoreCreateTime;
    private ImageView mCopy_address, mGrid_list_iv, shaixuan_iv;

    /**
     * Set to Activity.RESULT_OK whenever an add, settings, NVR, audio or beacon screen returns OK.
     * In the code shown it is only written, never read.
     */
    private int mResultCode = -100;
    private boolean mIsFirst = true;  //设备设置时控制是否刷新的
    /**
     * When true, a pull refresh skips the full device chain and only re-requests camera status
     * (see getData and onStoreCameraSuccess). Only onActivityResult changes it: it is cleared
     * there when Constant.isPublicChannel is 3 or when request code 14 returns OK.
     */
    private boolean isOnlyRequestDeviceStatus = false;
    /**
     * Works only together with isOnlyRequestDeviceStatus. When this is true, status-only mode is
     * bypassed and the full device chain runs again.
     */
    private boolean isRequestAll = false;
    private String mStoreAddress, mStoreName, mStoreCreateTime, mStoreDetailsAddress;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private StoreVideoListGridAdapter mAdapter;

    private List<String> phoneList;

    /**
     * Counts online and offline audio devices from the latest audio list. The audio tab label
     * reads these counts, and requestAudioDevice zeroes them before each fill.
     */
    private AudioStatics mAudioStatics = new AudioStatics();
    /**
     * Static, so every instance of this fragment shares the value. Opening another store
     * overwrites it, and the settings intents, repair requests and audio list requests all read
     * it.
     */
    public static String mStoreID;
    private List<IStoreChannel> channelList;

    /**
     * Channel rows from the latest channel-list response, with phone-live devices retyped to 6.
     * prepareForNoPublicChannel edits this list in place, and onStoreCameraSuccess may append NVR
     * placeholder rows to it.
     */
    private List<DeviceChannelList.DeviceChannelItem> mDeviceChannelList = new ArrayList<>();
    /**
     * Top filter: 0 = all, 1 = online, 2 = offline. It is passed to the adapter and picks which
     * count the tab labels show.
     */
    private int mStatus = 0;
    /**
     * Sub filter: 0 = all kinds, 1 = cameras, 2 = audio. Picking online or offline while this is 0
     * forces it to 1.
     */
    private int mSubStatus = 0;
    /**
     * Read by requestStoreChannelList to skip the loading view. getData sets it to true around
     * requestStoreChannelData.
     */
    private boolean isPullRefresh;

    private boolean mShowGrid = false;
    /**
     * Sum of online and offline devices from the store summary. onClickRepair uses it, together
     * with the placeholder count, to decide whether a repair can be filed.
     */
    private int mTotalDeviceCount = 0;
    /**
     * Online count from the store summary. getOnLineData returns an empty list while this is 0 or
     * less.
     */
    private int mOnLineNum = 0;

    /**
     * Result of the first permission code checked in checkDevicePermission. onClickSettings also
     * accepts it as grounds to open the settings screens.
     */
    private boolean mHasModifyPermission = false;
    /**
     * Result of the second permission code. When it is false, the audio tab label is forced to 0.
     */
    private boolean mHasPermission = false;

    /**
     * First store entry of the latest summary response. updateOnlineAudioTab needs it to be
     * non-null before it writes the camera label.
     */
    private StoreResponse.Data.StoresBean mStoresBean;

    /**
     * Beacon binding entries from GetAudioVideoBTList. They are passed straight to the adapter
     * with every update.
     */
    public List<AudioVideoBTEntity.AudioVideoBTItem> mAudioVideoBTItems = new ArrayList<>();
    /**
     * Rows built from the beacon device list with device_type_id 88. getPlayToken appends them
     * after the channel and audio rows.
     */
    public List<DeviceChannelList.DeviceChannelItem> mBtXinbiaoDevcieDatas = new ArrayList<>();
    /**
     * Rows built from the audio device list with device_type_id 66. getPlayToken appends them
     * after the channel rows.
     */
    public List<DeviceChannelList.DeviceChannelItem> mAudioDeviceDatas = new ArrayList<>();
    /**
     * While true, a refresh starts with the audio device request instead of going straight to the
     * channel list. It is static and is not reassigned in this class.
     */
    private static boolean mHaveAudioDevcie = true;
    /**
     * Play entry for each row of mDataList, keyed by that row's index. The adapter is updated once
     * its size equals mDataList's size.
     */
    private HashMap<Integer, PlayerSeekEntity> mSeekMap = new HashMap<>();
    private String mStoreArea, mStoreCity, mStoreProv;
    /**
     * The merged rows the adapter shows: channels first, then audio rows, then beacon rows.
     * getPlayToken rebuilds it on every pass.
     */
    private List<DeviceChannelList.DeviceChannelItem> mDataList = new ArrayList<>();
    /**
     * Set just before the player is opened so that the next onStart does not refresh the adapter.
     * onStart then clears it.
     */
    private boolean isGotoPlayerActivity;
    /**
     * Placeholder rows with an empty channel_id, one per device of type 2. They are rebuilt either
     * from the channel list or from the camera status response.
     */
    private List<DeviceChannelList.DeviceChannelItem> noPublicChannel = new ArrayList<>();
    /**
     * Keeps track of the device auto ids already added to noPublicChannel in refreshDeviceStatus,
     * so each device gets only one placeholder.
     */
    private List<String> deviceIdList = new ArrayList<>();
    /**
     * The channel rows that have a non-empty channel_id. The player receives this list as
     * "alldevices".
     */
    private List<DeviceChannelList.DeviceChannelItem> mOnlyDeviceChannelList = new ArrayList<>();
    /**
     * Holds a copy of the placeholders for the status-only path, so that getPlayToken gets a list
     * that differs from noPublicChannel.
     */
    private List<DeviceChannelList.DeviceChannelItem> tempList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_video_list;
    }

    /**
     * The order matters here. initDatas needs the views from initViews, because
     * changeGridListStyle sets the toggle icon. fillAdapter runs after the saved grid mode has
     * been read, so the adapter starts in that mode. registListener then attaches this fragment to
     * the adapter that now exists.
     */
    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // fragment instance.
        EventBus.getDefault().register(this);
        initViews();
        initDatas();
        fillAdapter();
        registListener();

        // The permission checks run as a chain starting from this code. Each callback starts the
        // next check.
        checkDevicePermission("100010081000");
    }

    /**
     * Results come back asynchronously, and each code decides what happens next. The first code
     * sets mHasModifyPermission, then checks the second. The second sets mHasPermission, gives
     * both flags to the adapter if either one is true, and checks the third only if it was
     * granted. The third code shows or hides the host's add/settings control. When the second code
     * is denied, the third is never checked and that control is left alone.
     */
    private void checkDevicePermission(final String paramsCode) {
        CPermissionManager.getInstance().checkUserFunction(paramsCode, new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean isAow) {
                if ("100010081000".equals(paramsCode)) {
                    mHasModifyPermission = isAow;
                    checkDevicePermission("10001007");
                } else if ("10001007".equals(paramsCode)) {
                    mHasPermission = isAow;
                    if (mHasPermission || mHasModifyPermission) {
                        mAdapter.setmHasPermission(mHasPermission, mHasModifyPermission);
                    }
                    if (isAow) {
                        checkDevicePermission("100010071000");
                    }
                } else if ("100010071000".equals(paramsCode)) {
                    if (isAow) {
                        initSetAddByPermission(true);
                    } else {
                        initSetAddByPermission(false);
                    }
                } else {
                    initSetAddByPermission(false);
                }
            }
        });
    }

    /**
     * Casts the host activity without checking it. This fragment must therefore be hosted by
     * StoreDataSurveyActivity, or a ClassCastException is thrown here.
     */
    private void initSetAddByPermission(boolean isAow) {
        StoreDataSurveyActivity storeDataSurvey = (StoreDataSurveyActivity) act;
        storeDataSurvey.updateAddSettingsVisibility(isAow);
    }

    /**
     * Stops playback in the adapter whenever the fragment is no longer visible on screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopPlayView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Stops playback when the fragment is hidden and asks the adapter to refresh its views when it
     * is shown again. It also clears mIsFirst, as onResume does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mIsFirst) {
            mIsFirst = false;
        }
        if (hidden) {
            mAdapter.stopPlayView();
        } else {
            mAdapter.updateView();
        }
    }

    private void initViews() {
        mTvStoreAddress = (TextView) v.findViewById(R.id.store_address);
        mTvStoreName = (TextView) v.findViewById(R.id.store_name);
        mTvStoreCreateTime = (TextView) v.findViewById(R.id.store_create_time);
        mCopy_address = (ImageView) v.findViewById(R.id.copy_address);

        mDevice_rg = (RadioGroup) v.findViewById(R.id.device_rg);
        mAll_device = (RadioButton) v.findViewById(R.id.btn_tab_all_device);
        mOnline_device = (RadioButton) v.findViewById(R.id.btn_tab_online_device);
        mOffline_device = (RadioButton) v.findViewById(R.id.btn_tab_offline_device);

        mDeviceDetail_rg = (RadioGroup) v.findViewById(R.id.device_detail_rg);
        mAll_deviceDetail = (RadioButton) v.findViewById(R.id.btn_tab_all_device_detail);
        mCamera_deviceDetail = (RadioButton) v.findViewById(R.id.btn_tab_camera_device_detail);
        mAudio_deviceDetail = (RadioButton) v.findViewById(R.id.btn_tab_audio_device_detail);

        mGrid_list_iv = (ImageView) v.findViewById(R.id.grid_list_iv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
        video_list_recyclerview = (RecyclerView) v.findViewById(R.id.video_list_recyclerview);
        shaixuan_iv = (ImageView) v.findViewById(R.id.shaixuan_iv);
    }

    /**
     * Reads the store id, name, phone numbers and any channel list passed by the host intent. It
     * then starts the store detail request and restores the list/grid choice saved for the current
     * user.
     */
    private void initDatas() {
        phoneList = getActivity().getIntent().getStringArrayListExtra("morephone");
        mStoreID = getActivity().getIntent().getStringExtra("store_id");
        mStoreName = getActivity().getIntent().getStringExtra("store_name");
        // getExtras() is called without a null check, so the launching intent must carry a Bundle.
        // A missing channel list becomes an empty list.
        channelList = (List<IStoreChannel>) getActivity().getIntent().getExtras().getSerializable("key_is_channle_list");
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        // This request is asynchronous. The header text and the phone list fill in later, from its
        // callback.
        readStoreList();

        String userid = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        // The key is the current user id plus "_showGrid", so each user keeps their own choice.
        // With no saved value the list layout is used.
        mShowGrid = (boolean) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), STORE_LIST_FILE, userid + "_showGrid", false);
        changeGridListStyle(mShowGrid);
    }

    /**
     * Saves the choice under the same per-user key that initDatas reads.
     */
    private void saveShowGridStatus(boolean mShowGrid) {
        String userid = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), STORE_LIST_FILE, userid + "_showGrid", mShowGrid);
    }


    /**
     * The first device refresh for this fragment starts here through getData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getData();
    }


    /**
     * Asks for this store's details. From the first entry returned it fills the name, region
     * codes, address and creation date, and then builds the full address text.
     */
    private void readStoreList() {
        CStoreManager.getInstance().queryStoreListWithChannelV3("", "", "", false, mStoreID, new IStoreListCallback<List<IStoreList2>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList2> storeListList) {
                // An empty result or a detached fragment leaves the header as it is.
                if (storeListList == null || storeListList.size() <= 0 || getActivity() == null) {
                    return;
                }

                mStoreName = storeListList.get(0).getStoreName();
                mStoreProv = storeListList.get(0).getProv();
                mStoreCity = storeListList.get(0).getCity();
                mStoreArea = storeListList.get(0).getArea();
                mStoreAddress = storeListList.get(0).getAddress();
                mStoreCreateTime = storeListList.get(0).getCreateTime();
                getProvCityAreaName();
                // A phone list taken from the intent has priority. Otherwise the list is rebuilt
                // from every returned entry whose id matches mStoreID: first its extra numbers,
                // then the owner phone and the store phone, with empty values skipped.
                if (phoneList == null || phoneList.size() <= 0) { //拨打电话弹窗列表
                    phoneList = new ArrayList<>();
                    for (IStoreList2 storeList2 : storeListList) {
                        if (storeList2.getStoreId().equals(mStoreID)) {
                            if (storeList2.getMorePhone() != null) {
                                phoneList = new ArrayList<>(Arrays.asList(storeList2.getMorePhone()));
                            }
                            if (!TextUtils.isEmpty((storeList2.getShoppownerPhone()))) {
                                phoneList.add(storeList2.getShoppownerPhone());
                            }
                            if (!TextUtils.isEmpty(storeList2.getStorePhone())) {
                                phoneList.add(storeList2.getStorePhone());
                            }
                        }
                    }
                }
            }

            @Override
            public void onStoreListFailed(VolleyEntity responseError) {
            }
        });
    }

    /**
     * With no numbers, a notice dialog is created once and reused. Otherwise a new popup is built
     * for each call, and tapping a number passes it to showCallPhoneActivity.
     */
    private void showCallPhonePopupWindow(List<String> phoneList) {
        if (phoneList == null || phoneList.size() == 0) {
            if (mCustomDialogNotice == null) {
                mCustomDialogNotice = new CustomDialogNotice(getActivity());
                mCustomDialogNotice.setMessage(getString(R.string.player_view_54));
                mCustomDialogNotice.setTitle(getString(R.string.player_view_55));
                mCustomDialogNotice.setOnRightClickListener(getString(R.string.player_view_20), new CustomDialogNotice.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        mCustomDialogNotice.dismiss();
                    }
                });
            }
            mCustomDialogNotice.show();
        } else {
            mPlayerCallManagerPopupWindow = new PlayerCallManagerPopupWindow(getActivity(), phoneList);
            mPlayerCallManagerPopupWindow.setOnItemClickListener(new PlayerCallManagerPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String phone) {
                    showCallPhoneActivity(phone);
                }
            });
            mPlayerCallManagerPopupWindow.showPopupWindow();
        }
    }

    /**
     * A blank number shows an error message. Otherwise the system dialer opens with the number
     * filled in, and the user still has to place the call.
     */
    private void showCallPhoneActivity(String contactPhone) {
        if (contactPhone == null || contactPhone.trim().length() == 0) {
            showContent(getActivity(), R.string.store_detail_phone_error);
            return;
        }

        Uri uri = Uri.parse("tel:" + contactPhone);
        Intent mIntent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(mIntent);
    }

    /**
     * Writes the header: the name, the address followed by a tappable copy icon, and the date part
     * of the creation time. Nothing happens when the fragment is detached.
     */
    private void updateNameAddress(final String address, String name) {
        if (!isAdded()) {
            return;
        }
        // Returns only when all three values are empty. A null mStoreCreateTime is treated as
        // empty below.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(name) && TextUtils.isEmpty(mStoreCreateTime)) {
            return;
        }
        mTvStoreName.setText(name);
        mTvStoreAddress.setText(address);
        // Only the text before the first space is shown. For a value "D T" the label reads "label:
        // D". A value made only of spaces splits into an empty array, and then the else branch
        // shows it as it is.
        String[] dateStr = (mStoreCreateTime == null ? "" : mStoreCreateTime).split(" ");
        if (dateStr.length > 0) {
            mTvStoreCreateTime.setText(getString(R.string.str_store_create_time) + ": " + dateStr[0]);
        } else {
            mTvStoreCreateTime.setText(getString(R.string.str_store_create_time) + ": " + mStoreCreateTime);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.icon_copy_cn);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // Four spaces are added after the address so the icon has room. For a 7-character address
        // the string is 11 long, and both spans cover index 9 up to 10, which is the third
        // trailing space.
        String oldStr = address + "    ";
        SpannableString spanStr = new SpannableString(oldStr);
        final ClickableSpan span1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("copy", address);
                cm.setPrimaryClip(mClipData);
                showContent(getActivity(), getString(R.string.anyan_account_info5));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        // The clickable span and the image span cover the same range, so tapping the icon copies
        // only the bare address, without the padding.
        spanStr.setSpan(span1, address.length() + 2, oldStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span, address.length() + 2, oldStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvStoreAddress.setText(spanStr);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight stops the tapped range from being tinted.
        mTvStoreAddress.setMovementMethod(LinkMovementMethod.getInstance());
        mTvStoreAddress.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
        }
    }

    /**
     * mIsFirst is still true at the first onStart, because onResume clears it afterwards. So the
     * first start does not refresh the adapter. A return from the player is also skipped once,
     * through isGotoPlayerActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mIsFirst && !isGotoPlayerActivity) {
            mAdapter.updateView();
        }
        isGotoPlayerActivity = false;

    }

    /**
     * Builds a full address by looking up the province code with the district service and adding
     * the matching city name and area name before the street address. A province code of "0" skips
     * the lookup and shows the street address alone. If the lookup fails, the street address is
     * shown as well.
     */
    private void getProvCityAreaName() {
        if ("0".equals(mStoreProv)) {
            updateNameAddress(mStoreAddress, mStoreName);
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("adcode", mStoreProv);
        BaseManager.getInstance().requestDistrict(nameValueUtils, new BaseIF<DistrictResponse>() {
            @Override
            public void onSuccess(DistrictResponse response) {
                // The response is used only if its code equals mStoreProv. Then only the first
                // city whose code matches is searched for a matching area. For example: province
                // name + city name + area name + address.
                if (response.getData() != null && getActivity() != null && mStoreProv.equals(response.getData().getAdcode())) {
                    mStoreDetailsAddress = response.getData().getName();
                    if (response.getData().getDistricts() != null) {
                        for (DistrictResponse.District cityDistrict : response.getData().getDistricts()) {
                            if (mStoreCity.equals(cityDistrict.getAdcode())) {
                                mStoreDetailsAddress += cityDistrict.getName();
                                if (cityDistrict.getDistricts() != null) {
                                    for (DistrictResponse.District areaDistrict : cityDistrict.getDistricts()) {
                                        if (mStoreArea.equals(areaDistrict.getAdcode())) {
                                            mStoreDetailsAddress += areaDistrict.getName();
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                mStoreDetailsAddress += mStoreAddress;
                updateNameAddress(mStoreDetailsAddress, mStoreName);
            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                updateNameAddress(mStoreAddress, mStoreName);
            }
        });
    }

    /**
     * Creates the adapter in the saved grid mode. The RecyclerView always uses a vertical
     * LinearLayoutManager, and the adapter handles the grid look itself.
     */
    private void fillAdapter() {
        mAdapter = new StoreVideoListGridAdapter(getActivity(), mShowGrid);
        video_list_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        video_list_recyclerview.setAdapter(mAdapter);
    }


    /**
     * An empty store id only hides the loading view. On a pull refresh the loading view is not
     * shown. The channel response comes back through onStoreChannelSuccess or
     * onStoreChannelFailed.
     */
    private void requestStoreChannelList(String storeId) {
        L.i("hb-2", "门店详情页面-当前门店id：" + storeId);
        if (TextUtils.isEmpty(storeId)) {
            hideViewStubLoading();
            return;
        }
        if (!isPullRefresh) {
            showViewStubLoading();
        }
        CStoreManager.getInstance().requestStoreChannel(storeId, this);
    }

    /**
     * Asks for the camera status of the store. The result comes back through onStoreCameraSuccess
     * or onStoreCameraFailed. An empty id does nothing.
     */
    private void refreshChannelStatus(String storeId) {
        if (TextUtils.isEmpty(storeId)) {
            return;
        }
        CStoreManager.getInstance().requestStoreCamera(storeId, this);
    }

    /**
     * Sets all three top filter buttons back to the normal typeface before the selected one is
     * made bold.
     */
    void resRedioGroupStatus() {
        mOnline_device.setTypeface(Typeface.DEFAULT);
        mOffline_device.setTypeface(Typeface.DEFAULT);
        mAll_device.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Does the same reset for the three sub filter buttons.
     */
    void resRedioGroupDetailStatus() {
        mAll_deviceDetail.setTypeface(Typeface.DEFAULT);
        mCamera_deviceDetail.setTypeface(Typeface.DEFAULT);
        mAudio_deviceDetail.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Connects the swipe refresh, both filter groups, the layout toggle, the copy icon, adapter
     * clicks, scroll-driven playback and the condition screen. This must run after fillAdapter
     * because it uses mAdapter.
     */
    private void registListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Maps the checked button to mStatus 0/1/2. The "all kinds" sub filter is visible only
        // under the "all" status.
        mDevice_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resRedioGroupStatus();
                boolean bFlagCheckedCamera = false;
                mAll_deviceDetail.setVisibility(View.GONE);
                if (checkedId == mAll_device.getId()) {
                    mAll_deviceDetail.setVisibility(View.VISIBLE);
                    mStatus = 0;
                    mAll_device.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (checkedId == mOnline_device.getId()) {
                    mStatus = 1;
                    // If online or offline is picked while the sub filter is "all", the camera sub
                    // filter is checked. That check fires the sub filter listener, which already
                    // updates the adapter.
                    if (mSubStatus == 0) {
                        mSubStatus = 1;
                        bFlagCheckedCamera = true;
                        mCamera_deviceDetail.setChecked(bFlagCheckedCamera);
                    }
                    mOnline_device.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (checkedId == mOffline_device.getId()) {
                    mStatus = 2;
                    if (mSubStatus == 0) {
                        mSubStatus = 1;
                        bFlagCheckedCamera = true;
                        mCamera_deviceDetail.setChecked(bFlagCheckedCamera);
                    }
                    mOffline_device.setTypeface(Typeface.DEFAULT_BOLD);
                }

                updateOnlineAudioTab();

                // This skips the second adapter update in that case, because the sub filter
                // listener has already made one.
                if (!bFlagCheckedCamera) {
                    mAdapter.UpdateAdapter(mDataList, mSeekMap, mAudioVideoBTItems, mStatus, mSubStatus);
                }
            }
        });

        // Maps the checked sub filter to mSubStatus 0/1/2 and then updates the adapter with the
        // current rows, play entries and both filters.
        mDeviceDetail_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resRedioGroupDetailStatus();
                if (checkedId == mAll_deviceDetail.getId()) {
                    mSubStatus = 0;
                    mAll_deviceDetail.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (checkedId == mCamera_deviceDetail.getId()) {
                    mSubStatus = 1;
                    mCamera_deviceDetail.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (checkedId == mAudio_deviceDetail.getId()) {
                    mSubStatus = 2;
                    mAudio_deviceDetail.setTypeface(Typeface.DEFAULT_BOLD);
                }

                mAdapter.UpdateAdapter(mDataList, mSeekMap, mAudioVideoBTItems, mStatus, mSubStatus);
            }
        });

        // Switches between list and grid, updates the icon and the adapter, and saves the choice
        // for the current user.
        mGrid_list_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mShowGrid = !mShowGrid;
                changeGridListStyle(mShowGrid);
                mAdapter.setGridShow(mShowGrid);
                saveShowGridStatus(mShowGrid);
            }
        });

        // Copies the text the address view currently shows, including the padding spaces added in
        // updateNameAddress.
        mCopy_address.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("copy", mTvStoreAddress.getText());
                cm.setPrimaryClip(mClipData);
                showContent(getActivity(), getString(R.string.anyan_account_info5));
            }
        });

        mAdapter.setmListener(this);

        // Playback is left to the adapter. When the list comes to rest it starts playing, and when
        // the user drags it stops auto-play.
        video_list_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.gotoPlayAction();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//手动触摸了屏幕
                    mAdapter.setShouldPlay(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Opens the condition screen with the store id, name and the currently online rows from
        // getOnLineData.
        shaixuan_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DeviceConditionActivity.start(getContext(), mStoreID, mStoreName, getOnLineData());
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
    }

    public void clickPhoneFunc() {
        showCallPhonePopupWindow(phoneList);
    }

    /**
     * Stores the flag and sets the toggle icon. The adapter's own mode is set separately through
     * setGridShow.
     */
    private void changeGridListStyle(boolean showGrid) {
        mShowGrid = showGrid;
        mGrid_list_iv.setImageResource(mShowGrid ? R.drawable.icon_list_list : R.drawable.icon_grid_list);
    }

    /**
     * Lets another screen set the top filter. Checking a button fires the mDevice_rg listener,
     * which does the actual filtering. Values other than 0, 1 or 2 fall back to "all", and the
     * current value is ignored.
     */
    public void SyncOnlineTabStatus(int status) {
        if (status == mStatus) {
            return;
        }
        switch (status) {
            case 0:
                mAll_device.setChecked(true);
                break;
            case 1:
                mOnline_device.setChecked(true);
                break;
            case 2:
                mOffline_device.setChecked(true);
                break;
            default:
                mAll_device.setChecked(true);
                break;
        }
    }

    /**
     * Picks an action by row type. A type 2 row with no channel opens the NVR setup, type 66 opens
     * the audio setup and type 88 opens the beacon setup, each after a permission check and with
     * its own request code. Any other row opens the player.
     */
    @Override
    public void onClickChannel(final DeviceChannelList.DeviceChannelItem deviceChannelItem, final boolean bFlagLive) {
        if (deviceIdList != null) {
            deviceIdList.clear();
        }
        // The permission result comes back asynchronously. If it is denied, a toast is shown and
        // nothing is opened.
        if (TextUtils.isEmpty(deviceChannelItem.channel_id) && Integer.valueOf("2").intValue() == deviceChannelItem.device_type_id) {
            CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean isAow) {
                    if (!isAow) {
                        Toast.makeText(getActivity(), R.string.device_device_set_perssion, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mAdapter.stopPlayView();
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_id", deviceChannelItem.device_auto_id);
                    intent.putExtra("device_sn", deviceChannelItem.device_id);
                    StoreVideoListFragment.this.startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 18);
                }
            });
        } else if (66 == deviceChannelItem.device_type_id) {
            // Type 66 rows are the ones built by prepareForAudioDevcie. They open their setup
            // screen with request code 25.
            CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean isAow) {
                    if (!isAow) {
                        Toast.makeText(getActivity(), R.string.device_device_set_perssion, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mAdapter.stopPlayView();
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceAudioSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_sn", deviceChannelItem.device_id);
                    intent.putExtra("device_name", deviceChannelItem.alias);
                    StoreVideoListFragment.this.startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 25);
                }
            });
        } else if (88 == deviceChannelItem.device_type_id) {
            CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean isAow) {
                    if (!isAow) {
                        Toast.makeText(getActivity(), R.string.device_device_set_perssion, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mAdapter.stopPlayView();
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceBTBeaconSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_sn", deviceChannelItem.device_id);
                    intent.putExtra("device_name", deviceChannelItem.alias);
                    StoreVideoListFragment.this.startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 26);
                }
            });
        } else {
            mAdapter.stopPlayView();

            // An empty offline_time gives a playback time of 0. Otherwise the time string is
            // converted by DateUtils.
            final long playbackTime = TextUtils.isEmpty(deviceChannelItem.offline_time) ? 0
                    : DateUtils.getInstance().convertoDate(deviceChannelItem.offline_time); //  回播时间
            final IStoreChannel storeChannel = new IStoreChannel();

            storeChannel.setStoreName(mStoreName);
            storeChannel.setChannelID(deviceChannelItem.channel_id);
            storeChannel.setStoreId(deviceChannelItem.store_id);
            storeChannel.setDeviceAutoId(deviceChannelItem.device_auto_id);
            storeChannel.setAlias(deviceChannelItem.alias);
            storeChannel.setDeviceSN(deviceChannelItem.device_id);//device_sn
            storeChannel.setIndex(String.valueOf(deviceChannelItem.index));
            storeChannel.setUpLoadRate(deviceChannelItem.upload_rate);

            storeChannel.setPropertyId(deviceChannelItem.property_id);

            storeChannel.setDeviceType(String.valueOf(deviceChannelItem.device_type_id));
            storeChannel.setDeviceFlag(String.valueOf(deviceChannelItem.sharedevice_flag));
            storeChannel.setOffLineTime(deviceChannelItem.offline_time);
            storeChannel.setOnLine(deviceChannelItem.isOnline());
            // Set before the player opens so that the onStart after returning does not refresh the
            // adapter.
            isGotoPlayerActivity = true;
            // Play type 1 is used for live and 0 otherwise. The player also gets the rows that
            // have a channel and the store's phone list.
            new StorePlayerBuilder(getActivity())
                    .putPlayType(bFlagLive ? 1 : 0)
                    .putExchangeCameraStatus(true)
                    .putPlaybackTime(playbackTime)
                    .putPlayKey(storeChannel)
                    .putSerializableKey("alldevices", (Serializable) mOnlyDeviceChannelList)
                    .putAdminPhoneList((ArrayList) phoneList)
                    .builder();
        }
    }

    CustomDialogCommon dialog;

    /**
     * Settings are allowed when the permission check passes or when mHasModifyPermission is
     * already set. The row type then picks the screen, as in onClickChannel, but the NVR intent
     * also carries the device type here.
     */
    @Override
    public void onClickSettings(final DeviceChannelList.DeviceChannelItem deviceChannelItem) {
        CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean isAow) {
                if (!isAow && !mHasModifyPermission) {
                    Toast.makeText(getActivity(), R.string.device_device_set_perssion, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Integer.valueOf("2").intValue() == deviceChannelItem.device_type_id
                        && TextUtils.isEmpty(deviceChannelItem.channel_id)) {
                    mAdapter.stopPlayView();
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_id", deviceChannelItem.device_auto_id);
                    intent.putExtra("device_type", String.valueOf(deviceChannelItem.device_type_id));
                    StoreVideoListFragment.this.startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 18);
                } else if (66 == deviceChannelItem.device_type_id) {
                    mAdapter.stopPlayView();
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceAudioSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_sn", deviceChannelItem.device_id);
                    intent.putExtra("device_name", deviceChannelItem.alias);
                    StoreVideoListFragment.this.startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 25);
                } else if (88 == deviceChannelItem.device_type_id) {
                    mAdapter.stopPlayView();
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceBTBeaconSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_sn", deviceChannelItem.device_id);
                    intent.putExtra("device_name", deviceChannelItem.alias);
                    StoreVideoListFragment.this.startActivityForResult(ActivityStackUtils.setPackageName(intent, getActivity()), 26);
                } else if (deviceChannelItem.device_type_id == Integer.valueOf("3").intValue()) {
                    // For type 3, the phone-live list for this device is requested first. If its
                    // first entry equals the device's auto id, the row is retyped to 6 before the
                    // settings screen opens. A failed request opens settings with the type
                    // unchanged.
                    CPhoneLiveManager.getInstance().requestPhoneList(deviceChannelItem.device_auto_id, new IPhoneLiveListCallback<PhoneListEntity>() {
                        @Override
                        public void onPhoneLiveListHTTPSuccess(PhoneListEntity phoneListEntity) {
                            if (phoneListEntity.data != null && phoneListEntity.data.size() > 0) {
                                L.d("fanlin", "用户手机摄像头数量为：" + phoneListEntity.data.size());
                                if (deviceChannelItem.device_auto_id.equals(phoneListEntity.data.get(0))) {
                                    deviceChannelItem.device_type_id = Integer.valueOf("6");
                                }
                            }
                            startSettingActivity(deviceChannelItem);
                        }

                        @Override
                        public void onPhoneLiveListHTTPFailed(VolleyEntity responseError) {
                            startSettingActivity(deviceChannelItem);
                        }
                    });
                } else {
                    startSettingActivity(deviceChannelItem);
                }
            }
        });
    }

    /**
     * Shows a one-button message dialog. Each call creates a new dialog and stores it in the
     * dialog field, so the button closes the latest one.
     */
    private void showRepairTip() {
        dialog = new CustomDialogCommon(getActivity());
        dialog.setMessage(getString(R.string.view_str_314));
        dialog.setShowDefaultTitle(false);
        dialog.setTitle("");
        dialog.setShowNoButton(false);
        dialog.setOnRightClickListener(getString(R.string.player_view_20), new CustomDialogCommon.OnRightClickListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Stops playback first. A repair is refused when the summary count plus the placeholder count
     * is zero or less. For example, 0 + 0 shows the message and 3 + 0 goes on to requestRepair.
     */
    @Override
    public void onClickRepair(DeviceChannelList.DeviceChannelItem deviceChannelItem) {
        mAdapter.stopPlayView();
        if (mTotalDeviceCount + noPublicChannel.size() <= 0) {
            showContent(getActivity(), R.string.view_str_314);
            return;
        }
        requestRepair();
    }

    /**
     * Fetches the first page of repair orders with status 1 or 2 for this store. More than 5
     * entries shows a message, and anything else opens the repair form. For example, 6 entries
     * blocks it and 5 opens the form with request code 24.
     */
    private void requestRepair() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("b_auto_id", AppMgrUtils.getInstance().getBAutoID());
        nameValueUtils.put("store_id", mStoreID);
        nameValueUtils.put("status", "1,2");
        nameValueUtils.put("page_num", 1);
        nameValueUtils.put("page_size", "10");
        RepairManager.getInstance().requestList(nameValueUtils, new BaseIF<RepairListResponse>() {
            @Override
            public void onSuccess(RepairListResponse response) {
                hideViewStubLoading();
                if (response.data != null && response.data.list != null && response.data.list.size() > 5) {
                    showContent(getActivity(), R.string.view_str_315);
                } else {
                    RepairCreateActivity.startAction(getActivity(), mStoreID, mStoreName, 24);
                }
            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Opens the general device settings screen with request code 17. It is started only while the
     * fragment is attached, because startActivityForResult needs an attached fragment.
     */
    private void startSettingActivity(DeviceChannelList.DeviceChannelItem deviceChannelItem) {
        mAdapter.stopPlayView();
        Intent intent = new Intent("com.dramerio.view.activity.action.DeviceSettingsActivity");
        intent.putExtra("store_id", mStoreID);
        intent.putExtra("device_name", deviceChannelItem.alias);
        intent.putExtra("device_id", deviceChannelItem.device_auto_id);
        intent.putExtra("device_sn", deviceChannelItem.device_id);
        intent.putExtra("channel_id", deviceChannelItem.channel_id);
        intent.putExtra("upload_rate", deviceChannelItem.upload_rate);
        intent.putExtra("device_type", String.valueOf(deviceChannelItem.device_type_id));
        Intent intent2 = ActivityStackUtils.setPackageName(intent, getActivity());
        if (isAdded()) {
            StoreVideoListFragment.this.startActivityForResult(intent2, 17);
        }
    }

    /**
     * Builds the same request code 17 intent as startSettingActivity, from the given row.
     */
    private void startAudioSettingActivity(DeviceChannelList.DeviceChannelItem deviceChannelItem) {
        mAdapter.stopPlayView();
        Intent intent = new Intent("com.dramerio.view.activity.action.DeviceSettingsActivity");
        intent.putExtra("store_id", mStoreID);
        intent.putExtra("device_name", deviceChannelItem.alias);
        intent.putExtra("device_id", deviceChannelItem.device_auto_id);
        intent.putExtra("device_sn", deviceChannelItem.device_id);
        intent.putExtra("channel_id", deviceChannelItem.channel_id);
        intent.putExtra("upload_rate", deviceChannelItem.upload_rate);
        intent.putExtra("device_type", String.valueOf(deviceChannelItem.device_type_id));
        Intent intent2 = ActivityStackUtils.setPackageName(intent, getActivity());
        if (isAdded()) {
            StoreVideoListFragment.this.startActivityForResult(intent2, 17);
        }
    }

    /**
     * First, an OK result while in status-only mode is checked against Constant.isPublicChannel. A
     * value of 3 leaves status-only mode. A value of 2 refreshes camera status only and returns. A
     * value of 1 sets isRequestAll so the next full refresh is not bypassed. After that the
     * request code decides whether a full device reload runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("hb-4", "Constant.isPublicChannel=" + Constant.isPublicChannel);
        if (resultCode == Activity.RESULT_OK && isOnlyRequestDeviceStatus) {
            if (Constant.isPublicChannel == 3) {
                isOnlyRequestDeviceStatus = false;
            } else if (Constant.isPublicChannel == 2) {
                isRequestAll = false;
                refreshChannelStatus(mStoreID);
                return;
            } else if (Constant.isPublicChannel == 1) {
                isRequestAll = true;
            }
        }
        // Code 6 refreshes the player views after a delay whatever the result. Code 24, from the
        // repair form, does nothing. Codes 14, 17, 18, 25 and 26 reload all devices only when the
        // result is OK.
        if (requestCode == 6) {
            delayRefreshPlay();
        } else if (requestCode == 24) {

        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            L.i("hb-4", "添加设备");
            isOnlyRequestDeviceStatus = false;
            mResultCode = Activity.RESULT_OK;
            requestStoreChannelData();
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            L.i("hb-4", "设备设置");
            mResultCode = Activity.RESULT_OK;
            requestStoreChannelData();
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            L.i("hb-4", "nvr设置");
            mResultCode = Activity.RESULT_OK;
            requestStoreChannelData();
        } else if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            L.i("hb-4", "audio设置");
            mResultCode = Activity.RESULT_OK;
            requestStoreChannelData();
        } else if (requestCode == 26 && resultCode == Activity.RESULT_OK) {
            L.i("hb-4", "蓝牙信标设置");
            mResultCode = Activity.RESULT_OK;
            requestStoreChannelData();
        }
    }

    /**
     * Waits 500 ms and then refreshes the adapter views, but only in grid mode and only if the
     * fragment is still attached.
     */
    private void delayRefreshPlay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (!mShowGrid) {
                    return;
                }
                mAdapter.updateView();
            }
        }, 500);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        getData();
    }

    /**
     * In status-only mode, unless isRequestAll is set, only the camera status is refreshed.
     * Otherwise the full device chain and the store summary request are started.
     */
    private void getData() {
        if (isOnlyRequestDeviceStatus && !isRequestAll) {
            refreshChannelStatus(mStoreID);
            return;
        }
        isPullRefresh = true;

        requestStoreChannelData();

        isPullRefresh = false;
    }

    /**
     * Starts two independent requests. The device chain ends in getPlayToken, and the summary
     * request ends in the tab counts. Their callbacks can arrive in either order.
     */
    private void requestStoreChannelData() {
        if (mHaveAudioDevcie) {
            requestAudioDevice();
        } else {
            requestDeviceChannelList();
        }
        requestDeviceFilterStoreList();
    }

    /**
     * The first step of the chain. It loads up to 100 audio devices. Success and failure both go
     * on to the beacon bindings, so one failing step never stops the channel list from loading.
     */
    private void requestAudioDevice() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mStoreID);
        nameValueUtils.put("page_size", 100);
        HuitingManager.getInstance().GetAudioDeviceList(nameValueUtils, new BaseIF<AudioDeviceListEntity>() {
            @Override
            public void onSuccess(AudioDeviceListEntity response) {
                mAudioDeviceDatas.clear();
                mAudioStatics.onlineCount = 0;
                mAudioStatics.offlineCount = 0;
                // Rows are added only for response code "0" with a non-empty list. Otherwise the
                // audio list and counts stay empty.
                if ("0".equals(response.getCode()) && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    prepareForAudioDevcie(response.data.list);
                }

                // The next step is started before the tab labels are updated, so the labels change
                // while the beacon request is still running.
                requestBTxinbiao();
                updateOnlineAudioTab();
            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                mAudioDeviceDatas.clear();

                requestBTxinbiao();
                resetAudioOnlineTab();
            }
        });
    }

    /**
     * The second step. It replaces the beacon bindings, keeping an empty list if the request
     * fails, and then always asks for the beacon devices.
     */
    private void requestBTxinbiao() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mStoreID);
        HuitingManager.getInstance().GetAudioVideoBTList(nameValueUtils, new BaseIF<AudioVideoBTEntity>() {
            @Override
            public void onSuccess(AudioVideoBTEntity response) {
                mAudioVideoBTItems.clear();
                if (response.data != null && response.data.size() > 0) {

                    mAudioVideoBTItems.addAll(response.data);
                }
                requestBtXinbiaoDevice();
            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                mAudioVideoBTItems.clear();

                requestBtXinbiaoDevice();
            }
        });
    }

    /**
     * The third step. It loads up to 2000 beacon devices into rows and then always goes on to the
     * channel list.
     */
    private void requestBtXinbiaoDevice() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mStoreID);
        nameValueUtils.put("page_size", 2000);
        HuitingManager.getInstance().bluetoothList(nameValueUtils, new BaseIF<BluetoothListEntity>() {
            @Override
            public void onSuccess(BluetoothListEntity response) {
                mBtXinbiaoDevcieDatas.clear();
                if (response.data != null) {
                    prepareForBtXinbiaoDevcie(response.data.list);
                }
                requestDeviceChannelList();

            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                mBtXinbiaoDevcieDatas.clear();

                requestDeviceChannelList();
            }
        });
    }

    /**
     * Each beacon becomes a type 88 row with channel_status 1. isOnLineDevice returns false for
     * type 88, so these rows never get a play token.
     */
    private void prepareForBtXinbiaoDevcie(List<BluetoothListEntity.BluetoothListItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DeviceChannelList.DeviceChannelItem xinbiaoDevcie = new DeviceChannelList.DeviceChannelItem();
            xinbiaoDevcie.store_id = items.get(i).store_id;
            xinbiaoDevcie.alias = items.get(i).bind_alias;
            xinbiaoDevcie.device_auto_id = items.get(i).device_auto_id;
            xinbiaoDevcie.device_id = items.get(i).sn;
            xinbiaoDevcie.channel_id = items.get(i).channel_id;
            xinbiaoDevcie.device_type_id = 88;
            xinbiaoDevcie.channel_status = 1;
            mBtXinbiaoDevcieDatas.add(xinbiaoDevcie);
        }
    }

    /**
     * Each audio device becomes a type 66 row with an empty channel_id, and the online and offline
     * counts are updated as it goes. For example, statuses "1", "0", "1" give 2 online and 1
     * offline.
     */
    private void prepareForAudioDevcie(List<AudioDeviceListEntity.AudioDeviceListItem> items) {

        for (int i = 0; i < items.size(); i++) {
            DeviceChannelList.DeviceChannelItem audioDevcie = new DeviceChannelList.DeviceChannelItem();
            audioDevcie.store_id = mStoreID;
            audioDevcie.alias = items.get(i).alias;
            audioDevcie.device_auto_id = items.get(i).id;
            audioDevcie.device_id = items.get(i).sn;
            audioDevcie.battery = items.get(i).battery;
            audioDevcie.channel_id = "";
            audioDevcie.device_type_id = 66;
            // The status string is parsed as an integer, so a non-numeric status throws
            // NumberFormatException.
            audioDevcie.channel_status = Integer.valueOf(items.get(i).status);

            mAudioDeviceDatas.add(audioDevcie);
            if (1 == audioDevcie.channel_status) {//在线
                mAudioStatics.onlineCount++;
            } else {
                mAudioStatics.offlineCount++;
            }
        }

    }

    /**
     * Takes the counts from the first store summary entry. For example, 3 online and 2 offline
     * give mTotalDeviceCount 5. It then refreshes both tab labels.
     */
    private void updateCameraOnlineTab(StoreResponse.Data.StoresBean storesBean) {
        if (storesBean == null) {
            return;
        }
        mOnLineNum = storesBean.online;
        // The repair check in onClickRepair uses this total.
        mTotalDeviceCount = storesBean.online + storesBean.offline;
        updateOnlineAudioTab();
    }

    /**
     * Clears the online count and writes 0 on the camera label. mTotalDeviceCount and mStoresBean
     * keep their earlier values.
     */
    private void resetCameraOnlineTab() {
        mOnLineNum = 0;
        if (mCamera_deviceDetail != null) {
            mCamera_deviceDetail.setText(getString(R.string.str_camera_device) + "0");
        }
    }

    /**
     * Audio counts filled by prepareForAudioDevcie.
     */
    private class AudioStatics {
        private int onlineCount;
        private int offlineCount;
    }

    /**
     * Writes 0 on the audio label. It checks isAdded because getString needs an attached fragment.
     */
    private void resetAudioOnlineTab() {
        if (mAudio_deviceDetail != null && isAdded()) {
            mAudio_deviceDetail.setText(getString(R.string.str_audio_device) + "0");
        }
    }

    /**
     * The labels show the count that matches mStatus. For example, with status 1, 3 online cameras
     * and 2 online audio devices, they read the camera text plus "3" and the audio text plus "2".
     * With status 0 they show online plus offline.
     */
    private void updateOnlineAudioTab() {
        if (mCamera_deviceDetail != null && mStoresBean != null) {
            if (mStatus == 0) {
                mCamera_deviceDetail.setText(getString(R.string.str_camera_device) + (mStoresBean.online + mStoresBean.offline));
            } else if (1 == mStatus) {
                mCamera_deviceDetail.setText(getString(R.string.str_camera_device) + mStoresBean.online);
            } else if (2 == mStatus) {
                mCamera_deviceDetail.setText(getString(R.string.str_camera_device) + mStoresBean.offline);
            }
        }
        // Without the second permission, the audio label always shows 0.
        if (mHasPermission) {
            if (mAudio_deviceDetail != null && mAudioStatics != null) {
                if (mStatus == 0) {
                    mAudio_deviceDetail.setText(getString(R.string.str_audio_device) + (mAudioStatics.onlineCount + mAudioStatics.offlineCount));
                } else if (1 == mStatus) {
                    mAudio_deviceDetail.setText(getString(R.string.str_audio_device) + mAudioStatics.onlineCount);
                } else if (2 == mStatus) {
                    mAudio_deviceDetail.setText(getString(R.string.str_audio_device) + mAudioStatics.offlineCount);
                }
            }
        } else {
            resetAudioOnlineTab();
        }
    }

    /**
     * Asks for the store summary with device counts. The first entry is kept in mStoresBean and
     * drives the camera counts. An empty or malformed response resets the camera label.
     */
    private void requestDeviceFilterStoreList() {
        final NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mStoreID);
        nameValueUtils.put("device_count", 1);

        StoreManager.getInstance().filterStoreListByStatus(nameValueUtils, new BaseIF<StoreResponse>() {

            @Override
            public void onSuccess(StoreResponse response) {
                if (isAdded()) {
                    if (response == null || response.getData() == null || response.getData().stores == null) {
                        resetCameraOnlineTab();
                        return;
                    }
                    if (response.getData().stores.size() > 0) {
                        mStoresBean = response.getData().stores.get(0);
                        updateCameraOnlineTab(response.getData().stores.get(0));
                    } else {
                        resetCameraOnlineTab();
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                if (isAdded()) {
                    showContent(getActivity(), R.string.view_str_316);
                    resetCameraOnlineTab();
                }
            }
        });
    }

    /**
     * The last network step of the chain. It loads the channels with offline times, sorts them by
     * index in ascending order, and then checks them against the phone-live list.
     */
    private void requestDeviceChannelList() {
        showViewStubLoading();

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", mStoreID);
        nameValueUtils.put("with_offline_time", 1);

        HomePageManager.getInstance().requestFastDeviceChannelList(nameValueUtils, new BaseIF<DeviceChannelList>() {
            @Override
            public void onSuccess(DeviceChannelList response) {
                if (response != null) {
                    if (response.data != null) {
                        Collections.sort(response.data, (o1, o2) -> Integer.compare(o1.index, o2.index));
                    }
                    AfterGtDeviceChannelList(response.data);
                } else {
                    hideViewStubLoading();
                }

            }

            @Override
            public void onFailed(VolleyEntity responseError) {
                // Ends the pull-refresh indicator and the loading view. The rows shown before are
                // left unchanged.
                mSwipeRefreshLayout.setRefreshing(false);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Returns the rows that are online, leaving out type 2 rows with no channel and type 66 rows.
     * When the summary's online count is zero or less, the result is empty.
     */
    private List<DeviceChannelList.DeviceChannelItem> getOnLineData() {
        List<DeviceChannelList.DeviceChannelItem> list = new ArrayList<>();
        if (mOnLineNum <= 0 || mDataList.size() <= 0) {
            return list;
        }
        if (mDataList == null || mDataList.size() <= 0) {
            return list;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            DeviceChannelList.DeviceChannelItem item = mDataList.get(i);
            if (Integer.valueOf("2").intValue() == item.device_type_id && TextUtils.isEmpty(item.channel_id)) {
                continue;
            }
            if (66 == item.device_type_id) {
                continue;
            }
            if (item.isOnline()) {
                list.add(item);
            }
        }

        return list;
    }


    /**
     * Rebuilds mDataList in this order: the given channel rows, then the audio rows, then the
     * beacon rows. Each row at index i then gets exactly one mSeekMap entry under i. The entry is
     * added right away for GB and offline rows, or later from a token callback.
     */
    private void getPlayToken(final List<DeviceChannelList.DeviceChannelItem> items) {
        mDataList.clear();
        if (items != null && items.size() > 0) {
            mDataList.addAll(items);
        }
        if (mHaveAudioDevcie) {
            if (mAudioDeviceDatas.size() > 0) {
                mDataList.addAll(mDataList.size(), mAudioDeviceDatas);
            }
            if (mBtXinbiaoDevcieDatas.size() > 0) {
                mDataList.addAll(mBtXinbiaoDevcieDatas);
            }
        }
        // With no rows at all, the map and the list are both size 0, so getTotalPlayToken sends an
        // empty list to the adapter.
        if (mDataList.isEmpty()) {
            mSeekMap.clear();
            hideViewStubLoading();
            getTotalPlayToken();
            return;
        }


        showViewStubLoading();
        mSeekMap.clear();

        for (int i = 0; i < mDataList.size(); i++) {
            DeviceChannelList.DeviceChannelItem item = mDataList.get(i);
            if (isOnLineDevice(item)) {
                // A GB row gets its entry at once, with an empty token and a rate of 700.
                // channel_id is parsed as an integer, so it has to be numeric.
                if (isSupportRtmp(item)) {
                    final String deviceToken = "";

                    addGb28181_LiveDevice(i, deviceToken, item.store_id,
                            item.device_id, Integer.valueOf(item.channel_id), 700,
                            item.device_auto_id, mStoreName);
                } else {
                    requestLiveToken(i, item.device_auto_id, item.channel_id, "");
                }
            } else {

                // Rows that cannot play still get an empty placeholder entry, so that the map size
                // can reach the list size.
                mSeekMap.put(i, new PlayerSeekEntity("", false));

                getTotalPlayToken();
            }
        }
    }


    /**
     * The loop index is passed to the token request and comes back as position, so every result is
     * stored under its own row even when the results arrive out of order.
     */
    private void requestLiveToken(final int currentOutIndex, final String device_auto_id, String channel_id, final String device_name) {

        CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(currentOutIndex, device_auto_id,
                channel_id, false, new IStoreDeviceTokenPositionCallback() {
                    @Override
                    public void onStoreDeviceTokenSuccess(int position, IStoreToken iStoreToken) {
                        addLiveDevice(true, position, device_name, iStoreToken.getCustomer(), iStoreToken.getLive(),
                                iStoreToken.getLive().getRate(0), device_auto_id);
                    }

                    @Override
                    public void onStoreDeviceTokenFailed(int position, VolleyEntity responseError) {
                        addLiveDevice(false, position, device_name, null, null, 0, device_auto_id);
                    }
                });

    }

    /**
     * A success stores the live stream details: device, parsed channel id, customer id, token and
     * rate. A failure stores a placeholder that cannot play. Both then check whether all rows are
     * done.
     */
    private void addLiveDevice(boolean success, int outIndex, String deviceName, String userID, IStoreTokenLive live, int rate, String deviceId) {
        if (success) {
            mSeekMap.put(outIndex, new PlayerSeekEntity(deviceName, mStoreID, live.getDeviceID(), Integer.parseInt(live.getChannel_id()), userID, live.getDeviceToken(), rate, deviceId));
        } else {
            mSeekMap.put(outIndex, new PlayerSeekEntity(deviceName, false));
        }
        getTotalPlayToken();
    }

    /**
     * Stores an entry flagged true, using the given URL with the device and channel ids, and then
     * checks whether all rows are done.
     */
    private void addGb28181_LiveDevice(int outIndex, String rtmpUrl, String storeId, String DeviceId, int channelId, int rate, String deviceSn, String deviceName) {
        mSeekMap.put(outIndex, new PlayerSeekEntity(rtmpUrl, mStoreID, DeviceId, channelId, storeId, null, rate, deviceSn, true, deviceName));
        getTotalPlayToken();
    }

    /**
     * Updates the adapter only once every row has an entry. For example, with 3 rows where 2 were
     * filled at once and 1 token is pending, the sizes are 2 and 3 and nothing happens. The update
     * comes when the token arrives.
     */
    private void getTotalPlayToken() {
        if (mSeekMap.size() == mDataList.size()) {
            hideViewStubLoading();

//进行视屏数据的填充操作
            mAdapter.UpdateAdapter(mDataList, mSeekMap, mAudioVideoBTItems, mStatus, mSubStatus);
        }
    }


    /**
     * True when device_id starts with "GB" in any letter case. For example, "gb01" and "GB01" both
     * give true.
     */
    private boolean isSupportRtmp(DeviceChannelList.DeviceChannelItem item) {
        return item != null && !TextUtils.isEmpty(item.device_id) && "GB".equalsIgnoreCase(item.device_id.substring(0, 2));
    }

    /**
     * A row can get a play token only if it has a channel, is not type 66 or 88, and has
     * channel_status exactly 1.
     */
    private boolean isOnLineDevice(DeviceChannelList.DeviceChannelItem item) {
        if (Integer.valueOf("2").intValue() == item.device_type_id && TextUtils.isEmpty(item.channel_id)) {
            return false;
        }
        if (66 == item.device_type_id || 88 == item.device_type_id) {
            return false;
        }
        if (item.channel_status != 1) {
            return false;
        }
        return true;
    }

    /**
     * An empty channel list still calls getPlayToken, so the audio and beacon rows are shown.
     * Otherwise the phone-live list retypes matching rows to 6, and each device id is applied to
     * at most the first matching row. Both the success and the failure paths then go on to
     * prepareForShow.
     */
    private void AfterGtDeviceChannelList(final List<DeviceChannelList.DeviceChannelItem> items) {
        if (items == null || items.size() == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            getPlayToken(null);
            mDeviceChannelList.clear();

            return;
        }
        CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
            @Override
            public void onPhoneLiveListHTTPSuccess(PhoneListEntity phoneListEntity) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (phoneListEntity.data != null && phoneListEntity.data.size() > 0) {
                    L.d("fanlin", "用户手机摄像头数量为：" + phoneListEntity.data.size());
                    for (String phoneLiveDevice : phoneListEntity.data) {
                        for (DeviceChannelList.DeviceChannelItem deviceChannelItem : items) {
                            if (deviceChannelItem.device_auto_id.equals(phoneLiveDevice)) {
                                deviceChannelItem.device_type_id = Integer.valueOf("6");
                                break;
                            }
                        }
                    }
                } else {
                    L.d("fanlin", "用户手机摄像头数量为空：" + 0);
                }
                mDeviceChannelList.clear();
                mDeviceChannelList.addAll(items);
                L.i("fanlin", "请求通道状态!");
                prepareForShow();
            }

            @Override
            public void onPhoneLiveListHTTPFailed(VolleyEntity responseError) {
                L.d("fanlin", "用户手机摄像头请求失败");
                mSwipeRefreshLayout.setRefreshing(false);
                mDeviceChannelList.clear();
                mDeviceChannelList.addAll(items);
                L.i("fanlin", "请求通道状态!");
                prepareForShow();
            }
        });
    }

    /**
     * Rebuilds the given list in place. Only rows with a non-empty channel_id are kept, and
     * mOnlyDeviceChannelList mirrors them. Then one placeholder with an empty channel_id and
     * status 0 is appended for each type 2 device. For example, rows X/1, X/2 (type 2) and Y/1
     * become X/1, X/2, Y/1 and an X placeholder.
     */
    private void prepareForNoPublicChannel(List<DeviceChannelList.DeviceChannelItem> items) {
        List<DeviceChannelList.DeviceChannelItem> itemsLoc = new ArrayList<>(items);
        items.clear();
        mOnlyDeviceChannelList.clear();
        // The key is the trimmed device_id, so each type 2 device gives one placeholder. A
        // LinkedHashMap keeps the order in which devices were first seen, and a later row for the
        // same device replaces the value that gets copied.
        Map<String, DeviceChannelList.DeviceChannelItem> nvrItems = new LinkedHashMap<>();
        for (DeviceChannelList.DeviceChannelItem item : itemsLoc) {
            if (Integer.valueOf("2").intValue() == item.device_type_id) {
                nvrItems.put(item.device_id.trim(), item);
            }
            if ((Integer.valueOf("2").intValue() == item.device_type_id && TextUtils.isEmpty(item.channel_id))) {
                continue;
            }
            if (TextUtils.isEmpty(item.channel_id)) {
                continue;
            }
            items.add(item);
        }
        mOnlyDeviceChannelList.addAll(items);
        noPublicChannel.clear();
        if (nvrItems.size() > 0) {
            for (DeviceChannelList.DeviceChannelItem value : nvrItems.values()) {
                DeviceChannelList.DeviceChannelItem itemGs = new DeviceChannelList.DeviceChannelItem(value);
                itemGs.channel_id = "";
                itemGs.channel_status = 0;
                noPublicChannel.add(itemGs);
            }
        }

        items.addAll(noPublicChannel);
    }

    /**
     * Splits off the placeholders and then hands a read-only view of the list to getPlayToken.
     * getPlayToken copies that view into mDataList.
     */
    private void prepareForShow() {
        if (mDeviceChannelList != null && mDeviceChannelList.size() > 0 && getActivity() != null) {
            prepareForNoPublicChannel(mDeviceChannelList);
            getPlayToken(Collections.unmodifiableList(mDeviceChannelList));
        } else {
            hideViewStubLoading();
        }

    }

    /**
     * Builds a placeholder row for a device from its status record: an empty channel, index -1 and
     * a fixed alias from resources. The status is parsed with Integer.valueOf, so a non-numeric
     * status throws. A null camera gives an empty row.
     */
    private DeviceChannelList.DeviceChannelItem getNvrNoPublicChannel(IStoreCamera iStoreCamera) {
        if (iStoreCamera == null) {
            return new DeviceChannelList.DeviceChannelItem();
        }
        DeviceChannelList.DeviceChannelItem deviceChannelItem = new DeviceChannelList.DeviceChannelItem();
        deviceChannelItem.channel_id = "";
        deviceChannelItem.device_auto_id = iStoreCamera.getDeviceAutoId();
        deviceChannelItem.property_id = "";
        deviceChannelItem.upload_rate = "";
        deviceChannelItem.alias = getString(R.string.device_detail_nvr);
        deviceChannelItem.sharedevice_flag = 0;
        deviceChannelItem.index = -1;
        deviceChannelItem.device_id = iStoreCamera.getDeviceSN();
        deviceChannelItem.store_id = iStoreCamera.getStoreId();
        deviceChannelItem.device_type_id = iStoreCamera.getTypeId();
        deviceChannelItem.device_status = Integer.valueOf(iStoreCamera.getStatus());
        return deviceChannelItem;
    }

    /**
     * Rebuilds noPublicChannel with one placeholder for each type 2 camera, using deviceIdList to
     * skip repeated device auto ids. Both branches give the same set. The first one only repeats
     * the scan once for each channel row.
     */
    private void refreshDeviceStatus(List<IStoreCamera> iStoreCameras) {
        if (noPublicChannel != null) {
            noPublicChannel.clear();
        }
        if (deviceIdList != null) {
            deviceIdList.clear();
        }

        if (mDeviceChannelList != null && mDeviceChannelList.size() > 0 && iStoreCameras != null && iStoreCameras.size() > 0) {

            for (DeviceChannelList.DeviceChannelItem deviceChannelItem : mDeviceChannelList) {
                for (IStoreCamera iStoreCamera : iStoreCameras) {
                    if (!String.valueOf(iStoreCamera.getTypeId()).equals("2")) {
                    } else if (!deviceIdList.contains(iStoreCamera.getDeviceAutoId())) {
                        deviceIdList.add(iStoreCamera.getDeviceAutoId());
                        noPublicChannel.add(getNvrNoPublicChannel(iStoreCamera));
                    }
                }
            }
        } else {
            for (IStoreCamera iStoreCamera : iStoreCameras) {
                if (!String.valueOf(iStoreCamera.getTypeId()).equals("2")) {
                } else if (!deviceIdList.contains(iStoreCamera.getDeviceAutoId())) {
                    deviceIdList.add(iStoreCamera.getDeviceAutoId());
                    noPublicChannel.add(getNvrNoPublicChannel(iStoreCamera));
                }
            }
        }
    }

    /**
     * An empty channel list still calls getPlayToken so the other rows are shown, and then
     * requests camera status. Otherwise the channels are sorted, phone-live devices are retyped to
     * "6", and the list is kept in channelList before the camera status request.
     */
    @Override
    public void onStoreChannelSuccess(final List<IStoreChannel> iStoreChannel) {

        L.i("hb-4", "通道请求成功!");
        if (iStoreChannel == null || iStoreChannel.size() == 0) {
            getPlayToken(null);
            channelList.clear();
            refreshChannelStatus(mStoreID);
            return;
        }
        Collections.sort(iStoreChannel, new NumComparator());
        CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
            @Override
            public void onPhoneLiveListHTTPSuccess(PhoneListEntity phoneListEntity) {
                if (phoneListEntity.data != null && phoneListEntity.data.size() > 0) {
                    L.d("fanlin", "用户手机摄像头数量为：" + phoneListEntity.data.size());
                    for (String phoneLiveDevice : phoneListEntity.data) {
                        for (IStoreChannel storeChannel : iStoreChannel) {
                            // Each phone-live id retypes only the first channel with a matching
                            // auto id.
                            if (storeChannel.getDeviceAutoId().equals(phoneLiveDevice)) {
                                storeChannel.setDeviceType("6");
                                break;
                            }
                        }
                    }
                } else {
                    L.d("fanlin", "用户手机摄像头数量为空：" + 0);
                }
                channelList = iStoreChannel;
                L.i("fanlin", "请求通道状态!");
                refreshChannelStatus(mStoreID);

            }

            @Override
            public void onPhoneLiveListHTTPFailed(VolleyEntity responseError) {
                L.d("fanlin", "用户手机摄像头请求失败");
                channelList = iStoreChannel;
                L.i("fanlin", "请求通道状态!");
                refreshChannelStatus(mStoreID);
            }
        });


    }

    /**
     * Only hides the loading view, so the rows shown before stay on screen.
     */
    @Override
    public void onStoreChannelFailed(VolleyEntity responseError) {
        hideViewStubLoading();
    }

    /**
     * Ignores results that arrive after the fragment has been detached. In status-only mode, if
     * the first camera is type 2, only placeholders are shown. Otherwise the placeholders are
     * added to the channel rows and the full list goes to getPlayToken.
     */
    @Override
    public void onStoreCameraSuccess(final List<IStoreCamera> iStoreCamera) {

        if (getActivity() == null) {
            return;
        }
        L.i("hb-4", "通道状态请求成功!");


        // This check only looks at the first camera's type, and then builds a placeholder for
        // every camera in the response.
        if (isOnlyRequestDeviceStatus && !isRequestAll) {
            L.i("hb-4", "555");
            if (iStoreCamera != null && iStoreCamera.size() > 0 &&
                    iStoreCamera.get(0) != null && !TextUtils.isEmpty("" + iStoreCamera.get(0).getTypeId())
                    && String.valueOf(iStoreCamera.get(0).getTypeId()).equals("2")) {
                L.i("hb-4", "未公开nvr通道:" + iStoreCamera.size() + " 个");
                noPublicChannel.clear();
                tempList.clear();
                for (IStoreCamera item : iStoreCamera) {
                    noPublicChannel.add(getNvrNoPublicChannel(item));

                }
                tempList.addAll(noPublicChannel);
                getPlayToken(Collections.unmodifiableList(tempList));
                return;
            }
        }
        hideViewStubLoading();

        // Clears noPublicChannel and deviceIdList and rebuilds them from this status response.
        refreshDeviceStatus(iStoreCamera);
        L.i("hb-4", "通道刷新成功");


        if (noPublicChannel != null && noPublicChannel.size() > 0) {
            L.i("hb-4", "添加nvr公开通道");
            // The placeholders are added to mDeviceChannelList itself, so a later pass that reads
            // this list will include them.
            mDeviceChannelList.addAll(noPublicChannel);
        } else {
            L.i("hb-4", "noPublicChannel==null ");
        }
        if (mDeviceChannelList != null && mDeviceChannelList.size() > 0 && getActivity() != null) {
            getPlayToken(Collections.unmodifiableList(mDeviceChannelList));
        }

    }

    /**
     * When the status request fails, the channel rows already loaded are still shown.
     */
    @Override
    public void onStoreCameraFailed(VolleyEntity responseError) {
        hideViewStubLoading();
        if (mDeviceChannelList != null && mDeviceChannelList.size() > 0 && getActivity() != null) {
            getPlayToken(Collections.unmodifiableList(mDeviceChannelList));
        }
    }

    public void onEventMainThread(RefreshMyDeviceBean bean) {
    }

}
