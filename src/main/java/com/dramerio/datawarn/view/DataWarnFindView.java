/*
 * A module entry view that inflates its own layout and opens DataWarnMainActivity, using the
 * context it was built with, whenever the host reports a click on the module. The click handler
 * ignores both the callback and the permission flag, and module updates do nothing.
 */
package com.dramerio.datawarn.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.datawarn.R;
import com.dramerio.datawarn.activity.DataWarnMainActivity;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;

public class DataWarnFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public DataWarnFindView(Context context) {
        this(context, null);
    }

    public DataWarnFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating into this makes the layout's children direct children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_dw_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean hasPermission) {
        // Starts from the stored construction context, so that context must be able to start
        // activities.
        Intent intent = new Intent(mContext, DataWarnMainActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onModuleUpdate(boolean isScrollChanged) {

    }
}
