/*
 * Renders event rows from KpEventBean objects and lets the user select events and pick assignees
 * for each. isCreate is fixed at construction and switches the whole list between create mode
 * (time and status hidden, remark sections shown) and view mode (time and colored status shown,
 * remark sections hidden). Ticking a row's checkbox stores isChoose on the bean, expands that
 * row's hidden section and notifies ChooseListener. Tapping either assignee field starts
 * CommChooseAssignorActivity for a result with the row index, and updateAdapter(int, ...) and
 * updateGzrAdapter store a chosen TreeBean list back on the row at that index.
 */
package com.dramerio.evaluation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.bean.KpEventBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.module.bean.Shopowner;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

public class KpCreateEventAdapter extends BaseAdapter {
    /**
     * Backing items, read by index in getView and in the click handlers; the click handlers depend
     * on these indexes staying stable between binding and tapping.
     */
    public List<KpEventBean> mList = new ArrayList<>();
    private Activity mContext;
    private boolean isCreate;
    /**
     * Default assignee: its name fills an empty assignee field and its id pre-selects it when the
     * picker first opens.
     */
    private Shopowner shopowner;
    /**
     * Template type string, handed to the EvaluationMissionDetailEntity.Template checks in
     * getView.
     */
    private String isScore;

    public KpCreateEventAdapter(Activity context, boolean isCreate) {
        this.mContext = context;
        this.isCreate = isCreate;
    }

    public void setShopowner(Shopowner shopowner) {
        this.shopowner = shopowner;
    }

    public void setIsScore(String isScore) {
        this.isScore = isScore;
    }

    private ChooseListener chooseListener;

