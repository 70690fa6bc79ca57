/*
 * Displays a single image, whose URL comes from the "url" intent extra, in a zoomable view using
 * the universal image loader.
 */
package com.dramerio.model.event.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ZoomableImageViewNoCache;
import com.dramerio.model.util.ImageLoaderUtils;

public class PicturePreviewsActivity extends BaseActivity {

    ZoomableImageViewNoCache detailImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturepre);
        detailImg = (ZoomableImageViewNoCache) findViewById(R.id.civ_picture);
        // The same cached placeholder picture is shown while loading, for an empty URL and on
        // failure. Images are cached in memory and on disk, downsampled by powers of two, rotated
        // by their EXIF data, and decoded as RGB_565 at two bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture())
        .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
        .showImageOnFail(AppMgrUtils.getInstance().getCachePicture())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderUtils.getUniversalImageloader(this).displayImage(getIntent().getStringExtra("url"), detailImg, options);
    }

}
