/*
 * Wraps another RecyclerView adapter and shows a full-screen placeholder with a refresh button
 * whenever that adapter is null or has no items. Item count, view type, holder creation and
 * binding all pass through to the inner adapter while it has items. The placeholder shows the logo
 * from AppMgrUtils and sizes its parts from the screen dimensions. Taps on its refresh button go
 * to the callback given to setEmptyCallBack, and notifyAdapter refreshes both adapters.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;

public class EmptyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter mAdapter;
    /**
     * The inner adapter must avoid view type 100, or its rows would be created as placeholders and
     * left unbound.
     */
    private final int EMPTY_VIEW = 100;
    private Context mContext;
    /**
     * Read when the refresh button is tapped rather than when the holder is built, so it may be
     * set or replaced at any time.
     */
    OnClickRefreshCallback callback;

    public EmptyRecyclerViewAdapter(RecyclerView.Adapter mAdapter, Context context) {
        this.mAdapter = mAdapter;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .empty_recycle_view, parent, false));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder shows fixed content, so binding it changes nothing.
        if (holder instanceof EmptyViewHolder) {

        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // When the inner adapter is missing or empty, exactly one row is reported so the
        // placeholder appears.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return mAdapter.getItemCount();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return mAdapter.getItemViewType(position);
        } else {
            return EMPTY_VIEW;
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvClick;
        private TextView mTv_none;
        private TextView mTvDistance;
        private ImageView mIvNoneLogo;
        private LinearLayout layout;


        public EmptyViewHolder(View itemView) {
            super(itemView);
            mTvClick = itemView.findViewById(R.id.tv_click);
            layout = itemView.findViewById(R.id.layout);
            mTv_none = itemView.findViewById(R.id.tv_none);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mIvNoneLogo = itemView.findViewById(R.id.iv_none);
            // The logo is looked up each time a placeholder holder is created.
            mIvNoneLogo.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
            // The spacer is 1.5/8 of the screen height; on a 1920 px tall screen that is (int)
            // 360.0 = 360 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(itemView.getContext())
                    , (int) (ScreenUtils.getScreenHeight(itemView.getContext()) * 1.5f / 8));
            mTvDistance.setLayoutParams(layoutParams);
            // The container fills the whole screen width and height, so the placeholder covers one
            // full screen even when the RecyclerView is shorter.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(itemView.getContext())
                    , (int) (ScreenUtils.getScreenHeight(itemView.getContext()) * 1f));
            layout.setLayoutParams(layoutParams1);
            mTvClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onClickRefresh(v);
                    }
                }
            });
        }
    }

    /**
     * The inner adapter has no observer pointing at this wrapper, so callers must use this method
     * after changing its data; it notifies the inner adapter and then the wrapper the RecyclerView
     * observes.
     */
    public void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();

    }

    public interface OnClickRefreshCallback {
        void onClickRefresh(View view);
    }

    public void setEmptyCallBack(OnClickRefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * Gives callers the inner adapter so they can change its data before calling notifyAdapter.
     */
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }
}
