/*
 * Screen for choosing recipients from the full user list. onCreate registers for EventBus and
 * requests the list through CLeavePostHttpImpl. The reply arrives as main-thread events: a
 * UserListEntity builds the adapter, and a VolleyEntity shows the empty-state view. Recipients
 * chosen earlier arrive as comma-separated "people_ids" and "people_name" extras and are marked as
 * chosen in the adapter. Typing filters the list through the adapter. Confirm returns the chosen
 * IDs and names joined by commas, and Back returns RESULT_CANCELED.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.adapter.SelectAllReceivePeopleAdapter;
import com.dramerio.model.leavepost.db.bean.UserListEntity;
import com.dramerio.model.leavepost.http.CLeavePostHttpImpl;
import com.dramerio.model.leavepost.http.ILeavePostHttpDao;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAllReceivePeopleActivity extends BaseTitleBarActivity implements View.OnClickListener, TextWatcher, SearchEditText.OnEditClickListener, SelectAllReceivePeopleAdapter.SearchCallBack {

    private ListView mListView;
    private SelectAllReceivePeopleAdapter adapter;
    private Button btn_confirm;
    private NoAvailableView mAvailableView;
    private SearchEditText mSearchEditText;
    private InputMethodManager mInputMethodManager;//软键盘管理类
    private ILeavePostHttpDao iLeavePostHttpDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_all_receive_people);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//从系统服务获取软键盘的管理类
        // Registers before initData sends the request, so the response event has a subscriber when
        // it arrives.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        registListener();
    }

    private void initData() {
        showViewStubLoading();
        iLeavePostHttpDao = new CLeavePostHttpImpl();
        iLeavePostHttpDao.getAllReceivePeople();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView);
        leftView.setText(R.string.leavepost_choose_receiver);
    }

    private void initViews() {
        btn_confirm = findViewById(R.id.btn_confirm);
        mListView = findViewById(R.id.listview);
        mAvailableView = findViewById(R.id.nav_noavailableview);
        // Positions the empty-state text with the screen size from the base class, placing it at
        // 0.8/3 of the screen height.
        mAvailableView.measureDistanceToTextView(mScreenWidth, mScreenHeight * 0.8f / 3);
        mSearchEditText = findViewById(R.id.set_store_search);//搜索
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);//输入法不弹出
    }

    private void registListener() {
        btn_confirm.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditClickListener(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregisters, so registration is restored here. The check avoids registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped, this activity receives no events; onRestart registers it again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Builds the map of recipients chosen earlier, keyed by ID. Example: ids "7,9" with names
     * "a,b" give {7 -> (7, a), 9 -> (9, b)}. If the two lists differ in length, the map stays
     * empty and nothing is preselected. A repeated ID keeps the later name.
     */
    private void updateAdapter(List<UserListEntity.User> users) {
        Map<String, UserListEntity.User> map = new HashMap<>();
        String people_ids = getIntent().getStringExtra("people_ids");
        String people_names = getIntent().getStringExtra("people_name");
        String[] ids = null;
        String[] names = null;
        if(!TextUtils.isEmpty(people_ids) && !TextUtils.isEmpty(people_names)){
            ids = people_ids.split(",");
            names = people_names.split(",");
            if(ids.length == names.length){
                for (int i = 0; i < ids.length; i++) {
                    UserListEntity.User user = new UserListEntity.User();
                    user.user_id = ids[i];
                    user.username = names[i];
                    // Only one name is passed per person, so username and realname both take it.
                    user.realname = names[i];
                    map.put(ids[i], user);
                }
            }
        }

        adapter = new SelectAllReceivePeopleAdapter(this, users, map);
        mListView.setAdapter(adapter);
        adapter.setSearchCallBack(this);
        adapter.notifyDataSetChanged();
    }
    public void onEventMainThread(UserListEntity entity) {
        hideViewStubLoading();
        // An empty or missing list leaves the adapter null; search and confirm check for that.
        if (entity != null && entity.data != null && entity.data.item != null && entity.data.item.size() > 0) {
            updateAdapter(entity.data.item);
        }
    }

    /**
     * A failed request shows the empty-state view and builds no adapter.
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        mAvailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns no data, so the caller keeps its previous selection.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            if (adapter != null) {
                // Each entry is prefixed with a comma, and the leading comma is stripped when the
                // result is built. The order follows the adapter map's iteration.
                for (Map.Entry<String, UserListEntity.User> entry : adapter.getChooseUser().entrySet()) {
                    ids.append(",");
                    ids.append(entry.getKey());
                    names.append(",");
                    // The username is returned; for preselected entries it equals the passed-in
                    // name.
                    names.append(entry.getValue().username);
                }
            }
            Intent intent = new Intent();
            // replaceFirst drops only the leading comma, e.g. ",7,9" becomes "7,9". With nothing
            // chosen, both extras are empty strings.
            intent.putExtra("people_ids", ids.toString().replaceFirst(",", ""));
            intent.putExtra("people_name", names.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onEditSearch(View search, String content) {
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    @Override
    public void onEditClick(View view) {
    }

    @Override
    public void onEditDelete(View delete) {
        // Clearing the text fires onTextChanged with an empty string, which resets the icon and
        // the adapter's filter.
        mSearchEditText.setText("");
        mSearchEditText.addIconDrawable(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PringLog.print("hb", "匹配字符串：" + s);
        // Passes true when the field is empty, so the icon matches the empty state.
        mSearchEditText.addIconDrawable(s == null || s.length() == 0);
        if (adapter != null) {
            // Search text typed before the list loads is not applied, because the adapter is still
            // null.
            adapter.updateAdapter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void searchResult(List<UserListEntity.User> data) {
        // The adapter calls this with its filtered list; the callback is only registered in
        // updateAdapter, so the adapter exists here.
        adapter.updateAdapter(data);
    }
}
