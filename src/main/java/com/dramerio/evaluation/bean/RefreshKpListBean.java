/*
 * Carries refresh flags, an index, a date range, filter choices, a selected store id and count
 * strings in public fields for callers to set and read; it has no methods.
 */
package com.dramerio.evaluation.bean;

import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;

import java.util.ArrayList;

public class RefreshKpListBean {
    public boolean isRefreshingFragmentWDKP;
    public boolean isRefreshingFragmentKPBG;
    public boolean isRefreshingFragmentCGX;
    public boolean isRefreshingFragmentSHGL;
    public int mIndex;

    public String startDate;
    public String endDate;
    public SingleChooseStrBean mSingleChooseBgZTBean;
    /**
     * Both choice lists exist from construction, so adding to them needs no null check; the other
     * object fields start null.
     */
    public ArrayList<MoreChooseHttpStrBean> modelList = new ArrayList<>();
    public ArrayList<MoreChooseHttpStrBean> renwulList = new ArrayList<>();
    public String selectStoreId;


    /**
     * The _inspect flags and counts are separate fields from the plain ones; setting one never
     * changes the other.
     */
    public boolean isRefreshingFragmentWDKP_inspect;
    public boolean isRefreshingFragmentKPBG_inspect;
    public boolean isRefreshingFragmentSHGL_inspect;
    // 目标巡检进度
    public String examine_count_inspect;
    public String my_examine_count_inspect;
    // 审核管理的数量
    public String audit_count_inspect;

    public String examine_count;
    public String my_examine_count;
    public String draft_count;
    public String audit_count;


}
