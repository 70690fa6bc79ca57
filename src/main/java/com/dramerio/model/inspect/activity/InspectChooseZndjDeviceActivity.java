/*
 * Lets the user pick, per store, the devices and a shared list of execution times for an
 * inspection plan, in one of two modes chosen by the boolean extra EXTRA_DIAN_JIAN_TYPE. onCreate
 * reads the extras, builds the adapters, then posts a delayed handler message that loads the store
 * list, keeps only the ids passed in "choose_store_id", and selects the first store. Each shared
 * time the user adds is sent to the server for every chosen device, and each device's copy is
 * marked ok or not from the reply. showStoreRedCircleTip turns these marks into a per-store
 * hasError flag. The right title button checks the whole tree before returning it; the left one
 * returns it unchecked. requestDetail loads an existing plan so that times it already holds count
 * as ok.
 */
package com.dramerio.model.inspect.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.InspectAddTongyiTimeAdapter;
import com.dramerio.model.inspect.adapter.NewInspectDeviceListAdapter;
import com.dramerio.model.inspect.adapter.SelectDeviceStoreAdapter;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectMuxingBean;
import com.dramerio.model.inspect.bean.InspectStoreBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.inspect.bean.InspectYzwBean;
import com.dramerio.model.inspect.pop.SelectDevicePopwindow;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwTimeEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZnRenwuDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.popup.SelectHourAndMinPopWindow;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that handles two kinds of clicks itself: taps on the store list (onItemClick) and taps on
 * the add-device row (onClick); the time grid has its own listener.
 */
public class InspectChooseZndjDeviceActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Result extra set to true only by the back path, so a result carrying it can be told apart
     * from a confirmed one.
     */
    public static final String EXTRA_STORE_DEVICE_LIST_ISBACK = "extra_store_device_list_isback";
    /**
     * Key of the shared time list; read in initData and written back in onTitleBarClickLeft.
     */
    public static final String EXTRA_TONTYI_TIME_LIST = "extra_tongyi_time_list";
    /**
     * Mode flag: when true, times live in each template's times list (mubanlist); when false, in
     * each InspectYzwBean's timelist.
     */
    public static final String EXTRA_DIAN_JIAN_TYPE = "extra_store_dj_type";
    /**
     * When true the screen is read-only in part: the add-device row and the right title button are
     * hidden.
     */
    public static final String EXTRA_STORE_IS_ADD_INSPECT_OR_DETAIL = "extra_store_IS_ADD_INSPECT_OR_DETAIL";


    /**
     * These three values are passed unchanged to every requestInspectYzwAllTime call along with
     * the device keys and times.
     */
    public static final String EXTRA_DIAN_JIAN_startdate = "extra_store_dj_startdate";
    public static final String EXTRA_DIAN_JIAN_enddate = "extra_store_dj_enddate";
    public static final String EXTRA_DIAN_JIAN_weeks = "extra_store_dj_weeks";

    /**
     * Handler message that triggers requestStorelist.
     */
    public static final int HANDER_MESSAGE_REQUEST_STORE = 1;
    /**
     * Handler message that selects the store whose index is carried in arg1.
     */
    public static final int HANDER_MESSAGE_REQUEST_DEVICE = 2;

    /**
     * Created on the first tap of the add cell and reused afterwards; a new result callback is
     * attached on each tap.
     */
    SelectHourAndMinPopWindow mSelectHourAndMinPopWindow;

    LinearLayout lay_adddevice;
    GridView gridview;
    InspectAddTongyiTimeAdapter timeadapter;
    /**
     * Shared time list shown in the grid. Its last element is always a placeholder bean with
     * addButtonFlag set, and real times are inserted in front of it; the grid listener relies on
     * this to tell the add cell from a time cell.
     */
    public ArrayList<InspectTimeBean> times = new ArrayList<InspectTimeBean>();


    ListView lv_stores;
    ListView lv_device;

    SelectDeviceStoreAdapter mStoreAdapter;
    NewInspectDeviceListAdapter deviceAdapter;

    /**
     * Key used both for the previous selection passed in and for the store list returned as the
     * result.
     */
    public static final String EXTRA_STORE_DEVICE_LIST = "extra_store_device_list";

    /**
     * Set once from the intent in onCreate and read by every branch that differs by mode.
     */
    boolean isZndjType = false;

    /**
     * Stores shown on the left, built by requestStorelist; each holds devices, each device a
     * yzwList, and each of those holds times directly or through templates depending on the mode.
     */
    List<InspectStoreBean> alllist = new ArrayList<InspectStoreBean>();

    /**
     * The handler keeps only a weak reference to the activity, so pending messages do not hold it
     * in memory.
     */
    private final MyHandler hander = new MyHandler(InspectChooseZndjDeviceActivity.this);

    /**
     * Comma-separated store ids chosen earlier; used to filter the store list and returned
     * unchanged in both result intents.
     */
    String storeids;
    /**
     * True when the screen is opened from a plan's detail view; passed to the device adapter and
     * used to hide the add controls.
     */
    boolean isFromInspectDetail = false;

    /**
     * Extras are read before initData because the device adapter is built with isZndjType and
     * isFromInspectDetail. The store list is loaded through a 100 ms delayed message, while
     * requestDetail starts at once; both replies arrive on their own, so times checked before the
     * detail reply arrives get no help from setEditPageAddTime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeids = getIntent().getStringExtra("choose_store_id");
        isZndjType = getIntent().getBooleanExtra(EXTRA_DIAN_JIAN_TYPE, false);
        isFromInspectDetail = getIntent().getBooleanExtra(EXTRA_STORE_IS_ADD_INSPECT_OR_DETAIL, false);

        startdate = getIntent().getStringExtra(EXTRA_DIAN_JIAN_startdate);
        enddate = getIntent().getStringExtra(EXTRA_DIAN_JIAN_enddate);
        weeks = getIntent().getStringExtra(EXTRA_DIAN_JIAN_weeks);
        planid = getIntent().getStringExtra("extra_dj_planid");
        setContentView(R.layout.activity_inspect_choosedevice);
        setLayoutContentBackgroudColor(R.color.white);
        initview();
        initData();
        initListner();
        hander.sendEmptyMessageDelayed(HANDER_MESSAGE_REQUEST_STORE, 100);
        requestDetail();
    }

    /**
     * Looks up the views that later steps use; must run before initData and initListner.
     */
    private void initview() {
        gridview = (GridView) findViewById(R.id.gridview);
        lv_stores = (ListView) findViewById(R.id.lv_stores);
        lv_device = (ListView) findViewById(R.id.lv_device);
        lay_adddevice = (LinearLayout) findViewById(R.id.lay_adddevice);
    }

    /**
     * Store taps go to this activity's onItemClick; grid taps go to gridviewlistener.
     */
    private void initListner() {
        lay_adddevice.setOnClickListener(this);
        lv_stores.setOnItemClickListener(this);
        gridview.setOnItemClickListener(gridviewlistener);
    }

    /**
     * Copies the incoming shared times, skipping placeholder entries, only when the list has at
     * least two entries; then appends a fresh placeholder so the list always ends with exactly
     * one.
     */
    private void initData() {
        timeadapter = new InspectAddTongyiTimeAdapter(InspectChooseZndjDeviceActivity.this);
        gridview.setAdapter(timeadapter);
        List<InspectTimeBean> tmpList = (ArrayList<InspectTimeBean>) getIntent().getSerializableExtra(EXTRA_TONTYI_TIME_LIST);
        if (tmpList != null && tmpList.size() > 1) {
            for (InspectTimeBean tmpbean : tmpList) {
                if (tmpbean.addButtonFlag) {
                } else {
                    times.add(tmpbean);
                }
            }
        }
        // Appended last so the final grid cell is the add button, which gridviewlistener detects
        // by position == times.size() - 1.
        InspectTimeBean addtimebean = new InspectTimeBean();
        addtimebean.addButtonFlag = true;
        times.add(addtimebean);
        timeadapter.upAdapter(times);

        mStoreAdapter = new SelectDeviceStoreAdapter(InspectChooseZndjDeviceActivity.this);
        lv_stores.setAdapter(mStoreAdapter);
        deviceAdapter = new NewInspectDeviceListAdapter(InspectChooseZndjDeviceActivity.this, isZndjType, isFromInspectDetail);
        lv_device.setAdapter(deviceAdapter);
        // The empty layout shows whenever the selected store has no devices.
        lv_device.setEmptyView(findViewById(R.id.lay_empty));
        deviceAdapter.setCallBackListener(deviceListener);

        // In detail mode the user cannot add devices.
        lay_adddevice.setVisibility(isFromInspectDetail ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the device adapter when a row's delete control is used; removes that device from
     * the adapter at the given position.
     */
    private NewInspectDeviceListAdapter.CallBackListener deviceListener = new NewInspectDeviceListAdapter.CallBackListener() {
        @Override
        public void delete(final int pos) {
            deviceAdapter.removeDevice(pos);
        }
    };


    /**
     * Dropping all pending messages keeps delayed store or device messages from running after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        hander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A store tap is routed through the handler with a 10 ms delay instead of calling
     * showStoreIndex directly; arg1 carries the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = new Message();
        message.arg1 = position;
        message.what = HANDER_MESSAGE_REQUEST_DEVICE;
        hander.sendMessageDelayed(message, 10);
    }

    /**
     * Shows the devices of the store at pos. Tapping the store that is already selected does
     * nothing. Otherwise the adapter's selection moves, the device list is filled from
     * alllist.get(pos), and the loading view shown by requestStorelist is hidden.
     */
    private void showStoreIndex(int pos) {
        if (mStoreAdapter.selectpision == pos)
            return;
        mStoreAdapter.setSelectItem(pos);
        InspectStoreBean bean = alllist.get(pos);
        if (bean == null)
            return;
        deviceAdapter.updateAdapter(bean);
        deviceAdapter.notifyDataSetChanged();
        hideViewStubLoading();
    }

    /**
     * Runs on the thread that created it and sends each message code to the matching activity
     * method.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<InspectChooseZndjDeviceActivity> mActivity;

        public MyHandler(InspectChooseZndjDeviceActivity activity) {
            mActivity = new WeakReference<InspectChooseZndjDeviceActivity>(activity);
        }
        //覆盖父方法
        @Override
        public void handleMessage(Message msg) {
            InspectChooseZndjDeviceActivity activity = mActivity.get();
            switch (msg.what) {
                case HANDER_MESSAGE_REQUEST_STORE:
                    activity.requestStorelist();
                    break;
                case HANDER_MESSAGE_REQUEST_DEVICE:
                    activity.showStoreIndex(msg.arg1);
                    break;
            }
        }
    }

    /**
     * Tapping the last cell while it is the placeholder opens the hour/minute picker to add a
     * shared time; tapping any other cell asks whether to delete that time.
     */
    AdapterView.OnItemClickListener gridviewlistener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            if (position == times.size() - 1 && times.get(position).addButtonFlag) {
                if (mSelectHourAndMinPopWindow == null) {
                    mSelectHourAndMinPopWindow = new SelectHourAndMinPopWindow(InspectChooseZndjDeviceActivity.this, 1);
                }
                // The picker returns numbers; each is zero-padded to two digits, so hour 9 and
                // minute 5 become "09:05".
                mSelectHourAndMinPopWindow.addCallback(new SelectHourAndMinPopWindow.OnPopupWheelCallback() {
                    @Override
                    public void onPopupWheelResult(SelectHourAndMinPopWindow popupWheelPop, int hour, int minute) {
                        String tmp1 = String.format("%02d", hour);
                        String tmp2 = String.format("%02d", minute);
                        String time = tmp1 + ":" + tmp2;
                        // A time already in the shared list is refused with a toast. Otherwise it
                        // goes in ahead of the placeholder, e.g. [08:00, +] becomes [08:00, 09:05,
                        // +], and the picker closes.
                        if (isCanAdd(time)) {
                            times.add(times.size() - 1, new InspectTimeBean(time));
                            timeadapter.notifyDataSetChanged();

                            if (popupWheelPop != null) {
                                popupWheelPop.hidePopupWindow();
                            }

                            // Then the new time is checked on the server for every chosen device
                            // and copied to each one.
                            addTimeToStoreDevice(time);
                        } else {
                            Toast.makeText(InspectChooseZndjDeviceActivity.this, R.string.inspect_str36, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                mSelectHourAndMinPopWindow.showPopupWindow();
            } else {
                // Confirm dialog for deleting the tapped shared time; the cancel button only
                // dismisses it.
                DialogBuilder builder = new DialogBuilder(InspectChooseZndjDeviceActivity.this);
                builder.sureText(getString(R.string.inspect_str2)).cancelText(getString(R.string.inspect_str3)).message(getString(R.string.inspect_str37))
                        .setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View v, Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Removes the deleted time from every store, device and yzw: from each
                        // template's times in Zndj mode, or from the yzw timelist otherwise. Only
                        // the first match in each list is removed, and the break right after it
                        // stops the loop before it goes on over the list it just changed.
                        for (InspectStoreBean inspectStoreBean : alllist) {
                            for (InspectDeviceBean inspectDeviceBean : inspectStoreBean.devices) {
                                for (InspectYzwBean inspectYzwBean : inspectDeviceBean.yzwList) {
                                    if (isZndjType) {
                                        for (InspectMuxingBean inspectMuxingBean : inspectYzwBean.mubanlist) {
                                            for (InspectTimeBean inspectTimeBean : inspectMuxingBean.times) {
                                                if (inspectTimeBean.addButtonFlag) {
                                                } else {
                                                    // Placeholder and blank-named entries are never
                                                    // matched.
                                                    if ("".equals(inspectTimeBean.name)) {
                                                    } else {
                                                        if (inspectTimeBean.name.equals(times.get(position).name)) {
                                                            inspectMuxingBean.times.remove(inspectTimeBean);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (InspectTimeBean inspectTimeBean : inspectYzwBean.timelist) {
                                            if (inspectTimeBean.addButtonFlag) {
                                            } else {
                                                if ("".equals(inspectTimeBean.name)) {
                                                } else {
                                                    if (inspectTimeBean.name.equals(times.get(position).name)) {
                                                        inspectYzwBean.timelist.remove(inspectTimeBean);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The shared entry is removed last because the loops above read its name
                        // through times.get(position). The grid then refreshes and the store error
                        // marks are recomputed.
                        times.remove(position);
                        timeadapter.notifyDataSetChanged();
                        notifyDataSetChangedStoreAndDevice();
                    }
                }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View view, Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).build().show();
            }
        }

    };

    /**
     * Sets the title texts; the right button is hidden in detail mode, with the flag read from the
     * intent directly rather than from the field.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvSubTitle, tvRight);
        tvTitle.setText(R.string.inspect_new55);
        tvRight.setText(R.string.inspect_new54);
        isFromInspectDetail = getIntent().getBooleanExtra(EXTRA_STORE_IS_ADD_INSPECT_OR_DETAIL, false);
        tvRight.setVisibility(isFromInspectDetail ? View.GONE : View.VISIBLE);
    }

    /**
     * Confirm: error marks are recomputed first. The checks then run in order, and the first
     * failure shows a tip naming the item and returns. They are: no stores; a store without
     * devices; a device without yzw entries; in Zndj mode, a yzw without templates or a template
     * without times; otherwise, a yzw without times. A time list holding only the placeholder
     * counts as empty.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        showStoreRedCircleTip();

        if (alllist == null || alllist.isEmpty()) {
            showTip(getString(R.string.inspect_str24));
            return;
        }

        for (InspectStoreBean bean : alllist) {
            ArrayList<InspectDeviceBean> devices = bean.devices;
            if (devices.isEmpty()) {
                showTip(getString(R.string.inspect_str25) + "\"" + bean.store_name + "\"" + getString(R.string.inspect_str26));
                return;
            }
            for (InspectDeviceBean devicebean : devices) {
                ArrayList<InspectYzwBean> yzwlist = devicebean.yzwList;
                if (yzwlist.isEmpty()) {
                    showTip(getString(R.string.inspect_str31) + "\"" + bean.store_name + "-" + devicebean.device_alias + "\"" + getString(R.string.inspect_str32));
                    return;
                }
                if (isZndjType) {
                    for (InspectYzwBean yzwbean : yzwlist) {
                        ArrayList<InspectMuxingBean> mubanlist = yzwbean.mubanlist;
                        if (mubanlist.isEmpty()) {
                            showTip(getString(R.string.inspect_str27) + "\"" + bean.store_name + "-" + devicebean.device_alias + "-" + yzwbean.name + "\"" + getString(R.string.inspect_str28));
                            return;
                        }
                        for (InspectMuxingBean mubanbean : mubanlist) {
                            ArrayList<InspectTimeBean> times = mubanbean.times;
                            if (times.isEmpty()) {
                                showTip(getString(R.string.inspect_str29) + "\"" + bean.store_name + "-" + devicebean.device_alias + "-" + yzwbean.name + "-" + mubanbean.model_name + "\"" + getString(R.string.inspect_str30));
                                return;
                            }
                            // A single entry that is the placeholder means no real time was set.
                            if (times.size() == 1) {
                                if (times.get(0).addButtonFlag) {
                                    showTip(getString(R.string.inspect_str29) + "\"" + bean.store_name + "-" + devicebean.device_alias + "-" + yzwbean.name + "-" + mubanbean.model_name + "\"" + getString(R.string.inspect_str30));
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    for (InspectYzwBean yzwbean : yzwlist) {
                        ArrayList<InspectTimeBean> times = yzwbean.timelist;
                        if (times.isEmpty()) {
                            showTip(getString(R.string.inspect_str27) + "\"" + bean.store_name + "-" + devicebean.device_alias + "-" + yzwbean.name + "\"" + getString(R.string.inspect_str30));
                            return;
                        }
                        if (times.size() == 1) {
                            if (times.get(0).addButtonFlag) {
                                showTip(getString(R.string.inspect_str27) + "\"" + bean.store_name + "-" + devicebean.device_alias + "-" + yzwbean.name + "\"" + getString(R.string.inspect_str30));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This pass also catches times whose server check failed (isOk false), which the tree
        // checks above do not look at; any store marked this way blocks the result.
        for (InspectStoreBean inspectStoreBean : alllist) {
            if (inspectStoreBean.hasError) {
                showContent(this, R.string.inspect_str33);
                return;
            }
        }

        // Only when every check passes are the store tree and the store ids returned, and the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STORE_DEVICE_LIST, (Serializable) alllist);
        intent.putExtra("choose_store_id", storeids);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows a one-message dialog; both buttons only dismiss it.
     */
    private void showTip(String tip) {
        DialogBuilder builder = new DialogBuilder(InspectChooseZndjDeviceActivity.this);
        builder.title(getString(R.string.inspect_str1)).sureText(getString(R.string.inspect_str34)).message(tip)
                .setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View view, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).build().show();
    }

    /**
     * Back returns the current state without validation, including the shared times so they can be
     * restored on the next visit, and sets the ISBACK flag.
     */
    @Override
    public void onTitleBarClickLeft(View v) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STORE_DEVICE_LIST, (Serializable) alllist);
        intent.putExtra(EXTRA_TONTYI_TIME_LIST, times);
        intent.putExtra("choose_store_id", storeids);
        intent.putExtra(EXTRA_STORE_DEVICE_LIST_ISBACK, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Asks CStoreManager for all stores (with an empty argument) and keeps those whose id appears
     * in storeids. For each kept store, the bean from the previous selection passed in the intent
     * is reused if its store_id matches, so its devices and times come back; otherwise a new empty
     * bean is made. The order follows the server's list, e.g. storeids "3,7" with stores 7, 3, 5
     * returned gives alllist [7, 3].
     */
    private void requestStorelist() {
        final List<InspectStoreBean> lastselectlist = (ArrayList<InspectStoreBean>) getIntent().getSerializableExtra(EXTRA_STORE_DEVICE_LIST);
        CStoreManager.getInstance().queryStoreList("", new IStoreListCallback<List<IStoreList>>() {

            @Override
            public void onStoreListSuccess(List<IStoreList> data) {
                String[] ids = storeids.split(",");
                for (IStoreList bean : data) {
                    if (null != ids) {
                        for (String str : ids) {
                            if (bean.getStoreId().equals(str)) {
                                InspectStoreBean storebean = new InspectStoreBean();
                                storebean.store_id = bean.getStoreId();
                                storebean.store_name = bean.getStoreName();
                                boolean isFinish = false;
                                if (lastselectlist != null && !lastselectlist.isEmpty()) {
                                    for (InspectStoreBean allbean : lastselectlist) {
                                        if (allbean.store_id.equals(storebean.store_id)) {
                                            alllist.add(allbean);
                                            isFinish = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isFinish) {
                                    alllist.add(storebean);
                                }
                                // Each returned store is matched against the ids at most once.
                                break;
                            }
                        }
                    }
                }
                // Once filled, the loading view is shown and index 0 is selected through the
                // handler, the same path a tap takes.
                mStoreAdapter.updateAdapter(alllist);
                if (alllist.size() > 0) {
                    showViewStubLoading();
                    Message message = new Message();
                    message.arg1 = 0;
                    message.what = HANDER_MESSAGE_REQUEST_DEVICE;
                    hander.sendMessageDelayed(message, 10);
                }
            }

            // On failure the list stays empty and only a log line is written.
            @Override
            public void onStoreListFailed(VolleyEntity entity) {
                L.i("devlog6666", "门店列表查询失败");
                hideViewStubLoading();
            }
        });
    }

    /**
     * Created on the first add-device tap and reused.
     */
    SelectDevicePopwindow selectDevicePop;

    /**
     * Opens the device picker for the store selected now. In the callback a null store just closes
     * the picker. A device already in the store, matched on store_id, device_auto_id and
     * channel_id, shows a message and keeps the picker open. Otherwise the device gets one new yzw
     * entry with a default name and is added to the store.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_adddevice) {
            if (selectDevicePop == null) {
                selectDevicePop = new SelectDevicePopwindow(InspectChooseZndjDeviceActivity.this);
            }
            selectDevicePop.setCurrentStore(mStoreAdapter.getItem(mStoreAdapter.selectpision));
            selectDevicePop.setmCallback(new SelectDevicePopwindow.CallBackListener() {
                @Override
                public void callBack(InspectStoreBean store, InspectDeviceBean bean) {
                    if (null == store) {
                        selectDevicePop.dismiss();
                        return;
                    }
                    for (InspectDeviceBean deviceBean : store.devices) {
                        if (deviceBean.store_id.equals(bean.store_id) && deviceBean.device_auto_id.equals(bean.device_auto_id) && deviceBean.channel_id.equals(bean.channel_id)) {
                            showContent(InspectChooseZndjDeviceActivity.this, R.string.inspect_str35);
                            return;
                        }
                    }

                    selectDevicePop.dismiss();

                    InspectYzwBean yzwBean = new InspectYzwBean();
                    yzwBean.name = getString(R.string.inspect_new61);
                    bean.yzwList.add(yzwBean);

                    // Only in the non-Zndj mode are the shared times fetched and filled into the
                    // new yzw entry here; in Zndj mode it starts without templates.
                    if (!isZndjType) {
                        requestAddPtdjMoreTime(bean, yzwBean);
                    }

                    store.devices.add(bean);
                    // The store bean is passed to the adapter again so the device list shows the
                    // new device.
                    deviceAdapter.updateAdapter(store);
                }
            });
            if (!selectDevicePop.isShowing()) {
                selectDevicePop.showPopupWindow(v);
            }
        }
    }

    /**
     * Plan id from "extra_dj_planid"; when empty, requestDetail does nothing and no saved plan is
     * used.
     */
    public String planid;

    /**
     * Spreads one new shared time to all chosen devices. Every device of every store is joined as
     * "autoId_channelId", e.g. "12_1,15_2", and sent in one request with the time. On success each
     * device gets one new time bean whose isOk comes from the reply, or from the saved plan when
     * the reply says no. Devices that already hold the time are skipped.
     */
    private void addTimeToStoreDevice(final String timessb) {
        if (TextUtils.isEmpty(timessb)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (InspectStoreBean storeBean : alllist) {
            for (InspectDeviceBean bean : storeBean.devices) {
                sb.append(bean.device_auto_id + "_" + bean.channel_id + ",");
            }
        }
        // Removes the trailing comma left by the loop.
        if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // With no devices there is nothing to check, so no request is sent.
        if (TextUtils.isEmpty(sb.toString())) {
            return;
        }
        if (isZndjType) {
            InspectManager.getInstance().requestInspectYzwAllTime(sb.toString(), startdate,
                    enddate, weeks, timessb, new BaseIF<InspectDeviceYzwTimeEntity>() {
                        @Override
                        public void onSuccess(InspectDeviceYzwTimeEntity result) {
                            if (result != null) {
                                for (InspectStoreBean storeBean : alllist) {
                                    for (InspectDeviceBean bean : storeBean.devices) {
                                        for (InspectYzwBean yzwBean : bean.yzwList) {
                                            // Zndj mode: the time goes into the first template of
                                            // the first yzw that has templates; the break after
                                            // the insert stops the device's yzw loop, so each
                                            // device gets it at most once.
                                            if (yzwBean.mubanlist.size() > 0) {
                                                InspectMuxingBean muxingbean = yzwBean.mubanlist.get(0);
                                                if (!TextUtils.isEmpty(timessb) && isCanAddZndjTyTime(timessb, bean)) {
                                                    InspectTimeBean inspectTimeBean = new InspectTimeBean();
                                                    inspectTimeBean.name = timessb;
                                                    inspectTimeBean.isOk = result.isOk(timessb, bean.device_auto_id, bean.channel_id);
                                                    if (!inspectTimeBean.isOk && setEditPageAddTime(inspectTimeBean.name, bean.device_auto_id, bean.channel_id)) {
                                                        inspectTimeBean.isOk = true;
                                                    }
                                                    // Inserted at size - 1, i.e. ahead of the final
                                                    // entry.
                                                    muxingbean.times.add(muxingbean.times.size() - 1, inspectTimeBean);
                                                    notifyDataSetChangedStoreAndDevice();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // On failure no device receives the time, while the shared grid keeps it.
                        @Override
                        public void onFailed(VolleyEntity error) {
                        }
                    });
        } else {
            InspectManager.getInstance().requestInspectYzwAllTime(sb.toString(), startdate,
                    enddate, weeks, timessb, new BaseIF<InspectDeviceYzwTimeEntity>() {
                        @Override
                        public void onSuccess(InspectDeviceYzwTimeEntity result) {
                            if (result != null) {
                                for (InspectStoreBean storeBean : alllist) {
                                    for (InspectDeviceBean bean : storeBean.devices) {
                                        // Non-Zndj mode: the time goes into the first yzw of each
                                        // device, ahead of its final entry.
                                        if (bean.yzwList.size() > 0) {
                                            InspectYzwBean yzwBean = bean.yzwList.get(0);
                                            if (!TextUtils.isEmpty(timessb) && isCanAddPtdjTyTime(timessb, bean)) {
                                                InspectTimeBean inspectTimeBean = new InspectTimeBean();
                                                inspectTimeBean.name = timessb;
                                                inspectTimeBean.isOk = result.isOk(timessb, bean.device_auto_id, bean.channel_id);
                                                if (!inspectTimeBean.isOk && setEditPageAddTime(inspectTimeBean.name, bean.device_auto_id, bean.channel_id)) {
                                                    inspectTimeBean.isOk = true;
                                                }
                                                yzwBean.timelist.add(yzwBean.timelist.size() - 1, inspectTimeBean);
                                                notifyDataSetChangedStoreAndDevice();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity error) {
                        }
                    });
        }
    }

    /**
     * Returns true when the saved plan loaded by requestDetail lists this time for the same
     * device_auto_id and channel_id. It returns false when no plan was loaded, which covers an
     * empty planid and a reply that has not arrived yet.
     */
    public boolean setEditPageAddTime(String timessb, String device_auto_id, String channel_id) {
        if (allselectstoredevicecopy != null && allselectstoredevicecopy.size() > 0) {
            for (InspectStoreBean storeBean : allselectstoredevicecopy) {
                for (InspectDeviceBean bean : storeBean.devices) {
                    if (bean.device_auto_id.equals(device_auto_id) && bean.channel_id.equals(channel_id)) {
                        List<String> lits = bean.times;
                        for (String sstr : lits) {
                            if (sstr.equals(timessb)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Refreshes the device rows and recomputes the store error marks, which also refreshes the
     * store list.
     */
    private void notifyDataSetChangedStoreAndDevice() {
        deviceAdapter.notifyDataSetChanged();
        showStoreRedCircleTip();
    }

    /**
     * Public entry point for recomputing the store error marks.
     */
    public void refreshStoreRedCircle() {
        showStoreRedCircleTip();
    }

    /**
     * Returns false when any non-placeholder time in any template of any yzw of the device has the
     * same name; a null device gives true.
     */
    public boolean isCanAddZndjTyTime(String time, InspectDeviceBean bean) {
        ArrayList<InspectTimeBean> tints = new ArrayList<InspectTimeBean>();
        if (bean != null) {
            for (InspectYzwBean yzwBean : bean.yzwList) {
                for (InspectMuxingBean muxingBean : yzwBean.mubanlist) {
                    tints.addAll(muxingBean.times);
                }
            }
            for (int i = 0; i < tints.size(); i++) {
                InspectTimeBean timeBean = tints.get(i);
                if (timeBean.addButtonFlag) {
                    continue;
                } else {
                    if (time.equals(timeBean.name)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same check as isCanAddZndjTyTime, over the yzw timelists instead of templates.
     */
    public boolean isCanAddPtdjTyTime(String time, InspectDeviceBean bean) {
        ArrayList<InspectTimeBean> tints = new ArrayList<InspectTimeBean>();
        if (bean != null) {
            for (InspectYzwBean yzwBean : bean.yzwList) {
                tints.addAll(yzwBean.timelist);
            }
            for (int i = 0; i < tints.size(); i++) {
                InspectTimeBean timeBean = tints.get(i);
                if (timeBean.addButtonFlag) {
                    continue;
                } else {
                    if (time.equals(timeBean.name)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Fills a newly added device's yzw entry with all shared times. The real times are joined,
     * e.g. "08:00,09:30", and sent with the single key "autoId_channelId". On success the yzw
     * timelist is cleared and rebuilt with one bean per shared time, each with its isOk from the
     * reply or the saved plan. The rebuilt list holds no placeholder entry.
     */
    public void requestAddPtdjMoreTime(final InspectDeviceBean device, final InspectYzwBean yzw) {
        StringBuilder sb = new StringBuilder();
        for (InspectTimeBean beantime : times) {
            if (beantime.addButtonFlag) {
            } else {
                if (beantime == null || "".equals(beantime.name)) {

                } else {
                    sb.append(beantime.name + ",");
                }
            }
        }
        if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",") == sb.length() - 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // With no shared times, or a device missing either id, no request is sent and the yzw
        // keeps an empty timelist, which validation then reports.
        if (TextUtils.isEmpty(sb.toString())) {
            return;
        }

        StringBuilder sb2 = new StringBuilder();
        if (device != null) {
            if (!TextUtils.isEmpty(device.device_auto_id) && !TextUtils.isEmpty(device.channel_id)) {
                sb2.append(device.device_auto_id + "_" + device.channel_id);
            }
        }
        if (TextUtils.isEmpty(sb2.toString())) {
            return;
        }
        InspectManager.getInstance().requestInspectYzwAllTime(sb2.toString(), startdate,
                enddate, weeks, sb.toString(), new BaseIF<InspectDeviceYzwTimeEntity>() {
                    @Override
                    public void onSuccess(InspectDeviceYzwTimeEntity result) {
                        if (result != null) {
                            yzw.timelist.clear();
                            for (InspectTimeBean beantime : times) {
                                if (beantime.addButtonFlag) {
                                } else {
                                    if (TextUtils.isEmpty(beantime.name)) {

                                    } else {
                                        InspectTimeBean timebean = new InspectTimeBean();
                                        timebean.name = beantime.name;
                                        timebean.isOk = result.isOk(beantime.name, device.device_auto_id, device.channel_id);
                                        if (!timebean.isOk && setEditPageAddTime(timebean.name, device.device_auto_id, device.channel_id)) {
                                            timebean.isOk = true;
                                        }
                                        yzw.timelist.add(timebean);
                                    }
                                }
                            }
                            notifyDataSetChangedStoreAndDevice();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                    }
                });
    }


    /**
     * Returns false when the time already exists in the shared list, comparing names and skipping
     * the placeholder.
     */
    private boolean isCanAdd(String time) {
        for (int i = 0; i < times.size(); i++) {
            InspectTimeBean timebean = times.get(i);
            if (timebean.addButtonFlag) {
                continue;
            } else {
                if (time.equals(timebean.name)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Recomputes hasError for each store. The flag is reset, then set when the store has no
     * devices, a device has no yzw entries, a Zndj yzw has no templates, a time list is empty or
     * holds only the placeholder, or any real time has isOk false. The breaks only leave the
     * innermost loop, but a flag once set stays set for that store. The store adapter then
     * refreshes to show the marks.
     */
    private void showStoreRedCircleTip() {
        if (alllist == null && alllist.isEmpty()) {
            //还没有设置设备
            showTip(getString(R.string.inspect_str10));
            return;
        } else {
            for (InspectStoreBean bean : alllist) {
                // The reset comes first so that a store whose problem has been fixed loses its
                // mark.
                bean.hasError = false;
                ArrayList<InspectDeviceBean> devices = bean.devices;
                if (devices.isEmpty()) {
                    bean.hasError = true;
                    continue;
                }
                for (InspectDeviceBean devicebean : devices) {
                    ArrayList<InspectYzwBean> yzwlist = devicebean.yzwList;
                    if (yzwlist.isEmpty()) {
                        bean.hasError = true;
                        break;
                    }
                    if (isZndjType) {
                        for (InspectYzwBean yzwbean : yzwlist) {
                            ArrayList<InspectMuxingBean> mubanlist = yzwbean.mubanlist;
                            if (mubanlist.isEmpty()) {
                                bean.hasError = true;
                                break;
                            }
                            for (InspectMuxingBean mubanbean : mubanlist) {
                                ArrayList<InspectTimeBean> times = mubanbean.times;
                                if (times.isEmpty()) {
                                    bean.hasError = true;
                                    break;
                                }
                                if (times.size() == 1) {
                                    if (times.get(0).addButtonFlag) {
                                        bean.hasError = true;
                                        break;
                                    }
                                }

                                for (InspectTimeBean timebean : times) {
                                    if (timebean.addButtonFlag) {
                                    } else {
                                        if (timebean.isOk) {
                                        } else {
                                            bean.hasError = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (InspectYzwBean yzwbean : yzwlist) {
                            ArrayList<InspectTimeBean> times = yzwbean.timelist;
                            if (times.isEmpty()) {
                                bean.hasError = true;
                                break;
                            }
                            if (times.size() == 1) {
                                if (times.get(0).addButtonFlag) {
                                    bean.hasError = true;
                                    break;
                                }
                            }

                            for (InspectTimeBean timebean : times) {
                                if (timebean.addButtonFlag) {
                                } else {
                                    if (timebean.isOk) {
                                    } else {
                                        bean.hasError = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            mStoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the saved plan named by planid, with type "1" in Zndj mode and "0" otherwise, and
     * rebuilds allselectstoredevicecopy from it. Each store gets the devices whose store_id
     * matches, and every execute time found under a device is flattened into deviceBean.times.
     * Only a reply with code "0" and a non-empty store list replaces the copy. Failures are
     * ignored.
     */
    private void requestDetail() {
        if (TextUtils.isEmpty(planid)) {
            return;
        }
        if (isZndjType) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("plan_id", planid);
            nameValueUtils.put("type", "1");
            InspectManager.getInstance().requestInspectZnRenwuDetail(nameValueUtils,
                    new BaseIF<InspectZnRenwuDetailEntity>() {
                        @Override
                        public void onSuccess(InspectZnRenwuDetailEntity result) {
                            if (result == null) {
                                return;
                            }
                            if ("0".equals(result.getCode())) {
                                if (result.data != null) {
                                    if (result.data.stores != null && result.data.stores.size() > 0) {
                                        allselectstoredevicecopy.clear();
                                        for (InspectZnRenwuDetailEntity.StoresBean storesBean : result.data.stores) {//选中的门店
                                            InspectStoreBean storebean = new InspectStoreBean();
                                            storebean.store_id = storesBean.store_id;
                                            storebean.store_name = storesBean.store_name;
                                            if (result.data.devices != null) {
                                                for (InspectZnRenwuDetailEntity.DevicesBean dabean : result.data.devices) {
                                                    if (dabean.store_id.equals(storesBean.store_id)) {
                                                        InspectDeviceBean deviceBean = new InspectDeviceBean();
                                                        deviceBean.device_alias = dabean.alias;
                                                        deviceBean.channel_id = dabean.channel_id;
                                                        deviceBean.store_id = dabean.store_id;
                                                        deviceBean.device_auto_id = dabean.device_auto_id;
                                                        deviceBean.has_yuzhiweis = dabean.has_yuzhiwei;
                                                        if (dabean.items != null) {
                                                            // In this mode the times are nested under each
                                                            // item's models.
                                                            for (InspectZnRenwuDetailEntity.DevicesBean.ItemsBean itemsBean : dabean.items) {
                                                                if (itemsBean.model != null) {
                                                                    for (InspectZnRenwuDetailEntity.DevicesBean.ItemsBean.ModelBean modelbean : itemsBean.model) {
                                                                        if (modelbean.execute_times != null) {
                                                                            for (String time : modelbean.execute_times) {
                                                                                deviceBean.times.add(time);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        storebean.devices.add(deviceBean);
                                                    }
                                                }
                                            }
                                            allselectstoredevicecopy.add(storebean);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity error) {
                        }
                    });
        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("plan_id", planid);
            nameValueUtils.put("type", "0");
            InspectManager.getInstance().requestInspectPtRenwuDetail(nameValueUtils,
                    new BaseIF<InspectPtRenwuDetailEntity>() {
                        @Override
                        public void onSuccess(InspectPtRenwuDetailEntity result) {
                            if (result == null) {
                                return;
                            }
                            if ("0".equals(result.getCode())) {
                                if (result.data != null) {
                                    if (result.data.stores != null && result.data.stores.size() > 0) {
                                        allselectstoredevicecopy.clear();
                                        for (InspectPtRenwuDetailEntity.StoresBean storesBean : result.data.stores) {//选中的门店
                                            InspectStoreBean storebean = new InspectStoreBean();
                                            storebean.store_id = storesBean.store_id;
                                            storebean.store_name = storesBean.store_name;
                                            if (result.data.devices != null) {
                                                for (InspectPtRenwuDetailEntity.DevicesBean dabean : result.data.devices) {
                                                    if (dabean.store_id.equals(storesBean.store_id)) {
                                                        InspectDeviceBean deviceBean = new InspectDeviceBean();
                                                        deviceBean.device_alias = dabean.alias;
                                                        deviceBean.channel_id = dabean.channel_id;
                                                        deviceBean.store_id = dabean.store_id;
                                                        deviceBean.device_auto_id = dabean.device_auto_id;
                                                        deviceBean.has_yuzhiweis = dabean.has_yuzhiwei;
                                                        if (dabean.items != null) {
                                                            // In this mode the times sit directly on each item.
                                                            for (InspectPtRenwuDetailEntity.DevicesBean.ItemsBean itemsBean : dabean.items) {
                                                                if (itemsBean.execute_times != null) {
                                                                    for (String time : itemsBean.execute_times) {
                                                                        deviceBean.times.add(time);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        storebean.devices.add(deviceBean);
                                                    }
                                                }
                                            }
                                            allselectstoredevicecopy.add(storebean);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity error) {
                        }
                    });
        }
    }

    /**
     * enddate, startdate and weeks come from the intent in onCreate and are sent with every time
     * check.
     */
    public String enddate;
    public String startdate;
    public String weeks;
    /**
     * Store and device tree of the saved plan, read only by setEditPageAddTime.
     */
    ArrayList<InspectStoreBean> allselectstoredevicecopy = new ArrayList<InspectStoreBean>();
}
