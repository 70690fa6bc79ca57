/*
 * Shows an existing inspection plan and lets the user edit it, reusing the add screen it extends.
 * onCreate reads the plan type, plan id and mode from the Intent, sets up the read-only layout,
 * then requests the plan detail. The detail callback fills the inherited fields (dates, months,
 * weeks, the store/device tree, content list and users) that the add screen's pickers and JSON
 * builders read later. For any type other than TYPE_ZNDJ, the detail response then triggers a
 * second request that attaches store ids to each user. The right title button first switches from
 * view to edit mode after a permission check; the next tap validates the fields and submits an
 * update, posting a list-refresh event and closing on success.
 */
package com.dramerio.model.inspect.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectMuxingBean;
import com.dramerio.model.inspect.bean.InspectStoreBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.inspect.bean.RefreshPtInspectListBean;
import com.dramerio.model.inspect.bean.RefreshZnInspectListBean;
import com.dramerio.model.inspect.utils.InspectComm;
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUserStoreEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZnRenwuDetailEntity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;

/**
 * 查看巡检任务 （普通点检和自能点检）
 * */
public class InspectEditActivity extends InspectAddActivity implements View.OnClickListener {

    /**
     * Intent key for the inspection type; onCreate falls back to 1 when the extra is absent, and
     * any value other than TYPE_ZNDJ takes the non-TYPE_ZNDJ detail and update paths.
     */
    public static final String EXTRA_DJ_TYPE = "extra_dj_type";//点检类型

    /**
     * Intent key for the screen mode; it is read once into ifAddTaskType in onCreate, and read
     * again straight from the Intent by onChangedTitleBarStyle.
     */
    public static final String EXTRA_DJ_IF_ADD_TASK = "extra_dj_if_add_task";//1-查看 2-编辑
    /**
     * Intent key for the plan id; requestDetail sends nothing when it is empty, and requestBianji
     * refuses to submit.
     */
    public static final String EXTRA_DJ_PLAN_ID = "extra_dj_planid";//PLANID

    //点检类型
    int djtype;// 普通點檢爲1 自能爲2

    /**
     * Set only by a successful non-TYPE_ZNDJ detail response and null until then; the close_status
     * check in onTitleBarClickRight allows for that null.
     */
    InspectPtRenwuDetailEntity.DataBean ptdata;//普通点检数据
    /**
     * Set only by a successful TYPE_ZNDJ detail response and null until then.
     */
    InspectZnRenwuDetailEntity.DataBean zndata;//自能点检数据

    /**
     * Current mode; it changes from TYPE_DETAIL to TYPE_BIANJI once the right button passes the
     * permission and close checks, and onClick, onTitleBarClickRight, onActivityResult and the
     * user callback all branch on it.
     */
    int ifAddTaskType = 0;//1-查看 2-编辑任务

