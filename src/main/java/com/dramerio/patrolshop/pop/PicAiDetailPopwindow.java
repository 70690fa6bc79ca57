/*
 * Shows one inspection picture group in a full-screen popup: a swipeable pager of large images
 * with detected regions outlined, and a horizontal thumbnail strip kept in step with it. The
 * constructor inflates the layout, builds the window and wires the views. setPageData, or the
 * static showPop, then fills the pager and the strip from one shared list, so page index and
 * thumbnail index match. Page swipes move the strip's highlight and scroll position, and thumbnail
 * taps move the pager. Each page loads its image with Glide, copies it to a mutable bitmap and
 * draws stroked rectangles from its coords, green or red depending on handle status.
 */
package com.dramerio.patrolshop.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BasePopupWindow for mContext, mViewContent, mPopupWindow and makePopupWindow; it is
 * also the click listener for the back button.
 */
public class PicAiDetailPopwindow extends BasePopupWindow implements View.OnClickListener {

    private CallBackListener mCallback;
    ImageView tv_back;
    TextView tv_center;
    TextView tv_lookvideo;
    ViewPager viewPager;

    /**
     * Beans currently on screen. It is cleared and refilled on each setViewpager call and handed
     * to the thumbnail adapter, which copies it, so pages and thumbnails line up index by index.
     */
    List<YouxunPicGroupItemsBean> list = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    private RVRecyclerAdapter mRvAdapter;
    RelativeLayout rel_small_pic;
    RecyclerView rv_small_pic;
    LookVideoListener lookVideoListener;

    /**
     * Bean last passed to setPageData. showPop compares its id to decide whether to reuse this
     * window, and the thumbnail adapter reads hasAtlas from it to choose which status field to
     * show.
     */
    public YouxunPicGroupItemsBean mYouxunPicGroupItemsBean;

    /**
     * Order matters: initPop must inflate mViewContent before initView looks up its children, and
     * initView creates the thumbnail adapter that setPageData later uses.
     */
    public PicAiDetailPopwindow(Context mContext) {
        super(mContext);

        this.mContext = mContext;
        initPop();
        initView();
        registListener();
    }

