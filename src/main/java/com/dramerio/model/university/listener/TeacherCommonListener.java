/*
 * Two no-argument callbacks: one for the OK action and one for cancel.
 */
package com.dramerio.model.university.listener;

public interface TeacherCommonListener {

    void onClickOk();
    void onClickCancel();

}
