/*
 * Grid adapter for the pictures of one group. It loads each PictureData url into an image cell and
 * shows tv_line depending on the type and flags of the item's obj.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjPicListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class DjsjPictureGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter. updateAdapter copies into this list instead of keeping the caller's
     * list.
     */
    private List<InspectPictureEntity.PictureData> mList;

    public DjsjPictureGridAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Clears, then copies the new items. For null, addAll receives the now-empty list itself, so
     * the grid simply empties.
     */
    public void updateAdapter(ArrayList<InspectPictureEntity.PictureData> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InspectPictureEntity.PictureData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_djsj_picture_item, null);
            holder = new ViewHolder();
            holder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_itemview_picture);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InspectPictureEntity.PictureData data = mList.get(position);
        // Both image arguments come from AppMgrUtils getCachePicture().
        ImageLoaderUtils.loadImageViewLoading(mContext, data.url, holder.mIvImage,
                AppMgrUtils.getInstance().getCachePicture(),
                AppMgrUtils.getInstance().getCachePicture());

        // For an InspectPtdjPicListEntity item, tv_line shows only when isChuli() is true and
        // isHege() is false. For example, isChuli() true with isHege() true hides it.
        if (null != data.obj && data.obj instanceof InspectPtdjPicListEntity.ItemsBean) {
            InspectPtdjPicListEntity.ItemsBean object = (InspectPtdjPicListEntity.ItemsBean) data.obj;
            if (object.isChuli() && !object.isHege()) {
                holder.tv_line.setVisibility(View.VISIBLE);
            } else {
                holder.tv_line.setVisibility(View.GONE);
            }
        }
        // For an InspectZndjPicListEntity item, only isHege() decides: false shows tv_line and
        // true hides it.
        if (null != data.obj && data.obj instanceof InspectZndjPicListEntity.ItemsBean) {
            InspectZndjPicListEntity.ItemsBean object = (InspectZndjPicListEntity.ItemsBean) data.obj;
            if (!object.isHege()) {
                holder.tv_line.setVisibility(View.VISIBLE);
            } else {
                holder.tv_line.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView mIvImage;
        TextView tv_line;
    }
}
