/*
 * Shows a swipeable carousel of store QR codes, one page per code, with the current page's store
 * name as the title and a share button for the current image. Store ids come from the store_ids
 * intent extra and one QR request is sent per id. Each result arrives as an EventBus event that
 * appends one image page per ticket and records the store id at the same index in mStoreList. Page
 * selection uses that index to look up the store name, and the page transformer with a negative
 * page margin shrinks and fades the pages beside the centred one.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.WechatVipManager;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipStoresEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.view.adapter.VIPStoresViewPagerAdapter;
import com.dramerio.model.wechatvip.view.fragment.VIPStoresViewPageFragment;
import com.dramerio.model.wechatvip.view.popup.SharePicturePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店二维码列表
 */
public class VIPStoresActivity extends BaseTitleBarActivity {
    /**
     * Scale and alpha for pages one page width or more from the centre; pages in between are
     * interpolated towards 1.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.5f;

    private Context mContext;
    private ViewPager mViewPager ;
    private VIPStoresViewPagerAdapter mAdapter ;

    private ArrayList<String> mStores = new ArrayList<>();

    private List<String> mStoreList = new ArrayList<>() ;
    private List<VIPStoresViewPageFragment> mListFragment = new ArrayList<>();

    /**
     * Width and height in pixels of each QR image, taken from 270dp; it also sets the page margin.
     */
    private int mImageWidth ;
    /**
     * Index of the selected page, used to pick the image to share. It starts at 0 because no
     * selection event fires for the first page.
     */
    private int mPosition = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_stores);
        mImageWidth = DPUtils.dp2px(mContext,270) ;
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Failures are only logged, so a store whose QR request fails adds no page.
     */
    public void onEventMainThread(VolleyEntity volleyEntity) {
        L.d("fanlin", "查询失败，" + volleyEntity.getMsg());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(getString(R.string.str_vip_11));

        //右图片
        tvRight.setVisibility(View.VISIBLE);
        // The text is cleared so the right title view shows only the share icon. Bounds are set
        // because setCompoundDrawables uses them as given.
        tvRight.setText("");
        Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_title_share);
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        tvRight.setCompoundDrawables(null, null, drawableRight, null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The image is cast to BitmapDrawable for sharing, so nothing is shared until the page's
        // image has finished loading as a bitmap.
        if (mPosition >= mAdapter.mListViews.size()) {
            return;
        }
        Drawable imageView = mAdapter.mListViews.get(mPosition).getDrawable();
        if (!(imageView instanceof BitmapDrawable)) {
            return;
        }

        SharePicturePopupWindow window = new SharePicturePopupWindow(mContext, "", ((BitmapDrawable)imageView).getBitmap());
        window.addCallback(new SharePicturePopupWindow.OnPopupWheelCallback() {
            @Override
            public void onPopupWheelResult(int position) {

            }
        });
        window.showPopupWindow();
    }

    private void initViews(){
        TextView vip_info = (TextView) this.findViewById(R.id.tv_vip_info);
        // Under this configuration flag, the info text is replaced with an alternative string.
        if (OtherConfigUtils.getInstance().isCloudPatrolXD(this)){
            vip_info.setText(R.string.str_vip_12_cloudpatrolanyan);
        }

        mViewPager = (ViewPager) findViewById(R.id.vip_stores_viewpager);
        // Keeps up to 3 pages on each side alive, so nearby QR images are not rebuilt while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        // A negative margin of a third of the image width pulls the neighbouring pages under the
        // current one. For example, 270dp at density 2 is 540px and gives a -180px margin.
        mViewPager.setPageMargin(-mImageWidth/3);
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScaleX(MIN_SCALE);
                    page.setScaleY(MIN_SCALE);
                    page.setAlpha(MIN_ALPHA);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    if (position < 0) {
                        // Both branches reduce to 1 - |position| * 0.25, so the scale falls from 1
                        // at the centre to 0.75 at ±1, which matches the off-screen value. For
                        // example, position -0.5 or 0.5 gives 0.875.
                        float scaleFront = 1 - (0 - position)*(1 - MIN_SCALE);
                        page.setScaleX(scaleFront);
                        page.setScaleY(scaleFront);
                    } else {
                        float scaleBehind = MIN_SCALE + (1 - position)*(1 - MIN_SCALE);
                        page.setScaleX(scaleBehind);
                        page.setScaleY(scaleBehind);
                    }

                    // Fade the page (between MIN_ALPHA and 1) by its distance from the center
                    page.setAlpha(MIN_ALPHA + ( (Math.max(MIN_SCALE, 1 - Math.abs(position)) - MIN_SCALE) / (1 - MIN_SCALE) )*(1-MIN_ALPHA) );

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setScaleX(MIN_SCALE);
                    page.setScaleY(MIN_SCALE);
                    page.setAlpha(MIN_ALPHA);
                }
            }
        });

        mAdapter = new VIPStoresViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position ;
                // The position indexes mStoreList because each page's store id was appended there
                // when the page was added.
                updateTitle(mStoreList.get(position));
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Looks the store up by id and shows the first match's name. The answer comes back
     * asynchronously, and an empty result leaves the title as it was.
     */
    private void updateTitle(String id){
        CStoreManager.getInstance().queryStoreList(id, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> datas) {
                L.d("fanlin", "获取店铺列表成功");
                if (datas != null && !datas.isEmpty()) {
                    mTvCenter.setText(datas.get(0).getStoreName());
                }
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                L.d("fanlin", "获取店铺列表失败");
            }
        });
    }

    private void initData(){
        mStores = getIntent().getStringArrayListExtra("store_ids");
        requestWechatVipStoresQRCode();
    }

    //门店二维码
    private void requestWechatVipStoresQRCode(){
        // One request per store id; the answers come back as separate events, in whatever order
        // they arrive.
        for (String store : mStores){
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("store_group_id", store);
            WechatVipManager.getInstance().requestWechatVipStoresQRCode(nameValueUtils);
        }
    }

    public void onEventMainThread(WechatVipStoresEntity storesQRCodeEntity) {
        L.d("fanlin", "门店二维码查询成功");
        // A store can return several tickets. Each becomes its own page tagged with the same store
        // id, so page order follows the order in which results arrive.
        for(String ticket : storesQRCodeEntity.data){
            String url = "http://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + ticket;
            L.d("fanlin", "QR code url = " + url);
            CacheImageView imageview = new CacheImageView(mContext);
            imageview.setImageUrl(url, mImageWidth, mImageWidth);
            mAdapter.addAdapter(imageview);
            mStoreList.add(storesQRCodeEntity.storeId);
            // The title is set only when the very first page appears, since no page-selected event
            // fires for it.
            if(mStoreList.size() == 1){
                updateTitle(storesQRCodeEntity.storeId);
            }
        }

    }


}
