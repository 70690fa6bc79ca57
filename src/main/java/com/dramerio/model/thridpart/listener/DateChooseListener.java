/*
 * Callbacks for a date dialog: a single-date commit, a start-to-end range commit, or cancel.
 */
package com.dramerio.model.thridpart.listener;

public interface DateChooseListener {
    void onDialogCommit(String dates);

    void onDialogCommit(String dateStart, String dateEnd);

    void onDialogCannel();
}
