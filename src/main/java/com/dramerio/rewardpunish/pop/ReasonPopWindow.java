/*
 * Bottom sheet with camera, gallery and cancel entries. Each picture action checks its permission
 * first. Only when the permission is granted does it dismiss the popup and start an activity for
 * result, so the picture comes back to the hosting Activity's onActivityResult. The camera path
 * stores its target file in mReasonImageFile, and the host reads it back through
 * getReasonImageFile when USER_CAMERA returns. When a permission is missing, the popup stays open
 * and the request goes to the same Activity through EasyPermissions.
 */
package com.dramerio.rewardpunish.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.IntentAction;
import com.dramerio.rewardpunish.R;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Bottom popup adding a picture to a reward/penalty reason: camera (result USER_CAMERA, written to
 * getReasonImageFile()) or gallery (result USER_PHOTO); permissions are asked with codes
 * RequectCodes.CAMERA and RequectCodes.WRITE_EXTERNAL_STORAGE.
 */
public class ReasonPopWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Null until the first camera launch; each launch replaces it with a new timestamped file.
     */
    private File mReasonImageFile;

    public ReasonPopWindow(Context context) {
        super(context);
        // mContext and mViewContent come from BasePopupWindow; the content is inflated before
        // makePopupWindow builds a full-width, wrap-height popup.
        mViewContent = View.inflate(mContext, R.layout.popup_camear_photo, null);
        makePopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mViewContent.findViewById(R.id.tv_modify_cancel).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_modify_camera).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_modify_photo).setOnClickListener(this);
        // Cancel and the outside area have no branch of their own in onClick, so they fall through
        // to plain dismissal.
        mViewContent.findViewById(R.id.tv_modify_outside).setOnClickListener(this);
    }

    /**
     * The file the last camera capture was written to.
     */
    public File getReasonImageFile() {
        return mReasonImageFile;
    }

    public void executeToOpenCamera() {
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            // mContext is cast to Activity, so this popup needs an Activity context. The
            // permission result goes to that Activity under RequectCodes.CAMERA.
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.comm_camera_permission),
                    RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }
        hidePopupWindow();
        try {
            // The app-specific external cache is preferred, with the internal cache used when it
            // is unavailable. The millisecond timestamp keeps file names distinct, e.g.
            // reason_<millis>.jpg.
            mReasonImageFile = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(),
                    "reason_" + System.currentTimeMillis() + ".jpg");
            Intent intent = FileProviderUtils.getImageCaptureIntent(mContext, mReasonImageFile);
            ((Activity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_CAMERA);
        } catch (Exception e) {
            // A failure such as no camera app is only printed. By then the popup is already hidden
            // and mReasonImageFile already points at the new, unused file.
            e.printStackTrace();
        }
    }

    public void executeToOpenPhoto() {
        // The gallery path asks for WRITE_EXTERNAL_STORAGE under its own request code.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_storage_denied),
                    RequectCodes.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        hidePopupWindow();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            ((Activity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopupWindow() {
        // The isShowing check stops repeated calls from showing the popup twice.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_modify_camera) {
            executeToOpenCamera();
        } else if (id == R.id.tv_modify_photo) {
            executeToOpenPhoto();
        } else {
            // Reached by cancel and by the outside area.
            hidePopupWindow();
        }
    }
}
