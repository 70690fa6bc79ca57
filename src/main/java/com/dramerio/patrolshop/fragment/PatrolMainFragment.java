/*
 * Runs the patrol home screen: a title bar, a grid of entry tiles that open patrol screens, a
 * camera shortcut, and a one-time location fix. Two chained server calls decide which tiles work:
 * requestPermission sets hasYd, hasTp and hasZwjw, and only when hasYd is true does requestModel
 * set hasMouse and hasMeeting. The same flags dim the tile containers and make onClick ignore
 * taps. A successful location fix fills lat, lng, address and provinces, then loads nearby stores
 * into storelist and the static LocationChooseStoreActivity.locationStores and preselects the
 * first store. The camera button writes a photo to mHeaderFile, and onActivityResult passes that
 * file and the location to PatrolPlanTakePhotoActivity.
 */
package com.dramerio.patrolshop.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.frame.lib.log.F;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.common.LocationChooseStoreActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.LocationStoreEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AnalysysUtils;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.AiYdjcBjtjActivity;
import com.dramerio.patrolshop.activity.PatrolAiMainActivity;
import com.dramerio.patrolshop.activity.PatrolCheckActivity;
import com.dramerio.patrolshop.activity.PatrolDataActivity;
import com.dramerio.patrolshop.activity.PatrolMoreActivity;
import com.dramerio.patrolshop.activity.PatrolPlanTakePhotoActivity;
import com.dramerio.patrolshop.activity.PatrolReportActivity;
import com.dramerio.patrolshop.activity.PatrolShopOtherActivity;
import com.dramerio.patrolshop.utils.PatrolShopMgrUtls;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the location and camera permission
 * results come back through onPermissionsGranted and onPermissionsDenied.
 */
