/*
 * Backs a ListView of inspection mission cards. Each card shows the title, time window, cycle
 * text, progress, store count, submission count and pass rate. The look action appears once any
 * submissions exist. The auto action appears only while submissions are below the total and the
 * current user is in the mission's user list. Both actions report the row position with TYPE_1 or
 * TYPE_2 to the listener. A remark icon toggles one shared tip popup.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionAutoAdapter extends BaseAdapter {

    /**
     * Type codes passed to clickItem: TYPE_1 for the auto button, TYPE_2 for the look button.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    private Context mContext;

    /**
     * Created lazily on the first remark tap and shared by every row, so one tap shows the tip and
     * the next dismisses it.
     */
    ShowTipPopwindow pop;

    private List<InspectionMissionListEntity.MissionItem> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MissionAutoAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    public List<InspectionMissionListEntity.MissionItem> getAllList() {
        return mList;
    }

    /**
     * isFirst true replaces the list, false appends a page; a null or empty list adds nothing but
     * still refreshes.
     */
    public void updateAdapter(List<InspectionMissionListEntity.MissionItem> list, boolean isFirst) {
        if (isFirst)
            mList.clear();
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InspectionMissionListEntity.MissionItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_mission_auto, null);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.tip = convertView.findViewById(R.id.tip);
            holder.tvMissionName = (TextView) convertView.findViewById(R.id.tv_mission_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvCycle = (TextView) convertView.findViewById(R.id.tv_cycle);
            holder.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store);
            holder.tvSubmit = (TextView) convertView.findViewById(R.id.tv_submit);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
            holder.tvAuto = (TextView) convertView.findViewById(R.id.tv_auto);
            holder.space1 = convertView.findViewById(R.id.space1);
            holder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
            holder.iv_remark = (ImageView) convertView.findViewById(R.id.iv_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reattached on every bind; the popup is built from the tapped view's context, not from
        // mContext.
        holder.iv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pop == null){
                    pop = new ShowTipPopwindow(view.getContext());
                }
                if(!pop.isShowing()){
                    pop.showPopupWindow(view, view.getContext().getString(R.string.evaluation_xdt_132),false);
                }else{
                    pop.dismiss();
                }
            }
        });
        final InspectionMissionListEntity.MissionItem item = mList.get(position);
        holder.tvMissionName.setText(item.title);
        holder.tvTime.setText(mContext.getString(R.string.evaluation_xdt_mission_time_auto,
                item.start_time,
                item.end_time));
        // Cycle codes "1", "2" and "3" pick a label and anything else keeps "--", then frequencg
        // is appended. For example, cycle "2" with frequencg "3" gives the evaluation_xdt_49 text
        // followed by "3".
        String taskType = "--";
        if("1".equals(item.cycle)){
            taskType = mContext.getString(R.string.evaluation_xdt_48);
        }else if("2".equals(item.cycle)){
            taskType = mContext.getString(R.string.evaluation_xdt_49);
        }else if("3".equals(item.cycle)){
            taskType = mContext.getString(R.string.evaluation_xdt_50);
        }
        taskType = taskType + item.frequencg;
        holder.tvCycle.setText(mContext.getString(R.string.evaluation_xdt_mission_cycle_num, taskType));
        // Shows the raw strings, such as "3/5", without parsing them.
        holder.tvProgress.setText(item.examine_count + "/" + item.all_count);
        String storeCount = "0";
        // A missing store list counts as "0" stores.
        if(item.store != null){
            storeCount = String.valueOf(item.store.size());
        }
        holder.tvStore.setText(mContext.getString(R.string.evaluation_xdt_mission_store_num, storeCount));
        holder.tvSubmit.setText(mContext.getString(R.string.evaluation_xdt_mission_submit_num_auto, item.examine_count));
        // Pass rate is score_pass_count divided by examine_count, as a percentage.
        holder.tvRate.setText(getPercentStr(item) + "%");
        final int examCount = StringUtils.strToInt(item.examine_count);
        int allCount = StringUtils.strToInt(item.all_count);
        if(examCount > 0){
            holder.tvLook.setVisibility(View.VISIBLE);

        }else {
            holder.tvLook.setVisibility(View.GONE);
        }
        // Auto is shown only while work remains: 3 of 5 shows it, and 5 of 5 hides it.
        if (examCount >= allCount){
            holder.tvAuto.setVisibility(View.GONE);
        }else{
            holder.tvAuto.setVisibility(View.VISIBLE);
        }

        // The current user id comes from shared preferences under "current_user_id", with an empty
        // string as the default.
        String currentUserID = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");

       // Can only hide the button, so it stays visible only when the mission is unfinished and
       // this user is listed.
       if (!isExitUser(currentUserID, item.user)){
           holder.tvAuto.setVisibility(View.GONE);
       }

        // Each lambda captures this bind's position; clicks are ignored when no listener was
        // given.
        holder.tvAuto.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(position, TYPE_1);
            }
        });
        holder.tvLook.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(position, TYPE_2);
            }
        });
        return convertView;
    }

    /**
     * 判断当前用户是否在用户列表中
     */
    private boolean isExitUser(String currentUserID, ArrayList<InspectionMissionListEntity.UserBean> user) {
            // An empty user id, or a null or empty user list, means no match; null entries in the
            // list are skipped.
            if (TextUtils.isEmpty(currentUserID) || user == null || user.size() <= 0){
                return false;
            }else{
                for (InspectionMissionListEntity.UserBean userBean : user){
                    if (userBean != null && currentUserID.equals(userBean.user_id)){
                        return true;
                    }
                }
                return false;
            }
    }

    /**
     * Returns the pass rate as a percentage rounded to two decimals, or "0" when either count is
     * empty, fails to parse or the divisor is zero.
     */
    private String getPercentStr(InspectionMissionListEntity.MissionItem item) {
        if (item != null && !TextUtils.isEmpty(item.score_pass_count) && !TextUtils.isEmpty(item.examine_count)) {
            float fl = 0;
            float fl1 = 0;
            try {
                fl = Float.parseFloat(item.score_pass_count);
                fl1 = Float.parseFloat(item.examine_count);
            } catch (Exception e) {
            }
            if (fl1 != 0) {
                // For example, 3 passes out of 4: 0.75 × 10000 rounds to 7500, and 7500 / 100f
                // gives "75.0".
                return "" + ((Math.round((fl / fl1) * 100 * 100)) / 100f);
            }
        }
        return "0";
    }

    private class ViewHolder {
        LinearLayout root;
        View tip;
        TextView tvMissionName;
        TextView tvTime;
        TextView tvCycle;
        TextView tvProgress;
        TextView tvStore;
        TextView tvSubmit;
        TextView tvRate;
        TextView tvAuto;
        View space1;
        TextView tvLook;

        ImageView iv_remark;
    }


    /**
     * position is the row index at bind time; type is TYPE_1 or TYPE_2.
     */
    public interface OnItemClickListener {
        void clickItem(int position, int type);
    }

}
