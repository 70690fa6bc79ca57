/*
 * A horizontally scrolling date picker. It inflates a layout holding a GridView inside a
 * LinearLayout and sizes them so five items fill the given screen width. It can also scroll to a
 * given item index or to the far right.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dramerio.library.view.R;

/**
 * 回看  日期选择控件
 */
public class StorePlayDateView extends HorizontalScrollView{

	/**
	 * Number of date items that fit in one screen width.
	 */
	private final static int DEFAULT_PAGE_COUNT = 5;
	private GridView mGridView;

	private LinearLayout mLinearLayout;
	private int mScreenWidth;
	private int mItemWidth;

	private int count;
	public StorePlayDateView(Context context) {
		this(context, null);
	}


	public StorePlayDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_store_videoplay_view_date, this);
		mGridView = (GridView)findViewById(R.id.gv_store_videoplay_date);
		mLinearLayout = (LinearLayout)findViewById(R.id.ll_store_videoplay_date);
	}

	/**
	 * Must run before moveDateToSelectData, because mItemWidth stays 0 until then; for example,
	 * screenW 1080 gives 216-pixel items, and count 7 makes the row 1512 pixels wide.
	 */
	public void initGridView(int screenW, int count){
		this.count = count;
		this.mScreenWidth = screenW;
		mItemWidth = mScreenWidth / DEFAULT_PAGE_COUNT;
		mGridView.setColumnWidth(mItemWidth);
		mGridView.setNumColumns(count);
		// The cast requires the LinearLayout's parent in the inflated layout to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();
		params.width = mItemWidth * count;
		mLinearLayout.setLayoutParams(params);
	}

	public GridView getGridView(){
		return mGridView;
	}

	public void moveDateToRight(){
		// Asks to scroll by the view's width; HorizontalScrollView clamps this to its maximum, so
		// it shows the last dates.
		scrollTo(getWidth(), (int) getY());
	}

	public void moveDateToSelectData(int current){
		// Places item current at the left edge, for example index 3 at 648 pixels when items are
		// 216 wide.
		scrollTo(current * mItemWidth, (int) getY());
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
