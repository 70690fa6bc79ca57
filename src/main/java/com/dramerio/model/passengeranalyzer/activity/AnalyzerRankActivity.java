/*
 * Hosts a single rank list fragment in the content container, built from the startTime and endTime
 * intent extras, and titles the screen as the rank list.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.fragment.AnalyzerRankListFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class AnalyzerRankActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyzerranka);
        Intent intent = getIntent();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Missing extras arrive as null, and the third argument true is handed to the fragment
        // factory as is.
        transaction.replace(R.id.analyzer_rank_content, AnalyzerRankListFragment.getInstance(intent.getStringExtra("startTime"), intent.getStringExtra("endTime"), true));
        transaction.commit();
    }
    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvRight, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvTitle, mTvRight, mTvRight2);
        mTvTitle.setText(getString(R.string.analyzer_rankList));
    }
}
