/*
 * One dated group of captured pictures: a day label over a grid of thumbnails, with a timeline
 * line and circle that can be shown or hidden. updateItemView fills in the label and hands the
 * picture list to UserPictureGridAdapter. Grid taps go to IShotPicItemCallback as either a choose
 * or a click, depending on the adapter's mode.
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
import com.dramerio.view.adapter.UserPictureGridAdapter;

import java.util.Map;

public class UserPictureItemView extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView mTvTime;
    private ComGridView mCgvPics;
    private TextView mTvLine;
    private TextView mTvLineCircle;
    private UserPictureGridAdapter mGridAdapter;
    private IShotPicItemCallback mCallback;

    public UserPictureItemView(Context context) {
        this(context, null);
    }

    public UserPictureItemView(Context context, AttributeSet attrs) {
        // Order matters: the layout must be inflated before the grid is looked up, and the grid
        // must have its adapter before taps can be reported with adapter items.
        super(context, attrs);
        initViews(context);
        fillAdapter(context);
        registListener();
    }

    private void initViews(Context context) {
        inflate(context, R.layout.itemview_user_picture_item, this);
        mTvTime = (TextView) findViewById(R.id.tv_itemview_picture_time);
        mCgvPics = (ComGridView) findViewById(R.id.gv_itemview_picture_grid);
        mTvLine = (TextView) findViewById(R.id.tv_itemview_user_line);
        mTvLineCircle = (TextView) findViewById(R.id.tv_itemview_user_circle_line);
    }

    private void fillAdapter(Context c) {
        mGridAdapter = new UserPictureGridAdapter(c);
        mCgvPics.setAdapter(mGridAdapter);
    }

    private void registListener() {
        mCgvPics.setOnItemClickListener(this);
    }

    public void updateItemView(IPictureList list, boolean showLine) {
        String pictureTime = list.getPictureTime();
        // pictureTime is checked against today and then yesterday with the pattern "yyyy/MM/dd".
        // If neither matches, the raw string is shown as is.
        if (DateUtils.getInstance().isToday("yyyy/MM/dd", pictureTime)) {
            mTvTime.setText(R.string.figure_today);
        } else if (DateUtils.getInstance().isYesterday("yyyy/MM/dd", pictureTime)) {
            mTvTime.setText(R.string.figure_yesterday);
        } else {
            mTvTime.setText(pictureTime);
        }
        mGridAdapter.updateAdapter(list.getPictureList());
        // INVISIBLE keeps the line's space, so rows with and without the line stay aligned.
        mTvLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
        mTvLineCircle.setVisibility(showLine ? VISIBLE : INVISIBLE);
    }

    public void updateItemView(IPictureList list, boolean showLine, Map<String, IShotPicture> chooseMap, boolean isOpen) {
        String pictureTime = list.getPictureTime();
        if (DateUtils.getInstance().isToday("yyyy/MM/dd", pictureTime)) {
            mTvTime.setText(R.string.figure_today);
        } else if (DateUtils.getInstance().isYesterday("yyyy/MM/dd", pictureTime)) {
            mTvTime.setText(R.string.figure_yesterday);
        } else {
            mTvTime.setText(pictureTime);
        }
        // Same as the two-argument form, but it also gives the adapter the map of chosen pictures
        // and the isOpen flag.
        mGridAdapter.updateAdapter(list.getPictureList(), chooseMap, isOpen);
        mTvLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
        mTvLineCircle.setVisibility(showLine ? VISIBLE : INVISIBLE);
    }

    public void addCallback(IShotPicItemCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (null != mCallback) {
            // The grid position is used directly as the adapter index. With no callback set, taps
            // are ignored.
            if (mGridAdapter.isChoose()) {
                mCallback.onShotPicItemChoose(i, mGridAdapter.getItem(i));
            } else {
                mCallback.onShotPicItemClick(i, mGridAdapter.getItem(i));
            }
        }
    }

    /**
     * Choose is sent while the adapter reports choose mode, and click otherwise.
     */
    public interface IShotPicItemCallback {
        public void onShotPicItemClick(int pos, IShotPicture pic);

        public void onShotPicItemChoose(int pos, IShotPicture pic);
    }
}
