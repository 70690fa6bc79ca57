/*
 * Inserts a fixed spacer row into the course list: it inflates the space layout, binds nothing and
 * reports VIEW_TYPE_SPACE.
 */
package com.dramerio.model.university.adapter.row.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.row.BaseCourseRow;

public class CourseSpaceRow extends BaseCourseRow {

    public CourseSpaceRow(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_space, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_SPACE;
    }

    /**
     * A bare holder, needed only because getViewHolder must return a RecyclerView.ViewHolder.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
