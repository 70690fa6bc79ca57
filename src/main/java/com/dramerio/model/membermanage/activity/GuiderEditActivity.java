/*
 * Runs one screen for adding a new guider or editing an existing one; the EXTRA_IS_EDIT intent
 * flag picks the mode. In edit mode it loads the guider named by EXTRA_USER_ID and fills the form.
 * In both modes the title bar's right button checks the form and sends it to addGuider or
 * updateGuider. Store, bound account, avatar, age and sex come from child activities or popups,
 * and their results land in shared fields that the submit step reads. The avatar goes from album
 * or camera, to the cropper, to upload, and the returned URL replaces imageUrl. On success a
 * GuiderBean is posted on EventBus and the screen finishes.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.dramerio.model.membermanage.R;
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
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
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
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for every tappable row and as the EasyPermissions callback target. A
 * permission grant resumes the avatar popup's album or camera action.
 */
public class GuiderEditActivity extends BaseTitleBarActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Boolean extra; when absent it defaults to false, which means add mode. It is read again by
     * the title setup and by the submit handler, so it must not change after launch.
     */
    public static final String EXTRA_IS_EDIT="extra_is_edit";
    /**
     * Id of the guider to edit. In edit mode an empty value skips the detail request and blocks
     * submit with gkfx_ketj243.
     */
    public static final String EXTRA_USER_ID="extra_user_id";

    private RelativeLayout rel_storename, rel_photo, rel_age, rel_sex, rel_binderuser;
    private TextView tv_storename;
    private ImageView img_photo;

    String userid;
    /**
     * Starts empty, so submit and the bound-account picker both refuse with gkfx_ketj244 until a
     * store is chosen or loaded.
     */
    private String selectStoreId="";
    private String selectStoreName="";

    /**
     * URL of the uploaded avatar, sent as img_url. It is cleared while an upload runs, so submit
     * stays blocked with gkfx_ketj245 until the upload succeeds.
     */
    String imageUrl;
    /**
     * Account bound to the guider; it is optional in the request. It is reset to empty whenever a
     * different store is picked, because the account is chosen within one store.
     */
    String bind_account;

    private EditText tv_name,tv_phone,tv_info;

    private TextView tv_sex, tv_age;

    ModifyMemberHeaderPopupWindow mModifyPopupWindow;
    /**
     * Current age and sex choices; null means not chosen yet and blocks submit. Their
     * getExtraParam values are sent as age and sex, and an age whose extra param is "0" is
     * rejected.
     */
    SelectCommBaseWindow.SelectItemBean mSelectAgeBean, mSelectSexBean;
    SelectCommStrWindow mSelectAgePopWindow;
    SelectCommStrCenterListViewWindow mSelectSexPopWindow;
    private TextView tv_binderuser;
    ImageView checkBox;
    TextView tv_qiye_shengming;

    /**
     * Request codes for the store picker and account picker results handled in onActivityResult.
     */
    public static final int REQUESTCODE_STORE = 1;
    public static final int REQUESTCODE_ACCOUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guider);
        // Read before initData, because requestUserInfo needs it.
        userid = getIntent().getStringExtra(EXTRA_USER_ID);
        // Views must be looked up before listeners are attached and before data fills them.
        initViews();
        initListener();
        initData();
    }

    private void initData() {
        // Only edit mode loads existing data; add mode starts with an empty form.
        boolean is_edit=getIntent().getBooleanExtra(EXTRA_IS_EDIT,false);
        if (is_edit){
            requestUserInfo();
        }
    }

    private void requestUserInfo() {
        if (TextUtils.isEmpty(userid))
            return;
        // The loading stub is hidden in both the success and the failure callback.
        showViewStubLoading();

        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id",userid);
        CustomerManager.getInstance().getGuideDetail(nameValueUtils, new BaseIF<GuideDetailEntity>() {
            @Override
            public void onSuccess(GuideDetailEntity baseEntity) {
                hideViewStubLoading();
                if (baseEntity==null||baseEntity.data==null){
                    return;
                }
                // An empty img_url keeps any imageUrl already held, and the image is then loaded
                // from whatever imageUrl holds, which may still be null.
                if (!TextUtils.isEmpty(baseEntity.data.img_url)){
                    imageUrl=baseEntity.data.img_url;
                }
                ImageLoaderUtils.loadImageViewLoading(getApplicationContext(), imageUrl, img_photo);

                // The store id is taken as-is even when empty. A non-empty store name is kept in
                // selectStoreName and written to the view.
                selectStoreId=baseEntity.data.store_id;
                if (!TextUtils.isEmpty(baseEntity.data.store_name)){
                    selectStoreName=baseEntity.data.store_name;
                    tv_storename.setText(baseEntity.data.store_name);
                }

                // Each text field is only overwritten when the response has a non-empty value, so
                // empty server fields leave the view as it was.
                if (!TextUtils.isEmpty(baseEntity.data.name)){
                    tv_name.setText(baseEntity.data.name);
                }
                if (!TextUtils.isEmpty(baseEntity.data.mobile)){
                    tv_phone.setText(baseEntity.data.mobile);
                }
                if (!TextUtils.isEmpty(baseEntity.data.mark)){
                    tv_info.setText(baseEntity.data.mark);
                }
                if (!TextUtils.isEmpty(baseEntity.data.bind_account)){
                    // Stored in the field as well as shown, because submit sends the field and not
                    // the view text.
                    bind_account=baseEntity.data.bind_account;
                    tv_binderuser.setText(baseEntity.data.bind_account);
                }
                if (!TextUtils.isEmpty(baseEntity.data.age)){
                    // Integer.parseInt expects a decimal string here. For example, "25" builds a
                    // bean whose display text is 25 followed by the comm_select_age string.
                    int age=Integer.parseInt(baseEntity.data.age);
                    mSelectAgeBean=new SelectCommBaseWindow.SelectItemBean(age,String.valueOf(age),age+ getString(R.string.comm_select_age));
                    tv_age.setText(mSelectAgeBean.showStr);
                }
                // Only the exact string "1" selects the checkbox; any other value, or none, clears
                // it.
                if (!TextUtils.isEmpty(baseEntity.data.is_authed)&&"1".equals(baseEntity.data.is_authed)){
                    checkBox.setSelected(true);
                }else {
                    checkBox.setSelected(false);
                }
                if (!TextUtils.isEmpty(baseEntity.data.sex)){
                    // Sex "1" maps to a bean built as (0, "1", comm_select_filter_2). Any other
                    // number maps to (1, "0", comm_select_filter_3).
                    if (Integer.parseInt(baseEntity.data.sex)==1){
                        mSelectSexBean=new SelectCommBaseWindow.SelectItemBean(0,"1", getString(R.string.comm_select_filter_2));
                    }else {
                        mSelectSexBean=new SelectCommBaseWindow.SelectItemBean(1,"0", getString(R.string.comm_select_filter_3));
                    }
                    tv_sex.setText(mSelectSexBean.showStr);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    private void initViews() {
        rel_storename = findViewById(R.id.rel_storename);
        tv_storename = findViewById(R.id.tv_storename);

        rel_photo = findViewById(R.id.rel_photo);
        img_photo = findViewById(R.id.img_photo);
        rel_age = findViewById(R.id.rel_age);
        tv_age = findViewById(R.id.tv_age);
        rel_sex = findViewById(R.id.rel_sex);
        tv_sex = findViewById(R.id.tv_sex);
        tv_binderuser = findViewById(R.id.tv_binderuser);
        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        tv_info=findViewById(R.id.tv_info);
        rel_binderuser = findViewById(R.id.rel_binderuser);
        checkBox = findViewById(R.id.checkBox);
        tv_qiye_shengming = findViewById(R.id.tv_qiye_shengming);
    }

    private void initListener() {
        rel_storename.setOnClickListener(this);
        rel_photo.setOnClickListener(this);
        rel_age.setOnClickListener(this);
        rel_sex.setOnClickListener(this);
        rel_binderuser.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        tv_qiye_shengming.setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvMiddle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvMiddle, tvRight);
        tvRight.setText(R.string.repeatcustomerfaceshop14);
        tvRight.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra(EXTRA_IS_EDIT,false)){
            tvLeft.setText(R.string.repeatcustomerfaceshop24);
        }else {
            tvLeft.setText(R.string.repeatcustomerfaceshop13);
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        if (getIntent().getBooleanExtra(EXTRA_IS_EDIT,false)){
            if (TextUtils.isEmpty(userid)){
                showContent(this,R.string.gkfx_ketj243);
                return;
            }
            if (TextUtils.isEmpty(selectStoreId)){
                showContent(this,R.string.gkfx_ketj244);
                return;
            }
            if (TextUtils.isEmpty(imageUrl)){
                showContent(this,R.string.gkfx_ketj245);
                return;
            }

            String name=tv_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)){
                showContent(this,R.string.gkfx_ketj246);
                return;
            }

            if (mSelectSexBean==null){
                showContent(this,R.string.gkfx_ketj247);
                return;
            }
            if (mSelectAgeBean==null){
                showContent(this,R.string.gkfx_ketj248);
                return;
            }
            if ("0".equals(mSelectAgeBean.getExtraParam())){
                showContent(GuiderEditActivity.this, R.string.gkfx_ketj249);
                return;
            }
            // The checkbox must be selected to submit, which is why is_authed is always sent as
            // "1".
            if (!(checkBox.isSelected())){
                showContent(this,R.string.gkfx_ketj250);
                return;
            }

            final String phone=tv_phone.getText().toString().trim();
            final String info=tv_info.getText().toString().trim();

            // gBean mirrors the sent user id, store, image, name and optional fields, so EventBus
            // listeners can update their copy without reloading.
            final GuiderBean gBean=new GuiderBean();

            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("user_id",userid);
            gBean.user_id=userid;
            nameValueUtils.put("store_id",selectStoreId);
            gBean.store_id=selectStoreId;
            gBean.store_name=selectStoreName;
            nameValueUtils.put("img_url",imageUrl);
            gBean.img_url=imageUrl;

            nameValueUtils.put("name",name);
            gBean.name=name;

            nameValueUtils.put("sex",mSelectSexBean.getExtraParam());
            nameValueUtils.put("age",mSelectAgeBean.getExtraParam());
            nameValueUtils.put("is_authed","1");
            // Mobile, mark and bind_account are optional; an empty value leaves the key out of the
            // request.
            if (!TextUtils.isEmpty(phone)){
                nameValueUtils.put("mobile",phone);
                gBean.mobile=phone;
            }

            if (!TextUtils.isEmpty(info)){
                nameValueUtils.put("mark",info);
                gBean.mark=info;
            }
            if (!TextUtils.isEmpty(bind_account)){
                nameValueUtils.put("bind_account",bind_account);
                gBean.bind_account=bind_account;
            }
            showViewStubLoading();
            CustomerManager.getInstance().updateGuider(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    hideViewStubLoading();
                    showContent(GuiderEditActivity.this,R.string.gkfx_ketj251);
                    gBean.isEditSuccess=true;
                    // gBean is posted with isEditSuccess set before the screen finishes.
                    EventBus.getDefault().post(gBean);
                    finish();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    if (volleyEntity!=null){
                        // Code 711115 shows gkfx_ketj253 formatted with the current bind_account.
                        // A null entity shows gkfx_ketj252.
                        if ("711115".equals(volleyEntity.getCode())){
                            showContent(GuiderEditActivity.this, String.format(getString(R.string.gkfx_ketj253),bind_account));
                        }
                    }else {
                        showContent(GuiderEditActivity.this, R.string.gkfx_ketj252);
                    }
                }
            });
        }else {
            // Add mode runs the same checks as edit mode except userid, and the request carries no
            // user_id.
            if (TextUtils.isEmpty(selectStoreId)){
                showContent(this,R.string.gkfx_ketj244);
                return;
            }
            if (TextUtils.isEmpty(imageUrl)){
                showContent(this,R.string.gkfx_ketj245);
                return;
            }

            String name=tv_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)){
                showContent(this,R.string.gkfx_ketj246);
                return;
            }
            if (mSelectSexBean==null){
                showContent(this,R.string.gkfx_ketj247);
                return;
            }
            if (mSelectAgeBean==null){
                showContent(this,R.string.gkfx_ketj248);
                return;
            }
            if ("0".equals(mSelectAgeBean.getExtraParam())){
                showContent(GuiderEditActivity.this, R.string.gkfx_ketj249);
                return;
            }
            if (!(checkBox.isSelected())){
                showContent(this,R.string.gkfx_ketj250);
                return;
            }

            String phone=tv_phone.getText().toString().trim();
            String info=tv_info.getText().toString().trim();

            NameValueUtils nameValueUtils = new NameValueUtils();

            nameValueUtils.put("store_id",selectStoreId);
            nameValueUtils.put("img_url",imageUrl);
            nameValueUtils.put("name",name);
            nameValueUtils.put("sex",mSelectSexBean.getExtraParam());
            nameValueUtils.put("age",mSelectAgeBean.getExtraParam());
            nameValueUtils.put("is_authed","1");
            if (!TextUtils.isEmpty(phone)){
                nameValueUtils.put("mobile",phone);
            }

            if (!TextUtils.isEmpty(info)){
                nameValueUtils.put("mark",info);
            }
            if (!TextUtils.isEmpty(bind_account)){
                nameValueUtils.put("bind_account",bind_account);
            }

            showViewStubLoading();
            CustomerManager.getInstance().addGuider(nameValueUtils, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    hideViewStubLoading();

                    showContent(GuiderEditActivity.this,R.string.gkfx_ketj254);

                    // A fresh bean with only isAddSuccess set is posted, because no id for the new
                    // guider is available here.
                    GuiderBean bean=new GuiderBean();
                    bean.isAddSuccess=true;
                    EventBus.getDefault().post(bean);
                    GuiderEditActivity.this.finish();

                    // finish() only schedules closing, so this report call still runs after it.
                    UploadReportLogUtils.getInstance().reportLog("1002","1003");
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    hideViewStubLoading();
                    if (volleyEntity!=null){
                        if ("711115".equals(volleyEntity.getCode())){
                            showContent(GuiderEditActivity.this, String.format(getString(R.string.gkfx_ketj253),bind_account));
                        }else if ("706052".equals(volleyEntity.getCode())){
                            showContent(GuiderEditActivity.this, R.string.gkfx_ketj256);
                        }
                    }else {
                        showContent(GuiderEditActivity.this, R.string.gkfx_ketj255);
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_storename) {// 选店铺
            // The store picker gets the current store id and runs in single-store mode; its result
            // comes back under REQUESTCODE_STORE.
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id" , selectStoreId);
            intent.putExtra("issupportmorestore" , false);
            startActivityForResult(intent, REQUESTCODE_STORE);

        } else if (v.getId() == R.id.rel_photo) {// 选头像
            // Created once and reused. Later steps need this same instance for getHeaderFile and
            // for the permission-resumed album and camera actions.
            if (mModifyPopupWindow == null) {
                mModifyPopupWindow = new ModifyMemberHeaderPopupWindow(this);
            }
            mModifyPopupWindow.showPopupWindow();
            KeyBoardUtils.hideSoftInput(this);
        } else if (v.getId() == R.id.rel_age) {
            if (mSelectAgePopWindow == null) {
                mSelectAgePopWindow = new SelectCommStrWindow(this, 5);
            }
            // The popup does not hide itself on confirm; the callback below hides it only after an
            // accepted choice. A choice whose extra param is "0" shows gkfx_ketj249 and leaves the
            // popup open.
            mSelectAgePopWindow.setClickSureBtnHidePop(false);
            mSelectAgePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow sharePopupWindow, SelectCommBaseWindow.SelectItemBean selectItemBean) {
                    if (selectItemBean!=null&&"0".equals(selectItemBean.getExtraParam())){
                        showContent(GuiderEditActivity.this, R.string.gkfx_ketj249);
                        return;
                    }
                    mSelectAgeBean = selectItemBean;
                    tv_age.setText(mSelectAgeBean.showStr);
                    sharePopupWindow.hidePopupWindow();
                }
            });
            // The current choice, which may be null, is passed in so the popup can start from it.
            mSelectAgePopWindow.showPopupWindow(mSelectAgeBean);
            KeyBoardUtils.hideSoftInput(this);

        } else if (v.getId() == R.id.rel_sex) {
            if (mSelectSexPopWindow == null) {
                mSelectSexPopWindow = new SelectCommStrCenterListViewWindow(this, 18);
            }
            mSelectSexPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow sharePopupWindow, SelectCommBaseWindow.SelectItemBean selectItemBean) {
                    // Any choice is accepted and shown, with no extra check.
                    mSelectSexBean = selectItemBean;
                    tv_sex.setText(mSelectSexBean.showStr);
                }
            });
            mSelectSexPopWindow.showPopupWindow(mSelectSexBean);
            KeyBoardUtils.hideSoftInput(this);
        }else if (v.getId()==R.id.rel_binderuser){
            // The account picker is scoped by EXTRA_STORE_ID, so a store must be chosen first.
            if (TextUtils.isEmpty(selectStoreId)){
                showContent(this,R.string.gkfx_ketj244);
                return;
            }
            Intent intent = new Intent(this, CommChooseAssignorActivity.class);
            intent.putExtra("EXTRA_more_choose", false);
            intent.putExtra("EXTRA_STORE_ID", selectStoreId);
            intent.putExtra("EXTRA_IS_CHOOSE_ACOOUNT",true);
            startActivityForResult(intent, REQUESTCODE_ACCOUNT);
        }else if (v.getId()==R.id.checkBox){
            // Selected state is the checkbox value that submit reads.
            checkBox.setSelected(!checkBox.isSelected());
        }else if (v.getId() == R.id.tv_qiye_shengming) {
            // Builds the declaration dialog from heading and text pairs, where the first pair has
            // an empty heading. Both buttons only dismiss it.
            ArrayList<DialogBuilder.NumBean> numList = new ArrayList<>();
            numList.add(new DialogBuilder.NumBean("", getString(R.string.gkfx_ketj195)));
            numList.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj196), getString(R.string.gkfx_ketj197)));
            numList.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj198), getString(R.string.gkfx_ketj199)));
            numList.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj200), getString(R.string.gkfx_ketj201)));
            numList.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj202), getString(R.string.gkfx_ketj203)));
            numList.add(new DialogBuilder.NumBean(getString(R.string.gkfx_ketj204), getString(R.string.gkfx_ketj205)));
            new DialogBuilder(this, R.style.CustomDialog, DialogBuilder.getCustomerContextView(this, numList, true))
                    .title(getString(R.string.gkfx_ketj206))
                    .sureText(getString(R.string.repeatcustomer15))
                    .setCancelable(true)
                    .setSureOnClickListener((v1, dialog) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelOnClickListener((v1, dialog) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).build().show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking a different store clears the bound account and its view, because that account
        // belonged to the old store. The same store keeps it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_STORE && null != data) {
            String new_store_id=data.getStringExtra("choose_store_id");
            if (!new_store_id.equals(selectStoreId)){
                bind_account="";
                tv_binderuser.setText("");
            }
            selectStoreId=new_store_id;
            selectStoreName = data.getStringExtra("choose_store_name");
            tv_storename.setText(selectStoreName);
        }else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_ACCOUNT && null != data) {
            // The account comes from the returned TreeBean's getObject1. A null node or a
            // non-String value throws inside the try, and bind_account falls back to empty.
            TreeBean node = (TreeBean) data.getSerializableExtra("EXTRA_LIST");
            try {
                bind_account= (String) node.getObject1();
            }catch (Exception e){
                bind_account="";
            }
            tv_binderuser.setText(bind_account);
        } else if (resultCode == Activity.RESULT_OK && (requestCode == IntentAction.CODE.USER_PHOTO && data != null)) {
            openHeaderImageCropper(requestCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == IntentAction.CODE.USER_CAMERA) {
            openHeaderImageCropper(requestCode, data);

        } else if (resultCode == Activity.RESULT_OK && requestCode == IntentAction.CODE.USER_CROPPER&& data != null) {
            // The cropper returns the cropped file path under crop_uri, which is then uploaded.
            String cropUriPath=data.getStringExtra("crop_uri");
            editUserHeader(cropUriPath);
        }
    }

    /**
     * Passes the request code to the cropper as crop_type. For USER_PHOTO it forwards the picked
     * Uri; for USER_CAMERA it forwards the path of the file the popup captured. Any exception, such
     * as a missing popup or file, is printed and the cropper is not opened.
     */
    private void openHeaderImageCropper(int request_code, Intent data) {
        try {
            Intent intent = new Intent(this, MemeberCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("crop_type", request_code);
            if (request_code == IntentAction.CODE.USER_PHOTO) { // select header
                bundle.putParcelable("crop_uri", data.getData());
            } else if (request_code == IntentAction.CODE.USER_CAMERA) { // take head
                bundle.putString("crop_path", mModifyPopupWindow.getHeaderFile().getAbsolutePath());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, IntentAction.CODE.USER_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tied to the main looper, so the avatar is loaded on the UI thread whichever thread sends the
     * message. Only what == 1 is handled.
     */
    Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                ImageLoaderUtils.loadImageViewLoading(getApplicationContext(), imageUrl,img_photo);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * imageUrl is cleared first, so submit refuses while the upload is in flight. On success the
     * returned string becomes imageUrl and message 1 reloads the view. On failure imageUrl stays
     * empty and gkfx_ketj257 is shown.
     */
    private void editUserHeader(String filepath) {
        this.imageUrl="";
        PringLog.print("lbin","filepath:"+filepath);
        DeviceManager.getInstance().uploadImage(filepath, new BaseIF<String>() {
            @Override
            public void onSuccess(String s) {
                imageUrl=s;
                Message message1 = new Message();
                message1.what=1;
                mHandler.sendMessage(message1);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                showContent(GuiderEditActivity.this,R.string.gkfx_ketj257);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("lbin6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");
        switch (requestCode) {
            // RequectCodes.WRITE_EXTERNAL_STORAGE and RequectCodes.CAMERA are the permission
            // request codes whose grant continues the popup's photo-album and camera actions.
            // mModifyPopupWindow is only created by tapping rel_photo, so those requests must start
            // from that popup.
            case RequectCodes.WRITE_EXTERNAL_STORAGE://允许访问 手机相册授权通过
                mModifyPopupWindow.executeToOpenPhoto();
                break;
            case RequectCodes.CAMERA://允许访问 相机权限授权通过
                mModifyPopupWindow.executeToOpenCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        switch (requestCode) {
            case RequectCodes.WRITE_EXTERNAL_STORAGE://手机相册
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.CAMERA://相机
                Toast.makeText(this, R.string.gkfx_ketj193, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
