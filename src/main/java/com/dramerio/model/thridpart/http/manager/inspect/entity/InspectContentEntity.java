/*
 * Holds a three-level tree under data: each InspectData holds a list of InspectContentFirst groups
 * in content, and each group holds InspectContentSecend entries in items. All three levels return
 * their title from toString. They are non-static inner classes, so each instance is bound to an
 * enclosing InspectContentEntity, which is serialized along with it.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectContentEntity extends BaseEntity implements Serializable {
    public ArrayList<InspectData> data;



    public class InspectData implements Serializable {
        public String created_at;
        public String updated_at;
        public String businesses_id;
        public String templates_id;
        public String kind;
        public String title;
        public String items_count;
        public String hash;
        public String value_type;

        /**
         * Returns the title unchanged, so this is null when title was never set.
         */
        @Override
        public String toString() {
            return title;
        }

        public ArrayList<InspectContentFirst> content;

    }

    public class InspectContentFirst implements Serializable {
        public ArrayList<InspectContentSecend> items;
        public String title;
        public String categories_id;

        @Override
        public String toString() {
            return title;
        }
    }

    public class InspectContentSecend implements Serializable {
        /**
         * isShow and isSelect are the only boolean fields in the tree, and they default to false;
         * every other value is kept as a string.
         */
        public boolean isShow;
        public boolean isSelect;
        public String serious_type;
        public String value_type;
        public String items_id;
        public String score;
        public String title;


        @Override
        public String toString() {
            return title;
        }
    }


}
