/*
 * Draws a pie chart of Pie entries with a percentage label on each slice and a legend below the
 * circle, three entries per row, and opens an activity listing a slice's stores when its legend
 * text is tapped. init copies the entries, sorts them by count in descending order, gives each one
 * consecutive start and sweep angles from the given start angle, and requests a redraw. onDraw
 * lays out the circle from the screen size rather than the view's bounds and records each legend
 * text's hit box in canvaTexts, which onTouchEvent scans on ACTION_UP. onMeasure sizes the height
 * with calculateHeight, which estimates the same layout.
 */
package com.dramerio.model.event.view.vrpview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.frame.lib.utils.DensityUtil;
import com.dramerio.model.event.R;
import com.dramerio.model.event.activity.EventCountCenterActivity;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.vrp.http.entity.VRPStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PieChartView extends View {
    /**
     * Indexed by slice position after sorting, so the largest count always gets the first colour;
     * slices at or past the palette's length are neither drawn nor listed in the legend.
     */
    private int[] COLORS = {Color.parseColor("#589dda"), Color.parseColor("#5ac0bb"), Color.parseColor("#f1b447"),
            Color.parseColor("#f76360"), Color.parseColor("#f5e575"), Color.parseColor("#8886e2"),
            Color.parseColor("#e8bf92"), Color.parseColor("#d978a5"), Color.parseColor("#b0ca63"),
            Color.parseColor("#eec8c3"), Color.parseColor("#d8bec7"), Color.parseColor("#bd94b4"),
            Color.parseColor("#f9bfc1"), Color.parseColor("#76a6a6"), Color.parseColor("#9d1e62"),
            Color.parseColor("#f4e99a"), Color.parseColor("#1b7fb8"), Color.parseColor("#7ab5ea"),
            Color.parseColor("#8886e2"), Color.parseColor("#eb8d84"), Color.parseColor("#52a854"),
            Color.parseColor("#6cddc7"), Color.parseColor("#bc7ec4"), Color.parseColor("#f9f4b2"),
            Color.parseColor("#7aa3f4"), Color.parseColor("#7abc24"), Color.parseColor("#edad66"),
            Color.parseColor("#b4b7d3"), Color.parseColor("#2477a0"), Color.parseColor("#24d39d"),
            Color.parseColor("#abf456"), Color.parseColor("#838df2"), Color.parseColor("#f94ea4"),
            Color.parseColor("#5edefc"), Color.parseColor("#c2f4b8"), Color.parseColor("#ceb711"),
            Color.parseColor("#f97369"), Color.parseColor("#0682f2"), Color.parseColor("#f982da"),
            Color.parseColor("#55ce8c"), Color.parseColor("#bcbcf7"), Color.parseColor("#cae296"),
            Color.parseColor("#916299"), Color.parseColor("#738899"), Color.parseColor("#4df225"),
            Color.parseColor("#f7bf23"), Color.parseColor("#0cbc92"), Color.parseColor("#e56aa2"),
            Color.parseColor("#1616f7"), Color.parseColor("#e79df9"), Color.parseColor("#4bb2e0"),
            Color.parseColor("#e6ea4e"), Color.parseColor("#9cbcaf"), Color.parseColor("#f7dfe8"),
            Color.parseColor("#90f4d7"), Color.parseColor("#f4ddae"), Color.parseColor("#bbd750"),
            Color.parseColor("#cd0ff4"), Color.parseColor("#c6d9f7"), Color.parseColor("#08e8f9")
    };
    /**
     * Holds the same Pie objects as the list given to init, so the angles and extended type
     * strings init writes are visible to the caller's objects too.
     */
    private ArrayList<Pie> pies = new ArrayList<>();
    /**
     * Filled with one legend hit box per drawn slice during onDraw, emptied only in init, and read
     * by onTouchEvent.
     */
    private ArrayList<CanvaText> canvaTexts = new ArrayList<>();
    private int piesSize;
    private String title;
    private int titleSize;
    private int titleColor;
    private int lableTextSize;
    private int lableTextColor;
    private int legendTextSize;
    private int legendTextColor;
    private Paint paint = new Paint();
    /**
     * Screen pixels captured once in the constructor; the circle and the default measured size are
     * derived from these, not from the view's actual width or height.
     */
    private int ScrHeight, ScrWidth;
    private float typeY;


    /**
     * Only a Context constructor exists, so the view is built in code; inflating from XML needs
     * the (Context, AttributeSet) form.
     */
    public PieChartView(Context context) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScrHeight = dm.heightPixels;
        ScrWidth = dm.widthPixels;
    }

    /**
     * Sizes are in dp and converted to px here; titleColor and legendTextColor are colour resource
     * IDs resolved in onDraw, while lableTextColor is passed straight to Paint.setColor as a
     * colour int.
     */
    public void init(ArrayList<Pie> pieList, String title, int titleSize, int titleColor, int lableTextSize,
                     int lableTextColor, int legendTextSize, int legendTextColor, int startAngle) {
        pies.clear();
        canvaTexts.clear();
        for (Pie pie : pieList) {
            pies.add(pie);
        }
        this.piesSize = pieList.size();
        this.title = title;
        this.titleSize = DensityUtil.dp2px(getContext(), titleSize);
        this.titleColor = titleColor;
        this.lableTextSize = DensityUtil.dp2px(getContext(), lableTextSize);
        this.lableTextColor = lableTextColor;
        this.legendTextSize = DensityUtil.dp2px(getContext(), legendTextSize);
        this.legendTextColor = legendTextColor;

        float oldStartAngle = startAngle;
        float oldSweeptAngle = 0;
        // Sorting happens before angles are assigned, so the largest count starts exactly at
        // startAngle and the rest follow clockwise.
        Collections.sort(pies, new SortByNum());

        for (int i = 0; i < piesSize; i++) {
            Pie pie = pies.get(i);

            // Each start is the previous start plus the previous sweep; with startAngle -90 and
            // percents 50, 30, 20 the slices get start/sweep -90/180, 90/108 and 198/72, covering
            // 360 only when the percents sum to 100.
            oldStartAngle += oldSweeptAngle;
            oldSweeptAngle = oldStartAngle;
            pie.setStartAngle(oldSweeptAngle);
            oldSweeptAngle = pie.percent * 360 / 100;
            pie.setSweepAngle(oldSweeptAngle);
            // The count and a string-resource suffix are appended in place, so the legend text and
            // its hit box use this longer string; calling init again on the same objects appends
            // again.
            pie.setType(pie.getType() + "(" + pie.getNum() + getContext().getString(R.string.event_str_29) + ")");
        }

        // Label text shrinks by one pixel per three entries (integer division), e.g. 12 entries
        // take 4 px off.
        this.lableTextSize = this.lableTextSize - piesSize / 3;
        paint.setAntiAlias(true);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(titleColor));
        paint.setTextSize(titleSize);
        // Radius is a fifth of screen height and the centre sits two title heights below the top;
        // a 1080x1920 screen with a 48 px title gives r = 384 and centre (540, 480).
        float cX = ScrWidth / 2f;
        float spaceY = titleSize;
        float r = ScrHeight / 5f;
        float cY = r + (titleSize + spaceY);
        RectF rect = new RectF(cX - r, cY - r, cX + r, cY + r);
        float typeWidth = legendTextSize + 30;

        for (int i = 0; i < piesSize; i++) {
            Pie pie = pies.get(i);
            XChartCalc xy = new XChartCalc();
            // Percentage labels sit at four fifths of the radius, on the bisector of their slice.
            float ry = r / (float) 5 * 4;

            if (i < COLORS.length) {
                paint.setColor(COLORS[i]);
                float start = pie.getStartAngle();
                float sweepAngle = pie.getSweepAngle();
                canvas.drawArc(rect, start, sweepAngle, true, paint);
                xy.CalcArcEndPointXY(cX, cY, ry, pie.getStartAngle() + pie.getSweepAngle() / 2f);
                paint.setColor(lableTextColor);
                paint.setTextSize(lableTextSize);

                float textWidth = paint.measureText(pie.getPercent());
                float tX = xy.getPosX() - textWidth / 2;
                // getPercent rounds to whole percent, so slices under 0.5% get no label even
                // though their arc is drawn.
                if (!pie.getPercent().equals("0%")) {
                    canvas.drawText(pie.getPercent(), tX, xy.getPosY(), paint);
                }

                // Legend rows start 40 px below the circle's bottom edge plus one legend text
                // height.
                typeY = cY + r + 40 + legendTextSize;
                paint.setColor(getResources().getColor(legendTextColor));
                paint.setTextSize(legendTextSize);

                // Entries after the first in a row move right by the previous entry's text width
                // plus twice legendTextSize for the dot and gap; every third entry resets to the
                // left margin.
                if (i % 3 != 0) {
                    typeWidth = typeWidth + (legendTextSize + legendTextSize) + paint.measureText(pies.get(i - 1).getType());
                } else {
                    typeWidth = legendTextSize + 30;
                }

                // The offset uses float division, so it grows by two thirds of legendTextSize per
                // entry rather than per row, e.g. i = 4 adds about 2.67 × legendTextSize.
                float showTypeY = (typeY += (float) i / (float) 3 * (float) legendTextSize * 2);

                canvas.drawText(pie.getType(), typeWidth + legendTextSize, showTypeY + legendTextSize / 2f, paint);
                {
                    Rect bounds = new Rect();
                    paint.getTextBounds(pie.getType(), 0, pie.getType().length(), bounds);
                    // The hit box spans from the text's start to its measured right edge, and half
                    // a text size plus 10 px above and below the row's centre line.
                    CanvaText canvaText = new CanvaText(typeWidth + legendTextSize, typeWidth + legendTextSize + bounds.right,
                            showTypeY - legendTextSize / 2f - 10, showTypeY + legendTextSize / 2f + 10, pie);
                    canvaTexts.add(canvaText);
                }
                paint.setColor(COLORS[i]);
                canvas.drawCircle(typeWidth, showTypeY, legendTextSize / 2f, paint);
            }
        }
    }

    /**
     * Mirrors onDraw's layout: circle diameter (two fifths of screen height), the 40 px legend gap
     * and one text height, two text heights per full legend row, plus a fixed 220 px; a 1920 px
     * screen, 36 px legend text and 7 entries give 844 + 144 + 220 = 1208.
     */
    private int calculateHeight() {
        int height = 0;
        height = (int) (ScrHeight / 5f * 2) + 40 + legendTextSize;
        height += (piesSize / 3) * legendTextSize * 2;
        height += 220;
        return height;
    }

    /**
     * Returning true for every event keeps the view receiving the gesture after ACTION_DOWN, which
     * is what lets ACTION_UP arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_UP:
                boolean isInTextLegendY = false;
                boolean isInTextLegendX = false;

                // The first box containing the lift point wins and the scan stops; the inner break
                // leaves only the loop.
                for (CanvaText canvaText : canvaTexts) {
                    isInTextLegendX = false;
                    isInTextLegendY = false;
                    if (x >= canvaText.minX && x <= canvaText.maxX) {
                        isInTextLegendX = true;
                    }
                    if (y >= canvaText.minY && y <= canvaText.maxY) {
                        isInTextLegendY = true;
                    }

                    if (isInTextLegendX && isInTextLegendY) {
                        // A hit on a slice without stores is still consumed but launches nothing.
                        if (canvaText.pie != null && canvaText.pie.stores != null && !canvaText.pie.stores.isEmpty()) {
                            Intent mIntent = new Intent(getContext(), EventCountCenterActivity.class);
                            // Sets the shared static event type before starting the activity, so
                            // it is already in place when that activity is created.
                            Constant.eventType = com.dramerio.model.event.utils.Constant.EVENT_TYPE_VISIBLE;
                            mIntent.putExtra("event_store_id", getStoreIds(canvaText.pie));
                            mIntent.putExtra("event_property_id", canvaText.pie.getProperty_id());
                            mIntent.putExtra("startTime", canvaText.pie.getStartTime());
                            mIntent.putExtra("endTime", canvaText.pie.getEndTime());
                            getContext().startActivity(mIntent);
                        }
                        break;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Joins store IDs with commas and drops the trailing comma, e.g. stores 12 and 7 give "12,7";
     * a null pie or a null or empty store list gives "".
     */
    private String getStoreIds(Pie pie) {
        if (pie != null && pie.getStores() != null && pie.getStores().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (VRPStore store : pie.getStores()) {
                sb.append(store.getStore_id());
                sb.append(",");
            }
            if (sb.length() > 0) {
                return sb.substring(0, sb.length() - 1);
            }
        }
        return "";
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * EXACTLY uses the given size; otherwise the full screen width, capped by the spec size under
     * AT_MOST, so UNSPECIFIED gets the whole screen width.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = ScrWidth;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }

        }
        return result;
    }

    /**
     * Same rule as measureWidth, with calculateHeight as the preferred height.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = calculateHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                // Wrap_content
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Computes the point at the given radius and angle (degrees) from a circle's centre.
     */
    class XChartCalc {
        private float posX = 0.0f;
        private float posY = 0.0f;
        private int distance = 20;

        public XChartCalc() {
        }

        /**
         * Angles are in degrees, clockwise from the positive x axis with y growing downward, as
         * Canvas.drawArc uses; each branch reduces to (cirX + r·cos θ, cirY + r·sin θ), so 135°
         * with r = 100 lands about 70.7 left of and 70.7 below the centre, and angles below 0 or
         * above 360 also work.
         */
        public void CalcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
            float arcAngle = (float) (cirAngle * Math.PI / 180.0);
            if (cirAngle < 90f) {
                posX = cirX + (float) Math.cos(arcAngle) * radius;
                posY = cirY + (float) Math.sin(arcAngle) * radius;
            } else if (cirAngle == 90f) {
                posX = cirX;
                posY = cirY + radius;
            } else if (cirAngle > 90f && cirAngle < 180f) {
                arcAngle = (float) ((180f - cirAngle) * Math.PI / 180.0);
                posX = cirX - (float) Math.cos(arcAngle) * radius;
                posY = cirY + (float) Math.sin(arcAngle) * radius;
            } else if (cirAngle == 180f) {
                posX = cirX - radius;
                posY = cirY;
            } else if (cirAngle > 180f && cirAngle < 270f) {
                arcAngle = (float) ((cirAngle - 180f) * Math.PI / 180.0);
                posX = cirX - (float) Math.cos(arcAngle) * radius;
                posY = cirY - (float) Math.sin(arcAngle) * radius;
            } else if (cirAngle == 270f) {
                posX = cirX;
                posY = cirY - radius;
            } else {
                arcAngle = (float) ((360f - cirAngle) * Math.PI / 180.0);
                posX = cirX + (float) Math.cos(arcAngle) * radius;
                posY = cirY - (float) Math.sin(arcAngle) * radius;
            }
        }

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }
    }

    /**
     * percent is on a 0–100 scale; init turns it into sweepAngle as percent × 360 / 100.
     */
    public static class Pie implements Serializable {
        private ArrayList<VRPStore> stores;
        private String type;
        private int num;
        private float percent;
        private float startAngle;
        private float sweepAngle;
        private String property_id;
        private String endTime;
        private String startTime;

        public Pie() {
        }

        public ArrayList<VRPStore> getStores() {
            return stores;
        }

        public void setStores(ArrayList<VRPStore> stores) {
            this.stores = stores;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Formats with the default locale and rounds half up, e.g. 33.5 becomes "34%"; onDraw
         * compares the result with "0%" to skip labels.
         */
        public String getPercent() {
            return String.format("%.0f",percent) +"%";
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        /**
         * After init, type already carries the appended count, so this adds a second count in
         * parentheses.
         */
        public String getIntactType() {
            return type + "(" + num + ")";
        }

        public float getStartAngle() {
            return startAngle;
        }

        public void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public void setSweepAngle(float sweepAngle) {
            this.sweepAngle = sweepAngle;
        }

        public String getProperty_id() {
            return property_id;
        }

        public void setProperty_id(String property_id) {
            this.property_id = property_id;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Axis-aligned tap rectangle in view coordinates for one legend entry, tied to the slice it
     * opens.
     */
    class CanvaText {
        float minX;
        float maxX;
        float minY;
        float maxY;
        private Pie pie;

        public CanvaText(float minX, float maxX, float minY, float maxY, Pie pie) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
            this.pie = pie;
        }
    }

    /**
     * 比较器，按照次数高低排序
     */
    class SortByNum implements Comparator {

        /**
         * Returns a negative value when lhs has the larger count, giving descending order; ties
         * return 0, and since Collections.sort is stable, equal counts keep their input order.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            Pie lpie = (Pie) lhs;
            Pie rpie = (Pie) rhs;
            if (lpie.getNum() < rpie.getNum()) {
                return 1;
            } else if (lpie.getNum() == rpie.getNum()) {
                return 0;
            } else if (lpie.getNum() > rpie.getNum()) {
                return -1;
            }
            return 0;
        }
    }
}
