/*
 * Acts as a module entry view that inflates its own layout into itself and opens
 * UniversityMainActivity when the module is clicked. Module updates are ignored, and the click
 * callback and flag are not used.
 */
package com.dramerio.model.university.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.university.R;
import com.dramerio.model.university.activity.UniversityMainActivity;

public class UniversityFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public UniversityFindView(Context context) {
        this(context, null);
    }

    public UniversityFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_university_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean b) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback iModuleViewCallback, boolean b) {
        Intent intent = new Intent(mContext, UniversityMainActivity.class);
        // No new-task flag is added, so the context given to the constructor has to be an Activity
        // for this launch to work.
        mContext.startActivity(intent);
    }
}
