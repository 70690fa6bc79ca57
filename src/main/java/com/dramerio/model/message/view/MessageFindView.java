/*
 * Linear layout that shows a message entry in a module screen and opens the message list when
 * clicked. Construction inflates layout_message_find_view into this view. onModuleClick builds an
 * intent for the MESSAGE_LIST action, passes it with the stored context through
 * ActivityStackUtils.setPackageName, and starts the intent that call returns.
 */
package com.dramerio.model.message.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.library.model.message.R;
import com.dramerio.model.message.utils.IntentAction;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class MessageFindView extends LinearLayout implements IModuleView {

    /**
     * Kept from construction because onModuleClick needs a context to start the activity.
     */
    private Context mContext;

    public MessageFindView(Context context) {
        this(context, null);
    }

    public MessageFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the parent attaches the inflated layout as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_message_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback moduleCallback, boolean isLastLevel) {
        mContext.startActivity(ActivityStackUtils.setPackageName(
                new Intent(IntentAction.ACTION.MESSAGE_LIST), mContext));
    }

    @Override
    public void onModuleUpdate(boolean isUpdate) {

    }
}
