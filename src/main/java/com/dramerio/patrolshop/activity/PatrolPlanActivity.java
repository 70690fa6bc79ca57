/*
 * Reads the store id, name, coordinates, address and region sent by PatrolMoreActivity and shows
 * them through a PatrolPlanFragment.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;

import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolPlanFragment;

public class PatrolPlanActivity extends BaseViewStubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_plan);
        String store_lat = getIntent().getStringExtra("extra_store_lat");
        String store_lng = getIntent().getStringExtra("extra_store_lng");
        String store_address = getIntent().getStringExtra("extra_store_address");
        String store_provinces = getIntent().getStringExtra("extra_store_provinces");
        String store_id = getIntent().getStringExtra("extra_store_id");
        String store_name = getIntent().getStringExtra("extra_store_name");

        // All six values reach the fragment through newInstance. On recreation onCreate runs again
        // and replaces the container with a new fragment built from the same intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.patrolshopfragment, PatrolPlanFragment.newInstance(store_id, store_name, store_lat, store_lng, store_address, store_provinces)).commit();
    }
}
