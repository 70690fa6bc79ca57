/*
 * Draws a horizontally scrollable combined chart: groups of vertical bars scaled to a left axis
 * and polylines scaled to a right axis, or to the left axis when only that one is shown, with a
 * text tag under each group. evaluatorByData turns data and text metrics into shared layout state
 * (origin points, tick steps and maxima, group width, scroll bounds) that drawChart, drawLine and
 * the axis painters then read. It runs on every measure, and on setData once the view has a width.
 * Scrolling is one offset, mMoveLen, clamped by evaluatorFling; animPro grows bars and lines from
 * the baseline; taps are matched against per-bar regions recorded while drawing.
 */
package com.dramerio.model.thridpart.view.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.passengeranalyzer.view.chart.AngleEvaluator;
import com.dramerio.model.passengeranalyzer.view.chart.LinePoint;
import com.dramerio.model.thridpart.view.chart.utils.DensityUtil;
import com.dramerio.model.thridpart.view.chart.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the BaseChart hooks init, drawDefult, drawChart, initAnim, evaluatorData,
 * evaluatorFling, onSelect and onTouchMoved, and reads inherited state such as paint, paintLabel,
 * rectChart, mMoveLen and touchEnable.
 */
public class BarLineChart extends BaseChart {
    private RectF lableRect;
    /**
     * One inner list per category group, holding that group's bars in drawing order; each bar's
     * colour comes from barColor at its index within the group.
     */
    private List<List<BarBean>> columnList;
    /**
     * One inner list per series; element j is placed over column group j, so series line up with
     * columnList by index.
     */
    private List<List<BarBean>> lineList;
    private List<String> strList;

    private int baseTop = DensityUtil.dip2px(getContext(), 10);

    private String leftUnit = "";
    private String rightUnit = "";
    private String leftName;
    private String rightName;
    private String buttomName;

    private OnSelectListener selectListener;
    private BarClickLis barClickLis;
    private BarMoveLis barMoveLis;
    /**
     * -1 means no group is selected; onSelect sets it, and drawChart and drawLine use it to
     * highlight group i and to enlarge line point i.
     */
    private int selectedIndex = -1;
    private int selectedBarColor = -985605;//选中bar背景
    private int selectedLabelColor = -9921324;//选择日期文字颜色
    private boolean showLable = true;
    /**
     * When the content is wider than the plot, evaluatorByData starts it scrolled so the last
     * group is in view.
     */
    private boolean showEnd = true;        //滚动到最右侧

    /**
     * Used only to work out oneBarW; the number of bars actually drawn per group follows each
     * inner list's size.
     */
    private int barNum = 2;/*图表n组*/

    /**
     * Number of tick intervals per axis, so each axis shows YMARK_NUM + 1 labels and grid lines.
     */
    private int YMARK_NUM = 4;

    private int YMARK_H_left;
    private int YMARK_H_right;
    private int YMARK_ALL_H_left;
    private int YMARK_ALL_H_right;
    private int YMARK_MAX_WIDTH_left;
    private int YMARK_MAX_WIDTH_right;
    private int barWidth = DensityUtil.dip2px(getContext(), 15);
    private int barSpace = DensityUtil.dip2px(getContext(), 1);
    private int barItemSpace = DensityUtil.dip2px(getContext(), 30);
    /**
     * Colour ints passed straight to Paint.setColor; barColor is indexed by bar position in a
     * group and lineColor by series, so neither count may exceed the array length.
     */
    private int[] barColor = {-10969638, -10829637, -936889, -564384, -662155, -7829790, -1523822, -2525019, -5191069, -1128253};
    private int[] lineColor = {-10829637, -10969638, -936889, -564384, -662155, -7829790, -1523822, -2525019, -5191069, -1128253};
    public static int[] barColor2 = {-10969638, -10829637, -936889, -564384, -662155, -7829790, -1523822, -2525019, -5191069, -1128253};
    public static int[] lineColor2 = {-10829637, -10969638, -936889, -564384, -662155, -7829790, -1523822, -2525019, -5191069, -1128253};


