/*
 * Lets the user pick receivers from a flat list of store users and returns the chosen IDs and
 * names to the caller. onCreate builds the views, then the adapter, then loads users from the
 * Constant.users cache or from CStoreManager, and finally wires the listeners; each step reads
 * fields set by the one before it. Preselected IDs arrive as a comma-separated USERIDS extra and
 * become the adapter's selection map, which the adapter then edits in place as rows are ticked.
 * The title bar's right text toggles select-all and clear, and typing in the search field filters
 * the adapter's list by real name. Confirm returns people_ids and people_name with RESULT_OK, and
 * the back key returns RESULT_CANCELED.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAllReceivePeopleActivity extends BaseTitleBarActivity implements View.OnClickListener,
        TextWatcher, SearchEditText.OnEditClickListener, ChooseAllReceivePeopleAdapter.SearchCallBack {

    private Button btn_confirm;
    /**
     * Title bar's right text view, kept from onChangedTitleBarStyle so initData and
     * hasDataUpadapter can show or hide the select-all toggle.
     */
    private TextView rightTextView;
    private SearchEditText mSearchEditText;
    private NoAvailableView mAvailableView;
    private ListView mListView;
    private ChooseAllReceivePeopleAdapter adapter;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_all_receive_people);
        // Fetched before initViews, which uses it to close the keyboard.
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // Must run after initViews, because it sets the ListView's adapter, and before initData,
        // whose callbacks pass users straight to the adapter.
        fillAdapter();
        initData();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvTitle, mTvLeft, mTvRight);
        mTvTitle.setText(R.string.choose_receiver);
        this.rightTextView = mTvRight;
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.choosestore_all);
        mTvRight.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // The current label decides the action. If it shows 'all', every user now in the adapter's
        // list is selected (the filtered list while a search is active) and the label flips to
        // 'noall'. If it shows 'noall', the whole selection is cleared, including users hidden by
        // the filter, and the label flips back. Any other text does nothing.
        if (getString(R.string.choosestore_all).equals(mTvRight.getText().toString())) {
            mTvRight.setText(R.string.choosestore_noall);
            if (adapter != null) {
                adapter.selectAllStore();
                adapter.notifyDataSetChanged();
            }
        } else if (getString(R.string.choosestore_noall).equals(mTvRight.getText().toString())) {
            mTvRight.setText(R.string.choosestore_all);
            if (adapter != null) {
                adapter.cleanData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        // Uses the shared cache when it holds at least one user. Otherwise it hides the toggle and
        // shows the loading stub until the request answers.
        ArrayList<CUserList> cUserLists = Constant.users;
        if (cUserLists != null && cUserLists.size() > 0) {
            rightTextView.setVisibility(View.VISIBLE);
            hasDataUpadapter(cUserLists);
        } else {
            rightTextView.setVisibility(View.INVISIBLE);
            showViewStubLoading();
            CStoreManager.getInstance().deliveryStoreUserList(new IUserListCallback<List<CUserList>>() {

                @Override
                public void onUserListHTTPSuccess(List<CUserList> result) {
                    // The toggle is shown only for a non-empty result, and the empty view only for
                    // a null or empty one.
                    if (result != null && result.size() > 0) {
                        rightTextView.setVisibility(View.VISIBLE);
                    }
                    hasDataUpadapter((ArrayList<CUserList>) result);
                    hideViewStubLoading();
                    mAvailableView.setVisibility(result == null || result.size() == 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onUserListHTTPFailed(VolleyEntity failed) {
                    // On failure the adapter list becomes null, so getCount returns 0 and only the
                    // empty view shows.
                    updateAdapter(null);
                    hideViewStubLoading();
                    mAvailableView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUserListDBSuccess(List<CUserList> result) {

                }
            });
        }
    }

    /**
     * Applies a preselection from the USERIDS extra, a comma-separated ID string. For example
     * "12,34" puts placeholders for 12 and 34 into a new map before the loaded list is matched
     * against it. A missing extra, or a string of one character or fewer, counts as no
     * preselection.
     */
    private void hasDataUpadapter(ArrayList<CUserList> result) {
        String stringExtra1 = getIntent().getStringExtra("USERIDS");
        if (stringExtra1 != null && stringExtra1.length() > 1) {
            String[] split = stringExtra1.split(",");
            Map<String, IUserList> mChooseUser = new HashMap<String, IUserList>();
            for (String userid : split) {
                mChooseUser.put(userid, new CUserList(userid, ""));
            }
            // Each preselected id takes its user from the loaded list, so confirming without
            // re-ticking returns their real names; an id not in the list keeps an empty name.
            for (CUserList user : result) {
                if (mChooseUser.containsKey(user.getUserID())) {
                    mChooseUser.put(user.getUserID(), user);
                }
            }
            // The adapter keeps this map as its live selection, so onClick later reads the same
            // map.
            adapter.updateAdapter(result, mChooseUser);
            // Only counts are compared. With 3 loaded users and 3 preselected IDs the toggle reads
            // 'noall'; with 2 IDs it reads 'all'. An ID that is absent from the list still adds to
            // the count.
            if (result.size() == mChooseUser.size()) {
                mTvRight.setText(R.string.choosestore_noall);
            } else {
                mTvRight.setText(R.string.choosestore_all);
            }
        } else {
            // Without a preselection the select-all toggle is hidden, even if initData made it
            // visible just before.
            mTvRight.setVisibility(View.INVISIBLE);
            adapter.updateAdapter(result);
        }
    }

    private void registListener() {
        btn_confirm.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditClickListener(this);
    }

    private void initViews() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        mListView = (ListView) this.findViewById(R.id.listview);
        mAvailableView = (NoAvailableView) this.findViewById(R.id.nav_noavailableview);
        mAvailableView.measureDistanceToTextView(mScreenWidth, mScreenHeight * 0.8f / 3);
        mSearchEditText = (SearchEditText) this.findViewById(R.id.set_store_search);
        // Keeps the soft keyboard closed when the screen opens.
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    private void fillAdapter() {
        adapter = new ChooseAllReceivePeopleAdapter(this);
        mListView.setAdapter(adapter);
        // Registers this activity to receive searchResult calls from the adapter.
        adapter.setSearchCallBack(this);
        adapter.notifyDataSetChanged();
    }

    private void updateAdapter(List<CUserList> list) {
        adapter.updateAdapter(list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes with RESULT_CANCELED and no data, so the caller sees no selection.
            setResult(RESULT_CANCELED);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm) {// 选择门店人员
            // Each ID and name is written with a leading comma, and the first comma is dropped
            // afterwards. For example {12→Ann, 34→Bob} gives ",12,34" and then "12,34", and
            // ",Ann,Bob" and then "Ann,Bob". Both strings come from one pass over the map, so the
            // nth ID matches the nth name, though HashMap order is unspecified. An empty selection
            // yields two empty strings.
            StringBuilder peopleIds = new StringBuilder();
            StringBuilder peopleName = new StringBuilder();
            for (Map.Entry<String, IUserList> entry : adapter.getChooseUser().entrySet()) {
                peopleIds.append(",").append(entry.getKey());
                peopleName.append(",").append(entry.getValue().getRealName());
            }

            Intent intent = new Intent();
            intent.putExtra("people_ids", peopleIds.toString().replaceFirst(",", ""));
            intent.putExtra("people_name", peopleName.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public void onEditClick(View descView) {

    }

    @Override
    public void onEditSearch(View descView, String searchText) {
        // 隐藏输入法
        mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    @Override
    public void onEditDelete(View descView) {
        // Clearing the text fires onTextChanged, which restores the full list.
        mSearchEditText.setText("");
        mSearchEditText.addIconDrawable(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PringLog.print("hb", "匹配字符串：" + s);
        // Passes true for an empty field, matching the call in onEditDelete, then filters the
        // adapter by the typed text.
        mSearchEditText.addIconDrawable((s == null || s.length() == 0));
        adapter.updateAdapter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void searchResult(List<CUserList> result) {
        // Shows the given list, and also appends it to the adapter's full list that later text
        // filters search.
        adapter.updateAdapter(result);
    }
}
