/*
 * A module tile that inflates a fixed layout and opens the patrol shop main screen when the module
 * framework reports a click. Module updates change nothing.
 */
package com.dramerio.patrolshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.patrolshop.R;

public class PatrolShopFindView extends LinearLayout implements IModuleView {
    private Context mContext;

    public PatrolShopFindView(Context context) {
        this(context, null);
    }

    public PatrolShopFindView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_patrolshop_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean b) {
       //暂时不需要任何处理
    }

    /**
     * Both arguments are ignored: every click goes to the same screen, using the context stored at
     * construction.
     */
    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean b) {
        ActivityRoute.getInstance().jumpToPatrolShopMainActivity(mContext);
    }
}
