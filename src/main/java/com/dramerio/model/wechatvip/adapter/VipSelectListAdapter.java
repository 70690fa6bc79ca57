/*
 * Shows a paged list of members with a checkbox each and keeps a selection of up to MAX_SELECT
 * members, keyed by wx_user_id. updateAdapter with isFirst clears both the list and the selection,
 * while appending a page keeps existing checks. Clicking the checkbox or the row layout toggles
 * that member, and once the cap is reached new additions are refused with a toast. getChoose hands
 * the selection map itself to the caller.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.VipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipSelectListAdapter extends BaseAdapter {

    private Context mContext;
    private List<WechatVipTag> mListVipTags = new ArrayList<>();
    public List<WechatVipV2> mList;
    /**
     * Keyed by wx_user_id, so a member repeated across pages shows as checked in every row and
     * counts once toward the cap.
     */
    private Map<String, WechatVipV2> mChoose;//当前选择会员
    /**
     * Applies only when adding; removing a member is always allowed.
     */
    private final int MAX_SELECT = 50;// 最多可选人数

    public VipSelectListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mChoose = new HashMap<>();
    }

    public void updateTags(List<WechatVipTag> listTags) {
        mListVipTags.clear();
        mListVipTags.addAll(listTags);
    }

    /**
     * isFirst true starts over, dropping rows and checks. False appends a page and keeps every
     * check, including checks on members not on screen.
     */
    public void updateAdapter(List<WechatVipV2> list, boolean isFirst) {
        L.d("devlog", "更新列表，是否首次：" + isFirst);
        if (isFirst) {
            mChoose.clear();
            mList.clear();
        }
        if (list != null) mList.addAll(list);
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
            convertView = View.inflate(mContext, R.layout.layout_itemview_vipselect, null);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.civ_itemview_detail_vipselect_rl);
            holder.check = (CheckBox) convertView.findViewById(R.id.civ_itemview_detail_vipselect_cbx);
            holder.cacheImageView = (CacheImageView) convertView.findViewById(R.id.civ_itemview_detail_vipselect_picture);
            holder.txtName = (TextView) convertView.findViewById(R.id.tv_itemview_detail_vipselect_name);
            holder.txtTag = (TextView) convertView.findViewById(R.id.tv_itemview_detail_vipselect_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WechatVipV2 obj = mList.get(i);
        holder.cacheImageView.setImageUrl(obj.wx_head_img_url);
        if (obj.remark_name.isEmpty())
            holder.txtName.setText(obj.wx_nickname);
        else
            holder.txtName.setText(obj.remark_name + "（" + obj.wx_nickname + "）");
        holder.txtTag.setText(VipUtils.parseTagNames(obj, mListVipTags));
        WechatVipV2 item = mChoose.get(obj.wx_user_id);
        // Set on every bind so a recycled row never keeps the previous member's state.
        holder.check.setChecked(item != null);
        // Fresh listeners on each bind tie the recycled checkbox and layout to the member now
        // shown.
        holder.check.setOnClickListener(new CheckOnClick(obj));
        holder.mLayout.setOnClickListener(new CheckOnClick(obj));
        return convertView;
    }

    private class ViewHolder {
        CacheImageView cacheImageView;
        TextView txtName;
        TextView txtTag;
        RelativeLayout mLayout;
        CheckBox check;
    }

    //将标签ID列表转换为逗号分隔的标签名
    private String parseTag(List<String> strTag) {
        String tag = "";
        for (String strID : strTag) {
            for (WechatVipTag obj : mListVipTags) {
                if (strID.equals(obj.tag_id)) {
                    tag += "," + obj.tag_name;
                    break;
                }
            }
        }
        // Every name was prefixed with a comma, so dropping the first one turns ,VIP,New into
        // VIP,New. Ids with no matching tag add nothing.
        return tag.replaceFirst(",", "");
    }

    /**
     * Returns the field itself, not a copy. Changes the caller makes alter which rows show as
     * checked and what counts toward the cap, and later clicks change the map the caller holds.
     */
    public Map<String, WechatVipV2> getChoose() {
        return mChoose;
    }

    private class CheckOnClick implements View.OnClickListener {

        private WechatVipV2 mVip;

        public CheckOnClick(WechatVipV2 obj) {
            mVip = obj;
        }

        @Override
        public void onClick(View v) {
            WechatVipV2 item = mChoose.get(mVip.wx_user_id);
            if (item == null) {
                // Example: with 50 checked, tapping an unchecked member shows the toast and leaves
                // 50; tapping a checked one drops the count to 49.
                if (mChoose.size() >= MAX_SELECT) {
                    Toast.makeText(mContext, R.string.select_store_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                mChoose.put(mVip.wx_user_id, mVip);
            } else {
                mChoose.remove(mVip.wx_user_id);
            }
            notifyDataSetChanged();
        }
    }

}
