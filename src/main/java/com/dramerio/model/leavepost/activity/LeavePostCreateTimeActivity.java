/*
 * Lets the user set two time values, each by tapping one of two text views that share one wheel
 * popup. Chosen times are kept in a map keyed by the tapped view's resource id. Confirming returns
 * those ids and texts as the comma-separated extras "time_ids" and "time_name". On start the same
 * extras are read back: names alone fill the views in order, while names with ids go to the view
 * whose id matches.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.popup.WheelTimePopupWindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.util.HashMap;
import java.util.Map;

public class LeavePostCreateTimeActivity extends BaseTitleBarActivity implements View.OnClickListener, WheelTimePopupWindow.OnPopupWheelCallback {

    private TextView[] mTextViews;
    private Button mBtnCommit;
    private WheelTimePopupWindow mWheelViewPopupWindow;
    /**
     * Maps a view id to the time text shown in it; an entry exists only after a time is chosen or
     * restored.
     */
    private Map<Integer, String> mMapTime = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_createtime);
        mTextViews = new TextView[]{
                (TextView) findViewById(R.id.tv_create_time_1),
                (TextView) findViewById(R.id.tv_create_time_2),
        };
        mBtnCommit = (Button) findViewById(R.id.btn_create_time_commit);
        for (TextView textView : mTextViews) {
            textView.setOnClickListener(this);
        }
        mBtnCommit.setOnClickListener(this);

        // 回传选中的时间，并进行展示
        String time_ids = getIntent().getStringExtra("time_ids");
        String time_name = getIntent().getStringExtra("time_name");

        // Names without ids fill the views in order, and names beyond the second are ignored.
        // Example: time_name "," passes isEmpty, but split returns an empty array, so the method
        // returns.
        if (isEmpty(time_ids) && !isEmpty(time_name)) {
            String name[] = time_name.split(",");
            if (name.length == 0) {
                return;
            }
            for (int i = 0; i < name.length && i < mTextViews.length; i++) {
                mMapTime.put(mTextViews[i].getId(), name[i]);
                mTextViews[i].setText(name[i]);
            }
        } else if (!isEmpty(time_ids) && !isEmpty(time_name)) {
            String id[] = time_ids.split(",");
            String name[] = time_name.split(",");
            // A count mismatch leaves the map empty and the views unchanged.
            if (id.length == 0 || id.length != name.length) {
                // 已选时间 转换出错
            } else {
                for (int i = 0; i < name.length && i < mTextViews.length; i++) {
                    // A non-numeric id throws NumberFormatException, which is not caught here. An
                    // id that matches no view is still stored and sent back on confirm.
                    int key = Integer.parseInt(id[i]);
                    mMapTime.put(key, name[i]);
                    for (TextView textView : mTextViews) {
                        if (key == textView.getId()) {
                            textView.setText(name[i]);
                        }
                    }
                }
            }
        }
    }

    private boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView top_center_txt, TextView top_left_back, TextView top_right_txt) {
        super.onChangedTitleBarStyle(top_center_txt, top_left_back, top_right_txt);
        top_center_txt.setText(R.string.leavepost_choose_time);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_time_commit) {
            StringBuilder sbID = new StringBuilder();
            StringBuilder sbName = new StringBuilder();
            for (Map.Entry<Integer, String> entry : mMapTime.entrySet()) {
                sbID.append(",").append(entry.getKey());
                sbName.append(",").append(entry.getValue());
            }
            // An empty map means no time was chosen, so the toast shows and the activity stays
            // open.
            if (sbID.length() == 0 || sbName.length() == 0) {
                Toast.makeText(this, R.string.leavepost_choose_time_null, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // The keys written here are view ids, which is why restoring matches them against the
            // views' ids.
            intent.putExtra("time_ids", sbID.toString().replaceFirst(",", ""));
            intent.putExtra("time_name", sbName.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_create_time_1 || id == R.id.tv_create_time_2) {
            // The popup is created on the first tap and reused afterward.
            if (null == mWheelViewPopupWindow) {
                mWheelViewPopupWindow = new WheelTimePopupWindow(this);
            }
            // The tapped view is registered each time, so the result goes to the view that opened
            // the popup.
            mWheelViewPopupWindow.addCallback(this, (TextView) v);
            // Passes the view's current time, or null when it has none yet.
            mWheelViewPopupWindow.showPopupWindow(mMapTime.get(id));
        }
    }

    @Override
    public void onPopupWheelResult(TextView editText, String result) {
        editText.setText(result);
        // Storing the result under the view's id is what puts the time into the confirmed result.
        mMapTime.put(editText.getId(), result);
    }
}
