/*
 * Shows property entries as a list of checkbox rows and tracks which ones the user has ticked,
 * keyed by property ID. The constructor seeds the selection from the activity's current choices.
 * updateAdapter swaps in the rows. getView binds each recycled row to its entry and gives it a
 * click listener that toggles that entry in the selection map. Callers read the result back
 * through getChoose.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<IPropertyList> mList;
    /**
     * Selected entries keyed by property ID; a row is drawn checked when its ID is a key here.
     */
    private Map<String, IPropertyList> mChooseMap;

    public PropertyListAdapter(PlanPicDetailActivity mActivity) {
        mInflater = LayoutInflater.from(mActivity);
        mList = new ArrayList<>();
        mChooseMap = new HashMap<>();
        // Copies the activity's chosen entries into this adapter's own map, so toggling here adds
        // or removes keys only in this copy, which getChoose then hands out.
        mChooseMap.putAll(mActivity.getChooseAttrMap());
    }


    public Map<String, IPropertyList> getChoose() {
        return mChooseMap;
    }

    public void updateAdapter(List<IPropertyList> mList) {
        this.mList.clear();
        // The list was just cleared, so a null argument leaves the adapter empty.
        this.mList.addAll(mList == null ? this.mList : mList);
        notifyDataSetChanged();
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

        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_itemview_planattribute_view, null);
            mHolder.name = (CheckBox) convertView.findViewById(R.id.attriItem);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        IPropertyList mIPropertyList = mList.get(position);
        mHolder.name.setText(mIPropertyList.getPropertyName());
        // Rows are recycled, so the checked state and the listener are reset from this entry on
        // every bind; otherwise a reused row would show and toggle the previous item.
        mHolder.name.setChecked(mChooseMap.get(mIPropertyList.getPropertyID()) != null);
        mHolder.name.setOnClickListener(new CheckOnClick(mIPropertyList));
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {
        private IPropertyList mIPropertyList;

        public CheckOnClick(IPropertyList mIPropertyList) {
            this.mIPropertyList = mIPropertyList;
        }

        @Override
        public void onClick(View v) {
            // The CheckBox flips its own checked state when clicked, so only the map is toggled
            // here and no redraw is requested.
            if (mChooseMap.get(mIPropertyList.getPropertyID()) == null) {
                mChooseMap.put(mIPropertyList.getPropertyID(), mIPropertyList);
            } else {
                mChooseMap.remove(mIPropertyList.getPropertyID());
            }
        }
    }

    private class ViewHolder {
        CheckBox name;
    }

}
