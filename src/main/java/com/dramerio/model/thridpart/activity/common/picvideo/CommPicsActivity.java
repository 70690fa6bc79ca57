/*
 * Full-screen picture viewer. openActivity packs a PictureBean list and a start index into an
 * Intent, and onCreate reads them back. onCreate then gives the list to an inner pager adapter,
 * which builds one zoomable PhotoView per page and loads each picture's url into it. The activity
 * listens to page changes to keep a "current/total" counter in sync. The title bar gets a back
 * button that finishes the activity, plus padding applied once the view has been laid out.
 */
package com.dramerio.model.thridpart.activity.common.picvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;
import com.dramerio.play.support.DPUtils;

import java.util.ArrayList;
import java.util.List;

public class CommPicsActivity extends BaseViewStubActivity implements ViewPager.OnPageChangeListener {

    /**
     * These key strings have the same values as those in CommPicsVideosActivity, so both screens
     * read extras packed the same way.
     */
    public static final String EXTRA_PIC_URL = "extra_pic_url";
    public static final String EXTRA_PIC_POSITION = "extra_pic_position";
    ArrayList<PictureBean> urlList = new ArrayList<>();
    int currentPosition = 0;
    private ViewPager viewPager;

    RelativeLayout rel_include_titlebar_layout;
    private TextView tv_img_count;
    private TextView tv_include_titlebar_title;
    private TextView tv_include_titlebar_left;
    private TextView tv_include_titlebar_right;

    /**
     * Opens at the first picture.
     */
    public static void openActivity(Context context, ArrayList<PictureBean> urlList) {
        openActivity(context, urlList, 0);
    }

    public static void openActivity(Context context, ArrayList<PictureBean> urlList, int currentPosition) {
        Intent intent = new Intent(context, CommPicsActivity.class);
        // The list travels as a Serializable extra, which is why PictureBean implements
        // Serializable.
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
        setContentView(R.layout.activity_comm_pics_activity);
        //set => urlList
        urlList = (ArrayList) getIntent().getSerializableExtra(EXTRA_PIC_URL);
        // The start index is read only for a non-empty list; otherwise currentPosition stays 0.
        if (urlList != null && urlList.size() > 0)
            currentPosition = getIntent().getIntExtra(EXTRA_PIC_POSITION, 0);

        // A negative start index falls back to the first page.
        if (currentPosition < 0) {
            currentPosition = 0;
        }

        viewPager = (ViewPager) this.findViewById(R.id.pic_viewpager);
        tv_img_count = (TextView) this.findViewById(R.id.tv_img_count);

        tv_include_titlebar_title = (TextView) this.findViewById(R.id.tv_include_titlebar_title);
        tv_include_titlebar_left = (TextView) this.findViewById(R.id.tv_include_titlebar_left);
        tv_include_titlebar_right = (TextView) this.findViewById(R.id.tv_include_titlebar_right);
        rel_include_titlebar_layout = (RelativeLayout) this.findViewById(R.id.rel_include_titlebar_layout);

        // The adapter gets its list before setCurrentItem, because the pager cannot select a page
        // while it has zero pages.
        PicturePreviewAdapter previewAdapter = new PicturePreviewAdapter(this);
        viewPager.setAdapter(previewAdapter);
        previewAdapter.updateAdapter(urlList);
        viewPager.setCurrentItem(currentPosition, false);
        // One page is kept on each side of the current one, so at most three PhotoViews are alive
        // at a time.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);

        setTitleLayout();
        setTextCount();
    }

    private void setTitleLayout() {
        //title
        tv_include_titlebar_title.setText(R.string.comm_view_photo);
        tv_include_titlebar_title.setTextColor(getResources().getColor(R.color.white_color));

        tv_include_titlebar_left.setVisibility(View.VISIBLE);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic
        // size first. The third argument places the icon in the right-hand slot.
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.comm_white_back);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_include_titlebar_left.setCompoundDrawables(null, null, drawable, null);
        tv_include_titlebar_left.setOnClickListener(v -> {
            finish();
        });

        // 适配状态栏
        rel_include_titlebar_layout.setBackgroundResource(R.drawable.comm_title_black_color);
        // Posted to the layout's message queue so the padding is set after the view is attached
        // and laid out.
        rel_include_titlebar_layout.post(() -> {
            setTitlePadding();
        });
    }

    private void setTitlePadding() {
        // 15dp converted to pixels for the status-bar padding helper.
        int dp15 = DPUtils.dip2px(this, 15);
        StatusBarUtil.setViewPadingTop(this, rel_include_titlebar_layout, 0, dp15, 0, dp15);
    }

    /**
     * Example: currentPosition 2 with 5 pictures shows "3/5". With an empty list the label keeps
     * whatever text the layout gave it.
     */
    private void setTextCount() {
        if (urlList.size() > 0) {
            tv_img_count.setText((currentPosition + 1) + "/" + urlList.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the page the user swiped to so the counter shows it.
        currentPosition = position;
        setTextCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates a new PhotoView each time a page is instantiated and removes it in destroyItem, so
     * views are not reused.
     */
    public class PicturePreviewAdapter extends PagerAdapter {

        private List<PictureBean> mList = new ArrayList<>();
        private Context mContext;

        public PicturePreviewAdapter(Context context) {
            mContext = context;
        }

        public void updateAdapter(List<PictureBean> list) {
            // Keeps the caller's list reference and notifies the pager so it reads getCount again.
            this.mList = list;

            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            PictureBean picture = mList.get(position);
            ImageLoaderUtils.loadImageViewLoading(mContext, picture.url, photoView);
            // The page fills the whole pager in both directions.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
