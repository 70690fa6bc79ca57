/*
 * Fetches the hot-zone devices of one store through DeviceManager and records each device's nvr_id
 * and nvr_channel_id pair with SharedPreferencesUtils. The caller's listener gets the response
 * after the pairs are saved, whether the list is empty or not, and gets request failures as they
 * come.
 */
package com.dramerio.model.util;

import android.content.Context;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.HotDeviceEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class HotZoneDeviceUtils {

    public static void requestHotZoneDevice(final Context context, String store_id, final BaseIF<HotDeviceEntity> listener) {
        // An empty store_id sends no request and reports a failure with a null entity.
        if (!TextUtil.isEmpty(store_id)) {
            DeviceManager.getInstance().reqeustGetAllHotDevice(store_id, new BaseIF<HotDeviceEntity>() {
                @Override
                public void onSuccess(HotDeviceEntity t) {
                    // Only a non-empty hot_area list is saved; the listener is still called when
                    // it is empty.
                    if (t.data != null && t.data.hot_area != null && t.data.hot_area.size() > 0) {
                        L.d("lbin6666", "hb-2 用户热区设备数量为：" + t.data.hot_area.size());
                        for (HotDeviceEntity.DataBean.HotAreaBean bean : t.data.hot_area) {
                            // Saved one device at a time, in list order.
                            SharedPreferencesUtils.saveHotDevice(context, bean.nvr_id, bean.nvr_channel_id);
                        }
                    } else {
                        L.d("lbin6666", "hb-2 用户热区设备数量为空：" + "0");
                    }
                    if (listener != null) {
                        listener.onSuccess(t);
                    }
                }

                @Override
                public void onFailed(VolleyEntity t) {
                    if (listener != null) {
                        listener.onFailed(t);
                    }
                }
            });
        } else {
            listener.onFailed(null);
        }
    }

}
