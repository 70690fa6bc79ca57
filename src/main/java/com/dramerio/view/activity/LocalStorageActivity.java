/*
 * Shows and controls a device's TF card storage. On creation it asks TFCardManager whether the
 * device supports a card; the answer arrives as a DeviceSupportTFCardEntity event on the main
 * thread. On support, one devicePlanGet call fills in the card status, capacity, record switch,
 * allowed record modes and plan periods. The switch, the mode save button and the format row each
 * send their own request, and a format result starts a timer that drives a circular progress bar
 * and then re-reads the card info. mBackupMode holds the last mode the device confirmed, and
 * leaving with a different radio selection asks the user to save first.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.DevicePlanGetEntity;
import com.dramerio.model.thridpart.http.entity.DeviceSupportTFCardEntity;
import com.dramerio.model.thridpart.http.entity.FormatTFCardEntity;
import com.dramerio.model.thridpart.http.manager.device.TFCardManager;
import com.dramerio.model.thridpart.view.CircleProgressView;
import com.dramerio.model.thridpart.view.ComSlipButton;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.evaluation.dialog.ComChoiceDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc   :本地存储
 */

public class LocalStorageActivity extends BaseTitleBarActivity {
    /**
     * Container for the record-mode choices; resetStorageStatus shows or hides it together with
     * save_tf_type_btn.
     */
    private View plan_mode_parent_id;
    private TextView save_tf_type_btn;
    private RadioGroup storage_type_group;
    private RadioButton all_save, motion_detect_save, plan_save;
    private ProgressBar progressBar;
    private ComSlipButton slipButton;
    private TextView tvKy, tvTotal, tvState, sdCard_hint;
    private RelativeLayout relFormat;
    private ImageView mImvCircleBackground;
    private CircleProgressView mCircleBar;
    /**
     * Message codes for updateHandler: show the circular bar, redraw it from mTimeCount, or hide
     * it and reload the card info.
     */
    private static final int mProcessShow = 1, mProcessUpdate = 2, mProcessCancel = 3;

    /**
     * dialog is the format confirmation and is rebuilt on every formatTip call; customDialogCommon
     * is built once by showDialog and then reused.
     */
    CustomDialogCommon dialog, customDialogCommon;
    private Timer mFormatTimer;
    /**
     * type holds the value last sent by modifyStorage, so the String event handler can check the
     * matching radio button.
     */
    private String type, deviceAutoId, deviceSn, channelId;

    /**
     * Set only when the support reply carries exactly "1"; the record switch and the format row do
     * nothing but toast or ignore the tap while it is false.
     */
    private boolean isSupportTF = false;
    private ImageView plan_save_set;

    /**
     * Request code for the plan editor; onActivityResult only takes a result carrying this code.
     */
    private static final int REQUEST_PERIOD_LIST = 0x100;
    /**
     * Plan periods sent to and returned by the plan editor; replaced by each card info reload and
     * editor result, and an empty list blocks saving plan mode.
     */
    private List<DevicePlanGetEntity.PeriodNode> mPlanListDate = new ArrayList<DevicePlanGetEntity.PeriodNode>();
    /**
     * Mode the device last reported or accepted; it stays null until card info carries a
     * record_mode, and while null, leaving never prompts to save.
     */
    private String mBackupMode = null;

    /**
     * Views are bound before initData sends its request, and the bus is registered first so the
     * support reply can be delivered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_storage_tf_layout);
        EventBus.getDefault().register(this);
        initView();
        initData();
        registerListener();
    }

    /**
     * device_auto_id is used for the support, format and modify requests, while device_sn and
     * channel_id are used for the plan calls. The loading view shown here is hidden by the
     * DeviceSupportTFCardEntity handler.
     */
    private void initData() {
        mFormatTimer = new Timer();
        deviceAutoId = getIntent().getStringExtra("device_id");
        deviceSn = getIntent().getStringExtra("device_sn");
        channelId = getIntent().getStringExtra("channel_id");

        L.i("hb-4", "设备id：" + deviceAutoId);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", deviceAutoId);
        showViewStubLoading();
        TFCardManager.getInstance().isSupportTFCard(nvu);
    }

