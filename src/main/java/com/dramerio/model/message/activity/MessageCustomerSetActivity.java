/*
 * Edits one "face" message setting and the customer push rule of a single store. On start the
 * switch state and the list of all message settings come from the intent. The user's saved store
 * is then fetched, and that store's rule is loaded into a set of selection beans. Flipping the
 * switch sends the enabled setting ids at once. Choices come back from a popup and from two child
 * screens through onActivityResult. The title-bar right button checks the form, adds or updates
 * the rule, then saves the store as the user's store and closes. The beans and
 * mCustomerMessagePushConfigBean are shared state: every label is derived from them, the save path
 * reads them back into JSON, and setEmptyText resets them all.
 */
package com.dramerio.model.message.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dramerio.library.model.message.R;
import com.dramerio.model.message.http.entity.MessageSettingsEntity.MessageSettingInfo;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageSettingCallback;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.message.MessageManager;
import com.dramerio.model.thridpart.http.manager.message.entity.CustomerMessagePushConfigEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageRuleJsonBean;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageUserStoreConfigEntity;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Selection state lives in the SelectItemBean fields; the row labels are only derived from them,
 * and save validation partly reads those labels back.
 */
public class MessageCustomerSetActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * onCreate replaces this empty list with the ALL_MESSAGE_SETS extra, so it is null when the
     * caller omits that extra; setFaceCheckState reads every entry and updates the first "face"
     * entry.
     */
    private ArrayList<MessageSettingInfo> mList = new ArrayList<>();
    LinearLayout lay_all_set;
    RelativeLayout rel_selectstore, rel_pushrule, rel_baseinfo, rel_ddxw;
    TextView tv_selectstore, tv_pushrule, tv_baseinfo, tv_ddxw, tv_last_modify_user;
    TextView tv_tstip;
    SlipButton guardsetSlip;

    /**
     * Intent extra keys read in onCreate and initData: the list of all message settings, and
     * whether the switch starts on (false when absent).
     */
    public static final String ALL_MESSAGE_SETS = "extra_all_message_sets";
    public static final String IS_OPEN = "is_open";
    public static final String OPEN = "1";
    public static final String CLOSE = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the caller must put an ArrayList of MessageSettingInfo under this key.
        mList = (ArrayList<MessageSettingInfo>) getIntent().getSerializableExtra(ALL_MESSAGE_SETS);
        setContentView(R.layout.activity_message_customer_set);
        // initViews also starts network requests whose callbacks touch the views, so the layout
        // must be set before it runs.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        guardsetSlip = (SlipButton) findViewById(R.id.guardsetSlip);
        tv_tstip = (TextView) findViewById(R.id.tv_tstip);
        lay_all_set = (LinearLayout) findViewById(R.id.lay_all_set);
        rel_selectstore = (RelativeLayout) findViewById(R.id.rel_selectstore);
        rel_pushrule = (RelativeLayout) findViewById(R.id.rel_pushrule);
        rel_baseinfo = (RelativeLayout) findViewById(R.id.rel_baseinfo);
        rel_ddxw = (RelativeLayout) findViewById(R.id.rel_ddxw);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        tv_pushrule = (TextView) findViewById(R.id.tv_pushrule);
        tv_baseinfo = (TextView) findViewById(R.id.tv_baseinfo);
        tv_ddxw = (TextView) findViewById(R.id.tv_ddxw);
        tv_last_modify_user = (TextView) findViewById(R.id.tv_last_modify_user);

        rel_selectstore.setOnClickListener(this);
        rel_pushrule.setOnClickListener(this);
        rel_baseinfo.setOnClickListener(this);
        rel_ddxw.setOnClickListener(this);
        tv_tstip.setOnClickListener(this);
        // The switch state is set before any request starts, so the rule section's visibility is
        // right while the store and rule are loading.
        initData();

        // Loads the store the user last saved, and through it that store's rule.
        requestUserStoreConfig();
    }

    private void initData() {
        // Defaults to off when the caller did not pass IS_OPEN.
        boolean isopen = getIntent().getBooleanExtra(IS_OPEN, false);
        guardsetSlip.setCheck(isopen);
        // The rule section is shown only while the switch is on; hidden fields keep their values
        // in memory.
        lay_all_set.setVisibility(guardsetSlip.isChecked()? View.VISIBLE:View.GONE);
        // The listener is attached after setCheck, so setting the initial state sends nothing to
        // the server.
        guardsetSlip.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(final boolean checkState) {
                lay_all_set.setVisibility(checkState? View.VISIBLE:View.GONE);
                // Each toggle is sent to the server at once, independently of the title-bar save.
                setFaceCheckState(checkState);
            }
        });
    }

    /**
     * Builds a comma-separated id string and sends it as the message setting. For the eight listed
     * titles an id is included when its status is 1, and the "face" id when checkState is false;
     * any other title is left out. Example: system id 3 status 1, alarm id 5 status 0, face id 9,
     * switch turned off gives "3,9," with a trailing comma.
     */
    private void setFaceCheckState(final boolean checkState) {
        String opens = "";
        for (MessageSettingInfo mInfo : mList){
            String title = mInfo.title;
            if("system".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("human_alarm".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("alarm".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("event".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("examine".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("shop_inspection".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("detachment_detection".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("black_list".equals(title)){
                if(mInfo.status == 1){
                    opens+=mInfo.id+",";
                }
            }else if("face".equals(title)){
                // Face uses the new switch state instead of its stored status, inverted: its id is
                // sent when the switch is turned off.
                if(!checkState) {
                    opens+=mInfo.id+",";
                }
            }
        }
        CMessageManager.getInstance().requestMessageSetting(opens, new IMessageSettingCallback() {
            @Override
            public void onMessageSettingHTTPSuccess() {
                // An empty MessageSettingInfo is posted as a change signal for subscribers.
                EventBus.getDefault().post(new MessageSettingInfo());
                //修改
                for (int i=0; i<mList.size(); i++){
                    MessageSettingInfo mInfo = mList.get(i);
                    if("face".equals(mInfo.title)){
                        // Mirrors the value just sent: face status becomes 1 when the switch is
                        // off and 0 when on. Only the first "face" entry changes.
                        mInfo.status = !checkState? 1:0;
                        break;
                    }
                }
            }

            @Override
            public void onMessageSettingHTTPFailed(String errorMsg) {
                // The switch goes back to its previous position, and face status is set to the
                // value matching that position under the same inverted mapping.
                guardsetSlip.setCheck(!checkState);
                for (int i=0; i<mList.size(); i++){
                    MessageSettingInfo mInfo = mList.get(i);
                    if("face".equals(mInfo.title)){
                        mInfo.status = checkState? 1:0;
                        break;
                    }
                }
            }
        });
    }

    /**
     * The chosen store. It stays empty until a store is picked or the saved store is found in the
     * store list, and save is refused while it is empty.
     */
    private String selectStoreId = "";
    private String selectStoreName = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored and the current choices stay.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 0 is handled as the store picker's result. Choosing a store reloads its
            // rule, and any server response replaces every current selection.
            if(requestCode == 0){ //select store
                selectStoreId = data.getStringExtra("choose_store_id");
                selectStoreName = data.getStringExtra("choose_store_name");
                tv_selectstore.setText(selectStoreName);
                requestRuleConfig(selectStoreId);
            }else if(requestCode == TYPE_BASEINFO){
                // The child screen returns all four beans, any of which may be null, and the label
                // is recomputed from them.
                mSelectShenfenBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_SHENFEN);
                mSelectSexBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_SEX);
                mStartSelectAgeBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_AGE_START);
                mEndSelectAgeBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_AGE_END);
                setBaseInfoText();
            }else if(requestCode == TYPE_DDXW){
                // All six arrival beans are replaced together, each possibly null.
                mSelectScddBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_shoucidaodian);
                mStartSelectSCDDJJBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_shangcidaodianjujin_start);
                mEndSelectSCDDJJBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_shangcidaodianjujin_end);
                mSelectDdzqBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_daodianzhouqi);
                mStartSelectLJDDBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_leijidaodian_start);
                mEndSelectLJDDBean = (SelectCommBaseWindow.SelectItemBean) data.getSerializableExtra(EXTRA_leijidaodian_end);
                setDdxwText();
            }
        }
    }

    /**
     * Created on the first tap and reused after that.
     */
    SelectCommStrListViewWindow mSelectPushRulePopWindow;
    SelectCommBaseWindow.SelectItemBean mSelectPushRuleBean;
    private void setPushRuleText() {
        if(mSelectPushRuleBean != null){
            tv_pushrule.setText(mSelectPushRuleBean.showStr);
        }else {
            tv_pushrule.setText("");
        }
    }

    /**
     * The label only shows whether any of the six arrival beans is set, not which ones. Save
     * validation relies on it being empty exactly when all are null.
     */
    private void setDdxwText() {
        if(mSelectScddBean == null && mStartSelectSCDDJJBean== null && mEndSelectSCDDJJBean== null
                && mSelectDdzqBean== null && mStartSelectLJDDBean== null && mEndSelectLJDDBean== null){
            tv_ddxw.setText("");
        }else {
            tv_ddxw.setText(R.string.message_info_29);
        }
    }

    /**
     * Same rule for the four base-info beans: empty text only when none is set.
     */
    private void setBaseInfoText() {
        if(mSelectShenfenBean == null && mSelectSexBean== null && mStartSelectAgeBean== null && mEndSelectAgeBean== null){
            tv_baseinfo.setText("");
        }else {
            tv_baseinfo.setText(R.string.message_info_29);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_selectstore) {
            // Passes the current store id and true to the store picker; the chosen store is read
            // in onActivityResult under request code 0.
            ActivityRoute.getInstance().jumpToCustomerFaceStore(this, selectStoreId, true);
        } else if (id == R.id.rel_pushrule) {
            if(mSelectPushRulePopWindow == null){
                mSelectPushRulePopWindow = new SelectCommStrListViewWindow(this, 7);
            }
            // A callback is added on every tap before the popup is shown. The chosen bean replaces
            // mSelectPushRuleBean and refreshes the label.
            mSelectPushRulePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean selectItemBean) {
                    MessageCustomerSetActivity.this.mSelectPushRuleBean = selectItemBean;
                    setPushRuleText();
                }
            });
            // The current choice, possibly null, is handed to the popup.
            mSelectPushRulePopWindow.showPopupWindow(mSelectPushRuleBean);
        } else if (id == R.id.rel_baseinfo) {
            // The current beans go out under the same EXTRA keys that onActivityResult reads the
            // result back with.
            Intent intent = new Intent(this, MessageCustomerSetBaseInfoActivity.class);
            intent.putExtra(EXTRA_SHENFEN, mSelectShenfenBean);
            intent.putExtra(EXTRA_SEX, mSelectSexBean);
            intent.putExtra(EXTRA_AGE_START, mStartSelectAgeBean);
            intent.putExtra(EXTRA_AGE_END, mEndSelectAgeBean);
            startActivityForResult(intent,TYPE_BASEINFO);
        } else if (id == R.id.rel_ddxw) {
            Intent intent = new Intent(this, MessageCustomerSetDDXWActivity.class);
            intent.putExtra(EXTRA_shoucidaodian, mSelectScddBean);
            intent.putExtra(EXTRA_shangcidaodianjujin_start, mStartSelectSCDDJJBean);
            intent.putExtra(EXTRA_shangcidaodianjujin_end, mEndSelectSCDDJJBean);
            intent.putExtra(EXTRA_daodianzhouqi, mSelectDdzqBean);
            intent.putExtra(EXTRA_leijidaodian_start, mStartSelectLJDDBean);
            intent.putExtra(EXTRA_leijidaodian_end, mEndSelectLJDDBean);
            // Request code TYPE_DDXW routes the result to the arrival branch of onActivityResult.
            startActivityForResult(intent,TYPE_DDXW);
        } else if (id == R.id.tv_tstip) {
            showTipDialog();
        }
    }

    /**
     * Shows an informational dialog; its confirm and cancel buttons only dismiss it.
     */
    private void showTipDialog() {
        new DialogBuilder(this, R.style.CustomDialog, R.layout.custom_dialog_layout_message1).title(getString(R.string.message_info_18))
                .sureText(getString(R.string.message_info_20)).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dlg) {
                if(dlg != null){
                    dlg.dismiss();
                }
            }
        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dlg) {
                if(dlg != null){
                    dlg.dismiss();
                }
            }
        }).build().show();
    }

    /**
     * Returns 0 for text that TextUtil.isEmpty reports as empty and for anything Integer.parseInt
     * rejects. "25" gives 25, and "abc" or "99999999999" (beyond int range) gives 0.
     */
    public static int strToInt(String text) {
        if(TextUtil.isEmpty(text)){
            return 0;
        }
        int value = 0;
        try{
            value = Integer.parseInt(text);
        }catch (Exception e){
        }
        return value;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titlebar_left, TextView titlebar_title, TextView titlebar_right) {
        super.onChangedTitleBarStyle(titlebar_left, titlebar_title, titlebar_right);
        // Makes the right title-bar button visible; it acts as the save button handled in
        // onTitleBarClickRight.
        titlebar_left.setText(getString(R.string.message_settings));
        titlebar_right.setText(R.string.message_info_3);
        titlebar_right.setVisibility(View.VISIBLE);
    }
    /**
     * With the switch off it just closes, since the toggle was already sent. Otherwise it checks
     * the store, push rule, base info and arrival filters in that order and shows the first
     * missing item's message. Then it adds a rule when none was loaded for the store, or updates
     * the loaded one.
     */
    @Override
    public void onTitleBarClickRight(View view) {
        if(!guardsetSlip.isChecked()){
            finish();
            return;
        }
        if(TextUtils.isEmpty(selectStoreId)){
            showContent(MessageCustomerSetActivity.this, R.string.message_info_27);
            return;
        }
        if(mSelectPushRuleBean == null){
            showContent(MessageCustomerSetActivity.this, R.string.message_info_30);
            return;
        }
        // Base info and arrival filters are checked through their label text, which is empty
        // exactly when all their beans are null.
        if(TextUtils.isEmpty(tv_baseinfo.getText().toString())){
            showContent(MessageCustomerSetActivity.this, R.string.message_info_31);
            return;
        }
        if(TextUtils.isEmpty(tv_ddxw.getText().toString())){
            showContent(MessageCustomerSetActivity.this, R.string.message_info_32);
            return;
        }
        if(mCustomerMessagePushConfigBean == null){
            requestAddRule();
        }else {
            requestUpdateRule();
        }
    }

    /**
     * Reads the user's saved store config and uses only the first entry's store_id. Failures and
     * non-"0" codes are ignored, so the form stays empty.
     */
    private void requestUserStoreConfig(){
        MessageManager.requestCustomerUserStoreConfig(new BaseIF<MessageUserStoreConfigEntity>() {
            @Override
            public void onSuccess(MessageUserStoreConfigEntity msg) {
                if(msg != null && "0".equals(msg.getCode())){
                    if(msg.data != null && msg.data.size() > 0){
                        final String user_config_storeid = msg.data.get(0).store_id;
                        if(!TextUtils.isEmpty(user_config_storeid)){
                            // Fetches the stores of group type "1" to find the saved store's name.
                            // The id and name are set only on a match, so a saved store missing
                            // from this list leaves selectStoreId empty and save asks for a store.
                            CStoreManager.getInstance().deliveryFaceDBStoreListByGroupType("1", new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
                                @Override
                                public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> list) {
                                    List<FaceDeviceStoreEntity.FaceStoreBean> storelist = new ArrayList<>();
                                    if(list != null){
                                        for(FaceDeviceStoreEntity.FaceStoreBean entity : list){
                                            if(entity.store_id.equals(user_config_storeid)){
                                                storelist.add(entity);
                                            }
                                        }
                                        if(storelist.size() > 0){
                                            tv_selectstore.setText(storelist.get(0).store_name);
                                            selectStoreId = user_config_storeid;
                                            selectStoreName = storelist.get(0).store_name;
                                        }
                                    }
                                }
                            });
                            // Issued right after the store-list request without waiting for its
                            // callback, so the rule may load before the store name appears.
                            requestRuleConfig(user_config_storeid);
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * The rule loaded for the selected store. Null means save creates a new rule; otherwise save
     * updates it by its id. setEmptyText clears it.
     */
    CustomerMessagePushConfigEntity.CustomerMessagePushConfigBean mCustomerMessagePushConfigBean;
    private void requestRuleConfig(String storeID){
        // An empty id sends no request and leaves the current selections untouched.
        if(TextUtils.isEmpty(storeID)){
            return;
        }
        showViewStubLoading();
        MessageManager.requestCustomerMessagePushConfig(storeID, new BaseIF<CustomerMessagePushConfigEntity>() {
            @Override
            public void onSuccess(CustomerMessagePushConfigEntity msg) {
                hideViewStubLoading();
                if(msg != null && "0".equals(msg.getCode())){
                    if(msg.data!=null && msg.data.size()>0){
                        // Clears everything first, the config bean included, so fields missing
                        // from the new rule don't carry over from a previous store. The bean must
                        // be assigned after this call.
                        setEmptyText();
                        mCustomerMessagePushConfigBean = msg.data.get(0);

                        String ruleType = mCustomerMessagePushConfigBean.rule_type;
                        ArrayList<SelectCommBaseWindow.SelectItemBean> selectItemBeans1 = SelectCommBaseWindow.getALl_Push_rule(MessageCustomerSetActivity.this);
                        for(SelectCommBaseWindow.SelectItemBean itembean : selectItemBeans1){
                            // Beans are matched to the server value through their extra param. A
                            // value with no matching option leaves the bean unset.
                            if(itembean.getExtraParam().equals(ruleType)){
                                mSelectPushRuleBean = itembean;
                                break;
                            }
                        }

                        String rule_json = mCustomerMessagePushConfigBean.rule_json;
                        // Gson returns null for a null rule_json, which is why each field below
                        // checks jsonBean first.
                        MessageRuleJsonBean jsonBean = new Gson().fromJson(rule_json, MessageRuleJsonBean.class);
                        // isvip, sex, arrive_num and arrive_day are matched to their option lists
                        // by extra param, like the rule type. A missing or empty field leaves its
                        // bean null.
                        ArrayList<SelectCommBaseWindow.SelectItemBean> selectItemBeans2 = SelectCommBaseWindow.getALl_Push_info_shengfen(MessageCustomerSetActivity.this);
                        for(SelectCommBaseWindow.SelectItemBean itembean : selectItemBeans2){
                            if(jsonBean != null && !TextUtils.isEmpty(jsonBean.isvip)){
                                if(itembean.getExtraParam().equals(jsonBean.isvip)){
                                    mSelectShenfenBean = itembean;
                                    break;
                                }
                            }
                        }
                        ArrayList<SelectCommBaseWindow.SelectItemBean> selectItemBeans3 = SelectCommBaseWindow.getALl_Push_info_sex(MessageCustomerSetActivity.this);
                        for(SelectCommBaseWindow.SelectItemBean itembean : selectItemBeans3){
                            if(jsonBean != null && !TextUtils.isEmpty(jsonBean.sex)){
                                if(itembean.getExtraParam().equals(jsonBean.sex)){
                                    mSelectSexBean = itembean;
                                    break;
                                }
                            }
                        }
                        ArrayList<SelectCommBaseWindow.SelectItemBean> selectItemBeans4 = SelectCommBaseWindow.getALl_Push_ddxw_scdd(MessageCustomerSetActivity.this);
                        for(SelectCommBaseWindow.SelectItemBean itembean : selectItemBeans4){
                            if(jsonBean != null && !TextUtils.isEmpty(jsonBean.arrive_num)){
                                if(itembean.getExtraParam().equals(jsonBean.arrive_num)){
                                    mSelectScddBean = itembean;
                                    break;
                                }
                            }
                        }
                        ArrayList<SelectCommBaseWindow.SelectItemBean> selectItemBeans5 = SelectCommBaseWindow.getALl_Push_ddxw_ddzq(MessageCustomerSetActivity.this);
                        for(SelectCommBaseWindow.SelectItemBean itembean : selectItemBeans5){
                            if(jsonBean != null && !TextUtils.isEmpty(jsonBean.arrive_day)){
                                if(itembean.getExtraParam().equals(jsonBean.arrive_day)){
                                    mSelectDdzqBean = itembean;
                                    break;
                                }
                            }
                        }
                        // Ranges are stored as "start-end". split with limit -1 keeps empty
                        // pieces, so "18-30" gives 18 and 30, and "18-" gives 18 with an end of 0
                        // from strToInt. In "1-2-3" only the first two pieces are used. Each bean
                        // gets the parsed number, the raw piece, and the piece with a unit string
                        // appended.
                        if(jsonBean != null && !TextUtils.isEmpty(jsonBean.age) && jsonBean.age.contains("-")){
                            String[] split = jsonBean.age.split("-", -1);
                            int startAge = strToInt(split[0]);
                            int endAge = strToInt(split[1]);
                            mStartSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(startAge, split[0], split[0] + getString(R.string.comm_message_info_11));
                            mEndSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(endAge, split[1], split[1] + getString(R.string.comm_message_info_11));
                        }
                        // Same parsing for last_arrive_time_now, with its own unit string.
                        if(jsonBean != null && !TextUtils.isEmpty(jsonBean.last_arrive_time_now) && jsonBean.last_arrive_time_now.contains("-")){
                            String[] split = jsonBean.last_arrive_time_now.split("-", -1);
                            int startNums = strToInt(split[0]);
                            int endNums = strToInt(split[1]);
                            mStartSelectSCDDJJBean = new SelectCommBaseWindow.SelectItemBean(startNums, split[0], split[0] + getString(R.string.comm_message_info_9));
                            mEndSelectSCDDJJBean = new SelectCommBaseWindow.SelectItemBean(endNums, split[1], split[1] + getString(R.string.comm_message_info_9));
                        }
                        // Same parsing for arrive_frequency, with its own unit string.
                        if(jsonBean != null && !TextUtils.isEmpty(jsonBean.arrive_frequency) && jsonBean.arrive_frequency.contains("-")){
                            String[] split = jsonBean.arrive_frequency.split("-", -1);
                            int startNums = strToInt(split[0]);
                            int endNums = strToInt(split[1]);
                            mStartSelectLJDDBean = new SelectCommBaseWindow.SelectItemBean(startNums, split[0], split[0] + getString(R.string.comm_message_info_10));
                            mEndSelectLJDDBean = new SelectCommBaseWindow.SelectItemBean(endNums, split[1], split[1] + getString(R.string.comm_message_info_10));
                        }
                        // Shows "--" when the last editor's name is empty, as setEmptyText does.
                        tv_last_modify_user.setText(!TextUtils.isEmpty(mCustomerMessagePushConfigBean.last_update_real_name)? mCustomerMessagePushConfigBean.last_update_real_name : "--");
                        // The labels are refreshed once, after every bean is set.
                        setPushRuleText();
                        setBaseInfoText();
                        setDdxwText();
                    }else {
                        // A store with no rule, an error code or a failed request all reset the
                        // form, so the next save adds a new rule.
                        setEmptyText();
                    }
                }else {
                    setEmptyText();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                setEmptyText();
            }
        });
    }

    SelectCommBaseWindow.SelectItemBean mSelectShenfenBean;
    SelectCommBaseWindow.SelectItemBean mSelectSexBean;
    SelectCommBaseWindow.SelectItemBean mSelectScddBean;
    SelectCommBaseWindow.SelectItemBean mSelectDdzqBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectSCDDJJBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectSCDDJJBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectLJDDBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectLJDDBean;
    /**
     * Request codes for the two child screens; onActivityResult tells their results apart by
     * these.
     */
    public static final int TYPE_BASEINFO = 258;
    public static final int TYPE_DDXW = 259;
    /**
     * Used both to send the current beans to a child screen and to read its result back.
     */
    public static final String EXTRA_SHENFEN = "extra_shenfen";
    public static final String EXTRA_SEX = "extra_sex";
    public static final String EXTRA_AGE_START = "extra_age_start";
    public static final String EXTRA_AGE_END = "extra_age_end";
    public static final String EXTRA_shoucidaodian = "extra_shoucidaodian";
    public static final String EXTRA_shangcidaodianjujin_start = "extra_shangcidaodianjujin_start";
    public static final String EXTRA_shangcidaodianjujin_end = "extra_shangcidaodianjujin_end";
    public static final String EXTRA_daodianzhouqi = "extra_daodianzhouqi";
    public static final String EXTRA_leijidaodian_start = "extra_leijidaodian_start";
    public static final String EXTRA_leijidaodian_end = "extra_leijidaodian_end";
    /**
     * Turns the chosen filters into a flat JSON object of strings and creates a rule for
     * selectStoreId. A single-value filter is included when its bean has a non-empty extra param;
     * a range only when both ends have one, joined as "start-end". Example: sex option "1" and
     * ages 18 to 30 give {"sex":"1","age":"18-30"}, in HashMap order.
     */
    private void requestAddRule(){
        String storeid = selectStoreId;
        // Falls back to "1" when no rule type is chosen, though save validation already requires
        // one.
        String push_rule_type = mSelectPushRuleBean!=null && !TextUtils.isEmpty(mSelectPushRuleBean.getExtraParam())? mSelectPushRuleBean.getExtraParam() : "1";
        HashMap<String, String> hashMap = new HashMap<>();
        if(mSelectShenfenBean!=null && !TextUtils.isEmpty(mSelectShenfenBean.getExtraParam())){
            hashMap.put("isvip", mSelectShenfenBean.getExtraParam());
        }
        if(mSelectSexBean!=null && !TextUtils.isEmpty(mSelectSexBean.getExtraParam())){
            hashMap.put("sex", mSelectSexBean.getExtraParam());
        }
        if(mStartSelectAgeBean!=null && !TextUtils.isEmpty(mStartSelectAgeBean.getExtraParam())
                &&mEndSelectAgeBean!=null && !TextUtils.isEmpty(mEndSelectAgeBean.getExtraParam())){
            hashMap.put("age", mStartSelectAgeBean.getExtraParam()+"-"+mEndSelectAgeBean.getExtraParam());
        }
        if(mSelectScddBean!=null && !TextUtils.isEmpty(mSelectScddBean.getExtraParam())){
            hashMap.put("arrive_num", mSelectScddBean.getExtraParam());
        }
        if(mSelectDdzqBean!=null && !TextUtils.isEmpty(mSelectDdzqBean.getExtraParam())){
            hashMap.put("arrive_day", mSelectDdzqBean.getExtraParam());
        }
        if(mStartSelectSCDDJJBean!=null && !TextUtils.isEmpty(mStartSelectSCDDJJBean.getExtraParam())
                &&mEndSelectSCDDJJBean!=null && !TextUtils.isEmpty(mEndSelectSCDDJJBean.getExtraParam())){
            hashMap.put("last_arrive_time_now", mStartSelectSCDDJJBean.getExtraParam()+"-"+mEndSelectSCDDJJBean.getExtraParam());
        }
        if(mStartSelectLJDDBean!=null && !TextUtils.isEmpty(mStartSelectLJDDBean.getExtraParam())
                &&mEndSelectLJDDBean!=null && !TextUtils.isEmpty(mEndSelectLJDDBean.getExtraParam())){
            hashMap.put("arrive_frequency", mStartSelectLJDDBean.getExtraParam()+"-"+mEndSelectLJDDBean.getExtraParam());
        }
        String rule_json = new Gson().toJson(hashMap);
        showViewStubLoading();
        MessageManager.requestAddCustomerMessagePushConfig(storeid, push_rule_type, rule_json, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity msg) {
                hideViewStubLoading();
                if(msg!=null && msg.getCode().equals("0")){
                    // The rule and the user's store are saved in two steps, and the screen closes
                    // only after the second one succeeds.
                    requestUpdateConfigUserStore();
                }else {
                    showContent(MessageCustomerSetActivity.this, R.string.message_info_34);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showContent(MessageCustomerSetActivity.this, R.string.message_info_34);
            }
        });
    }

    /**
     * Builds the same JSON as requestAddRule but updates the loaded rule by its id. It is reached
     * only when mCustomerMessagePushConfigBean is non-null.
     */
    private void requestUpdateRule(){
        String storeid = selectStoreId;
        String push_rule_type = mSelectPushRuleBean!=null && !TextUtils.isEmpty(mSelectPushRuleBean.getExtraParam())? mSelectPushRuleBean.getExtraParam() : "1";
        HashMap<String, String> hashMap = new HashMap<>();
        if(mSelectShenfenBean!=null && !TextUtils.isEmpty(mSelectShenfenBean.getExtraParam())){
            hashMap.put("isvip", mSelectShenfenBean.getExtraParam());
        }
        if(mSelectSexBean!=null && !TextUtils.isEmpty(mSelectSexBean.getExtraParam())){
            hashMap.put("sex", mSelectSexBean.getExtraParam());
        }
        if(mStartSelectAgeBean!=null && !TextUtils.isEmpty(mStartSelectAgeBean.getExtraParam())
                &&mEndSelectAgeBean!=null && !TextUtils.isEmpty(mEndSelectAgeBean.getExtraParam())){
            hashMap.put("age", mStartSelectAgeBean.getExtraParam()+"-"+mEndSelectAgeBean.getExtraParam());
        }
        if(mSelectScddBean!=null && !TextUtils.isEmpty(mSelectScddBean.getExtraParam())){
            hashMap.put("arrive_num", mSelectScddBean.getExtraParam());
        }
        if(mSelectDdzqBean!=null && !TextUtils.isEmpty(mSelectDdzqBean.getExtraParam())){
            hashMap.put("arrive_day", mSelectDdzqBean.getExtraParam());
        }
        if(mStartSelectSCDDJJBean!=null && !TextUtils.isEmpty(mStartSelectSCDDJJBean.getExtraParam())
                &&mEndSelectSCDDJJBean!=null && !TextUtils.isEmpty(mEndSelectSCDDJJBean.getExtraParam())){
            hashMap.put("last_arrive_time_now", mStartSelectSCDDJJBean.getExtraParam()+"-"+mEndSelectSCDDJJBean.getExtraParam());
        }
        if(mStartSelectLJDDBean!=null && !TextUtils.isEmpty(mStartSelectLJDDBean.getExtraParam())
                &&mEndSelectLJDDBean!=null && !TextUtils.isEmpty(mEndSelectLJDDBean.getExtraParam())){
            hashMap.put("arrive_frequency", mStartSelectLJDDBean.getExtraParam()+"-"+mEndSelectLJDDBean.getExtraParam());
        }
        String rule_json = new Gson().toJson(hashMap);
        showViewStubLoading();
        // The store id is sent as well, so the rule is stored under the currently selected store.
        MessageManager.requestUpdateCustomerMessagePushConfig(mCustomerMessagePushConfigBean.id, storeid, push_rule_type, rule_json, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity msg) {
                hideViewStubLoading();
                if(msg!=null && msg.getCode().equals("0")){
                    requestUpdateConfigUserStore();
                }else {
                    showContent(MessageCustomerSetActivity.this, R.string.message_info_34);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                showContent(MessageCustomerSetActivity.this, R.string.message_info_34);
            }
        });
    }

    /**
     * Saves selectStoreId as the user's store config, the same config requestUserStoreConfig
     * reads. No loading view is shown here. On success it shows the saved message, posts a change
     * event and closes; on failure the screen stays open so the user can save again.
     */
    private void requestUpdateConfigUserStore(){
        String storeid = selectStoreId;
        MessageManager.requestUpdateCustomerUserStoreConfig(storeid, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity msg) {
                if(msg!=null && msg.getCode().equals("0")){
                    showContent(MessageCustomerSetActivity.this, R.string.message_info_33);
                    EventBus.getDefault().post(new MessageSettingInfo());
                    finish();
                }else {
                    showContent(MessageCustomerSetActivity.this, R.string.message_info_34);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                showContent(MessageCustomerSetActivity.this, R.string.message_info_34);
            }
        });
    }

    /**
     * Sets the loaded rule and every selection to null and refreshes the labels. That empties the
     * base-info and arrival labels, so save is blocked until they are chosen again. The chosen
     * store is kept.
     */
    private void setEmptyText(){
        mCustomerMessagePushConfigBean = null;
        mSelectPushRuleBean = null;
        mSelectShenfenBean = null;
        mSelectSexBean = null;
        mSelectScddBean = null;
        mSelectDdzqBean = null;
        mStartSelectAgeBean = null;
        mEndSelectAgeBean = null;
        mStartSelectSCDDJJBean = null;
        mEndSelectSCDDJJBean = null;
        mStartSelectLJDDBean = null;
        mEndSelectLJDDBean = null;
        setPushRuleText();
        setBaseInfoText();
        setDdxwText();
        tv_last_modify_user.setText("--");
    }
}
