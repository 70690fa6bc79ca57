/*
 * Backs a reorderable RecyclerView of store data settings, where each row shows a title and an
 * option icon. The ItemTouchStatus move and remove callbacks swap or delete entries in the list
 * handed to the constructor, so the caller's list and getList see every change. isShowData is
 * fixed at construction and picks the row layout and its look: with data shown, the count and
 * percent are visible with a minus icon. Otherwise they are hidden, a plus icon is used and the
 * unit follows the title. Taps on the icon go to the OnSortClick set through setOnSortClick.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StoreSettingEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.view.recyclerView.ItemTouchStatus;

import java.util.Collections;
import java.util.List;

public class StortDataSettingSortAdapter extends RecyclerView.Adapter<StortDataSettingSortAdapter.ViewHolder> implements ItemTouchStatus {
    private Context mContext;
    private List<StoreSettingEntity> mList;
    private boolean isOption;
    private boolean isShowData;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries, so a move from 0 to 3 exchanges items 0 and 3 and leaves 1
        // and 2 in place. notifyItemMoved then animates the row, and true accepts the move.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Removes the entry from the shared list first, so getItemCount already reflects the
        // removal when notifyItemRemoved runs.
        mList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public StortDataSettingSortAdapter(Context context, List<StoreSettingEntity> list,boolean isOption,boolean isShowData) {
        mContext = context;
        this.mList = list;
        this.isOption = isOption;
        this.isShowData = isShowData;
    }

    /**
     * Appends to the existing entries rather than replacing them. replaceAdapter is the one that
     * starts over.
     */
    public void updateAdapter(List<StoreSettingEntity> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so anyone holding it from the constructor or
     * getList sees the new contents.
     */
    public void replaceAdapter(List<StoreSettingEntity> list) {
        if (null != mList) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<StoreSettingEntity> getList() {
        return mList;
    }

    @Override
    public StortDataSettingSortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Both row layouts must contain the four ids looked up in ViewHolder, because
        // onBindViewHolder uses all of them in either mode.
        if(isShowData){
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.itemview_store_data_sort_setting, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.itemview_store_data_sort_setting1, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StortDataSettingSortAdapter.ViewHolder holder, final int position) {
        if(isShowData){
            holder.countTV.setVisibility(View.VISIBLE);
            holder.percentTV.setVisibility(View.VISIBLE);
            holder.options_iv.setImageResource(R.drawable.jianhao);
        }else {
            holder.countTV.setVisibility(View.GONE);
            holder.percentTV.setVisibility(View.GONE);
            holder.options_iv.setImageResource(R.drawable.jiahao);
        }
        String name = mList.get(position).title;
        String showName;
        // The unit is appended only when data is hidden and a unit is present. For example, the
        // title "Sales" with the unit "yuan" shows "Sales(yuan)" with no space. In data mode, the
        // bare title is shown.
        if(!isShowData && !TextUtil.isEmpty(mList.get(position).unit)){
            showName = name+"("+mList.get(position).unit+")";
        }else {
            showName = name;
        }
        holder.nameTV.setText(showName);
        // The position is read at click time so it stays current after a move or removal.
        holder.options_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // getAdapterPosition gives NO_POSITION for a row that is being removed or is
                // waiting on pending adapter changes; such taps are dropped.
                if(mOnSortClick != null && currentPosition != RecyclerView.NO_POSITION) {
                    mOnSortClick.onClick(currentPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnSortClick {
        void onClick(int position);
    }

    /**
     * Package-visible and may be null; icon taps are ignored until setOnSortClick supplies a
     * listener.
     */
    OnSortClick mOnSortClick;

    public void setOnSortClick(OnSortClick onSortClick) {
        this.mOnSortClick = onSortClick;
    }

    /**
     * Built once per inflated row. The lookups happen here so that onBindViewHolder only sets
     * text, visibility, icons and the click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV, countTV, percentTV;
        ImageView options_iv;
        public ViewHolder(View itemView) {
            super(itemView);
            options_iv = (ImageView) itemView.findViewById(R.id.options_iv);
            nameTV = (TextView) itemView.findViewById(R.id.item_name_tv);
            countTV = (TextView) itemView.findViewById(R.id.item_count_tv);
            percentTV = (TextView) itemView.findViewById(R.id.item_percent_tv);
        }
    }
}