    public void setLineColor(int[] lineColor) {
        this.lineColor = lineColor;
    }

    public int[] getLineColor() {
        return lineColor;
    }

    private int rectW = DensityUtil.dip2px(getContext(), 10);
    private int rectH = DensityUtil.dip2px(getContext(), 10);
    private int textSizeCoordinate = (int) getResources().getDimension(R.dimen.basechart_text_size_level_small);
    private int textColorCoordinate = getResources().getColor(R.color.textcolor_999999);
    private int textSizeTag = (int) getResources().getDimension(R.dimen.basechart_text_size_level_small);
    private int textColorTag = getResources().getColor(R.color.textcolor_999999);
    private int textSizeLable = (int) getResources().getDimension(R.dimen.basechart_text_size_level_small);
    private int textColorLable = getResources().getColor(R.color.textcolor_999999);
    private int marginWeatherIcon = (int) getResources().getDimension(R.dimen.textsize_dp_14);

    private int textSpace = DensityUtil.dip2px(getContext(), 3);
    private int textLableSpace = DensityUtil.dip2px(getContext(), 10);
    private int lableItemSpace = DensityUtil.dip2px(getContext(), 30);
    private int lableTopSpace = DensityUtil.dip2px(getContext(), 1);
    private int buttomtextSpace = DensityUtil.dip2px(getContext(), 12);
    private int heightCoordinate, leadCoordinate;
    private int heightTag, leadTag;
    private int heightLable, leadLable;

    /**
     * Extra width added on each side of a bar for both the selected highlight and the touch
     * region.
     */
    private int getSelectedBarhalfWidth = DensityUtil.dip2px(getContext(), 15);

    /**
     * Plot origin: x sits just right of the left label column, y is the bar baseline above the tag
     * text and legend band.
     */
    private PointF zeroPoint = new PointF();
    /**
     * Shares zeroPoint's y; x is where the right label column begins, and the margin from here
     * rightwards is masked after drawing.
     */
    private PointF zeroPoint_right = new PointF();

    /**
     * Animation fraction from 0 to 1 multiplied into every bar height and line offset.
     */
    private float animPro;
    /**
     * Width of one group's bars with the spaces between them, without the gap to the next group.
     */
    private int oneBarW;
    /**
     * Unscrolled left edge of the first group: half a group gap right of the left axis.
     */
    private int leftStartPointX;
    /**
     * Left edge the first group may scroll to, so that the last group's gap ends at
     * rectChart.right; 0 when scrolling is off.
     */
    private int minLeftPointX;

    /**
     * The YMARK_* values are the tick step and top value of each axis; YMARK_MIX_right is the
     * right axis's bottom value, never above 0.
     */
    private int YMARK_left = 1;  //坐标轴的左单位
    private int YMARK_right = 1;  //坐标轴的右单位
    private int YMARK_MAX_left = 1;
    private int YMARK_MAX_right = 1;
    private int YMARK_MIX_right = 0;
/**
 * Scratch buffer reused by drawLine(Canvas); filled and cleared once per series.
 */
ArrayList<LinePoint>linePoints=new ArrayList<>();
    public BarLineChart(Context context) {
        this(context, null);
    }

