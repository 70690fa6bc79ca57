/*
 * Runs a form screen that creates or edits one promotion: title, body text, one picture, a date
 * range and a set of store group ids. When a promotion arrives in the intent, initData fills every
 * field, looks up the store names through CStoreManager and loads the remote picture into the
 * grid. The title-bar save action checks the fields, writes the grid's bitmap to a local file and
 * uploads it with UPYunUtils. Only after the upload succeeds is the edit request sent through
 * WechatVipManager. Its outcome comes back as EventBus events: a BaseEntity finishes the screen,
 * and a VolleyEntity reports failure and allows another try.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.doubledateselector.DoubleDateSelector;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.PictureGridAdapter;
import com.dramerio.model.wechatvip.http.entity.ChooseListEntity;
import com.dramerio.model.wechatvip.utils.IntentAction;
import com.dramerio.model.wechatvip.view.popup.SelectPictureOrCameraPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建或编辑会员微站活动：标题、内容、图片、时间和适用店铺
 */
public class VIPPromotionEditActivity extends BaseTitleBarActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Message code for mHandler; the date selector callback posts it so the time text is rewritten
     * by updateTextDate inside handleMessage.
     */
    private static final int date_update = 0x01;
    private TextView mTxtPromotionTime;
    private TextView mTxtPromotionStore;
    private EditText mEdtPromotionTitle;
    private EditText mEdtPromotionNote;
    private GridView mGridView;
    private PictureGridAdapter mGridAdapter;

    /**
     * Bitmaps shown by the grid adapter. Every path that changes it removes one entry and adds
     * one, so it keeps exactly one entry: the add placeholder or the chosen image, and index 0 is
     * what gets uploaded.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private Context mContext;
    /**
     * Last selection returned by the store screen; only its list is read, in onActivityResult.
     */
    private ChooseListEntity mChooseListEntity;
    /**
     * Comma-joined store group ids such as "3,7"; sent as fit_store_group_id and handed back to
     * the store screen as store_ids.
     */
    private String mStoreIds = "";

    //date picker
    private Calendar mEndCalendar;
    /**
     * Bounds passed to DoubleDateSelector; initData sets the start to the current time and the end
     * far ahead.
     */
    private Calendar mStartCalendar;

    private DoubleDateSelector mDateeSelector;
    /**
     * Currently chosen start and end; the same calendars are formatted both for the time text and
     * for start_datetime and end_datetime in the request.
     */
    private Calendar mLeftSelectCalender;
    private Calendar mRightSelectCalender;

    /**
     * Empty until an upload succeeds, then UPYunUtils.URL + "/" + the uploaded file name.
     */
    private String mPictureUrl = "";
    private String mPromotionId = "";

    /**
     * Promotion being edited, read from the "promotion_info" extra; null means a new promotion is
     * being created.
     */
    private WechatVipPromotionDetailEntity mPromotion;
    /**
     * True while the grid shows the add placeholder; then a grid click opens the picker and save
     * is refused with str_vip_54.
     */
    private boolean mIsDefaultImage = true;
    /**
     * Guard against a second submit while an upload or request is pending; set on save, cleared on
     * upload failure or on a VolleyEntity event.
     */
    private boolean mIsUpdate = false;

    /**
     * initViews must run before initData, because initData writes into the views and attaches the
     * adapter to the grid that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_promotion_edit);

        initViews();
        initData();
    }

    /**
     * Registers only when not already registered, so repeated resumes do not register the activity
     * twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters here, so the two onEventMainThread handlers receive events only between onResume
     * and onStop.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Receives VolleyEntity events as the failure of the edit request: shows str_vip_61 and clears
     * mIsUpdate so the save action can be used again.
     */
    public void onEventMainThread(VolleyEntity mVolleyEntity) {
        L.d("jsmith", "查询失败，" + mVolleyEntity.getMsg());
        showToast(R.string.str_vip_61);
        this.mIsUpdate = false;
    }

    /**
     * Sets the left title text and shows the right title item, which acts as the save action
     * handled in onTitleBarClickRight.
     */
    @Override
    protected void onChangedTitleBarStyle(TextView tv_lift_title, TextView tv_title, TextView tv_right_title) {
        super.onChangedTitleBarStyle(tv_lift_title, tv_title, tv_right_title);
        tv_lift_title.setText(getString(R.string.str_vip_3));
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText(R.string.str_vip_51);
    }

    /**
     * Checks title, note, image, time and stores in that order and toasts only the first gap; for
     * example an empty title shows str_vip_52 and nothing else runs. When all pass, the work
     * continues asynchronously: upload, then the callback sends the request.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        if (mEdtPromotionTitle.getText().toString().isEmpty()) {
            showToast(R.string.str_vip_52);
            return;
        }
        if (mEdtPromotionNote.getText().toString().isEmpty()) {
            showToast(R.string.str_vip_53);
            return;
        }
        if (mIsDefaultImage) {
            showToast(R.string.str_vip_54);
            return;
        }
        // The time text stays empty until a range is chosen in the selector or filled from an
        // existing promotion.
        if (mTxtPromotionTime.getText().toString().isEmpty()) {
            showToast(R.string.str_vip_55);
            return;
        }
        if (mTxtPromotionStore.getText().toString().isEmpty()) {
            showToast(R.string.str_vip_56);
            return;
        }

        // A repeated tap while mIsUpdate is true does nothing, so one save starts at most one
        // upload until a failure resets the flag.
        if (!this.mIsUpdate) {
            this.mIsUpdate = true;
            // mIsDefaultImage is false here, so index 0 is the chosen or loaded image rather than
            // the placeholder.
            uploadPicToUPYun(mBitmaps.get(0));
        }
    }

    /**
     * Looks up the form views and wires three paths: the time text opens a date range selector,
     * the store text opens the store screen, and grid cells open the picker or a removal dialog.
     */
    private void initViews() {
        mEdtPromotionTitle = (EditText) findViewById(R.id.edt_vip_promotion_edit_title);
        mEdtPromotionNote = (EditText) findViewById(R.id.edt_vip_promotion_edit_note);
        mTxtPromotionTime = (TextView) findViewById(R.id.txt_vip_promotion_edit_time);
        mTxtPromotionTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new selector is built on each click with the bounds and the current selection,
                // so it opens on the last chosen range.
                mDateeSelector = new DoubleDateSelector(mContext, new DoubleDateSelector.ResultHandler() {
                    // The string variant is left empty; only the Calendar variant below updates
                    // state.
                    @Override
                    public void handle(String leftStr, String rightStr) {

                    }

                    @Override
                    public void handle(Calendar left, Calendar right) {
                        // The chosen calendars are stored and the text is refreshed through
                        // mHandler rather than set directly in this callback.
                        mLeftSelectCalender = left;
                        mRightSelectCalender = right;
                        mHandler.sendEmptyMessage(date_update);
                    }
                }, mStartCalendar, mEndCalendar, mLeftSelectCalender, mRightSelectCalender);
                // Caps the range at 366 days: 366 * 24 * 60 * 60 * 1000 = 31,622,400,000 ms. The
                // 366L literal keeps the product in long, since it exceeds the int maximum of
                // 2,147,483,647.
                mDateeSelector.MaxTimeDifference = (366L * 24 * 60 * 60 * 1000);
                mDateeSelector.show();
            }
        });
        mTxtPromotionStore = (TextView) findViewById(R.id.txt_vip_promotion_edit_store);
        mTxtPromotionStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSelectorPromotionStoreActivity();
            }
        });

        mGridView = (GridView) findViewById(R.id.grid_vip_promotion);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With two or more entries a click only shows the limit toast str_vip_46.
                if (mBitmaps.size() >= 2) {
                    showToast(R.string.str_vip_46);
                    return;
                } else {
                    // A placeholder cell opens the picture or camera popup; a cell showing a real
                    // image asks whether to remove it instead.
                    if (mIsDefaultImage) {
                        // Shows and then hides the soft keyboard for the clicked view's window, so
                        // the keyboard is closed before the popup appears.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // The fixed cache file is deleted and recreated on every pick, so the
                        // camera result read under request REQUEST_WECHATVIP_CAMERA_SELECT is never
                        // a previous photo.
                        mHeaderFile = new File(mContext.getExternalCacheDir(), "wechatvip_camera_output_image.jpg");
                        try {
                            if (mHeaderFile.exists()) {
                                mHeaderFile.delete();//删除该文件
                            }
                            mHeaderFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The popup is given the cache file for the camera to write into; the
                        // field keeps the popup so the permission callbacks can resume it.
                        popupWindow = new SelectPictureOrCameraPopupWindow(mContext, mHeaderFile);
                        popupWindow.showPopupWindow();
                    } else {
                        dialog(position);
                    }
                }
            }
        });

        // Long press on any cell offers removal; returning true marks the event consumed.
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dialog(position);
                return true;
            }
        });
    }

    /**
     * Replaced on every picker click; onPermissionsGranted calls into the latest instance.
     */
    SelectPictureOrCameraPopupWindow popupWindow;
    /**
     * Camera output file, recreated on each picker click and read back in the
     * REQUEST_WECHATVIP_CAMERA_SELECT result.
     */
    private File mHeaderFile;
    /**
     * Placeholder decoded once in initData and put back whenever the chosen image is removed.
     */
    private Bitmap mBitmapDefaultAdd;

    /**
     * A no-argument Handler binds to the looper of the thread creating it, which is the main
     * thread for this activity field; only date_update is acted on.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case date_update:
                    updateTextDate();
                    break;
            }
        }
    };

    /**
     * Sets up the default date range and the placeholder grid first, then, in edit mode, fills
     * title, note, dates, store ids and names, and the remote picture.
     */
    private void initData() {
        //default time
        mEndCalendar = Calendar.getInstance();
        mStartCalendar = Calendar.getInstance();
        // Calendar months are zero-based and lenient, so month 12 rolls over to January and this
        // lands on January 31, 2100.
        mEndCalendar.set(2099, 12, 31);
        // Both selections start at the current time, so for a new promotion the selector opens on
        // today.
        mRightSelectCalender = Calendar.getInstance();
        mLeftSelectCalender = Calendar.getInstance();

        mBitmapDefaultAdd = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_wechatvip_promotion_edit_image_add);
        // The placeholder is the only entry and mIsDefaultImage is true until an image replaces
        // it.
        mBitmaps.add(mBitmapDefaultAdd);
        mIsDefaultImage = true;
        mGridAdapter = new PictureGridAdapter(this, mGridView);
        mGridView.setAdapter(mGridAdapter);
        mGridAdapter.updateAdapter(mBitmaps);

        // A null extra leaves every field empty and the screen in create mode.
        mPromotion = (WechatVipPromotionDetailEntity) getIntent().getSerializableExtra("promotion_info");
        if (null != mPromotion) {
            //promotion title
            this.mEdtPromotionTitle.setText(mPromotion.data.activity_name);

            //promotion note
            this.mEdtPromotionNote.setText(mPromotion.data.text);

            //promotion time
            mLeftSelectCalender.setTimeInMillis(DateUtils.getInstance().convertoDate(mPromotion.data.start_datetime));
            // DateUtils turns the server's start and end strings into milliseconds, and
            // updateTextDate then shows them in the time text.
            mRightSelectCalender.setTimeInMillis(DateUtils.getInstance().convertoDate(mPromotion.data.end_datetime));
            updateTextDate();

            //promotion store
            mStoreIds = "";
            // Each id gets a leading comma and the first comma is then dropped: ["3", "7"] gives
            // ",3,7" and then "3,7"; an empty list leaves "".
            for (String groupId : mPromotion.data.fit_group_id) {
                mStoreIds += "," + groupId;
            }
            mStoreIds = mStoreIds.replaceFirst(",", "");

            // Passing null queries the full store list. On failure only a log line is written, so
            // the store text stays empty and save is refused with str_vip_56.
            CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList> storeLists) {
                    L.d("jsmith", "获取店铺列表成功");
                    String storeNames = "";
                    // Walking the promotion's ids in the outer loop keeps their order in the shown
                    // names; ids with no matching store are skipped, and break takes the first
                    // match.
                    for (String groupId : mPromotion.data.fit_group_id) {
                        for (IStoreList list : storeLists) {
                            if (groupId.equals(list.getStoreId())) {
                                storeNames += "," + list.getStoreName();
                                break;
                            }
                        }
                    }
                    storeNames = storeNames.replaceFirst(",", "");
                    mTxtPromotionStore.setText(storeNames);
                }

                @Override
                public void onStoreListFailed(VolleyEntity mVolleyEntity) {
                    L.d("jsmith", "获取店铺列表失败");
                }
            });

            //promotion picture
            String uri = mPromotion.data.activity_img_url;
            // Loading is asynchronous; if it fails the placeholder stays, so the user must pick a
            // picture again before saving.
            ImageLoader imageLoader = ImageLoaderUtils.getUniversalImageloader(mContext);
            imageLoader.loadImage(Uri.parse(uri).toString(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Replaces the last entry, the placeholder, with the loaded image and marks
                    // the image as present.
                    if (loadedImage != null) {
                        mBitmaps.remove(mBitmaps.size() - 1);
                        mBitmaps.add(loadedImage);
                        mIsDefaultImage = false;
                        mGridAdapter.updateAdapter(mBitmaps);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Both overloads show a short toast, one from a string resource id and one from text.
     */
    private void showToast(int toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    private void showToast(CharSequence toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks before removing an image. The left button only dismisses the dialog.
     */
    protected void dialog(final int position) {
        final CustomDialogAlert dialog = new CustomDialogAlert(mContext);
        dialog.setMessage(getString(R.string.str_vip_57));
        dialog.setOnLeftClickListener(getString(R.string.str_vip_58), new CustomDialogAlert.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        // Removes the entry at position and adds the placeholder back, so the list keeps one entry
        // and the next grid click opens the picker again.
        dialog.setOnRightClickListener(getString(R.string.str_vip_59), new CustomDialogAlert.OnRightClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                mBitmaps.remove(position);
                mBitmaps.add(mBitmapDefaultAdd);
                mIsDefaultImage = true;
                mGridAdapter.updateAdapter(mBitmaps);
            }
        });
        dialog.show();
    }

    /**
     * Acts only on RESULT_OK, so a cancelled pick or store selection leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentAction.CODE.REQUEST_WECHATVIP_ALBUM_SELECT) {
                if (null != data) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("crop_type", requestCode);
                        // inJustDecodeBounds makes the first decode fill only outWidth and
                        // outHeight, without allocating pixels.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Uri uri = data.getData();
                        bundle.putParcelable("crop_uri", uri);
                        uri = (Uri) bundle.getParcelable("crop_uri");

                        // A failed MediaStore lookup is swallowed and leaves the path null, which
                        // sends the full decode to the content stream below.
                        String resolvedPath = null;
                        try {
                            resolvedPath = convertUriToPath(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String path = resolvedPath;
                        // Only the bounds are read here, from the content stream. The full decode
                        // below reads the file path resolved through MediaStore, or the content
                        // stream when no readable path is found, so both point to the same image.
                        BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, opts);
                        // Scaling happens only when both dimensions exceed the screen size;
                        // otherwise inSampleSize stays 1.
                        boolean job = false;
                        if (opts.outWidth > mScreenWidth && opts.outHeight > mScreenHeight) {
                            job = true;
                        }
                        // Uses the larger integer ratio. Example: a 4000x3000 image against a
                        // 1080x1920 screen gives max(4000/1080, 3000/1920) = max(3, 1) = 3; the
                        // decoder rounds this down to a power of two, 2.
                        opts.inSampleSize = job ? Math.max(opts.outWidth / mScreenWidth, opts.outHeight / mScreenHeight) : 1;
                        opts.inJustDecodeBounds = false;
                        // The file path is decoded first; when it is null or the decode yields
                        // null, the stream is opened again because the bounds pass consumed the
                        // first one.
                        Bitmap crop_photo = path != null ? BitmapFactory.decodeFile(path, opts) : null;
                        if (crop_photo == null) {
                            crop_photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, opts);
                        }
                        // The album path passes 0 degrees, so the image is kept in the orientation
                        // it was decoded in. A null bitmap throws in rotateHeaderImage and ends in
                        // the catch below.
                        Bitmap header = rotateHeaderImage(0, crop_photo);
                        // Replaces the placeholder, the only entry, with the chosen image.
                        mBitmaps.remove(mBitmaps.size() - 1);
                        mBitmaps.add(header);
                        mIsDefaultImage = false;
                        mGridAdapter.updateAdapter(mBitmaps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == IntentAction.CODE.REQUEST_WECHATVIP_CAMERA_SELECT) {
                // The camera result is read from mHeaderFile, not from the intent data.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("crop_type", requestCode);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    final String path = mHeaderFile.getAbsolutePath();
                    // This bounds-only decode returns null; only the second decode below produces
                    // a bitmap.
                    Bitmap mSelectPhoto = BitmapFactory.decodeFile(path, opts);
                    // Reads the EXIF orientation from the captured file, so a photo tagged
                    // ORIENTATION_ROTATE_90 is turned by 90 degrees.
                    int degree = readPictureDegree(path);
                    boolean job = false;
                    if (opts.outWidth > mScreenWidth && opts.outHeight > mScreenHeight) {
                        job = true;
                    }
                    // Same downsampling rule as the album branch.
                    opts.inSampleSize = job ? Math.max(opts.outWidth / mScreenWidth, opts.outHeight / mScreenHeight) : 1;
                    opts.inJustDecodeBounds = false;
                    mSelectPhoto = BitmapFactory.decodeFile(path, opts);
                    Bitmap header = rotateHeaderImage(degree, mSelectPhoto);
                    // A failed decode throws inside rotateHeaderImage and is caught below, so the
                    // placeholder stays.
                    if (header != null) {
                        mBitmaps.remove(mBitmaps.size() - 1);
                        mBitmaps.add(header);
                        mIsDefaultImage = false;
                        mGridAdapter.updateAdapter(mBitmaps);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == IntentAction.CODE.REQUEST_WECHATVIP_STORE_SELECT) {
                // This is the store selection from the screen opened with request code
                // REQUEST_WECHATVIP_STORE_SELECT.
                mChooseListEntity = (ChooseListEntity) data.getSerializableExtra("promotion_store_select");
                // Each chosen entry adds its alias to the shown text and its id to the ids, both
                // comma-joined in the same order.
                String FirstCategoryId = "";
                String storeId = "";
                for (ChooseListEntity.Obj obj : mChooseListEntity.list) {
                    FirstCategoryId += "," + obj.alias;
                    storeId += "," + obj.id;
                }
                // Drops the leading comma from each joined string, as in initData.
                FirstCategoryId = FirstCategoryId.replaceFirst(",", "");
                storeId = storeId.replaceFirst(",", "");

                // Replaces the previous store ids entirely with this selection.
                mStoreIds = storeId;
                mTxtPromotionStore.setText(FirstCategoryId);
            }
        }
    }

    //选择店铺
    private void jumpSelectorPromotionStoreActivity() {
        // Sends the current ids so the store screen can start from them; its result returns
        // through onActivityResult under REQUEST_WECHATVIP_STORE_SELECT.
        Intent intent = new Intent(mContext, SelectorPromotionStoreActivity.class);
        intent.putExtra("store_ids", mStoreIds);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_WECHATVIP_STORE_SELECT);
    }

    /**
     * Fills the str_vip_35 template with the start and end dates formatted by getYMD.
     */
    private void updateTextDate() {
        mTxtPromotionTime.setText(getString(R.string.str_vip_35,
                getYMD(mLeftSelectCalender),
                getYMD(mRightSelectCalender)));
    }

    /**
     * The same formatted day string is used for the time text and for the request fields.
     */
    private String getYMD(Calendar calendar) {
        return DateUtils.getInstance().createDateToYMD(calendar.getTimeInMillis());
    }


    /**
     * Writes the bitmap to a new timestamped file, uploads it under the same name, and sends the
     * edit request only from the success callback.
     */
    private void uploadPicToUPYun(final Bitmap bitmap) {
        // The name is "ulu_android_" + DateUtils.createTimeStr() + ".jpg" and serves both as the
        // local file name and as the upload key.
        final String fileName = "ulu_android_" + DateUtils.getInstance().createTimeStr() + ".jpg";
        File file = F.createNewFile(F.getScreenShotFile(), fileName);
        String shotFileAbsolutePath = file.getAbsolutePath();
        BUtils.storePic(bitmap, shotFileAbsolutePath, false);
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(shotFileAbsolutePath, fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                // The public URL is built from the upload key, so it points to the file just
                // uploaded.
                mPictureUrl = UPYunUtils.URL + "/" + fileName;
                L.d("jsmith", "picture url = " + mPictureUrl);
                // mPromotion is set only in edit mode, so its data.id selects the promotion to
                // change.
                if (mPromotion != null) {
                    requestWechatVipPromotionEdit(mPromotion.data.id);
                } else {
                    requestWechatVipPromotionEdit("0");
                }
            }

            @Override
            public void onFail() {
                // Upload failure shows str_vip_60 and clears the guard; no request is sent.
                showToast(R.string.str_vip_60);
                mIsUpdate = false;
            }
        });
    }

    /**
     * Collects the form values and the uploaded picture URL into name-value pairs; the outcome
     * arrives later as an EventBus event, not as a return value.
     */
    private void requestWechatVipPromotionEdit(String id) {
        L.d("jsmith", "修改活动");
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("activity_name", mEdtPromotionTitle.getText().toString());
        nameValueUtils.put("text", mEdtPromotionNote.getText().toString());
        nameValueUtils.put("fit_store_group_id", mStoreIds);
        nameValueUtils.put("activity_img_url", mPictureUrl);
        nameValueUtils.put("start_datetime", getYMD(mLeftSelectCalender));
        nameValueUtils.put("end_datetime", getYMD(mRightSelectCalender));
        // short_text is filled with the same full note text as text.
        nameValueUtils.put("short_text", mEdtPromotionNote.getText().toString());
        //新增活动传0；编辑活动传活动id
        nameValueUtils.put("activity_id", id);
        // After this call the screen waits for a BaseEntity or VolleyEntity event.
        WechatVipManager.getInstance().requestWechatVipPromotionEdit(nameValueUtils);
    }

    /**
     * Receives BaseEntity events as the success of the edit request: reports RESULT_OK to the
     * caller and closes the screen.
     */
    public void onEventMainThread(BaseEntity baseEntity) {
        L.d("jsmith", "修改活动成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 根据URI查询真实地址
     */
    private String convertUriToPath(Uri selectedVideoUri) throws Exception {
        // Queries MediaStore for the DATA column of the URI and returns that file path.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED};
        Cursor cursor = managedQuery(selectedVideoUri, projection, null, null, null);
        // With no matching row the cursor read throws, and the caller catches it and falls back to
        // the content stream.
        cursor.moveToFirst();
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int date_modified = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
        String filePath = cursor.getString(index);
        Long date_m = cursor.getLong(date_modified);
        return filePath;
    }

    /**
     * Builds a new bitmap rotated by the given degrees, with filtering. At 90 or 270 degrees width
     * and height swap, so 1000x750 becomes 750x1000. A null bitmap throws NullPointerException.
     */
    private Bitmap rotateHeaderImage(final int degrees, final Bitmap bitmap){
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0,width, height, matrix, true);
    }

    /**
     * Maps the EXIF orientation of the file to a rotation in degrees; an empty path returns 0
     * without opening the file.
     */
    private int readPictureDegree(String path) throws Exception {
        if(TextUtils.isEmpty(path)) return 0;
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(path);/**EXIF数据编码为一系列TIF格式的标记，后续紧接数据。*/
        // Defaults to ORIENTATION_NORMAL when the tag is missing, so untagged images, and any
        // value other than the three rotations, give 0.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation){
            case ExifInterface.ORIENTATION_ROTATE_90://ORIENTATION_ROTATE_90：旋转90º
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


    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("jdoe2024", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Resumes the action that asked for the permission through the popup from the last grid click;
     * other request codes are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("jdoe2024", "onPermissionsGranted");
        switch (requestCode) {
            case RequectCodes.CAMERA:
                // popupWindow is created on the grid click that leads to these permission requests.
                // RequectCodes.CAMERA continues to the camera and
                // RequectCodes.WRITE_EXTERNAL_STORAGE to the photo picker.
                this.popupWindow.executeToOpenCamera();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                this.popupWindow.executeToOpenPhoto();
                break;
        }
    }

    /**
     * Shows a denial toast for the camera or storage request; other request codes are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("jdoe2024", "onPermissionsDenied");
        switch (requestCode) {
            case RequectCodes.CAMERA:
                Toast.makeText(this, R.string.str_vip_79, Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
