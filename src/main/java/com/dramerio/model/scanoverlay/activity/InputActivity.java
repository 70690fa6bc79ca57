/*
 * Lets the user type a commodity id by hand and runs the same detail-then-scan request chain as
 * the camera screen, opening ScanResultActivity when the scan succeeds. The camera driver is
 * opened in onResume and closed in onPause only so the torch can light the label being read;
 * CameraManager.init in onCreate must come before those calls. The text watcher restyles the field
 * and submit arrow as input appears or empties. A tap on the root view hides the soft keyboard.
 * Unlike the camera screen there is no scanner to restart, so failures end with a toast only.
 */
package com.dramerio.model.scanoverlay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanInfo;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.scan.camera.CameraManager;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class InputActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Used only for the ScanResultActivity launch; onActivityResult ignores the request code
     * anyway.
     */
    private static final int REQUEST_CODE = 20000;
    private ImageView ivBack;
    private ImageView ivOpen;
    private ImageView ivSubmit;
    private LinearLayout llOpen;
    private ClearEditText etGoodId;
    private TextView tvOpen;
    /**
     * Same inverted meaning as in CaptureActivity: true means the torch is off and the next tap
     * turns it on.
     */
    private boolean isOpen = false;
    private String storeId;
    private String storeName;
    private String storeCode;
    private String commodity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        setTitleBarViewGone();
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        storeCode = getIntent().getStringExtra("storeCode");
        // Must run before onResume calls CameraManager.get().openDriver.
        CameraManager.init(this.getApplication());
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSubmit = (ImageView) findViewById(R.id.iv_submit);
        llOpen = (LinearLayout) findViewById(R.id.ll_open);
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        etGoodId = (ClearEditText) findViewById(R.id.et_good_id);

        ivBack.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        llOpen.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);

        tvOpen.setText(R.string.scanoverlay_capture_open);
        ivOpen.setImageResource(R.drawable.shoudongshuru_shoudiantong);
        // Matches the off-state that the torch branch of onClick checks for.
        isOpen = true;

        etGoodId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text gives a 12dip font and the plain arrow; any text gives 14dip and the
                // coloured arrow, so the arrow's look shows whether submit will send a request.
                int length = etGoodId.getText().length();
                if (length > 0) {
                    etGoodId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ivSubmit.setImageResource(R.drawable.chengse_shoudongshuru_youjiantou);
                } else {
                    etGoodId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    ivSubmit.setImageResource(R.drawable.shoudongshuru_youjiantou);
                }

                // The clear icon follows the CharSequence passed in, not the field's text read
                // above, and is shown only while the field is focusable.
                if (null != etGoodId) {
                    if (etGoodId.isFocusable()) {
                        etGoodId.setClearIconVisible(s.length() > 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_open || id == R.id.ll_open) {
            // Turning the torch on also starts the camera preview, and turning it off stops it, so
            // the preview runs only while the light is wanted.
            if (isOpen) {
                tvOpen.setText(R.string.scanoverlay_capture_close);
                ivOpen.setImageResource(R.drawable.dianjihou_shoudongshuru_shoudiantong);
                CameraManager.get().torch(true);
                CameraManager.get().startPreview();
                isOpen = false;
            } else {
                tvOpen.setText(R.string.scanoverlay_capture_open);
                ivOpen.setImageResource(R.drawable.shoudongshuru_shoudiantong);
                CameraManager.get().torch(false);
                CameraManager.get().stopPreview();
                isOpen = true;
            }
        } else if (id == R.id.iv_submit) {
            // Any non-empty text is sent as typed, with no trimming or format check; empty input
            // shows the hint toast and sends nothing.
            if (etGoodId.getText().length() > 0) {
                commodity_id = etGoodId.getText().toString();
                showViewStubLoading();
                ScanManager.getInstance().requestDetail(getParamsDetail(), detailCallback);
            } else {
                Toast.makeText(InputActivity.this, getString(R.string.scanoverlay_scan_good_input_hint), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.root) {
            // Tapping anywhere on the root layout dismisses the keyboard opened for the id field.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etGoodId.getWindowToken(), 0); //隐藏键盘
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure to open the camera, such as a missing permission, is caught and shown as a
            // toast so the screen stays usable for typing.
            CameraManager.get().openDriver(null);
        } catch (Exception e) {
            Toast.makeText(this, R.string.scanoverlay_permission_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mirrors CaptureActivity: a RESULT_OK from the result screen is passed up, so the camera
        // screen that started this one closes as well.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here balances openDriver in onResume, and the torch UI is reset to
        // the off-state to match.
        CameraManager.get().closeDriver();
        tvOpen.setText(R.string.scanoverlay_capture_open);
        ivOpen.setImageResource(R.drawable.shoudongshuru_shoudiantong);
        isOpen = true;
    }

    private NameValueUtils getParamsDetail() {
        NameValueUtils builder = new NameValueUtils();
        builder.put("commodity_id", commodity_id);
        return builder;
    }

    private NameValueUtils getParamsScan() {
        NameValueUtils builder = new NameValueUtils();
        // The typed id is sent as "qrcode" for the scan stage, the same key the camera path uses.
        builder.put("qrcode", commodity_id);
        return builder;
    }

    /**
     * Same branching as the camera screen: no data or a failed call moves on to the scan request,
     * while existing data ends with the tip toast.
     */
    private BaseIF<ScanOverlayGoodDetailResponse> detailCallback = new BaseIF<ScanOverlayGoodDetailResponse>() {
        @Override
        public void onSuccess(ScanOverlayGoodDetailResponse response) {
            //商品货管，响应成功有值表示已存在
            if (response == null || response.getData() == null) {
                //查询详情
                ScanManager.getInstance().requestScan(getParamsScan(), scanInfoBaseIF);
            } else {
                // The loading view is hidden here only when the chain stops early; otherwise
                // scanInfoBaseIF hides it.
                hideViewStubLoading();
                Toast.makeText(InputActivity.this, R.string.scanoverlay_capture_tip_2, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            //请求失败查询详情
            ScanManager.getInstance().requestScan(getParamsScan(), scanInfoBaseIF);
        }
    };

    /**
     * Ends the chain; every outcome hides the loading view first.
     */
    private BaseIF<ScanInfo> scanInfoBaseIF = new BaseIF<ScanInfo>() {
        @Override
        public void onSuccess(ScanInfo response) {
            hideViewStubLoading();
            // Error code "0" is the only success; response.getResult() is used without a null
            // check.
            if ("0".equals(response.getErrCode())) {
                Intent intent = new Intent(InputActivity.this, ScanResultActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeCode", storeCode);
                intent.putExtra("storeName", storeName);
                intent.putExtra("commodity_id", commodity_id);
                intent.putExtra("patternName", response.getResult().getPatternName());
                intent.putExtra("sizeName", response.getResult().getSizeName());
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                // The input stays in the field, so the user can edit it and submit again.
                Toast.makeText(InputActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            hideViewStubLoading();
            Toast.makeText(InputActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    };

}