    /**
     * super.onCreate runs first so the inherited views exist; the mode must be read before
     * initDetailPageLayInfo, which branches on it, and requestDetail then fills those views
     * asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        djtype = getIntent().getIntExtra(EXTRA_DJ_TYPE,1);
        planid = getIntent().getStringExtra(EXTRA_DJ_PLAN_ID);
        ifAddTaskType = getIntent().getIntExtra(EXTRA_DJ_IF_ADD_TASK,0);
        initDetailPageLayInfo();
        requestDetail();
    }

    /**
     * The right label follows the mode given in the Intent, not ifAddTaskType; when view mode
     * later switches to edit, onTitleBarClickRight changes the label itself.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.inspect_new69);
        tvRight.setText(R.string.inspect_new70);
        if (InspectComm.TYPE_BIANJI == getIntent().getIntExtra(EXTRA_DJ_IF_ADD_TASK,0)) {
            tvRight.setText(R.string.inspect_new36);
        }
    }

    /**
     * In view mode only the store row reacts: it opens the device chooser in its detail form with
     * request code 10. Every other click is dropped. In edit mode all clicks, the store row
     * included, go to the add screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_selectstore) {
            if (InspectComm.TYPE_DETAIL == ifAddTaskType) {
                Intent intent = new Intent(this, InspectChooseZndjDeviceActivity.class);
                intent.putExtra("choose_store_id", mStoreIDS);
                // Tells the chooser whether this plan is TYPE_ZNDJ.
                intent.putExtra("extra_store_dj_type", djtype == InspectComm.TYPE_ZNDJ ? true : false);
                intent.putExtra("extra_store_IS_ADD_INSPECT_OR_DETAIL", true);
                intent.putExtra("extra_store_device_list", allselectstoredevice);
                startActivityForResult(intent, 10);
                return;
            }
        }

        //查看模式下不响应其他点击
        if (InspectComm.TYPE_DETAIL != ifAddTaskType) {
            super.onClick(v);
        }

    }

    @Override
    public void onTitleBarClickRight(final View view) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the arrow gets its
        // intrinsic size here before the edit switch reattaches it to the pickers.
        final Drawable right = ContextCompat.getDrawable(this, R.drawable.comm_allowright);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());

        if (InspectComm.TYPE_DETAIL == ifAddTaskType) {
            // The mode switch happens inside the lambda handed to the permission check, so the
            // screen stays read-only until that lambda runs.
            InspectMgrUtils.hasCreateInspectPermission(this, () -> {
                if (djtype == InspectComm.TYPE_ZNDJ) {
                    // A close_status of "0" blocks editing with a message. If the detail has not
                    // loaded yet (zndata null), the check is skipped and the switch goes ahead.
                    if (zndata != null && "0".equals(zndata.close_status)){
                        showContent(InspectEditActivity.this, R.string.inspect_str38);
                        return;
                    }
                } else if (djtype == InspectComm.TYPE_PTDJ) {
                    if (ptdata != null && "0".equals(ptdata.close_status)){
                        showContent(InspectEditActivity.this, R.string.inspect_str40);
                        return;
                    }
                }

                ((TextView)view).setText(R.string.inspect_new36);

                //所有标签及信息允许编辑 .
                edt_task_name.setEnabled(true);
                tv_selectdate.setEnabled(true);
                tv_selectmuban.setEnabled(true);
                tv_selectmuban.setCompoundDrawables(null, null, right, null);
                tv_selectzxr.setEnabled(true);
                tv_selectzxr.setCompoundDrawables(null, null, right, null);
                userListAdapter.setShowArrow(true);
                userListAdapter.notifyDataSetChanged();

                // From here on, the next tap on the right button goes to requestBianji instead of
                // this branch.
                ifAddTaskType = InspectComm.TYPE_BIANJI;
            });
            // Returns without calling the parent, so the add screen's right-button action never
            // runs in view mode.
            return;
        } else if (InspectComm.TYPE_BIANJI == ifAddTaskType) {
            //提交编辑
            requestBianji();
            return;
        }

        // Only modes other than TYPE_DETAIL and TYPE_BIANJI reach the add screen's right-button
        // behaviour.
        super.onTitleBarClickRight(view);

    }

    //查看 && 编辑
    private void initDetailPageLayInfo() {
        // Shows the read-only type row and hides the type chooser. In view mode it disables the
        // inputs, strips their arrows and shows the week summary. In edit mode it shows the week
        // editor instead. It then picks the type label and section layout.
        lay_detail_rwtype.setVisibility(View.VISIBLE);
        lay_check.setVisibility(View.GONE);
        if (InspectComm.TYPE_DETAIL == ifAddTaskType) {
            edt_task_name.setEnabled(false);
            tv_selectdate.setEnabled(false);
            tv_selectmuban.setEnabled(false);
            tv_selectmuban.setCompoundDrawables(null, null, null, null);
            tv_selectzxr.setEnabled(false);
            tv_selectzxr.setCompoundDrawables(null, null, null, null);

            lay_weekadd.setVisibility(View.GONE);
            lay_weekdetail.setVisibility(View.VISIBLE);
        } else if (InspectComm.TYPE_BIANJI == ifAddTaskType) {
            lay_weekadd.setVisibility(View.VISIBLE);
            lay_weekdetail.setVisibility(View.GONE);
        }

        if (djtype == InspectComm.TYPE_ZNDJ) {
            // The label text depends on a config flag, with a separate string for each flag value.
            tv_detail_rwtype.setText(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new6_tianyanxun : R.string.inspect_new6));
            setRenWuTypeLayout(R.id.tv_zndj);
        } else {
            tv_detail_rwtype.setText(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new7_tianyanxun : R.string.inspect_new7));
            setRenWuTypeLayout(R.id.tv_ptdj);
        }
    }

    /**
     * For the non-TYPE_ZNDJ type it shows the executor and template sections. For TYPE_ZNDJ it
     * hides them, since that type's detail fills neither userlistCopy nor contentList. Any other
     * id changes nothing.
     */
    @Override
    public void setRenWuTypeLayout(int id) {
        if (id == R.id.tv_ptdj) {
            lay_all_zxr.setVisibility(View.VISIBLE);
            lay_all_muban.setVisibility(View.VISIBLE);
            tv_ptdj.setSelected(true);
            tv_zndj.setSelected(false);
        } else if (id == R.id.tv_zndj) {
            lay_all_zxr.setVisibility(View.GONE);
            lay_all_muban.setVisibility(View.GONE);
            tv_ptdj.setSelected(false);
            tv_zndj.setSelected(true);
        }
    }

