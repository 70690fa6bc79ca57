/*
 * A model for one item with an id, a status and a list of pictures, each holding store id, picture
 * id, creation time and path. It does not extend BaseEntity.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import java.util.List;

public class MarkUploadEntity {

    public String item_id;
    public String item_status;
    public List<MarkData> pic_list;

    public static class MarkData {
        public String store_id;
        public String pic_id;
        public String create_time;
        public String pic_path;
    }
}
