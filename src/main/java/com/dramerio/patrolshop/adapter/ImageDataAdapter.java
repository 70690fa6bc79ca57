/*
 * Lists image groups, one row per key, and gives each row its own four-column grid of thumbnails.
 * renderData supplies the key order and a map from key to items. onBindViewHolder shows the key as
 * the date text and hands that key's list to a new ImageDataItemAdapter with the shared click
 * listener. The last row gets extra spacing, and it also shows the bottom text when isLast is
 * true.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private ItemClickListener mListener;
    private Context mContext;
    private ImageDataItemAdapter mDataItemAdapter;
    private LinkedHashMap<String, ArrayList<PlatrolPlanPicPageEntity.PicPageItem>> mMap;
    private ArrayList<String> mKeys;
    /**
     * Set by renderData; it only decides whether the last row shows the bottom view.
     */
    private boolean isLast;
    private int width;

    public ImageDataAdapter(Context context, ItemClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
        width = (int) ((ScreenUtils.getScreenWidth(NewBaseApplication.getInstance()) - DPUtils.dp2px(NewBaseApplication.getInstance(), 54)) / 4f) + DPUtils.dp2px(NewBaseApplication.getInstance(), 8);
    }

    /**
     * Replaces both collections and refreshes every row. keys drives the count and order, so a key
     * missing from map gives a row with an empty grid, because the inner adapter counts a null
     * list as zero.
     */
    public void renderData(LinkedHashMap<String, ArrayList<PlatrolPlanPicPageEntity.PicPageItem>> map, ArrayList<String> keys, boolean isLast) {
        this.mMap = map;
        this.mKeys = keys;
        this.isLast = isLast;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_data_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String key = mKeys.get(position);
        viewHolder.tvDate.setText(key);
        ArrayList<PlatrolPlanPicPageEntity.PicPageItem> list = mMap.get(key);
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // key's images.
        viewHolder.rvList.setAdapter(new ImageDataItemAdapter(mContext, list, mListener));
        // Example: with three keys, positions 0 and 1 hide both space and bottom, while position 2
        // shows space and shows bottom only if isLast is true.
        if (position == getItemCount() - 1) {
            viewHolder.space.setVisibility(View.VISIBLE);
            if (isLast) {
                viewHolder.bottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottom.setVisibility(View.GONE);
            }
        } else {
            viewHolder.space.setVisibility(View.GONE);
            viewHolder.bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Before the first renderData call keys is null, so the list stays empty.
        if (mKeys == null) {
            return 0;
        }
        return mKeys.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        RecyclerView rvList;
        TextView bottom;
        View space;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            bottom = (TextView) itemView.findViewById(R.id.bottom);
            rvList = (RecyclerView) itemView.findViewById(R.id.rv_list);
            space = itemView.findViewById(R.id.space);
            // The grid manager is attached once per holder and gives four columns, matching the
            // quarter-width cells sized in ImageDataItemAdapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(NewBaseApplication.getInstance(), 4);
            rvList.setLayoutManager(gridLayoutManager);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
