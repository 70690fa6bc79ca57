/*
 * Shows reward or punishment history records: a signed amount coloured by its sign, the employee
 * name, the creation time and, in multi-select mode, a check image that mirrors each item's
 * selected flag. Row clicks and touch-ups on the menu icon are forwarded to the
 * ManagerClickListener by position. The adapter never changes selection itself; it only reads the
 * flag, so the caller must toggle it and refresh. The constructor's list is used directly:
 * updateAdapter appends, replaceAdapter clears and then appends, and clearData empties it.
 */
package com.dramerio.rewardpunish.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.rewardpunish.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<RewardHistoryListEntity.ItemsBean> mList = new ArrayList<>();
    private ManagerClickListener mManagerClickListener;
    private boolean mCanMoreSelect;

    public HistoryAdapter(Context context, List<RewardHistoryListEntity.ItemsBean> list) {
        mContext = context;
        // The caller's list is kept, not copied, so the update methods change it in place. Passing
        // null makes getCount throw.
        mList = list;
    }

    /**
     * Appends to the current rows, so loading another page adds to what is shown. A null argument
     * throws.
     */
    public void updateAdapter(List<RewardHistoryListEntity.ItemsBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceAdapter(List<RewardHistoryListEntity.ItemsBean> list) {
        if (mList != null) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag; the check images change on the next redraw, which the caller has to
     * trigger.
     */
    public void setCanMoreSelect(boolean canMoreSelect){
        this.mCanMoreSelect = canMoreSelect;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RewardHistoryListEntity.ItemsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_history, null);
            holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.id_check);
            holder.img_menu = (ImageView) convertView.findViewById(R.id.img_menu);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RewardHistoryListEntity.ItemsBean entity = mList.get(position);
        // An amount without a sign gets a "+" prefix, for example "5" becomes "+5". This is stored
        // back into the entity, so later binds leave it alone. A null amount throws here.
        if(!entity.amount.contains("-") && !entity.amount.contains("+")){
            entity.amount = "+" + entity.amount;
        }
        // The "+" test runs first. An amount containing "-" but no "+" gets the other colour.
        if(entity.amount.contains("+")){
            holder.tv_score.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
        }else if(entity.amount.contains("-")){
            holder.tv_score.setTextColor(mContext.getResources().getColor(R.color.textcolorFF3B30));
        }
        holder.tv_score.setText(entity.amount);
        holder.tv_name.setText(entity.employee_name);
        holder.tv_data.setText(entity.create_time);
        // The check image is shown only in multi-select mode, and its picture follows the entity's
        // selected flag.
        if(mCanMoreSelect){
            holder.iv_check.setVisibility(View.VISIBLE);
            if(entity.selected){
                holder.iv_check.setImageResource(R.mipmap.img_checked);
            }else{
                holder.iv_check.setImageResource(R.mipmap.img_normal);
            }
        }else{
            holder.iv_check.setVisibility(View.GONE);
        }

        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mManagerClickListener) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });
        // A touch listener is used instead of a click listener so the MotionEvent reaches the
        // callback. Only ACTION_UP is forwarded and consumed; every other action returns false and
        // goes on to normal handling.
        holder.img_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (null != mManagerClickListener) {
                        mManagerClickListener.buttonClick(position,v,event);
                    }
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    public void setManagerListener(ManagerClickListener listener) {
        this.mManagerClickListener = listener;
    }

    public interface ManagerClickListener {
        void itemClick(int position);
        void buttonClick(int position, View v, MotionEvent event);
    }

    private class ViewHolder {
        LinearLayout lay_item;
        ImageView iv_check;
        ImageView img_menu;
        TextView tv_score;
        TextView tv_name;
        TextView tv_data;
    }
}
