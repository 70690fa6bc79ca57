/*
 * Shows scan-overlay goods in a pull-to-refresh list. In list mode it fetches them page by page
 * through ScanManager.requestList; in FROM_TYPE_DETAIL mode it fetches a single commodity through
 * requestDetail. The setters for store, time, commodity and fromType must run before initUI,
 * because initUI reads selectStoreId and fromType and initData starts a refresh straight away. A
 * refresh replaces scanOverlayGoods, and a load-more appends to it using the next_cursor saved in
 * scanOverlayGoodListResponse. An item click looks up the store's first device and opens playback;
 * a cancel click asks for confirmation, calls requestCancel, and removes the item from the local
 * list on success.
 */
package com.dramerio.model.scanoverlay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.activity.ScanOverlayMainActivity;
import com.dramerio.model.scanoverlay.adapter.ScanOverlayListAdapter;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.DeviceResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGood;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodListResponse;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;

public class ScanOverlayListFragment extends ScanOverlayMainBaseFragment implements PullToRefreshLayout.OnRefreshListener, ScanOverlayListAdapter.OnScanOverlayItemClickListener {
    /**
     * Selects which request onRefresh sends; FROM_TYPE_DETAIL also makes initUI call
     * setCanPullUpAndDown(false, true).
     */
    public static final int FROM_TYPE_LIST = 1;
    public static final int FROM_TYPE_DETAIL = 2;

    /**
     * Sent as "count" on every list request, including load-more pages.
     */
    private static final int PAGE_COUNT = 20;

    private PullToRefreshLayout refresh_layout;
    private PullableRecycleView recyclerView;
    private ScanOverlayListAdapter listAdapter;

    /**
     * A value that contains a comma turns the adapter's empty view off, in initUI and in
     * updateStore.
     */
    private String selectStoreId = "";
    private ChooseTimeBean chooseTime;
    private ArrayList<ScanOverlayGood> scanOverlayGoods;
    private boolean isLoadMore;
    /**
     * Holds the last list response whose code was "0"; its next_cursor feeds the next load-more
     * and decides whether pull-up stays enabled.
     */
    private ScanOverlayGoodListResponse scanOverlayGoodListResponse;
    private int fromType = FROM_TYPE_LIST;
    private String commodityId;

    /**
     * Optional; only cancelOverlay uses it, and every call is null-checked.
     */
    private ScanOverlayCensusFragment.ShowLoadingListener showLoadingListener;

