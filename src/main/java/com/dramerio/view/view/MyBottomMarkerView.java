package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Marker drawn under the chart at the highlighted column: the x label (date or hour) of that
 * column, centred on it. CustCombinedChart hands it the labels.
 */
public class MyBottomMarkerView extends MarkerView {
    private final TextView mTvLabel;
    private List<String> mXVals;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mTvLabel = new TextView(context);
        mTvLabel.setTextColor(Color.parseColor("#333333"));
        mTvLabel.setTextSize(11);
        ((ViewGroup) getChildAt(0)).addView(mTvLabel);
    }

    void setXVals(List<String> xVals) {
        mXVals = xVals;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = e.getXIndex();
        mTvLabel.setText(mXVals != null && index >= 0 && index < mXVals.size() ? mXVals.get(index) : "");
    }

    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
