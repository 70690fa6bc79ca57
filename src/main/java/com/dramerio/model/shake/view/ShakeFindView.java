/*
 * Provides the shake module's entry view. It inflates its layout into itself and, when the module
 * is clicked, opens the shake main activity through ActivityRoute.
 */
package com.dramerio.model.shake.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.shake.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class ShakeFindView extends LinearLayout implements IModuleView {

    public ShakeFindView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_shake_find_view, this);
    }

    private Context mContext;

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isPermission) {
        // Navigates whatever the isPermission flag says, and the callback is not invoked.
        ActivityRoute.getInstance().jumpToShakeMainActivity();
    }

    @Override
    public void onModuleUpdate(boolean isPermission) {

    }
}
