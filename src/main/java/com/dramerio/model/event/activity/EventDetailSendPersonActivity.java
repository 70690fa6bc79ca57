/*
 * Lets the user choose people to be pushed about an event and returns the choice to the caller.
 * The user list for the event_id extra is requested through the HTTP-layer CEventManager, and the
 * reply arrives over EventBus in onEventMainThread. The isLoading flag links the lifecycle steps:
 * it is set when a request goes out, cleared when a reply is taken, and checked in onRestart. That
 * check matters because onStop unregisters from EventBus, so a reply sent while stopped is never
 * seen. Confirm returns the chosen ids and names as comma-joined strings with RESULT_OK.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.EventDetailSendAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.EventDetailUserInfo;
import com.dramerio.model.thridpart.http.manager.event.entity.EventDetailUserInfoEntity;

import java.util.Map;

/**
 * 分配事件推送相关人员
 */
public class EventDetailSendPersonActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private EventDetailSendAdapter adapter;
    private Button btn_confirm;
    private ListView mListView;
    private String eventId;
    /**
     * True from the moment the request is sent until a reply is handled.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail_send_person);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        registListener();
    }

    public void onEventMainThread(EventDetailUserInfoEntity entity) {
        // The list is requested again on restart, so a second reply would add the users twice.
        if (!isLoading) {
            return;
        }
        // The flag is cleared and loading hidden even for a failed reply, so a failure is not
        // requested again on restart.
        isLoading = false;
        hideViewStubLoading();

        if (entity != null && entity.isSuccess) {
            adapter.updateAdapter(entity.data);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        adapter = new EventDetailSendAdapter(this);
        mListView.setAdapter(adapter);
        showViewStubLoading();
        // Set before the request so the reply passes the guard in onEventMainThread.
        isLoading = true;
        NameValueUtils nvs = new NameValueUtils();
        eventId = getIntent().getStringExtra("event_id");
        nvs.put("event_id", eventId);
        CEventManager.getInstance().getEventPushUserList(nvs);
    }

    private void registListener() {
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView centerTextView, TextView leftTextView, TextView rightTextView) {
        super.onChangedTitleBarStyle(centerTextView, leftTextView, rightTextView);
        centerTextView.setText(R.string.event_str_18);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuffer stringBuffer = new StringBuffer();

            Map<String, EventDetailUserInfo> map = adapter.getChooseUser();

            for (Map.Entry<String, EventDetailUserInfo> entry : map.entrySet()) {
                EventDetailUserInfo userInfo = entry.getValue();
                // Ids and names are appended in the same loop, so the nth id matches the nth name.
                stringBuilder.append(userInfo.user_id + ",");
                stringBuffer.append(userInfo.real_name + ",");
            }

            // With nothing selected, a hint is shown and the screen stays open.
            if (stringBuilder.length() == 0) {
                Toast.makeText(this, R.string.event_str_30, Toast.LENGTH_SHORT).show();
                return;
            }

            // Drops the trailing comma: ids 7 and 9 build "7,9," and return "7,9".
            String user_id = stringBuilder.substring(0, stringBuilder.length() - 1);
            String user_name = stringBuffer.substring(0, stringBuffer.length() - 1);
            Intent intent = new Intent();
            intent.putExtra("event_detail_person", user_id);
            intent.putExtra("event_detail_person_name", user_name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregistered this activity, so it is registered again before the list may be
        // requested.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A result that came while stopped was missed, so the list is requested again.
        if (isLoading) {
            NameValueUtils nvs = new NameValueUtils();
            nvs.put("event_id", eventId);
            CEventManager.getInstance().getEventPushUserList(nvs);
        }
    }

    @Override
    public void onStop() {
        // Once unregistered, replies sent while stopped are dropped; isLoading stays true, so
        // onRestart asks again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
