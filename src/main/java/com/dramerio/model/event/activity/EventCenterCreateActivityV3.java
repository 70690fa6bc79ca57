/*
 * Collects the fields of a new event and submits them: store, up to three pictures, a property
 * with an optional score, assignees, watchers from tvSelectGzr, priority, carbon-copy flag and a
 * note. Pictures come from the "jump_extra" launch picture, the camera, the gallery or the
 * graffiti editor. Each new one is scaled, rotated, saved to a file, uploaded with UPYunUtils,
 * then added to imgInfoList (sent as pic_info) and to mList (shown in the pager). Picker screens
 * report back through onActivityResult by request code, and EventBus delivers property categories
 * and the result of the humanoid-alarm sync. The "isshowaddphotolayout" extra picks the
 * multi-picture layout or the single-picture layout, and many methods branch on it.
 */
package com.dramerio.model.event.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.LogUtil;
import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.graffiti.GraffitiParams;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.EventImagePreviewAdapter;
import com.dramerio.model.event.adapter.EventPropertyListAdapter;
import com.dramerio.model.event.adapter.ViewPagerIndicator;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.SeriousEventPropertyEntity;
import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.event.model.interf.IEventCreateCallback;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.event.utils.IntentAction;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.PriorityEntity;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.module.bean.Shopowner;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;
import com.dramerio.model.view.imgsel.ISNav;
import com.dramerio.model.view.imgsel.common.ImageLoader;
import com.dramerio.model.view.imgsel.config.ISListConfig;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity passes itself as the listener to the preview adapter, the view clicks and
 * EasyPermissions, so clicks, picture taps and permission results all come back to methods of this
 * class.
 */
