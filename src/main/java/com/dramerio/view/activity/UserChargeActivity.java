/*
 * Shows the business name and creation time above a list of accounts that can each be recharged.
 * On creation the screen shows "--" placeholders and sends two requests: company info fills each
 * header field that comes back non-empty, and the account list (page 1, size 2000) replaces the
 * list, feeds the adapter with the expand flag and toggles the empty view. A recharge click
 * fetches that account's bank number and shows a charge dialog, with null info if the request
 * fails. The expand toggle re-feeds the adapter and, when expanding, scrolls to the top and
 * re-expands the app bar.
 */
package com.dramerio.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.StatsManager;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountBankNoEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountInfoEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountInfoListEntity;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.ChargeAdapter;
import com.dramerio.view.dialog.ChargeDialog;

import java.util.ArrayList;

public class UserChargeActivity extends BaseTitleBarActivity implements View.OnClickListener, ChargeAdapter.OnClickListener {
    /**
     * Holds the last loaded accounts. Each successful load clears it and may replace it with the
     * server's list object, and onOpenClick re-feeds the adapter from it.
     */
    ArrayList<AccountInfoListEntity.AccountInfoBean> list = new ArrayList<>();
    /**
     * Passed to the adapter on every setData call. It starts true and then follows the flag from
     * onOpenClick.
     */
    private boolean showFirstThreeItem = true;
    ChargeAdapter mChargeAdapter;

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight, TextView tvSubTitle) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight, tvSubTitle);
        Drawable drawableRight = ContextCompat.getDrawable(this, R.mipmap.comm_white_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size first. With zero bounds the icon would not show.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        mTvLeft.setCompoundDrawables(null, null, drawableRight, null);//只放右边
        tvTitle.setText(R.string.jifei_libstr_new1);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        getmTitleLayout().setBackgroundColor(ContextCompat.getColor(this, R.color.textcolor_ffff860d));
        // The status bar gets the same color as the title bar, with the alpha argument set to 0.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.textcolor_ffff860d), 0);
        showOrHideSpaceLine(false);
    }

    private TextView tv_business_name;
    private TextView tv_business_createtime;
    private RecyclerView prvList;
    private NoAvailableView mNoAvailableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_charge);
        initViews();
    }


    private void initViews() {
        tv_business_name = (TextView) findViewById(R.id.tv_business_name);
        tv_business_createtime = (TextView) findViewById(R.id.tv_business_createtime);
        prvList = (RecyclerView) findViewById(R.id.prv_list);
        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        // The second argument is one eighth of the screen height as a float, for example a height
        // of 1920 gives 240.0.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 1.0f / 8);
        // Visible until an account load returns a non-empty list. Tapping its refresh area reruns
        // only the account list request.
        mNoAvailableView.setVisibility(View.VISIBLE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View llClickRefresh) {
                requestAccountList();
            }
        });

        prvList.setLayoutManager(new LinearLayoutManager(this));
        mChargeAdapter = new ChargeAdapter(this, this);
        prvList.setAdapter(mChargeAdapter);

        initData();
    }

    private void initData() {
        // These placeholders stay for any field whose value comes back missing or empty, or if the
        // request fails.
        tv_business_name.setText("--");
        tv_business_createtime.setText(getString(R.string.view_str_190) + "--");

        requestCompanyInfo();
        requestAccountList();
    }

    private void requestCompanyInfo() {
        StatsManager.getInstance().requestaccount_base_info(new BaseIF<AccountInfoEntity>() {
            @Override
            public void onSuccess(AccountInfoEntity entity) {
                // Each field is checked on its own, so a missing creation time does not stop the
                // name from showing.
                if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.create_time)) {
                    tv_business_createtime.setText(getString(R.string.view_str_190) + entity.data.create_time);
                }
                if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.business_name)) {
                    tv_business_name.setText(entity.data.business_name);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }


    private void requestAccountList() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", "1");
        // Fetches a single page of up to 2000 accounts, and no further pages are requested.
        nameValueUtils.put("page_size", "2000");
        StatsManager.getInstance().requestAccount_info_list(nameValueUtils,  new BaseIF<AccountInfoListEntity>() {
            @Override
            public void onSuccess(AccountInfoListEntity entity) {
                // The list is cleared first, so a response without a list leaves it empty and the
                // empty view is shown.
                list.clear();
                if (entity != null && entity.data != null && entity.data.list != null) {
                    list = entity.data.list;
                }
                hideViewStubLoading();
                mChargeAdapter.setData(list, showFirstThreeItem);
                mNoAvailableView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure only the loading view is hidden. The previous list and the empty
                // view's state stay as they were.
                hideViewStubLoading();
            }

        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRechargeClick(AccountInfoListEntity.AccountInfoBean info) {
        // The loading view stays up until the bank number request finishes either way.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("account_id", info.account_id);
        StatsManager.getInstance().requestGetBankNo(nameValueUtils, new BaseIF<AccountBankNoEntity>() {
            @Override
            public void onSuccess(AccountBankNoEntity entity) {
                hideViewStubLoading();
                ChargeDialog chargeDialog = new ChargeDialog(UserChargeActivity.this);
                chargeDialog.show();
                chargeDialog.setInfo(entity);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                // A dialog opens on failure too, with null info.
                ChargeDialog chargeDialog = new ChargeDialog(UserChargeActivity.this);
                chargeDialog.show();
                chargeDialog.setInfo(null);
            }

        });


    }

    @Override
    public void onOpenClick(boolean is_open) {
        // Stored so a later reload with requestAccountList keeps the same expanded or collapsed
        // mode.
        this.showFirstThreeItem = is_open;
        mChargeAdapter.setData(list, is_open);
        if (is_open) {
            // Any exception while looking up the app bar or its behavior is swallowed, and the
            // adapter has already been updated by then.
            try {
                if (list != null && list.size() > 0) {
                    prvList.scrollToPosition(0);
                }
                AppBarLayout appBarLayout = findViewById(R.id.appbar);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                // The offset is changed only when the app bar uses AppBarLayout.Behavior. Any
                // other behavior is left alone.
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    // expand the app bar fully again
                    if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
