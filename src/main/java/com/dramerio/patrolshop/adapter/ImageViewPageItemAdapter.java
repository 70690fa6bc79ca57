/*
 * Shows a row of fixed-size thumbnails for an atlas list and marks the one at select with a
 * visible tag. The owner sets the selection through the constructor and setSelect, and receives
 * taps through setListener. The adapter never changes select itself when a thumbnail is tapped, so
 * the owner has to call setSelect to move the mark.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.GlideRoundTransform;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;

public class ImageViewPageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<PlatrolPlanPicPageEntity.AtlasBean> mItemsBeans;
    /**
     * Index of the marked thumbnail; a value outside 0 to size-1 marks none.
     */
    private int select = 0;
    private ItemClickListener mListener;

    public ImageViewPageItemAdapter(Context context, ArrayList<PlatrolPlanPicPageEntity.AtlasBean> itemBeans, int select) {
        this.mContext = context;
        this.mItemsBeans = itemBeans;
        this.select = select;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebinds every item, because both the old and the new marked positions need their tag
     * visibility updated.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_data_image_page_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The right view shows only on the last item and the left view hides only on the first, so
        // a single-item list shows right and hides left.
        if (position == getItemCount() - 1) {
            viewHolder.right.setVisibility(View.VISIBLE);
        } else {
            viewHolder.right.setVisibility(View.GONE);
        }
        if(position == 0){
            viewHolder.left.setVisibility(View.GONE);
        }else {
            viewHolder.left.setVisibility(View.VISIBLE);
        }
        if(position == select){
            viewHolder.tag.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the tag's space, so thumbnails do not shift when
            // the selection moves.
            viewHolder.tag.setVisibility(View.INVISIBLE);
        }

        // Every thumbnail is forced to 52dp square whatever size the layout gives it.
        viewHolder.iv.getLayoutParams().width = DPUtils.dp2px(mContext, 52);
        viewHolder.iv.getLayoutParams().height = DPUtils.dp2px(mContext, 52);

        Glide.with(mContext).load(mItemsBeans.get(position).url).transform(new BitmapTransformation[]{
                new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)
        }).into(viewHolder.iv);
        // The position reported is the value captured at bind time.
        viewHolder.iv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no thumbnails.
        if (mItemsBeans == null) {
            return 0;
        }
        return mItemsBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        View right;
        View left;
        View tag;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_image);
            right = itemView.findViewById(R.id.right);
            left = itemView.findViewById(R.id.left);
            tag = itemView.findViewById(R.id.tag);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
