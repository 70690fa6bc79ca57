/*
 * Binds one store group as a row in the store RecyclerView: a header with the group name and
 * collect, phone and video icons, followed by a nested channel list driven by StoreItemAdapter.
 * The constructor fixes the group bean, its collected state and the click listener, and every bind
 * reads them. onBindViewHolder reuses the nested adapter already attached to a recycled holder and
 * only pushes new data into it. The expand/collapse control switches that adapter's max count
 * between 4 and the full channel count. Icon taps are forwarded to OnStoreVideoItemClickListener,
 * and all of them are ignored when no listener was given.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.view.adapter.store.StoreItemAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;

import java.util.ArrayList;

public class VideoStoreContentRow extends BaseStoreRow {

    /**
     * Group whose data fills the whole row; the nested adapter and every click handler below read
     * this same instance.
     */
    private StoreLayer.Data.StoresBean mBean;
    private OnStoreVideoItemClickListener mItemClickListener;
    /**
     * Whether the group is already collected; it picks the collect icon and is negated when the
     * collect icon is tapped.
     */
    private boolean mContains;
    private boolean mIsOnlyShowStore;

    public VideoStoreContentRow(Context context, StoreLayer.Data.StoresBean bean, boolean contains, OnStoreVideoItemClickListener listener, boolean isOnlyShowStore) {
        super(context);
        this.mBean = bean;
        this.mContains = contains;
        this.mItemClickListener = listener;
        this.mIsOnlyShowStore = isOnlyShowStore;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_video_store_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A recycled holder still has its nested adapter, so only setData is called; a holder that
        // has none gets a new adapter built from the same bean and listener.
        StoreItemAdapter adapter = (StoreItemAdapter) viewHolder.mRecyclerView.getAdapter();
        if (adapter == null) {
            adapter = new StoreItemAdapter(mContext, mBean, mItemClickListener);
            viewHolder.mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(mBean);
        }
        // Final copy so the anonymous expand/collapse listener can capture the adapter.
        final StoreItemAdapter finalAdapter = adapter;

        viewHolder.name.setText(mBean.group_name);

        if (mContains) {
            viewHolder.collect.setImageResource(R.drawable.home_tab_store_collect_s);
        } else {
            viewHolder.collect.setImageResource(R.drawable.home_tab_store_collect_n);
        }

        // 4 channels shown means the list is collapsed
        int count = finalAdapter.getMaxCount();
        // Icon and text follow whatever max count the adapter holds at bind time, so a reused
        // adapter that is already expanded shows the collapse state.
        if (count == 4) {
            viewHolder.ivMore.setImageResource(R.drawable.home_tab_store__double_arrow_down);
            viewHolder.more.setText(R.string.view_str_253);
        } else {
            viewHolder.ivMore.setImageResource(R.drawable.home_tab_store__double_arrow_up);
            viewHolder.more.setText(R.string.view_str_254);
        }

        // The phone icon is active if any one source has a number; a null or zero-length
        // more_phone array counts as no extra numbers.
        if (TextUtils.isEmpty(mBean.store_phone) && TextUtils.isEmpty(mBean.shopowner_phone) && (mBean.more_phone == null || mBean.more_phone.length < 1)) {
            viewHolder.phone.setImageResource(R.drawable.home_tab_store_phone_n);
        } else {
            viewHolder.phone.setImageResource(R.drawable.home_tab_store_phone_s);
        }

        // Example: 4 channels hide the toggle, 7 channels show it; with null or under 5 channels
        // the click is also cleared so a recycled holder keeps no earlier toggle.
        if (mBean.channelList == null || mBean.channelList.size() < 5) {
            viewHolder.llMore.setVisibility(View.GONE);
            viewHolder.more.setOnClickListener(null);
        } else {
            viewHolder.llMore.setVisibility(View.VISIBLE);
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time rather than bind time: with 7 channels a count of 4
                    // becomes 7 (expand), and any other count goes back to 4 (collapse).
                    int count = finalAdapter.getMaxCount();
                    if (count == 4) {
                        viewHolder.ivMore.setImageResource(R.drawable.home_tab_store__double_arrow_up);
                        viewHolder.more.setText(R.string.view_str_254);
                        finalAdapter.setMaxCount(mBean.channelList.size());
                    } else {
                        viewHolder.ivMore.setImageResource(R.drawable.home_tab_store__double_arrow_down);
                        viewHolder.more.setText(R.string.view_str_253);
                        finalAdapter.setMaxCount(4);
                    }
                }
            });
        }

        viewHolder.rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // Tapping the title area reports only the group id, while the video icon below
                    // passes the whole bean.
                    mItemClickListener.onItemVideoClick(mBean.group_id);
                }
            }
        });
        viewHolder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onFourDeviceVideoClick(mBean);
                }
            }
        });
        viewHolder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // Sends the requested new state: a group that is not collected sends true, a
                    // collected one sends false.
                    mItemClickListener.onCollect(mBean.group_id, !mContains);
                }
            }
        });

        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener == null) {
                    return;
                }

                // Same emptiness test as the icon choice, so tapping the grey phone icon does
                // nothing.
                if (TextUtils.isEmpty(mBean.store_phone) && TextUtils.isEmpty(mBean.shopowner_phone) && (mBean.more_phone == null || mBean.more_phone.length < 1)) {
                    return;
                }
                // Numbers from getPhoneList(more_phone) come first, then the store phone, then the
                // shop owner phone, each added only when non-empty.
                ArrayList<String> list = getPhoneList(mBean.more_phone);
                if (!TextUtils.isEmpty(mBean.store_phone)) {
                    list.add(mBean.store_phone);
                }
                if (!TextUtils.isEmpty(mBean.shopowner_phone)) {
                    list.add(mBean.shopowner_phone);
                }
                mItemClickListener.onCall(list);
            }
        });
    }

    @Override
    public int getViewType() {
        // Every instance of this row reports the same fixed view type, 7.
        return 7;
    }

    /**
     * Inner (non-static) so the constructor can use the row's mContext to build the layout
     * manager.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView more;
        ImageView collect;
        ImageView phone;
        ImageView video;
        ImageView ivMore;
        LinearLayout llMore;
        RelativeLayout rlTitle;
        RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            more = (TextView) itemView.findViewById(R.id.tv_more);
            llMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
            collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            video = (ImageView) itemView.findViewById(R.id.iv_video);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            rlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The nested list does not scroll on its own; its content moves with the outer list.
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }
}
