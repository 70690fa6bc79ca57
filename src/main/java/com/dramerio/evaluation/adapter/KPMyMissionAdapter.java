/*
 * Lists a user's evaluation missions in a BaseAdapter and opens a remote or on-site inspection
 * screen when a row's button is tapped. updateAdapter appends a page of items, or replaces them on
 * refresh, and records two permission flags that getView uses to show or hide the buttons. getView
 * reuses row views through a tag-held ViewHolder, formats the period, cycle, frequency, store
 * count and progress text, and gives each button a KpMymissionClick bound to the row position. On
 * a tap, the click reads that item again and, if its exceed_status is "0", passes the mission id
 * and the comma-joined store ids to the chosen activity.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.evaluation.activity.KpLoactionActivity;
import com.dramerio.evaluation.activity.KpRemoteChooseCameraActivity;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMyMissionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务适配器
 */
public class KPMyMissionAdapter extends BaseAdapter {

    private Context context;//上下文对象
    private List<EvaluationMyMissionEntity.Item> list;
    /**
     * Button visibility flags. They are replaced on every updateAdapter call, even one that brings
     * no items.
     */
    boolean  hasPermissionXianChang;
    boolean  hasPermissionYuanCheng;
    public KPMyMissionAdapter(Context context) {
        super();
        this.context = context;
        this.list = new ArrayList<EvaluationMyMissionEntity.Item>();
    }

