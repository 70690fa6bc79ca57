/*
 * Shows the signed-in user's profile, with avatar, real name, phone and email, and opens the
 * screens that edit them. updateUserInfo loads the profile for the current account and caches it
 * in AppMgrUtils, which the other callbacks read back. infoClick starts an edit screen per row and
 * uses the same number as edit type and request code. A new avatar goes through the header popup
 * (gallery or camera), then the cropper, then editUserHeader's request, then onUserEditSuccess.
 * Any successful change sets mResultCode to RESULT_OK, and that code is handed back when the user
 * presses back.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.UserListItemModifyView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserEditCallback;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.view.utils.IntentAction;
import com.dramerio.view.view.popup.ModifyHeaderPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class UserModifyActivity extends BaseTitleBarActivity implements IUserEditCallback<Void>, EasyPermissions.PermissionCallbacks {

    /**
     * These item views are filled by updateUserInfo and refreshed one at a time in
     * onActivityResult and onUserEditSuccess.
     */
    private UserListItemModifyView modify_head, modify_name, modify_phone, modify_email, modify_password;
    /**
     * The popup is created on the first avatar tap and reused after that. Camera results read its
     * header file, so that path needs the popup to exist.
     */
    private ModifyHeaderPopupWindow mModifyPopupWindow;

    /**
     * The success callback carries no value (Void), so the avatar that was sent is kept here for
     * onUserEditSuccess to display and cache.
     */
    private String mLastHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify);

        initView();

        updateUserInfo();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvCenter, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvCenter, mTvLeft, mTvRight);
        mTvCenter.setText(R.string.user_modify);
    }

    private void initView() {
        modify_head = (UserListItemModifyView) findViewById(R.id.modify_head);
        modify_name = (UserListItemModifyView) findViewById(R.id.modify_name);
        modify_phone = (UserListItemModifyView) findViewById(R.id.modify_phone);
        modify_email = (UserListItemModifyView) findViewById(R.id.modify_email);
        modify_password = (UserListItemModifyView) findViewById(R.id.modify_password);
    }

    private void updateUserInfo() {
        String account = AppMgrUtils.getInstance().getAccount();
        // This call is asynchronous. On success the info is stored in AppMgrUtils before the rows
        // are filled, so later reads in onActivityResult and onUserEditSuccess see it. On failure
        // the rows keep their layout content.
        CUserManager.getInstance(this).queryUserInfo(account, new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo info) {
                AppMgrUtils.getInstance().setUserInfo(info);
                modify_head.setImageUrl(info.getAvatar());
                modify_name.showItemInfo(info.getRealName());
                modify_phone.showItemInfo(info.getMobile());
                modify_email.showItemInfo(info.getEmail());
            }
            @Override
            public void onUserInfoFailed(VolleyEntity entity) {
            }
        });
    }

    /**
     * USER_PHOTO: picked from gallery, USER_CAMERA: taken with camera; the cropper reports back
     * with request code USER_CROPPER
     */
    private void openHeaderImageCropper(int requestCode, Intent data) {
        // Any exception, such as a null result intent for a gallery pick, is printed and
        // swallowed, and the avatar stays unchanged.
        try {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserCropperActivity");
            Bundle bundle = new Bundle();
            // crop_type tells the cropper which of the two extras below to read: a content uri for
            // USER_PHOTO, a file path for USER_CAMERA.
            bundle.putInt("crop_type", requestCode);
            if (requestCode == IntentAction.CODE.USER_PHOTO) {
                bundle.putParcelable("crop_uri", data.getData());
            } else if (requestCode == IntentAction.CODE.USER_CAMERA) {
                bundle.putString("crop_path", mModifyPopupWindow.getHeaderFile().getAbsolutePath());
            }
            intent.putExtras(bundle);

            // The cropper's result comes back in onActivityResult under USER_CROPPER.
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this),IntentAction.CODE.USER_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void editUserHeader(String avatar) {
        // The value is stored before the request is sent, so the asynchronous success callback can
        // apply it.
        mLastHeader = avatar;
        showViewStubLoading();
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        CUserManager.getInstance(this).requestEditSelf(map, UserModifyActivity.this);
    }

    public void infoClick(View view) {
        int id = view.getId();
        if (id == R.id.modify_head) {
            if (mModifyPopupWindow == null)
                mModifyPopupWindow = new ModifyHeaderPopupWindow(this);
            mModifyPopupWindow.showPopupWindow();
        } else if (id == R.id.modify_name) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserModifyEditActivity");
            // Edit type and request code are the same number, 11 for email, 12 for real name and
            // 13 for mobile, and onActivityResult matches on it. The password screen uses 21,
            // which onActivityResult has no branch for.
            intent.putExtra("edit_type", 12);
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 12);
        } else if (id == R.id.modify_phone) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserModifyEditActivity");
            intent.putExtra("edit_type", 13);
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 13);
        } else if (id == R.id.modify_email) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserModifyEditActivity");
            intent.putExtra("edit_type", 11);
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 11);
        } else if (id == R.id.modify_password) {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserModifyPassWordActivity");
            startActivityForResult(ActivityStackUtils.setPackageName(intent, this), 21);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled here, so the caller always gets mResultCode. It is RESULT_OK
            // only if some edit succeeded on this screen.
            setResult(mResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, match no branch and are ignored.
        if (requestCode == IntentAction.CODE.USER_PHOTO && resultCode == RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CAMERA && resultCode == RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CROPPER && resultCode == RESULT_OK) {
            // The cropper's "crop_uri" string extra is sent unchanged as the new avatar value.
            editUserHeader(data.getStringExtra("crop_uri"));
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // UserModifyEditActivity has already written the new value into AppMgrUtils before
            // returning RESULT_OK, so the row reads it from there rather than from the result
            // intent.
            mResultCode = RESULT_OK;
            modify_name.showItemInfo(AppMgrUtils.getInstance().getUserInfo().getRealName());
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            modify_phone.showItemInfo(AppMgrUtils.getInstance().getUserInfo().getMobile());
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            modify_email.showItemInfo(AppMgrUtils.getInstance().getUserInfo().getEmail());
        }
    }

    @Override
    public void onUserEditSuccess(Void unused) {
        mResultCode = RESULT_OK;
        hideViewStubLoading();
        modify_head.setImageUrl(mLastHeader);
        // The new avatar is copied into the cached info and saved through addUserInfo, so later
        // reads of the profile see it.
        IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
        userInfo.setAvatar(mLastHeader);
        AppMgrUtils.getInstance().setUserInfo(userInfo);
        CUserManager.getInstance(this).addUserInfo(userInfo);
        Toast.makeText(this, R.string.user_edit_header_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserEditFailed(VolleyEntity entity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.user_edit_header_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the outcome to onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a message. A grant triggers nothing further here.
        Toast.makeText(this, R.string.view_str_194, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
}
