/*
 * Keeps one shared record of which time spans of a video have been played, and of the audio clips
 * that fall inside those spans. Play spans are stored as a flat list of start/end pairs. New spans
 * are merged into it by addPlayTime. Audio items handed to addAudioTime are held until
 * updateVideoCompleteStatus marks the video complete, or are processed at once if it already is.
 * Processing clips each item against every stored span, and the lookup methods search the
 * resulting entities by time and device serial.
 */
package com.dramerio.uikit;

import android.text.TextUtils;

import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry.AudioVideoItem;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StorePlayerTime {

    /**
     * Created lazily by getInstance, so every caller shares these lists until they are cleared.
     */
    private static StorePlayerTime mInstance;
    /**
     * Flat pairs: element i-1 is a span start and element i its end, so an odd trailing element is
     * never read.
     */
    private ArrayList<Long> mSeekTimeNewList = new ArrayList<Long>();
    private ArrayList<Long> mYDZC_NVRList = new ArrayList<Long>();
    private ArrayList<SeekAudioEntity> mSeekTimeAudioList = new ArrayList<SeekAudioEntity>();
    /**
     * Audio items received before the video is complete, kept until updateVideoCompleteStatus
     * processes them.
     */
    private List<AudioVideoItem> mAudioVideoItems = new ArrayList<AudioVideoItem>();
    private boolean mVideoComplete = false;

    private StorePlayerTime() {

    }

    public static StorePlayerTime getInstance() {
        if (mInstance == null) {
            mInstance = new StorePlayerTime();
        }
        return mInstance;
    }

    public void clearPlayTime() {
        mSeekTimeNewList.clear();
        mYDZC_NVRList.clear();
        mSeekTimeAudioList.clear();
        mVideoComplete = false;
        mAudioVideoItems.clear();
    }

    /**
     * Clears only the clipped entities; buffered items in mAudioVideoItems survive and are
     * reprocessed on the next completion.
     */
    public void clearAudioTime() {
        mSeekTimeAudioList.clear();
    }

    public void initData() {
        mSeekTimeNewList.clear();
        mYDZC_NVRList.clear();
        mSeekTimeAudioList.clear();
        mVideoComplete = false;
        mAudioVideoItems.clear();
    }

    /**
     * Returns the live list, so callers' changes show up here.
     */
    public ArrayList<Long> getmYDZC_NVRList() {
        return mYDZC_NVRList;
    }

    /**
     * Appends to the stored list rather than replacing it.
     */
    public void setmYDZC_NVRList(ArrayList<Long> mYDZC_NVRList) {
        this.mYDZC_NVRList.addAll(mYDZC_NVRList);
    }

    public ArrayList<SeekAudioEntity> getSeekTimeAudioList() {
        return mSeekTimeAudioList;
    }

    // Merges the new play time ranges (start/end pairs) into the existing ones
    private synchronized void addSplicePlayTime(ArrayList<Long> mPlayTimeList) {
        // With fewer than two elements there is no complete pair to merge.
        if (mPlayTimeList == null || mPlayTimeList.size() <= 1) {
            return;
        }
        // Rebuilt from scratch; m walks the new pairs once across all stored pairs, so both lists
        // are read in ascending order.
        ArrayList<Long> temp = new ArrayList<Long>();
        int m = 1;
        long lastStart = 0;
        long lastEnd = 0;
        for (int i = 1; i < mSeekTimeNewList.size(); i += 2) {
            int remove = 0;
            long start = mSeekTimeNewList.get(i - 1);
            long end = mSeekTimeNewList.get(i);
            // Skipped only while no span has been emitted yet (both zero). Otherwise a stored span
            // overlapping the last emitted one replaces it with their union.
            if (lastStart != lastEnd || lastEnd != 0) {
                if (isInCenter(start, lastStart, lastEnd)) {
                    remove = 1;
                } else if (isInCenter(lastStart, start, end)) {
                    remove = 1;
                    lastStart = start;
                }

                if (isInCenter(end, lastStart, lastEnd)) {
                    remove = 1;
                } else if (isInCenter(lastEnd, start, end)) {
                    remove = 1;
                    lastEnd = end;
                }

                if (remove == 1) {
                    temp.remove(temp.size() - 1);
                    temp.remove(temp.size() - 1);
                    start = lastStart;
                    end = lastEnd;
                }
            }

            // Example: stored [10,20,40,50], new [15,30]. For [10,20], end widens to 30 and the
            // new pair is absorbed (m advances). [40,50] touches nothing, giving [10,30,40,50].
            for (; m < mPlayTimeList.size(); m += 2) {
                long playStart = mPlayTimeList.get(m - 1);
                long playEnd = mPlayTimeList.get(m);
                // A new pair entirely before the current span is emitted as is.
                if (isLower(playStart, playEnd, start, end)) {
                    temp.add(playStart);
                    temp.add(playEnd);
                    continue;
                }

                if (!isInCenter(playStart, start, end)) {
                    if (isInCenter(start, playStart, playEnd)) {
                        start = playStart;
                    }
                }

                if (!isInCenter(playEnd, start, end)) {
                    if (isInCenter(end, playStart, playEnd)) {
                        end = playEnd;
                    }
                }

                // A new pair lying after the current span stops the scan without advancing m, so
                // it is compared again with the next stored span.
                if (isLower(start, end, playStart, playEnd)) {
                    break;
                }
            }
            lastStart = start;
            lastEnd = end;
            temp.add(start);
            temp.add(end);
        }

        // New pairs beyond the last stored span are appended unchanged.
        for (; m < mPlayTimeList.size(); m += 2) {
            long start = mPlayTimeList.get(m - 1);
            long end = mPlayTimeList.get(m);
            temp.add(start);
            temp.add(end);
        }
        mSeekTimeNewList.clear();
        mSeekTimeNewList.addAll(temp);
    }

    public void addPlayTime(ArrayList<Long> mPlayTimeList) {
        // The first batch is copied directly; later batches go through the merge.
        if (mSeekTimeNewList.isEmpty()) {
            mSeekTimeNewList.addAll(mPlayTimeList);
        } else {
            addSplicePlayTime(mPlayTimeList);
        }
    }

    /**
     * Returns true only when buffered audio existed and has just been clipped.
     */
    public boolean updateVideoCompleteStatus() {
        mVideoComplete = true;
        if (mAudioVideoItems.size() > 0) {
            dealAudioTimeData(mAudioVideoItems);
            return true;
        }
        return false;
    }

    /**
     * Returns true if the items were clipped now, false if they were only buffered until
     * completion.
     */
    public boolean addAudioTime(List<AudioVideoItem> datas) {
        mSeekTimeAudioList.clear();
        if (mVideoComplete) {
            dealAudioTimeData(datas);
            return true;
        }
        mAudioVideoItems.addAll(datas);
        return false;
    }

    private void dealAudioTimeData(List<AudioVideoItem> datas) {
        mSeekTimeAudioList.clear();
        if (mSeekTimeNewList == null || mSeekTimeNewList.size() <= 1) {
            return;
        }

        for (AudioVideoItem item : datas) {
            // The clip offset is the difference between the two DateUtils conversions of
            // start_time. The duration is read as seconds and scaled to milliseconds.
            long longdate = DateUtils.getInstance().convertoDate(item.start_time);
            long temp = DateUtils.getInstance().convertoDateYMD(item.start_time);
            long start = longdate - temp;
            long end = start + Long.parseLong(item.duration) * 1000L;
            for (int i = 1; i < mSeekTimeNewList.size(); i += 2) {
                long StartTime = mSeekTimeNewList.get(i - 1);
                long EndTime = mSeekTimeNewList.get(i);
                // The four cases clip the clip to its overlap with each span. Example: clip
                // [100,200] and span [150,300] match the first case, giving [150,200]. A clip can
                // yield one entity per overlapping span, or none.
                if (isInCenter(StartTime, start, end) && isInCenter(end, StartTime, EndTime)) {
                    addAudioTime(StartTime, end, start, item);
                } else if (isInCenter(start, StartTime, EndTime) && isInCenter(end, StartTime, EndTime)) {
                    addAudioTime(start, end, start, item);
                } else if (isInCenter(start, StartTime, EndTime) && isInCenter(EndTime, start, end)) {
                    addAudioTime(start, EndTime, start, item);
                } else if (isInCenter(StartTime, start, end) && isInCenter(EndTime, start, end)) {
                    addAudioTime(StartTime, EndTime, start, item);
                }
            }
        }
    }

    /**
     * The clipped bounds and the unclipped start are stored side by side, and item fields are
     * copied across.
     */
    private void addAudioTime(long audio_StartTime, long audio_EndTime, long originalStartTime, AudioVideoItem item) {
        SeekAudioEntity entity = new SeekAudioEntity();
        entity.audio_StartTime = audio_StartTime;
        entity.audio_EndTime = audio_EndTime;
        entity.url = item.url;
        entity.originalStartTime = originalStartTime;
        entity.start_time = item.start_time;
        entity.duration = item.duration;
        entity.alias = item.alias;
        entity.store_name = item.store_name;
        entity.audio_device_sn = item.audio_device_sn;
        mSeekTimeAudioList.add(entity);
    }

    //@flag dev_sn:音频相对应的sn
    public SeekAudioEntity getTargetAudioData(long time, String dev_sn) {

        // Returns the first entity covering time whose audio_device_sn equals dev_sn. Otherwise it
        // returns the first covering one, or null if none covers time.
        if (mSeekTimeAudioList.size() > 0) {
            SeekAudioEntity entity = null;//防止所有音频不满足条件的情况下,选定一个最前面的音频
            for (int i = 0; i < mSeekTimeAudioList.size(); i++) {
                if (isInCenter(time, mSeekTimeAudioList.get(i).audio_StartTime, mSeekTimeAudioList.get(i).audio_EndTime)) {
                    if (entity == null) {
                        entity = mSeekTimeAudioList.get(i);
                    }
                    if (!TextUtils.isEmpty(dev_sn) && dev_sn.equals(mSeekTimeAudioList.get(i).audio_device_sn)) {
                        return mSeekTimeAudioList.get(i);
                    }
                }
            }
            return entity;
        }
        return null;
    }

    //@flag dev_sn:音频相对应的sn
    public SeekAudioEntity getNextAudioData(long time, String dev_sn) {
        // temp is the first entity not yet ended at time, and target is the first such entity
        // whose serial matches.
        if (mSeekTimeAudioList.size() > 0) {
            SeekAudioEntity temp = null;
            SeekAudioEntity target = null;
            for (int i = 0; i < mSeekTimeAudioList.size(); i++) {
                long startTime = mSeekTimeAudioList.get(i).audio_StartTime;
                if (mSeekTimeAudioList.get(i).audio_EndTime >= time) {
                    if (temp == null) {
                        temp = mSeekTimeAudioList.get(i);
                    }
                    if (!TextUtils.isEmpty(dev_sn) && dev_sn.equals(mSeekTimeAudioList.get(i).audio_device_sn)) {
                        target = mSeekTimeAudioList.get(i);
                        break;
                    }
                }
            }
            // The matching entity wins only if it covers time or starts no later than temp.
            // Example: time 50, temp [60,80], target [100,120] gives temp.
            if (target != null && target != temp
                    && (isInCenter(time, target.audio_StartTime, target.audio_EndTime)
                    || target.audio_StartTime <= temp.audio_StartTime)) {
                return target;
            }
            return temp;
        }
        return null;
    }

    /**
     * Bounds are inclusive, so an entity ending exactly at time is included.
     */
    public ArrayList<SeekAudioEntity> getAtTimeAudioData(long time) {
        ArrayList<SeekAudioEntity> result = new ArrayList<SeekAudioEntity>();
        if (mSeekTimeAudioList.size() > 0) {
            for (int i = 0; i < mSeekTimeAudioList.size(); i++) {
                if (isInCenter(time, mSeekTimeAudioList.get(i).audio_StartTime, mSeekTimeAudioList.get(i).audio_EndTime)) {
                    result.add(mSeekTimeAudioList.get(i));
                }
            }
        }

        return result;
    }

    /**
     * Inclusive on both ends.
     */
    private boolean isInCenter(long center, long left, long right) {
        if (center >= left && center <= right) {
            return true;
        }
        return false;
    }

    /**
     * True only when both pairs are ordered and the first ends strictly before the second starts,
     * so touching spans are not "lower".
     */
    private boolean isLower(long start1, long end1, long start2, long end2) {
        if (start1 <= end1 && start2 <= end2 && end1 < start2) {
            return true;
        }
        return false;
    }
}
