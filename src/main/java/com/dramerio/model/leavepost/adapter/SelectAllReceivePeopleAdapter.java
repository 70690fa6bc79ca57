/*
 * Shows a checkable list of users and keeps the selection in a map keyed by user_id, which the
 * caller passes in and can read back. The constructor copies the full user list into listTemp.
 * updateAdapter(String) refills the displayed list from that copy by substring match on username
 * and reports the result to an optional SearchCallBack. getView binds each row, and a click on
 * either the checkbox or the row toggles that user's entry in the map and redraws.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.db.bean.UserListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAllReceivePeopleAdapter extends BaseAdapter {
    /**
     * list is the caller's own list object, so text searches clear and refill it in place.
     */
    private List<UserListEntity.User> list;
    /**
     * Copy of the users given to the constructor; text searches always filter this copy.
     */
    private List<UserListEntity.User> listTemp;
    private Context context;
    private Map<String, UserListEntity.User> mChooseUser;
    private SearchCallBack searchCallBack;

    public interface SearchCallBack {
        void searchResult(List<UserListEntity.User> users);
    }
    public SelectAllReceivePeopleAdapter(Context context, List<UserListEntity.User> users, Map<String, UserListEntity.User> mChooseUserList) {
        this.list = users;
        listTemp = new ArrayList<>();
        listTemp.addAll(users);
        this.context = context;
        this.mChooseUser = mChooseUserList;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * An empty or null value restores every user from listTemp; otherwise matching is
     * case-sensitive, so "an" keeps "Dan" but not "ANNA". Nothing happens while list is null.
     */
    public void updateAdapter(String value){
        if (list != null) {
            list.clear();
            if (TextUtils.isEmpty(value)) {
                list.addAll(listTemp);
            } else {
                List<UserListEntity.User> searchList = new ArrayList<>();
                for (UserListEntity.User user : listTemp) {
                    if (user.username.contains(value)) {
                        searchList.add(user);
                    }
                }
                list.addAll(searchList);
            }
            notifyDataSetChanged();
            if(searchCallBack != null){
                searchCallBack.searchResult(list);
            }
        }
    }

    /**
     * Replaces the displayed list without touching listTemp, so a later text search filters the
     * constructor's copy again.
     */
    public void updateAdapter(List<UserListEntity.User> users){
        this.list = users;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new PositionViewHolder();
            convertView = View.inflate(context, R.layout.layout_itemview_choosepeople_item, null);
            mHolder.name = (TextView) convertView.findViewById(R.id.createPositionName);
            mHolder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            mHolder.mRlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);

            convertView.setTag(mHolder);
        } else {
            mHolder = (PositionViewHolder) convertView.getTag();
        }

        UserListEntity.User user = list.get(position);
        if (user != null) {
            mHolder.name.setText(user.username);
            String userId = user.user_id;
            // A user counts as chosen when the map holds an entry for its user_id. New listeners
            // are set on each bind so that recycled rows act on the user now shown.
            mHolder.check.setChecked(mChooseUser.get(userId) != null);
            mHolder.check.setOnClickListener(new CheckOnClick(userId, user));
            mHolder.mRlClick.setOnClickListener(new CheckOnClick(userId, user));
        }
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {
        private String userId;
        private UserListEntity.User user;

        public CheckOnClick(String userId, UserListEntity.User user) {
            this.userId = userId;
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // Toggles membership, so a second click on the same user removes it again;
            // notifyDataSetChanged rebinds the rows so each checkbox matches the map.
            if (mChooseUser.get(userId) != null) {
                mChooseUser.remove(userId);
            } else {
                mChooseUser.put(userId, user);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the same map given to the constructor, holding every change made by clicks.
     */
    public Map<String, UserListEntity.User> getChooseUser(){
        return mChooseUser;
    }

    public class PositionViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mRlClick;
    }

    public void setSearchCallBack(SearchCallBack callBack){
        this.searchCallBack = callBack;
    }
}
