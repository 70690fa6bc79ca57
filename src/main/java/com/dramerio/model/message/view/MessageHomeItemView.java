package com.dramerio.model.message.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.library.model.message.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.message.http.entity.MessageHomepageFirstEntity;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageFirstCallback;
import com.dramerio.model.message.utils.IntentAction;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.bean.RefreshHomeTabModuleBean;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.badgeview.BGABadgeTextView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab card showing the newest message the user may see, with a badge driven by shared
 * preferences.
 */
public class MessageHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {
    private Context mContext;
    private ImageView img_homemessage;
    private RelativeLayout img_homemessage_rl;
    private ImageView img_homemessage1_player;
    private DisplayImageOptions options;
    private TextView tv_homemessage1;
    private TextView tv_homemessage2;
    private LinearLayout lay_out, lay_home_message_content;
    private RelativeLayout lay_home_message_title;

    /**
     * Hold the shown message so a click on the content can route to it.
     */
    String currentContent, currentImageUrl, currentTime;
    public String current_sub_type;
    MessageItemEntity.MessageItemRelation current_relation;
    CModuleOtherConfigs mModuleConfigs;

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    public MessageHomeItemView(Context context, CModuleOtherConfigs configs) {
        super(context);
        this.mContext = context;
        this.mModuleConfigs = configs;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePictureBig())
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePictureBig())
                .showImageOnFail(AppMgrUtils.getInstance().getCachePictureBig())
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        initViews();
        registerListener();
        setDefalutData();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_message, this);
        tv_homemessage1 = (TextView) findViewById(R.id.tv_homemessage1);
        tv_homemessage2 = (TextView) findViewById(R.id.tv_homemessage2);
        img_homemessage = (ImageView) findViewById(R.id.img_homemessage1);
        img_homemessage_rl = (RelativeLayout) findViewById(R.id.img_homemessage_rl);
        img_homemessage1_player = (ImageView) findViewById(R.id.img_homemessage1_player);
        lay_out = (LinearLayout) findViewById(R.id.lay_out);

        lay_home_message_content = (LinearLayout) findViewById(R.id.home_message_content);
        lay_home_message_title = (RelativeLayout) findViewById(R.id.home_message_title);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        lay_home_message_title.setOnClickListener(this);
        lay_home_message_content.setOnClickListener(this);
    }


    /**
     * Only a true flag triggers a network refresh; false leaves the card as it is.
     */
    @Override
    public void UpdateHomeTabItemView(boolean residue) {
        if (residue) {
            requestHttpData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_message_title) {
            toMessageList();
        } else if (id == R.id.home_message_content) {
            // The sub type is parsed to int; a missing or non-numeric type is passed on as -1.
            ActivityRoute.MessageJumpUtils.messageJump(getIntString(current_sub_type), current_relation, currentContent, currentImageUrl, currentTime, true, mContext);
        }
    }

    /**
     * Returns -1 for null or non-numeric input instead of throwing.
     */
    public int getIntString(String value) {
        int i = -1;
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return i;
    }


    private void requestHttpData() {
        CMessageManager manager = CMessageManager.getInstance();
        manager.requestMessageHomePageFirst(new IMessageFirstCallback<MessageHomepageFirstEntity>() {
            @Override
            public void onMessageFirstHTTPSuccess(MessageHomepageFirstEntity data) {
                //排序
                LinkedHashMap<String, MessageItemInfo> maps = new LinkedHashMap<>();

                if (data != null && data.data != null) {
                    // Copies the entries so they can be sorted by create_time before rebuilding an
                    // ordered map.
                    List<Map.Entry<String, MessageItemInfo>> precedureList = new ArrayList<Map.Entry<String, MessageItemInfo>>(data.data.entrySet());
                    Collections.sort(precedureList, new Comparator<Map.Entry<String, MessageItemInfo>>() {
                        //按create_time倒序
                        @Override
                        public int compare(Map.Entry<String, MessageItemInfo> o1,
                                           Map.Entry<String, MessageItemInfo> o2) {
                            String create_time1 = "0";
                            String create_time2 = "0";

                            if (o1 != null && o1.getValue() != null && !TextUtils.isEmpty(o1.getValue().create_time)) {
                                create_time1 = o1.getValue().create_time;
                            }

                            if (o2 != null && o2.getValue() != null && !TextUtils.isEmpty(o2.getValue().create_time)) {
                                create_time2 = o2.getValue().create_time;
                            }
                            // Descending string comparison, so newest first only when all
                            // create_time values share one fixed-width format; a missing time
                            // counts as "0" and sorts last.
                            return create_time2.compareTo(create_time1);
                        }
                    });

                    for (Iterator<Map.Entry<String, MessageItemInfo>> it = precedureList.iterator(); it.hasNext(); ) {
                        Map.Entry<String, MessageItemInfo> stringMessageItemInfoEntry = it.next();
                        // LinkedHashMap keeps the sorted order, so the loop below sees the newest
                        // message first.
                        maps.put(stringMessageItemInfoEntry.getKey(), stringMessageItemInfoEntry.getValue());
                    }
                }

                // The module list decides which message types this user may see.
                GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
                    @Override
                    public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> data) {
                        boolean isEmptyFlag = true;
                        if (maps != null) {
                            for (Map.Entry<String, MessageItemInfo> stringMessageItemInfoEntry : maps.entrySet()) {
                                String key = stringMessageItemInfoEntry.getKey();
                                if (!TextUtils.isEmpty(key) && null != stringMessageItemInfoEntry.getValue()) {
                                    MessageItemInfo value = stringMessageItemInfoEntry.getValue();
                                    // Takes the first, i.e. newest, entry with text whose type
                                    // maps to a visible, permitted widget, then stops.
                                    if (value != null && !TextUtils.isEmpty(value.text) && isHasWidgetById(key, data)) {
                                        String currentContent = value.text;
                                        String currentTime = "";
                                        if (!TextUtils.isEmpty(value.create_time)) {
                                            currentTime = value.create_time;
                                        }
                                        String[] images = value.images;
                                        String currentImageUrl = "";
                                        if (images != null && images.length > 0) {
                                            // Only the first image is shown on the card.
                                            currentImageUrl = value.images[0];
                                        }

                                        setPageData(currentContent, currentTime, currentImageUrl);
                                        // Set after setPageData, so the play icon decision in
                                        // setPageData uses the previous sub type.
                                        setCurrentMessageRelation(value.type, value.relation);
                                        isEmptyFlag = false;
                                        break;
                                    }
                                }
                            }
                        }

                        // Nothing qualified, so the card shows the empty text instead.
                        if (isEmptyFlag) {
                            MessageHomeItemView.this.setEmptyMessage();
                        }
                    }

                    // A failed module lookup leaves the card unchanged.
                    @Override
                    public void onFailed(VolleyEntity error) {

                    }
                });
            }

            @Override
            public void onMessageFirstHTTPFailed(VolleyEntity error) {
                setEmptyMessage();
            }
        });
    }

    private void setCurrentMessageRelation(String type, MessageItemEntity.MessageItemRelation relation) {
        current_relation = relation;
        current_sub_type = type;
    }


    private void setEmptyMessage() {
        setPageData(mContext.getString(R.string.message_hometab_tv6), "", "");
        // Replaces the content click so an empty card opens the list instead of a message jump.
        lay_home_message_content.setOnClickListener((l) -> toMessageList());
    }

    private void toMessageList() {
        // NEW_TASK lets this start from a context that is not an Activity.
        Intent intent = ActivityStackUtils.setPackageName(
                new Intent(IntentAction.ACTION.MESSAGE_LIST),
                mContext
        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * True for "system" always; other types must map to a widget that is present, not hidden and
     * permitted. An unknown type keeps an empty id and passes only if a module has an empty
     * widgetId.
     */
    public boolean isHasWidgetById(String type, ArrayList<GlovalModuleUtil.ModuleBean> dataList) {
        // Throws if type is null; callers filter empty keys first.
        if( type.equals("system") )
        {
            return true;
        }

        String widgetId = "";

        if( type.equals("event") )
        {
            widgetId = "1000067";
        }else if( type.equals("alarm") )
        {
            widgetId = "1000033";
        }else if( type.equals("examine") )
        {
            widgetId = "1000034";
        }else if( type.equals("human_alarm") )
        {
            widgetId = "1000063";
        }
        else if( type.equals("shop_inspection") )
        {
            widgetId = "1000030";
        }
        else if( type.equals("detachment_detection") )
        {
            widgetId = "1000037";
        }
        else if( type.equals("black_list") )
        {
            widgetId = "1000078";
        }
        else if( type.equals("face") )
        {
            widgetId = "1000062";
        }
        else if( type.equals("youxun_moveai") )
        {
            widgetId = "1000093";
        }
        else if( type.equals("youxun_picai") )
        {
            widgetId = "1000092";
        }
        else if( type.equals("take_place") )
        {
            widgetId = "1000104";
        }
        else if( type.equals("pos_trade") )
        {
            widgetId = "1000094";
        }
        else if( type.equals("youqin") )
        {
            widgetId = "1000090";
        }
        else if( type.equals("data_warning") )
        {
            widgetId = "1000101";
        }
        else if( type.equals("face_mask") )
        {
            widgetId = "1000100";
        }
        else if( type.equals("import_user") )
        {
            widgetId = "1000124";
        }

        // A null list hides every type except "system".
        if( dataList == null )
        {
            return false;
        }

        for (GlovalModuleUtil.ModuleBean dataBean : dataList) {
            if (dataBean.widgetId.equals(widgetId) && !dataBean.isHide && dataBean.hasPermission)
            {
                return true;
            }
        }
        return false;
    }

    private void setPageData(String currentContent, String currentTime, String currentImageUrl) {
        this.currentTime = currentTime;
        this.currentImageUrl = currentImageUrl;
        this.currentContent = currentContent;
        tv_homemessage1.setText(currentContent);
        if (!TextUtils.isEmpty(currentTime)) {
            tv_homemessage2.setText(currentTime);
            tv_homemessage2.setVisibility(View.VISIBLE);
        } else {
            tv_homemessage2.setVisibility(View.INVISIBLE);
        }

        Log.i("msglog6666", "messagehome_imgurl_b:" + currentImageUrl);

        if (!TextUtils.isEmpty(currentImageUrl)) {
            currentImageUrl = currentImageUrl.replaceAll("\\\\", "");
            currentImageUrl = currentImageUrl.replaceAll("\"", "");


            Log.i("msglog6666", "messagehome_imgurl_a:" + currentImageUrl);

            ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(currentImageUrl, img_homemessage, options);

            img_homemessage_rl.setVisibility(View.VISIBLE);
            // Sub type 30 shows a play icon over the image.
            if (getIntString(current_sub_type) == 30) {
                img_homemessage1_player.setVisibility(View.VISIBLE);
            } else {
                img_homemessage1_player.setVisibility(View.GONE);

            }
        } else {
            // With no image, sub type 30 still shows a default picture but no play icon; other
            // types hide the image area.
            if (getIntString(current_sub_type) == 30) {
                img_homemessage.setImageResource(R.drawable.icon_storemanager_default_one);
                img_homemessage_rl.setVisibility(View.VISIBLE);
                img_homemessage1_player.setVisibility(View.GONE);
            } else {
                img_homemessage_rl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Updates the badge and its stored state. List-screen updates store the unread count; push
     * updates show the message and add one to the stored count.
     */
    public void UpdateHomeTabItemView2(RefreshHomeTabModuleBean bean, BGABadgeTextView tv_cloudup_bga) {
        Log.i("msglog6666", "RefreshHomeTabModuleBean==========MainHomeFragment........");

        SharedUtils sharedUtils = SharedUtils.getInstance(NewBaseApplication.getAppContext());
        // Preference keys are prefixed by the logged-in user name, so each account keeps its own
        // badge state.
        String username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);

        if (bean != null) {
            if (bean.isFromMessageListActivityFlag) {
                Log.i("msglog6666", "RefreshHomeTabModuleBean==========MainHomeFragment........" + bean.toString());
                // A positive count turns the badge on; zero or less clears both the flag and the
                // count.
                if (bean.allNum > 0) {
                    sharedUtils.putBoolean(username + "_jpush_all", true);
                    sharedUtils.putLong(username + "_jpush_all_num", bean.allNum);
                    tv_cloudup_bga.showCirclePointBadge();
                } else {
                    sharedUtils.putBoolean(username + "_jpush_all", false);
                    sharedUtils.putLong(username + "_jpush_all_num", 0L);
                    tv_cloudup_bga.getBadgeViewHelper().hiddenBadge();
                }
            } else if (bean.isFromJpushMessageFlag) {
                Log.i("msglog6666", "RefreshHomeTabModuleBean==========MainHomeFragment......isFromJpushMessageFlag.." + bean.newMessageSub_type);
                // The badge reflects the stored flag, which this branch does not change.
                setMessageBgaVisible(tv_cloudup_bga);
                UpdateHomeTabItemView2(bean);

                String key = username + "_jpush_all_num";
                long currentAllNum = sharedUtils.getLong(key, 0L);
                // Counts one more unread push for this user; the flag is left as it was.
                sharedUtils.putLong(key, currentAllNum + 1L);
            }
        }

    }

    /**
     * Shows or hides the dot from the stored per-user flag; a null badge view is ignored.
     */
    public static void setMessageBgaVisible(BGABadgeTextView tv_cloudup_bga) {
        if (tv_cloudup_bga != null) {
            SharedUtils sharedUtils = SharedUtils.getInstance(NewBaseApplication.getAppContext());
            String username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);

            boolean hasNewMessageFlag = MessageHomeItemView.hasNewMessage(sharedUtils, username, "_jpush_all");
            if (hasNewMessageFlag) {
                tv_cloudup_bga.showCirclePointBadge();
            } else {
                tv_cloudup_bga.getBadgeViewHelper().hiddenBadge();
            }
        }
    }

    private static boolean hasNewMessage(SharedUtils sharedUtils, String username, String type) {
        return sharedUtils.getBoolean(username + type, false);
    }

    /**
     * Shows a pushed message. The text falls back from content to title to a default string, and
     * the time defaults to now.
     */
    public void UpdateHomeTabItemView2(RefreshHomeTabModuleBean entity) {
        if (entity == null) {
            return;
        }
        try {
            current_relation = entity.relation;
            // Set before setPageData so the play icon check uses this message's sub type.
            current_sub_type = entity.newMessageSub_type;

            String currentContent = getContext().getString(R.string.message_info_42);
            if (!TextUtils.isEmpty(entity.newMessageContent)) {
                currentContent = entity.newMessageContent;
            } else if (!TextUtils.isEmpty(entity.newMessageTitle)) {
                currentContent = entity.newMessageTitle;
            }
            String currentTime = DateUtils.getInstance().createDateToYMDHMS();
            if (!TextUtils.isEmpty(entity.newMessageTime)) {
                currentTime = entity.newMessageTime;
            }
            String currentImageUrl = "";
            if (!TextUtils.isEmpty(entity.newMessageImageUrl)) {
                currentImageUrl = entity.newMessageImageUrl;
            }

            if (current_relation != null) {
                Log.i("msglog6666", "messagehome_relation:" + current_relation);
            }

            setPageData(currentContent, currentTime, currentImageUrl);
        } catch (Exception e) {
            L.e("msglog6666", e.getMessage());
        }
    }

    @Override
    public void setDefalutData() {

    }

}
