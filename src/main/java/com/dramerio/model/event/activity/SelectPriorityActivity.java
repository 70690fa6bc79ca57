/*
 * Lets the user choose an event priority and returns it under the "priority" key. onCreate
 * registers with EventBus and queries the priorities. The reply fills a list adapter and hands it
 * the bean passed in by the caller. Two paths finish the activity. One is the four radio buttons
 * plus the confirm button, which return a string code "1" to "4". The other is an adapter
 * callback, which returns the chosen PriorityBean object.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.PriorityAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.entity.PriorityEntity;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;

import java.util.ArrayList;

public class SelectPriorityActivity extends BaseTitleBarActivity implements View.OnClickListener, PriorityAdapter.CallBack {

    private ListView listview;
    private PriorityAdapter priorityAdapter;
    private Button btnSure;
    private String priority;
    /**
     * The order the buttons are added fixes their index: 0 to 3 in setPriority and cancelCheck
     * follow this order.
     */
    private ArrayList<RadioButton> checks = new ArrayList<>();
    /**
     * The bean comes from the launching intent and may be null if the caller passed none.
     */
    private PriorityEntity.PriorityBean priorityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.select_priority_layout);
        initView();
        initData();
        showViewStubLoading();
        CEventManager.getInstance().queryPriority();
    }

    private void initData() {
        priorityBean = (PriorityEntity.PriorityBean) getIntent().getSerializableExtra("priority");
        priorityAdapter = new PriorityAdapter(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregisters, so returning to the screen registers again. The isRegistered check
        // prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A null or failed response only hides the loading view and leaves the list empty.
     */
    public void onEventMainThread(PriorityEntity event) {
        hideViewStubLoading();
        if (event != null) {
            if (event.isSuccess) {
                // The items are loaded before the adapter is attached, and the caller's bean is
                // passed to it afterwards.
                priorityAdapter.updateAdapter(event.data.items);
                listview.setAdapter(priorityAdapter);
                priorityAdapter.updateAdapter(priorityBean);
            }
        }
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        btnSure = (Button) findViewById(R.id.btnSure);
        btnSure.setOnClickListener(this);
        checks.add((RadioButton) findViewById(R.id.radjj24Hour));
        checks.add((RadioButton) findViewById(R.id.radzc3Day));
        checks.add((RadioButton) findViewById(R.id.radYb7Day));
        checks.add((RadioButton) findViewById(R.id.radBjj15Day));
        checks.get(1).setClickable(true);
        for (RadioButton radioButton : checks) {
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.radjj24Hour) {
                        setPriority(0);
                    } else if (v.getId() == R.id.radzc3Day) {
                        setPriority(1);
                    } else if (v.getId() == R.id.radYb7Day) {
                        setPriority(2);
                    } else if (v.getId() == R.id.radBjj15Day) {
                        setPriority(3);
                    }
                }
            });
        }
    }

    private void setPriority(int index) {
        // The four buttons are kept mutually exclusive here by unchecking every button except the
        // one at the given index.
        cancelCheck(index);
        switch (index) {
            case 0: //24小时   priority =1;
                priority = "1";
                break;
            case 1://3天  2
                priority = "2";
                break;
            case 2://7天 3
                priority = "3";

                break;
            case 3:// 15天 4
                priority = "4";

                break;
        }
    }

    private void cancelCheck(int index) {
        for (int i = 0; i < checks.size(); i++) {
            if (i != index) {
                checks.get(i).setChecked(false);
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvRightText, TextView tvLeftText) {
        super.onChangedTitleBarStyle(tvTitle, tvRightText, tvLeftText);
        tvTitle.setText(R.string.priority);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            // priority stays null until a radio button is tapped, so confirming first only shows a
            // tip.
            if (TextUtils.isEmpty(priority)) {
                Toast.makeText(this, R.string.select_priority_tip, Toast.LENGTH_SHORT).show();
            } else {
                // The incoming intent is reused as the result, so it still carries the caller's
                // extras, with "priority" replaced by the string code.
                Intent intent = getIntent();
                intent.putExtra("priority", priority);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void currentCheckStore(PriorityEntity.PriorityBean item, boolean ischecked) {
        Intent intent = getIntent();
        // Here "priority" carries a PriorityBean object rather than the string code, so the caller
        // gets either type under the same key.
        intent.putExtra("priority", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
