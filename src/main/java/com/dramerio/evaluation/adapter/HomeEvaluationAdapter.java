/*
 * Shows home-page menu entries as clickable two-line rows, each with a name, a count and a fixed
 * unit. Only HomePageMenuType.ContentBean elements get a view type and a holder. Binding copies
 * the bean's fields into HomeEvaluationContentViewHolder, and a tap on the row reports the bean's
 * type string through the listener set on the adapter.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.util.HomePageMenuType;

import java.util.List;

public class HomeEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Object> mDataList;

    private final static int TYPE_LIST = 0x00;
    private final static int TYPE_CONTENT = 0x01;

    public interface XDTHomeType {//type
        int TJKP = 1;
        int TJZJ = 4;
        int DSHBGS = 2;
        int YQWJ = 9;
        int ZJDSH = 5;
        int JRZJRW = 6;
        int DJYCL = 7;
        int DJDCL = 8;
        int JRKPRW = 3;
    }

    public HomeEvaluationAdapter(Context mContext, List<Object> datas) {
        this.mContext = mContext;
        this.mDataList = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_CONTENT has a layout here; it must match what getItemViewType returns for
        // ContentBean elements.
        if (viewType == TYPE_CONTENT) {
            return new HomeEvaluationContentViewHolder(mInflater.inflate(R.layout.comm_item_home_percent_content_twoline, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeEvaluationContentViewHolder) {
            ((HomeEvaluationContentViewHolder) holder).setData(mContext, (HomePageMenuType.ContentBean) mDataList.get(position), mOnItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) {
            return TYPE_CONTENT;
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is requested.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the row's views once at creation, so binding only sets text, visibility and the
     * click handler.
     */
    public static class HomeEvaluationContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_item, lay_num;
        TextView tv_name, tv_num, tv_unit;

        public HomeEvaluationContentViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            lay_item = itemView.findViewById(R.id.lay_item);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            lay_num = itemView.findViewById(R.id.lay_num);
        }

        /**
         * Runs on each bind of a recycled row, so every shown property is set again instead of
         * being kept from the previous bean.
         */
        public void setData(Context mContext, HomePageMenuType.ContentBean contentBean, OnItemClickListener mClickListener) {
            lay_num.setVisibility(View.VISIBLE);
            tv_name.setText(contentBean.name);
            // A null or empty showNum shows "--"; a showNum of "12" is shown as is.
            tv_num.setText(TextUtils.isEmpty(contentBean.showNum) ? "--" : contentBean.showNum);
            //不管是未读还是待处理都是"件"
            tv_unit.setText(R.string.evaluation_xdt_193);
            // The lambda captures this bean and the listener passed at bind time. With a null
            // listener the tap does nothing.
            lay_item.setOnClickListener(view -> {
                if (mClickListener != null)
                    mClickListener.onContentClick(contentBean.type);
            });

        }
    }

    /**
     * Read in onBindViewHolder, so rows bound before setOnItemClickListener keep the old listener
     * until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onContentClick(String type);
    }
}
