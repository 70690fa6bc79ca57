/*
 * Shows a two-tab list of the user's collected stores, with a data tab and a video tab that share
 * one content container. onCreate picks the start tab, builds the views and tab fragments, then
 * starts two independent requests: the collected store ids from CStoreManager and the StoreLayer
 * from StoreManager. Each callback bumps the shared requestNum. The call that brings it to two
 * hides the loading view and hands the layer and id list to both fragments. Leaving through either
 * back control posts REQUEST_COLLECT on the EventBus before finishing.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCollectCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.fragment.store.StoreCollectDataFragment;
import com.dramerio.view.fragment.store.StoreCollectVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectActivity extends BaseViewStubActivity implements View.OnClickListener {
    private TextView back_tv;

    /**
     * Event string posted on the EventBus when this screen is left through a back control.
     */
    public static String REQUEST_COLLECT="collect";

    private RadioButton rbData;
    private RadioButton rbVideo;
    /**
     * Both tab fragments are always non-null after initView, so the request callbacks can call
     * setLayers on them directly.
     */
    private StoreCollectDataFragment mStoreDataFragment;
    private StoreCollectVideoFragment mStoreVideoFragment;
    /**
     * The fragment now shown in R.id.content; switchFragment hides it before showing the next one.
     */
    private BaseFragment currentFragment;
    /**
     * Start tab: 0 opens the video tab, any other value opens the data tab.
     */
    private int mIndex;
    private StoreLayer mLayer;

    LinearLayout lay_huidian;
    RelativeLayout lay_tianyanxun;
    TextView back_tv_tianyanxun;

    // counts finished requests; the fragments are filled once both have returned
    int requestNum = 0;
    /**
     * Ids of collected stores, appended in the order the collect request returns them.
     */
    private ArrayList<String> mCollectList = new ArrayList<>();
    /**
     * Callers pass the start tab as the "index" extra, read back in onCreate.
     */
    public static void open(Context context, int index) {
        Intent intent = new Intent(context, StoreCollectActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_collect);
        mIndex = getIntent().getIntExtra("index", 0);
        // When isTianYanXun is set, the requested tab is overridden so the screen always opens on
        // the video tab.
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            mIndex = 0;
        }
        // initView must run first, because initData's callbacks use the fragments it creates.
        initView();
        initData();
    }

    public void initData() {
        showViewStubLoading();
        CStoreManager.getInstance().requestStoreCollect(new IStoreCollectCallback<List<IStoreCollect>>() {
            @Override
            public void onStoreCollectSuccess(List<IStoreCollect> iStoreCollectList) {
                requestNum++;
                // Ids are only appended and never cleared, so the list holds the result of this
                // single request.
                for(IStoreCollect iStoreCollect : iStoreCollectList) {
                    mCollectList.add(iStoreCollect.getStoreId());
                }
                if(requestNum >= 2) {
                    hideViewStubLoading();
                    mStoreDataFragment.setLayers(mLayer, mCollectList);
                    mStoreVideoFragment.setLayers(mLayer, mCollectList);
                }
            }

            @Override
            public void onStoreCollectFailed(VolleyEntity volleyEntity) {
                requestNum++;
                if(requestNum >= 2) {
                    hideViewStubLoading();
                    mStoreDataFragment.setLayers(mLayer, mCollectList);
                    mStoreVideoFragment.setLayers(mLayer, mCollectList);
                }

            }
        });
        NameValueUtils nameValueUtils = new NameValueUtils();
        StoreManager.getInstance().getLayers(nameValueUtils,new BaseIF<StoreLayer>(){

            @Override
            public void onSuccess(StoreLayer obj) {
                mLayer = obj;
                requestNum++;
                if(requestNum >= 2) {
                    hideViewStubLoading();
                    mStoreDataFragment.setLayers(mLayer, mCollectList);
                    mStoreVideoFragment.setLayers(mLayer, mCollectList);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed layer request still counts toward the two, so the loading view is
                // hidden; the fragments do not receive layers on this path.
                requestNum++;
                if(requestNum >= 2) {
                    hideViewStubLoading();
                }
                Toast.makeText(StoreCollectActivity.this, R.string.view_str_173,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static final int MAX = 2;

    private void initView() {
        back_tv = (TextView) findViewById(R.id.back_tv);
        back_tv.setOnClickListener(this);
        rbData = (RadioButton) findViewById(R.id.rb_data);
        rbVideo = (RadioButton) findViewById(R.id.rb_video);

        lay_huidian = (LinearLayout) findViewById(R.id.lay_huidian);
        lay_tianyanxun = (RelativeLayout) findViewById(R.id.lay_tianyanxun);
        back_tv_tianyanxun = (TextView)findViewById(R.id.back_tv_tianyanxun) ;

        rbData.setOnClickListener(this);
        rbVideo.setOnClickListener(this);

        // Fresh instances are built first and kept unless the loop below finds fragments the
        // manager already holds.
        mStoreDataFragment = new StoreCollectDataFragment();
        mStoreVideoFragment = new StoreCollectVideoFragment();
        // After a restore the fragment manager already holds the tabs, so those are reused.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreCollectDataFragment) {
                mStoreDataFragment = (StoreCollectDataFragment) f;
            } else if (f instanceof StoreCollectVideoFragment) {
                mStoreVideoFragment = (StoreCollectVideoFragment) f;
            } else {
                continue;
            }
            // The restored fragment that is not hidden becomes current, so the next switch hides
            // it instead of stacking both.
            if (!f.isHidden()) {
                currentFragment = (BaseFragment) f;
            }
        }
        // A restored visible tab wins over the intent; otherwise mIndex picks it. With open(ctx,
        // 0) and no restore, rbVideo is clicked and onClick switches to the video fragment.
        if (currentFragment != null ? currentFragment == mStoreVideoFragment : mIndex == 0) {
            rbVideo.performClick();
        } else {
            rbData.performClick();
        }

        initTianYanXun();
    }

    private void initTianYanXun(){
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            lay_huidian.setVisibility(View.GONE);
            lay_tianyanxun.setVisibility(View.VISIBLE);
        } else {
            lay_huidian.setVisibility(View.VISIBLE);
            lay_tianyanxun.setVisibility(View.GONE);
        }
        // The listener is set in both modes, whichever back control is visible.
        back_tv_tianyanxun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rb_data) {
            switchFragment(mStoreDataFragment);
        } else if(v.getId() == R.id.rb_video) {
            switchFragment(mStoreVideoFragment);
        } else if(v.getId() == R.id.back_tv || v.getId() == R.id.back_tv_tianyanxun){
            EventBus.getDefault().post(REQUEST_COLLECT);
            finish();
        }
    }

    private void switchFragment(BaseFragment fragment) {
        FragmentManager manager;
        FragmentTransaction transaction;
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Before its first add, a fragment is placed in R.id.content and any current fragment is
        // hidden. Later switches only toggle visibility, so each tab keeps its state.
        if (!fragment.isAdded()) {  // 如果当前fragment未被添加，则添加到Fragment管理器中
            if(currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.content,fragment);
        }else{
            transaction
                    .hide(currentFragment)
                    .show(fragment);
        }
        currentFragment = fragment;
        // Committing with state loss allowed lets a switch run even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }
}
