/*
 * Runs a search text field that returns the entered term to its caller and keeps a search history
 * per user in SharedPreferences. The field starts with the choosedevices extra. When the text is
 * empty, history terms are read from the user's preference file and shown as clickable tags; any
 * other text hides the history panel. Pressing Enter saves the trimmed term, hands it back with
 * RESULT_OK and finishes. Clear empties the user's history file and reloads the tags.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.view.androidtagview.TagContainerLayout;
import com.dramerio.view.view.androidtagview.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuitingDuihuaSearchActivity extends BaseViewStubActivity implements TextWatcher,View.OnClickListener,View.OnKeyListener {

    private TagContainerLayout mTagContainerLayout1;
    private TextView tvCancel;
    private EditText edtSearch;
    private TextView tv_clear;
    private LinearLayout lay_listviewhistory;
    /**
     * These are the terms currently on the tags; onTagClick indexes into this list, so it must be
     * replaced together with each setTags call.
     */
    private List<String> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content_layout);
        // Loaded before initView, which hands the list to the tag layout.
        historyList=initHistoryList();
        initView();
        initData();
        // Listeners are attached last, so the setText in initData does not reach afterTextChanged;
        // initData sets the panel visibility itself.
        initListener();
    }


    private void initListener() {
        tvCancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        edtSearch.addTextChangedListener(this);
        edtSearch.setOnKeyListener(this);
    }

    private void initView() {
        tvCancel = (TextView) this.findViewById(R.id.tvCancel);
        edtSearch = (EditText) this.findViewById(R.id.edtSearch);
        tv_clear = (TextView) this.findViewById(R.id.tv_clear);
        lay_listviewhistory= (LinearLayout) this.findViewById(R.id.lay_listviewhistory);

        mTagContainerLayout1 = (TagContainerLayout) this.findViewById(R.id.tag_layout);
        mTagContainerLayout1.setTags(historyList);
        mTagContainerLayout1.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                String label = historyList.get(position);
                // setText also fires afterTextChanged, which hides the history panel for non-empty
                // text; the tag container is hidden separately below, which the text watcher does
                // not do.
                edtSearch.setText(label);
                edtSearch.setSelection(label.length());
                requestStore(label);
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
        String getedit = getIntent().getStringExtra("choosedevices");
        edtSearch.setText(getedit);
        // With an empty extra the history is reloaded and shown; with a non-empty extra the
        // history panel is hidden.
        edtSearch.setSelection(getedit.length());
        if (getedit.length()<1) {
            historyList = initHistoryList();
            mTagContainerLayout1.setTags(historyList);
            mTagContainerLayout1.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.VISIBLE);
        }else{
            updateEmpty();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, for example after deleting the last character, reloads the history from
        // preferences and shows both the tags and the panel; any other text hides the panel.
        if (s.length() < 1) {
            historyList = initHistoryList();
            mTagContainerLayout1.setTags(historyList);
            mTagContainerLayout1.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.VISIBLE);
        }else {
            requestStore(s.toString().trim());
        }
    }

    private void requestStore(String store) {
        updateEmpty();
    }

    private void  updateEmpty(){
        lay_listviewhistory.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            //关闭键盘
            KeyBoardUtils.hideSoftInput(this);
            // finish is called without setResult, so the caller receives RESULT_CANCELED and no
            // text.
            finish();
        } else if(v.getId() == R.id.tv_clear){
            clearHistory();

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps the matching key-up from finishing the activity a
        // second time.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //关闭键盘
            KeyBoardUtils.hideSoftInput(this);
            //缓存数据
            saveName(edtSearch.getText().toString().trim());

            // The trimmed text goes back under the same choosedevices key the activity was started
            // with, even when it is empty, although saveName stores nothing in that case.
            Intent intent = new Intent();
            intent.putExtra("choosedevices", edtSearch.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return false;


    }


    /**
     * Each term is written as both key and value into a preference file named per user id, so
     * saving the same term twice leaves one entry; blank input is ignored, and without a user id
     * only a toast is shown.
     */
    private void saveName(String name) {
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return;
        }
        IUserInfo userInfo=AppMgrUtils.getInstance().getUserInfo();
        if(userInfo==null|| TextUtil.isEmpty(userInfo.getUserId())){
            Toast.makeText(NewBaseApplication.getAppContext(),"暂时无法保存用户搜索历史",Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(),"dramerio_sharedpreference_ht_duihua_content_search"+userInfo.getUserId(), name, name);

    }


    /**
     * Builds the list from the keys of the current user's preference file and skips empty keys, so
     * the order follows the returned map's iteration; with no user info, an empty list is returned
     * after a toast.
     */
    private List<String> initHistoryList() {
        List<String> list = new ArrayList<>();

        IUserInfo userInfo=AppMgrUtils.getInstance().getUserInfo();
        if(userInfo==null|| TextUtil.isEmpty(userInfo.getUserId())){
            Toast.makeText(NewBaseApplication.getAppContext(),"搜索历史为空",Toast.LENGTH_SHORT).show();
        }

        if(userInfo==null){
            return list;
        }

        Map<String, ?> allData = SharedPreferencesUtils.getAllData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_ht_duihua_content_search"+userInfo.getUserId());
        if (allData != null) {
            for(Map.Entry<String,?> entry:allData.entrySet()){
                if( !TextUtils.isEmpty(entry.getKey())){
                    list.add(entry.getKey());
                }
            }
        }

        return list;
    }

    /**
     * Clears the current user's preference file, then rebuilds the list and shows it on the tags.
     */
    private void clearHistory() {
        IUserInfo userInfo=AppMgrUtils.getInstance().getUserInfo();
        // With no user, nothing is deleted, but the list is still rebuilt, which shows the
        // empty-history toast.
        if(userInfo!=null){
            SharedPreferencesUtils.clearData(NewBaseApplication.getAppContext(),"dramerio_sharedpreference_ht_duihua_content_search"+userInfo.getUserId());
        }
        historyList = initHistoryList();
        mTagContainerLayout1.setTags(historyList);
    }
}