    /** ---------------------  请求网络数据 start -------------------- */

    //任务详情
    private void requestDetail() {
        // Without a plan id, no request is sent and no loading view is shown, so the form stays as
        // the add screen left it.
        if (TextUtils.isEmpty(planid)) {
            return;
        }

        // Both branches send plan_id plus a type value, "1" for TYPE_ZNDJ and "0" otherwise, to
        // different detail endpoints.
        if (djtype == InspectComm.TYPE_ZNDJ) {
            showViewStubLoading();
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("plan_id", planid);
            nvu.put("type", "1");
            InspectManager.getInstance().requestInspectZnRenwuDetail(nvu, new BaseIF<InspectZnRenwuDetailEntity>() {
                @Override
                public void onSuccess(InspectZnRenwuDetailEntity entity) {
                    hideViewStubLoading();

                    // The loading view is hidden first. A response with a code other than "0", or
                    // with no data, then leaves every field untouched and shows no message.
                    if (entity == null || !"0".equals(entity.getCode()) || entity.data == null)
                        return;

                    zndata = entity.data;

                    /* 任务名称 */
                    edt_task_name.setText(InspectComm.getTextStr(zndata.title));

                    /* 任务日期 */
                    if (zndata.execute_date != null && !TextUtils.isEmpty(zndata.execute_date.start_time) && !TextUtils.isEmpty(zndata.execute_date.end_time)) {
                        // startDate and endDate are set only when both ends are present; otherwise
                        // they keep their earlier values, and requestBianji rejects empty ones.
                        // The display joins them, for example "S" and "E" give "S-E".
                        startDate = zndata.execute_date.start_time;
                        endDate = zndata.execute_date.end_time;
                        tv_selectdate.setText(zndata.execute_date.start_time + "-" + zndata.execute_date.end_time);
                    } else {
                        tv_selectdate.setText("--");
                    }

                    /* 月 */
                    months = zndata.month;
                    if (months == null) months = new ArrayList<>();
                    /* 周 */
                    weeks = zndata.week;
                    if (weeks == null) weeks = new ArrayList<>();
                    setWeekStr(zndata.month, zndata.week);

                    /* 门店信息 及 设备信息 */
                    if (zndata.stores != null && zndata.stores.size() > 0) {
                        allselectstoredevice.clear();
                        StringBuilder storeIds = new StringBuilder();
                        for (InspectZnRenwuDetailEntity.StoresBean ib : zndata.stores) {
                            // Ids are joined with a trailing comma that is trimmed after the loop,
                            // for example stores A and B give "A,B," then "A,B".
                            storeIds.append(ib.store_id + ",");

                            InspectStoreBean sb = new InspectStoreBean();
                            sb.store_id = ib.store_id;
                            sb.store_name = ib.store_name;

                            //设备信息
                            if (zndata.devices != null) {
                                // Devices are grouped under a store by comparing store_id with
                                // each store's id, so a device whose store is not listed is left
                                // out of the tree.
                                for (InspectZnRenwuDetailEntity.DevicesBean db : zndata.devices) {
                                    if (db.store_id.equals(ib.store_id)) {//门店下

                                        InspectDeviceBean devicebean = new InspectDeviceBean();
                                        devicebean.device_alias = db.alias;
                                        devicebean.channel_id = db.channel_id;
                                        devicebean.store_id = db.store_id;
                                        devicebean.device_auto_id = db.device_auto_id;
                                        devicebean.has_yuzhiweis = db.has_yuzhiwei;

                                        if (db.items != null) {
                                            for (InspectZnRenwuDetailEntity.DevicesBean.ItemsBean item:db.items) {

                                                InspectYzwBean yzwbean = new InspectYzwBean();
                                                yzwbean.name = item.yuzhiwei_name;

                                                if (item.model != null) {
                                                    // Each model becomes its own entry holding its
                                                    // execution times, followed by one extra entry with
                                                    // addButtonFlag set. Two times therefore give three
                                                    // entries, and an empty list still gets the add
                                                    // slot.
                                                    for (InspectZnRenwuDetailEntity.DevicesBean.ItemsBean.ModelBean model:item.model) {
                                                        InspectMuxingBean muxingbean = new InspectMuxingBean();
                                                        muxingbean.model_id = model.model_id;
                                                        if (model.execute_times != null) {
                                                            for (String str :model.execute_times) {
                                                                InspectTimeBean timebean = new InspectTimeBean();
                                                                timebean.name = str;
                                                                muxingbean.times.add(timebean);
                                                            }
                                                        }
                                                        //添加时间+号
                                                        InspectTimeBean jiabean = new InspectTimeBean();
                                                        jiabean.addButtonFlag = true;
                                                        muxingbean.times.add(jiabean);

                                                        //模型名称
                                                        if (zndata.items != null) {
                                                            for (InspectZnRenwuDetailEntity.ItemsBeanX bx: zndata.items) {
                                                                if (bx.model_id.equals(model.model_id)) {
                                                                    muxingbean.model_name = bx.model_name;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        yzwbean.mubanlist.add(muxingbean);

                                                    }
                                                }
                                                devicebean.yzwList.add(yzwbean);
                                            }
                                        }

                                        sb.devices.add(devicebean);
                                    }
                                }
                            }

                            allselectstoredevice.add(sb);
                        }

                        // Drops the trailing comma; the length check keeps deleteCharAt off an
                        // empty builder.
                        if (storeIds.length() > 0) {
                            storeIds.deleteCharAt(storeIds.length() -1);
                        }
                        mStoreIDS = storeIds.toString();
                        mChooseStores.clear();
                        // mChooseStores is rebuilt from the joined string, and its size goes into
                        // the store label between the two fixed strings.
                        mChooseStores.addAll(getStoreIds(mStoreIDS));
                        tv_selectstore.setText(getString(R.string.inspect_str4) + mChooseStores.size() + getString(R.string.inspect_str5));
                    }
                }

                // The server's message is shown when present, otherwise a fixed failure string.
                @Override
                public void onFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                        showContent(InspectEditActivity.this, entity.getMsg());
                    } else {
                        showContent(InspectEditActivity.this, R.string.inspect_str39);
                    }
                }
            });


        } else {

       // Non-TYPE_ZNDJ detail, which also carries the content items and the users per store.
       showViewStubLoading();
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("plan_id", planid);
            nvu.put("type", "0");
            //普通点检
            InspectManager.getInstance().requestInspectPtRenwuDetail(nvu, new BaseIF<InspectPtRenwuDetailEntity>() {
                @Override
                public void onSuccess(InspectPtRenwuDetailEntity entity) {
          hideViewStubLoading();
                    if (entity == null || !"0".equals(entity.getCode()) || entity.data == null)
                        return;
                    ptdata = entity.data;

                    /* 任务名称 */
                    edt_task_name.setText(InspectComm.getTextStr(ptdata.title));

                    /* 任务日期 */
                    if (ptdata.execute_date != null && !TextUtils.isEmpty(ptdata.execute_date.start_time) && !TextUtils.isEmpty(ptdata.execute_date.end_time)) {
                        startDate = ptdata.execute_date.start_time;
                        endDate = ptdata.execute_date.end_time;
                        tv_selectdate.setText(ptdata.execute_date.start_time + "-" + ptdata.execute_date.end_time);
                    } else {
                        tv_selectdate.setText("--");
                    }

                    /* 月 */
                    months = ptdata.month;
                    if (months == null) months = new ArrayList<>();
                    /* 周 */
                    weeks = ptdata.week;
                    if (weeks == null) weeks = new ArrayList<>();
                    setWeekStr(ptdata.month, ptdata.week);

                    /* 点检内容 */
                    if (ptdata.items != null && ptdata.items.size() > 0) {
                        contentList.clear();

                        for (InspectPtRenwuDetailEntity.ItemsBeanX ib : ptdata.items) {
                            TreeBean treeBean = new TreeBean(ib.item_id, ib.item_name, ib.category_id, ib.template_id);
                            contentList.add(treeBean);
                        }
                        mListAdapter.updateAdapter(contentList);
                    }

                    /* 门店信息 及 设备信息 */
                    if (ptdata.stores != null && ptdata.stores.size() > 0) {
                        allselectstoredevice.clear();
                        StringBuilder storeIds = new StringBuilder();
                        for (InspectPtRenwuDetailEntity.StoresBean ib : ptdata.stores) {
                            storeIds.append(ib.store_id + ",");

                            InspectStoreBean sb = new InspectStoreBean();
                            sb.store_id = ib.store_id;
                            sb.store_name = ib.store_name;

                            //设备信息
                            if (ptdata.devices != null) {
                                for (InspectPtRenwuDetailEntity.DevicesBean db : ptdata.devices) {
                                    if (db.store_id.equals(ib.store_id)) {//门店下

                                        InspectDeviceBean devicebean = new InspectDeviceBean();
                                        devicebean.device_alias = db.alias;
                                        devicebean.channel_id = db.channel_id;
                                        devicebean.store_id = db.store_id;
                                        devicebean.device_auto_id = db.device_auto_id;
                                        devicebean.has_yuzhiweis = db.has_yuzhiwei;

                                        if (db.items != null) {
                                            for (InspectPtRenwuDetailEntity.DevicesBean.ItemsBean item:db.items) {

                                                InspectYzwBean yzwbean = new InspectYzwBean();
                                                yzwbean.name = item.yuzhiwei_name;

                                                // Here the execution times attach straight to the
                                                // preset's timelist rather than to a model. They get
                                                // the same trailing add-button entry, so each list
                                                // ends with one add slot.
                                                if (item.execute_times != null) {
                                                    for (String time:item.execute_times) {
                                                        InspectTimeBean timebean = new InspectTimeBean();
                                                        timebean.name = time;
                                                        yzwbean.timelist.add(timebean);
                                                    }
                                                }
                                                //添加时间+号
                                                InspectTimeBean jiabean = new InspectTimeBean();
                                                jiabean.addButtonFlag = true;
                                                yzwbean.timelist.add(jiabean);

                                                devicebean.yzwList.add(yzwbean);

                                            }
                                        }

                                        sb.devices.add(devicebean);
                                    }
                                }
                            }

                            allselectstoredevice.add(sb);
                        }

                        if (storeIds.length() > 0) {
                            storeIds.deleteCharAt(storeIds.length() -1);
                        }
                        mStoreIDS = storeIds.toString();
                        mChooseStores.clear();
                        mChooseStores.addAll(getStoreIds(mStoreIDS));
                        tv_selectstore.setText(getString(R.string.inspect_str4) + mChooseStores.size() + getString(R.string.inspect_str5));
                    }

                    /* 巡检人信息 用于界面展示 */
                    if (ptdata.users_by_stores != null && ptdata.users_by_stores.size() > 0) {

                        userlistCopy.clear();
                        //组装巡检人信息
                        for (InspectPtRenwuDetailEntity.UsersByStoresBean ib:ptdata.users_by_stores) {
                            TreeBean tb = new TreeBean(ib.user_id, ib.real_name);

                            //巡检人门店id
                            StringBuilder sb1 = new StringBuilder();
                            for(InspectPtRenwuDetailEntity.UsersByStoresBean.StoresBeanX bxx:ib.stores) {
                                sb1.append(bxx.store_id + ",");
                            }
                            if (sb1.length() > 0) {
                                sb1.deleteCharAt(sb1.length() - 1);
                            }

                            tb.setObject2(sb1.toString());

                            userlistCopy.add(tb);
                        }
                    }

                    //查询人员用户信息
                    requestZxrAndStoreByUseridAndStoreidDetail();


                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    hideViewStubLoading();
                    if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                        showContent(InspectEditActivity.this, entity.getMsg());
                    } else {
                        showContent(InspectEditActivity.this, getString(R.string.inspect_str39));
                    }
                }
            });
        }
    }

