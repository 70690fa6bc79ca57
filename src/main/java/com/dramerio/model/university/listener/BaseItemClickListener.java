/*
 * Callbacks for a clicked course item and for a refresh request.
 */
package com.dramerio.model.university.listener;

import com.dramerio.model.thridpart.http.manager.university.entity.Course;

public interface BaseItemClickListener {
    void onCourseClick(Course item);
    void onRefreshClick();
}
