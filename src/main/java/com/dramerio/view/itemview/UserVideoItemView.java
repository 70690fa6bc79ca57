/*
 * Shows one date group of pictures as a list row, with a date label, a grid of pictures backed by
 * UserVideoGridAdapter, and two timeline line views. The constructor inflates the layout, attaches
 * the adapter and registers this view as the grid's click listener. A host then calls one of the
 * updateItemView overloads each time the row is bound, and registers an IShotPicItemCallback to
 * receive taps. Each tap goes to the callback's click or choose method, depending on whether the
 * adapter is in choose mode.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IPictureList;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.view.adapter.UserVideoGridAdapter;

import java.util.Map;

public class UserVideoItemView extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView mTvTime;
    private ComGridView mCgvPics;
    private TextView mTvLine,mTvLineCircle;

    private UserVideoGridAdapter mGridAdapter;

    private IShotPicItemCallback mCallback;

    public UserVideoItemView(Context context) {
        this(context, null);
    }

    public UserVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order matters: initViews must run first because fillAdapter and registListener both
        // use the grid view it looks up, and that field would still be null before it.
        initViews(context);
        fillAdapter(context);
        registListener();
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.itemview_user_picture_item, this);
        mTvTime = (TextView) findViewById(R.id.tv_itemview_picture_time);
        mCgvPics = (ComGridView) findViewById(R.id.gv_itemview_picture_grid);
        mTvLine = (TextView) findViewById(R.id.tv_itemview_user_line);
        mTvLineCircle = (TextView) findViewById(R.id.tv_itemview_user_circle_line);
    }

    private void fillAdapter(Context context) {
        mGridAdapter = new UserVideoGridAdapter(context);
        mCgvPics.setAdapter(mGridAdapter);
    }

    private void registListener() {
        mCgvPics.setOnItemClickListener(this);
    }

    public void updateItemView(IPictureList item, boolean islast) {
        String pictureTime = item.getPictureTime();
        // The time string is tested against both the slash and the dash date pattern, so either
        // format can produce the Today label; the yesterday checks only run when neither pattern
        // matches today.
        boolean today = DateUtils.getInstance().isToday("yyyy/MM/dd", pictureTime);
        boolean today1 = DateUtils.getInstance().isToday("yyyy-MM-dd", pictureTime);
        if(today || today1){
            mTvTime.setText(R.string.figure_today);
        }else{
            boolean yesterday = DateUtils.getInstance().isYesterday("yyyy/MM/dd", pictureTime);
            boolean yesterday1 = DateUtils.getInstance().isYesterday("yyyy-MM-dd", pictureTime);
            if(yesterday || yesterday1){
                mTvTime.setText(R.string.figure_yesterday);
            }else{
                // Any other date is shown as the raw time string, unformatted.
                mTvTime.setText(pictureTime);
            }
        }
        mGridAdapter.updateAdapter(item.getPictureList());
        // Together with the next line, both the line and the circle line are visible only for the
        // last item, and otherwise invisible while still taking layout space.
        mTvLine.setVisibility(islast ? VISIBLE : INVISIBLE);
        mTvLineCircle.setVisibility(!islast ? INVISIBLE : VISIBLE);
    }
    /**
     * Labels the date exactly like the two-argument overload, but also passes the selection map
     * and choose-mode flag to the adapter, so the grid can show which pictures are chosen.
     */
    public void updateItemView(IPictureList item, boolean islast, Map<String, IShotPicture> chooseList, boolean isChoose) {
        String pictureTime = item.getPictureTime();
        boolean today = DateUtils.getInstance().isToday("yyyy/MM/dd", pictureTime);
        boolean today1 = DateUtils.getInstance().isToday("yyyy-MM-dd", pictureTime);
        if(today || today1){
            mTvTime.setText(R.string.figure_today);
        }else{
            boolean yesterday = DateUtils.getInstance().isYesterday("yyyy/MM/dd", pictureTime);
            boolean yesterday1 = DateUtils.getInstance().isYesterday("yyyy-MM-dd", pictureTime);
            if(yesterday || yesterday1){
                mTvTime.setText(R.string.figure_yesterday);
            }else{
                mTvTime.setText(pictureTime);
            }

        }
        mGridAdapter.updateAdapter(item.getPictureList(), chooseList, isChoose);
        mTvLine.setVisibility(islast ? VISIBLE : INVISIBLE);
        mTvLineCircle.setVisibility(!islast ? INVISIBLE : VISIBLE);
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one, and passing null stops
     * tap delivery.
     */
    public void addCallback(IShotPicItemCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, taps are ignored; the position indexes the adapter, so the item
        // passed on comes from the same data the grid displays.
        if (mCallback != null) {
            if(mGridAdapter.isChoose()){
                mCallback.onShotPicItemChoose(position, mGridAdapter.getItem(position));
            }else {
                mCallback.onShotPicItemClick(position, mGridAdapter.getItem(position));
            }
        }
    }

    /**
     * Receives grid taps, through onShotPicItemClick in normal mode and onShotPicItemChoose while
     * the adapter reports choose mode.
     */
    public static interface IShotPicItemCallback {
        void onShotPicItemClick(int position, IShotPicture item);
        void onShotPicItemChoose(int position, IShotPicture item);
    }
}
