/*
 * Shows a bottom-anchored confirmation popup for uploading the pictures picked in the patrol
 * picture list screen. The constructor inflates the layout and sizes the window to the screen
 * width and the screen height minus the title status and title bar heights. showTextView fills in
 * the prompt and the selected count. A tap on the commit view hides the popup and then calls the
 * registered IUploadPictureCallback, while the cancel and outside views only hide it. Without
 * addCallback, commit only closes the window.
 */
package com.dramerio.view.view.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.patrolsysplan.adapter.PlanPictureListAdapter;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.activity.MarkFairwhalePatrolsysPicsListActivity;

public class MarkUploadPicturePatrolsysPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView mTextView;
    private TextView mTvInfo;

    private IUploadPictureCallback mCallback;
    private BaseFragment fragment;
    private MarkFairwhalePatrolsysPicsListActivity mActivity;

    public MarkUploadPicturePatrolsysPopupWindow(MarkFairwhalePatrolsysPicsListActivity mActivity) {
        super(mActivity);

        this.mActivity = mActivity;
        mViewContent = View.inflate(mContext, R.layout.popup_view_uploadpicture, null);
        // Both bars are subtracted, e.g. a 1920-pixel screen with bars of 60 and 120 gives a
        // 1740-pixel high window.
        int add = mActivity.getTitleStatusHeight() + mActivity.getTitleBarHeight();
        makePopupWindow(mActivity.mScreenWidth, mActivity.mScreenHeight - add, false);

        mTextView = (TextView) mViewContent.findViewById(R.id.tv_commit);
        mTextView.setOnClickListener(this);
        // The tv_delete view serves here as the info line that showTextView fills.
        mTvInfo = (TextView) mViewContent.findViewById(R.id.tv_delete);
        mViewContent.findViewById(R.id.tv_cannel).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_outside).setOnClickListener(this);
    }

    @Override
    protected void makePopupWindow(int mWidth, int mHeight, boolean focusable) {
        super.makePopupWindow(mWidth, mHeight, focusable);
        // The animation is set on the instance the base has just built, so this override must call
        // super first. The constructor's call also comes through here.
        mPopupWindow.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    @Override
    public void showPopupWindow() {
        // The isShowing check turns a repeated call into a no-op instead of showing the window
        // twice.
        if (mPopupWindow != null
                && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void addCallback(IUploadPictureCallback pCallback) {
        mCallback = pCallback;
    }


    /**
     * The count is read from the adapter's chosen set at call time, so call this again after the
     * selection changes. With nothing chosen, the label shows 0.
     */
    public void showTextView(PlanPictureListAdapter mAdapter) {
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
            // The window is already dismissed when the callback runs.
            hidePopupWindow();
            // 提交照片
            if (mCallback != null) {
                mCallback.onUploadPicture();
            }
        }
    }

    /**
     * The host implements this to start the upload once the user confirms.
     */
    public interface IUploadPictureCallback {
        public void onUploadPicture();
    }

}
