/*
 * Entry view for the scan-overlay module. It inflates its layout into itself and, when the module
 * is clicked, opens ScanOverlayMainActivity with an explicit intent. The callback and cloud flag
 * are ignored, and module updates do nothing.
 */
package com.dramerio.model.scanoverlay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.activity.ScanOverlayMainActivity;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;

public class ScanOverlayFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public ScanOverlayFindView(Context context) {
        this(context, null);
    }

    public ScanOverlayFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as the root attaches the inflated views inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_scanoverlay_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isCloud) {
        // The intent is started from the context given to the constructor.
        Intent it = new Intent(mContext, ScanOverlayMainActivity.class);
        mContext.startActivity(it);
    }

    @Override
    public void onModuleUpdate(boolean isCloud) {

    }
}
