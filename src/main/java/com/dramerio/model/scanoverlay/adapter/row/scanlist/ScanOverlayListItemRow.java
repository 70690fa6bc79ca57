/*
 * Binds one scanned good to a list row. It fills text views with the good's formatted id, the
 * tread size and pattern from its extra data, its name, its store code and its formatted creation
 * time. It shows a tag icon when the good has images and shows the delete button only when the
 * good is marked destroyable. Taps on the view button or on the whole row report the good's store
 * id and creation time to the adapter listener, and the delete button reports the good's id.
 */
package com.dramerio.model.scanoverlay.adapter.row.scanlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.adapter.ScanOverlayListAdapter;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGood;
import com.dramerio.model.thridpart.utils.DateUtils;

public class ScanOverlayListItemRow extends BaseScanOverlayListRow {
    /**
     * The good this row was built with; it is read on each bind and again inside the click
     * listeners, so a click always refers to this good.
     */
    private ScanOverlayGood good;
    /**
     * Optional listener; each click handler checks it for null and does nothing when it is absent.
     */
    private ScanOverlayListAdapter.OnScanOverlayItemClickListener onRefreshClickListener;

    public ScanOverlayListItemRow(Context context,ScanOverlayGood good,ScanOverlayListAdapter.OnScanOverlayItemClickListener onRefreshClickListener) {
        super(context);
        this.good = good;
        this.onRefreshClickListener = onRefreshClickListener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_scanoverlay_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // The string resource is a format pattern whose placeholder is filled with the commodity
        // id.
        holder.tvGoodId.setText(String.format(mContext.getString(R.string.scanoverlay_scan_good_id),good.getCommodity_id()));
        // Binding expects getExtra() to return a non-null value, because size and pattern are read
        // from it directly.
        holder.tvChicun.setText(good.getExtra().getTread_size());
        holder.tvHuawen.setText(good.getExtra().getTread_pattern());
        holder.tvName.setText(good.getCommodity_name());
        holder.tvStoreId.setText(good.getStore_code());
        holder.tvTime.setText(DateUtils.getInstance().createDate(good.getCreate_time()));
        // A null image list and an empty image list both hide the tag; any non-empty list shows
        // it.
        holder.imgTag.setVisibility(good.getImages() == null || good.getImages().isEmpty() ? View.GONE : View.VISIBLE);
        // Only the exact string "1" shows the delete button; null, "0" or any other value hides
        // it. Both branches set visibility so that a recycled holder never keeps the previous
        // row's button state.
        if(!"1".equals(good.getCould_destroy())) {
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
        // The view button and the row container send the same onItemClick call, so either tap
        // reports the same store id and creation time.
        holder.btnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRefreshClickListener != null) {
                    onRefreshClickListener.onItemClick(good.getStore_id(),good.getCreate_time());
                }
            }
        });
        // Delete reports only the good's id, and it goes through onItemCancelClick rather than
        // onItemClick.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRefreshClickListener != null) {
                    onRefreshClickListener.onItemCancelClick(good.getId());
                }
            }
        });
        holder.lv_scan_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRefreshClickListener != null) {
                    onRefreshClickListener.onItemClick(good.getStore_id(),good.getCreate_time());
                }
            }
        });

    }

    /**
     * Looks up the row's child views once, when the holder is created, so that each bind only sets
     * values on cached references.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGoodId;
        private TextView tvName;
        private TextView tvChicun;
        private TextView tvHuawen;
        private TextView tvTime;
        private TextView tvStoreId;
        private Button btnLook;
        private Button btnDelete;
        private ImageView imgTag;
        private LinearLayout lv_scan_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGoodId = itemView.findViewById(R.id.tv_good_id);
            btnLook = itemView.findViewById(R.id.btn_look);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            tvName = itemView.findViewById(R.id.tv_name);
            tvHuawen = itemView.findViewById(R.id.tv_huawen);
            tvChicun = itemView.findViewById(R.id.tv_chicun);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStoreId = itemView.findViewById(R.id.tv_store_id);
            imgTag = itemView.findViewById(R.id.img_tag);
            lv_scan_item = itemView.findViewById(R.id.lv_scan_item);

        }
    }
}
