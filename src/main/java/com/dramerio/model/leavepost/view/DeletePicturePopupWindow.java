/*
 * Shows a confirmation popup at the bottom of LeavePostPicsActivity for deleting the chosen
 * pictures or videos. The constructor inflates the layout and sizes the window to fill the screen
 * below the title area. It then wires the confirm view, the cancel view and the outside view to
 * onClick. Before the popup is shown, showTextView sets the prompt and a confirm label that
 * carries the adapter's chosen count. Confirming hides the popup and then notifies the single
 * registered IDeletePictureCallback, while cancel and outside only hide it.
 */
package com.dramerio.model.leavepost.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.activity.LeavePostPicsActivity;
import com.dramerio.model.leavepost.adapter.LeavePostPictureListAdapter;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

public class DeletePicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private LeavePostPicsActivity mActivity;
    private TextView mTextView;
    private TextView mTvInfo;
    private IDeletePictureCallback mCallback;

    public DeletePicturePopupWindow(LeavePostPicsActivity activity) {
        super(activity);
        this.mActivity = activity;
        mViewContent = View.inflate(mContext, R.layout.popup_view_del_img, null);
        // The status and title bars are taken off the height. With a 1920-pixel screen, a 60-pixel
        // status bar and a 120-pixel title bar, the window is 1920 - 180 = 1740 pixels tall.
        int topHeight = activity.getTitleStatusHeight() + activity.getTitleBarHeight();
        // This dispatches to the override below, which calls the base method first so that
        // mPopupWindow exists before the alpha animation style is set on it.
        makePopupWindow(activity.mScreenWidth, activity.mScreenHeight - topHeight, false);

        mTextView = mViewContent.findViewById(R.id.tv_commit);
        mTextView.setOnClickListener(this);
        mTvInfo = mViewContent.findViewById(R.id.tv_delete);
        // tv_outside gets the same listener as cancel, so tapping it also only hides the popup.
        mViewContent.findViewById(R.id.tv_cannel).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_outside).setOnClickListener(this);
    }

    @Override
    protected void makePopupWindow(int width, int height, boolean bAutoFocus) {
        super.makePopupWindow(width, height, bAutoFocus);
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    @Override
    public void showPopupWindow() {
        // The isShowing check keeps a second call from showing the window again. It is anchored at
        // bottom centre with no offset.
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

    /**
     * Only one callback is held, so each call replaces the one before it.
     */
    public void addCallback(IDeletePictureCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The count is read once from adapter.getChoose(), so call this after the selection changes
     * and before showing. With three chosen items, the confirm text is the picture or video string
     * formatted with 3.
     */
    public void showTextView(boolean isPicture,LeavePostPictureListAdapter adapter){
        int size = adapter.getChoose().size();
        if (isPicture)
        {
            mTvInfo.setText(R.string.user_delete_picture);
            mTextView.setText(mContext.getString(R.string.user_commit_picture, size));
        }
        else
        {
            mTvInfo.setText(R.string.user_delete_video);
            mTextView.setText(mContext.getString(R.string.user_commit_video, size));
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
            // The popup is dismissed before the callback runs. With no callback registered,
            // confirming only closes it.
            hidePopupWindow();
            if (mCallback != null) {
                mCallback.onDeletePicture();
            }
        }
    }

    public interface IDeletePictureCallback {
        void onDeletePicture();
    }


}
