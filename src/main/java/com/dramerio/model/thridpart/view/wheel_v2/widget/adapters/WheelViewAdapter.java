package com.dramerio.model.thridpart.view.wheel_v2.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实现可用的车轮适配器实现的接口。
 */
public interface WheelViewAdapter {
    /**
     * 获取项目数
     * @return 项目数
     */
    public int getItemsCount();
    
    /**
     * 获取索引所指示的项目视图
     * @param index         该项目的索引在0到{@link #getItemsCount() - 1}
     * @param convertView   可重用的视图，如果有的话，或{@code空}
     * @param parent        父项，我们的成员
     * @return 项视图，必须分配项目视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取空项目视图
     * 在以下情况使用空项目视图:
     * <li> 用户已完成滚动;
     * <li> 项目不足以完成上滚动或下滚动
     * 
     * @param convertView 可重用的视图，如果有的话，或{@code空}
     * @param parent 父项，我们的成员
     * @return 空项视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册适配器数据集观察者
     * @param observer the data set observer
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消注册适配器数据集观察者
     * @param observer the data set observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
