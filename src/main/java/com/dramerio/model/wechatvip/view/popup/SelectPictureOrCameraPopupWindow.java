/*
 * Shows a bottom popup offering the photo album, the camera or cancel. The constructor inflates
 * the layout at full screen width and at screen height minus the status bar, then wires the three
 * text views to onClick. Album and camera first check a runtime permission through
 * EasyPermissions. They then hide the popup and start an activity for result on the hosting
 * Activity, so the context must be an Activity and the chosen image arrives in that Activity's
 * onActivityResult.
 */
package com.dramerio.model.wechatvip.view.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.IntentAction;

import java.io.ByteArrayOutputStream;
import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectPictureOrCameraPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Cast to Activity for the display metrics, the permission requests and the activity launches.
     */
    private Context mContext;

    private TextView mTxtAlbum;
    private TextView mTxtCamera;
    private TextView mTxtCancel;
    /**
     * Target file for the camera capture; it is supplied by the caller and passed unchanged to the
     * capture intent.
     */
    private File mHeaderFile;

    public SelectPictureOrCameraPopupWindow(Context context, File headerFile) {
        super(context);
        mContext = context;
        mHeaderFile = headerFile;
        // initPopup must run first because it assigns mViewContent, which initViews searches for
        // the three text views.
        initPopup();
        initViews();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_picture_or_camera_vip,
                null);
        DisplayMetrics dis = new DisplayMetrics();
        ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dis);
        // Example: a 1080 by 1920 display with a 60-pixel status bar gives a 1080 by 1860 popup.
        makePopupWindow(dis.widthPixels, dis.heightPixels - getStatusBarHeight(), false);
    }

    private void initViews() {
        mTxtAlbum = (TextView)mViewContent.findViewById(R.id.select_porc_vip_album);
        mTxtAlbum.setOnClickListener(this);

        mTxtCamera = (TextView) mViewContent.findViewById(R.id.select_porc_vip_camera);
        mTxtCamera.setOnClickListener(this);

        mTxtCancel = (TextView) mViewContent.findViewById(R.id.select_porc_vip_cancel);
        mTxtCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cancel view is registered as a listener and dismisses the popup when tapped.
        if (id == R.id.select_porc_vip_album) {
            executeToOpenPhoto();
        } else if (id == R.id.select_porc_vip_camera) {
            executeToOpenCamera();
        } else if (id == R.id.select_porc_vip_cancel) {
            hidePopupWindow();
        }
    }

    @Override
    public void showPopupWindow() {
        // Repeated calls while the popup is visible are ignored.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        // Does nothing when the popup is already dismissed, so both launch paths can call it
        // without checking first.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Compresses bmp to an in-memory JPEG at quality 100. With needRecycle true the source bitmap
     * is recycled after compression, so the caller must not draw it again.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try only satisfies its declared
            // IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Without storage permission this only requests it under code
     * RequectCodes.WRITE_EXTERNAL_STORAGE and stays open; the user must tap again after granting.
     * Results of the picker arrive under REQUEST_WECHATVIP_ALBUM_SELECT.
     */
    public void executeToOpenPhoto() {
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.permission_storage_denied), RequectCodes.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The popup is hidden only once permission is held, so it is not left showing over the
        // picker when the activity returns.
        hidePopupWindow();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // ACTION_PICK on the external images content URI lets the user choose one image from the
        // media store.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity)mContext).startActivityForResult(intent, IntentAction.CODE.REQUEST_WECHATVIP_ALBUM_SELECT);
    }

    /**
     * Camera permission is requested under code RequectCodes.CAMERA in the same way. The capture is
     * written to the given header file and returns under REQUEST_WECHATVIP_CAMERA_SELECT.
     */
    public void executeToOpenCamera() {
        if(!EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.str_vip_80), RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }
        // Same hide-then-launch order as the album path.
        hidePopupWindow();
        Intent intent = FileProviderUtils.getImageCaptureIntent( mContext, mHeaderFile);
        ((Activity)mContext).startActivityForResult(intent, IntentAction.CODE.REQUEST_WECHATVIP_CAMERA_SELECT);
    }

}
