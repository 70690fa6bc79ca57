/*
 * Hosts PatrolPlanTuKuListFragment. It passes on the store id, whether the list is opened for
 * choosing pictures, the already chosen picture ids and the maximum allowed, all read from intent
 * extras under the keys declared here.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;

import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolPlanTuKuListFragment;

public class PatrolPlanTuKuListActivity extends BaseViewStubActivity {
    public static final String EXTRA_STOREID = "storeid";
    public static final String EXTRA_IS_FROM_CHOOSE = "isfromchoose";
    public static final String EXTRA_CHOOSE_PIC_IDS = "choose_pic_ids";
    public static final String EXTRA_CHOOSE_MAX_NUM = "choose_max_num";
    public static final String RETURN_CHOOSE_PICTURES = "return_choose_pictures";
    PatrolPlanTuKuListFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrolplantukulist);
        String storeid = getIntent().getStringExtra(EXTRA_STOREID);
        // Choose mode defaults to on when the extra is absent, and the maximum defaults to -1;
        // both are passed to the fragment unchanged.
        boolean isfromChoose = getIntent().getBooleanExtra(EXTRA_IS_FROM_CHOOSE, true);
        String choosePicid = getIntent().getStringExtra(EXTRA_CHOOSE_PIC_IDS);

        int chooseMaxNum = getIntent().getIntExtra(EXTRA_CHOOSE_MAX_NUM, -1);

        fragment = PatrolPlanTuKuListFragment.newInstance(storeid, isfromChoose, choosePicid, chooseMaxNum);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment; super is not called here.
        fragment.onBackPressed();
    }
}
