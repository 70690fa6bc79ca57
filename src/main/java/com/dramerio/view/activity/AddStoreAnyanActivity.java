/*
 * Lets the user add a new store, or edit an existing one, by entering its name, phone and address
 * and picking a province, city and district on three linked wheels fed from the local store-area
 * database. onCreate binds the views, then fills the wheels in add or edit mode depending on an
 * intent extra, and starts location once the location permissions are held. The first location fix
 * centres the map, and each finished camera move reverse-geocodes the map target into the address
 * field. The current province, city and district area codes are shared by the wheel handlers, the
 * area text and the submit requests. Submitting from the title bar validates the fields, shows a
 * loading view and sends the request through UserManager; the outcome comes back as an EventBus
 * event that hides the loading view and finishes with RESULT_OK on success.
 */
package com.dramerio.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AddStoreEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AnyanStoreInfo;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.EditStoreEntity;
import com.dramerio.model.thridpart.utils.AmapUtil;
import com.dramerio.model.thridpart.view.wheel_v2.widget.OnWheelChangedListener;
import com.dramerio.model.thridpart.view.wheel_v2.widget.WheelView;
import com.dramerio.model.thridpart.view.wheel_v2.widget.adapters.StoreAreaWheelAdapter;

import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click, focus, wheel-change and permission callback target; it is registered on
 * EventBus between onCreate and onDestroy so its onEventMainThread methods receive the add and
 * edit results.
 */
public class AddStoreAnyanActivity extends BaseTitleBarActivity implements View.OnClickListener, OnWheelChangedListener, View.OnFocusChangeListener,EasyPermissions.PermissionCallbacks{
    //显示省
    public static final int TYPE_PROVINCE = 0;
    //显示市
    public static final int TYPE_CITY = 1;
    //显示地区
    public static final int TYPE_DISTRICT = 2;
    private TextView titleView, tvCancel, tvSure;
    private EditText edtAddStoreName, edtAddStorePhone, edtArea, edtAddress;
    private RelativeLayout relSelectArea, relSelect;
    private WheelView wheelProvince, wheelCity, wheelDistrict;
    /**
     * Hold the rows now shown by the province, city and district wheels, so a wheel's current
     * index maps directly into the matching list; a list is replaced only when a new non-empty
     * query result arrives for its parent.
     */
    private List<IStoreArea> provinceList, districtList, cityList;
    /**
     * Read from the "isEditStore" intent extra; it picks edit-mode initialisation and editStore
     * instead of addStore on submit.
     */
    private boolean isEdit = false;
    private InputMethodManager mInputMethodManager;
    /**
     * Set only in edit mode from the "currentuserobj" extra; editStore reads its store_id, so edit
     * submission needs it to be non-null.
     */
    private AnyanStoreInfo currentObj;
    /**
     * Selected area ids, sent as prov, city and area on submit and turned into names for the area
     * text; a level whose query returns nothing leaves its code unchanged, which can be null in
     * add mode.
     */
    private String currentProvinceAreaCode, currentCityAreaCode, currentDistrictAreaCode;
    String[] perms={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
    private MapView mMapView;
    private AMap aMap;
    /**
     * Latest finished camera target; lastLat and lastLng keep the previous one, and both pairs
     * start at 0.0 until camera moves are reported.
     */
    private double lat,lng;
    private double lastLat,lastLng;
    /**
     * Coordinates of the first valid location fix, used as the centre the map is pulled back to
     * when the camera strays too far.
     */
    private double latOrigin,lngOrigin;
    /**
     * Created in loacation(), the same place the camera listener is installed, so camera-driven
     * reverse geocoding only starts after it exists.
     */
    private GeocodeSearch geocoderSearch;
    private ImageView imgLocation;
    private int mType;
    /**
     * Request code passed to EasyPermissions for the location permission prompt.
     */
    private static final int LOCATION_CODE = 110;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because the data step sets adapters and positions on
        // the wheels it binds; location starts now if both permissions are held, otherwise after
        // the grant callback.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.anyan_add_store);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,getString(R.string.view_str_119) , LOCATION_CODE, perms);
        }else{
            loacation();
        }
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        loacation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(this, R.string.view_str_120, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        // Unregistering first stops add or edit results from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mMapView.onDestroy();
    }
    /**
     * Hides the keyboard against each of the three free-text fields' window tokens before
     * submitting.
     */
    private void hideSoftKeyboard() {
        mInputMethodManager.hideSoftInputFromWindow(edtAddStoreName.getWindowToken(), 0);
        mInputMethodManager.hideSoftInputFromWindow(edtAddStorePhone.getWindowToken(), 0);
        mInputMethodManager.hideSoftInputFromWindow(edtAddress.getWindowToken(), 0);
    }

