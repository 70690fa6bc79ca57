/*
 * Lets the signed-in user edit real name, mobile and email, and replace the avatar. On creation it
 * builds circular avatar display options, binds the views and loads the current profile into the
 * form. The title bar's right button validates the form and sends the three fields through
 * CUserManager.requestEditSelf. The avatar goes from album or camera to the cropper, then to a
 * separate requestEditSelf call carrying only "avatar". Each successful edit patches the user info
 * held by AppMgrUtils, passes it to CUserManager.addUserInfo and sets mResultCode to RESULT_OK,
 * which the caller receives when this screen finishes. Runtime permission results are routed
 * through EasyPermissions back to the header popup.
 */
package com.dramerio.view.activity.v3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserEditCallback;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.view.utils.IntentAction;
import com.dramerio.view.view.popup.ModifyHeaderPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that permission results forwarded in
 * onRequestPermissionsResult come back to onPermissionsGranted or onPermissionsDenied here.
 */
public class UserInfoModifyActivity extends BaseTitleBarActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
{
    /**
     * Created lazily on the first avatar tap and then reused; the camera branch of
     * openHeaderImageCropper and the grant callbacks dereference it, so they rely on the popup
     * having been opened first.
     */
    private ModifyHeaderPopupWindow mModifyPopupWindow;
    /**
     * Avatar URI sent in the latest avatar edit; the success callback reads it to update the
     * cached profile and the image view.
     */
    private String mLastHeader;
    private ImageView modify_head;
    private EditText modify_name;
    private EditText modify_phone;
    private EditText modify_email;
    private TextView tv_head;
    DisplayImageOptions options;
    /**
     * Whole-string match of 11 digits starting with 1: "13800138000" passes, while
     * "+8613800138000" or a 10-digit number fails.
     */
    private final String PHONE_MATCHER = "[1]\\d{10}";
    /**
     * Needs a run of characters from the bracket class, one '@', then another run; no top-level
     * domain is required, so "a.b@c" passes, while "a@b@c" fails because '@' is not in either
     * class.
     */
    private final String EMAIL_MATCHER = "[a-zA-Z0-9-_.]+[@][a-zA-Z0-9-_.]+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_modify);
        // Loading, empty-URI and failure states all show the same default avatar; RGB_565 uses two
        // bytes per pixel instead of four, and CircleBitmapDisplayer draws the avatar as a circle.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.tab_me_user_default_edit_picture)
                .showImageForEmptyUri(R.mipmap.tab_me_user_default_edit_picture)
                .showImageOnFail(R.mipmap.tab_me_user_default_edit_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())
                .build();
        // initView must run before updateUserInfo because the query callback writes into the views
        // it binds.
        initView();
        updateUserInfo();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_left, TextView tv_title, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_left, tv_title, tv_right);
        tv_title.setText(R.string.tab_me_tv17);
        tv_right.setText(R.string.tab_me_tv18);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The right title-bar button is the save action.
        commitUserInfo();
    }

    private void initView() {
        modify_head = findViewById(R.id.modify_head);
        modify_name = findViewById(R.id.modify_name);
        modify_phone = findViewById(R.id.modify_phone);
        modify_email = findViewById(R.id.modify_email);
        tv_head = findViewById(R.id.tv_head);
    }

    /**
     * Looks up the current account's profile. On success it stores the profile in AppMgrUtils and
     * fills the avatar and the three fields; on failure the form stays as laid out.
     */
    private void updateUserInfo() {
        String username = AppMgrUtils.getInstance().getAccount();
            CUserManager.getInstance(UserInfoModifyActivity.this).queryUserInfo(username,new IUserInfoCallback<IUserInfo>() {
                @Override
                public void onUserInfoSuccess(IUserInfo userinfo) {
                    AppMgrUtils.getInstance().setUserInfo(userinfo);
                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(userinfo.getAvatar(), modify_head, options);
                    modify_name.setText(userinfo.getRealName());
                    modify_phone.setText(userinfo.getMobile());
                    modify_email.setText(userinfo.getEmail());
                }

                @Override
                public void onUserInfoFailed(VolleyEntity errorcode) {
                }
            });

    }

    /**
     * Handles clicks on the avatar label only, and ignores other ids. The keyboard is hidden
     * before the popup is shown so it does not cover the popup.
     */
    public void infoClick(View view) {
        if (view.getId() == R.id.tv_head) {

                KeyBoardUtils.hideSoftInput(this);
                if (mModifyPopupWindow == null)
                    mModifyPopupWindow = new ModifyHeaderPopupWindow(this);
                mModifyPopupWindow.showPopupWindow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with mResultCode, so the caller sees RESULT_OK if any edit on this
        // screen succeeded, including an avatar change that did not close the screen; other keys
        // go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode);
            this.finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // USER_PHOTO: picked from album, USER_CAMERA: taken with camera, USER_CROPPER: returned
        // from cropper
        if (requestCode == IntentAction.CODE.USER_PHOTO && resultCode == RESULT_OK) {
            // Both the album and camera results go to the cropper, whose result comes back as
            // request USER_CROPPER carrying the cropped URI.
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CAMERA && resultCode == RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CROPPER && resultCode == RESULT_OK) {
            // The cropper returns its output as a string extra under "crop_uri", which becomes the
            // new avatar value.
            String uri = data.getStringExtra("crop_uri");
            editUserHeader(uri);
        }
    }
    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns: empty name,
     * empty phone, empty email, a name of 20 or more characters (so at most 19 after trimming),
     * the phone pattern, then the email pattern or an email longer than 60. A request is sent only
     * if every check passes.
     */
    private void commitUserInfo() {
        String name = modify_name.getText().toString().trim();
        String phone = modify_phone.getText().toString().trim();
        String email = modify_email.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.tab_me_tv19), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.tab_me_tv20), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, getString(R.string.tab_me_tv21), Toast.LENGTH_SHORT).show();
            return;
        }else if (name.length()>=20) {
            Toast.makeText(this, R.string.tab_me_tv24, Toast.LENGTH_SHORT).show();
            return;
        }else {
            Pattern p = Pattern.compile(PHONE_MATCHER);
            if (!p.matcher(phone).matches()) {
                Toast.makeText(this, R.string.tab_me_tv25, Toast.LENGTH_SHORT).show();
                return;
            }else {
                Pattern p1 = Pattern.compile(EMAIL_MATCHER);
                if(!p1.matcher(email).matches()||email.length()>60){
                    Toast.makeText(this, R.string.tab_me_tv26, Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // Only these three keys are sent; the avatar is edited separately in
                    // editUserHeader.
                    Map<String, String> params = new HashMap<>();
                    params.put("real_name", name);
                    params.put("mobile", phone);
                    params.put("email", email);
                    // The loading view is hidden again in both callbacks.
                    showViewStubLoading();
                    CUserManager.getInstance(UserInfoModifyActivity.this).requestEditSelf(params, new IUserEditCallback<Void>() {
                        @Override
                        public void onUserEditSuccess(Void data) {
                            mResultCode = RESULT_OK;
                            hideViewStubLoading();
                            Toast.makeText(UserInfoModifyActivity.this, R.string.tab_me_tv22, Toast.LENGTH_SHORT).show();
                            // Once the server accepts the values, the cached profile is patched
                            // locally with the trimmed inputs instead of being queried again, and
                            // the screen then closes with RESULT_OK.
                            IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
                            userInfo.setRealName(name);
                            userInfo.setMobile(phone);
                            userInfo.setEmail(email);
                            AppMgrUtils.getInstance().setUserInfo(userInfo);
                            CUserManager.getInstance(UserInfoModifyActivity.this).addUserInfo(userInfo);
                            setResult(mResultCode);
                            finish();
                        }

                        @Override
                        public void onUserEditFailed(VolleyEntity errorcode) {
                            hideViewStubLoading();
                            Toast.makeText(UserInfoModifyActivity.this, R.string.tab_me_tv23, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

    }
    /**
     * Unlike commitUserInfo, this keeps the screen open after success; it only refreshes the
     * avatar image and marks the result as RESULT_OK.
     */
    private void editUserHeader(String urlpath) {
        mLastHeader = urlpath;
        showViewStubLoading();
        Map<String, String> params = new HashMap<>();
        params.put("avatar", urlpath);
        CUserManager.getInstance(this).requestEditSelf(params, new IUserEditCallback<Void>() {
            @Override
            public void onUserEditSuccess(Void service) {
                mResultCode = RESULT_OK;
                hideViewStubLoading();
                IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
                userInfo.setAvatar(mLastHeader);
                // The image reloads from the new avatar value, using the same circular options as
                // the initial load.
                ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(userInfo.getAvatar(), modify_head, options);
                AppMgrUtils.getInstance().setUserInfo(userInfo);
                CUserManager.getInstance(UserInfoModifyActivity.this).addUserInfo(userInfo);
                Toast.makeText(UserInfoModifyActivity.this, R.string.user_edit_header_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserEditFailed(VolleyEntity error) {
                hideViewStubLoading();
                Toast.makeText(UserInfoModifyActivity.this, R.string.user_edit_header_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the cropper request. crop_type carries the originating request code. The source is
     * the album's content URI under "crop_uri" or, for the camera, the popup's header file path
     * under "crop_path". Any exception is printed and no cropper starts, so the user sees no
     * message.
     */
    private void openHeaderImageCropper(int type, Intent data) {
        try {
            Intent intent = new Intent("com.dramerio.view.activity.action.UserCropperActivity");
            Bundle bundle = new Bundle();
            bundle.putInt("crop_type", type);
            if (type == IntentAction.CODE.USER_PHOTO)
                bundle.putParcelable("crop_uri", data.getData());
            else if (type == IntentAction.CODE.USER_CAMERA)
                bundle.putString("crop_path", mModifyPopupWindow.getHeaderFile().getAbsolutePath());
            intent.putExtras(bundle);
            // The target package of the action intent is set through ActivityStackUtils before the
            // intent is started for a USER_CROPPER result.
            intent = ActivityStackUtils.setPackageName(intent, UserInfoModifyActivity.this);
            startActivityForResult(intent, IntentAction.CODE.USER_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("header_perm","onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("header_perm","onPermissionsGranted");
        // RequectCodes.CAMERA: camera permission, RequectCodes.WRITE_EXTERNAL_STORAGE: storage
        // permission
        switch (requestCode) {
            case RequectCodes.CAMERA:
                mModifyPopupWindow.executeToOpenCamera();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                mModifyPopupWindow.executeToOpenPhoto();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("header_perm","onPermissionsDenied");
        // Each denial shows a toast chosen by request code, and nothing is retried; other codes
        // are ignored.
        switch (requestCode) {
            case RequectCodes.CAMERA:
                Toast.makeText(this, R.string.view_str_194, Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
