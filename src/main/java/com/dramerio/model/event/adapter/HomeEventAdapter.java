/*
 * Drives a RecyclerView whose items are a mix of two kinds of objects:
 * HomePageMenuType.ContentBean entries that show a figure with a comparison, and ListBean entries
 * that show one event with text, time and picture. getItemViewType picks the kind by runtime
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item and
 * passes it to the matching holder's setData. Taps on either kind go to one OnItemClickListener.
 * Content rows also get their names, units and comparisons through the SortJsonEntity supplied by
 * setSortJsonEntity.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.event.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.CommCompareTextView;

import java.util.List;

public class HomeEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LIST = 0;//事件列表
    private static final int TYPE_CONTENT = 1;     //正文内容
    private Context mContext;
    public SortJsonEntity mSortJsonEntity;

    private LayoutInflater mInflater;
    /**
     * Holds the caller's list reference. An item of any other class gets view type -1, and
     * onCreateViewHolder returns null for that type.
     */
    private List<Object> mDataList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Read only at bind time and triggers no refresh, so rows already on screen keep their old
     * labels until they are bound again.
     */
    public void setSortJsonEntity(SortJsonEntity sortJsonEntity) {
        this.mSortJsonEntity = sortJsonEntity;
    }

    public HomeEventAdapter(Context context, List<Object> list) {
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new HomeEventContentViewHolder(mInflater.inflate(R.layout.comm_item_home_percent_content, parent, false));
        } else if (viewType == TYPE_LIST) {
            return new HomeEventListViewHolder(mInflater.inflate(R.layout.item_home_event_list, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener and sort entity in effect at bind time are what the holder receives, so
        // replacing either later affects only rows bound afterwards.
        if (holder instanceof HomeEventContentViewHolder) {
            ((HomeEventContentViewHolder) holder).setData(mContext, (HomePageMenuType.ContentBean) mDataList.get(position), mOnItemClickListener, mSortJsonEntity);
        } else if (holder instanceof HomeEventListViewHolder) {
            ((HomeEventListViewHolder) holder).setData(mContext, (ListBean) mDataList.get(position), mOnItemClickListener);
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

    public static class HomeEventContentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lay_item, lay_num;
        TextView tv_name, tv_zdsjlx, tv_num, tv_unit;
        CommCompareTextView tv_compare;

        public HomeEventContentViewHolder(View itemView) {
            super(itemView);
            tv_compare = (CommCompareTextView) itemView.findViewById(R.id.tv_compare);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_zdsjlx = (TextView) itemView.findViewById(R.id.tv_zdsjlx);
            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            lay_num = (LinearLayout) itemView.findViewById(R.id.lay_num);
        }

        public void setData(Context mContext, HomePageMenuType.ContentBean bean, OnItemClickListener listener, SortJsonEntity mSortJsonEntity) {
            // Visibility is reset on every bind because holders are recycled. Without this, a
            // holder that last showed one of the text-only types would keep its comparison views
            // hidden.
            tv_compare.setVisibility(View.VISIBLE);
            lay_num.setVisibility(View.VISIBLE);
            tv_zdsjlx.setVisibility(View.GONE);

            // Name and unit are both looked up by the bean's type through the current sort entity.
            tv_name.setText(HomePageMenuType.getItemName(mSortJsonEntity, bean.type));
            tv_unit.setText(HomePageMenuType.getItemUnit(mSortJsonEntity, bean.type));

            lay_item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onContentClick();
                }
            });

            // These three type codes show a text line in place of the number and comparison. When
            // bean.info is empty, the text falls back to a string resource.
            if ("107005".equals(bean.type) || "107007".equals(bean.type) || "107006".equals(bean.type)) {
                tv_compare.setVisibility(View.GONE);
                lay_num.setVisibility(View.GONE);
                tv_zdsjlx.setVisibility(View.VISIBLE);

                String info = !TextUtils.isEmpty(bean.info) ? bean.info : mContext.getString(R.string.comm_homepage_no_list_data2);
                tv_zdsjlx.setText(info);
            } else {
                // Fills both the comparison view and the number view from the bean and the sort
                // entity.
                HomePageMenuType.CompareType.setTextViewComparePercent(mContext, tv_compare, tv_num, mSortJsonEntity, bean);
            }
        }
    }

    public static class HomeEventListViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lay_hasneirong, lay_zanwuneirong;
        TextView tv_storename, tv_time;
        ImageView img_pic;
        LinearLayout lay_item;

        public HomeEventListViewHolder(View itemView) {
            super(itemView);
            lay_hasneirong = (LinearLayout) itemView.findViewById(R.id.lay_hasneirong);
            lay_zanwuneirong = (LinearLayout) itemView.findViewById(R.id.lay_zanwuneirong);

            tv_storename = (TextView) itemView.findViewById(R.id.tv_storename);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);

            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
        }

        public void setData(Context mContext, ListBean bean, OnItemClickListener listener) {
            // The lambda keeps the listener passed to this bind. An item with no event_id reports
            // null rather than an empty string, so the receiver only has to test for null.
            lay_item.setOnClickListener(v -> {
                if (listener != null) {
                    if (bean == null || TextUtils.isEmpty(bean.event_id)) {
                        listener.onListClick(null);
                    } else {
                        listener.onListClick(bean.event_id);
                    }
                }
            });
            // A null bean or empty event_id shows the placeholder layout and returns before any
            // text or image is set. The hidden content views keep whatever an earlier bind left in
            // them.
            if (bean == null || TextUtils.isEmpty(bean.event_id)) {
                lay_hasneirong.setVisibility(View.GONE);
                lay_zanwuneirong.setVisibility(View.VISIBLE);
                return;
            } else {
                lay_hasneirong.setVisibility(View.VISIBLE);
                lay_zanwuneirong.setVisibility(View.GONE);
            }
            tv_storename.setText(bean.event_description);
            tv_time.setText(bean.time);

            // Runs only for real events, after the content layout has been made visible.
            ImageLoaderUtils.loadImageViewLoading(mContext, bean.picurl, img_pic);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * onListClick gets null for placeholder rows; onContentClick carries no item data.
     */
    public interface OnItemClickListener {
        public void onListClick(String event_id);

        public void onContentClick();
    }

    /**
     * One event row. A null bean or an empty event_id is treated as an empty entry.
     */
    public static class ListBean {
        public String time;
        public String picurl;
        public String event_id;
        public String event_description;
    }

}
