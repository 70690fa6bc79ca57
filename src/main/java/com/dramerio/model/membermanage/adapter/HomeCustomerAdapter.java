/*
 * Backs a RecyclerView of metric cells built from HomePageMenuType.ContentBean items. The data
 * list holds plain Objects, and only ContentBean entries get view type TYPE_CONTENT and are bound
 * through HomeCustomerViewHolder.setData. setData takes the cell's name and unit from
 * HomePageMenuType using the current SortJsonEntity. For some type codes it also rescales the
 * number into showNum, then hands the bean to CompareType.setTextViewComparePercent. The cell tap
 * goes to one of the three OnItemClickListener callbacks, chosen by type code.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.CommCompareTextView;

import java.util.List;

//菜单adapter
public class HomeCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Object> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Passed along on every bind; setSortJsonEntity does not notify the adapter, so a new value
     * appears only when rows are bound again.
     */
    public SortJsonEntity mSortJsonEntity;

    public void setSortJsonEntity(SortJsonEntity sortJsonEntity) {
        mSortJsonEntity = sortJsonEntity;
    }

    public HomeCustomerAdapter(Context context, List<Object> dataList) {
        mContext = context;
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_CONTENT is given a holder.
        if (viewType == TYPE_CONTENT) {
            return new HomeCustomerViewHolder(mInflater.inflate(R.layout.comm_item_home_percent_content, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check limits binding to holders of this adapter's own class.
        if (holder instanceof HomeCustomerViewHolder) {
            HomeCustomerViewHolder contentHolder = (HomeCustomerViewHolder) holder;
            contentHolder.setData(mContext, (HomePageMenuType.ContentBean) mDataList.get(position), mOnItemClickListener,mSortJsonEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries that are not ContentBean get type -1, and onCreateViewHolder builds no holder
        // for that type.
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) return TYPE_CONTENT;
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Three tap targets; setData picks one per type code, and each tap handler checks the listener
     * for null when the tap happens.
     */
    public interface OnItemClickListener {
        void startToKeLiuFenxi();

        void startHuiTouKeFenxi();

        void startXiaoFeiFenxi();

    }

    public static class HomeCustomerViewHolder extends RecyclerView.ViewHolder {
        CommCompareTextView tv_compare;
        TextView tv_name;
        TextView tv_num;
        TextView tv_unit;
        LinearLayout lay_item;

        public HomeCustomerViewHolder(View itemView) {
            super(itemView);
            tv_compare = itemView.findViewById(R.id.tv_compare);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            lay_item = itemView.findViewById(R.id.lay_item);
        }

        /**
         * Binds one cell and, for some codes, writes showNum onto the shared bean. showNum is
         * recomputed from num each time, so binding the same bean again gives the same value
         * instead of scaling it twice.
         */
        public void setData(Context context, HomePageMenuType.ContentBean data, OnItemClickListener listener, SortJsonEntity sortJsonEntity) {

            tv_name.setText(HomePageMenuType.getItemName(sortJsonEntity, data.type));
            tv_unit.setText(HomePageMenuType.getItemUnit(sortJsonEntity, data.type));

            // Tap routing: 101001, 101004, 101005, 101006 and 101013 call startToKeLiuFenxi;
            // 101002, 101003 and 101007 call startHuiTouKeFenxi; 101008 through 101012 call
            // startXiaoFeiFenxi.
            if ("101001".equals(data.type)) {
                setClickToKeliu(listener);
            } else if ("101002".equals(data.type)) {
                setClickToHuiTouKe(listener);
            } else if ("101003".equals(data.type)) {
                setClickToHuiTouKe(listener);
            } else if ("101004".equals(data.type)) {
                setClickToKeliu(listener);
            } else if ("101005".equals(data.type)) {
                // Divides num by 60 and keeps two decimals, so "90" becomes 1.5 and showNum
                // becomes "1.50". An empty num leaves showNum unchanged.
                if (data != null && !TextUtils.isEmpty(data.num)) {
                    float num = StringUtils.strToFloat(data.num);
                    float newNum = num / 60;
                    data.showNum = String.format("%.2f", newNum);
                }
                setClickToKeliu(listener);
            } else if ("101006".equals(data.type)) {
                // Multiplies num by 100 and keeps two decimals, so "0.256" becomes 25.6 and
                // showNum becomes "25.60". String.format uses the default locale, so the decimal
                // separator follows the device.
                if (data != null && !TextUtils.isEmpty(data.num)) {
                    float num = StringUtils.strToFloat(data.num);
                    float newNum = num * 100;
                    data.showNum = String.format("%.2f", newNum);
                }
                setClickToKeliu(listener);
            } else if ("101007".equals(data.type)) {
                // The same times-100 rule as 101006, but this code's tap goes to
                // startHuiTouKeFenxi.
                if (data != null && !TextUtils.isEmpty(data.num)) {
                    float num = StringUtils.strToFloat(data.num);
                    float newNum = num * 100;
                    data.showNum = String.format("%.2f", newNum);
                }
                setClickToHuiTouKe(listener);
            } else if ("101008".equals(data.type)) {
                setClickToXiaofei(listener);
            } else if ("101009".equals(data.type)) {
                setClickToXiaofei(listener);
            } else if ("101010".equals(data.type)) {
                setClickToXiaofei(listener);
            } else if ("101011".equals(data.type)){
                // 101011 and 101012 also multiply by 100; for example, "0.5" gives "50.00".
                if (data != null && !TextUtils.isEmpty(data.num)) {
                    float num = StringUtils.strToFloat(data.num);
                    float newNum = num * 100;
                    data.showNum = String.format("%.2f", newNum);
                }
                setClickToXiaofei(listener);
            }
            else if ("101012".equals(data.type)){
                if (data != null && !TextUtils.isEmpty(data.num)) {
                    float num = StringUtils.strToFloat(data.num);
                    float newNum = num * 100;
                    data.showNum = String.format("%.2f", newNum);
                }
                setClickToXiaofei(listener);
            }
            else if ("101013".equals(data.type)){
                setClickToKeliu(listener);
            }

            // Runs after showNum is set, so the rescaled value is already on the bean when the
            // bean and both text views are passed on.
            HomePageMenuType.CompareType.setTextViewComparePercent(context, tv_compare, tv_num, sortJsonEntity, data);
        }


        /**
         * Each of these helpers replaces lay_item's click listener, so only the callback chosen by
         * the latest bind fires.
         */
        private void setClickToXiaofei(OnItemClickListener listener) {
            lay_item.setOnClickListener(t -> {
                if (listener != null) {
                    listener.startXiaoFeiFenxi();
                }
            });
        }

        private void setClickToHuiTouKe(OnItemClickListener listener) {
            lay_item.setOnClickListener(t -> {
                if (listener != null) {
                    listener.startHuiTouKeFenxi();
                }
            });
        }

        private void setClickToKeliu(OnItemClickListener listener) {
            lay_item.setOnClickListener(t -> {
                if (listener != null) {
                    listener.startToKeLiuFenxi();
                }
            });
        }
    }
}
