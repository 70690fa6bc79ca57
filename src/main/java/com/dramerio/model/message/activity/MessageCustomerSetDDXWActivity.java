/*
 * Lets the user edit four customer filter values, two of them ranges, and return them to the
 * screen that opened it. initViews reads six SelectItemBean extras from the launching intent,
 * shows them, and wires four rows plus two tip labels to onClick. A row click opens a popup,
 * created once and reused, seeded with the current beans. Its callback stores the new beans and
 * redraws that row's text. A tip label click shows an informational dialog. The right title-bar
 * button returns all six beans under the keys they were read from, with RESULT_OK, and finishes.
 */
package com.dramerio.model.message.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrListViewWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.popup.SelectTwoColumnStrWindow;

public class MessageCustomerSetDDXWActivity extends BaseTitleBarActivity implements View.OnClickListener {
    RelativeLayout rel_scdd, rel_ddjj,rel_ddzq,rel_ljdd;
    TextView tv_scdd,tv_ddjj,tv_ddzq,tv_ljdd,tv_tstip1,tv_tstip2;

    SelectCommStrListViewWindow mSelectScddPopWindow;
    SelectTwoColumnStrWindow mSelectSCDDJJPopWindow;
    SelectCommStrWindow mSelectDdzqPopWindow;
    SelectTwoColumnStrWindow mSelectLJDDPopWindow;

    /**
     * Current selections, one field per intent key. The start/end pairs are filled together by
     * their popups' callbacks. Any field may be null when its extra was missing and no choice has
     * been made.
     */
    SelectCommBaseWindow.SelectItemBean mSelectScddBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectSCDDJJBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectSCDDJJBean;
    SelectCommBaseWindow.SelectItemBean mSelectDdzqBean;
    SelectCommBaseWindow.SelectItemBean mStartSelectLJDDBean;
    SelectCommBaseWindow.SelectItemBean mEndSelectLJDDBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, which finds all its views in this layout.
        setContentView(R.layout.activity_message_customer_set_ddxw);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews() {
        rel_scdd = (RelativeLayout) findViewById(R.id.rel_scdd);
        rel_ddjj = (RelativeLayout) findViewById(R.id.rel_ddjj);
        rel_ddzq = (RelativeLayout) findViewById(R.id.rel_ddzq);
        rel_ljdd = (RelativeLayout) findViewById(R.id.rel_ljdd);
        tv_scdd = (TextView) findViewById(R.id.tv_scdd);
        tv_ddjj = (TextView) findViewById(R.id.tv_ddjj);
        tv_ddzq = (TextView) findViewById(R.id.tv_ddzq);
        tv_ljdd = (TextView) findViewById(R.id.tv_ljdd);
        tv_tstip1 = (TextView) findViewById(R.id.tv_tstip1);
        tv_tstip2 = (TextView) findViewById(R.id.tv_tstip2);

        // Four rows open selection popups, and the two tip TextViews open dialogs. All six share
        // this onClick and are told apart by view id.
        rel_scdd.setOnClickListener(this);
        rel_ddjj.setOnClickListener(this);
        rel_ddzq.setOnClickListener(this);
        rel_ljdd.setOnClickListener(this);
        tv_tstip1.setOnClickListener(this);
        tv_tstip2.setOnClickListener(this);

        // Extras are read after the TextViews exist because the four set*Text calls below fill
        // them in. Null beans leave the layout's own text.
        mSelectScddBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_shoucidaodian");
        mStartSelectSCDDJJBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_shangcidaodianjujin_start");
        mEndSelectSCDDJJBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_shangcidaodianjujin_end");
        mSelectDdzqBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_daodianzhouqi");
        mStartSelectLJDDBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_leijidaodian_start");
        mEndSelectLJDDBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra("extra_leijidaodian_end");

        setScddText();
        setScddjjText();
        setDdzqText();
        setLjddText();
    }

    /**
     * Shows the single choice's display string. With a null bean, the current text stays.
     */
    private void setScddText() {
        if (mSelectScddBean != null) {
            tv_scdd.setText(mSelectScddBean.showStr);
        }
    }

    private void setScddjjText() {
        // Both ends are required, so with only one set the text is not touched. Identical display
        // strings show once, and different ones are joined with "-": "1" and "3" becomes "1-3".
        if (mStartSelectSCDDJJBean != null && mEndSelectSCDDJJBean != null) {
            if (mStartSelectSCDDJJBean.showStr.equals(mEndSelectSCDDJJBean.showStr)) {
                tv_ddjj.setText(mStartSelectSCDDJJBean.showStr);
            } else {
                tv_ddjj.setText(mStartSelectSCDDJJBean.showStr + "-" + mEndSelectSCDDJJBean.showStr);
            }
        }
    }

    private void setLjddText() {
        // Same rule as setScddjjText, applied to the second range: "5" and "5" shows "5", while
        // "2" and "8" shows "2-8".
        if (mStartSelectLJDDBean != null && mEndSelectLJDDBean != null) {
            if (mStartSelectLJDDBean.showStr.equals(mEndSelectLJDDBean.showStr)) {
                tv_ljdd.setText(mStartSelectLJDDBean.showStr);
            } else {
                tv_ljdd.setText(mStartSelectLJDDBean.showStr + "-" + mEndSelectLJDDBean.showStr);
            }
        }
    }

