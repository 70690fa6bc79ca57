package com.dramerio.view.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import com.frame.lib.log.L;
import com.frame.lib.utils.cla.CountDown;
import com.frame.lib.utils.cla.CountDownCallBack;
import com.dramerio.BasePlayerActivity;
import com.dramerio.evaluation.fragment.KpStartFreeNewFrament;
import com.dramerio.evaluation.utils.KPStartShotPicIF;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.viewpager.CustomScanViewPager;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPager;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.uikit.CustomCheckBox;
import com.dramerio.uikit.StorePlayDateView;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.fragment.FragmentType;
import com.dramerio.view.fragment.PlayerDefaultFragment;
import com.dramerio.view.fragment.PlayerHumanoidFragment;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.fragment.PlayerPTZFragment;
import com.dramerio.view.fragment.PlayerPosOverlayFragment;
import com.dramerio.view.fragment.ShopDetailFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 门店播放器
 */
public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_fanlin StorePlayerActivity";

    private KpStartFreeNewFrament mActionAppraisalsFragment;
    private BaseFragment mActionBaseFragment;
    private PlayerDefaultFragment mActionDefaultFragment;
    private PlayerHumanoidFragment mActionHumanoidFragment;
    private PlayerPosOverlayFragment mActionPosOverlayFragment;
    public PlayerLandscapeFragment mLandscapeFragment;
    public PlayerPTZFragment mActionPTZFragment;
    private ShopDetailFragment shopDetailFragment;

    public CustomCheckBox mActionTbtnRecode = new CustomCheckBox();                            // 录像
    private RelativeLayout mSurfaceLayout;                                                    // 播放界面容器
    public UluPlayerView mUluPlayerView;                                                        // 播放界面
    private RelativeLayout mControlLayout;                                                    // UI管理面板
    private TextView mTitleTxtRight;                                                        // 选择器
    private TextView mTitleTxtShare;                                                        // pos悬浮：分享
    private Button mControlBtnRate;                                                            // 功能跳转(码率选择)
    private TextView mControlTxtSpeeds;                                                        // 码率显示
    private StorePlayDateView mSeekViewDateBar;                                             // 录像日期
    private ImageView mSeekBtnDateSquare;                                                    // 录像日期展开/收起
    private Button mSeekBtnAllHistory;                                                        // 全部历史
    private Button mSeekBtnReal;                                                            // 实时
    public UluSeekTimeBar mSeekViewTimeBar;                                                // 录像播放时间

    public boolean mIsPlaying = false;                                                        // 是否播放
    private boolean mCouldRecording = false;                                                // 是否可以录像
    public int mPlayType = 1;                                                                // 播放类型 -- 每个播放界面对应
    public boolean mIsVirtual;                                                                // 虚拟数据界面

    public long mSecondsDate;                                                                // 选择时间的0点值
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());                    // 选择时间的(时分秒)值
    public CountTimeThread mCountTimeThread;                                                // 时间线程(录像)
    public CountTimeThread mCountTimeOriginalRatioThread;                                    // 时间线程(直播)
    private CountTimeThread mCountTimeThread_Scan;                                            // 店铺扫描

    private boolean mIsRealPlay = true;                                                        // 是否实时播放
    private AnimationDrawable mPlayZonePTZAnimTop;                                            // PTZ控制方向
    private AnimationDrawable mPlayZonePTZAnimLeft;                                            // PTZ控制方向
    private AnimationDrawable mPlayZonePTZAnimRight;                                        // PTZ控制方向
    private AnimationDrawable mPlayZonePTZAnimBottom;                                        // PTZ控制方向
    private ImageView mPlayZonePTZArrowTop;                                                    // PTZ方向箭头
    private ImageView mPlayZonePTZArrowLeft;                                                // PTZ方向箭头
    private ImageView mPlayZonePTZArrowRight;                                                // PTZ方向箭头
    private ImageView mPlayZonePTZArrowBottom;                                                // PTZ方向箭头
    private FragmentType mActionFragmentType = FragmentType.Player_Default;                    // 当前Fragment类型

    private boolean mLandscapeFragmentIsShow = false;                                        // 横屏状态
    private boolean mIsLandscape = false;                                                    // 横屏状态
    private boolean mIsShowDirection = false;                                                 // 是否是方向选择显示状态

    private boolean mIsPosOverlay = false;                                                    // 当前播放(通过小票请求的存储数据)

    private boolean mIsSwitchDevice = false;                                                // 切换设备
    private boolean mIsPTZMode;                                                                // PTZ是否移动中，能点动(按下)(false)，点动(抬起)(true)
    private LinearLayout mPlayZoneLayoutSnap;                                                // 快照
    private CustomScanViewPager mScanViewPager;                                                // 店铺扫描界面
    private CustomViewPager mTradeViewPager;                                                // 小票界面

    private int mPosOverlayTotalTradeCount = 0;                                                // pos小票叠加请求的消费记录总数
    public List<PosTrade> mPosOverlayTradeList = new ArrayList<PosTrade>();                    // pos小票叠加请求的消费记录列表
    public int mShowTradeCount = 0;                                                            // 当前显示交易记录序号，每次加1
    public boolean mIsLoopTrade = false;                                                    // 是否是循环小票的状态
    private CountDown mSnapHideCountDown;                                                    // 快照自动隐藏倒计时
    private PosTrade mTargetPosTrade;                                                        // 当前显示的消费记录
    private TranslateAnimation mTradeAnimNewTag;                                            // 新小票到达图标
    private ImageView mTradeImgvNewTag;                                                        // 新小票到达图标

    private IStoreChannel mIStoreChannel;

    /**
     * Hides the current action fragment and shows, adds or replaces the one for the given type
     * inside container id, then records it as current.
     */
    private void changeActionFragment(int id, FragmentType type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (mActionBaseFragment != null) {
            fragmentTransaction.hide(mActionBaseFragment);
        }

        Bundle bundle = new Bundle();
        switch (type) {
            case Player_Default:                //默认状态
                L.d("fanlin", "Player_Default");
                if (mActionDefaultFragment == null) {
                    mActionDefaultFragment = new PlayerDefaultFragment();
                    fragmentTransaction.add(id, mActionDefaultFragment);
                } else {
                    fragmentTransaction.show(mActionDefaultFragment);
                }
                updateActionFragment(type, mActionDefaultFragment);
                break;
            case PlayerHumanoid_Control:            // 人形识别
                L.d("fanlin", "PlayerHumanoid_Control");
                if (mActionHumanoidFragment == null) {
                    mActionHumanoidFragment = new PlayerHumanoidFragment();
                    fragmentTransaction.add(id, mActionHumanoidFragment);
                } else {
                    fragmentTransaction.show(mActionHumanoidFragment);
                }
                updateActionFragment(type, mActionHumanoidFragment);
                break;
            case PlayerPosOverlay_Control:            // 第三方接入
                L.d("fanlin", "PlayerPosOverlay_Control");
                if (mActionPosOverlayFragment == null) {
                    mActionPosOverlayFragment = new PlayerPosOverlayFragment();
                    // The play type is passed only when the fragment is first created; later
                    // changes to mPlayType do not reach an existing instance.
                    bundle.putInt("play_type", mPlayType);
                    mActionPosOverlayFragment.setArguments(bundle);
                    fragmentTransaction.add(id, mActionPosOverlayFragment);
                } else {
                    fragmentTransaction.show(mActionPosOverlayFragment);
                }
                updateActionFragment(type, mActionPosOverlayFragment);
                break;
            case PlayerAppraisals_Control:
                L.d("fanlin", "PlayerAppraisals_Control");
                // The channel and device ids are written into the activity intent before the
                // appraisal fragment is created or shown, so they are in place when that fragment
                // reads them.
                getIntent().putExtra("channel_id", mIStoreChannel.getChannelID());
                getIntent().putExtra("device_auto_id", mIStoreChannel.getDeviceAutoId());
                if (mActionAppraisalsFragment == null) {
                    mActionAppraisalsFragment = new KpStartFreeNewFrament();
                    setAppraisalsListener();
                    fragmentTransaction.add(id, mActionAppraisalsFragment);
                } else {
                    fragmentTransaction.show(mActionAppraisalsFragment);
                }
                // Store info and the search view are pushed on every switch, not only on creation,
                // so a reused fragment follows the current channel.
                mActionAppraisalsFragment.setStoreInfo(mIStoreChannel.getDeviceAutoId(), mIStoreChannel.getChannelID());
                mActionAppraisalsFragment.setSeachModelView(mTitleTxtRight);
                updateActionFragment(type, mActionAppraisalsFragment);
                break;
            case PlayerPTZ_PTZ:
                L.d("fanlin", "PlayerPTZ_PTZ");
                // A new PTZ fragment is added on every switch to this type, unlike the other types
                // that reuse a cached instance and only show it again.
                mActionPTZFragment = new PlayerPTZFragment();
                bundle.putSerializable("play_fragment_type", type);
                mActionPTZFragment.setArguments(bundle);
                fragmentTransaction.add(id, mActionPTZFragment);
                updateActionFragment(type, mActionPTZFragment);
                break;
            case PlayerScanOverlay:
                // This case drops the previous action fragment entirely instead of hiding it, and
                // swaps in a fresh ShopDetailFragment, so no scan overlay instance is reused
                // between switches.
                fragmentTransaction.remove(mActionBaseFragment);
                shopDetailFragment = new ShopDetailFragment();
                bundle.putInt("play_type", mPlayType);
                shopDetailFragment.setArguments(bundle);
                fragmentTransaction.replace(id, shopDetailFragment);
                updateActionFragment(type, shopDetailFragment);
                break;
            case PlayerPTZ_Multimedia:
                L.d("fanlin", "PlayerPTZ_Multimedia");
                // Only the type is recorded here; mActionBaseFragment keeps pointing at the
                // fragment hidden above, so a later switch hides it again rather than anything
                // new.
                mActionFragmentType = type;
                OtherConfigUtils.getInstance();
                OtherConfigUtils.isAnyan(StorePlayerActivity.this);
                break;
            default:
                break;
        }
        // State loss is allowed so a switch requested after the activity has saved its state still
        // commits instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setAppraisalsListener() {
        mActionAppraisalsFragment.setShotPicIF(new KPStartShotPicIF() {
            @Override
            public Bitmap onShotPic() {
                return getSnap();
            }
        });
    }

    /**
     * Keeps the current type and fragment in step, so the next switch knows which fragment to
     * hide.
     */
    private void updateActionFragment(FragmentType type, BaseFragment BaseFragment) {
        mActionFragmentType = type;
        mActionBaseFragment = BaseFragment;
    }

    private void changControlLayoutShow(boolean isShow) {
        if (isShow) {
            mControlLayoutHandler.sendEmptyMessage(View.VISIBLE);
            // The control layer is brought above the player surface, and layout and redraw are
            // requested so the new z-order is drawn.
            mSurfaceLayout.bringChildToFront(mControlLayout);
            mControlLayout.bringToFront();

            mSurfaceLayout.requestLayout();
            mSurfaceLayout.invalidate();

            // Showing the controls restarts both timer threads, so their countdowns run again from
            // the start.
            mCountTimeThread.reset();
            mCountTimeOriginalRatioThread.reset();
        } else {
            mControlLayoutHandler.sendEmptyMessage(View.GONE);
        }
    }

    /**
     * In landscape this toggles the landscape fragment; in portrait it flips the visibility of the
     * control panel.
     */
    private void changControlLayoutShow() {
        if (mIsLandscape) {
            landscape(!mLandscapeFragmentIsShow);
        } else {
            boolean isShow = mControlLayout.getVisibility() == View.VISIBLE ? false : true;
            changControlLayoutShow(isShow);
        }
    }

    /**
     * Both visible and gone post the same message 22; only a visible scan view also restarts the
     * scan timer. Other values do nothing.
     */
    public void changScanViewShow(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                mDelayHandler.sendEmptyMessage(22);
                mCountTimeThread_Scan.reset();
                break;
            case View.GONE:
                mDelayHandler.sendEmptyMessage(22);
                break;
            default:
                break;
        }
    }


    private void changeSurfaceSize(float width, float height) {
        // Sizes are cut down to whole pixels, and the player view is centred in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mUluPlayerView.setLayoutParams(layoutParams);
    }


    /**
     * Applies only when not under the isAnyan config and when data is virtual. Then it turns off
     * the title, seek, date and record controls, and a touch on the player only toggles the
     * control view.
     */
    private void changeVirtualControl() {
        if (OtherConfigUtils.isAnyan(StorePlayerActivity.this)) {

        } else {
            if (mIsVirtual) {
                mTitleTxtRight.setClickable(false);
                mTitleTxtShare.setClickable(false);

                // The landscape fragment's views may not exist yet, so each is checked before use.
                if (mLandscapeFragment.getRecodeIsNotNull()) {
                    mLandscapeFragment.getRecode().setClickable(false);
                }

                mUluPlayerView.setOnTouchDownListener(null);
                mUluPlayerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideControlView();
                        return false;
                    }
                });
                mSeekBtnReal.setClickable(false);
                mSeekViewDateBar.getGridView().setOnItemClickListener(null);
                mSeekViewDateBar.setClickable(false);
                mSeekBtnDateSquare.setClickable(false);
                mSeekBtnAllHistory.setClickable(false);
                mSeekViewTimeBar.setOnTouchToMoveListener(null);
                mSeekViewTimeBar.setTouchable(false);

                if (mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().setOnTouchToMoveListener(null);
                    mLandscapeFragment.getSeekBar().setTouchable(false);
                }

                mActionTbtnRecode.setClickable(false);
            }
        }
    }

    /*
     * 显示播放界面
     */
    private void changeVideoGLSurfaceView() {
        mUluPlayerView.setVisibility(View.VISIBLE);
    }

    /*
     * 显示一般界面
     */
    private void changeVideoPlayView() {
        mUluPlayerView.setVisibility(View.GONE);
        mControlTxtSpeeds.setText("-- Kb/s");
    }

    /**
     * PTZ方向显示状态
     *
     * @param isShown:显示/隐藏
     * @param ptzType：方向类型 0:左 1:右 2:上 3:下
     */
    public void changePTZDirectionAnim(boolean isShown, int ptzType, boolean isFromPTZ) {
        // Directions 0 to 3 map to left, right, up and down. Any other value shows no arrow and
        // starts no animation.
        if (isShown) {
            AnimationDrawable drawable = null;
            switch (ptzType) {
                case 0:
                    mPlayZonePTZArrowLeft.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimLeft;
                    break;
                case 1:
                    mPlayZonePTZArrowRight.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimRight;
                    break;
                case 2:
                    mPlayZonePTZArrowTop.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimTop;
                    break;
                case 3:
                    mPlayZonePTZArrowBottom.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimBottom;
                    break;
                default:
                    break;
            }
            if (null != drawable) {
                drawable.start();
            }
        } else {
            // Every direction animation is stopped and reset to its first frame, whichever one was
            // running.
            mPlayZonePTZAnimTop.stop();
            mPlayZonePTZAnimLeft.stop();
            mPlayZonePTZAnimRight.stop();
            mPlayZonePTZAnimBottom.stop();

            // 重置PTZ方向显示状态
            mPlayZonePTZAnimTop.selectDrawable(0);
            mPlayZonePTZAnimLeft.selectDrawable(0);
            mPlayZonePTZAnimRight.selectDrawable(0);
            mPlayZonePTZAnimBottom.selectDrawable(0);

            // In portrait the arrows hide only outside PTZ mode. In landscape they hide only when
            // the call comes from PTZ and direction display is off.
            if (!mIsLandscape) {
                if (!mIsPTZMode) {
                    //普通模式，PTZ隐藏
                    updatePTZDirectionVisibility(View.INVISIBLE);
                }
            } else {
                if (isFromPTZ && !mIsShowDirection) {
                    //横屏输入模式
                    updatePTZDirectionVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * PTZ方向显示状态
     *
     * @param isShown:显示/隐藏
     * @param ptzType：方向类型 2:下 3:上
     */
    public void changePTZDirectionAnimChange(boolean isShown, int ptzType, boolean isFromPTZ) {
        if (isShown) {
            AnimationDrawable drawable = null;
            switch (ptzType) {
                case 0:
                    mPlayZonePTZArrowRight.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimRight;
                    break;
                case 1:
                    mPlayZonePTZArrowLeft.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimLeft;
                    break;
                case 2:
                    mPlayZonePTZArrowBottom.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimBottom;
                    break;
                case 3:
                    mPlayZonePTZArrowTop.setVisibility(View.VISIBLE);
                    drawable = mPlayZonePTZAnimTop;
                    break;
                default:
                    break;
            }
            if (null != drawable) {
                drawable.start();
            }
        } else {
            mPlayZonePTZAnimTop.stop();
            mPlayZonePTZAnimLeft.stop();
            mPlayZonePTZAnimRight.stop();
            mPlayZonePTZAnimBottom.stop();

            // 重置PTZ方向显示状态
            mPlayZonePTZAnimTop.selectDrawable(0);
            mPlayZonePTZAnimLeft.selectDrawable(0);
            mPlayZonePTZAnimRight.selectDrawable(0);
            mPlayZonePTZAnimBottom.selectDrawable(0);

            if (!mIsLandscape) {
                updatePTZDirectionVisibility(View.INVISIBLE);
            } else {
                if (isFromPTZ && !mIsShowDirection) {
                    //横屏输入模式
                    updatePTZDirectionVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Clears the playing and recording flags, and lets the rate button be used only for real-time
     * play, greyed out for playback. The landscape rate button follows when it exists.
     */
    public void changePlayPrepare() {
        L.d(TAG, "是否是实时播放:" + mIsRealPlay);
        mIsPlaying = false;
        mCouldRecording = false;
        mControlBtnRate.setClickable(mIsRealPlay);
        if (mIsRealPlay) {
            mControlBtnRate.setTextColor(getResources().getColorStateList(R.color.white));
        } else {
            mControlBtnRate.setTextColor(getResources().getColorStateList(R.color.gray));
        }
        if (mLandscapeFragment.getRateIsNotNull()) {
            mLandscapeFragment.getRate().setClickable(mIsRealPlay);
            if (mIsRealPlay) {
                mLandscapeFragment.getRate().setTextColor(getResources().getColorStateList(R.color.white));
            } else {
                mLandscapeFragment.getRate().setTextColor(getResources().getColorStateList(R.color.gray));
            }
        }
    }


    /**
     * 轮播小票
     */
    public void showPosOverlayTrade() {
        //当前到最后序号，重新开始
        if (mShowTradeCount >= mPosOverlayTotalTradeCount) {
            L.d("fanlin", "最后一个小票播完，重新开始");
            mShowTradeCount = 0;
        }

        // A negative index is clamped to 0 as well, so the list lookup below never reads before
        // the start.
        if (mShowTradeCount < 0) {
            mShowTradeCount = 0;
        }

        if (null != mTargetPosTrade) {
            mActionPosOverlayFragment.showTrade(mTargetPosTrade);
            mIsPosOverlay = true;
            showNewTrade(false, true);

            // Playback starts this many seconds before the trade time, 10 if nothing is stored.
            // For a trade at 14:30:10 and a 10 s lead, playback is aimed at 14:30:00.
            int time = PosShareUtils.getPosDataAboutBackTime(StorePlayerActivity.this, 10);
            L.d("lbin6666", "提前多长时间播放-->time:" + time);
            mSecondsTime = DateUtils.convertoDate(mTargetPosTrade.trade_time) - (time * 1000L);
            // The absolute millisecond time is split into the start of its day and the offset
            // within that day, which is the form mSecondsDate and mSecondsTime hold.
            mSecondsDate = DateUtils.getDay(mSecondsTime);
            mSecondsTime = mSecondsTime - mSecondsDate;
            requestPlayBack();
        } else {
            if (mPosOverlayTotalTradeCount > 0) {
                L.d("fanlin", "当前小票序号：" + mShowTradeCount);
                mActionPosOverlayFragment.showTrade(mPosOverlayTradeList.get(mShowTradeCount));
                mIsPosOverlay = true;
                showNewTrade(false, true);

                int time = PosShareUtils.getPosDataAboutBackTime(StorePlayerActivity.this, 10);
                L.d("lbin6666", "提前多长时间播放-->time:" + time);
                mSecondsTime = DateUtils.convertoDate(mPosOverlayTradeList.get(mShowTradeCount).trade_time) - (time * 1000L);
                mSecondsDate = DateUtils.getDay(mSecondsTime);
                mSecondsTime = mSecondsTime - mSecondsDate;

                // Only when the seek time falls inside recorded history is playback requested;
                // otherwise playback is stopped and the time and date layout is refreshed.
                if (checkSeekTimeIsHasHistory(mSecondsTime)) {
                    // The switch-device flag follows whether something is playing right now,
                    // before the new playback request.
                    if (mIsPlaying) {
                        mIsSwitchDevice = true;
                    } else {
                        mIsSwitchDevice = false;
                    }
                    remindDoubleClick();
                    requestPlayBack();
                } else {

                    updateStartTime();
                    refreshDateTimeLayout();
                    stop();
                    mIsRealPlay = false;
                    mLoadingHandler.sendEmptyMessageDelayed(8, 0);
                    updatePlayZonePTZShow();
                }

            } else {
                // The empty-list message is shown only while the index is still 0, so it appears
                // once rather than on every pass.
                if (mShowTradeCount == 0) {
                    showToast(getString(R.string.view_str_180));
                }
            }
        }
        // Looping mode holds the index on the same trade; otherwise each call moves on by one.
        if (!mIsLoopTrade) {
            mShowTradeCount++;
        }
    }

    /**
     * 移除新小票到达图标浮动
     */
    private void hideNewTradeAnimation() {
        // This gives a 500 ms slide of 250 px to the left; fill-after keeps the icon at the end
        // position.
        mTradeAnimNewTag = new TranslateAnimation(0, -250, 0, 0);
        mTradeAnimNewTag.setDuration(500);
        mTradeAnimNewTag.setFillAfter(true);
        mTradeImgvNewTag.setAnimation(mTradeAnimNewTag);
        mTradeImgvNewTag.setVisibility(View.GONE);
    }


    /**
     * 截图隐藏自动执行
     */
    private void hideSnapAuto() {
        // Any countdown already running is cancelled first, so only the newest one can hide the
        // snapshot.
        if (null != mSnapHideCountDown) {
            mSnapHideCountDown.cancel();
            mSnapHideCountDown = null;
        }
        // This gives a 5 s countdown with 1 s ticks, after which the snapshot panel is hidden.
        mSnapHideCountDown = new CountDown(5 * 1000, 1 * 1000, new CountDownCallBack() {

            @Override
            public void onFinish() {
                mPlayZoneLayoutSnap.setVisibility(View.GONE);
            }
        });
        mSnapHideCountDown.start();
    }

    /*
     * 隐藏操作界面
     */
    private void hideControlView() {
        // In landscape, while the PTZ arrows are visible, a tap changes nothing, so direction
        // control is not interrupted.
        if (mIsLandscape && getPTZDirectionVisibility()) {
            return;
        }
        // Each tap closes only the topmost panel: trades first, then the scan view, and the
        // control panel last.
        if (mTradeViewPager.getVisibility() == View.VISIBLE) {
            mTradeViewPager.setVisibility(View.GONE);
        } else if (mScanViewPager.getVisibility() == View.VISIBLE) {
            mScanViewPager.setVisibility(View.GONE);
        } else {
            changControlLayoutShow();
        }
    }


}
