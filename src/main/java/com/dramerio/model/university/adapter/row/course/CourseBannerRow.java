/*
 * Shows a paged banner of courses, with a page indicator, as one row of the course list. Each bind
 * either creates a BannerPageAdapter for the pager or refreshes the one already there, then sizes
 * the indicator to that adapter's item count. The holder links the pager to the indicator once, so
 * page changes move the highlighted indicator.
 */
package com.dramerio.model.university.adapter.row.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.BannerPageAdapter;
import com.dramerio.model.university.adapter.row.BaseCourseRow;
import com.dramerio.model.university.listener.BaseItemClickListener;
import com.dramerio.model.university.view.banner.BannerIndicator;
import com.dramerio.model.university.view.banner.BannerLayoutManager;
import com.dramerio.model.university.view.banner.BannerPager;

import java.util.ArrayList;

public class CourseBannerRow extends BaseCourseRow {
    private ArrayList<Course> mBanners;
    private BaseItemClickListener mItemClickListener;

    public CourseBannerRow(Context context, ArrayList<Course> banners, BaseItemClickListener itemClickListener) {
        super(context);
        mBanners = banners;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder bannerHolder = (ViewHolder) holder;
        // The pager's adapter shows whether this holder has been bound before; null means a fresh
        // holder.
        BannerPageAdapter adapter = (BannerPageAdapter) bannerHolder.bp.getBannerAdapter();
        if (adapter == null) {
            adapter = new BannerPageAdapter(mContext, mBanners, mItemClickListener);
            bannerHolder.bp.setBannerAdapter(adapter);
        } else {
            // A recycled holder keeps its adapter, which is given the current banners and a full
            // pager refresh instead of being replaced.
            adapter.refresh(mBanners);
            bannerHolder.bp.notifyDataSetChanged();
        }
        // This runs after either branch, so the indicator count matches the adapter just set or
        // refreshed.
        bannerHolder.bi.setIndicatorCount(adapter.getItemCount());
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_BANNER;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private BannerPager bp;
        private BannerIndicator bi;

        public ViewHolder(View itemView) {
            super(itemView);
            bp = itemView.findViewById(R.id.bp_banner);
            bi = itemView.findViewById(R.id.bi_banner);
            // The layout manager and page listener are set once per holder, when it is created, so
            // rebinding never adds extra listeners.
            bp.setLayoutManager(new BannerLayoutManager(mContext));
            bp.addOnPageChangeListener(new BannerPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int index) {
                    bi.setCurrentIndicator(index);
                }
            });
        }
    }
}
