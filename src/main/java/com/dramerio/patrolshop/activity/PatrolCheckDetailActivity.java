/*
 * Shows a patrol check report for one model over a date range. onCreate reads the dates, model id
 * and index from the launching intent, then initData sends the model detail request and, alongside
 * it, a share link request. The detail response sets the model name, fills the adapter and gathers
 * the ranked store ids. The share response sets mUrl, which the title bar's right button needs
 * before it opens the share popup. Viewing all images passes the same dates, model, index and
 * gathered store ids on to PatrolDataActivity.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ShareEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.CheckReportDetailAdapter;
import com.dramerio.patrolshop.pop.SharePopupWindow;

public class PatrolCheckDetailActivity extends BaseTitleBarActivity implements CheckReportDetailAdapter.ItemClickListener {
    private RecyclerView rvList;
    private CheckReportDetailAdapter mDetailAdapter;
    /**
     * Read once from the launching intent and reused unchanged by both requests and by the extras
     * sent to PatrolDataActivity.
     */
    private String start_date,end_date,model_id;
    private int index = 0;
    /**
     * Null until the share request succeeds, and it stays null if that request fails.
     */
    private String mUrl;
    private String model_name;
    /**
     * Comma-joined ids of the ranked stores, built in the detail callback. It stays empty until
     * that response arrives, or when no ranking comes back.
     */
    private String store_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_check_detail_layout);
        index = getIntent().getIntExtra("index",0);
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        model_id = getIntent().getStringExtra("model_id");
        initView();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        tvTitle.setText(getString(R.string.patrolshop_string_report_details));
        tvRight.setVisibility(View.VISIBLE);

        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.icon_detail_share);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic size
        // is set first.
        drawable1.setBounds(0,0,drawable1.getIntrinsicWidth(),drawable1.getIntrinsicHeight());
        tvRight.setCompoundDrawables(drawable1,null,null,null);
        tvRight.setText("");
    }

    SharePopupWindow sharePopupWindow;
    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // The share request runs apart from the detail request, so a tap before it returns, or
        // after it fails, does nothing.
        if(TextUtils.isEmpty(mUrl)){
            return;
        }
        // The popup is made once and reused. setData runs on every tap because model_name is only
        // known after the detail response.
        if(sharePopupWindow == null){
            sharePopupWindow = new SharePopupWindow(this,false);
        }
        sharePopupWindow.setData(mUrl,model_name);
        sharePopupWindow.showPopupWindow();
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mDetailAdapter = new CheckReportDetailAdapter(this,this);
        rvList.setAdapter(mDetailAdapter);
    }

    private void initData(){
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date",start_date);
        nameValueUtils.put("end_date",end_date);
        nameValueUtils.put("model_id",model_id);
        nameValueUtils.put("store_rank_count",3); //选项排名最多显示前3名
        nameValueUtils.put("store_pic_count",20);//最多显示前20家门店的照片
        PatrolshopManager.getInstance().youxunModelDetail(nameValueUtils, new BaseIF<ModelDetailEntity>() {
            @Override
            public void onSuccess(ModelDetailEntity baseEntity) {
                model_name = baseEntity.data.model_name;
                if (baseEntity.data.store_rank!=null) {
                    for (ModelDetailEntity.StoreRankBean storeRankBean : baseEntity.data.store_rank) {
                        // Each id gets a comma in front, so ids 7 and 9 give ",7,9".
                        store_id += ("," + storeRankBean.store_id);
                    }
                    // Drops the leading comma, so ",7,9" becomes "7,9". With no ranked stores the
                    // string stays empty and has no comma, so nothing is cut.
                    if (store_id.contains(",")){
                        store_id = store_id.substring(1);
                    }
                }
                mDetailAdapter.notifyData(baseEntity.data);
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                Toast.makeText(PatrolCheckDetailActivity.this,volleyEntity.getMsg(),Toast.LENGTH_SHORT).show();
                hideViewStubLoading();
            }
        });
        // Called right after the detail request is sent, so both requests are in flight together
        // and may return in any order.
        requestShareUrl();
    }

    //请求分享链接
    private void requestShareUrl() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("type",3);//type =3 模板详情分享
        nameValueUtils.put("start_date",start_date);
        nameValueUtils.put("end_date",end_date);
        nameValueUtils.put("model_id",model_id);
        nameValueUtils.put("store_rank_count",3); //选项排名最多显示前3名
        nameValueUtils.put("store_pic_count",20);//最多显示前20家门店的照片
        PatrolshopManager.getInstance().share(nameValueUtils, new BaseIF<ShareEntity>() {
            @Override
            public void onSuccess(ShareEntity baseEntity) {
                mUrl = baseEntity.data.url;
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
            }
        });
    }
    @Override//查看所有图片
    public void clickAllImage() {
        Intent intent = new Intent(this, PatrolDataActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("start_date",start_date);
        intent.putExtra("end_date",end_date);
        intent.putExtra("model_id",model_id);
        // If the user taps before the detail response arrives, this is still the empty string.
        intent.putExtra("store_id",store_id);
        startActivity(intent);
    }
}
