/*
 * A cached, network-loaded image view with a zoomer attached. Each new drawable and each size
 * change calls the zoomer's reset.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 可双指缩放、拖动查看的网络图片（带缓存加载）
 */
public class ZoomableImageView extends CacheImageView {
    private ImageZoomer mZoomer;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created last, after the super constructor has finished.
        mZoomer = new ImageZoomer(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because the super constructor can call this override before
        // mZoomer is assigned.
        if (mZoomer != null) mZoomer.reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only after construction, so mZoomer is already set here.
        mZoomer.reset();
    }
}