    /**
     * A null or empty list keeps the current items and only refreshes; any other list replaces all
     * items.
     */
    public void updateAdapter(List<KpEventBean> list) {
        if (null != list && list.size() != 0) {
            this.mList.clear();
            this.mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Sets the chosen assignees for one row; an index at or past the end is ignored and nothing is
     * refreshed.
     */
    public void updateAdapter(int pos, ArrayList<TreeBean> beans) {
        if (null != mList && mList.size() > pos) {
            mList.get(pos).treeBeen = beans;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same as updateAdapter(int, ...) but for the second assignee list, treeGzrBeen.
     */
    public void updateGzrAdapter(int pos, ArrayList<TreeBean> beans) {
        if (null != mList && mList.size() > pos) {
            mList.get(pos).treeGzrBeen = beans;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public KpEventBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.kpcreateevent_item, null);
            holder.kpCreateEvent_Check = (CheckBox) view.findViewById(R.id.kpCreateEvent_Check);
            holder.kpCreateEvent_pic = (CacheImageView) view.findViewById(R.id.kpCreateEvent_pic);
            holder.kpCreateEvent_name = (TextView) view.findViewById(R.id.kpCreateEvent_name);
            holder.kpCreateEvent_time = (TextView) view.findViewById(R.id.kpCreateEvent_time);
            holder.kpCreateEvent_score = (TextView) view.findViewById(R.id.kpCreateEvent_score);
            holder.kpCreateEvent_score_unit = (TextView) view.findViewById(R.id.kpCreateEvent_score_unit);
            holder.kpCreateEvent_address = (TextView) view.findViewById(R.id.kpCreateEvent_address);
            holder.kpCreateEvent_remark = (TextView) view.findViewById(R.id.kpCreateEvent_remark);
            holder.kpCreateEvent_status = (TextView) view.findViewById(R.id.kpCreateEvent_status);
            holder.kpCreateEvent_designate = (TextView) view.findViewById(R.id.kpCreateEvent_designate);
            holder.kpCreateEvent_remark_ll = (LinearLayout) view.findViewById(R.id.kpCreateEvent_remark_ll);
            holder.kpCreateEvent_designate_gzr = (TextView) view.findViewById(R.id.kpCreateEvent_designate_gzr);
            holder.kpCreateEvent_remark_ll_gzr = (LinearLayout) view.findViewById(R.id.kpCreateEvent_remark_ll_gzr);
            holder.kpCreateEvent_hide = (LinearLayout) view.findViewById(R.id.kpCreateEvent_hide);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        final KpEventBean event = mList.get(position);
        // The listener is cleared before setChecked because a recycled row still holds the
        // previous row's listener, which would otherwise overwrite the other bean's isChoose.
        holder.kpCreateEvent_Check.setOnCheckedChangeListener(null);
        holder.kpCreateEvent_Check.setChecked(event.isChoose);
        holder.kpCreateEvent_hide.setVisibility(event.isChoose ? View.VISIBLE : View.GONE);

        holder.kpCreateEvent_pic.setImageUrl(event.picUrl);
        holder.kpCreateEvent_Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                event.isChoose = isChecked;
                // Re-rendering is what opens or closes kpCreateEvent_hide after a toggle, since
                // its visibility is only set during binding.
                notifyDataSetChanged();
                if (chooseListener != null) {
                    chooseListener.choose();
                }
            }
        });
        holder.kpCreateEvent_name.setText(event.name);
        // isCreate is the same for every row, so recycled views always take the same branch and
        // the time's visibility never needs restoring.
        if (!isCreate) {
            holder.kpCreateEvent_time.setText(event.time);
        } else {
            holder.kpCreateEvent_time.setVisibility(View.GONE);
        }
        // value_type "1" replaces the score with the disqualification text and hides the unit;
        // both branches set the unit's visibility because this varies per row on recycled views.
        if ("1".equals(event.value_type)) {
            holder.kpCreateEvent_score.setText(R.string.kp_disqualification);
            holder.kpCreateEvent_score_unit.setVisibility(View.GONE);
        } else {
            holder.kpCreateEvent_score.setText(event.score);
            holder.kpCreateEvent_score_unit.setVisibility(View.VISIBLE);
        }
        if (EvaluationMissionDetailEntity.Template.isFenzhi(isScore) || EvaluationMissionDetailEntity.Template.isPanduan(isScore)) {

        } else if (EvaluationMissionDetailEntity.Template.isZonghe(isScore)) {
        }

        holder.kpCreateEvent_address.setText(event.address);
        holder.kpCreateEvent_remark.setText(event.remark);
        // In view mode both remark sections are hidden for every row.
        if (isCreate) {
            holder.kpCreateEvent_remark.setText(event.remark);
        } else {
            holder.kpCreateEvent_remark_ll.setVisibility(View.GONE);
            holder.kpCreateEvent_remark_ll_gzr.setVisibility(View.GONE);
        }
        if (!isCreate) {
            // Maps status to a label and background: 0 to needdeal, 1 to dealed, 2 to acceptance.
            if (event.status == 0) {
                holder.kpCreateEvent_status.setText(mContext.getString(R.string.kpevent_needdeal));
                holder.kpCreateEvent_status.setBackgroundResource(R.drawable.dramerio_shape_radiogroup_left_right_f76360);
            } else if (event.status == 1) {
                holder.kpCreateEvent_status.setText(mContext.getString(R.string.kpevent_dealed));
                holder.kpCreateEvent_status.setBackgroundResource(R.drawable.dramerio_shape_radiogroup_left_right_5ac0bb);
            } else if (event.status == 2) {
                holder.kpCreateEvent_status.setText(mContext.getString(R.string.kpevent_acceptance));
                holder.kpCreateEvent_status.setBackgroundResource(R.drawable.dramerio_shape_radiogroup_left_right_589dda);
            }
        } else {
            holder.kpCreateEvent_status.setVisibility(View.GONE);
        }
        // Joins the assignee titles with commas and then drops the trailing one; for example
        // titles A and B build "A,B," and become "A,B". The size check guarantees at least one
        // comma to drop.
        if (event.treeBeen != null && event.treeBeen.size() > 0) {
            ArrayList<TreeBean> beans = event.treeBeen;
            StringBuffer nameBuffer = new StringBuffer();
            for (TreeBean b : beans) {
                nameBuffer.append(b.itemtitle).append(",");
            }
            String name = nameBuffer.substring(0, nameBuffer.length() - 1);
            holder.kpCreateEvent_designate.setText(name);
        } else {
            // With no assignees chosen the shop owner's name is shown, otherwise the text is
            // cleared so a recycled row does not keep another row's names.
            if (shopowner != null && shopowner.ownerName != null) {
                holder.kpCreateEvent_designate.setText(shopowner.ownerName);
            } else {
                holder.kpCreateEvent_designate.setText("");
            }
        }

        if (event.treeGzrBeen != null && event.treeGzrBeen.size() > 0) {
            ArrayList<TreeBean> beans = event.treeGzrBeen;
            StringBuffer nameBuffer = new StringBuffer();
            for (TreeBean b : beans) {
                nameBuffer.append(b.itemtitle).append(",");
            }
            String name = nameBuffer.substring(0, nameBuffer.length() - 1);
            holder.kpCreateEvent_designate_gzr.setText(name);
        } else {
            holder.kpCreateEvent_designate_gzr.setText("");
        }


        // New listeners are attached on every bind so each one holds the position of the row now
        // shown in this view.
        holder.kpCreateEvent_designate.setOnClickListener(new DesignateUserClick(position));
        holder.kpCreateEvent_designate_gzr.setOnClickListener(new DesignateGzrUserClick(position));
        return view;
    }

    /**
     * Opens the picker for the second assignee list of the row at pos, with request code 2.
     */
    private class DesignateGzrUserClick implements View.OnClickListener {

        private int pos;

        public DesignateGzrUserClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // The current treeGzrBeen list, possibly null, is passed as the already-selected list.
            ArrayList<TreeBean> beans = mList.get(pos).treeGzrBeen;
            KpEventBean eventBean = mList.get(pos);
            Intent intent = new Intent(mContext, CommChooseAssignorActivity.class);
            intent.putExtra("EXTRA_LIST", beans); // 已选中的列表
            intent.putExtra("EXTRA_STORE_ID", eventBean.id);
            intent.putExtra("EXTRA_TITLE", mContext.getString(R.string.comm_thirdpart_kp_xdt_8));
            intent.putExtra("pos", pos);
            // The row index travels as "pos" so the handler of result code 2 can target this row
            // through updateGzrAdapter.
            mContext.startActivityForResult(intent, 2);
        }
    }

