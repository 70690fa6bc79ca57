/*
 * Shows a ranking screen by hosting PassengerRankFragment in the content container and asking it
 * to load data with the shared filter parameters held by CustomerUtil. The start method passes a
 * sort type and a lower flag in the intent, and the title bar reads them back to pick one of four
 * titles.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.fragment.PassengerRankFragment;
import com.dramerio.model.membermanage.util.CustomerUtil;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class PassengerRankActivity extends BaseTitleBarActivity{
    private int mSort;
    private int mLower;

    /**
     * Callers should use this so that both extras are present; without them the title falls back
     * to sort 1 and lower 0.
     */
    public static void start(Context context, int sort, int lower){
        Intent intent = new Intent(context,PassengerRankActivity.class);
        intent.putExtra("sort",sort);
        intent.putExtra("lower",lower);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_rank);
        // The fragment gets mSort as it stands at this point, with Integer.MAX_VALUE as its second
        // argument, and its data request is issued right after the add transaction.
        PassengerRankFragment fragment = PassengerRankFragment.newInstance(mSort,Integer.MAX_VALUE,null);
        getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commitAllowingStateLoss();
        fragment.requestData(CustomerUtil.getInstance().getParams());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_titlebar_center, TextView tv_titlebar_left, TextView tv_titlebar_right) {
        super.onChangedTitleBarStyle(tv_titlebar_center, tv_titlebar_left, tv_titlebar_right);
        mSort = getIntent().getIntExtra("sort",1);
        mLower = getIntent().getIntExtra("lower",0);
        // Sort 4 has its own pair of titles and every other sort shares the second pair; within
        // each pair, lower 0 picks the first title.
        if (mSort == 4){
            if (mLower == 0){
                tv_titlebar_center.setText(R.string.gkfx_ketj343);
            }else {
                tv_titlebar_center.setText(R.string.gkfx_ketj344);
            }
        }else {
            if (mLower == 0){
                tv_titlebar_center.setText(R.string.gkfx_ketj345);
            }else {
                tv_titlebar_center.setText(R.string.gkfx_ketj346);
            }
        }
    }
}
