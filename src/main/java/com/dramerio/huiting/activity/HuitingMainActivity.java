/*
 * Lists recorded audio for the chosen stores and date range, plays an item with its position shown
 * in the list, and downloads items to local files. On start it fetches the stores the user may
 * see, and that comma list gates every page request. Pull refresh and load-more then page through
 * the audio list 20 rows at a time. Player callbacks arrive in OnPlayState and are turned into
 * handler messages, and the handler updates the selected row's progress or state on the main
 * thread; download progress from DownLoadManager takes the same path. The player and the download
 * callback are bound in onResume and released in onPause, and the download list is saved in
 * onStop.
 */
package com.dramerio.huiting.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.huiting.R;
import com.dramerio.huiting.adapter.AudioListAdapter;
import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.huiting.utils.CHuidianUtils;
import com.dramerio.huiting.utils.DownLoadManager;
import com.dramerio.huiting.utils.HuitingOggPlayer;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.PlugInUnitChooseStoreActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioListEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.Empty;
import com.dramerio.play.listener.OnUluPlayListener;

import java.util.ArrayList;
import java.util.List;

public class HuitingMainActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, OnUluPlayListener {

    private PullToRefreshListView listview;
    private LinearLayout lay_selectdate;
    private TextView tv_selectdate;
    private LinearLayout lay_selectstore;
    private TextView tv_selectstore;
    private AudioListAdapter mAudioListAdapter;
    private AudioListEntity.AudioListItem mSelectAudioListItem;
    private AudioListEntity.AudioListItem mSeekAudioListItem;
    private boolean mIsFirst = true;
    //pull refresh
    private boolean mIsRefresh = true;
    private List<AudioListEntity.AudioListItem> mData = new ArrayList<>();
    /**
     * Current 1-based page: onRefresh resets it to 1, onLoadMore increments it before the request,
     * and a failed load-more steps it back.
     */
    private int mPage;
    private static int pageSize = 20;
    /**
     * Set only when the server total exceeds the rows held. It is cleared before each load-more
     * request, so a second pull cannot fetch the same page twice.
     */
    private boolean haveMore = false;
    /**
     * Guards the one-time store fetch in initData.
     */
    private boolean mFirst = true;
    /**
     * Numeric id of the item the player was started for, or -1 when nothing is playing;
     * getCurrAudioListItem uses it to find that row again.
     */
    private int currRecordId = -1;

    /**
     * Handler message codes: the first four come from player states in OnPlayState, and the last
     * two come from download callbacks.
     */
    private static final int PLAYER_PROCESS = 1;
    private static final int PLAYER_END = 2;
    private static final int PLAYER_SUCCESS = 3;
    private static final int OPEN_ERROR = 4;
    private static final int DOWNLOADING = 16;
    private static final int DOWNLOADSUCCESS = 17;
    /**
     * Shared list from DownLoadManager. It is scanned by record id to decide whether a tap pauses,
     * resumes or starts a download.
     */
    private ArrayList<AudioDownloadItem> downLoadList;

    /**
     * Drops any queued message with the same code before posting, so a burst of progress events
     * collapses into one pending list refresh.
     */
    private void delayMsg(int messageId, long delay) {
        if (mHandler.hasMessages(messageId))
            mHandler.removeMessages(messageId);
        mHandler.sendEmptyMessageDelayed(messageId, delay);
    }

