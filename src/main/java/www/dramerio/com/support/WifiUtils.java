/*
 * Reads Wi-Fi details from the system WifiManager: a summary of the current connection, the
 * current SSID with its quotes removed, and the SSIDs of the latest scan results.
 */
package www.dramerio.com.support;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

    public static String getInfo(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String macAddress = "mac：" + wifiInfo.getMacAddress();
        String ipAddress = "ip：" + intToIp(wifiInfo.getIpAddress());
        String wifiStatus = "wifi status :" + (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ?
                "WIFI_STATE_ENABLED" : "");
        String ssid = "ssid :" + wifiInfo.getSSID();
        String netWorkID = "net work id :" + wifiInfo.getNetworkId();
        String connectionSpeed = "connection speed:" + wifiInfo.getLinkSpeed();

        // Each field ends with a carriage return, including the last one.
        return macAddress + "\r" + ipAddress + "\r" + wifiStatus + "\r"
                + ssid + "\r" + netWorkID + "\r" + connectionSpeed + "\r";
    }

    /**
     * The address arrives with its first octet in the low byte, so bytes are read from low to
     * high; 0x0100A8C0 gives 192.168.0.1.
     */
    private static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) +  "." +
                (i >> 24 & 0xFF) ;
    }


    //获取正在连接的WIFISSID
    public static String getSSID(Context context)
    {
        String SSID=null;
        WifiManager wifi = (WifiManager)context.getSystemService( context.WIFI_SERVICE);
        wifi.getWifiState();
        WifiInfo info = wifi.getConnectionInfo();
        if(info!=null)
        {
            SSID = info.getSSID();
        }
        if(SSID==null){
            return null;
        }
        // When the platform returns the name wrapped in double quotes, dropping the first and last
        // characters turns "home" with quotes into home.
        return SSID.substring(1, SSID.length()-1);
    }

    public static List<String> getSSIDList(Context context){
        List<String> ssidList = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        // One entry is added per scan result, in the order returned, so duplicate names stay.
        for (ScanResult scanResult: scanResultList) {
            ssidList.add(scanResult.SSID);
        }
        return ssidList;
    }
}
