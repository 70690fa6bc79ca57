/*
 * Lets the user pick people from a store's staff, grouped by role in an expandable list, and
 * returns the picks as three parallel comma-separated extras: ids, names and role ids. On creation
 * it reads the current user and store ids, sets up the views and the adapter, and loads the staff
 * list, which arrives through a callback. The people already chosen, passed in the same three
 * extras, are rebuilt into maps and handed to the adapter with the data. Searching filters a
 * working list against a full snapshot, and the confirm button reads the final choice back from
 * the adapter.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.EventChoosePeopleExpandableAdapter;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CStoreUser;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IStoreUser;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCenterChosePeopleActivity extends
        BaseTitleBarActivity implements View.OnClickListener,
        EventChoosePeopleExpandableAdapter.IExpandGroupCallback,
        ExpandableListView.OnGroupClickListener,
        NoAvailableView.OnClickRefreshCallback {

    private EventChoosePeopleExpandableAdapter mExpandableAdapter;
    private Button btn_confirm;
    private ExpandableListView mListView;
    private NoAvailableView mAvailableView;
    private SearchEditText mSearchEditText;

    /**
     * Both ids come from the intent: the user id goes to the adapter, and the store id picks the
     * staff list to load.
     */
    private String mUserID;
    private String mStoreID;
    /**
     * storeUserlist is the list currently shown. intactStoreUserlist is a snapshot of the full
     * list, taken on the first search, that filtered results are rebuilt from.
     */
    private ArrayList<IStoreUser> storeUserlist;
    private ArrayList<IStoreUser> intactStoreUserlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenter_selectpeople);

        mUserID = getIntent().getStringExtra("key_store_user");
        mStoreID = getIntent().getStringExtra("choose_people_store");

        initViews();
        fillAdapter();
        updateAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftTextView, TextView centerTextView, TextView rightTextView) {
        super.onChangedTitleBarStyle(leftTextView, centerTextView, rightTextView);
        centerTextView.setText(R.string.info_event_selectpeople_title);
    }

    /**
     * 设置搜索框的监听
     */
    private void searchBnt() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The search icon is shown only while the box is empty.
                boolean res = s == null || s.length() == 0;
                mSearchEditText.addIconDrawable(res);
                //此时开始搜索
                if (storeUserlist != null) {
                    seachData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The delete action clears the text, which fires onTextChanged with an empty string and so
        // restores the full list.
        mSearchEditText.setOnEditClickListener(new SearchEditText.OnEditClickListener() {
            @Override
            public void onEditSearch(View v, String text) {
            }

            @Override
            public void onEditDelete(View v) {
                mSearchEditText.setText("");
                mSearchEditText.addIconDrawable(true);
            }

            @Override
            public void onEditClick(View v) {
            }
        });
    }

    /**
     * Filters people by real name, case-sensitively, and keeps a role group only if it has at
     * least one match. Matches go into new CStoreUser groups, so the snapshot's groups are never
     * changed.
     */
    private void seachData(String searchText) {
        // The snapshot is taken only while it is null or empty, so searches after the first reuse
        // it.
        if (intactStoreUserlist == null || intactStoreUserlist.size() <= 0) {
            intactStoreUserlist = new ArrayList<IStoreUser>();
            intactStoreUserlist.addAll(storeUserlist);
        }
        // For example, "Li" keeps only users whose real name contains "Li", under their original
        // role id and name.
        if (searchText != null && searchText.length() > 0) {
            storeUserlist.clear();
            List<IUserList> userList = new ArrayList<IUserList>();
            //此时开始搜索
            for (IStoreUser data : intactStoreUserlist) {
                // One scratch list is reused for every group; addAll copies its elements into the
                // new group before it is cleared again.
                userList.clear();
                for (IUserList user : data.getUserList()) {
                    if (user.getRealName().contains(searchText)) {
                        userList.add(user);
                    }
                }
                if (userList.size() > 0) {
                    IStoreUser storeUser = new CStoreUser();
                    storeUser.setRoleID(data.getRoleID());
                    storeUser.setRoleName(data.getRoleName());
                    storeUser.getUserList().addAll(userList);
                    storeUserlist.add(storeUser);
                }
            }
        } else {
            //搜索无用户名，使用完整数据模型显示
            if (!intactStoreUserlist.equals(storeUserlist)) {
                // An empty search restores the working list from the snapshot.
                storeUserlist.clear();
                storeUserlist.addAll(intactStoreUserlist);
            }
        }
        mExpandableAdapter.seachUser(storeUserlist);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always returns RESULT_CANCELED, so the caller keeps its previous choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        mListView = (ExpandableListView) findViewById(R.id.listview);
        // Removes the default expand/collapse arrow; groups stay expanded instead (see
        // onExpandGroup and onGroupClick).
        mListView.setGroupIndicator(null);
        mAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        mAvailableView.measureDistanceToTextView(mScreenWidth, mScreenHeight * 0.8F / 3);
        mSearchEditText = (SearchEditText) findViewById(R.id.set_store_search);
        searchBnt();
    }

    private void fillAdapter() {
        mExpandableAdapter = new EventChoosePeopleExpandableAdapter(this, mUserID);
        mListView.setAdapter(mExpandableAdapter);
    }

    private void registListener() {
        btn_confirm.setOnClickListener(this);
        mExpandableAdapter.addExpandGroupCallback(this);
        mListView.setOnGroupClickListener(this);
        mAvailableView.executeClickRefreshToTextView(this);
    }

    /**
     * Can run more than once (see onClickRefresh). Each run reparses the preselection from the
     * intent and asks for the store's staff list again.
     */
    private void updateAdapter() {
        showViewStubLoading();

        final Map<String, IUserList> choose = new HashMap<String, IUserList>();
        final Map<String, String> chooseRole = new HashMap<String, String>();
        try {
            // getStringExtra returns null when an extra is missing, which makes split throw; the
            // catch then leaves both maps empty, so nothing is preselected.
            String[] ids = getIntent().getStringExtra("choose_people_id").split(",");
            String[] names = getIntent().getStringExtra("choose_people_name").split(",");
            String[] roles = getIntent().getStringExtra("choose_people_role").split(",");
            // Ids, names and roles are paired by position only when all three lists have the same
            // length; otherwise nothing is preselected. For example, ids "a,b" with names "x,y"
            // and roles "1,2" give a to x with role 1, and b to y with role 2.
            if (ids.length == names.length && ids.length == roles.length) {
                for (int index = 0; index < ids.length; index++) {
                    choose.put(ids[index], new CUserList(ids[index], names[index]));
                    chooseRole.put(ids[index], roles[index]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the HTTP callbacks update the screen; the database callback does nothing.
        EventMgrUtils.getInstance().getStoreFactory().deliveryStoreUserList(mStoreID, new IUserListCallback<List<IStoreUser>>() {
            @Override
            public void onUserListDBSuccess(List<IStoreUser> storeUsers) {

            }

            @Override
            public void onUserListHTTPSuccess(List<IStoreUser> res) {
                // The result becomes the working list that searches filter.
                storeUserlist = (ArrayList<IStoreUser>) res;
                mExpandableAdapter.updateAdapter(res, choose, chooseRole);
                hideViewStubLoading();
                // The empty-state view shows when the list is null or empty, and is hidden
                // otherwise.
                mAvailableView.setVisibility((res == null
                        || res.size() == 0 ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onUserListHTTPFailed(VolleyEntity entity) {
                // On failure the working list is cleared, so typing in the search box does nothing
                // until a reload succeeds.
                storeUserlist = null;
                mExpandableAdapter.updateAdapter(null, choose, chooseRole);
                hideViewStubLoading();
                mAvailableView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClickRefresh(View v) {
        mAvailableView.setVisibility(View.GONE);
        updateAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (mExpandableAdapter.getChoose().size() == 0) {
                Toast.makeText(getApplicationContext(), R.string.choose_people_null, Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            StringBuilder roles = new StringBuilder();
            for (Map.Entry<String, IUserList> user : mExpandableAdapter.getChoose().entrySet()) {
                ids.append(",");
                ids.append(user.getKey());
                names.append(",");
                names.append(user.getValue().getRealName());
                roles.append(",");
                roles.append(mExpandableAdapter.getChooseRoleID(user.getKey()));
            }
            Intent intent = new Intent();
            // Each value was written with a leading comma, and this strips the first one: ",u1,u2"
            // becomes "u1,u2".
            intent.putExtra("choose_people_id", ids.toString().replaceFirst(",", ""));
            intent.putExtra("choose_people_name", names.toString().replaceFirst(",", ""));
            intent.putExtra("choose_people_role", roles.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onExpandGroup(List<IStoreUser> list) {
        for (int k = 0; k < mExpandableAdapter.getGroupCount(); ++k) {
            mListView.expandGroup(k);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }

}
