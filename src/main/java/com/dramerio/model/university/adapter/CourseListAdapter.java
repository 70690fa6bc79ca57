/*
 * Shows a paged list of courses as rows for ExRowRecyclerViewAdapter, or a single error or empty
 * row in their place.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.row.course.CourseListRow;
import com.dramerio.model.university.adapter.row.course.CourseSpaceRow;
import com.dramerio.model.university.adapter.row.course.EmptyRow;
import com.dramerio.model.university.adapter.row.course.ErrorRow;
import com.dramerio.model.university.listener.BaseItemClickListener;
import com.dramerio.model.util.Empty;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

import java.util.ArrayList;

public class CourseListAdapter extends ExRowRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<Course> mList = new ArrayList<>();
    private BaseItemClickListener mItemClickListener;

    public CourseListAdapter(Context context, BaseItemClickListener listener) {
        super(context);
        mContext = context;
        mItemClickListener = listener;
    }

    /**
     * Null or empty data leaves every row unchanged. A first page clears the kept courses and a
     * later page appends to them. All rows are then rebuilt as a space and a list row per course
     * plus a closing space, so 10 courses and 5 more give 15 courses and 31 rows.
     */
    public void refreshData(ArrayList<Course> data, boolean isLoadMore) {
        if (Empty.getInstance().isEmpty(data)) {
            return;
        }
        if (!isLoadMore) {
            mList.clear();
        }
        mList.addAll(data);
        mExRowRepo.clear();
        if (!Empty.getInstance().isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                mExRowRepo.addLast(new CourseSpaceRow(mContext));
                mExRowRepo.addLast(new CourseListRow(mContext, mList.get(i), mItemClickListener));
            }
            mExRowRepo.addLast(new CourseSpaceRow(mContext));
        }
        notifyDataSetChanged();
    }

    public void showError() {
        // Only the rows are replaced; mList is kept, so a later load-more appends to the earlier
        // courses.
        mExRowRepo.clear();
        mExRowRepo.addLast(new ErrorRow(mContext, mItemClickListener));
        notifyDataSetChanged();
    }

    public void showEmpty() {
        mExRowRepo.clear();
        // The empty row gets no listener.
        mExRowRepo.addLast(new EmptyRow(mContext, null, R.drawable.ic_course_empty));
        notifyDataSetChanged();
    }
}
