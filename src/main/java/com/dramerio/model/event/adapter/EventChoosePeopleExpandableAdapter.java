/*
 * Drives a person picker: an expandable list whose groups are IStoreUser role entries and whose
 * children are users with a checkbox. Selection lives in two maps keyed by user ID, one holding
 * the user and one the role the user was picked under, and a user shows as checked only under that
 * role. updateAdapter replaces both the data and the selections and always selects the current
 * user, while seachUser swaps only the list and keeps the selections. After either call, the
 * callback receives the list.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventChoosePeopleExpandableAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<IStoreUser> mList;
	/**
	 * Selected users; having a key here is what counts as selected.
	 */
	private Map<String, IUserList> mChoose; // <userID, userList>
	/**
	 * Role under which each selected user was picked; kept in step with mChoose.
	 */
	private Map<String, String> mChooseRole; // 选中角色 <userID, roleID>
	private IExpandGroupCallback mCallback;
	/**
	 * Current user, whom updateAdapter selects automatically.
	 */
	private String mUserID = "";
	
	public EventChoosePeopleExpandableAdapter(Context context, String userID) {
		mContext = context;
		mUserID = userID;
		mList = new ArrayList<IStoreUser>();
		mChoose = new HashMap<String, IUserList>();
		mChooseRole = new HashMap<String, String>();
	}
	
	public void updateAdapter(List<IStoreUser> list, Map<String, IUserList> choose, Map<String, String> chooseRole) {
		mList.clear();
		mChoose.clear();
		mChooseRole.clear();
		// Any source may be null; after the clears above, a null source adds nothing.
		mList.addAll(list == null ? mList : list);
		mChoose.putAll(choose == null ? mChoose : choose);
		mChooseRole.putAll(chooseRole == null ? mChooseRole : chooseRole);
		boolean isEnd = false;
		// Stops at the first group that lists the current user, so that group's role wins, e.g. a
		// user in roles A and B is selected under A when A comes first.
		for (IStoreUser storeUser : mList) {
			for (IUserList userList : storeUser.getUserList()) {
				if (userList.getUserID().equals(mUserID)) {
					isEnd = true;
					mChoose.put(mUserID, userList);
					break;
				}
			}
			if (isEnd) {
				mChooseRole.put(mUserID, storeUser.getRoleID());
				break;
			}
		}
		notifyDataSetChanged();
		if(mCallback != null)
			mCallback.onExpandGroup(mList);
	}

	/**
	 * Selections are kept, so users picked before a search stay picked when they show up again.
	 */
	public void seachUser(List<IStoreUser> list){
		mList.clear();
		mList.addAll(list == null ? mList : list);
		notifyDataSetChanged();
		if(mCallback != null)
			mCallback.onExpandGroup(mList);
	}

	public Map<String, IUserList> getChoose() {
		return mChoose;
	}

	public String getChooseRoleID(String userID) {
		return mChooseRole.get(userID);
	}

	public void addExpandGroupCallback(IExpandGroupCallback callback){
		mCallback = callback;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Expects getUserList to be non-null for every group.
		return mList.get(groupPosition).getUserList().size();
	}

	@Override
	public IStoreUser getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public IUserList getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getUserList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only childPosition is used, so child ids repeat across groups; hasStableIds reports
		// false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_itemview_choosepeople, null);
			holder = new GroupViewHolder();
			holder.store = (TextView) convertView.findViewById(R.id.groupstore);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.store.setText(mList.get(groupPosition).getRoleName());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		PositionViewHolder holder = null;
		if (convertView == null) {
            holder = new PositionViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_choosepeople_item_v3, null);
			holder.name = (TextView) convertView.findViewById(R.id.createPositionName);
			holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
			holder.mLayout = (RelativeLayout)convertView.findViewById(R.id.rl_click);
			convertView.setTag(holder);
		} else {
            holder = (PositionViewHolder) convertView.getTag();
		}
        IStoreUser mIStoreUser = mList.get(groupPosition);
        IUserList mIUserList = mIStoreUser.getUserList().get(childPosition);
		holder.name.setText(mIUserList.getRealName());
		String roleID = mChooseRole.get(mIUserList.getUserID());
        // Both checks are needed: a user listed under roles A and B and chosen under A shows as
        // checked only under A.
        boolean isCheck = (mChoose.get(mIUserList.getUserID()) != null) && mIStoreUser.getRoleID().equals(roleID);
        holder.check.setChecked(isCheck);
        // The checkbox and the row get the same kind of toggle, so a tap on either flips the same
        // selection.
        holder.check.setOnClickListener(new CheckOnClick(mIStoreUser, mIUserList));

		holder.mLayout.setOnClickListener(new CheckOnClick(mIStoreUser, mIUserList));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class CheckOnClick implements View.OnClickListener {
        private IUserList mIUserList;
        private IStoreUser mIStoreUser;

	    public CheckOnClick(IStoreUser mIStoreUser, IUserList mIUserList){
            this.mIUserList = mIUserList;
            this.mIStoreUser = mIStoreUser;
        }

		@Override
		public void onClick(View v) {
		    // An existing selection is removed whatever role it was made under, so tapping the
		    // user under B in the example above unselects them; otherwise the user is added with
		    // this group's role.
		    if (mChoose.get(mIUserList.getUserID()) != null){
                mChoose.remove(mIUserList.getUserID());
                mChooseRole.remove(mIUserList.getUserID());
            } else {
                mChoose.put(mIUserList.getUserID(), mIUserList);
                mChooseRole.put(mIUserList.getUserID(), mIStoreUser.getRoleID());
            }
            // Refreshes every row so the checkbox state also updates for copies of the same user
            // in other groups.
            notifyDataSetChanged();
		}
	}
	
	public class GroupViewHolder {
		TextView store;
	}
	
	public class PositionViewHolder {
		TextView name;
		CheckBox check;
		RelativeLayout mLayout;
	}

	public interface IExpandGroupCallback {
		void onExpandGroup(List<IStoreUser> list);
	}

}
