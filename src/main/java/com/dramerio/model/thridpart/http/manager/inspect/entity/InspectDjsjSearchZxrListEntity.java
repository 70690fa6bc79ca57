/*
 * Holds a list of UserData entries, each giving a user_id with its user_name and real_name, all
 * kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectDjsjSearchZxrListEntity extends BaseEntity {

    public ArrayList<UserData> data;

    public static class UserData {
        public String user_id;
        public String user_name;
        public String real_name;
    }
}
