/*
 * Declares event category data as a count string plus a list of category detail entries, alongside
 * older single id and name accessors that are marked deprecated.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.event.http.entity.EventDetailEntity;

import java.util.List;

public interface IEventProperty {

    /**获取事件分类数量*/
    String getPropertyCount() ;

    /**设置事件分类数量*/
    void setPropertyCount(String propertyCount) ;

    /**
     * 获取事件分类列表
     */
    List<EventDetailEntity.EventPropertyCateDetail> getEventPropertyCateList() ;

    /**
     * 设置事件分类列表
     */
    void setEventPropertyCateList(List<EventDetailEntity.EventPropertyCateDetail> eventPropertyCateList) ;


    /**获取分类ID*/
    @Deprecated
    String getPropertyID() ;

    /**设置分类ID*/
    @Deprecated
    void setPropertyID(String propertyID) ;

    /**获取标签列表*/
    @Deprecated
    String getPropertyName() ;

    /**设置标签列表*/
    @Deprecated
    void setPropertyName(String propertyName) ;

}
