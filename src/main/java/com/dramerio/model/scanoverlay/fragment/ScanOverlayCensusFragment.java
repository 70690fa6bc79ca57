/*
 * Shows scan statistics for the chosen time range and stores in a RecyclerView backed by the
 * census adapter. Every time or store change calls requestData. It asks ScanManager for hourly
 * counts when the range falls on a single date, or when the time value is zero, and for daily
 * counts otherwise. When several store ids are joined by commas, it also asks for a per-store
 * breakdown. Three callbacks push the results into the adapter and hide the loading indicator:
 * with one store the time-series callbacks hide it, and with several stores the store callback
 * does. Sort and filter act on the adapter, and total or store taps open the detail activity.
 */
package com.dramerio.model.scanoverlay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.activity.ScanOverlayDetailActivity;
import com.dramerio.model.scanoverlay.adapter.ScanOverlayCensusAdapter;
import com.dramerio.model.scanoverlay.view.FilterDialog;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByDayResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByHourResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByStoreResponse;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class ScanOverlayCensusFragment extends ScanOverlayMainBaseFragment implements ScanOverlayCensusAdapter.CensusClickListener, View.OnClickListener {

    /**
     * Comma-separated store ids. The presence of a comma switches on multi-store mode, which turns
     * on the store list and sends the store request.
     */
    private String selectStoreId;
    /**
     * The selected time range. requestData and all three parameter builders read it, so it has to
     * be set, for example through setTimeAndStore, before initData runs.
     */
    private ChooseTimeBean chooseTime;
    private RecyclerView recyclerView;
    private ScanOverlayCensusAdapter mCensusAdapter;
    private LinearLayout filterSort;
    /**
     * Host hook for the loading indicator; while it is null, loading is neither shown nor hidden.
     */
    private ShowLoadingListener showLoadingListener;
    private ImageView img_sort;
    private ImageView ivFilter;
    private LinearLayout right;

    /**
     * Lets the host show a loading state when requests go out and hide it when the relevant
     * callback returns.
     */
    public interface ShowLoadingListener {
        public void showLoading();

        public void hideLoading();
    }

    public void setShowLoadingListener(ShowLoadingListener showLoadingListener) {
        this.showLoadingListener = showLoadingListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scanoverlay_census;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The sticky filter/sort bar starts hidden; in this class only the scroll listener below
        // changes its visibility.
        filterSort = v.findViewById(R.id.filter_sort);
        filterSort.setVisibility(View.GONE);
        right = v.findViewById(R.id.out_right);
        img_sort = v.findViewById(R.id.out_img_sort);
        ivFilter = v.findViewById(R.id.out_iv_filter);
        // Both controls route through onClick below: out_right sorts and out_iv_filter opens the
        // filter dialog.
        right.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        recyclerView = v.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bar is managed only when the adapter holds exactly five items; with any
                // other count its visibility stays as it is. It shows once the last visible
                // child's top reaches or passes the list's top edge: a top of -12 shows it and a
                // top of 40 hides it.
                if (mCensusAdapter.getItemCount() == 5) {
                    //获取当前最后一个子View
                    View lastItemView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    if (lastItemView == null) {
                        filterSort.setVisibility(View.GONE);
                    } else if (lastItemView.getTop() <= 0) {
                        filterSort.setVisibility(View.VISIBLE);
                    } else {
                        filterSort.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The fragment passes itself as the adapter's click listener, so total, filter, sort and
        // store taps inside the list come back to the methods below.
        mCensusAdapter = new ScanOverlayCensusAdapter(getActivity(), this);
        recyclerView.setAdapter(mCensusAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The first fetch uses whatever time and store were set before this data phase.
        requestData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.out_right) {
            // Sorting is done by the adapter on the data it currently holds.
            mCensusAdapter.sort();
        } else if (id == R.id.out_iv_filter) {
            onFilterClick();
        }
    }


    @Override
    public void updateTime(ChooseTimeBean chooseTimeBean) {
        // Each update replaces one half of the selection and fetches at once, so changing the time
        // and the store separately sends two rounds of requests.
        this.chooseTime = chooseTimeBean;

        requestData();
    }

    @Override
    public void updateStore(String selectStoreId) {
        this.selectStoreId = selectStoreId;

        requestData();
    }

    /**
     * Unlike updateTime and updateStore, this stores both values without sending any request.
     */
    public void setTimeAndStore(ChooseTimeBean chooseTimeBean, String selectStoreId) {
        this.chooseTime = chooseTimeBean;
        this.selectStoreId = selectStoreId;
    }

    /**
     * Opens the detail activity for the whole current selection, passing the store ids and the
     * time bean as extras under the keys selectStoreId and chooseTime.
     */
    @Override
    public void onTotalClick() {
        Intent intent = new Intent(getActivity(), ScanOverlayDetailActivity.class);
        intent.putExtra("selectStoreId", selectStoreId);
        intent.putExtra("chooseTime", chooseTime);
        startActivity(intent);
    }

    @Override
    public void onFilterClick() {
        FilterDialog dialog = new FilterDialog(getActivity());
        dialog.init(getString(R.string.cancel), getString(R.string.confirm), new FilterDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                String num = dialog.getNum();
                // Empty input and any value below 1 both get the same hint toast and leave the
                // dialog open; only a count of 1 or more closes it and filters.
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(ScanOverlayCensusFragment.this.getActivity(), R.string.scanoverlay_filter_input_tip, Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(num) < 1) {
                    Toast.makeText(ScanOverlayCensusFragment.this.getActivity(), R.string.scanoverlay_filter_input_tip, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    mCensusAdapter.filter(Integer.parseInt(num));
                    // After filtering, the sort icon goes back to the neutral scanoverlay_no
                    // image.
                    img_sort.setImageResource(R.drawable.scanoverlay_no);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onSortClick(int type) {
        // Type 1 shows the up arrow; any other value shows the down arrow.
        if (type == 1) {
            img_sort.setImageResource(R.drawable.scanoverlay_up);
        } else {
            img_sort.setImageResource(R.drawable.scanoverlay_down);
        }
    }

    /**
     * Same target as onTotalClick, but narrowed to the tapped store's code instead of the full
     * selection.
     */
    @Override
    public void onStoreClick(String storeCode) {
        Intent intent = new Intent(getActivity(), ScanOverlayDetailActivity.class);
        intent.putExtra("selectStoreId", storeCode);
        intent.putExtra("chooseTime", chooseTime);
        startActivity(intent);
    }

    /**
     * Hourly results go into the adapter. In single-store mode no store request is sent, so this
     * callback is the one that ends the loading state.
     */
    private BaseIF<ScanOverlayNumByHourResponse> hourlyCallBack = new BaseIF<ScanOverlayNumByHourResponse>() {
        @Override
        public void onSuccess(ScanOverlayNumByHourResponse response) {
            mCensusAdapter.setCensusDataByHourly(response);
            //单门店时在此隐藏loading，多门店由门店列表回调隐藏
            if (showLoadingListener != null && selectStoreId != null && !selectStoreId.contains(",")) {
                showLoadingListener.hideLoading();
            }
        }

        @Override
        public void onFailed(VolleyEntity error) {
            // On failure the server message is shown as a toast and the adapter is not updated.
            Toast.makeText(ScanOverlayCensusFragment.this.getActivity(), error.getMsg(), Toast.LENGTH_SHORT).show();
            //单门店时在此隐藏loading，多门店由门店列表回调隐藏
            if (showLoadingListener != null && selectStoreId != null && !selectStoreId.contains(",")) {
                showLoadingListener.hideLoading();
            }
        }
    };

    /**
     * Daily results for ranges that span several dates, handled the same way as the hourly
     * callback.
     */
    private BaseIF<ScanOverlayNumByDayResponse> dailyCallBack = new BaseIF<ScanOverlayNumByDayResponse>() {
        @Override
        public void onSuccess(ScanOverlayNumByDayResponse response) {
            mCensusAdapter.setCensusDataByDaily(response);

            //单门店时在此隐藏loading，多门店由门店列表回调隐藏
            if (showLoadingListener != null && selectStoreId != null && !selectStoreId.contains(",")) {
                showLoadingListener.hideLoading();
            }
        }

        @Override
        public void onFailed(VolleyEntity error) {
            Toast.makeText(ScanOverlayCensusFragment.this.getActivity(), error.getMsg(), Toast.LENGTH_SHORT).show();

            //单门店时在此隐藏loading，多门店由门店列表回调隐藏
            if (showLoadingListener != null && selectStoreId != null && !selectStoreId.contains(",")) {
                showLoadingListener.hideLoading();
            }
        }
    };

    /**
     * Store breakdown, requested only in multi-store mode. It hides loading on both success and
     * failure, because in that mode the time-series callbacks leave the indicator showing.
     */
    private BaseIF<ScanOverlayNumByStoreResponse> storeCallBack = new BaseIF<ScanOverlayNumByStoreResponse>() {
        @Override
        public void onSuccess(ScanOverlayNumByStoreResponse response) {
            mCensusAdapter.setStoreData(response);
            // Fresh store data resets the sort icon to neutral.
            img_sort.setImageResource(R.drawable.scanoverlay_no);

            if (showLoadingListener != null) {
                showLoadingListener.hideLoading();
            }
        }

        @Override
        public void onFailed(VolleyEntity error) {
            Toast.makeText(ScanOverlayCensusFragment.this.getActivity(), error.getMsg(), Toast.LENGTH_SHORT).show();

            if (showLoadingListener != null) {
                showLoadingListener.hideLoading();
            }
        }
    };

    /**
     * The date part is the text before the first space in each time string. A range whose start
     * and end share that part fetches hourly counts, and a range covering two or more dates
     * fetches daily counts.
     */
    private void requestData() {
        // A time value of zero skips the date comparison and goes straight to hourly counts for
        // the end date.
        if (chooseTime.getTime() != 0) {
            String startTime = chooseTime.getStartTime();
            String endTime = chooseTime.getEndTime();
            String startDate = startTime.substring(0, startTime.indexOf(" "));
            String endDate = endTime.substring(0, endTime.indexOf(" "));
            if (startDate.equals(endDate)) {
                ScanManager.getInstance().requestHourly(getHourlyParam(), hourlyCallBack);
            } else {
                ScanManager.getInstance().requestDaily(getDailyParam(), dailyCallBack);
            }
        } else {
            ScanManager.getInstance().requestHourly(getHourlyParam(), hourlyCallBack);
        }
        //多门店模式
        if (selectStoreId != null && selectStoreId.contains(",")) {
            mCensusAdapter.setIsShowStoreList(true);
            ScanManager.getInstance().requestStore(getStoreParam(), storeCallBack);
        } else {
            mCensusAdapter.setIsShowStoreList(false);
        }
        //当前页面，才能显示loading
        if (showLoadingListener != null && !isHidden()) {
            showLoadingListener.showLoading();
        }
    }

    /**
     * Hourly counts need a single day, taken from the date part of the end time, together with the
     * store ids.
     */
    private NameValueUtils getHourlyParam() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_ids", selectStoreId);
        String endTime = chooseTime.getEndTime();
        String endDate = endTime.substring(0, endTime.indexOf(" "));
        nameValueUtils.put("date", endDate);
        return nameValueUtils;
    }

    /**
     * Daily counts take the date parts of both ends of the range.
     */
    private NameValueUtils getDailyParam() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_ids", selectStoreId);
        String startTime = chooseTime.getStartTime();
        String endTime = chooseTime.getEndTime();
        String startDate = startTime.substring(0, startTime.indexOf(" "));
        String endDate = endTime.substring(0, endTime.indexOf(" "));
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        return nameValueUtils;
    }

    /**
     * Built exactly like the daily parameters, so the store breakdown covers the whole date range
     * even when the time series is hourly.
     */
    private NameValueUtils getStoreParam() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_ids", selectStoreId);
        String startTime = chooseTime.getStartTime();
        String endTime = chooseTime.getEndTime();
        String startDate = startTime.substring(0, startTime.indexOf(" "));
        String endDate = endTime.substring(0, endTime.indexOf(" "));
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);
        return nameValueUtils;
    }

}
