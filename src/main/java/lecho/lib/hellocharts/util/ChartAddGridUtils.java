/*
 * Builds a ChartGridView legend from chart entries and places it in a LinearLayout, replacing any
 * ChartGridView children already there. The pie overloads turn each ArcValue into a ChartBean,
 * copying its label as text, its colour and its content. They then hand the list to one of two
 * builders. The plain builder sets column count and gravity and accepts a null layout. The circle
 * builder also sets the circle flag and an item click listener. The ellipsize and orientation
 * overloads set those options on the view only after the plain builder has filled it and attached
 * it.
 */
package lecho.lib.hellocharts.util;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.view.ChartGridView;

public class ChartAddGridUtils {
    public enum TypeGravity {
        Left, Center
    }

    /**
     * 动态添加结果view
     *
     * @param mContext
     */
    public void addPieChartGridView(Context mContext, LinearLayout linearLayout, List<ArcValue> listValues,
                                    int columnNumber, TypeGravity mGravity) {
        // Only value, color and content are filled, so each ChartBean keeps its default
        // drawable_res of 0 and its line flag of false.
        List<ChartBean> infoList = new ArrayList<>();
        for (int i = 0; i < listValues.size(); i++) {
            ArcValue arcValue = listValues.get(i);
            ChartBean chartBean = new ChartBean();
            chartBean.value = String.valueOf(arcValue.getLabel());
            chartBean.color = arcValue.getColor();
            chartBean.content = arcValue.getContent();
            infoList.add(chartBean);
        }

        // Goes through the plain builder, so earlier ChartGridView children are removed and the
        // layout may be null.
        addChartGridView(mContext, linearLayout, infoList, columnNumber, mGravity);
    }

    public ChartGridView addPieChartGridView(Context mContext, LinearLayout linearLayout, List<ArcValue> listValues,
                                             int columnNumber, boolean isCircle, TypeGravity mGravity) {
        List<ChartBean> infoList = new ArrayList<>();
        for (int i = 0; i < listValues.size(); i++) {
            ArcValue arcValue = listValues.get(i);
            ChartBean chartBean = new ChartBean();
            chartBean.value = String.valueOf(arcValue.getLabel());
            chartBean.color = arcValue.getColor();
            chartBean.content = arcValue.getContent();
            infoList.add(chartBean);
        }

        // With isCircle false the circle builder is skipped, so the view is never marked as a
        // circle; with isCircle true the click listener passed on is null.
        return isCircle ? addChartGridView(mContext, linearLayout, infoList, columnNumber, isCircle, null, mGravity) :
                addChartGridView(mContext, linearLayout, infoList, columnNumber, mGravity);
    }

    public ChartGridView addPieChartGridView(Context mContext, LinearLayout linearLayout, List<ArcValue> listValues,
                                             int columnNumber, boolean isCircle, OnItemClickListener mListener, TypeGravity mGravity) {
        List<ChartBean> infoList = new ArrayList<>();
        for (int i = 0; i < listValues.size(); i++) {
            ArcValue arcValue = listValues.get(i);
            ChartBean chartBean = new ChartBean();
            chartBean.value = String.valueOf(arcValue.getLabel());
            chartBean.color = arcValue.getColor();
            chartBean.content = arcValue.getContent();
            infoList.add(chartBean);
        }

        // Same choice as above, but mListener reaches the view only on the circle path; with
        // isCircle false it is not passed on.
        return isCircle ? addChartGridView(mContext, linearLayout, infoList, columnNumber, isCircle, mListener, mGravity)
                : addChartGridView(mContext, linearLayout, infoList, columnNumber, mGravity);
    }

    public enum GridViewTxtEllipsize {
        Middle, End
    }

    public enum IconInfoOrientation {
        Horizontal, Vertical
    }

