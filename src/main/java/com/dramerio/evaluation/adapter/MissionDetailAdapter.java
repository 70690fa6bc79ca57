/*
 * Lists the submitted records of an inspection mission. Each row shows the creation time, the
 * submitter and an audit-status icon, plus a score line whose form depends on the template type.
 * Three action buttons (examine, create event, edit) appear according to audit_status and the
 * current user's id. Row and button clicks hand the bound item to OnItemClickListener.
 * updateAdapter either replaces the list or appends a page to it.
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

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MissionDetailAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Returned live by getAllList; updateAdapter clears it only when isFirst is true.
     */
    private List<EvaluationManagerEntity.Items> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MissionDetailAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    public List<EvaluationManagerEntity.Items> getAllList() {
        return mList;
    }

    public void updateAdapter(List<EvaluationManagerEntity.Items> list, boolean isFirst) {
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
    public EvaluationManagerEntity.Items getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.item_mission_detail, null);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tvExamine = (TextView) convertView.findViewById(R.id.tv_examine);
            holder.tvCreate = (TextView) convertView.findViewById(R.id.tv_create);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EvaluationManagerEntity.Items item = mList.get(position);

        // create_time must be a numeric string of seconds, scaled to milliseconds here;
        // Long.parseLong throws on anything else, including null.
        holder.tvTime.setText(DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(item.create_time) * 1000));
        holder.tvName.setText(item.real_name);
        boolean isTypeEvent = item.isShowCreateEventBtn();

        // Every status branch sets all three buttons, so a recycled row never keeps another
        // record's buttons.
        if ("2".equals(item.audit_status)) {
            holder.ivStatus.setImageResource(R.drawable.icon_wtg);
            holder.tvCreate.setVisibility(View.GONE);
            holder.tvExamine.setVisibility(View.GONE);

            String currentUserID = AppMgrUtils.getInstance().getUserID();
           // Exact match after splitting on commas only: for "12,34" the user "34" matches, but "
           // 34" with a space would not.
           boolean isAuthor = !TextUtils.isEmpty(item.mission_userids) && Arrays.asList(item.mission_userids.split(",")).contains(currentUserID);

            holder.tvEdit.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        } else if ("1".equals(item.audit_status)) {
            holder.ivStatus.setImageResource(R.drawable.icon_ytg);
            holder.tvExamine.setVisibility(View.GONE);
            holder.tvCreate.setVisibility(isTypeEvent ? View.VISIBLE : View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
        } else {
            holder.ivStatus.setImageResource(R.drawable.icon_dsh);

            String currentUserID = AppMgrUtils.getInstance().getUserID();
            boolean isShowAudit = !TextUtils.isEmpty(item.mission_auditor) && Arrays.asList(item.mission_auditor.split(",")).contains(currentUserID);

            holder.tvExamine.setVisibility(isShowAudit ? View.VISIBLE : View.GONE);
            holder.tvCreate.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
        }

        // One type shows score plus judge percentage, another only the score/total percentage, and
        // the rest only the score.
        if (EvaluationMissionDetailEntity.Template.isZonghe(item.type)) {
            String percent2 = getPercentStr2(item);
            holder.tvScore.setText(mContext.getString(R.string.evaluation_xdt_58) + item.score + mContext.getString(R.string.evaluation_str6) + "  " +
                    mContext.getString(R.string.evaluation_xdt_57) + percent2 + "%");
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(item.type)) {
            String percent = getPercentStr(item);
            holder.tvScore.setText(mContext.getString(R.string.evaluation_xdt_57) + percent + "%");
        } else {
            holder.tvScore.setText(mContext.getString(R.string.evaluation_xdt_58) + item.score+ mContext.getString(R.string.evaluation_str6));
        }

        // Each lambda captures this bind's item; clicks are ignored when no listener was given.
        holder.tvExamine.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickShenHeItem(item);
            }
        });
        holder.tvCreate.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickEventItem(item);
            }
        });
        holder.tvEdit.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickBianjiItem(item);
            }
        });
        holder.root.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(item);
            }
        });
        return convertView;
    }

    /**
     * score divided by total_score as a percentage to two decimals. For example, 45 of 60 gives
     * "75.0"; empty, unparsable or zero-total input gives "0".
     */
    private String getPercentStr(EvaluationManagerEntity.Items item) {
        if (item != null && !TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.total_score)) {
            float fl = 0;
            float fl1 = 0;
            try {
                fl = Float.parseFloat(item.score);
                fl1 = Float.parseFloat(item.total_score);
            } catch (Exception e) {
            }
            if (fl1 != 0) {
                return "" + ((Math.round((fl / fl1) * 100 * 100)) / 100f);
            }
        }
        return "0";
    }

    /**
     * Same rounding as getPercentStr but over judge_score and judge_total_score; used only for the
     * combined score line.
     */
    private String getPercentStr2(EvaluationManagerEntity.Items item) {
        if (item != null && !TextUtils.isEmpty(item.judge_score) && !TextUtils.isEmpty(item.judge_total_score)) {
            float kp_fl = 0;
            float kp_fl1 = 0;
            try {
                kp_fl = Float.parseFloat(item.judge_score);
                kp_fl1 = Float.parseFloat(item.judge_total_score);
            } catch (Exception e) {
            }
            if (kp_fl1 != 0) {
                return "" + ((Math.round((kp_fl / kp_fl1) * 100 * 100)) / 100f);
            }
        }
        return "0";
    }

    private class ViewHolder {
        private LinearLayout root;
        private TextView tvTime;
        private TextView tvName;
        private TextView tvScore;
        private ImageView ivStatus;
        private TextView tvExamine;
        private TextView tvCreate;
        private TextView tvEdit;
    }

    /**
     * Row tap, examine, create-event and edit each receive the bound item.
     */
    public interface OnItemClickListener {
        void clickItem(EvaluationManagerEntity.Items item);

        void clickShenHeItem(EvaluationManagerEntity.Items item);

        void clickEventItem(EvaluationManagerEntity.Items item);

        void clickBianjiItem(EvaluationManagerEntity.Items item);
    }
}
