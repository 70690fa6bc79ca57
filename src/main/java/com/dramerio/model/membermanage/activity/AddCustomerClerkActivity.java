/*
 * Lets a user fill in and submit a member record for the customer passed in the launching intent,
 * optionally also registering that customer as a guider bound to an account. onCreate reads the
 * customer bean, then builds the views, wires the clicks and prefills the fields from the bean, in
 * that order, before an async module lookup decides whether the binding and guider rows stay
 * visible. Store, account and photo choices return through onActivityResult, while age, sex and
 * guider choices come from popups. The title bar's right button validates, then sends the member
 * request, and committ sends a second guider request only when the module lookup granted
 * hasFaceGuidePermission. Both paths end in successFinish, which posts a refresh event and closes
 * the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.MemeberBaseEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.IntentAction;
import com.dramerio.model.membermanage.view.ModifyMemberHeaderPopupWindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideDetailEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrCenterListViewWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class AddCustomerClerkActivity extends BaseTitleBarActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private ImageView img_photo;
    private TextView tv_storename , tv_age , tv_sex , tv_binderuser , tv_isdaogouyuan;
    private EditText tv_name, tv_phone, tv_info;
    /**
     * Shared image options for the prefilled and the cropped photo: cached in memory and on disk,
     * stretched to the view, EXIF-rotated and decoded as RGB_565.
     */
    DisplayImageOptions options;
    private RelativeLayout rel_age, rel_sex, rel_photo, rel_storename, rel_binderuser, rel_isdaogouyuan;
    ImageView checkBox;

    /**
     * The current age, sex and guider choices. A null age or sex blocks submission, and the guider
     * choice decides whether the binding row is shown and whether bind_account is sent.
     */
    SelectCommBaseWindow.SelectItemBean mSelectSexBean;
    SelectCommBaseWindow.SelectItemBean mSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mSelectisdaogouyuanBean;
    /**
     * Popups are created on first click and then reused, so each keeps its own state between
     * openings.
     */
    SelectCommStrCenterListViewWindow mSelectSexPopWindow;
    SelectCommStrWindow mSelectAgePopWindow;
    SelectCommStrCenterListViewWindow mSelectisdaogouyuanPopWindow;
    ModifyMemberHeaderPopupWindow mModifyPopupWindow;

    TextView tv_qiye_shengming;
    public static final String EXTRA_USER_CUSTOMER_BEAN = "extra_user_customer_bean";
    /**
     * Customer read from EXTRA_USER_CUSTOMER_BEAN in onCreate. Its user_id is the key of both
     * requests and of the event posted on success.
     */
    GuideDetailEntity.GuiderDetailBean customerBean;
    /**
     * Request codes that onActivityResult uses to tell the store chooser's result from the account
     * chooser's.
     */
    public static final int REQUESTCODE_STORE = 1;
    public static final int REQUESTCODE_ACCOUNT = 2;
    /**
     * Starts as "" rather than null so the TextUtils.isEmpty checks in submission and in the
     * binding-row click work before any store is chosen.
     */
    private String selectStoreId = "", selectStoreName = "";
    /**
     * filepath is the local cropped image, imageUrl the remote photo URL, and bind_account the
     * account bound to the guider. The member request sends both filepath and imageUrl, and a
     * returned imgurl replaces imageUrl before committ sends it.
     */
    String filepath, imageUrl, bind_account;
    /**
     * Set only by the module lookup in onCreate. While false, success skips the guider request.
     */
    boolean hasFaceGuidePermission;
    boolean isAddDy;
    public static final String KEYNAME = "customerbean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guider);
        // The bean may be absent. In that case initData leaves every field empty and the guider
        // default is not set.
        customerBean = (GuideDetailEntity.GuiderDetailBean) getIntent()
                .getSerializableExtra(EXTRA_USER_CUSTOMER_BEAN);
        initViews();
        initListener();
        initData();
        // The module list arrives asynchronously, so the rows stay visible until it does. If the
        // widget is missing, the binding and guider rows are hidden and hasFaceGuidePermission
        // stays false. If the lookup fails, the rows keep their current visibility and the flag
        // stays false, so only the member request is sent.
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> arrayList) {
                hasFaceGuidePermission = GlovalModuleUtil.getInstance().isHasWidgetById("1000062", arrayList);
                if (!hasFaceGuidePermission) {
                    rel_binderuser.setVisibility(View.GONE);
                    rel_isdaogouyuan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    /**
     * Copies the bean into the form and into the selection fields, so a prefilled customer can be
     * submitted without reopening any picker.
     */
    private void initData() {
        if (customerBean != null) {
            if (!TextUtils.isEmpty(customerBean.arrive_imgurl)) {
                imageUrl = customerBean.arrive_imgurl;
            }
            // Shows the existing photo when the bean carries arrive_imgurl. Otherwise imageUrl is
            // still null here and submission stops until a photo URL exists.
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(
                    imageUrl, img_photo, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            // Store id is taken even if empty, which keeps selectStoreId falsy and forces the user
            // to pick a store before submitting.
            selectStoreId = customerBean.store_id;
            if (!TextUtils.isEmpty(customerBean.store_name)) {
                tv_storename.setText(customerBean.store_name);
            }
            if (!TextUtils.isEmpty(customerBean.name)) {
                tv_name.setText(customerBean.name);
            }
            if (!TextUtils.isEmpty(customerBean.mobile)) {
                tv_phone.setText(customerBean.mobile);
            }
            if (!TextUtils.isEmpty(customerBean.mark)) {
                tv_info.setText(customerBean.mark);
            }

            if (!TextUtils.isEmpty(customerBean.bind_account)) {
                bind_account = customerBean.bind_account;
                tv_binderuser.setText(customerBean.bind_account);
            }
            if (!TextUtils.isEmpty(customerBean.age)) {
                // Age must be a decimal string. For "30" the bean becomes index 30, extra "30" and
                // label "30" followed by the age suffix string. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                int age = Integer.parseInt(customerBean.age);
                mSelectAgeBean = new SelectCommBaseWindow.SelectItemBean(age, String.valueOf(age), age + getString(R.string.comm_select_age));
                tv_age.setText(mSelectAgeBean.showStr);
            }
            if (!TextUtils.isEmpty(customerBean.sex)) {
                // Only "1" maps to index 0 with extra "1". Every other number maps to index 1 with
                // extra "0", so "2" is also sent back as "0".
                if (Integer.parseInt(customerBean.sex) == 1) {
                    mSelectSexBean = new SelectCommBaseWindow.SelectItemBean(0, "1", getString(R.string.comm_select_filter_2));
                } else {
                    mSelectSexBean = new SelectCommBaseWindow.SelectItemBean(1, "0", getString(R.string.comm_select_filter_3));
                }
                tv_sex.setText(mSelectSexBean.showStr);
            }
            // Defaults the guider choice to the first entry of the shared list. setDaogouyuanText
            // then shows the binding row only if that entry's extra is "1".
            mSelectisdaogouyuanBean = SelectCommBaseWindow.getALl_TYPE_IS_DAO_GOU_YUAN(this).get(0);
            setDaogouyuanText(mSelectisdaogouyuanBean);

        }
    }

    /**
     * Must run before initListener and initData, which use the views and options assigned here.
     */
    private void initViews() {
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        rel_storename = (RelativeLayout) findViewById(R.id.rel_storename);
        tv_storename = (TextView) findViewById(R.id.tv_storename);
        rel_photo = (RelativeLayout) findViewById(R.id.rel_photo);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        rel_age = (RelativeLayout) findViewById(R.id.rel_age);
        tv_age = (TextView) findViewById(R.id.tv_age);

        rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_binderuser = (TextView) findViewById(R.id.tv_binderuser);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_info = (EditText) findViewById(R.id.tv_info);

        rel_binderuser = (RelativeLayout) findViewById(R.id.rel_binderuser);
        rel_isdaogouyuan = (RelativeLayout) findViewById(R.id.rel_isdaogouyuan);
        tv_isdaogouyuan = (TextView) findViewById(R.id.tv_isdaogouyuan);
        // Forced visible at start. Only the module lookup in onCreate can hide it again.
        rel_isdaogouyuan.setVisibility(View.VISIBLE);
        TextView tv_photo_left_up = (TextView) findViewById(R.id.tv_photo_left_up);
        tv_photo_left_up.setText(R.string.repeatcustomerfaceshop16_1);
        checkBox = (ImageView) findViewById(R.id.checkBox);
        tv_qiye_shengming = (TextView) findViewById(R.id.tv_qiye_shengming);
    }

    private void initListener() {
        rel_storename.setOnClickListener(this);
        rel_photo.setOnClickListener(this);
        rel_age.setOnClickListener(this);
        rel_sex.setOnClickListener(this);
        rel_binderuser.setOnClickListener(this);
        rel_isdaogouyuan.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        tv_qiye_shengming.setOnClickListener(this);
    }

    /**
     * Bound to the main looper so the image load on message 1 touches img_photo on the UI thread,
     * whichever thread sent the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ImageLoaderUtils.loadImageViewLoading(AddCustomerClerkActivity.this.getApplicationContext(), imageUrl, img_photo);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onChangedTitleBarStyle(TextView tv_actionbar_title, TextView tv_actionbar_back, TextView tv_actionbar_right) {
        super.onChangedTitleBarStyle(tv_actionbar_title, tv_actionbar_back, tv_actionbar_right);
        tv_actionbar_right.setText(R.string.repeatcustomerfaceshop14);
        tv_actionbar_right.setVisibility(View.VISIBLE);
        tv_actionbar_title.setText(R.string.repeatcustomerfaceshop380);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own message: user id,
     * store, photo URL, name, sex, age, then the agreement checkbox. A cropped local file alone
     * does not pass the photo check, because only imageUrl is tested.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        if (TextUtils.isEmpty(customerBean.user_id)) {
            showContent(this, R.string.gkfx_ketj147);
            return;
        }
        if (TextUtils.isEmpty(selectStoreId)) {
            showContent(this, R.string.gkfx_ketj148);
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            showContent(this, R.string.gkfx_ketj149);
            return;
        }
        String customername = tv_name.getText().toString().trim();
        if (TextUtils.isEmpty(customername)) {
            showContent(this, R.string.gkfx_ketj150);
            return;
        }
        if (mSelectSexBean == null) {
            showContent(this, R.string.gkfx_ketj151);
            return;
        }
        if (mSelectAgeBean == null) {
            showContent(this, R.string.gkfx_ketj152);
            return;
        }
        if (!checkBox.isSelected()) {
            showContent(this, R.string.gkfx_ketj153);
            return;
        }
        // Builds the member request. isvip is always "2" and is_authed always "1". Phone and info
        // are sent only when non-blank after trimming.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(customerBean.user_id)) {
            map.put("user_id", customerBean.user_id);
        }
        if (!TextUtils.isEmpty("2")) {
            map.put("isvip", "2");
        }
        map.put("is_authed", "1");
        map.put("store_id", selectStoreId);
        map.put("realname", customername);
        map.put("sex", mSelectSexBean.getExtraParam());
        map.put("age", mSelectAgeBean.getExtraParam());
        String tel = tv_phone.getText().toString().trim();
        String info = tv_info.getText().toString().trim();
        if (!TextUtils.isEmpty(tel)) {
            map.put("mobile", tel);
        }
        if (!TextUtils.isEmpty(info)) {
            map.put("info", info);
        }
        // The loading view stays up across both requests. Every exit path hides it, either
        // directly or via successFinish.
        showViewStubLoading();
        // Response code "0" means success. A returned imgurl replaces imageUrl so the guider
        // request refers to the stored image.
        CMemberManageManager.getInstance().requestAddMemberInfo(map, filepath, imageUrl, new MemberCallBackListener<MemeberBaseEntity>() {
            @Override
            public void onRequestSuccess(MemeberBaseEntity entity) {
                if (entity != null && "0".equals(entity.getCode())) {
                    if (!TextUtils.isEmpty(entity.imgurl)) {
                        imageUrl = entity.imgurl;
                    }
                    if (hasFaceGuidePermission) {
                        committ();
                    } else {
                        successFinish();
                    }
                } else {
                    hideViewStubLoading();
                    // A non-empty error code selects one of four messages, and 711115 embeds the
                    // current bind_account. Any other non-empty code only hides the loading view.
                    // A null entity or a null or empty code shows the generic failure text.
                    if ((entity != null) && (entity.getCode() != null) && !TextUtils.isEmpty(entity.getCode())) {
                        String errorCode = entity.getCode();
                        if ("711198".equals(errorCode)) {
                            showContent(AddCustomerClerkActivity.this, R.string.gkfx_ketj154);
                        } else if ("711199".equals(errorCode)) {
                            showContent(AddCustomerClerkActivity.this, R.string.gkfx_ketj155);
                        } else if ("711115".equals(entity.getCode())) {
                            showContent(AddCustomerClerkActivity.this, getString(R.string.gkfx_ketj157) + bind_account + getString(R.string.gkfx_ketj158));
                        } else if ("706052".equals(entity.getCode())) {
                            showContent(AddCustomerClerkActivity.this, R.string.gkfx_ketj159);
                        }
                    } else {
                        showContent(AddCustomerClerkActivity.this, getString(R.string.info_module_name_membermanage67));
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                hideViewStubLoading();
                showContent(AddCustomerClerkActivity.this, getString(R.string.info_module_name_membermanage67));
            }
        });
    }

    /**
     * Second request, sent only after the member request succeeds. It rereads the form and uses
     * its own parameter names (customer_id, img_url, name, mark) for the same values.
     */
    private void committ() {
        String tel = tv_phone.getText().toString().trim();
        String info = tv_info.getText().toString().trim();
        String customername = tv_name.getText().toString().trim();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("customer_id", customerBean.user_id);
        nameValueUtils.put("store_id", selectStoreId);
        nameValueUtils.put("img_url", imageUrl);
        nameValueUtils.put("name", customername);
        nameValueUtils.put("sex", mSelectSexBean.getExtraParam());
        nameValueUtils.put("age", mSelectAgeBean.getExtraParam());
        if (!TextUtils.isEmpty(tel)) {
            nameValueUtils.put("mobile", tel);
        }
        if (!TextUtils.isEmpty(info)) {
            nameValueUtils.put("mark", info);
        }
        // bind_account is sent only when the guider choice's extra is "1" and an account was
        // picked. is_guider is sent for any non-empty extra.
        if (mSelectisdaogouyuanBean != null && "1".equals(mSelectisdaogouyuanBean.getExtraParam()) && !TextUtils.isEmpty(bind_account)) {
            nameValueUtils.put("bind_account", bind_account);
        }
        if (mSelectisdaogouyuanBean != null && !TextUtils.isEmpty(mSelectisdaogouyuanBean.getExtraParam())) {
            nameValueUtils.put("is_guider", mSelectisdaogouyuanBean.getExtraParam());
        }
        CustomerManager.getInstance().addGuider(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                successFinish();
            }

            // The two listed codes reuse the member request's messages. A null entity shows a
            // separate failure message. Other codes show nothing beyond hiding the loading view.
            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                if (entity != null) {
                    if ("711115".equals(entity.getCode())) {
                        showContent(AddCustomerClerkActivity.this, getString(R.string.gkfx_ketj157) + bind_account + getString(R.string.gkfx_ketj158));
                    } else if ("706052".equals(entity.getCode())) {
                        showContent(AddCustomerClerkActivity.this, R.string.gkfx_ketj159);
                    }
                } else {
                    showContent(AddCustomerClerkActivity.this, R.string.gkfx_ketj160);
                }
            }
        });
    }

    /**
     * Clears both image caches so a replaced photo under the same URL is not served stale
     * elsewhere. It then posts a MemberBean that asks listeners to refresh and carries the
     * customer's user_id with isvip "2". The screen finishes before the report log call.
     */
    private void successFinish() {
        hideViewStubLoading();
        showContent(this, R.string.gkfx_ketj156);
        ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearMemoryCache();
        ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearDiskCache();
        MemberBean memberBean = new MemberBean();
        memberBean.isRefreshDdjlListView = true;
        FacereturnGetEntity.FacereturnCutomerBean facereturnCutomerBean = new FacereturnGetEntity.FacereturnCutomerBean();
        facereturnCutomerBean.setUser_isvip("2");
        facereturnCutomerBean.user_id = customerBean.user_id;
        memberBean.mFacereturnCutomerBean = facereturnCutomerBean;
        EventBus.getDefault().post(memberBean);
        finish();
        UploadReportLogUtils.getInstance().reportLog("1011", "1003");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Single-store chooser that preselects the current store id. Its result is handled under
        // REQUESTCODE_STORE.
        if (id == R.id.rel_storename) {
            Intent intent = new Intent(AddCustomerClerkActivity.this, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", selectStoreId);
            intent.putExtra("issupportmorestore", false);
            startActivityForResult(intent, REQUESTCODE_STORE);
        } else if (id == R.id.rel_photo) {
            // The header popup starts camera or gallery capture. Its requests come back as
            // USER_CAMERA or USER_PHOTO results and as the permission callbacks below.
            if (mModifyPopupWindow == null) {
                mModifyPopupWindow = new ModifyMemberHeaderPopupWindow(AddCustomerClerkActivity.this);
            }
            mModifyPopupWindow.showPopupWindow();
            KeyBoardUtils.hideSoftInput(AddCustomerClerkActivity.this);
        } else if (id == R.id.rel_age) {
            if (mSelectAgePopWindow == null) {
                mSelectAgePopWindow = new SelectCommStrWindow(AddCustomerClerkActivity.this, 5);
            }
            // A callback is registered on every click, then the popup opens with the current
            // choice so it can preselect it.
            mSelectAgePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mAgeBean) {
                    mSelectAgeBean = mAgeBean;
                    tv_age.setText(mSelectAgeBean.showStr);
                }
            });
            mSelectAgePopWindow.showPopupWindow(mSelectAgeBean);
            KeyBoardUtils.hideSoftInput(AddCustomerClerkActivity.this);
        } else if (id == R.id.rel_sex) {
            if (mSelectSexPopWindow == null) {
                mSelectSexPopWindow = new SelectCommStrCenterListViewWindow(AddCustomerClerkActivity.this, 18);
            }
            mSelectSexPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mSexBean) {
                    mSelectSexBean = mSexBean;
                    tv_sex.setText(mSelectSexBean.showStr);
                }
            });
            mSelectSexPopWindow.showPopupWindow(mSelectSexBean);
            KeyBoardUtils.hideSoftInput(AddCustomerClerkActivity.this);
        } else if (id == R.id.rel_isdaogouyuan) {
            if (mSelectisdaogouyuanPopWindow == null) {
                mSelectisdaogouyuanPopWindow = new SelectCommStrCenterListViewWindow(AddCustomerClerkActivity.this, 20);
            }
            mSelectisdaogouyuanPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mDaogouBean) {
                    mSelectisdaogouyuanBean = mDaogouBean;
                    setDaogouyuanText(mSelectisdaogouyuanBean);
                }
            });
            mSelectisdaogouyuanPopWindow.showPopupWindow(mSelectisdaogouyuanBean);
            KeyBoardUtils.hideSoftInput(AddCustomerClerkActivity.this);
        } else if (id == R.id.rel_binderuser) {
            // Accounts are listed per store, so a store must be chosen first. The chooser allows
            // one account and its result comes back under REQUESTCODE_ACCOUNT.
            if (TextUtils.isEmpty(selectStoreId)) {
                showContent(this, R.string.gkfx_ketj161);
                return;
            }
            Intent it = new Intent(this, CommChooseAssignorActivity.class);
            it.putExtra("EXTRA_more_choose", false);
            it.putExtra("EXTRA_STORE_ID", selectStoreId);
            it.putExtra("EXTRA_IS_CHOOSE_ACOOUNT", true);
            startActivityForResult(it, REQUESTCODE_ACCOUNT);
        } else if (id == R.id.checkBox) {
            // The checkbox's selected state is the agreement flag that submission requires.
            checkBox.setSelected(!checkBox.isSelected());
        } else if (id == R.id.tv_qiye_shengming) {
            // Builds the statement dialog from title and text pairs, with an empty title on the
            // first entry. Both buttons only dismiss it.
            ArrayList<DialogBuilder.NumBean> guanyu_list = new ArrayList<>();
            guanyu_list.add(new DialogBuilder.NumBean("", getString(R.string.gkfx_ketj195)));
            guanyu_list.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj196), getString(R.string.gkfx_ketj197)));
            guanyu_list.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj198), getString(R.string.gkfx_ketj199)));
            guanyu_list.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj200), getString(R.string.gkfx_ketj201)));
            guanyu_list.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj202), getString(R.string.gkfx_ketj203)));
            guanyu_list.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj204), getString(R.string.gkfx_ketj205)));
            new DialogBuilder(AddCustomerClerkActivity.this, R.style.CustomDialog, DialogBuilder.getCustomerContextView(this, guanyu_list, true))
                    .title(getString(R.string.gkfx_ketj206))
                    .sureText(getString(R.string.repeatcustomer15))
                    .setCancelable(true)
                    .setSureOnClickListener((v12, dialog) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).setCancelOnClickListener((v1, dialog) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }).build().show();
        }
    }

    /**
     * Shows the choice's label and shows the binding row only when its extra is "1". Any other
     * extra hides the row, though bind_account keeps its value.
     */
    private void setDaogouyuanText(SelectCommBaseWindow.SelectItemBean isdaogouyuanBean) {
        tv_isdaogouyuan.setText(isdaogouyuanBean.showStr);
        if ("1".equals(isdaogouyuanBean.getExtraParam())) {
            rel_binderuser.setVisibility(View.VISIBLE);
        } else {
            rel_binderuser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_STORE) {
                if (data != null) {
                    String stor = data.getStringExtra("choose_store_id");
                    // A different store clears bind_account and its label, because the account was
                    // picked from the previous store's list.
                    if (!stor.equals(selectStoreId)) {
                        bind_account = "";
                        tv_binderuser.setText(bind_account);
                    }
                    selectStoreId = stor;
                    selectStoreName = data.getStringExtra("choose_store_name");
                    tv_storename.setText(selectStoreName);
                }
            } else if (requestCode == REQUESTCODE_ACCOUNT) {
                if (data != null) {
                    TreeBean node = (TreeBean) data.getSerializableExtra("EXTRA_LIST");
                    // Any failure reading the node, such as a missing extra or a non-String
                    // object, leaves the account empty instead of crashing.
                    try {
                        bind_account = (String) node.getObject1();
                    } catch (Exception e) {
                        bind_account = "";
                    }
                    tv_binderuser.setText(bind_account);
                }
            } else if (requestCode == IntentAction.CODE.USER_PHOTO) {
                if (data != null) {
                    openHeaderImageCropper(requestCode, data);
                }
            } else if (requestCode == IntentAction.CODE.USER_CAMERA) {
                // No null check on data here, since the camera photo is read from the popup's
                // header file rather than from the result intent.
                openHeaderImageCropper(requestCode, data);
            } else if (requestCode == IntentAction.CODE.USER_CROPPER) {
                // The cropper returns the cropped file path as a String extra named crop_uri.
                if (data != null) {
                    String filepath = data.getStringExtra("crop_uri");
                    editUserHeader(filepath);
                }
            }
        }
    }

    /**
     * Starts the crop screen with the original request code as crop_type so it knows which source
     * extra to read. Its result returns as USER_CROPPER. Any exception, such as a null intent on
     * USER_PHOTO, is printed and the crop is not started.
     */
    private void openHeaderImageCropper(int requestCode, Intent data) {
        try {
            Intent intent = new Intent(this, MemeberCropActivity.class);
            Bundle b = new Bundle();
            b.putInt("crop_type", requestCode);
            // USER_PHOTO: picked image delivered as a Uri; USER_CAMERA: photo written to the
            // popup's header file
            if (requestCode == IntentAction.CODE.USER_PHOTO) {
                Uri u = data.getData();
                b.putParcelable("crop_uri", u);
            } else if (requestCode == IntentAction.CODE.USER_CAMERA) {
                b.putString("crop_path", mModifyPopupWindow.getHeaderFile().getAbsolutePath());
            }
            intent.putExtras(b);
            startActivityForResult(intent, IntentAction.CODE.USER_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void editUserHeader(String path) {
        filepath = path;
        PringLog.print("trace", "filepath:" + filepath);
        if (!TextUtils.isEmpty(filepath)) {
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearMemoryCache();
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).clearDiskCache();
            ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("file://" + filepath, img_photo, options);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        L.i("trace6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("trace6666", "onPermissionsGranted");
        // RequectCodes.CAMERA resumes the camera action and RequectCodes.WRITE_EXTERNAL_STORAGE the
        // gallery action on the popup, which must already exist because it made the request. Other
        // request codes are ignored.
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
        L.i("trace6666", "onPermissionsDenied");
        // Only the camera and storage codes show a short toast. Other codes are ignored.
        switch (requestCode) {
            case RequectCodes.CAMERA:
                Toast.makeText(this, R.string.gkfx_ketj193, Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
