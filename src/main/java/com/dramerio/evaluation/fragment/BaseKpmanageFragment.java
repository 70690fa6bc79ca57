/*
 * Base for fragments that hold a display name and a date range, and that must implement
 * updateFragment to refresh themselves.
 */
package com.dramerio.evaluation.fragment;

import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DateUtils;

public abstract class BaseKpmanageFragment extends BaseFragment {
    String name;
    /**
     * Stays -1 until setDateType(0) sets it to 0. Any other dateType leaves mIndex, startDate and
     * endDate unchanged.
     */
    protected int mIndex = -1;
    String startDate;
    String endDate;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDateType(int dateType) {
        // 0: today
        if (dateType == 0) {
            mIndex = 0;
            // Start and end get the same date string, so the range covers one day.
            startDate = DateUtils.getInstance().createDateToYMD();
            endDate = DateUtils.getInstance().createDateToYMD();
        }
    }

    @Override
    public abstract void updateFragment();
}
