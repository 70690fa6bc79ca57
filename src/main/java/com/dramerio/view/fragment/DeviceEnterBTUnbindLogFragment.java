/*
 * Shows a paged list of Bluetooth unbind records for the device in
 * DeviceEnterActivity.mIStoreChannel, fetched by serial number from HuitingManager. Pull-down
 * resets to page 1 and replaces the list; pull-up asks for the next page only while the server's
 * total exceeds the rows held. mIsRefresh records which gesture started a request. Both response
 * handlers and finishRefreshOrLoadmore read it to decide whether to clear rows and which spinner
 * to stop, so it is set before each request.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothUnbindLogEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;
import com.dramerio.view.adapter.DeviceBtUnbindLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceEnterBTUnbindLogFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener {

    private PullToRefreshListView listview;
    private List<BluetoothUnbindLogEntity.BluetoothUnbindLogItem> mListData = new ArrayList<>();
    /**
     * Limits the automatic first load in initData to a single run.
     */
    private boolean mIsFirst = true;
    private boolean mIsRefresh = true;
    private DeviceBtUnbindLogAdapter mDeviceBtUnbindLogAdapter;
    /**
     * Page currently requested, starting at 1; the page size stays at 10.
     */
    int mDefaultPage = 1;
    int mDefaultPageSize = 10;
    /**
     * Total record count, as text, from the last successful response; null until one arrives.
     */
    String mTotalItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_enter_bt_unbind_log;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        this.listview = v.findViewById(R.id.pulltorefresh_listview_id);
        listview.setCanPullUpAndDowm(true, true, true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDeviceBtUnbindLogAdapter = new DeviceBtUnbindLogAdapter(mListData);
        listview.setAdapter(mDeviceBtUnbindLogAdapter);
        listview.setOnRefreshListener(this);
        if (mIsFirst) {
            // autoRefresh leads to onRefresh, which loads page 1.
            listview.autoRefresh();
            mIsFirst = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        mIsRefresh = true;
        mDefaultPage = 1;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;
        if (hasMore()) {
            ++mDefaultPage;
            requestHttpData();
        } else {
            // With nothing more to fetch, the load-more spinner is closed with code 2 and no
            // request is sent.
            finishRefreshOrLoadmore(2);
        }
    }

    private boolean hasMore() {
        // E.g. total "25" with 20 rows held gives true, so page 3 is requested; an empty or null
        // total gives false.
        return !TextUtils.isEmpty(mTotalItem) && Integer.valueOf(mTotalItem) > mListData.size();
    }

    private void requestHttpData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("sn", DeviceEnterActivity.mIStoreChannel.getDeviceSN());
        nameValueUtils.put("page", mDefaultPage);
        nameValueUtils.put("page_size", mDefaultPageSize);
        HuitingManager.getInstance().videoBluetoothUnbindLog(nameValueUtils, new BaseIF<BluetoothUnbindLogEntity>() {
            @Override
            public void onSuccess(BluetoothUnbindLogEntity bluetoothUnbindLogEntity) {
                hideViewStubLoading();
                // The spinner is stopped before the activity check, so it closes even when the
                // rest of the handler is skipped.
                finishRefreshOrLoadmore(0);
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                listview.setEmptyIconAndText(R.drawable.icon_default_large, getActivity().getResources().getString(R.string.huiting_device_bt_unbind_no_log), "");
                listview.getListView().setDividerHeight(DPUtils.dp2px(getActivity(), 1));
                if (bluetoothUnbindLogEntity.data != null) {
                    mTotalItem = bluetoothUnbindLogEntity.data.total;
                    // Only a pull-down clears old rows; a load-more appends the new page below
                    // them.
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(bluetoothUnbindLogEntity.data.list);
                    mDeviceBtUnbindLogAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // A failed load-more steps mDefaultPage back, so the next attempt asks for the
                // page that failed again.
                if (!mIsRefresh) {
                    --mDefaultPage;
                }
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void finishRefreshOrLoadmore(int type) {
        // Picks the spinner for the gesture that started the request; the codes passed are 0 after
        // success, 1 after failure and 2 when no pages remain.
        if (mIsRefresh) {
            listview.refreshFinish(type);
        } else {
            listview.loadmoreFinish(type);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (listview != null) {
                // Each time the fragment is shown again it reloads from page 1.
                listview.autoRefresh();
            }
        }
    }
}
