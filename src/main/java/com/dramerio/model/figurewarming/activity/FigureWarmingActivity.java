/*
 * Shows alarm statistics, the current linkage setting and a pull-to-refresh list of alarm records,
 * and opens a player for a tapped record. A refresh fires alarm_count and alarm_list on
 * FigureManager, and the results are applied by the onEventMainThread overloads. The activity
 * registers on the EventBus in onResume and unregisters in onStop. The linkage setting is fetched
 * directly with a callback each time the screen resumes. Tapping a row asks CStoreManager for the
 * store's channels, picks the one matching the record's device and channel, and hands it to
 * StorePlayerBuilder.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureAdapter;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureCountEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureItemEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageSettingEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.List;

/**
 * Acts as its own item-click, refresh and refresh-distance listener; of the refresh callbacks only
 * onRefresh does any work.
 */
public class FigureWarmingActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener , PullToRefreshLayout.OnRefreshListener,PullToRefreshLayout.OnRefreshDistanceListener {


    private TextView figure_openstore;
    private TextView figure_storenum;
    private TextView figure_openpercent;
    private TextView figure_online;
    private TextView  figure_opendevice;
    private TextView  figure_deviceonlinepercent;
    private TextView  figure_times;
    private TextView  figure_open;
    private TextView  figure_device;
    private TextView  close_time;

    private  PullToRefreshLayout mRefreshLayout;
    private  ComListView list;
    private FigureAdapter adapter;

    /**
     * Request parameters shared by the count and list requests; created once in initData and
     * reused, not recreated, on every refresh.
     */
    private NameValueUtils nameValueUtils;

    /**
     * Guards the automatic first refresh so it is started at most once per activity instance.
     */
    private boolean mIsFirst = true;

    /**
     * Page size sent with each list request; with mCurrentPage fixed at 1, every refresh asks for
     * the first ten records.
     */
    private static final String PAGE_LIMIT = "10";
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.figurewarming);

    initViews();
    initData();
}

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.figureWarming);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_title_setting);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRight.setCompoundDrawables(null,null,drawable,null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        startActivity(new Intent(this, FigureSetListActivity.class));
    }

    private void initViews() {
    figure_openstore = findViewById(R.id.figure_openstore);
    figure_storenum = findViewById(R.id.figure_storenum);
    figure_openpercent = findViewById(R.id.figure_openpercent);
    figure_online = findViewById(R.id.figure_online);
    figure_opendevice = findViewById(R.id.figure_opendevice);
    figure_deviceonlinepercent = findViewById(R.id.figure_deviceonlinepercent);
    figure_times = findViewById(R.id.figure_times);
    figure_open = findViewById(R.id.figure_open);
    figure_device = findViewById(R.id.figure_device);
    close_time = findViewById(R.id.close_time);
    list = (ComListView)findViewById(R.id.figure_list);
    list.setOnItemClickListener(this);
    list.setAdapter(adapter);
    mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.figurewarm_refreshlayout);
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setOnRefreshDistanceListener(this);
}

/**
 * Click handler that opens the full list or the linkage screen depending on the tapped view's id;
 * any other id is ignored.
 */
public void figureOnclick(View view){
   int id = view.getId();
   if (id == R.id.figuredeployment_more) {
       startActivity(new Intent(this, FigureListActivity.class));
   } else if (id == R.id.figure_open) {
       startActivity(new Intent(this, FigureLinkageActivity.class));
   }
}

public void initData(){
    nameValueUtils = new NameValueUtils();
    adapter = new FigureAdapter(this);
    list.setAdapter(adapter);
    if(mIsFirst){
        mIsFirst = false;
        // Starts the first refresh without a user pull; the mIsFirst guard keeps a second initData
        // call from repeating it.
        mRefreshLayout.autoRefresh();
    }
}

/**
 * Fills the summary header from a count result. Joining a value with an empty string makes setText
 * receive a CharSequence, because a bare int would be read as a string resource id; the two
 * percentages come from the entity's own getters.
 */
