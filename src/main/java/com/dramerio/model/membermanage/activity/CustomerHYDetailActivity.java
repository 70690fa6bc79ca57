/*
 * Shows one customer's detail screen and refreshes it on pull: profile header, identity badge,
 * tags, consumption totals, last purchases, frequently bought items and an editable note. Each
 * load runs onRefresh, then requestFaceGet, then requestXfDetail together with requestAllRules.
 * requestXfDetail then branches by is_params_customize into requestBaishiCustomerInfo,
 * requestThreeMemberUserDetail or a plain render, and each branch ends in setDetail and
 * setConsumptionDetail. The fields base_info, member_info, consumption_ability and faceGet0 hold
 * the current customer between these callbacks and the popups or screens launched from here.
 * onNewIntent clears them, and EventBus events trigger a reload.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.membermanage.dialog.AddPhonePopWindow;
import com.dramerio.model.membermanage.dialog.AddTextPopWindow;
import com.dramerio.model.membermanage.dialog.CustomerDetailMorePopwindow;
import com.dramerio.model.membermanage.dialog.CustomerPhotoComparePopwindow;
import com.dramerio.model.membermanage.http.entity.CustomerBaishengUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.CustomerUserDetailEntity;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.http.entity.GetPlayDeviceEntity;
import com.dramerio.model.membermanage.http.entity.MemberRulesGetListEntity;
import com.dramerio.model.membermanage.http.entity.MemberSaleEntity;
import com.dramerio.model.membermanage.listener.MemberCallBackListener;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.FlowLayout;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.UserThreeMemberDetailEntity;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for the title bar, phone, compare, playback, sales-guide
 * and tip views. It is also the pull-to-refresh listener, and its onRefresh callback is the single
 * entry point for loading customer data.
 */
