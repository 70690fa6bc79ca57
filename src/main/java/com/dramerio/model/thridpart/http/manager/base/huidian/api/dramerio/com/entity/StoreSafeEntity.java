/*
 * Carries one store's settings as strings, with isAuthed turning the is_authed flag into a
 * boolean.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StoreSafeEntity extends BaseEntity {

    public class StoreSafeData {
        public String is_ka;
        public String is_watermark;
        public String password_level;
        public String is_authed; // 是否已授权

        public boolean isAuthed(){
            // Only the exact string "1" counts as authorized, so null, "0" or "true" all give
            // false. Calling equals on the literal avoids a null dereference.
            if("1".equals(is_authed)){
                return true;
            }
            return false;
        }
    }

    public StoreSafeData data;
}