    /**
     * Runs on the main thread for the support reply. A failed or null reply hides the status
     * badge, hides the mode area and disables the controls; a successful reply without "1"
     * disables the controls and clears the switch but leaves the mode area as it was.
     */
    public void onEventMainThread(DeviceSupportTFCardEntity entity) {
        if (isFinishing()) return;
        hideViewStubLoading();
        if (entity != null && entity.isSuccess) {
            if (entity.data != null && !TextUtils.isEmpty(entity.data.support) && entity.data.support.equals("1")) {
                isSupportTF = true;
                getDeviceTFCardInfo();
                // The mode area is shown at once; the card info reply arrives later and hides it
                // again when record_status is not "2".
                resetStorageStatus(true);
            } else {
                disableAllButton();
                slipButton.setChecked(false);
            }
        } else {
            tvState.setVisibility(View.GONE);
            Toast.makeText(this, R.string.no_support_tf_tip, Toast.LENGTH_SHORT).show();
            resetStorageStatus(false);
            disableAllButton();
            slipButton.setChecked(false);
        }
    }

    /**
     * Capacity text and bar are cleared before the request so stale numbers are not shown while
     * formatting; the loading view is hidden by the FormatTFCardEntity handler.
     */
    private void formatStorage() {
        tvKy.setText("");
        tvTotal.setText("");
        progressBar.setProgress(0);
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", deviceAutoId);
        showViewStubLoading();
        TFCardManager.getInstance().formatTFCard(nvu);
    }