    public ChartGridView addChartGridView(Context mContext, LinearLayout linearLayout, List<ChartBean> infoList,
                                          int columnNumber, TypeGravity mGravity, GridViewTxtEllipsize mEllipsize) {
        ChartGridView chartView = addChartGridView(mContext, linearLayout, infoList, columnNumber, mGravity);

        // Set after the builder has filled the list and attached the view, if a layout was given.
        chartView.setTxtEllipsize(mEllipsize);
        return chartView;
    }

    public ChartGridView addChartGridView(Context mContext, LinearLayout linearLayout, List<ChartBean> infoList,
                                          int columnNumber, TypeGravity mGravity, GridViewTxtEllipsize mEllipsize, IconInfoOrientation mInfoOrientation) {
        ChartGridView chartView = addChartGridView(mContext, linearLayout, infoList, columnNumber, mGravity);

        chartView.setTxtEllipsize(mEllipsize);
        chartView.setIconInfoOrientation(mInfoOrientation);
        return chartView;
    }

    public ChartGridView addChartGridView(Context mContext, LinearLayout linearLayout, List<ChartBean> infoList,
                                          int columnNumber, TypeGravity mGravity) {
        // Defaults to deleting existing ChartGridView children, so repeated calls leave one legend
        // in the layout rather than stacking several.
        return addChartGridView(mContext, linearLayout, infoList, columnNumber, mGravity, true);
    }

    public ChartGridView addChartGridView(Context mContext, LinearLayout linearLayout, List<ChartBean> infoList,
                                          int columnNumber, TypeGravity mGravity, boolean mDelete) {
        ChartGridView chartView = new ChartGridView(mContext);
        chartView.setCulnumAndGravity(columnNumber, mGravity);
        chartView.setChartViewList(infoList);
        // With mDelete false the new view is added next to earlier ChartGridViews instead of
        // replacing them.
        if (mDelete && linearLayout != null) {
            // Walks the children from the last index down, because removeView shifts later
            // children down one place. A forward loop would skip the child that follows each one
            // removed.
            for (int i = linearLayout.getChildCount() - 1; i >= 0; i--) {
                if (linearLayout.getChildAt(i) instanceof ChartGridView) {
                    linearLayout.removeView(linearLayout.getChildAt(i));
                }
            }
        }

        // A null layout still yields a fully configured view, left unattached for the caller to
        // place.
        if (linearLayout != null) {
            linearLayout.addView(chartView);
        }
        return chartView;
    }

    public ChartGridView addChartGridView(Context mContext, LinearLayout linearLayout, List<ChartBean> infoList,
                                          int columnNumber, boolean isCircle, OnItemClickListener mListener, TypeGravity mGravity) {
        ChartGridView chartView = new ChartGridView(mContext);
        chartView.setOnItemClickListener(mListener);
        chartView.setCircle(isCircle);
        chartView.setCulnumAndGravity(columnNumber, mGravity);
        chartView.setChartViewList(infoList);
        // Unlike the builder above there is no null check and no way to keep old views:
        // linearLayout must be non-null, and every existing ChartGridView child is removed.
        for (int i = linearLayout.getChildCount() - 1; i >= 0; i--) {
            if (linearLayout.getChildAt(i) instanceof ChartGridView) {
                linearLayout.removeView(linearLayout.getChildAt(i));
            }
        }

        linearLayout.addView(chartView);

        return chartView;
    }

    /**
     * Removes only ChartGridView children, leaving other views in place; a null layout does
     * nothing.
     */
    public void removeChartGridView(Context mContext, LinearLayout linearLayout) {
        if (linearLayout != null) {
            for (int i = linearLayout.getChildCount() - 1; i >= 0; i--) {
                if (linearLayout.getChildAt(i) instanceof ChartGridView) {
                    linearLayout.removeView(linearLayout.getChildAt(i));
                }
            }
        }
    }

    /**
     * Callback for a tap on a legend item, called with an int position; it reaches the view only
     * through the circle builders.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
