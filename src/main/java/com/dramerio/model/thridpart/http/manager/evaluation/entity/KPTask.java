/*
 * A serializable mission record. The only constructor sets mission_id alone, so every other field
 * stays null until it is assigned.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import java.io.Serializable;

public class KPTask implements Serializable{

    public String mission_id;

    public String title;
    public String create_time;
    public String start_time;
    public String end_time;
    public String examine_count;
    public String last_update_time;
    public String exceed_status;

    public KPTask(String mission_id) {
        this.mission_id = mission_id;
    }
}
