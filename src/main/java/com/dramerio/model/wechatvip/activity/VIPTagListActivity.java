/*
 * Lists the VIP tags of the store groups passed in store_ids and lets the user open, create or
 * delete a tag. Tag-list, deletion and failure replies arrive as EventBus events to the
 * onEventMainThread overloads, and only between onResume and onPause. The list is reloaded after a
 * successful deletion, and whenever the create screen (request 1006) or the detail screen (request
 * 1007) returns RESULT_OK. mVipTags holds the last accepted reply; it is read by the swipe delete
 * and passed to the detail screen.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.VipTagListAdapter;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;

import java.util.ArrayList;

public class VIPTagListActivity extends BaseTitleBarActivity {

    private Context mContext;
    private LinearLayout mLayAdd;
    private PullToRefreshListView mRefreshListView;
    private VipTagListAdapter mAdapter;
    private ArrayList<String> mStores = new ArrayList<>();
    /**
     * Last tag-list reply with code "0", and null until one arrives. The adapter is filled from
     * the same reply.
     */
    private WechatVipTagsEntity mVipTags;
    /**
     * Tag whose deletion is pending. It is set by the swipe delete and cleared by the success
     * handler, which ignores success replies when it is null.
     */
    private WechatVipTag mTagDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = VIPTagListActivity.this;
        setContentView(R.layout.wechatvip_tag_list);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // unregister EventBus
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Any failure closes the refresh header with code 1 and hides the loading view. The server
     * codes 410047 and 410043 each also show their own message.
     */
    public void onEventMainThread(VolleyEntity bean) {
        L.d("fanlin", "查询失败，" + bean.getMsg());
        mRefreshListView.refreshFinish(1);
        hideViewStubLoading();
        if (bean.getCode().equals("410047")) {
            Toast.makeText(mContext, R.string.str_vip_70, Toast.LENGTH_LONG).show();
        }
        if (bean.getCode().equals("410043")) {
            Toast.makeText(mContext, R.string.str_vip_73, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitleCenter, TextView txtLeft, TextView txtRight) {
        super.onChangedTitleBarStyle(txtTitleCenter, txtLeft, txtRight);
        String title = WechatVipMgrUtils.getInstance().getModuleTitleName();
        txtTitleCenter.setText(TextUtils.isEmpty(title) ? getString(R.string.str_vip_6) : title);
        txtTitleCenter.setText(getString(R.string.str_vip_6));
    }

    private void initViews() {
        mLayAdd = (LinearLayout) findViewById(R.id.viptaglist_layout_add);
        mLayAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTagAddActivity();
            }
        });
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.viptaglist_listview);
        mRefreshListView.setCanPullUpAndDowm(false, false, false, false);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows reach the adapter only in the step that also sets mVipTags, so a tappable
                // row means mVipTags is non-null, which the detail screen needs.
                startTagDetailActivity(mAdapter.mList.get(position));
            }
        });
        mRefreshListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The tag is taken from mVipTags.data by position. After a successful
                        // reply, that is the same list the adapter was given.
                        requestWechatVipTagDel(mVipTags.data.get(position));
                        break;
                }
            }
        });
        mRefreshListView.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateSwipeMenu(SwipeMenu menu) {
                SwipeMenuItem exportItem = new SwipeMenuItem(mContext);
                exportItem.setBackground(R.color.ulu20_secondary_f03a3a);
                exportItem.setTitle(R.string.str_vip_19);
                exportItem.setWidth(mRefreshListView.getListView().dp2px(90));
                exportItem.setTitleSize(18);
                exportItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(exportItem);
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshListView view) {
                // Each refresh reloads the whole tag list. There is no paging here, so onLoadMore
                // does nothing.
                showViewStubLoading();
                requestWechatVipStoreTags();
            }

            @Override
            public void onLoadMore(PullToRefreshListView view) {

            }
        });
        mAdapter = new VipTagListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
    }

    private void initData() {
        mStores = getIntent().getStringArrayListExtra("store_ids");
        // Loads the tags through the refresh listener.
        mRefreshListView.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // When either screen returns OK, the list is reloaded by a direct request, so no loading
        // view is shown for it.
        switch (requestCode) {
            case 1006:
                requestWechatVipStoreTags();
                break;
            case 1007:
                requestWechatVipStoreTags();
                break;
        }
    }

    private void startTagAddActivity() {
        Intent intent = new Intent(this, VIPNewTagActivity.class);
        intent.putStringArrayListExtra("store_ids", mStores);
        startActivityForResult(intent, 1006);
    }

    private void startTagDetailActivity(WechatVipTag bean) {
        Intent intent = new Intent(this, VIPTagDetailActivity.class);
        intent.putStringArrayListExtra("store_ids", mStores);
        intent.putExtra("vip_tag", bean);
        intent.putExtra("vip_tags", mVipTags);
        // Request code 1007 matches the case in onActivityResult. The detail screen reads vip_tags
        // without a null check.
        startActivityForResult(intent, 1007);
    }

    private void requestWechatVipTagDel(WechatVipTag bean) {
        L.d("fanlin", "删除标签");
        // Remembered so the success handler knows a deletion was pending. No loading view is shown
        // for this request.
        mTagDel = bean;
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("tag_id", bean.tag_id);
        WechatVipManager.getInstance().requestWechatVipTagDel(nameValue);
    }

    public void onEventMainThread(BaseEntity entity) {
        L.d("fanlin", "删除标签成功");
        // Reloads only after a deletion. autoRefresh goes through onRefresh, which shows the
        // loading view and requests the tags again.
        if (mTagDel != null) {
            mRefreshListView.autoRefresh();
            mTagDel = null;
        }
    }

    /**
     * 查询标签列表
     */
    private void requestWechatVipStoreTags() {
        L.d("fanlin", "查询标签列表");
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("store_group_id", mStores);
        WechatVipManager.getInstance().requestWechatVipStoreTags(nameValue);
    }

    public void onEventMainThread(WechatVipTagsEntity entity) {
        L.d("fanlin", "查询标签列表成功");
        // Only a reply with code "0" updates the list. Any reply ends the refresh and the spinner.
        if (entity.getCode().equals("0")) {
            // The reply is kept for the swipe delete and the detail screen, which both read tags
            // from it.
            mVipTags = entity;
            mAdapter.updateAdapter(entity.data);
        }
        mRefreshListView.refreshFinish(0);
        hideViewStubLoading();
    }
}
