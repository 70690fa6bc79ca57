/*
 * Holds plate recognition records nested as data.data, a list of Plate objects reached through
 * getData on each level.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 车牌识别记录
 */
public class PlateResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public ArrayList<Plate> data;

        public ArrayList<Plate> getData() {
            return data;
        }
    }
}
