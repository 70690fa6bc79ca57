/*
 * Shows a sequence of full-screen guide images, and each tap or back press moves to the next.
 * After the last image it records the guide key as seen in SharedUtils and closes.
 */
package com.dramerio.model.thridpart.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dramerio.model.thridpart.utils.SharedUtils;

/**
 * 新功能引导页: 依次全屏显示几张引导图, 点一下看下一张; 看完后把 key 记为已看并关闭.
 */
public class CommGuideActivity extends Activity {
    private static final String EXTRA_KEY = "extra_guide_key";
    private static final String EXTRA_IMAGES = "extra_guide_images";
    private int[] mImages;
    private int mIndex;
    private String mKey;
    private ImageView mImageView;

    public static void openActivity(Context context, String key, int[] images) {
        // A call with no images starts nothing.
        if (context == null || images == null || images.length == 0) {
            return;
        }
        Intent intent = new Intent(context, CommGuideActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_IMAGES, images);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getIntent().getStringExtra(EXTRA_KEY);
        mImages = getIntent().getIntArrayExtra(EXTRA_IMAGES);
        // If the screen is started without images, it closes at once.
        if (mImages == null || mImages.length == 0) {
            finish();
            return;
        }
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageResource(mImages[0]);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        setContentView(mImageView);
    }

    private void next() {
        // mIndex starts at 0. With 3 images, taps one and two show images 1 and 2, and the third
        // tap reaches 3 == length and finishes.
        mIndex++;
        if (mIndex < mImages.length) {
            mImageView.setImageResource(mImages[mIndex]);
        } else {
            // With a null key, the guide closes without recording anything.
            if (mKey != null) {
                SharedUtils.getInstance(getApplicationContext()).putBoolean(mKey, true);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        next();
    }
}
