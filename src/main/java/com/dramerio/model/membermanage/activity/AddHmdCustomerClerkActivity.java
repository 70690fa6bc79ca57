/*
 * Lets staff fill in and submit details for a customer passed in through the intent under KEYNAME:
 * it pre-fills the arrival photo and sex, lets the user pick a sex, copy a preset tag into the
 * mark field, and swap the photo through album or camera followed by cropping. The photo flow runs
 * from onClick through the lazily created popup, then the permission callbacks, then
 * onActivityResult, then openHeaderImageCropper, then onActivityResult again, and ends in
 * editUserHeader, which sets filepath. The title bar's right button calls commitUserInfo, which
 * sends a field map plus filepath and arrive_imgurl through CMemberManageManager. On success it
 * posts a refresh event on EventBus and finishes.
 */
package com.dramerio.model.membermanage.activity;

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

public class AddHmdCustomerClerkActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView img_photo;
    private ImageView img_select_photo;
    private ClearEditText edt_sf;
    private TextView tv_info;
    private TextView tv_sex_boy;
    private TextView tv_sex_girl;

    ModifyMemberHeaderPopupWindow mModifyPopupWindow;

    /**
     * Path of the cropped photo, set by editUserHeader and passed to the submit request; it stays
     * null until a crop result arrives.
     */
    String filepath;

    /**
     * Sex values sent on submit; GIRL matches the "0" that initViews reads as female from the
     * incoming bean.
     */
    public final String BOY = "1";
    public final String GIRL = "0";

    /**
     * Copied from the incoming bean only when non-empty, and sent with the request alongside
     * filepath.
     */
    String arrive_imgurl;

    private ComGridView mGridView;

    MMBqGridViewAdapter mMMBqGridViewAdapter;
    /**
     * Holds the four preset tags added in fillAdapter; the grid adapter is built over this same
     * list.
     */
    List<MemberBqBean> mMyList = new ArrayList<MemberBqBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before fillAdapter, because fillAdapter uses mGridView and edt_sf,
        // which initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customerclerk_hmd);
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
     * Intent extra key under which callers pass the customer bean.
     */
    public static final String KEYNAME = "customerbean";
    /**
     * Null when the extra is absent, in which case initViews skips all pre-filling.
     */
    FacereturnGetEntity.FacereturnCutomerBean customerBean;

    DisplayImageOptions options;

    private void initViews() {
        customerBean = (FacereturnGetEntity.FacereturnCutomerBean) getIntent().getSerializableExtra(KEYNAME);

        // RGB_565 stores 2 bytes per pixel, half of ARGB_8888; editUserHeader reuses these options
        // for the cropped photo.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        img_photo = findViewById(R.id.img_photo);
        img_select_photo = findViewById(R.id.img_select_photo);
        edt_sf = findViewById(R.id.edt_sf);
        tv_info = findViewById(R.id.tv_info);
        tv_sex_boy = findViewById(R.id.tv_sex_boy);
        tv_sex_girl = findViewById(R.id.tv_sex_girl);

        mGridView = findViewById(R.id.lv_grid);

        img_select_photo.setOnClickListener(this);
        tv_sex_boy.setOnClickListener(this);
        tv_sex_girl.setOnClickListener(this);

        edt_sf.addTextChangedListener(new MyTextWatcher());

        if (customerBean != null) {
            if (!TextUtils.isEmpty(customerBean.arrive_imgurl)) {
                img_photo.setVisibility(View.VISIBLE);
                arrive_imgurl = customerBean.arrive_imgurl;
                // The photo is hidden in the layout until this point; the listener's callbacks all
                // have empty bodies, so a failed load leaves the view visible but blank.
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

            // Any non-empty value other than "0" selects male, so "1" or "2" both give male; an
            // empty value leaves neither selected, and then commitUserInfo sends no sex.
            if (!TextUtils.isEmpty(customerBean.sex)) {
                if ("0".equals(customerBean.sex)) {
                    setBoySelect(false);
                    setGirlSelect(true);
                } else {
                    setBoySelect(true);
                    setGirlSelect(false);
                }
            }
        }
    }

    private void setBoySelect(boolean isSelect) {
        // The selected flag is what commitUserInfo reads to choose the sex value.
        tv_sex_boy.setSelected(isSelect);
        if (isSelect) {
            Drawable drawable = ContextCompat.getDrawable(AddHmdCustomerClerkActivity.this, R.drawable.icon_man_select);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first; the male icon is 12 by 12 dp.
            drawable.setBounds(0, 0, DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 12), DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 12));
            tv_sex_boy.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(AddHmdCustomerClerkActivity.this, R.drawable.icon_man_unselect);
            drawable.setBounds(0, 0, DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 12), DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 12));
            tv_sex_boy.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void setGirlSelect(boolean isSelect) {
        tv_sex_girl.setSelected(isSelect);
        if (isSelect) {
            Drawable drawable = ContextCompat.getDrawable(AddHmdCustomerClerkActivity.this, R.drawable.icon_woman_select);
            // The female icon is 9 dp wide by 12 dp high.
            drawable.setBounds(0, 0, DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 9), DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 12));
            tv_sex_girl.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(AddHmdCustomerClerkActivity.this, R.drawable.icon_woman_unselect);
            drawable.setBounds(0, 0, DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 9), DPUtils.dip2px(AddHmdCustomerClerkActivity.this, 12));
            tv_sex_girl.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_select_photo) {
            // Created once and reused, so onActivityResult's camera branch and the permission
            // callbacks reach the same instance that started the request.
            if (mModifyPopupWindow == null) {
                mModifyPopupWindow = new ModifyMemberHeaderPopupWindow(AddHmdCustomerClerkActivity.this);
            }
            mModifyPopupWindow.showPopupWindow();
            KeyBoardUtils.hideSoftInput(AddHmdCustomerClerkActivity.this);
        } else if (id == R.id.tv_sex_boy) {
            // Each handler sets both options, so exactly one stays selected after any tap.
            setBoySelect(true);
            setGirlSelect(false);
        } else if (id == R.id.tv_sex_girl) {
            setBoySelect(false);
            setGirlSelect(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // USER_PHOTO: picked from album, USER_CAMERA: taken with camera, USER_CROPPER: cropped
        // result
        if (requestCode == IntentAction.CODE.USER_PHOTO && resultCode == RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CAMERA && resultCode == RESULT_OK) {
            openHeaderImageCropper(requestCode, data);
        } else if (requestCode == IntentAction.CODE.USER_CROPPER && resultCode == RESULT_OK) {
            // Results that are not RESULT_OK, such as a cancelled pick or crop, match no branch
            // and leave filepath unchanged.
            editUserHeader(data.getStringExtra("crop_uri"));
        }
    }

    /**
     * Tapping a tag replaces the mark field's whole text with the tag name; a null bean or an
     * empty name is ignored.
     */
    private void fillAdapter() {
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer218)));
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer219)));
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer220)));
        mMyList.add(new MemberBqBean(getString(R.string.repeatcustomer221)));

        mMMBqGridViewAdapter = new MMBqGridViewAdapter(this, mMyList);
        mGridView.setAdapter(mMMBqGridViewAdapter);

        mMMBqGridViewAdapter.setCallback(new MMBqGridViewAdapter.CallBackListener() {
            @Override
            public void callback(MemberBqBean bqBean) {
                if (bqBean != null && !TextUtils.isEmpty(bqBean.tag_name)) {
                    edt_sf.setText(bqBean.tag_name);
                }
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvBarLeft, TextView tvBarTitle, TextView tvBarRight) {
        super.onChangedTitleBarStyle(tvBarLeft, tvBarTitle, tvBarRight);
        // The right-hand text becomes the submit action handled in onTitleBarClickRight.
        tvBarLeft.setText(R.string.repeatcustomer212);
        tvBarRight.setText(R.string.info_module_name_membermanage18);
        tvBarRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        commitUserInfo();
    }


    /**
     * 打开截图界面
     */
    private void openHeaderImageCropper(int requesetCode, Intent data) {
        // Any exception, for example from a null data intent on the album branch, is printed and
        // swallowed, so no cropper opens and the photo stays as it was.
        try {
            Intent intent = new Intent(AddHmdCustomerClerkActivity.this, MemeberCropActivity.class);
            Bundle bundle = new Bundle();
            // crop_type carries the original request code; the album branch passes a content Uri
            // under crop_uri, and the camera branch passes a file path under crop_path.
            bundle.putInt("crop_type", requesetCode);
            if (requesetCode == IntentAction.CODE.USER_PHOTO) {
                bundle.putParcelable("crop_uri", data.getData());
            } else if (requesetCode == IntentAction.CODE.USER_CAMERA) {
                // Assumes the popup exists, which holds because code USER_CAMERA only follows a
                // camera launch from it.
                bundle.putString("crop_path", mModifyPopupWindow.getHeaderFile().getAbsolutePath());
            }
            intent.putExtras(bundle);
            // The cropper's result returns to onActivityResult under USER_CROPPER and ends in
            // editUserHeader.
            startActivityForResult(intent, IntentAction.CODE.USER_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void editUserHeader(String filepath) {
        // The field is overwritten even with an empty value, which clears an earlier photo path,
        // but only a non-empty path is displayed.
        this.filepath = filepath;
        PringLog.print("lbin", "filepath:" + this.filepath);
        if (!TextUtils.isEmpty(this.filepath)) {
            // Both caches of the shared loader are cleared first, so an image already cached under
            // the same file URI is not shown in place of the new crop.
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearMemoryCache();
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearDiskCache();
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("file://" + this.filepath, img_photo, options);
        }
    }

    private void commitUserInfo() {
        String sex = null;
        // Girl is checked last and would win if both were selected; if neither is, sex stays null
        // and is left out of the map.
        if (tv_sex_boy.isSelected()) {
            sex = BOY;
        }
        if (tv_sex_girl.isSelected()) {
            sex = GIRL;
        }

        String mark = edt_sf.getText().toString().trim();
        String info = tv_info.getText().toString().trim();
        String store_id = "";
        // store_id is sent only when getUser_isvip2 is empty; otherwise it stays "" and is skipped
        // below.
        if (TextUtils.isEmpty(customerBean.getUser_isvip2())) {
            store_id = customerBean.store_id;
        }

        // A mark is required: without one the user sees a toast and no request is made.
        if (TextUtils.isEmpty(mark)) {
            Toast.makeText(this, getString(R.string.repeatcustomer215), Toast.LENGTH_SHORT).show();
            return;
        }

        // Optional fields go in only when non-empty. isvip is always "4" and is_authed always "1",
        // mark is always present after the check above, and age is put in whatever the getter
        // returns.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(customerBean.user_id))
            map.put("user_id", customerBean.user_id);

        if (!TextUtils.isEmpty(store_id))
            map.put("store_id", store_id);

        if (!TextUtils.isEmpty(sex))
            map.put("sex", sex);

        if (!TextUtils.isEmpty(info))
            map.put("info", info);


        if (!TextUtils.isEmpty("4"))
            map.put("isvip", "4");

        if (!TextUtils.isEmpty(mark))
            map.put("mark", mark);

        map.put("is_authed", "1");

        map.put("age", customerBean.getUser_age());

        // Every branch of both callbacks hides this loading view.
        showViewStubLoading();
        CMemberManageManager.getInstance().requestAddMemberInfo(map, filepath, arrive_imgurl, new MemberCallBackListener<MemeberBaseEntity>() {
            @Override
            public void onRequestSuccess(MemeberBaseEntity o) {
                hideViewStubLoading();
                // Only code "0" counts as success.
                if (o != null && "0".equals(o.getCode())) {

                    UploadReportLogUtils.getInstance().reportLog("1011", "1005");

                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearMemoryCache();
                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearDiskCache();
                    showContent(AddHmdCustomerClerkActivity.this, getString(R.string.info_module_name_membermanage66));
                    // Subscribers get a refresh flag plus a small bean holding just this
                    // customer's user_id and the new isvip "4"; the screen then closes.
                    MemberBean memberBean = new MemberBean();
                    memberBean.isRefreshDdjlListView = true;

                    FacereturnGetEntity.FacereturnCutomerBean facereturnCutomerBean = new FacereturnGetEntity.FacereturnCutomerBean();
                    facereturnCutomerBean.setUser_isvip("4");
                    facereturnCutomerBean.user_id = customerBean.user_id;
                    memberBean.mFacereturnCutomerBean = facereturnCutomerBean;

                    EventBus.getDefault().post(memberBean);
                    finish();
                } else {
                    hideViewStubLoading();
                    // Codes 711198 and 711199 show their own messages, while any other non-empty
                    // code shows nothing. A null response or an empty code shows the generic
                    // failure text.
                    if (o != null && o.getCode() != null && !TextUtils.isEmpty(o.getCode())) {
                        String code = o.getCode();
                        if ("711198".equals(code)) {
                            showContent(AddHmdCustomerClerkActivity.this, R.string.gkfx_ketj207);
                        } else if ("711199".equals(code)) {
                            showContent(AddHmdCustomerClerkActivity.this, R.string.gkfx_ketj208);
                        }
                    } else {
                        showContent(AddHmdCustomerClerkActivity.this, getString(R.string.info_module_name_membermanage67));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failed) {
                hideViewStubLoading();
                // A transport failure shows the same generic text as a null response.
                showContent(AddHmdCustomerClerkActivity.this, getString(R.string.info_module_name_membermanage67));
            }
        });
    }


    /**
     * Shows the clear icon only while the mark field has text, including text set by tapping a
     * tag.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (edt_sf.isFocusable()) {
                edt_sf.setClearIconVisible(charSequence.length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("lbin6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing off to EasyPermissions routes the outcome to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");
        // Once access is granted, the popup opens the camera or the album, and its result returns
        // through onActivityResult.
        switch (requestCode) {
            case RequectCodes.CAMERA:
                // RequectCodes.CAMERA is the camera request and RequectCodes.WRITE_EXTERNAL_STORAGE
                // the album request; both rely on the popup that requested them.
                mModifyPopupWindow.executeToOpenCamera();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                mModifyPopupWindow.executeToOpenPhoto();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        // A denial shows a message for each known code; any other request code is ignored.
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
     * Has an empty body; the click and text listeners are attached in initViews.
     */
    private void registListener() {

    }

}
