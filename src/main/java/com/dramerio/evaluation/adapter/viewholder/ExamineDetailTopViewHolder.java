/*
 * Binds the header row of an examine detail list from one detail entity: store, mission, template,
 * user and platform text, the audit icon, a score line formatted by evaluation type, and a
 * start–end time range. The type argument picks one of two layouts. The inspect layout can show an
 * event link, and tapping it runs the static toCreateEvent. The other layout shows the joined
 * assess user names in a text that expands when tapped. toCreateEvent filters the entity's content
 * items into KpEventBean objects and starts KpCreateEventActivity for a result, and the private
 * helpers turn raw entity strings into display text.
 */
package com.dramerio.evaluation.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dramerio.evaluation.activity.KpCreateEventActivity;
import com.dramerio.evaluation.adapter.ExamineDetailAdapter;
import com.dramerio.evaluation.bean.KpEventBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamineDetailTopViewHolder extends RecyclerView.ViewHolder {


    /**
     * Each view is looked up once here so that setData only writes to cached references. Every id
     * must exist in the inflated layout, or the matching field is null and setData fails on it.
     */
    public ExamineDetailTopViewHolder(View itemView) {
        super(itemView);
        tv_storename = itemView.findViewById(R.id.tv_storename);
        tv_score = itemView.findViewById(R.id.tv_score);
        tv_mission_title = itemView.findViewById(R.id.tv_mission_title);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_template_title = itemView.findViewById(R.id.tv_template_title);
        tv_username = itemView.findViewById(R.id.tv_username);
        tv_comefrom = itemView.findViewById(R.id.tv_comefrom);
        img_audit_status = itemView.findViewById(R.id.img_audit_status);
        tv_username_left = itemView.findViewById(R.id.tv_username_left);
        tv_mission_title_left = itemView.findViewById(R.id.tv_mission_title_left);
        lay_event = itemView.findViewById(R.id.lay_event);
        tv_event = itemView.findViewById(R.id.tv_event);
        lay_comefrom = itemView.findViewById(R.id.lay_comefrom);

        tv_khyh_username = itemView.findViewById(R.id.tv_khyh_username);
        ll_khyh = itemView.findViewById(R.id.ll_khyh);
    }

    TextView tv_storename;
    TextView tv_score;
    TextView tv_mission_title;
    TextView tv_time;
    TextView tv_template_title;
    TextView tv_username;
    TextView tv_comefrom;
    ImageView img_audit_status;
    TextView tv_username_left;
    TextView tv_mission_title_left;
    LinearLayout lay_event;
    TextView tv_event;//创建的事件
    LinearLayout lay_comefrom;

    private TextView tv_khyh_username;
    private LinearLayout ll_khyh;

    /**
     * Does nothing when dataBeans is null, so a recycled holder keeps its previous text in that
     * case. mContext supplies strings and colors, and type chooses between the inspect layout and
     * the assess-user layout.
     */
    public void setData(final Context mContext,
                        final EvaluationManagerDetailEntity.Data dataBeans,
                        ExamineDetailAdapter.OnItemClickListener params, int type) {
        if (null != dataBeans) {
            // getStr turns null or empty entity fields into "", so setText never receives null
            // from these five fields.
            tv_storename.setText(getStr(dataBeans.store_name));
            tv_mission_title.setText(getStr(dataBeans.mission_title));
            tv_template_title.setText(getStr(dataBeans.title));
            tv_username.setText(getStr(dataBeans.real_name));
            tv_comefrom.setText(getStr(dataBeans.platform));

            // Both branches set visibility explicitly on img_audit_status, lay_event and ll_khyh,
            // because a recycled holder would otherwise keep whatever the previous row showed.
            if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == type) {
                img_audit_status.setVisibility(View.VISIBLE);
                lay_comefrom.setVisibility(View.GONE);

                tv_mission_title_left.setText(R.string.evaluation_xdt_114);
                tv_username_left.setText(R.string.evaluation_xdt_113);

                // The event row appears only for audit_status "1". Any other value, including
                // null, hides it.
                lay_event.setVisibility("1".equals(dataBeans.audit_status) ? View.VISIBLE : View.GONE);
                // This is the default event text: link_event formatted into a string when present,
                // "--" otherwise. The check below may replace it.
                tv_event.setText(!TextUtils.isEmpty(dataBeans.link_event) ? mContext.getString(R.string.evaluation_xdt_118, dataBeans.link_event) : "--");
                // link_event "0" gets its own text, a highlight color, and a click that opens
                // event creation. Any other non-empty value stays as the formatted text with no
                // click.
                if (!TextUtils.isEmpty(dataBeans.link_event) && "0".equals(dataBeans.link_event)) {
                    tv_event.setText(mContext.getString(R.string.evaluation_xdt_112));
                    tv_event.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
                    tv_event.setOnClickListener(v -> {
                        // The flag passed here is always true, because this listener is only set
                        // inside the branch where type equals the inspect constant.
                        toCreateEvent(mContext, dataBeans, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == type);
                    });
                } else {
                    // The color and listener are reset so that a holder recycled from a row with
                    // link_event "0" loses its highlight and its click.
                    tv_event.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                    tv_event.setOnClickListener(null);
                }

                ll_khyh.setVisibility(View.GONE);
            } else {
                img_audit_status.setVisibility(View.GONE);
                lay_event.setVisibility(View.GONE);

                ll_khyh.setVisibility(View.VISIBLE);
                // getKhyh joins the names with ";". An empty result, from a null or empty list, is
                // replaced by a fixed string resource.
                String khyh = getKhyh(dataBeans.assess_user_list);
                if (!TextUtils.isEmpty(khyh)) {
                    tv_khyh_username.setText(khyh);
                } else {
                    tv_khyh_username.setText(mContext.getString(R.string.evaluation_str_bukaohe));
                }
                // Each bind collapses the text to DEFAULT_LINES, so a row expanded earlier does
                // not stay expanded after recycling. The click then toggles between that and
                // Integer.MAX_VALUE.
                tv_khyh_username.setMaxLines(DEFAULT_LINES);
                tv_khyh_username.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tv_khyh_username.getMaxLines() == DEFAULT_LINES) {
                            tv_khyh_username.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            tv_khyh_username.setMaxLines(DEFAULT_LINES);
                        }
                    }
                });
            }

            // The icon is picked from audit_status: "1" and "2" have their own icons, and every
            // other value, including null, falls to the third. It is set in both layouts even
            // though the non-inspect layout hides the view.
            if ("1".equals(dataBeans.audit_status)) {
                img_audit_status.setImageResource(R.mipmap.icon_yitongguo);
            } else if ("2".equals(dataBeans.audit_status)) {
                img_audit_status.setImageResource(R.mipmap.icon_weitongguo);
            } else {
                img_audit_status.setImageResource(R.mipmap.icon_daishenhe);
            }

            getPercentStr(dataBeans);


            // 复合评估：按分值总分与判定总分显示分值得分和/或判定得分
            if ("3".equals(dataBeans.type)) {
                // Type "3" decides the score text from the two origin totals. If the judge total
                // is 0, only the score part is shown. If the judge total is non-zero and the
                // origin total is 0, only the judge part is shown. If both are non-zero, both
                // parts are shown, joined by three spaces.
                float judgeTotalScore = StringUtils.strToFloat(dataBeans.judge_origin_total_score);
                float totalTotalScore = StringUtils.strToFloat(dataBeans.origin_total_score);
                if (judgeTotalScore == 0) {
                    tv_score.setText(mContext.getString(R.string.evaluation_xdt_115, dataBeans.score));
                } else {
                    if (totalTotalScore == 0) {
                        tv_score.setText(mContext.getString(R.string.evaluation_xdt_116, dataBeans.judge_score, dataBeans.judge_total_score));
                    } else {
                        tv_score.setText(mContext.getString(R.string.evaluation_xdt_115, dataBeans.score) +
                                "   " + mContext.getString(R.string.evaluation_xdt_116, dataBeans.judge_score, dataBeans.judge_total_score));
                    }
                }

            } else if ("1".equals(dataBeans.type)) {
                // 1:判定评估地，2: 分值评估
                tv_score.setText(mContext.getString(R.string.evaluation_xdt_117,
                        (int) StringUtils.strToFloat(dataBeans.score), (int) StringUtils.strToFloat(dataBeans.total_score)));
            } else {
                // Type "1", above, prints score and total_score as ints after strToFloat, so "7.5"
                // shows as 7. Every other type, including null, lands here and shows the raw score
                // string.
                tv_score.setText(mContext.getString(R.string.evaluation_xdt_115, dataBeans.score));
            }

            // start_examine and end_examine are in seconds and are multiplied by 1000 to get
            // milliseconds; for example "1000" becomes 1000000. A null or non-numeric value on
            // either side blanks the whole range rather than showing half of it.
            try {
                long starttime = Long.parseLong(dataBeans.start_examine) * 1000;
                String startStr = DateUtils.getInstance().createDateToYMDHM(starttime);
                long endtime = Long.parseLong(dataBeans.end_examine) * 1000;
                String endStr = DateUtils.getInstance().createDateToYMDHM(endtime);
                tv_time.setText(startStr + mContext.getString(R.string.evaluation_str31) + endStr);
            } catch (Exception e) {
                tv_time.setText("");
            }
        }
    }


    /**
     * Puts ";" before each real_name and drops the first character. For example, [A, B] builds
     * ";A;B" and returns "A;B". A null or empty list returns "".
     */
    private String getKhyh(List<EvaluationManagerDetailEntity.BeiKaoHeRen> beiKaoHeRens) {
        if (beiKaoHeRens != null && !beiKaoHeRens.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (EvaluationManagerDetailEntity.BeiKaoHeRen ren : beiKaoHeRens) {
                sb.append(";");
                sb.append(ren.real_name);
            }
            return sb.substring(1);
        }
        return "";
    }

    /**
     * Shows str as a short toast. toCreateEvent uses it to say that no item qualified.
     */
    public static void show(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The collapsed line count for tv_khyh_username. The click toggle compares against the same
     * constant, so changing it changes both the reset and the toggle.
     */
    private static final int DEFAULT_LINES = 1;

    /**
     * Collects the items that qualify for an event: not ignored, with at least one picture URL,
     * and not already passing or full marks. Then opens the create-event screen for result code
     * EXAMINE_DETAIL_CREATEEVENT_requestCode. context must be an Activity or the cast at the end
     * throws.
     */
    public static void toCreateEvent(Context context, EvaluationManagerDetailEntity.Data dataBeans, boolean is_inspection) {
        // With null data or null content the method returns silently: no toast and no activity.
        // Each content's items list must be non-null, because the inner loop iterates it directly.
        if (dataBeans != null && null != dataBeans.content) {
            ArrayList<KpEventBean> mPaddingList = new ArrayList<KpEventBean>();
            for (EvaluationManagerDetailEntity.Content content : dataBeans.content) {


                for (EvaluationManagerDetailEntity.Items items : content.items) {
                    // 没有图片 || 忽略 || 满分 退出
                    if (items.isIgnore()) {
                        continue;
                    }
                    if (null == items.pic_list || 0 == items.pic_list.size()) {
                        continue;
                    }

                    // A pic_list whose entries all have empty URLs is skipped, the same as an
                    // empty list. This also guarantees that at least one picture survives the copy
                    // loop further down.
                    boolean hasPic = false;
                    for (EvaluationManagerDetailEntity.Pic_list listBean : items.pic_list) {
                        if (!TextUtils.isEmpty(listBean.url)) {
                            hasPic = true;
                            break;
                        }
                    }
                    if (!hasPic) {
                        continue;
                    }

                    if ("1".equals(items.ignore)) {
                        continue;
                    }

                    // A pass/fail item (value_type "1") is dropped when scoreIsHeGe reports it as
                    // passing. Only failing ones become events.
                    if ("1".equals(items.value_type)) {
                        if (StringUtils.scoreIsHeGe(items.score)) {
                            continue;
                        }
                    } else if (items.isJinji(dataBeans.type, content)) {
                        // score must be non-null here. For an isJinji item, score "0" is dropped
                        // unless total_score is also "0". For example, "0"/"5" is skipped and
                        // "0"/"0" is kept.
                        if (items.score.equals("0") && !("0".equals(items.score) && "0".equals(items.total_score))) {
                            continue;
                        }
                    } else if (items.score.equals(items.total_score)) {
                        // Items at full marks are dropped unless both values are "0": "5"/"5" is
                        // skipped and "0"/"0" is kept. The comparison is textual, so "5" against
                        // "5.0" is not treated as full marks.
                        if (!("0".equals(items.score) && "0".equals(items.total_score))) {
                            continue;
                        }
                    }

                    // Each qualifying item becomes one bean that carries the store id and name
                    // plus the item's id, title, remark and scores.
                    KpEventBean bean = new KpEventBean();
                    bean.id = dataBeans.store_id;
                    bean.property_ids = items.items_id;
                    bean.event_description = items.remark;
                    // serious_type "0" leaves priority at the bean's default value. Any other
                    // value, including null, is copied as it is.
                    if (!TextUtils.equals("0", items.serious_type)) {
                        bean.priority = items.serious_type;
                    }
                    bean.name = items.title;
                    bean.remark = items.remark;
                    bean.address = dataBeans.store_name;
                    //判定题：{\"type\":\"1\"}  分值题：{\"type\":\"0\",\"total\":...,\"get_score\":...}  isJinji 时 type 为 2，get_score 带 ‘-’
                    bean.scoreJson = !items.isPanDuan(dataBeans.type) ? items.isJinji(dataBeans.type, content) ?
                            "{\"type\":\"2\",\"total\":\"" + items.total_score + "\",\"get_score\":\"" + "-" + items.score + "\"}" :
                            "{\"type\":\"0\",\"total\":\"" + items.total_score + "\",\"get_score\":\"" + items.score + "\"}" :
                            "{\"type\":\"1\"}";

                    // Deduction items (value_type "2") get a leading "-", so score "3" is sent as
                    // "-3". total_score is copied unchanged.
                    if ("2".equals(items.value_type)) {
                        bean.score = "-" + items.score;// 减分项的Score加上‘-’
                    } else {
                        bean.score = items.score;
                    }
                    bean.value_type = items.value_type;
                    bean.total_score = items.total_score;


                    // pic_info is re-serialized after each kept picture, so it ends as the JSON of
                    // all pictures with a non-empty URL. Empty ids default to "0". A missing
                    // screenshot_time uses the current time; otherwise the seconds value is
                    // multiplied by 1000.
                    if (null != items.pic_list && items.pic_list.size() > 0) {
                        List<KpEventBean.Pic_info> pic_infos = new ArrayList<>();
                        for (EvaluationManagerDetailEntity.Pic_list pic_list : items.pic_list) {
                            if (!TextUtils.isEmpty(pic_list.url)) {
                                KpEventBean.Pic_info pic_info = new KpEventBean.Pic_info();
                                pic_info.url = pic_list.url;
                                pic_info.video_url = pic_list.video_url;
                                pic_info.pic_id = TextUtils.isEmpty(pic_list.pic_id) ? "0" : pic_list.pic_id;
                                pic_info.channel_id = TextUtils.isEmpty(pic_list.channel_id) ? "0" : pic_list.channel_id;
                                pic_info.device_auto_id = TextUtils.isEmpty(pic_list.device_auto_id) ? "0" : pic_list.device_auto_id;
                                pic_info.screenshot_time = TextUtils.isEmpty(pic_list.screenshot_time) ? DateUtils.getInstance().createDateToYMDHMS() : DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(pic_list.screenshot_time) * 1000);
                                pic_infos.add(pic_info);
                                bean.pic_info = new Gson().toJson(pic_infos);
                            } else {
                                // 跳过地址为空的图片
                                continue;
                            }
                        }
                        // pic_infos cannot be empty here, because the hasPic check already
                        // required one non-empty URL. That makes get(0) the first kept picture.
                        bean.picUrl = pic_infos.get(0).url;
                    }
                    mPaddingList.add(bean);
                }
            }
            // If no item qualified, the user sees a toast and the create-event screen is not
            // opened.
            if (mPaddingList.isEmpty()) {
                show(context, context.getString(R.string.kp_str_new11));
                return;
            }

            // The type string travels under "isScore", and the beans travel in a Bundle as one
            // Serializable ArrayList. context must be an Activity for the cast below.
            Intent intent = new Intent(context, KpCreateEventActivity.class);
            intent.putExtra("EXTRA_FROM_KPGL", true);
            intent.putExtra("is_inspection", is_inspection);
            intent.putExtra("isScore", dataBeans.type);
            intent.putExtra("createEvent_examine_id", dataBeans.examine_id);
            intent.putExtra("extra_storeid", dataBeans.store_id);
            intent.putExtra("extra_storename", dataBeans.store_name);
            intent.putExtra("extra_template_id", dataBeans.template_id);

            Bundle bundle = new Bundle();
            bundle.putSerializable("KpEventBeans", mPaddingList);
            intent.putExtras(bundle);

            ((Activity) context).startActivityForResult(intent, RequestCodeUtils.EXAMINE_DETAIL_CREATEEVENT_requestCode);

        }
    }

    /**
     * Rounds score/total as a percentage to two decimals. For example, "1"/"3" gives 3333.33 →
     * 3333 → "33.33%", and "45"/"60" gives "75.0%". An empty field, a parse failure or a zero
     * total gives "0%".
     */
    private String getPercentStr(EvaluationManagerDetailEntity.Data data) {
        if (null != data && !TextUtils.isEmpty(data.score) && !TextUtils.isEmpty(data.total_score)) {
            float score = 0.0f;
            float total;
            try {
                score = Float.parseFloat(data.score);
                total = Float.parseFloat(data.total_score);
            } catch (Exception e) {
                total = 0.0f;
            }
            if (0 != total) {
                float s = Math.round(score / total * 100 * 100) / 100.0f;
                return s + "%";
            }
        }
        return "0%";
    }

    /**
     * Same rounding as getPercentStr, applied to judge_score and judge_total_score. For example,
     * "2"/"3" gives "66.67%", and empty, unparsable or zero-total input gives "0%".
     */
    private String getPercentStr2(EvaluationManagerDetailEntity.Data data) {
        if (null != data && !TextUtils.isEmpty(data.judge_score) && !TextUtils.isEmpty(data.judge_total_score)) {
            float score = 0.0f;
            float total;
            try {
                score = Float.parseFloat(data.judge_score);
                total = Float.parseFloat(data.judge_total_score);
            } catch (Exception e) {
                total = 0.0f;
            }
            if (0 != total) {
                float s = Math.round(score / total * 100 * 100) / 100.0f;
                return s + "%";
            }
        }
        return "0%";
    }

    /**
     * Turns null or empty strings into "" so they can go straight into setText.
     */
    private String getStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return "";
    }
}
