/*
 * Shows search history strings, one TextView per entry, and reports a tapped entry's text to a
 * HistoryItemClickListener. refreshData copies the given strings into an internal list, created on
 * its first call, and triggers a full rebind. Until refreshData has run, getItemCount returns 0.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<String> historys;

    private HistoryItemClickListener listener;

    public SearchHistoryAdapter(Context context,HistoryItemClickListener listen) {
        mContext = context;
        listener = listen;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to the argument do
     * not show; list must not be null, since ArrayList.addAll throws on null.
     */
    public void refreshData(ArrayList<String> list){
        if(historys == null){
            historys = new ArrayList<String>();
        }
        historys.clear();
        historys.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_search_history_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder v = (ViewHolder) holder;
        v.tvValue.setText(historys.get(position));
        v.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The text passed is looked up at click time from the position captured during
                    // binding.
                    listener.onItemClick(historys.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first refreshData the list does not exist yet.
        if(historys == null){
            return 0;
        }
        if(historys.isEmpty()){
            return 0;
        }
        return historys.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvValue;


        public ViewHolder(View itemView) {
            super(itemView);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    public interface HistoryItemClickListener{
        void onItemClick(String value);
    }
}
