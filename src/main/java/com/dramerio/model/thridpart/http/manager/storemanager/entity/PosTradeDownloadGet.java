/*
 * Parsed reply listing downloads for a POS trade. Each DataItem keeps ids, url, info, device and
 * channel fields as Strings. PosTradeInfo, with file size, video duration and neighbouring
 * timestamps, is not referenced by any field here.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosTradeDownloadGet  extends BaseEntity {
    public List<DataItem> data;

    public class DataItem{
        public String id;
        public String trade_id;
        public String url;
        public String info;
        public String device_sn;
        public String create_time;
        public String channel_id;
        public String b_auto_id;
        public String type;
    }

    public class PosTradeInfo{
        public String filesize;
        public String video_duration;
        public String prev_timestamp;
        public String next_timestamp;
    }
}
