/*
 * Nests the device function string two levels deep: data holds a Data whose modelinfo holds a
 * Modelinfo with device_function, so readers must null-check data and modelinfo before calling
 * getDevice_function.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class DeviceFunctionEntity extends BaseEntity {



    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public class Data {

        private Modelinfo modelinfo;

        public Modelinfo getModelinfo() {
            return modelinfo;
        }

        public void setModelinfo(Modelinfo modelinfo) {
            this.modelinfo = modelinfo;
        }
    }

    /**
     * Declared beside Data rather than inside it, though only Data refers to it.
     */
    public class Modelinfo {

        private String device_function;

        public String getDevice_function() {
            return device_function;
        }

        public void setDevice_function(String device_function) {
            this.device_function = device_function;
        }
    }
}
