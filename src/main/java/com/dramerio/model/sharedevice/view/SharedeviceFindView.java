/*
 * Module entry view that inflates its own layout and, when the module is clicked, opens the shared
 * device list screen. It does this by starting an activity from an action-string intent whose
 * package is set by ActivityStackUtils from the view's context, and module updates change nothing.
 */
package com.dramerio.model.sharedevice.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class SharedeviceFindView extends LinearLayout implements IModuleView {

    /**
     * Kept from construction so the click handler can build and start the intent.
     */
    private Context mContext;

    public SharedeviceFindView(Context context) {
        this(context,null);
    }

    public SharedeviceFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_sharedevice_find_view,this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isShow) {
        Intent intent = ActivityStackUtils.setPackageName(new Intent("com.dramerio.model.sharedevice.activity.SharedeviceListActivity"), mContext);
        mContext.startActivity(intent);
    }

    @Override
    public void onModuleUpdate(boolean isShow) {

    }
}
