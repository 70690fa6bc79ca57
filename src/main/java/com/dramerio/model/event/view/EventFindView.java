/*
 * Module view that inflates a fixed layout into itself. When the module host reports a click, it
 * opens the event main screen through ActivityRoute on the manager-index page. Update
 * notifications do nothing.
 */
package com.dramerio.model.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class EventFindView extends LinearLayout implements IModuleView {
    private Context mContext;

    public EventFindView(Context context) {
        this(context, null);
    }

    public EventFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_event_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean success) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback obj, boolean isCloudPlay) {

        // Uses the Context captured in the constructor, so the new screen is started from whatever
        // context created this view.
        ActivityRoute.getInstance().jumpToEventMainActivity(mContext, ActivityRoute.PAGE_MANAGER_INDEX);

    }
}
