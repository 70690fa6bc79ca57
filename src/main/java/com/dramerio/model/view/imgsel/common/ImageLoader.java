/*
 * Callback the app implements to load the image at path into imageView. Because it extends
 * Serializable, implementations must be serializable too.
 */
package com.dramerio.model.view.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 由使用方提供的图片加载方式
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
