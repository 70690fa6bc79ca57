/*
 * Shows a list of roles, each with a check box, where tapping a row or its box checks only that
 * role. Checked roles live in the public mChooseMap, keyed by role id. getView checks a box when
 * the map holds a non-null entry for the row's role. updateAdapter appends roles, and
 * setSelectRoleId marks a role as checked by id, so it must run after the role it names has been
 * added.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.RoleInfo;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleListAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoleInfo> data;
	/**
	 * Keyed by role_id; the value is the matching RoleInfo, or null when setChecked found no role
	 * with that id.
	 */
	public Map<String, RoleInfo> mChooseMap;
	private String selectRoleId;

	public RoleListAdapter(Context context) {
		this.mContext = context;
		data = new ArrayList<>();
		mChooseMap = new HashMap<>();
	}

    /**
     * Appends the given roles, leaving out the role with role_id 101.
     */
	public void updateAdapter(List<RoleInfo> list) {
		// Appends without refreshing, so the caller must call notifyDataSetChanged to show the new
		// roles. The passed list is itself changed, because removeObj removes from it.
		if (list != null && list.size() != 0) {
			removeObj(list);
			data.addAll(list);
		}
	}

	/**
	 * Removes only the first role with role_id 101 from the caller's list. If none matches, remove
	 * is given null, which takes out a null entry if there is one and otherwise nothing.
	 */
	private void removeObj(List<RoleInfo> list) {
		if (list == null || list.size() == 0) return;
		RoleInfo roleInfo = null;
		for (RoleInfo role:list) {
			if(role.role_id.equals("101")){
				roleInfo = role;
				break;
			}
		}

		list.remove(roleInfo);
	}

	public void setSelectRoleId(String roleId) {
		if (!TextUtil.isEmpty(roleId)) {
			selectRoleId = roleId;
			setChecked(roleId);
		}
	}

	/**
	 * Adds to mChooseMap without clearing it, so several ids set this way stay checked together,
	 * unlike a tap. If data has no role with roleId, the stored value is null and that row stays
	 * unchecked.
	 */
	private void setChecked(String roleId) {
		if (TextUtil.isEmpty(roleId)) return;
		RoleInfo roleInfo = null;
		for (RoleInfo role : data) {
			if (role.role_id.equals(roleId)) {
				roleInfo = role;
				break;
			}
		}
		mChooseMap.put(roleId, roleInfo);
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup viewGroup) {

        final RoleListAdapter.ViewHolder viewHolder;
        if (null == convertview) {
            viewHolder = new RoleListAdapter.ViewHolder();
            convertview = View.inflate(mContext, R.layout.role_item_layout, null);
            viewHolder.tvRoleName = (TextView) convertview.findViewById(R.id.tvRoleName);
            viewHolder.check = (CheckBox) convertview.findViewById(R.id.createCheck);
            viewHolder.relItem = (RelativeLayout) convertview.findViewById(R.id.relItem);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (RoleListAdapter.ViewHolder) convertview.getTag();
        }

        final RoleInfo roleInfo = data.get(position);
        if (roleInfo != null) {
            viewHolder.tvRoleName.setText(roleInfo.roles_name);
            // New listeners are set on every bind, so a recycled row acts on the role it now
            // shows.
            viewHolder.check.setChecked(mChooseMap.get(roleInfo.role_id) != null);
            viewHolder.check.setOnClickListener(new RoleListAdapter.CheckOnClick(roleInfo));
            viewHolder.relItem.setOnClickListener(new RoleListAdapter.CheckOnClick(roleInfo));
        }
        return convertview;
	}

	private class ViewHolder {
		TextView tvRoleName;
		CheckBox check;
		RelativeLayout relItem;
	}

    private class CheckOnClick implements View.OnClickListener {

        private RoleInfo currentRoleInfo;

        public CheckOnClick(RoleInfo roleInfo) {
            this.currentRoleInfo = roleInfo;
        }

        /**
         * Clearing first keeps at most one role checked after a tap.
         */
        @Override
        public void onClick(View view) {
            mChooseMap.clear();
            mChooseMap.put(currentRoleInfo.role_id, currentRoleInfo);
            notifyDataSetChanged();
        }
    }

}
