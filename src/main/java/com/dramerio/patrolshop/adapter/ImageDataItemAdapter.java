/*
 * Shows one group's thumbnails as square cells. Each cell has a rounded, center-cropped image, a
 * marker driven by the shared DataUtils collects map, and a count of the item's atlas entries.
 * ImageDataAdapter creates one of these per group row and passes its listener through, so a tap
 * reports the tapped item's own index field rather than its position in this grid.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.GlideRoundTransform;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.utils.DataUtils;

import java.util.ArrayList;

public class ImageDataItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageDataAdapter.ItemClickListener mListener;
    private ArrayList<PlatrolPlanPicPageEntity.PicPageItem> mItems;

    public ImageDataItemAdapter(Context context, ArrayList<PlatrolPlanPicPageEntity.PicPageItem> items, ImageDataAdapter.ItemClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.mListener = listener;
    }

    /**
     * Swaps the list without notifying; the caller has to refresh the adapter for the change to
     * appear.
     */
    public void reSetData(ArrayList<PlatrolPlanPicPageEntity.PicPageItem> items) {
        this.mItems = null;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_data_image_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PlatrolPlanPicPageEntity.PicPageItem item = mItems.get(position);
        // The listener captures the item bound here, so a tap reports whichever item this holder
        // last displayed.
        viewHolder.root.setOnClickListener(v -> {
            if(mListener!= null){
                mListener.onItemClick(item.index);
            }
        });
        // Center crop runs before the rounded-corner transform, so the corners are cut from the
        // already cropped image.
        Glide.with(mContext).load(item.url).transform(new BitmapTransformation[]{
                new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)
        }).into(viewHolder.iv);
        // The marker is hidden only when collects maps main_id to "0"; a missing main_id yields
        // null, which TextUtils.equals treats as unequal, so the marker shows.
        if (TextUtils.equals("0", DataUtils.getInstance().collects.get(item.main_id))) {
            viewHolder.collect.setVisibility(View.GONE);
        } else {
            viewHolder.collect.setVisibility(View.VISIBLE);
        }
        // A null or empty atlas hides the count; otherwise it shows the atlas size, so three
        // entries show "3".
        if(item.atlas == null || item.atlas.isEmpty()){
            viewHolder.num.setVisibility(View.GONE);
        }else {
            viewHolder.num.setVisibility(View.VISIBLE);
            viewHolder.num.setText(String.valueOf(item.atlas.size()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list, such as a group key absent from the outer map, yields an empty grid.
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        RelativeLayout root;
        ImageView collect;
        TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            // Each cell side is a quarter of the screen width minus 54dp, truncated. For example,
            // if 54dp is 162px on a 1080px screen, (1080-162)/4 = 229.5 becomes 229. Root and
            // image both get this size on each axis, which keeps the cells square.
            int width = (int) ((ScreenUtils.getScreenWidth(NewBaseApplication.getInstance()) - DPUtils.dp2px(NewBaseApplication.getInstance(), 54)) / 4f);
            root.getLayoutParams().width = width;
            root.getLayoutParams().height = width;

            iv = (ImageView) itemView.findViewById(R.id.iv_image);
            iv.getLayoutParams().width = width;
            iv.getLayoutParams().height = width;
            collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
