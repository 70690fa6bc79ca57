/*
 * Shows one row per store live plan, with the store name, device alias, opening time, a started or
 * stopped label and a share button. updateAdapter replaces all rows. Tapping share builds a share
 * link for that plan's id and opens SharePopupWindow with the store name and the path of the
 * channel's snapshot picture.
 */
package com.dramerio.model.storelive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.http.entity.StoreLiveListEntity;
import com.dramerio.model.storelive.popup.SharePopupWindow;
import com.dramerio.model.thridpart.utils.SnapUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreLiveListAdapter extends BaseAdapter {

    private List<StoreLiveListEntity.StoreLive> mList;

    /**
     * The token "plan_id_value" in this template is replaced with the plan's id when the user
     * shares.
     */
    private String ShareURL = "https://share.example/xd/wx.html?root=Live/11755/Discover&plan_id=plan_id_value&scene_from=2&from_share=1";

    private Context mContext;

    public StoreLiveListAdapter(Context context){
        this.mContext = context;
        mList = new ArrayList<>();
    }

    public void updateAdapter( List<StoreLiveListEntity.StoreLive> list ){
        mList.clear();
        // A null list empties the adapter, because after clear addAll copies the empty list into
        // itself.
        mList.addAll( list == null ? mList:list );
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get( position );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            view = View.inflate( mContext, R.layout.storelive_item,null);
            holder.store = (TextView) view.findViewById(R.id.storelive_store);
            holder.device = (TextView) view.findViewById(R.id.storelive_device);
            holder.time = (TextView) view.findViewById(R.id.storelive_time);
            holder.state = (TextView) view.findViewById(R.id.storelive_state);
            holder.share = (ImageView) view.findViewById(R.id.storelive_share);
            // The share button is made visible only when a row is inflated. Recycled rows keep the
            // visibility they already had.
            holder.share.setVisibility( View.VISIBLE );
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final StoreLiveListEntity.StoreLive info = mList.get( position );
        holder.store.setText( info.store_name );
        holder.device.setText( info.alias );
        holder.time.setText(info.open_time);
        // The started text appears only when both status and plan_status are 1. For example,
        // status 1 with plan_status 0 shows the stopped text.
        holder.state.setText(info.status == 1 && info.plan_status == 1?R.string.storelive_device_start : R.string.storelive_device_stop);
        // A new listener is bound each time because views are recycled. It captures this
        // position's item, so the share action always uses the plan currently shown.
        holder.share.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The snapshot path is built from the store ID, device auto ID and channel ID, and
                // it is handed to the popup together with the link.
                String path = SnapUtils.getSnapPicPath( info.store_id, info.device_auto_id, info.channel_id );
                SharePopupWindow wheel = new SharePopupWindow( mContext, ShareURL.replace( "plan_id_value", info.id ), info.store_name,path );
                wheel.addCallback( new SharePopupWindow.OnPopupWheelCallback() {
                    @Override
                    public void onPopupWheelResult( int index ) {

                    }
                } );
                wheel.showPopupWindow();
            }
        } );
        return view;
    }

    private class ViewHolder{

        TextView store,device,time,state;

        ImageView share;

    }




}
