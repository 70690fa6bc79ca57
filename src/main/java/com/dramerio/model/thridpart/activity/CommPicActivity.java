/*
 * Shows one picture, whose URL comes from EXTRA_PIC_URL, in a zoomable PhotoView loaded through
 * ImageLoaderUtils; tapping the title-bar view closes the screen.
 */
package com.dramerio.model.thridpart.activity;

import android.os.Bundle;
import android.view.View;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;

public class CommPicActivity extends BaseViewStubActivity {
    public static final String EXTRA_PIC_URL = "extra_pic_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comm_pic);

        // This is null when the extra is absent, and the value is handed to the loader unchanged.
        String mPicUrl = getIntent().getStringExtra(EXTRA_PIC_URL);

        PhotoView photoView = (PhotoView) findViewById(R.id.civ_picture);
        ImageLoaderUtils.loadImageViewLoading(getApplicationContext(), mPicUrl, photoView);

        findViewById(R.id.titlebar_left_viewpager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
