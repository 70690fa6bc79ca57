/*
 * Edits one push-message rule for a set of stores. The screen is filled from the rule object and
 * the comma-separated store ids that arrive in the intent, and the user's choices are sent to
 * CustomerManager.setPushMessage. onCreate must call initView, then initListener, then initData,
 * because the later two use the views that initView looks up. The selection beans are shared
 * state: picker callbacks, the initData prefill and onTitleBarClickRight all read and write them.
 * On success the activity posts a ListBean flagged with isAddRuleSuccess through EventBus and
 * finishes.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.PushMessageRuleEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrCenterListViewWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.popup.SelectTwoColumnStrWindow;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for every tappable row and label, and onClick tells them
 * apart by view id.
 */
public class GuideRuleEditActivity extends BaseTitleBarActivity implements View.OnClickListener {
    TextView tv_store,tv_store_name;
    ImageView imageView;
    RelativeLayout rel_ybandingdaogou;
    TextView tv_ybangdingdaogou;
    RelativeLayout rel_ddzq;
    TextView tv_ddzq;
    RelativeLayout rel_ljddcs;
    TextView tv_ljddcs;
    RelativeLayout rel_all_age;
    TextView  tv_age;
    TextView  tv_sf_ptgk;
    TextView  tv_sf_hy;
    TextView tv_sex_man,tv_sex_woman;

    /**
     * Comma-separated store ids from the intent. initData splits them to count and name the
     * stores, and they are sent unchanged as store_id.
     */
    String storeids;


    /**
     * Each bean holds one picker choice: showStr is what the row displays, and getExtraParam is
     * the value put in the request. Start and end pairs form a range that is sent as "start-end".
     */
    SelectCommBaseWindow.SelectItemBean mSelectYbdPushBean;
    SelectCommBaseWindow.SelectItemBean mSelectDdzqBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectLJDDBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectLJDDBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectSCDDJJBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectSCDDJJBean;
    SelectCommBaseWindow.SelectItemBean mSelectybd_tstjsxBean;

    /**
     * Pickers are created on first tap and then reused for later taps.
     */
    SelectCommStrCenterListViewWindow mSelectYbdPushPopWindow;
    SelectCommStrCenterListViewWindow mSelectybd_tstjsxPopWindow;
    SelectTwoColumnStrWindow mSelectAgePopWindow;
    SelectTwoColumnStrWindow mSelectLJDDPopWindow;
    SelectTwoColumnStrWindow mSelectSCDDJJPopWindow;
    SelectCommStrWindow mSelectDdzqPopWindow;


    /**
     * Each slip button switches one condition on or off. Its checked state decides both whether
     * its section is visible and whether the condition goes into rule_json on submit.
     */
    SlipButton slip_wbd_guide_push,slip_wbd_scdd_push,slip_wbd_sf_push,slip_wbd_scddsj_push,slip_wbd_xb_push,slip_wbd_age_push,slip_wbd_ddpc_push;
    LinearLayout lay_all_wbd_guide_push,lay_all_ddpc,lay_all_sf,lay_all_sex;
    RelativeLayout rel_ybd_tstjsx;
    TextView tv_scddsj,tv_ybd_tstjsx;

