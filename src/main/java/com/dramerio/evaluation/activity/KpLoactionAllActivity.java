/*
 * Shows the stores returned for one widget id in a list that the search box filters, and starts
 * the photo clock-in screen for the store the user taps. When the kh_rb button is checked, the tap
 * first opens the assignee chooser with request code 10, and onActivityResult then starts the
 * photo screen with the chosen user ids. mJumpData keeps the tapped store across that round trip
 * and is saved in the instance state, so it survives the activity being recreated. mListAll holds
 * the server result and mListShows holds its filtered subset, which is what the adapter shows. A
 * CLockArriveSuccessBean event closes the screen.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.KpLocationAdapter;
import com.dramerio.evaluation.bean.CLockArriveSuccessBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

public class KpLoactionAllActivity extends BaseViewStubActivity implements TextWatcher, SearchEditText.OnEditClickListener {
    private TextView kplocation_pos;
    private ComListView listview;
    private KpLocationAdapter adapter;
    private TextView etSearchKey;
    private TextView commonSearch_cancel;
    private LinearLayout mNoavailableview;
    private TextView mTitlebarLeft;
    private InputMethodManager mInputMethodManager;
    /**
     * The store last tapped in the list. onActivityResult reads it, and only store_id and store
     * are saved and restored.
     */
    private EvaluationEntity.Data mJumpData;
    private RadioGroup kaohe_rg;
    private RadioButton kh_rb;
    /**
     * Full store list from the last request. Only addAllData replaces it; the search filter only
     * reads it.
     */
    private List<EvaluationEntity.Data> mListAll = new ArrayList<>();
    /**
     * Rows currently shown. addAllData hands this list to the adapter, and SearchAction then
     * refills it in place and only calls notifyDataSetChanged.
     */
    private List<EvaluationEntity.Data> mListShows = new ArrayList<>();

    /**
     * chooseData sets the starting checked state of kh_rb, which decides whether a tap goes
     * through the assignee chooser.
     */
    public static void startActivity(Context context, boolean chooseData) {
        Intent it = new Intent(context, KpLoactionAllActivity.class);
        it.putExtra("choose_data", chooseData);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds the tapped store after recreation so a chooser result that arrives later can
        // still start the photo screen.
        if (savedInstanceState != null && savedInstanceState.containsKey("jump_store_id")) {
            mJumpData = new EvaluationEntity.Data();
            mJumpData.store_id = savedInstanceState.getString("jump_store_id");
            mJumpData.store = savedInstanceState.getString("jump_store");
        }
        EventBus.getDefault().register(this);
        setContentView(R.layout.kplocation);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initViews must come first: fillAdapter uses listview and kh_rb, and the request's
        // callbacks write into the adapter.
        initViews();
        fillAdapter();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mJumpData != null) {
            outState.putString("jump_store_id", mJumpData.store_id);
            outState.putString("jump_store", mJumpData.store);
        }
    }

    /**
     * Closes this list once a clock-in success event is posted, since the flow it started is
     * finished.
     */
    public void onEventMainThread(CLockArriveSuccessBean bean) {
        this.finish();
    }

    private void initViews() {
        findViewById(R.id.lay_location_show).setVisibility(View.GONE);
        listview = findViewById(R.id.kplocation_listview);
        kplocation_pos = findViewById(R.id.kplocation_pos);
        etSearchKey = findViewById(R.id.kplocation_commsearch).findViewById(R.id.commonSearch_tv);
        etSearchKey.addTextChangedListener(this);
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter row gives the store. With kh_rb checked it opens the chooser with
                // code 10; otherwise it starts the photo screen with no user ids.
                EvaluationEntity.Data data = adapter.getItem(position);
                mJumpData = data;
                if (kh_rb != null && kh_rb.isChecked()) {
                    chooseBkhyh(data.store_id, 10);
                } else {
                    TakePhotoDkActivity.startToActivity(KpLoactionAllActivity.this, data.store_id, data.store, null);
                }
            }
        });
        commonSearch_cancel = findViewById(R.id.commonSearch_cancel);
        commonSearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the box and shows the whole store list again, then hides the keyboard.
                etSearchKey.setText("");
                SearchAction("");
                KeyBoardUtils.hideSoftInput(KpLoactionAllActivity.this);
            }
        });
        mNoavailableview = findViewById(R.id.nav_noavailableview);
        mTitlebarLeft = findViewById(R.id.tv_titlebar_left);
        mTitlebarLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions, or an Enter key-down, only hides the keyboard;
                // returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyBoardUtils.hideSoftInput(KpLoactionAllActivity.this);
                }
                return false;
            }
        });
        // Tapping this view requests the store list from the server again.
        kplocation_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });

        kh_rb = findViewById(R.id.kh_rb);
        // Defaults to false when the launching intent has no choose_data extra.
        boolean choose_data = getIntent().getBooleanExtra("choose_data", false);
        kh_rb.setChecked(choose_data);
        kaohe_rg = findViewById(R.id.kaohe_rg);
        // Redraws the rows when the selection changes; the adapter was given kh_rb in fillAdapter.
        kaohe_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens the assignee chooser limited to store_id, with normal_user "1" and a fixed title. The
     * code is checked in onActivityResult, where 10 is the only value handled.
     */
    private void chooseBkhyh(String store_id, int code) {
        Intent it = new Intent(this, CommChooseAssignorStoreIdsActivity.class);
        it.putExtra("EXTRA_STORE_IDS", store_id);
        it.putExtra("normal_user", "1");
        it.putExtra("title", getString(R.string.evaluation_str_xzkhyh));
        startActivityForResult(it, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 10 continues, using the store from mJumpData.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                TakePhotoDkActivity.startToActivity(this, mJumpData.store_id, mJumpData.store, getUserIds(data));
            }

        }
    }

    /**
     * Joins the chosen items' itemId values with commas. For ids 5 and 8 the builder holds ",5,8",
     * and replaceFirst drops the leading comma to give "5,8". A null or empty list gives "".
     */
    private String getUserIds(Intent data) {
        ArrayList<TreeBean> chooseUserBeans = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
        if (chooseUserBeans == null || chooseUserBeans.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (TreeBean bean : chooseUserBeans) {
            builder.append(",");
            builder.append(bean.itemId);
        }
        return builder.toString().replaceFirst(",", "");
    }

    private void fillAdapter() {
        adapter = new KpLocationAdapter(this);
        listview.setAdapter(adapter);
        // Gives the adapter the kh_rb button after the adapter is attached to the list.
        adapter.updateAdapterBtn(kh_rb);
    }

    private void initDatas() {
        reqquestStore();
    }

    /**
     * Shows the loading view and asks for the group's stores with type "simple" and a fixed widget
     * id. Both callbacks hide the loading view after the list is filled.
     */
    private void reqquestStore() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("type", "simple");
        nameValueUtils.put("widget_id", "1000041");
        StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity response) {
                List<EvaluationEntity.Data> list = new ArrayList<>();
                // A null response, null data or empty items all give an empty list, which shows
                // the no-data view.
                if (response != null && response.data != null && response.data.items != null && !response.data.items.isEmpty()) {
                    for (GroupStoreAllEntity.Data data : response.data.items) {
                        EvaluationEntity.Data entity = new EvaluationEntity.Data();
                        entity.store_id = data.store_id;
                        entity.store = data.store_name;
                        list.add(entity);
                    }
                }
                setEvaluationEntity(list);
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity errEntity) {
                // On failure, null clears both lists, the same way an empty result does.
                setEvaluationEntity(null);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Replaces both lists with the new data, so the full list is shown. Text still in the search
     * box is not applied again here.
     */
    private void addAllData(List<EvaluationEntity.Data> datas) {
        mListAll.clear();
        mListShows.clear();
        if (datas != null && datas.size() > 0) {
            mListAll.addAll(datas);
            mListShows.addAll(mListAll);
        }
        adapter.updateAdapter(mListShows);
        updateNoDataShow();
    }

    /**
     * Blank or all-whitespace text shows every store. Otherwise the text, untrimmed, is matched as
     * a case-sensitive substring of the store name: "Mall" matches "City Mall" but not "city
     * mall". Stores with an empty name never match.
     */
    private void SearchAction(String content) {
        mListShows.clear();
        if (null == content || content.trim().length() == 0) {
            mListShows.addAll(mListAll);
        } else {
            for (EvaluationEntity.Data data : mListAll) {
                if (!TextUtils.isEmpty(data.store) && data.store.contains(content)) {
                    mListShows.add(data);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateNoDataShow();
    }

    /**
     * Shows the no-data view only when no rows are shown. It also sets that view's height to the
     * screen height, which needs its parent to use LinearLayout params for the cast to work.
     */
    private void updateNoDataShow() {
        if (mListShows.isEmpty()) {
            mNoavailableview.setVisibility(View.VISIBLE);
        } else {
            mNoavailableview.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoavailableview.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(this);
        mNoavailableview.setLayoutParams(params);
    }

    private void setEvaluationEntity(List<EvaluationEntity.Data> list) {
        addAllData(list);
    }

    /**
     * The SearchEditText callbacks do nothing; filtering is driven by the TextWatcher methods.
     */
    @Override
    public void onEditSearch(View v, String searchKey) {

    }

    @Override
    public void onEditClick(View v) {

    }

    @Override
    public void onEditDelete(View v) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filters on every change to the text, so each keystroke rebuilds mListShows from mListAll.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SearchAction(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
