package com.dramerio.view.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.dramerio.BasePlayerActivity;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenCallback;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.viewpager.CustomScanViewPager;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPager;
import com.dramerio.model.thridpart.view.viewpager.CustomViewPagerAdapter;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.uikit.CountTimeThread;
import com.dramerio.view.adapter.ScanViewAdapter;
import com.dramerio.view.adapter.TradeViewAdapter;
import com.dramerio.view.fragment.FragmentType;
import com.dramerio.view.view.ZoomOutPageTransformer;
import com.dramerio.view.view.popup.PlayerCallManagerPopupWindow;
import com.dramerio.view.view.popup.PlayerShareVideoPopupWindow;
import java.util.ArrayList;
import java.util.List;

//监控回看播放
//核心 负责加载动态的UI
public class StorePlayerActivity extends BasePlayerActivity implements IStoreDeviceTokenCallback {

    public static String TAG = "_jdoe StorePlayerActivity";
    private TextView mPlayZoneTxtRecodeTime;
    private RelativeLayout mPlayerTopZone;

    private LinearLayout mPlayZoneLayoutSnap;
    private ImageView mPlayZoneImgvSnap;
    private TextView mPlayZoneImgvSnapInfo;

    private CustomViewPager mTradeViewPager;
    private CustomScanViewPager mScanViewPager;
    private TranslateAnimation mTradeAnimNewTag;
    private ImageView mTradeImgvNewTag;
    private List<PosTrade> mTradeLists;
    private PosTrade mTargetPosTrade;
    public List<ScanOverlayCommodityListEntity.Item> mScanCommodityList = new ArrayList<ScanOverlayCommodityListEntity.Item>();
    private PlayerCallManagerPopupWindow mPlayerCallManagerPopupWindow;
    private CustomDialogNotice mCustomDialogNotice;
    private PlayerShareVideoPopupWindow mShareVideoPopupWindow;
    private IStoreChannel mIStoreChannel;
    MediaScannerConnection mediaScannerConnection;

    private CountTimeThread mCountTimeThread_Trade,mCountTimeThread_Scan;

    private int mSurfaceV ;
    private int mSurfaceH ;

    public boolean mIsPlaying = false;
    public int mPlayType  =  1 ;
    private boolean mIsLandscape = false;

    private boolean mIsPosOverlay = false; //是否显示POS小票
    private boolean mIsShowRecordTimeIcon = true; //计时器显示状态，隐藏之后切换为显示

    private Drawable mDrawableRecordTimeIconRed,mDrawableRecordTimeIconTransparent; //计时器标签动画

    private ImageView mPlayZoneImgvDefaultPic;

    public List<PosTrade> mPosOverlayTradeList = new ArrayList<>();
    public int mShowTradeCount = 0;
    public boolean mIsLoopTrade = false;