    /**
     * With a null or empty page the method returns before touching the list or notifying. On a
     * refresh the old rows therefore stay, and the new flags take effect only at the next redraw.
     * Otherwise a refresh clears the list first, while a non-refresh call appends; 10 rows plus a
     * page of 10 gives 20.
     */
    public void updateAdapter(List<EvaluationMyMissionEntity.Item> list, boolean is_refresh,boolean hasPermissionXianChang,boolean hasPermissionYuanCheng) {
        this.hasPermissionXianChang = hasPermissionXianChang;
        this.hasPermissionYuanCheng = hasPermissionYuanCheng;
        if (list == null || list.size() == 0) {
            return;
        }
        if(is_refresh && this.list != null) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Empties the list and redraws; the permission flags are kept.
     */
    public void cleanData(){
        if(this.list != null){
            this.list.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        if(this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(this.list != null) {
            return this.list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no view to reuse, so the row is inflated, its views
        // are looked up once, and the holder is kept in the tag. Recycled rows read the holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.kpmymisson_item, null);

            holder.myMission_name = (TextView) convertView.findViewById(R.id.myMission_name);
            holder.myMission_time = (TextView) convertView.findViewById(R.id.myMission_time);
            holder.kp_mymissionCycle = (TextView) convertView.findViewById(R.id.kp_mymissionCycle);
            holder.kp_mymissionFrequency = (TextView) convertView.findViewById(R.id.kp_mymissionFrequency);
            holder.kp_mymissionStore = (TextView) convertView.findViewById(R.id.kp_mymissionStore);
            holder.kp_mymissionProgress = (TextView) convertView.findViewById(R.id.kp_mymissionProgress);
            holder.kp_mymissionStored = (TextView) convertView.findViewById(R.id.kp_mymissionStored);
            holder.kp_mymissionReport = (TextView) convertView.findViewById(R.id.kp_mymissionReport);
            holder.kpMymisson_remote = (Button) convertView.findViewById(R.id.kpMymisson_remote);
            holder.kpMymisson_locale = (Button) convertView.findViewById(R.id.kpMymisson_locale);
            holder.lay_all_button =  convertView.findViewById(R.id.lay_all_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EvaluationMyMissionEntity.Item missionEntity = list.get(position);

        holder.myMission_name.setText(missionEntity.title);
        String timeTxt =context.getString(R.string.kp_youxiaoqi)+missionEntity.start_time+" ~ "+missionEntity.end_time;
        holder.myMission_time.setText(timeTxt);

        // cycle must be non-null. "0" shows "--", "1" and "2" each pick their own string, and any
        // other value uses the third string.
        if (missionEntity.cycle.equals("0")) {
            holder.kp_mymissionCycle.setText("--");
        }else if (missionEntity.cycle.equals("1")){
            holder.kp_mymissionCycle.setText(context.getString(R.string.evaluation_str7));
        }else if (missionEntity.cycle.equals("2")){
            holder.kp_mymissionCycle.setText(context.getString(R.string.evaluation_str8));
        }else {
            holder.kp_mymissionCycle.setText(context.getString(R.string.evaluation_str9));
        }

        if (missionEntity.frequencg.equals("0")) {
            holder.kp_mymissionFrequency.setText("--");
        }else {
            holder.kp_mymissionFrequency.setText(missionEntity.frequencg);
        }

        // Zero stores, including a null list, show "--"; three stores show 3 followed by the unit
        // string.
        int storeCount = countStore(missionEntity.store);

        if (storeCount == 0) {
            holder.kp_mymissionStore.setText("--");
        }else {
            String storeTxt =storeCount+context.getString(R.string.evaluation_str10);
            holder.kp_mymissionStore.setText(storeTxt);
        }

        // An all_count of "0" shows "--", which also keeps the division below from running.
        // Otherwise both counts must parse as integers, and progress is examine_count * 100 /
        // all_count in float, formatted to two decimals in the default locale; 3 of 8 gives
        // "37.50%".
        if ("0".equals(missionEntity.all_count)) {
            holder.kp_mymissionProgress.setText("--");
        }else {
            float progress =  Integer.parseInt(missionEntity.examine_count) * 100f / Integer.parseInt(missionEntity.all_count);
            String s = String.format("%.2f", progress);
            String progressTxt =s+"%";
            holder.kp_mymissionProgress.setText(progressTxt);
        }

        holder.kp_mymissionReport.setText(missionEntity.examine_count);

        holder.kpMymisson_remote.setVisibility(hasPermissionYuanCheng?View.VISIBLE:View.GONE);
        holder.kpMymisson_locale.setVisibility(hasPermissionXianChang?View.VISIBLE:View.GONE);
        // The button bar shows when either permission is held, so it is hidden only when both
        // buttons are.
        holder.lay_all_button.setVisibility(hasPermissionXianChang || hasPermissionYuanCheng?View.VISIBLE:View.GONE);
        // Listeners are recreated on each bind so that a recycled row points at its current
        // position; 1 selects remote and 2 selects on-site.
        holder.kpMymisson_remote.setOnClickListener(new KpMymissionClick(position, 1));
        holder.kpMymisson_locale.setOnClickListener(new KpMymissionClick(position, 2));

        holder.kp_mymissionStored.setText(missionEntity.examine_store_count+context.getString(R.string.evaluation_str10));

        return convertView;
    }


    /**
     * Returns the list size, or 0 for a null or empty list.
     */
    private int countStore(ArrayList<EvaluationMyMissionEntity.Store> store){
        int count = 0;
        if (store == null || store.size() == 0){
            return count;
        }

        for (int i = 0;i < store.size(); i++){
            count += 1;
        }
        return count;
    }

    /**
     * Holds a row position and a button kind instead of the item, so the item is read from the
     * list at tap time.
     */
    public class KpMymissionClick implements android.view.View.OnClickListener{
        private int position;
        private int type;
        KpMymissionClick(int position, int type){
            this.position = position;
            this.type= type;
        }
        @Override
        public void onClick(View v) {
            EvaluationMyMissionEntity.Item item = list.get(position);
            // Only an exceed_status of "0" starts an activity; any other value shows a short
            // toast.
            if (item.exceed_status.equals("0")){
                Intent intent = new Intent();
                intent.putExtra("missionId", item.mission_id);
                // A mission_id of "0" sends kpType 24 and any other id sends 23; dataType is
                // always 22.
                if (item.mission_id.equals("0")){
                    intent.putExtra("kpType", 24);
                }else {
                    intent.putExtra("kpType", 23);
                }
                intent.putExtra("dataType", 22);
                if (type == 1){
                    intent.setClass(context, KpRemoteChooseCameraActivity.class);
                }else {
                    intent.setClass(context, KpLoactionActivity.class);
                }

                StringBuffer sb = new StringBuffer();
                // A null store list is treated as empty. Ids are joined with commas and the
                // trailing comma is removed, so stores 5 and 9 give "5,9", and no stores give an
                // empty string.
                for (EvaluationMyMissionEntity.Store store : item.store != null ? item.store : new ArrayList<EvaluationMyMissionEntity.Store>()){
                    sb.append(store.store_id);
                    sb.append(",");
                }
                if (sb.length() > 0){
                    sb = sb.deleteCharAt(sb.length() - 1);
                }

                intent.putExtra("storeIds", sb.toString());
                context.startActivity(intent);
            }else {
                Toast.makeText(context, R.string.kpmymission_notime, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Per-row view cache that getView stores in the row's tag.
     */
    private class ViewHolder {
        public TextView myMission_name;
        public TextView myMission_time;
        public TextView kp_mymissionCycle;
        public TextView kp_mymissionFrequency;
        public TextView kp_mymissionStore;
        public TextView kp_mymissionProgress;
        public TextView kp_mymissionStored;
        public TextView kp_mymissionReport;
        public Button kpMymisson_remote ;
        public Button kpMymisson_locale;
        public LinearLayout lay_all_button;
    }
}