    /**
     * The rule being edited. When it is null, initData treats the screen as a new rule with the
     * main toggle off.
     */
    PushMessageRuleEntity.ListBean bean;
    private PushMessageRuleEntity.RuleJsonBean json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider_rule_edit);
        // The rule is read before the views are set up so that initData can prefill from it.
        bean = (PushMessageRuleEntity.ListBean) getIntent().getSerializableExtra("extra_rule_detail");
        storeids = getIntent().getStringExtra("extra_rule_storeid");
        // The order matters: initListener and initData both use fields that initView assigns.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_store = findViewById(R.id.tv_store);
        imageView  =findViewById(R.id.arrow_img);
        tv_store_name = findViewById(R.id.tv_store_name);
        rel_ybandingdaogou = findViewById(R.id.rel_ybandingdaogou);
        tv_ybangdingdaogou = findViewById(R.id.tv_bangdingdaogou);


        slip_wbd_guide_push = findViewById(R.id.slip_wbd_guide_push);
        lay_all_wbd_guide_push = findViewById(R.id.lay_all_wbd_guide_push);

        rel_ybd_tstjsx = findViewById(R.id.rel_ybd_tstjsx);
        tv_ybd_tstjsx = findViewById(R.id.tv_ybd_tstjsx);
        slip_wbd_scdd_push = findViewById(R.id.slip_wbd_scdd_push);

        slip_wbd_scddsj_push = findViewById(R.id.slip_wbd_scddsj_push);
        tv_scddsj = findViewById(R.id.tv_scddsj);

        slip_wbd_ddpc_push = findViewById(R.id.slip_wbd_ddpc_push);
        lay_all_ddpc = findViewById(R.id.lay_all_ddpc);
        rel_ddzq = findViewById(R.id.rel_ddzq);
        tv_ddzq = findViewById(R.id.tv_ddzq);
        rel_ljddcs = findViewById(R.id.rel_ljddcs);
        tv_ljddcs = findViewById(R.id.tv_ljddcs);

        slip_wbd_sf_push = findViewById(R.id.slip_wbd_sf_push);
        lay_all_sf = findViewById(R.id.lay_all_sf);
        tv_sf_ptgk = findViewById(R.id.tv_sf_ptgk);
        tv_sf_hy = findViewById(R.id.tv_sf_hy);

        slip_wbd_xb_push = findViewById(R.id.slip_wbd_xb_push);
        lay_all_sex = findViewById(R.id.lay_all_sex);
        tv_sex_man = findViewById(R.id.tv_sex_man);
        tv_sex_woman = findViewById(R.id.tv_sex_woman);

        slip_wbd_age_push = findViewById(R.id.slip_wbd_age_push);
        rel_all_age = findViewById(R.id.rel_all_age);
        tv_age = findViewById(R.id.tv_age);
    }

    private void initListener() {
        tv_store.setOnClickListener(this);

        rel_ybandingdaogou.setOnClickListener(this);
        rel_ybd_tstjsx.setOnClickListener(this);
        tv_scddsj.setOnClickListener(this);
        rel_ddzq.setOnClickListener(this);
        rel_ljddcs.setOnClickListener(this);
        tv_sf_ptgk.setOnClickListener(this);
        tv_sf_hy.setOnClickListener(this);
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman.setOnClickListener(this);
        rel_all_age.setOnClickListener(this);

        // These listeners only show or hide sections. They never clear the selections inside, so a
        // hidden value stays in its field but is left out on submit because submit checks each
        // toggle.
        slip_wbd_guide_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                lay_all_wbd_guide_push.setVisibility(checkState?View.VISIBLE:View.GONE);
            }
        });
        slip_wbd_scddsj_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                tv_scddsj.setVisibility(checkState?View.VISIBLE:View.GONE);
            }
        });
        slip_wbd_ddpc_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                lay_all_ddpc.setVisibility(checkState?View.VISIBLE:View.GONE);
            }
        });
        slip_wbd_sf_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                lay_all_sf.setVisibility(checkState?View.VISIBLE:View.GONE);
            }
        });
        slip_wbd_xb_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                lay_all_sex.setVisibility(checkState?View.VISIBLE:View.GONE);
            }
        });
        slip_wbd_age_push.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                rel_all_age.setVisibility(checkState?View.VISIBLE:View.GONE);
            }
        });
    }

    private void initData() {

        // The callback receives the full store list and builds a display string from the names
        // whose id appears in storeids.
        CStoreManager.getInstance().deliveryStoreList(null, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> iStoreLists) {
                if(null != iStoreLists && iStoreLists.size() > 0){
                    StringBuilder builder = new StringBuilder();
                    // For example, "12,15,99" yields three ids. An id with no matching store adds
                    // no name but still counts toward the total shown in tv_store.
                    String [] storIdsArr = storeids.split(",");
                    if(null != storIdsArr && storIdsArr.length > 0) {
                        for (String storeid : storIdsArr){
                            for(IStoreList iStoreList:iStoreLists){
                                if(storeid.equals(iStoreList.getStoreId())){
                                    builder.append(iStoreList.getStoreName());
                                    // A full-width comma follows each name, and the trailing one
                                    // is deleted afterward. Names A and B give "A，B，", which
                                    // becomes "A，B".
                                    builder.append("，");
                                    break;
                                }
                            }
                        }
                        if(builder.length() > 0)
                            builder.deleteCharAt(builder.length()-1);
                        // The count is the number of ids split from storeids, not the number of
                        // names matched.
                        tv_store.setText(getString(R.string.repeatcustomerfaceshop362,storIdsArr.length+""));
                        tv_store_name.setText(builder);
                    }
                }
            }
        });

        // Rotation 180 matches the unselected tv_store state that onClick uses, with the store
        // names visible.
        imageView.setRotation(180);
        // All condition sections start hidden. Each one is shown below only when rule_json carries
        // a value for it.
        lay_all_sf.setVisibility(View.GONE);
        lay_all_sex.setVisibility(View.GONE);
        rel_all_age.setVisibility(View.GONE);
        tv_scddsj.setVisibility(View.GONE);
        lay_all_ddpc.setVisibility(View.GONE);
        if(null != bean ){
            // The first list item whose extraParam equals push_type becomes the selection. With no
            // match, mSelectYbdPushBean stays null and push_type is left out of the request.
            ArrayList<SelectCommBaseWindow.SelectItemBean> ruleBeans = SelectCommBaseWindow.getALl_YBD_GUIDER_PUSH(getApplicationContext());
            for(SelectCommBaseWindow.SelectItemBean itemBean : ruleBeans){
                if(bean.push_type.equals(itemBean.getExtraParam())){
                    mSelectYbdPushBean = itemBean;
                    tv_ybangdingdaogou.setText(mSelectYbdPushBean.showStr);
                    break;
                }
            }

            // Only push_state "1" turns the main toggle on. Any other value leaves it off.
            boolean isOpen = "1".equals(bean.push_state)? true : false;
            slip_wbd_guide_push.setCheck(isOpen);
            lay_all_wbd_guide_push.setVisibility(slip_wbd_guide_push.isChecked()?View.VISIBLE:View.GONE);

            // rule_type is matched the same way. The submit step requires this selection whenever
            // the main toggle is on.
            ArrayList<SelectCommBaseWindow.SelectItemBean> rulePopBeans = SelectCommBaseWindow.getALl_Push_rule(getApplicationContext());
            for(SelectCommBaseWindow.SelectItemBean itemBean : rulePopBeans){
                if(bean.rule_type.equals(itemBean.getExtraParam())){
                    mSelectybd_tstjsxBean = itemBean;
                    tv_ybd_tstjsx.setText(mSelectybd_tstjsxBean.showStr);
                    break;
                }
            }

            // Without rule_json the condition toggles keep their layout state. The return skips
            // only the rest of the prefill.
            if(null == bean.rule_json)
                return;
            PushMessageRuleEntity.RuleJsonBean json = bean.rule_json;

            // "1" selects tv_sf_hy, "0" selects tv_sf_ptgk, and "0,1" or "1,0" selects both. Any
            // other non-empty value turns the toggle on with nothing selected, so submit would ask
            // for a choice.
            if(!TextUtils.isEmpty(json.isvip)){
                slip_wbd_sf_push.setCheck(true);
                lay_all_sf.setVisibility(View.VISIBLE);
                if("1".equals(json.isvip)){
                    tv_sf_hy.setSelected(true);
                }else if("0".equals(json.isvip)){
                    tv_sf_ptgk.setSelected(true);
                }else if("0,1".equals(json.isvip) || "1,0".equals(json.isvip)){
                    tv_sf_hy.setSelected(true);
                    tv_sf_ptgk.setSelected(true);
                }
            }
            // The sex value uses the same encoding: "1" selects tv_sex_man, "0" selects
            // tv_sex_woman, and "0,1" or "1,0" selects both.
            if(!TextUtils.isEmpty(json.sex)){
                slip_wbd_xb_push.setCheck(true);
                lay_all_sex.setVisibility(View.VISIBLE);
                if("1".equals(json.sex)){
                    tv_sex_man.setSelected(true);
                }else if("0".equals(json.sex)){
                    tv_sex_woman.setSelected(true);
                }else if("0,1".equals(json.sex) || "1,0".equals(json.sex)){
                    tv_sex_man.setSelected(true);
                    tv_sex_woman.setSelected(true);
                }
            }

            if(!TextUtils.isEmpty(json.age)){
                slip_wbd_age_push.setCheck(true);
                rel_all_age.setVisibility(View.VISIBLE);
                // A value such as "20-30" gives beans whose extraParam is "20" and "30", with
                // display text made from the number plus a string resource. A value without "-"
                // turns the toggle on but sets no range.
                if(json.age.contains("-")){
                    String [] ages = json.age.split("-");
                    try {
                        int start = Integer.parseInt(ages[0]);
                        int end = Integer.parseInt(ages[1]);

                        mStartSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(start, String.valueOf(start), start+""+getString(R.string.gkfx_ketj267));
                        mEndSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(end, String.valueOf(end), end+""+getString(R.string.gkfx_ketj267));

                        setAgeText();
                    }catch (Exception e){
                    }
                }
            }

            // Only "1" checks this toggle. Otherwise the layout's state stays, and submit writes
            // "1" or "2" from the toggle.
            if("1".equals(json.arrive_num)){
                slip_wbd_scdd_push.setCheck(true);
            }
            if(!TextUtils.isEmpty(json.last_arrive_time_now)){
                slip_wbd_scddsj_push.setCheck(true);
                tv_scddsj.setVisibility(View.VISIBLE);
                // This range is parsed the same way as age, with its own suffix resource for the
                // display text.
                if(json.last_arrive_time_now.contains("-")){
                    String [] ages = json.last_arrive_time_now.split("-");
                    try {
                        int start = Integer.parseInt(ages[0]);
                        int end = Integer.parseInt(ages[1]);
                        mStartSelectSCDDJJBean = new SelectCommBaseWindow.SelectItemBean(start, String.valueOf(start), start+""+getString(R.string.gkfx_ketj279));
                        mEndSelectSCDDJJBean = new SelectCommBaseWindow.SelectItemBean(end, String.valueOf(end), end+""+getString(R.string.gkfx_ketj279));
                        setScddjjText();
                    }catch (Exception e){
                    }
                }
            }

            // This section is prefilled only when both arrive_frequency and arrive_day are
            // present. arrive_day is matched against the extraParam of the list items.
            if(!TextUtils.isEmpty(json.arrive_frequency) && !TextUtils.isEmpty(json.arrive_day)){
                slip_wbd_ddpc_push.setCheck(true);
                lay_all_ddpc.setVisibility(View.VISIBLE);
                ArrayList<SelectCommBaseWindow.SelectItemBean> ddzqBeans = SelectCommBaseWindow.getALl_Push_ddxw_ddzq(getApplicationContext());
                for(SelectCommBaseWindow.SelectItemBean itemBean : ddzqBeans){
                    if(json.arrive_day.equals(itemBean.getExtraParam())){
                        mSelectDdzqBean = itemBean;
                        setDdzqText();
                        break;
                    }
                }

                // arrive_frequency is parsed as a "start-end" range like age, with failures
                // swallowed in the same way.
                if(!TextUtils.isEmpty(json.arrive_frequency) && json.arrive_frequency.contains("-")){
                    String [] ljddsjs = json.arrive_frequency.split("-");
                    try {
                        int start = Integer.parseInt(ljddsjs[0]);
                        int end = Integer.parseInt(ljddsjs[1]);
                        mStartSelectLJDDBean = new SelectCommBaseWindow.SelectItemBean(start, String.valueOf(start), start+""+getString(R.string.gkfx_ketj280));
                        mEndSelectLJDDBean = new SelectCommBaseWindow.SelectItemBean(end, String.valueOf(end), end+""+getString(R.string.gkfx_ketj280));
                        setLjddText();
                    }catch (Exception e){
                    }
                }

            }
        }else{
            // For a new rule the main toggle starts off and its whole section is hidden.
            slip_wbd_guide_push.setCheck(false);
            lay_all_wbd_guide_push.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txt_center, TextView txt_left, TextView txt_right) {
        super.onChangedTitleBarStyle(txt_center, txt_left, txt_right);
        txt_center.setText(R.string.repeatcustomerfaceshop361);
        // The right title-bar button triggers onTitleBarClickRight, which submits.
        txt_right.setText(R.string.repeatcustomerfaceshop14);
        txt_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Without store ids nothing is validated or sent.
        if(TextUtils.isEmpty(storeids)){
            showContent(this,R.string.repeatcustomer90);
            return;
        }

        Map<String ,String> stringMap = new HashMap<>();

        // Conditions are checked and rule_json is built only when the main toggle is on. When it
        // is off, only store_id, push_type (if chosen) and push_state are sent.
        if(slip_wbd_guide_push.isChecked()){
            // Each failed check shows a message and returns before any request is made.
            if(null == mSelectybd_tstjsxBean){
                showContent(this,R.string.gkfx_ketj281);
                return;
            }
            if(slip_wbd_sf_push.isChecked()){
                if(!tv_sf_ptgk.isSelected() && !tv_sf_hy.isSelected()){
                    showContent(this,R.string.gkfx_ketj282);
                    return;
                }else{
                    // Both selected encodes as "0,1", tv_sf_hy alone as "1", and tv_sf_ptgk alone
                    // as "0". This is the same encoding that initData reads back.
                    if(tv_sf_ptgk.isSelected() && tv_sf_hy.isSelected()){
                        stringMap.put("isvip","0,1");
                    }else if(tv_sf_hy.isSelected()){
                        stringMap.put("isvip","1");
                    }else if(tv_sf_ptgk.isSelected()){
                        stringMap.put("isvip","0");
                    }
                }
            }

            if(slip_wbd_xb_push.isChecked()){
                if(!tv_sex_man.isSelected() && !tv_sex_woman.isSelected()){
                    showContent(this,R.string.gkfx_ketj283);
                    return;
                }else{
                    // Both selected encodes as "0,1", tv_sex_man alone as "1", and tv_sex_woman
                    // alone as "0".
                    if(tv_sex_man.isSelected() && tv_sex_woman.isSelected()){
                        stringMap.put("sex","0,1");
                    }else if(tv_sex_man.isSelected()){
                        stringMap.put("sex","1");
                    }else if(tv_sex_woman.isSelected()){
                        stringMap.put("sex","0");
                    }
                }
            }

            if(slip_wbd_age_push.isChecked()){
                if(null == mEndSelectAgeBean || null == mStartSelectAgeBean){
                    showContent(this,R.string.gkfx_ketj284);
                    return;
                }
                // Start 20 and end 30 are stored as "20-30", which initData splits on "-" when the
                // rule is opened again.
                stringMap.put("age",mStartSelectAgeBean.getExtraParam()+"-"+mEndSelectAgeBean.getExtraParam());
            }

           // arrive_num is written on every submit with the main toggle on: "1" when checked,
           // otherwise "2".
           if(slip_wbd_scdd_push.isChecked()){
                stringMap.put("arrive_num","1");
            }else{
                stringMap.put("arrive_num","2");
            }

            if(slip_wbd_scddsj_push.isChecked()){
                if(null == mEndSelectSCDDJJBean || null == mStartSelectSCDDJJBean){
                    showContent(this,R.string.gkfx_ketj285);
                    return;
                }
                stringMap.put("last_arrive_time_now",mStartSelectSCDDJJBean.getExtraParam()+"-"+mEndSelectSCDDJJBean.getExtraParam());
            }

            // This condition needs both the single arrive_day choice and the arrive_frequency
            // range before it is added.
            if(slip_wbd_ddpc_push.isChecked()){
                if(null == mSelectDdzqBean){
                    showContent(this,R.string.gkfx_ketj286);
                    return;
                }
                if(null == mEndSelectLJDDBean || null == mStartSelectLJDDBean){
                    showContent(this,R.string.gkfx_ketj287);
                    return;
                }
                stringMap.put("arrive_frequency",mStartSelectLJDDBean.getExtraParam()+"-"+mEndSelectLJDDBean.getExtraParam());
                stringMap.put("arrive_day",mSelectDdzqBean.getExtraParam());
            }
            if(stringMap.keySet().size() == 0){
                showContent(this,R.string.gkfx_ketj288);
                return;
            }

        }

        // Request parameters are collected here. store_id is always present and push_state is "1"
        // or "0".
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id",storeids);
        if(null != mSelectYbdPushBean){
            nameValueUtils.put("push_type",mSelectYbdPushBean.getExtraParam());
        }
        nameValueUtils.put("push_state",slip_wbd_guide_push.isChecked()?"1":"0");
        if(slip_wbd_guide_push.isChecked()) {
            // Reaching this line with the toggle on means the earlier check guaranteed a non-null
            // rule_type bean. rule_json is the map serialized by Gson, for example
            // {"arrive_num":"1","age":"20-30"}, in HashMap order.
            nameValueUtils.put("rule_type", mSelectybd_tstjsxBean.getExtraParam());
            nameValueUtils.put("rule_json", new Gson().toJson(stringMap));
        }
        // Both callbacks hide this loading view before showing their message.
        showViewStubLoading();
        CustomerManager.getInstance().setPushMessage(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                hideViewStubLoading();
                showContent(GuideRuleEditActivity.this,R.string.gkfx_ketj212);
                // A fresh ListBean with isAddRuleSuccess set tells EventBus subscribers that a
                // rule was saved, then the screen closes.
                PushMessageRuleEntity.ListBean mListBean = new PushMessageRuleEntity.ListBean();
                mListBean.isAddRuleSuccess = true;
                EventBus.getDefault().post(mListBean);
                finish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // On failure the screen stays open with all selections kept, so the user can
                // submit again.
                showContent(GuideRuleEditActivity.this,R.string.gkfx_ketj213);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_store) {
            // Tapping tv_store toggles between collapsed and expanded. When selected, the arrow is
            // at 0 and the names are hidden; otherwise the arrow is at 180 and the names show.
            tv_store.setSelected(!tv_store.isSelected());
            imageView.setRotation(tv_store.isSelected()?0:180);
            tv_store_name.setVisibility(tv_store.isSelected()?View.GONE:View.VISIBLE);
        } else if (id == R.id.rel_ybandingdaogou) {
            if(mSelectYbdPushPopWindow == null){
                // The window is built on first use. showPopupWindow receives the current
                // selection, which may be null.
                mSelectYbdPushPopWindow = new SelectCommStrCenterListViewWindow(this, 19);
            }
            mSelectYbdPushPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popWindow, SelectCommBaseWindow.SelectItemBean mTempSelectClientBean) {
                    // The chosen item replaces the selection and its showStr updates the row right
                    // away.
                    mSelectYbdPushBean = mTempSelectClientBean;
                    tv_ybangdingdaogou.setText(mSelectYbdPushBean.showStr);
                }
            });
            mSelectYbdPushPopWindow.showPopupWindow(mSelectYbdPushBean);
        } else if (id == R.id.rel_ybd_tstjsx) {
            if (mSelectybd_tstjsxPopWindow == null) {
                // This is the same pattern for the rule_type picker, whose selection is required
                // when the main toggle is on.
                mSelectybd_tstjsxPopWindow = new SelectCommStrCenterListViewWindow(this, 7);
            }
            mSelectybd_tstjsxPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popWindow, SelectCommBaseWindow.SelectItemBean mTempSelectClientBean) {
                    mSelectybd_tstjsxBean = mTempSelectClientBean;
                    tv_ybd_tstjsx.setText(mSelectybd_tstjsxBean.showStr);
                }
            });
            mSelectybd_tstjsxPopWindow.showPopupWindow(mSelectybd_tstjsxBean);
        } else if (id == R.id.tv_scddsj) {
            if(mSelectSCDDJJPopWindow == null){
                // The two-column picker returns start and end beans together. Both are stored
                // before the text is rebuilt, so setScddjjText sees a complete pair.
                mSelectSCDDJJPopWindow = new SelectTwoColumnStrWindow(this, 2);
            }
            mSelectSCDDJJPopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow popWindow, SelectCommBaseWindow.SelectItemBean mTempSelectStartMoneyBean, SelectCommBaseWindow.SelectItemBean mTempSelectEndMoneyBean) {
                    mStartSelectSCDDJJBean = mTempSelectStartMoneyBean;
                    mEndSelectSCDDJJBean = mTempSelectEndMoneyBean;
                    setScddjjText();
                }
            });
            mSelectSCDDJJPopWindow.showPopupWindow(mStartSelectSCDDJJBean,mEndSelectSCDDJJBean);
        } else if (id == R.id.rel_ddzq) {
            if(mSelectDdzqPopWindow == null){
                // This single-choice picker sets mSelectDdzqBean, which supplies arrive_day on
                // submit.
                mSelectDdzqPopWindow = new SelectCommStrWindow(this, 11);
            }
            mSelectDdzqPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popWindow, SelectCommBaseWindow.SelectItemBean mTempSelectClientBean) {
                    mSelectDdzqBean = mTempSelectClientBean;
                    setDdzqText();
                }
            });
            mSelectDdzqPopWindow.showPopupWindow(mSelectDdzqBean);
        } else if (id == R.id.rel_ljddcs) {
            if(mSelectLJDDPopWindow == null){
                // This range picker fills the arrive_frequency pair that submit joins with "-".
                mSelectLJDDPopWindow = new SelectTwoColumnStrWindow(this, 3);
            }
            mSelectLJDDPopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow popWindow, SelectCommBaseWindow.SelectItemBean mTempSelectStartMoneyBean, SelectCommBaseWindow.SelectItemBean mTempSelectEndMoneyBean) {
                    mStartSelectLJDDBean = mTempSelectStartMoneyBean;
                    mEndSelectLJDDBean = mTempSelectEndMoneyBean;
                    setLjddText();
                }
            });
            mSelectLJDDPopWindow.showPopupWindow(mStartSelectLJDDBean,mEndSelectLJDDBean);
        } else if (id == R.id.tv_sf_ptgk) {
            // These labels act as checkboxes through their selected state. Submit reads them only
            // when the matching toggle is on.
            tv_sf_ptgk.setSelected(!tv_sf_ptgk.isSelected());
        } else if (id == R.id.tv_sf_hy) {
            tv_sf_hy.setSelected(!tv_sf_hy.isSelected());
        } else if (id == R.id.tv_sex_man) {
            tv_sex_man.setSelected(!tv_sex_man.isSelected());
        } else if (id == R.id.tv_sex_woman) {
            tv_sex_woman.setSelected(!tv_sex_woman.isSelected());
        } else if (id == R.id.rel_all_age) {
            if(mSelectAgePopWindow == null){
                // This range picker sets both age beans, which submit sends as start-end.
                mSelectAgePopWindow = new SelectTwoColumnStrWindow(this, 1);
            }
            mSelectAgePopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow popWindow, SelectCommBaseWindow.SelectItemBean mTempSelectStartMoneyBean, SelectCommBaseWindow.SelectItemBean mTempSelectEndMoneyBean) {
                    mStartSelectAgeBean = mTempSelectStartMoneyBean;
                    mEndSelectAgeBean = mTempSelectEndMoneyBean;
                    setAgeText();
                }
            });
            mSelectAgePopWindow.showPopupWindow(mStartSelectAgeBean,mEndSelectAgeBean);
        }
    }
    /**
     * Nothing changes unless both ends are set. When both show the same text, such as 25 and 25,
     * it appears once; otherwise it shows as "start-end".
     */
    private void setAgeText() {
        if(null != mStartSelectAgeBean && null != mEndSelectAgeBean) {
            if (mStartSelectAgeBean.showStr.equals(mEndSelectAgeBean.showStr)) {
                tv_age.setText(mStartSelectAgeBean.showStr);
            } else {
                tv_age.setText(mStartSelectAgeBean.showStr + "-" + mEndSelectAgeBean.showStr);
            }
        }
    }
    /**
     * The accumulated range row is formatted the same way, collapsing equal ends into one value.
     */
    private void setLjddText() {
        if(null != mStartSelectLJDDBean && null != mEndSelectLJDDBean) {
            if (mStartSelectLJDDBean.showStr.equals(mEndSelectLJDDBean.showStr)) {
                tv_ljddcs.setText(mStartSelectLJDDBean.showStr);
            } else {
                tv_ljddcs.setText(mStartSelectLJDDBean.showStr + "-" + mEndSelectLJDDBean.showStr);
            }
        }
    }

    /**
     * Only the chosen item's display text is shown. A null selection leaves the row as it is.
     */
    private void setDdzqText() {
        if(null != mSelectDdzqBean){
            tv_ddzq.setText(mSelectDdzqBean.showStr);
        }
    }

    /**
     * The time range row follows the same rule: one value when both ends match, otherwise
     * "start-end".
     */
    private void setScddjjText() {
        if(null != mStartSelectSCDDJJBean && null != mEndSelectSCDDJJBean){
            if(mStartSelectSCDDJJBean.showStr.equals(mEndSelectSCDDJJBean.showStr)){
                tv_scddsj.setText(mStartSelectSCDDJJBean.showStr);
            }else{
                tv_scddsj.setText(mStartSelectSCDDJJBean.showStr+"-"+mEndSelectSCDDJJBean.showStr);
            }
        }
    }
}
