/*
 * Lets the user pick a store and bind the phone to it as a live device before streaming. onCreate
 * reads the alias, serial, auto id and flag from the intent, requests the store list
 * asynchronously, creates the adapter and wires row selection; the list callback fills mList and
 * refreshes the adapter. Typing in the search box filters mList by store name, and selecting a row
 * records the store ID. Confirm sends a device-add request for that store and, on success or on
 * one specific error code, opens PhoneLiveActivity with the same extras and finishes this screen.
 */
package com.dramerio.model.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.mobile.live.api.Live;
import com.dramerio.model.phonelive.R;
import com.dramerio.model.phonelive.adapter.BindStoreAdapter;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class PhoneLiveBindStoreActivity extends BaseTitleBarActivity {

    private Context mContext;

    private ListView create_list;

    private BindStoreAdapter adapter;

    /**
     * Full store list from the server; the search filter reads from it and never modifies it.
     */
    private List<IStoreList> mList;

    private Button createConfirm;

    /**
     * mStoreId stays null until a row is selected, and confirm checks for that.
     */
    private String mStoreId, mDeviceSN, mAlias, mDeviceAutoId;

    private SearchEditText etSearchKey;

    private InputMethodManager mInputMethodManager;

    /**
     * Passed through unchanged to PhoneLiveActivity; it is -1 when the intent lacks the extra.
     */
    private int mFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_phonelive_bindstore);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initData();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTxtTitle, TextView mTxtLeft, TextView mTxtRight) {
        super.onChangedTitleBarStyle(mTxtTitle, mTxtLeft, mTxtRight);
        mTxtTitle.setText(R.string.info_phonelive_8);
    }

    private void initViews() {
        create_list = (ListView) findViewById(R.id.create_list);
        createConfirm = (Button) findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        etSearchKey = (SearchEditText) findViewById(R.id.etSearchKeyWord);
        etSearchKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSearchKey.addIconDrawable(s == null || s.length() == 0 ? true : false);
                // Each keystroke filters the full list again, so deleting characters widens the
                // results instead of narrowing the previous result.
                adapter.updateAdapter(searchRules(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearchKey.setOnEditClickListener(new SearchEditText.OnEditClickListener() {
            @Override
            public void onEditClick(View v) {

            }

            @Override
            public void onEditSearch(View v, String keyword) {
                mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
            }

            @Override
            public void onEditDelete(View v) {
                // Clearing the text also fires onTextChanged, which restores the full list.
                etSearchKey.setText("");
                etSearchKey.addIconDrawable(true);
            }
        });
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
    }

    private void initData() {
        mAlias = getIntent().getStringExtra("title_name");
        mDeviceSN = this.getIntent().getStringExtra("device_sn");
        mDeviceAutoId = this.getIntent().getStringExtra("device_auto_id");
        mFlag = this.getIntent().getIntExtra("phonelive_flag",-1);
        mList = new ArrayList<>();
        CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                L.d("fanlin", "获取店铺列表成功");
                mList.clear();
                // After clear, a null result adds the now-empty mList to itself, so the list stays
                // empty rather than failing.
                mList.addAll(iStoreLists == null ? mList : iStoreLists);
                adapter.updateAdapter(mList);
            }

            @Override
            public void onStoreListFailed(VolleyEntity error) {
                // On failure the list is left as it was, which is empty on the first load.
                L.d("fanlin", "获取店铺列表失败");
            }
        });
    }

    private void fillAdapter() {
        // Starts with no data; rows arrive through updateAdapter once the store query returns.
        adapter = new BindStoreAdapter(mContext, null);
        create_list.setAdapter(adapter);
    }

    private void registListener() {
        adapter.setListener(new BindStoreAdapter.OnSelectStoreListener() {
            @Override
            public void OnSelect(String storeId) {
                mStoreId = storeId;
            }
        });
    }

    private List<IStoreList> searchRules(String search) {
        // A null or empty search returns mList itself, not a copy.
        if (search != null && search.length() > 0) {
            List<IStoreList> searchList = new ArrayList<IStoreList>();
            for (IStoreList list : mList) {
                // lastIndexOf >= 0 means the name contains the text anywhere, case-sensitively;
                // for example, searching "Shop" matches "My Shop 2" but not "my shop".
                if (list.getStoreName().lastIndexOf(search) >= 0) {
                    searchList.add(list);
                }
            }
            return searchList;
        }
        return mList;
    }

    private void confirm() {
        // A null or empty store ID shows a hint toast instead of sending a request.
        if (mStoreId != null && mStoreId.length() > 0) {
            bindPhoneLive();
        } else {
            Toast.makeText(mContext, R.string.info_phonelive_9, Toast.LENGTH_LONG).show();
        }
    }

    private void bindPhoneLive() {
        // Sends the store ID, serial, alias and Live.DefaultUploadRate converted to a string.
        CStoreManager.getInstance().requestDeviceAdd(mStoreId, mDeviceSN, mAlias, String.valueOf(Live.DefaultUploadRate), new IStoreDefaultCallback<Void>() {
            @Override
            public void onStoreDefaultSuccess(Void aVoid) {
                L.d("fanlin", "设备添加成功。");
                startPhoneLive();
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity error) {
                // Error code 305025 does not stop the flow: a notice is shown and streaming still
                // starts, while any other code shows a failure message with the code appended.
                if (error.getCode().equals("305025")) {
                    Toast.makeText(mContext, R.string.info_phonelive_7, Toast.LENGTH_SHORT).show();
                    startPhoneLive();
                } else {
                    Toast.makeText(mContext, getString(R.string.info_phonelive_6) + "E:" + error.getCode(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startPhoneLive() {
        startPhoneLiveActivity();
    }


    private void startPhoneLiveActivity() {
        Intent intent = new Intent(mContext, PhoneLiveActivity.class);
        intent.putExtra("title_name", mAlias);
        intent.putExtra("device_sn", mDeviceSN);
        intent.putExtra("device_auto_id", mDeviceAutoId);
        intent.putExtra("phonelive_flag",mFlag);
        startActivity(intent);
        // Finishing removes this picker from the back stack, so pressing back on the live screen
        // does not return here.
        finish();
    }
}
