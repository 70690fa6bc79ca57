/*
 * Shows details for the picture passed to the activity under "pic_id": its time and image
 * directly, store name, owner and address after a store lookup, and the events recorded against
 * it. initUI finds views, including the image and add control in the activity's own layout,
 * installs the event adapter and fills the text. onResume reloads the events each time the
 * fragment resumes, so an event added in another fragment shows up on return. Null strings are
 * shown as empty through getPicValue.
 */
package com.dramerio.model.patrolsysplan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.adapter.PicsEventAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IPicsEvent;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPicsEventCallback;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.ComListView;

import java.util.List;

public class PlanPicDetailInfoFragment extends BaseFragment{

	private TextView mTvInfoStoreName;
	private TextView mTvInfoTime;
	private TextView mTvInfoShopower;
	private TextView mTvInfoAddress;
	private TextView mTvInfoEvent;
	private ComListView mLvInfoEvent;
	private LinearLayout mLlInfoEvent;
	private CacheImageView mCacheImageView;
	private IShotPicture mIPicsList;
	private PicsEventAdapter mPicsEventAdapter;


	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_planpicinfo;
	}

	@Override
	public void initUI(Bundle savedInstanceState) {
		super.initUI(savedInstanceState);
		initViews();
		fillAdapter();
		showTextView();
	}
	@Override
	public void onResume() {
		super.onResume();
		loadPicEvent();
	}

	private void initViews() {
		// The activity's add control is made visible whenever this fragment builds its UI.
		getActivity().findViewById(R.id.detailAdd).setVisibility(View.VISIBLE);
		mTvInfoStoreName = (TextView) v.findViewById(R.id.infoStoreName);
		mTvInfoTime = (TextView) v.findViewById(R.id.infoTime);
		mTvInfoShopower = (TextView) v.findViewById(R.id.infoShopower);
		mTvInfoAddress = (TextView) v.findViewById(R.id.infoAddress);
		mTvInfoEvent = (TextView) v.findViewById(R.id.infoEvent);
		mLvInfoEvent = (ComListView) v.findViewById(R.id.infoEventList);
		mLlInfoEvent = (LinearLayout) v.findViewById(R.id.infoEventLayout);
		// The image view belongs to the activity's layout, not this fragment's view.
		mCacheImageView = (CacheImageView) getActivity().findViewById(R.id.detailImg);
	}


	private void fillAdapter(){
		mPicsEventAdapter = new PicsEventAdapter(getActivity());
		mLvInfoEvent.setAdapter(mPicsEventAdapter);
	}

	private void showTextView(){
		mIPicsList = (IShotPicture)getActivity().getIntent().getParcelableExtra("pic_id");
		// Without a picture every field is blanked, the image gets an empty URL and the store
		// lookup is skipped; events are still requested with an empty ID.
		if(mIPicsList==null){
			mTvInfoStoreName.setText("");
			mTvInfoTime.setText(getString(R.string.info_pics_detail_time,""));
			mTvInfoShopower.setText(getString(R.string.info_pics_detail_shopower,""));
			mTvInfoAddress.setText(getString(R.string.info_pics_detail_addr,""));
			mCacheImageView.setImageUrl("",0,0);
			return;
		}
		mTvInfoTime.setText(getString(R.string.info_pics_detail_time,getPicValue(mIPicsList.getCreateTime())));
		mCacheImageView.setImageUrl(mIPicsList.getUrl(),0,0);
		// Only the first store in the result is used.
		PlanMgrUtils.getInstance().getStoreFactory().deliveryStoreList(mIPicsList.getStoreID(), new IStoreCallback<List<IStoreList>>() {
			@Override
			public void onDeliveryStoreList(List<IStoreList> storeLists) {
				// A null or empty result blanks the store fields while the time and image already
				// set stay.
				if(storeLists==null||storeLists.size()==0){
					mTvInfoStoreName.setText("");
					mTvInfoShopower.setText(getString(R.string.info_pics_detail_shopower,""));
					mTvInfoAddress.setText(getString(R.string.info_pics_detail_addr,""));
				}else{
					IStoreList mStoreList = storeLists.get(0);
					mTvInfoStoreName.setText(getPicValue(mStoreList.getStoreName()));
					// Owner "X" with a null phone gives "X  ".
					String shopPower = getPicValue(mStoreList.getShoppowner())+"  "+getPicValue(mStoreList.getShoppownerPhone());
					mTvInfoShopower.setText(getString(R.string.info_pics_detail_shopower,shopPower));
					mTvInfoAddress.setText(getString(R.string.info_pics_detail_addr,getPicValue(mStoreList.getAddress())));
				}
			}
		});

	}
	private String getPicValue(String in_val) {
		return in_val==null?"":in_val;
	}

	private void loadPicEvent(){
		// The event section is hidden before each load and becomes visible only when a non-empty
		// list arrives.
		mLlInfoEvent.setVisibility(View.GONE);
		mLvInfoEvent.setVisibility(View.GONE);
		// Relies on showTextView having set mIPicsList; when it is null the request uses an empty
		// ID.
		String mPicID = mIPicsList==null?"":mIPicsList.getPicID();
		CPlanManager.getInstance().loadPicsEvent(mPicID, new IPicsEventCallback<List<IPicsEvent>>() {
			@Override
			public void onPicsEventSuccess(List<IPicsEvent> iPicsEvents) {
				// An empty list is routed to the failure path, which does nothing, so the section
				// stays hidden.
				if (iPicsEvents == null || iPicsEvents.size() == 0) {
					onPicsEventFailed("list size zero");
					return;
				}
				mPicsEventAdapter.updateAdapter(iPicsEvents);
				// The header shows the event count as a plain number, such as "3" for three
				// events.
				mTvInfoEvent.setText("" + iPicsEvents.size());
				mLlInfoEvent.setVisibility(View.VISIBLE);
				mLvInfoEvent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPicsEventFailed(String error) {

			}
		});
	}

}
