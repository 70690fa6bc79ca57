/*
 * Lets the user search a device list that is fetched once from the network and then filtered on
 * the device itself, and keeps per-user search history shown as tags. onCreate loads the history,
 * binds the views, builds the adapter, starts the device request and then wires the listeners.
 * Each text change either shows the history panel, when the box is empty, or filters mAllList into
 * mList, after which updateEmpty picks which panel to show. Choosing a result saves it to history,
 * opens the result screen and closes this one.
 */
package com.dramerio.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioAudioTTEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.HTDeviceConditionAdapter;
import com.dramerio.view.view.androidtagview.TagContainerLayout;
import com.dramerio.view.view.androidtagview.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HuitingSearchActivity extends BaseViewStubActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener {
    private TextView tvCancel;
    private EditText edtSearch;//搜索
    private LinearLayout lay_listviewhistory;//历史列表
    private TextView tv_clear;//清空历史按键
    private RelativeLayout lay_listview;//列表
    private LinearLayout lay_search_null;
    /**
     * mAllList holds every device from the last successful response, and mList holds the filtered
     * subset; the adapter is built with this same mList instance.
     */
    private List<AudioAudioTTEntity.AudioAudioTTItem> mAllList = new ArrayList<>();
    private List<AudioAudioTTEntity.AudioAudioTTItem> mList = new ArrayList<>();
    private List<String> historyList;//历史表List
    private ImageView iv_none;
    private TextView tv_none;
    private RecyclerView device_condition_rv;
    private HTDeviceConditionAdapter mDeviceConditionAdapter;
    private TagContainerLayout mTagContainerLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_device_layout);

        // Must run before initView, which hands historyList to the tag layout.
        historyList = initHistoryList();

        initView();
        // initData creates mDeviceConditionAdapter, so it has to come before initListener, which
        // sets the adapter's callback.
        initData();
        initListener();

    }



    private void initListener() {
        tvCancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);

        edtSearch.addTextChangedListener(this);
        edtSearch.setOnKeyListener(this);
        mDeviceConditionAdapter.setCallback(new HTDeviceConditionAdapter.searchCallback() {



            @Override
            public void onSelect(String result) {
                KeyBoardUtils.hideSoftInput(HuitingSearchActivity.this);//点击隐藏键盘
                // The selected name is stored as a history entry before the screen closes, so it
                // appears as a tag the next time the history loads.
                saveName(result);
                Intent intent = new Intent();
                // The target is named by a class-name string, and the intent returned by
                // ActivityStackUtils.setPackageName is the one that gets launched.
                intent.setComponent(new ComponentName(HuitingSearchActivity.this, "com.dramerio.huiting.activity.HuitingSearchResultActivity"));
                intent = ActivityStackUtils.setPackageName(intent, HuitingSearchActivity.this);
                intent.putExtra("choosedevices",result);
                startActivity(intent);
                // finish removes this screen from the back stack, so Back from the result screen
                // does not return to the search.
                finish();
            }


        });
    }



    private void initView() {
        tvCancel = (TextView) this.findViewById(R.id.tvCancel);
        edtSearch = (EditText) findViewById(R.id.edtSearch); // 绑定输入框
        tv_clear = (TextView) findViewById(R.id.tv_clear); // 绑定清空历史
        device_condition_rv = findViewById(R.id.device_condition_rv);
        lay_listview = (RelativeLayout) findViewById(R.id.lay_listview);//绑定列表视图
        lay_listviewhistory = (LinearLayout) findViewById(R.id.lay_listviewhistory);
        lay_search_null =  (LinearLayout) findViewById(R.id.list_null);


        tv_none = (TextView) findViewById(R.id.tv_none);
        iv_none = (ImageView) findViewById(R.id.iv_none);
        // The empty-state panel is filled once here and stays hidden until a search matches
        // nothing.
        iv_none.setImageResource(R.drawable.icon_zanwu_yuyin_shebei);
        tv_none.setText("没有这个设备哦");
        lay_search_null.setVisibility(View.GONE);

        mTagContainerLayout1 = (TagContainerLayout) findViewById(R.id.tag_layout);
        mTagContainerLayout1.setTags(historyList);

        mTagContainerLayout1.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Reads the entry from historyList by position rather than using the tag text;
                // this works because setTags is always given the current historyList.
                String s = historyList.get(position);
                // setText fires afterTextChanged, which already filters with the trimmed text, so
                // the call below filters a second time, this time with the untrimmed entry.
                edtSearch.setText(s);
                edtSearch.setSelection(s.length());
                requestStore(s);
                // The tags reappear only when afterTextChanged sees an empty box.
                mTagContainerLayout1.setVisibility(View.GONE);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    private void initData() {
        mAllList.clear();
        mDeviceConditionAdapter = new HTDeviceConditionAdapter(this, mList);
         device_condition_rv.setLayoutManager(new LinearLayoutManager(this));
         device_condition_rv.setAdapter(mDeviceConditionAdapter);
        requestAllDevices();
    }

    private void requestAllDevices() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // No parameters are added, so the request fetches the whole list; the loading stub stays
        // up until either callback runs.
        HuitingManager.getInstance().GetAudioAudioTT(nameValueUtils, new BaseIF<AudioAudioTTEntity>() {
            @Override
            public void onSuccess(AudioAudioTTEntity audioAudioTTEntity) {
                // Clearing first makes a response replace the list instead of appending to it.
                mAllList.clear();
                hideViewStubLoading();
                // Only code "0" with a non-empty list fills mAllList; any other result leaves it
                // empty, so every search then shows the empty panel. Text typed before the
                // response arrives stays unfiltered until it changes again.
                if ("0".equals(audioAudioTTEntity.getCode()) && audioAudioTTEntity.data != null && audioAudioTTEntity.data.list != null && audioAudioTTEntity.data.list.size() > 0) {
                    mAllList.addAll(audioAudioTTEntity.data.list);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // History is reloaded from storage rather than reused, so names saved since the last load
        // are shown.
        if (s.length() < 1) {//字符串长度为0，就初始化
            historyList = initHistoryList();
            mTagContainerLayout1.setTags(historyList);

            lay_listview.setVisibility(View.GONE);
            mTagContainerLayout1.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.VISIBLE);
            lay_search_null.setVisibility(View.GONE);


        } else {//字符串不为空时，进行搜索
            // Trimming turns "  tv " into "tv"; text made only of spaces trims to "", which every
            // alias contains, so the whole list is shown.
            String store = s.toString().trim();
            requestStore(store);
        }
    }

    private void requestStore(String store) {
        mList.clear();
        if (null != mAllList && mAllList.size() > 0) {
            for (AudioAudioTTEntity.AudioAudioTTItem item : mAllList) {
                // The match is a case-sensitive substring test, so the alias "Living TV" matches
                // "TV" but not "tv".
                if (item.alias.contains(store)) {
                    mList.add(item);
                }
            }
        }
        mDeviceConditionAdapter.updateAdapter(mList);
        updateEmpty();
    }


    /**
     * Exactly one of the result list and the empty panel is shown; the history panel is hidden in
     * both cases.
     */
    private void updateEmpty() {
        if (null != mList && mList.size() > 0) {
            lay_listview.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.GONE);
            lay_search_null.setVisibility(View.GONE);
        } else {
            lay_listview.setVisibility(View.GONE);
            lay_listviewhistory.setVisibility(View.GONE);
            lay_search_null.setVisibility(View.VISIBLE);

        }
    }





    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            KeyBoardUtils.hideSoftInput(HuitingSearchActivity.this);//点击隐藏键盘
            finish();
        } else if (v.getId() == R.id.tv_clear) {
            clearHistory();
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 拦截回车按下事件
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming ENTER on key-down keeps it from reaching the EditText; searching is driven
            // only by text changes.
            return true;
        }
        return false;
    }

    private void saveName(String name) {
        // A null name or one made only of whitespace is silently ignored.
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            IUserInfo iUserInfo = AppMgrUtils.getInstance().getUserInfo();
            // The toast appears when there is no user or the user id is empty, but only a null
            // user stops the save, so an empty id still saves under the bare prefix.
            if (iUserInfo == null || TextUtil.isEmpty(iUserInfo.getUserId())) {
                Toast.makeText(NewBaseApplication.getAppContext(), "暂时无法保存用户搜索历史", Toast.LENGTH_SHORT).show();
            }
            if (iUserInfo == null) return;
            String sp_key = "dramerio_sharedpreference_ht_devicename_search" + iUserInfo.getUserId();
            // The name is passed as both key and value; initHistoryList reads back the keys, so
            // saving the same name twice gives one entry.
            SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), sp_key, name, name);
        }
    }


    private List<String> initHistoryList() {
        List<String> list = new ArrayList<>();
        IUserInfo iUserInfo = AppMgrUtils.getInstance().getUserInfo();
        // This toast shows on every load without a usable user, including each time the search box
        // is cleared.
        if (iUserInfo == null || TextUtil.isEmpty(iUserInfo.getUserId())) {
            Toast.makeText(NewBaseApplication.getAppContext(), "搜索历史为空", Toast.LENGTH_SHORT).show();
        }
        if (iUserInfo == null) return list;
        String sp_key = "dramerio_sharedpreference_ht_devicename_search" + iUserInfo.getUserId();
        Map<String, ?> allData = SharedPreferencesUtils.getAllData(NewBaseApplication.getAppContext(), sp_key);
        if (null != allData) {
            Set<? extends Map.Entry<String, ?>> entrySet = allData.entrySet();
            // Only non-empty keys become tags; the values are never read.
            for (Map.Entry entry : entrySet) {
                if (!TextUtils.isEmpty((String) entry.getKey())) {
                    list.add((String) entry.getKey());
                }
            }
        }
        return list;
    }

    private void clearHistory() {
        IUserInfo iUserInfo = AppMgrUtils.getInstance().getUserInfo();
        // A null user maps to the bare prefix, the same key saveName and initHistoryList use for a
        // user with an empty id.
        String sp_key = "dramerio_sharedpreference_ht_devicename_search" + (iUserInfo == null ? "" : iUserInfo.getUserId());
        SharedPreferencesUtils.clearData(NewBaseApplication.getAppContext(), sp_key);
        // Reloading from storage after the clear empties historyList and the tags together, so tag
        // positions still line up with the list.
        historyList = initHistoryList();
        mTagContainerLayout1.setTags(historyList);
    }


}
