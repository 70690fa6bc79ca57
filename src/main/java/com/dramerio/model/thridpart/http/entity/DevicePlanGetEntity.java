/*
 * Response whose data bundles three sub-results: storage-card details, a storage plan made of time
 * periods, and the record mode with its supported options. Almost every card field is held as a
 * string, including volumes and counts. PeriodNode is the only static, constructible nested type,
 * so it can be created without an outer instance. The other nested types are plain inner field
 * holders.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class DevicePlanGetEntity extends BaseEntity {
    public DevicePlanData data;

    /**
     * Static and Serializable, and built directly from a start, an end and a week value, all kept
     * exactly as passed.
     */
    public static class PeriodNode implements Serializable {
        public PeriodNode(String start, String end, int week) {
            this.start = start;
            this.end = end;
            this.week = week;
        }

        public String start;
        public String end;
        public int week;
    }

    public class StoragePlan {
        public List<PeriodNode> period_list;
    }

    public class TFCardInfo {
        public String record_check_err_count;
        public String total_vol;
        public String record_check_result;
        public String is_recording;
        public String free_vol;
        public String record_check_ok_count;
        public String record_status;
        public String record_status_str;
        public String tfcard_status_str;
        public String usefulLife;
        public String sdOemId;
        public String sdScore;
        public String vol_unit;
        public String writableGB;
        public String card_status;
        public String record_mode;
        public String manufId;
        public String manufName;
        public String standard;
    }

    public class RecordMode {
        public String sub_channel;
        public String mode;
        public String duration;
        /**
         * The list of mode values the device reports as supported, held as strings.
         */
        public List<String> support_list;
    }

    public class DevicePlanData {
        public TFCardInfo query_device_tfcard_info_req;
        public StoragePlan get_storage_plan_req;
        public RecordMode get_record_mode_req;
    }
}
