/*
 * Shows bitmaps as cells of a GridView and resizes that grid according to the item count.
 * updateAdapter replaces the whole content and notifies the grid, and getView binds each bitmap to
 * a new or recycled cell. The grid height is recalculated in setGridView, but only when a cell
 * view is recycled.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.wechatvip.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

    private Context context;
    private List<Bitmap> data;
    private LayoutInflater inflater;
    private GridView mGridView;
    /**
     * Height of one grid row in dp, from which setGridView derives the grid height.
     */
    private int mGridRowHeightDP = 80;

    public PictureGridAdapter(Context context, GridView gridView) {
        this.context = context;
        this.data = new ArrayList<Bitmap>();
        this.mGridView = gridView;
        inflater = LayoutInflater.from(context);
    }

    public void updateAdapter(List<Bitmap> ret) {
        this.data.clear();
        // A null list empties the grid instead of throwing.
        this.data.addAll(ret == null ? new ArrayList<Bitmap>() : ret);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_itemview_picturegrid, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_itemview_prituregrid);
            convertView.setTag(holder);
        } else {
            // Only the recycle branch resizes the grid, so while new views are being created its
            // height is left as it was.
            setGridView();
            holder = (Holder) convertView.getTag();
        }

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int[] size = new int[]{data.get(position).getWidth(), data.get(position).getHeight()};
        // Stores the bitmap's pixel width and height as an int array on the image view for any
        // code that reads the tag.
        holder.imageView.setTag(size);
        holder.imageView.setImageBitmap(data.get(position));
        return convertView;
    }

    private void setGridView() {
        // The cast requires the grid's parent to be a LinearLayout; any other parent causes a
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
        // Counts are taken in steps of three: up to 3 items wraps content, and larger counts get
        // rows × 80 dp plus 15, 20 or 25 dp. For example, 5 items give 2 × 80 + 15 = 175 dp, and
        // any count over 9 is capped at 4 × 80 + 25 = 345 dp.
        if (data.size() <= 3) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (data.size() <= 6) {
            params.height = DPUtils.dp2px(context, (mGridRowHeightDP * 2 + 15));
        } else if (data.size() <= 9) {
            params.height = DPUtils.dp2px(context, (mGridRowHeightDP * 3 + 20));
        } else {
            params.height = DPUtils.dp2px(context, (mGridRowHeightDP * 4 + 25));
        }

        params.setMargins(0, 0, 5, 5);
        mGridView.setLayoutParams(params);
    }

    class Holder {
        private ImageView imageView;
    }
}