    private void showShareVideoPopupWindow() {
        // A true result from the permission query stops the popup from being shown.
        if (queryPhoneCameraPermission()) {
            return;
        }
        if (mIsPlaying) {
            if (mShareVideoPopupWindow == null) {
                mShareVideoPopupWindow = new PlayerShareVideoPopupWindow(this);
            }
            mShareVideoPopupWindow.setDevice_auto_id(mIStoreChannel.getDeviceAutoId());
            mShareVideoPopupWindow.setChannel_id(mIStoreChannel.getChannelID());
            mShareVideoPopupWindow.setAlias(mIStoreChannel.getAlias());
            mShareVideoPopupWindow.addCallback(new PlayerShareVideoPopupWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(int hospitalId, int deptId, int doctorId) {

                }
            });
            // The popup is positioned using the surface height.
            mShareVideoPopupWindow.showPopupWindow(mSurfaceH);
        } else {
            // Sharing needs a playing stream; otherwise a toast is shown.
            showToast(R.string.info_store_player_share);
        }
    }

    private void showCallPhonePopupWindow(View anchor, List<String> phoneList){
        if (queryPhoneCameraPermission()) {
            return;
        }
        // A null or empty phone list shows a notice dialog instead of the call popup.
        if (phoneList == null || phoneList.size() == 0) {
            mCustomDialogNotice = new CustomDialogNotice(mContext);
            mCustomDialogNotice.setMessage(getString(R.string.player_view_54));
            mCustomDialogNotice.setTitle(getString(R.string.player_view_55));
            mCustomDialogNotice.setOnRightClickListener(getString(R.string.player_view_20), new CustomDialogNotice.OnRightClickListener() {
                @Override
                public void onClick() {
                    mCustomDialogNotice.dismiss();
                }
            });
            mCustomDialogNotice.show();
            return;
        }
        mPlayerCallManagerPopupWindow = new PlayerCallManagerPopupWindow(mContext,phoneList);
        mPlayerCallManagerPopupWindow.setOnItemClickListener(new PlayerCallManagerPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String number) {
                showCallPhoneActivity(number);
            }
        });
        mPlayerCallManagerPopupWindow.showPopupWindow();
    }

    private void showCallPhoneActivity(String number) {
        // A blank number is refused with a toast before any dial intent is built.
        if (number == null || number.trim().length() == 0) {
            showToast(R.string.store_detail_phone_error);
            return; //号码错误，不给跳转
        }
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    private void showSnap(Bitmap bitmap, Intent intent) {
        // intent is dereferenced here, so the later null check can never be reached with a null
        // intent.
        if (intent.getBooleanExtra("player_snap_form_record", false)) {
            mPlayZoneImgvSnapInfo.setText(R.string.player_view_17);
        } else {
            mPlayZoneImgvSnapInfo.setText(R.string.player_view_18);
        }
        mPlayZoneImgvSnap.setImageBitmap(bitmap);

        mPlayZoneLayoutSnap.setVisibility(View.VISIBLE);
        // The snapshot layout is shown and then scheduled to hide by itself.
        hideSnapAuto();

        if (intent != null) {
            mPlayZoneLayoutSnap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void showDefaultPic(Bitmap bitmap){//设置默认显示图片
        if(bitmap == null){
            L.d("jdoe","隐藏上次截图(默认图片)");
            mPlayZoneImgvDefaultPic.setVisibility(View.GONE);
            return;
        }
        // Play type 7 never shows the default picture, even when a bitmap is given.
        if (mPlayType == 7) {
            mPlayZoneImgvDefaultPic.setVisibility(View.GONE);
        }else {
            // The last frame is scaled to the surface size before being shown as the default
            // picture.
            mPlayZoneImgvDefaultPic.setImageBitmap(BUtils.scale(bitmap,mSurfaceV,mSurfaceH));
            mPlayZoneImgvDefaultPic.setVisibility(View.VISIBLE);
        }

    }

    private void updateToRefreshGallery() {
        //更新图库
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.parse(getSnapPath())));
            // The gallery is only rescanned while the activity is not finishing.
            if (!isFinishing())
                startScan(null);//更新到相册列表
    }

    private void updateToRefreshGallery(String path) {
        //更新图库
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.parse(path)));
        if (!isFinishing())
            startScan(path);
    }

    private void startScan(String path) {
        if(null == path){
            // A null path falls back to the snapshot path.
            path = getSnapPath();
        }
        // Any earlier connection is dropped before a new one is made, so only one scan runs at a
        // time.
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
        }
        final String filePath = path;
        mediaScannerConnection = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // The field may have been replaced or cleared by stopScan before the connect
                // callback arrives; in that case the scan is skipped.
                if (mediaScannerConnection == null || !mediaScannerConnection.isConnected())
                    return;
                // filePath is captured as final because the anonymous client reads it after this
                // method returns.
                mediaScannerConnection.scanFile(filePath, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnecting after the single file is scanned lets the next call start a new
                // connection.
                stopScan();
            }
        });
        mediaScannerConnection.connect();
    }

    private void stopScan() {
        if (mediaScannerConnection != null) {
            if (mediaScannerConnection.isConnected()) {
                mediaScannerConnection.disconnect();
            }
            mediaScannerConnection = null;
        }
    }


    private void showNewTradeAnimation() {
        //有新的交易数据
        if (null != mTradeLists && mTradeLists.size() > 0) {
            L.d(TAG, "小票来啦");
            if (mIsLandscape) {
                L.d(TAG, "已经是横屏直接显示");
                // In landscape the receipt is shown at once instead of the tag, with no counter
                // correction and with overlay data filled.
                mIsPosOverlay = true;
                showNewTrade(false,true);
            } else {
               mTradeImgvNewTag.setVisibility(View.VISIBLE);
                // The tag slides in from 250 px to the left of its place over 500 ms and stays at
                // its end position.
                mTradeAnimNewTag = new TranslateAnimation(-250, 0, 0, 0);
                mTradeAnimNewTag.setDuration(500);
                mTradeAnimNewTag.setFillAfter(true);
                mTradeImgvNewTag.setAnimation(mTradeAnimNewTag);
                // In portrait only the sliding tag is shown; message 6 is sent to the delay
                // handler after 5000 ms.
                mDelayHandler.sendEmptyMessageDelayed(6, 5000);
            }
        }
    }

    private void showNewTrade(boolean needCorrect,boolean fillTrade) { //是否需要修正计数器偏差
        L.d("jdoe","计数器需要修正："+needCorrect+"显示叠加数据："+fillTrade);
        // Receipt pages are only built in landscape; in portrait this returns before any view or
        // adapter is touched.
        if (!mIsLandscape) return;
        List<View> viewList = new ArrayList<>();

        if (StorePlayerBuilder.PlayType.isPosOverlay(mPlayType) && fillTrade) { //pos机回看叠加
            // A non-null mTargetPosTrade takes priority over mPosOverlayTradeList, and only that
            // single receipt is shown as one page.
            if(null != mTargetPosTrade){ //跳回时间指定某笔交易
                changControlLayoutShow(false);
                mTradeViewPager.setVisibility(View.VISIBLE);
                View view1;
                LayoutInflater layoutInflater = getLayoutInflater();
                layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
                view1 = layoutInflater.inflate(R.layout.layout_c4player_cash_register, null);
                L.d("jdoe","当前小票序号："+mShowTradeCount);
                if(!isFinishing()){ //界面正在关闭时不填充小票
                    // Both branches fill the same mTargetPosTrade, so needCorrect and mIsLoopTrade
                    // change nothing for a target trade; only the normal playback branch below
                    // uses them to pick an index.
                    if(needCorrect && !mIsLoopTrade){ //彻底退出之后，mTargetPosTrade值会被清空，导致两者都满足
                        TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, view1, mTargetPosTrade, mOverlayControlListener);
                    }else{ //从尾部检测到头部时，会出现交易数据水平偏差1
                        TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, view1,
                                mTargetPosTrade, mOverlayControlListener);
                    }
                }
                viewList.add(view1);
            }else{ //正常播放
                // An empty overlay list returns before the control layout is hidden, so the player
                // controls stay as they were.
                if (null == mPosOverlayTradeList || mPosOverlayTradeList.size() == 0) {
                    L.d(TAG, "交易记录为空，不显示");
                    return;
                }
                changControlLayoutShow(false);
                mTradeViewPager.setVisibility(View.VISIBLE);
                View postView;
                LayoutInflater layoutInflater = getLayoutInflater();
                layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
                postView = layoutInflater.inflate(R.layout.layout_c4player_cash_register, null);
                L.d("jdoe","当前小票序号："+mShowTradeCount);
                if(needCorrect && !mIsLoopTrade){ //彻底退出之后，mTargetPosTrade值会被清空，导致两者都满足
                    // In the corrected branch the index is mShowTradeCount - 1, floored at 0, so a
                    // count of 0 or 1 shows the first receipt; a count of 3 shows index 2. The
                    // upper bound is not checked, so mShowTradeCount must stay within the list
                    // size.
                    TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, postView, mPosOverlayTradeList.get((mShowTradeCount-1)<0?0:(mShowTradeCount-1)), mOverlayControlListener);
                }else{ //从尾部检测到头部时，会出现交易数据水平偏差1
                    // Without correction the index is mShowTradeCount itself, one ahead of the
                    // corrected branch; a count of 3 shows index 3, so the count must stay below
                    // the list size here.
                    TradeViewAdapter.getInstance().fillTradePosOverlay(StorePlayerActivity.this, postView, mPosOverlayTradeList.get((mShowTradeCount)<0?0:(mShowTradeCount)), mOverlayControlListener);
                }
                viewList.add(postView);
            }
        } else { //普通交易仅展示小票
            if (null == mTradeLists || mTradeLists.size() == 0) {
                L.d(TAG, "交易记录为空，不显示");
                return;
            }
            changControlLayoutShow(false);
            mTradeViewPager.setVisibility(View.VISIBLE);
            View view;
            LayoutInflater layoutInflater = getLayoutInflater();
            layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
            for (int i = 0; i < mTradeLists.size(); i++) {
                view = layoutInflater.inflate(R.layout.layout_c4player_cash_register, null);
                TradeViewAdapter.getInstance().fillTrade(StorePlayerActivity.this, view, mTradeLists.get(i));
                viewList.add(view);
            }
        }

        L.d(TAG,"页面总数"+viewList.size());

        // Every call builds a new adapter and adds another page listener, so repeated calls leave
        // earlier listeners attached to the same pager.
        mTradeViewPager.setAdapter(new CustomViewPagerAdapter(viewList,mTradeViewPager));
        mTradeViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mTradeViewPager.setCurrentItem(0, true);
        mTradeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTradeViewPager.oldCurrentItem = position;
                // Reaching the last page stops the auto-advance timer; for example with 3 pages,
                // selecting position 2 stops it.
                if (position + 1 == viewList.size()) {
                    mTradeViewPager.stopImageTimerTask();
                }
                // Any page change restarts the countdown so the receipt overlay is not hidden
                // while the user is still paging.
                mCountTimeThread_Trade.reset();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //隐藏grideview后的mSurfaceview残留原因？
                } else {
                    // While a scroll is in progress every child drops its hardware layer; nothing
                    // is restored when the pager goes idle.
                    int childCount = mTradeViewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        mTradeViewPager.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            }
        });
        // The timer and countdown start only after the adapter and listener are in place, so the
        // first tick already sees the new pages.
        mTradeViewPager.startImageTimerTask();
        mCountTimeThread_Trade.reset();
    }

    public void showPTZDirection(int type) {
        switch (type) {
            case 1://手动隐藏或显示方向布局
                // Case 1 toggles the direction layout, case 2 and 3 always show it, and case 4
                // reapplies the current state.
                updatePTZDirectionVisibility(getPTZDirectionVisibility() ? View.INVISIBLE : View.VISIBLE);
                break;
            case 2://显示方向布局
                updatePTZDirectionVisibility(View.VISIBLE);
                break;
            case 3://手动显示方向布局
                updatePTZDirectionVisibility(View.VISIBLE);
                break;
            case 4://自动隐藏或显示方向布局
                if (getPTZDirectionVisibility()) {
                    updatePTZDirectionVisibility(View.VISIBLE);
                } else
                    updatePTZDirectionVisibility(View.INVISIBLE);
                break;
        }
    }

    private void showLandscapeForScan(boolean isScanOverlay,boolean smooth) {
        // Scan overlay data is only shown when mPlayType is 6; any other type just hides the scan
        // pager.
        if (isScanOverlay && mPlayType == 6 ) {
            if (null == mScanCommodityList || mScanCommodityList.size() == 0) {
                L.d(TAG, "交易记录为空，不显示");
                return;
            }
            // The pager is hidden first and shown again when message 21 is handled; with smooth it
            // waits 300 ms, otherwise the message is sent at once.
            mScanViewPager.setVisibility(View.GONE);
            if(smooth){
                mDelayHandler.sendEmptyMessageDelayed(21, 300);
            }else{
                mDelayHandler.sendEmptyMessage(21);
            }
        } else {
            mScanViewPager.setVisibility(View.GONE);
        }
    }


    private void showScan() {
        changControlLayoutShow(false);
        List<View> viewList = new ArrayList<>();
        View view;
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater = LayoutInflater.from(StorePlayerActivity.this);
        // One page is inflated per commodity item; an empty list gives an adapter with no pages,
        // since showScan itself does not check.
        for (int i = 0; i < mScanCommodityList.size(); i++) {
            view = layoutInflater.inflate(R.layout.layout_c4player_scan_register, null);
            ScanViewAdapter.getInstance().fillTrade(view, mScanCommodityList.get(i));
            viewList.add(view);
        }
        mScanViewPager.setAdapter(new CustomViewPagerAdapter(viewList));
        mScanViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mScanViewPager.setCurrentItem(0, true);
        mScanViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mScanViewPager.oldCurrentItem = i;
                // Reaching the last scan page stops auto-advance, as in the trade pager.
                if (i + 1 == viewList.size()) {
                    mScanViewPager.stopImageTimerTask();
                }
                mCountTimeThread_Scan.reset();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    //隐藏grideview后的mSurfaceview残留原因？
                } else {
                    int childCount = mScanViewPager.getChildCount();
                    for (int i1 = 0; i1 < childCount; i1++) {
                        mScanViewPager.getChildAt(i1).setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }
            }
        });
        mScanViewPager.startImageTimerTask();
        mCountTimeThread_Scan.reset();
        // The pager is made visible only after its adapter and timer are set, so it never appears
        // empty of pages.
        mScanViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏时顶部栏
     * @param isFullscreen
     */
    private void changeFullTitle(boolean isFullscreen){
        if (isFullscreen) {
            mPlayerTopZone.setVisibility(View.GONE);
        } else {
            mPlayerTopZone.setVisibility(View.VISIBLE);
        }
    }

    private void changeRecordTime(boolean isShow, String time) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayZoneTxtRecodeTime.getLayoutParams();
        if (isShow) {
            if (mIsLandscape) {
                // In landscape the record time sits 50 dp from the top, in portrait 10 dp.
                layoutParams.topMargin = DPUtils.dp2px(this, 50.0F);
            } else {
                layoutParams.topMargin = DPUtils.dp2px(this, 10.0F);
            }
            mPlayZoneTxtRecodeTime.setLayoutParams(layoutParams);
            mPlayZoneTxtRecodeTime.setVisibility(View.VISIBLE);
            mPlayZoneTxtRecodeTime.setText(time);
            if (mIsShowRecordTimeIcon) {
                mPlayZoneTxtRecodeTime.setCompoundDrawables(mDrawableRecordTimeIconRed, null, null, null);
            } else {
                mPlayZoneTxtRecodeTime.setCompoundDrawables(mDrawableRecordTimeIconTransparent, null, null, null);
            }
            // The icon alternates between red and transparent on each call, so repeated updates
            // make the record-time icon blink.
            mIsShowRecordTimeIcon = !mIsShowRecordTimeIcon;
        } else {
            mPlayZoneTxtRecodeTime.setVisibility(View.GONE);
        }
    }

    public void changeActionFragment(FragmentType fragmentType) {
        // Every fragment except Player_Default needs the permission check to pass first.
        if (fragmentType != FragmentType.Player_Default) {
            if (queryPhoneCameraPermission()) {
                return;
            }
        }
        switch (fragmentType) {
            case PlayerPTZ_PTZ:
                // The PTZ fragment is only opened when the PTZ permission query returns true.
                if (queryPTZPermission(0)) {
                    changeActionFragment(R.id.c4player_frame_control, fragmentType);
                }
                break;
            case PlayerPTZ_Multimedia:
                // Play type 2 swaps the multimedia panel for the humanoid control panel.
                if(mPlayType == 2){
                    changeActionFragment(R.id.c4player_frame_control, FragmentType.PlayerHumanoid_Control);
                }else{
                    changeActionFragment(R.id.c4player_frame_control, fragmentType);
                }
                break;
            case PlayerHumanoid_Control:
            case PlayerPosOverlay_Control:
            case PlayerAppraisals_Control:
            case Player_Default:
                changeActionFragment(R.id.c4player_frame_control, fragmentType);
                break;
            case PlayerScanOverlay:
                changeActionFragment(R.id.c4player_frame_control, fragmentType);
                break;
        }
    }
}
