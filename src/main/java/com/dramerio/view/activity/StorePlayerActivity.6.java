package com.dramerio.view.activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.frame.lib.log.L;
import com.dramerio.BasePlayerActivity;
import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.base.AudioSourceFrom;
import com.dramerio.play.base.ScaleSurfaceView;
import com.dramerio.play.support.DateUtils;
import com.dramerio.uikit.StorePlayerTime;
import com.dramerio.uikit.UluSeekTimeBar;
import com.dramerio.view.fragment.PlayerLandscapeFragment;
import com.dramerio.view.view.MyCustViewPager;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Store playback screen: audio-track lookup, seek-bar progress, title and
 * search bar setup, playback surface gestures and PTZ step calculation.
 */
public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {
    public static String TAG = "_fanlin StorePlayerActivity";
    private IStoreChannel mIStoreChannel;
    private boolean mIsSeekingTime;
    private boolean mGetStorePermission;
    private boolean mCurrentStoreHasHTPermisson;
    public boolean mIsSupportExchangeCamera = false;
    public boolean mPTZPermission = false;
    public boolean mZoomPermission = false;
    private boolean mIsPTZControlIng = false;
    private boolean mIsPTZMode;
    private RecyclerView mPopAudioRv;
    private RecyclerView mLandPopAudioRv;
    private boolean mGetAudioData = false;
    private boolean mHaveAudioDevice;
    private List<AudioVideoEntiry.AudioVideoItem> mAudioVideoItems = new ArrayList<>();
    private String mChooseAudioDevice;
    private SeekAudioEntity mCurrentAudioEntity;
    private SeekAudioEntity mNextAudioEntity;
    private long updateAudioIndex = 0L;
    private int mSurfaceV;
    private int mSurfaceH;

    private List<String> getPhoneList(String[] phoneCodes) {
        List<String> list = new ArrayList<>();
        // A null or empty array gives an empty, modifiable list.
        if(null != phoneCodes && phoneCodes.length > 0) Collections.addAll(list, phoneCodes);
        return list;
    }

    private void getHasStorePermission() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("widget_id", "1000115");
        nameValueUtils.put("type", "just_id");

        StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity result) {
                // The current store has audio permission only if its trimmed id appears in the
                // returned list; an empty id on either side never matches.
                if(null != result && null != result.data && null != result.data.items && result.data.items.size() > 0) {
                    Iterator<GroupStoreAllEntity.Data> iterator = result.data.items.iterator();
                    while(iterator.hasNext()) {
                        GroupStoreAllEntity.Data permissionData = iterator.next();
                        if(!TextUtils.isEmpty(permissionData.store_id)
                                && !TextUtils.isEmpty(mIStoreChannel.getStoreId())
                                && permissionData.store_id.trim().equals(mIStoreChannel.getStoreId().trim())) {
                            mCurrentStoreHasHTPermisson = true;
                            break;
                        }
                    }
                }

                // Mark the permission query as done even when no store matched, so
                // requestAudioVideoListData does not query again and goes straight to the cached
                // result.
                mGetStorePermission = true;

                if(mCurrentStoreHasHTPermisson) {
                    requestAudioVideoListDataInter();
                }
            }


            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure the store is treated as having no audio permission, and it is not
                // re-queried later.
                mGetStorePermission = true;
                mCurrentStoreHasHTPermisson = false;
            }
        });
    }

    public boolean getHaveAudioDevice() {
        return mHaveAudioDevice;
    }

    private void resetPTZDirectionVisibility() {
        mIsPTZMode = false;
        updatePTZDirectionVisibility(View.INVISIBLE);
    }

    /**
     * Nothing is requested without an audio device. The first call fetches permission, and that
     * callback loads the list; later calls reuse the cached permission.
     */
    private void requestAudioVideoListData() {
        if(!mHaveAudioDevice) return;
        if(!mGetStorePermission) {
            getHasStorePermission();
        } else {
            if(mCurrentStoreHasHTPermisson) {
                requestAudioVideoListDataInter();
            }
        }
    }

    public long mSecondsDate;
    public long mSecondsTime = DateUtils.UTC2Hms(Calendar.getInstance());
    private boolean mCustYmdhmd = false;

    private void requestAudioVideoListDataInter() {
        // The old list is cleared and the current audio reset before the request, so stale
        // segments are not used while the new day's list is loading.
        if(null != mAudioVideoItems) mAudioVideoItems.clear();

        resetCurrentAudioDataNew(true);

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_time", String.valueOf(mSecondsDate/1000));
        // The window covers the selected day in seconds, ending 2 s before the next midnight.
        // Example: mSecondsDate 1,700,000,000,000 gives start 1,700,000,000 and end 1,700,086,398.
        nameValueUtils.put("end_time", String.valueOf((mSecondsDate-2000+86400000L)/1000));
        nameValueUtils.put("bind_sn", mIStoreChannel.getDeviceSN());
        nameValueUtils.put("channel_id", mIStoreChannel.getChannelID());

        HuitingManager.getInstance().GetAudioVideoList(nameValueUtils, new BaseIF<AudioVideoEntiry>() {
            @Override
            public void onSuccess(AudioVideoEntiry result) {
                mGetAudioData = true;

                // result itself is not null-checked here, only its data and list.
                if(null != result.data && null != result.data.list && result.data.list.size() > 0) {
                    // The list field is replaced by the server's list rather than copied into the
                    // cleared one.
                    mAudioVideoItems = result.data.list;
                    StorePlayerTime.getInstance().addAudioTime(result.data.list);
                    refreshSeekbarUI();
                }
                // This runs whether or not any audio came back, so a pending custom date/time jump
                // can still complete.
                custYmdhmdGoToSeekTime();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Failure also counts as "data received"; otherwise custYmdhmdGoToSeekTime would
                // wait forever for audio that never arrives.
                mGetAudioData = true;
                StorePlayerTime.getInstance().clearAudioTime();
                custYmdhmdGoToSeekTime();
                refreshSeekbarUI();
            }
        });
    }

    private void refreshSeekbarUI() {
        mSeekViewTimeBar.invalidate();
        if(mLandscapeFragment.getSeekBarIsNotNull()) {
            mLandscapeFragment.getSeekBar().invalidate();
        }
    }

    /**
     * Jumps to mSecondsTime only after a custom date/time was chosen and every pending query has
     * finished: history plus, when the store has audio permission, the audio list. The first
     * caller to see everything done resets the query status, so the seek happens once.
     */
    private void custYmdhmdGoToSeekTime() {
        if(!mCustYmdhmd) return;
        if(mCurrentStoreHasHTPermisson) {
            if(mGetAudioData && getAllHistoryFinish()) {
                resetQueryHistoryStatus();
                hideViewStubLoading();
                seekBarResult(mSecondsTime);
            }
        } else {
            if(getAllHistoryFinish()) {
                resetQueryHistoryStatus();
                hideViewStubLoading();
                seekBarResult(mSecondsTime);
            }
        }
    }

    private void updateAudioListStatus() {
        if(!mHaveAudioDevice) return;
    }

    private void updateAudioProcess(int playSeconds) {
        // Widen to long before multiplying: seconds times 1000 in int overflows for epoch seconds.
        // Example: 1,700,000,000 s becomes 1,700,000,000,000 ms only when the 1000L operand forces
        // long arithmetic.
        long playTime = playSeconds * 1000L;
        // Offset in milliseconds from the start of the selected day (mSecondsDate); the seek bars
        // are positioned by this offset, not by absolute time.
        long offset = playTime - mSecondsDate;
        // Counter only feeds the every-third-update throttle below; it is never reset here, so the
        // phase carries across segments.
        updateAudioIndex++;
        Log.d(TAG, "updateAudioProcess:" + playTime + ", " + offset);
        // playback has run past the end of the selected day
        if(offset >= 86400000L) {
            if(null != mUluPlayerView && mUluPlayerView.isPlaying()) {
                mUluPlayerView.stop();
            }
        }
        // move the seek bar on every third update, and not while the user is seeking
        if(!mIsSeekingTime && updateAudioIndex % 3 == 0 && DateUtils.equalSameDay(playTime, mSecondsDate)) {
            if(mIsLandscape) {
                if(mLandscapeFragment.getSeekBarIsNotNull()) {
                    mLandscapeFragment.getSeekBar().moveTimeToPoint(offset);
                }
            } else {
                mSeekViewTimeBar.moveTimeToPoint(offset);
            }
        }
    }

    private void addNextAudioUrl() {
        // Nothing is chained until a current segment exists. The segment queued on the previous
        // call becomes current before the next one is looked up.
        if(null != mCurrentAudioEntity) {
            if(null != mNextAudioEntity) {
                mCurrentAudioEntity = mNextAudioEntity;
            }
            SeekAudioEntity nextAudioData = StorePlayerTime.getInstance()
                    .getNextAudioData(mCurrentAudioEntity.audio_EndTime + 3000L, mChooseAudioDevice);
            if(null != nextAudioData) {
                AudioSourceFrom from = new AudioSourceFrom();
                from.mMediaType = 0;
                if(nextAudioData.audio_StartTime >= mCurrentAudioEntity.audio_EndTime) {
                    from.mPlayS = (int) ((mSecondsDate + nextAudioData.audio_StartTime) / 1000L);
                    // Seek into the file by how far the usable start lies past the file's original
                    // start. Example: start 10,000, original 8,000 gives a seek of 2,000 ms.
                    from.mSeekMs = (int) (nextAudioData.audio_StartTime - nextAudioData.originalStartTime);
                    from.mDurMs = (int) (nextAudioData.audio_EndTime - nextAudioData.audio_StartTime);
                } else {
                    // next segment overlaps the current one: continue from the current end
                    from.mPlayS = (int) ((mSecondsDate + mCurrentAudioEntity.audio_EndTime) / 1000L);
                    // Skip the overlapping part already heard. Example: current end 60,000, next
                    // original start 55,000 gives a seek of 5,000 ms, and the duration runs from
                    // 60,000 to the next end.
                    from.mSeekMs = (int) (mCurrentAudioEntity.audio_EndTime - nextAudioData.originalStartTime);
                    from.mDurMs = (int) (nextAudioData.audio_EndTime - mCurrentAudioEntity.audio_EndTime);
                }
                from.mUrl = nextAudioData.url;
                mUluPlayerView.seekToDate_Audio(0, 0, from);
            }
            // Stored even when null, so the next call keeps the current segment instead of
            // advancing.
            mNextAudioEntity = nextAudioData;
        }
    }

    private void initView() {
        mPlayerMainZone = findViewById(R.id.player_v3_main_zone);
        mPlayerBottomZone = findViewById(R.id.player_v3_bottom_zone);

        initTitleLayout();
        bindPlayView();
        initPlayZoneView();
        initFloatPlayView();
        initTradeView();
        initScanView();
        initPlayerControlLayout();
        initTimeSelectorLayout();
        initPTZFragment();
        startCountTimeThread();
        changeSurfaceLandscape(false);
        changControlLayoutShow(false);

        mPopAudioRv = findViewById(R.id.popAudioRv);
        mLandPopAudioRv = findViewById(R.id.landPopAudioRv);
    }

    public RelativeLayout mTradeRlSearch;
    private ClearEditText mTradeCledtSearch;
    private TextView mTradeTxtSeachCancel;
    private boolean mIsLandscape = false;
    public PlayerLandscapeFragment mLandscapeFragment;
    public UluSeekTimeBar mSeekViewTimeBar;
    public UluPlayerView mUluPlayerView;

    private RelativeLayout mPlayerMainZone;
    private FrameLayout mPlayerBottomZone;
    private RelativeLayout mPlayerTopZone;
    private RelativeLayout mSurfaceLayout;
    private View mTitleViewBar;
    private ImageView mTitleImgCenter;
    private TextView mTitleTxtCenter;
    private TextView mTitleTxtLeft;
    private TextView mTitleTxtRight;

    private LinearLayout mTitleFullViewBar;
    private ImageView mTitleFullTxtLeft;
    private TextView mTitleFullTxtCenter;
    private MyCustViewPager mTitleViewPager;
    private List<String> mPhoneList = new ArrayList<>();

    private void initTitleLayout() {
        mPlayerTopZone = findViewById(R.id.player_v3_top_zone);

        ViewStub mTitleViewStub = findViewById(R.id.c4player_viewstub_player_titlebar);
        // A ViewStub can be inflated only once; calling this method twice would fail here.
        mTitleViewBar = mTitleViewStub.inflate();

        mTitleImgCenter = mTitleViewBar.findViewById(R.id.img_viewstub_titlebar_title);
        mTitleTxtCenter = mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_title);
        mTitleTxtCenter.setText("");

        mTitleTxtLeft = mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_left);
        mTitleTxtRight = mTitleViewBar.findViewById(R.id.tv_viewstub_titlebar_right);
        mTitleTxtRight.setText("");
        mTitleTxtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityFinish();
            }
        });
        mTitleTxtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallPhonePopupWindow(getWindow().getDecorView(), mPhoneList);
            }
        });
        updateCallButtonBackground(false);

        if(OtherConfigUtils.getInstance().isAnyan(mContext)) {
            mTitleTxtRight.setVisibility(View.GONE);
        }

        initVideoShare();

        // The full-screen title is looked up only on the first call. The title view pager has
        // scrolling turned off.
        if(null == mTitleFullViewBar) {
            mTitleFullViewBar =  findViewById(R.id.c4player_full_play_layout_title);
            mTitleFullTxtCenter = findViewById(R.id.playcontroltitle_name);
            mTitleFullTxtLeft = findViewById(R.id.playcontroltitle_back);
            mTitleFullTxtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLandscape();
                }
            });
            mPlayerTopZone.setVisibility(View.VISIBLE);

            mTitleViewPager = findViewById(R.id.title_vp);
            mTitleViewPager.setScanScroll(false);
        }
    }

    private void initTradeSearchLayout() {
        mTradeRlSearch = findViewById(R.id.c4player_store_player_rl_seach_trade);

        mTradeCledtSearch = findViewById(R.id.c4player_store_player_seach_trade);
        mTradeCledtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the IME search action or on Enter from a hardware key; event is
                // null for pure IME actions. The keyboard and the search bar are hidden
                // afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    L.d(TAG, "准备查询订单：" + v.getText().toString());
                    requestPosQueryTradeByNum(v.getText().toString());
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    mTradeRlSearch.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        mTradeTxtSeachCancel = findViewById(R.id.c4player_store_player_txt_seach_trade_cancel);
        mTradeTxtSeachCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTradeRlSearch.setVisibility(View.GONE);
                mTradeCledtSearch.setText("");
            }
        });

        mTradeRlSearch.setVisibility(View.GONE);
    }

    private void bindPlayView() {
        mSurfaceLayout = findViewById(R.id.c4player_surfaceLayout);
        // The player view is bound and its gesture listener installed only once, even if this runs
        // again.
        if(null == mUluPlayerView) {
            mUluPlayerView = findViewById(R.id.c4player_surfaceView);
            mUluPlayerView.updateResolution(mContext, mSurfaceV, mSurfaceH, false);
            mUluPlayerView.setOnTouchDownListener(new ScaleSurfaceView.OnGestureListener() {
                @Override
                public void onSingleTapConfirmed() {
                    // While PTZ controls are shown, a single tap does not hide the control view.
                    if(mIsPTZControlIng) {
                        L.d("fanlin", "取消播放页面单击事件，PTZ界面存在不隐藏");
                    } else {
                        hideControlView();
                    }
                }

                @Override
                public void onFling(ScaleSurfaceView.FlingDirection direction, int vel, boolean isFlingNoLongPress) {
                     // In PTZ mode or landscape a fling steers the camera. A fling not preceded by
                     // a long press is ignored while scaling is checked, so it pans the zoomed
                     // picture instead.
                     if(mIsPTZMode||mIsLandscape) {
                         if(mZoomPermission || mPTZPermission) {
                            if(mLandscapeFragment.getControlScaleIsNotNull()
                                    && mLandscapeFragment.getControlScale().isChecked()
                                    && isFlingNoLongPress) {
                                return;
                            }

                            //手势变换方向
                            switch (direction) {
                                case Left://往左滑,LEFT
                                    queryHttpPTZPermission(0, getCorrectStep(0, vel), true);
                                    break;
                                case Right://往右滑,RIGHT
                                    queryHttpPTZPermission(1, getCorrectStep(1, vel), true);
                                    break;
                                case Up://往上滑,UP
                                    queryHttpPTZPermission(2, getCorrectStep(2, vel), true);
                                    break;
                                case Bottom://往下滑,Bottom
                                    queryHttpPTZPermission(3, getCorrectStep(3, vel), true);
                                    break;
                                default:
                                    break;
                            }
                         }
                     } else if(!isFlingNoLongPress && mIsSupportExchangeCamera) {
                         //手势变化浏览通道
                         switch (direction) {
                             case Left:
                                  nextStoreChannel();
                                 break;
                             case Right:
                                 previousStoreChannel();
                                 break;
                             default:
                                 break;
                         }
                     }
                }

                @Override
                public void onScale(float x, float y, float scaleFactor, int scaleState) {
                    L.d(TAG, "x = " + x + ", y = " + y + ", scale = " + scaleFactor
                            + ", type = " + scaleState + ", mZoomPermission = " + mZoomPermission);
                    if(mIsLandscape) {
                        if(mLandscapeFragment.getControlScaleIsNotNull()
                                && mLandscapeFragment.getControlScale().isChecked()) {
                            // While scaling is checked, only active enlarging (factor at least 1
                            // and Unknown state) changes the window. Coordinates are rounded half
                            // up to whole pixels.
                            if(scaleFactor >= 1.0 && scaleState == ScaleSurfaceView.Unknown) {
                                mUluPlayerView.setWindowScale(mContext,
                                        new BigDecimal(x).setScale(0, BigDecimal.ROUND_HALF_UP).intValue(),
                                        new BigDecimal(y).setScale(0, BigDecimal.ROUND_HALF_UP).intValue(),
                                        scaleFactor);
                            }
                        } else {
                            // Without scale mode, pinch gestures become camera zoom commands (4
                            // in, 5 out), and only with zoom permission.
                            if(mZoomPermission) {
                                if(scaleState == ScaleSurfaceView.ZoomIn) {
                                    queryHttpPTZPermission(4, true);
                                } else if(scaleState == ScaleSurfaceView.ZoomOut) {
                                    queryHttpPTZPermission(5, true);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Horizontal flings are measured against a third of the screen width and vertical ones against
     * a third of the height. An unknown operation gives 0.
     */
    private int getCorrectStep(int operationType, int step) {
        int correctStep = 0;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int maxSlideScreenWidth = screenWidth / 3;
        int maxSlideScreenHeight = screenHeight / 3;

        switch (operationType) {
            case 0://左移
            case 1://右移
                correctStep = getCorrectInnerStep(maxSlideScreenWidth, step);
                break;
            case 2://上移
            case 3://下移
                correctStep = getCorrectInnerStep(maxSlideScreenHeight, step);
                break;
            default:break;
        }
        return correctStep;
    }

    // longer flings give larger steps (5, 4, 3); the threshold halves on each level, 0 if below all
    private int getCorrectInnerStep(int slideScreen, int step) {
        int correctStep = 0;
        for(int stepLevel = 5; stepLevel > 2; stepLevel--) {
            if(step > slideScreen) {
                correctStep = stepLevel;
                break;
            }
            slideScreen = slideScreen/2;
        }
        return correctStep;
    }

}
