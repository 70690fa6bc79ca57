/*
 * Asks the user to confirm deleting the chosen pictures or videos, from a fragment hosted by
 * UserPictureActivity. showTextView fills the message and the confirm button, formatting the
 * album's chosen count into the button text. The confirm button hides the popup and then calls the
 * registered callback, while cancel and the outside area only hide it.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.view.activity.UserPictureActivity;
import com.dramerio.view.adapter.UserAlbumIF;

public class DeletePicturePopupWindow extends com.dramerio.model.thridpart.popup.BasePopupWindow implements View.OnClickListener
{

	private UserPictureActivity mActivity;
	private TextView mTextView;
	private TextView mTvInfo;
	private IDeletePictureCallback mCallback;
	
	public interface IDeletePictureCallback{
		public void onDeletePicture();
	}

	public DeletePicturePopupWindow(BaseFragment mFragment)
	{
		super(mFragment.getActivity());
		// The fragment's activity must be a UserPictureActivity or this cast throws
		// ClassCastException.
		mActivity = (UserPictureActivity) mFragment.getActivity();
	    mViewContent = View.inflate(mContext, R.layout.popup_view_deletepicture, null);
	    int titleBarHeight = mActivity.getTitleStatusHeight()+mActivity.getTitleBarHeight();
	    // Covers the screen below the status and title bars: full width, and screen height minus
	    // their combined height.
	    makePopupWindow(mActivity.mScreenWidth, mActivity.mScreenHeight-titleBarHeight, false);
	    mTextView = (TextView)mViewContent.findViewById(R.id.tv_commit);
	    mTextView.setOnClickListener(this);
	    mTvInfo= (TextView) mViewContent.findViewById(R.id.tv_delete);
	    mViewContent.findViewById(R.id.tv_cannel).setOnClickListener(this);
	    mViewContent.findViewById(R.id.tv_outside).setOnClickListener(this);
	}
	
	protected void makePopupWindow(int width, int height, boolean flag) {  
	        super.makePopupWindow(width, height, flag);  
	        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);  
	} 
	
	 public void showPopupWindow()
	    {
		         if (mPopupWindow != null && !mPopupWindow.isShowing())
		         {
		             mPopupWindow .showAtLocation(mViewContent,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
		         }
	    }
	 
	 public void hidePopupWindow()
	    {
	        if((mPopupWindow != null) && mPopupWindow.isShowing()){
	            mPopupWindow.dismiss();
	        }
	    }
	
	 public void addCallback(IDeletePictureCallback callback){
		 mCallback = callback;
	 }
	
	public void showTextView(boolean showCancel , UserAlbumIF album){
		int countSize = album.getChooseSize();
		// true selects the picture strings and false the video strings. With 3 items chosen, 3 is
		// the format argument of the confirm text.
		if(showCancel){
			mTvInfo.setText(R.string.user_delete_picture);
			mTextView.setText(mContext.getString(R.string.user_commit_picture, countSize));
		}else{
			mTvInfo.setText(R.string.user_delete_video);
			mTextView.setText(mContext.getString(R.string.user_commit_video, countSize));
		}
	}

	/**
	 * Takes caller-supplied resource ids; messageid must be a format string that takes the int
	 * count.
	 */
	public void showTextView(int titleid , int messageid,UserAlbumIF album){
		int countSize = album.getChooseSize();
		mTvInfo.setText(titleid);
			mTextView.setText(mContext.getString(messageid, countSize));
	}
	 
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.tv_outside){
			hidePopupWindow();
		}else if(id==R.id.tv_cannel){
			hidePopupWindow();
		}else if(id==R.id.tv_commit){
			// The popup is hidden before the callback runs, and nothing is deleted here when no
			// callback is set.
			hidePopupWindow();
			if(mCallback!=null){
				mCallback.onDeletePicture();
			}
		}
	}

}
