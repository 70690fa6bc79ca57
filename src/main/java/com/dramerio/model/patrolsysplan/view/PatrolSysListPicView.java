/*
 * A horizontal strip of plan pictures that creates its adapter once at construction and forwards
 * each new list to it through updateAdapter. Because every touch is intercepted, the list and its
 * items never receive touch events.
 */
package com.dramerio.model.patrolsysplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.adapter.PicsHListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.thridpart.view.HorizontalListView;

import java.util.List;

public class PatrolSysListPicView extends LinearLayout {

    private HorizontalListView mHlvView;
    private PicsHListAdapter mListPicAdapter;

    public PatrolSysListPicView(Context context) {
        this(context, null);
    }

    public PatrolSysListPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before fillAdapter because the adapter is attached to the list found
        // in the inflated layout.
        initViews(context);
        fillAdapter();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_patrolsys_index_picslist_view, this);
        mHlvView = (HorizontalListView) findViewById(R.id.hlv_patrolsys_list_pic);
    }

    public void updateAdapter(List<IPlanList> list) {
        // The adapter exists from construction on, so this can be called at any time after the
        // view is built.
        mListPicAdapter.updateAdapter(list);
    }

    private void fillAdapter() {
        mListPicAdapter = new PicsHListAdapter(getContext());
        mHlvView.setAdapter(mListPicAdapter);
    }

    // Intercept all touches so the list itself never handles them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
