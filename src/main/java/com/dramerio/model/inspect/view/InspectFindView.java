/*
 * Module tile view that inflates layout_inspect_find_view into itself when it is built. A module
 * click opens the inspect main screen through ActivityRoute and ignores both the callback and the
 * preload flag. A module update does nothing, so the tile shows only what its layout holds.
 */
package com.dramerio.model.inspect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class InspectFindView extends LinearLayout implements IModuleView {
    private Context mContext;

    public InspectFindView(Context context) {
        this(context, null);
    }

    public InspectFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.layout_inspect_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isPreloadStatistics) {
        ActivityRoute.getInstance().jumpToInspectMainActivity();
    }

    @Override
    public void onModuleUpdate(boolean isPreloadStats) {

    }
}
