/*
 * Abstract fragment base that drives a filter bar with a date range, a store picker and a
 * drop-down filter menu, and turns the chosen range into comparison periods and chart axis labels.
 * initFilterView must run after the root view `v` exists; it binds the bar and seeds `chooseTime`.
 * Date and store clicks go to subclass hooks, while selectDate and selectStore launch pickers
 * whose results come back through onActivityResult under request codes 256 and 0. Each accepted
 * result, and each drop-down search, ends in selectViewRefresh. getCurrTime and getAxisValues
 * share the same mode numbers (0, 2 to 7) taken from the "mIndex" extra.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.CustomerTabsRefreshBean;
import com.dramerio.model.membermanage.dialog.DropDownMenu;
import com.dramerio.model.membermanage.util.CustomerUtil;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.face.CusChooseGroupStoreDeviceActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.util.ChooseStoreUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectViewFragment extends BaseFragment implements DropDownMenu.OnListClickListener,View.OnClickListener {

    private LinearLayout lay_filter,lay_selectdate,lay_selectstore;
    private TextView tv_date,tv_store,tv_filter;
    /**
     * The up arrow is shown while the drop-down menu is open and the down arrow is restored in
     * dismiss.
     */
    private Drawable drawableUp, drawableDown;
    private DropDownMenu dropDownMenu;
    /**
     * One list instance is kept for the whole fragment: it is handed to ChooseStoreUtils as the
     * pre-selection, refilled in place after the store picker returns, and read by
     * getSelectStoreIds and getSelectdeviceIds.
     */
    public List<CusStoreList> storelist = new ArrayList<>();
    /**
     * group_id starts null and group_type starts as "1"; both are overwritten from the store
     * picker result, and either may become null if that extra is absent.
     */
    public String group_id,group_type = "1";
    /**
     * Set by initFilterView and replaced after each date pick; setTimeStr and selectDate
     * dereference it, so it must not be null once the bar is initialised.
     */
    public ChooseTimeBean chooseTime;
    private View mDataFilterLayout,mDropView;
    /**
     * Holds the map from the latest drop-down search by reference; it stays empty until the first
     * search.
     */
    Map<String, String> filterparams = new HashMap<>();
    /**
     * Forwarded to DropDownMenu.showSelectList each time the filter menu opens.
     */
    boolean showHmd = false;

    @Override
    public void initUI(Bundle savedInstanceState) {
        // The parent runs first because initFilterView looks views up in `v`, which must already
        // be inflated.
        super.initUI(savedInstanceState);
        // The default setup shows the filter entry and keeps showHmd off; calling initFilterView
        // again with other flags rebinds everything.
        initFilterView(true, false);
    }

    public void initFilterView(boolean lay_filter_visible, boolean isShowHmd){
        this.showHmd = isShowHmd;
        // This fragment is the menu's listener, so closing the menu calls dismiss and confirming
        // it calls search.
        dropDownMenu = DropDownMenu.newInstance(getActivity(), this);
        dropDownMenu.setShowShadow(true);
        // setCompoundDrawables draws nothing without bounds, so each arrow is given its intrinsic
        // size once here.
        drawableUp = ContextCompat.getDrawable(getActivity(), R.drawable.img_select_up_arrow);
        drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());
        drawableDown = ContextCompat.getDrawable(getActivity(), R.drawable.img_select_down_arrow);
        drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getIntrinsicHeight());
        // mDataFilterLayout is the menu content and mDropView, the ll_filter view, is the anchor
        // passed to showSelectList.
        mDataFilterLayout = CustomerUtil.getInstance().getFilterView(getActivity());
        mDropView = v.findViewById(R.id.ll_filter);
        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        lay_filter = (LinearLayout) v.findViewById(R.id.lay_filter);
        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_store = (TextView) v.findViewById(R.id.tv_store);
        tv_filter = (TextView) v.findViewById(R.id.tv_filter);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_filter.setOnClickListener(this);
        // Saved start and end dates are used as a custom range (mode 5) only when both are
        // non-empty. Otherwise the range falls back to mode 2, built from day offsets 6 and 0.
        if (!TextUtils.isEmpty(MemberUtils.getInstance().getStartDate()) && !TextUtils.isEmpty(MemberUtils.getInstance().getEndDate())) {
            chooseTime = getDefaultDate(5, MemberUtils.getInstance().getStartDate(), MemberUtils.getInstance().getEndDate());
        } else {
            chooseTime = getDefaultDate(2, DateUtils.getInstance().createDateToYMD(6), DateUtils.getInstance().createDateToYMD());
        }
        setTimeStr();
        // Visibility is applied last, so the filter views are bound and listening even when
        // hidden.
        lay_filter.setVisibility(lay_filter_visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The three checks are independent, and each id routes to its own handler.
        if(v.getId()==R.id.lay_selectdate){
            onclickDate();
        }
        if(v.getId()==R.id.lay_selectstore){
            onclickStore();
        }
        if(v.getId()==R.id.lay_filter){
            // With no filter data the menu never opens and the arrow stays down.
            if(CustomerUtil.getInstance().getMaps()==null|| CustomerUtil.getInstance().getMaps().isEmpty()){
                return;
            }
            tv_filter.setCompoundDrawables(null, null, drawableUp, null);
            dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()), mDataFilterLayout, mDropView, showHmd);
        }
    }

    @Override
    public void dismiss() {
        tv_filter.setCompoundDrawables(null, null, drawableDown, null);
    }

    @Override
    public void search(Map<String, String> params) {
        filterparams = params;
        selectViewRefresh();
    }

    public void setTimeStr(){
        // Each bound keeps only the text before its first space, dropping any time part, and the
        // two are shown on separate lines. A value with no space is shown whole.
        tv_date.setText(chooseTime.getStartTime().split(" ")[0] +"\n" +chooseTime.getEndTime().split(" ")[0]);
    }

    public String getStartDate(){
        // Returns "" when no range is set or the start is empty, so callers never get null.
        return chooseTime!=null&&!TextUtils.isEmpty(chooseTime.getStartTime())?chooseTime.getStartTime().split(" ")[0]:"";
    }

    public String getEndDate(){
        // Same rule as getStartDate, applied to the end bound.
        return chooseTime!=null&&!TextUtils.isEmpty(chooseTime.getEndTime())?chooseTime.getEndTime().split(" ")[0]:"";
    }

    public void selectDate() {
        // The current mode and bounds are passed so the picker opens on the active selection.
        // Request code 256 is matched in onActivityResult.
        Intent intent = new Intent(getContext(), ChooseDateActivity.class);
        intent.putExtra("mIndex", chooseTime.getTime());
        intent.putExtra("mDateStrStart", chooseTime.getStartTime());
        intent.putExtra("mDateStrEnd", chooseTime.getEndTime());
        startActivityForResult(intent, 256);
    }

    public void selectStore(boolean isOnlyJiandian,boolean isOnlyShowFirstCheckBox) {
        // The pre-selection goes through ChooseStoreUtils, not the intent. The result is read back
        // from ChooseStoreUtils.getAllPrePageSelectList under request code 0.
        ChooseStoreUtils.getInstance().setPreSelectStoreList(storelist);
        Intent intent = new Intent(getContext(), CusChooseGroupStoreDeviceActivity.class);
        intent.putExtra("curentgroupid", group_id);
        intent.putExtra("is_only_jindian", isOnlyJiandian);//仅选择门店标志
        intent.putExtra("key_isOnlyShowFirstCheckBox", isOnlyShowFirstCheckBox);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored completely, so no refresh
        // happens.
        if (resultCode==Activity.RESULT_OK&&data!=null) {
            new CustomerTabsRefreshBean();
            if (requestCode == 256) {
                // The returned extras are parsed by the same getCurrTime used for the default
                // range.
                chooseTime = getCurrTime(data);
                setTimeStr();
            }else if(requestCode==0){
                // Clearing and refilling keeps the shared list instance; a null result from
                // ChooseStoreUtils leaves the selection empty.
                storelist.clear();
                List<CusStoreList> list =ChooseStoreUtils.getInstance().getAllPrePageSelectList();
                if (list!=null){
                    storelist.addAll(list);
                }
                setStoreName(storelist);
                group_id = data.getStringExtra("curentgroupid");
                group_type = data.getStringExtra("curentgrouptype");
                // A jindian group type gives selectJindianStore(true), and any other type,
                // including null, is passed to isJinDianGroup and decided there.
                if(!MemberManageMgrUtils.isJinDianGroup(group_type)) {
                    selectJindianStore(false);
                }else{
                    selectJindianStore(true);
                }
            }
            // This runs for any accepted request code, including codes other than 256 and 0.
            selectViewRefresh();
        }
    }

    /**
     * Builds a throwaway Intent so the initial range goes through exactly the same parsing as a
     * picker result.
     */
    private ChooseTimeBean getDefaultDate(int time,String startDate ,String endDate){
        Intent intent = new Intent();
        intent.putExtra("mIndex", time);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        return getCurrTime(intent);
    }

    /**
     * Called on a date-bar click; the subclass decides whether to call selectDate.
     */
    public abstract void onclickDate();

    /**
     * Called on a store-bar click; the subclass decides whether to call selectStore and with which
     * flags.
     */
    public abstract void onclickStore();

    /**
     * Called after each accepted picker result and each drop-down search, so the subclass reloads
     * its data here.
     */
    public abstract void selectViewRefresh();

    /**
     * Receives true when the newly chosen group type is a jindian group according to
     * MemberManageMgrUtils.
     */
    public abstract void selectJindianStore(boolean isJiandian);

    /**
     * One store shows its name; several show the repeatcustomer113 format filled with the count,
     * e.g. "3". A null or empty list shows the same format with "0".
     */
    public void setStoreName(List<CusStoreList> storelist) {
        if (storelist != null && storelist.size() > 0) {
            if (storelist.size() == 1) {
                tv_store.setText(storelist.get(0).store_name + "");
            } else {
                tv_store.setText(String.format(getContext().getString(R.string.repeatcustomer113), storelist.size() + ""));
            }
        } else {
            tv_store.setText(String.format(getContext().getString(R.string.repeatcustomer113), "0"));
        }
    }

    /**
     * Joins store ids with commas, e.g. ids 12 and 15 give "12,15". Returns null, not "", when
     * nothing is selected.
     */
    public String getSelectStoreIds() {
        String storeIds = null;
        if (storelist != null && !storelist.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (CusStoreList bean : storelist) {
                sb.append(bean.getStoreId() + ",");
            }
            // Removes the trailing comma; the list is known to be non-empty here, so there is at
            // least one character.
            sb.deleteCharAt(sb.length() - 1);
            storeIds = sb.toString();
        }
        return storeIds;
    }

    /**
     * Each device becomes "deviceautoid_channel", e.g. device 7 on channel 2 and device 9 on
     * channel 1 give "7_2,9_1". The result is null for an empty selection and "" when the selected
     * stores have no devices.
     */
    public String getSelectdeviceIds() {
        String deviceIds = null;
        if (storelist != null && !storelist.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (CusStoreList storebean : storelist) {
                if (storebean.devicelist != null && storebean.devicelist.size() > 0) {
                    for (CusStoreList.CusDeviceBean deviceBean : storebean.devicelist) {
                        sb.append(deviceBean.deviceautoid + "_" + deviceBean.getChannel_id() + ",");
                    }
                }
            }
            // The length check is needed because deleteCharAt on an empty builder would throw.
            if (sb.toString().length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            deviceIds = sb.toString();
        }
        return deviceIds;
    }

    /**
     * Mode defaults to 2 when "mIndex" is missing. Each case fills the display range, hb (the
     * period just before it) and tb (getLastYearDateYMD of each bound), plus an info label.
     */
    public ChooseTimeBean getCurrTime(Intent data) {
        ChooseTimeBean chooseTimeBean = new ChooseTimeBean();
        String currentStartTime = DateUtils.getInstance().createDateToYMD();
        String currentEndTime = DateUtils.getInstance().createDateToYMD();
        int currentTime = data.getIntExtra("mIndex", 2);
        // Explicit dates are honoured only in mode 5 with both non-empty; every other path starts
        // from today's date.
        if (currentTime == 5 && !TextUtils.isEmpty(data.getStringExtra("mDateStrStart")) &&
                !TextUtils.isEmpty(data.getStringExtra("mDateStrEnd"))) {
            currentStartTime = data.getStringExtra("mDateStrStart");
            currentEndTime = data.getStringExtra("mDateStrEnd");
        }
        switch (currentTime) {
            // Single-day mode: start and end are both today, and hb is offset 1 for both bounds.
            case 0:
                chooseTimeBean.setStartTime(currentStartTime);
                chooseTimeBean.setEndTime(currentStartTime);
                chooseTimeBean.hbLastStartDate = DateUtils.getInstance().createDateToYMD(1);
                chooseTimeBean.hbLastEndDate = DateUtils.getInstance().createDateToYMD(1);
                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info = getString(R.string.gkfx_ketj165);
                break;
            // Offsets 6 to 0 give seven days, and hb uses offsets 13 to 7, the seven days before
            // them.
            case 2:
                chooseTimeBean.setStartTime(DateUtils.getInstance().createDateToYMD(6));
                chooseTimeBean.setEndTime(DateUtils.getInstance().createDateToYMD());
                chooseTimeBean.hbLastStartDate = DateUtils.getInstance().createDateToYMD(13);
                chooseTimeBean.hbLastEndDate = DateUtils.getInstance().createDateToYMD(7);
                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info= getString(R.string.gkfx_ketj166);
                break;
            // Offsets 29 to 0 give thirty days, and hb uses offsets 59 to 30.
            case 3:
                chooseTimeBean.setStartTime(DateUtils.getInstance().createDateToYMD(29));
                chooseTimeBean.setEndTime(DateUtils.getInstance().createDateToYMD());
                chooseTimeBean.hbLastStartDate = DateUtils.getInstance().createDateToYMD(59);
                chooseTimeBean.hbLastEndDate = DateUtils.getInstance().createDateToYMD(30);

                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info= getString(R.string.gkfx_ketj167);
                break;
            // Previous calendar month: day 1 after stepping back one month.
            case 4:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                chooseTimeBean.setStartTime(DateUtils.createDateToYMD(calendar.getTime()));

                Calendar endCal = Calendar.getInstance();
                // Day 0 rolls back to the last day of the previous month, so a 31-day previous
                // month ends on its 31st.
                endCal.set(Calendar.DAY_OF_MONTH, 0);
                chooseTimeBean.setEndTime(DateUtils.createDateToYMD(endCal.getTime()));

                Calendar hbStartCal = Calendar.getInstance();
                // hb is the month before that: day 1 two months back, through day 0 of the month
                // one back, which is the last day of the month two back.
                hbStartCal.add(Calendar.MONTH, -2);
                hbStartCal.set(Calendar.DAY_OF_MONTH, 1);
                chooseTimeBean.hbLastStartDate = DateUtils.getInstance().createDateToYMD(hbStartCal.getTime());

                Calendar hbEndCal = Calendar.getInstance();
                hbEndCal.add(Calendar.MONTH, -1);
                hbEndCal.set(Calendar.DAY_OF_MONTH, 0);
                chooseTimeBean.hbLastEndDate = DateUtils.getInstance().createDateToYMD(hbEndCal.getTime());

                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info= getString(R.string.gkfx_ketj168);

                break;
            case 5:
                chooseTimeBean.setStartTime(currentStartTime);
                chooseTimeBean.setEndTime(currentEndTime);
                // The length of the day list sets the hb span. hb ends at offset 1 from the start
                // and begins dates.length days before it, so it matches the chosen range's length.
                String[] dates = DateUtils.getAllDateBetweenDate1AndDateYMD(chooseTimeBean.getStartTime(), chooseTimeBean.getEndTime());
                chooseTimeBean.hbLastEndDate = DateUtils.createDateToYMD(chooseTimeBean.getStartTime(), 1);
                chooseTimeBean.hbLastStartDate = DateUtils.createDateToYMD(chooseTimeBean.getStartTime(), dates.length);
                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info= getString(R.string.gkfx_ketj171);
                break;
            case 6:
                // Offsets 89 to 0 give ninety days, and hb uses offsets 179 to 90.
                chooseTimeBean.setStartTime(DateUtils.getInstance().createDateToYMD(89));
                chooseTimeBean.setEndTime(DateUtils.getInstance().createDateToYMD());
                chooseTimeBean.hbLastStartDate = DateUtils.getInstance().createDateToYMD(179);
                chooseTimeBean.hbLastEndDate = DateUtils.getInstance().createDateToYMD(90);

                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info= getString(R.string.gkfx_ketj169);
                break;
            case 7:
                // Offsets 179 to 0 give 180 days, and hb uses offsets 359 to 180.
                chooseTimeBean.setStartTime(DateUtils.getInstance().createDateToYMD(179));
                chooseTimeBean.setEndTime(DateUtils.getInstance().createDateToYMD());
                chooseTimeBean.hbLastStartDate = DateUtils.getInstance().createDateToYMD(359);
                chooseTimeBean.hbLastEndDate = DateUtils.getInstance().createDateToYMD(180);

                chooseTimeBean.tbLastStartDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getStartTime());
                chooseTimeBean.tbLastEndDate = DateUtils.getInstance().getLastYearDateYMD(chooseTimeBean.getEndTime());
                chooseTimeBean.info= getString(R.string.gkfx_ketj170);
                break;
            // An unknown mode such as 1 leaves every date unset, and only the mode number is
            // stored.
            default:
        }
        chooseTimeBean.setTime(currentTime);
        return chooseTimeBean;
    }

    /**
     * Mirrors getCurrTime's parsing: a null intent or a missing index means mode 2, and explicit
     * bounds count only in mode 5.
     */
    public static String[] getAxisValues(Intent intent){
        String currentStartTime = DateUtils.getInstance().createDateToYMD();
        String currentEndTime = DateUtils.getInstance().createDateToYMD();
        int currentTime = 2;
        if (intent != null) {
            currentTime = intent.getIntExtra("mIndex", 2);
        }
        if (intent != null && currentTime == 5 && !TextUtils.isEmpty(intent.getStringExtra("mDateStrStart")) &&
                !TextUtils.isEmpty(intent.getStringExtra("mDateStrEnd"))) {
            currentStartTime = intent.getStringExtra("mDateStrStart");
            currentEndTime = intent.getStringExtra("mDateStrEnd");
        }
        return getAxisValues(currentTime,currentStartTime,currentEndTime);
    }

    /**
     * Returns one label per chart point for the same modes as getCurrTime, or null for an unknown
     * mode or a mode 5 range with an empty bound.
     */
    public static String[] getAxisValues(int currentTime,String currentStartTime,String currentEndTime){
        String[] xAxisValues = null;
        switch (currentTime) {
            case 0:
                // Hourly labels "00:00" through "23:00".
                xAxisValues = new String[24];
                for (int k = 0; k < 24; k++) {
                    xAxisValues[k] = String.format("%02d",k)+":00";
                }
                break;
            case 2:
                xAxisValues = new String[7];
                // k = 0 uses offset 6 and k = 6 uses offset 0, so the seven labels run oldest
                // first.
                for (int k = 0; k < 7; k++) {
                    xAxisValues[k] = DateUtils.getInstance().createDateToYMD(7 - k - 1);
                }
                break;
            case 3:
                xAxisValues = new String[30];
                for (int k = 0; k < 30; k++) {
                    xAxisValues[k] = DateUtils.getInstance().createDateToYMD(30 - k - 1);
                }
                break;
            case 4:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                // The maximum is read after stepping back, so it is the previous month's length,
                // e.g. 30 for a 30-day month.
                final int lastMounthMaxDate = calendar.getActualMaximum(Calendar.DATE);

                xAxisValues = new String[lastMounthMaxDate];
                for (int i = 0; i < lastMounthMaxDate; i++) {
                    // Only the day changes, so each label stays within that previous month.
                    calendar.set(Calendar.DAY_OF_MONTH, i + 1);
                    xAxisValues[i] = DateUtils.getInstance().createDateToYMD(calendar.getTime()) ;
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(currentStartTime) && !TextUtils.isEmpty(currentEndTime)) {
                    // A one-day custom range reuses the 24 hourly labels of mode 0.
                    if (currentStartTime.equals(currentEndTime)) {
                        xAxisValues = getAxisValues(0,currentStartTime,currentEndTime);
                    }else {
                        xAxisValues = DateUtils.getAllDateBetweenDate1AndDateYMD(currentStartTime, currentEndTime);
                    }
                }
                break;
            case 6:
                xAxisValues = new String[90];
                for (int k = 0; k < 90; k++) {
                    // Ninety daily labels, oldest first, ending at offset 0.
                    xAxisValues[k] = DateUtils.getInstance().createDateToYMD(90 - k - 1);
                }
                break;
            case 7:
                xAxisValues = new String[180];
                for (int k = 0; k < 180; k++) {
                    // 180 daily labels, oldest first, ending at offset 0.
                    xAxisValues[k] = DateUtils.getInstance().createDateToYMD(180 - k - 1);
                }
                break;
                default:
        }
        return xAxisValues;
    }
}
