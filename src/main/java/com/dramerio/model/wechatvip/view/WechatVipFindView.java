/*
 * A module entry view that inflates its layout into itself. When the module is clicked, it starts
 * the member main screen through its Intent action, with the package name set by
 * ActivityStackUtils. Update calls from the module host leave the view unchanged.
 */
package com.dramerio.model.wechatvip.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.utils.IntentAction;

public class WechatVipFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    /**
     * Delegates with null attributes so both constructors inflate the same layout and store the
     * context.
     */
    public WechatVipFindView(Context context) {
        this(context, null);
    }

    public WechatVipFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_wechatvip_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean isNewIntent) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback moduleViewCallback, boolean isNewIntent) {
        // The callback and isNewIntent are not used here. The context given to the constructor
        // starts the activity.
        Intent intent = new Intent(IntentAction.ACTION.WECHARVIP_MAIN);
        intent = ActivityStackUtils.setPackageName(intent, mContext);
        mContext.startActivity(intent);
    }
}
