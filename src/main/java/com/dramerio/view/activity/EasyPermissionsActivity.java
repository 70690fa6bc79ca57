/*
 * Base for a launch activity: it records the app status, shows a privacy agreement on first run
 * and then moves on to GuideActivity. A stored preference flag records acceptance. While the flag
 * is unset and AppMgrUtils asks for the prompt, a dialog with two clickable policy links is shown;
 * accepting stores the flag and continues, while declining or pressing any key ends the process.
 * onRestart runs the same check again. Permission results go through EasyPermissions: a grant for
 * request 116 chains into a storage request 133, whose grant also proceeds, and denials show a
 * dialog that can open the app's system settings.
 */
package com.dramerio.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.activity.common.CommonWebActivity;
import com.dramerio.model.thridpart.dialog.ComChoiceTwoSureRDialog;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.util.AppStatusManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class EasyPermissionsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
{
    /**
     * Last dialog built by showPermissionToast; goNext dismisses it if it is still showing before
     * leaving.
     */
    private Dialog dialog;
    /**
     * Built once and reused, so the spans are set only on the first call to showPrivacyDialog.
     */
    private ComChoiceTwoSureRDialog mPrivacyDialog;
    private SpannableString mSpannableString;
    /**
     * Phone-state and storage permissions; the chained request in onPermissionsGranted asks for
     * the two storage ones.
     */
    private String[] allNeedPerms = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate and before the early exit below, so the status is recorded
        // even when this instance finishes at once.
        AppStatusManager.getInstance().setAppStatus(1);
        L.e("applog6666", "启动了......");
        super.onCreate(savedInstanceState);
        Intent i_getvalue = getIntent();
        int flags = i_getvalue.getFlags();
        // When the launch only brought an existing task to the front, this new instance finishes
        // at once, and neither initUI nor the privacy check runs.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
            return;
        }
        initUI();
        initPrivacy();
    }

    private void initPrivacy()
    {
        // The flag defaults to false, so on a fresh install the dialog shows; only onSureClick
        // sets it to true. When AppMgrUtils does not ask for the prompt, the flag is ignored and
        // the app goes straight on.
        boolean isFirst = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean("Key_Privacy_First_v4.5.0", false);
        if (AppMgrUtils.getInstance().isShowPrivacy())
        {
            if (!isFirst)
            {
                showPrivacyDialog();
            } else
            {
                goNext();
            }
        } else
        {
            goNext();
        }
    }

    private void goNext()
    {
        // The permission dialog is dismissed first so it does not outlive this activity, which
        // startJumpActivity finishes.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        startJumpActivity();
    }

    @Override
    protected void onRestart()
    {
        // Runs the check again when the user comes back, for example from a policy page opened in
        // CommonWebActivity; once the flag is set, this goes straight to startJumpActivity.
        super.onRestart();
        initPrivacy();
    }

    private void showPrivacyDialog()
    {
        if (mPrivacyDialog == null)
        {
            mPrivacyDialog = new ComChoiceTwoSureRDialog(this);
            String showText = getString(R.string.str_privacy_info);
            mSpannableString = new SpannableString(showText);
            // Each link covers the phrase's first occurrence in the full text: the start is its
            // indexOf and the end adds the phrase length. A 4-character phrase found at index 10
            // gives a span from 10 up to, but not including, 14.
            int startPrivacy = showText.indexOf(getString(R.string.str_privacy_xieyi));
            int endPrivacy = showText.indexOf(getString(R.string.str_privacy_xieyi)) + getString(R.string.str_privacy_xieyi).length();
            ClickableSpan mClickableSpan = new ClickableSpan()
            {
                @Override
                public void onClick(@NonNull View widget)
                {
                    Intent intent = new Intent(EasyPermissionsActivity.this, CommonWebActivity.class);
                    intent.putExtra("h5_url", LanguageUtils.getPrivacypolicyUrl());

                    intent.putExtra("h5_title", EasyPermissionsActivity.this.getString(R.string.tab_privacy));
                    EasyPermissionsActivity.this.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setColor(EasyPermissionsActivity.this.getColor(R.color.ulu20_0d9eff));
                    ds.setUnderlineText(false);
                }
            };
            // SPAN_INCLUSIVE_EXCLUSIVE would take text inserted at the start into the span but not
            // text at the end; the string is not edited afterwards, so only the range matters.
            mSpannableString.setSpan(mClickableSpan, startPrivacy, endPrivacy, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            int startFWXY = showText.indexOf(getString(R.string.str_fuwu_xieyi));
            int endFWXY = showText.indexOf(getString(R.string.str_fuwu_xieyi)) + getString(R.string.str_fuwu_xieyi).length();
            ClickableSpan clickableSpanFuWu = new ClickableSpan()
            {
                @Override
                public void onClick(@NonNull View widget)
                {
                    Intent intent = new Intent(EasyPermissionsActivity.this, CommonWebActivity.class);
                    intent.putExtra("h5_url", LanguageUtils.getFuWuPolicyUrl());
                    intent.putExtra("h5_title", EasyPermissionsActivity.this.getString(R.string.tab_fwxy));
                    EasyPermissionsActivity.this.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setColor(EasyPermissionsActivity.this.getColor(R.color.ulu20_0d9eff));
                    ds.setUnderlineText(false);
                }
            };
            mSpannableString.setSpan(clickableSpanFuWu, startFWXY, endFWXY, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Title, message and callbacks are set on every call, so a reused dialog shows the cached
        // spans again.
        mPrivacyDialog.show();
        mPrivacyDialog.setTitle(getString(R.string.player_view_55));
        mPrivacyDialog.setCustMessage(mSpannableString);
        mPrivacyDialog.setChoiceCallback(new ComChoiceTwoSureRDialog.IchoiceCallback()
        {
            @Override
            public void onSureClick()
            {
                // Saving the flag before goNext means later launches and onRestart skip the
                // dialog.
                SharedUtils.getInstance(NewBaseApplication.getAppContext()).putBoolean("Key_Privacy_First_v4.5.0", true);
                goNext();
            }

            @Override
            public void onCancelClick()
            {
                // Declining ends the whole process instead of only finishing the activity, so the
                // app cannot be used without accepting.
                Process.killProcess(Process.myPid());
            }
        });
        mPrivacyDialog.setCanceledOnTouchOutside(false);
        // Any key event reaching the dialog, back included, ends the process; touches outside were
        // already blocked just above.
        mPrivacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                Process.killProcess(Process.myPid());
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // EasyPermissions sorts the results into granted and denied lists and calls
        // onPermissionsGranted and onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPermissionToast(String toastTxt)
    {
        // Kept in the field so goNext can dismiss it; each click callback's own dialog parameter
        // shadows that field.
        dialog = new DialogBuilder(this).title(getString(R.string.view_str_145)).sureText(getString(R.string.view_str_146)).message(toastTxt).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener()
        {
            @Override
            public void onclick(View v, Dialog dialog)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                    try
                    {
                        Intent intent = new Intent();
                        // Opens this app's page in system settings, addressed by a package URI
                        // built from getPackageName, where the denied permission can be granted by
                        // hand. If starting it throws, the error is only logged and the user stays
                        // on this screen.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e)
                    {
                        L.i("applog8888", "跳到应用设置界面Exception:" + e.getMessage());
                    }
                }

            }
        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener()
        {
            @Override
            public void onclick(View v, Dialog dialog)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        }).build();
        dialog.show();
    }

    private void checkPermission(String rationale, int requestCode, String... neederPerms)
    {
        // Results come back through onRequestPermissionsResult and then to the two callbacks
        // below, matched by requestCode.
        EasyPermissions.requestPermissions(this, rationale, requestCode, neederPerms);
    }

    protected void startJumpActivity()
    {
        // AppInitial gets the application context rather than this activity, which finishes right
        // after starting GuideActivity.
        AppInitial.getInstance().onCreate(this.getApplicationContext(), getPackageName());
        Intent mIntent = new Intent(this, GuideActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
//        失败
        switch (requestCode)
        {
            // Tips by request code: 116 shows the first tip, while 133 and 134 share the second;
            // any other code shows nothing.
            case 116:
                showPermissionToast(getString(R.string.comm_permission_tip1));
                break;
            case 133:
                showPermissionToast(getString(R.string.comm_permission_tip2));
                break;
            case 134:
                showPermissionToast(getString(R.string.comm_permission_tip2));
                break;
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {
//        成功
        switch (requestCode)
        {
            // A grant for 116 starts the storage request under 133, so the permissions are asked
            // one after the other; a grant for 133 then goes on to startJumpActivity. Other codes
            // do nothing.
            case 116:
                String[] neederPms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(getString(R.string.comm_permission_rationale_tip2), 133, neederPms);
                break;
            case 133:
                startJumpActivity();
                break;
        }

    }

    /**
     * Called from onCreate before the privacy check, so a subclass's views exist when the dialog
     * opens; it is skipped when onCreate finishes early.
     */
    public abstract void initUI();
}
