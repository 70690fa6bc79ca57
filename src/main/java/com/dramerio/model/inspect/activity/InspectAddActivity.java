/*
 * Builds the form for creating an inspection plan, validates it, and posts it to the server as one
 * of two plan types; tv_ptdj or tv_zndj picks the type, and only one is selected at a time. Each
 * picker (date range, months/weeks menu, stores with devices, executors, content items, per-user
 * stores) is another activity started with its own request code, and onActivityResult writes its
 * answer back into the shared fields. The store picker needs dates and months first, and the
 * executor picker needs stores first. When the title bar's right button is pressed, the fields are
 * checked in a fixed order and turned into hand-built JSON strings for the request.
 */
package com.dramerio.model.inspect.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.AddInspectAddMubanListAdapter;
import com.dramerio.model.inspect.adapter.AddInspectAddUserListAdapter;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectMuxingBean;
import com.dramerio.model.inspect.bean.InspectStoreBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.inspect.bean.RefreshPtInspectListBean;
import com.dramerio.model.inspect.bean.RefreshZnInspectListBean;
import com.dramerio.model.inspect.pop.InspectMenu;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseCalendarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUserStoreEntity;
import com.dramerio.model.thridpart.utils.EditTextUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for every picker row and as the callback for the month/week menu,
 * whose answer arrives in choose().
 */
public class InspectAddActivity extends BaseTitleBarActivity implements View.OnClickListener, InspectMenu.OnListClickListener {
    TextView tv_ptdj, tv_zndj;
    EditText edt_task_name;
    TextView tv_selectstore, tv_selectdate;
    LinearLayout lay_weekadd;
    TextView tv_selectzxr, tv_selectmuban;
    LinearLayout lay_all_zxr, lay_all_muban;
    LinearLayout lay_detail_rwtype;
    TextView tv_detail_rwtype;
    LinearLayout lay_weekdetail;
    TextView tv_weekdetail;
    ComListView lv_mubanlist;
    AddInspectAddMubanListAdapter mListAdapter;
    ComListView lv_userlist;
    AddInspectAddUserListAdapter userListAdapter;
    InspectMenu mInspectMenu;

    /**
     * Selected month and weekday numbers as decimal strings, such as "1" to "12" and "1" to "7";
     * choose() replaces both lists, so other code must not keep an older reference to them.
     */
    ArrayList<String> months = new ArrayList<>();
    ArrayList<String> weeks = new ArrayList<>();
    /**
     * Content items chosen in SelectInspectContentActivity (request 7); sending the tv_ptdj type
     * requires at least one.
     */
    ArrayList<TreeBean> contentList = new ArrayList<>();
    /**
     * Chosen executors; this list is handed to userListAdapter in its constructor, so it must be
     * changed in place (clear/add) and never reassigned, or the adapter would keep showing the old
     * list. For each bean, object2 holds that user's store ids as a comma-joined string.
     */
    ArrayList<TreeBean> userlistCopy = new ArrayList<>();
    /**
     * Store ids split out of mStoreIDS; compared against each new store result to decide whether
     * the chosen executors are still valid.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    public String startDate, endDate;
    /**
     * Comma-joined store ids as returned by the store picker; a non-empty value is what makes
     * switching the plan type ask for confirmation.
     */
    public String mStoreIDS;
    /**
     * Stores with their devices and device settings from the store picker; both JSON builders walk
     * this list to make the "yuzhiweis" field.
     */
    ArrayList<InspectStoreBean> allselectstoredevice = new ArrayList<>();
    String planid;

