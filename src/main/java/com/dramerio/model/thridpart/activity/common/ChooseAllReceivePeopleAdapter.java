/*
 * Backs the flat receiver list: it shows users with a check box each, filters them by real name,
 * and tracks the chosen users in a map keyed by user ID. The owner feeds in users with
 * updateAdapter(List) or updateAdapter(List, Map). Each such call also appends the users to
 * listAll, the pool that text filtering reads, while filtering replaces only the displayed list.
 * Row clicks, selectAllStore and cleanData edit the selection map in place, and getChooseUser
 * hands that same map to the owner.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAllReceivePeopleAdapter extends BaseAdapter {

    private Context context;
    /**
     * list is what the rows show and stays null until data arrives. listAll is the unfiltered pool
     * and is only ever appended to.
     */
    private List<CUserList> list, listAll = new ArrayList<CUserList>();
    /**
     * Maps user ID to the chosen user. A non-null value means that user's row is checked.
     */
    private Map<String, IUserList> mChooseUser;
    private SearchCallBack searchCallBack;


    /**
     * 接收回调
     */
    public interface SearchCallBack {
        void searchResult(List<CUserList> result);
    }

    public ChooseAllReceivePeopleAdapter(Context context) {
        this.context = context;
        // Starts with an empty selection, so row clicks work before any preselection is given.
        mChooseUser = new HashMap<String, IUserList>();
    }

    /**
     * 设置回调函数
     *
     * @param searchCallBack
     */
    public void setSearchCallBack(SearchCallBack searchCallBack) {
        this.searchCallBack = searchCallBack;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 更新Adapter
     */
    public void updateAdapter(String matchStr) {
        // Does nothing until updateAdapter(List) has set list. Filtering replaces list with a new
        // one, so the list the caller passed in (it may be a shared cache) keeps every user.
        if (list != null) {
            if (TextUtils.isEmpty(matchStr)) {
                list = new ArrayList<CUserList>(listAll);
                notifyDataSetChanged();
            } else {
                List<CUserList> _list = new ArrayList<CUserList>();
                for (CUserList userList : listAll) {
                    // Matching is a case-sensitive substring test on the real name: "an" keeps
                    // "Jane" but not "Anne".
                    if (userList.getRealName().contains(matchStr)) {
                        _list.add(userList);
                    }
                }
                list = _list;
            }
            notifyDataSetChanged();
        }
    }

    public void updateAdapter(List<CUserList> list) {
        this.list = list;
        if (list != null) {
            listAll.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateAdapter(Map<String, IUserList> mChooseUser) {
        this.mChooseUser = mChooseUser;
        notifyDataSetChanged();
    }

    public void updateAdapter(List<CUserList> list, Map<String, IUserList> mChooseUser) {
        this.list = list;
        // Unlike updateAdapter(List), this one needs list to be non-null. The map is kept by
        // reference, not copied.
        listAll.addAll(list);
        this.mChooseUser = mChooseUser;
        notifyDataSetChanged();
    }

    public void selectAllStore() {
        if (list != null) {
            // Covers only the users in the current, possibly filtered, list; earlier choices stay
            // selected.
            for (IUserList store : list) {
                mChooseUser.put(store.getUserID(), store);
            }
        }
    }

    public void cleanData() {
        if (mChooseUser != null) {
            // Empties the whole map, so choices hidden by a filter are cleared too.
            mChooseUser.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new PositionViewHolder();
            convertView = View.inflate(context, R.layout.chooseallpeople_item,
                    null);
            mHolder.name = (TextView) convertView
                    .findViewById(R.id.createPositionName);
            mHolder.check = (CheckBox) convertView
                    .findViewById(R.id.createCheck);
            mHolder.mRlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PositionViewHolder) convertView.getTag();
        }

        // Binding reads list directly, so list must stay consistent with getCount.
        CUserList chris = list.get(position);
        if (chris != null) {
            mHolder.name.setText(chris.getRealName());
            String userID = chris.getUserID();
            mHolder.check.setChecked(mChooseUser.get(userID) != null);
            // Both the check box and the surrounding row get a toggler, so tapping either flips
            // the same entry. A new listener on each bind keeps a recycled row tied to the user it
            // now shows.
            mHolder.check.setOnClickListener(new CheckOnClick(userID, chris));
            mHolder.mRlClick.setOnClickListener(new CheckOnClick(userID, chris));
        }
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {
        private String userId;
        private IUserList user;

        public CheckOnClick(String userId, IUserList user) {
            this.userId = userId;
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // Toggles the user's entry, then redraws so every check box reflects the map.
            if (mChooseUser.get(userId) != null) {
                mChooseUser.remove(userId);
            } else {
                mChooseUser.put(userId, user);
            }
            notifyDataSetChanged();
        }
    }

    public class PositionViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mRlClick;
    }

    /**
     * Returns the live map, so the adapter's later changes show through to the caller.
     */
    public Map<String, IUserList> getChooseUser() {
        return mChooseUser;
    }
}
