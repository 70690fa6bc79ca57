/*
 * Shows a paged list of data warnings filtered by date range, stores and warning types. Each
 * filter is chosen in a separate activity; onActivityResult stores the choice, resets paging and
 * calls requestData again. requestData passes the current filter labels to the adapter, increments
 * curPage and fetches that page. The first page replaces the list and later pages append to it,
 * while a failed request rolls the page back. The scroll listener loads the next page at the
 * bottom and reloads from page one at the top, and pins filterTop once the in-list filter row
 * scrolls away.
 */
package com.dramerio.datawarn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.datawarn.adapter.WarnAdapter;
import com.dramerio.datawarn.model.FilterEntity;
import com.dramerio.datawarn.row.OnFilterItemClickListener;
import com.dramerio.datawarn.utils.DataWarnComm;
import com.dramerio.datawarn.utils.Util;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.common.DataWarnBean;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.datawarn.DataWarnManager;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnItemDetailEntity;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DataWarnMainActivity extends BaseTitleBarActivity implements OnFilterItemClickListener, View.OnClickListener {
    private LinearLayout filterTop;
    private LinearLayout btn_filter1, btn_filter2, btn_filter3;
    private TextView tv_select_time, tv_select_store, tv_select_type;
    /**
     * Mirror of every item loaded so far; its size is compared with totalPage to decide whether
     * another page exists.
     */
    ArrayList<WarnMainEntity.ItemBean> localList = new ArrayList<WarnMainEntity.ItemBean>();

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    WarnAdapter mListAdapter;

    /**
     * Label texts for the three filters, handed to the adapter on every request so its in-list
     * filter row shows the current choices.
     */
    FilterEntity mEntity;

    private ChooseTimeBean chooseTime;

    /**
     * Stays null until a store is chosen in CommChooseStoreActivity.
     */
    private String selectStoreIds;
    private String selectIds;

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView titleView, TextView rightView) {
        super.onChangedTitleBarStyle(tvLeft, titleView, rightView);
        tvLeft.setText(getString(R.string.data_warn_str1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dw_main_layout);
        initUI();
        // The initial date filter uses index 1 with offset 1 for both ends, the same values
        // getCurrTime produces for case 1, so the first load matches picking that option.
        chooseTime = new ChooseTimeBean();
        chooseTime.setTime(1);
        chooseTime.setStartTime(DateUtils.getInstance().createDateToYMD(1));
        chooseTime.setEndTime(DateUtils.getInstance().createDateToYMD(1));
        mEntity = new FilterEntity();
        mEntity.filter_time = getString(R.string.data_warn_str8);
        mEntity.filter_store = getString(R.string.data_warn_str9);
        mEntity.filter_name = getString(R.string.data_warn_str10);
        // These are the five ids ChooseNameActivity offers, so every warning type starts selected.
        selectIds = "1,2,3,4,5";
        requestData();
    }

    private void initUI() {
        filterTop = (LinearLayout) this.findViewById(R.id.filterTop);
        // The pinned filter bar starts hidden; onScrolled shows it once the list row at position 2
        // reaches the top.
        filterTop.setVisibility(View.GONE);
        btn_filter1 = (LinearLayout) this.findViewById(R.id.btn_filter1);
        btn_filter2 = (LinearLayout) this.findViewById(R.id.btn_filter2);
        btn_filter3 = (LinearLayout) this.findViewById(R.id.btn_filter3);
        btn_filter1.setOnClickListener(this);
        btn_filter2.setOnClickListener(this);
        btn_filter3.setOnClickListener(this);
        tv_select_time = (TextView) this.findViewById(R.id.tv_select_time);
        tv_select_store = (TextView) this.findViewById(R.id.tv_select_store);
        tv_select_type = (TextView) this.findViewById(R.id.tv_select_type);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mListAdapter = new WarnAdapter(this, this);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only after a successful response has set totalPage above zero.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mListAdapter != null && totalPage > 0) {
                    // Reaching the last item while fewer items than totalPage are loaded fetches
                    // the next page; curPage is advanced inside requestData.
                    if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1 && localList.size() < totalPage) {
                        requestData();
                    }
                    // Settling at the top resets paging and clears loaded items, so requestData
                    // fetches page 1 and replaces the list.
                    if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                        curPage = 0;
                        localList.clear();
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mListAdapter != null) {
                    // show the pinned filter bar once the in-list filter row scrolls out of view
                    View view = mLayoutManager.findViewByPosition(2);
                    // A null view means position 2 is not laid out, either because it has scrolled
                    // off or because the list is shorter, and the bar is shown in both cases.
                    if (view == null) {
                        filterTop.setVisibility(View.VISIBLE);
                    } else {
                        int top = view.getTop();
                        if (top <= 0) {
                            filterTop.setVisibility(View.VISIBLE);
                        } else {
                            filterTop.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sent as page_size on every request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Holds the last requested page; it is 0 before the first request, so requestData's increment
     * makes the first request ask for page 1.
     */
    private int curPage = 0;
    /**
     * Filled from the response's total field and compared with the count of loaded items in the
     * scroll listener.
     */
    private int totalPage;

    /**
     * Callers reset curPage to 0 before a fresh load, for example in onActivityResult; otherwise
     * each call fetches the page after the last one.
     */
    public void requestData() {
        mListAdapter.setFilterPart(mEntity);
        curPage++;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", curPage);
        nameValueUtils.put("page_size", PAGE_SIZE);
        nameValueUtils.put("start", chooseTime.getStartTime());
        nameValueUtils.put("end", chooseTime.getEndTime());
        nameValueUtils.put("type", selectIds);
        nameValueUtils.put("store_id", selectStoreIds);
        showViewStubLoading();
        DataWarnManager.pullDataMainList(nameValueUtils, new BaseIF<WarnMainEntity>() {
            @Override
            public void onSuccess(WarnMainEntity entity) {
                hideViewStubLoading();
                // Page 1 replaces the adapter's content and empties localList before the new items
                // are added below, so a reload leaves no stale entries.
                if (curPage == 1) {
                    mListAdapter.render(entity.data, true);
                    localList.clear();
                } else {
                    mListAdapter.render(entity.data, false);
                }
                localList.addAll(entity.data.list);
                // Integer.parseInt throws NumberFormatException if total is not an integer string.
                totalPage = Integer.parseInt(entity.data.total);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                // Stepping back means the next call requests the same page again instead of
                // skipping it.
                curPage--;
            }
        });
    }

    /**
     * The adapter's in-list filter row forwards its clicks to the pinned buttons, so both rows
     * share the single onClick path.
     */
    @Override
    public void onFilterTimeClick() {
        btn_filter1.performClick();
    }

    @Override
    public void onFilterStoreClick() {
        btn_filter2.performClick();
    }

    @Override
    public void onFilterTypeClick() {
        btn_filter3.performClick();
    }

    /**
     * Fetches the detail of the tapped warning by id and passes its content to JPushManager with
     * isIKnow set. A null data block yields empty content.
     */
    @Override
    public void onAdapterItemClick(WarnMainEntity.ItemBean entity) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("id", entity.id);
        DataWarnManager.pullDataMainListItem(nameValueUtils, new BaseIF<WarnItemDetailEntity>() {
            @Override
            public void onSuccess(WarnItemDetailEntity entity) {
                final DataWarnBean bean = new DataWarnBean(entity.data != null ? entity.data.content : "");
                bean.isIKnow = true;
                JPushManager.getInstance().sendDataWarnAlarmInfo(DataWarnMainActivity.this, bean);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Concatenating with "" turns the message into a String, so a null message shows
                // as the text "null".
                Toast.makeText(DataWarnMainActivity.this, "" + entity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter1) {
            Intent intent = new Intent(DataWarnMainActivity.this, ChooseDateActivity.class);
            intent.putExtra("mIndex", chooseTime.getTime());
            // Only the text before the first space of each stored date is sent.
            intent.putExtra("mDateStrStart", chooseTime.getStartTime().split(" ")[0]);
            intent.putExtra("mDateStrEnd", chooseTime.getEndTime().split(" ")[0]);
            intent.putExtra("extra_show_lastday", true);
            intent.putExtra("extra_show_today", false);
            intent.putExtra("from_type", 1);
            // The DataWarnComm request codes must match the cases in onActivityResult.
            startActivityForResult(intent, DataWarnComm.REQUEST_CODE_SELECT_DATE);

        } else if (v.getId() == R.id.btn_filter2) {
            Intent intent = new Intent(DataWarnMainActivity.this, CommChooseStoreActivity.class);
            // Multi-store choice is enabled and the current store ids are passed in as the
            // preselection.
            intent.putExtra("issupportmorestore", true);
            intent.putExtra("choose_store_id", selectStoreIds);
            startActivityForResult(intent, DataWarnComm.REQUEST_CODE_SELECT_STORE);

        } else if (v.getId() == R.id.btn_filter3) {
            Intent intent = new Intent(DataWarnMainActivity.this, ChooseNameActivity.class);
            // The current type ids preselect the options in ChooseNameActivity.
            intent.putExtra(ChooseNameActivity.KEY_DEFAULT_SELECT_IdS, selectIds);
            startActivityForResult(intent, DataWarnComm.REQUEST_CODE_SELECT_TYPE);
        }
    }

    private String selectName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a missing result intent leaves every filter and the loaded list
        // unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Any accepted filter change hides the pinned bar and resets curPage, so the following
        // requestData loads page 1 and replaces the list.
        filterTop.setVisibility(View.GONE);
        curPage = 0;
        switch (requestCode) {
            case DataWarnComm.REQUEST_CODE_SELECT_DATE:
                chooseTime = getCurrTime(data);
                requestData();
                break;
            case DataWarnComm.REQUEST_CODE_SELECT_STORE:
                selectStoreIds = data.getStringExtra("choose_store_id");
                mChooseStores.clear();
                // mChooseStores is rebuilt from the returned id string because setStoreStr decides
                // between a name and a count from its size.
                mChooseStores.addAll(Util.getStoreIds(selectStoreIds));
                setStoreStr();
                requestData();
                break;
            case DataWarnComm.REQUEST_CODE_SELECT_TYPE:
                selectIds = data.getStringExtra(ChooseNameActivity.KEY_STR_CHECKED_ID);
                selectName = data.getStringExtra(ChooseNameActivity.KEY_STR_CHECKED_NAME);
                // The number of comma-separated ids picks the label. One id uses the returned
                // name, and five ids reuse the initial label from onCreate. Any other count builds
                // a prefix plus count plus suffix, so "1,3" gives a count of 2.
                final List<String> chooseIds = Arrays.asList(selectIds.split(","));
                String msg = "";
                if (chooseIds.size() == 1) {
                    msg = selectName;
                } else if (chooseIds.size() == 5) {
                    msg = getString(R.string.data_warn_str10);
                } else {
                    msg = getString(R.string.data_warn_str_9) + chooseIds.size() + getString(R.string.data_warn_str_10);
                }
                mEntity.filter_name = msg;
                tv_select_type.setText(msg);
                requestData();
                break;
        }
    }

    public ArrayList<String> mChooseStores = new ArrayList<String>();

    /**
     * Updates the store label in both the pinned bar and mEntity. For exactly one store the name
     * is looked up asynchronously, and only a non-empty result changes the label; a failure keeps
     * the previous text. Any other count, including zero, gets a count label.
     */
    private void setStoreStr() {
        if (mChooseStores.size() == 1) {
            CStoreManager.getInstance().queryStoreList(mChooseStores.get(0), new IStoreListCallback<List<IStoreList>>() {
                @Override
                public void onStoreListSuccess(List<IStoreList> ilist) {
                    if (ilist != null && !ilist.isEmpty()) {
                        final String storeName = ilist.get(0).getStoreName();
                        tv_select_store.setText(storeName);
                        mEntity.filter_store = storeName;
                    }
                }

                @Override
                public void onStoreListFailed(VolleyEntity entity) {

                }
            });
        } else {
            tv_select_store.setText(getString(R.string.data_warn_str_9) + mChooseStores.size() + getString(R.string.data_warn_str_11));
            mEntity.filter_store = getString(R.string.data_warn_str_9) + mChooseStores.size() + getString(R.string.data_warn_str_11);
        }
    }

    /**
     * Turns the date chooser's result into a start and end date and, as a side effect, updates
     * tv_select_time and mEntity.filter_time. A missing mIndex defaults to 2. Both ends default to
     * today, so an unknown index leaves a one-day range with an empty label.
     */
    private ChooseTimeBean getCurrTime(Intent data) {
        ChooseTimeBean chooseTime = new ChooseTimeBean();
        String start = DateUtils.getInstance().createDateToYMD();
        String end = DateUtils.getInstance().createDateToYMD();
        String timeStr = "";
        String[] times = new String[]{start, start};
        int mIndex = data.getIntExtra("mIndex", 2);
        // Custom dates are taken only when index 5 comes with both strings non-empty; otherwise
        // case 5 falls back to today for both ends.
        if (mIndex == 5
                && !TextUtils.isEmpty(data.getStringExtra("mDateStrStart"))
                && !TextUtils.isEmpty(data.getStringExtra("mDateStrEnd"))) {
            start = data.getStringExtra("mDateStrStart");
            end = data.getStringExtra("mDateStrEnd");
        }
        switch (mIndex) {
            case 1: //昨天
                times[0] = DateUtils.getInstance().createDateToYMD(1);
                times[1] = DateUtils.getInstance().createDateToYMD(1);
                timeStr = getString(R.string.comm_date_lasttoday);
                break;
            case 2: //近7天
                times[0] = DateUtils.getInstance().createDateToYMD(6);
                times[1] = DateUtils.getInstance().createDateToYMD();
                timeStr = getString(R.string.comm_date_week);
                break;
            case 3: //近30天
                times[0] = DateUtils.getInstance().createDateToYMD(29);
                times[1] = DateUtils.getInstance().createDateToYMD();
                timeStr = getString(R.string.comm_date_month);
                break;
            case 4: //上个月
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -1);
                // Moving back one month and setting day 1 gives the first day of the previous
                // month.
                c.set(Calendar.DAY_OF_MONTH, 1);
                times[0] = DateUtils.getInstance().createDateToYMD(c.getTime());
                final Calendar c1 = Calendar.getInstance();
                // Day 0 is normalised by the lenient Calendar to the last day of the previous
                // month, so the range covers that whole month.
                c1.set(Calendar.DAY_OF_MONTH, 0);
                times[1] = DateUtils.getInstance().createDateToYMD(c1.getTime());
                timeStr = getString(R.string.comm_date_lastyue);
                break;
            case 5: //自定义
                times[0] = start;
                times[1] = end;
                timeStr = getString(R.string.data_warn_str13);
                break;
            case 6: //近3月
                times[0] = DateUtils.getInstance().createDateToYMD(89);
                times[1] = DateUtils.getInstance().createDateToYMD();
                timeStr = getString(R.string.comm_date_month3);
                break;
            case 7: //近6月
                times[0] = DateUtils.getInstance().createDateToYMD(179);
                times[1] = DateUtils.getInstance().createDateToYMD();
                timeStr = getString(R.string.comm_date_month6);
                break;
            default:
                break;
        }
        tv_select_time.setText(timeStr);
        mEntity.filter_time = timeStr;
        chooseTime.setStartTime(times[0]);
        chooseTime.setEndTime(times[1]);
        // The index is stored so the next date chooser opens with the same option selected.
        chooseTime.setTime(mIndex);
        return chooseTime;
    }
}
