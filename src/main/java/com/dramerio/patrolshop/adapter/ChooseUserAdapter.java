/*
 * Backs a checkable list of users. The full list is kept for searching, a filtered copy is what
 * the list view shows, and a set of chosen user ids records the selection separately from any
 * filter. Each row reads the set to draw its checkbox and toggles it on click. Every toggle then
 * calls selectAllCheck, which tells the listener whether the select-all state holds. The starting
 * selection comes from a comma-separated id string.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdsEntity;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseUserAdapter extends BaseAdapter {
    Context mContext;
    /**
     * This is the same list object the caller passed in. Search always filters from it, while
     * updateAdapter(List) leaves it untouched.
     */
    private List<UserListByStoreIdsEntity.UserListByStoreIdsBean> mAllListData;
    private List<UserListByStoreIdsEntity.UserListByStoreIdsBean> mListData;
    /**
     * Holds user ids rather than positions, so a selection survives filtering and row recycling.
     */
    private Set<String> mChooseSet;
    private OnSelectAllListener mListener;

    public ChooseUserAdapter(Context context, List<UserListByStoreIdsEntity.UserListByStoreIdsBean> list, String ids,
                             OnSelectAllListener listener) {
        mContext = context;
        mAllListData = list;
        mListData = new ArrayList<>();
        mListData.clear();
        mListData.addAll(mAllListData);
        mChooseSet = new HashSet<>();
        if (!TextUtils.isEmpty(ids)) {
            // Splits on commas, so "7,12" gives {"7","12"}. Trailing empty pieces are dropped by
            // split, and a repeated id collapses to one entry in the set.
            mChooseSet.addAll(Arrays.asList(ids.split("\\,")));
        }
        mListener = listener;
    }

    public void updateAdapter(List<UserListByStoreIdsEntity.UserListByStoreIdsBean> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with the given ids and re-reports the select-all state before
     * redrawing.
     */
    public void updateAdapter(Set<String> set) {
        mChooseSet.clear();
        mChooseSet.addAll(set);
        selectAllCheck();
        notifyDataSetChanged();
    }

    /**
     * Filters by case-sensitive substring match on real_name. A null or blank query restores the
     * full list, and users with an empty real_name never match a non-blank query. The selection
     * set is not touched.
     */
    public void updateAdapter(String search) {
        mListData.clear();
        if (search == null || search.trim().length() == 0) {
            mListData.addAll(mAllListData);
        } else {
            boolean contain = false;
            List<UserListByStoreIdsEntity.UserListByStoreIdsBean> list = new ArrayList<>();
            for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : mAllListData) {
                if (!TextUtils.isEmpty(bean.real_name) && bean.real_name.contains(search)) {
                    contain = true;
                    list.add(bean);
                }
            }
            if (contain) {
                mListData.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds every user from the full list, not only the filtered rows. It does not call
     * selectAllCheck, so the listener is not told here.
     */
    public void selectAllData() {
        for(UserListByStoreIdsEntity.UserListByStoreIdsBean bean : mAllListData) {
            mChooseSet.add(bean.user_id);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the same set object that getChooseSet hands out, so anyone holding that reference
     * sees it emptied.
     */
    public void cleanData() {
        getChooseSet().clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, not a copy, so changes made through it show in the checkboxes on the
     * next redraw.
     */
    public Set<String> getChooseSet() {
        return mChooseSet;
    }

    /**
     * Compares only counts, not membership. For example, 3 rows shown with 3 ids chosen reports
     * true whichever ids those are.
     */
    public void selectAllCheck() {
        if (mListener == null) {
            return ;
        }
        if (mChooseSet.size() == mListData.size()) {
            mListener.onSelectAll(true);
        } else {
            mListener.onSelectAll(false);
        }
    }

    public interface OnSelectAllListener {
        void onSelectAll(boolean select);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries its holder in the view tag, so the findViewById lookups run once
        // per row view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.choose_plan_item_layout, null);
            holder = new ViewHolder();
            holder.itemName = convertView.findViewById(R.id.choosePlanName);
            holder.itemCheck = convertView.findViewById(R.id.chooseCheck);
            holder.itemContent = convertView.findViewById(R.id.choose_rl_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Falls back to user_name when real_name is empty.
        if (!TextUtils.isEmpty(mListData.get(position).real_name)) {
            holder.itemName.setText(mListData.get(position).real_name);
        } else {
            holder.itemName.setText(mListData.get(position).user_name);
        }
        holder.itemCheck.setChecked(mChooseSet.contains(mListData.get(position).user_id));
        final ViewHolder destHolder = holder;
        // Listeners are set again on every bind, so a recycled row acts on its current position. A
        // tap on the row area toggles the id and flips the checkbox by hand to match.
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateChooseSetItem(mListData.get(position).user_id);
                destHolder.itemCheck.setChecked(!destHolder.itemCheck.isChecked());
            }
        });
        // Tapping the checkbox flips its own checked state, so this listener only updates the set.
        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateChooseSetItem(mListData.get(position).user_id);
            }
        });
        return convertView;
    }

    /**
     * Toggles the id in or out of the set, then re-reports the select-all state to the listener.
     */
    private void updateChooseSetItem(String id) {
        if (mChooseSet.contains(id)) {
            mChooseSet.remove(id);
        } else {
            mChooseSet.add(id);
        }
        selectAllCheck();
    }

    class ViewHolder {
        public TextView itemName;
        public CheckBox itemCheck;
        public RelativeLayout itemContent;
    }
}
