/*
 * Lets the user pick one or more stores from the shared list in Constant.allStoreList and returns
 * the choice to the caller. The list is shown through CreateStoreAdapter, filtered as search text
 * changes, and pre-checked from the comma-separated store_id extra. The confirm button and the
 * title-bar back button both go through selectStore, which joins the chosen ids and names with
 * commas. Confirm gives RESULT_OK and back gives RESULT_CANCELED, though both carry the selection.
 * In multi-store mode the right title button toggles between selecting all stores and clearing the
 * selection.
 */
package com.dramerio.evaluation.activity;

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

import com.frame.lib.log.L;
import com.dramerio.evaluation.adapter.CreateStoreAdapter;
import com.dramerio.evaluation.bean.CStoreList;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.SearchEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationPostCreateStoreActivity extends BaseTitleBarActivity
        implements View.OnClickListener ,TextWatcher,SearchEditText.OnEditClickListener{

    private ListView create_list;
    private Button createConfirm;
    private SearchEditText etSearchKey;
    private CreateStoreAdapter adapter;
    /**
     * Read from the select_all_store extra and passed to the adapter constructor.
     */
    private boolean isFirst = false;
    private InputMethodManager mInputMethodManager;
    private List<IStoreList> storeList;
    /**
     * When true, the right title button is shown and confirming with nothing selected is allowed.
     */
    private boolean isSupportMutilStore;
    private TextView rightView ;
    /**
     * 用于判断确定按钮是点击或者外部调用
     */
    private boolean isShowTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_createstore);
        mInputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Order matters: initViews finds the list view, initData loads storeList, fillAdapter
        // needs both, and updateAdapter needs the adapter fillAdapter creates.
        initViews();
        initData();
        fillAdapter();
        String mStore_id = getIntent().getStringExtra("store_id");
        updateAdapter();
        L.i("hb-5", "选择门店Id:" + mStore_id);
    }

    private void initData() {
        isFirst = getIntent().getBooleanExtra("select_all_store",false);
        isSupportMutilStore = getIntent().getBooleanExtra("isSupportMutilStore",false);
        // rightView is only assigned in onChangedTitleBarStyle, so this relies on that callback
        // having already run.
        if(isSupportMutilStore){
            //支持多选门店
            rightView.setVisibility(View.VISIBLE);
        }else{
            rightView.setVisibility(View.GONE);
        }
        // Shares the Constant.allStoreList reference rather than copying it.
        storeList = Constant.allStoreList;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mLeftView, TextView mTitleTv, TextView mTvRight) {
        super.onChangedTitleBarStyle(mLeftView, mTitleTv, mTvRight);
        mTitleTv.setText(R.string.eval_choose_store);
        rightView = mTvRight ;
        mTvRight.setVisibility(View.VISIBLE);
        // The button starts as "cancel select all"; onTitleBarClickRight decides what to do by
        // comparing this text with the two string resources.
        mTvRight.setText(R.string.cannel_select_all);
        mTvRight.setCompoundDrawables(null,null,null,null);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        // The text flips on each click, and the adapter either selects every store or clears the
        // selection. Any other text leaves the selection unchanged.
        if(getString(R.string.select_all).equals(mTvRight.getText().toString())){
            mTvRight.setText(R.string.cannel_select_all);
            if(adapter != null){
                adapter.selectAllStore();
                adapter.notifyDataSetChanged();
            }
        }else if(getString(R.string.cannel_select_all).equals(mTvRight.getText().toString())){
            mTvRight.setText(R.string.select_all);
            if(adapter != null){
                adapter.cleanData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTitleBarClickLeft(View view) {
        // Unlike confirm, back skips the empty-selection check and reports RESULT_CANCELED.
        isShowTip = false;
        selectStore();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        etSearchKey = (SearchEditText) findViewById(R.id.etSearchKeyWord);
        if (null == etSearchKey) {
            L.i("hb-4", "etSearchKey=null");
        }
        etSearchKey.addTextChangedListener(this);
        etSearchKey.setOnEditClickListener(this);
        mInputMethodManager.hideSoftInputFromWindow(
                etSearchKey.getWindowToken(), 0);
        create_list = (ListView) findViewById(R.id.create_list);

        createConfirm = (Button) findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(this);
    }

    /**
     * 填充适配器
     */
    private void fillAdapter() {
        L.i("hb-4", "是否选择所有门店：" + isFirst);
        adapter = new CreateStoreAdapter(this, isFirst, isSupportMutilStore);
        create_list.setAdapter(adapter);
        adapter.updateAdapter(storeList);
    }

    /**
     * Splits the store_id extra on commas, for example "12,34", into a map from each id to a
     * CStoreList with an empty name, and pre-checks those ids. Repeated ids collapse into one
     * entry, and a null or blank extra changes nothing.
     */
    private void updateAdapter() {
        String storeId = getIntent().getStringExtra("store_id");
        String storeName = getIntent().getStringExtra("store_name");
        PringLog.print("hb-4", "已选择门店信息  id=" + storeId + " name=" + storeName);
        if (isTestEmpty(storeId)) {
            return;
        } else {
            String[] storeTemId = storeId.split(",");
            Map<String,IStoreList> stringIStoreListHashMap = new HashMap<>();
            for (int i = 0; i < storeTemId.length; i++) {
                stringIStoreListHashMap.put(storeTemId[i],new CStoreList(storeTemId[i],""));
            }
            adapter.updateAdapter(stringIStoreListHashMap);
        }
    }

    private boolean isTestEmpty(String str) {
        // A string of only spaces counts as empty, not only null or "".
        if (null == str || str.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        isShowTip = true;
        selectStore();
    }

    private void selectStore(){
        // Each chosen store adds a comma before its id and name, and substring(1) drops the first
        // comma; for example, stores 1 and 2 give ",1,2" and then "1,2". With no stores chosen,
        // both extras are "". Entries are joined in the map's iteration order.
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        Map<String,IStoreList> map = adapter.getMutilChoose();
        for(Map.Entry<String, IStoreList> entry : map.entrySet()){
            IStoreList storeList = entry.getValue();
            sbId.append(",");
            sbId.append(storeList.getStoreId());
            sbName.append(",");
            sbName.append(storeList.getStoreName());
        }
        // Only a confirm click in single-store mode blocks an empty selection.
        if(isShowTip && !isSupportMutilStore){
            if(sbId.length() == 0 || sbName.length() == 0){
                Toast.makeText(this, R.string.select_store, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        adapter.cleanData();
        Intent intent = new Intent();
        intent.putExtra("store_id", !TextUtils.isEmpty(sbId) ? sbId.substring(1,sbId.length()) : "");
        intent.putExtra("store_name", !TextUtils.isEmpty(sbName) ? sbName.substring(1,sbName.length()) : "");
        setResult(isShowTip ? RESULT_OK : RESULT_CANCELED, intent);
        PringLog.print("hb", "当前选择门店信息：id=" + sbId + " name="+sbName);
        finish();
    }

    @Override
    public void onEditClick(View view) {
        //点击搜索框
    }

    /**
     * Pressing search only hides the keyboard; filtering has already happened in onTextChanged.
     */
    @Override
    public void onEditSearch(View view, String content) {
        mInputMethodManager.hideSoftInputFromWindow(
                etSearchKey.getWindowToken(), 0);
    }

    @Override
    public void onEditDelete(View view) {
        etSearchKey.setText("");
        // Passing true matches onTextChanged, which passes true whenever the text is empty.
        etSearchKey.addIconDrawable(true);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke filters the adapter with the whole current text.
        etSearchKey.addIconDrawable(s == null || s.length() == 0);
        adapter.updateAdapter(s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
