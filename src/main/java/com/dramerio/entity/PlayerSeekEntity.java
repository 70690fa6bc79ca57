/*
 * A mutable holder for what a player needs to open one device channel, either live at a bit rate
 * or seeking to a Calendar time. Constructors that take a Calendar leave isLive false; the ones
 * without it set isLive true and a rate. The longer constructors chain to shorter ones and then
 * fill store and device fields, so any string field a chosen constructor skips stays null.
 */
package com.dramerio.entity;

import java.util.Calendar;

public class PlayerSeekEntity {
    //基本
    public String device_name, customer, token, real_device_auto_id, store_id, store_name, device_type,device_auto_id;
    public Calendar seek_time;
    public int channel_id;
    /**
     * valid starts true; only the constructors taking a valid argument change it, and the Calendar
     * chain passes true. supportRtmp stays false unless the constructor taking supportRtmp sets
     * it.
     */
    public boolean isLive, valid = true, supportRtmp=false;
    /**
     * Stays 0 on seek entries; the name-only live constructor sets 700 and the other live ones
     * take the caller's rate.
     */
    public int rate = 0;

    public PlayerSeekEntity(String device_name, boolean valid) {
        this.device_name = device_name;
        this.isLive = true;
        this.rate = 700;
        this.valid = valid;
    }

    public PlayerSeekEntity(String device_name, Calendar seek_time, boolean valid) {
        this.device_name = device_name;
        this.seek_time = seek_time;
        this.valid = valid;
    }

    public PlayerSeekEntity(String device_name, Calendar seek_time, String store_id, String device_auto_id, int channel_id, String customer, String token, String real_device_auto_id, String store_name, String device_type) {
        // Chains through the six-argument seek constructor, which calls the three-argument one
        // with valid true, then adds the store and real-device fields.
        this(device_name, seek_time, device_auto_id, channel_id, customer, token);
        this.store_id = store_id;
        this.real_device_auto_id = real_device_auto_id;
        this.store_name = store_name;
        this.device_type = device_type;
    }

    public PlayerSeekEntity(String device_name, Calendar seek_time, String device_auto_id, int channel_id, String customer, String token) {
        this(device_name, seek_time, true);
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
        this.customer = customer;
        this.token = token;
    }

    /**
     * Base of the live chain: sets isLive, rate and the device and account fields but leaves valid
     * at its default true and seek_time null.
     */
    public PlayerSeekEntity(String device_name, String device_auto_id, int channel_id, String customer, String token, int rate) {
        this.device_name = device_name;
        this.isLive = true;
        this.rate = rate;
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
        this.customer = customer;
        this.token = token;
    }

    public PlayerSeekEntity(String device_name, String store_id, String device_auto_id, int channel_id, String customer, String token, int rate, String real_device_auto_id, boolean supportRtmp,String store_name) {
        // Goes through the eight-argument constructor, which chains to the six-argument live one,
        // then adds supportRtmp and store_name.
        this(device_name, store_id, device_auto_id, channel_id, customer, token, rate, real_device_auto_id);
        this.supportRtmp = supportRtmp;
        this.store_name = store_name;
    }

    public PlayerSeekEntity(String device_name, String store_id, String device_auto_id, int channel_id, String customer, String token, int rate,String real_device_auto_id,String store_name,String device_type) {
        this(device_name, store_id, device_auto_id, channel_id, customer, token, rate, real_device_auto_id);
        this.store_name = store_name;
        this.device_type = device_type;
    }

    public PlayerSeekEntity(String device_name, String store_id, String device_auto_id, int channel_id, String customer, String token, int rate, String real_device_auto_id) {
        this(device_name, device_auto_id, channel_id, customer, token, rate);
        this.store_id = store_id;
        this.real_device_auto_id = real_device_auto_id;
    }
}
