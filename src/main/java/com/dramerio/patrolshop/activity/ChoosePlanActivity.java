/*
 * Lets the user pick one or more patrol plans from a searchable list and returns the picked ids to
 * the caller as a comma-separated "plan_id" result. Ids passed in under the same extra preselect
 * rows in ChoosePlanAdapter. The search field filters the adapter by text. The select-all button
 * and the adapter's callback keep each other's label in step. The plan list is fetched each time
 * the window gains focus and refills the adapter's list in place, and the title bar's right button
 * builds the result and finishes.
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
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopPlanEntity;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ChoosePlanAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChoosePlanActivity extends BaseTitleBarActivity {
    private Button mBtnSelectAll;
    private ListView mListView;
    private ChoosePlanAdapter mAdapter;
    /**
     * Comma-separated ids read from the "plan_id" extra; null or empty means nothing is
     * preselected.
     */
    private String selectIds;

    private List<PatrolShopPlanEntity.PlanItem> mPlanList;

    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private InputMethodManager mInputMethodManager;

    /**
     * Only page 1 is ever requested, with a page size of 500000, and no further pages are fetched.
     */
    int mDefaultPage = 1;
    int mDefaultPageSize = 500000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_selectplan);
        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Order matters: initViews finds the list view and button that initData uses, and
        // updateAdapter needs the adapter that initData creates.
        initViews();
        initData();
        updateAdapter();
        searchBar();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) this.findViewById(R.id.commSearchbar);
        this.commSearchbar.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (commSearchbar != null && commSearchbar.isFocusable()) {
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
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
                mAdapter.updateAdapter("");
                commSearchbar.setText("");
            }
        });
        // Hides the soft keyboard when the screen opens; the cancel view is not used here, so it
        // is hidden.
        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
        commSearchbar_cancel = (TextView) this.findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setVisibility(View.GONE);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftButton, TextView middleButton, TextView rightButton) {
        super.onChangedTitleBarStyle(leftButton, middleButton, rightButton);
        leftButton.setText(R.string.patrolshop_string_plan_select);
        // The right title button shows plain text with its drawables removed, and tapping it runs
        // selectStore.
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
        my_select_name_Text.setText(R.string.patrolshop_str9);

        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current state is read from the button's own label: if it shows the
                // str_thirdpart_str_6 text, the tap selects every row and switches the label,
                // otherwise it clears the selection and switches back, so the label must stay in
                // step through updateSelectButton.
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
        selectIds = getIntent().getStringExtra("plan_id");
        mBtnSelectAll.setVisibility(View.VISIBLE);
        mPlanList = new ArrayList<>();
        fillAdapter();
    }

    private void updateSelectButton(boolean isSelectAll) {
        if (isSelectAll) {
            mBtnSelectAll.setText(R.string.choosestore_noall);
        } else {
            mBtnSelectAll.setText(R.string.str_thirdpart_str_6);
        }
    }

    private void fillAdapter() {
        // The adapter gets mPlanList itself, still empty here; requestPlanListData later refills
        // this same list object.
        mAdapter = new ChoosePlanAdapter(ChoosePlanActivity.this, mPlanList, selectIds, new ChoosePlanAdapter.OnSelectAllListener() {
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
        // For example "12,15,12" gives the set {"12","15"}, since the HashSet drops the repeat; an
        // empty segment as in "12,,15" stays as an empty string.
        set.addAll(Arrays.asList(selectIds.split("\\,")));
        mAdapter.updateAdapter(set);
    }

    private void selectStore() {
        Set<String> chooseSet = mAdapter.getChooseSet();
        StringBuilder selectStoreIds = new StringBuilder();
        // Each id is prefixed with a comma in the set's iteration order, so {"3","7"} builds
        // ",3,7" and substring(1) below gives "3,7".
        for (String id : chooseSet) {
            selectStoreIds.append(",").append(id);
        }
        // With nothing chosen the builder stays empty, so a toast is shown and the screen stays
        // open.
        if (selectStoreIds.length() == 0) {
            Toast.makeText(this, R.string.patrolshop_string_select_plan, Toast.LENGTH_SHORT).show();
            return;
        }
        // The id string is already built, so clearing the selection here does not change the
        // result.
        mAdapter.cleanData();

        Intent intent = new Intent();
        intent.putExtra("plan_id", !TextUtils.isEmpty(selectStoreIds) ? selectStoreIds.substring(1, selectStoreIds.length()) : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The list is requested on every regain of focus, not only once, so coming back from
        // another window reloads it.
        if (hasFocus) {
            requestPlanListData();
        }
    }

    private void requestPlanListData() {
        if (!isLoadingShow()) {
            showViewStubLoading();
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", mDefaultPage);
        nameValueUtils.put("page_size", mDefaultPageSize);
        PatrolshopManager.getInstance().youxunPlanList(nameValueUtils, new BaseIF<PatrolShopPlanEntity>() {

            @Override
            public void onSuccess(PatrolShopPlanEntity planEntity) {
                // A response without data or list leaves the current rows as they were; the
                // loading view is hidden either way, as it is on failure.
                if (planEntity.data != null && planEntity.data.list != null) {
                    mPlanList.clear();
                    mPlanList.addAll(planEntity.data.list);
                    mAdapter.updateAdapter(mPlanList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.selectAllCheck();
                }
                if (isLoadingShow()) {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (isLoadingShow()) {
                    hideViewStubLoading();
                }
            }
        });
    }
}
