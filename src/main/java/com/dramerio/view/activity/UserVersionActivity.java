/*
 * Shows the app icon, version line and version info text, and lets the user ask for an upgrade.
 * getUpdateVersion supplies {versionCode, versionName, packageName}, which both the displayed
 * version and the upgrade request use. A button click calls CUserManager.requestAppUpgrade with
 * this activity as callback. A result whose strategy is not "0" opens an UpgradeDialog that
 * installs the downloaded file, and any other result shows the up-to-date toast. When
 * NewBaseApplication.isHW is set, the button is hidden and the request is never sent.
 */
package com.dramerio.view.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IAppUpgradeCallback;
import com.dramerio.view.dialog.UpgradeDialog;

import java.io.File;
import java.util.Calendar;

public class UserVersionActivity extends BaseTitleBarActivity implements View.OnClickListener, IAppUpgradeCallback<AppUpgradeEntity.AppUpgrade> {
    private ImageView mIvIcon;
    private TextView mTvVersion, mBtnUpgrade, mTvVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content area is sized to the screen height minus the status bar and title bar
        // heights.
        setContentView(R.layout.activity_user_version, mScreenWidth, mScreenHeight - getTitleStatusHeight() - getTitleBarHeight());

        initViews();
        updateVersion();

        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTopTitle, TextView tvTopLeft, TextView tvTopRight) {
        super.onChangedTitleBarStyle(tvTopTitle, tvTopLeft, tvTopRight);

        tvTopTitle.setText(R.string.info_user_center_version);
    }

    private void initViews() {
        mIvIcon = (ImageView) findViewById(R.id.iv_user_about_appicon);
        mTvVersion = (TextView) findViewById(R.id.tv_user_about_appversion);
        mBtnUpgrade = (TextView) findViewById(R.id.btn_user_about_upgrade);
        mTvVersionInfo = (TextView) findViewById(R.id.tv_user_about_versioninfo);

        mIvIcon.setImageResource(AppMgrUtils.getInstance().getAboutUsResID());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String versionInfo = getString(AppMgrUtils.getInstance().getVersionInfo());
        // Every occurrence of the literal "2020" in the version info text is replaced with the
        // current calendar year.
        versionInfo = versionInfo.replace("2020", year);
        mTvVersionInfo.setText(versionInfo);

        if(NewBaseApplication.isHW) {
            // INVISIBLE keeps the button's layout space, so the surrounding views do not shift.
            mBtnUpgrade.setVisibility(View.INVISIBLE);
        }
    }

    private void updateVersion() {
        String[] version = getUpdateVersion();
        // The format receives the version name first and the version code second, the reverse of
        // the array order.
        mTvVersion.setText(getString(R.string.info_user_about_version, version[1], version[0]));
    }

    private void checkUpgradeApp() {
        String[] version = getUpdateVersion();
        // The arguments are passed in array order: version code, version name, package name.
        CUserManager.getInstance(this).requestAppUpgrade(version[0], version[1], version[2], this);
    }

    private String[] getUpdateVersion() {

        String pkgName = getPackageName();
        try {
            PackageInfo packInfo = UserVersionActivity.this.getPackageManager().getPackageInfo(pkgName, 0);
            // A failed lookup returns fixed values, code "1" and name "1.0.0", with the real
            // package name, so callers always get three elements.
            return new String[]{packInfo.versionCode + "", packInfo.versionName, pkgName};
        } catch (Exception e1) {
            e1.printStackTrace();
            return new String[]{"1", "1.0.0", pkgName};
        }
    }

    private void registListener() {
        mBtnUpgrade.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_about_upgrade) {
            if (NewBaseApplication.isHW) {
                Toast.makeText(UserVersionActivity.this, R.string.user_version_last, Toast.LENGTH_SHORT).show();
                return;
            }
            checkUpgradeApp();
        }
    }

    @Override
    public void onAppUpgradeSuccess(AppUpgradeEntity.AppUpgrade appUpgrade) {
        // A null result or strategy "0" counts as no upgrade and goes to the failure path, which
        // shows the latest-version message.
        if (appUpgrade != null && !"0".equals(appUpgrade.getStrategy())) {
            UpgradeDialog dialog = new UpgradeDialog(UserVersionActivity.this, appUpgrade);
            dialog.show();
            dialog.addCallback(new UpgradeDialog.IUpgradeCallback() {
                @Override
                public void onDialogUpgradeLater(String running, String installing) {
                }

                @Override
                public void onDialogDownLoadSuccess(File file) {
                    // Of the dialog callbacks, only a finished download acts here, passing the
                    // file to installApplication.
                    installApplication(file);
                }

                @Override
                public void onDialogUpgradeFailed() {
                }

                @Override
                public void onDialogUpgradeSuccess() {
                }
            });
        } else {
            onAppUpgradeFailed(new VolleyEntity("upgrade failed"));
        }
    }

    @Override
    public void onAppUpgradeFailed(VolleyEntity volleyEntity) {
        // Every failure, including the no-upgrade case above, shows the same latest-version toast,
        // whatever the VolleyEntity holds.
        Toast.makeText(this, R.string.user_version_last, Toast.LENGTH_SHORT).show();
    }
}
