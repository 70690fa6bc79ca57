/*
 * Shows the patrol report by placing a new PatrolReportFragment into the layout's
 * patrolshopfragment container.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolReportFragment;

public class PatrolReportActivity extends BaseViewStubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_report);
        FragmentTransaction beginTransaction = getSupportFragmentManager()
                .beginTransaction();
        PatrolReportFragment fragment = new PatrolReportFragment();
        // replace removes any fragment already in that container before adding this one.
        beginTransaction.replace(R.id.patrolshopfragment, fragment)
                .commit();
    }


}