    public LinearLayout lay_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inspect_renwu);
        // The adapters in initdata() attach to list views found here, so this call must run first.
        initViews();
        initdata();
        initlistener();
    }

    private void initViews() {
        lay_check = (LinearLayout) findViewById(R.id.lay_check);
        tv_ptdj = (TextView) findViewById(R.id.tv_ptdj);
        tv_zndj = (TextView) findViewById(R.id.tv_zndj);
        edt_task_name = (EditText) findViewById(R.id.edt_task_name);
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        lay_weekadd = (LinearLayout) findViewById(R.id.lay_weekadd);
        lay_all_zxr = (LinearLayout) findViewById(R.id.lay_all_zxr);
        tv_selectzxr = (TextView) findViewById(R.id.tv_selectzxr);
        lay_all_muban = (LinearLayout) findViewById(R.id.lay_all_muban);
        tv_selectmuban = (TextView) findViewById(R.id.tv_selectmuban);
        lv_mubanlist = (ComListView) findViewById(R.id.lv_mubanlist);
        lv_userlist = (ComListView) findViewById(R.id.lv_userlist);
        lay_detail_rwtype = (LinearLayout) findViewById(R.id.lay_detail_rwtype);
        tv_detail_rwtype = (TextView) findViewById(R.id.tv_detail_rwtype);
        lay_weekdetail = (LinearLayout) findViewById(R.id.lay_weekdetail);
        tv_weekdetail = (TextView) findViewById(R.id.tv_weekdetail);
        lv_mubanlist.setFocusable(false);
        lv_userlist.setFocusable(false);
        // tv_ptdj starts selected, so the form opens in that mode with the executor and content
        // sections shown.
        tv_ptdj.setSelected(true);
        // A configuration flag chooses between two sets of labels for the two type tabs.
        tv_ptdj.setText(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new7_tianyanxun : R.string.inspect_new7));
        tv_zndj.setText(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new6_tianyanxun : R.string.inspect_new6));
        mInspectMenu = InspectMenu.newInstance(this, this);

        // The type switch row is shown only when InspectMainActivity.HAS_ZNDJ is set; otherwise
        // the form stays in the tv_ptdj mode.
        findViewById(R.id.lay_rwlx).setVisibility(InspectMainActivity.HAS_ZNDJ ? View.VISIBLE : View.GONE);
    }

    private void initdata() {
        mListAdapter = new AddInspectAddMubanListAdapter(this);
        lv_mubanlist.setAdapter(mListAdapter);

        userListAdapter = new AddInspectAddUserListAdapter(this, userlistCopy, true);
        lv_userlist.setAdapter(userListAdapter);
        // A user row asks to edit its own stores: the row's current store ids and its full allowed
        // list go to InspectAllStoreListActivity, and the row index comes back with request 9 so
        // the right bean is updated.
        userListAdapter.setCallBackListener(new AddInspectAddUserListAdapter.CallBackListener() {
            @Override
            public void onclick(int index, String store_list, String totlestorelist) {
                Intent intent = new Intent(InspectAddActivity.this, InspectAllStoreListActivity.class);
                intent.putExtra("store_list", store_list);
                intent.putExtra("store_all_list", totlestorelist);
                intent.putExtra("index", index);
                intent.putExtra("key_is_sigle", false);
                startActivityForResult(intent, 9);
            }
        });
    }

    private void initlistener() {
        tv_ptdj.setOnClickListener(this);
        tv_zndj.setOnClickListener(this);
        lay_weekadd.setOnClickListener(this);
        lay_weekdetail.setOnClickListener(this);
        tv_selectstore.setOnClickListener(this);
        tv_selectdate.setOnClickListener(this);
        tv_selectzxr.setOnClickListener(this);
        tv_selectmuban.setOnClickListener(this);
        // Applies the shared input filter to the task name before any text is typed.
        EditTextUtils.setEditTextFilter(edt_task_name);
    }

    /**
     * Switches the visible sections for the chosen type. Switching to tv_ptdj is immediate.
     * Switching to tv_zndj first asks CPermissionManager for a widget, and the layout changes only
     * if that callback gets a non-null result. A null result shows a message, and a failed request
     * does nothing, so in both cases the form stays in its current mode.
     */
    public void setRenWuTypeLayout(int id) {
        if (id == R.id.tv_ptdj) {
            lay_all_zxr.setVisibility(View.VISIBLE);
            lay_all_muban.setVisibility(View.VISIBLE);
            tv_ptdj.setSelected(true);
            tv_zndj.setSelected(false);
        } else if (id == R.id.tv_zndj) {
            CPermissionManager.getInstance().queryUserWidgetBean("1000085", new IUserFunctionCallback<IWidgetList>() {
                @Override
                public void onUserFunctionHTTPSuccess(IWidgetList loginBean) {
                    if (loginBean != null) {
                        lay_all_zxr.setVisibility(View.GONE);
                        lay_all_muban.setVisibility(View.GONE);
                        tv_ptdj.setSelected(false);
                        tv_zndj.setSelected(true);
                    } else {
                        showContent(InspectAddActivity.this, OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new178_tianyanxun : R.string.inspect_new178);
                    }
                }

                @Override
                public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {

                }
            });
        }
    }

    /**
     * Confirm dialog used before changing type while stores are chosen. Confirming clears the
     * devices, store ids, store count label and executors, and only then calls setRenWuTypeLayout.
     * If the permission check there then refuses tv_zndj, the selection is already empty and the
     * mode stays tv_ptdj. Cancelling keeps everything unchanged.
     */
    private void showCheckChangeTip(String message, final int id) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.title(getString(R.string.inspect_str1))
                .sureText(getString(R.string.inspect_str2))
                .cancelText(getString(R.string.inspect_str3))
                .message(message)
                .setCancelable(false)
                .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        allselectstoredevice.clear();
                        mStoreIDS = "";
                        mChooseStores.clear();
                        // Resets the label to a count of zero, using the same prefix/suffix
                        // strings that onActivityResult uses.
                        tv_selectstore.setText(getString(R.string.inspect_str4) + mChooseStores.size() + getString(R.string.inspect_str5));
                        userlistCopy.clear();
                        userListAdapter.notifyDataSetChanged();
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        setRenWuTypeLayout(id);
                    }
                }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }).build().show();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.inspect_new35);
        // The right title bar button is the submit action handled in onTitleBarClickRight.
        tvRight.setText(R.string.inspect_new36);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Submits the plan. Checks stop at the first failure in this order: name, date range, months,
     * content (tv_ptdj only), stores/devices, executors (tv_ptdj only), then each executor's store
     * list (tv_ptdj only). The tv_ptdj request also sends items and users_by_stores; the tv_zndj
     * request sends only the shared fields plus its own device JSON.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        String task = edt_task_name.getText().toString().trim();
        if (TextUtils.isEmpty(task)) {
            showContent(this, R.string.inspect_str6);
            return;
        }
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showContent(this, R.string.inspect_str7);
            return;
        }
        // Only months are required here; weeks may be empty, in which case execute_week is sent as
        // an empty string.
        if (months.isEmpty()) {
            showContent(this, R.string.inspect_str8);
            return;
        }
        if (tv_ptdj.isSelected() && (contentList == null || contentList.isEmpty())) {
            showContent(this, R.string.inspect_str9);
            return;
        }
        if (allselectstoredevice == null || allselectstoredevice.isEmpty()) {
            showContent(this, R.string.inspect_str10);
            return;
        }
        if (tv_ptdj.isSelected() && (userlistCopy == null || userlistCopy.isEmpty())) {
            showContent(this, R.string.inspect_str11);
            return;
        }
        // A user whose object2 store string is null or empty blocks sending, and the message names
        // that user by itemtitle.
        if (tv_ptdj.isSelected()) {
            for (TreeBean bean : userlistCopy) {
                String tmp = (String) bean.getObject2();
                if (tmp == null || tmp.isEmpty()) {
                    showContent(this, String.format(getString(R.string.inspect_str13), bean.itemtitle));
                    return;
                }
            }
        }

        NameValueUtils nameValueUtils = new NameValueUtils();

        nameValueUtils.put("title", task);
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        nameValueUtils.put("execute_week", getWeekString());
        nameValueUtils.put("execute_month", getMonthString());
        if (tv_ptdj.isSelected()) {
            nameValueUtils.put("items", getPlanContentJson());//检查项目
            nameValueUtils.put("yuzhiweis", getPtdjYzwJson());
            nameValueUtils.put("users_by_stores", getUserStores());//执行人和门店
            showViewStubLoading();
            InspectManager.getInstance().requestInspectAddPtdjPlan(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    hideViewStubLoading();
                    // Only a code of "0" counts as success; it then posts an event so the tv_ptdj
                    // plan list can refresh, and closes this screen.
                    if (baseEntity != null && "0".equals(baseEntity.getCode())) {
                        showContent(InspectAddActivity.this, R.string.inspect_str14);
                        EventBus.getDefault().post(new RefreshPtInspectListBean(true));
                        finish();
                    } else
                        showContent(InspectAddActivity.this, getString(R.string.inspect_str15));
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    // A server message is shown when present; otherwise a generic failure string
                    // is shown.
                    if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getMsg())) {
                        showContent(InspectAddActivity.this, volleyEntity.getMsg());
                    } else
                        showContent(InspectAddActivity.this, getString(R.string.inspect_str15));
                }
            });
        } else {
            showViewStubLoading();
            nameValueUtils.put("yuzhiweis", getZndjYzwJson());
            InspectManager.getInstance().requestInspectAddZndjPlan(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    hideViewStubLoading();
                    // Same success rule as the tv_ptdj branch, but the event refreshes the tv_zndj
                    // list.
                    if (baseEntity != null && "0".equals(baseEntity.getCode())) {
                        showContent(InspectAddActivity.this, getString(R.string.inspect_str14));
                        EventBus.getDefault().post(new RefreshZnInspectListBean(true));
                        finish();
                    } else
                        showContent(InspectAddActivity.this, getString(R.string.inspect_str15));
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getMsg())) {
                        showContent(InspectAddActivity.this, volleyEntity.getMsg());
                    } else
                        showContent(InspectAddActivity.this, getString(R.string.inspect_str15));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_ptdj) {
            // A prompt appears only when the other type is selected and stores are already chosen;
            // clicking the tab that is already selected goes straight to setRenWuTypeLayout and
            // clears nothing.
            if (tv_zndj.isSelected() && !TextUtils.isEmpty(mStoreIDS))
                showCheckChangeTip(getString(R.string.inspect_str16), id);
            else
                setRenWuTypeLayout(id);
        } else if (id == R.id.tv_zndj) {
            if (tv_ptdj.isSelected() && !TextUtils.isEmpty(mStoreIDS))
                showCheckChangeTip(getString(R.string.inspect_str17), id);
            else
                setRenWuTypeLayout(id);
        } else if (id == R.id.tv_selectdate) {
            openSelectDate();
        } else if (id == R.id.lay_weekadd || id == R.id.lay_weekdetail) {
            // Both the empty "add" row and the filled detail row open the same menu, which is
            // given the current lists so the previous choice can be shown.
            mInspectMenu.showSelectList(months, weeks, titleBarView);
        } else if (id == R.id.tv_selectstore) {
            // The store picker gets the dates and weeks through openSelectStore, so both the date
            // range and at least one month must be set before it opens.
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                showContent(this, R.string.inspect_str18);
                return;
            }
            if (months.isEmpty()) {
                showContent(this, R.string.inspect_str19);
                return;
            }
            openSelectStore();
        } else if (id == R.id.tv_selectzxr) {
            // Executors are looked up per store (see requestZxrAndStoreByUseridAndStoreid), so
            // stores must be chosen first.
            if (mChooseStores == null || mChooseStores.isEmpty()) {
                showContent(this, getString(R.string.inspect_new53));
                return;
            }
            Intent it = new Intent(this, SelectInspectUserActivity.class);
            it.putExtra("EXTRA_LIST", userlistCopy);
            it.putExtra("EXTRA_STORE_IDS", mStoreIDS);
            startActivityForResult(it, 8);
        } else if (id == R.id.tv_selectmuban) {
            Intent it = new Intent(this, SelectInspectContentActivity.class);
            it.putExtra("EXTRA_LIST", contentList);
            startActivityForResult(it, 7);
        }
    }

    /**
     * Opens the multi-store picker with the current ids and devices so it can show them again;
     * extra_store_dj_type is true when the tv_zndj mode is selected.
     */
    public void openSelectStore() {
        Intent intent = new Intent(this, InspectAddChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);

        intent.putExtra("extra_store_dj_type", !tv_ptdj.isSelected());
        intent.putExtra("extra_dj_planid", planid);
        intent.putExtra("extra_store_dj_startdate", startDate);
        intent.putExtra("extra_store_dj_enddate", endDate);
        intent.putExtra("extra_store_dj_weeks", getWeekString());
        intent.putExtra("extra_store_device_list", allselectstoredevice);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is answered here: 2 date range, 1 stores and devices, 7 content items,
        // 8 executors, 9 one executor's store list. Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                startDate = data.getStringExtra("mDateStrStart");
                endDate = data.getStringExtra("mDateStrEnd");
                tv_selectdate.setText(startDate + "-" + endDate);
            } else if (requestCode == 1) {
                // The device list is replaced by whatever the picker returned.
                allselectstoredevice = (ArrayList<InspectStoreBean>) data.getSerializableExtra("extra_store_device_list");
                String chooseStoreIds = data.getStringExtra("choose_store_id");
                ArrayList<String> _mChooseStoresids = getStoreIds(chooseStoreIds);
                tv_selectstore.setText(getString(R.string.inspect_str4) + _mChooseStoresids.size() + getString(R.string.inspect_str5));
                // ditto becomes true when the store set changed, which drops the chosen executors
                // because their store lists were built for the old stores. Example: old [a,b] and
                // new [b,a] have the same size and every old id is found, so ditto stays false;
                // old [a,b] and new [a,c] leave b unmatched, so ditto is true.
                boolean ditto = false;
                if (_mChooseStoresids.size() != mChooseStores.size()) {
                    ditto = true;
                } else {
                    for (String tempA : mChooseStores) {
                        boolean result = false;
                        for (String tempB : _mChooseStoresids) {
                            if (tempA.equals(tempB)) {
                                result = true;
                                break;
                            }
                        }
                        if (!result) {
                            ditto = true;//没有
                            break;
                        }
                    }
                }
                if (ditto) {
                    userlistCopy.clear();
                    userListAdapter.notifyDataSetChanged();
                }
                mStoreIDS = chooseStoreIds;
                mChooseStores.clear();
                mChooseStores.addAll(_mChooseStoresids);
            } else if (requestCode == 7) {
                // The content list is cleared before the copy, so an empty or missing result
                // empties the selection.
                contentList.clear();
                ArrayList<TreeBean> tmpList = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
                if (null != tmpList && !tmpList.isEmpty()) {
                    contentList.addAll(tmpList);
                }
                mListAdapter.updateAdapter(contentList);
            } else if (requestCode == 8) {
                // Executors are rebuilt without duplicates, then the server fills in each user's
                // stores; a null or empty result leaves the old list but still sends that request.
                ArrayList<TreeBean> tmpList = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
                if (null != tmpList && !tmpList.isEmpty()) {
                    quChong(tmpList);
                }
                requestZxrAndStoreByUseridAndStoreid();
            } else if (requestCode == 9) {
                String store_list = data.getStringExtra("store_list");
                // The index comes from the adapter callback in initdata; -1 is only the default if
                // the extra is missing.
                int index = data.getIntExtra("index", -1);
                TreeBean bean = userListAdapter.getItem(index);
                bean.setObject2(store_list);
                userListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins weeks with commas and drops the trailing one: ["1","3","5"] gives "1,3,5", and an
     * empty list gives "".
     */
    public String getWeekString() {
        StringBuilder sb = new StringBuilder();
        for (String temp : weeks) {
            sb.append(temp).append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Same joining as getWeekString, applied to months.
     */
    public String getMonthString() {
        StringBuilder sb = new StringBuilder();
        for (String temp : months) {
            sb.append(temp).append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Sends the chosen store ids together with the executor ids (the local named storeids holds
     * user ids). For each executor with a matching user_id, object1 and object2 are both set to
     * that user's store ids joined with commas, for example stores 12 and 15 give "12,15".
     * Executors with no match keep their earlier values. After a success the adapter shows its row
     * arrows; a failure only shows a message.
     */
    public void requestZxrAndStoreByUseridAndStoreid() {
        String storeids = getUserIdsString();
        InspectManager.getInstance().requestZxrAndStoreByUseridAndStoreid(mStoreIDS, storeids, new BaseIF<InspectUserStoreEntity>() {
            @Override
            public void onSuccess(InspectUserStoreEntity entity) {
                if (null != entity && null != entity.data) {
                    for (TreeBean temp : userlistCopy) {
                        for (InspectUserStoreEntity.UserBean userBean : entity.data) {
                            if (temp.itemId.equals(userBean.user_id)) {
                                StringBuilder storJson = new StringBuilder();
                                if (null != userBean.stores && userBean.stores.size() > 0) {
                                    for (InspectUserStoreEntity.StoreBean storeBean : userBean.stores) {
                                        storJson.append(storeBean.store_id + ",");
                                    }
                                }
                                if (storJson.length() > 0)
                                    storJson.deleteCharAt(storJson.length() - 1);
                                temp.setObject1(storJson.toString());
                                temp.setObject2(storJson.toString());
                                break;
                            }
                        }
                    }
                }
                userListAdapter.setShowArrow(true);
                userListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getMsg())) {
                    showContent(InspectAddActivity.this, volleyEntity.getMsg());
                } else
                    showContent(InspectAddActivity.this, R.string.inspect_str22);
            }
        });
    }

    /**
     * Splits on commas without trimming, so "3,7" gives ["3","7"]; an empty string gives one empty
     * element, and null throws a NullPointerException.
     */
    public static ArrayList<String> getStoreIds(String chooseStoreIds) {
        ArrayList<String> storeids = new ArrayList<>();
        String[] ids = chooseStoreIds.split(",");
        for (String temp : ids) {
            storeids.add(temp);
        }
        return storeids;
    }

    /**
     * Opens the calendar in range mode, pre-filled with the current dates; the answer comes back
     * as request 2.
     */
    public void openSelectDate() {
        Intent intent = new Intent(this, ChooseCalendarActivity.class);
        intent.putExtra("extra_single_choose", false);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        startActivityForResult(intent, 2);
    }

    /**
     * Replaces userlistCopy with tmpList minus repeated itemIds, keeping the first of each, so the
     * adapter's shared list changes in place.
     */
    public void quChong(ArrayList<TreeBean> tmpList) {
        userlistCopy.clear();
        for (TreeBean tmpuser : tmpList) {
            if (!isExitUser(tmpuser)) {
                userlistCopy.add(tmpuser);
            }
        }
    }

    /**
     * Compares by itemId only, against the entries already added to userlistCopy.
     */
    public boolean isExitUser(TreeBean tmpuser) {
        for (TreeBean user : userlistCopy) {
            if (user.itemId.equals(tmpuser.itemId))
                return true;
        }
        return false;
    }

    /**
     * Joins executor titles with commas, dropping the trailing comma.
     */
    private String getUserListString() {
        StringBuilder sb = new StringBuilder();
        if (null != userlistCopy && !userlistCopy.isEmpty()) {
            for (TreeBean bean : userlistCopy) {
                sb.append(bean.itemtitle + ",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Joins executor itemIds with commas; an empty list gives "".
     */
    public String getUserIdsString() {
        StringBuilder sb = new StringBuilder();
        if (null != userlistCopy && !userlistCopy.isEmpty()) {
            for (TreeBean bean : userlistCopy) {
                sb.append(bean.itemId + ",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Builds the items array by hand. Only item_name is escaped (backslash, quote, newline); the
     * other fields are inserted as they are. An empty list leaves just "[" (lastIndexOf returns
     * -1, not 0), so the result is "[]". Two items give [{...},{...}].
     */
    public String getPlanContentJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (TreeBean bean : contentList) {
            sb.append("{");
            sb.append("\"item_id\":\"" + bean.itemId + "\",");
            sb.append("\"item_name\":\"" + bean.itemtitle.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\",");
            sb.append("\"category_id\":\"" + bean.parentId + "\",");
            sb.append("\"template_id\":\"" + bean.grandParentId + "\"");
            sb.append("},");
        }
        if (sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Builds one object per device across all chosen stores, each with an items array whose
     * execute_times is the comma-joined time names from getExecutime. Every store must have a
     * non-null devices list and every device a non-null yzwList, or the loop throws.
     */
    public String getPtdjYzwJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (InspectStoreBean bean : allselectstoredevice) {
            for (InspectDeviceBean tmpdevice : bean.devices) {
                sb.append("{");
                sb.append("\"device_auto_id\":\"" + tmpdevice.device_auto_id + "\",");
                sb.append("\"channel_id\":\"" + tmpdevice.channel_id + "\",");

                StringBuilder yzwJson = new StringBuilder();
                ArrayList<InspectYzwBean> yzwList = tmpdevice.yzwList;
                yzwJson.append("[");
                for (InspectYzwBean yzw : yzwList) {
                    yzwJson.append("{");
                    yzwJson.append("\"name\":\"" + yzw.name + "\",");
                    yzwJson.append("\"execute_times\":\"" + getExecutime(yzw.timelist) + "\"");
                    yzwJson.append("},");
                }

                // Drops the comma after the last item; an empty device list gives "items":[].
                if (yzwJson.lastIndexOf(",") == yzwJson.length() - 1) {
                    yzwJson.deleteCharAt(yzwJson.toString().length() - 1);
                }
                yzwJson.append("]");
                sb.append("\"items\":" + yzwJson.toString());
                sb.append("},");
            }
        }

        // Removes the comma after the last device; with no devices the result is "[]".
        if (sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Same device and item layout as getPtdjYzwJson, but each item carries a model array from
     * getModelListJson instead of execute_times.
     */
    public String getZndjYzwJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (InspectStoreBean bean : allselectstoredevice) {
            for (InspectDeviceBean tmpdevice : bean.devices) {
                sb.append("{");
                sb.append("\"device_auto_id\":\"" + tmpdevice.device_auto_id + "\",");
                sb.append("\"channel_id\":\"" + tmpdevice.channel_id + "\",");

                StringBuilder yzwJson = new StringBuilder();
                ArrayList<InspectYzwBean> yzwList = tmpdevice.yzwList;
                yzwJson.append("[");
                for (InspectYzwBean yzw : yzwList) {
                    yzwJson.append("{");
                    yzwJson.append("\"name\":\"" + yzw.name + "\",");

                    yzwJson.append("\"model\":" + getModelListJson(yzw));

                    yzwJson.append("},");
                }

                if (yzwJson.lastIndexOf(",") == yzwJson.length() - 1) {
                    yzwJson.deleteCharAt(yzwJson.toString().length() - 1);
                }
                yzwJson.append("]");
                sb.append("\"items\":" + yzwJson.toString());
                sb.append("},");
            }
        }

        if (sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * One object per entry in mubanlist, each with model_id and its own comma-joined
     * execute_times; an empty list gives "[]".
     */
    private String getModelListJson(InspectYzwBean yzw) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (InspectMuxingBean mb : yzw.mubanlist) {
            sb.append("{");
            sb.append("\"model_id\":\"" + mb.model_id + "\",");
            sb.append("\"execute_times\":\"" + getExecutime(mb.times) + "\"");
            sb.append("},");
        }
        if (sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Joins the names of time entries that do not have addButtonFlag set. Example: names 08:00,
     * 12:00 and one flagged entry give "08:00,12:00".
     */
    private String getExecutime(ArrayList<InspectTimeBean> timelist) {
        StringBuilder sb = new StringBuilder();
        for (InspectTimeBean b : timelist) {
            if (!b.addButtonFlag) {
                sb.append(b.name + ",");
            }
        }
        // Removes the trailing comma. If nothing was appended, the builder is empty, so nothing
        // is deleted.
        if (sb.length() > 0 && sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        return sb.toString();
    }

    /**
     * Inserts each user's object2 string directly inside the brackets, so ids appear unquoted:
     * object2 "12,15" gives "stores":[12,15]. This is why onTitleBarClickRight rejects users with
     * an empty object2.
     */
    public String getUserStores() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (TreeBean bean : userlistCopy) {
            sb.append("{");
            sb.append("\"user_id\":\"" + bean.itemId + "\",");
            sb.append("\"stores\":[" + bean.getObject2() + "]");
            sb.append("},");
        }
        if (sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void choose(ArrayList<String> months, ArrayList<String> weeks) {
        this.months = months;
        this.weeks = weeks;
        Collections.sort(months,comparator);
        Collections.sort(this.weeks,comparator);
        lay_weekdetail.setVisibility(View.VISIBLE);
        lay_weekadd.setVisibility(View.GONE);
        setWeekStr(this.months, this.weeks);
    }

    /**
     * Sorts by numeric value so "10" comes after "9"; every entry must parse as an int, or sorting
     * throws NumberFormatException.
     */
    Comparator<String> comparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return Integer.parseInt(lhs) - Integer.parseInt(rhs);
        }
    };

    /**
     * Builds the summary shown in tv_weekdetail: month names each followed by a space, with a line
     * break after the sixth entry, then a blank line, then weekday names each followed by a
     * full-width comma.
     */
    public void setWeekStr(List<String> mConfimMonths, List<String> mConfimWeeks) {
        StringBuilder strweek = new StringBuilder();
        if (null != mConfimMonths && mConfimMonths.size() > 0) {
            int index = 0;
            for (String key : mConfimMonths) {
                if ("1".equals(key)) {
                    strweek.append(getString(R.string.common_month_1)).append(" ");
                } else if ("2".equals(key)) {
                    strweek.append(getString(R.string.common_month_2)).append(" ");
                } else if ("3".equals(key)) {
                    strweek.append(getString(R.string.common_month_3)).append(" ");
                } else if ("4".equals(key)) {
                    strweek.append(getString(R.string.common_month_4)).append(" ");
                } else if ("5".equals(key)) {
                    strweek.append(getString(R.string.common_month_5)).append(" ");
                } else if ("6".equals(key)) {
                    strweek.append(getString(R.string.common_month_6)).append(" ");
                } else if ("7".equals(key)) {
                    strweek.append(getString(R.string.common_month_7)).append(" ");
                } else if ("8".equals(key)) {
                    strweek.append(getString(R.string.common_month_8)).append(" ");
                } else if ("9".equals(key)) {
                    strweek.append(getString(R.string.common_month_9)).append(" ");
                } else if ("10".equals(key)) {
                    strweek.append(getString(R.string.common_month_10)).append(" ");
                } else if ("11".equals(key)) {
                    strweek.append(getString(R.string.common_month_11)).append(" ");
                } else if ("12".equals(key)) {
                    strweek.append(getString(R.string.common_month_12)).append(" ");
                }
                // The break follows the sixth listed month, whichever value it has, so twelve
                // months fill two rows of six.
                if (index == 5) {
                    strweek.append("\n");
                }
                index++;
            }
            strweek.append("\n\n");
        }
        if (null != mConfimWeeks && mConfimWeeks.size() > 0) {
            for (String key : mConfimWeeks) {
                // Week keys 1 to 7 map to comm_select_week5 to comm_select_week11 in order; other
                // keys add nothing.
                if ("1".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week5) + "，");
                } else if ("2".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week6) + "，");
                } else if ("3".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week7) + "，");
                } else if ("4".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week8) + "，");
                } else if ("5".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week9) + "，");
                } else if ("6".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week10) + "，");
                } else if ("7".equals(key)) {
                    strweek.append(getString(R.string.comm_select_week11) + "，");
                }
            }
            // Deletes the last character, which is the trailing full-width comma when the last key
            // matched.
            if (strweek.length() > 0)
                strweek.deleteCharAt(strweek.length() - 1);
            // The text is set only inside this branch, so if no week is selected the previous
            // summary stays on screen.
            tv_weekdetail.setText(strweek.toString());
        }
    }
}
