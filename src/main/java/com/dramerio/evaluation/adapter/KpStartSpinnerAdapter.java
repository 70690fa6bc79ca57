/*
 * Supplies rows for a dropdown of mission items, each showing the item's title, with the row at
 * index pos drawn in the highlight color. setPos stores the selected index and calls
 * notifyDataSetChanged so the visible rows redraw with the new highlight.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity;

import java.util.List;

public class KpStartSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<EvaluationMissionEntity.Item> mList;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, so the first item is highlighted until setPos is called; a negative value
     * highlights no row.
     */
    private int pos;

    public KpStartSpinnerAdapter(Context mContext, List<EvaluationMissionEntity.Item> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;
        // Recycled rows reuse the holder stored in the view's tag instead of looking up the child
        // views again.
        if (null == convertView) {
            hold = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.kpstartspinneritem, null);
            hold.name = (TextView) convertView.findViewById(R.id.kpspinnerName);
            hold.kpspinnerll = (LinearLayout) convertView.findViewById(R.id.kpspinnerll);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        EvaluationMissionEntity.Item item = mList.get(position);
        hold.name.setText(item.title);
        // The normal color is set first on every call because a recycled row may still carry the
        // highlight from another position.
        hold.name.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
        if(pos>=0){
            if(pos==position){
                hold.name.setTextColor(mContext.getResources().getColor(R.color.yellowFF860D));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        LinearLayout kpspinnerll;

    }
}