    public BarLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Touches are handled as horizontal drags; the lists created here are never replaced, and
        // setData refills them in place.
        touchEventType = TOUCH_EVENT_TYPE.EVENT_X;
        columnList = new ArrayList<>();
        lineList = new ArrayList<>();
        strList = new ArrayList<>();
    }

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes whatever their mode, then rebuilds the layout on every measure
        // pass.
        setMeasuredDimension(widthSize, heightSize);
        evaluatorByData();
        invalidate();
    }

    /**
     * Order matters: text metrics give the baseline, the baseline gives axis heights, label widths
     * give zeroPoint.x and the scroll bounds.
     */
    private void evaluatorByData() {
        total = 0;
        paintLabel.setTextSize(textSizeCoordinate);
        heightCoordinate = (int) FontUtil.getFontHeight(paintLabel);
        leadCoordinate = (int) FontUtil.getFontLeading(paintLabel);

        paintLabel.setTextSize(textSizeTag);
        heightTag = (int) FontUtil.getFontHeight(paintLabel);
        leadTag = (int) FontUtil.getFontLeading(paintLabel);

        paintLabel.setTextSize(textSizeLable);
        heightLable = (int) FontUtil.getFontHeight(paintLabel);
        leadLable = (int) FontUtil.getFontLeading(paintLabel);
        int lableH = 0;
        if (showLable) {
            // Band height is the taller of the legend text and the legend rect, plus
            // lableTopSpace; it stays 0 when the legend is hidden.
            lableH = heightLable > rectH ? heightLable + lableTopSpace : rectH + lableTopSpace;
            lableRect = new RectF(rectChart.left, getMeasuredHeight() - getPaddingBottom() - lableH,
                    rectChart.right, rectChart.bottom);
        }
        // The baseline leaves room below it for the legend band, one line of tag text and
        // textSpace.
        zeroPoint.y = getMeasuredHeight() - getPaddingBottom() - lableH - heightCoordinate - textSpace;
        zeroPoint_right.y = zeroPoint.y;
        L.w(TAG, "lableRect：" + lableRect + "  lableH=" + lableH + "   heightCoordinate=" + heightCoordinate + "   textSpace=" + textSpace);
        YMARK_MAX_left = 1;
        YMARK_MAX_right = 1;
        YMARK_MIX_right = 0;
        if (lineList != null && lineList.size() > 0) {//找出右边标尺的最大值和最小值
            for (List<BarBean> list : lineList) {
                for (BarBean barBean : list) {
                    YMARK_MAX_right = (int) barBean.getNum() > YMARK_MAX_right ? (int) barBean.getNum() : YMARK_MAX_right;
                    YMARK_MIX_right = (int) barBean.getNum() < YMARK_MIX_right ? (int) barBean.getNum() : YMARK_MIX_right;
                }
            }
            Log.i("lbin6666", "1:YMARK_MAX_right=" + YMARK_MAX_right + ",YMARK_MIX_right=" + YMARK_MIX_right);
            // Example: line values 0 to 38 give range 38; 38 % 4 is 2, so the step is 38 / 4 + 1 =
            // 10 and the top becomes 10 * 4 + 0 = 40. With values -3 to 37 the range 40 divides
            // evenly, giving step 10, top 37 and ticks -3, 7, 17, 27, 37.
            YMARK_MAX_right = YMARK_MAX_right > 5 ? YMARK_MAX_right : 5;
            YMARK_MIX_right = YMARK_MIX_right > 0 ? 0 : YMARK_MIX_right;
            Log.i("lbin6666", "2:YMARK_MAX_right=" + YMARK_MAX_right + ",YMARK_MIX_right=" + YMARK_MIX_right);
            YMARK_right = ((YMARK_MAX_right - YMARK_MIX_right) % YMARK_NUM == 0) ? (YMARK_MAX_right - YMARK_MIX_right) / YMARK_NUM :
                    (YMARK_MAX_right - YMARK_MIX_right) / YMARK_NUM + 1;
            YMARK_MAX_right = YMARK_right * YMARK_NUM + YMARK_MIX_right;
            // Usable axis height runs from the baseline up to the top padding, baseTop and one
            // line of label text; YMARK_H_right is one tick interval of it.
            YMARK_ALL_H_right = (int) (zeroPoint.y - getPaddingTop() - baseTop - heightCoordinate);
            YMARK_H_right = (int) (YMARK_ALL_H_right / (float) YMARK_NUM);
            Log.i("lbin6666", "3:YMARK_ALL_H_right=" + YMARK_ALL_H_right + ",YMARK_NUM=" + YMARK_NUM + ",YMARK_H_right=" + YMARK_H_right + ",YMARK_right=" + YMARK_right + ",YMARK_MAX_right=" + YMARK_MAX_right);
        }
        // Starts at 1, so negative bars never lower the left top; values are truncated to int
        // before comparing.
        for (List<BarBean> list : columnList) {
            for (BarBean barBean : list) {
                YMARK_MAX_left = (int) barBean.getNum() > YMARK_MAX_left ? (int) barBean.getNum() : YMARK_MAX_left;
            }
        }
        // With a single axis, lines are plotted on the left scale, so that scale must also reach
        // the line maximum.
        if (onlyShowLeftLine) {
            YMARK_MAX_left = YMARK_MAX_left < YMARK_MAX_right ? YMARK_MAX_right : YMARK_MAX_left;
        }
        YMARK_MAX_left = YMARK_MAX_left > 5 ? YMARK_MAX_left : 5;
        // Example: a bar maximum of 23 gives 23 % 4 = 3, step 23 / 4 + 1 = 6, top 24; any maximum
        // up to 5 is raised to 5, giving step 2 and top 8.
        YMARK_left = (YMARK_MAX_left % YMARK_NUM == 0) ? YMARK_MAX_left / YMARK_NUM : YMARK_MAX_left / YMARK_NUM + 1;
        YMARK_MAX_left = YMARK_left * YMARK_NUM;
        YMARK_ALL_H_left = (int) (zeroPoint.y - getPaddingTop() - baseTop - heightCoordinate);
        YMARK_H_left = (int) (YMARK_ALL_H_left / (float) YMARK_NUM);
        // Example: barWidth 45, barSpace 3 and barNum 2 give 45 * 2 + 1 * 3 = 93.
        oneBarW = barWidth * barNum + (barNum - 1) * barSpace;
        int allBarWidth = (oneBarW + barItemSpace) * columnList.size();
        paintLabel.setTextSize(textSizeCoordinate);
        // Label widths are measured for the top value with a leading minus sign and the unit, so
        // each column also fits negative labels; with axes hidden both are 0 and the plot reaches
        // the chart edges.
        if (drawLine) {
            YMARK_MAX_WIDTH_left = (int) FontUtil.getFontlength(paintLabel, "-" + YMARK_MAX_left + leftUnit);
            YMARK_MAX_WIDTH_right = (int) FontUtil.getFontlength(paintLabel, "-" + YMARK_MAX_right + rightUnit);
        } else {
            YMARK_MAX_WIDTH_left = 0;
            YMARK_MAX_WIDTH_right = 0;
        }
        // Scrolling is enabled only when all groups, each with its gap, are wider than the space
        // right of the left labels.
        touchEnable = allBarWidth > (int) (rectChart.right - rectChart.left - YMARK_MAX_WIDTH_left - textSpace);
        zeroPoint.x = (int) rectChart.left + YMARK_MAX_WIDTH_left + textSpace;
        zeroPoint_right.x = (int) rectChart.right - YMARK_MAX_WIDTH_right - textSpace;
        leftStartPointX = (int) zeroPoint.x + barItemSpace / 2;
        if (touchEnable) {
            // Example: 3 groups of 93 plus 30 gap give 369; with rectChart.right at 300,
            // minLeftPointX is -69.
            minLeftPointX = -allBarWidth + (int) rectChart.right;
            // mMoveLen is measured from leftStartPointX, so this offset puts the first group at
            // minLeftPointX, i.e. scrolled to the end.
            mMoveLen = showEnd ? minLeftPointX - leftStartPointX : 0;
        } else {
            minLeftPointX = 0;
            mMoveLen = 0;
        }
    }

    @Override
    public void drawDefult(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(defColor);
        if (drawAxisLine) {
            // Grid lines use the left tick spacing; the right spacing comes from the same height
            // and count.
            for (int i = 0; i <= YMARK_NUM; i++) {
                canvas.drawLine(zeroPoint.x, zeroPoint.y - i * YMARK_H_left,
                        rectChart.right, zeroPoint.y - i * YMARK_H_left, paint);
            }
        }
        if (drawBottomLine) {
            paint.setStrokeWidth(2);
            canvas.drawLine(zeroPoint.x, zeroPoint.y, rectChart.right, zeroPoint.y, paint);
        }
    }

    public void setBaseLineAndText(boolean drawLine) {
        this.drawLine = drawLine;
    }
    public void setDrawSingleLeftLine(boolean onlyShowLeftLine) {
        this.onlyShowLeftLine = onlyShowLeftLine;
    }
    public void setBottomLine(boolean drawBottomLine) {
        this.drawBottomLine = drawBottomLine;
    }

    @Override
    public void drawDebug(Canvas canvas) {
        super.drawDebug(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(Color.BLACK);
        canvas.drawRect(lableRect, paint);
    }

    @Override
    public void drawChart(Canvas canvas) {
        // Every group position is its unscrolled position plus the current scroll offset.
        int tempStart = leftStartPointX + mMoveLen;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < columnList.size(); i++) {
            // strList must have at least as many entries as columnList, since it is read at every
            // group index.
            String tag = strList.get(i);
            List<BarBean> list = columnList.get(i);
            // Horizontal offset of group i: i whole group widths plus their gaps.
            int existBarHeight = (oneBarW + barItemSpace) * i;
            int startX = tempStart + existBarHeight;
            paintLabel.setTextSize(textSizeCoordinate);
            paintLabel.setColor(textColorCoordinate);
            paintLabel.setTypeface(Typeface.DEFAULT_BOLD);
            float w = FontUtil.getFontlength(paintLabel, tag);
            if (selectedIndex == i) {
                paintLabel.setColor(selectedLabelColor);//日期字体颜色
            }
            // The tag is centred under the group and drawn below the baseline.
            canvas.drawText(tag, startX + oneBarW / 2 - w / 2,
                    zeroPoint.y + buttomtextSpace + leadCoordinate, paintLabel);

            paintLabel.setTextSize(textSizeTag);
            paintLabel.setColor(textColorTag);
            int tempX = startX;
            // Highlights are painted in a separate first pass so that the bars of the same group
            // are drawn over them.
            for (int j = 0; j < list.size(); j++) {
                if (selectedIndex == i) {
                    RectF mRectF = new RectF(tempX - getSelectedBarhalfWidth, 0, tempX + barWidth + getSelectedBarhalfWidth, zeroPoint.y);
                    paint.setColor(selectedBarColor);//柱形背景色
                    canvas.drawRect(mRectF, paint);
                }
                tempX = tempX + barWidth + barSpace;
            }
            tempX = startX;
            for (int j = 0; j < list.size(); j++) {
                BarBean barBean = list.get(j);
                // Height is the value's share of the left top value applied to the full axis
                // height, scaled by animPro.
                float h = YMARK_ALL_H_left * (barBean.getNum() / YMARK_MAX_left) * animPro;
                RectF rectF = new RectF(tempX, zeroPoint.y - h, tempX + barWidth, zeroPoint.y);
                // The touch region is recorded at the current scroll position, so onSelect only
                // matches once a draw has happened, and it matches positions from the last draw.
                barBean.setRegion(new Region(tempX - getSelectedBarhalfWidth, 0, tempX + barWidth + getSelectedBarhalfWidth, (int) zeroPoint.y));
                paint.setColor(barColor[j]);
                canvas.drawRect(rectF, paint);

                if (barBean.getBit() != null) {//天气图片
                    // The bitmap is centred over its bar at a fixed distance from the top of the
                    // view.
                    canvas.drawBitmap(barBean.getBit(), tempX + barWidth / 2 - barBean.getBit().getWidth() / 2, marginWeatherIcon, null);
                }

                tempX = tempX + barWidth + barSpace;
            }
        }
        // Lines are drawn after all bars so they sit on top of them.
        drawLine(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        // Margins are filled with backColor after the bars and lines, so scrolled content is
        // hidden under the axis label columns; the axes are then drawn over the fill.
        canvas.drawRect(new RectF(0, 0, zeroPoint.x, lableRect.bottom), paint);
        canvas.drawRect(new RectF(zeroPoint_right.x, 0, getMeasuredWidth(), lableRect.bottom), paint);
        if (drawLine) {
            paintLabel.setTypeface(Typeface.DEFAULT);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(defColor);
            drawLeftAxis(canvas);
            if (drawLine && !onlyShowLeftLine)
                drawRightAxis(canvas);
        }
    }

    public void drawLine(Canvas canvas) {
        // Uses the same scroll offset and group spacing as drawChart so each point sits over its
        // group.
        int tempStart = leftStartPointX + mMoveLen;
        paint.setStyle(Paint.Style.FILL);
        linePoints.clear();
        for (int i = 0; i < lineList.size(); i++) {
            List<BarBean> list = lineList.get(i);
            paint.setColor(lineColor[i]);
            for (int j = 0; j < list.size(); j++) {
                // Point j is placed at the horizontal centre of column group j.
                int existBarHeight = (oneBarW + barItemSpace) * j;
                int startX = tempStart + existBarHeight;
                BarBean barBean = list.get(j);
                float x = startX + oneBarW / 2;
                // Unless only the left axis is shown, the point is placed within the right-axis
                // range, measured up from the minimum.
                // The 1.0F forces float division, so a value halfway between min and max sits
                // halfway up.
                float y = onlyShowLeftLine ? zeroPoint.y - YMARK_ALL_H_left * (barBean.getNum() / (YMARK_MAX_left * 1.0F)) * animPro
                        : zeroPoint_right.y - YMARK_ALL_H_right * ((barBean.getNum() - YMARK_MIX_right) / ((YMARK_MAX_right - YMARK_MIX_right)*1.0F)) * animPro;
                LinePoint linePoint=new LinePoint();
                linePoint.x=x;
                linePoint.y=y;
                linePoints.add(linePoint);
            }
            // Draws this series, then clears the buffer so the next series starts empty.
            drawLine(canvas,paint,linePoints);
            linePoints.clear();
        }
    }
    private void drawLine(Canvas canvas,Paint paint,ArrayList<LinePoint>points){
        Log.i("andy","drawLine"+points.size());
        // Style and width are set before the empty check, so they stay on paint even when nothing
        // is drawn.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        if (points == null || points.size() <= 0)
            return;
        if (points.size() > 1) {
            // draw the polyline in segments of 30 points
            int all = points.size();
            int size = all / 30;
            // Example: 65 points give size 2 and three paths covering points 0–29, 29–59 and
            // 59–64; when the count is a multiple of 30, the last pass only moves and draws an
            // empty path.
            for (int i = 0; i <= size; i++) {
                int start = i * 30;
                int end = (i + 1) * 30;
                Path path = new Path();

                // Each path after the first begins at the last point of the previous one, so the
                // segments join without a gap.
                path.moveTo(points.get(start - 1 < 0 ? 0 : start - 1).x, points.get(start - 1 < 0 ? 0 : start - 1).y);
                while (start < end) {
                    if (start >= all) {
                        break;
                    }
                    path.lineTo(points.get(start).x, points.get(start).y);
                    start++;
                }
                canvas.drawPath(path, paint);
            }
        }
        // Outer circles are stroked in the series colour; the point index equals the group index,
        // so the selected group's point is larger.
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.get(i).x, points.get(i).y, (selectedIndex == i ? 9 : 6), paint);
        }
        // Smaller white fills inside the stroked circles leave a coloured ring; paint ends white
        // and filled, and the caller sets the next series colour before reuse.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(points.get(i).x, points.get(i).y, (selectedIndex == i ? 8 : 5), paint);
        }
    }

    private void drawLeftAxis(Canvas canvas) {
        // The axis is shifted by half the stroke width and extends one text height above the top
        // tick.
        canvas.drawLine(zeroPoint.x + lineWidth / 2, zeroPoint.y, zeroPoint.x + lineWidth / 2, zeroPoint.y - YMARK_ALL_H_left - heightCoordinate, paint);
        paintLabel.setTextSize(textSizeCoordinate);
        paintLabel.setColor(textColorCoordinate);
        for (int i = 0; i <= YMARK_NUM; i++) {
            // Label i shows i times the step plus the unit, right-aligned in the label column and
            // vertically centred on its tick.
            String numStr = YMARK_left * i + leftUnit;
            float w = FontUtil.getFontlength(paintLabel, numStr);
            canvas.drawText(numStr, getPaddingLeft() + (YMARK_MAX_WIDTH_left - w),
                    zeroPoint.y - i * YMARK_H_left - heightCoordinate / 2 + leadCoordinate, paintLabel);
        }
        if (!TextUtils.isEmpty(leftName)) {
            float w = FontUtil.getFontlength(paintLabel, leftName);
            // The axis name is drawn above the top tick label, right-aligned like the labels.
            canvas.drawText(leftName, getPaddingLeft() + (YMARK_MAX_WIDTH_left - w), zeroPoint.y - YMARK_ALL_H_left - heightCoordinate, paintLabel);
        }
    }

    private void drawRightAxis(Canvas canvas) {
        canvas.drawLine(zeroPoint_right.x + lineWidth / 2, zeroPoint_right.y, zeroPoint_right.x + lineWidth / 2, zeroPoint_right.y - YMARK_ALL_H_right - heightCoordinate, paint);
        paintLabel.setTextSize(textSizeCoordinate);
        paintLabel.setColor(textColorCoordinate);
        for (int i = 0; i <= YMARK_NUM; i++) {
            // Labels start at the bottom value, e.g. step 10 and bottom -3 give -3, 7, 17, 27, 37.
            String numStr = YMARK_right * i + YMARK_MIX_right + rightUnit;
            float w = FontUtil.getFontlength(paintLabel, numStr);
            canvas.drawText(numStr, zeroPoint_right.x + textSpace,
                    zeroPoint_right.y - i * YMARK_H_right - heightCoordinate / 2 + leadCoordinate, paintLabel);
        }
        if (!TextUtils.isEmpty(rightName)) {
            float w = FontUtil.getFontlength(paintLabel, rightName);
            canvas.drawText(rightName, zeroPoint_right.x + textSpace, zeroPoint_right.y - YMARK_ALL_H_right - heightCoordinate, paintLabel);

        }
        // The bottom name shares the tag baseline and sits in the right label column, so it is
        // drawn only when the right axis is.
        if (!TextUtils.isEmpty(buttomName)) {
            canvas.drawText(buttomName, zeroPoint_right.x + textSpace,
                    zeroPoint.y + buttomtextSpace + leadCoordinate, paintLabel);
        }
    }

    @Override
    protected ValueAnimator initAnim() {
        // No animator is created when there are no column groups.
        ValueAnimator valueAnimator = null;
        if (columnList.size() > 0) {
            valueAnimator = ValueAnimator.ofObject(new AngleEvaluator(), 0.0f, 1.0f);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return valueAnimator;
    }

    @Override
    protected void evaluatorData(ValueAnimator anim) {
        // The animated value is cast to float, giving the fraction later read through animPro.
        animPro = (float) anim.getAnimatedValue();
    }

    @Override
    protected void evaluatorFling(float distanceX) {
        L.i(TAG, "fling = " + distanceX);
        // The offset is clamped between minLeftPointX - leftStartPointX, which is the end of the
        // content, and 0, the start; reaching either bound cancels any running touch animation.
        if (leftStartPointX + mMoveLen + distanceX <= minLeftPointX) {
            mMoveLen = minLeftPointX - leftStartPointX;
            if (touchAnim != null && touchAnim.isRunning()) {
                touchAnim.cancel();
            }
        } else if (leftStartPointX + mMoveLen + distanceX >= leftStartPointX) {
            mMoveLen = 0;
            if (touchAnim != null && touchAnim.isRunning()) {
                touchAnim.cancel();
            }
        } else {
            // Compound assignment to the int offset drops the fractional part of distanceX.
            mMoveLen += distanceX;
        }
    }

    @Override
    protected void onSelect(PointF point) {
        // Callbacks and invalidate run for each bar whose region contains the point; regions reach
        // beyond their bars on both sides, so neighbouring bars in one group can both match.
        for (int i = 0; i < columnList.size(); i++) {
            List<BarBean> list = columnList.get(i);
            for (BarBean barBean : list) {
                if (barBean.getRegion() != null && barBean.getRegion().contains((int) point.x, (int) point.y)) {
                    selectedIndex = i;
                    if (selectListener != null)
                        selectListener.onSelect(i);
                    if (barClickLis != null)
                        barClickLis.onSelect(point, selectedIndex);
                    invalidate();
                }
            }
        }
    }

    @Override
    protected void onTouchMoved(PointF point) {
        // Only notifies the move listener; the scroll itself goes through evaluatorFling.
        if (barMoveLis != null) {
            barMoveLis.onMove();
        }
    }

    public void setBarClickLis(BarClickLis barClickLis) {
        this.barClickLis = barClickLis;
    }

    public void setBarMoveLis(BarMoveLis barMoveLis) {
        this.barMoveLis = barMoveLis;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setRectW(int rectW) {
        this.rectW = rectW;
    }

    public void setRectH(int rectH) {
        this.rectH = rectH;
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    /**
     * These layout setters take effect at the next evaluatorByData, which runs on measure or on
     * setData.
     */
    public void setBarNum(int barNum) {
        this.barNum = barNum;
    }

    /**
     * Must be positive: evaluatorByData takes the remainder and quotient by it.
     */
    public void setYMARK_NUM(int YMARK_NUM) {
        this.YMARK_NUM = YMARK_NUM;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void setBarSpace(int barSpace) {
        this.barSpace = barSpace;
    }

    public void setBarItemSpace(int barItemSpace) {
        this.barItemSpace = barItemSpace;
    }

    /**
     * The array needs an entry for each bar position in the largest group.
     */
    public void setBarColor(int[] barColor) {
        this.barColor = barColor;
    }

    public int[] getBarColor() {
        return barColor;
    }

    public void setTextSizeCoordinate(int textSizeCoordinate) {
        this.textSizeCoordinate = textSizeCoordinate;
    }

    public void setTextColorCoordinate(int textColorCoordinate) {
        this.textColorCoordinate = textColorCoordinate;
    }

    public void setTextSizeTag(int textSizeTag) {
        this.textSizeTag = textSizeTag;
    }

    public void setTextColorTag(int textColorTag) {
        this.textColorTag = textColorTag;
    }

    public void setTextSizeLable(int textSizeLable) {
        this.textSizeLable = textSizeLable;
    }

    public void setTextColorLable(int textColorLable) {
        this.textColorLable = textColorLable;
    }

    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
    }

    public void setTextLableSpace(int textLableSpace) {
        this.textLableSpace = textLableSpace;
    }

    public void setLableItemSpace(int lableItemSpace) {
        this.lableItemSpace = lableItemSpace;
    }

    public void setLableTopSpace(int lableTopSpace) {
        this.lableTopSpace = lableTopSpace;
    }

    /**
     * Only the outer lists are copied; the inner lists and their BarBean objects are shared with
     * the caller, and drawChart writes regions into those beans.
     */
    public void setData(List<List<BarBean>> columnList, List<List<BarBean>> lineList, List<String> strList) {
        this.strList.clear();
        this.columnList.clear();
        this.lineList.clear();
        if (columnList != null)
            this.columnList.addAll(columnList);
        if (lineList != null)
            this.lineList.addAll(lineList);
        if (strList != null)
            this.strList.addAll(strList);
        // Before the first measure this only stores data, since onMeasure will run the layout.
        if (getMeasuredWidth() > 0) {
            evaluatorByData();
            startDraw = false;
            invalidate();
        }
    }

    /**
     * No redraw is requested; the names appear on the next draw.
     */
    public void setName(String leftName, String rightName, String buttomName) {
        this.leftName = leftName;
        this.rightName = rightName;
        this.buttomName = buttomName;
    }

    /**
     * Units also widen the label columns, but only once evaluatorByData runs again.
     */
    public void setUnit(String leftUnit, String rightUnit) {
        this.leftUnit = leftUnit;
        this.rightUnit = rightUnit;
    }


    /**
     * Receives the index of the group whose bar region contained the tap.
     */
    public interface OnSelectListener {
        public void onSelect(int position);
    }

    /**
     * Receives the tap point together with the selected group index.
     */
    public interface BarClickLis {
        public void onSelect(PointF point, int position);
    }

    public interface BarMoveLis {
        public void onMove();
    }
}
