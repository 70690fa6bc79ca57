/*
 * Shows the downloaded audio list, plays one item at a time through the shared HuitingOggPlayer
 * instance, and lets the user pick items to delete. The background list load and the player's
 * state callbacks are sent as messages to mHandler, which updates the item objects in mDownLoads
 * and notifies the adapter. The playing item is tracked by currRecordId and cached in
 * mSelectAudioDownloadItem. Seeking is tracked by isSeeking and mSeekAudioDownloadItem so that
 * progress updates don't overwrite a dragged position. Deletion pauses unfinished downloads, stops
 * playback of a deleted item, removes entries and files, saves the list and then reloads it.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.huiting.R;
import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.huiting.utils.DownLoadManager;
import com.dramerio.huiting.utils.HuitingOggPlayer;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.view.activity.UserPictureActivity;
import com.dramerio.view.adapter.UserAudioListAdapter;
import com.dramerio.view.view.popup.DeletePicturePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class UserAudioFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener, UserAudioListAdapter.IAudioListCallback, View.OnClickListener, DeletePicturePopupWindow.IDeletePictureCallback {
    private LinearLayout mLayoutTitle;
    private PullToRefreshListView mRefreshLayout;

    private UserAudioListAdapter mListAdapter;
    /**
     * Stays true until the first pull-to-refresh, so initData calls autoRefresh only while no
     * refresh has yet run.
     */
    private boolean mIsFirst = true;
    /**
     * Item the user last toggled play on; filled from currRecordId when null and cleared after a
     * deletion.
     */
    private AudioDownloadItem mSelectAudioDownloadItem;
    /**
     * Item whose seek bar is being dragged, set in onSeekStart and cleared by resetSeekStatus.
     */
    private AudioDownloadItem mSeekAudioDownloadItem;

    private RelativeLayout mLayoutDelete;
    private TextView mTvDelete;
    private ImageView mIvDelete;
    private DeletePicturePopupWindow mPicturePopupWindow;

    /**
     * This instance is passed to the adapter's constructor, and the handler refills it in place
     * with clear and addAll instead of assigning a new list.
     */
    private ArrayList<AudioDownloadItem> mDownLoads = new ArrayList<>();

    /**
     * Message codes for mHandler: the first three drive list loading and deletion, and the rest
     * carry the player events mapped in initData.
     */
    private static final int FILE_FINISH = 1;
    private static final int FILE_DELETE = 2;
    private static final int FILE_LOAD = 3;
    private static final int PLAYER_PROCESS = 4;
    private static final int PLAYER_END = 5;
    private static final int PLAYER_SUCCESS = 6;
    private static final int OPEN_ERROR = 7;

    /**
     * record_id of the item being played, parsed as an int; -1 means nothing is playing.
     */
    private int currRecordId = -1;

    /**
     * True between onSeekStart and onSeekEnd; while it is set, progress messages are ignored.
     */
    private boolean isSeeking = false;

    /**
     * Built with no Looper argument, so handleMessage runs on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Discards any still-queued messages with the same code, so from a backlog of, say,
            // several progress updates only the one being handled is applied.
            mHandler.removeMessages(msg.what);
            switch (msg.what) {
                // msg.obj is the snapshot list built on the worker thread in loadData.
                case FILE_LOAD:
                    mDownLoads.clear();
                    mDownLoads.addAll((ArrayList<AudioDownloadItem>) msg.obj);
                    hideViewStubLoading();
                    onFinishRefreshOrLoad(true, true);
                    mListAdapter.notifyDataSetChanged();
                    break;
                case FILE_DELETE:
                    ((UserPictureActivity) act).showViewStubLoading();
                    break;
                // Sent at the end of a deletion: leaves delete mode, reloads the list from the
                // download manager and resets the host activity's loading view, right text and
                // icon.
                case FILE_FINISH:
                    showDeleteView(true);
                    loadVideoFromSDCard();
                    ((UserPictureActivity) act).hideViewStubLoading();
                    ((UserPictureActivity) act).changedRightText();
                    ((UserPictureActivity) act).changedIconEditOrDelete(false);
                    break;
                case PLAYER_PROCESS:
                    String avProcess = (String) msg.obj;
                    // The player reports progress as a string; "65000" parses to 65000 and is
                    // passed on as 65. Text that isn't a number throws NumberFormatException here.
                    int process = Integer.valueOf(avProcess);
                    updateAudioProcess(process / 1000);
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
                    // The error toast is skipped when the activity is already finishing.
                    if (!getActivity().isFinishing())
                        showContent(getActivity(), R.string.huiting_str_sdcard_open_error);
                    break;
            }
        }
    };

    /**
     * Returns early during a seek so the dragged position isn't overwritten. Otherwise it resolves
     * the playing item, from the cache or by currRecordId, stores the progress, marks the item
     * playing and redraws the list.
     */
    private void updateAudioProcess(int process) {
        if (isSeeking) {
            return;
        }
        if (mSelectAudioDownloadItem == null) {
            mSelectAudioDownloadItem = getCurrAudioListItem();
        }
        if (mSelectAudioDownloadItem != null) {
            mSelectAudioDownloadItem.playedduration = process;
            mSelectAudioDownloadItem.isPlaying = true;
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An end event that arrives while the selected item's seek bar is being dragged is ignored.
     * Otherwise it rewinds the item to 0, marks it stopped and stops the player.
     */
    private void updateAudioEnd() {
        if (seekCurrentPlayingItem()) {
            return;
        }
        if (mSelectAudioDownloadItem == null) {
            mSelectAudioDownloadItem = getCurrAudioListItem();
        }
        if (mSelectAudioDownloadItem != null) {
            int maxlen = Integer.valueOf(mSelectAudioDownloadItem.duration);
            mSelectAudioDownloadItem.playedduration = 0;
            mSelectAudioDownloadItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search matching currRecordId against each item's record_id parsed as an int. Returns
     * null when nothing is current (-1), when the list is empty or when no item matches.
     */
    private AudioDownloadItem getCurrAudioListItem() {
        if (currRecordId >= 0) {
            if (mDownLoads.size() == 0) return null;
            for (AudioDownloadItem item : mDownLoads) {
                if (currRecordId == Integer.valueOf(item.record_id)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return com.dramerio.library.view.R.layout.fragment_user_video;
    }

    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mLayoutTitle = v.findViewById(com.dramerio.library.view.R.id.ll_user_picture_title);
        mRefreshLayout = v.findViewById(com.dramerio.library.view.R.id.ptrl_user_picture_layout);
        mRefreshLayout.setCanPullUpAndDowm(true, false);
        mLayoutTitle.setVisibility(View.GONE);
        mLayoutDelete = v.findViewById(com.dramerio.library.view.R.id.ll_delete_layout);
        mLayoutDelete.setVisibility(View.GONE);
        mTvDelete = v.findViewById(com.dramerio.library.view.R.id.tv_delete_picture);
        mIvDelete = v.findViewById(com.dramerio.library.view.R.id.iv_delete_picture);
    }

    /**
     * Resets seek state, registers the player listener and creates the adapter over mDownLoads.
     * initListener dereferences mListAdapter, so it depends on this method having run first.
     */
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        resetSeekStatus();
        HuitingOggPlayer.getInstance().init(getActivity(), new OnUluPlayListener() {
            @Override
            public void OnPlayState(String dcSession, int openAudio, int openVideo, int state, String data) {
                L.i("fanlin", "DC(" + dcSession + "," + openAudio + "," + openVideo + ") OnPlayState->" + data + ", state=" + state);
                Message msg = mHandler.obtainMessage();
                switch (state) {
                    case 400://OPEN错误
                        msg.what = OPEN_ERROR;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                        break;
                    case 502://OPEN成功，准备播放
                        msg.what = PLAYER_SUCCESS;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                        break;
                    case 504:// 播放进度
                        msg.what = PLAYER_PROCESS;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                        break;
                    case 507://播放结束
                        msg.what = PLAYER_END;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void OnStatusMsg(int status, String msg) {
            }
        });
        mListAdapter = new UserAudioListAdapter(act, mDownLoads);
        mRefreshLayout.setAdapter(mListAdapter);
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Clears isPlaying on every item except the one with the given record_id, so at most that item
     * can still show as playing.
     */
    private void resetPlayerStatus(String recordId) {
        if (mDownLoads.size() > 0) {
            for (AudioDownloadItem item : mDownLoads) {
                if (!recordId.equals(item.record_id))
                    item.isPlaying = false;
            }
        }
    }

    private void updateView() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        mListAdapter.addCallback(this);
        mIvDelete.setOnClickListener(this);
        mListAdapter.setSelectCallback(new UserAudioListAdapter.selectCallback() {
            @Override
            public void onSelect(AudioDownloadItem item) {
                // The item's isPlaying flag, as the adapter passes it, decides the branch: true
                // restarts playback at playedduration, false stops the player and clears
                // currRecordId.
                resetPlayerStatus(item.record_id);
                if (item.isPlaying) {
                    showViewStubLoading();
                    // Set before startPlayer so that later progress and end messages can find this
                    // item through getCurrAudioListItem.
                    currRecordId = Integer.valueOf(item.record_id);
                    HuitingOggPlayer.getInstance().startPlayer(item.audioPath, item.playedduration, Integer.valueOf(item.duration));
                } else {
                    HuitingOggPlayer.getInstance().stopPlayer();
                    currRecordId = -1;
                    updateView();
                }
                mSelectAudioDownloadItem = item;
            }

            @Override
            public void onSeekStart(AudioDownloadItem item) {
                mSeekAudioDownloadItem = item;
                isSeeking = true;
            }

            @Override
            public void onSeekEnd(AudioDownloadItem item, int progress) {
                // Restarts playback at item.playedduration only when the item is playing, then
                // clears the seek state so progress updates apply again.
                if (item.isPlaying) {
                    showViewStubLoading();
                    HuitingOggPlayer.getInstance().startPlayer(item.audioPath, item.playedduration, (int) Integer.valueOf(item.duration));
                }
                resetSeekStatus();
            }
        });
    }

    private void resetSeekStatus() {
        isSeeking = false;
        mSeekAudioDownloadItem = null;
    }

    /**
     * Returns true only while a seek is in progress on the same record_id as the selected item;
     * updateAudioEnd uses this to ignore an end event during that drag.
     */
    private boolean seekCurrentPlayingItem() {
        if (isSeeking && mSeekAudioDownloadItem != null && mSelectAudioDownloadItem != null) {
            if (!TextUtils.isEmpty(mSeekAudioDownloadItem.record_id) && mSeekAudioDownloadItem.record_id.equals(mSelectAudioDownloadItem.record_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The download list is read off the main thread; FILE_LOAD then refills the list the adapter
     * holds and refreshes the view on the main thread.
     */
    public void loadData() {
        showViewStubLoading();
        new Thread() {
            @Override
            public void run() {
                // The download manager's list is copied on the worker thread, and the handler
                // receives that copy as msg.obj.
                ArrayList<AudioDownloadItem> list = new ArrayList<AudioDownloadItem>(DownLoadManager.getInstance().getDownLoadList());
                mHandler.sendMessage(mHandler.obtainMessage(FILE_LOAD, list));
            }
        }.start();
    }

    /**
     * Both finish calls get 0 when isHaveMore is true and 1 otherwise.
     */
    private void onFinishRefreshOrLoad(boolean refresh, boolean isHaveMore) {
        if (refresh) {
            mRefreshLayout.refreshFinish(isHaveMore ? 0 : 1);
        } else {
            mRefreshLayout.loadmoreFinish(isHaveMore ? 0 : 1);
        }
    }

    private void loadVideoFromSDCard() {
        loadData();
    }

    /**
     * true forces delete mode off. false toggles it based on whether the delete bar is shown now
     * and refreshes the chosen-count text. Either way, the activity's icon follows the resulting
     * visibility.
     */
    public void showDeleteView(boolean isForDel) {
        if (isForDel) {
            mListAdapter.updateAdapter(false);
            mLayoutDelete.setVisibility(View.GONE);
        } else {
            boolean isDel = mLayoutDelete.isShown();
            mListAdapter.updateAdapter(!isDel);
            mLayoutDelete.setVisibility(isDel ? View.GONE : View.VISIBLE);
            mTvDelete.setText(getString(com.dramerio.library.view.R.string.huiting_user_choose_audio, mListAdapter.getChoose().size()));
        }
        ((UserPictureActivity) act).changedIconEditOrDelete(mLayoutDelete.isShown());
    }

    /**
     * Selects or deselects all items through the adapter, then refreshes the count text and the
     * delete icon from the new selection.
     */
    public void updateAdapter(boolean isUpdate) {
        mListAdapter.updateAdapterByAll(isUpdate);
        onPictureUpdate(mListAdapter.getChoose());
    }

    @Override
    public void onRefresh(PullToRefreshListView id) {
        mIsFirst = false;
        loadVideoFromSDCard();
    }

    @Override
    public void onLoadMore(PullToRefreshListView id) {
        // Nothing is paged, so a load-more request just ends as a finished refresh.
        onFinishRefreshOrLoad(true, true);
    }

    @Override
    public void onPictureUpdate(Map<String, AudioDownloadItem> choose) {
        mTvDelete.setText(getString(com.dramerio.library.view.R.string.huiting_user_choose_audio, choose.size()));
        // The grey icon variant is shown when nothing is chosen, for example with choose.size() ==
        // 0.
        mIvDelete.setImageResource(choose.size() > 0 ? com.dramerio.library.view.R.drawable.comm_icon_delete_picture : com.dramerio.library.view.R.drawable.comm_icon_delete_picture_ccc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.dramerio.library.view.R.id.iv_delete_picture) {
            // With an empty selection a toast is shown instead of the confirmation popup.
            if (mListAdapter.getChoose().size() == 0) {
                Toast.makeText(act, com.dramerio.library.view.R.string.huiting_user_audio_choose_none, Toast.LENGTH_SHORT).show();
                return;
            }
            // The popup is created once and reused, and the callback is added again each time it
            // is shown.
            if (mPicturePopupWindow == null) {
                mPicturePopupWindow = new DeletePicturePopupWindow(this);
            }
            mPicturePopupWindow.addCallback(this);
            mPicturePopupWindow.showTextView(com.dramerio.library.view.R.string.huiting_user_delete_audio, com.dramerio.library.view.R.string.huiting_user_commit_audio, mListAdapter);
            mPicturePopupWindow.showPopupWindow();
        }
    }

    @Override
    public void onDeletePicture() {
        ((UserPictureActivity) act).showViewStubLoading();
        // The deletion runs as a Runnable posted on mHandler. FILE_DELETE is queued first and
        // FILE_FINISH last, so the loading view shows before the reload.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(FILE_DELETE);
                for (Map.Entry<String, AudioDownloadItem> item : mListAdapter.getChoose().entrySet()) {
                    // An item whose soFarBytes differs from totalBytes is still downloading, so
                    // its download is paused before the entry and file are removed.
                    if (item.getValue().soFarBytes != item.getValue().totalBytes) {
                        FileDownloader.getImpl().pause(item.getValue().downloadId);
                    }
                    if (mSelectAudioDownloadItem != null) {
                        // Stops the player only when the selected item is playing and its
                        // record_id is among the chosen items.
                        if (mSelectAudioDownloadItem.isPlaying && TextUtils.equals(item.getValue().record_id, mSelectAudioDownloadItem.record_id)) {
                            HuitingOggPlayer.getInstance().stopPlayer();
                        }
                    }
                    deleteDownload(item.getValue().downloadId);
                    F.deleteFile(new File(item.getValue().audioPath));
                }
                // The shrunken list is saved, and then the cached selection is cleared because its
                // item may have just been removed.
                DownLoadManager.getInstance().saveDownloadList(mDownLoads);
                mSelectAudioDownloadItem = null;
                mHandler.sendEmptyMessage(FILE_FINISH);
            }
        });
    }

    /**
     * Iterates over a copy so that removing from mDownLoads doesn't break the loop; every item
     * with a matching downloadId is removed.
     */
    private void deleteDownload(int downloadId) {
        ArrayList<AudioDownloadItem> copy = new ArrayList<>(mDownLoads);
        for (AudioDownloadItem item : copy) {
            if (downloadId == item.downloadId) {
                mDownLoads.remove(item);
            }
        }
        copy.clear();
    }

    /**
     * Resolves the current item and stops playback. When no item can be resolved, the player isn't
     * told to stop.
     */
    private void pausePlayer() {
        if (mSelectAudioDownloadItem == null) {
            mSelectAudioDownloadItem = getCurrAudioListItem();
        }
        if (mSelectAudioDownloadItem != null) {
            mSelectAudioDownloadItem.isPlaying = false;
            HuitingOggPlayer.getInstance().stopPlayer();
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pausePlayer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback stops whether the fragment is being hidden or shown again.
        pausePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HuitingOggPlayer.getInstance().uninit();
        // Drops all pending messages and runnables after the player is released, so no queued
        // update reaches the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }
}
