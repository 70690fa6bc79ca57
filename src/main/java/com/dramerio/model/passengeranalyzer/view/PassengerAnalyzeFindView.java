/*
 * Module entry view that inflates a fixed layout and, when the module is clicked, routes to the
 * analyzer main screen through ActivityRoute. It ignores the callback and refresh flag it
 * receives. Update requests do nothing.
 */
package com.dramerio.model.passengeranalyzer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class PassengerAnalyzeFindView extends LinearLayout implements IModuleView {
    private Context mContext;

    public PassengerAnalyzeFindView(Context context) {
        this(context, null);
    }

    public PassengerAnalyzeFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.layout_analyzer_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean isRefresh) {
        // Both extra arguments are passed as null, and the given callback is not invoked.
        ActivityRoute.getInstance().jumpToAnalyzerMainActivity(mContext, null, null);
    }

    @Override
    public void onModuleUpdate(boolean needUpdate) {

    }
}
