/*
 * Hosts a ranking list fragment for a store and date scope passed in by its caller.
 * openRanckActivity packs the dates, store and device ids, index, filter map and group id/type
 * into extras. onCreate reads them back in initdata and hands them to
 * CustomerKeliuJdsyzhlListFragment. The fragment does the actual loading and display inside
 * R.id.fragment_jdsyzhl.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.fragment.CustomerKeliuJdsyzhlListFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.io.Serializable;
import java.util.Map;

public class CustomerStoreKeliuJdsyzhlActivity extends BaseTitleBarActivity {

  private TextView btn_left, btn_right;
  String groupid;
  private String deviceids;
  private String startdate;
  private String enddate;
  private String storeids;
  String grouptype;
  private int mIndex;
  Map<String,String> filterparams;
  /**
   * Starts the class given by cls, so any activity that reads these same extra keys can be
   * launched with it.
   */
  public static void openRanckActivity(Context context, Class<?> cls, String startdate, String enddate, String storeids, String deviceids,int mIndex,Map<String,String> maps,String groupid,String grouptype){
    Intent intent = new Intent(context,cls);
    intent.putExtra("startdate", startdate);
    intent.putExtra("enddate", enddate);
    intent.putExtra("storeids", storeids);
    intent.putExtra("deviceids", deviceids);
    intent.putExtra("mIndex",mIndex);
    // The map is sent as a Serializable extra, so the caller must pass a serializable Map
    // implementation or the cast fails.
    intent.putExtra("filters", (Serializable) maps);
    intent.putExtra("groupid",groupid);
    intent.putExtra("grouptype",grouptype);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customer_keliu_jdsyzhl);
    initViews();
    initdata();
  }

  private void initdata() {
    startdate = getIntent().getStringExtra("startdate");
    enddate = getIntent().getStringExtra("enddate");
    storeids = getIntent().getStringExtra("storeids");
    deviceids = getIntent().getStringExtra("deviceids");
    // Falls back to 2 when the caller did not supply an index.
    mIndex = getIntent().getIntExtra("mIndex", 2);
    filterparams=(Map<String, String>) getIntent().getSerializableExtra("filters");
    groupid=getIntent().getStringExtra("groupid");
    grouptype=getIntent().getStringExtra("grouptype");
    requestCustomerJdsyzhl();
  }

  private void requestCustomerJdsyzhl() {
    showCustomerJdsyzhlFragment();
  }

  private void showCustomerJdsyzhlFragment() {
    FragmentManager fmt = getSupportFragmentManager();
    FragmentTransaction tran = fmt.beginTransaction();
    CustomerKeliuJdsyzhlListFragment customerRecommendRankingFragment = CustomerKeliuJdsyzhlListFragment.getInstance(storeids, deviceids, startdate, enddate, mIndex,filterparams,groupid,grouptype);
    // Replace rather than add, so a recreated activity swaps out any fragment restored into the
    // container instead of stacking a second one.
    tran.replace(R.id.fragment_jdsyzhl, customerRecommendRankingFragment);
    tran.commit();
  }


  private void initViews() {
  }

  @Override
  protected void onChangedTitleBarStyle(TextView leftBtn, TextView rightBtn, TextView titleTxt) {
    super.onChangedTitleBarStyle(leftBtn, rightBtn, titleTxt);
    titleTxt.setText(R.string.repeatcustomer436);

  }
}
