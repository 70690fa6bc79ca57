/*
 * Edits an existing course. It reads the course id from the launching intent, loads the course
 * details and fills the form. The user can change the cover through camera or gallery, then the
 * system crop screen, then an upload. They can also pick a start time (now or a chosen time) and
 * choose who can see the course (everyone or chosen users from a chooser activity). The flows
 * share coverUrl, selectTime, mChooseIDS/mChooseNames and mVisitorList. updateEditView seeds these
 * fields, later user actions overwrite them, and editCourse reads them when the course is
 * submitted through UniversityManager.requestCourseEdit.
 */
package com.dramerio.model.university.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FileProviderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseAddResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseDetailsEntity;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.EditSelectVisibleUserAdapter;
import com.dramerio.model.university.view.ScrollableGridView;
import com.dramerio.model.university.view.TimePopupWindow;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class UniversityEditMyCourseActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * These four codes tell the results apart in onActivityResult, so they must stay distinct from
     * each other.
     */
    private static final int REQUEST_EVENT_PHOTO = 0x04;
    private static final int REQUEST_EVENT_CAMERA = 0x05;
    private static final int REQUEST_EVENT_CROP = 0x06;
    private static final int REQUEST_EVENT_CHOOSE = 0x07;
    /**
     * Key of the intent extra read in initData; it is also reused as the extra key when
     * TeacherLivingCourseActivity is started after a successful edit.
     */
    public static final String COURSE_ID = "course_id";
    private RelativeLayout rlCamera;
    private ImageView ivCover;
    private LinearLayout llTip;
    private EditText etTitle, etDesc, etPerson;
    private RadioButton rbNow, rbSelect;
    private TextView tvSelectTime, tvWho;
    private Button btnOk;
    private RadioButton all_VisibleUser;
    private RadioButton select_VisibleUser;
    private EditSelectVisibleUserAdapter mVisibleUserAdapter;
    private ScrollableGridView select_watcher_gv;
    private ScrollView root_scrollview;
    /**
     * The same list instance is handed to mVisibleUserAdapter, so it is changed in place with
     * clear/add followed by notifyDataSetChanged; assigning a new list here would leave the grid
     * showing the old one.
     */
    List<CourseDetailsEntity.DetailVisibleUser> mVisitorList = new ArrayList<>();
    /**
     * TreeBean list sent to the chooser activity as "EXTRA_LIST" and replaced by the list it
     * returns.
     */
    private ArrayList<TreeBean> userlist = new ArrayList<>();
    /**
     * Shows one placeholder while loading, for an empty URI and on failure, caches in memory and
     * on disk, and decodes with RGB_565.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_default_picture_cache_big)
            .showImageForEmptyUri(R.drawable.image_default_picture_cache_big)
            .showImageOnFail(R.drawable.image_default_picture_cache_big)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private PopupWindow photoPopupWindow;
    /**
     * Screen size, used to make the photo chooser popup cover the whole screen.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * The crop activity writes its result to this URI and renderPicture reads it back; it is set
     * once in initView.
     */
    private Uri imageCropUri;
    private Bitmap mBitmap;
    private TimePopupWindow timePopupWindow;
    /**
     * Target file for the camera capture and also the crop input when the picture came from the
     * camera.
     */
    private File mHeaderFile;
    private String mCourseId;
    /**
     * Comma-joined, index-aligned user ids and names; e.g. users 7 "Ann" and 9 "Bo" give "7,9" and
     * "Ann,Bo". The ids are sent as visible_user and both are split again to preselect the
     * chooser.
     */
    private String mChooseIDS, mChooseNames;
    /**
     * Values sent on submit. Both are seeded from the loaded course; coverUrl is replaced after an
     * upload, and selectTime is set by the time popup and cleared by rb_now.
     */
    private String coverUrl, selectTime;

    private TextWatcher mTextWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the detail request fills the views and the
        // adapter created in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_my_course_layout);
        initView();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, leftView, rightView);
        titleView.setText(R.string.university_string_edit_course);
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        super.onTitleBarClickLeft(v);
        finish();
    }

    private void initView() {
        // Fixed file name, so each camera capture overwrites the previous one.
        mHeaderFile = new File(F.getScreenShotFile(), "course_temp_cover.jpg");
        mScreenWidth = DeviceUtils.getInstance().getWidth(UniversityEditMyCourseActivity.this);
        mScreenHeight = DeviceUtils.getInstance().getHeight(UniversityEditMyCourseActivity.this);
        rlCamera = (RelativeLayout) findViewById(R.id.rl_camera);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        etTitle = (EditText) findViewById(R.id.et_title);
        etDesc = (EditText) findViewById(R.id.et_desc);
        etPerson = (EditText) findViewById(R.id.et_person);
        rbNow = (RadioButton) findViewById(R.id.rb_now);
        rbSelect = (RadioButton) findViewById(R.id.rb_select);
        tvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        tvWho = (TextView) findViewById(R.id.tv_who);
        btnOk = (Button) findViewById(R.id.btn_ok);

        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // The tip stays hidden while editing; a successful cover upload hides it again as well.
        llTip.setVisibility(View.GONE);
        root_scrollview = (ScrollView) findViewById(R.id.root_scrollview);
        all_VisibleUser = (RadioButton) findViewById(R.id.all_visible_user);
        select_VisibleUser = (RadioButton) findViewById(R.id.select_visible_user);
        select_watcher_gv = (ScrollableGridView)findViewById(R.id.select_watcher_gv);
        select_watcher_gv.setParentScrollView(root_scrollview);

        // The adapter shows mVisitorList, which updateEditView and the chooser result later
        // refill.
        mVisibleUserAdapter = new EditSelectVisibleUserAdapter(this, mVisitorList);
        select_watcher_gv.setAdapter(mVisibleUserAdapter);
        all_VisibleUser.setOnClickListener(this);
        select_VisibleUser.setOnClickListener(this);
        rlCamera.setOnClickListener(this);
        rbNow.setOnClickListener(this);
        rbSelect.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        etDesc.addTextChangedListener(mTextWatcher);
        etPerson.addTextChangedListener(mTextWatcher);
        etTitle.addTextChangedListener(mTextWatcher);

        // Computed once, so every crop in this screen writes to the same pic.jpeg.
        imageCropUri = getUri();
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent; the value is passed on unchecked
        // to the detail request and the edit request.
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        requestCourseDetails();
    }

    private void requestCourseDetails() {
        // The form is filled only when the response and its data are non-null; on failure nothing
        // happens and the form stays empty.
        UniversityManager.getInstance().requestCollegeDetails(mCourseId, new BaseIF<CourseDetailsEntity>() {
            @Override
            public void onSuccess(CourseDetailsEntity response) {
                if (response != null && response.data != null) {
                    updateEditView(response.data);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    /**
     * rbSelect is always checked and the stored start time is shown, so submitting without
     * touching the time resends the stored start_time through selectTime.
     */
    private void updateEditView(CourseDetailsEntity.CourseDetailData courseDetailData) {

        ImageLoaderUtils.getUniversalImageloader(UniversityEditMyCourseActivity.this).displayImage(courseDetailData.cover_url, ivCover, options);
        etTitle.setText(courseDetailData.title);
        etDesc.setText(courseDetailData.intro);
        etPerson.setText(courseDetailData.teacher_name);
        rbSelect.setChecked(true);
        tvSelectTime.setText(courseDetailData.start_time);
        tvSelectTime.setVisibility(View.VISIBLE);

        mVisitorList.clear();
        mVisitorList.addAll(courseDetailData.visible_user);

        // Only the string "1" selects the all-visible option; any other value, null included,
        // selects chosen users and shows their count.
        if ("1".equals(courseDetailData.is_public)) {
            all_VisibleUser.setChecked(true);
            tvWho.setText(R.string.university_string_create_all_watch_hint);
            select_watcher_gv.setVisibility(View.GONE);
        } else {
            select_VisibleUser.setChecked(true);
            tvWho.setText(String.format(getString(R.string.university_string_course_person_num), mVisitorList.size()));
            select_watcher_gv.setVisibility(View.VISIBLE);
        }

        mVisibleUserAdapter.notifyDataSetChanged();

        // Each entry is prefixed with a comma and the first comma is dropped, e.g. ",7,9" becomes
        // "7,9". An empty list yields "" for both strings, which onClick treats as no earlier
        // selection.
        StringBuilder IDSSb = new StringBuilder();
        StringBuilder sbNames = new StringBuilder();
        for (CourseDetailsEntity.DetailVisibleUser choose : mVisitorList) {
            IDSSb.append(",");
            IDSSb.append(choose.user_id);
            sbNames.append(",");
            sbNames.append(choose.real_name);
        }
        mChooseIDS = IDSSb.toString().replaceFirst(",", "");
        mChooseNames = sbNames.toString().replaceFirst(",", "");

        // Seeded so that an edit without a new cover or a new time resends the existing values.
        coverUrl = courseDetailData.cover_url;
        selectTime = courseDetailData.start_time;
    }

    private Uri getUri() {

        File fileUri = new File(F.getImageFile().getPath());
        if (!fileUri.exists()) {
            fileUri.mkdirs();
        }
        File cropFile = new File(fileUri.getAbsolutePath() + "/pic.jpeg");
        if (cropFile.exists()) {
            cropFile.delete();
        }
        return Uri.fromFile(cropFile);
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden before any click is handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        int id = view.getId();
        // The checks are separate ifs, but a view has one id, so only one branch acts per click.
        if (id == R.id.rl_camera) {
            showPhotoPopupWindow();
        }
        if (id == R.id.rb_now) {
            // Choosing "now" clears the picked time; editCourse then sends the current time
            // instead.
            selectTime = null;
            tvSelectTime.setVisibility(View.GONE);
        }
        if (id == R.id.rb_select) {
            // If the popup is cancelled, selectTime keeps its previous value because the cancel
            // callback does nothing.
            showTimePopupWindow();
        }
        // This only changes the display; is_public is read from the radio button state when the
        // course is submitted.
        if (id == R.id.all_visible_user) {
            tvWho.setText(R.string.university_string_create_all_watch_hint);
            select_watcher_gv.setVisibility(View.GONE);
        } else if (id == R.id.select_visible_user) {
            tvWho.setText(String.format(getString(R.string.university_string_course_person_num), mVisitorList.size()));
            select_watcher_gv.setVisibility(View.VISIBLE);
            // Rebuilds userlist from the joined strings so the chooser opens with the current
            // users preselected. A missing name becomes "": ids "7,9" with names "Ann" give
            // ("7","Ann") and ("9",""). When the strings are empty, userlist keeps whatever it
            // already held.
            if (mChooseIDS != null && mChooseIDS.length() > 0 && mChooseNames != null && mChooseNames.length() > 0) {
                userlist.clear();
                String[] IDSAy = mChooseIDS.split(",");
                String[] namesAy = mChooseNames.split(",");
                int nameLen = namesAy.length;
                for (int i = 0; i < IDSAy.length; i++) {
                    String name = "";
                    if (nameLen > i) {
                        name = namesAy[i];
                    }
                    TreeBean treeBean = new TreeBean(IDSAy[i], name);
                    userlist.add(treeBean);
                }
            }

            // The chooser's answer returns to onActivityResult under REQUEST_EVENT_CHOOSE in the
            // "EXTRA_LIST" extra.
            Intent intent = new Intent(UniversityEditMyCourseActivity.this, CommChooseAssignorStoreIdsActivity.class);
            intent.putExtra("title", getString(R.string.university_string_create_who));
            intent.putExtra("EXTRA_LIST", userlist);
            startActivityForResult(intent, REQUEST_EVENT_CHOOSE);
        }
        if (id == R.id.btn_ok) {
            editCourse();
        }
    }

    /**
     * On success it hides the loading view, opens the live course screen with the same id only
     * when "now" is checked, and closes this screen. On failure it hides the loading view and
     * shows a toast, and the screen stays open so the user can submit again.
     */
    private BaseIF<CourseAddResponse> mEditCallBack = new BaseIF<CourseAddResponse>() {
        @Override
        public void onSuccess(CourseAddResponse entity) {
            if (entity != null) {
                entity.getData();
            }
            if (isLoadingShow()) {
                hideViewStubLoading();
            }
            if (rbNow.isChecked()) {
                Intent intent = new Intent(UniversityEditMyCourseActivity.this, TeacherLivingCourseActivity.class);
                intent.putExtra(COURSE_ID, mCourseId);
                startActivity(intent);
            }
            finish();
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            if (isLoadingShow()) {
                hideViewStubLoading();
            }
            Toast.makeText(UniversityEditMyCourseActivity.this, R.string.university_string_11, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * is_public is 1 when everyone can see the course; otherwise it is 2 and the chosen ids go in
     * visible_user. start_time is the current time from DateUtils for "now", otherwise selectTime.
     */
    private void editCourse() {
        if (!isLoadingShow()) {
            showViewStubLoading();
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("id", mCourseId);
        nvu.put("title", etTitle.getText().toString());
        nvu.put("teacher_name", etPerson.getText().toString());
        if (all_VisibleUser.isChecked()) {
            nvu.put("is_public", 1);
        } else {
            nvu.put("is_public", 2);
            nvu.put("visible_user", mChooseIDS);
        }
        nvu.put("type", 2);
        nvu.put("cover_url", coverUrl);
        nvu.put("intro", etDesc.getText().toString());

        if (rbNow.isChecked()) {
            // 立即直播
            nvu.put("start_time", DateUtils.getInstance().createDateToYMDHMS());
        } else {
            // 选择时间开始直播
            nvu.put("start_time", selectTime);
        }
        UniversityManager.getInstance().requestCourseEdit(nvu, mEditCallBack);
    }

    private void showTimePopupWindow() {
        timePopupWindow = new TimePopupWindow(this);
        timePopupWindow.addCallback(new TimePopupWindow.OnPopupWheelCallback() {
            @Override
            public void onPopupWheelResult(String date, int h, int min) {
                // Builds the time string from the picked day and zero-padded hour and minute, e.g.
                // date D with h=9 and min=5 gives "D 09:05:00".
                selectTime = String.format("%s %02d:%02d:00", date, h, min);
                tvSelectTime.setVisibility(View.VISIBLE);
                tvSelectTime.setText(selectTime);
            }

            @Override
            public void onPopupWheelCancel() {

            }
        });
        // The wheel starts at the current hour and minute.
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        timePopupWindow.showPopupWindow(h, m);
    }

    /**
     * Builds a full-screen popup. A tap on its background or on cancel dismisses it; the camera
     * and gallery entries run the permission-checked actions below.
     */
    private void showPhotoPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pwDialogView = layoutInflater.inflate(R.layout.select_photo_camera, null);
        RelativeLayout rlRoot = (RelativeLayout) pwDialogView.findViewById(R.id.relRoot);
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
                    photoPopupWindow.dismiss();
                }
            }
        });

        RelativeLayout relCamera = (RelativeLayout) pwDialogView.findViewById(R.id.relCamera);
        relCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                executeToOpenCamera();
            }
        });
        RelativeLayout relPhotoList = (RelativeLayout) pwDialogView.findViewById(R.id.relPhotoList);
        relPhotoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                executeToOpenPhoto();
            }
        });
        RelativeLayout relCancel = (RelativeLayout) pwDialogView.findViewById(R.id.relCancel);
        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
                    photoPopupWindow.dismiss();
                }
            }
        });

        // Sized to the screen size read in initView, so it covers the whole window.
        photoPopupWindow = new PopupWindow(pwDialogView, mScreenWidth, mScreenHeight);
        photoPopupWindow.setFocusable(true);// 取得焦点,是否可以获得焦点
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        photoPopupWindow.showAtLocation(pwDialogView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 打开相册
     */
    private void executeToOpenPhoto() {
        // Without storage permission this requests it with code RequectCodes.WRITE_EXTERNAL_STORAGE
        // and returns. onPermissionsGranted calls this method again for that code, so the two
        // numbers must stay in step.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_storage_denied),
                    RequectCodes.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return;
        }
        // The popup is dismissed only once permission is held; while the request is pending it
        // stays open.
        if (photoPopupWindow != null) {
            if (photoPopupWindow.isShowing())
                photoPopupWindow.dismiss();
        }
        try {
            // Gallery pick of any image type; the result arrives under REQUEST_EVENT_PHOTO. Any
            // exception, such as no app handling the intent, is only printed and nothing else
            // happens.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_EVENT_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相机
     */
    private void executeToOpenCamera() {
        // Without camera permission this requests it with code RequectCodes.CAMERA and returns.
        // onPermissionsGranted calls this method again for that code.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.university_string_9),
                    RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }
        if (photoPopupWindow != null) {
            if (photoPopupWindow.isShowing())
                photoPopupWindow.dismiss();
        }
        try {
            // The capture intent from FileProviderUtils targets mHeaderFile; the result arrives
            // under REQUEST_EVENT_CAMERA.
            startActivityForResult(FileProviderUtils.getImageCaptureIntent(this, mHeaderFile), REQUEST_EVENT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image to the system crop action and grants it read and write access to the URI.
     * With return-data false the cropped image is not returned in the intent; it is written to
     * imageCropUri and decoded from there.
     */
    private void executeToCorp(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪切的图片的宽高
            intent.putExtra("outputX", 750);
            intent.putExtra("outputY", 380);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_EVENT_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code. Camera and gallery
        // both go to the cropper, and the crop result goes to renderPicture.
        if (requestCode == REQUEST_EVENT_CAMERA && resultCode == RESULT_OK) {
            openImageCropper(requestCode, data);
        } else if (requestCode == REQUEST_EVENT_PHOTO && resultCode == RESULT_OK) {
            openImageCropper(requestCode, data);
        } else if (requestCode == REQUEST_EVENT_CROP && resultCode == RESULT_OK) {
            renderPicture(requestCode, data);
        } else if (requestCode == REQUEST_EVENT_CHOOSE && resultCode == RESULT_OK) {
            // The returned list replaces userlist; only a non-empty list rebuilds mVisitorList,
            // the joined strings and the count text.
            userlist = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
            mVisitorList.clear();
            if (userlist != null && !userlist.isEmpty()) {
                StringBuilder IDSSb = new StringBuilder();
                StringBuilder sbNames = new StringBuilder();
                for (TreeBean choose : userlist) {
                    // DetailVisibleUser is an inner class, so each instance needs an enclosing
                    // CourseDetailsEntity.
                    CourseDetailsEntity.DetailVisibleUser user = new CourseDetailsEntity().new DetailVisibleUser();
                    IDSSb.append(",");
                    IDSSb.append(choose.itemId);
                    sbNames.append(",");
                    sbNames.append(choose.itemtitle);
                    user.user_id = choose.itemId;
                    user.real_name = choose.itemtitle;
                    mVisitorList.add(user);
                }
                mChooseIDS = IDSSb.toString().replaceFirst(",", "");
                mChooseNames = sbNames.toString().replaceFirst(",", "");
                mVisibleUserAdapter.notifyDataSetChanged();

                tvWho.setText(String.format(getString(R.string.university_string_course_person_num), userlist.size()));
            }

        }
    }

    private void openImageCropper(int requestCode, Intent data) {
        try {
            if (requestCode == REQUEST_EVENT_PHOTO) {
                String path = FileProviderUtils.getPath(this, data.getData());
                Uri sourceUri = Uri.parse(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    executeToCorp(FileProviderUtils.getFileForUri(this, new File(sourceUri.getPath())));
                } else {
                    executeToCorp(sourceUri);
                }

            } else if (requestCode == REQUEST_EVENT_CAMERA) {
                executeToCorp(FileProviderUtils.getFileForUri(this, mHeaderFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void renderPicture(int requestCode, Intent data) {
        try {
            // Reads the cropped image from imageCropUri; if it cannot be decoded, a failure toast
            // is shown and nothing is uploaded.
            mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageCropUri));
            if (null == mBitmap) {
                Toast.makeText(this, R.string.fail, Toast.LENGTH_SHORT).show();
            } else {
                uploadPicToUPYunNew(mBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadPicToUPYunNew(Bitmap shotBitmap) {
        // A time-based name gives each upload its own file; the bitmap is stored to that file
        // before it is uploaded.
        String uploadFileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), uploadFileName);
        String uploadFileChoosePath = file.getAbsolutePath();
        BUtils.storePic(shotBitmap, uploadFileChoosePath, false);
        IUPYun iUPYun = AppMgrUtils.getInstance().getUPYun();
        // When no upload config is cached, one is fetched, cached in AppMgrUtils and then used for
        // the upload; if the fetch fails, nothing is uploaded.
        if (null == iUPYun) {
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun iupYun) {
                    AppMgrUtils.getInstance().setUPYun(iupYun);
                    upload(file, uploadFileName);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity volleyEntity) {

                }
            });
        } else {
            upload(file, uploadFileName);
        }
    }

    private void upload(final File file, final String uploadFileName) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), uploadFileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                // With a private cloud the cover URL is UPYunUtils.URL alone; otherwise the file
                // name is appended, e.g. "X.jpg" gives URL + "/X.jpg". The new cover is shown, and
                // the local copy is deleted after success or failure.
                if (OtherConfigUtils.getInstance().isPrivateCloud(UniversityEditMyCourseActivity.this)) {
                    coverUrl = UPYunUtils.URL;
                } else {
                    coverUrl = UPYunUtils.URL + "/" + uploadFileName;
                }
                ImageLoaderUtils.getUniversalImageloader(UniversityEditMyCourseActivity.this).displayImage(coverUrl, ivCover, options);
                llTip.setVisibility(View.GONE);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onFail() {
                if (file.exists()) {
                    file.delete();
                }
                Toast.makeText(UniversityEditMyCourseActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        L.i("permtrace6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The granted request code decides which action is resumed: RequectCodes.CAMERA reopens the
     * camera and RequectCodes.WRITE_EXTERNAL_STORAGE reopens the gallery.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("permtrace6666", "onPermissionsGranted");
        switch (requestCode) {
            case RequectCodes.CAMERA:// Camera
                executeToOpenCamera();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE: // Storage
                executeToOpenPhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each denied request shows its own toast, and the action that asked for it is not
        // retried.
        L.i("permtrace6666", "onPermissionsDenied");
        switch (requestCode) {
            case RequectCodes.CAMERA:// Camera
                Toast.makeText(this, R.string.university_string_10, Toast.LENGTH_SHORT).show();
                break;

            case RequectCodes.WRITE_EXTERNAL_STORAGE: // Storage
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
