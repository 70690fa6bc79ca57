/*
 * Callbacks that Luban posts to the main thread: onStart first, then onSuccess or onError.
 */
package com.dramerio.model.thridpart.utils.luban;

import java.io.File;

/**
 * 压缩回调，均在主线程
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
