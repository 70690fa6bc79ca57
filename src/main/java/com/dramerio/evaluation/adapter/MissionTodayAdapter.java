/*
 * Renders task rows, one per TodayTaskBean, with title, store, submitted count, progress as
 * submitted/frequency, a cycle-specific deadline text and up to three actions. Data enters only
 * through updater, which copies the given list into mList and sets hasXC and hasYC.
 * onBindViewHolder reads those two flags to decide whether the remote and local buttons show. Taps
 * go to OnItemClickListener.clickItem with the row position and a sign of 1 for remote, 2 for
 * local or 3 for look. getItemByPosition lets the listener fetch the bean for that position and
 * returns null when it is out of range.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.TodayTaskEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

import java.util.ArrayList;

public class MissionTodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    private Context mContext;
    private MissionTodayAdapter.OnItemClickListener mOnItemClickListener;

    public MissionTodayAdapter(Context context, MissionTodayAdapter.OnItemClickListener listener) {
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    /**
     * Owned by the adapter and refilled only through updater, so lists from callers are copied,
     * not kept.
     */
    ArrayList<TodayTaskEntity.TodayTaskBean> mList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MissionTodayAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mission_today, parent, false));
    }

    /**
     * Both flags start false, so no remote or local button shows until updater sets them.
     */
    private boolean hasXC = false;//现场权限
    private boolean hasYC = false;//远程权限

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MissionTodayAdapter.ViewHolder holder = (MissionTodayAdapter.ViewHolder) viewHolder;
        final TodayTaskEntity.TodayTaskBean bean = mList.get(position);

        holder.tvMissionName.setText(bean.mission_title);
        holder.tvStoreName.setText(bean.store_name);
        holder.tvSubmit.setText(mContext.getString(R.string.evaluation_xdt_mission_submit_num, bean.examine_count));
        holder.tvProgress.setText(bean.examine_count + "/" + bean.frequencg);

        String str = "--";
        String cycle = "--";
        //日周期：1  周周期：2   月周期：3
        if (bean.cycle.equals("1")) {//日
            str = mContext.getString(R.string.evaluation_xdt_48) + bean.overdue_nodes_time;
            cycle = mContext.getString(R.string.evaluation_xdt_48);
            holder.tvProgressLeft.setText(mContext.getString(R.string.evaluation_xdt_mission_progress1));
            holder.tvSubmitLeft.setText(mContext.getString(R.string.evaluation_xdt_mission_submit1));
        } else if (bean.cycle.equals("2")) {//周
            str = mContext.getString(R.string.evaluation_xdt_49) + mContext.getString(R.string.evaluation_xdt_51) + bean.overdue_nodes + bean.overdue_nodes_time;
            cycle = mContext.getString(R.string.evaluation_xdt_49);
            holder.tvProgressLeft.setText(mContext.getString(R.string.evaluation_xdt_mission_progress2));
            holder.tvSubmitLeft.setText(mContext.getString(R.string.evaluation_xdt_mission_submit2));
        } else if (bean.cycle.equals("3")) {//月
            str = mContext.getString(R.string.evaluation_xdt_50) + bean.overdue_nodes + mContext.getString(R.string.evaluation_xdt_52) + bean.overdue_nodes_time;
            cycle = mContext.getString(R.string.evaluation_xdt_50);
            holder.tvProgressLeft.setText(mContext.getString(R.string.evaluation_xdt_mission_progress3));
            holder.tvSubmitLeft.setText(mContext.getString(R.string.evaluation_xdt_mission_submit3));
        }

        holder.tvTime.setText(mContext.getString(R.string.evaluation_xdt_mission_time, str));
        // Cycle text and frequencg are joined before formatting; for example, cycle "1" and
        // frequencg "3" give the first label followed by "3" as the argument.
        holder.tvCycle.setText(mContext.getString(R.string.evaluation_xdt_mission_cycle_num, cycle + bean.frequencg));

        // The remote button shows only when is_site is not "1", hasYC is set and the submitted
        // count has not reached the frequency.
        if ("1".equals(bean.is_site)) {//   0:可以 远程,1:不可以远程
            holder.tvRemote.setVisibility(View.GONE);
        } else {
            if (hasYC) {
                // Counts are compared as strings, so "3" and "03" differ; frequencg must be
                // non-null.
                if (bean.frequencg.equals(bean.examine_count)) {
                    holder.tvRemote.setVisibility(View.GONE);
                } else {
                    holder.tvRemote.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvRemote.setVisibility(View.GONE);
            }
        }

        // The local button ignores is_site and depends only on hasXC and on whether the submitted
        // count equals the frequency.
        if (hasXC) {
            if (bean.frequencg.equals(bean.examine_count)) {
                holder.tvLocal.setVisibility(View.GONE);
            } else {
                holder.tvLocal.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvLocal.setVisibility(View.GONE);
        }

        if ("0".equals(bean.examine_count)) {//已提交次数 为0时不给他点击查看任务
            holder.rel_look_mission.setVisibility(View.GONE);
            Log.i("libin66666", bean.store_name + "," + bean.mission_title);
        } else {
            holder.rel_look_mission.setVisibility(View.VISIBLE);
        }

        // Hidden with INVISIBLE, so it keeps its space in the layout.
        holder.tvNotPass.setVisibility(View.INVISIBLE);

        // Only the label changes for other roles; the click sign sent by tvLook stays 3 for every
        // role.
        if (!"101".equals(AppMgrUtils.getInstance().getRoleID())) {//其他身份跳转哇查看每个门店的任务情况
            holder.tv_look.setText(R.string.evaluation_xdt_134);
        }

        // Listeners are reset on every bind so that a recycled holder reports its new position,
        // the one given at bind time.
        holder.tvRemote.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(position, 1);
            }
        });

        holder.tvLocal.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(position, 2);
            }
        });

        holder.tvLook.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(position, 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns null for a negative position, an empty list, or a position at or past the size,
     * instead of throwing.
     */
    public TodayTaskEntity.TodayTaskBean getItemByPosition(int position) {
        if (position < 0 || mList == null || mList.size() <= 0 || mList.size() <= position) {
            return null;
        }
        return mList.get(position);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        View tip;
        TextView tvMissionName;
        TextView tvTime;
        TextView tvStoreName;
        TextView tvProgress;
        TextView tvProgressLeft;
        TextView tvCycle;
        TextView tvSubmit;
        TextView tvSubmitLeft;
        TextView tvRemote;
        View space1;
        TextView tvLocal;
        View space2;
        TextView tvLook;
        TextView tvNotPass;

        RelativeLayout rel_look_mission;
        TextView tv_look;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tip = itemView.findViewById(R.id.tip);
            tvMissionName = itemView.findViewById(R.id.tv_mission_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvProgressLeft = itemView.findViewById(R.id.tv_progress_left);
            tvCycle = itemView.findViewById(R.id.tv_cycle);
            tvSubmit = itemView.findViewById(R.id.tv_submit);
            tvSubmitLeft = itemView.findViewById(R.id.tv_submit_left);
            tvRemote = itemView.findViewById(R.id.tv_remote);
            space1 = itemView.findViewById(R.id.space1);
            tvLocal = itemView.findViewById(R.id.tv_local);
            space2 = itemView.findViewById(R.id.space2);
            // tvLook and tv_look are looked up by the same id, so they refer to one view: the
            // click listener and the role-based label land on the same TextView.
            tvLook = itemView.findViewById(R.id.tv_look);
            tvNotPass = itemView.findViewById(R.id.tv_not_pass);


            rel_look_mission = itemView.findViewById(R.id.rel_look_mission);
            tv_look = itemView.findViewById(R.id.tv_look);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, int clickSign);
    }


    /**
     * All state is set before notifyDataSetChanged, so the rebind reads the new flags and rows.
     * The argument list is copied, so later changes to it need another call; passing null throws.
     */
    public void updater(ArrayList<TodayTaskEntity.TodayTaskBean> mList, boolean xc, boolean yc) {
        this.hasXC = xc;
        this.hasYC = yc;
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

}
