/*
 * Pages through photos, one zoomable PhotoView per entry, created in instantiateItem and removed
 * in destroyItem. The view itself serves as the page key that isViewFromObject compares.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PatrolPlanPicturePreviewAdapter extends PagerAdapter {

    private List<PlatrolPlanTukuList.PlatrolPlanTukuBean> mList;
    private Context mContext;

    public PatrolPlanPicturePreviewAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();

    }

    /**
     * Entries are copied into the adapter's own list. A null argument leaves the list empty,
     * because the just-cleared list is added to itself.
     */
    public void updateAdapter(List<PlatrolPlanTukuList.PlatrolPlanTukuBean> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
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
        // Each page gets a new PhotoView that fills the pager and loads the entry's url.
        PhotoView photoView = new PhotoView(container.getContext());
        PlatrolPlanTukuList.PlatrolPlanTukuBean url = mList.get(position);
        ImageLoaderUtils.loadImageViewLoading(mContext, url.url, photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
