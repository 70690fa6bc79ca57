/*
 * Holds event counts and handled counts as plain strings, paired for the overall total and for the
 * auto-inspect, motion-detect, PC-screenshot and app-screenshot sources. Each setter stores its
 * argument unchanged and each getter returns it. Nothing parses the values, checks them or
 * compares the two halves of a pair. Every count is null until its setter is called.
 */
package com.dramerio.model.event.db.bean;

/**
 * The fields do not depend on each other, so setters can be called in any order. An instance
 * filled only in part returns null for each count that was never set.
 */
public class CEventStore implements IEventStore {
    /**
     * Counts are kept as text, so a caller that needs arithmetic must parse them itself and deal
     * with null or non-numeric values.
     */
    private String event_count;
    private String handle_count;
    private String auto_inspect_event_count;
    private String auto_inspect_handle_count;
    private String motion_detect_event_count;
    private String motion_detect_handle_count;
    private String pc_screenshot_event_count;
    private String pc_screenshot_handle_count;
    private String app_screenshot_event_count;
    private String app_screenshot_handle_count;

    @Override
    public String getEventCount() {
        return event_count;
    }

    @Override
    public void setEventCount(String count) {
        event_count = count;
    }

    @Override
    public String getHandleCount() {
        return handle_count;
    }

    @Override
    public void setHandleCount(String count) {
        handle_count = count;
    }

    /**
     * Auto-inspect counts use the same event/handle pairing as the overall counts; nothing here
     * requires the handle count to stay at or below the event count.
     */
    @Override
    public String getAutoInspectEventCount() {
        return auto_inspect_event_count;
    }

    @Override
    public void setAutoInspectEventCount(String count) {
        auto_inspect_event_count = count;
    }

    @Override
    public String getAutoInspectHandleCount() {
        return auto_inspect_handle_count;
    }

    @Override
    public void setAutoInspectHandleCount(String count) {
        auto_inspect_handle_count = count;
    }

    @Override
    public String getMotionDetectEventCount() {
        return motion_detect_event_count;
    }

    @Override
    public void setMotionDetectEventCount(String count) {
        motion_detect_event_count = count;
    }

    @Override
    public String getMotionDetectHandleCount() {
        return motion_detect_handle_count;
    }

    @Override
    public void setMotionDetectHandleCount(String count) {
        motion_detect_handle_count = count;
    }

    @Override
    public String getPcScreenshotEventCount() {
        return pc_screenshot_event_count;
    }

    @Override
    public void setPcScreenshotEventCount(String count) {
        pc_screenshot_event_count = count;
    }

    @Override
    public String getPcScreenshotHandleCount() {
        return pc_screenshot_handle_count;
    }

    @Override
    public void setPcScreenshotHandleCount(String count) {
        pc_screenshot_handle_count = count;
    }

    @Override
    public String getAppScreenshotEventCount() {
        return app_screenshot_event_count;
    }

    @Override
    public void setAppScreenshotEventCount(String count) {
        app_screenshot_event_count = count;
    }

    @Override
    public String getAppScreenshotHandleCount() {
        return app_screenshot_handle_count;
    }

    @Override
    public void setAppScreenshotHandleCount(String count) {
        app_screenshot_handle_count = count;
    }
}
