/*
 * Shows a list of image URLs in a full-width popup as a swipeable pager of zoomable pages, with a
 * horizontal strip of thumbnails kept in step with it. The constructor inflates the layout, builds
 * the popup and then wires the views and the thumbnail list, so these steps have to run in that
 * order. showPop is the entry point: it reuses or creates the popup, shows it, then passes the
 * list and title to setViewpager, which rebuilds every page and refreshes the thumbnail adapter.
 * Selection flows both ways: swiping a page highlights its thumbnail and scrolls to it, and
 * tapping a thumbnail moves the pager.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private static final String TAG = "PhotoViewPopupWindow";

    /**
     * Holds the last list passed to setViewpager, replaced by reference on each call.
     */
    List<String> mListData = new ArrayList<>();
    ImageView tv_back;
    TextView tv_center;
    ViewPager viewPager;


    /**
     * initPop must come before initView because initView looks up child views in mViewContent,
     * which initPop inflates.
     */
    public PhotoViewPopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initPop();
        initView();
        registListener();
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow == null) {
            return;
        }
        // The isShowing check keeps a repeated call from calling showAtLocation again on a window
        // already on screen.
        if (!mPopupWindow.isShowing())
            mPopupWindow.showAtLocation(mViewContent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow == null)
            return;
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    protected void initPop() {
        // Inflated with no parent, so the root's own layout params are ignored and the size comes
        // from makePopupWindow below.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.popup_photo_view, null);
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT, false, false);
    }

    protected void initView() {
        tv_back = (ImageView) mViewContent.findViewById(R.id.tv_back);
        viewPager = (ViewPager) mViewContent.findViewById(R.id.viewPager);
        tv_center = (TextView) mViewContent.findViewById(R.id.tv_center);
        tv_back.setOnClickListener(this);
        // The thumbnail list is set up here so that mRvAdapter exists before setViewpager calls
        // updateAdapter on it.
        setRvList();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the back button is registered with this listener, and tapping it dismisses the
        // popup without clearing its pages.
        if (i == R.id.tv_back) {
            hidePopupWindow();

        }
    }


    /**
     * Builds one page view per URL up front, so every image starts loading at once rather than
     * when its page is reached. The thumbnail adapter gets the same list first, so thumbnail
     * positions equal page positions. Pages are inflated against viewPager with attach set to
     * false, so they get its layout params but are added later by the pager adapter. A null list
     * throws at list.size(), and an empty list gives a pager with no pages.
     */
    private void setViewpager(List<String> list, String title) {
        mListData = list;
        mRvAdapter.updateAdapter(mListData);
        List<View> listViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View mViewContent = LayoutInflater.from(mContext).inflate(R.layout.item_popup_photo_view, viewPager, false);
            setViewData(list.get(i), mViewContent);
            listViews.add(mViewContent);

        }
        // A null or empty title leaves the previous title text in place.
        if (!TextUtils.isEmpty(title)) tv_center.setText(title);
        viewPager.setAdapter(new MtViewPagerAdapter(listViews));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem ignores positions at or past the thumbnail count, so the
                // highlight only moves for pages that have a thumbnail.
                if(mRvAdapter!=null){
                    mRvAdapter.setCurrentItem(position);
                }
                // The bounds check limits smoothScrollToPosition to positions the strip actually
                // holds.
                if (rv_small_pic != null
                        && rv_small_pic.getAdapter() != null
                        && rv_small_pic.getAdapter().getItemCount() > position) {
                    rv_small_pic.smoothScrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A newly set pager adapter starts on page 0, so the first thumbnail is highlighted to
        // match. With an empty list this call does nothing.
        if(mRvAdapter!=null){
            mRvAdapter.setCurrentItem(0);
        }


    }

    /**
     * An empty URL leaves the PhotoView blank and shows no loading view. A ViewStub can be
     * inflated only once, and each page passed in here is freshly inflated, so the stub is still
     * present.
     */
    private void setViewData(String s, View convertView) {
        PhotoView img_details = (PhotoView) convertView.findViewById(R.id.img_details);
        if (!TextUtils.isEmpty(s)) {
            ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.viewstub_common_loading);
            final View mViewLoading = viewStub.inflate();

            // Loads into a SimpleTarget instead of straight into the view, so the callbacks can
            // toggle the loading view and set the bitmap themselves.
            Glide.with(mContext)
                    .load(s)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            mViewLoading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            mViewLoading.setVisibility(View.GONE);
                            // On failure, the picture from AppMgrUtils.getCachePicture() is shown
                            // in place of the image.
                            ImageLoaderUtils.loadImageViewRes(mContext, AppMgrUtils.getInstance().getCachePicture(), img_details);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mViewLoading.setVisibility(View.GONE);
                            if (resource == null) {
                                return;
                            }

                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // A bitmap with zero width or height is skipped and leaves the view
                            // empty. Otherwise a mutable ARGB_8888 copy is displayed, not the
                            // bitmap Glide delivered.
                            if (width > 0 && height > 0) {
                                Bitmap bitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                                Log.i(TAG, "bgwidth: " + width);
                                Log.i(TAG, "bgheight: " + height);
                                img_details.setImageBitmap(bitmap);

                            }

                        }
                    });
        }
    }
    /**
     * Pass the popup returned by an earlier call to reuse it, or null to build a new one. The
     * returned instance should be kept for the next call. The window is shown before its pages are
     * set.
     */
    public static PhotoViewPopupWindow showPop(Context mContext, PhotoViewPopupWindow popup, List<String> list, String title) {

        if (popup != null) {
            popup.showPopupWindow();
        } else {
            popup =
                    new PhotoViewPopupWindow(mContext);
            popup.showPopupWindow();
        }
        popup.setViewpager(list, title);
        return popup;
    }

    /**
     * Pager adapter over a fixed list of pages that are already built. Each view is its own key
     * object, which is why isViewFromObject compares by identity.
     */
    public class MtViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MtViewPagerAdapter(List<View> mViewList) {//构造方法，参数是我们的页卡，这样比较方便。
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {//获得size
            if (mViewList == null) return 0;
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container but keeps it in mViewList, so the same view,
            // with its loaded image, is added again when the pager instantiates that position.
            container.removeView(mViewList.get(position));//删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            container.addView(mViewList.get(position));//添加页卡
            return mViewList.get(position);
        }
    }

    RelativeLayout rel_small_pic;
    RecyclerView rv_small_pic;
    LinearLayoutManager mLayoutManager;
    private RVRecyclerAdapter mRvAdapter;

    /**
     * Sets up a horizontal thumbnail list. Tapping an item animates the pager to the same index,
     * which fires onPageSelected and highlights the item again.
     */
    private void setRvList() {
        rel_small_pic = (RelativeLayout) mViewContent.findViewById(R.id.rel_small_pic);
        rv_small_pic = (RecyclerView) mViewContent.findViewById(R.id.rv_small_pic);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_small_pic.setLayoutManager(mLayoutManager);
        mRvAdapter = new RVRecyclerAdapter(mContext);
        rv_small_pic.setAdapter(mRvAdapter);
        mRvAdapter.setCallBackListener(new CallbackListener() {
            @Override
            public void clickItem(int position) {
                viewPager.setCurrentItem(position, true);
            }
        });
    }

    protected void registListener() {


    }

    /**
     * Keeps its own copy of the URLs in mList and one selected index, currentItem, that sets the
     * selected state of each item's background.
     */
    class RVRecyclerAdapter extends RecyclerView.Adapter<RVRecyclerAdapter.ViewHolder> {
        Context context;
        private List<String> mList = new ArrayList<>();
        public int currentItem = 0;

        /**
         * Out-of-range indexes are ignored: with 3 items, setCurrentItem(3) does nothing. A valid
         * index rebinds every item, so the old highlight is cleared.
         */
        public void setCurrentItem(int currentItem) {
            if (getItemCount() > 0 && getItemCount() > currentItem) {
                this.currentItem = currentItem;
                notifyDataSetChanged();
            }
        }

        private LayoutInflater mInflater;
        private CallbackListener mCallbackListener;

        /**
         * A null or empty list clears the strip.
         */
        public void updateAdapter(List<String> list) {
            mList.clear();
            if (list != null && list.size() != 0) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public RVRecyclerAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_rv_small_pic, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            Log.i(TAG, "onCreateViewHolder");
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Log.i(TAG, "onBindViewHolder" + position);
            ImageLoaderUtils.loadImageViewLoading(context, mList.get(position), holder.mIvPic, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
            // Only the item whose position equals currentItem is drawn as selected.
            holder.lay_bg.setSelected(currentItem == position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public void setCallBackListener(CallbackListener l) {
            mCallbackListener = l;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView mIvPic;
            private RelativeLayout lay_bg;

            public ViewHolder(View itemView) {
                super(itemView);
                lay_bg = (RelativeLayout) itemView.findViewById(R.id.lay_bg);
                mIvPic = (ImageView) itemView.findViewById(R.id.img_small);
                Log.i(TAG, "new ViewHolder()");
                lay_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is told first, so the pager moves, and then this item is
                        // highlighted. Because onPageSelected also calls setCurrentItem, the
                        // highlight is set twice.
                        int position = getAdapterPosition();
                        if (mCallbackListener != null)
                            mCallbackListener.clickItem(position);
                        currentItem = position;
                        setCurrentItem(currentItem);
                    }
                });
            }

        }
    }

    /**
     * Lets the thumbnail adapter report a tapped position without referring to the ViewPager.
     */
    public interface CallbackListener {
        void clickItem(int position);
    }

}
