/*
 * Edits three filter values passed in by the caller: a collection flag, a store status code and a
 * device online status. It returns them as extras when tvSure is tapped. initData reads the extras
 * "is_collection", "store_status" and "device_status", and setViewStatus checks the radio buttons
 * that match them. Each click in check then updates both the buttons and the stored value. Closing
 * returns RESULT_CANCELED with no data.
 */
package com.dramerio.view.activity.v3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;

public class StoreCategroyFilterActivity extends BaseViewStubActivity implements View.OnClickListener {

    private ImageView imgClose;
    private RadioButton radDefault;
    private TextView radDefaulttv;
    private RadioButton radCollection;
    private TextView radCollectiontv;
    private RadioButton radqb;
    private RadioButton radyy;
    private RadioButton radsg;
    private RadioButton radys;
    private RadioButton radty;
    private RadioButton radgd;
    private RadioButton radOnlineQB;
    private RadioButton radOnLinezx;
    private RadioButton radOnlineOffline;
    private TextView tvSure;

    /**
     * Store status codes, sent as strings such as "-1" or "2". QB is stored only when radqb is
     * clicked.
     */
    private final int QB = -1;
    private final int YY = 2;
    private final int SG = 0;
    private final int YS = 1;
    private final int TY = 3;
    private final int GD = 4;
    private String storeStatusCode;
    private String deviceOnLineStatus;
    private boolean isCollect = false;

