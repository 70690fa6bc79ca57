/*
 * Shows a mixed RecyclerView list of two item kinds: comparison cards built from
 * HomePageMenuType.ContentBean and record rows built from ListBean. getItemViewType picks a view
 * type from each element's runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the element back and hands it to that holder's setData. The
 * SortJsonEntity and OnItemClickListener are kept on the adapter and passed into every bind. They
 * should therefore be set before the list is bound, or a rebind such as notifyDataSetChanged is
 * needed for them to take effect. Record rows report clicks through onClickChePaiShiBieItem and
 * cards through onClickCheLiuTongJiItem.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.CommCompareTextView;

import java.util.List;

public class HomeTrafficAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept by reference, so later changes to it show on the next bind. Each
     * element must be a ContentBean or a ListBean to get one of the two layouts.
     */
    private List<Object> mDataList;
    private LayoutInflater mInflater;

    /**
     * Passed into every content-card bind, where HomePageMenuType combines it with the bean's type
     * to resolve label, unit and comparison text; it stays null until setSortJsonEntity is called.
     */
    public SortJsonEntity mSortJsonEntity;

    public void setSortJsonEntity(SortJsonEntity mSortJsonEntity) {
        this.mSortJsonEntity = mSortJsonEntity;
    }

    public HomeTrafficAdapter(Context context, List<Object> list) {
        this.mContext = context;
        this.mDataList = list;
        // Built once from the context and reused for every holder inflation.
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * These values are what getItemViewType returns; an element of any other class yields -1 and
     * matches neither branch in onCreateViewHolder.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_LIST = 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View view = mInflater.inflate(R.layout.comm_item_home_percent_content, parent, false);
            return new HomeTrafficContentViewHolder(view);

        } else if (viewType == TYPE_LIST) {
            View view = mInflater.inflate(R.layout.item_home_traffic_list, parent, false);
            return new HomeTraficListViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class, and the element cast below relies on getItemViewType
        // having chosen this holder from the same element's class.
        if (holder instanceof HomeTrafficContentViewHolder) {
            HomeTrafficContentViewHolder consumerViewHolder = (HomeTrafficContentViewHolder) holder;
            consumerViewHolder.setData(mContext, (HomePageMenuType.ContentBean) mDataList.get(position), mOnItemClickListener, mSortJsonEntity);
        } else if (holder instanceof HomeTraficListViewHolder) {
            HomeTraficListViewHolder listViewHolder = (HomeTraficListViewHolder) holder;
            listViewHolder.setData(mContext, (ListBean) mDataList.get(position), mOnItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a ContentBean at position 0 gives type 1 and a percent-card layout, while a
        // ListBean gives type 0 and a list row.
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) {
            return TYPE_CONTENT;
        } else if (mDataList.get(position) instanceof HomeTrafficAdapter.ListBean) {
            return TYPE_LIST;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mDataList == null ? 0 : mDataList.size();
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Plain record for one list row; store_id decides whether the row shows content or the empty
     * state, and the other fields only feed the text and image.
     */
    public static class ListBean {
        public String url;
        public String store_id;
        public String store_name;
        public String device_sn;
        public String device_name;
        public String coming_time;
    }

    /**
     * Holds two sibling layouts, one for a filled row and one for the empty state; setData shows
     * exactly one of them.
     */
    public static class HomeTraficListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_storename;
        TextView tv_time;
        ImageView img_pic;

        LinearLayout lay_item;

        LinearLayout lay_hasneirong;
        LinearLayout lay_zanwuneirong;

        public HomeTraficListViewHolder(View itemView) {
            super(itemView);

            lay_hasneirong = (LinearLayout) itemView.findViewById(R.id.lay_hasneirong);
            lay_zanwuneirong = (LinearLayout) itemView.findViewById(R.id.lay_zanwuneirong);

            tv_storename = (TextView) itemView.findViewById(R.id.tv_storename);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);

            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
        }

        public void setData(final Context context, final ListBean bean, final OnItemClickListener mListener) {

            if (mListener != null) {
                lay_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback gets no bean or position, so every row triggers the same
                        // action.
                        mListener.onClickChePaiShiBieItem();
                    }
                });
            }

            // A null bean or an empty store_id shows the empty-state layout and leaves the text
            // and image views untouched.
            if (bean == null || TextUtils.isEmpty(bean.store_id)) {
                lay_hasneirong.setVisibility(View.GONE);
                lay_zanwuneirong.setVisibility(View.VISIBLE);
            } else {
                lay_hasneirong.setVisibility(View.VISIBLE);
                lay_zanwuneirong.setVisibility(View.GONE);
                // Example: store_name "A" with device_name "Gate1" gives "A-Gate1"; with an empty
                // device_name it gives just "A".
                if(!TextUtils.isEmpty(bean.device_name)) {
                    tv_storename.setText(bean.store_name + "-" + bean.device_name);
                }else{
                    tv_storename.setText(bean.store_name );
                }
                tv_time.setText(bean.coming_time);

                // The image is loaded from bean.url into img_pic through ImageLoaderUtils.
                ImageLoaderUtils.loadImageViewLoading(context, bean.url, img_pic);
            }
        }
    }

    /**
     * Holds one comparison card: a label, a number with its unit, and a comparison view, all
     * filled from one ContentBean.
     */
    public static class HomeTrafficContentViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num;
        TextView tv_name;
        TextView tv_unit;
        CommCompareTextView tv_compare;
        LinearLayout lay_item;

        public HomeTrafficContentViewHolder(View itemView) {
            super(itemView);

            tv_compare = (CommCompareTextView) itemView.findViewById(R.id.tv_compare);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }

        public void setData(final Context context, final HomePageMenuType.ContentBean bean, final OnItemClickListener mListener, SortJsonEntity mSortJsonEntity) {

            // Label and unit are both looked up by bean.type together with the sort entity, so a
            // different entity can rename the same type.
            tv_name.setText(HomePageMenuType.getItemName(mSortJsonEntity,bean.type));

            tv_unit.setText(HomePageMenuType.getItemUnit(mSortJsonEntity,bean.type));

            if ("105002".equals(bean.type)) {
                // 秒转小时
                if (bean != null && !TextUtils.isEmpty(bean.num)) {
                    // The converted value is written into the bean's own showNum field, from
                    // seconds to hours with two decimals; e.g. num "5400" gives 5400/60/60 = 1.5,
                    // formatted "1.50". String.format without a Locale uses the default locale, so
                    // the decimal separator can be a comma.
                    float f = StringUtils.strToFloat(bean.num);
                    bean.showNum = String.format("%.2f", ((f/60)/60));
                }
            }

            if (mListener != null) {
                lay_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with list rows, the callback carries no item data.
                        mListener.onClickCheLiuTongJiItem();
                    }
                });
            }

            // This runs after showNum is written, so the bean passed here already carries the
            // converted value.
            HomePageMenuType.CompareType.setTextViewComparePercent(context, tv_compare, tv_num, mSortJsonEntity, bean);
        }
    }

    /**
     * Neither callback takes item data; list rows call the first, content cards the second.
     */
    public interface OnItemClickListener {
        void onClickChePaiShiBieItem();
        void onClickCheLiuTongJiItem();
    }


    /**
     * Only holders bound after this call get the listener, since it is read during
     * onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
