/*
 * Shows one store, given by the "store_id" extra, with a data-survey tab and a video-list tab
 * hosted in fl_tab_content. onCreate reads the target tab, or forces video when isTianYanXun is
 * set. It then binds the views and asks whether the store is collected. Next it adopts and hides
 * any restored fragments and attaches listeners. Only then does it check a tab button, so
 * onCheckedChanged builds or shows the fragment. Toolbar icons act on the checked tab. The
 * activity is also the callback for collect add and delete requests, which keep mIsCollect and the
 * collection icon's selected state in step.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.repair.RepairHistoryActivity;
import com.dramerio.view.dialog.ShowStoreDetailMore;
import com.dramerio.view.fragment.StoreDataSurveyFragment;
import com.dramerio.view.fragment.StoreVideoListFragment;
import com.dramerio.view.view.popup.CallHotLinePopupWindow;

import java.util.ArrayList;

public class StoreDataSurveyActivity extends BaseViewStubActivity implements
        RadioGroup.OnCheckedChangeListener, IStoreCollectStateCallback<String> {

    //需要的参数 storeid required
    //打开tab optional
    public static String TAB_DATA = "tab_data";
    public static String TAB_VIDEO = "tab_video";
    private static String TARGET_TAB = "target_tab";
    /**
     * Both entry points open the video tab; storeName and key are not used.
     */
    public static void startData(Activity context, String storeID, String storeName, String key) {
        startVideo(context, storeID);
    }

    public static void startVideo(Activity context, String storeID) {
        Intent intent = new Intent(context, StoreDataSurveyActivity.class);
        intent.putExtra("store_id", storeID);
        intent.putExtra(TARGET_TAB, TAB_VIDEO);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_data_survey);
        currentTab = getIntent().getStringExtra(TARGET_TAB);
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            currentTab = TAB_VIDEO;
        }

        initView();
        initData();
        // Restored fragments must be adopted before initCheckButton, or onCheckedChanged would see
        // null fields and add duplicates.
        restoreFragments();
        // The checked-change listener has to be attached before initCheckButton, since setChecked
        // only builds the first tab through that listener.
        initListener();
        initCheckButton();
        checkAddState();
    }

    @Override
    protected void setStatusBar(boolean changeStatusBarFont, int changeStatusBarBgColor) {
        super.setStatusBar(changeStatusBarFont, R.color.textcolor_000033);
    }

    private void checkAddState() {
        // The add-camera permission is checked only when the screen opens on the video tab.
        if (!TAB_VIDEO.equals(currentTab)) {
            return;
        }
        // The permission result only ever hides the add-camera entry. mShowAddBtn starts false and
        // nothing here sets it to true; StoreVideoListFragment shows it when adding is permitted.
        CPermissionManager.getInstance().checkUserFunction("100010071001", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean ret) {
                if (!ret) {
                    updateAddSettingsVisibility(false);
                }
            }
        });
    }

    private ArrayList<String> phoneList;

    private void initData() {
        // The hotline list holds one number and is handed to CallHotLinePopupWindow from the more
        // menu.
        phoneList = new ArrayList<>();
        phoneList.add("400-123-4567");
        mStoreID = getIntent().getStringExtra("store_id");
        CStoreManager.getInstance().queryStoreCollectByStoreID(mStoreID, new IStoreDefaultCallback<IStoreList>() {
            @Override
            public void onStoreDefaultSuccess(IStoreList iStoreList) {
                // Any non-null record marks the store as collected. On failure mIsCollect stays
                // false.
                changeCollected(iStoreList != null);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity error) {

            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private RadioGroup mGroup;
    private RadioButton mDataSurveyBrb;
    private RadioButton mVideoBrb;
    private TextView mBackTextView;
    /**
     * Collection, repair and phone icons appear only on the video tab; iv_setting's selected state
     * mirrors that tab.
     */
    private ImageView iv_setting,iv_collection,iv_baoxiu,iv_store_phone;

    String mStoreID;
    StoreDataSurveyFragment mStoreDataSurveyFragment;
    StoreVideoListFragment mStoreVideoListFragment;
    private TextView tv_title_tianyanxun;
    private void initView() {
        mGroup = (RadioGroup) findViewById(R.id.rg_group);

        tv_title_tianyanxun =(TextView)findViewById(R.id.tv_title_tianyanxun);

        mDataSurveyBrb = (RadioButton) findViewById(R.id.btn_tab_data_survey);
        mVideoBrb = (RadioButton) findViewById(R.id.btn_tab_video_list);
        mBackTextView = (TextView) findViewById(R.id.tv_store_detail_back);
        iv_setting = (ImageView) findViewById(R.id.iv_store_detail_settings);

        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        iv_baoxiu = (ImageView) findViewById(R.id.iv_baoxiu);
        iv_store_phone = (ImageView) findViewById(R.id.iv_store_phone);

        initTianYanXun();
    }

    private void initTianYanXun(){
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            mGroup.setVisibility(View.GONE);
            tv_title_tianyanxun.setVisibility(View.VISIBLE);
        } else {
            mGroup.setVisibility(View.VISIBLE);
            tv_title_tianyanxun.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mGroup.setOnCheckedChangeListener(this);
        mBackTextView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        iv_setting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The same settings icon opens the settings screen on the data tab and the more
                // popup on the video tab.
                if (mGroup.getCheckedRadioButtonId() == R.id.btn_tab_data_survey) {
                    StoreDataSurveySettingActivity.open(StoreDataSurveyActivity.this);
                } else if (mGroup.getCheckedRadioButtonId() == R.id.btn_tab_video_list) {
                    ShowMoreDialog();
                }
            }
        });

        iv_collection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the current state, so a collected store gets a delete request and an
                // uncollected one an add request.
                storeCollected(mIsCollect);
            }
        });
        iv_baoxiu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Repair and phone actions are forwarded to the video fragment only while its tab
                // is checked.
                if (mGroup.getCheckedRadioButtonId() == R.id.btn_tab_video_list) {
                    if (null != mStoreVideoListFragment) {
                        mStoreVideoListFragment.onClickRepair(null);
                    }
                }
            }
        });
        iv_store_phone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mGroup.getCheckedRadioButtonId() == R.id.btn_tab_video_list) {
                    if (null != mStoreVideoListFragment) {
                        mStoreVideoListFragment.clickPhoneFunc();
                    }
                }
            }
        });
    }

    private ShowStoreDetailMore mShowStoreDetailMore;
    private CallHotLinePopupWindow mModifyPopupWindow;
    private void ShowMoreDialog() {
        // The popup is built once and reused. Its callback and add-camera flag are refreshed on
        // every open, so later changes to mShowAddBtn take effect.
        if (mShowStoreDetailMore == null) {
            mShowStoreDetailMore = new ShowStoreDetailMore(StoreDataSurveyActivity.this, iv_setting);
        }
        mShowStoreDetailMore.setMoreCallBack(new ShowStoreDetailMore.IMoreCallBack() {
            @Override
            public void onAddCameraClick() {
                addCameraFunc();
            }

            @Override
            public void onBaoxiujilvClick() {
                RepairHistoryActivity.start(StoreDataSurveyActivity.this, mStoreID);
            }

            @Override
            public void onWeixiuRexianClick() {
                if(mModifyPopupWindow==null) {
                    mModifyPopupWindow = new CallHotLinePopupWindow(StoreDataSurveyActivity.this,phoneList, null);
                }
                mModifyPopupWindow.showPopupWindow();
            }
        });
        mShowStoreDetailMore.updateShowAddCamera(mShowAddBtn);
        mShowStoreDetailMore.showPopupWindow();
    }

    private void addCameraFunc() {
        // Adding a camera needs a separate permission check. Without it only a toast is shown.
        CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean ret) {
                if (!ret) {
                    Toast.makeText(StoreDataSurveyActivity.this, R.string.device_device_add_perssion, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent("com.dramerio.view.activity.action.DeviceEnterActivity");
                intent.putExtra("store_id", mStoreID);
                intent = ActivityStackUtils.setPackageName(intent, StoreDataSurveyActivity.this);
                // The result comes back through onActivityResult, which forwards it to the current
                // fragment.
                startActivityForResult(intent, 14);
            }
        });
    }

    /**
     * Both flags start false. mIsCollect changes only through changeCollected.
     */
    boolean mIsCollect,mShowAddBtn = false;
    private void changeCollected(boolean isCollected) {
        mIsCollect = isCollected;
        iv_collection.setSelected(isCollected);
    }

    private void storeCollected(boolean isCollected) {
        // Every add or delete callback hides the loading view, so it clears whether the request
        // succeeds or fails.
        showViewStubLoading();
        if (!isCollected)
            CStoreManager.getInstance().requestStoreCollectToADD(mStoreID, this);
        else
            CStoreManager.getInstance().requestStoreCollectToDEL(mStoreID, this);
    }


    @Override
    public void onStoreCollectADDSuccess(String s) {
        // Example: mIsCollect false, tap, ADD request, this callback sets mIsCollect to true and
        // selects the icon, so the next tap sends DEL.
        changeCollected(true);
        hideViewStubLoading();
    }

    @Override
    public void onStoreCollectADDFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
    }

    @Override
    public void onStoreCollectDELSuccess(String s) {
        changeCollected(false);
        hideViewStubLoading();
    }

    @Override
    public void onStoreCollectDELFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
    }

    String currentTab;

    private void initCheckButton() {
        // Any tab value other than TAB_VIDEO, including a missing extra, selects the data tab.
        if (TAB_VIDEO.equals(currentTab)) {
            mVideoBrb.setChecked(true);
            iv_setting.setSelected(true);
        } else {
            mDataSurveyBrb.setChecked(true);
            iv_setting.setSelected(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On the first check mFragmentCurrent is null. Restored fragments were already hidden by
        // restoreFragments.
        if (null != mFragmentCurrent)
            transaction.hide(mFragmentCurrent);
        if (checkedId == R.id.btn_tab_data_survey) {
            // Each tab fragment is created and added at most once; later selections only show it,
            // so it keeps its state.
            if (mStoreDataSurveyFragment == null) {
                mStoreDataSurveyFragment = new StoreDataSurveyFragment();
                transaction.add(R.id.fl_tab_content, mStoreDataSurveyFragment);
            } else
                transaction.show(mStoreDataSurveyFragment);
            mFragmentCurrent = mStoreDataSurveyFragment;
            changeVideoShow(false);
        } else if (checkedId == R.id.btn_tab_video_list) {
            if (mStoreVideoListFragment == null) {
                mStoreVideoListFragment = new StoreVideoListFragment();
                transaction.add(R.id.fl_tab_content, mStoreVideoListFragment);
            } else{
                transaction.show(mStoreVideoListFragment);
            }
            mFragmentCurrent = mStoreVideoListFragment;
            changeVideoShow(true);
        }
        transaction.commitAllowingStateLoss();
    }

    private void restoreFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment f : manager.getFragments()) {
            if (f instanceof StoreDataSurveyFragment) {
                mStoreDataSurveyFragment = (StoreDataSurveyFragment) f;
                // Restored fragments are all hidden here; the initial setChecked then shows the
                // right one.
                transaction.hide(f);
            } else if (f instanceof StoreVideoListFragment) {
                mStoreVideoListFragment = (StoreVideoListFragment) f;
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void changeVideoShow(boolean isVisible) {
        iv_collection.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        iv_baoxiu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        iv_store_phone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        iv_setting.setSelected(isVisible);
    }

    Fragment mFragmentCurrent;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started here, such as the add-camera request, go to whichever
        // tab is current.
        if (null != mFragmentCurrent) {
            mFragmentCurrent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateAddSettingsVisibility(boolean show) {
        // The flag is stored for the next ShowMoreDialog. An already open popup is updated
        // immediately.
        mShowAddBtn = show;
        if (mShowStoreDetailMore != null && mShowStoreDetailMore.isShowing()) {
            mShowStoreDetailMore.updateShowAddCamera(mShowAddBtn);
        }
    }
}
