/*
 * Lets the user pick evaluation templates grouped by value_type, one ViewPager tab per type. All
 * state lives on the beans in the static ALL_LOCAL_LIST. onCreate resets and re-marks their
 * isChoose flags from the incoming selection. Fragments read their slice through
 * getListByValueType and toggle the same bean objects, and the confirm button collects every
 * chosen bean back into the result intent.
 */
package com.dramerio.model.thridpart.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommViewpagerAdapter;
import com.dramerio.model.thridpart.fragment.KpTemplateTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按考评类型 (value_type) 分页选择考评模板. 调用方先放好 ALL_LOCAL_LIST, 入参 key_is_sigle (单选),
 * extra_select_items (已选); 右上角确定后返回 RESULT_OK 和 extra_select_items.
 */
public class MoreChooseHttpGroupKpActivity extends BaseTitleBarActivity {
    /**
     * This static list must be filled by the caller before the screen starts. Its bean objects are
     * shared with the tab fragments and the returned result.
     */
    public static ArrayList<MoreChooseHttpStrBean> ALL_LOCAL_LIST = new ArrayList<MoreChooseHttpStrBean>();
    public boolean single_choose;
    private final List<String> mTypes = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single_choose = getIntent().getBooleanExtra("key_is_sigle", false);
        @SuppressWarnings("unchecked")
        ArrayList<MoreChooseHttpStrBean> pre = (ArrayList<MoreChooseHttpStrBean>) getIntent().getSerializableExtra("extra_select_items");
        // Every bean's isChoose is reset first, so choices from an earlier opening do not carry
        // over. It is then set only when its id matches a preselected id. A null preselection
        // leaves nothing chosen.
        for (MoreChooseHttpStrBean bean : ALL_LOCAL_LIST) {
            bean.isChoose = false;
            if (pre != null) {
                for (MoreChooseHttpStrBean p : pre) {
                    if (p.id != null && p.id.equals(bean.id)) bean.isChoose = true;
                }
            }
            // A null type is grouped under "". Tabs follow the order types are first seen, e.g.
            // beans typed A, B, A give tabs A, B.
            String type = bean.value_type == null ? "" : bean.value_type;
            if (!mTypes.contains(type)) mTypes.add(type);
        }
        for (String type : mTypes) {
            mFragments.add(KpTemplateTabFragment.newInstance(type));
        }
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter attaches its fragments to the pager by view id, so a pager built in
        // code needs one.
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PagerTabStrip strip = new PagerTabStrip(this);
        // PagerTabStrip is added as a pager decoration pinned to the top, where it shows the page
        // titles.
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = android.view.Gravity.TOP;
        pager.addView(strip, lp);
        setContentView(pager);
        // The type strings serve as the tab titles.
        pager.setAdapter(new CommViewpagerAdapter(getSupportFragmentManager(), mFragments, mTypes));
    }

    /** 某一类型的模板 */
    public List<MoreChooseHttpStrBean> getListByValueType(String type) {
        // The returned list is new, but its beans are the same objects as in ALL_LOCAL_LIST, so
        // changing isChoose in a tab changes the shared state.
        List<MoreChooseHttpStrBean> list = new ArrayList<>();
        for (MoreChooseHttpStrBean bean : ALL_LOCAL_LIST) {
            String t = bean.value_type == null ? "" : bean.value_type;
            if (t.equals(type == null ? "" : type)) list.add(bean);
        }
        return list;
    }

    /** 单选时清掉其它页里选中的项 (id 为本次选中的) */
    public void clearOtherFramengChooseItem(String id) {
        for (MoreChooseHttpStrBean bean : ALL_LOCAL_LIST) {
            // Keeps only the bean with the given id chosen. A null id clears every bean.
            if (bean.id == null || !bean.id.equals(id)) bean.isChoose = false;
        }
        for (Fragment fragment : mFragments) {
            // Only fragments currently attached are refreshed.
            if (fragment.isAdded()) ((KpTemplateTabFragment) fragment).refreshBySearch();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.evaluation_str_kptype_all);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.sure_thridpart);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The result keeps ALL_LOCAL_LIST order. An empty selection is still returned with
        // RESULT_OK.
        ArrayList<MoreChooseHttpStrBean> chooseList = new ArrayList<>();
        for (MoreChooseHttpStrBean bean : ALL_LOCAL_LIST) {
            if (bean.isChoose) chooseList.add(bean);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_select_items", (Serializable) chooseList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
