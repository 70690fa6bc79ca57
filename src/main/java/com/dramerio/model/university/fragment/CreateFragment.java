/*
 * Runs a form for creating a live course: a cover image, title, teacher name, description, start
 * mode and visibility, with the OK button enabled only while enable() holds. The cover goes from
 * the camera or gallery, through the system cropper into imageCropUri, then renderPicture decodes
 * it and uploadPicToUPYunNew/upload store it and set coverUrl. Pressing OK checks camera and
 * microphone permissions and then createCourse posts the form. mAddCallBack then chains device,
 * bind, cloud and token requests, which end in CreateCourseFinishAction and reduction. The form
 * values, the chosen users and the device ids are kept in fields that these callbacks read and
 * overwrite.
 */
package com.dramerio.model.university.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FileProviderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.mobile.live.api.Live;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.phonelive.PhoneLiveManager;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneBindStatus;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneLiveCreateEntity;
import com.dramerio.model.thridpart.http.manager.university.UniversityManager;
import com.dramerio.model.thridpart.http.manager.university.entity.CloudInfoEntity;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseAddResponse;
import com.dramerio.model.thridpart.http.manager.university.entity.CourseInvalidstoreEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.university.R;
import com.dramerio.model.university.activity.TeacherLivingCourseActivity;
import com.dramerio.model.university.listener.FragmentChangeListener;
import com.dramerio.model.university.utils.UniversityUtils;
import com.dramerio.model.university.view.TimePopupWindow;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.play.support.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts both as click listener for the form views and as the EasyPermissions callback target;
 * onRequestPermissionsResult hands system results to EasyPermissions, which then calls
 * onPermissionsGranted or onPermissionsDenied.
 */
