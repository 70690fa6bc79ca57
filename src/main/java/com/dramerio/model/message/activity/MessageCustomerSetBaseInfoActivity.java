/*
 * Lets the user edit three customer filter values (one range and two single choices) and hand them
 * back to the screen that opened it. initViews reads up to four SelectItemBean extras from the
 * launching intent, shows them, and wires the three rows to onClick. onClick opens a popup that is
 * created on first use and seeded with the current beans. Each popup callback writes the chosen
 * beans back into the fields and redraws its TextView. The right title-bar button packs the beans
 * under the same keys they were read from, sets RESULT_OK and finishes.
 */
package com.dramerio.model.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.popup.SelectTwoColumnStrWindow;

public class MessageCustomerSetBaseInfoActivity extends BaseTitleBarActivity implements View.OnClickListener {
    RelativeLayout rel_age,rel_sex,rel_shenfen;
    TextView tv_age,tv_sex,tv_shenfen;

    SelectTwoColumnStrWindow mSelectAgePopWindow;
    SelectCommStrListViewWindow mSelectSexPopWindow;
    SelectCommStrListViewWindow mSelectShenfenPopWindow;

    /**
     * Current selections. Each stays null when the intent carried no such extra and the user has
     * not picked one yet. Null values are passed to the popups and into the result as they are.
     */
    SelectCommBaseWindow.SelectItemBean mSelectShenfenBean;
    SelectCommBaseWindow.SelectItemBean mSelectSexBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectAgeBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectAgeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_message_customer_set_baseinfo);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews() {
        rel_age = (RelativeLayout) findViewById(R.id.rel_age);
        rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
        rel_shenfen = (RelativeLayout) findViewById(R.id.rel_shenfen);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_shenfen = (TextView) findViewById(R.id.tv_shenfen);

        rel_age.setOnClickListener(this);
        rel_sex.setOnClickListener(this);
        rel_shenfen.setOnClickListener(this);

        // Extras are read after the views are found because the set*Text calls below write into
        // those TextViews. A missing extra leaves its field null and its text as the layout
        // defines it.
        mSelectShenfenBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_shenfen");
        mSelectSexBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_sex");
        mStartSelectAgeBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_age_start");
        mEndSelectAgeBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_age_end");

        setAgeText();
        setShengfen();
        setSexText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_age) {
            // The popup is built on the first click and kept in the field for later clicks. The
            // second constructor argument is passed through unchanged.
            if (mSelectAgePopWindow == null) {
                mSelectAgePopWindow = new SelectTwoColumnStrWindow(this, 1);
            }
            // A new callback object is registered on every click, just before the popup is shown.
            // It sets both ends of the range together and then redraws the age text.
            mSelectAgePopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow sender, SelectCommBaseWindow.SelectItemBean start, SelectCommBaseWindow.SelectItemBean end) {
                    mStartSelectAgeBean = start;
                    mEndSelectAgeBean = end;
                    setAgeText();
                }
            });
            // The current beans are handed in so the popup can open on the earlier choice, or with
            // nulls when there is none.
            mSelectAgePopWindow.showPopupWindow(mStartSelectAgeBean, mEndSelectAgeBean);
        } else if (id == R.id.rel_sex) {
            if (mSelectSexPopWindow == null) {
                mSelectSexPopWindow = new SelectCommStrListViewWindow(this, 9);
            }
            mSelectSexPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow sender, SelectCommBaseWindow.SelectItemBean selectBean) {
                    mSelectSexBean = selectBean;
                    setSexText();
                }
            });
            mSelectSexPopWindow.showPopupWindow(mSelectSexBean);
        } else if (id == R.id.rel_shenfen) {
            if (mSelectShenfenPopWindow == null) {
                mSelectShenfenPopWindow = new SelectCommStrListViewWindow(this, 8);
            }
            mSelectShenfenPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow sender, SelectCommBaseWindow.SelectItemBean selectBean) {
                    mSelectShenfenBean = selectBean;
                    setShengfen();
                }
            });
            mSelectShenfenPopWindow.showPopupWindow(mSelectShenfenBean);
        }
    }

    private void setShengfen() {
        // With no bean set, the TextView keeps whatever text it already shows.
        if (mSelectShenfenBean != null) {
            tv_shenfen.setText(mSelectShenfenBean.showStr);
        }
    }

    private void setSexText() {
        if (mSelectSexBean != null) {
            tv_sex.setText(mSelectSexBean.showStr);
        }
    }

    private void setAgeText() {
        // Both ends must be set, otherwise the text is left unchanged. Equal display strings
        // collapse to one value: start "25" and end "25" shows "25", while "20" and "30" shows
        // "20-30".
        if (mStartSelectAgeBean != null && mEndSelectAgeBean != null) {
            if (mStartSelectAgeBean.showStr.equals(mEndSelectAgeBean.showStr)) {
                tv_age.setText(mStartSelectAgeBean.showStr);
            } else {
                tv_age.setText(mStartSelectAgeBean.showStr + "-" + mEndSelectAgeBean.showStr);
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        // The right title-bar button is made visible here, and onTitleBarClickRight handles its
        // click.
        tvTitle.setText(getString(R.string.message_info_21));
        tvRight.setText(R.string.message_info_3);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // These keys are the same ones initViews reads, so a caller can pass this result back in
        // as the next launch's extras. This is the only place in this class that sets a result
        // before finishing.
        Intent i = new Intent();
        i.putExtra("extra_shenfen", mSelectShenfenBean);
        i.putExtra("extra_sex", mSelectSexBean);
        i.putExtra("extra_age_start", mStartSelectAgeBean);
        i.putExtra("extra_age_end", mEndSelectAgeBean);
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
