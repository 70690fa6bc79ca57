/*
 * Shows a paged list of members, each row with a head image, a display name and tag names resolved
 * against the tag list from updateTags. updateAdapter either starts a new list or appends a page,
 * delObject removes one member, and each of these redraws the list. updateTags does not redraw, so
 * tags set after the member data appear only at the next redraw.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.VipUtils;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends BaseAdapter {

    private List<WechatVipTag> mListVipTags = new ArrayList<>();
    public List<WechatVipV2> mList;
    private Context mContext;

    public VipListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void updateTags(List<WechatVipTag> listTags) {
        mListVipTags.clear();
        mListVipTags.addAll(listTags);
    }

    /**
     * isFirst true replaces the contents; false appends, as when a next page arrives. Example: 20
     * rows plus a page of 20 with isFirst false gives 40.
     */
    public void updateAdapter(List<WechatVipV2> list, boolean isFirst) {
        L.d("devlog", "更新列表，是否首次：" + isFirst);
        if (isFirst) {
            mList.clear();
        }
        // When list is null nothing is appended.
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that equals obj; if there is none nothing changes, but the list is
     * still redrawn.
     */
    public void delObject(WechatVipV2 obj) {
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
            convertView = View.inflate(mContext, R.layout.layout_itemview_vip, null);
            holder.cacheImageView = (CacheImageView) convertView.findViewById(R.id.civ_itemview_detail_vip_picture);
            holder.txtName = (TextView) convertView.findViewById(R.id.tv_itemview_detail_vip_name);
            holder.txtTag = (TextView) convertView.findViewById(R.id.tv_itemview_detail_vip_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WechatVipV2 obj = mList.get(i);
        holder.cacheImageView.setImageUrl(obj.wx_head_img_url);
        // An empty remark shows the nickname alone. Otherwise remark Ann and nickname ann88 show
        // as Ann（ann88）, with full-width brackets.
        if (obj.remark_name.isEmpty())
            holder.txtName.setText(obj.wx_nickname);
        else
            holder.txtName.setText(obj.remark_name + "（" + obj.wx_nickname + "）");

        holder.txtTag.setText(VipUtils.parseTagNames(obj, mListVipTags));

        return convertView;
    }

    private class ViewHolder {
        CacheImageView cacheImageView;
        TextView txtName;
        TextView txtTag;
    }

    //将标签ID列表转换为逗号分隔的标签名
    private String parseTag(List<String> strTag) {
        String tag = "";
        for (String strID : strTag) {
            for (WechatVipTag obj : mListVipTags) {
                // The break takes the first tag with a matching id.
                if (strID.equals(obj.tag_id)) {
                    tag += "," + obj.tag_name;
                    break;
                }
            }
        }
        // Each name was prefixed with a comma, so ids 3 and 7 mapped to VIP and New build
        // ,VIP,New, which becomes VIP,New. Ids with no tag add nothing, and no ids give an empty
        // string.
        return tag.replaceFirst(",", "");
    }

}
