/*
 * Shows a paged list of member records, each row with a head image, nickname, remark and creation
 * time. updateAdapter replaces the list or appends a page depending on isFirst, delObject removes
 * one record, and each of these redraws the list.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipInfo;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.wechatvip.R;

import java.util.ArrayList;
import java.util.List;

public class VipTrafficListAdapter extends BaseAdapter {

    private List<WechatVipTag> mListVipTags = new ArrayList<>();
    public List<WechatVipInfo> mList;
    private Context mContext;

    public VipTrafficListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the stored tags. The argument must not be null, since ArrayList.addAll rejects a
     * null collection.
     */
    public void updateTags(List<WechatVipTag> listTags) {
        mListVipTags.clear();
        mListVipTags.addAll(listTags);
    }

    /**
     * isFirst true clears before adding; false appends. A null list adds nothing, so with isFirst
     * true it leaves the list empty.
     */
    public void updateAdapter(List<WechatVipInfo> list, boolean isFirst) {
        L.d("devlog", "更新列表，是否首次：" + isFirst);
        if (isFirst) {
            mList.clear();
        }
        mList.addAll(list == null ? new ArrayList<WechatVipInfo>() : list);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to obj; if there is none the list is unchanged but still
     * redrawn.
     */
    public void delObject(WechatVipInfo obj) {
        mList.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_vipbrowse, null);
            holder.cacheImageView = (CacheImageView) convertView.findViewById(R.id.civ_itemview_browse_vip_picture);
            holder.txtName = (TextView) convertView.findViewById(R.id.tv_itemview_browse_vip_name);
            holder.txtTag = (TextView) convertView.findViewById(R.id.tv_itemview_browse_vip_tag);
            holder.txtTime = (TextView) convertView.findViewById(R.id.tv_itemview_browse_vip_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.cacheImageView.setImageUrl(mList.get(i).wx_head_img_url);
        holder.txtName.setText(mList.get(i).wx_nickname);
        // The remark goes into the view held as txtTag, so an empty remark leaves that line blank.
        holder.txtTag.setText(mList.get(i).remark_name);
        // create_time is shown as given, with no formatting here.
        holder.txtTime.setText(mList.get(i).create_time);
        return convertView;
    }

    private class ViewHolder {
        CacheImageView cacheImageView;
        TextView txtName;
        TextView txtTag;
        TextView txtTime;
    }

}
