/*
 * Backs a checkable list of violation items, keyed by item_id. The full list is kept for search
 * and a filtered copy drives the rows. A set of chosen ids holds the selection independently of
 * the filter. Row and checkbox taps toggle ids in that set, and each toggle calls selectAllCheck
 * to report to the listener whether the select-all state holds. The initial selection is parsed
 * from a comma-separated id string.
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

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseViolationItemAdapter extends BaseAdapter {
    Context mContext;
    /**
     * This is the caller's list by reference. It is the source for search and for selectAllData,
     * and updateAdapter(List) does not replace it.
     */
    private List<PatrolShopViolationItemEntity.ViolationItem> mAllListData;
    private List<PatrolShopViolationItemEntity.ViolationItem> mListData;
    /**
     * Stores item ids, so a choice persists when the filter hides a row or a view is recycled.
     */
    private Set<String> mChooseSet;
    private OnSelectAllListener mListener;

    public ChooseViolationItemAdapter(Context context, List<PatrolShopViolationItemEntity.ViolationItem> list, String ids,
                                      OnSelectAllListener listener) {
        mContext = context;
        mAllListData = list;
        mListData = new ArrayList<>();
        mListData.clear();
        mListData.addAll(mAllListData);
        mChooseSet = new HashSet<>();
        if (!TextUtils.isEmpty(ids)) {
            // For "3,9" the set becomes {"3","9"}. Trailing empty pieces are dropped by split, and
            // duplicate ids collapse in the set.
            mChooseSet.addAll(Arrays.asList(ids.split("\\,")));
        }
        mListener = listener;
    }

    public void updateAdapter(List<PatrolShopViolationItemEntity.ViolationItem> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection, then reports select-all and redraws.
     */
    public void updateAdapter(Set<String> set) {
        mChooseSet.clear();
        mChooseSet.addAll(set);
        selectAllCheck();
        notifyDataSetChanged();
    }

    /**
     * Matches item_name as a case-sensitive substring. A null or whitespace-only query brings back
     * every item, and items with an empty name are excluded from any real search. The selection is
     * kept as is.
     */
    public void updateAdapter(String search) {
        mListData.clear();
        if (search == null || search.trim().length() == 0) {
            mListData.addAll(mAllListData);
        } else {
            boolean contain = false;
            List<PatrolShopViolationItemEntity.ViolationItem> list = new ArrayList<>();
            for (PatrolShopViolationItemEntity.ViolationItem bean : mAllListData) {
                if (!TextUtils.isEmpty(bean.item_name) && bean.item_name.contains(search)) {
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
     * Selects every item in the full list, even those filtered out. The listener is not notified
     * from here.
     */
    public void selectAllData() {
        for(PatrolShopViolationItemEntity.ViolationItem bean : mAllListData) {
            mChooseSet.add(bean.item_id);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the set returned by getChooseSet in place, so holders of that reference see the
     * change.
     */
    public void cleanData() {
        getChooseSet().clear();
        notifyDataSetChanged();
    }

    /**
     * Hands out the live set itself, not a copy.
     */
    public Set<String> getChooseSet() {
        return mChooseSet;
    }

    /**
     * Checks sizes only. With 4 visible rows and 4 chosen ids the listener gets true, regardless
     * of which ids they are.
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
        // On reuse, the holder stored in the tag saves repeating the view lookups.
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
        // Shows item_id when item_name is empty.
        if (!TextUtils.isEmpty(mListData.get(position).item_name)) {
            holder.itemName.setText(mListData.get(position).item_name);
        } else {
            holder.itemName.setText(mListData.get(position).item_id);
        }
        holder.itemCheck.setChecked(mChooseSet.contains(mListData.get(position).item_id));
        final ViewHolder destHolder = holder;
        // Re-registered on every bind so a recycled view acts on its new position. A row-area tap
        // toggles the id and then flips the checkbox manually so the box matches.
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateChooseSetItem(mListData.get(position).item_id);
                destHolder.itemCheck.setChecked(!destHolder.itemCheck.isChecked());
            }
        });
        // The checkbox toggles itself when tapped, so only the set needs updating here.
        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateChooseSetItem(mListData.get(position).item_id);
            }
        });
        return convertView;
    }

    /**
     * Adds the id if absent or removes it if present, then re-evaluates select-all.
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
