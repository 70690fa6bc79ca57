/*
 * Multi-select store picker. It loads data in two steps: a visible_plan_stores request whose
 * FigureStoreEntity event is kept in stores and triggers a getHadAlarm request, and then a
 * FigureHadAlarmEntity event that marks stores listed as having an alarm before the adapter is
 * refreshed. Search text filters the adapter on each change. The title bar's right button returns
 * the chosen store ids as one comma-joined string. The EventBus registration is dropped in onStop
 * and restored in onResume, which also reissues the store request so the two-step load runs again
 * whenever the screen comes back.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureStoreFragmentAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureHadAlarmEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureStoreEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FigureChooseStoreActivity extends BaseTitleBarActivity implements TextWatcher {

    private ListView create_list;
    private EditText edtSearchStoreV2;
    private FigureStoreFragmentAdapter adapter;
    private TextView tvSelectAllStore;
    /**
     * Holds the store list between the two events. The alarm handler reads it, and here the alarm
     * request is only sent from the store handler, so stores is set first.
     */
    private FigureStoreEntity stores;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_figurechoosestore);
        initView();
        fillAdapter();
        // onResume also calls this, so a fresh start sends the store request twice.
        FigureManager.getInstance().visible_plan_stores();
    }

    private void initView() {
        create_list = (ListView) findViewById(R.id.create_list);
        edtSearchStoreV2 = (EditText) findViewById(R.id.edtSearchStoreV2);
        edtSearchStoreV2.addTextChangedListener(this);
        tvSelectAllStore = (TextView) findViewById(R.id.tvSelectAllStore);
        tvSelectAllStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decides by comparing the label text. A match with str3 selects every
                // row and shows str4; any other label clears the selection and shows str5.
                if (tvSelectAllStore.getText().equals(getString(R.string.figurewarming_str3))) {
                    tvSelectAllStore.setText(R.string.figurewarming_str4);
                    adapter.selectAll();
                } else {
                    tvSelectAllStore.setText(R.string.figurewarming_str5);
                    adapter.cancelAll();
                }
            }
        });
    }

    /**
     * Step one: keep the list, then ask for the stores that already have alarms, passing flag "1".
     */
    public void onEventMainThread(FigureStoreEntity event) {
        stores = event;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("flag", "1");
        FigureManager.getInstance().getHadAlarm(nameValueUtils);
    }

    public void onEventMainThread(FigureHadAlarmEntity event) {
        List<String> data = event.data;
        if (data != null) {
            // Each store whose id appears in the returned list is flagged. For example, stores A,
            // B and C with a result of [B] flag only B. A null list flags none, but the adapter is
            // still refreshed.
            for (FigureStoreEntity.FigureStoretData store : stores.data) {
                if (data.contains(store.store_id)) {
                    store.hasAlarm = true;
                }
            }
        }
        adapter.updateAdapter(stores.data);
    }

    private void fillAdapter() {
        adapter = new FigureStoreFragmentAdapter(this);
        create_list.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke passes the full current text to the adapter's string overload, which
        // does the filtering.
        adapter.updateAdapter(s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(com.dramerio.library.model.thridpart.R.string.store_select_thridpart);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(com.dramerio.library.model.thridpart.R.string.sure_thridpart);
        tvRight.setTextColor(getResources().getColor(com.dramerio.library.model.thridpart.R.color.ulu30_default_btn_orange_bgcolor));
    }

    @Override
    public void onTitleBarClickRight(View view) {
        Map<String, FigureStoreEntity.FigureStoretData> map = adapter.getmChooseMap();
        // With no choice, show a toast and stay on the screen without a result.
        if (map == null || map.size() == 0) {
            Toast.makeText(this, com.dramerio.library.model.thridpart.R.string.select_store, Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        Set<String> set = map.keySet();
        // Joins each chosen entry's store_id (not the map key) in keySet order. For ids 12 and 34
        // this builds "12,34,".
        for (String key : set) {
            stringBuffer.append(map.get(key).store_id);
            stringBuffer.append(",");
        }
        // The map is not empty here, so the buffer always ends with a comma, which this drops,
        // leaving "12,34".
        String storeids = stringBuffer.subSequence(0, stringBuffer.length() - 1).toString();
        Intent intent = new Intent();
        intent.putExtra("store_ids", storeids);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        FigureManager.getInstance().visible_plan_stores();
        // onCreate already registered, so the check avoids a second registration on the first
        // resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped, no events arrive. This is fine, because onResume sends a new store
        // request when the screen returns.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
