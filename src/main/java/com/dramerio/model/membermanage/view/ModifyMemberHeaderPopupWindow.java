/*
 * Shows a full-screen popup with camera, gallery, cancel and outside-area views, and turns the
 * first two into activity launches on the host. The constructor inflates and sizes the popup,
 * fixes the capture file path and then wires the four clicks, so every view exists before its
 * listener is set. Camera and gallery each check their permission first. Only when the permission
 * is held is the popup dismissed and startActivityForResult called. The camera writes to the
 * capture file, and getHeaderFile hands the same file to the host.
 */
package com.dramerio.model.membermanage.view;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.util.IntentAction;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Bottom sheet for choosing a member avatar from the camera or the gallery. The host activity
 * receives the result under request codes USER_CAMERA (camera) and USER_PHOTO (gallery).
 */
public class ModifyMemberHeaderPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Target of camera captures. The gallery path does not use it.
     */
    private File mHeaderFile;
    private static final String DEFAULT_HEADER_NAME = "member_user_head_image.jpg";
    BaseActivity activity;
    public ModifyMemberHeaderPopupWindow(BaseActivity context) {
        super(context);
        activity = context;
        initPopup(context);
        initHeaderFile();
        registListener();
    }

    private TextView mTvCancel;
    private TextView mTvCamera;
    private TextView mTvPhoto;
    private TextView mTvOutside;

    private void initPopup(BaseActivity context) {
        mViewContent = View.inflate(mContext, R.layout.member_view_modifyheader, null);
        int statuHeight = context.getTitleStatusHeight();
        // Width is the full screen width. Height is the host's screen height minus its
        // title/status height.
        makePopupWindow(activity.mScreenWidth, activity.mScreenHeight - statuHeight, false);
        mTvCancel = (TextView) mViewContent.findViewById(R.id.tv_modify_cancel);
        mTvCamera = (TextView) mViewContent.findViewById(R.id.tv_modify_camera);
        mTvPhoto = (TextView) mViewContent.findViewById(R.id.tv_modify_photo);
        mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside);
    }

    private void registListener() {
        mTvCancel.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
    }

    private void initHeaderFile() {
        // Fixed name under F.getScreenShotFile(), so every capture targets the same path.
        mHeaderFile = new File(F.getScreenShotFile(), DEFAULT_HEADER_NAME);
    }

    public File getHeaderFile() {
        return mHeaderFile;
    }

    /**
     * Without the storage permission this only asks for it with request code
     * RequectCodes.WRITE_EXTERNAL_STORAGE and returns. The user has to tap again after granting it.
     */
    public void executeToOpenPhoto() {
        boolean has = EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!has) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            EasyPermissions.requestPermissions(activity, mContext.getString(R.string.permission_storage_denied), RequectCodes.WRITE_EXTERNAL_STORAGE, perms);
            return;
        }
        // Dismissed before launching, so the popup is no longer showing when the picker returns.
        hidePopupWindow();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // ACTION_PICK restricted to image types. If starting it throws, the exception is
            // printed and swallowed, and the popup stays hidden.
            intent.setType("image/*");
            // 打开选择图片的界面
            ((BaseActivity) mContext).startActivityForResult(intent, IntentAction.CODE.USER_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the camera permission with request code RequectCodes.CAMERA if missing. The popup
     * stays open until the permission is granted.
     */
    public void executeToOpenCamera() {
        boolean hasCamera = EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA);
        if (!hasCamera) {
            String[] perms = {Manifest.permission.CAMERA};
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.gkfx_ketj162),
                    RequectCodes.CAMERA, perms);
            return;
        }
        hidePopupWindow();
        try {
            // The intent is built from mHeaderFile, which the host can reach through getHeaderFile
            // once the USER_CAMERA result arrives.
            Intent cameraIntent = FileProviderUtils.getImageCaptureIntent(mContext, mHeaderFile);
            ((BaseActivity) mContext).startActivityForResult(cameraIntent, IntentAction.CODE.USER_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopupWindow() {
        // The isShowing guard stops a second show while the popup is already up. The popup is
        // anchored at the bottom, centered, with no offset.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Does nothing if the popup was never built or is already hidden, so several code paths
        // can call it in turn.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and the outside area only dismiss. Camera and photo can leave the popup open
        // while a permission is being requested.
        if (R.id.tv_modify_cancel == id) {
            hidePopupWindow();
        } else if (R.id.tv_modify_outside == id) {
            hidePopupWindow();
        } else if (R.id.tv_modify_camera == id) {
            executeToOpenCamera();
        } else if (R.id.tv_modify_photo == id) {
            executeToOpenPhoto();
        }
    }
}