    //查询门店下所有设备
    public void requestDeviceListIsSupportYzw() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", mStoreIDS);
        DeviceManager.getInstance().deviceChnnalList(nvu, new BaseIF<DeviceInfoEntity>() {
            @Override
            public void onSuccess(DeviceInfoEntity entity) {
                if (entity == null || entity.data == null || entity.data.size() <= 0)
                    return;

                //从全局数据中取出所有设备 设置has_yuzhiwei
                for (InspectStoreBean ib : allselectstoredevice) {
                    for (InspectDeviceBean db : ib.devices) {
                        for (DeviceInfoEntity.DeviceInfo di:entity.data) {
                            if (db.device_auto_id.equals(di.device_auto_id) && db.channel_id.equals(di.channel_id)) {
                                db.has_yuzhiweis = di.has_yuzhiweis;
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    //查询人员用户信息
    public void requestZxrAndStoreByUseridAndStoreidDetail() {
        // The request sends the current store ids together with the user ids from
        // getUserIdsString.
        String zxrIds = getUserIdsString();
        InspectManager.getInstance().requestZxrAndStoreByUseridAndStoreid(
                mStoreIDS, zxrIds, new BaseIF<InspectUserStoreEntity>() {
                    @Override
                    public void onSuccess(InspectUserStoreEntity entity) {
                        // For each user in userlistCopy, the first response entry with the same
                        // user id sets object1 to that entry's comma-joined store ids, or "" when
                        // it has none. Users missing from the response keep their old object1.
                        if (entity != null && entity.data != null ) {
                            //将结果与所选中巡检人信息匹配，并将门店设置给SETOBJECT1
                            for (TreeBean tb: userlistCopy) {
                                for (InspectUserStoreEntity.UserBean ib: entity.data) {
                                    if (tb.itemId.equals(ib.user_id)) {
                                        StringBuilder sb = new StringBuilder();
                                        if (ib.stores != null && ib.stores.size() > 0) {
                                            for (InspectUserStoreEntity.StoreBean sb1: ib.stores) {
                                                sb.append(sb1.store_id + ",");
                                            }
                                        }
                                        if (sb.length() > 0) {
                                            sb.deleteCharAt(sb.length()-1);
                                        }
                                        tb.setObject1(sb.toString());
                                        break;
                                    }
                                }
                            }
                        }

                        // This runs even when the response had no data, so arrows are hidden in
                        // view mode and shown otherwise, and the list is redrawn in every case.
                        if (InspectComm.TYPE_DETAIL == ifAddTaskType) {
                            userListAdapter.setShowArrow(false);
                        } else {
                            userListAdapter.setShowArrow(true);
                        }
                        userListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(VolleyEntity entity) {
                        if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                            showContent(InspectEditActivity.this, entity.getMsg());
                        } else {
                            showContent(InspectEditActivity.this, R.string.inspect_str41);
                        }
                    }
                }
        );
    }

    /**
     * In view mode a RESULT_OK with request code 1 is dropped. Every other result, including code
     * 10 from the store chooser, reaches the add screen's handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //查看模式下忽略请求码1的成功返回
        if (InspectComm.TYPE_DETAIL != ifAddTaskType || resultCode != RESULT_OK || requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //请求编辑接口
    private void requestBianji() {
        String taskName = edt_task_name.getText().toString().trim();

        if (TextUtils.isEmpty(planid)) {
            showContent(this, R.string.inspect_str42);
            return;
        }
        if (TextUtils.isEmpty(taskName)) {
            showContent(this, R.string.inspect_str43);
            return;
        }
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showContent(this, R.string.inspect_str44);
            return;
        }
        // The week string must be non-empty; an empty month string is still sent as is.
        if (TextUtils.isEmpty(getWeekString())) {
            showContent(this, R.string.inspect_str45);
            return;
        }
        if (djtype == InspectComm.TYPE_PTDJ && (contentList == null || contentList.isEmpty())) {
            showContent(this, R.string.inspect_str46);
            return;
        }
        if (allselectstoredevice == null || allselectstoredevice.isEmpty()) {
            showContent(this, R.string.inspect_str47);
            return;
        }
        //门店下设备 提交时去校验
        if (djtype == InspectComm.TYPE_PTDJ) {//普通点检巡检人
            if (userlistCopy == null || userlistCopy.isEmpty()) {
                showContent(this, R.string.inspect_str48);
                return;
            }

            // Each user needs at least one store id in object2, the plan-level stores set from the
            // detail; the message names the first user without any.
            for (TreeBean tb : userlistCopy) {
                String storeIdsOfUser = (String) tb.getObject2();
                if (storeIdsOfUser == null || storeIdsOfUser.isEmpty()) {
                    String format = String.format(getString(R.string.inspect_str13), tb.itemtitle);
                    showContent(InspectEditActivity.this, format);
                    return;
                }
            }
        }

        //执行请求操作
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("plan_id", planid);
        nvu.put("title", taskName);
        nvu.put("start_date", startDate);
        nvu.put("end_date", endDate);
        nvu.put("execute_week", getWeekString());
        nvu.put("execute_month", getMonthString());

        if (djtype == InspectComm.TYPE_PTDJ) {
            //内容
            nvu.put("items", getPlanContentJson());
            nvu.put("yuzhiweis", getPtdjYzwJson());
            nvu.put("users_by_stores", getUserStores());

            showViewStubLoading();
            InspectManager.getInstance().requestInspectUpdatePtdjPlan(nvu, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    hideViewStubLoading();
                    // A code other than "0" shows the failure string and keeps the screen in edit
                    // mode, so the user can submit again.
                    if (entity == null || !"0".equals(entity.getCode())) {
                        showContent(InspectEditActivity.this, R.string.inspect_str50);
                        return;
                    }

                    showContent(InspectEditActivity.this, R.string.inspect_str49);
                    // The refresh event is posted before finish so the non-TYPE_ZNDJ plan list
                    // reloads with the saved changes.
                    EventBus.getDefault().post(new RefreshPtInspectListBean(true));
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    // A network failure hides the loading view and shows the server's message or a
                    // fixed string, staying in edit mode.
                    hideViewStubLoading();
                    if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                        showContent(InspectEditActivity.this, entity.getMsg());
                    } else {
                        showContent(InspectEditActivity.this, R.string.inspect_str50);
                    }
                }
            });
        } else {
            showViewStubLoading();
            nvu.put("yuzhiweis", getZndjYzwJson());
            InspectManager.getInstance().requestInspectUpdateZndjPlan(nvu, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    hideViewStubLoading();
                    if (entity == null || !"0".equals(entity.getCode())) {
                        showContent(InspectEditActivity.this, R.string.inspect_str50);
                        return;
                    }

                    showContent(InspectEditActivity.this, R.string.inspect_str49);
                    // The TYPE_ZNDJ path posts its own refresh event type, so only that list
                    // reloads.
                    EventBus.getDefault().post(new RefreshZnInspectListBean(true));
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity entity) {
                    // Same failure handling as the other type: hide loading, show the message,
                    // keep editing.
                    hideViewStubLoading();
                    if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                        showContent(InspectEditActivity.this, entity.getMsg());
                    } else {
                        showContent(InspectEditActivity.this, R.string.inspect_str50);
                    }
                }
            });
        }
    }

}
