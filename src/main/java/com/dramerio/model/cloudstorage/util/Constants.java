/*
 * Collects values shared by the cloud storage screens: payment channel indexes, a success code,
 * string-resource tables, a preferences file name and key, history state codes and an order
 * number. It also turns server response codes into short toasts. Both exception helpers follow the
 * same pattern: a null entity or a recognised code shows one message and returns true, and any
 * other code shows nothing and returns false. Callers can therefore stop on true and carry on
 * handling the response on false.
 */
package com.dramerio.model.cloudstorage.util;

import android.content.Context;
import android.widget.Toast;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.thridpart.volley.BaseEntity;

public class Constants {

    public static final int ZHIFUBAO_PAY_RESPONSE = 0X100;

    /**
     * Kept as a String so it can be compared with equals against BaseEntity.getCode(), which the
     * helpers below treat as text.
     */
    public static final String SUCCESS_CODE = "0";

    /**
     * Seven string resource ids in fixed order; reading with an index outside 0..6 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] cycle_index = new int[] {R.string.cloud_cycle_1,R.string.cloud_cycle_2,R.string.cloud_cycle_3,R.string.cloud_cycle_4,R.string.cloud_cycle_5,R.string.cloud_cycle_6,R.string.cloud_cycle_7,};
    /**
     * Five entries, so the valid indexes are 0..4.
     */
    public static int[] duration_index = new int[] {R.string.cloud_duration_1,R.string.cloud_duration_2,R.string.cloud_duration_3,R.string.cloud_duration_4,R.string.cloud_duration_5,};

    /**
     * Two entries, so the valid indexes are 0 and 1.
     */
    public static int[] cycle_type = new int[] {R.string.full_storage,R.string.motion_detection,};

    public static final int ZHIFUBAO_INDEX = 0;
    public static final int WEIXIN_INDEX   = 1;

    // ===================shareP
    public static final String SP_fileName = "dramerio_cloudstorage_Preferences";

    public static final String sp_order_no = "sp_order_no";

    public static final int HIS_USING = 1; // 使用中
    public static final int HIS_TO_BE_USE = 2; // 待使用
    public static final int HIS_USED = 3; // 已使用

    /**
     * A static that every class in the process shares and can change; it starts empty, the last
     * write wins, and the value is lost when the process ends.
     */
    public static String ORDER_NO = "";

    /**
     * Resolves the id to text before building the toast, so an id that is not a string resource
     * throws Resources.NotFoundException and no toast appears.
     */
    public static void showToast(Context context, int id)
    {
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
    }

    public static boolean showCommonException(Context mContent , BaseEntity headerEntity)
    {
        // A missing entity counts as a failure: the generic failure message is shown and the call
        // reports the response as handled.
        if (headerEntity == null) {
            showToast(mContent,R.string.handle_fail);
            return true;
        }

        String code = headerEntity.getCode();

        if ("100000".equals(code)) {
            showToast(mContent,R.string.common_error1);
            return true;
        } else if ("100001".equals(code)) {
            showToast(mContent,R.string.common_error2);
            return true;
        } else if ("100002".equals(code)) {
            showToast(mContent,R.string.common_error3);
            return true;
        } else if ("100003".equals(code)) {
            showToast(mContent,R.string.common_error4);
            return true;
        } else if ("100004".equals(code)) {
            showToast(mContent,R.string.common_error5);
            return true;
        } else if ("100005".equals(code)) {
            showToast(mContent,R.string.common_error6);
            return true;
        } else if ("100006".equals(code)) {
            showToast(mContent,R.string.common_error7);
            return true;
        } else if ("100007".equals(code)) {
            showToast(mContent,R.string.common_error8);
            return true;
        }

        // Any other code, including a null one (equals on a literal simply returns false), falls
        // through silently so the caller keeps processing the response.
        return false;
    }

    public static boolean showCommodityException(Context mContent , BaseEntity headerEntity)
    {
        if (headerEntity == null) {
            showToast(mContent, R.string.handle_fail);
            return true;
        }

        String code = headerEntity.getCode();

        // Only these eight codes are mapped; for example 3200002 and 3200007 are not listed, so
        // they return false with no toast.
        if ("3200001".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error1);
            return true;
        } else if ("3200005".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error5);
            return true;
        } else if ("3200006".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error6);
            return true;
        } else if ("3200008".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error8);
            return true;
        } else if ("3200009".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error9);
            return true;
        } else if ("3200010".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error10);
            return true;
        } else if ("3200011".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error11);
            return true;
        } else if ("3200012".equals(code)) {
            showToast(mContent,R.string.cloudstorage_error12);
            return true;
        }

        return false;
    }

}
