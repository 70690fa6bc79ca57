/*
 * Binds a list of mission summary items to rows showing the title, the ec text, the spc_pct
 * percentage and a completion rate computed from two child counts. Each percentage turns red at 50
 * or below and dark grey above. Tapping the title opens a MissionNameDetailPopwindow with that
 * title. The list passed to the constructor is kept by reference, so changes the caller makes to
 * it appear only after a notify call.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.pop.MissionNameDetailPopwindow;
import com.dramerio.evaluation.utils.Utils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity;

import java.util.List;

public class MissionSummaryAdapter extends RecyclerView.Adapter<MissionSummaryAdapter.MyHolder> {


    private Context mContext;
    private List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> mDatas;

    public MissionSummaryAdapter(Context mContext, List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
         // No parent is passed, so RecyclerView gives the row its default layout params rather
         // than ones built from the parent.
         View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_mission_summary, null);
         return new MyHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        final ExamineMissionSummaryEntity.ExamineMissionSummaryItem dataBean = mDatas.get(i);

        myHolder.name_tv.setText(dataBean.mission_title);
        myHolder.task_remote_local.setText(dataBean.ec);

        // spc_pct must be a number, decimals such as "50.5" included. Null or empty text throws.
        // Values of 50 or less are shown in red.
        if(Float.parseFloat(dataBean.spc_pct)<=50){
            myHolder.task_hegelv.setTextColor(Color.parseColor("#FF594A"));
        }else{
            myHolder.task_hegelv.setTextColor(Color.parseColor("#333333"));
        }

        myHolder.task_hegelv.setText(dataBean.spc_pct+"%");

        // The rate is set only when both counts are non-empty. Otherwise the view is cleared so
        // no text from an earlier bind remains.
        if(!TextUtils.isEmpty(dataBean.children_all_count)&&!TextUtils.isEmpty(dataBean.children_examine_count)) {
            // Example: examine count "3" and total "4" give 3.0f*100/4 = 75.0, which goes to
            // Utils.getFloatValue as "75.0". Its result must parse as a float for the check below.
            // A total of "0" gives Infinity or NaN instead of an exception. Non-numeric counts
            // throw NumberFormatException, and the total must be an integer string.
            String complete_rate = Utils.getFloatValue( String.valueOf(Float.parseFloat(dataBean.children_examine_count)*100  / Integer.parseInt(dataBean.children_all_count)));
            if( Float.valueOf(complete_rate) <= 50 ){
                myHolder.task_complete_rate.setTextColor(Color.parseColor("#FF594A"));
            }else{
                myHolder.task_complete_rate.setTextColor(Color.parseColor("#333333"));
            }

            myHolder.task_complete_rate.setText(complete_rate+"%");
        }else{
            myHolder.task_complete_rate.setTextColor(Color.parseColor("#333333"));
            myHolder.task_complete_rate.setText("");
        }

        myHolder.name_tv.setOnClickListener(view -> {
            // A new popup is made on every tap, anchored to the title view.
            MissionNameDetailPopwindow popwindow = new MissionNameDetailPopwindow(mContext);
            popwindow.showPopupWindow(myHolder.name_tv,true,dataBean.mission_title);
        });
    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null, or this throws.
        return mDatas.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        TextView name_tv;
        TextView task_complete_rate;
        TextView task_hegelv;
        TextView task_remote_local;

        MyHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            task_complete_rate = itemView.findViewById(R.id.task_complete_rate);
            task_hegelv = itemView.findViewById(R.id.task_hegelv);
            task_remote_local = itemView.findViewById(R.id.task_remote_local);
        }
    }

}
