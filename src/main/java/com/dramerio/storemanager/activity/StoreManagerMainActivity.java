/*
 * Hosts three tabs, for abnormal records, cashier records and analysis, switched by a RadioGroup.
 * Each tab's fragment is added into fl_tab_content the first time it is chosen and is then only
 * shown or hidden. The activity also holds filter state that its fragments can read: selected
 * store ids, chosen stores, a date range, abnormal type, sort order and payment status. Type, sort
 * and status each pair with a "changed" flag that their setters raise. Nothing here lowers those
 * flags except the flag setters and initData, so a reader must clear a flag after acting on it.
 * When the activity is recreated, existing fragments are looked up by tag before the first tab is
 * checked, so duplicates are not added.
 */
package com.dramerio.storemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.fragment.AbnormalFragment;
import com.dramerio.storemanager.fragment.AnalysisFragment;
import com.dramerio.storemanager.fragment.CashierFragment;

import java.util.ArrayList;

public class StoreManagerMainActivity extends BaseTitleBarActivity implements RadioGroup.OnCheckedChangeListener {

    // 主TAB字段
    private RadioGroup mGroup;
    private RadioButton mCashierBrb;
    private RadioButton mAbnormalBrb;
    private RadioButton mAnalysisBrb;
    // 当前选择的门店id
    public String mStoreIDS = "";
    public ArrayList<String> mChooseStores = new ArrayList<String>();
    public int mIndex = 2;
    private boolean mChangeStore;

    public boolean getChangeStore() {
        return mChangeStore;
    }

    public void setChangeStore(boolean bChangeStore) {
        this.mChangeStore = bChangeStore;
    }

    private boolean mChangeDate;

    public boolean getChangeDate() {
        return mChangeDate;
    }

    public void setChangeDate(boolean bChangeDate) {
        this.mChangeDate = bChangeDate;
    }

    private boolean mChangeType;

    public boolean getChangeType() {
        return mChangeType;
    }

    public void setChangeType(boolean bChangeType) {
        mChangeType = bChangeType;
    }

    private int mType = 0; // 收银异常类型


    public int getType() {
        return mType;
    }

    /**
     * Marks the type as changed even when the same value is set again. setAbnormalTypeSort and
     * setStatus behave the same way for their own flags.
     */
    public void setType(int type) {
        mChangeType = true;
        mType = type;
    }

    private boolean mChangeTimeAbnormalType;

    public boolean getChangeTimeAbnormalType() {
        return mChangeTimeAbnormalType;
    }

    public void setChangeTimeAbnormalType(boolean bChange) {
        mChangeTimeAbnormalType = bChange;
    }

    private int mAbnormalTypeSort = 0; // 排序

    public int getAbnormalTypeSort() {
        return mAbnormalTypeSort;
    }

    public void setAbnormalTypeSort(int mAbnormalTypeSort) {
        setChangeTimeAbnormalType(true);
        this.mAbnormalTypeSort = mAbnormalTypeSort;
    }

    private boolean mChangeStatus;

    public boolean getChangeStatus() {
        return mChangeStatus;
    }

    public void setChangeStatus(boolean bChange) {
        mChangeStatus = bChange;
    }

