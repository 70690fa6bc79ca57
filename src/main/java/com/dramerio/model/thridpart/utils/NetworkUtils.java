/*
 * Classifies the active network as absent, 2G, 3G, 4G, Wi-Fi or other, and reports whether it is
 * connected, through a ConnectivityManager held by a lazily created single instance. The context
 * for that manager comes from AppMgrUtils on the first getInstance call and is kept afterwards.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * TYPE_NOT means there is no active network, while TYPE_NONE means one exists but matches none
     * of the cases in getType.
     */
    public static final int TYPE_NOT = 5;
    public static final int TYPE_NONE = 6;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;
    private ConnectivityManager mManager;
    private static NetworkUtils instance;

    private NetworkUtils(Context context) {
        mManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkUtils getInstance() {
        if(instance == null) {
            instance = new NetworkUtils(AppMgrUtils.getInstance().getContext());
        }
        return instance;
    }

    public int getType() {
        // getType does not check the connection state, so a network that is still connecting is
        // classified like a connected one; isActivite counts only the CONNECTED state.
        NetworkInfo mNetwork = mManager.getActiveNetworkInfo();
        if (mNetwork == null)
            return TYPE_NOT;
        int nType = mNetwork.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int sub = mNetwork.getSubtype();
            // Only the listed subtypes are mapped. Others, such as NETWORK_TYPE_HSPA or
            // NETWORK_TYPE_HSPAP, fall through to TYPE_NONE, as do types that are neither mobile
            // nor Wi-Fi.
            if (sub == TelephonyManager.NETWORK_TYPE_GPRS || sub == TelephonyManager.NETWORK_TYPE_EDGE || sub == TelephonyManager.NETWORK_TYPE_CDMA) { //2g
                return TYPE_2G;
            } else if (sub == TelephonyManager.NETWORK_TYPE_UMTS || sub == TelephonyManager.NETWORK_TYPE_HSDPA || sub == TelephonyManager.NETWORK_TYPE_EVDO_0 || sub == TelephonyManager.NETWORK_TYPE_EVDO_A || sub == TelephonyManager.NETWORK_TYPE_EVDO_B) { //3g
                return TYPE_3G;
            } else if (sub == TelephonyManager.NETWORK_TYPE_LTE) {
                return TYPE_4G;
            }

        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }

        return TYPE_NONE;
    }

    public boolean isActivite() {
        NetworkInfo mNetwork = mManager.getActiveNetworkInfo();
        if (mNetwork != null && mNetwork.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }
}
