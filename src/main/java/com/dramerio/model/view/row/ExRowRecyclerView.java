/*
 * The adapter asks only the first row of a view type to create holders for that type, so rows
 * sharing a type must bind each other's holders.
 */
package com.dramerio.model.view.row;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ExRowRecyclerViewAdapter 中的一行：自己创建 ViewHolder、绑定数据，并给出视图类型（同类型的行共用 ViewHolder）
 */
public abstract class ExRowRecyclerView {

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getViewType();
}
