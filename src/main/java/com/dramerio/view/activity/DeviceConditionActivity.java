/*
 * Lets the user pick device channels from a list passed in by the caller, then plays them. The
 * selection is remembered per store and user in SharedPreferences as JSON. start packs the store
 * id, name and list into the intent, and onCreate then runs initView, initData and initListener in
 * that order. initData restores the saved selection, keeping only items still in the passed list,
 * and hands it to DeviceConditionAdapter. The watch button opens a single player for one channel
 * or PlayerFourActivity for several. The search screen returns a selection that replaces the
 * adapter's.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.adapter.DeviceConditionAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceConditionActivity extends BaseTitleBarActivity {

    private TextView watch_tv, remind_info_tv;
    private RecyclerView list_rv;
    private DeviceConditionAdapter mConditionAdapter;
    private String mStoreId;
    private String mStoreName;
    /**
     * All selectable channels from the intent. It is passed to the adapter's constructor and its
     * size is the total shown in remind_info_tv.
     */
    List<DeviceChannelList.DeviceChannelItem> mDatas = new ArrayList<>();
    private static final String SELECT_DEVICE = "select_device";
    /**
     * The preferences file name is this prefix followed by mStoreId and the user id, with no
     * separator. For example, store 7 and user 42 give the prefix plus "742"; the entry key is
     * SELECT_DEVICE.
     */
    private static final String SHAREDPREFERENCE_DEVICECONDITION_SELECT = "dramerio_sharedpreference_devicecondition_select";

    /**
     * mDatas is cast to Serializable, so callers must pass a Serializable list such as ArrayList,
     * or the cast throws ClassCastException.
     */
    public static void start(Context context, String store_id, String store_name, List<DeviceChannelList.DeviceChannelItem> mDatas) {
        Intent intent = ActivityStackUtils.setPackageName(new Intent(context, DeviceConditionActivity.class), context);
        intent.putExtra("store_id", store_id);
        intent.putExtra("store_name", store_name);
        intent.putExtra("choosedevices", (Serializable) mDatas);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_condition_layout);

        // The order matters: initData needs the views from initView, and initListener needs the
        // adapter created in initData.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        watch_tv = findViewById(R.id.watch_tv);
        list_rv = findViewById(R.id.list_rv);
        remind_info_tv = findViewById(R.id.remind_info_tv);
    }

    private void initData() {
        mStoreId = getIntent().getStringExtra("store_id");
        mStoreName = getIntent().getStringExtra("store_name");
        mDatas.clear();
        // A missing or empty extra leaves mDatas empty, so no saved selection can match.
        List choosedevices = (List) getIntent().getSerializableExtra("choosedevices");
        if (choosedevices != null && choosedevices.size() > 0) {
            mDatas.addAll(choosedevices);//设备列表数据，可以过滤的数据
        }

        mConditionAdapter = new DeviceConditionAdapter(this, mDatas);
        list_rv.setLayoutManager(new LinearLayoutManager(this));
        list_rv.setAdapter(mConditionAdapter);

        //从缓存中处理数据
        List<DeviceChannelList.DeviceChannelItem> last_select_list = dealOffLineDevice();
        // The saved selection is first filtered down to items still present in mDatas.
        mConditionAdapter.updateSelectData(last_select_list);

        // Fills in the total and the selected counts; for example, 5 channels with 2 restored
        // selections gives 5 and 2.
        remind_info_tv.setText(String.format(getResources().getString(R.string.comm_select_device_num), mDatas.size(), mConditionAdapter.getSelectList().size()));
    }

    /**
     * Always returns a non-null list. A null or empty result from restoreSelectData becomes an
     * empty list, and items no longer in mDatas are dropped.
     */
    private List<DeviceChannelList.DeviceChannelItem> dealOffLineDevice() {
        List<DeviceChannelList.DeviceChannelItem> temp_select_list = new ArrayList<>();
        List<DeviceChannelList.DeviceChannelItem> last_select_list = restoreSelectData();
        if (last_select_list == null || last_select_list.isEmpty()) return temp_select_list;

        for (DeviceChannelList.DeviceChannelItem deviceChannelItem : last_select_list) {
            if (containItem(deviceChannelItem)) {
                temp_select_list.add(deviceChannelItem);
            }
        }
        return temp_select_list;
    }

    private boolean containItem(DeviceChannelList.DeviceChannelItem deviceChannelItem) {
        if (mDatas.isEmpty()) return false;
        // Items missing any of the three ids can never match and are rejected.
        if (deviceChannelItem == null || TextUtils.isEmpty(deviceChannelItem.store_id)
                || TextUtils.isEmpty(deviceChannelItem.device_auto_id) || TextUtils.isEmpty(deviceChannelItem.channel_id)) {
            return false;
        }
        for (DeviceChannelList.DeviceChannelItem bean : mDatas) {
            // Matching uses the three ids rather than object identity, because restored items are
            // new objects built by Gson from JSON.
            if (deviceChannelItem.store_id.equals(bean.store_id) && deviceChannelItem.device_auto_id.equals(bean.device_auto_id)
                    && deviceChannelItem.channel_id.equals(bean.channel_id)) {
                return true;
            }
        }
        return false;
    }

    private void initListener() {
        watch_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                List<DeviceChannelList.DeviceChannelItem> selectLst = mConditionAdapter.getSelectList();
                // Sorts ascending by index in place; Integer.compare avoids the overflow that
                // subtracting the two values could cause.
                Collections.sort(selectLst, (o1, o2) -> Integer.compare(o1.index, o2.index));
                // Zero selected only shows a message, one opens the single-camera player with play
                // type 1, and two or more open PlayerFourActivity.
                if (selectLst.size() == 0) {
                    showContent(DeviceConditionActivity.this, R.string.view_str_128);
                } else if (selectLst.size() == 1) {
                    // Saving before playback lets the next visit restore this selection.
                    saveSelectData(selectLst);
                    new StorePlayerBuilder(DeviceConditionActivity.this).putPlayType(1)
                            .putExchangeCameraStatus(true)
                            .putPlayDeviceAutoId(selectLst.get(0).store_id, selectLst.get(0).device_auto_id, String.valueOf(selectLst.get(0).channel_id))
                            .builder();
                } else {
                    saveSelectData(selectLst);
                    Intent intent = new Intent(DeviceConditionActivity.this, PlayerFourActivity.class);
                    intent.putExtra("store_id", mStoreId);
                    intent.putExtra("store_name", mStoreName);
                    intent.putExtra("play_type", 1);
                    // Needs the adapter's list to be Serializable, just as in start.
                    intent.putExtra("choosedevices", (Serializable) selectLst);
                    startActivity(intent);
                }
            }
        });

        mConditionAdapter.setListener(new DeviceConditionAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int select) {
                // The adapter reports the new selected count; the total stays mDatas.size().
                remind_info_tv.setText(String.format(getResources().getString(R.string.comm_select_device_num), mDatas.size(), select));
            }
        });
    }

    //保存已有选择数据
    private void saveSelectData(List<DeviceChannelList.DeviceChannelItem> selects) {
        IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
        // An empty user id only shows the toast; saving still goes ahead with that id. Only a null
        // user stops the save.
        if (userInfo == null || TextUtil.isEmpty(userInfo.getUserId())) {
            Toast.makeText(NewBaseApplication.getAppContext(), R.string.view_str_129, Toast.LENGTH_SHORT).show();
        }
        if (userInfo == null) return;
        Gson gson = new Gson();
        String data = gson.toJson(selects);
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), SHAREDPREFERENCE_DEVICECONDITION_SELECT + mStoreId + userInfo.getUserId(), SELECT_DEVICE, data);
    }

    //获取选择数据
    List<DeviceChannelList.DeviceChannelItem> restoreSelectData() {
        List<DeviceChannelList.DeviceChannelItem> select_data_list = new ArrayList<>();
        IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
        if (userInfo == null || TextUtil.isEmpty(userInfo.getUserId())) {
            Toast.makeText(NewBaseApplication.getAppContext(), R.string.view_str_130, Toast.LENGTH_SHORT).show();
        }
        if (userInfo == null) return select_data_list;
        // The key must match the one built in saveSelectData, or nothing is found.
        String data = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), SHAREDPREFERENCE_DEVICECONDITION_SELECT + mStoreId + userInfo.getUserId(), SELECT_DEVICE, "");
        try {
            Gson gson = new Gson();
            List<DeviceChannelList.DeviceChannelItem> select_data = gson.fromJson(data, new TypeToken<ArrayList<DeviceChannelList.DeviceChannelItem>>() {
            }.getType());//need try catch
            // Returns the list Gson parses, or null if parsing throws. dealOffLineDevice treats
            // null and empty the same way.
            return select_data;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.comm_select_video);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("");
        Drawable nav = ContextCompat.getDrawable(this, R.drawable.search_icon_v3);
        // setCompoundDrawables draws using the drawable's own bounds, so a 20 dp square is set
        // first.
        nav.setBounds(0, 0, DensityUtil.dpTopx(this, 20), DensityUtil.dpTopx(this, 20));
        mTvRight.setCompoundDrawables(nav, null, null, null);
    }

    /**
     * The request code that onActivityResult checks for before applying a search result.
     */
    private static final int SELECT_DEVICE_REQ = 256;

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Passes both the full list and the current selection so the search screen can show what
        // is already chosen.
        SearchDeviceConditionNameActivity.start(this, mDatas, mConditionAdapter.getSelectList(), SELECT_DEVICE_REQ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is applied. data must then carry choosedevices,
        // because its size() is read.
        if (requestCode == SELECT_DEVICE_REQ && resultCode == RESULT_OK) {
            List<DeviceChannelList.DeviceChannelItem> choosedevices = (List<DeviceChannelList.DeviceChannelItem>) data.getSerializableExtra("choosedevices");
            mConditionAdapter.updateSelectData(choosedevices);
            remind_info_tv.setText(String.format(getResources().getString(R.string.comm_select_device_num), mDatas.size(), choosedevices.size()));
        }
    }
}
