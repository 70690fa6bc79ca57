/*
 * Entry screen of the patrol shop module. It hosts PatrolMainFragment, records an analytics event
 * on entry, hides the title bar and stays subscribed to EventBus for its lifetime. It also defines
 * the intent extra keys that PatrolPlanTakePhotoActivity reads for the photo path, location and
 * store, and uses for the returned picture data. On destroy it clears shared state in
 * PatrolPlanConstantData and DataUtils, so the next visit starts empty.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList;
import com.dramerio.model.util.AnalysysUtils;
import com.dramerio.model.util.PatrolPlanConstantData;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolMainFragment;
import com.dramerio.patrolshop.fragment.PatrolPlanTuKuListFragment;
import com.dramerio.patrolshop.fragment.PatrolShopFragment;
import com.dramerio.patrolshop.utils.DataUtils;
import com.dramerio.patrolshop.utils.PatrolShopMgrUtls;

public class PatrolShopMainActivity extends BaseTitleBarActivity {

	public static final String KEY_CROP_PATH = "crop_path";
	public static final String KEY_provinces = "provinces";
	public static final String KEY_address = "address";
	public static final String KEY_storeid = "storeid";
	public static final String KEY_lat = "lat";
	public static final String KEY_lng = "lng";
	public static final String KEY_PIC_URL = "pic_url";
	public static final String KEY_PIC_ID = "pic_id";
	public static final String KEY_storename = "model_name";
	public static final String KEY_FROM_HOMEPAGE = "key_from_homepage";
	PatrolShopFragment mPatrolShopFragment;
	PatrolPlanTuKuListFragment mPatrolPlanTuKuListFragment;

	Fragment mFragmentCurrent;
	PatrolMainFragment mPatrolMainFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; the pairing must be kept so the bus does not hold
		// on to a destroyed activity.
		EventBus.getDefault().register(this);
		setContentView(R.layout.patrolshop_main_layout);
		AnalysysUtils.track("youxun_youxun");
		initView();
		setTitleBarViewGone();
	}

	@Override
	public void onDestroy() {
		PatrolPlanConstantData.removeAll();
		EventBus.getDefault().unregister(this);
		// Resets the DataUtils singleton's position, items and collects, which would otherwise
		// outlive this activity.
		DataUtils.getInstance().position = 0;
		DataUtils.getInstance().items = null;
		DataUtils.getInstance().collects.clear();
		super.onDestroy();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView left_text, TextView center_text, TextView right_text) {
		String moduleTile = null;
		try {
			// Any exception while reading the configured title is swallowed, and the default
			// module name is used instead.
			moduleTile = PatrolShopMgrUtls.getInstance().getModuleOtherConfigs().moduleTitle;
		} catch (Exception e) {
		}
		left_text.setText(TextUtils.isEmpty(moduleTile) ? getString(R.string.patrolshop_name) : moduleTile);
	}

	private void initView() {
		FragmentTransaction beginTransaction = getSupportFragmentManager()
				.beginTransaction();
		// On a fresh create this adds the fragment, while a restored one is reused; commitAllowingStateLoss
		// tolerates committing after the state has been saved.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_tab_content);
		// Reuses the fragment the FragmentManager restored into the container, so a re-created
		// activity does not add a second copy.
		if (mPatrolMainFragment == null && restored instanceof PatrolMainFragment) {
			mPatrolMainFragment = (PatrolMainFragment) restored;
		}
		if (mPatrolMainFragment == null) {
			mPatrolMainFragment = new PatrolMainFragment();
			beginTransaction.add(R.id.fl_tab_content, mPatrolMainFragment);
		} else {
			beginTransaction.show(mPatrolMainFragment);
		}
		beginTransaction.commitAllowingStateLoss();
	}

	public void onEventMainThread(PlatrolPlanTukuList.PlatrolPlanTukuBean msg) {


	}
}
