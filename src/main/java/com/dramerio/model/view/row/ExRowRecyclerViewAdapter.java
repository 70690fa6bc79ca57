/*
 * Adapter whose items are row objects kept in order in an ExRowRepo. Each row supplies its view
 * type, holder and binding, and the adapter only routes calls by position. Changing mExRowRepo
 * does not notify RecyclerView by itself.
 */
package com.dramerio.model.view.row;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 由一串 ExRowRecyclerView 行组成的适配器：子类往 mExRowRepo 里依次加入行后 notifyDataSetChanged
 */
public class ExRowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected ExRowRepo mExRowRepo = new ExRowRepo();

    /** 行的有序列表 */
    public static class ExRowRepo {
        private final List<ExRowRecyclerView> mRows = new ArrayList<>();

        public void addLast(ExRowRecyclerView row) {
            mRows.add(row);
        }

        public void clear() {
            mRows.clear();
        }

        public ExRowRecyclerView getRow(int position) {
            // Returns null for an out-of-range position instead of throwing.
            return position >= 0 && position < mRows.size() ? mRows.get(position) : null;
        }

        public int size() {
            return mRows.size();
        }
    }

    public ExRowRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return mExRowRepo.getRow(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are created by scanning for the first row with the requested type, a linear pass
        // over the rows for each holder created. A type with no row throws.
        for (int i = 0; i < mExRowRepo.size(); i++) {
            ExRowRecyclerView row = mExRowRepo.getRow(i);
            if (row.getViewType() == viewType) return row.getViewHolder(parent);
        }
        throw new IllegalStateException("no row of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding uses the row at this position, so a holder created by one row may be bound by
        // another row of the same type.
        mExRowRepo.getRow(position).onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mExRowRepo.size();
    }
}
