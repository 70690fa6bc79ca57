/*
 * Shows the details of the one guide task named by the EXTRA_TASK_ID extra. onCreate calls
 * initData(null), which fills every field with a placeholder and then requests the task. The
 * response comes back into initData, which overwrites the fields it has data for, maps store ids
 * to names through CStoreManager, and builds an age and sex summary. The title bar's right button
 * opens GuideTaskEditActivity for this task, and a successful-edit event closes this screen.
 * EventBus registration is paired across onCreate and onDestroy.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskDetailEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public class GuiderTaskDetailActivity extends BaseTitleBarActivity {
    /**
     * Intent key for the task id; when the extra is absent, requestTaskDetail sends nothing and
     * the placeholders stay.
     */
    public static final String EXTRA_TASK_ID = "extra_task_id";
    String taskid;
    TextView tv_rwmc,tv_yxq,tv_bddg,tv_fzhy,tv_bdsjh,tv_storecount,tv_storename,tv_agesex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        taskid = getIntent().getStringExtra(EXTRA_TASK_ID);
        setContentView(R.layout.activity_guider_task_detail);
        initView();
        // Passing null starts the placeholder-then-request path.
        initData(null);
    }

    private void initView() {
        tv_rwmc = (TextView) findViewById(R.id.tv_rwmc);
        tv_yxq = (TextView) findViewById(R.id.tv_yxq);
        tv_bddg = (TextView) findViewById(R.id.tv_bddg);
        tv_fzhy = (TextView) findViewById(R.id.tv_fzhy);
        tv_bdsjh = (TextView) findViewById(R.id.tv_bdsjh);
        tv_storecount = (TextView) findViewById(R.id.tv_storecount);
        tv_storename = (TextView) findViewById(R.id.tv_storename);
        tv_agesex = (TextView) findViewById(R.id.tv_agesex);
    }

    /**
     * Runs twice: with null it shows placeholders and fetches the task; with the response it fills
     * in real values.
     */
    private void initData(final GuideTaskDetailEntity entity) {
        // Placeholder pass. Any field the response later leaves untouched keeps this text; for
        // example, tv_yxq stays the placeholder if either date is empty.
        if (entity == null){
            tv_rwmc.setText(getString(R.string.repeatcustomerfaceshop396,
                    getDefault()));
            tv_yxq.setText(getString(R.string.repeatcustomerfaceshop397,
                    getDefault()));
            tv_bddg.setText(getString(R.string.repeatcustomerfaceshop399_1,
                    getDefault()));
            tv_fzhy.setText(getString(R.string.repeatcustomerfaceshop400_1,
                    getDefault()));
            tv_bdsjh.setText(getString(R.string.repeatcustomerfaceshop401_1,
                    getDefault()));
            tv_storecount.setText(getString(R.string.repeatcustomerfaceshop402_2,
                    getDefault()));

            tv_agesex.setText(getString(R.string.repeatcustomerfaceshop402_1,
                    getDefault()));
            // The request comes after the placeholders, so the second initData call overwrites
            // them.
            requestTaskDetail();
        }
        else if(entity != null && entity.data != null) {
            tv_rwmc.setText(getString(R.string.repeatcustomerfaceshop396,
                    getStr(entity.data.task_name)));

            if(!TextUtils.isEmpty(entity.data.start_date) && !TextUtils.isEmpty(entity.data.end_date)) {
                // The validity period is the start and end dates formatted through gkfx_ketj276.
                tv_yxq.setText(getString(R.string.repeatcustomerfaceshop397,String.format(getString(R
                        .string.gkfx_ketj276),entity.data.start_date,entity.data.end_date)));
            }

            if(entity.data.task_amount != null) {
                if(!TextUtils.isEmpty(entity.data.task_amount.no_guider_customers)) {
                    // Each rate is shown with a "%" appended, and only when the server sent a
                    // value.
                    tv_bddg.setText(getString(R.string.repeatcustomerfaceshop399,
                            entity.data.task_amount.no_guider_customers + "%"));
                }
                if(!TextUtils.isEmpty(entity.data.task_amount.no_vip_customers)) {
                    tv_fzhy.setText(getString(R.string.repeatcustomerfaceshop400,
                            entity.data.task_amount.no_vip_customers + "%"));
                }
                if(!TextUtils.isEmpty(entity.data.task_amount.no_mobile_customers)) {
                    tv_bdsjh.setText(getString(R.string.repeatcustomerfaceshop401,
                            entity.data.task_amount.no_mobile_customers + "%"));
                }
            }

            if(entity.data.store_ids != null) {
                // Passes null to get the full store list and matches task store ids to names
                // inside the callback.
                CStoreManager.getInstance().deliveryStoreList(null, new IStoreCallback<List<IStoreList>>() {
                    @Override
                    public void onDeliveryStoreList(List<IStoreList> response) {
                        StringBuilder sb = new StringBuilder();
                        List<Integer> ids = entity.data.store_ids;
                        if (response != null) {
                            int count = 0;
                            // The count is checked before each id, so at most 11 names are added:
                            // after 11 matches count is 11, which is greater than 10.
                            for (Integer sid : ids) {
                                if(count>10)break;
                                for (IStoreList listBean : response) {
                                    // Ids are compared as strings with getStoreId; ids with no
                                    // matching store are skipped and do not add to the count.
                                    if (String.valueOf(sid).equals(listBean.getStoreId())) {
                                        sb.append(listBean.getStoreName() + "，");
                                        count++;
                                        break;
                                    }
                                }
                            }
                        }
                        String str = "";
                        if(sb.length()>0){
                            // Removes the trailing separator added after the last name.
                            str = sb.substring(0,sb.length()-1);
                        }
                        // The count shows every id in the task, even when fewer names matched or
                        // the name list was cut short.
                        tv_storecount.setText(getString(R.string.repeatcustomerfaceshop402,String.valueOf(ids.size())));
                        tv_storename.setText(getStr(str));
                    }
                });
            }

            if (entity.data.task_rule != null) {
                StringBuilder sb = new StringBuilder();

                GuideTaskDetailEntity.AgeBean ageBean = entity.data.task_rule.age;
                List<Integer> sexList = entity.data.task_rule.sex;

                if(ageBean != null){
                    if(!TextUtils.isEmpty(ageBean.min) && !TextUtils.isEmpty(ageBean.max)){
                        // The age range is added only when both bounds exist; for example, min
                        // "20" and max "30" give "20-30" followed by the gkfx_ketj267 text.
                        sb.append(ageBean.min+"-"+ageBean.max+getString(R.string.gkfx_ketj267));
                    }
                }

                if(sexList != null){
                    // When both sex codes 0 and 1 are present nothing is added; when only one is
                    // present its own label is added.
                    if(sexList.contains(0) && sexList.contains(1)){
                        // do nothing
                    }else if(sexList.contains(0)){
                        sb.append(getString(R.string.gkfx_ketj277));
                    }else if(sexList.contains(1)){
                        sb.append(getString(R.string.gkfx_ketj278));
                    }
                }

                // An empty summary falls back to the placeholder through getStr.
                tv_agesex.setText(getString(R.string.repeatcustomerfaceshop402_1,
                        getStr(sb.toString())));
            }
        }
    }

    /**
     * A failed request only hides the loading view, so the placeholders remain.
     */
    private void requestTaskDetail(){
        if(taskid != null){
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("task_id",taskid);
            showViewStubLoading();
            CustomerManager.getInstance().faceShoppingGuideTaskDetail(nvu, new BaseIF<GuideTaskDetailEntity>() {
                @Override
                public void onSuccess(GuideTaskDetailEntity response) {
                    hideViewStubLoading();
                    initData(response);
                }

                @Override
                public void onFailed(VolleyEntity error) {
                    hideViewStubLoading();
                }
            });
        }
    }

    public String getDefault(){
        return getString(R.string.repeatcustomerfaceshop383);
    }
    /**
     * Replaces null or empty values with the same placeholder that getDefault returns.
     */
    public String getStr(String obj){
        return TextUtils.isEmpty(obj)?getString(R.string.repeatcustomerfaceshop383):obj;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView center, TextView right) {
        super.onChangedTitleBarStyle(left, center, right);
        left.setText(R.string.repeatcustomerfaceshop395);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.repeatcustomerfaceshop9);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Opens the editor for this task in edit mode.
        Intent in = new Intent(this,GuideTaskEditActivity.class);
        in.putExtra("extra_is_edit",true);
        in.putExtra("extra_task_id",taskid);
        startActivity(in);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When an edit succeeds, this screen closes instead of showing the details from before the
     * edit.
     */
    public void onEventMainThread(GuideTaskEntity.GuideTaskBean event){
        if(event == null)return;
        if(event.isEditSuccess){
            //编辑了
            finish();
        }
    }
}
