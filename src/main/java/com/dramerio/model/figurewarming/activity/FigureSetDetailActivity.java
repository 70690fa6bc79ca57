/*
 * Builds the screen that creates or edits a plan made of stores, chosen devices ("positions"),
 * daily time ranges, receivers and two notice checkboxes, then submits it through FigureManager.
 * Launch extras are read in onChangedTitleBarStyle, and a non-empty "plan_id" switches to edit
 * mode, so later steps that test mIsModifyFlag depend on that hook having run. Chooser activities
 * return stores (257), devices (7) and receivers (5) through onActivityResult; each change
 * refreshes the notice checkboxes against the phone-notice devices fetched by
 * requestPhoneNoticeDevice. Edit mode sends one edit request, create mode sends one request per
 * store id. Replies arrive as EventBus events or callback methods, and countSuccess/countFail
 * decide when every store has answered.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.model.DeviceEntity;
import com.dramerio.model.figurewarming.model.IGuardADDCallback;
import com.dramerio.model.figurewarming.model.IGuardEditCallback;
import com.dramerio.model.figurewarming.model.IGuardReceiverCallback;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.ChoosePostionActivity;
import com.dramerio.model.thridpart.activity.common.ChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.WidgetControlDeviceEntity;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetItemEntity;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.popup.WheelTimePopupWindow;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.UserListItemTagView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the wheel callback to receive picked time ranges, and the receiver, edit and add
 * callback interfaces to receive server replies besides the EventBus events.
 */
public class FigureSetDetailActivity extends BaseTitleBarActivity implements WheelTimePopupWindow.OnPopupWheelCallback, IGuardReceiverCallback<List<IUserList>>, IGuardEditCallback<Void>, IGuardADDCallback<Void> {
    private WheelTimePopupWindow mPopupWindow;
    /**
     * Each TimeBean holds "HH:mm" strings in s_tm and e_tm; a start later than the end marks a
     * range that runs past midnight. The list is sent as JSON in "execute_time".
     */
    private ArrayList<FigureSetItemEntity.TimeBean> mTimeList = new ArrayList<FigureSetItemEntity.TimeBean>();
    private UserListItemTagView createStore, createPosition, receiver, createTime;
    private boolean mIsFrist = true;
    /**
     * Non-empty only when an existing plan is opened; that decides mIsModifyFlag.
     */
    private String mPlanID;
    /**
     * Comma-separated store ids; getStoreId splits it both to send one create request per store
     * and to know how many replies to wait for.
     */
    private String mStoreIDS;
    private TextView tzts_title_tv, tzts_info_tv;
    private LinearLayout tzts_parent;
    private CheckBox dxtz_cb, dhtz_cb;
    private TextView dxtz_cb_remind, dhtz_cb_remind;
    private TextView rightTextView;
    /**
     * Parallel comma-separated lists: the n-th name belongs to the n-th id.
     */
    private String receiverId, receiverName;
    private String receiverRole;
    private String mStoreName;
    private boolean isComple;
    private TextView figureset_hint;
    /**
     * Key of an extra holding comma-separated codes: "1" pre-checks dxtz_cb and "2" pre-checks
     * dhtz_cb.
     */
    public static String EXTRA_SMS_PHONE = "extra_sms_phone";
    public static HashMap<String, DeviceEntity> deviceMap = new HashMap<>();

    /**
     * Rebuilt for every submitted request, so only the last one built stays here.
     */
    private NameValueUtils params;
    private boolean mIsModifyFlag = false;

    private String plan_status;
    private boolean isGetAllReceivePeople = false;//是否需要获取默认的接收人列表

    /**
     * Reset at each submit and advanced by isCreateSuccess; their sum is compared with the number
     * of store ids.
     */
    private int countSuccess = 0;
    private int countFail = 0;

