/*
 * Backs a two-level expandable list of stores and their devices with checkboxes. It keeps the full
 * loaded list in one field and the list currently shown, possibly filtered, in another. Data
 * arrives through updaterData, search text is applied by updateAdapter, and selection state lives
 * in the isCheck flags of the store and device beans, so a click changes objects that both lists
 * can share. Every change calls notifyDataSetChanged and then the StoreListener, so
 * setStoreListener must be called before any data, filter or selection call.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.WidgetControlDeviceEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoosePositionAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Full, unfiltered store list; updateAdapter rebuilds mList from it and getChoose reads
     * selections from it.
     */
    private List<WidgetControlDeviceEntity.StoreBean> mListAll;
    /**
     * Stores currently shown; every group and child position the list view passes in indexes this
     * list, not mListAll.
     */
    private List<WidgetControlDeviceEntity.StoreBean> mList;
    /**
     * Stays null until setStoreListener runs, and each notifying method calls it without a null
     * check.
     */
    private StoreListener mSListener;

    public ChoosePositionAdapter(Context context) {
        mContext = context;
        mListAll = new ArrayList<WidgetControlDeviceEntity.StoreBean>();
        mList = new ArrayList<WidgetControlDeviceEntity.StoreBean>();
    }

    /**
     * Marks every store checked but only open devices checked; closed devices keep whatever
     * isCheck they had, and their store is still marked checked.
     */
    public void selectAll() {
        for (WidgetControlDeviceEntity.StoreBean mIStoreList : mListAll) {
            mIStoreList.isCheck = true;
            for (WidgetControlDeviceEntity.WidgetControlDeviceBean widget : mIStoreList.devices) {
                if (widget.isOpen()) {
                    widget.isCheck = true;
                }
            }
        }
        notifyDataSetChanged();
        mSListener.onStoreExpandGroup(true);
    }

    /**
     * Unlike selectAll, this clears every device whether or not it is open.
     */
    public void cancelAll() {
        for (WidgetControlDeviceEntity.StoreBean RXSStoreListData : mListAll) {
            RXSStoreListData.isCheck = false;
            for (WidgetControlDeviceEntity.WidgetControlDeviceBean widget : RXSStoreListData.devices) {
                widget.isCheck = false;
            }
        }
        notifyDataSetChanged();
        mSListener.onStoreExpandGroup(true);
    }

    /**
     * A null, empty or whitespace-only condition restores the full list. Otherwise each store is
     * copied into a new StoreBean that holds only the devices whose alias contains the condition
     * as a case-sensitive substring, and stores with no match are dropped. The condition is not
     * trimmed for matching, so "cam " only matches aliases that contain that trailing space.
     */
    public void updateAdapter(final String conditions) {
        mList.clear();
        if (conditions == null || conditions.trim().length() == 0) {
            mList.addAll(mListAll);
        } else {
            List<WidgetControlDeviceEntity.StoreBean> listTpm = new ArrayList<>();
            for (WidgetControlDeviceEntity.StoreBean mIStoreList : mListAll) {
                boolean is = false;
                // The copy holds the same device objects, so checking a device in the filtered
                // view also checks it in mListAll, while an isCheck set on this store copy stays
                // on the copy.
                WidgetControlDeviceEntity.StoreBean bean = new WidgetControlDeviceEntity.StoreBean(mIStoreList.storename,mIStoreList.storeid);
                for (WidgetControlDeviceEntity.WidgetControlDeviceBean item : mIStoreList.devices) {
                    if (item.alias.contains(conditions)) {
                        bean.devices.add(item);
                        is = true;
                    }
                }
                if (is) {
                    listTpm.add(bean);
                }
            }
            mList.addAll(listTpm);
        }
        notifyDataSetChanged();
        mSListener.onStoreExpandGroup(true);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).devices.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).devices.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when the filter changes; hasStableIds returning
        // false matches that.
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

    /**
     * Views of a group row: the store name, a TextView that acts as a checkbox through its
     * selected state, and the expand arrow.
     */
    public class GroupViewHolder {
        TextView store;
        TextView choopsePos_checkBox;
        ImageView arrow_img;
        LinearLayout chooseposGroupRL;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.store_choosepositiongroup_item, null);
            holder = new GroupViewHolder();
            holder.store = (TextView) convertView.findViewById(R.id.groupstore);
            holder.choopsePos_checkBox = (TextView) convertView.findViewById(R.id.choopsePos_checkBox);
            holder.arrow_img = (ImageView) convertView.findViewById(R.id.arrow_img);
            holder.chooseposGroupRL = (LinearLayout) convertView.findViewById(R.id.chooseposGroupRL);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.store.setText(mList.get(groupPosition).storename);
        // The arrow is turned 180 degrees while the group is expanded.
        if (isExpanded) {
            holder.arrow_img.setRotation(180);
        } else {
            holder.arrow_img.setRotation(0);
        }
        // The selected state mirrors the store's isCheck, and the next step picks the checked or
        // unchecked square background from it.
        if (mList.get(groupPosition).isCheck) {
            holder.choopsePos_checkBox.setSelected(true);
        } else {
            holder.choopsePos_checkBox.setSelected(false);
        }
        holder.choopsePos_checkBox.setBackgroundResource(holder.choopsePos_checkBox.isSelected() ? R.mipmap.img_checked_squre : R.mipmap.img_normal_squre);

        // A new listener is attached on every bind, so a recycled row always acts on the group
        // position it currently shows.
        holder.choopsePos_checkBox.setOnClickListener(new CheckGoupOnClickListener(groupPosition));

        return convertView;
    }


    public class PositionViewHolder {
        LinearLayout mLayout;
        TextView name;
        AppCompatCheckBox check;
        ImageView phoneNotice;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder holder = null;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.store_chooseposition_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.createPositionName);
            holder.check = (AppCompatCheckBox) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.rl_click);
            holder.phoneNotice = (ImageView) convertView.findViewById(R.id.phoneNotice);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }

        WidgetControlDeviceEntity.WidgetControlDeviceBean RXSStoreChildEntity = mList.get(groupPosition).devices.get(childPosition);
        // Closed devices show their alias followed by a status string in parentheses.
        if (RXSStoreChildEntity.isOpen()) {
            holder.name.setText(RXSStoreChildEntity.alias);
        } else {
            holder.name.setText(RXSStoreChildEntity.alias + "(" + mContext.getString(R.string.comm_thirdpart_str_50) + ")");
        }

        // Rows with a phone-notice icon leave 125dp of screen width for the rest of the row
        // instead of 110dp. A phoneStatus of "1" picks the active icon and any other value the
        // disabled one, while resource 0 clears the icon on rows without a notice.
        if (RXSStoreChildEntity.isPhoneNotice) {
            holder.name.setMaxWidth(ScreenUtils.getScreenWidth(mContext) - DPUtils.dp2px(mContext, 125));
            if ("1".equals(RXSStoreChildEntity.phoneStatus)) {
                holder.phoneNotice.setImageResource(R.drawable.icon_phone_notice);
            } else {
                holder.phoneNotice.setImageResource(R.drawable.icon_phone_notice_disable);
            }
        } else {
            holder.name.setMaxWidth(ScreenUtils.getScreenWidth(mContext) - DPUtils.dp2px(mContext, 110));
            holder.phoneNotice.setImageResource(0);
        }

        // The box only shows as checked for open devices, even if isCheck is set on a closed one.
        holder.check.setChecked(RXSStoreChildEntity.isCheck && RXSStoreChildEntity.isOpen());
        // Both the checkbox and the whole row toggle the same device.
        holder.check.setOnClickListener(new CheckOnClick(mList.get(groupPosition), RXSStoreChildEntity));
        holder.mLayout.setOnClickListener(new CheckOnClick(mList.get(groupPosition), RXSStoreChildEntity));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Appends to both lists rather than replacing them, so mList gets the full data even while a
     * search filter is in effect, until updateAdapter runs again.
     */
    public void updaterData(List<WidgetControlDeviceEntity.StoreBean> mList1) {
        mList.addAll(mList1);
        //原始数据备份，方便筛选
        mListAll.addAll(mList1);
        notifyDataSetChanged();
        mSListener.onStoreExpandGroup(true);
    }

    /**
     * Walks the full list, not the filtered one, so checked devices hidden by the current search
     * are still returned, in store order and then device order.
     */
    public ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean> getChoose() {
        ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean> mListString = new ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean>();
        for (WidgetControlDeviceEntity.StoreBean RXSStoreListData : mListAll) {
            for (WidgetControlDeviceEntity.WidgetControlDeviceBean widgetItem : RXSStoreListData.devices) {
                if (widgetItem.isCheck) {
                    mListString.add(widgetItem);
                }
            }
        }
        return mListString;
    }

    /**
     * Handles a click on a device row or its checkbox, for the store and device captured when the
     * row was bound.
     */
    private class CheckOnClick implements View.OnClickListener {

        private WidgetControlDeviceEntity.WidgetControlDeviceBean mIStoreProperty;
        WidgetControlDeviceEntity.StoreBean storeBean;

        public CheckOnClick(WidgetControlDeviceEntity.StoreBean storeBean, WidgetControlDeviceEntity.WidgetControlDeviceBean mIStoreProperty) {
            this.mIStoreProperty = mIStoreProperty;
            this.storeBean = storeBean;
        }

        @Override
        public void onClick(View v) {
            // An open device toggles; a closed device shows the status text as a toast and is
            // forced unchecked.
            if (mIStoreProperty.isOpen()) {
                mIStoreProperty.isCheck = !mIStoreProperty.isCheck;
            } else {
                Toast.makeText(mContext, R.string.comm_thirdpart_str_50, Toast.LENGTH_LONG).show();
                mIStoreProperty.isCheck = false;
            }
            // The store counts as checked only if every one of its devices is checked; with 2 of 3
            // checked it stays unchecked, and a store with no devices counts as checked. The store
            // here is the mList entry, so after filtering only the matching devices are counted.
            boolean isStoreCheck = true;
            for (WidgetControlDeviceEntity.WidgetControlDeviceBean widget : storeBean.devices) {
                if (!widget.isCheck) {
                    isStoreCheck = false;
                }
            }
            storeBean.isCheck = isStoreCheck;
            notifyDataSetChanged();
            mSListener.onStoreExpandGroup(true);
        }
    }

    /**
     * Toggles a whole store from its group checkbox, using the group position captured at bind
     * time.
     */
    private class CheckGoupOnClickListener implements View.OnClickListener {

        private int groupPosition;

        public CheckGoupOnClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            TextView checkView = ((TextView) v);
            WidgetControlDeviceEntity.StoreBean bean = mList.get(groupPosition);
            // The view's selected state is flipped first and then drives both the store flag and
            // every device: selecting checks only open devices, while deselecting clears them all.
            checkView.setSelected(!checkView.isSelected());
            checkView.setBackgroundResource(checkView.isSelected() ? R.mipmap.img_checked : R.mipmap.img_normal);
            bean.isCheck = checkView.isSelected();
            for (WidgetControlDeviceEntity.WidgetControlDeviceBean store : bean.devices) {
                if (checkView.isSelected() && store.isOpen()) {
                    store.isCheck = true;
                } else {
                    store.isCheck = false;
                }
            }
            notifyDataSetChanged();
            mSListener.onStoreExpandGroup(true);
        }
    }

    public void setStoreListener(StoreListener listener) {
        mSListener = listener;
    }

    /**
     * Callback the hosting screen receives after each data, filter or selection change.
     */
    public interface StoreListener {
        void onStoreExpandGroup(boolean isTrue);
    }
}
