/*
 * Runs a camera QR-code scan screen that pulls a commodity id out of the scanned text, checks it
 * against the server and opens ScanResultActivity for a new id. The embedded CaptureFragment
 * decodes frames and reports to the analyze callback set up in initView. That callback fills
 * commodity_id and starts a two-stage request chain: detailCallback runs first and, when no
 * existing record comes back or the call fails, starts the scan request handled by scanInfoBaseIF.
 * Each dead end shows a toast and calls restartScanning so the fragment keeps decoding. A torch
 * toggle and a link to manual entry in InputActivity sit beside the preview.
 */
package com.dramerio.model.scanoverlay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.fragment.CaptureFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanInfo;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGoodDetailResponse;
import com.dramerio.model.thridpart.scan.CodeUtils;
import com.dramerio.model.thridpart.scan.camera.CameraManager;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CaptureActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Shared by the InputActivity and ScanResultActivity launches; onActivityResult does not tell
     * them apart.
     */
    private static final int REQUEST_CODE = 10001;
    private CaptureFragment captureFragment;
    /**
     * Inverted flag: true means the torch is off and the next tap turns it on; initView and onStop
     * both put it back to true.
     */
    private boolean isOpen = false;
    private TextView tvOpen;
    private ImageView ivOpen;
    private String storeId;
    private String storeName;
    private String storeCode;
    /**
     * Written only by the scan parser, then read by both parameter builders and forwarded to
     * ScanResultActivity.
     */
    private String commodity_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleBarViewGone();
        // The three store extras are never read here, only passed on unchanged to InputActivity
        // and ScanResultActivity.
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        storeCode = getIntent().getStringExtra("storeCode");
        initView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitle, TextView txtLeft, TextView txtRight) {
        super.onChangedTitleBarStyle(txtTitle, txtLeft, txtRight);
    }

    private void initView() {
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        Bundle bundle = new Bundle();
        // CaptureFragment is given this layout through its arguments bundle, so the bundle must be
        // set before the fragment is committed.
        bundle.putInt("layout_id", R.layout.fragment_capture_scanoverlay);
        captureFragment.setArguments(bundle);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                L.d("fanlin", "扫码成功：" + result);
                // Any result that cannot be parsed ends in the same toast plus restartScanning,
                // since the fragment does not resume decoding on its own.
                if (result != null) {
                    if (result.contains("q=")) {
                        try {
                            // Takes the text between "q=" and the first "!", e.g. "x?q=ABC12345!y"
                            // gives "ABC12345"; a missing "!" (indexOf -1) or a "!" before "q="
                            // makes substring throw, which the catch turns into the error toast.
                            commodity_id = result.substring(result.indexOf("q=") + 2, result.indexOf("!"));
                            // Drops the first three characters, so "ABC12345" becomes "12345"; a
                            // segment shorter than three characters throws and is caught below.
                            commodity_id = commodity_id.substring(3, commodity_id.length());
                            showViewStubLoading();
                            // The loading view shown here is hidden only in the found branch of
                            // detailCallback or in scanInfoBaseIF, so it stays up across both
                            // requests.
                            ScanManager.getInstance().requestDetail(getParamsDetail(), detailCallback);
                        } catch (Exception e) {
                            Toast.makeText(CaptureActivity.this, R.string.scanoverlay_scan_error_tip, Toast.LENGTH_LONG).show();
                            captureFragment.restartScanning();
                        }
                    } else {
                        Toast.makeText(CaptureActivity.this, R.string.scanoverlay_scan_error_tip, Toast.LENGTH_LONG).show();
                        captureFragment.restartScanning();
                    }
                } else {
                    Toast.makeText(CaptureActivity.this, R.string.scanoverlay_scan_error_tip, Toast.LENGTH_LONG).show();
                    captureFragment.restartScanning();
                }
            }

            @Override
            public void onAnalyzeFailed() {
                Toast.makeText(CaptureActivity.this, R.string.scanoverlay_scan_error_tip, Toast.LENGTH_LONG).show();
                captureFragment.restartScanning();
            }
        });

        // Later taps find their views with findViewById on this activity's own layout, not inside
        // the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, captureFragment).commit();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_input).setOnClickListener(this);
        findViewById(R.id.ll_input).setOnClickListener(this);

        findViewById(R.id.ll_open).setOnClickListener(this);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        ivOpen.setOnClickListener(this);

        // Starts in the torch-off state that lightSwitch expects when isOpen is true.
        tvOpen.setText(R.string.scanoverlay_capture_open);
        ivOpen.setImageResource(R.drawable.shoudiantong);
        isOpen = true;
    }

    @Override
    public void onClick(View v) {
        // Taps that DoubleClickUtil reports as too fast are dropped, so a double tap cannot toggle
        // the torch twice or open two InputActivity screens.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_open || id == R.id.ll_open) {
            lightSwitch();
        } else if (id == R.id.iv_input || id == R.id.ll_input) {
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("storeCode", storeCode);
            intent.putExtra("storeName", storeName);
            // Started for a result so that a finished entry in InputActivity also closes this
            // screen through onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void lightSwitch() {
        // A null camera means the preview never opened, so the permission toast is shown and the
        // UI state is left as it was.
        if (CameraManager.get().getCamera() == null) {
            Toast.makeText(this, R.string.scanoverlay_permission_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isOpen) {
            tvOpen.setText(R.string.scanoverlay_capture_close);
            ivOpen.setImageResource(R.drawable.dianjihou_shoudiantong);
            CameraManager.get().torch(true);
            isOpen = false;
        } else {
            tvOpen.setText(R.string.scanoverlay_capture_open);
            ivOpen.setImageResource(R.drawable.shoudiantong);
            CameraManager.get().torch(false);
            isOpen = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child finishing with RESULT_OK passes RESULT_OK up and closes this screen, so a
        // whole scan-and-save chain unwinds back to the caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the label, icon and flag are reset here; no torch call is made.
        tvOpen.setText(R.string.scanoverlay_capture_open);
        ivOpen.setImageResource(R.drawable.shoudiantong);
        isOpen = true;
    }

    private NameValueUtils getParamsDetail() {
        NameValueUtils builder = new NameValueUtils();
        builder.put("commodity_id", commodity_id);
        return builder;
    }

    private NameValueUtils getParamsScan() {
        NameValueUtils builder = new NameValueUtils();
        // The same parsed id is sent under the "qrcode" key for the scan request.
        builder.put("qrcode", commodity_id);
        return builder;
    }

    private BaseIF<ScanOverlayGoodDetailResponse> detailCallback = new BaseIF<ScanOverlayGoodDetailResponse>() {
        // A missing response or missing data means the commodity is not yet recorded, so the chain
        // moves on to the scan request; existing data stops the chain with a tip toast and resumes
        // scanning.
        @Override
        public void onSuccess(ScanOverlayGoodDetailResponse response) {
            //商品货管，响应成功有值表示已存在
            if (response == null || response.getData() == null) {
                //查询详情
                ScanManager.getInstance().requestScan(getParamsScan(), scanInfoBaseIF);
            } else {
                hideViewStubLoading();
                Toast.makeText(CaptureActivity.this, R.string.scanoverlay_capture_tip_2, Toast.LENGTH_SHORT).show();
                captureFragment.restartScanning();
            }
        }

        // A failed detail lookup is treated like "not found" and still goes on to the scan
        // request.
        @Override
        public void onFailed(VolleyEntity entity) {
            //请求失败查询详情
            ScanManager.getInstance().requestScan(getParamsScan(), scanInfoBaseIF);
        }
    };
    /**
     * Last stage of the chain; it always hides the loading view, then either opens the result
     * screen or shows the server or network message and resumes scanning.
     */
    private BaseIF<ScanInfo> scanInfoBaseIF = new BaseIF<ScanInfo>() {
        @Override
        public void onSuccess(ScanInfo response) {
            hideViewStubLoading();
            // Only the error code "0" counts as success; response and getResult() are dereferenced
            // without null checks.
            if ("0".equals(response.getErrCode())) {
                Intent intent = new Intent(CaptureActivity.this, ScanResultActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeCode", storeCode);
                intent.putExtra("storeName", storeName);
                intent.putExtra("commodity_id", commodity_id);
                // Pattern and size names from the scan result go to ScanResultActivity together
                // with the store extras and the parsed id.
                intent.putExtra("patternName", response.getResult().getPatternName());
                intent.putExtra("sizeName", response.getResult().getSizeName());
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                captureFragment.restartScanning();
                Toast.makeText(CaptureActivity.this, response.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            hideViewStubLoading();
            captureFragment.restartScanning();
            Toast.makeText(CaptureActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    };

}
