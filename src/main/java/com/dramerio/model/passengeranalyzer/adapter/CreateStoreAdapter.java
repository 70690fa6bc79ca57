/*
 * Lists stores from the store factory for picking, leaving out any whose ids arrived in the
 * launching activity's "store_ids" extra. The constructor starts the fetch, and
 * onDeliveryStoreList fills the list when the callback fires; until then the list is empty. A
 * click on a row or on its checkbox goes through CheckOnClick, which changes the mChoose map.
 * getView reads that map for the checkbox state, and getChoose hands it out.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.RankCreateStoreActivity;
import com.dramerio.model.passengeranalyzer.utils.AnalyzerMgrUtils;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>> {

    private Context mContext;
    private List<IStoreList> mList;
    /**
     * Chosen stores keyed by store id; getView tests membership by id.
     */
    private Map<String,IStoreList> mChoose;
    private final int MAX_SELECT_STORE = 50;
    private String mStoreCreates;

    public CreateStoreAdapter(RankCreateStoreActivity context){
        mContext = context;
        mList = new ArrayList<>();
        mChoose = new HashMap<>();
        // Comma-joined ids of stores to hide, read once when the adapter is built.
        mStoreCreates = context.getIntent().getStringExtra("store_ids");
        // Passing this adapter as the callback means onDeliveryStoreList runs whenever the factory
        // delivers, which may be after the constructor returns.
        AnalyzerMgrUtils.getInstance().getStoreFactory().deliveryStoreList(null, this);
    }

    public void updateAdapter(Map<String,IStoreList> map){
        mChoose.clear();
        // A null map leaves the selection empty, because mChoose was just cleared and adding it to
        // itself adds nothing.
        mChoose.putAll(map == null ? mChoose : map);
        notifyDataSetChanged();
    }

    @Override
    public void onDeliveryStoreList(List<IStoreList> listStores) {
        mList.clear();
        // The list is cleared before this check, so a null or empty delivery shows an empty view.
        if(listStores == null || listStores.size() == 0){
            notifyDataSetChanged();
            return;
        }
        // Skip stores whose ids are already in the passed store ids
        if(mStoreCreates == null || mStoreCreates.length() == 0){
            mList.addAll(listStores);
        } else {
            for(IStoreList temp : listStores){
                // An id is matched only where it is not part of a longer id in the joined string.
                if(!Arrays.asList(mStoreCreates.split(",")).contains(temp.getStoreId())){
                    mList.add(temp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_createstore_view,null);
            holder.name = convertView.findViewById(R.id.createStoreName);
            holder.check = convertView.findViewById(R.id.createCheck);
            holder.mLayout = convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        IStoreList list = mList.get(position);
        holder.name.setText(list.getStoreName());
        holder.check.setChecked(mChoose.get(list.getStoreId()) != null);
        // New listeners are bound to this row's store on every bind, so a recycled row always acts
        // on the store it currently shows.
        holder.check.setOnClickListener(new CheckOnClick(list));
        holder.mLayout.setOnClickListener(new CheckOnClick(list));
        return convertView;
    }

    private class ViewHolder{
        TextView name;
        RelativeLayout mLayout;
        CheckBox check;
    }

    private class CheckOnClick implements View.OnClickListener{
        private IStoreList mIStoreList;

        public CheckOnClick(IStoreList listStore){
            mIStoreList = listStore;
        }

        @Override
        public void onClick(View v) {
            // Selection is cleared first, so only one store stays chosen
            mChoose.clear();
            if(mChoose.get(mIStoreList.getStoreId()) == null){
                if(mChoose.size() > MAX_SELECT_STORE){
                    Toast.makeText(mContext, R.string.analyzer_pos37,Toast.LENGTH_SHORT).show();
                    return;
                }
                mChoose.put(mIStoreList.getStoreId(), mIStoreList);
            }else {
                mChoose.remove(mIStoreList.getStoreId());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live map, so callers see and can change the adapter's selection.
     */
    public Map<String,IStoreList> getChoose(){
        return mChoose;
    }
}
