/*
 * Holds a response whose data is one District that nests its child regions in the districts list,
 * so a whole region tree arrives in one parsed object reached through getData.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行政区划：一个区域及其下级区域
 */
public class DistrictResponse extends BaseEntity {
    public District data;

    public District getData() {
        return data;
    }

    public static class District implements Serializable {
        public String adcode;
        public String name;
        public String level;
        public String parentCode;
        /**
         * Child regions, each a District of the same shape, so the tree can go several levels
         * deep; null when the JSON leaves the field out.
         */
        public ArrayList<District> districts;

        public String getAdcode() {
            return adcode;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getParentCode() {
            return parentCode;
        }

        /**
         * The only setter in the class, so code outside can fill in or change parentCode after
         * parsing.
         */
        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public ArrayList<District> getDistricts() {
            return districts;
        }
    }
}
