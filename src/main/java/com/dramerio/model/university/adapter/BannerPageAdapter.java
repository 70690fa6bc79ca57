/*
 * Binds course entries into banner pages for BannerPager. Each page shows the cover image through
 * Universal Image Loader, the course title, and a tag that appears only for type 2. A click on the
 * image reports the course to the listener. The list is held by reference and replaced by refresh.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.thridpart.http.manager.university.entity.Course;
import com.dramerio.model.university.R;
import com.dramerio.model.university.listener.BaseItemClickListener;
import com.dramerio.model.university.view.banner.BannerPager;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;

public class BannerPageAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    private Context mContext;
    private ArrayList<Course> mCourses;
    private DisplayImageOptions options;
    private BaseItemClickListener mItemClickListener;

    public BannerPageAdapter(Context context, ArrayList<Course> courses, BaseItemClickListener listener) {
        // One placeholder covers loading, an empty URI and failure. Images are cached in memory
        // and on disk, stretched to the view, and decoded as RGB_565, which uses two bytes per
        // pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_default_picture_cache_big)
                .showImageForEmptyUri(R.drawable.image_default_picture_cache_big)
                .showImageOnFail(R.drawable.image_default_picture_cache_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mContext = context;
        mCourses = courses;
        mItemClickListener = listener;
    }

    /**
     * Swaps the list reference only; nothing here tells the pager to redraw.
     */
    public void refresh(ArrayList<Course> courses) {
        mCourses = courses;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no pages.
        return mCourses == null ? 0 : mCourses.size();
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_banner_item, parent, false);
        return new BannerPager.BannerViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, int position) {
        final Course course = mCourses.get(position);
        ImageView bannerImage = (ImageView) holder.getView(R.id.iv_banner);
        TextView tagText = (TextView) holder.getView(R.id.tv_tag);
        TextView titleText = (TextView) holder.getView(R.id.tv_title);
        ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(course.cover_url, bannerImage, options);
        // The tag is set both ways because holders are reused across pages.
        if (course.type == 2) {
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setVisibility(View.GONE);
        }
        titleText.setText(course.title);
        // A new listener on each bind captures this page's course, so a reused holder never
        // reports an earlier one; a null listener ignores the click.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onCourseClick(course);
                }
            }
        });
    }
}
