/*
 * Viewer for a mix of pictures and videos, opened with the same Intent extras as CommPicsActivity.
 * onCreate sets up the title bar, then creates the ViewPager and a dot indicator, then inflates
 * one page per PictureBean. A bean gets a video player page when Util.isVideo accepts its
 * videourl, and an image page otherwise. The page list goes to BannerAdapter. Selecting a page
 * moves the indicator and resumes or pauses playback. Pausing the activity pauses playback, and
 * destroying it releases all players.
 */
package com.dramerio.model.thridpart.activity.common.picvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayerStandard;

import com.frame.lib.utils.Util;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;
import com.dramerio.play.support.DPUtils;

import java.util.ArrayList;
import java.util.List;

public class CommPicsVideosActivity extends BaseViewStubActivity {
    public static final String EXTRA_PIC_URL = "extra_pic_url";
    public static final String EXTRA_PIC_POSITION = "extra_pic_position";
    private ViewPager viewPager;
    private List<View> mViewlist = new ArrayList<>();
    private ViewSwitcherHelper mViewSwitchHelper;
    private LinearLayout del;

    ArrayList<PictureBean> urlList = new ArrayList<>();
    int currentPosition = 0;

    RelativeLayout rel_include_titlebar_layout;
    private TextView tv_include_titlebar_title;
    private TextView tv_include_titlebar_left;
    private TextView tv_include_titlebar_right;

    public static void openActivity(Context context, ArrayList<PictureBean> urlList) {
        openActivity(context, urlList, 0);
    }

    public static void openActivity(Context context, ArrayList<PictureBean> urlList, int currentPosition) {
        Intent intent = new Intent(context, CommPicsVideosActivity.class);
        intent.putExtra(EXTRA_PIC_URL, urlList);
        intent.putExtra(EXTRA_PIC_POSITION, currentPosition);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar(boolean statusColor) {
        StatusBarUtil.translucentStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_activity_picvideo);

        //set => urlList
        urlList = (ArrayList) getIntent().getSerializableExtra(EXTRA_PIC_URL);
        // The start index is read only for a non-empty list; otherwise it stays 0.
        if (urlList != null && urlList.size() > 0)
            currentPosition = getIntent().getIntExtra(EXTRA_PIC_POSITION, 0);

        // A negative start index falls back to the first page.
        if (currentPosition < 0) currentPosition = 0;

        tv_include_titlebar_title = (TextView) this.findViewById(R.id.tv_include_titlebar_title);
        tv_include_titlebar_left = (TextView) this.findViewById(R.id.tv_include_titlebar_left);
        tv_include_titlebar_right = (TextView) this.findViewById(R.id.tv_include_titlebar_right);
        rel_include_titlebar_layout = (RelativeLayout) this.findViewById(R.id.rel_include_titlebar_layout);

        setTitleLayout();
        // Must run before setBannerview, which uses the viewPager and mViewSwitchHelper created
        // here.
        initviewpager();
        setBannerview();
    }

    private void setTitleLayout() {
        //title
        tv_include_titlebar_title.setText(R.string.comm_view_photo);
        tv_include_titlebar_title.setTextColor(getResources().getColor(R.color.white_color));

        tv_include_titlebar_left.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.comm_white_back);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_include_titlebar_left.setCompoundDrawables(null, null, drawable, null);
        tv_include_titlebar_left.setOnClickListener(v -> {
            finish();
        });

        // 适配状态栏
        rel_include_titlebar_layout.setBackgroundResource(R.drawable.comm_title_black_color);
        rel_include_titlebar_layout.post(() -> {
            setTitlePadding();
        });
    }

    private void setTitlePadding() {
        int dp15 = DPUtils.dip2px(this, 15);
        StatusBarUtil.setViewPadingTop(this, rel_include_titlebar_layout, 0, dp15, 0, dp15);
    }

    private void initviewpager() {
        viewPager = (ViewPager) this.findViewById(R.id.pic_viewpager);
        // Also assigns del inline. The helper gets the dot container and the selected and
        // unselected dot drawables.
        mViewSwitchHelper = new ViewSwitcherHelper(this, del = findViewById(R.id.del), this.getResources().getDrawable(R.drawable.shape_point_select), this.getResources().getDrawable(R.drawable.shape_point_unselect));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewSwitchHelper.setCurrent(position);
                // Pages are built one per bean in list order, so the page position indexes urlList
                // directly.
                if (Util.isVideo(urlList.get(position).videourl))
                    JZVideoPlayerStandard.goOnPlayOnResume();//继续播放
                else
                    JZVideoPlayerStandard.goOnPlayOnPause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inflates each page in urlList order, so page i always shows bean i.
     */
    protected void setBannerview() {

        for (PictureBean picture : urlList) {
            View view;
            if (Util.isVideo(picture.videourl)) {
                view = LayoutInflater.from(this).inflate(R.layout.view_guide_video, null);
                JZVideoPlayerStandard videoPlayerStandard = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
                // Player is given the bean's video url; thumbnail is set below.
                videoPlayerStandard.setUp(picture.videourl, 0, "");

                // When url is itself a video, the thumbnail comes from AppMgrUtils' cached picture
                // instead of url being loaded as an image.
                if (Util.isVideo(picture.url)) {
                    ImageLoaderUtils.loadImageViewRes(this, AppMgrUtils.getInstance().getCachePicture(), videoPlayerStandard.thumbImageView);
                    mViewlist.add(view);
                } else {
                    ImageLoaderUtils.loadImageViewLoading(CommPicsVideosActivity.this, picture.url, videoPlayerStandard.thumbImageView);
                    mViewlist.add(view);
                }
            } else {
                // Non-video beans get a zoomable PhotoView page that loads url.
                view = LayoutInflater.from(this).inflate(R.layout.view_guide_two, null);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_center);
                ImageLoaderUtils.loadImageViewLoading(CommPicsVideosActivity.this, picture.url, photoView);
                mViewlist.add(view);
            }
        }

        // With three or fewer pages, BannerAdapter never removes views on destroy, so every player
        // stays attached while paging.
        BannerAdapter bannerAdapter = new BannerAdapter(mViewlist);
        viewPager.setAdapter(bannerAdapter);
        // Called after setAdapter so the pager has pages to select; false jumps without animating.
        viewPager.setCurrentItem(currentPosition, false);
        // The indicator gets the page count and the start index, e.g. 4 pages starting at 1 marks
        // the second dot.
        mViewSwitchHelper.setViewSwitcherTip(mViewlist.size(), currentPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback whenever the screen leaves the foreground.
        JZVideoPlayerStandard.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the screen is gone, not just the current page's.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
