/*
 * Lists the check groups of a patrol plan with a completion count and a result summary for each,
 * and tracks which group is chosen. updateAdapter installs the groups, and setSelectItem writes
 * the ischoose flag on every bean. getView recomputes both figures from the group's items on each
 * bind, so item edits show after notifyDataSetChanged, which the detail adapter calls after each
 * pass/fail toggle. How an item counts as done depends on the PatrolType passed at construction.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolPlanDetailFragment;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class PatrolPlanMubanListAdapter extends BaseAdapter {
    private List<PlanCheckItemInfoEntity.PlanCheckItemInfoBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Selects the completion rule in getView; a type other than xxxc, zdjt or znxc never counts an
     * item as done.
     */
    PatrolPlanDetailFragment.PatrolType currentType;

    public PatrolPlanMubanListAdapter(Context context, PatrolPlanDetailFragment.PatrolType type) {
        this.mContext = context;
        this.currentType = type;
    }

    /**
     * The old list is dropped before a non-null replacement is taken, so a null argument empties
     * the rows.
     */
    public void updateAdapter(List<PlanCheckItemInfoEntity.PlanCheckItemInfoBean> list) {
        mList = new ArrayList<>();
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PlanCheckItemInfoEntity.PlanCheckItemInfoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_patrolplan_muban, null);
            holder.name = (TextView) view.findViewById(R.id.createStoreName);
            holder.rel_bg = (LinearLayout) view.findViewById(R.id.rel_bg);
            holder.tv_left = (TextView) view.findViewById(R.id.tv_left);
            holder.tv_leftjd = (TextView) view.findViewById(R.id.tv_leftjd);
            holder.tv_rightjd = (TextView) view.findViewById(R.id.tv_rightjd);
            holder.tv_rightjdup = (TextView) view.findViewById(R.id.tv_rightjdup);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanCheckItemInfoEntity.PlanCheckItemInfoBean bean = mList.get(position);
        holder.name.setText(bean.title);

        // The chosen group gets a white background and the left marker. Other groups get the grey
        // background, with the marker INVISIBLE rather than GONE so that it still takes up its
        // space.
        if (bean.ischoose) {
            holder.rel_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_left.setVisibility(View.VISIBLE);
        } else {
            holder.rel_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.textcolorf8f8f8));
            holder.tv_left.setVisibility(View.INVISIBLE);
        }
        // Pass/fail groups: the left figure is done/total, and the right figure is the pass rate
        // over all items, not only finished ones.
        if (bean.isPanduanType()) {

            int hegesum = 0;
            int yiwanchitem = 0;
            holder.tv_rightjdup.setText(R.string.patrolshop_string357);
            int itemsize = bean.items.size();
            for (PlanCheckItemInfoEntity.ItemsBean itemsBean : bean.items) {
                if (itemsBean.isHege()) {
                    hegesum++;
                }

                // xxxc：选了合格或不合格即算完成；
                // zdjt、znxc：选了合格或不合格，且已上传图片才算完成
                if (currentType == PatrolPlanDetailFragment.PatrolType.xxxc) {
                    if (itemsBean.isHege() || itemsBean.isBuHege()) {
                        yiwanchitem++;
                    }
                } else {
                    if (currentType == PatrolPlanDetailFragment.PatrolType.zdjt || currentType == PatrolPlanDetailFragment.PatrolType.znxc) {
                        if (itemsBean.isHege() || itemsBean.isBuHege()) {
                            // An item counts only if its first pic entry is a real photo. A list
                            // that starts with the add tile, or one that is empty or null, does
                            // not count.
                            if (itemsBean.pic != null && itemsBean.pic.size() > 0) {
                                if (itemsBean.pic.get(0).addButtonFlag) {
                                    continue;
                                }
                                yiwanchitem++;
                            }
                        }
                    }
                }
            }
            String rightjd = "";
            // Multiplying by 100.0f keeps the division in floating point: 3 passes out of 4 items
            // give 75, which floatDecimal2 formats before the percent sign. An empty group shows
            // 0% and avoids dividing by zero.
            if (itemsize > 0) {
                rightjd = PatrolShopUtls.floatDecimal2(hegesum * 100.0f / itemsize) + "%";
            } else {
                rightjd = "0%";
            }
            holder.tv_rightjd.setText(rightjd);
            holder.tv_leftjd.setText(yiwanchitem + "/" + itemsize);
        } else {
            // Scored groups: the left figure is done/total, and the right figure is earned points
            // over possible points.
            holder.tv_rightjdup.setText(R.string.patrolshop_string357_1);

            String leftjd = "";
            int sumjd = 0;
            int haveselect = 0;
            leftjd = String.valueOf(bean.items.size());
            int alljifen = 0;
            // Example: two items scored 10 and 5, with real scores 8 and -1, under xxxc give 1/2
            // on the left and 8/15 on the right.
            for (PlanCheckItemInfoEntity.ItemsBean itemsBean : bean.items) {
                int jifen = PatrolShopUtls.getIntStr(itemsBean.score);
                alljifen += jifen;
                jifen = PatrolShopUtls.getIntStr(itemsBean.real_score);
                // A negative real score adds nothing to the earned total, and such an item is not
                // counted as done either.
                sumjd += Math.max(jifen, 0);

                // xxxc：已打分（不为负）即算完成；
                // zdjt、znxc：已打分（不为负），且已上传图片才算完成
                if (currentType == PatrolPlanDetailFragment.PatrolType.xxxc) {
                    if (TextUtils.isEmpty(itemsBean.real_score) || PatrolShopUtls.getIntStr(itemsBean.real_score) < 0) {
                        continue;
                    }
                    haveselect++;
                } else {
                    if (currentType == PatrolPlanDetailFragment.PatrolType.zdjt || currentType == PatrolPlanDetailFragment.PatrolType.znxc) {
                        if (TextUtils.isEmpty(itemsBean.real_score) || PatrolShopUtls.getIntStr(itemsBean.real_score) < 0) {
                            continue;
                        }
                        if (itemsBean.pic != null && itemsBean.pic.size() > 0) {
                            if (itemsBean.pic.get(0).addButtonFlag) {
                                continue;
                            }
                            haveselect++;
                        }
                    }
                }
            }
            leftjd = haveselect + "/" + leftjd;
            holder.tv_leftjd.setText(leftjd);
            holder.tv_rightjd.setText(sumjd + "/" + alljifen);
        }
        return view;
    }

    public int selectpision = -1;

    /**
     * Only the bean at index selectpision gets ischoose true and all others get false; an
     * out-of-range value such as -1 clears every selection. The flag lives on the beans, so it
     * lasts only while the same list is shown.
     */
    public void setSelectItem(int selectpision) {
        this.selectpision = selectpision;
        for (int i = 0; i < mList.size(); i++) {
            PlanCheckItemInfoEntity.PlanCheckItemInfoBean bean = mList.get(i);
            if (i == selectpision) {
                bean.ischoose = true;
            } else {
                bean.ischoose = false;
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView name;
        TextView tv_rightjd;
        TextView tv_leftjd;
        LinearLayout rel_bg;
        TextView tv_left;
        TextView tv_rightjdup;
    }
}
