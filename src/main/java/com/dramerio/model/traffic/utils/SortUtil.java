package com.dramerio.model.traffic.utils;

//排序
public class SortUtil {
    //次数
    public final static int SORT_CONDITION_TIMES = 1;
    //车辆
    public final static int SORT_CONDITION_CARS = 0;
    //首次
    public final static int SORT_CONDITION_FIRST = 2;
    //多次
    public final static int SORT_CONDITION_MANY = 3;

    //顺序
    public final static int SORT_TYPE_ASC = 0;
    //逆序
    public final static int SORT_TYPE_DESC = 1;
}
