/*
 * A store card that inflates its layout and sets its diagram row to open the plan list activity
 * through ActivityStackUtils. The row starts hidden, so its click listener can only fire if
 * something later makes the row visible.
 */
package com.dramerio.model.patrolsysplan.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class PatrolSysStoreView extends LinearLayout {

    private LinearLayout mLayout;
    private Context mContext;

    public PatrolSysStoreView(Context context, String title) {
        super(context);
        mContext = context;
        initViews();
        registListener();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_patrolsys_store_view, this);
        mLayout = (LinearLayout) findViewById(R.id.ll_store_patrolsys_digram);
        mLayout.setVisibility(View.GONE);
    }

    private void registListener() {
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses plain startActivity, so unlike the index views no result comes back to
                // the caller.
                mContext.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.PatrolSysPlanListActivity"),mContext));
            }
        });
    }
}
