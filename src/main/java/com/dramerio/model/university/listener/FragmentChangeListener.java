/*
 * Callbacks for a page switch with a boolean flag, and for showing or hiding loading.
 */
package com.dramerio.model.university.listener;

public interface FragmentChangeListener {
    void toCoursePage(boolean toMySchool);
    void hideLoading();
    void showLoading();
}
