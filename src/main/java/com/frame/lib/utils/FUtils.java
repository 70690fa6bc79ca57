/*
 * Keeps one lazily created instance that wraps the system AudioManager for speakerphone control.
 * Static helpers give a persisted device id and the window's display width in pixels.
 */
package com.frame.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.DisplayMetrics;

import java.util.UUID;

public class FUtils {
    private static FUtils instance;
    private AudioManager mAudioManager;

    private FUtils(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The first caller's context fixes the instance and later contexts are ignored. Only its
     * application context is used to get the audio service.
     */
    public static FUtils getInstance(Context context) {
        if (instance == null) instance = new FUtils(context);
        return instance;
    }

    public void openSpeaker() {
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    public void closeSpeaker() {
        if (mAudioManager != null) mAudioManager.setSpeakerphoneOn(false);
    }

    /**
     * 本机唯一标识：首次生成后保存，之后保持不变
     */
    public static String getUUID(Context context) {
        // The id lives in a private preferences file, so it survives restarts but not clearing the
        // app's data. The first call stores 32 hex characters: a random UUID with its four dashes
        // removed.
        SharedPreferences sp = context.getSharedPreferences("dramerio_device_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
