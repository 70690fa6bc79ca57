/*
 * Shows a RecyclerView of AudioAudioTTItem entries by alias and reports the alias of a tapped row
 * to a searchCallback. The adapter keeps its own copy of the items, filled by the constructor and
 * refreshed by updateAdapter. Changes to the caller's list are therefore not seen until
 * updateAdapter is called again with it.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioAudioTTEntity;

import java.util.ArrayList;
import java.util.List;

public class HTDeviceConditionAdapter extends RecyclerView.Adapter<HTDeviceConditionAdapter.MyListHolder> {

    private static final String TAG = "DeviceConditionAdapter";
    private List<AudioAudioTTEntity.AudioAudioTTItem> mDatalist;

    private Context mContext;
    private searchCallback mCallback;

    /**
     * Null or empty data leaves the list empty. Otherwise the items are copied, not shared.
     */
    public HTDeviceConditionAdapter(Context context, List<AudioAudioTTEntity.AudioAudioTTItem> data) {
        mDatalist = new ArrayList<>();
        mContext = context;
        if (data != null && data.size() > 0) {
            mDatalist.addAll(data);
        }
    }

    /**
     * The list is cleared first, so null or empty data empties the list rather than keeping the
     * old rows.
     */
    public void updateAdapter(List<AudioAudioTTEntity.AudioAudioTTItem> data) {

        mDatalist.clear();
        if (null != data && data.size() > 0) {
            mDatalist.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setCallback(searchCallback callback) {
        this.mCallback = callback;
    }

    class MyListHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItemParent;
        TextView mTvName;

        public MyListHolder(View itemView) {
            super(itemView);

            mRlItemParent = (RelativeLayout) itemView.findViewById(R.id.item_parent_rl);
            mTvName = (TextView) itemView.findViewById(R.id.item_name_tv);
        }
    }

    @Override
    public MyListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_search_layout, parent, false);
        return new MyListHolder(view);
    }

    @Override
    public void onBindViewHolder(MyListHolder holder, int position) {
        bindListView(holder, position);
    }

    private void bindListView(MyListHolder holder, int position) {
        final AudioAudioTTEntity.AudioAudioTTItem audioItem = mDatalist.get(position);

        holder.mTvName.setText(audioItem.alias);
        // A new listener is attached on every bind and captures this row's item, so a recycled
        // holder reports the item it was last bound to. While no callback is set, taps do nothing.
        holder.mRlItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSelect(audioItem.alias);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    /**
     * Receives only the tapped entry's alias, not the item itself.
     */
    public interface searchCallback {
        void onSelect(String deviceName);
    }
}
