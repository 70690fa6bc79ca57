/*
 * Shows a repair menu with three clickable rows: one starts RepairCreateActivity, one starts
 * RepairHistoryActivity, and one shows a CallHotLinePopupWindow built from phoneList. The activity
 * is the click listener for all three rows and picks the action by view id in onClick. The popup
 * is created on the first tap of its row and reused afterwards.
 */
package com.dramerio.view.activity.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.view.view.popup.CallHotLinePopupWindow;

import java.util.ArrayList;

public class RepairMainActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private LinearLayout llZxbx;
    private LinearLayout llBxjl;
    private LinearLayout llWxrx;
    private CallHotLinePopupWindow mModifyPopupWindow;
    private ArrayList<String> phoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_main);

        // phoneList is filled before initView attaches listeners, so it is ready whenever the
        // popup is first built from it.
        phoneList = new ArrayList<>();
        phoneList.add("400-000-0000");

        initView();
    }

    private void initView() {
        llZxbx = findViewById(R.id.ll_zxbx);
        llBxjl = findViewById(R.id.ll_bxjl);
        llWxrx = findViewById(R.id.ll_wxrx);

        llZxbx.setOnClickListener(this);
        llBxjl.setOnClickListener(this);
        llWxrx.setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView pCenterTV, TextView pLeftBtn, TextView pRightBtn, TextView pRightBtn2) {
        super.onChangedTitleBarStyle(pCenterTV, pLeftBtn, pRightBtn, pRightBtn2);
        pCenterTV.setText(R.string.view_str_228);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_zxbx) {
            startActivity(new Intent(this, RepairCreateActivity.class));
        } else if (v.getId() == R.id.ll_bxjl) {
            startActivity(new Intent(this, RepairHistoryActivity.class));
        } else if (v.getId() == R.id.ll_wxrx) {
            // Built once and kept in mModifyPopupWindow, so later taps show the same popup
            // instance; the third constructor argument is passed as null.
            if (mModifyPopupWindow == null) {
                mModifyPopupWindow = new CallHotLinePopupWindow(this, phoneList, null);
            }
            mModifyPopupWindow.showPopupWindow();
        }
    }
}
