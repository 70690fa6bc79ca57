/*
 * Shows one event's detail and lets the current user comment on it, claim it, dispatch it, audit
 * its pictures, or accept or reject audits. The screen is always redrawn from the latest detail
 * fetched by event_id. Requests through the event-model manager report back through this
 * activity's detail and comment callbacks. Requests through the http CEventManager report back as
 * EventBus posts, picked up by the onEventMainThread overloads by entity type. Most successful
 * actions re-request the detail, so the screen follows server state rather than local edits.
 * Pictures from the camera or the gallery pass through the cropper, and the field flag decides
 * whether a crop becomes an audit picture or a comment picture.
 */
package com.dramerio.model.event.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.FileProviderUtils;
import com.frame.lib.utils.Util;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.CustomerViewPagerIndicator;
import com.dramerio.model.event.adapter.EventCommentListAdapter;
import com.dramerio.model.event.adapter.EventDetailImagePreviewAdapter;
import com.dramerio.model.event.adapter.ViewPagerIndicator;
import com.dramerio.model.event.db.bean.IEventComment;
import com.dramerio.model.event.db.bean.IEventDetail;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.model.interf.IEventCommentCallback;
import com.dramerio.model.event.model.interf.IEventDetailCallback;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.event.utils.IntentAction;
import com.dramerio.model.event.view.LoginEditText;
import com.dramerio.model.event.view.popuw.AcceptanceFailedDialog;
import com.dramerio.model.event.view.popuw.ModifyHeaderPopupWindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.grant.PermissionsUtils.RequectCodes;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.CameraAuditEntity;
import com.dramerio.model.thridpart.http.entity.CreateEventCommentEntity;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.EventSendPushMsgEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.MyHandleUserEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.CStorePlayer;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.refresh.PullAndSwipeListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ErrorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Passes itself as the listener to the refresh layout, to every button, to both manager callbacks
 * and to EasyPermissions, so each result lands in a method of this class.
 */
