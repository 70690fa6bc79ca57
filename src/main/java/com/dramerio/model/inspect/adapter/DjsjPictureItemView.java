/*
 * Shows one group of inspection pictures as a time caption above a grid of thumbnails, filled from
 * an InspectPictureEntity. The constructor inflates the layout, attaches a DjsjPictureGridAdapter
 * to the grid, and registers this view as the grid's item click listener. Those steps must run in
 * that order, because the later two use the views the first one finds. updateItemView sets the
 * caption and passes the entity's picture list to the grid adapter. A tap on the grid is
 * forwarded, together with the adapter item at that position, to the IPicItemCallback set through
 * addCallback.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ComGridView;

/**
 * 单个条目的View
 */
public class DjsjPictureItemView extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView mTvTime;
    private ComGridView mCgvPics;

    private DjsjPictureGridAdapter mGridAdapter;

    public DjsjPictureItemView(Context context) {
        this(context, null);
    }

    public DjsjPictureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        fillAdapter(context);
        registListener();
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the lookups below search inside it.
        View view = View.inflate(context, R.layout.itemview_djsj_picture_item, this);
        mTvTime = (TextView) view.findViewById(R.id.tv_itemview_picture_time);
        mCgvPics = (ComGridView) view.findViewById(R.id.gv_itemview_picture_grid);
    }

    private void fillAdapter(Context context) {
        mGridAdapter = new DjsjPictureGridAdapter(context);
        mCgvPics.setAdapter(mGridAdapter);
    }

    private void registListener() {
        mCgvPics.setOnItemClickListener(this);
    }

    /**
     * A null entity clears the time and pictures; an empty date clears the time and shows the
     * entity's pictures.
     */
    public void updateItemView(InspectPictureEntity entity) {
        if (entity == null) {
            mTvTime.setText("");
            mGridAdapter.updateAdapter(null);
            return;
        }
        if (TextUtils.isEmpty(entity.date)) {
            mTvTime.setText("");
            mGridAdapter.updateAdapter(entity.piclist);
            return;
        }
        String strTime = entity.date;
        // The date is checked as a yyyy-MM-dd string. Today and yesterday each show a fixed string
        // resource, and any other date shows as the raw text, so a date three days back appears
        // unchanged.
        if (DateUtils.getInstance().isToday("yyyy-MM-dd", strTime)) {
            mTvTime.setText(R.string.inspect_str54);
        } else if (DateUtils.getInstance().isYesterday("yyyy-MM-dd", strTime)) {
            mTvTime.setText(R.string.inspect_str55);
        } else {
            mTvTime.setText(strTime);
        }
        mGridAdapter.updateAdapter(entity.piclist);
    }

    private IPicItemCallback mCallback;

    /**
     * Only one callback is kept. A later call replaces the earlier one, and null stops taps from
     * being forwarded.
     */
    public void addCallback(IPicItemCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallback != null) {
            mCallback.onPicItemClick(position, mGridAdapter.getItem(position));
        }
    }

    public interface IPicItemCallback {
        void onPicItemClick(int position, InspectPictureEntity.PictureData data);
    }
}
