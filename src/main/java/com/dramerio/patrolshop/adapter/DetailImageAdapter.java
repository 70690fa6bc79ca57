/*
 * Shows a grid of image thumbnails drawn from every store rank entry. The constructor flattens
 * each entry's pics into one list. Binding loads each url with Glide into a square view sized so
 * four fit across the screen, and at most 20 images are shown.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.GlideRoundTransform;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;

public class DetailImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Pictures in store-rank order. Entries whose pics is null add nothing, and a null input list
     * leaves this empty.
     */
    private ArrayList<ModelDetailEntity.PicsBean> pics = new ArrayList<>();

    public DetailImageAdapter(Context context, ArrayList<ModelDetailEntity.StoreRankBean> storeRankBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (null != storeRankBeans) {
            pics.clear();
            for (ModelDetailEntity.StoreRankBean storeRankBean : storeRankBeans) {
                if (null != storeRankBean.pics) {
                    pics.addAll(storeRankBean.pics);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_detail_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The placeholder shows while loading. The center crop is applied before the
        // GlideRoundTransform built with 4.
        Glide.with(mContext)
                .load(pics.get(position).url)
                .placeholder(R.drawable.image_default_picture_cache)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4))
                .into(viewHolder.iv);
    }

    @Override
    public int getItemCount() {
        // Caps the count at 20, so pictures past the twentieth are never bound.
        return Math.min(pics.size(), 20);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_image);
            // Takes the screen width minus 54 dp and divides it by four. On a 1080 px screen where
            // 54 dp is 162 px, (1080 - 162) / 4 = 229.5, which is truncated to 229 px.
            int dx = (int) ((ScreenUtils.getScreenWidth(NewBaseApplication.getInstance()) - DPUtils.dp2px(NewBaseApplication.getInstance(), 54)) / 4f);
            // Using the same value for width and height keeps every cell square.
            iv.getLayoutParams().width = dx;
            iv.getLayoutParams().height = dx;
        }

    }
}
