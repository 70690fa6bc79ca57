/*
 * Draws a radar chart: a ring grid with shaded bands, spokes from the center, axis titles, and one
 * outlined polygon with dot markers for each data series. setData stores the series and computes a
 * maximum for each axis. Each value is plotted along its spoke at the radius times value divided
 * by that axis maximum. onSizeChanged sets the center and radius, and onDraw draws nothing until
 * data is set. Axis 0 points straight up, and later axes follow clockwise on screen.
 */
package com.dramerio.model.thridpart.view.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    private int count = 6;//雷达图的边数
    private float radius;//雷达半径
    private int centerX;
    private int centerY;
    private List<String> titles;//数据名称
    private List<RadarDate> radarDates;//数据
    /**
     * Maximum value at each data position across all series, filled by computeMaxValue and used as
     * the divisor when scaling points in drawRegion.
     */
    private List<Float> maxValues = new ArrayList<>();
    /**
     * Recomputed as 2π/count at the start of every drawPolygon call, so it stays zero until the
     * first draw with data.
     */
    private float angle;//每个角之间的角度
    private Paint mainPaint;//雷达图中边颜色
    private Paint mainRectPaint;//最外层颜色
    private Paint rectPaint;//区域颜色
    private Paint textPaint;//文本画笔
    private Paint valuePaint;//点的颜色
    private float initAngleOffset;//顶点的偏差

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Chains through the two- and three-argument constructors, so init runs once for every way the
     * view is created.
     */
    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(Color.argb(0x33,204,204,204));
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(2);
        mainPaint.setStyle(Paint.Style.STROKE);

        // Copies mainPaint's anti-aliasing, stroke width and stroke style, changing only the color
        // to opaque grey for the outermost ring.
        mainRectPaint = new Paint(mainPaint);
        mainRectPaint.setColor(Color.rgb(204,204,204));


        rectPaint = new Paint();
        rectPaint.setColor(Color.argb(0x19,204,204,204));
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(2);
        rectPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.rgb(102,102,102));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.rgb(255,127,0));
        valuePaint.setAntiAlias(true);
        valuePaint.setStrokeWidth(3);
        valuePaint.setStyle(Paint.Style.FILL);

        // Six default titles to match the default count of six; drawText draws no labels whenever
        // count and the title count differ.
        titles = new ArrayList<>(count);
        titles.add(getContext().getString(R.string.comm_keliuliang));
        titles.add(getContext().getString(R.string.comm_xiaoshoue));
        titles.add(getContext().getString(R.string.comm_kedanjia));
        titles.add(getContext().getString(R.string.comm_jiandanjia));
        titles.add(getContext().getString(R.string.comm_chengjiaolv));
        titles.add(getContext().getString(R.string.comm_liandailv));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The halving is integer division before the float scale, e.g. w=1080, h=801 gives
        // 801/2=400, then 400*0.7=280.0; the remaining margin leaves room for titles drawn beyond
        // the radius.
        radius = Math.min(w, h) / 2 * 0.7f;
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid is skipped as well, so an empty view shows nothing at all.
        if (radarDates == null || radarDates.size() <= 0) return;//无数据的时候不需要绘制

        // drawPolygon must run first because it sets angle and initAngleOffset, which drawLines,
        // drawText and drawRegion read; drawing regions last keeps the series on top of the grid.
        drawPolygon(canvas);
        drawLines(canvas);
        drawText(canvas);
        drawRegion(canvas);
    }

    //绘制区域
    private void drawRegion(Canvas canvas) {
        // Each series builds its own closed path, and the i-th value lands on the i-th spoke using
        // the same angle as the grid.
        for (int j = 0; j < radarDates.size(); j++) {
            Path region = new Path();
            List<Point> points = new ArrayList<Point>();
            int dateCount = radarDates.get(j).data.size();
            for (int i = 0; i < dateCount; i++) {
                float value = radarDates.get(j).data.get(i);
                float x = centerX;
                float y = centerY;
                // Keeping zero at the center also avoids a 0/0 division when every series is zero
                // on this axis and its maximum is therefore zero.
                if (value != 0) {//当值为零的时候只需要绘制到中心点的位置
                    // Example with radius 280 and count 6: value 50 against a maximum of 100 on
                    // axis 1 gives distance 140 at angle 60°-90° = -30°, so x = centerX+121.2 and
                    // y = centerY-70.
                    x = (float) (centerX + (radius * ((value / maxValues.get(i)))) * Math.cos(angle * i - initAngleOffset));
                    y = (float) (centerY + (radius * ((value / maxValues.get(i)))) * Math.sin(angle * i - initAngleOffset));
                }
                if (i == 0) {
                    region.moveTo(x, y);
                } else {
                    region.lineTo(x, y);
                }
                Point p = new Point(x, y);
                points.add(p);
            }

            //绘制一次多边图形
            valuePaint.setColor(radarDates.get(j).color);
            region.close();
            // The outline is stroked first, then the style switches to FILL for the dot markers.
            valuePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(region, valuePaint);

            valuePaint.setStyle(Paint.Style.FILL);
            // Each point gets a radius-8 circle in the series color and then a radius-6 white
            // circle, leaving a 2 px colored ring; the color is reset each pass because the
            // previous pass left it white.
            for (int i = 0; i < points.size(); i++) {//绘制第一层圆点
                valuePaint.setColor(radarDates.get(j).color);
                canvas.drawCircle(points.get(i).x, points.get(i).y, 8, valuePaint);
                valuePaint.setColor(Color.WHITE);
                canvas.drawCircle(points.get(i).x, points.get(i).y, 6, valuePaint);//绘制第二层圆点
            }
        }
    }

    //绘制文字
    private void drawText(Canvas canvas) {
        // Labels sit at radius plus the text height from the center, so they clear the outer ring.
        if (count != titles.size()) return;//不等时不绘制
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float distance = fontMetrics.descent - fontMetrics.ascent;//获取文字的高度
        for (int i = 0; i < count; i++) {//绘制每个顶点的点字
            float x = (float) (centerX + (radius + distance) * Math.cos(angle * i - initAngleOffset));
            float y = (float) (centerY + (radius + distance) * Math.sin(angle * i - initAngleOffset));
            float txtWidth = textPaint.measureText(titles.get(i));
            // Roughly one character width, e.g. a 120 px title of 5 characters gives 30; it is
            // used as a sideways nudge away from the chart.
            float avgTxtWidth = txtWidth / (titles.get(i).length() - 1);
            //根据位置去进行调整
            if (i < count / 2 && i > 0) {//右侧上
                canvas.drawText(titles.get(i), x+avgTxtWidth, y, textPaint);
            } else if (i > count / 2) {//左侧下
                canvas.drawText(titles.get(i), x-avgTxtWidth, y, textPaint);
            } else if (i == 0) {//顶上
                canvas.drawText(titles.get(i), x, y, textPaint);
            } else if (i == (count / 2)) {//底上
                canvas.drawText(titles.get(i), x, y + 15, textPaint);
            }
        }
    }

    //绘制线
    private void drawLines(Canvas canvas) {
        // One Path is reset and reused for each spoke, which runs from the center to the outer
        // vertex at the full radius.
        Path path = new Path();//计算雷达图中分割线的点
        for (int i = 0; i < count; i++) {
            path.reset();
            path.moveTo(centerX, centerY);
            //计算顶点的X,Y坐标
            float x = (float) (centerX + radius * Math.cos(angle * i - initAngleOffset));
            float y = (float) (centerY + radius * Math.sin(angle * i - initAngleOffset));
            //绘制中心到顶点的线
            path.lineTo(x, y);
            canvas.drawPath(path, mainPaint);
        }
    }

    //绘制多边形
    private void drawPolygon(Canvas canvas) {
        // Also sets angle and initAngleOffset on every call, which the other draw methods depend
        // on.
        Path path = new Path();
        //计算每个顶点角的弧度
        angle = (float) (Math.PI * 2 / count);

        //起始点位于正上方
        initAngleOffset = (float) (Math.PI / 2);
        List<Point> lastPoints = new ArrayList<Point>();
        List<Point> currentPoints = new ArrayList<Point>();
        // Ring j has radius per_radius*j for j from 1 to count-1, so the last ring equals the full
        // radius, e.g. radius 280 and count 6 gives rings at 56, 112, 168, 224 and 280.
        float per_radius = radius / (count - 1);
        //计算多边形中分割线的点
        for (int j = 1; j < count; j++) {//count个角的多边形，需要循环count-1条
            path.reset();
            for (int i = 0; i < count; i++) {//count个顶点的多边形，需要循环count个顶点
                //当到达第1个点位置时，设置路径的起始点
                if (i == 0) {
                    float x = (float) (centerX + per_radius * j * Math.cos(angle * i - initAngleOffset));
                    float y = (float) (centerY + per_radius * j * Math.sin(angle * i - initAngleOffset));
                    path.moveTo(x, y);
                    Point p = new Point(x, y);
                    // currentPoints starts empty for each ring, while lastPoints still holds the
                    // previous ring's vertices for the band fill.
                    currentPoints.clear();
                    currentPoints.add(p);
                } else {
                    //非第1个点时，将路径从序号为i-1的点连接到序号为i的点
                    float x = (float) (centerX + per_radius * j * Math.cos(angle * i - initAngleOffset));
                    float y = (float) (centerY + per_radius * j * Math.sin(angle * i - initAngleOffset));
                    path.lineTo(x, y);
                    Point p = new Point(x, y);
                    currentPoints.add(p);
                    // Only even rings fill, so ring 1 never reads the still-empty lastPoints; with
                    // count 6 the bands 56–112 and 168–224 are shaded.
                    if (j % 2 == 0) {//隔层填充与上一层之间的区域
                        drawTrapezoid(canvas, lastPoints, currentPoints, i - 1, i);
                        // The final vertex also fills the closing edge between the last vertex and
                        // vertex 0, completing the band.
                        if(i == (count-1)){
                            drawTrapezoid(canvas, lastPoints, currentPoints, 0, i);
                        }
                    }
                }
            }
            path.close();//将路径终点连接起点
            // Only the outermost ring uses the opaque paint; inner rings use the translucent
            // mainPaint.
            canvas.drawPath(path, j == count - 1 ? mainRectPaint : mainPaint);//绘制区域边框
            // Copies rather than aliases the list, because currentPoints is cleared at the start
            // of the next ring.
            lastPoints.clear();
            lastPoints.addAll(currentPoints);
        }
    }

    /**
     * Fills the quadrilateral between one edge of the inner ring and the matching edge of the
     * outer ring; both lists need at least endPointIndex+1 points.
     */
    private void drawTrapezoid(Canvas canvas, List<Point> lastPoints, List<Point> currentPoints, int startPoinIndex, int endPointIndex) {
        Path path = new Path();
        path.moveTo(lastPoints.get(startPoinIndex).x, lastPoints.get(startPoinIndex).y);
        path.lineTo(lastPoints.get(endPointIndex).x, lastPoints.get(endPointIndex).y);
        path.lineTo(currentPoints.get(endPointIndex).x, currentPoints.get(endPointIndex).y);
        path.lineTo(currentPoints.get(startPoinIndex).x, currentPoints.get(startPoinIndex).y);
        path.close();
        canvas.drawPath(path, rectPaint);
    }

    /**
     * Changes the angle and ring spacing on the next draw but leaves titles as they are, so labels
     * disappear unless the title count matches.
     */
    public void setCount(int count) {
        this.count = count;
        postInvalidate();
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /**
     * Takes effect only on the next redraw, because no invalidate is posted here.
     */
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    /**
     * Needs a non-null list, since computeMaxValue reads its size; maxValues is cleared first so
     * old maxima never leak into the new data.
     */
    public void setData(List<RadarDate> radarDates) {
        maxValues.clear();
        this.radarDates = radarDates;
        //计算最大值
        computeMaxValue();
        postInvalidate();
    }

    /**
     * Takes the maximum at each position across series of any length, e.g. [3,8] and [5,2,7] give
     * [5,8,7]; the first series to reach a position seeds it, and ties keep the existing value.
     */
    private void computeMaxValue() {
        for (int i = 0; i < radarDates.size(); i++) {
            int dateCount = radarDates.get(i).data.size();
            for (int j = 0; j < dateCount; j++) {
                float data = radarDates.get(i).data.get(j);
                if (maxValues.size() > j) {
                    maxValues.set(j, maxValues.get(j) >= data ? maxValues.get(j) : data);
                } else {
                    maxValues.add(data);
                }
            }
        }
    }

    /**
     * Returns the same list reference passed to setData.
     */
    public List<RadarDate> getData() {
        return radarDates;
    }

    public class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
