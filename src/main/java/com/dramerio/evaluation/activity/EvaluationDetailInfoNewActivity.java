/*
 * Shows the detail of one examination record, either the inspection kind or the evaluation kind,
 * chosen by an intent extra that sets the title, the header image and which detail request is
 * sent. onCreate reads the record id and type, builds the static views in initView, then calls
 * requestDetail, whose success callback hands the response to setData. setData fills the header
 * view and rebuilds four tab fragments in the ViewPager from the same response. As the app bar
 * collapses, the toolbar fades from transparent to opaque. A RESULT_OK from the event-creation
 * screen reloads the detail, and one from the older detail screen closes this activity.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.frame.lib.log.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.evaluation.adapter.EvDetialTabFragmentPageAdapter;
import com.dramerio.evaluation.fragment.EvDtetailTabFragment;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.library.model.evaluation.databinding.ActivityEvaluationDetailNewBinding;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.statusbar.StatusBarCompat;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EvaluationDetailInfoNewActivity extends BaseViewStubActivity {
    /**
     * Replaced in onCreate by the TYPE_KP_MANAGE extra; compared only against
     * TYPE_TYPE_KP_MANAGE_INSPECT, so any other value gets the evaluation title, header and
     * request.
     */
    public int currentType = ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION;
    boolean mIsFirst = true;
    /**
     * Parallel to fragmentList: the title at index i labels the fragment at index i in the page
     * adapter.
     */
    List<String> list_Title = new ArrayList<>();
    List<EvDtetailTabFragment> fragmentList = new ArrayList<>();
    public ActivityEvaluationDetailNewBinding binding;
    private String examineId;
    /**
     * Holds the response from the last successful detail request, replaced on each reload.
     */
    private EvaluationManagerDetailEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are built afresh from the detail request below, so the old tab fragments are
        // not brought back, which would keep them in place of the new ones and without data.
        super.onCreate(null);
        binding = ActivityEvaluationDetailNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentType = getIntent().getIntExtra(ActivityRoute.TYPE_KP_MANAGE, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION);
        // Sent as examine_id in both detail requests and passed on to the older detail screen.
        examineId = getIntent().getStringExtra("id");
        // initView must run first: it sets the type-dependent title and header while requestDetail
        // shows the loading view and waits for data.
        initView();
        requestDetail();
    }


    private void initView() {
        if (currentType == ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT) {
            binding.tvTitle.setText(R.string.evaluation_xdt_151);
        } else {
            binding.tvTitle.setText(R.string.evaluation_xdt_150);
        }

        binding.tvRight.setOnClickListener(v -> {
            // Request code EXAMINE_DETAIL_OLD_requestCode is matched in onActivityResult: a
            // RESULT_OK from that screen closes this one too.
            ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivityOld2(EvaluationDetailInfoNewActivity.this, examineId, currentType, true, RequestCodeUtils.EXAMINE_DETAIL_OLD_requestCode);
        });
        StatusBarCompat.setTranslucent(getWindow(), true);
        // The status bar is made translucent, so the toolbar gets top padding to keep its content
        // below it.
        StatusBarUtil.setViewPadingTop(this, binding.toolbar);
        StatusBarCompat.setLightStatusBar(this.getWindow(), true);


        setSupportActionBar(binding.toolbar);
        binding.toolbar.setBackgroundColor(this.getResources().getColor(R.color.white));
        // The toolbar starts fully transparent over the header image; the offset listener below
        // raises the alpha as the app bar scrolls.
        binding.toolbar.getBackground().setAlpha(0);

        binding.toolbar.setTitle("");
        binding.toolbar.setNavigationIcon(R.mipmap.comm_icon_titleback);
        binding.toolbarLayout.setTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing, so its absolute value is
                // the distance scrolled.
                int distance = Math.abs(verticalOffset);

                int topHeight = DPUtils.dp2px(EvaluationDetailInfoNewActivity.this, 150);
                if (distance < topHeight) {
                    // Alpha rises linearly over the first 150dp of scroll; at density 2 that is
                    // 300px, so a distance of 150px gives 150*255/300 = 127.5, cast to 127.
                    float alpha = (distance * 255) / (topHeight * 1.0f);
                    binding.toolbar.getBackground().setAlpha((int) alpha);
                } else {
                    binding.toolbar.getBackground().setAlpha(255);
                }
                // Until the app bar is fully collapsed, the tab strip takes the app bar's
                // background; once collapsed it takes the TabLayout's own.
                if (distance < appBarLayout.getTotalScrollRange()) {
                    binding.layoutTab.setBackground(binding.appBar.getBackground());
                } else {
                    binding.layoutTab.setBackground(binding.tablayout.getBackground());
                }
                binding.toolbar.setTitle("");


            }
        });

        // Deferred with post; the behavior comes from the CoordinatorLayout params and is cast to
        // AppBarLayout.Behavior, and canDrag returning true lets the app bar be dragged by touches
        // on itself.
        binding.appBar.post(new Runnable() {
            @Override
            public void run() {
                ((AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)binding.appBar.getLayoutParams()).getBehavior())
                        .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(AppBarLayout appBarLayout) {
                                return true;
                            }
                        });
            }
        });
        if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == currentType) {
            binding.examineDetailTopView.binding.relTopBg.setBackground(getResources().getDrawable(
                    R.mipmap.icon_evaluation_detail_zjheadbg));
        } else {
            binding.examineDetailTopView.binding.relTopBg.setBackground(getResources().getDrawable(
                    R.mipmap.icon_evaluation_detail_kpheadbg));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EXAMINE_DETAIL_CREATEEVENT_requestCode reloads the detail on RESULT_OK; any other code or
        // result is ignored here.
        if (resultCode == RESULT_OK && requestCode == RequestCodeUtils.EXAMINE_DETAIL_CREATEEVENT_requestCode) {
            requestDetail();
        } else if (resultCode == RESULT_OK && requestCode == RequestCodeUtils.EXAMINE_DETAIL_OLD_requestCode) {
            finish();
        }
    }

    /**
     * Both branches send the same examine_id and event_link parameters and differ only in the
     * manager method. Each callback hides the loading view; a failure only shows a toast and
     * leaves the current header and tabs as they were.
     */
    private void requestDetail() {
        showViewStubLoading();
        if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == currentType) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("examine_id", examineId);
            nameValueUtils.put("event_link", "1");
            EvaluationManager.getInstance().kpManageInspectListDetail(nameValueUtils, new BaseIF<EvaluationManagerDetailEntity>() {
                @Override
                public void onSuccess(EvaluationManagerDetailEntity response) {
                    hideViewStubLoading();
                    mEntity = response;
                    setData(response);
                }

                @Override
                public void onFailed(VolleyEntity error) {
                    hideViewStubLoading();
                    showToastTip(getString(R.string.comm_thirdpart_str_request_fail));
                }
            });
        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("examine_id", examineId);
            nameValueUtils.put("event_link", "1");
            EvaluationManager.getInstance().kpManageListDetail(nameValueUtils, new BaseIF<EvaluationManagerDetailEntity>() {
                @Override
                public void onSuccess(EvaluationManagerDetailEntity response) {
                    hideViewStubLoading();
                    mEntity = response;
                    setData(response);
                }

                @Override
                public void onFailed(VolleyEntity error) {
                    hideViewStubLoading();
                    showToastTip(getString(R.string.comm_thirdpart_str_request_fail));
                }
            });
        }
    }

    private void setData(EvaluationManagerDetailEntity response) {
        // A null response or null data skips the header, but setTab still runs and passes that
        // null response to every tab fragment.
        if (response == null || response.data == null) {
        } else {
            binding.examineDetailTopView.setData(currentType, response.data, this);
        }
        setTab(response);

    }

    /**
     * Clears list_Title and fragmentList before filling them, so calling this again, for example
     * after the EXAMINE_DETAIL_CREATEEVENT_requestCode reload, rebuilds the same four titles and
     * fragments.
     */
    private void setTab(EvaluationManagerDetailEntity response) {

        list_Title.clear();
        fragmentList.clear();
        list_Title.add(getString(R.string.evaluation_xdt_178));
        list_Title.add(getString(R.string.evaluation_xdt_179));
        list_Title.add(getString(R.string.evaluation_xdt_180));
        list_Title.add(getString(R.string.evaluation_xdt_181));

        // Each fragment gets its tab number, 1 to 4, along with the same response and type.
        fragmentList.add(new EvDtetailTabFragment(1, response, currentType));
        fragmentList.add(new EvDtetailTabFragment(2, response, currentType));
        fragmentList.add(new EvDtetailTabFragment(3, response, currentType));
        fragmentList.add(new EvDtetailTabFragment(4, response, currentType));

        // A new adapter replaces the old one on every call, so the ViewPager always shows
        // fragments built from the latest response.
        EvDetialTabFragmentPageAdapter mAdapter = new EvDetialTabFragmentPageAdapter(getSupportFragmentManager(),
                fragmentList, list_Title);

        binding.viewpager.setAdapter(mAdapter);

        binding.tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Listeners are cleared before setupWithViewPager, so the pager listener that call adds
        // survives, and a reload does not stack a second copy of the listener added below.
        binding.tablayout.clearOnTabSelectedListeners();
        binding.tablayout.setupWithViewPager(binding.viewpager);
        // The TabLayout's color state list is reused on the custom TextViews, so they keep its
        // selected and unselected colors.
        ColorStateList csl = binding.tablayout.getTabTextColors();
        for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tablayout.getTabAt(i);
            String title = Objects.requireNonNull(tab.getText()).toString();
            // A TextView is set as the custom view for each tab without one; the listener below
            // casts getCustomView() to TextView and relies on this.
            if (null == tab.getCustomView() || !(tab.getCustomView() instanceof TextView)) {
                TextView textView = new TextView(binding.tablayout.getContext());
                textView.setTextColor(csl);
                textView.setText(title);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                // 选中的tab加粗显示
                textView.setTypeface(tab.isSelected() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                tab.setCustomView(textView);
            }
        }
        // With four titles the limit is 4, more than the three other pages, so none of them is
        // destroyed when the user switches tabs.
        binding.viewpager.setOffscreenPageLimit(list_Title.size());
        binding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                L.i("lbin6666", "onTabSelected---------");
                TextView tabSelect = (TextView) tab.getCustomView();
                tabSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Selecting or reselecting a tab collapses the app bar so the page content gets
                // the screen.
                binding.appBar.setExpanded(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                L.i("lbin6666", "onTabUnselected---------");
                TextView tabUnselect = (TextView) tab.getCustomView();
                tabUnselect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                L.i("lbin6666", "onTabReselected---------");
                binding.appBar.setExpanded(false);
            }
        });

    }


    /**
     * Returns the url of the first non-null entry whose examine_pic_id equals pic_id. Returns null
     * for a null or empty list, an empty pic_id, or no match.
     */
    private String getVideoUrl(List<EvaluationManagerDetailEntity.VideoList> videoLists, String pic_id) {
        if (videoLists == null || videoLists.isEmpty()) {
            return null;
        }
        for (EvaluationManagerDetailEntity.VideoList video : videoLists) {
            if (video != null && !TextUtils.isEmpty(pic_id)) {
                if (pic_id.equals(video.examine_pic_id)) {
                    return video.url;
                }
            }
        }
        return null;
    }


    /**
     * Divides by the display density; for example, 300px at density 2 gives 150dp.
     */
    public static float px2dp(Context context, float pxValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * The float result of applyDimension is cast to int, which drops the fraction, so 1.5dp at
     * density 1 gives 1px.
     */
    public static int dp2px(Context context, float dipValue){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

}
