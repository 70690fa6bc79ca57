/*
 * Blocks the app until the user agrees to log in again. The commit button clears the AppMgrUtils
 * dialog flag, opens the login screen with login_state 3, and finishes the activity stack. The
 * back key cannot close the screen; it shakes the dialog layout instead.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class ReloginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relogin);
        registListener();
    }

    private void registListener() {
        findViewById(R.id.btn_dialog_activity_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_activity_commit) {
            AppMgrUtils.getInstance().setShowDialog(false);
            // The login screen is started through an action string, not a class, and
            // setPackageName ties the intent to this app's package.
            Intent loginIntent = new Intent("com.dramerio.view.activity.action.LoginActivity");
            loginIntent = ActivityStackUtils.setPackageName(loginIntent, this.getApplicationContext());
            // NEW_TASK is set because the activities around this one are finished right after the
            // start.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtra("login_state", 3);
            startActivity(ActivityStackUtils.setPackageName(loginIntent, this));
            // Finishing the stack comes after startActivity, so the login screen is already on its
            // way when the old activities close.
            ActivityStackUtils.getInstance().finishAllActivity(this, false);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true swallows every back press, so the commit button is the only way out of
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            executeAnimToShake();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void executeAnimToShake() {
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.anim_view_shake);
        findViewById(R.id.ll_dialog_activity_layout).startAnimation(animShake);
    }
}
