/*
 * Shows the saved download list and runs one download at a time with FileDownloader. onCreate
 * builds the list. A background thread then loads the entries and posts message 0, which
 * handleMessage runs on the UI thread to show the list and take over any download DownLoadManager
 * had running. onSelect toggles or switches the active download, and start's listener writes byte
 * counts back into the shared SingleDownLoad objects. On completion, or on an error in the current
 * task, it moves on to the next unfinished entry below. currentDownLoadId, currDown and
 * currPosition describe the active download and are reset on delete. onDestroy saves the list and
 * hands any active download back to DownLoadManager.
 */
package com.dramerio.model.university.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.DownloadListAdapter;
import com.dramerio.model.university.model.SingleDownLoad;
import com.dramerio.model.university.utils.DownLoadManager;
import com.dramerio.model.university.view.SpaceItemDecoration;
import com.dramerio.model.university.view.swipe.SwipeItemLayout;
import com.dramerio.model.util.Empty;

import java.util.ArrayList;

public class UniversityMyDownloadActivity extends BaseTitleBarActivity implements DownloadListAdapter.OnItemClickListener, Handler.Callback {

    private RecyclerView rvList;

    private ArrayList<SingleDownLoad> mDownLoads;
    private DownloadListAdapter mDownloadListAdapter;
    private SingleDownLoad currDown;
    private Handler mHandler;
    /**
     * FileDownloader id of the running download; 0 means none is running, and the adapter receives
     * this id to mark the active row.
     */
    private int currentDownLoadId = 0;
    /**
     * Row of currDown, or -1 when nothing has been selected or the active entry was deleted.
     */
    private int currPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_download);
        // Created on the UI thread before initData runs, since the loader thread posts to it; the
        // activity itself is the callback.
        mHandler = new Handler(this);
        initViews();
        initData();
    }

    private void initViews() {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        rvList.addItemDecoration(new SpaceItemDecoration(0, DPUtils.dp2px(this, 5.0f)));
        mDownloadListAdapter = new DownloadListAdapter(this, this);
        rvList.setAdapter(mDownloadListAdapter);
    }

    private void initData() {
        showViewStubLoading();
        // The list is read off the UI thread, and mDownLoads is assigned before the message is
        // sent, so handleMessage sees it.
        new Thread() {
            @Override
            public void run() {
                mDownLoads = DownLoadManager.getInstance().getDownLoadList();
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(getString(R.string.university_string_my_download));
    }

    @Override
    public void onSelect(SingleDownLoad downLoad, int position) {
        // Whatever is running is paused first and its old row redrawn, so at most one download is
        // active.
        if (currentDownLoadId != 0) {
            FileDownloader.getImpl().pause(currentDownLoadId);
            mDownloadListAdapter.notifyItem(currPosition, currDown);
        }
        // Selecting the active row again only pauses it: the id is cleared and the refresh marks
        // no row.
        if (downLoad.downloadId == currentDownLoadId) {
            mDownloadListAdapter.refreshData(mDownLoads, 0);
            currentDownLoadId = 0;
            return;
        }
        // Otherwise the new row becomes current, and the refresh below marks it as the active row.
        currPosition = position;
        currDown = downLoad;
        start(downLoad, position);
        currentDownLoadId = downLoad.downloadId;
        mDownloadListAdapter.refreshData(mDownLoads, currentDownLoadId);
    }

    private void start(final SingleDownLoad downLoad, final int position) {
        // The id returned by start() replaces downloadId, so callers read currentDownLoadId from
        // it after this returns.
        downLoad.downloadId = FileDownloader.getImpl().create(downLoad.videoUrl)
                .setPath(downLoad.videoPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Every callback writes soFarBytes into the shared SingleDownLoad and
                        // redraws only that entry's row.
                        downLoad.soFarBytes = soFarBytes;
                        mDownloadListAdapter.notifyItem(position, downLoad);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downLoad.soFarBytes = soFarBytes;
                        mDownloadListAdapter.notifyItem(position, downLoad);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Setting soFarBytes to totalBytes marks the entry finished, which is what
                        // onItemClick and the scans below test.
                        downLoad.soFarBytes = downLoad.totalBytes;
                        mDownloadListAdapter.notifyItem(position, downLoad);
                        if (position + 1 < mDownLoads.size()) {
                            // Auto-advance: the first later entry whose counts differ is started
                            // through onSelect, which also updates the current fields. For
                            // example, finishing row 2 of 5 while row 3 is already done starts row
                            // 4.
                            for (int i = position + 1; i < mDownLoads.size(); i++) {
                                if (mDownLoads.get(i).soFarBytes != mDownLoads.get(i).totalBytes) {
                                    onSelect(mDownLoads.get(i), i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downLoad.soFarBytes = soFarBytes;
                        mDownloadListAdapter.notifyItem(position, downLoad);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        mDownloadListAdapter.notifyItem(position, downLoad);
                        // Only a failure of the current download moves on; an error from a task
                        // that was already replaced just redraws its row.
                        if (task.getId() == currentDownLoadId) {
                            for (int i = position + 1; i < mDownLoads.size(); i++) {
                                if (mDownLoads.get(i).soFarBytes != mDownLoads.get(i).totalBytes) {
                                    onSelect(mDownLoads.get(i), i);
                                    return;
                                }
                            }
                            // No unfinished entry follows the failed row, so nothing is marked
                            // active.
                            currentDownLoadId = 0;
                            mDownloadListAdapter.refreshData(mDownLoads, 0);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    @Override
    public void onItemClick(SingleDownLoad downLoad) {
        // Only a finished entry, with soFarBytes equal to totalBytes, opens in CoursePlayActivity;
        // a tap on an unfinished one does nothing.
        if (downLoad.soFarBytes == downLoad.totalBytes) {
            CoursePlayActivity.start(this, downLoad);
        }
    }

    @Override
    public void onItemDeleteClick(SingleDownLoad downLoad) {
        // clear removes the task and its data at videoPath from FileDownloader before the entry
        // leaves the list.
        FileDownloader.getImpl().clear(downLoad.downloadId, downLoad.videoPath);
        // Deleting the active entry drops the current state, so the refresh marks no row.
        if (downLoad == currDown) {
            currentDownLoadId = 0;
            currDown = null;
            currPosition = -1;
        }
        mDownLoads.remove(downLoad);
        mDownloadListAdapter.refreshData(mDownLoads, currentDownLoadId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Persists the list with its byte counts; a failure is only printed, so the pause and
            // handoff below still run.
            DownLoadManager.getInstance().saveDownloadList(mDownLoads);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The running task is paused here and restarted through DownLoadManager with currDown.
        if (currentDownLoadId != 0) {
            FileDownloader.getImpl().pause(currentDownLoadId);
            DownLoadManager.getInstance().start(currDown);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 0 is the only message, and initData's loader thread sends it.
        if (msg.what == 0) {
            hideViewStubLoading();
            // DownLoadManager's current id decides which row to mark and resume.
            currentDownLoadId = DownLoadManager.getInstance().getCurrDownloadId();
            mDownloadListAdapter.refreshData(mDownLoads, currentDownLoadId);
            if (!Empty.getInstance().isEmpty(mDownLoads)) {
                int index = getDownloadIndex();
                if (index != -1) {
                    // DownLoadManager stops its own run, and the same entry restarts here with
                    // this activity's listener at the matched row.
                    DownLoadManager.getInstance().stop();
                    currDown = mDownLoads.get(index);
                    start(currDown, index);
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Returns the index of the first entry whose downloadId equals currentDownLoadId, or -1 if no
     * entry matches.
     */
    private int getDownloadIndex() {
        for (SingleDownLoad d : mDownLoads) {
            if (d.downloadId == currentDownLoadId) {
                return mDownLoads.indexOf(d);
            }
        }
        return -1;
    }
}
