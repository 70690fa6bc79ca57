package com.dramerio.entity;

/**
 * Plain mutable record of one audio clip's URL, store, device, time range as text and longs, and
 * selection flag.
 */
public class SeekAudioEntity {
	public String url;
	public String store_name;
	public String audio_device_sn;
	public String alias;
	public String start_time;
	public String end_time;
	public String duration;
	public long audio_StartTime;
	public long audio_EndTime;
	public long originalStartTime;
	public boolean selected;
}
