/*
 * Serves as a module entry view: it inflates its own layout into a LinearLayout and, when the host
 * reports a click through IModuleView, opens the store-live list screen. The launch intent carries
 * ACTION.STORELIVE_LIST, and ActivityStackUtils sets its package before the context starts it.
 */
package com.dramerio.model.storelive.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.utils.IntentAction;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class StoreLiveFindView extends LinearLayout implements IModuleView {
    private Context mContext;

    public StoreLiveFindView(Context context) {
        this(context, null);
    }

    public StoreLiveFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this view as the root attaches the inflated layout as its children.
        LayoutInflater.from(context).inflate(R.layout.layout_storelive_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean isDeviceAdded) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback moduleViewCallback, boolean isCloudStorageOpen) {
        Intent intent = new Intent(IntentAction.ACTION.STORELIVE_LIST);
        intent = ActivityStackUtils.setPackageName(intent, mContext);
        // Uses the context given to the constructor, which must be able to start activities.
        mContext.startActivity(intent);
    }

}
