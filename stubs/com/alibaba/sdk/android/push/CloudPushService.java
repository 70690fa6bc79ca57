// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), not served.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    String getDeviceId();
}
