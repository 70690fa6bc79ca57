/*
 * Shows a paged, searchable list of courses and opens the matching course screen on tap. Every
 * fetch goes through requestData, which records whether it is a load-more and sends the page, a
 * page size of 25 and the current keyword. The shared callback then decides from mPageIndex and
 * mLoadMore how to fill the adapter. Pull-to-refresh, the retry button and a new search all reset
 * to page 1, while pull-up advances the page and is rolled back if it fails. The search field
 * shows the last query as its hint while unfocused and moves it back into the text when focused.
 */
package com.dramerio.model.university.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseResponse;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseListAdapter;
import com.dramerio.model.university.listener.BaseItemClickListener;
import com.dramerio.model.util.Empty;

public class UniversityCourseListActivity extends BaseTitleBarActivity implements BaseItemClickListener, PullToRefreshLayout.OnRefreshListener {

    private PullableRecycleView rvList;
    private ClearEditText etSearch;
    private CourseListAdapter mCourseAdapter;
    /**
     * One-based page of the most recent request; the callback reads it when the response arrives,
     * not when the request was sent.
     */
    private int mPageIndex = 1;
    private String mKeyword = "";
    private LinearLayout llSearch;
    private PullToRefreshLayout refreshLayout;
    private boolean mLoadMore;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_university_course_list);
        initView();
    }

    private void initView() {
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        // Both directions start enabled; each response turns pull-up off again when the server
        // reports no more pages.
        rvList.setCanPullUpAndDown(true, true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mCourseAdapter = new CourseListAdapter(this, this);
        rvList.setAdapter(mCourseAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text, so typing "a" shows it and
                // deleting back to empty hides it.
                if (etSearch != null && etSearch.isFocusable()) {
                    etSearch.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // 监听ime完成事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, search, send, go and next IME actions, or a hardware Enter key-down, all
                // submit the query; other actions return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String trim = etSearch.getText().toString();
                    // The query moves from the text into the hint, so after searching "math" the
                    // empty field reads "math" until it is focused again.
                    etSearch.setText("");
                    etSearch.setHint(trim);
                    clearFocus();
                    search(trim);
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, a hint that is neither null nor the default prompt is a
                // previous query and is moved back into the text with the cursor at its end; an
                // empty hint is left alone.
                if (b && (etSearch.getHint() == null || !etSearch.getHint().equals(getString(R.string.university_string_course_hint)))) {
                    if (etSearch.getHint() != null && etSearch.getHint().length() > 0) {
                        etSearch.setText(etSearch.getHint());
                        etSearch.setHint("");
                        etSearch.setSelection(etSearch.getText().length());
                    }
                }
            }
        });

        clearFocus();
        requestData(false, true);
    }

    private void requestData(boolean loadMore, boolean showLoading) {
        // Stored for the callback, which passes it to refreshData and uses it to decide whether a
        // failure should roll the page back.
        this.mLoadMore = loadMore;
        if (showLoading) {
            showViewStubLoading();
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", mPageIndex);
        nameValueUtils.put("page_size", 25);
        nameValueUtils.put("keyword", mKeyword);
        UniversityManager.getInstance().requestCourseList(nameValueUtils, mCourseListCallBack);
    }

    private void search(String keyword) {
        // A null keyword becomes a non-null string via Empty before it is sent, and paging
        // restarts at 1 because earlier pages belonged to the old query.
        this.mKeyword = Empty.getInstance().getNotNullString(keyword);
        mPageIndex = 1;
        requestData(false, true);
    }

    private void clearFocus() {
        // Hides the soft keyboard, then makes the search container focusable in touch mode so
        // focus has somewhere to go when the field clears it.
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearch.setFocusableInTouchMode(true);
        etSearch.clearFocus();
    }

    private BaseIF<CourseResponse> mCourseListCallBack = new BaseIF<CourseResponse>() {
        @Override
        public void onSuccess(CourseResponse courseResponse) {
            // A has_more of 0 disables only pull-up loading; pull-down refresh stays available
            // either way.
            if (courseResponse.getData().has_more == 0) {
                rvList.setCanPullUpAndDown(false, true);
            } else {
                rvList.setCanPullUpAndDown(true, true);
            }
            // The empty view appears only for an empty first page; an empty later page goes to
            // refreshData like any other.
            if (mPageIndex == 1 && Empty.getInstance().isEmpty(courseResponse.getData().list)) {
                mCourseAdapter.showEmpty();
            } else {
                mCourseAdapter.refreshData(courseResponse.getData().list, mLoadMore);
            }
            hideViewStubLoading();
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            hideViewStubLoading();
            refreshLayout.refreshFinish(0);
            // A failed first page replaces the list with the error view; a failed later page
            // leaves the adapter untouched.
            if (mPageIndex == 1) {
                mCourseAdapter.showError();
            }
            // Steps the page back so the next pull-up retries it, e.g. a failed request for page 3
            // leaves mPageIndex at 2 and the next load-more asks for page 3 again.
            if (mLoadMore && mPageIndex > 1) {
                mPageIndex -= 1;
            }
        }
    };

    @Override
    protected void onChangedTitleBarStyle(TextView titlebar, TextView backbar, TextView morebar) {
        super.onChangedTitleBarStyle(titlebar, backbar, morebar);
        titlebar.setText(R.string.university_title_course_all);
    }

    @Override
    public void onCourseClick(Course course) {
        // Type 1 opens the normal course screen; every other type opens the live course screen
        // with only the course id.
        if (course.type == 1) {
            NormalCourseActivity.start(this, course);
        } else {
            Intent intent = new Intent(this, LiveCourseActivity.class);
            intent.putExtra("course_id", course.id);
            startActivity(ActivityStackUtils.setPackageName(intent, this));
        }
    }

    @Override
    public void onRefreshClick() {
        // Retry from the adapter shows the loading stub, whereas pull-to-refresh below reloads
        // page 1 without it.
        mPageIndex = 1;
        requestData(false, true);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPageIndex = 1;
        requestData(false, false);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances before requesting; the failure handler undoes this step.
        mPageIndex += 1;
        requestData(true, false);
    }
}