    /**
     * Opens the picker for the main assignee list of the row at pos, with request code 1.
     */
    private class DesignateUserClick implements View.OnClickListener {

        private int pos;

        public DesignateUserClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            ArrayList<TreeBean> beans = mList.get(pos).treeBeen;
            // 第一次指定责任人 默认将店主 赋予 已选中状态
            if ((beans == null || beans.size() == 0) && (shopowner != null && shopowner.ownerId != null && shopowner.ownerId.length() > 0)) {
                // When the row already holds an empty list, the owner is added to that same list,
                // so the event itself now contains the owner; only a null list gets a fresh one.
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                beans.add(new TreeBean(shopowner.ownerId, shopowner.ownerName));
            }
            KpEventBean eventBean = mList.get(pos);
            Intent intent = new Intent(mContext, CommChooseAssignorActivity.class);
            intent.putExtra("EXTRA_LIST", beans); // 已选中的列表
            intent.putExtra("EXTRA_STORE_ID", eventBean.id);
            intent.putExtra("EXTRA_TITLE", mContext.getString(R.string.comm_thirdpart_kp_xdt_7));
            intent.putExtra("pos", pos);
            // Request code 1 separates this picker's result from the second assignee picker's code
            // 2.
            mContext.startActivityForResult(intent, 1);
        }
    }

    /**
     * Holds a row's child views, found once when the row is inflated and reused through the view
     * tag.
     */
    private class ViewHolder {
        CheckBox kpCreateEvent_Check;
        CacheImageView kpCreateEvent_pic;
        TextView kpCreateEvent_name;
        TextView kpCreateEvent_time;
        TextView kpCreateEvent_score;
        TextView kpCreateEvent_score_unit;
        TextView kpCreateEvent_address;
        TextView kpCreateEvent_remark;
        LinearLayout kpCreateEvent_remark_ll;
        TextView kpCreateEvent_status;
        TextView kpCreateEvent_designate;
        public TextView kpCreateEvent_designate_gzr;
        public LinearLayout kpCreateEvent_remark_ll_gzr;
        LinearLayout kpCreateEvent_hide;
    }

    public void setChooseListener(ChooseListener listener) {
        this.chooseListener = listener;
    }

    /**
     * Called after every checkbox toggle, once the bean's isChoose is updated and a refresh has
     * been requested.
     */
    public interface ChooseListener {
        public void choose();
    }
}
