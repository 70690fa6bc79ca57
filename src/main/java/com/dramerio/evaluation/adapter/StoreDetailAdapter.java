/*
 * Lists store summary rows in an AdapterView using the item_mission_store layout. It fills only
 * the store name and sends row taps, with the position, to the OnItemClickListener. Rows are
 * recycled through a ViewHolder kept in each view's tag. updateAdapter replaces or appends data as
 * for paging, and getAllList returns the live backing list.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpStoreSummaryEntity;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created here and not reassigned in this class, so callers of getAllList hold the same list
     * the adapter reads.
     */
    private List<KpStoreSummaryEntity.StoreSumaryData> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public StoreDetailAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    public List<KpStoreSummaryEntity.StoreSumaryData> getAllList() {
        return mList;
    }


    /**
     * p true clears before adding. Null or empty input adds nothing, so p true with no data
     * empties the list.
     */
    public void updateAdapter(List<KpStoreSummaryEntity.StoreSumaryData> datas1, boolean p) {
        if (p) {
            mList.clear();
        }
        if (datas1 != null && datas1.size() != 0) {
            mList.addAll(datas1);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KpStoreSummaryEntity.StoreSumaryData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_mission_store, null);
            holder.root = convertView.findViewById(R.id.root);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.tvStoreName = convertView.findViewById(R.id.tv_store_name);
            holder.eventNum = convertView.findViewById(R.id.tv_event_num);
            holder.tvFrequency = convertView.findViewById(R.id.tv_frequency);
            // Only tvStoreName and root are written below; the other looked-up views keep what the
            // layout or an earlier row left.
            holder.lay_kp_count = convertView.findViewById(R.id.lay_kp_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KpStoreSummaryEntity.StoreSumaryData item = mList.get(position);
        holder.tvStoreName.setText(item.store_name);

        // Set on every bind so that a recycled row reports its current position; with a null
        // listener, taps are ignored.
        holder.root.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(position);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        LinearLayout root;
        ImageView icon;
        TextView tvStoreName;
        TextView eventNum;
        TextView tvFrequency;
        LinearLayout lay_kp_count;
    }

    public interface OnItemClickListener {
        void clickItem(int position);
    }
}
