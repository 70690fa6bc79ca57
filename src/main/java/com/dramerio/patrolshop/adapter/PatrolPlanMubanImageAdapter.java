/*
 * Feeds a photo grid for one check item, showing images with a delete badge and optionally a
 * trailing add-photo tile, and reports taps to a GridViewCallBackListener. upAdapter replaces the
 * list, and getView picks one of three cell kinds per position. Delete and image taps are
 * forwarded with the cell position; with no listener set, taps do nothing.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;

public class PatrolPlanMubanImageAdapter extends BaseAdapter {
    private ArrayList<PlanCheckItemInfoEntity.PatrolPlanImageBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * When this equals "2", every cell is drawn as a read-only image without a delete badge.
     */
    String checktype;

    public PatrolPlanMubanImageAdapter(Context context, String checktype) {
        this.mContext = context;
        this.checktype = checktype;
    }

    /**
     * The old list is dropped before the new list is taken, so a null argument leaves the grid empty. A
     * non-null argument is held by reference.
     */
    public void upAdapter(ArrayList<PlanCheckItemInfoEntity.PatrolPlanImageBean> strings) {
        list = new ArrayList<>();
        if (strings != null) {
            list = strings;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PlanCheckItemInfoEntity.PatrolPlanImageBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_imageview, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.del = (RelativeLayout) view.findViewById(R.id.del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanCheckItemInfoEntity.PatrolPlanImageBean info = list.get(position);

        // Read-only mode loads the url of every entry, even one flagged as the add tile. Otherwise
        // the last entry, if flagged addButtonFlag, shows the add-photo resource with no badge,
        // and any other entry loads its url with the badge shown. A flagged entry that is not last
        // falls through to that third case.
        if ("2".equals(checktype)) {
            holder.del.setVisibility(View.GONE);
            ImageLoaderUtils.loadImageViewLoading(mContext, info.url, holder.img, R.drawable.image_default_picture_im, R.drawable.image_default_picture_im);
        } else if (position == list.size() - 1 && info.addButtonFlag == true) {
            ImageLoaderUtils.loadImageViewRes(mContext, R.mipmap.comm_add_photo, holder.img);
            holder.del.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.loadImageViewLoading(mContext, info.url, holder.img, R.drawable.image_default_picture_im, R.drawable.image_default_picture_im);
            holder.del.setVisibility(View.VISIBLE);
        }

        // Both listeners are set on every bind and capture this bind's position, so a recycled
        // cell reports its current index. The delete listener is attached even when the badge is
        // hidden.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.remove(position);
                }
            }
        });
        // The url is read once here and passed to clickItem together with the position.
        String url = info.url;
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickItem(position, url);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView img;
        RelativeLayout del;
    }

    GridViewCallBackListener listener;

    public void setCallBackListener(GridViewCallBackListener listener) {
        this.listener = listener;
    }

    public interface GridViewCallBackListener {
        public void remove(int position);

        public void clickItem(int position, String url);
    }
}
