/*
 * Popup offering camera, gallery, cancel and an outside area, used to pick an image file for a
 * header. Clicks are routed through onClick: camera and gallery first check the needed runtime
 * permission and, if it is missing, only request it and return, so the user must tap again once it
 * is granted. When permission is present, the popup is dismissed and an activity is started for a
 * result, so the image arrives in the host activity's onActivityResult under the request codes
 * used here. The camera path hands mHeaderFile to FileProviderUtils, so setmHeaderFile must be
 * called before a camera tap.
 */
package com.dramerio.model.event.view.popuw;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.event.R;
import com.dramerio.model.event.utils.IntentAction;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.popup.BasePopupWindow;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class ModifyHeaderPopupWindow extends BasePopupWindow implements View.OnClickListener{

    private TextView mTvCamera ;
    private TextView mTvPhoto ;
    private TextView mTvCancel ;
    private TextView mTvOutside;
    BaseActivity activity;

    public void setmHeaderFile(File mHeaderFile) {
        this.mHeaderFile = mHeaderFile;
    }

    /**
     * Target file for the camera capture.
     */
    private File mHeaderFile;

    public ModifyHeaderPopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initPopup(activity);
        registListener();
    }

    private void initPopup(BaseActivity activity) {
        mViewContent = View.inflate(mContext, R.layout.popup_camear_photo, null) ;
        // Sized to the full screen width and the screen height plus the title and status bar
        // height, so the content covers the whole screen, with tv_modify_outside acting as the
        // tap-to-close area.
        makePopupWindow(activity.mScreenWidth, activity.mScreenHeight+activity.getTitleStatusHeight(), false);
        mTvCancel = (TextView) mViewContent.findViewById(R.id.tv_modify_cancel);
        mTvCamera = (TextView) mViewContent.findViewById(R.id.tv_modify_camera);
        mTvPhoto = (TextView) mViewContent.findViewById(R.id.tv_modify_photo);
        mTvOutside = (TextView) mViewContent.findViewById(R.id.tv_modify_outside );
    }

    private void registListener() {
        mTvCancel.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvOutside.setOnClickListener(this);
    }

    public void executeToOpenPhoto() {
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The host activity must handle request code RequectCodes.WRITE_EXTERNAL_STORAGE here
            // and RequectCodes.CAMERA below in its permission result handling.
            EasyPermissions.requestPermissions(activity, mContext.getString(R.string.permission_storage_denied),
                    RequectCodes.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The popup is hidden before the picker launches so it is not showing on return. The host
        // receives the pick under REQUEST_EVENT_PHOTO and the capture under REQUEST_EVENT_CAMERA.
        hidePopupWindow() ;
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            /**   如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
             */
            ((BaseActivity)mContext).startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeToOpenCamera(){
        if(!EasyPermissions.hasPermissions(activity,
                Manifest.permission.CAMERA)){
            EasyPermissions.requestPermissions(activity,
                    mContext.getString(R.string.comm_camera_permission),
                    RequectCodes.CAMERA,
                    Manifest.permission.CAMERA);
            return;
        }
        // Dismissed before launching so the popup is not showing when the camera returns.
        hidePopupWindow() ;
        try{
            Intent intent = FileProviderUtils.getImageCaptureIntent(mContext,
                    mHeaderFile) ;
            ((BaseActivity) mContext).startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_CAMERA);
        }catch (Exception  e){
            e.printStackTrace();
        }
    }
    @Override
    public void showPopupWindow(){
        // Showing is skipped when already visible, so repeated calls do not try to show the same
        // window twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()){
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if(viewID == R.id.tv_modify_camera){
            executeToOpenCamera();
        }else if(viewID == R.id.tv_modify_photo){
            executeToOpenPhoto();
        }else if(viewID == R.id.tv_modify_cancel){
            hidePopupWindow() ;
        }else if(viewID == R.id.tv_modify_outside){
            hidePopupWindow() ;
        }
    }
}
