/*
 * Edits a shift cycle made of a cycle length picked from a list, a start date picked in
 * ChooseCalendarActivity, and a type for each day of the cycle, then returns all three in the
 * result intent. A caller can pass earlier values in the same three extras to prefill the screen.
 * Picking a length rebuilds the day list, and tapping a row opens a type picker that edits that
 * day in place. Confirming requires both a length and a start date.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.KaoqinPaibanDayAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseCalendarActivity;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrCenterListViewWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaoqinPaiBanSetingActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Request code for the calendar screen, matched in onActivityResult.
     */
    public static final int REQUEST_TIME = 1;
    /**
     * These three keys are read as input in initData and written as output in
     * onTitleBarClickRight, so a previous result can be passed back in unchanged.
     */
    public static final String EXTRA_PB_DAYS_LIST = "extra_pb_days_list";
    public static final String EXTRA_PB_STRAT_DAY = "extra_pb_start_day";
    public static final String EXTRA_PB_DAY_NUMS = "extra_pb_day_nums";

    RelativeLayout rel_zqts;
    TextView tv_zqts;
    RelativeLayout rel_zqkssj;
    TextView tv_zqkssj;
    ComListView lv_zqts;
    KaoqinPaibanDayAdapter adapter;
    /**
     * This list is replaced in initData after the adapter was built with the original, so the
     * adapter only sees the list passed to it through upadapter.
     */
    private List<KaoqinPaibanDayAdapter.DayBean> mAllList = new ArrayList<KaoqinPaibanDayAdapter.DayBean>();


    SelectCommStrWindow mSelectZqtsPopWindow; //周期天数选择
    /**
     * Chosen cycle length: getExtraParam holds the day count as text, which setZqDays parses, and
     * showStr is its label. It stays null until picked or passed in, and confirming is refused
     * while it is null.
     */
    SelectCommBaseWindow.SelectItemBean mSelectZqtsBean;
    /**
     * endDate is only forwarded to the calendar to preselect it; it is not returned.
     */
    String startDate, endDate;
    SelectCommStrCenterListViewWindow mSelectTypePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_paiban);
        initView();
        initData();
    }

    private void initData() {
        // Becomes null when the extra is absent; setZqDays creates a new list in that case.
        mAllList = (List<KaoqinPaibanDayAdapter.DayBean>) getIntent().getSerializableExtra(EXTRA_PB_DAYS_LIST);
        startDate = getIntent().getStringExtra(EXTRA_PB_STRAT_DAY);
        mSelectZqtsBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_PB_DAY_NUMS);
        // The incoming day list is only used when the cycle length came with it, and it is then
        // shown as saved.
        if (null != mAllList && null != mSelectZqtsBean && mAllList.size() > 0) {
            tv_zqts.setText(mSelectZqtsBean.showStr);
            adapter.upadapter(mAllList);
        }
        if (!TextUtils.isEmpty(startDate)) {
            tv_zqkssj.setText(startDate);
        }

    }

    private void initView() {
        rel_zqts = (RelativeLayout) findViewById(R.id.rel_zqts);
        tv_zqts = (TextView) findViewById(R.id.tv_zqts);
        rel_zqkssj = (RelativeLayout) findViewById(R.id.rel_zqkssj);
        tv_zqkssj = (TextView) findViewById(R.id.tv_zqkssj);
        lv_zqts = (ComListView) findViewById(R.id.lv_zqts);
        adapter = new KaoqinPaibanDayAdapter(this, mAllList);
        lv_zqts.setAdapter(adapter);

        rel_zqts.setOnClickListener(this);
        rel_zqkssj.setOnClickListener(this);
        lv_zqts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Captured as final so the picker callback edits this exact row's bean.
                final KaoqinPaibanDayAdapter.DayBean dayBean = mAllList.get(position);

                if (null == mSelectTypePopWindow) {
                    mSelectTypePopWindow = new SelectCommStrCenterListViewWindow(KaoqinPaiBanSetingActivity.this, 24);
                }
                mSelectTypePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                    @Override
                    public void onPopupWheelResult(SelectCommBaseWindow window, SelectCommBaseWindow.SelectItemBean bean) {
                        // Edits the DayBean in mAllList directly, so the returned list carries the
                        // change without copying.
                        dayBean.type = bean.getExtraParam();
                        dayBean.typename = bean.showStr;
                        adapter.notifyDataSetChanged();
                    }
                });
                // Passes null, while the cycle picker passes its current choice.
                mSelectTypePopWindow.showPopupWindow(null);
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView titleView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, titleView, rightView);
        leftView.setText(R.string.repeatcustomerfaceshop455);
        rightView.setText(R.string.repeatcustomer230);
        rightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        if (null == mSelectZqtsBean) {
            showContent(this, R.string.repeatcustomerfaceshop457);
            return;
        }

        if (TextUtils.isEmpty(startDate)) {
            showContent(this, R.string.repeatcustomerfaceshop458);
            return;
        }

        Intent intent = new Intent();
        // The cast is needed because List is not declared Serializable; the runtime list must
        // implement it.
        intent.putExtra(EXTRA_PB_DAYS_LIST, (Serializable) mAllList);
        intent.putExtra(EXTRA_PB_STRAT_DAY, startDate);
        intent.putExtra(EXTRA_PB_DAY_NUMS, mSelectZqtsBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_zqts) {
            if (null == mSelectZqtsPopWindow) {
                mSelectZqtsPopWindow = new SelectCommStrWindow(this, 23);
            }
            mSelectZqtsPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow window, SelectCommBaseWindow.SelectItemBean bean) {
                    // A new cycle length rebuilds every day, discarding any per-day types picked
                    // before.
                    mSelectZqtsBean = bean;
                    tv_zqts.setText(mSelectZqtsBean.showStr);
                    setZqDays();
                }
            });
            mSelectZqtsPopWindow.showPopupWindow(mSelectZqtsBean);
        } else if (id == R.id.rel_zqkssj) {
            Intent intent = new Intent(this, ChooseCalendarActivity.class);
            // Opens the calendar in single-date mode, preselecting the current start and end
            // dates.
            intent.putExtra("extra_single_choose", true);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(intent, REQUEST_TIME);
        }
    }

    //根据周期天数生成每天的排班列表
    private void setZqDays() {
        // With no length chosen, the existing list is left as it is.
        if (null == mSelectZqtsBean || TextUtil.isEmpty(mSelectZqtsBean.getExtraParam())) {
            return;
        }
        if (null == mAllList) {
            mAllList = new ArrayList<KaoqinPaibanDayAdapter.DayBean>();
        }
        mAllList.clear();
        // The text must be numeric, or parseInt throws. For example, a count of 3 gives days "1"
        // and "2" the getKaoQinPbzqSbType type and day "3" the getKaoQinPbzqXxType type. A count
        // of 1 gives a single day with the getKaoQinPbzqXxType type, and 0 gives an empty list.
        int maxDay = Integer.parseInt(mSelectZqtsBean.getExtraParam());
        for (int i = 1; i <= maxDay; i++) {
            if (i == maxDay) {
                mAllList.add(new KaoqinPaibanDayAdapter.DayBean(i + "", SelectCommBaseWindow.getKaoQinPbzqXxType(getApplicationContext()).getExtraParam(), SelectCommBaseWindow.getKaoQinPbzqXxType(getApplicationContext()).showStr));
            } else {
                mAllList.add(new KaoqinPaibanDayAdapter.DayBean(i + "", SelectCommBaseWindow.getKaoQinPbzqSbType(getApplicationContext()).getExtraParam(), SelectCommBaseWindow.getKaoQinPbzqSbType(getApplicationContext()).showStr));
            }
        }
        adapter.upadapter(mAllList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled calendar keeps the earlier dates; a RESULT_OK is expected to carry data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_TIME:
                    startDate = data.getStringExtra("mDateStrStart");
                    endDate = data.getStringExtra("mDateStrEnd");
                    tv_zqkssj.setText(startDate);
                    break;

            }
        }
    }
}
