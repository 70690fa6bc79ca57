/*
 * Image helpers built on two libraries. Most methods hand a URL, File or resource id to Glide with
 * a placeholder and an error image, the cache picture from AppMgrUtils or resource ids the caller
 * passes. Universal Image Loader is used as a singleton: getUniversalImageloader sets up its
 * configuration on first use, and clearAllCache empties the caches of both libraries. URLs are
 * passed through getUrl first to strip backslashes and quotes.
 */
package com.dramerio.model.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.frame.lib.log.L;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

import java.io.File;

public class ImageLoaderUtils {
    /**
     * Has no check for a null or destroyed context; it only cleans the URL and caches every
     * version on disk.
     */
    public static void loadImageView(Context context, String url, ImageView iv) {
        String uri = getUrl(url);
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(iv);
    }

    public static void loadImageViewLoading(Context context, String url, ImageView iv) {
        if (context == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed Activity, so the load is skipped instead.
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        String uri = getUrl(url);
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppMgrUtils.getInstance().getCachePicture())
                .dontAnimate()
                .error(AppMgrUtils.getInstance().getCachePicture())
                .into(iv);
    }

    public static String getUrl(String picture) {
        String uri = picture;
        if (!TextUtils.isEmpty(picture)) {
            uri = uri.replaceAll("\\\\", "");
            uri = uri.replaceAll("\"", "");
        }
        return uri;
    }

    /**
     * Same guards as the two-argument form, but the caller picks the placeholder (errorRes) and
     * the error image (pageErrorRes).
     */
    public static void loadImageViewLoading(Context context, String url, ImageView iv, int errorRes, int pageErrorRes) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        String uri = getUrl(url);
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(errorRes)
                .dontAnimate()
                .error(pageErrorRes)
                .into(iv);
    }

    public static void loadImageViewCircleLoading(final Context mContext, String url, final ImageView mImageView, int errorRes, int pageErrorRes) {
        String uri = getUrl(url);
        // asBitmap makes Glide pass a Bitmap to the target, which setResource needs to build the
        // round drawable.
        Glide.with(mContext)
                .load(uri)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(errorRes)
                .error(pageErrorRes)
                .into(new BitmapImageViewTarget(mImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Each decoded bitmap is wrapped in a circular RoundedBitmapDrawable
                        // instead of being set directly, so the centre-cropped image is shown as a
                        // circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    /**
     * override makes Glide decode at the given width and height instead of the view's size.
     */
    public static void loadImageViewLoadingSize(Context context, String url, int width, int height, ImageView iv, int errorRes, int pageErrorRes) {
        String uri = getUrl(url);
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .placeholder(errorRes)
                .dontAnimate()
                .error(pageErrorRes)
                .into(iv);
    }

    /**
     * Local files are loaded without a disk cache setting, so Glide's default applies.
     */
    public static void loadImageViewFile(Context context, File file, ImageView iv, int errorRes, int pageErrorRes) {
        Glide.with(context)
                .load(file)
                .placeholder(errorRes)
                .dontAnimate()
                .error(pageErrorRes)
                .into(iv);
    }

    public static void loadImageViewFile(Context context, File file, ImageView iv) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .load(file)
                .placeholder(AppMgrUtils.getInstance().getCachePicture())
                .dontAnimate()
                .error(AppMgrUtils.getInstance().getCachePicture())
                .into(iv);
    }

    public static void loadImageGifFile(Context context, File file, ImageView iv) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        // asGif makes the load fail into the error image when the file is not an animated GIF.
        Glide.with(context)
                .load(file)
                .asGif()
                .placeholder(AppMgrUtils.getInstance().getCachePicture())
                .dontAnimate()
                .error(AppMgrUtils.getInstance().getCachePicture())
                .into(iv);
    }

    public static void loadImageGifRes(Context context, int resourceID, ImageView iv) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        // Caches the source data of the GIF resource, not resized copies.
        Glide.with(context)
                .load(resourceID)
                .asGif()
                .placeholder(AppMgrUtils.getInstance().getCachePicture())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(iv);
    }

    public static void loadImageViewRes(Context context, int resourceID, ImageView iv) {
        Glide.with(context)
                .load(resourceID)
                .dontAnimate()
                .into(iv);
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so on the main thread it is started on
     * a new thread and may still be running when this returns.
     */
    public static void clearDiskCache(final Context mContext) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() { // 将缓存清理的操作放到子线程中
                    @Override
                    public void run() {
                        Glide.get(mContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(mContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearMemory(final Context mContext) {
        try {
            // Glide's clearMemory must run on the main thread; called from any other thread this
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(mContext).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears both libraries' disk and memory caches; setting up the Universal Image Loader
     * singleton may happen here if it has not been used yet.
     */
    public static void clearAllCache(Context mContext) {
        getUniversalImageloader(mContext).clearDiskCache();// 清除磁盘的缓存
        getUniversalImageloader(mContext).clearMemoryCache();// 同步清理内存缓存
        clearDiskCache(mContext);
        clearMemory(mContext);
    }

    /**
     * Returns the shared ImageLoader, setting it up on the first call only; later calls ignore the
     * context.
     */
    public static ImageLoader getUniversalImageloader(Context mContext) {
        if (mContext != null && mContext instanceof Activity) {
            // The application context outlives any single Activity, so the singleton's setup does
            // not keep one alive.
            mContext = mContext.getApplicationContext();
        }
        ImageLoader imageLoader = null;
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            L.i("lbin6666", "getUniversalImageloader--configuration is null----");
            ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(mContext);
            // Runs decoding threads at priority 3, two steps below normal, so they yield to the
            // UI.
            configuration.threadPriority(Thread.NORM_PRIORITY - 2);
            configuration.denyCacheImageMultipleSizesInMemory();
            configuration.memoryCache(new WeakMemoryCache());
            configuration.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            configuration.diskCacheSize(50 * 1024 * 1024); // 50 MiB
            // LIFO starts the newest request first, so images just scrolled into view load before
            // older ones.
            configuration.tasksProcessingOrder(QueueProcessingType.LIFO);
            imageLoader.init(configuration.build());
        }
        return imageLoader;
    }

    /**
     * Shows imgUrl through the shared ImageLoader, with the cache picture while loading, for an
     * empty URI and on failure.
     */
    public static void getUniversalImageloader(Context mContext, String imgUrl, ImageView imageView) {
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture())
                // resource or drawable
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
                // resource or drawable
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture())
                // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        getUniversalImageloader(mContext).displayImage(imgUrl, imageView, options);
    }
}
