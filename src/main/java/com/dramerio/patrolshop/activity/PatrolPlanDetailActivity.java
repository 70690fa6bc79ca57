/*
 * Shows one patrol plan's check items in three tabbed PatrolPlanDetailFragment pages, loads the
 * item details from the server and submits the filled-in results. onCreate reads an Extra_data
 * from the intent, builds the title bar, the tabs and the pager, and then requests the details.
 * The response goes to all three fragments as is, unless PatrolPlanConstantData returns saved
 * lists for all three tabs for this plan, template and store; in that case the response is first
 * merged with those saved lists. The back button stores each fragment's alllist in
 * PatrolPlanConstantData. The submit button collects the three alllist lists through
 * getItemJsonStr and addToAllList, posts them as JSON and clears the saved data on success.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity.ItemsBean;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity.PatrolPlanImageBean;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity.PlanCheckItemInfoBean;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.AnalysysUtils;
import com.dramerio.model.util.PatrolPlanConstantData;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.PlatrolCommitJsonBean;
import com.dramerio.patrolshop.adapter.bean.PlatrolCommitJsonBean.PlatrolCommitJsonItemsBean;
import com.dramerio.patrolshop.fragment.PatrolPlanDetailFragment;
import com.dramerio.patrolshop.fragment.PatrolPlanDetailFragment.PatrolType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * The activity is its own click listener for both title-bar buttons and its own page-change
 * listener for the tabs.
 */
