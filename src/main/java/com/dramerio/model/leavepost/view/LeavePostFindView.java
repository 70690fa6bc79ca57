/*
 * Acts as the entry view for a module: it inflates its own layout into itself. When the module is
 * clicked, it starts the LeavePostListActivity action intent after passing it through
 * ActivityStackUtils.setPackageName. The callback and red-dot arguments are ignored, and
 * onModuleUpdate does nothing.
 */
package com.dramerio.model.leavepost.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class LeavePostFindView extends LinearLayout implements IModuleView {

    /**
     * Kept so that onModuleClick can start the activity from the context this view was built with.
     */
    private Context mContext;

    public LeavePostFindView(Context context) {
        this(context, null);
    }

    public LeavePostFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_leavepost_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isShowRedDot) {
        Intent intent = new Intent("com.dramerio.view.activity.action.LeavePostListActivity");
        mContext.startActivity(ActivityStackUtils.setPackageName(intent, mContext));
    }

    @Override
    public void onModuleUpdate(boolean isShowRedDot) {

    }

}
