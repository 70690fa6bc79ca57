/*
 * Lets the user search stores, using one ListView that shows either the saved search history (with
 * a clear-history footer) or the search results, by swapping adapters. A query from the edit box's
 * search action or from a tapped history record is saved, its results are loaded asynchronously
 * and the keyboard is hidden. Clearing the text to blank switches back to history. Picking a
 * result marks the result code OK, stores it as the last store and opens the detail screen, while
 * cancel and back finish with the current result code.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.PullToRefreshView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.StoreSearchRecordAdapter;
import com.dramerio.view.adapter.StoreSearchResultAdapter;
import com.dramerio.view.view.LoginEditText;
import com.dramerio.view.view.SearchEditText;

import java.util.List;

public class StoreSearchActivity extends BaseActivity implements View.OnClickListener, LoginEditText.OnEditClickListener, TextWatcher, StoreSearchResultAdapter.OnClickSearchListener {

    private TextView mTvCancel;
    private SearchEditText mEtSearch;
    private ListView mLvHistory;
    private PullToRefreshView mRefreshView;
    private View mViewFooter;
    private TextView mTvSearchClean;

    private StoreSearchRecordAdapter mRecordAdapter;
    private StoreSearchResultAdapter mResultAdapter;

    private InputMethodManager mInputMethodManager;

    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK once any result has been opened, so the
     * caller learns whether a store was picked even after the user returns from the detail screen
     * and then leaves.
     */
    private int mResultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search);
        // Order matters: initViews must run before fillAdapter because updateRecordAdapter touches
        // mViewFooter and mLvHistory, and fillAdapter must run before registListener, which sets
        // listeners on both adapters.
        initDatas();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initDatas() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        mTvCancel = (TextView) findViewById(R.id.tv_store_search_cancel);
        mEtSearch = (SearchEditText) findViewById(R.id.set_hometab_store_search);
        mLvHistory = (ListView) findViewById(R.id.lv_store_search_history);
        mRefreshView = (PullToRefreshView) findViewById(R.id.ptrv_store_search_history);
        // The footer is inflated and added once. Later adapter swaps keep it in the list and only
        // toggle its visibility between history and result mode.
        mViewFooter = View.inflate(this, R.layout.layout_itemview_store_search_clean, null);
        mTvSearchClean = (TextView) mViewFooter.findViewById(R.id.tv_store_search_clean);
        mLvHistory.addFooterView(mViewFooter);
        mRefreshView.setLockAndKickBackRefresh(true, true);
        mRefreshView.setLockAndKickBackLoadMore(true, false);
    }

    private void fillAdapter() {
        mRecordAdapter = new StoreSearchRecordAdapter(this);
        mResultAdapter = new StoreSearchResultAdapter(this);
        updateRecordAdapter();
    }

    /**
     * History mode shows the clear footer, installs the record adapter and fills it when the query
     * returns. On failure nothing is updated, so the adapter keeps whatever it held before.
     */
    private void updateRecordAdapter() {
        mViewFooter.setVisibility(View.VISIBLE);
        mLvHistory.setAdapter(mRecordAdapter);
        CStoreManager.getInstance().queryStoreSearch(new IStoreDefaultCallback<List<String>>() {
            @Override
            public void onStoreDefaultSuccess(List<String> data) {
                mRecordAdapter.updateAdapter(data);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity entity) {
            }
        });
    }

    /**
     * Result mode hides the clear footer. The failure callback is empty, so on failure the adapter
     * keeps its earlier data, possibly the results of a previous search.
     */
    private void updateResultAdapter(String searchStr) {
        mViewFooter.setVisibility(View.GONE);
        mLvHistory.setAdapter(mResultAdapter);
        CStoreManager.getInstance().queryStoreSearch(searchStr, new IStoreDefaultCallback<List<IStoreList>>() {
            @Override
            public void onStoreDefaultSuccess(List<IStoreList> data) {
                mResultAdapter.updateAdapter(data);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity entity) {
            }
        });
    }

    private void registListener() {
        mTvCancel.setOnClickListener(this);
        mEtSearch.setOnEditClickListener(this);
        mEtSearch.addTextChangedListener(this);
        mRecordAdapter.setOnClickSearchListener(this);
        mResultAdapter.setOnClickSearchListener(this);
        mTvSearchClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_store_search_cancel) {
            this.setResult(mResultCode);
            finish();
        } else if (id == R.id.tv_store_search_clean) {
            // Re-querying right after the delete refreshes the list so it reflects the emptied
            // history.
            CStoreManager.getInstance().deleteStoreSearch();
            updateRecordAdapter();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here (returning true) so the result code is set before
                // finishing. Every other key falls through to the default handling.
                this.setResult(mResultCode);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEditDelete(View v) {

    }

    @Override
    public void onEditClick(View v) {

    }

    @Override
    public void onEditSearch(View v, String text) {
        // The term is stored before its results load, so it appears in the history the next time
        // history mode is shown.
        CStoreManager.getInstance().replaceStoreSearch(text);
        updateResultAdapter(text);
        // The keyboard is hidden using the window token of v. For history taps, v is mEtSearch.
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as empty, so "  " trims to "" and switches back to history.
        // Non-blank typing never searches on its own; searching happens only through onEditSearch.
        if ("".equals(s.toString().trim())) {
            updateRecordAdapter();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSearchResult(IStoreList store) {
        this.mResultCode = RESULT_OK;
        CStoreManager.getInstance().replaceStoreLast(store);
        Intent intent = new Intent("com.dramerio.view.activity.action.StoreDetailNewActivity");
        // The detail screen receives only the store id, under the key "store_id".
        intent.putExtra("store_id", store.getStoreId());
        startActivity(ActivityStackUtils.setPackageName(intent, this));
    }

    @Override
    public void onSearchRecord(String record) {
        // setText runs first so the field shows the chosen term, and because the term is non-blank
        // onTextChanged does not switch back to history. The same path as a typed search follows,
        // with mEtSearch as the view for hiding the keyboard.
        mEtSearch.setText(record);
        onEditSearch(mEtSearch, record);
    }
}
