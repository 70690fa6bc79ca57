/*
 * Holds one page of a list response: data is a PosItem with paging fields and the PosListInfo
 * items. Two public fields, isDelPos and deletePosPosition, sit outside data and are assigned
 * directly, since they have no accessors.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosListEntity extends BaseEntity {
    private PosItem data;
    public boolean isDelPos = false;
    /**
     * -1 is below any list index, so it can mark that no position is chosen; calling List.get with
     * it would throw.
     */
    public int deletePosPosition = -1;

    public PosItem getData() {
        return data;
    }

    public void setData(PosItem data) {
        this.data = data;
    }

    /**
     * PosItem is an inner, non-static class needing an enclosing entity; current_cursor,
     * next_cursor and page_count are Strings, and any paging by them is done by the caller.
     */
    public class PosItem {
        private String current_count;
        private String current_cursor;
        private String next_cursor;
        private String page_count;
        private List<PosListInfo> items;

        public String getPage_count() {
            return page_count;
        }

        public void setPage_count(String page_count) {
            this.page_count = page_count;
        }

        public String getCurrent_count() {
            return current_count;
        }

        public void setCurrent_count(String current_count) {
            this.current_count = current_count;
        }

        public String getCurrent_cursor() {
            return current_cursor;
        }

        public void setCurrent_cursor(String current_cursor) {
            this.current_cursor = current_cursor;
        }

        public String getNext_cursor() {
            return next_cursor;
        }

        public void setNext_cursor(String next_cursor) {
            this.next_cursor = next_cursor;
        }

        public List<PosListInfo> getItems() {
            return items;
        }

        public void setItems(List<PosListInfo> items) {
            this.items = items;
        }
    }
}
