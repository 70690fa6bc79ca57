/*
 * Renders a single "all" entry in the course list and forwards taps on its text to the course
 * click listener's onAllClick. The row carries no data: getViewHolder inflates its layout,
 * onBindViewHolder attaches the tap handler, and getViewType reports VIEW_TYPE_ALL.
 */
package com.dramerio.model.university.adapter.row.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseAdapter;
import com.dramerio.model.university.adapter.row.BaseCourseRow;

public class CourseAllRow extends BaseCourseRow {

    private CourseAdapter.CourseClickListener mItemClickListener;

    public CourseAllRow(Context context, CourseAdapter.CourseClickListener itemClickListener) {
        super(context);
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_all, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder allHolder = (ViewHolder) holder;
        // The handler is set again on every bind, replacing any handler left on a recycled holder.
        // The listener is checked for null at tap time, so with a null listener taps do nothing.
        allHolder.tvAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onAllClick();
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_ALL;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private TextView tvAll;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tvAll = itemView.findViewById(R.id.tv_all);
        }
    }
}
