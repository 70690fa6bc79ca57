/*
 * Runs a form screen that creates a task or edits an existing one. The form holds a name, a date
 * range, up to three target percentages, a store set and a sex/age rule. onCreate reads the mode
 * and task id from the intent, binds the rows and, in edit mode, fetches the task detail so
 * setPageData can fill the shared state fields. Each row either opens a child activity for a
 * result or a popup whose callback writes the state field, and every write is followed by the
 * matching setXText refresh. onTitleBarClickRight validates that state, builds form params
 * including hand-built JSON strings, and calls the add or update request. On success it posts a
 * GuideTaskBean on EventBus and closes.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskDetailEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.popup.SelectTwoColumnStrWindow;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideTaskEditActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Mode flag read once from EXTRA_IS_EDIT. It decides the detail fetch, the edit tip,
     * single-date calendar picking, whether the start date is fixed, and whether update or add is
     * sent.
     */
    boolean isEditFalg = false;

    public static final String EXTRA_TASK_ID = "extra_task_id";
    /**
     * Sent as "task_id" in the detail request and the update request; the add path never reads it,
     * so it may be null there.
     */
    String task_id;
    public static final String EXTRA_IS_EDIT = "extra_is_edit";

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_guider_task_edit);
        // The extras must be read before initView, because initView already uses isEditFalg to
        // decide the tip's visibility.
        isEditFalg = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
        task_id = getIntent().getStringExtra(EXTRA_TASK_ID);
        initView();
        initListener();
        initData();
    }

    TextView tv_taskname;
    RelativeLayout rel_tasktime;
    TextView tv_tasktime;

    RelativeLayout rel_bddg;
    TextView tv_bddg;

    RelativeLayout rel_fzhy;
    TextView tv_fzhy;

    RelativeLayout rel_sjhbd;
    TextView tv_sjhbd;

    RelativeLayout rel_gkxb;
    TextView tv_gkxb;

    RelativeLayout rel_gknl;
    TextView tv_gknl;

    RelativeLayout rel_rwfp;
    TextView tv_rwfp;

    private void initView() {
        tv_taskname = findViewById(R.id.tv_taskname);
        rel_tasktime = findViewById(R.id.rel_tasktime);
        tv_tasktime = findViewById(R.id.tv_tasktime);

        rel_bddg = findViewById(R.id.rel_bddg);
        tv_bddg = findViewById(R.id.tv_bddg);

        rel_fzhy = findViewById(R.id.rel_fzhy);
        tv_fzhy = findViewById(R.id.tv_fzhy);

        rel_sjhbd = findViewById(R.id.rel_sjhbd);
        tv_sjhbd = findViewById(R.id.tv_sjhbd);

        rel_gkxb = findViewById(R.id.rel_gkxb);
        tv_gkxb = findViewById(R.id.tv_gkxb);

        rel_gknl = findViewById(R.id.rel_gknl);
        tv_gknl = findViewById(R.id.tv_gknl);

        rel_rwfp = findViewById(R.id.rel_rwfp);
        tv_rwfp = findViewById(R.id.tv_rwfp);

        // The edit tip is shown only when editing an existing task.
        findViewById(R.id.tv_edit_tip).setVisibility(isEditFalg ? View.VISIBLE : View.GONE);
    }

    private void initListener() {

        rel_tasktime.setOnClickListener(this);
        rel_bddg.setOnClickListener(this);
        rel_fzhy.setOnClickListener(this);
        rel_sjhbd.setOnClickListener(this);
        rel_gkxb.setOnClickListener(this);
        rel_gknl.setOnClickListener(this);
        rel_rwfp.setOnClickListener(this);
    }

    private void initData() {

        // In add mode the form starts blank and no request is made.
        if (isEditFalg) {
            requestTaskDetail();
        }
    }

    /**
     * Both dates are required for submit. They are filled from the task detail only when both are
     * non-empty, and otherwise from the calendar result.
     */
    String startDate, endDate;

    /**
     * Builds the request from task_id alone and shows the loading view. The view is hidden on both
     * success and failure. A failure shows no message and leaves the form blank, and a null entity
     * is ignored.
     */
    private void requestTaskDetail() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("task_id", task_id);
        showViewStubLoading();
        CustomerManager.getInstance().faceShoppingGuideTaskDetail(nameValueUtils, new BaseIF<GuideTaskDetailEntity>() {

            @Override
            public void onSuccess(GuideTaskDetailEntity entity) {
                hideViewStubLoading();
                if (entity == null) {
                    return;
                }
                setPageData(entity);
            }

            @Override
            public void onFailed(VolleyEntity arg0) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Each block applies a field only when the server sent it, so absent fields leave their row
     * empty and their state null. Validation on submit then treats them as unselected.
     */
    private void setPageData(GuideTaskDetailEntity entity) {
        if (null == entity || null == entity.data) {
            return;
        }
        if (!TextUtils.isEmpty(entity.data.task_name)) {
            tv_taskname.setText(entity.data.task_name);
        }
        if (!TextUtils.isEmpty(entity.data.start_date) && !TextUtils.isEmpty(entity.data.end_date)) {
            startDate = entity.data.start_date;
            endDate = entity.data.end_date;
            setYxqText();
        }
        if (entity.data.task_amount != null) {

            // Each percentage string becomes a SelectItemBean built from the numeric value, the
            // raw string and the string with "%" appended. For "30" that is 30, "30" and "30%", so
            // the raw string can go back on submit unchanged.
            if (!TextUtils.isEmpty(entity.data.task_amount.no_guider_customers)) {
                String num = entity.data.task_amount.no_guider_customers;
                mSelectBddgBean = new SelectCommBaseWindow.SelectItemBean(Integer.parseInt(num), num, num + "%");
                setBddgText();
            }
            if (!TextUtils.isEmpty(entity.data.task_amount.no_vip_customers)) {
                String num = entity.data.task_amount.no_vip_customers;
                mSelectFzhyBean = new SelectCommBaseWindow.SelectItemBean(Integer.parseInt(num), num, num + "%");
                setFzhyText();
            }
            if (!TextUtils.isEmpty(entity.data.task_amount.no_mobile_customers)) {
                String num = entity.data.task_amount.no_mobile_customers;
                mSelectSjhbdBean = new SelectCommBaseWindow.SelectItemBean(Integer.parseInt(num), num, num + "%");
                setSjhbdText();
            }
        }

        // Joins the store ids with commas, e.g. [3, 7, 9] gives "3,7,9,". An empty list leaves the
        // builder empty, so selectStoreId stays "" and the store row keeps its text.
        if (entity.data.store_ids != null) {
            StringBuilder storeIDTemp = new StringBuilder();
            for (Integer integer : entity.data.store_ids) {
                storeIDTemp.append(integer + ",");
            }
            if (storeIDTemp.length() > 0) {
                // Drops the trailing comma, giving the same comma-separated form
                // CommChooseStoreActivity returns and getStoreIds splits.
                selectStoreId = storeIDTemp.substring(0, storeIDTemp.length() - 1).toString();
                setStoreCountText();
            }
        }
        if (entity.data.task_rule != null) {
            StringBuilder sb = new StringBuilder();
            GuideTaskDetailEntity.AgeBean ageentity = entity.data.task_rule.age;
            List<Integer> sex_entity = entity.data.task_rule.sex;
            // Age is applied only when both bounds are present. Each bound's label gets the unit
            // string resource appended.
            if (ageentity != null && !TextUtils.isEmpty(ageentity.min) && !TextUtils.isEmpty(ageentity.max)) {
                mStartSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(Integer.parseInt(ageentity.min), ageentity.min, ageentity.min + getString(R.string.gkfx_ketj267));
                mEndSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(Integer.parseInt(ageentity.max), ageentity.max, ageentity.max + getString(R.string.gkfx_ketj267));
                setAgeText();
            }
            if (sex_entity != null) {

                // Sex codes: a list holding both 0 and 1 leaves mSelectSexBean null, which submit
                // turns back into "0,1". Only 0 selects getWoMan and only 1 selects getMan, and
                // any other content selects nothing.
                if (sex_entity.contains(new Integer(0)) && sex_entity.contains(new Integer(1))) {
                    // both sexes: nothing to preselect
                } else if (sex_entity.contains(new Integer(0))) {
                    mSelectSexBean = SelectCommBaseWindow.getWoMan(getApplicationContext());
                    setSexText();

                } else if (sex_entity.contains(new Integer(1))) {
                    mSelectSexBean = SelectCommBaseWindow.getMan(getApplicationContext());
                    setSexText();
                }
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleview,
                                          TextView sub_titleview, TextView right_textview) {
        super.onChangedTitleBarStyle(titleview, sub_titleview, right_textview);

        // The title comes from the same intent extra as isEditFalg, so it matches the mode. The
        // right text is the submit action handled by onTitleBarClickRight.
        if (getIntent().getBooleanExtra(EXTRA_IS_EDIT, false)) {
            titleview.setText(R.string.repeatcustomerfaceshop405);
        } else {
            titleview.setText(R.string.repeatcustomerfaceshop404);
        }
        right_textview.setText(getString(R.string.repeatcustomerfaceshop14));
        right_textview.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in order: name, dates, at least one percentage, and store selection last. Each
     * failure shows a message and returns before the loading view appears, so nothing needs
     * hiding.
     */
    @Override
    public void onTitleBarClickRight(View view) {
        String task_name = tv_taskname.getText().toString().trim();

        if (TextUtils.isEmpty(task_name)) {
            showContent(this, R.string.repeatcustomerfaceshop529);
            return;
        }

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showContent(this, R.string.repeatcustomerfaceshop530);
            return;
        }

        // At least one of the three percentage beans must be set. The task_types and task_amount
        // builders below rely on this.
        if (!(mSelectBddgBean != null || mSelectFzhyBean != null || mSelectSjhbdBean != null)) {
            showContent(this, R.string.repeatcustomerfaceshop531);
            return;
        }


        //sex
        String sex;
        // The defaults "0" and "99" are sent whenever the age range is not fully chosen.
        String min = "0";
        String max = "99";
        if (mSelectSexBean != null && !TextUtils.isEmpty(mSelectSexBean.getExtraParam())) {
            sex = mSelectSexBean.getExtraParam();
        } else {
            // No sex chosen, or a bean with an empty param, sends "0,1". setPageData reads that
            // back as "both" and leaves the row unselected.
            sex = "0,1";
        }
        //age: only used when both bounds are set
        if (mStartSelectAgeBean != null && !TextUtils.isEmpty(mStartSelectAgeBean.getExtraParam())
                && mEndSelectAgeBean != null && !TextUtils.isEmpty(mEndSelectAgeBean.getExtraParam())) {
            min = mStartSelectAgeBean.getExtraParam();
            max = mEndSelectAgeBean.getExtraParam();
        }

        // The store check comes after the sex and age defaults but still before any loading view
        // or request.
        if (TextUtils.isEmpty(selectStoreId)) {
            showContent(this, R.string.repeatcustomerfaceshop534);
            return;
        }

        showViewStubLoading();

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("task_name", task_name);
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        nameValueUtils.put("store_ids", selectStoreId);

        // Task type codes follow which beans are set: 1 for mSelectBddgBean, 2 for
        // mSelectFzhyBean, 3 for mSelectSjhbdBean. With the first and third set the builder holds
        // "1,3,", and the substring up to the last comma sends "1,3".
        StringBuilder mlistString = new StringBuilder();
        if (mSelectBddgBean != null) {
            mlistString.append("1,");
        }
        if (mSelectFzhyBean != null) {
            mlistString.append("2,");
        }
        if (mSelectSjhbdBean != null) {
            mlistString.append("3,");
        }
        if (mlistString.length() > 0) {
            nameValueUtils.put("task_types", mlistString.substring(0, mlistString.lastIndexOf(",")));
        }


        // Builds the task_amount JSON by hand, one key per set bean. With only mSelectFzhyBean
        // holding "20", the result is {"no_vip_customers":"20"}.
        StringBuilder task_amount = new StringBuilder();

        task_amount.append("{");
        if (mSelectBddgBean != null) {
            task_amount.append("\"no_guider_customers\":\"" + mSelectBddgBean.getExtraParam() + "\",");
        }
        if (mSelectFzhyBean != null) {
            task_amount.append("\"no_vip_customers\":\"" + mSelectFzhyBean.getExtraParam() + "\",");
        }
        if (mSelectSjhbdBean != null) {
            task_amount.append("\"no_mobile_customers\":\"" + mSelectSjhbdBean.getExtraParam() + "\",");
        }

        // Removes the trailing comma after the last entry. A comma always exists here because the
        // check above guarantees at least one bean; with none, lastIndexOf would return -1 and
        // deleteCharAt would throw.
        task_amount.deleteCharAt(task_amount.lastIndexOf(","));
        task_amount.append("}");

        nameValueUtils.put("task_amount", task_amount.toString());


        // task_rule always has both keys. For example, sex "1" with the default age gives
        // {"sex":"1","age":{"min":"0","max":"99"}}.
        StringBuilder sex_and_age = new StringBuilder();
        sex_and_age.append("{");
        sex_and_age.append("\"sex\":\"" + sex + "\",");

        sex_and_age.append("\"age\":{");

        sex_and_age.append("\"min\":\"" + min + "\",");
        sex_and_age.append("\"max\":\"" + max + "\"");

        sex_and_age.append("}");

        sex_and_age.append("}");

        nameValueUtils.put("task_rule", sex_and_age.toString());


        // Edit mode adds task_id and calls the update endpoint; add mode omits it and calls the
        // add endpoint with otherwise identical params.
        if (isEditFalg) {
            nameValueUtils.put("task_id", task_id);
            CustomerManager.getInstance().faceShoppingGuideUpdateTask(nameValueUtils, new BaseIF<BaseEntity>() {

                @Override
                public void onSuccess(BaseEntity paramT) {
                    hideViewStubLoading();
                    showContent(GuideTaskEditActivity.this, R.string.gkfx_ketj289);
                    GuideTaskEntity.GuideTaskBean guideTaskBean = new GuideTaskEntity.GuideTaskBean();
                    // The isEditSuccess flag lets EventBus subscribers tell an edit from an add,
                    // which sets isAddSuccess instead. finish() runs after the post, so the event
                    // is out before the screen closes.
                    guideTaskBean.isEditSuccess = true;

                    EventBus.getDefault().post(guideTaskBean);
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity paramVolleyError) {
                    hideViewStubLoading();
                    // The server's message is preferred; when it is missing or empty, a fixed
                    // fallback string is shown instead.
                    if (null != paramVolleyError && !TextUtils.isEmpty(paramVolleyError.getMsg())) {
                        showContent(GuideTaskEditActivity.this, paramVolleyError.getMsg());
                    } else {
                        showContent(GuideTaskEditActivity.this, R.string.gkfx_ketj252);
                    }
                }
            });
        } else {
            CustomerManager.getInstance().faceShoppingGuideAddTask(nameValueUtils, new BaseIF<BaseEntity>() {

                @Override
                public void onSuccess(BaseEntity paramT) {
                    hideViewStubLoading();
                    showContent(GuideTaskEditActivity.this, R.string.repeatcustomer479);
                    GuideTaskEntity.GuideTaskBean guideTaskBean = new GuideTaskEntity.GuideTaskBean();
                    guideTaskBean.isAddSuccess = true;

                    EventBus.getDefault().post(guideTaskBean);

                    finish();
                }

                @Override
                public void onFailed(VolleyEntity paramVolleyError) {
                    hideViewStubLoading();
                    if (null != paramVolleyError && !TextUtils.isEmpty(paramVolleyError.getMsg())) {
                        showContent(GuideTaskEditActivity.this, paramVolleyError.getMsg());
                    } else {
                        showContent(GuideTaskEditActivity.this, R.string.repeatcustomer480);
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View paramView) {
        // Dispatches on the clicked row's id. Calendar, task-type and store rows go to child
        // activities with distinct request codes, and sex and age use popups.
        int i = paramView.getId();
        if (i == R.id.rel_tasktime) {
            Intent intent = new Intent(GuideTaskEditActivity.this, ChooseMemberCalendarActivity.class);
            // In edit mode the calendar is single-choice with the current start date passed as
            // extra_from_day. onActivityResult also ignores any returned start date in this mode,
            // so only the end date can change.
            if (isEditFalg) {
                intent.putExtra("extra_single_choose", true);
                intent.putExtra("extra_title", getString(R.string.repeatcustomerfaceshop540));
                intent.putExtra("extra_from_day", startDate);
            } else {
                intent.putExtra("extra_single_choose", false);
            }
            // The current range is always passed so the calendar can open on it; in add mode it
            // may be null.
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);

            startActivityForResult(intent, REQUEST_TIME);

        } else if (i == R.id.rel_bddg) {
            Intent intent = new Intent(GuideTaskEditActivity.this, TaskDaogouBindActivity.class);
            // The current bean is passed only when set. The child returns its choice under the
            // same "extra_bean" key, which onActivityResult reads for request code 4.
            if (mSelectBddgBean != null) {
                intent.putExtra("extra_bean", mSelectBddgBean);
            }
            startActivityForResult(intent, REQUESTCODE_DAOGOU_BIND);
        } else if (i == R.id.rel_fzhy) {
            Intent intent = new Intent(GuideTaskEditActivity.this, TaskFzhyBindActivity.class);
            if (mSelectFzhyBean != null) {
                intent.putExtra("extra_bean", mSelectFzhyBean);
            }
            startActivityForResult(intent, REQUESTCODE_HUIYUAN_BIND);
        } else if (i == R.id.rel_sjhbd) {
            Intent intent = new Intent(GuideTaskEditActivity.this, TaskPhoneBindActivity.class);
            if (mSelectSjhbdBean != null) {
                intent.putExtra("extra_bean", mSelectSjhbdBean);
            }
            startActivityForResult(intent, REQUESTCODE_PHONE_BIND);
        } else if (i == R.id.rel_gkxb) {
            // The popup is created on first use and reused; the callback is re-added on every
            // click before showing.
            if (mSelectSexPopWindow == null) {
                mSelectSexPopWindow = new SelectCommStrListViewWindow(this, 1);
            }
            mSelectSexPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow baseWindow, SelectCommBaseWindow.SelectItemBean selectItemBean) {
                    mSelectSexBean = selectItemBean;
                    setSexText();
                }
            });
            // The current selection is passed so the popup opens on it. The soft keyboard is
            // hidden so it does not cover the popup.
            mSelectSexPopWindow.showPopupWindow(mSelectSexBean);
            KeyBoardUtils.hideSoftInput(this);
        } else if (i == R.id.rel_gknl) {
            if (mSelectAgePopWindow == null) {
                mSelectAgePopWindow = new SelectTwoColumnStrWindow(this, 1);
            }
            mSelectAgePopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow baseWindow, SelectCommBaseWindow.SelectItemBean selectItemBean, SelectCommBaseWindow.SelectItemBean selectEndItemBean) {
                    mStartSelectAgeBean = selectItemBean;
                    mEndSelectAgeBean = selectEndItemBean;
                    setAgeText();

                }
            });
            // Both current bounds are passed, and either may be null before the first choice.
            mSelectAgePopWindow.showPopupWindow(mStartSelectAgeBean, mEndSelectAgeBean);
            KeyBoardUtils.hideSoftInput(this);
        } else if (i == R.id.rel_rwfp) {
            Intent intent = new Intent(GuideTaskEditActivity.this, CommChooseStoreActivity.class);
            // The current comma-separated id string is sent with multi-select on. The returned
            // string replaces selectStoreId wholesale.
            intent.putExtra("choose_store_id", selectStoreId);
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, REQUESTCODE_STORE);

        }
    }

    /**
     * A null bean means that task type is not part of the task. Presence alone decides both
     * task_types and the keys in task_amount.
     */
    SelectCommBaseWindow.SelectItemBean mSelectBddgBean;
    SelectCommBaseWindow.SelectItemBean mSelectFzhyBean;
    SelectCommBaseWindow.SelectItemBean mSelectSjhbdBean;

    /**
     * A null bean clears the label. When set, the bean's showStr is placed into a formatted string
     * resource.
     */
    private void setBddgText() {
        if (mSelectBddgBean != null) {
            tv_bddg.setText(getString(R.string.repeatcustomerfaceshop411, mSelectBddgBean.showStr));
        } else {
            tv_bddg.setText("");
        }
    }

    private void setFzhyText() {
        if (mSelectFzhyBean != null) {
            tv_fzhy.setText(getString(R.string.repeatcustomerfaceshop413, mSelectFzhyBean.showStr));
        } else {
            tv_fzhy.setText("");
        }
    }

    private void setSjhbdText() {
        if (mSelectSjhbdBean != null) {
            tv_sjhbd.setText(getString(R.string.repeatcustomerfaceshop414, mSelectSjhbdBean.showStr));
        } else {
            tv_sjhbd.setText("");
        }
    }

    /**
     * Nothing changes unless both bounds are set. Equal labels show once, and different ones are
     * joined with "-", giving "startLabel-endLabel".
     */
    private void setAgeText() {
        if (mStartSelectAgeBean != null && mEndSelectAgeBean != null) {

            if (mStartSelectAgeBean.showStr.equals(mEndSelectAgeBean.showStr)) {
                tv_gknl.setText(mStartSelectAgeBean.showStr);
            } else {
                tv_gknl.setText(mStartSelectAgeBean.showStr + "-" + mEndSelectAgeBean.showStr);
            }
        }
    }

    /**
     * Request codes 1 to 5 are distinct so onActivityResult can route each result to one field.
     */
    private final int REQUEST_TIME = 1;

    /**
     * Shows the range as "start~end", and only when both dates are present.
     */
    private void setYxqText() {
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            tv_tasktime.setText(startDate + "~" + endDate);
        }
    }


    private final int REQUESTCODE_STORE = 2;
    private final int REQUESTCODE_PHONE_BIND = 3;
    private final int REQUESTCODE_DAOGOU_BIND = 4;
    private final int REQUESTCODE_HUIYUAN_BIND = 5;


    SelectCommBaseWindow.SelectItemBean mSelectSexBean;
    SelectCommStrListViewWindow mSelectSexPopWindow;
    SelectCommBaseWindow.SelectItemBean mStartSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectAgeBean;
    SelectTwoColumnStrWindow mSelectAgePopWindow;


    /**
     * A null bean leaves the label as it was rather than clearing it.
     */
    private void setSexText() {

        if (mSelectSexBean != null) {
            tv_gkxb.setText(mSelectSexBean.showStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child leaves state and labels unchanged. On
        // OK, data is used without a null check.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_TIME) {
                // in edit mode the start date is fixed
                if (!isEditFalg) {
                    // The start date is taken from the result only in add mode; in edit mode it
                    // stays fixed.
                    startDate = data.getStringExtra("mDateStrStart");
                }
                endDate = data.getStringExtra("mDateStrEnd");
                setYxqText();
            } else if (requestCode == REQUESTCODE_STORE) {
                selectStoreId = data.getStringExtra("choose_store_id");
                setStoreCountText();
            } else if (requestCode == REQUESTCODE_PHONE_BIND) {
                mSelectSjhbdBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_bean");
                setSjhbdText();
            } else if (requestCode == REQUESTCODE_HUIYUAN_BIND) {
                mSelectFzhyBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_bean");
                setFzhyText();
            } else if (requestCode == REQUESTCODE_DAOGOU_BIND) {
                mSelectBddgBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra("extra_bean");
                setBddgText();
            }
        }
    }

    /**
     * Comma-separated store ids. It starts as "" so the isEmpty checks in submit and
     * setStoreCountText treat "nothing chosen" uniformly.
     */
    private String selectStoreId = "";

    /**
     * The label shows how many ids the string holds, e.g. "3,7,9" gives 3. An empty selection
     * leaves the label untouched.
     */
    private void setStoreCountText() {
        if (!TextUtils.isEmpty(selectStoreId)) {
            tv_rwfp.setText(String.format(getString(R.string.repeatcustomerfaceshop420), String.valueOf(getStoreIds(selectStoreId).size())));
        }
    }

    /**
     * Splits on commas with String.split, which drops trailing empty strings but keeps inner ones:
     * "3,7," gives 2 entries and "3,,7" gives 3. Null or empty input returns an empty list.
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(storeIds)) {
            String[] ids = storeIds.split(",");
            for (String id : ids) {
                mList.add(id);
            }
        }
        return mList;
    }
}
