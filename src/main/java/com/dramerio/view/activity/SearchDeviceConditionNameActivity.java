/*
 * Searches a caller-supplied list of device channels by alias, lets the user tick channels, and
 * returns the ticked ones. start passes the full list under "device_ids" and the current picks
 * under "choosedevices". initData copies the full list into mAllList and hands the picks to the
 * adapter. Pressing Enter filters mAllList into mList by substring and saves the keyword in a
 * per-user SharedPreferences file, whose keys become the history tags; tapping a tag runs the same
 * filter. Clearing the box shows the history again, and the confirm button returns the adapter's
 * selection under "choosedevices".
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.adapter.DeviceConditionAdapter;
import com.dramerio.view.view.androidtagview.TagContainerLayout;
import com.dramerio.view.view.androidtagview.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchDeviceConditionNameActivity extends BaseViewStubActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener {
    private EditText edtSearch;
    private TextView tvCancel, tv_clear, tv_none;
    private ImageView iv_none;
    private TextView sure_tv;
    private RelativeLayout lay_listview;
    private LinearLayout lay_listviewhistory;
    private LinearLayout lay_search_null, sure_parent_rl;
    private RecyclerView device_condition_rv;
    /**
     * Holds the filtered results. The same list object is given to the adapter and cleared and
     * refilled by requestStore.
     */
    private List<DeviceChannelList.DeviceChannelItem> mList = new ArrayList();
    /**
     * Holds the full list from the intent. It is never filtered, so each search starts from every
     * item.
     */
    private List<DeviceChannelList.DeviceChannelItem> mAllList = new ArrayList();
    private TagContainerLayout mTagContainerLayout1;
    /**
     * Tag taps index into this list by position, so it must be the same list last passed to
     * setTags.
     */
    private List<String> historyList;
    private DeviceConditionAdapter mDeviceConditionAdapter;

    /**
     * Both lists are cast to Serializable for the extras, so they must be list types that
     * implement it, such as ArrayList, or the cast throws.
     */
    public static void start(Activity context, List<DeviceChannelList.DeviceChannelItem> list, List<DeviceChannelList.DeviceChannelItem> choosedeviceslist, int requestCode) {
        Intent intent = new Intent(context, SearchDeviceConditionNameActivity.class);
        intent = ActivityStackUtils.setPackageName(intent, context);
        intent.putExtra("device_ids", (Serializable) list);
        intent.putExtra("choosedevices", (Serializable) choosedeviceslist);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_condition_name_search);
        // History is loaded before initView, because initView hands this list to the tag
        // container.
        historyList = initHistoryList();
        initView();
        initData();
        // Listeners are attached last, so setting the store name in initData does not reach
        // afterTextChanged.
        initListener();

    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        edtSearch.addTextChangedListener(this);

        edtSearch.setOnKeyListener(this);
        sure_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                setResultFinish();
            }
        });
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        device_condition_rv = findViewById(R.id.device_condition_rv);
        lay_listview = (RelativeLayout) findViewById(R.id.lay_listview);
        lay_listviewhistory = (LinearLayout) findViewById(R.id.lay_listviewhistory);
        lay_search_null = (LinearLayout) findViewById(R.id.list_null);
        iv_none = (ImageView) findViewById(R.id.iv_none);
        tv_none = (TextView) findViewById(R.id.tv_none);
        sure_tv = findViewById(R.id.sure_tv);
        sure_parent_rl = findViewById(R.id.sure_parent_rl);
        // The empty-state view is set up with the no-devices image and stays hidden until a search
        // finds nothing.
        iv_none.setImageResource(R.drawable.icon_no_devices);
        tv_none.setText(R.string.view_str_161);
        lay_search_null.setVisibility(View.GONE);
        mTagContainerLayout1 = (TagContainerLayout) findViewById(R.id.tag_layout);
        mTagContainerLayout1.setTags(historyList);

        mTagContainerLayout1.setOnTagClickListener(new TagView.OnTagClickListener() {
            public void onTagClick(int position, String text) {
                // The text comes from historyList by position, not from the text parameter.
                String historyText = historyList.get(position);
                edtSearch.setText(historyText);
                edtSearch.setSelection(historyText.length());
                requestStore(historyText);
                // The tags stay hidden after a tap. They come back only when afterTextChanged sees
                // an empty box.
                mTagContainerLayout1.setVisibility(View.GONE);
            }

            public void onTagLongClick(int position, String text) {

            }

            public void onSelectedTagDrag(int position, String text) {

            }

            public void onTagCrossClick(int position) {

            }
        });
    }

    private void initData() {
        mAllList.clear();
        // A missing or empty extra leaves mAllList empty, so every search then shows the empty
        // state.
        List<DeviceChannelList.DeviceChannelItem> list = (List<DeviceChannelList.DeviceChannelItem>) getIntent().getSerializableExtra("device_ids");
        if (list != null && list.size() > 0) {
            mAllList.addAll(list);
        }
        mDeviceConditionAdapter = new DeviceConditionAdapter(this, mList);
        device_condition_rv.setLayoutManager(new LinearLayoutManager(this));
        device_condition_rv.setAdapter(mDeviceConditionAdapter);
        List<DeviceChannelList.DeviceChannelItem> choosedeviceslist = (List<DeviceChannelList.DeviceChannelItem>) getIntent().getSerializableExtra("choosedevices");
        mDeviceConditionAdapter.updateSelectData(choosedeviceslist);

        // start never sets "store_name". When another caller does, the text is only filled in, and
        // no search runs until Enter is pressed.
        String storeName = getIntent().getStringExtra("store_name");
        if (!TextUtils.isEmpty(storeName)) {
            edtSearch.setText(storeName);
        }
    }


    public void afterTextChanged(Editable s) {
        // Only an empty box does anything here. Typing does not filter as you go; searching
        // happens on Enter or on a tag tap.
        if (s.length() < 1) {
            // History is reloaded so that keywords saved since the last load show up.
            historyList = initHistoryList();
            mTagContainerLayout1.setTags(historyList);

            lay_listview.setVisibility(View.GONE);
            mTagContainerLayout1.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.VISIBLE);
            lay_search_null.setVisibility(View.GONE);
        }
    }


    private void requestStore(String keyword) {
        mList.clear();
        if (mAllList != null && mAllList.size() > 0) {
            for (DeviceChannelList.DeviceChannelItem item : mAllList) {
                // The match is a case-sensitive substring test: "Front Door" matches "Door" but
                // not "door". An empty keyword matches every item.
                if (item.alias.contains(keyword)) {
                    mList.add(item);
                }
            }
        }
        mDeviceConditionAdapter.updateAdapter(mList);
        Log.i("storenum", mList.size() + "");
        // Visibility is recomputed from mList after each search.
        updateEmpty();
    }

    private void updateEmpty() {
        // Results show the list and the confirm bar. No results show the empty state. History is
        // hidden in both cases.
        if (mList != null && mList.size() > 0) {
            lay_listview.setVisibility(View.VISIBLE);
            sure_parent_rl.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.GONE);
            lay_search_null.setVisibility(View.GONE);
        } else {
            lay_listview.setVisibility(View.GONE);
            sure_parent_rl.setVisibility(View.GONE);
            lay_listviewhistory.setVisibility(View.GONE);
            lay_search_null.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            finish();
        } else if (v.getId() == R.id.tv_clear) {
            clearHistory();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled; the key-up returns false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // The trimmed text drives both the filter and the save, so surrounding spaces never
            // reach either one.
            requestStore(edtSearch.getText().toString().trim());

            saveName(edtSearch.getText().toString().trim());

            return true;
        }
        return false;
    }

    private void setResultFinish() {
        Intent intent = new Intent();
        // The result is the adapter's selection, not mList, so picks passed in through
        // "choosedevices" can be returned too.
        intent.putExtra("choosedevices", (Serializable) mDeviceConditionAdapter.getSelectList());
        setResult(RESULT_OK, intent);
        finish();
    }


    private void saveName(String storeName) {
        // Blank keywords are never saved. Without user info, a toast is shown and nothing is
        // written.
        if (storeName != null && !TextUtils.isEmpty(storeName.trim())) {
            IUserInfo userinfo = AppMgrUtils.getInstance().getUserInfo();
            if (userinfo == null || TextUtil.isEmpty(userinfo.getUserId())) {
                Toast.makeText(NewBaseApplication.getAppContext(), R.string.view_str_162, Toast.LENGTH_SHORT).show();
            }
            if (userinfo == null) {
                return;
            }
            // The keyword is both the key and the value, so saving the same keyword twice keeps a
            // single entry; history is read from the keys.
            SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_devicename_search" + userinfo.getUserId(), storeName, storeName);
        }

    }

    /**
     * Builds the tag list from the keys of the current user's file, in whatever order the returned
     * map iterates. With no user info it returns an empty list after showing a toast.
     */
    private List<String> initHistoryList() {
        List<String> historyList = new ArrayList<String>();
        IUserInfo userinfo = AppMgrUtils.getInstance().getUserInfo();
        if (userinfo == null || TextUtil.isEmpty(userinfo.getUserId())) {
            Toast.makeText(NewBaseApplication.getAppContext(), R.string.view_str_163, Toast.LENGTH_SHORT).show();
        }
        if (null == userinfo) {
            return historyList;
        }
        Map<String, ?> dataMap = SharedPreferencesUtils.getAllData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_devicename_search" + userinfo.getUserId());
        if (null != dataMap) {
            Set<? extends Map.Entry<String, ?>> set = dataMap.entrySet();
            for (Map.Entry<String, ?> item : set) {
                // Empty keys are skipped so they never become blank tags.
                if (!TextUtils.isEmpty(item.getKey())) {
                    historyList.add(item.getKey());
                }
            }
        }

        return historyList;
    }

    private void clearHistory() {
        // The file name carries the user id, as in saveName and initHistoryList, and the
        // reloaded list is kept and shown.
        IUserInfo userinfo = AppMgrUtils.getInstance().getUserInfo();
        // With no user info, nothing is cleared, but the list below is still reloaded, and
        // initHistoryList shows its toast.
        if (userinfo != null) {
            SharedPreferencesUtils.clearData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_devicename_search" + userinfo.getUserId());
        }
        historyList = initHistoryList();
        mTagContainerLayout1.setTags(historyList);
    }


}
