/*
 * Describes an area entry with its own ID, its parent's ID, a level, a name and a sort letter. It
 * also has an int type, for which the two constants below are defined. paserSortLetter returns a
 * letter without taking any input, so it works from the entry's own state.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreArea {
    /**
     * 热门城市
     */
    int TYPE_CITY_HOT = 1;
    /**
     * 城市列表
     */
    int TYPE_CITY_LIST = 2;

    void setType(int type);

    int getType();

    void setAreaId(String id);

    String getAreaId();

    void setParentAreaId(String id);

    String getParentAreaId();

    void setAreaName(String name);

    String getAreaName();

    void setLevel(String level);

    String getLevel();

    void setSortLetter(String letter);

    String getSortLetter();

    void setLastUpTime(String time);

    String getLastUpTime();

    String paserSortLetter();
}