public class PatrolMainFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView leftTitle,rightTitle,centerTitle,smallCenterTitle;
    /**
     * The ll* containers are what get dimmed to alpha 0.5. Clicks are bound to the matching tv*
     * views, so a dimmed tile still receives taps and its handler must check the flags itself.
     */
    private LinearLayout llData,llCheck,llMouse,llMeeting,llCensus,llPatrol,llReady,llImage,llMore;
    private TextView tvData,tvCheck,tvMouse,tvMeeting,tvCensus,tvPatrol,tvReady,tvImage,tvMore;
    AMapLocationClient mLocationClient = null;
    /**
     * Location permissions checked together; initMap needs all of them granted.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Model ids compared against SmartModelBean.model_id in requestModel; onClick passes the same
     * values as string literals.
     */
    private static final String MODEL_MOUSE = "22";
    private static final String MODEL_MEETING = "29";
    /**
     * Request codes for startActivityForResult, routed in onActivityResult.
     */
    public static final int USER_CAMERA = 0x01;
    public static final int USER_CROPPER = 0x02;
    /**
     * Destination of the camera capture. It is written to the saved state so the photo path
     * survives activity recreation while the camera app is open.
     */
    File mHeaderFile;
    /**
     * lat, lng, address and provinces are set only by a successful location callback. Until then
     * they stay null and are passed on as null to the photo screen.
     */
    public String lat;
    public String lng;
    public String address;
    public String provinces;
    /**
     * Feature flags from the module check; all start false, so tiles stay unusable until
     * requestPermission succeeds.
     */
    boolean hasYd;
    boolean hasTp;
    /**
     * Set on the first location callback of any kind, so later initMap calls return at once.
     */
    boolean locationSuceess = false;
    ArrayList<LocationStoreEntity.DataBean> storelist = new ArrayList<>();
    /**
     * Id and name of the first nearby store; they keep their previous values when a later store
     * lookup returns nothing.
     */
    String selectStoreId;
    String selectStoreName;
    /**
     * Set only to true inside requestModel, never reset, and consulted only together with hasYd.
     */
    boolean hasMouse;
    boolean hasMeeting;
    boolean hasZwjw;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patrolplan_main_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path saved in onSaveInstanceState, so onActivityResult can still
        // read mHeaderFile after recreation.
        if (savedInstanceState != null && savedInstanceState.getString("header_file") != null) {
            mHeaderFile = new File(savedInstanceState.getString("header_file"));
        }

        // The store list is a static field shared with another activity, so stale stores from a
        // previous screen are dropped before a new lookup fills it.
        LocationChooseStoreActivity.locationStores.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mHeaderFile != null) {
            outState.putString("header_file", mHeaderFile.getAbsolutePath());
        }
    }
    @Override
    public void onDestroy() {
        // Clears the shared static store list again on teardown, then releases the location client
        // if initMap created one.
        LocationChooseStoreActivity.locationStores.clear();
        super.onDestroy();

        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        initTitle();

        llData = v.findViewById(R.id.ll_data);
        tvData = v.findViewById(R.id.tv_data);
        llCheck = v.findViewById(R.id.ll_check);
        tvCheck = v.findViewById(R.id.tv_check);
        llMouse = v.findViewById(R.id.ll_mouse);
        tvMouse = v.findViewById(R.id.tv_mouse);
        llMeeting = v.findViewById(R.id.ll_meeting);
        tvMeeting = v.findViewById(R.id.tv_meeting);
        llCensus = v.findViewById(R.id.ll_census);
        tvCensus = v.findViewById(R.id.tv_census);
        llPatrol = v.findViewById(R.id.ll_patrol);
        tvPatrol = v.findViewById(R.id.tv_patrol);
        llReady = v.findViewById(R.id.ll_ready);
        tvReady = v.findViewById(R.id.tv_ready);
        llImage = v.findViewById(R.id.ll_image);
        tvImage = v.findViewById(R.id.tv_image);
        llMore = v.findViewById(R.id.ll_more);
        tvMore = v.findViewById(R.id.tv_more);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Any role other than "101" gets the check tile made INVISIBLE, which keeps its space in
        // the layout so the grid does not shift.
        String roleId = AppMgrUtils.getInstance().getRoleID();
        if (!"101".equals(roleId)){
            llCheck.setVisibility(View.INVISIBLE);
        }

        // The location flow and the module check start independently; neither waits for the other.
        methodRequiresPermission();
        requestPermission();
    }

    private void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            initMap();
        } else {
            // Request code RequectCodes.GROUP_LOCATION marks the location request;
            // onPermissionsGranted and onPermissionsDenied branch on it.
            EasyPermissions.requestPermissions(this, getString(R.string.patrolshop_str48),
                    RequectCodes.GROUP_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which in turn calls onPermissionsGranted
        // or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the location grant starts the map; a camera grant (RequectCodes.CAMERA) does nothing
        // here, so the user has to tap the camera button again.
        if (requestCode == RequectCodes.GROUP_LOCATION){
            initMap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // RequectCodes.CAMERA: camera permission, RequectCodes.GROUP_LOCATION: location permission
        if( requestCode == RequectCodes.CAMERA){
            Toast.makeText(getActivity(), R.string.patrolshop_str50, Toast.LENGTH_SHORT).show();
        }else if (requestCode == RequectCodes.GROUP_LOCATION){
            Toast.makeText(getActivity(), R.string.patrolshop_str49, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Listeners go on the text views, not the ll containers, matching the ids tested in
        // onClick.
        tvData.setOnClickListener(this);
        tvCheck.setOnClickListener(this);
        tvMouse.setOnClickListener(this);
        tvMeeting.setOnClickListener(this);
        tvCensus.setOnClickListener(this);
        tvPatrol.setOnClickListener(this);
        tvReady.setOnClickListener(this);
        tvImage.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    private void initTitle(){
        centerTitle = v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = v.findViewById(R.id.tv_viewstub_titlebar_title_small);
        // Any exception while reading the module config leaves moduleTitle null, and the default
        // string resource is used as the title instead.
        String moduleTitle = null;
        try {
            moduleTitle = PatrolShopMgrUtls.getInstance().getModuleOtherConfigs().moduleTitle;
        }catch (Exception e){}

        centerTitle.setText(TextUtils.isEmpty(moduleTitle)? getString(R.string.patrolshop_string318): moduleTitle);
        smallCenterTitle.setVisibility(View.GONE);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from
        // the drawable's intrinsic size; the icon shows to the left of empty text.
        Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.comm_black_takephoto_yellow);
        drawable.setBounds( 0, 0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
        rightTitle.setCompoundDrawables(drawable,null,null,null);
        rightTitle.setText("");
        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. The gated branches return silently when their flag is
        // false, matching the dimmed tiles.
        int i = v.getId();
        if (i == R.id.tv_viewstub_titlebar_left) {
            getActivity().finish();

        } else if (i == R.id.tv_viewstub_titlebar_right1) {
            // Opens the camera whether or not a location fix has arrived; the photo screen then
            // gets whatever lat and lng hold at that moment.
            executeToOpenCamera();
            AnalysysUtils.track("youxun_paizhao");

        } else if (i == R.id.tv_patrol) {
            startActivity(new Intent(getActivity(), PatrolReportActivity.class));
            AnalysysUtils.track("youxun_xundianbaogao");

        } else if (i == R.id.tv_more) {
            startActivity(new Intent(getActivity(), PatrolMoreActivity.class));

        } else if (i == R.id.tv_ready) {
            if (!hasZwjw){
                return;
            }
            ActivityRoute.getInstance().jumpToAiTpjcActivity(getActivity(),true);

        } else if (i == R.id.tv_census) {
            Intent intent1 = new Intent(getActivity(), PatrolShopOtherActivity.class);
            // The census and image tiles open the same activity and differ only by the "type"
            // extra, 1 or 2.
            intent1.putExtra("type", 1);
            startActivity(intent1);

        } else if (i == R.id.tv_image) {
            Intent intent1 = new Intent(getActivity(), PatrolShopOtherActivity.class);
            intent1.putExtra("type", 2);
            startActivity(intent1);

        } else if (i == R.id.tv_mouse) {
            // Both the module flag and the model flag must be true; for example hasYd true but no
            // model "22" returned leaves hasMouse false and the tap is ignored.
            if (!hasYd || !hasMouse){
                return;
            }
            AiYdjcBjtjActivity.openAiYdjcBjtjActivity(getActivity(),getString(R.string.patrolshop_string_mouse),"22");

        } else if (i == R.id.tv_meeting) {
            if (!hasYd || !hasMeeting){
                return;
            }

            AiYdjcBjtjActivity.openAiYdjcBjtjActivity(getActivity(),getString(R.string.patrolshop_string_meeting),"29");

        } else if (i == R.id.tv_data) {
            if (!hasTp){
                return;
            }
            startActivity(new Intent(getActivity(),PatrolDataActivity.class));

        } else if (i == R.id.tv_check) {
            // The check tile is gated by the same hasTp flag as the data tile, on top of the role
            // check in initData.
            if (!hasTp){
                return;
            }
            startActivity(new Intent(getActivity(),PatrolCheckActivity.class));

        }

    }

    private void requestModel(){
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("type","1");
        nvu.put("model_type","5");
        PatrolshopManager.getInstance().youxunSmartModel(nvu, new BaseIF<SmartModelEntity>() {
            @Override
            public void onSuccess(SmartModelEntity response) {
                // Scans the returned models and raises a flag for each known id found. Since the
                // two ids differ, continue only skips the second comparison.
                if (response.data != null){
                    Iterator<SmartModelEntity.SmartModelBean> iterator = response.data.iterator();
                    while (iterator.hasNext()){
                        SmartModelEntity.SmartModelBean next = iterator.next();
                        if (TextUtils.equals(next.model_id,MODEL_MOUSE)){
                            hasMouse = true;
                            continue;
                        }
                        if (TextUtils.equals(next.model_id,MODEL_MEETING)){
                            hasMeeting = true;
                            continue;
                        }
                    }

                    // requestModel is only called when hasYd is true, so in practice the dimming
                    // here depends on whether model "22" or "29" was found.
                    if (!hasYd || !hasMouse){
                        llMouse.setAlpha(0.5f);
                    }
                    if (!hasYd || !hasMeeting){
                        llMeeting.setAlpha(0.5f);
                    }

                }else {
                    // A response without data dims both AI tiles; hasMouse and hasMeeting stay as
                    // they were.
                    llMouse.setAlpha(0.5f);
                    llMeeting.setAlpha(0.5f);
                }
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }


    private void requestPermission() {
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> response) {
                // Each flag is true only when the given widget id is present in the module list
                // returned by the server.
                hasYd = GlovalModuleUtil.isHasWidgetById("1000093", response);
                hasTp = GlovalModuleUtil.isHasWidgetById("1000092", response);
                hasZwjw = GlovalModuleUtil.isHasWidgetById("1000104", response);
                // The model request is chained here because its results only matter once hasYd is
                // known to be true.
                if (hasYd){
                    requestModel();
                }else {
                    llMouse.setAlpha(0.5f);
                    llMeeting.setAlpha(0.5f);
                }

                if (!hasTp){
                    llData.setAlpha(0.5f);
                    llCheck.setAlpha(0.5f);
                }
                if(!hasZwjw){
                    llReady.setAlpha(0.5f);
                }
            }

            @Override
            public void onFailed(VolleyEntity response) {
                // A failed module request dims every gated tile; all flags keep their initial
                // false, so the tiles also ignore taps.
                llMouse.setAlpha(0.5f);
                llMeeting.setAlpha(0.5f);
                llData.setAlpha(0.5f);
                llCheck.setAlpha(0.5f);
                llReady.setAlpha(0.5f);
            }
        });
    }
    private void executeToOpenCamera(){
        if( !EasyPermissions.hasPermissions(getActivity(),Manifest.permission.CAMERA)){
            EasyPermissions.requestPermissions(this, getString(R.string.patrolshop_str54),
                    RequectCodes.CAMERA, Manifest.permission.CAMERA);
        }else{
            try {
                // The file name is built from the current time down to the second, so two captures
                // in the same second get the same name and the second overwrites the first.
                String fileName = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.getDefault()).format(new Date()));
                mHeaderFile = new File(F.getYxScreenShotFile(), fileName);
                // The capture intent is built around mHeaderFile, so the camera app writes the
                // full image straight into that file rather than returning it in the result
                // intent.
                Intent intent = FileProviderUtils.getImageCaptureIntent(NewBaseApplication.getAppContext(), mHeaderFile);

                startActivityForResult(intent, USER_CAMERA);

            }catch (Exception e){
                // Any failure building the file or intent is only logged; the user gets no message
                // and the camera does not open.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled capture leaves nothing to do. A USER_CROPPER
        // result also reaches this method but matches no branch.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == USER_CAMERA){
                // hand the captured photo and current location over to the photo screen
                Intent intentX = new Intent(getActivity(), PatrolPlanTakePhotoActivity.class);

                Bundle bundle = new Bundle();
                // mHeaderFile is the file set in executeToOpenCamera, or the one restored in
                // onCreate after recreation.
                bundle.putString("crop_path", mHeaderFile.getAbsolutePath());
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putString("address", address);
                // provinces is passed only when the location callback built it from all three
                // parts.
                if (!TextUtils.isEmpty(provinces)){
                    bundle.putString("provinces",provinces);
                }
                bundle.putBoolean("key_from_homepage",true);

                intentX.putExtras(bundle);

                startActivityForResult(intentX, USER_CROPPER);

            }
        }
    }

    private void initMap(){
        // Once any location callback has fired, later calls do nothing; for example a permission
        // grant after the first fix creates no second client.
        if (locationSuceess){
            return;
        }
        // A new client is created on each call that gets past the guard, replacing any earlier
        // reference held in mLocationClient.
        mLocationClient = new AMapLocationClient(NewBaseApplication.getAppContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            public void onLocationChanged(AMapLocation amapLocation) {
                // The flag is set and location is stopped before the result is checked, so even an
                // error result ends location attempts for this fragment.
                locationSuceess = true;
                mLocationClient.stopLocation();
                if (amapLocation != null) {
                    // Error code 0 means a usable fix; any other code takes the failure branch and
                    // shows a toast.
                    if (amapLocation.getErrorCode() == 0) {
                        String locationType = "";
                        locationType = amapLocation.getLocationType() + "";
                        Log.i("gaode","获取当前定位结果来源:"+locationType);
                        Log.i("gaode", "获取纬度:" + amapLocation.getLatitude());
                        Log.i("gaode", "获取经度:" + amapLocation.getLongitude());
                        Log.i("gaode", "地址:" + amapLocation.getAddress());
                        Log.i("gaode", "省:" + amapLocation.getProvince());
                        Log.i("gaode", "市:" + amapLocation.getCity());
                        Log.i("gaode", "区:" + amapLocation.getDistrict());
                        Log.i("gaode", "街道信息:" + amapLocation.getStreet());
                        Log.i("gaode", "街道门牌号信息:" + amapLocation.getStreetNum());
                        // The coordinates are stored as text by string concatenation, for example
                        // latitude 31.2304 becomes "31.2304".
                        lat = amapLocation.getLatitude()+"";
                        lng = amapLocation.getLongitude()+"";
                        // An empty address keeps the previous value, which is null on the first
                        // fix.
                        if (!TextUtils.isEmpty(amapLocation.getAddress())){
                            address = amapLocation.getAddress();
                        }
                        // The region is kept only when province, city and district are all
                        // non-empty, and is joined without separators, for example "A" + "B" + "C"
                        // gives "ABC".
                        if (!TextUtils.isEmpty(amapLocation.getProvince()) && !TextUtils.isEmpty(amapLocation.getCity()) &&
                                !TextUtils.isEmpty(amapLocation.getDistrict())){
                            provinces = amapLocation.getProvince()+amapLocation.getCity()+amapLocation.getDistrict();
                        }
                        // The store lookup runs only after a successful fix, so lat and lng are
                        // already set when it reads them.
                        requestStoreByLocation();
                    } else {
                        int code = amapLocation.getErrorCode();
                        Log.i("gaode", "定位失败:" + amapLocation.getErrorCode() + "," +amapLocation.getErrorInfo());

                        // Error code 12 gets its own message; every other non-zero code shares the
                        // generic failure message.
                        if (12 == code){
                            Toast.makeText(getActivity(), R.string.patrolshop_str56, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.patrolshop_str57, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Starts location; the listener stops it again after the first callback.
        mLocationClient.startLocation();
    }

    /**
     * Loads the stores near the current location and selects the first one.
     */
    private void requestStoreByLocation(){
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("lng", String.valueOf(lng));
        nvu.put("lat", String.valueOf(lat));
        // The loading view is hidden in both the success and failure callbacks.
        showViewStubLoading();
        BaseManager.getInstance().requestStoresByLocation(nvu, new BaseIF<LocationStoreEntity>() {
            @Override
            public void onSuccess(LocationStoreEntity response) {
                hideViewStubLoading();
                // storelist is emptied even when the response has no stores, but selectStoreId and
                // selectStoreName then keep any earlier values.
                storelist.clear();
                if (null != response && null != response.data && response.data.size() > 0) {
                    // Fills the static list that LocationChooseStoreActivity reads, replacing any
                    // earlier results.
                    LocationChooseStoreActivity.locationStores.clear();
                    LocationChooseStoreActivity.locationStores.addAll(response.data);

                    for (int i = 0; i < response.data.size(); i++) {
                        LocationStoreEntity.DataBean dataBean = response.data.get(i);
                        storelist.add(dataBean);
                    }
                    // The size check above guarantees at least one entry, so the first store
                    // becomes the default selection.
                    selectStoreId = storelist.get(0).store_id;
                    selectStoreName = storelist.get(0).store;
                }
            }

            @Override
            public void onFailed(VolleyEntity response) {
                hideViewStubLoading();
            }
        });
    }


}
