/*
 * Shows patrol pictures held by the shared DataUtils singleton in a full-screen outer pager that
 * opens at DataUtils' stored position, with a collect checkbox and event controls on every page. A
 * page whose item has no atlas shows one picture with its coordinate boxes drawn on; a page with
 * an atlas shows a nested pager kept in step with a horizontal thumbnail strip. The outer page
 * listener keeps mSelectItem and the checkbox matched to the visible item, and lastSelects tells
 * each neighbouring atlas page which inner picture to open on. Viewing or creating an event passes
 * a widget permission check, a function permission check for creating only, and a server
 * store-widget expiry check before the event detail screen or CreateEventWindow opens. The popup's
 * assignee chooser returns its list through onActivityResult.
 */
package com.dramerio.patrolshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorStoreIdsActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PicCollectEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.CheckStoreWidgetEntity;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ImageUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.photoview.PhotoView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ImageViewPageItemAdapter;
import com.dramerio.patrolshop.pop.CreateEventWindow;
import com.dramerio.patrolshop.utils.DataUtils;

import java.util.ArrayList;

public class PatrolDataDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Request code for the assignee chooser started from the popup; onActivityResult matches it to
     * pass the chosen list back to mCreateEventWindow.
     */
    private static final int REQUEST_EVENT_ZPR = 0x100;

    // 返回键
    private ImageView back;
    // 收藏
    private CheckBox cbCollect;
    // 图片
    private ViewPager vpImage;
    /**
     * Outer pager adapter, which keeps its own copy of DataUtils items taken when it is built.
     */
    private CustomAdapter mCustomAdapter;
    /**
     * Outer page index mapped to the inner atlas index that page's nested pager and thumbnail
     * strip start on when the page is built; a missing entry means start at 0.
     */
    private ArrayMap<Integer, Integer> lastSelects = new ArrayMap<>();
    /**
     * Item on the visible outer page; the collect click reads its main_id and plan_type, so change
     * must run before the checkbox can be used, which initView does.
     */
    private PlatrolPlanPicPageEntity.PicPageItem mSelectItem;
    /**
     * Index of the outer page last selected, used as the centre when setLastSelectPosition picks
     * the neighbours to prepare.
     */
    private int lastPage = 0;
    /**
     * Kept as a field so onActivityResult can hand the chooser result to the open popup; each
     * showCreateWindowInter call replaces it.
     */
    private CreateEventWindow mCreateEventWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_data_detail_layout);
        // The layout supplies its own back button, so the base title bar is hidden.
        setTitleBarViewGone();
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        cbCollect = findViewById(R.id.cb_collect);
        vpImage = findViewById(R.id.vp_image);

        back.setOnClickListener(this);
        cbCollect.setOnClickListener(this);

        mCustomAdapter = new CustomAdapter(this);
        vpImage.setAdapter(mCustomAdapter);
        // The stored position must be a valid index into DataUtils items, because the lines below
        // call items.get with it.
        vpImage.setCurrentItem(DataUtils.getInstance().position);
        lastPage = DataUtils.getInstance().position;
        // Fills the neighbours' start indexes; when position is 0 the previous index clamps to 0
        // and writes to the opening page itself, so the next line puts 0 back and the opening page
        // starts on its first picture.
        setLastSelectPosition();
        lastSelects.put(DataUtils.getInstance().position, 0);

        // The page listener is added only after setCurrentItem, so it gets no call for the first
        // page; the first selection and checkbox state are set here directly.
        this.change(DataUtils.getInstance().items.get(DataUtils.getInstance().position));
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener indexes DataUtils items, not the adapter's copy, so both lists must
                // stay the same length and order.
                change(DataUtils.getInstance().items.get(position));
                lastPage = position;
                // Runs after lastPage is updated so the neighbours of the new page are the ones
                // prepared.
                setLastSelectPosition();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Prepares the pages on either side of lastPage, clamped to the list bounds: the previous page
     * opens on its last atlas picture (0 with no atlas) and the next page on its first, so swiping
     * back into an atlas lands on its end. Example: 5 items, lastPage 2, item 1 with 4 atlas
     * pictures gives lastSelects entries 1→3 and 3→0.
     */
    private void setLastSelectPosition() {
        int lastPosition = lastPage - 1;
        lastPosition = Math.max(lastPosition, 0);
        int nextPosition = lastPage + 1;
        nextPosition = Math.min(nextPosition, DataUtils.getInstance().items.size() - 1);
        lastSelects.put(lastPosition, DataUtils.getInstance().items.get(lastPosition).atlas == null ? 0 : DataUtils.getInstance().items.get(lastPosition).atlas.size() - 1);
        lastSelects.put(nextPosition, 0);
    }

    @Override
    public void onClick(View v) {
        // Handles both the back button and the collect checkbox; the checkbox has already toggled
        // itself when this runs.
        int id = v.getId();
        if (id == R.id.back) { // 返回键
            // Reports RESULT_OK to the caller before closing.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.cb_collect) { // 收藏按钮
            // The loading view stays up until one of the two callbacks below hides it.
            this.showViewStubLoading();
            final NameValueUtils nameValueUtils = new NameValueUtils();
            // A collection id other than "0" means the item is collected, so that id is sent;
            // otherwise plan_type and main_id are sent. TextUtils.equals returns false for null,
            // so a main_id missing from the map takes the first branch.
            if(!TextUtils.equals("0", DataUtils.getInstance().collects.get(mSelectItem.main_id))) {
                nameValueUtils.put("collection_ids", DataUtils.getInstance().collects.get(mSelectItem.main_id));
            } else {
                nameValueUtils.put("plan_type", mSelectItem.plan_type);
                nameValueUtils.put("ids", mSelectItem.main_id);
            }
            // The same request serves both directions; what the server adds in its reply decides
            // the new state.
            PatrolshopManager.getInstance().youxunTukuCollect(nameValueUtils, new BaseIF<PicCollectEntity>() {
                @Override
                public void onSuccess(PicCollectEntity picCollectEntity) {
                    // An empty or missing add list marks the item uncollected with "0"; otherwise
                    // the first returned collection_id is stored, so the next click sends it.
                    if(picCollectEntity.data.add == null || picCollectEntity.data.add.isEmpty())
                        DataUtils.getInstance().collects.put(mSelectItem.main_id, "0");
                    else
                        DataUtils.getInstance().collects.put(mSelectItem.main_id, picCollectEntity.data.add.get(0).collection_id);
                    PatrolDataDetailActivity.this.hideViewStubLoading();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    // The collects map was not changed, so re-running change sets the checkbox
                    // back to its state before the click.
                    PatrolDataDetailActivity.this.change(mSelectItem);
                    PatrolDataDetailActivity.this.hideViewStubLoading();
                }
            });
        }
    }

    /**
     * Makes item the current selection and sets the checkbox from the shared collects map; any
     * value other than "0", null included, shows as checked.
     */
    public void change(PlatrolPlanPicPageEntity.PicPageItem item) {
        mSelectItem = item;
        cbCollect.setChecked(!TextUtils.equals("0", DataUtils.getInstance().collects.get(item.main_id)));
    }

    /**
     * Nested pager adapter over an item's atlas pictures, one zoomable PhotoView per picture with
     * no boxes drawn; being static, it reaches the activity only through the given context.
     */
    private static class CustomAdapter2 extends PagerAdapter {
        private Context mContext;
        private ArrayList<PlatrolPlanPicPageEntity.AtlasBean> mItemsBeans;

        public CustomAdapter2(Context context, ArrayList<PlatrolPlanPicPageEntity.AtlasBean> list) {
            this.mContext = context;
            this.mItemsBeans = list;
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of an exception.
            return mItemsBeans == null ? 0 : mItemsBeans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the view is attached by container.addView below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_data_detail_item3, null);
            final PhotoView ivImage = view.findViewById(R.id.iv_image);
            // Loads into a SimpleTarget so the bitmap is set by hand once ready; the placeholder
            // shows until then.
            Glide.with(mContext)
                    .load(mItemsBeans.get(position).url)
                    .asBitmap()
                    .placeholder(R.drawable.image_default_picture_cache)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivImage.setImageBitmap(resource);
                        }
                    });
            container.addView(view);
            // The returned view is also the page key that isViewFromObject compares by identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Outer pager adapter, one page per DataUtils item; it is non-static because it calls
     * getString, showCreateWindow and reads lastSelects.
     */
    private class CustomAdapter extends PagerAdapter {

        private Context mContext;
        private ArrayList<PlatrolPlanPicPageEntity.PicPageItem> mList;

        public CustomAdapter(Context context) {
            this.mContext = context;
            this.mList = new ArrayList<>();
            // Copied once, so later changes to DataUtils items do not change the page count.
            this.mList.addAll(DataUtils.getInstance().items);

        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PlatrolPlanPicPageEntity.PicPageItem itemsBean = mList.get(position);
            View view;
            // An item with no atlas, null or empty, gets the single-picture layout; any other item
            // gets the nested pager layout.
            if (itemsBean.atlas == null || itemsBean.atlas.isEmpty()) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_data_detail_item, null);
                final PhotoView ivImage = view.findViewById(R.id.iv_image);
                LinearLayout llInfo = view.findViewById(R.id.ll_info);
                TextView tvModel = view.findViewById(R.id.tv_model);
                TextView tvStore = view.findViewById(R.id.tv_store);
                TextView tvDevice = view.findViewById(R.id.tv_device);
                TextView tvTime = view.findViewById(R.id.tv_time);

                TextView createEvent = view.findViewById(R.id.create_event);
                RelativeLayout eventDetail = view.findViewById(R.id.event_detail);
                TextView vide_detail = view.findViewById(R.id.vide_detail);
                TextView eventStatus = view.findViewById(R.id.event_status);
                // The detail link is wired on every page, but it is only visible when the page
                // already has an event.
                vide_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEventDetail(mContext, itemsBean);
                    }
                });
                // An empty or "0" event_id means no event yet, so the create button shows in place
                // of the event detail row.
                if (TextUtils.isEmpty(itemsBean.event_id) || "0".equals(itemsBean.event_id)) {
                    eventDetail.setVisibility(View.GONE);
                    createEvent.setVisibility(View.VISIBLE);
                    // The page view is captured so a successful create can switch this page's
                    // controls in onCreateSuccess.
                    final View finalView = view;
                    createEvent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCreateWindow(mContext, itemsBean, finalView);
                        }
                    });
                } else {
                    // Status "1" and "2" each choose their own suffix after str76; any other
                    // status, empty included, gets str77.
                    if(!TextUtils.isEmpty(itemsBean.event_status) && "1".equals(itemsBean.event_status)) {
                        eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str78));
                    } else if(!TextUtils.isEmpty(itemsBean.event_status) && "2".equals(itemsBean.event_status)) {
                        eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str89));
                    } else {
                        eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str77));
                    }
                    createEvent.setVisibility(View.GONE);
                    eventDetail.setVisibility(View.VISIBLE);
                }
                tvModel.setText(itemsBean.model_name);
                tvStore.setText(itemsBean.store_name);
                tvDevice.setText(itemsBean.alias);
                // create_time is turned into milliseconds by appending three zeros to its text,
                // for example "12" becomes 12000; a non-numeric or null create_time makes
                // Long.parseLong throw.
                tvTime.setText(String.format(mContext.getString(R.string.patrolshop_string_data_image_time), DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(itemsBean.create_time + "000"))));
                // Draws one rectangle per coordinate with ImageUtils.drawNewBitmap, feeding each
                // result into the next call so every box ends up on the same bitmap, then shows
                // it.
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // 画框
                        if (itemsBean.coordinates != null && !itemsBean.coordinates.isEmpty()) {
                            for (PlatrolPlanPicPageEntity.CoordsBean coordsBean : itemsBean.coordinates) {
                                resource = ImageUtils.drawNewBitmap(resource, coordsBean.x, coordsBean.y, coordsBean.width, coordsBean.height);
                            }
                        }
                        ivImage.setImageBitmap(resource);
                    }
                };
                Glide.with(mContext).load(itemsBean.url).asBitmap().placeholder(R.drawable.image_default_picture_cache).into(target);
            } else {
                // Atlas layout: an inner pager of the atlas pictures plus a thumbnail strip, with
                // the same info and event controls as the single layout.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_data_detail_item2, null);
                ViewPager vpArray = view.findViewById(R.id.vp_array);
                LinearLayout llInfo = view.findViewById(R.id.ll_info);
                RecyclerView rvArrayView = view.findViewById(R.id.rv_array);
                TextView tvModel = view.findViewById(R.id.tv_model);
                TextView tvStore = view.findViewById(R.id.tv_store);
                TextView tvDevice = view.findViewById(R.id.tv_device);
                TextView tvTime = view.findViewById(R.id.tv_time);

                TextView createEvent = view.findViewById(R.id.create_event);
                RelativeLayout eventDetail = view.findViewById(R.id.event_detail);
                TextView vide_detail = view.findViewById(R.id.vide_detail);
                TextView eventStatus = view.findViewById(R.id.event_status);
                vide_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoEventDetail(mContext, itemsBean);
                    }
                });
                // Same event rule as the single-picture layout: an empty or "0" event_id shows the
                // create button.
                if (TextUtils.isEmpty(itemsBean.event_id) || "0".equals(itemsBean.event_id)) {
                    eventDetail.setVisibility(View.GONE);
                    createEvent.setVisibility(View.VISIBLE);
                    final View finalView = view;
                    createEvent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCreateWindow(mContext, itemsBean, finalView);
                        }
                    });
                } else {
                    // Same status text choice as the single-picture layout.
                    if(!TextUtils.isEmpty(itemsBean.event_status) && "1".equals(itemsBean.event_status)) {
                        eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str78));
                    } else if(!TextUtils.isEmpty(itemsBean.event_status) && "2".equals(itemsBean.event_status)) {
                        eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str89));
                    } else {
                        eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str77));
                    }
                    createEvent.setVisibility(View.GONE);
                    eventDetail.setVisibility(View.VISIBLE);
                }
                tvModel.setText(itemsBean.model_name);
                tvStore.setText(itemsBean.store_name);
                tvDevice.setText(itemsBean.alias);
                // Same seconds-to-milliseconds conversion as the single layout; a non-numeric
                // create_time throws here too.
                tvTime.setText(String.format(mContext.getString(R.string.patrolshop_string_data_image_time), DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(itemsBean.create_time + "000"))));

                CustomAdapter2 mAdapter2 = new CustomAdapter2(mContext, itemsBean.atlas);
                vpArray.setAdapter(mAdapter2);
                // Keeps half the atlas count of pages on each side, for example 7 pictures give 3;
                // with 0 or 1 the result is below 1 and ViewPager falls back to its default of 1.
                vpArray.setOffscreenPageLimit(mAdapter2.getCount() / 2);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                rvArrayView.setLayoutManager(linearLayoutManager);
                // The thumbnail highlight starts on the same index the inner pager is set to
                // below, 0 when lastSelects has no entry for this page.
                final ImageViewPageItemAdapter adapter = new ImageViewPageItemAdapter(mContext, itemsBean.atlas, lastSelects.get(position) == null ? 0 : lastSelects.get(position));
                // Tapping a thumbnail moves the inner pager, whose listener then updates the
                // highlight and scroll.
                adapter.setListener(index -> vpArray.setCurrentItem(index));
                rvArrayView.setAdapter(adapter);

                // Opens the inner pager and strip on the index prepared by setLastSelectPosition,
                // so a page reached by swiping back shows its last picture.
                vpArray.setCurrentItem(lastSelects.get(position) == null ? 0 : lastSelects.get(position));
                rvArrayView.scrollToPosition(lastSelects.get(position) == null ? 0 : lastSelects.get(position));
                vpArray.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // This position is the inner atlas index, which shadows the outer page
                        // position; the highlight and scroll follow every inner page change,
                        // whether from a swipe or a thumbnail tap.
                        adapter.setSelect(position);
                        rvArrayView.scrollToPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            container.addView(view);
            return view;
        }

        /**
         * Opens the event detail screen only after three checks in order: the user's permission
         * for widget "1000067", then, when the item has a store_id, the server's expiry check for
         * that widget on that store; a null item or empty store_id ends it silently with no
         * loading shown.
         */
        private void gotoEventDetail(final Context context, final PlatrolPlanPicPageEntity.PicPageItem item) {
            CPermissionManager.getInstance().checkUserWidget("1000067", new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean isAuthorization) {
                    // Denied users get str86 when their role ID is "101" and str87 for any other
                    // role.
                    if (!isAuthorization) {
                        if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
                            Toast.makeText(PatrolDataDetailActivity.this, R.string.patrolshop_str86, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PatrolDataDetailActivity.this, R.string.patrolshop_str87, Toast.LENGTH_SHORT).show();
                        }

                        return;
                    }
                    // check that the store's widget has not expired
                    if (item != null && !TextUtils.isEmpty(item.store_id)) {
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        // Only one store id is sent, so only the first item of the reply is
                        // checked.
                        nameValueUtils.put("store_ids", item.store_id);
                        nameValueUtils.put("widget_id", "1000067");
                        PatrolDataDetailActivity.this.showViewStubLoading();
                        StoreManager.getInstance().check_store_widget(nameValueUtils, new BaseIF<CheckStoreWidgetEntity>() {
                            @Override
                            public void onSuccess(CheckStoreWidgetEntity entity) {
                                PatrolDataDetailActivity.this.hideViewStubLoading();
                                // Counts as allowed only when the reply has at least one item and
                                // its is_widget_expired is "0"; a null entity, data or list counts
                                // as expired.
                                boolean isAuthorization = entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0 && "0".equals(entity.data.items.get(0).is_widget_expired);
                                if (isAuthorization) {
                                    // Even when allowed, an item with no event_id opens nothing.
                                    if (!TextUtils.isEmpty(item.event_id))
                                        ActivityRoute.getInstance().jumpToEventCenterDetailNewActivity(context, item.event_id);
                                } else {
                                    PatrolDataDetailActivity.this.showContent(PatrolDataDetailActivity.this, R.string.comm_no_store_widget);
                                }
                            }

                            @Override
                            public void onFailed(VolleyEntity volleyEntity) {
                                // A failed request shows the same message as an expired widget.
                                PatrolDataDetailActivity.this.hideViewStubLoading();
                                PatrolDataDetailActivity.this.showContent(PatrolDataDetailActivity.this, R.string.comm_no_store_widget);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Gates the create popup through nested callbacks that fix the order: widget "1000067"
     * permission, function "10001005" permission, then the server expiry check for the item's
     * store, and only then showCreateWindowInter.
     */
    private void showCreateWindow(final Context context, final PlatrolPlanPicPageEntity.PicPageItem item, View finalView) {
        CPermissionManager.getInstance().checkUserWidget("1000067", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean isAuthorization) {
                if (!isAuthorization) {
                    // Same role-based denial messages as in gotoEventDetail.
                    if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
                        Toast.makeText(PatrolDataDetailActivity.this, R.string.patrolshop_str86, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PatrolDataDetailActivity.this, R.string.patrolshop_str87, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                CPermissionManager.getInstance().checkUserFunction("10001005", new IPermissionCallback<Boolean>() {
                    @Override
                    public void onPermissionResult(Boolean isAuthorization) {
                        if (!isAuthorization) {
                            // A missing function permission gets its own message, str88.
                            Toast.makeText(PatrolDataDetailActivity.this, R.string.patrolshop_str88, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // check that the store's widget has not expired
                        if (item != null && !TextUtils.isEmpty(item.store_id)) {
                            NameValueUtils nameValueUtils = new NameValueUtils();
                            nameValueUtils.put("store_ids", item.store_id);
                            nameValueUtils.put("widget_id", "1000067");
                            PatrolDataDetailActivity.this.showViewStubLoading();
                            StoreManager.getInstance().check_store_widget(nameValueUtils, new BaseIF<CheckStoreWidgetEntity>() {
                                @Override
                                public void onSuccess(CheckStoreWidgetEntity entity) {
                                    PatrolDataDetailActivity.this.hideViewStubLoading();
                                    // Same rule as gotoEventDetail: at least one reply item whose
                                    // is_widget_expired is "0".
                                    boolean isAuthorization = entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0 && "0".equals(entity.data.items.get(0).is_widget_expired);
                                    if (isAuthorization) {
                                        showCreateWindowInter(context, item, finalView);
                                    } else {
                                        PatrolDataDetailActivity.this.showContent(PatrolDataDetailActivity.this, R.string.comm_no_store_widget);
                                    }
                                }

                                @Override
                                public void onFailed(VolleyEntity volleyEntity) {
                                    // A failed request shows the same message as an expired
                                    // widget.
                                    PatrolDataDetailActivity.this.hideViewStubLoading();
                                    PatrolDataDetailActivity.this.showContent(PatrolDataDetailActivity.this, R.string.comm_no_store_widget);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a new popup for item and wires its callbacks to this activity and to the page view
     * that asked for it.
     */
    private void showCreateWindowInter(final Context context, final PlatrolPlanPicPageEntity.PicPageItem item, View finalView) {
        mCreateEventWindow = new CreateEventWindow(context, item);
        mCreateEventWindow.setChoosePersonListener(new CreateEventWindow.IChoosePersonListener() {
            @Override
            public void onChoose(ArrayList<TreeBean> zpr, String mainId) {
                // The chooser gets the current assignee list and the id passed back by the popup;
                // its result comes back in onActivityResult under REQUEST_EVENT_ZPR.
                Intent it = new Intent(PatrolDataDetailActivity.this, CommChooseAssignorStoreIdsActivity.class);
                it.putExtra("EXTRA_LIST", zpr);
                it.putExtra("EXTRA_STORE_IDS", mainId);
                it.putExtra("title", getString(R.string.comm_thirdpart_kp_xdt_7));
                startActivityForResult(it, REQUEST_EVENT_ZPR);
            }

            @Override
            public void onCreateSuccess(String message) {
                // On a created event, swaps the page's create button for the detail row and shows
                // str76 with str77, the same text instantiateItem uses for a status other than "1"
                // or "2".
                if (finalView != null) {
                    TextView createEvent = finalView.findViewById(R.id.create_event);
                    RelativeLayout eventDetail = finalView.findViewById(R.id.event_detail);
                    createEvent.setVisibility(View.GONE);
                    eventDetail.setVisibility(View.VISIBLE);
                    TextView eventStatus = finalView.findViewById(R.id.event_status);
                    eventStatus.setText(getString(R.string.patrolshop_str76) + getString(R.string.patrolshop_str77));
                }
            }
        });
        mCreateEventWindow.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the chooser's request code passes the list on; if no popup exists,
        // the list is dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EVENT_ZPR:
                    ArrayList<TreeBean> listZpr = (ArrayList<TreeBean>) data.getSerializableExtra("EXTRA_LIST");
                    if (mCreateEventWindow != null)
                        mCreateEventWindow.updateZpr(listZpr);
                    break;
            }
        }
    }
}
