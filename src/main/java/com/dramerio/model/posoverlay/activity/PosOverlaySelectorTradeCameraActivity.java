/*
 * Lists the cameras bound to one transaction's store so the user can pick one for playback.
 * onCreate inflates the list layout, attaches a PosOverlaySelectorTradeCameraAdapter to the
 * ListView, and then hands it the SelectorTradeCameraEntity from the bind_camera_list extra.
 */
package com.dramerio.model.posoverlay.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.model.posoverlay.adapter.PosOverlaySelectorTradeCameraAdapter;
import com.dramerio.model.posoverlay.utils.SelectorTradeCameraEntity;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import demo.ulucu.com.posoverlay.R;

/**
 * 一笔流水的门店绑了多台摄像机时选哪台回放；点一项由适配器打开回放
 */
public class PosOverlaySelectorTradeCameraActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posoverlay_selector_list);
        PosOverlaySelectorTradeCameraAdapter adapter = new PosOverlaySelectorTradeCameraAdapter(this);
        ((ListView) findViewById(R.id.posoverlay_selector_list)).setAdapter(adapter);
        // The adapter is attached empty and filled afterwards. An absent extra comes back as null,
        // and that null is cast and passed to updateAdapter.
        adapter.updateAdapter((SelectorTradeCameraEntity) getIntent().getSerializableExtra("bind_camera_list"));
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.posoverlay_selector_camera_title);
    }
}
