/*
 * Serializable record for one audio clip download, holding its URL, local path, byte progress and
 * clip metadata.
 */
package com.dramerio.huiting.beans;

import java.io.Serializable;

public class AudioDownloadItem implements Serializable{
    public String record_id;
    public String store_name;
    public String alias;
    public String start_time;
    public String end_time;

    public String audioUrl;
    public int downloadId;       // 下载id
    public String audioName;
    public String audioPath;
    public long totalBytes;   // 总长度
    public long soFarBytes;  // 当前进度
    public String duration;

    /**
     * Transient fields are not serialized, so they come back as false or 0 after the list is read
     * from disk.
     */
    public transient boolean isDownloadPause;
    public transient int playedduration;
    public transient boolean isPlaying;
}
