/*
 * Edits a picture handed over through AppMgrUtils. The picture is drawn into a DrawImageView,
 * where the user picks a circle, box or line tool or steps back and forward. Saving writes the
 * edited bitmap as a time-named JPEG in the screenshot folder and uploads it with UPYunUtils. On
 * success it returns the file name, bucket, cloud type and byte size with RESULT_OK and puts the
 * edited bitmap back into AppMgrUtils. The left title button returns RESULT_CANCELED, and a failed
 * upload shows a message and keeps the screen open.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.utils.BUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.ypyun.UPYunUtils;
import com.dramerio.model.thridpart.view.DrawImageView;

import java.io.File;

public class EditPictureActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvExit;
    private ImageView mIvSave;
    private DrawImageView mDrawImageView;
    /**
     * Five tool buttons; each button's index is the type value passed to updateImageView and on to
     * the drawing view.
     */
    private ImageView[] mIvDraws;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictureedit);
        initViews();
        registListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, whether focus is gained or lost; each time it reads the
        // shared bitmap, stores null back into AppMgrUtils and then passes the bitmap it read to
        // the drawing view.
        Bitmap bitmap = AppMgrUtils.getInstance().getBitmap();
        AppMgrUtils.getInstance().addBitmap(null);
        mDrawImageView.addBitmap(bitmap);
    }

    private void initViews() {
        mIvExit = (ImageView) findViewById(R.id.iv_titlebar_left);
        mIvSave = (ImageView) findViewById(R.id.iv_titlebar_right);
        mDrawImageView = (DrawImageView) findViewById(R.id.div_edit_drawimageview);

        mIvDraws = new ImageView[5];

        mIvDraws[0] = (ImageView) findViewById(R.id.iv_edit_circle);
        mIvDraws[1] = (ImageView) findViewById(R.id.iv_edit_box);
        mIvDraws[2] = (ImageView) findViewById(R.id.iv_edit_line);
        mIvDraws[3] = (ImageView) findViewById(R.id.iv_edit_previous);
        mIvDraws[4] = (ImageView) findViewById(R.id.iv_edit_next);
    }

    private void registListener() {
        mIvExit.setOnClickListener(this);
        mIvSave.setOnClickListener(this);

        for (ImageView iv : mIvDraws) {
            iv.setOnClickListener(this);
        }
    }

    // type: 0 circle, 1 box, 2 line, 3 previous, 4 next
    private void updateImageView(int type) {
        // All five buttons are reset to their normal image first, so only the chosen one shows as
        // pressed. A type outside 0 to 4 leaves all of them normal but is still passed to
        // changedType.
        mIvDraws[0].setImageResource(R.drawable.icon_picture_edit_circle_normal);
        mIvDraws[1].setImageResource(R.drawable.icon_picture_edit_box_normal);
        mIvDraws[2].setImageResource(R.drawable.icon_picture_edit_line_normal);
        mIvDraws[3].setImageResource(R.drawable.icon_picture_edit_previous_normal);
        mIvDraws[4].setImageResource(R.drawable.icon_picture_edit_next_normal);

        switch (type) {
            case 0:
                mIvDraws[0].setImageResource(R.drawable.icon_picture_edit_circle_pressed);
                break;
            case 1:
                mIvDraws[1].setImageResource(R.drawable.icon_picture_edit_box_pressed);
                break;
            case 2:
                mIvDraws[2].setImageResource(R.drawable.icon_picture_edit_line_pressed);
                break;
            case 3:
                mIvDraws[3].setImageResource(R.drawable.icon_picture_edit_previous_pressed);
                break;
            case 4:
                mIvDraws[4].setImageResource(R.drawable.icon_picture_edit_next_pressed);
                break;
        }
        mDrawImageView.changedType(type);
    }

    private void uploadPicToUPYun() {
        showViewStubLoading();
        // The name is the current time plus ".jpg", and the same name is used for the local file
        // and for the upload.
        String fileName = DateUtils.getInstance().createTimeStrFileName() + ".jpg";
        final File file = F.createNewFile(F.getScreenShotFile(), fileName);
        final Bitmap bitmap = mDrawImageView.getBitmap();
        // The bitmap is written to the file before the upload starts, because uploadPic is given
        // the file's path.
        BUtils.storePic(bitmap, file.getAbsolutePath(), true);

        UPYunUtils.getInstance(AppMgrUtils.getInstance().getUPYun()).uploadPic(file.getAbsolutePath(), fileName, new UPYunUtils.UploadPicCB() {
            @Override
            public void onSuccess() {
                hideViewStubLoading();
                // The edited bitmap goes back into AppMgrUtils, the same holder the original was
                // read from.
                AppMgrUtils.getInstance().addBitmap(bitmap);
                Intent intent = new Intent();
                if (OtherConfigUtils.getInstance().isPrivateCloud(EditPictureActivity.this)) {
                    // If ".com" starts at index i in the URL, pic_name is everything from i + 5
                    // on, just past ".com/". The bucket runs from two characters past "//" up to i
                    // + 4, the end of ".com".
                    intent.putExtra("pic_name", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf(".com") + 5));
                    intent.putExtra("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2, UPYunUtils.URL.indexOf(".com") + 4));
                } else {
                    intent.putExtra("pic_name", fileName);
                    // Here the bucket is everything after "//", and pic_name is the local file
                    // name rather than a part of the URL.
                    intent.putExtra("bucket", UPYunUtils.URL.substring(UPYunUtils.URL.indexOf("//") + 2));
                }
                intent.putExtra("pic_cloud_type", "2");
                // length gives the size of the saved file itself, in bytes.
                intent.putExtra("capacity", "" + file.length());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail() {
                hideViewStubLoading();
                Toast.makeText(EditPictureActivity.this, R.string.event_editpic_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_titlebar_left) {
            // Cancel returns no data intent, so the caller receives only the result code.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.iv_titlebar_right) {
            uploadPicToUPYun();
        } else if (id == R.id.iv_edit_circle) {
            updateImageView(0);
        } else if (id == R.id.iv_edit_box) {
            updateImageView(1);
        } else if (id == R.id.iv_edit_line) {
            updateImageView(2);
        } else if (id == R.id.iv_edit_previous) {
            updateImageView(3);
        } else if (id == R.id.iv_edit_next) {
            updateImageView(4);
        }
    }
}
