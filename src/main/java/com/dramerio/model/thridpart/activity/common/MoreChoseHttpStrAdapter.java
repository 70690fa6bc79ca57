/*
 * ListView adapter that draws each bean as a row with a name, a check image and a divider, from
 * its own list. updateAdapter copies the given list's elements, so the caller may clear its list
 * later while the beans stay shared; flag changes made elsewhere show after notifyDataSetChanged.
 * Single-choice mode highlights the chosen row, and multi-choice mode shows a checkbox icon.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;
import java.util.List;

public class MoreChoseHttpStrAdapter extends BaseAdapter {

    private Context mContext;
    private List<MoreChooseHttpStrBean> mList = new ArrayList<MoreChooseHttpStrBean>();

    public MoreChoseHttpStrAdapter(Context context) {
        mContext = context;
    }

    private boolean singleChoose;

    public MoreChoseHttpStrAdapter(Context context, boolean isSingle) {
        mContext = context;
        singleChoose = isSingle;
    }

    /**
     * Replaces the whole content; a null list leaves the adapter empty.
     */
    public void updateAdapter(List<MoreChooseHttpStrBean> list) {
        mList.clear();
        if (null != list) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    private final int MAX_SELECT_STORE = 50;

    @Override
    public MoreChooseHttpStrBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // Each row layout is inflated once and its views are kept in a tag, then reused when the
        // list recycles the row.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_more_select_choose, null);
            mHolder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            mHolder.check = (ImageView) convertView.findViewById(R.id.createCheck);
            mHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            mHolder.divider = convertView.findViewById(R.id.divider_id);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final MoreChooseHttpStrBean bean = mList.get(position);
        mHolder.name.setText(bean.name);
        // Only the last row hides its divider.
        if (position == mList.size() - 1) {
            mHolder.divider.setVisibility(View.GONE);
        } else {
            mHolder.divider.setVisibility(View.VISIBLE);
        }
        // Every styled property is set on each bind because recycled rows keep the look of the
        // bean they last showed; a zero resource clears the radio image for unchosen rows.
        if (singleChoose) {
            mHolder.mLayout.setBackgroundResource(R.drawable.selector_white_orange_real_bg);
            mHolder.mLayout.setSelected(bean.isChoose);
            mHolder.check.setImageResource(bean.isChoose ? R.drawable.icon_seleted_radio : 0);
            mHolder.name.setTextColor(bean.isChoose ? mContext.getResources().getColor(R.color.textcolorFF860D) : mContext.getResources().getColor(R.color.textcolor333333));
            mHolder.name.setTypeface(bean.isChoose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            mHolder.check.setImageResource(bean.isChoose ? R.drawable.icon_checkbox_checked_square : R.drawable.icon_checkbox_normal_square);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView name;
        public ImageView check;
        public RelativeLayout mLayout;
        public View divider;
    }

    private class CheckOnClick implements View.OnClickListener {
        private MoreChooseHttpStrBean mList;

        public CheckOnClick(MoreChooseHttpStrBean list) {
            mList = list;
        }

        @Override
        public void onClick(View v) {
            mList.isChoose = !mList.isChoose;
            notifyDataSetChanged();

        }
    }

    /**
     * Returns the live internal list rather than a copy, so the activity's flag changes through it
     * affect the rows shown.
     */
    public List<MoreChooseHttpStrBean> getAdapterList() {
        return mList;
    }

}
