/*
 * Module tile that inflates its own layout into itself and opens the store manager main screen
 * when the module is clicked; selection updates are ignored.
 */
package com.dramerio.storemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.storemanager.R;

public class StoreManagerFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public StoreManagerFindView(Context context){
        this(context, null);
    }

    public StoreManagerFindView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_manager_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean bSelect) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback callBack, boolean isNextModuleCome) {
        // The callback and the isNextModuleCome flag are not used; every click makes the same jump
        // with the constructor's context.
        ActivityRoute.getInstance().jumpToStoreManagerMainActivity(mContext);
    }

}
