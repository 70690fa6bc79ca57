/*
 * Drives a RecyclerView of home-page metric cards from a mixed list of objects; only
 * HomePageMenuType.ContentBean entries get a view type and a card. Each card takes its name and
 * unit from HomePageMenuType lookups, keyed by the bean type and the SortJsonEntity set on the
 * adapter, and HomePageMenuType.CompareType fills the value and comparison views.
 * setSortJsonEntity and setOnItemClickListener take effect on later binds, since each bind passes
 * the values current at that moment to the holder.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.CommCompareTextView;

import java.util.List;

public class HomePassengerAnalyzeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Object> mDataList;
    private LayoutInflater mInflater;
    private static final int TYPE_CONTENT = 1;
    /**
     * Read on every bind, so a change affects only cards bound afterwards.
     */
    public SortJsonEntity mSortJsonEntity;
    public void setSortJsonEntity(SortJsonEntity sortJsonEntity){
        mSortJsonEntity = sortJsonEntity;
    }
    public HomePassengerAnalyzeAdapter(Context context, List<Object> dataList) {
        mContext = context;
        // The list is held by reference, not copied.
        mDataList = dataList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new HomePassengerAnalyzeAdapter.HomePassengerAnalyzeViewHolder(mInflater.inflate(R.layout.comm_item_home_percent_content, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomePassengerAnalyzeAdapter.HomePassengerAnalyzeViewHolder) {
            ((HomePassengerAnalyzeAdapter.HomePassengerAnalyzeViewHolder)holder).setData(mContext, (HomePageMenuType.ContentBean)mDataList.get(position),mOnItemClickListener,mSortJsonEntity);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Only ContentBean entries get TYPE_CONTENT; any other object gets -1.
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) {
            return TYPE_CONTENT;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDataList == null ? 0 : mDataList.size();
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick();
    }

    public static class HomePassengerAnalyzeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_unit;
        TextView tv_num;
        LinearLayout lay_item;
        CommCompareTextView tv_compare;

        public HomePassengerAnalyzeViewHolder(View itemView) {
            super(itemView);
            tv_compare = itemView.findViewById(R.id.tv_compare);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            lay_item = itemView.findViewById(R.id.lay_item);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }

        public void setData(Context context, HomePageMenuType.ContentBean bean,OnItemClickListener itemClickListener,SortJsonEntity sortJsonEntity) {
            tv_name.setText(HomePageMenuType.getItemName(sortJsonEntity,bean.type));
            tv_unit.setText(HomePageMenuType.getItemUnit(sortJsonEntity,bean.type));

            // Ratio types are shown as percentages
            if("102007".equals(bean.type)){
                if(bean!=null&&!TextUtils.isEmpty(bean.num)){
                // Multiplies the stored fraction by 100 and keeps two decimals, so num "0.1234"
                // gives showNum "12.34". The result is written into the bean, so the data list
                // keeps it, and an empty num leaves showNum unchanged.
                bean.showNum = String.format("%.2f",StringUtils.strToFloat(bean.num)*100);
                }
            }else if("102008".equals(bean.type)){
                if(bean!=null&&!TextUtils.isEmpty(bean.num)){
                bean.showNum = String.format("%.2f",StringUtils.strToFloat(bean.num)*100);
                }
            }else if("102009".equals(bean.type)){
                if(bean!=null&&!TextUtils.isEmpty(bean.num)){
                bean.showNum = String.format("%.2f",StringUtils.strToFloat(bean.num)*100);
                }
            }

            // With no listener, the card's earlier click handler, if there is one, stays in place.
            if (itemClickListener != null) {
                lay_item.setOnClickListener(view -> itemClickListener.onItemClick());
            }
            // Runs after showNum is set, so it receives the bean with any percentage already
            // applied.
            HomePageMenuType.CompareType.setTextViewComparePercent(context,tv_compare,tv_num,sortJsonEntity,bean);
        }
    }

}
