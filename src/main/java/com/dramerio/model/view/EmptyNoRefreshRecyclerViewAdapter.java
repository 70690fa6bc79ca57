/*
 * Wraps another RecyclerView adapter and, when that adapter is null or has no items, shows a
 * single placeholder row instead. Item count, view type, holder creation and binding all pass
 * through to the inner adapter whenever it has items. The placeholder can show a caller-supplied
 * string resource, and notifyAdapter refreshes both adapters together.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;

public class EmptyNoRefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter mAdapter;
    /**
     * The inner adapter must not use 100 as a view type, or its rows would be built as
     * placeholders and never bound by it.
     */
    private final int EMPTY_VIEW = 100;
    private Context mContext;
    /**
     * A string resource id for the placeholder text; -1 keeps the text from the layout.
     */
    private int mTipR = -1;

    public EmptyNoRefreshRecyclerViewAdapter(RecyclerView.Adapter mAdapter, Context context, int tipR) {
        this.mAdapter = mAdapter;
        this.mContext = context;
        this.mTipR = tipR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .empty_no_refresh_recycle_view, parent, false));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder h = (EmptyViewHolder) holder;
            if (mTipR != -1) {
                h.mTv_none.setText(mTipR);
            }
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or missing inner adapter still reports 1, so the RecyclerView always has the
        // placeholder row to lay out.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return mAdapter.getItemCount();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return mAdapter.getItemViewType(position);
        } else {
            return EMPTY_VIEW;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_none;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            mTv_none = itemView.findViewById(R.id.tv_none);
        }
    }

    /**
     * The wrapper registers no observer on the inner adapter, so data changes reach the
     * RecyclerView only through this wrapper's notify, which this method sends after notifying the
     * inner adapter.
     */
    public void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();

    }
}
