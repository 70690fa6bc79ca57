/*
 * Holds at most one Amap location client. startLocation destroys any previous client, builds a
 * one-shot, high-accuracy, address-resolving request on the application context, and reports to
 * the given listener. Setup failures are only printed, so in that case the listener is never
 * called.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.dramerio.model.NewBaseApplication;

/**
 * 高德定位（单次定位）、周边 POI 搜索、地图移到指定点
 */
public class AmapUtil {
    private static AmapUtil instance;
    private AMapLocationClient mLocationClient;

    public static AmapUtil getInstance() {
        if (instance == null) instance = new AmapUtil();
        return instance;
    }

    public void startLocation(AMapLocationListener listener) {
        // Stopping first keeps two clients from reporting to different listeners at once.
        stopLocation();
        try {
            mLocationClient = new AMapLocationClient(NewBaseApplication.getAppContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The listener gets a single result, but stopLocation is still needed to destroy the
            // client.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            // The device's own GPS fix before the network's: the store lists and the clock-in distance need the position
            option.setGpsFirst(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(listener);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 搜索坐标周边 1000 米内的地点
     */
    public void searchNeayBy(Context context, double lat, double lng, PoiSearch.OnPoiSearchListener listener) {
        try {
            // Empty keyword, type and city; the area comes from the search bound set below.
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            // Only page 0 is requested, with up to 20 entries; later pages need a new query.
            query.setPageSize(20);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, query);
            // A circle with a radius of 1000 m centred on (lat, lng); LatLonPoint takes the
            // latitude first.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
            poiSearch.setOnPoiSearchListener(listener);
            // Asynchronous: results arrive in the listener and this method returns at once.
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMap(Context context, AMap aMap, LatLng latLng) {
        if (aMap != null && latLng != null) {
            // Jumps without animation to latLng at zoom level 16; a null map or point does
            // nothing.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }
}
