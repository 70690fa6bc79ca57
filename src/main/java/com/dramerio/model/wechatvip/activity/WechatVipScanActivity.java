/*
 * Opens a camera scanner inside a CaptureFragment, hands a decoded result together with the
 * default store to the verification screen, and then closes itself. On start it loads the store
 * list and checks it against the default store saved in SharedUtils. With one store, that store is
 * saved as the default; with several, the user is sent to the store switcher when the default is
 * missing, and the title button lets them change it. A store chosen in the switcher is read back
 * from SharedUtils in onActivityResult after an OK result.
 */
package com.dramerio.model.wechatvip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.CaptureFragment;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.scan.CodeUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.IntentAction;

import java.util.List;

public class WechatVipScanActivity extends BaseTitleBarActivity {


    /**
     * Default store ID sent to the switcher and to the verification screen. isBind and any OK
     * result overwrite it from SharedUtils, so it can become null.
     */
    private String  mBindStore = "";
    private int mStoreListSize=1;
    private CaptureFragment captureFragment;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.wechatvip_scan);
        // Registered here and removed in onStop; onRestart registers again when the screen comes
        // back.
        EventBus.getDefault().register(this);

        initViews();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Request failures that reach this screen are only logged.
     */
    public void onEventMainThread(VolleyEntity entity) {
        L.d("jdoe","查询失败，"+entity.getMsg());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvTitle, mTvLeft, mTvRight);
        mTvTitle.setText(R.string.index_item_wechatvip_scan);
    }

    /**
     * Loads the saved default into mBindStore as a side effect, then reports whether that ID is
     * one of the listed stores. A missing or empty saved value, or a null list, gives false.
     */
    private boolean isBind(List<IStoreList> list) {
        mBindStore = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getIndexString(SharedUtils.KEY_WechatVip_default_Store_FLAG, null);
        if (mBindStore != null && mBindStore.length() > 0) {
            if (list != null) {
                for (IStoreList storeListEntity : list) {
                    if (storeListEntity.getStoreId().equals(mBindStore)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initViews() {
        TextView tips = findViewById(R.id.textView);
        // When OtherConfigUtils.isCloudPatrolXD reports true, the tip uses an alternate string.
        if( OtherConfigUtils.getInstance().isCloudPatrolXD(this) ) {
            tips.setText(R.string.str_wechatvip_default_4_cloudpatrolanyan);
        }
        captureFragment = new CaptureFragment();

        Bundle bundle = new Bundle();
        // The fragment receives its layout through the layout_id argument.
        bundle.putInt("layout_id",R.layout.fragment_wechatvip_scan);
        captureFragment.setArguments(bundle);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                L.d("jdoe", "扫码成功：" + result);
                // The decoded text is passed as the member account, and the scanner closes right
                // after starting verification.
                startWechatVipVerificationActivity(result);
                WechatVipScanActivity.this.finish();
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed decode only shows a toast; the scanner stays open for another try.
                Toast.makeText(mContext,getString(R.string.str_vip_81),Toast.LENGTH_LONG).show();
            }
        });

        // 将Fragment 的视图添加到 Activity 中去
        getSupportFragmentManager().beginTransaction().add(R.id.fl_wechatvip_enter_lauout,captureFragment).commit();
    }

    private void initData() {
        CStoreManager.getInstance().queryStoreList(null, new IStoreListCallback<List<IStoreList>>() {

            @Override
            public void onStoreListSuccess(List<IStoreList> list) {
                boolean isExist=isBind(list);
                L.d("jdoe", "获取店铺列表成功, 默认门店:"+WechatVipScanActivity.this.mBindStore);
                if (list != null) {
                    mStoreListSize = list.size();
                    // With several stores, a default missing from the list forces a choice with
                    // request REQUEST_SWITCH_STORE_Default. The title button then lets the user
                    // switch with request REQUEST_SWITCH_STORE.
                    if (mStoreListSize > 1) {  //门店数大于1，才进入
                        if(!isExist) {
                            L.d("jdoe", "默认门店未选择");
                            startWechatVipSwitchStoreActivity(true);
                        }

                        // The switch button appears only when there is more than one store to pick
                        // from.
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvRight.setText(R.string.str_wechatvip_default_5);
                    } else if (mStoreListSize == 1) {
                        // The single store becomes the default whenever the saved one is not it.
                        // For example, a saved ID that no longer exists is replaced by that
                        // store's ID and written back.
                        if(!isExist) {
                            L.d("jdoe", "设置唯一门店为默认");
                            mBindStore = list.get(0).getStoreId();
                            SharedUtils.getInstance(NewBaseApplication.getAppContext()).putIndexString(SharedUtils.KEY_WechatVip_default_Store_FLAG, mBindStore);
                        }
                    } else {
                        L.w("jdoe","门店列表为空,size=0");
                    }
                } else {
                    L.w("jdoe","门店列表为空,null");
                }
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {
                L.d("jdoe", "获取店铺列表失败");
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("jdoe","页面恢复");
        // An OK result from any screen started here reloads the saved default, which picks up a
        // choice made in the switcher.
        if(resultCode == RESULT_OK) {
            mBindStore = SharedUtils.getInstance(NewBaseApplication.getAppContext()).getIndexString(SharedUtils.KEY_WechatVip_default_Store_FLAG, null);
            L.d("jdoe","默认门店更新："+mBindStore);
        }

        // If the forced choice (REQUEST_SWITCH_STORE_Default) ends with no default, the scanner
        // closes.
        if(requestCode == IntentAction.CODE.REQUEST_SWITCH_STORE_Default && (mBindStore == null || mBindStore.length() <= 0)) {
            L.d("jdoe","默认门店未选择");
            finish();
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        startWechatVipSwitchStoreActivity(false);
    }

    private void startWechatVipSwitchStoreActivity(boolean isForce) {
        Intent intent = new Intent(mContext, WechatVipSwitchStoreActivity.class);
        // The current default, which may be empty or null, goes to the switcher under
        // default_switch_store.
        intent.putExtra("default_switch_store", mBindStore);
        L.d("jdoe","传入的已选门店："+mBindStore);
        if(isForce) {
            // A forced choice uses its own request code, so onActivityResult can close the scanner
            // if the choice ends without a default.
            startActivityForResult(intent, IntentAction.CODE.REQUEST_SWITCH_STORE_Default);
        } else {
            startActivityForResult(intent, IntentAction.CODE.REQUEST_SWITCH_STORE);
        }
    }

    private void startWechatVipVerificationActivity(String uid) {
        Intent intent = new Intent(mContext, WechatVipVerificationActivity.class);
        // The verification screen receives the default store under store_id and the scanned text
        // under wechat_vip_account.
        intent.putExtra("store_id", mBindStore);
        intent.putExtra("wechat_vip_account", uid);
        startActivityForResult(intent,IntentAction.CODE.REQUEST_WECHARVIP_VERIFICATION);
    }
}
