/*
 * Shows a store's camera channels four at a time on swipeable pages and plays the live streams of
 * the page that is visible. onCreate reads the store id from the intent, and readChannel fetches
 * the channel list and works out the page count. A hot-zone lookup follows, then
 * requestDeviceToken fetches one token per channel. Once every token has arrived, the tokens are
 * split into lists of up to four in hashMap, which the adapter shares, and initPlay starts the
 * current page. Swipes, back navigation and home-type broadcasts stop one page through
 * destoryPlay, with exitPlayIndex choosing the page, and player callbacks reach each slot's views
 * through handler.
 */
package com.dramerio.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreDeviceTokenPositionCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.manager.device.entity.HotDeviceEntity;
import com.dramerio.model.thridpart.logger.LoggerManager;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.HomeReceiverUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.NoScrollViewPager;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HotZoneDeviceUtils;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;
import com.dramerio.view.adapter.ViewPagerFourChannelRealTimeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePlayerFourActivity_V2 extends BaseViewStubActivity implements View.OnClickListener {
    private GestureDetector mGestureDetector;

    private ViewPagerFourChannelRealTimeAdapter adapter;

    private NoScrollViewPager viewPager;


    private List<IStoreToken> pageDeviceList;


    /**
     * Taken from the adapter in initPlay and destoryPlay and keyed by page index; each PlayView
     * holds surface, loadView and cameraName arrays indexed by the same slot number i that indexes
     * that page's token list.
     */
    private HashMap<Integer, ViewPagerFourChannelRealTimeAdapter.PlayView>
            playViewHashMap;
    /**
     * Index of the visible page, starting at 0 and set by onPageSelected; prevCurrentPlayIndex
     * only serves to tell swipe direction, and exitPlayIndex must be set before each destoryPlay
     * call because it picks the page to stop.
     */
    private int currentPlayIndex = 0;
    private int prevCurrentPlayIndex = 0;// 之前的currentPlayIndex
    private int exitPlayIndex = 0;// 要退出播放的 playindex

    /**
     * totalPage is recomputed from the channel count in readChannel; fillPlayData builds exactly
     * that many pages.
     */
    private int curPage = 1;
    private int totalPage = 1;

    private ImageView playFour_back;
    private final int PAGE_SIZE = 4;
    private String storeID;

    /**
     * Channel position to token, filled by the token callbacks; keying by position lets responses
     * arrive in any order without counting one channel twice.
     */
    private HashMap<Integer, IStoreToken> mIStoreTokenMap = new HashMap<Integer, IStoreToken>();

    private List<IStoreChannel> storeChannels = new ArrayList<IStoreChannel>();
    private List<IStoreToken> storeTokenls = new ArrayList<IStoreToken>();
    /**
     * Page index to up to four tokens; the adapter receives this exact instance in initData, so it
     * is cleared and refilled in place and must not be reassigned.
     */
    private HashMap<Integer, List<IStoreToken>> hashMap = new HashMap<Integer, List<IStoreToken>>();

    public PowerManager.WakeLock wakeLock;
    private boolean mIsZoom = false;
    private boolean mPlayStoppedByHome = false;
    private AlertDialog.Builder builder;

    /**
     * Built at field initialization on the main thread, so it handles its messages on the main
     * looper. handlePlayState posts to it with arg1 as the slot index within the current page.
     * Codes 131 and 130/132/133/134/202 change the slot's load view and stop its surface, while
     * 126 marks loading success and logs the LogBean fields.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 131:
                    playViewHashMap.get(currentPlayIndex).loadView[msg.arg1].showCameraNoOnline();
                    playViewHashMap.get(currentPlayIndex).surface[msg.arg1].stop();
                    break;
                case 130:
                case 132:
                case 133:
                case 134:
                case 202:
                    playViewHashMap.get(currentPlayIndex).loadView[msg.arg1].showAnimationFailed();
                    playViewHashMap.get(currentPlayIndex).surface[msg.arg1].stop();
                    break;
                case 126:
                    playViewHashMap.get(currentPlayIndex).loadView[msg.arg1].loadingSuccess();
                    LogBean bean = (LogBean) msg.obj;
                    L.i("hb-4","add_log_play_设备id："+((LogBean) msg.obj).deviceAutoId+" channel index:"+bean.index+" sn:"+ bean.sn);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Creates the screen-bright wake lock that onResume acquires and onPause releases; onCreate
     * calls this before the first onResume, which needs wakeLock to be non-null.
     */
    public void initPower() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock= powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "StorePlayNewActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        // Set by onHomeWatcherReceiver after it stopped the visible page, so returning to the
        // activity restarts only that page's streams.
        if (mPlayStoppedByHome) {
            mPlayStoppedByHome = false;
            initPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_playerfour_v2);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initPower();
        // initData must run before readChannel because it fills storeID from the intent.
        initView();
        initData();
        readChannel(storeID);
    }

    private void initView() {

        playFour_back = (ImageView) findViewById(R.id.imgBack);
        playFour_back.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);

    }

    private void initData(){
        // The adapter is built while hashMap is still empty; fillPlayData fills the same map later
        // and updateAdapter attaches the adapter.
        adapter = new ViewPagerFourChannelRealTimeAdapter(hashMap, this);
        storeID = getIntent().getStringExtra("storeID");
        curPage = getIntent().getIntExtra("curPage",1);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * 设置横屏
     */
    private void setLandscape() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private boolean isFinish(){
        if (isFinishing()) return true;
        return false;
    }

    /**
     * Shows the loading stub, then fetches the store's channels; on success it computes totalPage
     * and continues with the hot-zone request, and on failure it opens the fail dialog. Both
     * callbacks return early once the activity is finishing.
     */
    private void readChannel(String storeID) {

        showViewStubLoading();
        CStoreManager.getInstance().requestStoreChannel(storeID, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> storeChannel) {
                if (isFinish()) return;
                storeChannels = storeChannel;
                int size = storeChannels.size();
                if (size > 0) {
                    // Ceiling division by PAGE_SIZE: 10 channels give 10 / 4 = 2 with remainder 2,
                    // so totalPage becomes 3. With no channels totalPage keeps its previous value.
                    int userpage = size / PAGE_SIZE;
                    totalPage = userpage;
                    int remainder = size % PAGE_SIZE;
                    if (remainder > 0) {
                        totalPage++;
                    }
                }
                L.i("hb-4", "totalPage=" + totalPage);
                // The token chain only continues when the store id is non-empty.
                if (!TextUtil.isEmpty(storeID)) {
                    // The hot-zone result is not read here; success and failure both go on to the
                    // token requests.
                    HotZoneDeviceUtils.requestHotZoneDevice(getApplicationContext(), storeID, new BaseIF<HotDeviceEntity>() {
                        @Override
                        public void onSuccess(HotDeviceEntity hotDeviceEntity) {
                            requestDeviceToken();
                        }

                        @Override
                        public void onFailed(VolleyEntity volleyEntity) {
                            requestDeviceToken();
                        }
                    });
                }

            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                if (isFinish()) return;
                requestFailDialog();
            }


        });
    }

    /**
     * Hides the loading stub and shows a dialog whose button finishes the activity. Assigning
     * builder also acts as a flag that stops later token failures from opening a second dialog.
     */
    private void requestFailDialog(){
        hideViewStubLoading();

        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.request_fail);
        builder.setPositiveButton(R.string.info_dialog_cache_commit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();


            }
        });
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    private int requestIndex;
    /**
     * Registers every channel with CStoreManager, clears earlier tokens, then requests one token
     * per channel and passes its position. The callbacks rely on that position rather than
     * requestIndex, because the loop has already moved past its value by the time they run.
     */
    private void requestDeviceToken() {

        for (IStoreChannel storeChannel : storeChannels) {
            CStoreManager.getInstance().createStoreChannel(storeChannel);
        }
        if (mIStoreTokenMap != null) {
            mIStoreTokenMap.clear();
        }
        for (requestIndex = 0; requestIndex < storeChannels.size(); requestIndex++) {
            final IStoreChannel storeChannel = storeChannels.get(requestIndex);
            CStoreManager.getInstance().mStoreNetwork.requestDeviceToken(requestIndex, storeChannel.getDeviceAutoId(), storeChannel.getChannelID(),storeChannels.get(requestIndex).isDeviceFlag(), new IStoreDeviceTokenPositionCallback() {

                @Override
                public void onStoreDeviceTokenFailed(int position,VolleyEntity volleyEntity) {
                    // Only the first failure reaches the dialog, since builder is non-null
                    // afterwards.
                    if (isFinishing() || builder != null) return;
                    requestFailDialog();
                }

                @Override
                public void onStoreDeviceTokenSuccess(int position,IStoreToken iStoreToken) {
                    if(isFinishing()) return;
                    // Links the token to its channel so later code can read alias, device id and
                    // channel parsing through getStoreChannel.
                    iStoreToken.setChannel(storeChannels.get(position));
                    mIStoreTokenMap.put(position, iStoreToken);
                    // Page setup runs only once a token exists for every channel position; if any
                    // request fails, this point is never reached and playback does not start.
                    if (mIStoreTokenMap.size() == storeChannels.size()) {
                        hideViewStubLoading();
                        // The order matters: initPlayDevice flattens the map, fillPlayData slices
                        // it into pages, updateAdapter attaches the adapter so its play views
                        // exist, and initPlay then uses them.
                        initPlayDevice();
                        fillPlayData();
                        updateAdapter();
                        initPlay();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds storeTokenls from mIStoreTokenMap in the map's key iteration order, clearing it
     * first so a repeat call does not append duplicates.
     */
    private void initPlayDevice() {
        if (storeTokenls != null) {
            storeTokenls.clear();
        }
        if (mIStoreTokenMap!=null&&mIStoreTokenMap.size() > 0) {
                for (Integer key:mIStoreTokenMap.keySet()) {
                storeTokenls.add(mIStoreTokenMap.get(key));
            }
        }
    }

    /**
     * Fills one entry per page through repeated getPageDevice calls; with 10 tokens and totalPage
     * 3, pages 0, 1 and 2 receive tokens 0–3, 4–7 and 8–9.
     */
    private void fillPlayData() {
        if (totalPage == 0) {
            return;
        }
        if (hashMap != null) {
            hashMap.clear();
        }
        for (int i = 0; i < totalPage; i++) {
            hashMap.put(i, getPageDevice());
        }
    }
    /**
     * While a slot is zoomed, back restores the four-window layout and re-enables paging instead
     * of leaving; otherwise it stops the visible page's streams and finishes.
     */
    @Override
    public void onBackPressed() {
        if (mIsZoom) {
            L.d("fanlin", "后退还原多屏窗口");
            mIsZoom = !mIsZoom;
            viewPager.setNoScroll(mIsZoom);
            adapter.zoom(currentPlayIndex, 0);
        } else {
            super.onBackPressed();
            exitPlayIndex = currentPlayIndex;
            destoryPlay();
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        // Mirrors onBackPressed for the back image, except that super.onBackPressed is not called.
        if (v.getId() == R.id.imgBack) {
            if (mIsZoom) {
                L.d("fanlin", "后退还原多屏窗口");
                mIsZoom = !mIsZoom;
                viewPager.setNoScroll(mIsZoom);
                adapter.zoom(currentPlayIndex, 0);
            } else {
                exitPlayIndex = currentPlayIndex;
                destoryPlay();
                finish();
            }
        }
    }

    /**
     * Attaches the adapter, the page listener that switches streams on swipes, and a double-touch
     * listener that toggles zoom, disabling paging while zoomed so a swipe cannot leave a zoomed
     * page.
     */
    private void updateAdapter() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);
        viewPager.addOnTouchListener(new NoScrollViewPager.OnTouchListener() {
            @Override
            public void onDoubleTouch(View v, MotionEvent event, int touchCount) {
                L.d("fanlin", "viewpage size=" + viewPager.getWidth() + "*" + viewPager.getHeight() + ", (x,y)=" +
                        event.getX() + "," + event.getY() + ", touchCount=" + touchCount);
                mIsZoom = !mIsZoom;
                viewPager.setNoScroll(mIsZoom);
                changeZoomZone(event);
            }

            @Override
            public void onClick(View v, MotionEvent event) {

            }

        });
        // Starts unzoomed so the first double touch zooms in.
        mIsZoom = false;
    }
    /**
     * 根据双击位置放大对应的四分之一区域，或还原多窗口
     */
    private void changeZoomZone(MotionEvent e) {
        if (mIsZoom) {// 放大多窗窗口
            int w = viewPager.getWidth() / 2;
            int h = viewPager.getHeight() / 2;

            if (e.getX() <= w) {
                if (e.getY() <= h) {// 左上
                    L.d("fanlin", "左上放大:" + currentPlayIndex);
                    adapter.zoom(currentPlayIndex, 1);
                } else {// 左下
                    L.d("fanlin", "左下放大:" + currentPlayIndex);
                    adapter.zoom(currentPlayIndex, 3);
                }
            } else {
                if (e.getY() <= h) {// 右上
                    L.d("fanlin", "右上放大:" + currentPlayIndex);
                    adapter.zoom(currentPlayIndex, 2);
                } else {// 右下
                    L.d("fanlin", "右下放大:" + currentPlayIndex);
                    adapter.zoom(currentPlayIndex, 4);
                }
            }

        } else {// 还原多窗窗口
            L.d("fanlin", "窗口还原:" + currentPlayIndex);
            adapter.zoom(currentPlayIndex, 0);
        }
    }
    /**
     * Starts every stream of page currentPlayIndex. It returns quietly when the adapter, its play
     * view map or the page list is missing. For each slot it picks a rate, builds an UluCamera,
     * labels the slot, shows the loading animation, attaches the state listener, plays and
     * registers the multi-player log entry.
     */
    private void initPlay() {

        if (adapter == null) {
            return;
        }
        playViewHashMap = adapter.playViewHashMap;
        if (playViewHashMap == null) {
            return;
        }

        pageDeviceList = hashMap.get(currentPlayIndex);
        if (pageDeviceList == null) {
            return;
        }
        int size = pageDeviceList.size();
        for (int i = 0; i < size; i++) {
            UluCamera info = new UluCamera();
            // The upload rate is used only if it appears in the rates array, otherwise the first
            // listed rate. For a hot device with a non-empty array, the last listed rate overrides
            // both. With rates {"0","1"} and upload rate 2, the pick is "0", or "1" for a hot
            // device.
            String curRate = pageDeviceList.get(i).getLive().getUpload_rate()+"";
            if (!Arrays.asList(pageDeviceList.get(i).getLive().getRates()).contains(curRate)) {
                curRate = pageDeviceList.get(i).getLive().getRates()[0];
            }
            IStoreToken storeToken = pageDeviceList.get(i);
            if(storeToken!=null){
                if(SharedPreferencesUtils.isHotDevice(this, storeToken.getStoreChannel().getDeviceAutoId(), storeToken.getStoreChannel().getChannelID())){
                   if(storeToken.getLive().getRates()!=null&&storeToken.getLive().getRates().length>0)
                   curRate = storeToken.getLive().getRates()[storeToken.getLive().getRates().length-1];

                }
            }
            // Channel id and chosen rate are parsed through the channel's parseInt before being
            // handed to the camera.
            info.setCamera(pageDeviceList.get(i).getLive().getDeviceID(), pageDeviceList.get(i).getStoreChannel().parseInt(pageDeviceList.get(i).getLive().getChannel_id()), pageDeviceList.get(i).getStoreChannel().parseInt(curRate));
            info.setToken(pageDeviceList.get(i).getLive().getDeviceToken());
            info.setOwner(pageDeviceList.get(i).getCustomer());
            // Slots are only started when the adapter has created the play view for this page.
            if (playViewHashMap.get(currentPlayIndex) != null) {
                playViewHashMap.get(currentPlayIndex).cameraName[i].setText(pageDeviceList.get(i).getStoreChannel().getAlias());
                playViewHashMap.get(currentPlayIndex).loadView[i].showAnimationLoading(true);
                playViewHashMap.get(currentPlayIndex).surface[i].initPlayer(info);
                L.i("hb-4","待播放设备："+pageDeviceList.get(i).getLive().getDeviceID());
                playViewHashMap.get(currentPlayIndex).surface[i].setOnUluPlayListener(new OnUluPlayListener() {

                    @Override
                    public void OnStatusMsg(int what, String msg) {

                    }

                    @Override
                    public void OnPlayState(String SN, int iChn, int iChnType, int playState, String url) {

                        // Player callbacks go through handlePlayState, which maps the stream back
                        // to a slot before any view is touched.
                        handlePlayState(playState, SN, iChn,iChnType);
                    }
                });
                playViewHashMap.get(currentPlayIndex).surface[i].play();
                LoggerManager.getInstance().addLogMutilPlayer(pageDeviceList.get(i).getLive().getChannel_id(), pageDeviceList.get(i).getStoreChannel().getDeviceAutoId(), pageDeviceList.get(i).getLive().getDeviceID());
            }
        }


    }
    /**
     * Returns the channel's device auto id for the first token on the current page whose device id
     * equals sn, or an empty string when the page is empty or nothing matches.
     */
    private String getDeviceAutoIdBySn(String sn){
        if(pageDeviceList==null||pageDeviceList.size()==0) return "";
        for (IStoreToken storeToken:pageDeviceList) {
            if(storeToken.getLive().getDeviceID().equals(sn)) return storeToken.getStoreChannel().getDeviceAutoId();
        }
        return "";
    }
    /**
     * Finds the slot on the current page that the callback refers to and posts playState, the slot
     * index and a LogBean to handler. States 302, 501 and 502 are dropped, and an empty SN is
     * ignored. State 126 matches by serial number and channel only, while every other state also
     * needs iChnType to equal the upload rate or the first listed rate.
     */
    private void handlePlayState(int playState, String SN, int iChn,int iChnType) {
        LogBean bean;
        Message msg;
        int i;
        switch (playState) {
            case 126:

                L.i("hb-4","已获取到关键帧设备："+SN);
                if(TextUtils.isEmpty(SN)) return;
                for (i = 0; i < pageDeviceList.size(); i++) {
                    if (pageDeviceList.get(i).getLive().getDeviceID().equals(SN) && pageDeviceList.get(i).getStoreChannel().parseInt(pageDeviceList.get(i).getLive().getChannel_id()) == iChn) {
                        bean = new LogBean();
                        bean.deviceAutoId = pageDeviceList.get(i).getStoreChannel().getDeviceAutoId();
                        bean.index = iChn + "";
                        bean.sn=SN;
                        L.i("hb-4","sendMesg...");
                        msg = new Message();
                        msg.what = playState;
                        msg.arg1 = i;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                        break;
                    }
                }
                return;

            case 302:
            case 501:
            case 502:
                return;

            default:
                if(TextUtils.isEmpty(SN)) return;

                for (i = 0; i < pageDeviceList.size(); i++) {
                    // Example: a token with device id equal to SN, channel "1", upload rate 2 and
                    // rates[0] "0" matches iChn 1 with iChnType 2 or 0. The loop stops at the
                    // first match, so one message is sent per callback.
                    if (pageDeviceList.get(i).getLive().getDeviceID().equals(SN) && pageDeviceList.get(i).getStoreChannel().parseInt(pageDeviceList.get(i).getLive().getChannel_id()) == iChn&&(pageDeviceList.get(i).getStoreChannel().parseInt(pageDeviceList.get(i).getLive().getUpload_rate() + "") == iChnType||pageDeviceList.get(i).getStoreChannel().parseInt(pageDeviceList.get(i).getLive().getRates()[0]) == iChnType )) {
                        bean = new LogBean();
                        bean.deviceAutoId = pageDeviceList.get(i).getStoreChannel().getDeviceAutoId();
                        bean.index = iChn + "";
                        bean.sn=SN;
                        L.i("hb-4","sendMesg...");
                        msg = new Message();
                        msg.what = playState;
                        msg.arg1 = i;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                        break;
                    }
                }
                return;
        }

    }

    /**
     * Stops every surface on page exitPlayIndex and cancels its log entries; it returns early when
     * no play views exist yet or that page has no token list, such as an index past either end.
     */
    private void destoryPlay() {

        HashMap<Integer, ViewPagerFourChannelRealTimeAdapter.PlayView> playViewHashMap = adapter.playViewHashMap;
        if (playViewHashMap == null) {
            return;
        }
        List<IStoreToken> list = hashMap.get(exitPlayIndex);
        if (list == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (playViewHashMap.get(exitPlayIndex) != null) {
                L.i("hb-4","stop 设备id："+list.get(i).getStoreChannel().getDeviceAutoId()+", 通道id："+list.get(i).getLive().getChannel_id()+" sn:"+list.get(i).getLive().getDeviceID());
                LoggerManager.getInstance().cancelLogMutilPlayer(list.get(i).getLive().getChannel_id(), list.get(i).getStoreChannel().getDeviceAutoId(),list.get(i).getLive().getDeviceID());
                playViewHashMap.get(exitPlayIndex).surface[i].stop();
            }

        }


    }

    @Override
    public void onHomeWatcherReceiver(Context context, Intent intent) {
        super.onHomeWatcherReceiver(context, intent);
        final String action = intent.getAction();
        // Home, recent apps, lock and assist all stop the visible page's streams without
        // finishing the activity; they start again in onResume.
        if (HomeReceiverUtils.getHomeWatcherActionName(StorePlayerFourActivity_V2.this).equals(action)) {
            // The reason extra decides both the restart flag and whether the visible page is
            // stopped; any other reason leaves playback running.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason) || "lock".equals(reason) || "assist".equals(reason)) {
                exitPlayIndex = currentPlayIndex;
                mPlayStoppedByHome = true;
            }
            if ("homekey".equals(reason)) {
                destoryPlay();
            } else if ("recentapps".equals(reason)) {
                destoryPlay();
            } else if ("lock".equals(reason)) {
                destoryPlay();
            } else if ("assist".equals(reason)) {

                destoryPlay();
            }
        }
    }
    /**
     * Shared cursor into storeTokenls that getPageDevice advances; it persists across calls, so
     * successive calls return successive slices.
     */
    private int index=0;
    private boolean isSlideToLeft = false;
    /**
     * Switches streams only after a swipe settles. onPageSelected records the new page and
     * direction, DRAGGING remembers the page the drag began on, and IDLE compares the two before
     * stopping the neighbour and starting the new page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int draggingState, idleState;

        private PageChangeListener() {
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int position) {
            currentPlayIndex = position;
            if (position > prevCurrentPlayIndex) {
                L.i("hb-4", " 向左滑动");
                isSlideToLeft = true;
            } else if (position < prevCurrentPlayIndex) {
                L.i("hb-4", " 向右滑动");
                isSlideToLeft = false;
            }
            prevCurrentPlayIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    draggingState = currentPlayIndex;
                    L.i("hb-4", "DRAGGING--currentPlayIndex=" + currentPlayIndex);
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    L.i("hb-4", "SETTLING--currentPlayIndex=" + currentPlayIndex);
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    idleState = currentPlayIndex;
                    L.i("hb-4", "IDLE--currentPlayIndex=" + currentPlayIndex);
                    L.i("hb-4", "draggingState=" + draggingState + " idleState=" + idleState);
                    // An equal page at drag start and at rest means the swipe bounced at the first
                    // or last page, so the running streams are left alone.
                    if (draggingState == idleState) {
                        // 到最右边或最左边
                        L.i("hb-4", "已到最右边或最左边");
                        return;
                    }

                    // The page just left is the neighbour on the side the swipe came from:
                    // dragging from page 1 to page 2 sets isSlideToLeft, so exitPlayIndex is 2 − 1
                    // = 1.
                    if (isSlideToLeft) {// 向左滑动
                        exitPlayIndex = currentPlayIndex - 1;
                    } else {// 向右滑动
                        exitPlayIndex =  currentPlayIndex + 1;
                    }
                    destoryPlay();
                    initPlay();
                    break;
            }
        }
    }
    /**
     * Carries the device auto id, channel index and serial number from handlePlayState to the
     * handler for its log line.
     */
    class LogBean {
        public String deviceAutoId;
        public String index;
        public String sn;
    }
    @SuppressWarnings("unused")
    private void testMap() {

        for (Map.Entry<Integer, List<IStoreToken>> entry : hashMap.entrySet()) {
            L.i("hb-4","页码 index=" + entry.getKey());
            if (entry.getValue() != null) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    L.i("hb-4","内容：" + entry.getValue().get(i).getLive().getDeviceToken());
                }
            }
        }
    }


    /**
     * Returns the next PAGE_SIZE tokens starting at index, fewer on the last page, or null when
     * storeTokenls is empty.
     */
    private List<IStoreToken> getPageDevice() {
        if (storeTokenls != null && storeTokenls.size() > 0) {
            List<IStoreToken> result = new ArrayList<IStoreToken>();
            int size = storeTokenls.size();
            int count = 0;
            for (; index < size && count < PAGE_SIZE; index++, count++) {
                result.add(storeTokenls.get(index));
            }
            return result;
        }
        return null;
    }
}