public class PatrolPlanDetailActivity extends BaseViewStubActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Created in initdata in this order and also held in list_fragment; onClick, getItemJsonStr
     * and requestData use these fields directly, pairing mFragment1 with the XXXC calls,
     * mFragment2 with ZDJT and mFragment3 with ZNXD.
     */
    PatrolPlanDetailFragment mFragment1;
    PatrolPlanDetailFragment mFragment2;
    PatrolPlanDetailFragment mFragment3;
    TextView tv_viewstub_titlebar_left;
    TextView tv_viewstub_titlebar_right;
    TextView tv_viewstub_titlebar_title;
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    private List<String> list_title;
    private List<PatrolPlanDetailFragment> list_fragment;
    /**
     * Intent key under which the caller must put an Extra_data; without it mExtraData is null and
     * requestData shows str17 instead of loading.
     */
    public static final String EXTRA_DATA = "extra_data";

    public PatrolPlanDetailFragment curFragment;

    /**
     * Launch parameters; Serializable so the whole object can travel as one intent extra. title
     * fills the title bar, and planid, templates_id and storeid are the request, cache and submit
     * keys.
     */
    public static class Extra_data implements Serializable {
        public String title;
        public String planid;
        public String templates_id;
        public String storeid;
        public String storename;
        public String provinces;
        public String address;
        public String lat;
        public String lng;
    }

    public Extra_data mExtraData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_patrolplan_detail);
        // getSerializableExtra returns null when the extra is missing, which is why every later
        // use of mExtraData is null-checked first.
        mExtraData = (Extra_data) getIntent().getSerializableExtra(EXTRA_DATA);
        // initViews must run before initdata, which uses mViewPager and mTabLayout found here;
        // both run after mExtraData is read because initViews takes the title from it.
        initViews();
        initdata();
        // The tabs' lists exist once the pager has laid out its pages; a faster answer found them missing.
        mViewPager.post(this::requestData);
    }

    private void initViews() {
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        tv_viewstub_titlebar_left = findViewById(R.id.tv_viewstub_titlebar_left);
        tv_viewstub_titlebar_right = findViewById(R.id.tv_viewstub_titlebar_right);
        tv_viewstub_titlebar_title = findViewById(R.id.tv_viewstub_titlebar_title);
        tv_viewstub_titlebar_left.setOnClickListener(this);
        tv_viewstub_titlebar_right.setOnClickListener(this);
        // The title is replaced only when a non-empty one was passed; otherwise the layout's own
        // title text stays.
        if (null != mExtraData) {
            if (!TextUtils.isEmpty(mExtraData.title)) {
                tv_viewstub_titlebar_title.setText(mExtraData.title);
            }
        }
    }

    /**
     * Builds parallel lists, so list_title at index i names the fragment at list_fragment index i;
     * MyViewpagerAdapter relies on both lists having the same length.
     */
    private void initdata() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<String>();
        mFragment1 = PatrolPlanDetailFragment.newInstance(PatrolType.xxxc);
        list_fragment.add(mFragment1);
        list_title.add(getString(R.string.patrolshop_string309));
        mFragment2 = PatrolPlanDetailFragment.newInstance(PatrolType.zdjt);
        list_fragment.add(mFragment2);
        list_title.add(getString(R.string.patrolshop_string308));
        mFragment3 = PatrolPlanDetailFragment.newInstance(PatrolType.znxc);
        list_fragment.add(mFragment3);
        list_title.add(getString(R.string.patrolshop_string307));

        if (list_title.size() > 0) {
            //这个设置setOffscreenPageLimit可以随着条目增多，而设置显示条目提前加载
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new MyViewpagerAdapter(getSupportFragmentManager(),
                    list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            // Tabs stretch to fill the strip's width only when LanguageUtils reports a Chinese
            // locale.
            if (LanguageUtils.isZh()) {
                mTabLayout.setShouldExpand(true);
            } else {
                mTabLayout.setShouldExpand(false);
            }
            // Page 0 is shown first, so curFragment starts there until onPageSelected changes it.
            curFragment = list_fragment.get(0);
            // This activity's onPageSelected is handed to the tab strip as its page-change
            // listener.
            mTabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_viewstub_titlebar_left) {
            finish();
            // Lists are stored only when planid and templates_id are set. Each non-null list is
            // stored on its own, while requestData restores only when all three are present.
            if (null != mExtraData && !TextUtils.isEmpty(mExtraData.planid) && !TextUtils.isEmpty(mExtraData.templates_id)) {
                if (null != mFragment1.alllist) {
                    PatrolPlanConstantData.addXXXC(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid, mFragment1.alllist);
                }
                if (null != mFragment2.alllist) {
                    PatrolPlanConstantData.addZDJT(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid, mFragment2.alllist);
                }
                if (null != mFragment3.alllist) {
                    PatrolPlanConstantData.addZNXD(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid, mFragment3.alllist);
                }
            }
        } else if (id == R.id.tv_viewstub_titlebar_right) {
            // Submit path. An empty result means no item met the rules in addToAllList, so str13
            // is shown and nothing is sent.
            ArrayList<PlatrolCommitJsonBean> list = getItemJsonStr();
            if (list.isEmpty()) {
                showContent(this, R.string.patrolshop_str13);
                return;
            }
            //友训点击提交事件
            AnalysysUtils.track("youxun_tijiao");
            Gson gson = new Gson();
            String itemstr = gson.toJson(list);
            if (TextUtils.isEmpty(itemstr)) {
                showContent(this, R.string.patrolshop_str16);
                return;
            }
            // Only store_id travels as its own parameter; plan_id, templates_id and plan_items_id
            // travel inside each bean of the items JSON.
            NameValueUtils nvu = new NameValueUtils();
            nvu.put("store_id", mExtraData.storeid);
            nvu.put("items", itemstr);
            showViewStubLoading();
            // On success the caller gets RESULT_OK with "success" true, and the saved lists are
            // removed so a later visit loads fresh server data. The removal only happens when all
            // three ids are non-empty. On failure the screen and the saved lists stay as they are,
            // so the user can submit again.
            PatrolshopManager.getInstance().youxunPlanCommit(nvu, new BaseIF<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity obj) {
                    hideViewStubLoading();
                    showContent(PatrolPlanDetailActivity.this, R.string.patrolshop_str14);
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    if (null != mExtraData && !TextUtils.isEmpty(mExtraData.planid)
                            && !TextUtils.isEmpty(mExtraData.templates_id)
                            && !TextUtils.isEmpty(mExtraData.storeid)) {
                        PatrolPlanConstantData.remove(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid);
                    }
                }

                @Override
                public void onFailed(VolleyEntity err) {
                    hideViewStubLoading();
                    showContent(PatrolPlanDetailActivity.this, R.string.patrolshop_str15);
                }
            });
        }
    }

    /**
     * Merges the three tabs in fragment order into one list; because addToAllList groups by
     * plan_id and plan_items_id, the same plan item filled on two tabs ends up as one bean with
     * items from both.
     */
    private ArrayList<PlatrolCommitJsonBean> getItemJsonStr() {
        ArrayList<PlatrolCommitJsonBean> alllist = new ArrayList<>();
        ArrayList<PlanCheckItemInfoBean> list0 = mFragment1.alllist;
        ArrayList<PlanCheckItemInfoBean> list1 = mFragment2.alllist;
        ArrayList<PlanCheckItemInfoBean> list2 = mFragment3.alllist;
        addToAllList(alllist, list0);
        addToAllList(alllist, list1);
        addToAllList(alllist, list2);
        return alllist;
    }

    /**
     * 将拍照/选择的照片结构转化为提交到server是的结构
     */
    private void addToAllList(ArrayList<PlatrolCommitJsonBean> alllist, ArrayList<PlanCheckItemInfoBean> list) {
        if (null == alllist) return;
        if (null == list) return;
        for (PlanCheckItemInfoBean bean : list) {
            PlatrolCommitJsonBean temp = null;
            for (PlatrolCommitJsonBean jsonbean : alllist) {
                if (jsonbean.plan_id.equals(bean.plan_id) && jsonbean.plan_items_id.equals(bean.plan_items_id)) {
                    temp = jsonbean;
                    break;
                }
            }
            // Each item is copied into a fresh commit bean. serious_type is turned into a string,
            // and a missing note becomes "" so the JSON never carries null there.
            for (ItemsBean item : bean.items) {
                String type = item.check_type;
                PlatrolCommitJsonItemsBean pcibean = new PlatrolCommitJsonItemsBean();
                pcibean.items_id = item.items_id;
                pcibean.value_type = item.value_type;
                pcibean.title = item.title;
                pcibean.score = item.score;
                pcibean.real_score = item.real_score;
                pcibean.serious_type = String.valueOf(item.serious_type);
                pcibean.note = !TextUtils.isEmpty(item.note) ? item.note : "";
                pcibean.check_type = item.check_type;

                // model_id is copied only when non-empty; otherwise it keeps its default value in
                // PlatrolCommitJsonItemsBean.
                if (!TextUtils.isEmpty(item.model_id)) {
                    pcibean.model_id = item.model_id;
                }

                // Picture ids are joined with commas, empty ids are skipped, and the trailing
                // comma is cut off; for example, ids "11", "", "12" build "11,12," and end as
                // "11,12".
                String pic_id_str = "";
                for (PatrolPlanImageBean pibean : item.pic) {
                    if (!TextUtils.isEmpty(pibean.pic_id)) {
                        pic_id_str += pibean.pic_id + ",";
                    }
                }
                if (pic_id_str.length() > 0) {
                    pic_id_str = pic_id_str.substring(0, pic_id_str.length() - 1);
                }
                pcibean.pic_id = pic_id_str;
                // Type "0" needs only a real_score, while types "1" and "2" need a real_score plus
                // at least one picture id. Items of any other check_type, or missing these values,
                // are left out; continue skips just that item, not the group.
                if ("0".equals(type)) {
                    if (TextUtils.isEmpty(pcibean.real_score)) continue;
                    // The group header is copied from the source bean and added to alllist at
                    // once, so later items of the same bean reuse it through temp.
                    if (null == temp) {
                        temp = new PlatrolCommitJsonBean();
                        temp.plan_id = bean.plan_id;
                        temp.templates_id = bean.templates_id;
                        temp.plan_items_id = bean.plan_items_id;
                        temp.title = bean.title;
                        temp.value_type = bean.value_type;
                        temp.server_time = bean.server_time;
                        alllist.add(temp);
                    }
                    temp.items.add(pcibean);
                } else if ("1".equals(type) || "2".equals(type)) {
                    if (TextUtils.isEmpty(pcibean.real_score)) continue;
                    if (TextUtils.isEmpty(pcibean.pic_id)) continue;
                    if (null == temp) {
                        temp = new PlatrolCommitJsonBean();
                        temp.plan_id = bean.plan_id;
                        temp.templates_id = bean.templates_id;
                        temp.plan_items_id = bean.plan_items_id;
                        temp.title = bean.title;
                        temp.value_type = bean.value_type;
                        temp.server_time = bean.server_time;
                        alllist.add(temp);
                    }
                    temp.items.add(pcibean);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //切换事件
    @Override
    public void onPageSelected(int position) {
        curFragment = list_fragment.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * planid and templates_id are required, and without them str17 is shown and no request is
     * made. storeid is sent as given, even if empty.
     */
    private void requestData() {
        if (null == mExtraData || TextUtils.isEmpty(mExtraData.planid) || TextUtils.isEmpty(mExtraData.templates_id)) {
            showContent(this, R.string.patrolshop_str17);
            return;
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("plan_id", mExtraData.planid);
        nvu.put("templates_id", mExtraData.templates_id);
        nvu.put("store_id", mExtraData.storeid);
        showViewStubLoading();
        PatrolshopManager.getInstance().youxunPlanCheckdetail(nvu, new BaseIF<PlanCheckItemInfoEntity>() {
            @Override
            public void onSuccess(PlanCheckItemInfoEntity obj) {
                hideViewStubLoading();
                // Saved data is used only when all three saved lists exist for this plan, template
                // and store; with any one missing, the else branch gives the server data to every
                // tab.
                if (null != PatrolPlanConstantData.getXXXC(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid)
                        && null != PatrolPlanConstantData.getZDJT(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid)
                        && null != PatrolPlanConstantData.getZNXD(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid)) {
                    // The first tab gets its saved list unchanged, whatever the server returned.
                    // Tabs two and three are filled below only when the server returned items.
                    mFragment1.setMubanListConstantData(PatrolPlanConstantData.getXXXC(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid));
                    if (null != obj && null != obj.data && obj.data.size() > 0) {
                        ArrayList<PlanCheckItemInfoBean> alllist = obj.data;
                        ArrayList<PlanCheckItemInfoBean> list1 = PatrolPlanConstantData.getZDJT(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid);
                        ArrayList<PlanCheckItemInfoBean> list2 = PatrolPlanConstantData.getZNXD(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid);
                        ArrayList<String> deleteZDJTPicsList = PatrolPlanConstantData.getZDJTDeletePics(mExtraData.planid, mExtraData.templates_id, mExtraData.storeid);
                        // Each server item is matched to a saved item by templates_id,
                        // plan_items_id and items_id. Check type "1" takes its values from the
                        // ZDJT list, and check type "2" from the ZNXD list.
                        for (PlanCheckItemInfoBean bean : alllist) {
                            for (ItemsBean item : bean.items) {
                                if ("1".equals(item.check_type)) {
                                    for (PlanCheckItemInfoBean bean1 : list1) {
                                        for (ItemsBean itemBean1 : bean1.items) {
                                            if (bean1.templates_id.equals(bean.templates_id) && bean1.plan_items_id.equals(bean.plan_items_id)
                                                    && itemBean1.items_id.equals(item.items_id)) {
                                                item.note = itemBean1.note;
                                                item.real_score = itemBean1.real_score;//把上次选择的分值传递过来
                                                // The picture list is edited in place, so the
                                                // changes land in the server response handed to the
                                                // fragments.
                                                ArrayList<PatrolPlanImageBean> itemBeanPic = item.pic;
                                                //删除删选中的照片
                                                if (null != deleteZDJTPicsList && deleteZDJTPicsList.size() > 0 && null != itemBeanPic && itemBeanPic.size() > 0) {
                                                    // ListIterator.remove is used because removing from
                                                    // the list inside a for-each loop would throw
                                                    // ConcurrentModificationException.
                                                    for (ListIterator<PatrolPlanImageBean> it = itemBeanPic.listIterator(); it.hasNext(); ) {
                                                        PatrolPlanImageBean pibean = it.next();
                                                        for (String pic_id : deleteZDJTPicsList) {
                                                            if (pibean.pic_id.equals(pic_id)) {
                                                                it.remove();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Saved pictures are appended only when fewer than
                                                // three remain. Entries flagged addButtonFlag and
                                                // ids already present are skipped. For example,
                                                // server pictures p1 and p2, a delete list holding
                                                // p2, and saved pictures p1 and p3 give p1 and then
                                                // p3.
                                                if (itemBeanPic.size() < 3) {
                                                    for (PatrolPlanImageBean bean2 : itemBean1.pic) {
                                                        if (!bean2.addButtonFlag) {
                                                            boolean alreadyin = false;
                                                            for (PatrolPlanImageBean bean3 : itemBeanPic) {
                                                                if (!bean2.addButtonFlag && bean2.pic_id.equals(bean3.pic_id)) {
                                                                    alreadyin = true;
                                                                    break;
                                                                }
                                                            }
                                                            if (!alreadyin) {
                                                                itemBeanPic.add(bean2);
                                                            }
                                                        }
                                                    }
                                                }
                                                // This break leaves only the loop over bean1's
                                                // items; the loop over the other saved beans keeps
                                                // running.
                                                break;
                                            }
                                        }
                                    }
                                }

                                // For check type "2" only the note is carried over from the saved
                                // ZNXD list; score and pictures come from the server.
                                if ("2".equals(item.check_type)) {
                                    for (PlanCheckItemInfoBean bean1 : list2) {
                                        for (ItemsBean itemBean1 : bean1.items) {
                                            if (bean1.templates_id.equals(bean.templates_id) && bean1.plan_items_id.equals(bean.plan_items_id)
                                                    && itemBean1.items_id.equals(item.items_id)) {
                                                item.note = itemBean1.note;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The same merged list instance is passed to both fragments.
                        mFragment2.setMubanList(alllist);
                        mFragment3.setMubanList(alllist);
                    }
                } else {
                    if (null != obj && null != obj.data && obj.data.size() > 0) {
                        // With nothing saved, every tab receives the same server list, and an
                        // empty response leaves the fragments untouched.
                        mFragment1.setMubanList(obj.data);
                        mFragment2.setMubanList(obj.data);
                        mFragment3.setMubanList(obj.data);
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity err) {
                // On failure only the loading view is hidden; the fragments keep whatever they
                // already showed.
                hideViewStubLoading();
            }
        });
    }

    /**
     * Serves the pre-built fragments instead of creating new ones. getCount comes from the title
     * list, so the fragment list must be at least as long.
     */
    public class MyViewpagerAdapter extends FragmentPagerAdapter {
        private List<PatrolPlanDetailFragment> list_fragment;
        private List<String> list_Title;

        public MyViewpagerAdapter(FragmentManager fm, List<PatrolPlanDetailFragment> list_fragment,
                                  List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public PatrolPlanDetailFragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list; for a position below the size it
            // is the position itself, and for example 4 % 3 gives 1.
            return list_Title.get(position % list_Title.size());
        }
    }
}
