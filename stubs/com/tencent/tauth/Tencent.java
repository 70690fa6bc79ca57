// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), not served. There is no QQ client here:
// a share is never sent; the listener hears onError (no app id) or onCancel (QQ not installed).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        report(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        report(listener);
    }

    private void report(IUiListener listener) {
        if (listener == null) return;
        if (TextUtils.isEmpty(appId)) {
            listener.onError(new UiError(-6, "appid is empty", null));
        } else {
            listener.onCancel();
        }
    }
}
