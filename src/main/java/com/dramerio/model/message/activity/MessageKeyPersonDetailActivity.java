/*
 * Shows one person's profile header and a paged list of their records, both keyed by the user_id
 * intent extra. On window focus, before any refresh has run, onWindowFocusChanged starts an auto
 * refresh and fetches the header through requestTop. The pull-to-refresh callbacks then call
 * requestData, which pages through the records between a start date from
 * DateUtils.createDateToYMD(364) and an end date from its no-argument form. page, mIsRefresh and
 * canLoadMore are shared between onRefresh, onLoadMore and the response callbacks, so each request
 * reads the state set by the gesture that started it.
 */
package com.dramerio.model.message.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramerio.library.model.message.R;
import com.dramerio.model.message.adapter.KeyPersonDetailAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceGetCustmerEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.KeyPersonEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.GlideRoundTransform;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class MessageKeyPersonDetailActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {

    private PullToRefreshListView mRefreshListView;
    private KeyPersonDetailAdapter mSystemAdapter;

    private TextView tvName,tvSex,tvRecord;
    private ImageView ivIcon;

    /**
     * Cleared only in onRefresh, so every focus change before the first refresh callback repeats
     * autoRefresh and requestTop.
     */
    private boolean mIsFirst = true;
    /**
     * Decides whether a response replaces or appends adapter rows, and which finish call closes
     * the gesture.
     */
    private boolean mIsRefresh = true;
    private boolean canLoadMore = true;
    private ArrayList<KeyPersonEntity.KeyPerson> mList = new ArrayList<>();
    private String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_key_person_detail);
        user_id = getIntent().getStringExtra("user_id");
        initViews();
        fillAdapter();
        registerListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftTV, TextView titleTV, TextView rightTV) {
        super.onChangedTitleBarStyle(leftTV, titleTV, rightTV);
        leftTV.setText(R.string.message_key_person_record_history);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
            requestTop();
        }
    }


    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_message_list_system);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
    }

    private void fillAdapter() {
        mSystemAdapter = new KeyPersonDetailAdapter(this);
        mRefreshListView.setAdapter(mSystemAdapter);
    }

    private void registerListener() {
        mRefreshListView.setOnRefreshListener(this);
    }

    private void requestTop() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", user_id);
        BaseManager.getInstance().requestCustomerImageUrl(nameValueUtils, new BaseIF<FaceGetCustmerEntity>() {
            @Override
            public void onSuccess(FaceGetCustmerEntity faceGetCustmerEntity) {
                // Any missing or empty level leaves the header views untouched, and only the first
                // member is shown.
                if (faceGetCustmerEntity.data != null && faceGetCustmerEntity.data.data != null && !faceGetCustmerEntity.data.data.isEmpty()) {
                    FaceGetCustmerEntity.MemberBean memberBean = faceGetCustmerEntity.data.data.get(0);
                    tvName.setText(memberBean.realname);
                    // A sex value of 0 selects comm_select_sex2, and every other value selects
                    // comm_select_sex1.
                    tvSex.setText(memberBean.sex == 0 ? R.string.comm_select_sex2 : R.string.comm_select_sex1);
                    tvRecord.setText(String.format(getString(R.string.message_key_person_record_tip), memberBean.arrive_num));
                    Glide.with(MessageKeyPersonDetailActivity.this).load(memberBean.imgurl).transform(new GlideRoundTransform(MessageKeyPersonDetailActivity.this)).into(ivIcon);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }

    /**
     * One-based page number, reset to 1 by onRefresh and raised by onLoadMore.
     */
    private int page = 1;

    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", page);
        nameValueUtils.put("user_id", user_id);
        nameValueUtils.put("start_arrive_time", DateUtils.getInstance().createDateToYMD(364));
        nameValueUtils.put("end_arrive_time", DateUtils.getInstance().createDateToYMD());
        CustomerManager.getInstance().getKeyPersonList(nameValueUtils, new BaseIF<KeyPersonEntity>() {
            @Override
            public void onSuccess(KeyPersonEntity keyPersonEntity) {
                // State 0 marks success, 1 failure, and onLoadMore passes 2 when there is nothing
                // more to load; PullToRefreshListView interprets these codes.
                finishRefreshOrLoadMore(0);
                // Uses the server's page and count: page 2 with count 10 and allcount 25 gives 20
                // < 25, so more can load; page 3 gives 30 >= 25, which stops paging.
                if ((keyPersonEntity.data.page * keyPersonEntity.data.count) >= keyPersonEntity.data.allcount) {
                    canLoadMore = false;
                } else {
                    canLoadMore = true;
                }
                mSystemAdapter.updateAdapter(keyPersonEntity.data.data, mIsRefresh);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                finishRefreshOrLoadMore(1);
                // A failed refresh keeps page at 1, so only a failed load-more steps it back.
                if (!mIsRefresh) {
                    page--;
                }
            }
        });
    }


    private void finishRefreshOrLoadMore(int state) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(state);
        } else {
            mRefreshListView.loadmoreFinish(state);
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshView) {
        mIsFirst = false;
        mIsRefresh = true;
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshView) {
        if (!canLoadMore) {
            // Closes the load-more gesture with state 2 without sending a request.
            mRefreshListView.loadmoreFinish(2);
            return;
        }
        // If this request fails, page is rolled back, so the next load-more asks for the same page
        // again.
        page++;
        mIsRefresh = false;
        requestData();
    }
}
