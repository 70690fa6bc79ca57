/*
 * Keeps one shared queue of SingleDownLoad records, caches it in memory and persists it with Java
 * serialization in the app's download folder. start runs a FileDownloader task for one record and
 * copies byte progress into that record. When a task completes or fails, it scans forward through
 * the list and starts the next unfinished record, so the records download one at a time in list
 * order. currDownloadId holds the active task id, with 0 meaning idle, and stop pauses that task
 * and saves the list. It also formats byte counts as readable sizes.
 */
package com.dramerio.model.university.utils;

import android.util.Log;

import com.frame.lib.log.AppStorageUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dramerio.model.university.model.SingleDownLoad;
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

    /**
     * The file holds ObjectOutputStream output, not JSON text.
     */
    private static final String FILE_NAME = "videos.json";

    private DownLoadManager() {
    }

    /**
     * The JVM creates the holder's instance when getInstance first touches it.
     */
    private static class DownLoadManagerHolder {
        private static final DownLoadManager mgr = new DownLoadManager();
    }

    public static DownLoadManager getInstance() {
        return DownLoadManagerHolder.mgr;
    }

    /**
     * In-memory copy of the queue, null until it is saved or first read. The callbacks look
     * records up here by indexOf, so a record missing from the list gives -1 and the forward scan
     * starts at index 0.
     */
    private ArrayList<SingleDownLoad> mDownLoads;

    private void writeObject(Object obj, String path) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(
                    new FileOutputStream(new File(path)));
            out.writeObject(obj);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent or cannot be read, because exceptions are only printed.
     */
    private Object readObject(String path) {
        Object object = null;
        try {
            File objectFile = new File(path);

            if (objectFile.exists()) {
                ObjectInputStream in = new ObjectInputStream(
                        new FileInputStream(objectFile));

                object = in.readObject();

                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void saveDownloadList(ArrayList<SingleDownLoad> downloads) {
        mDownLoads = downloads;
        writeObject(downloads, AppStorageUtils.getDownloadFile().getAbsolutePath() + "/" + FILE_NAME);
    }

    /**
     * Reads the file only while the cache is null, so the result can still be null when nothing
     * has been saved yet.
     */
    public ArrayList<SingleDownLoad> getDownLoadList() {
        if (mDownLoads == null)
            mDownLoads = (ArrayList<SingleDownLoad>) readObject(AppStorageUtils.getDownloadFile().getAbsolutePath() + "/" + FILE_NAME);
        return mDownLoads;
    }

    /**
     * Id of the running task; 0 means no download is active.
     */
    private int currDownloadId;

    public int getCurrDownloadId() {
        return currDownloadId;
    }

    public void start(final SingleDownLoad downLoad) {
        if (Empty.getInstance().isEmpty(downLoad)) return;
        if (Empty.getInstance().isEmpty(downLoad.videoUrl)) return;
        // The id that start() returns is stored in the record and as the current id. setPath with
        // false treats videoPath as the target file rather than a folder.
        downLoad.downloadId = currDownloadId = FileDownloader.getImpl().create(downLoad.videoUrl)
                .setPath(downLoad.videoPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downLoad.soFarBytes = soFarBytes;
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downLoad.soFarBytes = soFarBytes;
                        // The percentage uses the record's stored totalBytes, not the callback
                        // argument: 512 of 2048 logs 25.
                        Log.e("benz", "正在后台下载：" + (int) (downLoad.soFarBytes * 1f / downLoad.totalBytes * 100));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Setting soFarBytes equal to totalBytes marks the record finished; that
                        // equality is the test for done everywhere below.
                        downLoad.soFarBytes = downLoad.totalBytes;
                        // Example: a record at index 2 of 5 scans indexes 3 and 4. The first
                        // unfinished one is started, which replaces currDownloadId. If all of them
                        // are finished, the id ends at 0.
                        int index = mDownLoads.indexOf(downLoad) + 1;
                        if (index < mDownLoads.size()) {
                            for (int i = index; i < mDownLoads.size(); i++) {
                                if (mDownLoads.get(i).soFarBytes != mDownLoads.get(i).totalBytes) {
                                    start(mDownLoads.get(i));
                                    return;
                                } else {
                                    currDownloadId = 0;
                                    continue;
                                }
                            }
                        } else {
                            // The finished record was the last one, so the queue goes idle.
                            currDownloadId = 0;
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downLoad.soFarBytes = soFarBytes;
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Only the current task's failure moves the queue on. The failed record is
                        // not retried, and if every later record is finished the id stays 0.
                        if (task.getId() == currDownloadId) {
                            currDownloadId = 0;
                            for (int i = mDownLoads.indexOf(downLoad) + 1; i < mDownLoads.size(); i++) {
                                if (mDownLoads.get(i).soFarBytes != mDownLoads.get(i).totalBytes) {
                                    start(mDownLoads.get(i));
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    public void stop() {
        // Returns early when idle, so nothing is saved.
        if (currDownloadId == 0) return;
        FileDownloader.getImpl().pause(currDownloadId);
        currDownloadId = 0;
        // Writes the updated soFarBytes values so progress survives a restart.
        saveDownloadList(mDownLoads);
    }


    /**
     * 转换文件大小
     */
    public String getNetFileSizeDescription(long size) {
        // Uses binary steps of 1024 with one decimal from "###.0": 1536 gives "1.5KB", 1048576
        // gives "1.0MB", 800 gives "800B", and zero or negative gives "0B".
        StringBuffer bytes = new StringBuffer();
        DecimalFormat format = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(format.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            bytes.append(format.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = (size / (1024.0));
            bytes.append(format.format(i)).append("KB");
        } else if (size < 1024) {
            if (size <= 0) {
                bytes.append("0B");
            } else {
                bytes.append((int) size).append("B");
            }
        }
        return bytes.toString();
    }
}
