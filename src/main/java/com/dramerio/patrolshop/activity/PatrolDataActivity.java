/*
 * Hosts a PatrolDataFragment in one of two modes chosen by the intent's "type" extra. Type 0 shows
 * data with a right-hand button, and type 1 is the screen that button opens. The index, dates,
 * model id and store ids from the intent go straight to the fragment, and activity results are
 * forwarded to it.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.fragment.PatrolDataFragment;

public class PatrolDataActivity extends BaseTitleBarActivity {

    private PatrolDataFragment mDataFragment;
    private String start_date,end_date,model_id;
    private int index = 0;
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrolshop_main_layout);
        // Defaults to -1 when absent, so a type 1 instance, which gets no extras, gives its
        // fragment -1 and null dates and ids.
        index = getIntent().getIntExtra("index",-1);
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        model_id = getIntent().getStringExtra("model_id");
        store_id = getIntent().getStringExtra("store_id");
        initView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        int type = getIntent().getIntExtra("type",0);
        if(type == 0){
            tvTitle.setText(getString(R.string.patrolshop_string_data));
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setTextColor(getColor(R.color.textcolorFF860D));
            tvRight.setText(R.string.patrolshop_string_collect);
        }else{
            tvTitle.setText(getString(R.string.patrolshop_string_collect));
        }
    }

    @Override
    public void onTitleBarClickLeft(View view) {
        // Leaving by the left button always reports RESULT_OK, and that is what the opener
        // receives for request code 5.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        Intent intent = new Intent(this,PatrolDataActivity.class);
        intent.putExtra("type",1);
        // Opens a type 1 copy of this activity that carries only the type extra. Its result comes
        // back to onActivityResult with code 5.
        startActivityForResult(intent,5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mDataFragment != null){
            // Results are handed to the fragment directly, so it also sees request codes such as 5
            // that this activity started.
            mDataFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mDataFragment = PatrolDataFragment.newInstance(getIntent().getIntExtra("type",0));
        mDataFragment.setData(index,start_date,end_date,model_id,store_id);
        // Replaces a fragment restored after a recreation, which has lost its type.
        transaction.replace(R.id.fl_tab_content, mDataFragment);
        // Unlike commit, this does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }
}
