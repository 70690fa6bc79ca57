/*
 * Shows Wi-Fi scan results, deduplicated by SSID, in a square popup placed just below a
 * RelativeLayout anchor. Picking a row marks it selected in the adapter, hands its ScanResult to
 * the registered callback and dismisses the popup. The tv_click_outside_bg text view both
 * dismisses on tap and carries a status text. showPopupWindow sets an in-progress message, and
 * updateAdapter replaces it with a no-results message or blank.
 */
package com.dramerio.view.view.popup;

import android.net.wifi.ScanResult;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.adapter.ChooseWifiAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseWifiPopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private ListView mListView;
	private ChooseWifiAdapter mWifiAdapter;
	private RelativeLayout mRelativeLayout;
	private int[] mLocations = new int[2];
	private IChooseWifiCallback mCallback;

	public ChooseWifiPopupWindow(BaseActivity mActivity, RelativeLayout line)
	{
		super(mActivity);
		initPopup(mActivity,line);
	}
	
	protected void makePopupWindow(int width, int height, boolean flag) {  
        super.makePopupWindow(width, height, flag);  
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);  
    } 
	
	public boolean isShowing(){
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	private void initPopup(BaseActivity mActivity, RelativeLayout line)
	{
		mRelativeLayout = line;
		mViewContent = View.inflate(mContext, R.layout.popup_view_choosewifi, null);
		mRelativeLayout.getLocationOnScreen(mLocations);
		// Leaves equal margins from the anchor's left offset, and the height equals the width. A
		// 1080-pixel screen with x = 40 gives a 1000 × 1000 popup.
		int width = mActivity.mScreenWidth - mLocations[0]*2;
		int height = width;
		makePopupWindow(width, height, false);
		mListView = (ListView) mViewContent.findViewById(R.id.lv_choose_wifi_list);
		mWifiAdapter = new ChooseWifiAdapter(mActivity);
		mListView.setAdapter(mWifiAdapter);
		mViewContent.findViewById(R.id.tv_click_outside_bg).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	public void addWifiCallback(IChooseWifiCallback callback){
		mCallback = callback;
	}
	
	public void updateAdapter(List<ScanResult> list){
		List<ScanResult> scanresult=new ArrayList<ScanResult>();
		// A null list is treated as empty. The first result for each SSID is kept, and results
		// with an empty SSID are never treated as duplicates, so all of them stay.
		if(list!=null){
			for(ScanResult res:list){ 
				if(!isExit(scanresult, res))
					scanresult.add(res);
			}
		}
		mWifiAdapter.updateAdapter(scanresult);
		if(scanresult.size()==0){
			((TextView)mViewContent.findViewById(R.id.tv_click_outside_bg)).setText("无搜索结果");
		}else{
			((TextView)mViewContent.findViewById(R.id.tv_click_outside_bg)).setText("");
		}
	}
	
	private boolean isExit(List<ScanResult> list,ScanResult one){
		if(list.isEmpty()) return false;
		for(ScanResult res:list){
			if(!TextUtil.isEmpty(one.SSID)&&one.SSID.equals(res.SSID)){
						return true;
			}
		}
			return false;
	}
	
	public void showPopupWindow()
	{

		if (mPopupWindow != null && !mPopupWindow.isShowing())
		{
			// y is the anchor's top plus its height, placing the popup's top edge at the anchor's
			// bottom.
			mPopupWindow.showAtLocation(mRelativeLayout, 
					Gravity.TOP, 
					0, mLocations[1]+mRelativeLayout.getHeight());
		}

		// Runs even when the popup is already showing. It scrolls so the selected row sits about
		// four rows down, and resets the status text.
		mListView.setSelection(mWifiAdapter.getSelectIndex()-4);
		((TextView)mViewContent.findViewById(R.id.tv_click_outside_bg)).setText("搜索中……");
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
		if(v.getId()==R.id.tv_click_outside_bg){
			hidePopupWindow();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection is recorded before the callback reads the item, and the popup closes last.
		mWifiAdapter.updateAdapterBySelect(position);
		if(mCallback!=null)
			mCallback.onChooseWifiResult(mWifiAdapter.getItem(position));
		hidePopupWindow();
	}
	
	public interface IChooseWifiCallback {
		public void onChooseWifiResult(ScanResult result);
		}
	
}
