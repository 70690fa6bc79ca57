package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.frame.lib.utils.Util;
import com.google.gson.Gson;
import com.dramerio.evaluation.activity.KpCreateEventActivity;
import com.dramerio.evaluation.activity.KpSelectModelItemActivity;
import com.dramerio.evaluation.activity.KpSignActivity;
import com.dramerio.evaluation.adapter.KpStartExpandableAdapter;
import com.dramerio.evaluation.adapter.KpStartSpinnerAdapter;
import com.dramerio.evaluation.bean.KpEventBean;
import com.dramerio.evaluation.dialog.ComChoiceDialog;
import com.dramerio.evaluation.dialog.CommitEvaluationDialog;
import com.dramerio.evaluation.pop.KpSetDefalutValuePopwindow;
import com.dramerio.evaluation.utils.CommonUtil;
import com.dramerio.evaluation.utils.KPStartShotPicIF;
import com.dramerio.evaluation.view.CustomLayout;
import com.dramerio.evaluation.view.KpDramerioRadioGroup;
import com.dramerio.evaluation.view.PinnedHeaderExpandableListView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.common.CommCameraActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpGroupKpActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationInspectMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionReqEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSaveDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpInspectAuditEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.thridpart.utils.ImageUtil;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.luban.CompressionPredicate;
import com.dramerio.model.thridpart.utils.luban.Luban;
import com.dramerio.model.thridpart.utils.luban.OnCompressListener;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.util.TimerManager;
import com.dramerio.model.view.imgsel.ISNav;
import com.dramerio.model.view.imgsel.common.ImageLoader;
import com.dramerio.model.view.imgsel.config.ISListConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 考评执行自由考评
 */
