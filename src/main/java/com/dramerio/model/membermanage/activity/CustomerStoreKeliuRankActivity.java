/*
 * Hosts two rank-list fragments of the same type in one container and switches between them with a
 * pair of tab-like buttons. openRanckActivity packs the dates, ids, group values and filter map
 * into intent extras, and initdata unpacks them and shows the first fragment. Both fragments get
 * the same values and differ only in the boolean passed to getInstance. Each switch hides the
 * fragment fragmentcurrent points at, then adds or shows the other, so a fragment is built once
 * and keeps its state while hidden.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.fragment.CustomerKeliuRankListFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.io.Serializable;
import java.util.Map;

/************************************
 * 门店到访客流排名
 ************************************/
public class CustomerStoreKeliuRankActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private TextView btn_left;
    private TextView btn_right;
    private String startdate, enddate;
    private String storeids, deviceids;
    private String groupid, grouptype;
    private int mIndex;
    Map<String, String> filterparams;

    /**
     * fragmentcurrent is the fragment now visible in fragment_rank; each switch hides it first so
     * the two lists never show at once.
     */
    CustomerKeliuRankListFragment fragmentcurrent, fragment1, fragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_keliu_rank);
        // initdata must come after initViews and before any fragment exists, because getInstance
        // reads the fields it fills; the left button is marked selected to match the first
        // fragment it shows.
        initViews();
        initdata();
    }

    private void initdata() {
        startdate = getIntent().getStringExtra("startdate");
        enddate = getIntent().getStringExtra("enddate");
        storeids = getIntent().getStringExtra("storeids");
        deviceids = getIntent().getStringExtra("deviceids");
        groupid = getIntent().getStringExtra("groupid");
        grouptype = getIntent().getStringExtra("grouptype");
        // Falls back to 2 when the intent has no mIndex extra.
        mIndex = getIntent().getIntExtra("mIndex", 2);
        // Unchecked cast; filterparams stays null when no filters extra was sent, and that null is
        // handed to both fragments.
        filterparams = (Map<String, String>) getIntent().getSerializableExtra("filters");
        showFirstFragment();
    }

    private void initViews() {
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setSelected(true);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView viewLeft, TextView viewCenter, TextView viewRight) {
        super.onChangedTitleBarStyle(viewLeft, viewCenter, viewRight);
        viewLeft.setText(R.string.customerphoto52);
    }

    /**********************************************************
     * 打开顾客到访排序列表
     *
     * @param context
     * @param c
     * @param startDate
     * @param endDate
     * @param storeids
     * @param deviceids
     * @param mIndex
     * @param filtermaps
     * @param groupid
     * @param grouptype
     **********************************************************/
    public static void openRanckActivity(Context context, Class<?> c, String startDate, String endDate, String storeids, String deviceids, int mIndex, Map<String, String> filtermaps, String groupid, String grouptype) {
        // The intent targets the class given in c, and every key put here must match the key
        // initdata reads back.
        Intent intent = new Intent(context, c);
        intent.putExtra("startdate", startDate);
        intent.putExtra("enddate", endDate);
        intent.putExtra("storeids", storeids);
        intent.putExtra("deviceids", deviceids);
        intent.putExtra("groupid", groupid);
        intent.putExtra("grouptype", grouptype);
        intent.putExtra("mIndex", mIndex);
        // The map must be a Serializable implementation such as HashMap, otherwise this cast
        // throws ClassCastException.
        intent.putExtra("filters", (Serializable) filtermaps);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            selectLeft();
            showFirstFragment();
        } else if (id == R.id.btn_right) {
            selectRight();
            showSecendFragment();
        }
    }

    private void selectLeft() {
        btn_left.setSelected(true);
        btn_right.setSelected(false);
    }

    private void selectRight() {
        btn_left.setSelected(false);
        btn_right.setSelected(true);
    }

    private void showFirstFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the fields are null while the fragment manager may hold restored
        // fragments under these tags; this lookup also fills fragment2 for showSecendFragment,
        // which never searches by tag.
        if (fragment1 == null) {
            fragment1 = (CustomerKeliuRankListFragment) fm.findFragmentByTag("rank_first");
        }
        if (fragment2 == null) {
            fragment2 = (CustomerKeliuRankListFragment) fm.findFragmentByTag("rank_second");
        }
        // A restored second fragment with no current one recorded is treated as current, so it is
        // hidden rather than left overlapping the first.
        if (fragmentcurrent == null && fragment2 != null) {
            fragmentcurrent = fragment2;
        }
        if (fragmentcurrent != null) {
            ft.hide(fragmentcurrent);
        }
        if (fragment1 == null) {
            fragment1 = CustomerKeliuRankListFragment.getInstance(storeids, deviceids, startdate, enddate, mIndex, false, filterparams, groupid, grouptype);
            ft.add(R.id.fragment_rank, fragment1, "rank_first");
            fragmentcurrent = fragment1;
        } else {
            ft.show(fragment1);
            fragmentcurrent = fragment1;
        }
        // Lets the switch run even after state has been saved, though such a transaction can be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void showSecendFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fragmentcurrent != null) {
            ft.hide(fragmentcurrent);
        }
        if (fragment2 == null) {
            // Built on the first tap of the right button; true is the only argument that differs
            // from the first fragment.
            fragment2 = CustomerKeliuRankListFragment.getInstance(storeids, deviceids, startdate, enddate, mIndex, true, filterparams, groupid, grouptype);
            ft.add(R.id.fragment_rank, fragment2, "rank_second");
            fragmentcurrent = fragment2;
        } else {
            fragmentcurrent = fragment2;
            ft.show(fragment2);
        }
        ft.commitAllowingStateLoss();
    }
}
