/*
 * Screen for editing a staff member's attendance schedule, then saving it with one request. Pop-up
 * pickers fill the time fields and the type field, and child screens return the working days.
 * Times are held as hour/minute fields and mirrored as HH:mm text. Submission reads that text
 * back, checks the rest period against the working period by minutes since midnight, and builds
 * the form. On success the screen closes and posts an event on the project's EventBus.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.KaoqinPaibanDayAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.CommSelectWeekActivity;
import com.dramerio.model.thridpart.common.WeekBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.KaoqinMyScheduleEntity;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrCenterListViewWindow;
import com.dramerio.model.thridpart.popup.SelectHourAndMinPopWindow;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaoqinRuleSetActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Tappable rows; each opens a picker or child screen from onClick, and the two rest rows are
     * shown only while the switch is on.
     */
    RelativeLayout rel_kqlx;
    RelativeLayout rel_sbsj;
    RelativeLayout rel_xbsj;
    RelativeLayout rel_kssj;
    RelativeLayout rel_jssj;
    RelativeLayout rel_kqrq;
    TextView tv_kqlx;
    TextView tv_sbsj;
    TextView tv_xbsj;
    TextView tv_kssj;
    TextView tv_jssj;
    TextView tv_kqrq;
    TextView tv_kqrq_left;
    /**
     * Read from the launching intent and sent unchanged as user_ids; nothing here checks it for
     * null.
     */
    String faceuserid;
    /**
     * Switch that decides whether rest times are shown, validated and included in the works
     * payload.
     */
    SlipButton slip_wx_guide_push;
    /**
     * Currently chosen attendance type; its showStr picks the date screen and its extra param
     * becomes form_type.
     */
    SelectCommBaseWindow.SelectItemBean mSelectKqlxBean;
    SelectCommStrCenterListViewWindow mSelectKqlxPopWindow;

    /**
     * Default working period 09:00 to 18:00 and rest period 12:00 to 13:00; initData writes these
     * into the text views before the user picks anything.
     */
    int sbsjHour = 9;
    int sbsjMinute = 0;
    int xbsjHour = 18;
    int xbsjMinute = 0;
    int wxsjStartHour = 12;
    int wxsjStartMinute = 0;
    int wxsjEndHour = 13;
    int wxsjEndMinute = 0;
    SelectHourAndMinPopWindow mSelectSbsjPopWindow;
    SelectHourAndMinPopWindow mSelectXbsjPopWindow;
    SelectHourAndMinPopWindow mSelectWxsjStartPopWindow;
    SelectHourAndMinPopWindow mSelectWxsjEndPopWindow;
    /**
     * Week arrangement string returned by the week picker and sent as arrangement when form_type
     * is 1.
     */
    String mWeekStr;
    List<WeekBean> chooseWeeklist;
    /**
     * Flag returned by the week picker, sent as allow_official_holiday "1" or "0" and passed back
     * to the picker on the next visit.
     */
    boolean jjrtx;
    /**
     * Request codes that onActivityResult uses to tell the week picker result from the
     * day-arrangement result.
     */
    public static final int REQUEST_KAOAIN_DATE = 1;
    public static final int REQUEST_PAIBAN_DATE = 2;
    String startDate;
    SelectCommBaseWindow.SelectItemBean mSelectZqtsBean;
    /**
     * Day arrangement returned by the day-arrangement screen; each entry's type is sent and its
     * typename is displayed.
     */
    private List<KaoqinPaibanDayAdapter.DayBean> mAllList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqinruleset);
        faceuserid = getIntent().getStringExtra("extra_userid");
        // Views must be looked up first, because initData writes into them and initListener
        // attaches to them.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        setSlipButton();
        setSbsjText();
        setXbsjText();
        setWxsjStartText();
        setWxsjEndText();
        // Starts with the first entry of the type list so that mSelectKqlxBean is set before any
        // tap.
        mSelectKqlxBean = SelectCommBaseWindow.getALl_TYPE_ADD_FACE_GUIDE_KQTYPE(getApplicationContext()).get(0);
        setKqlxText();
    }

    private void setSlipButton() {
        // Runs at start-up and on every switch change, so the rest rows always follow the switch
        // state.
        rel_kssj.setVisibility(slip_wx_guide_push.isChecked() ? View.VISIBLE : View.GONE);
        rel_jssj.setVisibility(slip_wx_guide_push.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        rel_kqlx.setOnClickListener(this);
        rel_sbsj.setOnClickListener(this);
        rel_xbsj.setOnClickListener(this);
        rel_kssj.setOnClickListener(this);
        rel_jssj.setOnClickListener(this);
        rel_kqrq.setOnClickListener(this);
        slip_wx_guide_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                setSlipButton();
            }
        });
    }

    private void initView() {
        rel_kqlx = (RelativeLayout) findViewById(R.id.rel_kqlx);
        rel_sbsj = (RelativeLayout) findViewById(R.id.rel_sbsj);
        rel_xbsj = (RelativeLayout) findViewById(R.id.rel_xbsj);
        rel_kssj = (RelativeLayout) findViewById(R.id.rel_kssj);
        rel_jssj = (RelativeLayout) findViewById(R.id.rel_jssj);
        rel_kqrq = (RelativeLayout) findViewById(R.id.rel_kqrq);
        tv_kqlx = (TextView) findViewById(R.id.tv_kqlx);
        tv_sbsj = (TextView) findViewById(R.id.tv_sbsj);
        tv_xbsj = (TextView) findViewById(R.id.tv_xbsj);
        tv_kssj = (TextView) findViewById(R.id.tv_kssj);
        tv_jssj = (TextView) findViewById(R.id.tv_jssj);
        tv_kqrq = (TextView) findViewById(R.id.tv_kqrq);
        tv_kqrq_left = (TextView) findViewById(R.id.tv_kqrq_left);
        slip_wx_guide_push = (SlipButton) findViewById(R.id.slip_wx_guide_push);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_left, TextView tv_middle, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_left, tv_middle, tv_right);
        // The right title-bar text is made visible; tapping it runs onTitleBarClickRight, which
        // saves.
        tv_left.setText(R.string.repeatcustomerfaceshop433);
        tv_right.setText(R.string.repeatcustomer230);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Validation works on the displayed HH:mm text, while the rest-period range checks below
        // use the stored hour and minute fields.
        String sbsj = tv_sbsj.getText().toString().trim();
        String xbsj = tv_xbsj.getText().toString().trim();
        String kssj = tv_kssj.getText().toString().trim();
        String jssj = tv_jssj.getText().toString().trim();
        if (TextUtils.isEmpty(sbsj) || TextUtils.isEmpty(xbsj)) {
            showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj322);
            return;
        }
        // Equal text means equal times, because every setter writes the same zero-padded format.
        if (sbsj.equals(xbsj)) {
            showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj323);
            return;
        }
        if (slip_wx_guide_push.isChecked()) {
            if (TextUtils.isEmpty(kssj) || TextUtils.isEmpty(jssj)) {
                showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj324);
                return;
            }
            if (kssj.equals(jssj)) {
                showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj325);
                return;
            }
            // Changing the work times after picking rest times does not recheck the rest times, so
            // both checks run again here with the stored values.
            if (!yanzhengWxStart(wxsjStartHour, wxsjStartMinute)) {
                return;
            }
            if (!yanzhengWxEnd(wxsjEndHour, wxsjEndMinute)) {
                return;
            }
        }
        if (mSelectKqlxBean == null) {
            showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj326);
            return;
        }
        String type = mSelectKqlxBean.getExtraParam();
        // Setting a type clears this text, so the user must choose dates again after switching
        // types.
        if (TextUtils.isEmpty(tv_kqrq.getText().toString().trim())) {
            showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj327);
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("form_type", type);// 1:按周排班 2:按天排班
        nameValueUtils.put("user_ids", faceuserid);
        // Only types "1" and "2" add the arrangement fields; any other value sends just the form
        // type, the user ids and the works payload.
        if ("1".equals(type)) {
            nameValueUtils.put("allow_official_holiday", jjrtx ? "1" : "0");
            nameValueUtils.put("arrangement", mWeekStr);
        } else if ("2".equals(type)) {
            nameValueUtils.put("start_date", startDate);
            StringBuilder stringBuilder_pb = new StringBuilder();
            // Joins each day's type with commas and drops the trailing comma, so three days give
            // something like "a,b,c" and an empty list gives "".
            for (KaoqinPaibanDayAdapter.DayBean dayBean : mAllList) {
                stringBuilder_pb.append(dayBean.type + ",");
            }
            if (stringBuilder_pb.length() > 0) {
                stringBuilder_pb.deleteCharAt(stringBuilder_pb.length() - 1);
            }
            nameValueUtils.put("arrangement", stringBuilder_pb.toString());
        }
        // 上班时间
        StringBuilder stringBuilder = new StringBuilder();
        // Hand-built JSON array holding one object, for example
        // [{"work_start_time":"09:00","work_end_time":"18:00"}] with the switch off, or with
        // rest_start_time and rest_end_time added when it is on.
        stringBuilder.append("[{");
        stringBuilder.append("\"work_start_time\":\"" + sbsj + "\",");
        stringBuilder.append("\"work_end_time\":\"" + xbsj + "\",");
        if (slip_wx_guide_push.isChecked()) {
            stringBuilder.append("\"rest_start_time\":\"" + kssj + "\",");
            stringBuilder.append("\"rest_end_time\":\"" + jssj + "\",");
        }
        // Every field ends with a comma, so the last comma is always the trailing one and removing
        // it leaves valid JSON.
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        stringBuilder.append("}]");
        nameValueUtils.put("works", stringBuilder.toString());
        showViewStubLoading();
        // The loading view stays up until one of the two callbacks hides it.
        CustomerManager.getInstance().faceShoppingGuideSetSchedule(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj212);
                finish();
                // After finish(), a schedule bean with isAddSuccess set to true is posted so
                // EventBus subscribers can react to the save.
                KaoqinMyScheduleEntity.KaoqinMyScheduleBean kaoqinMyScheduleBean = new KaoqinMyScheduleEntity.KaoqinMyScheduleBean();
                kaoqinMyScheduleBean.isAddSuccess = true;
                EventBus.getDefault().post(kaoqinMyScheduleBean);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // Shows the server's message when there is one, otherwise a generic failure
                // string.
                if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getMsg())) {
                    showContent(KaoqinRuleSetActivity.this, volleyEntity.getMsg());
                } else {
                    showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj213);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_kqlx) {
            if (mSelectKqlxPopWindow == null) {
                mSelectKqlxPopWindow = new SelectCommStrCenterListViewWindow(KaoqinRuleSetActivity.this, 22);
            }
            mSelectKqlxPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow par, SelectCommBaseWindow.SelectItemBean selectItemBean) {
                    // Choosing the type already shown does nothing, which keeps the chosen dates
                    // from being cleared by setKqlxText.
                    if (mSelectKqlxBean != null && selectItemBean != null && mSelectKqlxBean.showStr.equals(selectItemBean.showStr)) {
                        return;
                    }
                    mSelectKqlxBean = selectItemBean;
                    setKqlxText();
                }
            });
            mSelectKqlxPopWindow.showPopupWindow(mSelectKqlxBean);
        } else if (id == R.id.rel_sbsj) {
            if (mSelectSbsjPopWindow == null) {
                mSelectSbsjPopWindow = new SelectHourAndMinPopWindow(KaoqinRuleSetActivity.this);
            }
            mSelectSbsjPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectHourAndMinPopWindow par, int hour, int minute) {
                    // isTimeEquals returns true when the times differ, so a new start time is
                    // accepted only if it differs from the end time. Otherwise a tip is shown and
                    // the picker stays open.
                    if (isTimeEquals(hour, minute, xbsjHour, xbsjMinute)) {
                        mSelectSbsjPopWindow.hidePopupWindow();
                        sbsjHour = hour;
                        sbsjMinute = minute;
                        setSbsjText();
                    } else {
                        showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj323);
                    }
                }
            });
            mSelectSbsjPopWindow.showPopupWindow();
        } else if (id == R.id.rel_xbsj) {
            if (mSelectXbsjPopWindow == null) {
                mSelectXbsjPopWindow = new SelectHourAndMinPopWindow(KaoqinRuleSetActivity.this);
            }
            mSelectXbsjPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectHourAndMinPopWindow par, int hour, int minute) {
                    // Same rule as for the start time, with the end time being the one that
                    // changes.
                    if (isTimeEquals(sbsjHour, sbsjMinute, hour, minute)) {
                        mSelectXbsjPopWindow.hidePopupWindow();
                        xbsjHour = hour;
                        xbsjMinute = minute;
                        setXbsjText();
                    } else {
                        showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj323);
                    }
                }
            });
            mSelectXbsjPopWindow.showPopupWindow();
        } else if (id == R.id.rel_kssj) {
            if (mSelectWxsjStartPopWindow == null) {
                mSelectWxsjStartPopWindow = new SelectHourAndMinPopWindow(this);
            }
            mSelectWxsjStartPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectHourAndMinPopWindow par, int hour, int minute) {
                    // Rejected only when both work-time texts are empty; the picker is closed and
                    // nothing is stored.
                    if (tv_xbsj.getText().toString().trim().isEmpty() && tv_sbsj.getText().toString().trim().isEmpty()) {
                        showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj322);
                        par.hidePopupWindow();
                        return;
                    }
                    if (yanzhengWxStart(hour, minute)) {
                        mSelectWxsjStartPopWindow.hidePopupWindow();
                        wxsjStartHour = hour;
                        wxsjStartMinute = minute;
                        // The rest end is reset to equal the new start. Equal texts are refused at
                        // save time, so the user has to pick a real end time afterwards.
                        wxsjEndHour = wxsjStartHour;
                        wxsjEndMinute = wxsjStartMinute;
                        setWxsjStartText();
                        setWxsjEndText();
                    }
                }
            });
            mSelectWxsjStartPopWindow.showPopupWindow();
        } else if (id == R.id.rel_jssj) {
            if (mSelectWxsjEndPopWindow == null) {
                mSelectWxsjEndPopWindow = new SelectHourAndMinPopWindow(this);
            }
            mSelectWxsjEndPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectHourAndMinPopWindow par, int hour, int minute) {
                    // Same guard as for the rest start.
                    if (tv_xbsj.getText().toString().trim().isEmpty() && tv_sbsj.getText().toString().trim().isEmpty()) {
                        showContent(KaoqinRuleSetActivity.this, R.string.gkfx_ketj322);
                        par.hidePopupWindow();
                        return;
                    }
                    // yanzhengWxEnd stores and displays the end time itself when it succeeds; the
                    // assignments below repeat that.
                    if (yanzhengWxEnd(hour, minute)) {
                        mSelectWxsjEndPopWindow.hidePopupWindow();
                        wxsjEndHour = hour;
                        wxsjEndMinute = minute;
                        setWxsjEndText();
                    }
                }
            });
            mSelectWxsjEndPopWindow.showPopupWindow();
        } else if (id == R.id.rel_kqrq) {
            // The type's display text, not its extra param, decides which child screen collects
            // the dates, and each screen gets the previous selection so it can be edited.
            if (getString(R.string.comm_message_info_28).equals(mSelectKqlxBean.showStr)) {
                Intent intent = new Intent(KaoqinRuleSetActivity.this, CommSelectWeekActivity.class);
                intent.putExtra("extra_select_week", (Serializable) chooseWeeklist);
                intent.putExtra("extra_kqpb", true);
                intent.putExtra("extra_jjrtx", jjrtx);
                startActivityForResult(intent, REQUEST_KAOAIN_DATE);
            } else {
                Intent intent = new Intent(KaoqinRuleSetActivity.this, KaoqinPaiBanSetingActivity.class);
                intent.putExtra("extra_pb_days_list", (Serializable) mAllList);
                intent.putExtra("extra_pb_start_day", startDate);
                intent.putExtra("extra_pb_day_nums", mSelectZqtsBean);
                startActivityForResult(intent, REQUEST_PAIBAN_DATE);
            }
        }
    }

    /**
     * Checks a candidate rest start against the stored working period in minutes since midnight
     * and shows a tip when it fails. Equal work start and end are refused outright, since no range
     * can be derived from them.
     */
    public boolean yanzhengWxStart(int hour, int minute) {
        int sbsj = sbsjHour * 60 + sbsjMinute;
        int xbsj = xbsjHour * 60 + xbsjMinute;
        int kssj = hour * 60 + minute;
        if (sbsj == xbsj) {
            showTip(getString(R.string.gkfx_ketj328));
            return false;
        }
        if (sbsj < xbsj) {
            // Same-day shift, for example 09:00 to 18:00 is 540 to 1080: 12:00 (720) passes, and
            // 19:00 (1140) fails. Both bounds are inclusive.
            if (kssj < sbsj || kssj > xbsj) {
                showTip(getString(R.string.gkfx_ketj329));
                return false;
            }
        } else if (kssj >= xbsj && kssj < sbsj) {
            showTip(getString(R.string.gkfx_ketj329));
            return false;
        }
        return true;
    }

    /**
     * Checks the stored rest start and a candidate rest end against the working period, then
     * requires the start to come before the end. On success it also stores and displays the end,
     * so callers get both the check and the update.
     */
    public boolean yanzhengWxEnd(int hour, int minute) {
        int sbsj = sbsjHour * 60 + sbsjMinute;
        int xbsj = xbsjHour * 60 + xbsjMinute;
        int kssj = wxsjStartHour * 60 + wxsjStartMinute;
        int jssj = hour * 60 + minute;
        if (sbsj == xbsj) {
            showTip(getString(R.string.gkfx_ketj328));
            return false;
        }
        if (sbsj < xbsj) {
            if (kssj < sbsj || kssj > xbsj) {
                showTip(getString(R.string.gkfx_ketj329));
                return false;
            }
            if (jssj < sbsj || jssj > xbsj) {
                showTip(getString(R.string.gkfx_ketj330));
                return false;
            }
            // Same-day shifts require the start strictly before the end, so 12:00 to 12:00 is
            // refused.
            if (kssj >= jssj) {
                showTip(getString(R.string.gkfx_ketj331));
                return false;
            }
        } else {
            if (kssj >= xbsj && kssj < sbsj) {
                showTip(getString(R.string.gkfx_ketj329));
                return false;
            }
            if (jssj >= xbsj && jssj < sbsj) {
                showTip(getString(R.string.gkfx_ketj330));
                return false;
            }
            if (kssj >= jssj) {
                // An overnight rest may wrap past midnight. With a 22:00 to 06:00 shift, a rest
                // from 23:30 (1410) to 00:30 (30) passes, because the end lies in [0, 360] and the
                // start in [1320, 1440).
                if (!(jssj >= 0 && jssj <= xbsj && kssj >= sbsj && kssj < 24 * 60)) {
                    showTip(getString(R.string.gkfx_ketj331));
                    return false;
                }
            }
        }
        wxsjEndHour = hour;
        wxsjEndMinute = minute;
        setWxsjEndText();
        return true;
    }

    private void showTip(String string) {
        showContent(KaoqinRuleSetActivity.this, string);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and missing data leave the current selection untouched.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_KAOAIN_DATE) {
                chooseWeeklist = (List<WeekBean>) data.getSerializableExtra("extra_select_week");
                mWeekStr = data.getStringExtra("extra_kqpb_datestr");
                // If the extra is absent the flag becomes true.
                jjrtx = data.getBooleanExtra("extra_jjrtx", true);
                setKqrqText();
            } else if (data != null && requestCode == REQUEST_PAIBAN_DATE) {
                // The returned list replaces the old one; the start date and day-count bean are
                // kept so they can be passed back on the next visit.
                mAllList = (List<KaoqinPaibanDayAdapter.DayBean>) data.getSerializableExtra("extra_pb_days_list");
                startDate = data.getStringExtra("extra_pb_start_day");
                mSelectZqtsBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_pb_day_nums");
                setKqpbText();
            }
        }
    }

    /**
     * Displays each day's typename joined by "/", dropping the trailing slash; a null list leaves
     * the text unchanged.
     */
    private void setKqpbText() {
        if (mAllList != null) {
            StringBuilder stringBuilder_pb = new StringBuilder();
            for (KaoqinPaibanDayAdapter.DayBean dayBean : mAllList) {
                stringBuilder_pb.append(dayBean.typename);
                stringBuilder_pb.append("/");
            }
            if (stringBuilder_pb.length() > 0) {
                stringBuilder_pb.deleteCharAt(stringBuilder_pb.length() - 1);
            }
            tv_kqrq.setText(stringBuilder_pb.toString());
        }
    }

    /**
     * Displays the chosen weekday names joined by "/"; a null list leaves the text unchanged.
     */
    private void setKqrqText() {
        if (chooseWeeklist != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (WeekBean weekBean : chooseWeeklist) {
                stringBuilder.append(weekBean.name);
                stringBuilder.append("/");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            tv_kqrq.setText(stringBuilder.toString());
        }
    }

    private void setSbsjText() {
        // %02d zero-pads, so hour 9 and minute 5 show as "09:05", the form compared and sent at
        // save time.
        String sbT = String.format("%02d", sbsjHour) + ":" + String.format("%02d", sbsjMinute);
        tv_sbsj.setText(sbT);
    }

    private void setXbsjText() {
        String xbT = String.format("%02d", xbsjHour) + ":" + String.format("%02d", xbsjMinute);
        tv_xbsj.setText(xbT);
    }

    private void setWxsjStartText() {
        String startT = String.format("%02d", wxsjStartHour) + ":" + String.format("%02d", wxsjStartMinute);
        tv_kssj.setText(startT);
    }

    private void setWxsjEndText() {
        String endT = String.format("%02d", wxsjEndHour) + ":" + String.format("%02d", wxsjEndMinute);
        tv_jssj.setText(endT);
    }

    /**
     * Switches the date row's label to match the type and always clears the chosen-date text.
     * Submission then stays blocked until dates for the new type are picked.
     */
    private void setKqlxText() {
        if (mSelectKqlxBean != null) {
            tv_kqlx.setText(mSelectKqlxBean.showStr);
            if (getString(R.string.comm_message_info_28).equals(mSelectKqlxBean.showStr)) {
                tv_kqrq_left.setText(R.string.repeatcustomerfaceshop452);
                tv_kqrq.setText("");
            } else {
                tv_kqrq_left.setText(R.string.repeatcustomerfaceshop453);
                tv_kqrq.setText("");
            }
        }
    }

    /**
     * Returns false when both hour and minute match and true otherwise, so callers treat true as
     * "different".
     */
    private boolean isTimeEquals(int hourS, int minuteS, int hourT, int minuteT) {
        if (hourS == hourT && minuteS == minuteT) {
            return false;
        }
        return true;
    }
}