public class KpStartFreeNewFrament extends BaseFragment implements ExpandableListView.OnGroupClickListener, View.OnClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Static handoff of the current missionDetail, written just before KpSelectModelItemActivity
     * is started from the search view and set back to null in onDestroy; because it is static it
     * keeps the loaded evaluation reachable until that reset runs.
     */
    public static EvaluationMissionDetailEntity SELECT_MODEL_ITEM_missionDetail;
    private final int PAGE_SIZE = 20;
    private String storeId;
    private String storeName;
    private String storeAddress;
    /**
     * Camera channel and device ids; initUI replaces null Intent values with "0", dealData stamps
     * them into the screenshot JSON, and every picture handed to adapter.updateAdapter carries
     * them.
     */
    private String channel_id;
    private String device_auto_id;
    private String shopowner;
    /**
     * The single normalized model of whatever was loaded; every loader converts into this shape,
     * and dealData, createEvent, save and audit read mission_id, draft_id, examine_id and template
     * fields from it. clearData sets it to null, and the adapter notify listener checks for null
     * before computing scores.
     */
    private EvaluationMissionDetailEntity missionDetail;
    /**
     * Chooses the load branch in initData, the source of store_id in dealData, which settings
     * request getWebSets makes, and which button row setBtnLayout shows; the code compares it only
     * against literal values such as 18, 19, 20, 21, 22, 25 and 36.
     */
    private int dataType;
    /**
     * Defaults to 1 when the Intent lacks it; 33 makes photos come from shotPicIF and sends
     * is_site "0", 32 and 34 send from = 1 without a screenshot, and 34 also hides the cancel
     * button and sends pass or no-pass straight to audit.
     */
    private int positionType;
    /**
     * Assessor ids taken from a loaded draft; dealData sends them as assess_user_ids only when
     * dataType is 20, otherwise it falls back to the Intent extra.
     */
    private String mDraft_assess_user_ids;
    private boolean mIsSmallWindow;
    /**
     * Defaults to 0, which shows the mission/free radio group; the radio sets 23 or 24, 24
     * switches every request to the template endpoints and template ids, and 25 switches to the
     * inspection endpoints.
     */
    private int kpType;
    private RelativeLayout kpstart_rl;
    private TextView smalltitleTextView;
    private TextView serchModelTextView;

    private PinnedHeaderExpandableListView kpstart_expandlistview;
    private View mHeadView;
    private KpDramerioRadioGroup kpstart_uluRadio;
    private TextView kpstart_taskTv;
    private RelativeLayout kpstart_taskRl;
    private ListView kpstart_task_listview;
    private ImageView kpstart_taskIm;
    private KpStartExpandableAdapter adapter;

    private LinearLayout kpstart_commitbntll;
    private LinearLayout kpstart_checkbntll;
    private Button kpstart_commit;
    private TextView template_name;

    private int num;
    private String deviceId;
    /**
     * Captured once when the fragment object is constructed, so it marks the moment the evaluation
     * screen was created; dealData sends it as start_examine and as the default upload and
     * screenshot time of every picture, and createEvent uses it as screenshot_time.
     */
    private String startTime = DateUtils.getInstance().createDateToYMDHMS();
    /**
     * The currently selected mission or template; for free evaluations its mission_id field holds
     * a template id. The pickers show it as the current selection, and onActivityResult replaces
     * it when the user picks another one.
     */
    private EvaluationMissionEntity.Item item;
    private View btnParentView;
    private TextView kpstartScore1;
    private TextView kpstartScore2;
    private Dialog dialog;
    /**
     * Built lazily on the first tap of the cancel button and reused afterwards, so its callback is
     * registered only once.
     */
    KpSetDefalutValuePopwindow mKpSetDefalutValuePopwindow;

    /**
     * Held as a field so the sign flow can dismiss it when KpSignActivity returns with canComit
     * set, and so its own callbacks can dismiss it.
     */
    CommitEvaluationDialog choiceDialog;
    /**
     * Free-template list reply: EvaluationMissionEntity.makeFromFree reshapes it into the mission
     * list form so initTaskData can handle both kinds, with ziyouKp true to choose the grouped
     * picker.
     */
    private BaseIF<EvaluationFreeEntity> templateListListener = new BaseIF<EvaluationFreeEntity>() {
        @Override
        public void onSuccess(EvaluationFreeEntity response) {
            act.hideViewStubLoading();
            EvaluationMissionEntity mission = EvaluationMissionEntity.makeFromFree(response);
            initTaskData(mission, true);
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            fail(volleyEntity);
        }
    };
    /**
     * Mission list reply for the non-free list branch of initData; passes ziyouKp false so the
     * plain string picker is used.
     */
    private BaseIF<EvaluationMissionEntity> missionListListener = new BaseIF<EvaluationMissionEntity>() {
        @Override
        public void onSuccess(EvaluationMissionEntity mission) {
            act.hideViewStubLoading();
            initTaskData(mission, false);
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            fail(volleyEntity);
        }
    };
    /**
     * Current selection passed to the pickers as extra_select_items; it is cleared and refilled
     * from item before each picker launch and replaced wholesale by a picker result.
     */
    ArrayList<MoreChooseHttpStrBean> modelList = new ArrayList<>();

    /**
     * Free-template detail reply; it builds missionDetail first because the scoring loop below
     * reads missionDetail.data.template.value_type from it.
     */
    private BaseIF<EvaluationFreeDetailEntity> templateDetailListener = new BaseIF<EvaluationFreeDetailEntity>() {
        @Override
        public void onSuccess(EvaluationFreeDetailEntity response) {
            act.hideViewStubLoading();
            List<EvaluationManagerDetailEntity.Content> contentsList = response.data.content;
            missionDetail = templateToMission(response);
            if (contentsList != null && contentsList.size() > 0) {
                for (EvaluationManagerDetailEntity.Content content : contentsList) {
                    for (EvaluationManagerDetailEntity.Items item : content.items) {
                        // total_score keeps the template's score as the item maximum; items for
                        // which isJinji is true then start at "0", all others start with score
                        // equal to total_score, e.g. score "5" gives total_score "5" and a
                        // starting score of "5".
                        item.total_score = item.score;
                        if (item.isJinji(missionDetail.data.template.value_type, content)) {
                            item.score = "0";
                        }
                    }
                }
            }
            adapter.setStartTime(response.data.last_examine_time);
            adapter.setEndTime(response.data.time_now);
            // The video list is null because a fresh template has none; the last flag tells the
            // adapter whether positionType is 33.
            adapter.updateAdapter(null, contentsList, ((missionDetail.data.template.value_type)), positionType == 33);

            // Free templates take the three upload settings from stored preferences instead of
            // from the reply; when nothing is stored the defaults are "2", "2" and "1,2", the same
            // values the mission replies fall back to when a field is empty.
            String is_up_source = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "dramerio_sharedpreference_kp", "key_is_up_source", "2");
            adapter.set_is_up_source(is_up_source);
            String source_watermark = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "dramerio_sharedpreference_kp", "key_source_watemark", "2");
            adapter.set_source_watemark(source_watermark);
            String source_type = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "dramerio_sharedpreference_kp", "key_source_type", "1,2");
            adapter.set_source_type(source_type);

            // Opening group 0 also collapses any other group through the expand listener set in
            // initViews.
            expandGroupFirst();
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            fail(volleyEntity);
        }
    };

    /**
     * Shared by the mission detail and inspection mission detail requests, both from initData
     * (dataType 22 and 25) and from requestMissionDetail after a task is chosen.
     */
    private BaseIF<EvaluationMissionDetailEntity> missonDetailListener = new BaseIF<EvaluationMissionDetailEntity>() {
        @Override
        public void onSuccess(EvaluationMissionDetailEntity response) {
            act.hideViewStubLoading();
            kpstart_taskTv.setText(response.data.title);
            adapter.setStartTime(response.data.template.last_examine_time);
            adapter.setEndTime(response.data.template.time_now);
            // Each setting falls back to the same default as the preference path when the reply
            // leaves it empty, so the adapter never receives an empty value from this reply.
            if (TextUtils.isEmpty(response.data.is_up_source)) {
                adapter.set_is_up_source("2");
            } else {
                adapter.set_is_up_source(response.data.is_up_source);
            }
            if (TextUtils.isEmpty(response.data.source_watermark)) {
                adapter.set_source_watemark("2");
            } else {
                adapter.set_source_watemark(response.data.source_watermark);
            }
            if (TextUtils.isEmpty(response.data.source_type)) {
                adapter.set_source_type("1,2");
            } else {
                adapter.set_source_type(response.data.source_type);
            }

            List<EvaluationManagerDetailEntity.Content> contentsList = response.data.template.content;
            if (contentsList != null && contentsList.size() > 0) {
                for (EvaluationManagerDetailEntity.Content content : contentsList) {
                    for (EvaluationManagerDetailEntity.Items item : content.items) {
                        item.total_score = item.score;
                        // When the adapter reports no default value, every score is cleared to ""
                        // so items start unanswered; otherwise only isJinji items are reset to "0"
                        // and the rest keep their full score.
                        if (adapter.noHasDefalutValue()) {
                            item.score = "";
                        } else {
                            if (item.isJinji(response.data.template.value_type, content)) {
                                item.score = "0";
                            }
                        }
                    }
                }
            }
            // Assigned only after the loop, because the loop reads the reply directly rather than
            // missionDetail.
            missionDetail = response;
            adapter.updateAdapter(null, contentsList, response.data.template.value_type, positionType == 33);
            expandGroupFirst();
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            fail(volleyEntity);
        }
    };

    /**
     * initUI overwrites both fields from the Intent, so values given here survive only when this
     * is called after initUI.
     */
    public void setStoreInfo(String device_auto_id, String channel_id) {
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // fire for requests made through it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        L.i("lbin6666", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        L.i("lbin6666", "onPermissionsGranted");
        switch (requestCode) {
            case RequectCodes.CAMERA:
                // Once the camera permission is granted, the audio permission is requested next
                // (code RequectCodes.RECORD_AUDIO), and the camera opens only after both are
                // granted.
                String[] audioPerms = {"android.permission.RECORD_AUDIO", "android.permission.RECORD_AUDIO"};
                checkPermission(getString(R.string.evaluation_xdt_75), RequectCodes.RECORD_AUDIO, audioPerms);
                break;
            // Reached only after the camera grant has led to the audio request; it opens the
            // camera with the canVideo and canCapture values computed when the camera row was
            // tapped, then closes the picture popup.
            case RequectCodes.RECORD_AUDIO:
                executeToOpenCamera();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Thin wrapper so the camera grant can chain the audio request with its own rationale text and
     * request code.
     */
    private void checkPermission(String desc, int code, String... permission) {
        EasyPermissions.requestPermissions(this, desc, code, permission);
    }

    /**
     * A denial of either request shows a dialog whose confirm button opens this app's system
     * settings page, with a different message for camera and for audio.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        L.i("lbin6666", "onPermissionsDenied");
        if (requestCode == RequectCodes.CAMERA) {
            showPermissionToast(getString(R.string.evaluation_str1));
        } else if (requestCode == RequectCodes.RECORD_AUDIO) {
            showPermissionToast(getString(R.string.evaluation_xdt_78));
        }
    }

    /**
     * The camera opens at once only when both permissions are already held; otherwise only CAMERA
     * is requested first and the audio request follows its grant.
     */
    private String[] allNeedPerms = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * Builds a two-button dialog and stores it in the dialog field; confirm opens the app details
     * settings screen for this package, and any failure to start it is only passed to L.i.
     */
    private void showPermissionToast(String message) {
        dialog = new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_76)).sureText(getString(R.string.evaluation_xdt_77))
                .message(message).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View view, Dialog dialog) {
                        // The listener's own dialog parameter shadows the field of the same name,
                        // so this dismisses the dialog that was clicked.
                        if (dialog != null) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {

                                L.i("scliang8888", "跳到应用设置界面Exception:" + e.getMessage());
                            }
                        }
                    }
                }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                    @Override
                    public void onclick(View view, Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).build();
        dialog.show();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.kpstartmission_new_fragment;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        Intent intent = act.getIntent();
        storeId = intent.getStringExtra("storeId");
        storeName = intent.getStringExtra("storeName");
        shopowner = intent.getStringExtra("shopowner");
        channel_id = intent.getStringExtra("channel_id");
        device_auto_id = intent.getStringExtra("device_auto_id");
        dataType = intent.getIntExtra("dataType", 0);
        positionType = intent.getIntExtra("positionType", 1);
        kpType = act.getIntent().getIntExtra("kpType", 0);
        // Missing channel and device ids become "0" so dealData and the picture updates never send
        // null for them.
        if (channel_id == null) {
            channel_id = "0";
        }
        if (device_auto_id == null) {
            device_auto_id = "0";
        }
        mIsSmallWindow = false;
        initViews();
        fillAdapter();
        initData();

        // These adapter settings are applied after initData has only started its requests, and
        // before their replies are handled on the callbacks.
        adapter.setKpType(kpType);
        adapter.setDataType(dataType);
        adapter.setPositionType(positionType);
        // Sets the image loader the gallery picker uses to show local files, loading each path as
        // a File.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoaderUtils.loadImageViewFile(context, new File(path), imageView);
            }
        });
		// The fetched address only feeds the photo watermark, so the screen works without it.
		requestStoreAddress();
    }


	/**
	 * Looks up the store by storeId and keeps the first result's address; on failure, an empty
	 * list or a detached fragment storeAddress stays null and the watermark leaves out the address
	 * line.
	 */
	private void requestStoreAddress() {
        if (!TextUtils.isEmpty(storeId)) {
            CStoreManager.getInstance().queryStoreListWithChannelV3("", "",
                    "", false, storeId, new IStoreListCallback<List<IStoreList2>>() {
                        @Override
                        public void onStoreListSuccess(List<IStoreList2> storeListBean) {
                            if (storeListBean != null && storeListBean.size() > 0 && getActivity() != null) {
                                storeAddress = storeListBean.get(0).getAddress();
                            }
                        }

                        @Override
                        public void onStoreListFailed(VolleyEntity arg0) {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Cleared here so the static handoff does not outlive the screen.
        TimerManager.getInstance().cancel();
        SELECT_MODEL_ITEM_missionDetail = null;
        super.onDestroy();
    }

    /**
     * Saves a draft every 5 * 60 * 1000 = 300000 ms with openloading false, so no loading view
     * appears and the screen stays open; the reply only records the new draft_id.
     */
    private void autoCommitDraft() {
        TimerManager.getInstance().setDelayTime(5 * 60 * 1000).startRecycle(getActivity(), () -> {
            Log.i("libin", "自动保存草稿箱开始");
            savaDrafts(false);
        });
    }

    private void initViews() {

        kpstart_rl = (RelativeLayout) act.findViewById(R.id.kpstart_rl);


        // The expandable list lives in the activity's layout while the task header is inflated
        // separately and added as its list header, so it scrolls with the items.
        kpstart_expandlistview = (PinnedHeaderExpandableListView) act.findViewById(R.id.kpstart_expandlistview);
        kpstart_expandlistview.setOnGroupClickListener(this);
        kpstart_expandlistview.setGroupIndicator(null);//去掉自带的分组箭头
        mHeadView = View.inflate(getActivity(), R.layout.kp_header_layout, null);
        kpstart_expandlistview.addHeaderView(mHeadView);
        kpstart_expandlistview.setOnHeaderUpdateListener(this);

        kpstart_uluRadio = (KpDramerioRadioGroup) mHeadView.findViewById(R.id.kpstart_uluRadio);

        kpstart_uluRadio.setText(getString(R.string.kpstart_mission), getString(R.string.kpstart_free));
        // The mission/free toggle is shown only when the screen was opened with kpType 0; each
        // side rewrites kpType, tells the adapter, and reloads from scratch through initData,
        // which clears the current answers.
        kpstart_uluRadio.setVisibility(kpType == 0 ? View.VISIBLE : View.GONE);
        kpstart_uluRadio.setLis(new KpDramerioRadioGroup.KpRadiogroupClickLis() {
            @Override
            public void onLeft() {
                kpType = 23;
                adapter.setKpType(kpType);
                initData();
            }

            @Override
            public void onRight() {
                kpType = 24;
                adapter.setKpType(kpType);
                initData();
            }
        });


        kpstart_taskTv = (TextView) mHeadView.findViewById(R.id.kpstart_taskTv);
        kpstart_taskRl = (RelativeLayout) mHeadView.findViewById(R.id.kpstart_taskRl);
        kpstart_task_listview = (ListView) act.findViewById(R.id.kpstart_task_listview);

        kpstart_taskIm = (ImageView) mHeadView.findViewById(R.id.kpstart_taskIm);

        template_name = (TextView) mHeadView.findViewById(R.id.template_name);
        // Set once here for the initial kpType; initData sets it again because the toggle can
        // change kpType later.
        if (kpType == 24) {
            template_name.setText(R.string.evaluation_template_free_name);
        } else {
            template_name.setText(R.string.evaluation_template_name);
        }

        kpstart_expandlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the activity's small title once the header has scrolled up so far that its
                // bottom lies above the task row's height, e.g. header bottom 40 and row height 60
                // give -20, so the task text is copied into the small title; any positive result
                // hides it again.
                if (smalltitleTextView != null) {
                    boolean toptitlevisible = (mHeadView.getBottom() - kpstart_taskRl.getHeight()) < 0;
                    if (toptitlevisible) {
                        if (!TextUtils.isEmpty(kpstart_taskTv.getText())) {
                            smalltitleTextView.setText(kpstart_taskTv.getText());
                            smalltitleTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        smalltitleTextView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Keeps the list an accordion: expanding any group collapses every other group, which
        // updateItem and expandGroupFirst rely on.
        kpstart_expandlistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        kpstart_expandlistview.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Creates the adapter, wires it to the list and registers the callbacks that turn item edits
     * into score updates and photo requests.
     */
    private void fillAdapter() {
        adapter = new KpStartExpandableAdapter(act);
        kpstart_expandlistview.setAdapter(adapter);
        adapter.setNofityListener(new KpStartExpandableAdapter.NotifyListener() {
            @Override
            public void adapterNotify() {
                // kpstart_commit and the score views exist only after setBtnLayout, and dealData
                // ends by writing to the score views, so nothing is computed before that.
                if (kpstart_commit == null) return;
                if (missionDetail != null && missionDetail.data != null) {
                    if (kpType == 24) {
                        // dealData is run only for its side effects here: it refreshes
                        // showCommitMessage, the first-lost-points position and the bottom score
                        // texts.
                        dealData(1);
                    } else {
                        dealData(1);
                    }
                    // getString needs the fragment to be attached, so a notify that arrives after
                    // detaching stops here.
                    if (!isAdded()) {
                        return;
                    }
                    String msg = getString(R.string.kp_commit);
                    if (!TextUtils.isEmpty(showCommitMessage)) {
                        msg += "(" + showCommitMessage + ")";
                    }
                    kpstart_commit.setText(msg);
                } else {
                    if (!isAdded()) {
                        return;
                    }
                    kpstart_commit.setText(getString(R.string.kp_commit));
                }
            }
        });
        // Records which item wants a picture; every later upload callback attaches its result to
        // these two positions.
        adapter.setAddPhotoListener((groupPosition, childPosition) -> {
            operateGroupPosition = groupPosition;
            operateChildPosition = childPosition;
            // With positionType 33 the picture is a screenshot supplied by the host through
            // shotPicIF, saved to a timestamped jpg and uploaded directly; a null interface or
            // bitmap does nothing.
            if (positionType == 33) {
                if (shotPicIF != null) {
                    Bitmap bitmap = shotPicIF.onShotPic();
                    if (bitmap != null) {
                        String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
                        File file = F.createNewFile(F.getScreenShotFile(), fileName);
                        BUtils.storePic(bitmap, file.getAbsolutePath(), false);
                        uploadRemotePic(file, fileName);
                    }
                }

            } else {
                // Every other position shows the camera/album chooser.
                showPopupWindow();
            }

        });
        adapter.setStoreId(storeId);
    }

    /**
     * Resets the loaded model, the adapter data and every score label to their empty look before a
     * new load.
     */
    private void clearData() {
        missionDetail = null;
        adapter.clearData();
        kpstart_taskTv.setText("--");
        if (kpstart_commit != null) {
            kpstart_commit.setText(getString(R.string.kp_commit));
        }
        if (kpstartScore1 != null) {
            kpstartScore1.setText("--");
        }
        if (kpstartScore2 != null) {
            kpstartScore2.setText("");
        }
    }

    /**
     * Shows the loading view and starts the request chosen by dataType; each branch except the
     * last two disables the task row, so the selection cannot be changed for drafts and examine
     * records.
     */
    private void initData() {
        clearData();
        act.showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (dataType == 20) {
            kpstart_taskRl.setClickable(false);
            nameValueUtils.put("count", 20);
            String id = act.getIntent().getStringExtra("id");
            nameValueUtils.put("draft_id", id);
            EvaluationManager.getInstance().kpmanagedraftListDetail(nameValueUtils, new BaseIF<EvaluationManagerDraftDetailEntity>() {
                @Override
                public void onSuccess(EvaluationManagerDraftDetailEntity response) {
                    // A draft whose mission_store_status is "1" is not opened: the screen shows
                    // evaluation_xdt_204 and closes.
                    if (response != null && response.data != null && "1".equals(response.data.mission_store_status)) {
                        act.hideViewStubLoading();
                        Toast.makeText(act, R.string.evaluation_xdt_204, Toast.LENGTH_LONG).show();
                        act.finish();
                        return;
                    }
                    managerDraftDetailEntity(response);
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    act.hideViewStubLoading();
                    fail(volleyEntity);
                }
            });
        } else if (dataType == 18) {
            kpstart_taskRl.setClickable(false);
            // No listener is passed here; this fragment's handler for
            // EvaluationManagerDetailEntity is the matching onEventMainThread overload.
            nameValueUtils.put("examine_id", act.getIntent().getStringExtra("id"));
            EvaluationManager.getInstance().kpmanageListDetail(nameValueUtils);
        } else if (dataType == 22) {
            kpstart_taskRl.setClickable(false);
            nameValueUtils.put("mission_id", act.getIntent().getStringExtra("missionId"));
            nameValueUtils.put("event_link", "1");
            nameValueUtils.put("store_id", storeId);
            EvaluationManager.getInstance().missionDetail(nameValueUtils, missonDetailListener);
        } else if (dataType == 21) {
            kpstart_taskRl.setClickable(false);
            nameValueUtils.put("count", 20);
            nameValueUtils.put("draft_id", act.getIntent().getStringExtra("id"));
            nameValueUtils.put("is_inspection", "1");
            EvaluationManager.getInstance().kpmanagedraftListDetail(nameValueUtils, new BaseIF<EvaluationManagerDraftDetailEntity>() {
                @Override
                public void onSuccess(EvaluationManagerDraftDetailEntity response) {
                    if (response != null && response.data != null && "1".equals(response.data.mission_store_status)) {
                        act.hideViewStubLoading();
                        Toast.makeText(act, R.string.evaluation_xdt_204, Toast.LENGTH_LONG).show();
                        act.finish();
                        return;
                    }
                    managerDraftDetailEntity(response);
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    act.hideViewStubLoading();
                    fail(volleyEntity);
                }
            });
        } else if (dataType == 36) {
            kpstart_taskRl.setClickable(false);
            nameValueUtils.put("examine_id", act.getIntent().getStringExtra("id"));
            EvaluationManager.getInstance().kpmanageInspectListDetail(nameValueUtils);
        } else if (dataType == 19) {
            kpstart_taskRl.setClickable(false);
            nameValueUtils.put("examine_id", act.getIntent().getStringExtra("id"));
            EvaluationManager.getInstance().kpmanageInspectListDetail(nameValueUtils);
        } else if (dataType == 25) {
            // Builds item from the Intent so the inspection task picker can show the current task
            // as selected.
            String missionTitle = act.getIntent().getStringExtra("mission_title");
            String mission_id = act.getIntent().getStringExtra("missionId");
            EvaluationMissionEntity.Item paramItem = new EvaluationMissionEntity.Item();
            paramItem.mission_id = mission_id;
            paramItem.title = missionTitle;
            item = paramItem;
            nameValueUtils.put("mission_id", act.getIntent().getStringExtra("missionId"));
            nameValueUtils.put("event_link", "1");
            nameValueUtils.put("store_id", storeId);
            EvaluationManager.getInstance().inspectMissionDetail(nameValueUtils, missonDetailListener);
            setSeachModelViewVislble();
            // Opens the single-choice inspection task picker (extra_type 5) for this store; the
            // choice returns under EXTRA_SELECT_KP_INSPECT_TASK.
            kpstart_taskRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
                    intent.putExtra("extra_type", 5);
                    intent.putExtra("key_is_sigle", true);
                    intent.putExtra("key_store_id", storeId);
                    modelList.clear();
                    if (item != null)
                        modelList.add(new MoreChooseHttpStrBean(item.title, item.mission_id));
                    intent.putExtra("extra_select_items", modelList);
                    startActivityForResult(intent, RequestCodeUtils.EXTRA_SELECT_KP_INSPECT_TASK);
                }
            });
        } else {
            // Default branch lists the open missions or templates for the store; the first one is
            // loaded automatically by initTaskData.
            setSeachModelViewVislble();
            nameValueUtils.put("exceed_status", "0");
            nameValueUtils.put("store_id", storeId);
            nameValueUtils.put("device_id", deviceId);
            if (kpType == 24) {
                EvaluationManager.getInstance().kpemplateList(nameValueUtils, templateListListener);
            } else {
                // is_site is "0" for positionType 33 and "2" for every other position.
                if (positionType == 33) {
                    nameValueUtils.put("is_site", "0");
                } else {
                    nameValueUtils.put("is_site", "2");
                }
                EvaluationManager.getInstance().missionAll(nameValueUtils, missionListListener);
            }
        }
        // Repeated here because kpType may have changed through the toggle since initViews set the
        // label.
        if (kpType == 24) {
            template_name.setText(R.string.evaluation_template_free_name);
        } else {
            template_name.setText(R.string.evaluation_template_name);
        }
        // Hides the task list, shows the button bar again and resets the arrow to its collapsed
        // look.
        kpstart_task_listview.setVisibility(View.GONE);
        if (btnParentView != null) {
            btnParentView.setVisibility(View.VISIBLE);
        }
        kpstart_taskIm.setImageResource(R.drawable.xiangxiazhankaijiantou_ccccccxianxing);
    }

    /**
     * Does nothing until the host has passed the view through setSeachModelView; the click is
     * ignored while a load is showing, because missionDetail may still be null or stale then.
     */
    private void setSeachModelViewVislble() {
        if (serchModelTextView != null) {
            serchModelTextView.setVisibility(View.VISIBLE);
            Drawable draw = getResources().getDrawable(R.mipmap.icon_evaluation_search);
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            serchModelTextView.setCompoundDrawables(null, null, draw, null);
            serchModelTextView.setText("");
            serchModelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act != null && act.isLoadingShow()) {
                        return;
                    }
                    // The item chooser reads the model through this static field; its result comes
                    // back as group and child indexes under
                    // EXAMINE_SELECT_MODELITEM_LIST_requestCode.
                    SELECT_MODEL_ITEM_missionDetail = missionDetail;
                    KpSelectModelItemActivity.startForResultActivity(KpStartFreeNewFrament.this, RequestCodeUtils.EXAMINE_SELECT_MODELITEM_LIST_requestCode);
                }
            });

        }
    }

    /**
     * Applies a loaded draft: fetches upload settings for its mission, takes storeId and assessor
     * ids from the draft, and rebuilds missionDetail so dealData sends the draft's ids.
     */
    public void managerDraftDetailEntity(EvaluationManagerDraftDetailEntity response) {
        act.hideViewStubLoading();
        if (response != null && response.data != null) {
            getWebSets(response.data.mission_id, response.data.store_id);
            mDraft_assess_user_ids = response.data.assess_user_ids;
            storeId = response.data.store_id;
            missionDetail = draftDetailToMissionDetail(response);
            // kpType 24 shows the draft title; every other kpType shows the mission title.
            if (kpType == 25) {
                kpstart_taskTv.setText(response.data.mission_title);
            } else if (kpType == 24) {
                kpstart_taskTv.setText(response.data.title);
            } else {
                kpstart_taskTv.setText(response.data.mission_title);
            }
            adapter.setStartTime(response.data.last_examine_time);
            adapter.setEndTime(response.data.time_now);
            adapter.updateAdapter(response.data.video_list, missionDetail.data.template.content, (response.data.value_type), positionType == 33);
            expandGroupFirst();

        }
    }

    /**
     * Picks where the upload settings come from: a mission_id of exactly "0" reads stored
     * preferences, dataType 20 asks for the mission detail, dataType 21 and 36 ask for the
     * inspection mission detail, and any other dataType leaves the adapter settings as they are.
     * Failed requests are ignored.
     */
    private void getWebSets(final String mission_id, final String store_id) {
        if (!TextUtils.isEmpty(mission_id) && "0".equals(mission_id)) {
            String is_up_source = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "dramerio_sharedpreference_kp", "key_is_up_source", "2");
            adapter.set_is_up_source(is_up_source);
            String source_watermark = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "dramerio_sharedpreference_kp", "key_source_watemark", "2");
            adapter.set_source_watemark(source_watermark);
            String source_type = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "dramerio_sharedpreference_kp", "key_source_type", "1,2");
            adapter.set_source_type(source_type);

        } else if (dataType == 20) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("mission_id", mission_id);
            nameValueUtils.put("event_link", "1");
            nameValueUtils.put("store_id", store_id);
            EvaluationManager.getInstance().missionDetail(nameValueUtils, new BaseIF<EvaluationMissionDetailEntity>() {
                @Override
                public void onSuccess(EvaluationMissionDetailEntity response) {
                    if (response != null && response.data != null) {
                        // Same fallback rules as missonDetailListener, but only the settings are
                        // taken from this reply, not its content.
                        if (TextUtils.isEmpty(response.data.is_up_source)) {
                            adapter.set_is_up_source("2");
                        } else {
                            adapter.set_is_up_source(response.data.is_up_source);
                        }
                        if (TextUtils.isEmpty(response.data.source_watermark)) {
                            adapter.set_source_watemark("2");
                        } else {
                            adapter.set_source_watemark(response.data.source_watermark);
                        }
                        if (TextUtils.isEmpty(response.data.source_type)) {
                            adapter.set_source_type("1,2");
                        } else {
                            adapter.set_source_type(response.data.source_type);
                        }
                    }
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                }
            });
        } else if (dataType == 21 || dataType == 36) {

            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("mission_id", mission_id);
            nameValueUtils.put("event_link", "1");
            nameValueUtils.put("store_id", store_id);
            EvaluationManager.getInstance().inspectMissionDetail(nameValueUtils, new BaseIF<EvaluationMissionDetailEntity>() {
                @Override
                public void onSuccess(EvaluationMissionDetailEntity response) {
                    if (response != null && response.data != null) {
                        if (TextUtils.isEmpty(response.data.is_up_source)) {
                            adapter.set_is_up_source("2");
                        } else {
                            adapter.set_is_up_source(response.data.is_up_source);
                        }
                        if (TextUtils.isEmpty(response.data.source_watermark)) {
                            adapter.set_source_watemark("2");
                        } else {
                            adapter.set_source_watemark(response.data.source_watermark);
                        }
                        if (TextUtils.isEmpty(response.data.source_type)) {
                            adapter.set_source_type("1,2");
                        } else {
                            adapter.set_source_type(response.data.source_type);
                        }
                    }

                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                }
            });

        }
    }


    /**
     * Handler for examine detail replies; it mirrors managerDraftDetailEntity but passes
     * response.data.type rather than value_type to the adapter.
     */
    public void onEventMainThread(EvaluationManagerDetailEntity response) {
        act.hideViewStubLoading();
        if (response != null && response.data != null) {
            getWebSets(response.data.mission_id, response.data.store_id);
            storeId = response.data.store_id;
            missionDetail = managerDetailToMissionDetail(response);
            if (kpType == 25) {
                kpstart_taskTv.setText(response.data.mission_title);
            } else if (kpType == 24) {
                kpstart_taskTv.setText(response.data.title);
            } else {
                kpstart_taskTv.setText(response.data.mission_title);
            }
            adapter.setStartTime(response.data.last_examine_time);
            adapter.setEndTime(response.data.time_now);
            adapter.updateAdapter((response != null && response.data != null && response.data.video_list != null ? response.data.video_list : null),
                    missionDetail.data.template.content, (response.data.type), positionType == 33);

            expandGroupFirst();
        }
    }

    /**
     * Copies the draft into the mission shape; draft_id is kept so later saves and commits update
     * this draft.
     */
    private EvaluationMissionDetailEntity draftDetailToMissionDetail(EvaluationManagerDraftDetailEntity response) {
        EvaluationMissionDetailEntity missionDetailEntity = new EvaluationMissionDetailEntity();
        EvaluationMissionDetailEntity.Data data = new EvaluationMissionDetailEntity.Data();

        EvaluationMissionDetailEntity.Template template = new EvaluationMissionDetailEntity.Template();
        template.content = response.data.content;
        template.hash = response.data.hash;
        // A missing hash only shows kp_nomd5; loading continues and dealData later sends the empty
        // value as md5.
        if (template.hash == null || template.hash.length() == 0) {
            Toast.makeText(act, R.string.kp_nomd5, Toast.LENGTH_SHORT).show();
        }
        template.title = response.data.mission_title;
        template.template_id = response.data.template_id;

        data.template = template;
        data.mission_id = response.data.mission_id;
        data.draft_id = response.data.draft_id;
        data.end_time = response.data.end_examine;
        data.start_time = response.data.start_examine;
        data.title = response.data.title;
        data.store_id = response.data.store_id;
        data.is_link_event_audit = response.data.is_link_event_audit;

        missionDetailEntity.data = data;
        return missionDetailEntity;
    }

    /**
     * Unlike the draft copy it keeps examine_id, which save, audit and the review branch of
     * dealData send, and it sets no hash.
     */
    private EvaluationMissionDetailEntity managerDetailToMissionDetail(EvaluationManagerDetailEntity response) {
        EvaluationMissionDetailEntity missionDetailEntity = new EvaluationMissionDetailEntity();
        EvaluationMissionDetailEntity.Data data = new EvaluationMissionDetailEntity.Data();

        EvaluationMissionDetailEntity.Template template = new EvaluationMissionDetailEntity.Template();
        template.content = response.data.content;
        template.title = response.data.mission_title;
        template.template_id = response.data.template_id;

        data.template = template;
        data.mission_id = response.data.mission_id;
        data.examine_id = response.data.examine_id;
        data.end_time = response.data.end_examine;
        data.start_time = response.data.start_examine;
        data.title = response.data.title;
        data.store_id = response.data.store_id;
        data.is_link_event_audit = response.data.is_link_event_audit;

        missionDetailEntity.data = data;
        return missionDetailEntity;
    }

    /**
     * Selects the first mission or template as the current one, makes the task row open a picker
     * over the whole list, and loads the detail; an empty list instead clears the task list and
     * shows kp_nomission.
     */
    private void initTaskData(EvaluationMissionEntity mission, boolean ziyouKp) {
        if (mission.data != null && mission.data.items != null
                && mission.data.items.size() > 0) {
            item = mission.data.items.get(0);
            kpstart_taskTv.setText(item.title);
            kpstart_taskTv.setVisibility(View.VISIBLE);
            kpstart_taskRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Free templates use the grouped picker and pass value_type with each entry;
                    // missions use the plain string picker with extra_type 4. Both pickers receive
                    // the full list through their static ALL_LOCAL_LIST field and return under
                    // EXTRA_SELECT_KP_RW_OR_MODEL.
                    if (ziyouKp) {
                        Intent intent = new Intent(getActivity(), MoreChooseHttpGroupKpActivity.class);
                        intent.putExtra("extra_type", 1);
                        intent.putExtra("key_is_sigle", true);
                        modelList.clear();
                        if (item != null)
                            modelList.add(new MoreChooseHttpStrBean(item.title, item.mission_id));
                        intent.putExtra("extra_select_items", modelList);

                        ArrayList<MoreChooseHttpStrBean> dataList = new ArrayList<>();
                        if (mission != null && mission.data != null && mission.data.items != null
                                && mission.data.items.size() > 0) {
                            Iterator<EvaluationMissionEntity.Item> iterator = mission.data.items.iterator();
                            while (iterator.hasNext()) {
                                EvaluationMissionEntity.Item itemModel = iterator.next();
                                MoreChooseHttpStrBean noChooseItem = new MoreChooseHttpStrBean(itemModel.title,
                                        itemModel.mission_id, itemModel.value_type);
                                dataList.add(noChooseItem);
                            }
                        }
                        MoreChooseHttpGroupKpActivity.ALL_LOCAL_LIST = dataList;
                        startActivityForResult(intent, RequestCodeUtils.EXTRA_SELECT_KP_RW_OR_MODEL);
                    } else {
                        Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
                        intent.putExtra("extra_type", 4);
                        intent.putExtra("key_is_sigle", true);
                        modelList.clear();
                        if (item != null)
                            modelList.add(new MoreChooseHttpStrBean(item.title, item.mission_id));
                        intent.putExtra("extra_select_items", modelList);

                        ArrayList<MoreChooseHttpStrBean> dataList = new ArrayList<>();
                        if (mission != null && mission.data != null && mission.data.items != null
                                && mission.data.items.size() > 0) {
                            Iterator<EvaluationMissionEntity.Item> iterator = mission.data.items.iterator();
                            while (iterator.hasNext()) {
                                EvaluationMissionEntity.Item itemModel = iterator.next();
                                MoreChooseHttpStrBean noChooseItem = new MoreChooseHttpStrBean(itemModel.title, itemModel.mission_id);
                                dataList.add(noChooseItem);
                            }
                        }
                        MoreChooseHttpStrActivity.ALL_LOCAL_LIST = dataList;
                        startActivityForResult(intent, RequestCodeUtils.EXTRA_SELECT_KP_RW_OR_MODEL);
                    }

                }
            });
            requestMissionDetail();
        } else {
            // A fresh empty adapter clears any previous entries from the task list.
            List<EvaluationMissionEntity.Item> items = new ArrayList<>();
            KpStartSpinnerAdapter adapter = new KpStartSpinnerAdapter(act, items);
            kpstart_task_listview.setAdapter(adapter);
            kpstart_task_listview.setVisibility(View.GONE);
            btnParentView.setVisibility(View.VISIBLE);
            kpstart_taskTv.setVisibility(View.INVISIBLE);
            Toast.makeText(act, R.string.kp_nomission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the detail of item; without a mission id it returns before showing the loading view.
     */
    private void requestMissionDetail() {
        if (item == null || TextUtils.isEmpty(item.mission_id)) {
            return;
        }
        act.showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("event_link", "1");
        nameValueUtils.put("store_id", storeId);
        if (kpType == 25) {
            nameValueUtils.put("mission_id", item.mission_id);
            EvaluationManager.getInstance().inspectMissionDetail(nameValueUtils, missonDetailListener);
        } else if (kpType == 24) {
            nameValueUtils.put("template_id", item.mission_id);
            EvaluationManager.getInstance().kpemplateDetail(nameValueUtils, templateDetailListener);
        } else {
            nameValueUtils.put("mission_id", item.mission_id);
            EvaluationManager.getInstance().missionDetail(nameValueUtils, missonDetailListener);
        }
    }

    /**
     * Opens the first group once content is present; the accordion listener collapses the rest.
     */
    public void expandGroupFirst() {
        if (adapter != null && adapter.getGroupCount() > 0) {
            kpstart_expandlistview.expandGroup(0);
        }
    }

    /**
     * The template id is stored both as template_id and as mission_id, which is why dealData reads
     * mission_id for free templates outside dataType 20; store_id comes from this fragment.
     */
    private EvaluationMissionDetailEntity templateToMission(EvaluationFreeDetailEntity response) {
        EvaluationMissionDetailEntity missionDetailEntity = new EvaluationMissionDetailEntity();
        EvaluationMissionDetailEntity.Data data = new EvaluationMissionDetailEntity.Data();

        EvaluationMissionDetailEntity.Template template = new EvaluationMissionDetailEntity.Template();
        template.content = response.data.content;
        template.title = response.data.title;
        template.value_type = response.data.value_type;
        template.hash = response.data.hash;
        template.last_examine_time = response.data.last_examine_time;
        template.template_id = response.data.templates_id;

        data.template = template;
        data.mission_id = response.data.templates_id;
        data.title = response.data.title;
        data.store_id = storeId;

        missionDetailEntity.data = data;
        return missionDetailEntity;
    }

    /**
     * Error event handler: when neither CommonUtil helper returns true, a generic failure toast is
     * shown.
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        act.hideViewStubLoading();
        if (CommonUtil.showCommonException(getContext(), volleyEntity) ||
                CommonUtil.showMissionAddException(getContext(), volleyEntity)) {
        } else {
            Toast.makeText(act, R.string.fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling for BaseIF failures; the helpers are tried in order and the second runs only
     * if the first returns false.
     */
    public void fail(VolleyEntity volleyEntity) {
        act.hideViewStubLoading();
        if (CommonUtil.showCommonException(getContext(), volleyEntity) ||
                CommonUtil.showMissionAddException(getContext(), volleyEntity)) {
        } else {
            Toast.makeText(act, R.string.fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validates before showing the commit dialog; each photo rule stops with a dialog whose
     * buttons only close it, so the user must add pictures and tap commit again.
     */
    private void commit() {
        if (adapter.isCanCommit(true, this)) {

            // When is_up_source allows "1", every item must have a photo.
            if (SharedPreferencesUtils.isWebSetAllow(adapter.is_up_source, "1")) {
                if (!adapter.hasPhotoEveryItem()) {
                    DialogBuilder builder = new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_102))
                            .sureText(getString(R.string.evaluation_xdt_101)).cancelText(getString(R.string.evaluation_xdt_103))
                            .message(getString(R.string.evaluation_xdt_99)).setCancelable(false)
                            .setSureOnClickListener((view, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }).setCancelOnClickListener((view, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            });
                    Dialog promptDialog = builder.build();
                    promptDialog.show();
                    return;
                }
            }
            // When is_up_source allows "3", each item checked by allShifenHasPhotoItem must have a
            // photo.
            if (SharedPreferencesUtils.isWebSetAllow(adapter.is_up_source, "3")) {
                if (!adapter.allShifenHasPhotoItem()) {
                    DialogBuilder builder = new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_102))
                            .sureText(getString(R.string.evaluation_xdt_101)).cancelText(getString(R.string.evaluation_xdt_103))
                            .message(getString(R.string.evaluation_xdt_100)).setCancelable(false)
                            .setSureOnClickListener((view, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }).setCancelOnClickListener((view, dialog) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            });
                    Dialog promptDialog = builder.build();
                    promptDialog.show();
                    return;
                }
            }
            showCommitEvaluationDialog(null, false);
        }
    }


    private void showCommitEvaluationDialog(String sign_url, boolean canComit) {
        // Computes the payload and, as a side effect, the show* score fields the dialog and sign
        // bean display.
        NameValueUtils data = (kpType == 24) ? dealData(1) : dealData(1);

        // can_create_event is 1 when canCreateEvent finds at least one bad item with an uploaded
        // picture and 2 otherwise, sent only for non-free missions whose isNeedAudit is true.
        if (kpType != 24 && missionDetail.isNeedAudit()) {
            data.put("can_create_event", canCreateEvent() ? 1 : 2);
        }

        if (!TextUtils.isEmpty(sign_url)) {
            data.put("sign_url", sign_url);
        }

        // canComit is true only when KpSignActivity returns it, so the signed payload is submitted
        // without showing the dialog again.
        if (canComit) {

            if (choiceDialog != null && choiceDialog.isShowing()) {
                choiceDialog.dismiss();
            }
            act.showViewStubLoading();
            if (kpType == 25) {
                EvaluationManager.getInstance().inspectMissionAdd(data);
            } else if (kpType == 24) {
                EvaluationManager.getInstance().freesAdd(data);
            } else {
                EvaluationManager.getInstance().missionAdd(data);
            }
            return;
        }
        // The payload is fixed when the dialog opens, so edits made while it shows are not sent.
        NameValueUtils dataFinal = data;
        choiceDialog = new CommitEvaluationDialog(getActivity());
        choiceDialog.setChoiceCallback(new CommitEvaluationDialog.IchoiceCallback() {
            @Override
            public void onSureClick() {

                String isStoreSign = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_kp", "key_is_store_sign", "2");
                boolean isSign = false;
                // A signature is required only at position 32 when the store-sign setting is "1".
                // The signature screen comes back through requestCode REQUEST_CODE_SELECT_KP_SIGN,
                // which calls this method again with canComit set.
                if (32 == positionType && "1".equals(isStoreSign)) {//门店&&开启签名
                    isSign = true;
                }
                // KpSignActivity receives the scores computed above; its result reaches
                // onActivityResult, which calls this method again with the returned sign URL.
                if (isSign) {
                    Intent intent = new Intent(getActivity(), KpSignActivity.class);
                    KpSignActivity.SignBean bean = new KpSignActivity.SignBean();
                    bean.valueType = adapter.getValue_type();
                    bean.fenshu = showCommitFenShu;
                    bean.allFenshu = showCommitAllFenshu;
                    bean.hegeFenshu = showCommitHegeFenshu;
                    bean.allHegeFenshu = showCommitAllHegeFenshu;
                    bean.storename = storeName;
                    intent.putExtra("SignBean", bean);
                    startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_SIGN);
                } else {
                    // Unsigned submission: the endpoint follows kpType, 25 inspection, 24 free and
                    // all others missions, with replies expected on the commit event handlers.
                    choiceDialog.dismiss();
                    act.showViewStubLoading();
                    if (kpType == 25) {
                        EvaluationManager.getInstance().inspectMissionAdd(dataFinal);
                    } else if (kpType == 24) {
                        EvaluationManager.getInstance().freesAdd(dataFinal);
                    } else {
                        EvaluationManager.getInstance().missionAdd(dataFinal);
                    }
                }


            }

            @Override
            public void onCancelClick() {
                choiceDialog.dismiss();
            }

            @Override
            public void onCheckClick() {
                // -1 in both positions means dealData found no item that lost points, so there is
                // nothing to jump to.
                if (firstShifenGroupPosition == -1 && firstShifenChildPosition == -1) {
                    showContent(getActivity(), getString(R.string.lib_evaluation_str_new6));
                } else {
                    choiceDialog.dismiss();
                    adapter.showFirstShiFen(true, firstShifenGroupPosition, firstShifenChildPosition);
                    kpstart_expandlistview.expandGroup(firstShifenGroupPosition);
                    scroll(kpstart_expandlistview, firstShifenGroupPosition, firstShifenChildPosition);
                }
            }
        });
        String msg = getString(R.string.kp_commit);
        if (!TextUtils.isEmpty(showCommitMessage)) {
            msg += "(" + showCommitMessage + ")";
        }
        kpstart_commit.setText(msg);
        choiceDialog.show();
        // setFenshu is called after show, and the button text is refreshed from the same dealData
        // run.
        choiceDialog.setFenshu(adapter.getValue_type(), showCommitFenShu, showCommitAllFenshu, showCommitHegeFenshu, showCommitAllHegeFenshu, kpType);
        choiceDialog.setBackKeyToDismiss(true);
        choiceDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Position of the first counted item that lost points, reset to -1 at the start of each
     * dealData run and filled by its scoring loop.
     */
    int firstShifenGroupPosition = -1;
    int firstShifenChildPosition = -1;

    public void scroll(ExpandableListView listView, int firstShifenGroupPosition, int firstShifenChildPosition) {
        Log.i("scroll...", "" + firstShifenGroupPosition + "----" + firstShifenChildPosition);
        // Negative indexes mean nothing to scroll to.
        if (firstShifenGroupPosition < 0 || firstShifenChildPosition < 0) return;
        listView.setSelectedChild(firstShifenGroupPosition, firstShifenChildPosition, true);
        // After 20 ms the list is moved back down by 50 dp so the selected child appears below the
        // top edge, where the pinned group header is drawn, instead of directly beneath it.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int dp = DPUtils.dp2px(getActivity(), 50);
                listView.smoothScrollBy(-dp, 10);

            }
        }, 20);
    }

    /**
     * Only saves when isCaoGaoCanCommit passes; every kpType currently sends commit type "3", and
     * openloading decides both the loading view and whether the screen closes on success.
     */
    private void savaDrafts(boolean openloading) {
        if (adapter.isCaoGaoCanCommit(true)) {
            if (openloading) {
                act.showViewStubLoading();
            }
            if (kpType == 25) {
                kpSavaDraft("3", openloading);
            } else if (kpType == 24) {
                kpSavaDraft("3", openloading);
            } else {
                kpSavaDraft("3", openloading);
            }
        }
    }

    private void kpSavaDraft(String commitType, boolean isFinish) {
        // dealData(2) sends free templates as templates_id rather than template_id.
        NameValueUtils data = dealData(2);
        if (kpType == 25) {
            data.put("is_inspection", "1");
        }
        EvaluationManager.getInstance().kpSavaDraft(data, commitType, new BaseIF<EvaluationSaveDraftEntity>() {
            @Override
            public void onSuccess(EvaluationSaveDraftEntity response) {
                // A manual save closes the screen with RESULT_OK; the automatic save instead
                // records the returned draft id so later saves and the final commit send that
                // draft_id.
                if (isFinish) {
                    act.hideViewStubLoading();
                    Toast.makeText(act, getString(R.string.success), Toast.LENGTH_SHORT).show();
                    act.setResult(Activity.RESULT_OK);
                    act.finish();
                } else {
                    if (response != null && !TextUtils.isEmpty(response.data)) {
                        missionDetail.data.draft_id = response.data;
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                act.hideViewStubLoading();
                if (CommonUtil.showCommonException(getContext(), volleyEntity) ||
                        CommonUtil.showMissionAddException(getContext(), volleyEntity)) {
                } else {
                    Toast.makeText(act, R.string.fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * x is 3 for pass and 4 for no-pass; positionType 34 goes straight to audit, other positions
     * first save the answers with kpSave and audit only after it succeeds.
     */
    private void save(final int x) {
        act.showViewStubLoading();
        if (x == 3) {
            if (34 == positionType) {
                audit(missionDetail.data.examine_id, "1");
            } else {
                NameValueUtils data = dealData(3);
                // Only the pass path sends can_create_event; the no-pass path sends dealData(4)
                // alone.
                data.put("can_create_event", canCreateEvent() ? 1 : 2);
                EvaluationManager.getInstance().kpSave(x, data, new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        if (x == 3) {
                            audit(missionDetail.data.examine_id, "1");
                        } else if (x == 4) {
                            audit(missionDetail.data.examine_id, "2");
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        act.hideViewStubLoading();
                        // Error code "1600015" gets its own message (evaluation_xdt_203); other
                        // failures go through fail.
                        if (volleyEntity != null && "1600015".equals(volleyEntity.getCode())) {
                            Toast.makeText(act, R.string.evaluation_xdt_203, Toast.LENGTH_SHORT).show();
                        } else {
                            fail(volleyEntity);
                        }
                    }
                });
            }
        } else if (x == 4) {
            if (34 == positionType) {
                audit(missionDetail.data.examine_id, "2");
            } else {
                EvaluationManager.getInstance().kpSave(x, dealData(4), new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        if (x == 3) {
                            audit(missionDetail.data.examine_id, "1");
                        } else if (x == 4) {
                            audit(missionDetail.data.examine_id, "2");
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        act.hideViewStubLoading();
                        if (volleyEntity != null && "1600015".equals(volleyEntity.getCode())) {
                            Toast.makeText(act, R.string.evaluation_xdt_203, Toast.LENGTH_SHORT).show();
                        } else {
                            fail(volleyEntity);
                        }
                    }
                });
            }
        }
    }

    /**
     * positionType 34 sends the full payload to the inspection audit, and a reply with isPassFlag
     * moves on to createEvent with the returned examine id; any other position sends only
     * examine_id and audit_status and closes on success.
     */
    private void audit(String examine_id, String audit_status) {
        act.showViewStubLoading();
        if (34 == positionType) {
            NameValueUtils data = dealData("1".equals(audit_status) ? 3 : 4);
            data.put("examine_id", examine_id);
            data.put("audit_status", audit_status);
            if ("1".equals(audit_status)) {
                data.put("can_create_event", canCreateEvent() ? 1 : 2);
            }
            EvaluationManager.getInstance().kpInspectaudit(examine_id, "1".equals(audit_status), data, new BaseIF<KpInspectAuditEntity>() {
                @Override
                public void onSuccess(KpInspectAuditEntity response) {
                    act.hideViewStubLoading();
                    if (response.isPassFlag) {
                        createEvent_examine_id = response.examine_id;
                        createEvent();
                    } else {
                        act.setResult(Activity.RESULT_OK);
                        act.finish();
                    }
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    act.hideViewStubLoading();
                    if (volleyEntity != null && "1600015".equals(volleyEntity.getCode())) {
                        Toast.makeText(act, R.string.evaluation_xdt_203, Toast.LENGTH_SHORT).show();
                    } else {
                        fail(volleyEntity);
                    }
                }
            });
        } else {
            NameValueUtils data = new NameValueUtils();
            data.put("examine_id", examine_id);
            data.put("audit_status", audit_status);
            EvaluationManager.getInstance().kpaudit(data, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity response) {
                    act.hideViewStubLoading();
                    Toast.makeText(act, getString(R.string.success), Toast.LENGTH_SHORT).show();
                    act.setResult(Activity.RESULT_OK);
                    act.finish();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    act.hideViewStubLoading();
                    if (volleyEntity != null && "1600015".equals(volleyEntity.getCode())) {
                        Toast.makeText(act, R.string.evaluation_xdt_203, Toast.LENGTH_SHORT).show();
                    } else {
                        fail(volleyEntity);
                    }
                }
            });
        }

    }

    /**
     * Free commit reply: code "3" continues to a pass audit, code "1" on a free evaluation opens
     * event creation with the returned examine id, and any other code closes the screen with
     * RESULT_OK.
     */
    public void onEventMainThread(EvaluationFreeCommitEntity response) {
        if ((response.getCode()).equals("3")) {
            audit(missionDetail.data.examine_id, "1");
        } else if (response.getCode().equals("1") && kpType == 24) {
            act.hideViewStubLoading();
            createEvent_examine_id = response.data;
            createEvent();
        } else {
            act.hideViewStubLoading();
            Toast.makeText(act, getString(R.string.success), Toast.LENGTH_SHORT).show();
            act.setResult(Activity.RESULT_OK);
            act.finish();
        }
    }

    /**
     * Any String event received while registered lands here; "3" and "4" start a pass or no-pass
     * audit, and every other value closes the screen with RESULT_OK.
     */
    public void onEventMainThread(String response) {
        if ((response).equals("3")) {
            audit(missionDetail.data.examine_id, "1");
        } else if (response.equals("4")) {
            audit(missionDetail.data.examine_id, "2");
        } else {
            act.hideViewStubLoading();
            Toast.makeText(act, getString(R.string.success), Toast.LENGTH_SHORT).show();
            act.setResult(Activity.RESULT_OK);
            act.finish();
        }
    }

    /**
     * Score summary written by each dealData run and read by the commit dialog, the sign bean and
     * showBottomFenshu; showCommitMessage is the text put in brackets after the commit label.
     */
    String showCommitMessage = "";
    float showCommitFenShu;
    float showCommitAllFenshu;
    float showCommitHegeFenshu;
    float showCommitAllHegeFenshu;

    /**
     * Examine id handed to KpCreateEventActivity; set from the commit or audit reply just before
     * createEvent runs.
     */
    private String createEvent_examine_id;

    /**
     * Mission commit reply: when the mission needs audit the screen closes with RESULT_OK and no
     * events are offered; otherwise the returned id goes to createEvent.
     */
    public void onEventMainThread(EvaluationMissionCommitEntity response) {
        if (missionDetail.isNeedAudit()) {
            act.setResult(Activity.RESULT_OK);
            act.finish();
            return;
        }
        createEvent_examine_id = response.data;
        createEvent();
    }

    public void onEventMainThread(EvaluationInspectMissionCommitEntity response) {
        act.setResult(Activity.RESULT_OK);
        act.finish();
    }

    /**
     * Counts items that are not ignored, have at least one picture with a URL, and are bad. A
     * PanDuan item is bad when status is "2"; an isJinji item is bad unless score is "0" with a
     * non-zero total; any other item is bad unless score equals total_score and that total is not
     * "0". E.g. total "10" with score "7" is bad, score "10" is not, and total "0" with score "0"
     * is bad.
     */
    private boolean canCreateEvent() {
        int failCount = 0;
        for (EvaluationManagerDetailEntity.Content content : adapter.getmList()) {
            for (EvaluationManagerDetailEntity.Items items : content.items) {
                if (items.isIgnore())
                    continue;//忽略的不计入
                if (items.pic_list == null || items.pic_list.size() == 0) continue;
                boolean hasUrlPic = false;

                for (EvaluationManagerDetailEntity.Pic_list pic_list : items.pic_list) {
                    if (!TextUtils.isEmpty(pic_list.url)) {
                        hasUrlPic = true;
                        break;
                    }
                }
                if (!hasUrlPic) continue;
                boolean isBad = true;
                if (items.isPanDuan(adapter.getValue_type())) {
                    isBad = (items.status.equals("2"));
                } else {
                    if (items.isJinji(adapter.getValue_type(), content)) {
                        if (!items.score.equals("0")) isBad = true;
                        else if ("0".equals(items.score) && "0".equals(items.total_score)) isBad = true;
                        else isBad = false;
                    } else {
                        if (!items.score.equals(items.total_score)) isBad = true;
                        else if ("0".equals(items.score) && "0".equals(items.total_score)) isBad = true;
                        else isBad = false;
                    }
                }
                if (isBad) {
                    failCount = failCount + 1;
                }
            }
        }
        return failCount > 0;
    }


    /**
     * Builds one KpEventBean for every item that passes the same filter as canCreateEvent, opens
     * KpCreateEventActivity with them and closes this screen with RESULT_OK.
     */
    private void createEvent() {
        ArrayList<KpEventBean> eventList = new ArrayList<>();
        for (EvaluationManagerDetailEntity.Content content : adapter.getmList()) {
            for (EvaluationManagerDetailEntity.Items items : content.items) {
                if (items.isIgnore())
                    continue;//忽略的不计入

                // Items without any uploaded picture are skipped, so the loop below always adds at
                // least one picture and arrayList.get(0) has an entry.
                if (items.pic_list == null || items.pic_list.size() == 0) continue;
                boolean hasUrlPic = false;

                for (EvaluationManagerDetailEntity.Pic_list pic_list : items.pic_list) {
                    if (!TextUtils.isEmpty(pic_list.url)) {
                        hasUrlPic = true;
                        break;
                    }
                }
                if (!hasUrlPic) continue;
                boolean isBad = true;
                if (items.isPanDuan(adapter.getValue_type())) {
                    isBad = (items.status.equals("2"));
                } else {
                    if (items.isJinji(adapter.getValue_type(), content)) {
                        if (!items.score.equals("0")) isBad = true;
                        else if ("0".equals(items.score) && "0".equals(items.total_score)) isBad = true;
                        else isBad = false;
                    } else {
                        if (!items.score.equals(items.total_score)) isBad = true;
                        else if ("0".equals(items.score) && "0".equals(items.total_score)) isBad = true;
                        else isBad = false;
                    }
                }
                if (!isBad) continue;
                KpEventBean eventBean = new KpEventBean();
                eventBean.id = storeId;
                eventBean.property_ids = items.items_id;
                eventBean.event_description = items.remark;
                if (kpType == 24) {
                    // Only free evaluations assign the event to the shop owner passed in the
                    // Intent.
                    eventBean.user_ids = shopowner;
                }
                eventBean.name = items.title;
                eventBean.remark = items.remark;
                eventBean.address = storeName;
                eventBean.isChoose = true;
                // priority is left unset when serious_type is "0".
                if (!TextUtils.equals("0", items.serious_type))
                    eventBean.priority = items.serious_type;
                String scoreJson = "";
                // PanDuan items send type "1" only; isJinji items send the score as negative, e.g.
                // total "5" and score "2" give {"type":"2","total":"5","get_score":"-2"}; other
                // items send type "0" with the score as entered.
                if (items.isPanDuan(adapter.getValue_type())) {
                    scoreJson = "{\"type\":\"1\"}";
                } else {
                    if (items.isJinji(adapter.getValue_type(), content)) {
                        scoreJson = "{\"type\":\"2\",\"total\":\"" + items.total_score + "\",\"get_score\":" + "\"-" + items.score + "\"}";
                    } else {
                        scoreJson = "{\"type\":\"0\",\"total\":\"" + items.total_score + "\",\"get_score\":" + "\"" + items.score + "\"}";
                    }
                }
                eventBean.scoreJson = scoreJson;
                if (items.isJinji(adapter.getValue_type(), content)) {
                    eventBean.score = "-" + items.score;
                } else {
                    eventBean.score = items.score;
                }
                eventBean.value_type = items.value_type;
                eventBean.total_score = items.total_score;
                if (items.pic_list != null && items.pic_list.size() > 0) {
                    List<KpEventBean.Pic_info> arrayList = new ArrayList<>();
                    for (EvaluationManagerDetailEntity.Pic_list pic_list : items.pic_list) {
                        // Pictures without a URL are skipped.
                        if (TextUtils.isEmpty(pic_list.url)) continue;
                        KpEventBean.Pic_info pic_info = new KpEventBean.Pic_info();
                        pic_info.url = pic_list.url;
                        pic_info.video_url = pic_list.video_url;
                        // A picture with a pic_id keeps its own ids, with "0" for empty ones;
                        // without a pic_id, pic_id is "0" and the ids are copied raw when the
                        // adapter is remote, otherwise defaulted to "0". Every picture gets
                        // startTime as screenshot_time.
                        if (pic_list.pic_id != null && pic_list.pic_id.length() > 0) {
                            pic_info.pic_id = pic_list.pic_id;
                            pic_info.channel_id = TextUtils.isEmpty(pic_list.channel_id) ? "0" : pic_list.channel_id;
                            pic_info.device_auto_id = TextUtils.isEmpty(pic_list.device_auto_id) ? "0" : pic_list.device_auto_id;
                            pic_info.screenshot_time = startTime;
                        } else {
                            pic_info.pic_id = "0";
                            if (adapter.isRemote()) {
                                pic_info.channel_id = pic_list.channel_id;
                                pic_info.device_auto_id = pic_list.device_auto_id;
                                pic_info.screenshot_time = startTime;
                            } else {
                                pic_info.channel_id = TextUtils.isEmpty(pic_list.channel_id) ? "0" : pic_list.channel_id;
                                pic_info.device_auto_id = TextUtils.isEmpty(pic_list.device_auto_id) ? "0" : pic_list.device_auto_id;
                                pic_info.screenshot_time = startTime;
                            }
                        }
                        arrayList.add(pic_info);
                        // pic_info is serialized again after each picture, so its final value
                        // covers all pictures of the item.
                        Gson gson = new Gson();
                        eventBean.pic_info = gson.toJson(arrayList);
                    }
                    eventBean.picUrl = arrayList.get(0).url;
                }
                eventList.add(eventBean);
            }
        }
        Intent intent = new Intent(act, KpCreateEventActivity.class);
        intent.putExtra("isScore", adapter.getValue_type());
        // is_inspection is true only for positionType 34.
        if (positionType == 34) {
            intent.putExtra("is_inspection", true);
        } else {
            intent.putExtra("is_inspection", false);
        }
        intent.putExtra("extra_template_id", missionDetail.data.template.template_id);
        intent.putExtra("createEvent_examine_id", createEvent_examine_id);
        intent.putExtra("extra_storeid", storeId);
        intent.putExtra("extra_storename", storeName);
        Bundle b = new Bundle();
        b.putSerializable("KpEventBeans", eventList);
        intent.putExtras(b);
        startActivity(intent);
        act.setResult(Activity.RESULT_OK);
        act.finish();
    }

    /**
     * Decides whether the whole evaluation scores zero. For Zonghe templates: any counted item
     * with item_type "2" and red_scope "2" whose score is at or below red_limit. Otherwise: any
     * group with item_type "2" and red_scope "2" whose count of items scored "0" reaches a
     * positive red_line, e.g. red_line "2" with two of three items at "0".
     */
    private boolean jumpContent() {
        boolean jumpcontent = false;
        if (EvaluationMissionDetailEntity.Template.isZonghe(adapter.getValue_type())) {
            for (EvaluationManagerDetailEntity.Content content : adapter.getmList()) {
                for (EvaluationManagerDetailEntity.Items items : content.items) {
                    if (items == null) continue;
                    if (items.isIgnore())
                        continue;//忽略的不计入
                    if (!"2".equals(items.item_type)) continue;
                    if (!"2".equals(items.red_scope)) continue;
                    float red_line = StringUtils.strToFloat(items.red_limit);
                    float commitscore = StringUtils.strToFloat(items.score);
                    if (commitscore <= red_line) {
                        jumpcontent = true;
                        break;
                    }
                }
            }
        } else {
            for (EvaluationManagerDetailEntity.Content content : adapter.getmList()) {
                if (content == null) continue;
                if (!"2".equals(content.item_type)) continue;
                if (!"2".equals(content.red_scope)) continue;
                int red_line = StringUtils.strToInt(content.red_line);
                int commitcount = 0;
                for (EvaluationManagerDetailEntity.Items items2 : content.items) {
                    if (items2 == null) continue;
                    if (items2.isIgnore())
                        continue;//忽略的不计入
                    if (!"0".equals(items2.score)) continue;
                    commitcount++;
                }
                if (red_line > 0 && commitcount >= red_line) {
                    jumpcontent = true;
                    break;
                }
            }
        }
        return jumpcontent;
    }

    /**
     * Same test restricted to one group with red_scope "1"; a true result only stops that group's
     * items from adding to score and pass, while they still count toward the totals.
     */
    private boolean jumpItem(EvaluationManagerDetailEntity.Content content) {
        boolean jumpcontent = false;
        if (EvaluationMissionDetailEntity.Template.isZonghe(adapter.getValue_type())) {
            if (content == null) return jumpcontent;
            for (EvaluationManagerDetailEntity.Items items : content.items) {
                if (items == null) continue;
                if (items.isIgnore())
                    continue;//忽略的不计入
                if (!"2".equals(items.item_type)) continue;
                // Unanswered items (empty score) are skipped here, so they cannot trigger the red
                // line.
                if (!"1".equals(items.red_scope) || TextUtils.isEmpty(items.score)) continue;
                float red_line = StringUtils.strToFloat(items.red_limit);
                float commitscore = StringUtils.strToFloat(items.score);
                if (commitscore <= red_line) {
                    jumpcontent = true;
                    break;
                }
            }

        } else {
            if (content == null) return jumpcontent;
            if (!"2".equals(content.item_type)) return jumpcontent;
            if (!"1".equals(content.red_scope)) return jumpcontent;
            int red_line = StringUtils.strToInt(content.red_line);
            int commitcount = 0;
            for (EvaluationManagerDetailEntity.Items items2 : content.items) {
                if (items2 == null) continue;
                if (items2.isIgnore())
                    continue;//忽略的不计入
                if (!"0".equals(items2.score)) continue;
                commitcount++;
            }
            if (red_line > 0 && commitcount >= red_line) {
                jumpcontent = true;
            }
        }
        return jumpcontent;
    }

    /**
     * Builds the request for a given mode: from the call sites, 1 is commit, 2 a draft save, 3 and
     * 4 pass and no-pass, 5 the inspection save. It calls adapter.saveData first, fills the
     * request entity, scores every item, updates the show* fields and the bottom bar, and returns
     * the params map plus assessor ids.
     */
    private NameValueUtils dealData(final int x) {
        adapter.saveData();
        NameValueUtils data = new NameValueUtils();
        EvaluationMissionReqEntity entity = new EvaluationMissionReqEntity();
        // Review and inspection saves identify the record by examine_id only; mission, store, time
        // and screenshot fields are left unset.
        if (x == 3 || x == 4 || x == 5) {//审核
            entity.examine_id = missionDetail.data.examine_id;
        } else {
            // Free evaluations send template_id on commit and templates_id on every other mode;
            // dataType 20 drafts take the id from the template, all other data types from
            // mission_id, where templateToMission put the template id.
            if (kpType == 24) {
                if (x == 1) {
                    if (dataType == 20) {
                        entity.template_id = missionDetail.data.template.template_id;
                    } else {
                        entity.template_id = missionDetail.data.mission_id;
                    }
                } else {
                    if (dataType == 20) {
                        entity.templates_id = missionDetail.data.template.template_id;
                    } else {
                        entity.templates_id = missionDetail.data.mission_id;
                    }
                }
            } else {
                entity.mission_id = missionDetail.data.mission_id;
            }
            entity.draft_id = missionDetail.data.draft_id;
            entity.md5 = missionDetail.data.template.hash;
            // For drafts and examine records the store comes from the loaded record; new
            // evaluations use storeId.
            if ((dataType == 20) || (dataType == 18) || (dataType == 21) || (dataType == 19) || (dataType == 36)) {
                entity.store_id = missionDetail.data.store_id;
            } else {
                entity.store_id = storeId;
            }
            entity.start_examine = startTime;
            // The end time is taken at each dealData call, so every recalculation moves it to now.
            entity.end_examine = DateUtils.getInstance().createDateToYMDHMS();


            // positionType 34 and 32 send from = 1 with no screenshot; all other positions send
            // from = 0 plus a screenshot JSON built from the camera ids and startTime.
            if (positionType == 34) {
                entity.from = 1;
            } else if (positionType == 32) {
                entity.from = 1;
            } else {
                entity.from = 0;
                EvaluationMissionReqEntity.Screenshot screenshot = new EvaluationMissionReqEntity.Screenshot();
                screenshot.channel_id = channel_id;
                screenshot.device_auto_id = device_auto_id;
                screenshot.screenshot_time = startTime;
                Gson gson = new Gson();
                entity.screenshot = gson.toJson(screenshot);
            }
            entity.video_type = 0;
        }
        List<EvaluationMissionReqEntity.Item> itemList = new ArrayList<>();
        // Resets the summary and first-lost-points markers so each run starts clean.
        showCommitMessage = "";
        firstShifenGroupPosition = -1;
        firstShifenChildPosition = -1;
        //是否跳转
        boolean jumpcontent = jumpContent();
        float score = 0f;
        float fullScore = 0f;
        float pass = 0f;
        float pass_total = 0f;
        for (int i = 0; i < adapter.getmList().size(); i++) {
            EvaluationManagerDetailEntity.Content content = adapter.getmList().get(i);
            boolean jumpitem = jumpItem(content);
            for (int j = 0; j < content.items.size(); j++) {
                EvaluationManagerDetailEntity.Items items = content.items.get(j);
                EvaluationMissionReqEntity.Item item = new EvaluationMissionReqEntity.Item();
                // PanDuan status maps to the request: "2" sends score "0", "3" sends "1", "1"
                // marks the item ignored with "0", and anything else, including a non-numeric
                // status for which isNumeric fails, sends "" with ignore 0.
                if (items.isPanDuan(adapter.getValue_type())) {
                    int status = -1;
                    if (isNumeric(items.status)) {
                        status = Integer.parseInt(items.status);
                    }
                    if (status == 2) {
                        item.score = "0";
                        item.ignore = 0;
                    } else if (status == 3) {
                        item.score = "1";
                        item.ignore = 0;
                    } else if (status == 1) {
                        item.ignore = 1;
                        item.score = "0";
                    } else {
                        item.ignore = 0;
                        item.score = "";//status == -1
                    }
                } else {
                    // For scored items an ignored item sends "0" with ignore 1; otherwise the
                    // adapter's score is sent unchanged, which may be "".
                    if (items.isIgnore()) {
                        item.score = "0";
                        item.ignore = 1;
                    } else {
                        item.score = items.score;
                        item.ignore = 0;
                    }
                }
                item.remark = items.remark;
                item.audit_remark = items.audit_remark;
                if (items.pic_list != null && items.pic_list.size() > 0) {
                    List<EvaluationMissionReqEntity.PicList> list = new ArrayList<>();
                    for (EvaluationManagerDetailEntity.Pic_list pic : items.pic_list) {
                        EvaluationMissionReqEntity.PicList reqPic = new EvaluationMissionReqEntity.PicList();
                        if (pic.examine_pic_id != null && pic.examine_pic_id.length() > 0) {
                            reqPic.examine_pic_id = pic.examine_pic_id;
                        }
                        // A non-numeric id sets both channel_id and device_auto_id to 0, even if
                        // only one of them failed to parse.
                        try {
                            reqPic.channel_id = Integer.parseInt(TextUtils.isEmpty(pic.channel_id) ? "0" : pic.channel_id);
                            reqPic.device_auto_id = Integer.parseInt(TextUtils.isEmpty(pic.device_auto_id) ? "0" : pic.device_auto_id);
                        } catch (Exception e) {
                            reqPic.channel_id = 0;
                            reqPic.device_auto_id = 0;
                        }
                        reqPic.url = pic.url;
                        reqPic.video_url = pic.video_url;
                        // A request picture that has no time yet gets startTime for both its
                        // upload and screenshot time.
                        reqPic.pic_upload_time = TextUtils.isEmpty(reqPic.pic_upload_time) ? startTime : reqPic.pic_upload_time;
                        reqPic.screenshot_time = TextUtils.isEmpty(reqPic.screenshot_time) ? startTime : reqPic.screenshot_time;
                        list.add(reqPic);
                    }
                    item.pic_list = list;
                }
                item.items_id = items.items_id;
                item.title = items.title;
                item.value_type = items.value_type;
                item.categories_id = content.categories_id;


                //只计算不忽略的
                if (!item.isIgnore()) {
                    // value_type "2" subtracts each entered score, e.g. "2" and "3" give -5; the
                    // first item with a positive deduction becomes the first-lost-points position,
                    // and the full score does not grow.
                    if ("2".equals(item.value_type)) {//总扣分，减分
                        if (!jumpitem) {
                            if (!TextUtils.isEmpty(item.score))
                                score = score - StringUtils.strToFloat(item.score);
                        }
                        if (!TextUtils.isEmpty(item.score)) {
                            if (firstShifenGroupPosition == -1 && firstShifenChildPosition == -1) {
                                float f = -StringUtils.strToFloat(item.score);
                                if (f < 0) {
                                    firstShifenGroupPosition = i;
                                    firstShifenChildPosition = j;
                                }
                            }
                        }
                        fullScore = fullScore + 0;
                    } else if ("0".equals(item.value_type)) {//分值计算，加分
                        // value_type "0" adds scores and totals, e.g. totals 10 and 10 with scores
                        // 8 and 10 give 18 of 20 and mark the first item; totals of items with
                        // item_type "4", in the group or the item itself, are left out of the full
                        // score.
                        if (!jumpitem) {
                            if (!TextUtils.isEmpty(item.score))
                                score = score + StringUtils.strToFloat(item.score);
                        }
                        if (!TextUtils.isEmpty(item.score)) {
                            if (firstShifenGroupPosition == -1 && firstShifenChildPosition == -1) {
                                if (StringUtils.strToFloat(item.score) < StringUtils.strToFloat(items.total_score)) {
                                    firstShifenGroupPosition = i;
                                    firstShifenChildPosition = j;
                                }
                            }
                        }
                        if (!"4".equals(content.item_type) && !"4".equals(items.item_type)) {
                            fullScore = fullScore + StringUtils.strToFloat(items.total_score);
                        }
                    } else if ("1".equals(item.value_type)) {//合格值计算
                        // value_type "1" counts an item as passed when scoreIsHeGe accepts its
                        // score and as part of pass_total whenever it is not ignored, even when
                        // unanswered; its first-lost-points test compares score with total_score.
                        if (!jumpitem) {
                            if (item.ignore == 1) {//被忽略的项，不计入
                            } else {
                                if (!TextUtils.isEmpty(item.score) && StringUtils.scoreIsHeGe(item.score)) {
                                    pass = pass + 1;//计算合格项数pass
                                }
                            }
                        }
                        if (item.ignore == 1) {//被忽略的项，不算到pass_total
                        } else {
                            pass_total = pass_total + 1;//计算总项数pass_total
                            if (firstShifenGroupPosition == -1 && firstShifenChildPosition == -1) {
                                if (StringUtils.strToFloat(item.score) < StringUtils.strToFloat(items.total_score)) {
                                    firstShifenGroupPosition = i;
                                    firstShifenChildPosition = j;
                                }
                            }
                        }
                    }
                }

                itemList.add(item);
            }
        }
        // A true red-line result from jumpContent zeroes both the score and the passed count.
        if (jumpcontent) {
            score = 0f;
            pass = 0f;
        }
        // Fenzhi caps the score at the full score and shows both as floats, e.g. "18.0/20.0";
        // Panduan shows whole counts, e.g. "3/5"; Zonghe caps both and shows no bracket text.
        if (EvaluationMissionDetailEntity.Template.isFenzhi(adapter.getValue_type())) {
            if (score > fullScore) {//得分不超过满分
                score = fullScore;
            }
            showCommitMessage = score + "/" + fullScore;
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(adapter.getValue_type())) {
            if (pass > pass_total) {//合格数不超过总数
                pass = pass_total;
            }
            showCommitMessage = (int) pass + "/" + (int) pass_total;
        } else if (EvaluationMissionDetailEntity.Template.isZonghe(adapter.getValue_type())) {
            if (score > fullScore) {//得分不超过满分
                score = fullScore;
            }
            if (pass > pass_total) {//合格数不超过总数
                pass = pass_total;
            }
            showCommitMessage = "";
        }
        showCommitFenShu = score;
        showCommitAllFenshu = fullScore;
        showCommitHegeFenshu = pass;
        showCommitAllHegeFenshu = pass_total;
        Log.i("volley", "本次考评得分情况：" + showCommitMessage);

        // Writes to kpstartScore1 and kpstartScore2, which is why callers first make sure
        // setBtnLayout has run.
        showBottomFenshu();

        Gson gson = new Gson();
        // Items are sent as one JSON string, and the entity is flattened by reflectReq into string
        // params.
        entity.items = gson.toJson(itemList);
        data.params = reflectReq(entity);
        // A dataType 20 draft's own assessor list takes priority; otherwise the Intent extra is
        // used when present.
        if (dataType == 20 && !TextUtils.isEmpty(mDraft_assess_user_ids)) {
            data.put("assess_user_ids", mDraft_assess_user_ids);
        } else if (!TextUtils.isEmpty(act.getIntent().getStringExtra("assess_user_ids"))) {
            data.put("assess_user_ids", act.getIntent().getStringExtra("assess_user_ids"));
        }
        return data;
    }

    /**
     * Zonghe templates show only pass counts when the full score is 0, only the score when there
     * are no pass items, and both otherwise; Panduan shows pass counts; every other type shows the
     * score.
     */
    private void showBottomFenshu() {
        if (EvaluationMissionDetailEntity.Template.isZonghe(adapter.getValue_type())) {
            if (showCommitAllFenshu == 0) {
                kpstartScore1.setText((int) showCommitHegeFenshu + "/" + (int) showCommitAllHegeFenshu);
                kpstartScore2.setText(getString(R.string.evaluation_xdt_123, (int) showCommitAllHegeFenshu + ""));
            } else if (showCommitAllHegeFenshu == 0) {
                kpstartScore1.setText(showCommitFenShu + getString(R.string.evaluation_xdt_91));
                kpstartScore2.setText(getString(R.string.evaluation_xdt_122, showCommitAllFenshu + ""));
            } else {
                // The combined Zonghe view casts score and counts to int, e.g. 18.5 points and 3
                // of 5 show "18" followed by the evaluation_xdt_91 text and "3/5".
                kpstartScore1.setText((int) showCommitFenShu + getString(R.string.evaluation_xdt_91) + " " + (int) showCommitHegeFenshu + "/" + (int) showCommitAllHegeFenshu);
                kpstartScore2.setText(getString(R.string.evaluation_xdt_121, showCommitAllFenshu + "", (int) showCommitAllHegeFenshu + ""));
            }
        } else if (EvaluationMissionDetailEntity.Template.isPanduan(adapter.getValue_type())) {
            kpstartScore1.setText((int) showCommitHegeFenshu + "/" + (int) showCommitAllHegeFenshu);
            kpstartScore2.setText(getString(R.string.evaluation_xdt_123, (int) showCommitAllHegeFenshu + ""));
        } else {
            kpstartScore1.setText(showCommitFenShu + getString(R.string.evaluation_xdt_91));
            kpstartScore2.setText(getString(R.string.evaluation_xdt_122, showCommitAllFenshu + ""));
        }
    }

    /**
     * Turns the declared fields of the object's own class into a name-to-string map; a field that
     * is null throws inside the try and is skipped, as are fields whose string is empty, so only
     * filled fields are sent.
     */
    private Map<String, String> reflectReq(Object object) {
        Map<String, String> map = new HashMap<String, String>();
        Field[] fields = object.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            try {
                String value = fields[i].get(object).toString();
                if (value != null && value.length() > 0)
                    map.put(fields[i].getName(), value);
            } catch (Exception e) {
            }
        }
        return map;
    }

    /**
     * Accepts digit-only strings; for kpType 23 it also accepts one decimal point after at least
     * one digit, so "2.5" and "2." pass there but not for other kpTypes. Null and empty return
     * false.
     */
    private boolean isNumeric(String str) {
        if (str != null && str.length() > 0) {
            Pattern pattern = Pattern.compile("[0-9]*");

            if (kpType == 23) {
                pattern = Pattern.compile("[0-9]+\\.?[0-9]*");
                return pattern.matcher(str).matches();
            }
            return pattern.matcher(str).matches();
        }
        return false;
    }

    /**
     * Only RESULT_OK results are handled; each branch checks its own extras before touching the
     * adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_KP_SIGN) {
                String signUrl = data.getStringExtra("sign_url");
                boolean canComit = data.getBooleanExtra("canComit", false);
                showCommitEvaluationDialog(signUrl, canComit);
            } else if (requestCode == 8) {
                int groupPosition = data.getIntExtra("groupPosition", -1);
                int childPosition = data.getIntExtra("childPosition", -1);
                if (groupPosition == -1 || childPosition == -1) {
                    return;
                }
                int width = data.getIntExtra("num", -1);
                String url = data.getStringExtra("url");
                adapter.updateAdapter(groupPosition, childPosition, width, url, device_auto_id, channel_id);
                updateItem(groupPosition, childPosition);
            } else if (requestCode == 35) {
                int groupPosition = data.getIntExtra("groupPosition", -1);
                int childPosition = data.getIntExtra("childPosition", -1);
                if (groupPosition == -1 || childPosition == -1) {
                    return;
                }
                String mTotalScore = data.getStringExtra("totalScore");
                adapter.updateAdapter(groupPosition, childPosition,mTotalScore);
                updateItem(groupPosition, childPosition);
            } else if (requestCode == 9) {
                int groupPosition = data.getIntExtra("groupPosition", -1);
                int childPosition = data.getIntExtra("childPosition", -1);
                if (groupPosition == -1 || childPosition == -1) {
                    return;
                }
                int width = data.getIntExtra("num", -1);
                String url = data.getStringExtra("url");
                adapter.updateAdapter(groupPosition, childPosition, width, url, device_auto_id, channel_id);
                updateItem(groupPosition, childPosition);
            } else if (requestCode == 4) {
                renderPicture(requestCode, data);
            } else if (requestCode == 5) {
                renderPicture(requestCode, data);
            } else if (RequestCodeUtils.EXTRA_SELECT_KP_RW_OR_MODEL == requestCode) {
                //模板选择
                ArrayList<MoreChooseHttpStrBean> mAllLocalList = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                if (mAllLocalList != null && mAllLocalList.size() > 0) {
                    String categoryNameStrs = mAllLocalList.get(0).name;
                    String categoryidStrs = mAllLocalList.get(0).id;
                    // Picking the task that is already loaded, with the same id and title, returns
                    // without reloading, so answers are kept.
                    if (categoryidStrs.equals(item.mission_id) && categoryNameStrs.equals(item.title)) {
                        return;
                    }
                    modelList = mAllLocalList;
                    EvaluationMissionEntity.Item paramItem = new EvaluationMissionEntity.Item();
                    paramItem.mission_id = categoryidStrs;
                    paramItem.title = categoryNameStrs;
                    item = paramItem;
                    // Switching tasks clears all answers before the new detail is requested.
                    clearData();
                    kpstart_taskTv.setText(item.title);
                    requestMissionDetail();
                }
            } else if (RequestCodeUtils.EXTRA_SELECT_KP_INSPECT_TASK == requestCode) {
                //模板选择
                ArrayList<MoreChooseHttpStrBean> mAllLocalList = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                if (mAllLocalList != null && mAllLocalList.size() > 0) {
                    String categoryNameStrs = mAllLocalList.get(0).name;
                    String categoryidStrs = mAllLocalList.get(0).id;
                    if (item != null && categoryidStrs.equals(item.mission_id) && categoryNameStrs.equals(item.title)) {
                        return;
                    }
                    modelList = mAllLocalList;
                    EvaluationMissionEntity.Item paramItem = new EvaluationMissionEntity.Item();
                    paramItem.mission_id = categoryidStrs;
                    paramItem.title = categoryNameStrs;
                    item = paramItem;
                    clearData();
                    kpstart_taskTv.setText(item.title);
                    requestMissionDetail();
                }
            } else if (RequestCodeUtils.EXAMINE_SELECT_MODELITEM_LIST_requestCode == requestCode) {

                // Returned from KpSelectModelItemActivity; the chosen group is expanded and the
                // list scrolls to the chosen child.
                int group_index = data.getIntExtra("group_index", -1);
                int child_index = data.getIntExtra("child_index", -1);
                String itemid = data.getStringExtra("itemid");
                String categoriesid = data.getStringExtra("categoriesid");
                if (group_index >= 0 && child_index >= 0 && adapter.getGroupCount() > 0 && adapter.getChildrenCount(group_index) > 0) {
                    kpstart_expandlistview.expandGroup(group_index);
                    scroll(kpstart_expandlistview, group_index, child_index);
                }
            }
        }

    }

    /**
     * Collapsing and re-expanding the group makes the list rebuild its child rows with the new
     * pictures or values.
     */
    private void updateItem(int groupPosition, int childPosition) {
        kpstart_expandlistview.collapseGroup(groupPosition);
        kpstart_expandlistview.expandGroup(groupPosition);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        L.d("fanlin", ">>>onGroupClick>>>>groupPosition=" + groupPosition + ",id=" + id);
        // Tapping an expanded group that has items first selects its first child; returning false
        // lets the list still handle the click itself.
        if (kpstart_expandlistview.isGroupExpanded(groupPosition) == true && adapter.getGroup(groupPosition).items.size() > 0) {
            kpstart_expandlistview.setSelectedChild(groupPosition, 0, true);
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // The cancel button opens the default value popup; types 1, 2 and 3 set every item to the
        // maximum, set it to the minimum, or clear defaults, each only after confirmation.
        if (viewId == R.id.kpstart_cancel) {
            if (mKpSetDefalutValuePopwindow == null) {
                mKpSetDefalutValuePopwindow = new KpSetDefalutValuePopwindow(getActivity());
                mKpSetDefalutValuePopwindow.setCallBackListener(type -> {
                    if (type == 1) {
                        DialogBuilder builder = new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_69))
                                .sureText(getString(R.string.evaluation_xdt_140)).cancelText(getString(R.string.evaluation_xdt_141))
                                .message(getString(R.string.evaluation_xdt_143)).setSureOnClickListener((view, dialog) -> {
                                    adapter.setMaxValue();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }).setCancelOnClickListener((view, dialog) -> {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                });
                        Dialog confirmDialog = builder.build();
                        confirmDialog.show();
                    } else if (type == 2) {
                        DialogBuilder builder = new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_69))
                                .sureText(getString(R.string.evaluation_xdt_140)).cancelText(getString(R.string.evaluation_xdt_141))
                                .message(getString(R.string.evaluation_xdt_144)).setSureOnClickListener((view, dialog) -> {
                                    adapter.setMinValue();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }).setCancelOnClickListener((view, dialog) -> {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                });
                        Dialog confirmDialog = builder.build();
                        confirmDialog.show();
                    } else if (type == 3) {
                        DialogBuilder builder = new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_69))
                                .sureText(getString(R.string.evaluation_xdt_140)).cancelText(getString(R.string.evaluation_xdt_141))
                                .message(getString(R.string.evaluation_xdt_142)).setSureOnClickListener((view, dialog) -> {
                                    adapter.clearDefalutValue();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }).setCancelOnClickListener((view, dialog) -> {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                });
                        Dialog confirmDialog = builder.build();
                        confirmDialog.show();
                    }
                });
            }
            if (!mKpSetDefalutValuePopwindow.isShowing()) {
                mKpSetDefalutValuePopwindow.showPopupWindow(v);
            }
        } else if (viewId == R.id.kpstart_savedrafts) {
            savaDrafts(true);
        } else if (viewId == R.id.kpstart_commit) {
            // dataType 36 saves straight through kpInspectSave with dealData(5), and error code
            // "1600015" shows evaluation_xdt_204 here rather than evaluation_xdt_203; every other
            // dataType goes through the validated commit flow.
            if (dataType == 36) {
                act.showViewStubLoading();
                NameValueUtils data = dealData(5);
                EvaluationManager.getInstance().kpInspectSave(data, new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        showContent(getActivity(), R.string.evaluation_xdt_110);
                        act.hideViewStubLoading();
                        act.setResult(Activity.RESULT_OK);
                        act.finish();
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        act.hideViewStubLoading();
                        if (volleyEntity != null && "1600015".equals(volleyEntity.getCode())) {
                            Toast.makeText(act, R.string.evaluation_xdt_204, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showContent(getActivity(), R.string.evaluation_xdt_109);
                    }
                });
            } else {
                commit();
            }
        } else if (viewId == R.id.kpstart_nopass) {
            save(4);
        } else if (viewId == R.id.kpstart_pass) {
            save(3);
        }
    }

    /**
     * Closes at once when no commit row or draft button is showing; otherwise asks whether to save
     * a draft, which closes the screen after the save succeeds, or to leave without saving.
     */
    public void showCancelPopFunc() {
        LinearLayout llayout = this.kpstart_commitbntll;
        if (llayout == null || llayout.getVisibility() != View.VISIBLE ||
                btnParentView == null || btnParentView.findViewById(R.id.kpstart_savedrafts).getVisibility() != View.VISIBLE) {
            act.finish();
            return;
        }

        ComChoiceDialog popFunc = new ComChoiceDialog(getActivity());
        popFunc.setChoiceCallback(new ComChoiceDialog.IchoiceCallback() {
            @Override
            public void onSureClick(boolean ischecked) {
                savaDrafts(true);
            }

            @Override
            public void onCancelClick(boolean ischecked) {
                act.finish();
            }
        });
        popFunc.show();
        popFunc.setMsg(R.string.evaluation_cancel_remind);
        popFunc.setRemindInfoGravity(Gravity.CENTER_VERTICAL);
        popFunc.setbtnText(R.string.comm_message_info_17, R.string.cancel);
        popFunc.setBackKeyToDismiss(true);
        popFunc.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only between onStart and onStop, so replies that arrive while the
        // fragment is stopped do not reach the onEventMainThread handlers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Uploads a screenshot file and attaches the returned URL to the item recorded by the photo
     * listener; width -1 is passed because a screenshot carries no width.
     */
    private void uploadRemotePic(final File file, final String shotname) {
        if (file != null && file.exists()) {
            act.showViewStubLoading();
            DeviceManager.getInstance().uploadImage(false, file.getAbsolutePath(), new BaseIF<String>() {
                @Override
                public void onSuccess(String response) {
                    Log.i("uploadimage", "url---" + response);
                    act.hideViewStubLoading();
                    adapter.updateAdapter(operateGroupPosition, operateChildPosition, -1, response, device_auto_id, channel_id);
                    updateItem(operateGroupPosition, operateChildPosition);
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    Log.i("uploadimage", "fail---");
                    act.hideViewStubLoading();
                    Toast.makeText(act, R.string.kp_shotpic_failed, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(act, R.string.kp_shotpic_failed, Toast.LENGTH_SHORT).show();
            act.hideViewStubLoading();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    /**
     * Supplied by the host; used only when positionType is 33.
     */
    private KPStartShotPicIF shotPicIF;

    public void setShotPicIF(KPStartShotPicIF shotPicIF) {
        this.shotPicIF = shotPicIF;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading view whenever the screen pauses.
        act.hideViewStubLoading();
    }

    /**
     * Adds the bottom button bar into the host's frame once; later calls return at once. The
     * frame's layout params are cast to RelativeLayout.LayoutParams, so the frame must sit inside
     * a RelativeLayout.
     */
    public void setBtnLayout(FrameLayout frameLayout, int marginTop) {
        if (btnParentView != null) return;
        btnParentView = LayoutInflater.from(getActivity()).inflate(R.layout.kpframent_bnt, null);
        frameLayout.addView(btnParentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams reparams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        reparams.setMargins(0, marginTop, 0, 0);
        frameLayout.setLayoutParams(reparams);

        kpstart_commitbntll = (LinearLayout) btnParentView.findViewById(R.id.kpstart_commitbntll);
        kpstart_checkbntll = (LinearLayout) btnParentView.findViewById(R.id.kpstart_checkbntll);
        // dataType 18 and 19 show the pass/no-pass row; every other dataType shows the commit row.
        if (dataType == 18 || dataType == 19) {
            kpstart_commitbntll.setVisibility(View.GONE);
            kpstart_checkbntll.setVisibility(View.VISIBLE);
        } else {
            kpstart_commitbntll.setVisibility(View.VISIBLE);
            kpstart_checkbntll.setVisibility(View.GONE);
        }

        kpstartScore1 = (TextView) btnParentView.findViewById(R.id.tv_kp_score1);
        kpstartScore2 = (TextView) btnParentView.findViewById(R.id.tv_kp_score2);
        //提交
        kpstart_commit = (Button) btnParentView.findViewById(R.id.kpstart_commit);
        kpstart_commit.setOnClickListener(this);
        btnParentView.findViewById(R.id.kpstart_cancel).setOnClickListener(this);
        //保存草稿箱
        btnParentView.findViewById(R.id.kpstart_savedrafts).setOnClickListener(this);
        //审核通过
        btnParentView.findViewById(R.id.kpstart_pass).setOnClickListener(this);
        //审核不通过
        btnParentView.findViewById(R.id.kpstart_nopass).setOnClickListener(this);
        if (positionType == 34) {
            btnParentView.findViewById(R.id.kpstart_cancel).setVisibility(View.GONE);
        }
        if (dataType == 36) {
            btnParentView.findViewById(R.id.kpstart_savedrafts).setVisibility(View.GONE);
        }
        // Automatic draft saving starts only when the commit row and the draft button are both
        // visible, so dataType 36 and the review screens never auto-save.
        if (kpstart_commitbntll.getVisibility() == View.VISIBLE && btnParentView.findViewById(R.id.kpstart_savedrafts).getVisibility() == View.VISIBLE) {
            autoCommitDraft();
        }
    }

    View headerPinnedView;

    @Override
    public View getPinnedHeader() {
        // Inflated once with the group row layout and reused for every group the list pins.
        if (headerPinnedView == null) {
            headerPinnedView = LayoutInflater.from(kpstart_expandlistview.getContext()).inflate(R.layout.kpstartitem, kpstart_expandlistview, false);
        }
        return headerPinnedView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // Fills the pinned copy with the group's title and an arrow matching the group's expanded
        // state, then asks the list to lay out and redraw.
        if (adapter == null || groupPosition < 0) return;
        EvaluationManagerDetailEntity.Content groupData = adapter.getGroup(groupPosition);
        CustomLayout customLayout = (CustomLayout) headerView.findViewById(R.id.kpstartCustomLayout);
        adapter.setGroupDrawableTitle(groupData, customLayout);
        if (kpstart_expandlistview.isGroupExpanded(groupPosition)) {
            ((ImageView) headerView.findViewById(R.id.kpstartGroupcheck)).setImageResource(R.drawable.xiangshangzhankaijiantou_ccccccxianxing);
        } else {
            ((ImageView) headerView.findViewById(R.id.kpstartGroupcheck)).setImageResource(R.drawable.xiangxiazhankaijiantou_ccccccxianxing);
        }
        kpstart_expandlistview.requestLayout();
        kpstart_expandlistview.postInvalidate();
    }


    //小窗口
    public void setSmallWindow(boolean isSmallWindow) {
        mIsSmallWindow = isSmallWindow;
    }

    public void setActivitySmallTitle(TextView tv) {
        // Until this is set the scroll listener leaves the small title alone.
        smalltitleTextView = tv;
    }

    public void setSeachModelView(TextView serchModel) {
        // Must be called before initUI runs initData, or the search icon is not set up until the
        // next reload.
        if (serchModel == null) return;
        serchModelTextView = serchModel;
    }

    /**
     * 拍照相关
     **/
    private PopupWindow popupWindow;
    /**
     * Filled when the camera row is tapped and read by executeToOpenCamera, including after the
     * permission chain finishes.
     */
    boolean canVideo, canCapture;

    /**
     * Builds the camera/album chooser for the item in operateGroupPosition and
     * operateChildPosition; which routes are offered follows source_type checked against "1"
     * (capture), "2" (album) and "3" (video).
     */
    private void showPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_photo_camera_create_event, null);
        RelativeLayout relRoot = (RelativeLayout) view.findViewById(R.id.relRoot);
        relRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        RelativeLayout relCamera = (RelativeLayout) view.findViewById(R.id.relCamera);
        RelativeLayout relPhotoList = (RelativeLayout) view.findViewById(R.id.relPhotoList);
        relCamera.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                canVideo = SharedPreferencesUtils.isWebSetAllow(adapter.source_type, "3");
                canCapture = SharedPreferencesUtils.isWebSetAllow(adapter.source_type, "1");
                if (!canVideo && !canCapture) {
                    showDialog(getString(R.string.evaluation_xdt_97), getString(R.string.evaluation_xdt_136), "");
                    return;
                } else if (canVideo) {
                    // An item that already has a video URL that Util.isVideo accepts cannot take
                    // another one, so video is switched off; if capture is also off, a dialog
                    // explains and the chooser closes.
                    boolean hasVideoUrl = false;
                    List<EvaluationManagerDetailEntity.Items> list = adapter.getmList().get(operateGroupPosition).items;
                    if (list != null && list.get(operateChildPosition).pic_list != null) {
                        for (EvaluationManagerDetailEntity.Pic_list detail : list.get(operateChildPosition).pic_list) {
                            if (detail != null && !TextUtils.isEmpty(detail.video_url)) {
                                if (!Util.isVideo(detail.video_url)) continue;
                                hasVideoUrl = true;
                                break;
                            }
                        }
                    }
                    if (hasVideoUrl) {
                        canVideo = false;
                    }
                    if (hasVideoUrl && !canCapture) {
                        showDialog(getString(R.string.evaluation_xdt_98), getString(R.string.evaluation_xdt_136), "");

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        return;
                    }

                }
                // Without both permissions only CAMERA is requested here; onPermissionsGranted
                // then requests audio and opens the camera.
                if (!EasyPermissions.hasPermissions(getActivity(), allNeedPerms)) {
                    EasyPermissions.requestPermissions(KpStartFreeNewFrament.this,
                            getString(R.string.evaluation_str37), RequectCodes.CAMERA, "android.permission.CAMERA");
                } else {
                    executeToOpenCamera();
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        relPhotoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canPhotoList = SharedPreferencesUtils.isWebSetAllow(adapter.source_type, "2");
                if (!canPhotoList) {
                    showDialog(getString(R.string.evaluation_xdt_96), getString(R.string.evaluation_xdt_136), "");
                    return;
                }
                executeToOpenPhoto();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        view.findViewById(R.id.relCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

        // Skips the chooser when only one route exists: camera-only clicks the camera row directly
        // and album-only clicks the album row, e.g. source_type "1,3" without "2" goes straight to
        // the camera handler.
        boolean allowVideo = SharedPreferencesUtils.isWebSetAllow(adapter.source_type, "3");
        boolean allowCapture = SharedPreferencesUtils.isWebSetAllow(adapter.source_type, "1");
        boolean canPhotoList = SharedPreferencesUtils.isWebSetAllow(adapter.source_type, "2");
        if (!allowVideo && !allowCapture && !canPhotoList) {
            showDialog(getString(R.string.evaluation_xdt_72), getString(R.string.evaluation_xdt_136), "");
            return;
        } else if (allowVideo || allowCapture) {
            if (!canPhotoList) {
                relCamera.performClick();
                return;
            }
        } else if (canPhotoList) {
            relPhotoList.performClick();
            return;
        }

        int marginBottom = 0;

        // The chooser covers the whole screen; tapping its root or cancel row closes it.
        popupWindow = new PopupWindow(view, DeviceUtils.getInstance().getWidth(getActivity()), DeviceUtils.getInstance().getHeight(getActivity()));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, marginBottom);
    }

    /**
     * 点击按钮弹窗
     */
    public void showDialog(String title, String sureTitle, String cancelTitle) {
        // The first parameter becomes the dialog message while the title is always
        // evaluation_xdt_69; both buttons only dismiss.
        new DialogBuilder(getActivity()).title(getString(R.string.evaluation_xdt_69)).sureText(sureTitle)
                .cancelText(cancelTitle)
                .message(title).setSureOnClickListener((view, dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setCancelOnClickListener((view, dialog) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * canCapture and canVideo decide which camera modes the activity allows; the result returns
     * under request code 5.
     */
    private void executeToOpenCamera() {
        Intent intent = new Intent(getActivity(), CommCameraActivity.class);
        intent.putExtra("EXTRA_STATE_CAPTURE", canCapture);
        intent.putExtra("BUTTON_STATE_RECORDER", canVideo);
        startActivityForResult(intent, 5);
    }

    /**
     * Allows at most six pictures per item, e.g. two existing pictures allow four more; any
     * exception, such as a position still -1, is only printed.
     */
    private void executeToOpenPhoto() {
        try {
            int itemCount = 0;
            if (adapter.getmList().get(operateGroupPosition).items != null) {
                if (adapter.getmList().get(operateGroupPosition).items.get(operateChildPosition).pic_list != null) {
                    itemCount = adapter.getmList().get(operateGroupPosition).items.get(operateChildPosition).pic_list.size();
                }
            }
            ISListConfig config = new ISListConfig.Builder(getActivity())
                    .multiSelect(true)
                    .rememberSelected(false)
                    .btnBgColor(getResources().getColor(R.color.textcolorFF860D))
                    .btnTextColor(Color.WHITE)
                    .backResId(R.drawable.icon_default_titlebar_back)
                    .title(getString(R.string.evaluation_str38))
                    .titleColor(getResources().getColor(R.color.textcolorFF860D))
                    .titleBgColor(Color.WHITE)
                    .needCamera(false)
                    .maxNum(6 - itemCount)
                    .titleBgColor(Color.WHITE)
                    .build();
            ISNav.getInstance().toListActivity(this, config, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Doubles the sample size while half of either side, divided by it, still reaches the
     * requested size; e.g. 4000 x 3000 against 1000 x 1000 gives halves 2000 and 1500, then 1
     * becomes 2 and then 4, where 500 and 375 are below 1000, so the result is 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            while (widthRatio / inSampleSize >= reqWidth || heightRatio / inSampleSize >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private void print(Bitmap bitmap) {
        L.i("lbin6666", "图片像素大小：" + bitmap.getByteCount() / 1024 + "KB  图片宽度：" + bitmap.getWidth() + "  图片高度：" + bitmap.getHeight());
    }

    /**
     * The item the current upload belongs to; stays -1 until the add-photo callback sets it, and
     * updateAddPhoto does nothing while either is -1.
     */
    private int operateGroupPosition = -1;
    private int operateChildPosition = -1;
    /**
     * mPathList holds the files of the current batch, mRequestNum counts finished uploads, and
     * mtargetList collects the uploaded URLs; when the count reaches the list size the batch is
     * attached to the item.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private int mRequestNum = 0;
    private ArrayList<PictureBean> mtargetList = new ArrayList<>();

    /**
     * Compresses each chosen file, optionally stamps a watermark, saves it as a new jpg and
     * uploads it; any exception hides the loading view.
     */
    private void renderPicture(int requestCode, Intent data) {
        act.showViewStubLoading();
        try {

            if (requestCode == 4) {
                mPathList = data.getStringArrayListExtra("result");
                mtargetList.clear();
                if (mPathList != null) {
                    // The gallery batch restarts the counter, so the batch completes after one
                    // upload per chosen path.
                    mRequestNum = 0;
                    for (String path : mPathList) {
                        Luban.with(getActivity())
                                .load(path)                                   //传入要压缩的图片
                                .ignoreBy(100)
                                .setTargetDir(F.getScreenShotFile().getAbsolutePath())
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        // GIFs and empty paths are passed by the filter without
                                        // compression.
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                })
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                        computeSize1(new File(path));
                                    }


                                    @Override
                                    public void onSuccess(File file) {
                                        computeSize2(file);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        Bitmap targetBitMap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                        // 这开始水印图片

                                        if (SharedPreferencesUtils.isWebSetAllow(adapter.source_watemark, "1")) {
                                            String time = DateUtils.getInstance().createDateToYMDHMS();
                                            int padding = (int) DPUtils.px2dp(KpStartFreeNewFrament.this.getActivity(), targetBitMap.getWidth() / 40 / 1);
                                            int txtSize = (int) DPUtils.px2dp(KpStartFreeNewFrament.this.getActivity(), targetBitMap.getWidth() / 40 / 1);
                                            int txtpadding2 = (txtSize + padding);
                                            int txtpadding4 = (txtSize + padding);
                                            int rectHeight = txtSize * 3;
                                            targetBitMap = ImageUtil.drawRacttoBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, Color.parseColor("#7f000000"), rectHeight);
                                            if (!TextUtils.isEmpty(storeName)) {
                                                targetBitMap = ImageUtil.drawTextToLeftBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, storeName, txtSize, Color.WHITE, padding, padding);
                                            }
                                            if (!TextUtils.isEmpty(time)) {
                                                targetBitMap = ImageUtil.drawTextToRightBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, time, txtSize, Color.WHITE, padding, txtpadding2);
                                            }
                                            if (!TextUtils.isEmpty(storeAddress)) {
                                                targetBitMap = ImageUtil.drawTextToLeftBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, storeAddress, txtSize, Color.WHITE, padding, txtpadding4);

                                            }
                                        }

                                        String fileName = DateUtils.getInstance().createTimeStrFileNameNew() + ".jpg";
                                        File file_complete = F.createNewFile(F.getScreenShotFile(), fileName);
                                        BUtils.storePic(targetBitMap, file_complete.getAbsolutePath(), false);
                                        computeSize3(file_complete);

                                        // Uploaded as a picture only; gallery items never carry a
                                        // video.
                                        uploadLocationPic(file_complete, null);
                                        //删除第一次压缩的图片，节省空间
                                        if (!file.getAbsolutePath().equals(path)) {
                                            L.i("lbin6666", "删除压缩文件：" + file.getAbsolutePath());
                                            F.deleteFile(file);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        L.i("lbin6666", "压缩出问题了。。" + e.getMessage());
                                        // A failed compression falls back to the uncompressed
                                        // original by calling onSuccess with it.
                                        onSuccess(new File(path));
                                    }
                                }).launch();    //启动压缩
                    }

                }

            } else if (requestCode == 5) {//相机拍照
                String photoFileUrl;
                boolean hasPhoto = data.getBooleanExtra("isPhoto", true);
                String videoFileUrl = data.getStringExtra("videoUrl");
                photoFileUrl = data.getStringExtra("photoUrl");

                // Asks the media scanner to index the captured photo so it appears in the device
                // gallery.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(photoFileUrl))));
                Luban.with(getActivity())
                        .load(photoFileUrl)                                   //传入要压缩的图片
                        .ignoreBy(100)
                        .setTargetDir(F.getScreenShotFile().getAbsolutePath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                computeSize1(new File(photoFileUrl));
                            }


                            @Override
                            public void onSuccess(File photofile) {
                                computeSize2(photofile);
                                String path = photofile.getAbsolutePath();
                                // The counter is set to the current list size before the path is
                                // added, so one more upload completes the batch, e.g. two older
                                // paths give a counter of 2, the list grows to 3, and one upload
                                // reaches 3.
                                mRequestNum = mPathList == null ? 0 : mPathList.size();
                                mPathList.add(path);
                                mtargetList.clear();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                Bitmap targetBitMap = BitmapFactory.decodeFile(photofile.getAbsolutePath(), options);
                                // 这开始水印图片

                                if (SharedPreferencesUtils.isWebSetAllow(adapter.source_watemark, "1")) {
                                    String time = DateUtils.getInstance().createDateToYMDHMS();
                                    int padding = (int) DPUtils.px2dp(KpStartFreeNewFrament.this.getActivity(), targetBitMap.getWidth() / 40 / 1);
                                    int txtSize = (int) DPUtils.px2dp(KpStartFreeNewFrament.this.getActivity(), targetBitMap.getWidth() / 40 / 1);
                                    int txtpadding2 = (txtSize + padding);
                                    int txtpadding4 = (txtSize + padding);
                                    int rectHeight = txtSize * 3;
                                    targetBitMap = ImageUtil.drawRacttoBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, Color.parseColor("#7f000000"), rectHeight);
                                    if (!TextUtils.isEmpty(storeName)) {
                                        targetBitMap = ImageUtil.drawTextToLeftBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, storeName, txtSize, Color.WHITE, padding, padding);
                                    }
                                    if (!TextUtils.isEmpty(time)) {
                                        targetBitMap = ImageUtil.drawTextToRightBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, time, txtSize, Color.WHITE, padding, txtpadding2);
                                    }
                                    if (!TextUtils.isEmpty(storeAddress)) {
                                        targetBitMap = ImageUtil.drawTextToLeftBottom(KpStartFreeNewFrament.this.getActivity(), targetBitMap, storeAddress, txtSize, Color.WHITE, padding, txtpadding4);

                                    }
                                }

                                String fileName = DateUtils.getInstance().createTimeStrFileNameNew() + ".jpg";
                                File file = F.createNewFile(F.getScreenShotFile(), fileName);
                                BUtils.storePic(targetBitMap, file.getAbsolutePath(), false);
                                computeSize3(file);
                                // The recorded video is uploaded together with the photo only when
                                // its file exists.
                                uploadLocationPic(file,!TextUtils.isEmpty(videoFileUrl) && new File(videoFileUrl).exists() ? new File(videoFileUrl) : null);
                                //删除第一次压缩的图片，节省空间
                                if (!photofile.getAbsolutePath().equals(photoFileUrl)) {
                                    L.i("lbin6666", "删除压缩文件：" + photofile.getAbsolutePath());
                                    F.deleteFile(photofile);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                L.i("lbin6666", "压缩出问题了。。" + e.getMessage());
                                onSuccess(new File(photoFileUrl));
                            }
                        }).launch();    //启动压缩


            }
        } catch (
                Exception e) {
            e.printStackTrace();
            act.hideViewStubLoading();
        }
    }

    /**
     * Decodes only the bounds to log width, height and size in KB; file.length() >> 10 turns bytes
     * into KB, e.g. 307200 bytes shows 300k.
     */
    private int[] computeSize2(File file) {
        int[] widthHeight = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        widthHeight[0] = options.outWidth;
        widthHeight[1] = options.outHeight;
        L.i("lbin6666", String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk，%s", widthHeight[0], widthHeight[1], file.length() >> 10, file.getAbsolutePath()));
        return widthHeight;
    }

    private int[] computeSize1(File file) {
        int[] widthHeight = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        widthHeight[0] = options.outWidth;
        widthHeight[1] = options.outHeight;
        L.i("lbin6666", String.format(Locale.CHINA, "压缩前参数：%d*%d, %dk，%s", widthHeight[0], widthHeight[1], file.length() >> 10, file.getAbsolutePath()));
        return widthHeight;
    }

    private int[] computeSize3(File file) {
        int[] widthHeight = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        widthHeight[0] = options.outWidth;
        widthHeight[1] = options.outHeight;
        L.i("lbin6666", String.format(Locale.CHINA, "加水印后保存文件后参数：%d*%d, %dk，%s", widthHeight[0], widthHeight[1], file.length() >> 10, file.getAbsolutePath()));
        return widthHeight;
    }

    /**
     * Uploads the picture and then, if given, the video; each outcome counts one finished request
     * and deletes the local files, and the batch is attached once the count reaches mPathList's
     * size. A failed video upload leaves the picture out of mtargetList too.
     */
    void uploadLocationPic(final File file,final File file_video) {
        if (file != null && file.exists()) {

            act.showViewStubLoading();
            DeviceManager.getInstance().uploadImage(false, file.getAbsolutePath(), new BaseIF<String>() {
                @Override
                public void onSuccess(final String picUrl) {
                    Log.i("uploadimage", "url---" + picUrl);
                    if(file_video != null && file_video.exists()) {
                        DeviceManager.getInstance().uploadImage(true, file_video.getAbsolutePath(), new BaseIF<String>() {
                            @Override
                            public void onSuccess(String videoUrl) {
                                Log.i("uploadvideo", "url---" + videoUrl);
                                synchronized (this) {
                                    mtargetList.add(new PictureBean(picUrl,videoUrl));
                                }
                                if (file != null && file.exists()) {
                                    L.i("lbin6666", "delete file:" + file.getAbsolutePath());
                                    file.delete();
                                }
                                mRequestNum += 1;
                                int requestSize = mPathList == null ? 0 : mPathList.size();

                                if (mRequestNum >= requestSize) {
                                    updateAddPhoto();
                                    act.hideViewStubLoading();
                                }
                                if(file_video != null && file_video.exists()) {
                                    file_video.delete();
                                }
                            }

                            @Override
                            public void onFailed(VolleyEntity volleyEntity) {
                                Log.i("uploadvideo", "fail---");
                                if (file != null && file.exists()) {
                                    file.delete();
                                }

                                mRequestNum += 1;
                                int requestSize = mPathList == null ? 0 : mPathList.size();

                                if (mRequestNum >= requestSize) {
                                    updateAddPhoto();
                                    act.hideViewStubLoading();
                                }
                                Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_SHORT).show();
                                if(file_video != null && file_video.exists()) {
                                    file_video.delete();
                                }
                            }
                        });
                    } else {
                        synchronized (this) {
                            mtargetList.add(new PictureBean(picUrl));
                        }
                        if (file != null && file.exists()) {
                            file.delete();
                        }

                        mRequestNum += 1;
                        int requestSize = mPathList == null ? 0 : mPathList.size();

                        if (mRequestNum >= requestSize) {
                            updateAddPhoto();
                            act.hideViewStubLoading();
                        }
                    }
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    Log.i("uploadimage", "fail---");
                    if (file != null && file.exists()) {
                        file.delete();
                    }

                    mRequestNum += 1;
                    int requestSize = mPathList == null ? 0 : mPathList.size();

                    if (mRequestNum >= requestSize) {
                        updateAddPhoto();
                        act.hideViewStubLoading();
                    }
                    Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            act.hideViewStubLoading();
        }
    }

    /**
     * Returns a new bitmap rotated by degree using a rotation matrix with filtering.
     */
    private Bitmap rotateHeaderImage(int degree, Bitmap uploadBM) {
        Matrix matrix = new Matrix();
        //设置图片旋转角度
        matrix.postRotate(degree);
        return Bitmap.createBitmap(uploadBM, 0, 0, uploadBM.getWidth(),
                uploadBM.getHeight(), matrix, true);
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees; every other orientation, and an empty
     * path, give 0.
     */
    private int readPictureDegree(String path) throws Exception {
        int degree = 0;
        if (TextUtils.isEmpty(path)) return degree;
        ExifInterface exifInterface = new ExifInterface(path);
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
        }
        return degree;
    }

    /**
     * Attaches the whole collected batch to the recorded item, then refreshes that group; an empty
     * batch, such as one where every upload failed, changes nothing.
     */
    private void updateAddPhoto() {
        if (operateGroupPosition != -1 && operateChildPosition != -1) {
            if (mtargetList.size() > 0) {
                adapter.updateAdapter(operateGroupPosition, operateChildPosition, mtargetList, device_auto_id, channel_id);
                updateItem(operateGroupPosition, operateChildPosition);
            }
        }
    }


}
