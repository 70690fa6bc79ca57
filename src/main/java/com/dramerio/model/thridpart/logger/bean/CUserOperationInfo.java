/*
 * Adds download times, device and channel ids, and the session's login time to the base operation
 * record. Start and end begin equal, as do download start and end. Later updates move only the end
 * values.
 */
package com.dramerio.model.thridpart.logger.bean;

import com.dramerio.model.thridpart.utils.DateUtils;

public class CUserOperationInfo extends CUserOperationBaseInfo {
    private String download_start_time;
    private String download_end_time;
    private String device_auto_id;
    private String channel_id;
    private String login_time;

    public CUserOperationInfo(   String strType,long startTime, long downloadStartTime, String server_device_id,
                                String channel_id,String login_time) {
        super(strType,DateUtils.getInstance().createDateToYMDHMS(startTime), DateUtils.getInstance().createDateToYMDHMS(startTime));
        download_start_time = DateUtils.getInstance().createDateToYMDHMS(downloadStartTime);
        download_end_time = DateUtils.getInstance().createDateToYMDHMS(downloadStartTime);
        device_auto_id = server_device_id;
        this.channel_id = channel_id;
        this.login_time = login_time;
    }

    // 按 duration 推进下载结束时间
    public void update_download_end_time(int duration) {

        if(duration>0) {
            // The current end is parsed back to a number, increased by duration and reformatted,
            // so calls add up: an end of T after durations 3 and 4 becomes T+7. Zero or negative
            // durations leave it unchanged.
            long lngStartTime = DateUtils.getInstance().convertoDate(download_end_time);
            lngStartTime += duration;
            download_end_time = DateUtils.getInstance().createDateToYMDHMS(lngStartTime) ;
        }
    }
    public String getDevice_auto_id() {
        return device_auto_id;
    }

    public String getChannel_id() {
        return channel_id;
    }
}
