/*
 * Lists the courses the user owns in a paged pull-to-refresh view, with a two-item swipe menu for
 * editing and deleting. Paging follows the server's has_more flag: mNextPage goes up by one per
 * page and becomes -1 when no more remain. Refresh and load-more share one request whose callback
 * clears or appends to mCourse depending on mIsRefresh. The empty-state panel shows either a
 * load-error prompt or a no-course prompt. Its clickable text either reloads the list or sends the
 * user to course creation, and the choice depends on which prompt is on screen.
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
import com.dramerio.model.thridpart.http.manager.university.entity.CourseEntity;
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
import com.dramerio.model.university.adapter.MyCourseAdapter;
import com.dramerio.model.university.utils.ToastUtils;

import java.util.ArrayList;

public class UniversityMyCourseActivity extends BaseTitleBarActivity implements
		PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private Context mContext;
	private PullToRefreshListView mRefreshListView;
	/**
	 * Cleared by onRefresh and set true again when the edit screen is opened, so regaining focus
	 * after editing reloads the list.
	 */
	private boolean mIsFirst = true;
	private boolean mIsRefresh = true;
	private MyCourseAdapter mCourseAdapter;
	/**
	 * Shared with the adapter; each change here must be followed by notifyDataSetChanged.
	 */
	private ArrayList<CourseEntity.CourseItem> mCourse = new ArrayList<CourseEntity.CourseItem>();
	private static final int REFRESH_PAGE = 1;
	/**
	 * Page size sent with every request; the page number itself travels as a string.
	 */
	private static final int COUNT_PER_PAGE = 10;
	private int mNextPage = REFRESH_PAGE;

	private RelativeLayout remind_rl;
	private ImageView remind_image;
	private TextView remind_text;
	private TextView remind_text_click;
	/**
	 * Compared with the response's has_more field; any other value, including null, ends paging.
	 */
	private String HAS_MORE = "1";
	private String NORMAL_COURSE = "1";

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
					// Normal courses (type "1") cannot be edited here and only get a toast. Other
					// courses open the editor only when their state is "1"; any other state gets a
					// different toast.
					if (NORMAL_COURSE.equals(mCourse.get(position).type)) {
						ToastUtils.makeCustView(mContext, R.string.university_string_course_edit_remind,
								Toast.LENGTH_SHORT).show();
					} else if ("1".equals(mCourse.get(position).state)) {
						// Forces a reload through onWindowFocusChanged when this screen regains
						// focus after the editor closes.
						mIsFirst = true;
						Intent intent = new Intent(UniversityMyCourseActivity.this, UniversityEditMyCourseActivity.class);
						intent.putExtra("course_id", mCourse.get(position).id);
						startActivity(intent);
					} else {
						ToastUtils.makeCustView(mContext, R.string.university_string_edit_remind, Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case 1:
					// delete
					requestDeleteCourse(mCourse.get(position).id);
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
				// create "edit" item
				SwipeMenuItem openItem = new SwipeMenuItem(mContext);
				// set item background
				openItem.setBackground(R.color.textcolor_ff3f9cdf);
				// set item title
				openItem.setTitle(R.string.common_edit);
				// set item width
				openItem.setWidth(mRefreshListView.getListView().dp2px(90));
				// The edit item, at index 0, is added first, so it gets the first index handled in
				// onMenuItemClick.
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(R.color.textcolor_ffff555b);
				// set item width
				deleteItem.setWidth(mRefreshListView.getListView().dp2px(90));
				// set item title
				deleteItem.setTitle(R.string.common_del);
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		});
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshListener(this);
		mCourseAdapter = new MyCourseAdapter(this, mCourse);
		mRefreshListView.setAdapter(mCourseAdapter);

		remind_rl = (RelativeLayout) findViewById(R.id.remind_rl);
		remind_image = (ImageView) findViewById(R.id.remind_image);
		remind_text = (TextView) findViewById(R.id.remind_text);
		remind_text_click = (TextView) findViewById(R.id.remind_text_click);
		// This is the only view using this activity as its click listener, which is why onClick
		// can cast its argument to TextView.
		remind_text_click.setOnClickListener(this);
	}

	private void initData() {
		// Sets up the panel with the no-course prompt; the list request later decides whether it
		// stays visible.
		updateRemindView(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reloads only on gaining focus while mIsFirst is set, which happens at start-up and after
		// returning from the editor.
		if (hasFocus && mIsFirst) {
			mRefreshListView.autoRefresh();
			if (!isLoadingShow()) {
				showViewStubLoading();
			}
		}
	}

	@Override
	protected void onChangedTitleBarStyle(TextView leftTV, TextView titleTV, TextView rightTV) {
		super.onChangedTitleBarStyle(leftTV, titleTV, rightTV);
		titleTV.setText(getString(R.string.university_string_my_course));
	}

	@Override
	public void onRefresh(PullToRefreshListView listView) {
		mIsFirst = false;
		mIsRefresh = true;
		requestHttpData();
	}

	private void requestHttpData() {
		// Every refresh restarts at page 1, whatever page load-more had reached.
		mNextPage = REFRESH_PAGE;
		requestMyCourseData();
	}

	private void requestMyCourseData() {
		if (mRefreshListView.getmSwipeListView() != null) {
			mRefreshListView.getmSwipeListView().setDividerHeight(20);
		}

		UniversityManager.getInstance().requestMyCourse(mNextPage + "", COUNT_PER_PAGE, new BaseIF<CourseEntity>() {

			@Override
			public void onSuccess(CourseEntity t) {
				// Ends the gesture before the null checks so the animation stops even for an empty
				// reply.
				finishRefreshOrLoadmore(0);
				if (t != null && t.data != null) {
					// Each reply with has_more "1" moves to the next page; any other value sets
					// -1, which onLoadMore treats as the end.
					if (HAS_MORE.equals(t.data.has_more)) {
						mNextPage++;
					} else {
						mNextPage = -1;
					}
					// A refresh replaces the rows; a load-more appends to them.
					if (mIsRefresh) {
						mCourse.clear();
					}
					mCourse.addAll(t.data.list);
					mCourseAdapter.notifyDataSetChanged();
				}
				if (mCourse.size() == 0) {
					// An empty list gets the no-course prompt with its create-course link;
					// otherwise the panel is hidden directly.
					updateRemindView(false);
				} else {
					remind_rl.setVisibility(View.GONE);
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
				// A failed request shows the load-error prompt, whose click text makes onClick
				// retry with autoRefresh.
				updateRemindView(true);
			}

		});

	}

	@Override
	public void onLoadMore(PullToRefreshListView listView) {
		mIsRefresh = false;
		// A negative page means no more pages, so the load-more gesture ends without a request.
		if (mNextPage < 0) {
			mRefreshListView.loadmoreFinish(2);
		} else {
			requestMyCourseData();
		}
	}

	private void finishRefreshOrLoadmore(int action) {
		// The same status code (0 after success, 1 after failure) goes to whichever gesture
		// started the request.
		if (mIsRefresh) {
			mRefreshListView.refreshFinish(action);
		} else {
			mRefreshListView.loadmoreFinish(action);
		}
	}

	private void updateRemindView(boolean is_no_data) {
		// Always makes the panel visible, so callers hide it through remind_rl rather than through
		// this method.
		remind_rl.setVisibility(View.VISIBLE);
		// true selects the load-error content and false selects the no-course content, and onClick
		// later tells them apart by their click text.
		if (is_no_data) {
			remind_image.setImageResource(R.drawable.load_error);
			remind_text.setText(R.string.university_string_load_error);
			remind_text_click.setText(R.string.university_string_load_error_click);
		} else {
			remind_image.setImageResource(R.drawable.no_course);
			remind_text.setText(R.string.university_string_no_course);
			remind_text_click.setText(R.string.university_string_no_course_click);
		}
	}

	private void requestDeleteCourse(final String course_id) {

		UniversityManager.getInstance().requestDeleteCourse(course_id, new BaseIF<BaseEntity>() {

			@Override
			public void onSuccess(BaseEntity t) {

				if (t != null) {
					// Only a reply code of "0" removes the row, and only the first row with that
					// id.
					if ("0".equals(t.getCode())) {
						for (int i = 0; i < mCourse.size(); i++) {
							if (course_id.equals(mCourse.get(i).id)) {
								mCourse.remove(i);
								break;
							}
						}
					}
				}
				// Runs even when the delete was refused, so the adapter and panel always reflect
				// the current list.
				mCourseAdapter.notifyDataSetChanged();
				if (mCourse.size() == 0) {
					updateRemindView(false);
				} else {
					remind_rl.setVisibility(View.GONE);
				}
				if (isLoadingShow()) {
					hideViewStubLoading();
				}

			}

			@Override
			public void onFailed(VolleyEntity entity) {
				// A failed delete leaves the list unchanged and only clears the loading view.
				if (isLoadingShow()) {
					hideViewStubLoading();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView) v;
		String string = getString(R.string.university_string_no_course_click);
		// The panel's click text shows which prompt is on screen: the no-course text leads to
		// course creation and anything else, the load-error text, starts a reload.
		if (string.equals(textView.getText())) {

			Intent intent = new Intent(UniversityMyCourseActivity.this, UniversityMainActivity.class);
			intent.putExtra("switch_type", "createCourse");
			startActivity(intent);
			// This screen is closed after switching to the main screen's create-course view, so
			// pressing back does not return here.
			finish();

		} else {
			// 重新刷新
			mRefreshListView.autoRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type "1" opens the normal course screen; every other type opens the live course screen,
		// whose intent goes through ActivityStackUtils.setPackageName.
		if (NORMAL_COURSE.equals(mCourse.get(position).type)) {
			Intent intent = new Intent(UniversityMyCourseActivity.this, NormalCourseActivity.class);
			intent.putExtra("course_id", mCourse.get(position).id);
			startActivity(intent);
		} else {
			Intent intent = new Intent(UniversityMyCourseActivity.this, LiveCourseActivity.class);
			intent.putExtra("course_id", mCourse.get(position).id);
			startActivity(ActivityStackUtils.setPackageName(intent, this));
		}
	}

}
