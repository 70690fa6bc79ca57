/*
 * Builds the rows of a store-abnormality list: each row shows a 16:9 thumbnail, the store name,
 * the trade time, a status label and a nested list of sub-trade entries rendered by
 * AbnormalTradeInfoAdapter. The rows read from a list supplied through updateAdapter, which must
 * run before the adapter is attached because getCount reads mList directly. getView picks one of
 * three layouts: a nested list when some sub-trade is flagged unusual, an "all normal" panel when
 * none is, or a one-entry list built from the item's own fields when it has no sub-trades. Tapping
 * the thumbnail reports the row position through iCallback.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.NiceImageView;
import com.dramerio.storemanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AbnormalAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; getView sorts each item's sub_trade list in place, so the
     * caller's data is reordered as rows are drawn.
     */
    private List<AbnormalEntity.AbnormalItem> mList;
    /**
     * Optional; the click handler checks it for null, so rows stay clickable without a listener
     * and simply do nothing.
     */
    iCallback callback;

    public interface iCallback {
        void onItemClick(int position);
    }

    public void setCallback(iCallback callback) {
        this.callback = callback;
    }

    public AbnormalAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference and asks the attached list view to rebind every visible row.
     */
    public void updateAdapter(List<AbnormalEntity.AbnormalItem> list) {
        this.mList = list;
        this.notifyDataSetChanged();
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
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_abnormal_item_layout, null);
            holder.thumbnail_rl = convertView.findViewById(R.id.thumbnail_rl);
            holder.icon_thumbnail = convertView.findViewById(R.id.icon_thumbnail);
            holder.trade_info_clv = convertView.findViewById(R.id.trade_info_clv);
            holder.abnormal_type_iv = convertView.findViewById(R.id.abnormal_type_iv);
            holder.store = convertView.findViewById(R.id.store_name_tv);
            holder.time = convertView.findViewById(R.id.store_time_tv);
            holder.trade_info_status = convertView.findViewById(R.id.trade_info_status);
            holder.trade_info_status2 = convertView.findViewById(R.id.trade_info_status2);
            holder.trade_info_normal = convertView.findViewById(R.id.trade_info_normal);
            holder.ll_bottom1 = convertView.findViewById(R.id.ll_bottom1);
            holder.ll_bottom2 = convertView.findViewById(R.id.ll_bottom2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Thumbnail keeps a 16:9 ratio of the screen width
        LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) holder.thumbnail_rl.getLayoutParams();
        // Height comes from the screen width minus 20, scaled by 9/16 with integer division; for a
        // width of 1080 that gives 1060 * 9 / 16 = 596.
        ll_params.height = (ScreenUtils.getScreenWidth(mContext) - 20) * 9 / 16;
        holder.thumbnail_rl.setLayoutParams(ll_params);
        // A new listener is attached on every bind so that it captures the current position rather
        // than the one the recycled view was first built for.
        holder.icon_thumbnail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        });
        holder.store.setText(mList.get(position).store_name);
        holder.time.setText(mList.get(position).trade_time);
        // Reset first because a recycled row may still show the badge from its previous item; the
        // branches below turn it back on only for type "6".
        holder.abnormal_type_iv.setVisibility(View.GONE);
        if (null != mList.get(position).sub_trade && mList.get(position).sub_trade.size() > 0) {
            // checkIsAllOk returns false when at least one sub-trade has is_unusual "1", so this
            // branch shows the nested list of entries.
            if (!checkIsAllOk(position)) {
                holder.ll_bottom1.setVisibility(View.VISIBLE);
                holder.ll_bottom2.setVisibility(View.GONE);
                holder.trade_info_clv.setAdapter(new AbnormalTradeInfoAdapter(mContext, mList.get(position).sub_trade));
                if (mList.get(position).sub_trade.size() > 1) {
                    // Sorts by type in descending string order, which is lexicographic rather than
                    // numeric: types "2", "6", "10" end up as "6", "2", "10".
                    Collections.sort(mList.get(position).sub_trade, new Comparator<AbnormalEntity.TradeInfo>() {
                        @Override
                        public int compare(AbnormalEntity.TradeInfo arg0, AbnormalEntity.TradeInfo arg1) {
                            return arg0.type.compareTo(arg1.type) * -1;
                        }
                    });
                }
                // The badge is shown if any sub-trade has type "6"; one match is enough, so the
                // loop stops there.
                for (AbnormalEntity.TradeInfo itemInfo : mList.get(position).sub_trade) {
                    if ("6".equals(itemInfo.type)) {
                        holder.abnormal_type_iv.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                // Every sub-trade is normal, so the nested list is hidden and the second bottom
                // panel shows the normal-status drawable.
                holder.ll_bottom1.setVisibility(View.GONE);
                holder.ll_bottom2.setVisibility(View.VISIBLE);
                Drawable d = mContext.getResources().getDrawable(R.drawable.manager_str_all_status_normal);
                holder.trade_info_normal.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            }
        } else {
            // With no sub-trades, the item's own id, title, type and trade_id are copied into a
            // single TradeInfo and marked unusual, so the nested list still shows one entry.
            // TradeInfo is an inner class, so it needs an AbnormalEntity instance to be created.
            AbnormalEntity entity = new AbnormalEntity();
            AbnormalEntity.TradeInfo info = entity.new TradeInfo();
            info.id = mList.get(position).id;
            info.title = mList.get(position).title;
            info.type = mList.get(position).type;
            info.trade_id = mList.get(position).trade_id;
            info.is_unusual = "1";
            List<AbnormalEntity.TradeInfo> list = new ArrayList<>();
            list.add(info);
            holder.trade_info_clv.setAdapter(new AbnormalTradeInfoAdapter(mContext, list));
            if ("6".equals(mList.get(position).type)) {
                holder.abnormal_type_iv.setVisibility(View.VISIBLE);
            }
        }
        // Only statuses "1" and "2" set text and icons, and both labels always get the same text;
        // any other status leaves them as the recycled view had them.
        if ("1".equals(mList.get(position).status)) {
            holder.trade_info_status.setText(R.string.manager_str_all_status_will);
            Drawable d = mContext.getResources().getDrawable(R.drawable.manager_str_all_status_will);
            holder.trade_info_status.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            holder.trade_info_status2.setText(R.string.manager_str_all_status_will);
            Drawable d2 = mContext.getResources().getDrawable(R.drawable.manager_str_all_status_will);
            holder.trade_info_status2.setCompoundDrawablesWithIntrinsicBounds(d2, null, null, null);
        } else if ("2".equals(mList.get(position).status)) {
            holder.trade_info_status.setText(R.string.manager_str_all_status_done);
            Drawable d = mContext.getResources().getDrawable(R.drawable.manager_str_all_status_done);
            holder.trade_info_status.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            holder.trade_info_status2.setText(R.string.manager_str_all_status_done);
            Drawable d2 = mContext.getResources().getDrawable(R.drawable.manager_str_all_status_done);
            holder.trade_info_status2.setCompoundDrawablesWithIntrinsicBounds(d2, null, null, null);
        }

        // With a null URL no load is started and the thumbnail keeps whatever image the recycled
        // view held; the default 16:9 drawable is passed for both fallback arguments.
        if (null != mList.get(position).img_url) {
            ImageLoaderUtils.loadImageViewLoading(mContext, mList.get(position).img_url
                    , holder.icon_thumbnail
                    , R.drawable.icon_default_16x9_thumbnail, R.drawable.icon_default_16x9_thumbnail);
        }
        return convertView;
    }

    /**
     * Scans only the given item's sub_trade list and stops at the first entry with is_unusual "1";
     * an empty list would return true, but getView calls this only when the list is non-empty.
     */
    private boolean checkIsAllOk(int pos) {
        boolean allOk = true;
        for (AbnormalEntity.TradeInfo itemInfo : mList.get(pos).sub_trade) {
            if ("1".equals(itemInfo.is_unusual)) {
                allOk = false;
                break;
            }
        }
        return allOk;
    }

    private class ViewHolder {
        private RelativeLayout thumbnail_rl;
        private NiceImageView icon_thumbnail;
        private RelativeLayout ll_bottom1;
        private ComListView trade_info_clv;
        private ImageView abnormal_type_iv;
        private LinearLayout ll_bottom2;
        private TextView store, time, trade_info_status, trade_info_status2, trade_info_normal;
    }


}
