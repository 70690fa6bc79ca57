/*
 * Renders the check items of one chosen group as rows, each either a pass/fail judgement or a
 * scored entry, and sends taps back to the host. updateAdapter supplies the items and the plan
 * item id, and getView binds each row. Pass/fail taps are applied in place by writing real_score
 * on the item, after which the group-list adapter given at construction is refreshed so its
 * progress figures follow. Score taps and counter taps go to the CallBackListener set through
 * setCallBackListener; with none set, those taps do nothing.
 */
package com.dramerio.patrolshop.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.PatrolPlanDetailActivity;
import com.dramerio.patrolshop.pop.PhotoSelectPopwidow;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

public class PatrolPlanMubanDetailListAdapter extends BaseAdapter {
    private List<PlanCheckItemInfoEntity.ItemsBean> mList = new ArrayList<>();
    private PatrolPlanDetailActivity mContext;

    /**
     * Group-list adapter that is notified after every pass/fail toggle, so its summaries are
     * recomputed from the same beans this adapter edits.
     */
    PatrolPlanMubanListAdapter adapter;
    /**
     * Passed unchanged to benzhuclick when the attachment counter is tapped.
     */
    String plan_items_id;

    public PatrolPlanMubanDetailListAdapter(PatrolPlanDetailActivity context, PatrolPlanMubanListAdapter adapter) {
        this.mContext = context;
        this.adapter = adapter;
    }

