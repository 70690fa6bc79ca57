/*
 * Renders a mixed list of evaluation-detail objects in a RecyclerView, choosing a row layout from
 * the runtime class of each element. getItemViewType maps each element's class to one of the TYPE_
 * constants, and onCreateViewHolder inflates the matching layout and holder for that constant.
 * onBindViewHolder then casts the same element back to its class and hands it to the holder, along
 * with the context, the click listener and currentType. Line and empty-space rows carry no data
 * and are never bound. The list, the type and the host activity are fixed at construction; only
 * the click listener can be replaced later.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.activity.EvaluationDetailInfoActivity;
import com.dramerio.evaluation.adapter.viewholder.ExamineDetailContentViewHolder;
import com.dramerio.evaluation.adapter.viewholder.ExamineDetailHeadViewHolder;
import com.dramerio.evaluation.adapter.viewholder.ExamineDetailTitleIntervalViewHolder;
import com.dramerio.evaluation.adapter.viewholder.ExamineDetailTopViewHolder;
import com.dramerio.evaluation.adapter.viewholder.ExamineItemScoreHolder;
import com.dramerio.evaluation.bean.EmptyContentBean;
import com.dramerio.evaluation.bean.ItemStoreBean;
import com.dramerio.evaluation.bean.TitleIntervalBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.bean.LineBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;

import java.util.List;

public class ExamineDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    //当前数据
    private List<Object> mDataList;
    //当前类型
    private int currentType;

    /**
     * View-type ids. getItemViewType and onCreateViewHolder must agree on them, so a new row kind
     * needs a constant, a class check and a creation branch.
     */
    private final static int TYPE_TOP = 0x01;
    private final static int TYPE_HEAD = 0x02;
    private final static int TYPE_CONTENT = 0x03;
    private final static int TYPE_LINE = 0x04;
    private final static int TYPE_TITLE_LINE = 0x05;
    private final static int TYPE_EMPTY_LINE = 0x06;
    private static final int TYPE_ITEM_ALLSTORE = 0x07;

    /**
     * Set only when the context passed in is an EvaluationDetailInfoActivity, otherwise it stays
     * null; it is handed only to the title-interval holder.
     */
    private EvaluationDetailInfoActivity activity;

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up once the
     * caller notifies the adapter. currentType is passed unchanged to each holder that takes it.
     */
    public ExamineDetailAdapter(Context mContext, List<Object> datas, int currentType) {
        this.currentType = currentType;
        if (mContext instanceof EvaluationDetailInfoActivity) {
            activity = (EvaluationDetailInfoActivity) mContext;
        }
        this.mContext = mContext;
        this.mDataList = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new ExamineDetailTopViewHolder(mInflater.inflate(R.layout.item_examine_detail_top, parent, false));
        } else if (viewType == TYPE_HEAD) {
            return new ExamineDetailHeadViewHolder(mInflater.inflate(R.layout.item_examine_detail_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ExamineDetailContentViewHolder(mInflater.inflate(R.layout.item_examine_detail_content, parent, false));
        } else if (viewType == TYPE_LINE) {
            // Divider rows and empty rows (below) share LineViewHolder and differ only in the
            // inflated layout.
            return new LineViewHolder(mInflater.inflate(R.layout.comm_line, parent, false));
        } else if (viewType == TYPE_TITLE_LINE) {
            return new ExamineDetailTitleIntervalViewHolder(mInflater.inflate(R.layout.title_interval_layout, parent, false), activity);
        } else if (viewType == TYPE_EMPTY_LINE) {
            return new LineViewHolder(mInflater.inflate(R.layout.empty_item_layout, parent, false));
        }else if (viewType == TYPE_ITEM_ALLSTORE) {
            return new ExamineItemScoreHolder(mInflater.inflate(R.layout.item_all_score, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast must match the class getItemViewType checked for this position; a TYPE_CONTENT
        // row, for example, always holds an EvaluationManagerDetailEntity.Items. The listener is
        // read at bind time, so a listener set after rows are bound reaches them only when they
        // are bound again. LineViewHolder rows fall through with nothing to bind.
        if (holder instanceof ExamineDetailTopViewHolder) {
            ((ExamineDetailTopViewHolder) holder).setData(mContext, (EvaluationManagerDetailEntity.Data) mDataList.get(position), mOnItemClickListener, currentType);
        } else if (holder instanceof ExamineDetailHeadViewHolder) {
            ((ExamineDetailHeadViewHolder) holder).setData((EvaluationManagerDetailEntity.Content) mDataList.get(position), mOnItemClickListener);
        } else if (holder instanceof ExamineDetailContentViewHolder) {
            ((ExamineDetailContentViewHolder) holder).setData(mContext, (EvaluationManagerDetailEntity.Items) mDataList.get(position), mOnItemClickListener, currentType);
        } else if (holder instanceof ExamineDetailTitleIntervalViewHolder) {
            ((ExamineDetailTitleIntervalViewHolder) holder).setData(mContext, currentType);
        }else if (holder instanceof ExamineItemScoreHolder) {
            ((ExamineItemScoreHolder) holder).setData(mContext, (ItemStoreBean) mDataList.get(position), mOnItemClickListener, currentType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first matching class wins. A LineBean at position 3, for
        // instance, yields TYPE_LINE and therefore a comm_line row.
        if (mDataList.get(position) instanceof EvaluationManagerDetailEntity.Data) {
            return TYPE_TOP;
        } else if (mDataList.get(position) instanceof EvaluationManagerDetailEntity.Content) {
            return TYPE_HEAD;
        } else if (mDataList.get(position) instanceof EvaluationManagerDetailEntity.Items) {
            return TYPE_CONTENT;
        } else if (mDataList.get(position) instanceof LineBean) {
            return TYPE_LINE;
        } else if (mDataList.get(position) instanceof TitleIntervalBean) {
            return TYPE_TITLE_LINE;
        } else if (mDataList.get(position) instanceof EmptyContentBean) {
            return TYPE_EMPTY_LINE;
        } else if (mDataList.get(position) instanceof ItemStoreBean) {
            return TYPE_ITEM_ALLSTORE;
        }
        // Elements of any other class fall back to the head type.
        return TYPE_HEAD;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Holder with no fields, used for the divider and empty rows, which show fixed layouts.
     */
    private static class LineViewHolder extends RecyclerView.ViewHolder {

        public LineViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ExamineDetailAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ExamineDetailAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Callback for picture taps on a content row. The adapter itself never calls it and only hands
     * it to the top, head, content and score holders.
     */
    public interface OnItemClickListener {
        void onItemPictureClick(EvaluationManagerDetailEntity.Items data);
    }
}
