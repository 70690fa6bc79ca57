/*
 * Shows one patrol plan's header (name, store count, execution times, update time and open or
 * closed state) above two picture-list fragments that a radio group switches between. The plan is
 * rebuilt from intent extras, and a background request collects the names of this plan's stores
 * whose widget has expired; that list is checked when the user slides the switch on. Sliding the
 * switch calls startPlan or closePlan on CPlanManager with this activity as the callback, and the
 * success callbacks replace mIPlanList, refresh the header and set mResultCode, which the back key
 * returns. Title bar buttons step through an edit, select-all and cancel cycle that is passed on
 * to whichever fragment is current.
 */
package com.dramerio.model.patrolsysplan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.CPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.fragment.PlanPicsListIntelligentFragment;
import com.dramerio.model.patrolsysplan.fragment.PlanPicsListTimeFragment;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPlanCloseCallback;
import com.dramerio.model.patrolsysplan.model.interf.IPlanStartCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.ComSlipButton;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Arrays;

public class PatrolSysPicsListActivity extends BaseTitleBarActivity implements ComSlipButton.OnChangedListener, RadioGroup.OnCheckedChangeListener, IPlanStartCallback<IPlanList>, IPlanCloseCallback<IPlanList> {
    private TextView mTvName, mTvCount, mTvExecTime, mTvUpdateTime, mTvStatus;
    private ComSlipButton mSlipButton;
    private IPlanList mIPlanList;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton;
    private Drawable mDrawable;
    /**
     * mFragmentCurrent is the fragment that edit and select-all actions are sent to; it stays null
     * until the first radio change.
     */
    private BaseFragment mFragmentIntelligent, mFragmentTime, mFragmentCurrent;
    /**
     * Filled asynchronously by requestStoreByWidget; it is empty until that request succeeds.
     */
    private ArrayList<String> expireStoreNames = new ArrayList<>();
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After recreation the fragment manager restores the old list fragments into the container
        // while the fragment fields start out null, so they are removed first; otherwise
        // onCheckedChanged would stack new instances on top of them.
        if (null != bundle) {
            FragmentTransaction restoredFt = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.framelayout_list) {
                    restoredFt.remove(fragment);
                }
            }
            // commitNow applies the removal at once, before the radio button in registListener
            // adds a fresh fragment.
            restoredFt.commitNow();
        }
        setContentView(R.layout.activity_picslist);
        initDatas();
        // The header is filled before listeners are registered, so setting the switch's first
        // state happens before this activity listens for its changes.
        initViews();
        showHeaderView(true);
        // Registration checks the right radio button, which fires onCheckedChanged and adds the
        // time fragment as the first current one.
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTitleView, TextView mLeft, TextView mRight) {
        super.onChangedTitleBarStyle(mTitleView, mLeft, mRight);
        if( OtherConfigUtils.getInstance().isAnyan( PatrolSysPicsListActivity.this ) ) {
            mTitleView.setText(R.string.info_pics_patrolsys_title_anyan);
        } else {
            mTitleView.setText(R.string.info_pics_patrolsys_title);
        }
        mRight.setVisibility(View.VISIBLE);
        mRight.setText(R.string.user_picture_edit);
        mRight.setCompoundDrawables(null, null, null, null);
        // The back icon is loaded here and placed on the left title view later by
        // changedIconEditOrDelete; setCompoundDrawables draws nothing unless bounds are set.
        mDrawable = getResources().getDrawable(R.drawable.icon_default_titlebar_back);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

    }

    @Override
    public void onTitleBarClickRight(View v) {
        // The right button's text serves as the mode: edit leads to select all, which leads to
        // deselect all, which leads back to select all, so the three strings must stay distinct.
        if (getString(R.string.user_picture_edit).equals(mTvRight.getText().toString())) { //编辑
            showBottomDeleteView(false);
            mTvRight.setText(R.string.user_picture_all);
        } else if (getString(R.string.user_picture_all).equals(mTvRight.getText().toString())) { //全选
            updateChooseAll(true);
            mTvRight.setText(R.string.user_picture_noall);
        } else if (getString(R.string.user_picture_noall).equals(mTvRight.getText().toString())) { //取消全选
            updateChooseAll(false);
            mTvRight.setText(R.string.user_picture_all);
        }
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // Empty left text means the screen is not in edit mode, so the normal back action runs;
        // otherwise the left button leaves edit mode and resets the right text.
        if ("".equals(mTvLeft.getText().toString())) {
            super.onTitleBarClickLeft(v);
        } else { //取消编辑 && 取消删除
            showBottomDeleteView(true);
            mTvRight.setText(R.string.user_picture_edit);
        }
    }

    public void changedRightText() {
        mTvRight.setText(R.string.user_picture_edit);
    }

    /**
     * Does nothing when no fragment is current or it is neither list type.
     */
    private void updateChooseAll(boolean isAll) {
        if (mFragmentCurrent instanceof PlanPicsListIntelligentFragment) {
            ((PlanPicsListIntelligentFragment) mFragmentCurrent).updateAdapter(isAll);
        } else if (mFragmentCurrent instanceof PlanPicsListTimeFragment) {
            ((PlanPicsListTimeFragment) mFragmentCurrent).updateAdapter(isAll);
        }
    }

    public void showBottomDeleteView(boolean isEditShow) {
        if (mFragmentCurrent instanceof PlanPicsListIntelligentFragment) {
            ((PlanPicsListIntelligentFragment) mFragmentCurrent).showDeleteView(isEditShow);
        } else if (mFragmentCurrent instanceof PlanPicsListTimeFragment) {
            ((PlanPicsListTimeFragment) mFragmentCurrent).showDeleteView(isEditShow);
        }
    }

    /**
     * In edit mode the left view shows the cancel text with no icon; otherwise it shows the back
     * icon and the default text.
     */
    public void changedIconEditOrDelete(boolean isEditShow) {
        mTvLeft.setCompoundDrawables((isEditShow ? null : mDrawable), null, null, null);
        mTvLeft.setText((isEditShow ? R.string.user_modify_cancel : R.string.index_item_default));  //true 显示取消，false 显示默认
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns RESULT_OK after a successful start or close, otherwise whatever
                // mResultCode held before.
                setResult(mResultCode);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A missing extra leaves the matching field null; the store list is also passed to the
     * expired-store request.
     */
    private void initDatas() {
        mIPlanList = new CPlanList();
        mIPlanList.setPlan(getIntent().getStringExtra("plan"));
        mIPlanList.setPlanID(getIntent().getStringExtra("plan_id"));
        mIPlanList.setCover(getIntent().getStringExtra("cover"));
        mIPlanList.setCreateTime(getIntent().getStringExtra("create_time"));
        mIPlanList.setStatus(getIntent().getStringExtra("status"));
        mIPlanList.setStoreList(getIntent().getStringArrayExtra("store_list"));
        mIPlanList.setExecTime(getIntent().getStringArrayExtra("exec_time"));
        requestStoreByWidget(mIPlanList.getStoreList());
    }

    private void initViews() {
        mTvName = (TextView) findViewById(R.id.tv_pics_patrolsys_name);
        if( OtherConfigUtils.getInstance().isAnyan( PatrolSysPicsListActivity.this ) ) {
            mTvName.setText( getResources().getString(R.string.info_plan_create_store_anyan) );
        }

        mTvCount = (TextView) findViewById(R.id.tv_pics_patrolsys_count);
        mTvExecTime = (TextView) findViewById(R.id.tv_pics_patrolsys_exectime);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_pics_patrolsys_updatetime);
        mTvStatus = (TextView) findViewById(R.id.tv_pics_patrolsys_state);
        mSlipButton = (ComSlipButton) findViewById(R.id.csb_pics_patrolsys_slip);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_select);
        mRadioButton = (RadioButton) findViewById(R.id.radiobutton_right);
        if( OtherConfigUtils.getInstance().isAnyan( PatrolSysPicsListActivity.this ) ) {
            ((TextView) findViewById(R.id.tv_pics_patrolsys_count_title)).setText(R.string.plan_item_number_anyan);
            ((TextView) findViewById(R.id.tv_pics_patrolsys_exectime_title)).setText(R.string.plan_detail_time_anyan);
        }
    }

    private void registListener() {
        mSlipButton.setOnChangedListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioButton.setChecked(true);
    }

    /**
     * Each entry is followed by three spaces, the last one too; for example {"08:00","14:00"}
     * becomes "08:00   14:00   ", and a null or empty array becomes "".
     */
    private String builderArray(String[] array) {
        if (null == array || 0 == array.length) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String content : array) {
            sb.append(content);
            sb.append("   ");
        }
        return sb.toString();
    }

    private void showHeaderView(boolean onCallBack) {
        // Only status "0" counts as open; any other value shows the closed text and turns the
        // switch off. With onCallBack false only the state is refreshed, as the toggle callbacks
        // need.
        boolean isChecked = "0".equals(mIPlanList.getStatus());
        mTvName.setEnabled(isChecked);
        mTvStatus.setText(isChecked ? R.string.pics_state_open : R.string.pics_state_close);
        mSlipButton.setChecked(isChecked);
        if (onCallBack) {
            mTvName.setText(mIPlanList.getPlan());
            String[] list = mIPlanList.getStoreList();
            // For example, a list of 3 store IDs shows "3", and a null list shows "0".
            mTvCount.setText(getString(R.string.plan_item_number_unit, (null == list ? "0" : list.length + "")));
            mTvExecTime.setText(builderArray(mIPlanList.getExecTime()));
            mTvUpdateTime.setText(mIPlanList.getCreateTime());
        }
    }

    public String getPlanID() {
        return mIPlanList.getPlanID();
    }

    @Override
    public void OnChanged(final boolean isChecked) {
        // For status "2" no request is made; the switch is forced off and a toast is shown.
        if ("2".equals(mIPlanList.getStatus())) {
            Toast.makeText(PatrolSysPicsListActivity.this, getString(R.string.plan_no_have_store_permission), Toast.LENGTH_LONG).show();
            mSlipButton.setChecked(false);
            return;
        }
        // The loading view is shown before branching, and every branch hides it, either here or in
        // the start or close callback.
        showViewStubLoading();
        if (isChecked) { //打开
            // If requestStoreByWidget has not returned yet, this list is still empty and the plan
            // start goes ahead.
            if (expireStoreNames.size() > 0) {
                // Names are joined with "、" after each one, for example "A、B、", followed by the
                // message text.
                StringBuilder builder = new StringBuilder();
                for (String strStore : expireStoreNames) {
                    builder.append(strStore);
                    builder.append("、");
                }
                hideViewStubLoading();
                // Refreshing the state flips the switch back to match the unchanged status.
                showHeaderView(false);
                Toast.makeText(PatrolSysPicsListActivity.this, builder + getString(R.string.plan_no_have_store_permission_2), Toast.LENGTH_LONG).show();
            } else {
                CPlanManager.getInstance().startPlan(mIPlanList, this);
            }
        } else { //关闭
            CPlanManager.getInstance().closePlan(mIPlanList, this);
        }
    }

    private void requestStoreByWidget(final String[] storeIds){
        NameValueUtils utils = new NameValueUtils();
        utils.put("type", "simple");
        utils.put("widget_id","1000030");
        // Asks for stores whose widget has expired as well, so they can be matched against this
        // plan's stores.
        utils.put("with_expired_widget", 1);
        StoreManager.getInstance().getGroupStoreAll(utils, new BaseIF<GroupStoreAllEntity>(){
            @Override
            public void onSuccess(GroupStoreAllEntity groupStoreAllEntity) {
                if( null == groupStoreAllEntity || null == groupStoreAllEntity.data
                        || null == groupStoreAllEntity.data.items
                        || groupStoreAllEntity.data.items.isEmpty() ) {
                    return;
                }
                for (GroupStoreAllEntity.Data data : groupStoreAllEntity.data.items) {
                    // A store is recorded only if it is flagged expired and its ID appears in this
                    // plan's store list.
                    if( "1".equals(data.is_widget_expired)
                            && Arrays.asList(storeIds).contains(data.store_id) ){
                        expireStoreNames.add(data.store_name);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    @Override
    public void onPlanStartSuccess(IPlanList planList) {
        hideViewStubLoading();
        mResultCode = RESULT_OK;
        // The plan returned by the manager replaces the local one, so the next header refresh
        // shows the new status.
        mIPlanList = planList;
        showHeaderView(false);
        Toast.makeText(PatrolSysPicsListActivity.this, R.string.info_plan_start_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlanStartFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        // Refreshing from the unchanged plan puts the switch back to its earlier position.
        showHeaderView(false);
        // This one server code gets its own message; any other failure shows the generic one.
        if ("801014".equals(volleyEntity.getCode())) {
            Toast.makeText(PatrolSysPicsListActivity.this, R.string.info_plan_start_especially, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PatrolSysPicsListActivity.this, R.string.info_plan_start_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlanCloseSuccess(IPlanList planList) {
        hideViewStubLoading();
        mResultCode = RESULT_OK;
        mIPlanList = planList;
        showHeaderView(false);
        Toast.makeText(PatrolSysPicsListActivity.this, R.string.info_plan_close_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlanCloseFailed(String string) {
        hideViewStubLoading();
        showHeaderView(false);
        Toast.makeText(PatrolSysPicsListActivity.this, R.string.info_plan_close_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Leaving a tab ends edit mode on the old fragment and hides it instead of removing it.
        // The target fragment is added the first time and only shown after that, so each list
        // keeps its state across switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != mFragmentCurrent) {
            showBottomDeleteView(true);
            mTvRight.setText(R.string.user_picture_edit);
            ft.hide(mFragmentCurrent);
        }
        if (checkedId == R.id.radiobutton_left) {
            if (null == mFragmentIntelligent) {
                mFragmentIntelligent = new PlanPicsListIntelligentFragment();
                ft.add(R.id.framelayout_list, mFragmentIntelligent);
            } else {
                ft.show(mFragmentIntelligent);
            }
            mFragmentCurrent = mFragmentIntelligent;

        } else if (checkedId == R.id.radiobutton_right) {
            if (null == mFragmentTime) {
                mFragmentTime = new PlanPicsListTimeFragment();
                ft.add(R.id.framelayout_list, mFragmentTime);
            } else {
                ft.show(mFragmentTime);
            }
            mFragmentCurrent = mFragmentTime;
        }
        // Allows the commit even after the activity's state has been saved; the change is then not
        // part of the saved state.
        ft.commitAllowingStateLoss();
    }


}
