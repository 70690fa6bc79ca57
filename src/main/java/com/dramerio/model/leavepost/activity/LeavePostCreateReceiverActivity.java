/*
 * Lets the user pick receivers from a store's staff and returns their IDs, real names and role IDs
 * as three comma-separated extras. The earlier selection is rebuilt from the launch intent into
 * two maps keyed by user id. These maps go to the adapter along with the user list loaded for the
 * intent's store id. A no-data view appears when that list is empty or the request fails, and its
 * refresh callback repeats the whole load. Each change in the search box re-filters the adapter,
 * and the back key returns RESULT_CANCELED with no extras.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.adapter.ChoosePeopleExpandableAdapter;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeavePostCreateReceiverActivity extends BaseTitleBarActivity implements View.OnClickListener, NoAvailableView.OnClickRefreshCallback, ChoosePeopleExpandableAdapter.IExpandGroupCallback, ExpandableListView.OnGroupClickListener, TextWatcher, SearchEditText.OnEditClickListener {

    private ExpandableListView mListView;
    private Button btn_confirm;
    private ChoosePeopleExpandableAdapter mExpandableAdapter;
    private NoAvailableView mAvailableView;
    private SearchEditText mSearchEditText;

    /**
     * Used to hide the soft keyboard at startup and after a search.
     */
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_selectpeople);
        // Fetched before initViews, which already calls hideSoftInputFromWindow on it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        fillAdapter();
        updateAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView top_center_txt, TextView top_left_back, TextView top_right_txt) {
        super.onChangedTitleBarStyle(top_center_txt, top_left_back, top_right_txt);
        top_center_txt.setText(R.string.leavepost_choose_receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LeavePostCreateReceiverActivity.this.setResult(RESULT_CANCELED);
            LeavePostCreateReceiverActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* 初始化组件 */
    private void initViews() {
        btn_confirm = findViewById(R.id.btn_confirm);
        mListView = findViewById(R.id.listview);
        // Null removes the default expand arrow; groups are expanded through onExpandGroup.
        mListView.setGroupIndicator(null);
        mAvailableView = findViewById(R.id.nav_noavailableview);
        // The second argument is 80% of the screen height divided by three, so a height of 1920
        // gives 512.
        mAvailableView.measureDistanceToTextView(mScreenWidth, mScreenHeight * 0.8f / 3);
        mSearchEditText = findViewById(R.id.set_store_search);
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    /* 填充组件的适配器 */
    private void fillAdapter() {
        mExpandableAdapter = new ChoosePeopleExpandableAdapter(this);
        mListView.setAdapter(mExpandableAdapter);
    }

    /* 注册组件的监听器 */
    private void registListener() {
        btn_confirm.setOnClickListener(this);
        // The adapter calls onExpandGroup through this callback, which expands every group.
        mExpandableAdapter.addExpandGroupCallback(this);
        mListView.setOnGroupClickListener(this);
        mAvailableView.executeClickRefreshToTextView(this);
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditClickListener(this);
    }

    /*
     * 更新组件的适配器：更新选择状态【从已选择到跳回此页面的情况】，没有此情况直接返回
     */
    private void updateAdapter() {
        showViewStubLoading();
        // 回传选中的用户，并进行展示
        final Map<String, IUserList> chooseUser = new HashMap<String, IUserList>();
        final Map<String, String> chooseRole = new HashMap<String, String>();
        // Any missing extra makes split throw a NullPointerException, which is caught below. The
        // maps are filled only after all three splits succeed, so in that case they stay empty.
        try {
            String[] id = getIntent().getStringExtra("people_ids").split(",");
            String[] name = getIntent().getStringExtra("people_name").split(",");
            String[] role = getIntent().getStringExtra("people_role").split(",");

            // Mismatched counts restore nothing; ids "u1,u2" with names "Ann" leave both maps
            // empty.
            if (id.length != name.length || id.length != role.length) {
                // 已选接受者转换出错
            } else {
                for (int i = 0; i < id.length; i++) {
                    chooseUser.put(id[i], new CUserList(id[i], name[i]));
                    // Both maps share the user id as key, so the adapter can find each restored
                    // user's role.
                    chooseRole.put(id[i], role[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mStoreID = getIntent().getStringExtra("store_id");// 当前门店id

        // 获取当前选择的门店用户
        LeavePostMgrUtils.getInstance().getStoreFactory().deliveryStoreUserList(mStoreID, new IUserListCallback<List<IStoreUser>>() {

            @Override
            public void onUserListHTTPSuccess(List<IStoreUser> iUserList) {
                // The restored selections travel with the list so the adapter can mark those users
                // as chosen.
                mExpandableAdapter.updateAdapter(iUserList, chooseUser, chooseRole);
                hideViewStubLoading();
                mAvailableView.setVisibility((iUserList == null || iUserList.size() == 0) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onUserListDBSuccess(List<IStoreUser> iUserList) {
            }

            @Override
            public void onUserListHTTPFailed(VolleyEntity failed) {
                // A null list still carries the restored selections into the adapter.
                mExpandableAdapter.updateAdapter(null, chooseUser, chooseRole);
                hideViewStubLoading();
                mAvailableView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClickRefresh(View v) {
        // Hides the no-data view and reloads. The selection maps are rebuilt from the launch
        // intent, not from the current choices.
        mAvailableView.setVisibility(View.GONE);
        updateAdapter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            StringBuilder sb_people_ids = new StringBuilder();
            StringBuilder sb_people_names = new StringBuilder();
            StringBuilder sb_people_roles = new StringBuilder();
            // Keys are user ids, and each role is looked up by the same key, so the three lists
            // stay aligned.
            for (Map.Entry<String, IUserList> entry : mExpandableAdapter.getChooseUser().entrySet()) {
                sb_people_ids.append(",").append(entry.getKey());
                sb_people_names.append(",").append(entry.getValue().getRealName());
                sb_people_roles.append(",").append(mExpandableAdapter.getChooseRoleID(entry.getKey()));
            }

            // There is no emptiness check here: with nothing chosen, all three extras are empty
            // strings and the result is still RESULT_OK.
            Intent intent = new Intent();
            // replaceFirst strips the leading comma, so ",u1,u2" becomes "u1,u2".
            intent.putExtra("people_ids", sb_people_ids.toString().replaceFirst(",", ""));
            intent.putExtra("people_name", sb_people_names.toString().replaceFirst(",", ""));
            intent.putExtra("people_role", sb_people_roles.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * ExpandableListView的每个组的事件监听器
     *
     * @param parent        ExpandableListView
     * @param v             组件View
     * @param groupPosition 第几组
     * @param id            此项的Id
     * @return 是否处理该事件
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true; // 当用户选中group的时候，让group永不选中
    }

    /**
     * 展开全部分组
     *
     * @param lists 门店用户列表
     */
    @Override
    public void onExpandGroup(List<IStoreUser> lists) {
        // The lists argument is not used; every group the adapter reports is expanded.
        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flag is true while the box is empty.
        mSearchEditText.addIconDrawable(s == null || s.length() == 0);
        // Filtering runs on every keystroke, with the whole current text.
        mExpandableAdapter.updateAdapter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onEditClick(View view) {
    }

    @Override
    public void onEditSearch(View view, String string) {
        // The search key only hides the keyboard, because filtering already happened in
        // onTextChanged.
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    @Override
    public void onEditDelete(View view) {
        // setText("") also fires onTextChanged, which resets the adapter filter to the empty
        // string.
        mSearchEditText.setText("");
        mSearchEditText.addIconDrawable(true);
    }
}
