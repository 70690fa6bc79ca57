/*
 * Drops a list of users down beneath a username text view, sized from that view's position on
 * screen. The adapter receives the caller's callback before its first refresh. Only the outside
 * background view dismisses the popup.
 */
package com.dramerio.view.view.popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.view.activity.LoginActivity;
import com.dramerio.view.adapter.ChooseUserAdapter;

public class ChooseUserPopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements View.OnClickListener
{
	private ListView mListView;
	private ChooseUserAdapter mChooseUserAdapter;
	private TextView mUserline;
	private int[] mLocations = new int[2];

	public ChooseUserPopupWindow(LoginActivity mActivity, TextView  UserName,ChooseUserAdapter.IChooseUserCallback callback)
	{
		super(mActivity);
		initPopup(mActivity,UserName,callback);
	}
	
	 protected void makePopupWindow(int width, int height, boolean flag) {  
	        super.makePopupWindow(width, height, flag);  
	        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);  
	    } 

	private void initPopup(final LoginActivity mActivity, TextView  UserName, ChooseUserAdapter.IChooseUserCallback callback)
	{
		mUserline = UserName;
		mViewContent = View.inflate(mContext, R.layout.popup_view_chooseuser, null);
		mUserline.getLocationOnScreen(mLocations);
		// Subtracting the anchor's left offset twice gives equal margins on both sides. A
		// 1080-pixel screen with the anchor at x = 60 yields a width of 960.
		int width = mActivity.mScreenWidth - mLocations[0]*2;
		PringLog.print("lbin-login:",mActivity.mScreenHeight+","+mLocations[1]);
		// Height runs from the anchor's top edge to the screen bottom, e.g. 1920 − 400 = 1520.
		int height = mActivity.mScreenHeight - mLocations[1];
		makePopupWindow(width, height, false);
		mListView = (ListView) mViewContent.findViewById(R.id.lv_choose_user_list);
		mChooseUserAdapter = new ChooseUserAdapter(mContext);
		mListView.setAdapter(mChooseUserAdapter);
		mChooseUserAdapter.addCallback(callback);
		mChooseUserAdapter.updateAdapter();
		mViewContent.findViewById(R.id.tv_click_outside_bg).setOnClickListener(this);
	}
	
	public void updateAdapter(){
		mChooseUserAdapter.updateAdapter();
	}
	
	public void showPopupWindow()
	{

		if (mPopupWindow != null && !mPopupWindow.isShowing())
		{
			showAsDropDown(mPopupWindow,mUserline);
		}

	}

	public  void showAsDropDown(PopupWindow popWindow, View anchor) {
		// On API 24+ the popup height must be limited to the space below the anchor
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			// Measures the space from the anchor's visible bottom to the display bottom, e.g. 1920
			// − 480 = 1440. Below API 24, the height set at construction stays.
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popWindow.setHeight(height);
		}
		popWindow.showAsDropDown(anchor);
	}

	public void hidePopupWindow()
	{
		if (mPopupWindow != null && mPopupWindow.isShowing())
		{
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the outside background view is registered here; other ids are ignored.
		if(v.getId()==R.id.tv_click_outside_bg){
			hidePopupWindow();
		}
	}
	
}
