/*
 * Lets the user pick up to ten missions from a RecyclerView list, tracking the choices as a set of
 * mission_id strings kept apart from the displayed items. The constructor copies both the items
 * and any preselected ids, while UpdateAdapter replaces only the items, so choices survive a
 * reload. getChooseDatas exposes the live set to the caller. Each row's checked look comes from
 * whether its id is in the set, and a tap toggles the view first and then brings the set in line.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity.ExamineMissionSummaryItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ChooseRenwuAdapter extends RecyclerView.Adapter<ChooseRenwuAdapter.MyHolder> {

    private List<ExamineMissionSummaryItem> allDatas = new ArrayList<ExamineMissionSummaryItem>();
    /**
     * Selected mission ids, kept across UpdateAdapter calls, so an id can stay chosen even when
     * its item is no longer listed.
     */
    private HashSet<String> chooseDatas = new HashSet<String>();
    private Context mContext;

    public ChooseRenwuAdapter(Context context, List<ExamineMissionSummaryItem> allDatas, HashSet<String> chooseDatas) {
        this.mContext = context;
        if (allDatas != null && !allDatas.isEmpty()) {
            this.allDatas.addAll(allDatas);
        }
        if (chooseDatas != null && !chooseDatas.isEmpty()) {
            this.chooseDatas.addAll(chooseDatas);
        }
    }

    public void UpdateAdapter(List<ExamineMissionSummaryItem> allDatas){
        this.allDatas.clear();
        if(allDatas!=null&&allDatas.size()>0){
            this.allDatas.addAll(allDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_itemview_choose_renwu, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        myHolder.item_name_tv.setText(allDatas.get(position).mission_title);
        // Selection is derived from the set on each bind, so recycled holders never show a stale
        // check.
        myHolder.select_iv.setSelected(isSelected(allDatas.get(position).mission_id));
        myHolder.item_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit applies only when adding. With ten ids already chosen, tapping an
                // unchecked row shows a toast and changes nothing, while tapping a checked row
                // still deselects it and leaves nine.
                if(myHolder.select_iv.isSelected() == false && chooseDatas.size() >= 10){
                    Toast.makeText(mContext, R.string.evaluation_str_rw_at_most, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Toggling the view first lets its new state decide whether the id is added or
                // removed.
                myHolder.select_iv.setSelected(!myHolder.select_iv.isSelected());
                if(myHolder.select_iv.isSelected()){
                    if(!isSelected(allDatas.get(position).mission_id)) {
                        chooseDatas.add(allDatas.get(position).mission_id);
                    }
                }else{
                    removeKey(allDatas.get(position).mission_id);
                }
            }
        });
    }

    /**
     * Returns the internal set, so changes the caller makes affect the adapter.
     */
    public HashSet<String> getChooseDatas(){
        return chooseDatas;
    }

    /**
     * Linear scan over the set; a null or empty mission_id never matches, so the result is false.
     */
    private boolean isSelected(String mission_id){
        Iterator<String> it = chooseDatas.iterator();
        boolean isExist = false;
        while(it.hasNext()){
            String x = it.next();
            if(!TextUtils.isEmpty(mission_id) && mission_id.equals(x)){
                isExist = true;
                break;
            }else{
                continue;
            }
        }
        return isExist;
    }

    private void removeKey(String mission_id){
        Iterator<String> it = chooseDatas.iterator();
        while(it.hasNext()){
            String x = it.next();
            if(!TextUtils.isEmpty(mission_id) && mission_id.equals(x)){
                // The loop stops right after removing so the iterator is not advanced over a set
                // that has just changed.
                chooseDatas.remove(mission_id);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return allDatas.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_parent_rl;
        private ImageView select_iv;
        private TextView item_name_tv;

        public MyHolder(View itemView) {
            super(itemView);
            item_parent_rl = (RelativeLayout) itemView.findViewById(R.id.item_parent_rl);
            select_iv = (ImageView) itemView.findViewById(R.id.select_iv);
            item_name_tv = (TextView) itemView.findViewById(R.id.item_name_tv);
        }
    }
}
