/*
 * A compound LinearLayout that inflates its bound layout into itself and renders the top summary
 * of an evaluation detail. The constructor wires a show/hide toggle and posts one click, and each
 * toggle resets the height of the coordinator in the host EvaluationDetailInfoNewActivity. setData
 * fills the rows from the detail entity. It hides rows for the inspect route, picks which score
 * blocks appear from data.type, and formats second-based timestamps. It also rebuilds the
 * low-score list from c_rank on every call.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.evaluation.activity.EvaluationDetailInfoNewActivity;
import com.dramerio.evaluation.adapter.viewholder.ExamineDetailTopViewHolder;
import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.library.model.evaluation.databinding.LayoutExaminedetailtopviewBinding;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.util.StringUtils;

import java.util.List;

public class ExamineDetailTopView extends LinearLayout {

    public LayoutExaminedetailtopviewBinding binding;

    public ExamineDetailTopView(Context context) {
        this(context, null);
    }

    public ExamineDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // binding reaches them all.
        binding = LayoutExaminedetailtopviewBinding.inflate(LayoutInflater.from(context), this, true);
        // The current visibility of layShowOrHide is the only toggle state, so the label and icon
        // are always set to match what this click produces.
        binding.layZhankaishouqi.setOnClickListener(v -> {
            if (binding.layShowOrHide.getVisibility() == View.GONE) {
                binding.layShowOrHide.setVisibility(View.VISIBLE);
                binding.tvZhankaishouqi.setText(R.string.evaluation_xdt_163);
                Drawable img_down = ContextCompat.getDrawable(context, R.mipmap.icon_shouqi); //获取图片
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // intrinsic size is applied first.
                img_down.setBounds(0, 0, img_down.getIntrinsicWidth(), img_down.getIntrinsicHeight());
                binding.tvZhankaishouqi.setCompoundDrawables(null, null, img_down, null);
                // The context is cast to the activity, so this view must be inflated with an
                // EvaluationDetailInfoNewActivity as its context or the click fails with a
                // ClassCastException.
                resetCoordinatorHeight((EvaluationDetailInfoNewActivity) context);
            } else {
                binding.layShowOrHide.setVisibility(View.GONE);
                binding.tvZhankaishouqi.setText(R.string.evaluation_xdt_162);
                Drawable img_down = ContextCompat.getDrawable(context, R.mipmap.icon_zhangkai); //获取图片
                img_down.setBounds(0, 0, img_down.getIntrinsicWidth(), img_down.getIntrinsicHeight());
                binding.tvZhankaishouqi.setCompoundDrawables(null, null, img_down, null);
                resetCoordinatorHeight((EvaluationDetailInfoNewActivity) context);
            }
        });
        // After the first layout pass this click flips whatever visibility the XML declares, so
        // the section opens in the opposite state and its label and icon are set to match.
        binding.tvZhankaishouqi.post(() -> binding.layZhankaishouqi.performClick());
    }

    /**
     * A null data leaves every view as the previous call left it.
     */
    public void setData(int comefrom, EvaluationManagerDetailEntity.Data data, EvaluationDetailInfoNewActivity act) {
        if (data == null) return;
        //////-------------------------------隐藏数据----------------------------------//////////////////
        if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == comefrom) {
            //隐藏数据
            binding.tvMissionTitleLeft.setText(R.string.evaluation_xdt_114);
            // On the inspect route the two left labels are swapped for other strings, and the
            // assessee, method, source and total-time rows are hidden.
            binding.tvUsernameLeft.setText(R.string.evaluation_xdt_113);
            binding.tvKhyhUsernameLeft.setVisibility(View.GONE);
            binding.tvKhyhUsername.setVisibility(View.GONE);

            binding.tvKpfangshiLeft.setVisibility(View.GONE);
            binding.tvKpfangshi.setVisibility(View.GONE);
            binding.tvComefromLeft.setVisibility(View.GONE);
            binding.tvComefrom.setVisibility(View.GONE);
            binding.layKpalltime.setVisibility(View.GONE);
        } else {
            // Only the non-inspect route fills the assessee names, using the empty-list fallback
            // string when no names are joined.
            String khyh = getKhyh(data.assess_user_list);
            if (!TextUtils.isEmpty(khyh)) {
                binding.tvKhyhUsername.setText(khyh);
            } else {
                binding.tvKhyhUsername.setText(getContext().getString(R.string.evaluation_str_bukaohe));
            }
            binding.tvKhyhUsername.setOnClickListener(v -> {
                // getLayout is null before the text is laid out, and the popup opens only when the
                // last line is ellipsized, so fully visible names do nothing on tap.
                Layout layout = binding.tvKhyhUsername.getLayout();        //判断TextView的字显示是否全
                if (null != layout) {
                    int i = layout.getLineCount();
                    if (i > 0) {
                        if (layout.getEllipsisCount(i - 1) > 0) {
                            new ShowTipPopwindow(binding.tvKhyhUsername.getContext())
                                    .showPopupWindow(binding.tvKhyhUsername, khyh, false);
                        }
                    }
                }
            });
        }

        // Which score blocks show is decided by data.type. For "3", the judge block shows when
        // judge_origin_total_score is non-zero, and the total block shows when the judge block is
        // hidden or origin_total_score is non-zero. For example, "20" and "0" gives the judge
        // block only. For "1" only the judge block shows, and any other type shows only the total
        // block.
        boolean isShowTotalScore = false;
        boolean isShowJudgeScore = false;
        if ("3".equals(data.type)) {//互评
            isShowJudgeScore = StringUtils.strToFloat(data.judge_origin_total_score) != 0;
            isShowTotalScore = !isShowJudgeScore || StringUtils.strToFloat(data.origin_total_score) != 0;
        } else if ("1".equals(data.type)) {//跟上面自评在一起
            isShowJudgeScore = true;
        } else {//其余显示自评
            isShowTotalScore = true;
        }
        //////-------------------------------考核信息----------------------------------//////////////////
        binding.layScore.setVisibility(isShowTotalScore ? View.VISIBLE : View.GONE);
        binding.layJudgeScore.setVisibility(isShowJudgeScore ? View.VISIBLE : View.GONE);
        binding.tvScore.setText(data.score);
        binding.tvScoreAll.setText(getContext().getString(R.string.evaluation_xdt_166, data.total_score));
        if ("1".equals(data.type)) {//单独处理自评
            // For self-evaluation the judge block shows the self score truncated to whole numbers,
            // so "87.5" and "100" become "87/100".
            binding.tvJudgeScore.setText((int) StringUtils.strToFloat(data.score) + "/" + (int) StringUtils.strToFloat(data.total_score));
            binding.tvJudgeScoreAll.setText(getContext().getString(R.string.evaluation_xdt_165, String.valueOf((int) StringUtils.strToFloat(data.total_score))));
        } else {
            binding.tvJudgeScore.setText(data.judge_score + "/" + data.judge_total_score);
            binding.tvJudgeScoreAll.setText(getContext().getString(R.string.evaluation_xdt_165, data.judge_total_score));
        }
        binding.tvStorename.setText(getStr(data.store_name));
        // The mission row is hidden only when mission_id is exactly "0", so a null id still shows
        // it.
        binding.layMissionTitle.setVisibility("0".equals(data.mission_id) ? View.GONE : View.VISIBLE);
        binding.tvMissionTitle.setText(getStr(data.mission_title));
        binding.tvTemplateTitle.setText(getStr(data.title));
        binding.tvKpfangshi.setText("1".equals(data.scene_from) ? R.string.evaluation_xdt_167 : R.string.evaluation_xdt_168);
        // The linked-event row appears only when audit_status is "1".
        if (!"1".equals(data.audit_status)) {
            binding.tvKhuserntvEventameLeft.setVisibility(View.GONE);
            binding.tvKhuserntvEventame.setVisibility(View.GONE);
        } else {
            binding.tvKhuserntvEventameLeft.setVisibility(View.VISIBLE);
            binding.tvKhuserntvEventame.setVisibility(View.VISIBLE);
        }
        // The inspect route reads link_event, and other routes read link_event_count.
        String linkEventCount = ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == comefrom ? data.link_event : data.link_event_count;
        binding.tvKhuserntvEventame.setText(!TextUtils.isEmpty(linkEventCount) ? getContext().getString(R.string.evaluation_xdt_118, linkEventCount) : "--");
        // A count of "0" turns into an orange actionable prompt that starts event creation. Any
        // other value resets the color and removes the listener, so a previous binding's style and
        // click do not linger when setData runs again.
        if (!TextUtils.isEmpty(linkEventCount) && "0".equals(linkEventCount)) {
            binding.tvKhuserntvEventame.setText(getContext().getString(R.string.evaluation_xdt_112));
            binding.tvKhuserntvEventame.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolorFF860D));
            binding.tvKhuserntvEventame.setOnClickListener(v -> ExamineDetailTopViewHolder.toCreateEvent(getContext(), data, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == comefrom));
        } else {
            binding.tvKhuserntvEventame.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor333333));
            binding.tvKhuserntvEventame.setOnClickListener(null);
        }
        binding.tvUsername.setText(getStr(data.real_name));
        binding.tvShenheusername.setText(getStr(data.audit_real_name));
        binding.tvComefrom.setText(getStr(data.platform));
        try {
            // Timestamps arrive as seconds in strings and are multiplied by 1000 for milliseconds.
            // A null or non-numeric value makes parseLong throw, and the row shows "--".
            long time = Long.parseLong(data.start_examine);
            binding.tvKptime.setText(DateUtils.getInstance().createDateToYMDHM(time * 1000));
        } catch (Exception e) {
            binding.tvKptime.setText("--");
        }
        try {
            long time = Long.parseLong(data.end_examine);
            binding.tvTjtime.setText(DateUtils.getInstance().createDateToYMDHM(time * 1000));
        } catch (Exception e) {
            binding.tvTjtime.setText("--");
        }
        long allTime;
        try {
            // The raw difference of the two values goes to getDuration, so start "1000" and end
            // "1600" pass 600. A parse failure passes 0 instead of "--".
            allTime = Long.parseLong(data.end_examine) - Long.parseLong(data.start_examine);
            binding.tvKpalltime.setText(DateUtils.getDuration(allTime, getContext()));
        } catch (Exception e) {
            binding.tvKpalltime.setText(DateUtils.getDuration(0, getContext()));
        }
        try {
            long time = Long.parseLong(data.audit_time);
            binding.tvShtime.setText(DateUtils.getInstance().createDateToYMDHM(time * 1000));
        } catch (Exception e) {
            binding.tvShtime.setText("--");
        }
        // The question-mark icon always opens the same fixed tip string, whatever the data.
        binding.imgWenhao.setOnClickListener(v -> {
            ShowTipPopwindow popWindow = new ShowTipPopwindow(binding.imgWenhao.getContext());
            popWindow.showPopupWindow(binding.imgWenhao, getContext().getString(R.string.evaluation_xdt_169), false);
        });

        //////-------------------------------低于分数率----------------------------------//////////////////
        binding.layLowScoreRate.removeAllViews();
        if (data.c_rank == null || data.c_rank.isEmpty()) {
            // An empty or missing c_rank shows only the empty-state view and returns, which is
            // safe because every field above is already bound.
            View emptyview = LayoutInflater.from(getContext()).inflate(R.layout.layout_low_score_empty, null);
            binding.layLowScoreRate.addView(emptyview);
            return;
        }
        View headview = LayoutInflater.from(getContext()).inflate(R.layout.layout_low_score_head, null);
        binding.layLowScoreRate.addView(headview);
        for (EvaluationManagerDetailEntity.CRankBean item : data.c_rank) {
            // A line view goes before each item, so the list reads header, line, item, line, item.
            View line_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_low_score_line, null);
            binding.layLowScoreRate.addView(line_view);
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.layout_low_score_item, null);
            ((TextView) itemview.findViewById(R.id.tvName)).setText(item.c_title);

            //---处理分值---//
            StringBuilder scoreSb = new StringBuilder();
            StringBuilder scoreAllSb = new StringBuilder();
            //单独处理自评
            if ("1".equals(data.type)) {
                scoreSb.append(item.score + getContext().getString(R.string.evaluation_xdt_177));
                scoreAllSb.append(item.totalScore + getContext().getString(R.string.evaluation_xdt_176));
            } else {
                //自评
                if (!TextUtils.isEmpty(item.totalScore) && StringUtils.strToFloat(item.totalScore) != 0) {
                    scoreSb.append(item.score + getContext().getString(R.string.evaluation_xdt_175));
                    scoreAllSb.append(item.totalScore + getContext().getString(R.string.evaluation_xdt_175));
                }

                //互评
                if (!TextUtils.isEmpty(item.judge_total_score) && StringUtils.strToFloat(item.judge_total_score) != 0) {
                    scoreSb.append(scoreSb.toString().isEmpty() ? "" : "\n")
                            .append(item.judge_score + getContext().getString(R.string.evaluation_xdt_177));
                    scoreAllSb.append(scoreAllSb.toString().isEmpty() ? "" : "\n")
                            .append(item.judge_total_score + getContext().getString(R.string.evaluation_xdt_176));

                }
            }
            ((TextView) itemview.findViewById(R.id.tvScore)).setText(scoreSb);
            ((TextView) itemview.findViewById(R.id.tvAllSrore)).setText(scoreAllSb);

            //---处理分值---//
            ((TextView) itemview.findViewById(R.id.tvRate)).setText(item.rate + "%");
            ((TextView) itemview.findViewById(R.id.tvName)).setOnClickListener(v -> {
                // As with the assessee names, the full c_title pops up only when the name is
                // truncated on its last line.
                TextView tvName = (TextView) v;
                Layout layout = tvName.getLayout();        //判断TextView的字显示是否全
                if (null != layout) {
                    int i = layout.getLineCount();
                    if (i > 0) {
                        if (layout.getEllipsisCount(i - 1) > 0) {
                            new ShowTipPopwindow(v.getContext())
                                    .showPopupWindow(v, item.c_title, false);
                        }
                    }
                }
            });
            binding.layLowScoreRate.addView(itemview);
        }
    }

    /**
     * Runs after every toggle and sets the activity's coordinator to the full screen height
     * reported by ScreenUtils, so the page height does not follow the collapsed or expanded
     * section. The logs only print the measured values.
     */
    private void resetCoordinatorHeight(EvaluationDetailInfoNewActivity act) {
        //重新设置页面高度
        Log.i("libin", "coordinator=" + act.binding.coordinator.getMeasuredHeight() + "," + ScreenUtils.getScreenHeight(act) + "," + act.binding.viewpager.getMeasuredHeight());
        Log.i("libin", "coordinator=" + ScreenUtils.getStatusHeight(act));
        ViewGroup.LayoutParams layoutParams = act.binding.coordinator.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight(act);
        act.binding.coordinator.setLayoutParams(layoutParams);
    }

    /**
     * Null and empty strings both become "--".
     */
    private String getStr(String s) {
        return !TextUtils.isEmpty(s) ? s : "--";
    }

    /**
     * Each name is prefixed with the separator and the first character is then dropped, so
     * ["A","B"] gives "、A、B" and then "A、B". A null or empty list returns "".
     */
    private String getKhyh(List<EvaluationManagerDetailEntity.BeiKaoHeRen> assess_user_list) {
        if (assess_user_list != null && !assess_user_list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (EvaluationManagerDetailEntity.BeiKaoHeRen item : assess_user_list) {
                sb.append("、").append(item.real_name);
            }
            return sb.substring(1);
        }
        return "";
    }
}