    private void setDdzqText() {
        // Unlike the other rows, this choice comes from a SelectCommStrWindow, but the bean it
        // yields is shown the same way.
        if (mSelectDdzqBean != null) {
            tv_ddzq.setText(mSelectDdzqBean.showStr);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_scdd) {
            // Lazily created on the first click and kept in the field afterwards. The number given
            // to each popup constructor is passed through as is.
            if (mSelectScddPopWindow == null) {
                mSelectScddPopWindow = new SelectCommStrListViewWindow(this, 10);
            }
            // A fresh callback is registered on each click before the popup is shown. It is the
            // only path, besides the intent, that changes this field.
            mSelectScddPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow sender, SelectCommBaseWindow.SelectItemBean selectBean) {
                    mSelectScddBean = selectBean;
                    setScddText();
                }
            });
            mSelectScddPopWindow.showPopupWindow(mSelectScddBean);
        } else if (id == R.id.rel_ddjj) {
            if (mSelectSCDDJJPopWindow == null) {
                // Two-column popup: its callback delivers a start and an end bean at once, and
                // both fields are overwritten together.
                mSelectSCDDJJPopWindow = new SelectTwoColumnStrWindow(this, 2);
            }
            mSelectSCDDJJPopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow sender, SelectCommBaseWindow.SelectItemBean start, SelectCommBaseWindow.SelectItemBean end) {
                    mStartSelectSCDDJJBean = start;
                    mEndSelectSCDDJJBean = end;
                    setScddjjText();
                }
            });
            // The current range is handed in so the popup can start from it. Both ends may be null
            // on the first use.
            mSelectSCDDJJPopWindow.showPopupWindow(mStartSelectSCDDJJBean, mEndSelectSCDDJJBean );
        } else if (id == R.id.rel_ddzq) {
            if (mSelectDdzqPopWindow == null) {
                // This row uses a SelectCommStrWindow, not the list-view window used for the first
                // row, though both report through SelectCommBaseWindow.OnPopupWheelCallback.
                mSelectDdzqPopWindow = new SelectCommStrWindow(this, 11);
            }
            mSelectDdzqPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow sender, SelectCommBaseWindow.SelectItemBean selectBean) {
                    mSelectDdzqBean = selectBean;
                    setDdzqText();
                }
            });
            mSelectDdzqPopWindow.showPopupWindow(mSelectDdzqBean);
        } else if (id == R.id.rel_ljdd) {
            if (mSelectLJDDPopWindow == null) {
                // Same two-column pattern as the previous range row, but with its own popup
                // instance and its own pair of fields.
                mSelectLJDDPopWindow = new SelectTwoColumnStrWindow(this, 3);
            }
            mSelectLJDDPopWindow.addCallback(new SelectTwoColumnStrWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectTwoColumnStrWindow sender, SelectCommBaseWindow.SelectItemBean start, SelectCommBaseWindow.SelectItemBean end) {
                    mStartSelectLJDDBean = start;
                    mEndSelectLJDDBean = end;
                    setLjddText();
                }
            });
            mSelectLJDDPopWindow.showPopupWindow(mStartSelectLJDDBean, mEndSelectLJDDBean);
        } else if (id == R.id.tv_tstip1) {
            // Builds and shows a new dialog on every tap. It is cancelable, and both its buttons
            // only dismiss it, so it changes no state here.
            new DialogBuilder(this).title(getString(R.string.message_info_24)).sureText(getString(R.string.message_info_20)).message(getString(R.string.comm_message_info_7)).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View v, Dialog dialog) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View v, Dialog dialog) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            }).build().show();
        } else if (id == R.id.tv_tstip2) {
            // Same dialog shape as the first tip, with different title and message resources.
            new DialogBuilder(this).title(getString(R.string.message_info_25)).sureText(getString(R.string.message_info_20)).message(getString(R.string.comm_message_info_8)).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View v, Dialog dialog) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
                @Override
                public void onclick(View v, Dialog dialog) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            }).build().show();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(getString(R.string.message_info_8));
        // Shows the right title-bar button whose click is handled in onTitleBarClickRight.
        tvRight.setText(R.string.message_info_3);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Every bean, null or not, is put under the key it was read from in initViews, so the
        // result can be passed back in unchanged on the next launch.
        Intent i = new Intent();
        i.putExtra("extra_shoucidaodian", mSelectScddBean);
        i.putExtra("extra_shangcidaodianjujin_start", mStartSelectSCDDJJBean);
        i.putExtra("extra_shangcidaodianjujin_end", mEndSelectSCDDJJBean);
        i.putExtra("extra_daodianzhouqi", mSelectDdzqBean);
        i.putExtra("extra_leijidaodian_start", mStartSelectLJDDBean);
        i.putExtra("extra_leijidaodian_end", mEndSelectLJDDBean);
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
