/*
 * Lists the stores the user has permission for, one selectable row each. Stores named in the
 * launching Activity's "store_plan_ids" extra are left out, and so are any stores the caller asks
 * to hide. The constructor reads the extra and requests the permitted store list.
 * onDeliveryStoreList rebuilds mList from the result, applies the exclusions, then reapplies the
 * hidden stores kept by removeChoose. The selection is kept in mChoose, keyed by store ID, and
 * returned by getChoose.
 */
package com.dramerio.model.storelive.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.utils.StoreLiveMgrUtils;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>> {
    private final int MAX_SELECT_STORE = 50;
    private Context mContext;
    private List<IStoreList> mList;
    private Map<String, IStoreList> mChoose;

    private String mStoreCreates;
    private List<IStoreList> mHideStore;

    public CreateStoreAdapter( Context context ) {
        this.mContext = context;
        this.mList = new ArrayList<IStoreList>();
        mChoose = new HashMap<String, IStoreList>();
        mHideStore = new ArrayList<IStoreList>();

        // The context must be an Activity, because its launch intent is read here. The extra is
        // read before the request starts, so the exclusion list is already set when the delivery
        // arrives.
        mStoreCreates = ( (Activity)( mContext ) ).getIntent().getStringExtra( "store_plan_ids" );
        StoreLiveMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission( null, this );
    }

    public void updateAdapter( Map<String, IStoreList> mChoose ) {
        this.mChoose.clear();
        // A null argument leaves the selection empty, because after clear putAll only copies the
        // empty map into itself.
        this.mChoose.putAll( mChoose == null ? this.mChoose : mChoose );
        notifyDataSetChanged();
    }

    public void removeChoose( List<IStoreList> lists ) {
        this.mHideStore.clear();
        // A null list clears the hidden set. The hidden set is kept so that each later delivery
        // removes those stores again. Hiding only removes rows, so a store hidden earlier
        // reappears only after the next delivery rebuilds mList.
        this.mHideStore.addAll( lists == null ? this.mHideStore : lists );
        removeHide();
        notifyDataSetChanged();
    }

    private void removeHide() {
        L.d( "storelive", "隐藏前：" + mList.size() );
        if ( mHideStore != null ) {
            for ( int h = 0; h < mHideStore.size(); h++ ) {
                // The break right after remove stops the for-each before its iterator is used
                // again, which avoids ConcurrentModificationException. Each hidden entry removes
                // only the first store with the same ID.
                for ( IStoreList list : mList ) {
                    if ( list.getStoreId().equals( mHideStore.get( h ).getStoreId() ) ) {
                        mList.remove( list );
                        break;
                    }
                }
            }
        }
        L.d( "storelive", "隐藏后：" + mList.size() );
    }

    @Override
    public void onDeliveryStoreList( List<IStoreList> result ) {
        // The list is cleared first so that each delivery replaces it. A null or empty result
        // leaves an empty list on screen.
        mList.clear();
        if ( result == null || result.size() == 0 ) {
            notifyDataSetChanged();
            return;
        }
        L.d( "storelive", "已选择门店信息 store list size :" + result.size() );
        // For example, with the extra "5,7", stores "5" and "7" are left out while store "57" is
        // kept.
        if ( mStoreCreates == null || mStoreCreates.length() == 0 ) {
            mList.addAll( result );
        } else {
            for ( IStoreList info : result ) {
                // A whole-ID match against the comma-separated list, so only exactly listed
                // stores are excluded.
                if ( !Arrays.asList( mStoreCreates.split( "," ) ).contains( info.getStoreId() ) ) {
                    mList.add( info );
                }
            }
        }

        removeHide();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem( int position ) {
        return mList.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        if ( convertView == null ) {
            holder = new ViewHolder();
            convertView = View.inflate( mContext, R.layout.layout_itemview_createstore_view, null );
            holder.name = (TextView) convertView.findViewById( R.id.createStoreName );
            holder.check = (CheckBox) convertView.findViewById( R.id.createCheck );
            holder.mLayout = (RelativeLayout) convertView.findViewById( R.id.rl_click );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IStoreList info = mList.get( position );
        holder.name.setText( info.getStoreName() );
        // A row is checked exactly when its store ID is a key in mChoose. The redraw after a click
        // resets any toggle the CheckBox made on its own.
        holder.check.setChecked( mChoose.get( info.getStoreId() ) == null ? false : true );
        holder.check.setOnClickListener( new CheckOnClick( info ) );
        holder.mLayout.setOnClickListener( new CheckOnClick( info ) );
        return convertView;
    }

    public Map<String, IStoreList> getChoose() {
        return mChoose;
    }

    private class CheckOnClick implements View.OnClickListener {
        private IStoreList mIStoreList;

        public CheckOnClick( IStoreList info ) {
            mIStoreList = info;
        }

        @Override
        public void onClick( View v ) {
            // single selection: previous choice is dropped first
            mChoose.clear();
            // The map was just cleared, so this lookup finds nothing. The clicked store becomes
            // the only entry in mChoose.
            IStoreList info = mChoose.get( mIStoreList.getStoreId() );
            if ( info == null ) {
                if ( mChoose.size() > MAX_SELECT_STORE) {
                    Toast.makeText( mContext, R.string.select_store_tip, Toast.LENGTH_SHORT ).show();
                    return;
                }
                mChoose.put( mIStoreList.getStoreId(), mIStoreList );
            } else
                mChoose.remove( mIStoreList.getStoreId() );
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

}
