/*
 * Lets the user pick up to ten times of day for a plan and returns them to the caller as two
 * parallel comma-separated extras. showTime seeds mMapTime and the slot labels from the incoming
 * "time_id" and "time_name" extras, so it must run after initViews has filled mTextViews. Tapping
 * a slot opens one shared wheel popup, preset to that slot's time when it has one.
 * onPopupWheelResult checks the pick against the other slots before storing it. The commit button
 * turns mMapTime into the result intent and finishes.
 */
package com.dramerio.model.patrolsysplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.popup.TimeWheelViewPopupWindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 选择计划时间
 */
public class PlanCreateTimeActivity extends BaseTitleBarActivity implements View.OnClickListener, TimeWheelViewPopupWindow.OnPopupWheelCallback {
    /**
     * Maps a slot TextView's view id to its chosen time in minutes after midnight; a slot with no
     * entry has no time yet.
     */
    private Map<Integer, Integer> mMapTime = new HashMap<>();

    /**
     * The ten slot labels; their view ids are the keys used in mMapTime and in the "time_id"
     * extra.
     */
    private TextView[] mTextViews;
    private Button mBtnCommit;
    private TimeWheelViewPopupWindow mWheelViewPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createtime);
        initViews();
        showTime();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleBar, TextView leftBtn, TextView rightBtn) {
        super.onChangedTitleBarStyle(titleBar, leftBtn, rightBtn);

        if(OtherConfigUtils.getInstance().isAnyan(this)){
            titleBar.setText(R.string.info_plan_time_title_anyan);
        } else{
            titleBar.setText(R.string.info_plan_time_title);
        }
    }

    private void initViews() {
        mTextViews = new TextView[]{
                (TextView) findViewById(R.id.tv_create_time_1),
                (TextView) findViewById(R.id.tv_create_time_2),
                (TextView) findViewById(R.id.tv_create_time_3),
                (TextView) findViewById(R.id.tv_create_time_4),
                (TextView) findViewById(R.id.tv_create_time_5),
                (TextView) findViewById(R.id.tv_create_time_6),
                (TextView) findViewById(R.id.tv_create_time_7),
                (TextView) findViewById(R.id.tv_create_time_8),
                (TextView) findViewById(R.id.tv_create_time_9),
                (TextView) findViewById(R.id.tv_create_time_10)
        };

        // When isAnyan is true, every slot gets its _anyan label, and the tenth slot uses the
        // string numbered 0.
        if (OtherConfigUtils.getInstance().isAnyan(this)) {
            mTextViews[0].setText(R.string.plan_select_time_1_anyan);
            mTextViews[1].setText(R.string.plan_select_time_2_anyan);
            mTextViews[2].setText(R.string.plan_select_time_3_anyan);
            mTextViews[3].setText(R.string.plan_select_time_4_anyan);
            mTextViews[4].setText(R.string.plan_select_time_5_anyan);
            mTextViews[5].setText(R.string.plan_select_time_6_anyan);
            mTextViews[6].setText(R.string.plan_select_time_7_anyan);
            mTextViews[7].setText(R.string.plan_select_time_8_anyan);
            mTextViews[8].setText(R.string.plan_select_time_9_anyan);
            mTextViews[9].setText(R.string.plan_select_time_0_anyan);
        }

        mBtnCommit = (Button) findViewById(R.id.btn_create_time_commit);
    }

    private void showTime() {
        String time_id = getIntent().getStringExtra("time_id");
        String time_name = getIntent().getStringExtra("time_name");
        // A missing or blank extra on either side leaves every slot at its layout text and the map
        // empty.
        if (isTestEmpty(time_id) || isTestEmpty(time_name)) return;
        String[] ids = time_id.split(",");
        String[] names = time_name.split(",");
        // The two lists pair by position, so mismatched lengths drop the whole preset; a
        // non-numeric entry makes parseInt throw NumberFormatException.
        if (ids.length != names.length) return;
        for (int i = 0; i < ids.length; i++) {
            int id = Integer.parseInt(ids[i]);
            int time = Integer.parseInt(names[i]);
            mMapTime.put(id, time);

            for (TextView textView : mTextViews) {
                if (textView.getId() == id) {
                    // Minutes become HH:MM, e.g. 510 gives 510/60 = 8 and 510%60 = 30, shown as
                    // "08:30". An id that matches no slot is still kept in the map, only not
                    // shown.
                    textView.setText(String.format("%02d:%02d", time / 60, time % 60));
                    break;
                }
            }
        }
    }

    private boolean isTestEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    private void registListener() {
        for (TextView textView : mTextViews) {
            textView.setOnClickListener(this);
        }
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_time_commit) {
            StringBuilder strTimeID = new StringBuilder();
            StringBuilder strTimeName = new StringBuilder();

            // Both builders walk the same entry set in one pass, so the n-th id and the n-th time
            // belong together, though the order follows HashMap iteration rather than slot order.
            for (Map.Entry<Integer, Integer> entry : mMapTime.entrySet()) {
                strTimeID.append(",");
                strTimeID.append(entry.getKey());

                strTimeName.append(",");
                strTimeName.append(entry.getValue());
            }
            // An empty map leaves both builders empty, so the user is asked to pick a time and the
            // activity stays open.
            if (strTimeID.length() == 0 || strTimeName.length() == 0) {
                Toast.makeText(this, R.string.info_plan_select_time, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                // Each entry was prefixed with a comma and replaceFirst drops only the leading
                // one, e.g. ",480,600" becomes "480,600".
                intent.putExtra("time_id", strTimeID.toString().replaceFirst(",", ""));
                intent.putExtra("time_name", strTimeName.toString().replaceFirst(",", ""));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.tv_create_time_1 || id == R.id.tv_create_time_2 || id == R.id.tv_create_time_3
                || id == R.id.tv_create_time_4 || id == R.id.tv_create_time_5 || id == R.id.tv_create_time_6
                || id == R.id.tv_create_time_7 || id == R.id.tv_create_time_8 || id == R.id.tv_create_time_9
                || id == R.id.tv_create_time_10) {
            // The popup is created on the first slot tap and reused for every slot after that.
            if (mWheelViewPopupWindow == null) {
                mWheelViewPopupWindow = new TimeWheelViewPopupWindow(this);
            }
            // The clicked slot is handed over with this listener so the result can be tied to that
            // slot.
            mWheelViewPopupWindow.addCallback(this, (TextView) v);
            // A slot that already has a time opens the wheel at it, e.g. 510 opens at hour 8,
            // minute 30; otherwise the no-argument show is used.
            Integer times = mMapTime.get(v.getId());
            if (times != null) {
                int h = times / 60;
                int m = times % 60;
                mWheelViewPopupWindow.showPopupWindow(h, m);
            } else {
                mWheelViewPopupWindow.showPopupWindow();
            }
        }
    }

    @Override
    public void onPopupWheelResult(TextView textView, int hour, int minute) {
        int id = textView.getId();
        // The new time is compared with every other slot; the entry for the slot being edited is
        // skipped, so picking near its own old value is allowed.
        Iterator<Map.Entry<Integer, Integer>> iterator = mMapTime.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> next = iterator.next();
            if (id == next.getKey()) continue;
            // 与其他已选时间间隔不足5分钟时不允许选择
            if (Math.abs(next.getValue() - (hour * 60 + minute)) < 5) {
                // E.g. with 08:00 (480) stored, 08:04 (484) differs by 4 and is refused, while
                // 08:05 differs by 5 and is accepted; after a refusal the popup stays open and
                // nothing is stored.
                Toast.makeText(this, R.string.info_plan_select_timeinfo, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        textView.setText(String.format("%02d:%02d", hour, minute));
        // Only a pick that passes the check updates the label and the map, and only then is the
        // popup closed.
        mMapTime.put(textView.getId(), hour * 60 + minute);
        mWheelViewPopupWindow.hidePopupWindow();
    }
}
