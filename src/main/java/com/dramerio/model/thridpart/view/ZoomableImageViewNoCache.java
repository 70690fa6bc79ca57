/*
 * An image view, with its image set by the caller, that has a zoomer attached. Each new drawable
 * and each size change calls the zoomer's reset.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、拖动查看的图片（图片由调用方设置）
 */
public class ZoomableImageViewNoCache extends AppCompatImageView {
    private ImageZoomer mZoomer;

    public ZoomableImageViewNoCache(Context context) {
        this(context, null);
    }

    public ZoomableImageViewNoCache(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageViewNoCache(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned after super returns, so overrides called from the super constructor still see
        // null.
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
        // Layout changes also call reset on the zoomer; mZoomer is already set by this point.
        mZoomer.reset();
    }
}
