/*
 * Splits a map of PlayerSeekEntity into pager pages of four. Slot i of page p shows key p*4+i in
 * one of four PlayView widgets inside an inflated layout. Inflated pages are cached by page index,
 * and clearMap starts the chosen page and stops the rest. Each slot whose loading indicator hides
 * is recorded. If an asynchronously loaded store-limit flag is on, a delayed handler message
 * queries the store's opened-video count and stops the newest slots when the count is over the
 * allowed number. touchScreen toggles the per-slot jietu controls with a 5 second auto-hide, and
 * zoom resizes the two rows to show one slot or all four.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.frame.lib.log.L;
import com.dramerio.entity.PlayerSeekEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.StoreVideoLimitEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.uikit.PlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerFourAdapter extends PagerAdapter {

    /**
     * Page that is allowed to play: play() ignores every other page, clearMap sets it and
     * updateMap resets it to 0 when new data arrives.
     */
    private int mCurPosition = 0;
    /**
     * Flat entity map keyed by page*4+slot, so keys 0..3 fill page 0 and keys 4..7 fill page 1;
     * getCount is derived from its size.
     */
    private HashMap<Integer, PlayerSeekEntity> mMap;
    /**
     * Slot indices 0 to 3 in the order their loading indicator hid since the last play();
     * stopLimited pops from the end, so the newest start is stopped first, and a slot can appear
     * twice if its listener reports hidden twice.
     */
    private List<Integer> mShowVideoList;
    /**
     * Page index to inflated view; instantiateItem reuses these, so a page is inflated once until
     * updateMap replaces the whole array.
     */
    private SparseArray<View> mViewSparseArray;
    private Context mContext;
    /**
     * Last known loading state of play views 1 and 3, kept so zoom can hide and later restore
     * their loading indicator.
     */
    private boolean mLoadingShow1, mLoadingShow3;
    /**
     * Message codes handled by mHandler below.
     */
    private static final int CHECK_VIDEO_LIMTED_ID = 256, JIETU_HIDE_ID = 257;
    /**
     * Cleared again by play() and by stopLimited when it runs out of started slots, which lets the
     * next successful start schedule a new check.
     */
    private boolean mIsStartDelay;//防止多次延时
    /**
     * Taken from the slot 0 entity each time play() starts a page.
     */
    private String storeid;//门店id 用来查询数量使用
    /**
     * Set only by the widget query callback, so limit checks are skipped until that response
     * arrives.
     */
    private boolean mIsSupportStoreLimit = false;
    /**
     * Written by the user function query callback and passed to every updateJietuVisible call.
     */
    public boolean mSnapPermission = false;
    /**
     * Bumped on each play(); QueryStoreDeviceLimit captures it so a reply that belongs to an
     * earlier play is dropped.
     */
    private int mPlaySeq = 0;

    public PlayerFourAdapter(Context context) {
        mContext = context;
        mMap = new HashMap<>();
        mViewSparseArray = new SparseArray<>();
        mShowVideoList = new ArrayList<>();
        mIsStartDelay = false;
        mIsSupportStoreLimit = false;//默认没有开启功能 从模块返回来看是不是开启了
        // Both queries are asynchronous, so pages played before their replies arrive run with both
        // flags still false.
        getStoreLimitedStatus();
        queryHttpSnapPermission();
    }

    private void getStoreLimitedStatus() {
        CPermissionManager.getInstance().queryWidgetByWidgetId("1000091", new BaseIF<ModuleOrderBean>() {
            @Override
            public void onSuccess(ModuleOrderBean entity) {
                // Enabled only for a non-null entity whose open field equals "1"; a failure leaves
                // the flag unchanged.
                mIsSupportStoreLimit = entity != null && "1".equals(entity.open);
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    private void queryHttpSnapPermission() {
        CPermissionManager.getInstance().queryUserFunction("100010041006", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean entity) {
                // The result is stored as given; onUserFunctionHTTPFailed keeps the previous
                // value.
                mSnapPermission = entity;
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    //去轮询门店视频开启上限
    private void QueryStoreDeviceLimit() {
        // Sends the single storeid from the current page's first slot as the store_ids parameter.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_ids", storeid);
        // Snapshot of the play sequence and page when the request is sent, compared in the
        // callback.
        final int seq = mPlaySeq, position = mCurPosition;
        DeviceManager.getInstance().QueryStoreDeviceLimit(nameValueUtils, new BaseIF<StoreVideoLimitEntity>() {
            @Override
            public void onSuccess(StoreVideoLimitEntity entity) {
                // Drops stale replies: if page 0 was played as seq 3 and the user then moved to
                // page 1 (seq 4), the seq 3 reply returns here.
                if (seq != mPlaySeq || position != mCurPosition) {
                    return;
                }
                // Only a code of "0" with data is acted on, and only the item matching storeid
                // whose is_effective is "1".
                if ("0".equals(entity.getCode()) && entity.data != null) {
                    for (StoreVideoLimitEntity.StoreVideoLimitItem item : entity.data.items) {
                        if (storeid.equals(item.store_id)) {
                            if ("1".equals(item.is_effective)) {//数据有效
                                // Both counts go through Integer.parseInt, so they must be decimal
                                // strings; with allowed 2 and real 5, stopLimited(3) runs and the
                                // toast shows 2, then the loop ends.
                                if (Integer.parseInt(item.allowed_opened_count) < Integer.parseInt(item.real_opened_count)) {//已开启数量超过上限，需要关闭
                                    stopLimited(Integer.parseInt(item.real_opened_count) - Integer.parseInt(item.allowed_opened_count));
                                    Toast.makeText(mContext, mContext.getString(R.string.dramerio_more_than_store_limit_cust, item.allowed_opened_count), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * JIETU_HIDE_ID turns the jietu controls off on the current page; CHECK_VIDEO_LIMTED_ID runs
     * the limit query only if the feature is still enabled when the message fires.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JIETU_HIDE_ID:
                    mShowJietu = false;
                    touchScreenItem();
                    break;
                case CHECK_VIDEO_LIMTED_ID:
                    if (mIsSupportStoreLimit) {
                        QueryStoreDeviceLimit();//判断视频是否有小于开启的数量，如果有则去计算需要去停止的数量
                    }
                    break;
            }
        }
    };

    /**
     * Cached pages are stopped before mMap is cleared, because stop() reads the old entities from
     * mMap to know which slots hold content.
     */
    public void updateMap(HashMap<Integer, PlayerSeekEntity> map) {
        for (int i = 0; i < mViewSparseArray.size(); i++) {
            stop(mViewSparseArray.keyAt(i));
        }
        mMap.clear();
        if (map != null && !map.isEmpty()) {
            mMap.putAll(map);
            // A new array sized by the new page count keeps old views from being reused; combined
            // with POSITION_NONE, notifyDataSetChanged rebuilds every page.
            mViewSparseArray = new SparseArray<>(this.getCount());
            mCurPosition = 0;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Sets mCurPosition first because play() refuses any page that differs from it; a negative
     * position stops every cached page instead of playing one.
     */
    public void clearMap(int position) {
        mShowJietu = false;
        mCurPosition = position;
        // The loop runs over every cached page key.
        for (int i = 0; i < mViewSparseArray.size(); i++) {
            int key = mViewSparseArray.keyAt(i);
            if (position < 0) {
                stop(key);
                // This cleanup sits inside the loop, so it only runs when at least one page is
                // cached.
                if (mHandler.hasMessages(CHECK_VIDEO_LIMTED_ID)) {//防止要进行轮询开启上限
                    mHandler.removeMessages(CHECK_VIDEO_LIMTED_ID);
                }
                mHandler.removeCallbacksAndMessages(null);//展示截图去出发了延时的问题，所以这里去移除所有的事件
            } else {
                // The chosen page plays only if it is already cached; otherwise every cached page
                // is just stopped.
                if (key == position) {
                    play(position, mViewSparseArray.get(position));
                } else {
                    stop(key);
                }
            }
        }
    }

    /**
     * Jietu toggle shared by touchScreen, the hide message and clearMap.
     */
    boolean mShowJietu = false;

    /**
     * Any pending hide is cancelled first so only one timer exists: the first tap shows the
     * controls and schedules a hide after 5000 ms, and a second tap within that time hides them at
     * once.
     */
    public void touchScreen() {
        if (mHandler.hasMessages(JIETU_HIDE_ID)) {
            mHandler.removeMessages(JIETU_HIDE_ID);
        }
        mShowJietu = !mShowJietu;
        touchScreenItem();
        if (mShowJietu) {
            mHandler.sendEmptyMessageDelayed(JIETU_HIDE_ID,5 * 1000);
        }
    }

    /**
     * Applies mShowJietu to the current page only, returning early if that page was never
     * inflated.
     */
    private void touchScreenItem(){
        L.d("fanlin", "current position:" + mCurPosition);
        ViewHolder viewHolder = new ViewHolder();
        View view = mViewSparseArray.get(mCurPosition);
        if (null == view) {
            return;
        }
        viewHolder.mPlayView1 = (PlayView) view.findViewById(R.id.play_view_1);
        viewHolder.mPlayView2 = (PlayView) view.findViewById(R.id.play_view_2);
        viewHolder.mPlayView3 = (PlayView) view.findViewById(R.id.play_view_3);
        viewHolder.mPlayView4 = (PlayView) view.findViewById(R.id.play_view_4);

        PlayerSeekEntity entity;
        // Stops at the first missing key, so on a partial last page only the filled slots change;
        // with 6 entities, page 1 updates slots 0 and 1 (keys 4 and 5).
        for (int i = 0; i < 4; i++) {
            entity = mMap.get(mCurPosition * 4 + i);
            if (entity == null) {
                break;
            }
            switch (i) {
                case 0:
                    viewHolder.mPlayView1.updateJietuVisible(mShowJietu, mSnapPermission);
                    break;
                case 1:
                    viewHolder.mPlayView2.updateJietuVisible(mShowJietu, mSnapPermission);
                    break;
                case 2:
                    viewHolder.mPlayView3.updateJietuVisible(mShowJietu, mSnapPermission);
                    break;
                case 3:
                    viewHolder.mPlayView4.updateJietuVisible(mShowJietu, mSnapPermission);
                    break;
            }
        }
    }

    //视频播放成功上报
    private void checkLimtedFunc() {
        // Runs on each successful slot start but schedules one check 3 seconds after the first
        // success; later successes do nothing while mIsStartDelay stays true.
        if(mIsSupportStoreLimit) {
            if (!mIsStartDelay) {//开启了门店限制，才需要上报
                mIsStartDelay = true;
                mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_LIMTED_ID, 3 * 1000);
            }
        }
    }

    /**
     * getView calls this for every freshly inflated page, and the position check means only the
     * current page starts playback at inflation.
     */
    private void play(int position, View view) {
        L.d("fanlin","current position:" + mCurPosition + ", play position:" + position);
        if (mCurPosition != position) {
            L.w("fanlin", "not same position return");
            return;
        }
        // Resets the started-slot list, bumps the sequence and cancels a pending check, so a new
        // play starts limit tracking from scratch.
        mShowVideoList.clear();
        mPlaySeq++;
        mIsStartDelay = false;//重新开始延时
        if (mHandler.hasMessages(CHECK_VIDEO_LIMTED_ID)) {//防止延时
            mHandler.removeMessages(CHECK_VIDEO_LIMTED_ID);
        }

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mPlayView1 = (PlayView) view.findViewById(R.id.play_view_1);
        viewHolder.mPlayView2 = (PlayView) view.findViewById(R.id.play_view_2);
        viewHolder.mPlayView3 = (PlayView) view.findViewById(R.id.play_view_3);
        viewHolder.mPlayView4 = (PlayView) view.findViewById(R.id.play_view_4);

        // A hidden loading indicator counts as a successful start; listeners are set again on each
        // play, and only slots 1 and 3 also record the state for zoom.
        viewHolder.mPlayView1.setLoadingListener(new PlayView.LoadingListener() {
            @Override
            public void visibility(boolean show) {
                mLoadingShow1 = show;
                if (!show) {//播放成功了
                    mShowVideoList.add(0);
                    checkLimtedFunc();
                }
            }
        });
        viewHolder.mPlayView2.setLoadingListener(new PlayView.LoadingListener() {
            @Override
            public void visibility(boolean show) {
                if (!show) {//播放成功了
                    mShowVideoList.add(1);
                    checkLimtedFunc();
                }
            }
        });
        viewHolder.mPlayView3.setLoadingListener(new PlayView.LoadingListener() {
            @Override
            public void visibility(boolean show) {
                mLoadingShow3 = show;
                if (!show) {//播放成功了
                    mShowVideoList.add(2);
                    checkLimtedFunc();
                }
            }
        });
        viewHolder.mPlayView4.setLoadingListener(new PlayView.LoadingListener() {
            @Override
            public void visibility(boolean show) {
                if (!show) {//播放成功了
                    mShowVideoList.add(3);
                    checkLimtedFunc();
                }
            }
        });

        PlayerSeekEntity entity;
        // Page 2 reads keys 8 to 11; the loop breaks at the first missing key, leaving later slots
        // untouched.
        for (int i = 0; i < 4; i++) {
            entity = mMap.get(position * 4 + i);
            if (entity == null) {
                break;
            }
            switch (i) {
                case 0:
                    viewHolder.mPlayView1.play(entity);
                    viewHolder.mPlayView1.setVisibility(View.VISIBLE);
                    // storeid always follows the first slot of the page being played.
                    storeid = entity.store_id;
                    viewHolder.mPlayView1.mUluPlayerView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    viewHolder.mPlayView2.play(entity);
                    viewHolder.mPlayView2.setVisibility(View.VISIBLE);
                    viewHolder.mPlayView2.mUluPlayerView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.mPlayView3.play(entity);
                    viewHolder.mPlayView3.setVisibility(View.VISIBLE);
                    viewHolder.mPlayView3.mUluPlayerView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.mPlayView4.play(entity);
                    viewHolder.mPlayView4.setVisibility(View.VISIBLE);
                    viewHolder.mPlayView4.mUluPlayerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Mirror of play for one page: PlayView goes INVISIBLE, which keeps its grid space, while its
     * player view goes GONE; the page must already be cached.
     */
    private void stop(int position) {
        L.d("fanlin","current position:" + position);
        ViewHolder viewHolder = new ViewHolder();
        View view = mViewSparseArray.get(position);
        viewHolder.mPlayView1 = (PlayView) view.findViewById(R.id.play_view_1);
        viewHolder.mPlayView2 = (PlayView) view.findViewById(R.id.play_view_2);
        viewHolder.mPlayView3 = (PlayView) view.findViewById(R.id.play_view_3);
        viewHolder.mPlayView4 = (PlayView) view.findViewById(R.id.play_view_4);
        PlayerSeekEntity entity;
        for (int i = 0; i < 4; i++) {
            entity = mMap.get(position * 4 + i);
            if (entity == null) {
                break;
            }
            switch (i) {
                case 0:
                    viewHolder.mPlayView1.stop(entity);
                    viewHolder.mPlayView1.setVisibility(View.INVISIBLE);
                    viewHolder.mPlayView1.mUluPlayerView.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.mPlayView2.stop(entity);
                    viewHolder.mPlayView2.setVisibility(View.INVISIBLE);
                    viewHolder.mPlayView2.mUluPlayerView.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.mPlayView3.stop(entity);
                    viewHolder.mPlayView3.setVisibility(View.INVISIBLE);
                    viewHolder.mPlayView3.mUluPlayerView.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.mPlayView4.stop(entity);
                    viewHolder.mPlayView4.setVisibility(View.INVISIBLE);
                    viewHolder.mPlayView4.mUluPlayerView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Stops the limtNum newest-started slots of the current page: with mShowVideoList [0,2,1,3]
     * and limtNum 2, slots 3 then 1 stop, leaving [0,2].
     */
    private void stopLimited(int limtNum) {
        L.d("fanlin", "current position:" + mCurPosition);
        ViewHolder viewHolder = new ViewHolder();
        View view = mViewSparseArray.get(mCurPosition);
        viewHolder.mPlayView1 = (PlayView) view.findViewById(R.id.play_view_1);
        viewHolder.mPlayView2 = (PlayView) view.findViewById(R.id.play_view_2);
        viewHolder.mPlayView3 = (PlayView) view.findViewById(R.id.play_view_3);
        viewHolder.mPlayView4 = (PlayView) view.findViewById(R.id.play_view_4);

        int current, index;
        PlayerSeekEntity entity;
        for (int i = 0; i < limtNum; i++) {
            index = mShowVideoList.size() - 1;
            // Running out of started slots before limtNum is reached clears mIsStartDelay, so a
            // later successful start can schedule another check.
            if (index < 0 || mShowVideoList.size() < 1) {
                if (limtNum > i) {
                    mIsStartDelay = false;
                }
                break;
            }
            current = mShowVideoList.get(index);
            mShowVideoList.remove(index);
            entity = mMap.get(mCurPosition * 4 + current);
            if (entity == null) {
                break;
            }
            // Unlike stop(), the PlayView stays visible and only its player view is hidden.
            switch (current) {
                case 0:
                    viewHolder.mPlayView1.stop(entity);
                    viewHolder.mPlayView1.mUluPlayerView.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.mPlayView2.stop(entity);
                    viewHolder.mPlayView2.mUluPlayerView.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.mPlayView3.stop(entity);
                    viewHolder.mPlayView3.mUluPlayerView.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.mPlayView4.stop(entity);
                    viewHolder.mPlayView4.mUluPlayerView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Both rows are first collapsed to zero weight, then the row holding the chosen slot gets full
     * size; from the cases, lly_1 holds slots 1 and 2 and lly_2 holds slots 3 and 4.
     */
    public void zoom(int position, int id) { //1、2、3、4 放大单个画面，其它值恢复四画面
        ViewHolder viewHolder = new ViewHolder();
        View view = mViewSparseArray.get(position);
        viewHolder.mLine1 = view.findViewById(R.id.lly_1);
        viewHolder.mLine2 = view.findViewById(R.id.lly_2);
        viewHolder.mPlayView1 = (PlayView) view.findViewById(R.id.play_view_1);
        viewHolder.mPlayView2 = (PlayView) view.findViewById(R.id.play_view_2);
        viewHolder.mPlayView3 = (PlayView) view.findViewById(R.id.play_view_3);
        viewHolder.mPlayView4 = (PlayView) view.findViewById(R.id.play_view_4);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.weight = 0;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        viewHolder.mLine1.setLayoutParams(params);
        viewHolder.mLine2.setLayoutParams(params);

        // Loading state is read before the layout changes; an id of 0 restores with the previously
        // stored values instead.
        if (id != 0) {
            mLoadingShow1 = viewHolder.mPlayView1.mPlayerLoading.getVisibility() == View.VISIBLE;
            mLoadingShow3 = viewHolder.mPlayView3.mPlayerLoading.getVisibility() == View.VISIBLE;
        }

        switch (id) {
            case 1:
                viewHolder.mLine1.setLayoutParams(params2);
                // The other three views shrink to 0x0 and their player views are hidden, and the
                // row-mate's title is hidden as well.
                changRelativeLayoutLp(viewHolder.mPlayView2, false);
                changRelativeLayoutLp(viewHolder.mPlayView3, false);
                changRelativeLayoutLp(viewHolder.mPlayView4, false);

                viewHolder.mPlayView2.mTxtTitle.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.mLine1.setLayoutParams(params2);
                changRelativeLayoutLp(viewHolder.mPlayView1, false);
                changRelativeLayoutLp(viewHolder.mPlayView3, false);
                changRelativeLayoutLp(viewHolder.mPlayView4, false);

                viewHolder.mPlayView1.mTxtTitle.setVisibility(View.GONE);
                // The row-mate's loading indicator is hidden while zoomed, and default restores it
                // from mLoadingShow1 or mLoadingShow3.
                if (mLoadingShow1) {
                    viewHolder.mPlayView1.mPlayerLoading.setVisibility(View.GONE);
                }
                break;
            case 3:
                viewHolder.mLine2.setLayoutParams(params2);
                changRelativeLayoutLp(viewHolder.mPlayView1, false);
                changRelativeLayoutLp(viewHolder.mPlayView2, false);
                changRelativeLayoutLp(viewHolder.mPlayView4, false);

                viewHolder.mPlayView4.mTxtTitle.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.mLine2.setLayoutParams(params2);
                changRelativeLayoutLp(viewHolder.mPlayView1, false);
                changRelativeLayoutLp(viewHolder.mPlayView2, false);
                changRelativeLayoutLp(viewHolder.mPlayView3, false);

                viewHolder.mPlayView3.mTxtTitle.setVisibility(View.GONE);
                if (mLoadingShow3) {
                    viewHolder.mPlayView3.mPlayerLoading.setVisibility(View.GONE);
                }
                break;
            // Restores both rows and all four views to full size with titles; the loading
            // indicator of slot 1 or 3 is shown again if it was loading or its player is not
            // playing.
            default:
                viewHolder.mLine1.setLayoutParams(params2);
                viewHolder.mLine2.setLayoutParams(params2);

                changRelativeLayoutLp(viewHolder.mPlayView1, true);
                changRelativeLayoutLp(viewHolder.mPlayView2, true);
                changRelativeLayoutLp(viewHolder.mPlayView3, true);
                changRelativeLayoutLp(viewHolder.mPlayView4, true);

                viewHolder.mPlayView1.mTxtTitle.setVisibility(View.VISIBLE);
                viewHolder.mPlayView2.mTxtTitle.setVisibility(View.VISIBLE);
                viewHolder.mPlayView3.mTxtTitle.setVisibility(View.VISIBLE);
                viewHolder.mPlayView4.mTxtTitle.setVisibility(View.VISIBLE);
                if (!viewHolder.mPlayView1.mUluPlayerView.isPlaying() || mLoadingShow1) {
                    viewHolder.mPlayView1.mPlayerLoading.setVisibility(View.VISIBLE);
                }
                if (!viewHolder.mPlayView3.mUluPlayerView.isPlaying() || mLoadingShow3) {
                    viewHolder.mPlayView3.mPlayerLoading.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Requires the PlayView to sit in a LinearLayout, since its params are cast; lurge true means
     * MATCH_PARENT and a visible player, and false means 0x0 and a hidden player.
     */
    private void changRelativeLayoutLp(PlayView playView, boolean lurge) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) playView.getLayoutParams();
        if (lurge) {
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            param.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            param.width = 0;
            param.height = 0;
        }
        playView.setLayoutParams(param);
        playView.mUluPlayerView.setVisibility(lurge ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 8 entities give 2 pages, 9 give 3, and an empty map gives 0.
        if (mMap.isEmpty() || (mMap.size() == 0)) {
            return 0;
        }
        if (mMap.size() % 4 == 0) {
            return (mMap.size() / 4);
        }
        return (mMap.size() / 4 + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, which is how
     * updateMap's new data reaches the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The view stays in mViewSparseArray, so stop, zoom and clearMap can still reach it and
     * instantiateItem re-adds it without replaying.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A cached view is added back as is; only a missing one is inflated, which also starts it
     * through getView when it is the current page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewSparseArray.get(position);
        if (null == view) {
            view = getView(position);
            mViewSparseArray.put(position, view);
        }

        container.addView(view);
        return view;
    }

    /**
     * Returns null when there are no entities; otherwise it inflates without a parent and hands
     * the view to play().
     */
    private View getView(int position) {
        L.d("fanlin", "current position:" + position);
        if (mMap.isEmpty() || (mMap.size() == 0)) {
            return null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.play_four_adapter, null);
        play(position, view);
        return view;
    }

    /**
     * Plain bundle for one call's findViewById results; a new one is built on each call and never
     * stored on the view.
     */
    public class ViewHolder {
        private View mLine1, mLine2;
        private PlayView mPlayView1, mPlayView2, mPlayView3, mPlayView4;
    }
}
