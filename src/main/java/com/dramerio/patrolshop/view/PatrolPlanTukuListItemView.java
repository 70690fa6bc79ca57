/*
 * A list row that inflates a layout holding a date label and a picture grid. The grid adapter gets
 * a forwarding callback that passes picture clicks and choose events on to whatever callback the
 * owner set through addCallback. updateItemView shows the day: "today" or "yesterday" strings,
 * otherwise the raw date. It then hands the group's picture list and the choose-icon flag to the
 * grid adapter. The constructor must call initViews before fillAdapter, because the adapter is
 * attached to the grid that initViews finds.
 */
package com.dramerio.patrolshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.PatrolPlanTuKuListAdapter;
import com.dramerio.patrolshop.adapter.PatrolPlanTukuListItemGridViewAdapter;

public class PatrolPlanTukuListItemView extends LinearLayout {
    private TextView mTvTime;
    private ComGridView mCgvPics;
    private PatrolPlanTukuListItemGridViewAdapter mGridAdapter;
    private PatrolPlanTuKuListAdapter.IPictureListCallback mCallback;

    public PatrolPlanTukuListItemView(Context context) {
        this(context,null);
    }

    public PatrolPlanTukuListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        fillAdapter(context);
        registListener();
    }

    private void initViews(Context context){
        View.inflate(context, R.layout.item_patrolplantukulistitem,this);
        mTvTime= (TextView) findViewById(R.id.tv_itemview_picture_time);
        mCgvPics= (ComGridView) findViewById(R.id.gv_itemview_picture_grid);
    }

    private void fillAdapter(Context context){
        mGridAdapter=new PatrolPlanTukuListItemGridViewAdapter(context);
        mCgvPics.setAdapter(mGridAdapter);
        // The forwarding callback is registered once and reads mCallback only when an event fires.
        // So addCallback may come before or after binding, and events fired while no callback is
        // set are dropped.
        mGridAdapter.addCallBack(new PatrolPlanTuKuListAdapter.IPictureListCallback() {
            @Override
            public void onPictureListClick(PlatrolPlanTukuList.PlatrolPlanTukuBean bean, int position) {
                if(mCallback != null){
                    mCallback.onPictureListClick(bean,position);
                }
            }

            @Override
            public void onPictureChoose(PlatrolPlanTukuList.PlatrolPlanTukuBean bean, int position) {
                if(mCallback != null){
                    mCallback.onPictureChoose(bean,position);
                }
            }
        });
    }

    private void registListener(){

    }

    public void updateItemView(PlatrolPlanTukuList bean,boolean isShowChooseIcon){
        // A null bean or empty date returns early, so a recycled row keeps the label and pictures
        // from its previous bind.
        if(bean == null || TextUtils.isEmpty(bean.date)){
            return;
        }
        String unFormatTime=bean.date;
        // The date is parsed with the yyyy-MM-dd pattern. A string matching today or yesterday
        // gets a fixed string resource, and any other date is shown as it arrived.
        if(DateUtils.getInstance().isToday("yyyy-MM-dd",unFormatTime)){
            mTvTime.setText(R.string.patrolshop_str66);
        }else if(DateUtils.getInstance().isYesterday("yyyy-MM-dd",unFormatTime)){
            mTvTime.setText(R.string.patrolshop_str67);
        }else{
            mTvTime.setText(unFormatTime);
        }
        mGridAdapter.updateAdapter(bean.list,isShowChooseIcon);
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    public void addCallback(PatrolPlanTuKuListAdapter.IPictureListCallback callback){
        mCallback=callback;
    }

}
