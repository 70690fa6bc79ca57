/*
 * Shows the detail of one customer record passed in the launching Intent and lets the user switch
 * to the same person's other visit records. initViews reads the record into bean, and setDetail
 * copies bean into the views. A list item click overwrites bean's visit fields and calls setDetail
 * again, so bean is the single state the screen draws from. A member-list request loads the
 * reference image that is shown while img_click is held. The device link resolves a playback
 * device and then opens the player at the visit time.
 */
package com.dramerio.model.membermanage.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CMHmdStoreRecordAdapter;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.GetPlayDeviceEntity;
import com.dramerio.model.membermanage.http.entity.MemberListEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerHmdDetailActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {


	DisplayImageOptions options;
	ImageView img_click,img_detail_normal;
	ImageView img_detail;
	TextView tv_sf;
	TextView tv_store_device;
	TextView tv_look_device;
	TextView tv_come_time;
	TextView tv_come_count;
	LinearLayout empty_layout;
	LinearLayout lay_history;
	private ListView mListView;
	private CMHmdStoreRecordAdapter mListAdapter;
	private PullToRefreshLayout mRefreshLayout;
	/**
	 * Stays true until the first onRefresh, so every window-focus gain before then starts another
	 * autoRefresh.
	 */
	private boolean mIsFirst = true;
	/**
	 * Set by onRefresh and onLoadMore before each request. It decides whether a response replaces
	 * mList or appends to it, and which finish call the refresh layout gets.
	 */
	private boolean mIsRefresh = true;
	/**
	 * Holds every loaded page in order. Item clicks index it by ListView position, so the adapter
	 * must be given this same list.
	 */
	private List<FacereturnGetEntity.FacereturnCutomerBean> mList = new ArrayList<FacereturnGetEntity.FacereturnCutomerBean>();
	private static final int COUNT_LIMIT = 20;
	RouteBlackBean bean;
	private PullableScrollView scrollview;
    /**
     * Static, so its value is shared by every instance of this screen. It is read in initViews,
     * setDetail and onWindowFocusChanged, so it must be set before the activity is created to take
     * effect.
     */
    public static boolean HIDE_LIST = true;
    int balck_or_faceMask;//1黑名单 2员工看板
    String[] weekNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_customer_hmd_detail);
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Pull-to-refresh starts the first load here rather than in onCreate, once the window has
		// focus.
		if(!HIDE_LIST && mIsFirst) {
			mRefreshLayout.autoRefresh();
		}
	}

	private void initViews(){
		// setDetail, getNomalImageUrl and onClick dereference bean without a null check, so the
		// launcher must supply this extra.
		bean = (RouteBlackBean)getIntent().getSerializableExtra("key_current_customer");
		balck_or_faceMask = getIntent().getIntExtra("key_customer_type", 1);//默认1黑名单

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(AppMgrUtils.getInstance().getCachePicture())
				.showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
				.showImageOnFail(AppMgrUtils.getInstance().getCachePicture())
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		img_click = (ImageView) findViewById(R.id.img_click);
		img_detail_normal = (ImageView) findViewById(R.id.img_detail_normal);
		img_click.setOnTouchListener(new picdetailCompareOnTouch());
		img_detail = (ImageView) findViewById(R.id.img_detail);
		tv_sf = (TextView) findViewById(R.id.tv_sf);
		tv_store_device = (TextView) findViewById(R.id.tv_store_device);
		tv_look_device = (TextView) findViewById(R.id.tv_look_device);
		tv_come_time = (TextView) findViewById(R.id.tv_come_time);
		tv_come_count = (TextView) findViewById(R.id.tv_come_count);
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		lay_history = (LinearLayout) findViewById(R.id.lay_history);
		mListView = (ListView)findViewById(R.id.lv_list);
        mListAdapter = new CMHmdStoreRecordAdapter(this);
		mListView.setAdapter(mListAdapter);
		tv_look_device.setOnClickListener(this);
        mRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_layout);
        scrollview = (PullableScrollView)findViewById(R.id.scrollview);
		// With HIDE_LIST true, both pull directions are disabled and the history list is never
		// loaded.
		if (HIDE_LIST)
			scrollview.setCanPullToRefresh(false,false);
		else
			scrollview.setCanPullToRefresh(true,true);
        mRefreshLayout.setOnRefreshListener(this);
		mListView.setFocusable(false);
		mListView.setEmptyView(empty_layout);
		scrollview.smoothScrollTo(0, 0);
		// Ordered Sunday to Saturday; getStringDateByYMDHMS indexes it with
		// DateUtils.getWeekOfDate.
		weekNames = new String[]{
				getString(R.string.thirdpart_sunday),
				getString(R.string.thirdpart_monday),
				getString(R.string.thirdpart_tuesday),
				getString(R.string.thirdpart_wednesday),
				getString(R.string.thirdpart_thursday),
				getString(R.string.thirdpart_friday),
				getString(R.string.thirdpart_saturday)
		};

		setDetail();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the visit-specific fields are copied. Identity fields such as user_id and
				// mark keep the values from the launching record.
				FacereturnGetEntity.FacereturnCutomerBean bean1 = mList.get(position);
				bean.arrive_imgurl = bean1.arrive_imgurl;
				bean.arrive_num = bean1.arrive_num;
				bean.arrive_time = bean1.arrive_time;
				bean.group_name = bean1.group_name;
				bean.alias = bean1.alias;
				bean.channel_id = bean1.channel_id;
				bean.deviceSN = bean1.device_id;
				bean.device_auto_id = bean1.device_auto_id;
				bean.store_id = bean1.store_id;
				setDetail();
				scrollview.smoothScrollTo(0, 0);
				// The scroll back to the top shows the refreshed detail, and the adapter is told
				// which row is now the current one.
				mListAdapter.setSelectByPosition(position);
			}
		});

		getNomalImageUrl();
	}

	private void getNomalImageUrl() {
		CMemberManageManager.getInstance().requestMemeberList(bean.user_id, null, null, null, null,null,"1","10",null, null, null, null, null, null, new MemberCallBackListener<MemberListEntity>() {
			@Override
			public void onRequestSuccess(MemberListEntity entity) {
				// Only the first member returned is used. If the response is empty or the request
				// fails, the reference image is left unset.
				if (entity != null && entity.data != null && entity.data.data != null && entity.data.data.size() > 0){
					MemberListEntity.MemberBean bean = entity.data.data.get(0);
					if (bean != null && !TextUtils.isEmpty(bean.imgurl)){
						ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(bean.imgurl, img_detail_normal, options);
					}else {
						ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("drawable://"+AppMgrUtils.getInstance().getCachePicture(), img_detail_normal, options);
					}
					// The member's mark is copied only when the launching record has none, so a
					// mark passed in the Intent takes precedence.
					if (bean != null && !TextUtils.isEmpty(bean.mark) && CustomerHmdDetailActivity.this.bean != null && TextUtils.isEmpty(CustomerHmdDetailActivity.this.bean.mark)){
						CustomerHmdDetailActivity.this.bean.mark = bean.mark;
						tv_sf.setText(!TextUtil.isEmpty(CustomerHmdDetailActivity.this.bean.mark) ? CustomerHmdDetailActivity.this.bean.mark : "--");
					}
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity entity) {

			}
		});
	}

	/**
	 * Makes the history-visibility decision happen only on the first setDetail call. Later record
	 * switches do not change it.
	 */
	boolean isFirst = true;
	private void setDetail() {
		if (bean != null && !TextUtils.isEmpty(bean.arrive_imgurl)){
			ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(bean.arrive_imgurl, img_detail, options);
		}else {
			ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("drawable://"+AppMgrUtils.getInstance().getCachePicture(), img_detail, options);
		}
		// The visit count and mark fall back to formatted values; a missing mark shows as "--".
		tv_come_count.setText(String.format(getString(R.string.customerfacerecognition8), StringUtils.getIntStr(bean.arrive_num)));
		tv_sf.setText(!TextUtil.isEmpty(bean.mark) ? bean.mark : "--");
		tv_store_device.setText(bean.group_name + "-" + bean.alias);
		tv_come_time.setText(!TextUtils.isEmpty(bean.arrive_time) ? getStringDateByYMDHMS(bean.arrive_time) : getString(R.string.repeatcustomer5));
		if (isFirst){
			// A count of "1" means there are no earlier visits, so the history block is hidden; a
			// count of "3" shows it. HIDE_LIST overrides this below.
			if ("1".equals(StringUtils.getIntStr(bean.arrive_num))){
				lay_history.setVisibility(View.GONE);
			}else {
				lay_history.setVisibility(View.VISIBLE);
			}
			isFirst = false;
		}
		if (HIDE_LIST){//隐藏列表 控制最下边的到访历史也隐藏掉
			lay_history.setVisibility(View.GONE);
		}
	}

	private String getStringDateByYMDHMS(String setTime) {
		String retValue = "";
		// Tries a full date-time parse, then a date-only parse. If either succeeds, the weekday
		// name is appended after two spaces. If both fail, the raw text is returned, and empty
		// input gives "".
		if (!TextUtils.isEmpty(setTime)) {
			Date setDate = DateUtils.getInstance().convertoDateYMDHMS(setTime);
			if (setDate == null) {
				setDate = DateUtils.getInstance().converToDateYMD(setTime);
			}
			if (setDate != null) {
				retValue = setTime + "  " + weekNames[DateUtils.getWeekOfDate(setDate)];
			} else {
				retValue += setTime;
			}
		}
		return retValue;
	}

	@Override
	protected void onChangedTitleBarStyle(TextView leftBtn, TextView rightBtn, TextView titleTxt) {
		super.onChangedTitleBarStyle(leftBtn, rightBtn, titleTxt);
		// Reads the type from the Intent itself instead of using the field. Type 2 picks the
		// second title; 1 and any other value keep the default title set just above.
		balck_or_faceMask = getIntent().getIntExtra("key_customer_type", 1);//默认1黑名单
		titleTxt.setText(R.string.repeatcustomer211);
		if (1 == balck_or_faceMask){//黑名单
			titleTxt.setText(R.string.repeatcustomer211);
		}else if (2 == balck_or_faceMask){//员工看板
			titleTxt.setText(R.string.repeatcustomer211_1);
		}
	}

	/**
	 * 0 is passed for success and 1 for failure, sent to whichever gesture mIsRefresh says is in
	 * progress.
	 */
	private void finishRefreshOrLoadmore(int result) {
		if(mIsRefresh) {
			mRefreshLayout.refreshFinish(result);
		} else {
			mRefreshLayout.loadmoreFinish(result);
		}
	}

	public void loadInfo() {
		// When pages are already cached, it only rebinds them with no network call. Otherwise it
		// fetches the first page with an empty cursor and COUNT_LIMIT rows.
		if(null != mList && !mList.isEmpty()) {
			mListAdapter.updateAdapter(mList);
			return;
		}
		loadInfo("", COUNT_LIMIT);
	}

	public void loadInfo(String cursor, int cnt) {
		CMemberManageManager.getInstance().requestFaceGet(null, null, null, null, String.valueOf(cnt), cursor, null, null,bean.user_id, null, new MemberCallBackListener<FacereturnGetEntity>() {
			@Override
			public void onRequestSuccess(FacereturnGetEntity data) {
				// Only code "0" counts as success; any other code ends the gesture as failed and
				// leaves mList unchanged.
				if(null!=data && "0".equals(data.getCode())) {
					finishRefreshOrLoadmore(0);
					if(mIsRefresh) {
						mList.clear();
					}
					if (data.data != null && data.data.data != null) {
						ArrayList<FacereturnGetEntity.FacereturnCutomerBean> list = data.data.data;
						for(int i = 0 ; i < list.size(); i++) {
							FacereturnGetEntity.FacereturnCutomerBean bean = list.get(i);
							// Page-level totals and cursors are stamped onto each row so that the
							// adapter's getNextCursor can read them from the list alone.
							bean.allcount = data.data.allcount;
							bean.current_cursor = data.data.current_cursor;
							bean.next_cursor = data.data.next_cursor;
						}
						mList.addAll(list);
					}
					mListAdapter.updateAdapter(mList);
				} else {
					finishRefreshOrLoadmore(1);
				}
			}
			@Override
			public void onRequestFailed(VolleyEntity error) {
				finishRefreshOrLoadmore(1);
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		mIsFirst = false;
		mIsRefresh = true;
		loadInfo("", COUNT_LIMIT);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		mIsRefresh = false;
		// The cursor for the next page comes from the rows already in mList, not from a separate
		// field.
		String cursor = mListAdapter.getNextCursor(mList);
		if(!TextUtils.isEmpty(cursor)) {
			loadInfo(cursor, COUNT_LIMIT);
		} else {
			// no further page: finish load-more as "all loaded"
			mRefreshLayout.loadmoreFinish(6);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_look_device) {
			L.i("hmdlog6666", "deviceautoid="+bean.device_auto_id+",storeid="+bean.store_id+",chnanelid="+bean.channel_id);

			// Both ids are needed to resolve the playback device; without them only a toast is
			// shown.
			if (!TextUtil.isEmpty(bean.device_auto_id) && !TextUtil.isEmpty(bean.channel_id)) {
				startToCompare();
			} else {
				L.i("hmdlog6666"," deviceautoid,channel_id-----------------");
				Toast.makeText(CustomerHmdDetailActivity.this, R.string.gkfx_ketj194, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void startToCompare() {
		// The loading view is hidden in both callbacks so it never stays on screen after the
		// request ends.
		showViewStubLoading();
		CMemberManageManager.getInstance().requestGetPlayDevice(bean.device_auto_id,bean.channel_id, new MemberCallBackListener<GetPlayDeviceEntity>() {
			@Override
			public void onRequestSuccess(GetPlayDeviceEntity data) {
				hideViewStubLoading();
				if(null != data && null != data.data) {
					// The player opens only when the visit has an arrive_time to seek to.
					// Otherwise a successful response does nothing further.
					if(null != bean && !TextUtils.isEmpty(bean.arrive_time)) {
						long playTime = DateUtils.getPlayBackTime(DateUtils.getInstance().convertoDate(bean.arrive_time));
						StorePlayerBuilder builder = new StorePlayerBuilder(CustomerHmdDetailActivity.this)
								.putPlayType(0)
								.putPlaybackTime(playTime)
							.putPlayDeviceAutoId(bean.store_id, data.data.play_device_auto_id, data.data.play_channel_id);
						builder.builder();
					}
				}else{
					Toast.makeText(CustomerHmdDetailActivity.this,R.string.gkfx_ketj194,Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onRequestFailed(VolleyEntity error) {
				hideViewStubLoading();
				Toast.makeText(CustomerHmdDetailActivity.this,R.string.gkfx_ketj194,Toast.LENGTH_SHORT).show();
			}
		});
	}
	// shows the normal image while the comparison view is pressed
	class picdetailCompareOnTouch implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// ACTION_CANCEL is handled with UP so the reference image also hides when the gesture
			// is taken away.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					img_detail_normal.setVisibility(View.VISIBLE);
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					img_detail_normal.setVisibility(View.GONE);
					break;
			}
			// Returns true for every event, so this view keeps receiving the gesture through UP or
			// CANCEL.
			return true;
		}
	}
}
