/*
 * Shows the stores near the device's current location, filters them by name as the user types, and
 * opens a follow-up screen for the tapped store. onCreate restores the tapped store and mKpType,
 * registers with EventBus and reads fromPage; then initViews wires the widgets, fillAdapter
 * creates the adapter and initDatas starts a location fix once permission is held. The location
 * listener saves lat and lng, starts a reverse geocode that fills the position label, and calls
 * reqquestStore. reqquestStore fetches nearby stores, keeps those also in a group store list, and
 * passes them through setEvaluationEntity to addAllData, which fills mListAll and mListShows. A
 * tap either jumps at once or opens a user picker, and onActivityResult routes the picker's result
 * by request code to the same targets.
 */
package com.dramerio.evaluation.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dramerio.evaluation.adapter.KpLocationAdapter;
import com.dramerio.evaluation.bean.CLockArriveSuccessBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionLoactionEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.AmapUtil;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements TextWatcher so every edit of the search field re-filters the list; the SearchEditText
 * callbacks are empty, and PermissionCallbacks receives the location permission outcome.
 */
public class KpLoactionActivity extends BaseViewStubActivity implements TextWatcher,SearchEditText.OnEditClickListener, EasyPermissions.PermissionCallbacks {

    private ComListView listview;
    private TextView kplocation_pos;
    private KpLocationAdapter adapter;
    public static String EXTRA_FROM_PAGE = "extra_from_page";           //FROM_PAGE_CLOCKSTORE 门店打卡跳转，FROM_PAGE_SELFCHECK 自助考评跳转
    /**
     * fromPage is 0 when the extra is absent, a third mode apart from these two constants; modes 0
     * and FROM_PAGE_CLOCKSTORE show the radio group that assigns kh_rb.
     */
    public static int FROM_PAGE_CLOCKSTORE = 1;
    public static int FROM_PAGE_SELFCHECK = 2;

    /**
     * Launches without EXTRA_FROM_PAGE, so the new screen runs with fromPage 0.
     */
    public static void startActivity(Context c) {
        Intent intent = new Intent(c,
                KpLoactionActivity.class);
        c.startActivity(intent);
    }

    public static void startActivity(Context c, int fromPage) {
        Intent intent = new Intent(c,
                KpLoactionActivity.class);
        intent.putExtra(EXTRA_FROM_PAGE, fromPage);
        c.startActivity(intent);
    }