public class CustomerHYDetailActivity extends BaseViewStubActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    RelativeLayout rel_include_titlebar_layout;
    private TextView tv_include_titlebar_right;
    private TextView tv_include_titlebar_left;
    private TextView tv_include_titlebar_title;
    ImageView img_detail;
    TextView tv_name, tv_sex, tv_age, tv_phone, tv_shengfen, tv_birthday, tv_zxfcs, tv_zczcs, tv_ssdg;
    LinearLayout lay_ssdg, lay_yxbz;
    TextView tv_ljdd, tv_ljxf, tv_ljcz;
    LinearLayout lay_chongzhi;
    TextView tv_scddsj, tv_scxfsj, tv_scczsj;
    RelativeLayout rel_no_biaoqian;
    TextView tv_no_biaoqian;
    TextView tv_zhankaigengduo;
    LinearLayout lay_zhankaigengduo;
    FlowLayout flowLayout;
    /**
     * One key serves two purposes: it reads the incoming RouteCustomerBean, and it passes
     * base_info to ChooseDaoGouActibity and ModifyCustomerActivity.
     */
    public static final String KEY_CURRENT_CUSOMER = "key_current_customer";
    public static final String KYY_CURRENT_RETURN_IMAGEURL = "key_current_returnimage_url";
    /**
     * Route bean taken from the intent. initViews dereferences it without a null check, so the
     * extra is required. requestFaceGet overwrites several of its fields from the arrival record,
     * and later requests read user_id, store_id, device_auto_id, channel_id and arrive_time from
     * it.
     */
    RouteCustomerBean mFacereturnCutomerBeanExtra;
    LinearLayout tv_look_ddjl_xfjl;
    TextView tv_birtay_tip;
    TextView playback;
    private PullableScrollView scrollview;
    CustomerUserDetailEntity.Consumption_ability consumption_ability;
    CustomerUserDetailEntity.Member_info member_info;
    /**
     * First arrival record returned by requestFaceGet. If the detail request returns no data,
     * requestXfDetail builds a fallback base_info from it.
     */
    FacereturnGetEntity.FacereturnCutomerBean faceGet0;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * Stays true until the first onRefresh, so each window-focus change before then requests
     * another auto refresh.
     */
    private boolean mIsFirst = true;
    /**
     * Chooses whether finishRefreshOrLoadmore ends a refresh or a load-more. onRefresh sets it to
     * true and onLoadMore sets it to false.
     */
    private boolean mIsRefresh = true;
    /**
     * Customer shown on screen. It is replaced by each successful detail request and edited in
     * place by the note, phone and Baisheng callbacks. Launched screens receive this same object.
     */
    MemberBean base_info;
    /**
     * Member rules list. requestAllRules fetches it at most once per activity instance, because
     * that method returns early once it is non-null. isOpenPointRule and isOpenDepositRule read
     * it.
     */
    MemberRulesGetListEntity entity;
    TextView tv_compare;
    String[] weekNames;
    /**
     * Limits the birthday tip to one showing per activity instance, even though setDetail runs
     * again on every refresh.
     */
    boolean isFirstShowBirthday = true;
    LinearLayout lay_scxf;
    TextView tv_third_scxf_date, tv_third_scxf_price;
    ComListView lv_lastdata;
    CommonAdapter mLastXfListAdapter;
    /**
     * The adapter is bound to mThirdLastXfList, which holds the visible rows. mAllLastXfList keeps
     * every last-purchase row so the list can switch between collapsed and expanded.
     */
    ArrayList<UserThreeMemberDetailEntity.UserThreeMemberLastDataBean> mAllLastXfList = new ArrayList<>();
    ArrayList<UserThreeMemberDetailEntity.UserThreeMemberLastDataBean> mThirdLastXfList = new ArrayList<>();
    TextView tv_lastdata_lookmore;
    /**
     * Number of last-purchase rows shown while collapsed.
     */
    final int default_show_rows = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initViews because initViews checks isFromWhere on this
        // bean.
        mFacereturnCutomerBeanExtra = (RouteCustomerBean) getIntent().getSerializableExtra(KEY_CURRENT_CUSOMER);
        // Registration is paired with unregister in onDestroy. Events arrive in the two
        // onEventMainThread methods.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_customer_hy_detail);
        initViews();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent means a different customer, so any popup still bound to the previous
            // customer is closed first.
            if (morePopwindow != null && morePopwindow.isShowing()) morePopwindow.dismiss();
            if (mAddPhonePopWindow != null && mAddPhonePopWindow.isShowing()) {
                mAddPhonePopWindow.dismiss();
            }
            if (mPhotoComparePopwindow != null && mPhotoComparePopwindow.isShowing()) {
                mPhotoComparePopwindow.dismiss();
            }
            mFacereturnCutomerBeanExtra = (RouteCustomerBean) intent.getSerializableExtra(KEY_CURRENT_CUSOMER);
            // Clears the previous customer's cached data so the next load cannot fall back on
            // stale values, for example the faceGet0 fallback in requestXfDetail.
            faceGet0 = null;
            base_info = null;
            member_info = null;
            consumption_ability = null;
            // Hides the menu, phone and note views again. requestXfDetail shows them once the new
            // customer's detail has arrived.
            tv_include_titlebar_right.setVisibility(View.INVISIBLE);
            tv_phone.setVisibility(View.GONE);
            lay_yxbz.setVisibility(View.GONE);
            // Starts the refresh cycle. Its onRefresh callback reloads everything for the new
            // route bean.
            mRefreshLayout.autoRefresh();
        }
    }

    private void initListener() {
        // Switches the title bar between two styles by scroll offset. Near the top it uses a dark
        // background with white icons and a white title. Past the threshold it uses a white
        // background with dark icons.
        scrollview.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Example: if dip2px turns 250 dp into 750 px, offsets 0 to 750 keep the dark
                // style and 751 and above switch to the white style. Negative offsets match
                // neither branch, so the style stays as it was.
                if (t >= 0 && t <= DPUtils.dip2px(CustomerHYDetailActivity.this, 250)) {
                    rel_include_titlebar_layout.setBackgroundResource(R.drawable.comm_title_black_color);

                    Drawable drawable = ContextCompat.getDrawable(CustomerHYDetailActivity.this, R.mipmap.comm_white_munu);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_include_titlebar_right.setCompoundDrawables(null, null, drawable, null);

                    Drawable drawable1 = ContextCompat.getDrawable(CustomerHYDetailActivity.this, R.mipmap.comm_white_back);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    tv_include_titlebar_left.setCompoundDrawables(null, null, drawable1, null);
                    tv_include_titlebar_title.setTextColor(getResources().getColor(R.color.white_color));

                    // Called again after the icon swap so the title bar keeps the padding set by
                    // setTitlePadding.
                    setTitlePadding();
                } else if (t > DPUtils.dip2px(CustomerHYDetailActivity.this, 250)) {
                    rel_include_titlebar_layout.setBackgroundColor(ContextCompat.getColor(CustomerHYDetailActivity.this, R.color.white));
                    Drawable drawable = ContextCompat.getDrawable(CustomerHYDetailActivity.this, R.mipmap.com_menu1);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_include_titlebar_right.setCompoundDrawables(null, null, drawable, null);

                    Drawable drawable1 = ContextCompat.getDrawable(CustomerHYDetailActivity.this, R.drawable.icon_default_titlebar_back_new);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    tv_include_titlebar_left.setCompoundDrawables(null, null, drawable1, null);

                    setTitlePadding();
                }
            }
        });
        // Hides the title bar while the content is pulled down by any non-zero distance, and
        // restores it once the distance returns to zero.
        mRefreshLayout.setOnRefreshDistanceListener(new PullToRefreshLayout.OnRefreshDistanceListener() {
            @Override
            public void onRefreshDistance(float distance) {
                if (distance == 0) {
                    rel_include_titlebar_layout.setVisibility(View.VISIBLE);
                } else {
                    rel_include_titlebar_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load starts from here rather than from onCreate, so it begins once the window
        // has focus. onRefresh clears mIsFirst, so later focus changes do not reload.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void setStatusBar(boolean showHandBar) {
        // Status bar is made translucent. This is why setTitlePadding adds top padding to the
        // title bar.
        StatusBarUtil.translucentStatusBar(this);
    }

    private void initViews() {
        img_detail = findViewById(R.id.img_detail);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_phone = findViewById(R.id.tv_phone);
        // Hidden until requestXfDetail receives data for this customer.
        tv_phone.setVisibility(View.GONE);
        tv_shengfen = findViewById(R.id.tv_shengfen);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_zxfcs = findViewById(R.id.tv_zxfcs);
        tv_zczcs = findViewById(R.id.tv_zczcs);
        tv_ssdg = findViewById(R.id.tv_ssdg);
        lay_ssdg = findViewById(R.id.lay_ssdg);
        lay_yxbz = findViewById(R.id.lay_yxbz);
        lay_yxbz.setVisibility(View.GONE);
        tv_ljdd = findViewById(R.id.tv_ljdd);
        tv_ljxf = findViewById(R.id.tv_ljxf);
        tv_ljcz = findViewById(R.id.tv_ljcz);
        tv_scddsj = findViewById(R.id.tv_scddsj);
        tv_scxfsj = findViewById(R.id.tv_scxfsj);
        tv_scczsj = findViewById(R.id.tv_scczsj);
        lay_chongzhi = findViewById(R.id.lay_chongzhi);
        // Recharge block stays hidden until setConsumptionDetail decides on it.
        lay_chongzhi.setVisibility(View.GONE);
        tv_ddjl_showtip = findViewById(R.id.tv_ddjl_showtip);
        tv_ddjl_showtip.setOnClickListener(this);
        rel_no_biaoqian = findViewById(R.id.rel_no_biaoqian);
        tv_no_biaoqian = findViewById(R.id.tv_no_biaoqian);
        lay_zhankaigengduo = findViewById(R.id.lay_zhankaigengduo);
        tv_zhankaigengduo = findViewById(R.id.tv_zhankaigengduo);
        flowLayout = findViewById(R.id.mm_tabs);
        // Initial row setting for the tag layout. The expand toggle in setBqian changes it later.
        flowLayout.setRows(3);

        tv_look_ddjl_xfjl = findViewById(R.id.tv_look_ddjl_xfjl);
        tv_look_ddjl_xfjl.setOnClickListener(this);
        tv_birtay_tip = findViewById(R.id.tv_birtay_tip);
        tv_compare = findViewById(R.id.tv_compare);
        tv_compare.setOnClickListener(this);
        playback = findViewById(R.id.playback);
        playback.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        scrollview = findViewById(R.id.scrollview);
        tv_yxbz = findViewById(R.id.tv_yxbz);
        tv_yxbz_namedate = findViewById(R.id.tv_yxbz_namedate);
        scrollview.setCanPullToRefresh(true, false);
        mRefreshLayout.setOnRefreshListener(this);
        scrollview.smoothScrollTo(0, 0);
        weekNames = new String[]{getString(R.string.thirdpart_sunday),
                getString(R.string.thirdpart_monday),
                getString(R.string.thirdpart_tuesday),
                getString(R.string.thirdpart_wednesday),
                getString(R.string.thirdpart_thursday),
                getString(R.string.thirdpart_friday),
                getString(R.string.thirdpart_saturday),};
        tv_birtay_tip.setVisibility(View.GONE);

        tv_include_titlebar_title = findViewById(R.id.tv_include_titlebar_title);
        tv_include_titlebar_left = findViewById(R.id.tv_include_titlebar_left);
        tv_include_titlebar_right = findViewById(R.id.tv_include_titlebar_right);
        rel_include_titlebar_layout = findViewById(R.id.rel_include_titlebar_layout);
        // Padding is applied after the title bar has been laid out, using a posted runnable.
        rel_include_titlebar_layout.post(new Runnable() {
            @Override
            public void run() {
                setTitlePadding();
            }
        });
        // Title text is set but hidden. setDetail makes it visible only on the Baisheng path.
        tv_include_titlebar_title.setVisibility(View.INVISIBLE);
        tv_include_titlebar_title.setText(R.string.repeatcustomer277);
        tv_include_titlebar_title.setTextColor(getResources().getColor(R.color.white_color));
        tv_include_titlebar_right.setText("");
        // Menu button stays hidden until detail data arrives, and showMorePopwindow also requires
        // base_info.
        tv_include_titlebar_right.setVisibility(View.INVISIBLE);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.comm_white_munu);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_include_titlebar_right.setCompoundDrawables(null, null, drawable, null);
        tv_include_titlebar_left.setText("");
        tv_include_titlebar_left.setVisibility(View.VISIBLE);
        Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.comm_white_back);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        tv_include_titlebar_left.setCompoundDrawables(null, null, drawable1, null);

        tv_include_titlebar_right.setOnClickListener(this);
        tv_include_titlebar_left.setOnClickListener(this);
        rel_include_titlebar_layout.setBackgroundResource(R.drawable.comm_title_black_color);
        // Route beans with isFromWhere 2 hide the sales-guide row.
        if (mFacereturnCutomerBeanExtra.isFromWhere == 2) {
            lay_ssdg.setVisibility(View.GONE);
        }
        // Puts the last-purchase, note and frequent-item sections into their empty state before
        // any data is loaded.
        initThridData(null);
        initYinxiaoInfo();
        initCgspInfo(null);
    }

    TextView tv_yxbz;
    AddTextPopWindow mAddTextPopWindow;
    TextView tv_yxbz_namedate;

    private void initYinxiaoInfo() {
        tv_yxbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popup is created lazily and reused across taps.
                if (mAddTextPopWindow == null) {
                    mAddTextPopWindow = new AddTextPopWindow(CustomerHYDetailActivity.this);
                }
                // Callback is reattached on every tap so it always writes to the current
                // base_info.
                mAddTextPopWindow.setMcallBackListener(new AddTextPopWindow.CallBacklistener() {
                    @Override
                    public void success(String member_notes, String member_notes_update_time, String member_notes_update_username) {
                        KeyBoardUtils.hideSoftInput(CustomerHYDetailActivity.this);
                        // The saved note is written straight into base_info. The header and any
                        // screen launched later with base_info see the new text without a reload.
                        CustomerHYDetailActivity.this.base_info.member_notes = member_notes;
                        CustomerHYDetailActivity.this.base_info.member_notes_update_username = member_notes_update_username;
                        CustomerHYDetailActivity.this.base_info.member_notes_update_time = member_notes_update_time;
                        tv_yxbz.setText(TextUtils.isEmpty(CustomerHYDetailActivity.this.base_info.member_notes) ? getString(R.string.gkfx_ketj216) : CustomerHYDetailActivity.this.base_info.member_notes);
                        // Example: time "T" and user "U" display as "T  U", with two spaces. If
                        // both are empty the line is blank. If only one is empty, the text "null"
                        // can appear for that part.
                        tv_yxbz_namedate.setText(TextUtils.isEmpty(CustomerHYDetailActivity.this.base_info.member_notes_update_username) && TextUtils.isEmpty(CustomerHYDetailActivity.this.base_info.member_notes_update_time) ? "" :
                                CustomerHYDetailActivity.this.base_info.member_notes_update_time + "  " + CustomerHYDetailActivity.this.base_info.member_notes_update_username);
                    }

                    @Override
                    public void fail() {
                        KeyBoardUtils.hideSoftInput(CustomerHYDetailActivity.this);
                    }
                });
                // Tapping again while the popup is open dismisses it instead of reopening it.
                if (!mAddTextPopWindow.isShowing()) {
                    mAddTextPopWindow.showPopupWindow(view, base_info);
                } else {
                    mAddTextPopWindow.dismiss();
                }
            }
        });
    }

    private void initCgspInfo(final UserThreeMemberDetailEntity.UserThreeMemberDetailBean data) {
        // With no history rows, the whole frequent-item section is hidden.
        if (data != null && data.historyData != null && !data.historyData.isEmpty()) {
            findViewById(R.id.lay_all_changgousp).setVisibility(View.VISIBLE);
            List<MemberBqBean> temp_list = new ArrayList<>();
            for (int i = 0; i < data.historyData.size(); i++) {
                // At most the first six history rows become chips. Any further rows are skipped.
                if (i < 6) {
                    UserThreeMemberDetailEntity.UserThreeMemberHistoryDataBean bean = data.historyData.get(i);
                    MemberBqBean lbb = new MemberBqBean();
                    // Chip text joins name and quantity with "x". For example, commonName "Tea"
                    // with totalQty "3" becomes "Teax3".
                    lbb.tag_name = bean.commonName + "x" + bean.totalQty;
                    temp_list.add(lbb);
                }
            }
            FlowLayout flowLayout3 = findViewById(R.id.mm_cgsp);
            flowLayout3.addBqList(temp_list, false);
        } else {
            findViewById(R.id.lay_all_changgousp).setVisibility(View.GONE);
        }
    }

    private void initThridData(UserThreeMemberDetailEntity.UserThreeMemberDetailBean data) {
        // Both lists are cleared first, so a repeat call with null leaves no rows from the
        // previous customer.
        mAllLastXfList.clear();
        mThirdLastXfList.clear();
        lay_scxf = findViewById(R.id.lay_scxf);
        tv_third_scxf_date = findViewById(R.id.tv_third_scxf_date);
        tv_third_scxf_price = findViewById(R.id.tv_third_scxf_price);
        lv_lastdata = findViewById(R.id.lv_lastdata);
        tv_lastdata_lookmore = findViewById(R.id.tv_lastdata_lookmore);
        // A new adapter is built and bound on every call, always over the same mThirdLastXfList
        // instance.
        mLastXfListAdapter = new CommonAdapter<UserThreeMemberDetailEntity.UserThreeMemberLastDataBean>(CustomerHYDetailActivity.this, mThirdLastXfList, R.layout.item_third_last_xf_layout) {
            @Override
            public void convert(ViewHolder helper, UserThreeMemberDetailEntity.UserThreeMemberLastDataBean bean, int position) {
                helper.setText(R.id.tv_third_scxf_thing_name, bean.commonName);
                helper.setText(R.id.tv_third_scxf_thing_num, "x" + bean.quantity);
                // Each row's price is the raw saleMoney followed by the currency suffix string.
                helper.setText(R.id.tv_third_scxf_thing_price, bean.saleMoney + getString(R.string.gkfx_ketj174));
            }
        };
        lv_lastdata.setAdapter(mLastXfListAdapter);
        tv_lastdata_lookmore.setVisibility(View.GONE);
        tv_lastdata_lookmore.setSelected(false);
        // Expand toggle. When selected, all rows are copied into the visible list. When
        // deselected, the list goes back to the first three rows and the label again shows the
        // hidden count. The button is only visible when there are more than default_show_rows
        // rows.
        tv_lastdata_lookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_lastdata_lookmore.setSelected(!tv_lastdata_lookmore.isSelected());
                if (tv_lastdata_lookmore.isSelected()) {
                    tv_lastdata_lookmore.setVisibility(View.VISIBLE);
                    tv_lastdata_lookmore.setText(R.string.gkfx_ketj217);
                    mThirdLastXfList.clear();
                    mThirdLastXfList.addAll(mAllLastXfList);
                    mLastXfListAdapter.notifyDataSetChanged();
                } else {
                    tv_lastdata_lookmore.setVisibility(View.VISIBLE);
                    // Example: with 5 rows in total, the label is formatted with 5 − 3 = 2.
                    tv_lastdata_lookmore.setText(String.format(getString(R.string.gkfx_ketj218), mAllLastXfList.size() - default_show_rows));
                    mThirdLastXfList.clear();
                    for (int i = 0; i < 3; i++) {
                        mThirdLastXfList.add(mAllLastXfList.get(i));
                    }
                    mLastXfListAdapter.notifyDataSetChanged();
                }
            }
        });
        // When last-purchase data exists, the last-purchase section is shown and the lay_yhsj
        // placeholder is hidden. Without it, the reverse happens.
        if (data != null && data.lastData != null && !data.lastData.isEmpty()) {
            lay_scxf.setVisibility(View.VISIBLE);
            findViewById(R.id.lay_yhsj).setVisibility(View.GONE);
            mAllLastXfList.addAll(data.lastData);
            // Three or fewer rows are shown in full with no toggle. More than that shows the first
            // three plus the toggle.
            if (mAllLastXfList.size() <= default_show_rows) {
                tv_lastdata_lookmore.setVisibility(View.GONE);
                mThirdLastXfList.clear();
                mThirdLastXfList.addAll(mAllLastXfList);
                mLastXfListAdapter.notifyDataSetChanged();
            } else {
                tv_lastdata_lookmore.setVisibility(View.VISIBLE);
                tv_lastdata_lookmore.setText(String.format(getString(R.string.gkfx_ketj218), mAllLastXfList.size() - default_show_rows));
                mThirdLastXfList.clear();
                for (int i = 0; i < default_show_rows; i++) {
                    mThirdLastXfList.add(mAllLastXfList.get(i));
                }
                mLastXfListAdapter.notifyDataSetChanged();
            }
            // Totals the money across all rows. The date shown is the saleTime of the last row in
            // list order.
            String allSaleTime = "";
            float allSaleMoney = 0;
            for (UserThreeMemberDetailEntity.UserThreeMemberLastDataBean bean : mAllLastXfList) {
                allSaleTime = bean.saleTime;
                // strToFloat turns each saleMoney string into a float before summing. Example:
                // "12.5" and "7.25" give 19.75.
                allSaleMoney += StringUtils.strToFloat(bean.saleMoney);
            }
            tv_third_scxf_date.setText(getString(R.string.gkfx_ketj220) + allSaleTime);
            // The sum is rounded to two decimals by floatDecimal before display, so float noise
            // from the summing does not show.
            tv_third_scxf_price.setText(getString(R.string.gkfx_ketj221) + floatDecimal(allSaleMoney) + getString(R.string.gkfx_ketj174));
        } else {
            lay_scxf.setVisibility(View.GONE);
            findViewById(R.id.lay_yhsj).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounds to two decimal places, half up; scale mode 4 is BigDecimal.ROUND_HALF_UP. Example:
     * 3.456f becomes 3.46 and 2.004f becomes 2.0. The result is a float again, so it can carry
     * binary noise.
     */
    public static float floatDecimal(float f) {
        BigDecimal bd = new BigDecimal((double) f);
        bd = bd.setScale(2, 4);
        return bd.floatValue();
    }

    private void setTitlePadding() {
        // Pads the title bar for the translucent status bar, with 15 dp of extra padding above and
        // below.
        StatusBarUtil.setViewPadingTop(this, rel_include_titlebar_layout, 0, DPUtils.dip2px(this, 15), 0, DPUtils.dip2px(this, 15));
    }

    private void setDetail(boolean isBaisheng) {
        // Nothing is rendered until some request has assigned base_info.
        if (base_info == null) {
            return;
        }
        MemberBean memberBean = new MemberBean();
        memberBean.isRefreshDdjlListView = true;
        // Posts a new MemberBean with isRefreshDdjlListView set. It carries a copy of the
        // customer's non-empty fields. Empty fields are left at the event bean's defaults instead
        // of being copied as empty.
        FacereturnGetEntity.FacereturnCutomerBean mFacereturnCutomerBeanEvent = new FacereturnGetEntity.FacereturnCutomerBean();
        if (!TextUtils.isEmpty(base_info.realname))
            mFacereturnCutomerBeanEvent.realname = base_info.realname;
        if (!TextUtils.isEmpty(base_info.sex))
            mFacereturnCutomerBeanEvent.setUser_sex(base_info.sex);
        if (!TextUtils.isEmpty(base_info.age))
            mFacereturnCutomerBeanEvent.setUser_age(base_info.age);
        if (!TextUtils.isEmpty(base_info.isvip))
            mFacereturnCutomerBeanEvent.setUser_isvip(base_info.isvip);
        if (!TextUtils.isEmpty(base_info.vipcard))
            mFacereturnCutomerBeanEvent.vipcard = base_info.vipcard;
        if (!TextUtils.isEmpty(base_info.mobile))
            mFacereturnCutomerBeanEvent.mobile = base_info.mobile;
        if (!TextUtils.isEmpty(base_info.birthday))
            mFacereturnCutomerBeanEvent.birthday = base_info.birthday;
        if (!TextUtils.isEmpty(base_info.id))
            mFacereturnCutomerBeanEvent.user_id = base_info.id;
        if (base_info.tag != null)
            mFacereturnCutomerBeanEvent.tag = base_info.tag;
        memberBean.mFacereturnCutomerBean = mFacereturnCutomerBeanEvent;
        EventBus.getDefault().post(memberBean);


        // Loads the face image when imgurl is non-empty. Otherwise it shows the default avatar
        // resource, which is also the placeholder and error image.
        if (base_info != null && !TextUtils.isEmpty(base_info.imgurl)) {
            ImageLoaderUtils.loadImageViewLoading(getApplicationContext(), base_info.imgurl, img_detail, R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
        } else {
            ImageLoaderUtils.loadImageViewRes(getApplicationContext(), R.drawable.morentouxiang_fang, img_detail);
        }
        // Each isvip code selects its own title string. Unknown codes use the same string as "0".
        // On the non-Baisheng path the title stays invisible.
        if ("0".equals(base_info.isvip)) {
            tv_include_titlebar_title.setText(R.string.repeatcustomer272);
        } else if ("5".equals(base_info.isvip)) {
            tv_include_titlebar_title.setText(R.string.repeatcustomer276);
        } else if ("2".equals(base_info.isvip)) {
            tv_include_titlebar_title.setText(R.string.repeatcustomer274);
        } else if ("1".equals(base_info.isvip)) {
            tv_include_titlebar_title.setText(R.string.repeatcustomer275);
        } else {
            tv_include_titlebar_title.setText(R.string.repeatcustomer272);
        }
        // The Baisheng path replaces the title text and makes it visible.
        if (isBaisheng) {
            tv_include_titlebar_title.setVisibility(View.VISIBLE);
            tv_include_titlebar_title.setText(R.string.gkfx_ketj222);
        } else {
            tv_include_titlebar_title.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(base_info.realname)) {
            tv_name.setText(base_info.realname);
        } else {
            // The literal 非会员 is shown when realname is empty.
            tv_name.setText("非会员");
        }
        if (!TextUtils.isEmpty(base_info.sex)) {
            // Sex code "1" selects one string and any other non-empty code selects the other. An
            // empty code gives blank text.
            if ("1".equals(base_info.sex)) {
                tv_sex.setText(R.string.gkfx_ketj103);
            } else {
                tv_sex.setText(R.string.gkfx_ketj104);
            }
        } else {
            tv_sex.setText("");
        }
        if (!TextUtils.isEmpty(base_info.age)) {
            // getIntStr converts the age before the unit suffix is appended. Empty age shows "--".
            tv_age.setText(StringUtils.getIntStr(base_info.age) + getString(R.string.info_module_name_membermanage60));
        } else {
            tv_age.setText("--");
        }
        // A known mobile is display-only. A missing one shows a prompt, and tapping it opens the
        // add-phone popup through onClick.
        if (!TextUtils.isEmpty(base_info.mobile)) {
            tv_phone.setText(base_info.mobile);
            tv_phone.setOnClickListener(null);
        } else {
            tv_phone.setText(R.string.gkfx_ketj224);
            tv_phone.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(base_info.birthday)) {
            // A birthday starting with "0000-00-00" counts as unset. Any other value is shortened
            // to month and day by yyyymmddTommdd2 and wrapped in full-width parentheses.
            if (base_info.birthday.startsWith("0000-00-00")) {
                tv_birthday.setText("");
            } else {
                String txt = DateUtils.getInstance().yyyymmddTommdd2(StringUtils.getBirthDay(base_info.birthday), this);
                tv_birthday.setText("（" + txt + "）");
            }
        } else {
            tv_birthday.setText("");
        }
        setBqian(isBaisheng);
        setShenfenBg(isBaisheng);
        tv_birtay_tip.setVisibility(View.GONE);
        // Days until the next birthday, from 1 to 7, or -1 otherwise. See isQitianHouBirth.
        long qitianInt = isQitianHouBirth(base_info.birthday);
        // A birthday today takes precedence over an upcoming one. Either tip shows only on the
        // first render with a usable birthday.
        if (!TextUtils.isEmpty(base_info.birthday) && !base_info.birthday.startsWith("0000-00-00") && isTodayBirth(base_info.birthday) && isFirstShowBirthday) {
            tv_birtay_tip.setVisibility(View.VISIBLE);
            tv_birtay_tip.setText(R.string.repeatcustomer481);
            isFirstShowBirthday = false;

            // Any pending hide message is removed first, so the tip always stays for the full 10
            // seconds before MyHandler hides it with message 1.
            hander.removeMessages(1);
            hander.sendEmptyMessageDelayed(1, 10 * 1000);
        } else if (!TextUtils.isEmpty(base_info.birthday) && !base_info.birthday.startsWith("0000-00-00") && qitianInt <= 7 && qitianInt > 0 && isFirstShowBirthday) {
            tv_birtay_tip.setVisibility(View.VISIBLE);
            tv_birtay_tip.setText(String.format(getString(R.string.gkfx_ketj225), qitianInt));
            isFirstShowBirthday = false;

            hander.removeMessages(1);
            hander.sendEmptyMessageDelayed(1, 10 * 1000);
        }
        // Uses a different empty-note placeholder from the one the note popup's success callback
        // shows.
        tv_yxbz.setText(TextUtils.isEmpty(base_info.member_notes) ? getString(R.string.gkfx_ketj226) : base_info.member_notes);
        tv_yxbz_namedate.setText(TextUtils.isEmpty(base_info.member_notes_update_username) && TextUtils.isEmpty(base_info.member_notes_update_time) ? "" :
                base_info.member_notes_update_time + "  " + base_info.member_notes_update_username);
    }

    /**
     * The recharge block is always shown for Baisheng. Otherwise it shows only for isvip "1".
     * Without base_info the block stays hidden.
     */
    public void setConsumptionDetail(boolean isBaisheng) {
        if (isBaisheng) {
            lay_chongzhi.setVisibility(View.VISIBLE);
        } else {
            if (base_info != null && "1".equals(base_info.isvip)) {
                lay_chongzhi.setVisibility(View.VISIBLE);
            } else {
                lay_chongzhi.setVisibility(View.GONE);
            }
        }
        // Empty amount and time fields keep whatever text the views already had. The two count
        // fields instead fall back to "--".
        if (consumption_ability != null) {
            if (!TextUtils.isEmpty(consumption_ability.total_arrive)) {
                tv_ljdd.setText(consumption_ability.total_arrive);
            }
            if ("1".equals(consumption_ability.total_arrive)) {
                tv_compare.setVisibility(View.INVISIBLE);
            } else {
                tv_compare.setVisibility(View.VISIBLE);
            }

            if (mFacereturnCutomerBeanExtra.isFromWhere == 2) {
                tv_compare.setVisibility(View.INVISIBLE);
            }
            tv_compare.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(consumption_ability.order_amount)) {
                // Amounts are shown as received, with a "¥" prefix. For example, "120.00" shows as
                // "¥120.00".
                tv_ljxf.setText("¥" + consumption_ability.order_amount);
            }
            if (!TextUtils.isEmpty(consumption_ability.deposit_amount)) {
                tv_ljcz.setText("¥" + consumption_ability.deposit_amount);
            }
            if (!TextUtils.isEmpty(consumption_ability.last_arrive_time)) {
                tv_scddsj.setText(consumption_ability.last_arrive_time);
            }
            if (!TextUtils.isEmpty(consumption_ability.last_order_time)) {
                tv_scxfsj.setText(consumption_ability.last_order_time);
            }
            if (!TextUtils.isEmpty(consumption_ability.last_deposit_time)) {
                tv_scczsj.setText(consumption_ability.last_deposit_time);
            }
            if (!TextUtils.isEmpty(consumption_ability.order_count)) {
                tv_zxfcs.setText(consumption_ability.order_count);
            } else {
                tv_zxfcs.setText("--");
            }
            if (!TextUtils.isEmpty(consumption_ability.deposit_count)) {
                tv_zczcs.setText(consumption_ability.deposit_count);
            } else {
                tv_zczcs.setText("--");
            }
        }
    }

    TextView tv_ddjl_showtip;

    /**
     * Rebuilds the tag area from base_info.tag. It also calls itself from the expand toggle after
     * changing the row setting, so every path must leave the views consistent on repeat calls.
     */
    private void setBqian(boolean isBaisheng) {
        // Tags are limited to three rows; the expand toggle switches between all rows and three
        flowLayout.setLayZhangkaiView(lay_zhankaigengduo, 3);
        // The separator-joined names serve only to check whether at least one tag has a non-empty
        // name.
        StringBuilder srb = new StringBuilder();
        if (base_info.tag != null) {
            for (MemberBqBean bqBean : base_info.tag) {
                if (!TextUtils.isEmpty(bqBean.tag_name)) {
                    srb.append(bqBean.tag_name + "；");
                }
            }
        }
        // Drops the trailing "；" added after the last name.
        if (srb.toString().length() > 0) {
            srb.deleteCharAt(srb.length() - 1);
        }
        // No named tags: the chips are cleared and the no-tag row is shown with the expand control
        // hidden. Outside the Baisheng path a prompt there opens tag management.
        if (srb.length() == 0) {
            flowLayout.removeAllViews();
            rel_no_biaoqian.setVisibility(View.VISIBLE);
            lay_zhankaigengduo.setVisibility(View.GONE);
            tv_no_biaoqian.setVisibility(isBaisheng ? View.GONE : View.VISIBLE);
        } else {
            rel_no_biaoqian.setVisibility(View.GONE);
            lay_zhankaigengduo.setVisibility(View.VISIBLE);
            tv_no_biaoqian.setVisibility(isBaisheng ? View.GONE : View.VISIBLE);
            // Copies every tag name, including empty ones, into new beans so the chip list does
            // not share objects with base_info.tag.
            List<MemberBqBean> temp_list = new ArrayList<>();
            if (base_info.tag != null) {
                for (MemberBqBean bqBean : base_info.tag) {
                    MemberBqBean bqNew = new MemberBqBean();
                    bqNew.tag_name = bqBean.tag_name;
                    temp_list.add(bqNew);
                }
            }
            // Outside the Baisheng path a "+" chip is appended, and its view, returned by
            // addBqList, opens tag management.
            if (!isBaisheng) {
                MemberBqBean lbb = new MemberBqBean();
                lbb.tag_name = "+";
                temp_list.add(lbb);
            }
            // The second argument is true only outside the Baisheng path. A non-null return gets
            // the click handler.
            View linearBq = flowLayout.addBqList(temp_list, !isBaisheng);
            if (linearBq != null) {
                linearBq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickToTabLabel();
                    }
                });
            }
            // Selected state switches to setNoXZ and deselected state goes back to setRows(3). The
            // tags are then rebuilt with the new setting.
            lay_zhankaigengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_zhankaigengduo.getText().toString();
                    tv_zhankaigengduo.setSelected(!tv_zhankaigengduo.isSelected());
                    if (tv_zhankaigengduo.isSelected()) {
                        tv_zhankaigengduo.setText(R.string.repeatcustomer478);
                        flowLayout.setNoXZ();
                        setBqian(isBaisheng);
                    } else {
                        tv_zhankaigengduo.setText(R.string.repeatcustomer477);
                        flowLayout.setRows(3);
                        setBqian(isBaisheng);
                    }
                }
            });
        }
        // The no-tag prompt also leads to tag management. Its visibility is set above by the
        // Baisheng flag.
        tv_no_biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToTabLabel();
            }
        });
    }

    /**
     * Sends the current tags, only when there are any, and always the user id to
     * LabelManageActivity. A label change comes back as an isRefreshUpdateLabel event, which
     * reloads this screen.
     */
    private void clickToTabLabel() {
        Intent intent = new Intent(this, LabelManageActivity.class);
        if (base_info.tag != null && base_info.tag.size() > 0) {
            intent.putExtra("key_current_customer_label", base_info.tag);
        }
        intent.putExtra("key_current_customer_userid", base_info.id);
        startActivity(intent);
    }

    /**
     * True when the normalized birthday ends with today's month-day text from createDateToMD. Any
     * exception gives false.
     */
    private boolean isTodayBirth(String birthday) {
        try {
            String bdayStr = StringUtils.getBirthDay(birthday);
            String nowStr = DateUtils.getInstance().createDateToMD();
            if (bdayStr.endsWith(nowStr))
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Parses the birthday as yyyy-MM-dd and moves a past year to the current year. If that date is
     * not after now, it uses the same date next year. Any parse failure returns -1.
     */
    private long isQitianHouBirth(String birthday) {
        String bdayStr = StringUtils.getBirthDay(birthday);
        long qitian = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            int nowYear = cal.get(Calendar.YEAR);
            cal.setTime(sdf.parse(bdayStr));
            int year = cal.get(Calendar.YEAR);
            // Only earlier years are moved. A birthday whose year is the current one or later is
            // compared as it stands.
            if (year < nowYear) {
                cal.set(Calendar.YEAR, nowYear);// 设置本年生日
                year = cal.get(Calendar.YEAR);
            }
            Date now = new Date();// 获取当前的日期
            Date time = cal.getTime();// 本年生日
            System.out.println(DateUtils.getInstance().createDateToYMD(now) + ":" + now.getTime());
            System.out.println(DateUtils.getInstance().createDateToYMD(time) + ":" + time.getTime());

            // Example: now is 10:00 and the birthday is midnight two days later. The difference is
            // −38 h, which divides to −1 day (Java truncates toward zero), so qitian = 1 + 1 = 2.
            if (now.getTime() < time.getTime()) {
                long between = (now.getTime() - time.getTime());// 得到两者的毫秒数
                qitian = -(between / (1000 * 60 * 60 * 24)) + 1;// 一天单位毫秒
                System.out.printf(getString(R.string.gkfx_ketj227), qitian);
            } else {
                // Today's birthday, parsed at midnight, is already in the past and lands here,
                // about 365 days away. The caller covers today with isTodayBirth instead.
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);// 设置为明年
                Date nextYear = cal.getTime();// 现在为明年生日
                System.out.println(DateUtils.getInstance().createDateToYMD(now));
                System.out.println(DateUtils.getInstance().createDateToYMD(nextYear));
                long between = (now.getTime() - nextYear.getTime());// 得到两者的毫秒数
                qitian = -(between / (1000 * 60 * 60 * 24)) + 1;// 一天单位毫秒
                System.out.printf(getString(R.string.gkfx_ketj228), qitian);
            }
        } catch (Exception e) {
            L.i("libin6666", e.getMessage());
            return -1;
        }
        // Results over 7 become -1, so the caller only sees values from 1 to 7, or -1.
        if (qitian <= 7)
            return qitian;
        return -1;
    }

    /**
     * Resets the badge to the default icon before choosing text. A refresh that changes status
     * then cannot keep the previous member styling.
     */
    private void setShenfenBg(boolean isBaisheng) {
        RelativeLayout lay_shenfen = findViewById(R.id.lay_shengfen);
        TextView tv_shenfen_left = findViewById(R.id.tv_shengfen_left);

        lay_shenfen.setSelected(false);
        tv_shenfen_left.setVisibility(View.VISIBLE);
        tv_shenfen_left.setBackgroundResource(R.drawable.icon_hy_detail_fhyicon);
        // Each isvip code selects its own identity string. Unknown or empty codes use the same
        // string as "0".
        if ("0".equals(base_info.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer266);
        } else if ("5".equals(base_info.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer270);
        } else if ("2".equals(base_info.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer268);
        } else if ("1".equals(base_info.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer267);
        } else if ("4".equals(base_info.isvip)) {
            tv_shengfen.setText(R.string.repeatcustomer269);
        } else {
            tv_shengfen.setText(R.string.repeatcustomer266);
        }
        // Codes "4" and "5" show base_info.mark instead whenever mark is non-empty.
        if ("4".equals(base_info.isvip) || "5".equals(base_info.isvip)) {
            if (!TextUtils.isEmpty(base_info.mark)) {
                tv_shengfen.setText(base_info.mark);
            }
        }
        // Members with isvip "1" get the member icon. When a level name exists it replaces the
        // text, and the layout is marked selected.
        if (!TextUtils.isEmpty(base_info.isvip) && "1".equals(base_info.isvip)) {
            tv_shenfen_left.setVisibility(View.VISIBLE);
            tv_shenfen_left.setBackgroundResource(R.drawable.icon_hy_detail_hyicon);
            if (member_info != null && !TextUtils.isEmpty(member_info.level_name)) {
                // Naming rule: exactly 会员 uses a resource string, a name already ending in 会员 is
                // shown unchanged, and any other name gets the repeatcustomer387 suffix appended.
                if (member_info.level_name.equals("会员")) {
                    tv_shengfen.setText(R.string.gkfx_ketj229);
                } else if (member_info.level_name.endsWith("会员")) {
                    tv_shengfen.setText(member_info.level_name);
                } else {
                    tv_shengfen.setText(member_info.level_name + getString(R.string.repeatcustomer387));
                }
                lay_shenfen.setSelected(true);
            }
        }
        // The Baisheng path applies the same member styling whatever isvip holds, using the level
        // name that requestBaishiCustomerInfo wrote.
        if (isBaisheng) {
            tv_shenfen_left.setVisibility(View.VISIBLE);
            tv_shenfen_left.setBackgroundResource(R.drawable.icon_hy_detail_hyicon);
            if (member_info != null && !TextUtils.isEmpty(member_info.level_name)) {
                if (member_info.level_name.equals("会员")) {
                    tv_shengfen.setText(R.string.gkfx_ketj229);
                } else if (member_info.level_name.endsWith("会员")) {
                    tv_shengfen.setText(member_info.level_name);
                } else {
                    tv_shengfen.setText(member_info.level_name + getString(R.string.repeatcustomer387));
                }
                lay_shenfen.setSelected(true);
            }
        }
    }

    private String getStringDateByYMDHMS(String accurateTime) {
        String panduan_date = "";
        try {
            if (!TextUtils.isEmpty(accurateTime)) {
                Date convertoDateYMDHMS = DateUtils.getInstance().convertoDateYMDHMS(accurateTime);
                panduan_date = accurateTime + "  " + weekNames[DateUtils.getWeekOfDate(convertoDateYMDHMS)];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return panduan_date;
    }

    /**
     * type is passed through unchanged. Callers use 0 after a successful load and 1 after a
     * failure.
     */
    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(type);
        } else {
            mRefreshLayout.loadmoreFinish(type);
        }
    }

    /**
     * Loads the customer's detail by user_id. It stores the parts that are present and then picks
     * one of three rendering paths. Only the fallback branch for missing data skips the
     * sales-guide request.
     */
    private void requestXfDetail() {
        CMemberManageManager.getInstance().requestMemeberUserDetail(mFacereturnCutomerBeanExtra.user_id, null, null, new MemberCallBackListener<CustomerUserDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerUserDetailEntity entity) {
                if (entity != null && entity.data != null) {
                    tv_include_titlebar_right.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.VISIBLE);
                    lay_yxbz.setVisibility(View.VISIBLE);
                    // The route bean's store id and name are copied onto base_info, so the screens
                    // launched from here know the arrival store.
                    if (entity.data.base_info != null) {
                        base_info = entity.data.base_info;
                        base_info.arrive_store_id = mFacereturnCutomerBeanExtra.store_id;
                        base_info.arrive_store_name = mFacereturnCutomerBeanExtra.group_name;
                    }
                    // Parts missing from the response keep their earlier values instead of being
                    // cleared. onNewIntent is what clears them between customers.
                    if (entity.data.member_info != null) {
                        member_info = entity.data.member_info;
                    }
                    if (entity.data.consumption_ability != null) {
                        consumption_ability = entity.data.consumption_ability;
                    }
                    // is_params_customize "1" with a vipcard defers all rendering and the refresh
                    // finish to requestBaishiCustomerInfo. That path also skips the sales-guide
                    // lookup, because it sets the guide text itself.
                    if (base_info != null && !TextUtils.isEmpty(base_info.is_params_customize) && "1".equals(base_info.is_params_customize) && !TextUtils.isEmpty(base_info.vipcard)) {
                        requestBaishiCustomerInfo(base_info.vipcard);
                    } else if (base_info != null && !TextUtils.isEmpty(base_info.is_params_customize) && "2".equals(base_info.is_params_customize) && !TextUtils.isEmpty(base_info.three_member_id) && !"0".equals(base_info.three_member_id)) {
                        // "2" with a usable three_member_id also loads last purchases and frequent
                        // items. The header is rendered at once without waiting for them.
                        requestThreeMemberUserDetail(base_info.three_member_id);
                        requestDaogouShoper();
                        finishRefreshOrLoadmore(0);
                        setDetail(false);
                        setConsumptionDetail(false);
                    } else {
                        // Any other case renders straight from this response.
                        requestDaogouShoper();
                        finishRefreshOrLoadmore(0);
                        setDetail(false);
                        setConsumptionDetail(false);
                    }
                } else {
                    // No data: the detail-only views stay hidden and a minimal base_info is built
                    // from the arrival record so the header still shows something.
                    tv_include_titlebar_right.setVisibility(View.INVISIBLE);
                    tv_phone.setVisibility(View.GONE);
                    lay_yxbz.setVisibility(View.GONE);

                    finishRefreshOrLoadmore(0);
                    // Without faceGet0, the fallback holds only the store fields, so the header
                    // shows the empty-value placeholders.
                    base_info = new MemberBean();
                    if (faceGet0 != null) {
                        base_info.sex = faceGet0.getSex();
                        base_info.age = faceGet0.getAge();
                        base_info.isvip = faceGet0.getIsvip();
                        base_info.id = faceGet0.user_id;
                        base_info.imgurl = faceGet0.arrive_imgurl;
                        base_info.tag = faceGet0.tag;
                    }
                    base_info.arrive_store_id = mFacereturnCutomerBeanExtra.store_id;
                    base_info.arrive_store_name = mFacereturnCutomerBeanExtra.group_name;
                    setDetail(false);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                // Failure only ends the refresh with type 1, so the screen keeps whatever it
                // showed before.
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Fetches the three-member detail. Both outcomes pass the result, or null, to initThridData
     * and initCgspInfo, so the sections always end up either filled or in their empty state.
     */
    private void requestThreeMemberUserDetail(String three_member_id) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("three_member_id", three_member_id);
        CustomerManager.getInstance().getUserThreeMemberDetail(nameValueUtils, new BaseIF<UserThreeMemberDetailEntity>() {
            @Override
            public void onSuccess(UserThreeMemberDetailEntity response) {
                UserThreeMemberDetailEntity.UserThreeMemberDetailBean data = null;
                if (response != null && response.data != null)
                    data = response.data;
                initThridData(data);
                initCgspInfo(data);
            }

            @Override
            public void onFailed(VolleyEntity error) {
                initThridData(null);
                initCgspInfo(null);
            }
        });
    }

    /**
     * Overwrites base_info's personal fields with the Baisheng record looked up by vipcard. Empty
     * source fields become empty strings rather than keeping the old value.
     */
    private void requestBaishiCustomerInfo(String vipcard) {
        CMemberManageManager.getInstance().requestFaceCustomerBaishengUserDetail(vipcard, new MemberCallBackListener<CustomerBaishengUserDetailEntity>() {
            @Override
            public void onRequestSuccess(CustomerBaishengUserDetailEntity response) {
                // The refresh is finished before parsing, so success and the null-data case both
                // end it with type 0.
                finishRefreshOrLoadmore(0);
                if (response != null && response.data != null) {
                    if (!TextUtils.isEmpty(response.data.gkmc))
                        base_info.realname = response.data.gkmc;
                    else
                        base_info.realname = "";
                    // The sex code is mapped: source "0" becomes "1" and any other non-empty value
                    // becomes "0".
                    if (!TextUtils.isEmpty(response.data.xb))
                        base_info.sex = "0".equals(response.data.xb) ? "1" : "0";
                    else
                        base_info.sex = "";
                    if (!TextUtils.isEmpty(response.data.sr)) {
                        String sr = response.data.sr;
                        // sr is treated as seconds and multiplied by 1000 into milliseconds before
                        // formatting. For example, 86400 becomes 86400000 ms.
                        String finalBirthDay = DateUtils.getInstance().createDateToYMD(Long.parseLong(StringUtils.getIntStr(sr)) * 1000);
                        base_info.birthday = finalBirthDay;
                    } else {
                        base_info.birthday = "";
                    }
                    if (!TextUtils.isEmpty(response.data.age))
                        base_info.age = response.data.age;
                    else
                        base_info.age = "";
                    if (!TextUtils.isEmpty(response.data.sj))
                        base_info.mobile = response.data.sj;
                    else
                        base_info.mobile = "";
                    // This path sets the guide text itself and removes the click that would open
                    // guide selection.
                    lay_ssdg.setOnClickListener(null);
                    if (!TextUtils.isEmpty(response.data.GuiderName)) {
                        tv_ssdg.setText(getString(R.string.gkfx_ketj230) + response.data.GuiderName);
                        tv_ssdg.setTextColor(ContextCompat.getColor(CustomerHYDetailActivity.this, R.color.black));
                    } else {
                        tv_ssdg.setText(R.string.gkfx_ketj231);
                        tv_ssdg.setTextColor(ContextCompat.getColor(CustomerHYDetailActivity.this, R.color.black));
                    }
                    // member_info and consumption_ability are written only when requestXfDetail
                    // has already set them.
                    if (member_info != null && !TextUtils.isEmpty(response.data.lb_id)) {
                        member_info.level_name = response.data.lb_name;
                        member_info.level = response.data.lb_id;
                    } else if (member_info != null) {
                        // Without lb_id, the level falls back to empty with the literal name 会员,
                        // which setShenfenBg then shows through its resource string.
                        member_info.level = "";
                        member_info.level_name = "会员";
                    }
                    if (consumption_ability != null && !TextUtils.isEmpty(response.data.xfje))
                        consumption_ability.order_amount = response.data.xfje;
                    else if (consumption_ability != null)
                        consumption_ability.order_amount = "";
                    if (consumption_ability != null && !TextUtils.isEmpty(response.data.zjrq))
                        consumption_ability.last_order_time = response.data.zjrq;
                    else if (consumption_ability != null)
                        consumption_ability.last_order_time = "";
                    // Tags are replaced only by entries that have both a name and an id. The id is
                    // copied into both id and tag_id. An empty or missing tag list leaves
                    // base_info with no tags.
                    if (response.data.tag != null && response.data.tag.size() > 0) {
                        if (base_info.tag == null) base_info.tag = new ArrayList<>();
                        base_info.tag.clear();
                        for (CustomerBaishengUserDetailEntity.DataBean.TagBean tag : response.data.tag) {
                            if (!TextUtils.isEmpty(tag.tipname) && !TextUtils.isEmpty(tag.tipid)) {
                                MemberBqBean temp_tag = new MemberBqBean();
                                temp_tag.id = tag.tipid;
                                temp_tag.tag_id = tag.tipid;
                                temp_tag.tag_name = tag.tipname;
                                base_info.tag.add(temp_tag);
                            }
                        }
                    } else {
                        base_info.tag = new ArrayList<>();
                    }
                    // Rendering with true applies the Baisheng title, the member badge and the
                    // always-visible recharge block.
                    setDetail(true);
                    setConsumptionDetail(true);
                } else {
                    // With no Baisheng data, it renders like the plain path, including the guide
                    // lookup.
                    requestDaogouShoper();
                    setDetail(false);
                    setConsumptionDetail(false);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // On failure the screen renders from the detail response alone, and the refresh
                // ends with type 1.
                finishRefreshOrLoadmore(1);
                setDetail(false);
                setConsumptionDetail(false);
            }
        });
    }

    /**
     * True only when the loaded rules have points.rules.switch_state "1". Before requestAllRules
     * finishes this is false, so the points entry shows the notice dialog.
     */
    private boolean isOpenPointRule() {
        boolean isOpen = false;
        if (entity != null && entity.data != null) {
            if (entity.data.points != null && entity.data.points.rules != null) {
                if ("1".equals(entity.data.points.rules.switch_state)) {
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }

    /**
     * Same check for the deposit rules. It gates the recharge entry in the more-menu.
     */
    private boolean isOpenDepositRule() {
        boolean isOpen = false;
        if (entity != null && entity.data != null) {
            if (entity.data.deposit != null && entity.data.deposit.rules != null) {
                if ("1".equals(entity.data.deposit.rules.switch_state)) {
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }

    /**
     * First resolves the logged-in account's user info to get its BAutoId, then loads the member
     * rules with it.
     */
    private void requestAllRules() {
        // Rules already loaded are reused on every later refresh, including after onNewIntent.
        if (entity != null) return;
        CUserManager.getInstance(this).queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                // Without a BAutoId the rules are not requested, and entity stays null until a
                // later refresh tries again.
                if (iUserInfo != null && !TextUtils.isEmpty(iUserInfo.getBAutoId())) {
                    CMemberManageManager.getInstance().requestURL_FACE_member_rules_get_list(iUserInfo.getBAutoId(), null, new MemberCallBackListener<MemberRulesGetListEntity>() {
                        @Override
                        public void onRequestSuccess(MemberRulesGetListEntity response) {
                            // Failures leave entity null, so the next refresh retries.
                            entity = response;
                        }

                        @Override
                        public void onRequestFailed(VolleyEntity error) {
                        }
                    });
                }
            }

            @Override
            public void onUserInfoFailed(VolleyEntity error) {
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clears mIsFirst so focus changes stop triggering loads, and marks the cycle as a refresh
        // for finishRefreshOrLoadmore.
        mIsFirst = false;
        mIsRefresh = true;
        requestFaceGet();
    }

    public void requestFaceGet() {
        // Without an arrival id, the arrival lookup is skipped and the detail and rules are loaded
        // directly.
        if (mFacereturnCutomerBeanExtra == null || TextUtils.isEmpty(mFacereturnCutomerBeanExtra.arrive_id)) {
            requestXfDetail();
            requestAllRules();
            return;
        }
        CMemberManageManager.getInstance().requestFaceGet(mFacereturnCutomerBeanExtra.arrive_id, new MemberCallBackListener<FacereturnGetEntity>() {
            @Override
            public void onRequestSuccess(FacereturnGetEntity entity) {
                // Arrival data is used only when the code is "0" and the list is non-empty. Every
                // outcome, including failure, still goes on to load the detail and rules.
                if (entity != null && "0".equals(entity.getCode())) {
                    if (entity.data != null && entity.data.data != null && entity.data.data.size() > 0) {
                        FacereturnGetEntity.FacereturnCutomerBean cutomerBean = entity.data.data.get(0);
                        // Copies the first arrival record into the route bean. These fields drive
                        // the detail request (user_id), guide lookup (store_id), playback
                        // (device_auto_id, channel_id, arrive_time) and the image passed to
                        // ModifyCustomerActivity.
                        mFacereturnCutomerBeanExtra.user_id = cutomerBean.user_id;
                        mFacereturnCutomerBeanExtra.arrive_imgurl = cutomerBean.arrive_imgurl;
                        mFacereturnCutomerBeanExtra.arrive_num = cutomerBean.arrive_num;
                        mFacereturnCutomerBeanExtra.group_name = cutomerBean.group_name;
                        mFacereturnCutomerBeanExtra.arrive_time = cutomerBean.arrive_time;
                        mFacereturnCutomerBeanExtra.user_id = cutomerBean.user_id;
                        mFacereturnCutomerBeanExtra.store_id = cutomerBean.store_id;
                        mFacereturnCutomerBeanExtra.channel_id = cutomerBean.channel_id;
                        mFacereturnCutomerBeanExtra.device_auto_id = cutomerBean.device_auto_id;
                        // Kept as the fallback source that requestXfDetail uses when the detail
                        // response has no data.
                        faceGet0 = cutomerBean;
                    }
                    requestXfDetail();
                    requestAllRules();
                } else {
                    requestXfDetail();
                    requestAllRules();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                requestXfDetail();
                requestAllRules();
            }
        });
    }

    /**
     * Loads the assigned sales guide by user and store. It also makes the guide row clickable so
     * ChooseDaoGouActibity can change it.
     */
    private void requestDaogouShoper() {
        lay_ssdg.setOnClickListener(this);
        CMemberManageManager.getInstance().requestMemberSales(mFacereturnCutomerBeanExtra.user_id, mFacereturnCutomerBeanExtra.store_id, new BaseIF<MemberSaleEntity>() {
            @Override
            public void onSuccess(MemberSaleEntity response) {
                // The grey placeholder is shown first and replaced only when the first sales
                // record has a non-empty name, which is shown in black with the gkfx_ketj230
                // prefix.
                tv_ssdg.setText(R.string.gkfx_ketj232);
                tv_ssdg.setTextColor(ContextCompat.getColor(CustomerHYDetailActivity.this, R.color.textcolor999999));
                if (response != null && "0".equals(response.getCode())) {
                    if (response.data != null && response.data.size() > 0) {
                        if (!TextUtils.isEmpty(response.data.get(0).sales_name)) {
                            tv_ssdg.setText(getString(R.string.gkfx_ketj230) + response.data.get(0).sales_name);
                            tv_ssdg.setTextColor(ContextCompat.getColor(CustomerHYDetailActivity.this, R.color.black));
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {
                tv_ssdg.setText(R.string.gkfx_ketj232);
                tv_ssdg.setTextColor(ContextCompat.getColor(CustomerHYDetailActivity.this, R.color.textcolor999999));
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only switches how finishRefreshOrLoadmore ends the cycle. No data is loaded for
        // load-more.
        mIsRefresh = false;
    }

    @Override
    public void onClick(View v) {
        // The two if chains below test different view ids, so each click runs at most one branch.
        int id = v.getId();
        if (id == R.id.tv_include_titlebar_left) {
            finish();
        } else if (id == R.id.tv_include_titlebar_right) {
            showMorePopwindow(v);
        } else if (id == R.id.tv_ddjl_showtip) {
            // Info dialog in which both buttons only dismiss it.
            new DialogBuilder(CustomerHYDetailActivity.this).title(getString(R.string.gkfx_ketj233)).sureText(getString(R.string.gkfx_ketj234)).message(getString(R.string.gkfx_ketj235)).setCancelable(true).setSureOnClickListener((view, dialog) -> {
                if (dialog != null) dialog.dismiss();
            }).setCancelOnClickListener((view, dialog) -> {
                if (dialog != null) dialog.dismiss();
            }).build().show();
        }
        if (id == R.id.tv_look_ddjl_xfjl) {
            //跳转到消费订单列表
            if (base_info == null) {
                // Order records need a loaded customer. Until one is loaded, a message is shown
                // instead.
                showContent(CustomerHYDetailActivity.this, R.string.gkfx_ketj236);
                return;
            }
            Intent intent = new Intent(this, CustomerXfMoreActivity.class);
            intent.putExtra("customerbean", base_info);
            startActivity(intent);
        } else if (id == R.id.tv_phone) {
            // Add-phone popup is created once. Its callback is reattached on each tap and, on
            // success, stores the mobile in base_info and makes the phone text non-clickable.
            if (mAddPhonePopWindow == null) {
                mAddPhonePopWindow = new AddPhonePopWindow(this);
            }
            mAddPhonePopWindow.setMcallBackListener(new AddPhonePopWindow.CallBacklistener() {
                @Override
                public void success(String mobile) {
                    KeyBoardUtils.hideSoftInput(CustomerHYDetailActivity.this);
                    base_info.mobile = mobile;
                    tv_phone.setText(base_info.mobile);
                    tv_phone.setOnClickListener(null);
                }

                @Override
                public void fail() {
                    KeyBoardUtils.hideSoftInput(CustomerHYDetailActivity.this);
                }
            });
            if (!mAddPhonePopWindow.isShowing()) {
                // Tapping while the popup is open dismisses it. The popup receives base_info.id as
                // the user to update.
                mAddPhonePopWindow.showPopupWindow(v, base_info.id);
            } else {
                mAddPhonePopWindow.dismiss();
            }
        } else if (id == R.id.tv_compare) {
            // Compare popup is created once and opened with both the customer and the arrival
            // route bean.
            if (mPhotoComparePopwindow == null) {
                mPhotoComparePopwindow = new CustomerPhotoComparePopwindow(this);
            }
            if (!mPhotoComparePopwindow.isShowing()) {
                mPhotoComparePopwindow.showPopupWindow(v, base_info, mFacereturnCutomerBeanExtra);
            } else {
                mPhotoComparePopwindow.dismiss();
            }
        } else if (id == R.id.playback) {
            // Playback uses the device, channel, store and arrival time that requestFaceGet copied
            // into the route bean.
            startToCompare(mFacereturnCutomerBeanExtra);
        } else if (id == R.id.lay_ssdg) {
            // Guide selection receives base_info under KEY_CURRENT_CUSOMER. A change comes back as
            // an isRefreshMemberSale event.
            Intent intentCD = new Intent(this, ChooseDaoGouActibity.class);
            intentCD.putExtra(KEY_CURRENT_CUSOMER, base_info);
            startActivity(intentCD);
        }
    }

    /**
     * Shows a loading view and looks up the playback device for the arrival's device and channel.
     * On a hit it opens the store player at the arrival time. Both callbacks hide the loading
     * view.
     */
    private void startToCompare(final RouteCustomerBean bean) {
        showViewStubLoading();
        CMemberManageManager.getInstance().requestGetPlayDevice(bean.device_auto_id, bean.channel_id, new MemberCallBackListener<GetPlayDeviceEntity>() {
            @Override
            public void onRequestSuccess(GetPlayDeviceEntity entity) {
                hideViewStubLoading();
                if (entity != null && entity.data != null) {
                    // With no arrive_time there is nothing to seek to, so nothing opens and no
                    // message is shown.
                    if (bean != null && !TextUtils.isEmpty(bean.arrive_time)) {
                        long playbackTime = DateUtils.getPlayBackTime(DateUtils.getInstance().convertoDate(bean.arrive_time));
                        // Play type 0 with a playback time computed by DateUtils.getPlayBackTime
                        // from the parsed arrival time, using the device ids returned by the
                        // lookup.
                        new StorePlayerBuilder(CustomerHYDetailActivity.this).putPlayType(0).putPlaybackTime(playbackTime).putPlayDeviceAutoId(bean.store_id, entity.data.play_device_auto_id, entity.data.play_channel_id).builder();
                    }
                } else {
                    // A missing device and a failed request show the same toast.
                    Toast.makeText(CustomerHYDetailActivity.this, R.string.gkfx_ketj194, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(CustomerHYDetailActivity.this, R.string.gkfx_ketj194, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Popups are kept as fields so onNewIntent can dismiss them when the customer changes.
     */
    CustomerDetailMorePopwindow morePopwindow;
    private AddPhonePopWindow mAddPhonePopWindow;
    CustomerPhotoComparePopwindow mPhotoComparePopwindow;

    /**
     * Opens or closes the more-menu. Nothing happens until base_info is loaded.
     */
    private void showMorePopwindow(View view) {
        if (morePopwindow == null) {
            // Created and wired once. Each callback reads base_info and member_info when tapped,
            // so later refreshes are reflected.
            morePopwindow = new CustomerDetailMorePopwindow(this);
            morePopwindow.setCallBackListener(new CustomerDetailMorePopwindow.PopClickListener() {
                @Override
                public void clickBjzl() {
                    Intent intent = new Intent(CustomerHYDetailActivity.this, ModifyCustomerActivity.class);
                    intent.putExtra(KEY_CURRENT_CUSOMER, base_info);
                    intent.putExtra(KYY_CURRENT_RETURN_IMAGEURL, mFacereturnCutomerBeanExtra.arrive_imgurl);
                    CustomerHYDetailActivity.this.startActivity(intent);
                }

                @Override
                public void clickXflr() {
                    Intent intent = new Intent(CustomerHYDetailActivity.this, CustomerXflrActivity.class);
                    intent.putExtra("customerbean", base_info);
                    intent.putExtra("member_info", member_info);
                    CustomerHYDetailActivity.this.startActivity(intent);
                }

                @Override
                public void clickCzje() {
                    // Recharge opens only when the deposit rule switch is on. Otherwise a
                    // dismiss-only notice dialog is shown.
                    if (isOpenDepositRule()) {
                        Intent intent = new Intent(CustomerHYDetailActivity.this, CustomerCzjeActivity.class);
                        intent.putExtra("customerbean", base_info);
                        intent.putExtra("member_info", member_info);
                        CustomerHYDetailActivity.this.startActivity(intent);
                    } else {
                        new DialogBuilder(CustomerHYDetailActivity.this).title(CustomerHYDetailActivity.this.getString(R.string.repeatcustomer410)).sureText(CustomerHYDetailActivity.this.getString(R.string.repeatcustomer338)).message(CustomerHYDetailActivity.this.getString(R.string.repeatcustomer411)).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                            @Override
                            public void onclick(View view, Dialog dialog) {
                                if (dialog != null) dialog.dismiss();
                            }
                        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                            @Override
                            public void onclick(View view, Dialog dialog) {
                                if (dialog != null) dialog.dismiss();
                            }
                        }).build().show();
                    }
                }

                @Override
                public void clickTzdj() {
                    Intent intent = new Intent(CustomerHYDetailActivity.this, CustomerTzdjActivity.class);
                    intent.putExtra("member_info", member_info);
                    intent.putExtra("customerbean", base_info);
                    CustomerHYDetailActivity.this.startActivity(intent);
                }

                @Override
                public void clickTzjf() {
                    // Points adjustment is gated the same way, by the points rule switch.
                    if (isOpenPointRule()) {
                        Intent intent = new Intent(CustomerHYDetailActivity.this, CustomerTzjfActivity.class);
                        intent.putExtra("customerbean", base_info);
                        intent.putExtra("member_info", member_info);
                        CustomerHYDetailActivity.this.startActivity(intent);
                    } else {
                        new DialogBuilder(CustomerHYDetailActivity.this).title(CustomerHYDetailActivity.this.getString(R.string.repeatcustomer410)).sureText(CustomerHYDetailActivity.this.getString(R.string.repeatcustomer338)).message(CustomerHYDetailActivity.this.getString(R.string.repeatcustomer412)).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                            @Override
                            public void onclick(View view, Dialog dialog) {
                                if (dialog != null) dialog.dismiss();
                            }
                        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                            @Override
                            public void onclick(View view, Dialog dialog) {
                                if (dialog != null) dialog.dismiss();
                            }
                        }).build().show();
                    }
                }
            });
        }
        if (base_info != null)
            if (!morePopwindow.isShowing()) {
                // The popup receives isvip so it can vary its entries by customer status.
                morePopwindow.showPopupWindow(view, false, base_info.isvip);
            } else {
                morePopwindow.dismiss();
            }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match the registration in onCreate.
        EventBus.getDefault().unregister(this);
        // Drops the pending tip-hide message so it cannot run after the activity is destroyed.
        hander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The flags are checked in order and the first one set wins. A guide change only reloads the
     * guide row, while the label and record flags reload the whole screen.
     */
    public void onEventMainThread(MemberBean bean) {
        if (bean != null) {
            if (bean.isRefreshMemberSale) {
                requestDaogouShoper();
            } else if (bean.isRefreshUpdateLabel) {
                mRefreshLayout.autoRefresh();
            } else if (bean.isRefreshXflrToHy) {
                mRefreshLayout.autoRefresh();
            } else if (bean.isRefreshXflr) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Any level rule change reloads the whole screen.
     */
    public void onEventMainThread(MemberRulesGetListEntity.LevelRuleBean levelRule) {
        if (levelRule != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Static handler that reaches the activity through a weak reference, so queued messages do not
     * hold the activity in memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CustomerHYDetailActivity> mActivity;

        public MyHandler(CustomerHYDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerHYDetailActivity activity = mActivity.get();
            // Message 1 is the delayed hide for the birthday tip scheduled in setDetail.
            if (msg.what == 1) {
                activity.tv_birtay_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built during construction with this activity. onDestroy clears its queue.
     */
    private final MyHandler hander = new MyHandler(this);

    public static class DataBean {
        public DataBean(String name, String num, String price) {
            this.name = name;
            this.num = num;
            this.price = price;
        }

        public String name;
        public String num;
        public String price;
    }
}
