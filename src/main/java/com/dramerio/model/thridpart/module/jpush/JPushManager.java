/*
 * Turns the extras JSON of a push into beans and routes them, through the single instance from
 * getInstance. showJPushViewToReceive handles a push that arrives while the app runs: for type 2
 * it sends an in-app alarm broadcast chosen by sub_type, sets a per-user flag, and posts a
 * home-tab refresh on the event bus. showJPushViewToNotifaction handles a tapped notification by
 * starting a screen. The parsers each build a new bean from the same extras string, so alarm
 * pushes are parsed once loosely and once more strictly. Every alarm broadcast shares one action
 * and one extra key and differs only in a type number from 1 to 5.
 */
package com.dramerio.model.thridpart.module.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.common.DataWarnBean;
import com.dramerio.model.thridpart.common.FigureAlarmBean;
import com.dramerio.model.thridpart.common.Relation;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.module.bean.RefreshHomeTabModuleBean;
import com.dramerio.model.thridpart.module.bean.RefreshShareDeviceBean;
import com.dramerio.model.thridpart.module.jump.IJumpActivity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;

import org.json.JSONArray;
import org.json.JSONObject;

import www.dramerio.com.push.UPushInterface;

public class JPushManager {

    private JPushManager() {
    }

    private static JPushManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager();
        }
        return instance;
    }

    public void init(Context context, String key, boolean isDebug) {
        // Hands the push key and the launcher icon resource id to the push library, then sets the
        // library's debug mode.
        UPushInterface.init(context,key, AppMgrUtils.getInstance().getIcLauncherResID());
        UPushInterface.setDebugMode(isDebug);
    }

    /**
     * Never returns null and never throws; on any parse failure the fields set so far stay and the
     * rest stay null.
     */
    public CJPushExtras getJPushExtras(String extras) {
        CJPushExtras cjExtras = new CJPushExtras();
        try {
            JSONObject object = new JSONObject(extras);
            // A missing type, sub_type or widget_id becomes "-1", which parseTypeValue reads as
            // -1, so no case in the callers' switches matches.
            cjExtras.type = object.optString(CJPushExtras.JSON_TYPE, "-1");
            cjExtras.sub_type = object.optString(CJPushExtras.JSON_SUBTYPE, "-1");
            cjExtras.widget_id = object.optString(CJPushExtras.JSON_WIDGETID, "-1");
            // The images value is read back as its JSON text, not as an array, and a missing key
            // gives "[]".
            String imgUrl = object.optString(CJPushExtras.JSON_IMAGES, "[]");
            // 去掉首尾的方括号后按逗号拆分
            cjExtras.images = imgUrl.substring(1,imgUrl.length()-1).split(",");
            // Example: the text ["a.jpg","b.jpg"] loses its brackets and splits into "a.jpg" and
            // "b.jpg" with their quotes. "[]" splits into a single empty string, so this length
            // check passes even then.
            if (cjExtras.images != null && cjExtras.images.length > 0) {
                for (int i = 0; i < cjExtras.images.length; i++) {
                    String url = cjExtras.images[i];
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replaceAll("\\\\", "").replaceAll("\"", "");
                    }
                    cjExtras.images[i] = url;
                }
            }
            Gson gson = new Gson();
            // A missing relation is parsed from a default object holding only plan_id -1, so
            // relation is non-null whenever parsing gets this far.
            cjExtras.relation = gson.fromJson(object.optString(CJPushExtras.JSON_RELATION, "{\"plan_id\":-1}"), MessageItemEntity.MessageItemRelation.class);
            Log.i("lbin6666", "getJPushExtras:" + cjExtras.toString());
        } catch (Exception e) {
            // Malformed JSON, or an images text shorter than two characters (which makes substring
            // throw), lands here. The object is returned with whatever fields were set before the
            // failure.
            L.e("lbin6666", "getJPushExtras:" + e.getMessage());
        }
        return cjExtras;
    }

    /**
     * Strict parse for a figure alarm. type, sub_type, widget_id and six relation keys are read
     * with getString, so the first missing key throws and every field after it stays unset in the
     * returned bean.
     */
    public FigureAlarmBean getFigureAlarmBean(String extras) {
        FigureAlarmBean bean = new FigureAlarmBean();
        try {
            JSONObject object = new JSONObject(extras);
            bean.type = object.getString(CJPushExtras.JSON_TYPE);
            bean.sub_type = object.getString(CJPushExtras.JSON_SUBTYPE);
            bean.widget_id = object.getString(CJPushExtras.JSON_WIDGETID);

            // Unlike getJPushExtras, images is parsed as a real JSON array. A missing key gives
            // "", which JSONArray rejects, so the relation is then never read.
            JSONArray jsonArray = new JSONArray(object.optString(CJPushExtras.JSON_IMAGES));
            String[] images = null;
            // An empty array leaves images null rather than zero-length.
            if (jsonArray.length() > 0) {
                images = new String[jsonArray.length()];
                for (int i=0;i<jsonArray.length();i++) {
                    // A non-string element throws ClassCastException, which is caught like the
                    // other failures.
                    images[i] = (String) jsonArray.get(i);
                }
            }
            bean.images = images;

            JSONObject subobject = new JSONObject(object.optString(CJPushExtras.JSON_RELATION));
            Relation relation = new Relation();
            relation.alarm_time = subobject.getString("alarm_time");
            relation.alias = subobject.getString("alias");
            relation.channel_id = subobject.getString("channel_id");
            relation.device_auto_id = subobject.getString("device_auto_id");
            relation.id = subobject.getString("id");
            relation.store_id = subobject.getString("store_id");
            bean.relation = relation;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same strict layout as getFigureAlarmBean but into a RouteBlackBean, used for both the mask
     * alarm and the blacklist alarm. It reads nine required relation keys, and a missing one stops
     * parsing at that key.
     */
    public RouteBlackBean getBlackAlarmBean(String extras) {
        RouteBlackBean bean = new RouteBlackBean();
        try {
            JSONObject object = new JSONObject(extras);
            bean.type = object.getString(CJPushExtras.JSON_TYPE);
            bean.sub_type = object.getString(CJPushExtras.JSON_SUBTYPE);
            bean.widget_id = object.getString(CJPushExtras.JSON_WIDGETID);

            JSONArray jsonArray = new JSONArray(object.optString(CJPushExtras.JSON_IMAGES));
            String[] images = null;
            if (jsonArray.length() > 0) {
                images = new String[jsonArray.length()];
                for (int i=0;i<jsonArray.length();i++) {
                    images[i] = (String) jsonArray.get(i);
                }
            }
            bean.images = images;

            JSONObject subobject = new JSONObject(object.optString(CJPushExtras.JSON_RELATION));
            // The first image doubles as the arrival picture, or "" when the array was empty.
            bean.arrive_imgurl =  (images != null && images.length > 0) ? images[0] : "";
            bean.arrive_num = subobject.getString("arrive_num");
            bean.mark = subobject.getString("mark");
            bean.group_name = subobject.getString("group_name");
            bean.alias = subobject.getString("alias");
            bean.arrive_time = subobject.getString("arrive_time");
            bean.user_id = subobject.getString(CJPushExtras.JSON_user_id);
            bean.store_id = subobject.getString("store_id");

            bean.device_auto_id = subobject.getString("device_auto_id");
            bean.channel_id = subobject.getString("channel_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Like getBlackAlarmBean, but it reads no images, so arrive_imgurl is never set and text holds
     * the given title. The caller passes the push summary as that title.
     */
    public RouteBlackBean getKeyPersonBean(String title, String extras) {
        RouteBlackBean bean = new RouteBlackBean();
        try {
            JSONObject object = new JSONObject(extras);
            bean.type = object.getString(CJPushExtras.JSON_TYPE);
            bean.text = title;
            bean.sub_type = object.getString(CJPushExtras.JSON_SUBTYPE);
            bean.widget_id = object.getString(CJPushExtras.JSON_WIDGETID);

            JSONObject subobject = new JSONObject(object.optString(CJPushExtras.JSON_RELATION));
            bean.arrive_num = subobject.getString("arrive_num");
            bean.mark = subobject.getString("mark");
            bean.group_name = subobject.getString("group_name");
            bean.alias = subobject.getString("alias");
            bean.arrive_time = subobject.getString("arrive_time");
            bean.user_id = subobject.getString(CJPushExtras.JSON_user_id);
            bean.store_id = subobject.getString("store_id");

            bean.device_auto_id = subobject.getString("device_auto_id");
            bean.channel_id = subobject.getString("channel_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Handles a push that arrived while the app is running: only type 2 dispatches alarms and
     * refreshes the home tab, and a non-numeric type is treated as -1.
     */
    public void showJPushViewToReceive(String title, String summary, final Context context, String extras) {
        RefreshHomeTabModuleBean refreshHomeTabModuleBean = new RefreshHomeTabModuleBean();
        Log.i("lbin6666","title:"+title+"summary:"+summary+",push extras="+extras);
        CJPushExtras cjExtras = getJPushExtras(extras);
        // type defaults to "-1" when absent, and a failed parse leaves it null, which is also
        // read as -1, so both fall through silently.
        switch (parseTypeValue(cjExtras.type)) {
            // Type 1 is accepted but does nothing on receipt. It is handled only when the
            // notification is tapped, in showJPushViewToNotifaction.
            case 1:
                break;
            case 2:
                // A sub_type that is not listed skips the alarm step and still reaches the flag
                // and home-tab refresh below.
                switch (parseTypeValue(cjExtras.sub_type)) {
                    case 31: //口罩告警
                        // Mask and blacklist alarms share one parser and differ only in their
                        // broadcast type, 3 and 2.
                        RouteBlackBean faceMaskAlarmBean = getBlackAlarmBean(extras);
                        sendFaceMaskAlarmInfo(context, faceMaskAlarmBean);
                        break;
                    case 23:  //黑名单告警
                        RouteBlackBean blackAlarmBean = getBlackAlarmBean(extras);
                        sendBlackListAlarmInfo(context, blackAlarmBean);
                        break;
                    case 21:  //客流
                        FigureAlarmBean figureAlarmBean = getFigureAlarmBean(extras);
                        sendFigureAlarmInfo(context, figureAlarmBean);
                        break;
                    case 9://检测分享的设备 直接弹出
                    // Sub-types 9 and 11 parse nothing further and only post a share-device
                    // refresh with isSuccess set to true.
                    case 11:
                        RefreshShareDeviceBean bean = new RefreshShareDeviceBean();
                        bean.isSuccess = true;
                        EventBus.getDefault().post(bean);
                        break;
                    case 33: //数据监控
                        // The data-warning bean is built from the summary text alone, and the
                        // extras are not read again.
                        DataWarnBean dataWarnBean = new DataWarnBean(summary);
                        sendDataWarnAlarmInfo(context, dataWarnBean);
                        break;
                    case 39: //重点人员
                        // The summary becomes the bean's text through getKeyPersonBean's title
                        // parameter.
                        RouteBlackBean routeBlackBean = getKeyPersonBean(summary, extras);
                        sendKeyPersonInfo(context, routeBlackBean);
                        break;
                }
                // Runs for every type-2 push, whatever its sub_type. It stores true under the key
                // made of the logged-in username plus "_jpush_all", for example "u1_jpush_all",
                // and falls back to Constant.defalutValue when no username is saved.
                SharedUtils.getInstance(NewBaseApplication.getAppContext()).putBoolean((String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue) + "_jpush_all", true);
                refreshHomeTabModuleBean.isFromJpushMessageFlag = true;
                refreshHomeTabModuleBean.newMessageTitle = title;
                refreshHomeTabModuleBean.newMessageContent = summary;
                // Uses the loosely parsed images, so a push with no usable image sends "" rather
                // than null.
                refreshHomeTabModuleBean.newMessageImageUrl = getImageUrl(cjExtras);
                refreshHomeTabModuleBean.newMessageSub_type = cjExtras.sub_type;
                // The message time is the device's clock at receipt, not a value from the push.
                refreshHomeTabModuleBean.newMessageTime = DateUtils.getInstance().createDateToYMDHMS();
                refreshHomeTabModuleBean.relation = cjExtras.relation;

                EventBus.getDefault().post(refreshHomeTabModuleBean);
                break;
        }
    }

    /**
     * INTENT_KEY carries INTENT_MESSAGE (1) to the login screen when a tapped system message finds
     * no running activity.
     */
    public static final int INTENT_MESSAGE = 1;
    public static final int INTENT_HOMETAB = 0;
    public static final String INTENT_KEY = "intent_key_start_activity";

    /**
     * Handles a tapped notification. Types 0 and 1 open the system message list, type 2 jumps by
     * sub_type through ActivityRoute, and any other type, including the -1 from a failed parse,
     * does nothing.
     */
    public void showJPushViewToNotifaction(final Context context, final String title, final String summary, final String extras, final IJumpActivity jumpActivity) {
        CJPushExtras cjExtras = getJPushExtras(extras);
        Log.i("lbin6666","title:"+title+"summary:"+summary+",push extras="+extras);
        switch (parseTypeValue(cjExtras.type)) {
            case 0: //运营消息
            case 1: //系统消息
                // If an activity of the app is running, the list opens on top of it; otherwise the
                // app restarts from the login screen.
                if (ActivityStackUtils.getInstance().hasActivityRunning()) {
                    if (ActivityStackUtils.getInstance().isMessageListSystem()) {
                        // Closing a system list that is already on top before starting a new one
                        // keeps only one copy of it in the stack.
                        ActivityStackUtils.getInstance().finishTopActivity();
                    }
                    // FLAG_ACTIVITY_NEW_TASK is required because context may be a non-Activity
                    // context when the notification is tapped. The title goes in as a string
                    // resource id.
                    context.startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.MessageListSystemActivity"), context).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("key_message_title", R.string.message_list_title_system).putExtra("key_message_type", "system"));
                } else {
                    /** 执行登入界面 */
                    ActivityStackUtils.getInstance().finishAllActivity(context, false);
                    // Every activity is finished first, then login starts with INTENT_KEY set to
                    // INTENT_MESSAGE so it receives the message origin.
                    context.startActivity(ActivityStackUtils.setPackageName(
                            new Intent("com.dramerio.view.activity.action.LoginActivity"), context).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(INTENT_KEY, INTENT_MESSAGE));
                }
                break;
            case 2: //智能消息
                /**
                 * 转到消息页面
                 */
                //消息页面
                String time = DateUtils.getInstance().createDateToYMDHMS();
                // The sub_type becomes -1 when it is not numeric. The time passed is the moment of
                // the tap, not of receipt.
                ActivityRoute.MessageJumpUtils.messageJump2(parseTypeValue(cjExtras.sub_type), cjExtras.relation, summary, getImageUrl(cjExtras), time, true, context, true);
                break;
        }
    }


    /**
     * Returns the first image with backslashes and quotes removed, or "" when images is null,
     * empty or starts with an empty string, so callers never get null.
     */
    private String getImageUrl(CJPushExtras extras){
        String imgUrl = "";
        if (extras.images != null && extras.images.length > 0 && !TextUtils.isEmpty(extras.images[0])) {
            imgUrl = extras.images[0];
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // 去掉 反斜杠 和  引号 ，否则，图片无法显示
            imgUrl = imgUrl.replaceAll("\\\\", "").replaceAll("\"", "");
        }
        return imgUrl;
    }

    /**
     * Parses a type or sub_type value, returning -1 when it is null or not numeric.
     */
    private int parseTypeValue(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for text such as
            // "2a" or " 2", so each of these returns -1.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }



    /**
     * 广播通知
     */
    public static String getAlarmMessageActionName(Context context) {
        // Builds the shared alarm action from the package name. For package com.x it gives
        // "com.x.com.dramerio.action.figure.alarm", and a null context gives the suffix alone.
        StringBuilder sb = new StringBuilder();
        if (null != context) {
            sb.append(context.getPackageName() + ".");
        }
        sb.append("com.dramerio.action.figure.alarm");
        return sb.toString();
    }

    /**
     * Broadcasts a figure alarm as type 1. A null context drops the alarm without a trace.
     */
    private void sendFigureAlarmInfo(Context context, FigureAlarmBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(getAlarmMessageActionName(context));
        // All five alarm kinds use this one extra key, so a receiver must read
        // JPUSH_ALARM_PUSH_MSG_TYPE to know which bean class it holds.
        intent.putExtra("figure_alarm_push_msg", bean);
        intent.putExtra("JPUSH_ALARM_PUSH_MSG_TYPE", 1);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        L.i("lbin6666", "sendFigureAlarmInfo------" + getAlarmMessageActionName(context));
        context.sendBroadcast(intent);
    }
    
    /**
     * Blacklist alarm, broadcast as type 2 with the same action and the same extra key as the
     * others.
     */
    private void sendBlackListAlarmInfo(Context context, RouteBlackBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(getAlarmMessageActionName(context));
        intent.putExtra("figure_alarm_push_msg", bean);
        intent.putExtra("JPUSH_ALARM_PUSH_MSG_TYPE", 2);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    /**
     * Mask alarm, type 3. Its bean comes from the same parser as the blacklist alarm, so only this
     * number tells the two apart.
     */
    private void sendFaceMaskAlarmInfo(Context context, RouteBlackBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(getAlarmMessageActionName(context));
        intent.putExtra("figure_alarm_push_msg", bean);
        intent.putExtra("JPUSH_ALARM_PUSH_MSG_TYPE", 3);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Data-warning alarm, type 4. It is public, unlike the first three senders.
     */
    public void sendDataWarnAlarmInfo(Context context, DataWarnBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(getAlarmMessageActionName(context));
        intent.putExtra("figure_alarm_push_msg", bean);
        intent.putExtra("JPUSH_ALARM_PUSH_MSG_TYPE", 4);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Key-person alarm, type 5. Its bean carries the push summary as text and has no image.
     */
    public void sendKeyPersonInfo(Context context, RouteBlackBean bean) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(getAlarmMessageActionName(context));
        intent.putExtra("figure_alarm_push_msg", bean);
        intent.putExtra("JPUSH_ALARM_PUSH_MSG_TYPE", 5);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void init(Context context, boolean isDebug) {
    }

}
