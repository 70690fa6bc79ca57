/*
 * Header above a store's device video list. It shows the store's name, address and creation time,
 * a collect toggle, all/online/offline device tabs with counts, and a grid/list switch. Tab and
 * layout changes are reported through iOnlineTablistener. Collect requests go to CStoreManager
 * with this view as the callback, and the host activity's loading stub is shown until a result
 * arrives. initStatus stores the store id that both the collect query and the add/delete requests
 * use.
 */
package com.dramerio.view.itemview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.BaseItemView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StoreDataSurveyActivity;

public class StoreDetailVideoListHeaderView extends BaseItemView implements IStoreCollectStateCallback<String> {
    private TextView mTvStoreAddress;
    private TextView mTvStoreName;
    private TextView mTvStoreCreateTime;
    private ImageView copy_address;
    private ImageView mCollection_iv;
    private TextView mCollection_tv;
    private RadioGroup mDevice_rg;
    private RadioButton mAll_device;
    private RadioButton mOnline_device;
    private RadioButton mOffline_device;
    private ImageView grid_list_iv;
    private iOnlineTablistener mListener;
    private String mStoreID;
    /**
     * Mirrors the collect state last confirmed by CStoreManager. A tap sends an add when it is
     * false and a delete when it is true.
     */
    boolean mIsCollect;
    /**
     * Set by both constructors; used by the clipboard, tab text and create-time code.
     */
    private Context mContext;
    private boolean mShowGrid = true ;//true -》网格，false -》列表
    /**
     * Only set when the context is a StoreDataSurveyActivity. The collect flow calls it to show
     * and hide loading, so that flow assumes this host.
     */
    private StoreDataSurveyActivity mActivity;
    /**
     * Selected tab: 0 all, 1 online, 2 offline, kept in step by the RadioGroup listener.
     */
    private int mStatus = 0;

    public StoreDetailVideoListHeaderView(Context context) {
        super(context);
        mContext = context;
        if (context instanceof StoreDataSurveyActivity) {
            mActivity = (StoreDataSurveyActivity) context;
        }
    }

