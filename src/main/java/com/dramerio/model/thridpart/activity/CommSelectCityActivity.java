/*
 * Lets the user pick a region from a tree and returns the choice to the calling activity. onCreate
 * sets one request parameter and asks BaseManager for district data. districtCallback flattens the
 * nested districts into FileBean rows, appends a country entry with id 1, and hands the list to
 * setAdapter. Tapping a row's check finishes the activity with the picked name and, for ordinary
 * rows, its id. areaList is shared between the callback and onDestroy, which sets it to null so
 * that a response arriving after destruction is dropped.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DistrictResponse;
import com.dramerio.model.thridpart.view.treeview.Node;
import com.dramerio.model.thridpart.view.treeview.SimpleTreeAdapter;
import com.dramerio.model.thridpart.view.treeview.TreeListViewAdapter;
import com.dramerio.model.thridpart.view.treeview.bean.FileBean;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class CommSelectCityActivity extends BaseTitleBarActivity {

    private Long areaId;
    private String areaName;
    private ListView mTree;
    private TreeListViewAdapter mAdapter;

    private List<FileBean> areaList;
    private NameValueUtils districtParams;

    /**
     * Set to true and not changed in this class, so results always use the area_name and areaId
     * keys.
     */
    private boolean isClickArea = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        areaId = getIntent().getLongExtra("areaId", -1);
        areaName = getIntent().getStringExtra("area_name");
        districtParams = new NameValueUtils();
        // Built once here and reused by requestAreaData for the district request.
        districtParams.put("adcode", "100000");
        mTree = (ListView) findViewById(R.id.listviewTree);
        areaList = new ArrayList<FileBean>();
        requestAreaData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView textView_title, TextView textView_left, TextView textView_right) {
        super.onChangedTitleBarStyle(textView_title, textView_left, textView_right);
        textView_title.setText(R.string.comm_choose_place);
    }

    private void requestAreaData() {
        // A filled list is shown straight away with no new request, and the loading view appears
        // only when a network call is made.
        if (!areaList.isEmpty()) {
            setAdapter(areaList);
            return;
        }

        showViewStubLoading();
        BaseManager.getInstance().requestDistrict(districtParams, districtCallback);
    }

    BaseIF<DistrictResponse> districtCallback = new BaseIF<DistrictResponse>() {
        @Override
        public void onSuccess(DistrictResponse response) {
            // onDestroy sets areaList to null, so a response that arrives after the screen has
            // closed stops here.
            if (areaList == null) {
                return;
            }
            ArrayList<DistrictResponse.District> districts = response.getData().getDistricts();
            for (DistrictResponse.District district : districts) {
                // Top-level districts get parent code 1, so they sit under the country entry
                // created with id 1 below.
                district.setParentCode("1");
            }
            areaList.addAll(convert(getAllFilterDistrict(districts)));

            FileBean mFileBean = new FileBean(Long.valueOf(1), 1l, getString(R.string.comm_country));
            if (areaList == null) {
                return;
            }
            areaList.add(mFileBean);
            setAdapter(areaList);
            hideViewStubLoading();
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            if (areaList == null) {
                return;
            }
            // On failure the tree still opens with just the country entry, so the user can still
            // pick it.
            FileBean mFileBean = new FileBean(Long.valueOf(1), 1l, getString(R.string.comm_country));
            areaList.add(mFileBean);
            setAdapter(areaList);
            hideViewStubLoading();
        }
    };

    private void setAdapter(List<FileBean> areaList) {
        try {
            // If the adapter constructor throws, mAdapter keeps its previous value (null on the
            // first call), and that is what the list receives at the end.
            mAdapter = new SimpleTreeAdapter<FileBean>(mTree, this, areaList,
                    1, areaName);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {

                }

                @Override
                public void onCheckClick(Node node, int position) {
                    Intent intent = new Intent();
                    // Picking the all row or the country row returns only the name, so the result
                    // has no id key. Any other row returns its node id and name.
                    if (node.getName().equals(getString(R.string.comm_select_single_djlxall))
                            || node.getName().equals(getString(R.string.comm_country))) { // 全部
                        intent.putExtra(isClickArea ? "area_name" : "group_name", getString(R.string.comm_country));
                    } else {
                        intent.putExtra(isClickArea ? "areaId" : "groupId", node.getId());
                        intent.putExtra(isClickArea ? "area_name" : "group_name", node.getName());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTree.setAdapter(mAdapter);
    }

    private List<FileBean> convert(ArrayList<DistrictResponse.District> districts) {
        List<FileBean> files = new ArrayList<>();
        // Null or empty input gives an empty list. Each adcode and parent code must parse as a
        // long, or Long.parseLong throws NumberFormatException.
        if (districts == null || districts.size() <= 0) {
            return files;
        }
        files = new ArrayList<>();
        for (DistrictResponse.District gp : districts) {
            files.add(new FileBean(Long.parseLong(gp.getAdcode()), Long.parseLong(gp.getParentCode()), gp.getName()));
        }
        return files;
    }

    /**
     * Flattens the tree depth-first, placing each district before its descendants, and rewrites
     * every child's parent code to its parent's adcode. Example: A has children B and C, and B has
     * child D. The result is [A, B, D, C], where B and C point to A and D points to B.
     */
    private static ArrayList<DistrictResponse.District> getAllFilterDistrict(ArrayList<DistrictResponse.District> districts) {
        ArrayList<DistrictResponse.District> result = new ArrayList<>();
        for (DistrictResponse.District district : districts) {
            result.add(district);
            ArrayList<DistrictResponse.District> districts1 = district.getDistricts();
            if (district.getDistricts() != null) {
                for (DistrictResponse.District district1 : districts1) {
                    district1.setParentCode(district.getAdcode());
                }
                result.addAll(getAllFilterDistrict(district.getDistricts()));
            }
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (areaList != null) {
            areaList.clear();
            areaList = null;
        }
    }

}
