/*
 * Horizontal scroller around an inflated LinearLayout holding a GridView of dates laid out as a
 * single row. initGridView sizes the row, and the move methods scroll it.
 */
package com.dramerio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.play.R;

public class StorePlayDateView extends HorizontalScrollView {

    private static final int DEFAULT_PAGE_COUNT = 5;
    private GridView mGridView;
    private LinearLayout mLinearLayout;

    private int mScreenWidth;
    private int mItemWidth;
    private int count;
    private Context mContext;

    public StorePlayDateView(Context context) {
        this(context,null);
    }

    public StorePlayDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.c4player_layout_store_videoplay_view_date, this);
        mGridView = (GridView) findViewById(R.id.c4player_gv_store_videoplay_date);
        mLinearLayout = (LinearLayout) findViewById(R.id.c4player_ll_store_videoplay_date);
    }

    public void initGridView(int width,int defaultCount){
        this.count = defaultCount;
        mScreenWidth = width;
        mItemWidth = mScreenWidth / DEFAULT_PAGE_COUNT;
        // Every column is 45 dp in pixels and the row is that times count wide; for example, 90 px
        // columns at density 2 with count 20 give an 1800 px row.
        mItemWidth = DPUtils.dp2px(mContext,45);
        mGridView.setColumnWidth(mItemWidth);
        mGridView.setNumColumns(count);
        // The cast requires the row's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();
        parms.width = mItemWidth * count;
        mLinearLayout.setLayoutParams(parms);
    }

    public GridView getGridView(){
        return mGridView;
    }

    public void moveDateToRight() {
        // HorizontalScrollView clamps scrollTo to its content, so this moves one view width right
        // or stops at the end.
        this.scrollTo(getWidth(), (int)getY());
    }

    public void moveDateToSelectData(int selectIndex) {
        // Needs an adapter on the grid and a prior initGridView call. Index 3 with 90 px columns
        // scrolls to x 270.
        if (selectIndex < mGridView.getAdapter().getCount()) {
            this.scrollTo(mItemWidth * selectIndex, (int)getY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
