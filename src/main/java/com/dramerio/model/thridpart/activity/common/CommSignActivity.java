/*
 * Lets the user draw a signature, saves it as an image file, uploads that file to UPYun storage
 * and returns its web address to the calling activity. The confirm button calls uploadSign only
 * when something was drawn. uploadSign writes the file and makes sure UPYun settings are cached in
 * AppMgrUtils, fetching them through CStoreManager on first use, then calls upload. On success,
 * upload finishes with RESULT_OK and the address in the "sign_url" extra; on a failure a toast is
 * shown and the screen stays open.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.SignatureView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.File;
import java.io.IOException;

public class CommSignActivity extends BaseTitleBarActivity {

    /**
     * Drawing surface from the layout; both buttons use it, so initView runs only after
     * setContentView.
     */
    private SignatureView mSignatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_sign);
        initView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.comm_thirdpart_kp_store_sign);
    }

    private void initView() {
        mSignatureView = findViewById(R.id.sv_sign);

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing view or an empty canvas never reaches uploadSign; the user gets a
                // toast asking them to sign first.
                if (mSignatureView == null || !mSignatureView.isSign()) {
                    Toast.makeText(CommSignActivity.this, R.string.comm_thirdpart_kp_store_sign1, Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadSign();
            }
        });
        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignatureView.clear();
            }
        });
    }

    private void uploadSign() {
        // The same name is used for the local file, the remote file and the returned address, so
        // it is final for the callbacks below.
        final String fileName = DateUtils.getInstance().createTimeStrFileName() + "_sign.jpg";

        // The file is created under the directory from F.getScreenShotFile().
        File file = F.createNewFile(F.getScreenShotFile(), fileName);
        try {
            mSignatureView.save(file.getAbsolutePath());

        } catch (IOException e) {
            // If saving fails the method returns here, so no network request is made.
            e.printStackTrace();
            Toast.makeText(this, R.string.comm_thirdpart_kp_store_sign2, Toast.LENGTH_SHORT).show();
            return;
        }
        // UPYun settings are requested once and cached in AppMgrUtils; upload reads them back from
        // there, so they are stored before upload is called.
        if (AppMgrUtils.getInstance().getUPYun() == null) {
            CStoreManager.getInstance().requestUPYun(new IStoreDefaultCallback<IUPYun>() {
                @Override
                public void onStoreDefaultSuccess(IUPYun data) {
                    AppMgrUtils.getInstance().setUPYun(data);
                    upload(file, fileName);
                }

                @Override
                public void onStoreDefaultFailed(VolleyEntity err) {
                    hideViewStubLoading();
                    Toast.makeText(CommSignActivity.this, R.string.comm_thirdpart_kp_store_sign4, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            upload(file, fileName);
        }
    }

    private void upload(File file, final String fileName) {
        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                hideViewStubLoading();
                String url = "";
                // For a private cloud the address is UPYunUtils.URL unchanged; otherwise the file
                // name is appended, e.g. "T_sign.jpg" gives URL + "/T_sign.jpg".
                if (OtherConfigUtils.getInstance().isPrivateCloud(CommSignActivity.this)) {
                    url = UPYunUtils.URL;
                } else {
                    url = UPYunUtils.URL + "/" + fileName;
                }
                // The launching intent is reused, so extras the caller sent come back together
                // with "sign_url".
                Intent intent = getIntent();
                intent.putExtra("sign_url", url);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail() {
                hideViewStubLoading();
                Toast.makeText(CommSignActivity.this, R.string.comm_thirdpart_kp_store_sign4, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
