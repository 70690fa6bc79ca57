/*
 * Settings screen with entries for password change, cache cleaning, language, version, privacy
 * policy, service terms, logout and account cancellation. After binding the views it chooses which
 * policy entries are visible, registers itself as the click listener and shows the current cache
 * size. onClick dispatches on the clicked view id to another activity, a web page or a dialog.
 * Cleaning deletes three cache folders and the image loader's caches, then recomputes the shown
 * size.
 */
package com.dramerio.view.activity.v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.log.F;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommonWebActivity;
import com.dramerio.model.thridpart.dialog.ComChoiceTwoSureRDialog;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.UserListItemView2;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.view.activity.UserLanguageActivity;
import com.dramerio.view.dialog.BaseDialog;
import com.dramerio.view.dialog.CleanCacheDialog;
import com.dramerio.view.dialog.LogoutDialog;

/**
 * A single onClick handles every entry, so adding an entry means binding it, registering this
 * listener and adding an id branch.
 */
public class UserSetingActivity extends BaseTitleBarActivity implements View.OnClickListener {


    UserListItemView2 modify_password;
    UserListItemView2 uciv_user_center_clean;
    UserListItemView2 uciv_user_center_language;
    UserListItemView2 uciv_user_center_version;
    TextView uciv_user_center_exit;
    UserListItemView2 uciv_user_privacy;
    UserListItemView2 uciv_user_fuwu;
    UserListItemView2 uciv_user_logoff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_seting);
        initViews();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_small, TextView tv_left, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, tv_small, tv_left, tv_right);
        tv_title.setText(R.string.tab_me_tv6);
    }

    private void initViews() {
        modify_password = findViewById(R.id.modify_password);
        uciv_user_center_clean = findViewById(R.id.uciv_user_center_clean);
        uciv_user_center_language = findViewById(R.id.uciv_user_center_language);
        uciv_user_center_version = findViewById(R.id.uciv_user_center_version);
        uciv_user_privacy = findViewById(R.id.uciv_user_privacy);
        uciv_user_fuwu = findViewById(R.id.uciv_user_fuwu);
        uciv_user_logoff = findViewById(R.id.uciv_user_logoff);
        uciv_user_center_exit =  findViewById(R.id.uciv_user_center_exit);

        // The app-flavour checks can show the privacy and service entries. The next line then sets
        // privacy visibility from isShowPrivacy alone, so that flag decides it in every case,
        // while the service entry keeps whatever this branch or the layout gave it.
        if (OtherConfigUtils.isButler(NewBaseApplication.getAppContext())){
            uciv_user_privacy.setVisibility(View.VISIBLE);
            uciv_user_fuwu.setVisibility(View.VISIBLE);
        }else if(OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext())){
            uciv_user_privacy.setVisibility(View.VISIBLE);
        }
        uciv_user_privacy.setVisibility(AppMgrUtils.getInstance().isShowPrivacy() ? View.VISIBLE : View.GONE);
    }

    private void registListener() {
        modify_password.setOnClickListener(this);
        uciv_user_center_clean.setOnClickListener(this);
        uciv_user_center_language.setOnClickListener(this);
        uciv_user_center_version.setOnClickListener(this);
        uciv_user_center_exit.setOnClickListener(this);
        uciv_user_privacy.setOnClickListener(this);
        uciv_user_fuwu.setOnClickListener(this);
        uciv_user_logoff.setOnClickListener(this);
        // The size is computed here once, after the listeners are set, and again after each clean.
        getCacheSize();
    }
    private void getCacheSize() {
        // Posting to the view queues the work on the main thread after the current pass, so
        // setInfo runs once the view is attached.
        uciv_user_center_clean.post(() -> {
            long imageSize = F.getAutoFileOrFilesSize2(F.getImageFile());
            long logcatSize = F.getAutoFileOrFilesSize2(F.getLogcatFile());
            long screenShotSize = F.getAutoFileOrFilesSize2(F.getScreenShotFile());
            // The sizes of the image, logcat and screenshot folders are added together, and the
            // sum is shown as one formatted text from F.FormetFileSize.
            long totalSize = (imageSize + logcatSize + screenShotSize);
            uciv_user_center_clean.setInfo(F.FormetFileSize(totalSize));
        });

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.modify_password) {
                // The password and version screens are opened by action string, with the package
                // set through ActivityStackUtils; the language screen is opened by class.
                startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.UserModifyPassWordActivity"), UserSetingActivity.this));
        } else if (id == R.id.uciv_user_center_clean) {
                clearcache();
        } else if (id == R.id.uciv_user_center_language) {
                startActivity(new Intent(UserSetingActivity.this, UserLanguageActivity.class));
        } else if (id == R.id.uciv_user_center_version) {
                startActivity(ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.UserVersionActivity"), UserSetingActivity.this));
        } else if (id == R.id.uciv_user_center_exit) {
                new LogoutDialog(UserSetingActivity.this).show();
        } else if (id == R.id.uciv_user_privacy) {
                // The page address and title are passed as "h5_url" and "h5_title" extras; the
                // addresses come from LanguageUtils.
                Intent intent = new Intent(UserSetingActivity.this, CommonWebActivity.class);
                intent.putExtra("h5_url", LanguageUtils.getPrivacypolicyUrl());
                intent.putExtra("h5_title", getString(R.string.tab_privacy));
                startActivity(intent);
        } else if (id == R.id.uciv_user_fuwu) {
                Intent intent = new Intent(UserSetingActivity.this, CommonWebActivity.class);
                intent.putExtra("h5_url", LanguageUtils.getFuWuPolicyUrl());
                intent.putExtra("h5_title", getString(R.string.tab_fwxy));
                startActivity(intent);
        } else if (id == R.id.uciv_user_logoff) {
                showLogOffPop();
        }
    }

    /**
     * The dialog is shown before its title, message and buttons are set; setTwoBtnShow passes
     * VISIBLE and GONE for its two buttons.
     */
    private void showLogOffPop() {
        ComChoiceTwoSureRDialog dialog = new ComChoiceTwoSureRDialog(UserSetingActivity.this);
        dialog.show();
        dialog.setMsgCenter();
        dialog.setTitle(R.string.tab_log_off);
        dialog.setMsg(R.string.tab_log_off_info);
        dialog.setTwoBtnShow(View.VISIBLE, View.GONE);
    }

    /**
     * Cancelling does nothing; committing runs the whole clean synchronously inside the callback.
     */
    private void clearcache() {
        CleanCacheDialog cacheDialog = new CleanCacheDialog(UserSetingActivity.this);
        cacheDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {

            @Override
            public void onDialogCommit() {
                // The cleaning view is shown, the three folders and the image loader caches are
                // removed, and the view is hidden again before getCacheSize refreshes the
                // displayed total.
                showViewStubClean();
                F.deleteFile(F.getImageFile());
                F.deleteFile(F.getLogcatFile());
                F.deleteFile(F.getScreenShotFile());
                ImageLoaderUtils.clearAllCache(getApplicationContext());
                hideViewStubClean();
                getCacheSize();
            }

            @Override
            public void onDialogCannel() {

            }
        });
        cacheDialog.show();
    }

}
