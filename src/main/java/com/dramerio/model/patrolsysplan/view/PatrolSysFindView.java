/*
 * A module tile that inflates its find layout into itself and, when the host reports a module
 * click, opens the patrol main screen through ActivityRoute.
 */
package com.dramerio.model.patrolsysplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class PatrolSysFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public PatrolSysFindView(Context context) {
        // Delegating with null attributes makes code-created and layout-created instances inflate
        // the same content.
        this(context, null);
    }

    public PatrolSysFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_patrolsys_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean clear) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean screenLand) {
        ActivityRoute.getInstance().jumpToPatrolSysMainActivity();
    }

}
