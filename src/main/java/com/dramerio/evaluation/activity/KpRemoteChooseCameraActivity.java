/*
 * Shows a searchable, expandable list of the group's stores and opens a camera player on a store's
 * first channel when its row is tapped. initData loads every store once, keeps a full copy for
 * searching, and requests channels for the first page of stores. Scroll stops and search edits
 * request channels for more stores. hasRequestStoreIdList records which store ids already have a
 * request, so the same ids are not sent twice. When the assessment radio button is checked, a tap
 * first opens a user picker; its result comes back through onActivityResult and then goes to
 * goToRemoteKp.
 */
package com.dramerio.evaluation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.KpRemoteChooseCameraExpandableAdapter;
import com.dramerio.evaluation.bean.StoreWithChannel;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

public class KpRemoteChooseCameraActivity extends BaseViewStubActivity implements ExpandableListView.OnGroupClickListener,
        TextWatcher, SearchEditText.OnEditClickListener {
    private static final int PAGE_SIZE = 30; // 每次请求通道列表的门店数目
    private final int MIN_CLICK_DELAY_TIME = 2000;  //快速点击判断标志
    /**
     * Time in milliseconds of the last group click that was accepted; onGroupClick compares
     * against it to drop repeated taps.
     */
    private long lastClickTime;
    private ExpandableListView kpremotecamera_expandlistview;
    private EditText etSearchKey;
    /**
     * Stores currently shown, after any search filter. They are the same objects as in
     * allStoreWithChannels, so channels added to a store show up in both lists.
     */
    private ArrayList<StoreWithChannel> storeWithChannels = new ArrayList<>();
    //用于保存初次请求的门店列表
    private ArrayList<StoreWithChannel> allStoreWithChannels = new ArrayList<>();
    private KpRemoteChooseCameraExpandableAdapter adapter;
    private TextView commonSearch_cancel, mTitlebarLeft;
    private LinearLayout mNoavailableview;
    /**
     * Channel and mission id saved by onGroupClick so that onActivityResult can still use them
     * after the picker screen returns.
     */
    private IStoreChannel mStoreChannel;
    private String mMissionId;

    private RadioGroup kaohe_rg;
    private RadioButton kh_rb;
    //已发起通道列表请求的门店id列表
    private List<String> hasRequestStoreIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpremotechoosecamera);
        // initViews must run first because fillAdapter hands kh_rb and the list view to the
        // adapter. initData runs last because its callback calls adapter.updateAdapter.
        initViews();
        fillAdapter();
        initData();
    }

    /**
     * UI绑定、实例化、适配
     */
    private void initViews() {
        kpremotecamera_expandlistview = (ExpandableListView) findViewById(R.id.kpremotecamera_expandlistview);
        kpremotecamera_expandlistview.setOnGroupClickListener(this);
        kpremotecamera_expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                return false;
            }
        });
        kpremotecamera_expandlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Channels are loaded only when scrolling stops, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.i("benz", "停止滑动");
                    // 获得当前屏幕显示的项的数目
                    int visableCount = view.getChildCount();
                    // 获得第一个屏幕上的项的位置,当前项上方隐藏的项(上移动)
                    int firstVisablePosition = view.getFirstVisiblePosition();
                    if (adapter != null) {
                        int totalCount = adapter.getGroupCount();
                        if (totalCount > 0) {
                            Log.i("benz", "总数: " + totalCount);
                            Log.i("benz", "屏幕显示总数: " + visableCount);
                            // 找出最后一个显示页的索引
                            int pageEnd = firstVisablePosition + PAGE_SIZE;
                            pageEnd = Math.min(pageEnd, totalCount);
                            if (firstVisablePosition >= 0 && firstVisablePosition <= pageEnd) {
                                Log.e("benz", "onScrollStateChanged 请求");
                                // The subList is copied because a subList is a view backed by
                                // storeWithChannels, which searchAction clears and refills. The
                                // request callback later walks this list.
                                List<StoreWithChannel> curRequestChannels = new ArrayList<>(storeWithChannels.subList(firstVisablePosition, pageEnd));
                                requestStoreChannelList(curRequestChannels);
                            }
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        kpremotecamera_expandlistview.setDividerHeight(0);
        etSearchKey = (EditText) findViewById(R.id.kpremote_commsearch).findViewById(R.id.commonSearch_tv);
        etSearchKey.addTextChangedListener(this);
        commonSearch_cancel = (TextView) findViewById(R.id.commonSearch_cancel);
        commonSearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonSearch_cancel.setVisibility(View.GONE);
                etSearchKey.clearFocus();
                // With an empty box there is nothing to reset, so only the button is hidden and
                // focus is dropped.
                if (TextUtils.isEmpty(etSearchKey.getText().toString())) return;
                etSearchKey.setText("");
                searchAction("");
            }
        });
        mTitlebarLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTitlebarLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onLeftBackClick();
                finish();
            }
        });
        mNoavailableview = (LinearLayout) findViewById(R.id.nav_noavailableview);
        //考核RadioGroup
        kaohe_rg = (RadioGroup) findViewById(R.id.kaohe_rg);
        kaohe_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // The adapter holds kh_rb, so redrawing lets it show rows for the current radio
                // state.
                adapter.notifyDataSetChanged();
            }
        });
        kh_rb = (RadioButton) findViewById(R.id.kh_rb);
        // Focusing and opening the keyboard 100 ms later gives the layout time to attach, so the
        // search box can take focus when the screen opens.
        etSearchKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearchKey.setFocusable(true);
                etSearchKey.setFocusableInTouchMode(true);
                etSearchKey.requestFocus();
                KeyBoardUtils.openKeybord(etSearchKey, KpRemoteChooseCameraActivity.this);
                commonSearch_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);

        etSearchKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyBoardUtils.openKeybord(etSearchKey, KpRemoteChooseCameraActivity.this);
                    commonSearch_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(etSearchKey, KpRemoteChooseCameraActivity.this);
                }
            }
        });
        etSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etSearchKey.setFocusable(true);
                etSearchKey.setFocusableInTouchMode(true);
                etSearchKey.requestFocus();
                KeyBoardUtils.openKeybord(etSearchKey, KpRemoteChooseCameraActivity.this);
                commonSearch_cancel.setVisibility(View.VISIBLE);
                // Returning false lets the EditText handle the touch as usual, for example placing
                // the cursor.
                return false;
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Any IME action key, or a hardware Enter press, closes the keyboard and drops
                // focus. The method returns false in every case, so the editor still runs its
                // default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    etSearchKey.clearFocus();
                    KeyBoardUtils.closeKeybord(etSearchKey, KpRemoteChooseCameraActivity.this);
                    handled = false;
                }
                return handled;
            }
        });
        // 滑动手机隐藏键盘
        kpremotecamera_expandlistview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == 7) {
                    etSearchKey.clearFocus();
                    KeyBoardUtils.closeKeybord(etSearchKey, KpRemoteChooseCameraActivity.this);
                }
                // Returning false leaves the event to the list, so scrolling still works while the
                // keyboard is closed.
                return false;
            }
        });
    }

    /**
     * 获取还未请求通道列表的门店列表
     */
    private List<StoreWithChannel> getRequestStoreIds(List<StoreWithChannel> requestStoreIds) {
        // Keeps only the stores whose id is not yet in hasRequestStoreIdList, in their original
        // order. A null input gives an empty list.
        List<StoreWithChannel> list = new ArrayList<>();
        if (null != requestStoreIds) {
            for (StoreWithChannel store : requestStoreIds) {
                if (!hasRequestStoreIdList.contains(store.storeId)) {
                    list.add(store);
                }
            }
        }
        return list;
    }

    /**
     * 拼接门店ids
     */
    private String getStoreIds(List<StoreWithChannel> list) {
        // Joins the non-empty ids with commas and drops the trailing comma. For example, ids "a",
        // "" and "b" give "a,b". A null or empty list gives "".
        StringBuffer storeIds = new StringBuffer();
        if (null == list || list.isEmpty()) return storeIds.toString();
        for (StoreWithChannel store : list) {
            if (!TextUtils.isEmpty(store.storeId)) {
                storeIds.append(store.storeId).append(",");
            }
        }
        if (storeIds.length() > 0) {
            storeIds.deleteCharAt(storeIds.length() - 1);
        }
        return storeIds.toString();
    }

    /**
     * 请求通道列表
     */
    private void requestStoreChannelList(final List<StoreWithChannel> sendReqChannel) {
        List<StoreWithChannel> requestChannel = getRequestStoreIds(sendReqChannel);
        String storeIds = getStoreIds(requestChannel);
        PringLog.print("benz", "请求门店id：" + storeIds);
        // An empty id string means every store in the batch was already requested, so no network
        // call is made.
        if (!TextUtils.isEmpty(storeIds)) {
            //保存已发起请求的门店ID列表
            for (StoreWithChannel store : requestChannel) {
                // Ids are marked as requested before the call returns, so a scroll stop during
                // loading does not send them again. After a failure they stay marked, and only
                // searchAction's clear lets them be requested again.
                if (!hasRequestStoreIdList.contains(store.storeId)) {
                    hasRequestStoreIdList.add(store.storeId);
                }
            }
            showViewStubLoading();
            CStoreManager.getInstance().requestStoreChannel(storeIds, new IStoreChannelCallback<List<IStoreChannel>>() {
                @Override
                public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                    PringLog.print("benz", "通道列表请求成功!");

                    // Matches channels to stores by storeId across the whole batch that was passed
                    // in, then redraws the full visible list so the new channels appear.
                    for (StoreWithChannel bean : sendReqChannel) {
                        for (IStoreChannel channel : iStoreChannels) {
                            if (channel.getStoreId().equals(bean.storeId)) {
                                bean.channels.add(channel);
                            }
                        }
                    }

                    adapter.updateAdapter(storeWithChannels);
                    hideViewStubLoading();
                }

                @Override
                public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                    PringLog.print("benz", "通道列表请求失败!");
                    hideViewStubLoading();
                }
            });
        }

    }

    private void fillAdapter() {
        // The adapter gets the assessment radio button so it can read its checked state while
        // drawing rows.
        adapter = new KpRemoteChooseCameraExpandableAdapter(this, kh_rb);
        kpremotecamera_expandlistview.setAdapter(adapter);
        // A null indicator hides the default expand arrow; group clicks never expand, because
        // onGroupClick returns true.
        kpremotecamera_expandlistview.setGroupIndicator(null);
    }

    private void initData() {
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        // The request parameters are fixed values passed straight to getGroupStoreAll.
        nvu.put("type", "simple");
        nvu.put("widget_id", "1000047");
        StoreManager.getInstance().getGroupStoreAll(nvu, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity response) {
                hideViewStubLoading();
                if (null != response && null != response.data && null != response.data.items && !response.data.items.isEmpty()) {
                    String storeIds = KpRemoteChooseCameraActivity.this.getIntent().getStringExtra("storeIds");
                    storeWithChannels.clear();
                    allStoreWithChannels.clear();
                    for (GroupStoreAllEntity.Data store : response.data.items) {
                        // Only when the caller passes dataType 22 and a non-empty storeIds extra
                        // is the list narrowed. The check matches whole ids in the comma-joined
                        // ids, so an id that is only part of a longer id does not pass.
                        if (!TextUtils.isEmpty(storeIds) && 22 == getIntent().getIntExtra("dataType", -1)
                                && !("," + storeIds + ",").contains("," + store.store_id + ",")) {
                            continue;
                        }
                        StoreWithChannel info = new StoreWithChannel();
                        info.storeId = store.store_id;
                        info.storeName = store.store_name;
                        storeWithChannels.add(info);
                    }
                    // The unfiltered list is copied into allStoreWithChannels so that later
                    // searches can filter from it. Then the first page of stores gets its channels
                    // requested.
                    adapter.updateAdapter(storeWithChannels);
                    allStoreWithChannels.addAll(storeWithChannels);
                    List<StoreWithChannel> requestStoreList = getRequestFirstPageStoreList();
                    requestStoreChannelList(requestStoreList);

                } else {
                    // No stores, or a response missing data or items, shows the no-store message
                    // instead of the list. A failed request only hides the loading view.
                    showContent(KpRemoteChooseCameraActivity.this, R.string.comm_no_store_widget);
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
            }
        });

    }

    /**
     * 获取第一页请求的通道门店列表
     */
    private List<StoreWithChannel> getRequestFirstPageStoreList() {
        List<StoreWithChannel> requestLit = new ArrayList<>();
        // Returns the first min(size, PAGE_SIZE) stores, in list order. For example, 45 stores
        // give the first 30, and an empty list gives an empty result.
        if (null == storeWithChannels || storeWithChannels.size() == 0) return requestLit;
        int count = storeWithChannels.size();
        for (int i = 0; i < count; i++) {
            if (i < PAGE_SIZE) {
                requestLit.add(storeWithChannels.get(i));
            } else {
                break;
            }
        }
        return requestLit;
    }

    /**
     * 搜索
     */
    private void searchAction(String key) {
        // Clearing the request record means the first page of the new filtered list is requested
        // again, even for stores requested earlier.
        hasRequestStoreIdList.clear();
        if (null != allStoreWithChannels && allStoreWithChannels.size() > 0) {
            storeWithChannels.clear();
            for (StoreWithChannel s : allStoreWithChannels) {
                // Matches on the store name containing the trimmed key. An empty or blank key
                // matches every store and restores the full list. With no stores loaded yet, the
                // list is left as it is and only the empty view is updated.
                if (s.storeName.contains(key.trim())) {
                    storeWithChannels.add(s);
                }
            }
            adapter.updateAdapter(storeWithChannels);
            List<StoreWithChannel> requestStoreList = getRequestFirstPageStoreList();
            requestStoreChannelList(requestStoreList);
        }
        updateNoDataShow();
    }

    private void updateNoDataShow() {
        // The empty view and the list are always shown the opposite way from each other.
        mNoavailableview.setVisibility(storeWithChannels.isEmpty() ? View.VISIBLE : View.GONE);
        kpremotecamera_expandlistview.setVisibility(storeWithChannels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String key = charSequence.toString();
        // Searching runs on every text change, including the setText("") done by the cancel
        // button.
        searchAction(key);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onEditClick(View view) {

    }

    @Override
    public void onEditDelete(View view) {

    }

    @Override
    public void onEditSearch(View view, String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one onGroupClick uses when it opens the assessor picker.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            ArrayList<TreeBean> list = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
            if (null != list && !list.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (TreeBean item : list) {
                    builder.append(",").append(item.itemId);
                }
                // Each item id is added with a leading comma, and the first comma is then removed.
                // For example, ids "7" and "9" build ",7,9" and become "7,9". The joined ids are
                // passed as the assessor ids.
                String storeIds = builder.toString().replaceFirst(",", "");
                goToRemoteKp(this, mMissionId, mStoreChannel, storeIds);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Taps less than MIN_CLICK_DELAY_TIME (2000 ms) after the last accepted one are ignored.
        // Every click still returns true, so the group never expands or collapses.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            StoreWithChannel store = adapter.getGroup(i);
            // A store whose channels have not loaded, or that has none, shows a message instead of
            // opening the player. Otherwise only the first channel is used.
            if (null != (store.channels) && !store.channels.isEmpty()) {
                mStoreChannel = store.channels.get(0);
                mMissionId = getIntent().getStringExtra("missionId");
                // With the assessment option checked, the player waits until a user is picked for
                // this store; otherwise it opens at once with no assessor ids.
                if (kh_rb.isChecked()) {
                    Intent intent = new Intent(this, CommChooseAssignorStoreIdsActivity.class);
                    intent.putExtra("EXTRA_STORE_IDS", store.storeId);
                    intent.putExtra("normal_user", "1");
                    intent.putExtra("title", getString(R.string.evaluation_str_xzkhyh));
                    startActivityForResult(intent, 10);
                } else {
                    goToRemoteKp(this, mMissionId, mStoreChannel, null);
                }
            } else {
                showContent(this, getString(R.string.evaluation_str5));
            }
        }
        return true;
    }

    public static void goToRemoteKp(Activity activity, String mMissionId, IStoreChannel mStoreChannel, String kehe_userId) {
        // A null or empty mission id opens the player without mission extras. Any other mission id
        // also sets missionId, a fixed dataType of 22 and a kpType.
        if (null == mMissionId || 0 >= mMissionId.length()) {
            StorePlayerBuilder builder = new StorePlayerBuilder(activity);
            builder.putPlayType(3).putExchangeCameraStatus(true).putPlayKey(mStoreChannel).putString("storeId", mStoreChannel.getStoreId())
                    .putString("storeName", mStoreChannel.getStoreName()).putInt("positionType", 33);

            // Assessor ids are added only when present, so a null or empty value leaves the extra
            // unset.
            if (!TextUtils.isEmpty(kehe_userId)) {
                builder.putString("assess_user_ids", kehe_userId);
            }
            builder.builder();
        } else {
            // kpType is 24 only when the mission id is exactly "0"; any other non-empty id gives
            // 23.
            int dataType = mMissionId.equals("0") ? 24 : 23;
            StorePlayerBuilder builder = new StorePlayerBuilder(activity);
            builder.putPlayType(3).putExchangeCameraStatus(true).putPlayKey(mStoreChannel).putString("storeId", mStoreChannel.getStoreId())
                    .putString("storeName", mStoreChannel.getStoreName()).putInt("positionType", 33).putString("missionId", mMissionId).
                    putInt("dataType", 22).putInt("kpType", dataType);
            // This path gets the same optional assessor ids as the no-mission path.
            if (!TextUtils.isEmpty(kehe_userId)) {
                builder.putString("assess_user_ids", kehe_userId);
            }
            builder.builder();
        }
    }
}
