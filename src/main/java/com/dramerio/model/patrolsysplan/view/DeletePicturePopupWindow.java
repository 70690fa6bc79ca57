/*
 * A confirmation popup for deleting the chosen pictures or videos in the plan picture list. The
 * constructor inflates the layout, sizes the window to the host activity's screen minus its status
 * and title bars, and routes the confirm, cancel and outside views to one click handler. Callers
 * set a callback with addCallback and the wording with showTextView before calling
 * showPopupWindow. Confirming hides the window and then notifies the callback, while cancel and
 * outside taps only hide it.
 */
package com.dramerio.model.patrolsysplan.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PatrolSysPicsListActivity;
import com.dramerio.model.patrolsysplan.adapter.PlanPictureListAdapter;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

public class DeletePicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private PatrolSysPicsListActivity mActivity;
    private IDeletePictureCallback mCallback;
    private TextView mTextView;
    private TextView mTvInfo;

    public DeletePicturePopupWindow(BaseFragment baseFragment){
        super(baseFragment.getActivity());
        // The cast requires the fragment to be hosted by PatrolSysPicsListActivity; any other host
        // throws ClassCastException here.
        mActivity = (PatrolSysPicsListActivity) baseFragment.getActivity();
        mViewContent = View.inflate(mContext, R.layout.popup_view_deletepicture, null);
        // Subtracting both bar heights leaves only the area below the title, e.g. a 1920 screen
        // height with bars of 60 and 120 gives a 1740 window.
        int titleHeight = mActivity.getTitleStatusHeight() + mActivity.getTitleBarHeight();
        makePopupWindow(mActivity.mScreenWidth,mActivity.mScreenHeight - titleHeight,false);
        mTextView = (TextView) mViewContent.findViewById(R.id.tv_commit);
        mTextView.setOnClickListener(this);
        mTvInfo = (TextView) mViewContent.findViewById(R.id.tv_delete);
        mViewContent.findViewById(R.id.tv_cannel).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_outside).setOnClickListener(this);
    }

    @Override
    protected void makePopupWindow(int width, int height, boolean isList) {
        super.makePopupWindow(width, height, isList);
        // The animation style can only be set after the superclass has built mPopupWindow, so it
        // must follow the super call.
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    @Override
    public void showPopupWindow() {
        // The isShowing check stops a repeated call from showing the window a second time.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void addCallback(IDeletePictureCallback callback){
        mCallback = callback;
    }

    public void showTextView(boolean delete, PlanPictureListAdapter listAdapter){
        // The count is the adapter's current selection size, so this must run after choosing and
        // before showing; it fills the format argument of the confirm text.
        int deleteSize = listAdapter.getChoose().size();
        if(delete){
            mTvInfo.setText(R.string.user_delete_picture);
            mTextView.setText(mContext.getString(R.string.user_commit_picture, deleteSize));
        }else{
            mTvInfo.setText(R.string.user_delete_video);
            mTextView.setText(mContext.getString(R.string.user_commit_video, deleteSize));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_outside) {
            hidePopupWindow();
        } else if (id == R.id.tv_cannel) {
            hidePopupWindow();
        } else if (id == R.id.tv_commit) {
            // The window is dismissed before the callback, so the deletion runs with the popup
            // already closed.
            hidePopupWindow();
            if(mCallback != null){
                mCallback.onDeletePicture();
            }
        }
    }

    public interface IDeletePictureCallback{
        public void onDeletePicture();
    }

}
