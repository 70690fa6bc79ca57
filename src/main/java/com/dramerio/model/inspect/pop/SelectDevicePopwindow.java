/*
 * Shows a full-screen popup listing the devices of one store for selection. setCurrentStore reuses
 * the cached list when the store id is unchanged and the cache holds devices; otherwise it clears
 * the list and calls requestDevice. requestDevice loads the store's channel list and converts each
 * entry into an InspectDeviceBean. It then loads the phone device list and marks matching devices
 * with type "6" before filling the adapter. Success replies carry the store id they were made for
 * and are dropped if the current store has changed meanwhile. Tapping a row reports the current
 * store and that device to the callback; tapping the background dismisses.
 */
package com.dramerio.model.inspect.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.frame.lib.log.L;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.adapter.SelectDevicesAdapter;
import com.dramerio.model.inspect.bean.InspectDeviceBean;
import com.dramerio.model.inspect.bean.InspectStoreBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.PhoneDeviceListEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.pop.BaseAllScreenPopwindow;

import java.util.ArrayList;

public class SelectDevicePopwindow extends BaseAllScreenPopwindow implements View.OnClickListener {
    private CallBackListener mCallback;

    RelativeLayout lay_pop;
    RelativeLayout lay_center;
    ProgressBar progressBar;
    ListView lv_device;
    LinearLayout lay_empty;

    /**
     * Devices of currentStore; refilled on each successful channel reply and reused while the
     * store id stays the same.
     */
    ArrayList<InspectDeviceBean> alldevices=new ArrayList<>();
    private InspectStoreBean currentStore;

    public SelectDevicePopwindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_layout_select_device, null);
        setMyContentView(mViewContent);
    }

    /**
     * Created in initView; every list change goes through updateAdapter with a device list, or
     * null, and the current store.
     */
    SelectDevicesAdapter adapter;

    @Override
    protected void initView() {
        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        lay_center = mViewContent.findViewById(R.id.lay_center);
        progressBar = mViewContent.findViewById(R.id.progressBar);
        lv_device = mViewContent.findViewById(R.id.lv_device);
        lay_empty = mViewContent.findViewById(R.id.lay_empty);
        adapter = new SelectDevicesAdapter(mContext);
        lv_device.setAdapter(adapter);
        // The empty layout shows whenever the adapter has no rows, e.g. after setEmpty.
        lv_device.setEmptyView(mViewContent.findViewById(R.id.lay_empty));

    }

    @Override
    protected void registListener() {
        lay_pop.setOnClickListener(this);
        lay_center.setOnClickListener(this);

        // The row position maps straight to the adapter item; the popup is not dismissed here.
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(mCallback!=null){
                    mCallback.callBack(currentStore,adapter.getItem(i));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_pop) {
            dismiss();
        } else if (id == R.id.lay_center) {

        }
    }

    public interface CallBackListener {
        void callBack(InspectStoreBean currentStore, InspectDeviceBean device);
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }


    /**
     * 设置当前门店选择
     */
    public void setCurrentStore(InspectStoreBean storeBean) {
        // A null store is ignored and the current list stays as it is.
        if (storeBean == null) {
            return;
        }

        // Same store id with cached devices: the new store object replaces the old one and the
        // cache is shown again without a request.
        if (currentStore!=null && storeBean!=null && currentStore.store_id.equals(storeBean.store_id) &&
                alldevices!=null && !alldevices.isEmpty()) {
            currentStore = storeBean;
            adapter.updateAdapter(alldevices,currentStore);
            return;
        }
        // A different store id clears the cache and the visible rows; the same id with an empty
        // cache skips this and just requests again.
        if(currentStore==null || storeBean==null || !currentStore.store_id.equals(storeBean.store_id)) {
            currentStore = storeBean;
            alldevices.clear();
            adapter.updateAdapter(null, null);
        }

        // Asks for devices of the store now current; the spinner stays until a reply is handled.
        requestDevice(currentStore.store_id);
    }

    private void requestDevice(String store_id) {
        // Hidden again by setDeviceAdapter or setEmpty.
        progressBar.setVisibility(View.VISIBLE);
        NameValueUtils nameValueUtils=new NameValueUtils();
        nameValueUtils.put("store_id",store_id);
        DeviceManager.getInstance().deviceChnnalList(nameValueUtils, new BaseIF<DeviceInfoEntity>() {
            @Override
            public void onSuccess(DeviceInfoEntity entity) {
                // Replies for a store that is no longer current are ignored.
                if (currentStore == null || !store_id.equals(currentStore.store_id)) {
                    return;
                }
                // Cleared before refilling so a repeated reply can't duplicate devices.
                alldevices.clear();
                if(entity==null || entity.data==null || entity.data.size()<=0){
                    setEmpty();
                }else{
                    for (DeviceInfoEntity.DeviceInfo info:entity.data) {
                        InspectDeviceBean bean = new InspectDeviceBean();
                        bean.channel_id = info.channel_id;
                        bean.device_alias = info.alias;
                        bean.device_type = info.device_type_id;
                        bean.store_id = info.store_id;
                        bean.device_auto_id = info.device_auto_id;
                        bean.has_yuzhiweis = info.has_yuzhiweis;
                        alldevices.add(bean);
                    }
                    // The list is shown only after this second request answers, on success or
                    // failure.
                    DeviceManager.getInstance().requestPhoneList(new BaseIF<PhoneDeviceListEntity>() {
                        @Override
                        public void onSuccess(PhoneDeviceListEntity entity) {
                            if (currentStore == null || !store_id.equals(currentStore.store_id)) {
                                return;
                            }
                            setDeviceAdapter(alldevices,entity);
                        }

                        @Override
                        public void onFailed(VolleyEntity volleyEntity) {
                            if (currentStore == null || !store_id.equals(currentStore.store_id)) {
                                return;
                            }
                            // Without phone data the channel list is still shown, with device
                            // types as the server sent them.
                            setDeviceAdapter(alldevices,null);
                        }
                    });
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed channel request hides the spinner and shows the empty view.
                setEmpty();
            }
        });
    }

    /**
     * For each phone device id, only the first bean with an equal device_auto_id gets type "6",
     * e.g. ids ["A"] against beans "A" and "B" change only "A"; the work grows with ids times
     * beans.
     */
    private void setDeviceAdapter(ArrayList<InspectDeviceBean> devicelists, PhoneDeviceListEntity entity) {
        progressBar.setVisibility(View.GONE);
        if(entity!=null && entity.data!=null && entity.data.size()>0){
            L.d("devtag6666", "用户手机摄像头数量为："+entity.data.size());
            for (String deviceId:entity.data) {
                for (InspectDeviceBean bean1:devicelists) {
                    if(bean1.device_auto_id.equals(deviceId)){
                        bean1.device_type = "6";
                        break;
                    }
                }
            }
        }else{
            L.d("devtag6666", "用户手机摄像头数量为空："+0);
        }
        adapter.updateAdapter(devicelists,currentStore);
    }

    /**
     * Passing a null list empties the adapter, so the empty view appears.
     */
    private void setEmpty(){
        progressBar.setVisibility(View.GONE);
        adapter.updateAdapter(null,currentStore);
    }
}
