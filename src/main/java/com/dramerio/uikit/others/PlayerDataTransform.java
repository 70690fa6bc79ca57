/*
 * Flattens cloud recording segments into one array for the timeline.
 */
package com.dramerio.uikit.others;

import com.dramerio.model.thridpart.http.entity.CosCloudHistoryEntity;

import java.util.List;

/**
 * 云录像片段转为时间轴数据：[开始0, 结束0, 开始1, 结束1, ...]，单位UTC秒
 */
public class PlayerDataTransform {
    public static long[] change(List<CosCloudHistoryEntity.Cloud> data) {
        // A null list gives an empty array rather than null.
        if (data == null) {
            return new long[0];
        }
        // Two slots per segment, in list order; e.g. segments (100,200) and (300,450) give
        // [100,200,300,450].
        long[] time = new long[data.size() * 2];
        for (int i = 0; i < data.size(); i++) {
            time[2 * i] = data.get(i).start_utc;
            time[2 * i + 1] = data.get(i).end_utc;
        }
        return time;
    }
}
