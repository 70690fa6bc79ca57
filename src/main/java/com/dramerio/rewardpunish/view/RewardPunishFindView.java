/*
 * Entry view for the reward-punish module. It inflates layout_rp_find_view into itself, and when
 * the module host reports a click it opens RewardPunishMainActivity using the context it was built
 * with.
 */
package com.dramerio.rewardpunish.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.activity.RewardPunishMainActivity;

public class RewardPunishFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    public RewardPunishFindView(Context context) {
        this(context, null);
    }

    public RewardPunishFindView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Passing this as the root attaches the inflated views directly as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_rp_find_view, this);
    }

    @Override
    public void onModuleUpdate(boolean isNew) {

    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean isNew) {
        // The callback and isNew are ignored, and the activity is started from the context stored
        // at construction.
        Intent intent = new Intent(mContext, RewardPunishMainActivity.class);
        mContext.startActivity(intent);
    }
}
