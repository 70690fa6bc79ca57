/*
 * Backs a ListView of WeChat members in which each row shows an avatar loaded from a URL, a
 * nickname and a browse count. updateAdapter either replaces or extends the single internal list,
 * depending on whether a first page is being loaded, and then asks the list to redraw. getView
 * recycles row views through a ViewHolder kept in each view's tag, so the three child lookups
 * happen once per inflated row.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVip;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.wechatvip.R;

import java.util.ArrayList;
import java.util.List;

public class WechatVipListAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor and never reassigned. Callers' lists are added element by
     * element, so later changes to a passed list do not show here.
     */
    private List<WechatVip> mList;
    private Context mContext;

    public WechatVipListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Supports paging: a first page clears the old rows before adding, and later pages append, so
     * 20 rows followed by a second page of 20 gives 40. A null list still triggers a redraw, which
     * empties the screen when it is a first page.
     */
    public void updateAdapter(List<WechatVip> list, boolean isFirstPage) {
        L.d("fanlin", "更新列表，是否首次：" + isFirstPage);
        if (isFirstPage) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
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
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are cached in a holder stored as the tag. Otherwise the holder is read back
        // from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_wechat_vip, null);
            holder.cacheImageView = ((CacheImageView) convertView.findViewById(R.id.civ_itemview_detail_picture_wechatvip));
            holder.txtName = ((TextView) convertView.findViewById(R.id.tv_itemview_detail_name_wechatvip));
            holder.txtCount = ((TextView) convertView.findViewById(R.id.tv_itemview_detail_history_wechatvip));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder and error images are set again on every bind, because a recycled row may
        // still carry the settings of the item it showed before.
        holder.cacheImageView.setImageUrl(mList.get(position).wx_head_img_url);
        holder.cacheImageView.setDefImageResId(R.drawable.image_default_picture_wechatvip_small);
        holder.cacheImageView.setErrorImageResId(R.drawable.image_default_picture_wechatvip_small);
        holder.txtName.setText(mList.get(position).wx_nickname);
        holder.txtCount.setText(mList.get(position).wx_user_browse_group_num);
        return convertView;
    }


    private class ViewHolder {
        CacheImageView cacheImageView;
        TextView txtName;
        TextView txtCount;
    }
}
