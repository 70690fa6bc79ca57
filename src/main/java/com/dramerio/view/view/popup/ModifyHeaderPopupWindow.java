/*
 * Presents a bottom sheet for replacing the profile header image, either by picking from the
 * gallery or by taking a photo. The constructor inflates the layout, builds a full-height window
 * at screen width, fixes the camera output file and wires the four click targets. Showing dims the
 * activity to half opacity, and the dismiss listener restores full opacity. Each action first
 * checks its runtime permission through EasyPermissions. If the permission is missing, it requests
 * it and returns with the sheet still open, so the user must tap again after granting.
 * getHeaderFile exposes the file that the camera intent is built around.
 */
package com.dramerio.view.view.popup;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.view.utils.IntentAction;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class ModifyHeaderPopupWindow extends BasePopupWindow implements
        View.OnClickListener {

    /**
     * The name is fixed, so every capture targets the same path in the screenshot folder.
     */
    private static final String DEFAULT_HEADER_NAME = "user_head_image.jpg";
    private TextView mTvCancel;
    private TextView mTvCamera;
    private TextView mTvPhoto;
    private TextView mTvOutside;

    private File mHeaderFile;
    BaseActivity activity;
    int StatusHeight;

    public ModifyHeaderPopupWindow(BaseActivity context) {
        super(context);
        this.activity = context;

        // initPopup must run before registListener, because it looks up the TextViews that
        // registListener attaches to.
        initPopup(activity);
        initHeaderFile();
        registListener();
    }

    private void initPopup(BaseActivity context) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_modifyheader, null);
        StatusHeight = context.getTitleStatusHeight();
        // The height is MATCH_PARENT rather than a computed pixel value, and the width comes from
        // the activity's stored screen width.
        makePopupWindow(context.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);

        mTvCancel = (TextView) mViewContent.findViewById(R.id.tv_modify_cancel);
        mTvCamera = (TextView) mViewContent.findViewById(R.id.tv_modify_camera);
        mTvPhoto = (TextView) mViewContent.findViewById(R.id.tv_modify_photo);
        mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside);

        // This undoes the 0.5 dimming from showPopupWindow on every dismissal, including
        // hidePopupWindow before an intent launch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1.0f);
            }
        });
    }

    private void registListener() {
        mTvCancel.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
    }

    private void initHeaderFile() {
        mHeaderFile = new File(F.getScreenShotFile(),
                DEFAULT_HEADER_NAME);
    }

    public File getHeaderFile() {
        return mHeaderFile;
    }

    public void executeToOpenPhoto() {
        // The request code WRITE_EXTERNAL_STORAGE lets the activity's permission callback tell
        // this request apart from the camera one.
        boolean isExternalfile = EasyPermissions.hasPermissions(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isExternalfile) {
            EasyPermissions.requestPermissions(activity,
                    mContext.getString(R.string.permission_storage_denied), RequectCodes.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The sheet stays open and the pick is not retried automatically after the grant.
            return;
        }
        // The sheet closes before the gallery starts, which also restores the background through
        // the dismiss listener.
        hidePopupWindow();

        // The pick result reaches the host activity's onActivityResult with request code
        // USER_PHOTO. A failure to start is only printed.
        try {
            Intent intent = new Intent("android.intent.action.PICK", null);
            intent.setType("image/*");
            ((BaseActivity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeToOpenCamera() {
        // The camera flow mirrors the gallery one but uses the CAMERA permission and its own
        // request code.
        boolean isCamera = EasyPermissions.hasPermissions(activity, android.Manifest.permission.CAMERA);
        if (!isCamera) {
            EasyPermissions.requestPermissions(activity, mContext.getString(R.string.view_str_263), RequectCodes.CAMERA, android.Manifest.permission.CAMERA);
            // Without the grant, nothing is launched and the popup stays visible.
            return;
        }
        hidePopupWindow();

        try {
            // The intent is built around mHeaderFile. The result returns to the activity with
            // request code USER_CAMERA.
            Intent intent = FileProviderUtils.getImageCaptureIntent(mContext, mHeaderFile);
            ((BaseActivity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null
                && !mPopupWindow.isShowing()) {
            // The background is dimmed before showing. The dismiss listener set in initPopup
            // brings it back to 1.0.
            backgroundAlpaha(mContext, 0.5f);
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and the outside area only close the sheet. The camera and photo actions close it
        // only after their permission checks pass.
        if (id == R.id.tv_modify_cancel) {
            hidePopupWindow();
        } else if (id == R.id.tv_modify_outside) {
            hidePopupWindow();
        } else if (id == R.id.tv_modify_camera) {
            executeToOpenCamera();
        } else if (id == R.id.tv_modify_photo) {
            executeToOpenPhoto();
        }
    }

}
