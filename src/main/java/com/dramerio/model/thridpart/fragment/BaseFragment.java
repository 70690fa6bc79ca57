/*
 * Base class for fragments: it wraps each subclass layout inside a shared frame that also holds a
 * loading overlay, then runs three setup hooks in a fixed order once the host activity exists. The
 * frame is built in onCreateView and kept in v, and subclasses find their own views through it.
 * Resume, pause and visible-hint changes are passed to the private onVisibilityChangedToUser.
 * Helpers cover fragment transactions, screen size and short toasts.
 */
package com.dramerio.model.thridpart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseActivity;

/**
 * fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView by casting the host, so the host must be a BaseActivity; getWidth and
     * getHeight read through it and need onCreateView to have run first.
     */
    public BaseActivity act;
    private String mPageName;
    protected View v;
    /**
     * Stays null until the first showViewStubLoading call; a ViewStub can be inflated only once,
     * so later calls reuse this cached view.
     */
    private View mViewLoading;
    private RelativeLayout mLayoutLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = this.getClass().getName();
    }

    /**
     * Final, so subclasses supply their layout only through getLayoutResId; it is inflated with
     * attachToRoot false and then added to the base_fragment_layout container by hand.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = (BaseActivity) getActivity();
        v = inflater.inflate(R.layout.fragment_base, container, false);
        LinearLayout content = (LinearLayout) v.findViewById(R.id.base_fragment_layout);
        content.addView(inflater.inflate(getLayoutResId(), content, false));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initUI runs first so the views exist before initData fills them and initListener wires
        // them.
        initUI(savedInstanceState);
        initData(savedInstanceState);
        initListener(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract int getLayoutResId();

    public void initUI(Bundle savedInstanceState) {

    }

    public void initData(Bundle savedInstanceState) {

    }

    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility hook is called only when the visible hint is true, so pages the user
        // cannot see do not report becoming visible.
        if (getUserVisibleHint()) onVisibilityChangedToUser(true, false);
    }

    /**
     * 注册事件，子类按需实现
     */
    public void EventBusRegister() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) onVisibilityChangedToUser(false, false);
    }

    /**
     * 解绑事件，子类按需实现
     */
    public void EventBusUnregister() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hook is reported only while resumed; before onResume, the onResume check covers the
        // change instead.
        if (isResumed()) onVisibilityChangedToUser(isVisibleToUser, false);
    }

    /**
     * 页面可见性变化
     */
    private void onVisibilityChangedToUser(boolean visible, boolean invokeInResumeOrPause) {

    }

    /**
     * When isAddStack is true, pressing back undoes the replace; the transaction goes through the
     * manager this fragment belongs to, not its child manager.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, boolean isAddStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        if (isAddStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    public void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        transaction.commit();
    }

    public void updateFragment() {

    }

    public void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Reads the metrics of the host's default display, so the result is in pixels for the whole
     * screen.
     */
    public int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 显示加载viewstub
     */
    public void showViewStubLoading() {
        if (mViewLoading == null) {
            mViewLoading = ((ViewStub) v.findViewById(R.id.base_fragment_layout_loading)).inflate();
            // Setting any click listener, even null, makes the view clickable, so taps on the
            // overlay are consumed.
            mLayoutLoading = (RelativeLayout) mViewLoading.findViewById(R.id.rl_viewstub_common_loading);
            // 为了不向下传递点击事件
            mLayoutLoading.setOnClickListener(null);
        }
        mViewLoading.setVisibility(View.VISIBLE);
        // getResources throws when the fragment is not attached, so the background colour is set
        // only while added.
        if (isAdded()) {
            mLayoutLoading.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * 取消加载viewstub
     */
    public void hideViewStubLoading() {
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Toast信息
     */
    public void showContent(Activity mContext, String showContent) {
        // The application context is used so the toast does not hold on to the activity; a null
        // activity shows nothing.
        if (mContext != null && mContext.getApplicationContext() != null) {
            Toast.makeText(mContext.getApplicationContext(), showContent, Toast.LENGTH_SHORT).show();
        }
    }

    public void showContent(Activity mContext, int res) {
        if (mContext != null && mContext.getApplicationContext() != null) {
            Toast.makeText(mContext.getApplicationContext(), res, Toast.LENGTH_SHORT).show();
        }
    }
}
