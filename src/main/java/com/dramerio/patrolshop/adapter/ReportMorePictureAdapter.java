/*
 * Binds a RecyclerView of report pictures. Every position gets a ReportYdAiContentViewHolder
 * inflated from the content layout, because onCreateViewHolder ignores viewType, and getItemCount
 * treats a null list as empty. A nested holder shows a fixed icon and, when given a listener,
 * forwards clicks on that icon with its bean. The callbacks are declared by the nested
 * OnItemClickListener and stored through setOnItemClickListener.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiHeadBean;
import com.dramerio.patrolshop.adapter.holder.ReportYdAiContentViewHolder;

import java.util.List;

public class ReportMorePictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Object> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public ReportMorePictureAdapter(Context context, List<Object> list) {
        mContext = context;
        // The list is kept by reference, not copied, so changes the caller makes appear after a
        // notify call.
        mDataList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportYdAiContentViewHolder(mInflater.inflate(R.layout.item_report_ydai_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, so every position reports the same view type and all rows
        // share one holder pool.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; passing null clears it.
        mOnItemClickListener = onItemClickListener;
    }

    public class ReportTpAiContentViewHolder extends RecyclerView.ViewHolder {

        TextView content_state;
        ImageView content_logo_iv;

        public ReportTpAiContentViewHolder(View itemView) {
            super(itemView);
            content_state = itemView.findViewById(R.id.content_state);
            content_logo_iv = itemView.findViewById(R.id.content_logo_iv);
        }

        /**
         * The image is always replaced with the fixed patrol-shop icon whatever the bean holds. A
         * click passes bean to onItemPictureClick of the ReportTpDetailAdapter listener type, not
         * to this adapter's own interface.
         */
        public void setData(Context context, ReportTpAiContentBean bean, ReportTpDetailAdapter.OnItemClickListener onItemClickListener) {
            content_logo_iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_msg_patrolshop));

            if (onItemClickListener != null) {
                content_logo_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemPictureClick(bean);
                    }
                });
            }

        }
    }

    /**
     * Three callbacks: two receive a content bean and one receives a head bean.
     */
    public interface OnItemClickListener {
        void onItemPictureClick(ReportYdAiContentBean bean);

        void onItemLookVideoClick(ReportYdAiContentBean bean);

        void onItemLookMoreClick(ReportYdAiHeadBean bean);
    }


}
