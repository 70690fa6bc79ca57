/*
 * Draws outline rectangles over an image area, one per coordinate entry, scaled from the source
 * image's pixel size to this view's size. setDatas supplies the boxes, the image size and the
 * ishege flag, which picks one of two stroke colours, and then triggers a redraw. clearData
 * removes all boxes. Without an exact size, the view takes the screen width minus 15dp on each
 * side, with a 4:3 height.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.utils.DPUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoneView extends View {

    private Paint mPaint;

    /**
     * Measured size cached by onMeasure and used as the scale target in onDraw.
     */
    private int mWidth;
    private int mHeight;

    public final int textsize = 12;

    /**
     * Pixel size of the source image that box coordinates refer to. onDraw divides by these
     * values, so setDatas has to set them before boxes are drawn.
     */
    int imgheight;
    int imgwidth;
    public int defaultHeight = 250;
    ArrayList<YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean> datas = new ArrayList();

    boolean ishege = false;

    public ZoneView(Context context) {
        this(context, null);
    }

    public ZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);//设置填充
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else {
            // Example: a 1080 px screen at density 3 gives 1080 - 45 * 2 = 990 px.
            mWidth = getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15) * 2;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
        } else {
            // The height is 3/4 of the same width: 990 / 4 * 3 = 742.5, truncated to 742. It is
            // computed from the screen width, not mWidth, so with an exact width spec the 4:3
            // ratio no longer holds.
            mHeight = (int) (1.0f * (getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15) * 2) / 4 * 3);
            defaultHeight = (int) (1.0f * (getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15) * 2) / 4 * 3);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Each draw switches the paint to stroke style, overriding the fill style set in the
        // constructor.
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);//描边

        mPaint.setStrokeWidth(3);
        mPaint.setAlpha(255);

        if (ishege) {
            mPaint.setColor(Color.parseColor("#00db70"));
        } else {
            mPaint.setColor(Color.parseColor("#fa3d3d"));
        }

        // The colour is set before this check, and the early return draws nothing.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        for (YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean ytem : datas) {
            if (ytem == null) {
                continue;
            }

            float leftx = getFloat(ytem.x);
            float topy = getFloat(ytem.y);
            float width = getFloat(ytem.width);
            float height = getFloat(ytem.height);
            // Entries whose width or height is zero, negative or unparseable are skipped, because
            // getFloat returns 0 for those.
            if (width > 0 && height > 0) {
                // scale image coordinates to view coordinates
                float lefttmp = 1.0f * leftx / imgwidth * mWidth;
                // Example: for a 2000x1500 image in a 990x742 view, a box at x=400 with width 200
                // maps to a left edge of 198 and a right edge of 297.
                float toptmp = 1.0f * topy / imgheight * mHeight;
                float righttmp = lefttmp + 1.0f * width / imgwidth * mWidth;
                float bottmtmp = toptmp + 1.0f * height / imgheight * mHeight;
                canvas.drawRect(lefttmp, toptmp, righttmp, bottmtmp, mPaint);
            }

        }
    }


    /**
     * A null or non-numeric string becomes 0.
     */
    private float getFloat(String string) {
        float rt = 0.0f;
        try {
            rt = Float.parseFloat(string);
        } catch (Exception e) {

        }
        return rt;
    }

    /**
     * Returns the full width in pixels of the default display.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int dp2px(Context ctx, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics());
    }

    public static class PointXY {
        public String x;
        public String y;
        public String height;
        public String width;
        public String tableright;
    }


    /**
     * Copies the entries into the view's own list, so later changes to the caller's list have no
     * effect until the next call. A null or empty list leaves no boxes. Note that the height comes
     * before the width in the parameters.
     */
    public void setDatas(List<YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean> datas, int imgheight, int imgwidth, boolean ishege) {
        this.datas.clear();
        this.imgheight = imgheight;
        this.imgwidth = imgwidth;
        this.ishege = ishege;
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }

        invalidate();
    }

    public void clearData() {
        this.datas.clear();
        invalidate();
    }
}
