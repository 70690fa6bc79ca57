/*
 * Expandable list adapter for picking users, where the groups are roles (IStoreUser) and the
 * children are each role's users. The three-argument updateAdapter loads the full data into
 * mListAll and rebuilds the selection. The String overload then filters what is shown by
 * rebuilding mList from mListAll. The selection lives in two maps keyed by user ID: mChooseUser
 * holds the user and mChooseRole holds the role ID. Clicks on a row toggle the user in or out of
 * both maps, and because the maps are keyed by ID, choices made while filtering survive a later
 * filter or reset. After either update, the registered callback receives the list now shown.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.dramerio.library.model.leavepost.R;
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
     * The groups currently displayed, which is either all of mListAll or a filtered copy built
     * from it.
     */
    private List<IStoreUser> mList;
    /**
     * The full unfiltered data that the String overload of updateAdapter filters from, so it must
     * be loaded by the three-argument overload first.
     */
    private List<IStoreUser> mListAll;
    private IExpandGroupCallback mCallback;
    private Map<String, IUserList> mChooseUser;
    private Map<String, String> mChooseRole;

    public ChoosePeopleExpandableAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<IStoreUser>();
        mListAll = new ArrayList<IStoreUser>();
        mChooseUser = new HashMap<String, IUserList>();
        mChooseRole = new HashMap<String, String>();
    }

    /**
     * The caller's maps are not kept. Only users present in the new list whose ID is a key in
     * chooseUser are copied, and each role comes from the group they sit in, not from chooseRole.
     * If either map is empty, nothing stays selected. For example, chooseUser {u1} with groups
     * R1[u1, u2] and R2[u1] gives mChooseUser {u1} and mChooseRole {u1: R2}, because the last
     * group wins. chooseUser and chooseRole must not be null when the list is non-empty.
     */
    public void updateAdapter(List<IStoreUser> list, Map<String, IUserList> chooseUser,
                              Map<String, String> chooseRole) {
        mList.clear();
        mListAll.clear();
        mChooseUser.clear();
        mChooseRole.clear();
        if (list == null || list.size() == 0) {
        } else {
            long start = System.currentTimeMillis();
            if (chooseUser.size() == 0 || chooseRole.size() == 0) {
                mList.addAll(list);
            } else {
                for (IStoreUser i : list) {
                    mList.add(i);
                    for (IUserList u : i.getUserList()) {
                        if (chooseUser.get(u.getUserID()) != null) {
                            mChooseUser.put(u.getUserID(), u);
                            mChooseRole.put(u.getUserID(), i.getRoleID());
                        }
                    }
                }
            }
            long end = System.currentTimeMillis() - start;
            L.i("dramerio", "list time: " + end + " ms");
        }
        // Runs for an empty or null list as well, leaving both lists empty and passing an empty
        // list to the callback.
        mListAll.addAll(mList);
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onExpandGroup(mList);
        }
    }

    /**
     * A null, empty or whitespace-only input restores the full list. Any other input keeps the
     * users whose real name contains it, case-sensitive and untrimmed, in new CStoreUser groups
     * that carry the role's ID and name. Roles with no match are dropped. For example, "Li" keeps
     * "Li Ming" but not "li ming". The selection maps are not touched.
     */
    public void updateAdapter(String input) {
        //如果输入空，恢复所有
        mList.clear();
        if (input == null || input.trim().length() == 0) {
            mList.addAll(mListAll);
        } else {//输入非空，过滤一把
            List<IStoreUser> list2 = new ArrayList<IStoreUser>();
            for (IStoreUser user : mListAll) {
                IStoreUser iUser = new CStoreUser();
                iUser.setRoleID(user.getRoleID());
                iUser.setRoleName(user.getRoleName());
                boolean isContain = false;
                for (IUserList i : user.getUserList()) {
                    if (i.getRealName().contains(input)) {
                        isContain = true;
                        iUser.addUserList(i);
                    }
                }
                if (isContain) {
                    list2.add(iUser);
                }
            }
            mList.addAll(list2);
        }
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onExpandGroup(mList);
        }
    }

    /**
     * Returns the adapter's own live map, so later clicks keep changing what the caller holds.
     */
    public Map<String, IUserList> getChooseUser() {
        return mChooseUser;
    }

    public String getChooseRoleID(String userID) {
        return mChooseRole.get(userID);
    }

    public void addExpandGroupCallback(IExpandGroupCallback callback) {
        mCallback = callback;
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs repeat across groups, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_choosepeople, null);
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_choosepeople_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.createPositionName);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);

            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        IStoreUser group = mList.get(groupPosition);
        IUserList position = group.getUserList().get(childPosition);
        holder.name.setText(position.getRealName());

        //处理选中条目
        boolean isChoose = mChooseUser.get(position.getUserID()) != null;
        if (isChoose) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // A new listener is bound on every call, because a recycled row can show a different user
        // than the one it was created for.
        holder.check.setOnClickListener(new CheckOnClick(group, position));
        holder.mLayout.setOnClickListener(new CheckOnClick(group, position));
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Handles clicks on both the checkbox and the row layout, so either one toggles the user. The
     * state is then drawn from the maps by notifyDataSetChanged rather than left to the checkbox.
     */
    private class CheckOnClick implements View.OnClickListener {

        private IUserList mIUserList;
        private IStoreUser mIStoreUser;

        public CheckOnClick(IStoreUser iUser, IUserList iUserList) {
            mIUserList = iUserList;
            mIStoreUser = iUser;
        }

        @Override
        public void onClick(View v) {
            if (mChooseUser.get(mIUserList.getUserID()) == null) {
                mChooseUser.put(mIUserList.getUserID(), mIUserList);
                mChooseRole.put(mIUserList.getUserID(), mIStoreUser.getRoleID());
            } else {
                mChooseUser.remove(mIUserList.getUserID());
                mChooseRole.remove(mIUserList.getUserID());
            }
            notifyDataSetChanged();
        }
    }

    public class GroupViewHolder {
        public TextView store;
    }

    public class PositionViewHolder {
        public TextView name;
        public CheckBox check;
        public RelativeLayout mLayout;
    }

    /**
     * Receives the list being displayed after each update, for example so the caller can expand
     * its groups.
     */
    public interface IExpandGroupCallback {
        void onExpandGroup(List<IStoreUser> list);
    }

}
