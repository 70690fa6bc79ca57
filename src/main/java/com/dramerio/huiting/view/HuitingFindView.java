/*
 * Module tile view that inflates layout_huiting_find_view into itself and, when the module host
 * reports a click, opens HuitingMainActivity using the context the view was created with.
 */
package com.dramerio.huiting.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.huiting.R;
import com.dramerio.huiting.activity.HuitingMainActivity;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;

public class HuitingFindView extends LinearLayout implements IModuleView {
    private Context mContext;
    public HuitingFindView(Context context) {
        this(context,null);
    }

    public HuitingFindView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_huiting_find_view,this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback moduleViewCallback, boolean isCodessBlocked) {
        Intent intent = new Intent(mContext, HuitingMainActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onModuleUpdate(boolean isCodessBlocked) {

    }
}
