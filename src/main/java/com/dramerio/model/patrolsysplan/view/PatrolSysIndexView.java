/*
 * An index card that shows the patrol title, a message time and a horizontal strip of plan
 * pictures. updateMessageView fills the time from the message and passes its payload to the
 * picture strip. Tapping the card opens the plan list through the owning fragment with request
 * code 999.
 */
package com.dramerio.model.patrolsysplan.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.thridpart.module.message.IMessage;
import com.dramerio.model.thridpart.module.message.IMessageView;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

import java.util.List;

public class PatrolSysIndexView extends LinearLayout implements IMessageView, View.OnClickListener {

    private PatrolSysListPicView mListPicView;
    private LinearLayout mLayout;
    private TextView mTvName;
    private TextView mTvTime;
    private Fragment mFragment;
    private Context mContext;

    public PatrolSysIndexView(Fragment fragment, Context context) {
        super(context);
        mFragment = fragment;
        mContext = context;
        initViews();
        registListener();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_patrolsys_index_view, this);
        mListPicView = (PatrolSysListPicView) findViewById(R.id.plpv_patrolsys_list_pics);
        mLayout = (LinearLayout) findViewById(R.id.ll_patrolsys_index_click);
        mTvName = (TextView) findViewById(R.id.tv_index_patrolsys_name);
        mTvTime = (TextView) findViewById(R.id.tv_index_patrolsys_time);
    }

    private void registListener() {
        mLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_patrolsys_index_click) {
            // Without a fragment there is nothing to start the activity for a result, so the tap
            // is ignored.
            if (mFragment != null) {
                Intent intent = ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.PatrolSysPlanListActivity"), mContext);
                mFragment.startActivityForResult(intent, 999);
            }
        }
    }

    @Override
    public void updateMessageView(IMessage msg, boolean showLine, boolean showCircle) {
        // The title is a fixed string, whatever message is passed in.
        mTvName.setText(R.string.info_list_patrolsys_title);
        mTvTime.setText(msg.getMessageTime());
        // The payload is cast to a list of IPlanList; a payload that is not a List throws here and
        // is only logged, leaving the strip's earlier content in place.
        try {
            List<IPlanList> list = (List<IPlanList>) msg.getMessageObject();
            mListPicView.updateAdapter(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
