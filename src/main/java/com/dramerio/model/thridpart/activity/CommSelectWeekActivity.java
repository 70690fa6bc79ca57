/*
 * Shows the seven weekdays as a checkable list and returns the chosen ones. onCreate reads the
 * mode flags first. initViews, fillAdapter and updateAdapter must then run in that order, because
 * each one uses views or the adapter set up by the one before. updateAdapter builds alllist from
 * ids 1 to 7 and pre-checks those found in the incoming list. Row taps and the select-all button
 * flip the ischoose flags on those beans. The right title button returns the chosen beans, the
 * switch state and a 0/1 string built from alllist.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.adapter.CommSelectWeekAdapter;
import com.dramerio.model.thridpart.common.WeekBean;
import com.dramerio.model.thridpart.view.SlipButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommSelectWeekActivity extends BaseTitleBarActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_SELECT_WEEK_LIST = "extra_select_week";
    /**
     * When true, the row holding the SlipButton is shown. When false, the row stays hidden, but
     * its state is still returned.
     */
    public static final String EXTRA_IS_KQPB = "extra_kqpb";
    public static final String EXTRA_IS_JJRTX = "extra_jjrtx";
    public static final String EXTRA_IS_KQPB_DATE_STR = "extra_kqpb_datestr";

    /**
     * Day ids 1 to 7. They fix both the list order and the positions in the string from getAllStr.
     */
    public static final int week1 = 1;
    public static final int week2 = 2;
    public static final int week3 = 3;
    public static final int week4 = 4;
    public static final int week5 = 5;
    public static final int week6 = 6;
    public static final int week7 = 7;

    private ListView list_week;
    private TextView tv_select_all;

    private CommSelectWeekAdapter adapter;
    private boolean isKqpb = false;
    /**
     * Initial switch state, which defaults to true when the caller passes no EXTRA_IS_JJRTX.
     */
    private boolean jjrxx = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isKqpb = getIntent().getBooleanExtra(EXTRA_IS_KQPB, false);
        jjrxx = getIntent().getBooleanExtra(EXTRA_IS_JJRTX, true);
        setContentView(R.layout.comm_activity_select_week);
        initViews();
        fillAdapter();
        updateAdapter();
    }

    private void initViews() {
        list_week = (ListView) findViewById(R.id.list_week);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        rel_rel_jjr = (RelativeLayout) findViewById(R.id.rel_rel_jjr);
        mSlipButton = (SlipButton) findViewById(R.id.slip_wx_guide_push);
        rel_rel_jjr.setVisibility(isKqpb ? View.VISIBLE : View.GONE);
        mSlipButton.setCheck(jjrxx);
    }

    /**
     * True when the button offers to clear all, false when it offers to select all. Only
     * setUnSelect and setSelect change it.
     */
    private boolean all_choose_flag = false;

    private void fillAdapter() {
        adapter = new CommSelectWeekAdapter(this);
        list_week.setAdapter(adapter);
        list_week.setOnItemClickListener(this);
        tv_select_all.setOnClickListener(this);
    }

    List<WeekBean> alllist = new ArrayList<>();

    private void updateAdapter() {
        // Rebuilt from scratch each time, so all seven beans start unchosen before the incoming
        // list is applied.
        alllist.clear();
        alllist.add(new WeekBean(week1, getWeekName(week1), false));
        alllist.add(new WeekBean(week2, getWeekName(week2), false));
        alllist.add(new WeekBean(week3, getWeekName(week3), false));
        alllist.add(new WeekBean(week4, getWeekName(week4), false));
        alllist.add(new WeekBean(week5, getWeekName(week5), false));
        alllist.add(new WeekBean(week6, getWeekName(week6), false));
        alllist.add(new WeekBean(week7, getWeekName(week7), false));
        List<WeekBean> defalut = (List<WeekBean>) getIntent().getSerializableExtra(EXTRA_SELECT_WEEK_LIST);
        if (defalut != null) {
            for (WeekBean bean : alllist) {
                for (WeekBean be : defalut) {
                    // Beans are matched by id rather than by object, so the caller may pass its
                    // own copies. Incoming ids outside 1 to 7 match nothing.
                    if (bean.id == be.id) {
                        bean.ischoose = true;
                        break;
                    }
                }
            }
        }
        // The button starts in clear-all mode only when the incoming list has as many entries as
        // alllist, which is seven. For example, three incoming days leave it offering select-all.
        if (defalut != null && alllist.size() == defalut.size()) {
            setUnSelect();
        } else {
            setSelect();
        }
        adapter.updateAdapter(alllist);
    }

    private void setUnSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_select_week3));
    }

    private void setSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_select_week2));
    }

    private String getWeekName(int week) {
        if (week == week1) {
            return getString(R.string.comm_select_week5);
        } else if (week == week2) {
            return getString(R.string.comm_select_week6);
        } else if (week == week3) {
            return getString(R.string.comm_select_week7);
        } else if (week == week4) {
            return getString(R.string.comm_select_week8);
        } else if (week == week5) {
            return getString(R.string.comm_select_week9);
        } else if (week == week6) {
            return getString(R.string.comm_select_week10);
        } else if (week == week7) {
            return getString(R.string.comm_select_week11);
        } else {
            // Any id other than 1 to 7 gets an empty name.
            return "";
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView textView_title, TextView textView_left, TextView textView_right) {
        super.onChangedTitleBarStyle(textView_title, textView_left, textView_right);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            textView_title.setText(title);
        } else {
            textView_title.setText(R.string.comm_select_week1);
        }

        textView_right.setText(R.string.comm_select_week12);
        textView_right.setVisibility(View.VISIBLE);
    }

    SlipButton mSlipButton;
    RelativeLayout rel_rel_jjr;

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Confirming with no day chosen shows a toast and keeps the screen open.
        if (getChooseStoreList().size() == 0) {
            Toast.makeText(this, R.string.comm_select_week13, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The cast works because getChooseStoreList returns an ArrayList.
        intent.putExtra(EXTRA_SELECT_WEEK_LIST, (Serializable) getChooseStoreList());
        intent.putExtra(EXTRA_IS_JJRTX, mSlipButton.isChecked());
        intent.putExtra(EXTRA_IS_KQPB_DATE_STR, getAllStr());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Collects the chosen beans in alllist order, which is by day id, whatever order the caller
     * supplied.
     */
    public List<WeekBean> getChooseStoreList() {
        List<WeekBean> list = new ArrayList<>();
        for (WeekBean bean : alllist) {
            if (bean.ischoose)
                list.add(bean);
        }
        return list;
    }
    /**
     * Writes one digit per day in alllist order, 1 for chosen and 0 otherwise, then drops the
     * trailing comma. With days 1 and 3 chosen the result is 1,0,1,0,0,0,0.
     */
    public String getAllStr () {
       List<String> list = new ArrayList<>();
        StringBuilder disc = new StringBuilder();
        for (WeekBean bean : alllist) {
            if (bean.ischoose)
                disc.append("1,");
            else
                disc.append("0,");
        }
        if (disc.length() > 0) {
            disc.deleteCharAt(disc.length() - 1);
        }
        return disc.toString();
    }

    /**
     * Puts every bean in the same state and flips the button label to match. It clears all when
     * the button is in clear-all mode and chooses all otherwise.
     */
    private void toogleChoose() {
        if (all_choose_flag) {
            setSelect();
            for (WeekBean bean : alllist) {
                bean.ischoose = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            setUnSelect();
            for (WeekBean bean : alllist) {
                bean.ischoose = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        WeekBean bean = adapter.getItem(position);
        // A single tap only flips that row. all_choose_flag and the button label stay as they
        // were.
        bean.ischoose = !bean.ischoose;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            toogleChoose();
        }
    }
}
