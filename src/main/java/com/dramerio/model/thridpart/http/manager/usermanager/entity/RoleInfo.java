/*
 * One role record: its id, name, level, user count and the ids of the users who hold it.
 */
package com.dramerio.model.thridpart.http.manager.usermanager.entity;

import java.util.ArrayList;
import java.util.List;

public class RoleInfo {

    public List<String> user_id_list = new ArrayList<>();
    public String role_id;
    public String roles_name;
    public String user_count;
    public String role_level;
}
