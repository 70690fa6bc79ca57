/*
 * Base activity that wraps each subclass layout in a shared frame layout with a colored status
 * bar, and shows alarm popups while it is visible. setContentView always installs
 * R.layout.activity_base_titlebar first and then hands the caller's view to addContentView, which
 * replaces whatever the inner content LinearLayout held. Between onStart and onStop a receiver
 * listens for the push alarm action and, by the integer message type in the intent, lazily
 * creates, shows and refreshes one of five popup windows held in fields. It also drives an APK
 * install: installApplication stores the file, may detour through the unknown-sources settings
 * screen, and onActivityResult resumes the install when the user returns.
 */
package com.dramerio.model.thridpart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.frame.lib.utils.FileProviderUtils;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.common.DataWarnBean;
import com.dramerio.model.thridpart.common.FigureAlarmBean;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.model.thridpart.popup.BlackListAlarmPopwindow;
import com.dramerio.model.thridpart.popup.DataWarnAlarmPopwindow;
import com.dramerio.model.thridpart.popup.FaceMaskAlarmPopwindow;
import com.dramerio.model.thridpart.popup.FigureAlarmPopwindow;
import com.dramerio.model.thridpart.popup.KeyPersonPopwindow;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.NotificationUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteBlackBean;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.util.RequestCodeUtils;

import java.io.File;
import java.lang.reflect.Method;

public class BaseViewStubActivity extends BaseActivity {

    /**
     * Outer root of the shared frame layout, looked up again on every setContentView call;
     * setLayoutBackgroudColor paints it, so it must not run before content is set.
     */
    protected LinearLayout baseactivity_lay_out;

    /**
     * Inner container that receives the subclass content; it stays null until setContentView has
     * run, so setLayoutContentBackgroudColor needs that call first.
     */
    private LinearLayout mLayoutContent;

    private FigureAlarmReceiver figureAlarmReceiver;

    private FigureAlarmPopwindow figureAlarmPopwindow;
    private BlackListAlarmPopwindow mBlackListAlarmPopwindow;

    /**
     * Read only in onStart, so a change takes effect at the next start; it defaults to true.
     */
    private boolean isNeedRegisterFigureAlarmReceiver = true;
    private FaceMaskAlarmPopwindow mFaceMaskAlarmPopwindow;
    private DataWarnAlarmPopwindow mDataWarnAlarmPopwindow;
    private KeyPersonPopwindow mKeyPersonPopwindow;

    public void setNeedRegisterFigureAlarmReceiver(boolean isNeedRegisterFigureAlarmReceiver) {
        this.isNeedRegisterFigureAlarmReceiver = isNeedRegisterFigureAlarmReceiver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and of every setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Registering on each start and unregistering on each stop means alarms are handled only
        // while the activity is visible.
        if (isNeedRegisterFigureAlarmReceiver){
            regFigureAlarmReceiver();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        unRegFigureAlarmReceiver();
        super.onStop();
    }

    private void regFigureAlarmReceiver() {
        // A fresh receiver is made on each start, so the field holds the one registered by the
        // latest onStart.
        figureAlarmReceiver = new FigureAlarmReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(JPushManager.getAlarmMessageActionName(this));
        // From API 33 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(figureAlarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(figureAlarmReceiver, intentFilter);
        }
    }

    private void unRegFigureAlarmReceiver() {
        // Does nothing when onStart never created a receiver.
        if (figureAlarmReceiver != null) {
            this.unregisterReceiver(figureAlarmReceiver);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Instead of inflating straight into the window, the shared frame becomes the content and
        // the given layout is inflated with no parent. Its root's own layout_width and
        // layout_height attributes are therefore not applied, and addView gives it the container's
        // default params.
        super.setContentView(R.layout.activity_base_titlebar);
        baseactivity_lay_out = (LinearLayout) findViewById(R.id.baseactivity_lay_out);
        addTitleBarView();
        addContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_base_titlebar);
        baseactivity_lay_out = (LinearLayout) findViewById(R.id.baseactivity_lay_out);
        addTitleBarView();
        addContentView(view);
    }

    /**
     * Same as the other overloads, but the content view gets an explicit width and height, either
     * in pixels or as the MATCH_PARENT or WRAP_CONTENT constants.
     */
    protected void setContentView(int layoutResID, int width, int height) {
        super.setContentView(R.layout.activity_base_titlebar);
        baseactivity_lay_out = (LinearLayout) findViewById(R.id.baseactivity_lay_out);
        addTitleBarView();
        addContentView(View.inflate(this, layoutResID, null), width, height);
    }

