/*
 * One row of the plan picture list, made of a time label, a grid of pictures and two timeline line
 * views. Callers fill it with one of two updateItemView overloads; the second also passes a
 * selection map and a choose-mode flag to the grid adapter. Grid taps go to the registered
 * callback, which receives a choose event while the adapter is in choose mode and a click event
 * otherwise.
 */
package com.dramerio.model.patrolsysplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.adapter.PlanPictureGridAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPlanPics;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.ComGridView;

import java.util.Map;

public class PatrolSysPictureItemView extends LinearLayout implements AdapterView.OnItemClickListener {

    private TextView mTvTime;
    private ComGridView mCgvPics;
    private PlanPictureGridAdapter mGridAdapter;
    private IShotPicItemCallback mCallback;

    private TextView mTvLine;
    private TextView mTvCircleLine;

    public PatrolSysPictureItemView(Context context) {
        this(context, null);
    }

    public PatrolSysPictureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        fillAdapter(context);
        registListener();
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.itemview_plan_piclist_item, this);
        mTvTime = (TextView) findViewById(R.id.tv_itemview_picture_time);
        mCgvPics = (ComGridView) findViewById(R.id.gv_itemview_picture_grid);
        mTvLine = (TextView) findViewById(R.id.tv_itemview_user_line);
        mTvCircleLine = (TextView) findViewById(R.id.tv_itemview_user_circle_line);
    }

    private void fillAdapter(Context context) {
        mGridAdapter = new PlanPictureGridAdapter(context);
        mCgvPics.setAdapter(mGridAdapter);
    }

    private void registListener() {
        mCgvPics.setOnItemClickListener(this);
    }

    public void updateItemView(IPlanPics item, boolean showLine, int pic_video_type){
        // Type 0 shows the date with hours and minutes and type 1 only the date; any other value
        // leaves the label's existing text as it was.
        switch (pic_video_type){
            case 0:
                mTvTime.setText(item.getTimeYMDHM());
                break;
            case 1:
                mTvTime.setText(item.getTimeYMD());
                break;
        }
        mGridAdapter.updateAdapter(item.getPicList(), pic_video_type);
        // INVISIBLE rather than GONE keeps the space of the line views, so rows with and without
        // lines keep the same layout.
        mTvLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
        mTvCircleLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
    }

    public void updateItemView(IPlanPics item, boolean showLine, Map<String, IShotPicture> mapChoose, boolean isChoose, int pic_video_type){
        switch (pic_video_type){
            case 0:
                mTvTime.setText(item.getTimeYMDHM());
                break;
            case 1:
                mTvTime.setText(item.getTimeYMD());
                break;
        }
        // The selection map and choose flag go to the adapter, whose isChoose state later decides
        // how onItemClick reports taps.
        mGridAdapter.updateAdapter(item.getPicList(), mapChoose, isChoose, pic_video_type);
        mTvLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
        mTvCircleLine.setVisibility(showLine ? VISIBLE : INVISIBLE);
    }

    public void addCallback(IShotPicItemCallback callback){
        mCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback registered, grid taps are ignored.
        if(mCallback != null){
            // The mode is read from the adapter at tap time, so it follows the most recent
            // updateItemView call.
            if(mGridAdapter.isChoose()){
                // The tapped picture is looked up in the adapter by its grid position.
                mCallback.onShotPicItemChoose(position, mGridAdapter.getItem(position));
            }else {
                mCallback.onShotPicItemClick(position, mGridAdapter.getItem(position));
            }

        }
    }

    public interface IShotPicItemCallback{
        public void onShotPicItemClick(int position, IShotPicture po);
        public void onShotPicItemChoose(int position, IShotPicture po);
    }

}
