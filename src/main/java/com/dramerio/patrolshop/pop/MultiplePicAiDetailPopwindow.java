/*
 * Shows a full-screen popup that pages through picture items and outlines detection rectangles on
 * each image. When an item has an atlas of sub-pictures, its outer page holds its own inner pager
 * and thumbnail strip. Otherwise the item is drawn as one picture with its coordinate boxes. Data
 * enters through showPop or setPageData, which build the outer MtViewPagerAdapter. That adapter
 * inflates pages on demand and creates a nested MtViewPagerAdapter for each atlas. The field
 * lastSelects, shared between the outer page listener and instantiateItem, decides which atlas
 * picture a neighbouring page opens on.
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

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.photoview.PhotoView;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

public class MultiplePicAiDetailPopwindow extends BasePopupWindow implements View.OnClickListener {

    ImageView tv_back;
    TextView tv_lookvideo, tv_center;
    ViewPager viewPager;
    LookVideoListener lookVideoListener;
    RecyclerView rv_small_pic;
    LinearLayoutManager mLayoutManager;
    private RVRecyclerAdapter mRvAdapter;
    /**
     * Maps an outer page index to the atlas index its inner pager and thumbnails should start on;
     * read only when that page is instantiated, with a missing key meaning 0.
     */
    private ArrayMap<Integer, Integer> lastSelects = new ArrayMap<>();
    /**
     * The list currently paged by the outer pager; setLastSelectPosition, setTitle and the
     * thumbnail adapter's bind all read it, so it must be set before any of them run.
     */
    public ArrayList<YouxunPicGroupItemsBean> mYouxunPicGroupItemsBean;
    RelativeLayout rel_small_pic;
    List<YouxunPicGroupItemsBean> list = new ArrayList<YouxunPicGroupItemsBean>();
    private int lastPage = 0;//上次位置

    public MultiplePicAiDetailPopwindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // Order matters: initPop inflates mViewContent and creates the window, and initView then
        // looks up views inside that content.
        initPop();
        initView();
        registListener();
    }

    @Override
    public void showPopupWindow() {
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

    public boolean isShowing() {
        return null != mPopupWindow && mPopupWindow.isShowing();
    }

    protected void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.item_vp_tp_deteail, null);
        // Width is the screen width and height fills the parent.
        makePopupWindow(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT, false, false);
    }

    protected void initView() {
        tv_back = mViewContent.findViewById(R.id.tv_back);
        viewPager = mViewContent.findViewById(R.id.viewPager);
        tv_lookvideo = mViewContent.findViewById(R.id.tv_lookvideo);
        tv_center = mViewContent.findViewById(R.id.tv_center);
        tv_back.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's layout space, so the header does not shift
        // when setViewpager later shows it.
        tv_lookvideo.setVisibility(View.INVISIBLE);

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
     * Binds a new list to the outer pager and opens it on curPost; hasVideo only controls the
     * look-video button. A null picList leaves the pager untouched but still clears
     * mYouxunPicGroupItemsBean to null.
     */
    private void setViewpager(final ArrayList<YouxunPicGroupItemsBean> picList, int curPost, boolean hasVideo) {
        if (hasVideo) {
            tv_lookvideo.setVisibility(View.VISIBLE);
        } else {
            tv_lookvideo.setVisibility(View.INVISIBLE);
        }

        // The listener is read at click time, so setLookVideoListener may be called before or
        // after this.
        tv_lookvideo.setOnClickListener(v -> {
            if (lookVideoListener != null) {
                lookVideoListener.lookVideo();
            }
        });
        tv_center.setVisibility(View.GONE);
        mYouxunPicGroupItemsBean = picList;
        list.clear();
        if (null != picList) {
            lastPage = curPost;
            // Must run before the put below: for curPost 0 both write key 0, and the later put
            // makes the opening page start on its first picture rather than its last.
            setLastSelectPosition();
            lastSelects.put(curPost, 0);
            // A fresh adapter replaces any earlier one, so previously instantiated pages are
            // rebuilt from picList.
            MtViewPagerAdapter adapter = new MtViewPagerAdapter(picList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(curPost);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    lastPage = position;
                    setLastSelectPosition();
                    if (mRvAdapter != null) {
                        mRvAdapter.setCurrentItem(curPost);
                    }

                    if (rv_small_pic != null && rv_small_pic.getAdapter() != null) {
                        if (rv_small_pic.getAdapter().getItemCount() > curPost)
                            rv_small_pic.smoothScrollToPosition(curPost);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


    }

    /**
     * Presets the neighbours of lastPage: the previous page opens on its last atlas picture and
     * the next page on its first, so swiping back lands on the picture nearest the current page.
     * Example with four items and lastPage 2: key 1 gets item 1's atlas size minus one (2 for
     * three pictures), and key 3 gets 0.
     */
    private void setLastSelectPosition() {
        int lastPost = Math.max(lastPage - 1, 0);
        // Requires a non-null list; the clamped indexes below would be out of range on an empty
        // list.
        if (mYouxunPicGroupItemsBean.isEmpty()) return;
        // Clamped at the end: with four items and lastPage 3, min(4, 3) gives 3, so the last page
        // is written with 0.
        int nextPost = Math.min(lastPage + 1, mYouxunPicGroupItemsBean.size() - 1);
        // An item without an atlas stores 0.
        lastSelects.put(lastPost, mYouxunPicGroupItemsBean.get(lastPost).atlas == null ? 0 : mYouxunPicGroupItemsBean.get(lastPost).atlas.size() - 1);
        lastSelects.put(nextPost, 0);
    }

    /**
     * Sets the centre title from the current outer page's handle_status: "1" picks the first
     * string, while any other value, or a missing handle, picks the second.
     */
    private void setTitle() {
        if (mYouxunPicGroupItemsBean != null) {
            YouxunPicGroupItemsBean bean = mYouxunPicGroupItemsBean.get(viewPager.getCurrentItem());
            if (bean != null && bean.handle != null) {
                String s = bean.handle.handle_status;
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText("1".equals(s) ? R.string.patrolshop_string368 : R.string.patrolshop_string369);
            } else {
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText(R.string.patrolshop_string369);
            }
        }
    }


    /**
     * Loads bean's picture into the page's PhotoView and outlines its coords. pageBean is the
     * outer item that owns the page and only decides which status field is read.
     */
    private void setViewData(YouxunPicGroupItemsBean pageBean, View view, final YouxunPicGroupItemsBean bean) {

        PhotoView img_details = view.findViewById(R.id.img_details);
        if (null != bean) {

            String url = "";
            if (!TextUtils.isEmpty(bean.url)) {
                url = bean.url;
            }
            YouxunPicGroupItemsBean item = bean;

            // With no url the page keeps an empty PhotoView and no loading view.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // A ViewStub can be inflated only once, which holds because each call receives a
            // freshly inflated page view.
            View mViewLoading = ((ViewStub) view.findViewById(com.dramerio.library.model.thridpart.R.id.viewstub_common_loading)).inflate();
            // Uses the Glide 3 bitmap target API; the callbacks below drive the loading view and
            // the final image.
            Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    mViewLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    mViewLoading.setVisibility(View.GONE);
                    ImageLoaderUtils.loadImageViewRes(mContext, AppMgrUtils.getInstance().getCachePicture(), img_details);
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mViewLoading.setVisibility(View.GONE);
                    if (resource == null) return;
                    int bgwidth = resource.getWidth();
                    int bgheight = resource.getHeight();
                    if (bgwidth <= 0 || bgheight <= 0) return;
                    // Canvas needs a mutable bitmap, and drawing on Glide's own resource would
                    // alter a bitmap Glide may reuse, so the rectangles go onto an ARGB_8888 copy.
                    Bitmap getbit = resource.copy(Bitmap.Config.ARGB_8888, true);

                    Log.i("lbin6666", "bgwidth: " + bgwidth);
                    Log.i("lbin6666", "bgheight: " + bgheight);

                    if (item != null && item.coords != null && item.coords.size() > 0) {
                        String s;
                        if (item != null && item.handle != null) {
                            // Items inside an atlas (pageBean has one) use the per-picture status,
                            // and standalone items use the group status.
                            if (pageBean != null && pageBean.hasAtlas()) {
                                s = item.handle.pic_handle_status;
                            } else {
                                s = item.handle.handle_status;
                            }
                        } else {
                            s = "";
                        }

                        //判断违章是否正常类型，
                        boolean isExcept = false;
                        // Only value_type "1" together with status "1" selects the first colour;
                        // every other combination, including a missing handle, draws in the
                        // second.
                        if (item.handle != null && !TextUtils.isEmpty(item.handle.value_type) && "1".equals(item.handle.value_type) && "1".equals(s)) {
                            isExcept = true;
                        }
                        Canvas canvas = new Canvas(getbit);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3);
                        paint.setAlpha(255);
                        if (isExcept) {
                            paint.setColor(Color.parseColor("#00db70"));
                        } else {
                            paint.setColor(Color.parseColor("#fa3d3d"));
                        }
                        if (item.coords != null && !item.coords.isEmpty()) {
                            for (YouxunPicGroupItemsBean.YouxunPicGroupCoordsBean coordsbean : item.coords) {
                                if (coordsbean == null) continue;
                                float resultX = getFloat(coordsbean.x);
                                float resultY = getFloat(coordsbean.y);
                                float width = getFloat(coordsbean.width);
                                float height = getFloat(coordsbean.height);
                                // Boxes with unparseable or non-positive size are skipped, while
                                // an unparseable x or y becomes 0 and is still drawn.
                                if (width <= 0 || height <= 0) continue;
                                // Coordinates are taken as bitmap pixels with no scaling. Example:
                                // x "10", y "20", width "30", height "40" strokes the rectangle
                                // from (10, 20) to (40, 60) with a 3-pixel line.
                                canvas.drawRect(resultX, resultY, resultX + width, resultY + height, paint);
                            }

                        }
                    }
                    img_details.setImageBitmap(getbit);
                }
            });
        }
    }

    /**
     * Parses a coordinate string, returning 0 for null or unparseable input, since both throw and
     * are caught; "12.5" gives 12.5 and "abc" gives 0.
     */
    private float getFloat(String value) {
        float result = 0;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return result;
    }


    private CallBackListener mCallback;

    public void setmCallback(CallBackListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface CallBackListener {
    }

    /**
     * Receives the adapter position of a tapped thumbnail, which may be RecyclerView.NO_POSITION
     * if the row is not laid out.
     */
    public interface CallbackListener {
        void clickItem(int position);
    }

    public interface LookVideoListener {
        void lookVideo();
    }

    /**
     * Public entry for binding data; showPop calls it after the popup is already visible.
     */
    public void setPageData(ArrayList<YouxunPicGroupItemsBean> picList, int curPost, boolean hasVideo) {
        setViewpager(picList, curPost, hasVideo);
    }

    public void setLookVideoListener(LookVideoListener listener) {
        this.lookVideoListener = listener;
    }


    /**
     * Used at two levels: the outer pager over the whole list, and one nested instance per atlas
     * page whose mPageBean names the owning outer item.
     */
    public class MtViewPagerAdapter extends PagerAdapter {


        private List<YouxunPicGroupItemsBean> mViewList;
        // The outer page that owns this atlas, or null for the outer pager.
        private YouxunPicGroupItemsBean mPageBean;

        public MtViewPagerAdapter(List<YouxunPicGroupItemsBean> list) {
            mViewList = list;

        }

        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            } else {
                return mViewList.size();
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object object) {
            // The page key object is the inflated view itself, which instantiateItem returns and
            // destroyItem removes.
            return arg0 == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            if (mViewList.get(position).hasAtlas()) {
                // The outer viewPager is passed only as the parent for layout parameters; the view
                // is attached to container below.
                view = LayoutInflater.from(mContext).inflate(R.layout.pop_pic_ai_detail_page, viewPager, false);

                final ViewPager vp = view.findViewById(R.id.img_details);
                final RecyclerView rv_small_pic = view.findViewById(R.id.rv_small_pic);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                final RVRecyclerAdapter mRvAdapter = new RVRecyclerAdapter(mContext);
                rv_small_pic.setLayoutManager(mLayoutManager);
                rv_small_pic.setAdapter(mRvAdapter);
                mRvAdapter.updateAdapter(mViewList.get(position).atlas);
                // The inner pager and the thumbnail highlight both start at the stored lastSelects
                // entry, so they agree when the page is built.
                mRvAdapter.setCurrentItem(lastSelects.get(position) == null ? 0 : lastSelects.get(position));
                // A tapped thumbnail smooth-scrolls the inner pager, whose page listener then
                // re-highlights and scrolls the strip.
                mRvAdapter.setCallBackListener((clickPosition) -> vp.setCurrentItem(clickPosition, true));

                MtViewPagerAdapter atlasAdapter = new MtViewPagerAdapter(mViewList.get(position).atlas);
                // Lets nested single-picture pages pass the owning outer item to setViewData,
                // which then reads pic_handle_status.
                atlasAdapter.mPageBean = mViewList.get(position);
                vp.setAdapter(atlasAdapter);
                vp.setCurrentItem(lastSelects.get(position) == null ? 0 : lastSelects.get(position));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position2, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position2) {
                        if (mRvAdapter != null) {
                            mRvAdapter.setCurrentItem(position2);
                        }

                        if (rv_small_pic != null && rv_small_pic.getAdapter() != null) {

                            if (rv_small_pic.getAdapter().getItemCount() > position2) {
                                rv_small_pic.smoothScrollToPosition(position2);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                container.addView(view);
            } else {

                view = LayoutInflater.from(mContext).inflate(R.layout.pop_pic_ai_detail, viewPager, false);
                // On the outer pager mPageBean is null, so the item is its own page bean and
                // handle_status is read.
                setViewData(mPageBean != null ? mPageBean : mViewList.get(position), view, mViewList.get(position));
                container.addView(view);


            }
            return view;
        }
    }

    /**
     * Sets up the popup-level thumbnail strip, which starts hidden and empty; tapping a thumbnail
     * there smooth-scrolls the outer pager.
     */
    private void setRvList() {
        rel_small_pic = mViewContent.findViewById(R.id.rel_small_pic);
        rel_small_pic.setVisibility(View.GONE);
        rv_small_pic = mViewContent.findViewById(R.id.rv_small_pic);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAdapter = new RVRecyclerAdapter(mContext);
        rv_small_pic.setLayoutManager(mLayoutManager);
        rv_small_pic.setAdapter(mRvAdapter);

        mRvAdapter.setCallBackListener(new CallbackListener() {
            @Override
            public void clickItem(int position) {
                viewPager.setCurrentItem(position, true);
            }
        });
    }

    /**
     * Thumbnail strip adapter that keeps its own copy of the list and marks one row as current
     * through its background's selected state.
     */
    class RVRecyclerAdapter extends RecyclerView.Adapter<RVRecyclerAdapter.ViewHolder> {

        private CallbackListener mCallbackListener;

        private LayoutInflater mInflater;
        Context context;
        private List<YouxunPicGroupItemsBean> mList = new ArrayList<YouxunPicGroupItemsBean>();

        /**
         * Index of the highlighted row; it is compared with the bound position in
         * onBindViewHolder.
         */
        public int currentItem = 0;

        /**
         * Ignores an index at or beyond the item count, including any index on an empty list; for
         * three items setCurrentItem(5) leaves the highlight as it was. An accepted change rebinds
         * every row.
         */
        public void setCurrentItem(int currentItem) {
            if (getItemCount() > 0 && getItemCount() > currentItem) {
                this.currentItem = currentItem;
                notifyDataSetChanged();
            }
        }

        /**
         * 更新系列
         */
        public void updateAdapter(List<YouxunPicGroupItemsBean> list) {
            // Copies into the adapter's own list, so later changes to the caller's list are not
            // seen; null or empty input leaves the strip empty.
            mList.clear();
            if (null != list && 0 != list.size()) {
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
            View view = mInflater.inflate(R.layout.item_rv_small_pic, parent, false);
            ViewHolder holder = new ViewHolder(view);
            Log.i("Libin55555", "onCreateViewHolder");
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            YouxunPicGroupItemsBean bean = mList.get(position);
            Log.i("Libin55555", "onBindViewHolder" + position);
            ImageLoaderUtils.loadImageViewLoading(context, bean.url, holder.mIvPic, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
            holder.lay_bg.setSelected(currentItem == position);
            String s;

            if (bean != null && bean.handle != null) {
                // Reads the outer pager's current item, so this adapter depends on
                // mYouxunPicGroupItemsBean and viewPager being bound to the same list.
                YouxunPicGroupItemsBean youxunPicGroupItemsBean = mYouxunPicGroupItemsBean.get(viewPager.getCurrentItem());
                if (youxunPicGroupItemsBean != null && youxunPicGroupItemsBean.hasAtlas()) {
                    s = bean.handle.pic_handle_status;
                } else {
                    s = bean.handle.handle_status;
                }
            } else {
                s = "";
            }

            holder.content_state.setVisibility(View.VISIBLE);
            // The state mark is selected only for status "1"; a missing handle gives an empty
            // status and an unselected mark.
            holder.content_state.setSelected("1".equals(s));

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvPic;
            private TextView content_state;
            private RelativeLayout lay_bg;

            public ViewHolder(View itemView) {
                super(itemView);
                lay_bg = itemView.findViewById(R.id.lay_bg);
                mIvPic = itemView.findViewById(R.id.img_small);
                content_state = itemView.findViewById(R.id.content_state);
                Log.i("Libin55555", "new ViewHolder()");

                lay_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The callback runs before the highlight update, so the pager move and any
                        // page-selected refresh happen first.
                        int position = getAdapterPosition();
                        if (mCallbackListener != null) {
                            mCallbackListener.clickItem(position);
                        }
                        // setCurrentItem does its own range check and rebind; this assignment only
                        // sets the field directly.
                        currentItem = position;
                        setCurrentItem(currentItem);
                    }
                });
            }
        }

        public void setCallBackListener(CallbackListener callbackListener) {
            mCallbackListener = callbackListener;
        }

    }

    /**
     * Builds a new popup on every call with a non-null list, ignoring the instance passed in, and
     * returns null for a null list. hasAi becomes the hasVideo flag for the look-video button.
     */
    public static MultiplePicAiDetailPopwindow showPop(Context context, MultiplePicAiDetailPopwindow multiplePicAiDetailPopwindow, ArrayList<YouxunPicGroupItemsBean> youxunPicGroupItemsBeans, int current, boolean hasAi) {
        if (youxunPicGroupItemsBeans != null) {
            Gson gson = new Gson();
            for (YouxunPicGroupItemsBean youxunPicGroupItemsBean : youxunPicGroupItemsBeans) {
                if (!youxunPicGroupItemsBean.hasAtlas()) {
                    // A Gson round trip makes a separate copy, so the one-entry atlas holds a copy
                    // of the item rather than the item itself, which would otherwise contain
                    // itself.
                    YouxunPicGroupItemsBean youxunPicGroupItemsBean1 = gson.fromJson(gson.toJson(youxunPicGroupItemsBean), YouxunPicGroupItemsBean.class);
                    youxunPicGroupItemsBean.atlas = new ArrayList<>();
                    youxunPicGroupItemsBean.atlas.add(youxunPicGroupItemsBean1);
                    youxunPicGroupItemsBean.setCanAtlas();
                }
            }
            // The popup is shown before its data is set; setPageData then binds the pager while
            // the window is already visible.
            multiplePicAiDetailPopwindow = new MultiplePicAiDetailPopwindow(context);
            multiplePicAiDetailPopwindow.showPopupWindow();
            multiplePicAiDetailPopwindow.setPageData(youxunPicGroupItemsBeans, current, hasAi);
            return multiplePicAiDetailPopwindow;
        }
        return null;
    }

}
