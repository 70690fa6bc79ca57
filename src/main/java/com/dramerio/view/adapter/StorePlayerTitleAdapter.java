/*
 * Builds one ViewPager page per store channel, showing the store name over the channel alias. Each
 * page is inflated when the pager asks for it, added to the container and returned as its own key,
 * then removed in destroyItem; isViewFromObject depends on this by comparing identity.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.List;

public class StorePlayerTitleAdapter extends PagerAdapter {

    Context mContext;
    private List<IStoreChannel> mStoreChannelList;

    public StorePlayerTitleAdapter(Context context, List<IStoreChannel> data) {
        mContext = context;
        // Kept by reference and must be non-null for getCount. Changes to it need
        // notifyDataSetChanged to reach the pager.
        this.mStoreChannelList = data;
    }

    @Override
    public int getCount() {
        return mStoreChannelList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand, so the pager owns
        // adding and removing it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_storeplayer_title, null);
        TextView storeName = view.findViewById(R.id.tv_titlebar_title);
        TextView ipcName = view.findViewById(R.id.tv_titlebar_title_small);
        storeName.setText(mStoreChannelList.get(position).getStoreName());
        ipcName.setText(mStoreChannelList.get(position).getAlias());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works only because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
