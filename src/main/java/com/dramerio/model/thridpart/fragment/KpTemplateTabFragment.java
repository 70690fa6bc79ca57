/*
 * A selectable list tab hosted by MoreChooseHttpGroupKpActivity, which supplies the items for the
 * type string given to newInstance. Every call casts getActivity() to that activity. Tapping an
 * item toggles its flag or, in single-choice mode, keeps only that item chosen and asks the
 * activity to clear the other tabs. getChooseList collects the flagged items from list.
 */
package com.dramerio.model.thridpart.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpGroupKpActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.MoreChoseHttpStrAdapter;

import java.util.ArrayList;
import java.util.List;

public class KpTemplateTabFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    static final String EXTRA_TYPE = "EXTRA_TYPE";
    private ListView create_list;
    /**
     * Holds the items last returned by the activity; it starts empty and keeps its old contents
     * when the activity returns null.
     */
    List<MoreChooseHttpStrBean> list = new ArrayList<>();
    private MoreChoseHttpStrAdapter adapter;

    /**
     * The type is stored in the arguments, so it survives recreation and is read again by initData
     * and refreshBySearch.
     */
    public static KpTemplateTabFragment newInstance(String resource) {
        KpTemplateTabFragment mFragment = new KpTemplateTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, resource);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comm_layout_kp;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        create_list = (ListView) v.findViewById(R.id.create_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        adapter = new MoreChoseHttpStrAdapter(getActivity());
        create_list.setAdapter(adapter);
        create_list.setOnItemClickListener(this);
        // Runs after the adapter is created because updateData hands the list to it.
        updateData(getArguments().getString(EXTRA_TYPE));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read on every click, so a change of mode in the activity takes effect on the next tap.
        boolean singlChoose = ((MoreChooseHttpGroupKpActivity)getActivity()).single_choose;
        if (singlChoose){
            for (MoreChooseHttpStrBean subgBean : list) {
                subgBean.isChoose = false;
            }

            // Flags are cleared and set at the same position in both list and the adapter's own
            // list, which keeps the two in step whether or not they share bean objects.
            MoreChooseHttpStrBean itemData = list.get(position);
            itemData.isChoose = true;
            for (MoreChooseHttpStrBean subgBean : adapter.getAdapterList()) {
                subgBean.isChoose = false;
            }
            MoreChooseHttpStrBean now_itemData = adapter.getItem(position);
            now_itemData.isChoose = true;
            // After the redraw, the activity gets the chosen id so it can clear choices held by
            // the other tabs.
            adapter.notifyDataSetChanged();

            ((MoreChooseHttpGroupKpActivity)getActivity()).clearOtherFramengChooseItem(itemData.id);
        }else {
            // Multi-choice flips only the adapter's item; getChooseList sees the change through
            // list when both hold the same bean.
            MoreChooseHttpStrBean itemData = adapter.getItem(position);
            itemData.isChoose = !itemData.isChoose;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * A null result keeps the previous list, but the adapter is refreshed either way.
     */
    public void updateData(String type) {
        List<MoreChooseHttpStrBean> listTmp = ((MoreChooseHttpGroupKpActivity)getActivity()).getListByValueType(type);
        if (null != listTmp){
            list = listTmp;
        }
        adapter.updateAdapter(list);
    }

    /**
     * Returns a new list of the flagged items in list order, which is empty when nothing is
     * chosen.
     */
    public List<MoreChooseHttpStrBean> getChooseList() {
        List<MoreChooseHttpStrBean> chooseList = new ArrayList<>();
        for (MoreChooseHttpStrBean subgBean : list) {
            if (subgBean.isChoose) {
                chooseList.add(subgBean);
            }
        }
        return chooseList;
    }

    public void refreshBySearch() {
        updateData(getArguments().getString(EXTRA_TYPE));
    }

    /**
     * Clears the flags in both lists without calling the activity, then redraws.
     */
    public void clearChooseItem() {
        for (MoreChooseHttpStrBean subgBean : list) {
            subgBean.isChoose = false;
        }

        for (MoreChooseHttpStrBean subgBean : adapter.getAdapterList()) {
            subgBean.isChoose = false;
        }
        adapter.notifyDataSetChanged();
    }
}
