/*
 * Backs a checkable list of stores fetched through CStoreManager, with the adapter itself as the
 * delivery callback. The constructor starts the request, and onDeliveryStoreList replaces mList
 * with the delivered stores. If setSelectStoreIds has stored ids by then, those stores are marked
 * as chosen first. mChooseMap, keyed by store id, holds the selection: getView checks a row when
 * the map has a non-null value for its id, and tapping the checkbox or the row toggles that entry
 * and redraws. The public mChooseMap exposes the chosen stores.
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
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnyanStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>> {

    private Context mContext;
    /**
     * Maps store id to chosen store; a key whose value is null counts as not chosen, both in
     * getView and in CheckOnClick.
     */
    public Map<String, IStoreList> mChooseMap;
    private List<IStoreList> mList;
    /**
     * Ids split from the comma-separated string given to setSelectStoreIds; null until that method
     * receives a non-empty string.
     */
    private String[] selectStoreIdArray;

    public AnyanStoreAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mChooseMap = new HashMap<>();
        CStoreManager.getInstance().deliveryStoreList(null, this);
    }

    /**
     *  外部传入选中的门店
     */
    public void setSelectStoreIds(String selectStoreIds) {
        // Example: "12,34" becomes {"12", "34"}; empty input leaves any earlier array unchanged.
        if (!TextUtil.isEmpty(selectStoreIds)) {
            if (selectStoreIds.split(",") != null && selectStoreIds.split(",").length != 0) {
                selectStoreIdArray = selectStoreIds.split(",");
            }
        }

    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.role_item_layout, null);
            holder.tvStoreName = (TextView) convertView.findViewById(R.id.tvRoleName);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            holder.relItem = (RelativeLayout) convertView.findViewById(R.id.relItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IStoreList store = mList.get(position);
        if (store != null) {
            holder.tvStoreName.setText(store.getStoreName());
            // The checked state is recomputed from mChooseMap on every bind, so a recycled row
            // never keeps the previous store's tick.
            holder.check.setChecked(mChooseMap.get(store.getStoreId()) != null);

            // The checkbox and the whole row both get a new listener bound to this row's store,
            // replacing the listeners the recycled view had for its previous store.
            holder.check.setOnClickListener(new CheckOnClick(store));
            holder.relItem.setOnClickListener(new CheckOnClick(store));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvStoreName;
        CheckBox check;
        RelativeLayout relItem;
    }

    private class CheckOnClick implements View.OnClickListener {
        private IStoreList mIStoreList;

        public CheckOnClick(IStoreList store) {
            mIStoreList = store;
        }

        @Override
        public void onClick(View v) {
            if (mChooseMap.get(mIStoreList.getStoreId()) == null) {
                mChooseMap.put(mIStoreList.getStoreId(), mIStoreList);

            } else {
                mChooseMap.remove(mIStoreList.getStoreId());
            }
            // Toggling only edits mChooseMap; notifyDataSetChanged then redraws the rows so each
            // checkbox matches the map.
            notifyDataSetChanged();
        }
    }


    @Override
    public void onDeliveryStoreList(List<IStoreList> storeList) {
        if (storeList == null || storeList.size() == 0) {
            return;
        }

        // Preselection runs before mList is replaced, and only when ids were set before this
        // delivery arrived.
        if (selectStoreIdArray != null && selectStoreIdArray.length > 0) {
            // 设置选中的门店
            setSelectStore(storeList);
        }

        mList.clear();
        mList.addAll(storeList);

        notifyDataSetChanged();
    }

    /**
     *  设置选中的门店
     */
    private void setSelectStore(List<IStoreList> storeList) {
        if (storeList == null || storeList.size() == 0) {
            return;
        }

        // Every requested id is put into the map, including ids that no delivered store matches;
        // such an id maps to null, so no row shows as checked for it.
        for (String selectStoreId : selectStoreIdArray) {
            IStoreList selectStore = getSelectStoreByStoreId(selectStoreId, storeList);
            mChooseMap.put(selectStoreId, selectStore);
        }
    }

    /**
     *  根据storeId获取IStoreList
     */
    private IStoreList getSelectStoreByStoreId(String selectStoreId, List<IStoreList> storeList) {
        IStoreList selectIStoreList = null;

        if (TextUtil.isEmpty(selectStoreId) || storeList == null || storeList.size() == 0) {
            return selectIStoreList;
        }

        // Linear search by exact id match: the first store with that id wins, and null comes back
        // when none matches.
        for (IStoreList storeList1 : storeList) {
            if (storeList1.getStoreId().equals(selectStoreId)) {
                selectIStoreList = storeList1;
                break;
            }
        }

        return selectIStoreList;
    }
}
