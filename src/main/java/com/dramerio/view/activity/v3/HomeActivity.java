/*
 * Runs the main screen as four radio-button tabs, each backed by a fragment that is created on
 * first selection and then hidden and shown, never replaced. onCreate builds the views and hides
 * any tab fragments the FragmentManager restored. It then sets the RadioGroup listener and checks
 * a starting button, and that check fires onCheckedChanged to add the first fragment. Next it runs
 * the account reminders, a guide dialog limited to a fixed cutoff date and the balance dialog.
 * When watermarking is on, it renders the user name into a PNG whose path goes to
 * UluListenerManager. The first window-focus callback consumes any pending push message held by
 * the application.
 */
package com.dramerio.view.activity.v3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.CompanyBalanceDialog;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.utils.StaticUtil;
import com.dramerio.model.thridpart.utils.routebean.MessagePushBean;
import com.dramerio.model.thridpart.view.badgeview.BGABadgeRadioButton;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.play.UluListenerManager;
import com.dramerio.view.activity.HomeInitActivity;
import com.dramerio.evaluation.dialog.ComChoiceDialog;
import com.dramerio.view.dialog.HuitingGuidDialog;
import com.dramerio.view.fragment.HomeTabStoreFragment;
import com.dramerio.view.fragment.v3.MainDiscoverFragment;
import com.dramerio.view.fragment.v3.MainHomeFragment;
import com.dramerio.view.fragment.v3.MainMeFragment;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Tab host: implements the RadioGroup listener itself, so every tab change goes through
 * onCheckedChanged.
 */
