/*
 * Lists roles as rows with a name and a checkbox, and keeps the user's ticked roles in a map keyed
 * by role ID. The adapter is seeded from the activity's chosen roles, filled by updateAdapter, and
 * read back with getChoose. Both the checkbox and the surrounding row toggle the same role. After
 * a toggle the list is redrawn, so every checkbox is set again from the map.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<IRoleList> mList;
    private Map<String, IRoleList> mChooseMap;

    public RoleListAdapter(PlanPicDetailActivity mActivity) {
        mInflater = LayoutInflater.from(mActivity);
        mList = new ArrayList<>();
        mChooseMap = new HashMap<>();
        // Copies the activity's chosen roles into this adapter's own map, so toggles change only
        // this copy, which getChoose returns.
        mChooseMap.putAll(mActivity.getChooseRoleMap());
    }

    public Map<String, IRoleList> getChoose() {
        return mChooseMap;
    }

    public void updateAdapter(List<IRoleList> mList) {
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
            convertView = mInflater.inflate(R.layout.layout_itemview_planreceiver_view, null);
            mHolder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            mHolder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            mHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        IRoleList mIRoleList = mList.get(position);
        mHolder.name.setText(mIRoleList.getRoleName());
        // The checkbox state is always taken from the map, which keeps a recycled row from showing
        // the previous role's state.
        mHolder.check.setChecked(mChooseMap.get(mIRoleList.getRoleID()) != null);
        mHolder.check.setOnClickListener(new CheckOnClick(mIRoleList));
        // Tapping the row rather than the box toggles the same role; in that case the box does not
        // change by itself, which is why onClick redraws the list.
        mHolder.mLayout.setOnClickListener(new CheckOnClick(mIRoleList));
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {
        private IRoleList mIRoleList;

        public CheckOnClick(IRoleList mIRoleList) {
            this.mIRoleList = mIRoleList;
        }

        @Override
        public void onClick(View v) {
            if (mChooseMap.get(mIRoleList.getRoleID()) == null) {
                mChooseMap.put(mIRoleList.getRoleID(), mIRoleList);
            } else {
                mChooseMap.remove(mIRoleList.getRoleID());
            }
            // Redraws so that getView resets each checkbox from the map. After a direct tap on the
            // box this agrees with the box's own toggle; after a row tap it is the only thing that
            // updates the box.
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

}
