/*
 * Wraps an EventCount payload in a BaseEntity subclass; the payload holds four int tallies
 * (destroy, my, wait, all), each 0 until its setter is called.
 */
package com.dramerio.model.event.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventCountEntity extends BaseEntity {

    private EventCount data;

    public EventCount getData() {
        return data;
    }

    public void setData(EventCount data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each EventCount instance belongs to an enclosing EventCountEntity
     * and cannot be created without one.
     */
    public class EventCount {
        private int destroy;
        private int my;
        private int wait;
        private int all;

        public int getDestroy() {
            return destroy;
        }

        public void setDestroy(int destroy) {
            this.destroy = destroy;
        }

        public int getMy() {
            return my;
        }

        public void setMy(int my) {
            this.my = my;
        }

        public int getWait() {
            return wait;
        }

        public void setWait(int wait) {
            this.wait = wait;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }
    }

}
