/*
 * Pages through shot pictures in a ViewPager, building each page when instantiateItem asks for it.
 * Each image is loaded with Universal Image Loader, using the options built once in the
 * constructor. A page keeps its ImageView as the view tag and also in imageViewMap under its
 * position. Page taps pass the picture URL to the OnItemClickListener. updateAdapter replaces the
 * list and empties the map, and getItemPosition makes the pager rebuild every page afterwards.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventImagePreviewAdapter extends PagerAdapter {
    public List<IShotPicture> mList;
    /**
     * Keys are positions written as strings, e.g. "0"; entries are added as pages are built and
     * cleared only by updateAdapter.
     */
    public Map<String, ImageView> imageViewMap;
    private Context mContext;
    private DisplayImageOptions options;
    private OnItemClickListener mOnItemClickListener;

    public EventImagePreviewAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mList = new ArrayList<IShotPicture>();
        imageViewMap = new HashMap<String, ImageView>();
        this.mOnItemClickListener = onItemClickListener;

        // The same placeholder shows while loading, for an empty URL and on failure; images are
        // cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.image_default_picture_cache_big)
                .showImageForEmptyUri(R.drawable.image_default_picture_cache_big)
                .showImageOnFail(R.drawable.image_default_picture_cache_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void updateAdapter(List<IShotPicture> list) {
        this.mList.clear();
        this.imageViewMap.clear();
        // Passing null leaves the list empty, since it was cleared just above.
        this.mList.addAll(list == null ? this.mList : list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final IShotPicture iShotPicture = mList.get(position);
        View view = View.inflate(mContext, R.layout.create_event_item_preview, null);
        // The tag holds the ImageView so the next lines reach it without another lookup.
        view.setTag(view.findViewById(R.id.civ_picture));
        ImageLoaderUtils.getUniversalImageloader(mContext)
                .displayImage(iShotPicture.getUrl(), (ImageView) view.getTag(), options);
        this.imageViewMap.put("" + position, (ImageView) view.getTag());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(iShotPicture.getUrl());
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged each page is
     * destroyed and built again from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public interface OnItemClickListener {
        void onItemClick(String url);
    }
}
