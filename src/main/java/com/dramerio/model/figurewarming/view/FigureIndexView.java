/*
 * Home-list row for this module that inflates a row layout and shows the configured module title
 * when one is set. When the message list refreshes the row, it sets the divider and a timestamp. A
 * tap asks the permission factory whether the user may open widget "1000063". The callback then
 * chooses which screen to launch from the result, the isAnyan check and the store count. The
 * Fragment passed in starts the activity and supplies the Activity for those checks.
 */
package com.dramerio.model.figurewarming.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.utils.FigureWarmingMgrUtils;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.message.IMessage;
import com.dramerio.model.thridpart.module.message.IMessageView;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.IndexListItemView;

public class FigureIndexView extends LinearLayout implements IMessageView, View.OnClickListener {
    private IndexListItemView mItemView;
    private Fragment mFragment;

    public FigureIndexView(Context context, Fragment fragment) {
        super(context);
        this.mFragment = fragment;
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_figure_index_view, this);
        mItemView = (IndexListItemView) findViewById(R.id.iliv_index_item_inpsect);
        // The listener goes on the container, so a tap anywhere on the row opens the module.
        findViewById(R.id.ll_index_inspect_flow).setOnClickListener(this);
        // The title is replaced only when the configured title is non-empty; null or "" keeps the
        // title from the layout.
        if(!TextUtils.isEmpty(FigureWarmingMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle)) {
            mItemView.setText(FigureWarmingMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle);
        }

    }

    @Override
    public void updateMessageView(IMessage iMessage, boolean showDownLine, boolean last) {
        mItemView.showDownLine(showDownLine);
        // INVISIBLE rather than GONE, so the dot's space is kept and rows stay aligned.
        mItemView.setPointVisitity(View.INVISIBLE);
        mItemView.setIndexTime(DateUtils.getInstance().createDate());
    }

    @Override
    public void onClick(View view) {
        // The result arrives through the callback; true means the user may use the widget, false
        // sends them to the business-not-open screen.
        FigureWarmingMgrUtils.getInstance().getIPermissionFactory().checkUserWidget("1000063", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean result) {
                // In this branch an allowed user always gets the warming screen, whatever the
                // store count.
                if (OtherConfigUtils.getInstance().isAnyan(mFragment.getActivity())) {
                    Intent intent = new Intent(result ? "com.dramerio.model.figurewarming.activity.FigureWarmingActivity" :
                            "com.dramerio.view.activity.action.BusinessNotOpenActivity");
                    intent = ActivityStackUtils.setPackageName(intent, mFragment.getActivity());
                    mFragment.startActivity(intent);
                } else {
                    // Example: totalStore 3 opens FigureWarmingActivity, while 1 or 0 opens
                    // FigureDeploymentActivity.
                    if (Constant.totalStore > 1) {
                        Intent intent = new Intent(result ? "com.dramerio.model.figurewarming.activity.FigureWarmingActivity" :
                                "com.dramerio.view.activity.action.BusinessNotOpenActivity");
                        // The intent is built from an action string, so the copy returned by
                        // setPackageName is the one started.
                        intent = ActivityStackUtils.setPackageName(intent, mFragment.getActivity());
                        mFragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(result ? "com.dramerio.model.figurewarming.activity.FigureDeploymentActivity" :
                                "com.dramerio.view.activity.action.BusinessNotOpenActivity");
                        intent = ActivityStackUtils.setPackageName(intent, mFragment.getActivity());
                        mFragment.startActivity(intent);
                    }
                }
            }
        });
    }
}
