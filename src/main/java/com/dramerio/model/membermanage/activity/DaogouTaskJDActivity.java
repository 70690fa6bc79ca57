/*
 * Hosts a single DaogouMyTaskDetailFragment1 for one task type and user id, both taken from the
 * intent, and sets the title bar text by the task type.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.fragment.DaogouMyTaskDetailFragment1;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class DaogouTaskJDActivity extends BaseTitleBarActivity {
	/**
	 * The task type is passed as a Serializable enum value under this key; the user id is passed
	 * as a String under EXTRA_USER_ID.
	 */
	public static final String EXTRA_TASK_TYPE = "task_type";
	public static final String EXTRA_USER_ID = "user_id";

	public String faceuserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daogou_task_jd);

		// getExtras() must be non-null, so callers need to put at least the task type into the
		// intent.
		TaskType taskType = (TaskType) getIntent().getExtras().getSerializable(EXTRA_TASK_TYPE);
		faceuserid = getIntent().getStringExtra(EXTRA_USER_ID);

		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_task_jd, DaogouMyTaskDetailFragment1.newInstance(taskType, faceuserid)).commit();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView titleView, TextView centerView, TextView rightView) {
		super.onChangedTitleBarStyle(titleView, centerView, rightView);
		// The type is read again from the intent rather than from a field; a missing type leaves
		// the title as the base class set it.
		TaskType taskType = (TaskType) getIntent().getExtras().getSerializable(EXTRA_TASK_TYPE);
		if (taskType == TaskType.DGBD) {
			titleView.setText(R.string.repeatcustomerfaceshop508);
		} else if (taskType == TaskType.HYFX) {
			titleView.setText(R.string.repeatcustomerfaceshop509);
		} else if (taskType == TaskType.SJHBD) {
			titleView.setText(R.string.repeatcustomerfaceshop510);
		}
	}

	/**
	 * Each value selects one title string in onChangedTitleBarStyle and is handed to the fragment.
	 */
	public enum TaskType {
		DGBD, HYFX, SJHBD
	}
}
