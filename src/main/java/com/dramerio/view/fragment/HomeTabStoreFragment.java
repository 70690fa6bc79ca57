/*
 * Hosts a data page and a video page as child fragments in the R.id.content container, switched by
 * two radio buttons. OtherConfigUtils.isTianYanXun picks which of two title bars is shown. Either
 * way, initUI ends by clicking the video button, so the video page appears first. Both search
 * buttons open store search. The collect button opens the collection screen with 1 while the data
 * page is current and 0 otherwise.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.view.activity.StoreCollectActivity;
import com.dramerio.view.activity.v3.SearchStoreByStoreNameActivity;
import com.dramerio.view.fragment.store.StoreDataFragment;

public class HomeTabStoreFragment extends BaseFragment implements View.OnClickListener {

    private RadioButton rbData, rbVideo;
    LinearLayout lay_huidian;
    RelativeLayout lay_tianyanxun;
    ImageView btn_search_tyx;
    private ImageView btnSearch, btnCollect;
    private BaseFragment currentFragment;

    private StoreDataFragment mStoreDataFragment;
    private HomeTabStoreNewFragment_V3 mStoreVideoFragment;

    /**
     * Copied into the video fragment only during initUI, so it must be set before that. Later
     * setter calls do not reach an already-created video fragment.
     */
    private boolean isShowCollectStoreList = false;


    public void setIsShowCollectStoreList(boolean isShowCollectStoreList) {
        this.isShowCollectStoreList = isShowCollectStoreList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_tab_store;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        rbData = (RadioButton) v.findViewById(R.id.rb_data);
        rbVideo = (RadioButton) v.findViewById(R.id.rb_video);
        btnSearch = (ImageView) v.findViewById(R.id.btn_search);
        btnCollect = (ImageView) v.findViewById(R.id.btn_collect);
        lay_huidian = (LinearLayout) v.findViewById(R.id.lay_huidian);
        lay_tianyanxun = (RelativeLayout) v.findViewById(R.id.lay_tianyanxun);
        btn_search_tyx = (ImageView) v.findViewById(R.id.btn_search_tianyanxun);
        // The status bar top padding goes to whichever title bar initTianYanXun will make visible.
        if (OtherConfigUtils.getInstance().isTianYanXun()) {
            StatusBarUtil.setViewPadingTop(getActivity(), v.findViewById(R.id.lay_tianyanxun));
        } else {
            StatusBarUtil.setViewPadingTop(getActivity(), v.findViewById(R.id.lay_huidian));
        }

        rbData.setOnClickListener(this);
        rbVideo.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        mStoreDataFragment = new StoreDataFragment();
        mStoreVideoFragment = HomeTabStoreNewFragment_V3.newInstance(false);
        mStoreVideoFragment.setIsShowCollectStoreList(this.isShowCollectStoreList);

        initTianYanXun();
    }

    private void initTianYanXun() {
        if (OtherConfigUtils.getInstance().isTianYanXun()) {
            lay_huidian.setVisibility(View.GONE);
            lay_tianyanxun.setVisibility(View.VISIBLE);
            // performClick runs onClick right away and calls switchFragment with the video
            // fragment, so currentFragment is set before any user input. Both branches do this.
            rbVideo.performClick();
        } else {
            lay_huidian.setVisibility(View.VISIBLE);
            lay_tianyanxun.setVisibility(View.GONE);
            rbVideo.performClick();
        }
        // The other three buttons got their listeners in initUI; only the second title bar's
        // search button is wired here.
        btn_search_tyx.setOnClickListener(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_data) {
            switchFragment(mStoreDataFragment);
        } else if (v.getId() == R.id.rb_video) {
            switchFragment(mStoreVideoFragment);
        } else if (v.getId() == R.id.btn_search || v.getId() == R.id.btn_search_tianyanxun) {
            SearchStoreByStoreNameActivity.open(getActivity());
        } else if (v.getId() == R.id.btn_collect) {
            // Any state other than the data page, including no page selected yet, sends 0.
            if (currentFragment == mStoreDataFragment) {
                StoreCollectActivity.open(getActivity(), 1);
            } else {
                StoreCollectActivity.open(getActivity(), 0);
            }
        }
    }

    /**
     * On its first showing, a fragment is added to the container and the current page is hidden.
     * Later showings only hide and show, so both pages stay alive with their state instead of
     * being replaced. The else branch relies on currentFragment being set, which holds because an
     * added fragment was added by an earlier call that also set it.
     */
    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.content, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        // Unlike commit, commitAllowingStateLoss does not throw after the host has saved its
        // state. The trade-off is that such a switch can be lost when state is restored.
        transaction.commitAllowingStateLoss();
    }
}
