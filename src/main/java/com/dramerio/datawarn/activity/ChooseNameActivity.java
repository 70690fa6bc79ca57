/*
 * Shows five fixed options as a checkable list and returns the user's choice to the caller. The
 * options are built from the launching intent before the list view is set up, and each one starts
 * checked if its id appears in the incoming id string. Pressing the title bar's right button reads
 * the checked ids and names back from the adapter and finishes with RESULT_OK. If nothing is
 * checked, the screen shows a toast and stays open.
 */
package com.dramerio.datawarn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.datawarn.adapter.NameAdapter;
import com.dramerio.datawarn.model.WarnName;
import com.dramerio.datawarn.row.ItemClickListener;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseNameActivity extends BaseTitleBarActivity implements ItemClickListener {
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    NameAdapter mListAdapter;
    
    public final static String KEY_STR_CHECKED_ID = "checkedIds";
    public final static String KEY_STR_CHECKED_NAME = "checkedName";
    /**
     * The caller must supply this extra as a string of ids, for example "1,2,3,4,5"; getIntentData
     * calls contains() on it directly.
     */
    public final static String KEY_DEFAULT_SELECT_IdS = "select_ids";
    List<WarnName> mList;

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView titleView, TextView rightView) {
        super.onChangedTitleBarStyle(tvLeft, titleView, rightView);
        tvLeft.setText(getString(R.string.data_warn_str11));
        rightView.setText(getString(R.string.data_warn_str12));
        rightView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_name_layout);
        getIntentData();
        initUI();
    }
    
    private void getIntentData(){
        String select_ids = getIntent().getStringExtra(KEY_DEFAULT_SELECT_IdS);
        mList = new ArrayList<WarnName>();
        // The check is a substring test, so with select_ids "1,3" only options "1" and "3" start
        // checked; this works because every option id is a single character.
        mList.add(new WarnName("1", getString(R.string.data_warn_str_4), select_ids.contains("1")));
        mList.add(new WarnName("2", getString(R.string.data_warn_str_5), select_ids.contains("2")));
        mList.add(new WarnName("3", getString(R.string.data_warn_str_6), select_ids.contains("3")));
        mList.add(new WarnName("4", getString(R.string.data_warn_str_7), select_ids.contains("4")));
        mList.add(new WarnName("5", getString(R.string.data_warn_str_8), select_ids.contains("5")));
        // On the call from onCreate the adapter does not exist yet, so the list simply reaches the
        // adapter when initUI constructs it.
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }
    
    private void initUI(){
        mRecyclerView = (RecyclerView)this.findViewById(R.id.mRecyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the same list instance built in getIntentData, and this activity as
        // its click listener.
        mListAdapter = new NameAdapter(this, mList, this);
        mRecyclerView.setAdapter(mListAdapter);
    }

    /**
     * Nothing happens per click; checked state is read from the adapter only when the right button
     * is pressed.
     */
    @Override
    public void onItemClick() {
        
    }
    
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        final String str_checkedIds, str_checkName;
        if (mListAdapter != null) {
            str_checkedIds = mListAdapter.getCheckedIds();
            str_checkName = mListAdapter.getCheckName();
        } else {
            str_checkedIds = null;
            str_checkName = null;
        }
        
        // An empty or missing id string blocks the result: a toast is shown and the screen stays
        // open.
        if (TextUtil.isEmpty(str_checkedIds)) {
            Toast.makeText(this, R.string.data_warn_str_3, Toast.LENGTH_SHORT).show();
            return;
        }
        // The launching intent is reused as the result, so it still carries the original
        // select_ids extra alongside the new checked ids and names.
        final Intent intent = getIntent();
        intent.putExtra(KEY_STR_CHECKED_ID, str_checkedIds);
        intent.putExtra(KEY_STR_CHECKED_NAME, str_checkName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
