/*
 * Presents phone numbers in a bottom popup under an optional title. Tapping a number opens the
 * system dialer with it filled in, and tapping the cancel or outside text views dismisses the
 * popup. Fields are set before initPopup because it reads the title and list, and listeners are
 * registered afterwards because the views are looked up there. Showing dims the background to 0.5
 * and dismissing restores 1.0.
 */
package com.dramerio.view.view.popup;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.view.MaxHeightListView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.adapter.StorePhoneAdapter;

import java.util.List;

public class CallHotLinePopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private List<String> mPhoneList;
    private StorePhoneAdapter adapter;
    private MaxHeightListView mListView;
    private TextView mWindowTitle;
    private TextView mTvCancel;
    private TextView mTvOutside;
    private String mTitle;
    private BaseActivity mActivtiy;
    
    private int maxHeightDp = 250;

    public CallHotLinePopupWindow(BaseActivity baseact, List<String> phoneList, String title)
    {
        super(baseact);
        mTitle= title;
        mPhoneList=phoneList;
        mActivtiy=baseact;
        initPopup(baseact);
        registListener();
    }
    
    public void notifyPhoneList(List<String> phoneList){
        mPhoneList=phoneList;
        adapter.updateData(phoneList);
    }

    private void initPopup(final BaseActivity mActivtiy)
    {
        mViewContent = View.inflate(mContext, R.layout.store_phone_dialog, null);
        makePopupWindow(mActivtiy.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        mWindowTitle = (TextView) mViewContent.findViewById(R.id.pop_detail_name);

        mTvCancel = (TextView) mViewContent.findViewById(R.id.tvCannel);
        mListView = (MaxHeightListView)mViewContent.findViewById(R.id.phoneListView);
        mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside);
        // A null or empty title leaves whatever text the layout gives the title view.
        if(!TextUtil.isEmpty(mTitle)){
        	mWindowTitle.setText(mTitle);
        }
        mListView.setmMaxHeight(maxHeightDp);
        adapter = new StorePhoneAdapter(mActivtiy);
        adapter.updateData(mPhoneList);
        mListView.setAdapter(adapter);

        // Restores full opacity however the popup closes, pairing with the 0.5 set in
        // showPopupWindow.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss()
            {
                backgroundAlpaha(mContext,1.0f);
            }

        });
    }

    private void registListener()
    {
        mTvCancel.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    public void showPopupWindow()
    {
 
         if (mPopupWindow != null && !mPopupWindow.isShowing())
         {
             backgroundAlpaha(mContext,0.5f);
             mPopupWindow 
             .showAtLocation(mViewContent, 
             Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 
             0, 0);
         }
    }

    public void hidePopupWindow()
    {
        if((mPopupWindow != null) && mPopupWindow.isShowing()){
        	mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
    	// Both branches are empty, so every click on a registered view only hides the popup.
    	if(v.getId()==R.id.tv_modify_cancel){
    		
    	}else if(v.getId()==R.id.tv_modify_outside){
    		
    	}
        hidePopupWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// position indexes mPhoneList, which notifyPhoneList keeps equal to the adapter's data.
    	String phone=mPhoneList.get(position);
        callPhone(phone);
    }
    
    private void callPhone(String phone)
    {
        // Null, empty or whitespace-only numbers show an error toast and return without starting
        // anything.
        if(phone==null||phone.trim().length()==0){
        	Toast.makeText(mActivtiy, R.string.store_detail_phone_error, Toast.LENGTH_SHORT).show();
        	return;
        }else{
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call. A number "12345" becomes the URI "tel:12345".
            mActivtiy.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
        }
    }
}
