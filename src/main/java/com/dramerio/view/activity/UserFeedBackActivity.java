/*
 * Sends free-text user feedback to the server and opens a questionnaire screen. The send control
 * is enabled only while the input has non-blank text. A send shows a loading view and calls
 * CUserManager.requestFeedback with this activity as the callback; its success or failure handler
 * hides the loading view and shows a toast. The left title text simply finishes the screen.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.http.bean.FeedbackEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IFeedbackCallback;

public class UserFeedBackActivity extends BaseViewStubActivity implements
        View.OnClickListener, IFeedbackCallback {

	private TextView mTvSend, mTvLeft, userfeed_questionnaire;
    private EditText mLetInput;
    private RadioButton userfeed_left;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback_new);
        initViews();
        registListener();
    }
    
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    }

    private void initViews() {
        mTvSend = (TextView) findViewById(R.id.tv_user_feedback_send);
        userfeed_questionnaire = (TextView) findViewById(R.id.userfeed_questionnaire);
        mLetInput = (EditText) findViewById(R.id.let_uesr_feedback_text);
        userfeed_left = (RadioButton) findViewById(R.id.userfeed_left);
        // Preselects this radio button; no other code here reads it.
        userfeed_left.setChecked(true);
        mTvLeft = (TextView) findViewById(R.id.mTvLeft);
		mTvLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

	private void registListener() {
		mTvSend.setOnClickListener(this);
		mLetInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Whitespace-only input counts as empty, so typing only spaces keeps send
				// disabled.
				if (s == null || s.toString().trim().length() <= 0) {
					mTvSend.setEnabled(false);
				} else {
					mTvSend.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		userfeed_questionnaire.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_feedback_send) {
                String message = mLetInput.getText().toString();
                // onTextChanged only runs after an edit, so the send control starts in whatever
                // state the layout gives it; this check covers a click before any typing.
                if (message == null || message.trim().length() == 0) {
                    Toast.makeText(this, R.string.info_user_feedback_notnull,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The loading view stays until one of the two feedback callbacks runs.
                    showViewStubLoading();
                    CUserManager.getInstance(this).requestFeedback(
                            message, this);
                }
        } else if (v.getId() == R.id.userfeed_questionnaire) {//问卷调查

			startActivity(new Intent(this, QuestionnaireActivity.class));
        }
    }

	@Override
	public void onFeedbackSuccess(FeedbackEntity entity) {
		hideViewStubLoading();
		// Clearing the text fires onTextChanged, which disables send again until new text is
		// typed.
		mLetInput.setText("");
		Toast.makeText(this, R.string.user_feedback_1,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFeedbackFailed(VolleyEntity entity) {
		hideViewStubLoading();
		// The typed text is kept so the user can retry.
		Toast.makeText(this, R.string.info_user_feedback_failed,
				Toast.LENGTH_SHORT).show();
	}

}