    /**
     * 获取设备屏幕宽度
     */
    public int getWidth() {
        DisplayMetrics dm1 = new DisplayMetrics();
        // The default display's metrics are read on every call, so the value follows the current
        // rotation.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm1);
        return dm1.widthPixels;
    }

    /**
     * 获取设备屏幕高度
     */
    public int getHeight() {
        DisplayMetrics dm1 = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm1);
        return dm1.heightPixels;
    }

    /**
     * Runs on every setContentView after the frame is in place. Subclasses can override this
     * protected hook; the base version only colors the status bar.
     */
    protected void addTitleBarView() {
        setStatusBar(true);
    }

    protected void setStatusBar(boolean isOpen) {
        // Chooses the default title background color on Android 6.0 (API 23) and later, and the
        // textcolord5d5d5 resource on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar(isOpen, R.color.ulu30_default_title_bgcolor);
        } else {
            setStatusBar(isOpen, R.color.textcolord5d5d5);
        }
    }

    /**
     * colorId is a color resource ID that is resolved here; nothing happens when isOpen is false.
     */
    protected void setStatusBar(boolean isOpen, int colorId) {
        if (isOpen) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);
        }
    }

    protected void setStatusBarIconDark(boolean dark) {
        try {
            Window window = this.getWindow();
            Class clazz = window.getClass();
            // getDeclaredMethod only finds a method declared on the concrete Window class itself.
            // Where no such method exists, the exception is caught and only logged, so the call
            // has no effect.
            Method extraFlagField = clazz.getDeclaredMethod("setStatusBarIconDark", boolean.class);
            extraFlagField.invoke(window, dark);
        } catch (Exception e) {
            Log.v("lbin", "statusBarIconDark,e=" + e);
        }
    }

    private void addContentView(View view) {
        // The container is looked up and cleared each time, so a second setContentView replaces
        // the old content instead of stacking views.
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_base_titlebar_layout);
        mLayoutContent.removeAllViews();
        mLayoutContent.addView(view);
    }

    private void addContentView(View view, int width, int heith) {
        // Same clearing as above; width and heith become the layout params of the added view.
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_base_titlebar_layout);
        mLayoutContent.removeAllViews();
        mLayoutContent.addView(view, width, heith);
    }

    /**
     * Takes a color resource ID, not a color value.
     */
    public void setLayoutContentBackgroudColor(int colorId) {
        mLayoutContent.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * Despite its name, color is a resource ID that ContextCompat.getColor resolves.
     */
    public void setLayoutBackgroudColor(int color) {
        baseactivity_lay_out.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (figureAlarmPopwindow != null) {
                figureAlarmPopwindow.close();
            }
            // Created here but not shown; the next alarm of that type shows it.
            figureAlarmPopwindow = new FigureAlarmPopwindow(this);

            if (mBlackListAlarmPopwindow != null) {
                mBlackListAlarmPopwindow.close();
            }
            mBlackListAlarmPopwindow = new BlackListAlarmPopwindow(this);
        }
    }

    /**
     * Unchecked generic cast: the caller's target type decides VT, and a wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    protected <VT extends View> VT getViewById(int id) {
        return (VT) findViewById(id);
    }


    public void showContent(Activity activity, String content) {
        // The toast is made with null text and the text is set afterwards, with the same steps in
        // both overloads.
        Toast imgToast = Toast.makeText(activity.getApplicationContext(), null, Toast.LENGTH_SHORT);
        imgToast.setText(content);
        imgToast.show();
    }

    public void showContent(Activity activity, int content) {
        // Here content is a string resource ID, which setText(int) resolves.
        Toast imgToast = Toast.makeText(activity.getApplicationContext(), null, Toast.LENGTH_SHORT);
        imgToast.setText(content);
        imgToast.show();

    }


    /**
     * update app :androidO权限申请，要权限去非法来源
     */
    public void startInstallPermissionSettingActivity() {
        // Non-cancelable dialog whose confirm button opens the system screen that grants this app
        // permission to install packages.
        new DialogBuilder(this).title(getString(R.string.comm_remind))
            .sureText(getString(R.string.comm_to_open))
            .message(getString(R.string.comm_remind_info))
            .setCancelable(false)
            .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View view, Dialog dialog) {
                    if (null != dialog) {
                        dialog.dismiss();

                        // The package: URI limits the settings screen to this app's own entry.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI);
                        // REQUEST_CODE_APP_INSTALL is the request code that onActivityResult looks
                        // for to retry the install once the user comes back from the settings
                        // screen.
                        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_APP_INSTALL);
                    }
                }
            })
            .setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View view, Dialog dialog) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            })
            .build().show();
    }

    /**
     * APK waiting to be installed. It is kept in a field so that onActivityResult can resume the
     * install after the settings detour.
     */
    File mApkFile;

    /**
     * From Android 8.0 (API 26), installing other packages needs the per-app unknown-sources
     * grant. Without it the user is sent to grant it, and installApp runs later from
     * onActivityResult.
     */
    public void installApplication(File file) {
        mApkFile = file;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isChecked = isHasInstallPermissionWithO(this);
            if (!isChecked) {
                startInstallPermissionSettingActivity();
                return;
            }
        }
        installApp();
    }

    private void installApp() {
        // ACTION_VIEW with the APK MIME type opens the system package installer; FileProviderUtils
        // puts the file's data URI and that type on the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderUtils.setIntentDataAndType(NewBaseApplication.getAppContext(), intent, "application/vnd.android.package-archive", mApkFile, true);

        startActivity(intent);

        // On Android 9 (API 28) and later every activity is finished and the process is killed at
        // once. On older versions the kill is delayed by 500 ms after finishing, on a Handler
        // bound to the current thread's looper.
        if (Build.VERSION.SDK_INT >= 28) {
            ActivityStackUtils.getInstance().finishAllActivity(BaseViewStubActivity.this, true);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ActivityStackUtils.getInstance().finishAllActivity(BaseViewStubActivity.this, false);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // 强制退出
                    // 杀死与指定 ID 关联的进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500L);
        }
    }

    private boolean isHasInstallPermissionWithO(Context context) {
        // canRequestPackageInstalls exists only from API 26, so callers check the SDK level first;
        // a null context counts as no permission.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted; the grant itself is checked again. If it is still missing,
        // the dialog shows again, which repeats until the user grants it or taps cancel. Other
        // request codes go to super.
        if (requestCode == RequestCodeUtils.REQUEST_CODE_APP_INSTALL) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean isChecked = isHasInstallPermissionWithO(this);
                if (!isChecked) {
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
            installApp();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //android 8.0通知权限
    //只有状态栏通知开关被打开才正常显示通知
    //Android 8.0消息通知多了渠道管理
    @Deprecated
    public void initMessageSetPop() {
        // The app-wide switch is checked first. The channel check runs only from API 26, where
        // channels exist, and matters only when the app-wide switch is on, so at most one dialog
        // shows.
        boolean isCanPush = NotificationUtils.isNotificationOpen(this);
        boolean isChannleCanPush = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isChannleCanPush = NotificationUtils.isNotificationChannelOpen(this);
        }
        if (!isCanPush) {
            showTipOpenNotifysetting();
        } else {
            if (!isChannleCanPush) {
                showTipOpenNotifyChannelsetting();
            }
        }
    }

    @Deprecated
    public void showTipOpenNotifysetting() {
        new DialogBuilder(this).title(getString(R.string.comm_remind))
            .sureText(getString(R.string.comm_will_to_open))
            .cancelText(getString(R.string.comm_reject))
            .message(getString(R.string.comm_remind_info_1))
            .setCancelable(true)
            .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View view, Dialog dialog) {
                    if (null != dialog) {
                        dialog.dismiss();
                        // REQUEST_SETTING_NOTIFICATION is passed as the request code for the
                        // notification settings screen. onActivityResult here gives it no special
                        // handling.
                        NotificationUtils.startOpenNotifySeting(BaseViewStubActivity.this, RequestCodeUtils.REQUEST_SETTING_NOTIFICATION);
                    }
                }
            })
            .setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View view, Dialog dialog) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            })
            .build().show();
    }

    /**
     * android 8.0 渠道通知权限
     */
    @Deprecated
    public void showTipOpenNotifyChannelsetting() {
        new DialogBuilder(this).title(getString(R.string.comm_remind))
            .sureText(getString(R.string.comm_will_to_open))
            .cancelText(getString(R.string.comm_reject))
            .message(getString(R.string.comm_remind_info_2))
            .setCancelable(true)
            .setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View view, Dialog dialog) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    // Unlike the other dialogs, this one opens the channel settings even when the
                    // dialog argument is null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationUtils.startOpenChannelSeting(BaseViewStubActivity.this);
                    }
                }
            })
            .setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View view, Dialog dialog) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            })
            .build().show();
    }

    /**
     * An inner, non-static class so it can reach the activity's popup fields; because it is
     * registered without a Handler, onReceive runs on the main thread.
     */
    class FigureAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("lbin6666","onReceive------"+intent.getAction()+","+Constant.isPressHomeKey);
            // While Constant.isPressHomeKey is set, every alarm is dropped rather than queued.
            if (Constant.isPressHomeKey){
                return;
            }
            if (intent != null && intent.getAction().equals(JPushManager.getAlarmMessageActionName(BaseViewStubActivity.this))) {
                // A missing JPUSH_ALARM_PUSH_MSG_TYPE extra defaults to 1; types outside 1 to 5
                // are ignored. Every type reads its payload from the same figure_alarm_push_msg
                // extra and casts it to the bean its popup expects, so types 2, 3 and 5 all use
                // RouteBlackBean.
                int msg_type = intent.getIntExtra("JPUSH_ALARM_PUSH_MSG_TYPE", 1);
                if (msg_type == 1) {
                    L.i("lbin6666", "人行报警提醒------");
                    FigureAlarmBean figureAlarmBean = (FigureAlarmBean) intent.getSerializableExtra("figure_alarm_push_msg");
                    // Each branch creates its popup on first use, shows it only when isShow is
                    // false, and then pushes the new data. Two type-1 alarms in a row therefore
                    // open one window and update it twice rather than stacking a second window.
                    if (figureAlarmPopwindow == null) {
                        figureAlarmPopwindow = new FigureAlarmPopwindow(BaseViewStubActivity.this);
                    }
                    if (figureAlarmPopwindow != null) {
                        if (figureAlarmPopwindow.isShow == false) {
                            figureAlarmPopwindow.showPopupWindow();
                        }
                    }
                    figureAlarmPopwindow.updateData(figureAlarmBean);
                } else if (msg_type == 2) {//黑名单报警报警提醒
                    L.i("lbin6666", "黑名单报警报警提醒------");
                    RouteBlackBean routeBlackBean = (RouteBlackBean) intent.getSerializableExtra("figure_alarm_push_msg");
                    if (mBlackListAlarmPopwindow == null) {
                        mBlackListAlarmPopwindow = new BlackListAlarmPopwindow(BaseViewStubActivity.this);
                    }
                    if (mBlackListAlarmPopwindow != null) {
                        if (mBlackListAlarmPopwindow.isShow == false) {
                            mBlackListAlarmPopwindow.showPopupWindow();
                        }
                    }
                    mBlackListAlarmPopwindow.updateData(routeBlackBean);
                } else if (msg_type == 3) {//口罩报警
                    L.i("lbin6666", "未带口罩提醒------");
                    RouteBlackBean routeBlackBean = (RouteBlackBean) intent.getSerializableExtra("figure_alarm_push_msg");
                    if (mFaceMaskAlarmPopwindow == null) {
                        mFaceMaskAlarmPopwindow = new FaceMaskAlarmPopwindow(BaseViewStubActivity.this);
                    }
                    if (mFaceMaskAlarmPopwindow != null) {
                        if (mFaceMaskAlarmPopwindow.isShow == false) {
                            mFaceMaskAlarmPopwindow.showPopupWindow();
                        }
                    }
                    mFaceMaskAlarmPopwindow.updateData(routeBlackBean);
                } else if (msg_type == 4) {//数据预警
                    DataWarnBean dataWarnBean = (DataWarnBean) intent.getSerializableExtra("figure_alarm_push_msg");
                    L.i("lbin6666", "数据预警提醒------" + dataWarnBean);
                    if (mDataWarnAlarmPopwindow == null) {
                        mDataWarnAlarmPopwindow = new DataWarnAlarmPopwindow(BaseViewStubActivity.this);
                    }
                    if (mDataWarnAlarmPopwindow != null) {
                        if (mDataWarnAlarmPopwindow.isShow == false) {
                            mDataWarnAlarmPopwindow.showPopupWindow();
                        }
                    }
                    mDataWarnAlarmPopwindow.updateData(dataWarnBean);
                } else if (msg_type == 5) {//重点人员报警
                    RouteBlackBean routeBlackBean = (RouteBlackBean) intent.getSerializableExtra("figure_alarm_push_msg");
                    L.i("lbin6666", "重点人员------" + routeBlackBean);
                    if (mKeyPersonPopwindow == null) {
                        mKeyPersonPopwindow = new KeyPersonPopwindow(BaseViewStubActivity.this);
                    }
                    if (mKeyPersonPopwindow != null) {
                        if (mKeyPersonPopwindow.isShow == false) {
                            mKeyPersonPopwindow.showPopupWindow();
                        }
                    }
                    mKeyPersonPopwindow.updateData(routeBlackBean);
                }
            }
        }
    }
}
