/*
 * Shows an expandable list of inspection groups, each a header row followed by its scored items,
 * on top of a base adapter that maps flat positions to group and child indices through mIndexMap.
 * Header rows show the group icon and totals computed from the group's originalContent items. Item
 * rows show the score, remarks, event state, a six-column picture grid and a title that can fold.
 * The adapter reads the owning fragment's currentType, entity and expandOnlyOne2, so setData must
 * supply the fragment before rows are bound. An empty or null list yields a single empty-state row
 * of view type 100.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.Util;
import com.dramerio.evaluation.adapter.viewholder.ExamineItemScoreHolder;
import com.dramerio.evaluation.fragment.EvDtetailTabFragment;
import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.evaluation.view.CustomLayoutEvDetailTitle2;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.ExpandGroupItemEntity;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.RecyclerExpandBaseAdapter;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PatrolGroupAdapter extends RecyclerExpandBaseAdapter<EvaluationManagerDetailEntity.Content, EvaluationManagerDetailEntity.Items, RecyclerView.ViewHolder> {

    /**
     * Owning screen. Item binding reads its currentType, header scoring reads its entity, and
     * header clicks call its expandOnlyOne2. It is null until setData runs.
     */
    EvDtetailTabFragment fragment;

    /**
     * The fragment is stored before the list is handed to the base class, so it is already set
     * when rows are bound from the new data.
     */
    public void setData(List<ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content, EvaluationManagerDetailEntity.Items>> list, EvDtetailTabFragment fragment) {
        this.fragment = fragment;
        super.setData(list);
    }

    /**
     * Flips only the group that owns adapter position pos and leaves every other group as it was.
     * The whole list is then redrawn, because expanding or collapsing changes which flat positions
     * exist.
     */
    public void switchExpand2(int pos) {
        int groupPos = mIndexMap.get(pos).getGroupIndex();

        ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content, EvaluationManagerDetailEntity.Items> groupItem = mDataList.get(groupPos);
        groupItem.setExpand(!groupItem.isExpand());

        notifyDataSetChanged();
    }

    /**
     * Accordion toggle: the tapped group flips and every other group is collapsed. Example: groups
     * 0, 1 and 2 with 0 expanded; tapping a row of group 2 expands 2 and collapses 0, and tapping
     * group 2 again leaves no group expanded.
     */
    public void switchExpand(int pos) {
        int groupPos = mIndexMap.get(pos).getGroupIndex();

        for(int index = 0;index<mDataList.size();index++){
            ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content, EvaluationManagerDetailEntity.Items> groupItem =  mDataList.get(index);
            if(groupPos==index){
                groupItem.setExpand(!groupItem.isExpand());
            }else{
                groupItem.setExpand(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * View types: 0 is a group header, 1 is a child item and 100 is the empty placeholder that
     * getItemViewType returns when there is no data. Any other type gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_evdetail_title, parent, false);
            return new TitleItemHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_evdetail_sub, parent, false);
            return new SubItemHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evdetail_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The pinned header is always treated as a header row; the cast throws a
        // ClassCastException if the base class returns any other holder type.
        return (TitleItemHolder) super.onCreatePinnedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is looked up again in each branch. Type 100 binds nothing here, because
        // EmptyViewHolder fills its views in its constructor.
        if (getItemViewType(position) == 0) {
            setTitleData(holder, position);
        } else if (getItemViewType(position) == 1) {
            SubItemHolder subItemHolder = (SubItemHolder) holder;
            // The flat adapter position is translated into the group index and the child's index
            // within that group.
            int groupPos = mIndexMap.get(position).getGroupIndex();
            int childPos = mIndexMap.get(position).getChildIndex();
            List<EvaluationManagerDetailEntity.Items> childList = mDataList.get(groupPos).getChildList();
            EvaluationManagerDetailEntity.Items item = childList.get(childPos);

            subItemHolder.itemView.setTag(item);
            // The group count and child count are passed along so the holder can tell whether this
            // is the very last row of the whole list.
            subItemHolder.setData(subItemHolder.itemView.getContext(), item, fragment.currentType, groupPos, mDataList.size(), childPos, childList.size());
        } else if (getItemViewType(position) == 100) {

        }
    }


    /**
     * Binds a header: stores the group entity as the view tag, picks the icon by item_type, sets
     * the click to toggle expansion and fills in the score totals.
     */
    private void setTitleData(RecyclerView.ViewHolder holder, int position) {
        int groupPos = mIndexMap.get(position).getGroupIndex();

        TitleItemHolder titleItemHolder = (TitleItemHolder) holder;
        titleItemHolder.itemView.setTag(mDataList.get(groupPos));
        // The divider is hidden at position 0, so the first header has no line above it.
        titleItemHolder.viewline.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        EvaluationManagerDetailEntity.Content content =  mDataList.get(groupPos).getParent();
        // An item_type of 2, 3 or 4 selects a group icon; any other value passes -1, which means
        // no icon.
        if("2".equals(content.item_type)){
            titleItemHolder.kpGroupCustomLayout.setCustomLayoutData(mDataList.get(groupPos), R.drawable.ic_evaluation_hongxian, false, true);
        }else if("3".equals(content.item_type)){
            titleItemHolder.kpGroupCustomLayout.setCustomLayoutData(mDataList.get(groupPos), R.drawable.ic_evaluation_jinji, false, true);
        }else if("4".equals(content.item_type)){
            titleItemHolder.kpGroupCustomLayout.setCustomLayoutData(mDataList.get(groupPos), R.drawable.ic_evaluation_jiangcheng, false, true);
        }else{
            titleItemHolder.kpGroupCustomLayout.setCustomLayoutData(mDataList.get(groupPos), -1, false, true);
        }
        boolean isExpand = mDataList.get(groupPos).isExpand();

        // The lambda captures the adapter position at bind time. The fragment receives that
        // position, not a group index.
        titleItemHolder.itemView.setOnClickListener(v -> {
            fragment.expandOnlyOne2(position);
        });
        // Totals come from originalContent's items, not from the group's displayed child list.
        setTitleScore(titleItemHolder, content);
    }

    /**
     * Counts two tallies over the group's items. For scored items it sums earned points (real) and
     * possible points (all); for pass/fail items it counts passes (realjudge) and countable items
     * (alljudge). It then shows one or both rows depending on the task's template type. When
     * originalContent, the fragment's entity or the item list is null, it returns at once and the
     * score views are not touched.
     */
    private void setTitleScore(TitleItemHolder item, EvaluationManagerDetailEntity.Content entity) {
        EvaluationManagerDetailEntity.Content ny = entity.originalContent;
        Context context = item.itemView.getContext();
        if (ny == null || fragment.entity == null||ny.items==null) {
            return;
        }

        int type = ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT;
        int typme = fragment.currentType;
        EvaluationManagerDetailEntity.Data task = fragment.entity.data;

        float real = 0;
        float all = 0;

        // When jumpItem is true, earned totals stay at zero and only the possible totals are
        // accumulated.
        boolean jumpItem = ExamineItemScoreHolder.jumpItem(ny, task.type);
        boolean hasScoreItem=false;
        boolean hasJudgeItem=false;
        float realjudge = 0;
        float alljudge = 0;
        // Items whose isIgnore() is true are skipped entirely and also do not count toward the
        // presence flags used by the combined template below.
        for (EvaluationManagerDetailEntity.Items entity2 : ny.items) {
            if(entity2.isIgnore()){
                continue;
            }
            // value_type 2 is a deduction item: its score is subtracted from real, and its total
            // from all unless task.type is "3". Example: a type-0 item scoring 8 of 10 plus a
            // type-2 item scoring 2 of 5 gives real = 8 - 2 = 6 and all = 10 - 5 = 5.
            if ("2".equals(entity2.value_type)) {
                hasScoreItem=true;
                    if (!jumpItem) { 
                        if (!TextUtils.isEmpty(entity2.score)) {
                            real -= StringUtils.strToFloat(entity2.score);
                        }
                    }
                    if(!"3".equals(task.type)) {
                        all -= StringUtils.strToFloat(entity2.total_score);
                    }
            } else if ("0".equals(entity2.value_type)) {
                hasScoreItem=true;
                    if (!jumpItem) { 
                        if (!TextUtils.isEmpty(entity2.score)) {
                            real += StringUtils.strToFloat(entity2.score);
                        }
                    }
                    // For task.type "3", a value_type 0 item whose item_type is "4" adds its score
                    // to real but adds nothing to all.
                    if(!("3".equals(task.type)&&"4".equals(entity2.item_type))) {
                        all += StringUtils.strToFloat(entity2.total_score);
                    }
            }else if ("1".equals(entity2.value_type)) {
                hasJudgeItem=true;
                if (!jumpItem) {
                    if(!"1".equals(entity2.ignore)) {
                        if (!TextUtils.isEmpty(entity2.score)) {
                            if (StringUtils.scoreIsHeGe(entity2.score)) {
                                realjudge += 1;
                            }
                        }
                    }
                }
                if(!"1".equals(entity2.ignore)) {
                    alljudge += 1;
                }
            }
        }
        // In the scored template, earned points are capped at a positive total. Continuing the
        // example above, real 6 exceeds all 5, so real becomes 5. If the template type matches
        // none of the three checks, both rows keep their current visibility.
        if (EvaluationMissionDetailEntity.Template.isFenzhi(task.type)) {
            item.lay_score.setVisibility(View.VISIBLE);
            item.lay_judgescore.setVisibility(View.GONE);
            if (real > all && all > 0) {
                real = all;
            }
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(task.type)) {
            item.lay_score.setVisibility(View.GONE);
            item.lay_judgescore.setVisibility(View.VISIBLE);
        } else if (EvaluationMissionDetailEntity.Template.isZonghe(task.type)) {
            // The combined template shows the row for each kind of item that is present among the
            // non-ignored items.
            if(hasScoreItem&&hasJudgeItem){
                item.lay_score.setVisibility(View.VISIBLE);
                item.lay_judgescore.setVisibility(View.VISIBLE);
            }else if(hasScoreItem){
                item.lay_score.setVisibility(View.VISIBLE);
                item.lay_judgescore.setVisibility(View.GONE);
            }else if(hasJudgeItem){
                item.lay_score.setVisibility(View.GONE);
                item.lay_judgescore.setVisibility(View.VISIBLE);
            }else{
                // Every item was ignored or of another value type, so the list is scanned again,
                // this time including ignored items. If no scored item is found here, including
                // when the list is empty, the pass/fail row is shown.
                boolean hasScore=false;
                boolean hasJudge=false;
                for (EvaluationManagerDetailEntity.Items entity2 : ny.items) {
                    if ("2".equals(entity2.value_type) || "0".equals(entity2.value_type)) {
                        hasScore=true;
                    }else if ("1".equals(entity2.value_type)) {
                        hasJudge=true;
                    }
                }

                if(hasScore&&hasJudge){
                    item.lay_score.setVisibility(View.VISIBLE);
                    item.lay_judgescore.setVisibility(View.VISIBLE);
                }else if(hasScore){
                    item.lay_score.setVisibility(View.VISIBLE);
                    item.lay_judgescore.setVisibility(View.GONE);
                }else{
                    item.lay_score.setVisibility(View.GONE);
                    item.lay_judgescore.setVisibility(View.VISIBLE);
                }
            }
        }
        // All four texts are set whatever the visibility. The float sums print with a decimal
        // point (5 shows as "5.0"), while the pass/fail counts are cast to int first.
        item.tv_score.setText(String.valueOf(real));
        item.tv_all_score.setText(String.valueOf(all));
        item.tv_judgescore.setText(String.valueOf((int) realjudge));
        item.tv_all_judgescore.setText(String.valueOf((int) alljudge));
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindPinnedViewHolder(holder, position);
    }

    /**
     * Placeholder shown as the only row when there is no data. Its icon and message are set once
     * in the constructor, and its sizes are derived from the screen height.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView mTv_none;
        private TextView mTvDistance;
        private ImageView mIvNoneLogo;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.layout);
            mTv_none = itemView.findViewById(R.id.tv_none);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mIvNoneLogo = (ImageView) itemView.findViewById(R.id.iv_none);
            mIvNoneLogo.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
            mTv_none.setText(R.string.evaluation_xdt_182);
            // The spacer height is 1.5/8 of the screen height and the container height is the
            // screen height minus 150dp. Example: a 1600px screen at density 2 gives a 300px
            // spacer and a 1300px container.
            mTvDistance.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((ScreenUtils.getScreenHeight(itemView.getContext()) * 1.5f / 8f))));
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((ScreenUtils.getScreenHeight(itemView.getContext()) * 1f - DPUtils.dp2px(itemView.getContext(), 150f)))));
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty or null list so that the placeholder appears. This works
        // together with getItemViewType returning 100 in the same case.
        if (mDataList == null || mDataList.isEmpty()) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount: with no data, the single position is the placeholder type,
        // which is never passed to the base class's index map.
        if (mDataList == null || mDataList.isEmpty()) {
            return 100;
        }
        return super.getItemViewType(position);
    }

    /**
     * Caches the header's views. setTitleScore toggles lay_score and lay_judgescore, and the tv_*
     * fields inside them hold the totals.
     */
    static class TitleItemHolder extends RecyclerView.ViewHolder {
        View viewline;
        TextView tv_score;
        TextView tv_all_score;
        TextView tv_judgescore;
        TextView tv_all_judgescore;
        LinearLayout lay_score;
        LinearLayout lay_judgescore;
        CustomLayoutEvDetailTitle2 kpGroupCustomLayout;

        TitleItemHolder(View itemView) {
            super(itemView);
            kpGroupCustomLayout = itemView.findViewById(R.id.kpGroupCustomLayout);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_all_score = itemView.findViewById(R.id.tv_all_score);
            tv_judgescore = itemView.findViewById(R.id.tv_judgescore);
            tv_all_judgescore = itemView.findViewById(R.id.tv_all_judgescore);
            lay_score = itemView.findViewById(R.id.lay_score);
            lay_judgescore = itemView.findViewById(R.id.lay_judgescore);
            viewline = itemView.findViewById(R.id.viewline);
        }
    }


    /**
     * Holds and binds one inspection item row: background, remarks, score, event link, picture
     * grid and foldable title.
     */
    static class SubItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout lay_bg;
        TextView tvitemtitle;
        TextView tvitemexpand;
        LinearLayout lay_explanation;

        public TextView tv_info;
        ViewGroup lay_shenheinfo;
        ViewGroup lay_info;
        TextView tv_shenheinfo;
        public TextView tv_fenshu;
        public TextView tv_fenshu_all;
        public TextView tv_fenshuSub;
        TextView tv_info_left;
        RecyclerView imageRecyclerview;
        LinearLayout lay_imagerecyclerview;
        TextView lay_yihulue;
        TextView tvBottom;
        LinearLayout lay_fenshu;
        public TextView tv_event_state;
        public RelativeLayout rel_event;

        public SubItemHolder(View itemView) {
            super(itemView);
            lay_bg = itemView.findViewById(R.id.lay_bg);
            tvitemtitle = itemView.findViewById(R.id.tvitemtitle);
            tvitemexpand = itemView.findViewById(R.id.tvitemexpand);
            lay_explanation = itemView.findViewById(R.id.lay_explanation);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_fenshu = itemView.findViewById(R.id.tv_fenshu);
            tv_fenshu_all = itemView.findViewById(R.id.tv_fenshu_all);
            tv_fenshuSub = itemView.findViewById(R.id.tv_fenshuSub);
            tv_event_state = itemView.findViewById(R.id.tv_event_state);
            rel_event = itemView.findViewById(R.id.rel_event);
            tv_shenheinfo = itemView.findViewById(R.id.tv_shenheinfo);

            lay_shenheinfo = itemView.findViewById(R.id.lay_shenheinfo);
            lay_info = itemView.findViewById(R.id.lay_info);
            tv_info_left = itemView.findViewById(R.id.tv_info_left);
            imageRecyclerview = itemView.findViewById(R.id.imagerecyclerview);
            lay_imagerecyclerview = itemView.findViewById(R.id.lay_imagerecyclerview);
            lay_yihulue = itemView.findViewById(R.id.lay_yihulue);
            lay_fenshu = itemView.findViewById(R.id.lay_fenshu);
            tvBottom = itemView.findViewById(R.id.tvBottom);
        }

        /**
         * status is the fragment's currentType. It only changes the left label and the early
         * audit-row check.
         */
        public void setData(Context context, EvaluationManagerDetailEntity.Items item, int status, int groupPos, int groupSize, int childPos, int childSize) {
            // Only the last child of the last group gets the closing background and the bottom
            // view. Example: with 3 groups and 4 children in the last group, only groupPos 2 with
            // childPos 3 matches.
            if(groupPos == groupSize - 1&&childPos == childSize - 1){
                lay_bg.setBackgroundResource(R.drawable.bg_ev_detail_item_bg2);
                tvBottom.setVisibility(View.VISIBLE);
            }else{
                lay_bg.setBackgroundResource(R.drawable.bg_ev_detail_item_bg1);
                tvBottom.setVisibility(View.GONE);
            }
            // The audit row is hidden first and may be shown in inspect mode, but the audit_remark
            // check below sets its visibility again, so in the end only whether audit_remark is
            // empty decides it.
            lay_shenheinfo.setVisibility(View.GONE);
            if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == status) {
                tv_info_left.setText(R.string.evaluation_xdt_105);
                if ("1".equals(item.myauditStatus)) {
                    lay_shenheinfo.setVisibility(View.VISIBLE);
                }
            }
            // The fallback string is set into tv_info even though lay_info is hidden when the
            // remark is empty.
            tv_info.setText(TextUtils.isEmpty(item.remark) ? context.getString(R.string.evaluation_str21) : item.remark);
            lay_info.setVisibility(TextUtils.isEmpty(item.remark) ? View.GONE : View.VISIBLE);
            tv_shenheinfo.setText(TextUtils.isEmpty(item.audit_remark) ? context.getString(R.string.evaluation_str21) : item.audit_remark);
            lay_shenheinfo.setVisibility(TextUtils.isEmpty(item.audit_remark) ? View.GONE : View.VISIBLE);
            // An ignore value of "1" means the item was skipped. A pass/fail item then shows a
            // fixed text in the score area with the total and separator hidden; any other item
            // hides the score area and shows the ignored label instead.
            if("1".equals(item.ignore)){
                if ("1".equals(item.value_type)) {
                    lay_fenshu.setVisibility(View.VISIBLE);
                    lay_yihulue.setVisibility(View.GONE);
                    tv_fenshu.setText(R.string.evaluation_str22);
                    tv_fenshu_all.setVisibility(View.GONE);
                    tv_fenshuSub.setVisibility(View.GONE);
                } else {
                    lay_fenshu.setVisibility(View.GONE);
                    lay_yihulue.setVisibility(View.VISIBLE);
                }

            }else{
                lay_fenshu.setVisibility(View.VISIBLE);
                lay_yihulue.setVisibility(View.GONE);
                // A pass/fail item shows a pass or fail string chosen by scoreIsHeGe, and no
                // total.
                if ("1".equals(item.value_type)) {
                    tv_fenshu.setText(context.getString(StringUtils.scoreIsHeGe(item.score) ? R.string.evaluation_str23 : R.string.evaluation_str24));
                    tv_fenshu_all.setVisibility(View.GONE);
                    tv_fenshuSub.setVisibility(View.GONE);
                } else {
                    tv_fenshu_all.setVisibility(View.VISIBLE);
                    tv_fenshuSub.setVisibility(View.VISIBLE);
                    // Deduction items get a minus sign on both numbers. Example: score "2" of
                    // total "5" shows "-2" and "-5".
                    if ("2".equals(item.value_type)) {
                        tv_fenshu.setText("-" + item.score);
                        tv_fenshu_all.setText("-" + item.total_score);
                    } else {
                        tv_fenshu.setText(item.score);
                        tv_fenshu_all.setText( item.total_score);
                    }
                }
            }

            // The event row is visible only with an event_id. The click handler checks again
            // before opening the event detail screen.
            rel_event.setVisibility(TextUtils.isEmpty(item.event_id) ? View.GONE : View.VISIBLE);
            rel_event.setOnClickListener((view) ->{
                if(!TextUtils.isEmpty(item.event_id)){
                    ActivityRoute.getInstance().jumpToEventCenterDetailNewActivity(context, item.event_id);
                }
            });
            // event_status values 1 through 5 each show a label, and 1 and 5 share the same
            // string. Any other value, including null, hides the label.
            if ("1".equals(item.event_status)) {
                tv_event_state.setVisibility(View.VISIBLE);
                tv_event_state.setText(R.string.evaluation_xdt_185);
            } else if ("2".equals(item.event_status)) {
                tv_event_state.setVisibility(View.VISIBLE);
                tv_event_state.setText(R.string.evaluation_xdt_186);
            } else if ("3".equals(item.event_status)) {
                tv_event_state.setVisibility(View.VISIBLE);
                tv_event_state.setText(R.string.evaluation_xdt_187);
            } else if ("4".equals(item.event_status)) {
                tv_event_state.setVisibility(View.VISIBLE);
                tv_event_state.setText(R.string.evaluation_xdt_188);
            } else if ("5".equals(item.event_status)) {
                tv_event_state.setVisibility(View.VISIBLE);
                tv_event_state.setText(R.string.evaluation_xdt_185);
            } else {
                tv_event_state.setVisibility(View.GONE);
            }

            // A new six-column grid adapter is built on every bind, so a recycled row always shows
            // this item's pictures.
            if (item.pic_list != null && !item.pic_list.isEmpty()) {
                lay_imagerecyclerview.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
                imageRecyclerview.setLayoutManager(gridLayoutManager);
                ImageViewAdapter adapter = new ImageViewAdapter(context, item.pic_list);
                imageRecyclerview.setAdapter(adapter);
            } else {
                lay_imagerecyclerview.setVisibility(View.GONE);
            }

            setItemTitle(tvitemtitle, tvitemexpand,lay_explanation, item);


            // A tap opens the full remark in a popup only when the last visible line is
            // ellipsized, meaning the text is cut off. Before layout, getLayout() is null and the
            // tap does nothing.
            tv_info.setOnClickListener((view)->{
                    Layout layout = tv_info.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(tv_info.getContext());
                                showTipPopwindow.showPopupWindow(tv_info, item.remark, false);
                            }
                        }
                    }
                }
            );

            // Same rule for the audit remark: the popup appears only when its text is visibly
            // truncated.
            tv_shenheinfo.setOnClickListener((view)->{
                    Layout layout = tv_shenheinfo.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(tv_shenheinfo.getContext());
                                showTipPopwindow.showPopupWindow(tv_shenheinfo, item.audit_remark, false);
                            }
                        }
                    }
                }
            );
        }

        /**
         * Builds the item title. It picks an icon by item_type (2, 3, 4 or 6; anything else gets
         * none), sets up the fold toggle and the explanation popup, and, when there is an icon,
         * prepends a clickable image span.
         */
        private void setItemTitle(TextView tvitemtitle, TextView tvitemexpand,LinearLayout lay_explanation, EvaluationManagerDetailEntity.Items item) {
            int id = -1;
            if ("2".equals(item.item_type)) {
                id = R.drawable.ic_evaluation_hongxian;
            } else if ("3".equals(item.item_type)) {
                id = R.drawable.ic_evaluation_jinji;
            } else if ("4".equals(item.item_type)) {
                id = R.drawable.ic_evaluation_jiangcheng;
            } else if ("6".equals(item.item_type)) {
                id = R.drawable.ic_evaluation_panduan;
            }

            // The plain title is set first. When an icon applies, it is replaced further down by
            // the spanned version with leading blanks.
            tvitemtitle.setText(item.title);
            tvitemtitle.setEllipsize(TextUtils.TruncateAt.END);
            tvitemexpand.setVisibility(View.GONE);
            {
                // Posted so that it runs after the TextView has been laid out, when the line count
                // and ellipsis are known. The toggle shows if the last line is truncated or if
                // there are more than two lines, so an expanded title can still be collapsed.
                tvitemtitle.post(() -> {
                    tvitemexpand.setVisibility(View.GONE);
                    Layout layout = tvitemtitle.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                tvitemexpand.setVisibility(View.VISIBLE);
                            }
                        }
                        if (lines > 2) {
                            tvitemexpand.setVisibility(View.VISIBLE);
                        }
                        Log.i("evdebug999", "tvitemexpand visible=" + (tvitemexpand.getVisibility() == View.VISIBLE) + ",line=" + lines);
                    }
                });

                // isFold false shows the title collapsed to two lines with the down arrow; true
                // shows every line with the up arrow and the collapse text.
                if(!item.isFold) {
                    tvitemtitle.setMaxLines(2);
                    tvitemtitle.setEllipsize(TextUtils.TruncateAt.END);
                    tvitemexpand.setText(tvitemexpand.getContext().getString(R.string.evaluation_xdt_191));
                    Drawable mDrawable = ContextCompat.getDrawable(tvitemexpand.getContext(), R.mipmap.icon_arrow);
                    mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                    tvitemexpand.setCompoundDrawables(null, null, mDrawable, null);
                }else {
                    tvitemtitle.setMaxLines(Integer.MAX_VALUE);
                    tvitemtitle.setEllipsize(TextUtils.TruncateAt.END);
                    tvitemexpand.setText(tvitemexpand.getContext().getString(R.string.evaluation_xdt_192));
                    Drawable mDrawable = ContextCompat.getDrawable(tvitemexpand.getContext(), R.mipmap.icon_arrow_up2);
                    mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                    tvitemexpand.setCompoundDrawables(null, null, mDrawable, null);
                }
                // Each tap flips isFold on the item model itself, so the chosen state is restored
                // when the row is rebound or recycled onto the same item.
                tvitemexpand.setOnClickListener((view)->{
                    if(item.isFold){
                        tvitemtitle.setMaxLines(2);
                        tvitemtitle.setEllipsize(TextUtils.TruncateAt.END);
                        tvitemexpand.setText(view.getContext().getString(R.string.evaluation_xdt_191));
                        Drawable mDrawable = ContextCompat.getDrawable(view.getContext(), R.mipmap.icon_arrow);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        tvitemexpand.setCompoundDrawables(null, null, mDrawable, null);
                        item.isFold = false;
                    }else{
                        tvitemtitle.setMaxLines(Integer.MAX_VALUE);
                        tvitemtitle.setEllipsize(TextUtils.TruncateAt.END);
                        tvitemexpand.setText(view.getContext().getString(R.string.evaluation_xdt_192));
                        Drawable mDrawable = ContextCompat.getDrawable(view.getContext(), R.mipmap.icon_arrow_up2);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        tvitemexpand.setCompoundDrawables(null, null, mDrawable, null);
                        item.isFold = true;
                    }
                });
            }

            // The explanation indicator appears only when the item has explanation text, and
            // tapping it shows that text in a popup anchored to the title.
            lay_explanation.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.explanation)){
                lay_explanation.setVisibility(View.VISIBLE);

                lay_explanation.setOnClickListener((view)->{

                    Log.i("evdebug999", "onclick----------");
                    ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(tvitemtitle.getContext());
                    showTipPopwindow.showPopupWindow(tvitemtitle, (item).explanation, false);
                });

            }
            // Without an icon the method stops here, so the title stays plain text and no span,
            // movement method or touch handler is set in this bind.
            if (id == -1) {
                return;
            }

            Log.i("evdebug999", "drawableResId----------"+id);
            SpannableString ss = new SpannableString("");
            final int drawableResId = id;
            if (drawableResId != -1) {
                // Four spaces are put in front of the title. The image span replaces characters 0
                // to 3 and the clickable span covers 0 to 4. Example: "Fire exit" becomes "
                // Fire exit", with the icon drawn over the first three spaces and the tap area
                // ending after the fourth.
                String blankText = "    ";
                blankText += (item).title;
                ss = new SpannableString(blankText);

                Drawable drawable = tvitemtitle.getContext().getResources().getDrawable(drawableResId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        Log.i("evdebug999", "onclick----------");
                        // Only red-line items (item_type "2") open a popup from the icon; for
                        // other types, tapping the icon does nothing.
                        if ("2".equals(item.item_type)) {
                            ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(tvitemtitle.getContext());
                            String bannerStr = getChildRedDetail(tvitemtitle.getContext(), item);
                            showTipPopwindow.showPopupWindow(tvitemtitle, bannerStr, false);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The clickable span's characters are drawn transparent with no underline,
                        // so only the icon image is visible.
                        ds.setColor(Color.TRANSPARENT);
                        ds.setUnderlineText(false);
                    }
                };
                ss.setSpan(clickableSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置图片
                ss.setSpan(imageSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvitemtitle.setText(ss);

            // LinkMovementMethod lets the spans take part in touch handling. The transparent
            // highlight keeps a press from tinting the icon area.
            tvitemtitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvitemtitle.setHighlightColor(Color.TRANSPARENT);

            // Dispatches span clicks by hand. On ACTION_UP it maps the touch point to a character
            // offset and calls the first ClickableSpan found there. It returns false when no span
            // is hit, so the tap falls through to normal handling, and it consumes every other
            // event.
            tvitemtitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    TextView widget = (TextView) v;
                    CharSequence text = widget.getText();
                    if (text instanceof SpannableString) {
                        if (action == MotionEvent.ACTION_UP) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();

                            // Padding is removed and scroll offset added to convert view
                            // coordinates into the layout's text coordinates before looking up the
                            // line and offset.
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();

                            x += widget.getScrollX();
                            y += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            ClickableSpan[] link = ((SpannableString) text).getSpans(off, off, ClickableSpan.class);
                            if (link.length == 0) {
                                return false;
                            }
                            link[0].onClick(widget);
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Builds the red-line popup text from two strings around red_limit, choosing the closing
         * string by red_scope "2" or "1". Any other scope or item type returns an empty string.
         */
        private static String getChildRedDetail(Context context, EvaluationManagerDetailEntity.Items item) {
            String xixi = "";
            if ("2".equals(item.item_type)) {
                if ("2".equals(item.red_scope)) {
                    xixi = context.getString(R.string.lib_evaluation_str_new7) + item.red_limit + "，" + context.getString(R.string.lib_evaluation_str_new8);
                } else if ("1".equals(item.red_scope)) {
                    xixi = context.getString(R.string.lib_evaluation_str_new7) + item.red_limit + "，" + context.getString(R.string.lib_evaluation_str_new9);
                }
            }
            return xixi;
        }

        /**
         * One cell of the picture grid: a cached image plus a marker shown for video entries.
         */
        static class ImageViewViewHolder extends RecyclerView.ViewHolder {
            CacheImageView image;
            TextView tv_video;

            public ImageViewViewHolder(View itemView) {
                super(itemView);
                image = (CacheImageView) itemView.findViewById(R.id.image);
                tv_video = itemView.findViewById(R.id.tv_video);
            }

            /**
             * The video marker and image load happen only when url is non-empty. A tap converts
             * the whole list into PictureBean entries and opens the viewer at this cell's
             * position.
             */
            public void setData(Context context, final List<EvaluationManagerDetailEntity.Pic_list> piclist, int position) {
                tv_video.setVisibility(View.GONE);
                EvaluationManagerDetailEntity.Pic_list data = piclist.get(position);
                if (!TextUtils.isEmpty(data.url)) {
                    if (Util.isVideo(data.video_url)) {
                        tv_video.setVisibility(View.VISIBLE);
                    }
                    image.setImageUrl(data.url);
                }
                image.setOnClickListener((v -> {
                    ArrayList<PictureBean> pics = new ArrayList<>();
                    if (piclist != null && piclist.size() > 0) {
                        for (EvaluationManagerDetailEntity.Pic_list info : piclist) {
                            pics.add(new PictureBean(info.url, info.video_url));
                        }
                        CommPicsVideosActivity.openActivity(context, pics, position);
                    }
                }));
            }
        }

        /**
         * Grid adapter over an item's picture list. It keeps a reference to the list it is given
         * and reports zero cells for a null list.
         */
        public static class ImageViewAdapter extends RecyclerView.Adapter<ImageViewViewHolder> {

            private LayoutInflater mInflater;
            private Context mContext;
            private List<EvaluationManagerDetailEntity.Pic_list> piclist;

            public ImageViewAdapter(Context context, List<EvaluationManagerDetailEntity.Pic_list> list) {
                mContext = context;
                piclist = list;
                mInflater = LayoutInflater.from(context);
            }

            @Override
            public ImageViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ImageViewViewHolder(mInflater.inflate(R.layout.item_imageview, parent, false));
            }

            @Override
            public void onBindViewHolder(ImageViewViewHolder holder, int position) {
                holder.setData(mContext, piclist, position);
            }

            @Override
            public int getItemCount() {
                return piclist == null ? 0 : piclist.size();
            }
        }
    }

}
