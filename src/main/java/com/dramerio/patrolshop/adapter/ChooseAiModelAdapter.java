/*
 * Multi-select list of models with keyword filtering and select-all tracking. mAllListData holds
 * every model, mListData the rows shown now, and mChooseSet the chosen model_id values, which
 * outlive filtering. Row and checkbox taps toggle an id in the set, then selectAllCheck tells the
 * listener whether the chosen count equals the shown count. Callers read the result through
 * getChooseSet.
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

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity.SmartModelBean;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseAiModelAdapter extends BaseAdapter {

    Context mContext;
    private List<SmartModelBean> mListData;
    /**
     * Held by reference, not copied; keyword filtering always starts from this list.
     */
    private List<SmartModelBean> mAllListData;
    private Set<String> mChooseSet;
    private OnSelectAllListener mListener;

    public ChooseAiModelAdapter(Context context, List<SmartModelBean> list, String chooseId, OnSelectAllListener listener) {
        mContext = context;
        mAllListData = list;
        mListData = new ArrayList<>();
        mListData.clear();
        mListData.addAll(mAllListData);
        mChooseSet = new HashSet<>();//包含已选择的
        if (!TextUtils.isEmpty(chooseId)) {
            // The comma split turns "a,b" into {"a","b"}; a null or empty chooseId leaves the set
            // empty.
            mChooseSet.addAll(Arrays.asList(chooseId.split("\\,")));
        }
        mListener = listener;
    }

    /**
     * Replaces only the shown rows; a later keyword search filters mAllListData again and ignores
     * this list.
     */
    public void updateAdapter(List<SmartModelBean> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection, then reports the select-all state before redrawing.
     */
    public void updateAdapter(Set<String> chooseIds) {
        mChooseSet.clear();
        mChooseSet.addAll(chooseIds);
        selectAllCheck();
        notifyDataSetChanged();
    }

    /**
     * A null or blank keyword restores every model; otherwise only names containing the keyword as
     * typed, case-sensitive, are shown, and none matching leaves the list empty.
     */
    public void updateAdapter(String keyword) {
        mListData.clear();
        if (keyword == null || keyword.trim().length() == 0) {
            mListData.addAll(mAllListData);
        } else {
            boolean flag = false;
            List<SmartModelBean> newList = new ArrayList<>();
            for (SmartModelBean item : mAllListData) {//含有关键字的
                if (!TextUtils.isEmpty(item.model_name) && item.model_name.contains(keyword)) {
                    flag = true;
                    newList.add(item);
                }

            }
            if (flag) {
                mListData.addAll(newList);
            }
        }


        notifyDataSetChanged();
    }

    /**
     * Adds the id of every model in the full list, including rows hidden by a filter, and does not
     * call the select-all listener.
     */
    public void selectAllData() {
        for (SmartModelBean item : mAllListData) {
            mChooseSet.add(item.model_id);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the live set that getChooseSet returns; the select-all listener is not told.
     */
    public void cleanData(){
        getChooseSet().clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, so changes made by the caller change the checked rows.
     */
    public Set<String> getChooseSet() {
        return mChooseSet;
    }

    /**
     * Compares counts only: 3 shown rows and 3 chosen ids report true even when the ids belong to
     * rows that are filtered out.
     */
    public void selectAllCheck() {
        if (null != mListener) {
            if (mChooseSet.size() == mListData.size()) {
                mListener.onSelectAll(true);
            } else {
                mListener.onSelectAll(false);
            }
        }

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
        ViewHolder holder = null;
        // Only a newly inflated row looks its views up; recycled rows get the holder back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.choose_plan_item_layout, null);
            holder = new ViewHolder();

            holder.itemName = (TextView) convertView.findViewById(R.id.choosePlanName);
            holder.itemCheck = (CheckBox) convertView.findViewById(R.id.chooseCheck);
            holder.itemContent = (RelativeLayout) convertView.findViewById(R.id.choose_rl_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemName.setText(mListData.get(position).model_name);
        // The checkbox state comes from the set, so a recycled row shows the state of its new
        // item.
        holder.itemCheck.setChecked(mChooseSet.contains(mListData.get(position).model_id));

        ViewHolder finalHolder = holder;
        // Listeners are set again on every bind so that the captured position matches the row's
        // current item.
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateChooseSetItem(mListData.get(position).model_id);
                // Nothing redraws after a row tap, so the checkbox is flipped by hand to match the
                // set.
                finalHolder.itemCheck.setChecked(!finalHolder.itemCheck.isChecked());
            }
        });

        // The checkbox has already toggled itself when clicked, so only the set is updated here.
        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateChooseSetItem(mListData.get(position).model_id);
            }
        });

        return convertView;
    }

    /**
     * Adds the id if absent and removes it if present, then reports the select-all state.
     */
    private void updateChooseSetItem(String plan_id) {
        if (mChooseSet.contains(plan_id)) {
            mChooseSet.remove(plan_id);
        } else {
            mChooseSet.add(plan_id);
        }
        selectAllCheck();
    }

    class ViewHolder {
        public TextView itemName;
        public CheckBox itemCheck;
        public RelativeLayout itemContent;

    }

    public interface OnSelectAllListener {
        void onSelectAll(boolean selectall);
    }
}
