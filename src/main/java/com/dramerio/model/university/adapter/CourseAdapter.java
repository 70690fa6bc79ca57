/*
 * Turns banner courses and the course list into a flat sequence of rows for
 * ExRowRecyclerViewAdapter, rebuilding it from scratch on each refreshData call.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.university.adapter.row.course.CourseAllRow;
import com.dramerio.model.university.adapter.row.course.CourseBannerRow;
import com.dramerio.model.university.adapter.row.course.CourseListRow;
import com.dramerio.model.university.adapter.row.course.CourseSpaceRow;
import com.dramerio.model.university.listener.BaseItemClickListener;
import com.dramerio.model.util.Empty;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

import java.util.ArrayList;

public class CourseAdapter extends ExRowRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<Course> mCourses = new ArrayList<>();
    private CourseClickListener mItemClickListener;


    public CourseAdapter(Context context, CourseClickListener listener) {
        super(context);
        mContext = context;
        mItemClickListener = listener;
    }

    /**
     * Row order: an optional banner row, then, for a non-empty list, an "all" row, a space and a
     * list row per course, and a closing space. Two banners and three courses give 1 + 1 + 3 × 2 +
     * 1 = 9 rows.
     */
    public void refreshData(ArrayList<Course> banners, ArrayList<Course> list) {
        mExRowRepo.clear();
        if (!Empty.getInstance().isEmpty(banners)) {
            // The mCourses object given to the banner row is refilled in place; when banners is
            // empty it keeps its old contents, but no banner row is added.
            mCourses.clear();
            mCourses.addAll(banners);
            mExRowRepo.addLast(new CourseBannerRow(mContext, mCourses, mItemClickListener));
        }
        if (!Empty.getInstance().isEmpty(list)) {
            mExRowRepo.addLast(new CourseAllRow(mContext, mItemClickListener));
            for (Course course : list) {
                mExRowRepo.addLast(new CourseSpaceRow(mContext));
                mExRowRepo.addLast(new CourseListRow(mContext, course, mItemClickListener));
            }
            mExRowRepo.addLast(new CourseSpaceRow(mContext));
        }
        notifyDataSetChanged();
    }

    /**
     * Adds onAllClick to the item callbacks.
     */
    public interface CourseClickListener extends BaseItemClickListener {
        void onAllClick();
    }
}
