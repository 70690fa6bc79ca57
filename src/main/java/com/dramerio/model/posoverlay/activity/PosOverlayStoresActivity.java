/*
 * Lists, for one chosen date, the stores whose cameras are bound to POS devices, with each store's
 * bound channels and overlay count, and plays a channel's recording for that day when it is
 * tapped. Loading runs in stages: a bind list request whose reply arrives as an EventBus event,
 * then one channel request per bound store, then one overlay count request per store whose
 * channels came back. Two counters track the replies, and the adapter is filled only once every
 * store has answered. A store name picked in the search screen narrows the filled list by
 * substring. The bind list is requested again after a search, after request code 6, or on resume
 * if a reply may have been missed while stopped.
 */
package com.dramerio.model.posoverlay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.posoverlay.adapter.PosOverlayStoresAdapter;
import com.dramerio.model.posoverlay.utils.IntentAction;
import com.dramerio.model.posoverlay.utils.PosOverlayUtils;
import com.dramerio.model.posoverlay.utils.StoreChannelExpandableList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.SearchStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayCountEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pos机下单实况回放选择门店界面
 */

public class PosOverlayStoresActivity extends BaseTitleBarActivity {
    private Context mContext;

    /**
     * Date string from the "choose_date" extra. It is used as the overlay count range and, once
     * converted, as the playback time.
     */
    private String mYMD;
    /**
     * Replaced in initData by the "choose_stores" extra. It becomes the store_id parameter of each
     * bind list request.
     */
    private ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * Empty means no search filter. Once the search screen sets it, it stays in force for every
     * later reload, including those on resume.
     */
    private String mSearchStoreName = "";
    /**
     * True while a bind list request has not had its result event yet.
     */
    private boolean mBindListPending;
    /**
     * Set in onStop when a bind list result could be missed while unregistered.
     */
    private boolean mReloadOnResume;

