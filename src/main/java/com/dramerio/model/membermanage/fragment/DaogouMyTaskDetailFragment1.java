/*
 * Lists a face user's task statistics for one task type, in a paged pull-to-refresh list filtered
 * by five period tabs. initUI reads the TaskType and user id from the arguments, wires the tabs
 * and the adapter, and selects the day tab; onStart then triggers the first refresh. A refresh,
 * from the first load or a tab tap, calls loadInfo(1), and load-more calls loadInfo with the next
 * page number stored in the last row. The success callback adds rows to mAllList, which the
 * adapter draws directly. The TaskType chooses both the task_type request value and the left-hand
 * row labels.
 */
package com.dramerio.model.membermanage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.DaogouTaskJDActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideMyTaskStatisticsEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DaogouMyTaskDetailFragment1 extends BaseFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {
    TextView tv_jidu;
    TextView tv_year;
    TextView tv_month;
    TextView tv_week;
    TextView tv_day;

    String faceuserid;
    private PullToRefreshListView mRefreshListView;
    /**
     * Set from the arguments in initUI; drives the request's task_type and the left labels of each
     * row.
     */
    DaogouTaskJDActivity.TaskType type;
    /**
     * mIsFirst limits the automatic load to the first onStart; mIsRefresh tells the callbacks
     * whether the pending reply replaces the list or extends it.
     */
    private boolean mIsFirst = true, mIsRefresh = true;
    /**
     * Page size sent with every request.
     */
    private String count = "20";
    /**
     * Backing list shared with mListAdapter; it is changed in place and never replaced, so the
     * adapter always draws the current rows.
     */
    private List<GuideMyTaskStatisticsEntity.GuideMyTaskStatisticsInfoBean> mAllList = new ArrayList<>();
    private CommonAdapter mListAdapter;

    /**
     * Both values go in through putSerializable; initUI reads the user id back with getString,
     * which works because the stored value is a String.
     */
    public static DaogouMyTaskDetailFragment1 newInstance(DaogouTaskJDActivity.TaskType type, String faceuserid) {
        DaogouMyTaskDetailFragment1 dmm = new DaogouMyTaskDetailFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_type", type);
        bundle.putSerializable("user_id", faceuserid);
        dmm.setArguments(bundle);
        return dmm;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daogou_mytaskdetail1;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        type = (DaogouTaskJDActivity.TaskType) getArguments().getSerializable("task_type");
        faceuserid = getArguments().getString("user_id");
        super.initUI(savedInstanceState);
        tv_day = (TextView) v.findViewById(R.id.tv_day);
        tv_week = (TextView) v.findViewById(R.id.tv_week);
        tv_month = (TextView) v.findViewById(R.id.tv_month);
        tv_jidu = (TextView) v.findViewById(R.id.tv_jidu);
        tv_year = (TextView) v.findViewById(R.id.tv_year);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_jidu.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        setAdapter();
        mRefreshListView.setOnRefreshListener(this);
        // The day tab starts selected, so the first request asks for dimension "1".
        tv_day.setSelected(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onRefresh clears mIsFirst, so coming back to the fragment later does not reload; only a
        // pull or a tab tap does.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void setAdapter() {
        mListAdapter = new CommonAdapter<GuideMyTaskStatisticsEntity.GuideMyTaskStatisticsInfoBean>(getActivity(), mAllList, R.layout.item_daogou_task_detail_info) {

            @Override
            public void convert(ViewHolder h, final GuideMyTaskStatisticsEntity.GuideMyTaskStatisticsInfoBean data, int pos) {
                if (data != null) {
                    h.setText(R.id.lay_date, data.day);
                    // Each value is shown as received, followed by a fixed suffix string; the
                    // completion gets a prefix and a percent sign.
                    h.setText(R.id.lay_task, getString(R.string.gkfx_ketj332) + data.complete_percent + "%");
                    h.setText(R.id.tv_info_right1, data.arrive_customer + getString(R.string.gkfx_ketj172));
                    h.setText(R.id.tv_info_right2, data.target_customer + getString(R.string.gkfx_ketj172));
                    h.setText(R.id.tv_info_right3, data.task_amount + getString(R.string.gkfx_ketj172));
                    h.setText(R.id.tv_info_right4, data.complete_amount + getString(R.string.gkfx_ketj172));
                }
                setLeftTextInfo(h);

                final RelativeLayout rel_arrow = (RelativeLayout) h.getView(R.id.rel_arrow);
                final LinearLayout lay_arrow_down = (LinearLayout) h.getView(R.id.lay_arrow_down);
                // Rows start collapsed with the arrow shown. Tapping the arrow sets isSelect on
                // the bean and redraws, so the expanded body stays open when the view is reused.
                // Nothing here collapses a row again; a refresh fills the list with new beans from
                // the reply.
                if (data.isSelect) {
                    rel_arrow.setVisibility(View.GONE);
                    lay_arrow_down.setVisibility(View.VISIBLE);
                } else {
                    rel_arrow.setVisibility(View.VISIBLE);
                    lay_arrow_down.setVisibility(View.GONE);
                }
                rel_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.isSelect = true;
                        mListAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRefreshListView.setAdapter(mListAdapter);
    }

    /**
     * Sets the four left labels to the texts for the current type; with a null or other type they
     * keep the layout's texts.
     */
    private void setLeftTextInfo(ViewHolder h) {
        if (h == null)
            return;
        if (DaogouTaskJDActivity.TaskType.DGBD == type) {
            h.setText(R.id.tv_info_left1, getString(R.string.repeatcustomerfaceshop517));
            h.setText(R.id.tv_info_left2, getString(R.string.repeatcustomerfaceshop518));
            h.setText(R.id.tv_info_left3, getString(R.string.repeatcustomerfaceshop519));
            h.setText(R.id.tv_info_left4, getString(R.string.repeatcustomerfaceshop520));
        } else if (DaogouTaskJDActivity.TaskType.HYFX == type) {
            h.setText(R.id.tv_info_left1, getString(R.string.repeatcustomerfaceshop521));
            h.setText(R.id.tv_info_left2, getString(R.string.repeatcustomerfaceshop522));
            h.setText(R.id.tv_info_left3, getString(R.string.repeatcustomerfaceshop523));
            h.setText(R.id.tv_info_left4, getString(R.string.repeatcustomerfaceshop524));
        } else if (DaogouTaskJDActivity.TaskType.SJHBD == type) {
            h.setText(R.id.tv_info_left1, getString(R.string.repeatcustomerfaceshop525));
            h.setText(R.id.tv_info_left2, getString(R.string.repeatcustomerfaceshop526));
            h.setText(R.id.tv_info_left3, getString(R.string.repeatcustomerfaceshop527));
            h.setText(R.id.tv_info_left4, getString(R.string.repeatcustomerfaceshop528));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every tab does the same: it becomes the only selected tab and the list refreshes, which
        // restarts at page 1 with the new dimension.
        if (id == R.id.tv_day) {
            setSelect(view);
            mRefreshListView.autoRefresh();
        } else if (id == R.id.tv_week) {
            setSelect(view);
            mRefreshListView.autoRefresh();
        } else if (id == R.id.tv_month) {
            setSelect(view);
            mRefreshListView.autoRefresh();
        } else if (id == R.id.tv_jidu) {
            setSelect(view);
            mRefreshListView.autoRefresh();
        } else if (id == R.id.tv_year) {
            setSelect(view);
            mRefreshListView.autoRefresh();
        }
    }

    private void setSelect(View view) {
        tv_day.setSelected(false);
        tv_week.setSelected(false);
        tv_month.setSelected(false);
        tv_jidu.setSelected(false);
        tv_year.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Pull-down or autoRefresh: restarts at page 1 and marks the list to be replaced when the
     * reply arrives.
     */
    @Override
    public void onRefresh(PullToRefreshListView mPullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView mPullToRefreshLayout) {
        mIsRefresh = false;
        // State 2 is passed when there is nothing more to load; with an empty list there is no
        // page number to continue from.
        if (mAllList.isEmpty()) {
            mRefreshListView.loadmoreFinish(2);
            return;
        }
        // Every row carries the page it came from and the reply's has_more flag, so the last row
        // tells which page comes next. Example: after page 1 with more pages, the last row has
        // currentPage 1, so page 2 is requested.
        GuideMyTaskStatisticsEntity.GuideMyTaskStatisticsInfoBean bean = mAllList.get(mAllList.size() - 1);
        if (bean != null && bean.hasNextPage()) {
            loadInfo(bean.currentPage + 1);
        } else {
            mRefreshListView.loadmoreFinish(2);
        }
    }

    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(state);
        } else {
            mRefreshListView.loadmoreFinish(state);
        }
    }

    /**
     * Builds the request from the current type and the selected tab and loads one page of 20 rows;
     * pageIndex is stamped on each returned row for onLoadMore.
     */
    public void loadInfo(final int pageIndex) {
        String task_type = "1";
        // DGBD, and a null or unknown type, keep "1"; HYFX gives "2" and SJHBD gives "3".
        if (DaogouTaskJDActivity.TaskType.DGBD != type) {
            if (DaogouTaskJDActivity.TaskType.HYFX == type)
                task_type = "2";
            else if (DaogouTaskJDActivity.TaskType.SJHBD == type)
                task_type = "3";
        }

        // 1 day, 2 week, 3 month, 4 quarter, 5 year; the longest selected period wins
        String dimension = "1";
        if (tv_year.isSelected())
            dimension = "5";
        else if (tv_jidu.isSelected())
            dimension = "4";
        else if (tv_month.isSelected())
            dimension = "3";
        else if (tv_week.isSelected())
            dimension = "2";

        NameValueUtils utils = new NameValueUtils();
        utils.put("face_user_id", faceuserid);
        utils.put("dimension", dimension);
        utils.put("task_type", task_type);
        utils.put("page_size", String.valueOf(count));
        utils.put("page", String.valueOf(pageIndex));
        CustomerManager.getInstance().faceShoppingGuideMyTaskStatistics(utils, new BaseIF<GuideMyTaskStatisticsEntity>() {
            @Override
            public void onSuccess(GuideMyTaskStatisticsEntity t) {
                // Drops the reply once the fragment is no longer attached, because getString and
                // the views need the activity.
                if (getActivity() == null)
                    return;
                finishRefreshOrLoadmore(0);
                // On refresh the old rows are removed only when the reply arrives, so they stay on
                // screen while loading.
                if (mIsRefresh)
                    mAllList.clear();
                if (t != null && t.data != null && t.data.list != null && t.data.list.size() > 0) {
                    // Only the first entry of data.list is read; its inner list holds the rows of
                    // this page.
                    GuideMyTaskStatisticsEntity.GuideMyTaskStatisticsListBean lb = t.data.list.get(0);
                    if (lb != null && lb.list != null) {
                        if (lb.list.size() > 0) {
                            for (GuideMyTaskStatisticsEntity.GuideMyTaskStatisticsInfoBean bean : lb.list) {
                                bean.has_more = t.data.has_more;
                                bean.currentPage = pageIndex;
                                mAllList.add(bean);
                            }
                        }
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failed refresh empties the list, while a failed load-more keeps the rows
                // already shown.
                finishRefreshOrLoadmore(1);
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
