/*
 * Shows a detail list whose rows are a mixed list of four bean types, each drawn by its own view
 * holder. getItemViewType maps each element's class to a type constant, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the element to that holder's setData.
 * The list passed to the constructor is kept as is and read on every call. One optional click
 * listener set on the adapter is passed to the top, head and content holders at bind time.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailContentBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailHeadBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailStoreBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailTopBean;
import com.dramerio.patrolshop.adapter.holder.AiTpjcDetailContentViewHolder;
import com.dramerio.patrolshop.adapter.holder.AiTpjcDetailHeadViewHolder;
import com.dramerio.patrolshop.adapter.holder.AiTpjcDetailStoreViewHolder;
import com.dramerio.patrolshop.adapter.holder.AiTpjcDetailTopViewHolder;

import java.util.List;

public class AiTpjcDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<Object> mDataList;


    /**
     * View type constants shared by getItemViewType and onCreateViewHolder, one per bean class.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_STORE = 2;
    private static final int TYPE_HEAD = 3;
    private static final int TYPE_CONTENT = 4;

    public AiTpjcDetailAdapter(Context context, List<Object> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch pairs a view type with its layout and holder class; a new row kind needs a
        // constant, a branch here, one in getItemViewType and one in onBindViewHolder.
        if (viewType == TYPE_TOP) {
            return new AiTpjcDetailTopViewHolder(mInflater.inflate(R.layout.item_tpai_detail_top, parent, false));
        } else if (viewType == TYPE_STORE) {
            return new AiTpjcDetailStoreViewHolder(mInflater.inflate(R.layout.item_tpai_detail_storename, parent, false));
        } else if (viewType == TYPE_HEAD) {
            return new AiTpjcDetailHeadViewHolder(mInflater.inflate(R.layout.item_tpai_detail_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new AiTpjcDetailContentViewHolder(mInflater.inflate(R.layout.item_tpai_detail_content, parent, false));
        }
        // getItemViewType only returns the four constants above, so this line is reached only for
        // a view type outside them.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the cast, so the element at this position must be the bean
        // class that getItemViewType mapped to this holder.
        if (holder instanceof AiTpjcDetailTopViewHolder) {
            ((AiTpjcDetailTopViewHolder) holder).setData((TpAiDetailTopBean) mDataList.get(position), mOnItemClickListener);
        } else if (holder instanceof AiTpjcDetailStoreViewHolder) {
            ((AiTpjcDetailStoreViewHolder) holder).setData((TpAiDetailStoreBean) mDataList.get(position));
        } else if (holder instanceof AiTpjcDetailHeadViewHolder) {
            ((AiTpjcDetailHeadViewHolder) holder).setData((TpAiDetailHeadBean) mDataList.get(position), mOnItemClickListener);
        } else if (holder instanceof AiTpjcDetailContentViewHolder) {
            ((AiTpjcDetailContentViewHolder) holder).setData(mContext, (TpAiDetailContentBean) mDataList.get(position), mOnItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the element's runtime class in a fixed order; the first match wins.
        if (mDataList.get(position) instanceof TpAiDetailTopBean) {
            return TYPE_TOP;
        } else if (mDataList.get(position) instanceof TpAiDetailStoreBean) {
            return TYPE_STORE;
        } else if (mDataList.get(position) instanceof TpAiDetailHeadBean) {
            return TYPE_HEAD;
        } else if (mDataList.get(position) instanceof TpAiDetailContentBean) {
            return TYPE_CONTENT;
        }
        // Any other element type is given the head row type.
        return TYPE_HEAD;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * May be null; the holders receive it as is.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Callbacks raised from the top, head and content rows; each passes the data the row was bound
     * with.
     */
    public interface OnItemClickListener {
        void onItemTopBuhegeClick(boolean iscunzai);

        void onItemLookMoreClick(TpAiDetailHeadBean tpAiDetailHeadBean);

        void onItemPictureClick(TpAiDetailContentBean tpAiDetailContentBean);
    }
}
