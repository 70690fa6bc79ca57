package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.DPUtils;

/**
 * ScrollView whose height is capped by the max_height attribute, defaulting to 120dp.
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight = 0;

    /**
     * This constructor skips init, so maxHeight stays 0 and the view measures to zero height.
     */
    public MaxHeightScrollView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }


    private void init(Context context, AttributeSet attrs){
        int defaultMaxHeight = DPUtils.dp2px(getContext(),120);    //默认
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            Log.i("cccccccccc","b:"+defaultMaxHeight);
            // An explicit max_height in the layout wins over the 120dp fallback.
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_max_height, defaultMaxHeight);
            Log.i("cccccccccc","a:"+maxHeight);
            a.recycle();
        }else{
            maxHeight = defaultMaxHeight;
            Log.i("cccccccccca","a:"+maxHeight);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec entirely: the view never exceeds maxHeight, even when
        // the parent allows more.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
