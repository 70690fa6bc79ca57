/*
 * Holds the parsed list of named zones for a device, each zone a polygon of integer points;
 * HotZoneView scales and draws these polygons and uses each zone's id for hit testing.
 */
package com.dramerio.model.hotzoneanalysis.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class HotZoneEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String sn;
        public String b_auto_id;
        public String store_id;
        public String pointarea_name;
        public String create_at;
        public String update_at;
        /**
         * The polygon's corners in order, given in the pixel space of the source image;
         * HotZoneView joins each point to the next and the last back to the first, so fewer than
         * two points draw no outline.
         */
        public List<PointareaCoordinateBean> pointarea_coordinate;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", sn='" + sn + '\'' +
                    ", b_auto_id='" + b_auto_id + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", pointarea_name='" + pointarea_name + '\'' +
                    ", create_at='" + create_at + '\'' +
                    ", update_at='" + update_at + '\'' +
                    ", pointarea_coordinate=" + pointarea_coordinate +
                    '}';
        }

        public static class PointareaCoordinateBean {

            @Override
            public String toString() {
                return "PointareaCoordinateBean{" +
                        "x=" + x +
                        ", y=" + y +
                        '}';
            }

            /**
             * Pixel coordinates in the source image, which HotZoneView divides by the image width
             * or height it was given.
             */
            public int x;
            public int y;
        }
    }
}
