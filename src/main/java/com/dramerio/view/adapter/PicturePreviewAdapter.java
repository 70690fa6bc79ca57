/*
 * ViewPager adapter that shows screenshot pictures in zoomable image views loaded by URL. Page
 * views are cached in a map keyed by a string built from the picture's ID, picID and URL, so a
 * picture whose view is detached reuses it. getCurBitmap reads the image back through the same
 * cache. Saving and restoring pager state does nothing.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.ZoomableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicturePreviewAdapter extends PagerAdapter{
    private Context mContext;
    private Map<String, View> mMapViews;
    private List<IShotPicture> mList;

    public PicturePreviewAdapter(Context context){
        mContext = context;
        mList = new ArrayList<IShotPicture>();
        mMapViews = new HashMap<>();
    }

    public void updateAdapter(List<IShotPicture> list){
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    /**
     * Joins the three parts with no separator, using an empty string for blank parts, so
     * ("ab","c") and ("a","bc") give the same key and share one cache slot.
     */
    private String createKey(IShotPicture item){
        String storeID = item.getID();
        String picID = item.getPicID();
        String url = item.getUrl();
        return new StringBuilder().append(isEmpty(storeID) ? "" : storeID)
                .append(isEmpty(picID) ? "" : picID)
                .append(isEmpty(url) ? "" : url).toString();
    }

    /**
     * Treats null or whitespace-only as blank.
     */
    private boolean isEmpty(String str){
        boolean value = false;
        if (str == null){
            value = true;
        } else {
            if (str.trim().length() == 0){
                value = true;
            }
        }
        return value;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that are already instantiated.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IShotPicture item = mList.get(position);
        String key = createKey(item);
        L.i("dramerio", "picture preview key: " + key);
        View view = mMapViews.get(key);
        // A cached view still attached to a parent cannot be added again, so a new view is
        // inflated and replaces the map entry while the attached one stays on screen.
        if (view == null || view.getParent() != null){
            view = View.inflate(mContext, R.layout.layout_itemview_picture_item, null);
            ZoomableImageView image = (ZoomableImageView) view.findViewById(R.id.civ_picture);
            // The tag keeps the image view so later reads skip findViewById.
            view.setTag(image);
            mMapViews.put(key, view);
        }
        ((ZoomableImageView)view.getTag()).setImageUrl(item.getUrl());
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The view is removed from the pager but kept in the map for reuse.
        View view = (View) object;
        if (view != null){
            ((ViewPager)container).removeView(view);
        }
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    /**
     * The index must be valid and its page instantiated at least once, otherwise the map lookup
     * returns null and the cast call throws; with duplicate keys, the bitmap comes from the most
     * recently inflated view.
     */
    public Bitmap getCurBitmap(int index){
        IShotPicture item = mList.get(index);
        String key = createKey(item);
        View view = mMapViews.get(key);
        return ((ZoomableImageView)view.getTag()).getBitmap();
    }
}
