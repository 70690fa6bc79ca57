/*
 * Lets staff pick the guide (sales person) for one member and save that choice to the server. The
 * member arrives as the "key_current_customer" intent extra, and its arrival store is the first
 * store filter. A pull-down refresh first asks for the member's current sales person, then loads
 * page 1 of guides for the selected store and pre-marks the matching guide. Load-more appends
 * later pages. The title bar's right button sends the first marked guide and, on success, posts a
 * refresh event and closes the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.DaogouImageAdapter;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.MemberSaleEntity;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideListEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class ChooseDaoGouActibity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Grid adapter bound to mAllList, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    DaogouImageAdapter adapter;
    private ComGridView gridView;
    private RelativeLayout relEmpty;
    /**
     * All loaded guide pages in display order; the last element's page info drives load-more.
     */
    private ArrayList<GuiderBean> mAllList = new ArrayList<GuiderBean>();
    TextView tv_selectstore;
    private String selectStoreId = "", selectStoreName = "";
    /**
     * True for pull-down refresh and false for load-more; it decides whether results replace or
     * extend mAllList and which finish call refreshSuccess makes.
     */
    private boolean isRefresh = true;
    private PullToRefreshLayout refresh_layout;
    MemberBean mMemberBean;
    private PullableScrollView scrollView;
    /**
     * User id of the member's current sales person, used to pre-select that guide; it keeps its
     * previous value when a lookup returns nothing usable.
     */
    private String sales_id;
    /**
     * Page size sent as page_size on each guide-list request.
     */
    private int limit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_daotou);
        // The caller must supply this extra; its id and arrival store are read straight after and
        // again in later requests.
        mMemberBean = (MemberBean) getIntent().getSerializableExtra("key_current_customer");
        this.selectStoreId = mMemberBean.arrive_store_id;
        this.selectStoreName = mMemberBean.arrive_store_name;
        initView();
    }

    private void initView() {
        tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        this.relEmpty = (RelativeLayout) this.findViewById(R.id.rel_empty);
        scrollView = (PullableScrollView) this.findViewById(R.id.scollview);
        gridView = (ComGridView) this.findViewById(R.id.gridView);
        scrollView.setCanPullToRefresh(true, true);
        adapter = new DaogouImageAdapter(this, mAllList);
        gridView.setAdapter(adapter);
        tv_selectstore.setText(this.selectStoreName);
        // Starts the first load through the refresh layout, so it shares the pull-down path that
        // fetches sales_id before page 1.
        refresh_layout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_selectstore) {
            // Opens the store chooser seeded with the current store; the pick comes back through
            // onActivityResult.
            ActivityRoute.getInstance().jumpToCustomerFaceStore(this, selectStoreId, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            // Only request code 0 carries the chosen store id and name. The guide list is then
            // reloaded for that store, while the sales lookup in onRefresh still uses the member's
            // arrival store.
            if (requestCode == 0) {
                this.selectStoreId = data.getStringExtra("choose_store_id");
                this.selectStoreName = data.getStringExtra("choose_store_name");
                tv_selectstore.setText(selectStoreName);
                showViewStubLoading();
                refresh_layout.autoRefresh();

            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvTitle, mTvLeft, mTvRight);
        mTvTitle.setText(R.string.gkfx_ketj209);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.gkfx_ketj210);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        GuiderBean bean = null;
        // Takes the first marked guide in list order; if none is marked, bean stays null and
        // requestUpdateShoper only shows a prompt.
        for (int i = 0; i < mAllList.size(); i++) {
            GuiderBean guiderBean = mAllList.get(i);
            if (guiderBean.isSelect) {
                bean = guiderBean;
                break;
            }
        }
        requestUpdateShoper(bean);
    }

    private void requestUpdateShoper(GuiderBean mSelectBean) {
        if (mSelectBean == null) {
            showContent(ChooseDaoGouActibity.this, R.string.gkfx_ketj211);
            return;
        }
        showViewStubLoading();
        // Sends member id, the currently selected store and the guide's user id; a response code
        // of "0" counts as success.
        CMemberManageManager.getInstance().requestUpdateDaogouer(mMemberBean.id, selectStoreId, mSelectBean.user_id, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity o) {
                hideViewStubLoading();
                if (null != o && "0".equals(o.getCode())) {
                    showContent(ChooseDaoGouActibity.this, R.string.gkfx_ketj212);
                    // The posted bean carries no member data, only the isRefreshMemberSale flag,
                    // so subscribers know to reload the member's sales info.
                    MemberBean bean = new MemberBean();
                    bean.isRefreshMemberSale = true;
                    EventBus.getDefault().post(bean);
                    finish();
                } else {
                    showContent(ChooseDaoGouActibity.this, R.string.gkfx_ketj213);
                }
            }

            @Override
            public void onFailed(VolleyEntity mVolleyEntity) {
                hideViewStubLoading();
                showContent(ChooseDaoGouActibity.this, R.string.gkfx_ketj213);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = true;
        // Resets scroll before the list is replaced so the new page 1 shows from the top.
        gridView.scrollTo(0, 0);
        CMemberManageManager.getInstance().requestMemberSales(mMemberBean.id, mMemberBean.arrive_store_id, new BaseIF<MemberSaleEntity>() {
            @Override
            public void onSuccess(MemberSaleEntity response) {
                if (null != response && "0".equals(response.getCode()) && null != response.data && response.data.size() > 0 && !TextUtils.isEmpty(response.data.get(0).sales_id)) {
                    // Only a successful response with a non-empty first sales_id overwrites
                    // sales_id; otherwise the old value is kept.
                    sales_id = response.data.get(0).sales_id;
                }
                // Page 1 is loaded whether or not the sales lookup succeeded; failure only means
                // no guide is pre-marked.
                loadInfo(1);
            }

            @Override
            public void onFailed(VolleyEntity mVolleyEntity) {
                loadInfo(1);
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = false;
        // With nothing loaded there is no page info to continue from, so the load-more gesture is
        // ended at once.
        if (mAllList.isEmpty()) {
            refresh_layout.loadmoreFinish(6);
            return;
        }
        GuiderBean data = mAllList.get(mAllList.size() - 1);
        if (data != null && data.hasNextPage()) {
            // Each bean stores the page it came from, so if the last bean says more exist, e.g.
            // currentPage 2, the next request is page 3.
            loadInfo(data.currentPage + 1);
        } else {
            refresh_layout.loadmoreFinish(6);
        }
    }

    public void loadInfo(final int page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", String.valueOf(page));
        nameValueUtils.put("page_size", String.valueOf(limit));
        // With an empty store id no store filter is sent.
        if (!TextUtils.isEmpty(selectStoreId)) {
            nameValueUtils.put("store_ids", selectStoreId);
        }
        CustomerManager.getInstance().getGuideList(nameValueUtils, new BaseIF<GuideListEntity>() {
            @Override
            public void onSuccess(GuideListEntity response) {
                refreshSuccess(true);
                if (isRefresh) {
                    // Clearing happens only on refresh; load-more appends to the existing list.
                    mAllList.clear();
                }
                if (null != response && null != response.data && null != response.data.list) {
                    for (GuiderBean bean : response.data.list) {
                        // has_more and the page number are copied onto every bean because
                        // onLoadMore only sees the last bean, not the response.
                        bean.has_more = response.data.has_more;
                        bean.currentPage = page;
                        mAllList.add(bean);
                        // Marks a guide as selected when its user id matches the member's current
                        // sales person found in onRefresh.
                        if (bean.user_id.equals(sales_id)) {
                            bean.isSelect = true;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty placeholder follows the list's final size after both refresh and
                // append.
                relEmpty.setVisibility(mAllList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(VolleyEntity mVolleyEntity) {
                refreshSuccess(false);
                // A failed refresh empties the list, while a failed load-more keeps the pages
                // already shown.
                if (isRefresh) {
                    mAllList.clear();
                    adapter.notifyDataSetChanged();
                }
                relEmpty.setVisibility(mAllList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    // 0 = succeeded, 1 = failed
    private void refreshSuccess(boolean success) {
        // Also clears the loading overlay shown after a store change or an update request.
        hideViewStubLoading();
        if (isRefresh) {
            refresh_layout.refreshFinish(success ? 0 : 1);
        } else {
            refresh_layout.loadmoreFinish(success ? 0 : 1);
        }
    }


}
