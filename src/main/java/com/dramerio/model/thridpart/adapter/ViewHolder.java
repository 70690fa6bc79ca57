/*
 * A row holder for CommonAdapter. It is stored as the tag of its inflated row, so a recycled row
 * yields the same holder. It also caches findViewById results by id, so each child lookup is done
 * once per row.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 的行缓存: 按 id 缓存子 View.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Tagging the row with its holder is what lets get() recognise and reuse it later.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row whose tag is not a ViewHolder is never reused. A new row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A reused holder now serves another position, so its stored position is updated.
        holder.mPosition = position;
        return holder;
    }

    public View getConverView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Results are cached in the SparseArray. A null result (id not in the layout) is looked up
        // again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The id must refer to a TextView, or the cast fails with ClassCastException. The method
        // returns this, so calls can be chained.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
