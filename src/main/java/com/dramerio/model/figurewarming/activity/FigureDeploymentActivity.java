/*
 * Shows a store's current alarm plan, weather and air-quality readings, and a list of alarm items,
 * and lets the user start or stop the plan. A pull-to-refresh sends the plan request and the list
 * request through FigureManager, and the replies come back as events handled by the
 * onEventMainThread overloads, one per event type. The reply for a plan is kept in figureSingle,
 * and the start button, the settings button and the status event all read it. Tapping the start
 * button sends a status change whose reply arrives as a String event, which then triggers another
 * refresh, and a list item tap resolves a store channel and opens a player.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureAdapter;
import com.dramerio.model.figurewarming.view.FigureDeploymentButtonView;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetItemEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSingleEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureWeatherEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

import java.util.List;

/**
 * Receives list taps and pull-to-refresh callbacks itself, and takes network replies as events
 * while registered with EventBus.
 */
public class FigureDeploymentActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, PullToRefreshLayout.OnRefreshDistanceListener {

    private FigureDeploymentButtonView figuredeployment_start;
    /**
     * Header views for the plan's time ranges, store name, air quality, weather and the high and
     * low temperatures.
     */
    private TextView figuredeployment_time, figuredeployment_store, figuredeployment_air, figuredeployment_weather, figuredeployment_temperatureHight, figuredeployment_temperatureLow, figuredeployment_weatherhint;
    private NameValueUtils nameValueUtils;
    /**
     * Last plan reply, or null before the first one arrives; it is replaced on each refresh and
     * its plan_status is also updated in place by the status event.
     */
    private FigureSingleEntity figureSingle;
    private CacheImageView figuredeployment_shower;
    private FigureAdapter adapter;
    private ComListView list;
    private PullToRefreshLayout figureDeploy_refreshlayout;
    /**
     * Makes initData start the automatic refresh only once for this activity instance.
     */
    private boolean mIsFirst = true;
    /**
     * Page number sent with each list request; when it is 1 the list reply is passed to the
     * adapter with a true flag.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as a string parameter.
     */
    private static final String PAGE_LIMIT = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views, and initViews must run
        // before initListener and initData, which use the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figuredeployment);
        // Registered before any request is sent, so replies started by initData's refresh can
        // reach the handlers.
        EventBus.getDefault().register(this);
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleText, TextView buttonLeft, TextView buttonRight) {
        super.onChangedTitleBarStyle(titleText, buttonLeft, buttonRight);
        titleText.setText(R.string.figureWarming);
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("");
        // The bounds are set by hand because setCompoundDrawables draws the drawable at exactly
        // the bounds it is given.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_title_setting);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        buttonRight.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Settings only opens once a plan with a non-empty plan_id has loaded; otherwise a hint
        // toast is shown.
        if (figureSingle == null || figureSingle.data == null || figureSingle.data.plan_id == null || figureSingle.data.plan_id.length() == 0) {
            Toast.makeText(this, R.string.figure_deploymentHint, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, FigureSetDetailActivity.class);
        intent.putExtra("isComple", false);
        intent.putExtra("plan_id", figureSingle.data.plan_id);
        intent.putExtra("store_id", Constant.storeIds);
        intent.putExtra("store_name", figureSingle.data.store_name);
        intent.putExtra(FigureSetDetailActivity.EXTRA_SMS_PHONE, figureSingle.data.sms_phone_notice);
        // Temporary time ranges take precedence over the regular execute_time list, which is the
        // same choice the plan handler makes when the plan is running.
        if (figureSingle.data.temp_time != null && figureSingle.data.temp_time.size() > 0) {
            List<FigureSetItemEntity.TimeBean> times = figureSingle.data.temp_time;
            intent.putExtra("start_end_time_list", new Gson().toJson(times));
        } else {
            if (figureSingle.data.execute_time != null) {
                List<FigureSetItemEntity.TimeBean> times = figureSingle.data.execute_time;
                intent.putExtra("start_end_time_list", new Gson().toJson(times));
            }
        }
        //接收人
        if (figureSingle.data.accept_users != null) {
            StringBuilder accep_user_ids = new StringBuilder();
            StringBuilder accep_user_names = new StringBuilder();
            for (FigureSingleEntity.Accept_usersItem user : figureSingle.data.accept_users) {
                // Every value is written with a leading comma, and the first comma is stripped
                // afterwards: users 7 and 9 give ",7,9", which becomes "7,9". An empty user list
                // gives an empty string.
                accep_user_ids.append(",").append(user.user_id);
                accep_user_names.append(",").append(user.real_name);
            }
            String ids = accep_user_ids.toString().replaceFirst(",", "");
            String names = accep_user_names.toString().replaceFirst(",", "");
            intent.putExtra("USERIDS", ids);
            intent.putExtra("USERNAMES", names);
        }
        //设备
        if (figureSingle.data.devices != null && figureSingle.data.devices.size() > 0) {
            StringBuilder device_auto_id = new StringBuilder();
            StringBuilder alias = new StringBuilder();
            StringBuilder channel_ids = new StringBuilder();
            // The three strings are built in a single pass, so the n-th entry of each one belongs
            // to the same device.
            for (FigureSingleEntity.Device device : figureSingle.data.devices) {
                device_auto_id.append(",").append(device.device_auto_id);
                alias.append(",").append(device.alias);
                channel_ids.append(",").append(device.channel_id);
            }
            String device_autoids = device_auto_id.toString().replaceFirst(",", "");
            String aliass = alias.toString().replaceFirst(",", "");
            String channel_id = channel_ids.toString().replaceFirst(",", "");
            intent.putExtra("position_ids", device_autoids);
            intent.putExtra("position_name", aliass);
            intent.putExtra("position_channel", channel_id);
        }
        // Request code 1; onActivityResult refreshes on RESULT_OK whatever the request code is.
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        figuredeployment_start = findViewById(R.id.figuredeployment_start);
        figuredeployment_time = findViewById(R.id.figuredeployment_time);
        figuredeployment_store = findViewById(R.id.figuredeployment_store);
        figuredeployment_air = findViewById(R.id.figuredeployment_air);
        figuredeployment_weather = findViewById(R.id.figuredeployment_weather);
        figuredeployment_shower = findViewById(R.id.figuredeployment_shower);
        figuredeployment_temperatureHight = findViewById(R.id.figuredeployment_temperatureHight);
        figuredeployment_temperatureLow = findViewById(R.id.figuredeployment_temperatureLow);
        figuredeployment_weatherhint = findViewById(R.id.figuredeployment_weatherhint);
        list = findViewById(R.id.figuredeployment_list);
        list.setOnItemClickListener(this);
        // Here adapter is still null, because initData creates it later and attaches it again.
        list.setAdapter(adapter);
        figureDeploy_refreshlayout = findViewById(R.id.figureDeploy_refreshlayout);
        figureDeploy_refreshlayout.setOnRefreshListener(this);
        figureDeploy_refreshlayout.setOnRefreshDistanceListener(this);
    }

    private void initListener() {
        figuredeployment_start.setListener(new FigureDeploymentButtonView.OnTouchVoiceListener() {
            @Override
            public void onStartClick() {
                // Same plan_id check as the settings button, so a tap without a loaded plan only
                // shows the hint.
                if (figureSingle != null && figureSingle.data != null && figureSingle.data.plan_id != null && figureSingle.data.plan_id.length() > 0) {
                    showViewStubLoading();
                    nameValueUtils = new NameValueUtils();
                    nameValueUtils.put("plan_id", figureSingle.data.plan_id);
                    // Asks for the opposite of the current status and switches the button
                    // animation before the reply arrives. A plan at "0" is sent plan_status "1"
                    // and starts shining; any other status is sent "0" with flag "1" and starts
                    // rotating.
                    if (figureSingle.data.plan_status.equals("0")) {
                        figuredeployment_start.stopRotate();
                        figuredeployment_start.startShine();
                        nameValueUtils.put("plan_status", "1");
                    } else {
                        figuredeployment_start.startRotate();
                        figuredeployment_start.stopShine();
                        nameValueUtils.put("plan_status", "0");
                        nameValueUtils.put("flag", "1");
                    }
                    // The reply comes back as the String onEventMainThread event.
                    FigureManager.getInstance().status_store_alarm(nameValueUtils);
                } else {
                    Toast.makeText(FigureDeploymentActivity.this, R.string.figure_deploymentHint, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Status reply: "0" shows the started toast and a stop label, and "1" shows the stopped toast
     * and a start label; any other value only hides the loading view and refreshes.
     */
    public void onEventMainThread(String planStatus) {
        hideViewStubLoading();
        // Stored on the cached plan, so the next button tap toggles from the new status.
        figureSingle.data.plan_status = planStatus;
        if (planStatus.equals("0")) {
            Toast.makeText(FigureDeploymentActivity.this, getString(R.string.figure_deployment_start_success), Toast.LENGTH_SHORT).show();
            figuredeployment_start.setRotateText(getString(R.string.figure_deployment_stop));
            UploadReportLogUtils.getInstance().reportLog("1013","1003");
        } else if (planStatus.equals("1")) {
            Toast.makeText(FigureDeploymentActivity.this, getString(R.string.figure_deployment_stop_success), Toast.LENGTH_SHORT).show();
            figuredeployment_start.setRotateText(getString(R.string.figure_startBnt));
            // After a stop, the regular execute_time ranges are shown instead of any temporary
            // ones.
            setFigureTime(figureSingle.data.execute_time);
            UploadReportLogUtils.getInstance().reportLog("1013","1004");
        }
        // A full refresh follows, which reloads the plan and the list from the server.
        figureDeploy_refreshlayout.autoRefresh();
    }

    /**
     * Joins the ranges as "start-end" separated by commas, for example two ranges giving
     * "08:00-09:00,18:00-20:00". A null list leaves the current text unchanged, and an empty list
     * clears it.
     */
    private void setFigureTime(List<FigureSetItemEntity.TimeBean> list) {
        if (list != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (FigureSetItemEntity.TimeBean bean : list) {
                stringBuilder.append(bean.s_tm).append("-").append(bean.e_tm).append(",");
            }
            if (stringBuilder.length() > 0) {
                // Removes the comma that the loop leaves after the last range.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            figuredeployment_time.setText(stringBuilder);
        }
    }

    /**
     * Only the figuredeployment_more view is handled, and it opens FigureListActivity; other ids
     * are ignored.
     */
    public void figureOnclick(View view) {
        if (view.getId() == R.id.figuredeployment_more) {
            startActivity(new Intent(FigureDeploymentActivity.this, FigureListActivity.class));
        }
    }

    public void initData() {
        showViewStubLoading();
        // The list receives its real adapter here, which replaces the null one set in initViews.
        adapter = new FigureAdapter(this);
        list.setAdapter(adapter);
        if (mIsFirst) {
            mIsFirst = false;
            // The automatic refresh calls onRefresh, which sends the plan and list requests.
            figureDeploy_refreshlayout.autoRefresh();
        }
    }

    /**
     * Plan reply: the button label, its animation and the time ranges follow plan_status, and
     * status "0" is treated as running.
     */
    public void onEventMainThread(FigureSingleEntity figureEntity) {
        hideViewStubLoading();
        // Kept even when it holds no plan, so the button guards see the missing plan_id.
        this.figureSingle = figureEntity;
        if (figureEntity.data == null || figureEntity.data.plan_id == null || figureEntity.data.plan_id.length() <= 0) {
            figuredeployment_start.setRotateText(getString(R.string.figure_startBnt));
            // INVISIBLE hides these views but keeps their layout space.
            figuredeployment_time.setVisibility(View.INVISIBLE);
            figuredeployment_store.setVisibility(View.INVISIBLE);
            return;
        }
        if (figureEntity.data.plan_status.equals("0")) {
            figuredeployment_start.setRotateText(getString(R.string.figure_deployment_stop));
            figuredeployment_start.startRotate();
            figuredeployment_start.stopShine();
            if (figureEntity.data.temp_time != null && figureEntity.data.temp_time.size() > 0) {
                setFigureTime(figureEntity.data.temp_time);
            } else {
                setFigureTime(figureEntity.data.execute_time);
            }
        } else {
            figuredeployment_start.setRotateText(getString(R.string.figure_startBnt));
            figuredeployment_start.stopRotate();
            figuredeployment_start.startShine();
            setFigureTime(figureEntity.data.execute_time);
        }
        figuredeployment_store.setText(figureEntity.data.store_name);
    }

    /**
     * Weather reply: fills the air-quality band, the weather text and icon, the temperatures and
     * an optional hint.
     */
    public void onEventMainThread(FigureWeatherEntity entity) {
        hideViewStubLoading();
        FigureWeatherEntity.FigureWeatherData data = entity.data;
        int weather_status = data.weather_status;
        weatherStatus(weather_status);
        figuredeployment_weather.setText(data.weather);
        figuredeployment_shower.setImageUrl(data.dayPictureUrl);
        String temperature = data.temperature;
        // The temperature string is "high ~ low℃": the part before "~" gives the high value, the
        // part after it (without "℃") the low value, which is shown with a "-" prefix. For example,
        // "28 ~ 19℃" yields "28" and "19", and "8 ~ 1℃" yields "8" and "1".
        String[] temperatures = temperature.split("~");
        figuredeployment_temperatureHight.setText(temperatures[0].trim() + "℃");
        // The high value goes into one view and the low value into the other, each with "℃" added
        // again.
        figuredeployment_temperatureLow.setText("-" + temperatures[1].replace("℃", "").trim() + "℃");
        if (data.marked != null && data.marked.length() > 0) {
            figuredeployment_weatherhint.setText(data.marked);
        } else {
            // The hint is hidden completely when the marked text is null or empty.
            figuredeployment_weatherhint.setVisibility(View.GONE);
        }
    }

    /**
     * Each band sets both its label and its icon. For example, 120 is not below 100 but is below
     * 200, so it gets the mild band, and 300 or more always gets the serious one.
     */
    private void weatherStatus(int aqi) {
        // air quality bands: below 50, 100, 200, 300, and anything higher
        if (aqi < 50) {
            figuredeployment_air.setText(getString(R.string.figure_excellent));
            weatherPic(R.drawable.figure_excellent);
        } else if (aqi < 100) {
            figuredeployment_air.setText(getString(R.string.figure_good));
            weatherPic(R.drawable.figure_good);
        } else if (aqi < 200) {
            figuredeployment_air.setText(getString(R.string.figure_mild));
            weatherPic(R.drawable.figure_mild);
        } else if (aqi < 300) {
            figuredeployment_air.setText(getString(R.string.figure_moderate));
            weatherPic(R.drawable.figure_moderate);
        } else {
            figuredeployment_air.setText(getString(R.string.figure_serious));
            weatherPic(R.drawable.figure_serious);
        }
    }

    private void weatherPic(int picID) {
        Drawable drawable = getResources().getDrawable(picID);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        figuredeployment_air.setCompoundDrawables(drawable, null, null, null);
        // The padding is given in pixels, not dp.
        figuredeployment_air.setCompoundDrawablePadding(4);
    }

    /**
     * Builds its own parameter object, so the plan request sent just before keeps the parameters
     * it was given.
     */
    public void request() {
        nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page_size", PAGE_LIMIT);
        nameValueUtils.put("page_num", mCurrentPage);
        FigureManager.getInstance().alarm_list(nameValueUtils);
    }

    public void onEventMainThread(FigureEntity entity) {
        hideViewStubLoading();
        // The second argument is true only while mCurrentPage is at most 1.
        adapter.updateAdapter(entity.data.list, mCurrentPage > 1 ? false : true);
        // Ends the refresh gesture, passing 0 on success.
        figureDeploy_refreshlayout.refreshFinish(0);
    }

    /**
     * Any request error ends the loading view and the refresh gesture, passing 1 instead of 0.
     */
    public void onEventMainThread(VolleyEntity errorEntity) {
        hideViewStubLoading();
        figureDeploy_refreshlayout.refreshFinish(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onRefreshDistance(float v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
        // The position is used to look the tapped item up in the adapter.
        final FigureItemEntity item = adapter.getItem(i);
        requestData(item);
    }

    private void requestData(final FigureItemEntity item) {
        CStoreManager.getInstance().requestStoreChannel(item.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> ts) {
                // Play type 2, with the channel matching the tapped item; getStoreChannel returns
                // null when there is no match.
                new StorePlayerBuilder(FigureDeploymentActivity.this).putPlayType(2)
                        .putPlayKey(getStoreChannel(ts, item))
                        .putHumanoidItem(item)
                        .builder();
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity errorEntity) {
                Toast.makeText(FigureDeploymentActivity.this, getString(R.string.figure_playfail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear scan that returns the first channel whose device auto id and channel id both equal
     * the item's. It returns null for a null or empty list, or when nothing matches.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> storeChannels, FigureItemEntity itemEntity) {
        IStoreChannel storeChannel = null;
        if (storeChannels == null || storeChannels.size() == 0) return storeChannel;
        for (int i = 0; i < storeChannels.size(); i++) {
            if (storeChannels.get(i).getDeviceAutoId().equals(itemEntity.device_auto_id)
                    && storeChannels.get(i).getChannelID().equals(itemEntity.channel_id)) {
                storeChannel = storeChannels.get(i);
                break;
            }
        }
        return storeChannel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop unregisters, so registration is restored here. The check avoids registering twice
        // on the first resume, just after onCreate has already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Both requests are sent together and their replies arrive as separate events; each
        // handler hides the loading view, so the first reply to arrive removes it.
        showViewStubLoading();
        nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", Constant.storeIds);
        FigureManager.getInstance().alarm_plan(nameValueUtils);
        request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the settings screen reloads the plan and the list.
        if (resultCode == RESULT_OK) {
            figureDeploy_refreshlayout.autoRefresh();
        }
    }
}
