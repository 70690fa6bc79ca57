/*
 * Lets the user pick a camera channel in the current store to pair with the Bluetooth device held
 * in DeviceEnterActivity.mIStoreChannel. initData loads the store's channels, sorts them by index
 * and keeps only those that have a channel id and aren't yet bound to Bluetooth. refreshList then
 * redraws the adapter and calls checkEmpty to set the empty hint and button label. Pressing next
 * moves to the device screen when nothing is listed; otherwise it sends the selected channel to
 * bluetoothBindVideo and finishes with RESULT_OK on success.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.huiting.HuitingManager;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.DeviceEnterActivity;
import com.dramerio.view.adapter.DeviceBindCameraAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceEnterBindCameraFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView cameradevices_rv;
    private TextView empty_tv;
    private Button btn_device_next;
    private DeviceBindCameraAdapter mDeviceBindCameraAdapter;
    /**
     * Filled in place after each load; refreshList notifies the adapter afterwards.
     */
    private ArrayList<DeviceChannelList.DeviceChannelItem> mDeviceDatas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_device_enter_bindcamera;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        cameradevices_rv = v.findViewById(R.id.cameradevices_rv);
        empty_tv = v.findViewById(R.id.empty_tv);
        btn_device_next = v.findViewById(R.id.btn_device_next);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDeviceBindCameraAdapter = new DeviceBindCameraAdapter(mDeviceDatas);
        cameradevices_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        cameradevices_rv.setAdapter(mDeviceBindCameraAdapter);
        requestDeviceChannelList();
        // The listener only marks the next button as selected; it doesn't use the index it
        // receives.
        mDeviceBindCameraAdapter.setSelectListener(index -> {
            btn_device_next.setSelected(true);
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        btn_device_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_device_next) {
            // An empty list leaves nothing to bind, so next moves to the device fragment instead.
            if (mDeviceDatas.isEmpty()) {
                ((DeviceEnterActivity) act).replaceFragment(DeviceEnterActivity.FRAGMENT_DEVICE);
            } else {
                // A negative index means no row has been chosen yet.
                if (mDeviceBindCameraAdapter.getSelectIndex() < 0) {
                    Toast.makeText(getActivity(), R.string.huiting_device_choose_camera, Toast.LENGTH_SHORT).show();
                } else {
                    DeviceChannelList.DeviceChannelItem item = mDeviceDatas.get(mDeviceBindCameraAdapter.getSelectIndex());
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    nameValueUtils.put("sn", DeviceEnterActivity.mIStoreChannel.getDeviceSN());
                    // The Bluetooth device is sent by its own serial, the camera by the chosen
                    // item's device_id and channel_id.
                    nameValueUtils.put("bind_sn", item.device_id);
                    nameValueUtils.put("channel_id", item.channel_id);
                    // The loading view stays up until one of the callbacks hides it.
                    showViewStubLoading();
                    HuitingManager.getInstance().bluetoothBindVideo(nameValueUtils, new BaseIF<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            hideViewStubLoading();
                            ((DeviceEnterActivity) act).setResult(Activity.RESULT_OK);
                            ((DeviceEnterActivity) act).finish();
                        }

                        @Override
                        public void onFailed(VolleyEntity volleyEntity) {
                            hideViewStubLoading();
                            // isAdded skips the toast if the fragment was detached while the
                            // request ran.
                            if(isAdded()){
                                // Starts from the generic error text and switches to a specific
                                // message for four server codes; any other code, or a null entity,
                                // keeps the generic one.
                                int resid = R.string.huiting_device_bind_camera_error;
                                if(null != volleyEntity){
                                    if("5100001".equals(volleyEntity.getCode())){
                                        resid = R.string.huiting_device_bind_camera_error_1;
                                    }else if("5100003".equals(volleyEntity.getCode())){
                                        resid = R.string.huiting_device_bind_camera_error_3;
                                    }
                                    else if("5100004".equals(volleyEntity.getCode())){
                                        resid = R.string.huiting_device_bind_camera_error_4;
                                    }
                                    else if("5100005".equals(volleyEntity.getCode())){
                                        resid = R.string.huiting_device_bind_camera_error_5;
                                    }
                                }
                                Toast.makeText(getActivity(), resid, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    }

    private void checkEmpty() {
        if (mDeviceDatas.isEmpty()) {
            empty_tv.setVisibility(View.VISIBLE);
            // In the empty state the button gets a different label and is shown selected, since no
            // choice is needed to press it.
            btn_device_next.setText(R.string.anyan15);
            btn_device_next.setSelected(true);
        } else {
            empty_tv.setVisibility(View.GONE);
            // With rows present, device type "8" gets the add-success label and other types the
            // change-confirm label; the selected state is left as it was.
            if("8".equals(DeviceEnterActivity.mIStoreChannel.getDeviceType())){
                btn_device_next.setText(R.string.device_enter_add_success);
            } else {
                btn_device_next.setText(R.string.huiting_device_sure_change);
            }
        }
    }

    private void requestDeviceChannelList() {
        // Clearing first stops a reload from appending copies of earlier rows.
        mDeviceDatas.clear();
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", DeviceEnterActivity.mIStoreChannel.getStoreId());
        HomePageManager.getInstance().requestFastDeviceChannelList(nameValueUtils, new BaseIF<DeviceChannelList>() {
            @Override
            public void onSuccess(DeviceChannelList deviceChannelList) {
                if (null != deviceChannelList && null != deviceChannelList.data) {
                    // Channels are sorted by index ascending before filtering, so the displayed
                    // order follows index; a null data list is skipped.
                    Collections.sort(deviceChannelList.data, (o1, o2) -> Integer.compare(o1.index, o2.index));
                    AfterGtDeviceChannelList(deviceChannelList.data);
                }
                // Runs on every success, even with no data, so the empty hint appears when nothing
                // came back.
                hideViewStubLoading();
                refreshList();
            }

            @Override
            public void onFailed(VolleyEntity baseEntity) {
                // After a failure the list stays empty from the clear above, so checkEmpty shows
                // the empty state.
                hideViewStubLoading();
                refreshList();
            }
        });
    }

    private void AfterGtDeviceChannelList(List<DeviceChannelList.DeviceChannelItem> mList) {
        // Keeps only items with a non-empty channel_id and is_bind_bluetooth == 0; the inner test
        // decides alone, because a non-empty channel_id already passes the outer one. E.g.
        // device_type_id 2 with channel "1" and unbound is kept; any item with an empty
        // channel_id, or with is_bind_bluetooth 1, is dropped.
        if (mList != null && mList.size() > 0) {
            int Cameras = Integer.valueOf("2").intValue();
            for (DeviceChannelList.DeviceChannelItem item : mList) {
                if (Cameras != item.device_type_id || !TextUtils.isEmpty(item.channel_id)) {
                    if (!TextUtils.isEmpty(item.channel_id) && item.is_bind_bluetooth == 0) {
                        mDeviceDatas.add(item);
                    }
                }
            }
        }
    }

    private void refreshList() {
        if (null != mDeviceBindCameraAdapter) {
            mDeviceBindCameraAdapter.notifyDataSetChanged();
        }
        // checkEmpty runs after the notify so the label and hint match the rows just drawn.
        checkEmpty();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs again on reshow because checkEmpty reads the current device type from
            // mIStoreChannel.
            checkEmpty();
        }
    }
}
