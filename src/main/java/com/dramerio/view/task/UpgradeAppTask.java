/*
 * Runs the app upgrade check and relays its outcome to a caller-supplied dialog callback.
 * executeTask reads the installed package's version name and code and sends them to CUserManager
 * with this object as the upgrade callback. When the reply arrives, strategy "0" reports success
 * straight away; any other value shows an UpgradeDialog, whose results come back here and are
 * forwarded. This class therefore serves as the link between the network callback and the dialog
 * callback.
 */
package com.dramerio.view.task;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IAppUpgradeCallback;
import com.dramerio.view.dialog.UpgradeDialog;

import java.io.File;

public class UpgradeAppTask implements IAppUpgradeCallback<AppUpgradeEntity.AppUpgrade>, UpgradeDialog.IUpgradeCallback {
    private Context mContext;
    private UpgradeDialog.IUpgradeCallback mCallback;

    public UpgradeAppTask(Context context) {
        mContext = context;
    }

    public void executeTask(UpgradeDialog.IUpgradeCallback callback) {
        // Stored before the request so the forwarding methods can reach it when results arrive.
        mCallback = callback;
        String pkgName = mContext.getPackageName();
        String version = "";
        // These defaults are sent if the package lookup throws: an empty version name and code
        // "0".
        String version_code = "0";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(pkgName, 0);
            version = pi.versionName;
            version_code = pi.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        CUserManager.getInstance(mContext).requestAppUpgrade(version_code, version, pkgName, this);
    }

    @Override
    public void onAppUpgradeSuccess(AppUpgradeEntity.AppUpgrade result) {
        // A missing upgrade payload is reported as a failed upgrade.
        if (result == null) {
            onDialogUpgradeFailed();
            return;
        }
        // Strategy "0" skips the dialog and counts as success.
        if ("0".equals(result.getStrategy())) {
            onDialogUpgradeSuccess();
        } else {
            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                // Showing a dialog on a destroyed Activity fails on Android, so the task stops
                // here and the caller's callback is never notified.
                if (activity.isDestroyed()) return;
            }
            UpgradeDialog dialog = new UpgradeDialog(mContext, result);
            // Registers this object, so dialog outcomes pass through the forwarding methods below
            // to mCallback.
            dialog.addCallback(this);
            dialog.show();
        }
    }

    @Override
    public void onAppUpgradeFailed(VolleyEntity result) {
        onDialogUpgradeFailed();
    }

    @Override
    public void onDialogUpgradeSuccess() {
        // Each forwarding method checks mCallback, so a null callback just drops the outcome.
        if (mCallback != null) mCallback.onDialogUpgradeSuccess();
    }

    @Override
    public void onDialogUpgradeFailed() {
        if (mCallback != null) mCallback.onDialogUpgradeFailed();
    }

    @Override
    public void onDialogUpgradeLater(String code, String name) {
        if (mCallback != null) mCallback.onDialogUpgradeLater(code, name);
    }

    @Override
    public void onDialogDownLoadSuccess(File file) {
        if (mCallback != null) mCallback.onDialogDownLoadSuccess(file);
    }


}
