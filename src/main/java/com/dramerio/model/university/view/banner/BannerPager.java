/*
 * Banner built on RecyclerView. A PagerSnapHelper snaps scrolling to whole pages, and when
 * scrolling stops the first fully visible position is reported to every page listener, but only if
 * it changed. A BannerAdapter is wrapped in an internal RecyclerView.Adapter, and BannerViewHolder
 * caches child view lookups.
 */
package com.dramerio.model.university.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：横向一页一页滑动的列表，滑动停下时通知当前页
 */
public class BannerPager extends RecyclerView {

    private BannerAdapter mBannerAdapter;
    private List<OnPageChangeListener> mListeners = new ArrayList<>();
    /**
     * -1 means no page reported yet, so the first settled page after an adapter change is always
     * announced.
     */
    private int mCurrent = -1;

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Snapping leaves exactly one page aligned when scrolling stops, which lets the idle check
        // below find a single fully visible item.
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only checked once scrolling is idle, and only with a LinearLayoutManager, since
                // the position lookup needs it.
                if (newState == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
                    int index = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION happens when no item is fully visible, for example with an empty
                    // list; it and an unchanged page send nothing.
                    if (index != NO_POSITION && index != mCurrent) {
                        mCurrent = index;
                        for (OnPageChangeListener l : mListeners) l.onPageSelected(index);
                    }
                }
            }
        });
    }

    public BannerAdapter getBannerAdapter() {
        return mBannerAdapter;
    }

    public void setBannerAdapter(final BannerAdapter adapter) {
        mBannerAdapter = adapter;
        // Reset so the new adapter's first settled page is reported even if it has the same index
        // as before.
        mCurrent = -1;
        // Each call builds a fresh wrapper that forwards creation, binding and count to the given
        // BannerAdapter; null detaches the adapter.
        setAdapter(adapter == null ? null : new Adapter<BannerViewHolder>() {
            @NonNull
            @Override
            public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return adapter.onCreateView(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
                adapter.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return adapter.getItemCount();
            }
        });
    }

    /**
     * Passes the refresh on to the wrapper adapter; with no adapter set it does nothing.
     */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int index);
    }

    public static abstract class BannerAdapter<VH extends BannerViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateView(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public static class BannerViewHolder extends ViewHolder {
        private SparseArray<View> mViews = new SparseArray<>();

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first lookup for an id calls findViewById and caches the result; an id that finds
         * nothing returns null and is searched again on each call.
         */
        public View getView(int id) {
            View v = mViews.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                mViews.put(id, v);
            }
            return v;
        }
    }
}
