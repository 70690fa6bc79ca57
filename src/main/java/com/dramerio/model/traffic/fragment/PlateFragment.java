/*
 * Lists plate pass records for the chosen stores and day range, and opens video playback or tag
 * editing from a record. The host passes time, store ids and data type through setTimeAndStore or
 * updateTimeAndStore, and a loading listener through setShowLoadingListener. requestData sends
 * these through ScanManager, and mPlateResponseBaseIF then shows either the list or the empty
 * view. Reloads happen on resume and on becoming visible, after an OK tag edit, and on each
 * updateTimeAndStore. Item clicks run a channel lookup guarded by mIsCouldSearchClick, so repeated
 * clicks are ignored while a lookup is pending.
 */
package com.dramerio.model.traffic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.Plate;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.PlateResponse;
import com.dramerio.model.thridpart.http.manager.traffic.TrafficManager;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficStoreChannelReponse;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.activity.LabelManageActivity;
import com.dramerio.model.traffic.adapter.SearchPlateAdapter;
import com.dramerio.model.traffic.adapter.SpaceItemDecoration;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

public class PlateFragment extends BaseFragment implements SearchPlateAdapter.SearchItemClickListener {

    private RecyclerView rvSearchList;
    private SearchPlateAdapter mPlateAdapter;
    /**
     * Must be set before requestData runs because it is dereferenced there, and onResume can
     * trigger that call.
     */
    private ChooseTimeBean mTime;
    private String mSelectStoreIds;
    /**
     * A value of 1 sends data_type "1"; any other value, for example 3, sends "2".
     */
    private int mDataType = 1;
    private TextView tvEmpty;
    /**
     * Called without a null check whenever the fragment is not hidden, so it must be set before
     * the first request.
     */
    private RankingContentFragmentNew.ShowLoadingListener mLoadingListener;
    /**
     * False while a channel lookup is pending; set back to true on resume and in both lookup
     * callbacks.
     */
    private boolean mIsCouldSearchClick;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_plate;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        rvSearchList = v.findViewById(R.id.rv_list);
        tvEmpty = v.findViewById(R.id.tv_empty);

        rvSearchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Items are separated by a 10 dp vertical gap.
        rvSearchList.addItemDecoration(new SpaceItemDecoration(0, DPUtils.dp2px(getActivity(), 10)));
        mPlateAdapter = new SearchPlateAdapter(getActivity(), this);
        rvSearchList.setAdapter(mPlateAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void requestData() {
        if (!isHidden()) {
            mLoadingListener.onShow();
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", mSelectStoreIds);
        // Dates are widened to whole days, so choosing one day for both ends covers 00:00:00
        // through 23:59:59.
        nvu.put("start_pass_time", mTime.getStartTime() + " 00:00:00");
        nvu.put("end_pass_time", mTime.getEndTime() + " 23:59:59");
        nvu.put("data_type", mDataType == 1 ? "1" : "2");
        ScanManager.getInstance().requestPlate(nvu, mPlateResponseBaseIF);
    }

    /**
     * Stores the query without loading; the fetch waits for onResume or onHiddenChanged.
     */
    public void setTimeAndStore(ChooseTimeBean time, String selectStoreIds, int dataType) {
        this.mTime = time;
        this.mSelectStoreIds = selectStoreIds;
        this.mDataType = dataType;
    }

    public void setShowLoadingListener(RankingContentFragmentNew.ShowLoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    /**
     * Same as setTimeAndStore, but fetches immediately.
     */
    public void updateTimeAndStore(ChooseTimeBean time, String selectStoreIds, int dataType) {
        this.mTime = time;
        this.mSelectStoreIds = selectStoreIds;
        this.mDataType = dataType;
        requestData();
    }

    @Override
    public void onSearchItemClick(Plate demo) {
        // The device id check runs before the click guard, so a record without a device shows its
        // toast even while a lookup is pending.
        if (TextUtil.isEmpty(demo.getSDeviceID())) {
            showToast(R.string.traffic_ipc_devcie_error);
            return;
        }
        if (!mIsCouldSearchClick) {
            return;
        }
        // Cleared before the request and restored in both callbacks, so later clicks are ignored
        // until this lookup answers.
        mIsCouldSearchClick = false;
        final String storeId = demo.getStore_id();
        final long backtime = DateUtils.getInstance().convertoDate(demo.getSzPassTime());
        // A zeroed leave timestamp is passed as 0 instead of being converted.
        final long leavetime = "0000-00-00 00:00:00".equals(demo.getLeaveTime()) ? 0 : DateUtils.getInstance().convertoDate(demo.getLeaveTime());
        // An empty or non-numeric stay time is passed as 0, so the record still opens.
        final int staytime = StringUtils.strToInt(demo.getStay_time());
        TrafficManager.getInstance().requestStoreChannel(demo.getSDeviceID(), demo.getLLaneID(), new BaseIF<TrafficStoreChannelReponse>() {
            @Override
            public void onSuccess(TrafficStoreChannelReponse trafficStoreChannelReponse) {
                // Restored before the null-data return, so a response without data does not leave
                // clicks blocked.
                mIsCouldSearchClick = true;
                if (trafficStoreChannelReponse.getData() == null) return;
                // Playback starts only when the channel is both bound and published; each failing
                // step shows its own toast.
                if ("1".equals(trafficStoreChannelReponse.getData().getIs_bind_channel())) {//是绑定 查看是否发布
                    if ("1".equals(trafficStoreChannelReponse.getData().getIs_publish())) {
                        new StorePlayerBuilder(getActivity()).putPlayType(7).
                                putPlayDeviceAutoId(storeId, trafficStoreChannelReponse.getData().getNvr_device_auto_id(), trafficStoreChannelReponse.getData().getChannel_id()).
                                putPlaybackTime(backtime).
                                putIpcDeviceAutoId(trafficStoreChannelReponse.getData().getIpc_device_auto_id()).putLeaveTime(leavetime).putStayTime(staytime).builder();
                    } else {
                        showToast(R.string.traffic_ipc_bind_not_publish);
                    }
                } else {
                    showToast(R.string.traffic_ipc_not_bind);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mIsCouldSearchClick = true;
            }
        });
    }

    @Override
    public void onTagClick(Plate demo) {
        Intent intent = new Intent(getActivity(), LabelManageActivity.class);
        intent.putExtra("key_current_customer_label", demo.getTags());
        intent.putExtra("key_current_customer_userid", demo.getSzCarPlate());
        // Request code 1 is matched in onActivityResult to reload the list after the tags change.
        startActivityForResult(intent, 1);
    }

    private BaseIF<PlateResponse> mPlateResponseBaseIF = new BaseIF<PlateResponse>() {
        @Override
        public void onSuccess(PlateResponse trafficStoreThiefReponse) {
            // Hiding follows the same not-hidden condition that requestData used for showing.
            if (!isHidden()) {
                mLoadingListener.onHide();
            }
            // The list appears only for a non-empty nested data list; a missing payload at either
            // level is treated like no records.
            if (trafficStoreThiefReponse.getData() != null
                    && trafficStoreThiefReponse.getData().getData() != null
                    && !trafficStoreThiefReponse.getData().getData().isEmpty()) {
                rvSearchList.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                mPlateAdapter.refreshData(trafficStoreThiefReponse.getData().getData());
            } else {
                rvSearchList.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            if (!isHidden()) {
                mLoadingListener.onHide();
            }
            // The error toast is skipped when act is null or finishing.
            if (act != null && !act.isFinishing()) {
                Toast.makeText(getActivity(), R.string.comm_thirdpart_str_70, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void showToast(int comm_thirdpart_str_264) {
        Toast.makeText(getActivity(), comm_thirdpart_str_264, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the tag editor reloads; any other result keeps the current list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the click guard so that a lookup still pending before the pause does not leave
        // clicks blocked.
        mIsCouldSearchClick = true;
        if (!isHidden()) {
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads, because onResume only loads while the fragment is not hidden.
        if (!hidden) {
            requestData();
        }
    }
}
