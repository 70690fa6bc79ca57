/*
 * Holds a response that carries a message string and a VoiceTalk payload of a channel plus an
 * abl_name and abl_val pair, each read and written through plain getters and setters.
 */
package com.dramerio.model.thridpart.http.manager.phoneticdialogue.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class VoiceIntercomEntity extends BaseEntity {
    String message;
    VoiceTalk data;

    public VoiceTalk getData() {
        return data;
    }

    public void setData(VoiceTalk data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * VoiceTalk is a non-static inner class, so code that builds one directly needs an enclosing
     * VoiceIntercomEntity instance, as in entity.new VoiceTalk().
     */
    public class VoiceTalk {
        String channel;
        String abl_name;
        String abl_val;

        public String getAbl_name() {
            return abl_name;
        }

        public void setAbl_name(String abl_name) {
            this.abl_name = abl_name;
        }

        public String getAbl_val() {
            return abl_val;
        }

        public void setAbl_val(String abl_val) {
            this.abl_val = abl_val;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
