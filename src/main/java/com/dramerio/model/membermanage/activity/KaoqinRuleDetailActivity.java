/*
 * Shows one user's attendance rule, whose user id and a flag arrive as intent extras, and lets the
 * user open, set or sync it. requestData fetches the schedule through CustomerManager and renders
 * either a "has rule" or a "no rule" layout. The render depends on form_type: "1" maps weekday
 * flags to fixed strings, and any other value lists named shifts with their work and rest times.
 * setSyncSchedule calls the sync endpoint and, on success, posts a KaoqinMyScheduleBean over
 * EventBus. onEventMainThread receives that bean in this same registered activity and reloads the
 * data.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.KaoqinMyScheduleEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class KaoqinRuleDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Only one of these two layouts is shown once a response arrives. Both stay hidden while the
     * request is loading.
     */
    LinearLayout lay_has_rule;
    LinearLayout lay_no_rule;

    TextView tv_look_rule;
    TextView tv_szkq, tv_tbkq;

    TextView tv_kqrq, tv_sxbsj, tv_wxsj;
    /**
     * User id from the intent. It is sent as "user_id" when loading, as "user_ids" when syncing,
     * and passed on to KaoqinRuleSetActivity.
     */
    String faceuserid;
    /**
     * When true, initView hides the set and sync buttons and the two info views.
     */
    boolean isDaogou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Both extras are read before initView runs, because initView checks isDaogou and starts
        // requestData, which sends faceuserid.
        isDaogou = getIntent().getBooleanExtra("extra_isdaogouyuan", false);
        faceuserid = getIntent().getStringExtra("extra_userid");
        setContentView(R.layout.activity_guide_kaoqinrule);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the activity that onCreate registered, so the bus holds no reference to it
        // after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads only when the posted bean has isAddSuccess set, so beans without that flag are
     * ignored. setSyncSchedule posts such a bean after a successful sync.
     */
    public void onEventMainThread(KaoqinMyScheduleEntity.KaoqinMyScheduleBean bean) {
        if (bean != null && bean.isAddSuccess) {
            requestData();
        }
    }

    private void initListener() {
        tv_look_rule.setOnClickListener(this);
        tv_szkq.setOnClickListener(this);
        tv_tbkq.setOnClickListener(this);
    }

    private void initView() {
        lay_has_rule = (LinearLayout) findViewById(R.id.lay_has_rule);
        lay_no_rule = (LinearLayout) findViewById(R.id.lay_no_rule);

        tv_look_rule = (TextView) findViewById(R.id.tv_look_rule);
        tv_szkq = (TextView) findViewById(R.id.tv_szkq);
        tv_tbkq = (TextView) findViewById(R.id.tv_tbkq);

        tv_kqrq = (TextView) findViewById(R.id.tv_kqrq);
        tv_sxbsj = (TextView) findViewById(R.id.tv_sxbsj);
        tv_wxsj = (TextView) findViewById(R.id.tv_wxsj);
        // In the else branch only tv_szkq is forced visible. tv_tbkq keeps whatever visibility the
        // layout gives it.
        if (isDaogou) {
            tv_szkq.setVisibility(View.GONE);
            tv_tbkq.setVisibility(View.GONE);
            findViewById(R.id.tv_info1).setVisibility(View.GONE);
            findViewById(R.id.tv_info2).setVisibility(View.GONE);
        } else {
            tv_szkq.setVisibility(View.VISIBLE);
        }
        lay_no_rule.setVisibility(View.GONE);
        lay_has_rule.setVisibility(View.GONE);
        // Each activity creation starts with one fetch. Later fetches come only from
        // onEventMainThread.
        requestData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView centerView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(centerView, leftView, rightView);
        centerView.setText(R.string.repeatcustomerfaceshop433);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id. Views whose id matches none of the three branches do
        // nothing.
        int id = view.getId();
        if (id == R.id.tv_look_rule) {
            startActivity(new Intent(KaoqinRuleDetailActivity.this, KaoqinRuleStepActivity.class));
        } else if (id == R.id.tv_tbkq) {
            setSyncSchedule();
        } else if (id == R.id.tv_szkq) {
            Intent intent = new Intent(KaoqinRuleDetailActivity.this, KaoqinRuleSetActivity.class);
            intent.putExtra("extra_userid", faceuserid);
            startActivity(intent);
        }
    }

    /**
     * The loading view stays up until one of the callbacks hides it. Every outcome ends in either
     * rendered rule text or the no-rule layout.
     */
    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", faceuserid);
        showViewStubLoading();
        CustomerManager.getInstance().faceShoppingGuideMySchedule(nameValueUtils, new BaseIF<KaoqinMyScheduleEntity>() {
            @Override
            public void onSuccess(KaoqinMyScheduleEntity baseEntity) {
                hideViewStubLoading();
                // A missing entity, missing data or empty form_type all count as "no rule" and
                // take the else branch at the bottom.
                if (baseEntity != null && baseEntity.data != null && !TextUtils.isEmpty(baseEntity.data.form_type)) {
                    lay_no_rule.setVisibility(View.GONE);
                    lay_has_rule.setVisibility(View.VISIBLE);
                    String[] schedules = baseEntity.data.arrangement;
                    boolean isform_1 = "1".equals(baseEntity.data.form_type);
                    StringBuilder kaoqinSb = new StringBuilder();
                    if (isform_1) {
                        String dtinfo = getString(R.string.gkfx_ketj299);
                        StringBuilder sbweek = new StringBuilder();
                        // Position j in arrangement stands for a fixed string, from index 0 to
                        // index 6. A "1" at that position appends its string, and positions past 6
                        // are skipped. For example, ["1","0","1"] appends the strings for j=0 and
                        // j=2.
                        for (int j = 0; schedules != null && j < schedules.length; j++) {
                            String select = schedules[j];
                            if ("1".equals(select)) {
                                if (j == 0) {
                                    sbweek.append(getString(R.string.gkfx_ketj300));
                                } else if (j == 1) {
                                    sbweek.append(getString(R.string.gkfx_ketj301));
                                } else if (j == 2) {
                                    sbweek.append(getString(R.string.gkfx_ketj302));
                                } else if (j == 3) {
                                    sbweek.append(getString(R.string.gkfx_ketj303));
                                } else if (j == 4) {
                                    sbweek.append(getString(R.string.gkfx_ketj304));
                                } else if (j == 5) {
                                    sbweek.append(getString(R.string.gkfx_ketj305));
                                } else if (j == 6) {
                                    sbweek.append(getString(R.string.gkfx_ketj306));
                                }
                            }
                        }
                        if (sbweek.length() > 0) {
                            // Drops the last character of the joined weekday text. This has no
                            // effect when no flag was "1".
                            sbweek.deleteCharAt(sbweek.length() - 1);
                        }
                        dtinfo = dtinfo + sbweek.toString();
                        // An allow_official_holiday of "1" appends one extra string. Any other
                        // value appends nothing.
                        dtinfo += "1".equals(baseEntity.data.allow_official_holiday) ? getString(R.string.gkfx_ketj307) : "";
                        kaoqinSb.append(dtinfo);
                        String block1 = kaoqinSb.toString();
                        tv_kqrq.setText(block1);
                        tv_sxbsj.setText(getString(R.string.gkfx_ketj308) + baseEntity.data.schedule);
                        // An empty rest_time sets the text to "--", but the next check then hides
                        // the view anyway.
                        tv_wxsj.setText(getString(R.string.gkfx_ketj309) + (TextUtils.isEmpty(baseEntity.data.rest_time) ? "--" : baseEntity.data.rest_time));
                        if (TextUtils.isEmpty(baseEntity.data.rest_time)) {
                            tv_wxsj.setVisibility(View.GONE);
                        } else {
                            tv_wxsj.setVisibility(View.VISIBLE);
                        }
                    } else {
                        KaoqinMyScheduleEntity.KaoqinMyScheduleBean scheduleBean = baseEntity.data;
                        StringBuilder sbTitleSches = new StringBuilder();
                        StringBuilder sbTitleWorktime = new StringBuilder();
                        StringBuilder sbTitleResttime = new StringBuilder();
                        // A null or empty arrangement skips this whole block. The three text views
                        // then keep whatever text they had before, while lay_has_rule is still
                        // shown.
                        if (schedules != null && schedules.length > 0) {
                            // The prefix is formatted with the total entry count, including "0"
                            // entries and ids that are repeated.
                            sbTitleSches.append(String.format(getString(R.string.gkfx_ketj310), schedules.length));
                            // times of a schedule are listed only for its first occurrence
                            List<String> schduleIds = new ArrayList<>();
                            for (String id : schedules) {
                                // A "0" entry appends a fixed string instead of a shift title. Any
                                // other value is looked up as a schedule id.
                                if (!"0".equals(id)) {
                                    KaoqinMyScheduleEntity.SchedulesBean schedulesBean = scheduleBean.getSchedule(id);
                                    // An id with no schedule, or with an empty title, appends
                                    // nothing. It is also not recorded in schduleIds, so a later
                                    // occurrence of that id is treated as new.
                                    if (schedulesBean != null && !TextUtils.isEmpty(schedulesBean.title)) {
                                        // The title is appended for every occurrence. For example,
                                        // ["a","a","0"] gives the count 3, the title of a twice,
                                        // the "0" string once, and the times of a only once.
                                        sbTitleSches.append(schedulesBean.title + "，");
                                        List<KaoqinMyScheduleEntity.WorksBean> works = schedulesBean.works;
                                        if (works != null && works.size() > 0) {
                                            StringBuilder sbWorkTime = new StringBuilder();
                                            StringBuilder sbRestTime = new StringBuilder();
                                            for (KaoqinMyScheduleEntity.WorksBean worksBean : works) {
                                                // An id already in schduleIds adds no work times, so
                                                // its builders stay empty and no time line is added
                                                // for it again.
                                                if (!schduleIds.contains(id)) {
                                                    if (!TextUtils.isEmpty(worksBean.work_start_time) && !TextUtils.isEmpty(worksBean.work_end_time)) {
                                                        sbWorkTime.append(worksBean.work_start_time + "-" + worksBean.work_end_time + "，");
                                                    }
                                                }
                                                if (!schduleIds.contains(id)) {
                                                    if (!TextUtils.isEmpty(worksBean.rest_start_time) && !TextUtils.isEmpty(worksBean.rest_end_time)) {
                                                        sbRestTime.append(worksBean.rest_start_time + "-" + worksBean.rest_end_time + "，");
                                                    }
                                                }
                                            }
                                            if (sbWorkTime.length() > 0) {
                                                // Removes the trailing "，" left after the last time
                                                // range.
                                                sbWorkTime.deleteCharAt(sbWorkTime.length() - 1);
                                            }
                                            if (sbRestTime.length() > 0) {
                                                sbRestTime.deleteCharAt(sbRestTime.length() - 1);
                                            }
                                            if (sbWorkTime.length() > 0) {
                                                // Each schedule adds one line, made of its title, a
                                                // label and its ranges, ending with ";\n".
                                                sbTitleWorktime.append(schedulesBean.title + getString(R.string.gkfx_ketj308) + sbWorkTime.toString() + ";\n");
                                            }
                                            if (sbRestTime.length() > 0) {
                                                sbTitleResttime.append(schedulesBean.title + getString(R.string.gkfx_ketj309) + sbRestTime.toString() + ";\n");
                                            }
                                        }
                                        // Recorded after its times were collected, so only the
                                        // first occurrence contributes time lines.
                                        schduleIds.add(id);
                                    }

                                } else {
                                    sbTitleSches.append(getString(R.string.gkfx_ketj311));
                                }
                            }
                            if (sbTitleSches.length() > 0) {
                                // Removes the final character. This is the "，" after the last
                                // title, or the last character of the "0" string if the
                                // arrangement ended with "0".
                                sbTitleSches.deleteCharAt(sbTitleSches.length() - 1);
                            }
                            sbTitleSches.append("1".equals(baseEntity.data.allow_official_holiday) ? getString(R.string.gkfx_ketj307) : "");
                            tv_kqrq.setText(sbTitleSches.toString());

                            // Removes only the final newline, so the text still ends with ";". An
                            // empty builder is left as it is.
                            if (sbTitleWorktime.lastIndexOf("\n") >= 0) {
                                sbTitleWorktime.deleteCharAt(sbTitleWorktime.lastIndexOf("\n"));
                            }
                            tv_sxbsj.setText(sbTitleWorktime.toString());

                            if (sbTitleResttime.lastIndexOf("\n") >= 0) {
                                sbTitleResttime.deleteCharAt(sbTitleResttime.lastIndexOf("\n"));
                            }
                            tv_wxsj.setText(sbTitleResttime.toString());

                            // The rest view is shown only when at least one schedule had a rest
                            // range with both ends set.
                            if (!TextUtils.isEmpty(sbTitleResttime.toString())) {
                                tv_wxsj.setVisibility(View.VISIBLE);
                            } else {
                                tv_wxsj.setVisibility(View.GONE);
                            }
                        }
                    }

                } else {
                    lay_no_rule.setVisibility(View.VISIBLE);
                    lay_has_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(VolleyEntity baseEntity) {
                // A failed request shows the no-rule layout, the same as an empty response.
                hideViewStubLoading();
                lay_no_rule.setVisibility(View.VISIBLE);
                lay_has_rule.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends a single id under the "user_ids" key, unlike the "user_id" key that requestData uses.
     */
    private void setSyncSchedule() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_ids", faceuserid);
        showViewStubLoading();
        CustomerManager.getInstance().faceShoppingGuideSyncSchedule(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                showContent(KaoqinRuleDetailActivity.this, R.string.gkfx_ketj312);
                // A fresh bean with isAddSuccess set triggers onEventMainThread. Because this
                // activity is registered, it reloads its own rule display.
                KaoqinMyScheduleEntity.KaoqinMyScheduleBean bean = new KaoqinMyScheduleEntity.KaoqinMyScheduleBean();
                bean.isAddSuccess = true;
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailed(VolleyEntity baseEntity) {
                hideViewStubLoading();
                // On failure only a message is shown. No event is posted, so the display is not
                // reloaded.
                showContent(KaoqinRuleDetailActivity.this, R.string.gkfx_ketj313);
            }
        });
    }
}
