/*
 * Shared constants and helpers for the view layer. They turn numeric code strings into localized
 * labels, check a channel's serial prefix, and load a channel's saved snapshot into an ImageView
 * off the main thread. The snapshot task finds its file through getSnapPath, then shows or hides
 * the view through showDefaultPic.
 */
package com.dramerio.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SnapUtils;

public class ConstantUtils {
    public static final String NORMAL = "normal";
    public static final String PLAN = "plan";
    public static final String MOTION_DETECT_EVENT = "motion_detect_event";
    public static final int DEVICE_AUDIO = 66;
    public static final int DEVICE_BT_XINBIAO = 88;
    /**
     * Computed in int arithmetic: 1000*60*60*24 = 86,400,000, which fits in an int before it is
     * widened to long.
     */
    public static final long ONE_DAY_DURATION = 1000 * 60 * 60 * 24;
    /**
     * The initial and normal speeds share -1, so a speed of -1 cannot tell the two apart.
     */
    public static final int PLAY_SPEED_INIT = -1;
    public static final int PLAY_SPEED_NORMAL = -1;
    public static final int PLAY_SPEED_FIVE = 5;
    public static final int PLAY_SPEED_FOUR = 4;
    public static final int PLAY_SPEED_THREE = 3;
    public static final int PLAY_SPEED_TWO = 2;
    public static final int PLAY_SPEED_ONE = 1;
    public static final int PLAY_SPEED_ZERO = 0;

    public static boolean isSupportRtmp(IStoreChannel iStoreChannel) {
        // True only for a non-null channel whose non-empty serial starts with "GB" in any case;
        // for example, "gb01" gives true and "AB01" gives false.
        if(iStoreChannel != null && !TextUtils.isEmpty(iStoreChannel.getDeviceSN()) && "GB".equalsIgnoreCase(iStoreChannel.getDeviceSN().substring(0,2))) {
            return true;
        }
        return false;
    }
    public static String getPayType(Context context, String payType) {
        StringBuilder sb = new StringBuilder();
        try {
            // Codes 0 to 4 each pick their own string. Any other number falls back to the same
            // string as 0, and so do a non-numeric string and null, because parseInt throws
            // NumberFormatException for both.
            switch (Integer.parseInt(payType)) {
                case 0:
                    sb.append(context.getString(R.string.view_str_325));
                    break;
                case 1:
                    sb.append(context.getString(R.string.view_str_326));
                    break;
                case 2:
                    sb.append(context.getString(R.string.view_str_327));
                    break;
                case 3:
                    sb.append(context.getString(R.string.view_str_328));
                    break;
                case 4:
                    sb.append(context.getString(R.string.view_str_329));
                    break;
                default:
                    sb.append(context.getString(R.string.view_str_325));
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sb.append(context.getString(R.string.view_str_325));
        }
        return sb.toString();
    }

    public static String getTradeType(Context context, String trade_type) {
        StringBuilder sb = new StringBuilder();
        try {
            // Same scheme as getPayType, over codes 0 to 6; code 0 and every fallback share
            // humanoid_21.
            switch (Integer.parseInt(trade_type)) {
                case 0:
                    sb.append(context.getString(R.string.humanoid_21));
                    break;
                case 1:
                    sb.append(context.getString(R.string.storemanager_str_trade_type_one));
                    break;
                case 2:
                    sb.append(context.getString(R.string.storemanager_str_trade_type_two));
                    break;
                case 3:
                    sb.append(context.getString(R.string.storemanager_str_trade_type_three));
                    break;
                case 4:
                    sb.append(context.getString(R.string.storemanager_str_trade_type_four));
                    break;
                case 5:
                    sb.append(context.getString(R.string.storemanager_str_trade_type_five));
                    break;
                case 6:
                    sb.append(context.getString(R.string.storemanager_str_trade_type_six));
                    break;
                default:
                    sb.append(context.getString(R.string.humanoid_21));
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sb.append(context.getString(R.string.humanoid_21));
        }
        return sb.toString();
    }

    public static String getTradePlaces(Context context, String trade_places) {
        StringBuilder sb = new StringBuilder();
        try {
            // Codes 0 to 2. As above, 0, unknown numbers and unparseable input all give
            // humanoid_21.
            switch (Integer.parseInt(trade_places)) {
                case 0:
                    sb.append(context.getString(R.string.humanoid_21));
                    break;
                case 1:
                    sb.append(context.getString(R.string.player_view_4));
                    break;
                case 2:
                    sb.append(context.getString(R.string.storemanager_str_trade_places_not_syt));
                    break;
                default:
                    sb.append(context.getString(R.string.humanoid_21));
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sb.append(context.getString(R.string.humanoid_21));
        }
        return sb.toString();
    }

    public static String getSnapPath(DeviceChannelList.DeviceChannelItem iStoreChannel) {
        String path = "";
        // A null channel gives an empty string rather than a path.
        if (iStoreChannel != null) {
            path = SnapUtils.getSnapPicPath(iStoreChannel.store_id, iStoreChannel.device_auto_id, iStoreChannel.channel_id);
        }
        return path;
    }

    /**
     * Keeps the target ImageView until the task finishes. The String parameters passed to execute
     * are not read.
     */
    public static class LoadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private DeviceChannelList.DeviceChannelItem iStoreChannel;
        private ImageView mImageView;

        public LoadImageAsyncTask(ImageView mImageView, DeviceChannelList.DeviceChannelItem iStoreDetailChannel) {
            this.iStoreChannel = iStoreDetailChannel;
            this.mImageView = mImageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread. BitmapFactory.decodeFile returns null when the file is
            // missing or cannot be decoded, and that null is passed on to hide the view.
            return BitmapFactory.decodeFile(ConstantUtils.getSnapPath(iStoreChannel));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the main thread, so touching the ImageView here is allowed.
            showDefaultPic(mImageView, bitmap);
        }
    }

    private static void showDefaultPic(ImageView mImageView, Bitmap defaultPic) {
        // With no snapshot, the view is hidden entirely rather than left showing an earlier image.
        if (defaultPic == null) {
            L.d("devtag", "隐藏上次截图(默认图片)");
            mImageView.setVisibility(View.GONE);
        } else {
            // Displays the result of BUtils.scale with 480 by 480, not the decoded bitmap itself.
            Bitmap bitmap = BUtils.scale(defaultPic, 480, 480);
            mImageView.setImageBitmap(bitmap);
            mImageView.setVisibility(View.VISIBLE);
        }
    }
}
