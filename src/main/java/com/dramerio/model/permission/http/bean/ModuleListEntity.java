/*
 * Models the module tree as three fixed levels: ModuleListInfo holds ModuleSubInfo children, which
 * hold ModuleSubItemInfo leaves. Fields are public and also readable through getters, and any sub
 * list stays null until set.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 全部模块（最多三级）
 */
public class ModuleListEntity extends BaseEntity {
    public List<ModuleListInfo> data;

    public List<ModuleListInfo> getData() {
        return data;
    }

    public static class ModuleListInfo {
        public String code;
        public String name;
        public List<ModuleSubInfo> sub;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<ModuleSubInfo> getSub() {
            return sub;
        }
    }

    public static class ModuleSubInfo {
        public String code;
        public String name;
        public List<ModuleSubItemInfo> sub;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<ModuleSubItemInfo> getSub() {
            return sub;
        }
    }

    /**
     * Has no sub field, so the tree ends at this level.
     */
    public static class ModuleSubItemInfo {
        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