public class EventCenterCreateActivityV3 extends BaseTitleBarActivity implements
        EventImagePreviewAdapter.OnItemClickListener, View.OnClickListener, EventPropertyListAdapter.OnClickCallBack,
        EasyPermissions.PermissionCallbacks {
    private RelativeLayout relTool;
    private RelativeLayout relSelectStore;
    private RelativeLayout relOldLayout;
    private RelativeLayout relEventImage;
    private TextView tvEventStore;
    private TextView tvScoreState;
    private TextView tvScoreLabel;
    private LinearLayout layScore;
    private EditText etScore;
    private ImageView mIvEditPicture;
    private TextView tvSelectEventStore;
    private ImageView imgTy;
    private RelativeLayout relEventType;
    private TextView tvSelectEventType;
    private TextView tvSelectYXJ, tvSelectRen, tvSelectGzr;
    private LinearLayout layZsq;
    private LinearLayout layCamera;
    private CacheImageView detailImg;
    private ImageView imgDelImg;
    private ImageView imgCameraImg;
    private EventImagePreviewAdapter adapter;
    private ViewPager imagViewpage;
    private SlipButton slipButton;
    private EditText edtBz;
    /**
     * Starts empty and is filled from the launch picture in initImageList or from the store
     * picker; the new layout refuses to submit while it is still empty, and the assignee and
     * watcher pickers refuse to open.
     */
    private String selectStoreId = "";
    private String selectStoreName = "";

    /**
     * Set only by the categories event handler; mergeData appends the serious-property category to
     * it.
     */
    private EventDetailEntity.EventPropertyCategories currentEventPropertyCate;
    private SeriousEventPropertyEntity currentSeriousProperty;

    private String selectPropertyId;
    private String selectPropertyName;
    private String selectPropertyTemplate_id;
    /**
     * Template item returned by the event type picker; its value_type decides the score input ("0"
     * and "2" need a number from 0 up to score, "1" needs none) and how getScoreJson builds the
     * score.
     */
    private EventTempInfoEntity.ItemInfo itemInfo;
    /**
     * Kept so the watcher of the previous template can be removed before a new one is attached to
     * etScore.
     */
    private myTextWatcher myTextWatcher;

    /**
     * Current picture: first the launch extra, then replaced by each uploaded picture in upload();
     * submission reads its type, trade id and humanoid alarm id.
     */
    private IShotPicture mIShotPicture;

    /**
     * Pictures shown in the pager; isAddEventImage caps it at three, and the gallery picker is
     * limited to the free slots.
     */
    private List<IShotPicture> mList;
    private Bitmap mBitmap;

    private static final String DEFAULT_EVENT_NAME = "event_head_image.jpg";
    /**
     * Fixed file the camera writes to; renderPicture reads the capture back from the same path, so
     * each new capture replaces the previous one.
     */
    private File mHeaderFile;
    private static final int REQUEST_EVENT_TYPE = 0x06;
    private static final int REQUEST_PRIORITY_CODE = 0x01;
    private String mUserID;
    private String mChooseIDS;
    private String mChooseNames;
    private String mChooseGzrIDS;
    private String mChooseGzrNames;
    /**
     * Request parameters, created once in initData and reused by every submit attempt, so a key
     * put in an earlier attempt stays unless it is overwritten.
     */
    private Map<String, String> mEditMap;

    private static final int REQUEST_LEADER_CODE = 50000;
    /**
     * Filled by callBack, keyed by currentPageIndex; a second map for the same index replaces the
     * first.
     */
    private Map<Integer, Map<String, String>> eventPropertyMap = new HashMap<>();
    private int currentPageIndex = 0;
    /**
     * "1" when slipButton is on and "0" when off; a REQUEST_LEADER_CODE result can also replace
     * it.
     */
    private String carbonCopy = "0";
    /**
     * Default "2"; getPriorityName maps "1" to "4" onto labels, and the value is sent as
     * "priority" when not empty.
     */
    private String priority = "2";
    private PriorityEntity.PriorityBean priorityBean;
    private String isShowAddPhotoLayout = "";

    /**
     * Local paths of the current picture batch; its size is how many upload callbacks must arrive
     * before the loading view is hidden.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    /**
     * Counts finished uploads in the current batch, successes and failures alike; upload() hides
     * the loading view once it reaches the size of mPathList.
     */
    private int mRequestNum = 0;

    private ArrayList<TreeBean> userlist = new ArrayList<>();
    private ArrayList<TreeBean> userGzrlist = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * This flag and the next are both needed before mergeData runs, because the two EventBus
     * results can arrive in either order.
     */
    private boolean requestPropertyStatus = false;
    private boolean requestSeriousPropertyStatus = false;
    /**
     * Set to 1 only while the humanoid-alarm sync after a successful create is pending; the
     * VolleyEntity and BaseEntity handlers act only at 1 and reset it to -1.
     */
    private int mCurrentWorking = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenter_create_v3);
        EventBus.getDefault().register(this);
        // Views must be bound before initData's results are used, and initData must run before the
        // layout choice, since isShowNewLayout and updatePicture read what it loads from the
        // intent.
        initViews();
        initData();
        if (isShowNewLayout()) {
            switchHeaderLayout(true);
            fillAdapter();
        } else {
            switchHeaderLayout(false);
            // The old layout shows the launch picture directly, so it needs the "jump_extra"
            // picture to be present.
            updatePicture();
        }
        // Loads the default assignee for the launch picture's store; nothing happens when there is
        // no launch picture.
        updateRecevice();
        registListener();
        // The gallery picker draws its thumbnails through this loader, which reads each path as a
        // local file.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoaderUtils.loadImageViewFile(context, new File(path), imageView);
            }
        });
    }

    private boolean isShowNewLayout() {
        // Only the exact string "true" selects the new layout; a missing extra or any other value
        // keeps the single-picture layout.
        return !TextUtils.isEmpty(isShowAddPhotoLayout) && isShowAddPhotoLayout.equals("true");
    }

    private void fillAdapter() {
        adapter = new EventImagePreviewAdapter(EventCenterCreateActivityV3.this, EventCenterCreateActivityV3.this);
        imagViewpage.setAdapter(adapter);
        // Three offscreen pages match the three-picture cap, so every preview page stays alive
        // while swiping.
        imagViewpage.setOffscreenPageLimit(3);
        layZsq.removeAllViews();
        // The indicator is built for three pages here; later picture changes replace it with one
        // sized to mList.
        imagViewpage.setOnPageChangeListener(new ViewPagerIndicator(EventCenterCreateActivityV3.this, imagViewpage, layZsq, 3));
    }

    private void switchHeaderLayout(boolean isNewLayout) {
        if (isNewLayout) {
            relEventImage.setVisibility(View.VISIBLE);
            relOldLayout.setVisibility(View.GONE);
        } else {
            relEventImage.setVisibility(View.GONE);
            relOldLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop unregisters the activity, so coming back from a picker or the camera has to
        // register it again; the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering here is balanced by the re-registration in onRestart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView centerBtn, TextView leftBtn, TextView rightBtn) {
        super.onChangedTitleBarStyle(centerBtn, leftBtn, rightBtn);
        centerBtn.setText(R.string.info_event_create_title);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.event_modify_commit);
        rightBtn.setTextColor(getResources().getColor(R.color.v3_main_color_event));
    }

    @Override
    public void onTitleBarClickRight(View view) {
        // The create request is sent only when the permission factory answers true for this
        // function code; a false answer shows a toast and stops.
        EventMgrUtils.getInstance().getPermissionFactory().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean pojo) {
                L.i("hb-4", "是否有创建事件的权限：" + pojo);
                if (!pojo) {
                    Toast.makeText(EventCenterCreateActivityV3.this, R.string.event_permission_create_none, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestCreateEventV3_1();
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure shows its own toast and stops; the request
     * is built only after all pass, and the result is handled in the callback below.
     */
    private void requestCreateEventV3_1() {
        if (isShowNewLayout()) {
            // In the new layout a picture, a store and a non-empty pic_info JSON are all required;
            // the old layout skips these checks.
            if (mIShotPicture == null) {
                Toast.makeText(this, getString(R.string.event_string_39), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(selectStoreId)) {
                Toast.makeText(this, getString(R.string.event_string_7), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(getImageListToJson())) {
                Toast.makeText(this, getString(R.string.event_string_39), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(selectPropertyId)) {
            Toast.makeText(this, R.string.choose_property_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (itemInfo != null) {
            try {
                // For types "0" and "2" the score must parse and lie between 0 and itemInfo.score:
                // with score "10", input "12" is rejected and "7.5" passes.
                if (!TextUtils.isEmpty(itemInfo.value_type) && itemInfo.value_type.equals("0")) {
                    if (TextUtils.isEmpty(etScore.getText())) {
                        Toast.makeText(this, getString(R.string.event_string_40), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.parseDouble(etScore.getText().toString()) < 0 || Double.parseDouble(etScore.getText().toString()) > Double.parseDouble(itemInfo.score)) {
                        Toast.makeText(this, getString(R.string.event_string_41) + itemInfo.score + getString(R.string.event_string_42), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (!TextUtils.isEmpty(itemInfo.value_type) && itemInfo.value_type.equals("2")) {
                    if (TextUtils.isEmpty(etScore.getText())) {
                        Toast.makeText(this, getString(R.string.event_string_40), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.parseDouble(etScore.getText().toString()) < 0 || Double.parseDouble(etScore.getText().toString()) > Double.parseDouble(itemInfo.score)) {
                        Toast.makeText(this, getString(R.string.event_string_48) + itemInfo.score + getString(R.string.event_string_49), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // An assignee is required; an empty string or "0" counts as none.
        if (mChooseIDS == null || mChooseIDS.length() == 0 || mChooseIDS.equals("0")) {
            Toast.makeText(this, R.string.choose_people_null, Toast.LENGTH_SHORT).show();
            return;
        }
        String bz = edtBz.getText().toString();
        // The note field already cuts input to 200 characters, and this check keeps the same limit
        // for the request.
        if (bz != null && bz.length() > 200) {
            Toast.makeText(this, R.string.choose_conclusion_length, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both branches build the same JSON shape from imgInfoList; the layout only picks which
        // builder is called.
        if (isShowNewLayout()) {
            mEditMap.put("pic_info", getImageListToJson());
        } else {
            mEditMap.put("pic_info", getImageListToJsonV2());
        }
        mEditMap.put("store_id", selectStoreId);
        // The type is read from mIShotPicture, so after an upload it is the type set in upload(),
        // not the type of the launch picture.
        mEditMap.put("event_type", mIShotPicture.getPicType());
        mEditMap.put("event_description", bz);
        mEditMap.put("user_ids", mChooseIDS);
        if (!TextUtils.isEmpty(mChooseGzrIDS)) {
            mEditMap.put("concern_ids", mChooseGzrIDS);
        }
        mEditMap.put("property_ids", selectPropertyId);
        // getScoreJson returns an empty string when no template item was chosen.
        mEditMap.put("score", getScoreJson());
        // Type "12" pictures carry a trade id, and their creation result also returns the new
        // event id to the caller.
        if (String.valueOf(12).equals(mIShotPicture.getPicType())) {
            mEditMap.put("trade_id", mIShotPicture.getTradeId());
        }
        if (!TextUtils.isEmpty(priority)) {
            mEditMap.put("priority", priority);
        }
        if (!TextUtils.isEmpty(carbonCopy)) {
            mEditMap.put("carbon_copy", carbonCopy);
        }
        mEditMap.put("template_id", selectPropertyTemplate_id);
        showViewStubLoading();
        CEventManager.getInstance().requestEventCreate(mEditMap, new IEventCreateCallback<EventCreateEntity>() {
            @Override
            public void onEventCreateSuccess(EventCreateEntity pojo) {
                hideViewStubLoading();
                Toast.makeText(EventCenterCreateActivityV3.this, R.string.create_ecent_success, Toast.LENGTH_SHORT).show();
                // A humanoid alarm id other than "0" means the screen must first tell the alarm
                // service about the new event; the screen then closes from the BaseEntity handler
                // instead of here.
                if (!mIShotPicture.getHumanoidAlarmId().equals("0")) {
                    L.d("devlog", "创建事件完成，同步至人形处理，人形告警id=" + mIShotPicture.getHumanoidAlarmId());
                    mCurrentWorking = 1;
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    nameValueUtils.put("id", mIShotPicture.getHumanoidAlarmId());
                    // The alarm is marked with deal_way 1 and linked to the event id just
                    // returned.
                    nameValueUtils.put("deal_way", 1);
                    nameValueUtils.put("event_id", pojo.data.event_id);
                    FigureManager.getInstance().alarm_deal(nameValueUtils);
                    UploadReportLogUtils.getInstance().reportLog("" + 1013, "" + 1001);
                } else {
                    if (String.valueOf(12).equals(mIShotPicture.getPicType())) {
                        Intent intent = new Intent();
                        intent.putExtra("event_id", pojo.data.event_id);
                        // -1 is the value of Activity.RESULT_OK; type "12" adds the new event id
                        // to the result.
                        setResult(-1, intent);
                    } else {
                        setResult(-1);
                    }
                    finish();
                }
            }

            @Override
            public void onEventCreateFailed(VolleyEntity pojo) {
                hideViewStubLoading();
                Toast.makeText(EventCenterCreateActivityV3.this, R.string.create_ecent_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
        mList = new ArrayList<>();
        mHeaderFile = new File(F.getScreenShotFile(), DEFAULT_EVENT_NAME);
        // Read before the layout is chosen; null selects the old layout.
        isShowAddPhotoLayout = getIntent().getStringExtra("isshowaddphotolayout");

        mEditMap = new HashMap<>();
        // May be null when the screen is opened without a picture; initImageList and
        // updateRecevice then do nothing.
        mIShotPicture = getIntent().getParcelableExtra("jump_extra");
        initImageList();
    }

    private void initImageList() {
        // Seeds pic_info with the launch picture and takes its store as the selected store. Unlike
        // getImageObj, the channel comes from the picture, and empty ids fall back to "0".
        if (null != mIShotPicture) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.pic_id = TextUtils.isEmpty(mIShotPicture.getPicID()) ? "0" : mIShotPicture.getPicID();
            imageInfo.url = mIShotPicture.getUrl();
            imageInfo.device_auto_id = !TextUtils.isEmpty(mIShotPicture.getDeviceAutoID()) ? mIShotPicture.getDeviceAutoID() : "0";
            imageInfo.channel_id = mIShotPicture.getChannel() + "";
            imageInfo.screenshot_time = mIShotPicture.getCreateTime();
            imgInfoList.add(imageInfo);

            selectStoreId = mIShotPicture.getStoreID();
            selectStoreName = mIShotPicture.getStoreName();
        }
    }

    private void initViews() {
        relTool = (RelativeLayout) findViewById(R.id.relTool);
        tvScoreLabel = (TextView) findViewById(R.id.tvScoreLabel);
        layScore = (LinearLayout) findViewById(R.id.layScore);
        etScore = (EditText) findViewById(R.id.etScore);
        tvEventStore = (TextView) findViewById(R.id.tvEventStore);
        tvScoreState = (TextView) findViewById(R.id.tvScoreState);
        tvSelectEventStore = (TextView) findViewById(R.id.tvSelectEventStore);
        relEventType = (RelativeLayout) findViewById(R.id.relEventType);
        relEventType.setOnClickListener(this);
        layZsq = (LinearLayout) findViewById(R.id.layZsq);
        imgTy = (ImageView) findViewById(R.id.imgTy);
        imgTy.setOnClickListener(this);
        imgDelImg = (ImageView) findViewById(R.id.imgDelImg);
        imgDelImg.setOnClickListener(this);
        imgCameraImg = (ImageView) findViewById(R.id.imgCameraImg);
        imgCameraImg.setOnClickListener(this);
        layCamera = (LinearLayout) findViewById(R.id.layCamera);
        layCamera.setOnClickListener(this);
        imagViewpage = (ViewPager) findViewById(R.id.imagViewpage);
        relOldLayout = (RelativeLayout) findViewById(R.id.relOldLayout);
        relEventImage = (RelativeLayout) findViewById(R.id.relEventImage);
        mIvEditPicture = (ImageView) findViewById(R.id.iv_editpicture);
        relSelectStore = (RelativeLayout) findViewById(R.id.relSelectStore);
        detailImg = (CacheImageView) findViewById(R.id.detailImg);
        tvSelectEventType = (TextView) findViewById(R.id.tvSelectEventType);
        tvSelectEventType.setOnClickListener(this);
        tvSelectYXJ = (TextView) findViewById(R.id.tvSelectYXJ);
        tvSelectYXJ.setOnClickListener(this);
        tvSelectRen = (TextView) findViewById(R.id.tvSelectRen);
        tvSelectRen.setOnClickListener(this);
        tvSelectGzr = (TextView) findViewById(R.id.tvSelectGzr);
        tvSelectGzr.setOnClickListener(this);
        slipButton = (SlipButton) findViewById(R.id.slipButton);
        // Maps the switch state straight onto carbonCopy, which is sent as "carbon_copy".
        slipButton.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                if (checkState) {
                    carbonCopy = "1";
                } else {
                    carbonCopy = "0";
                }
            }
        });
        edtBz = ((EditText) findViewById(R.id.edtBz));
        edtBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A paste of 250 characters keeps the first 200. The setText call fires this
                // listener again, but then the length is 200 and nothing more is cut.
                if (s.length() > 200) {
                    edtBz.setText(s.toString().substring(0, 200));
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // cut text.
                    edtBz.setSelection(edtBz.getText().toString().length());
                    showContent(EventCenterCreateActivityV3.this, getString(R.string.choose_conclusion_length));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updatePicture() {
        // Only used by the old layout, which shows the launch picture and its store and channel
        // names.
        detailImg.setImageUrl(mIShotPicture.getUrl());
        // //店铺信息
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append(TextUtils.isEmpty(mIShotPicture.getStoreName()) ? "" : mIShotPicture.getStoreName());
        // Names are joined as "store - channel"; a missing store name leaves an empty prefix and a
        // missing channel drops the " - " part.
        sbBuilder.append(TextUtils.isEmpty(mIShotPicture.getChannelName()) ? "" : " - " + mIShotPicture.getChannelName());
        tvSelectEventStore.setText(sbBuilder.toString());
    }

    private void updateRecevice() {
        if (mIShotPicture == null) {
            return;
        }
        // Two async sources set the default assignee: the stored store user from the DB callback,
        // then the shop owner from getShopowner. Whichever answers later wins, and the HTTP
        // callbacks are ignored.
        EventMgrUtils.getInstance().getStoreFactory().deliveryStoreUser(mIShotPicture.getStoreID(), new IUserListCallback<IStoreList>() {

            @Override
            public void onUserListHTTPSuccess(IStoreList storeList) {

            }

            @Override
            public void onUserListHTTPFailed(VolleyEntity entity) {

            }

            @Override
            public void onUserListDBSuccess(IStoreList storeList) {
                // Only the id is set here, without a name, so tvSelectRen is not redrawn by this
                // path.
                mUserID = storeList.getUserID();
                mChooseIDS = mUserID;
            }
        });
        getShopowner(mIShotPicture.getStoreID());

    }

    /**
     * Accepts only a non-empty category list; mergeData runs here only if the serious properties
     * arrived first.
     */
    public void onEventMainThread(EventDetailEntity.EventPropertyCategories event) {
        hideViewStubLoading();
        if (event != null && event.getCategories() != null && event.getCategories().size() > 0) {
            currentEventPropertyCate = event;
            requestPropertyStatus = true;
            if (1 != 0) {
                if (requestSeriousPropertyStatus) {
                    mergeData();
                }
            }
        }
    }

    /**
     * Failed or null results are dropped, and the flag stays false so mergeData never runs for
     * them.
     */
    public void onEventMainThread(SeriousEventPropertyEntity eventPropertyEntity) {
        if (eventPropertyEntity == null || !eventPropertyEntity.isSuccess) return;
        requestSeriousPropertyStatus = true;
        currentSeriousProperty = eventPropertyEntity;
        if (requestPropertyStatus) {
            if (1 != 0) {
                mergeData();
            }
        }
    }

    /**
     * Turns the serious properties into one extra category named by the serious_event_property
     * string and appends it to the current categories. The category id is set inside the loop, so
     * the last item's id is kept: items with ids 5, 5 and 7 give category 7 holding three
     * properties.
     */
    private void mergeData() {
        if (currentEventPropertyCate != null && currentSeriousProperty != null && currentSeriousProperty.data != null && currentSeriousProperty.data.items != null) {
            int size = currentSeriousProperty.data.items.size();
            EventDetailEntity.EventPropertyCateDetail eventPropertyCateDetail = new EventDetailEntity.EventPropertyCateDetail();
            List<EventDetailEntity.EventProperty> properties = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                SeriousEventPropertyEntity.SeriousEventProperty seriousEventProperty = currentSeriousProperty.data.items.get(i);
                eventPropertyCateDetail.setCategory_id(seriousEventProperty.category_id);
                eventPropertyCateDetail.setCategory_name(getResources().getString(R.string.serious_event_property));
                EventDetailEntity.EventProperty eventProperty = new EventDetailEntity.EventProperty();
                eventProperty.setProperty_id(seriousEventProperty.property_id);
                eventProperty.setProperty_name(seriousEventProperty.property_name);
                properties.add(eventProperty);
            }
            eventPropertyCateDetail.setProperties(properties);
            currentEventPropertyCate.getCategories().add(eventPropertyCateDetail);
        }
    }

    private void registListener() {
        relSelectStore.setOnClickListener(this);
        mIvEditPicture.setOnClickListener(this);
    }

    /**
     * Failure result of the alarm sync: the event already exists, so only a toast is shown and the
     * screen stays open.
     */
    public void onEventMainThread(VolleyEntity entity) {

        if (mCurrentWorking == 1) {
            L.d("devlog", "同步报警处理失败");
            Toast.makeText(this, R.string.event_humanoid_1, Toast.LENGTH_SHORT).show();
            mCurrentWorking = -1;
        }
    }

    /**
     * Success result of the alarm sync: the screen closes with RESULT_OK.
     */
    public void onEventMainThread(BaseEntity baseEntity) {
        if (mCurrentWorking == 1) {
            L.d("devlog", "同步报警处理成功");
            mCurrentWorking = -1;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_editpicture || v.getId() == R.id.imgTy) {
            GraffitiParams params = new GraffitiParams();
            // In the new layout the editor opens the picture on the page held by
            // ViewPagerIndicator.index; otherwise the launch picture is used, and a missing URL
            // blocks it.
            if (isShowNewLayout() && adapter != null && adapter.mList != null && adapter.mList.size() > 0) {
                params.mImagePath = adapter.mList.get(ViewPagerIndicator.index).getUrl();
            } else {
                if (mIShotPicture == null || TextUtils.isEmpty(mIShotPicture.getUrl())) {
                    Toast.makeText(EventCenterCreateActivityV3.this, getString(R.string.event_string_43), Toast.LENGTH_SHORT).show();
                    return;
                }
                params.mImagePath = mIShotPicture.getUrl();
            }
            GraffitiActivity.startActivityForResult(EventCenterCreateActivityV3.this, params, IntentAction.CODE.REQ_CODE_GRAFFITI);
        } else if (v.getId() == R.id.tvSelectEventType || v.getId() == R.id.relEventType) {
            // ////选择事件类型
            Intent intent = new Intent(this, EventTypeActivityV31.class);
            // The current property id is passed to the picker along with the request.
            intent.putExtra("key_property_id", selectPropertyId);
            startActivityForResult(intent, REQUEST_EVENT_TYPE);
        } else if (v.getId() == R.id.tvSelectYXJ) {// /////选择优先级
            selectPriority();
        } else if (v.getId() == R.id.tvSelectGzr) {// /关注人
            // The watcher and assignee pickers list users by store, so both need a store first.
            if (TextUtils.isEmpty(selectStoreId)) {
                showContent(EventCenterCreateActivityV3.this, R.string.event_str_08);
                return;
            }
            checkToGzr();
        } else if (v.getId() == R.id.tvSelectRen) {// //////选择人
            if (TextUtils.isEmpty(selectStoreId)) {
                showContent(EventCenterCreateActivityV3.this, R.string.event_str_08);
                return;
            }
            checkToRen();
        } else if (v.getId() == R.id.relSelectStore) {// //////////选择门店
            // Store choice is possible only in the new layout; the old layout keeps the launch
            // picture's store. Only one store can be picked.
            if (isShowNewLayout()) {
                Intent intent = new Intent(EventCenterCreateActivityV3.this, CommChooseStoreActivity.class);
                intent.putExtra("choose_store_id", selectStoreId);
                intent.putExtra("issupportmorestore", false);
                intent.putExtra("extra_widget_id", "1000067");
                startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_STORE);
            }
        } else if (v.getId() == R.id.layCamera) {
            // Both add buttons refuse once three pictures are shown.
            if (!isAddEventImage()) {
                Toast.makeText(this, R.string.add_event_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            showPopupWindow();
        } else if (v.getId() == R.id.imgCameraImg) {
            if (!isAddEventImage()) {
                Toast.makeText(this, R.string.add_event_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            showPopupWindow();
        } else if (v.getId() == R.id.imgDelImg) {
            // Removes the picture on the current page from all three lists. With three pictures
            // and page 1 showing, the imgInfoList entry whose URL equals mList[1]'s URL is
            // removed, as are mPathList[1] and mList[1], leaving a two-dot indicator.
            if (mList != null && mList.size() > 0) {
                int currentIndex = imagViewpage.getCurrentItem();
                // Only the first entry with that URL is removed, and the loop stops right after
                // removal, so the list is not changed while it is still being iterated.
                for (ImageInfo imageInfo : imgInfoList) {
                    if (imageInfo.url.equals(mList.get(currentIndex).getUrl())) {
                        imgInfoList.remove(imageInfo);
                        break;
                    }
                }
                // 本地路径
                if (currentIndex < mPathList.size()) {
                    mPathList.remove(currentIndex);
                }
                if (currentIndex < mList.size()) {
                    mList.remove(currentIndex);
                }
                // The adapter is rebuilt rather than updated in place, which makes the pager drop
                // the pages of the removed picture.
                adapter = new EventImagePreviewAdapter(EventCenterCreateActivityV3.this, EventCenterCreateActivityV3.this);
                imagViewpage.setAdapter(adapter);
                adapter.updateAdapter(mList);
                adapter.notifyDataSetChanged();
                layZsq.removeAllViews();
                // With one picture the indicator is made invisible but keeps its space.
                if (mList != null && mList.size() == 1) {
                    layZsq.setVisibility(View.INVISIBLE);
                } else if (mList != null && mList.size() > 1) {
                    layZsq.setVisibility(View.VISIBLE);
                }
                imagViewpage.setOnPageChangeListener(new ViewPagerIndicator(EventCenterCreateActivityV3.this, imagViewpage, layZsq, mList.size()));
                Toast.makeText(EventCenterCreateActivityV3.this, R.string.event_img_del_tip, Toast.LENGTH_SHORT).show();
                // With no picture left the pager is hidden and the camera button is shown again.
                if (mList.size() == 0) {
                    relTool.setVisibility(View.GONE);
                    imagViewpage.setVisibility(View.GONE);
                    layZsq.setVisibility(View.GONE);
                    layCamera.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wholeView = inflater.inflate(R.layout.select_photo_camera_create_event, null);

        // The popup covers the screen, so a tap on its background is handled as cancel.
        wholeView.findViewById(R.id.relRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        wholeView.findViewById(R.id.relCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission the request is made and the popup stays open; the
                // user has to tap again after granting.
                if (!EasyPermissions.hasPermissions(EventCenterCreateActivityV3.this, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(EventCenterCreateActivityV3.this, getString(R.string.event_str_09), RequectCodes.CAMERA, Manifest.permission.CAMERA);
                    return;
                }
                executeToOpenCamera();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        wholeView.findViewById(R.id.relPhotoList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeToOpenPhoto();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        wholeView.findViewById(R.id.relCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup is sized to the full device width and height and shown from the bottom.
        popupWindow = new PopupWindow(wholeView, DeviceUtils.getInstance().getWidth(this), DeviceUtils.getInstance().getHeight(this));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets the outside-touch setting dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(wholeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.i("permlog", "onRequestPermissionsResult");
        // 权限申请结果监听方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant only logs; the camera is not opened until the user taps it again.
        L.i("permlog", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("permlog", "onPermissionsDenied");
        Toast.makeText(this, R.string.event_str_10, Toast.LENGTH_SHORT).show();
    }

    /**
     * The result comes back under "result" with REQUEST_EVENT_PHOTO and goes to renderPicture. Any
     * error while opening the picker is only printed.
     */
    private void executeToOpenPhoto() {
        try {
            ISListConfig config = new ISListConfig.Builder(this)
                    // 是否多选
                    .multiSelect(true)
                    // 是否记住上次选中记录
                    .rememberSelected(false)
                    // "确定"按钮背景色
                    .btnBgColor(getResources().getColor(R.color.textcolorFF860D))
                    // "确定"按钮文字颜色
                    .btnTextColor(Color.WHITE)
                    // 返回图标ResId
                    .backResId(R.drawable.icon_default_titlebar_back)
                    // 标题
                    .title(getString(R.string.event_str_11))
                    .titleColor(getResources().getColor(R.color.textcolorFF860D))
                    // 标题背景色
                    .titleBgColor(Color.WHITE)
                    // 是否需要显示拍照按钮
                    .needCamera(false)
                    // 最大选择图片数量
                    .maxNum((3 - (mList != null ? mList.size() : 0)))
                    .titleBgColor(Color.WHITE).build();
            ISNav.getInstance().toListActivity(this, config, IntentAction.CODE.REQUEST_EVENT_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeToOpenCamera() {
        try {
            // The capture intent writes to mHeaderFile, which renderPicture later decodes from the
            // same path.
            Intent it = FileProviderUtils.getImageCaptureIntent(this, mHeaderFile);
            startActivityForResult(it, IntentAction.CODE.REQUEST_EVENT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectPriority() {
        Intent intent = new Intent(this, SelectPriorityActivity.class);
        // The current bean is handed over so the picker can show the present choice; null before
        // the first pick.
        intent.putExtra("priority", priorityBean);
        startActivityForResult(intent, REQUEST_PRIORITY_CODE);
    }

    @Override
    public void onItemClick(String url) {
        // 进入涂鸦
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = url;
        GraffitiActivity.startActivityForResult(EventCenterCreateActivityV3.this, params, IntentAction.CODE.REQ_CODE_GRAFFITI);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-empty pick replaces the assignees; an empty list keeps the previous choice.
        // Items (3, "A") and (8, "B") build ",3,8" and ",A,B", and replaceFirst drops the leading
        // comma to give "3,8" and "A,B".
        if (requestCode == IntentAction.CODE.REQUEST_EVENT_CHOOSE && resultCode == RESULT_OK) {
            userlist = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
            if (userlist != null && !userlist.isEmpty()) {
                StringBuilder itemId = new StringBuilder();
                StringBuilder itemTitle = new StringBuilder();
                for (TreeBean item : userlist) {
                    itemId.append(",").append(item.itemId);
                    itemTitle.append(",").append(item.itemtitle);
                }
                mChooseIDS = itemId.toString().replaceFirst(",", "");
                mChooseNames = itemTitle.toString().replaceFirst(",", "");
                // After a manual pick the store default no longer applies, so mUserID is cleared.
                mUserID = "";
                renderAssignor();
            }
        } else if (requestCode == IntentAction.CODE.REQ_CODE_EVENT_GZR && resultCode == RESULT_OK) {
            userGzrlist = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
            if (userGzrlist != null && !userGzrlist.isEmpty()) {
                StringBuilder itemId = new StringBuilder();
                StringBuilder itemTitle = new StringBuilder();
                for (TreeBean item : userGzrlist) {
                    itemId.append(",").append(item.itemId);
                    itemTitle.append(",").append(item.itemtitle);
                }
                // Joined the same way as the assignees, and sent as "concern_ids" only when not
                // empty.
                mChooseGzrIDS = itemId.toString().replaceFirst(",", "");
                mChooseGzrNames = itemTitle.toString().replaceFirst(",", "");
                renderGzr();
            }
        } else if (requestCode == REQUEST_PRIORITY_CODE && resultCode == Activity.RESULT_OK) {// /优先级
            priorityBean = (PriorityEntity.PriorityBean) data.getSerializableExtra("priority");
            if (priorityBean != null) {
                priority = priorityBean.priority;
                // The label changes only for a known priority from "1" to "4"; any other value is
                // still stored and sent.
                if (!TextUtils.isEmpty(getPriorityName(priority))) {
                    tvSelectYXJ.setText(getPriorityName(priority));
                    tvSelectYXJ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvSelectYXJ.setTextColor(ContextCompat.getColor(this, R.color.textcolor333333));
                }
            }
        } else if (requestCode == REQUEST_LEADER_CODE && resultCode == Activity.RESULT_OK) {
            carbonCopy = data.getStringExtra("carbon_copy");
        } else if (requestCode == REQUEST_EVENT_TYPE && resultCode == Activity.RESULT_OK) {
            // ////////////选择事件类型
            selectPropertyId = data.getStringExtra("key_property_id");
            selectPropertyName = data.getStringExtra("key_property_name");
            selectPropertyTemplate_id = data.getStringExtra("key_property_template_id");
            itemInfo = (EventTempInfoEntity.ItemInfo) data.getSerializableExtra("key_property_obj");
            tvScoreState.setVisibility(View.GONE);
            if (itemInfo != null) {
                // Types "0" and "2" show the score input with a fresh watcher bound to the new
                // limit; type "1" hides it and shows the event_string_44 text instead.
                if (itemInfo.value_type.equals("0") || itemInfo.value_type.equals("2")) {
                    etScore.setText("");
                    if (itemInfo.value_type.equals("2")) {
                        tvScoreState.setVisibility(View.VISIBLE);
                    }
                    setHit(itemInfo);
                    // Removing the old watcher first makes sure only the limit of the newest
                    // template is applied.
                    if (myTextWatcher != null) {
                        etScore.removeTextChangedListener(myTextWatcher);
                    }
                    myTextWatcher = new myTextWatcher(itemInfo.score);
                    etScore.addTextChangedListener(myTextWatcher);
                    tvEventStore.setVisibility(View.GONE);
                    layScore.setVisibility(View.VISIBLE);
                } else if (itemInfo.value_type.equals("1")) {
                    layScore.setVisibility(View.GONE);
                    tvEventStore.setVisibility(View.VISIBLE);
                    tvEventStore.setText(getString(R.string.event_string_44));
                }
            }
            tvSelectEventType.setText(selectPropertyName);
            tvSelectEventType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvSelectEventType.setTextColor(ContextCompat.getColor(this, R.color.textcolor333333));
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_CAMERA && resultCode == Activity.RESULT_OK) {
            renderPicture(requestCode, data);
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_PHOTO && resultCode == Activity.RESULT_OK) {
            renderPicture(requestCode, data);
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_STORE && resultCode == Activity.RESULT_OK) {
            selectStoreId = data.getStringExtra("choose_store_id");
            selectStoreName = data.getStringExtra("choose_store_name");
            tvSelectEventStore.setText(selectStoreName);
            tvSelectEventStore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvSelectEventStore.setTextColor(ContextCompat.getColor(this, R.color.textcolor333333));
            // A new store may have a different shop owner, so the default assignee is looked up
            // again.
            getShopowner(selectStoreId);
        } else if (requestCode == 19) {
            graffiti(data, requestCode, resultCode);
        } else if (requestCode == IntentAction.CODE.REQ_CODE_GRAFFITI) {
            graffiti(data, requestCode, resultCode);
        }

    }

    private void renderAssignor() {
        // /显示MainUserName
        StringBuilder sb = new StringBuilder();
        try {
            // Names are shown separated by two spaces: "A,B" becomes "A  B  ". A null mChooseNames
            // throws inside the try, and the label is then set to an empty string.
            String[] names = mChooseNames.split(",");
            for (String name : names) {
                sb.append(name).append("  ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSelectRen.setText(sb.toString());
        tvSelectRen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSelectRen.setTextColor(ContextCompat.getColor(this, R.color.textcolor333333));
    }

    private void renderGzr() {
        StringBuilder sb = new StringBuilder();
        try {
            String[] names = mChooseGzrNames.split(",");
            for (String name : names) {
                sb.append(name).append("  ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSelectGzr.setText(sb.toString());
        tvSelectGzr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSelectGzr.setTextColor(ContextCompat.getColor(this, R.color.textcolor333333));
    }

    /**
     * Shows the loading view until the shop owner answers; an owner id that is empty or "0" leaves
     * the current assignee as is.
     */
    private void getShopowner(String storeId) {
        showViewStubLoading();
        CStoreManager.getInstance().queryStoreShopowner(storeId, new BaseIF<Shopowner>() {

            @Override
            public void onSuccess(Shopowner pojo) {
                hideViewStubLoading();
                if (pojo != null) {
                    if (pojo.ownerId != null && pojo.ownerId.length() > 0 && !pojo.ownerId.equals("0")) {
                        mChooseIDS = pojo.ownerId;
                        mChooseNames = pojo.ownerName;
                        // ///显示
                        mUserID = mChooseIDS;
                        renderAssignor();
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity pojo) {
                hideViewStubLoading();
            }
        });
    }

    private void checkToGzr() {
        // Rebuilds the picker list from the joined strings so the picker opens with the current
        // choice. For ids "3,8" and names "A", the result is (3, "A") and (8, ""), since missing
        // names become empty.
        if (mChooseGzrIDS != null && mChooseGzrIDS.length() > 0 && mChooseGzrNames != null && mChooseGzrNames.length() > 0) {
            userGzrlist.clear();
            String[] ids = mChooseGzrIDS.split(",");
            String[] names = mChooseGzrNames.split(",");
            int len = names.length;
            for (int i = 0; i < ids.length; ++i) {
                String name = "";
                if (len > i) {
                    name = names[i];
                }
                TreeBean b = new TreeBean(ids[i], name);
                userGzrlist.add(b);
            }
        }
        Intent intent = new Intent(this, CommChooseAssignorStoreIdsActivity.class);
        // Without a joined selection, the list left by the last picker result is passed as it is.
        intent.putExtra("EXTRA_LIST", userGzrlist);
        intent.putExtra("EXTRA_STORE_IDS", selectStoreId);
        intent.putExtra("title", getString(R.string.comm_thirdpart_kp_xdt_8));
        startActivityForResult(intent, IntentAction.CODE.REQ_CODE_EVENT_GZR);

    }

    private void checkToRen() {
        // Same rebuild as for the watchers, applied to the assignee strings.
        if (mChooseIDS != null && mChooseIDS.length() > 0 && mChooseNames != null && mChooseNames.length() > 0) {
            userlist.clear();
            String[] ids = mChooseIDS.split(",");
            String[] names = mChooseNames.split(",");
            int len = names.length;
            for (int i = 0; i < ids.length; ++i) {
                String name = "";
                if (len > i) {
                    name = names[i];
                }
                TreeBean b = new TreeBean(ids[i], name);
                userlist.add(b);
            }
        }
        Intent intent = new Intent(this, CommChooseAssignorStoreIdsActivity.class);
        intent.putExtra("EXTRA_LIST", userlist);
        intent.putExtra("EXTRA_STORE_IDS", selectStoreId);
        intent.putExtra("title", getString(R.string.comm_thirdpart_kp_xdt_7));
        startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_CHOOSE);
    }

    /**
     * Puts the allowed range into the score hint. For score "10", type "2" shows prefix + "-10 -
     * 0" + suffix and the other types show prefix + "10" + suffix.
     */
    private void setHit(EventTempInfoEntity.ItemInfo info) {
        if (info == null) {
            return;
        }
        SpannableString ss = new SpannableString(getString(R.string.event_string_45) + info.score + getString(R.string.event_string_46));
        if (info.value_type.equals("2")) {
            ss = new SpannableString(getString(R.string.event_string_45) + "-" + info.score + " - " + "0" + getString(R.string.event_string_46));
        } else {
            ss = new SpannableString(getString(R.string.event_string_45) + info.score + getString(R.string.event_string_46));
        }
        // The whole hint is set to 12 dp, since the second argument makes the size
        // density-independent.
        AbsoluteSizeSpan aSpan = new AbsoluteSizeSpan(12, true);
        ss.setSpan(aSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etScore.setHint(ss);
    }

    private void graffiti(Intent data, int requestCode, int resultCode) {
        // Code 19 hands the first returned path to the editor; a null intent or an empty list does
        // nothing.
        if (requestCode == 19) {
            if (data == null) {
                return;
            }
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null && pathList.size() > 0) {
                LogUtil.d("Graffiti", pathList.get(0));
                // 进入涂鸦
                GraffitiParams params = new GraffitiParams();
                params.mImagePath = pathList.get(0);
                GraffitiActivity.startActivityForResult(EventCenterCreateActivityV3.this, params, IntentAction.CODE.REQ_CODE_GRAFFITI);
            }
        } else if (requestCode == IntentAction.CODE.REQ_CODE_GRAFFITI) {// 涂鸦
            if (data == null) {
                return;
            }
            // A saved edit is decoded from its path and uploaded, and the loading view stays up
            // until the upload callback; a cancelled edit does nothing.
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("key_image_path");
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                Bitmap bitmap = ImageUtils.createBitmapFromPath(path, this);
                showViewStubLoading();
                uploadPicToUPYun(bitmap);
            } else if (resultCode == -111) { // 出错
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 涂鸦后的图片上传又拍云，并更新imgInfoList中对应的图片信息
    private void uploadPicToUPYun(final Bitmap bitmap) {
        // The name comes from a time string. For a name of the form prefix_middle_suffix.jpg,
        // screenshot_time becomes middle, and then the dashes, spaces and colons are stripped from
        // the file name.
        fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        // If the name holds no underscore, substring throws; the catch keeps the name unchanged
        // and screenshot_time keeps its previous value.
        try {
            screenshot_time = fileName.substring(fileName.indexOf("_") + 1, fileName.lastIndexOf("_"));
            fileName = fileName.replace("-", "");
            fileName = fileName.replace(" ", "");
            fileName = fileName.replace(":", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final File file = F.createNewFile(F.getScreenShotFile(), fileName);
        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {

            @Override
            public void onSuccess() {
                Map<String, String> nvBuilder = new HashMap<>();
                if (OtherConfigUtils.getInstance().isPrivateCloud(EventCenterCreateActivityV3.this)) {
                    nvBuilder.put("pic_name", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                    nvBuilder.put("pic_bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                } else {
                    nvBuilder.put("pic_name", fileName);
                    nvBuilder.put("pic_bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                }
                nvBuilder.put("pic_cloud_type", "2");
                nvBuilder.put("pic_capacity", (file.length() / 1024) + "");
                // In the new layout the entry at the current pager index is replaced in
                // imgInfoList and in the adapter list, and the page's image view shows the edited
                // bitmap. pic_id becomes "0" because this is a new upload.
                if (isShowNewLayout()) {
                    imgInfoList.get(ViewPagerIndicator.index).url = UPYunUtils.URL + fileName;
                    imgInfoList.get(ViewPagerIndicator.index).screenshot_time = screenshot_time;
                    imgInfoList.get(ViewPagerIndicator.index).pic_id = "0";
                    adapter.mList.get(ViewPagerIndicator.index).setUrl(UPYunUtils.URL + fileName);
                    adapter.imageViewMap.get("" + ViewPagerIndicator.index)
                            .setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                } else {

                    // The old layout has one picture, so the first entry is the one replaced.
                    if (imgInfoList != null && imgInfoList.size() > 0) {
                        imgInfoList.get(0).url = UPYunUtils.URL + fileName;
                        imgInfoList.get(0).screenshot_time = screenshot_time;
                        imgInfoList.get(0).pic_id = "0";
                    }
                    // A mutable copy of the edited bitmap is shown.
                    detailImg.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                }
                hideViewStubLoading();

            }

            @Override
            public void onFail() {
                L.i("hb-2", "又拍云上传失败");
                // On failure the lists keep the unedited picture and only the loading view is
                // closed.
                hideViewStubLoading();
            }
        });
    }

    /**
     * A null picture still yields an entry with the "0" defaults. Channel is always "0" here,
     * unlike in initImageList.
     */
    private ImageInfo getImageObj(IShotPicture shotPicture) {
        if (shotPicture == null) {
            return new ImageInfo();
        }
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.pic_id = !TextUtils.isEmpty(shotPicture.getPicID()) ? shotPicture.getPicID() : "0";
        imageInfo.url = shotPicture.getUrl();
        imageInfo.device_auto_id = !TextUtils.isEmpty(shotPicture.getDeviceAutoID()) ? shotPicture.getDeviceAutoID() : "0";
        imageInfo.channel_id = "0";
        imageInfo.screenshot_time = shotPicture.getCreateTime();
        return imageInfo;
    }

    /**
     * Written by uploadPicToUPYun and read by its upload callback; upload() declares locals of the
     * same names, which hide these fields.
     */
    String fileName = "";
    String screenshot_time = "";
    /**
     * Entries here are serialized into pic_info. Graffiti edits replace the entry at the pager
     * index in the new layout and the first entry in the old one.
     */
    private List<ImageInfo> imgInfoList = new ArrayList<>();

    /**
     * Field defaults stand in when a picture source gives no value.
     */
    private class ImageInfo implements Serializable {
        public String pic_id = "0";
        public String url = "";
        public String device_auto_id = "0";
        public String channel_id = "0";
        public String screenshot_time = "0000-00-00 00:00:00"; // 格式yyyy-MM-dd HH:mm:ss
    }

    /**
     * An empty list returns "", which requestCreateEventV3_1 treats as no picture. Empty id,
     * channel and time values are written as "0", so each object has all five keys, for example
     * {"pic_id":"0","url":"…","device_auto_id":"0","channel_id":"0","screenshot_time":"…"}.
     */
    private String getImageListToJson() {
        if (imgInfoList == null || imgInfoList.size() == 0) {
            L.i("hb-2", "call   getImageListToJson() imgInfoList==null");
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (ImageInfo image : imgInfoList) {
                JSONObject json = new JSONObject();
                json.put("pic_id", image.pic_id);
                json.put("url", image.url);
                json.put("device_auto_id", !TextUtils.isEmpty(image.device_auto_id) ? image.device_auto_id : "0");
                json.put("channel_id", !TextUtils.isEmpty(image.channel_id) ? image.channel_id : "0");
                json.put("screenshot_time", !TextUtils.isEmpty(image.screenshot_time) ? image.screenshot_time : "0");
                jsonArray.put(json);
            }
            L.i("hb-2", "创建事件图片信息：" + jsonArray.toString());
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the same array as getImageListToJson; it is used when the old layout submits.
     */
    private String getImageListToJsonV2() {
        if (imgInfoList == null || imgInfoList.size() == 0) {
            L.i("hb-2", "call   getImageListToJson() imgInfoList==null");
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (ImageInfo image : imgInfoList) {
                JSONObject json = new JSONObject();
                json.put("pic_id", image.pic_id);
                json.put("url", image.url);
                json.put("device_auto_id", !TextUtils.isEmpty(image.device_auto_id) ? image.device_auto_id : "0");
                json.put("channel_id", !TextUtils.isEmpty(image.channel_id) ? image.channel_id : "0");
                json.put("screenshot_time", !TextUtils.isEmpty(image.screenshot_time) ? image.screenshot_time : "0");
                jsonArray.put(json);
            }
            L.i("hb-2", "创建事件图片信息：" + jsonArray.toString());
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Type "0" sends the input as typed, type "2" sends it negated ("3" becomes "-3") with the
     * same total, and type "1" sends only a numeric type. etScore's Editable is written into the
     * JSON as its text.
     */
    private String getScoreJson() {
        if (itemInfo == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            if (itemInfo.value_type.equals("0")) {
                json.put("type", "0");
                json.put("total", itemInfo.score);
                json.put("get_score", etScore.getText());
            } else if (itemInfo.value_type.equals("1")) {
                json.put("type", 1);
            } else if (itemInfo.value_type.equals("2")) {
                json.put("type", "2");
                json.put("total", itemInfo.score);
                json.put("get_score", "-" + etScore.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Appends the picture, redraws the indicator for the new count and jumps to the last page so
     * the new picture is visible.
     */
    private void updateEventImagePreview(IShotPicture shotPicture) {
        Log.e("benz", "" + mRequestNum);
        mList.add(shotPicture);
        adapter.updateAdapter(mList);
        layZsq.removeAllViews();
        if (mList != null && mList.size() == 1) {
            layZsq.setVisibility(View.INVISIBLE);
        } else if (mList != null && mList.size() > 1) {
            layZsq.setVisibility(View.VISIBLE);
        }
        imagViewpage.setOnPageChangeListener(new ViewPagerIndicator(this, imagViewpage, layZsq, mList.size()));
        imagViewpage.setCurrentItem(mList.size() - 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Three is the cap shared by both add buttons, the gallery limit and upload(); a null list
     * counts as full.
     */
    private boolean isAddEventImage() {
        if (mList == null) {
            return false;
        }
        if (mList.size() < 3) {
            return true;
        }
        return false;
    }

    /**
     * Any other value, including an empty one, returns "", so the label is left unchanged.
     */
    private String getPriorityName(String priority) {
        if (TextUtils.isEmpty(priority)) {
            return "";
        }
        if (priority.equals("1")) {
            return getResources().getString(R.string.jj_24_hour);
        } else if (priority.equals("2")) {
            return getResources().getString(R.string.zc_3_day);
        } else if (priority.equals("3")) {
            return getResources().getString(R.string.yb_7_day);
        } else if (priority.equals("4")) {
            return getResources().getString(R.string.bjj_15_day);
        }
        return "";
    }

    @Override
    public void callBack(Map<String, String> stringStringMap) {
        eventPropertyMap.put(currentPageIndex, stringStringMap);
    }

    /**
     * Decodes each new image at about screen size, rotates it, and starts its upload. Every
     * callback advances mRequestNum, and upload() hides the loading view shown here once the batch
     * is done.
     */
    private void renderPicture(int requestCode, Intent data) {
        showViewStubLoading();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            if (requestCode == IntentAction.CODE.REQUEST_EVENT_PHOTO) { // 图库
                // A gallery pick replaces mPathList with the new batch, and the count restarts at
                // 0.
                mPathList = data.getStringArrayListExtra("result");
                if (mPathList != null) {
                    mRequestNum = 0;
                    for (String item : mPathList) {
                        options.inJustDecodeBounds = true;
                        options.inSampleSize = 1;
                        // The first pass only reads the size, through a content URI for the file.
                        InputStream inputStream = getContentResolver().openInputStream(FileProviderUtils.getFileForUri(this, new File(item)));
                        BitmapFactory.decodeStream(inputStream, null, options);
                        int photoWidth = options.outWidth;
                        int photoHeight = options.outHeight;
                        // The picture is downsampled only when both sides exceed the screen. A
                        // 4000x3000 picture on a 1080x1920 screen gives max(4000/1080, 3000/1920)
                        // = max(3, 1) = 3.
                        boolean flag = photoWidth <= mScreenWidth || photoHeight <= mScreenHeight ? true : false;
                        options.inSampleSize = flag ? 1 : Math.max(photoWidth / mScreenWidth, photoHeight / mScreenHeight);
                        // The bounds pass is switched off here; it is switched on again, with the
                        // sample size reset, at the start of the next gallery item.
                        options.inJustDecodeBounds = false;
                        mBitmap = BitmapFactory.decodeFile(item, options);
                        // Gallery pictures are not rotated; only camera captures have their EXIF
                        // orientation read.
                        mBitmap = rotateHeaderImage(0, mBitmap);
                        uploadPicToUPYunNew(mBitmap);
                    }
                }
            } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_CAMERA) {// /拍照

                String item = mHeaderFile.getAbsolutePath();
                // The capture joins the current batch. With two paths already there, the count
                // starts at 2 and the list grows to 3, so one more callback finishes the batch.
                mRequestNum = mPathList == null ? 0 : mPathList.size();
                mPathList.add(item);
                // inJustDecodeBounds is still true from above, so this call only fills in the
                // size.
                BitmapFactory.decodeFile(item, options);
                int pictureDegree = readPictureDegree(item);
                int photoWidth = options.outWidth;
                int photoHeight = options.outHeight;
                boolean flag = photoWidth <= mScreenWidth || photoHeight <= mScreenHeight ? true : false;
                options.inSampleSize = flag ? 1 : Math.max(photoWidth / mScreenWidth, photoHeight / mScreenHeight);
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(item, options);
                mBitmap = rotateHeaderImage(pictureDegree, mBitmap);
                uploadPicToUPYunNew(mBitmap);
            }
        } catch (Exception e) {
            // A decode or stream error ends the batch: the loading view is hidden and a failure
            // toast is shown.
            e.printStackTrace();
            hideViewStubLoading();
            Toast.makeText(EventCenterCreateActivityV3.this, R.string.fail, Toast.LENGTH_SHORT).show();
        }

    }

    private Bitmap rotateHeaderImage(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // Rotating by 90 or 270 swaps width and height, so 1000x750 becomes 750x1000, and
        // filtering smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private int readPictureDegree(String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(path);
        // Only the three plain rotations map to degrees; a missing tag, normal orientation and
        // flipped orientations all give 0. A file that cannot be read throws to the caller.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
            default:
                break;
        }
        return degree;
    }

    /**
     * The bitmap is saved to a new file first, because the upload works from a file path.
     */
    private void uploadPicToUPYunNew(final Bitmap bitmap) {
        String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), fileName);
        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
        // Without a cached upload config, one is fetched and cached before the upload. If the
        // fetch fails, the item still counts as finished so the loading view can close.
        if (AppMgrUtils.getInstance().getUPYun() != null) {
            upload(file, fileName);
        } else {
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun iUPYun) {
                    AppMgrUtils.getInstance().setUPYun(iUPYun);
                    upload(file, fileName);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity entity) {
                    mRequestNum++;
                    int mLen = mList == null ? 0 : mList.size();
                    if (mRequestNum >= mLen) {
                        hideViewStubLoading();
                    }
                }
            });
        }
    }

    private void upload(final File file, final String filename2) {
        // Takes the text between the first and last underscore of the name, in the same way as
        // uploadPicToUPYun.
        final String screenshot_time = filename2.substring(filename2.indexOf("_") + 1, filename2.lastIndexOf("_"));
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), filename2, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                String url = "";
                IShotPicture pojo = new CShotPicture();
                // A private cloud stores the host up to ".com" as the path and keeps the URL as it
                // is; otherwise the path is everything after "//" and the URL gets "/" plus the
                // file name.
                if (OtherConfigUtils.getInstance().isPrivateCloud(EventCenterCreateActivityV3.this)) {
                    pojo.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                    url = UPYunUtils.URL;
                } else {
                    pojo.setPicPath(UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                    url = UPYunUtils.URL + "/" + filename2;
                }
                pojo.setUrl(url);
                pojo.setCloudType("2");
                // This records the size of the file itself in KiB.
                pojo.setCapacity((file.length() / 1024) + "");
                // Every uploaded picture is typed "8", and submission reads this type from
                // mIShotPicture.
                pojo.setPicType("8");
                pojo.setScreenshotTime(screenshot_time);
                pojo.setCreateTime(screenshot_time);
                // Results that arrive after three pictures are shown are dropped, but they still
                // count toward finishing the batch.
                if (isAddEventImage()) {
                    if (relTool.getVisibility() == View.GONE || relTool.getVisibility() == View.INVISIBLE) {
                        relTool.setVisibility(View.VISIBLE);
                    }
                    imagViewpage.setVisibility(View.VISIBLE);
                    layZsq.setVisibility(View.VISIBLE);
                    layCamera.setVisibility(View.GONE);
                    mIShotPicture = pojo;
                    imgInfoList.add(getImageObj(mIShotPicture));
                    updateEventImagePreview(mIShotPicture);
                }
                // The upload works from the local copy, which is deleted whether or not the upload
                // succeeds.
                if (file.exists()) {
                    file.delete();
                }
                // For a batch of two, the loading view closes on the second callback, in either
                // order.
                mRequestNum++;
                int mLen = mPathList == null ? 0 : mPathList.size();
                if (mRequestNum >= mLen) {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onFail() {
                if (file.exists()) {
                    file.delete();
                }
                mRequestNum++;
                int mLen = mPathList == null ? 0 : mPathList.size();
                if (mRequestNum >= mLen) {
                    hideViewStubLoading();
                }
                Toast.makeText(EventCenterCreateActivityV3.this, R.string.fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps etScore a number from 0 to score with at most two decimals. Each setText re-enters
     * onTextChanged with the corrected text, and the last accepted value is restored when the
     * limit is passed.
     */
    private class myTextWatcher implements TextWatcher {
        private String score;
        private String lastValue;

        myTextWatcher(String score) {
            this.score = score;
            // Starting from score means a first input over the limit is replaced by the limit
            // itself.
            lastValue = score;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvScoreLabel.setVisibility(View.VISIBLE);
            if (null != charSequence && charSequence.length() > 0 && charSequence.toString().trim().length() > 0) {
                charSequence = charSequence.toString().trim();
                // ".5" becomes "0.5".
                if (charSequence.toString().startsWith(".")) {
                    charSequence = "0" + charSequence;
                    etScore.setText(charSequence);
                    etScore.setSelection(charSequence.length());
                }
                if (charSequence.toString().contains(".")) {
                    // More than two digits after the point are cut: "3.456" becomes "3.45".
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        etScore.setText(charSequence);
                        etScore.setSelection(charSequence.length());
                    }
                }
                // "00" collapses to "0", and a leading zero before another digit is dropped: "05"
                // becomes "5", while "0.5" is kept.
                if (charSequence.toString().equals("00")) {
                    etScore.setText(charSequence.subSequence(0, 1));
                    etScore.setSelection(1);
                }
                if (charSequence.toString().startsWith("0") && !charSequence.toString().startsWith("0.") && charSequence.toString().length() > 1) {
                    etScore.setText(charSequence.subSequence(1, charSequence.toString().length()));
                    etScore.setSelection(etScore.getText().toString().length());
                }
                // Compares the text after the corrections above. With score "10", "9" is accepted
                // and saved, and typing "95" puts "9" back.
                Double num = Double.valueOf(score);
                if (Double.valueOf(etScore.getText().toString()) > num) {
                    etScore.setText(lastValue);
                    etScore.setSelection(etScore.getText().toString().length());
                } else {
                    lastValue = etScore.getText().toString();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

}