public void onEventMainThread(FigureCountEntity countEntity) {
    figure_openstore.setText(countEntity.data.open_store+"");
    figure_storenum.setText(countEntity.data.count_store+"");
    figure_openpercent.setText(countEntity.getStore_percent());
    figure_online.setText(countEntity.data.online_device+"");
    figure_opendevice.setText(countEntity.data.open_device+"");
    figure_deviceonlinepercent.setText(countEntity.getDevice_precent());
    figure_times.setText(countEntity.data.alarm_count);
    figure_device.setText(countEntity.data.alarm_device);
}
    /**
     * Sends the list request and returns; nothing here waits for a result, so the list changes
     * only in the onEventMainThread handlers.
     */
    public void request(){
        nameValueUtils.put("page_size", PAGE_LIMIT);
        nameValueUtils.put("page_num", mCurrentPage);
        FigureManager.getInstance().alarm_list(nameValueUtils);
    }

    /**
     * Loads the linkage setting with its own parameter object carrying the login token. An
     * is_alarm_link of 1 picks the str12 label and any other value picks str13; link_times is
     * shown followed by the str14 suffix. A failure leaves both labels as they were.
     */
    private void requestOpen() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token",  AppMgrUtils.getInstance().getToken());
        FigureManager.getInstance().linkageGet(nameValueUtils, new BaseIF<LinkageSettingEntity>() {
            @Override
            public void onSuccess(LinkageSettingEntity entity) {
                if (entity.data.is_alarm_link == 1){
                    figure_open.setText(R.string.figurewarming_str12);
                }else{
                    figure_open.setText(R.string.figurewarming_str13);
                }
                close_time.setText(entity.data.link_times +getString(R.string.figurewarming_str14));
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                
            }
        });
    }

public void onEventMainThread(FigureEntity event) {
    // Reports completion to the refresh layout with 0, then hands the returned records to the
    // adapter.
    mRefreshLayout.refreshFinish(0);
    adapter.updateAdapter(event.data.list, true);
}
    /**
     * Any VolleyEntity event ends the refresh with 1 and leaves the list contents unchanged.
     */
    public void onEventMainThread(VolleyEntity entity) {
        mRefreshLayout.refreshFinish(1);
    }

    /**
     * The page number is fixed at 1, and onLoadMore does nothing, so later pages are never
     * requested.
     */
    private final int mCurrentPage = 1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FigureItemEntity item = adapter.getItem(position);
        requestData(item);
    }

    /**
     * Shows the loading view, then fetches the channels of the tapped record's store; both
     * callbacks hide the loading view. On success the player is built with play type 2, the
     * channel chosen by getStoreChannel (which may be null) and the record itself. On failure a
     * toast reports it.
     */
    private void requestData(final FigureItemEntity item) {
        showViewStubLoading();
        CStoreManager.getInstance().requestStoreChannel(item.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> entity) {
                hideViewStubLoading();
                new StorePlayerBuilder(FigureWarmingActivity.this).putPlayType(2)
                        .putPlayKey(getStoreChannel(entity, item)).putHumanoidItem(item).builder();
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity result) {
                hideViewStubLoading();
                Toast.makeText(FigureWarmingActivity.this, getString(R.string.figure_playfail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear search for the channel whose device auto id and channel id both equal the record's.
     * For example, with channels (A,1) and (A,2), a record for device A, channel 2 returns the
     * second one. A record for device B returns null, as does a null or empty list.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> channels, FigureItemEntity item) {
        if (channels == null || channels.size() == 0) {
            return null;
        }

        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getDeviceAutoId().equals(item.device_auto_id) && channels.get(i).getChannelID().equals(item.channel_id)) {
                return channels.get(i);
            }
        }

        return null;
    }
@Override
public void onResume() {
    super.onResume();
    // The check avoids registering twice when onResume runs again without an onStop in between.
    if(!EventBus.getDefault().isRegistered(this)){
        EventBus.getDefault().register(this);
    }
    // Re-reads the linkage setting on every resume, so the labels pick up changes made while the
    // user was on another screen.
    if (figure_open != null){
        requestOpen();
    }
}

@Override
public void onStop() {
    // Pairs with the register call in onResume.
    EventBus.getDefault().unregister(this);
    super.onStop();
}

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Requests the summary counts and then the first list page, both with the shared parameter
        // object; the results arrive through the event handlers.
        FigureManager.getInstance().alarm_count(nameValueUtils);
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onRefreshDistance(float v) {

    }
}
