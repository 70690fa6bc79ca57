/*
 * Lets the user buy a cloud storage plan for one device. onCreate wires the plan list, the two
 * payment methods and the buttons, then loads the plans. buy sends the order with the chosen plan
 * and payment type, saves the order number and opens AppWebActivity on the payment page.
 * onActivityResult reads the saved number back and queries the order detail before opening the
 * purchase details. Error codes go to the common handler and then to showCommodityException;
 * network failures show a toast.
 */
package com.dramerio.model.cloudstorage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.adapter.HorizontalListViewAdapter;
import com.dramerio.model.cloudstorage.adapter.PayMethodAdapter;
import com.dramerio.model.cloudstorage.data.PayMethodNode;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.cloudstorage.util.IntentAction;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.AppWebActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.cloudstorage.CloudStorageManager;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunBuyEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunCommodityEntity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 云存储：为设备选择套餐和支付方式下单，下单后订单号存入 sp_order_no 并打开支付页；
 * 从支付页返回后订单已支付才打开购买详情。也可查看购买履历和服务条款
 */
public class CloudStorageActivity extends BaseTitleBarActivity {
    /** 支付页（AppWebActivity 按 buy/payment 显示支付标题，支付宝 H5 由支付 SDK 接管） */
    private static final String PAY_URL = "https://ms.storefront.example/#/buy/payment";
    /**
     * The same list object is handed to the plan adapter and is refilled in place by
     * requestCommodity.
     */
    private List<StoreUPYunCommodityEntity.StoreCommodity> mCommodities = new ArrayList<>();
    private HorizontalListViewAdapter mCommodityAdapter;
    private PayMethodAdapter mPayMethodAdapter;
    /**
     * Position in the payment method list; WEIXIN_INDEX maps to pay_type weixin, anything else to
     * zhifubao.
     */
    private int mPayIndex = Constants.ZHIFUBAO_INDEX;
    /**
     * Device id from the starting intent; without it the buy button is disabled and buy returns
     * early.
     */
    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_storage_activity);
        mDeviceId = getIntent().getStringExtra(IntentAction.KEY.KEY_DEVICE_ID);
        String deviceName = getIntent().getStringExtra(IntentAction.KEY.KEY_DEVICE_NAME);
        ((TextView) findViewById(R.id.tv_device_name)).setText(deviceName == null ? "" : deviceName);

        ListView commodityList = (ListView) findViewById(R.id.lv_commodity);
        mCommodityAdapter = new HorizontalListViewAdapter(this, mCommodities);
        commodityList.setAdapter(mCommodityAdapter);
        commodityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the adapter keeps the chosen plan; buy reads it back from there.
                mCommodityAdapter.setSelectIndex(position);
            }
        });

        List<PayMethodNode> methods = new ArrayList<>();
        // List.add(index, item) needs each index to be a valid insert position, so ZHIFUBAO_INDEX
        // must be 0 and WEIXIN_INDEX 0 or 1, or onCreate throws; mPayIndex later compares against
        // these positions.
        methods.add(Constants.ZHIFUBAO_INDEX, new PayMethodNode(R.drawable.cloud_pay_zhifubao, R.string.cloud_pay_zhifubao));
        methods.add(Constants.WEIXIN_INDEX, new PayMethodNode(R.drawable.cloud_pay_weixin, R.string.cloud_pay_weixin));
        ListView payList = (ListView) findViewById(R.id.lv_pay_method);
        mPayMethodAdapter = new PayMethodAdapter(this, methods);
        payList.setAdapter(mPayMethodAdapter);
        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPayIndex = position;
                mPayMethodAdapter.setSelectIndex(position);
            }
        });

        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        findViewById(R.id.tv_purchase_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntentAction.ACTION.UPYUN_PURCHASE_HISTORY);
                // The history screen receives the device id under device_auto_id.
                intent.putExtra("device_auto_id", mDeviceId);
                startActivity(ActivityStackUtils.setPackageName(intent, CloudStorageActivity.this));
            }
        });
        findViewById(R.id.tv_terms_of_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityStackUtils.setPackageName(new Intent(IntentAction.ACTION.TERMS_OF_SERVICE), CloudStorageActivity.this));
            }
        });
        // Disabled without a device id; buy repeats the check before sending anything.
        findViewById(R.id.btn_buy).setEnabled(!TextUtils.isEmpty(mDeviceId));
        requestCommodity();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftBtn, TextView rightBtn) {
        super.onChangedTitleBarStyle(titleTv, leftBtn, rightBtn);
        titleTv.setText(R.string.cloud_storage_title);
    }

    private void requestCommodity() {
        showViewStubLoading();
        CloudStorageManager.getInstance().StoreUPYunCommodity(new BaseIF<StoreUPYunCommodityEntity>() {
            @Override
            public void onSuccess(StoreUPYunCommodityEntity entity) {
                hideViewStubLoading();
                // Other codes go to the common handler first, and to showCommodityException only
                // when the common one returns false.
                if (Constants.SUCCESS_CODE.equals(entity.getCode())) {
                    mCommodities.clear();
                    if (entity.getData() != null) mCommodities.addAll(entity.getData());
                    // 默认选中第一个推荐套餐
                    int select = mCommodities.isEmpty() ? -1 : 0;
                    // Walks backwards, so the lowest-indexed plan with recommend 1 wins. Example:
                    // flags 0,1,0,1 set index 3, then 1, so 1 is chosen; with none flagged it
                    // stays 0, and it is -1 for an empty list.
                    for (int i = mCommodities.size() - 1; i >= 0; i--) {
                        if ("1".equals(mCommodities.get(i).getRecommend())) select = i;
                    }
                    mCommodityAdapter.setSelectIndex(select);
                } else if (!Constants.showCommonException(CloudStorageActivity.this, entity)) {
                    Constants.showCommodityException(CloudStorageActivity.this, entity);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Constants.showToast(CloudStorageActivity.this, R.string.handle_fail);
            }
        });
    }

    private void buy() {
        int index = mCommodityAdapter.getSelectIndex();
        // Returns without a request when there is no device, no plan chosen (-1) or an index past
        // the refilled list.
        if (TextUtils.isEmpty(mDeviceId) || index < 0 || index >= mCommodities.size()) return;
        StoreUPYunCommodityEntity.StoreCommodity commodity = mCommodities.get(index);
        // Device id plus the current milliseconds, e.g. abc_123456; the same value goes to the
        // server, the preferences and the payment URL.
        final String orderNo = mDeviceId + "_" + System.currentTimeMillis();
        final String payType = mPayIndex == Constants.WEIXIN_INDEX ? "weixin" : "zhifubao";
        NameValueUtils params = new NameValueUtils();
        params.put("order_no", orderNo);
        params.put("device_ids", mDeviceId);
        params.put("cloud_cycle", commodity.getCloud_cycle());
        params.put("duration", commodity.getDuration());
        params.put("sold_price", commodity.getSold_price());
        params.put("pay_type", payType);
        showViewStubLoading();
        CloudStorageManager.getInstance().StoreUPYunBuy(params, new BaseIF<StoreUPYunBuyEntity>() {
            @Override
            public void onSuccess(StoreUPYunBuyEntity entity) {
                hideViewStubLoading();
                if (Constants.SUCCESS_CODE.equals(entity.getCode())) {
                    Constants.ORDER_NO = orderNo;
                    // onActivityResult reads the number back from these preferences, so it is
                    // written with commit, synchronously, before the payment page starts.
                    getSharedPreferences(Constants.SP_fileName, Context.MODE_PRIVATE).edit().putString(Constants.sp_order_no, orderNo).commit();
                    Intent pay = new Intent(CloudStorageActivity.this, AppWebActivity.class);
                    // The payment page gets the order number, pay type and current login token as
                    // query parameters.
                    pay.putExtra(AppWebActivity.URL, PAY_URL + "?order_no=" + orderNo + "&pay_type=" + payType + "&token=" + AppMgrUtils.getInstance().getToken());
                    pay.putExtra(AppWebActivity.TITLE, getString(R.string.comm_thirdpart_str_49));
                    // Both payment types return through this one request code.
                    startActivityForResult(pay, Constants.ZHIFUBAO_PAY_RESPONSE);
                } else if (!Constants.showCommonException(CloudStorageActivity.this, entity)) {
                    Constants.showCommodityException(CloudStorageActivity.this, entity);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Constants.showToast(CloudStorageActivity.this, R.string.handle_fail);
            }
        });
    }

    /** 从支付页返回：只有服务端确认已支付的订单才打开购买详情，否则提示未支付 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and data are not read: every return from the payment page triggers a detail
        // query, and the server's answer decides what follows.
        if (requestCode != Constants.ZHIFUBAO_PAY_RESPONSE) return;
        showViewStubLoading();
        // Empty if no order was ever saved; the query is still sent with that value.
        String orderNo = getSharedPreferences(Constants.SP_fileName, Context.MODE_PRIVATE).getString(Constants.sp_order_no, "");
        CloudStorageManager.getInstance().StoreUPYunBuyDetail(orderNo, new BaseIF<StoreUPYunDetailEntity>() {
            @Override
            public void onSuccess(StoreUPYunDetailEntity entity) {
                hideViewStubLoading();
                if (Constants.SUCCESS_CODE.equals(entity.getCode())) {
                    startActivity(ActivityStackUtils.setPackageName(new Intent(IntentAction.ACTION.UPYUN_BUY_DETAILS), CloudStorageActivity.this));
                } else if (!Constants.showCommonException(CloudStorageActivity.this, entity)) {
                    Constants.showCommodityException(CloudStorageActivity.this, entity);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Constants.showToast(CloudStorageActivity.this, R.string.handle_fail);
            }
        });
    }
}
