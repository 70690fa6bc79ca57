/*
 * Shows a short toast for a failed request: one failure message when the entity is null or its
 * code is empty, and a second failure message otherwise.
 */
package com.dramerio.model.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class ErrorUtils {

    public static void showEventError(Activity activity, VolleyEntity entity) {
        if (null == entity || TextUtils.isEmpty(entity.getCode())) {
            Toast.makeText(activity, R.string.comm_thirdpart_str_request_fail, Toast.LENGTH_SHORT).show();
        } else {
            entity.getCode();
            Toast.makeText(activity, R.string.comm_thirdpart_str_request_fail2, Toast.LENGTH_SHORT).show();
        }

    }
}
