/*
 * Lists abnormal orders, one row per order, showing its trade number and a slash-separated summary
 * of its abnormality types. getAbnormalStr builds the summary: it sorts the order's sub-trades by
 * type, moves the type "6" entry to the end in short lists, maps each type to a label through
 * getAbnormalItemStr and drops the final slash. The sorting happens in place on the item's own
 * sub_trade list every time a row is bound.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.storemanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AbnormalSortAdapter extends BaseAdapter {
    private ArrayList<AbnormalEntity.AbnormalItem> mDataList;
    private Context mContext;

    /**
     * The list is kept as given; a null list is allowed and makes getCount return 0, so the
     * adapter shows no rows.
     */
    public AbnormalSortAdapter(Context context, ArrayList<AbnormalEntity.AbnormalItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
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
            convertView = View.inflate(mContext, R.layout.adapter_abnormal_order_sort_item, null);
            holder.orderNo = convertView.findViewById(R.id.order_no_tv);
            holder.abnormalStatus = convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderNo.setText(mDataList.get(position).trade_no);
        // Building the summary reorders this item's sub_trade list in place on every bind.
        holder.abnormalStatus.setText(getAbnormalStr(mDataList.get(position).sub_trade));
        return convertView;
    }

    String getAbnormalStr(List<AbnormalEntity.TradeInfo> sortList) {
        String result = "";
        if (null != sortList && !sortList.isEmpty()) {
            // Ascending lexicographic order on the type strings, so "10" sorts before "2".
            Collections.sort(sortList, new Comparator<AbnormalEntity.TradeInfo>() {
                @Override
                public int compare(AbnormalEntity.TradeInfo arg0, AbnormalEntity.TradeInfo arg1) {
                    return arg0.type.compareTo(arg1.type);
                }
            });
            // Move the AI entry (type 6) to the end
            int index = -1;
            for (int i = 0; i < sortList.size(); i++) {
                if ("6".equals(sortList.get(i).type)) {
                    index = i;
                    break;
                }
            }
            // The swap happens only when type "6" was found after index 0 and the list has fewer
            // than 9 entries. It exchanges the entry with the last one: types 1, 2, 6, 7 become 1,
            // 2, 7, 6.
            if (index > 0 && sortList.size() < 9) {
                Collections.swap(sortList, index, sortList.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            int abNormalType;
            for (AbnormalEntity.TradeInfo info : sortList) {
                // Each type must parse as a decimal integer, otherwise Integer.parseInt throws
                // NumberFormatException and the row is not built.
                abNormalType = Integer.parseInt(info.type);
                String title = "";
                if (!TextUtils.isEmpty(info.title)) {
                    // Keeps only the text before the first full-width colon, so "Late：10 min"
                    // gives "Late"; a title with no colon is kept whole.
                    title = info.title.split("：")[0];
                }
                builder.append(getAbnormalItemStr(abNormalType, title));
            }
            result = builder.toString();
            // Every non-empty piece ends in "/", so the joined text always ends with one slash,
            // which is removed here: "A/AI/" becomes "A/AI". An order with no sub-trades gets an
            // empty summary.
            if (result.length() > 1 && result.charAt(result.length() - 1) == '/') {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * Types 1 to 7 map to fixed labels (string resources, or the literal "AI" for 6), each
     * followed by "/". Any other type falls back to the trimmed title, and an empty title adds
     * nothing, so unknown types without a title leave no extra slash.
     */
    String getAbnormalItemStr(int abNormalType, String title) {
        String result = "";
        switch (abNormalType) {
            case 1:
                result = mContext.getString(R.string.storemanager_str_23) + "/";
                break;
            case 2:
                result = mContext.getString(R.string.storemanager_str_24) + "/";
                break;
            case 3:
                result = mContext.getString(R.string.storemanager_str_25) + "/";
                break;
            case 4:
                result = mContext.getString(R.string.storemanager_str_26) + "/";
                break;
            case 5:
                result = mContext.getString(R.string.storemanager_str_27) + "/";
                break;
            case 6:
                result = "AI" + "/";
                break;
            case 7:
                result = mContext.getString(R.string.storemanager_str_28) + "/";
                break;
            default:
                result = TextUtils.isEmpty(title) ? "" : (title + "/");
                break;
        }
        return result;
    }


    private class ViewHolder {
        private TextView orderNo;
        private TextView abnormalStatus;
    }
}
