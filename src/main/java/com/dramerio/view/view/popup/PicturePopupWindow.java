/*
 * Shows a bitmap full screen on black in a focusable popup, with actions to save it to the
 * download folder or to open a share popup. A tap on the picture closes the popup. The download
 * button builds a file name from pic_name converted to pinyin plus a time string, writes a JPEG
 * and broadcasts a media scan so the file shows up in the gallery. The share button is hidden
 * unless the store config allows sharing. show anchors the window at the center of the activity's
 * decor view, and show(int) first sets the visibility of the picture layout.
 */
package com.dramerio.view.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.BUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.util.SortLetterUtils;

import java.io.File;

public class PicturePopupWindow extends PopupWindow {

    private Activity mActivity;
    private View mView;
    private ImageView mImgvPic;
    private ImageView mImgvDownload;
    private ImageView mImgvShare;

    private View mParentView;

    public PicturePopupWindow(final Activity activity, final Bitmap bitmap, final String pic_name) {
        mActivity = activity;

        mView = LayoutInflater.from(activity).inflate(R.layout.popup_view_picture, null);
        mImgvPic = (ImageView) mView.findViewById(R.id.picture_pop_pic);
        mImgvPic.setImageBitmap(bitmap);

        // A tap on the image dismisses the whole popup.
        mImgvPic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        mImgvDownload = (ImageView) mView.findViewById(R.id.picture_pop_download);
        mImgvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null bitmap, the download tap does nothing and shows no message.
                if (bitmap != null) {
                    String wz = SortLetterUtils.getInstance().parserWordsToPinyin(pic_name, "default");
                    // The pinyin prefix and time string join with an underscore, e.g. prefix "abc"
                    // and time "t1" give "abc_t1.jpg".
                    String file_name = wz + "_" + DateUtils.getInstance().createTimeStr() + ".jpg";
                    File file = F.createNewFile(F.getDownloadFile(), file_name);
                    // If file creation returns null or storing fails, no broadcast is sent and no
                    // toast appears, so the user sees no error.
                    if (file != null && BUtils.storePic(bitmap, file.getAbsolutePath(), false)) {//保存
                        // The scan request lets gallery apps index the new file straight away.
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));
                        Toast.makeText(mActivity,
                                R.string.picture_preview_savetoalbum,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mImgvShare = (ImageView) mView.findViewById(R.id.picture_pop_share);
        // The visibility is decided once here, from the config at construction time.
        if (!OtherConfigUtils.getInstance().hasStorePlayerShare(mActivity)) {
            mImgvShare.setVisibility(View.GONE);
        } else {
            mImgvShare.setVisibility(View.VISIBLE);
        }
        mImgvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new share popup is built on each tap with an empty string and the same bitmap.
                // Its wheel callback is empty, so the selected item is ignored.
                final SharePicturePopupWindow pop = new SharePicturePopupWindow(mActivity, "", bitmap);
                pop.addCallback(new SharePicturePopupWindow.OnPopupWheelCallback() {
                    @Override
                    public void onPopupWheelResult(int currentItem) {
                    }

                });
                pop.showPopupWindow();
            }
        });

        // Because the window is focusable and has a background drawable, the back key can dismiss
        // it as well as the image tap.
        this.setOutsideTouchable(true);
        // 设置View
        this.setContentView(mView);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.CustomPopupWindoAnimStyeAlpha);
    }

    public void show() {
        if (mActivity != null) {
            // The decor view only supplies the window token. With CENTER and zero offsets, the
            // MATCH_PARENT window covers the activity.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            // A missing activity is only logged, and nothing is shown.
            L.e("picture_popup", "哪里空了，好奇怪");
        }
    }

    public void show(int visibility) {
        // The visibility is set before showing, e.g. passing View.GONE keeps that layout out of
        // the displayed popup.
        mView.findViewById(R.id.picture_pop_pic_ly).setVisibility(visibility);
        show();
    }

}