public class HomeActivity extends HomeInitActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mGroup;
    private BGABadgeRadioButton mHomeBrb, mStoreBrb, mDiscoverBrb, mMeBrb;
    /**
     * The tab fragment onCheckedChanged last showed; it is hidden first on the next switch. It is
     * null after recreation, which is why restoreTabFragments hides every restored tab itself.
     */
    Fragment mFragmentCurrent;
    /**
     * Id of the last checked tab button, set by initCheckButton and by each onCheckedChanged.
     */
    int mLsatCheckedId;
    /**
     * Passed to the store fragment only when an existing one is shown again; a newly created store
     * fragment does not receive it.
     */
    private boolean isShowCollectStoreList = false;

    /**
     * Takes effect the next time the store tab is switched to while its fragment already exists.
     */
    public void setIsShowCollectStoreList(boolean isShowCollectStoreList) {
        this.isShowCollectStoreList = isShowCollectStoreList;
    }

    /**
     * Keeps the superclass status-bar setup, then makes the bar translucent so the tab content
     * draws beneath it.
     */
    @Override
    protected void setStatusBar(boolean booleanValue) {
        super.setStatusBar(booleanValue);
        StatusBarUtil.translucentStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        initView();
        // Only on recreation: fields are filled from fragments already re-added under their tags,
        // so later tab switches show them instead of adding duplicates.
        if (savedInstanceState != null) {
            restoreTabFragments();
        }
        // The listener must be set before initCheckButton, or checking the first button would not
        // add any fragment.
        initListener();
        initCheckButton();

        Log.e("tracer", "首页打开");


        //检测是否管理员和是否修改初始密码
        checkAdministrator();

        showHuitingRemind();

        CompanyBalanceDialog.showDialog(this, 1); //欠费提醒
        generateVideoLogo();    //生成视频水印
    }

    /**
     * Returns early without user info. An "admin" name and an is_change_pwd of "1" are tested
     * independently, so both dialogs can open together.
     */
    private void checkAdministrator() {
        if (AppMgrUtils.getInstance().getUserInfo() == null){
            Log.e("tracer", "用户信息为空");
            return;
        }

        // Case-insensitive match: "Admin" and "ADMIN" both become "admin".
        String lowCaseName = AppMgrUtils.getInstance().getUserInfo().getUserName().toLowerCase();
        if (TextUtils.equals("admin", lowCaseName)) {
            String showContent = getString(R.string.view_str_231);
            // is_system "1" swaps in the alternate message text before the same dialog is shown.
            if (TextUtils.equals("1", AppMgrUtils.getInstance().getUserInfo().getIs_system())) {//超级管理员 1 是
                showContent = getString(R.string.view_str_232);
            }
            showAdministratorRemind(showContent);
        }
        if (TextUtils.equals("1", AppMgrUtils.getInstance().getUserInfo().getIs_change_pwd())) {//是否需要立即设置密码 1 是
            showPasswordRemind();
        }
    }

    /**
     * With watermarking on and a non-empty user name, renders the logo and stores that name under
     * key_video_logo_user. With it off, an empty path is passed to UluListenerManager. With it on
     * but no user name, nothing is passed at all.
     */
    private void generateVideoLogo() {
        boolean isLogo = NewBaseApplication.getInstance().isWatermark();
        if (isLogo) {
            IUserInfo userInfo =  AppMgrUtils.getInstance().getUserInfo();
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).getString("key_video_logo_user","");
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {
                return;
            }
            genLogo(userInfo.getUserName());
            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putString("key_video_logo_user", userInfo.getUserName());
        } else {
            UluListenerManager.getInstance().initLogoPath("");
        }
    }

    /**
     * Draws eleven semi-transparent white copies of the text on a transparent 1920×1080 bitmap, in
     * rows of three, five and three, all under a -30° rotation. It saves the result as a PNG in
     * the cache directory and hands that path to UluListenerManager.
     */
    private void genLogo(String text) {
        int BITMAPWIDTH = 1920;
        int BITMAPHEIGHT = 1080;
        Bitmap bitmap = Bitmap.createBitmap(BITMAPWIDTH, BITMAPHEIGHT, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // White with alpha 0x80 gives roughly 50% opacity, so the video stays visible under the
        // text.
        paint.setTextSize(50);
        paint.setColor(0xffffffff);
        paint.setAlpha(0x80);
        //获取字符串的长度信息，目的是让多个水印字符串拼接时不重叠
        float textWidth = paint.measureText(text) / 2 ;

        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        //画布逆时针旋转30度
        canvas.rotate(-30f);

        canvas.drawText(text, 0 - textWidth - 120F, BITMAPHEIGHT * 0.5f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.2f - textWidth - 120F, BITMAPHEIGHT * 0.5f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.4f - textWidth - 120F, BITMAPHEIGHT * 0.5f, paint);

        canvas.drawText(text, - BITMAPWIDTH * 0.1f - textWidth - 120F, BITMAPHEIGHT * 0.85f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.1f - textWidth - 120F, BITMAPHEIGHT * 0.85f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.3f - textWidth - 120F, BITMAPHEIGHT * 0.85f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.5f - textWidth - 120F, BITMAPHEIGHT * 0.85f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.7f - textWidth - 120F, BITMAPHEIGHT * 0.85f, paint);

        // The y of 1.2 × height lies beyond the unrotated bitmap; only the rotation above brings
        // this row into view.
        canvas.drawText(text, BITMAPWIDTH * 0.3f - textWidth - 120F, BITMAPHEIGHT * 1.2f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.5f - textWidth - 120F, BITMAPHEIGHT * 1.2f, paint);
        canvas.drawText(text, BITMAPWIDTH * 0.7f - textWidth - 120F, BITMAPHEIGHT * 1.2f, paint);

        // Undoes the rotation saved at canvas.save().
        canvas.restore();

        // The file name is fixed, so each call overwrites the previous watermark image.
        String path= getCacheDir().getAbsolutePath()+ "/demo.png";
        Log.d("custlogo","path="+path);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG keeps the alpha channel the watermark relies on; the quality argument has no
            // effect on lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
        } catch (Exception e){
            e.printStackTrace();
        }
        UluListenerManager.getInstance().initLogoPath(path);
    }

    /**
     * Reads a per-user boolean. With no user info or an empty user id, uid is "", so all such
     * sessions share one key. The dialog appears only while that flag is false and check3thMonth()
     * is true.
     */
    private void showHuitingRemind() {
        IUserInfo userInfo = AppMgrUtils.getInstance().getUserInfo();
        String uid = (userInfo == null || TextUtil.isEmpty(userInfo.getUserId())) ? "" : userInfo.getUserId();
        boolean isShow = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean("Key_Home_Huiting_First" + uid, false);
        if (!isShow && check3thMonth()) {
            HuitingGuidDialog dialog = new HuitingGuidDialog(this);
            // Looks up the module by class name. If its config lacks the module or the permission,
            // it opens the not-opened screen with both flags and a widget id. Otherwise it
            // forwards a click to the module view.
            dialog.setCallback(new HuitingGuidDialog.iCallback() {
                @Override
                public void onJump() {
                    IModule module = ModuleMgrUtils.getInstance().getIModuleByPackageclassname("com.dramerio.huiting.CModuleHuiting").getModule();
                    View view = module.getModuleView(HomeActivity.this);
                    if (module != null && module.getModuleOtherConfigs() != null) {
                        PringLog.print("cust", module.getClass().toString() + ">>hasModule:" + module.getModuleOtherConfigs().hasModule + ",hasPermission:" + module.getModuleOtherConfigs().hasPermission);
                        if (!module.getModuleOtherConfigs().hasPermission || !module.getModuleOtherConfigs().hasModule) {
                            Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivityNew");
                            intent.putExtra("key_is_has_module", module.getModuleOtherConfigs().hasModule);
                            intent.putExtra("key_is_has_permission", module.getModuleOtherConfigs().hasPermission);
                            // Widget id 1000103 is reported as 1000066; every other id passes
                            // through unchanged.
                            if ("1000103".equals(module.getModuleOtherConfigs().widget_id)) {
                                intent.putExtra("key_is_has_molule_code", "1000066");
                            } else {
                                intent.putExtra("key_is_has_molule_code", module.getModuleOtherConfigs().widget_id);
                            }
                            intent = ActivityStackUtils.setPackageName(intent, HomeActivity.this);
                            startActivity(intent);
                        } else {
                            if (view instanceof IModuleView) {
                                ((IModuleView) view).onModuleClick(null, true);
                            }
                        }
                    }
                }
            });
            dialog.show();
            // Applied after show(); the dialog closes only through its own buttons.
            dialog.setBackKeyToDismiss(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * True only while the current time is before the fixed cutoff built here. Calendar.set leaves
     * the current time-of-day fields, so the cutoff falls at this moment's clock time on that day.
     */
    private boolean check3thMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2022, 0, 31);
        Calendar now = Calendar.getInstance();
        if (now.before(calendar)) {
            return true;
        }
        return false;
    }

    /**
     * Skipped when "<userId>_admin_remind" holds 1. That value is written only when the user ticks
     * the checkbox before pressing either button.
     */
    private void showAdministratorRemind(String showContent) {
        // The default 0 is an Integer, so the cast matches the type saveAdminRemindStatus stores.
        int remind = (Integer) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), AppMgrUtils.getInstance().getUserID() + "_admin_remind", 0);
        if (remind == 1)
            return;
        ComChoiceDialog dialog = new ComChoiceDialog(this);
        dialog.setChoiceCallback(new ComChoiceDialog.IchoiceCallback() {

            @Override
            public void onSureClick(boolean isChecked) {
                if (isChecked) {
                    saveAdminRemindStatus();
                }
            }

            @Override
            public void onCancelClick(boolean isChecked) {
                if (isChecked) {
                    saveAdminRemindStatus();
                }
            }
        });
        dialog.show();
        dialog.setMsg(showContent);
        dialog.setCanceledOnTouchOutside(false);
        // Empty second label plus an INVISIBLE second button leave a single visible button.
        dialog.setbtnText(getString(R.string.view_str_233), "");
        dialog.setTwoBtnShow(View.VISIBLE, View.INVISIBLE);

        dialog.setCheckBtnShow(View.VISIBLE);
        dialog.setBackKeyToDismiss(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Appears each time is_change_pwd is "1". Ticking the box sends the delay request. The confirm
     * button opens the change-password screen whether or not the box is ticked.
     */
    private void showPasswordRemind() {
        ComChoiceDialog dialog = new ComChoiceDialog(this);
        dialog.setChoiceCallback(new ComChoiceDialog.IchoiceCallback() {

            @Override
            public void onSureClick(boolean isChecked) {
                if (isChecked)
                    saveSafeRemindStatus();
                Intent intent = new Intent("com.dramerio.view.activity.action.UserModifyPassWordActivity");
                intent = ActivityStackUtils.setPackageName(intent, HomeActivity.this);
                startActivity(intent);
            }

            @Override
            public void onCancelClick(boolean isChecked) {
                if (isChecked)
                    saveSafeRemindStatus();
            }
        });
        dialog.show();
        dialog.setMsg(getString(R.string.view_str_234));
        dialog.setbtnText(getString(R.string.view_str_235), getString(R.string.view_str_236));

        dialog.setCheckBtnShow(View.VISIBLE);
        dialog.setBackKeyToDismiss(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Nothing is stored locally here; the request goes out with a null argument, so this screen
     * does not handle its result.
     */
    private void saveSafeRemindStatus() {
        BaseManager.getInstance().requestDelayChangePwd(null);
    }

    private void initView() {
        mGroup = findViewById(R.id.rg_group);

        mHomeBrb = findViewById(R.id.btn_main_home);
        mStoreBrb = findViewById(R.id.btn_main_store);
        mDiscoverBrb = findViewById(R.id.btn_main_discover);
        mMeBrb = findViewById(R.id.btn_main_me);
    }

    /**
     * Per-user key, so another account on the same device still sees the admin reminder.
     */
    private void saveAdminRemindStatus() {
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), AppMgrUtils.getInstance().getUserID() + "_admin_remind", 1);
    }

    private void initListener() {
        mGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Checking a button fires onCheckedChanged, which adds the first fragment.
     * StaticUtil.isValid() starts on the store tab; otherwise the home tab is checked and its top
     * icon may be replaced. A non-zero configured icon wins, else the cloudpatrol selector is used
     * unless isHuidian. Then isTianYanXun overrides either choice.
     */
    private void initCheckButton() {
        if (StaticUtil.isValid()) {
            mStoreBrb.setChecked(true);
        } else {
            mHomeBrb.setChecked(true);
            if (0 != AppMgrUtils.getInstance().getHomeTab1Icon()) {
                Drawable drawable = ContextCompat.getDrawable(this, AppMgrUtils.getInstance().getHomeTab1Icon());
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mHomeBrb.setCompoundDrawables(null, drawable, null, null);
            } else if (!OtherConfigUtils.getInstance().isHuidian(this)) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_tab_home_cloudpatrol);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mHomeBrb.setCompoundDrawables(null, drawable, null, null);
            }
            if (OtherConfigUtils.getInstance().isTianYanXun()) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_tab_home_tianyanxun);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mHomeBrb.setCompoundDrawables(null, drawable, null, null);
            }
        }
        // Records the starting tab so mLsatCheckedId is valid before any user switch.
        mLsatCheckedId = mGroup.getCheckedRadioButtonId();
    }

    /**
     * Each tab fragment is null until its tab is first selected or until restoreTabFragments finds
     * it by tag.
     */
    MainHomeFragment mMainHomeFragment;
    HomeTabStoreFragment homeTabStoreFragment;
    MainDiscoverFragment mMainDiscoverFragment;
    MainMeFragment mMainMeFragment;

    /**
     * Tags must match the ones onCheckedChanged adds with. Hiding every restored fragment leaves
     * only the tab that initCheckButton then selects visible.
     */
    private void restoreTabFragments() {
        FragmentManager fm = getSupportFragmentManager();
        mMainHomeFragment = (MainHomeFragment) fm.findFragmentByTag("tab_home");
        homeTabStoreFragment = (HomeTabStoreFragment) fm.findFragmentByTag("tab_store");
        mMainDiscoverFragment = (MainDiscoverFragment) fm.findFragmentByTag("tab_discover");
        mMainMeFragment = (MainMeFragment) fm.findFragmentByTag("tab_me");
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : new Fragment[]{mMainHomeFragment, homeTabStoreFragment, mMainDiscoverFragment, mMainMeFragment}) {
            if (f != null) {
                transaction.hide(f);
            }
        }
        // Does not throw if the activity state has already been saved, at the cost of possibly
        // losing this transaction.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the current fragment, then adds the target on first use (with the tag
     * restoreTabFragments looks up) or shows it again. The whole switch commits as one
     * transaction.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != mFragmentCurrent) {
            transaction.hide(mFragmentCurrent);
        }
        if (checkedId == mHomeBrb.getId()) {
            if (null == mMainHomeFragment) {
                mMainHomeFragment = new MainHomeFragment();
                transaction.add(R.id.fl_hometab_content, mMainHomeFragment, "tab_home");
            } else {
                transaction.show(mMainHomeFragment);
            }
            mFragmentCurrent = mMainHomeFragment;
        } else if (checkedId == mStoreBrb.getId()) {
            if (null == homeTabStoreFragment) {
                homeTabStoreFragment = new HomeTabStoreFragment();
                transaction.add(R.id.fl_hometab_content, homeTabStoreFragment, "tab_store");
            } else {
                // Pushed before showing so the re-shown store fragment gets the flag's current
                // value.
                homeTabStoreFragment.setIsShowCollectStoreList(isShowCollectStoreList);
                transaction.show(homeTabStoreFragment);
            }
            mFragmentCurrent = homeTabStoreFragment;
        } else if (checkedId == mDiscoverBrb.getId()) {
            if (null == mMainDiscoverFragment) {
                mMainDiscoverFragment = new MainDiscoverFragment();
                transaction.add(R.id.fl_hometab_content, mMainDiscoverFragment, "tab_discover");
            } else {
                transaction.show(mMainDiscoverFragment);
            }
            mFragmentCurrent = mMainDiscoverFragment;
        } else if (checkedId == mMeBrb.getId()) {
            if (null == mMainMeFragment) {
                mMainMeFragment = new MainMeFragment();
                transaction.add(R.id.fl_hometab_content, mMainMeFragment, "tab_me");
            } else {
                transaction.show(mMainMeFragment);
            }
            mFragmentCurrent = mMainMeFragment;
        }
        transaction.commitAllowingStateLoss();
        mLsatCheckedId = checkedId;
    }

    /**
     * Limits onWindowFocusChanged to its first call, whether or not that call gains focus.
     */
    private boolean mIsFirst = true;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mIsFirst) {
            return;
        }
        mIsFirst = false;
        MessagePushBean messagePushBean = NewBaseApplication.getInstance().getMessagePushBean();
        // Jumps only when INTENT_KEY is 1 and the stored login name is non-empty and equals the
        // message's user name. The bean is cleared either way, so a message is never replayed.
        if (messagePushBean != null && messagePushBean.INTENT_KEY == 1) {
            String currentLogin_username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", "");
            if(messagePushBean != null && !TextUtils.isEmpty(currentLogin_username) && currentLogin_username.equals(messagePushBean.currentLoginUserName)){
                ActivityRoute.MessageJumpUtils.messageJump(messagePushBean.type, messagePushBean.relation, messagePushBean.text, messagePushBean.url, messagePushBean.create_time, messagePushBean.canClick,this.getApplicationContext());
            }
        }
        NewBaseApplication.getInstance().setMessagePushBean(null);
    }

}
