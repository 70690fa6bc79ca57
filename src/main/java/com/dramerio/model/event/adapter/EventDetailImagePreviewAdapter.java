/*
 * Shows event detail pictures in a ViewPager from pages built in advance. updateAdapter replaces
 * the picture list, inflates one page per picture, starts each image load and stores the page
 * count that getCount reports. instantiateItem and destroyItem look pages up by position modulo
 * that count, and a page is detached from any old parent before it is added. Tapping any page
 * opens CommPicsVideosActivity with the picture and video URLs from the list last passed in.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dramerio.model.event.R;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDetailImagePreviewAdapter extends PagerAdapter {
    public List<EventDetailEntity.PicInfoEventDetail> mList;
    private Context mContext;
    /**
     * destroyItem removes pages only when more than this many exist; with three or fewer, pages
     * stay in the container.
     */
    private final int cacheCount = 3;
    private List<View> viewList;
    /**
     * Count of built pages; it is 0 until updateAdapter runs, so getCount reports no pages before
     * then.
     */
    private int size;

    public EventDetailImagePreviewAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        viewList = new ArrayList<>();
    }

    public void updateAdapter(List<EventDetailEntity.PicInfoEventDetail> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (list != null && !list.isEmpty())
            mList.addAll(list);

        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        viewList.clear();
        for (EventDetailEntity.PicInfoEventDetail item : mList) {
            View view = View.inflate(mContext, R.layout.event_detail_preview, null);
            // Reads the list argument rather than mList and builds the PictureBean list anew on
            // each tap.
            view.setOnClickListener(v -> {
                ArrayList<PictureBean> beans = new ArrayList<>();
                for (EventDetailEntity.PicInfoEventDetail infoEventDetail : list) {
                    beans.add(new PictureBean(infoEventDetail.pic_url,infoEventDetail.video_url));
                }
                CommPicsVideosActivity.openActivity(mContext,beans);
            });
            ImageView imageView = (ImageView) view.findViewById(R.id.civ_picture);
            ImageLoaderUtils.loadImageViewLoading(mContext, item.pic_url, imageView);
            viewList.add(view);
        }

        size = viewList.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (viewList.size() > cacheCount) {
            container.removeView(viewList.get(position % size));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page can already sit in a container when it is requested again; removing it from that
        // parent first lets addView accept it.
        ViewParent parent = viewList.get(position % size).getParent();
        if (parent != null) {
            ViewGroup parentView = (ViewGroup) parent;
            parentView.removeView(viewList.get(position % size));
        }
        container.addView(viewList.get(position % size));
        return viewList.get(position % size);
    }


}
