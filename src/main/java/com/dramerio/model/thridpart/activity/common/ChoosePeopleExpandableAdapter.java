/*
 * Backs a two-level picker: groups are roles (IStoreUser) and children are the users in each role,
 * each with a check box. updateAdapter(list, chooseUser, chooseRole) resets everything, copies the
 * groups, and marks the users found in chooseUser, recording the role each was found under. That
 * copy also becomes mListAll, which updateAdapter(String) filters into new groups holding only
 * matching users. Selection lives in two maps keyed by user ID, and getChildView uses both to
 * decide which group shows a user as checked. Every list update reports the shown groups to
 * IExpandGroupCallback.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.module.bean.CStoreUser;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePeopleExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Groups currently shown, either the full set or the filtered copies.
     */
    private List<IStoreUser> mList;
    /**
     * Unfiltered groups, rebuilt by the list update and read by the text filter.
     */
    private List<IStoreUser> mListAll;
    private Map<String, IUserList> mChooseUser;
    /**
     * Maps user ID to the role ID of the group where that user was picked.
     */
    private Map<String, String> mChooseRole;
    private IExpandGroupCallback mCallback;

    public ChoosePeopleExpandableAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<IStoreUser>();
        mListAll = new ArrayList<IStoreUser>();
        mChooseUser = new HashMap<String, IUserList>();
        mChooseRole = new HashMap<String, String>();
    }

    public void updateAdapter(List<IStoreUser> list, Map<String, IUserList> chooseUser, Map<String, String> chooseRole) {
        mList.clear();
        mListAll.clear();
        // Earlier selections are dropped; only users found in chooseUser are chosen again.
        mChooseUser.clear();
        mChooseRole.clear();
        if (list != null && list.size() != 0) {
            long start = System.currentTimeMillis();
            // chooseUser must not be null when list has groups. A user listed under several roles
            // is marked once, and mChooseRole keeps the role of the last group that contains them.
            if (chooseUser.size() != 0) {
                for (IStoreUser users : list) {
                    mList.add(users);
                    for (IUserList user : users.getUserList()) {
                        if (chooseUser.get(user.getUserID()) != null) {
                            mChooseUser.put(user.getUserID(), user);
                            mChooseRole.put(user.getUserID(), users.getRoleID());
                        }
                    }
                }
            } else {
                mList.addAll(list);
            }
            L.i("dramerio", "list time: " + (System.currentTimeMillis() - start) + " ms");
        }
        // mListAll is the source that the text filter searches.
        mListAll.addAll(mList);
        notifyDataSetChanged();
        // The callback receives the shown groups after each update.
        if (mCallback != null) {
            mCallback.onExpandGroup(mList);
        }
    }

    public void updateAdapter(String matchStr) {
        mList.clear();
        // A null or blank string restores every group. A non-blank string is matched untrimmed, so
        // " Bob" does not match "Bob". The selection maps are left untouched, so choices survive
        // filtering.
        if (matchStr == null || matchStr.trim().length() == 0) {
            mList.addAll(mListAll);
        } else {
            List<IStoreUser> list = new ArrayList<IStoreUser>();
            for (IStoreUser users : mListAll) {
                // Each group is rebuilt as a new CStoreUser with the same role ID and name but
                // only the matching users, so the groups in mListAll stay whole. For a role
                // holding Ann and Bob, "Bo" yields a copy holding just Bob. A group with no match
                // is dropped.
                IStoreUser temp = new CStoreUser();
                temp.setRoleID(users.getRoleID());
                temp.setRoleName(users.getRoleName());
                boolean canCheckAll = false;
                for (IUserList userList : users.getUserList()) {
                    if (userList.getRealName().contains(matchStr)) {
                        temp.addUserList(userList);
                        canCheckAll = true;
                    }
                }
                if (canCheckAll) {
                    list.add(temp);
                }
            }
            mList.addAll(list);
        }
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onExpandGroup(mList);
        }
    }

    public Map<String, IUserList> getChooseUser() {
        return mChooseUser;
    }

    /**
     * Returns the role a user was chosen under, or null if that user is not chosen.
     */
    public String getChooseRoleID(String userId) {
        return mChooseRole.get(userId);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // IDs are positions, which shift as filtering changes the lists, so hasStableIds reports
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.choose_selectpeople_groupitem, null);
            groupHolder = new GroupViewHolder();
            groupHolder.store = (TextView) convertView.findViewById(R.id.groupstore);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        IStoreUser users = mList.get(groupPosition);
        groupHolder.store.setText(users.getRoleName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.choose_selectpeople_childitem, null);
            mHolder.name = (TextView) convertView.findViewById(R.id.createPositionName);
            mHolder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            mHolder.mRlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PositionViewHolder) convertView.getTag();
        }

        IStoreUser stores = mList.get(groupPosition);
        IUserList chris = stores.getUserList().get(childPosition);
        mHolder.name.setText(chris.getRealName());
        String chooseRole = mChooseRole.get(chris.getUserID());
        boolean isChoose = false;
        if (mChooseUser.get(chris.getUserID()) != null) {
            isChoose = true;
        }
        // A user chosen under one role shows checked only in that role's group. For example, a
        // user picked under R1 and also listed in R2 shows checked in R1 and unchecked in R2. A
        // stored role equal to the string "null" instead checks the user in every group.
        mHolder.check.setChecked("null".equals(chooseRole) ? isChoose : isChoose && stores.getRoleID().equals(chooseRole));
        // The listeners capture this row's group, so a new choice records that group's role.
        mHolder.check.setOnClickListener(new CheckOnClick(stores, chris));
        mHolder.mRlClick.setOnClickListener(new CheckOnClick(stores, chris));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void addExpandGroupCallback(IExpandGroupCallback callback) {
        mCallback = callback;
    }

    public interface IExpandGroupCallback {
        void onExpandGroup(List<IStoreUser> list);
    }

    public class GroupViewHolder {
        TextView store;
    }

    public class PositionViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mRlClick;
    }

    private class CheckOnClick implements View.OnClickListener {
        private IStoreUser mIStoreUser;
        private IUserList mIUserList;

        public CheckOnClick(IStoreUser user, IUserList userList) {
            mIUserList = userList;
            mIStoreUser = user;
        }

        @Override
        public void onClick(View v) {
            // Selection is keyed by user ID alone, so clicking a user already chosen under another
            // role removes them rather than moving them to this role.
            if (mChooseUser.get(mIUserList.getUserID()) != null) {
                mChooseUser.remove(mIUserList.getUserID());
                mChooseRole.remove(mIUserList.getUserID());
            } else {
                mChooseUser.put(mIUserList.getUserID(), mIUserList);
                mChooseRole.put(mIUserList.getUserID(), mIStoreUser.getRoleID());
            }
            notifyDataSetChanged();
        }
    }
}
