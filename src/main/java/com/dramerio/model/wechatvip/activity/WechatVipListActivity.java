/*
 * Shows a paged list of WeChat members for the user's stores, with new and total member counts,
 * and opens a scanner from the title bar. A refresh first fetches the store list through
 * CStoreManager, then asks WechatVipManager for page 1 with all store IDs; load-more asks for the
 * next page with the same IDs. Replies are not returned by the call but arrive as EventBus events
 * on the main thread: a WechatVipListEntity on success, a VolleyEntity on failure. The mQuerying
 * flag lets only one page request run at a time, and mPageNum, mIsLoadEnd and the adapter are
 * updated from the reply.
 */
package com.dramerio.model.wechatvip.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.WechatVipListAdapter;
import com.dramerio.model.wechatvip.http.entity.JumpVipListAndRefreshEntity;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WechatVipListActivity extends BaseTitleBarActivity implements EasyPermissions.PermissionCallbacks {

    private PullToRefreshListView mRefreshListView;

    private WechatVipListAdapter  mListAdapter;

    /**
     * Last successful reply. The success event writes it, and mDelayHandler reads it on a later
     * main-thread pass.
     */
    private WechatVipListEntity mWechatVipEntity;
    /**
     * True until the first pull-to-refresh starts; while true, each window focus gain starts an
     * automatic refresh.
     */
    private boolean               mIsFirst                          = true;
    /**
     * 1-based page that is shown or being fetched. A failed later page is rolled back, so the same
     * page is asked for again.
     */
    private int mPageNum      = 1;
    private int                   mPageSize                         = 12;
    /**
     * Set when a reply comes back with an empty list. Load-more then stops asking the server until
     * a page-1 request clears it.
     */
    private boolean               mIsLoadEnd                        = false;
    /**
     * True from sending a page request until its success or failure event arrives. Requests made
     * in the meantime are dropped, not queued.
     */
    private boolean               mQuerying                         = false;
    /**
     * Message code that the success event posts, so the list is updated from mDelayHandler.
     */
    private final static int      delay_UpdateView                  = 0x01;

    private Context mContext;
    /**
     * Store IDs collected by the last store-list query that returned at least one store, and
     * reused for every load-more. It stays null until such a query succeeds.
     */
    private String[] mStoreIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_list);
        // Registered here and removed only in onDestroy, so list replies and refresh events still
        // arrive while another screen is on top.
        EventBus.getDefault().register(this);

        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvTitle, mTvLeft, mTvRight);

        // The module's configured title is used when present; an empty or missing value falls back
        // to the built-in string.
        String text2 = WechatVipMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        mTvTitle.setText(TextUtils.isEmpty(text2) ? getString(R.string.index_item_wechatvip) : text2);

        mTvRight.setVisibility(View.VISIBLE);
        // The right title button shows only the scan icon. Its text is cleared, and the drawable
        // gets its intrinsic bounds, which setCompoundDrawables needs in order to draw it.
        mTvRight.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.wechatvip_scan);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvRight.setCompoundDrawables(null, null, drawable, null);
    }

    private View mRadioLeft  ;
    private TextView mTxtTagLeft ;
    private TextView mTxtNumLeft ;
    private TextView mTxtLineLeft;
    private View mRadioRight;
    private TextView mTxtTagRight;
    private TextView mTxtNumRight;
    private TextView mTxtLineRight;
    private ViewPager mPager;
    private RadioGroup mRadioGroup;

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.storelivelist);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);

        mRadioGroup = (RadioGroup) findViewById(R.id.linearLayout1);
        mPager = (ViewPager) findViewById(R.id.expressmain_pager);
        // The listener returns false, so touches are never consumed here and the pager handles
        // them as usual.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        mTxtTagLeft = (TextView) findViewById(R.id.new_vip_tag);
        mTxtNumLeft = (TextView) findViewById(R.id.new_vip_num);
        mTxtLineLeft = (TextView) findViewById(R.id.new_vip_line);
        mTxtTagRight = (TextView) findViewById(R.id.totel_vip_tag);
        mTxtNumRight = (TextView) findViewById(R.id.totel_vip_num);
        mTxtLineRight = (TextView) findViewById(R.id.totel_vip_line);

        mRadioLeft = findViewById(R.id.radio_layout_left);
        mRadioLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRadio(true);
            }
        });

        mRadioRight = findViewById(R.id.radio_layout_right);
        mRadioRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRadio(false);
            }
        });
        // Tab switching is disabled, so the header keeps one fixed look: the left underline is
        // hidden and the right tag and count take the highlight colors.
        L.d("jdoe","不需要点击切换");
        mTxtLineLeft.setVisibility(View.INVISIBLE);
        mTxtTagRight.setTextColor(getResources().getColor(R.color.textcolor_42b5c7));
        mTxtNumRight.setTextColor(getResources().getColor(R.color.textcolor_f08300));
    }

    /**
     *  不需要点击切换，仅记录日志
      */
    public void changeRadio(boolean isLeft) {
        L.d("jdoe","不需要点击切换");
        return;
    }

    private void fillAdapter() {
        mListAdapter = new WechatVipListAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView view) {
                // Clearing mIsFirst stops onWindowFocusChanged from starting further automatic
                // refreshes.
                mIsFirst = false;
                // The member query needs the ID of every store, so each refresh first reloads the
                // store list.
                CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {

                    @Override
                    public void onStoreListSuccess(List<IStoreList> list) {
                        L.d("jdoe","获取店铺列表成功");
                        if (list != null && list.size() > 0) {
                            // For example, stores A and B give mStoreIDs {A, B}, which is sent as
                            // store_group_id for page 1 and for every later load-more.
                            mStoreIDs = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                mStoreIDs[i] = list.get(i).getStoreId();
                            }
                            requestWechatVipList(true, mStoreIDs);
                        } else {
                            L.d("jdoe","获取店铺列表成功:"+0);
                            // No stores means there is nothing to fetch. The refresh ends as a
                            // success and the rows already shown are left untouched.
                            onFinishRefreshOrLoad(true, true);
                        }
                    }

                    @Override
                    public void onStoreListFailed(VolleyEntity volleyEntity) {
                        L.d("jdoe","获取店铺列表失败");
                        onFinishRefreshOrLoad(true, false);
                    }

                });
            }

            @Override
            public void onLoadMore(PullToRefreshListView view) {
                if (!mIsLoadEnd) {
                    requestWechatVipList(false, mStoreIDs);
                } else {
                    mRefreshListView.loadmoreFinish(2);
                }
            }
        });
    }

    //请求相关权限
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.i("asmith", "onRequestPermissionsResult");
        // EasyPermissions checks the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant only logs. The user taps the scan button again to open the scanner.
        L.i("asmith", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("asmith", "onPermissionsDenied");
        Toast.makeText(this, getString(R.string.str_vip_79),Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The scanner needs the camera. Without the permission it is requested with code
        // RequectCodes.CAMERA, and a denial shows a toast through onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivity(new Intent().setClass(mContext, WechatVipScanActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_vip_80),
                    RequectCodes.CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, for example after a dialog closes. Only gains before the
        // first refresh starts trigger one.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1003 reloads the list; any other result leaves it as
        // it is.
        if (Activity.RESULT_OK == resultCode && 1003 == requestCode) {
            mRefreshListView.autoRefresh();
        }
    }

    public void onEventMainThread(JumpVipListAndRefreshEntity entity) {
        mRefreshListView.autoRefresh();
    }

    /**
     * Status codes passed to the list view are 0 for success and 1 for failure. A refresh also
     * finishes the load-more footer with the same code, because page 1 restarts paging.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            mRefreshListView.refreshFinish(isSuccess ? 0 : 1);
            mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
        }
    }

    private void requestWechatVipList(boolean isFirstPage, String... storeIds) {
        // Dropped calls leave the page number alone, so a duplicate load-more cannot skip a page.
        if (mQuerying) {
            L.d("jdoe","前一请求未结束，抛弃");
            return;
        }
        L.d("jdoe","查询微信会员列表:firstPage="+isFirstPage);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_group_id", storeIds);
        if (isFirstPage) {
            // Page 1 resets paging and clears the end flag, so load-more works again after a
            // refresh.
            mPageNum = 1;
            mIsLoadEnd = false;
        } else {
            // Load-more advances first and then sends the new number, for example from 2 to 3. A
            // failure reply steps it back.
            mPageNum = mPageNum + 1;
        }
        nameValueUtils.put("page_size", mPageSize);
        nameValueUtils.put("page_num", mPageNum);
        // Set just before sending and cleared by whichever reply event arrives.
        mQuerying = true;
        WechatVipManager.getInstance().requestWechatVipList(nameValueUtils);
    }

    public void onEventMainThread(VolleyEntity entity) {
        L.d("jdoe","查询失败，"+entity.getMsg());
        // Only a failure while a page request is pending changes paging; other failures just clear
        // the flag.
        if (mQuerying) {
            // A failed later page is undone: if page 3 fails, mPageNum returns to 2, so the next
            // load-more asks for page 3 again. A failed page 1 ends the refresh as failed.
            if (mPageNum > 1) {
                mPageNum = mPageNum - 1;
                onFinishRefreshOrLoad(false, false);
            } else {
                onFinishRefreshOrLoad(true, false);
            }
        }
        mQuerying = false;
    }

    public void onEventMainThread(WechatVipListEntity entity) {
        // The reply is stored and the view update is posted as a message, so it runs on a later
        // main-thread pass through mDelayHandler.
        mQuerying = false;
        this.mWechatVipEntity = entity;
        mDelayHandler.sendEmptyMessage(delay_UpdateView);
    }

    /**
     * Created when the activity is constructed, so it handles its messages on the main thread's
     * looper.
     */
    private Handler mDelayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case delay_UpdateView:
                    mRadioGroup.setVisibility(View.VISIBLE);
                    // mPageNum still holds the page just requested, and it decides whether this
                    // reply is a refresh or a load-more.
                    if (WechatVipListActivity.this.mWechatVipEntity.data.list != null && WechatVipListActivity.this.mWechatVipEntity.data.list.size() > 0) {
                        if (mPageNum == 1) {
                            // The flag is true only for page 1, the refresh case. Later pages pass
                            // false.
                            mListAdapter.updateAdapter(WechatVipListActivity.this.mWechatVipEntity.data.list, true);
                            onFinishRefreshOrLoad(true, true);
                        } else {
                            mListAdapter.updateAdapter(WechatVipListActivity.this.mWechatVipEntity.data.list, false);
                            onFinishRefreshOrLoad(false, true);
                        }
                        // Counts are taken only from non-empty pages; an empty reply leaves the
                        // previous numbers on screen.
                        mTxtNumLeft.setText(mWechatVipEntity.data.new_user_num);
                        mTxtNumRight.setText(mWechatVipEntity.data.total_user_num);
                    } else {
                        // An empty page marks the end of the data. This also applies to page 1,
                        // and then the refresh is finished and the adapter is emptied.
                        mIsLoadEnd = true;
                        if (mPageNum == 1) {
                            mListAdapter.updateAdapter(WechatVipListActivity.this.mWechatVipEntity.data.list, true);
                            mRefreshListView.refreshFinish(0);
                        }
                        // Code 2 marks the footer as having no more data.
                        mRefreshListView.loadmoreFinish(2);
                    }
                    break;
            }
        }
    };
}
