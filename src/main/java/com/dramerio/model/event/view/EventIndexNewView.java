/*
 * Shows an event entry in a message list with an unread count and a time, both kept in SharedUtils
 * under keys built from the logged-in username. updateMessageView reads the count, and it stores
 * the current date as the time the first time no time is saved. A click first asks the permission
 * factory about a widget. The callback then resets the count to zero and starts one of two
 * activities for a result, chosen by the permission answer.
 */
package com.dramerio.model.event.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.event.R;
import com.dramerio.model.event.utils.EventMgrUtils;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.message.IMessage;
import com.dramerio.model.thridpart.module.message.IMessageView;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.view.IndexListItemView;

public class EventIndexNewView extends LinearLayout implements IMessageView, View.OnClickListener {

    private String mKeyTitle;
    private IndexListItemView mItemView;
    private Fragment mFragment;
    private SharedUtils mSharedUtils;

    public EventIndexNewView(Context context, Fragment fragment) {
        super(context);
        mFragment = fragment;
        initViews(context);
    }

    private void initViews(Context context) {
        mSharedUtils = SharedUtils.getInstance(NewBaseApplication.getAppContext());
        // The username prefixes every stored key, so counts and times are kept separately for each
        // login.
        mKeyTitle = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
        inflate(context, R.layout.layout_event_index_view_new, this);
        mItemView = findViewById(R.id.iliv_index_item_shijian);
        findViewById(R.id.ll_index_item_layout).setOnClickListener(this);

        // The configured module title replaces the layout's text only when it is non-empty.
        if(!TextUtils.isEmpty(EventMgrUtils.getInstance().getModuleEventOtherConfig().moduleTitle)){
            mItemView.setText(EventMgrUtils.getInstance().getModuleEventOtherConfig().moduleTitle);
        }
    }

    @Override
    public void updateMessageView(IMessage message, boolean isLast, boolean hasMessage) {
        mItemView.showDownLine(isLast);
        mItemView.setIndexNumber(mSharedUtils.getInt(mKeyTitle + "" + "_jpush_event", 0));
        String indexTime = mSharedUtils.getString(mKeyTitle + "" + "_jpush_event_time", null);
        // The first call with no saved time stores the current date. Later calls show that stored
        // value until something else overwrites it.
        if (indexTime == null) {
            indexTime = DateUtils.getInstance().createDate();
            mSharedUtils.putString(mKeyTitle + "" + "_jpush_event_time", indexTime);
        }
        mItemView.setIndexTime(indexTime);
    }

    @Override
    public void onClick(View v) {
        EventMgrUtils.getInstance().getPermissionFactory().checkUserWidget("1000067", new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean result) {
                // The count is cleared before the activity opens, so the badge shows zero whatever
                // the permission answer is.
                mSharedUtils.putInt(mKeyTitle + "" + "_jpush_event", 0);
                mItemView.setIndexNumber(mSharedUtils.getInt(mKeyTitle + "" + "_jpush_event", 0));
                // A true result opens the event center action, and false opens the not-open
                // action. Both use request code 999, so the fragment's onActivityResult receives
                // that code.
                mFragment.startActivityForResult((new Intent(result ? "com.dramerio.view.activity.action.EventCenterActivity_V3" : "com.dramerio.view.activity.action.BusinessNotOpenActivity")), 999);
            }
        });
    }
}
