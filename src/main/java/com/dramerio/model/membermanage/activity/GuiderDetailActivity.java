/*
 * Hosts one DaogouPersonDetailFragment, which it builds from the launching intent's user id and
 * boolean flag (the flag defaults to false when absent), and sets the title bar's left text.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.fragment.DaogouPersonDetailFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class GuiderDetailActivity extends BaseTitleBarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This key has the same value as GuiderCustomerSearchActivity.EXTRA_USER_ID, so either
        // constant or literal can supply it.
        String userid = getIntent().getStringExtra("extra_userid");
        boolean isdaogouyuan = getIntent().getBooleanExtra("extra_isdaogouyuan", false);

        setContentView(R.layout.activity_guder_detail);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, DaogouPersonDetailFragment.newInstance(userid, isdaogouyuan)).commit();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView centerView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, centerView, rightView);
        leftView.setText(R.string.repeatcustomerfaceshop27);
    }

}
