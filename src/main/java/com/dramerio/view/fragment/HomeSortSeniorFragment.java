/*
 * Builds a settings screen for one module: two horizontal single-choice time lists, and two
 * vertical lists that split the module's sub items into shown and hidden groups. initUI fills the
 * time lists, then calls setAllData. setAllData calls setListData, which splits the sub items by
 * their order value and restores the saved time choices. Click listeners move items between the
 * shown and hidden lists, rewrite each item's order string and rebind both adapters. The more
 * layout is shown only while the hidden list has items.
 */
package com.dramerio.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.util.StringUtils;
import com.dramerio.view.activity.HomeSortSeniorSettingActivity;
import com.dramerio.view.adapter.HomeModuleSeniorAdapter;
import com.dramerio.view.adapter.HomeModuleSeniorTimeAdapter;
import com.dramerio.view.entity.HomeSeniorTime;
import com.dramerio.view.view.recyclerView.ItemTouchCallback;

import java.util.ArrayList;

public class HomeSortSeniorFragment extends BaseFragment {

    private HomeSortSeniorFragment mContext;
    private HomeSortSeniorSettingActivity mActivity;
    private RelativeLayout moreLayout;
    RecyclerView mShowView;
    RecyclerView mOtherView;
    private ArrayList<SortJsonEntity.SortSubEntity> mOtherList;/* 不显示的 */
    private ArrayList<SortJsonEntity.SortSubEntity> mShowList;/* 显示的 */
    public ArrayList<SortJsonEntity.SortSubEntity> mAllList;/* 所有的 */
    public HomeModuleSeniorAdapter mOtherAdapter;
    public HomeModuleSeniorAdapter mShowAdapter;
    public SortJsonEntity currentModuleData;//当前选中的模块
    HomeModuleSeniorTimeAdapter timeSelectAdapter;
    HomeModuleSeniorTimeAdapter timeCompareAdapter;
    public ArrayList<HomeSeniorTime> timeSelectList;//时间 单选
    public ArrayList<HomeSeniorTime> timeCompareList;//对比时间
    RecyclerView timeSelectRv;
    RecyclerView timeCompareRv;
    /**
     * The module is stored straight into the field rather than in the argument Bundle, so it must
     * be set before initUI reads it.
     */
    public static HomeSortSeniorFragment newInstance(SortJsonEntity currentModuleData) {
        HomeSortSeniorFragment fragment = new HomeSortSeniorFragment();
        fragment.currentModuleData = currentModuleData;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return  R.layout.fragment_homesort_senior;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mContext = this;
        mActivity = (HomeSortSeniorSettingActivity) getActivity();
        moreLayout = (RelativeLayout) v.findViewById(R.id.moreLayout);
        timeSelectRv = (RecyclerView) v.findViewById(R.id.time_select_rv);
        timeCompareRv = (RecyclerView) v.findViewById(R.id.time_compare_rv);

        // Time entries are built here, before setAllData runs, because setAllData marks the saved
        // choices on these lists and rebinds their adapters.
        timeSelectList = new ArrayList<>();
        timeCompareList = new ArrayList<>();
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("1"),getString(R.string.tab_sort_add_tv11)));
        if (currentModuleData != null) {
        	// Only modules with these three tags get the extra entry with id 0, placed second in
        	// the single-choice list.
        	if("102".equals(currentModuleData.tag) || "109".equals(currentModuleData.tag) || "101".equals(currentModuleData.tag)) {
        		 timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("0"),getString(R.string.tab_sort_add_tv11_1)));
        	}
        }
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("2"),getString(R.string.tab_sort_add_tv12)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("3"),getString(R.string.tab_sort_add_tv13)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("4"),getString(R.string.tab_sort_add_tv14)));
        timeSelectList.add(new HomeSeniorTime(StringUtils.strToInt("5"),getString(R.string.tab_sort_add_tv15)));
        timeCompareList.add(new HomeSeniorTime(StringUtils.strToInt("1"),getString(R.string.tab_sort_add_tv16)));
        timeCompareList.add(new HomeSeniorTime(StringUtils.strToInt("2"),getString(R.string.tab_sort_add_tv17)));
        timeSelectAdapter = new HomeModuleSeniorTimeAdapter(mActivity, timeSelectList);
        timeCompareAdapter = new HomeModuleSeniorTimeAdapter(mActivity, timeCompareList);
        timeSelectRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        timeCompareRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        timeSelectRv.setAdapter(timeSelectAdapter);
        timeCompareRv.setAdapter(timeCompareAdapter);
        timeSelectAdapter.setSeniorClick(new HomeModuleSeniorTimeAdapter.OnSeniorClick() {
            @Override
            public void onClick(int position) {
                // The copy holds the same HomeSeniorTime objects, so setting isSelected also
                // changes timeSelectList; exactly the clicked position ends up selected.
                ArrayList<HomeSeniorTime> temps = new ArrayList<>();
                temps.addAll(timeSelectList);
                for (int i = 0; i < temps.size(); i++) {
                    temps.get(i).isSelected = i == position;
                }
                timeSelectAdapter.replaceAdapter(temps);
            }
        });
        timeCompareAdapter.setSeniorClick(new HomeModuleSeniorTimeAdapter.OnSeniorClick() {
            @Override
            public void onClick(int position) {
                ArrayList<HomeSeniorTime> temps = new ArrayList<>();
                temps.addAll(timeCompareList);
                for (int i = 0; i < temps.size(); i++) {
                    temps.get(i).isSelected = i == position;
                }
                timeCompareAdapter.replaceAdapter(temps);
            }
        });
        mShowView = (RecyclerView) v.findViewById(R.id.mShowView);
        mOtherView = (RecyclerView) v.findViewById(R.id.mOtherView);

        // Must run after both time adapters exist, since it calls replaceAdapter on them.
        setAllData();
        // setListData has already built both adapters when the module has sub items; this branch
        // covers a null module or null sub, binding the empty lists setListData created.
        if (mShowAdapter == null) {
            mShowAdapter = new HomeModuleSeniorAdapter(mActivity, mShowList, false);
            mOtherAdapter = new HomeModuleSeniorAdapter(mActivity, mOtherList, true);
        }
        mShowAdapter.setOnSortClick(new HomeModuleSeniorAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                // At least one item must stay shown; removing the last one only shows a toast.
                if(mShowList.size() == 1){
                    Toast.makeText(mActivity, getString(R.string.tab_sort_add_tv21), Toast.LENGTH_SHORT).show();
                    return;
                }
                SortJsonEntity.SortSubEntity sortSubEntity = mShowList.get(position);
                ArrayList<SortJsonEntity.SortSubEntity> tempList1 = new ArrayList<>();
                tempList1.addAll(mShowList);
                tempList1.remove(sortSubEntity);
                // Remaining shown items are renumbered from 1 so the order strings stay
                // contiguous: removing B from [A, B, C] gives A order "1" and C order "2".
                for (int i = 0; i < tempList1.size(); i++) {
                    SortJsonEntity.SortSubEntity sortSubEntity1 = tempList1.get(i);
                    sortSubEntity1.order = String.valueOf(i + 1);
                }
                mShowList = tempList1;
                ArrayList<SortJsonEntity.SortSubEntity> tempList2 = new ArrayList<>();
                tempList2.addAll(mOtherList);
                // The contains check keeps an item from appearing twice in the hidden list.
                if(!tempList2.contains(sortSubEntity))
                   tempList2.add(sortSubEntity);
                if(!tempList2.isEmpty()){
                    for(SortJsonEntity.SortSubEntity temp : tempList2 ){
                        // Every hidden item carries order "0", the value setListData uses to put
                        // an item into the hidden list.
                        temp.order = "0";
                    }
                }
                mOtherList = tempList2;
                mShowAdapter.replaceAdapter(mShowList);
                mOtherAdapter.replaceAdapter(mOtherList);
                if(!tempList2.isEmpty()){
                    moreLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        mOtherAdapter.setOnSortClick(new HomeModuleSeniorAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                // At most six items can be shown; a seventh click only shows a toast.
                if(mShowList.size() == 6) {
                    Toast.makeText(mActivity, getString(R.string.tab_sort_add_tv22), Toast.LENGTH_SHORT).show();
                    return ;
                }
                SortJsonEntity.SortSubEntity sortSubEntity = mOtherList.get(position);

                ArrayList<SortJsonEntity.SortSubEntity> tempList1 = new ArrayList<>();
                tempList1.addAll(mOtherList);
                tempList1.remove(sortSubEntity);
                for (SortJsonEntity.SortSubEntity temp :tempList1
                     ) {
                    temp.order = "0";
                }
                mOtherList = tempList1;
                ArrayList<SortJsonEntity.SortSubEntity> tempList2 = new ArrayList<>();
                tempList2.addAll(mShowList);
                if(!tempList2.contains(sortSubEntity))
                   tempList2.add(sortSubEntity);
                // The moved item is appended last, so with three shown items it gets order "4" and
                // the earlier ones keep 1 to 3.
                for (int i = 0; i < tempList2.size(); i++) {
                    SortJsonEntity.SortSubEntity sortSubEntity1 = tempList2.get(i);
                    sortSubEntity1.order = String.valueOf(i + 1);
                }
                mShowList = tempList2;
                mShowAdapter.replaceAdapter(mShowList);
                mOtherAdapter.replaceAdapter(mOtherList);
                // Once the hidden list is empty, the more layout is hidden again.
                if(tempList1.isEmpty()){
                    moreLayout.setVisibility(View.GONE);
                }
            }
        });
        mShowView.setLayoutManager(new LinearLayoutManager(mActivity));
        mOtherView.setLayoutManager(new LinearLayoutManager(mActivity));
        mShowView.setAdapter(mShowAdapter);
        mOtherView.setAdapter(mOtherAdapter);
        // Touch gestures are attached only to the shown list, and the callback receives the shown
        // adapter.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(mShowAdapter,mActivity);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mShowView);
    }

    /**
     * Returns early when no module data was loaded, leaving every time entry unselected.
     */
    private void setAllData() {
        SortJsonEntity json = setListData();
        if(json == null){
            return;
        }
        ArrayList<HomeSeniorTime> temps = new ArrayList<>();
        temps.addAll(timeCompareList);
        // An empty compareType leaves every compare entry unselected; otherwise an entry is marked
        // selected when compareType equals its id.
        if(!TextUtils.isEmpty(json.compareType)){
            for (HomeSeniorTime temp1 :timeCompareList
                 ) {
                temp1.isSelected = json.compareType.equals(temp1.id);
            }
            // The compare loop changes timeCompareList directly, and temps holds the same objects,
            // so the rebound list shows those flags.
            timeCompareAdapter.replaceAdapter(temps);
        }
        ArrayList<HomeSeniorTime> temps1 = new ArrayList<>();
        temps1.addAll(timeSelectList);
        // The single-choice entries follow the same rule, using dateType instead of compareType.
        if(!TextUtils.isEmpty(json.dateType)){
            for (HomeSeniorTime temp2 : temps1
                 ) {
                temp2.isSelected = json.dateType.equals(temp2.id);
            }
            timeSelectAdapter.replaceAdapter(temps1);
        }
    }

    /**
     * Resets all three lists on each call, so calling it again rebuilds the split rather than
     * adding to it.
     */
    public SortJsonEntity setListData() {
        mAllList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mOtherList = new ArrayList<>();
        // Items are loaded for any non-null module; the caller leaves out modules whose
        // ableSetting is "0".
        if (currentModuleData != null) {
            if (currentModuleData.sub == null) {
                // A module without sub items returns null, and the shown and hidden lists stay
                // empty.
                return null;
            }
            mAllList.addAll(currentModuleData.sub);
            for (SortJsonEntity.SortSubEntity sortSubEntity: mAllList
            ) {
                // An item whose order is "0" is hidden; any other value, including null, puts it
                // in the shown list in the same sequence as sub.
                if ("0".equals(sortSubEntity.order)) {
                    mOtherList.add(sortSubEntity);
                } else {
                    mShowList.add(sortSubEntity);
                }
            }
            // Sets the more layout to match the split; moreLayout must already be found by initUI.
            if(mOtherList.isEmpty()){
                moreLayout.setVisibility(View.GONE);
            }else {
                moreLayout.setVisibility(View.VISIBLE);
            }
            // The first call creates both adapters around the new lists; later calls rebind the
            // existing adapters instead.
            if(mShowAdapter == null){
                mShowAdapter = new HomeModuleSeniorAdapter(mActivity, mShowList, false);
                mOtherAdapter = new HomeModuleSeniorAdapter(mActivity, mOtherList, true);
            }else {
                mShowAdapter.replaceAdapter(mShowList);
                mOtherAdapter.replaceAdapter(mOtherList);
            }

            // The returned module supplies the compareType and dateType that setAllData uses to
            // mark the time entries.
            return currentModuleData;
        }

        return null;
    }
}
