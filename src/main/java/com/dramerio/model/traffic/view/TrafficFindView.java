/*
 * Provides a module entry view that inflates its fixed layout into itself and opens the traffic
 * statistics screen with argument 1 on every module click; module updates do nothing.
 */
package com.dramerio.model.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class TrafficFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public TrafficFindView(Context context) {
        this(context, null);
    }

    public TrafficFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_traffic_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean reChoose) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean reChoose) {
        // The callback and reChoose flag are not read, so every click takes the same route as the
        // default entry of TrafficHomeItemView.
        ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(mContext, 1);
    }
}
