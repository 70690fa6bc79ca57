package com.dramerio.model.thridpart.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *滚轮适配器的接口
 */
public interface WheelViewAdapter {
    /**
     * 获取项目的数目
     * @return 数量
     */
    public int getItemsCount();
    
    /**
     * 获取索引指示的项视图
     *
     * @param index 项目的索引在0到{@link #getItemsCount() - 1}
     * @param convertView 可重复使用的视图，如果可用，或{@code空}
     * @param parent 父元素，我们成为其成员
     * @return 项视图，必须分配项目视图
     *
     */
    public View getItem(int index, View convertView, ViewGroup parent, int valueItem);
    
    /**
     * 获取空项视图
     * 在以下情况使用空项视图:
     * <li> 用户已完成滚动
     * <li> 如果指定项的视图超出了可滚动对象的限制
     * 
     *
     * @param convertView 可重复使用的视图，如果可用，或{@code空}
     * @param parent 父元素，我们成为其成员
     * @return 空项视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册观察者字段
     *
     * @param observer 数据集参数观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消注册观察者字段
     *
     * @param observer 数据集参数观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
