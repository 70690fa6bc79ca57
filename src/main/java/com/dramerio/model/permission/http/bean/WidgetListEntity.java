/*
 * Gson target for the user's widget list. It holds a list of code and widget ID pairs behind
 * getters and setters.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WidgetListEntity extends BaseEntity {

    private List<WidgetListInfo> data;

    public List<WidgetListInfo> getData() {
        return data;
    }

    public void setData(List<WidgetListInfo> data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so each instance belongs to a WidgetListEntity, and code can
     * create one directly only through an outer instance.
     */
    public class WidgetListInfo{
        private String code;
        private String widget_id;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getWidget_id() {
            return widget_id;
        }

        public void setWidget_id(String widget_id) {
            this.widget_id = widget_id;
        }
    }
}
