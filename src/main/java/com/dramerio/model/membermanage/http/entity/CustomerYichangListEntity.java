/*
 * Holds a list of dated per-store rows with first and firstplus counts and a group name.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerYichangListEntity extends MemeberBaseEntity {
    public List<CusYchangStoreInfo> data;

    public class CusYchangStoreInfo {
        public String first;
        public String store_id;
        public String firstplus;
        public String date;
        public String group_name;

        /**
         * Prints all five fields, e.g. CusYchangStoreInfo{date='d', store_id='1', first='2',
         * firstplus='3', group_name='g'}.
         */
        @Override
        public String toString() {
            return "CusYchangStoreInfo{" +
                    "date='" + date + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", first='" + first + '\'' +
                    ", firstplus='" + firstplus + '\'' +
                    ", group_name='" + group_name + '\'' +
                    '}';
        }
    }
}
