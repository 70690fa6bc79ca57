/*
 * Backs a list of stores, showing each AnyanStoreInfo's name, phone and address in the
 * anyan_store_item layout. data grows by appending through updateAdapter and shrinks through
 * removeObj or cleanData, and none of these notifies observers. Tapping a row's notice image opens
 * AnyanSubmitNoticeActivity and passes that row's store info as the "currentuserobj" extra.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AnyanStoreInfo;
import com.dramerio.view.activity.AnyanSubmitNoticeActivity;

import java.util.ArrayList;
import java.util.List;

public class AnyanStoreListAdapter extends BaseAdapter {
    public List<AnyanStoreInfo> data;
    private Context mContext;

    public AnyanStoreListAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<>();
    }

    public void cleanData() {
        if (data != null) {
            data.clear();
        }
    }

    /**
     * Removes the first element equal to the argument; a null argument is ignored.
     */
    public void removeObj(AnyanStoreInfo anyanStoreInfo) {
        if (anyanStoreInfo != null) {
            data.remove(anyanStoreInfo);
        }
    }

    /**
     * Appends to the current rows; to replace a page rather than extend it, call cleanData first.
     * Null or empty input is ignored.
     */
    public void updateAdapter(List<AnyanStoreInfo> list) {
        if (list == null || list.size() == 0)
            return;

        data.addAll(list);
    }

    public int getCount() {
        int len = 0;
        if (data != null) {
            len = data.size();
        }

        return len;
    }

    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The row is inflated once, and its four views are cached in a ViewHolder stored as the
        // view's tag so recycled rows reuse them.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.anyan_store_item, null);
            holder = new ViewHolder();
            holder.tvStoreAnyan = (TextView) convertView.findViewById(R.id.tvStoreAnyan);
            holder.tvAddressAnyan = (TextView) convertView.findViewById(R.id.tvAddressAnyan);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            holder.imgNotice = (ImageView) convertView.findViewById(R.id.imgNotice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below captures this row's store; each bind installs a fresh
        // listener, so a recycled image never opens the previous store.
        final AnyanStoreInfo anyanStoreInfo = data.get(position);

        if (anyanStoreInfo != null) {
            holder.tvStoreAnyan.setText(anyanStoreInfo.store);
            holder.tvPhone.setText(anyanStoreInfo.store_phone);
            holder.tvAddressAnyan.setText(anyanStoreInfo.addr);

            holder.imgNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when the adapter was built without a context.
                    if (mContext == null)
                        return;

                    Intent intent = new Intent(mContext, AnyanSubmitNoticeActivity.class);
                    // The store object itself goes into the intent, so AnyanStoreInfo must be
                    // Serializable or Parcelable for this putExtra overload to compile.
                    intent.putExtra("currentuserobj", anyanStoreInfo);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imgNotice;
        private TextView tvStoreAnyan;
        private TextView tvAddressAnyan;
        private TextView tvPhone;
    }
}