    /**
     * The device reports no real progress, so progress is simulated from estimated_cost_secs. Each
     * tick is secs*10 ms and the count goes from 2 to 100 in 99 ticks, so the whole run takes
     * about secs*990 ms. For example, 30 s gives 300 ms ticks and about 29.7 s in total. A failed
     * reply only hides the loading view.
     */
    public void onEventMainThread(FormatTFCardEntity entity) {
        if (isFinishing()) return;
        hideViewStubLoading();
        if (entity != null && entity.isSuccess) {
            mCircleBar.setProgress(0);
            // 显示圆形进度条，按预计耗时逐步推进到 100
            updateHandler.sendEmptyMessage(mProcessShow);
            // Timer.schedule throws for a period of zero or less, so non-positive estimates become
            // 1 s, which gives 10 ms ticks and about one second in all.
            if (entity.data.estimated_cost_secs <= 0) {
                entity.data.estimated_cost_secs = 1;
            }
            long delay = entity.data.estimated_cost_secs * 10;
            mTimeCount = 1;
            mFormatTimer = new Timer();
            // run executes on the Timer thread, so every view change is posted to updateHandler
            // instead of touching views here.
            TimerTask mFormatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mTimeCount++;
                    updateHandler.sendEmptyMessage(mProcessUpdate);
                    // At 100 the task posts the cancel message, which hides the bar and reloads
                    // the card info, and then stops its own timer.
                    if (mTimeCount >= 100) {
                        updateHandler.sendEmptyMessage(mProcessCancel);
                        mFormatTimer.cancel();
                        mFormatTimer = null;
                    }
                }
            };
            mFormatTimer.schedule(mFormatTimerTask, delay, delay);
        }
    }

    /**
     * Single-button notice. The message is only set when the dialog is first built, so a later
     * call shows it with the first message.
     */
    private void showDialog(final String msg) {
        if (customDialogCommon == null) {
            customDialogCommon = new CustomDialogCommon(this);
            customDialogCommon.setMessage(msg);
            customDialogCommon.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogCommon.OnRightClickListener() {

                @Override
                public void onClick() {
                    customDialogCommon.dismiss();
                }
            });
            customDialogCommon.setShowNoButton(false);
        }
        customDialogCommon.show();
        customDialogCommon.setCanceledOnTouchOutside(false);
    }

    /**
     * Controls are disabled but stay visible; used when the card is unsupported or its status is
     * anything but "2".
     */
    private void disableAllButton() {
        slipButton.setEnabled(false);
        storage_type_group.setEnabled(false);
        all_save.setEnabled(false);
        motion_detect_save.setEnabled(false);
        plan_save.setEnabled(false);
        plan_save_set.setEnabled(false);
        save_tf_type_btn.setEnabled(false);
    }

    /**
     * A single request brings back the card info (query_device_tfcard_info_req), the allowed modes
     * (get_record_mode_req) and the plan periods (get_storage_plan_req). A code of "0" with data
     * counts as success; any other reply leaves the views untouched apart from hiding the loading
     * view.
     */
    private void getDeviceTFCardInfo() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_sn", deviceSn);
        nvu.put("channel_id", channelId);
        showViewStubLoading();
        TFCardManager.getInstance().devicePlanGet(nvu, new BaseIF<DevicePlanGetEntity>() {
            @Override
            public void onSuccess(DevicePlanGetEntity entity) {
                if (isFinishing()) return;
                hideViewStubLoading();
                if (entity != null && "0".equals(entity.getCode()) && entity.data != null && !isFinishing()) {
                    // Kept so the format row can check the last card status when it is tapped.
                    mTFCardInfo = entity.data.query_device_tfcard_info_req;

                    tvState.setVisibility(View.VISIBLE);
                    String tfStatus = getDeviceTFCardStatus(entity.data.query_device_tfcard_info_req.card_status);
                    tvState.setText(tfStatus);
                    // Record status "2" checks the switch and shows the mode area; any other
                    // value, null included, unchecks it and hides the area.
                    if ("2".equals(entity.data.query_device_tfcard_info_req.record_status)) {
                        slipButton.setChecked(true);
                        resetStorageStatus(true);
                    } else {
                        slipButton.setChecked(false);
                        resetStorageStatus(false);
                    }
                    setDeviceTFInfo(entity.data.query_device_tfcard_info_req);

                    // updateSupportListType only makes modes clickable and never turns one off, so
                    // modes from an earlier reply stay clickable.
                    if (entity.data.get_record_mode_req != null) {
                        updateSupportListType(entity.data.get_record_mode_req.support_list);
                    }

                    // The plan list is replaced only when period_list is present; a null list
                    // keeps the previous periods.
                    if (entity.data.get_storage_plan_req != null && entity.data.get_storage_plan_req.period_list != null) {
                        mPlanListDate.clear();
                        if (!entity.data.get_storage_plan_req.period_list.isEmpty()) {
                            mPlanListDate.addAll(entity.data.get_storage_plan_req.period_list);
                        }
                    }
                    // Card status "2" is the only value that leaves the controls enabled; any
                    // other value shows its status text in a dialog, if it has one, and disables
                    // everything.
                    if (!"2".equals(entity.data.query_device_tfcard_info_req.card_status)) {
                        if (!TextUtils.isEmpty(tfStatus)) {
                            showDialog(tfStatus);
                        }
                        disableAllButton();
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (isFinishing()) return;
                hideViewStubLoading();
            }
        });
    }

    /**
     * Each listed mode makes its radio button and the save button clickable, and "plan" also makes
     * the plan row and its settings icon visible. A null list or unknown strings change nothing.
     */
    private void updateSupportListType(List<String> support_list) {
        if (support_list != null) {
            for (String it : support_list) {
                if ("normal".equals(it)) {
                    all_save.setClickable(true);
                    save_tf_type_btn.setClickable(true);
                } else if ("motion_detect_event".equals(it)) {
                    motion_detect_save.setClickable(true);
                    save_tf_type_btn.setClickable(true);
                } else if ("plan".equals(it)) {
                    plan_save.setClickable(true);
                    save_tf_type_btn.setClickable(true);
                    plan_save.setVisibility(View.VISIBLE);
                    plan_save_set.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Written by the Timer thread and read on the main thread when a progress message is handled.
     */
    private int mTimeCount = 0;
    /**
     * Built in a field initializer during construction on the main thread, so the no-argument
     * Handler posts to the main looper.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case mProcessShow:
                    mImvCircleBackground.setVisibility(View.VISIBLE);
                    mCircleBar.setVisibility(View.VISIBLE);
                    break;
                case mProcessUpdate:
                    // Uses mTimeCount at the time the message is handled, which may be ahead of
                    // the value when it was posted.
                    mCircleBar.setProgress(mTimeCount);
                    break;
                case mProcessCancel:
                    mImvCircleBackground.setVisibility(View.GONE);
                    mCircleBar.setVisibility(View.GONE);
                    // Reloading after formatting refreshes the capacity, status and mode views.
                    getDeviceTFCardInfo();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Sizes are only shown when vol_unit is "M" or "MB"; any other unit skips the capacity, mode
     * and hint updates entirely. Non-numeric volumes throw at the first parse, and the catch then
     * leaves every view unchanged.
     */
    private void setDeviceTFInfo(DevicePlanGetEntity.TFCardInfo tfCardInfo) {
        if (tfCardInfo == null || TextUtils.isEmpty(tfCardInfo.vol_unit)) {
            return;
        }

        if (!"M".equals(tfCardInfo.vol_unit) && !"MB".equals(tfCardInfo.vol_unit)) {
            return;
        }

        try {
            float totalMb = Integer.valueOf(tfCardInfo.total_vol);
            float freeMb = Integer.valueOf(tfCardInfo.free_vol);
            DecimalFormat df = new DecimalFormat("###.00");
            //总共
            if (totalMb > 1024f) {
                tvTotal.setText(getResources().getString(R.string.zg) + df.format(totalMb / 1024f) + "GB");
            } else {
                tvTotal.setText(getResources().getString(R.string.zg) + totalMb + "MB");
            }
            //可用
            if (freeMb > 1024f) {
                tvKy.setText(getResources().getString(R.string.ky) + df.format(freeMb / 1024f) + "GB");
            } else {
                tvKy.setText(getResources().getString(R.string.ky) + freeMb + "MB");
            }

            // The bar's maximum is the total size and its progress is the used space, total minus
            // free, so 30000 total with 800 free fills it to 29200 of 30000.
            progressBar.setMax(Integer.valueOf(tfCardInfo.total_vol));
            int proValue = Integer.valueOf(tfCardInfo.total_vol) - Integer.valueOf(tfCardInfo.free_vol);
            progressBar.setProgress(proValue);

            // The reported mode becomes the saved baseline and checks its radio button; an unknown
            // mode string is still stored but checks nothing.
            if (!TextUtils.isEmpty(tfCardInfo.record_mode)) {
                mBackupMode = tfCardInfo.record_mode;
                if ("normal".equals(tfCardInfo.record_mode)) {
                    all_save.setChecked(true);
                } else if ("motion_detect_event".equals(tfCardInfo.record_mode)) {
                    motion_detect_save.setChecked(true);
                } else if ("plan".equals(tfCardInfo.record_mode)) {
                    plan_save.setChecked(true);
                }
            }
            // A standard value of "0" shows the card hint; any other value hides it.
            if ("0".equals(tfCardInfo.standard)) {
                sdCard_hint.setVisibility(View.VISIBLE);
            } else {
                sdCard_hint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the badge colour as a side effect: orange for "2", red for "6" and grey for "1", "3",
     * "4" and "5". An empty or unknown status returns "" and leaves the background unchanged, so
     * no dialog is shown for it.
     */
    private String getDeviceTFCardStatus(String tfStatus) {
        if (TextUtils.isEmpty(tfStatus)) {
            return "";
        }

        if (tfStatus.equals("1")) {
            tvState.setBackground(getResources().getDrawable(R.drawable.common_bg_ellipse_gray));
            return getResources().getString(R.string.card_status_1);
        } else if (tfStatus.equals("2")) {
            tvState.setBackground(getResources().getDrawable(R.drawable.common_bg_ellipse_orange));
            return getResources().getString(R.string.card_status_2);
        } else if (tfStatus.equals("3")) {
            tvState.setBackground(getResources().getDrawable(R.drawable.common_bg_ellipse_gray));
            return getResources().getString(R.string.card_status_3);
        } else if (tfStatus.equals("4")) {
            tvState.setBackground(getResources().getDrawable(R.drawable.common_bg_ellipse_gray));
            return getResources().getString(R.string.card_status_4);
        } else if (tfStatus.equals("5")) {
            tvState.setBackground(getResources().getDrawable(R.drawable.common_bg_ellipse_gray));
            return getResources().getString(R.string.card_status_5);
        } else if (tfStatus.equals("6")) {
            tvState.setBackground(getResources().getDrawable(R.drawable.common_bg_ellipse_red));
            return getResources().getString(R.string.card_status_6);
        }
        return "";
    }

    /**
     * onStop unregisters, so the subscription is restored here; the isRegistered check avoids
     * registering twice. Replies posted while the activity was stopped are not delivered to it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!EventBus.getDefault().isRegistered(LocalStorageActivity.this)) {
            EventBus.getDefault().register(LocalStorageActivity.this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(LocalStorageActivity.this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The switch starts checked until a reply says otherwise; the circular bar's maximum of 100
     * matches the 100 timer steps used in formatting.
     */
    private void initView() {
        slipButton = (ComSlipButton) findViewById(R.id.slipButton);
        slipButton.setChecked(true);
        tvKy = (TextView) findViewById(R.id.tvKy);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvState = (TextView) findViewById(R.id.tvState);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        relFormat = (RelativeLayout) findViewById(R.id.relFormat);
        mImvCircleBackground = (ImageView) findViewById(R.id.tfcard_iv_progress_bg);
        mImvCircleBackground.setVisibility(View.GONE);
        mCircleBar = (CircleProgressView) findViewById(R.id.tfcard_circleProgressbar);
        mCircleBar.setVisibility(View.GONE);
        mCircleBar.setMaxProgress(100);
        mCircleBar.setProgress(0);
        storage_type_group = (RadioGroup) findViewById(R.id.storage_type_group);
        all_save = (RadioButton) findViewById(R.id.all_save);
        motion_detect_save = (RadioButton) findViewById(R.id.motion_detect_save);
        plan_save = findViewById(R.id.plan_save);
        sdCard_hint = findViewById(R.id.sdCard_hint);
        save_tf_type_btn = (TextView) findViewById(R.id.save_tf_type_btn);

        plan_mode_parent_id = findViewById(R.id.plan_mode_parent_id);
        plan_save_set = findViewById(R.id.plan_save_set);
    }

    private void resetStorageStatus(boolean isOpen) {
        if (isOpen) {
            plan_mode_parent_id.setVisibility(View.VISIBLE);
            save_tf_type_btn.setVisibility(View.VISIBLE);
        } else {
            plan_mode_parent_id.setVisibility(View.GONE);
            save_tf_type_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Toggling the switch sends the new record state only on supported devices; otherwise a toast
     * is shown and no request is sent.
     */
    private void registerListener() {
        slipButton.setOnChangedListener(new ComSlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean isStart) {
                if (isSupportTF) {
                    DevicePlanRecordSet(isStart);
                } else {
                    Toast.makeText(LocalStorageActivity.this, R.string.no_support_tf_tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
        relFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formatting is offered only for a supported card whose last reported status is
                // "2" or "6".
                if (isSupportTF) {
                    if (mTFCardInfo != null && !TextUtils.isEmpty(mTFCardInfo.card_status)
                            && ("2".equals(mTFCardInfo.card_status) || "6".equals(mTFCardInfo.card_status))) {
                        formatTip();
                    }
                }
            }
        });

        save_tf_type_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Saves the selected mode but keeps the activity open.
                DevicePlanModeSet(false);
            }
        });

        plan_save_set.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The editor gets the current periods and returns its list through
                // onActivityResult.
                StoragePlanSettingsActivity.StartAction(LocalStorageActivity.this, mPlanListDate, deviceSn, channelId, REQUEST_PERIOD_LIST);
            }
        });
    }

    /**
     * The type is stored before the request so the String event handler can read it when the reply
     * arrives.
     */
    private void modifyStorage(String type) {
        this.type = type;
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_auto_id", deviceAutoId);
        nvu.put("type", this.type);
        TFCardManager.getInstance().modify_storage(nvu);
    }

    /**
     * The reply string "0" means success: it toasts and checks all_save when type is "1", or
     * motion_detect_save for any other type. "modify_storage" shows the other toast, and any other
     * string only hides the loading view.
     */
    public void onEventMainThread(String data) {
        hideViewStubLoading();
        if (data.equals("0")) {
            Toast.makeText(this, R.string.humanoid_34, Toast.LENGTH_SHORT).show();
            if (type.equals("1")) {
                all_save.setChecked(true);
            } else {
                motion_detect_save.setChecked(true);
            }
        } else if (data.equals("modify_storage")) {
            Toast.makeText(this, R.string.humanoid_35, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation before formatting: cancel just closes the dialog, confirm closes it and starts
     * formatStorage, and a touch outside dismisses it.
     */
    protected void formatTip() {
        dialog = new CustomDialogCommon(this);
        dialog.setMessage(getString(R.string.format_tip), getResources().getColor(R.color.textcolor666666));
        dialog.setShowDefaultTitle(false);
        dialog.setTitle("");
        dialog.setShowNoButton(true);
        dialog.setOnLeftClickListener(getString(R.string.cancel), new CustomDialogCommon.OnLeftClickListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(getString(R.string.confirm), new CustomDialogCommon.OnRightClickListener() {

            @Override
            public void onClick() {
                dialog.dismiss();
                formatStorage();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title_leftBtn, TextView title_centerTxv, TextView title_rightBtn) {
        super.onChangedTitleBarStyle(title_leftBtn, title_centerTxv, title_rightBtn);
        title_leftBtn.setText(R.string.local_tf_card);
    }

    /**
     * For example, a saved mode "normal" with motion_detect_save checked gives
     * "motion_detect_event", so the save prompt appears instead of leaving.
     */
    @Override
    public void onTitleBarClickLeft(View v) {
        if (null != mBackupMode && !mBackupMode.equals(getCurrentMode())) {
            showSaveRemind();
        } else {
            super.onTitleBarClickLeft(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != mBackupMode && !mBackupMode.equals(getCurrentMode())) {
            showSaveRemind();
        } else {
            super.onBackPressed();
        }
        // If format progress is on screen, the timer is stopped and the cancel message hides the
        // bar and reloads the card info.
        if (mCircleBar.getVisibility() == View.VISIBLE) {
            mFormatTimer.cancel();
            updateHandler.sendEmptyMessage(mProcessCancel);
        }
    }

    /**
     * The type sent is 2 for recording on and 1 for off, the same values the card info reports in
     * record_status. A reply code other than "0" leaves the switch as the user set it, while a
     * network failure shows an error and sets it back.
     */
    private void DevicePlanRecordSet(boolean have) {
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_sn", deviceSn);
        nvu.put("type", have ? 2 : 1);
        TFCardManager.getInstance().devicePlanRecodSet(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isFinishing()) return;
                hideViewStubLoading();
                if (entity != null && "0".equals(entity.getCode())) {
                    updateSlipButtonStatus(have);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (isFinishing()) return;
                hideViewStubLoading();
                showContent(LocalStorageActivity.this, R.string.message_info_34);
                updateSlipButtonStatus(!have);
            }
        });
    }

    private void updateSlipButtonStatus(boolean isOpen) {
        slipButton.setChecked(isOpen);
        resetStorageStatus(isOpen);
    }

    /**
     * Maps the checked radio button to the same mode strings used by support_list and record_mode,
     * or "unknown" when none is checked.
     */
    private String getCurrentMode() {
        String mode = "unknown";
        int select = storage_type_group.getCheckedRadioButtonId();
        if (R.id.all_save == select) {
            mode = "normal";
        } else if (R.id.motion_detect_save == select) {
            mode = "motion_detect_event";
        } else if (R.id.plan_save == select) {
            mode = "plan";
        }
        return mode;
    }

    /**
     * Plan mode cannot be saved without periods. On success the mode becomes the new baseline, so
     * leaving no longer prompts, and isOver closes the activity; on failure an error is shown and
     * the activity stays open.
     */
    private void DevicePlanModeSet(boolean isOver) {
        if (storage_type_group.getCheckedRadioButtonId() == R.id.plan_save && mPlanListDate.isEmpty()) {
            showContent(LocalStorageActivity.this, R.string.view_str_154);
            return;
        }

        final String mode = getCurrentMode();
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("device_sn", deviceSn);
        nvu.put("channel_id", channelId);
        nvu.put("mode", mode);
        TFCardManager.getInstance().devicePlanModeSet(nvu, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isFinishing()) return;
                hideViewStubLoading();
                if (entity != null && "0".equals(entity.getCode())) {
                    mBackupMode = mode;
                    if (isOver) {
                        finish();
                    }
                } else {
                    showContent(LocalStorageActivity.this, R.string.view_str_155);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                if (isFinishing()) return;
                showContent(LocalStorageActivity.this, R.string.view_str_155);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Sure saves the mode and closes once the device accepts it; cancel closes without saving. The
     * back key and outside touches are disabled so one of the two must be chosen.
     */
    private void showSaveRemind() {
        final ComChoiceDialog dialog = new ComChoiceDialog(this);
        dialog.setChoiceCallback(new ComChoiceDialog.IchoiceCallback() {
            @Override
            public void onSureClick(boolean isSleeper) {
                DevicePlanModeSet(true);
            }

            @Override
            public void onCancelClick(boolean isSleeper) {
                finish();
            }
        });

        dialog.show();
        dialog.setMsg(getString(R.string.view_str_156));
        dialog.setBackKeyToDismiss(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is cleared before the extra is read, so an empty or missing list from the
        // editor leaves no periods.
        if (Activity.RESULT_OK == resultCode && REQUEST_PERIOD_LIST == requestCode) {
            mPlanListDate.clear();
            List<DevicePlanGetEntity.PeriodNode> list = (List<DevicePlanGetEntity.PeriodNode>) data.getSerializableExtra("extra_plan_time");
            if (null != list && !list.isEmpty()) {
                mPlanListDate.addAll(list);
            }
        }
    }

    /**
     * Card info from the last successful reload; it stays null until one arrives, and the format
     * row does nothing while it is null.
     */
    private DevicePlanGetEntity.TFCardInfo mTFCardInfo;
}