    /**
     * Closes this screen when a CLockArriveSuccessBean is posted; it only arrives while the
     * register call in onCreate is in effect.
     */
    public void onEventMainThread(CLockArriveSuccessBean bean) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built so that a picker result delivered after recreation
        // still finds the tapped store in mJumpData.
        if (savedInstanceState != null) {
            mJumpData = (EvaluationEntity.Data) savedInstanceState.getSerializable("jump_data");
            mKpType = savedInstanceState.getInt("kp_type", -1);
        }
        // Paired with the unregister in onDestroy, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.kplocation);
        // Must be read before initViews and fillAdapter, since both branch on fromPage.
        fromPage = getIntent().getIntExtra(EXTRA_FROM_PAGE, 0);
        initViews();
        // Runs after initViews because it hands kh_rb, assigned there, to the adapter; initDatas
        // comes last because its results reach the adapter through addAllData.
        fillAdapter();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("jump_data", mJumpData);
        outState.putInt("kp_type", mKpType);
    }

    private GeocodeSearch geocoderSearch;

    /**
     * mListAll holds the full store list after filtering by store group and storeIds; mListShows
     * is the subset matching the search text and is the list given to the adapter, so SearchAction
     * changes it in place and only notifies the adapter.
     */
    private List<EvaluationEntity.Data> mListAll = new ArrayList<>();
    private List<EvaluationEntity.Data> mListShows = new ArrayList<>();
    private EditText etSearchKey;
    private LinearLayout mNoavailableview;
    private TextView commonSearch_cancel,mTitlebarLeft;
    private boolean isRefresh;
    private void initViews() {
        listview = (ComListView) findViewById(R.id.kplocation_listview);
        kplocation_pos = (TextView) findViewById(R.id.kplocation_pos);
        etSearchKey = (EditText) findViewById(R.id.kplocation_commsearch).findViewById(R.id.commonSearch_tv);
        etSearchKey.addTextChangedListener(this);
        mNoavailableview = (LinearLayout) findViewById(R.id.nav_noavailableview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int i, long l) {
                EvaluationEntity.Data data = adapter.getItem(i);
                // The tapped store is kept so onActivityResult can use it after the picker
                // returns; mKpType goes back to -1 and only the mission lookup below sets it
                // again.
                mJumpData = data;
                mKpType = -1;
                if (fromPage == FROM_PAGE_SELFCHECK) {          //自助考评跳转，不拉取任务
                    // Reusing the launch intent forwards every extra the caller passed, while
                    // dataType and kpType are overwritten with 25.
                    Intent intent = getIntent();
                    intent.setClass(KpLoactionActivity.this, KpStartActivity.class);
                    intent.putExtra("storeName",data.store);
                    intent.putExtra("storeId",data.store_id);
                    intent.putExtra("missionId", getIntent().getStringExtra("missionId"));
                    intent.putExtra("mission_title", getIntent().getStringExtra("mission_title"));
                    intent.putExtra("positionType", 34);
                    intent.putExtra("dataType", 25);
                    intent.putExtra("kpType", 25);
                    KpLoactionActivity.this.startActivity(intent);
                    return;
                }
                if (fromPage == FROM_PAGE_CLOCKSTORE) {
                    // With kh_rb checked, the picker opens first and its result (code 12) carries
                    // the chosen users to TakePhotoDkActivity; otherwise the photo screen opens
                    // with null user ids.
                    if (kh_rb != null && kh_rb.isChecked()){
                        chooseBkhyh(data.store_id, 12);//拍照打卡
                    }else{
                        TakePhotoDkActivity.startToActivity(KpLoactionActivity.this, data.store_id, data.store, null);
                    }
                    return;
                }
                // A launch with dataType 22 skips the mission lookup; the picker (code 11) opens
                // only in mode 0 with kh_rb checked, else jumpMyMissionActivity runs with no user
                // ids.
                if (22 == getIntent().getIntExtra("dataType", -1)) {
                    if (fromPage == 0 && kh_rb != null && kh_rb.isChecked()) {
                        chooseBkhyh(data.store_id, 11);
                    } else {
                        jumpMyMissionActivity(data, null);
                    }
                    return;
                }

                // All other taps look up the store's missions with is_site "2"; mKpType becomes 0
                // when items come back non-empty and 24 when data or items are missing or empty,
                // and jumpKpActivity later forwards it.
                showViewStubLoading();
                NameValueUtils params = new NameValueUtils();
                params.put("store_id", data.store_id);
                params.put("is_site", "2");
                EvaluationManager.getInstance().missionAllLoation(params, new BaseIF<EvaluationMissionLoactionEntity>() {
                    public void onSuccess(EvaluationMissionLoactionEntity storesEntity) {
                        hideViewStubLoading();
                        if (storesEntity.data != null && storesEntity.data.items != null && storesEntity.data.items.size() > 0) {
                            mKpType = 0;
                        } else {
                            mKpType = 24;
                        }
                        if (fromPage == 0 && kh_rb != null && kh_rb.isChecked()) {
                            chooseBkhyh(data.store_id, 10);//考评
                        } else {
                            jumpKpActivity(data, null);
                        }
                    }

                    // A failed lookup hides the loading view and makes no jump.
                    public void onFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                    }
                });
            }
        });
        commonSearch_cancel = (TextView) findViewById(R.id.commonSearch_cancel);
        commonSearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus also closes the keyboard through the focus listener; the empty
                // SearchAction call puts every store from mListAll back into the shown list.
                commonSearch_cancel.setVisibility(View.GONE);
                etSearchKey.clearFocus();
                etSearchKey.setText("");
                SearchAction("");
            }
        });
        kplocation_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address label repeats the whole load: permission check, a new
                // location fix, a new reverse geocode and a new store request.
                initDatas();
            }
        });
        mTitlebarLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTitlebarLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // onLeftBackClick runs before finish, so whatever the base class does there
                // happens while the activity is still alive.
                onLeftBackClick();
                finish();
            }
        });

        if (fromPage == FROM_PAGE_CLOCKSTORE) {
            findViewById(R.id.tv_showAllStore).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_showAllStore).setOnClickListener(v -> {
                // Only the clock-store mode shows this link; it tells the all-stores screen
                // whether kh_rb is checked, passing false when the radio group was never set up.
                KpLoactionAllActivity.startActivity(KpLoactionActivity.this, kh_rb == null ? false : kh_rb.isChecked());
            });
        }

        // In other modes kh_rb stays null, which is why the item click checks it for null;
        // switching buttons refreshes the list so the adapter, given kh_rb in fillAdapter, can
        // redraw its rows.
        if (fromPage == 0 || fromPage == FROM_PAGE_CLOCKSTORE) {
            findViewById(R.id.kaohe_yonghu).setVisibility(View.VISIBLE);
            kaohe_rg = (RadioGroup) findViewById(R.id.kaohe_rg);
            kaohe_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    adapter.notifyDataSetChanged();
                }
            });
            kh_rb = (RadioButton) findViewById(R.id.kh_rb);
            bkh_rb = (RadioButton) findViewById(R.id.bkh_rb);
        }

        // Posted with a 100 ms delay so focus and the soft keyboard are requested after onCreate
        // has returned rather than during it.
        etSearchKey.postDelayed(new Runnable() {

            @Override
            public void run() {
                etSearchKey.setFocusable(true);
                etSearchKey.setFocusableInTouchMode(true);
                etSearchKey.requestFocus();
                KeyBoardUtils.openKeybord(etSearchKey, KpLoactionActivity.this);
                commonSearch_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);

        etSearchKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus opens the keyboard and shows cancel; losing focus only closes the
                // keyboard, and the cancel link hides itself when tapped.
                if (hasFocus) {
                    KeyBoardUtils.openKeybord(etSearchKey, KpLoactionActivity.this);
                    commonSearch_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(etSearchKey, KpLoactionActivity.this);
                }
            }
        });
        etSearchKey.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSearchKey.setFocusable(true);
                etSearchKey.setFocusableInTouchMode(true);
                etSearchKey.requestFocus();
                KeyBoardUtils.openKeybord(etSearchKey, KpLoactionActivity.this);
                commonSearch_cancel.setVisibility(View.VISIBLE);
                // Returning false lets the EditText handle the touch as usual, for example to
                // place the cursor.
                return false;
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these editor actions, or an Enter key-down, drops focus and hides the
                // keyboard; returning false leaves the default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())
                        ) {
                    etSearchKey.clearFocus();
                    KeyBoardUtils.closeKeybord(etSearchKey, KpLoactionActivity.this);
                }
                return false;
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging the list hides the keyboard; returning false keeps normal scrolling.
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    etSearchKey.clearFocus();
                    KeyBoardUtils.closeKeybord(etSearchKey, KpLoactionActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * The store tapped last, read by onActivityResult and written to the saved state in
     * onSaveInstanceState.
     */
    private EvaluationEntity.Data mJumpData;

    private void jumpMyMissionActivity(EvaluationEntity.Data data, String assess_user_ids) {
        // This reuses the launch intent, carrying its extras such as dataType, while
        // jumpKpActivity builds a fresh intent. An assess_user_ids left on the reused intent from
        // an earlier pick is removed when the new value is empty.
        Intent intent = getIntent();
        intent.setClass(KpLoactionActivity.this, KpStartActivity.class);
        intent.putExtra("storeName", data.store);
        intent.putExtra("storeId", data.store_id);
        intent.putExtra("positionType", 32);
        if (!TextUtils.isEmpty(assess_user_ids)) {
            intent.putExtra("assess_user_ids", assess_user_ids);
        } else {
            intent.removeExtra("assess_user_ids");
        }
        startActivity(intent);
    }

    /**
     * Always builds a new intent, so launch extras are not forwarded; kpType carries the value set
     * by the mission lookup, and assess_user_ids is added only when a non-empty selection was
     * made.
     */
    private void jumpKpActivity(EvaluationEntity.Data data, String assess_user_ids) {
        Intent intent = new Intent(KpLoactionActivity.this, KpStartActivity.class);
        intent.putExtra("storeName", data.store);
        intent.putExtra("storeId", data.store_id);
        intent.putExtra("positionType", 32);
        intent.putExtra("kpType", mKpType);
        if (!TextUtils.isEmpty(assess_user_ids)) {
            intent.putExtra("assess_user_ids", assess_user_ids);
        }
        startActivity(intent);
    }

    /**
     * Opens the user picker for a single store id; the request code chooses the target in
     * onActivityResult: 10 for jumpKpActivity, 11 for jumpMyMissionActivity, 12 for
     * TakePhotoDkActivity.
     */
    private void chooseBkhyh(String store_ids, int requestCode) {
        Intent intent = new Intent(KpLoactionActivity.this, CommChooseAssignorStoreIdsActivity.class);
        intent.putExtra("EXTRA_STORE_IDS", store_ids);
        intent.putExtra("normal_user", "1");
        intent.putExtra("title", getString(R.string.evaluation_str_xzkhyh));
        startActivityForResult(intent, requestCode);
    }

    private RadioGroup kaohe_rg;
    private RadioButton kh_rb, bkh_rb;

    private void fillAdapter() {
        adapter = new KpLocationAdapter(this);
        listview.setAdapter(adapter);
        // The adapter receives kh_rb only in the modes where initViews assigned it.
        if (fromPage == 0 || fromPage == FROM_PAGE_CLOCKSTORE) {
            adapter.updateAdapterBtn(kh_rb);
        }
    }

    /**
     * Text forms of the last fix's coordinates, written by the location listener and read by
     * reqquestStore.
     */
    private String lng, lat;

    private void initDatas() {
        // Without location permission, a request is made with code RequectCodes.GROUP_LOCATION.
        // When it is granted, onPermissionsGranted calls this method again.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // This loading view is hidden again when the fix has zero coordinates or when the
            // store requests end, on success or failure.
            showViewStubLoading();
            AmapUtil.getInstance().startLocation(new MyLocationListenner());
            // A new GeocodeSearch and listener are made on every call, including each reload from
            // the address label.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.evaluation_str2),
                    RequectCodes.GROUP_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initDatas();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial only a toast appears; no location request is made until the address label
        // is tapped again.
        Toast.makeText(this, getString(R.string.evaluation_str3), Toast.LENGTH_SHORT).show();
    }

    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Two requests in sequence: stores for the current coordinates, then the group store list with
     * type "simple" and widget_id "1000041"; only nearby stores whose store_id is in the group
     * list are kept, so nearby A, B, C with group B, C, D gives B, C.
     */
    private void reqquestStore() {
        showViewStubLoading();
        // name is a single field reused by every call, so each call overwrites lng and lat in it.
        name.put("lng", lng);
        name.put("lat", lat);
        EvaluationManager.getInstance().builderUrlStore(name, new BaseIF<EvaluationEntity>() {
            @Override
            public void onSuccess(EvaluationEntity mEvaluationEntity) {
                NameValueUtils params2 = new NameValueUtils();
                params2.put("type", "simple");
                params2.put("widget_id", "1000041");
                StoreManager.getInstance().getGroupStoreAll(params2, new BaseIF<GroupStoreAllEntity>() {
                    public void onSuccess(GroupStoreAllEntity entity) {
                        List<EvaluationEntity.Data> list = new ArrayList<>();
                        if (entity != null && entity.data != null && entity.data.items != null && !entity.data.items.isEmpty()) {
                            if (mEvaluationEntity != null && mEvaluationEntity.getData() != null) {
                                for (EvaluationEntity.Data data : mEvaluationEntity.getData()) {
                                    if (isExitInAllStore(entity, data)) {
                                        list.add(data);
                                    }
                                }
                            }
                        } else {
                            // When the group list is empty or missing, a message is shown and the
                            // empty list still replaces the shown stores.
                            showContent(KpLoactionActivity.this, R.string.comm_no_store_widget);
                        }
                        setEvaluationEntity(list);
                        hideViewStubLoading();
                    }

                    public void onFailed(VolleyEntity volleyEntity) {
                        // If the group list request fails, the nearby stores are shown unfiltered.
                        if (mEvaluationEntity != null) {
                            setEvaluationEntity(mEvaluationEntity.getData());
                        } else {
                            setEvaluationEntity(null);
                        }
                        hideViewStubLoading();
                    }
                });
            }



            @Override
            public void onFailed(VolleyEntity entity) {
                // If the nearby request fails, only the loading view is hidden and the previous
                // list stays on screen.
                hideViewStubLoading();
            }
        });
    }

    /**
     * Linear scan comparing store_id with equals; an empty group list or a null store gives false.
     */
    private boolean isExitInAllStore(GroupStoreAllEntity storeListEntity, EvaluationEntity.Data data) {
        if (storeListEntity == null || storeListEntity.data == null || storeListEntity.data.items == null || storeListEntity.data.items.isEmpty()) {
            return false;
        }

        if (data == null) {
            return false;
        }

        for (GroupStoreAllEntity.Data item : storeListEntity.data.items) {
            if (item.store_id.equals(data.store_id)) {
                return true;
            }
        }

        return false;
    }

    private void setEvaluationEntity(List<EvaluationEntity.Data> list) {
        String storeids = getIntent().getStringExtra("storeIds");
        // Narrowing by the storeIds extra applies only when it is non-empty and dataType is 22 or
        // 25; otherwise the list, even null, goes straight to addAllData.
        if ((!TextUtils.isEmpty(storeids) && 22 == getIntent().getIntExtra("dataType", -1)) || !TextUtils.isEmpty(storeids) && 25 == getIntent().getIntExtra("dataType", -1)) {
            List<EvaluationEntity.Data> list2 = new ArrayList<>();
            if (list != null) {
                for (EvaluationEntity.Data item : list) {
                    // An id matches only where it appears in the raw storeIds string as a whole
                    // token, not inside a longer id.
                    if (containsId(storeids, item.store_id)) {
                        list2.add(item);
                    }
                }
            }
            addAllData(list2);
        } else {
            addAllData(list);
        }
    }

    /**
     * Accepts a match only when the characters on both sides are neither letters nor digits or are
     * string edges. For ids "1234,123" and id "123", index 0 fails because '4' follows, and the
     * search from index 1 finds index 5, preceded by ',' and ending at the string end, so the
     * result is true.
     */
    private boolean containsId(String ids, String id) {
        int i = ids.indexOf(id);
        while (i >= 0) {
            int end = i + id.length();
            boolean startOk = i == 0 || !Character.isLetterOrDigit(ids.charAt(i - 1));
            boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            i = ids.indexOf(id, i + 1);
        }
        return false;
    }

    /**
     * Replaces both lists; a null or empty list leaves both empty, and the no-data view then
     * appears.
     */
    private void addAllData(List<EvaluationEntity.Data> list) {
        mListAll.clear();
        mListShows.clear();
        if (list != null && list.size() > 0) {
            mListAll.addAll(list);
            mListShows.addAll(mListAll);
        }
        adapter.updateAdapter(mListShows);
        updateNoDataShow();
    }

    /**
     * Case-sensitive substring match on the store name; an all-whitespace search counts as empty,
     * otherwise the text is used untrimmed, and stores with an empty name never match.
     */
    private void SearchAction(String search) {
        mListShows.clear();
        if (search == null || search.trim().length() == 0) {
            mListShows.addAll(mListAll);
        } else {
            for (EvaluationEntity.Data item : mListAll) {
                if (!TextUtils.isEmpty(item.store) && item.store.contains(search)) {
                    mListShows.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateNoDataShow();
    }

    private void updateNoDataShow() {
        // The no-data view shows only when nothing matches, and its height is reset each time to
        // three quarters of the screen height, for example 1920 * 3 / 4 = 1440 px.
        mNoavailableview.setVisibility(mListShows.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoavailableview.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(KpLoactionActivity.this) * 3 / 4;
        mNoavailableview.setLayoutParams(params);
    }

    /**
     * Required by SearchEditText.OnEditClickListener but empty; filtering is driven by the
     * TextWatcher instead.
     */
    @Override
    public void onEditClick(View v) {
    }

    @Override
    public void onEditSearch(View v, String content) {
    }

    @Override
    public void onEditDelete(View v) {
    }

    /**
     * -1 until the mission lookup for a tapped store sets 0 or 24; kept across recreation in the
     * saved state.
     */
    private int mKpType = -1;
    NameValueUtils name = new NameValueUtils();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change to the search text re-filters at once; the other two TextWatcher methods do
        // nothing.
        SearchAction(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    int fromPage = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the picker leaves the user on the store
        // list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                jumpKpActivity(mJumpData, getUserIds(data));
            } else if (requestCode == 11) {
                jumpMyMissionActivity(mJumpData, getUserIds(data));
            } else if (requestCode == 12) {      //拍照打卡
                // mJumpData is set in the item click before chooseBkhyh starts the picker, and is
                // kept in the saved state, so it is still set when this result arrives.
                TakePhotoDkActivity.startToActivity(KpLoactionActivity.this, mJumpData.store_id, mJumpData.store, getUserIds(data));
            }
        }
    }

    /**
     * Joins the picked items' itemId values with commas: the builder yields ",a,b" and
     * replaceFirst drops the leading comma, giving "a,b". A missing or empty list gives "", which
     * both jump methods treat as no selection.
     */
    private String getUserIds(Intent data) {
        String user_ids = "";
        ArrayList<TreeBean> list = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
        if (list == null || list.isEmpty()) {
            return user_ids;
        }

        StringBuilder builder = new StringBuilder();
        for (TreeBean item : list) {
            builder.append(",").append(item.itemId);
        }
        user_ids = builder.toString().replaceFirst(",", "");
        return user_ids;
    }

    private class MyLocationListenner implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Updates are stopped on the first non-null fix, so each load uses one location; a
            // latitude or longitude of exactly 0.0 counts as a failed fix and no store request is
            // made.
            if (location == null) {
                return;
            }
            AmapUtil.getInstance().stopLocation();
            if (0.0 == location.getLatitude() || 0.0 == location.getLongitude()) {
                Toast.makeText(KpLoactionActivity.this, getString(R.string.evaluation_str54), Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            } else {
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());

                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                // The reverse geocode runs asynchronously alongside reqquestStore, so the address
                // label and the store list can update in either order.
                geocoderSearch.getFromLocationAsyn(query);

                reqquestStore();
            }
        }
    }

    /**
     * Only rCode 1000 with a formatted address changes the label; 1000 without an address leaves
     * the label as it was, any other code shows a toast, and the forward-geocode callback is
     * empty.
     */
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    kplocation_pos.setText(result.getRegeocodeAddress().getFormatAddress());

                }
            } else {
                Toast.makeText(KpLoactionActivity.this, getString(R.string.evaluation_str4), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    };
}