    @Override
    public void showPopupWindow() {
        // Showing is skipped if the window is already up; it is centered and anchored to its own
        // content view.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns false rather than throwing when the window was never created.
     */
    public boolean isShowing(){
        if (mPopupWindow == null){
            return false;
        }
        return mPopupWindow.isShowing();
    }

    protected void initPop() {
        // Inflated without a parent, so the size comes from makePopupWindow: screen width by
        // match-parent height.
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.item_vp_tp_deteail, null);
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT, false, false);
    }

    protected void initView() {
        tv_back = (ImageView) mViewContent.findViewById(R.id.tv_back);
        viewPager = (ViewPager) mViewContent.findViewById(R.id.viewPager);
        tv_lookvideo = (TextView) mViewContent.findViewById(R.id.tv_lookvideo);
        tv_center = (TextView) mViewContent.findViewById(R.id.tv_center);

        tv_back.setOnClickListener(this);
        // The video label starts hidden and is shown only when setViewpager gets isAI true;
        // INVISIBLE keeps its space in the layout.
        tv_lookvideo.setVisibility(View.INVISIBLE);

        // Must run here so rel_small_pic, rv_small_pic and mRvAdapter exist before setViewpager
        // uses them.
        setRvList();
    }

    protected void registListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            hidePopupWindow();
        }
    }

    /**
     * Rebuilds the pager for one bean. With an atlas, each atlas entry becomes a page and a
     * thumbnail; without one, the bean itself is the single page. For example, an atlas of 3 gives
     * 3 pages and 3 thumbnails, and no atlas gives 1 of each. A null bean clears list but leaves
     * the pager and thumbnails as they were.
     */
    private void setViewpager(YouxunPicGroupItemsBean youxunPicGroupItemsBean, boolean isAI) {
        if (isAI){
            tv_lookvideo.setVisibility(View.VISIBLE);
        }else {
            tv_lookvideo.setVisibility(View.INVISIBLE);
        }

        // The listener reads lookVideoListener at click time, so a listener set after setPageData
        // still takes effect.
        tv_lookvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != lookVideoListener){
                    lookVideoListener.lookVideo();
                }
            }
        });

        tv_center.setVisibility(View.GONE);

        this.mYouxunPicGroupItemsBean = youxunPicGroupItemsBean;

        list.clear();

        if (youxunPicGroupItemsBean != null) {
            if (youxunPicGroupItemsBean.hasAtlas()) {
                list.addAll(youxunPicGroupItemsBean.atlas);
                rel_small_pic.setVisibility(View.VISIBLE);
                mRvAdapter.updateAdapter(list);
            } else {
                rel_small_pic.setVisibility(View.VISIBLE);
                list.add(youxunPicGroupItemsBean);
                mRvAdapter.updateAdapter(list);
            }

            // Each page gets a fresh view inflated against viewPager without attaching it, so its
            // layout params suit the pager.
            ArrayList<View> vpList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                View vpMtView = LayoutInflater.from(mContext).inflate(R.layout.pop_pic_ai_detail, viewPager, false);
                // The outer bean is passed along with the page bean so setViewData knows whether
                // to read the per-picture or the group-level handle status.
                setViewData(youxunPicGroupItemsBean, vpMtView, list.get(i));
                vpList.add(vpMtView);
            }

            viewPager.setAdapter(new MtViewPagerAdapter(vpList));
            // On each page change, the matching thumbnail is highlighted and the strip scrolls to
            // it; the item-count check keeps smoothScrollToPosition within the strip's range.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (mRvAdapter != null){
                        mRvAdapter.setCurrentItem(position);
                    }
                    if (rv_small_pic != null && rv_small_pic.getAdapter() != null && rv_small_pic.getAdapter().getItemCount() > position){
                        rv_small_pic.smoothScrollToPosition(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Shows string368 when the group's handle_status is "1", otherwise string369, including when
     * there is no bean or no handle.
     */
    private void setTitle() {
        if (mYouxunPicGroupItemsBean != null && mYouxunPicGroupItemsBean.handle != null) {
            String handle_status = mYouxunPicGroupItemsBean.handle.handle_status;
            tv_center.setVisibility(View.VISIBLE);
            tv_center.setText("1".equals(handle_status)?R.string.patrolshop_string368:R.string.patrolshop_string369);
        } else {
            tv_center.setVisibility(View.VISIBLE);
            tv_center.setText(R.string.patrolshop_string369);
        }
    }

    /**
     * Pager adapter over prebuilt views. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    public class MtViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MtViewPagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            if (mViewList == null) return 0;
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view for this position; it is the same view that instantiateItem
            // returned for it.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is reused rather than re-inflated, so it can only be added while it
            // has no parent; destroyItem removes it when the page is dropped.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }
    }

    /**
     * Fills one page. When the page bean is null or its url is empty, nothing is loaded and the
     * PhotoView stays blank.
     */
    private void setViewData(YouxunPicGroupItemsBean youxunPicGroupItemsBean, View view, YouxunPicGroupItemsBean stuPrizeInfoBean) {
        final PhotoView img_details = (PhotoView) view.findViewById(R.id.img_details);

        if (stuPrizeInfoBean == null)
            return;

        String img_url = "";
        if (!TextUtils.isEmpty(stuPrizeInfoBean.url)) {
            img_url = stuPrizeInfoBean.url;
        }
        if (!TextUtils.isEmpty(img_url)) {
            // The loading stub is inflated once per page view; this holds because every page view
            // is freshly inflated in setViewpager.
            ViewStub viewstub_loading = (ViewStub) view.findViewById(com.dramerio.library.model.thridpart.R.id.viewstub_common_loading);
            final View finalMViewLoading = viewstub_loading.inflate();

            final YouxunPicGroupItemsBean finalStuPrizeInfoBean = stuPrizeInfoBean;
            // Loads as a Bitmap into a SimpleTarget so the code can draw on it before display,
            // instead of Glide setting the image view directly.
            Glide.with(mContext).load(img_url).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    finalMViewLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    finalMViewLoading.setVisibility(View.GONE);
                    // On failure the page shows the cached placeholder picture from AppMgrUtils.
                    ImageLoaderUtils.loadImageViewRes(mContext, AppMgrUtils.getInstance().getCachePicture(), img_details);
                }

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    finalMViewLoading.setVisibility(View.GONE);

                    if (bitmap == null) {
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // A zero-size bitmap is skipped entirely, leaving the view empty.
                    if (width > 0 && height > 0) {

                        // A mutable ARGB_8888 copy is drawn on, because a Canvas needs a mutable
                        // bitmap; this copy is what is displayed, even when there are no coords.
                        Bitmap bgbimap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Log.i("lbin6666", "bgwidth: " + width);
                        Log.i("lbin6666", "bgheight: " + height);

                        // Only beans with at least one coordinate box get outlines.
                        if (finalStuPrizeInfoBean != null && finalStuPrizeInfoBean.coords != null && finalStuPrizeInfoBean.coords.size() > 0){
                            boolean isIf = false;
                            String bean_handle_status = "";
                            if (finalStuPrizeInfoBean != null && finalStuPrizeInfoBean.handle != null){
                                // When the parent group has an atlas, each picture's own
                                // pic_handle_status is used; otherwise the group-level
                                // handle_status is used. The thumbnail badge follows the same
                                // rule.
                                if (youxunPicGroupItemsBean != null && youxunPicGroupItemsBean.hasAtlas()){
                                    bean_handle_status = finalStuPrizeInfoBean.handle.pic_handle_status;
                                }else {
                                    bean_handle_status = finalStuPrizeInfoBean.handle.handle_status;
                                }
                            }
                            // Green only when value_type is "1" and the chosen status is "1". For
                            // example, value_type "1" with status "0", or a missing handle, gives
                            // red.
                            if (finalStuPrizeInfoBean.handle != null && !TextUtils.isEmpty(finalStuPrizeInfoBean.handle.value_type) && "1".equals(finalStuPrizeInfoBean.handle.value_type) && "1".equals(bean_handle_status)){
                                isIf = true;
                            }

                            Canvas canvas = new Canvas(bgbimap);
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setStyle(Paint.Style.STROKE);
                            // Stroke width is in bitmap pixels, so on screen the line looks
                            // thinner or thicker as PhotoView scales the image.
                            paint.setStrokeWidth(3);
                            paint.setAlpha(255);

                            if (isIf){
                                paint.setColor(Color.parseColor("#00db70"));
                            }else{
                                paint.setColor(Color.parseColor("#fa3d3d"));
                            }

                            if (finalStuPrizeInfoBean.coords != null && !finalStuPrizeInfoBean.coords.isEmpty()) {

                                for (YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean coordsBean : finalStuPrizeInfoBean.coords) {

                                    if (coordsBean != null) {
                                        // Coordinates are used as bitmap pixels from the top-left
                                        // corner; values that cannot be parsed become 0 through
                                        // getFloat.
                                        float x = getFloat(coordsBean.x);
                                        float y = getFloat(coordsBean.y);
                                        float w = getFloat(coordsBean.width);
                                        float h = getFloat(coordsBean.height);

                                        // Boxes with zero or negative size are skipped. For
                                        // example, x 10, y 20, width 50, height 0 draws nothing,
                                        // while width 50 and height 30 draws a rectangle from
                                        // (10,20) to (60,50).
                                        if (w > 0 && h > 0) {
                                            canvas.drawRect(x, y, x + w, y + h, paint);
                                        }
                                    }
                                }
                            }
                        }

                        img_details.setImageBitmap(bgbimap);
                    }
                }
            });
        }
    }

    /**
     * Returns 0 for null or malformed input, because every exception from parseFloat, including
     * the NullPointerException for null, is caught and ignored.
     */
    private float getFloat(String s) {
        float f = 0f;
        try {
            f = Float.parseFloat(s);
        } catch (Exception e) {
        }
        return f;
    }

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface CallBackListener {

    }

    public void setPageData(YouxunPicGroupItemsBean picGroupItemsBean, boolean isAI){
        setViewpager(picGroupItemsBean, isAI);
    }

    public void setLookVideoListener(LookVideoListener listener){
        lookVideoListener = listener;
    }
    public interface LookVideoListener {
        void lookVideo();
    }

    /**
     * Reuses the given window only when both ids are non-empty and equal, and then just shows it
     * again. Otherwise a new window is built, shown and filled. A null itemsBean returns null
     * without touching the old window. Callers keep the returned instance and pass it back on the
     * next call.
     */
    public static PicAiDetailPopwindow showPop(Context context, PicAiDetailPopwindow popwindow, YouxunPicGroupItemsBean itemsBean, boolean isAi){
        if (itemsBean != null){
            if (popwindow == null || popwindow.mYouxunPicGroupItemsBean == null || TextUtils.isEmpty(itemsBean.id) || TextUtils.isEmpty(popwindow.mYouxunPicGroupItemsBean.id) || !itemsBean.id.equals(popwindow.mYouxunPicGroupItemsBean.id)){
                popwindow = new PicAiDetailPopwindow(context);
                // Shown before setPageData, so the pager and thumbnails are filled while the
                // window is already on screen.
                popwindow.showPopupWindow();
                popwindow.setPageData(itemsBean, isAi);
            }else {
                Log.i("lbin6666", "id相同"+itemsBean.id);
                popwindow.showPopupWindow();
            }

            return popwindow;
        }
        return null;
    }

    public interface CallbackListener{
        public void clickItem(int pos);
    }

    /**
     * Adapter for the thumbnail strip. It keeps its own copy of the list, marks currentItem as
     * selected and reports taps to the pager through mCallbackListener.
     */
    class RVRecyclerAdapter extends RecyclerView.Adapter<RVRecyclerAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<YouxunPicGroupItemsBean> mList=new ArrayList<>();
        public int currentItem = 0;
        Context context;

        private CallbackListener mCallbackListener;

        public RVRecyclerAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Indexes at or beyond the item count are ignored; with 3 items, setCurrentItem(5) leaves
         * the highlight unchanged. A full notify rebinds every thumbnail so the highlight moves.
         */
        public void setCurrentItem(int currentItem) {
            if (getItemCount() > 0 && getItemCount() > currentItem){
                this.currentItem = currentItem;
                notifyDataSetChanged();
            }
        }

        /**
         * Copies the entries into mList, so later changes to the caller's list do not reach the
         * adapter; null or empty input leaves it empty.
         */
        public void updateAdapter(List<YouxunPicGroupItemsBean> list){
            mList.clear();
            if(list!=null&&list.size()!=0)
                mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=mInflater.inflate(R.layout.item_rv_small_pic,parent,false);
            ViewHolder viewHolder=new ViewHolder(view);
            Log.i("Libin55555", "onCreateViewHolder");
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            YouxunPicGroupItemsBean itemsBean=mList.get(position);
            Log.i("Libin55555", "onBindViewHolder" + position);
            // The cached placeholder picture is used both while loading and on error.
            ImageLoaderUtils.loadImageViewLoading(context, itemsBean.url, holder.mIvPic, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
            // Only the thumbnail that matches the pager's current page has lay_bg selected.
            holder.lay_bg.setSelected(currentItem == position);

            String bean_handle_status = "";
            if (itemsBean != null && itemsBean.handle != null){
                // Status is chosen the same way as for the page outlines; the badge is selected
                // when it equals "1".
                if (mYouxunPicGroupItemsBean != null && mYouxunPicGroupItemsBean.hasAtlas()){
                    bean_handle_status = itemsBean.handle.pic_handle_status;
                }else {
                    bean_handle_status = itemsBean.handle.handle_status;
                }
            }
            holder.content_state.setVisibility(View.VISIBLE);
            holder.content_state.setSelected("1".equals(bean_handle_status));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public void setCallBackListener(CallbackListener listener) {
            this.mCallbackListener = listener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView mIvPic;
            private TextView content_state;

            private RelativeLayout lay_bg;

            public ViewHolder(View itemView) {
                super(itemView);
                lay_bg = (RelativeLayout) itemView.findViewById(R.id.lay_bg);
                mIvPic = (ImageView) itemView.findViewById(R.id.img_small);
                content_state = (TextView) itemView.findViewById(R.id.content_state);
                Log.i("Libin55555", "new ViewHolder()");
                lay_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager is moved first through the callback; if the page changes, its
                        // page-change listener calls setCurrentItem with the same index, and the
                        // lines below set it again.
                        int pos=getAdapterPosition();
                        if(mCallbackListener!=null)
                            mCallbackListener.clickItem(pos);
                        currentItem = pos;
                        setCurrentItem(currentItem);
                    }
                });
            }
        }
    }

    /**
     * A horizontal LinearLayoutManager puts the thumbnails in one row. The click callback sends
     * taps back to the pager, which, together with the page-change listener, keeps the two in step
     * both ways.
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
            public void clickItem(int pos) {
                viewPager.setCurrentItem(pos, true);
            }
        });

    }
}
