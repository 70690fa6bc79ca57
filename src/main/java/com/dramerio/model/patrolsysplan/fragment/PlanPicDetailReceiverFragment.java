/*
 * Lets the user pick receiver roles for the plan picture detail screen and passes the choice back
 * to the hosting PlanPicDetailActivity. initUI binds the list to a RoleListAdapter, and
 * updateRoleList fills that adapter from CPlanManager. The confirm button copies the adapter's
 * selection into the activity's shared role map, then switches to the add-event fragment.
 */
package com.dramerio.model.patrolsysplan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.activity.PlanPicDetailActivity;
import com.dramerio.model.patrolsysplan.adapter.RoleListAdapter;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IRoleListCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;

import java.util.List;

public class PlanPicDetailReceiverFragment extends BaseFragment{

    private ListView receiverList;
    private Button detailConfirm;
    private Button detailCancel;

    private RoleListAdapter mListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_planpicreceiver;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        detailConfirm = (Button)v.findViewById(R.id.detailConfirm);
        detailCancel = (Button)v.findViewById(R.id.detailCancel);

        receiverList = (ListView)v.findViewById(R.id.receiverList);
        fillAdapter();
    }

    /**
     * This must run before updateRoleList is used, because that method writes into mListAdapter.
     * The cast means the host must be a PlanPicDetailActivity, or a ClassCastException is thrown.
     */
    private void fillAdapter(){
        mListAdapter = new RoleListAdapter((PlanPicDetailActivity) act);
        receiverList.setAdapter(mListAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Clearing before putAll makes the activity map equal the current selection, so roles
        // deselected since an earlier confirm do not linger.
        detailConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlanPicDetailActivity) act).getChooseRoleMap().clear();
                ((PlanPicDetailActivity) act).getChooseRoleMap().putAll(mListAdapter.getChoose());
                ((PlanPicDetailActivity) act).addDetailAddEventFragment();

            }
        });

        // Cancel returns to the add-event fragment without touching the activity's role map, so
        // roles confirmed earlier stay chosen.
        detailCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlanPicDetailActivity)act).addDetailAddEventFragment();
            }
        });

    }

    /**
     * isNet is passed through to CPlanManager. A database or HTTP result replaces the adapter
     * contents, while an HTTP failure only shows a toast and leaves the list alone.
     */
    public void updateRoleList(boolean isNet){
        CPlanManager.getInstance().loadRoleList(isNet, new IRoleListCallback<List<IRoleList>>() {
            @Override
            public void onRoleListDBSuccess(List<IRoleList> iDatas) {
                mListAdapter.updateAdapter(iDatas);
            }

            @Override
            public void onRoleListHTTPSuccess(List<IRoleList> iData) {
                mListAdapter.updateAdapter(iData);
            }

            @Override
            public void onRoleListHTTPFailed(String reason) {
                Toast.makeText(act,R.string.patrolsyplan_str04,Toast.LENGTH_LONG).show();
            }
        });
    }
}
