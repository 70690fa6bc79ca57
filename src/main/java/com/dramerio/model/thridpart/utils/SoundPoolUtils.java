/*
 * Keeps one shared SoundPool of at most four simultaneous streams and maps caller-chosen keys to
 * the sample ids it returns. loadSound must come before playSound, and play or unload with an
 * unknown key does nothing.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 短音效：按调用方给的 key 加载、播放、卸载
 */
public class SoundPoolUtils {
    private static SoundPoolUtils instance;
    private final SoundPool mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final SparseIntArray mSoundIds = new SparseIntArray();

    public static SoundPoolUtils getInstance() {
        // Created lazily without locking.
        if (instance == null) instance = new SoundPoolUtils();
        return instance;
    }

    public void loadSound(Context context, int key, int resId) {
        // A key that is already loaded is not reloaded, even with a different resId. SoundPool
        // loads asynchronously, so a play issued right after loading may be silent.
        if (mSoundIds.indexOfKey(key) < 0) mSoundIds.put(key, mSoundPool.load(context, resId, 1));
    }

    public void playSound(int key) {
        // Plays at full volume on both channels, priority 1, with no loop and at normal rate.
        if (mSoundIds.indexOfKey(key) >= 0) mSoundPool.play(mSoundIds.get(key), 1f, 1f, 1, 0, 1f);
    }

    public void unloadSound(int key) {
        if (mSoundIds.indexOfKey(key) >= 0) {
            mSoundPool.unload(mSoundIds.get(key));
            // Removing the mapping lets a later loadSound use the same key again.
            mSoundIds.delete(key);
        }
    }
}
