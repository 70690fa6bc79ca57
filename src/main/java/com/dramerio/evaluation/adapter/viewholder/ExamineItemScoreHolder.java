/*
 * Computes and shows one category's score summary in two text views. setData walks the content's
 * items once, summing added scores, subtracted deductions and pass counts along with their totals,
 * then formats them according to the evaluation type. jumpItem, which is public and static, checks
 * the red-line settings; when it reports true, obtained scores stay at zero while totals still
 * accumulate.
 */
package com.dramerio.evaluation.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.ExamineDetailAdapter;
import com.dramerio.evaluation.bean.ItemStoreBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.util.StringUtils;

public class ExamineItemScoreHolder extends RecyclerView.ViewHolder {

    /**
     * Caches the two score views. The first shows the obtained value and the second shows the
     * total text.
     */
    public ExamineItemScoreHolder(View itemView) {
        super(itemView);
        tv_score1 = itemView.findViewById(R.id.tv_score1);
        tv_score2 = itemView.findViewById(R.id.tv_score2);
    }

    TextView tv_score1;
    TextView tv_score2;

    /**
     * Returns early, leaving the views with their earlier text, when the bean, its content, its
     * topbean or content.items is null. params is not read here.
     */
    public void setData(final Context mContext,
                        final ItemStoreBean itemBean,
                        ExamineDetailAdapter.OnItemClickListener params, int type) {
        if (null == itemBean || itemBean.content == null || itemBean.topbean == null || itemBean.content.items == null) {
            return;
        }
        EvaluationManagerDetailEntity.Content content = itemBean.content;
        EvaluationManagerDetailEntity.Data dataBean = itemBean.topbean;

        // When isJump is true, scores and panduanGetScore stay 0 while totals still add up. For
        // example, two deduction items with totals 5 and 5 in a type "2" evaluation show 0.0 with
        // a total of -10.0.
        boolean isJump = jumpItem(content, itemBean.topbean.type);

        float scores = 0;
        float mTotalScore = 0;
        float panduanGetScore = 0;
        float panduanTotalScore = 0;
        boolean hasItem = false;
        boolean hasPanduanItem = false;
        // Ignored items add nothing to any sum or flag.
        for (EvaluationManagerDetailEntity.Items item : content.items) {
            if (!item.isIgnore()) {
                if ("2".equals(item.value_type)) {//减分值
                    hasItem = true;
                    // A deduction lowers scores by its score and, outside type "3", lowers the
                    // total by its total_score. For example, score "3" with total "5" gives -3 and
                    // -5.
                    if (!isJump) {
                        if (!TextUtils.isEmpty(item.score)) {
                            scores -= StringUtils.strToFloat(item.score);
                        }
                    }

                    if ("3".equals(dataBean.type)) {//复合评估不需要减去
                        //不需要累加
                        mTotalScore -= 0;
                    } else {
                        mTotalScore -= StringUtils.strToFloat(item.total_score);
                    }
                } else if ("0".equals(item.value_type)) {
                    // Plain scored items add to both sums. The exception is item_type "4" inside
                    // type "3", which adds to the score but not to the total.
                    hasItem = true;
                    if (!isJump) {
                        if (!TextUtils.isEmpty(item.score)) {
                            scores += StringUtils.strToFloat(item.score);
                        }
                    }
                    if ("3".equals(dataBean.type) && "4".equals(item.item_type)) {
                        mTotalScore += 0;//评分题不需要累加
                    } else {
                        mTotalScore += StringUtils.strToFloat(item.total_score);
                    }
                } else if ("1".equals(item.value_type)) {//判断是否合格
                    // Each pass/fail item counts as 1. ignore "1" excludes it from both counts,
                    // and only passing scores, by scoreIsHeGe, raise the obtained count.
                    hasPanduanItem = true;

                    if (!isJump) {
                        if (!"1".equals(item.ignore)) {
                            if (!TextUtils.isEmpty(item.score)) {
                                if (StringUtils.scoreIsHeGe(item.score)) {
                                    panduanGetScore += 1;
                                }
                            }
                        }
                    }
                    if (!"1".equals(item.ignore)) {
                        panduanTotalScore += 1;
                    }
                }
            }
        }


        // The obtained score is capped at the total only when the total is positive. For example,
        // 12 against 10 shows 10.0, while a negative total is never used as a cap. The floats
        // print with a decimal, as in "10.0".
        if (EvaluationMissionDetailEntity.Template.isFenzhi(dataBean.type)) {
            float get_score = scores;
            if (get_score > mTotalScore && mTotalScore > 0) {
                get_score = mTotalScore;
            }
            String get_str = get_score + "" + mContext.getString(R.string.kp_event_feng);
            tv_score1.setText(get_str);
            tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip, String.valueOf(mTotalScore)));
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(dataBean.type)) {
            tv_score1.setText((int) panduanGetScore + "/" + (int) panduanTotalScore);
            tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip3, String.valueOf((int) panduanTotalScore)));
        } else if (EvaluationMissionDetailEntity.Template.isZonghe(dataBean.type)) {
            // Type "3" uses no cap. The parts shown depend on which kinds of non-ignored items
            // were found: both, scores only, or pass/fail only.
            float get_score = scores;
            if (hasItem && hasPanduanItem) {
                tv_score1.setText(get_score + "" + mContext.getString(R.string.kp_event_feng) + " " + (int) panduanGetScore + "/" + (int) panduanTotalScore);
                tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip2, String.valueOf(mTotalScore), String.valueOf((int) panduanTotalScore)));
            } else if (hasItem) {
                tv_score1.setText(get_score + "" + mContext.getString(R.string.kp_event_feng));
                tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip, String.valueOf(mTotalScore)));
            } else if (hasPanduanItem) {
                tv_score1.setText((int) panduanGetScore + "/" + (int) panduanTotalScore);
                tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip3, String.valueOf((int) panduanTotalScore)));
            } else {
                // Reached only when every item is ignored. This second scan counts value types
                // across all items, ignored ones included, to pick the format, and the figures
                // shown are then all zero.
                boolean hasItem0 = false;
                boolean hasItem1 = false;
                for (EvaluationManagerDetailEntity.Items item : content.items) {
                    if ("2".equals(item.value_type) || "0".equals(item.value_type)) {
                        hasItem0 = true;
                    } else if ("1".equals(item.value_type)) {
                        hasItem1 = true;
                    }
                }
                if (hasItem0 && hasItem1) {
                    tv_score1.setText(get_score + "" + mContext.getString(R.string.kp_event_feng) + " " + (int) panduanGetScore + "/" + (int) panduanTotalScore);
                    tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip2, String.valueOf(mTotalScore), String.valueOf((int) panduanTotalScore)));
                } else if (hasItem0) {
                    tv_score1.setText(get_score + "" + mContext.getString(R.string.kp_event_feng));
                    tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip, String.valueOf(mTotalScore)));
                } else {
                    tv_score1.setText((int) panduanGetScore + "/" + (int) panduanTotalScore);
                    tv_score2.setText(mContext.getResources().getString(R.string.kp_category_score_total_tip3, String.valueOf((int) panduanTotalScore)));
                }
            }
        }
    }

    /**
     * Type "3" returns true at the first non-ignored item with item_type "2", red_scope "1" and a
     * non-empty score where score ≤ red_limit; for example, red_limit "2" with score "1.5" gives
     * true. Other types check the content's own item_type "2" and red_scope "1", then count the
     * non-ignored items whose score is exactly "0". The result is true when red_line > 0 and that
     * count reaches it: red_line 2 with three zero scores is true, and red_line 0 never is.
     */
    public static boolean jumpItem(EvaluationManagerDetailEntity.Content mContentBean, String type) {

        boolean isJump = false;
        if (EvaluationMissionDetailEntity.Template.isZonghe(type)) {//综合评估
            if (null != mContentBean) {
                // mContentBean.items must be non-null here. setData checks that before calling.
                for (EvaluationManagerDetailEntity.Items item : mContentBean.items) {
                    if ("2".equals(item.item_type) && !item.isIgnore()) {//分值扣分题
                        //满足：分值题 && 设置红线直为 ”按扣分值“
                        if ("1".equals(item.red_scope) && !TextUtils.isEmpty(item.score)) {
                            float red_line = StringUtils.strToFloat(item.red_limit);
                            float deduct_score = StringUtils.strToFloat(item.score);
                            if (deduct_score <= red_line) {
                                isJump = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else {//分值评估
            if (null != mContentBean && "2".equals(mContentBean.item_type)) {//分值扣分题
                //满足：分值题 && 设置红线直为 ”按事项得分为0的扣分事项数“
                if ("1".equals(mContentBean.red_scope)) {
                    int red_line = StringUtils.strToInt(mContentBean.red_line);
                    int scoreZiroCount = 0;
                    for (EvaluationManagerDetailEntity.Items item : mContentBean.items) {
                        // Only the literal "0" counts, so a score of "0.0" is not a zero here.
                        if (!item.isIgnore() && "0".equals(item.score)) {//得分为0
                            scoreZiroCount += 1;
                        }
                    }

                    if (red_line > 0 && scoreZiroCount >= red_line) {
                        isJump = true;
                    }
                }
            }
        }

        return isJump;
    }
}
