/*
 * Draws zone polygons over an image area, labels them and lets the user pick one by tapping.
 * setDatas supplies the zones in source-image pixel coordinates along with that image's size, and
 * every point is scaled to the measured view size. onDraw fills every zone first, then draws all
 * outlines, and rebuilds the list of hit regions as it goes. onTouchEvent tests a touch against
 * those regions, marks the zone through setSelectPosition and reports its id to the listener. The
 * marked zone gets orange outlines and label text.
 */
package com.dramerio.model.hotzoneanalysis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dramerio.model.hotzoneanalysis.http.entity.HotZoneEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HotZoneView extends View {

    /**
     * Label size in dp, turned into pixels by dp2px each time the view draws.
     */
    public final int textsize = 12;
    /**
     * The source image size that coordinates are divided by; setDatas sets both, and they must be
     * positive for the scaling to give finite positions.
     */
    int imgheight;
    int imgwidth;
    private CallBackClickAreaIdListener callBackClickAreaIdListener;
    private TextPaint textPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Starts at 250 and is replaced by the computed height whenever the height is not exact.
     */
    public int defaultHeight = 250;
    private Paint mPaint;

    public HotZoneView(Context context) {
        this(context, null);
    }

    public HotZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15f) * 2;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = (int) ((getScreenWidth(getContext()) - DPUtils.dp2px(getContext(), 15f) * 2) * 1f / 4 * 3);
            defaultHeight = mHeight;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * The view's own copy of the zones, refilled by setDatas so that later changes to the caller's
     * list do not change it.
     */
    List<HotZoneEntity.DataBean> datas = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setAntiAlias(true);
        // The fill pass uses FILL_AND_STROKE with a hairline stroke; the outline pass later
        // changes the stroke width and colour on this same paint.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Regions are cleared first, so with no data no earlier hit area stays active.
        regions.clear();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // First pass: fill each zone in translucent black (alpha 0x4c, about 30 percent) and, for
        // zones with an id, record a hit region and draw the label.
        for (HotZoneEntity.DataBean dataBean : datas) {
            List<HotZoneEntity.DataBean.PointareaCoordinateBean> pointarea_coordinate = dataBean.pointarea_coordinate;
            if (pointarea_coordinate == null || pointarea_coordinate.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int j = 0; j < pointarea_coordinate.size(); j++) {
                HotZoneEntity.DataBean.PointareaCoordinateBean pointareaCoordinateBean = pointarea_coordinate.get(j);
                if (j == 0) {
                    // Scaling example: x 320 in an image 640 wide, drawn in a view 990 wide, maps
                    // to (int)(0.5 * 990) = 495.
                    path.moveTo((int) ((pointareaCoordinateBean.x * 1f / imgwidth) * mWidth), (int) ((pointareaCoordinateBean.y * 1f / imgheight) * mHeight));
                } else {
                    path.lineTo((int) ((pointareaCoordinateBean.x * 1f / imgwidth) * mWidth), (int) ((pointareaCoordinateBean.y * 1f / imgheight) * mHeight));
                }

            }
            path.close();
            mPaint.setStrokeWidth(0);
            mPaint.setColor(Color.parseColor("#FF000000"));
            mPaint.setAlpha(0x4c);
            canvas.drawPath(path, mPaint);
            // A zone without an id is still filled and outlined, but it cannot be tapped and has
            // no label.
            if (!TextUtil.isEmpty(dataBean.id)) {
                RegionAndAreaIdBean regionAndAreaIdBean = new RegionAndAreaIdBean();
                regionAndAreaIdBean.areaid = dataBean.id;

                RectF r = new RectF();
                // The region is the path clipped to its own bounding box, because Region.setPath
                // needs a clip region.
                path.computeBounds(r, true);
                Region region = new Region();
                region.setPath(path, new Region((int) r.left
                        , (int) r.top
                        , (int) r.right
                        , (int) r.bottom));
                regionAndAreaIdBean.re = region;
                regions.add(regionAndAreaIdBean);

                // Saving and restoring around the translate keeps the canvas origin unchanged for
                // the next zone and for the outline pass.
                canvas.save();
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(dp2px(getContext(), textsize));
                textPaint.setStrokeWidth(0);
                textPaint.setAlpha(0xFF);//0~255透明度值
                //字体颜色
                if (currentSelectHotZoneBean != null && currentSelectHotZoneBean.area_id.equals(dataBean.id)) {
                    textPaint.setColor(Color.parseColor("#FF860d"));
                } else {
                    textPaint.setColor(Color.WHITE);
                }
                String title = dataBean.pointarea_name;
                // The text wraps and centres within the zone's bounding-box width, so getWidth()
                // equals r.width() and horizontal placement comes from ALIGN_CENTER.
                StaticLayout layout = new StaticLayout(title, textPaint, (int) r.width(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                // The translate centres the text block vertically. Example: a box from top 50 to
                // bottom 250 with text 40 high gives y = 50 + 100 - 20 = 130, and x is r.left.
                canvas.translate(r.left + ((r.right - r.left) / 2 - layout.getWidth() / 2f), r.top + ((r.bottom - r.top) / 2 - layout.getHeight() / 2f));
                layout.draw(canvas);
                canvas.restore();
            }
        }


        // Second pass: draw all outlines after every fill, so no later zone's fill covers an
        // earlier zone's border.
        for (HotZoneEntity.DataBean dataBean : datas) {
            List<HotZoneEntity.DataBean.PointareaCoordinateBean> pointarea_coordinate = dataBean.pointarea_coordinate;
            if (pointarea_coordinate == null || pointarea_coordinate.isEmpty()) {
                continue;
            }
            int lastX = 0;
            int lastY = 0;
            float minX = 0;
            float minY = 0;
            float maxX = 0;
            float maxY = 0;
            for (int j = 0; j < pointarea_coordinate.size(); j++) {
                HotZoneEntity.DataBean.PointareaCoordinateBean pointareaCoordinateBean = pointarea_coordinate.get(j);
                int currentX = (int) ((pointareaCoordinateBean.x * 1f / imgwidth) * mWidth);
                int currentY = (int) ((pointareaCoordinateBean.y * 1f / imgheight) * mHeight);
                if (j == 0) {
                    minX = currentX;
                    minY = currentY;
                } else {
                    minX = minX < currentX ? minX : currentX;
                    minY = minY < currentY ? minY : currentY;
                    maxX = maxX > currentX ? maxX : currentX;
                    maxY = maxY > currentY ? maxY : currentY;
                    // Selected zones get a fully opaque orange 3px outline; all others get a faint
                    // black 3px outline with alpha 0x1e.
                    if (currentSelectHotZoneBean != null && currentSelectHotZoneBean.area_id.equals(dataBean.id)) {
                        mPaint.setColor(Color.parseColor("#FF860d"));
                        mPaint.setStrokeWidth(3);
                        mPaint.setAlpha(0xFF);
                    } else {
                        mPaint.setColor(Color.parseColor("#FF000000"));
                        mPaint.setStrokeWidth(3);
                        mPaint.setAlpha(0x1e);
                    }
                    // Lines start at j = 1 and join the point from the previous step, which lastX
                    // and lastY hold, to the current one.
                    canvas.drawLine(lastX, lastY, currentX, currentY, mPaint);
                    // At the last point a closing edge joins the first point to the current one.
                    if (j == pointarea_coordinate.size() - 1) {
                        HotZoneEntity.DataBean.PointareaCoordinateBean pointareaCoordinateBean1 = pointarea_coordinate.get(0);
                        int currentX1 = (int) ((pointareaCoordinateBean1.x * 1f / imgwidth) * mWidth);
                        int currentY1 = (int) ((pointareaCoordinateBean1.y * 1f / imgheight) * mHeight);
                        canvas.drawLine(currentX1, currentY1, currentX, currentY, mPaint);
                    }
                }
                lastX = currentX;
                lastY = currentY;
            }
        }
    }

    /**
     * Rebuilt on every onDraw, so touches are tested against the zones as they were last drawn.
     */
    List<RegionAndAreaIdBean> regions = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (RegionAndAreaIdBean regionAndAreaIdBean : regions) {
                    if (regionAndAreaIdBean.re.contains((int) event.getX(), (int) event.getY())) {
                        // A bare PeopleCountBean holding only area_id is enough for
                        // setSelectPosition, because drawing compares nothing else.
                        PeopleCountEntity.PeopleCountBean peopleCountBean = new PeopleCountEntity.PeopleCountBean();
                        peopleCountBean.area_id = regionAndAreaIdBean.areaid;
                        setSelectPosition(peopleCountBean);
                        if (callBackClickAreaIdListener != null) {
                            callBackClickAreaIdListener.callbackareaid(regionAndAreaIdBean.areaid);
                        }
                        break;
                    }
                }
                break;
        }
        return true;
    }

    public interface CallBackClickAreaIdListener {
        void callbackareaid(String areaid);
    }

    public void setCallBackClickAreaIdListener(CallBackClickAreaIdListener callBackClickAreaIdListener) {
        this.callBackClickAreaIdListener = callBackClickAreaIdListener;
    }

    /**
     * Reads the full display width in pixels from the default display's metrics; onMeasure uses it
     * when the width is not exact.
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Returns the default display's height in pixels, read the same way as the width.
     */
    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Converts dp to pixels with the current display density and drops the fraction: 12dp at
     * density 3 gives 36px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpVal,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * The old zones are always cleared, so passing null or an empty list removes all zones and,
     * after the next draw, all hit regions.
     */
    public void setDatas(List<HotZoneEntity.DataBean> list, int imgheight, int imgwidth) {
        datas.clear();
        this.imgheight = imgheight;
        this.imgwidth = imgwidth;
        if (list != null && list.size() > 0) {
            datas.addAll(list);
        }
        invalidate();
    }

    /**
     * The marked zone; null means no zone is highlighted.
     */
    PeopleCountEntity.PeopleCountBean currentSelectHotZoneBean;

    /**
     * Pass null to clear the highlight; invalidate redraws the labels and outlines with the new
     * choice.
     */
    public void setSelectPosition(PeopleCountEntity.PeopleCountBean peopleCountBean) {
        currentSelectHotZoneBean = peopleCountBean;
        invalidate();
    }
}
