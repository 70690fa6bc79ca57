/*
 * Lets the user turn a binding option on and, while it is on, choose one item from a wheel popup,
 * then returns the choice to the screen that started it. The caller may pass an earlier choice
 * under EXTRA_BEAN, which switches the option on and fills the label. initView must run before
 * initData, because initData writes to the views that initView looks up. The switch listener, the
 * popup callback and the save button all read or write mSelectPercentBean. Saving finishes the
 * activity with RESULT_OK and puts the item into the result only while the switch is on.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.popup.SelectCommBaseWindow;
import com.dramerio.model.thridpart.popup.SelectCommStrWindow;
import com.dramerio.model.thridpart.view.SlipButton;

public class TaskPhoneBindActivity extends BaseTitleBarActivity implements
        View.OnClickListener {
    /**
     * Created lazily on the first row tap and kept for later taps.
     */
    SelectCommStrWindow mSelectPercentPopWindow;
    /**
     * The current choice; null means none, which blocks saving while the switch is on.
     */
    SelectCommBaseWindow.SelectItemBean mSelectPercentBean;
    RelativeLayout rel_percent;
    TextView tv_percent, tv_info1, tv_info2, tv_info3;
    SlipButton sb_bind;
    /**
     * Key for both the incoming preselected item and the outgoing result.
     */
    public static final String EXTRA_BEAN = "extra_bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // getSerializableExtra gives null when the caller sent nothing, and the screen then starts
        // with no choice.
        mSelectPercentBean = (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        initView();
        initData();
    }

    private void initData() {
        tv_info1.setText(R.string.repeatcustomerfaceshop424);
        tv_info2.setText(R.string.repeatcustomerfaceshop426);
        tv_info3.setText(R.string.repeatcustomerfaceshop425);

        // An incoming item checks the switch; the call after setPercentText then makes the row's
        // visibility follow the switch in every case.
        if (mSelectPercentBean!=null){
            sb_bind.setCheck(true);
            setVisibleRelPercent(true);
        }
        setPercentText();
        setVisibleRelPercent(sb_bind.isChecked());
    }

    private void initView(){
        tv_info1 = findViewById(R.id.tv_info1);
        tv_info2 = findViewById(R.id.tv_info2);
        tv_info3 = findViewById(R.id.tv_info3);
        rel_percent = findViewById(R.id.rel_sjhbd);
        tv_percent = findViewById(R.id.tv_sjhbd);
        sb_bind = findViewById(R.id.sb_phonebind);
        rel_percent.setOnClickListener(this);
        // Toggling only shows or hides the row; an earlier choice survives being hidden.
        sb_bind.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                setVisibleRelPercent(CheckState);
            }
        });
    }

    private void setVisibleRelPercent(boolean b) {
        rel_percent.setVisibility(b ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleText, TextView subTitleText, TextView rightTextView) {
        super.onChangedTitleBarStyle(titleText, subTitleText, rightTextView);
        titleText.setText(R.string.repeatcustomerfaceshop421);
        rightTextView.setText(R.string.repeatcustomerfaceshop14);
        rightTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Refuses to save when the option is on without a choice, showing a message instead of
        // finishing.
        if (sb_bind.isChecked() && mSelectPercentBean == null) {
            showContent(this, R.string.repeatcustomerfaceshop423);
            return;
        }
        Intent mIntent = new Intent();
        // Off means an empty result intent, so the caller gets RESULT_OK with no EXTRA_BEAN.
        if (sb_bind.isChecked()) {
            mIntent.putExtra(EXTRA_BEAN, mSelectPercentBean);
        }
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rel_sjhbd) {
            if (mSelectPercentPopWindow == null) {
                mSelectPercentPopWindow = new SelectCommStrWindow(TaskPhoneBindActivity.this, 21);
            }
            // The callback writes the picked item into the shared field and updates the label.
            mSelectPercentPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow mPopupWindow, SelectCommBaseWindow.SelectItemBean mSelectBean) {
                    mSelectPercentBean = mSelectBean;
                    setPercentText();
                }
            });
            // Passes the current choice, which is null if none has been made.
            mSelectPercentPopWindow.showPopupWindow(mSelectPercentBean);
        }
    }

    /**
     * With no choice the label keeps its text from the layout.
     */
    private void setPercentText() {
        if (mSelectPercentBean != null)
            tv_percent.setText(getString(R.string.repeatcustomerfaceshop414, mSelectPercentBean.showStr));

    }
}
