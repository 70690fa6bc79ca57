/*
 * Collects the filter settings for a chart query: the selected store and device id lists, a date
 * range with its index, a start and end time, a dimension bean and the chosen chart data items.
 * The caller passes the current values as intent extras, and initData copies them into fields and
 * labels. Each of the five rows then opens a picker activity or a popup. Activity results and
 * popup callbacks update the same fields and labels, and the right title button sends every value
 * back under the same keys. initViews must run before initData, because initData writes into the
 * text views.
 */
package com.dramerio.model.passengeranalyzer.activity.klcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.PassengerSelectDeviceActivity;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.popup.SelectStartAndEndTimePopWindow;
import com.dramerio.model.thridpart.popup.SelectWeiduPopWindow;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnalyzerKlcxFilterActivity extends BaseTitleBarActivity implements View.OnClickListener {

    RelativeLayout rel_selectstore_left, rel_riqi_left, rel_shijian_left, rel_weidu_left, rel_chartdata_left;
    TextView tv_selectstore, tv_riqi, tv_weidu, tv_shijian, tv_chartdata;
    /**
     * Replaced in initData by the list from the intent, then cleared and refilled when
     * KlcxSelectDataActivity returns; its bean names make up the tv_chartdata label.
     */
    private List<KlcxSelectDataActivity.SelectDataBean> mSelectDataList = new ArrayList<>();

    public ArrayList<String> selectStoreIds = new ArrayList<>();
    public ArrayList<String> selectDeviceIds = new ArrayList<>();
    /**
     * The default 2 is also the fallback in initData. The value is only passed to and read back
     * from ChooseDateActivity and is not interpreted here.
     */
    private int mIndex = 2;
    /**
     * These field defaults, and the two time beans below, are overwritten by initData with
     * whatever the launching intent carries.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6), endDate = DateUtils.getInstance().createDateToYMD();
    SelectStartAndEndTimePopWindow.SelectTimeBean startTime = SelectStartAndEndTimePopWindow.getStartTimeBean();
    SelectStartAndEndTimePopWindow.SelectTimeBean endTime = SelectStartAndEndTimePopWindow.getEndTimeBean();

    /**
     * Only changed through setWeiduText, which ignores null, so once set it keeps its last
     * non-null value.
     */
    SelectWeiduPopWindow.SelectWdBean mSelectWdBean;// 维度

    /**
     * Both popups are created lazily on the first click of their row and reused afterwards.
     */
    private SelectStartAndEndTimePopWindow mSelectStartAndEndTimePopWindow;
    private SelectWeiduPopWindow mSelectWeiduPopWindow;
    /**
     * The same keys are used to read the launching intent and to write the result intent, so the
     * caller can send and read back state symmetrically.
     */
    public static final String EXTRA_DATE_INDEX = "extra_date_index";
    public static final String EXTRA_STARTDATE = "extra_startdate";
    public static final String EXTRA_ENDDATE = "extra_enddate";
    public static final String EXTRA_STARTTIME = "extra_starttime";
    public static final String EXTRA_ENDTIME = "extra_endtime";
    public static final String EXTRA_WEIDU = "extra_weidu";
    public static final String EXTRA_SELECTSTOREIDS = "extra_selectstoreids";
    public static final String EXTRA_SELECTDEVICEIDS = "extra_selectdevices";

    /**
     * Request codes for startActivityForResult; the date picker uses the literal 256 instead of a
     * constant.
     */
    public static final int SELECT_STORE = 1;
    public static final int SELECT_SEARCH_DATA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyzer_klcx_filter);
        initViews();
        initData();
    }

    /**
     * 初始化外部传递过来的值
     */
    private void initData() {
        // Reads each piece of state from the launching intent; a missing string or list extra
        // yields null.
        mIndex = getIntent().getIntExtra(EXTRA_DATE_INDEX, 2);
        startDate = getIntent().getStringExtra(EXTRA_STARTDATE);
        endDate = getIntent().getStringExtra(EXTRA_ENDDATE);
        startTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) getIntent().getSerializableExtra(EXTRA_STARTTIME);
        endTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) getIntent().getSerializableExtra(EXTRA_ENDTIME);
        mSelectWdBean = (SelectWeiduPopWindow.SelectWdBean) getIntent().getSerializableExtra(EXTRA_WEIDU);
        selectStoreIds = getIntent().getStringArrayListExtra(EXTRA_SELECTSTOREIDS);
        selectDeviceIds = getIntent().getStringArrayListExtra(EXTRA_SELECTDEVICEIDS);
        mSelectDataList = (List<KlcxSelectDataActivity.SelectDataBean>) getIntent().getSerializableExtra(KlcxSelectDataActivity.EXTRA_SELECT_DATA_LIST);

        setStoreNum();
        // Labels show the pair as "start-end", for example startDate "2020-01-01" and endDate
        // "2020-01-07" give "2020-01-01-2020-01-07".
        tv_riqi.setText(startDate + "-" + endDate);
        tv_shijian.setText(startTime.timestr + "-" + endTime.timestr);
        setWeiduText(mSelectWdBean);
        setSelectDataText();
    }

    /**
     * 根据选择客流 转化率 等来填充具体数据
     */
    private void setSelectDataText() {
        tv_chartdata.setText(getChartSelectData());
    }

    /**
     * Joins the chosen item names with a full-width comma: ["A","B"] becomes "A，B", and an empty
     * list gives "".
     */
    private String getChartSelectData() {
        StringBuilder str = new StringBuilder();
        for (KlcxSelectDataActivity.SelectDataBean bean : mSelectDataList) {
            str.append(bean.name);
            str.append("，");
        }
        // Drops the separator left after the last name; the length check guards the empty case.
        if (str.length() > 0) {
            str.deleteCharAt(str.toString().length() - 1);
        }
        return str.toString();
    }

    /**
     * Binds the five clickable rows and their value labels; this activity is the single click
     * listener for all rows.
     */
    private void initViews() {

        rel_selectstore_left = (RelativeLayout) findViewById(R.id.rel_selectstore_left);// 选择门店
        rel_riqi_left = (RelativeLayout) findViewById(R.id.rel_riqi_left);// 日期
        rel_shijian_left = (RelativeLayout) findViewById(R.id.rel_shijian_left);// 时间
        rel_weidu_left = (RelativeLayout) findViewById(R.id.rel_weidu_left);// 维度
        rel_chartdata_left = (RelativeLayout) findViewById(R.id.rel_chartdata_left);// 选择图表数据

        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);// 选中门店的数量
        tv_riqi = (TextView) findViewById(R.id.tv_riqi);// 已经选择的日期
        tv_weidu = (TextView) findViewById(R.id.tv_weidu);// 已经选择维度
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);// 已经选择的时间
        tv_chartdata = (TextView) findViewById(R.id.tv_chartdata);// 已经选择的图表数据

        rel_selectstore_left.setOnClickListener(this);
        rel_riqi_left.setOnClickListener(this);
        rel_shijian_left.setOnClickListener(this);
        rel_weidu_left.setOnClickListener(this);
        rel_chartdata_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 选择门店
        if (id == R.id.rel_selectstore_left) {
            // Passes the current store and device lists so the picker can show them as already
            // chosen; its reply arrives in onActivityResult under SELECT_STORE.
            Intent i = new Intent(this, PassengerSelectDeviceActivity.class);
            i.putExtra(EXTRA_SELECTSTOREIDS, selectStoreIds);
            i.putExtra(EXTRA_SELECTDEVICEIDS, selectDeviceIds);
            startActivityForResult(i, SELECT_STORE);
        }
        // 选择日期
        else if (id == R.id.rel_riqi_left) {
            // ChooseDateActivity uses its own extra key names, not the EXTRA_ constants of this
            // class.
            Intent intent = new Intent(this, ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(intent, 256);
        }
        // 选择时间
        else if (id == R.id.rel_shijian_left) {
            if (mSelectStartAndEndTimePopWindow == null) {
                mSelectStartAndEndTimePopWindow = new SelectStartAndEndTimePopWindow(this);
            }
            // A new callback is registered on every click. It stores the chosen beans and
            // refreshes the time label.
            mSelectStartAndEndTimePopWindow.addCallback(new SelectStartAndEndTimePopWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectStartAndEndTimePopWindow popupWindow,
                                               SelectStartAndEndTimePopWindow.SelectTimeBean start, SelectStartAndEndTimePopWindow.SelectTimeBean end) {
                    startTime = start;
                    endTime = end;
                    tv_shijian.setText(startTime.timestr + "-" + endTime.timestr);
                }

            });
            // Opens the popup positioned at the current start and end times.
            mSelectStartAndEndTimePopWindow.showPopupWindow(startTime, endTime);

        }
        // 选择维度
        else if (id == R.id.rel_weidu_left) {
            if (mSelectWeiduPopWindow == null) {
                mSelectWeiduPopWindow = new SelectWeiduPopWindow(this);
            }
            mSelectWeiduPopWindow.addCallback(new SelectWeiduPopWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectWeiduPopWindow popupWindow, SelectWeiduPopWindow.SelectWdBean wdBean) {
                    setWeiduText(wdBean);

                }

            });

            // The dimension popup gets every date between startDate and endDate plus the current
            // bean, so its choices follow the selected range.
            String[] alldata = DateUtils.getInstance().getAllDateBetweenDate1AndDateYMD(startDate, endDate);
            mSelectWeiduPopWindow.setType(alldata, mSelectWdBean);
            mSelectWeiduPopWindow.showPopupWindow();
        }
        // 选择数据
        else if (id == R.id.rel_chartdata_left) {
            Intent intent = new Intent(this, KlcxSelectDataActivity.class);
            // Sends the current selection so KlcxSelectDataActivity can pre-check matching items
            // by id.
            intent.putExtra(KlcxSelectDataActivity.EXTRA_SELECT_DATA_LIST, (Serializable) mSelectDataList);
            startActivityForResult(intent, SELECT_SEARCH_DATA);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a back press, leaves all state unchanged.
        if (RESULT_OK == resultCode) {
            if (SELECT_STORE == requestCode) {
                selectStoreIds = data.getStringArrayListExtra(EXTRA_SELECTSTOREIDS);
                selectDeviceIds = data.getStringArrayListExtra(EXTRA_SELECTDEVICEIDS);
                setStoreNum();
            } else if (256 == requestCode) {// 日期
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                tv_riqi.setText(startDate + "-" + endDate);
                // A new date range replaces the dimension with SelectWeiduPopWindow's default, so
                // a dimension picked for the previous range is not kept.
                SelectWeiduPopWindow.SelectWdBean bean = SelectWeiduPopWindow.getDefaultBean(this);
                setWeiduText(bean);
            }
            // 搜索的数据
            if (requestCode == SELECT_SEARCH_DATA) {
                // Cleared before the result is read: if the result has no list, the selection
                // stays empty and the label keeps its old text.
                mSelectDataList.clear();
                List<KlcxSelectDataActivity.SelectDataBean> tempList = (List<KlcxSelectDataActivity.SelectDataBean>) data.getSerializableExtra(KlcxSelectDataActivity.EXTRA_SELECT_DATA_LIST);
                if (tempList != null) {
                    mSelectDataList.addAll(tempList);
                    setSelectDataText();
                }
            }

        }

    }

    /**
     * Shows only the store count through a format string; device ids are not counted.
     */
    private void setStoreNum() {
        tv_selectstore.setText(this.getResources().getString(R.string.analyzer_klcx18, selectStoreIds.size()));
    }

    /**
     * @param mSelectWdBean
     * @Description 设置维度
     */
    private void setWeiduText(SelectWeiduPopWindow.SelectWdBean mSelectWdBean) {
        if (mSelectWdBean != null) {
            this.mSelectWdBean = mSelectWdBean;
            tv_weidu.setText(mSelectWdBean.type_name);
        }
    }

    /**
     * 用,分割门店ID
     */
    public String getStoreIds() {
        if (selectStoreIds == null || selectStoreIds.isEmpty()) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (String id : selectStoreIds) {
            str.append(id + ",");
        }
        if (str.toString().length() > 0) {
            str.deleteCharAt(str.toString().length() - 1);
        }
        return str.toString();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvTitle, tvRight);
        tvLeft.setText(R.string.analyzer_klcx8);
        tvRight.setText(getString(R.string.analyzer_klcx9));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Packs every current value under the same keys that initData reads, sets RESULT_OK and
        // closes the screen.
        Intent i = new Intent();
        i.putExtra(EXTRA_DATE_INDEX, mIndex);
        i.putExtra(EXTRA_STARTDATE, startDate);
        i.putExtra(EXTRA_ENDDATE, endDate);
        i.putExtra(EXTRA_STARTTIME, startTime);
        i.putExtra(EXTRA_ENDTIME, endTime);
        i.putExtra(EXTRA_WEIDU, mSelectWdBean);
        i.putExtra(EXTRA_SELECTSTOREIDS, selectStoreIds);
        i.putExtra(EXTRA_SELECTDEVICEIDS, selectDeviceIds);
        i.putExtra(KlcxSelectDataActivity.EXTRA_SELECT_DATA_LIST, (Serializable) mSelectDataList);
        setResult(RESULT_OK, i);
        finish();
    }
}