    /**
     * A null list keeps the rows already shown, but plan_items_id is replaced either way. A
     * non-null list is held by reference, so edits made in getView land in the caller's beans.
     */
    public void updateAdapter(List<PlanCheckItemInfoEntity.ItemsBean> list, String plan_items_id) {
        if (list != null) {
            mList = list;
        }
        this.plan_items_id = plan_items_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PlanCheckItemInfoEntity.ItemsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = convertView;
        // Views are looked up once per inflated row and cached in its tag. A recycled row keeps
        // whatever text, visibility and selection the previous item left, which is why the
        // branches below reset them.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_patrolplan_muban_detail, null);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_hege = (TextView) view.findViewById(R.id.tv_hege);
            holder.tv_buhege = (TextView) view.findViewById(R.id.tv_buhege);
            holder.tv_shouqi = (TextView) view.findViewById(R.id.tv_shouqi);
            holder.rel_hege = (RelativeLayout) view.findViewById(R.id.rel_hege);
            holder.rel_buhege = (RelativeLayout) view.findViewById(R.id.rel_buhege);
            holder.lay_all_has_data = (LinearLayout) view.findViewById(R.id.lay_all_has_data);
            holder.tv_fenshu = (TextView) view.findViewById(R.id.tv_fenshu);
            holder.lay_panduan = (LinearLayout) view.findViewById(R.id.lay_panduan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanCheckItemInfoEntity.ItemsBean mDetailBean = mList.get(position);
        // Scored items show their score and title through the patrolshop_str29 format; pass/fail
        // items show the title alone.
        if (!mDetailBean.isPanduanType()) {
            holder.name.setText(String.format(mContext.getString(R.string.patrolshop_str29),mDetailBean.score, mDetailBean.title));
        } else {
            holder.name.setText(mDetailBean.title);
        }

        // The AI icon is set for AI items and cleared for others, since rows are recycled.
        if ("2".equals(mDetailBean.check_type)) {
            Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_ai);
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            holder.name.setCompoundDrawables(rightDrawable, null, null, null);
        } else {
            holder.name.setCompoundDrawables(null, null, null, null);
        }

        // Scored items hide the pass/fail pair and show the score field instead; tapping that
        // field forwards the item and position to defenclick.
        if (!mDetailBean.isPanduanType()) {
            holder.lay_panduan.setVisibility(View.GONE);
            holder.tv_fenshu.setVisibility(View.VISIBLE);

            // An empty real_score clears the field so that a recycled row does not show another
            // item's score.
            if (!TextUtils.isEmpty(mDetailBean.real_score)) {
                holder.tv_fenshu.setText(mDetailBean.real_score);
            }else {
                holder.tv_fenshu.setText("");
            }
            // The score field is disabled for AI items, so it ignores taps.
            if ("2".equals(mDetailBean.check_type)) {
                holder.tv_fenshu.setEnabled(false);
            } else {
                holder.tv_fenshu.setEnabled(true);
            }

            holder.tv_fenshu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.defenclick(mDetailBean, position, v);
                    }
                }
            });
        } else {
            holder.lay_panduan.setVisibility(View.VISIBLE);
            holder.tv_fenshu.setVisibility(View.GONE);
            // AI items only display their recorded result: the pass box alone, the fail box alone,
            // or neither box when no result is set.
            if ("2".equals(mDetailBean.check_type)) {
                if (mDetailBean.isHege()) {
                    holder.rel_hege.setVisibility(View.VISIBLE);
                    holder.rel_buhege.setVisibility(View.GONE);
                    holder.tv_hege.setSelected(true);
                } else if (mDetailBean.isBuHege()) {
                    holder.rel_hege.setVisibility(View.GONE);
                    holder.rel_buhege.setVisibility(View.VISIBLE);
                    holder.tv_buhege.setSelected(true);
                } else {
                    holder.rel_hege.setVisibility(View.GONE);
                    holder.rel_buhege.setVisibility(View.GONE);
                }
            } else {
                // Manual items always show both boxes, with the selection matching the item's
                // current result.
                holder.rel_hege.setVisibility(View.VISIBLE);
                holder.rel_buhege.setVisibility(View.VISIBLE);
                if (mDetailBean.isHege()) {
                    holder.tv_hege.setSelected(true);
                    holder.tv_buhege.setSelected(false);
                } else if (mDetailBean.isBuHege()) {
                    holder.tv_hege.setSelected(false);
                    holder.tv_buhege.setSelected(true);
                } else {
                    holder.tv_hege.setSelected(false);
                    holder.tv_buhege.setSelected(false);
                }
            }
        }

        // holder is reassigned above, so the anonymous listeners need a final copy.
        final ViewHolder finalHolder = holder;
        // Tapping pass clears fail and flips pass. A selected pass writes real_score "1", and a
        // second tap deselects it and writes "". Listeners are replaced on every bind, so they
        // refer to this row's current item.
        holder.tv_hege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(mDetailBean.check_type)) {//AI考核不能操作

                } else {
                    finalHolder.tv_buhege.setSelected(false);
                    finalHolder.tv_hege.setSelected(!finalHolder.tv_hege.isSelected());
                    if (finalHolder.tv_hege.isSelected()) {
                        mDetailBean.real_score = "1";
                    } else {
                        mDetailBean.real_score = "";
                    }

                    // Only the group list is refreshed here; this row's boxes were already updated
                    // directly.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Mirrors the pass handler, writing "0" when fail becomes selected.
        holder.tv_buhege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(mDetailBean.check_type)) {//AI考核不能操作

                } else {
                    finalHolder.tv_hege.setSelected(false);
                    finalHolder.tv_buhege.setSelected(!finalHolder.tv_buhege.isSelected());
                    if (finalHolder.tv_buhege.isSelected()) {
                        mDetailBean.real_score = "0";
                    } else {
                        mDetailBean.real_score = "";
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        holder.tv_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.benzhuclick(mDetailBean, plan_items_id, position, v, listener);
                }
            }
        });

        // The counter is the number of attachments, plus one if a note is present. AI items take
        // the photo count from pass plus unpass via getIntStr; other items count pic entries that
        // are not the add-photo tile. Example: two photos, the add tile and a non-empty note give
        // 2 + 1 = 3.
        int picSize = 0;
        int textSize = TextUtils.isEmpty(mDetailBean.note) ? 0 : 1;
        if ("2".equals(mDetailBean.check_type)) {
            picSize = PatrolShopUtls.getIntStr(mDetailBean.pass) + PatrolShopUtls.getIntStr(mDetailBean.unpass);
        } else {
            for (PlanCheckItemInfoEntity.PatrolPlanImageBean info : mDetailBean.pic) {
                if (!info.addButtonFlag) {
                    picSize++;
                }
            }
        }
        holder.tv_shouqi.setText(String.valueOf(picSize + textSize));
        return view;
    }

    private class ViewHolder {
        TextView name;
        TextView tv_hege;
        TextView tv_buhege;
        TextView tv_shouqi;
        RelativeLayout rel_hege;
        RelativeLayout rel_buhege;
        LinearLayout lay_all_has_data;
        LinearLayout lay_panduan;
        TextView tv_fenshu;
    }

    public static final int MAX_IMAGE_NUM = 3;

    /**
     * Optional; each use in getView checks it for null first.
     */
    public CallBackListener listener;
    PhotoSelectPopwidow mPhotoSelectPopwidow;

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Host-side actions for a row. benzhuclick is fired from the attachment counter and defenclick
     * from the score field; tuku and takephoto are not called by this adapter.
     */
    public interface CallBackListener {
        void benzhuclick(PlanCheckItemInfoEntity.ItemsBean bean, String plan_items_id, int position, View v, CallBackListener listener);

        void tuku(PlanCheckItemInfoEntity.ItemsBean bean);

        void takephoto(PlanCheckItemInfoEntity.ItemsBean bean);

        void defenclick(PlanCheckItemInfoEntity.ItemsBean bean, int position, View v);
    }

}
