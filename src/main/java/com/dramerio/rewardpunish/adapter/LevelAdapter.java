/*
 * Lists reward levels, each row showing a title and a signed amount, plus a menu icon when the
 * constructor flag asks for it. A click on a row reports its position to the ManagerClickListener.
 * A touch-up on the menu icon reports the position together with the view and MotionEvent. The
 * list passed to the constructor is used directly and changed in place: updateAdapter appends,
 * replaceAdapter clears and then appends, and clearData empties it.
 */
package com.dramerio.rewardpunish.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.rewardpunish.R;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RewardLevelEntity.ItemBean> mList;
    private ManagerClickListener mManagerClickListener;
    private boolean isShowMenu;

    /**
     * isShowMenu is fixed for the adapter's life; no method changes it. A null list makes getCount
     * and the update methods throw.
     */
    public LevelAdapter(Context context, boolean isShowMenu, ArrayList<RewardLevelEntity.ItemBean> list) {
        mContext = context;
        mList = list;
        this.isShowMenu = isShowMenu;
    }

    /**
     * Appends to the shown rows, for example for paging. A null argument throws.
     */
    public void updateAdapter(List<RewardLevelEntity.ItemBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so any other holder of that list sees the new
     * contents too.
     */
    public void replaceAdapter(List<RewardLevelEntity.ItemBean> list) {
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

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RewardLevelEntity.ItemBean getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.item_level, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.img_menu = (ImageView) convertView.findViewById(R.id.img_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RewardLevelEntity.ItemBean entity = mList.get(position);
        // An amount without a sign gets a "+" prefix, for example "20" becomes "+20", written back
        // into the entity. A null amount throws.
        if(!entity.amount.contains("-") && !entity.amount.contains("+")){
            entity.amount = "+" + entity.amount;
        }
        holder.tv_score.setText(entity.amount);
        holder.tv_name.setText(entity.title);

        // Visibility is set on every bind, so a recycled row cannot carry over a stale menu state.
        if (isShowMenu) {
            holder.img_menu.setVisibility(View.VISIBLE);
        } else {
            holder.img_menu.setVisibility(View.GONE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mManagerClickListener) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });
        // Only ACTION_UP is forwarded and consumed; all other actions return false. The callback
        // also receives the touched view and event.
        holder.img_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (null != mManagerClickListener) {
                        mManagerClickListener.menuClick(position,v,event);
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
        void menuClick(int position, View v, MotionEvent event);
    }

    private class ViewHolder {
        RelativeLayout layout;
        TextView tv_name;
        TextView tv_score;
        ImageView img_menu;
    }
}
