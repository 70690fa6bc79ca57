/*
 * Shows a tabbed ViewPager of fragments for one MemberBean taken from the intent. Two tabs are
 * always built, and three more are added when the bean's isvip is "1", so the screen has either
 * two or five tabs. Titles and fragments are built in matching order and handed together to
 * CommTabAdapter, and the PagerSlidingTabStrip then follows the pager.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CommTabAdapter;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment0;
import com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment1;
import com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment2;
import com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment3;
import com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment4;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class CustomerXfMoreActivity extends BaseTitleBarActivity{

    /**
     * The intent key under which a tapped list item is passed on; both detail activities read
     * their bean under it.
     */
    public static final String EXTRA_ITEM_CLICK = "extra_item_click";
    public static final String EXTRA_CUSTOMER = "extra_customer";
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    /**
     * Kept parallel to list_title: the same isvip test guards both lists, so index i in each
     * belongs to the same tab.
     */
    private ArrayList<Fragment> list_fragment;
    private ArrayList<String> list_title;
    private FragmentPagerAdapter mAdapter;
    MemberBean customerBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_xf_more);
        customerBean = (MemberBean) getIntent().getSerializableExtra("customerbean");
        initViews();
        registListener();
    }

    private void initViews() {
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        initdata();
    }

    private void initdata() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add(getString(R.string.repeatcustomer233));
        list_title.add(getString(R.string.repeatcustomer356));
        // A null bean or any isvip other than "1" gives only the first two tabs.
        if(customerBean != null && "1".equals(customerBean.isvip)) {
            list_title.add(getString(R.string.repeatcustomer357));
            list_title.add(getString(R.string.repeatcustomer358));
            list_title.add(getString(R.string.repeatcustomer359));
        }
        // Every fragment receives the same MemberBean, which may be null.
        CustomerXfMoreFragment0 CustomerXfMoreFragment0 = com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment0.newInstance(customerBean);
        CustomerXfMoreFragment1 CustomerXfMoreFragment1 = com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment1.newInstance(customerBean);

        list_fragment.add(CustomerXfMoreFragment0);
        list_fragment.add(CustomerXfMoreFragment1);
        // This test must stay identical to the title test above, or the adapter gets different
        // counts of titles and fragments.
        if(customerBean != null && "1".equals(customerBean.isvip)) {
            CustomerXfMoreFragment2 CustomerXfMoreFragment2 = com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment2.newInstance(customerBean);
            CustomerXfMoreFragment3 CustomerXfMoreFragment3 = com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment3.newInstance(customerBean);
            CustomerXfMoreFragment4 CustomerXfMoreFragment4 = com.dramerio.model.membermanage.fragment.CustomerXfMoreFragment4.newInstance(customerBean);

            list_fragment.add(CustomerXfMoreFragment2);
            list_fragment.add(CustomerXfMoreFragment3);
            list_fragment.add(CustomerXfMoreFragment4);
        }
        // The offscreen limit equals the tab count, so every page stays alive once created rather
        // than being rebuilt when the user swipes away and back.
        mViewPager.setOffscreenPageLimit(list_title.size());
        mAdapter = new CommTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Tabs stretch to fill the strip only when there are three or fewer, which here means the
        // two-tab case; with five tabs they are not stretched.
        mTabLayout.setShouldExpand(list_title.size() <= 3 ? true : false);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_right_btn, TextView tv_right_btn2) {
        super.onChangedTitleBarStyle(tv_title, tv_right_btn, tv_right_btn2);

        tv_title.setText(R.string.repeatcustomer316);
    }


    private void registListener() {

    }

}
