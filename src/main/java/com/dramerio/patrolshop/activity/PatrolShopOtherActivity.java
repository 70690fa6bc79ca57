/*
 * Opens one patrol shop screen, chosen by the integer extra "type". 1, also the default, shows
 * PatrolShopFragment; any other value shows PatrolPlanTuKuListFragment with choosing off. Like
 * PatrolShopMainActivity it hides the title bar, takes its title from the module config and stays
 * on EventBus until destroyed, when it also clears PatrolPlanConstantData.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.util.AnalysysUtils;
import com.dramerio.model.util.PatrolPlanConstantData;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolPlanTuKuListFragment;
import com.dramerio.patrolshop.fragment.PatrolShopFragment;
import com.dramerio.patrolshop.utils.PatrolShopMgrUtls;

public class PatrolShopOtherActivity extends BaseTitleBarActivity {
	PatrolShopFragment mPatrolShopFragment;
	PatrolPlanTuKuListFragment mPatrolPlanTuKuListFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.patrolshop_main_layout);
		initView();
		setTitleBarViewGone();
	}

	@Override
	public void onDestroy() {
		PatrolPlanConstantData.removeAll();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView left_text, TextView center_text, TextView right_text) {
		String moduleTile = null;
		try {
			moduleTile = PatrolShopMgrUtls.getInstance().getModuleOtherConfigs().moduleTitle;
		} catch (Exception e) {
		}
		left_text.setText(TextUtils.isEmpty(moduleTile) ? getString(R.string.patrolshop_name) : moduleTile);
	}

	private void initView() {
		int type = getIntent().getIntExtra("type", 1);
		FragmentTransaction beginTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (type == 1) {
			if (mPatrolShopFragment == null) {
				mPatrolShopFragment = new PatrolShopFragment();
				// replace swaps out any fragment already in the container.
				beginTransaction.replace(R.id.fl_tab_content, mPatrolShopFragment);
			} else {
				beginTransaction.show(mPatrolShopFragment);
			}
			// Each branch records its own analytics event.
			AnalysysUtils.track("youxun_tongji");
		} else {
			if (mPatrolPlanTuKuListFragment == null) {
				// No store id and no preselected ids, choose mode off and -1 as the maximum, so
				// the picture list opens without selection.
				mPatrolPlanTuKuListFragment = PatrolPlanTuKuListFragment.newInstance(null, false, null, -1);
				beginTransaction.replace(R.id.fl_tab_content, mPatrolPlanTuKuListFragment);
			} else {
				beginTransaction.show(mPatrolPlanTuKuListFragment);
			}

			AnalysysUtils.track("youxun_tupianku");
		}
		// Does not throw if the state is already saved, though the transaction can then be lost on
		// restore.
		beginTransaction.commitAllowingStateLoss();
	}

	public void onEventMainThread(PlatrolPlanTukuList.PlatrolPlanTukuBean msg) {


	}
}
