/*
 * Lets the user file a repair request for a store: they pick a store, enter a contact name, a
 * phone number, the store phone and a description, attach up to five pictures, and submit.
 * Choosing a store fetches its phone number and runs server checks that can clear the choice again
 * or point the user to an existing order. Submitting first validates the fields, then checks
 * through requestDevice and, if needed, requestChannel that the store has devices before commit
 * sends the form. Camera shots are decoded, rotated according to their EXIF data, saved to a file
 * and uploaded to UPYun. The resulting URLs go into pics, which drives the thumbnail row, the
 * full-size preview and the images field of the request.
 */
package com.dramerio.view.activity.repair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.repair.RepairManager;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairExistResponse;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairListResponse;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.utils.IntentAction;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.PictureSelectPopupWindow;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class RepairCreateActivity extends BaseTitleBarActivity implements View.OnClickListener,
    pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

  /**
   * The whole input must match: a 1 followed by exactly ten digits, so an 11-digit string starting
   * with 1 passes and a 10-digit one fails. The phone field is optional, because the check runs
   * only when the field is non-empty.
   */
  private static final String PHONE_MATCHER = "[1]\\d{10}";

  /**
   * Starts the screen with a store already chosen. initData reads these same extra keys and
   * applies them only when both the id and the name are non-empty.
   */
  public static void startAction(Activity activity, String storeId, String storeName,
      int requestCode) {
    Intent intent = new Intent(activity, RepairCreateActivity.class);
    intent.putExtra("choose_store_id", storeId);
    intent.putExtra("choose_store_name", storeName);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Request code for the store chooser. onActivityResult matches it to read back the chosen store
   * id and name.
   */
  private static final int REQUEST_CODE_STORE = 1000;

  private TextView tvStore;
  private EditText etName;
  private EditText etPhone;
  private EditText etTel;
  private EditText etDesc;
  private TextView tvDesc;
  private TextView tvImg;
  private ImageView imgAdd;
  private ImageView img1;
  private ImageView img2;
  private ImageView img3;
  private ImageView img4;
  private ImageView img5;
  /**
   * The five thumbnail views in display order. Index i shows pics.get(i), and onClick maps
   * iv_1..iv_5 to indexes 0..4.
   */
  private ArrayList<ImageView> imgs = new ArrayList<>();
  /**
   * URLs of the attached pictures. renderSelectPic, the add button limit of 5 minus size, and the
   * JSON images field in commit all read it.
   */
  private ArrayList<String> pics = new ArrayList<>();
  private RelativeLayout rlBig;
  private PhotoView ivBig;
  private ImageView ivDelete;

  /**
   * Created lazily on the first add-button click. The permission callbacks later use it to open
   * the camera or the album.
   */
  private PictureSelectPopupWindow popupWindow;
  private Bitmap mBitmap;
  /**
   * URL of the picture currently shown in the preview overlay; the delete button removes this
   * entry from pics.
   */
  private String imgUrl;

  private DisplayImageOptions options;
  private TextView mRight;
  /**
   * Account id taken from AppMgrUtils once in onCreate and sent with the create and exist
   * requests.
   */
  private String b_auto_id;
  /**
   * Id of the chosen store; null or empty means none is chosen. clearStoreData and the
   * showRepairTip dismiss listener reset it to empty.
   */
  private String storeId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repair_create);
    b_auto_id = AppMgrUtils.getInstance().getBAutoID();
    // Image loader options for thumbnails and the preview: the cache picture serves as placeholder
    // for loading, empty and failed loads, results are cached in memory and on disk, scaled
    // EXACTLY_STRETCHED, EXIF is respected, and RGB_565 decoding is used.
    options = new DisplayImageOptions.Builder().showImageOnLoading(
        AppMgrUtils.getInstance().getCachePicture())
        .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
        .showImageOnFail(AppMgrUtils.getInstance().getCachePicture()).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    // initView must run before initData, because initData writes the store name and phone into
    // views found in initView.
    initView();
    initData();
  }

  private void initView() {
    rlBig = findViewById(R.id.rl_big);
    ivBig = findViewById(R.id.iv_big);
    ivDelete = findViewById(R.id.iv_delete);
    tvStore = findViewById(R.id.tv_store);
    etName = findViewById(R.id.et_name);
    etPhone = findViewById(R.id.et_phone);
    etTel = findViewById(R.id.et_tel);
    etDesc = findViewById(R.id.et_desc);
    tvDesc = findViewById(R.id.tv_desc);
    tvImg = findViewById(R.id.tv_image);
    imgAdd = findViewById(R.id.iv_add);
    img1 = findViewById(R.id.iv_1);
    img2 = findViewById(R.id.iv_2);
    img3 = findViewById(R.id.iv_3);
    img4 = findViewById(R.id.iv_4);
    img5 = findViewById(R.id.iv_5);

    imgs.add(img1);
    imgs.add(img2);
    imgs.add(img3);
    imgs.add(img4);
    imgs.add(img5);

    // Each of the five thumbnails and the add button get a square side of (screen width minus
    // 78dp) / 5. For example, on a 1080px screen at density 3, 78dp is 234px, so (1080 - 234) / 5
    // = 169.2, truncated to 169px.
    float width = ScreenUtils.getScreenWidth(RepairCreateActivity.this) - DPUtils.dp2px(RepairCreateActivity.this, 78) * 1.0f;
    int width_height = (int) (width / 5f);
    for (ImageView img : imgs) {
      img.getLayoutParams().width = width_height;
      img.getLayoutParams().height = width_height;
      img.setOnClickListener(this);
    }
    imgAdd.getLayoutParams().width = width_height;
    imgAdd.getLayoutParams().height = width_height;
    // Runs once at start with an empty pics, so the counter reads 0/5, all thumbnails are hidden
    // and only the add button shows.
    renderSelectPic();

    ivDelete.setOnClickListener(this);
    tvStore.setOnClickListener(this);
    imgAdd.setOnClickListener(this);

    etDesc.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current description length against 300; this watcher only updates the counter.
        tvDesc.setText(String.format("%d/300", etDesc.getText().length()));
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void initData() {
    String choose_store_id = getIntent().getStringExtra("choose_store_id");
    String choose_store_name = getIntent().getStringExtra("choose_store_name");
    // Only when both extras are present is the store taken as chosen. It then gets its phone
    // number filled into the store phone field and goes straight to the existing-order check.
    if (!TextUtils.isEmpty(choose_store_id) && !TextUtils.isEmpty(choose_store_name)) {
      tvStore.setText(choose_store_name);
      storeId = choose_store_id;
      CStoreManager.getInstance().queryPhoneNumByStoreId(storeId, new IStoreListCallback<String>() {
        @Override
        public void onStoreListSuccess(String phone) {
          etTel.setText(phone);
        }

        @Override
        public void onStoreListFailed(VolleyEntity volleyEntity) {
        }
      });
      queryExist();
    }
  }

  @Override
  protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft,
      TextView tvRight) {
    // Keeps the right title button so the preview overlay can hide it while open and show it again
    // on close.
    mRight = tvRight;
    super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
    tvTitle.setText(R.string.view_str_195);
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setTextColor(getResources().getColor(R.color.textcolorFF860D));
    tvRight.setText(R.string.view_str_196);
  }

  @Override
  public void onTitleBarClickLeft(View v) {
    // Back first closes an open preview. Otherwise it asks for confirmation if anything was
    // entered or chosen: pictures, a store, or text in any of the four fields. Only a blank form
    // leaves directly.
    if (rlBig.getVisibility() == View.VISIBLE) {
      ivBig.setImageBitmap(null);
      rlBig.setVisibility(View.GONE);
      mRight.setVisibility(View.VISIBLE);
    } else {
      if (!pics.isEmpty()) {
        showFinishTip();
      } else if (!TextUtils.isEmpty(storeId)) {
        showFinishTip();
      } else if (etName.getText().length() > 0) {
        showFinishTip();
      } else if (etPhone.getText().length() > 0) {
        showFinishTip();
      } else if (etTel.getText().length() > 0) {
        showFinishTip();
      } else if (etDesc.getText().length() > 0) {
        showFinishTip();
      } else {
        super.onTitleBarClickLeft(v);
      }
    }
  }

  /**
   * Holds the most recently built dialog. Each show* method replaces it, and its button listeners
   * dismiss through this field.
   */
  CustomDialogCommon dialog;

  private void showFinishTip() {
    dialog = new CustomDialogCommon(RepairCreateActivity.this);
    dialog.setMessage(getString(R.string.view_str_197));
    dialog.setShowDefaultTitle(false);
    dialog.setTitle("");
    dialog.setShowNoButton(true);
    // In this dialog the left button dismisses and finishes the activity, while the right button
    // only dismisses it and keeps the form.
    dialog.setOnLeftClickListener(getString(R.string.cancel),
        new CustomDialogCommon.OnLeftClickListener() {

          @Override
          public void onClick() {
            dialog.dismiss();
            finish();
          }
        });
    dialog.setOnRightClickListener(getString(R.string.confirm),
        new CustomDialogCommon.OnRightClickListener() {
          @Override
          public void onClick() {
            dialog.dismiss();
          }
        });
    dialog.show();
    dialog.setCanceledOnTouchOutside(true);
  }

  @Override
  public void onTitleBarClickRight(View v) {
    super.onTitleBarClickRight(v);
    // Repeated fast taps are dropped here so the validation and the network requests below start
    // only once.
    if (DoubleClickUtil.isFastClick()) {
      return;
    }
    // Checks run in order and only the first failure is reported: store missing, then a non-empty
    // phone that fails PHONE_MATCHER, then an empty description. An empty description is rejected
    // even when every other field is valid.
    if (TextUtils.isEmpty(storeId)) {
      Toast.makeText(RepairCreateActivity.this, R.string.view_str_198, Toast.LENGTH_SHORT).show();
    } else if (etPhone.getText().length() > 0 && !Pattern.compile(PHONE_MATCHER).matcher(etPhone
        .getText().toString())
        .matches()) {
      Toast.makeText(RepairCreateActivity.this, R.string.view_str_199, Toast.LENGTH_SHORT).show();
    } else if (etDesc.getText().length() <= 0) {
      Toast.makeText(RepairCreateActivity.this, R.string.view_str_200, Toast.LENGTH_SHORT).show();
    } else {
      // Passing true makes the device checks end in commit instead of the existing-order query.
      requestDevice(true);
    }
  }

  private void commit() {
    showViewStubLoading();
    Gson gson = new Gson();
    NameValueUtils nameValueUtils = new NameValueUtils();
    nameValueUtils.put("b_auto_id", b_auto_id);
    nameValueUtils.put("store_id", storeId);
    nameValueUtils.put("from", "android");
    nameValueUtils.put("contact_user", etName.getText().toString());
    nameValueUtils.put("contact_phone", etPhone.getText().toString());
    nameValueUtils.put("store_phone", etTel.getText().toString());
    nameValueUtils.put("describe", etDesc.getText().toString());
    // Picture URLs are sent as one JSON array string, for example two URLs become a two-element
    // array; an empty pics gives an empty array.
    nameValueUtils.put("images", gson.toJson(pics));
    RepairManager.getInstance().requestCreate(nameValueUtils, new BaseIF<BaseEntity>() {
      @Override
      public void onSuccess(BaseEntity baseEntity) {
        hideViewStubLoading();
        showSuccessTip();
      }

      @Override
      public void onFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        // Failure code 40001 drops the chosen store through clearStoreData instead of showing the
        // generic failure toast.
        if ("40001".equals(volleyEntity.getCode())) {
          clearStoreData();
        } else {
          Toast.makeText(RepairCreateActivity.this, R.string.view_str_201, Toast.LENGTH_SHORT)
              .show();
        }
      }
    });
  }

  /**
   * Shows a message, resets the store label to its placeholder text and empties storeId, so the
   * next submit stops at the store check.
   */
  private void clearStoreData() {
    showContent(RepairCreateActivity.this, R.string.view_str_202);
    tvStore.setText(R.string.view_str_203);
    storeId = "";
  }

  private void showSuccessTip() {
    dialog = new CustomDialogCommon(RepairCreateActivity.this);
    dialog.setMessage(getString(R.string.view_str_204));
    dialog.setShowDefaultTitle(false);
    dialog.setTitle("");
    dialog.setShowNoButton(true);
    // The left button starts a fresh instance without extras, so the new form opens with no store,
    // and then finishes this one. The right button just finishes.
    dialog.setOnLeftClickListener(getString(R.string.view_str_205),
        new CustomDialogCommon.OnLeftClickListener() {

          @Override
          public void onClick() {
            dialog.dismiss();
            startActivity(new Intent(RepairCreateActivity.this, RepairCreateActivity.class));
            finish();
          }
        });
    dialog.setOnRightClickListener(getString(R.string.view_str_206),
        new CustomDialogCommon.OnRightClickListener() {
          @Override
          public void onClick() {
            dialog.dismiss();
            finish();
          }
        });
    dialog.show();
    dialog.setCanceledOnTouchOutside(true);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_store) {
      Intent intent = new Intent(RepairCreateActivity.this, CommChooseStoreActivity.class);
      // The chooser gets single-store mode, the extra_check_device value "2" and the current
      // storeId so it can mark the present choice.
      intent.putExtra("issupportmorestore", false);
      intent.putExtra("extra_check_device", "2");
      intent.putExtra("choose_store_id", storeId);
      startActivityForResult(intent, REQUEST_CODE_STORE);
    } else if (v.getId() == R.id.iv_add) {
      if (popupWindow == null) {
        popupWindow = new PictureSelectPopupWindow(RepairCreateActivity.this);
        popupWindow.setType(1);
      }
      // Limits the picker to the free slots: with 2 pictures attached, 3 more can be chosen.
      popupWindow.setCanSelect(5 - pics.size());
      popupWindow.showPopupWindow();
    } else if (v.getId() == R.id.iv_delete) {
      // ArrayList.remove(Object) drops the first entry equal to imgUrl. renderSelectPic then
      // shifts the remaining pictures left into the thumbnail slots.
      pics.remove(imgUrl);
      imgUrl = "";
      ivBig.setImageBitmap(null);
      rlBig.setVisibility(View.GONE);
      mRight.setVisibility(View.VISIBLE);
      renderSelectPic();
    } else if (v.getId() == R.id.iv_1) {
      // Thumbnail i is visible only while pics has more than i entries, because renderSelectPic
      // hides the rest, so the index read here exists when the view can be clicked.
      rlBig.setVisibility(View.VISIBLE);
      mRight.setVisibility(View.GONE);
      imgUrl = pics.get(0);
      ImageLoaderUtils.getUniversalImageloader(RepairCreateActivity.this).displayImage(imgUrl, ivBig, options);
    } else if (v.getId() == R.id.iv_2) {
      rlBig.setVisibility(View.VISIBLE);
      mRight.setVisibility(View.GONE);
      imgUrl = pics.get(1);
      ImageLoaderUtils.getUniversalImageloader(RepairCreateActivity.this).displayImage(imgUrl, ivBig, options);
    } else if (v.getId() == R.id.iv_3) {
      rlBig.setVisibility(View.VISIBLE);
      mRight.setVisibility(View.GONE);
      imgUrl = pics.get(2);
      ImageLoaderUtils.getUniversalImageloader(RepairCreateActivity.this).displayImage(imgUrl, ivBig, options);
    } else if (v.getId() == R.id.iv_4) {
      rlBig.setVisibility(View.VISIBLE);
      mRight.setVisibility(View.GONE);
      imgUrl = pics.get(3);
      ImageLoaderUtils.getUniversalImageloader(RepairCreateActivity.this).displayImage(imgUrl, ivBig, options);
    } else if (v.getId() == R.id.iv_5) {
      rlBig.setVisibility(View.VISIBLE);
      mRight.setVisibility(View.GONE);
      imgUrl = pics.get(4);
      ImageLoaderUtils.getUniversalImageloader(RepairCreateActivity.this).displayImage(imgUrl, ivBig, options);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK, such as a cancelled chooser or camera, are ignored and leave
    // the state unchanged.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_STORE) {
        if (data == null) {
          return;
        }
        storeId = data.getStringExtra("choose_store_id");
        tvStore.setText(data.getStringExtra("choose_store_name"));
        CStoreManager.getInstance().queryPhoneNumByStoreId(storeId, new IStoreListCallback<String>() {
          @Override
          public void onStoreListSuccess(String phone) {
            etTel.setText(phone);
          }

          @Override
          public void onStoreListFailed(VolleyEntity volleyEntity) {
          }
        });
        // A newly chosen store is checked against its repair list, and that check may clear the
        // choice or go on to queryExist.
        requestRepairHistory();
      }
      if (requestCode == IntentAction.CODE.USER_PHOTO) {
        // Album picks arrive as a ready list of image strings that are appended to pics as they
        // are; only camera shots go through decoding and upload.
        ArrayList<String> images = data.getStringArrayListExtra("images");
        pics.addAll(images);
        renderSelectPic();
      } else if (requestCode == IntentAction.CODE.USER_CAMERA) {// 拍摄照片
        renderPicture(requestCode, data);
      }
    }
  }

  /**
   * The store filter request asks about storeId with device_count 1. If the first returned store
   * has a combined online plus offline count above zero, the flow continues: commit when isCommit
   * is set, otherwise queryExist. An empty response, a zero count or a failed request all fall
   * back to the camera list check in requestChannel.
   */
  private void requestDevice(boolean isCommit) {
    showViewStubLoading();
    NameValueUtils nameRequest = new NameValueUtils();
    nameRequest.put("store_id", storeId);
    nameRequest.put("device_count", 1);
    StoreManager.getInstance().filterStoreListByStatus(nameRequest, new BaseIF<StoreResponse>() {
      @Override
      public void onSuccess(StoreResponse storeResponse) {
        hideViewStubLoading();
        if (storeResponse != null && storeResponse.getData() != null && storeResponse.getData().stores != null && !storeResponse.getData().stores.isEmpty()) {
          //存在此门店
          if (storeResponse.getData().stores.get(0).online + storeResponse.getData().stores.get(0).offline > 0) {//绑定过设备
            if (isCommit) {
              commit();
            } else {
              queryExist();
            }
          } else {
            requestChannel(isCommit);
          }
        } else {
          requestChannel(isCommit);
        }
      }

      @Override
      public void onFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        requestChannel(isCommit);
      }
    });
  }

  /**
   * Returns true at the first non-null camera whose type id is 2 or 3, and false for an empty list
   * or when no camera matches. Null entries are skipped.
   */
  private boolean contain_NVR_Or_IPC(List<IStoreCamera> list) {
    boolean isExist_NVR_IPC = false;
    for (IStoreCamera cameraBean : list) {
      if (cameraBean == null) {
        continue;
      }
      if (Integer.parseInt("2") == cameraBean.getTypeId() || Integer.parseInt("3") == cameraBean.getTypeId()) {
        isExist_NVR_IPC = true;
        break;
      }
    }
    return isExist_NVR_IPC;
  }

  /**
   * Second device check. If the store's camera list holds a type 2 or 3 camera, the flow continues
   * as in requestDevice. An empty list or no match shows showRepairTip, which clears the store. A
   * failed camera request goes straight to commit.
   */
  private void requestChannel(boolean isCommit) {
    showViewStubLoading();
    CStoreManager.getInstance().requestStoreCamera(storeId, new IStoreCameraCallback<List<IStoreCamera>>() {
      @Override
      public void onStoreCameraSuccess(List<IStoreCamera> list) {
        hideViewStubLoading();
        if (list != null && list.size() > 0) {
          if (contain_NVR_Or_IPC(list)) {
            //绑定过设备
            if (isCommit) {
              commit();
            } else {
              queryExist();
            }
          } else {
            showRepairTip();
          }
        } else {
          showRepairTip();
        }
      }

      @Override
      public void onStoreCameraFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        commit();
      }
    });
  }

  /**
   * Asks for the store's repair entries with status 1 or 2, first page with up to 10 entries. More
   * than 5 returned entries clear the store choice, for example 6 clears it while 5 moves on to
   * queryExist.
   */
  private void requestRepairHistory() {
    showViewStubLoading();
    NameValueUtils nameValue = new NameValueUtils();
    nameValue.put("b_auto_id", AppMgrUtils.getInstance().getBAutoID());
    nameValue.put("store_id", storeId);
    nameValue.put("status", "1,2");
    nameValue.put("page_num", 1);
    nameValue.put("page_size","10");
    RepairManager.getInstance().requestList(nameValue, new BaseIF<RepairListResponse>() {
      @Override
      public void onSuccess(RepairListResponse responseEntity) {
        if (responseEntity.data != null && responseEntity.data.list != null && responseEntity.data.list.size() > 5) {
          hideViewStubLoading();
          clearStoreData();
        } else {
          queryExist();
        }
      }

      @Override
      public void onFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
      }
    });
  }

  /**
   * Asks the server whether an order already exists for this account and store; showRepeatTip
   * decides from the reply whether to show a notice.
   */
  private void queryExist() {
    showViewStubLoading();
    NameValueUtils nameValue = new NameValueUtils();
    nameValue.put("b_auto_id", b_auto_id);
    nameValue.put("store_id", storeId);
    RepairManager.getInstance().requestExist(nameValue, new BaseIF<RepairExistResponse>() {
      @Override
      public void onSuccess(RepairExistResponse responseEntity) {
        hideViewStubLoading();
        showRepeatTip(responseEntity.data);
      }

      @Override
      public void onFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
      }
    });
  }

  private void showRepairTip() {
    dialog = new CustomDialogCommon(RepairCreateActivity.this);
    dialog.setMessage(getString(R.string.view_str_207));
    dialog.setShowDefaultTitle(false);
    dialog.setTitle("");
    dialog.setShowNoButton(false);
    // A single button that only dismisses. The dismiss listener below also runs on an outside
    // touch, so every way of closing this dialog clears the store choice.
    dialog.setOnRightClickListener(getString(R.string.player_view_20),
        new CustomDialogCommon.OnRightClickListener() {
          @Override
          public void onClick() {
            dialog.dismiss();
          }
        });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        tvStore.setText(R.string.view_str_203);
        storeId = "";
      }
    });
    dialog.show();
    dialog.setCanceledOnTouchOutside(true);
  }

  /**
   * Shows nothing when the reply has no data or an empty order number. Otherwise the message
   * includes the order's create_time and the right button opens RepairHistoryActivity for this
   * store.
   */
  private void showRepeatTip(final RepairExistResponse.Data data) {
    if (data == null) {
      return;
    }
    if (TextUtils.isEmpty(data.order_no)) {
      return;
    }
    dialog = new CustomDialogCommon(RepairCreateActivity.this);
    dialog.setMessage(String.format(getString(R.string.view_str_208), data.create_time));
    dialog.setShowDefaultTitle(false);
    dialog.setTitle("");
    dialog.setShowNoButton(true);
    dialog.setOnLeftClickListener(getString(R.string.view_str_205),
        new CustomDialogCommon.OnLeftClickListener() {

          @Override
          public void onClick() {
            dialog.dismiss();
          }
        });
    dialog.setOnRightClickListener(getString(R.string.view_str_209),
        new CustomDialogCommon.OnRightClickListener() {
          @Override
          public void onClick() {
            dialog.dismiss();
            RepairHistoryActivity.start(RepairCreateActivity.this, storeId);
          }
        });
    dialog.show();
    dialog.setCanceledOnTouchOutside(true);
  }

  /**
   * 处理从相册或相机选取的图片
   */
  private void renderPicture(int pictureSelectType, Intent data) {
    // The loading view stays up on this path until the upload callbacks hide it. If an exception
    // is caught here, the catch hides it.
    showViewStubLoading();
    try {
      // The bundle only carries the source type and, for album picks, the Uri that the path lookup
      // and bounds decode read back.
      Bundle mBundle = new Bundle();
      mBundle.putInt("crop_type", pictureSelectType);
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // 设置为true,decodeFile先不创建内存只获取一些解码边界信息即图片大小信息
      opts.inJustDecodeBounds = true;
      opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

      // sourceImagePath stays null and degree stays 0 for any type other than album or camera.
      // Only camera shots get an EXIF rotation.
      String sourceImagePath = null;
      int degree = 0;

      if (pictureSelectType == IntentAction.CODE.USER_PHOTO) {// 来自相册
        mBundle.putParcelable("crop_uri", data.getData());

        Uri mHeaderUri = mBundle.getParcelable("crop_uri");
        sourceImagePath = convertUriToPath(mHeaderUri);
        BitmapFactory
            .decodeStream(getContentResolver().openInputStream(mHeaderUri), null, opts);
      } else if (pictureSelectType == IntentAction.CODE.USER_CAMERA) {// 来自相机
        sourceImagePath = popupWindow.getHeaderFile().getAbsolutePath();
        BitmapFactory.decodeFile(sourceImagePath, opts);
        degree = readPictureDegree(sourceImagePath);
      }

      // Downsampling applies only when both sides exceed the screen, and then uses the larger
      // integer ratio. For example, 4000x3000 on a 1080x1920 screen gives max(4000/1080,
      // 3000/1920) = max(3, 1) = 3. A 4000x1000 image keeps factor 1 because its height fits.
      boolean isSizeOverstep = opts.outWidth > mScreenWidth
          && opts.outHeight > mScreenHeight;
      int mInSampleSize = isSizeOverstep ? Math.max(opts.outWidth
          / mScreenWidth,
          opts.outHeight / mScreenHeight)
          : 1;
      opts.inSampleSize = mInSampleSize;

      // The bounds pass above decoded no pixels, so this flag must be cleared before the real
      // decode returns a bitmap.
      opts.inJustDecodeBounds = false;
      // Both sources are decoded from a file path. For album picks, that path comes from
      // convertUriToPath, so a Uri with no DATA path fails this step and the exception is
      // handled below.
      Bitmap bitmap = BitmapFactory.decodeFile(sourceImagePath, opts);
      // The rotated bitmap is kept in mBitmap and handed to the upload, which hides the loading
      // view from its own callbacks.
      mBitmap = rotateHeaderImage(degree, bitmap);
      uploadPicToUPYun(mBitmap);
    } catch (Exception e) {
      e.printStackTrace();
      hideViewStubLoading();
      Toast.makeText(RepairCreateActivity.this, R.string.view_str_210, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 由Uri拿到Path
   *
   * @param uri
   * @return
   */
  private String convertUriToPath(Uri uri) {
    // Queries the content provider for the DATA column of the single row behind the Uri and
    // returns that path. The cursor comes from managedQuery, so the activity manages its lifetime.
    String[] proj = {MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_MODIFIED};
    Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    actualimagecursor.moveToFirst();
    return actualimagecursor.getString(actual_image_column_index);
  }

  /**
   * Rotates the whole bitmap by degree around the origin through a Matrix, with filtering enabled.
   * A degree of 0 still goes through Bitmap.createBitmap.
   */
  private Bitmap rotateHeaderImage(int degree, Bitmap myBitmap) {
    Matrix m = new Matrix();
    m.postRotate(degree);
    Bitmap bmp = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(),
        myBitmap.getHeight(), m, true);
    return bmp;
  }

  /**
   * Maps the EXIF orientation tag to 90, 180 or 270 degrees. A missing tag, a normal orientation
   * or any other value such as a mirrored one gives 0, as does an empty path.
   */
  private int readPictureDegree(String path) throws Exception {
    if (TextUtils.isEmpty(path))
      return 0;
    int degree = 0;
    ExifInterface exifInterface = new ExifInterface(path);
    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL);
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        degree = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        degree = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        degree = 270;
        break;
    }
    return degree;
  }

  private void uploadPicToUPYun(Bitmap bitmap) {
    // The file name is a timestamp string plus .jpg. The same name is used for the local file in
    // the screenshot directory and as the remote name for the upload.
    final String targetFileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
    final File file = F.createNewFile(F.getScreenShotFile(),
        targetFileName);
    BUtils.storePic(bitmap, file.getAbsolutePath(), false);
    // The UPYun configuration is fetched once and cached in AppMgrUtils. Later uploads skip the
    // request and upload right away.
    if (AppMgrUtils.getInstance().getUPYun() == null) {
      CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
        @Override
        public void onStoreDefaultSuccess(IUPYun ret) {
          AppMgrUtils.getInstance().setUPYun(ret);
          upload(file, targetFileName);
        }

        @Override
        public void onStoreDefaultFailed(VolleyEntity volleyEntity) {
          hideViewStubLoading();
          Toast.makeText(RepairCreateActivity.this, R.string.view_str_210, Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      upload(file, targetFileName);
    }
  }

  private void upload(File file, final String targetFileName) {
    UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(),
        targetFileName,
        new UPYunUtils.UploadPicCB() {
          @Override
          public void onSuccess() {
            IShotPicture shotPicture = new CShotPicture();
            String imagePath;
            String url;
            // In private-cloud mode the stored URL is UPYunUtils.URL itself without the file name,
            // and imagePath keeps the host part from after "//" through ".com". Otherwise the URL
            // is UPYunUtils.URL plus "/" plus the file name, and imagePath is everything after
            // "//".
            if (OtherConfigUtils.getInstance().isPrivateCloud(RepairCreateActivity.this)) {
              imagePath = UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2,
                  UPYunUtils.URL.indexOf(
                      ".com") + 4);
              url = UPYunUtils.URL;
            } else {
              imagePath = UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2);
              url = UPYunUtils.URL + "/" + targetFileName;
            }
            shotPicture.setPicPath(imagePath);
            // The new URL is appended, so it takes the next thumbnail slot; renderSelectPic then
            // updates the counter and the add button.
            pics.add(url);
            renderSelectPic();
            hideViewStubLoading();
            Toast.makeText(RepairCreateActivity.this, R.string.view_str_211,
                Toast.LENGTH_SHORT)
                .show();
          }

          @Override
          public void onFail() {
            hideViewStubLoading();
            Toast.makeText(RepairCreateActivity.this, R.string.view_str_210,
                Toast.LENGTH_SHORT)
                .show();
          }
        });
  }

  private void renderSelectPic() {
    // The counter shows the number of pictures against 5. All thumbnails are hidden first so that
    // slots freed by a delete do not keep stale images.
    tvImg.setText(String.format("%d/5", pics.size()));
    for (int i = 0; i < imgs.size(); i++) {
      imgs.get(i).setVisibility(View.GONE);
    }
    if (pics == null || pics.isEmpty()) {
      imgAdd.setVisibility(View.VISIBLE);
    } else {
      // Shows and loads the first pics.size() thumbnails in order. The add button stays visible
      // below 5 pictures and is hidden at exactly 5.
      for (int i = 0; i < pics.size(); i++) {
        imgs.get(i).setVisibility(View.VISIBLE);
        ImageLoaderUtils.getUniversalImageloader(RepairCreateActivity.this).displayImage(pics.get(i), imgs.get(i), options);
      }
      if (pics.size() < 5) {
        imgAdd.setVisibility(View.VISIBLE);
      } else {
        imgAdd.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    L.i("lbin6666", "onRequestPermissionsResult");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
    // onPermissionsDenied below.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    L.i("lbin6666", "onPermissionsGranted");
    // RequectCodes.CAMERA: 相机权限, RequectCodes.WRITE_EXTERNAL_STORAGE: 存储权限
    if (requestCode == RequectCodes.CAMERA) {
      // A granted permission resumes the action the popup asked for: camera permission opens the
      // camera, storage permission opens the album.
      popupWindow.executeToOpenCamera();
    } else if (requestCode == RequectCodes.WRITE_EXTERNAL_STORAGE) {
      popupWindow.executeToOpenPhoto();
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    L.i("lbin6666", "onPermissionsDenied");
    // A denied permission only shows a toast matching the request code; nothing opens.
    if (requestCode == RequectCodes.CAMERA) {
      Toast.makeText(this, R.string.view_str_194, Toast.LENGTH_SHORT).show();
    } else if (requestCode == RequectCodes.WRITE_EXTERNAL_STORAGE) {
      Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }
  }
}
