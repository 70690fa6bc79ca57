/*
 * Shows the members carrying one VIP tag as a paged, pull-to-refresh list, and lets the user
 * remove the tag from a member or add members to it. The tag, the store group ids and the full tag
 * list arrive as intent extras. Page loads, removals and additions go through WechatVipManager,
 * and each reply comes back as an EventBus event to the onEventMainThread overload for its type.
 * Paging state lives in mPageNum, mQuerying and mIsLoadEnd, which the request method, the reply
 * and failure handlers and the refresh listener all share. The subscriber is registered only
 * between onResume and onPause.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipV2;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.VipListAdapter;
import com.dramerio.model.wechatvip.utils.WechatVipMgrUtils;

import java.util.ArrayList;

public class VIPTagDetailActivity extends BaseTitleBarActivity {

    private Context mContext;
    private TextView mTxtTitleCenter;
    private LinearLayout mLayAdd;
    private EditText mEditTagName;
    private TextView mTxtTotal;
    private PullToRefreshListView mRefreshListView;
    private VipListAdapter mAdapter;
    private ArrayList<String> mStores = new ArrayList<>();
    /**
     * Member whose tag removal is pending. It is set by the swipe action and cleared by the
     * removal's success or failure reply, which lets the BaseEntity handler tell a removal reply
     * from an add reply.
     */
    private WechatVipV2 mDelVip;
    private WechatVipTag mVipTag;
    private WechatVipTagsEntity mVipTags;

    /**
     * Rows requested per page, sent as page_size with every list request.
     */
    private int mPageSize = 12;
    /**
     * Number of the next page to request, not the page on screen. requestWechatVipListByTag sends
     * it and then increments it, so after page 1 is sent it reads 2, which is how the reply
     * handler recognises a first-page reply.
     */
    private int mPageNum = 1;
    /**
     * Set once a page comes back empty, after which onLoadMore finishes at once without a request.
     * Only onRefresh clears it.
     */
    private boolean mIsLoadEnd = false;
    /**
     * True while a page request is pending. It also tells the failure handler whether mPageNum has
     * to be moved back.
     */
    private boolean mQuerying = false;

    /**
     * Member total kept as decimal text. updateTotal shows it, and onActivityResult increments it
     * locally after members are added.
     */
    private String mVipNum = "0";
    /**
     * Comma-joined wx_user_id values of the members just added, built in onActivityResult and sent
     * by requestWechatVipTagUserEdit.
     */
    private String mSelectVips = "";
    private static final int delay_UpdateView = 1;
    /**
     * Created with the thread that builds the activity, so sendMessage defers the list-finish work
     * until the current event handler has returned. arg1 is 1 for a non-empty page and arg2 is 1
     * for the first page.
     */
    private Handler mDelayHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == delay_UpdateView) {
                if (msg.arg1 == 1) {
                    // For a non-empty page, a first page also closes the refresh header while a
                    // later page only closes the load-more footer, both with code 0.
                    if (msg.arg2 == 1)
                        onFinishRefreshOrLoad(true, true);
                    else
                        onFinishRefreshOrLoad(false, true);
                } else {
                    // An empty page means nothing more to load. Example: refresh sends page 1
                    // (mPageNum becomes 2) and gets 12 rows; a pull-up sends page 2 (mPageNum
                    // becomes 3) and gets 0 rows, so arg1 and arg2 are 0, the footer closes with
                    // code 2 and later pull-ups are ignored.
                    mIsLoadEnd = true;
                    if (msg.arg2 == 1)
                        mRefreshListView.refreshFinish(0);
                    mRefreshListView.loadmoreFinish(2);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_tag_detail);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps the activity from registering twice when it resumes again. Replies that
        // arrive while it is paused are not delivered here.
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
     * Failure handler for every request this screen makes. If a page request was pending, mPageNum
     * is moved back so the next refresh or pull-up asks for the same page again. Any pending
     * removal is dropped, and the header and footer both close with code 1.
     */
    public void onEventMainThread(VolleyEntity bean) {
        L.d("fanlin", "查询失败，" + bean.getMsg());
        if (mQuerying) {
            mPageNum--;
        }
        mQuerying = false;
        mDelVip = null;
        hideViewStubLoading();
        onFinishRefreshOrLoad(true, false);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitleCenter, TextView txtLeft, TextView txtRight) {
        super.onChangedTitleBarStyle(txtTitleCenter, txtLeft, txtRight);
        String title = WechatVipMgrUtils.getInstance().getModuleTitleName();
        txtTitleCenter.setText(TextUtils.isEmpty(title) ? getString(R.string.str_vip_8) : title);
        // Kept so initData can replace the title with the tag name. initData dereferences it, so
        // this callback must have run before initData.
        mTxtTitleCenter = txtTitleCenter;
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // Sets the inherited result field to RESULT_OK before the base handler runs. onBackPressed
        // passes that same field to setResult.
        mResultCode = RESULT_OK;
        super.onTitleBarClickLeft(v);
    }

    @Override
    public void onBackPressed() {
        setResult(mResultCode);
        finish();
    }

    private void initViews() {
        mLayAdd = (LinearLayout) findViewById(R.id.viptagdetail_layout_add);
        mLayAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddToTagActivity();
            }
        });
        mEditTagName = (EditText) findViewById(R.id.viptagdetail_edit_tagname);
        mEditTagName.setFocusable(false);
        mEditTagName.setEnabled(false);
        mTxtTotal = (TextView) findViewById(R.id.viptagdetail_txt_total);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.viptagdetail_listview);
        mRefreshListView.setCanPullUpAndDowm(true, true, true, false);
        mRefreshListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The row is taken from the adapter's list, so position must index the
                        // rows currently shown.
                        mDelVip = mAdapter.mList.get(position);
                        requestWechatVipUserTagDel(mDelVip);
                        break;
                }
            }
        });
        // Builds one red delete button, 90 dp wide, which is index 0 in the click handler above.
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
                // A refresh restarts from page 1 and clears mQuerying, so a still-pending page
                // request never blocks a reload.
                mPageNum = 1;
                mQuerying = false;
                mIsLoadEnd = false;
                requestWechatVipListByTag();
                showViewStubLoading();
            }

            @Override
            public void onLoadMore(PullToRefreshListView view) {
                if (mIsLoadEnd) {
                    mRefreshListView.loadmoreFinish(2);
                    return;
                }
                requestWechatVipListByTag();
            }
        });
        mAdapter = new VipListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
    }

    private void updateTotal(String num) {
        // num must be integer text, or Long.valueOf throws NumberFormatException. Negative totals
        // are shown as 0; for example "-3" becomes "0".
        mVipNum = num;
        if (Long.valueOf(mVipNum) < 0)
            mVipNum = "0";
        mTxtTotal.setText(getResources().getString(R.string.str_vip_26, mVipNum));
    }

    private void initData() {
        // store_ids and vip_tag are required extras, and vip_tag is dereferenced without a null
        // check.
        mStores = getIntent().getStringArrayListExtra("store_ids");
        mVipTag = (WechatVipTag) getIntent().getSerializableExtra("vip_tag");
        mEditTagName.setText(mVipTag.tag_name);
        mTxtTitleCenter.setText(mVipTag.tag_name);

        // vip_tags must also be present. Its full tag list goes to the adapter, separate from the
        // single tag this screen shows.
        mVipTags = (WechatVipTagsEntity) getIntent().getSerializableExtra("vip_tags");
        mAdapter.updateTags(mVipTags.data);

        // Starts the first load through the refresh listener, which requests page 1.
        mRefreshListView.autoRefresh();
    }

    /**
     * In refreshFinish and loadmoreFinish, 0 is passed on success and 1 otherwise.
     */
    private void onFinishRefreshOrLoad(boolean isSucess, boolean repeat) {
        // isSucess decides whether the refresh header closes as well as the footer, and repeat
        // picks the code. The failure handler passes (true, false), so both close with 1.
        if (isSucess) {
            mRefreshListView.refreshFinish(repeat ? 0 : 1);
            mRefreshListView.loadmoreFinish(repeat ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(repeat ? 0 : 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {//上一页请求cancel,不需要更新
            L.d("fanlin", "上一页面cancel，不做处理");
            return;
        }
        switch (requestCode) {
            case 1008:
                // These are the members picked in VIPAddToTagActivity. They go to the adapter with
                // false, the same flag used for later pages, and each is tagged locally so its row
                // shows the tag without a reload.
                WechatVipListEntityV2 entity = (WechatVipListEntityV2) data.getSerializableExtra("vip_select_list");
                //更新列表
                mAdapter.updateAdapter(entity.data.user_list, false);
                mSelectVips = "";
                for (WechatVipV2 bean : entity.data.user_list) {
                    mSelectVips += "," + bean.wx_user_id;
                    bean.fit_tag_id.add(mVipTag.tag_id);
                    bean.fit_tag_name.add(mVipTag.tag_name);
                }
                // Removes the leading comma: users a and b give ",a,b", which becomes "a,b". With
                // no users the string stays empty and the edit request is still sent.
                mSelectVips = mSelectVips.replaceFirst(",", "");
                requestWechatVipTagUserEdit(mVipTag.tag_id, WechatVipManager.InterfaceType.Add);
                // Adds the number of picked members to the shown total without asking the server;
                // for example, 5 plus 2 gives "7".
                updateTotal("" + (Long.valueOf(mVipNum) + entity.data.user_list.size()));
                break;
        }
    }

    private void startAddToTagActivity() {
        Intent intent = new Intent(this, VIPAddToTagActivity.class);
        intent.putStringArrayListExtra("store_ids", mStores);
        intent.putExtra("vip_tag", mVipTag);
        // Request code 1008 sends the result to the matching case in onActivityResult.
        startActivityForResult(intent, 1008);
    }

    private void requestWechatVipListByTag() {
        // Only one page request can be in flight at a time. Extra pull-ups are dropped while one
        // is pending, and the flag is cleared by the success and failure handlers.
        if (mQuerying) {
            L.d("fanlin", "前一请求未结束，抛弃");
            return;
        }
        L.d("fanlin", "按标签获取用户,页码：" + mPageNum);
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("tag_id", mVipTag.tag_id);
        nameValue.put("store_group_id", mStores);
        nameValue.put("page_size", mPageSize);
        // page_num gets the current value and mPageNum then moves on, so the reply handler sees a
        // value one ahead of the page it received.
        nameValue.put("page_num", mPageNum++);
        mQuerying = true;
        WechatVipManager.getInstance().requestWechatVipListByTag(nameValue);
    }

    public void onEventMainThread(WechatVipListEntityV2 entity) {
        L.d("fanlin", "按标签 查询会员列表成功,页码：" + mPageNum);
        // mPageNum == 2 means this reply is page 1, so true is passed only for the first page and
        // false for every later page.
        mAdapter.updateAdapter(entity.data.user_list, mPageNum == 2);
        // The total shown comes from the server's count field, not from the number of rows loaded.
        updateTotal(entity.data.count);

        Message msg = new Message();
        msg.what = delay_UpdateView;
        msg.arg1 = entity.data.user_list.size() > 0 ? 1 : 0;
        msg.arg2 = mPageNum == 2 ? 1 : 0;
        mDelayHandler.sendMessage(msg);
        // Cleared after the message is queued, so the next pull-up can send the following page.
        mQuerying = false;

        hideViewStubLoading();
    }

    private void requestWechatVipUserTagDel(WechatVipV2 bean) {
        L.d("fanlin", "删除用户的标签");
        NameValueUtils nameValue = new NameValueUtils();
        nameValue.put("tag_id", mVipTag.tag_id);
        nameValue.put("wx_user_id", bean.wx_user_id);
        WechatVipManager.getInstance().requestWechatVipUserTagDel(nameValue);
        showViewStubLoading();
    }

    /**
     * Success for both a tag removal and an add edit. Only a removal (mDelVip set) triggers a full
     * reload from page 1. After an add, the locally updated list is kept.
     */
    public void onEventMainThread(BaseEntity entity) {
        L.d("fanlin", "删除用户的标签 | 修改用户标签 成功");
        hideViewStubLoading();
        if (mDelVip != null) {
            L.d("fanlin", "删除用户的标签成功");
            mDelVip = null;
            mRefreshListView.autoRefresh();
        }
    }

    private void requestWechatVipTagUserEdit(String tagId, WechatVipManager.InterfaceType type) {
        L.d("fanlin", "修改用户标签");
        NameValueUtils nameValue = new NameValueUtils();
        // mSelectVips must be built before this call, since it becomes user_id_str. type picks the
        // operation, which is Add from onActivityResult.
        nameValue.put("tag_id_str", tagId);
        nameValue.put("user_id_str", mSelectVips);
        nameValue.put("store_group_id", mStores);
        WechatVipManager.getInstance().requestWechatVipTagUserEdit(nameValue, type);
    }
}
