/*
 * Shows plans as rows with a cover image, name, store count, execution times and an execute or
 * close state. The list overload of updateAdapter replaces all plans, and the single-item overload
 * deletes one plan by ID. getView formats each plan and calls builderArray to join its execution
 * times. A config flag from OtherConfigUtils changes two row titles when a row is inflated.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class PlanListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Plans in display order; the positions passed to getItem and getView index into this list.
     */
    private List<IPlanList> mList;

    public PlanListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<IPlanList>();
    }

    /**
     * A null argument leaves the list empty, because the cleared list is added to itself.
     */
    public void updateAdapter(List<IPlanList> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first plan whose ID equals the given plan's ID. The break right after
     * removal stops the loop from stepping through a list that was just modified, which would fail
     * on the next iteration. With no match the list is unchanged, but a redraw still happens.
     */
    public void updateAdapter(IPlanList iPlanList) {
        for (IPlanList item : mList) {
            if (item.getPlanID().equals(iPlanList.getPlanID())) {
                mList.remove(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        ViewHolder viewHolder;
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.layout_itemview_list_view, null);
            viewHolder.mCivPic = (CacheImageView) itemView.findViewById(R.id.civ_itemview_list_pic);
            viewHolder.mTvName = (TextView) itemView.findViewById(R.id.tv_itemview_list_name);
            viewHolder.mTvNumber = (TextView) itemView.findViewById(R.id.tv_itemview_list_number);
            viewHolder.mTvTime = (TextView) itemView.findViewById(R.id.tv_itemview_list_time);
            viewHolder.mTvState = (TextView) itemView.findViewById(R.id.tv_itemview_list_state);
            // The titles are set only when a row is inflated; recycled rows keep their views, so
            // the retitling survives reuse and need not be repeated on every bind.
            boolean isAnyan = OtherConfigUtils.getInstance().isAnyan(mContext);
            if (isAnyan) {
                TextView tv_itemview_list_number_title = (TextView) itemView.findViewById(R.id.tv_itemview_list_number_title);
                tv_itemview_list_number_title.setText(R.string.plan_item_number_anyan);
                TextView tv_itemview_list_time_title = (TextView) itemView.findViewById(R.id.tv_itemview_list_time_title);
                tv_itemview_list_time_title.setText(R.string.plan_detail_time_anyan);
            }
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        IPlanList iPlanList = mList.get(i);
        viewHolder.mCivPic.setImageUrl(iPlanList.getCover(), 226, 190);
        viewHolder.mTvName.setText(iPlanList.getPlan());
        String[] array = iPlanList.getStoreList();
        // The store count is the length of the store array fed to plan_item_number_unit: three
        // entries give "3", and a null array gives "0".
        String number = array == null ? "0" : "" + array.length;
        viewHolder.mTvNumber.setText(mContext.getString(R.string.plan_item_number_unit, number));
        String time = builderArray(iPlanList.getExecTime());
        viewHolder.mTvTime.setText(time);
        // Status "0" means executing and enables the name; any other value, null included,
        // disables the name and shows the close text and color. Both branches set all three
        // properties, so recycled rows are fully overwritten.
        if ("0".equals(iPlanList.getStatus())) {
            viewHolder.mTvName.setEnabled(true);
            viewHolder.mTvState.setText(R.string.info_itemview_list_state_execute);
            viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.textcolor_plan_execute));
        } else {
            viewHolder.mTvName.setEnabled(false);
            viewHolder.mTvState.setText(R.string.info_itemview_list_state_close);
            viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.textcolor_plan_close));
        }
        return itemView;
    }

    /**
     * Appends each entry followed by three spaces, so {"A", "B"} becomes "A   B   " with a
     * trailing gap; a null or empty array gives an empty string.
     */
    private String builderArray(String[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : array) {
            builder.append(item);
            builder.append("   ");
        }
        return builder.toString();
    }

    private class ViewHolder {
        CacheImageView mCivPic;
        TextView mTvName;
        TextView mTvNumber;
        TextView mTvTime;
        TextView mTvState;
    }

}
