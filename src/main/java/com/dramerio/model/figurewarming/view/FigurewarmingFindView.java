/*
 * Module tile that inflates its layout when constructed and keeps the context. On click it routes
 * to the figure-warming activity through ActivityRoute. Neither the update nor the click looks at
 * the permission flag, so the jump happens either way.
 */
package com.dramerio.model.figurewarming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class FigurewarmingFindView extends LinearLayout implements IModuleView {
    private Context mContext;

    public FigurewarmingFindView(Context context) {
        this(context, null);
    }

    public FigurewarmingFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so the route call on click has a context.
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_figure_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean isPermission) {
    }

    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean isPermission) {
        // The callback is not invoked; navigation goes straight to the route helper.
        ActivityRoute.getInstance().jumpFigureWarmingActivity(mContext);
    }
}
