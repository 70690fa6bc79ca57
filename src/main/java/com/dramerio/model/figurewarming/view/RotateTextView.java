/*
 * A TextView that draws its content rotated 45 degrees about the view's centre.
 */
package com.dramerio.model.figurewarming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义组件 斜着绘制文字
 */
public class RotateTextView extends TextView{
    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 这里设置倾斜的角度以及中心轴的相对位置
        canvas.rotate(45,getMeasuredWidth()/2,getMeasuredHeight()/2);
        // The canvas is rotated before super.onDraw, so everything TextView paints comes out
        // rotated.
        super.onDraw(canvas);
    }
}