    //----------- 手机端通知 --------------
    private boolean mIsDHTZPermission = true; //电话通知是否有权限
    /**
     * Receivers handed to the chooser activity as its preselection; replaced by the list the
     * chooser returns.
     */
    private ArrayList<TreeBean> userlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bus is registered before any request is made, so replies posted as events can reach
        // this screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figureset);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        updateItemView();
        if (mIsModifyFlag) {
            // Create mode fetches phone-notice devices only after a store is chosen (request 257),
            // because the query is filtered by store ids.
            requestPhoneNoticeDevice();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop unregisters, so coming back must register again; the check avoids a second
        // registration right after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, events posted on the bus are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTextView, TextView subTextView, TextView rightTextView) {
        super.onChangedTitleBarStyle(titleTextView, subTextView, rightTextView);
        // The reply arrives as a FigureHadAlarmEntity event and fills storeCreates.
        getHadAlarm();
        // 获取计划
        mPlanID = getIntent().getStringExtra("plan_id");
        mStoreIDS = getIntent().getStringExtra("store_id");
        mStoreName = getIntent().getStringExtra("store_name");
        plan_status = getIntent().getStringExtra("plan_status");
        String start_end_time_list = getIntent().getStringExtra("start_end_time_list");
        // The extra is a JSON array of TimeBean; without it the list stays empty.
        if (start_end_time_list != null) {
            mTimeList.clear();
            Gson gson = new Gson();
            mTimeList.addAll(gson.fromJson(start_end_time_list, new TypeToken<List<FigureSetItemEntity.TimeBean>>() {
            }.getType()));
        }

        // 区域
        String position_ids = getIntent().getStringExtra("position_ids");
        String position_name = getIntent().getStringExtra("position_name");
        String position_channel = getIntent().getStringExtra("position_channel");
        chooseDevices.clear();
        // All three lists must be present and of equal length, otherwise no device is restored.
        // Example: "a,b", "Door,Hall", "1,2" give two beans; "a,b" with "Door" gives none.
        if (!TextUtils.isEmpty(position_ids) && !TextUtils.isEmpty(position_name) && !TextUtils.isEmpty(position_channel)) {
            String[] ids = position_ids.split(",");
            String[] names = position_name.split(",");
            String[] channels = position_channel.split(",");
            if (ids.length == names.length && channels.length == names.length) {
                for (int i = 0; i < ids.length; i++) {
                    WidgetControlDeviceEntity.WidgetControlDeviceBean deviceBean = new WidgetControlDeviceEntity.WidgetControlDeviceBean(ids[i], names[i], channels[i]);
                    chooseDevices.add(deviceBean);
                }
            }
        }

        // 接收人
        receiverId = getIntent().getStringExtra("USERIDS");
        receiverName = getIntent().getStringExtra("USERNAMES");
        mIsModifyFlag = (mPlanID != null && mPlanID.length() != 0) ? true : false;
        titleTextView.setText(mIsModifyFlag ? R.string.settings_modify : R.string.settings_create);
        // Kept so later choices can re-enable the confirm button.
        this.rightTextView = rightTextView;
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.confirm);
        rightTextView.setTextColor(getResources().getColor(R.color.yellowFF8F2E));
    }

    /**
     * Devices returned for the stores; getChoosePhoneDeviceNum, noDhtzPermission and
     * hasPhoneNoticeStore read it.
     */
    private List<WidgetControlDeviceEntity.WidgetControlDeviceBean> mPhoneNoticeDevies = new ArrayList<>();

    private void requestPhoneNoticeDevice() {
        // Cleared first so devices of a previous store selection are not mixed with the new reply.
        mPhoneNoticeDevies.clear();
        showViewStubLoading();
        NameValueUtils nameValues = new NameValueUtils();
        if (!TextUtils.isEmpty(mStoreIDS))
            nameValues.put("store_ids", mStoreIDS);
        nameValues.put("widget_id", "1000128");
        // Both success and failure refresh the checkboxes; after a failure the list is empty, so
        // in edit mode the phone box ends up unchecked and not clickable.
        BaseManager.getInstance().requestgetWidgeControlDevice(nameValues, new BaseIF<WidgetControlDeviceEntity>() {
            @Override
            public void onSuccess(WidgetControlDeviceEntity iDevice) {
                hideViewStubLoading();
                if (iDevice != null && iDevice.data != null && !iDevice.data.isEmpty()) {
                    mPhoneNoticeDevies.addAll(iDevice.data);
                }
                updateNoticeMsg();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                updateNoticeMsg();
            }
        });
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        commitToCreateGuard();
    }

    /**
     * The loading view is hidden when the FigureHadAlarmEntity event arrives.
     */
    public void getHadAlarm() {
        showViewStubLoading();
        NameValueUtils params = new NameValueUtils();
        params.put("flag", "1");
        FigureManager.getInstance().getHadAlarm(params);
    }

    /**
     * Comma-joined ids from the alarm query, passed to the store chooser as "StoreCreates_ids";
     * stays null until a non-empty reply comes.
     */
    private String storeCreates;

    //获取是否有人形报警返回
    public void onEventMainThread(FigureHadAlarmEntity aResult) {
        hideViewStubLoading();
        List<String> data = aResult.data;
        // The trailing comma is cut off, e.g. ["3","7"] builds "3,7," and stores "3,7". An empty
        // reply leaves the earlier value.
        if (data != null && data.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String s : data) {
                sb.append(s).append(",");
            }
            storeCreates = sb.substring(0, sb.length() - 1).toString();
        }
    }

    private void initViews() {
        createStore = (UserListItemTagView) findViewById(R.id.setStore);
        receiver = (UserListItemTagView) findViewById(R.id.setReceiver);
        receiver.setMaxEms(9);
        createTime = (UserListItemTagView) findViewById(R.id.setTime);
        createPosition = (UserListItemTagView) findViewById(R.id.setPosition);
        // The add button opens the time picker; tapping an item removes that range from mTimeList,
        // checked against the list size first.
        createTime.setManagerListener(new UserListItemTagView.TagViewClickListener() {
            @Override
            public void addClick() {
                showTimeWindow();
            }

            @Override
            public void itemClick(int i) {
                if (!mTimeList.isEmpty() && mTimeList.size() > i) {
                    mTimeList.remove(i);
                }
            }
        });
        tzts_title_tv = (TextView) findViewById(R.id.tzts_title_tv);
        tzts_info_tv = (TextView) findViewById(R.id.tzts_info_tv);
        tzts_parent = (LinearLayout) findViewById(R.id.tzts_parent);

        dxtz_cb = (CheckBox) findViewById(R.id.dxtz_cb);
        dhtz_cb = (CheckBox) findViewById(R.id.dhtz_cb);
        // Both checkboxes go through createOnclick, which validates the click and then refreshes
        // the reminders.
        dxtz_cb.setOnClickListener(this::createOnclick);
        dhtz_cb.setOnClickListener(this::createOnclick);


        dxtz_cb_remind = (TextView) findViewById(R.id.dxtz_cb_remind);
        dhtz_cb_remind = (TextView) findViewById(R.id.dhtz_cb_remind);
        // Reminders stay hidden until updateNoticeMsg decides what to show.
        dxtz_cb_remind.setVisibility(View.GONE);
        dhtz_cb_remind.setVisibility(View.GONE);

        figureset_hint = (TextView) findViewById(R.id.figureset_hint);
        // Relies on mIsModifyFlag already being set by onChangedTitleBarStyle.
        if (mIsModifyFlag) {
            figureset_hint.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Defaults to true, which shows the store and position rows.
        isComple = getIntent().getBooleanExtra("isComple", true);
        if (isComple) {
            createStore.setVisibility(View.VISIBLE);
            createPosition.setVisibility(View.VISIBLE);
        }

        String sms_phone = getIntent().getStringExtra(EXTRA_SMS_PHONE);
        if (!TextUtils.isEmpty(sms_phone)) {
            String[] values = sms_phone.split(",");
            if (values.length > 0) {
                // Codes are trimmed, so " 2" still checks the phone box; unknown codes are
                // ignored.
                for (String value : values) {
                    if ("1".equals(value.trim())) {
                        dxtz_cb.setChecked(true);
                    } else if ("2".equals(value.trim())) {
                        dhtz_cb.setChecked(true);
                    }
                }
            }
        }

        String string = getString(R.string.figurewarming_str_tsnr);
        // The text up to and including the full-width colon becomes the title; the rest becomes
        // the info text. Without that colon indexOf gives -1, the title is empty and the whole
        // string is the info text.
        int modifyIndex = string.indexOf("：");
        tzts_title_tv.setText(string.substring(0, 1 + modifyIndex));
        String text = string.substring(1 + modifyIndex);
        SpannableString ss = new SpannableString(text);
        int end = text.length();
        // The link runs from the start of the "chakan" string to the end of the info text; that
        // string must be present, since a start of -1 makes setSpan throw.
        int start = text.indexOf(getString(R.string.figurewarming_str_tsnr_chakan));
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Store management needs a store, so the link only shows a hint until one is
                // chosen.
                if (TextUtils.isEmpty(mStoreIDS)) {
                    showContent(FigureSetDetailActivity.this, R.string.figurewarming_str_first_select_store);
                } else {
                    //跳转门店管理
                    Intent intent = new Intent(FigureSetDetailActivity.this, FigureStoreManagerActivity.class);
                    intent.putExtra("store_id", mStoreIDS);

                    intent = ActivityStackUtils.setPackageName(intent, FigureSetDetailActivity.this);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF860D"));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tzts_info_tv.setText(ss);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the pressed background.
        tzts_info_tv.setHighlightColor(Color.TRANSPARENT);
        tzts_info_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateNoticeMsg() {
        // The SMS reminder is visible only while its box is checked.
        dxtz_cb_remind.setVisibility(dxtz_cb.isChecked() ? View.VISIBLE : View.GONE);
        updateNoticeMsg(false);
        updateVisibile();
    }

    /**
     * Sets the phone box and its reminder in three cases: enabled devices among the chosen ones,
     * no enabled device at all, or enabled devices none of which is chosen. statusChange is true
     * only when the phone box itself was clicked, and only then does the third case show a toast.
     */
    private void updateNoticeMsg(boolean statusChange) {
        if (!mIsDHTZPermission) {
            dhtz_cb.setClickable(false);
            dhtz_cb.setChecked(false);
            dhtz_cb_remind.setVisibility(View.VISIBLE);
            dhtz_cb_remind.setText(R.string.figurewarming_str_dhtz_permission);
        } else {
            // Visibility is set from the current check state before the text; a count is written
            // even while the reminder is hidden.
            dhtz_cb_remind.setVisibility(dhtz_cb.isChecked() ? View.VISIBLE : View.GONE);
            dhtz_cb_remind.setText("");
            dhtz_cb.setClickable(true);

            // Example: in edit mode, two chosen devices of which one matches a fetched device with
            // status "1" give 1, written into the reminder text.
            int notifyNum = getChoosePhoneDeviceNum();
            if (notifyNum > 0) {
                dhtz_cb_remind.setText(String.format(getString(R.string.figurewarming_str_dhtz_remind), getChoosePhoneDeviceNum()));
            } else if (noDhtzPermission()) {
                dhtz_cb.setClickable(false);
                dhtz_cb.setChecked(false);
                dhtz_cb_remind.setVisibility(View.VISIBLE);
                dhtz_cb_remind.setText(R.string.figurewarming_str_dhtz_permission);
            } else {
                // Enabled devices exist but none is chosen, so the box is unchecked.
                if (statusChange) {
                    showContent(this, R.string.figurewarming_str59);
                    dhtz_cb.setChecked(false);
                } else {
                    dhtz_cb.setChecked(false);
                }
            }
        }
    }


    /**
     * True for an empty list or when no bean has status "1".
     */
    private boolean noDhtzPermission() {
        if (mPhoneNoticeDevies.size() == 0) {
            return true;
        }
        for (WidgetControlDeviceEntity.WidgetControlDeviceBean bean : mPhoneNoticeDevies) {
            if ("1".equals(bean.status)) {
                return false;
            }
        }
        return true;
    }

    /**
     * On checking either box in create mode without a store it shows a toast and returns; for the
     * phone box it also warns when no position is chosen. It never unchecks the box.
     */
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (isChecked) {
            if (id == R.id.dxtz_cb) {
                if (!mIsModifyFlag && TextUtils.isEmpty(mStoreIDS)) {
                    Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_null, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (id == R.id.dhtz_cb) {
                if (!mIsModifyFlag && TextUtils.isEmpty(mStoreIDS)) {
                    Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (chooseDevices.isEmpty()) {
                    Toast.makeText(FigureSetDetailActivity.this, R.string.choose_position_null, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * true re-evaluates the phone box (with its toast); false only updates the SMS reminder. The
     * info panel is refreshed in both cases.
     */
    private void updateStoreManagerRemind(boolean statusChange) {
        if (statusChange) {
            updateNoticeMsg(true);
        } else {
            dxtz_cb_remind.setVisibility(dxtz_cb.isChecked() ? View.VISIBLE : View.GONE);
        }
        updateVisibile();
    }

    private void updateVisibile() {
        // The phone box counts only while mIsDHTZPermission is true.
        if (dxtz_cb.isChecked() || (mIsDHTZPermission && dhtz_cb.isChecked())) {
            tzts_parent.setVisibility(View.VISIBLE);
        } else {
            tzts_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode matches every chosen device against every fetched device on device_auto_id and
     * channel_id, counting matches with status "1", so a chosen device matching two fetched
     * entries counts twice. Create mode instead counts chosen beans flagged isPhoneNotice with
     * phoneStatus "1", as returned by the position chooser.
     */
    private int getChoosePhoneDeviceNum() {
        int num = 0;
        if (mIsModifyFlag) {
            if (!(mPhoneNoticeDevies.isEmpty() || chooseDevices.isEmpty())) {
                for (WidgetControlDeviceEntity.WidgetControlDeviceBean choosebean : chooseDevices) {
                    for (WidgetControlDeviceEntity.WidgetControlDeviceBean bean : mPhoneNoticeDevies) {
                        if (!TextUtils.isEmpty(bean.device_auto_id) && !TextUtils.isEmpty(bean.channel_id)
                                && bean.device_auto_id.equals(choosebean.device_auto_id) && bean.channel_id.equals(choosebean.channel_id)) {
                            if ("1".equals(bean.status)) {
                                num++;
                            }
                        }
                    }
                }
            }
        } else {
            if (!(chooseDevices.isEmpty())) {
                for (WidgetControlDeviceEntity.WidgetControlDeviceBean bean : chooseDevices) {
                    if (bean.isPhoneNotice && "1".equals(bean.phoneStatus)) {
                        num++;
                    }
                }
            }
        }
        return num;
    }


    /**
     * Filled from extras, replaced by the position chooser, cleared when the store set changes,
     * and serialized by CreateDevices.
     */
    ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean> chooseDevices = new ArrayList<>();

    private void updateItemView() {
        // Create mode keeps the rows' layout texts.
        if (!mIsModifyFlag)
            return;

        createStore.setText(mStoreName);

        setTimeList();

        receiver.setText(receiverName);
        createPosition.setText(getPositonName());
    }

    private void checkUserFunction() {
        // The answer is only stored; the checkboxes read it at their next refresh.
        CPermissionManager.getInstance().checkUserWidget("1000128", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean b) {
                mIsDHTZPermission = b;
            }
        });
    }

    private void setTimeList() {
        List<UserListItemTagView.ItemBean> items = new ArrayList<>();
        for (FigureSetItemEntity.TimeBean bean : mTimeList) {
            // Each range is formatted through the settings_time resource with start and end.
            String start_time = getString(R.string.settings_time, bean.s_tm, bean.e_tm);
            UserListItemTagView.ItemBean item = new UserListItemTagView.ItemBean();
            item.time = start_time;
            item.isChecked = false;
            items.add(item);
        }
        createTime.updateList(items, 5, 3);
    }

    private String getPositonName() {
        // Example: aliases "Door" and "Hall" build ",Door,Hall", and dropping the first character
        // gives "Door,Hall"; no devices give "".
        StringBuffer aStringBuffer = new StringBuffer();
        for (WidgetControlDeviceEntity.WidgetControlDeviceBean bean : chooseDevices) {
            aStringBuffer.append("," + bean.alias);
        }
        if (aStringBuffer.length() > 0) {
            aStringBuffer.deleteCharAt(0);
        }
        return aStringBuffer.toString();
    }

    private void commitToCreateGuard() {
        // Counters restart so a retried submit counts only its own replies.
        countFail = 0;
        countSuccess = 0;
        // Checks run in order store (create mode only), positions, times, receivers; the first
        // missing item shows its toast and nothing is sent.
        if (!mIsModifyFlag && TextUtils.isEmpty(mStoreIDS)) {
            Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_null, Toast.LENGTH_SHORT).show();
            return;
        } else if (chooseDevices.isEmpty()) {
            Toast.makeText(FigureSetDetailActivity.this, R.string.choose_position_null, Toast.LENGTH_SHORT).show();
            return;
        } else if (mTimeList.isEmpty()) {
            Toast.makeText(FigureSetDetailActivity.this, R.string.choose_time_null, Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(receiverId)) {
            Toast.makeText(FigureSetDetailActivity.this, R.string.choose_people_null, Toast.LENGTH_SHORT).show();
            return;
        }

        showViewStubLoading();
        L.i("andy", "人形报警计划：mPlanID=" + mPlanID + " receiverId=" + receiverId);
        // Edit sends a single request carrying the plan id and the status from the launch extras.
        if (mIsModifyFlag) {
            params = new NameValueUtils();
            params.put("plan_id", mPlanID);
            params.put("source", "android");
            params.put("plan_status", plan_status);
            params.put("execute_time", getTime());
            params.put("devices", CreateDevices());
            params.put("accept_user_id", receiverId);
            params.put("sms_phone_notice", getSmsPhoneNotice(mStoreIDS));
            FigureManager.getInstance().edit_store_alarm(params);
        } else {
            // One request per store id, each with plan_status 0 and its own notice codes; replies
            // are counted in isCreateSuccess until all stores answered.
            String[] split = getStoreId();
            if (split != null && split.length > 0) {
                for (String s : split) {
                    params = new NameValueUtils();
                    params.put("store_id", s);
                    params.put("source", "android");
                    params.put("plan_status", 0);
                    params.put("execute_time", getTime());
                    params.put("devices", CreateDevices());
                    params.put("accept_user_id", receiverId);
                    params.put("sms_phone_notice", getSmsPhoneNotice(s));
                    FigureManager.getInstance().set_store_alarm(params);
                }
            }
        }
    }

    /**
     * Example: both boxes checked and the store has an enabled phone device give "1,2"; only SMS
     * gives "1"; nothing gives "".
     */
    private String getSmsPhoneNotice(String storeId) {

        StringBuilder aStringBuilder = new StringBuilder();
        if (dxtz_cb.isChecked()) {
            aStringBuilder.append("1").append(",");
        }
        if (dhtz_cb.isChecked() && hasPhoneNoticeStore(storeId)) {
            aStringBuilder.append("2").append(",");
        }

        if (aStringBuilder.length() > 0) {
            return aStringBuilder.substring(0, aStringBuilder.length() - 1);
        } else {
            return "";
        }
    }

    private boolean hasPhoneNoticeStore(String storeId) {
        // The id is compared whole with each bean's store_id, so only a single id can match.
        if (!TextUtils.isEmpty(storeId) && !mPhoneNoticeDevies.isEmpty()) {
            for (WidgetControlDeviceEntity.WidgetControlDeviceBean bean : mPhoneNoticeDevies) {
                if (storeId.equals(bean.store_id) && "1".equals(bean.status)) {
                    return true;
                }
            }
        }
        return false;
    }

    //创建计划成功
    public void onEventMainThread(String o) {
        hideViewStubLoading();
        if (isCreateSuccess(true)) {
            Toast.makeText(FigureSetDetailActivity.this, getString(R.string.create_success).replace("[]", "" + countSuccess).replace("()", "" + countFail).replace("*", "" + (countFail + countSuccess)), Toast.LENGTH_LONG).show();
            hideViewStubLoading();
            setResult(RESULT_OK);
            finish();
        }
    }

    //创建计划失败
    public void onEventMainThread(VolleyEntity o) {
        hideViewStubLoading();

        if (isCreateSuccess(false)) {
            Toast.makeText(FigureSetDetailActivity.this, getString(R.string.create_success).replace("[]", "" + countSuccess).replace("()", "" + countFail).replace("*", "" + (countFail + countSuccess)), Toast.LENGTH_LONG).show();
            hideViewStubLoading();
            setResult(RESULT_OK);
            finish();
        }
    }

    private String getTime() {
        Gson gson = new Gson();
        return gson.toJson(mTimeList);
    }

    /**
     * Only device_auto_id and channel_id of each chosen device are sent.
     */
    private String CreateDevices() {
        Gson gson = new Gson();
        List<DeviceEntity> deviceList = new ArrayList<>();
        for (WidgetControlDeviceEntity.WidgetControlDeviceBean bean : chooseDevices) {
            DeviceEntity deviceEntity = new DeviceEntity(bean.device_auto_id, bean.channel_id);
            deviceList.add(deviceEntity);
        }
        return gson.toJson(deviceList);
    }

    private String[] getStoreId() {
        // null for null or empty, which isCreateSuccess treats as one reply being enough.
        if (mStoreIDS == null || mStoreIDS.length() == 0) {
            return null;
        }

        return mStoreIDS.split(",");
    }

    public void createOnclick(View v) {
        int id = v.getId();
        if (id == R.id.setCommit) {
            commitToCreateGuard();
        } else if (id == R.id.setStore) {//跳转选择门店
            // The store of an existing plan cannot be changed.
            if (mIsModifyFlag) {
                return;
            }

            Intent intent = new Intent(this, ChooseStoreActivity.class);
            intent.putExtra("store_ids", mStoreIDS);
            intent.putExtra("StoreCreates_ids", storeCreates);
            intent.putExtra("store_name", mStoreName);
            intent.putExtra("isSupportMutilStore", true);
            startActivityForResult(intent, 257);
        } else if (id == R.id.setReceiver) {//跳转选接收人
            // When isComple is false, the store check is skipped.
            if (isComple) {
                if (mStoreIDS == null || mStoreIDS.trim().length() == 0) {
                    Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_people, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Rebuilds the preselection from the current strings; missing names become "", e.g.
            // ids "u1,u2" with names "A" give (u1,A) and (u2,""). With no names the earlier list
            // is kept.
            if (receiverId != null && receiverId.length() > 0) {
                if (receiverName != null && receiverName.length() > 0) {
                    userlist.clear();
                    String[] ids = receiverId.split(",");
                    String[] names = receiverName.split(",");
                    int nameLength = names.length;
                    for (int i = 0; i < ids.length; i++) {
                        String name = nameLength > i ? names[i] : "";
                        TreeBean treeBean = new TreeBean(ids[i], name);
                        userlist.add(treeBean);
                    }
                }
            }
            // Picks by character length of mStoreIDS: any string longer than one character, such
            // as "12" or "3,5", opens the multi-store chooser.
            if (mStoreIDS.length() > 1) {
                Intent intent = new Intent(this, CommChooseAssignorStoreIdsActivity.class);
                intent.putExtra("EXTRA_LIST", userlist);
                intent.putExtra("EXTRA_STORE_IDS", mStoreIDS);
                startActivityForResult(intent, 5);
            } else {
                Intent intent = new Intent(this, CommChooseAssignorActivity.class);
                intent.putExtra("EXTRA_LIST", userlist);
                intent.putExtra("EXTRA_STORE_ID", mStoreIDS);
                startActivityForResult(intent, 5);
            }
        } else if (id == R.id.setTime) {

        } else if (id == R.id.setPosition) {//跳转选区域
            if (mStoreIDS == null || mStoreIDS.trim().length() == 0) {
                Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_people, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, ChoosePostionActivity.class);
            intent.putExtra("position_storeids", mStoreIDS);
            intent.putExtra("choosedevices", chooseDevices);
            // The position chooser receives the current devices and isComple as "is_add".
            intent.putExtra("is_add", isComple);
            startActivityForResult(intent, 7);
        } else if (id == R.id.dxtz_cb) {
            // Equivalent to create mode with no store; the click is undone by unchecking.
            if (!(mIsModifyFlag || !TextUtils.isEmpty(mStoreIDS))) {
                Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_null, Toast.LENGTH_SHORT).show();
                dxtz_cb.setChecked(false);
                return;
            }
            updateStoreManagerRemind(false);
        } else if (id == R.id.dhtz_cb) {
            // Phone notice needs a store in create mode and at least one chosen position; either
            // failure unchecks the box.
            if (!(mIsModifyFlag || !TextUtils.isEmpty(mStoreIDS))) {
                Toast.makeText(FigureSetDetailActivity.this, R.string.choose_store_null, Toast.LENGTH_SHORT).show();
                dhtz_cb.setChecked(false);
                return;
            } else if (chooseDevices.isEmpty()) {
                Toast.makeText(FigureSetDetailActivity.this, R.string.choose_position_null, Toast.LENGTH_SHORT).show();
                dhtz_cb.setChecked(false);
                return;
            }

            updateStoreManagerRemind(true);
        }
    }

    private void showTimeWindow() {
        // The popup is created once and reused; each opening starts from 00:00 to 23:59.
        if (mPopupWindow == null) {
            mPopupWindow = new WheelTimePopupWindow(FigureSetDetailActivity.this);
        }
        mPopupWindow.addCallback(FigureSetDetailActivity.this);
        FigureSetItemEntity.TimeBean bean = new FigureSetItemEntity.TimeBean();
        bean.s_tm = "00:00";
        bean.e_tm = "23:59";
        mPopupWindow.showPopupWindow(bean.s_tm, bean.e_tm);
    }

    @Override
    public void onPopupWheelResult(int sTimeHour, int sTimeMin, int eTimeHour, int eTimeMin) {
        String sHour = String.format("%02d", sTimeHour);
        String sMin = String.format("%02d", sTimeMin);
        String eHour = String.format("%02d", eTimeHour);
        String eMin = String.format("%02d", eTimeMin);
        // Times become HHmm numbers for comparison, e.g. 9:05 becomes "0905" and then 905.
        int sTime = Integer.parseInt(sHour + sMin);
        int eTime = Integer.parseInt(eHour + eMin);
        if (sTime == eTime) {
            Toast.makeText(FigureSetDetailActivity.this, R.string.chooseDifferentTime, Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup stays open on any rejection so the user can pick again.
        if (!isTimeOk(sTime, eTime)) {
            Toast.makeText(FigureSetDetailActivity.this, R.string.figurewarming_str11, Toast.LENGTH_SHORT).show();
            return;
        }
        mPopupWindow.hidePopupWindow();
        String sTimeS = sHour + ":" + sMin;
        String eTimeS = eHour + ":" + eMin;
        FigureSetItemEntity.TimeBean bean = new FigureSetItemEntity.TimeBean();
        bean.s_tm = sTimeS;
        bean.e_tm = eTimeS;
        // A start later than the end is stored as a range running past midnight.
        mTimeList.add(bean);

        setTimeList();
        rightTextView.setEnabled(true);
        L.i("hb-4", "开始时间：" + sTimeS + " 结束时间：" + eTimeS);
    }

    /**
     * The parameters hold HHmm values, not hours. Stored ranges with equal start and end are
     * skipped in both branches.
     */
    private boolean isTimeOk(int sTimeHour, int eTimeHour) {
        L.i("hb-4", "isTimeOk开始时间：" + sTimeHour + " 结束时间：" + eTimeHour);
        //判断时间是否能用
        if (mTimeList.isEmpty()) {
            return true;
        } else {
            // The new range stays within one day: it conflicts with a same-day range if the two
            // share any time, ends included.
            if (sTimeHour < eTimeHour) {
                for (FigureSetItemEntity.TimeBean bean : mTimeList) {
                    int sTime = Integer.parseInt(bean.s_tm.replaceAll(":", ""));
                    int eTime = Integer.parseInt(bean.e_tm.replaceAll(":", ""));
                    if (sTime < eTime) {//没跨夜时
                        // Example: new 0800-1000 against 1000-1200 gives 800 <= 1200 and 1000 <=
                        // 1000, so touching ranges conflict.
                        if (sTimeHour <= eTime && sTime <= eTimeHour) {
                            return false;
                        } else {
                            continue;
                        }
                    } else if (sTime > eTime) {//跨夜时
                        // Against an overnight range, a same-day range fits only if it starts after
                        // that range ends and ends before that range starts, e.g. 0900-1700 fits
                        // beside 2200-0600, but 0100-0300 does not.
                        if (eTime < sTimeHour && eTimeHour < sTime) {//选择的结束时间小于已存时间的开始时间
                            continue;
                        }
                        return false;
                    }
                }
            } else if (sTimeHour > eTimeHour) {
                // The new range runs past midnight, so it conflicts with every stored overnight
                // range, since both cover midnight.
                for (FigureSetItemEntity.TimeBean bean : mTimeList) {
                    int sTime = Integer.parseInt(bean.s_tm.replaceAll(":", ""));
                    int eTime = Integer.parseInt(bean.e_tm.replaceAll(":", ""));
                    if (sTime < eTime) {//没跨夜时
                        // A same-day range fits only between the new range's end and start.
                        // Example: new 2200-0600 with 0900-1700 gives 900 <= 600 false and 2200 <=
                        // 1700 false, so it fits; 0500-0800 has 500 <= 600 and conflicts.
                        if (sTime <= eTimeHour || sTimeHour <= eTime) {
                            return false;
                        } else {
                            continue;
                        }
                    } else if (sTime > eTime) {//跨夜时
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //是否选择多个门店
    private boolean isSelectMultiStore(String aStoreIDs) {
        // True only for two or more ids; "3," splits into one piece because trailing empty strings
        // are dropped, giving false.
        if (TextUtils.isEmpty(aStoreIDs)) {
            return false;
        }
        if (aStoreIDs.contains(",")) {
            String[] temp = aStoreIDs.split(",");
            if (temp != null && temp.length > 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                if (resultCode == RESULT_OK) {
                    // The returned list replaces the field; the notice checkboxes are re-evaluated
                    // against the new devices.
                    chooseDevices = (ArrayList<WidgetControlDeviceEntity.WidgetControlDeviceBean>) data.getSerializableExtra("choosedevices");
                    createPosition.setText(getPositonName());
                    rightTextView.setEnabled(true);
                    updateNoticeMsg();
                }
                break;
            case 257: {
                if (resultCode == RESULT_OK) {
                    String aStoreIDs = data.getStringExtra("store_ids");
                    isGetAllReceivePeople = isSelectMultiStore(aStoreIDs);
                    PringLog.print("hb", "是否需要获取所有接收人列表：" + isGetAllReceivePeople);
                    // The reset runs only when a previous selection exists and differs, since
                    // positions and receivers belong to the old stores.
                    if (mStoreIDS != null && !mStoreIDS.equals(aStoreIDs)) {//如果门店id变化，区域，区域通知，接收人信息都需要重新选择
                        receiverId = null;
                        receiverName = null;
                        receiverRole = null;
                        chooseDevices.clear();
                        createPosition.setText(getString(R.string.choose_position));
                        receiver.setText(getString(R.string.choose_receiver));
                        dhtz_cb.setChecked(false);
                    }
                    mStoreIDS = aStoreIDs;

                    mStoreName = data.getStringExtra("store_names");
                    createStore.setText(mStoreName);
                    rightTextView.setEnabled(true);
                    // Phone-notice devices are fetched again for the new stores.
                    requestPhoneNoticeDevice();
                    PringLog.print("hb", "创建防盗计划页面获取门店信息: id=" + mStoreIDS + " name=" + mStoreName);
                }
            }
            break;

            case 5:
                if (resultCode == RESULT_OK) {
                    userlist = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
                    if (userlist != null && !userlist.isEmpty()) {
                        StringBuilder ids = new StringBuilder();
                        StringBuilder names = new StringBuilder();
                        for (TreeBean treeBean : userlist) {
                            ids.append(",").append(treeBean.itemId);
                            names.append(",").append(treeBean.itemtitle);
                        }
                        // Both builders start with a comma, so replaceFirst drops only that
                        // leading one, e.g. ",u1,u2" gives "u1,u2".
                        receiverId = ids.toString().replaceFirst(",", "");
                        receiverName = names.toString().replaceFirst(",", "");
                        receiver.setText(receiverName);
                        rightTextView.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onGuardReceiverHTTPSuccess(List<IUserList> aResult) {
        // Joins names, ids and roles in the same order and cuts each trailing comma; an empty
        // result leaves the current receivers.
        if (aResult != null && aResult.size() != 0) {
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            StringBuffer sb3 = new StringBuffer();
            for (IUserList user : aResult) {
                sb1.append(user.getRealName() + ",");
                sb2.append(user.getUserID() + ",");
                sb3.append(user.getRoleID() + ",");
            }
            receiverId = sb2.substring(0, sb2.length() - 1);
            receiverRole = sb3.substring(0, sb3.length() - 1);
            receiverName = sb1.substring(0, sb1.length() - 1);
            receiver.setText(receiverName);
        }
    }

    @Override
    public void onGuardReceiverHTTPFailed(VolleyEntity aErrMsg) {

    }

    @Override
    public void onGuardEditHTTPSuccess(Void aResult) {
        Toast.makeText(this, R.string.modify_success, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGuardEditHTTPFailed(VolleyEntity aErrMsg) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.modify_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGuardADDHTTPSuccess(Void aResult) {
        // Counts like the String event path and finishes once every store has answered.
        if (isCreateSuccess(true)) {
            Toast.makeText(FigureSetDetailActivity.this, getString(R.string.create_success).replace("[]", "" + countSuccess).replace("()", "" + countFail).replace("*", "" + (countFail + countSuccess)), Toast.LENGTH_LONG).show();
            hideViewStubLoading();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGuardADDHTTPFailed(VolleyEntity aErrMsg) {
        // Counts a failure; after the last reply it shows the summary but neither sets a result
        // nor finishes.
        if (isCreateSuccess(false)) {
            hideViewStubLoading();
            Toast.makeText(FigureSetDetailActivity.this, getString(R.string.create_success).replace("[]", "" + countSuccess).replace("()", "" + countFail).replace("*", "" + (countFail + countSuccess)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The current reply is counted first, then the total is compared with the store count.
     * Example: three stores return true only on the third reply, whatever the mix.
     */
    private boolean isCreateSuccess(boolean success) {
        if (success) {
            countSuccess++;
        } else {
            countFail++;
        }
        if (getStoreId() == null) {
            return true;
        }

        return (countFail + countSuccess) == getStoreId().length ? true : false;
    }

}
