/*
 * Shows the current customer's arrival photo beside a swipeable pager of up to five look-alike
 * faces fetched from the server, and merges the customer with the face on the selected page after
 * the user confirms. onCreate reads the customer from the intent, builds the views and adapter,
 * attaches listeners, shows the photo, then starts the look-alike request. The request callback
 * fills two parallel lists, one of beans and one of page views, and adds one indicator dot per
 * page. The page listener keeps currentpositon in step with the dots, and the merge request reads
 * list.get(currentpositon). A merge response with code "0" posts a refresh MemberBean through
 * EventBus and closes the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.http.entity.FaceLikeEntity;
import com.dramerio.model.membermanage.model.CMemberManageManager;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.routebean.RouteCustomerBean;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.view.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class HebingFaceActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * tv_left closes the screen with a toast; tv_right opens the merge confirmation, as handled in
     * onClick.
     */
    TextView tv_left, tv_right;

    ImageView img_detail1;

    ViewPager viewpager;
    CustomViewPagerAdapter adapter;
    LinearLayout lay_dot;

    /**
     * Kept parallel to list: index i here is the page view for list.get(i). Both are cleared and
     * filled together in requestImageList. The adapter holds this same list object, so its
     * contents only need notifyDataSetChanged to show.
     */
    ArrayList<View> list_view = new ArrayList<>();
    ArrayList<FaceLikeEntity.FaceLikeBean> list = new ArrayList<>();

    /**
     * Index of the page on screen, updated in onPageSelected. It starts at 0 to match
     * setCurrentItem(0), and it picks both the dot to unhighlight and the candidate uid for the
     * merge.
     */
    int currentpositon = 0;

    /**
     * Read from the "key_current_customer" extra. initData, showCommit and requestImageList
     * dereference it without a null check, so the extra must be present.
     */
    RouteCustomerBean mRouteCustomerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hebingface);
        mRouteCustomerBean = (RouteCustomerBean) getIntent().getSerializableExtra("key_current_customer");
        initView();
        initListener();
        initData();
        // Order matters: initView creates the views and adapter that initListener and the request
        // callback use.
        requestImageList();
    }


    private void initData() {
        // An empty URL falls back to the default drawable instead of loading.
        if (!TextUtils.isEmpty(mRouteCustomerBean.arrive_imgurl)) {
            ImageLoaderUtils.loadImageViewLoading(this, mRouteCustomerBean.arrive_imgurl, img_detail1, R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
        } else {
            ImageLoaderUtils.loadImageViewRes(this, R.drawable.morentouxiang_fang, img_detail1);
        }
    }

    private void initView() {
        img_detail1 = (ImageView) findViewById(R.id.img_detail1);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        lay_dot = (LinearLayout) findViewById(R.id.lay_dot);

        viewpager.setPageTransformer(true, new AlphaPageTransformer());
        // ViewPager takes this margin in pixels, not dp.
        viewpager.setPageMargin(40);
        adapter = new CustomViewPagerAdapter(list_view);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView titleView, TextView rightView) {
        super.onChangedTitleBarStyle(leftView, titleView, rightView);
        leftView.setText(R.string.gkfx_ketj290);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
            // finish() only schedules the close, so the toast after it is still shown.
            Toast.makeText(this, R.string.gkfx_ketj291, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv_right) {
            // The merge is offered only once at least one look-alike has loaded; before that, or
            // after a failed request, the tap is ignored.
            if (!list.isEmpty()) {
                showCommit();
            }
        }
    }

    private void showCommit() {
        // A merge needs arrive_id; without it the user gets a message and no dialog opens.
        if (TextUtils.isEmpty(mRouteCustomerBean.arrive_id)) {
            Toast.makeText(this, R.string.gkfx_ketj292, Toast.LENGTH_SHORT).show();
            return;
        }

        new DialogBuilder(this).title(getString(R.string.repeatcustomer410)).sureText(getString(R.string.gkfx_ketj293)).cancelText(getString(R.string.gkfx_ketj294)).message(getString(R.string.gkfx_ketj295)).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                showViewStubLoading();
                // Sends the selected candidate's uid together with this customer's user_id and
                // arrive_id.
                CMemberManageManager.getInstance().requestMergeUser(list.get(currentpositon).uid, mRouteCustomerBean.user_id, mRouteCustomerBean.arrive_id, new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        hideViewStubLoading();
                        // Only code "0" counts as success; a null response or another code just
                        // hides the loader and leaves the screen open with no message.
                        if (null != response && "0".equals(response.getCode())) {
                            showContent(HebingFaceActivity.this, R.string.gkfx_ketj296);
                            MemberBean memberBean = new MemberBean();
                            // Subscribers that handle MemberBean see isRefreshDdjlListView and can
                            // reload their list before this screen finishes.
                            memberBean.isRefreshDdjlListView = true;
                            EventBus.getDefault().post(memberBean);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity volleyEntity) {
                        hideViewStubLoading();
                        // The screen stays open on failure, so the user can confirm again.
                        showContent(HebingFaceActivity.this, R.string.gkfx_ketj297);
                    }
                });

            }
        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).build().show();

    }


    private void initListener() {
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The old dot is reset using currentpositon before it is overwritten. This relies
                // on lay_dot holding one dot per page, which requestImageList ensures.
                lay_dot.getChildAt(currentpositon).findViewById(R.id.img_mt_dot).setBackgroundResource(R.drawable.comm_page_indicator_unfocused);
                lay_dot.getChildAt(i).findViewById(R.id.img_mt_dot).setBackgroundResource(R.drawable.comm_page_indicator_focused);
                currentpositon = i;
                Log.i("facemerge", "select:" + i + ",userid:" + list.get(i).id);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void requestImageList() {
        showViewStubLoading();
        // The look-alike lookup is keyed by the customer's user id and arrival image URL.
        CMemberManageManager.getInstance().requestFaceLikeUser(mRouteCustomerBean.user_id, mRouteCustomerBean.arrive_imgurl, new BaseIF<FaceLikeEntity>() {
            @Override
            public void onSuccess(FaceLikeEntity response) {
                hideViewStubLoading();
                // All three are cleared first, so a repeated response never appends to older
                // pages. With null or empty data, the pager and dots end up empty.
                list_view.clear();
                list.clear();
                lay_dot.removeAllViews();
                if (null != response && null != response.data && response.data.size() > 0) {
                    getLayoutInflater();
                    LayoutInflater inflater = LayoutInflater.from(HebingFaceActivity.this);
                    for (int i = 0; i < response.data.size(); i++) {
                        // Only the first five results become pages. For example, with eight
                        // results, indices 0 to 4 are shown and 5 to 7 are skipped, though the
                        // loop still walks all eight.
                        if (i < 5) {
                            FaceLikeEntity.FaceLikeBean faceLikeBean = response.data.get(i);
                            list.add(faceLikeBean);
                            // Inflated with no parent; instantiateItem later adds it to the pager
                            // container.
                            View view = inflater.inflate(R.layout.item_hebingface, null);
                            TextView tv_xiangsidu = (TextView) view.findViewById(R.id.tv_xiangsidu);
                            ImageView img_detail = (ImageView) view.findViewById(R.id.img_detail);
                            if (!TextUtils.isEmpty(faceLikeBean.imgurl)) {
                                ImageLoaderUtils.loadImageViewLoading(HebingFaceActivity.this, faceLikeBean.imgurl, img_detail, R.drawable.morentouxiang_fang, R.drawable.morentouxiang_fang);
                            } else {
                                ImageLoaderUtils.loadImageViewRes(HebingFaceActivity.this, R.drawable.morentouxiang_fang, img_detail);
                            }
                            // similarity is read as a fraction and shown as a percentage: "0.8765"
                            // parses to 0.8765, and 100 times that goes to
                            // StringUtils.floatDecimal. A value that fails to parse stays 0; an
                            // empty one leaves the label as laid out.
                            if (!TextUtils.isEmpty(faceLikeBean.similarity)) {
                                float similarityFloat = 0;
                                try {
                                    similarityFloat = Float.parseFloat(faceLikeBean.similarity);
                                } catch (Exception e) {

                                }
                                tv_xiangsidu.setText(getString(R.string.gkfx_ketj298) + StringUtils.floatDecimal(100 * similarityFloat) + "%");
                            }

                            list_view.add(view);
                        }
                    }

                }
                adapter.notifyDataSetChanged();


                // Setting the limit to the page count (at most five) keeps every page attached, so
                // the stored views are not removed and re-added while swiping.
                viewpager.setOffscreenPageLimit(list.size());
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // One dot per entry in list, so dot indices line up with the page indices
                        // in onPageSelected.
                        lay_dot.addView(getLayoutInflater().inflate(R.layout.comm_item_viewpager_dot, null));
                    }
                    viewpager.setCurrentItem(0);
                    // Highlights dot 0 to match the first page shown.
                    lay_dot.getChildAt(0).findViewById(R.id.img_mt_dot).setBackgroundResource(R.drawable.comm_page_indicator_focused);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the pager stays empty, and tv_right does nothing because list is
                // empty.
                hideViewStubLoading();
            }
        });
    }


    /**
     * Pages are the prebuilt views themselves, so instantiateItem adds the stored view instead of
     * creating one, and isViewFromObject compares by identity. Views are never rebuilt here; each
     * one must appear in list_view only once.
     */
    public class CustomViewPagerAdapter extends PagerAdapter {
        private List<View> list_view;

        public CustomViewPagerAdapter(List<View> list_view) {
            this.list_view = list_view;
        }

        @Override
        public int getCount() {
            return list_view.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list_view.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list_view.get(position));
            return list_view.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
