/*
 * A popup anchored at the bottom that lets the user take a photo or pick an existing image,
 * dimming the window behind it while it is shown. The constructor inflates the layout, fixes the
 * camera output file and wires the four text views to onClick, which either dismisses the popup or
 * starts one of the two flows. The camera flow and the system-picker flow first check their
 * runtime permission. If it is missing they request it and return with the popup still open;
 * otherwise they hide the popup and start an activity for result with USER_CAMERA or USER_PHOTO.
 */
package com.dramerio.model.thridpart.view;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.activity.common.PicturePickerActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.IntentAction;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 图片选择popup
 */

public class PictureSelectPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private static final String DEFAULT_HEADER_NAME = "select_image.jpg";

    private TextView mTvCancel;
    private TextView mTvCamera;
    private TextView mTvPhoto;
    private TextView mTvOutside;
    private File mHeaderFile;
    private int mType;
    private int mCanSelect;

    BaseActivity activity;
    int StatusHeight;

    /**
     * initPopup must run before registListener, because it looks up the text views that
     * registListener attaches to.
     */
    public PictureSelectPopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initPopup(activity);
        initHeaderFile();
        registListener();
    }

    private void initPopup(BaseActivity activity) {
        mViewContent = View.inflate(mContext, R.layout.popup_view_select_picture, null);
        StatusHeight = activity.getTitleStatusHeight();
        makePopupWindow(activity.mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT, false, false);
        mTvCancel = (TextView) mViewContent.findViewById(R.id.tv_modify_cancel);
        mTvCamera = (TextView) mViewContent.findViewById(R.id.tv_modify_camera);
        mTvPhoto = (TextView) mViewContent.findViewById(R.id.tv_modify_photo);
        mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside);
        // Dismissal by any route, including hidePopupWindow, restores full window opacity and
        // undoes the 0.5 dim set in showPopupWindow.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpaha(mContext, 1f);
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
        // The name is fixed, so every capture from this popup writes the same file and replaces
        // the previous image.
        mHeaderFile = new File(F.getScreenShotFile(), DEFAULT_HEADER_NAME);
    }

    public File getHeaderFile() {
        return mHeaderFile;
    }

    public void executeToOpenPhoto() {
        // Type 1 opens the in-app PicturePickerActivity with mCanSelect and no storage permission
        // check. Any other value, including the default 0, falls through to the system picker.
        if (mType == 1) {
            PicturePickerActivity.startForResult((BaseActivity) mContext, mCanSelect, IntentAction.CODE.USER_PHOTO);
            hidePopupWindow();
            return;
        }
        // Without storage permission, the request is made and the method returns with the popup
        // still shown. Nothing here retries the pick, so the user taps again once permission is
        // granted.
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(activity, mContext.getString(R.string.permission_storage_denied), RequectCodes.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        hidePopupWindow();
        Intent intent;
        // A failure to start the picker is only printed; by then the popup is already hidden.
        try {
            intent = new Intent(
                    Intent.ACTION_PICK, null);
            intent.setType("image/*");
            ((BaseActivity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeToOpenCamera() {
        // Same pattern as the photo flow: a missing camera permission is requested and the popup
        // stays open.
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(activity, mContext.getString(R.string.comm_camera_permission), RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }
        hidePopupWindow();
        Intent intent;
        try {
            // The camera writes its full-size image to mHeaderFile; the result for USER_CAMERA
            // should be read from getHeaderFile().
            intent = FileProviderUtils.getImageCaptureIntent(mContext, mHeaderFile);
            ((BaseActivity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopupWindow() {
        // Returning early when the popup is already showing stops the dim from being applied twice
        // and stops showAtLocation from being called on a visible popup.
        if (mPopupWindow == null || mPopupWindow.isShowing()) {
            return;
        }
        backgroundAlpaha(mContext, 0.5f);
        mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_modify_cancel) {
            hidePopupWindow();
        } else if (vId == R.id.tv_modify_outside) {
            hidePopupWindow();
        } else if (vId == R.id.tv_modify_camera) {
            executeToOpenCamera();
        } else if (vId == R.id.tv_modify_photo) {
            executeToOpenPhoto();
        }
    }

    /**
     * Takes effect on the next executeToOpenPhoto call; 1 selects the in-app picker.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * Only used when mType is 1, where it is passed to PicturePickerActivity.
     */
    public void setCanSelect(int select) {
        mCanSelect = select;
    }
}
