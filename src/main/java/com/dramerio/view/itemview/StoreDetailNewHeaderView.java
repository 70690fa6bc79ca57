/*
 * Header for a store detail screen that shows a passenger figure, an event-rate figure and the
 * store address. prepareViews sets the two figures to the placeholders "0" and "0%".
 * showHeaderView then lets the matching module providers fill them in and attaches the click
 * handlers. A click first asks CPermissionManager about a widget code. Only when the figure no
 * longer equals its placeholder does it open either a not-open screen (null result) or the
 * module's own screen.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.thridpart.listener.NoDoubleClickListener;
import com.dramerio.model.thridpart.module.digram.IStoreDigramProvider;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.BaseItemView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.util.Map;

public class StoreDetailNewHeaderView extends BaseItemView {

    private TextView mTvPassenger;
    private TextView mTvEventRate;
    private TextView mTvStoreAddress;
    private LinearLayout lay_Passenge;
    private LinearLayout lay_EventRate;

    public StoreDetailNewHeaderView(Context context) {
        super(context);
    }

    public StoreDetailNewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.itemview_store_detail_header_new, this);
        mTvPassenger = findViewById(R.id.tv_itemview_header_passenger);
        mTvEventRate = findViewById(R.id.tv_itemview_header_eventrate);
        mTvStoreAddress = findViewById(R.id.tv_itemview_header_address);
        lay_Passenge = findViewById(R.id.lay_passenge);
        lay_EventRate = findViewById(R.id.lay_eventrate);
        // initClick compares against these exact placeholder strings, and a click is ignored while
        // a figure still reads "0" or "0%". Changing them here means changing those checks too.
        mTvPassenger.setText("0");
        mTvEventRate.setText("0%");
    }

    @Override
    public void showItemView(Object arg0, boolean showTitle) {

    }

    public void updateAddress(String address) {
        // Skipped when prepareViews has not yet set the view; otherwise the address is shown and
        // made visible.
        if (mTvStoreAddress != null) {
            mTvStoreAddress.setText(address);
            mTvStoreAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call replaces the earlier click listeners on both layouts, so calling showHeaderView
     * again rebinds them to the new store id and name.
     */
    private void initClick(final Context context, final String storeID, final String storeName) {
        lay_Passenge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The placeholder check and the navigation happen only in the success callback,
                // and a failed lookup does nothing.
                CPermissionManager.getInstance().queryUserWidgetBean("1000046", new IUserFunctionCallback<IWidgetList>() {
                    @Override
                    public void onUserFunctionHTTPSuccess(IWidgetList result) {
                        try {
                            if (!"0".equals(mTvPassenger.getText().toString())) {
                                // A null result launches the not-open screen, passing the flag and
                                // the same code "1000046" that was queried. A non-null result goes
                                // to the analyzer screen for this store.
                                if (result == null) {
                                    Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivityNew");
                                    intent.putExtra("key_is_has_module",true);
                                    intent.putExtra("key_is_has_molule_code","1000046");
                                    Intent newIntent = ActivityStackUtils.setPackageName(intent,context);
                                    context.startActivity(newIntent);
                                } else {
                                    ActivityRoute.getInstance().jumpToAnalyzerMainActivity(context, storeID,storeName);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onUserFunctionHTTPFailed(VolleyEntity entity) {

                    }
                });


            }
        });
        lay_EventRate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CPermissionManager.getInstance().queryUserWidgetBean("1000067", new IUserFunctionCallback<IWidgetList>() {
                    @Override
                    public void onUserFunctionHTTPSuccess(IWidgetList result) {

                        try {
                            // Same flow as the passenger handler, but with code "1000067" and the
                            // "0%" placeholder. The success path opens the event center with
                            // store_id and store_name extras.
                            if (!"0%".equals(mTvEventRate.getText().toString())) {
                                if (result == null) {
                                    Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivityNew");
                                    intent.putExtra("key_is_has_module",true);
                                    intent.putExtra("key_is_has_molule_code","1000067");
                                    Intent newIntent = ActivityStackUtils.setPackageName(intent,context);
                                    context.startActivity(newIntent);
                                } else {
                                    Intent intent = new Intent("com.dramerio.view.activity.action.EventCenterActivity_V3");
                                    intent.putExtra("store_id", storeID);
                                    intent.putExtra("store_name", storeName);
                                    Intent newIntent = ActivityStackUtils.setPackageName(intent,context);
                                    context.startActivity(newIntent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onUserFunctionHTTPFailed(VolleyEntity entity) {

                    }
                });
            }
        });
    }

    public void showHeaderView(Context context, String storeId, String storeName) {
        // Only the provider entries with these two keys are used, and each one is given the
        // matching text view to fill. Any other entries in the map are ignored, and if neither key
        // is present the placeholders stay.
        for (Map.Entry<String, IStoreDigramProvider> provider : ModuleMgrUtils.getInstance().getStoreDigramProvider().entrySet()) {
            if (provider.getKey().equals("com.dramerio.model.event.CModuleEvent")) {
                provider.getValue().getStoreDigramView(context, storeId, mTvEventRate);
            } else if (provider.getKey().equals("com.dramerio.model.passengeranalyzer.CModulePassengerAnalyze")) {
                provider.getValue().getStoreDigramView(context, storeId, mTvPassenger);
            }
        }
        // Click handlers are attached after the providers are asked, and they capture this storeId
        // and storeName.
        initClick(context,storeId,storeName);
    }
}
