/*
 * Plays a list of album videos in a swipeable pager. The screen reads a parcelable list of shot
 * pictures and a start index from the intent, copies them into player beans, builds the adapter
 * and jumps to the start page. On each page change it updates the caption, starts the selected
 * video, pauses the others and switches the speaker to match that video. The share button gathers
 * send targets for video/mp4, filtered to a fixed set, and opens a dialog with the current video's
 * URL. Fullscreen changes hide the info bar, and destroying the screen reopens the speaker.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.frame.lib.utils.FUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.viewpager.ControlScrollViewPager;
import com.dramerio.view.adapter.UserAlbumPlayerAdapter;
import com.dramerio.view.dialog.ShareFileDialog;
import com.dramerio.view.entity.UserAlbumPlayerBean;

import java.util.ArrayList;
import java.util.List;

public class UserAlbumPlayerActivity extends AppCompatActivity {

    private ControlScrollViewPager userAlbum_vp;
    private TextView userablum_storename;
    private TextView userablum_time;
    /**
     * The index of the page on screen. It is set from the "pos" extra and then on every page
     * change, and clickShareFileFunc reads it to pick the video URL.
     */
    private int mCurrentIndex = 0;
    private ArrayList<UserAlbumPlayerBean> playerBeans = new ArrayList<>();
    private UserAlbumPlayerAdapter adapter;
    private TextView mTvLeft;
    private RelativeLayout userablum_rl;

    public boolean isFullscreen;
    /**
     * Used as the MIME type when querying activities that accept ACTION_SEND.
     */
    private static String MimeType = "video/mp4";
    private ImageView share_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useralbumplayer);
        userAlbum_vp = (ControlScrollViewPager) findViewById(R.id.userAlbum_vp);
        userablum_storename = (TextView) findViewById(R.id.userablum_storename);
        userablum_time = (TextView) findViewById(R.id.userablum_time);
        mTvLeft = findViewById(R.id.userAlbumLeft);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userablum_rl = (RelativeLayout) findViewById(R.id.userablum_rl);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickShareFileFunc();
            }
        });

        // initData runs before the page listener is added, so it sets the caption for the start
        // page itself. Jumping to that page does not go through onPageSelected.
        initData();

        userAlbum_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                L.i("dramerio", "picture preview : ,onPageSelected=" + position);
                // The position indexes playerBeans directly, which works because the adapter was
                // built from the same list in the same order.
                UserAlbumPlayerBean bean = playerBeans.get(position);
                userablum_time.setText(bean.getTime());
                // The caption joins the store name and alias with a dash, for example "Shop" and
                // "Gate1" give "Shop-Gate1".
                userablum_storename.setText(bean.getStoreName() + "-" + bean.getAlias());

                mCurrentIndex = position;

                // play the selected page and pause every other one
                for (int current = 0; current < playerBeans.size(); current++) {
                    if (current == position) {
                        // Each video view is null-checked because a page may have no view. Only a
                        // video that is not already playing is started.
                        if (adapter.getVideoView(current) != null && !adapter.getVideoView(current).isPlaying()) {
                            adapter.getVideoView(current).start();
                            L.i("dramerio", "picture preview : ,openSpeaker=" + adapter.getVideoView(current).isOpenSpeaker());
                            // The speaker follows the started video's own flag, so it switches on
                            // or off with each page.
                            if (adapter.getVideoView(current).isOpenSpeaker()) {
                                FUtils.getInstance(UserAlbumPlayerActivity.this).openSpeaker();
                            }else {
                                FUtils.getInstance(UserAlbumPlayerActivity.this).closeSpeaker();
                            }
                        }
                    } else {
                        // Only videos that are actually playing are paused, and null views are
                        // skipped.
                        if (adapter.getVideoView(current) != null && adapter.getVideoView(current).isPlaying()) {
                            adapter.getVideoView(current).pause();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void clickShareFileFunc() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MimeType);

        PackageManager pm = getPackageManager();
        // Flags 0 applies no extra filtering, so every activity that handles ACTION_SEND for this
        // type is returned.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        List<ResolveInfo> shareResolveInfoList = new ArrayList<>();

        if (!resolveInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                // An entry is kept only if its package is in a fixed set. For three of those
                // packages a specific activity name must also match, and everything else is
                // dropped, so the dialog may receive an empty list.
                if ("com.alibaba.android.rimet".equals(resolveInfo.activityInfo.packageName)//钉钉
                        || "com.qzone".equals(resolveInfo.activityInfo.packageName)//QQ空间
                        || ("com.tencent.eim".equals(resolveInfo.activityInfo.packageName) &&
                        "com.tencent.mobileqq.activity.JumpActivity".equals(resolveInfo.activityInfo.name))
                        || ("com.tencent.mm".equals(resolveInfo.activityInfo.packageName) &&
                        "com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)) //微信
                        || ("com.tencent.mobileqq".equals(resolveInfo.activityInfo.packageName) &&
                        "com.tencent.mobileqq.activity.JumpActivity".equals(resolveInfo.activityInfo.name))//手机QQ
                ) {
                    shareResolveInfoList.add(resolveInfo);
                }
            }
        }

        ShareFileDialog shareFileDialog = new ShareFileDialog(this);
        shareFileDialog.showDialog();
        // Passes the filtered targets and the URL of the video on the current page, as given by
        // mCurrentIndex.
        shareFileDialog.updateData(shareResolveInfoList, playerBeans.get(mCurrentIndex).getVideoUrl());
    }

    private void initData() {
        ArrayList<IShotPicture> shotPictures = getIntent().getParcelableArrayListExtra("ishot_pic_arraylist");
        // pos defaults to 0 and is used both to index shotPictures and as the pager's first item.
        int pos = getIntent().getIntExtra("pos", 0);
        mCurrentIndex = pos;
        if (shotPictures != null && shotPictures.size() > 0) {
            userablum_time.setText(shotPictures.get(pos).getCreateTime());
            userablum_storename.setText(shotPictures.get(pos).getStoreName() + "-" + shotPictures.get(pos).getAlias());
            for (IShotPicture pic : shotPictures) {
                UserAlbumPlayerBean bean = new UserAlbumPlayerBean();
                bean.setVideoUrl(pic.getUrl());
                bean.setAlias(pic.getAlias());
                bean.setStoreName(pic.getStoreName());
                bean.setTime(pic.getCreateTime());

                playerBeans.add(bean);
            }

            // The adapter is created only when the list is non-empty. With no pictures the pager
            // gets no adapter.
            adapter = new UserAlbumPlayerAdapter(this, userAlbum_vp);

            adapter.updateAdapter(playerBeans, pos);
            adapter.setAdapterIF(new UserAlbumPlayerAdapter.AdapterIF() {
                @Override
                public void onScaleChange(boolean isFullscreen) {
                    // INVISIBLE keeps the info bar's layout space while fullscreen, unlike GONE,
                    // so the layout does not shift when it returns.
                    userablum_rl.setVisibility(isFullscreen ? View.INVISIBLE : View.VISIBLE);
                }
            });
            userAlbum_vp.setAdapter(adapter);
            // false jumps to the start page without a smooth-scroll animation.
            userAlbum_vp.setCurrentItem(pos, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back leaves fullscreen instead of closing the screen.
        if (isFullscreen) {
            adapter.getVideoView().setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reopening the speaker on exit undoes any closeSpeaker call made for a muted video.
        FUtils.getInstance(this).openSpeaker();
    }
}
