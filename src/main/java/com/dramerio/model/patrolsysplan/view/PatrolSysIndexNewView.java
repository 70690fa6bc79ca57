/*
 * An index list entry for the patrol feature whose badge count and time live in per-user shared
 * storage. Keys are the logged-in username plus a suffix, so each user has their own counter and
 * timestamp. updateMessageView reads those values and saves the current date the first time no
 * timestamp exists. A click asks the permission factory about widget "1000030", clears the counter
 * and opens either the plan list or a not-open screen with request code 999.
 */
package com.dramerio.model.patrolsysplan.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.message.IMessage;
import com.dramerio.model.thridpart.module.message.IMessageView;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.IndexListItemView;

public class PatrolSysIndexNewView extends LinearLayout implements IMessageView, View.OnClickListener {


    private IndexListItemView mItemView;
    private Fragment mFragment;
    private String mKeyTitle;
    private SharedUtils mSharedUtils;

    public PatrolSysIndexNewView(Context context, Fragment fragment) {
        super(context);
        mFragment = fragment;
        initViews(context);
    }

    private void initViews(Context context) {
        mSharedUtils = SharedUtils.getInstance(NewBaseApplication.getAppContext());
        // The username is read once at construction, so a later login change does not alter the
        // keys this view uses until it is rebuilt.
        mKeyTitle = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
        View.inflate(context, R.layout.layout_patrolsys_index_view_new, this);
        mItemView = (IndexListItemView) findViewById(R.id.iliv_index_item_xundian);

        findViewById(R.id.ll_patrolsys_index_click).setOnClickListener(this);
        // The configured module title replaces the layout's default text only when it is
        // non-empty.
        if (!TextUtils.isEmpty(PlanMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle)) {
            mItemView.setText(PlanMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle);
        }
    }

    @Override
    public void updateMessageView(IMessage msg , boolean showLine, boolean showCircle) {
        mItemView.showDownLine(showLine);
        mItemView.setIndexNumber(mSharedUtils.getInt(mKeyTitle + "_jpush_patrol", 0));
        String defValue = mSharedUtils.getString(mKeyTitle + "_jpush_patrol_time", null);
        // A missing time is seeded with the current date and saved, so later updates keep showing
        // that first date instead of a new one on each call.
        if (defValue == null) {
            defValue = DateUtils.getInstance().createDate();
            mSharedUtils.putString(mKeyTitle + "_jpush_patrol_time", defValue);
        }
        mItemView.setIndexTime(defValue);
    }

    @Override
    public void onClick(View v) {
        PlanMgrUtils.getInstance().getIPermissionFactory().checkUserWidget("1000030", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean data) {
                // The counter is reset before being read back, so the badge shows 0 once the user
                // taps the entry.
                mSharedUtils.putInt(mKeyTitle + "_jpush_patrol", 0);
                mItemView.setIndexNumber(mSharedUtils.getInt(mKeyTitle + "_jpush_patrol", 0));
                // The permission result only picks the target action; the badge is cleared
                // whichever screen opens.
                Intent intent = ActivityStackUtils.setPackageName(new Intent(data ? "com.dramerio.view.activity.action.PatrolSysPlanListActivity" : "com.dramerio.view.activity.action.BusinessNotOpenActivity"), mFragment.getActivity());
                mFragment.startActivityForResult(intent, 999);
            }
        });
    }
}
