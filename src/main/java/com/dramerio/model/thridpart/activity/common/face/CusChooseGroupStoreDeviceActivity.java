/*
 * Lets the user pick stores from face-device groups shown as swipeable tabs, then hands the picks
 * back to the caller. onCreate reads the intent options, wires up the search bar and starts a
 * three-step request chain: user groups fill allGroupList, then face-device group names arrive,
 * then the face store list. Only after the third step does it build one FaceDeviceFragment per
 * group and attach the pager. Search text goes to every fragment, page changes update curFragment,
 * and the right title-bar button validates that fragment's selection before finishing.
 */
package com.dramerio.model.thridpart.activity.common.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.http.manager.customer.entity.FaceGroupEntity;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.KeyboardLayout;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ChooseStoreUtils;

import java.util.ArrayList;
import java.util.List;

public class CusChooseGroupStoreDeviceActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {
	private PagerSlidingTabStrip mTabLayout;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	// tab titles
	private List<String> list_title;
	// 当前页
	private FaceDeviceFragment curFragment;

	public ClearEditText commSearchbar;
	
	private TextView commsearchbar_cancel;
	private InputMethodManager mInputMethodManager;
	private List<FaceDeviceFragment> list_fragment;// Fragment 集合
	/**
	 * The tab whose group id equals this value is opened first; when there is no match, or the
	 * value is null, the first tab opens.
	 */
	private String groupid = null;
	private boolean single_choose = false;
	public boolean isOnlyShowFirstCheckBox = false;
	/**
	 * When true, the search hint changes and confirming is refused unless the current tab's group
	 * type is "1".
	 */
	private boolean isOnlyJindian = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customergroupstoredevice);
        // 获取输入法对象
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each missing extra falls back to its default, so a caller that spells a key differently
        // gets the default value with no error.
        single_choose = getIntent().getBooleanExtra("key_is_sigle", false);
        isOnlyShowFirstCheckBox = getIntent().getBooleanExtra("key_isOnlyShowFirstCheckBox", false);
		groupid = getIntent().getStringExtra("curentgroupid");
		isOnlyJindian = getIntent().getBooleanExtra("is_only_jindian", false);
		// searchBar runs before initView creates list_fragment. The text watcher only iterates
		// that list on later edits, by which point it exists.
		searchBar();
        initView();
    }

	private void searchBar()
	{
		commSearchbar= findViewById(R.id.commSearchbar);

		commSearchbar.setHint(R.string.comm_module_face5);
		if(isOnlyJindian){
			// Overrides the default hint set just above.
			commSearchbar.setHint(R.string.comm_module_face6);
		}
		commSearchbar.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The clear icon follows the text length only while the field can take focus.
				if(commSearchbar!=null&&commSearchbar.isFocusable()){
					commSearchbar.setClearIconVisible(s.length() > 0);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every fragment receives the same trimmed query, so switching tabs shows results
				// for the text already typed. Before the groups load, the list is empty and
				// nothing is filtered.
				for(FaceDeviceFragment fFragment: list_fragment){
					fFragment.search(s.toString().trim());
				}
			}
		});
		commsearchbar_cancel = (TextView) findViewById(R.id.commsearchbar_cancel);
		commsearchbar_cancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Only hides the keyboard; the typed text and the filter results stay as they are.
				mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
			}
		});
		KeyboardLayout mRootLayout=(KeyboardLayout)findViewById(R.id.rel_keybordlayout);
		mRootLayout.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {	
			@Override
			public void onKeyBoardStateChange(int state) {
				// The cancel button only appears while the keyboard is shown.
				switch (state) {
				case KeyboardLayout.KEYBOARD_STATE_SHOW:
					
					commsearchbar_cancel.setVisibility(View.VISIBLE);
					L.i("lbin6666","onkeyshow-----1--------------");
					// Asks for a new layout pass after the cancel button has appeared beside the
					// search bar.
					commSearchbar.requestLayout();
					break;
				case KeyboardLayout.KEYBOARD_STATE_HIDE:
					commsearchbar_cancel.setVisibility(View.GONE);
					L.i("lbin6666","onkeyhide---1----------------");
					commSearchbar.requestLayout();
					break;
				}
			}
		});
		// Starts with the keyboard hidden.
		mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
	}

	/**
	 * Face group names from the second request; the list is cleared and refilled when the store
	 * list is delivered.
	 */
	List<FaceGroupEntity.DataBean> groupNameList = new ArrayList<FaceGroupEntity.DataBean>();

	private void requestStoreData()
	{
		// The loading view stays up until the chain stops. That happens on an empty or failed
		// user-group response, a failed group-name request, or delivery of the store list.
		showViewStubLoading();
		ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>()
		{
			@Override
			public void onSuccess(ViewMultilevelEntity obj)
			{
				// An empty user-group response ends the chain here, so no tabs are built.
				if (obj != null && obj.data != null && !obj.data.isEmpty())
				{
					allGroupList.clear();
					// The same list object is later passed to every fragment, so it is replaced in
					// place rather than reassigned.
					allGroupList.addAll(obj.data);
					requestFaceGroup();
				}else{
					hideViewStubLoading();
				}
			}

			@Override
			public void onFailed(VolleyEntity entity)
			{
				hideViewStubLoading();
			}
		});
	}

	private void initView(){
		mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
        list_fragment=	new ArrayList<FaceDeviceFragment>();
        list_title = new ArrayList<String>();
		requestStoreData();
    }

    private ArrayList<ViewMultilevelEntity.Data> allGroupList = new ArrayList<>();

    /**
     * Runs the second and third steps of the chain. The store list is requested only after the
     * group names succeed, and both results are combined inside the innermost callback.
     */
    private void requestFaceGroup() {
		CustomerManager.getInstance().getFaceDeviceGroupName(new BaseIF<FaceGroupEntity>() {
			@Override
			public void onSuccess(FaceGroupEntity obj) {

				CStoreManager.getInstance().requestFaceStoreList(new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
					@Override
					public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> storeStores) {
						// The loading view is hidden before the group data is checked. An empty
						// group response therefore leaves a blank page with no spinner.
						hideViewStubLoading();
						groupNameList.clear();

						if (obj != null && obj.data != null && obj.data.size()  > 0) {
							groupNameList.addAll(obj.data);
						} else {
							return;
						}

						// Defaults to the first tab. For example, with group ids [a, b, c] and
						// groupid "b", pos becomes 1; with no match it stays 0.
						int pos = 0;

						for (int i = 0; i < groupNameList.size(); i++) {
							FaceGroupEntity.DataBean dataBean = groupNameList.get(i);
							list_title.add(dataBean.name);
							// All fragments share the same store list and allGroupList, and each
							// also receives its own group id, name and type.
							FaceDeviceFragment find_fragment = FaceDeviceFragment.newInstance(single_choose, isOnlyShowFirstCheckBox, storeStores, dataBean.id, dataBean.name, dataBean.type, allGroupList);
							list_fragment.add(find_fragment);
							if (dataBean.id.equals(groupid)) {
								pos = i;
							}
						}

						if (list_title.size() > 0) {
							// A limit equal to the tab count keeps every page's fragment alive, so
							// swiping away does not destroy a tab's state.
							mViewPager.setOffscreenPageLimit(list_title.size());// 保存在内存的缓存页面
							mAdapter = new Find_tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);
							mViewPager.setAdapter(mAdapter);
							mTabLayout.setViewPager(mViewPager);
							// Tabs stretch to fill the strip only when there are fewer than five.
							// For example, four tabs expand while five tabs keep their natural
							// widths.
							mTabLayout.setShouldExpand(list_title.size() < 5 ? true : false);
							// The listener is set on the tab strip, which has taken over the
							// pager, so onPageSelected keeps curFragment in step with swipes and
							// tab taps.
							mTabLayout.setOnPageChangeListener(CusChooseGroupStoreDeviceActivity.this);
							mViewPager.setCurrentItem(pos);
							// curFragment is set directly because selecting page 0 on a new
							// adapter reports no page change, so onPageSelected would not run.
							curFragment = list_fragment.get(pos);
						}
					}
				});

			}


			@Override
			public void onFailed(VolleyEntity entity) {
				hideViewStubLoading();
			}
		});
	}
    
    /**
     * Holds the activity's fragment and title lists by reference. Both lists grow together in the
     * build loop, so the title count also matches the fragment count.
     */
    public class Find_tab_Adapter extends FragmentPagerAdapter {
    	private List<FaceDeviceFragment> list_fragment;
    	private List<String> list_Title;

        public Find_tab_Adapter(FragmentManager fm, List<FaceDeviceFragment> list_fragment, List<String> list_Title) {
           super(fm);
           this.list_fragment = list_fragment;
           this.list_Title = list_Title;
        }

        @Override
        public FaceDeviceFragment getItem(int position) {

            return list_fragment.get(position);
        }

        @Override
        public int getCount() {

            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // For any position below the title count, the modulo leaves the index unchanged; for
            // example, position 2 with five titles gives 2.
            return list_Title.get(position % list_Title.size());
        }
        
    }

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		L.i("lbin6666","onPageSelected----"+i);
		// The confirm button always acts on the tab chosen here.
		curFragment = list_fragment.get(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	protected void onChangedTitleBarStyle(TextView title, TextView text_left, TextView text_right) {
		super.onChangedTitleBarStyle(title, text_left, text_right);
		title.setText(R.string.comm_choose_store);
		text_right.setText(R.string.comm_select_assignor2);
		text_right.setVisibility(View.VISIBLE);
	}
	@Override
	public void onTitleBarClickRight(View view) {
		super.onTitleBarClickRight(view);

		// The list is null when no tab exists yet, or when the fragment returns no selection; both
		// cases show the select-store toast.
		List<CusStoreList> choosestorelist = curFragment != null ? curFragment.getChoosestorelist() : null;
		if (curFragment != null && choosestorelist != null) {
			// Only this check depends on isOnlyJindian: a tab whose group type is not "1" is
			// refused and the screen stays open.
			if (isOnlyJindian && !"1".equals(curFragment.getGroupType())) {
				Toast.makeText(CusChooseGroupStoreDeviceActivity.this, R.string.comm_thirdpart_str_55, Toast.LENGTH_SHORT).show();
				return;
			}
		}else{
			Toast.makeText(CusChooseGroupStoreDeviceActivity.this, R.string.select_store, Toast.LENGTH_SHORT).show();
			return;
		}

		if (choosestorelist.isEmpty()) {
			Toast.makeText(CusChooseGroupStoreDeviceActivity.this, R.string.comm_choose_store, Toast.LENGTH_SHORT).show();
			return;
		}

		// At most 10000 stores may be returned; 10000 passes and 10001 is refused.
		if (choosestorelist.size() > 10000)
		{
			Toast.makeText(CusChooseGroupStoreDeviceActivity.this,
					getString(R.string.comm_thirdpart_str_56) +"10000"+ getString(R.string.comm_thirdpart_str_57), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		// The selected list is left in ChooseStoreUtils, while the result intent carries only the
		// group id and group type.
		ChooseStoreUtils.getInstance().setPreSelectStoreList(choosestorelist);
		intent.putExtra("curentgroupid",curFragment.getGroupId());
		intent.putExtra("curentgrouptype",curFragment.getGroupType());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
