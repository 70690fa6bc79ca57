/*
 * Finds stores near the device and lets the user start a patrol plan for one of them. onCreate
 * clears the shared store list and checks location permission. Once permission is held, initMap
 * starts an AMap location request, and a successful fix stores the coordinates and address, then
 * calls requestStoreByLocation. That request fills storelist and the static
 * LocationChooseStoreActivity.locationStores and preselects the first store. The store row opens
 * LocationChooseStoreActivity to change the choice, and the plan button opens PatrolPlanActivity
 * only once a store id is set.
 */
package com.dramerio.patrolshop.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.LocationChooseStoreActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.LocationStoreEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AnalysysUtils;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PatrolMoreActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    TextView tv_storename,tv_storename_info,tv_xyxd;
    RelativeLayout rel_storename;

    /**
     * Request code for the store picker; it must differ from the permission request code
     * RequectCodes.GROUP_LOCATION.
     */
    public static final int REQUESTCODE_STORE=3;
    /**
     * Set only by a successful location callback. lat and lng go to the store request, and with
     * address and provinces they are passed on to PatrolPlanActivity.
     */
    public String lat;
    public String lng;
    public String address;
    public String provinces;
    /**
     * The current store choice, taken from the first nearby store or from the picker's result.
     * While it is empty, the plan button only shows a message.
     */
    String selectStoreId;
    String selectStoreName;
    AMapLocationClient mLocationClient = null;
    /**
     * Set on the first location callback whatever its outcome, and from then on initMap returns at
     * once.
     */
    boolean locationSuceess = false;
    /**
     * Both fine and coarse location must already be granted for initMap to run without a
     * permission request.
     */
    String[] perms = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds the latest nearby-store response. Only its first element is read here.
     */
    ArrayList<LocationStoreEntity.DataBean> storelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_more_layout);

        // The static list is cleared here and again in onDestroy, so stores from an earlier visit
        // are not left in it before this screen's location resolves.
        LocationChooseStoreActivity.locationStores.clear();
        initView();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle( TextView tvTitle, TextView tvLeft, TextView tvRight) {
        tvTitle.setText(getString(R.string.patrolshop_string_more));
    }

    private void initView(){
        tv_storename=findViewById(R.id.tv_storename);
        tv_storename_info = findViewById(R.id.tv_storename_info);
        tv_xyxd=findViewById(R.id.tv_xyxd);
        rel_storename=findViewById(R.id.rel_storename);

        tv_xyxd.setOnClickListener(this);
        rel_storename.setOnClickListener(this);
    }

    public void initData(){
        methodRequiresPermission();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_xyxd) {
            if (!TextUtils.isEmpty(selectStoreId)){
                Intent intent = new Intent(this, PatrolPlanActivity.class);
                intent.putExtra("extra_store_id", selectStoreId);
                intent.putExtra("extra_store_name", selectStoreName);
                intent.putExtra("extra_store_lat", lat);
                intent.putExtra("extra_store_lng", lng);
                intent.putExtra("extra_store_address", address);
                intent.putExtra("extra_store_provinces", provinces);
                startActivity(intent);

                //艾瑞自定义事件统计
                AnalysysUtils.track("youxun_xiaoyouxundian");
            }else{
                showContent(this, R.string.patrolshop_str51);
            }
        } else if (id == R.id.rel_storename) {
            Intent intent = new Intent(this, LocationChooseStoreActivity.class);
            // The current id is sent along to the picker, with choosing more than one store turned
            // off.
            intent.putExtra("choose_store_id", selectStoreId);
            intent.putExtra("issupportmorestore", false);
            startActivityForResult(intent, REQUESTCODE_STORE);

            //艾瑞自定义事件统计
            AnalysysUtils.track("youxun_xuanzemendian");
        }
    }

    @Override
    public void onDestroy() {
        // The shared list is cleared before super.onDestroy, and the location client, when one was
        // created, is destroyed after it.
        LocationChooseStoreActivity.locationStores.clear();
        super.onDestroy();
        if(mLocationClient != null){
            mLocationClient.onDestroy();
        }
    }

    private void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            initMap();
            // Already have permission, do the thing
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.patrolshop_str48), RequectCodes.GROUP_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only callbacks for request RequectCodes.GROUP_LOCATION start location, so unrelated
        // permission requests are ignored.
        if (requestCode == RequectCodes.GROUP_LOCATION){
            initMap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RequectCodes.GROUP_LOCATION){
            // No new request is made after a denial, so location stays off unless onCreate runs
            // again.
            Toast.makeText(this, R.string.patrolshop_str49, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the store picker that carries data changes the choice. A cancelled
        // pick keeps the current store.
        if (resultCode == RESULT_OK){
            if (requestCode == REQUESTCODE_STORE){
                if (data!=null){
                    selectStoreId = data.getStringExtra("choose_store_id");
                    selectStoreName = data.getStringExtra("choose_store_name");
                    tv_storename.setText(selectStoreName);
                    // The info text switches to a different string from the one set when a store
                    // is chosen automatically.
                    tv_storename_info.setText(R.string.patrolshop_str55);
                }
            }
        }
    }

    private void initMap() {
        // After any location callback, a second call returns here without starting a new client.
        if (locationSuceess)
            return;
        //初始化client
        mLocationClient = new AMapLocationClient(NewBaseApplication.getAppContext());
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                locationSuceess = true;
                // Stopped on the first callback, so each run of initMap handles a single fix.
                mLocationClient.stopLocation();
                if (null != location) {
                    //解析定位结果
                    if (location.getErrorCode() == 0) {
                        Log.i("gaode","获取当前定位结果来源:"+location.getLocationType());//获取当前定位结果来源:
                        Log.i("gaode","获取纬度:"+location.getLatitude());//获取纬度:
                        Log.i("gaode","获取经度:"+location.getLongitude());//获取经度:
                        Log.i("gaode","地址:"+location.getAddress());//地址:
                        Log.i("gaode","省:"+location.getProvince());//省:
                        Log.i("gaode","市:"+location.getCity());//市:
                        Log.i("gaode","区:"+location.getDistrict());//区:
                        Log.i("gaode","街道信息:"+location.getStreet());//街道信息:
                        Log.i("gaode","街道门牌号信息:"+location.getStreetNum());//街道门牌号信息:
                        lat = String.valueOf(location.getLatitude());
                        lng = String.valueOf(location.getLongitude());
                        {
                            // An empty address or region part leaves the earlier value, which is
                            // null on a first fix. provinces is built only when province, city and
                            // district are all present, and they are joined with no separator.
                            if (!TextUtils.isEmpty(location.getAddress())) {
                                address = location.getAddress();
                            }
                            if (!TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity()) && !TextUtils.isEmpty(location.getDistrict())) {
                                provinces = location.getProvince() + location.getCity() + location.getDistrict();
                            }
                        }
                        // The store lookup runs only after a successful fix, so lat and lng are
                        // set by then.
                        requestStoreByLocation();
                    } else {
                        //定位失败
                        int errorCode = location.getErrorCode();
                        Log.i("gaode","定位失败:"+location.getErrorCode() + ","+ location.getErrorInfo());
                        // Error code 12 gets its own message, patrolshop_str56, and every other
                        // nonzero code gets patrolshop_str57. A null location shows nothing at
                        // all.
                        if (12 == errorCode){
                            Toast.makeText(PatrolMoreActivity.this, R.string.patrolshop_str56, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(PatrolMoreActivity.this, R.string.patrolshop_str57, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }
    private void requestStoreByLocation() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("lng", String.valueOf(lng));
        nameValueUtils.put("lat", String.valueOf(lat));

        showViewStubLoading();
        BaseManager.getInstance().requestStoresByLocation(nameValueUtils, new BaseIF<LocationStoreEntity>() {
            @Override
            public void onSuccess(LocationStoreEntity baseEntity) {
                hideViewStubLoading();
                // Cleared before the response is checked, so an empty result also empties
                // storelist while the previous choice is kept.
                storelist.clear();
                if (baseEntity != null && baseEntity.data != null && baseEntity.data.size() > 0){
                    LocationChooseStoreActivity.locationStores.clear();
                    // The shared static list gets the same stores that storelist receives below.
                    LocationChooseStoreActivity.locationStores.addAll(baseEntity.data);
                    for (int i = 0; i < baseEntity.data.size(); i++) {
                        LocationStoreEntity.DataBean data = baseEntity.data.get(i);
                        storelist.add(data);
                    }
                    // The first store in the response becomes the default choice.
                    selectStoreId = storelist.get(0).store_id;
                    selectStoreName = storelist.get(0).store;
                    tv_storename.setText(selectStoreName);
                    tv_storename_info.setText(R.string.patrolshop_str1);
                }else{
                    // A missing or empty list shows this message instead of choosing a store.
                    showContent(PatrolMoreActivity.this, R.string.patrolshop_str2);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failure only hides the loading view. No store is chosen and no message is
                // shown.
                hideViewStubLoading();
            }
        });
    }
}
