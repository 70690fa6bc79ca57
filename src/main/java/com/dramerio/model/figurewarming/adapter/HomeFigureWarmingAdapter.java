/*
 * Feeds a RecyclerView from one list that mixes two item kinds: HomePageMenuType.ContentBean
 * metric cards and ListBean store cards. getItemViewType picks the kind from the item's runtime
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item at
 * that position back and hands it to that holder's setData. The SortJsonEntity set through
 * setSortJsonEntity and the single OnItemClickListener are read only at bind time and shared by
 * every row, so both should be set before rows are bound, or the list refreshed afterwards.
 */
package com.dramerio.model.figurewarming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.CommCompareTextView;

import java.util.List;

public class HomeFigureWarmingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lookup data handed to each content row to resolve its name and unit text; changing it
     * affects only rows bound after the change.
     */
    public SortJsonEntity mSortJsonEntity;

    public void setSortJsonEntity(SortJsonEntity sortJsonEntity) {
        this.mSortJsonEntity = sortJsonEntity;
    }

    private Context mContext;
    private List<Object> mDataList;

    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; only ContentBean and ListBean
     * items have a code, any other item gets -1 from getItemViewType.
     */
    private static final int TYPE_LIST = 0;
    private static final int TYPE_CONTENT = 1;


    /**
     * Keeps the caller's list itself, so later changes to it show after a notify call; a null list
     * makes getItemCount return zero.
     */
    public HomeFigureWarmingAdapter(Context context, List<Object> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new HomeFigurewarmingContentViewHolder(mInflater.inflate(R.layout.comm_item_home_percent_content, parent, false));
        } else if (viewType == TYPE_LIST) {
            return new HomeFigurewarmingListViewHolder(mInflater.inflate(R.layout.item_home_figurewaming_list, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType already matched the holder class to the item class at this position, so
        // casting the item to the holder's bean type holds.
        if (holder instanceof HomeFigurewarmingContentViewHolder) {
            ((HomeFigurewarmingContentViewHolder) holder).setData(mContext, ((HomePageMenuType.ContentBean) mDataList.get(position)), mOnItemClickListener, mSortJsonEntity);
        } else if (holder instanceof HomeFigurewarmingListViewHolder) {
            ((HomeFigurewarmingListViewHolder) holder).setData(mContext, ((ListBean) mDataList.get(position)), mOnItemClickListener);
        }


    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) {
            return TYPE_CONTENT;
        } else if (mDataList.get(position) instanceof ListBean) {
            return TYPE_LIST;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Binds a metric card: label and unit come from the SortJsonEntity lookup keyed by the bean's
     * type code, while number and comparison text are filled by HomePageMenuType.CompareType.
     */
    public static class HomeFigurewarmingContentViewHolder extends RecyclerView.ViewHolder {
        CommCompareTextView tv_compare;
        TextView tv_name;
        TextView tv_unit;
        TextView tv_num;
        LinearLayout lay_item;

        public HomeFigurewarmingContentViewHolder(View itemView) {
            super(itemView);
            tv_compare = (CommCompareTextView) itemView.findViewById(R.id.tv_compare);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }


        public void setData(Context context, HomePageMenuType.ContentBean contentBean, HomeFigureWarmingAdapter.OnItemClickListener onItemClickListener, SortJsonEntity entity) {
            tv_name.setText(HomePageMenuType.getItemName(entity, contentBean.type));
            tv_unit.setText(HomePageMenuType.getItemUnit(entity, contentBean.type));

            // For type 108001 the raw num is scaled by 100 into showNum with two decimals, e.g.
            // num "0.1234" gives "12.34"; this runs before setTextViewComparePercent, which is
            // passed the same bean.
            if ("108001".equals(contentBean.type) && contentBean != null && !android.text.TextUtils.isEmpty(contentBean.num)) {
                contentBean.showNum = String.format("%.2f", StringUtils.strToFloat(contentBean.num) * 100);
            }

            // Both click callbacks take no arguments, so the listener learns only which kind of
            // row was tapped, not its position or bean.
            if (onItemClickListener != null) {
                lay_item.setOnClickListener(v -> onItemClickListener.onContentClickItem());
            }

            HomePageMenuType.CompareType.setTextViewComparePercent(context, tv_compare, tv_num, entity, contentBean);
            // These three type codes hide the comparison view with INVISIBLE rather than GONE, so
            // it still takes its space and the card layout stays the same as on other cards.
            if ("108001".equals(contentBean.type) || "108003".equals(contentBean.type) || "108002".equals(contentBean.type)) {
                tv_compare.setVisibility(View.INVISIBLE);
            } else {
                tv_compare.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Binds a store card, switching between a pane with store details and an empty-state pane.
     */
    public static class HomeFigurewarmingListViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pic;
        TextView tv_storename;
        TextView tv_time;
        LinearLayout lay_hasneirong;
        LinearLayout lay_zanwuneirong;
        LinearLayout lay_item;

        public HomeFigurewarmingListViewHolder(View itemView) {
            super(itemView);
            lay_hasneirong = (LinearLayout) itemView.findViewById(R.id.lay_hasneirong);
            lay_zanwuneirong = (LinearLayout) itemView.findViewById(R.id.lay_zanwuneirong);
            tv_storename = (TextView) itemView.findViewById(R.id.tv_storename);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
        }


        public void setData(Context context, ListBean listBean, HomeFigureWarmingAdapter.OnItemClickListener onItemClickListener) {
            if (onItemClickListener != null) {
                lay_item.setOnClickListener(v -> onItemClickListener.onListClickItem());
            }
            // A null bean or empty store_id counts as no content; otherwise the title joins store
            // name and alias with a dash, e.g. "Shop" and "Door" give "Shop-Door", and the picture
            // is loaded from pic.
            if (listBean != null && !TextUtils.isEmpty(listBean.store_id)) {
                lay_hasneirong.setVisibility(View.VISIBLE);
                lay_zanwuneirong.setVisibility(View.GONE);
                tv_storename.setText(listBean.store_name + "-" + listBean.alias);
                tv_time.setText(listBean.time);
                ImageLoaderUtils.loadImageViewLoading(context, listBean.pic, img_pic);
            } else {
                lay_hasneirong.setVisibility(View.GONE);
                lay_zanwuneirong.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Plain data for one store card; of its fields this adapter reads only pic, store_id,
     * store_name, time and alias.
     */
    public static class ListBean {
        public String channel_id;
        public String device_auto_id;
        public String pic;
        public String store_id;
        public String store_name;
        public String time;
        public String alias;
    }

    /**
     * Each holder picks up the listener only when setData runs, so rows bound before this call
     * keep whatever they had.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onContentClickItem();

        void onListClickItem();
    }
}
