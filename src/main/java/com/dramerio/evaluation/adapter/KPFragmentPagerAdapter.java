/*
 * Feeds a pager with a list of fragments whose titles come from each TabBean's tabType name.
 * IdsMap gives each title a numeric id that getItemId returns. preNames snapshots the titles so
 * that getItemPosition can compare a fragment's old index with its new one. Both lists must stay
 * the same length and order, since titles are looked up by fragment position.
 */
package com.dramerio.evaluation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.frame.lib.log.L;
import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.fragment.BaseKpmanageFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class KPFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseKpmanageFragment> mList;
    private List<KPManagerV2Activity.TabBean> mTabList;
    int id = 1;
    LinkedHashMap<String, Integer> IdsMap = new LinkedHashMap<>();
    List<String> preNames = new ArrayList<>();

    public KPFragmentPagerAdapter(FragmentManager fm, List<BaseKpmanageFragment> list, ArrayList<KPManagerV2Activity.TabBean> tabList) {
        super(fm);
        mList = list;
        mTabList = tabList;
        IdsMap.clear();
        // Duplicate names share the first id; with tabs A, B, A the map holds A=1, B=2.
        for (KPManagerV2Activity.TabBean bean : mTabList) {
            if (!IdsMap.containsKey(bean.tabType.name())){
                IdsMap.put(bean.tabType.name(), id++);
            }
        }

        preNames.clear();
        int total = getCount();
        for (int i =0;i<total;i++) {
            preNames.add((String) getPageTitle(i));
        }
    }

    @Override
    public BaseKpmanageFragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position).tabType.name();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
       return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        L.i("kppager6666", "getItemId--"+position+"--"+IdsMap.toString());
        L.i("kppager6666", "getItemId--"+position+"--"+preNames.toString());
        // The map entry is unboxed, so every page title must be a key. The constructor and
        // notifyDataSetChanged add all current titles.
        return IdsMap.get(getPageTitle(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        BaseKpmanageFragment fragment = (BaseKpmanageFragment) object;
        String title = fragment.getName();
        // The old index comes from the snapshot taken before the change, and the new index from
        // the current titles. With old titles [A, B, C] and new [A, C], A is unchanged, C moves
        // from 2 to 1, and B, now absent, gets POSITION_NONE.
        int oldIndex = preNames.indexOf(fragment.getName());
        int total = getCount();
        int newIndex = -1;
        for (int i =0;i<total; i++) {
            if (getPageTitle(i).equals(fragment.getName())){
                newIndex = i;
                break;
            }
        }

        if (newIndex!=-1&& newIndex==oldIndex){
            L.i("kppager6666", "getItemPosition--title="+title+" POSITION_UNCHANGED");
            return POSITION_UNCHANGED;
        } else if (newIndex != -1) {
            L.i("kppager6666", "getItemPosition--title="+title+" newIndex="+newIndex);
            return newIndex;
        } else {
            L.i("kppager6666", "getItemPosition--title="+title+" POSITION_NONE");
            return POSITION_NONE;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the map while id keeps counting gives every tab a new id on each call. Tabs A
        // and B first get 1 and 2, and after one call get 3 and 4.
        IdsMap.clear();
        for (KPManagerV2Activity.TabBean bean : mTabList) {
            if (!IdsMap.containsKey(bean.tabType.name())){
                IdsMap.put(bean.tabType.name(), id++);
            }
        }
        // The base call asks getItemPosition about each fragment, and that still needs the old
        // preNames, so the snapshot is rebuilt only afterwards.
        super.notifyDataSetChanged();
        preNames.clear();
        int total = getCount();
        for (int i =0;i<total;i++) {
            preNames.add((String) getPageTitle(i));
        }
        L.i("kppager6666", "notifyDataSetChanged---");
        L.i("kppager6666", "notifyDataSetChanged---"+IdsMap.toString());
        L.i("kppager6666", "notifyDataSetChanged---"+preNames.toString());
    }
}
