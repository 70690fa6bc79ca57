/*
 * Loads store manager records for the store ids passed in the "store_id" extra and shows them in a
 * RecyclerView that the search box filters as the user types. Confirming sends every loaded record
 * back in one batch-edit request and closes the screen on success. mStoreManagerDatas holds the
 * full loaded list, and mShowDatas, the list the adapter was given, holds the filtered subset.
 * Code that changes either list must call notifyDataSetChanged. commitData builds upload beans
 * from the full list, not the filtered one. It asks for confirmation when any record lacks an
 * account or a valid mobile number before commitDataSure sends the JSON.
 */
package com.dramerio.model.figurewarming.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureStoreManagerAdapter;
import com.dramerio.model.figurewarming.model.FigureStoreManagerUpBean;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.ComChoiceTwoSureRDialog;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureBatchStoreManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreManagerEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FigureStoreManagerActivity extends BaseTitleBarActivity{

    private ClearEditText mEdtSearch;
    private RecyclerView recycleview;
    private FigureStoreManagerAdapter mManagerAdapter;

    /**
     * Passed through unchanged as the store_ids request parameter.
     */
    private String mStoreIds = "";
    /**
     * Full result of the last load. It is the source for both filtering and committing.
     */
    private List<FigureStoreManagerEntity.FigureStoreManagerItem> mStoreManagerDatas = new ArrayList<>();
    /**
     * The same list object the adapter displays; it is refilled in place so the adapter keeps its
     * reference.
     */
    private List<FigureStoreManagerEntity.FigureStoreManagerItem> mShowDatas = new ArrayList<>();
    /**
     * Rebuilt on every commit attempt, so a retry never sends records from an earlier attempt
     * twice.
     */
    private List<FigureStoreManagerUpBean> mCommitDatas = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure_storemanager);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView header_bar_left, TextView header_bar_center, TextView header_bar_right) {
        super.onChangedTitleBarStyle(header_bar_left, header_bar_center, header_bar_right);
        header_bar_left.setText(R.string.figurewarming_str_mddz_info);
        header_bar_right.setText(R.string.comm_sure);
        header_bar_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        commitData();
    }

    private void commitData(){
        mCommitDatas.clear();
        // With nothing loaded, including after a failed load, confirming just closes the screen
        // without any request.
        if(mStoreManagerDatas.isEmpty()){
            finish();
            return;
        }
        boolean isNeedSure = false;
        for (FigureStoreManagerEntity.FigureStoreManagerItem item : mStoreManagerDatas){
            FigureStoreManagerUpBean bean = new FigureStoreManagerUpBean();
            bean.store_id = item.store_id;
            bean.manager_id = item.manager_id;
            bean.manager_account = item.manager_account;
            bean.manager_mobile = item.manager_mobile;
            if(TextUtils.isEmpty(item.manager_account)){
                isNeedSure = true;
            }
            // A mobile number that is empty or fails StringUtils.isCellphone marks the batch for
            // confirmation, but the record is still added and sent.
            if(TextUtils.isEmpty(item.manager_mobile) || !StringUtils.isCellphone(item.manager_mobile)){
                isNeedSure = true;
            }
            mCommitDatas.add(bean);
        }
        // Incomplete records do not block the commit; the user can confirm and send them anyway,
        // or cancel and keep editing.
        if(isNeedSure) {
            ComChoiceTwoSureRDialog dialog = new ComChoiceTwoSureRDialog(this);
            dialog.setChoiceCallback(new ComChoiceTwoSureRDialog.IchoiceCallback() {
                @Override
                public void onSureClick() {
                    commitDataSure();
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setMsg(R.string.figurewarming_str57);
        }else{
            commitDataSure();
        }
    }

    private void commitDataSure(){
        Gson gson = new Gson();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Sent as one JSON array with one object per loaded record, in load order, whatever the
        // current filter hides.
        nameValueUtils.put("managers_json", gson.toJson(mCommitDatas));
        FigureManager.getInstance().batchEditStoreManager(nameValueUtils, new BaseIF<FigureBatchStoreManager>() {
            @Override
            public void onSuccess(FigureBatchStoreManager data) {
                // The screen closes only on success. On failure a message is shown and the screen
                // stays open, so the user can press confirm again.
                FigureStoreManagerActivity.this.finish();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                showContent(FigureStoreManagerActivity.this, R.string.figurewarming_str58);
            }
        });
    }

    private void initView(){
        mEdtSearch = findViewById(R.id.figuredz_searchKeyWord);
        recycleview = findViewById(R.id.recycleview);

        // The adapter holds mShowDatas itself, which is why updateShowContent and the load
        // callbacks refill that list in place.
        mManagerAdapter = new FigureStoreManagerAdapter(mShowDatas, this);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mManagerAdapter);

    }

    private void initData(){
        mStoreIds = getIntent().getStringExtra("store_id");
        getStoreManagerData();
    }

    private void initListener(){
        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mEdtSearch != null && mEdtSearch.isFocusable()) {
                    mEdtSearch.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                updateShowContent(s.toString());
            }
        });


        mEdtSearch.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                KeyBoardUtils.hideSoftInput(FigureStoreManagerActivity.this);
                // setText("") below fires afterTextChanged as well, so the full list is restored
                // twice; both calls have the same result.
                updateShowContent("");
                mEdtSearch.setText("");
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key only hides the keyboard, since filtering already happens on
                    // every text change.
                    KeyBoardUtils.hideSoftInput(FigureStoreManagerActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on store_name or manager_name, and an empty
     * query shows every record. For example, "East" matches a store named "East Mall" but not
     * "east mall". Nothing happens before any data has loaded.
     */
    private void updateShowContent(String content){
        if(mStoreManagerDatas.isEmpty()){
            return;
        }
        mShowDatas.clear();
        if(!TextUtils.isEmpty(content)) {
            for (FigureStoreManagerEntity.FigureStoreManagerItem item : mStoreManagerDatas){
                if((!TextUtils.isEmpty(item.store_name) && item.store_name.contains(content)) ||
                        (!TextUtils.isEmpty(item.manager_name) && item.manager_name.contains(content))){
                    mShowDatas.add(item);
                }
            }
        }else{
            mShowDatas.addAll(mStoreManagerDatas);
        }
        if(mManagerAdapter != null){
            mManagerAdapter.notifyDataSetChanged();
        }
    }

    private void getStoreManagerData(){
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_ids", mStoreIds);
        FigureManager.getInstance().get_store_manager(nameValueUtils, new BaseIF<FigureStoreManagerEntity>() {
            @Override
            public void onSuccess(FigureStoreManagerEntity data) {
                mStoreManagerDatas.clear();
                mShowDatas.clear();
                // Records are shown only when the response code is "0" and data is non-null. Any
                // other reply leaves both lists empty, the same as a failure.
                if(data != null && "0".equals(data.getCode()) && data.data != null){
                    mStoreManagerDatas.addAll(data.data);
                    mShowDatas.addAll(mStoreManagerDatas);
                }
                if (mManagerAdapter != null) {
                    mManagerAdapter.notifyDataSetChanged();
                }
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed load empties both lists, so a later confirm just closes the screen.
                mStoreManagerDatas.clear();
                mShowDatas.clear();
                if (mManagerAdapter != null) {
                    mManagerAdapter.notifyDataSetChanged();
                }
                hideViewStubLoading();
            }
        });
    }
}