    public StoreDetailVideoListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (context instanceof StoreDataSurveyActivity) {
            mActivity = (StoreDataSurveyActivity) context;
        }
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.itemview_store_detail_video_header, this);
        mTvStoreAddress = findViewById(R.id.store_address);
        mTvStoreName = findViewById(R.id.store_name);
        mTvStoreCreateTime = findViewById(R.id.store_create_time);
        copy_address = findViewById(R.id.copy_address);
        mCollection_iv = findViewById(R.id.collection_iv);
        mCollection_tv = findViewById(R.id.collection_tv);
        mDevice_rg = findViewById(R.id.device_rg);
        mAll_device = findViewById(R.id.btn_tab_all_device);
        mOnline_device = findViewById(R.id.btn_tab_online_device);
        mOffline_device = findViewById(R.id.btn_tab_offline_device);
        grid_list_iv = findViewById(R.id.grid_list_iv);
        // Listeners are attached only after all views are found, since they reference
        // copy_address, mCollection_iv, mDevice_rg and grid_list_iv.
        iniListener();
    }

    private void iniListener() {
        copy_address.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the address text view currently shows, then confirms with a
                // short toast.
                cmb.setPrimaryClip(ClipData.newPlainText("copy", mTvStoreAddress.getText()));
                Toast.makeText(mContext, mContext.getString(R.string.anyan_account_info5), Toast.LENGTH_SHORT).show();
            }
        });
        mCollection_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                storeCollected(mIsCollect);
            }
        });
        mDevice_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                L.d("cst", ">>>headview>>onCheckedChanged>>");
                // Maps the checked button to mStatus. An id matching none of the three leaves
                // mStatus unchanged, yet the listener is still told.
                if (checkedId == mAll_device.getId()) {
                    mStatus = 0;
                } else if (checkedId == mOnline_device.getId()) {
                    mStatus = 1;
                } else if (checkedId == mOffline_device.getId()) {
                    mStatus = 2;
                }

                if (mListener != null) {
                    mListener.onTabchange(mStatus);
                }
            }
        });
        grid_list_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flipped value is applied to the icon first and then reported, so the host
                // and the icon agree.
                mShowGrid = !mShowGrid;
                changeGridListStyle(mShowGrid);
                if(mListener != null){
                    mListener.onGridListStyle(mShowGrid);
                }
            }
        });
    }

    /**
     * The host can also call this to set the style directly, and unlike a tap it does not notify
     * mListener.
     */
    public void changeGridListStyle(boolean showGrid) {
        mShowGrid = showGrid;
        if(mShowGrid){
            grid_list_iv.setImageResource(R.drawable.icon_grid_list);
        }else{
            grid_list_iv.setImageResource(R.drawable.icon_list_list);
        }
    }

    @Override
    public void showItemView(Object arg0, boolean showTitle) {

    }

    public void updateAddress(String address, String name, String timeCreate) {
        if (mTvStoreAddress != null) {
            mTvStoreAddress.setText(address);
        }
        if (mTvStoreName != null) {
            mTvStoreName.setText(name);
        }
        if (mTvStoreCreateTime != null) {
            // Each field is skipped when prepareViews has not yet set its view. The time gets the
            // localized label and ": " in front of it.
            mTvStoreCreateTime.setText(mContext.getString(R.string.str_store_create_time) + ": " + timeCreate);
        }
    }

    public void updateOnlineTab(StoreResponse.Data.StoresBean ol) {
        if (ol != null) {
            // Each count is appended directly after its label with no separator. A null ol leaves
            // the tab text as it was.
            if (mAll_device != null)
                mAll_device.setText(mContext.getString(R.string.str_all_device) + (ol.offline + ol.online));
            if (mOnline_device != null)
                mOnline_device.setText(mContext.getString(R.string.str_online_device) + ol.online);
            if (mOffline_device != null)
                mOffline_device.setText(mContext.getString(R.string.str_offline_device) + ol.offline);
        }
    }

    public void SyncOnlineTabStatus(int status){
        // Returning when the status already matches avoids re-checking the same button. Otherwise
        // setChecked fires the RadioGroup listener, which updates mStatus and calls onTabchange,
        // so the host gets a callback for this sync as well.
        if(status == mStatus) return;
        switch (status) {
            case 1:
                mOnline_device.setChecked(true);
                break;
            case 2:
                mOffline_device.setChecked(true);
                break;
            case 0:
            // Any status other than 1 or 2 selects the all-devices tab.
            default:
                mAll_device.setChecked(true);
                break;
        }
    }

    public void initStatus(String storeId) {
        this.mStoreID = storeId;
        // The id is stored even when empty, but no collect query is made then, so the collect icon
        // keeps its prior state.
        if (TextUtils.isEmpty(storeId)) return;
        CStoreManager.getInstance().queryStoreCollectByStoreID(mStoreID, new IStoreDefaultCallback<IStoreList>() {
            @Override
            public void onStoreDefaultSuccess(IStoreList bean) {
                // A non-null bean marks the store collected and a null one marks it not collected;
                // a failed query changes nothing.
                changeCollected(bean != null);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity entity) {
            }
        });
    }

    private void storeCollected(boolean isCollected) {
        // Loading is shown before the request. Each of the four result callbacks below hides it,
        // and only the two successes change the collect state.
        mActivity.showViewStubLoading();
        if (!isCollected) {
            CStoreManager.getInstance().requestStoreCollectToADD(mStoreID, this);
        } else {
            CStoreManager.getInstance().requestStoreCollectToDEL(mStoreID, this);
        }
    }

    @Override
    public void onStoreCollectADDSuccess(String str) {
        changeCollected(true);
        mActivity.hideViewStubLoading();
    }

    @Override
    public void onStoreCollectADDFailed(VolleyEntity entity) {
        mActivity.hideViewStubLoading();
    }

    @Override
    public void onStoreCollectDELSuccess(String result) {
        changeCollected(false);
        mActivity.hideViewStubLoading();
    }

    @Override
    public void onStoreCollectDELFailed(VolleyEntity entity) {
        mActivity.hideViewStubLoading();
    }

    private void changeCollected(boolean isCollected) {
        mIsCollect = isCollected;
        mCollection_iv.setSelected(isCollected);
        // Keeps the flag, the icon's selected state and the label together, so the next tap sends
        // the opposite request.
        mCollection_tv.setText(isCollected ? R.string.str_collected : R.string.filter_collection);
    }

    public void setmListener(iOnlineTablistener mListener) {
        this.mListener = mListener;
    }

    public interface iOnlineTablistener {
        void onTabchange(int status);
        void onGridListStyle(boolean showGrid);
    }
}
