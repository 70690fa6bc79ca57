/*
 * Shows a list of names as toggles whose selected state is kept in each JueSeData item. Tapping a
 * name flips that item's selected flag, updates the view's selected state at once and reports the
 * position and new value to the callback set through setCallback.
 */
package com.dramerio.huiting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.huiting.R;
import com.dramerio.huiting.beans.JueSeData;

import java.util.List;

public class JueseAdapter extends RecyclerView.Adapter<JueseAdapter.JueSeHolder> {
    private selectCallback mCallback;
    private Context mContext;
    private List<JueSeData> mDatas;

    public JueseAdapter(Context context, List<JueSeData> data) {
        mContext = context;
        mDatas = data;
    }

    @NonNull
    @Override
    public JueSeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_juese_layout, null, false);
        return new JueSeHolder(view);
    }

    /**
     * Selected state is applied from the data on every bind, so a recycled holder never keeps the
     * previous item's state.
     */
    @Override
    public void onBindViewHolder(@NonNull JueSeHolder holder, int position) {
        holder.itemName.setText(mDatas.get(position).name);
        holder.itemName.setSelected(mDatas.get(position).selected);
        holder.itemName.setOnClickListener(view -> {
            // The flag lives in the data list, so the choice survives scrolling; the callback
            // receives the value after the flip.
            mDatas.get(position).selected = !mDatas.get(position).selected;
            holder.itemName.setSelected(mDatas.get(position).selected);
            if (null != mCallback) {
                mCallback.onSelect(position, mDatas.get(position).selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class JueSeHolder extends RecyclerView.ViewHolder {
        TextView itemName;

        JueSeHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
        }
    }

    public interface selectCallback {
        void onSelect(int position, boolean selected);
    }

    public void setCallback(selectCallback mCallback) {
        this.mCallback = mCallback;
    }
}
