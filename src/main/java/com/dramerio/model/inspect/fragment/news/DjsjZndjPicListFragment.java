/*
 * Shows a paged list of pictures from InspectManager, grouped into one InspectPictureEntity per
 * day, under a sticky date header that follows the first visible row. initUI binds the views, and
 * initData attaches DjsjPictureAdapter and auto-refreshes on first use. A pull-down refresh
 * reloads page "1" and rebuilds the grouped list, while a pull-up asks the adapter for the next
 * page and merges the new items into it. The date range, store, status, plan and model fields are
 * shared state that every loadInfo call reads; requestByFilter overwrites them and starts a new
 * refresh.
 */
package com.dramerio.model.inspect.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectMainActivity;
import com.dramerio.model.inspect.adapter.DjsjPictureAdapter;
import com.dramerio.model.inspect.pop.PicDetailZndjPopwindow;
import com.dramerio.model.thridpart.activity.common.SingleChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class DjsjZndjPicListFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener {


    PullToRefreshListView mRefreshLayout;
    private LinearLayout mLayoutTitle;
    private TextView mTvTitleTime;

    /**
     * Stays true until the first onRefresh. initData uses it to choose between fetching and
     * rebinding the cached list when the view is built again.
     */
    private boolean mIsFirst = true;
    /**
     * Tells the shared request callback whether the response belongs to a refresh (clear the list,
     * call refreshFinish) or a load-more (append, call loadmoreFinish).
     */
    private boolean mIsRefresh = true;
    /**
     * Holds the last first-visible position from onScroll, so the header is relabelled only when
     * that position changes; the success callback also reads it to pick the header date.
     */
    private int mLastFirstVisibleItem;
    private DjsjPictureAdapter mListAdapter;
    /**
     * Sent as "count", the number of items asked for per page.
     */
    private static final String PAGE_LIMIT = "40";

    public static DjsjZndjPicListFragment newInstance() {
        DjsjZndjPicListFragment fragment = new DjsjZndjPicListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djsj_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshLayout = (PullToRefreshListView) v.findViewById(R.id.ptrl_user_picture_layout);
        mLayoutTitle = (LinearLayout) v.findViewById(R.id.ll_user_picture_title);
        mTvTitleTime = (TextView) v.findViewById(R.id.tv_itemview_picture_time);
        mLayoutTitle.setVisibility(View.GONE);
        mRefreshLayout.setCanPullUpAndDowm(true, true, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mListAdapter = new DjsjPictureAdapter(act);
        mRefreshLayout.setAdapter(mListAdapter);
        // On a later initData the cached list is shown again without a request.
        if (mIsFirst) {
            updateDefaultStoreIds();
            mRefreshLayout.autoRefresh();
        } else {
            mListAdapter.updateAdapter(list);
        }
    }
    /**
     * When the role id is "101", storeid keeps its value. Otherwise the store ids come from the
     * host activity, if it is an InspectMainActivity. An empty storeid means loadInfo sends no
     * store_ids.
     */
    private void updateDefaultStoreIds() {
        if("101".equals(AppMgrUtils.getInstance().getRoleID())) {
            return;
        }
        if (getActivity() instanceof InspectMainActivity) {
            storeid = ((InspectMainActivity) getActivity()).getStoreIDS();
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
            public void onPictureListClick(InspectPictureEntity.PictureData data, int position) {

                // The popup is created once and reused for every tap. It is shown anchored on the
                // list, then filled with the tapped entry.
                if (popzndj == null) {
                    popzndj = new PicDetailZndjPopwindow(getActivity());
                }
                popzndj.showPopupWindow(mRefreshLayout);
                popzndj.setPageData(data);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Callers pass 0 for success and 1 for failure. The header becomes visible 1250 ms later, and
     * only if the adapter holds at least one row.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int resultCode) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(resultCode);
        } else {
            mRefreshLayout.loadmoreFinish(resultCode);
        }
        boolean isVisibility = false;
        if (mListAdapter.getCount() != 0) {
            isVisibility = true;
        }
        final boolean isVisible = isVisibility;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutTitle.setVisibility(isVisible? View.VISIBLE:View.GONE);
            }
        }, 1250);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // When the first visible row changes, the header's top margin is reset and it is
        // relabelled with the today or yesterday string, or with the raw date otherwise.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle
                    .getLayoutParams();
            mlp.topMargin = 0;
            mLayoutTitle.setLayoutParams(mlp);

            // A null item or an empty date leaves the previous header text in place.
            if(mListAdapter.getItem(firstVisibleItem)!=null && !TextUtils.isEmpty(mListAdapter.getItem(firstVisibleItem).date)) {
                String time = mListAdapter.getItem(firstVisibleItem).date;
                if(DateUtils.getInstance().isToday("yyyy-MM-dd",time)) {
                    mTvTitleTime.setText(R.string.inspect_str54);
                } else if(DateUtils.getInstance().isYesterday("yyyy-MM-dd",time)) {
                    mTvTitleTime.setText(R.string.inspect_str55);
                } else {

                    mTvTitleTime.setText(time);
                }
            }
        }
        mLastFirstVisibleItem = firstVisibleItem;

        // Push the sticky date header up while the first row scrolls out
        View view1 = view.getChildAt(0);
        // With no visible children there is no row to measure, so the margin is left as set above.
        if (view1 == null) {
            return;
        }
        final int titleHeight = mLayoutTitle.getHeight();
        int top = view1.getBottom();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle
                .getLayoutParams();
        // For example, with a 60 px header and a first row whose bottom is at 40 px, topMargin
        // becomes -20 and the header slides up 20 px. With the bottom at 80 px the margin stays 0.
        if (top < titleHeight) {
            mlp.topMargin = top - titleHeight;
        } else {
            mlp.topMargin = 0;
        }
        mLayoutTitle.setLayoutParams(mlp);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshBase) {
        // The header is hidden while reloading; onFinishRefreshOrLoad shows it again once there
        // are rows.
        mLayoutTitle.setVisibility(View.GONE);
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo("1");
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshBase) {
        mIsRefresh = false;
        mIsRefresh = false;
        // An empty next page means no request is sent, and the load-more is closed at once with
        // code 2.
        String page = mListAdapter.getNextPage();
        if (TextUtils.isEmpty(page)) {
            mRefreshLayout.loadmoreFinish(2);
        } else {
            loadInfo(page);
        }
    }

    @Override
    public void onRefreshDistance(float Distance) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayoutTitle
                .getLayoutParams();
        mlp.topMargin = (int) Distance;
        mLayoutTitle.setLayoutParams(mlp);
    }

    ArrayList<InspectPictureEntity> list = new ArrayList<InspectPictureEntity>();
    /**
     * Default filter values, which requestByFilter replaces. An empty string means loadInfo leaves
     * that parameter out.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();
    String storeid="";
    String djzt="";
    String planid="";
    String modelid="";
    PicDetailZndjPopwindow popzndj;
    /**
     * Builds the request from the page size, the page and the date range, adding each optional
     * filter only when it is non-empty. The callback routes the result according to mIsRefresh.
     */
    private void loadInfo(String page) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", PAGE_LIMIT);
        nvu.put("page", page);

        nvu.put("start_date", startDate);
        nvu.put("end_date", endDate);


        if(!TextUtils.isEmpty(storeid)) {
            nvu.put("store_ids", storeid);
        }

        if(!TextUtils.isEmpty(djzt)) {
            nvu.put("status", djzt);
        }

        if(!TextUtils.isEmpty(planid)) {
            nvu.put("plan_id", planid);
        }
        if(!TextUtils.isEmpty(modelid)) {
            nvu.put("model_id", modelid);
        }

        InspectManager.getInstance().requestInspectZnPicList(nvu, new BaseIF<InspectZndjPicListEntity>() {
            @Override
            public void onSuccess(InspectZndjPicListEntity response) {
                // The refresh or load indicator is closed before the response is parsed.
                onFinishRefreshOrLoad(mIsRefresh, 0);

                if (mIsRefresh) {
                    // Only a refresh discards the old groups. A load-more keeps them, so items
                    // from a new page can join an existing day's group.
                    list.clear();
                }
                if (response != null && "0".equals(response.getCode())) {
                    if(response.data!=null && response.data.items!=null && response.data.items.size()>0) {

                        for(InspectZndjPicListEntity.ItemsBean itemsBean: response.data.items) {
                            String screenshot_time = itemsBean.screenshot_time;
                            // Items without a screenshot time are skipped.
                            if(TextUtils.isEmpty(screenshot_time)) continue;;
                            String[] strings = screenshot_time.split(" ");
                            // The part before the first space becomes the day key, so a value like
                            // "<day> <time>" is grouped under "<day>".
                            screenshot_time = strings[0];

                            InspectPictureEntity pictureEntity = null ;
                            // Linear search for an existing group with the same day. New days are
                            // appended in the order they first appear.
                            for( InspectPictureEntity obj : list) {
                                if(obj.date.equals(screenshot_time)) {
                                    pictureEntity = obj;
                                    break;
                                }
                            }
                            if(pictureEntity==null) {
                                pictureEntity = new InspectPictureEntity();
                                pictureEntity.date = screenshot_time;
                                list.add(pictureEntity);
                            }
                            InspectPictureEntity.PictureData pictureData = new InspectPictureEntity.PictureData();
                            pictureData.date = screenshot_time;
                            pictureData.url = itemsBean.pic_url;
                            pictureData.setObject(itemsBean);

                            // The paging fields of this response are copied onto each group that
                            // receives an item from it.
                            pictureEntity.page_count = response.data.page_count;
                            pictureEntity.current_count = response.data.current_count;
                            pictureEntity.total_count = response.data.total_count;
                            pictureEntity.prev_page = response.data.prev_page;
                            pictureEntity.current_page = response.data.current_page;
                            pictureEntity.next_page = response.data.next_page;

                            pictureEntity.piclist.add(pictureData);


                        }
                    }
                }


                // The adapter is rebound even for an error code or an empty page, so a refresh
                // that returns nothing leaves an empty list.
                mListAdapter.updateAdapter(list);
                // Relabels the header from the adapter's date at the remembered first-visible
                // position, using the same today/yesterday rule as onScroll.
                String time = mListAdapter.getLastTime(mLastFirstVisibleItem);
                if(DateUtils.getInstance().isToday("yyyy-MM-dd",time)) {
                    mTvTitleTime.setText(R.string.inspect_str54);
                } else if(DateUtils.getInstance().isYesterday("yyyy-MM-dd",time)) {
                    mTvTitleTime.setText(R.string.inspect_str55);
                } else {
                    mTvTitleTime.setText(time);
                }
            }

            @Override
            public void onFailed(VolleyEntity response) {
                // Failure closes the indicator with code 1. Only the two codes checked below show
                // a toast, with the text variant chosen by isTianYanXun; the toast is skipped when
                // the fragment has no activity.
                onFinishRefreshOrLoad(mIsRefresh, 1);
                if (response != null) {
                    if ("800010".equals(response.getCode())) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new180_tianyanxun : R.string.inspect_new180,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if ("800011".equals(response.getCode())) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new181_tianyanxun : R.string.inspect_new181,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }

    /**
     * A null or empty argument keeps the field's previous value, so a filter cannot be reset to
     * empty through this method. autoRefresh then runs onRefresh, which reloads page "1" with the
     * new values.
     */
    public void requestByFilter(String startDate, String endDate, String storeid, SingleChooseStrBean bean, SingleChooseHttpStrBean singleChooseStrBean, SingleChooseHttpStrBean modelChooseStrBean) {
        if(!TextUtils.isEmpty(startDate)) {
            this.startDate = startDate;
        }
        if(!TextUtils.isEmpty(endDate)) {
            this.endDate = endDate;
        }
        if(!TextUtils.isEmpty(storeid)) {
            this.storeid = storeid;
        }
        if(bean!=null && bean.id!=null) {
            djzt = bean.id;
        }
        if(singleChooseStrBean!=null && singleChooseStrBean.id!=null) {
            planid = singleChooseStrBean.id;
        }

        if(modelChooseStrBean!=null && modelChooseStrBean.id!=null) {
            modelid = modelChooseStrBean.id;
        }
        mRefreshLayout.autoRefresh();
    }
}