public class CreateFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private PopupWindow photoPopupWindow;
    /**
     * The screen width and height are read once in onViewCreated and used as the photo popup's
     * size, so the popup covers the whole screen.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private RelativeLayout rlCamera;
    private ImageView ivCover;
    private LinearLayout llTip;
    /**
     * Holds the last bitmap decoded from the crop output; it is replaced on each successful crop
     * and then written to a temp file for upload.
     */
    private Bitmap mBitmap;
    private EditText etTitle;
    private EditText etDesc;
    private EditText etPerson;
    private RadioButton all_VisibleUser;
    private RadioButton select_VisibleUser;
    private RadioButton rbNow;
    private RadioButton rbSelect;
    private TextView tvSelectTime;
    private TextView tvWho;
    private Button btnOk;
    /**
     * Comma-joined ids built in onActivityResult; sent as visible_user only for private courses
     * and split back into userlist to preselect the chooser.
     */
    private String mChooseIDS; // 选择的人员 ID
    /**
     * Camera capture target with a fixed file name, so each new photo overwrites the previous one
     * before it is handed to the cropper.
     */
    private File mHeaderFile;
    /**
     * A file Uri where the cropper writes its JPEG; renderPicture reads the cover from here, not
     * from the result Intent.
     */
    private Uri imageCropUri;
    /**
     * Set only when an upload succeeds and cleared by reduction; while it is null or empty,
     * enable() returns false.
     */
    private String coverUrl;
    private TimePopupWindow timePopupWindow;
    /**
     * Set only by the time popup, in the form "<date> HH:mm:00"; clicking rb_now resets it to
     * null.
     */
    private String selectTime;
    private IStoreChannel mIStoreChannel;
    /**
     * Passed to the chooser as EXTRA_LIST and replaced by the list it returns, so it must stay an
     * ArrayList of Serializable TreeBean items.
     */
    private ArrayList<TreeBean> userlist = new ArrayList<>();
    /**
     * Names in the same order as mChooseIDS; they are paired with the ids by position when
     * userlist is rebuilt.
     */
    private String mChooseNames;
    /**
     * Cover display options: one placeholder for loading, empty and failed loads, memory and disk
     * caching, and RGB_565, which stores two bytes per pixel instead of four.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_default_picture_cache_big)
            .showImageForEmptyUri(R.drawable.image_default_picture_cache_big)
            .showImageOnFail(R.drawable.image_default_picture_cache_big).cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Null when the no-argument constructor is used; loading, the live screen and the page switch
     * are then skipped, but reduction still resets the form.
     */
    private FragmentChangeListener mListener;

    /**
     * The framework uses this constructor when it recreates the fragment, so mListener is null in
     * that case.
     */
    public CreateFragment() {
    }

    public CreateFragment(FragmentChangeListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_university_create, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeaderFile = new File(F.getScreenShotFile(), "course_temp_cover.jpg");
        mScreenWidth = DeviceUtils.getInstance().getWidth(getActivity());
        mScreenHeight = DeviceUtils.getInstance().getHeight(getActivity());
        rlCamera = view.findViewById(R.id.rl_camera);
        ivCover = view.findViewById(R.id.iv_cover);
        llTip = view.findViewById(R.id.ll_tip);
        etTitle = view.findViewById(R.id.et_title);
        etDesc = view.findViewById(R.id.et_desc);
        etPerson = view.findViewById(R.id.et_person);
        rbNow = view.findViewById(R.id.rb_now);
        rbSelect = view.findViewById(R.id.rb_select);
        tvSelectTime = view.findViewById(R.id.tv_select_time);
        tvWho = view.findViewById(R.id.tv_who);
        btnOk = view.findViewById(R.id.btn_ok);

        all_VisibleUser = view.findViewById(R.id.all_visible_user);
        select_VisibleUser = view.findViewById(R.id.select_visible_user);
        all_VisibleUser.setOnClickListener(this);
        select_VisibleUser.setOnClickListener(this);

        rlCamera.setOnClickListener(this);
        rbNow.setOnClickListener(this);
        rbSelect.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // A single watcher is shared by the three text fields, so any edit re-runs enable() and
        // updates the OK button.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnOk.setEnabled(enable());
            }
        };
        etDesc.addTextChangedListener(mTextWatcher);
        etPerson.addTextChangedListener(mTextWatcher);
        etTitle.addTextChangedListener(mTextWatcher);

        // Runs on every view creation, which deletes any crop output left from an earlier session.
        imageCropUri = getUri();
    }

    /**
     * Creates the image directory if it is missing and deletes an existing pic.jpeg, so the
     * cropper always writes to a fresh file; it returns a plain file Uri.
     */
    private Uri getUri() {
        File filePath = new File(F.getImageFile().getPath());
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File file = new File(filePath.getAbsolutePath() + "/pic.jpeg");
        if (file.exists()) {
            file.delete();
        }
        return Uri.fromFile(file);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click is handled, including the clicks that
        // reduction triggers through performClick.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        int btnId = v.getId();
        // The id checks are independent if statements, but a view has one id, so only one branch
        // runs per click.
        if (btnId == R.id.rl_camera) {
            showPhotoPopupWindow();
        }
        // Choosing an immediate start drops any picked time, so createCourse will send the current
        // time instead.
        if (btnId == R.id.rb_now) {
            selectTime = null;
            tvSelectTime.setVisibility(View.GONE);
            btnOk.setEnabled(enable());
        }
        if (btnId == R.id.rb_select) {
            // Checking rb_select does not set selectTime; only a wheel result does, and cancelling
            // keeps any earlier value, so enable() decides whether OK is on.
            showTimePopupWindow();
        }

        // Switching to company-wide visibility keeps mChooseIDS, so the previous selection is
        // still there if the user switches back.
        if (btnId == R.id.all_visible_user) { // 整个单位可见
            tvWho.setText(R.string.university_string_create_all_watch_hint);

            btnOk.setEnabled(enable());
        } else if (btnId == R.id.select_visible_user) { // 仅项目成员可见
            tvWho.setText(R.string.university_string_create_who_hint);
            btnOk.setEnabled(enable());

            // Rebuilds userlist from the two strings so the chooser opens preselected; with ids
            // "a,b,c" and names "x,y", the third bean gets an empty name.
            if (!TextUtils.isEmpty(mChooseIDS) && mChooseIDS.length() > 0) {
                if (!TextUtils.isEmpty(mChooseNames) && mChooseNames.length() > 0) {
                    userlist.clear();
                    String[] sids = mChooseIDS.split(",");
                    String[] snames = mChooseNames.split(",");
                    int length = snames.length;
                    for (int i = 0; i < sids.length; i++) {
                        String name;
                        if (length > i) {
                            name = snames[i];
                        } else {
                            name = "";
                        }
                        TreeBean tree = new TreeBean(sids[i], name);
                        userlist.add(tree);
                    }
                }
            }
            // The chooser opens on every click of select_visible_user; its result comes back
            // through REQUEST_EVENT_CHOOSE.
            Intent it = new Intent(getActivity(), CommChooseAssignorStoreIdsActivity.class);
            it.putExtra("title", getString(R.string.university_string_create_who));
            it.putExtra("EXTRA_LIST",userlist);
            startActivityForResult(it, REQUEST_EVENT_CHOOSE);
        }

        // Permission granting does not call createCourse itself, so the create request only runs
        // from this branch.
        if (btnId == R.id.btn_ok) { // Create Course
            // Creating a course requires camera and microphone; without them, permissions are
            // requested with code RequectCodes.RECORD_AUDIO, and a grant does not resume creation,
            // so the user must press OK again.
            if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                EasyPermissions.requestPermissions(this, getString(R.string.university_string_17),
                        RequectCodes.RECORD_AUDIO, perms);
                return;
            }

            createCourse();
        }

    }

    /**
     * Builds the request from the current widgets; type is always 2, and the reply goes to
     * mAddCallBack asynchronously, with the loading indicator left on until the chain ends.
     */
    private void createCourse() {
        if (mListener != null) {
            mListener.showLoading();
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("title", etTitle.getText().toString());
        nvu.put("teacher_name", etPerson.getText().toString());
        nvu.put("type", 2);
        // Only private courses send visible_user; a public course sends is_public 1 and omits the
        // id list.
        if (all_VisibleUser.isChecked()) {
            nvu.put("is_public", 1); // is_public:1 公开 2 私密
        } else {
            nvu.put("is_public", 2);
            nvu.put("visible_user", mChooseIDS);
        }
        nvu.put("cover_url", coverUrl);
        nvu.put("intro",etDesc.getText().toString());
        // An immediate start sends a timestamp from DateUtils at the moment of the request;
        // otherwise it sends the wheel's selectTime string.
        if (rbNow.isChecked()) {
            nvu.put("start_time", DateUtils.getInstance().createDateToYMDHMS());
        } else {
            nvu.put("start_time", selectTime);
        }

        UniversityManager.getInstance().requestCourseAdd(nvu, mAddCallBack);
    }

    /**
     * Compared with group_status in getInvalidStoreId; binding goes ahead only when the two values
     * match.
     */
    private static final String STATUS_DELETED = "2";
    private static final String STATUS_ENABLE = "1";
    /**
     * Compared with is_store in getInvalidStoreId.
     */
    private static final String IS_STORE = "1";
    /**
     * Set from the bind status reply or from the invalid-store group id, and passed to
     * bindPhoneLive.
     */
    private String mStoreId = "";
    /**
     * Serial and auto id of the device come either from UniversityUtils or from a new device
     * request; the token call uses the serial and the cloud calls use the auto id.
     */
    private String mDeviceSN = "";
    private String mDeviceAutoId = "";
    /**
     * Id from the course add reply; CreateCourseFinishAction passes it to the live activity as
     * course_id.
     */
    private String mCourseId = "";
    private static final String ACK_OK = "0";

    /**
     * After the course is created, the chain is: get or reuse a device, check its bind status,
     * bind it if needed, open cloud storage, push the cloud token, then finish. A failed device or
     * bind status request also resets the form; most later failure branches do nothing.
     */
    private BaseIF<CourseAddResponse> mAddCallBack = new BaseIF<CourseAddResponse>() {
        // Only a reply that has data continues the chain; a device stored in UniversityUtils is
        // reused, and otherwise gotoCreateCourse asks for a new one.
        @Override
        public void onSuccess(CourseAddResponse responseInfo) {
            if (responseInfo != null && responseInfo.getData()!=null){
                mCourseId = responseInfo.getData().id;
                // 新建课程的时候有绑定设备；
                if (UniversityUtils.getInstance().isSetSn()) {
                    mDeviceSN = UniversityUtils.getInstance().getDevice_sn();
                    mDeviceAutoId = UniversityUtils.getInstance().getDevice_auto_id();
                    // With a stored device but an empty auto id, no further request is made here.
                    if (!TextUtils.isEmpty(UniversityUtils.getInstance().getDevice_auto_id())) {
                        getPhoneBindStatus(UniversityUtils.getInstance().getDevice_auto_id());
                    }

                } else {
                    // 新建课程的时候没有绑定设备；
                    gotoCreateCourse();
                }
            }
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            if (mListener != null) {
                mListener.hideLoading();
            }
            Toast.makeText(getActivity(), R.string.university_string_11, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Hides loading, opens the live activity when the start is immediate, switches to the course
     * list, then always runs reduction, even when mListener is null.
     */
    private void CreateCourseFinishAction() {
        if (mListener != null) {
            mListener.hideLoading();
            if (rbNow.isChecked()) {
                Intent it = new Intent(getActivity(), TeacherLivingCourseActivity.class);
                it.putExtra("course_id", mCourseId);
                getActivity().startActivity(it);
            }

            mListener.toCoursePage(true);
        }
        reduction();

    }

    /**
     * Resets the form; performClick on rbNow checks that button and runs onClick, which clears
     * selectTime and re-runs enable() while the title is already empty, so OK ends disabled.
     */
    private void reduction() {
        etTitle.setText("");
        etDesc.setText("");
        etPerson.setText("");
        rbNow.performClick();
        // Clearing the list also drops the preselection that the next chooser launch would show.
        if (userlist != null) {
            userlist.clear();
        }
        mChooseIDS = "";
        mChooseNames = "";
        coverUrl = "";
        ivCover.setImageBitmap(null);
        tvWho.setText(R.string.university_string_create_who_hint);
        tvWho.setTextColor(Color.parseColor("#c9c9c9"));
        // The tip is shown again because the cover image has just been cleared.
        llTip.setVisibility(View.VISIBLE);
    }

    /**
     * Both camera and microphone are required before a course is created; onPermissionsGranted
     * checks the whole array again because a grant can be partial.
     */
    String perms[] = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Builds a new popup each time, opened at the current hour and minute; the callback fills
     * selectTime and refreshes the OK button.
     */
    private void showTimePopupWindow() {
        timePopupWindow = new TimePopupWindow(getActivity());
        timePopupWindow.addCallback(new TimePopupWindow.OnPopupWheelCallback() {
            @Override
            public void onPopupWheelResult(String date, int mWheelHour, int mWheelMinute) {
                // The wheel values are zero-padded and seconds fixed at zero, so hour 9 and minute
                // 5 give "<date> 09:05:00".
                selectTime = String.format("%s %02d:%02d:00", date, mWheelHour, mWheelMinute);
                tvSelectTime.setVisibility(View.VISIBLE);
                tvSelectTime.setText(selectTime);
                btnOk.setEnabled(enable());
            }

            @Override
            public void onPopupWheelCancel() {
                btnOk.setEnabled(enable());
            }
        });
        Calendar calendar = Calendar.getInstance();
        int mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mCurrentMinute = calendar.get(Calendar.MINUTE);
        timePopupWindow.showPopupWindow(mCurrentHour, mCurrentMinute);
    }

    /**
     * 显示布局中拍照popwindow 弹出框
     */
    private void showPhotoPopupWindow() {
        // 加载popupwindow将要显示的布局,并设置popwindow的布局和样式
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are ignored and the popup's own
        // size applies.
        View view = inflater.inflate(R.layout.select_photo_camera, null);

        // The full-screen root works as a backdrop: tapping outside the buttons dismisses the
        // popup.
        RelativeLayout relRoot = (RelativeLayout) view.findViewById(R.id.relRoot);
        relRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
                    photoPopupWindow.dismiss();
                }
            }
        });

        RelativeLayout relCamera = (RelativeLayout) view.findViewById(R.id.relCamera);
        relCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeToOpenCamera();
            }
        });

        RelativeLayout relPhotoList = (RelativeLayout) view.findViewById(R.id.relPhotoList);
        relPhotoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeToOpenPhoto();
            }
        });

        RelativeLayout relCancel = (RelativeLayout) view.findViewById(R.id.relCancel);
        relCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
                    photoPopupWindow.dismiss();
                }
            }
        });
        // 创建PopupWindow实例
        photoPopupWindow = new android.widget.PopupWindow(view, mScreenWidth, mScreenHeight);
        // 点击外部关闭。
        photoPopupWindow.setFocusable(true);
        // Focus, outside touch and a non-null background drawable let outside taps and the back
        // key dismiss the popup on older Android releases.
        photoPopupWindow.setOutsideTouchable(true);
        // 设置背景
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置布局的位置
        photoPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * These request codes must stay different from each other and from the permission codes
     * RequectCodes.CAMERA, RequectCodes.RECORD_AUDIO and RequectCodes.WRITE_EXTERNAL_STORAGE used
     * below.
     */
    private static final int REQUEST_EVENT_PHOTO = 4;
    /**
     * Camera capture result; onActivityResult sends it to openImageCropper, which crops
     * mHeaderFile.
     */
    private static final int REQUEST_EVENT_CAMERA = 5;
    /**
     * The crop result leads to renderPicture.
     */
    private static final int REQUEST_EVENT_CROP = 6;
    /**
     * The user chooser result fills userlist, mChooseIDS and mChooseNames.
     */
    private static final int REQUEST_EVENT_CHOOSE = 7;

    /**
     * 执行打开相册
     */
    private void executeToOpenPhoto() {
        // Storage permission is requested with code RequectCodes.WRITE_EXTERNAL_STORAGE;
        // onPermissionsGranted calls this method again when it is granted.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // On denial, onPermissionsDenied shows the storage message and the picker is not
            // opened.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_denied),
                    RequectCodes.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The popup is dismissed only after the permission check passes, so it stays open while
        // the system dialog is shown.
        if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
            photoPopupWindow.dismiss();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_EVENT_PHOTO);
        } catch (Exception e) {
            // Failures here, such as having no picker app, are only logged, and the popup is
            // already closed.
            e.printStackTrace();
        }
    }

    /**
     * 执行打开相机
     */
    private void executeToOpenCamera() {
        // Camera permission uses code RequectCodes.CAMERA and reopens the camera once it is
        // granted.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.university_string_18),
                    RequectCodes.CAMERA, Manifest.permission.CAMERA);
            return;
        }
        if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
            photoPopupWindow.dismiss();
        }
        try {
            // FileProviderUtils builds a capture Intent that writes the photo into mHeaderFile
            // rather than returning it in the result.
            startActivityForResult(FileProviderUtils.getImageCaptureIntent(getActivity(), mHeaderFile), REQUEST_EVENT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行照片裁剪
     */
    private void executeToCorp(Uri uri) {
        // Requests a 2:1 crop scaled to 750 by 380 pixels, written as JPEG to imageCropUri with
        // return-data false, so the result comes back under REQUEST_EVENT_CROP with no bitmap.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // Read and write grants let the cropping app open a content Uri that belongs to this
            // app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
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

    /**
     * Results that are not RESULT_OK are ignored, so a cancelled camera, picker, cropper or
     * chooser leaves the form as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EVENT_CAMERA && resultCode == Activity.RESULT_OK) {
            openImageCropper(requestCode, data);
        } else if (requestCode == REQUEST_EVENT_PHOTO && resultCode == Activity.RESULT_OK) {
            openImageCropper(requestCode, data);
        } else if (requestCode == REQUEST_EVENT_CROP && resultCode == Activity.RESULT_OK) {
            renderPicture(requestCode, data);
        } else if (requestCode == REQUEST_EVENT_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Assumes the chooser returns a Serializable ArrayList; an empty or null list leaves
            // mChooseIDS and the label unchanged.
            userlist = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
            if (userlist != null && !userlist.isEmpty()) {
                StringBuilder sbId = new StringBuilder();
                StringBuilder sbName = new StringBuilder();
                for (TreeBean obj : userlist) {
                    // Each item is prefixed with a comma and the first comma is then removed; ids
                    // 3 and 8 give ",3,8", which becomes "3,8".
                    sbId.append(",");
                    sbId.append(obj.itemId);
                    sbName.append(",");
                    sbName.append(obj.itemtitle);
                }

                mChooseIDS = sbId.toString().replaceFirst(",", "");
                mChooseNames = sbName.toString().replaceFirst(",", "");
                // The label shows the count of chosen users, not their names.
                tvWho.setText(String.format(getString(R.string.university_string_course_person_num), userlist.size()));
                btnOk.setEnabled(enable());
            }
        }

    }

    /**
     * 进入照片裁剪
     */
    private void openImageCropper(int requestCode, Intent data) {
        try {
            if (requestCode == REQUEST_EVENT_PHOTO) {
                // A gallery pick is turned into a file path, so the picked item must map to a
                // local file.
                Uri uri = Uri.parse(FileProviderUtils.getPath(getActivity(), data.getData()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProviderUtils.getFileForUri(getActivity(), new File(uri.getPath()));
                }
                executeToCorp(uri);
            } else if (requestCode == REQUEST_EVENT_CAMERA) {
                // The camera photo already sits in mHeaderFile, so it is only wrapped as a content
                // Uri for the cropper.
                Uri uri = FileProviderUtils.getFileForUri(getActivity(), mHeaderFile);
                executeToCorp(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 图片裁剪返回后渲染界面+上传图片
     */
    private void renderPicture(int requestCode, Intent data) {
        // Decodes the crop output from imageCropUri; a null bitmap means the file held no readable
        // image and only a toast is shown.
        try {
            Uri uri = imageCropUri;
            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
            mBitmap = bitmap;
            if (mBitmap == null) {
                Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_SHORT).show();
            } else {
                uploadPicToUPYunNew(mBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadPicToUPYunNew(Bitmap bitmap) {
        // The timestamp name is used for both the local temp file and the remote object, so the
        // two match.
        String name = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(
                F.getScreenShotFile(), name);
        // The bitmap is stored to a temp file first because the upload takes a path, not a bitmap.
        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
        // Upload settings are fetched once and cached in AppMgrUtils; on a failed fetch the
        // callback does nothing and the upload does not start.
        if (AppMgrUtils.getInstance().getUPYun() == null) {

            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun ibean) {
                    AppMgrUtils.getInstance().setUPYun(ibean);
                    upload(file, name);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity error) {
                }
            });
        } else {
            upload(file, name);
        }
    }

    /**
     * On success coverUrl becomes UPYunUtils.URL on a private cloud, or URL + "/" + name
     * otherwise, so a file "x.jpg" gives URL/x.jpg; the temp file is deleted either way.
     */
    private void upload(final File file, final String name) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(),
                name, new UPYunUtils.UploadPicCB() {
                    @Override
                    public void onSuccess() {
                        if (OtherConfigUtils.getInstance().isPrivateCloud(getActivity())) {
                            coverUrl = UPYunUtils.URL;
                        } else {
                            coverUrl = UPYunUtils.URL + "/" + name;
                        }
                        ImageLoaderUtils.getUniversalImageloader(getActivity()).displayImage
                                (coverUrl, ivCover, options);
                        llTip.setVisibility(View.GONE);

                        // The check runs again now that coverUrl is set, which may enable OK.
                        btnOk.setEnabled(enable());
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (file.exists()) {
                            file.delete();
                        }
                        Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Checks in this order: cover, title, teacher, description, start mode, then visibility, and
     * returns false at the first gap; with rbSelect checked and selectTime null the result is
     * false.
     */
    private boolean enable() {
        if (TextUtils.isEmpty(coverUrl)) {
            return false;
        } else {
            if (TextUtils.isEmpty(etTitle.getText())) {
                return false;
            } else {
                if (TextUtils.isEmpty(etPerson.getText())) {
                    return false;
                } else {
                    if (TextUtils.isEmpty(etDesc.getText())) {
                        return false;
                    } else {
                        // A private course without chosen ids drops through to false; every other
                        // case under rbNow reaches the final return true.
                        if (rbNow.isChecked()) {
                            if (all_VisibleUser.isChecked()) {
                                return true;
                            } else {
                                if (TextUtils.isEmpty(mChooseIDS)) {
                                    return false;
                                }
                            }
                        } else if (rbSelect.isChecked()) {
                            if (TextUtils.isEmpty(selectTime)) {
                                return false;
                            } else {
                                if (all_VisibleUser.isChecked()) {
                                    return true;
                                } else {
                                    if (TextUtils.isEmpty(mChooseIDS)) {
                                        return false;
                                    }
                                }
                            }
                        } else {
                            // If neither start-mode button is checked, OK stays disabled.
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated and attached to the three text fields there.
     */
    private TextWatcher mTextWatcher;

    /**
     * Only a reply without data calls setDeviceCloud; a reply with data and a failed request both
     * end here with no further action.
     */
    private void requestCloudInfo() {
        UniversityManager.getInstance().requestCloudInfo(mDeviceAutoId, new
                BaseIF<CloudInfoEntity>() {
                    @Override
                    public void onSuccess(CloudInfoEntity responseInfo) {
                        if (responseInfo != null && responseInfo.data != null) {

                        } else {
                            // 如果云存储有效期过了就失效了，需要重新开启
                            setDeviceCloud();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                    }
                });
    }

    private void setDeviceCloud() {
        // The start is now and the end one year later, both as yyyy-MM-dd HH:mm:ss in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis()); // 设置成当前时间。
        cal.add(Calendar.YEAR, 1);// + 1年
        String strOutDate = sdf.format(new Date(cal.getTimeInMillis()));
        // These values are sent as they stand; with isInfinite set to 1 the cloud request does not
        // depend on a user choice.
        int saveTime = 15552000, isInfinite = 1, storeQuota = 0;
        String payModel = "", partition = "";
        UniversityManager.getInstance().setDeviceCloud(mDeviceAutoId, date, strOutDate,
                saveTime, storeQuota, isInfinite, partition, payModel, new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity responseInfo) {
                        setDeviceCloudtoken();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        // Among failures, only the error code "100003" still moves on to the
                        // finish step; any other failure ends the chain with loading still shown.
                        if ("100003".equals(volleyEntity.getCode())) {
                            prepareFinishAction();
                        }
                    }
                });
    }

    /**
     * For an immediate start, finishing waits 3000 ms before the live activity opens; a scheduled
     * course finishes at once.
     */
    private void prepareFinishAction() {
        if (rbNow.isChecked()) {
            // Handler() binds to the looper of the calling thread, so this method needs a thread
            // that has a looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CreateCourseFinishAction();
                }
            }, 3000);

        } else {
            CreateCourseFinishAction();
        }
    }

    private void setDeviceCloudtoken() {
        // Uses the device serial, not the auto id; success and failure both go on to
        // prepareFinishAction.
        UniversityManager.getInstance().setDeviceCloudToken(mDeviceSN, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                L.d("_course", ">>>>>>>setDeviceCloudtoken>>>>>>onSuccess>>");
                prepareFinishAction();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                L.d("_course", ">>>>>>>setDeviceCloudtoken>>>>>>onFailed>>");
                prepareFinishAction();
            }
        });
    }

    /**
     * Requests a new camera device and stores its serial and auto id in UniversityUtils, so later
     * course creations reuse it through isSetSn.
     */
    private void gotoCreateCourse() {
        PhoneLiveManager.getInstance().requestPhoneLiveCameraSn(new BaseIF<PhoneLiveCreateEntity>() {
            @Override
            public void onSuccess(PhoneLiveCreateEntity responseInfo) {
                if (responseInfo != null && responseInfo.data != null) {
                    mDeviceSN = responseInfo.data.sn;
                    mDeviceAutoId = responseInfo.data.device_auto_id;
                    // 把 mDeviceSN 保存起来；
                    UniversityUtils.getInstance().setSetSn(true);
                    UniversityUtils.getInstance().setDevice_sn(responseInfo.data.sn);
                    UniversityUtils.getInstance().setDevice_auto_id(responseInfo.data
                            .device_auto_id);
                    // With an empty auto id in the reply, no bind status request follows.
                    if (!TextUtils.isEmpty(mDeviceAutoId)) {
                        getPhoneBindStatus(mDeviceAutoId);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Unlike a failed course add, this failure also resets the form through reduction.
                if (mListener != null) {
                    mListener.hideLoading();
                }
                Toast.makeText(getActivity(), R.string.university_string_11, Toast.LENGTH_SHORT).show();
                reduction();
            }
        });
    }

    /**
     * Despite the parameter name, callers pass the device auto id, not the serial number. A bound
     * device goes straight to setDeviceCloud; an unbound one, or a null reply, tries to bind
     * through getInvalidStoreId. A failed request hides loading, shows a message and resets the form.
     */
    private void getPhoneBindStatus(String deviceSn) {
        // 获取手机绑定情况；
        PhoneLiveManager.getInstance().requestPhoneBindStatus(deviceSn, new
                BaseIF<PhoneBindStatus>() {
                    @Override
                    public void onSuccess(PhoneBindStatus responseInfo) {
                        // A reply that is bound and has data sets the store id from it and skips
                        // the binding step.
                        if (responseInfo != null && responseInfo.data != null && responseInfo
                                .getBindState()) {
                            mStoreId = responseInfo.data.store_id;
                            setDeviceCloud();
                        } else {
                            // A null reply, missing data or an unbound device all try to bind
                            // under a store found by getInvalidStoreId.
                            getInvalidStoreId();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        if (mListener != null) {
                            mListener.hideLoading();
                        }
                        Toast.makeText(getActivity(), R.string.university_string_11, Toast.LENGTH_SHORT).show();
                        reduction();
                    }
                });
    }

    /**
     * Binds only when is_store equals IS_STORE and group_status equals STATUS_DELETED; other
     * replies and failed requests end the chain without hiding loading.
     */
    private void getInvalidStoreId() {
        UniversityManager.getInstance().requestGetInvalidstore(new
                BaseIF<CourseInvalidstoreEntity>() {
                    @Override
                    public void onSuccess(CourseInvalidstoreEntity responseInfo) {

                        if (responseInfo != null && responseInfo.data != null) {
                            if (IS_STORE.equals(responseInfo.data.is_store) && STATUS_DELETED
                                    .equals(responseInfo.data.group_status)) {
                                mStoreId = responseInfo.data.group_id;
                                bindPhoneLive(mStoreId);
                            }

                        }

                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
    }

    private void bindPhoneLive(String mStoreId) {
        // Adds the device under the store, using the course title as its name and
        // Live.DefaultUploadRate as its rate; the parameter hides the field of the same name, and
        // success goes on to setDeviceCloud.
        CStoreManager.getInstance().requestDeviceAdd(mStoreId, mDeviceSN, etTitle.getText().toString(),
                String.valueOf(Live.DefaultUploadRate), new IStoreDefaultCallback<Void>() {
                    @Override
                    public void onStoreDefaultSuccess(Void ibean) {
                        // 成功;创建设备
                        L.d("_course", "设备添加成功。");
                        setDeviceCloud();
                    }

                    @Override
                    public void onStoreDefaultFailed(VolleyEntity error) {
                    }
                });
    }

    /**
     * Returns at once when no course id is known; on success it runs the same finish step as the
     * cloud chain.
     */
    private void updateCourseStatus() {
        if (TextUtil.isEmpty(mCourseId)) {
            return;
        }
        UniversityManager.getInstance().requestUpdateCourseStatus(mCourseId,STATUS_ENABLE,mDeviceSN,mDeviceAutoId,new
                BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        CreateCourseFinishAction();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {

                    }
                });
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Storage and camera grants rerun their actions; a microphone grant checks both permissions
     * again and shows a message if either one is still missing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (RequectCodes.RECORD_AUDIO == requestCode) {
            if (!EasyPermissions.hasPermissions(getActivity(), this.perms)) {
                Toast.makeText(getActivity(), R.string.university_string_19, Toast.LENGTH_SHORT).show();
            }
        } else if (RequectCodes.WRITE_EXTERNAL_STORAGE == requestCode) {
            executeToOpenPhoto();
        } else if (RequectCodes.CAMERA == requestCode) {
            executeToOpenCamera();
        }
    }

    /**
     * Each request code shows its own denial message; nothing is retried.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (RequectCodes.RECORD_AUDIO == requestCode) {
            Toast.makeText(getActivity(), R.string.university_string_19, Toast.LENGTH_SHORT).show();
        } else if (RequectCodes.WRITE_EXTERNAL_STORAGE == requestCode) {
            Toast.makeText(getActivity(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        } else if (RequectCodes.CAMERA == requestCode) {
            Toast.makeText(getActivity(), R.string.university_string_20, Toast.LENGTH_SHORT).show();
        }
    }
}