    private void initView() {
        edtAddStoreName = (EditText) findViewById(R.id.edtAddStoreName);
        edtAddStorePhone = (EditText) findViewById(R.id.edtAddStorePhone);
        edtArea = (EditText) findViewById(R.id.edtArea);
        edtAddress = (EditText) findViewById(R.id.edtAddress);

        // Focus and click listeners on the three text fields let onFocusChange and onClick close
        // the area picker when the user turns to typing.
        edtAddStoreName.setOnFocusChangeListener(this);
        edtAddStorePhone.setOnFocusChangeListener(this);
        edtAddress.setOnFocusChangeListener(this);

        edtAddStoreName.setOnClickListener(this);
        edtAddStorePhone.setOnClickListener(this);
        edtAddress.setOnClickListener(this);

        relSelectArea = (RelativeLayout) findViewById(R.id.relSelectArea);
        relSelectArea.setOnClickListener(this);
        relSelect = (RelativeLayout) findViewById(R.id.relSelect);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        tvSure = (TextView) findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        wheelProvince = (WheelView) findViewById(R.id.wheelProvince);
        wheelProvince.addChangingListener(this);
        // Each wheel shows seven rows at a time.
        wheelProvince.setVisibleItems(7);
        wheelCity = (WheelView) findViewById(R.id.wheelCity);
        wheelCity.addChangingListener(this);
        wheelCity.setVisibleItems(7);
        wheelDistrict = (WheelView) findViewById(R.id.wheelDistrict);
        wheelDistrict.addChangingListener(this);
        wheelDistrict.setVisibleItems(7);

        mMapView = (MapView) findViewById(R.id.mapView);
        // aMap is null on the first call, so the map is fetched once and gets zoom buttons and a
        // scale bar.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象  
            mUiSettings.setZoomControlsEnabled(true);//显示缩放按钮  
            mUiSettings.setScaleControlsEnabled(true);//显示比例尺
        }
    }



    private void initData() {
        isEdit = getIntent().getBooleanExtra("isEditStore", false);
        if (isEdit) {
            initProvCityDataEditMode();
        } else {
            initProvCityDataAddMode();
        }

    }

    /**
     * Add mode defaults each level to its first row: provinces are those under parent id "1", then
     * cities of the first province, then districts of the first city. If any query is empty, that
     * wheel and every deeper one keep no adapter and their codes stay null.
     */
    private void initProvCityDataAddMode() {
        provinceList = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan("1", TYPE_PROVINCE);
        if (provinceList != null && provinceList.size() > 0) {
            wheelProvince.setViewAdapter(new StoreAreaWheelAdapter(this, provinceList));
            currentProvinceAreaCode = provinceList.get(0).getAreaId();
            cityList = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan(currentProvinceAreaCode, TYPE_CITY);
            if (cityList != null && cityList.size() > 0) {
                wheelCity.setViewAdapter(new StoreAreaWheelAdapter(this, cityList));
                wheelCity.setCurrentItem(0);
                currentCityAreaCode = cityList.get(0).getAreaId();
                districtList = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan(currentCityAreaCode, TYPE_DISTRICT);
                if (districtList != null && districtList.size() > 0) {
                    currentDistrictAreaCode = districtList.get(0).getAreaId();
                    wheelDistrict.setViewAdapter(new StoreAreaWheelAdapter(this, districtList));
                    wheelDistrict.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Edit mode positions each wheel on the stored store's codes and returns early, leaving the
     * wheels empty, if no store object was passed. The index lookups fall back to row 0 for an
     * unknown id, so a "0" province or city is swapped for the first row's id to keep code and
     * wheel in step before querying the next level.
     */
    private void initProvCityDataEditMode() {
        currentObj = (AnyanStoreInfo) getIntent().getSerializableExtra("currentuserobj");
        if (null == currentObj)
            return;

        provinceList = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan("1", TYPE_PROVINCE);
        if (provinceList != null && provinceList.size() > 0) {
            wheelProvince.setViewAdapter(new StoreAreaWheelAdapter(this, provinceList));
            currentProvinceAreaCode = currentObj.prov;
            wheelProvince.setCurrentItem(getProvinceIndex(currentProvinceAreaCode));
            // With prov "0" the wheel sits on row 0 (assuming no area has id "0"), so the first
            // province's id is used to load cities that match what is shown.
            if ("0".equals(currentObj.prov)) {
                currentProvinceAreaCode = provinceList.get(0).getAreaId();
            }

            cityList = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan(currentProvinceAreaCode, TYPE_CITY);
            if (cityList != null && cityList.size() > 0) {
                wheelCity.setViewAdapter(new StoreAreaWheelAdapter(this, cityList));
                currentCityAreaCode = currentObj.city;
                wheelCity.setCurrentItem(getCityIndex(currentCityAreaCode));
                if ("0".equals(currentObj.city)) {
                    currentCityAreaCode = cityList.get(0).getAreaId();
                }

                districtList = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan(currentCityAreaCode, TYPE_DISTRICT);
                if (districtList != null && districtList.size() > 0) {
                    // Unlike province and city, a stored district code is kept as is, even "0",
                    // and the wheel falls back to row 0 if it is not found.
                    currentDistrictAreaCode = currentObj.area;
                    wheelDistrict.setViewAdapter(new StoreAreaWheelAdapter(this, districtList));
                    wheelDistrict.setCurrentItem(getDistricIndex(currentDistrictAreaCode));
                }
            }
            // Reached only when provinces exist, so the form fields and edit title are filled only
            // in that case.
            setStoreInfo(currentObj);
        }
    }

    /**
     * Name lookups scan the current list and return an empty string for an empty id, an empty list
     * or no match, so a missing level simply drops out of the concatenated area text.
     */
    private String getProvinceName(String areaId) {
        if (TextUtils.isEmpty(areaId))
            return "";
        if (provinceList == null || provinceList.size() == 0)
            return "";
        for (IStoreArea storeArer : provinceList) {
            if (storeArer.getAreaId().equals(areaId))
                return storeArer.getAreaName();

        }
        return "";
    }

    /**
     * Index lookups return 0 both for a match on the first row and for any miss, so callers cannot
     * tell the two apart.
     */
    private int getProvinceIndex(String areaId) {
        if (TextUtils.isEmpty(areaId))
            return 0;
        if (provinceList == null || provinceList.size() == 0)
            return 0;
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).getAreaId().equals(areaId))
                return i;
        }
        return 0;
    }

    private String getCityName(String areaId) {
        if (TextUtils.isEmpty(areaId))
            return "";
        if (cityList == null || cityList.size() == 0)
            return "";
        for (IStoreArea storeArer : cityList) {
            // Only the city lookup trims both ids before comparing; the province and district
            // lookups compare exactly.
            if (storeArer.getAreaId().trim().equals(areaId.trim()))
                return storeArer.getAreaName();

        }
        return "";
    }

    private int getCityIndex(String areaId) {
        if (TextUtils.isEmpty(areaId))
            return 0;
        if (cityList == null || cityList.size() == 0)
            return 0;
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getAreaId().equals(areaId))
                return i;
        }
        return 0;
    }

    private String getDistricName(String areaId) {
        if (TextUtils.isEmpty(areaId))
            return "";
        if (districtList == null || districtList.size() == 0)
            return "";
        for (IStoreArea storeArer : districtList) {
            if (storeArer.getAreaId().equals(areaId))
                return storeArer.getAreaName();

        }
        return "";
    }

    private int getDistricIndex(String areaId) {
        if (TextUtils.isEmpty(areaId))
            return 0;
        if (districtList == null || districtList.size() == 0)
            return 0;
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getAreaId().equals(areaId))
                return i;
        }
        return 0;
    }

    /**
     * Relies on titleView having been assigned in onChangedTitleBarStyle, and retitles the screen
     * as an edit.
     */
    private void setStoreInfo(AnyanStoreInfo anyanStore) {
        if (anyanStore != null) {
            titleView.setText(R.string.anyan_edit_store);
            edtAddStoreName.setText(anyanStore.store);
            edtAddStorePhone.setText(anyanStore.store_phone);
            // Uses the stored codes rather than the current ones; for example, with a prov of "0"
            // the province part is empty while the wheel already shows the first province.
            edtArea.setText(getProvinceName(anyanStore.prov) + getCityName(anyanStore.city) + getDistricName(anyanStore.area));
            edtAddress.setText(anyanStore.addr);
        }
    }
    /**
     * 定位
     */
    private void loacation(){
        // The camera listener drives reverse geocoding of the map centre, and the location
        // listener is one-shot, stopping itself after its first callback.
        aMap.setOnCameraChangeListener(new MyOnCameraChangeListener());
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        AmapUtil.getInstance().startLocation(new MyLocationListenner());
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wheelProvince) {
            updateCity();
        } else if (wheel == wheelCity) {
            updateDistrict();
        } else if (wheel == wheelDistrict) {
            // No reload is needed here because a district has no child level.
            currentDistrictAreaCode = districtList.get(wheelDistrict.getCurrentItem()).getAreaId();
        }
        setAreaName();
    }

    private void setAreaName() {
        // Names are joined with no separator, for example province + city + district in one run of
        // text.
        edtArea.setText(getProvinceName(currentProvinceAreaCode) + getCityName(currentCityAreaCode) + getDistricName(currentDistrictAreaCode));
    }

    /**
     * The province code is updated before the query, so if the new province has no cities the old
     * city list, its adapter and the district state are left as they were while the province code
     * has moved on.
     */
    private void updateCity() {
        int pCurrent = wheelProvince.getCurrentItem();
        currentProvinceAreaCode = provinceList.get(pCurrent).getAreaId();
        List<IStoreArea> cities = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan(currentProvinceAreaCode, TYPE_CITY);
        if (cities != null && cities.size() > 0) {
            cityList = cities;
            wheelCity.setViewAdapter(new StoreAreaWheelAdapter(this, cityList));
            // Resetting the city wheel to row 0 makes updateDistrict read the first city of the
            // new list.
            wheelCity.setCurrentItem(0);
            updateDistrict();
        }
    }

    /**
     * Same pattern one level down: the city code changes first, and an empty district result
     * leaves the previous district list and code in place.
     */
    private void updateDistrict() {
        int pCity = wheelCity.getCurrentItem();
        currentCityAreaCode = cityList.get(pCity).getAreaId();
        List<IStoreArea> districts = CStoreManager.getInstance().getStoreDateBase().queryStoreAreaByStoreAnyan(currentCityAreaCode, TYPE_DISTRICT);
        if (districts != null && districts.size() > 0) {
            districtList = districts;
            currentDistrictAreaCode = districtList.get(0).getAreaId();
            wheelDistrict.setViewAdapter(new StoreAreaWheelAdapter(this, districtList));
            wheelDistrict.setCurrentItem(0);
        }
    }

    @Override
    protected void onStop() {
        // Stops location updates when the screen is no longer visible, covering the case where no
        // fix arrived yet.
        AmapUtil.getInstance().stopLocation();
        super.onStop();
    }

    /**
     * Result of addStore: it hides the loading view shown on submit, finishes with RESULT_OK on
     * success, and on failure stays open with a toast so the user can retry.
     */
    public void onEventMainThread(AddStoreEntity entity) {
        hideViewStubLoading();
        if (entity.isSuccess) {
            Toast.makeText(this, R.string.anyan_add_store_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.anyan_add_store_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of editStore, handled the same way as the add result but with edit-specific messages.
     */
    public void onEventMainThread(EditStoreEntity entity) {
        hideViewStubLoading();
        if (entity.isSuccess) {
            Toast.makeText(this, R.string.anyan_edit_store_success_tip, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.anyan_edit_store_error_tip, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftTv, TextView rightTv) {
        super.onChangedTitleBarStyle(titleTv, leftTv, rightTv);
        titleView = titleTv;
        titleTv.setText(R.string.anyan_add_store);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.anyan_submit_store);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        hideSoftKeyboard();
        if (check()) {
            showViewStubLoading();
            if (isEdit) {
                editStore();
            } else {
                addStore();
            }
        } else {
            Toast.makeText(this, R.string.anyan_add_store_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only emptiness is checked, and the area text being non-empty stands in for an area having
     * been chosen.
     */
    private boolean check() {
        if (TextUtils.isEmpty(edtAddStoreName.getText()))
            return false;
        if (TextUtils.isEmpty(edtAddStorePhone.getText()))
            return false;
        if (TextUtils.isEmpty(edtArea.getText()))
            return false;
        if (TextUtils.isEmpty(edtAddress.getText()))
            return false;
        return true;
    }

    /**
     * group_id "0", status "2" and an empty store_code are sent as fixed values, while the area
     * fields come from the current codes kept in step by the wheels; the reply arrives as an
     * AddStoreEntity event.
     */
    private void addStore() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("group_id", "0");
        nameValueUtils.put("store", edtAddStoreName.getText().toString());
        nameValueUtils.put("status", "2");
        nameValueUtils.put("store_code", "");
        nameValueUtils.put("prov", currentProvinceAreaCode);
        nameValueUtils.put("city", currentCityAreaCode);
        nameValueUtils.put("area", currentDistrictAreaCode);
        nameValueUtils.put("addr", edtAddress.getText().toString());
        nameValueUtils.put("tel", edtAddStorePhone.getText().toString());
        UserManager.getInstance().addStore(nameValueUtils);
    }

    /**
     * Identical to addStore apart from store_id taken from currentObj, and its reply arrives as an
     * EditStoreEntity event.
     */
    private void editStore() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("group_id", "0");
        nameValueUtils.put("store", edtAddStoreName.getText().toString());
        nameValueUtils.put("store_id", currentObj.store_id);
        nameValueUtils.put("status", "2");
        nameValueUtils.put("store_code", "");
        nameValueUtils.put("prov", currentProvinceAreaCode);
        nameValueUtils.put("city", currentCityAreaCode);
        nameValueUtils.put("area", currentDistrictAreaCode);
        nameValueUtils.put("addr", edtAddress.getText().toString());
        nameValueUtils.put("tel", edtAddStorePhone.getText().toString());
        UserManager.getInstance().editStore(nameValueUtils);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v.getId() == R.id.relSelectArea || v.getId() == R.id.edtArea) {
            if (relSelect.getVisibility() == View.GONE) {
                relSelect.setVisibility(View.VISIBLE);
            } else {
                relSelect.setVisibility(View.GONE);
            }
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else if (v.getId() == R.id.tvCancel) {
            relSelect.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvSure) {
            setAreaName();
            relSelect.setVisibility(View.GONE);
        } else if (R.id.edtAddStoreName == id || R.id.edtAddStorePhone == id || R.id.edtAddress == id) {
            if (relSelect.getVisibility() == View.VISIBLE) {
                relSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus) {
            if (R.id.edtAddStoreName == id || R.id.edtAddStorePhone == id || R.id.edtAddress == id) {
                if (relSelect.getVisibility() == View.VISIBLE) {
                    relSelect.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Handles only the first non-null fix and then stops location. A fix with 0.0 latitude or
     * longitude is treated as a failure and shown as a toast.
     */
    private class MyLocationListenner implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if(location == null)
            {
                return;
            }
            AmapUtil.getInstance().stopLocation();
            if(0.0 != location.getLatitude() && 0.0 != location.getLongitude()) {
                // Stored as the origin, the reference point for the 5000 m pull-back in the camera
                // listener.
                latOrigin = location.getLatitude();
                lngOrigin = location.getLongitude();
                LatLng cp = new LatLng(latOrigin, lngOrigin);
                Log.d("dramerio","onLocationChanged"+"   latOrigin=" + latOrigin+",lngOrigin="+lngOrigin);
                AmapUtil.getInstance().showMap(AddStoreAnyanActivity.this, aMap, cp);
                AmapUtil.getInstance().searchNeayBy(AddStoreAnyanActivity.this, latOrigin, lngOrigin, poiListener);
                //我的当前位置
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // 200 is the search radius in metres around the point, and GeocodeSearch.AMAP
                // states the point is in the map's own coordinate system; the result is delivered
                // to mOnGeocodeSearchListener.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }else{
                Toast.makeText(AddStoreAnyanActivity.this, R.string.view_str_121, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Installed by loacation() and reinstalled after a pull-back; each finished camera move
     * reverse-geocodes the new centre into the address field.
     */
    public class MyOnCameraChangeListener implements AMap.OnCameraChangeListener {
        /**
         * 改变相机位置 结束还调用方法
         * @param cuameraPosition
         */
        @Override
        public void onCameraChangeFinish(CameraPosition cuameraPosition) {
            LatLng latlng = cuameraPosition.target;
            // Shifts the previous target into lastLat and lastLng before recording the new one, so
            // the distance check below measures the origin against the previous target, not the
            // new one.
            lastLat = lat;
            lastLng = lng;
            lat = latlng.latitude;
            lng = latlng.longitude;
            final LatLng cp = new LatLng(latOrigin, lngOrigin);
            final LatLng  last = new LatLng(lastLat,lastLng);
            // Skipped while the previous latitude is still 0.0, as on the first finished move.
            // Example: origin and previous target 6 km apart gives dis = 6000 > 5000, so the map
            // is recentred on the origin and the method returns without geocoding.
            if (lastLat != 0&&lastLat != 0) {
                float dis =  AMapUtils.calculateLineDistance(cp, last);
                if(dis>5000) {
                    // The listener is removed and reinstalled after 1000 ms through the
                    // main-thread handler, so camera changes finishing during that second, such as
                    // the recentring, are not handled by it.
                    aMap.setOnCameraChangeListener(null);
                    AmapUtil.getInstance().showMap(AddStoreAnyanActivity.this, aMap, cp);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aMap.setOnCameraChangeListener(new MyOnCameraChangeListener());
                        }
                    },1000);
                    return;
                }
            }
            L.i("dramerio", "onCameraChangeFinish: " + lat + " , " + lng);
            // Otherwise searches near the new centre and reverse-geocodes it, and the result
            // overwrites whatever the user typed in the address field.
            AmapUtil.getInstance().searchNeayBy(AddStoreAnyanActivity.this, lat, lng,poiListener);
            LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }

        /**
         * 改变相机位置 开始回调方法
         * @param cuameraPosition
         */
        @Override
        public void onCameraChange(CameraPosition cuameraPosition) {
        }
    };

    /**
     * 逆地理编码接口
     */
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            if (rCode == 1000  && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                edtAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            }
        }
    };



    /**
     * Created on the main thread with the activity and used only to reinstall the camera listener
     * after the delay.
     */
    Handler handler = new Handler();
    /**
     * Receives the results of the nearby searches started from the location and camera listeners.
     */
    PoiSearch.OnPoiSearchListener poiListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(final PoiResult result, int rcode) {
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {

        }
    };
}
