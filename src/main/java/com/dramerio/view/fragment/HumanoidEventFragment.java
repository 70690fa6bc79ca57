/*
 * Shows a humanoid event from the FigureDealEntity in the "value_FigureDealEntity" argument and
 * links to its detail page. initUI binds the views. initData, which needs those views, fills the
 * time and note and wires the info button. The arguments and entity are read without checks, so a
 * missing argument fails when initData runs.
 */
package com.dramerio.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.event.activity.EventCenterDetailNewActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureDealEntity;
import com.dramerio.view.activity.StorePlayerActivity;

public class HumanoidEventFragment extends BaseFragment {

    private StorePlayerActivity mActivity;

    private FigureDealEntity mEntity;

    private TextView mTxtTitle;

    private TextView mTxtTime;

    private TextView mTxtNote;

    private Button mBtnInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_humanoid_event;
    }

    @Override
    public void initUI(Bundle nBundle) {
        super.initUI(nBundle);
        mActivity = (StorePlayerActivity) act;
        mTxtTitle = (TextView) v.findViewById(R.id.humanoid_event_title);
        mTxtTime = (TextView) v.findViewById(R.id.humanoid_event_time);
        mTxtNote = (TextView) v.findViewById(R.id.humanoid_event_note);
        mBtnInfo = (Button) v.findViewById(R.id.humanoid_event_info);

    }

    @Override
    public void initData(Bundle nBundle) {
        super.initData(nBundle);
        initData();
    }

    private void initData() {
        mEntity = (FigureDealEntity) getArguments().getSerializable("value_FigureDealEntity");

        mTxtTime.setText(mEntity.data.create_time);
        mTxtNote.setText(mEntity.data.contents);

        // The listener reads mEntity at click time, using the entity stored by initData.
        mBtnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent opens EventCenterDetailNewActivity with the entity's event_id and an
                // empty url extra.
                Intent intent = new Intent(act, EventCenterDetailNewActivity.class);
                intent.putExtra("event_id", mEntity.data.event_id);
                intent.putExtra("url", "");
                startActivity(intent);
            }
        });
    }
}
