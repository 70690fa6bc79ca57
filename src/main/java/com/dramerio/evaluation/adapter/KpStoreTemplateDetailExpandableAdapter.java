/*
 * Builds an expandable list of evaluation templates for StoreTemplateSumaryActivity: each group
 * row shows a template's title, type, total score and linked event count, and its single child row
 * shows the latest examination record and bar charts of lost points. updateAdapter swaps in the
 * data, and both view methods read the group's TemplateSumaryData by position. The child view
 * picks which chart sections a template type allows, then showChart fills each section from the
 * score, red, taboo or judge list and sets its visibility by whether data exists. Tapping the
 * child header opens ChildTopDetailListActivity.
 */
package com.dramerio.evaluation.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.activity.ChildTopDetailListActivity;
import com.dramerio.evaluation.activity.StoreTemplateSumaryActivity;
import com.dramerio.evaluation.utils.Utils;
import com.dramerio.evaluation.view.KpStoreBarView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryItemEntity;
import com.dramerio.model.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KpStoreTemplateDetailExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * These keys are passed to showChart, where they choose which ScoreItem field is charted and
     * how its label is formatted.
     */
    public static final String PUTONG="1";//普通评分
    public static final String RED="2";//红线项记录
    public static final String TABOO="3";//禁忌项记录
    public static final String JUDGE="4";//判断题
    /**
     * Held as the concrete activity rather than a plain Context because the child click handler
     * reads its start_date, end_date and storeid fields.
     */
    private StoreTemplateSumaryActivity mContext;
    private List<kpTemplateSumaryEntity.TemplateSumaryData> mList = new ArrayList<kpTemplateSumaryEntity.TemplateSumaryData>();

    public List<kpTemplateSumaryEntity.TemplateSumaryData> getmList() {
        return mList;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller appear on the
     * next redraw; getmList returns this same live list.
     */
    public void updateAdapter(List<kpTemplateSumaryEntity.TemplateSumaryData> m) {
        this.mList = m;
        notifyDataSetChanged();
    }

    public KpStoreTemplateDetailExpandableAdapter(StoreTemplateSumaryActivity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    /**
     * Each template has exactly one child row, so getChildView receives childPosition 0; getChild
     * returns a new empty Object rather than data.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public kpTemplateSumaryEntity.TemplateSumaryData getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return new Object();
    }

    /**
     * Ids equal positions and hasStableIds reports false, so ids do not follow an item when
     * updateAdapter replaces or reorders the list.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is created with the inflated view and stored in its tag, and recycled group
        // rows reuse it.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.storetemplateitem, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.kpstartGroupcheck = (ImageView) convertView.findViewById(R.id.kpstartGroupcheck);
            groupViewHolder.tv_template_name = (TextView) convertView.findViewById(R.id.tv_template_name);
            groupViewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            groupViewHolder.tv_eventnum = (TextView) convertView.findViewById(R.id.tv_eventnum);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final kpTemplateSumaryEntity.TemplateSumaryData item = getGroup(groupPosition);
        groupViewHolder.tv_template_name.setText(item.template_title+"-"+ Utils.getTempleTypeName(mContext,item.template_value_type));
        // Score text depends on the template type: combined templates show the total and the judge
        // total, judge-only templates show the judge label with total_score cast to an int (a
        // parsed 12.5 shows as 12), and other types show total_score as given.
        if(EvaluationMissionDetailEntity.Template.isZonghe(item.template_value_type)){
            groupViewHolder.tv_score.setText(mContext.getString(R.string.evaluation_xdt_81) + item.total_score+"  "+
                    mContext.getString(R.string.evaluation_xdt_82) + item.judge_total_score);
        }else if(EvaluationMissionDetailEntity.Template.isPanduan(item.template_value_type)){
            //单一的判断题，总分上，显示判断题总分。
            groupViewHolder.tv_score.setText(mContext.getString(R.string.evaluation_xdt_82)+
                    ((int) StringUtils.strToFloat(item.total_score))
            );
        }else{
            groupViewHolder.tv_score.setText(mContext.getString(R.string.evaluation_xdt_81) + item.total_score);
        }
        // The count is hidden when link_event is empty or "0"; the "--" text is still set so that
        // a recycled row keeps no stale count.
        if (TextUtils.isEmpty(item.link_event) || "0".equals(item.link_event)) {
            groupViewHolder.tv_eventnum.setVisibility(View.GONE);
            groupViewHolder.tv_eventnum.setText(mContext.getString(R.string.evaluation_xdt_95,"--"));
        } else {
            groupViewHolder.tv_eventnum.setVisibility(View.VISIBLE);
            groupViewHolder.tv_eventnum.setText(mContext.getString(R.string.evaluation_xdt_95,item.link_event));
        }
        // The arrow points down while the group is collapsed and up while it is expanded.
        if (!isExpanded) {
            groupViewHolder.kpstartGroupcheck.setImageResource(R.drawable.xiangxiazhankaijiantou_ccccccxianxing);
        } else {
            groupViewHolder.kpstartGroupcheck.setImageResource(R.drawable.xiangshangzhankaijiantou_ccccccxianxing);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder hold = null;
        if (convertView == null) {
            hold = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.storetemplatechilditem, null);
            hold.lay_child_top = (LinearLayout) convertView.findViewById(R.id.lay_child_top);
            hold.tv_kptime = (TextView) convertView.findViewById(R.id.tv_kptime);
            hold.tv_kpscore = (TextView) convertView.findViewById(R.id.tv_kpscore);


            hold.lay_putong=(LinearLayout) convertView.findViewById(R.id.lay_putong);
            hold.lay_panduan=(LinearLayout) convertView.findViewById(R.id.lay_panduan);
            hold.lay_hongixan=(LinearLayout) convertView.findViewById(R.id.lay_hongxian);
            hold.lay_jinji=(LinearLayout) convertView.findViewById(R.id.lay_jinji);

            hold.tv_putong = (TextView) convertView.findViewById(R.id.tv_putong);
            hold.tv_panduan = (TextView) convertView.findViewById(R.id.tv_panduan);
            hold.tv_hongxian = (TextView) convertView.findViewById(R.id.tv_hongxian);
            hold.tv_jinji = (TextView) convertView.findViewById(R.id.tv_jinji);
            hold.lv_putong=(LinearLayout) convertView.findViewById(R.id.lv_putong);
            hold.lv_panduan=(LinearLayout) convertView.findViewById(R.id.lv_panduan);
            hold.lv_hongxian=(LinearLayout) convertView.findViewById(R.id.lv_hongxian);
            hold.lv_jinji=(LinearLayout) convertView.findViewById(R.id.lv_jinji);
            hold.lay_shifenxiang=(LinearLayout) convertView.findViewById(R.id.lay_shifenxiang);
            convertView.setTag(hold);
        } else {
            hold = (PositionViewHolder) convertView.getTag();
        }
        final kpTemplateSumaryEntity.TemplateSumaryData item = getGroup(groupPosition);
        // Time, score and the click listener are reset before binding because a recycled child row
        // may hold another template's record; groups without examine_list keep the "--" text and
        // get no click action.
        hold.tv_kptime.setText(mContext.getString(R.string.evaluation_xdt_85) + "--");
        hold.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_83) + "--");
        hold.lay_child_top.setOnClickListener(null);
        if(item.examine_list!=null&& item.examine_list.size()>0){
            // Only the first record is shown in the header; the whole list is passed on when the
            // header is tapped.
            final kpTemplateSumaryEntity.ExamineList examineList= item.examine_list.get(0);
            hold.tv_kptime.setText(mContext.getString(R.string.evaluation_xdt_85) + examineList.create_time);
            // Combined templates show score plus judge_score/judge_total_score; judge-only
            // templates show score/total_score cast to ints, so parsed values 7.0 and 10.0 show as
            // 7/10; other types show score with a unit suffix.
            if(EvaluationMissionDetailEntity.Template.isZonghe(item.template_value_type)){
                hold.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_83) + examineList.score+mContext.getString(R.string.evaluation_str6)+" "
                        +"  "
                        + mContext.getString(R.string.evaluation_xdt_84)+examineList.judge_score+"/"+examineList.judge_total_score);
            }else if(EvaluationMissionDetailEntity.Template.isPanduan(item.template_value_type)){
                hold.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_84)+((int)StringUtils.strToFloat(examineList.score))+"/"+((int)StringUtils.strToFloat(examineList.total_score)));
            }else{
                hold.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_83) + examineList.score+mContext.getString(R.string.evaluation_str6));
            }
            // The listener is only set when records exist; it is cleared above for groups without
            // records.
            hold.lay_child_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Serializable cast throws ClassCastException unless the runtime list type
                    // is Serializable, and the extras carry the activity's date range and store
                    // filter.
                    Intent intent=new Intent(mContext,ChildTopDetailListActivity.class);
                    intent.putExtra("list",(Serializable) item.examine_list);
                    intent.putExtra("valueType",item.template_value_type);
                    intent.putExtra("start_date",mContext.start_date);
                    intent.putExtra("end_date",mContext.end_date);
                    intent.putExtra("store_ids",mContext.storeid);
                    intent.putExtra("template_id",item.template_id);
                    mContext.startActivity(intent);
                }
            });
        }

        // These branches choose which sections a type allows, but showChart below sets each lay_
        // section to VISIBLE or GONE by whether its list has data, so only the tv_ label
        // visibility chosen here lasts.
        if(EvaluationMissionDetailEntity.Template.isZonghe(item.template_value_type)) {
            //综合类型，显示4个平均分
            hold.lay_hongixan.setVisibility(View.VISIBLE);
            hold.tv_hongxian.setVisibility(View.VISIBLE);

            hold.lay_putong.setVisibility(View.VISIBLE);
            hold.tv_putong.setVisibility(View.VISIBLE);

            hold.lay_panduan.setVisibility(View.VISIBLE);
            hold.tv_panduan.setVisibility(View.VISIBLE);

            hold.lay_jinji.setVisibility(View.VISIBLE);
            hold.tv_jinji.setVisibility(View.VISIBLE);
        }else if(EvaluationMissionDetailEntity.Template.isPanduan(item.template_value_type)){
            hold.lay_hongixan.setVisibility(View.GONE);
            hold.tv_hongxian.setVisibility(View.GONE);

            hold.lay_putong.setVisibility(View.GONE);
            hold.tv_putong.setVisibility(View.GONE);

            hold.lay_panduan.setVisibility(View.VISIBLE);
            hold.tv_panduan.setVisibility(View.GONE);

            hold.lay_jinji.setVisibility(View.GONE);
            hold.tv_jinji.setVisibility(View.GONE);
        }else if(EvaluationMissionDetailEntity.Template.isziYouFenzhi(item.template_value_type)){
            //自由评分，显示 普通|红线|禁忌
            hold.lay_hongixan.setVisibility(View.VISIBLE);
            hold.tv_hongxian.setVisibility(View.VISIBLE);
            hold.lay_putong.setVisibility(View.VISIBLE);
            hold.tv_putong.setVisibility(View.VISIBLE);

            hold.lay_panduan.setVisibility(View.GONE);
            hold.tv_panduan.setVisibility(View.GONE);
            hold.lay_jinji.setVisibility(View.VISIBLE);
            hold.tv_jinji.setVisibility(View.VISIBLE);
        }else{
            //其余类型，只显示普通
            hold.lay_hongixan.setVisibility(View.GONE);
            // Any other type keeps only the normal section, also without its label.
            hold.tv_hongxian.setVisibility(View.GONE);
            hold.lay_putong.setVisibility(View.VISIBLE);
            hold.tv_putong.setVisibility(View.GONE);
            hold.lay_panduan.setVisibility(View.GONE);
            hold.tv_panduan.setVisibility(View.GONE);
            hold.lay_jinji.setVisibility(View.GONE);
            hold.tv_jinji.setVisibility(View.GONE);
        }
        // With one child per group childPosition is 0, so this takes item.child's first element; a
        // null or empty child list leaves it null, and showChart then hides all four sections.
        kpTemplateSumaryItemEntity.TemplateSumaryItemData kpTemplateSumaryItemEntity=null;
        if(item.child!=null&&!item.child.isEmpty()){
            kpTemplateSumaryItemEntity=item.child.get(childPosition);
        }

        showChart(PUTONG,kpTemplateSumaryItemEntity==null?null:kpTemplateSumaryItemEntity.score,hold.lv_putong,hold.lay_putong);
        showChart(RED,kpTemplateSumaryItemEntity==null?null:kpTemplateSumaryItemEntity.red,hold.lv_hongxian,hold.lay_hongixan);
        showChart(TABOO,kpTemplateSumaryItemEntity==null?null:kpTemplateSumaryItemEntity.taboo,hold.lv_jinji,hold.lay_jinji);
        showChart(JUDGE,kpTemplateSumaryItemEntity==null?null:kpTemplateSumaryItemEntity.judge,hold.lv_panduan,hold.lay_panduan);

        // The red-line section is hidden after its chart is built, whatever the template type and
        // data.
        hold.lay_hongixan.setVisibility(View.GONE);

        // lay_shifenxiang is shown only while at least one section remains visible; with
        // lay_hongixan just hidden, this depends on the other three.
        if(View.GONE == hold.lay_hongixan.getVisibility()
                && View.GONE == hold.lay_putong.getVisibility()
                && View.GONE == hold.lay_panduan.getVisibility()
                && View.GONE == hold.lay_jinji.getVisibility()){
            hold.lay_shifenxiang.setVisibility(View.GONE);
        }else{
            hold.lay_shifenxiang.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Adds at most the first 10 entries of m (indexes 0 to 9) as KpStoreBarView rows in chartView.
     * key selects the field: miss_score for PUTONG and unknown keys, miss_count for JUDGE,
     * red_count for RED and taboo_score for TABOO. indicatorView is shown only when m has entries.
     */
    private void showChart(String key,List<kpTemplateSumaryItemEntity.ScoreItem> m,LinearLayout chartView,LinearLayout indicatorView) {
        // The first pass finds the largest value among those entries, for example values "2", "5"
        // and "3" give maxNum 5, and maxNum is then passed to every setInfo call along with each
        // entry's own value.
        float maxNum=0f;
        if(m!=null){
            for(int i=0;i<m.size()&&i<=9;i++){
                kpTemplateSumaryItemEntity.ScoreItem scoreItem=m.get(i);
                float n=0f;
                if(PUTONG.equals(key)){
                    n=StringUtils.strToFloat(scoreItem.miss_score);
                }else  if(JUDGE.equals(key)){
                    n=StringUtils.strToFloat(scoreItem.miss_count);
                }else if(RED.equals(key)){
                    n=StringUtils.strToFloat(scoreItem.red_count);
                }else if(TABOO.equals(key)){
                    n=StringUtils.strToFloat(scoreItem.taboo_score);
                }else{
                    n=StringUtils.strToFloat(scoreItem.miss_score);
                }
                if(n>maxNum){
                    maxNum=n;
                }
            }
        }

        if(maxNum==0){//当所有分数都为0时，设置固定数 为100
            // maxNum also stays 0 and becomes 100 when m is null or empty, or when every value is
            // zero or negative.
            maxNum=100;
        }

        // Old bars are removed first so that a recycled row does not pile up bars from earlier
        // binds.
        chartView.removeAllViews();
        if(m!=null&&m.size()>0){
            indicatorView.setVisibility(View.VISIBLE);
            for(int i=0;i<m.size()&&i<=9;i++){
                kpTemplateSumaryItemEntity.ScoreItem scoreItem=m.get(i);
                KpStoreBarView v = new KpStoreBarView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                v.setLayoutParams(params);
                float n=StringUtils.strToFloat(scoreItem.miss_score);
                // JUDGE shows its count as an int with its own unit string, TABOO prefixes a minus
                // sign, and the others show the float value, such as 2.0, followed by the shared
                // unit string.
                if(PUTONG.equals(key)){
                    float miss_score=StringUtils.strToFloat(scoreItem.miss_score);
                    v.setInfo(scoreItem.item_title, miss_score + mContext.getString(R.string.evaluation_xdt_91),maxNum,miss_score);
                }else  if(JUDGE.equals(key)){
                    float miss_score=StringUtils.strToFloat(scoreItem.miss_count);
                    v.setInfo(scoreItem.item_title, ((int)miss_score)+ mContext.getString(R.string.evaluation_xdt_90),maxNum,miss_score);
                }else if(RED.equals(key)){
                    float miss_score=StringUtils.strToFloat(scoreItem.red_count);
                    v.setInfo(scoreItem.item_title, miss_score + mContext.getString(R.string.evaluation_xdt_91),maxNum,miss_score);
                }else if(TABOO.equals(key)){
                    float miss_score=StringUtils.strToFloat(scoreItem.taboo_score);
                    v.setInfo(scoreItem.item_title,"-"+ miss_score+ mContext.getString(R.string.evaluation_xdt_91),maxNum,miss_score);
                }else{
                    float miss_score=StringUtils.strToFloat(scoreItem.miss_score);
                    v.setInfo(scoreItem.item_title, miss_score + mContext.getString(R.string.evaluation_xdt_91),maxNum,miss_score);
                }
                chartView.addView(v);
            }
        }else{
            indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupViewHolder {

        public ImageView kpstartGroupcheck;
        public TextView tv_template_name, tv_score, tv_eventnum;

    }


    public static class PositionViewHolder {

        public LinearLayout lay_child_top;
        public TextView tv_kptime, tv_kpscore;
        private TextView tv_putong, tv_panduan, tv_hongxian, tv_jinji;
        private LinearLayout lay_hongixan, lay_jinji, lay_panduan, lay_putong,lay_shifenxiang;
        private LinearLayout lv_putong, lv_panduan, lv_hongxian, lv_jinji;
    }

}
