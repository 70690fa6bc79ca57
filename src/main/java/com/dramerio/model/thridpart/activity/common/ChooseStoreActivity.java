/*
 * Lets the user pick one store or, when the caller allows it, several, and returns their ids and
 * names as comma-separated extras. Intent extras configure a ChooseStoreAdapter, which requests
 * the store list itself and owns the selection map. This screen only feeds it the preselected ids
 * and names, drives select-all and search filtering, and reads the map back when the title bar's
 * right button is pressed. The select-all button's label doubles as its state and is kept in step
 * through the adapter's OnSelectAllListener. initViews must run before initData, which touches the
 * button and list view, and initData before updateAdapter, which needs the adapter.
 */
package com.dramerio.model.thridpart.activity.common;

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
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.ClearEditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ChooseStoreActivity extends BaseTitleBarActivity  {

    private ListView mListView ;
    private Button mBtnSelectAll ;

    private ChooseStoreAdapter mAdapter ;
    private List<IStoreList> storeList ;
    /**
     * Raw "store_ids" extra, kept so updateAdapter can rebuild the preselection from it.
     */
    private String storeIds ;
    private String mStoreCreates ;
    /**
     * When true, the adapter adds every delivered store to the selection.
     */
    private boolean isFirst = false;
    private boolean isSupportMutilStore = false;
    private boolean mHavePermission = true;
    private InputMethodManager mInputMethodManager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_selectstore);

        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initViews() ;
        initData() ;
        updateAdapter() ;
        searchBar();
    }

    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private void searchBar(){

        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is toggled only while the field is focusable.
                if(commSearchbar != null && commSearchbar.isFocusable()){
                    commSearchbar.setClearIconVisible(charSequence.length() > 0);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every edit; empty text restores the full list and hides the
                // cancel button.
                if(editable.length() == 0){
                    commSearchbar_cancel.setVisibility(View.GONE);
                    mAdapter.updateAdapter("");
                }else {
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                    mAdapter.updateAdapter(editable.toString());
                }

            }
        });
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Setting empty text fires afterTextChanged again, which resets the adapter's
                // filter.
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.setText("");
            }
        });
        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
        commSearchbar_cancel = (TextView) findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the filter directly, then clears the text, which resets it once more
                // through the watcher.
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
                mAdapter.updateAdapter("");
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView middleView,
                                          TextView middleview, TextView rightView) {
        super.onChangedTitleBarStyle(middleView, middleview, rightView);
        middleView.setText(R.string.str_thirdpart_str_8);
        // The right title view acts as the confirm button; its drawables are removed so only its
        // text shows.
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.str_thirdpart_str_7);
        rightView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        selectStore() ;
    }

    private void initViews(){
        mBtnSelectAll = (Button) this.findViewById(R.id.choose_select_all);
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label is the toggle state: if it reads the str_thirdpart_str_6 text, a tap
                // selects every loaded store and switches the label; otherwise it clears the
                // selection. Single-row taps report back through updateSelectButton, so the label
                // follows them too.
                if(mBtnSelectAll.getText().toString().equals(getResources().getString(R.string.str_thirdpart_str_6))){
                    mBtnSelectAll.setText(R.string.choosestore_noall);
                    if(mAdapter != null){
                        mAdapter.selectAllStore() ;
                        // selectAllStore and cleanData only change the map, so the list must be
                        // refreshed here for the checkboxes to update.
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    mBtnSelectAll.setText(R.string.str_thirdpart_str_6);
                    if(mAdapter != null){
                        mAdapter.cleanData() ;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mListView = (ListView) this.findViewById(R.id.choose_list);
    }

    private void initData() {
        storeIds = getIntent().getStringExtra("store_ids");
        mStoreCreates = getIntent().getStringExtra("StoreCreates_ids");
        isFirst = getIntent().getBooleanExtra("select_all_store", false);
        isSupportMutilStore = getIntent().getBooleanExtra("isSupportMutilStore", false) ;
        // Defaults to true, which makes the adapter load through deliveryStoreListHasPermission.
        mHavePermission = getIntent().getBooleanExtra("isSupportPermission", true);
        // Select-all only applies when several stores may be picked, so the button is hidden
        // otherwise.
        if(isSupportMutilStore){
            mBtnSelectAll.setVisibility(View.VISIBLE);
        }else{
            mBtnSelectAll.setVisibility(View.GONE);
        }
        fillAdapter() ;
    }

    private void updateSelectButton(boolean isSelectAll){
        if(isSelectAll){
            mBtnSelectAll.setText(R.string.choosestore_noall);
        }else{
            mBtnSelectAll.setText(R.string.str_thirdpart_str_6);
        }
    }

    private void fillAdapter(){
        L.i("hb-4", "是否选择所有门店："+isFirst);
        // Building the adapter starts the store load; the listener keeps the select-all label in
        // step with the selection.
        mAdapter = new ChooseStoreAdapter(ChooseStoreActivity.this, isFirst, isSupportMutilStore, mStoreCreates, mHavePermission, new ChooseStoreAdapter.OnSelectAllListener() {

            @Override
            public void onSelectAll(boolean isSelect) {
                updateSelectButton(isSelect);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    private void updateAdapter(){
        String mChooseStoreName = getIntent().getStringExtra("store_name");
        PringLog.print("hb-4", "已选择门店信息  id="+storeIds+" name="+mChooseStoreName);
        // Nothing is preselected when store_ids is missing or empty.
        if(TextUtils.isEmpty(storeIds)){
            return ;
        }
        String [] mChooseStoreIds = storeIds.split(",") ;
        String [] mChooseStoreNames = mChooseStoreName.split(",") ;
        // Ids and names pair by position; if the counts differ, as "1,2" with "A", nothing is
        // preselected instead of pairing names with the wrong ids.
        if(mChooseStoreIds.length != mChooseStoreNames.length){
            return ;
        }
        Map<String, IStoreList> mChoose = new HashMap<String, IStoreList>();
        for(int i=0;i<mChooseStoreIds.length;i++){
            // Each preselected entry carries only an id and a name.
            mChoose.put(mChooseStoreIds[i], new CStoreEntry(mChooseStoreIds[i], mChooseStoreNames[i]));
        }
        // The map replaces the adapter's selection and updates the select-all label.
        mAdapter.updateAdapter(mChoose);
    }

    private void selectStore(){
        StringBuilder storeId = new StringBuilder();
        StringBuilder storeName = new StringBuilder();
        Iterator<Entry<String, IStoreList>> iterator = mAdapter.getMutilChoose().entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, IStoreList> entry = iterator.next() ;
            IStoreList info = entry.getValue();
            storeId.append(",").append(info.getStoreId());
            storeName.append(",").append(info.getStoreName());
        }
        // An empty selection leaves both builders empty, so a toast is shown and the screen stays
        // open.
        if(storeId.length() == 0 || storeName.length() == 0){
            Toast.makeText(ChooseStoreActivity.this, R.string.comm_choose_store, Toast.LENGTH_SHORT).show();
            return ;
        }

        // The selection is cleared after its values were copied into the builders; the result
        // comes from those strings, not the map.
        mAdapter.cleanData() ;
        Intent i = new Intent();
        // substring(1) drops the leading comma: ",4,9" becomes "4,9".
        i.putExtra("store_ids",TextUtils.isEmpty(storeId) ? "" : storeId.substring(1, storeId.length()));
        i.putExtra("store_names", TextUtils.isEmpty(storeName) ? "" : storeName.substring(1, storeName.length()));
        ChooseStoreActivity.this.setResult(RESULT_OK, i);
        ChooseStoreActivity.this.finish();
    }
}
