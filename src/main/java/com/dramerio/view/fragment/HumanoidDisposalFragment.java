/*
 * Shows a recorded humanoid disposal using the FigureDealEntity passed as the
 * "value_FigureDealEntity" argument. initUI binds the text views, then initData fills the time and
 * note from the entity's data. The arguments and entity are used without checks, so both must be
 * present.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureDealEntity;
import com.dramerio.view.activity.StorePlayerActivity;

public class HumanoidDisposalFragment extends BaseFragment {

    private StorePlayerActivity mActivity;

    private FigureDealEntity mEntity;

    private TextView mTxtTitle;

    private TextView mTxtTime;

    private TextView mTxtNote;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_humanoid_disposal;
    }

    @Override
    public void initUI(Bundle nBundle) {
        super.initUI(nBundle);
        mActivity = (StorePlayerActivity) act;
        mTxtTitle = (TextView) v.findViewById(R.id.humanoid_event_title);
        mTxtTime = (TextView) v.findViewById(R.id.humanoid_event_time);
        mTxtNote = (TextView) v.findViewById(R.id.humanoid_event_note);
    }

    @Override
    public void initData(Bundle nBundle) {
        super.initData(nBundle);
        initData();
    }

    private void initData() {
        // This relies on initUI having run first, since mTxtTime and mTxtNote are set there.
        mEntity = (FigureDealEntity) getArguments().getSerializable("value_FigureDealEntity");
        mTxtTime.setText(mEntity.data.create_time);
        mTxtNote.setText(mEntity.data.contents);
    }
}
