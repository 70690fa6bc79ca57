/*
 * Fills cashier trade rows with trade number, member code, store name, time, a thumbnail and a
 * type icon. The list arrives only through updateAdapter, which replaces it and triggers a redraw.
 * mList is null until then, so getCount must not be reached before the first updateAdapter call.
 * getView reuses row views through the ViewHolder kept in each view's tag.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.CashierEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.storemanager.R;

import java.util.List;

public class CashierAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference as given to updateAdapter; null before the first update.
     */
    private List<CashierEntity.CashierItem> mList;

    public CashierAdapter(Context context) {
        mContext = context;
    }

    public void updateAdapter(List<CashierEntity.CashierItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_cashier_item_layout, null);
            holder.icon_thumbnail = (ImageView) convertView.findViewById(R.id.icon_thumbnail);
            holder.type_iv = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.trade_ai_iv = (ImageView) convertView.findViewById(R.id.trade_ai_iv);
            holder.trade = (TextView) convertView.findViewById(R.id.trade_tv);
            holder.vip = (TextView) convertView.findViewById(R.id.vip_tv);
            holder.store = (TextView) convertView.findViewById(R.id.store_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.trade.setText(mList.get(position).trade_no);
        // An empty or null vip_code shows a fallback string resource instead of a blank field.
        if (!TextUtils.isEmpty(mList.get(position).vip_code)) {
            holder.vip.setText(mList.get(position).vip_code);
        } else {
            holder.vip.setText(R.string.storemanager_str_30);
        }
        holder.store.setText(mList.get(position).store_name);
        holder.time.setText(mList.get(position).trade_time);
        // Only type "6" rows show the ai marker; GONE also removes its space from the layout.
        if ("6".equals(mList.get(position).type)) {
            holder.trade_ai_iv.setVisibility(View.VISIBLE);
        } else {
            holder.trade_ai_iv.setVisibility(View.GONE);
        }
        // The thumbnail is requested only when img_url is non-null, passing icon_default_thumbnail
        // for both drawable arguments.
        if (mList.get(position).img_url != null) {
            ImageLoaderUtils.loadImageViewLoading(mContext, mList.get(position).img_url, holder.icon_thumbnail, R.drawable.icon_default_thumbnail, R.drawable.icon_default_thumbnail);
        }

        // Codes "1" to "7" each have their own drawable. resId stays 0 for "0" and unknown codes,
        // and setImageResource(0) then leaves the type icon empty, clearing any icon left on a
        // recycled row.
        int resId = 0;
        switch (mList.get(position).type) {
            case "1":
                resId = R.drawable.icon_cashier_huiyuan;
                break;
            case "2":
                resId = R.drawable.icon_cashier_dadan;
                break;
            case "3":
                resId = R.drawable.icon_cashier_liandai;
                break;
            case "4":
                resId = R.drawable.icon_cashier_zhekou;
                break;
            case "5":
                resId = R.drawable.icon_cashier_tuidan;
                break;
            case "6":
                resId = R.drawable.icon_cashier_jiaoyi;
                break;
            case "7":
                resId = R.drawable.icon_cashier_ydzf;
                break;
            case "0":
            default:
                break;
        }
        holder.type_iv.setImageResource(resId);
        return convertView;
    }

    private class ViewHolder {
        ImageView icon_thumbnail, type_iv, trade_ai_iv;
        TextView trade, vip, store, time;
    }
}
