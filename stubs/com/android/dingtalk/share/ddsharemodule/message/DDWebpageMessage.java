// Stand-in for the DingTalk share SDK message types, not served.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage {
    public String mUrl;
}
