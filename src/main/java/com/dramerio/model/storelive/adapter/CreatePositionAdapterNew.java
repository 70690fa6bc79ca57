/*
 * Shows stores as an expandable list of their device channels, from which the user picks one
 * channel. The constructor asks the store factory for the properties of the given store IDs. The
 * delivery callback then fetches the channels for the same IDs, drops properties whose device has
 * a channel with the device flag set, fills the list and asks the listener to expand the group.
 * The selection lives in two maps keyed by device ID plus channel ID: mChoose holds the chosen
 * property and mStore holds its store ID. updateAdapter seeds both maps, a row click replaces
 * them, and getChoose and getStoreId return the maps the adapter itself uses.
 */
package com.dramerio.model.storelive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.utils.StoreLiveMgrUtils;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePositionAdapterNew extends BaseExpandableListAdapter implements IStoreCallback<List<IStoreList>> {
    private Context                         mContext;
    private List<IStoreList>                mList;
    /**
     * Keyed by device ID joined to channel ID; for example device "D1" with channel "2" gives key
     * "D12". mStore uses the same key to remember which store the chosen property came from.
     */
    private Map<String, IStoreProperty>     mChoose;
    private String                          mStoreIDS;
    private StoreListener                   mSListener;
    private Map<String, String>             mStore;

    public CreatePositionAdapterNew( Context context, String mStoreIDS ) {
        this.mContext = context;
        this.mStoreIDS = mStoreIDS;
        mChoose = new HashMap<String, IStoreProperty>();
        mStore = new HashMap<String, String>();
        mList = new ArrayList<IStoreList>();
        // The request starts as soon as the adapter is built. setStoreListener has to be called
        // before onStoreChannelSuccess runs, because that callback calls the listener without a
        // null check.
        StoreLiveMgrUtils.getInstance().getStoreFactory().deliveryStoreProperty( mStoreIDS, this );
    }

    /**
     * StoreProperty : key====DeviceID+ChannelID
     * 
     * @param mChoose
     */
    public void updateAdapter( Map<String, IStoreProperty> mChoose, Map<String, String> mStore ) {
        // Clearing first means a null argument leaves the selection empty, since putAll then
        // copies the already cleared map into itself. The caller's entries are copied, so later
        // changes to the caller's map do not reach the adapter.
        this.mChoose.clear();
        this.mChoose.putAll( mChoose == null ? this.mChoose : mChoose );

        this.mStore.clear();
        this.mStore.putAll( mStore == null ? this.mStore : mStore );
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount( int groupPosition ) {
        // Each store is a group, and its property list supplies the child rows.
        return mList.get( groupPosition ).getPropertyList().size();
    }

    @Override
    public Object getGroup( int groupPosition ) {
        return mList.get( groupPosition );
    }

    @Override
    public Object getChild( int groupPosition, int childPosition ) {
        return mList.get( groupPosition ).getPropertyList().get( childPosition );
    }

    @Override
    public long getGroupId( int groupPosition ) {
        return groupPosition;
    }

    @Override
    public long getChildId( int groupPosition, int childPosition ) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
        GroupViewHolder holder;
        if ( convertView == null ) {
            convertView = View.inflate( mContext, R.layout.layout_itemview_createpositiongroup_view, null );
            holder = new GroupViewHolder();
            holder.store = (TextView) convertView.findViewById( R.id.groupstore );
            convertView.setTag( holder );
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.store.setText( mList.get( groupPosition ).getStoreName() );
        return convertView;
    }

    @Override
    public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {
        PositionViewHolder holder;
        if ( convertView == null ) {
            holder = new PositionViewHolder();
            convertView = View.inflate( mContext, R.layout.layout_itemview_createposition_view, null );
            holder.name = (TextView) convertView.findViewById( R.id.createPositionName );
            holder.check = (CheckBox) convertView.findViewById( R.id.createCheck );
            holder.mLayout = (RelativeLayout) convertView.findViewById( R.id.rl_click );
            convertView.setTag( holder );
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        IStoreProperty info = mList.get( groupPosition ).getPropertyList().get( childPosition );
        String key = info.getDeviceID() + info.getChannelID();
        holder.name.setText( info.getAlias() );
        // The checked state comes only from mChoose, so the redraw after a click overrides any
        // toggle the CheckBox applied on its own.
        holder.check.setChecked( mChoose.get( key ) == null ? false : true );
        // Rows are recycled, so new listeners are bound on every call. Each listener captures the
        // property and store ID of the row now shown, and a tap on the CheckBox or on the row area
        // does the same thing.
        holder.check.setOnClickListener( new CheckOnClick( info, mList.get( groupPosition ).getStoreId() ) );
        holder.mLayout.setOnClickListener( new CheckOnClick( info, mList.get( groupPosition ).getStoreId() ) );
        return convertView;
    }

    @Override
    public boolean isChildSelectable( int groupPosition, int childPosition ) {
        return true;
    }

    @Override
    public void onDeliveryStoreList( final List<IStoreList> list ) {
        // A null list comes when the stores' channels could not be fetched: nothing to list.
        if ( list == null ) {
            return;
        }
        // Properties arrive first, and channels for the same store IDs are fetched afterwards so
        // that flagged devices can be removed before anything is shown. On failure nothing is
        // added, so the list keeps whatever it already held.
        CStoreManager.getInstance().requestStoreChannel( mStoreIDS, new IStoreChannelCallback<List<IStoreChannel>>() {

            @Override
            public void onStoreChannelSuccess( List<IStoreChannel> result ) {
                List<IStoreChannel> shareList = new ArrayList<>();
                for ( IStoreChannel channel : result ) {
                    if ( channel.isDeviceFlag() ) {
                        shareList.add( channel );
                    }
                }
                for ( IStoreChannel channel : shareList ) {
                    // Only the first store's property list is filtered. The break right after
                    // remove ends the for-each before its iterator advances again, which avoids
                    // ConcurrentModificationException. As a result, each flagged channel removes
                    // at most the first property with the same device ID.
                    for ( IStoreProperty property : list.get( 0 ).getPropertyList() ) {
                        if ( channel.getDeviceAutoId().equals( property.getDeviceID() ) ) {
                            list.get( 0 ).getPropertyList().remove( property );
                            L.d( "storelive", "移除共享设备：" + channel.getDeviceAutoId() );
                            break;
                        }
                    }
                }

                // The stores are appended rather than replacing the list, so each successful
                // delivery adds its stores to those already shown.
                mList.addAll( list );
                notifyDataSetChanged();
                mSListener.onStoreExpandGroup( true );
            }

            @Override
            public void onStoreChannelFailed( VolleyEntity ve ) {

            }
        } );

    }

    /**
     * return StoreProperty : key====DeviceID+ChannelID
     * 
     * @return
     */
    public Map<String, IStoreProperty> getChoose() {
        return mChoose;
    }

    public Map<String, String> getStoreId() {
        return mStore;
    }

    private class CheckOnClick implements View.OnClickListener {
        private IStoreProperty mIStoreProperty;
        private String         storeid = "";

        public CheckOnClick( IStoreProperty info, String id ) {
            mIStoreProperty = info;
            storeid = id;
        }

        @Override
        public void onClick( View v ) {
            // single selection: previous choice is dropped first
            mChoose.clear();
            mStore.clear();
            String key = mIStoreProperty.getDeviceID() + mIStoreProperty.getChannelID();
            // Both maps were just cleared, so this lookup finds nothing. The clicked property
            // becomes the only entry in both maps, under its device-plus-channel key.
            IStoreProperty info = mChoose.get( key );
            if ( info == null ) {
                mChoose.put( key, mIStoreProperty );
                mStore.put( key, storeid );
            } else {
                mChoose.remove( key );
                mStore.remove( key );
            }
            notifyDataSetChanged();
        }

    }

    public void setStoreListener( StoreListener listener ) {
        this.mSListener = listener;
    }

    public interface StoreListener {
        public void onStoreExpandGroup( boolean isExpand );
    }

    public class GroupViewHolder {

        TextView store;

    }

    public class PositionViewHolder {

        TextView    name;

        CheckBox    check;

        RelativeLayout mLayout;

    }

}
