/*
 * Builds a filter screen in which each row opens a popup picker, stores the pick in a bean field
 * and shows its label in that row's TextView. The launching intent supplies earlier picks under
 * the EXTRA_ keys and a flag that decides which rows are hidden. Tapping the title bar's right
 * button returns RESULT_OK with every bean under its key, plus a String-to-String map of request
 * parameters built from the picks. initViews must run before initData, because initData sets text
 * and visibility on the views that initViews looks up.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.popup.SelectStartAndEndTimePopWindow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CustomerFilterActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Flag values read from EXTRA_FILTER_FLAG in initData to choose which rows stay visible; a
     * missing flag falls back to TYPE_GKHX, and any value outside 0..3 hides no row.
     */
    public static final int TYPE_GKHX = 0;
    public static final int TYPE_KLFX = 1;
    public static final int TYPE_DDJL = 2;
    public static final int TYPE_JZKL = 3;
    RelativeLayout rel_time;
    RelativeLayout rel_sex;
    RelativeLayout rel_age;
    RelativeLayout rel_xlgk;
    RelativeLayout rel_ddpc;
    RelativeLayout rel_shenfen;
    TextView tv_selecttime, tv_selectsex, tv_selectage, tv_selectxlgk, tv_selectddpc,tv_selectshenfen, tv_info;
    /**
     * Used only as a pair: if either one is null, the time row shows no text and getHttpParams
     * adds no arrive_hour.
     */
    SelectStartAndEndTimePopWindow.SelectTimeBean startTime, endTime;
    /**
     * A null bean means the row has no pick; getHttpParams also skips a bean whose extra param is
     * empty.
     */
    SelectCommBaseWindow.SelectItemBean mSelectSexBean, mSelectAgeBean, mSelectXlgkBean, mSelectDdpcBean, mSelectShenfenBean;
    /**
     * Popups are created on first click and kept for reuse, except the ddpc popup, which onClick
     * rebuilds on every click.
     */
    SelectStartAndEndTimePopWindow mSelectStartAndEndTimePopWindow;
    SelectCommStrListViewWindow mSelectSexPopWindow, mSelectXlgkPopWindow, mSelectDdpcPopWindow, mSelectShenfenPopWindow;
    SelectCommStrWindow mSelectAgePopWindow;

    /**
     * The same keys are used to read incoming picks in initData and to write them back in
     * onTitleBarClickRight, so a caller can pass a returned intent's beans back in to restore the
     * screen.
     */
    public static final String EXTRA_STARTTIME = "extra_starttime";
    public static final String EXTRA_ENDTIME = "extra_endtime";
    public static final String EXTRA_AGE = "extra_age";
    public static final String EXTRA_SEX = "extra_sex";
    public static final String EXTRA_XLGK = "extra_xlgk";
    public static final String EXTRA_DDPC = "extra_ddpc";
    public static final String EXTRA_SHENFEN = "extra_shenfen";

    public static final String EXTRA_FILTER_FLAG = "extra_filter_FLAG";
    /**
     * Key for the serialized parameter map produced by getHttpParams.
     */
    public static final String EXTRA_ALL_STRING = "extra_all_string";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_filter);
        // Views must be bound first; initData dereferences them.
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_left, TextView tv_middle, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_left, tv_middle, tv_right);
        tv_left.setText(R.string.customerphoto2);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.info_module_name_membermanage18);
    }


    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Null beans are still put into the intent, so the caller reads back null for rows that
        // have no pick.
        Intent _int = new Intent();
        _int.putExtra(EXTRA_STARTTIME, startTime);
        _int.putExtra(EXTRA_ENDTIME, endTime);
        _int.putExtra(EXTRA_AGE, mSelectAgeBean);
        _int.putExtra(EXTRA_SEX, mSelectSexBean);
        _int.putExtra(EXTRA_DDPC, mSelectDdpcBean);
        _int.putExtra(EXTRA_XLGK, mSelectXlgkBean);
        _int.putExtra(EXTRA_SHENFEN, mSelectShenfenBean);
        // The cast is needed because Intent has no Map overload; it works because the map is a
        // HashMap, which is Serializable.
        _int.putExtra(EXTRA_ALL_STRING, (Serializable) getHttpParams());
        setResult(RESULT_OK, _int);
        finish();
    }

    /**
     * Blocks run in order and later ones overwrite keys set earlier. The final
     * arrive_num/arrive_num_type therefore come from ddpc when it has a value, otherwise from xlgk
     * with arrive_num "1". Example: xlgk "2" and ddpc "3" end as arrive_num "3", arrive_num_type
     * "1"; ddpc "4" alone ends as arrive_num "3", arrive_num_type "2".
     */
    private Map<String, String> getHttpParams() {
        Map<String, String> stringMap = new HashMap<>();
        if (null != startTime && null != endTime) {
            // Sends the picker indices, not the display strings; start index 8 and end index 18
            // give "8-18".
            stringMap.put("arrive_hour", startTime.index + "-" + endTime.index);
        }
        if (null != mSelectSexBean && !TextUtils.isEmpty(mSelectSexBean.getExtraParam())) {
            stringMap.put("sex", mSelectSexBean.getExtraParam());
        }
        if (null != mSelectAgeBean && !TextUtils.isEmpty(mSelectAgeBean.getExtraParam())) {
            stringMap.put("age", mSelectAgeBean.getExtraParam());
        }
        // This if/else pairs the two arrive_num keys, but the two blocks below recompute both keys
        // whenever xlgk or ddpc has a value.
        if (null != mSelectXlgkBean && !TextUtils.isEmpty(mSelectXlgkBean.getExtraParam())) {
            stringMap.put("arrive_num_type", mSelectXlgkBean.getExtraParam());
            if (null != mSelectDdpcBean && !TextUtils.isEmpty(mSelectDdpcBean.getExtraParam())) {
                stringMap.put("arrive_num", mSelectDdpcBean.getExtraParam());
            } else {
                stringMap.put("arrive_num", "1");
            }
        } else {
            if (null != mSelectDdpcBean && !TextUtils.isEmpty(mSelectDdpcBean.getExtraParam())) {
                stringMap.put("arrive_num", mSelectDdpcBean.getExtraParam());
                stringMap.put("arrive_num_type", "1");
            }
        }
        // Overwrites arrive_num with "1" whenever xlgk is set; the ddpc block below can replace it
        // again.
        if (null != mSelectXlgkBean && !TextUtils.isEmpty(mSelectXlgkBean.getExtraParam())) {
            String arrive_num_type = mSelectXlgkBean.getExtraParam();
            stringMap.put("arrive_num_type", arrive_num_type);
            stringMap.put("arrive_num", "1");
        }
        if (null != mSelectDdpcBean && !TextUtils.isEmpty(mSelectDdpcBean.getExtraParam())) {
            stringMap.put("arrive_num", mSelectDdpcBean.getExtraParam());
            // "4" is the one ddpc value rewritten, to arrive_num "3" with type "2"; every other
            // ddpc value is sent as-is with type "1".
            if ("4".equals(mSelectDdpcBean.getExtraParam())) {
                stringMap.put("arrive_num", "3");
                stringMap.put("arrive_num_type", "2");
            } else {
                stringMap.put("arrive_num_type", "1");
            }
        }
        if (null != mSelectShenfenBean && !TextUtils.isEmpty(mSelectShenfenBean.getExtraParam())) {
            stringMap.put("isvip", mSelectShenfenBean.getExtraParam());
        }
        // Returns an empty map when no row has a pick.
        return stringMap;
    }

    private void initViews() {
        rel_time = (RelativeLayout) findViewById(R.id.rel_time);
        rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
        rel_age = (RelativeLayout) findViewById(R.id.rel_age);
        rel_xlgk = (RelativeLayout) findViewById(R.id.rel_xlgk);
        rel_ddpc = (RelativeLayout) findViewById(R.id.rel_ddpc);
        rel_shenfen = (RelativeLayout) findViewById(R.id.rel_shenfen);

        tv_selecttime = (TextView) findViewById(R.id.tv_selecttime);
        tv_selectsex = (TextView) findViewById(R.id.tv_selectsex);
        tv_selectage = (TextView) findViewById(R.id.tv_selectage);
        tv_selectxlgk = (TextView) findViewById(R.id.tv_selectxlgk);
        tv_selectddpc = (TextView) findViewById(R.id.tv_selectddpc);
        tv_selectshenfen = (TextView) findViewById(R.id.tv_selectshenfen);
        tv_info = (TextView) findViewById(R.id.tv_info);

        // The activity itself handles every row click; onClick dispatches on the view id.
        rel_time.setOnClickListener(this);
        rel_sex.setOnClickListener(this);
        rel_age.setOnClickListener(this);
        rel_xlgk.setOnClickListener(this);
        rel_ddpc.setOnClickListener(this);
        rel_shenfen.setOnClickListener(this);
    }

    private void initData() {
        startTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) getIntent().getSerializableExtra(EXTRA_STARTTIME);
        endTime = (SelectStartAndEndTimePopWindow.SelectTimeBean) getIntent().getSerializableExtra(EXTRA_ENDTIME);
        mSelectAgeBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_AGE);
        mSelectSexBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_SEX);
        mSelectDdpcBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_DDPC);
        mSelectXlgkBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_XLGK);
        mSelectShenfenBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_SHENFEN);
        // Only one branch applies; rows that no branch hides keep the visibility set in the
        // layout.
        int TYPE_FLAG = getIntent().getIntExtra(EXTRA_FILTER_FLAG,TYPE_GKHX);
        if (TYPE_GKHX == TYPE_FLAG) {
            rel_shenfen.setVisibility(View.GONE);
        } else if (TYPE_KLFX == TYPE_FLAG) {
            rel_xlgk.setVisibility(View.GONE);
            rel_ddpc.setVisibility(View.GONE);
            rel_shenfen.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
        } else if (TYPE_DDJL == TYPE_FLAG) {
            rel_time.setVisibility(View.GONE);
            rel_ddpc.setVisibility(View.GONE);
        } else if (TYPE_JZKL == TYPE_FLAG) {
            rel_time.setVisibility(View.GONE);
            rel_xlgk.setVisibility(View.GONE);
            rel_ddpc.setVisibility(View.GONE);
            rel_shenfen.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
        }
        // Restores the display text of incoming picks so reopening the screen shows the previous
        // choices.
        if (null != startTime && null != endTime) {
            tv_selecttime.setText(startTime.timestr + "-" + endTime.timestr);
        }
        if (null != mSelectAgeBean) {
            tv_selectage.setText(mSelectAgeBean.showStr);
        }
        if (null != mSelectSexBean) {
            tv_selectsex.setText(mSelectSexBean.showStr);
        }
        if (null != mSelectDdpcBean) {
            tv_selectddpc.setText(mSelectDdpcBean.showStr);
        }
        if (null != mSelectXlgkBean) {
            tv_selectxlgk.setText(mSelectXlgkBean.showStr);
        }
        if (null != mSelectShenfenBean) {
            tv_selectshenfen.setText(mSelectShenfenBean.showStr);
        }
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();
        if (res == R.id.rel_time) {
            // The popup is built once and reused, but addCallback is still called on every click
            // before it is shown.
            if (null == mSelectStartAndEndTimePopWindow) {
                mSelectStartAndEndTimePopWindow = new SelectStartAndEndTimePopWindow(this);
            }
            mSelectStartAndEndTimePopWindow.addCallback(new SelectStartAndEndTimePopWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectStartAndEndTimePopWindow popupWindow, SelectStartAndEndTimePopWindow.SelectTimeBean resultStart, SelectStartAndEndTimePopWindow.SelectTimeBean resultEnd) {
                    startTime = resultStart;
                    endTime = resultEnd;
                    // startTime and endTime are replaced together, so the pair check in
                    // getHttpParams passes after any pick here.
                    tv_selecttime.setText(startTime.timestr + "-" + endTime.timestr);
                }
            });
            // The current pair is passed in so the popup can open at the last choice.
            mSelectStartAndEndTimePopWindow.showPopupWindow(startTime, endTime);
        } else if (res == R.id.rel_sex) {
            if (null == mSelectSexPopWindow) {
                mSelectSexPopWindow = new SelectCommStrListViewWindow(this, 1);
            }
            mSelectSexPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mResult) {
                    mSelectSexBean = mResult;
                    tv_selectsex.setText(mSelectSexBean.showStr);
                }
            });
            mSelectSexPopWindow.showPopupWindow(mSelectSexBean);
        } else if (res == R.id.rel_age) {
            if (null == mSelectAgePopWindow) {
                mSelectAgePopWindow = new SelectCommStrWindow(this, 2);
            }
            mSelectAgePopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mResult) {
                    mSelectAgeBean = mResult;
                    tv_selectage.setText(mSelectAgeBean.showStr);
                }
            });
            mSelectAgePopWindow.showPopupWindow(mSelectAgeBean);
        } else if (res == R.id.rel_xlgk) {
            if (null == mSelectXlgkPopWindow) {
                mSelectXlgkPopWindow = new SelectCommStrListViewWindow(this, 3);
            }
            mSelectXlgkPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mResult) {
                    // A different xlgk value clears the ddpc pick and its text, because the ddpc
                    // option list is chosen from xlgk's value; picking the same value keeps ddpc.
                    if (mSelectXlgkBean != null && !mSelectXlgkBean.getExtraParam().equals(mResult.getExtraParam())) {
                        mSelectDdpcBean = null;
                        tv_selectddpc.setText("");
                    }
                    mSelectXlgkBean = mResult;
                    tv_selectxlgk.setText(mSelectXlgkBean.showStr);
                }
            });
            mSelectXlgkPopWindow.showPopupWindow(mSelectXlgkBean);
        } else if (res == R.id.rel_ddpc) {
            // Rebuilt on each click so the list matches the current xlgk value: "1" and "2" each
            // get their own argument, and any other value or no pick gets 4.
            if (null != mSelectXlgkBean) {
                if ("1".equals(mSelectXlgkBean.getExtraParam())) {
                    mSelectDdpcPopWindow = new SelectCommStrListViewWindow(this, 12);
                } else if ("2".equals(mSelectXlgkBean.getExtraParam())) {
                    mSelectDdpcPopWindow = new SelectCommStrListViewWindow(this, 13);
                } else {
                    mSelectDdpcPopWindow = new SelectCommStrListViewWindow(this, 4);
                }
            } else {
                mSelectDdpcPopWindow = new SelectCommStrListViewWindow(this, 4);
            }
            mSelectDdpcPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mResult) {
                    mSelectDdpcBean = mResult;
                    tv_selectddpc.setText(mSelectDdpcBean.showStr);
                }
            });
            // A kept ddpc pick is passed in even though the popup is new; after an xlgk change it
            // is already null.
            mSelectDdpcPopWindow.showPopupWindow(mSelectDdpcBean);
        }else if (res == R.id.rel_shenfen) {
            if (null == mSelectShenfenPopWindow) {
                mSelectShenfenPopWindow = new SelectCommStrListViewWindow(this, 14);
            }
            mSelectShenfenPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(SelectCommBaseWindow popupWindow, SelectCommBaseWindow.SelectItemBean mResult) {
                    // The cleared field and text are set again from mResult on the next lines, so
                    // after this callback both hold the new pick either way.
                    if (mSelectShenfenBean != null && !mSelectShenfenBean.getExtraParam().equals(mResult.getExtraParam())) {
                        mSelectShenfenBean = null;
                        tv_selectshenfen.setText("");
                    }
                    mSelectShenfenBean = mResult;
                    tv_selectshenfen.setText(mSelectShenfenBean.showStr);
                }
            });
            // Opens with the current pick, or null if none has been made.
            mSelectShenfenPopWindow.showPopupWindow(mSelectShenfenBean);
        }
    }
}
