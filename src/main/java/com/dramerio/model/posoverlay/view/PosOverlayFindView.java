/*
 * A module entry view that inflates its fixed layout into itself and, when clicked as a module,
 * opens the screen bound to the PosOverlayMainActivity intent action; onModuleUpdate does nothing.
 */
package com.dramerio.model.posoverlay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

import demo.ulucu.com.posoverlay.R;

public class PosOverlayFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public PosOverlayFindView(Context context) {
        this(context, null);
    }

    public PosOverlayFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_posoverlay_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean hasRefresh) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean canPlayback) {
        // The callback and canPlayback are not used. The implicit intent goes through
        // ActivityStackUtils.setPackageName and is then started from the context saved at
        // construction.
        Intent intent = ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.PosOverlayMainActivity"), mContext);
        mContext.startActivity(intent);
    }
}
