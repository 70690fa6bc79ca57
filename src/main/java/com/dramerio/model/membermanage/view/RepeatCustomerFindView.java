/*
 * Shows an inflated layout as a home module and, on a module click, opens the repeat-customer main
 * screen. The click passes no dates and -1, and ignores both the callback and the boolean flag.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class RepeatCustomerFindView extends LinearLayout implements IModuleView {

    /**
     * Kept from construction so the click handler can start the activity from the hosting context.
     */
    private Context mContext;

    public RepeatCustomerFindView(Context context) {
        this(context, null);
    }

    public RepeatCustomerFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_repeatcustomer_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean isLan) {
        ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(mContext, null, null, -1);
    }

    /**
     * Left empty, so update requests from the module host change nothing in this view.
     */
    @Override
    public void onModuleUpdate(boolean b) {

    }
}
