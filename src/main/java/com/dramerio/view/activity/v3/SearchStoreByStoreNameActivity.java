/*
 * Searches locally stored stores by name. The screen shows one of three layouts: saved search
 * history as tags, a list of matching stores, or an empty placeholder. Each text change runs a
 * database query through the store manager and picks the visible layout. Choosing a store sets the
 * name as the result, saves it as history in a preference file keyed by the current user id, and
 * opens the store survey screen. The list adapter calls back here for taps, collect toggles and
 * phone calls. Collect requests are asynchronous and update mList only on success.
 */
package com.dramerio.view.activity.v3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogNotice;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.adapter.StoreNameSearchAdapter;
import com.dramerio.view.view.androidtagview.TagContainerLayout;
import com.dramerio.view.view.androidtagview.TagView;
import com.dramerio.view.view.popup.CallHotLinePopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchStoreByStoreNameActivity extends BaseViewStubActivity implements TextWatcher
        , View.OnClickListener, StoreNameSearchAdapter.ItemClickListener, View.OnKeyListener {
    private TextView tvCancel;
    private EditText edtSearch;
    private TextView tv_clear;
    private StoreNameSearchAdapter storeNameSearchAdapter;
    private ListView listview;
    private LinearLayout lay_listview;
    private LinearLayout lay_listviewhistory;
    /**
     * Tag positions index into this list, so it must be reassigned together with every setTags
     * call or taps would read the wrong entry.
     */
    private List<String> historyList;
    private LinearLayout lay_search_null;
    private TagContainerLayout mTagContainerLayout1;
    private ImageView iv_none;
    private TextView tv_none;
    private CallHotLinePopupWindow mModifyPopupWindow;
    /**
     * Last query result; the collect callbacks index it by the same position the adapter reports.
     */
    private List<IStoreList> mList;
    /**
     * Group of the most recent collect tap, written before the request starts.
     */
    public String mCollectGroupId;

    /**
     * Uses startActivity, so no caller receives the result set on finish, and no store_name extra
     * is passed, so the box starts empty.
     */
    public static void open(Context ct) {
        Intent intent = new Intent(ct, SearchStoreByStoreNameActivity.class);
        ct.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storename_search);
        // Loaded before initView because initView hands this list to the tag layout.
        historyList = initHistoryList();
        initView();
        // initListener runs after initData, so a store_name preset by initData does not pass
        // through afterTextChanged.
        initData();
        initListener();
    }

    private void initListener() {
        this.tvCancel.setOnClickListener(this);
        this.tv_clear.setOnClickListener(this);
        this.edtSearch.addTextChangedListener(this);
        this.edtSearch.setOnKeyListener(this);
    }

    private void initView() {
        this.tvCancel = (TextView) findViewById(R.id.tvCancel);
        this.edtSearch = (EditText) findViewById(R.id.edtSearch);
        this.tv_clear = (TextView) findViewById(R.id.tv_clear);
        listview = (ListView) findViewById(R.id.listview);
        lay_listview = (LinearLayout) findViewById(R.id.lay_listview);
        lay_listviewhistory = (LinearLayout) findViewById(R.id.lay_listviewhistory);

        lay_search_null = (LinearLayout) findViewById(R.id.list_null);
        iv_none = (ImageView) findViewById(R.id.iv_none);
        tv_none = (TextView) findViewById(R.id.tv_none);
        iv_none.setImageResource(R.drawable.zanwumendian);
        tv_none.setText(R.string.view_str_237);
        // Placeholder starts hidden; requestStore shows it only when a query finds nothing.
        lay_search_null.setVisibility(View.GONE);
        // 历史记录
        mTagContainerLayout1 = (TagContainerLayout) findViewById(R.id.tag_layout);
        mTagContainerLayout1.setTags(historyList);
        mTagContainerLayout1.setOnTagClickListener(new TagView.OnTagClickListener() {

            public void onTagLongClick(int position, String text) {
            }

            public void onTagCrossClick(int position) {
            }

            public void onSelectedTagDrag(int position, String text) {
            }

            // Position indexes historyList, which matches the tags because both were set from the
            // same list.
            public void onTagClick(int position, String text) {
                String s = historyList.get(position);
                edtSearch.setText(s);
                edtSearch.setSelection(s.length());
                // afterTextChanged runs the search and chooses the visibility for this text.
            }
        });

    }

    private void initData() {
        storeNameSearchAdapter = new StoreNameSearchAdapter(this);
        listview.setAdapter(storeNameSearchAdapter);
        storeNameSearchAdapter.setClickListener(this);
        Intent intent = getIntent();
        // Same key that setResultFinish uses for the returned name.
        String name = intent.getStringExtra("store_name");
        if (!TextUtils.isEmpty(name)) {
            edtSearch.setText(name);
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
        // Only truly empty text shows history; whitespace such as two spaces has length 2, so it
        // goes on and queries the trimmed empty string.
        if (s.length() < 1) {
            lay_listview.setVisibility(View.GONE);
            lay_listviewhistory.setVisibility(View.VISIBLE);
            lay_search_null.setVisibility(View.GONE);
            return;
        }
        String str = s.toString().trim();
        requestStore(str);
    }

    private void requestStore(String str) {
        // The result replaces mList, so later collect callbacks and taps see this query's rows.
        mList = CStoreManager.getInstance().getStoreDateBase().getDBInstance().queryStoreSearch(str);
        storeNameSearchAdapter.updateAdapter(mList);
        Log.i("storenum", mList.size() + "");
        // Exactly one of the three layouts ends up visible: list on hits, placeholder otherwise,
        // history never.
        if (mList != null && mList.size() > 0) {
            lay_listview.setVisibility(View.VISIBLE);
            lay_listviewhistory.setVisibility(View.GONE);
            lay_search_null.setVisibility(View.GONE);
        } else {
            lay_listview.setVisibility(View.GONE);
            lay_listviewhistory.setVisibility(View.GONE);
            lay_search_null.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            // Cancel returns RESULT_CANCELED with no data, so no history entry is saved.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tv_clear) {
            clearHistory();
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down is consumed, to hide the keyboard; key-up and every other key
        // return false and keep default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * The result is set and finish called first; finish only schedules closing, so the history
     * save below still runs. Blank names return early and are not saved.
     */
    private void setResultFinish(String name) {
        Intent intent = new Intent();
        intent.putExtra("store_name", name);
        setResult(RESULT_OK, intent);
        finish();
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return;
        }
        IUserInfo info = AppMgrUtils.getInstance().getUserInfo();
        if (info == null || TextUtil.isEmpty(info.getUserId())) {
            Toast.makeText(NewBaseApplication.getAppContext(), R.string.view_str_238, Toast.LENGTH_SHORT).show();
            return;
        }
        // Name is both key and value, so choosing the same store twice leaves one entry. With user
        // id 42 the file is the prefix followed by 42, the same name initHistoryList and
        // clearHistory build.
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_storename_search" + info.getUserId(), name, name);
    }

    /**
     * Reads history keys back from the per-user preference file. When there is no user or the id
     * is empty it shows a notice; with no user it returns an empty list, but with an empty id it
     * still reads the file named by the prefix alone.
     */
    private List<String> initHistoryList() {
        List<String> list = new ArrayList<>();

        IUserInfo info = AppMgrUtils.getInstance().getUserInfo();
        if (info == null || TextUtil.isEmpty(info.getUserId())) {
            Toast.makeText(NewBaseApplication.getAppContext(), R.string.view_str_239, Toast.LENGTH_SHORT).show();
        }
        if (info == null) {
            return list;
        }
        Map<String, ?> mapdata = SharedPreferencesUtils.getAllData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_storename_search" + info.getUserId());
        if (mapdata != null) {
            for (Map.Entry entry : mapdata.entrySet()) {
                // Keys are cast to CharSequence for the emptiness check and then to String, and
                // empty keys are skipped.
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    list.add((String) entry.getKey());
                }
            }
        }

        return list;
    }

    private void clearHistory() {
        // History is cleared under the prefix followed by the user id, as it is saved and loaded.
        IUserInfo info = AppMgrUtils.getInstance().getUserInfo();
        if (info != null) {
            SharedPreferencesUtils.clearData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_storename_search" + info.getUserId());
        }
        // Reloading after the clear keeps historyList and the tags in step; with no user, the list
        // comes back empty.
        historyList = initHistoryList();
        mTagContainerLayout1.setTags(historyList);
    }

    private void call(ArrayList<String> list) {
        // A non-empty phone list opens the call popup; null or empty shows a notice dialog whose
        // single button only dismisses it.
        if (list != null && list.size() > 0) {
            showCallPhonePopupWindow(list);
        } else {
            final CustomDialogNotice dialog = new CustomDialogNotice(this);
            dialog.setMessage(getString(R.string.player_view_54));
            dialog.setTitle(getString(R.string.player_view_55));
            dialog.setOnRightClickListener(getString(R.string.player_view_20), new CustomDialogNotice.OnRightClickListener() {

                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void showCallPhonePopupWindow(List<String> phoneList) {
        // The popup is built once and reused, so notifyPhoneList must refresh its numbers before
        // every show.
        if (mModifyPopupWindow == null) {
            mModifyPopupWindow = new CallHotLinePopupWindow(this, phoneList, getString(R.string.store_player_call));
        }
        mModifyPopupWindow.notifyPhoneList(phoneList);
        mModifyPopupWindow.showPopupWindow();
    }

    @Override
    public void onCall(ArrayList<String> list) {
        call(list);
    }

    @Override
    public void onItemClick(String group, int position) {
        // Reads the adapter's own data, while onCollect reads mList; both hold the last query
        // result after updateAdapter.
        IStoreList storeList = storeNameSearchAdapter.data.get(position);
        setResultFinish(storeList.getStoreName());
        // The survey screen is opened with the store id after the name has been returned and
        // saved.
        StoreDataSurveyActivity.startVideo(this, storeList.getStoreId());

    }

    @Override
    public void onCollect(String group, int position) {
        mCollectGroupId = group;
        showViewStubLoading();
        // The current collect flag chooses the request: not collected adds, collected deletes. The
        // loading view shown just above is hidden by each of the four callback branches.
        if (!mList.get(position).getIsCollect()) {
            CStoreManager.getInstance().requestStoreCollectToADD(group, getCallback(position));
        } else {
            CStoreManager.getInstance().requestStoreCollectToDEL(group, getCallback(position));
        }

    }

    @Override
    public void onPlayer(String group, int position) {
        IStoreList storeList = storeNameSearchAdapter.data.get(position);
        setResultFinish(storeList.getStoreName());
        StoreDataSurveyActivity.startVideo(this, storeList.getStoreId());
    }

    /**
     * Captures the tapped position; success flips the flag at that position in mList as it stands
     * when the response arrives, then refreshes the adapter. Failures only hide loading and show a
     * toast, so the flag stays as it was.
     */
    private IStoreCollectStateCallback getCallback(final int position){
        return new IStoreCollectStateCallback() {
            @Override
            public void onStoreCollectADDSuccess(Object obj) {
                hideViewStubLoading();
                mList.get(position).setIsCollect(true);
                storeNameSearchAdapter.updateAdapter(mList);
                Toast.makeText(SearchStoreByStoreNameActivity.this, R.string.view_str_240, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStoreCollectADDFailed(VolleyEntity error) {
                hideViewStubLoading();
                Toast.makeText(SearchStoreByStoreNameActivity.this, R.string.view_str_241, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStoreCollectDELSuccess(Object obj) {
                hideViewStubLoading();
                mList.get(position).setIsCollect(false);
                storeNameSearchAdapter.updateAdapter(mList);
                Toast.makeText(SearchStoreByStoreNameActivity.this, R.string.view_str_242, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStoreCollectDELFailed(VolleyEntity error) {
                hideViewStubLoading();
                Toast.makeText(SearchStoreByStoreNameActivity.this, R.string.view_str_243, Toast.LENGTH_SHORT).show();
            }
        };

    }
}
