/*
 * Lets the user write a notice for one store and submit it as that store's slogan through an
 * edit-store request. The store record comes from the "currentuserobj" intent extra. Its existing
 * fields are sent back unchanged next to the new text. The reply does not come through a callback:
 * it arrives as an EditStoreEntity event, and that handler hides the loading view shown at submit
 * and decides whether the screen closes.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AnyanStoreInfo;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.EditStoreEntity;

/**
 * 功能描述:安眼通知
*/

public class AnyanSubmitNoticeActivity extends BaseTitleBarActivity {


    /**
     * Store being edited, read once in initData; when the extra is absent it stays null and
     * editStore sends nothing.
     */
    private AnyanStoreInfo currentObj;
    private EditText edtNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onRestart, unregistered in onStop, so an EditStoreEntity posted after the
        // screen stops is not delivered to this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.anyan_notice);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    private void initView() {
        edtNotice = (EditText) findViewById(R.id.edtNotice);
    }

    private void initData() {
        currentObj = (AnyanStoreInfo) getIntent().getSerializableExtra("currentuserobj");
    }

    @Override
    public void onTitleBarClickRight(View v) {
        //提交
        if (TextUtils.isEmpty(edtNotice.getText())) {
            Toast.makeText(this, R.string.anyan_notice_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // If currentObj is null, editStore returns without a request, so no EditStoreEntity event
        // arrives to hide this loading view.
        showViewStubLoading();
        //编辑门店，设置商户通知
        editStore();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.anyan_add_notice);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.anyan_submit_store);
    }

    /**
     * Event handler for the edit-store result: the loading view is hidden first on both branches,
     * and only a successful result finishes the screen.
     */
    public void onEventMainThread(EditStoreEntity entity) {
        hideViewStubLoading();
        if (entity.isSuccess) {
            Toast.makeText(this, R.string.anyan_notice_success_tip, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Toast.makeText(this, R.string.anyan_notice_error_tip, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 商户设置
     */
    private void editStore() {
        if (currentObj == null) {
            return;
        }
        // Most fields are copied from currentObj so the edit keeps the store's stored values;
        // group_id, status and store_code are sent as fixed values, and only slogan carries the
        // user's text.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("group_id", "0");
        nvu.put("store", currentObj.store);
        nvu.put("store_id", currentObj.store_id);
        nvu.put("status", "2");
        nvu.put("store_code", "");
        nvu.put("prov", currentObj.prov);
        nvu.put("city", currentObj.city);
        nvu.put("area", currentObj.area);
        nvu.put("addr", currentObj.addr);
        nvu.put("tel", currentObj.store_phone);
        nvu.put("slogan", edtNotice.getText().toString());
        UserManager.getInstance().editStore(nvu);
    }
}