    public void setShowLoadingListener(ScanOverlayCensusFragment.ShowLoadingListener showLoadingListener) {
        this.showLoadingListener = showLoadingListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scanoverlay_list;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        refresh_layout = (PullToRefreshLayout) v.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        recyclerView = (PullableRecycleView) v.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is shown only when the host is ScanOverlayMainActivity and the store id
        // is null or has no comma; updateStore recomputes the flag without the activity check.
        boolean showEmpty = false;
        if (getActivity() instanceof ScanOverlayMainActivity) {
            if (selectStoreId == null || !selectStoreId.contains(",")) {
                showEmpty = true;
            }
        }
        listAdapter = new ScanOverlayListAdapter(getActivity(), this, showEmpty);
        recyclerView.setAdapter(listAdapter);
        // Detail mode passes false as the first flag, the same call listCallBack makes when no
        // next page exists.
        if (fromType == FROM_TYPE_DETAIL) {
            recyclerView.setCanPullUpAndDown(false, true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Depends on initUI having already set refresh_layout.
        refresh_layout.autoRefresh();
    }

    public void setTimeAndStore(ChooseTimeBean chooseTime, String selectStoreId) {
        this.chooseTime = chooseTime;
        this.selectStoreId = selectStoreId;
    }

    public void setSelectStoreId(String selectStoreId) {
        this.selectStoreId = selectStoreId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public void updateTime(ChooseTimeBean chooseTime) {
        this.chooseTime = chooseTime;
        // refresh_layout is used without a null check, so this and updateStore may only be called
        // after initUI.
        refresh_layout.autoRefresh();
    }

    @Override
    public void updateStore(String selectStoreId) {
        this.selectStoreId = selectStoreId;
        if (listAdapter != null) {
            // selectStoreId must be non-null here, because contains is called on it directly.
            listAdapter.setShowEmptyView(!selectStoreId.contains(","));
        }
        refresh_layout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // listCallBack reads isLoadMore to choose between replacing and appending; the detail path
        // ignores it.
        isLoadMore = false;
        if (fromType == FROM_TYPE_LIST) {
            ScanManager.getInstance().requestList(getParamsList(true), listCallBack);
        } else {
            ScanManager.getInstance().requestDetail(getParamsDetail(), detailCallback);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        isLoadMore = true;
        ScanManager.getInstance().requestList(getParamsList(false), listCallBack);
    }

    private NameValueUtils getParamsList(boolean isRefresh) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count", PAGE_COUNT);
        // The cursor goes only on load-more and only once a response is stored; with PAGE_COUNT
        // 20, a refresh sends count=20 and no cursor, and the next load-more sends count=20 plus
        // that reply's next_cursor.
        if (!isRefresh && scanOverlayGoodListResponse != null && scanOverlayGoodListResponse.getData() != null) {
            nameValueUtils.put("cursor", scanOverlayGoodListResponse.getData().getNext_cursor());
        }
        nameValueUtils.put("store_ids", selectStoreId);
        // With no time chosen, start_time and end_time are left out of the request.
        if (chooseTime != null) {
            nameValueUtils.put("start_time", chooseTime.getStartTime());
            nameValueUtils.put("end_time", chooseTime.getEndTime());
        }
        nameValueUtils.put("sort", "1");
        return nameValueUtils;
    }

    private NameValueUtils getParamsDetail() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("commodity_id", commodityId);
        return nameValueUtils;
    }

    @Override
    public void onRefreshClick() {
        refresh_layout.autoRefresh();
    }

    @Override
    public void onItemClick(final String store_id, final String create_time) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", store_id);
        nameValueUtils.put("scan_code_setting", "1");
        ScanManager.getInstance().requestDevices(nameValueUtils, new BaseIF<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse response) {
                // Success needs code "0" and at least one device; only the first device's auto id
                // and channel are passed to the player.
                if ("0".equals(response.getCode()) && response.getData() != null && response.getData().size() > 0) {
                    DeviceResponse.Data data = response.getData().get(0);
                    // create_time is in seconds; the player expects milliseconds
                    new StorePlayerBuilder(getActivity())
                            .putPlayType(6)
                            .putPlayDeviceAutoId(store_id, data.getDevice_auto_id(), data.getChannel_id())
                            .putPlaybackTime(Long.parseLong(create_time + "000"))
                            .builder();
                } else {
                    // Covers both a non-"0" code and an empty or null device list.
                    Toast.makeText(getActivity(), R.string.scanoverlay_store_not_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                Toast.makeText(getActivity(), volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemCancelClick(final String id) {
        final CustomDialogCommon dialog = new CustomDialogCommon(getActivity());
        // Only the right-hand button goes on to cancelOverlay; the left one just closes the
        // dialog.
        dialog.setMessage(getString(R.string.scanoverlay_scan_cancel_tip), getResources().getColor(R.color.textcolor666666));
        dialog.setShowDefaultTitle(true);
        dialog.setOnLeftClickListener(getString(R.string.scanoverlay_search_cancel), new CustomDialogCommon.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(getString(R.string.scanoverlay_str_ok), new CustomDialogCommon.OnRightClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                cancelOverlay(id);
            }
        });
        dialog.show();
    }

    private void cancelOverlay(final String id) {
        if (showLoadingListener != null) {
            showLoadingListener.showLoading();
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", id);
        ScanManager.getInstance().requestCancel(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The reply can arrive after the activity is gone; returning early skips every UI
                // call, including hideLoading.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }

                if (showLoadingListener != null) {
                    showLoadingListener.hideLoading();
                }
                if (entity != null) {
                    if ("0".equals(entity.getCode())) {
                        Toast.makeText(getActivity(), R.string.scanoverlay_cancel_succ_tip, Toast.LENGTH_SHORT).show();
                        ScanOverlayGood scanOverlayGood = null;
                        // Finds the first item with a matching id; if none matches, the list and
                        // adapter stay as they are.
                        for (ScanOverlayGood item : scanOverlayGoods) {
                            if (TextUtils.equals(item.getId(), id)) {
                                scanOverlayGood = item;
                                break;
                            }
                        }
                        if (scanOverlayGood != null) {
                            scanOverlayGoods.remove(scanOverlayGood);
                            listAdapter.setData(scanOverlayGoods);
                        }
                    } else {
                        // This code gets its own timeout message; any other non-"0" code gets the
                        // generic error message.
                        if ("3000006".equals(entity.getCode())) {
                            Toast.makeText(getActivity(), R.string.scanoverlay_cancel_timeout_tip, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.scanoverlay_cancel_error_tip, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.scanoverlay_cancel_error_tip, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }

                if (showLoadingListener != null) {
                    showLoadingListener.hideLoading();
                }
                Toast.makeText(getActivity(), R.string.scanoverlay_cancel_error_tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One callback serves both refresh and load-more, and isLoadMore tells the two apart.
     */
    private BaseIF<ScanOverlayGoodListResponse> listCallBack = new BaseIF<ScanOverlayGoodListResponse>() {
        @Override
        public void onSuccess(ScanOverlayGoodListResponse scanOverlayGoodListResponse) {
            // Passes 0 to refreshFinish on success and 1 on failure, whatever code the reply
            // carries.
            refresh_layout.refreshFinish(0);
            if ("0".equals(scanOverlayGoodListResponse.getCode())) {
                // A reply with a non-"0" code leaves the earlier response in place, so its cursor
                // is still used for the next page.
                ScanOverlayListFragment.this.scanOverlayGoodListResponse = scanOverlayGoodListResponse;
                if (isLoadMore) {
                    if (scanOverlayGoods == null) {
                        scanOverlayGoods = new ArrayList<ScanOverlayGood>();
                    }
                    scanOverlayGoods.addAll(scanOverlayGoodListResponse.getData().getItems());
                } else {
                    // Keeps the response's own list object, so later cancel removals and load-more
                    // appends change that same list.
                    scanOverlayGoods = scanOverlayGoodListResponse.getData().getItems();
                }
                listAdapter.setData(scanOverlayGoods);
            }
            // Pull-up is enabled only when a stored response has a non-empty next_cursor; for
            // example, a first page that returns a cursor enables it, and a later page with an
            // empty cursor disables it.
            if (ScanOverlayListFragment.this.scanOverlayGoodListResponse == null) {
                recyclerView.setCanPullUpAndDown(false, true);
            } else if (TextUtils.isEmpty(ScanOverlayListFragment.this.scanOverlayGoodListResponse.getData().getNext_cursor())) {
                recyclerView.setCanPullUpAndDown(false, true);
            } else {
                recyclerView.setCanPullUpAndDown(true, true);
            }
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            refresh_layout.refreshFinish(1);
            // A failed refresh clears the adapter, while a failed load-more keeps the items
            // already shown.
            if (!isLoadMore) {
                listAdapter.setData(null);
            }
            // If a next_cursor is still stored, the pull state is left unchanged, so the user can
            // retry the load-more.
            if (ScanOverlayListFragment.this.scanOverlayGoodListResponse == null) {
                recyclerView.setCanPullUpAndDown(false, true);
            } else if (TextUtils.isEmpty(ScanOverlayListFragment.this.scanOverlayGoodListResponse.getData().getNext_cursor())) {
                recyclerView.setCanPullUpAndDown(false, true);
            }
        }
    };

    /**
     * Detail mode always shows exactly one item; it reuses the existing list object and clears it
     * first.
     */
    private BaseIF<ScanOverlayGoodDetailResponse> detailCallback = new BaseIF<ScanOverlayGoodDetailResponse>() {
        @Override
        public void onSuccess(ScanOverlayGoodDetailResponse response) {
            refresh_layout.refreshFinish(0);
            if (scanOverlayGoods == null) {
                scanOverlayGoods = new ArrayList<ScanOverlayGood>();
            } else {
                scanOverlayGoods.clear();
            }
            scanOverlayGoods.add(response.getData());
            listAdapter.setData(scanOverlayGoods);
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            refresh_layout.refreshFinish(1);
            // On failure the adapter is cleared, but scanOverlayGoods keeps its previous contents.
            listAdapter.setData(null);
        }
    };
}
