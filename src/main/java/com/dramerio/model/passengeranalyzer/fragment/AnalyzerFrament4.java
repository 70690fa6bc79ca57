/*
 * Shows passenger counts for one store as a per-day bar chart with two temperature lines and a
 * per-hour bar chart with one temperature line, switching between entry counts and pass counts. A
 * store is picked by default on event-bus registration or through the store picker. Its device
 * list is then fetched and split into entry and pass device ids before request() fires the day,
 * festival, hour and weather queries. Those queries take no callbacks; the onEventMainThread
 * overloads receive the matching entity types, and each chart is drawn only after all of its
 * responses have arrived. Tapping a day bar re-queries the hour chart for that date.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.PassengerSelectStoreActivity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerHourEntity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.utils.ChooseDeviceUtil;
import com.dramerio.model.thridpart.view.chart.BarBean;
import com.dramerio.model.thridpart.view.chart.BarLineChart;
import com.dramerio.model.thridpart.activity.ChooseTimeActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.ThirdDeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuFestivalEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllDateEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherHourEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ChartViewUtils;

/**
 * act, used throughout for view lookups, toasts and the loading stub, is not declared here and so
 * comes from BaseFragment, as do the EventBusRegister and EventBusUnregister hooks overridden at
 * the end.
 */
public class AnalyzerFrament4 extends BaseFragment implements View.OnClickListener {

    private TextView analyzerFrag4_time_text, analyzerFrag4_store_text;
    private BarLineChart analyzerFrag4_chart;
    private BarLineChart analyzerFrag4_chart_hour;
    private LinearLayout analyzerFrag4_chartLL;
    private LinearLayout analyzerFrag4_chart_hourLL;

    /**
     * Current period. Its start and end strings feed every request, and the object is replaced
     * when the time picker returns a result.
     */
    private ChooseTimeBean chooseTime;
    /**
     * Shared request object. requestDayData writes the period, store and device ids into it, and
     * the hour and weather requests later read their dates from it, so requestDayData must fill it
     * before those run.
     */
    private AnalyzerReq reqCur = new AnalyzerReq();

    /**
     * Index of the last selected day bar, or -1 for none. While it is a valid index into items,
     * the hour requests use that day's date. dealHourData resets it to -1 after each hour render.
     */
    private int clickIndex = -1;

    private KeliuStatisticsAllDateEntity dayColum;
    private KeliuWeatherEntity dayWeather;
    /**
     * Counts day-side responses (statistics, weather, festival) since the last render. dealDayData
     * draws on the third arrival and resets it to 0; it counts arrivals, not distinct entity
     * types.
     */
    private int dayReqFlat;
    /**
     * Toggle for the two hour-side responses. False means neither has arrived yet; true means one
     * has, so the next call to dealHourData renders.
     */
    private boolean hourReqFlat;
    private AnalyzerHourEntity hourColum;
    private KeliuWeatherHourEntity hourWeather;
    private KeliuFestivalEntity dayFestival;
    private TextView selected_date_weather;
    private TextView rb_jindian, rb_guodian;  //进店, 过店
    private boolean isQuery;

    /**
     * Current store selection, handed to the store picker and refilled from it. The first entry is
     * the active store.
     */
    private List<AnalyzerDeviceEntity.Stores> mChoosestorelist = new ArrayList<AnalyzerDeviceEntity.Stores>();
    private boolean noEquipment = false;
    /**
     * Active store id. It is empty until a store is chosen, and request() refuses to run while it
     * is empty.
     */
    private String storeid = "";
    private String storeDefaultName = "";

    /**
     * Comma-separated device_auto_id values of the active store, for example "12,15".
     * requestKeliuDevice keeps only returned devices whose id appears in this list.
     */
    private String devices = "";
    /**
     * Both id lists are rebuilt by requestKeliuDevice and set to empty strings when the store has
     * no devices of the requested type. Only the list matching the selected toggle is sent with
     * the queries.
     */
    private String jindianIds;  //进店设备id
    private String guodianIds;  //过店设备id

    /**
     * Its constant names match the weather type strings that dealPic and dealWeather compare
     * against, plus undefund, which neither method checks.
     */
    public enum WeatherType {
        qing, // 晴
        yin, // 阴天
        duoyun, // 多云
        wu,//雾
        mai,//霾
        zhenyu, //阵雨
        leizhenyu,//雷阵雨
        xiaoyu,//小雨
        zhongyu,//中雨
        dayu,//大雨
        baoyu,//暴雨
        yujiaxue,//雨夹雪
        zhenxue,//阵雪
        xiaoxue,//小雪
        zhongxue,//中雪
        daxue,//大雪
        baoxue,//暴雪
        dongyu,//冻雨
        fuchen,//浮尘
        yangsha,//扬沙
        shachenbao,//沙尘暴
        undefund,
    }

    private KeliuStatisticsAllDateEntity statisticsAllDateEntity = new KeliuStatisticsAllDateEntity();
    private List<KeliuStatisticsAllEntity.Items> allItems = new ArrayList<KeliuStatisticsAllEntity.Items>();

    @Override
    protected int getLayoutResId() {
        return R.layout.passengeranalyzer_query;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        initViews();
    }

