/*
 * Lets the user choose a store layer from a list the server sends and returns its id and name to
 * the fragment that opened this screen. open starts it for a result from StoreVideoFragment.
 * initViews creates the adapter with this activity as its click listener, and initData requests
 * the layers and renders them on success. onLayerClick is the only listener callback with a body:
 * it returns the chosen layer under RESULT_CODE_SELECTED_LAYER and finishes.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.store.StoreLevelAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;
import com.dramerio.view.fragment.store.StoreVideoFragment;

import java.util.ArrayList;

public class SelectStoreLayerActivity extends BaseTitleBarActivity implements OnStoreVideoItemClickListener {
    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    public StoreLevelAdapter mAdapter;
    /**
     * Keeps the last successful response; the adapter is rendered from its data.
     */
    private StoreLayer mLayer;

    /**
     * The result code is a custom value, not RESULT_OK, so the receiver has to compare against
     * RESULT_CODE_SELECTED_LAYER.
     */
    public static final int REQUEST_CODE_SELECTED_LAYER = 10000;
    public static final int RESULT_CODE_SELECTED_LAYER = 10001;
    public static final String SELECTED_LAYER_ID = "selected_layer_id";
    public static final String SELECTED_LAYER_NAME = "selected_layer_name";

    public static void open(StoreVideoFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SelectStoreLayerActivity.class);
        // Starting from the fragment sends the result to the fragment's onActivityResult, not to
        // its host activity's.
        fragment.startActivityForResult(intent, REQUEST_CODE_SELECTED_LAYER);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.view_str_165);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_store_level);

        initViews();
        initData();
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets this activity as its listener, so row clicks come back to the callbacks
        // below.
        mAdapter = new StoreLevelAdapter(SelectStoreLayerActivity.this, SelectStoreLayerActivity.this);
        // The adapter is attached before any data arrives and stays empty until render is called.
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        NameValueUtils mNameValueUtils = new NameValueUtils();
        // The loading view stays up until one of the two callbacks hides it.
        showViewStubLoading();
        StoreManager.getInstance().getLayers(mNameValueUtils, new BaseIF<StoreLayer>() {
            @Override
            public void onSuccess(StoreLayer entity) {
                hideViewStubLoading();
                mLayer = entity;
                mAdapter.render(mLayer.data);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failure only hides the loading view. The list stays empty, and nothing retries
                // the request.
                hideViewStubLoading();
            }
        });
    }

    /**
     * This and the other empty callbacks ignore their events; only a layer click leaves this
     * screen with a result.
     */
    @Override
    public void onFourDeviceVideoClick(StoreLayer.Data.StoresBean item) {
    }

    @Override
    public void onAllLevelClick() {

    }

    @Override
    public void onAllStateClick() {

    }

    @Override
    public void onItemVideoClick(String layerId) {
    }

    @Override
    public void onLayerClick(String layerId, String layerName) {
        Intent intent = new Intent();
        intent.putExtra(SELECTED_LAYER_ID, layerId);
        intent.putExtra(SELECTED_LAYER_NAME, layerName);
        // The result is set before finish, so the opening fragment receives the id and name.
        setResult(RESULT_CODE_SELECTED_LAYER, intent);
        finish();
    }

    @Override
    public void onCall(ArrayList<String> deviceChanneInfos) {
    }


    @Override
    public void onDeviceVideoClick(IStoreChannel item, ArrayList<String> deviceIds, String storeName) {

    }


    @Override
    public void onCollect(String id, boolean isCollect) {

    }
}
