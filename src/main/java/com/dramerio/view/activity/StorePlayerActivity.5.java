package com.dramerio.view.activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.dialog.PlayerTimesSquareDialog;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosMachineBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPager;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.model.view.CustSpaceItemDecoration;
import com.dramerio.model.view.SpaceItemDecoration;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.struct.UluPlayerConfiguration;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.view.adapter.HTPlayerAudioAdapter;
import com.dramerio.view.adapter.StorePlayerTitleAdapter;
import com.dramerio.view.fragment.FragmentType;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.view.MyCustViewPager;
import com.dramerio.view.view.popup.PlayerCallManagerPopupWindow;
import com.dramerio.view.view.popup.PlayerCameraSwitchPopupWindowV2;
import com.dramerio.view.view.popup.PlayerHistorySelectorPopupWindow;
import com.dramerio.view.view.popup.PlayerShareVideoPopupWindow;
import java.util.ArrayList;
import java.util.List;

public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_fanlin StorePlayerActivity";

    private CustomViewPager mTradeViewPager;
    public UluPlayerView mUluPlayerView;
    private RelativeLayout mSurfaceLayout;
    private RelativeLayout mPlayerTopZone;
    private FrameLayout mPlayerBottomZone;

    private float VideoWindowWidth;
    private float VideoWindowHeight;
    private PlayerCallManagerPopupWindow mPlayerCallManagerPopupWindow;//呼叫管理按钮 层级列表弹窗

    private boolean mIsDoneGetedUrl = false;//是否已经获取URl

    private boolean mIsUpdateCloudHistory = false;//已经更新了云回放标示
    private boolean mControlTxtSpeedsShow = false;//播放速度显示隐藏标示
    private RecyclerView mPopAudioRv;
    private RecyclerView mLandPopAudioRv;
    private HTPlayerAudioAdapter htLandPlayerAudioAdapter;
    private HTPlayerAudioAdapter htPlayerAudioAdapter;
    private ArrayList<SeekAudioEntity> mHtChooseAudioList = new ArrayList<>();
    private String mChooseAudioDevice;


    public int mPlayType = 1;//标记播放类型：预览、pos叠加、智能热度图、智能过线统计、智能进出店、指示灯、智能留守报警、混合、4通道走廊模式
    public PlayerLandscapeFragment mLandscapeFragment;

    private boolean mLandscapeFragmentIsShow = false;//标记 标题是否显示中
    private boolean mIsLandscape = false;
    private boolean mIsStreamCorridorModel = false;//是否是走廊模式（非上报）
    private boolean mIsDeviceReportCorridorModel = false;//是否是走廊模式（设备上报）
    private ImageView mPlayZoneFloatPlay;
    private boolean mBackground = false;
    private boolean mIsStopStream = false;
    private RelativeLayout mControlLayout;
    private PlayerTimesSquareDialog mDateSquareDialog;
    private CustomDialogNotice mCustomDialogNotice;
    private Button mControlBtnOriginalRatio;
    public CountTimeThread mCountTimeThread;
    public CountTimeThread mCountTimeOriginalRatioThread;
    private TextView mPlayZoneTxtPlayTime;
    private ImageView mTradeImgvNewTag;
    private PlayerShareVideoPopupWindow mShareVideoPopupWindow;
    private MyCustViewPager mTitleViewPager;
    private StorePlayerTitleAdapter storePlayerTitleAdapter;
    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();
    public boolean mIsChangeDCInFullScreen = false;//全屏按钮和滑动切换设备通道
    private boolean mIsSupportStoreLimit = false;//是否支持店铺权限控制
    private boolean mIsSwitchDevice = false;
    public boolean mPresetAndWatchPermission;
    private boolean mHideTrade;
    private ViewPagerScroller mViewPagerScroller;
    private boolean mIsGetHistory = false;//是否已经获取历史交易数据了
    private boolean mHaveAudioDevice = false;

    private PlayerCameraSwitchPopupWindowV2 mCameraSwitchPopup;

    private int mSurfaceV;
    private int mSurfaceH;
    private int mSurfaceMoveMaxHeight;

    private List<PosMachineBindEntity.Device> mPosBindDevices;
    private List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevices;
    public List<PosOverlayBindEntity.Bindings> mPosOverlayBindDevicesAll;
    private List<PosTrade> mTradeLists;

    private List<DeviceChannelList.DeviceChannelItem> mAllDeviceChannelList = new ArrayList<>();
    private FragmentType mActionFragmentType = FragmentType.Player_Default;
    private Drawable mDrawableRecordTimeIconRed;
    private Drawable mDrawableRecordTimeIconTransparent;

    boolean mShouldRunPlaybackFunc = false;
    private List<String> mSupportRateList = null;

    private void changeSurfaceLandscapeHidePopupWindow() {
        if (mDateSquareDialog != null && mDateSquareDialog.isShowing()) {
            mDateSquareDialog.dismiss();
        }
        if (mCustomDialogNotice != null && mCustomDialogNotice.isShowing()) {
            mCustomDialogNotice.dismiss();
        }
        PlayerHistorySelectorPopupWindow.getInstance().popupWindowClose();
        if (null != mShareVideoPopupWindow) {
            mShareVideoPopupWindow.hidePopupWindow();
        }
        if (null != mPlayerCallManagerPopupWindow) {
            mPlayerCallManagerPopupWindow.hidePopupWindow();
        }
    }

    private boolean IsCorridorModel() {

        // Corridor mode needs both play type 7 and one of the two corridor flags. Type 7 alone is
        // not enough, and a corridor flag under any other play type does not count.
        return mPlayType == 7 && (mIsDeviceReportCorridorModel || mIsStreamCorridorModel);
    }

    /**
     * 切换横竖屏
     */
    public void changeLandscape() {
        // Pending message 48 is dropped and the play time label is hidden before switching, so a
        // queued update cannot re-show the label in the new layout.
        if (mDelayHandler.hasMessages(48)) {
            mDelayHandler.removeMessages(48);
        }
        if (mPlayZoneTxtPlayTime != null)
            mPlayZoneTxtPlayTime.setVisibility(View.GONE);

        // In corridor mode the orientation is locked and the layout is switched by hand, without
        // waiting for a configuration change. The fullscreen window flag and the player ratio are
        // toggled together, so isFullScreen() stays in step with mIsLandscape.
        if (IsCorridorModel()) {//走廊模式   竖屏不支持切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            if (mIsLandscape) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(false);
                mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
            } else {
                mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(true);
            }


        } else {

            if (mIsLandscape) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                changeSurfaceLandscape(false);
                // If the device is still not portrait, the switch back happens by requesting
                // portrait. The layout is already restored above, so this only reaches the system
                // orientation. If it is already portrait, the requested orientation is reset
                // instead.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    L.i(TAG, "ChangeLandscape-> 竖屏 ");
                } else {
                    resetOrientation();
                }
                resetOriginalRatioStatus();
            } else {
                // The stream corridor flag alone, without play type 7, still keeps the orientation
                // locked. It enters the landscape layout directly, without asking for rotation.
                if (mIsStreamCorridorModel) {//走廊模式（非上报）不能切换为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
                    changeSurfaceLandscape(true);

                } else {
                    // Outside corridor mode, the landscape layout is not applied here. It is left
                    // to the orientation change this request triggers.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    L.i(TAG, "ChangeLandscape-> 横屏 ");
                }
            }
        }


    }

    private void resetOriginalRatioStatus() {
        // Original ratio value "1" selects adaptive ratio, and anything else falls back to full
        // screen. The button label is set to match the chosen mode.
        if ("1".equals(getOriginalRatioValue())) {
            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.Adaption);
            mControlBtnOriginalRatio.setText(getString(R.string.c4player_btn_control_original_ratio));
        } else {
            mControlBtnOriginalRatio.setText(getString(R.string.c4player_btn_control_full_screen));
            mUluPlayerView.setRatio(UluPlayerConfiguration.Ratio.FullScreen);
        }
    }

    /**
     * 设置数字缩放
     *
     * @param isDisable 是否不支持
     */
    public void setDigitalScale(boolean isDisable) {
        if (mUluPlayerView != null) mUluPlayerView.setFscale(!isDisable);
    }

    /**
     * 重置当前缩放参数为默认值
     */
    public void resetSurfaceScaleSize() {
        if (mUluPlayerView != null) {
            // Scale 1 at offset 0,0 is the unzoomed view. The scale config is reset after it, so
            // stored zoom state cannot reapply an old scale.
            mUluPlayerView.setWindowScale(mContext, 0, 0, 1F);
            mUluPlayerView.resetScaleConfig();
        }
    }

    /**
     * 当前播放器是否是全屏状态
     */
    public boolean isFullScreen() {
        // Fullscreen is read from the window flag only, which changeLandscape sets and clears, not
        // from mIsLandscape.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private void changeSurfaceLandscape(boolean isLandscape) {
        // The state is stored first because initPlayerZoneSize, landscape() and the later checks
        // all read mIsLandscape.
        mIsLandscape = isLandscape;
        initPlayerZoneSize(mIsLandscape);
        // Leaving landscape returns digital zoom to scale 1 at offset 0,0, so a zoomed picture
        // does not carry over into the small portrait surface.
        if (!mIsLandscape) {
            mUluPlayerView.setWindowScale(mContext, 0, 0, 1F);
            mUluPlayerView.resetScaleConfig();
        }
        changeSurfaceLandscapeHidePopupWindow();
        landscape(mIsLandscape);
        if (isLandscape) {
            if (mPlayType == 7) {//4通道走廊模式 显示：截图 录屏 码流类型 预览后端对讲
                if (IsCorridorModel()) {//走廊模式可以横竖屏切换
                    // Only play type 7 in corridor mode moves the right-side buttons. Play type 7
                    // without a corridor flag leaves them as they are.
                    mLandscapeFragment.updateRightBtnPosition();
                }

            } else if (mIsStreamCorridorModel) {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏 不显示预览后端对讲
                    mLandscapeFragment.resetRightBtnPosition();
                } else {//竖屏走廊模式显示：截图 录屏 码流 预览后端对讲

                    mLandscapeFragment.updateRightBtnPositionShowTitleSwitch();
                }
            } else {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏 不显示预览后端对讲
                    mLandscapeFragment.resetRightBtnPosition();
                }
            }

            //标题隐藏处理
            if (mDelayHandler.hasMessages(48)) {
                mDelayHandler.removeMessages(48);
                mPlayZoneTxtPlayTime.setVisibility(View.GONE);
            }
        }

        // The floating play button shows only in portrait, for play types 3 and 6, and only while
        // the control layout is hidden.
        mPlayZoneFloatPlay.setVisibility(!isLandscape && (mPlayType == 3 || mPlayType == 6) &&
                mControlLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams;
        if (isLandscape) {
            if (mCameraSwitchPopup != null && mCameraSwitchPopup.isShowing()) {
                mCameraSwitchPopup.dismiss();
            }

            mPlayerTopZone.setVisibility(View.GONE);
            mPlayerBottomZone.setVisibility(View.GONE);
            changControlLayoutShow(false);
            layoutParams = new RelativeLayout.LayoutParams(mSurfaceV, mSurfaceH);

            if (mPlayType == 2 && mLandscapeFragment.getRecodeIsNotNull()) {
                mLandscapeFragment.getRecode().setVisibility(View.GONE);
            }

            // For POS overlay play types, or when the new-trade tag is showing, message 24 is
            // scheduled 1.5 s after entering landscape.
            if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) || mTradeImgvNewTag.getVisibility() == View.VISIBLE) {
                // This is always true inside the landscape branch, since mIsLandscape was just set
                // from isLandscape.
                if (mIsLandscape) {
                    changControlLayoutShow(false);
                }
                mDelayHandler.sendEmptyMessageDelayed(24, 1500L);
            }
        } else {
            mPlayerTopZone.setVisibility(View.VISIBLE);
            mPlayerBottomZone.setVisibility(View.VISIBLE);
            layoutParams = new RelativeLayout.LayoutParams(mSurfaceV, mSurfaceH);
            // The trade pager is always hidden when returning to portrait, whatever its state was
            // in landscape.
            mTradeViewPager.setVisibility(View.GONE);

            if (mActionFragmentType == FragmentType.Player_Default) {
                OtherConfigUtils.getInstance();
                OtherConfigUtils.isAnyan(this);
            }
        }
        showLandscapeForScan(mIsLandscape, false);

        // The margins are cleared so the surface fills exactly the mSurfaceV x mSurfaceH box just
        // computed.
        layoutParams.setMargins(0, 0, 0, 0);
        mSurfaceLayout.setLayoutParams(layoutParams);
        // The player is told the height actually visible: outside fullscreen the status bar takes
        // part of the window, so it is subtracted from the surface height before updateResolution.
        int scaleSurfaceH = mSurfaceH;
        if (!isFullScreen()) {
            scaleSurfaceH -= getStatusBarHeight();
        }

        mUluPlayerView.updateResolution(mContext, mSurfaceV, scaleSurfaceH, true);

        refreshDateTimeLayout();

    }


    /**
     * 设置横屏标题显示
     *
     * @param isShow
     */
    public void landscape(boolean isShow) {

        // The fragment is created and added lazily on first use. Show and hide go in the same
        // transaction, so the first call both adds and shows or hides it.
        this.mLandscapeFragmentIsShow = isShow;
        FragmentTransaction mft = getSupportFragmentManager().beginTransaction();
        if (mLandscapeFragment == null) {
            mLandscapeFragment = new PlayerLandscapeFragment();
            mft.add(R.id.c4player_frame_landscape, mLandscapeFragment);
        }
        if (isShow) {//显示 横屏界面
            findViewById(R.id.c4player_frame_landscape_rly).setVisibility(View.VISIBLE);
            mLandscapeFragment.updateSwitchCamera();
            mft.show(mLandscapeFragment);
            // Both countdown threads restart whenever the landscape controls appear, so the
            // auto-hide timers count from this moment.
            mCountTimeThread.reset();
            mCountTimeOriginalRatioThread.reset();
            if (mControlTxtSpeedsShow) {
                // This null check never fails, because the fragment was created above if it was
                // missing.
                if (mLandscapeFragment != null) {
                    mLandscapeFragment.updateSpeedVisibility(true);
                }
            } else {
                if (mLandscapeFragment != null) {
                    mLandscapeFragment.updateSpeedVisibility(false);
                }
            }
        } else {//隐藏 横屏界面
            findViewById(R.id.c4player_frame_landscape_rly).setVisibility(View.GONE);
            mft.hide(mLandscapeFragment);
        }

        updatePlayZonePTZShow();
        // The commit is skipped while finishing. The state-loss variant lets this run after
        // onSaveInstanceState, for example during rotation, without throwing.
        if (!isFinishing()) mft.commitAllowingStateLoss();
    }

    private void initPlayerZoneSize(boolean isLandscape) {

        DisplayMetrics dm = new DisplayMetrics();
        // The current display metrics are read on every switch. In landscape the width and height
        // are already swapped, so they are used as they are.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        L.i(TAG, "changeSurfaceLandscape-> Screen Size:" + dm.widthPixels + "*" + dm.heightPixels);
        if (isLandscape) {
            mSurfaceV = dm.widthPixels;
            mSurfaceH = dm.heightPixels;

        } else {
            mSurfaceV = dm.widthPixels;
            // Portrait keeps a 16:9 box from the screen width, e.g. 1080 px wide gives 1080 * 9 /
            // 16 = 607 px high (integer division drops the fraction).
            mSurfaceH = dm.widthPixels * 9 / 16;
            // Two pixels less than the portrait surface height. This is only set in portrait, so a
            // landscape pass keeps the last portrait value.
            mSurfaceMoveMaxHeight = mSurfaceH - 2;
        }
    }

    private void initData() {

        mDrawableRecordTimeIconRed = ContextCompat.getDrawable(mContext, R.drawable.player_v3_record_time_icon);
        mDrawableRecordTimeIconRed.setBounds(0, 0, mDrawableRecordTimeIconRed.getIntrinsicWidth(), mDrawableRecordTimeIconRed.getIntrinsicHeight());
        mDrawableRecordTimeIconTransparent = ContextCompat.getDrawable(mContext, R.drawable.player_v3_record_time_icon_transparent);
        mDrawableRecordTimeIconTransparent.setBounds(0, 0, mDrawableRecordTimeIconTransparent.getIntrinsicWidth(), mDrawableRecordTimeIconTransparent.getIntrinsicHeight());

        mPosBindDevices = new ArrayList<>();
        mPosOverlayBindDevicesAll = new ArrayList<>();
        mPosOverlayBindDevices = new ArrayList<>();
        mTradeLists = new ArrayList<>();
        // The history request starts before the flags below are reset. Any flag it depends on
        // still holds its earlier value at that point.
        requestHistoryFlat(true);

        setHomeListener(new OnHomeKeyDownListener() {
            @Override
            public void OnHomeKeyDown() {
                L.d(TAG, "按了home键、锁屏键、...");
            }
        });
        mIsSupportStoreLimit = false;
        resetPTZDirectionVisibility();
        storePlayerTitleAdapter = new StorePlayerTitleAdapter(this, mStoreChannelList);
        mTitleViewPager.setAdapter(storePlayerTitleAdapter);
        mViewPagerScroller = new ViewPagerScroller(this, new AccelerateDecelerateInterpolator());
        mViewPagerScroller.setScrollDuration(1000);
        mViewPagerScroller.initViewPagerScroll(mTitleViewPager);
        mIsChangeDCInFullScreen = false;
        mIsSwitchDevice = false;
        mPresetAndWatchPermission = false;
        mHideTrade = false;
        mShouldRunPlaybackFunc = false;
        resetQueryHistoryStatus();
        VideoWindowWidth = 0;
        VideoWindowHeight = 0;
        mBackground = false;
        mIsStopStream = false;
        mIsDoneGetedUrl = false;
        mIsUpdateCloudHistory = false;
        mSupportRateList = null;
        mControlTxtSpeedsShow = false;
        mIsGetHistory = false;
        // mHaveAudioDevice stays false until the permission callback delivers its result.
        CPermissionManager.getInstance().checkUserWidget("1000115", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean isContains) {
                mHaveAudioDevice = isContains;
            }
        });
        initHtAudio();
        // The extra replaces the channel list only when it is non-empty. A missing or empty extra
        // keeps the current contents.
        List<DeviceChannelList.DeviceChannelItem> allChannel = (List<DeviceChannelList.DeviceChannelItem>) getIntent().getSerializableExtra("alldevices");
        if (allChannel != null && allChannel.size() > 0) {
            mAllDeviceChannelList.clear();
            mAllDeviceChannelList.addAll(allChannel);
        }
    }

    private void initHtAudio() {
        htPlayerAudioAdapter = new HTPlayerAudioAdapter(mContext, mHtChooseAudioList, mChooseAudioDevice);
        mPopAudioRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPopAudioRv.setAdapter(htPlayerAudioAdapter);
        mPopAudioRv.addItemDecoration(new SpaceItemDecoration(DPUtils.dp2px(mContext, 8), 0));
        // Both adapters share mHtChooseAudioList, so the portrait and landscape lists show the
        // same entries. A pick on either side updates the shared chosen device.
        htPlayerAudioAdapter.setCallback(entity -> {
            mChooseAudioDevice = entity.audio_device_sn;
            changeAudioDevice(entity);
        });
        mPopAudioRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On lift or cancel the delayed dismiss starts again, so the popup stays open
                // while the user scrolls it. Returning false leaves the touch to the RecyclerView
                // for scrolling and clicks.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startDelayDismiss();
                }
                return false;
            }
        });
        // Both audio lists start hidden.
        mPopAudioRv.setVisibility(View.GONE);
        htLandPlayerAudioAdapter = new HTPlayerAudioAdapter(mContext, mHtChooseAudioList, mChooseAudioDevice);
        mLandPopAudioRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLandPopAudioRv.setAdapter(htLandPlayerAudioAdapter);
        mLandPopAudioRv.addItemDecoration(new CustSpaceItemDecoration(DPUtils.dp2px(mContext, 8), 0, false));
        htLandPlayerAudioAdapter.setCallback(entity -> {
            mChooseAudioDevice = entity.audio_device_sn;
            changeAudioDevice(entity);
        });
        mLandPopAudioRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startDelayDismiss();
                }
                return false;
            }
        });
        mLandPopAudioRv.setVisibility(View.GONE);
    }

}
