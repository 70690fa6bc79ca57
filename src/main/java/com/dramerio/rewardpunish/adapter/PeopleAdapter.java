/*
 * RecyclerView adapter for staff members, showing each member's name directly followed by their
 * code. A click on a row reports the row position to the ManagerClickListener. The list passed to
 * the constructor is kept, and updateAdapter replaces its contents in place.
 */
package com.dramerio.rewardpunish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.rewardpunish.R;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder>{

    private ArrayList<RewardHistoryListEntity.StaffBean> mList;
    private Context mContext;
    private ManagerClickListener mManagerClickListener;

    public PeopleAdapter(Context mContext,ArrayList<RewardHistoryListEntity.StaffBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * A null argument keeps the current rows but still rebinds them. The constructor's list must
     * be non-null for this method to work.
     */
    public void updateAdapter(List<RewardHistoryListEntity.StaffBean> list) {
        if(list != null){
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_people, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RewardHistoryListEntity.StaffBean bean = mList.get(position);
        // Name and code are joined with no separator, for example "A" and "12" show as "A12".
        holder.tv_name.setText(bean.employee_name + bean.employee_code);
        // The position is captured at bind time. notifyDataSetChanged rebinds every row, so
        // positions stay current after updateAdapter.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mManagerClickListener) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    public void setManagerListener(ManagerClickListener listener) {
        this.mManagerClickListener = listener;
    }

    public interface ManagerClickListener {
        void itemClick(int position);
    }
}
