/*
 * Hosts a grid under a column or line chart, built from an inflated layout that holds a
 * ComGridView, with a ChartGridAdapter created once at construction over an empty list. Each
 * public setter stores its value and forwards it to that adapter, which renders the ChartBean
 * items. setChartViewList hands the adapter the current gravity, so calling setCulnumAndGravity
 * before it makes sure the gravity is not null.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dramerio.model.thridpart.view.ComGridView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.R;
import lecho.lib.hellocharts.adapter.ChartGridAdapter;
import lecho.lib.hellocharts.model.ChartBean;
import lecho.lib.hellocharts.util.ChartAddGridUtils;

/**
 * 柱形图，折容图下面的gridview
 *
 */
public class ChartGridView extends RelativeLayout {

    /**
     * Created in the constructor and never replaced, so the setters that skip the null check can
     * count on it being set.
     */
    private ChartGridAdapter adapter;
    private int culnum;

    ChartAddGridUtils.TypeGravity mTypeGravity;
    ComGridView gridview;
    List<ChartBean> chartViewList = new ArrayList<>();
    /**
     * Kept so the value is already known if fillAdapter builds the adapter.
     */
    private boolean circle = false;//是否显示精细的小圆点
    private ChartAddGridUtils.OnItemClickListener mOnItemClickListener ;

    /**
     * The adapter is built with no listener, so a listener given later reaches the adapter only
     * through this method.
     */
    public void setOnItemClickListener(ChartAddGridUtils.OnItemClickListener itemClickListener){
        mOnItemClickListener = itemClickListener;
        if (adapter != null){
            adapter.setOnItemClickListener(mOnItemClickListener);
        }
    }
    public void setCircle(boolean circle) {
        this.circle = circle;
        if (adapter != null){
            adapter.setCircle(circle);
            // The adapter is told to redraw here because the flag changes what already-bound items
            // show.
            adapter.notifyDataSetChanged();
        }
    }

    public ChartGridView(Context context) {
        this(context, null);
    }

    public ChartGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The layout is inflated into this view before the grid is looked up, so findViewById can
        // find it.
        LayoutInflater.from(context).inflate(R.layout.layout_chart_gridview, this);
        gridview = (ComGridView) findViewById(R.id.id_chart_gridview);
        fillAdapter();
    }

    private void fillAdapter() {
        // The adapter starts with the field list, which is empty, and the listener, which is still
        // null at this point.
        adapter = new ChartGridAdapter(getContext(),chartViewList,circle,mOnItemClickListener);
        gridview.setAdapter(adapter);
    }

    public void setChartViewList(List<ChartBean> chartViewList) {
        this.chartViewList = chartViewList;
        // mTypeGravity stays null until setCulnumAndGravity has run.
        adapter.upAdapter(this.chartViewList,mTypeGravity);
    }

    public void setCulnumAndGravity(int culnum,ChartAddGridUtils.TypeGravity gravity){
        this.culnum=culnum;
        this.mTypeGravity=gravity;
        // The column count goes to the grid directly; the gravity only reaches the adapter on the
        // next setChartViewList.
        gridview.setNumColumns(culnum);
        adapter.notifyDataSetChanged();
    }

    public void setTxtEllipsize (ChartAddGridUtils.GridViewTxtEllipsize ellipsize){
        if(adapter != null){
            adapter.updateTxtEllipsize(ellipsize);
        }
    }

    public void setIconInfoOrientation(ChartAddGridUtils.IconInfoOrientation type) {
        if(adapter != null){
            adapter.setIconInfoOrientation(type);
        }
    }

    public void setMaxSize(int maxSize) {
        adapter.setMaxSize(maxSize);
    }
}
