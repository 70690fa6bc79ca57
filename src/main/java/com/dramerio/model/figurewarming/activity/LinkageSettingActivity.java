/*
 * Edits the linkage setting: a switch for whether linkage is on, and a count limited to 1 to 600.
 * initData loads the current values with the login token and fills both controls. Toggling the
 * switch or pressing Done on the keyboard calls requestSet, which checks the count before posting
 * both values with linkageSet.
 */
package com.dramerio.model.figurewarming.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.LinkageSettingEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class LinkageSettingActivity extends BaseTitleBarActivity {

    private SlipButton mSlipButton;
    private EditText mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figure_linkage_setting);
        initView();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.figurewarming_str26);
    }

    private void initView() {
        mText =  findViewById(R.id.et_num);
        mSlipButton =  findViewById(R.id.sb_set);
        // Every change of the switch sends the whole setting, including the current count, so an
        // invalid count keeps the switch change from being sent.
        mSlipButton.SetOnChangedListener(checkState -> requestSet());
        mText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestSet();
                }
                // Returns true for every action, so all editor actions count as handled here and
                // the default handling of Done does not run.
                return true;
            }
        });
    }

    private void initData() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("token",  AppMgrUtils.getInstance().getToken());
        FigureManager.getInstance().linkageGet(nameValueUtils, new BaseIF<LinkageSettingEntity>() {
            @Override
            public void onSuccess(LinkageSettingEntity entity) {
                hideViewStubLoading();
                mSlipButton.setCheck(entity.data.is_alarm_link == 1);
                mText.setText(entity.data.link_times);
                // Moves the cursor to the end of the loaded count.
                mText.setSelection(mText.getText().toString().length());
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                Toast.makeText(LinkageSettingActivity.this, R.string.figurewarming_str22, Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            }
        });
    }

    /**
     * Rejects empty text, text that does not parse as an int, and values outside 1 to 600, each
     * with the same str23 toast. For example, "abc" and "601" fail and "600" passes. The raw text
     * is posted rather than num, so "007" passes as 7 but is sent as "007".
     */
    private void requestSet() {
        if (mText.getText().length() < 1) {
            Toast.makeText(this, R.string.figurewarming_str23, Toast.LENGTH_SHORT).show();
            return;
        }
        int num;
        try {
            num = Integer.parseInt(mText.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.figurewarming_str23, Toast.LENGTH_SHORT).show();
            return;
        }
        if (num < 1 || num > 600) {
            Toast.makeText(this, R.string.figurewarming_str23, Toast.LENGTH_SHORT).show();
            return;
        }
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The switch is sent as 1 or 0, matching initData, where an is_alarm_link of 1 sets the
        // switch on.
        nameValueUtils.put("is_alarm_link", mSlipButton.isChecked() ? 1 : 0);
        nameValueUtils.put("link_times", mText.getText().toString());
        FigureManager.getInstance().linkageSet(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                Toast.makeText(LinkageSettingActivity.this, R.string.figurewarming_str24, Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                Toast.makeText(LinkageSettingActivity.this, R.string.figurewarming_str25, Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            }
        });
    }

    /**
     * InputFilter that accepts an edit only if the old text with the new characters appended
     * parses as an int within the bounds.
     */
    static class MinMaxFilter implements InputFilter {
        private int min;
        private int max;

        public MinMaxFilter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "";
        }

        /**
         * Accepts the bounds in either order; the ints widen to float, so isInRange(600, 1, c) and
         * isInRange(1, 600, c) give the same answer.
         */
        private boolean isInRange(float a, float b, float c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
