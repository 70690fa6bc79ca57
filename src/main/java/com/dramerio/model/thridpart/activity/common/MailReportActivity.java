/*
 * Shows the current account's e-mail and a subscribe toggle for the mail report. The subscription
 * state is a local preference keyed by account. The list stays empty until the user-info query
 * answers. Both the success and failure paths call refresh, which rebuilds the row from mEmail and
 * the stored status, and onSubscribeClick flips that status and calls refresh again.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.mailreport.MailReportListAdapter;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

/**
 * 邮件报表: 显示当前账号的邮箱和订阅状态, 点按钮订阅/退订 (状态按账号保存在本机).
 */
public class MailReportActivity extends BaseTitleBarActivity implements MailReportListAdapter.MailReportClickListener {
    private static final String SP_NAME = "mail_report";
    private MailReportListAdapter mAdapter;
    private String mEmail;

    public static void start(Context context) {
        Intent intent = new Intent(context, MailReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MailReportListAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        // On failure mEmail stays null, so the row is still shown, just without an address.
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                mEmail = iUserInfo == null ? null : iUserInfo.getEmail();
                refresh();
            }

            @Override
            public void onUserInfoFailed(VolleyEntity volleyEntity) {
                refresh();
            }
        });
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(SP_NAME, MODE_PRIVATE);
    }

    private String statusKey() {
        // The key is per account, e.g. account "abc" gives "status_abc", so different accounts on
        // one device keep separate states.
        return "status_" + AppMgrUtils.getInstance().getAccount();
    }

    private void refresh() {
        // The status is "1" for subscribed and "0" otherwise. It defaults to "0" when never set.
        mAdapter.setData(mEmail, getString(R.string.comm_mail_report_subscribe), prefs().getString(statusKey(), "0"));
    }

    @Override
    public void onSubscribeClick() {
        // This toggles the stored value. apply() writes to disk asynchronously, but
        // SharedPreferences updates its in-memory copy at once, so the refresh below already reads
        // the new value.
        boolean subscribed = "1".equals(prefs().getString(statusKey(), "0"));
        prefs().edit().putString(statusKey(), subscribed ? "0" : "1").apply();
        // The toast appears only when subscribing, not when unsubscribing.
        if (!subscribed) {
            Toast.makeText(this, R.string.comm_mail_report_notify_ok, Toast.LENGTH_SHORT).show();
        }
        refresh();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.comm_mail_report_subscribe);
    }
}
