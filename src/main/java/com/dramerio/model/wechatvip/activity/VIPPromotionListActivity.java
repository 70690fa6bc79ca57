/*
 * Shows one store's promotions as a paged, pull-to-refresh list and lets the user open, edit or
 * delete a promotion from it. Requests go through WechatVipManager, and their results come back as
 * EventBus events to the onEventMainThread overloads, so they are only received between onResume
 * and onStop. Start-up loads the store list, picks the first store and calls autoRefresh, whose
 * onRefresh resets paging and requests page 1. mPageNum is advanced when a page is requested and
 * mQuerying blocks overlapping list requests. mJumpActivityType and mIsDelPromotion tell the
 * shared result handlers which action started a request.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionDetailEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionListEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuLayout;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.adapter.PromotionListAdapter;
import com.dramerio.model.wechatvip.http.entity.PromotionEntity;
import com.dramerio.model.wechatvip.utils.IntentAction;
import com.dramerio.model.wechatvip.view.ChooseStorePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销列表
 */
public class VIPPromotionListActivity extends BaseTitleBarActivity {
    /**
     * Message code for mDelayHandler; arg1 says whether the page had items and arg2 whether it was
     * the first page.
     */
    private static final int delay_UpdateView = 1;

    /**
     * Set before a detail request so the detail result handler knows whether to open the edit
     * screen or the read-only detail screen; 0 means neither.
     */
    private static final int JumpActivityType_Edit = 1 ;
    private static final int JumpActivityType_Detail = 2 ;

    private Context mContext ;
    private PullToRefreshListView mRefreshListView;
    private PromotionListAdapter mAdapter ;
    ChooseStorePopupWindow mStorePopupWindow ;    //选择门店弹窗

    private Drawable drawable_down;

    private ArrayList<String> mStores = new ArrayList<>() ;
    private String  mStoreId ;
    /**
     * Page size sent with every list request.
     */
    private int mPageSize = 12 ;
    /**
     * Holds the next page to request, not the last one loaded: sending page 1 leaves it at 2,
     * which is how the result handler recognises a first page.
     */
    private int mPageNum = 1 ;
    /**
     * Set once an empty page comes back; onLoadMore then stops requesting until onRefresh clears
     * it.
     */
    private boolean mIsLoadEnd = false ;

