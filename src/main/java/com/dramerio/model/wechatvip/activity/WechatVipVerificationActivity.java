/*
 * Checks a member account token against a store group and shows the member's profile. The store id
 * and token come from the "store_id" and "wechat_vip_account" intent extras and are sent through
 * WechatVipManager when the pull-to-refresh view refreshes, and the first window focus change
 * starts that refresh automatically. The reply comes back as an EventBus event rather than a
 * callback: a VolleyEntity ends the check as a failure, and a WechatVipCheckEntity carries the
 * result, each handled by its own onEventMainThread overload. The activity stays registered on the
 * bus from onCreate until onDestroy.
 */
package com.dramerio.model.wechatvip.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVip;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipCheckEntity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.SwitchStoreListAdapter;
import com.dramerio.model.wechatvip.http.entity.JumpVipListAndRefreshEntity;

public class WechatVipVerificationActivity extends BaseTitleBarActivity {

    private Context mContext;
    /**
     * True until the first refresh; while it is true, each window focus change starts an automatic
     * refresh that sends the check.
     */
    private boolean mIsFirst = true;
    private PullToRefreshListView mRefreshListView;
    private SwitchStoreListAdapter mListAdapter;

    private String mBindStore = "";
    /**
     * Token sent as "self_token"; like mBindStore, it is read once from the intent and not changed
     * afterwards.
     */
    private String mQRResult = "";

    private RelativeLayout mRlVip;
    private RelativeLayout mRlUnknow;
    private CacheImageView mCimgHead;
    private TextView mTxtVipName;
    private TextView mTxtVipComeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_verification);
        // Registration happens before any request can be sent, so the reply event has a receiver;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        initViews();
        initData();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The check keeps an already registered activity from being registered a second time when
        // it comes back to the foreground.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView vTitle, TextView vLeft, TextView vRight) {
        super.onChangedTitleBarStyle(vTitle, vLeft, vRight);
        vTitle.setText(getString(R.string.index_item_wechatvip_verification));
    }

    private void initViews() {
        TextView txt = (TextView) this.findViewById(R.id.textView);
        // Replaces the hint text with another resource when OtherConfigUtils reports this
        // configuration; otherwise the text from the layout stays.
        if (OtherConfigUtils.getInstance().isCloudPatrolXD(this)) {
            txt.setText(R.string.str_wechatvip_default_12_cloudpatrolanyan);
        }

        mRefreshListView = (PullToRefreshListView) this.findViewById(R.id.wechat_verification_ptrlv);
        // The list only hosts the refresh indicator for the check request, and it is hidden once
        // either reply arrives.
        mRefreshListView.setCanPullUpAndDowm(false, false);

        mRlVip = (RelativeLayout) this.findViewById(R.id.wechat_verification_layout_vip);
        mRlUnknow = (RelativeLayout) this.findViewById(R.id.wechat_verification_layout_unknow);
        mCimgHead = (CacheImageView) this.findViewById(R.id.wechat_verification_head);
        mTxtVipName = (TextView) this.findViewById(R.id.wechat_verification_vip_name);
        mTxtVipComeCount = (TextView) this.findViewById(R.id.wechat_verification_vip_comecount);
        this.findViewById(R.id.wechat_verification_vip_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finishing so subscribers registered elsewhere receive
                // it; the result is RESULT_OK whether or not a member was shown.
                EventBus.getDefault().post(new JumpVipListAndRefreshEntity());
                WechatVipVerificationActivity.this.setResult(Activity.RESULT_OK);
                WechatVipVerificationActivity.this.finish();
            }
        });

        mCimgHead.setErrorImageResId(R.drawable.image_default_picture_wechatvip_big);
        mCimgHead.setDefImageResId(R.drawable.image_default_picture_wechatvip_unknow);
    }

    private void initData() {
        mBindStore = this.getIntent().getStringExtra("store_id");
        mQRResult = this.getIntent().getStringExtra("wechat_vip_account");
    }

    private void fillAdapter() {
        // The adapter is never filled in this class; it only gives the list view something to
        // host.
        mListAdapter = new SwitchStoreListAdapter(this, mBindStore);
        mRefreshListView.setAdapter(mListAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView lv) {
                // Clearing the flag first stops repeated focus changes from sending the check
                // again.
                mIsFirst = false;
                requestWechatVipCheck();
            }

            @Override
            public void onLoadMore(PullToRefreshListView lv) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void onFinishRefreshOrLoad(boolean refresh, boolean succ) {
        if (refresh) {
            mRefreshListView.refreshFinish(succ ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(succ ? 0 : 1);
        }
    }

    /**
     * Sends the request without waiting; the outcome arrives later through one of the
     * onEventMainThread methods below.
     */
    private void requestWechatVipCheck() {
        L.d("jsmith", "验证微信会员");
        NameValueUtils nvs = new NameValueUtils();
        nvs.put("store_group_id", mBindStore);
        nvs.put("self_token", mQRResult);
        WechatVipManager.getInstance().requestWechatVipCheck(nvs);
    }

    /**
     * Failure path: ends the refresh with the failure code and hides the list, leaving the vip and
     * unknown layouts as the layout file set them.
     */
    public void onEventMainThread(VolleyEntity v) {
        L.d("jsmith", "查询失败，" + v.getMsg());
        onFinishRefreshOrLoad(true, false);
        mRefreshListView.setVisibility(View.GONE);
    }

    public void onEventMainThread(WechatVipCheckEntity v) {
        L.d("jsmith", "微信会员验证成功，" + v.getMsg());
        onFinishRefreshOrLoad(true, true);
        mRefreshListView.setVisibility(View.GONE);

        // Only the first entry is shown; a null or empty data list leaves both the vip and the
        // unknown layouts in their initial state.
        if (v.data != null && v.data.size() > 0) {
            mRlUnknow.setVisibility(View.GONE);
            mRlVip.setVisibility(View.VISIBLE);
            WechatVip vip = v.data.get(0);

            mCimgHead.setImageUrl(vip.wx_head_img_url);
            mTxtVipName.setText(vip.wx_nickname);
            mTxtVipComeCount.setText(vip.wx_user_browse_group_num);
        }
    }
}
