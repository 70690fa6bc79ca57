/*
 * Holds a list of preset entries, each tracking a name, two flags and a status taken from the Set,
 * UnSet and UnPreset constants; both classes are Serializable.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PresetEntity extends BaseEntity implements Serializable {
    public final static int Set = 1;
    public final static int UnSet = 0;
    public final static int UnPreset = -1;

    public static class Obj implements Serializable {
        public String name;
        public boolean isDefault = false;//云视通默认的几个预置点
        public boolean isChecked = false;//是否被点击过的，也就是预置点是绿色不是灰色
        /**
         * Starts as UnPreset (-1) until a caller assigns Set (1) or UnSet (0). Nothing here limits
         * it to those three values.
         */
        public int status = UnPreset;//云视通中的预置点是否是设定好
        public String number = "-1";//正数是因为本地保存的数字大于0时，表示用户添加的已经预置的值
    }

    public List<Obj> data = new ArrayList<Obj>();
}
