/*
 * Shows a bottom confirmation popup for uploading the pictures chosen in a fragment's picture
 * list. The window gets the screen width and the screen height minus the title status and title
 * bar heights of the host activity. showTextView puts the selected count into the commit label.
 * Commit hides the window and then calls the IUploadPictureCallback, if one was added; cancel and
 * outside taps only hide it.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.activity.MarkFairwhalePictureActivity;
import com.dramerio.view.adapter.UserPictureListAdapter;

public class MarkUploadPicturePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView mTextView;
    private TextView mTvInfo;

    private IUploadPictureCallback mCallback;
    private BaseFragment fragment;
    private MarkFairwhalePictureActivity mActivity;

    public MarkUploadPicturePopupWindow(BaseFragment fragment) {
        super(fragment.getActivity());

        // The fragment must be attached to a MarkFairwhalePictureActivity. Any other host makes
        // this cast throw ClassCastException, and a detached fragment gives null here.
        this.mActivity = (MarkFairwhalePictureActivity) fragment.getActivity();
        mViewContent = View.inflate(mContext, R.layout.popup_view_uploadpicture, null);
        // For example, a 1280-pixel screen with bars of 50 and 100 leaves a window 1130 pixels
        // high.
        int add = mActivity.getTitleStatusHeight() + mActivity.getTitleBarHeight();
        makePopupWindow(mActivity.mScreenWidth, mActivity.mScreenHeight - add, false);

        // The commit view is kept as a field because showTextView rewrites its text. The cancel
        // and outside views are only wired for clicks.
        mTextView = (TextView) mViewContent.findViewById(R.id.tv_commit);
        mTextView.setOnClickListener(this);
        mTvInfo = (TextView) mViewContent.findViewById(R.id.tv_delete);
        mViewContent.findViewById(R.id.tv_cannel).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_outside).setOnClickListener(this);
    }

    @Override
    protected void makePopupWindow(int mWidth, int mHeight, boolean focusable) {
        super.makePopupWindow(mWidth, mHeight, focusable);
        // The base must already have created mPopupWindow, which is why super runs first.
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null
                && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Calling this on a hidden window does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void addCallback(IUploadPictureCallback pCallback) {
        mCallback = pCallback;
    }


    /**
     * The size of getChoose() at this moment becomes the format argument, e.g. 3 chosen pictures
     * fill the string with 3.
     */
    public void showTextView(UserPictureListAdapter mAdapter) {
        int count = mAdapter.getChoose().size();
        mTvInfo.setText(R.string.user_upload_picture);
        mTextView.setText(mContext.getString(R.string.user_commit_uploadpicture, count));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_outside) {
            hidePopupWindow();
        } else if (id == R.id.tv_cannel) {
            hidePopupWindow();
        } else if (id == R.id.tv_commit) {
            // Hiding comes first, so the callback always runs with the popup closed.
            hidePopupWindow();
            // 提交照片
            if (mCallback != null) {
                mCallback.onUploadPicture();
            }
        }
    }

    public interface IUploadPictureCallback {
        public void onUploadPicture();
    }

}
