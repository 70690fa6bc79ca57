/*
 * Shows volume as symmetric vertical bars: upDate turns a volume into a bar count and requests a
 * redraw, and onDraw draws that many bars on each side of the centre, sized from the view width.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dramerio.library.view.R;

public class StorePlayVoiceWaveformView extends View {

    private Paint mPaint;
    private int height;
    private int width;
    private int max = 9;
    private int min = 1;
    private int curNum = 1;
    private int eveWidth;
    private int centerPos;
    private int curX;
    private final int minVolume = 45;

    public StorePlayVoiceWaveformView(Context context) {
        this(context, null);
    }

    public StorePlayVoiceWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

   public void upDate(int volume){
       // Volume 55 gives (55 - 45) / 2 = 5 bars per side; the count is clamped to 1..9.
       int num = (volume - minVolume) / 2;
       curNum = num > max ? max : num < min ? min : num;
       invalidate();
   }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.green_40b2a9));
        mPaint.setStrokeWidth(eveWidth * 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        height = getHeight();
        width = getWidth();
        // Width 260 gives 26 slots of 10 px; from centre 130 the right bars are drawn at 140, 160,
        // 180 and so on, each step covering a bar and a gap.
        eveWidth = width / (max * 2 + max - 1);
        centerPos = width / 2;
        mPaint.setStrokeWidth(eveWidth);
        curX = centerPos;
        for (int i = 0; i < curNum; i++) {
            curX += eveWidth;
            canvas.drawLine(curX, 0, curX, height, mPaint);
            curX += eveWidth;
        }
        curX = centerPos;
        for (int i = 0; i < curNum; i++) {
            curX -= eveWidth;
            canvas.drawLine(curX, 0, curX, height, mPaint);
            curX -= eveWidth;
        }
    }
}
