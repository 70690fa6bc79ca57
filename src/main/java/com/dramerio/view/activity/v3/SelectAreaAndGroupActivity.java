/*
 * Shows one tree list that switches between two data sets, areas and groups, and returns the node
 * the user checks as the activity result. The group tab loads a multilevel list through
 * ViewManager, sorts it and turns each entry into a FileBean keyed by id and parent id. The area
 * tab first fetches the district tree and stamps parent codes on it. It then asks CStoreManager
 * for the store list and, on a background thread, keeps only the districts whose code matches a
 * store's province, city or area; the result comes back to the UI thread through the Handler. Both
 * lists are kept after their first load, and every callback stops early once onDestroy has nulled
 * them. isClickArea records the visible tab, so a late response redraws the list only when its own
 * tab is showing.
 */
package com.dramerio.view.activity.v3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DistrictResponse;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.treeview.Node;
import com.dramerio.model.thridpart.view.treeview.SimpleTreeAdapter;
import com.dramerio.model.thridpart.view.treeview.TreeListViewAdapter;
import com.dramerio.model.thridpart.view.treeview.bean.FileBean;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectAreaAndGroupActivity extends BaseViewStubActivity implements View.OnClickListener, Handler.Callback {

    private ImageView imgClose;
    private ListView mTree;
    private TextView tvGroupSelect;
    private View viewGroup;
    private TextView tvAreaSelect;
    private View viewArea;
    /**
     * True while the area tab is active. Every load callback checks it before calling setAdapter,
     * and onCheckClick uses it to choose the result extra keys.
     */
    private boolean isClickArea = true;
    /**
     * Set when the district request is sent. Further taps on the area tab while areaList is still
     * empty then show the loading stub without sending a second request.
     */
    private boolean areaRequested;
    private TreeListViewAdapter mAdapter;
    private List<FileBean> areaList;
    private List<FileBean> groupList;
    /**
     * Top-level districts from the district response. They are kept here so the store-list
     * callback can filter them once the store list arrives.
     */
    private ArrayList<DistrictResponse.District> districts;

    private NameValueUtils districtParams;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tree_area_group);
        // Built on the thread running onCreate with this activity as callback, so messages sent
        // from the filter thread are handled in handleMessage on that thread.
        mHandler = new Handler(this);
        districtParams = new NameValueUtils();
        districtParams.put("adcode", "100000");
        initView();
        // Must run before performClick, because requestGroupData reads groupList straight away.
        initData();
        // The group tab opens first: performClick runs onClick, which sets isClickArea to false
        // and starts the group load.
        tvGroupSelect.performClick();
    }

    private void initView() {
        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        mTree = (ListView) findViewById(R.id.listviewTree);
        tvGroupSelect = (TextView) findViewById(R.id.tvGroupSelect);
        tvGroupSelect.setOnClickListener(this);
        tvAreaSelect = (TextView) findViewById(R.id.tvAreaSelect);
        tvAreaSelect.setOnClickListener(this);
        viewArea = findViewById(R.id.viewArea);
        viewGroup = findViewById(R.id.viewGroup);
    }

    private void initData() {
        areaList = new ArrayList<>();
        groupList = new ArrayList<>();
    }

    /**
     * 获取区域
     */
    private List<FileBean> convert(ArrayList<DistrictResponse.District> districtListList) {
        // Each district becomes a FileBean whose id is its adcode and whose parent id is its
        // parent code, both parsed as long. A null or empty input gives an empty list, and a
        // non-numeric code throws NumberFormatException out of this method.
        List<FileBean> fileBeanList = new ArrayList<>();
        if (districtListList != null && districtListList.size() > 0) {
            fileBeanList = new ArrayList<>();
            for (DistrictResponse.District district : districtListList) {
                FileBean fileBean = new FileBean(Long.parseLong(district.getAdcode()), Long.parseLong(district.getParentCode()), district.getName());
                fileBeanList.add(fileBean);
            }
        }
        return fileBeanList;
    }

    private void requestAreaData() {
        // A non-empty areaList is reused without a new request. After a failed load it holds only
        // the view_str_245 node.
        if (!areaList.isEmpty()) {
            setAdapter(areaList);
        } else {
            showViewStubLoading();
            // Only the first tap sends the request. Later taps during the load just show the
            // loading stub again.
            if (!areaRequested) {
                areaRequested = true;
                BaseManager.getInstance().requestDistrict(districtParams, districtCallback);
            }
        }
    }

    private void requestGroupData() {
        if (!groupList.isEmpty()) {
            setAdapter(groupList);
        } else {
            showViewStubLoading();
            // The group list always starts with a node (id 0, parent 0) named view_str_244, which
            // onCheckClick reports as "all". Adding it before the request makes groupList
            // non-empty, so a second tap during loading goes to setAdapter instead of sending
            // another request.
            FileBean fileBean = new FileBean(0, 0, getString(R.string.view_str_244));
            groupList.add(fileBean);

            ViewManager.getInstance().requestMultiLevelDevice(new BaseIF<ViewMultilevelEntity>() {
                @Override
                public void onSuccess(ViewMultilevelEntity multilevelEntity) {
                    // onDestroy sets groupList to null, and a response that arrives after that is
                    // dropped.
                    if(null == groupList){
                        return;
                    }
                    if (null != multilevelEntity && null != multilevelEntity.data) {
                        List<ViewMultilevelEntity.Data> datas = multilevelEntity.data;
                        sortNetList(datas);
                        // The try covers the whole loop. A non-numeric id stops the loop at that
                        // entry, and the entries added before it are kept.
                        try {
                            for (ViewMultilevelEntity.Data group : datas) {
                                FileBean fileBean = new FileBean(Long.parseLong(group.group_id), Long.parseLong(group.parent_id),
                                        group.group_name);
                                groupList.add(fileBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The list is redrawn only if the group tab is still showing. Otherwise it
                        // waits in groupList until the next tab click.
                        if (!isClickArea) {
                            setAdapter(groupList);
                        }
                    }
                    hideViewStubLoading();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    if(null == groupList){
                        return;
                    }
                    // On failure, groupList holds only the view_str_244 node added before the
                    // request.
                    if (!isClickArea) {
                        setAdapter(groupList);
                    }
                    hideViewStubLoading();
                }


            });
        }
    }

    /**
     * Sorts in place before conversion, so the tree order follows sort, then depth. For example,
     * entries with (sort, depth) of (2,1), (2,0) and ("",5) end up ordered ("",5), (2,0), (2,1).
     */
    private void sortNetList(List<ViewMultilevelEntity.Data> datas) {
        if (datas != null && datas.size() > 0) {
            // Sorts ascending by "sort", then by "depth". An empty value sorts first, and two
            // empty values compare equal. A non-numeric value throws from parseInt.
            Collections.sort(datas, new Comparator<ViewMultilevelEntity.Data>() {
                @Override
                public int compare(ViewMultilevelEntity.Data o1, ViewMultilevelEntity.Data o2) {
                    if (TextUtil.isEmpty(o1.sort)) {
                        return TextUtil.isEmpty(o2.sort) ? 0 : -1;
                    }
                    if (TextUtil.isEmpty(o2.sort)) {
                        return 1;
                    }
                    int sort1 = Integer.parseInt(o1.sort);
                    int sort2 = Integer.parseInt(o2.sort);
                    if (sort1 > sort2) {
                        return 1;
                    } else if (sort1 < sort2) {
                        return -1;
                    } else {
                        if (TextUtil.isEmpty(o1.depth)) {
                            return TextUtil.isEmpty(o2.depth) ? 0 : -1;
                        }
                        if (TextUtil.isEmpty(o2.depth)) {
                            return 1;
                        }
                        int depth1 = Integer.parseInt(o1.depth);
                        int depth2 = Integer.parseInt(o2.depth);
                        if (depth1 > depth2) {
                            return 1;
                        } else if (depth1 < depth2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting both lists to null is the signal that every async callback checks before
        // touching them.
        if (null != areaList) {
            areaList.clear();
            areaList = null;
        }
        if (null != groupList) {
            groupList.clear();
            groupList = null;
        }
    }

    /**
     * 设置适配器
     *
     * @param list
     */
    private void setAdapter(List<FileBean> list) {
        // If building the adapter throws, the trace is printed, and mTree still gets whatever
        // mAdapter held before: the previous tab's adapter, or null.
        try {
            mAdapter = new SimpleTreeAdapter<FileBean>(mTree, this, list, 10);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {

                }

                @Override
                public void onCheckClick(Node node, int position) {
                    Intent data = new Intent();
                    // A node named view_str_244 (the group root) or view_str_245 (the area root)
                    // returns the name "all" with no id extra. Any other node returns both its id
                    // and its name. The keys are area_name/areaId or group_name/groupId, depending
                    // on isClickArea.
                    if (node.getName().equals(SelectAreaAndGroupActivity.this.getString(R.string.view_str_244))
                            || node.getName().equals(SelectAreaAndGroupActivity.this.getString(R.string.view_str_245))) {
                        data.putExtra(isClickArea ? "area_name" : "group_name", "all");
                    } else {
                        data.putExtra(isClickArea ? "areaId" : "groupId", node.getId());
                        data.putExtra(isClickArea ? "area_name" : "group_name", node.getName());
                    }
                    // The chosen node ends the screen at once with RESULT_OK.
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTree.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each tab click first sets isClickArea, so callbacks that are still pending redraw only
        // for the tab now showing.
        if (v.getId() == R.id.tvAreaSelect) {
            isClickArea = true;
            setTabColor(1);
            requestAreaData();

        } else if (v.getId() == R.id.tvGroupSelect) {
            isClickArea = false;
            setTabColor(2);
            requestGroupData();
        } else if (v.getId() == R.id.imgClose) {
            // Closing returns RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
        }

    }


    /**
     * Walks the district tree depth first and returns it as one flat list in pre-order. Before
     * recursing, each child's parent code is set to its parent's adcode, so convert can still link
     * the nodes. A district is kept whenever it matches a store, whether or not its parent
     * matched. Example: province P with city C and a store with prov=P and city=C gives [P, C],
     * with C's parent code set to P's adcode.
     */
    private static ArrayList<DistrictResponse.District> getAllFilterDistrict(ArrayList<DistrictResponse.District> tmplist, List<IStoreList> storeLists) {
        ArrayList<DistrictResponse.District> listdatas = new ArrayList<>();
        ArrayList<DistrictResponse.District> alllist = listdatas;
        for (DistrictResponse.District district : tmplist) {
            if (isInStoreList(district.getAdcode(), district.getLevel(), storeLists))
                alllist.add(district);

            ArrayList<DistrictResponse.District> districts = district.getDistricts();
            if (districts != null) {
                for (DistrictResponse.District subdistrict : districts) {
                    subdistrict.setParentCode(district.getAdcode());
                }
                alllist.addAll(getAllFilterDistrict(district.getDistricts(), storeLists));
            }
        }
        return alllist;
    }

    /**
     * The level chooses which store field is compared: "province" uses getProv, "city" uses
     * getCity, "district" uses getArea. Any other level never matches, and an empty store list
     * gives false.
     */
    private static boolean isInStoreList(String adcode, String level, List<IStoreList> storeLists) {
        for (IStoreList item : storeLists) {
            if ("province".equals(level) && adcode.equals(item.getProv()))
                return true;
            if ("city".equals(level) && adcode.equals(item.getCity()))
                return true;
            if ("district".equals(level) && adcode.equals(item.getArea()))
                return true;
        }
        return false;
    }

    IStoreListCallback<List<IStoreList>> storeCallback = new IStoreListCallback<List<IStoreList>>() {
        @Override
        public void onStoreListSuccess(List<IStoreList> iStoreLists) {
            // Filtering runs off the UI thread and sends its result as message 0 through mHandler.
            new Thread() {
                @Override
                public void run() {
                    // onDestroy can null areaList at any time. This thread does not change it;
                    // the filtered districts are added on the UI thread in handleMessage.
                    if(null == areaList){
                        return;
                    }
                    List<FileBean> beanList = convert(getAllFilterDistrict(districts, iStoreLists));
                    mHandler.obtainMessage(0, beanList).sendToTarget();
                }
            }.start();
        }

        @Override
        public void onStoreListFailed(VolleyEntity volleyEntity) {
            // If the store list fails, the tree shows only the view_str_245 node, the same as when
            // the district request fails.
            if (null == areaList) {
                return;
            }
            FileBean fileBean = new FileBean(1, 1, SelectAreaAndGroupActivity.this.getString(R.string.view_str_245));
            areaList.add(fileBean);
            if (isClickArea) {
                setAdapter(areaList);
            }
            hideViewStubLoading();
        }
    };

    BaseIF<DistrictResponse> districtCallback = new BaseIF<DistrictResponse>() {
        @Override
        public void onSuccess(DistrictResponse data) {
            if (null == areaList) {
                return;
            }
            // Top-level districts get parent code "1". This matches the id 1 given to the
            // view_str_245 node that handleMessage adds after the filtered districts.
            districts = data.getData().getDistricts();
            for (DistrictResponse.District district : districts) {
                district.setParentCode("1");
            }
            // The store list is requested only after the districts are stored, because
            // storeCallback filters the districts field.
            CStoreManager.getInstance().queryStoreList(null, storeCallback);
        }

        @Override
        public void onFailed(VolleyEntity volleyEntity) {
            if (null == areaList) {
                return;
            }
            FileBean fileBean = new FileBean(1, 1, SelectAreaAndGroupActivity.this.getString(R.string.view_str_245));
            areaList.add(fileBean);
            if (isClickArea) {
                setAdapter(areaList);
            }
            hideViewStubLoading();
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 carries the filtered districts from the store-filter thread. They and
                // the "all" area node are added to areaList here on the UI thread.
                if (null == areaList) {
                    break;
                }
                // msg.obj is the list that convert built on the filter thread; the cast is
                // unchecked.
                areaList.addAll((List<FileBean>) msg.obj);
                FileBean fileBean = new FileBean(1, 1, getString(R.string.view_str_245));
                areaList.add(fileBean);
                if (isClickArea) {
                    setAdapter(areaList);
                }
                hideViewStubLoading();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; the plain Handler
        // created in onCreate does nothing there.
        return false;
    }

    private void setTabColor(int tabId) {
    }

}
