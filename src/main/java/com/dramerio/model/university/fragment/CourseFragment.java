/*
 * Shows the course home list. On view creation it asks UniversityManager for page 1 of banners (5
 * items) and page 1 of courses (10 items) at the same time, and each success hands both lists to
 * CourseAdapter. finishNum counts answers of either kind, success or failure. Only the second
 * answer ends the pull-to-refresh, hides the loading view and, when both lists are empty, shows a
 * toast. Pull-down refresh and refresh(true) start the same pair of requests, and a course tap
 * opens a screen chosen by the course's type, state and creator.
 */
package com.dramerio.model.university.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseResponse;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.activity.LiveCourseActivity;
import com.dramerio.model.university.activity.NormalCourseActivity;
import com.dramerio.model.university.activity.TeacherLivingCourseActivity;
import com.dramerio.model.university.activity.UniversityCourseListActivity;
import com.dramerio.model.university.adapter.CourseAdapter;
import com.dramerio.model.university.listener.FragmentChangeListener;
import com.dramerio.model.util.Empty;

import java.util.ArrayList;

public class CourseFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener,
        CourseAdapter.CourseClickListener {

    // Banner list and course list are requested in parallel
    private static final int REQUEST_NUM = 2;

    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;

    private CourseAdapter mCourseAdapter;

    private ArrayList<Course> banners;
    private ArrayList<Course> courses;

    /**
     * Counts the answers to the current pair of requests. requestData resets it to 0, and each of
     * the four callbacks raises it by one.
     */
    private int finishNum = 0;

    /**
     * Stays null with the no-argument constructor. The callbacks then still refresh the adapter,
     * but they never finish the pull refresh, hide loading or show a toast, because all of that
     * sits behind the null check.
     */
    private FragmentChangeListener mListener;

    public CourseFragment() {
    }

    public CourseFragment(FragmentChangeListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_university_course, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) view.findViewById(R.id.rv_list);

        refreshLayout.setOnRefreshListener(this);
        rvList.setCanPullUpAndDown(false, true);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mCourseAdapter = new CourseAdapter(getActivity(), this);
        rvList.setAdapter(mCourseAdapter);

        // The first load shows the listener's loading view.
        requestData(true);
    }

    /**
     * isCache only decides whether showLoading is called. hideLoading runs after the second answer
     * either way.
     */
    private void requestData(boolean isCache) {
        if (isCache && mListener != null) mListener.showLoading();
        // Reset before sending, so the answers to this pair are counted from zero.
        finishNum = 0;
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page", 1);
        nvu.put("page_size", 5);
        UniversityManager.getInstance().requestBannerList(nvu, mBannerListCallBack);

        NameValueUtils nvu1 = new NameValueUtils();
        nvu1.put("page", 1);
        nvu1.put("page_size", 10);
        UniversityManager.getInstance().requestCourseList(nvu1, mCourseListCallBack);
    }

    private BaseIF<CourseResponse> mBannerListCallBack = new BaseIF<CourseResponse>() {
        @Override
        public void onSuccess(CourseResponse response) {
            banners = response.getData().list;
            // courses may still be null on the first load, or may hold the previous load's list.
            // The adapter receives both lists each time either answer arrives.
            mCourseAdapter.refreshData(banners, courses);
            finishNum++;
            // Loading is cleared and the "nothing" toast shown only when the second of the two
            // answers arrives, whichever it is; the toast only while the screen is still open.
            if (mListener != null && finishNum == REQUEST_NUM) {
                refreshLayout.refreshFinish(0);
                mListener.hideLoading();
                if (getActivity() != null && Empty.getInstance().isEmpty(courses) && Empty.getInstance().isEmpty(banners))
                    Toast.makeText(getActivity(), R.string.university_string_15, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            // A failure keeps the lists from the last successful load and does not touch the
            // adapter, but it still counts toward REQUEST_NUM. The toast text depends on which
            // answer comes last. If banners fail after courses succeed, university_string_16 is
            // shown when both lists are empty. In the reverse order, university_string_15 is
            // shown.
            finishNum++;
            if (mListener != null && finishNum == REQUEST_NUM) {
                mListener.hideLoading();
                refreshLayout.refreshFinish(0);
                if (getActivity() != null && Empty.getInstance().isEmpty(courses) && Empty.getInstance().isEmpty(banners))
                    Toast.makeText(getActivity(), R.string.university_string_16, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private BaseIF<CourseResponse> mCourseListCallBack = new BaseIF<CourseResponse>() {
        @Override
        public void onSuccess(CourseResponse response) {
            courses = response.getData().list;
            // Follows the same two-answer rule as the banner callback, and replaces the previous
            // course list.
            mCourseAdapter.refreshData(banners, courses);
            finishNum++;
            if (mListener != null && finishNum == REQUEST_NUM) {
                mListener.hideLoading();
                refreshLayout.refreshFinish(0);
                if (getActivity() != null && Empty.getInstance().isEmpty(courses) && Empty.getInstance().isEmpty(banners))
                    Toast.makeText(getActivity(), R.string.university_string_15, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            finishNum++;
            if (mListener != null && finishNum == REQUEST_NUM) {
                mListener.hideLoading();
                refreshLayout.refreshFinish(0);
                if (getActivity() != null && Empty.getInstance().isEmpty(courses) && Empty.getInstance().isEmpty(banners))
                    Toast.makeText(getActivity(), R.string.university_string_16, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down passes false, so no loading view is requested. The pull layout is closed by
        // refreshFinish(0) after the second answer.
        requestData(false);
    }

    /**
     * Load-more does nothing, because requestData only ever asks for page 1.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Refresh taps from the adapter are ignored here.
     */
    @Override
    public void onRefreshClick() {

    }

    @Override
    public void onAllClick() {
        startActivity(new Intent(getActivity(), UniversityCourseListActivity.class));
    }

    @Override
    public void onCourseClick(Course item) {
        // type 1 opens NormalCourseActivity. Any other type goes to one of two screens. State 3
        // with the current user as create_user_id opens TeacherLivingCourseActivity with the
        // device sn, device_auto_id and course id. Everyone else gets LiveCourseActivity with only
        // the course id.
        if (item.type == 1) {
            NormalCourseActivity.start(getActivity(), item);
        } else {
            if (item.state == 3 && AppMgrUtils.getInstance().getUserID().equals(item.create_user_id)) {
                Intent intent = new Intent(getActivity(), TeacherLivingCourseActivity.class);
                intent.putExtra("device_sn", item.sn);
                intent.putExtra("device_auto_id", item.device_auto_id);
                intent.putExtra("course_id", item.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LiveCourseActivity.class);
                intent.putExtra("course_id", item.id);
                // Only this launch passes the intent through ActivityStackUtils.setPackageName
                // before starting it.
                startActivity(ActivityStackUtils.setPackageName(intent, getActivity()));
            }
        }
    }

    /**
     * Reloads only when isPersonal is true, and then shows the loading view. A false value is
     * ignored.
     */
    public void refresh(boolean isPersonal) {
        if (isPersonal) requestData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