    /**
     * Takes a position in seconds and is ignored while a seek is in progress, so player progress
     * does not overwrite the position being chosen. If no row is selected, it falls back to the
     * row found through currRecordId.
     */
    private void updateAudioProcess(int position) {
        if (isSeeking) {
            return;
        }
        if (mSelectAudioListItem == null) {
            mSelectAudioListItem = getCurrAudioListItem();
        }
        if (mSelectAudioListItem != null) {
            mSelectAudioListItem.playedduration = position;
            mSelectAudioListItem.isPlaying = true;
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An end event for the row being sought is ignored, because onSeekEnd may restart that row.
     * Otherwise progress goes back to 0, the row is marked stopped and the player is stopped.
     */
    private void updateAudioEnd() {
        if (seekCurrentPlayingItem()) {
            return;
        }
        if (mSelectAudioListItem == null) {
            mSelectAudioListItem = getCurrAudioListItem();
        }
        if (mSelectAudioListItem != null) {
            Integer.valueOf(mSelectAudioListItem.duration).intValue();
            mSelectAudioListItem.playedduration = 0;
            mSelectAudioListItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches mData in order for the row whose id, parsed as an integer, equals currRecordId. It
     * returns null when nothing is playing, the list is empty or no id matches; every id it
     * reaches must parse as an integer, or Integer.valueOf throws.
     */
    private AudioListEntity.AudioListItem getCurrAudioListItem() {
        if (currRecordId < 0 || mData.size() == 0)
            return null;
        AudioListEntity.AudioListItem audioListItem = null;
        for (AudioListEntity.AudioListItem item : mData) {
            if (currRecordId == Integer.valueOf(item.id).intValue()) {
                audioListItem = item;
                break;
            }
        }
        return audioListItem;
    }

    /**
     * Created on the main thread while the activity is constructed, so every case below runs on
     * the UI thread and may touch views and mData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAYER_PROCESS:
                    // The position arrives as a millisecond string; integer division turns "65400"
                    // into 65 seconds, the unit that playedduration is kept in.
                    String pos = (String) msg.obj;
                    int position = Integer.valueOf(pos);
                    position = position / 1000;
                    updateAudioProcess(position);
                    break;
                case PLAYER_END:
                    updateAudioEnd();
                    break;
                case PLAYER_SUCCESS:
                    hideViewStubLoading();
                    updateView();
                    break;
                case OPEN_ERROR:
                    hideViewStubLoading();
                    if (mSelectAudioListItem == null) {
                        mSelectAudioListItem = getCurrAudioListItem();
                    }
                    if (mSelectAudioListItem != null) {
                        mSelectAudioListItem.isPlaying = false;
                    }
                    // Clearing currRecordId means later progress or end events can no longer be
                    // matched back to this row through getCurrAudioListItem.
                    currRecordId = -1;
                    updateView();
                    // Skips the message once the activity is finishing.
                    if (!isFinishing())
                        showContent(HuitingMainActivity.this, R.string.huiting_str_open_url_error);
                    break;
                case DOWNLOADING: {
                    if (mAudioListAdapter != null)
                        mAudioListAdapter.notifyDataSetChanged();
                }
                break;
                case DOWNLOADSUCCESS:
                    // The toast and list refresh are skipped once the activity is finishing.
                    if (!isFinishing()) {
                        if (mAudioListAdapter != null)
                            mAudioListAdapter.notifyDataSetChanged();
                        showContent(HuitingMainActivity.this, R.string.huiting_str_download_success);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiting_main);

        initView();

        initData();

        initListener();
    }

    private void initView() {
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        listview = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview_id);
        listview.setCanPullUpAndDowm(true, true, true);
    }

    /**
     * Each recognised state is forwarded as a handler message so that its handling runs on the UI
     * thread; any other state is only logged.
     */
    @Override
    public void OnPlayState(String did, final int channelid, final int direct, int state, String msg) {
        L.i("player_dev", "DC(" + did + "," + channelid + "," + direct + ") OnPlayState->" + msg + ", state=" + state);
        Message m = mHandler.obtainMessage();
        switch (state) {
            case 400:
                m.what = OPEN_ERROR;
                m.obj = msg;
                mHandler.sendMessage(m);
                break;
            case 502:
                m.what = PLAYER_SUCCESS;
                m.obj = msg;
                mHandler.sendMessage(m);
                break;
            case 504:
                m.what = PLAYER_PROCESS;
                m.obj = msg;
                mHandler.sendMessage(m);
                break;
            case 507:
                m.what = PLAYER_END;
                m.obj = msg;
                mHandler.sendMessage(m);
                break;
        }
    }


    @Override
    public void OnStatusMsg(int state, String msg) {

    }

    /**
     * Clears the playing flag on every row except the one with the given id, so at most that row
     * can show as playing; the given row keeps the flag it already has.
     */
    private void resetPlayerStatus(String id) {
        if (mData.size() > 0) {
            for (AudioListEntity.AudioListItem item : mData) {
                if (!id.equals(item.id)) {
                    item.isPlaying = false;
                }
            }
        }
    }

    /**
     * Called when the list is set up and again after each seek ends, so a finished seek no longer
     * blocks progress updates.
     */
    private void resetSeekStatus() {
        isSeeking = false;
        mSeekAudioListItem = null;
    }

    /**
     * True only while a seek is in progress on the same row, matched by id, as the one selected
     * for playback.
     */
    private boolean seekCurrentPlayingItem() {
        if (isSeeking && mSeekAudioListItem != null && mSelectAudioListItem != null) {
            if (!TextUtils.isEmpty(mSeekAudioListItem.id) && mSeekAudioListItem.id.equals(mSelectAudioListItem.id)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSeeking = false;

    /**
     * Comma-separated store ids. Empty means no store is allowed or chosen, and getData then
     * refuses to load.
     */
    private String mStoreIDS = "";

    public ArrayList<String> mChooseStores = new ArrayList<String>();

    /**
     * The adapter and its callback are attached before the store fetch, because that fetch ends in
     * autoRefresh, which fills mData through this adapter.
     */
    private void initData() {
        tv_selectdate.setText(R.string.comm_choose_date_week);
        downLoadList = DownLoadManager.getInstance().getDownLoadList();
        mAudioListAdapter = new AudioListAdapter(this, mData);
        listview.setAdapter(mAudioListAdapter);
        listview.setOnRefreshListener(this);
        resetSeekStatus();
        mAudioListAdapter.setCallback(new AudioListAdapter.selectCallback() {

            @Override
            public void onSelect(AudioListEntity.AudioListItem item) {
                // Other rows are reset first, and then the tapped row's isPlaying flag decides
                // between starting and stopping playback.
                resetPlayerStatus(item.id);

                if (item.isPlaying) {
                    showViewStubLoading();
                    currRecordId = Integer.valueOf(item.id);
                    // Playback starts from the row's saved playedduration in seconds, with the
                    // total duration passed as an integer. The loading view stays up until
                    // PLAYER_SUCCESS or OPEN_ERROR hides it.
                    HuitingOggPlayer.getInstance().startPlayer(item.url, item.playedduration, Integer.valueOf(item.duration).intValue());
                } else {
                    HuitingOggPlayer.getInstance().stopPlayer();
                    currRecordId = -1;
                    updateView();
                }

                // Stored after the start or stop call, so later progress and end messages update
                // this row.
                mSelectAudioListItem = item;
            }

            @Override
            public void onSeekStart(AudioListEntity.AudioListItem item) {
                // Records the row being dragged; while isSeeking is set, progress updates are
                // ignored and an end event for this row is not treated as a real end.
                mSeekAudioListItem = item;
                isSeeking = true;
            }

            @Override
            public void onSeekEnd(AudioListEntity.AudioListItem item, int position) {
                // A playing row is restarted at its playedduration, while a stopped row just keeps
                // the new value. In both cases the seek state is cleared.
                if (item.isPlaying) {
                    showViewStubLoading();
                    HuitingOggPlayer.getInstance().startPlayer(item.url, item.playedduration, Integer.valueOf(item.duration).intValue());
                }
                resetSeekStatus();
            }

            @Override
            public void onDownload(AudioListEntity.AudioListItem item) {
                downloadAudioFile(item);
            }
        });
        // mFirst ensures that the store fetch, and the automatic refresh it triggers, run only
        // once.
        if (mFirst) {
            mFirst = false;
            getHasStorePermission();
        }
    }

    /**
     * Fetches the stores visible for the widget_id sent below and joins their non-empty ids with a
     * trailing comma, so ids 12 and 34 give "12,34,". The list refreshes even when no store comes
     * back, and getData then shows the permission message. On failure nothing is refreshed.
     */
    private void getHasStorePermission() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("widget_id", "1000115");
        nameValueUtils.put("type", "just_id");

        StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity groupStoreEntity) {
                if (groupStoreEntity != null && groupStoreEntity.data != null) {
                    if (groupStoreEntity.data.items != null && groupStoreEntity.data.items.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (GroupStoreAllEntity.Data itemstore : groupStoreEntity.data.items) {
                            if (!TextUtils.isEmpty(itemstore.store_id)) {
                                sb.append(itemstore.store_id);
                                sb.append(",");
                            }
                        }
                        mStoreIDS = sb.toString();
                    }
                }
                listview.autoRefresh();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    private void updateView() {
        if (mAudioListAdapter != null) {
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        lay_selectdate.setOnClickListener(this::onClick);
        lay_selectstore.setOnClickListener(this::onClick);
    }

    /**
     * A refresh always restarts at page 1 and asks getData to replace the list.
     */
    @Override
    public void onRefresh(PullToRefreshListView view) {
        mIsRefresh = true;
        mPage = 1;
        haveMore = false;
        getData(true);
    }

    /**
     * With no more pages, the load-more indicator is finished with state 2 and no request is sent.
     */
    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        if (haveMore) {
            mPage++;
            haveMore = false;
            getData(false);
        } else {
            finishRefreshOrLoadmore(2);
        }
    }

    /**
     * mIsRefresh records whether the pending request came from pull refresh or load-more, which
     * selects the indicator that is finished.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            listview.refreshFinish(state);
        } else {
            listview.loadmoreFinish(state);
        }
    }

    /**
     * clear is true for a refresh, which replaces mData on success, and false for load-more, which
     * appends. With no store ids it shows a permission message and finishes the indicator with
     * state 1 without sending a request.
     */
    private void getData(final boolean clear) {
        if (TextUtils.isEmpty(mStoreIDS)) {
            showContent(this, R.string.huiting_str_store_perssion);
            finishRefreshOrLoadmore(1);
        } else {
            showViewStubLoading();

            NameValueUtils mNameValueUtils = new NameValueUtils();
            mNameValueUtils.put("start_time", startDate);
            mNameValueUtils.put("end_time", endDate);
            mNameValueUtils.put("store_ids", mStoreIDS);
            mNameValueUtils.put("page", mPage);
            mNameValueUtils.put("page_size", pageSize);

            HuitingManager.getInstance().GetAudioList(mNameValueUtils, new BaseIF<AudioListEntity>() {
                @Override
                public void onSuccess(AudioListEntity audioListEntity) {
                    // The list is cleared only when the response arrives, so old rows stay visible
                    // while a refresh is in flight.
                    if (clear) {
                        mData.clear();
                    }
                    hideViewStubLoading();
                    // Rows are added only for code "0" with a non-empty list; any other response
                    // still finishes the indicator with state 0.
                    if ("0".equals(audioListEntity.getCode()) && audioListEntity.data != null && audioListEntity.data.list != null && audioListEntity.data.list.size() > 0) {
                        mData.addAll(audioListEntity.data.list);
                    }
                    updateView();
                    // After a refresh the old selection is an object no longer in mData, so it is
                    // dropped; later events find the row again through currRecordId.
                    if (clear) {
                        mSelectAudioListItem = null;
                    }
                    // More pages exist while total exceeds the rows held. For example, total 45
                    // after two pages of 20 gives 45 > 40, so one more load-more is allowed. total
                    // must parse as an integer.
                    if (audioListEntity.data != null && Integer.valueOf(audioListEntity.data.total).intValue() > mData.size()) {
                        haveMore = true;
                    }
                    finishRefreshOrLoadmore(0);
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    // A failed load-more rolls mPage back and re-enables haveMore so the same page
                    // can be tried again; a failed refresh leaves both as they are.
                    if (!clear) {
                        mPage--;
                        haveMore = true;
                    }
                    finishRefreshOrLoadmore(1);
                }
            });
        }
    }


    /**
     * The right title button shows only a search icon, with its text cleared.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView tvCancel, TextView tvTitle, TextView tvDone) {
        super.onChangedTitleBarStyle(tvCancel, tvTitle, tvDone);
        tvCancel.setText(R.string.huiting_record_list);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText("");
        tvDone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_search), null);
    }

    /**
     * Launches the search screen by class name; the intent goes through
     * ActivityStackUtils.setPackageName before it is started.
     */
    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(HuitingMainActivity.this, "com.dramerio.view.activity.HuitingSearchActivity"));
        startActivity(ActivityStackUtils.setPackageName(intent, HuitingMainActivity.this));
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_selectstore) {
            openSelectStore();
        } else if (id == R.id.lay_selectdate) {
            openSelectDate();
        }
    }

    /**
     * A tap on a row already in the download list acts on that entry: a finished download only
     * shows a toast, a running one is paused, and a paused one resumes with the row's current url.
     * Otherwise a new entry is built and started.
     */
    private void downloadAudioFile(final AudioListEntity.AudioListItem item) {
        if (!Empty.getInstance().isEmpty(downLoadList)) {
            for (AudioDownloadItem itemBean : downLoadList) {
                if (itemBean == null)
                    continue;
                if (item.id.equals(itemBean.record_id)) {
                    // Checking soFarBytes != 0 keeps an entry with zero of zero bytes from
                    // counting as complete.
                    if (itemBean.soFarBytes != 0 && itemBean.soFarBytes == itemBean.totalBytes) {
                        Toast.makeText(this, R.string.huiting_str_download_cunzai, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!itemBean.isDownloadPause) {
                        itemBean.isDownloadPause = true;
                        FileDownloader.getImpl().pause(itemBean.downloadId);
                        delayMsg(DOWNLOADING, 0);
                    } else {
                        itemBean.isDownloadPause = false;
                        itemBean.audioUrl = item.url;
                        DownLoadManager.getInstance().startDownload(itemBean
                                , this, true);
                    }
                    return;
                }
            }
        }
        // The file name is the start date as yyyyMMdd, then store name, alias, an underscore, the
        // id and ".mp3". Splitting on the space drops the time part, and without a start_time the
        // date prefix is left out.
        String audioName;
        if (!TextUtils.isEmpty(item.start_time)) {
            long timestamp = DateUtils.getInstance().convertoDateCustFormat(item.start_time, "yyyy-MM-dd HH:mm:ss");
            String timeFormat = DateUtils.getInstance().formateDateCustFormat(timestamp, "yyyyMMdd HH:mm:ss");
            String[] times = timeFormat.split(" ");
            String time = (times == null || times.length <= 0) ? "" : times[0];
            audioName = time + item.store_name + item.alias + "_" + item.id + ".mp3";
        } else {
            audioName = item.store_name + item.alias + "_" + item.id + ".mp3";
        }

        String audioPath = F.getDownloadFile() + "/" + audioName;

        final AudioDownloadItem itemBean = new AudioDownloadItem();
        itemBean.store_name = item.store_name;
        itemBean.alias = item.alias;
        itemBean.start_time = item.start_time;
        itemBean.end_time = item.end_time;
        itemBean.duration = item.duration;
        itemBean.audioUrl = item.url;
        itemBean.audioPath = audioPath;
        itemBean.record_id = item.id;
        DownLoadManager.getInstance().startDownload(itemBean, this);
    }

    /**
     * Called from onPause: marks the current row stopped and stops the player, but keeps
     * playedduration, so a later tap resumes from that point.
     */
    private void pausePlayer() {
        if (mSelectAudioListItem == null) {
            mSelectAudioListItem = getCurrAudioListItem();
        }
        if (mSelectAudioListItem != null) {
            mSelectAudioListItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The download callback is installed on each resume and removed in onPause, so a paused
     * activity gets no download updates.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DownLoadManager.getInstance().setCallback(new DownLoadManager.loadingCallback() {
            @Override
            public void onFresh() {
                // Progress refreshes are throttled to one per 200 ms, and delayMsg also collapses
                // any that are still queued.
                if (System.currentTimeMillis() - mLastUpdate > 200) {
                    mLastUpdate = System.currentTimeMillis();
                    delayMsg(DOWNLOADING, 0);
                }
            }

            @Override
            public void onSuccess() {
                delayMsg(DOWNLOADSUCCESS, 0);
            }

            @Override
            public void onPause() {
                delayMsg(DOWNLOADING, 0);
            }
        });

        // The player is bound to this activity as both context and listener; uninit in onPause
        // releases it.
        HuitingOggPlayer.getInstance().init(this, this);
    }

    private long mLastUpdate;

    @Override
    protected void onPause() {
        super.onPause();

        DownLoadManager.getInstance().resetCallback();

        pausePlayer();

        HuitingOggPlayer.getInstance().uninit();
    }

    /**
     * Saves the download state when the activity stops. Any exception is printed and ignored, so
     * stopping goes on.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            DownLoadManager.getInstance().saveDownloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes pending player and download messages, so none is handled after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Request code 1. The picker gets the current ids and is allowed to choose several stores, and
     * its result is handled in onActivityResult.
     */
    public void openSelectStore() {
        Intent intent = new Intent(this, PlugInUnitChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        intent.putExtra("widget_id", "1000115");
        startActivityForResult(intent, 1);
    }

    /**
     * Date preset from ChooseDateActivity: 2 is the initial value, shown with the week label, and
     * 5 shows an explicit start~end range.
     */
    private int mIndex = 2;

    public void openSelectDate() {
        Intent intent = new Intent(HuitingMainActivity.this, ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", false);
        intent.putExtra("extra_show_today", true);
        startActivityForResult(intent, 2);
    }

    /**
     * The initial range comes from DateUtils, and the date picker's result replaces it.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    /**
     * Either result replaces its filter and then calls autoRefresh, which reloads page 1 with the
     * new stores or dates. A cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String ids = data.getStringExtra("choose_store_id");
                L.i("store_dev", "onActivityResult:" + ids);
                mStoreIDS = ids;
                mChooseStores.clear();
                // The label counts the ids that CHuidianUtils.getStoreIds parses from the new
                // string.
                mChooseStores.addAll(CHuidianUtils.getStoreIds(mStoreIDS));
                tv_selectstore.setText("已选择" + mChooseStores.size() + "个门店");
            } else if (requestCode == 2) {
                ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
                mIndex = info.mIndex;
                startDate = info.mDataStr;
                endDate = info.mDataStrEnd;
                updateSeleteDateStr();
            }

            listview.autoRefresh();
        }
    }

    /**
     * mIndex 5 shows the raw range, 2 the week string resource, and any other index the label that
     * ChooseDateActivity returns for it.
     */
    private void updateSeleteDateStr() {
        if (mIndex == 5) {
            tv_selectdate.setText(startDate + "~" + endDate);
        } else {
            if (mIndex == 2) {
                tv_selectdate.setText(R.string.comm_choose_date_week);
            } else {
                tv_selectdate.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
            }
        }
    }

}