public class EventCenterDetailNewActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener,
        IEventDetailCallback<IEventDetail>, IEventCommentCallback<Void>, EasyPermissions.PermissionCallbacks {

    /**
     * Stays true until the first onRefresh runs, so each focus gain before then triggers an auto
     * refresh; once a refresh has started, focus changes no longer refetch.
     */
    private boolean mIsFirst = true;
    /**
     * Read once from the intent extra "event_id" and sent with every detail, comment, claim,
     * dispatch and commit request; it is null if the extra is missing.
     */
    private String event_id;
    // 刷新控件
    private PullToRefreshLayout mRefreshLayout;
    // 滑动加载更多控件
    private PullAndSwipeListView mSwipeListView;
    // 评论列表Adapter
    private EventCommentListAdapter mListAdapter;
    // 发送按钮
    private TextView mTvSend;
    /**
     * btnSend opens the person picker for dispatch, and btnOk commits the audited pictures; both
     * start hidden or shown by setIsVisibleHandle.
     */
    private Button btnSend, btnOk;
    // 评论区域
    private LoginEditText mLetInput;
    /**
     * First shows the intent's "url" extra, then the detail's picture URL once loaded; a tap
     * previews whatever URL it currently holds.
     */
    private CacheImageView detailImg;
    private ImageView imgCamera;
    private TextView tv_devicename, tv_lookbackvideo;
    /**
     * Both sit inside layAccept, which setIsVisibleAcceptEvent shows only to the event owner while
     * the status is "2".
     */
    private RelativeLayout relAccept, relNoAccept;//接受，不接受
    private LinearLayout layAccept;
    //事件处理
    private LinearLayout lay_deal;
    /**
     * tv1 belongs to the unclaimed state, tv2 to the claimed state, and tv3 is shown together with
     * btnOk only when audit records exist.
     */
    private TextView tv1, tv2, tv3;
    /**
     * btn_deal claims the event; btnCamera takes an audit picture for the current pager page and
     * is disabled when that page already has an audit record.
     */
    private Button btn_deal, btnCamera;

    //viewpage
    private ViewPager imagViewpage;
    /**
     * Holds the indicator dots that CustomerViewPagerIndicator builds; it is cleared before each
     * rebuild so dots from an earlier load do not pile up.
     */
    private LinearLayout layZsq;

    /**
     * One instance is kept for every accept or reject request, unlike the other requests here,
     * which each build a new NameValueUtils.
     */
    private NameValueUtils nameValueUtils;

    /**
     * Rebuilt on each detail load that has pictures; the playback click reads its mList to find
     * the picture on the current page.
     */
    private EventDetailImagePreviewAdapter viewPageAdapter;

    /**
     * Created on the first imgCamera click only; the CAMERA and WRITE_EXTERNAL_STORAGE permission
     * results are forwarded to it only when it exists.
     */
    private ModifyHeaderPopupWindow modifyHeaderPopupWindow;
    /**
     * Target file for a camera capture; openChooseStoreToEvent reads its path for
     * REQUEST_EVENT_CAMERA, so it must be set before the capture starts.
     */
    private File mHeaderFile;
    /**
     * Latest detail from onEventDetailSuccess and null before the first success; onClick,
     * sendAuthRequest, isHandle and the pager listener all read it.
     */
    private IEventDetail mIEventDetail;

    /**
     * Set from the person picker result; sendEvent sends the ids, and getSendUserNames turns the
     * names into the text of the follow-up comment.
     */
    private String sendUserIds;
    private String sendUserNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the bus is registered before any request can post, views are found
        // before fillAdapter uses mSwipeListView, and listeners are attached last, once every view
        // exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenterdetail_new);
        EventBus.getDefault().register(this);
        initDatas();
        initViews();
        fillAdapter();
        registListener();
    }

    /**
     * Created once and kept; later loads only call updateAdapter on it.
     */
    private void fillAdapter() {
        mListAdapter = new EventCommentListAdapter(this);
        mSwipeListView.setAdapter(mListAdapter);
    }


    /**
     * onStop unregisters from the bus, so returning to the screen must register again; the
     * isRegistered check avoids a second registration when it is still registered.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop(){
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters again on destroy, in case the activity is destroyed without going through
        // onStop first.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dispatches the event to the picked users; the result comes back as an EventSendPushMsgEntity
     * on the bus.
     */
    private void sendEvent() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.params.put("event_id", event_id);
        nameValueUtils.params.put("user_ids", sendUserIds);
        CEventManager.getInstance().getEventSendAndPush(nameValueUtils);
    }

    public void onEventMainThread(EventSendPushMsgEntity eventSendPushMsgEntity) {
        hideViewStubLoading();
        if (eventSendPushMsgEntity != null && eventSendPushMsgEntity.isSuccess) {
            //发送推送
            lay_deal.setVisibility(View.GONE);
            String names = getSendUserNames();
            if (!TextUtils.isEmpty(names)) {
                com.dramerio.model.event.model.CEventManager.getInstance().requestEventComment(event_id, getString(R.string.event_str_14)+names, this);
            }
        } else {
            // Both branches show the same event_str_15 toast, whether or not a code came back.
            if (eventSendPushMsgEntity != null && !TextUtils.isEmpty(eventSendPushMsgEntity.getCode())) {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String getSendUserNames() {
        if (TextUtils.isEmpty(sendUserNames)) {
            return "";
        }
        // uname1,uname2,uname3
        StringBuffer sb = new StringBuffer();
        String names[] = sendUserNames.split(",");
        for (String name : names) {
            sb.append("@" + name);
        }
        // The guard is needed because a names string such as "," splits into an empty array, which
        // leaves the buffer empty.
        if (sb.length() > 0) {
            return sb.toString();
        }
        return "";
    }

    /**
     * Result of the btn_deal claim. On success the deal panel switches to the same claimed state
     * that setIsVisibleHandle shows for a lock held by the current user. The event_str_16 comment
     * it posts reloads the detail through onEventCommentSuccess.
     */
    public void onEventMainThread(MyHandleUserEntity eventSendPushMsgEntity) {
        hideViewStubLoading();
        if (eventSendPushMsgEntity != null && eventSendPushMsgEntity.isSuccess) {
            btn_deal.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);

            btnSend.setVisibility(View.VISIBLE);
            btnCamera.setVisibility(View.VISIBLE);

            com.dramerio.model.event.model.CEventManager.getInstance().requestEventComment(event_id, getString(R.string.event_str_16), this);
        } else {
            if (eventSendPushMsgEntity != null && !TextUtils.isEmpty(eventSendPushMsgEntity.getCode())) {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any BaseEntity posted on the bus hides the accept row and reloads the detail, whatever the
     * entity contains.
     */
    public void onEventMainThread(BaseEntity baseEntity) {
        layAccept.setVisibility(View.GONE);
        hideViewStubLoading();
        com.dramerio.model.event.model.CEventManager.getInstance().requestEventDetail(event_id, this);
    }

    /**
     * Any VolleyEntity posted on the bus shows the accept row again so the choice can be retried,
     * and shows the failure toast.
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        layAccept.setVisibility(View.VISIBLE);
        hideViewStubLoading();
        if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getCode())) {
            Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Result of cameraAuditEvent. On success the deal panel is hidden and the detail reloaded;
     * setIsVisibleHandle then decides whether it returns.
     */
    public void onEventMainThread(CameraAuditEntity cameraAuditEntity) {
        if (cameraAuditEntity != null && cameraAuditEntity.isSuccess) {
            lay_deal.setVisibility(View.GONE);
            com.dramerio.model.event.model.CEventManager.getInstance().requestEventDetail(event_id, this);
        } else {
            if (cameraAuditEntity != null && !TextUtils.isEmpty(cameraAuditEntity.getCode())) {
                // The code "307114" gets its own message, event_str_17; every other failure shows
                // event_str_15.
                if("307114".equals(cameraAuditEntity.getCode())){
                    Toast.makeText(getApplicationContext(), R.string.event_str_17, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Result of createEventComment, for a picture comment; a reload is enough to show the new
     * comment.
     */
    public void onEventMainThread(CreateEventCommentEntity createEventCommentEntity) {
        if (createEventCommentEntity != null && createEventCommentEntity.isSuccess) {
            com.dramerio.model.event.model.CEventManager.getInstance().requestEventDetail(event_id, this);
        } else {
            if (createEventCommentEntity != null && !TextUtils.isEmpty(createEventCommentEntity.getCode())) {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.event_str_15, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView rightView, TextView btnView) {
        super.onChangedTitleBarStyle(titleView, rightView, btnView);
        titleView.setText(R.string.info_event_detail_title);
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // Returns mResultCode, which comes from the base class, together with the launching
        // intent, so the caller gets the same result from this path and from the back key.
        setResult(mResultCode, getIntent());
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the result is set before finishing; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode, getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // autoRefresh ends up in onRefresh, which clears mIsFirst and requests the detail.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * @Title: initDatas
     * @Description 初始化数据
     * @return void
     */
    private void initDatas() {
        // NameValueUtils here is the shared instance that sendAuthRequest fills.
        event_id = getIntent().getStringExtra("event_id");
        nameValueUtils = new NameValueUtils();
    }

    /**
     * @Title: initViews
     * @Description 初始化控件
     * @return void
     */
    private void initViews() {
        layZsq = (LinearLayout) findViewById(R.id.layZsq);
        imagViewpage = (ViewPager) findViewById(R.id.imagViewpage);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnSend.setOnClickListener(this);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        relAccept = (RelativeLayout) findViewById(R.id.relAccept);
        relNoAccept = (RelativeLayout) findViewById(R.id.relNoAccept);
        layAccept = (LinearLayout) findViewById(R.id.layAccept);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeListView = findViewById(R.id.paslv_comment_list);
        detailImg = (CacheImageView) findViewById(R.id.detailImg);
        mTvSend = findViewById(R.id.tv_user_eventdetail_send);
        mLetInput = findViewById(R.id.let_uesr_eventdetail_text);

        // 事件处理
        lay_deal = findViewById(R.id.lay_deal);
        btn_deal = findViewById(R.id.btn_deal);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);

        btnCamera = (Button) findViewById(R.id.btnCamera);
        tv_devicename = (TextView) findViewById(R.id.tv_devicename);
        tv_lookbackvideo = (TextView) findViewById(R.id.tv_lookbackvideo);
        // Stays hidden until setViewpagerKpText decides, for each page, whether playback or play
        // applies.
        tv_lookbackvideo.setVisibility(View.GONE);
        // Load-more is turned off here, which matches the empty onLoadMore.
        mSwipeListView.setPulltoRefreshAndLoadmore(true, false);
        tv_devicename.setText("");
        // Shows the picture passed by the caller at once, before the detail request returns.
        detailImg.setImageUrl(getIntent().getStringExtra("url"));
        detailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventCenterDetailNewActivity.this, PicturePreviewsActivity.class);
                intent.putExtra("url", detailImg.getImageUrl());
                startActivity(intent);
            }
        });

        // Only comments with a picture URL open the preview; text-only comments and empty
        // positions are ignored.
        mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListAdapter == null) {
                    return;
                }
                if (mListAdapter.getItem(position) == null) {
                    return;
                }
                IEventComment commentBean = (IEventComment) mListAdapter.getItem(position);
                if (TextUtils.isEmpty(commentBean.getPic_URL())) {
                    return;
                }
                Intent intent = new Intent(EventCenterDetailNewActivity.this, PicturePreviewsActivity.class);
                intent.putExtra("url", commentBean.getPic_URL());
                startActivity(intent);
            }
        });
    }

    /**
     * @Title: registListener
     * @Description 注册监听
     * @return void
     */
    private void registListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mTvSend.setOnClickListener(this);
        btn_deal.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tv_lookbackvideo.setOnClickListener(this);
        relAccept.setOnClickListener(this);
        relNoAccept.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        // Closes the keyboard as soon as the list is pulled, before the refresh fires.
        mRefreshLayout.setOnRefreshDistanceListener(new PullToRefreshLayout.OnRefreshDistanceListener() {
            @Override
            public void onRefreshDistance(float distance) {
                KeyBoardUtils.closeKeybord(mLetInput,EventCenterDetailNewActivity.this);
            }
        });
    }


    /**
     * Fills the header and the comment list from one detail. The device label is the store name
     * plus " / alias" from the first picture; for example, store "A" with alias "Cam1" gives "A /
     * Cam1", and an empty alias gives just "A".
     */
    private void showEventDetailView(IEventDetail detailBean) {
        detailImg.setImageUrl(detailBean.getPicUrl());

        String alias="";
        if(detailBean.getPicInfoEventDetailListV31()!=null && !detailBean.getPicInfoEventDetailListV31().isEmpty()){
            alias=detailBean.getPicInfoEventDetailListV31().get(0).alias;
        }
        tv_devicename.setText(detailBean.getStoreName()+(TextUtils.isEmpty(alias)?"":" / "+alias));
        // The adapter gets the whole detail and the owner's user id and builds the comment rows
        // from them.
        mListAdapter.updateAdapter(null, detailBean, detailBean.getUserID());
        mSwipeListView.setSelection(130);
    }


    // 刷新
    @Override
    public void onRefresh(PullToRefreshLayout arg0) {
        // Clearing the flag here stops later focus changes from starting more auto refreshes.
        mIsFirst = false;
        com.dramerio.model.event.model.CEventManager.getInstance().requestEventDetail(event_id, this);
    }

    // 加载
    @Override
    public void onLoadMore(PullToRefreshLayout arg0) {
        // 不需要重载函数，但必须实现，不要做任何处理
    }

    @Override
    public void onEventDetailSuccess(IEventDetail eventDetailBean) {
        // 0 reports success to the refresh layout; onEventDetailFailed passes 1.
        mRefreshLayout.refreshFinish(0);
        // Stored before the pager is filled, because onPageSelected, isHandle and
        // setViewpagerKpText read this field rather than the argument.
        mIEventDetail = eventDetailBean;
        if (mIEventDetail != null && mIEventDetail.getPicInfoEventDetailListV31() != null) {
            for (EventDetailEntity.PicInfoEventDetail picInfoEventDetail : mIEventDetail.getPicInfoEventDetailListV31()) {
                if (picInfoEventDetail == null) {
                    continue;
                }
                // A picture whose pic_url is itself a video gets it copied into an empty
                // video_url, so the later checks only need to look at video_url.
                if (TextUtils.isEmpty(picInfoEventDetail.video_url) && !TextUtils.isEmpty(picInfoEventDetail.pic_url) && Util.isVideo(picInfoEventDetail.pic_url)) {
                    picInfoEventDetail.video_url = picInfoEventDetail.pic_url;
                }
            }
        }
        // Runs before the status panels, because setIsVisibleHandle reads the pager's current item
        // to pick the picture it checks.
        fillViewPageAdapter(eventDetailBean.getPicInfoEventDetailListV31());

        // Status "2" shows the accept panel and status "0" the handle panel; any other status
        // leaves both panels as they were.
        if (!TextUtils.isEmpty(eventDetailBean.getEventStatus())) {
            if (eventDetailBean.getEventStatus().equals("2")) {
                setIsVisibleAcceptEvent(eventDetailBean);
            } else if (eventDetailBean.getEventStatus().equals("0")) {
                //  可处理
                setIsVisibleHandle(eventDetailBean);
            }
        }

        showEventDetailView(eventDetailBean);
        // The loading view started by a comment, claim or audit is also hidden here once the
        // reloaded detail arrives.
        hideViewStubLoading();
    }

    private void fillViewPageAdapter(List<EventDetailEntity.PicInfoEventDetail> eventDetailList) {
        // A null or empty list returns early, which leaves the previous adapter, dots and
        // listeners in place.
        if (eventDetailList == null || eventDetailList.size() == 0) {
            return;
        }

        // A new adapter and a new indicator are built on each load, so the pager matches the
        // current picture list and count.
        viewPageAdapter = new EventDetailImagePreviewAdapter(EventCenterDetailNewActivity.this);
        imagViewpage.setAdapter(viewPageAdapter);
        viewPageAdapter.updateAdapter(eventDetailList);
        viewPageAdapter.notifyDataSetChanged();
        layZsq.removeAllViews();
        imagViewpage.addOnPageChangeListener(new CustomerViewPagerIndicator(EventCenterDetailNewActivity.this, imagViewpage, layZsq, eventDetailList.size()));
        imagViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected position in the static ViewPagerIndicator.index, which makes
                // it visible outside this activity.
                ViewPagerIndicator.index = position;
                // Same rule as in setIsVisibleHandle: a page that already has an audit record
                // greys out and disables the camera button.
                if (isHandle(mIEventDetail.getPicInfoEventDetailListV31().get(position).pic_id)) {
                    btnCamera.setEnabled(false);
                    btnCamera.setTextColor(ContextCompat.getColor(EventCenterDetailNewActivity.this,R.color.textcolor_cccccc));
                } else {
                    btnCamera.setEnabled(true);
                    btnCamera.setTextColor(ContextCompat.getColor(EventCenterDetailNewActivity.this,R.color.textcolorFF860D));
                }
                // Rebuilds the device label from the alias of the selected picture instead of the
                // first one.
                String alias="";
                if(mIEventDetail.getPicInfoEventDetailListV31()!=null){
                    alias=mIEventDetail.getPicInfoEventDetailListV31().get(position).alias;
                }
                tv_devicename.setText(mIEventDetail.getStoreName()+(TextUtils.isEmpty(alias)?"":" / "+alias));
                setViewpagerKpText(mIEventDetail, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the label for the first page here, since a page-change callback only fires when the
        // page changes.
        setViewpagerKpText(mIEventDetail, 0);
    }

    /**
     * Chooses what the playback label says, and whether it shows, for one page. A video picture
     * gets the play text. Otherwise the playback text is used, hidden when both channel_id and
     * device_auto_id are "0" or when the event type is 8.
     */
    private void setViewpagerKpText(IEventDetail eventDetail, int page) {
        if (eventDetail == null) {
            return;
        }
        if (eventDetail.getPicInfoEventDetailListV31() == null) {
            return;
        }
        if (eventDetail.getPicInfoEventDetailListV31().isEmpty()) {
            return;
        }
        // Range check: with 3 pictures, page 3 gives 4 > 3 and returns; pages 0 to 2 pass.
        if (page + 1 > eventDetail.getPicInfoEventDetailListV31().size()) {
            return;
        }
        if (eventDetail.getPicInfoEventDetailListV31().get(page) == null) {
            return;
        }
        EventDetailEntity.PicInfoEventDetail info = eventDetail.getPicInfoEventDetailListV31().get(page);
        if (Util.isVideo(info.video_url)) {
            tv_lookbackvideo.setVisibility(View.VISIBLE);
            tv_lookbackvideo.setText(R.string.event_str_play);
        } else {
            if ("0".equals(info.channel_id) && "0".equals(info.device_auto_id)) {
                tv_lookbackvideo.setVisibility(View.GONE);
            } else {
                tv_lookbackvideo.setVisibility(8 == eventDetail.getEventType() ? View.GONE : View.VISIBLE);
            }
            tv_lookbackvideo.setText(R.string.detail_event_playback);
        }

    }

    //判断是否已经处理过
    private boolean isHandle(String pic_id) {
        if (mIEventDetail.getAuditInfo() == null || mIEventDetail.getAuditInfo().isEmpty()) {
            return false;
        }
        for (EventDetailEntity.AuditInfo info : mIEventDetail.getAuditInfo()) {
            if (TextUtils.equals(info.event_pic_id, pic_id)) {
                return true;
            }
        }
        return false;
    }


    //当前用户打回或者通过的时候要显示相应的按钮
    private void setIsVisibleAcceptEvent(IEventDetail eventDetailBean) {//显示图片处理
        lay_deal.setVisibility(View.GONE);
        String currentUserId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");

        if (eventDetailBean != null
                && !TextUtils.isEmpty(eventDetailBean.getUserID())
                && !TextUtils.isEmpty(currentUserId)
                && eventDetailBean.getUserID().equals(currentUserId)
                && !TextUtils.isEmpty(eventDetailBean.getEventStatus())
                && eventDetailBean.getEventStatus().equals("2")) {
            lay_deal.setVisibility(View.GONE);
            lay_deal.setVisibility(View.GONE);
            layAccept.setVisibility(View.VISIBLE);
        } else {
            layAccept.setVisibility(View.GONE);
        }
    }

    //当前用户显示、隐藏处理、发送、照单按钮
    private void setIsVisibleHandle(IEventDetail eventDetailBean) {
        String currentUserId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        layAccept.setVisibility(View.GONE);
        if (eventDetailBean == null) {
            lay_deal.setVisibility(View.GONE);
            return;
        }
        // An empty lock id does not hide the panel, so an unlocked event goes on to the
        // eligibility check.
        if (!TextUtils.isEmpty(eventDetailBean.getLockUserId())
                && !eventDetailBean.getLockUserId().equals(currentUserId)) {
            lay_deal.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(eventDetailBean.getEventStatus())
                && eventDetailBean.getEventStatus().equals("0")) {
            // With no user list, nobody can handle the event and the panel stays hidden.
            if (eventDetailBean.getEventUserList() == null) {
                lay_deal.setVisibility(View.GONE);
                return;
            }
            boolean isShow = false;
            // 获取当前子帐号id,看是否在可处理的人的账号id集合中，如果存在就显示，否则隐藏处理按钮
            int size = eventDetailBean.getEventUserList().size();
            // Stops at the first entry that matches the current user and has flag "1".
            for (int i = 0; i < size; i++) {
                if (currentUserId.equals(eventDetailBean.getEventUserList().get(i).getUserID())
                        && eventDetailBean.getEventUserList().get(i).getFlag().equals("1")) {
                    isShow = true;
                    break;
                }
            }
            if (isShow) {
                lay_deal.setVisibility(View.VISIBLE);
                // An eligible user without the lock sees the panel in whatever state its buttons
                // already have, with btn_deal available to claim the event.
                if (!TextUtils.isEmpty(eventDetailBean.getLockUserId())
                        && eventDetailBean.getLockUserId().equals(currentUserId)) {
                    btn_deal.setVisibility(View.GONE);
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.VISIBLE);

                    btnSend.setVisibility(View.VISIBLE);
                    btnCamera.setVisibility(View.VISIBLE);
                    // Checks the picture on the current page, which is why the pager must already
                    // have its adapter.
                    if (isHandle(mIEventDetail.getPicInfoEventDetailListV31().get(imagViewpage.getCurrentItem()).pic_id)) {
                        btnCamera.setEnabled(false);
                        btnCamera.setTextColor(ContextCompat.getColor(this,R.color.textcolor_cccccc));
                    } else {
                        btnCamera.setEnabled(true);
                        btnCamera.setTextColor(ContextCompat.getColor(this,R.color.textcolorFF860D));
                    }

                    // Counts the pictures that have an audit record, for the dispatch button
                    // below.
                    int count=0;
                    for (EventDetailEntity.PicInfoEventDetail picInfoEventDetail : mIEventDetail.getPicInfoEventDetailListV31()){
                        if (isHandle(picInfoEventDetail.pic_id)) {
                            count++;
                        }
                    }
                    // Dispatch is disabled once every picture is audited; for example, 3 of 3
                    // audited disables btnSend, and 2 of 3 enables it.
                    if(count>=mIEventDetail.getPicInfoEventDetailListV31().size()){
                        btnSend.setEnabled(false);
                        btnSend.setTextColor(ContextCompat.getColor(this,R.color.textcolor_cccccc));
                    }else {
                        btnSend.setEnabled(true);
                        btnSend.setTextColor(ContextCompat.getColor(this,R.color.textcolorFF860D));
                    }

                    // The commit button and its label appear only when at least one audit record
                    // exists.
                    if (eventDetailBean.getAuditInfo() != null && eventDetailBean.getAuditInfo().size() > 0) {
                        tv3.setVisibility(View.VISIBLE);
                        btnOk.setVisibility(View.VISIBLE);
                    } else {
                        tv3.setVisibility(View.GONE);
                        btnOk.setVisibility(View.GONE);
                    }

                }

            } else {
                lay_deal.setVisibility(View.GONE);
            }
        } else {
            lay_deal.setVisibility(View.GONE);
        }

    }

    @Override
    public void onEventDetailFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        // 1 reports failure to the refresh layout, in contrast to the 0 used on success.
        mRefreshLayout.refreshFinish(1);
    }

    @Override
    public void onEventCommentSuccess(Void data) {
        // Reloads so the new comment shows; the loading view started in click is hidden by
        // onEventDetailSuccess.
        com.dramerio.model.event.model.CEventManager.getInstance().requestEventDetail(event_id, this);
        Toast.makeText(this, getResources().getString(R.string.comment_event_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEventCommentFailed(VolleyEntity volleyEntity) {
        // Both branches show the same comment_event_failed toast.
        hideViewStubLoading();
        if (volleyEntity != null && !TextUtils.isEmpty(volleyEntity.getCode())) {
            Toast.makeText(this, getResources().getString(R.string.comment_event_failed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.comment_event_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Final so the widget-check callback below can pass the same id on to click.
        final int id = v.getId();
        // These actions first need a store-widget check. If the detail or its store id is missing,
        // the tap does nothing at all.
        if (id == R.id.relAccept || id == R.id.relNoAccept
                || id == R.id.btnSend || id == R.id.btn_deal
                || id == R.id.btnCamera || id == R.id.imgCamera
                || id == R.id.tv_user_eventdetail_send || id == R.id.btnOk) {
            if (mIEventDetail != null && !TextUtils.isEmpty(mIEventDetail.getStoreID())) {
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("store_ids",mIEventDetail.getStoreID());
                nameValueUtils.put("widget_id","1000067");
                showViewStubLoading();
                StoreManager.getInstance().check_store_widget(nameValueUtils, new BaseIF<CheckStoreWidgetEntity>() {
                    @Override
                    public void onSuccess(CheckStoreWidgetEntity checkStoreWidgetEntity) {
                        hideViewStubLoading();
                        // The check passes only when the first item reports is_widget_expired as
                        // "0"; a missing, empty or other result shows comm_no_store_widget.
                        if(checkStoreWidgetEntity!=null&&(checkStoreWidgetEntity.data!=null&&checkStoreWidgetEntity.data.items!=null&&checkStoreWidgetEntity.data.items.size()>0&&"0".equals(checkStoreWidgetEntity.data.items.get(0).is_widget_expired))){
                            EventCenterDetailNewActivity.this.click(id);
                        }else {
                            showContent(EventCenterDetailNewActivity.this,R.string.comm_no_store_widget);
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                        ErrorUtils.showEventError(EventCenterDetailNewActivity.this,volleyEntity);
                    }
                });
            }
        } else {
            // Ids not listed above, such as the playback label, skip the widget check.
            click(id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.i("lbin6666", "onRequestPermissionsResult");
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsGranted");
        switch (requestCode) {
            // RequectCodes.CAMERA and RequectCodes.WRITE_EXTERNAL_STORAGE are used by the popup
            // window for camera and photo access; RequectCodes.CAMERA2 is this activity's own
            // camera request for auditing.
            case RequectCodes.CAMERA:
                if (modifyHeaderPopupWindow != null)
                    modifyHeaderPopupWindow.executeToOpenCamera();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                if (modifyHeaderPopupWindow != null)
                    modifyHeaderPopupWindow.executeToOpenPhoto();
                break;
            case RequectCodes.CAMERA2:
                // Re-enters click directly, so the camera now opens, and the store-widget check
                // from onClick is not run a second time.
                click(R.id.btnCamera);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i("lbin6666", "onPermissionsDenied");
        switch (requestCode) {
            case RequectCodes.CAMERA:
            case RequectCodes.CAMERA2:
                // Both camera request codes share the same denial message.
                Toast.makeText(this, R.string.event_str_10, Toast.LENGTH_SHORT).show();
                break;
            case RequectCodes.WRITE_EXTERNAL_STORAGE:
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Carries out one action after onClick's checks, chosen by view id. Most branches start a
     * request whose answer comes back through a callback or a bus event.
     */
    private void click(int id) {
        if (id == R.id.tv_user_eventdetail_send) {
            String comment = mLetInput.getText().toString();
            // Text made only of whitespace is rejected; the input is cleared before sending, so a
            // failed send does not bring the text back.
            if (comment == null || comment.trim().length() == 0) {
                Toast.makeText(this, getResources().getString(R.string.comment_event_text), Toast.LENGTH_SHORT).show();
                return;
            }
            showViewStubLoading();
            mLetInput.setText("");
            com.dramerio.model.event.model.CEventManager.getInstance().requestEventComment(event_id, comment, this);
        } else if (id == R.id.btn_deal) {
            showViewStubLoading();
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("event_id", event_id);
            // The claim result arrives as a MyHandleUserEntity on the bus.
            CEventManager.getInstance().getMyHandUser(nameValueUtils);

        } else if (id == R.id.btnCamera) {
            // Without camera access, the permission request is made and the branch returns; a
            // grant brings the flow back here.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                // Request code RequectCodes.CAMERA2 ties to onPermissionsGranted, which calls
                // click(btnCamera) again once access is granted.
                EasyPermissions.requestPermissions(this, getString(R.string.event_str_09),
                        RequectCodes.CAMERA2, Manifest.permission.CAMERA);
                return;
            }
            // Marks the next cropper result as an audit picture before the camera opens.
            flag = 0;
            executeToOpenCamera();
        } else if (id == R.id.btnOk) {//发送照单
            showViewStubLoading();
            // Commits the event and then reloads the detail; a failure shows the server's message.
            com.dramerio.model.event.model.CEventManager.getInstance().requestEventCommit(event_id, new OnRequestListener<BaseEntity>() {
                @Override
                public void onRequestSuccess(int requestCode, BaseEntity entity) {
                    hideViewStubLoading();
                    com.dramerio.model.event.model.CEventManager.getInstance().requestEventDetail(event_id, EventCenterDetailNewActivity.this);
                }

                @Override
                public void onRequestFailed(int requestCode, VolleyEntity entity) {
                    hideViewStubLoading();
                    Toast.makeText(EventCenterDetailNewActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.tv_lookbackvideo) {
            IStorePlayer player = new CStorePlayer();

            // With no detail loaded, a player is started with an empty CStorePlayer.
            if (mIEventDetail == null || mIEventDetail.getPicInfoEventDetailListV31() == null) {
                EventMgrUtils.getInstance().getPlayerFactory().startPlayer(EventCenterDetailNewActivity.this, player);
                return;
            }
            if (viewPageAdapter == null || viewPageAdapter.mList == null || viewPageAdapter.mList.size() <= 0) {
                return;
            }
            // Uses the picture on the pager's current page, read from the adapter's own list.
            EventDetailEntity.PicInfoEventDetail info = viewPageAdapter.mList.get(imagViewpage.getCurrentItem());

            // A video picture opens the media viewer; any other picture starts playback from its
            // screenshot time on its channel and device.
            if (Util.isVideo(info.video_url)) {
                ArrayList<PictureBean> list = new ArrayList<>();
                list.add(new PictureBean(info.pic_url, info.video_url));
                CommPicsVideosActivity.openActivity(this, list);
            } else {//看回放
                player.setChannelID(info.channel_id);
                player.setStoreID(mIEventDetail.getStoreID());
                player.setDeviceAutoID(info.device_auto_id);
                player.setRealtime(false);
                player.setBackTime(DateUtils.getInstance().convertoDate(info.screenshot_time));
                player.setStoreName(mIEventDetail.getStoreName());
                EventMgrUtils.getInstance().getPlayerFactory().startPlayer(EventCenterDetailNewActivity.this, player);
            }
        } else if (id == R.id.relAccept) {
            sendAuthRequest(true);
        } else if (id == R.id.relNoAccept) {
            sendAuthRequest(false);
        } else if (id == R.id.imgCamera) {
            // Marks the coming crop result as a comment picture; the popup window opens the camera
            // or gallery, which reports back as REQUEST_EVENT_CAMERA or REQUEST_EVENT_PHOTO.
            flag = 1;
            if (modifyHeaderPopupWindow == null) {
                modifyHeaderPopupWindow = new ModifyHeaderPopupWindow(this);
            }
            // The popup gets a file named from the current timestamp plus "event_deatil.jpg",
            // which it can use as the capture target.
            mHeaderFile = new File(F.getScreenShotFile(), DateUtils.getInstance().createDateToYMDHMSV2().replace(" ", "-") + "event_deatil.jpg");
            modifyHeaderPopupWindow.setmHeaderFile(mHeaderFile);
            modifyHeaderPopupWindow.showPopupWindow();
        } else if (id == R.id.btnSend) {
            Intent intent = new Intent(EventCenterDetailNewActivity.this, EventDetailSendPersonActivity.class);
            intent.putExtra("event_id", event_id);
            // The picker's ids and names come back under REQUEST_EVENT_DETAIL_PERSON, which then
            // calls sendEvent.
            startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_DETAIL_PERSON);
        }
    }

    /**
     * Opens the system camera for an audit picture. Any failure is printed and swallowed, so no
     * capture starts and no result follows.
     */
    private void executeToOpenCamera() {
        try {
            // The capture path is stored in mHeaderFile so that REQUEST_EVENT_CAMERA in
            // onActivityResult can pass it to the cropper.
            mHeaderFile = new File(F.getScreenShotFile(), DateUtils.getInstance().createDateToYMDHMSV2().replace(" ", "-") + "event_deatil.jpg");
            Intent intent = FileProviderUtils.getImageCaptureIntent(this, mHeaderFile);
            startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code, so cancelling at any
        // step leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: the camera, the gallery, the cropper result and the person picker for
        // dispatch.
        if (requestCode == IntentAction.CODE.REQUEST_EVENT_CAMERA && resultCode == RESULT_OK) {
            // The camera capture and the picked image both go to the cropper, which returns with
            // REQUEST_EVENT_CROPPER.
            openChooseStoreToEvent(requestCode, data);
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_PHOTO && resultCode == RESULT_OK) {
            // The gallery pick goes to the cropper in the same way, passing its URI instead of a
            // file path.
            openChooseStoreToEvent(requestCode, data);
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_CROPPER && resultCode == RESULT_OK) {// camera audit event
            // flag picks the use of the crop: 0, set by btnCamera, makes an audit picture, and 1,
            // set by imgCamera, makes a comment picture.
            if (flag == 0) {
                cameraAuditEvent(data);
            } else if (flag == 1) {
                createEventComment(data);
            }
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_DETAIL_PERSON && resultCode == RESULT_OK) {//派单
            //event_detail_person id
            sendUserIds = data.getStringExtra("event_detail_person");
            sendUserNames = data.getStringExtra("event_detail_person_name");
            sendEvent();
        }

    }

    /**
     * Replaced by the "jump_extra" parcelable of each cropper result.
     */
    private IShotPicture iShotPicture = new CShotPicture();
    /**
     * Starts at 0, so a crop arriving before either button was tapped is treated as an audit
     * picture.
     */
    private int flag = 0;

    /**
     * Turns a cropped picture into an audit request for the picture on the current pager page; the
     * result arrives as a CameraAuditEntity. Missing data, extras or picture returns without
     * sending anything.
     */
    private void cameraAuditEvent(Intent data) {
        if (data == null)
            return;
        Bundle bd = data.getExtras();
        if (bd == null)
            return;
        iShotPicture = (IShotPicture) bd.getParcelable("jump_extra");
        if (iShotPicture == null)
            return;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("event_id", mIEventDetail != null ? mIEventDetail.getEventID() : "");
        nameValueUtils.put("event_pic_id", mIEventDetail != null ? mIEventDetail.getPicInfoEventDetailListV31().get(imagViewpage.getCurrentItem()).pic_id : "");
        // pic_name starts at the last "//" in the URL, and those two slashes are kept in the
        // value.
        if (!TextUtils.isEmpty(iShotPicture.getUrl()))
            nameValueUtils.put("pic_name", iShotPicture.getUrl().substring(iShotPicture.getUrl().lastIndexOf("//")));
        nameValueUtils.put("screenshot_time", iShotPicture.getCreateTime());
        // Drops the last character of the path; for example, "bucket/" becomes "bucket".
        if (!TextUtils.isEmpty(iShotPicture.getPicPath()))
            nameValueUtils.put("pic_bucket", iShotPicture.getPicPath().substring(0, iShotPicture.getPicPath().length() - 1));
        nameValueUtils.put("pic_cloud_type", "2");
        try {
            // The capacity is sent divided by 1024 using integer division, so "5000" gives "4".
            // Non-digit values are left out, and a number too large for an int is caught and left
            // out.
            if (!TextUtils.isEmpty(iShotPicture.getCapacity()) && TextUtils.isDigitsOnly(iShotPicture.getCapacity()))
                nameValueUtils.put("pic_capacity", "" + Integer.parseInt(iShotPicture.getCapacity()) / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CEventManager.getInstance().cameraAuditEvent(nameValueUtils);
    }

    /**
     * Same upload fields as cameraAuditEvent but without event_pic_id, so the picture is attached
     * to the event as a comment; the result arrives as a CreateEventCommentEntity.
     */
    private void createEventComment(Intent data) {
        if (data == null)
            return;
        Bundle bd = data.getExtras();
        if (bd == null)
            return;
        iShotPicture = (IShotPicture) bd.getParcelable("jump_extra");
        if (iShotPicture == null)
            return;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("event_id", mIEventDetail != null ? mIEventDetail.getEventID() : "");
        if (!TextUtils.isEmpty(iShotPicture.getUrl()))
            nameValueUtils.put("pic_name", iShotPicture.getUrl().substring(iShotPicture.getUrl().lastIndexOf("//")));
        nameValueUtils.put("screenshot_time", iShotPicture.getCreateTime());
        if (!TextUtils.isEmpty(iShotPicture.getPicPath()))
            nameValueUtils.put("pic_bucket", iShotPicture.getPicPath().substring(0, iShotPicture.getPicPath().length() - 1));
        nameValueUtils.put("pic_cloud_type", "2");
        try {
            if (!TextUtils.isEmpty(iShotPicture.getCapacity()) && TextUtils.isDigitsOnly(iShotPicture.getCapacity()))
                nameValueUtils.put("pic_capacity", "" + Integer.parseInt(iShotPicture.getCapacity()) / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CEventManager.getInstance().createEventComment(nameValueUtils);
    }

    /**
     * crop_type is the request code that produced the image; the cropper gets it back so it knows
     * whether to read "crop_uri" or "crop_path".
     */
    private void openChooseStoreToEvent(int crop_type, Intent data) {
        try {
            Intent intent = new Intent(this, EventCenterCropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("crop_type", crop_type);
            // REQUEST_EVENT_PHOTO passes the picked image's URI and REQUEST_EVENT_CAMERA passes the
            // captured file's path; the cropper returns to REQUEST_EVENT_CROPPER.
            if (crop_type == IntentAction.CODE.REQUEST_EVENT_PHOTO) {
                Uri uri = data.getData();
                bundle.putParcelable("crop_uri", uri);
            } else if (crop_type == IntentAction.CODE.REQUEST_EVENT_CAMERA) {
                // Reads mHeaderFile, so this depends on executeToOpenCamera having set it for the
                // capture that just returned.
                bundle.putString("crop_path", mHeaderFile.getAbsolutePath());
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_CROPPER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 事件审核-接受/不接受
     * 0-不同意，1-同意
     *
     * @param isAccept
     */
    private void sendAuthRequest(boolean isAccept) {
        // The row is hidden before any request; every path that sends nothing shows it again,
        // except when there are no audit records at all.
        if (mIEventDetail == null) {
            return;
        }
        layAccept.setVisibility(View.GONE);
        if (mIEventDetail != null && mIEventDetail.getAuditInfo() != null && mIEventDetail.getAuditInfo().size() > 0) {
            if (isAccept) {//接受
                // Only records whose audit_status is "0" are collected. For example, pending
                // pic_sort 3 and 5 with audit ids 11 and 12 build ",3,5" and ",11,12".
                StringBuilder events_ids = new StringBuilder();
                StringBuilder auditIDs = new StringBuilder();
                for (EventDetailEntity.AuditInfo info : mIEventDetail.getAuditInfo()) {
                    if (TextUtils.equals("0", info.audit_status)) {
                        events_ids.append(",").append(info.pic_sort);
                        auditIDs.append(",").append(info.audit_id);
                    }
                }
                // With nothing pending, no request is sent and the row returns so the user can
                // still act.
                if (auditIDs.length() == 0) {
                    layAccept.setVisibility(View.VISIBLE);
                    return;
                }
                nameValueUtils.put("event_id", mIEventDetail.getEventID());
                nameValueUtils.put("audit_result", isAccept ? "1" : "0");
                // substring(1) drops the leading comma added by the loop, e.g. ",3,5" becomes
                // "3,5"; an empty builder has already returned above.
                nameValueUtils.put("audit_id", auditIDs.substring(1));
                nameValueUtils.put("event_pic_id_sort", events_ids.substring(1));
                showViewStubLoading();
                CEventManager.getInstance().handleEventDetailAcceptStatus(nameValueUtils);
            } else {//不接受
                // The dialog gets only the pending records and hands back the pic sort and audit
                // id strings the user chose.
                ArrayList<EventDetailEntity.AuditInfo> list = new ArrayList<>();
                for (EventDetailEntity.AuditInfo i : mIEventDetail.getAuditInfo()) {
                    if (TextUtils.equals("0", i.audit_status)) {
                        list.add(i);
                    }
                }
                AcceptanceFailedDialog dialog = new AcceptanceFailedDialog(this, list);
                dialog.setOnLeftClickListener(() -> {
                    dialog.dismiss();
                    layAccept.setVisibility(View.VISIBLE);
                });
                // In this branch isAccept is always false, so audit_result is always "0"; the
                // shared nameValueUtils is filled only when the user confirms.
                dialog.setOnRightClickListener(((eventPicIdSort, auditId) -> {
                    dialog.dismiss();
                    showViewStubLoading();
                    nameValueUtils.put("event_id", mIEventDetail.getEventID());
                    nameValueUtils.put("audit_result", isAccept ? "1" : "0");
                    nameValueUtils.put("audit_id", auditId);
                    nameValueUtils.put("event_pic_id_sort", eventPicIdSort);
                    CEventManager.getInstance().handleEventDetailAcceptStatus(nameValueUtils);
                }));
                dialog.show();
                // Only the dialog's own buttons can close it, so the accept row is always restored
                // or a request is always sent.
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }
}
