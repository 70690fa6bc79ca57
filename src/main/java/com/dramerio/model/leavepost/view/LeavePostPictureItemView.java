/*
 * Renders one row of guard pictures: a time label, a thumbnail grid and two line views. The
 * constructor inflates the layout, attaches a LeavePostPictureGridAdapter to the grid and
 * registers this view as the grid's item-click listener. That order matters, because the adapter
 * and the listener both need the grid that initViews finds. Callers fill the row through either
 * updateItemView overload. Grid taps go to the registered IShotPicItemCallback as a choose or a
 * click, depending on the adapter's selection mode.
 */
package com.dramerio.model.leavepost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.adapter.LeavePostPictureGridAdapter;
import com.dramerio.model.leavepost.db.bean.IGuardPics;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.ComGridView;

import java.util.Map;

public class LeavePostPictureItemView extends LinearLayout implements AdapterView.OnItemClickListener {

    private TextView mTvTime;
    private ComGridView mCgvPics;
    private TextView mTvLine;
    private TextView mTvCircleLine;

    private LeavePostPictureGridAdapter mGridAdapter;
    private IShotPicItemCallback mCallback;


    public LeavePostPictureItemView(Context context) {
        this(context, null);
    }

    public LeavePostPictureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        fillAdapter(context);
        registListener();
    }


    private void initViews(Context context) {
        View.inflate(context, R.layout.itemview_leavepost_piclist_item, this);
        mTvTime = (TextView) findViewById(R.id.tv_itemview_picture_time);
        mCgvPics = (ComGridView) findViewById(R.id.gv_itemview_picture_grid);
        mTvLine = (TextView) findViewById(R.id.tv_itemview_user_line);
        mTvCircleLine = (TextView) findViewById(R.id.tv_itemview_user_circle_line);
    }

    private void fillAdapter(Context context) {
        mGridAdapter = new LeavePostPictureGridAdapter(context);
        mCgvPics.setAdapter(mGridAdapter);
    }

    private void registListener() {
        mCgvPics.setOnItemClickListener(this);
    }

    /**
     * Type 0 shows the date with hours and minutes, and type 1 shows only the date. Any other type
     * leaves the label's current text unchanged, while the grid and lines are still updated.
     */
    public void updateItemView(IGuardPics data, boolean showLine, int type) {
        switch (type) {
            case 0:
                mTvTime.setText(data.getTimeYMDHM());
                break;
            case 1:
                mTvTime.setText(data.getTimeYMD());
                break;
        }
        mGridAdapter.updateAdapter(data.getPicList());
        // INVISIBLE keeps the line views' space, so rows with and without lines keep the same
        // layout.
        mTvLine.setVisibility(showLine?VISIBLE:INVISIBLE);
        mTvCircleLine.setVisibility(showLine?VISIBLE:INVISIBLE);
    }

    /**
     * Works the same as the overload above, but also passes the map and the showFooter flag to the
     * adapter's three-argument updateAdapter.
     */
    public void updateItemView(IGuardPics data, boolean showLine, Map<String,IShotPicture> map,boolean showFooter,int type) {
        switch (type) {
            case 0:
                mTvTime.setText(data.getTimeYMDHM());
                break;
            case 1:
                mTvTime.setText(data.getTimeYMD());
                break;
        }
        mGridAdapter.updateAdapter(data.getPicList(),map,showFooter);
        mTvLine.setVisibility(showLine?VISIBLE:INVISIBLE);
        mTvCircleLine.setVisibility(showLine?VISIBLE:INVISIBLE);
    }

    public void addCallback(IShotPicItemCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallback != null) {
            if (mGridAdapter.isChoose()) {
                mCallback.onShotPicItemChoose(position, mGridAdapter.getItem(position));
            } else {
                mCallback.onShotPicItemClick(position, mGridAdapter.getItem(position));
            }
        }
    }

    public interface IShotPicItemCallback {
        void onShotPicItemClick(int position, IShotPicture pictureBean);

        void onShotPicItemChoose(int position, IShotPicture pictureBean);
    }

}
