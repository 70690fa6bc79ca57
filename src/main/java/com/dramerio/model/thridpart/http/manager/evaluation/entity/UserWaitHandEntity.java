/*
 * Holds four pending counts in one data object. Each is a String that callers must parse, and each
 * stays null until it is set.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class UserWaitHandEntity extends BaseEntity {

    public UserWaitHandBean data;

    public static class UserWaitHandBean {

        public String wait_my_hand_examine_c;
        public String wait_my_hand_mission_c;
        public String store_examine_count;
        public String wait_my_hand_inspection_c;
    }
}
