/*
 * Fills a list of key-person arrival entries, each row showing the time, store, name, sex, an
 * arrival count and a rounded photo loaded with Glide. Each row view is inflated once and then
 * reused through a ViewHolder stored in the view tag. Tapping the photo opens CommPicActivity with
 * the image URL, and tapping the row opens MessageKeyPersonDetailActivity with the entry's
 * user_id. updateAdapter either replaces or appends to the entries held.
 */
package com.dramerio.model.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dramerio.library.model.message.R;
import com.dramerio.model.message.activity.MessageKeyPersonDetailActivity;
import com.dramerio.model.thridpart.activity.CommPicActivity;
import com.dramerio.model.thridpart.http.manager.customer.entity.KeyPersonEntity;
import com.dramerio.model.thridpart.view.GlideRoundTransform;

import java.util.ArrayList;

public class MessageKeyPersonAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created with the field and never reassigned; only updateAdapter changes its contents.
     */
    private ArrayList<KeyPersonEntity.KeyPerson> mList = new ArrayList<>();

    public MessageKeyPersonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_itemview_key_person, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tvRecord = (TextView) convertView.findViewById(R.id.tv_record);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            // The tag carries the holder, so later binds of a recycled view skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KeyPersonEntity.KeyPerson entity = mList.get(position);
        holder.tvTime.setText(entity.arrive_time);
        holder.tvStore.setText(entity.store_name);
        holder.tvName.setText(entity.realname);
        // A sex of 0 selects comm_select_sex2; any other value, such as 1 or 2, selects
        // comm_select_sex1.
        holder.tvSex.setText(entity.sex == 0 ? R.string.comm_select_sex2 : R.string.comm_select_sex1);
        holder.tvRecord.setText(String.format(context.getString(R.string.message_key_person_record_tip), entity.arrive_num));
        // Glide loads arrive_imgurl into the reused ImageView with the round transform; a new
        // into() on the same view replaces the request made for its previous row.
        Glide.with(this.context).load(entity.arrive_imgurl).transform(new BitmapTransformation[]{new GlideRoundTransform(this.context)}).into(holder.ivIcon);
        // Both listeners are set on every bind rather than only at inflation, so a recycled view
        // captures the current row's entity and opens that row's picture or detail, not a previous
        // one.
        holder.ivIcon.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommPicActivity.class);
            intent.putExtra("extra_pic_url", entity.arrive_imgurl);
            context.startActivity(intent);
        });
        holder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, MessageKeyPersonDetailActivity.class);
            intent.putExtra("user_id", entity.user_id);
            context.startActivity(intent);
        });
        return convertView;
    }

    /**
     * Same replace-or-append rule as the detail adapter: isClear true empties the list first, so 3
     * held plus 2 given leaves 2, otherwise 5; null input adds nothing.
     */
    public void updateAdapter(ArrayList<KeyPersonEntity.KeyPerson> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
    }

    private class ViewHolder {
        TextView tvTime;
        TextView tvStore;
        TextView tvName;
        TextView tvSex;
        TextView tvRecord;
        ImageView ivIcon;
        LinearLayout root;
    }
}
