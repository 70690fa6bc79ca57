/*
 * Shows the details of one captured picture and swaps four fragments into R.id.frame as the user
 * moves between the info, add-event, receiver and attribute screens. Each fragment is created once
 * and kept in a field, so later switches reuse the same instance. The role and attribute selection
 * maps live here and the fragments reach them through the two getters. Both maps are emptied
 * whenever the info screen is shown. The play button opens a live player for the picture passed in
 * the "pic_id" extra.
 */
package com.dramerio.model.patrolsysplan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.patrolsysplan.fragment.PlanPicDetailAddEventFragment;
import com.dramerio.model.patrolsysplan.fragment.PlanPicDetailAttributeFragment;
import com.dramerio.model.patrolsysplan.fragment.PlanPicDetailInfoFragment;
import com.dramerio.model.patrolsysplan.fragment.PlanPicDetailReceiverFragment;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.CStorePlayer;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;

import java.util.HashMap;
import java.util.Map;

public class PlanPicDetailActivity extends BaseTitleBarActivity {
	private PlanPicDetailInfoFragment mDetailInfoFragment;
	private PlanPicDetailAddEventFragment mDetailAddEventFragment;
	private PlanPicDetailReceiverFragment mDetailReceiverFragment;
	private PlanPicDetailAttributeFragment mDetailAttributeFragment;
	private ImageView detailPlay;
	private ImageView detailAdd;

	/**
	 * Selections shared with the fragments, keyed by string; this class itself only clears them,
	 * and anything added comes in through the maps the getters return.
	 */
	private Map<String,IRoleList> mChooseRoleMap = new HashMap<>();
	private Map<String,IPropertyList> mChooseAttrMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planpicdetail);
		initViews();
		addDetailInfoFragment();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView titleBar, TextView leftBtn, TextView rightBtn) {
		super.onChangedTitleBarStyle(titleBar, leftBtn, rightBtn);
		titleBar.setText(R.string.info_pics_detail_title);
	}

	private void initViews(){
		detailPlay = (ImageView) findViewById(R.id.detailPlay);
		detailAdd = (ImageView) findViewById(R.id.detailAdd);
		detailPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picture is read from the intent at click time; its channel is turned into
				// text by appending an empty string before it goes to the player.
				IShotPicture info = getIntent().getParcelableExtra("pic_id");
				IStorePlayer player = new CStorePlayer();
				player.setChannelID(info.getChannel() + "");
				player.setStoreID(info.getStoreID());
				player.setDeviceAutoID(info.getDeviceAutoID());
				player.setRealtime(true);
				PlanMgrUtils.getInstance().getIPlayerFactory().startPlayer(PlanPicDetailActivity.this, player);
			}
		});
		detailAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The add button hides itself before the add-event screen replaces the frame;
				// nothing in this class makes it visible again.
				detailAdd.setVisibility(View.GONE);
				addDetailAddEventFragment();
			}
		});
	}

	public void addDetailInfoFragment(){
		if(mDetailInfoFragment == null){
			mDetailInfoFragment = new PlanPicDetailInfoFragment();
		}
		// Showing the info screen drops any roles and attributes chosen earlier, so each later
		// pass through the other screens starts with empty selections.
		mChooseRoleMap.clear();
		mChooseAttrMap.clear();
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, mDetailInfoFragment).commit();
	}

	public void addDetailAddEventFragment(){
		if(mDetailAddEventFragment == null){
			mDetailAddEventFragment = new PlanPicDetailAddEventFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, mDetailAddEventFragment).commit();
	}

	public void addDetailReceiverFragment(){
		// isUpdate is true only on the call that creates the fragment; later calls reuse the
		// instance and pass false, and the flag is given to the fragment before the transaction is
		// committed.
		boolean isUpdate = false;
		if(mDetailReceiverFragment == null){
			isUpdate = true;
			mDetailReceiverFragment = new PlanPicDetailReceiverFragment();
		}
		mDetailReceiverFragment.updateRoleList(isUpdate);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, mDetailReceiverFragment).commit();
	}

	public void addDetailAttributeFragment(){
		// Same first-creation flag as in addDetailReceiverFragment, here passed to
		// updatePropertyList.
		boolean isUpdate = false;
		if(mDetailAttributeFragment == null){
			isUpdate = true;
			mDetailAttributeFragment = new PlanPicDetailAttributeFragment();
		}
		mDetailAttributeFragment.updatePropertyList(isUpdate);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, mDetailAttributeFragment).commit();
	}

	/**
	 * Returns the live map, not a copy, so changes made through it are seen by every fragment that
	 * asks for it.
	 */
	public Map<String, IRoleList> getChooseRoleMap(){
		return mChooseRoleMap;
	}

	public Map<String, IPropertyList> getChooseAttrMap(){
		return mChooseAttrMap;
	}
}
