/*
 * Lets the user pick one or more inspectors from a searchable list and returns their ids to the
 * caller as a comma-separated "USERIDS" result. It reuses the plan-selection layout, with
 * ChooseUserAdapter holding the rows and the ids passed in under "USERIDS" marking them as
 * preselected. A "choose_store_id" extra, when present, narrows the user request by group. The
 * user list is fetched each time the window gains focus. The search field filters the rows, and
 * the select-all button label and the adapter's callback are kept in step.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdsEntity;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ChooseUserAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseUserActivity extends BaseTitleBarActivity {
    private Button mBtnSelectAll;
    private ListView mListView;
    private ChooseUserAdapter mAdapter;
    /**
     * Comma-separated user ids from the "USERIDS" extra; null or empty means no preselection.
     */
    private String selectIds;

    private List<UserListByStoreIdsEntity.UserListByStoreIdsBean> mUserList;

    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private InputMethodManager mInputMethodManager;
    /**
     * Store ids from the "choose_store_id" extra, sent as group_id only when not empty.
     */
    private String storeIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the same one the plan picker uses; initViews relabels it for users.
        setContentView(R.layout.choose_selectplan);
        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        initData();
        // initViews must run first because initData sets the button's visibility and fillAdapter
        // attaches to the list view; updateAdapter then needs the adapter built in initData.
        updateAdapter();
        searchBar();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) this.findViewById(R.id.commSearchbar);
        this.commSearchbar.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    // The clear icon is visible only while the field is focusable and holds at
                    // least one character.
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mAdapter.updateAdapter("");
                } else {
                    mAdapter.updateAdapter(s.toString());
                }
            }
        });
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Hides the keyboard, resets the adapter's filter to empty and empties the field.
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
                mAdapter.updateAdapter("");
                commSearchbar.setText("");
            }
        });
        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
        commSearchbar_cancel = (TextView) this.findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setVisibility(View.GONE);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftButton, TextView middleButton, TextView rightButton) {
        super.onChangedTitleBarStyle(leftButton, middleButton, rightButton);
        leftButton.setText(R.string.patrolshop_string_inspector_select);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.str_thirdpart_str_7);
        rightButton.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        selectStore();
    }

    private void initViews() {
        mBtnSelectAll = (Button) findViewById(R.id.choose_select_all);
        TextView my_select_name_Text = (TextView) findViewById(R.id.cust_select_name_tv);
        my_select_name_Text.setText(R.string.patrolshop_str10);

        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's label is the only record of the toggle state: matching the
                // str_thirdpart_str_6 text means select all and relabel, anything else means clear
                // and relabel back.
                if (mBtnSelectAll.getText().toString()
                        .equals(getResources().getString(R.string.str_thirdpart_str_6))) {
                    mBtnSelectAll.setText(R.string.choosestore_noall);
                    if (mAdapter != null) {
                        mAdapter.selectAllData();
                    }
                } else {
                    mBtnSelectAll.setText(R.string.str_thirdpart_str_6);
                    if (mAdapter != null) {
                        mAdapter.cleanData();
                    }
                }
            }
        });
        mListView = (ListView) findViewById(R.id.choose_list);
    }

    private void initData() {
        selectIds = getIntent().getStringExtra("USERIDS");
        storeIds = getIntent().getStringExtra("choose_store_id");
        mBtnSelectAll.setVisibility(View.VISIBLE);
        mUserList = new ArrayList<>();
        fillAdapter();
    }

    /**
     * Driven by the adapter's OnSelectAllListener, so selecting rows one by one also updates the
     * label the toggle reads.
     */
    private void updateSelectButton(boolean isSelectAll) {
        if (isSelectAll) {
            mBtnSelectAll.setText(R.string.choosestore_noall);
        } else {
            mBtnSelectAll.setText(R.string.str_thirdpart_str_6);
        }
    }

    private void fillAdapter() {
        // mUserList is handed over while empty and is refilled in place by requestUserListData.
        mAdapter = new ChooseUserAdapter(ChooseUserActivity.this, mUserList, selectIds, new ChooseUserAdapter.OnSelectAllListener() {
            @Override
            public void onSelectAll(boolean isAllSelect) {
                updateSelectButton(isAllSelect);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    private void updateAdapter() {
        if (TextUtils.isEmpty(selectIds)) {
            return;
        }
        Set<String> set = new HashSet<>();
        // For example "5,9,5" becomes {"5","9"} because the HashSet keeps one of each id.
        set.addAll(Arrays.asList(selectIds.split("\\,")));
        mAdapter.updateAdapter(set);
    }

    private void selectStore() {
        Set<String> chooseSet = mAdapter.getChooseSet();
        StringBuilder selectStoreIds = new StringBuilder();
        // For a chosen set {"5","9"} this builds ",5,9" in the set's iteration order, and
        // substring(1) below drops the leading comma to give "5,9".
        for (String id : chooseSet) {
            selectStoreIds.append(",").append(id);
        }
        // No chosen ids leaves the builder empty, so only a toast is shown and the activity keeps
        // running.
        if (selectStoreIds.length() == 0) {
            Toast.makeText(this, R.string.patrolshop_string_select_inspector, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result string was built above, so clearing the adapter's selection cannot alter it.
        mAdapter.cleanData();

        Intent intent = new Intent();
        intent.putExtra("USERIDS", !TextUtils.isEmpty(selectStoreIds) ? selectStoreIds.substring(1, selectStoreIds.length()) : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every regain of focus, so the user list is fetched again whenever this window
        // comes back to the front.
        if (hasFocus) {
            requestUserListData();
        }
    }

    private void requestUserListData() {
        if (!isLoadingShow()) {
            showViewStubLoading();
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Request parameters: is_match "0" and normal "1" are always sent, and group_id is added
        // only when store ids were passed in.
        nameValueUtils.put("is_match", "0");
        if (!TextUtils.isEmpty(storeIds)) {
            nameValueUtils.put("group_id", storeIds);
        }
        nameValueUtils.put("normal", "1");
        BaseManager.getInstance().requestUserListByStoreIds(nameValueUtils, new BaseIF<UserListByStoreIdsEntity>() {

            @Override
            public void onSuccess(UserListByStoreIdsEntity mUserListEn) {
                // A null, missing or empty data list keeps the previous rows; the loading view is
                // hidden in every outcome, including failure.
                if (mUserListEn != null && mUserListEn.data != null && !mUserListEn.data.isEmpty()) {
                    // The list is cleared and refilled rather than replaced, so it stays the same
                    // object the adapter was built with, before it is redrawn and selectAllCheck
                    // is called.
                    mUserList.clear();
                    mUserList.addAll(mUserListEn.data);
                    mAdapter.updateAdapter(mUserList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.selectAllCheck();
                }
                if (isLoadingShow()) {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onFailed(VolleyEntity mVollryEntity) {
                if (isLoadingShow()) {
                    hideViewStubLoading();
                }
            }
        });
    }
}
