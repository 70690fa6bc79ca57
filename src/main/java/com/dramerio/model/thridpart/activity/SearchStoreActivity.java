/*
 * Lets the user pick a store name by searching and returns it to the caller as the "store_name"
 * result extra with RESULT_OK, or RESULT_CANCELED on cancel. Typed text filters either the
 * caller's "store_names" list or, when that list is empty, the store database reached through
 * CStoreManager. An empty search box instead lists up to five past keywords, kept in shared
 * preferences as one comma-joined string. The text watcher, the editor action and the item click
 * all read and write that same history key and share one adapter.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.adapter.SearchStoreAdapter;
import com.dramerio.model.thridpart.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchStoreActivity extends BaseViewStubActivity {

    private EditText mEdtSearch;
    private TextView mTxtCancel, mTxtHistory;
    private ListView mListView;

    private SearchStoreAdapter mAdapter;
    /**
     * Names supplied by the caller; when this is empty, searches go to the database instead.
     */
    private ArrayList<String> mStoreNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thrid_activity_search_store);

        // initView wires listeners that use mAdapter, which initData creates right after; those
        // listeners fire only on later user input.
        initView();
        initData();
    }

    private void initView() {
        mEdtSearch = findViewById(R.id.thrid_activity_search_store_edit);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.d("fanlin", "搜索框文字变化啦：" + s);
                // Non-empty text runs a fresh filter on every change; clearing the box brings back
                // the history list and its label.
                if (!TextUtils.isEmpty(s)) {
                    requestStore(s.toString());
                    mTxtHistory.setVisibility(View.GONE);
                } else {
                    mAdapter.updateAdapter(requestHistory(), "");
                    mTxtHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action saves the keyword; returning false leaves the keyboard's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    updateHistory(v.getText().toString());
                }
                return false;
            }
        });

        mTxtCancel = findViewById(R.id.thrid_activity_search_store_cancel);
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mTxtHistory = findViewById(R.id.thrid_activity_search_store_history);
        mListView = findViewById(R.id.thrid_activity_search_store_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index maps into the adapter's own list, so it reads whatever was last
                // shown, history or search results.
                String name = mAdapter.mList.get(i);
                // An empty box means the list is showing history: the keyword is copied into the
                // box, and the text watcher then runs the search.
                if (TextUtils.isEmpty(mEdtSearch.getText().toString())) {
                    L.d("fanlin", "当前选择历史:" + name);
                    mEdtSearch.setText(name);
                } else {
                    L.d("fanlin", "当前选择门店:" + name);
                    // The typed keyword, not the chosen store name, is what goes into history.
                    updateHistory(mEdtSearch.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("store_name", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        mStoreNameList.clear();
        // An empty list here switches requestStore to the database search.
        mStoreNameList.addAll(getIntent().getStringArrayListExtra("store_names"));
        L.d("fanlin", "查询通过【" + (mStoreNameList.size() > 0?"传入门店":"本地所有门店") + "】进行筛选");

        mAdapter = new SearchStoreAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.updateAdapter(requestHistory(), "");
    }

    private void requestStore(String s) {
        // Caller-supplied names are matched with a case-sensitive substring test; the query is
        // handed to the adapter along with the results.
        if (mStoreNameList.size()==0) {
            mAdapter.updateAdapter(CStoreManager.getInstance().getStoreDateBase().getDBInstance().queryStoreNameBySearch(s), s);
        } else {
            ArrayList<String> dstList = new ArrayList<>();
            for (String storeName : mStoreNameList) {
                if (storeName.contains(s)) {
                    dstList.add(storeName);
                }
            }
            mAdapter.updateAdapter(dstList, s);
        }
    }

    /**
     * Builds a new mutable list on each call, since updateHistory inserts into and removes from
     * it; the empty check keeps an empty stored value from becoming a list holding one empty
     * string.
     */
    private ArrayList<String> requestHistory() {
        String history = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getString("_history_search_store", "");
        if (TextUtils.isEmpty(history)) {
            return new ArrayList<>();
        }
        L.d("fanlin", "历史搜索记录：" + history);
        return new ArrayList<>(Arrays.asList(history.split(",")));
    }

    /**
     * A keyword already present leaves history as it is, not moved to the front. Otherwise the
     * fifth entry is dropped and the key goes first, capping history at five: with a,b,c,d,e and
     * key f the result is f,a,b,c,d.
     */
    private void updateHistory(String key) {
        ArrayList<String> list = requestHistory();
        for (String item : list) {
            if (item.equals(key)) {
                L.d("fanlin", "关键词存在不更新");
                return;
            }
        }
        if (list.size() > 4) {
            list.remove(4);
        }
        list.add(0, key);

        // Each entry gets a leading comma, then replaceFirst strips the first one, so f,a,b is
        // stored rather than ,f,a,b.
        String keys = "";
        for (String k : list) {
            keys += ("," + k);
        }

        L.d("fanlin", "更新历史搜索记录：" + keys);
        SharedUtils.getInstance(NewBaseApplication.getAppContext()).putString("_history_search_store", keys.replaceFirst(",", ""));
    }
}
