/*
 * Module view that inflates its own fixed layout and, when the module is clicked, opens the KP
 * activity through the shared route singleton, ignoring both the callback and the home-page flag.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;

public class EvaluationFindView extends LinearLayout implements IModuleView {
    /**
     * Chains to the two-argument constructor with no attributes, so both paths set the context and
     * inflate the layout.
     */
    public EvaluationFindView(Context context) {
        this(context, null);
    }

    /**
     * Saved from the constructor so a later module click can start the activity.
     */
    private Context mContext;
    public EvaluationFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_evaluation_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isFromHomePage) {
        ActivityRoute.getInstance().jumpToKPActivity(mContext);
    }

    @Override
    public void onModuleUpdate(boolean isHomePage) {

    }
}
