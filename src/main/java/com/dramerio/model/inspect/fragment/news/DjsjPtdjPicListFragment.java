/*
 * Shows inspection pictures of one type in a pull-to-refresh list, grouped by day, with a floating
 * date header that tracks the first visible group. The type comes from the fragment arguments, and
 * the host changes the query through the three filter methods. Every load path ends in loadInfo:
 * the first initData, an EventBus refresh, a pull-down, a filter change or a load-more. loadInfo
 * builds type-specific request parameters from the shared filter fields. On success it merges the
 * returned items into the list field by date, then pushes that list to the adapter.
 */
package com.dramerio.model.inspect.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectMainActivity;
import com.dramerio.model.inspect.activity.InspectPtdjPicDetailActivity;
import com.dramerio.model.inspect.adapter.DjsjPictureAdapter;
import com.dramerio.model.inspect.bean.RefreshInspectPicBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjPicListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class DjsjPtdjPicListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener {

    /**
     * Each of these three values picks a parameter set in loadInfo and must equal
     * RefreshInspectPicBean.type for an event to trigger a reload.
     */
    public static final String     PTDJ_YQWJ = "1";
    public static final String     PTDJ_QBWJ = "2";
    public static final String     PTDJ_YDJ = "3";

    /**
     * Page size, sent as the "count" parameter on every request.
     */
    private static final String    PAGE_LIMIT      = "40";

    /**
     * Stays true until the first onRefresh, so a later initData rebinds the cached list instead of
     * fetching again.
     */
    private boolean                mIsFirst        = true;
    /**
     * Records whether the request in flight came from onRefresh or onLoadMore; the callback reads
     * it to choose which indicator to finish and whether to clear the list.
     */
    private boolean                mIsRefresh      = true;

    PullToRefreshListView          mRefreshLayout;
    private LinearLayout           mLayoutTitle;
    private TextView               mTvTitleTime;

    /**
     * Index of the first visible row from the last onScroll, used to spot row changes and to
     * choose the header text after a load.
     */
    private int                    mLastFirstVisibleItem;
    private DjsjPictureAdapter     mListAdapter;

    /**
     * Replaced in onCreate by the "ptdjtype" argument.
     */
    private String                 type = PTDJ_YQWJ;

    /**
     * Filter values; a null or empty one is left out of the request, so it does not narrow the
     * query.
     */
    String storeid;
    String planid;
    String ztid;
    String jcxid;
    String userid;

    /**
     * Day groups gathered across pages; only a refresh empties it, and load-more appends to it.
     */
    ArrayList<InspectPictureEntity> list = new ArrayList<InspectPictureEntity>();
    /**
     * Default date range for the first load; the filter methods overwrite both bounds.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();

    public static DjsjPtdjPicListFragment newInstance(String type) {
        DjsjPtdjPicListFragment fragment = new DjsjPtdjPicListFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the type back under this same key.
        bundle.putString("ptdjtype", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djsj_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("ptdjtype");
        // Registration lets onEventMainThread receive refresh events; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 更新列表
    public void onEventMainThread(RefreshInspectPicBean data) {
        // Only successful events whose type matches this fragment's reload it, so fragments
        // showing other types ignore them.
        if(null != data && data.isSuccess) {
            if(type.equals(data.type)) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        mRefreshLayout = v.findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle = v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = v.findViewById(R.id.tv_itemview_picture_time);

        // The header starts hidden; onScroll shows it once the first row has scrolled partly above
        // the top.
        mLayoutTitle.setVisibility(View.GONE);

        mRefreshLayout.setCanPullUpAndDowm(true, true, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new DjsjPictureAdapter(act);
        mRefreshLayout.setAdapter(mListAdapter);

        // A recreated view skips the network and shows the list already held.
        if (mIsFirst) {
            updateDefaultStoreIds();
            mRefreshLayout.autoRefresh();
        } else {
            mListAdapter.updateAdapter(list);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRefreshLayout.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshDistanceListener(this);

        mListAdapter.addCallback(new DjsjPictureAdapter.IDjsjPictureListCallback() {
            @Override
            public void onPictureListClick(InspectPictureEntity.PictureData pictureData, int position) {
                // The obj field was filled through setObject(bean) in loadInfo, so it holds an
                // ItemsBean.
                InspectPtdjPicListEntity.ItemsBean itemsBean = (InspectPtdjPicListEntity.ItemsBean)pictureData.obj;
                Intent intent = new Intent(getActivity(), InspectPtdjPicDetailActivity.class);
                intent.putExtra("extra_data", itemsBean);
                intent.putExtra("ptdjtype", type);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 角色为101时不设置默认门店，其它角色取主页筛选的门店
     */
    private void updateDefaultStoreIds() {
        // Role 101 leaves storeid unset, so its first request carries no store_ids. Other roles
        // take the store selection of the main activity, but only when this fragment is hosted
        // there.
        if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
            return;
        }

        if (getActivity() instanceof InspectMainActivity) {
            storeid = ((InspectMainActivity) getActivity()).getStoreIDS();
        }
    }

    /**
     * 刷新 或者 加载返回
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int what) {
        // The code passed as "what" is 0 on success and 1 on failure; onLoadMore passes 2 when
        // there is no next page.
        if (isRefresh) {
            mRefreshLayout.refreshFinish(what);
        } else {
            mRefreshLayout.loadmoreFinish(what);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the first visible row changes, the push offset is reset and the header text is
        // taken from that group's date. Today and yesterday map to inspect_str54 and
        // inspect_str55; any other day shows the raw date.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);

            if(mListAdapter.getItem(firstVisibleItem) != null && !TextUtils.isEmpty(mListAdapter.getItem(firstVisibleItem).date)) {
                String time = mListAdapter.getItem(firstVisibleItem).date;
                if(DateUtils.getInstance().isToday("yyyy-MM-dd", time)) {
                    mTvTitleTime.setText(R.string.inspect_str54);
                } else if(DateUtils.getInstance().isYesterday("yyyy-MM-dd", time)) {
                    mTvTitleTime.setText(R.string.inspect_str55);
                } else {
                    mTvTitleTime.setText(time);
                }
            }
        }
        mLastFirstVisibleItem = firstVisibleItem;

        View curFirstView = view.getChildAt(0);
        if (curFirstView == null) {
            return;
        }

        // The header is pushed up by the amount the first row's bottom has risen above the
        // header's height. For example, a height of 40 and a bottom of 25 give a top margin of
        // -15.
        int titleHeight = mLayoutTitle.getHeight();
        int bottom = curFirstView.getBottom();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle.getLayoutParams();

        // 第一项底部低于标题高度时把标题往上推，否则保持原位
        if (bottom < titleHeight) {
            float pushedDistance = bottom - titleHeight;
            mlp.topMargin = (int) pushedDistance;
        } else {
            mlp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(mlp);

        // Becoming visible is one-way here; only onRefreshDistance hides the header again.
        if (curFirstView.getTop() < 0 && mLayoutTitle.getVisibility() != View.VISIBLE) {
            mLayoutTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Each refresh starts from page "1"; the list is cleared in the success callback, not
        // here.
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo("1");
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;
        // The adapter supplies the next page. An empty value means the last page is loaded, so the
        // load finishes with code 2 and no request is sent.
        String page = mListAdapter.getNextPage();
        if (TextUtils.isEmpty(page)) {
            mRefreshLayout.loadmoreFinish(2);
        } else {
            loadInfo(page);
        }
    }

    @Override
    public void onRefreshDistance(float distance) {
        // Any pull-down distance hides the floating header while the refresh header is being
        // dragged.
        if (distance > 0) {
            if (mLayoutTitle.getVisibility() == View.VISIBLE) {
                mLayoutTitle.setVisibility(View.GONE);
            }
        }
    }

    private void loadInfo(String page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count", PAGE_LIMIT + "");
        nameValueUtils.put("page", page);
        nameValueUtils.put("start_date", startDate);
        nameValueUtils.put("end_date", endDate);

        // Store and plan filters apply to all three types. YQWJ adds exceed_status 1 and
        // handle_status 0, QBWJ only handle_status 0, and YDJ handle_status 1 plus the ok_status,
        // item_id and user_id filters.
        if(type.equals(PTDJ_YQWJ)) {
            nameValueUtils.put("exceed_status", "1");
            nameValueUtils.put("handle_status", "0");
            if(!TextUtils.isEmpty(storeid)) {
                nameValueUtils.put("store_ids", storeid);
            }
            if(!TextUtils.isEmpty(planid)) {
                nameValueUtils.put("plan_id", planid);
            }
        } else if(type.equals(PTDJ_QBWJ)) {
            nameValueUtils.put("handle_status", "0");
            if(!TextUtils.isEmpty(storeid)) {
                nameValueUtils.put("store_ids", storeid);
            }
            if(!TextUtils.isEmpty(planid)) {
                nameValueUtils.put("plan_id", planid);
            }
        } else if(type.equals(PTDJ_YDJ)) {
            nameValueUtils.put("handle_status", "1");
            if(!TextUtils.isEmpty(storeid)) {
                nameValueUtils.put("store_ids", storeid);
            }
            if(!TextUtils.isEmpty(planid)) {
                nameValueUtils.put("plan_id", planid);
            }
            if(!TextUtils.isEmpty(ztid)) {
                nameValueUtils.put("ok_status", ztid);
            }
            if(!TextUtils.isEmpty(jcxid)) {
                nameValueUtils.put("item_id", jcxid);
            }
            if(!TextUtils.isEmpty(userid)) {
                nameValueUtils.put("user_id", userid);
            }
        }

        InspectManager.getInstance().requestInspectPtPicList(nameValueUtils, new BaseIF<InspectPtdjPicListEntity>() {
            @Override
            public void onSuccess(InspectPtdjPicListEntity obj) {
                // The indicator finishes before the response is parsed, so it stops even if the
                // body carries an error code.
                onFinishRefreshOrLoad(mIsRefresh, 0);

                // The list is cleared only on success. A failed refresh keeps the old rows on
                // screen.
                if(mIsRefresh)
                    list.clear();

                if(null != obj && "0".equals(obj.getCode()) && null != obj.data) {
                    if(null != obj.data.items && obj.data.items.size()>0) {
                        for (InspectPtdjPicListEntity.ItemsBean bean : obj.data.items) {
                            String time = bean.screenshot_time;
                            if(!TextUtils.isEmpty(time)) {
                                // The day key is the text before the first space of
                                // screenshot_time; for "yyyy-MM-dd HH:mm:ss" that is the
                                // yyyy-MM-dd part. Items with an empty time are dropped.
                                String date = time.split(" ")[0];
                                InspectPictureEntity itemEntity = null;
                                // A linear search for an existing group with the same day lets a
                                // page that continues a day already shown add to that group
                                // instead of creating a duplicate.
                                for(InspectPictureEntity item: list) {
                                    if(item.date.equals(date)) {
                                        itemEntity = item;
                                        break;
                                    }
                                }
                                if(null == itemEntity) {
                                    itemEntity = new InspectPictureEntity();
                                    itemEntity.date = date;
                                    list.add(itemEntity);
                                }
                                InspectPictureEntity.PictureData data = new InspectPictureEntity.PictureData();
                                data.date = date;
                                data.url = bean.pic_url;
                                data.setObject(bean);
                                // Each group that this response touches gets its paging fields,
                                // overwriting values left by earlier pages.
                                itemEntity.page_count = obj.data.page_count;
                                itemEntity.current_count = obj.data.current_count;
                                itemEntity.total_count = obj.data.total_count;
                                itemEntity.prev_page = obj.data.prev_page;
                                itemEntity.current_page = obj.data.current_page;
                                itemEntity.next_page = obj.data.next_page;
                                itemEntity.piclist.add(data);
                            }
                        }
                    }
                }

                // The adapter is updated even for a non-zero code. After a refresh that leaves the
                // list empty, so the list shows nothing.
                mListAdapter.updateAdapter(list);

                // The header text is recomputed for the remembered first row, because the groups
                // under it may have changed.
                String time = mListAdapter.getLastTime(mLastFirstVisibleItem);
                if(DateUtils.getInstance().isToday("yyyy-MM-dd", time)) {
                    mTvTitleTime.setText(R.string.inspect_str54);
                } else if(DateUtils.getInstance().isYesterday("yyyy-MM-dd", time)) {
                    mTvTitleTime.setText(R.string.inspect_str55);
                } else {
                    mTvTitleTime.setText(time);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the list and adapter are left unchanged; only the indicator finishes,
                // with code 1.
                onFinishRefreshOrLoad(mIsRefresh, 1);
            }
        });
    }

    // 按照筛选条件查询一遍
    public void requestYqwjByFilter(String start_date, String end_date, String store_ids, SingleChooseHttpStrBean planIds) {
        startDate = start_date;
        endDate = end_date;

        // For role 101 any store value is taken, even an empty one, which drops the store filter.
        // Other roles keep their previous store when the new value is empty.
        if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
            storeid = store_ids;
        } else {
            if (!TextUtils.isEmpty(store_ids)) {
                storeid = store_ids;
            }
        }
        // A null plan becomes "", which loadInfo omits from the request.
        planid = null == planIds ? "" : planIds.id;

        // autoRefresh leads to onRefresh, which reloads page 1 with the new filter values.
        mRefreshLayout.autoRefresh();
    }

    // 按照筛选条件查询一遍
    public void requestQbwjByFilter(String start_date, String end_date, String store_ids, SingleChooseHttpStrBean planIds) {
        startDate = start_date;
        endDate = end_date;

        if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
            storeid = store_ids;
        } else {
            if (!TextUtils.isEmpty(store_ids)) {
                storeid = store_ids;
            }
        }

        planid = null == planIds ? "" : planIds.id;

        // Same reload path as requestYqwjByFilter; only the parameters built in loadInfo differ by
        // type.
        mRefreshLayout.autoRefresh();
    }

    // 按照筛选条件查询一遍
    public void requestYdjByFilter(String start_date, String end_date, String store_ids, SingleChooseHttpStrBean planIds,
                                   SingleChooseHttpStrBean userIds, SingleChooseHttpStrBean jcxIds, SingleChooseStrBean zt) {
        startDate = start_date;
        endDate = end_date;

        if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
            storeid = store_ids;
        } else {
            if (!TextUtils.isEmpty(store_ids)) {
                storeid = store_ids;
            }
        }

        planid = null == planIds ? "" : planIds.id;
        // Each of the three extra filters becomes "" when null, so it is left out of the YDJ
        // request.
        userid = null == userIds ? "" : userIds.id;
        jcxid = null == jcxIds ? "" : jcxIds.id;
        ztid = null == zt ? "" : zt.id;

        mRefreshLayout.autoRefresh();
    }

}
