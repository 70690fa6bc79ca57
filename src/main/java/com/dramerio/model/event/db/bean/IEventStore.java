/*
 * Declares getter/setter pairs for string counts: an overall event and handle count and the same
 * pair for the auto-inspect, motion-detect, PC-screenshot and app-screenshot sources.
 */
package com.dramerio.model.event.db.bean;

public interface IEventStore {

    /**
     * All counts are strings, so implementations hold whatever text they are given and any numeric
     * meaning is left to callers.
     */
    public void setEventCount(String count);

    public String getEventCount();

    public void setHandleCount(String count);

    public String getHandleCount();

    public void setAutoInspectEventCount(String count);

    public String getAutoInspectEventCount();

    public void setAutoInspectHandleCount(String count);

    public String getAutoInspectHandleCount();

    public void setMotionDetectEventCount(String count);

    public String getMotionDetectEventCount();

    public void setMotionDetectHandleCount(String count);

    public String getMotionDetectHandleCount();

    public void setPcScreenshotEventCount(String count);

    public String getPcScreenshotEventCount();

    public void setPcScreenshotHandleCount(String count);

    public String getPcScreenshotHandleCount();

    public void setAppScreenshotEventCount(String count);

    public String getAppScreenshotEventCount();

    public void setAppScreenshotHandleCount(String count);

    public String getAppScreenshotHandleCount();

}
