/*
 * Shows a list of push-rule entries, one row per PushMessageRuleEntity.ListBean. getView inflates
 * item_face_push_rule only when no recycled row is handed in, and caches that row's views in a
 * ViewHolder kept as the row's tag. It then fills each of the four text lines and the check image
 * from the bean at that position. The checkbox area and its image follow the bean's isShowCheck
 * and isSelect flags. Selection therefore changes by editing beans in the list that getAllList
 * returns and then redrawing the adapter.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.PushMessageRuleEntity;

import java.util.ArrayList;
import java.util.List;

public class FaceStorePushRuleListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this default, so the adapter works on the caller's own list and not
     * a copy. That list must not be null, because getCount calls size() on it.
     */
    private List<PushMessageRuleEntity.ListBean> mList = new ArrayList<PushMessageRuleEntity.ListBean>();

    public FaceStorePushRuleListAdapter(Context context ,
                                        List<PushMessageRuleEntity.ListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Returns the same list the rows are drawn from, so edits made through it appear once the
     * adapter is notified.
     */
    public List<PushMessageRuleEntity.ListBean> getAllList(){
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PushMessageRuleEntity.ListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups run once per row view; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_face_push_rule, null);
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_dgts = (TextView) convertView.findViewById(R.id.tv_dgts);
            holder.tv_fdgts = (TextView) convertView.findViewById(R.id.tv_fdgts);
            holder.tv_szr = (TextView) convertView.findViewById(R.id.tv_szr);
            holder.checkBox = (TextView) convertView.findViewById(R.id.checkBox);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            holder.lay_check = (LinearLayout) convertView.findViewById(R.id.lay_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PushMessageRuleEntity.ListBean bean = getItem(position);
        // Each field is set on every bind, because a recycled row still shows the values of the
        // bean it displayed before.
        holder.lay_check.setVisibility(bean.isShowCheck ? View.VISIBLE : View.GONE);
        if(bean.isSelect){
            holder.checkBox.setBackgroundResource(R.mipmap.img_checked);
        } else {
            holder.checkBox.setBackgroundResource(R.mipmap.img_normal);
        }
        holder.tv_store_name.setText(bean.store_name);
        String push_type = bean.push_type;
        // A push_type of "1" or "2" picks its own label for the repeatcustomerfaceshop343
        // template; null and any other value fall back to repeatcustomerfaceshop383.
        if ("1".equals(push_type)) {
            holder.tv_dgts.setText(mContext.getString(R.string.repeatcustomerfaceshop343
                    , mContext.getString(R.string.gkfx_ketj373)));
        } else if ("2".equals(push_type)) {
            holder.tv_dgts.setText(mContext.getString(R.string.repeatcustomerfaceshop343
                    , mContext.getString(R.string.gkfx_ketj374)));
        } else {
            holder.tv_dgts.setText(mContext.getString(R.string.repeatcustomerfaceshop343
                    , mContext.getString(R.string.repeatcustomerfaceshop383)));
        }
        String push_state = bean.push_state;
        // push_state is matched the same way, with "1" and "0" as the known values and
        // repeatcustomerfaceshop383 as the fallback.
        if ("1".equals(push_state)) {
            holder.tv_fdgts.setText(mContext.getString(R.string.repeatcustomerfaceshop344
                    , mContext.getString(R.string.gkfx_ketj375_1)));
        } else if ("0".equals(push_state)) {
            holder.tv_fdgts.setText(mContext.getString(R.string.repeatcustomerfaceshop344
                    , mContext.getString(R.string.gkfx_ketj375)));
        } else {
            holder.tv_fdgts.setText(mContext.getString(R.string.repeatcustomerfaceshop344
                    , mContext.getString(R.string.repeatcustomerfaceshop383)));
        }
        String last_update_user_name = bean.last_update_user_name;
        // A null or empty user name fills the repeatcustomerfaceshop345 template with the
        // repeatcustomerfaceshop383 text instead of an empty string.
        if(TextUtils.isEmpty(last_update_user_name)) {
            holder.tv_szr.setText(mContext.getString(R.string.repeatcustomerfaceshop345
                    , mContext.getString(R.string.repeatcustomerfaceshop383)));
        } else {
            holder.tv_szr.setText(mContext.getString(R.string.repeatcustomerfaceshop345, last_update_user_name));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_store_name;
        TextView tv_dgts;
        TextView tv_fdgts;
        TextView tv_szr;
        TextView checkBox;
        LinearLayout lay_out;
        LinearLayout lay_check;
    }
}
