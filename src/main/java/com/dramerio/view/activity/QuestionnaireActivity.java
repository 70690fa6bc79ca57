package com.dramerio.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.http.bean.FeedbackEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IFeedbackCallback;

/**
 * Questionnaire opened from the feedback screen: the answer is sent through the same feedback form
 * (CUserManager.requestFeedback) and the screen closes once it was accepted.
 */
public class QuestionnaireActivity extends BaseTitleBarActivity implements IFeedbackCallback {
    private EditText mEtAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView tvQuestion = new TextView(this);
        tvQuestion.setText(R.string.str_what_can_we_do_better);
        root.addView(tvQuestion);
        mEtAnswer = new EditText(this);
        mEtAnswer.setGravity(Gravity.TOP);
        mEtAnswer.setMinLines(6);
        root.addView(mEtAnswer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView pCenterTV, TextView pLeftBtn, TextView pRightBtn) {
        super.onChangedTitleBarStyle(pCenterTV, pLeftBtn, pRightBtn);
        pCenterTV.setText(R.string.str_questionnaire);
        pRightBtn.setText(R.string.comm_sure);
        pRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        String answer = mEtAnswer.getText().toString();
        if (TextUtils.isEmpty(answer.trim())) {
            Toast.makeText(this, R.string.info_user_feedback_notnull, Toast.LENGTH_SHORT).show();
            return;
        }
        showViewStubLoading();
        CUserManager.getInstance(this).requestFeedback(answer, this);
    }

    @Override
    public void onFeedbackSuccess(FeedbackEntity feedback) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.user_feedback_1, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFeedbackFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.info_user_feedback_failed, Toast.LENGTH_SHORT).show();
    }
}
