/*
 * A serializable image entry: either an image url or, when addButtonFlag is set, the add-picture
 * slot.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.io.Serializable;

public class PatrolPlanImageBean implements Serializable {

    public String url;

    public boolean addButtonFlag; //true为添加图片按钮

    public PatrolPlanImageBean(){
    }

    public PatrolPlanImageBean(boolean addButtonFlag){
        this.addButtonFlag = addButtonFlag;
    }
}
