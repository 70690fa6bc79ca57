/*
 * Shows a paged list of POS sales summaries, one row per PosListInfo, with date, store, total
 * amount and invoice and commodity counts. updateAdapter either replaces the content or appends a
 * page. getNextCursor reads the paging cursor from the last loaded item. Each row's modify button
 * opens PassengerAnalyzerPosModifyActivity for a result, carrying that row's record, and
 * removeView drops a row by position.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosModifyActivity;
import com.dramerio.model.passengeranalyzer.http.entity.PosListInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosListAdapter extends BaseAdapter {

    private List<PosListInfo> mList = new ArrayList<>();
    private Activity mContext;

    public PosListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<PosListInfo> getAllList() {
        return mList;
    }

    /**
     * bInit true replaces the content and false appends a page. A null or empty list adds nothing
     * but still refreshes the view, so bInit with null simply clears the list.
     */
    public void updateAdapter(List<PosListInfo> list, boolean bInit) {
        if (bInit) {
            mList.clear();
        }
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The cursor comes from the last item, which belongs to the most recently appended page. On an
     * empty list get(-1) throws, the exception is caught and null is returned; the result is also
     * null when that item's cursor is null.
     */
    public String getNextCursor() {
        String next_cursor = null;
        try {
            next_cursor = mList.get(mList.size() - 1).getNext_cursor();
        } catch (Exception e) {

        }
        return next_cursor;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PosListInfo getItem(int position) {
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
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.itemview_pos_list, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_bishu = (TextView) convertView.findViewById(R.id.tv_bishu);
            holder.tv_jianshu = (TextView) convertView.findViewById(R.id.tv_jianshu);
            holder.analyzer_modify = (TextView) convertView.findViewById(R.id.analyzer_modify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PosListInfo posEntity = mList.get(position);

        holder.tv_date.setText(posEntity.getDate());
        holder.tv_storename.setText(posEntity.getStore_name());
        holder.tv_price.setText(posEntity.getTotal_account());
        holder.tv_bishu.setText(posEntity.getTotal_invoice_count());
        holder.tv_jianshu.setText(posEntity.getTotal_commodity_count());

        // A new listener is set on each bind with the current position, so after removeView
        // refreshes the list, rows rebind and their positions stay aligned.
        holder.analyzer_modify.setOnClickListener(new ModifyClick(position));
        return convertView;
    }

    private class ViewHolder {
        TextView tv_date;
        TextView tv_storename;
        TextView tv_price;
        TextView tv_bishu;
        TextView tv_jianshu;
        TextView analyzer_modify;
    }

    /**
     * Looks the record up by its stored position at click time, so it sends whatever record is at
     * that index then.
     */
    public class ModifyClick implements View.OnClickListener {
        int pos;

        public ModifyClick(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, PassengerAnalyzerPosModifyActivity.class);
            Bundle bundle = new Bundle();
            // The record is passed under the key "posEntity"; the cast needs PosListInfo to
            // implement Serializable, or it throws ClassCastException.
            bundle.putSerializable("posEntity", (Serializable) mList.get(pos));
            intent.putExtras(bundle);
            // Request code 2 is what the host Activity's onActivityResult receives for this
            // screen.
            mContext.startActivityForResult(intent, 2);
        }
    }

    /**
     * Does nothing on an empty list; a position outside the list's range makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeView(int position) {
        if (mList != null && mList.size() > 0) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }
}
