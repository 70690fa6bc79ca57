/*
 * Shows the user's collected courses in a paged pull-to-refresh list, where swiping a row reveals
 * one item that cancels the collection. The first window focus starts an automatic refresh.
 * onRefresh resets to page 1 and onLoadMore asks for the page held in mNextPage; both go through
 * one request method whose callback replaces or extends mCollects depending on mIsRefresh. The
 * adapter shares that list, so every change is followed by notifyDataSetChanged and a check that
 * shows the empty-state panel when no items remain. Tapping a row opens a normal or live course
 * screen unless the row is marked off the shelf.
 */
package com.dramerio.model.university.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseCollectEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.CourseCollectAdapter;
import com.dramerio.model.university.utils.ToastUtils;

import java.util.ArrayList;

public class UniversityMyCollectionActivity extends BaseTitleBarActivity implements
		PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private PullToRefreshListView mRefreshListView;
	/**
	 * Stays true until onRefresh runs, so every window focus change before then shows the loading
	 * view again and calls autoRefresh again.
	 */
	private boolean mIsFirst = true;
	/**
	 * Tells the shared response callbacks whether the current request is a pull-down refresh
	 * (clear, then fill) or a load-more (append), and which finish method ends the gesture.
	 */
	private boolean mIsRefresh = true;
	private CourseCollectAdapter mCollectAdapter;
	/**
	 * The adapter holds this same instance, so items are added and removed here and then announced
	 * with notifyDataSetChanged rather than being copied into the adapter.
	 */
	private ArrayList<CourseCollectEntity.CollectItem> mCollects = new ArrayList<CourseCollectEntity.CollectItem>();
	private static final int REFRESH_PAGE = 1;
	private static final int COUNT_PER_PAGE = 20;
	/**
	 * Page number for the next load-more request, or -1 once getNextPage finds that every item has
	 * been fetched.
	 */
	private int mNextPage = REFRESH_PAGE;
	/**
	 * Sent as the new collect state when a collection is cancelled, and also compared with the
	 * response code to decide whether the cancel succeeded.
	 */
	private static final String CANCEL_COLLECTION = "0";
	private RelativeLayout remind_rl;
	private ImageView remind_image;
	private TextView remind_text;
	private TextView remind_text_click;
	private String NORMAL_COURSE = "1";
	boolean testdata = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_course_layout);
		mContext = this;
		initViews();
		initData();
	}

	private void initViews() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.my_course_lv);
		mRefreshListView.setCanPullUpAndDowm(true, true, true, false);
		mRefreshListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Index 0 is the only item that onCreateSwipeMenu adds. The removal waits for
					// the server reply, so the loading view covers the list until
					// requestUpdateCollectData's callback hides it.
					requestUpdateCollectData(mCollects.get(position).id, CANCEL_COLLECTION);
					if (!isLoadingShow()) {
						showViewStubLoading();
					}
					break;
				}
			}
		});
		mRefreshListView.setSwipeMenuCreator(new SwipeMenuCreator() {

			@Override
			public void onCreateSwipeMenu(SwipeMenu menu) {
				SwipeMenuItem delItem = new SwipeMenuItem(mContext);
				delItem.setBackground(R.color.textcolor_ffff555b);
				delItem.setTitle(R.string.common_cancel_collection);
				delItem.setWidth(mRefreshListView.getListView().dp2px(120));
				delItem.setTitleSize(18);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}
		});
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshListener(this);
		// The list is handed to the adapter before any data arrives, so the first response only
		// needs to fill it and notify.
		mCollectAdapter = new CourseCollectAdapter(this, mCollects);
		mRefreshListView.setAdapter(mCollectAdapter);
		remind_rl = (RelativeLayout) findViewById(R.id.remind_rl);
		remind_image = (ImageView) findViewById(R.id.remind_image);
		remind_text = (TextView) findViewById(R.id.remind_text);
		remind_text_click = (TextView) findViewById(R.id.remind_text_click);
		remind_text_click.setVisibility(View.GONE);
	}

	private void initData() {
		initRemindView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// No hasFocus check here, so losing focus before the first refresh also triggers a reload.
		if (mIsFirst) {
			if (!isLoadingShow()) {
				showViewStubLoading();
			}
			mRefreshListView.autoRefresh();
		}
	}

	@Override
	protected void onChangedTitleBarStyle(TextView leftTV, TextView titleTV, TextView rightTV) {
		super.onChangedTitleBarStyle(leftTV, titleTV, rightTV);
		titleTV.setText(getString(R.string.university_string_my_collect));
	}

	@Override
	public void onRefresh(PullToRefreshListView listView) {
		// Clearing mIsFirst here stops later focus changes from starting more automatic refreshes.
		mIsFirst = false;
		mIsRefresh = true;
		requestHttpData();
	}

	private void requestHttpData() {
		// A refresh always restarts from page 1, whatever page load-more had reached.
		mNextPage = REFRESH_PAGE;
		requestMyCourseData();

	}

	private void requestMyCourseData() {
		if (mRefreshListView.getmSwipeListView() != null) {
			mRefreshListView.getmSwipeListView().setDividerHeight(20);
		}

		UniversityManager.getInstance().requestCollegeCollectList(mNextPage, COUNT_PER_PAGE,
				new BaseIF<CourseCollectEntity>() {

					@Override
					public void onSuccess(CourseCollectEntity t) {
						// The gesture is finished before the null checks, so even an empty
						// response stops the refresh or load-more animation.
						finishRefreshOrLoadmore(0);
						if (t != null && t.data != null) {
							// Computed from the response's own page and size. For example, total
							// 45, page 2, size 20 gives page 3, and total 40 gives -1.
							mNextPage = getNextPage(t.data.total, t.data.page, t.data.page_size);
							if (mIsRefresh) {
								// Only a refresh drops the old rows; a load-more keeps them and
								// appends the new page.
								mCollects.clear();
							}
							mCollects.addAll(t.data.list);
							mCollectAdapter.notifyDataSetChanged();
							// The empty-state panel appears only when the combined list is empty,
							// not when a single page is empty.
							updateRemindView(mCollects.size() == 0 ? true : false);
						}
						if (isLoadingShow()) {
							hideViewStubLoading();
						}
					}

					@Override
					public void onFailed(VolleyEntity entity) {
						finishRefreshOrLoadmore(1);
						if (isLoadingShow()) {
							hideViewStubLoading();
						}
						// A failed load shows the same no-collection panel as an empty list, even
						// if earlier rows are still in the list.
						updateRemindView(true);
					}

				});

	}

	private void requestUpdateCollectData(final String course_id, String state) {
		UniversityManager.getInstance().requestUpdateCollegeCollect(course_id, state, new BaseIF<BaseEntity>() {

			@Override
			public void onSuccess(BaseEntity t) {
				finishRefreshOrLoadmore(0);
				// Success is a response code equal to "0", the same constant that was sent as the
				// cancel state.
				if (CANCEL_COLLECTION.equals(t.getCode())) {
					if (t != null) {
						if (CANCEL_COLLECTION.equals(t.getCode())) {
							for (int i = 0; i < mCollects.size(); i++) {
								if (course_id.equals(mCollects.get(i).id)) {
									// Only the first row with a matching id is removed; break ends
									// the loop so removing an item does not shift the index under
									// it.
									mCollects.remove(i);
									break;
								}
							}
						}
					}
				}
				// Runs whether or not the cancel succeeded, so the panel and adapter always match
				// the current list.
				updateRemindView(mCollects.size() == 0 ? true : false);
				mCollectAdapter.notifyDataSetChanged();
				if (isLoadingShow()) {
					hideViewStubLoading();
				}
			}

			@Override
			public void onFailed(VolleyEntity entity) {
				// On failure the row stays in the list; only the loading view is cleared.
				if (isLoadingShow()) {
					hideViewStubLoading();
				}
			}

		});

	}

	@Override
	public void onLoadMore(PullToRefreshListView listView) {
		mIsRefresh = false;
		// A negative page means the last response reported no further items, so the load-more
		// gesture ends without a request.
		if (mNextPage < 0) {
			mRefreshListView.loadmoreFinish(6);
		} else {
			requestMyCourseData();
		}
	}

	private void finishRefreshOrLoadmore(int action) {
		// Routes the status code (0 after success, 1 after failure) to whichever gesture started
		// the request.
		if (mIsRefresh) {
			mRefreshListView.refreshFinish(action);
		} else {
			mRefreshListView.loadmoreFinish(action);
		}
	}

	private void initRemindView() {
		// The panel's image and text never change in this screen; updateRemindView only toggles
		// visibility.
		remind_image.setImageResource(R.drawable.no_collection);
		remind_text.setText(R.string.university_string_no_collection);
		remind_text_click.setText("");
	}

	private void updateRemindView(boolean is_no_data) {
		remind_rl.setVisibility(is_no_data ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// state "2" means the course has been taken off the shelf
		if ("2".equals(mCollects.get(position).state)) {
			ToastUtils.makeCustView(mContext, R.string.university_string_collection_off_shelf, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Type "1" opens the normal course screen; any other type, including null, opens the live
		// course screen with the package set by ActivityStackUtils.
		if (NORMAL_COURSE.equals(mCollects.get(position).type)) {
			Intent intent = new Intent(UniversityMyCollectionActivity.this, NormalCourseActivity.class);
			intent.putExtra("course_id", mCollects.get(position).id);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LiveCourseActivity.class);
			intent.putExtra("course_id", mCollects.get(position).id);
			startActivity(ActivityStackUtils.setPackageName(intent, this));
		}
	}

	private int getNextPage(int count, int currentpage, int perCount) {
		// More pages remain only while the total is greater than the items covered so far: total
		// 20 with page 1 of size 20 gives -1, and total 21 gives 2.
		if (count > currentpage * perCount) {
			return ++currentpage;
		} else {
			return -1;
		}
	}

}
