/*
 * Keeps the list of audio downloads, runs each download through FileDownloader, and stores the
 * list in a file in the download directory using Java object serialization. getDownLoadList loads
 * the file lazily into the shared list mDownLoads, and startDownload inserts new items at its
 * front. New downloads reach disk only when saveDownloadList is called. Download listeners write
 * progress straight into the item objects and report through one shared loadingCallback, which is
 * set with setCallback and cleared with resetCallback.
 */
package com.dramerio.huiting.utils;

import android.content.Context;

import com.frame.lib.log.F;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.model.util.Empty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DownLoadManager {
    private static final String FILE_NAME = "ht_audios.json";
    /**
     * The JVM initializes the holder the first time getInstance reads it, so the single instance
     * is created lazily and only once.
     */
    private static class DownLoadManagerHolder {
        private static final DownLoadManager mgr = new DownLoadManager();
    }

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance(){
        return DownLoadManager.DownLoadManagerHolder.mgr;
    }

    /**
     * Overwrites any existing file at path; IO errors are printed and swallowed, so callers get no
     * failure signal.
     */
    private void writeObject(Object obj, String path){
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream
                    (new FileOutputStream(new File(path)));
            outputStream.writeObject(obj);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the file is absent or any read or deserialization exception occurs;
     * getDownLoadList turns that null into an empty list.
     */
    private Object readObject(String path){
        Object object = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                ObjectInputStream inStream = new ObjectInputStream
                        (new FileInputStream(file));
                object = inStream.readObject();
                inStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The cache gets a copy of list while the passed list is what gets written, so later edits to
     * the caller's list don't reach the cache.
     */
    public void saveDownloadList(ArrayList<AudioDownloadItem> list){
        mDownLoads = new ArrayList<>(list);
        writeObject(list, F.getDownloadFile().getAbsolutePath() + "/" + FILE_NAME);
    }

    public void saveDownloadList(){
        writeObject(mDownLoads, F.getDownloadFile().getAbsolutePath() + "/" + FILE_NAME);
    }

    /**
     * Returns the live cached list, not a copy, so callers that modify it change what the next
     * saveDownloadList writes.
     */
    public ArrayList<AudioDownloadItem> getDownLoadList(){
        if (mDownLoads == null) {
            mDownLoads = (ArrayList<AudioDownloadItem>) readObject(F.getDownloadFile().getAbsolutePath() + "/" + FILE_NAME);
        }
        if (mDownLoads == null) {
            mDownLoads = new ArrayList<>();
        }
        return mDownLoads;
    }

    private ArrayList<AudioDownloadItem> mDownLoads;
    private int currDownloadId;

    public void startDownload(final AudioDownloadItem item, Context ctx) {
        startDownload(item, ctx, false);
    }

    public void startDownload(final AudioDownloadItem item, Context ctx, boolean replay) {
        // setPath with false treats audioPath as the target file rather than a directory; progress
        // callbacks are capped at 300 per task, and speed is recalculated at most every 400 ms.
        int id = FileDownloader.getImpl().create(item.audioUrl)
                .setPath(item.audioPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress is stored on the item itself, so anything reading the item
                        // during onFresh sees the current byte counts.
                        item.soFarBytes = soFarBytes;
                        item.totalBytes = totalBytes;
                        if (mCallback != null) {
                            mCallback.onFresh();
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        item.soFarBytes = soFarBytes;
                        item.totalBytes = totalBytes;
                        if (mCallback != null) {
                            mCallback.onFresh();
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On completion both counters take the task total, so a finished item has
                        // soFarBytes equal to totalBytes.
                        item.soFarBytes = task.getTotalBytes();
                        item.totalBytes =  task.getTotalBytes();
                        if (mCallback != null) {
                            mCallback.onFresh();
                        }
                        if (mCallback != null) {
                            mCallback.onSuccess();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        item.soFarBytes = soFarBytes;
                        item.totalBytes = totalBytes;
                        if (mCallback != null) {
                            mCallback.onPause();
                        }
                    }

                    // Errors leave the item's counters unchanged and only request a refresh; warn
                    // does the same.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (mCallback != null) {
                            mCallback.onFresh();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if (mCallback != null) {
                            mCallback.onFresh();
                        }
                    }
                }).start();
        item.downloadId = id;
        // With replay true the item is restarted without being inserted again, so the list gets no
        // duplicate entry.
        if(!replay){
            // Loads the cache from disk first so the insert never targets a null list; index 0
            // keeps the newest download first.
            if (Empty.getInstance().isEmpty(mDownLoads)) {
                mDownLoads = getDownLoadList();
            }
            mDownLoads.add(0, item);
        }
    }

    /**
     * Uses the largest 1024-based unit that fits and one decimal place: 1536 gives 1.5KB and
     * 2621440 gives 2.5MB. Sizes below 1024 print as whole bytes, and zero or negative sizes give
     * 0B.
     */
    public  String getNetFileSizeDescription(long size) {
        StringBuffer bytes = new StringBuffer();
        DecimalFormat format = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(format.format(i)).append("GB");
        }
        else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            bytes.append(format.format(i)).append("MB");
        }
        else if (size >= 1024) {
            double i = (size / (1024.0));
            bytes.append(format.format(i)).append("KB");
        }
        else if (size <= 0) {
            bytes.append("0B");
        }
        else {
            bytes.append((int) size).append("B");
        }
        return bytes.toString();
    }

    public interface loadingCallback{
        void onSuccess();
        void onPause();
        void onFresh();
    }

    /**
     * volatile so that a set or clear on one thread is seen by listener calls on other threads;
     * one callback serves every running download.
     */
    volatile loadingCallback mCallback;
    public void setCallback(loadingCallback cb) {
        this.mCallback = cb;
    }

    public void resetCallback(){
        this.mCallback = null;
    }
}
