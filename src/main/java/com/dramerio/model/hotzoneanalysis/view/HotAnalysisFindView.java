/*
 * A tile that inflates its own layout and, when the module host reports a click, starts the hot
 * zone activity through the action string in IntentAction.
 */
package com.dramerio.model.hotzoneanalysis.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.hotzoneanalysis.R;
import com.dramerio.model.hotzoneanalysis.utils.IntentAction;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class HotAnalysisFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public HotAnalysisFindView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated and attached to this LinearLayout, so the tile shows it with no
     * further setup.
     */
    public HotAnalysisFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_hotanaylsis_find_view, this);
    }


    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean b) {
        Intent intent = new Intent(IntentAction.ACTION.HOT_ANAYLSIS_MAIN_ACTIVITY);
        mContext.startActivity(ActivityStackUtils.setPackageName(intent, mContext));
    }

    @Override
    public void onModuleUpdate(boolean b) {

    }
}
