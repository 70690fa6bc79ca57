/*
 * Shows a report as a RecyclerView built from one mixed Object list, where each element is a top,
 * head or content bean. getItemViewType maps each element to an int type by its class, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * element back and hands it, together with the shared click listener, to that holder's setData. A
 * listener set after binding reaches only rows bound afterwards, because holders receive it at
 * bind time.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiHeadBean;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiTopBean;
import com.dramerio.patrolshop.adapter.holder.ReportTpAiContentViewHolder;
import com.dramerio.patrolshop.adapter.holder.ReportTpAiHeadViewHolder;
import com.dramerio.patrolshop.adapter.holder.ReportTpAiTopViewHolder;

import java.util.List;

public class ReportTpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type ids returned by getItemViewType and matched in onCreateViewHolder; they only need to be
     * distinct.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_CONTENT = 3;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Object> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public ReportTpDetailAdapter(Context context, List<Object> list) {
        mContext = context;
        // Held by reference, not copied, so call a notify method after changing the list.
        mDataList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new ReportTpAiTopViewHolder(mInflater.inflate(R.layout.item_report_tpai_top, parent, false));
        } else if (viewType == TYPE_HEAD) {
            return new ReportTpAiHeadViewHolder(mInflater.inflate(R.layout.item_report_tpai_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ReportTpAiContentViewHolder(mInflater.inflate(R.layout.item_report_tpai_content, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportTpAiTopViewHolder) {
            ReportTpAiTopViewHolder vh = (ReportTpAiTopViewHolder) holder;
            // All three holders receive the current listener, which may still be null if none has
            // been set.
            vh.setData((ReportTpAiTopBean) mDataList.get(position), mOnItemClickListener);
        } else if (holder instanceof ReportTpAiHeadViewHolder) {
            ReportTpAiHeadViewHolder vh = (ReportTpAiHeadViewHolder) holder;
            vh.setData((ReportTpAiHeadBean) mDataList.get(position), mOnItemClickListener);
        } else if (holder instanceof ReportTpAiContentViewHolder) {
            ReportTpAiContentViewHolder vh = (ReportTpAiContentViewHolder) holder;
            // Only the content holder also receives mContext.
            vh.setData(mContext, (ReportTpAiContentBean) mDataList.get(position), mOnItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the instanceof checks decides the type, and any other object falls back to
        // TYPE_HEAD. getItemCount reports zero for a null list, so this is never asked about
        // positions in that case.
        if (mDataList.get(position) instanceof ReportTpAiTopBean) {
            return TYPE_TOP;
        } else if (mDataList.get(position) instanceof ReportTpAiHeadBean) {
            return TYPE_HEAD;
        } else if (mDataList.get(position) instanceof ReportTpAiContentBean) {
            return TYPE_CONTENT;
        }
        return TYPE_HEAD;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemPictureClick(ReportTpAiContentBean bean);

        /**
         * Receives a boolean flag rather than a bean.
         */
        void onItemLookBuhege(boolean isSum);

        void onItemLookMoreClick(ReportTpAiHeadBean bean);
    }


}
