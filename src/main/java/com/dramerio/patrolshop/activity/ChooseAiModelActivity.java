/*
 * Lets the user pick AI models from a searchable, select-all list and returns the chosen ids
 * comma-joined under EXTRA_MODEL_IDS. The adapter starts empty but already holds the preselected
 * ids from the intent. Each window focus gain fetches the models, with model_type set by the
 * extra_is_zwjw flag, then fills the adapter. The select-all button's label doubles as its state:
 * clicks toggle it, and the adapter's OnSelectAllListener keeps it in step. Typing in the search
 * bar passes the text to the adapter as a filter.
 */
package com.dramerio.patrolshop.activity;

import android.content.Context;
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
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ChooseAiModelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseAiModelActivity extends BaseTitleBarActivity {


    /**
     * Used for both the incoming preselected ids and the result returned to the caller.
     */
    public final static String EXTRA_MODEL_IDS = "extra_model_ids";

    private InputMethodManager mInputMethodManager;
    private Button mBtnSelectAll;
    private TextView commSearchbar_cancel;
    private ClearEditText commSearchbar;
    private ListView mListView;
    private List<SmartModelEntity.SmartModelBean> mList;
    private ChooseAiModelAdapter mAdapter;
    private String selectIds;
    /**
     * Picks the request's model_type: "6" when true, "2" otherwise.
     */
    boolean isZwjw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZwjw = getIntent().getBooleanExtra("extra_is_zwjw", false);
        setContentView(R.layout.choose_selectaimodel);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // The order matters. initViews must run before initData, which uses mBtnSelectAll, and
        // fillAdapter inside initData must run before updateAdapter, which uses mAdapter.
        initData();
        updateAdapter();
        searchBar();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView titleView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, titleView, rightView);
        rightView.setVisibility(View.VISIBLE);
        leftView.setText(R.string.patrolshop_string363);
        rightView.setText(R.string.str_thirdpart_str_7);//确认
        rightView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not just the first, so the list is fetched again each time the
        // window regains focus.
        if (hasFocus) {
            requestUserListData();
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        selectStore();
    }

    /**
     * Example: a chosen set {a, b} builds ",a,b", and substring(1) returns "a,b". The id order
     * follows the set's iteration. With nothing chosen, a toast appears and the screen stays open.
     */
    private void selectStore() {
        StringBuilder builder = new StringBuilder();
        for (String ids : mAdapter.getChooseSet()) {
            builder.append(",");
            builder.append(ids);
        }
        if (builder.length() == 0) {
            Toast.makeText(this, R.string.patrolshop_string363, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MODEL_IDS, !TextUtils.isEmpty(builder) ? builder.substring(1, builder.length()) : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        mBtnSelectAll = (Button) findViewById(R.id.choose_select_all);
        mListView = (ListView) findViewById(R.id.choose_list);
        TextView mTitleName = (TextView) findViewById(R.id.cust_select_name_tv);
        mTitleName.setText(R.string.patrolshop_str3);
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the action. While it reads the select-all text, a
                // click selects all and flips the label to the cancel text; otherwise the click
                // clears the selection.
                if (mBtnSelectAll.getText().toString().equals(getResources().getString(R.string.str_thirdpart_str_6)))//全选
                {
                    mBtnSelectAll.setText(R.string.choosestore_noall);//取消
                    if (mAdapter != null) {
                        mAdapter.selectAllData();
                    }
                } else {
                    mBtnSelectAll.setText(R.string.str_thirdpart_str_6);//全选
                    if (mAdapter != null) {
                        mAdapter.cleanData();
                    }
                }

            }
        });
    }


    private void initData() {
        selectIds = getIntent().getStringExtra(EXTRA_MODEL_IDS);
        mBtnSelectAll.setVisibility(View.VISIBLE);
        mList = new ArrayList<>();
        fillAdapter();
    }

    private void fillAdapter() {
        mAdapter = new ChooseAiModelAdapter(ChooseAiModelActivity.this, mList, selectIds, new ChooseAiModelAdapter.OnSelectAllListener() {
            @Override
            public void onSelectAll(boolean selectAll) {
                updateSelectButton(selectAll);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    private void updateSelectButton(boolean selectAll) {
        if (selectAll) {
            mBtnSelectAll.setText(R.string.choosestore_noall);//取消
        } else {
            mBtnSelectAll.setText(R.string.str_thirdpart_str_6);//全选
        }
    }

    /**
     * Example: "1,2,2" splits into the set {1, 2}, so duplicate ids collapse. Null or empty input
     * leaves the adapter's selection as constructed.
     */
    private void updateAdapter() {
        if (TextUtils.isEmpty(selectIds)) {
            return;
        }
        Set<String> selects = new HashSet<>();
        selects.addAll(Arrays.asList(selectIds.split("\\,")));
        mAdapter.updateAdapter(selects);
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }

            }

            // Each edit passes the full current text to the adapter as its filter, and an empty
            // field passes "".
            @Override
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
                // Clearing hides the keyboard and resets the filter before emptying the field.
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
                mAdapter.updateAdapter("");
                commSearchbar.setText("");
            }
        });
        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
        commSearchbar_cancel = (TextView) findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setVisibility(View.GONE);
    }

    /*************************************
     * 模型列表
     ************************************/
    private void requestUserListData() {
        // Avoids stacking a second loading view when a focus change re-requests while one is
        // showing.
        if (!isLoadingShow()) {
            showViewStubLoading();
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("type", "1");
        if (isZwjw) {
            nameValueUtils.put("model_type", "6");
        } else {
            nameValueUtils.put("model_type", "2");
        }
        PatrolshopManager.getInstance().youxunSmartModel(nameValueUtils, new BaseIF<SmartModelEntity>() {
            @Override
            public void onSuccess(SmartModelEntity storeGroupModelEntity) {
                // A null, failed or empty reply keeps the previous list. The loading view is
                // hidden on every path.
                if (storeGroupModelEntity != null && storeGroupModelEntity.data != null && !storeGroupModelEntity.data.isEmpty()) {
                    mList.clear();
                    mList.addAll(storeGroupModelEntity.data);
                    mAdapter.updateAdapter(mList);
                    mAdapter.selectAllCheck();//全选
                }
                if (isLoadingShow())
                    hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (isLoadingShow())
                    hideViewStubLoading();
            }
        });
    }


}