    /**
     * Looks views up through act rather than a fragment view and wires the click listeners. It
     * configures both charts with one bar per slot and the same three series names, then loads the
     * default period and, if a store is already known, its devices.
     */
    private void initViews() {

        rb_jindian = act.findViewById(R.id.rb_jindian);
        rb_guodian = act.findViewById(R.id.rb_guodian);

        // Entry mode is the initial selection. onClick keeps exactly one of the two toggles
        // selected, and every request and render relies on that to choose between pass and entry
        // ids and counts.
        rb_jindian.setSelected(true);
        rb_jindian.setOnClickListener(this);
        rb_guodian.setOnClickListener(this);

        analyzerFrag4_time_text = act.findViewById(R.id.analyzerFrag4_time_text);
        analyzerFrag4_store_text = act.findViewById(R.id.analyzerFrag4_store_text);
        analyzerFrag4_chart = act.findViewById(R.id.analyzerFrag4_chart);
        analyzerFrag4_chart_hour = act.findViewById(R.id.analyzerFrag4_chart_hour);
        analyzerFrag4_chartLL = act.findViewById(R.id.analyzerFrag4_chartLL);
        analyzerFrag4_chart_hourLL = act.findViewById(R.id.analyzerFrag4_chart_hourLL);
        selected_date_weather = act.findViewById(R.id.selected_date_weather);

        analyzerFrag4_chart.setBarNum(1);
        analyzerFrag4_chart.setLoading(false);
        analyzerFrag4_chart.setName(getString(R.string.analyzer_klcx44), getString(R.string.analyzer_klcx45), getString(R.string.analyzer_klcx46));
        analyzerFrag4_chart.setBaseLineAndText(true);

        analyzerFrag4_chart_hour.setBarNum(1);
        analyzerFrag4_chart_hour.setLoading(false);
        analyzerFrag4_chart_hour.setName(getString(R.string.analyzer_klcx44), getString(R.string.analyzer_klcx45), getString(R.string.analyzer_klcx46));
        // The hour chart uses lineColor2 for its single temperature line, while the day chart
        // keeps its default line colour.
        analyzerFrag4_chart_hour.setLineColor(BarLineChart.lineColor2);
        analyzerFrag4_chart_hour.setBaseLineAndText(true);

        analyzerFrag4_time_text.setOnClickListener(this);
        analyzerFrag4_store_text.setOnClickListener(this);

        // Selecting a day bar records its index before re-querying. The two hour requests read
        // clickIndex to take that day's date from items, and dealHourData renders once both of
        // their responses are in.
        analyzerFrag4_chart.setOnSelectListener(new BarLineChart.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                clickIndex = pos;
                requestHourData(reqCur);
                requestHourWeather(reqCur);
            }
        });

        // storeDefaultName is set by EventBusRegister when it ran before the views existed, so the
        // label is filled here instead.
        if (!TextUtil.isEmpty(storeDefaultName)) {
            analyzerFrag4_store_text.setText(storeDefaultName);
        }

        // initData must run before requestKeliuDevice, because that call leads into request(),
        // which reads chooseTime. setDateTag also needs the time label found above.
        initData();
        if (!TextUtil.isEmpty(storeid)) {
            requestKeliuDevice();
        }
    }

    /**
     * The default period is type 1 (the firgure_week tag). The start date comes from DateUtils
     * offset 6 and the end date from offset 0, both formatted as yyyy-MM-dd strings that go
     * straight into the queries.
     */
    private void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        chooseTime = new ChooseTimeBean();
        chooseTime.setTime(1);
        chooseTime.setStartTime(sdf.format(DateUtils.getInstance().formatDateToSeconds(6)));
        chooseTime.setEndTime(sdf.format(DateUtils.getInstance().formatDateToSeconds(0)));
        setDateTag(1);
    }

    /**
     * Fetches the store's devices of the type matching the toggle ("4" for entry, "5" for pass)
     * and splits them by is_guodian into entry and pass id lists, then calls request(). With no
     * devices it clears the lists through showIKnowDialog, which still requests. On failure only
     * the loading stub is hidden and nothing is requested.
     */
    private void requestKeliuDevice() {
        act.showViewStubLoading();
        if (TextUtil.isEmpty(storeid)) {
            Toast.makeText(act, "ssssss", Toast.LENGTH_SHORT).show();
        }
        final NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", storeid);
        if (rb_jindian.isSelected()) {
            nvu.put("type", "4");
        } else if (rb_guodian.isSelected()) {
            nvu.put("type", "5");
        }

        DeviceManager.getInstance().urlGetThirdDevice(nvu, new BaseIF<ThirdDeviceInfoEntity>() {
            @Override
            public void onSuccess(ThirdDeviceInfoEntity thirdDeviceInfoEntity) {
                act.hideViewStubLoading();
                if (thirdDeviceInfoEntity.data != null && !thirdDeviceInfoEntity.data.isEmpty()) {
                    noEquipment = false;
                    // Example: devices "12,15" and returned devices 12 (is_guodian "0"), 15 ("1")
                    // and 20 ("0") give jindianIds "12" and guodianIds "15". Device 20 is skipped
                    // because it is not one of the store's devices, and entries with an empty
                    // is_guodian or id are skipped too.
                    StringBuffer guodianBuf = new StringBuffer();
                    StringBuffer jindianBuf = new StringBuffer();
                    List<String> ids = Arrays.asList(devices.split(","));
                    for (ThirdDeviceInfoEntity.DataBean bean : thirdDeviceInfoEntity.data) {
                        if (TextUtil.isEmpty(bean.is_guodian)) continue;
                        if (TextUtils.isEmpty(bean.device_auto_id) || ids.contains(bean.device_auto_id) == false) {
                            continue;
                        }
                        if ("0".equals(bean.is_guodian)) {
                            jindianBuf.append(",");
                            jindianBuf.append(bean.device_auto_id);
                        } else if ("1".equals(bean.is_guodian)) {
                            guodianBuf.append(",");
                            guodianBuf.append(bean.device_auto_id);
                        }
                    }
                    // Each id was appended after a comma, so removing the first comma yields a
                    // plain list: ",12,30" becomes "12,30", and an empty buffer stays empty.
                    guodianIds = guodianBuf.toString().replaceFirst(",", "");
                    jindianIds = jindianBuf.toString().replaceFirst(",", "");
                    Log.e("scl", "-11111-----guodianIds-------->" + guodianIds);
                    Log.e("scl", "-22222-----jindianIds-------->" + jindianIds);
                    // request() shows toasts and the loading stub, so it is run through
                    // runOnUiThread rather than directly from the network callback.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            request();
                        }
                    });

                } else {
                    showIKnowDialog();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                act.hideViewStubLoading();
            }
        });
    }

    /**
     * Handles a store with no devices of the selected type. It empties both id lists, removes any
     * tap overlays from both chart containers and still runs request(), so the queries go out with
     * an empty id list.
     */
    private void showIKnowDialog() {
        noEquipment = true;
        guodianIds = "";
        jindianIds = "";
        Log.e("scl", "-11111-----guodianIds-------->" + guodianIds);
        Log.e("scl", "-22222-----jindianIds-------->" + jindianIds);
        ChartViewUtils.removeView(analyzerFrag4_chartLL);
        ChartViewUtils.removeView(analyzerFrag4_chart_hourLL);
        request();
    }

    /**
     * Entry point for a full refresh. requestDayData must come first because it writes the period
     * into reqCur, which the hour and weather requests read. requestDayData also triggers the
     * festival query, so the four calls issue five queries: three for the day chart and two for
     * the hour chart.
     */
    private void request() {
        if (storeid == null || storeid.length() == 0) {
            Toast.makeText(act, getString(R.string.analyzer_chooseDevice), Toast.LENGTH_SHORT).show();
            return;
        }
        act.showViewStubLoading();
        requestDayData(reqCur);
        requestHourData(reqCur);
        requestDayWeather(reqCur);
        requestHourWeather(reqCur);
    }

    /**
     * reqCur and the name-value list carry the same period, store and ids. Only the id list
     * matching the selected toggle is filled; the other is null in reqCur and an empty string in
     * the query.
     */
    private void requestDayData(AnalyzerReq req) {
        req.setStart_time(chooseTime.getStartTime());
        req.setEnd_time(chooseTime.getEndTime());
        req.setStore_ids(storeid);
        if (rb_guodian.isSelected()) {
            req.setPass_device_ids(guodianIds);
            req.setEntry_device_ids(null);
        } else if (rb_jindian.isSelected()) {
            req.setPass_device_ids(null);
            req.setEntry_device_ids(jindianIds);
        }

        allItems.clear();

        act.showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", chooseTime.getStartTime());
        nvu.put("end_date", chooseTime.getEndTime());
        nvu.put("store_id", storeid);
        if (rb_guodian.isSelected()) {
            nvu.put("pass_device_ids", guodianIds);
            nvu.put("entry_device_ids", "");
        } else if (rb_jindian.isSelected()) {
            nvu.put("pass_device_ids", "");
            nvu.put("entry_device_ids", jindianIds);
        }
        PassengerManager.getInstance().keliuStatisticsAllDate(nvu);

        requestKeliuFestival(req);
    }

    /**
     * Queries the hours of a single day. It uses the selected bar's date when clickIndex is a
     * valid index into the last day list, for example items.get(2).date after tapping the third of
     * seven bars; otherwise it uses the period start from reqCur. No end time is set.
     */
    private void requestHourData(AnalyzerReq req) {
        AnalyzerReq dayhour = new AnalyzerReq();
        if (items != null && items.size() > clickIndex && clickIndex != -1) {
            dayhour.setStart_time(items.get(clickIndex).date);
        } else {
            dayhour.setStart_time(req.getStart_time());
        }
        dayhour.setStore_ids(storeid);
        if (rb_guodian.isSelected()) {
            dayhour.setPass_device_ids(guodianIds);
            dayhour.setEntry_device_ids(null);
        } else if (rb_jindian.isSelected()) {
            dayhour.setPass_device_ids(null);
            dayhour.setEntry_device_ids(jindianIds);
        }

        AnalyzeManager.getInstance().analyzerHour(dayhour);
    }

    /**
     * Uses the period from req, so it depends on requestDayData having filled reqCur earlier in
     * request().
     */
    private void requestDayWeather(AnalyzerReq req) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", req.getStart_time());
        nvu.put("end_date", req.getEnd_time());
        nvu.put("store_ids", storeid);
        PassengerManager.getInstance().keliuWeather(nvu);
    }

    /**
     * Picks its date with the same rule as requestHourData, so the hour bars and the hour
     * temperatures refer to the same day.
     */
    private void requestHourWeather(AnalyzerReq req) {
        NameValueUtils nvu = new NameValueUtils();
        if (items != null && items.size() > clickIndex && clickIndex != -1) {
            nvu.put("date", items.get(clickIndex).date);
        } else {
            nvu.put("date", req.getStart_time());
        }
        nvu.put("store_ids", storeid);
        PassengerManager.getInstance().keliuWeatherHour(nvu);
    }

    /**
     * Called from requestDayData. Its response is the third one dealDayData waits for, and no
     * store id is sent with it.
     */
    private void requestKeliuFestival(AnalyzerReq req) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", req.getStart_time());
        nvu.put("end_date", req.getEnd_time());
        PassengerManager.getInstance().keliuFestival(nvu);
    }

    /**
     * Maps the period type from ChooseTimeBean to a label: 1 firgure_week, 2 firgure_month, 3
     * firgure_3month, 4 firgure_semester and 5 comm_date_custom. Any other value, such as 0, keeps
     * comm_date_today.
     */
    private void setDateTag(int time) {
        String tag = getResources().getString(R.string.comm_date_today);
        switch (time) {
            case 1:
                tag = getResources().getString(R.string.firgure_week);
                break;
            case 2:
                tag = getResources().getString(R.string.firgure_month);
                break;
            case 3:
                tag = getResources().getString(R.string.firgure_3month);
                break;
            case 4:
                tag = getResources().getString(R.string.firgure_semester);
                break;
            case 5:
                tag = getResources().getString(R.string.comm_date_custom);
                break;
        }
        analyzerFrag4_time_text.setText(tag);
    }

    /**
     * The current period travels to the picker under the "chooseTime" key and comes back under the
     * same key in onActivityResult.
     */
    private void selectTime() {
        Intent intent = new Intent(act, ChooseTimeActivity.class);
        intent.putExtra("chooseTime", chooseTime);
        startActivityForResult(intent, REQUEST_TIME);
    }

    /**
     * Request codes that onActivityResult uses to tell the time picker's result from the store
     * picker's.
     */
    private final int REQUEST_TIME = 1;
    private final int REQUEST_STORE = 2;
    private final int correctionday = 0;

    /**
     * Opens the picker only when ChooseDeviceUtil has stores. The current selection is handed over
     * through setChooseList and read back with getChooseList when the picker returns.
     */
    private void selectStore() {
        List<AnalyzerDeviceEntity.Stores> stores = ChooseDeviceUtil.getInstance().getAllList();
        if (stores == null || stores.isEmpty()) {
            Toast.makeText(act, R.string.analyzer_unfinddevice, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), PassengerSelectStoreActivity.class);
        intent.putExtra("key_zerolevel_singleChoose", true);
        ChooseDeviceUtil.getInstance().setChooseList(mChoosestorelist);
        startActivityForResult(intent, REQUEST_STORE);
    }

    /**
     * Ignores any result other than RESULT_OK. A new period only re-runs request() with the
     * existing device ids, while a new store re-fetches devices first because the id lists depend
     * on the store.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TIME) {
            ChooseTimeBean bean = (ChooseTimeBean) data.getParcelableExtra("chooseTime");
            if (bean != null) {
                chooseTime = bean;
                setDateTag(bean.getTime());
                request();
            }
        } else if (requestCode == REQUEST_STORE) {
            // The first chosen store becomes active. Its devices string is rebuilt only when the
            // store has devices; otherwise the previous store's string stays. requestKeliuDevice
            // runs even if nothing was chosen, in which case storeid keeps its old value.
            mChoosestorelist.clear();
            mChoosestorelist.addAll(ChooseDeviceUtil.getInstance().getChooseList());
            if (mChoosestorelist != null && !mChoosestorelist.isEmpty()) {
                AnalyzerDeviceEntity.Stores item = mChoosestorelist.get(0);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getStore_name())) {
                        analyzerFrag4_store_text.setText(mChoosestorelist.get(0).getStore_name());
                    }
                    storeid = item.getStore_id();
                    List<AnalyzerDeviceEntity.StoresDataItems> lis = item.getDevices();
                    if (lis != null && lis.isEmpty() == false) {
                        StringBuilder sb = new StringBuilder();
                        for (AnalyzerDeviceEntity.StoresDataItems di : lis) {
                            if (!TextUtils.isEmpty(di.getDevice_auto_id())) {
                                sb.append(",");
                                sb.append(di.getDevice_auto_id());
                            }
                        }
                        devices = sb.toString().replaceFirst(",", "");
                    }
                }
            }
            requestKeliuDevice();
        }
    }

    /**
     * Day rows from the last rendered day chart. They are kept so that bar taps and the hour
     * requests can look up a date by clickIndex.
     */
    List<KeliuStatisticsAllDateEntity.Items> items;

    /**
     * Each of the three day-side handlers stores its entity and calls dealDayData, which renders
     * only after the third arrival.
     */
    public void onEventMainThread(KeliuStatisticsAllDateEntity data) {
        dayColum = data;
        dealDayData();
    }

    public void onEventMainThread(KeliuWeatherEntity data) {
        dayWeather = data;
        dealDayData();
    }

    public void onEventMainThread(KeliuFestivalEntity data) {
        dayFestival = data;
        dealDayData();
    }

    /**
     * X-axis labels for the day chart, cleared and refilled on each render.
     */
    List<String> dateData = new ArrayList<>();

    /**
     * Renders once three day responses have arrived, then resets the counter. It needs non-empty
     * statistics and weather items; if either is missing it returns and leaves the previous chart.
     * The weather list is aligned to the statistics dates first, so bar i, its weather icon and
     * both temperature points refer to the same date.
     */
    private void dealDayData() {
        dayReqFlat++;
        if (dayReqFlat < 3) {
            return;//只有请求到所有数据后才显示图表
        }
        dayReqFlat = 0;
        // The loading stub is hidden as soon as the day responses are in, even when the checks
        // below return early.
        act.hideViewStubLoading();
        if (!(dayColum != null && dayColum.data != null && dayColum.data.items != null && !dayColum.data.items.isEmpty()))
            return;

        if (!(dayWeather != null && dayWeather.data != null && dayWeather.data.items != null && !dayWeather.data.items.isEmpty()))
            return;

        items = dayColum.data.items; //每天的人流
        final List<KeliuWeatherEntity.Weathers> weathersItems = dealDayWeather(dayColum.data.items, dayWeather.data.items.get(0).weathers); //每天的天气

        final int size = items.size();
        int weather = weathersItems.size();
        if (size != weather) {
            Toast.makeText(act, R.string.analyzer_klcx47, Toast.LENGTH_SHORT).show();
            return;
        }
        List<List<BarBean>> listss = new ArrayList<>();

        List<List<BarBean>> listLine = new ArrayList<>();
        //每个柱子
        dateData.clear();
        // Each bar's height is the pass or entry count parsed as an int, depending on the toggle.
        // Its label is the date converted by yyyymmddTommdd plus the marker returned by
        // dealFestival.
        for (int i = 0; i < size; i++) {
            List<BarBean> lis = new ArrayList<>();
            String count = "";
            if (rb_guodian.isSelected()) {
                count = items.get(i).pass_count;
            } else if (rb_jindian.isSelected()) {
                count = items.get(i).enter_count;
            }
            BarBean bar = new BarBean(Integer.parseInt(count), "");
            lis.add(bar);
            listss.add(lis);
            dateData.add(DateUtils.getInstance().yyyymmddTommdd(items.get(i).date) + dealFestival(items.get(i).date, dayFestival.data.items));
        }
        //折线
        List<BarBean> listhigh = new ArrayList<>();
        List<BarBean> listlow = new ArrayList<>();
        // Each day's temperature string yields two points: "30 ~ 25℃" gives 30 in listhigh and 25
        // in listlow. The weather bitmap is attached to the bar at the same index.
        for (int i = 0; i < weather; i++) {
            int[] dw = dealTemperatures(weathersItems.get(i).temperature);
            BarBean high = new BarBean(dw[0], "");
            BarBean low = new BarBean(dw[1], "");
            listhigh.add(high);
            listlow.add(low);
            listss.get(i).get(0).setBit(dealPic(weathersItems.get(i).type));
        }
        listLine.add(listhigh); //高温
        listLine.add(listlow); //低温

        // The summary text starts on the first day and then follows later bar taps.
        if (size > 0) {
            updateSelectedDateWeather(items.get(0), weathersItems.get(0));
        }

        analyzerFrag4_chart.setData(listss, listLine, dateData);
        // A tap shows an overlay at the touch point with the date and weather, the count and both
        // temperatures, and updates the summary line. The overlay is removed after 3000 ms, and
        // moving the chart removes it at once. The index check ignores taps beyond the data.
        analyzerFrag4_chart.setBarClickLis(new BarLineChart.BarClickLis() {
            @Override
            public void onSelect(PointF pointF, int index) {
                if (index >= items.size() || index >= weathersItems.size()) return;
                KeliuStatisticsAllDateEntity.Items item = items.get(index);
                KeliuWeatherEntity.Weathers wts = weathersItems.get(index);
                ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
                bean.title = DateUtils.getInstance().yyyymmddTommdd2(item.date, getActivity()) + " " + dealWeather(wts.type);
                if (rb_guodian.isSelected()) {
                    bean.text1 = getString(R.string.analyzer_klcx40) + ":" + item.pass_count + getString(R.string.analyzer_str2);
                } else if (rb_jindian.isSelected()) {
                    bean.text1 = getString(R.string.analyzer_klcx40) + ":" + item.enter_count + getString(R.string.analyzer_str2);
                }
                bean.text2 = getString(R.string.analyzer_klcx42) + ":" + listlow.get(index).getNum() + "℃";
                bean.text3 = getString(R.string.analyzer_klcx41) + ":" + listhigh.get(index).getNum() + "℃";
                bean.color1 = ChartUtils.COLOR_CHART_AGE1;
                bean.color2 = ChartUtils.COLOR_CHART_AGE2;
                bean.color3 = ChartUtils.COLOR_CHART_AGERed;
                ChartViewUtils.addView(analyzerFrag4_chartLL, pointF.x, pointF.y, bean);
                updateSelectedDateWeather(items.get(index), weathersItems.get(index));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChartViewUtils.removeView(analyzerFrag4_chartLL);
                    }
                }, 3000);
            }
        });
        analyzerFrag4_chart.setBarMoveLis(new BarLineChart.BarMoveLis() {
            @Override
            public void onMove() {
                ChartViewUtils.removeView(analyzerFrag4_chartLL);
            }
        });
    }

    /**
     * Builds the summary from the date, the weather text and then the second temperature before
     * the first, so "30 ~ 25℃" shows as "25~30℃".
     */
    private void updateSelectedDateWeather(KeliuStatisticsAllDateEntity.Items item, KeliuWeatherEntity.Weathers wts) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(DateUtils.getInstance().yyyymmddTommdd3(item.date)).append(" ").append(dealWeather(wts.type)).append(" ");
        int[] dw = dealTemperatures(wts.temperature);
        buffer.append(dw[1]).append("~").append(dw[0]).append("℃");
        selected_date_weather.setText(buffer.toString());
    }

    /**
     * Splits on '~', drops the last character of the second part (the unit) and trims both parts.
     * For "30 ~ 25℃" the parts are "30 " and " 25℃", giving {30, 25}. The input must contain '~'
     * and two integer parts, or indexing or parsing throws.
     */
    private int[] dealTemperatures(String temperatures) {
        int[] result = {0, 0};
        String[] temperature = temperatures.split("~");
        String s1 = temperature[1].substring(0, temperature[1].length() - 1);
        result[0] = Integer.parseInt(temperature[0].trim());
        result[1] = Integer.parseInt(s1.trim());
        return result;
    }

    /**
     * Works only for a Chinese locale. It returns the marker of the first festival entry whose
     * date equals the given date and whose type is set: "1" gives 节 and "2" gives 末. Any other
     * type gives an empty string, as do no match, a null or empty date, or an empty list.
     */
    private String dealFestival(String date, List<KeliuFestivalEntity.Items> festival) {
        if (LanguageUtils.isZh() && date != null && date.length() > 0 && festival != null && festival.size() > 0) {
            Iterator<KeliuFestivalEntity.Items> iterator = festival.iterator();
            while (iterator.hasNext()) {
                KeliuFestivalEntity.Items item = iterator.next();
                if (item.date.equals(date) && item.type != null) {
                    if (item.type.equals("1")) {
                        return "节";
                    } else if (item.type.equals("2")) {
                        return "末";
                    }
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Switching the toggle re-fetches devices, because both the device query type and the id list
     * in use depend on the mode. The two labels open the time and store pickers.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_guodian) {
            rb_guodian.setSelected(true);
            rb_jindian.setSelected(false);
            requestKeliuDevice();
        } else if (v.getId() == R.id.rb_jindian) {
            rb_guodian.setSelected(false);
            rb_jindian.setSelected(true);
            requestKeliuDevice();
        } else if (v.getId() == R.id.analyzerFrag4_time_text) {
            selectTime();
        } else if (v.getId() == R.id.analyzerFrag4_store_text) {
            selectStore();
        }
    }

    /**
     * Decodes the drawable named after a weather type, but only for a Chinese locale and while
     * attached to an activity. Otherwise, or for an empty type, it returns null. An unrecognised
     * type falls back to the duoyun drawable.
     */
    private Bitmap dealPic(String s) {
        if (!LanguageUtils.isZh()) {
            return null;
        }
        if (TextUtils.isEmpty(s) || getActivity() == null) {
            return null;
        }
        if (s.equals("qing")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.qing);
        } else if (s.equals("yin")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.yin);
        } else if (s.equals("duoyun")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.duoyun);
        } else if (s.equals("wu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.wu);
        } else if (s.equals("mai")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.mai);
        } else if (s.equals("zhenyu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.zhenyu);
        } else if (s.equals("leizhenyu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.leizhenyu);
        } else if (s.equals("xiaoyu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.xiaoyu);
        } else if (s.equals("zhongyu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.zhongyu);
        } else if (s.equals("dayu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.dayu);
        } else if (s.equals("baoyu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.baoyu);
        } else if (s.equals("yujiaxue")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.yujiaxue);
        } else if (s.equals("zhenxue")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.zhenxue);
        } else if (s.equals("xiaoxue")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.xiaoxue);
        } else if (s.equals("zhongxue")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.zhongxue);
        } else if (s.equals("daxue")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.daxue);
        } else if (s.equals("baoxue")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.baoxue);
        } else if (s.equals("dongyu")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.dongyu);
        } else if (s.equals("fuchen")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.fuchen);
        } else if (s.equals("yangsha")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.yangsha);
        } else if (s.equals("shachenbao")) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.shachenbao);
        }
        return BitmapFactory.decodeResource(getResources(), R.drawable.duoyun);
    }

    /**
     * Returns the text form of a weather type for a Chinese locale. Other locales get an empty
     * string, an empty type gives null, and an unrecognised type gives 多云, matching dealPic's
     * fallback.
     */
    private String dealWeather(String w) {
        if (!LanguageUtils.isZh()) {
            return "";
        }
        if (TextUtils.isEmpty(w)) {
            return null;
        }
        if (w.equals("qing")) {
            return "晴";
        } else if (w.equals("yin")) {
            return "阴";
        } else if (w.equals("duoyun")) {
            return "多云";
        } else if (w.equals("wu")) {
            return "雾";
        } else if (w.equals("mai")) {
            return "霾";
        } else if (w.equals("zhenyu")) {
            return "阵雨";
        } else if (w.equals("leizhenyu")) {
            return "雷阵雨";
        } else if (w.equals("xiaoyu")) {
            return "小雨";
        } else if (w.equals("zhongyu")) {
            return "中雨";
        } else if (w.equals("dayu")) {
            return "大雨";
        } else if (w.equals("baoyu")) {
            return "暴雨";
        } else if (w.equals("yujiaxue")) {
            return "雨夹雪";
        } else if (w.equals("zhenxue")) {
            return "阵雪";
        } else if (w.equals("xiaoxue")) {
            return "小雪";
        } else if (w.equals("zhongxue")) {
            return "中雪";
        } else if (w.equals("daxue")) {
            return "大雪";
        } else if (w.equals("baoxue")) {
            return "暴雪";
        } else if (w.equals("dongyu")) {
            return "冻雨";
        } else if (w.equals("fuchen")) {
            return "浮尘";
        } else if (w.equals("yangsha")) {
            return "扬沙";
        } else if (w.equals("shachenbao")) {
            return "沙尘暴";
        }
        return "多云";
    }

    /**
     * Both hour-side handlers store their entity and call dealHourData, which renders on every
     * second call.
     */
    public void onEventMainThread(AnalyzerHourEntity data) {
        hourColum = data;
        dealHourData();
    }

    public void onEventMainThread(KeliuWeatherHourEntity data) {
        hourWeather = data;
        dealHourData();
    }

    /**
     * The first call flips hourReqFlat to true and returns. The second resets it, clears
     * clickIndex so the next full refresh uses the period start, and renders only if both the hour
     * counts and the hour weather are non-empty. Bars come from the pass or entry count and the
     * single line from each hour's temperature.
     */
    private void dealHourData() {
        if (!hourReqFlat) {
            hourReqFlat = !hourReqFlat;
            return;
        }
        hourReqFlat = false;
        clickIndex = -1;
        act.hideViewStubLoading();
        if (!(hourColum != null && hourColum.getData() != null && hourColum.getData().items != null && !hourColum.getData().items.isEmpty()))
            return;

        if (!(hourWeather != null && hourWeather.data != null && hourWeather.data.items != null && !hourWeather.data.items.isEmpty()))
            return;

        final List<AnalyzerHourEntity.AnalyzerHourItem> items = hourColum.getData().items; //每个小时的人流
        final List<KeliuWeatherHourEntity.Weathers> weathersItems = dealHourWeather(hourColum.getData().items, hourWeather.data.items.get(0).weathers); //每个小时的天气

        final int size = items.size();
        int weather = weathersItems.size();
        if (size != weather) {
            Toast.makeText(act, R.string.analyzer_klcx47, Toast.LENGTH_SHORT).show();
            return;
        }
        List<List<BarBean>> listss = new ArrayList<>();
        List<List<BarBean>> listLine = new ArrayList<>();
        List<String> listx = new ArrayList<>();
        //每个柱子
        for (int i = 0; i < size; i++) {
            List<BarBean> lis = new ArrayList<>();
            String count = "";
            if (rb_guodian.isSelected()) {
                count = items.get(i).getPass_count();
            } else if (rb_jindian.isSelected()) {
                count = items.get(i).getEnter_count();
            }

            BarBean bar = new BarBean(Integer.parseInt(count), "");
            lis.add(bar);
            listss.add(lis);
            // Parsing the hour drops leading zeros, so "09" becomes the axis label "9:00".
            listx.add(String.valueOf(Integer.parseInt(items.get(i).getHour()) + 0) + ":00");
        }
        //折线
        List<BarBean> list = new ArrayList<>();
        for (int i = 0; i < weather; i++) {
            // Hour temperatures are plain integers such as "29", unlike the day range strings, and
            // a non-numeric value makes parseInt throw.
            BarBean bar = new BarBean(Integer.parseInt(weathersItems.get(i).temperature), "");
            list.add(bar);
        }
        listLine.add(list);

        analyzerFrag4_chart_hour.setData(listss, listLine, listx);
        // The hour overlay shows the hour, the count and the temperature, and it clears itself
        // after 3000 ms. Moving the chart removes it immediately.
        analyzerFrag4_chart_hour.setBarClickLis(new BarLineChart.BarClickLis() {
            @Override
            public void onSelect(PointF pointF, int index) {
                if (index >= items.size() || index >= weathersItems.size()) return;
                AnalyzerHourEntity.AnalyzerHourItem item = items.get(index);
                KeliuWeatherHourEntity.Weathers wts = weathersItems.get(index);
                ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
                // The title uses the hour string as received, so "09" shows as "09:00" while the
                // axis label reads "9:00".
                bean.title = item.getHour() + ":00";

                if (rb_guodian.isSelected()) {
                    bean.text1 = getString(R.string.analyzer_klcx40) + ":" + item.getPass_count() + getString(R.string.analyzer_str2);
                } else if (rb_jindian.isSelected()) {
                    bean.text1 = getString(R.string.analyzer_klcx40) + ":" + item.getEnter_count() + getString(R.string.analyzer_str2);
                }
                bean.text2 = getString(R.string.analyzer_klcx45) + ":" + wts.temperature + "℃";
                bean.color1 = ChartUtils.COLOR_CHART_AGE1;
                bean.color2 = ChartUtils.COLOR_CHART_AGEYellow;
                ChartViewUtils.addView(analyzerFrag4_chart_hourLL, pointF.x, pointF.y, bean);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChartViewUtils.removeView(analyzerFrag4_chart_hourLL);
                    }
                }, 3000);
            }
        });
        analyzerFrag4_chart_hour.setBarMoveLis(new BarLineChart.BarMoveLis() {
            @Override
            public void onMove() {
                ChartViewUtils.removeView(analyzerFrag4_chart_hourLL);
            }
        });
    }

    /**
     * Returns exactly one weather entry per statistics row, in the same order, matched where
     * add_date equals the row's date. The first match wins, and its type and temperature are
     * copied into a new object. An unmatched first row gets duoyun with "0 ~ 0℃", and a later
     * unmatched row reuses the previous result object. Example: dates d1, d2, d3 with weather only
     * for d2 give default, d2, d2.
     */
    private List<KeliuWeatherEntity.Weathers> dealDayWeather(List<KeliuStatisticsAllDateEntity.Items> items, List<KeliuWeatherEntity.Weathers> weathers) {
        List<KeliuWeatherEntity.Weathers> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            boolean b = false;
            KeliuStatisticsAllDateEntity.Items item = items.get(i);
            for (int j = 0; j < weathers.size(); j++) {
                KeliuWeatherEntity.Weathers we = weathers.get(j);
                if (!item.date.equals(we.add_date)) continue;
                KeliuWeatherEntity.Weathers wws = new KeliuWeatherEntity.Weathers();
                wws.type = weathers.get(j).type;
                wws.temperature = weathers.get(j).temperature;
                result.add(wws);
                b = !b;
                break;
            }
            if (b == false) {
                if (i == 0) {
                    KeliuWeatherEntity.Weathers wws = new KeliuWeatherEntity.Weathers();
                    wws.type = "duoyun";
                    wws.temperature = "0 ~ 0℃";
                    result.add(wws);
                } else {
                    result.add(result.get(i - 1));
                }
            }
        }
        return result;
    }

    /**
     * Aligns weather to hour rows the same way: each row gets a copy of the first entry with an
     * equal hour string. An unmatched first row gets hour "0" and temperature "0"; a later one
     * gets a new entry whose hour is its index and whose temperature is the previous entry's.
     * Hours compare as strings, so "9" does not match "09".
     */
    private List<KeliuWeatherHourEntity.Weathers> dealHourWeather(List<AnalyzerHourEntity.AnalyzerHourItem> items, List<KeliuWeatherHourEntity.Weathers> weathers) {
        List<KeliuWeatherHourEntity.Weathers> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            boolean b = false;
            AnalyzerHourEntity.AnalyzerHourItem item = items.get(i);
            for (int j = 0; j < weathers.size(); j++) {
                KeliuWeatherHourEntity.Weathers we = weathers.get(j);
                if (!item.getHour().equals(we.hour)) continue;
                KeliuWeatherHourEntity.Weathers wws = new KeliuWeatherHourEntity.Weathers();
                wws.hour = weathers.get(j).hour;
                wws.temperature = weathers.get(j).temperature;
                result.add(wws);
                b = !b;
                break;
            }
            if (b == false) {
                if (i == 0) {
                    KeliuWeatherHourEntity.Weathers wws = new KeliuWeatherHourEntity.Weathers();
                    wws.hour = "0";
                    wws.temperature = "0";
                    result.add(wws);
                } else {
                    KeliuWeatherHourEntity.Weathers wws = new KeliuWeatherHourEntity.Weathers();
                    wws.hour = i + "";
                    wws.temperature = result.get(i - 1).temperature;
                    result.add(wws);
                }
            }
        }
        return result;
    }

    /**
     * Builds count entries that all have type xiaoyu and temperature "30 ~ 25℃", the format
     * dealTemperatures parses.
     */
    private List<KeliuWeatherEntity.Weathers> makeWeather(int count) {
        List<KeliuWeatherEntity.Weathers> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KeliuWeatherEntity.Weathers wts = new KeliuWeatherEntity.Weathers();
            wts.type = "xiaoyu";
            wts.temperature = "30 ~ 25℃";
            result.add(wts);
        }
        return result;
    }

    /**
     * Builds count entries that all have hour "i" and temperature "29".
     */
    private List<KeliuWeatherHourEntity.Weathers> makeHourWeather(int count) {
        List<KeliuWeatherHourEntity.Weathers> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KeliuWeatherHourEntity.Weathers wts = new KeliuWeatherHourEntity.Weathers();
            wts.hour = "i";
            wts.temperature = "29";
            result.add(wts);
        }
        return result;
    }

    @Override
    public void EventBusRegister() {
        super.EventBusRegister();
        // The isRegistered check keeps repeated calls from registering this instance a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // When no store has been chosen yet, the first available store and its devices become the
        // default and are loaded right away, or by initViews once the views exist. A store that is
        // already set is kept on later registrations.
        if (storeid == null || storeid.length() == 0) {
            List<AnalyzerDeviceEntity.Stores> stores = ChooseDeviceUtil.getInstance().getAllList();
            if (stores != null && !stores.isEmpty()) {
                storeid = stores.get(0).getStore_id();
                List<AnalyzerDeviceEntity.StoresDataItems> lis = stores.get(0).getDevices();
                if (lis != null) {
                    StringBuilder sb = new StringBuilder();
                    for (AnalyzerDeviceEntity.StoresDataItems di : lis) {
                        if (!TextUtils.isEmpty(di.getDevice_auto_id())) {
                            sb.append(",");
                            sb.append(di.getDevice_auto_id());
                        }
                    }
                    devices = sb.toString().replaceFirst(",", "");
                }
                storeDefaultName = stores.get(0).getStore_name();
                if (analyzerFrag4_store_text != null) {
                    analyzerFrag4_store_text.setText(storeDefaultName);
                }
                // Seeding mChoosestorelist lets the store picker open with this default store
                // already chosen.
                mChoosestorelist.add(stores.get(0));
                if (rb_jindian != null) {
                    requestKeliuDevice();
                }
            }
        }
    }

    /**
     * Reverses EventBusRegister by removing this instance from the default bus that delivers the
     * onEventMainThread entities.
     */
    @Override
    public void EventBusUnregister() {
        super.EventBusUnregister();
        EventBus.getDefault().unregister(this);
    }
}
