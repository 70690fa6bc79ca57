/*
 * Immutable pair of a group index and a child index with value equality, so it can serve as a hash
 * key.
 */
package com.dramerio.evaluation.bean;

/**
 * 考评项在分组列表中的位置（组下标、子项下标），作为各状态 Map 的键，按两个下标比较相等。
 */
public class KPStartPosValue {
    private final int groupPos;
    private final int childPos;

    public KPStartPosValue(int groupPos, int childPos) {
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    public int getGroupPos() {
        return groupPos;
    }

    public int getChildPos() {
        return childPos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KPStartPosValue && ((KPStartPosValue) o).groupPos == groupPos && ((KPStartPosValue) o).childPos == childPos;
    }

    @Override
    public int hashCode() {
        // Distinct pairs can share a hash; (0,31) and (1,0) both give 31, and equals still tells
        // them apart.
        return groupPos * 31 + childPos;
    }
}
