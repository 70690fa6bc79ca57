/*
 * Backs the store picker list. It asks the store factory for stores when constructed and receives
 * them back through onDeliveryStoreList. mListAll holds every delivered store not excluded by
 * mStoreCreates, and mList holds the subset shown after search filtering. mChooseMap, keyed by
 * store id, holds the selection independently of filtering. Row taps either toggle a store or, in
 * single mode, replace the whole selection, and selectAllCheck tells the optional listener whether
 * the selection size equals the shown list size.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>> {

    /**
     * Told whether every shown store is selected, so the caller can update its select-all control.
     */
    public static abstract class OnSelectAllListener{
        public abstract void onSelectAll(boolean isSelect);
    }

    private final int MAX_SELECT_STORE = 50;
    private Context mContext ;
    private IStoreList mChoose ;
    private Map<String, IStoreList> mChooseMap ;
    private List<IStoreList> mList ;
    private List<IStoreList> mListAll ;
    private OnSelectAllListener mListener ;

    private String mStoreCreates ;
    private boolean isFirst;
    private boolean isSupportMutilStore ;

    /**
     * havePermission picks which factory call loads the stores; the adapter itself is the
     * callback, so results land in onDeliveryStoreList.
     */
    public ChooseStoreAdapter(Context context, boolean isFirst, boolean isSupportMutilStore, String mStoreCreates, boolean havePermission, OnSelectAllListener listener) {
        this.mContext = context ;
        this.isFirst = isFirst;
        this.isSupportMutilStore  = isSupportMutilStore;
        this.mList = new ArrayList<IStoreList>() ;
        this.mListAll = new ArrayList<IStoreList>() ;
        this.mChooseMap = new HashMap<String, IStoreList>() ;
        this.mStoreCreates = mStoreCreates ;

        if(havePermission){
            AppMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission(null, this);
        }else{
            AppMgrUtils.getInstance().getStoreFactory().deliveryStoreList(null, this);
        }
        // A null listener leaves mListener null, and selectAllCheck then reports nothing.
        if(listener != null){
            this.mListener = listener ;
        }
    }

    /**
     * mChoose is kept apart from the selection map and is only returned by getChoose.
     */
    public void updateAdapter(IStoreList choose){
        this.mChoose = choose ;
        notifyDataSetChanged();
    }

    public void updateAdapter(Map<String, IStoreList> map){
        this.mChooseMap.clear() ;
        // A null map leaves the selection empty: the map was just cleared, so putting its own
        // contents back adds nothing.
        this.mChooseMap.putAll(map == null ? this.mChooseMap : map) ;
        selectAllCheck() ;
        notifyDataSetChanged();
    }

    /**
     * Selects from mListAll, not mList, so rows hidden by a search are selected too; it neither
     * refreshes the view nor calls the listener, so callers must refresh.
     */
    public void selectAllStore(){
        if(mListAll != null){
            for(IStoreList entry : mListAll){
                mChooseMap.put(entry.getStoreId(), entry) ;
            }
        }

    }

    private void selectAllCheck(){
        if(mListener != null){
            // Compares against the shown list, so with a search active, 3 selected of 3 matches
            // reports true even if 10 stores were delivered.
            if(mChooseMap.size() == mList.size()){
                mListener.onSelectAll(true);
            }else{
                mListener.onSelectAll(false);
            }
        }
    }


    public void updateAdapter(String match){
        mList.clear();
        // Blank or whitespace-only text restores the full list.
        if (match == null || match.trim().length() == 0) {
            mList.addAll(mListAll);
        } else {
            boolean flag = false;
            List<IStoreList> tempIAlarmSettingList = new ArrayList<IStoreList>();
            for (IStoreList p : mListAll) {
                // String.contains makes the match case-sensitive; if nothing matches, mList stays
                // empty.
                if (!TextUtils.isEmpty(p.getStoreName()) && p.getStoreName().contains(match)) {
                    tempIAlarmSettingList.add(p);
                    flag = true;
                }
            }
            if (flag) {
                mList.addAll(tempIAlarmSettingList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onDeliveryStoreList(List<IStoreList> list) {
        // Both lists are cleared first so an empty or null delivery shows an empty list.
        mList.clear();
        mListAll.clear();
        if(list == null || list.size() == 0){
            notifyDataSetChanged();
            return ;
        }
        // A null or empty mStoreCreates excludes nothing.
        if(mStoreCreates == null || mStoreCreates.length() == 0){
            mList.addAll(list);
        }else{
            // Skip stores whose id appears in mStoreCreates
            for(IStoreList info : list){
                // A whole-id match against the comma-separated list, so only exactly listed
                // stores are skipped.
                if(!Arrays.asList(mStoreCreates.split(",")).contains(info.getStoreId())){
                    mList.add(info);
                }
            }
        }
        // mListAll is cleared at the start of each delivery, so it holds only the latest stores.
        mListAll.addAll(mList) ;
        // Adds every delivered store to the existing selection on each delivery.
        if(isFirst)selectAllStore();
        selectAllCheck() ;
        notifyDataSetChanged();
    }

    public void updateAdapter(List<IStoreList> list){
        // Reuses the delivery path, so exclusion, select-all and listener updates apply the same
        // way.
        onDeliveryStoreList(list);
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
    public View getView(int index, View view, ViewGroup parent) {

        ViewHolder mHolder = null ;
        if(view == null){
            mHolder = new ViewHolder() ;
            view = View.inflate(mContext, R.layout.item_choosestore , null);
            mHolder.name = (TextView) view.findViewById(R.id.chooseStoreName) ;
            mHolder.check = (CheckBox) view.findViewById(R.id.chooseCheck) ;
            mHolder.mLayout = (RelativeLayout) view.findViewById(R.id.choose_rl_click) ;
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag() ;
        }

        IStoreList info = mList.get(index) ;
        mHolder.name.setText(info.getStoreName());
        // Checked state comes from the map on every bind, so recycled rows show the current
        // selection.
        mHolder.check.setChecked(mChooseMap.get(info.getStoreId()) == null ? false : true);
        // New listeners are set on every bind because a recycled row may now show a different
        // store.
        mHolder.check.setOnClickListener(new CheckOnClick(info));
        mHolder.mLayout.setOnClickListener(new CheckOnClick(info));

        return view;
    }

    private class ViewHolder{
        TextView name ;
        CheckBox check ;
        RelativeLayout mLayout ;
    }

    private class CheckOnClick implements View.OnClickListener{

        private IStoreList mIStoreList ;
        public CheckOnClick(IStoreList info){
            this.mIStoreList = info ;
        }

        @Override
        public void onClick(View v) {
            IStoreList mInfo = mChooseMap.get(mIStoreList.getStoreId());
            // In multi mode a tap toggles the store; in single mode the map is cleared and
            // refilled, so tapping the already selected store keeps it selected.
            if(isSupportMutilStore){
                if(mInfo == null){
                    mChooseMap.put(mIStoreList.getStoreId(), mIStoreList) ;
                }else{
                    mChooseMap.remove(mIStoreList.getStoreId()) ;
                }
                selectAllCheck() ;
            }else{
                mChooseMap.clear() ;
                mChooseMap.put(mIStoreList.getStoreId(), mIStoreList) ;
            }
            notifyDataSetChanged() ;
        }

    }

    public IStoreList getChoose(){
        return mChoose ;
    }

    public Map<String, IStoreList> getMutilChoose(){
        // Returns the live map, so the activity's changes to it change this adapter's selection.
        return mChooseMap ;
    }

    public void cleanData(){
        if(getMutilChoose() != null)getMutilChoose().clear() ;
    }

}
