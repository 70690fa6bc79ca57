/*
 * List that asks its listener for another page when scrolling stops at the bottom, and shows
 * status text in a footer. mLoading blocks a second request until onLoadComplete is called.
 * mLoadFull, set from the size of the latest page, stops requests once a short page arrives.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;

/**
 * 滑到底自动加载下一页的列表：一页返回的条数不足 pageSize 时认为没有更多，不再加载。
 * 页脚显示“加载中 / 没有更多”。setShowHeader 决定列表顶部是否显示一行提示头。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadListener mOnLoadListener;
    private int mPageSize = 10;
    private boolean mLoading;
    private boolean mLoadFull;
    private final TextView mFooter;
    private final TextView mHeader;

    public interface OnLoadListener {
        void onLoad();
    }

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = newTip(context);
        mHeader.setText(R.string.eval_list_pull);
        // The header and footer are added as non-selectable rows, so taps on them are not treated
        // as list selections.
        addHeaderView(mHeader, null, false);
        mFooter = newTip(context);
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    private TextView newTip(Context context) {
        TextView tv = new TextView(context);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setShowHeader(boolean show) {
        if (!show) {
            removeHeaderView(mHeader);
        } else if (getHeaderViewsCount() == 0) {
            addHeaderView(mHeader, null, false);
        }
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /** 一页加载结束。 */
    public void onLoadComplete() {
        // Must be called after each load; until it is, no further page is requested.
        mLoading = false;
    }

    /** 本页返回的条数：不足一页时页脚显示“没有更多”并停止自动加载。 */
    public void setResultSize(int resultSize) {
        // With a page size of 10, a page of 7 sets the footer to no-more and stops loading. A full
        // page of 10 keeps loading on, so the next page may come back empty.
        mLoadFull = resultSize < mPageSize;
        mFooter.setText(mLoadFull ? R.string.eval_list_no_more : R.string.eval_list_loading);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !mLoading && !mLoadFull && mOnLoadListener != null
                && getLastVisiblePosition() >= getCount() - 1) {
            mLoading = true;
            mFooter.setText(R.string.eval_list_loading);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
