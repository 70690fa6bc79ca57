/*
 * Shows search history strings as a tappable list and sends the tapped string back to a
 * HistoryItemClickListener. refreshData swaps in a new list and redraws. The adapter keeps the
 * list reference it is given instead of making a copy.
 */
package com.dramerio.model.scanoverlay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    private ArrayList<String> historys;
    private Context mContext;
    private HistoryItemClickListener listener;

    /**
     * Replaces the list reference as a whole. A null list is accepted and shows no rows.
     */
    public void refreshData(ArrayList<String> historys) {
        this.historys = historys;
        notifyDataSetChanged();
    }

    public SearchHistoryAdapter(Context context, HistoryItemClickListener listener, ArrayList<String> historys) {
        this.historys = historys;
        this.mContext = context;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.search_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvValue.setText(historys.get(position));
        // position is fixed when the row is bound, so a tap sends the string at that index of the
        // current list.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(historys.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (historys == null) {
            return 0;
        } else if (historys.isEmpty()) {
            return 0;
        } else {
            return historys.size();
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private TextView tvValue;

        public ViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            tvValue = view.findViewById(R.id.tv_value);

        }
    }

    /**
     * Receives the history text of the tapped row.
     */
    public interface HistoryItemClickListener {
        void onItemClick(String value);

    }

}
