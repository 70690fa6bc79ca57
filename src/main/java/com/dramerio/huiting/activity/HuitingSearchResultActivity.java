/*
 * Shows the audio records returned for a device alias taken from the launching intent, and lets
 * the user play, seek and download each one. The list is fetched once into mDatas, which the
 * adapter renders. The adapter's callbacks start or stop the shared HuitingOggPlayer and start or
 * toggle downloads through DownLoadManager. Player states and download events are turned into
 * Handler messages, and handleMessage updates the selected item's progress and playing flag and
 * then redraws the list. The player and the download callback are bound in onResume and released
 * in onPause, so playback stops whenever the screen leaves the foreground.
 */
package com.dramerio.huiting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.huiting.R;
import com.dramerio.huiting.adapter.AudioListAdapter;
import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.huiting.utils.DownLoadManager;
import com.dramerio.huiting.utils.HuitingOggPlayer;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioListEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.Empty;
import com.dramerio.play.listener.OnUluPlayListener;

import java.util.ArrayList;
import java.util.List;

public class HuitingSearchResultActivity extends BaseTitleBarActivity implements OnUluPlayListener {

    /**
     * Message codes for mHandler: OnPlayState and the download callbacks post them, and
     * handleMessage dispatches on them.
     */
    private final static int PLAYER_PROCESS = 1;
    private final static int PLAYER_END = 2;
    private final static int DOWNLOADING = 3;
    private final static int DOWNLOADSUCCESS = 4;
    private final static int OPEN_ERROR = 5;
    private final static int PLAYER_SUCCESS = 6;


    private AudioListAdapter mAudioListAdapter;
    private PullToRefreshListView listview;

    private boolean mIsFirst = true;
    /**
     * No code in this class assigns it again, so finishRefreshOrLoadmore always ends the refresh
     * state and never the load-more state.
     */
    private boolean mIsRefresh = true;
    private List<AudioListEntity.AudioListItem> mDatas = new ArrayList<>();

    /**
     * Download entries obtained from DownLoadManager; downloadAudioFile finds entries here by
     * record_id and changes their pause flag in place.
     */
    ArrayList<AudioDownloadItem> downLoadList;
    /**
     * Time of the last redraw accepted from onFresh; it throttles download-progress redraws.
     */
    private long mLastUpdate;

