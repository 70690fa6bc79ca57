/*
 * Binds a group header row of the examine-detail list by passing its
 * EvaluationManagerDetailEntity.Content to a CustomLayout, with an icon chosen from the content's
 * item_type.
 */
package com.dramerio.evaluation.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.ExamineDetailAdapter;
import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;

public class ExamineDetailHeadViewHolder extends RecyclerView.ViewHolder {
    CustomLayout kpGroupCustomLayout;

    public ExamineDetailHeadViewHolder(View itemView) {
        super(itemView);
        kpGroupCustomLayout = itemView.findViewById(R.id.kpGroupCustomLayout);
    }
    
    /**
     * Item types 2, 3 and 4 each map to their own icon, and any other code passes -1. Unlike the
     * item rows, type 6 gets no icon here. The listener argument is not used.
     */
    public void setData(EvaluationManagerDetailEntity.Content content, ExamineDetailAdapter.OnItemClickListener onItemClickListener) {
        //item_type  评估项类型 0 自定义 1 风险评估 2 监督告警项 3 无忧管家事件项 4 门店奖惩项 5 标准化巡检
        if ("2".equals(content.item_type)) {
            kpGroupCustomLayout.setCustomLayoutData(true, content, null, R.drawable.ic_evaluation_hongxian, true,false);
        } else if ("3".equals(content.item_type)) {
            kpGroupCustomLayout.setCustomLayoutData(true, content, null, R.drawable.ic_evaluation_jinji, true,false);
        } else if ("4".equals(content.item_type)) {
            kpGroupCustomLayout.setCustomLayoutData(true, content, null, R.drawable.ic_evaluation_jiangcheng, true,false);
        } else {
            kpGroupCustomLayout.setCustomLayoutData(true, content, null, -1, true,false);
        }
    }
}
