// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), not served. There is no push
// channel here: init only records the context; the device id is a stable id kept in preferences.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.UUID;

public class PushServiceFactory {
    private static Context sContext;
    private static CloudPushService sService;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            sService = new CloudPushService() {
                private String deviceId;

                @Override
                public String getDeviceId() {
                    if (deviceId == null) {
                        if (sContext == null) {
                            deviceId = UUID.randomUUID().toString().replace("-", "");
                        } else {
                            SharedPreferences sp = sContext.getSharedPreferences("stub_cloud_push", Context.MODE_PRIVATE);
                            deviceId = sp.getString("device_id", null);
                            if (deviceId == null) {
                                deviceId = UUID.randomUUID().toString().replace("-", "");
                                sp.edit().putString("device_id", deviceId).apply();
                            }
                        }
                    }
                    return deviceId;
                }
            };
        }
        return sService;
    }
}
