/*
 * Lists FigureSetItemEntity plans, each row showing a picture, the store name, the plan's execute
 * times joined by commas, and an abandoned label when plan_status is "1". updateAdapter replaces
 * or appends data. getStoreIDS turns the whole held list into a comma-separated id string,
 * covering every held item and not only the rows on screen. Rows reuse a cached view holder from
 * the view tag.
 */
package com.dramerio.model.figurewarming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetItemEntity;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class FigureSetAdapter extends BaseAdapter {
    private Context mContext;
    private List<FigureSetItemEntity> mList;


    public FigureSetAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * isRefresh true drops the old data first. Any non-null list is appended, even an empty one;
     * null only triggers a refresh.
     */
    public void updateAdapter(List<FigureSetItemEntity> list, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FigureSetItemEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each id is prefixed with a comma, and the first comma is then removed. For example, ids 3
     * and 7 build ",3,7" and return "3,7". An empty list returns an empty string.
     */
    public String getStoreIDS() {
        StringBuilder builder = new StringBuilder();
        for (FigureSetItemEntity entity : mList) {
            builder.append(",");
            builder.append(entity.store_id);
        }
        return builder.toString().replaceFirst(",", "");
    }

    public String getChannelIDS() {
        StringBuilder builder = new StringBuilder();
        for (FigureSetItemEntity entity : mList) {
            builder.append(",");
            builder.append(entity.store_id);
        }
        return builder.toString().replaceFirst(",", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.figurewarming_itemview_copy, null);
            viewHolder.pic = (CacheImageView) convertView.findViewById(R.id.figureitemview_pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.figureitemview_storename);
            viewHolder.time = (TextView) convertView.findViewById(R.id.figureitemview_storetime);
            viewHolder.deal = (TextView) convertView.findViewById(R.id.figureitemview_deal);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FigureSetItemEntity entity = mList.get(position);

        viewHolder.pic.setImageUrl(entity.pic, 230, 160);
        viewHolder.name.setText(entity.store_name);
        // Each time is followed by a comma and the final comma is deleted, so times 08:00 and
        // 12:00 build "08:00,12:00," and show "08:00,12:00". An empty list leaves the builder
        // empty, and the length check skips the delete. execute_time is iterated directly, so it
        // must not be null.
        List<FigureSetItemEntity.TimeBean> list_time = entity.execute_time;
        StringBuilder builder = new StringBuilder();
        for (FigureSetItemEntity.TimeBean timeBean : list_time) {
            builder.append(timeBean.getTime());
            builder.append(",");
        }
        if (builder.length() >  0)
            builder.deleteCharAt(builder.length() - 1);
        viewHolder.time.setText(builder.toString());

        // plan_status must be non-null because equals is called on it. "1" shows the label and
        // sets its text on every bind. Any other value hides the label but keeps its space in the
        // layout.
        if (entity.plan_status.equals("1")){
            viewHolder.deal.setVisibility(View.VISIBLE);
            viewHolder.deal.setText(mContext.getString(R.string.figure_abandoned));
        } else
            viewHolder.deal.setVisibility(View.INVISIBLE);

        return convertView;
    }

    private class ViewHolder {
        CacheImageView pic;
        TextView name;
        TextView time;
        TextView deal;
    }

}
