/*
 * Feeds home-page store manager entries to a RecyclerView, binding each
 * HomePageMenuType.ContentBean in the list to a card inflated from item_home_storemanager_content.
 * getItemViewType tags ContentBean entries with TYPE_CONTENT, and onCreateViewHolder builds the
 * holder for that type. onBindViewHolder passes the entry, the click listener and the current
 * SortJsonEntity to the holder's setData. setData picks the name, icon and figure text from the
 * entry's type code, delegating naming and comparison figures to HomePageMenuType.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.view.CommCompareTextView;
import com.dramerio.storemanager.R;

import java.util.List;

public class HomeStoreManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context           mContext;
    /**
     * Held by reference and may be null, in which case getItemCount reports 0.
     */
    private List<Object>      mDataList;
    private LayoutInflater    mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read on every bind. setSortJsonEntity does not refresh rows, so rows already on screen keep
     * names from the old value until they are bound again.
     */
    public SortJsonEntity mSortJsonEntity;

    private static final int TYPE_CONTENT = 1;

    public void setSortJsonEntity(SortJsonEntity sortJsonEntity) {
        mSortJsonEntity = sortJsonEntity;
    }

    public HomeStoreManagerAdapter(Context context, List<Object> list) {
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new HomePassengerAnalyzeViewHolder(mInflater.inflate(R.layout.item_home_storemanager_content, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomePassengerAnalyzeViewHolder) {
            ((HomePassengerAnalyzeViewHolder) holder).setData(mContext, (HomePageMenuType.ContentBean) mDataList.get(position), mOnItemClickListener,mSortJsonEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only ContentBean entries map to TYPE_CONTENT, the one type that onCreateViewHolder and
        // onBindViewHolder handle.
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) {
            return TYPE_CONTENT;
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static class HomePassengerAnalyzeViewHolder extends RecyclerView.ViewHolder {
        CommCompareTextView tv_compare;
        TextView tv_name,tv_num;
        ImageView img_left;
        LinearLayout lay_item;

        public HomePassengerAnalyzeViewHolder(View itemView) {
            super(itemView);
            tv_compare = itemView.findViewById(R.id.tv_compare);
            img_left = itemView.findViewById(R.id.img_left);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            lay_item = itemView.findViewById(R.id.lay_item);
        }

        /**
         * Binds one card. The name comes from HomePageMenuType.getItemName using the sort
         * settings, and type codes 104001 to 104004 each choose a left image; other codes set no
         * image.
         */
        public void setData(Context context, HomePageMenuType.ContentBean value, OnItemClickListener listener,SortJsonEntity sortJsonEntity) {
            tv_name.setText(HomePageMenuType.getItemName(sortJsonEntity, value.type));
            if("104001".equals(value.type)){
                img_left.setImageResource(R.mipmap.img_storemanager_syzds);
            }else  if("104002".equals(value.type)){
                img_left.setImageResource(R.mipmap.img_storemanager_ycds);
            }else  if("104003".equals(value.type)){
                img_left.setImageResource(R.mipmap.img_storemanager_aijc);
            }else  if("104004".equals(value.type)){
                img_left.setImageResource(R.mipmap.img_storemanager_zdyclx);
            }
            // The click handler is attached only when a listener exists. It calls onClickItem with
            // no entry data, so every card reports the same event.
            if(null != listener){
                lay_item.setOnClickListener(view -> listener.onClickItem());
            }
            // Type 104004 shows a status text instead of a number. tv_num is hidden and a default
            // no-data text in dark grey is set first. A num of "1" to "6" then replaces it with
            // one of six string resources; any other num keeps the default.
            if("104004".equals(value.type)){
                tv_num.setVisibility(View.GONE);
                tv_compare.setDefaultText(context.getString(R.string.comm_homepage_no_list_data2));
                tv_compare.setTextColor(Color.parseColor("#ff333333"));
                if(null != value && !TextUtils.isEmpty(value.num)){
                    if("1".equals(value.num)){
                        tv_compare.setDefaultText(context.getString(R.string.storemanager_str_31));
                    }else if("2".equals(value.num)){
                        tv_compare.setDefaultText(context.getString(R.string.storemanager_str_32));
                    }else if("3".equals(value.num)){
                        tv_compare.setDefaultText(context.getString(R.string.storemanager_str_33));
                    }else if("4".equals(value.num)){
                        tv_compare.setDefaultText(context.getString(R.string.storemanager_str_34));
                    }else if("5".equals(value.num)){
                        tv_compare.setDefaultText(context.getString(R.string.storemanager_str_35));
                    }else  if("6".equals(value.num)){
                        tv_compare.setDefaultText(context.getString(R.string.storemanager_str_36));
                    }
                }
            }else{
                // All other types make tv_num visible again, which matters for a card recycled
                // from a 104004 entry. CompareType then fills both the number and the comparison
                // text.
                tv_num.setVisibility(View.VISIBLE);
                HomePageMenuType.CompareType.setTextViewComparePercent(context, tv_compare,tv_num,sortJsonEntity, value);
            }

        }
    }

    public interface OnItemClickListener {
        void onClickItem();
    }
}
