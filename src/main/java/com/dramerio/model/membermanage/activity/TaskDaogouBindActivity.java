/*
 * Lets the user switch a binding on and choose a percentage item from a wheel popup, then returns
 * that choice to the caller. A bean passed in under EXTRA_BEAN pre-fills the choice and turns the
 * switch on. Confirming with the title-bar button returns RESULT_OK, with the bean under the same
 * key only while the switch is on.
 */
package com.dramerio.model.membermanage.activity;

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

/**
 * 导购员绑定类
 */
public class TaskDaogouBindActivity extends BaseTitleBarActivity implements View.OnClickListener{

    /**
     * Key used for both the incoming bean and the returned result.
     */
    public static final String EXTRA_BEAN="extra_bean";

    TextView tv_info1,tv_info2,tv_info3,tv_percent;
    RelativeLayout rel_percent;
    SlipButton sb_bind;
    /**
     * Current percentage choice; null until one is passed in or picked.
     */
    SelectCommBaseWindow.SelectItemBean mSelectPercentBean;

    SelectCommStrWindow mSelectPercentPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // Null when the caller sends no bean, which leaves the switch in its default state.
        mSelectPercentBean= (SelectCommBaseWindow.SelectItemBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        initView();
        initData();
    }

    private void initData() {
        tv_info1.setText(R.string.repeatcustomerfaceshop427);
        tv_info2.setText(R.string.repeatcustomerfaceshop429);
        tv_info3.setText(R.string.repeatcustomerfaceshop428);

        if(mSelectPercentBean!=null){
            sb_bind.setCheck(true);
            setVisibleRelPercent(true);
        }
        setPercentText();
        // Brings the percent row's visibility into line with the switch, whichever path set it.
        setVisibleRelPercent(sb_bind.isChecked());
    }

    private void initView() {
        tv_info1 = (TextView) findViewById(R.id.tv_info1);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        tv_info3 = (TextView) findViewById(R.id.tv_info3);
        rel_percent = (RelativeLayout) findViewById(R.id.rel_sjhbd);
        tv_percent = (TextView) findViewById(R.id.tv_sjhbd);
        sb_bind = (SlipButton) findViewById(R.id.sb_phonebind);

        rel_percent.setOnClickListener(this);
        // Toggling only shows or hides the percent row; an earlier choice is kept.
        sb_bind.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                setVisibleRelPercent(checkState);
            }
        });
    }

    private void setVisibleRelPercent(boolean checkState) {
        rel_percent.setVisibility(checkState?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTxt, TextView leftTxt, TextView rightTxt) {
        super.onChangedTitleBarStyle(titleTxt, leftTxt, rightTxt);
        titleTxt.setText(R.string.repeatcustomerfaceshop410);
        rightTxt.setText(R.string.repeatcustomerfaceshop14);
        rightTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // Switch on with nothing chosen: show a message and stay on this screen.
        if(sb_bind.isChecked()&&mSelectPercentBean==null){
            showContent(this,R.string.repeatcustomerfaceshop423);
            return;
        }
        Intent intent = new Intent();
        // When the switch is off the result carries no EXTRA_BEAN.
        if(sb_bind.isChecked())
            intent.putExtra(EXTRA_BEAN,mSelectPercentBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_sjhbd) {
            // The popup is created once and reused on later clicks.
            if (mSelectPercentPopWindow == null) {
                mSelectPercentPopWindow = new SelectCommStrWindow(this, 21);
            }
            // The callback stores the picked bean and refreshes its label.
            mSelectPercentPopWindow.addCallback(new SelectCommBaseWindow.OnPopupWheelCallback() {
                @Override
                public void onPopupWheelResult(SelectCommBaseWindow window, SelectCommBaseWindow.SelectItemBean bean) {
                    mSelectPercentBean= bean;
                    setPercentText();
                }
            });
            // The current choice, which may be null, is handed to the popup.
            mSelectPercentPopWindow.showPopupWindow(mSelectPercentBean);
        }
    }

    private void setPercentText() {
        // With no choice the label keeps its layout text.
        if(mSelectPercentBean!=null)
           tv_percent.setText(getString(R.string.repeatcustomerfaceshop414,mSelectPercentBean.showStr));
    }
}
