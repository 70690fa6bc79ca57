/*
 * Lists the camera channels bound to one POS trade so the user can pick one, then plays the chosen
 * channel's recording from that trade's time. updateAdapter keeps the entity for its trade and
 * copies its channel list into the rows. It has to run before any play tap, because the tap reads
 * the trade time from the stored entity.
 */
package com.dramerio.model.posoverlay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.model.posoverlay.utils.SelectorTradeCameraEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.util.player.StorePlayerBuilder;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;

public class PosOverlaySelectorTradeCameraAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<IStoreChannel> mList;
    /**
     * Used only for mEntity.mTrade.trade_time at play time. It stays null until updateAdapter
     * runs.
     */
    private SelectorTradeCameraEntity mEntity;

    public PosOverlaySelectorTradeCameraAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public void updateAdapter(SelectorTradeCameraEntity entity) {
        mEntity = entity;
        mList.clear();
        // The rows are held in a separate list, so changes to the entity's list do not affect what
        // is shown until the next update.
        mList.addAll(entity.mChannelList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != mList ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != mList ? mList.get(position) : null;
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
            convertView = mInflater.inflate(R.layout.item_listview_select_trade_camera, null);

            holder.mTxtStore = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_select_trade_camera_store);
            holder.mTxtDevice = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_select_trade_camera_device);
            holder.mBtnPlay = (Button) convertView.findViewById(R.id.posoverlay_item_lv_select_trade_camera_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IStoreChannel channel = (IStoreChannel) getItem(position);
        holder.mTxtStore.setText(channel.getStoreName());
        holder.mTxtDevice.setText(channel.getAlias());
        // The listener is set on every bind, so a recycled row plays the channel now at its
        // position.
        holder.mBtnPlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses the same play type 5 and trade-time start as the single-camera case in the
                // order list. The cast requires the adapter to be built with an Activity context.
                new StorePlayerBuilder((Activity) mContext).putPlayType(5)
                        .putPlaybackTime(DateUtils.getInstance().convertoDate(mEntity.mTrade.trade_time))
                        .putPlayKey(channel).builder();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView mTxtStore, mTxtDevice;
        Button mBtnPlay;
    }
}
