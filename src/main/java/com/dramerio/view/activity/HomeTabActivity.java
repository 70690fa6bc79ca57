/*
 * Shows one of four tab fragments in a single container, chosen by a bottom RadioGroup, and starts
 * on the store tab. Each fragment is created and added under a fixed tag the first time its tab is
 * picked, and is only hidden or shown after that. After the activity is recreated, initViews finds
 * the surviving fragments by those tags and hides them before the first selection. On the first
 * window-focus change, a push message held by the application is routed if it belongs to the saved
 * login user, and is then cleared. Back, and an intent with to_index set, both lead back to the
 * store tab.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.routebean.MessagePushBean;
import com.dramerio.model.thridpart.view.statusbar.StatusBarUtil;
import com.dramerio.model.university.utils.DownLoadManager;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.view.dialog.ExitAppDialog;
import com.dramerio.view.fragment.HomeTabFindFragment;
import com.dramerio.view.fragment.HomeTabIndexNewFragment;
import com.dramerio.view.fragment.HomeTabStoreNewFragment_Anyan;
import com.dramerio.view.fragment.v3.MainMeFragment;

public class HomeTabActivity extends BaseViewStubActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set to false on the first window-focus change, so the push message is handled at most once
     * per activity instance.
     */
    private boolean mIsFirst = true;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton,mRadioBtnStore;

    /**
     * Each tab fragment stays null until its tab is first selected, or until initViews finds a
     * surviving one by tag; the tags used in onCheckedChanged must match the ones looked up here.
     */
    private BaseFragment mFragmentIndex;
    private BaseFragment mFragmentStore;
    private BaseFragment mFragmentFind;
    private BaseFragment mFragmentUser;

    /**
     * The tab last shown: onCheckedChanged hides it before showing the next one, and onKeyDown
     * checks its type.
     */
    private BaseFragment mFragmentCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("fanlin", "创建页面");
        setContentView(R.layout.activity_hometab);
        initViews();
    }

    @Override
    public void showNetworkStutas() {
        super.showNetworkStutas();
        if (getViewNetwork() != null) {
            View view = getViewNetwork();
            // Top padding is reset to 0 before StatusBarUtil adjusts the network view for the
            // status bar.
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
            StatusBarUtil.setViewPadingTop(this, view);
        }
    }

    private void initViews() {
        mRadioGroup = (RadioGroup) this.findViewById(R.id.rg_hometab_bottom);
        mRadioButton = (RadioButton) this.findViewById(R.id.rb_hometab_index);
        mRadioBtnStore = (RadioButton)this.findViewById(R.id.rb_hometab_store);
        // The listener is attached before the store button is checked at the end of this method,
        // so that check runs onCheckedChanged and shows the first tab.
        mRadioGroup.setOnCheckedChangeListener(this);
        // Surviving fragments are looked up and hidden before the store button is checked, so
        // onCheckedChanged finds them non-null and shows the existing instance instead of adding a
        // second fragment under the same tag.
        FragmentTransaction restoreTransaction = this.getSupportFragmentManager().beginTransaction();
        mFragmentIndex = findTabFragment(restoreTransaction, "tab_index");
        mFragmentStore = findTabFragment(restoreTransaction, "tab_store");
        mFragmentFind = findTabFragment(restoreTransaction, "tab_find");
        mFragmentUser = findTabFragment(restoreTransaction, "tab_user");
        restoreTransaction.commitAllowingStateLoss();
        mRadioBtnStore.setChecked(true);
        // setBounds is required because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws the drawable at the bounds already set on it.
        if (OtherConfigUtils.getInstance().isCloudPatrolXD(this)) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_tab_home_cloudpatrol);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mRadioButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Returns null when no fragment carries the tag, as on a first launch; a found fragment is
     * only queued for hiding in the caller's transaction, which the caller commits.
     */
    private BaseFragment findTabFragment(FragmentTransaction transaction, String tag) {
        BaseFragment fragment = (BaseFragment) this.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            transaction.hide(fragment);
        }
        return fragment;
    }

    @Override
    protected void setStatusBar(boolean isCommon) {
        super.setStatusBar(isCommon);
        StatusBarUtil.translucentStatusBar(this);
    }

    public void radioButtonToStore() {
        mRadioBtnStore.setChecked(true);
    }

    public void radioButtonToStore_anyan(boolean isOpened) {
        mRadioBtnStore.setChecked(true);
        // The cast matches the HomeTabStoreNewFragment_Anyan instance that onCheckedChanged
        // creates for the store tab.
        if(this.mFragmentStore != null) {
            ((HomeTabStoreNewFragment_Anyan)this.mFragmentStore).setDeviceCheck(isOpened);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain reads the pending push message.
        if (!mIsFirst) {
            return;
        }
        mIsFirst = false;
        MessagePushBean bean = NewBaseApplication.getInstance()
                .getMessagePushBean();
        // A message is routed only when INTENT_KEY is 1 and its currentLoginUserName equals the
        // non-empty saved login name, so a push stored for one account is skipped once another
        // account is logged in.
        if (bean != null && bean.INTENT_KEY == 1) {
            String currentLogin_username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(),
                    "currentLogin_username", "");
            if (bean != null && !TextUtils.isEmpty(currentLogin_username)
                    && currentLogin_username.equals(bean.currentLoginUserName)) {
                ActivityRoute.MessageJumpUtils.messageJump(bean.type,
                        bean.relation, bean.text, bean.url, bean.create_time, bean.canClick, getApplicationContext());
            }
        }
        // The message is cleared after the first focus whether or not it was routed, so a skipped
        // message is not tried again later.
        NewBaseApplication.getInstance().setMessagePushBean(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the activity directly: on the store tab it opens ExitAppDialog, and on
        // any other tab it switches to the store tab; returning true consumes the key in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mFragmentCurrent instanceof HomeTabStoreNewFragment_Anyan){
                new ExitAppDialog(this).show();
            }else{
                mRadioBtnStore.setChecked(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the store button is already checked, setChecked changes no state and the listener is
        // not called, so the visible tab stays as it is.
        boolean refresh = intent.getBooleanExtra("to_index", false);
        if (refresh) {
            radioButtonToStore();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction handles every switch: it hides the previous tab, then either adds the
        // selected fragment on its first use or shows it again.
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
                .beginTransaction();
        if (mFragmentCurrent != null) {
            fragmentTransaction.hide(mFragmentCurrent);
        }
        if (checkedId == R.id.rb_hometab_index) {
            if (mFragmentIndex == null) {
                mFragmentIndex = new HomeTabIndexNewFragment();
                // This tag is what findTabFragment looks up after recreation.
                fragmentTransaction.add(R.id.fl_hometab_content, mFragmentIndex, "tab_index");
            } else {
                fragmentTransaction.show(mFragmentIndex);

            }
            mFragmentCurrent = mFragmentIndex;
        } else if (checkedId == R.id.rb_hometab_store) {
            if (mFragmentStore == null) {
                mFragmentStore = HomeTabStoreNewFragment_Anyan.newInstance();
                fragmentTransaction.add(R.id.fl_hometab_content, mFragmentStore, "tab_store");
            } else {
                fragmentTransaction.show(mFragmentStore);

            }
            mFragmentCurrent = mFragmentStore;
        } else if (checkedId == R.id.rb_hometab_find) {
            if (mFragmentFind == null) {
                mFragmentFind = new HomeTabFindFragment();
                fragmentTransaction.add(R.id.fl_hometab_content, mFragmentFind, "tab_find");
            } else {
                ((HomeTabFindFragment) mFragmentFind).updateAdapter();
                fragmentTransaction.show(mFragmentFind);
            }
            mFragmentCurrent = mFragmentFind;
        } else if (checkedId == R.id.rb_hometab_user) {
            if (mFragmentUser == null) {
                mFragmentUser = new MainMeFragment();
                fragmentTransaction.add(R.id.fl_hometab_content, mFragmentUser, "tab_user");
            } else {
                mFragmentUser.updateFragment();
                fragmentTransaction.show(mFragmentUser);
            }
            mFragmentCurrent = mFragmentUser;
        }

        // commitAllowingStateLoss lets a switch go through even after the instance state has been
        // saved, and that switch is lost if the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }



    @Override
    public void onResume() {
        super.onResume();
        L.d("fanlin", "继续页面");
    }
    @Override
    protected void onDestroy() {
        L.i("lbin6666", "HomeActivity:ondestroy------------");
        // Teardown clears the image cache and the saved token and stops DownLoadManager, all
        // before the base class is destroyed.
        ImageLoaderUtils.clearAllCache(getApplicationContext());
        SharedPreferencesUtils.clearToken();
        DownLoadManager.getInstance().stop();
        super.onDestroy();
    }
}