    private int mStatus = 0; // 支付状态

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mChangeStatus = true;
        mStatus = status;
    }

    /**
     * Both dates are computed once, when the activity is constructed, and are not refreshed later
     * in this class.
     */
    public String mStartDate = DateUtils.getInstance().createDateToYMD(6);
    public String mEndDate = DateUtils.getInstance().createDateToYMD();

    public static final int ABNORMAL_TAB = 1;
    public static final int CASHIER_TAB = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_main_layout);
        initView();
        initData();
        initListener();
        // Restoring first lets onCheckedChanged find the fragments the FragmentManager re-created,
        // instead of adding new copies under the same tags.
        if (null != savedInstanceState) {
            restoreFragments();
        }
        // Runs after initListener, so checking the analysis button goes through onCheckedChanged,
        // which creates or shows that tab.
        initCheckButton();
        setTitleBarViewGone();
    }

    private void initData() {
        // Only the store, date and type flags are reset here. The sort and status flags start
        // false from field initialisation.
        mChangeStore = false;
        mChangeDate = false;
        mChangeType = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitleBarMiddle, TextView tvTitleBarLeft, TextView tvTitleBarRight) {
        tvTitleBarMiddle.setText(R.string.manager_title_discover);
    }


    private void initView() {
        mGroup = (RadioGroup) findViewById(R.id.rg_group);
        mAbnormalBrb = (RadioButton) findViewById(R.id.btn_tab_abnormal);
        mCashierBrb = (RadioButton) findViewById(R.id.btn_tab_cashier);
        mAnalysisBrb = (RadioButton) findViewById(R.id.btn_tab_analysis);
    }

    private void initListener() {
        mGroup.setOnCheckedChangeListener(this);
    }

    private void initCheckButton() {
        mAnalysisBrb.setChecked(true);
    }

    Fragment mFragmentCurrent;
    AbnormalFragment mAbnormalFragment;
    CashierFragment mCashierFragment;
    AnalysisFragment mAnalysisFragment;

    private static final String TAG_ABNORMAL = "tab_abnormal";
    private static final String TAG_CASHIER = "tab_cashier";
    private static final String TAG_ANALYSIS = "tab_analysis";

    private void restoreFragments() {
        FragmentManager fm = getSupportFragmentManager();
        mAbnormalFragment = (AbnormalFragment) fm.findFragmentByTag(TAG_ABNORMAL);
        mCashierFragment = (CashierFragment) fm.findFragmentByTag(TAG_CASHIER);
        mAnalysisFragment = (AnalysisFragment) fm.findFragmentByTag(TAG_ANALYSIS);
        // Whichever restored fragment is not hidden becomes current, so the next tab switch hides
        // it.
        for (Fragment f : new Fragment[]{mAbnormalFragment, mCashierFragment, mAnalysisFragment}) {
            if (null != f && !f.isHidden()) {
                mFragmentCurrent = f;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The current tab is hidden before the new one is shown or added, which keeps only one
        // fragment visible.
        if (null != mFragmentCurrent) {
            ft.hide(mFragmentCurrent);
        }
        if (i == R.id.btn_tab_abnormal) {
            if (null == mAbnormalFragment) {
                mAbnormalFragment = new AbnormalFragment();
                ft.add(R.id.fl_tab_content, mAbnormalFragment, TAG_ABNORMAL);
            } else {
                ft.show(mAbnormalFragment);
            }
            mFragmentCurrent = mAbnormalFragment;
        } else if (i == R.id.btn_tab_cashier) {
            if (null == mCashierFragment) {
                mCashierFragment = new CashierFragment();
                ft.add(R.id.fl_tab_content, mCashierFragment, TAG_CASHIER);
            } else {
                ft.show(mCashierFragment);
            }
            mFragmentCurrent = mCashierFragment;
        } else if (i == R.id.btn_tab_analysis) {
            if (null == mAnalysisFragment) {
                mAnalysisFragment = new AnalysisFragment();
                ft.add(R.id.fl_tab_content, mAnalysisFragment, TAG_ANALYSIS);
            } else {
                ft.show(mAnalysisFragment);
            }
            mFragmentCurrent = mAnalysisFragment;
        }
        // commitAllowingStateLoss does not throw if this runs after state is saved. In that case
        // the tab change may not survive a restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens only for an OK result with request code 6, and only while the abnormal
        // tab is checked. In that case mAbnormalFragment has been created, so it is not null.
        if (RESULT_OK == resultCode && 6 == requestCode) {
            //选中异常流水tab时，强制刷新fragment
            if (mGroup.getCheckedRadioButtonId() == R.id.btn_tab_abnormal) {
                mAbnormalFragment.forceRefresh();
            }
        }
    }

    /**
     * Index 1 selects the abnormal tab and 2 the cashier tab; any other value is ignored. Checking
     * the button switches fragments through onCheckedChanged.
     */
    public void JumpTargetFragment(int index) {
        // 1 异常流水 2 收银流水
        if (ABNORMAL_TAB == index) {
            mAbnormalBrb.setChecked(true);
        } else if (CASHIER_TAB == index) {
            mCashierBrb.setChecked(true);
        }
    }
}
