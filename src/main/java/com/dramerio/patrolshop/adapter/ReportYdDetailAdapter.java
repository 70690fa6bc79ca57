/*
 * Shows a report as a RecyclerView whose single Object list mixes top, head and content beans.
 * Each element's class picks one of three int view types, and that type picks the layout and
 * holder created for the row. At bind time the element is cast back to its bean type and passed to
 * the holder's setData. The head and content holders also get the click listener, and the content
 * holder gets the Context.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiHeadBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiTopBean;
import com.dramerio.patrolshop.adapter.holder.ReportYdAiContentViewHolder;
import com.dramerio.patrolshop.adapter.holder.ReportYdAiHeadViewHolder;
import com.dramerio.patrolshop.adapter.holder.ReportYdAiTopViewHolder;

import java.util.List;

public class ReportYdDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type ids shared by getItemViewType and onCreateViewHolder; they only need to be distinct.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_CONTENT = 3;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Object> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public ReportYdDetailAdapter(Context context, List<Object> list) {
        mContext = context;
        // Kept by reference; a caller that changes the list must notify the adapter.
        mDataList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new ReportYdAiTopViewHolder(mInflater.inflate(R.layout.item_report_ydai_top, parent, false));
        } else if (viewType == TYPE_HEAD) {
            return new ReportYdAiHeadViewHolder(mInflater.inflate(R.layout.item_report_ydai_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ReportYdAiContentViewHolder(mInflater.inflate(R.layout.item_report_ydai_content, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportYdAiTopViewHolder) {
            ReportYdAiTopViewHolder vh = (ReportYdAiTopViewHolder) holder;
            // The top holder is bound with its bean alone, so taps on top rows never reach the
            // click listener from here.
            vh.setData((ReportYdAiTopBean) mDataList.get(position));
        } else if (holder instanceof ReportYdAiHeadViewHolder) {
            ReportYdAiHeadViewHolder vh = (ReportYdAiHeadViewHolder) holder;
            vh.setData((ReportYdAiHeadBean) mDataList.get(position), mOnItemClickListener);
        } else if (holder instanceof ReportYdAiContentViewHolder) {
            ReportYdAiContentViewHolder vh = (ReportYdAiContentViewHolder) holder;
            // The listener passed here is whatever was last set through setOnItemClickListener.
            // Rows already bound keep the listener they received.
            vh.setData(mContext, (ReportYdAiContentBean) mDataList.get(position), mOnItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order top, head, content; an element of any other class is reported as
        // TYPE_HEAD. With a null list the count is zero, so this is never called.
        if (mDataList.get(position) instanceof ReportYdAiTopBean) {
            return TYPE_TOP;
        } else if (mDataList.get(position) instanceof ReportYdAiHeadBean) {
            return TYPE_HEAD;
        } else if (mDataList.get(position) instanceof ReportYdAiContentBean) {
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

    /**
     * Picture and video callbacks carry a content bean; the look-more callback carries a head
     * bean.
     */
    public interface OnItemClickListener {
        void onItemPictureClick(ReportYdAiContentBean bean);

        void onItemLookVideoClick(ReportYdAiContentBean bean);

        void onItemLookMoreClick(ReportYdAiHeadBean bean);
    }

}
