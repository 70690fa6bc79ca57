/*
 * Carries a date range, a chosen store list, a selected index and group identifiers, plus eleven
 * boolean flags named after tabs. Like any Java boolean field, each flag starts false until it is
 * set.
 */
package com.dramerio.model.membermanage.bean;

import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;

import java.util.List;

public class CustomerTabsRefreshBean {
    public String startdate;
    public String enddate;
    public List<CusStoreList> mChooseList;
    public int mIndex;
    public String groupid;
    public String grouptype;//0  总部  1 门店

    public boolean tabRefreshKLFX;
    public boolean tabRefreshDDJL;
    public boolean tabRefreshHMDGKGL;
    public boolean tabRefreshYCFX;
    public boolean tabRefreshXFFX;
    public boolean tabRefreshGKHX;
    public boolean tabRefreshHTKFX;
    public boolean tabRefreshHTKGL;
    public boolean tabRefreshTabStatistics;
    public boolean tabRefreshTabRecord;
    public boolean tabRefreshTabReminder;
}
