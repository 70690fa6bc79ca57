/*
 * Shows three analyzer pages in a swipeable ViewPager, with a row of three radio buttons that both
 * follow and drive the selected page. A radio click calls setCurrentItem, and the resulting page
 * change reaches onPageSelected. That callback checks the matching radio, hides the second right
 * title button and moves event bus registration from the previous page fragment to the new one.
 * The start page comes from an intent extra, and activity results with RESULT_OK are passed on to
 * whichever page is current.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.AnalyzerFragmentPagerAdapter;
import com.dramerio.model.passengeranalyzer.fragment.AnalyzerFragment1;
import com.dramerio.model.passengeranalyzer.fragment.AnalyzerFrament3;
import com.dramerio.model.passengeranalyzer.fragment.AnalyzerFrament4;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.CommonRadioButtonTwoText;

import java.util.ArrayList;
import java.util.List;

public class AnalyzerMainActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static int PAGE_STORE_QUERY = 1;
    public static String EXTRA_ANALYZER_PAGE_INDEX = "extra_analyzer_page_index";
    /**
     * Static, so the last selected position is shared across instances; in this class it is
     * written only in onPageSelected.
     */
    public static int currentPageIndex;
    private ViewPager mPager;
    /* 页面的adapter */
    private AnalyzerFragmentPagerAdapter mPagerAdapter;
    private CommonRadioButtonTwoText radio1, radio2, radio3;
    /**
     * Page fragment currently registered on the event bus; it starts as the first page, is swapped
     * in onPageSelected, and receives forwarded activity results.
     */
    private BaseFragment curFragment;

    private int currIndex = 0;

    AnalyzerFragment1 frament1;
    AnalyzerFrament4 frament2;
    AnalyzerFrament3 frament3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyzermaina);
        // Keeps the initial 0 when the extra is absent, so the first page is shown by default.
        currIndex = getIntent().getIntExtra(EXTRA_ANALYZER_PAGE_INDEX, currIndex);
        initViews();
        fillAdapter();
    }

    private void initViews() {
        mPager = (ViewPager) findViewById(R.id.kpmanager_vp);
        mPager.addOnPageChangeListener(this);
        radio1 = (CommonRadioButtonTwoText) findViewById(R.id.radio1);
        radio2 = (CommonRadioButtonTwoText) findViewById(R.id.radio2);
        radio3 = (CommonRadioButtonTwoText) findViewById(R.id.radio3);
        radio1.setName(getString(R.string.analyzer_radio1));
        radio2.setName(getString(R.string.analyzer_pos35));
        radio3.setName(getString(R.string.analyzer_pos34));
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);

    }

    private void fillAdapter() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        frament1 = new AnalyzerFragment1();
        // Only the first page is given a store id, and a missing extra passes null.
        frament1.setStoreId(getIntent().getStringExtra("store_id"));
        curFragment = frament1;
        // The first page is registered up front because onPageSelected only registers a fragment
        // when the page changes.
        curFragment.EventBusRegister();
        fragmentList.add(frament1);
        fragmentList.add(frament2=new AnalyzerFrament4());
        fragmentList.add(frament3=new AnalyzerFrament3());
        mPagerAdapter = new AnalyzerFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps pages within three positions of the current one alive, which with
        // three pages is all of them, so switching tabs does not rebuild fragments.
        mPager.setOffscreenPageLimit(3);//3个viewpager个数
        mPager.setCurrentItem(currIndex);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hands the base class's mResultCode back to the caller before closing;
                // super.onKeyDown still runs afterwards.
                setResult(mResultCode);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
        // Unregisters before swapping so the old page stops receiving events; moving from page 0
        // to 2 unregisters the first fragment and registers the third.
        curFragment.EventBusUnregister();
        curFragment = (BaseFragment) mPagerAdapter.getItem(currentPageIndex);
        curFragment.EventBusRegister();
        switch (position) {
            case 0:
                // Each case checks the radio for that page, keeping the radio row in step with
                // swipes as well as with clicks.
                mTvRight2.setVisibility(View.GONE);
                radio1.setChecked(true);
                break;
            case 1:
                mTvRight2.setVisibility(View.GONE);
                radio2.setChecked(true);
                break;
            case 2:
                mTvRight2.setVisibility(View.GONE);
                radio3.setChecked(true);
                break;
        }
        currIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    /**
     * Maps each radio to its page index; the page change then goes through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.radio1) {
            mPager.setCurrentItem(0);
        } else if (id == R.id.radio2) {
            mPager.setCurrentItem(1);
        } else if (id == R.id.radio3) {
            mPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvRight, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvTitle, mTvRight, mTvRight2);
        mTvTitle.setText(getString(R.string.info_module_name_analyzer));
        mTvRight.setText(R.string.analyzer_klcx26);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight2.setText("");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.comm_shaixuan);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvRight2.setCompoundDrawables(null, null, drawable, null);
        mTvRight2.setVisibility(View.GONE);
    }
    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        Intent av = new Intent(this, PassengerAnalyzerPosMainActivity.class);
        startActivity(av);
    }
    @Override
    public void onTitleBarClickRight2(View view) {
        super.onTitleBarClickRight2(view);
    }

}
