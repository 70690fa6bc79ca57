/*
 * Shows one reason's images as grid cells, loading each path through ImageLoaderUtils with the
 * app's cache picture as the placeholder. supIndex is the parent reason row, so each callback
 * reports a (row, image) pair. A delete removes the path from this adapter's own copy of the list,
 * redraws, and then tells the callback. The parent ReasonAdapter's bean list is not changed here.
 */
package com.dramerio.rewardpunish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.activity.RewardDetailActivity;
import com.dramerio.rewardpunish.model.interf.ReasonAdapterCallback;

import java.util.ArrayList;
import java.util.List;

public class ReasonImageAdapter extends RecyclerView.Adapter {
    private RewardDetailActivity rewardActivity;
    private List<String> mListData;
    private ReasonAdapterCallback mCallback;
    /**
     * Upper bound on images per reason, used to mark the grid as full.
     */
    public static final int MAX_ITEM_COUNT = 9;
    private boolean isFullItem = false;
    private int supIndex=0;

    public ReasonImageAdapter(RewardDetailActivity context,int supIndex, ReasonAdapterCallback callback) {
        rewardActivity = context;
        mListData = new ArrayList<>();
        isFullItem = false;
        mCallback = callback;
        this.supIndex=supIndex;

    }

    /**
     * While editing, the grid counts as full only at exactly nine paths: four paths give false and
     * nine give true. In view mode it is always full. A null list keeps the old contents and flag.
     */
    public void updateAdapter(List<String> listData) {
        if (listData != null) {
            mListData.clear();
            mListData.addAll(listData);
            if (rewardActivity.view2Editor)
                isFullItem = MAX_ITEM_COUNT == mListData.size() ? true : false;
            else
                isFullItem = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(rewardActivity).inflate(R.layout.item_reason_image_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        if (mListData.get(position) != null) requestGetSignedUrl(itemHolder.image_iv, mListData.get(position));
        // The same cache picture is passed for both trailing image arguments.
        ImageLoaderUtils.loadImageViewLoading(rewardActivity, mListData.get(position), itemHolder.image_iv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());

        // The delete icon shows only while editing and only for a non-empty path.
        if (rewardActivity.view2Editor && !TextUtil.isEmpty(mListData.get(position))) {
            itemHolder.del_iv.setVisibility(View.VISIBLE);
        } else {
            itemHolder.del_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    private void requestGetSignedUrl(final ImageView image_iv, final String picId) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_iv, del_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            image_iv = itemView.findViewById(R.id.image_iv);
            del_iv = itemView.findViewById(R.id.del_iv);

            image_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the cell's current index, which stays correct after
                    // earlier deletions shift the list.
                    int position = getAdapterPosition();
                    if (null == mCallback) return;
                    mCallback.onItemImageClick(supIndex,position);
                }
            });
            del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (null == mCallback) return;
                    // A second tap before the list is laid out again has no position
                    if (position == RecyclerView.NO_POSITION) return;
                    // The path is removed and redrawn before the callback runs, and the callback
                    // gets the old index. Deleting the second of three images reports (supIndex,
                    // 1) and leaves two cells.
                    mListData.remove(position);
                    ReasonImageAdapter.this.notifyDataSetChanged();
                    mCallback.onItemImageDel(supIndex,position);
                }
            });
        }
    }
}