    /**
     * Device status codes, compared and returned as the strings "1", "2" and "3".
     */
    public static final int ALL_DEVICE = 1;
    public static final int ON_LINE = 2;
    public static final int OFFINE_LINE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_categroy_filter_layout);
        initView();
        initData();
        setViewStatus();
    }

    private void initView() {
        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

        tvSure = (TextView) findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);

        radDefault = (RadioButton) findViewById(R.id.radDefault);
        radDefaulttv = (TextView) findViewById(R.id.radDefaulttv);
        radDefault.setOnClickListener(this);

        radCollection = (RadioButton) findViewById(R.id.radCollection);
        radCollectiontv = (TextView) findViewById(R.id.radCollectiontv);
        radCollection.setOnClickListener(this);

        radqb = (RadioButton) findViewById(R.id.radqb);
        radyy = (RadioButton) findViewById(R.id.radyy);
        radsg = (RadioButton) findViewById(R.id.radsg);
        radqb.setOnClickListener(this);
        radyy.setOnClickListener(this);
        radsg.setOnClickListener(this);

        radys = (RadioButton) findViewById(R.id.radys);
        radty = (RadioButton) findViewById(R.id.radty);
        radgd = (RadioButton) findViewById(R.id.radgd);
        radys.setOnClickListener(this);
        radty.setOnClickListener(this);
        radgd.setOnClickListener(this);

        radOnlineQB = (RadioButton) findViewById(R.id.radOnlineQB);
        radOnLinezx = (RadioButton) findViewById(R.id.radOnLinezx);
        radOnlineOffline = (RadioButton) findViewById(R.id.radOnlineOffline);
        radOnlineQB.setOnClickListener(this);
        radOnLinezx.setOnClickListener(this);
        radOnlineOffline.setOnClickListener(this);
    }

    private void initData() {
        // If the caller passes no extras, isCollect is false and both status fields stay null
        // until the user picks a value.
        isCollect = getIntent().getBooleanExtra("is_collection", false);
        storeStatusCode = getIntent().getStringExtra("store_status");
        deviceOnLineStatus = getIntent().getStringExtra("device_status");
        L.i("hb-2", "筛选页面  isCollect=" + isCollect + " storeStatusCode=" + storeStatusCode+" deviceOnLineStatus="+deviceOnLineStatus);
    }

    private void setViewStatus() {
        if (isCollect) {
            radDefault.setChecked(false);
            radCollection.setChecked(true);
            radDefaulttv.setSelected(false);
            radCollectiontv.setSelected(true);
        } else {
            radDefault.setChecked(true);
            radCollection.setChecked(false);
            radDefaulttv.setSelected(true);
            radCollectiontv.setSelected(false);
        }

        // The incoming code is compared as a string; for example, "2" checks radyy. Any unlisted
        // code, "-1" included, falls through to radqb, and storeStatusCode keeps its passed-in
        // value until the user clicks.
        if (TextUtils.isEmpty(storeStatusCode)) {
            setNoCheck();
            radqb.setChecked(true);
        } else if (storeStatusCode.equals(String.valueOf(YY))) {
            setNoCheck();
            radyy.setChecked(true);
        } else if (storeStatusCode.equals(String.valueOf(SG))) {
            setNoCheck();
            radsg.setChecked(true);
        } else if (storeStatusCode.equals(String.valueOf(YS))) {
            setNoCheck();
            radys.setChecked(true);
        } else if (storeStatusCode.equals(String.valueOf(TY))) {
            setNoCheck();
            radty.setChecked(true);
        } else if (storeStatusCode.equals(String.valueOf(GD))) {
            setNoCheck();
            radgd.setChecked(true);
        } else {
            setNoCheck();
            radqb.setChecked(true);
        }

        // An empty or unknown device status checks radOnlineQB but leaves deviceOnLineStatus as it
        // was passed in.
        if(TextUtils.isEmpty(deviceOnLineStatus)){
            radOnlineQB.setChecked(true);
        }else if(deviceOnLineStatus.equals(String.valueOf(ALL_DEVICE))){
            radOnlineQB.setChecked(true);
        }else if(deviceOnLineStatus.equals(String.valueOf(ON_LINE))){
            radOnLinezx.setChecked(true);
        }else if(deviceOnLineStatus.equals(String.valueOf(OFFINE_LINE))){
            radOnlineOffline.setChecked(true);
        }else{
            radOnlineQB.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        check(v);
    }

    /**
     * Handles every click on this screen. Each store-status branch calls setNoCheck before
     * checking its own button, so only one of the six stays checked.
     */
    private void check(View v) {
        if (v.getId() == R.id.radqb) {
            setNoCheck();
            radqb.setChecked(true);
            storeStatusCode = String.valueOf(QB);
        } else if (v.getId() == R.id.radyy) {
            setNoCheck();
            radyy.setChecked(true);
            storeStatusCode = String.valueOf(YY);
        } else if (v.getId() == R.id.radsg) {
            setNoCheck();
            radsg.setChecked(true);
            storeStatusCode = String.valueOf(SG);
        } else if (v.getId() == R.id.radys) {
            setNoCheck();
            radys.setChecked(true);
            storeStatusCode = String.valueOf(YS);
        } else if (v.getId() == R.id.radty) {
            setNoCheck();
            radty.setChecked(true);
            storeStatusCode = String.valueOf(TY);
        } else if (v.getId() == R.id.radgd) {
            setNoCheck();
            radgd.setChecked(true);
            storeStatusCode = String.valueOf(GD);
        }else if(v.getId() == R.id.radOnlineQB){
            deviceOnLineStatus = String.valueOf(ALL_DEVICE);
        }else if(v.getId() == R.id.radOnLinezx){
            deviceOnLineStatus = String.valueOf(ON_LINE);
        }else if(v.getId() == R.id.radOnlineOffline){
            deviceOnLineStatus = String.valueOf(OFFINE_LINE);
        } else if (v.getId() == R.id.radDefault) {
            radCollection.setChecked(false);
            radDefaulttv.setSelected(true);
            radCollectiontv.setSelected(false);
            isCollect = false;
        } else if (v.getId() == R.id.radCollection) {
            radDefault.setChecked(false);
            radDefaulttv.setSelected(false);
            radCollectiontv.setSelected(true);
            isCollect = true;
        } else if (v.getId() == R.id.imgClose) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tvSure) {
            // Returns the current values. A status the caller did not pass and the user did not
            // change is sent as null.
            Intent data = new Intent();
            data.putExtra("is_collection", isCollect);
            data.putExtra("store_status", storeStatusCode);
            data.putExtra("device_status",deviceOnLineStatus);
            L.i("hb-2", "已选  isCollect=" + isCollect + " storeStatusCode=" + storeStatusCode+" deviceOnLineStatus="+deviceOnLineStatus);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Clears only the six store-status buttons; the collection and device-status buttons are not
     * touched.
     */
    private void setNoCheck() {
        radqb.setChecked(false);
        radyy.setChecked(false);
        radsg.setChecked(false);
        radys.setChecked(false);
        radty.setChecked(false);
        radgd.setChecked(false);
    }
}
