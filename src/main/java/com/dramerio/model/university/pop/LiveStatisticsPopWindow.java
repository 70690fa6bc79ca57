/*
 * Display-sized popup showing a live course's summary statistics and a paged grid of viewers that
 * can switch between two viewer lists. The first showPopupWindow starts the layout's auto-refresh
 * and requests the attendance summary once. Refresh and load-more both go through requestGetViews.
 * mNextPage tracks paging: it resets to 1 on refresh and becomes -1 when the response counts show
 * no further page. mIsRefresh decides whether a response replaces or extends mList, and which
 * refresh indicator to finish. A tap on the root layout outside the content dismisses the window.
 */
package com.dramerio.model.university.pop;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseLiveAttendenceEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseViewsEntity;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableGridView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseOnlineAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 直播课数据统计弹框
 */

public class LiveStatisticsPopWindow extends BasePopupWindow implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private RelativeLayout root_rl;
    private RelativeLayout content_rl;
    /**
     * Backing list shared with mCourseOnlineAdapter. It is only changed in place, followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private List<CourseViewsEntity.ViewsPeople> mList = new ArrayList<>();
    private TextView course_statistics_duration;  //直播时长
    private TextView course_statistics_visitor_count; //访客数量
    private TextView live_not_look_people_tv;
    private TextView live_looked_people_tv;
    private TextView course_statistics_attendence;//直播考勤
    private PullToRefreshLayout refresh_layout;
    private PullableGridView gridview_visitor_details;
    private String mCourseId;

    private CourseOnlineAdapter mCourseOnlineAdapter;
    private static final int REFRESH_PAGE = 1; // 数据起始页
    /**
     * Requested page size. getNextPage uses the page and page_size echoed in the response, not
     * this constant.
     */
    private static final int COUNT_PER_PAGE = 50;
    /**
     * Guards the one-time auto-refresh and attendance request in showPopupWindow.
     */
    private boolean mIsFirst = true;
    /**
     * True when the pending result should replace mList from page 1; false when it should be
     * appended as load-more.
     */
    private boolean mIsRefresh = true;
    /**
     * Next page to request; -1 means no more pages.
     */
    private int mNextPage = REFRESH_PAGE;
    /**
     * These codes are sent to the server as the viewer filter and also choose which count governs
     * paging in getNextPage.
     */
    private static final int VIEWS_STATE_NOT_LOOK = 0;
    private static final int VIEWS_STATE_LOOKED = 1;

    private static final int VIEWS_STATE_LOOKING = 2;
    /**
     * Starts as LOOKED, matching the button that initView marks as selected.
     */
    private int mCurrentViewState = VIEWS_STATE_LOOKED;


    /**
     * Order matters: initPopup inflates mViewContent, which initView and registListener then
     * search.
     */
    public LiveStatisticsPopWindow(Context context, String courseID) {
        super(context);
        this.mCourseId = courseID;
        initPopup(); // 初始化popup
        initView(); // 初始化控件
        registListener();
    }

    private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.live_course_statistics_details, null);

        // 获取窗口宽高
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // The popup is sized to the whole display. mContext must be an Activity, or the cast above
        // throws a ClassCastException.
        makePopupWindow(metrics.widthPixels, metrics.heightPixels,
                false);
    }


    private void initView() {

        course_statistics_duration = (TextView) mViewContent.findViewById(R.id.course_statistics_duration);
        course_statistics_visitor_count = (TextView) mViewContent.findViewById(R.id.course_statistics_visitor_count);
        course_statistics_attendence = (TextView) mViewContent.findViewById(R.id.course_statistics_attendence);
        live_looked_people_tv = (TextView) mViewContent.findViewById(R.id.live_looked_people_tv);
        live_not_look_people_tv = (TextView) mViewContent.findViewById(R.id.live_not_look_people_tv);
        refresh_layout = (PullToRefreshLayout) mViewContent.findViewById(R.id.refresh_layout);
        gridview_visitor_details =
                (PullableGridView) mViewContent.findViewById(R.id.gridview_visitor_details);
        //下拉刷新相关属性设置。
        refresh_layout.setOnRefreshListener(this);
        // Enables both pull-down refresh and pull-up load-more on the grid.
        gridview_visitor_details.setCanPullUpAndDown(true, true);
        mCourseOnlineAdapter = new CourseOnlineAdapter(mContext, mList);
        gridview_visitor_details.setAdapter(mCourseOnlineAdapter);

        root_rl = (RelativeLayout) mViewContent.findViewById(R.id.root_rl);
        content_rl = (RelativeLayout) mViewContent.findViewById(R.id.content_rl);
        live_looked_people_tv.setOnClickListener(this);
        live_not_look_people_tv.setOnClickListener(this);
        // Initial styling matches what updatePeopleBtnBg applies for the LOOKED state.
        live_looked_people_tv.setSelected(true);
        live_looked_people_tv.setTextColor(0XffFFFFFF);
    }


    /**
     * 更新已观看/未观看按钮的选中状态
     */
    private void updatePeopleBtnBg() {
        // Both buttons are reset first, then only one is highlighted; any state other than
        // NOT_LOOK highlights the looked button.
        resetTextStatus(live_not_look_people_tv);
        resetTextStatus(live_looked_people_tv);
        if (mCurrentViewState == VIEWS_STATE_NOT_LOOK) {
            live_not_look_people_tv.setSelected(true);
            live_not_look_people_tv.setTextColor(0XffFFFFFF);
        } else {
            live_looked_people_tv.setSelected(true);
            live_looked_people_tv.setTextColor(0XffFFFFFF);
        }
    }

    private void resetTextStatus(TextView tv) {
        tv.setSelected(false);
        tv.setTextColor(mContext.getResources().getColor(R.color.textcolorFF860D));
    }

    private void registListener() {
        root_rl.setOnClickListener(this);
        // content_rl also routes here but matches no branch in onClick, so taps inside the content
        // do not reach root_rl and do not close the window.
        content_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.root_rl) {
            hidePopupWindow();
        } else if (R.id.live_not_look_people_tv == view.getId()) {
            mCurrentViewState = VIEWS_STATE_NOT_LOOK;
            // Switching lists restarts at page 1, even when the already selected button is tapped
            // again.
            refreshPeopleDate();
        } else if (R.id.live_looked_people_tv == view.getId()) {
            mCurrentViewState = VIEWS_STATE_LOOKED;
            refreshPeopleDate();
        }
    }

    @Override
    public void showPopupWindow() {
        // Runs only on the first show. Later shows just redisplay the existing data.
        if (mIsFirst) {
            refresh_layout.autoRefresh();
            mIsFirst = false;
            requestattendence(mCourseId);
        }
        // The content fills the display, so showing it at bottom centre with no offset covers the
        // screen.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh_layout.updateRefreshMoreLoadTextColor(0XffFFFFFF);
        mIsFirst = false;
        // Marking a refresh makes the response clear mList and finish the pull-down indicator.
        mIsRefresh = true;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Set before the branch so the response is appended and the load-more indicator is
        // finished.
        mIsRefresh = false;
        // mNextPage is -1 once getNextPage has found no further page, so no request is sent.
        if (mNextPage < 0) {
            // 没有更多数据
            refresh_layout.loadmoreFinish(6);
        } else {
            requestGetViews();
        }
    }


    private void requestHttpData() {
        // Restarts at page 1. Callers set mIsRefresh to true first, so the response clears the
        // list.
        mNextPage = REFRESH_PAGE;
        requestGetViews();
    }

    /**
     * Chooses the indicator from mIsRefresh at the time the response arrives; onSuccess passes 0
     * and onFailed passes 1.
     */
    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            refresh_layout.refreshFinish(type);
        } else {
            refresh_layout.loadmoreFinish(type);
        }
    }

    private void requestGetViews() {
        UniversityManager.getInstance().requestGetViews(mCourseId, mCurrentViewState, mNextPage, COUNT_PER_PAGE, new BaseIF<CourseViewsEntity>() {
            @Override
            public void onSuccess(CourseViewsEntity courseViewsEntity) {
                // The indicator is finished even when the body is missing, in which case the list
                // and paging stay unchanged.
                finishRefreshOrLoadmore(0);
                if (null != courseViewsEntity && courseViewsEntity.data != null && courseViewsEntity.data.list != null) {
                    // Clearing only on refresh lets load-more append to the existing rows.
                    if (mIsRefresh)
                        mList.clear();
                    // Runs before the append, so button labels and paging update from the same
                    // response.
                    getNextPage(courseViewsEntity.data);
                    mList.addAll(courseViewsEntity.data.list);
                    mCourseOnlineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void refreshPeopleDate() {
        updatePeopleBtnBg();
        mIsRefresh = true;
        requestHttpData();
    }

    /**
     * Picks the total for the current list, relabels both buttons, then advances or ends paging.
     * Example: views 120, page 2, page_size 50 gives 120 > 100, so mNextPage goes from 2 to 3;
     * views 100 gives 100 > 100, which is false, so mNextPage becomes -1. The increment applies to
     * mNextPage itself, not to the echoed page.
     */
    private void getNextPage(CourseViewsEntity.ViewsData entity) {
        int count = 0;
        if (mCurrentViewState == VIEWS_STATE_NOT_LOOK) {
            count = entity.unviews;
        } else if (mCurrentViewState == VIEWS_STATE_LOOKED) {
            count = entity.views;
        } else {
            count = entity.viewsing;
        }
        // Each label is the count followed by a string resource.
        live_not_look_people_tv.setText(entity.unviews + mContext.getResources().getString(R.string.university_string_not_look_people));
        live_looked_people_tv.setText(entity.views + mContext.getResources().getString(R.string.university_string_looked_people));
        if (count > entity.page * entity.page_size) {
            mNextPage++;
        } else {
            mNextPage = -1;
        }
    }

    /**
     * A failure is ignored, and the summary views keep their layout text.
     */
    private void requestattendence(String courseId) {
        UniversityManager.getInstance().requestGetAttendence(courseId, new BaseIF<CourseLiveAttendenceEntity>() {
            @Override
            public void onSuccess(CourseLiveAttendenceEntity attendenceEntity) {
                if (null != attendenceEntity && attendenceEntity.data != null) {
                    showAttendencePop(attendenceEntity.data);
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {

            }
        });
    }


    private void showAttendencePop(CourseLiveAttendenceEntity.LiveAttendenceData entity) {
        SimpleDateFormat formatter;
        // The duration in seconds is converted to milliseconds and formatted as an instant after
        // the epoch. With a pattern such as HH:mm:ss, a live_time of 3725 shows as 01:02:05.
        formatter = new SimpleDateFormat(mContext.getString(R.string.university_string_21));
        // GMT+0 keeps the device time zone from shifting the formatted duration.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        course_statistics_duration.setText(formatter.format(new Date(entity.live_time * 1000)));
        course_statistics_visitor_count.setText(entity.total + mContext.getResources().getString(R.string.university_string_people));
        // The value is multiplied by 100 and a percent sign is appended, with no rounding or
        // number formatting.
        course_statistics_attendence.setText(entity.attendence * 100 + "%");
    }
}
