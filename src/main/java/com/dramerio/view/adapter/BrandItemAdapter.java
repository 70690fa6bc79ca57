/*
 * Backs a list of brand link items, each row showing the item's business text and a check image
 * driven by its isChecked flag. updateData swaps in the caller's list and redraws. getItem and
 * getItemId expose items by position. mSelectIndex starts at 0 and is read through getSelectIndex
 * and getSelection.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.user.http.bean.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class BrandItemAdapter extends BaseAdapter {
    private List<UserEntity.LinkItem> mList;
    private Context mContext;
    private Drawable mDrawable;

    public BrandItemAdapter(Context context) {
        super();
        mContext = context;
        mList = new ArrayList<UserEntity.LinkItem>();
    }

    public void updateData(List<UserEntity.LinkItem> list) {
        // Keeps the caller's list reference instead of copying it, so later edits to that list
        // appear at the next redraw; null yields a count of 0.
        mList = list;
        notifyDataSetChanged();
    }

    private int mSelectIndex = 0;

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public int getSelection() {
        // Shifts the selected index back by four, so 10 gives 6; indexes below 4 give negative
        // results, and 0 gives -4.
        return mSelectIndex - 4;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public UserEntity.LinkItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated once, and its views are cached in a ViewHolder kept as the
            // view's tag.
            convertView = View.inflate(mContext, R.layout.select_brand_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.tvPhone);
            viewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UserEntity.LinkItem linkItem = mList.get(position);

        if (!TextUtils.isEmpty(linkItem.business)) {
            viewHolder.mTextView.setText(linkItem.business);
        }
        // Both branches set the image, so a recycled row never keeps the previous item's check:
        // checked items show the router drawable and unchecked ones the transparent color.
        viewHolder.iv_check.setImageResource(linkItem.isChecked ? R.drawable.router : R.color.transparent);
        return convertView;
    }

    private class ViewHolder {
        TextView mTextView;
        ImageView iv_check;

    }

}