    private ExpandableListView mListView;
    private PosOverlayStoresAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = PosOverlayStoresActivity.this;
        setContentView(R.layout.activity_posoverlay_stores);

        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between here and onStop. The check avoids registering twice
        // when the screen resumes after a pause without a stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mReloadOnResume) {
            // The flag is cleared before the request, so one missed reply causes exactly one new
            // request.
            mReloadOnResume = false;
            requestPosQueryOverlayBindList();
        }
    }

    @Override
    public void onStop() {
        // Unregistering in onStop means a PosOverlayBindEntity posted while this screen is stopped
        // is never received, so a pending request is sent again on resume.
        EventBus.getDefault().unregister(this);
        mReloadOnResume = mBindListPending;
        super.onStop();
    }

    /**
     * Logs failures arriving by event and hides the loading view.
     */
    public void onEventMainThread(VolleyEntity entity) {
        L.d("pos_dev", "查询失败，" + entity.getMsg());
        // Clearing the pending flag here means a failed bind list request is not sent again on
        // resume.
        mBindListPending = false;
        hideViewStubLoading();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtLeft, TextView txtMiddle, TextView txtRight) {
        super.onChangedTitleBarStyle(txtLeft, txtMiddle, txtRight);
        txtLeft.setText(getString(R.string.str_posoverlay_11));
        txtRight.setText("");
        txtRight.setVisibility(View.VISIBLE);
        Drawable drawableRight = getResources().getDrawable(R.drawable.posoverlay_icon_find);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; otherwise the search icon would have no size.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        txtRight.setCompoundDrawables(null, null, drawableRight, null);
        txtRight.setCompoundDrawablePadding((int) (getResources().getDimension(R.dimen.textsize_dp_5)));
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // The store list is fetched only to turn ids into names. The search screen receives the
        // names of the stores loaded by the last bind list, not every store. A failed query only
        // logs, so the search screen does not open.
        CStoreManager.getInstance().queryStoreList("", new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> stores) {
                L.w("pos_dev", "门店列表查询成功,店数:" + stores.size());
                Intent intent = new Intent(mContext, SearchStoreActivity.class);
                ArrayList<String> temp = new ArrayList<>();

                // Before the first bind list event arrives, mStoreChannelList is still empty.
                for (StoreChannelExpandableList list : mStoreChannelList) {
                    for (IStoreList store : stores) {
                        if (list.storeId.equals(store.getStoreId())) {
                            temp.add(store.getStoreName());
                        }
                    }
                }


                intent.putStringArrayListExtra("store_names", temp);
                // Request code POSOVERLAY_SEARCH_STORE is matched in onActivityResult to pick up
                // the chosen store name.
                startActivityForResult(intent, IntentAction.CODE.POSOVERLAY_SEARCH_STORE);
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                L.w("pos_dev", "门店列表查询失败");
            }
        });
    }

    private void initViews() {
        mListView = (ExpandableListView) findViewById(R.id.posoverlay_stores_elv);
    }

    private void initData() {
        mYMD = getIntent().getStringExtra("choose_date");
        mChooseStores = getIntent().getStringArrayListExtra("choose_stores");

        // The adapter also receives the date. Its listener expands every group when it reports
        // true and does nothing for false.
        mAdapter = new PosOverlayStoresAdapter(this, mYMD);
        mAdapter.setStoreListener(new PosOverlayStoresAdapter.StoreListener() {
            @Override
            public void onStoreExpandGroup(boolean expand) {
                if (expand) {
                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);

        mListView.setGroupIndicator(null);
        // Returning true consumes group taps, so a tap never collapses or expands a group. Groups
        // are opened only through the adapter's expand callback.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        //点击播放
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                StoreChannelExpandableList list = (StoreChannelExpandableList) mAdapter.getGroup(groupPosition);

                // Plays the tapped child's channel with play type 4, starting at the day parsed
                // from mYMD. Returning false leaves the click unconsumed.
                new StorePlayerBuilder(PosOverlayStoresActivity.this).putPlayType(4)
                        .putPlaybackTime(DateUtils.getInstance().convertoDateYMD(mYMD))
                        .putPlayKey(list.channels.get(childPosition)).builder();
                return false;
            }
        });

        // The loading view stays up until checkUpdateAdapter, getRulerList or one of the event
        // handlers hides it.
        showViewStubLoading();
        requestPosQueryOverlayBindList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == IntentAction.CODE.POSOVERLAY_SEARCH_STORE) {
            // The chosen name becomes the filter for this load and later ones. The whole bind list
            // is fetched again rather than filtering the rows already shown.
            mSearchStoreName = data.getStringExtra("store_name");
            showViewStubLoading();
            requestPosQueryOverlayBindList();
        }
        // Request code 6 reloads whatever the result code, independently of the search branch
        // above.
        if (requestCode == 6) {
            showViewStubLoading();
            requestPosQueryOverlayBindList();
        }
    }

    /**
     * Static, so this count is shared by every instance of the activity. It counts calls to
     * checkUpdateAdapter and is reset at each bind list event.
     */
    private static int mRequestStoreChannelCount = 0;
    /**
     * Also static. It is incremented once per store reply, success or failure, before
     * checkUpdateAdapter runs, so both counters reach the same value together.
     */
    private static int mRequestOverlayNum = 0;
    /**
     * Holds the stores whose channels came back, in the order their count replies arrived rather
     * than bind list order. A new list replaces it at each bind list event.
     */
    private List<StoreChannelExpandableList> mStoreChannelList = new ArrayList<>();

    /**
     * Asks for one store's overlay count over the single day mYMD. Both outcomes add the store to
     * the list, so a count failure still shows the store, with overlayNum left as constructed.
     */
    private void addList(final StoreChannelExpandableList list, final int total) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_ids", list.storeId);
        nvu.put("start_date", mYMD);
        nvu.put("end_date", mYMD);
        PosManager.getInstance().requestPosQueryOverlayCount(nvu, new BaseIF<PosOverlayCountEntity>() {
            @Override
            public void onSuccess(PosOverlayCountEntity entity) {
                L.d("pos_dev", list.storeId + " 查询叠加笔数成功：" + entity.data.tTotalNum + "笔");
                list.overlayNum = entity.data.tTotalNum;
                mStoreChannelList.add(list);
                mRequestOverlayNum++;
                checkUpdateAdapter(total);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                L.w("pos_dev", list.storeId + "查询叠加次数失败：0笔");
                mStoreChannelList.add(list);
                mRequestOverlayNum++;
                checkUpdateAdapter(total);
            }
        });
    }

    /**
     * Runs once per store reply and increments the reply counter itself. Example: with total 3,
     * the first two calls leave both counters at 1 and then 2; the third brings both to 3 and
     * fills the adapter.
     */
    private void checkUpdateAdapter(int total) {
        L.d("pos_dev", "请求完成应答的次数：" + (++mRequestStoreChannelCount));
        //所有请求都有了应答
        if (total == mRequestStoreChannelCount && total == mRequestOverlayNum) {
            if (!TextUtils.isEmpty(mSearchStoreName)) {
                //开启了搜索
                getRulerList();
            } else {
                //没开启搜索
                mAdapter.updateAdapter(mStoreChannelList);
                hideViewStubLoading();
            }
        }
    }

    /**
     * Keeps a loaded store only when its name in the store list contains mSearchStoreName as a
     * substring. A store absent from that list is dropped. On failure the loading view hides and
     * the adapter keeps its previous rows.
     */
    private void getRulerList() {
        CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> stores) {
                List<StoreChannelExpandableList> temp = new ArrayList<>();

                for (StoreChannelExpandableList channel : mStoreChannelList) {
                    for (IStoreList store : stores) {
                        if (channel.storeId.equals(store.getStoreId())) {
                            if (store.getStoreName().contains(mSearchStoreName)) {
                                temp.add(channel);
                            }
                        }
                    }
                }

                mAdapter.updateAdapter(temp);
                hideViewStubLoading();
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    private void requestPosQueryOverlayBindList() {
        L.d("pos_dev", "查询门店摄像头pos机绑定列表全查询:" + mYMD);
        NameValueUtils nvu = new NameValueUtils();
        // No callback receives the reply. It arrives as a PosOverlayBindEntity or VolleyEntity
        // event handled by onEventMainThread, and the pending flag stays set until one of them
        // clears it.
        nvu.put("store_id", PosOverlayUtils.getStoreIds(mChooseStores));
        mBindListPending = true;
        PosManager.getInstance().requestPosQueryOverlayBindList(nvu);
    }

    public void onEventMainThread(PosOverlayBindEntity entity) {
        L.d("pos_dev", "查询门店摄像头pos机绑定列表全查询，完成");
        mBindListPending = false;
        final int total = entity.data.size();
        // Resets both counters and starts a new list for this reply. The counters are then
        // compared with this reply's store count.
        mRequestStoreChannelCount = 0;
        mRequestOverlayNum = 0;
        mStoreChannelList = new ArrayList<>();
        // With no bound stores, no per-store reply will ever call checkUpdateAdapter. The empty
        // list is therefore shown, and loading hidden, here.
        if (total == 0) {
            mAdapter.updateAdapter(mStoreChannelList);
            hideViewStubLoading();
            return;
        }
        for (final PosOverlayBindEntity.Obj store_bind : entity.data) {
            // Sends one channel request per bound store. The callbacks may return in any order.
            CStoreManager.getInstance().requestStoreChannel(store_bind.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                @Override
                public void onStoreChannelSuccess(List<IStoreChannel> channels) {

                    List<IStoreChannel> temp = new ArrayList<>();
                    // Keeps channels that match a binding on both camera device id and channel id.
                    // The break adds each channel at most once, even when several bindings match
                    // it. A store whose filtered list is empty is still passed on.
                    for (IStoreChannel channel : channels) {
                        for (PosOverlayBindEntity.Bindings bindings : store_bind.bindings) {
                            if (channel.getDeviceAutoId().equals(bindings.camera_device_id)
                                    && channel.getChannelID().equals(bindings.channel_id)) {
                                temp.add(channel);
                                break;
                            }
                        }
                    }
                    addList(new StoreChannelExpandableList(store_bind.store_id, temp), total);
                }

                @Override
                public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                    // A failed channel request counts as an answered store but adds nothing, so
                    // that store is missing from the list.
                    mRequestOverlayNum++;
                    checkUpdateAdapter(total);
                }
            });
        }
    }
}
