/*
 * A task-picker screen that reads a date range, a task type and the already chosen ids from the
 * starting intent, then requests a mission summary list and shows it in a RecyclerView through
 * ChooseRenwuAdapter, which also keeps the chosen set. Typing in the search bar filters the loaded
 * list on the device by title substring and hands the filtered list to the same adapter. The right
 * title button returns the adapter's chosen data with RESULT_OK. initUI must run before initData,
 * because initData attaches the adapter to the RecyclerView that initUI looks up.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.ChooseRenwuAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChooseRenwuActivity extends BaseTitleBarActivity {

    /**
     * 上个页面选中的数据
     */
    public static final String CHOOSE_RENWU_EXTRA_DATA = "choose_renwu_data";
    /**
     * 上个页面选中的 抽检任务类型 KP_EXTRA_DATA   0:定时任务 1:主动任务 2:全部任务
     */
    public static final String KP_EXTRA_DATA = "kp_type";
    private RecyclerView recycleview;
    private ChooseRenwuAdapter mChooseRenwuAdapter;
    /**
     * allDatas keeps the full server result, and searchDatas is rebuilt from it on every text
     * change, so filtering never removes items from the source list.
     */
    private List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> allDatas = new ArrayList<>();
    private List<ExamineMissionSummaryEntity.ExamineMissionSummaryItem> searchDatas = new ArrayList<>();
    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    /**
     * Defaults to 2 (all tasks), which requestMissionSummary leaves out of the request.
     */
    private int mKpType = 2;
    /**
     * Both dates are sent unchanged as start_date and end_date.
     */
    private String mStartDate = "";
    private String mEndDate = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_renwu_layout);
        initUI();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mCenterTv, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mCenterTv, mTvLeft, mTvRight);
        mCenterTv.setText(R.string.evaluation_str_xzrw);
        mTvRight.setText(R.string.comm_sure);
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The chosen data comes from the adapter, not from the filtered list, so choices made
        // while a search was active are returned too.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        //返回选中的任务数据
        bundle.putSerializable(ChooseRenwuActivity.CHOOSE_RENWU_EXTRA_DATA, mChooseRenwuAdapter.getChooseDatas());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initUI() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        searchBar();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field is focusable and holds at least one
                // character.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(s.length() > 0 ? true : false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering rebuilds searchDatas from allDatas each time. An empty key matches
                // every non-empty title, because contains("") is true, while items whose title is
                // empty never match. For example, with titles "Store A" and "" and an empty key,
                // only "Store A" is shown.
                if (s != null) {
                    searchDatas.clear();
                    String key = s.toString().trim();
                    for (ExamineMissionSummaryEntity.ExamineMissionSummaryItem item : allDatas) {
                        if (!TextUtils.isEmpty(item.mission_title) && item.mission_title.contains(key)) {
                            searchDatas.add(item);
                        }
                    }
                    mChooseRenwuAdapter.UpdateAdapter(searchDatas);
                }
            }
        });
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Setting empty text fires afterTextChanged, which restores the unfiltered list.
                commSearchbar.setText("");
            }
        });
        commSearchbar_cancel = (TextView) findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping focus first makes the focus listener close the keyboard. The empty text
                // then resets the filter.
                commSearchbar.clearFocus();
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
            }
        });
        // Focuses the field and opens the keyboard 100 ms after setup, rather than straight away
        // during onCreate.
        commSearchbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, ChooseRenwuActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);
        commSearchbar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyBoardUtils.openKeybord(commSearchbar, ChooseRenwuActivity.this);
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(commSearchbar, ChooseRenwuActivity.this);
                }
            }
        });
        commSearchbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, ChooseRenwuActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
                // Returns false so the EditText still handles the touch itself, for example to
                // place the cursor.
                return false;
            }
        });
        commSearchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, done, go, send and next IME actions, or a hardware Enter key-down, all
                // end editing. Returning false keeps the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    commSearchbar.clearFocus();
                    KeyBoardUtils.closeKeybord(commSearchbar, ChooseRenwuActivity.this);
                }
                return false;
            }
        });
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scrolling the list hides the keyboard. Returning false lets the RecyclerView go
                // on scrolling.
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    KeyBoardUtils.closeKeybord(commSearchbar, ChooseRenwuActivity.this);
                    commSearchbar.clearFocus();
                }
                return false;
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // These defaults apply when the starting intent carries no date extras.
        mStartDate = bundle.getString("start_time", "2022-1-1");
        mEndDate = bundle.getString("end_time", "2022-1-1");
        mKpType = bundle.getInt(KP_EXTRA_DATA, 2);
        //将已选中的数据传入adapter中
        HashSet<String> chooseDatas = (HashSet<String>) bundle.getSerializable(ChooseRenwuActivity.CHOOSE_RENWU_EXTRA_DATA);
        // The adapter shares the allDatas list object and gets the set of previously chosen ids so
        // it can mark them.
        mChooseRenwuAdapter = new ChooseRenwuAdapter(this, allDatas, chooseDatas);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mChooseRenwuAdapter);
        requestMissionSummary();
    }


    private void requestMissionSummary() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", mStartDate);
        nameValueUtils.put("end_date", mEndDate);
        // examine_from is sent only for 0 or 1. Any other value, including the default 2, leaves
        // it out of the request.
        if (0 == mKpType || 1 == mKpType) {
            //“全部任务”不传
            nameValueUtils.put("examine_from", String.valueOf(mKpType));
        }
        nameValueUtils.put("sort_field", 1);
        nameValueUtils.put("sort_type", 2);
        // The loading view is hidden again in both the success and the failure callback.
        showViewStubLoading();
        EvaluationManager.getInstance().examineMissionSummary(nameValueUtils, new BaseIF<ExamineMissionSummaryEntity>() {
            @Override
            public void onSuccess(ExamineMissionSummaryEntity baseEntity) {
                // Clearing before adding makes a repeated request replace the list instead of
                // appending to it. A null or empty data list leaves the list empty.
                allDatas.clear();
                if (null != baseEntity.data && baseEntity.data.size() > 0) {
                    allDatas.addAll(baseEntity.data);
                }
                mChooseRenwuAdapter.UpdateAdapter(allDatas);
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure the list is shown empty.
                allDatas.clear();
                mChooseRenwuAdapter.UpdateAdapter(allDatas);
                hideViewStubLoading();
            }
        });
    }

}
