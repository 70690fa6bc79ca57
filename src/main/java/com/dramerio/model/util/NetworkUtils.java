/*
 * Lazily created singleton for connectivity checks, plus a static helper that scans network
 * interfaces for a local IPv4 address.
 */
package com.dramerio.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络是否可用、本机 IP
 */
public class NetworkUtils {
    private static NetworkUtils instance;

    public static synchronized NetworkUtils getInsance() {
        if (instance == null) instance = new NetworkUtils();
        return instance;
    }

    public boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both yield false rather than
        // an exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 本机 IPv4 地址（第一个非回环地址）；没有时返回空串
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are checked in the order the system enumerates them, and the first
            // non-loopback IPv4 address wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when nothing matches, or when any exception, such as a null interface list,
        // breaks off the scan.
        return "";
    }
}
