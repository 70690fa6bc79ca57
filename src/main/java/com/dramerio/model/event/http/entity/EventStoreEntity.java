/*
 * Response entity for per-store event statistics. The EventStore payload keeps every count as a
 * string: an overall total and a handled total, plus an event count and a handled count for each
 * of four sources (auto inspection, motion detection, app screenshots and PC screenshots).
 */
package com.dramerio.model.event.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventStoreEntity extends BaseEntity {

    private EventStore data;

    public EventStore getData() {
        return data;
    }

    public void setData(EventStore data) {
        this.data = data;
    }

    /**
     * Inner class, bound to an enclosing EventStoreEntity; every field is null until set, so
     * callers should check before parsing.
     */
    public class EventStore {
        /**
         * total_count is reached only through getEvent_count and setEvent_count; no accessor
         * carries the field's own name.
         */
        private String total_count;
        /**
         * The per-source counts are not summed into total_count here; each value is stored exactly
         * as given.
         */
        private String auto_inspect_event_count;
        private String auto_inspect_handle_count;
        private String motion_detect_event_count;
        private String motion_detect_handle_count;
        private String handle_count;
        private String app_screenshot_event_count;
        private String app_screenshot_handle_count;
        private String pc_screenshot_event_count;
        /**
         * Counts are strings, so they must be parsed before use; joining "3" and "4" as strings
         * gives "34", not 7.
         */
        private String pc_screenshot_handle_count;

        /**
         * Because the getter and setter names differ from the field, renaming total_count needs no
         * change in callers, and a search for total_count among callers finds nothing.
         */
        public String getEvent_count() {
            return total_count;
        }

        public void setEvent_count(String event_count) {
            this.total_count = event_count;
        }

        public String getHandle_count() {
            return handle_count;
        }

        public void setHandle_count(String handle_count) {
            this.handle_count = handle_count;
        }

        public String getAuto_inspect_event_count() {
            return auto_inspect_event_count;
        }

        public void setAuto_inspect_event_count(String auto_inspect_event_count) {
            this.auto_inspect_event_count = auto_inspect_event_count;
        }

        public String getAuto_inspect_handle_count() {
            return auto_inspect_handle_count;
        }

        public void setAuto_inspect_handle_count(String auto_inspect_handle_count) {
            this.auto_inspect_handle_count = auto_inspect_handle_count;
        }

        public String getMotion_detect_event_count() {
            return motion_detect_event_count;
        }

        public void setMotion_detect_event_count(String motion_detect_event_count) {
            this.motion_detect_event_count = motion_detect_event_count;
        }

        public String getMotion_detect_handle_count() {
            return motion_detect_handle_count;
        }

        public void setMotion_detect_handle_count(String motion_detect_handle_count) {
            this.motion_detect_handle_count = motion_detect_handle_count;
        }

        public String getPc_screenshot_event_count() {
            return pc_screenshot_event_count;
        }

        public void setPc_screenshot_event_count(String pc_screenshot_event_count) {
            this.pc_screenshot_event_count = pc_screenshot_event_count;
        }

        public String getPc_screenshot_handle_count() {
            return pc_screenshot_handle_count;
        }

        public void setPc_screenshot_handle_count(String pc_screenshot_handle_count) {
            this.pc_screenshot_handle_count = pc_screenshot_handle_count;
        }

        public String getApp_screenshot_event_count() {
            return app_screenshot_event_count;
        }

        public void setApp_screenshot_event_count(String app_screenshot_event_count) {
            this.app_screenshot_event_count = app_screenshot_event_count;
        }

        public String getApp_screenshot_handle_count() {
            return app_screenshot_handle_count;
        }

        public void setApp_screenshot_handle_count(String app_screenshot_handle_count) {
            this.app_screenshot_handle_count = app_screenshot_handle_count;
        }
    }
}