    /**
     * True while a list request is outstanding; cleared by the list result, by the failure handler
     * and by onRefresh.
     */
    private boolean mQuerying = false ;
    /**
     * Sent as key_word with each list request; onRefresh resets it to null.
     */
    public String mSearchKey = null;
    private List<IStoreList> mStoreList = new ArrayList<>() ;
    private int mJumpActivityType = 0 ;
    /**
     * Marks that the next BaseEntity event answers a delete request, so only that event triggers a
     * reload.
     */
    private boolean mIsDelPromotion = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.wechatvip_promotion_list);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps a second onResume without an onStop in between from registering the
        // activity again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    /**
     * Handles any request failure, but only undoes the page advance and finishes the pull
     * indicators when a list request was in flight. Example: a failed page 1 left mPageNum at 2,
     * the decrement brings it back to 1, and both header and footer finish with code 1.
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        L.d("fanlin", "查询失败，" + volleyEntity.getMsg());
        if (mQuerying) {
            mPageNum-- ;
            onFinishRefreshOrLoad(mPageNum == 1, false);
            hideViewStubLoading();
        }
        mQuerying = false ;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(getString(R.string.str_vip_4));
        Drawable drawable = getResources().getDrawable(R.drawable.bg_wechatvip_promotion_edit_storelist);
        drawable_down = drawable ;
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here. drawable_down is kept so the store-list callback can show or hide
        // the same arrow.
        drawable_down.setBounds(0, 0, drawable_down.getIntrinsicWidth(), drawable_down.getIntrinsicHeight());
        int padding = (int) getResources().getDimension(R.dimen.textsize_dp_5);
        tvCenter.setCompoundDrawables(null, null, drawable_down, null);
        tvCenter.setCompoundDrawablePadding(padding);
    }

    @Override
    public void onTitleBarClickCenter(final View parent) {
        L.d("fanlin","onTitleBarClickCenter----------------------");
        super.onTitleBarClickCenter(parent);
        // The store chooser only opens when there is more than one store. It is built once and
        // reused, and it reads mStoreList each time it is shown.
        if(mStoreList.size() > 1) {
            if (mStorePopupWindow == null) {

                mStorePopupWindow = new ChooseStorePopupWindow(mContext, new ChooseStorePopupWindow.OnPopupClickListener() {
                    @Override
                    public void onPopupStoreClick(String strContent, int position) {
                        L.d("fanlin", "store name:" + strContent + ", position=" + position);
                        // Switching store changes the store_group_id used by later list requests;
                        // autoRefresh then goes through onRefresh, which restarts paging at page
                        // 1.
                        mStoreId = mStoreList.get(position).getStoreId();
                        mTvCenter.setText(mStoreList.get(position).getStoreName());
                        mRefreshListView.autoRefresh();
                    }
                });
            }
            mStorePopupWindow.show(mStoreList, parent);
        }
    }

    private void initViews(){
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.vippromotion_listview);
        mRefreshListView.setCanPullUpAndDowm(true,true,true,false);
        mRefreshListView.setmOnMenuItemClickControlListener(new SwipeMenuListView.OnMenuItemClickControlListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index, SwipeMenuLayout layout) {
                // Rows whose type is not Default carry no promotion to act on, so the swipe just
                // closes. The index follows the order in which the creator adds items: 0 is the
                // edit item and 1 the delete item.
                if(mAdapter.mList.get(position).type != PromotionEntity.Type.Default){
                    L.d("fanlin", "关闭了一个滑出的标签");
                    layout.smoothCloseMenu();
                    return ;
                }
                switch (index) {
                    case 0:
                        mJumpActivityType = JumpActivityType_Edit ;
                        requestWechatVipPromotionDetail(mAdapter.mList.get(position).promotion.id);
                        break;
                    case 1://删除
                        // Set before the request so the BaseEntity handler treats the next
                        // BaseEntity event as a finished delete.
                        mIsDelPromotion = true ;
                        requestWechatVipPromotionDel(mAdapter.mList.get(position).promotion.id);
                        break;
                }
            }
        });

        mRefreshListView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateSwipeMenu(SwipeMenu menu) {

                // Both items are 90dp wide with white titles of size 18; only their background and
                // title differ.
                SwipeMenuItem reviseItem = new SwipeMenuItem(mContext);
                reviseItem.setBackground(R.color.yellowFF860D);
                reviseItem.setTitle(R.string.str_vip_62);
                reviseItem.setWidth(mRefreshListView.getListView().dp2px(90));
                reviseItem.setTitleSize(18);
                reviseItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(reviseItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(R.color.ulu20_secondary_f03a3a);
                deleteItem.setTitle(R.string.str_vip_63);
                deleteItem.setWidth(mRefreshListView.getListView().dp2px(90));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshListView refreshView) {
                // A refresh restarts paging and drops the search key. It also clears mQuerying, so
                // a refresh is never blocked by a request that is still pending; that request's
                // late answer is dropped by WechatVipManager. The load-end flag is reset here.
                mPageNum = 1 ;
                mIsLoadEnd = false ;
                mQuerying = false ;
                mSearchKey = null;
                showViewStubLoading();
                requestWechatVipPromotionList();
            }

            @Override
            public void onLoadMore(PullToRefreshListView refreshView) {
                // mPageNum already points at the next page, so no increment is needed here. Once
                // the end is reached, the footer is finished with code 2 and no request is sent.
                if(!mIsLoadEnd){
                    requestWechatVipPromotionList();
                }else{
                    mRefreshListView.loadmoreFinish(2);
                }
            }
        });
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Label rows ignore taps. A promotion row fetches its detail first and opens the
                // detail screen when that detail arrives.
                if(mAdapter.mList.get(position).type != PromotionEntity.Type.Default){
                    L.d("fanlin", "忽略了一个标签点击");
                    return ;
                }
                mJumpActivityType = JumpActivityType_Detail ;
                requestWechatVipPromotionDetail(mAdapter.mList.get(position).promotion.id);
            }
        });

        mAdapter = new PromotionListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
    }

    private void initData(){
        mStores = getIntent().getStringArrayListExtra("store_ids");
        CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> datas) {
                L.d("fanlin", "获取店铺列表成功");
                mStoreList.clear();
                // A null result becomes an empty list, because adding the just-cleared list to
                // itself adds nothing. The method then returns early without a title, store id or
                // refresh.
                mStoreList.addAll(datas == null ? mStoreList : datas);
                if (mStoreList.isEmpty()) {
                    return;
                }
                mTvCenter.setText(mStoreList.get(0).getStoreName());
                mStoreId = mStoreList.get(0).getStoreId() ;
                // The dropdown arrow is shown only when there are stores to choose between.
                if(mStoreList.size() == 1){
                    mTvCenter.setCompoundDrawables(null, null, null, null);
                }else{
                    mTvCenter.setCompoundDrawables(null, null, drawable_down, null);
                }

                // autoRefresh runs onRefresh, which sends the first list request for the chosen
                // store.
                mRefreshListView.autoRefresh();
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                L.d("fanlin", "获取店铺列表失败");
            }
        });
    }

    /**
     * isRefresh tells a first page from a later page, and isFull says whether data arrived.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh,boolean isFull){
        if(isRefresh) {
            // After a refresh, both the header and the footer are finished. 0 means data arrived
            // and 1 means it did not.
            mRefreshListView.refreshFinish(isFull ? 0 : 1);
            mRefreshListView.loadmoreFinish(isFull ? 0 : 1);
        }else {
            mRefreshListView.loadmoreFinish(isFull ? 0 : 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This catches RESULT_OK from the edit screen started with request code
        // REQUEST_WECHATVIP_PROMOTION_EDIT. The list is then reloaded so the edits show up.
        if( resultCode == -1 && requestCode == IntentAction.CODE.REQUEST_WECHATVIP_PROMOTION_EDIT){
            L.d("fanlin", "活动编辑过，自动更新");
            mRefreshListView.autoRefresh();
        }
    }

    private void jumpPromotionEditActivity(WechatVipPromotionDetailEntity detailEntity){
        Intent intent = new Intent(mContext, VIPPromotionEditActivity.class);
        // The detail entity goes to both screens as the promotion_info extra. Only the edit screen
        // is started for a result, which onActivityResult uses to reload the list.
        intent.putExtra("promotion_info", detailEntity);
        startActivityForResult(intent ,IntentAction.CODE.REQUEST_WECHATVIP_PROMOTION_EDIT) ;
    }

    private void jumpPromotionDetailActivity(WechatVipPromotionDetailEntity detailEntity){
        Intent intent = new Intent(mContext, VIPPromotionDetailActivity.class);
        intent.putExtra("promotion_info", detailEntity);
        startActivity(intent);
    }

    private void requestWechatVipPromotionList(){
        // A second request while one is pending is dropped rather than queued.
        if (mQuerying){
            L.d("fanlin", "前一请求未结束，抛弃");
            return;
        }
        L.d("fanlin", "获取活动列表,页码：" + mPageNum);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_group_id", mStoreId);
        nameValueUtils.put("page_size", mPageSize);
        // Post-increment: the current page number is sent and mPageNum moves to the next one, e.g.
        // page_num 1 goes out and mPageNum becomes 2.
        nameValueUtils.put("page_num", mPageNum++);
        nameValueUtils.put("key_word",mSearchKey);
        mQuerying = true ;
        WechatVipManager.getInstance().requestWechatVipPromotionList(nameValueUtils);
    }
    /**
     * mPageNum == 2 means the page just received was page 1, and only then is the second argument
     * to updateList true. Finishing the indicators is posted to mDelayHandler, so it runs on a
     * later pass of the main looper rather than inside this event.
     */
    public void onEventMainThread(WechatVipPromotionListEntity promotionListEntity) {
        L.d("fanlin", "获取活动成功,页码：" + mPageNum);
        mAdapter.updateList(promotionListEntity.data.activity_list, mPageNum == 2);
        Message msg = new Message();
        msg.what = delay_UpdateView;
        // arg1 is 1 if the page had any items; arg2 is 1 if it was the first page.
        msg.arg1 = promotionListEntity.data.activity_list.size()>0 ? 1 : 0 ;
        msg.arg2 = mPageNum == 2 ? 1 : 0;
        mDelayHandler.sendMessage(msg);
        mQuerying = false ;
        hideViewStubLoading();
    }

    public void requestWechatVipPromotionDel(String id){
        L.d("fanlin", "删除活动");
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_group_id", mStoreId);
        nameValueUtils.put("activity_id", id);
        WechatVipManager.getInstance().requestWechatVipPromotionDel(nameValueUtils);
    }
    /**
     * Acts on BaseEntity events only while mIsDelPromotion is set. The flag is cleared before the
     * reload so that a later event does not reload again.
     */
    public void onEventMainThread(BaseEntity baseEntity) {
        if (mIsDelPromotion){
            L.d("fanlin", "删除活动成功，自动更新");
            mIsDelPromotion = false ;
            mRefreshListView.autoRefresh();
        }
    }

    public void requestWechatVipPromotionDetail(String id){
        L.d("fanlin", "获取活动详情");
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("activity_id", id);
        WechatVipManager.getInstance().requestWechatVipPromotionDetail(nameValueUtils);
    }
    /**
     * Opens whichever screen mJumpActivityType names. The type stays set after the jump.
     */
    public void onEventMainThread(WechatVipPromotionDetailEntity detailEntity) {
        switch (mJumpActivityType){
            case JumpActivityType_Edit :
                L.d("fanlin", "获取活动详情成功，跳转编辑");
                jumpPromotionEditActivity(detailEntity);
                break;
            case JumpActivityType_Detail :
                L.d("fanlin", "获取活动详情成功，跳转详情");
                jumpPromotionDetailActivity(detailEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Built with the default constructor while the activity is being constructed, so it runs on
     * the main looper. Worked cases: page 1 with items gives refreshFinish(0) and
     * loadmoreFinish(0); page 3 with items gives loadmoreFinish(0); an empty page 2 sets
     * mIsLoadEnd and gives loadmoreFinish(2).
     */
    private Handler mDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case delay_UpdateView:
                    if(msg.arg1 == 1){
                        if(msg.arg2 == 1){
                            onFinishRefreshOrLoad(true,true);
                        }else{
                            onFinishRefreshOrLoad(false,true);
                        }
                    }else{
                        // An empty page marks the end of the list. This includes an empty first
                        // page, in which case the refresh header is finished too.
                        mIsLoadEnd = true ;
                        if(msg.arg2 == 1){
                            mRefreshListView.refreshFinish(1);
                        }
                        mRefreshListView.loadmoreFinish(2);
                    }
                    break;
            }
        }
    };

}
