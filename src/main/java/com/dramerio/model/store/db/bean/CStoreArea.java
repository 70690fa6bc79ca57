/*
 * Describes one area node with its own and parent ID, name, level, type and an index letter. The
 * letter can be set directly or derived from the name by paserSortLetter, which converts the name
 * to pinyin through SortLetterUtils and keeps the first letter so areas can be grouped
 * alphabetically.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.util.SortLetterUtils;

public class CStoreArea implements IStoreArea {

    private String area_id;
    private String parent_area_id;
    private String area_name;
    private String level;
    private String last_uptime;
    private String sort_letter;
    /**
     * Kept as an int, unlike the other fields; it is 0 when one of the shorter constructors is
     * used.
     */
    private int area_type;

    public CStoreArea() {}
    public CStoreArea(String name) {
        this.area_name = name;
    }
    public CStoreArea(String areaId, String parentAreaId, String areaName, String level, String lastUpTime, String sortLetter, int areaType) {
        this.area_id = areaId;
        this.parent_area_id = parentAreaId;
        this.area_name = areaName;
        this.level = level;
        this.sort_letter = sortLetter;
        this.last_uptime = lastUpTime;
        this.area_type = areaType;
    }

    @Override
    public void setAreaId(String id) {
        this.area_id = id;
    }

    @Override
    public String getAreaId() {
        return area_id;
    }

    @Override
    public void setParentAreaId(String id) {
        this.parent_area_id = id;
    }

    @Override
    public String getParentAreaId() {
        return parent_area_id;
    }

    @Override
    public void setAreaName(String name) {
        this.area_name = name;
    }

    @Override
    public String getAreaName() {
        return area_name;
    }

    @Override
    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public void setLastUpTime(String last) {
        this.last_uptime = last;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    @Override
    public void setSortLetter(String words) {
        this.sort_letter = words;
    }

    @Override
    public String getSortLetter() {
        return sort_letter;
    }

    /**
     * Always overwrites sort_letter with the result, replacing any value set through setSortLetter
     * or the constructor.
     */
    @Override
    public String paserSortLetter() {
        String letter = "#";
        // Null, empty or whitespace-only names get "#" without calling the converter.
        if (this.area_name == null || this.area_name.trim().length() == 0) {
            this.sort_letter = letter;
            return letter;
        }

        // 汉字转换成拼音
        String pinyin = SortLetterUtils.getInstance().parserWordsToPinyin(this.area_name);
        // 取首字母，正则表达式判断是否是英文字母
        String sortString = pinyin.substring(0, 1).toUpperCase();

        // Only a single uppercase ASCII letter is kept: converted text starting with "b" gives
        // "B", while a leading digit such as "3" fails the pattern and leaves "#".
        if (sortString.matches("[A-Z]")) {
            letter = sortString;
        }

        this.sort_letter = letter;
        return letter;
    }

    @Override
    public void setType(int areaType) {
        this.area_type = areaType;
    }

    @Override
    public int getType() {
        return area_type;
    }
}