    private AudioListEntity.AudioListItem mSelectAudioListItem; // 当前选中播放的item
    private AudioListEntity.AudioListItem mSeekAudioListItem; // 正在拖动的item
    /**
     * Id of the record last started, parsed to an int, or -1 after a stop; getCurrAudioListItem
     * uses it to recover mSelectAudioListItem when that is null.
     */
    private int currRecordId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiting_search_result);
        // initView must run first, because initData configures listview.
        initView();
        initData();
    }

    private void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview_id);
    }

    private void initData() {
        downLoadList = DownLoadManager.getInstance().getDownLoadList();
        Intent intent = getIntent();
        String alias = intent.getStringExtra("choosedevices");
        // The request is asynchronous and its callback fills mDatas; updateView skips the redraw
        // if the adapter does not exist yet.
        getData(alias);
        resetSeekStatus();
        mAudioListAdapter = new AudioListAdapter(this, mDatas);
        // Pull-to-refresh and load-more are both off, so the single request in getData is the only
        // load.
        listview.setCanPullUpAndDowm(false, false);
        listview.setAdapter(mAudioListAdapter);
        listview.setEmptyIcon(R.drawable.icon_zanwu_yuyin_shebei);
        listview.setEmptyText(getString(R.string.huiting_str_sousuo_empty));
        listview.getmNoAvailableView().setRefreshViewVisibility(View.GONE);

        mAudioListAdapter.setCallback(new AudioListAdapter.selectCallback() {
            @Override
            public void onSelect(AudioListEntity.AudioListItem item) {
                // Only the other items are cleared; the branch below reads this item's isPlaying
                // as it was when the callback fired, with true meaning start and false meaning
                // stop.
                resetPlayerStatus(item.id);
                if (item.isPlaying) {
                    showViewStubLoading();
                    currRecordId = Integer.valueOf(item.id);
                    // The loading overlay stays up until PLAYER_SUCCESS or OPEN_ERROR hides it;
                    // the player gets the saved playedduration and the parsed duration.
                    HuitingOggPlayer.getInstance().startPlayer(item.url, item.playedduration, Integer.valueOf(item.duration));
                } else {
                    HuitingOggPlayer.getInstance().stopPlayer();
                    currRecordId = -1;
                    updateView();
                }

                // Stored in both branches, so later progress and end messages are applied to this
                // item.
                mSelectAudioListItem = item;

            }

            @Override
            public void onSeekStart(AudioListEntity.AudioListItem item) {
                mSeekAudioListItem = item;
                // While this flag is set, updateAudioProcess drops progress ticks, so the player
                // cannot overwrite the position being dragged.
                isSeeking = true;
            }

            @Override
            public void onSeekEnd(AudioListEntity.AudioListItem item, int progress) {

                // Only an item that was playing is restarted, using the playedduration already
                // stored in the item.
                if (item.isPlaying) {
                    showViewStubLoading();
                    HuitingOggPlayer.getInstance().startPlayer(item.url, item.playedduration, Integer.valueOf(item.duration));
                }
                // Cleared after the restart so that progress ticks are applied again.
                resetSeekStatus();
            }

            @Override
            public void onDownload(AudioListEntity.AudioListItem item) {
                downloadAudioFile(item);
            }
        });
    }

    // 重置播放状态
    private void resetPlayerStatus(String id) {
        if (mDatas.size() > 0) {
            for (AudioListEntity.AudioListItem item : mDatas) {
                if (!id.equals(item.id)) {
                    item.isPlaying = false;
                }
            }
        }
    }

    private void resetSeekStatus() {
        isSeeking = false;
        mSeekAudioListItem = null;
    }
    private boolean isSeeking = false;
    /**
     * 拖动当前在播item
     * @return
     */
    private boolean seekCurrentPlayingItem() {
        // True only during a drag on the same item that is selected for playback; updateAudioEnd
        // uses it to ignore an end message during such a drag.
        return isSeeking && mSeekAudioListItem != null && mSelectAudioListItem !=null &&!TextUtils.isEmpty(mSeekAudioListItem.id) && mSeekAudioListItem.id.equals(mSelectAudioListItem.id);
    }

    private void downloadAudioFile(AudioListEntity.AudioListItem item) {
        // If an entry for this record id already exists, it is toggled instead of a new download
        // being created.
        if (!Empty.getInstance().isEmpty(downLoadList)) {
            for (AudioDownloadItem downloadItem : downLoadList) {
                if (downloadItem == null || !item.id.equals(downloadItem.record_id)) continue;

                // A non-zero soFarBytes equal to totalBytes means the file is complete, so only a
                // toast is shown; 5000 of 5000 shows the toast, while 0 of 0 falls through to
                // pause or resume.
                if (downloadItem.soFarBytes != 0 && downloadItem.soFarBytes == downloadItem.totalBytes) {
                    Toast.makeText(this, R.string.huiting_str_download_cunzai, Toast.LENGTH_SHORT).show();
                } else {
                    // A running download is paused and the list is redrawn at once; a paused
                    // download is resumed with the item's current url.
                    if (!downloadItem.isDownloadPause) {
                        downloadItem.isDownloadPause = true;
                        FileDownloader.getImpl().pause(downloadItem.downloadId);
                        delayMsg(DOWNLOADING, 0);
                    } else {
                        downloadItem.isDownloadPause = false;
                        downloadItem.audioUrl = item.url;
                        DownLoadManager.getInstance().startDownload(downloadItem, this, true);
                    }
                }
                // Returns after the first matching entry, so later entries with the same record_id
                // are left untouched.
                return;
            }
        }

        String fileName = "";
        // start_time is parsed with the pattern yyyy-MM-dd HH:mm:ss, reformatted as yyyyMMdd
        // HH:mm:ss and split on the space, so only the yyyyMMdd part becomes the prefix. Without a
        // start_time, store_name "S", alias "A" and id "7" give "SA_7.mp3".
        if (!TextUtils.isEmpty(item.start_time)) {
            long _time = DateUtils.getInstance().convertoDateCustFormat(item.start_time, "yyyy-MM-dd HH:mm:ss");
            String[] _strs = DateUtils.getInstance().formateDateCustFormat(_time, "yyyyMMdd HH:mm:ss").split(" ");
            fileName = (_strs.length > 0 ? _strs[0] : "") + item.store_name + item.alias + "_" + item.id + ".mp3";
        } else {
            fileName = item.store_name + item.alias + "_" + item.id + ".mp3";
        }

        String audioPath = F.getDownloadFile() + "/" + fileName;
        // A new entry carries the item's metadata and the target path; DownLoadManager takes it
        // from here.
        AudioDownloadItem downloadItem = new AudioDownloadItem();
        downloadItem.store_name = item.store_name;
        downloadItem.alias = item.alias;
        downloadItem.start_time = item.start_time;
        downloadItem.end_time = item.end_time;
        downloadItem.duration = item.duration;
        downloadItem.audioUrl = item.url;
        downloadItem.audioPath = audioPath;
        downloadItem.record_id = item.id;
        DownLoadManager.getInstance().startDownload(downloadItem, this);
    }

    private void getData(String alias) {
        showViewStubLoading();

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("alias", alias);
        // One page of 100 is requested and there is no page parameter, so nothing beyond this page
        // is ever loaded.
        nameValueUtils.put("page_size", 100);
        HuitingManager.getInstance().GetAudioList(nameValueUtils, new BaseIF<AudioListEntity>() {
            @Override
            public void onSuccess(AudioListEntity response) {
                hideViewStubLoading();
                // The list is cleared before the result is checked, so an error code or an empty
                // list leaves the screen empty. Only code "0" with a non-empty data.list fills it.
                mDatas.clear();
                if ("0".equals(response.getCode()) && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    mDatas.addAll(response.data.list);
                }
                updateView();
                // 0 is reported on success and 1 on failure.
                finishRefreshOrLoadmore(0);
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
                // On failure mDatas keeps its previous contents and no redraw is made.
                finishRefreshOrLoadmore(1);
            }
        });

    }

    private void updateView() {
        if (mAudioListAdapter != null) {
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            listview.refreshFinish(type);
        } else {
            listview.loadmoreFinish(type);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView left_tv, TextView center_tv, TextView right_tv) {
        super.onChangedTitleBarStyle(left_tv, center_tv, right_tv);
        left_tv.setText(R.string.huiting_str_sousuo_jieguo);
    }

    private void delayMsg(int what, long time) {
        // Removing before sending keeps at most one queued message per code, so a burst of
        // download updates collapses into one redraw.
        if (mHandler.hasMessages(what)) mHandler.removeMessages(what);
        mHandler.sendEmptyMessageDelayed(what, time);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAYER_PROCESS:
                    String data = (String) msg.obj;
                    // The ext string from OnPlayState is divided by 1000 with integer division, so
                    // "12500" becomes 12.
                    int playedduration = (Integer.valueOf(data));
                    updateAudioProcess(playedduration / 1000);
                    break;
                case PLAYER_END:
                    updateAudioEnd();
                    break;
                case PLAYER_SUCCESS:
                    hideViewStubLoading();
                    updateView();
                    break;
                case DOWNLOADING:
                    updateView();
                    break;
                case DOWNLOADSUCCESS: {
                    // The redraw and message are skipped while the activity is finishing.
                    if (!isFinishing()) {
                        updateView();
                        showContent(HuitingSearchResultActivity.this, R.string.huiting_str_download_success);
                    }
                    break;
                }
                case OPEN_ERROR: {
                    hideViewStubLoading();
                    // After an open failure, this clears the selected item's playing flag and
                    // stops the player.
                    pausePlayer();
                    updateView();
                    if (!isFinishing()) {
                        showContent(HuitingSearchResultActivity.this, R.string.huiting_str_open_url_error);
                    }
                    break;
                }

            }
        }
    };

    private void updateAudioProcess(int playedduration) {
        // Ticks are dropped during any drag, not only a drag on the playing item.
        if (isSeeking) return;

        // Falls back to a lookup by currRecordId when no item has been selected.
        if (mSelectAudioListItem == null) mSelectAudioListItem = getCurrAudioListItem();

        if (mSelectAudioListItem != null) {
            mSelectAudioListItem.playedduration = playedduration;
            // Each tick marks the item as playing again and redraws the whole list.
            mSelectAudioListItem.isPlaying = true;
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    private void updateAudioEnd() {

        if (seekCurrentPlayingItem()) { // 正在拖动 当前有item在播放，自动忽略
            return;
        }

        // Same fallback as in updateAudioProcess when nothing is selected.
        if (mSelectAudioListItem == null) mSelectAudioListItem = getCurrAudioListItem();

        if (mSelectAudioListItem != null) {
            int duration = Integer.valueOf(mSelectAudioListItem.duration);
            // The shown progress returns to zero and the player is stopped at the end of a track.
            mSelectAudioListItem.playedduration = 0;
            mSelectAudioListItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    private AudioListEntity.AudioListItem getCurrAudioListItem() {
        // Returns null if nothing was started or the list is empty; otherwise each item id is
        // parsed to an int and compared with currRecordId.
        if (currRecordId < 0 || mDatas.size() == 0) return null;

        for (AudioListEntity.AudioListItem item : mDatas) {
            if (currRecordId == Integer.valueOf(item.id)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void OnPlayState(String devno_shenbao, int streamid, int channel, int nPlayState, String ext) {
        L.i("fanlin", "DC(" + devno_shenbao + "," + streamid + "," + channel + ") OnPlayState->" + ext + ", state=" + nPlayState);

        // Four state codes are mapped to handler messages with ext attached, so the views are
        // updated in handleMessage and not here; any other code is only logged.
        Message message = mHandler.obtainMessage();
        switch (nPlayState) {
            case 400:
                message.what = OPEN_ERROR;
                message.obj = ext;
                mHandler.sendMessage(message);
                break;
            case 502:
                message.what = PLAYER_SUCCESS;
                message.obj = ext;
                mHandler.sendMessage(message);
                break;
            case 504:
                message.what = PLAYER_PROCESS;
                message.obj = ext;
                mHandler.sendMessage(message);
                break;
            case 507:
                message.what = PLAYER_END;
                message.obj = ext;
                mHandler.sendMessage(message);
                break;
        }
    }

    private void pausePlayer() {
        // Same fallback lookup as in the progress and end handlers.
        if (mSelectAudioListItem == null) mSelectAudioListItem = getCurrAudioListItem();

        if (mSelectAudioListItem != null) {
            mSelectAudioListItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and reset in onPause, so download events reach this screen
        // only between those two calls.
        DownLoadManager.getInstance().setCallback(new DownLoadManager.loadingCallback() {
            @Override
            public void onFresh() {
                // A call within 200 ms of the last accepted one is dropped; calls at 0, 150 and
                // 260 ms redraw at 0 and 260.
                if (System.currentTimeMillis() - mLastUpdate > 200) {
                    mLastUpdate = System.currentTimeMillis();
                    delayMsg(DOWNLOADING, 0);
                }
            }

            @Override
            public void onPause() {
                delayMsg(DOWNLOADING, 0);
            }

            @Override
            public void onSuccess() {
                delayMsg(DOWNLOADSUCCESS, 0);
            }
        });
        // The player is bound on every resume with this activity as its listener, paired with
        // uninit in onPause.
        HuitingOggPlayer.getInstance().init(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownLoadManager.getInstance().resetCallback();
        // The current item is stopped before uninit, so stopPlayer still reaches an initialised
        // player.
        pausePlayer();
        HuitingOggPlayer.getInstance().uninit();
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            // The download list is saved whenever the screen stops; any exception is only printed,
            // so onStop still finishes.
            DownLoadManager.getInstance().saveDownloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, so none are handled after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void OnStatusMsg(int i, String s) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
