/*
 * Lets staff register a customer from a face-return record passed in the launching intent, showing
 * the arrival photo, optionally replacing it with a cropped picture, choosing a sex and entering a
 * mark. A photo comes through the header popup (permission checks, camera or gallery), then this
 * activity's result handling, then the cropper, and ends in editUserHeader, which stores the local
 * file path. The right title-bar button runs commitUserInfo, which builds the request parameters
 * from the selected sex views, the mark field and the incoming bean. commitUserInfo sends them
 * with the local path and the arrival image URL. On a success code it posts a refresh event on the
 * event bus and closes the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.MMBqGridViewAdapter;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.IntentAction;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.membermanage.view.ClearEditText;
import com.dramerio.model.membermanage.view.ModifyMemberHeaderPopupWindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles view clicks and the EasyPermissions grant and deny callbacks that the header popup's
 * permission requests lead to.
 */
public class AddCustomerFgkActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Stays null until the photo button is first tapped; the permission callbacks and the camera
     * branch of the cropper dereference it without a null check.
     */
    ModifyMemberHeaderPopupWindow mModifyPopupWindow;

    DisplayImageOptions options;
    private ImageView img_photo;
    /**
     * Local path of the cropped photo, set only by editUserHeader; it stays null when no new photo
     * was chosen, and is passed as is to the add request.
     */
    String filepath;
    private ImageView img_select_photo;
    private ClearEditText edt_sf;
    private ComGridView mGridView;
    private TextView tv_sex_boy;
    private TextView tv_sex_girl;
    /**
     * Sex codes sent as the "sex" parameter; GIRL also decides which view initViews selects from
     * the incoming bean.
     */
    public final String BOY = "1";
    public final String GIRL = "0";
    MMBqGridViewAdapter mMMBqGridViewAdapter;
    List<MemberBqBean> mMyList = new ArrayList<>();
    /**
     * Intent extra key under which the launcher must put a serializable face-return customer bean;
     * without it the screen starts empty.
     */
    public static final String KEYNAME = "customerbean";
    FacereturnGetEntity.FacereturnCutomerBean customerBean;
    /**
     * Copied from the bean only when its URL is non-empty, so the request gets null when there is
     * no arrival photo.
     */
    String arrive_imgurl;

    /**
     * initViews must run before fillAdapter, because fillAdapter uses the grid and mark field that
     * initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customerclerk_fgk);
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the incoming bean first, because the photo and sex setup below depend on it.
     */
    private void initViews() {
        customerBean = (FacereturnGetEntity.FacereturnCutomerBean) getIntent().getSerializableExtra(KEYNAME);
        // Disk and memory caching are on for this screen's images, which is why editUserHeader and
        // the success path clear both caches.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        img_photo = (ImageView) findViewById(R.id.img_photo);
        img_select_photo = (ImageView) findViewById(R.id.img_select_photo);
        edt_sf = (ClearEditText) findViewById(R.id.edt_sf);
        tv_sex_boy = (TextView) findViewById(R.id.tv_sex_boy);
        tv_sex_girl = (TextView) findViewById(R.id.tv_sex_girl);
        mGridView = (ComGridView) findViewById(R.id.lv_grid);

        img_select_photo.setOnClickListener(this);
        tv_sex_boy.setOnClickListener(this);
        tv_sex_girl.setOnClickListener(this);
        edt_sf.addTextChangedListener(new MyTextWatcher());
        if (customerBean != null) {
            if (!TextUtils.isEmpty(customerBean.arrive_imgurl)) {
                arrive_imgurl = customerBean.arrive_imgurl;
                img_photo.setVisibility(View.VISIBLE);
                ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(customerBean.arrive_imgurl, img_photo, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            }
            // Sex "0" selects the girl view and any other non-empty value selects the boy view; an
            // empty or missing sex leaves both unselected, so commitUserInfo then sends no sex.
            if (!TextUtils.isEmpty(customerBean.sex)) {
                if (GIRL.equals(customerBean.sex)) {
                    setBoySelect(false);
                    setGirlSelect(true);
                } else {
                    setBoySelect(true);
                    setGirlSelect(false);
                }
            }
        }

    }

    /**
     * Marks the boy view selected or not and swaps its left icon to match. setCompoundDrawables
     * draws with the drawable's current bounds, so they are set first, to 12 by 12 dp.
     */
    private void setBoySelect(boolean b) {
        tv_sex_boy.setSelected(b);
        if (b) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_man_select);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 12), DPUtils.dip2px(this, 12));
            tv_sex_boy.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_man_unselect);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 12), DPUtils.dip2px(this, 12));
            tv_sex_boy.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Same as setBoySelect for the girl view, but its icon is sized 9 dp wide by 12 dp high.
     */
    private void setGirlSelect(boolean b) {

        tv_sex_girl.setSelected(b);
        if (b) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_woman_select);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 9), DPUtils.dip2px(this, 12));
            tv_sex_girl.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_woman_unselect);
            drawable.setBounds(0, 0, DPUtils.dip2px(this, 9), DPUtils.dip2px(this, 12));
            tv_sex_girl.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Tapping one sex view selects it and clears the other, so a tap never leaves both selected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_select_photo) {
            // The popup is created once and reused. The permission callbacks and the code
            // USER_CAMERA result depend on this instance.
            if (mModifyPopupWindow == null) {
                mModifyPopupWindow = new ModifyMemberHeaderPopupWindow(this);
            }
            mModifyPopupWindow.showPopupWindow();
            KeyBoardUtils.hideSoftInput(this);
        } else if (id == R.id.tv_sex_boy) {
            setBoySelect(true);
            setGirlSelect(false);
        } else if (id == R.id.tv_sex_girl) {
            setBoySelect(false);
            setGirlSelect(true);
        }
    }

    /**
     * Any result other than RESULT_OK, from any of the three request codes, is ignored and leaves
     * the current photo unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes USER_PHOTO and USER_CAMERA both lead to the cropper. Code USER_CROPPER is
        // the cropper's own result, started in openHeaderImageCropper, and carries the cropped file
        // path in "crop_uri".
        if (requestCode == IntentAction.CODE.USER_PHOTO && resultCode == Activity.RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CAMERA && resultCode == Activity.RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CROPPER && resultCode == Activity.RESULT_OK) {
            String crop_uri = data.getStringExtra("crop_uri"); /* The cropped photo URI path */
            editUserHeader(crop_uri);
        }
    }

    /**
     * Offers three preset marks in the grid; tapping one replaces the mark field's text with that
     * tag name, and a bean that is null or has an empty name is ignored.
     */
    private void fillAdapter() {
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer278)));
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer279)));
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer280)));
        mMMBqGridViewAdapter = new MMBqGridViewAdapter(this, mMyList);
        mGridView.setAdapter(mMMBqGridViewAdapter);

        mMMBqGridViewAdapter.setCallback(new MMBqGridViewAdapter.CallBackListener() {
            @Override
            public void callback(MemberBqBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.tag_name)) {
                    edt_sf.setText(bean.tag_name);
                }
            }
        });
    }

    /**
     * The left title text is the screen title, and the right one is shown as the submit button
     * handled in onTitleBarClickRight.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView tvTitleLeft, TextView tvTitleCenter, TextView tvTitleRight) {
        super.onChangedTitleBarStyle(tvTitleLeft, tvTitleCenter, tvTitleRight);
        tvTitleLeft.setText(R.string.repeatcustomer281);
        tvTitleRight.setText(R.string.info_module_name_membermanage18);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Submitting only happens here; commitUserInfo validates the input and may return without any
     * request.
     */
    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        commitUserInfo();
    }

    /**
     * Starts the cropper for result under code USER_CROPPER, whose answer comes back to
     * onActivityResult.
     */
    private void openHeaderImageCropper(int type, Intent data) {
        try {
            Intent intent = new Intent(AddCustomerFgkActivity.this, MemeberCropActivity.class);
            Bundle bd = new Bundle();
            bd.putInt("crop_type", type);
            // For code USER_PHOTO the cropper gets the Uri returned in the result intent. For code
            // USER_CAMERA it gets the absolute path of the popup's header file. Any other type
            // sends only "crop_type".
            if (type == IntentAction.CODE.USER_PHOTO) {
                bd.putParcelable("crop_uri", data.getData());
            } else if (type == IntentAction.CODE.USER_CAMERA) {
                // This relies on mModifyPopupWindow having been created in onClick before code
                // USER_CAMERA can come back.
                bd.putString("crop_path", mModifyPopupWindow.getHeaderFile().getAbsolutePath());
            }
            intent.putExtras(bd);
            startActivityForResult(intent, IntentAction.CODE.USER_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the "crop_uri" string from the cropper result; an empty or null path is still
     * stored but nothing is displayed.
     */
    private void editUserHeader(String filepath) {
        this.filepath = filepath;
        PringLog.print("lbin", "filepath:" + filepath);
        if (!TextUtils.isEmpty(this.filepath)) {
            // Both image-loader caches are cleared so the file is decoded again rather than served
            // from a cached copy.
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearMemoryCache();
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearDiskCache();
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("file://" + this.filepath, img_photo, options);
        }
    }

    /**
     * Collects the form and sends the add-member request. An empty mark stops here with a toast,
     * before the loading view is shown.
     */
    private void commitUserInfo() {
        // If both sex views were selected, GIRL would win because its check runs last; with
        // neither selected sex stays null and is left out of the parameters.
        String sex = null;
        if (tv_sex_boy.isSelected()) {
            sex = BOY;
        }
        if (tv_sex_girl.isSelected()) {
            sex = GIRL;
        }
        String userMark = edt_sf.getText().toString().trim();
        // The store id is sent only when a bean exists and its getUser_isvip2() value is empty;
        // otherwise storeID stays "" and no store_id key is added.
        String storeID = "";
        if (customerBean != null && TextUtils.isEmpty(customerBean.getUser_isvip2())) {
            storeID = customerBean.store_id;
        }
        if (TextUtils.isEmpty(userMark)) {
            Toast.makeText(this, getString(R.string.repeatcustomer215), Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (customerBean != null && !TextUtils.isEmpty(customerBean.user_id)) {
            params.put("user_id", customerBean.user_id);
        }
        if (!TextUtils.isEmpty(storeID)) {
            params.put("store_id", storeID);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        // The "isvip" value is always "5" here, the same value that the success path puts on the
        // event bean.
        if (!TextUtils.isEmpty("5")) {
            params.put("isvip", "5");
        }
        if (!TextUtils.isEmpty(userMark)) {
            params.put("mark", userMark);
        }
        // "is_authed" is always "1", and "age" is put even when no bean exists, in which case its
        // value is null.
        params.put("is_authed", "1");
         params.put("age", customerBean != null ? customerBean.getUser_age() : null);
        // The loading view shown here is hidden on both the success and the failure callback
        // before any message is shown.
        showViewStubLoading();
        CMemberManageManager.getInstance().requestAddMemberInfo(params, this.filepath, arrive_imgurl, new MemberCallBackListener<MemeberBaseEntity>() {
            @Override
            public void onRequestSuccess(MemeberBaseEntity entity) {
                hideViewStubLoading();
                // Only the code "0" counts as success. The success path reports a log event,
                // clears the image caches, shows a message, and posts a MemberBean with the
                // refresh flag set and a new customer bean carrying isvip "5" and the incoming
                // user id. It then finishes the activity.
                if (entity != null && "0".equals(entity.getCode())) {
                    UploadReportLogUtils.getInstance().reportLog("1011", "1006");
                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearMemoryCache();
                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearDiskCache();
                    showContent(AddCustomerFgkActivity.this, getString(R.string.info_module_name_membermanage66));
                    MemberBean memberBean = new MemberBean();
                    memberBean.isRefreshDdjlListView = true;
                    FacereturnGetEntity.FacereturnCutomerBean reutrnCustomnerBean = new FacereturnGetEntity.FacereturnCutomerBean();
                    reutrnCustomnerBean.setUser_isvip("5");
                    reutrnCustomnerBean.user_id = customerBean != null ? customerBean.user_id : null;
                    memberBean.mFacereturnCutomerBean = reutrnCustomnerBean;
                    EventBus.getDefault().post(memberBean);
                    AddCustomerFgkActivity.this.finish();
                } else {
                    // Codes "711198" and "711199" each get their own message; any other non-empty
                    // code shows nothing, and a null entity or an empty code shows the generic
                    // failure text.
                    if (entity != null && entity.getCode() != null && !TextUtils.isEmpty(entity.getCode())) {
                        String code = entity.getCode();
                        if ("711198".equals(code)) {
                            showContent(AddCustomerFgkActivity.this, R.string.gkfx_ketj207);
                        } else if ("711199".equals(code)) {
                            showContent(AddCustomerFgkActivity.this, R.string.gkfx_ketj208);
                        }
                    } else {
                        showContent(AddCustomerFgkActivity.this, getString(R.string.info_module_name_membermanage67));
                    }

                }
            }

            // A transport failure from the request layer always shows the generic failure text and
            // keeps the screen open so the user can submit again.
            @Override
            public void onRequestFailed(VolleyEntity entity) {
                hideViewStubLoading();
                showContent(AddCustomerFgkActivity.this, getString(R.string.info_module_name_membermanage67));
            }

        });
    }

    private void registListener() {
    }

    /**
     * Passes the platform result to EasyPermissions, which in turn calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("lbin6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // RequectCodes.CAMERA: camera permission, RequectCodes.WRITE_EXTERNAL_STORAGE: storage
    // permission
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");
        // A granted camera permission opens the camera through the popup, and a granted storage
        // permission opens the photo picker; other request codes do nothing.
        switch (requestCode) {
            case RequectCodes.CAMERA:
                mModifyPopupWindow.executeToOpenCamera();
                break;

            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                mModifyPopupWindow.executeToOpenPhoto();
                break;
        }
    }

    /**
     * Each known request code shows its own denial toast and nothing else, so the popup's action
     * is simply not carried out.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        switch (requestCode) {
            case RequectCodes.CAMERA:
                Toast.makeText(this, R.string.gkfx_ketj193, Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Keeps the mark field's clear icon in step with its text.
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is shown only while the field is focusable and holds at least one
            // character, and it is hidden again when the text becomes empty.
            if (edt_sf.isFocusable()) {
                edt_sf.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
