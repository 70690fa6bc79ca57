/*
 * Shows a paged, pull-to-refresh list of linkage records, filtered by a date range and an optional
 * set of stores. Pulling down (onRefresh) resets mCurrentPage to 1, and pulling up (onLoadMore)
 * advances it. Both go through request(), which starts a FigureManager call whose answer arrives
 * as an EventBus event handled by the matching onEventMainThread overload. The time and store
 * pickers are separate activities; their results in onActivityResult update startTime, endTime or
 * store_id and call autoRefresh, so each filter change reloads from page 1. Store picking takes
 * two steps: selectStore queries the server first, and the FigureHadAlarmEntity reply opens the
 * chooser.
 */
package com.dramerio.model.figurewarming.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureLinkageAdapter;
import com.dramerio.model.figurewarming.model.ChoostimeBean;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class FigureLinkageActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {
    private FigureLinkageAdapter adapter;
    private NameValueUtils nameValueUtils;
    private PullToRefreshListView figureList_list;
    /**
     * Guards the single automatic load started from initData.
     */
    private boolean mIsFirst = true;
    private int mCurrentPage = 1;
    /**
     * Sent as an int in the page_size parameter on every request.
     */
    private static final int PAGE_LIMIT = 10;
    private TextView figurelist_time_text, figurelist_store_text;
    private LinearLayout figureStorefl_LL;

    /**
     * startTime and endTime are the range request() actually sends. They start from the same two
     * DateUtils calls that initData stores in chooseTime, so the picker opens on the range the
     * first load used.
     */
    private String startTime = DateUtils.getInstance().createDateToYMD(6);
    private String endTime = DateUtils.getInstance().createDateToYMD();

    /**
     * chooseTime is handed to the time picker and replaced by what it returns. Its initial type 1
     * matches case 1 in setDateTag.
     */
    public ChoostimeBean chooseTime;//启动的时候获取时间
    final private int REQUEST_TIME = 1;
    final private int REQUEST_STORE = 2;
    /**
     * Holds a comma-separated id list from the store chooser, or "" when chooseStore receives
     * "-1". When null or empty, request() sends no store filter.
     */
    private String store_id;

    /**
     * Serves as the empty-state view: it is attached as a list header whenever the adapter has no
     * rows after a response.
     */
    private View mFooter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figure_linkage);
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView midView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, midView, rightView);
        leftView.setText(R.string.figurewarming_str6);

        rightView.setVisibility(View.VISIBLE);
        rightView.setText("");
        Drawable left = getResources().getDrawable(R.mipmap.icon_title_setting);
        // 这一步必须要做,否则不会显示.
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        rightView.setCompoundDrawables(null, null, left, null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        Intent intent = new Intent(this, LinkageSettingActivity.class);
        startActivity(intent);
    }

    private void initViews() {


        // Inflated once and reused, so the remove and add calls in the event handlers always act
        // on this same instance.
        mFooter = View.inflate(this, R.layout.figure_linkage_footer, null);
        figureList_list = (PullToRefreshListView) findViewById(R.id.figureList_list);
        figureList_list.setCanPullUpAndDowm(true, true, true);
        figurelist_time_text = (TextView) findViewById(R.id.figurelist_time_text);
        figurelist_store_text = (TextView) findViewById(R.id.figurelist_store_text);
        figureStorefl_LL = (LinearLayout) findViewById(R.id.figureStorefl_LL);
        figureList_list.setOnRefreshListener(this);
        // The list's own empty view is turned off; mFooter takes its place.
        figureList_list.setShowEmptyView(false);

        View header = View.inflate(this, R.layout.figure_linkage_header, null);
        // The question icon opens a message dialog with a single right button, and that button
        // only dismisses it.
        header.findViewById(R.id.iv_question).setOnClickListener(v -> {
            CustomDialogCommon dialogCommon = new CustomDialogCommon(FigureLinkageActivity.this);
            dialogCommon.setMessage(getString(R.string.figurewarming_str7), getResources().getColor(R.color.textcolor666666));
            dialogCommon.setShowDefaultTitle(false);
            dialogCommon.setTitle("");
            dialogCommon.setShowNoButton(false);
            dialogCommon.setOnRightClickListener(getString(R.string.figurewarming_str8), () -> {
                dialogCommon.dismiss();
            });
            dialogCommon.show();
            // Tapping outside also closes the dialog.
            dialogCommon.setCanceledOnTouchOutside(true);
        });
        figureList_list.addHeaderView(header);

    }

    public void initData() {

        // Must run after initViews, because it sets the adapter on the figureList_list found
        // there.
        chooseTime = new ChoostimeBean();
        chooseTime.setTime(1);
        chooseTime.setStartTime(DateUtils.getInstance().createDateToYMD(6));
        chooseTime.setEndTime(DateUtils.getInstance().createDateToYMD());
        nameValueUtils = new NameValueUtils();
        adapter = new FigureLinkageAdapter(this);
        figureList_list.setAdapter(adapter);

        // autoRefresh triggers onRefresh and so the first request; mIsFirst limits this to one
        // call.
        if (mIsFirst) {
            figureList_list.autoRefresh();
            mIsFirst = false;
        }

    }

    /**
     * Dispatches by view id; ids other than the time and store entries do nothing.
     */
    public void figureOnclick(View v) {
        int id = v.getId();
        if (id == R.id.figurelist_time) {
            selectTime();
        } else if (id == R.id.figurelist_store) {
            selectStore();
        }
    }

    /**
     * An entry with store_id "-1" clears the filter: store_id becomes "", so request() leaves out
     * store_ids. The store panel is then hidden and the list reloads from page 1.
     */
    public void chooseStore(FigureStoreEntity.FigureStoretData count) {
        if (count.store_id.equals("-1")) {
            store_id = "";
        } else {
            store_id = count.store_id;
        }
        figurelist_store_text.setText(count.store);
        figureStorefl_LL.setVisibility(View.INVISIBLE);
        figureList_list.autoRefresh();

    }


    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        mCurrentPage = 1;
        request();

    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        mCurrentPage++;
        request();
    }

    /**
     * nameValueUtils is rebuilt on each call, so no key stays from an earlier request; store_ids
     * is sent only while store_id is set.
     */
    public void request() {
        nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page_size", PAGE_LIMIT);
        nameValueUtils.put("page", mCurrentPage);
        nameValueUtils.put("start_date", startTime);
        nameValueUtils.put("end_date", endTime);
        if (!TextUtils.isEmpty(store_id)) {
            nameValueUtils.put("store_ids", store_id);
        }
        FigureManager.getInstance().linkage_list(nameValueUtils);
    }

    /**
     * Reply to linkage_list. The adapter flag is true only on page 1. mFooter is removed first and
     * re-added only when the adapter is empty, so it is never attached twice. For example, an
     * empty page 2 keeps the page 1 rows and shows no footer.
     */
    public void onEventMainThread(LinkageEntity entity) {
        adapter.updateAdapter(entity.data.list, mCurrentPage <= 1);

        figureList_list.getListView().removeHeaderView(mFooter);
        if (adapter.getCount() < 1) {
            figureList_list.getListView().addHeaderView(mFooter);
        }

        // Page 1 ends the refresh and higher pages end the load-more, both with status 0.
        onFinishRefreshOrLoad(mCurrentPage > 1 ? false : true, 0);
    }

    /**
     * Any network error posted as VolleyEntity ends the current refresh or load with status 1.
     * A failed load-more rolls mCurrentPage back, so the next pull-up asks for the same page.
     */
    public void onEventMainThread(VolleyEntity entity) {
        // Finishing before the counter is stepped back lets the still-failed page number pick
        // refresh or load-more. For example, a failed page 3 ends a load-more and leaves
        // mCurrentPage at 2.
        onFinishRefreshOrLoad(mCurrentPage > 1 ? false : true, 1);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // The empty-state footer is handled the same way as after a successful response.
        figureList_list.getListView().removeHeaderView(mFooter);
        if (adapter.getCount() < 1) {
            figureList_list.getListView().addHeaderView(mFooter);
        }

    }

    /**
     * Status is 0 after success and 1 after an error. Callers derive isRefresh from mCurrentPage
     * so the finish call matches the gesture that started the request.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int status) {
        if (isRefresh) {
            figureList_list.refreshFinish(status);
        } else {
            figureList_list.loadmoreFinish(status);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps a repeated onResume from registering a second time; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void selectTime() {
        Intent intent = new Intent(this, FigureChooseTimeActivity.class);
        // The current selection is passed so the picker starts from it.
        intent.putExtra("chooseTime", chooseTime);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves every filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                // A null extra leaves startTime and endTime as they were, but chooseTime itself
                // becomes null.
                chooseTime = (ChoostimeBean) data.getSerializableExtra("chooseTime");
                if (chooseTime != null) {
                    startTime = chooseTime.getStartTime();
                    endTime = chooseTime.getEndTime();
                    setDateTag(chooseTime.getTime());
                    figureList_list.autoRefresh();
                }
            } else if (requestCode == REQUEST_STORE) {
                // The chooser returns a comma-separated id list. For example, "7,9,12" splits into
                // 3 parts, so the label reads str9 + "3" + str10. A null or empty result still
                // replaces store_id, which drops the store filter from later requests, but it
                // updates neither the label nor the list here.
                store_id = data.getStringExtra("choose_store_id");
                if (store_id != null && store_id.length() > 0) {
                    int length = store_id.split(",").length;
                    figurelist_store_text.setText(getString(R.string.figurewarming_str9) + length + getString(R.string.figurewarming_str10));
                    figureList_list.autoRefresh();
                }
            }

        }
    }

    /**
     * Maps chooseTime's type to a label. Values 1 to 5 select the matching resource, and any other
     * value, including 0, keeps comm_date_today.
     */
    private void setDateTag(int type) {
        String time = getResources().getString(R.string.comm_date_today);
        switch (type) {
            case 1:
                time = getResources().getString(R.string.firgure_week);
                break;
            case 2:
                time = getResources().getString(R.string.firgure_month);
                break;
            case 3:
                time = getResources().getString(R.string.firgure_3month);
                break;
            case 4:
                time = getResources().getString(R.string.firgure_semester);
                break;
            case 5:
                time = getResources().getString(R.string.comm_date_custom);
                break;
        }
        figurelist_time_text.setText(time);
    }

    private void selectStore() {
        // This local params object is separate from the nameValueUtils field that request() uses.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("flag", "1");
        FigureManager.getInstance().getHadAlarm(nameValueUtils);

    }

    /**
     * Reply to getHadAlarm; opens the multi-store chooser with store_id preselected. The cast
     * needs entity.data to be an ArrayList instance. When data is null, the chooser opens without
     * store_id_filter.
     */
    public void onEventMainThread(FigureHadAlarmEntity entity) {
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", store_id);
        intent.putExtra("issupportmorestore", true);
        List<String> list = entity.data;
        if (list != null) {
            intent.putStringArrayListExtra("store_id_filter", (ArrayList<String>) list);
        }
        startActivityForResult(intent, REQUEST_STORE);

    }


}
