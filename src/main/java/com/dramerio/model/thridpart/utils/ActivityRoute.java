/*
 * Opens app screens from one shared place. Each jump builds an Intent, either with an explicit
 * class-name string or with an ARouter path, fills extras under the key constants declared here,
 * and starts the target, mostly with FLAG_ACTIVITY_NEW_TASK. Some jumps first wait on an
 * asynchronous query (store phone list, face store list, user widget permission) and navigate only
 * inside the success callback; the failure callbacks shown are empty. MessageJumpUtils turns a
 * numeric message type into one of these jumps, or saves the message and sends the user to login
 * when no activity is running. The instance fields storePhoneList and channelList are shared
 * across calls and are read when the store detail intent is built.
 */
package com.dramerio.model.thridpart.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IFigureAlarm;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.face.CusChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.face.CusChooseStoreAndDeviceActivity;
import com.dramerio.model.thridpart.common.DataWarnBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.model.thridpart.utils.routebean.MessagePushBean;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRoute {

    /**
     * These keys name the extras read by the customer detail screens. jumpToMessageCustomerDetail
     * writes the four face keys as plain strings, while KEY_CURRENT_CUSOMER carries a whole route
     * bean and KEY_CUSTOMER_TYPE carries its int jump type.
     */
    public static final String KEY_CURRENT_CUSOMER_FACE_STOREID = "key_current_customer_storeid";
    public static final String KEY_CURRENT_CUSOMER_FACE_RULE_JSON = "key_current_customer_faceRuleJson";
    public static final String KEY_CURRENT_CUSOMER_USER_arrive_imageurl = "key_current_customer_user_arrive_imageurl";
    public static final String KEY_CURRENT_CUSOMER = "key_current_customer";
    public static final String KEY_CUSTOMER_TYPE = "key_customer_type";
    public static final String KEY_CURRENT_CUSOMER_USERID = "key_current_customer_userid";
    /**
     * Holds the one shared instance, created lazily by the first getInstance call.
     */
    private static ActivityRoute defaultInstance;
    public static final boolean EXTRA_MODULE_CUSTOMER = true;
    public static final String EXTRA_MODULE_TYPE = "extra_module_type";
    public static final String EXTRA_IS_FROM_HOMEPAGE = "extra_isfromhomepage";
    public static final String EXTRA_IS_DAOGOUYUAN = "extra_isdaogouyuan";

    /**
     * Written by jumpToKPManagerActivity: the position as a string and the date type as an int,
     * which is -1 when the short overload is used.
     */
    public static final String EXTRA_SELECT_POSTION = "Extra_select_position";
    public static final String EXTRA_SELECT_DATE_TYPE = "Extra_select_date_type";

    /**
     * The start and end dates go to both jumpToRepeatCustomerMainActivity and
     * jumpToJzklMainActivity. EXTRA_SELECT_PAGE_TYPE is only written by the repeat-customer jump,
     * and EXTRA_SELECT_PAGE only by jumpToTrafficStatisticsActivity.
     */
    public static final String EXTRA_SELECT_HOMEPAGE_STARTDATE = "extra_select_homepage_startdate";
    public static final String EXTRA_SELECT_HOMEPAGE_ENDDATE = "extra_select_homepage_enddate";
    public static final String EXTRA_SELECT_PAGE_TYPE = "extra_select_page_type";
    public static final String EXTRA_SELECT_PAGE = "extra_select_page";

    /**
     * These store, user and title keys are shared by the explicit-Intent jumps and the ARouter
     * jumps, so a target screen reads the same name whichever way it was opened.
     */
    public static final String EXTRA_STOREID = "extra_storeid";
    public static final String EXTRA_USERID = "extra_userid";
    public static final String EXTRA_STORENAME = "extra_storename";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * In startActivityToAiBjtj and startActivityToTpAiDetail, EXTRA_MODELID receives the parameter
     * named imageUrl, which the message dispatcher fills from widgetBean.model_id. The picture
     * string itself travels under EXTRA_image_url.
     */
    public static final String EXTRA_MODELID = "extra_modelid";
    public static final String EXTRA_MDOELNAME = "extra_modelname";
    public static final String EXTRA_ARRIVE_TIME = "extra_arrive_time";
    public static final String EXTRA_DEVICE_AUTO_ID = "extra_device_auto_id";
    public static final String EXTRA_channel_id = "extra_channel_id";
    public static final String EXTRA_PIC_URL = "extra_pic_url";
    public static final String EXTRA_alarm_id = "extra_alarm_id";
    public static final String EXTRA_image_url = "extra_image_url";
    public static final String EXTRA_pic_id = "extra_pic_id";
    public static final String EXTRA_devices = "extra_devices";
    public static final String EXTRA_EXAMINEID = "extra_examineid";
    public static final String EXTRA_EVENTID = "extra_eventid";

    /**
     * Key for the page index sent by jumpToEventMainActivity. PAGE_COUNT_INDEX starts at 1, and
     * PAGE_MANAGER_INDEX has no initializer, so it holds the Java default of 0.
     */
    public static String EXTRA_PAGE_INDEX = "extra_page_index";
    public static int PAGE_COUNT_INDEX = 1;
    public static int PAGE_MANAGER_INDEX;

    /**
     * Key for the commit id used by both report detail jumps, GotoReportDetailsYdAi and
     * GotoReportDetailsTpAi.
     */
    public static final String REPORT_COMMIT_ID = "extra_commit_id";

    public static final String EXTRA_template_id = "extra_template_id";


    /**
     * The two constants below are derived from KELIU: HUI_TOU_KE is 2 + 1 = 3 and XIAO_FEI_FEN_XI
     * is 2 + 3 = 5. Changing KELIU therefore shifts both of them.
     */
    public static final int KELIU = 2;
    public static final int HUI_TOU_KE = KELIU + 1;
    public static final int XIAO_FEI_FEN_XI = KELIU + 3;
    public static  final int SELECT_CLTJ = 1;
    public static  final int SELECT_CPSB = 2;

    /**
     * Extra keys used by the evaluation detail jumps. TYPE_KP_MANAGE carries the int kind, and
     * TYPE_KP_SHOW_RIGHTTITLE carries the boolean that is passed only to the old detail page.
     */
    public static String TYPE_KP_MANAGE = "kp_type_manage";
    public static String TYPE_KP_SHOW_RIGHTTITLE = "kp_type_show_righttitle";

    /**
     * Values passed under TYPE_KP_MANAGE. Message type 20 uses TYPE_TYPE_KP_MANAGE_EVALUATION (1).
     */
    public static int TYPE_TYPE_KP_MANAGE_EVALUATION = 1;
    public static int TYPE_TYPE_KP_MANAGE_INSPECT = 2;

    public static final String ZI_JIAN_SHEN_HE = "zi_jian_shen_he";
    public static final String ZI_JIAN_GUAN_LI = "zi_jian_guan_li";
    public static final String DAI_SHEN_HE = "dai_shen_he";
    public static final String MY_KAOPING = "my_kaoping";

    /**
     * 来源
     **/
    public static final int FROM_DDJLLIST = 0;
    /**
     * Derived from FROM_DDJLLIST = 0, so FROM_MESSAGE is 1 and FROM_DGGKLIST is 2.
     */
    public static final int FROM_MESSAGE = FROM_DDJLLIST + 1; //来自消息列表
    public static final int FROM_DGGKLIST = FROM_DDJLLIST + 2; //来自导购跟进客流列表

    /**
     * startTargetActivity puts TAB_VIDEO under the TARGET_TAB key of the store detail intent.
     */
    private static String TAB_VIDEO = "tab_video";
    private static String TARGET_TAB = "target_tab";

    /**
     * When non-null, this list is put into the store detail intent as a Serializable under
     * "key_is_channle_list". The cast requires that the runtime list actually implements
     * Serializable.
     */
    private List<IStoreChannel> channelList = null;
    /**
     * Shared between jumpToStoreDetail's callback, which writes it, and startTargetActivity, which
     * reads it. Each successful query overwrites it, to null when the response string is empty.
     */
    private List<String> storePhoneList;
    /**
     * Despite its ACTION name, this string is used as a class name in a ComponentName. It is
     * resolved against the calling Context's package when the activity is launched.
     */
    private static final String ACTION_STORE_DETAIL = "com.dramerio.view.activity.StoreDataSurveyActivity";
    private static final String CLASSNAME_PicturePreviewActivity = "com.dramerio.view.activity.PicturePreviewActivity";

    /**
     * Targets are referenced only as class-name strings, so they are linked at launch time rather
     * than at compile time. Renaming one of those activities needs a matching change here.
     */
    private static final String CLASSNAME_CUSTOMER_BLACK_DETAIL = "com.dramerio.model.membermanage.activity.CustomerHmdDetailActivity";
    private static final String CLASSNAME_CUSTOMER_Hy_DETAIL = "com.dramerio.model.membermanage.activity.CustomerHYDetailActivity";
    private static final String CLASSNAME_AiYdjcDetailActivity = "com.dramerio.patrolshop.activity.AiYdjcDetailActivity";
    private static final String CLASSNAME_AiTpjcDetailActivity = "com.dramerio.patrolshop.activity.AiTpjcDetailActivity";
    private static final String CLASSNAME_ReportYdDetailsActivity = "com.dramerio.patrolshop.activity.ReportYdDetailsActivity";
    private static final String CLASSNAME_ReportTpDetailsActivity = "com.dramerio.patrolshop.activity.ReportTpDetailsActivity";
    private static final String CLASSNAME_MESSAGE_CUSTOMER_FACE_DETAIL = "com.dramerio.model.membermanage.activity.MessageCustomerDetailActivity";
    private static final String CLASSNAME_MessageShopKeeperActivity = "com.dramerio.model.message.activity.MessageShopKeeperActivity";
    private static final String CLASSNAME_RewardDetailActivity = "com.dramerio.rewardpunish.activity.RewardDetailActivity";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ActivityRoute() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first test from each creating an instance.
     */
    public static ActivityRoute getInstance() {
        if (defaultInstance == null) {
            synchronized (ActivityRoute.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ActivityRoute();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Does nothing if storeId or storename is empty or c is null. Otherwise it fetches the store's
     * phone numbers asynchronously and starts the store detail screen only after they arrive. When
     * result is true, the screen is started for a result with request code 4.
     */
    public void jumpToStoreDetail(String storeId, String storename, final Context c, boolean result) {
        if (!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(storename) && c != null) {
            // c must be a BaseActivity, because startActivityForResult is called on it later. Any
            // other Context type throws ClassCastException at this cast.
            final BaseActivity activity = (BaseActivity) c;
            //请求门店的电话列表
            CStoreManager.getInstance().queryPhoneNumByStoreId(storeId, new IStoreListCallback<String>() {
                @Override
                public void onStoreListSuccess(String s) {
                    //获取门店电话列表
                    storePhoneList = getPhoneListByStoreId(s);

                    startTargetActivity(activity, storeId, storename, result);
                }

                // On failure nothing is started, and storePhoneList keeps whatever an earlier call
                // left in it.
                @Override
                public void onStoreListFailed(VolleyEntity volleyEntity) {
                }
            });
        }
    }

    /**
     * Uses the same route string as Path_SplashActivityActivity. NEW_TASK lets the launch work
     * when there is no Activity context.
     */
    public void jumpToSplashActivity() {
        ARouter.getInstance().build("/dramerio/SplashActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * Builds the store detail intent from the arguments plus the shared storePhoneList and
     * channelList fields, so those fields must be set before this runs.
     */
    private void startTargetActivity(final BaseActivity activity, String storeId, String storename, boolean result) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(activity, ACTION_STORE_DETAIL)
        );
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_name", storename);
        intent.putExtra(TARGET_TAB, TAB_VIDEO);

        // 获取该门店的所有电话列表
        if (null != storePhoneList) {
            intent.putStringArrayListExtra("morephone", (ArrayList<String>) storePhoneList);
        }

        if (null != channelList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_is_channle_list", (Serializable) channelList);
            intent.putExtras(bundle);
        }

        // Request code 4 lets the calling activity's onActivityResult recognise the return from
        // store detail.
        if (result) {
            activity.startActivityForResult(intent, 4);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Splits on commas with String.split, which drops trailing empty pieces but keeps leading
     * ones: "a,b," gives [a,b], while ",a" gives ["", "a"]. Null or empty input returns null
     * instead of an empty list.
     */
    private ArrayList<String> getPhoneListByStoreId(String storePhone) {
        if (!TextUtils.isEmpty(storePhone) && 0 != storePhone.length()) {
            String[] phonList = storePhone.split(",");
            ArrayList<String> morePhoneList = new ArrayList<>();
            for (String phone : phonList) {
                morePhoneList.add(phone);
            }
            return morePhoneList;
        } else {
            return null;
        }
    }

    /**
     * Shorter overload: deviceSN is null and isFromCustomerBlackList is false. The message
     * dispatcher uses it for types 23 and 31.
     */
    public void jumpToCustomerBlackDetail(String alias, String bitmapStr, String arrive_num, String mark, String group_name, String arrive_time, String user_id, String store_id, String device_auto_id, String channel_id, Context context, int jumpType) {
        jumpToCustomerBlackDetail(alias, bitmapStr, arrive_num, mark, group_name, arrive_time, user_id, store_id, null, device_auto_id, channel_id, context, false, jumpType);
    }

    /**
     * Copies every argument into one RouteBlackBean, which is sent as a single extra. jumpType
     * goes separately under KEY_CUSTOMER_TYPE and is one of the CustomerBlackType values. The
     * parameter bm becomes the bean's arrive_imgurl.
     */
    public void jumpToCustomerBlackDetail(String alias, String bm, String arrive_num, String mark, String group_name, String arrive_time, String user_id, String store_id, String deviceSN, String device_auto_id, String channel_id, Context context, boolean isFromCustomerBlackList, int jumpType) {
        RouteBlackBean routeBlackBean = new RouteBlackBean();
        routeBlackBean.alias = alias;
        routeBlackBean.arrive_imgurl = bm;
        routeBlackBean.arrive_num = arrive_num;
        routeBlackBean.mark = mark;
        routeBlackBean.group_name = group_name;
        routeBlackBean.arrive_time = arrive_time;
        routeBlackBean.user_id = user_id;
        routeBlackBean.store_id = store_id;
        routeBlackBean.device_auto_id = device_auto_id;
        routeBlackBean.channel_id = channel_id;
        routeBlackBean.isFromCustomerBlackList = isFromCustomerBlackList;
        routeBlackBean.deviceSN = deviceSN;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CLASSNAME_CUSTOMER_BLACK_DETAIL));
        // setFlags replaces any existing flags. NEW_TASK is needed because the dispatcher may pass
        // a non-Activity Context here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CURRENT_CUSOMER, routeBlackBean);
        intent.putExtra(KEY_CUSTOMER_TYPE, jumpType);
        context.startActivity(intent);
    }

    /**
     * Starts the member customer detail screen with the caller-built bean under
     * KEY_CURRENT_CUSOMER. The message dispatcher fills this bean for type 18.
     */
    public void jumpToCustomerDetail(RouteCustomerBean routeCustomerBean, Context context) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(context, CLASSNAME_CUSTOMER_Hy_DETAIL)
        );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CURRENT_CUSOMER, routeCustomerBean);
        context.startActivity(intent);
    }

    /**
     * Sends the customer fields as four separate string extras instead of a bean, using the
     * KEY_CURRENT_CUSOMER_* keys.
     */
    public void jumpToMessageCustomerDetail(Context context, String userId, String faceRuleJson, String storeId, String arrive_imgurl) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(context, CLASSNAME_MESSAGE_CUSTOMER_FACE_DETAIL)
        );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ActivityRoute.KEY_CURRENT_CUSOMER_USERID, userId);
        intent.putExtra(ActivityRoute.KEY_CURRENT_CUSOMER_FACE_RULE_JSON, faceRuleJson);
        intent.putExtra(ActivityRoute.KEY_CURRENT_CUSOMER_USER_arrive_imageurl, arrive_imgurl);
        intent.putExtra(ActivityRoute.KEY_CURRENT_CUSOMER_FACE_STOREID, storeId);
        context.startActivity(intent);
    }


    /**
     * Only builds the intent, so the caller chooses how to start it, for example for a result.
     */
    public Intent jumpToCustomerChooseStoreAndDevice(Context context) {//选择门店和通道
        return new Intent(context, CusChooseStoreAndDeviceActivity.class);
    }

    public Intent jumpToCustomerChooseStore(Context context) {//选择门店
        return new Intent(context, CusChooseStoreActivity.class);
    }

    /**
     * Single-selection overload: isMoreSelect is false.
     */
    public void jumpToCustomerFaceStore(Activity activity, String curStoreName, boolean isEnter) {
        jumpToCustomerFaceStore(activity, curStoreName, isEnter, false);
    }

    /**
     * Both branches start CommChooseStoreActivity for a result with request code 0, passing
     * curStoreName under "choose_store_id". With isEnter true, it first loads the face store list
     * for group type "1" and passes those store ids as "store_id_filter"; a null list gives an
     * empty filter list. With isEnter false, the intent opens at once without any filter extra.
     */
    public void jumpToCustomerFaceStore(final Activity activity, final String curStoreName, boolean isEnter, final boolean isMoreSelect) {
        if (isEnter) {
            CStoreManager.getInstance().deliveryFaceDBStoreListByGroupType("1", new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
                @Override
                public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> storeList) {
                    ArrayList<String> storeIds = new ArrayList<>();
                    if (storeList != null) {
                        for (FaceDeviceStoreEntity.FaceStoreBean store : storeList) {
                            storeIds.add(store.store_id);
                        }
                    }
                    Intent intent = new Intent(activity, CommChooseStoreActivity.class);
                    intent.putExtra("choose_store_id", curStoreName);
                    intent.putExtra("issupportmorestore", isMoreSelect);
                    intent.putStringArrayListExtra("store_id_filter", storeIds);
                    activity.startActivityForResult(intent, 0);
                }
            });
        } else {
            Intent intent = new Intent(activity, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", curStoreName);
            intent.putExtra("issupportmorestore", isMoreSelect);
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Opens the report detail screen for one commit id, using NEW_TASK so a non-Activity Context
     * works. Message type 27 calls this only when commit_id is non-empty.
     */
    public void GotoReportDetailsYdAi(Context context, String commitid) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CLASSNAME_ReportYdDetailsActivity));
        intent.putExtra(REPORT_COMMIT_ID, commitid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Same as the Yd report jump, but for the Tp screen, and it also sends isFormZwjw under
     * "extra_is_zwjw". Message types 29 and 35 call it with false and true.
     */
    public void GotoReportDetailsTpAi(Context context, String commitid,boolean isFormZwjw) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CLASSNAME_ReportTpDetailsActivity));
        intent.putExtra(REPORT_COMMIT_ID, commitid);
        intent.putExtra("extra_is_zwjw", isFormZwjw);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * The store id and name are added only when both are non-empty; a missing name drops the id as
     * well. The remaining extras are always put in, even when they are null.
     */
    public void startActivityToAiBjtj(Context context, String storeid, String storeName, String imageUrl, String arrive_time, String device_auto_id, String channel_id, String bitmapStr, String alarm_id) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CLASSNAME_AiYdjcDetailActivity));
        if (!TextUtils.isEmpty(storeid) && !TextUtils.isEmpty(storeName)) {
            intent.putExtra(EXTRA_STOREID, storeid);
            intent.putExtra(EXTRA_STORENAME, storeName);
        }
        intent.putExtra(EXTRA_MODELID, imageUrl);
        intent.putExtra(EXTRA_ARRIVE_TIME, arrive_time);
        intent.putExtra(EXTRA_DEVICE_AUTO_ID, device_auto_id);
        intent.putExtra(EXTRA_channel_id, channel_id);
        intent.putExtra(EXTRA_image_url, bitmapStr);
        intent.putExtra(EXTRA_alarm_id, alarm_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Store id and name are always put in. The model id (taken from imageUrl) and the model name
     * are added only when non-empty. Message types 28 and 34 differ only in the last flag.
     */
    public void startActivityToTpAiDetail(Context context, String storeid, String storeName, String imageUrl, String device_auto_id, String channel_id, String arrive_time, String bitmapStr, String extra_modelname, String pic_id, String device_sns, boolean isFromZWjw) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CLASSNAME_AiTpjcDetailActivity));
        intent.putExtra(EXTRA_STOREID, storeid);
        intent.putExtra(EXTRA_STORENAME, storeName);
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra(EXTRA_MODELID, imageUrl);
        }
        if (!TextUtils.isEmpty(extra_modelname)) {
            intent.putExtra(EXTRA_MDOELNAME, extra_modelname);
        }
        intent.putExtra(EXTRA_ARRIVE_TIME, arrive_time);
        intent.putExtra(EXTRA_DEVICE_AUTO_ID, device_auto_id);
        intent.putExtra(EXTRA_channel_id, channel_id);
        intent.putExtra(EXTRA_image_url, bitmapStr);
        intent.putExtra(EXTRA_pic_id, pic_id);
        intent.putExtra(EXTRA_devices, device_sns);
        intent.putExtra("extra_is_zwjw", isFromZWjw);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The title is passed as a string resource id (an int), not as text, together with the fixed
     * message type "pos_trade".
     */
    public void GotoMessageShopKeeperActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, CLASSNAME_MessageShopKeeperActivity));
        intent.putExtra("key_message_type", "pos_trade");
        intent.putExtra("key_message_title", R.string.message_list_title_youzhanggui);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Turns a pushed or listed message into a screen jump, based on its numeric type and the
     * fields of its relation bean.
     */
    public static class MessageJumpUtils {
        /**
         * Equivalent to messageJump2 with dataWarnList false; that flag only changes how type 33
         * is handled.
         */
        public static void messageJump(int type, MessageItemEntity.MessageItemRelation widgetBean, String title, String bm, String time, boolean isDetail, Context activity) {
            messageJump2(type, widgetBean, title, bm, time, isDetail, activity, false);
        }

        /**
         * Returns at once when widgetBean is null. With no running activity, it finishes all
         * activities, opens login, and saves the jump arguments in the application. If login is
         * already on top, it only saves them. Otherwise it clears any saved message and dispatches
         * on type; an unlisted type does nothing.
         */
        public static void messageJump2(int type, MessageItemEntity.MessageItemRelation widgetBean, String title, String bm, String time, boolean isDetail, Context activity, boolean dataWarnList) {
            if (widgetBean == null) {
                return;
            }
            if (!ActivityStackUtils.getInstance().hasActivityRunning()) { //需要重新登陆
                ActivityStackUtils.getInstance().finishAllActivity(activity, false);
                Intent intent0 = ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.LoginActivity"), activity);
                // The saved MessagePushBean holds all the jump arguments plus the user name stored
                // under "currentLogin_username", or "" when none is stored, so the jump can be
                // read back from the application later.
                NewBaseApplication.getInstance().setMessagePushBean(new MessagePushBean(1, (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", ""), type, widgetBean, title, bm, time, isDetail));
                activity.startActivity(intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } else {
                // Detects the login screen by comparing the top activity's class name string.
                // Saving the message without starting anything avoids opening a second login
                // screen on top of the first.
                if (ActivityStackUtils.getInstance().topActivity() != null && ActivityStackUtils.getInstance().topActivity().getClass().getName().equals("com.dramerio.view.activity.LoginActivity")) { //已经是登陆页面,只保存
                    NewBaseApplication.getInstance().setMessagePushBean(new MessagePushBean(1, (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", ""), type, widgetBean, title, bm, time, isDetail));
                    return;
                }
            }
            // This message is handled right now, so any earlier saved message is dropped before
            // dispatching.
            NewBaseApplication.getInstance().setMessagePushBean(null); //清除已保存的推送
            switch (type) {
                // Asynchronous: plays the alarm video only after the store channel and alarm
                // detail requests both succeed.
                case 21:
                    figureAlarmPlay(widgetBean, activity);
                    break;
                case 39:
                    Intent intent18 = ActivityStackUtils.setPackageName(new Intent("com.dramerio.model.message.activity.MessageKeyPersonActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activity);
                    intent18.putExtra("user_id", widgetBean.user_id);
                    activity.startActivity(intent18);
                    break;
                // Each of these types opens the event detail only when event_id is non-empty, and
                // passes bm as the "url" extra.
                case 0:
                case 1:
                case 7:
                case 16:
                case 17:
                case 36:
                case 37:
                    if (!TextUtils.isEmpty(widgetBean.event_id)) {
                        Intent intent = new Intent("com.dramerio.model.event.activity.EventCenterDetailNewActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("event_id", widgetBean.event_id);
                        intent.putExtra("url", bm);
                        activity.startActivity(ActivityStackUtils.setPackageName(intent, activity));
                    }
                    break;
                // Opens the picture preview. Inside the helper, type 8 becomes preview type 7 and
                // type 4 becomes 2.
                case 4:
                case 8:
                    tuogangOrXundian(type, bm, widgetBean, time, activity);
                    break;
                // Only when isDetail is true. If ActivityStackUtils reports the system message
                // list, that list is finished first, and then a new one is started with the
                // "system" type and title.
                case 5:
                case 6:
                case 14:
                case 15:
                case 24:
                case 41:
                    if (isDetail) {
                        if (ActivityStackUtils.getInstance().isMessageListSystem()) {
                            ActivityStackUtils.getInstance().finishTopActivity();
                        }
                        activity.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.MessageListSystemActivity"), activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_message_title", R.string.message_list_title_system).putExtra("key_message_type", "system"));
                    }
                    break;
                // Same pattern as the group above, but the list gets the "share" type and the
                // device-share title.
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    if (isDetail) {
                        if (ActivityStackUtils.getInstance().isMessageListSystem()) {
                            ActivityStackUtils.getInstance().finishTopActivity();
                        }
                        activity.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.MessageListSystemActivity"), activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_message_title", R.string.message_list_title_deviceshareinfo).putExtra("key_message_type", "share"));
                    }
                    break;
                // Runs without checking isDetail. Finishes an existing guard picture screen when
                // one is reported, then opens a new one, but only if plan_id is non-empty.
                case 2:
                    if (ActivityStackUtils.getInstance().isGuardPics()) {
                        ActivityStackUtils.getInstance().finishTopActivity();
                    }
                    String plan_id = widgetBean.plan_id;
                    if (!TextUtils.isEmpty(plan_id)) {
                        Intent intent7 = ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.GuardPicsActivity"), activity);
                        intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent7.putExtra("plan_id", plan_id);
                        activity.startActivity(intent7);
                    }
                    break;
                // Types 23 and 31 call the same black-detail jump with identical fields; only the
                // jump type differs, CustomerBlack (1) here and FaceMask (2) for 31.
                case 23: //黑名单
                    ActivityRoute.getInstance().jumpToCustomerBlackDetail(widgetBean.alias, bm, widgetBean.arrive_num, widgetBean.mark, widgetBean.group_name, widgetBean.arrive_time, widgetBean.user_id, widgetBean.store_id, widgetBean.device_auto_id, widgetBean.channel_id, activity, CustomerBlackType.CustomerBlack);
                    break;
                // The bean's store_id is taken from widgetBean.storeid, not from the store_id
                // field the other cases use. isFromWhere is set to 1.
                case 18: //会员通知
                    RouteCustomerBean routeCustomerBean = new RouteCustomerBean();
                    routeCustomerBean.arrive_imgurl = bm;
                    if (widgetBean != null) {
                        routeCustomerBean.arrive_num = widgetBean.arrive_num;
                        routeCustomerBean.group_name = widgetBean.group_name;
                        routeCustomerBean.arrive_time = widgetBean.arrive_time;
                        routeCustomerBean.user_id = widgetBean.user_id;
                        routeCustomerBean.store_id = widgetBean.storeid;
                        routeCustomerBean.arrive_id = widgetBean.arrive_id;
                    }
                    routeCustomerBean.isFromWhere = 1;
                    ActivityRoute.getInstance().jumpToCustomerDetail(routeCustomerBean, activity);
                    break;
                // Unlike the "system" and "share" cases, this opens the list with the "youqin"
                // type whether or not isDetail is set.
                case 32:
                    if (ActivityStackUtils.getInstance().isMessageListSystem()) {
                        ActivityStackUtils.getInstance().finishTopActivity();
                    }
                    activity.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.MessageListSystemActivity"), activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_message_title", R.string.message_list_title_youqin).putExtra("key_message_type", "youqin"));
                    break;
                // Opens the new evaluation detail page (useNewPage true) with kind 1, and only
                // when examine_id is non-empty.
                case 20:
                    if (!TextUtils.isEmpty(widgetBean.examine_id)) {
                        ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(activity, widgetBean.examine_id, TYPE_TYPE_KP_MANAGE_EVALUATION, true);
                    }
                    break;

                // Opens the remote camera chooser with no extras taken from the message.
                case 22:
                    activity.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.evaluation.activity.KpRemoteChooseCameraActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activity));
                    break;
                case 31:
                    ActivityRoute.getInstance().jumpToCustomerBlackDetail(widgetBean.alias, bm, widgetBean.arrive_num, widgetBean.mark, widgetBean.group_name, widgetBean.arrive_time, widgetBean.user_id, widgetBean.store_id, widgetBean.device_auto_id, widgetBean.channel_id, activity, CustomerBlackType.FaceMask);
                    break;
                // Maps widgetBean.model_id to the imageUrl parameter and widgetBean.time to
                // arrive_time, and passes bm as the picture string.
                case 26:
                    ActivityRoute.getInstance().startActivityToAiBjtj(activity, widgetBean.store_id, widgetBean.store_name, widgetBean.model_id, widgetBean.time, widgetBean.device_auto_id, widgetBean.channel_id, bm, widgetBean.alarm_id);
                    break;
                // Skips the jump when the message has no commit_id.
                case 27:
                    if (!TextUtils.isEmpty(widgetBean.commit_id)) {
                        ActivityRoute.getInstance().GotoReportDetailsYdAi(activity, widgetBean.commit_id);
                    }
                    break;
                // Same mapping as type 34, except that the final zwjw flag is false here and true
                // there.
                case 28:
                    ActivityRoute.getInstance().startActivityToTpAiDetail(activity, widgetBean.store_id, widgetBean.store_name, widgetBean.model_id, widgetBean.device_auto_id, widgetBean.channel_id, widgetBean.time, bm, widgetBean.model_name, widgetBean.pic_id, widgetBean.devices,false);
                    break;
                // Report detail with the zwjw flag false. Type 35 below makes the same call with
                // true.
                case 29:
                    if (!TextUtils.isEmpty(widgetBean.commit_id)) {
                        ActivityRoute.getInstance().GotoReportDetailsTpAi(activity, widgetBean.commit_id, false);
                    }
                    break;
                case 30:
                    ActivityRoute.getInstance().GotoMessageShopKeeperActivity(activity);
                    break;
                case 34:
                    ActivityRoute.getInstance().startActivityToTpAiDetail(activity, widgetBean.store_id, widgetBean.store_name, widgetBean.model_id, widgetBean.device_auto_id, widgetBean.channel_id, widgetBean.time, bm, widgetBean.model_name, widgetBean.pic_id, widgetBean.devices, true);
                    break;

                case 35:
                    if (!TextUtils.isEmpty(widgetBean.commit_id)) {
                        ActivityRoute.getInstance().GotoReportDetailsTpAi(activity, widgetBean.commit_id, true);
                    }
                    break;
                // With dataWarnList true, opens the data-warning list with the title as its
                // detail. Otherwise the title, or "" when it is null, is wrapped in a DataWarnBean
                // and handed to JPushManager.
                case 33://数据预警推送
                    if (dataWarnList) {
                        activity.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.MessageListSystemActivity"), activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_message_title", R.string.message_list_title_data_warn).putExtra("key_message_detail", title).putExtra("key_message_type", "data_warning"));
                    } else {
                        DataWarnBean dataWarnBean = new DataWarnBean(title == null ? "" : title);
                        JPushManager.getInstance().sendDataWarnAlarmInfo(activity, dataWarnBean);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Chains two requests. It first loads the store's channels and picks the one matching the
         * message's device and channel ids; if a channel is found and the message id is non-empty,
         * it then queries the alarm detail by "id". Needs a non-empty store_id. Either failure
         * callback ends the chain silently.
         */
        private static void figureAlarmPlay(final MessageItemEntity.MessageItemRelation widgetBean, final Context activity) {
            if (widgetBean != null && !TextUtils.isEmpty(widgetBean.store_id)) {
                CStoreManager.getInstance().requestStoreChannel(widgetBean.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                    @Override
                    public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                        final IStoreChannel channel = getStoreChannel(iStoreChannels, widgetBean);
                        if (channel != null && !TextUtils.isEmpty(widgetBean.id)) {
                            NameValueUtils nameValueUtils = new NameValueUtils();
                            nameValueUtils.put("id", widgetBean.id);
                            FigureManager.getInstance().queryAlarmDetail(nameValueUtils, new IFigureAlarm<FigureAlarmDetailEntity>() {
                                @Override
                                public void onFigureAlarmSuccess(FigureAlarmDetailEntity data) {
                                    L.i("lbin6666", "figureAlarmPlay=========111========" + (channel != null) + "," + (data != null));
                                    if (channel != null) {
                                        if (data != null && data.data != null) {
                                            L.i("lbin6666", "figureAlarmPlay==========2222=======");
                                            // Fills a missing store name or alias in the alarm
                                            // detail from the matched channel before it is given
                                            // to the player.
                                            if (TextUtil.isEmpty(data.data.store_name)) {
                                                data.data.store_name = channel.getStoreName();
                                            }
                                            if (TextUtil.isEmpty(data.data.alias)) {
                                                data.data.alias = channel.getAlias();
                                            }
                                            // Starts playback with play type 2, the matched
                                            // channel as the play key, and the alarm detail item.
                                            new StorePlayerBuilder(activity)
                                                    .putPlayType(2)
                                                    .putPlayKey(channel)
                                                    .putHumanoidItem(data.data)
                                                    .builder();
                                        }
                                    } else {
                                        Toast.makeText(activity, R.string.comm_jiebang, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFigureAlarmFailed(VolleyEntity volleyEntity) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                    }
                });
            }

        }

        /**
         * Returns the first channel whose device auto id and channel id both equal the message's
         * values. For example, device_auto_id "7" with channel_id "1" matches only the entry that
         * has both values. A null or empty list, or no match, returns null. equals is called on
         * the channel's values, so those must be non-null.
         */
        private static IStoreChannel getStoreChannel(List<IStoreChannel> list, MessageItemEntity.MessageItemRelation widgetBean) {
            if (list == null || list.size() == 0) {
                return null;
            }
            if (widgetBean == null) {
                return null;
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDeviceAutoId().equals(widgetBean.device_auto_id) && list.get(i).getChannelID().equals(widgetBean.channel_id)) {
                    return list.get(i);
                }
            }
            return null;
        }

        /**
         * Builds a single-entry picture list for the preview screen. title receives bm from the
         * dispatcher and becomes the picture URL when non-empty. The store, device, channel, time
         * and event fields are set only when store_id, device_auto_id and channel_id are all
         * non-empty; otherwise the entry holds at most the URL.
         */
        private static void tuogangOrXundian(int type, String title, MessageItemEntity.MessageItemRelation widgetBean, String time, Context activity) {
            List<IShotPicture> mShotArray = new ArrayList<IShotPicture>();
            IShotPicture iShotPicture = new CShotPicture();
            if (!TextUtil.isEmpty(title)) {
                iShotPicture.setUrl(title);
            }

            if (!TextUtils.isEmpty(widgetBean.store_id) && !TextUtils.isEmpty(widgetBean.device_auto_id) && !TextUtils.isEmpty(widgetBean.channel_id)) {
                iShotPicture.setCreateTime(time);
                iShotPicture.setStoreID(widgetBean.store_id);
                iShotPicture.setDeviceAutoID(widgetBean.device_auto_id);
                iShotPicture.setChannel(widgetBean.channel_id);
                iShotPicture.setPicID(widgetBean.picid);
                iShotPicture.setEvent_id(widgetBean.event_id);
                iShotPicture.setTime(widgetBean.start_time, widgetBean.end_time);
                if (!TextUtils.isEmpty(time))
                    iShotPicture.setVisitTime(String.valueOf(DateUtils.getInstance().convertoDate(time)));
            }
            mShotArray.add(iShotPicture);
            // Chooses the preview type from the message type: 8 gives 7, and anything else, here
            // type 4, gives 2.
            int itype = 8 == type ? 7 : 2;
            final Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName(activity, CLASSNAME_PicturePreviewActivity)
            );
            // Position 0 selects the only picture in the list. The Parcelable cast relies on
            // mShotArray being an ArrayList whose CShotPicture entries are Parcelable.
            Bundle bundle = new Bundle();
            bundle.putInt("ishot_pic_position", 0);
            bundle.putInt("ishot_pic_type", itype);
            bundle.putParcelableArrayList("ishot_pic_arraylist", (ArrayList<? extends Parcelable>) mShotArray);
            intent.putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

    }

    /**
     * Static jumps for data-warning screens, built as action-string intents and passed through
     * ActivityStackUtils.setPackageName with the context.
     */
    public static class DataWarnJumpUtils {

        public static void warnJump(Context activity) {
            activity.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.DataWarnMainActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activity));
        }

        /**
         * Opens the same key-person screen as message type 39, with user_id taken from the
         * argument.
         */
        public static void keyJump(Context activity, String user_id) {
            Intent intent18 = ActivityStackUtils.setPackageName(new Intent("com.dramerio.model.message.activity.MessageKeyPersonActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activity);
            intent18.putExtra("user_id", user_id);
            activity.startActivity(intent18);
        }
    }

    /**
     * Values sent as the jumpType extra of jumpToCustomerBlackDetail.
     */
    public interface CustomerBlackType {
        int CustomerBlack = 1;
        int FaceMask = 2;
    }


    /********************** inspector ***********************/
    public static final String InspectMainActivity_Tab = "InspectMainActivity_Tab";
    /**
     * Extra keys for the main tab and the sub-tab sent by jumpToInspectMainActivity_DJSJ.
     */
    public static final String InspectMainActivity_DJSJ_Tab = "InspectMainActivity_DJSJ_Tab";

    /**
     * Each route string must match the path the target activity registers with ARouter; otherwise
     * navigation finds no destination. Path_SplashActivityActivity equals the literal used in
     * jumpToSplashActivity.
     */
    public static final String Path_InspectMainActivity = "/ulucuinspect/InspectMainActivity";
    public static final String Path_SplashActivityActivity = "/dramerio/SplashActivity";

    /**
     * Sub-tab values 1 to 3, meant for the djsjSubTabPosition argument.
     */
    public interface InspectMainActivity_DJSJ_TabListener {
        int yu_qi_wei_jian = 1;

        int quan_bu_wei_jian = 2;

        int yi_chu_li = 3;
    }

    /**
     * Main-tab values 1 to 3, meant for the currentMianTabPosition argument.
     */
    public interface InspectMainActivity_TabListener {
        int dian_jian_tong_ji = 1;

        int dian_jian_shu_ju = 2;

        int dian_jian_ren_wu = 3;
    }

    public void jumpToInspectMainActivity() {
        ARouter.getInstance().build(Path_InspectMainActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * Sends the main-tab and sub-tab ints under InspectMainActivity_Tab and
     * InspectMainActivity_DJSJ_Tab.
     */
    public void jumpToInspectMainActivity_DJSJ(int currentMianTabPosition, int djsjSubTabPosition) {
        ARouter.getInstance().build(Path_InspectMainActivity).withInt(InspectMainActivity_Tab, currentMianTabPosition).withInt(InspectMainActivity_DJSJ_Tab, djsjSubTabPosition).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /********************** patrolsysplan ***********************/
    public static final String Path_PatrolSysPlanListActivity = "/ulucupatrolsysplan/PatrolSysPlanListActivity";

    public void jumpToPatrolSysMainActivity() {
        ARouter.getInstance().build(Path_PatrolSysPlanListActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /******************** shake **********************************/
    public static final String Path_ShakeMainActivity = "/ulucushake/ShakePatrolActivity";

    public void jumpToShakeMainActivity() {
        ARouter.getInstance().build(Path_ShakeMainActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /******************* usermanage ****************************/
    public static final String Path_UserChargeActivity = "/dramerioView/userchargeactivity";

    public void jumpToMainMeUserChargeActivity() {
        ARouter.getInstance().build(Path_UserChargeActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /******************* Membermanagement ****************************/
    public static final String Path_RepeatCustomerMainActivity = "/dramerioMembermanagement/RepeatCustomerMainActivity";

    /**
     * Sends pageType and both dates as extras. navigation() gets no Context here, so NEW_TASK is
     * set to let the launch happen outside an Activity.
     */
    public void jumpToRepeatCustomerMainActivity(Context mContext, String startDate, String endDate, int pageType) {
        ARouter.getInstance().build(Path_RepeatCustomerMainActivity).withInt(ActivityRoute.EXTRA_SELECT_PAGE_TYPE, pageType).withString(ActivityRoute.EXTRA_SELECT_HOMEPAGE_STARTDATE, startDate).withString(ActivityRoute.EXTRA_SELECT_HOMEPAGE_ENDDATE, endDate).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static final String Path_JzklMainActivity = "/dramerioMembermanagement/JzklMainActivity";

    public void jumpToJzklMainActivity(Context mContext, String startDate, String endDate) {
        ARouter.getInstance().build(Path_JzklMainActivity).withString(ActivityRoute.EXTRA_SELECT_HOMEPAGE_STARTDATE, startDate).withString(ActivityRoute.EXTRA_SELECT_HOMEPAGE_ENDDATE, endDate).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static final String Path_DaoGouDetailActivity = "/dramerioMembermanagement/DaoGouDetailActivity";

    /**
     * Sends the user id and two booleans under the EXTRA_USERID, EXTRA_IS_FROM_HOMEPAGE and
     * EXTRA_IS_DAOGOUYUAN keys.
     */
    public void jumpToDaoGouDetailActivity(Context mContext, String userid, boolean isFromHomepage, boolean isDaogouyuan) {
        ARouter.getInstance().
                build(Path_DaoGouDetailActivity).
                withString(ActivityRoute.EXTRA_USERID, userid).
                withBoolean(ActivityRoute.EXTRA_IS_FROM_HOMEPAGE, isFromHomepage).
                withBoolean(ActivityRoute.EXTRA_IS_DAOGOUYUAN, isDaogouyuan).
                withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                navigation();
    }

    /********************* MessangerAnalyzer *********************/
    public static final String Path_AnalyzerMainActivity = "/dramerioMassengeranalyzer/AnalyzerMainActivity";

    /**
     * Uses the literal keys "store_id" and "store_name", the same ones startTargetActivity uses,
     * rather than the EXTRA_STORE* constants.
     */
    public void jumpToAnalyzerMainActivity(Context mContext, String storeId, String storeName) {
        ARouter.getInstance().build(Path_AnalyzerMainActivity).withString("store_id", storeId).withString("store_name", storeName).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static final String Path_PassengerAnalyzerPosMainActivity = "/dramerioMassengeranalyzer/PassengerAnalyzerPosMainActivity";

    /**
     * Sends isFromModule under EXTRA_MODULE_TYPE.
     */
    public void jumpToPassengerAnalyzerPosMainActivity(Context mContext, boolean isFromModule) {
        ARouter.getInstance().build(Path_PassengerAnalyzerPosMainActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withBoolean(ActivityRoute.EXTRA_MODULE_TYPE, isFromModule).navigation();
    }

    /********************* ExPatrolshop *********************/
    public static final String Path_AiTpjcActivity = "/dramerioPatrolshop/AiTpjcActivity";

    /**
     * Static, so it can be called without getInstance. Sends the zwjw flag under "extra_is_zwjw",
     * the same key the Tp detail jumps use.
     */
    public static void jumpToAiTpjcActivity(Context mContext, boolean isFromZWJW) {
        ARouter.getInstance().build(Path_AiTpjcActivity).withBoolean("extra_is_zwjw", isFromZWJW).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static final String Path_PatrolShopMainActivity = "/dramerioPatrolshop/PatrolShopMainActivity";

    public static void jumpToPatrolShopMainActivity(Context mContext) {
        ARouter.getInstance().build(Path_PatrolShopMainActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /********************* ExStoreManager *********************/
    public static final String Path_StoreManagerMainActivity = "/dramerioStoreManager/StoreManagerMainActivity";

    public static void jumpToStoreManagerMainActivity(Context mContext) {
        ARouter.getInstance().build(Path_StoreManagerMainActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /********************* TrafficStatistics *********************/
    public static final String Path_TrafficStatisticsActivity = "/ulucutraffic/TrafficStatisticsActivity";

    /**
     * Sends pageType under EXTRA_SELECT_PAGE.
     */
    public static void jumpToTrafficStatisticsActivity(Context mContext, int pageType) {
        ARouter.getInstance().build(Path_TrafficStatisticsActivity).withInt(ActivityRoute.EXTRA_SELECT_PAGE, pageType).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /********************* KPManager *********************/
    public static final String Path_KPManagerV2Activity = "/ulucuevaluation/KPManagerV2Activity";

    /**
     * Passes -1 as the date type when the caller gives none.
     */
    public void jumpToKPManagerActivity(Context mContext, String position) {
        jumpToKPManagerActivity(mContext, position, -1);
    }

    public void jumpToKPManagerActivity(Context mContext, String position, int datetype) {
        ARouter.getInstance().build(Path_KPManagerV2Activity).withString(ActivityRoute.EXTRA_SELECT_POSTION, position).withInt(ActivityRoute.EXTRA_SELECT_DATE_TYPE, datetype).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /*********************** KPActivity ****************************/
    public static final String Path_KPActivity = "/ulucuevaluation/KPActivity";

    public void jumpToKPActivity(Context mContext) {
        ARouter.getInstance().build(Path_KPActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /*********************EvaluationDetailInfoActivity******************/
    public static final String Path_EvaluationDetailInfoActivity = "/ulucuevaluation/EvaluationDetailInfoActivity";
    public static final String Path_EvaluationDetailNewInfoActivity = "/ulucuevaluation/EvaluationDetailNewInfoActivity";

    /**
     * With useNewPage true, goes to the new detail route. Otherwise it goes to the old route with
     * the right-title flag set to false.
     */
    public void jumpToEvaluationDetailInfoActivity(Context mContext, String id, int type, boolean useNewPage) {
        if (useNewPage) {
            ARouter.getInstance().build(Path_EvaluationDetailNewInfoActivity).withString("id", id).withInt(ActivityRoute.TYPE_KP_MANAGE, type).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        } else {
            jumpToEvaluationDetailInfoActivityOld(mContext, id, type, false);
        }
    }

    public void jumpToEvaluationDetailInfoActivityOld(Context mContext, String id, int type, boolean isEvaluation) {
        // Unlike most jumps here, passes mContext to navigation().
        ARouter.getInstance().build(Path_EvaluationDetailInfoActivity).withString("id", id).withInt(ActivityRoute.TYPE_KP_MANAGE, type).withBoolean(ActivityRoute.TYPE_KP_SHOW_RIGHTTITLE, isEvaluation).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(mContext);
    }

    /**
     * Starts the old detail page for a result, so requestCode is returned to activity's
     * onActivityResult. No NEW_TASK flag is added on this path.
     */
    public void jumpToEvaluationDetailInfoActivityOld2(Activity activity, String userId, int kpType, boolean bShowMsg, int requestCode) {
        ARouter.getInstance().build(Path_EvaluationDetailInfoActivity).withString("id", userId).withInt(ActivityRoute.TYPE_KP_MANAGE, kpType).withBoolean(ActivityRoute.TYPE_KP_SHOW_RIGHTTITLE, bShowMsg).navigation(activity, requestCode);
    }

    /********************** 我的考评中的奖励新增 ***********************/
    public void jumpFromExamineToAddRewardActivity(final Context context, final String examineid, final String storeid, final String storename) {
        // Checks the user's widget list for the id "1000099". A non-null list opens the reward
        // detail in mode 10006 with the KP origin, examine id and store. A null list shows
        // comm_toast, and an HTTP failure does nothing.
        CPermissionManager.getInstance().queryUserWidgetBean("1000099", new IUserFunctionCallback<IWidgetList>() {
            @Override
            public void onUserFunctionHTTPSuccess(IWidgetList iWidgetList) {
                if (iWidgetList != null) {
                    ARouter.getInstance().build(Path_RewardDetailActivity).withString(RewardpunishComm.DETAIL_COME_FROM_KEY, RewardpunishComm.COME_FROM_KP).withInt(RewardpunishComm.DETAIL_MODE_KEY, 10006).withString(ActivityRoute.EXTRA_EXAMINEID, examineid).withString(ActivityRoute.EXTRA_STOREID, storeid).withString(ActivityRoute.EXTRA_STORENAME, storename).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                } else {
                    Toast.makeText(context, R.string.comm_toast, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {

            }
        });

    }


    /**
     * Route shared by the three reward jumps. It is a static constant, so it is set before any of
     * those methods run, even though it is declared after the first one.
     */
    public static final String Path_RewardDetailActivity = "/dramerioRewardPunish/rewarddetail";


    /******************** ExFigureWarming **********************/
    public static final String FigureWarmingActivity = "com.dramerio.model.figurewarming.activity.FigureWarmingActivity";
    /**
     * These class names are used as intent action strings, not as ComponentNames.
     */
    public static final String FigureDeploymentActivity = "com.dramerio.model.figurewarming.activity.FigureDeploymentActivity";

    public void jumpFigureWarmingActivity(Context mContext) {
        // Chooses the target. If isAnyan is true, or more than one store exists
        // (Constant.totalStore > 1), it opens the warming screen; otherwise, for example with
        // totalStore 1 and isAnyan false, it opens the deployment screen. No NEW_TASK flag is set,
        // so mContext should be an Activity.
        if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
            mContext.startActivity(ActivityStackUtils.setPackageName(new Intent(FigureWarmingActivity), mContext));
        } else if (Constant.totalStore > 1) {
            mContext.startActivity(ActivityStackUtils.setPackageName(new Intent(FigureWarmingActivity), mContext));
        } else {
            mContext.startActivity(ActivityStackUtils.setPackageName(new Intent(FigureDeploymentActivity), mContext));
        }
    }

    /********************** EventCenterDetailNewActivity ***********************/
    public static final String Path_EventCenterDetailNewActivity = "/dramerioEventCenter/eventcenterdetail";

    /**
     * Sends the event id under the literal "event_id", the same key message types 0, 1, 7 and
     * others use for the event detail action.
     */
    public void jumpToEventCenterDetailNewActivity(Context mContext, String eventid) {
        ARouter.getInstance().build(Path_EventCenterDetailNewActivity).withString("event_id", eventid).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 跳转到使用事件容器的列表页MAIN
     **/
    public static final String Path_EventCenterActivity_V3 = "/dramerioEventCenter/EventCenterActivity_V3";

    /**
     * @param mContext
     * @param index    页面下标
     */
    public void jumpToEventMainActivity(Context mContext, int index) {
        // Sends the page index under EXTRA_PAGE_INDEX.
        ARouter.getInstance().build(Path_EventCenterActivity_V3).withInt(EXTRA_PAGE_INDEX, index).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /************************** 事件列表跳转打赏 ************************************/
    public void jumpFromEventToAddRewardActivity(final Context activity, final String eventid, final String storeid, final String storename, final String title, final String picurl) {
        // Same permission gate as the examine reward jump. On success it opens mode 10006 with the
        // event origin and the event, store, title and picture URL extras; a null widget list
        // shows comm_toast.
        CPermissionManager.getInstance().queryUserWidgetBean("1000099", new IUserFunctionCallback<IWidgetList>() {
            @Override
            public void onUserFunctionHTTPSuccess(IWidgetList iWidgetList) {
                if (iWidgetList != null) {
                    ARouter.getInstance().build(Path_RewardDetailActivity).withInt(RewardpunishComm.DETAIL_MODE_KEY, 10006).withString(RewardpunishComm.DETAIL_COME_FROM_KEY, RewardpunishComm.COME_FROM_SJ).withString(ActivityRoute.EXTRA_EVENTID, eventid).withString(ActivityRoute.EXTRA_STOREID, storeid).withString(ActivityRoute.EXTRA_STORENAME, storename).withString(ActivityRoute.EXTRA_TITLE, title).withString(ActivityRoute.EXTRA_PIC_URL, picurl).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                } else {
                    Toast.makeText(activity, R.string.comm_toast, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /********************** 事件ID 跳转到 处罚，奖励详情 ***********************/
    public void jumpFromEventToRewardDetailActivity(final Context activity, final String eventid, final String rewardid) {
        // Same gate. On success it opens mode 10007 with the event origin, the event id, and the
        // reward id under DETAIL_REWARD_ITEM_BEAN_KEY; a null widget list shows comm_toast and a
        // failure does nothing.
        CPermissionManager.getInstance().queryUserWidgetBean("1000099", new IUserFunctionCallback<IWidgetList>() {
            @Override
            public void onUserFunctionHTTPSuccess(IWidgetList iWidgetList) {
                if (iWidgetList != null) {
                    ARouter.getInstance().build(Path_RewardDetailActivity).withInt(RewardpunishComm.DETAIL_MODE_KEY, 10007).withString(RewardpunishComm.DETAIL_COME_FROM_KEY, RewardpunishComm.COME_FROM_SJ).withString(ActivityRoute.EXTRA_EVENTID, eventid).withString(RewardpunishComm.DETAIL_REWARD_ITEM_BEAN_KEY, rewardid).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                } else {
                    Toast.makeText(activity, R.string.comm_toast, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {

            }
        });
    }
}
