/*
 * Orders channels by index as integers, so "2" comes before "10".
 */
package com.dramerio.model.util;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.Comparator;

//通道排序
public class NumComparator implements Comparator<IStoreChannel> {

    @Override
    public int compare(IStoreChannel lhs, IStoreChannel rhs) {
        try {
            if (Integer.parseInt(lhs.getIndex()) < Integer.parseInt(rhs.getIndex())) {
                return -1;
            }
            if (Integer.parseInt(lhs.getIndex()) > Integer.parseInt(rhs.getIndex())) {
                return 1;
            }
        } catch (Exception e) {
        }
        // Also reached when either index cannot be parsed, which makes the two channels count as
        // equal.
        return 0;
    }
}
