/*
 * Lets the user choose and order the store data items shown in a grid of picked items. Unpicked
 * items sit in two lists, split by type "0" and "1". Startup runs in a fixed sequence: initViews
 * wires three adapters, then getUserAllMoudle loads the user's modules, then requestNetData
 * filters the default items by those modules and loads the saved order, which initData2View splits
 * into the three lists. Taps move items between the grid and the lists under count limits, the
 * grid can be dragged, and the right title button uploads the grid's ids as a JSON array and
 * returns that JSON to the caller.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StoreSettingEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.StortDataSettingSortAdapter;
import com.dramerio.view.utils.HomePageUtils;
import com.dramerio.view.view.recyclerView.ItemTouchCallback;
import com.dramerio.view.view.recyclerView.MyRecyclerViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 *@desc:门店数据调查设置
 **/
public class StoreDataSurveySettingActivity extends BaseTitleBarActivity {

    /**
     * Extra key under which the uploaded id JSON is returned to the caller in the result intent.
     */
    public static String STORE_SORT_LIST = "store_sort_list";

    private RelativeLayout profitLayout,manageLayout;
    private RecyclerView mShowView,mProfitView,mManageView;
    /**
     * Every item the user's modules permit, built by getAllPermissionList; it is rebuilt on each
     * requestNetData and is the pool that initData2View splits.
     */
    private List<StoreSettingEntity> mAllList;
    /**
     * Items currently picked; after each add or delete it is re-pointed to the list the show
     * adapter reports, and the upload reads the adapter's list, not this field.
     */
    private List<StoreSettingEntity> mShowList;
    /**
     * Unpicked items of type "0" and "1"; each change builds new lists and reassigns these fields
     * instead of editing them in place.
     */
    private List<StoreSettingEntity> mProfitList;
    private List<StoreSettingEntity> mManageList;
    private StortDataSettingSortAdapter mShowAdapter,mProfitAdapter,mManageAdapter;

    /**
     * Request code used by open, so the caller can match the result that carries STORE_SORT_LIST.
     */
    public static final int REQUEST_CODE_STORE_SETTING_SORT = 1;

    /**
     * Raw home_store_data string from the last download; it is only stored and logged here.
     */
    String downloadJson = null;

    /**
     * Set once module "1000103" is found; it selects the JZKL profit items and the JZKL default
     * grid, and nothing resets it to false.
     */
    private boolean mIsJZKLPermission = false;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, StoreDataSurveySettingActivity.class);
        // Started for a result so the caller receives the uploaded JSON in onActivityResult.
        activity.startActivityForResult(intent,REQUEST_CODE_STORE_SETTING_SORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_data_survey_setting);
        // Views and adapters must exist before loading starts, because the async callbacks write
        // into the adapters and layouts.
        initViews();
        getUserAllMoudle();
    }

    private void initViews() {
        profitLayout = findViewById(R.id.profitLayout);
        manageLayout = findViewById(R.id.manageLayout);
        mShowView = findViewById(R.id.mShowView);
        mProfitView = findViewById(R.id.mProfitView);
        mManageView = findViewById(R.id.mManageView);

        mAllList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mProfitList = new ArrayList<>();
        mManageList = new ArrayList<>();

        // The grid and both unpicked lists use one adapter class, told apart by constructor flags;
        // grid taps delete an item, list taps add one from that list.
        mShowAdapter = new StortDataSettingSortAdapter(this,mShowList,false,true);
        mProfitAdapter = new StortDataSettingSortAdapter(this,mProfitList,true,false);
        mManageAdapter = new StortDataSettingSortAdapter(this,mManageList,true,false);

        mShowAdapter.setOnSortClick(new StortDataSettingSortAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                onDeleteItemClick(position);
            }
        });
        mProfitAdapter.setOnSortClick(new StortDataSettingSortAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                onAddItemClick(position,mProfitList);
            }
        });
        mManageAdapter.setOnSortClick(new StortDataSettingSortAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                onAddItemClick(position,mManageList);
            }
        });
        //添加分割线
        mShowView.addItemDecoration(new MyRecyclerViewDivider( this, LinearLayoutManager.HORIZONTAL,
                2, ContextCompat.getColor(this, R.color.ulu30_default_line_bgcolor)));
        mShowView.addItemDecoration(new MyRecyclerViewDivider( this, LinearLayoutManager.VERTICAL,
                2, ContextCompat.getColor(this, R.color.ulu30_default_line_bgcolor)));

        // The picked grid has three columns; the unpicked lists scroll vertically.
        mShowView.setLayoutManager(new GridLayoutManager(this,3));
        mProfitView.setLayoutManager(new LinearLayoutManager(this));
        mManageView.setLayoutManager(new LinearLayoutManager(this));
        mShowView.setAdapter(mShowAdapter);
        mProfitView.setAdapter(mProfitAdapter);
        mManageView.setAdapter(mManageAdapter);
        // Drag gestures are attached only to the picked grid, so only the grid's order can be
        // rearranged by hand.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(mShowAdapter,this));
        mItemTouchHelper.attachToRecyclerView(mShowView);
    }

    /**
     * Builds the permitted items in default order, profit items (JZKL or plain set) first and then
     * manage items. An item's module_id may hold several comma-separated ids, and the item is kept
     * only when every id is permitted, except item "111003", which needs just one. Example:
     * module_id "a,b,c" with a and c permitted gives 2 of 3, so the item is dropped unless its id
     * is "111003". Before modules load, mModuleBeans is empty, no id matches and the result is
     * empty.
     */
    private List<StoreSettingEntity> getAllPermissionList() {
        List<StoreSettingEntity> list = new ArrayList<>();
        List<StoreSettingEntity> allList = new ArrayList<>();
        if(mIsJZKLPermission){
            allList.addAll(LanguageUtils.getJZKL_DEFAULT_STORE_PROFIT_ITEMS());
        }else {
            allList.addAll(LanguageUtils.getDEFAULT_STORE_PROFIT_ITEMS());
        }

        allList.addAll(LanguageUtils.getDEFAULT_STORE_MANAGE_ITEMS());

        for (StoreSettingEntity entity : allList) {
            List<String> stringList = new ArrayList<>();
            // A module_id made only of commas splits into no parts and is skipped below.
            if(entity.module_id.contains(",")){
                stringList.addAll(Arrays.asList(entity.module_id.split(",")));
            }else {
                stringList.add(entity.module_id);
            }

            if(stringList.isEmpty()){
                continue;
            }

            List<String> permissionIdList = getPermissionIdList(stringList);
            if (permissionIdList != null) {
                if (permissionIdList.size() == stringList.size()) {
                    list.add(entity);
                }else { // 111003 只要有部分权限即可显示
                    if("111003".equals(entity.id) && permissionIdList.size() > 0){
                        list.add(entity);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取已拥有权限的模块id
     */
    private List<String> getPermissionIdList(List<String> stringList) {
        List<String> permissionList = new ArrayList<String>();
        checkPermission(stringList, permissionList, 0);
        return permissionList;
    }

    /**
     * Walks moduleList recursively from index i, adding each id that is found in mModuleBeans. The
     * walk stops at the end of the list or once MAX_SHOW_TYPES ids are collected, so at most that
     * many ids are returned. With no modules loaded it adds nothing.
     */
    private void checkPermission(List<String> moduleList, List<String> permissionList, final int i) {
        if (mModuleBeans != null && !mModuleBeans.isEmpty()) {
            if (moduleList != null && moduleList.size() > i) {
                if (GlovalModuleUtil.isHasWidgetById2(moduleList.get(i), mModuleBeans)) {
                    permissionList.add(moduleList.get(i));
                }

                if (i + 1 < moduleList.size()) {
                    if (permissionList.size() < HomePageUtils.MAX_SHOW_TYPES) {
                        checkPermission(moduleList, permissionList, i + 1);
                    }
                }
            }
        }
    }

    /**
     * Modules the user holds, filled by getUserAllMoudle and read by every permission check; it
     * stays empty until the fetch succeeds.
     */
    ArrayList<GlovalModuleUtil.ModuleBean> mModuleBeans = new ArrayList<>();
    private void getUserAllMoudle(){
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> moduleBeans) {
                // Clearing first makes a repeated fetch replace the modules instead of appending
                // them.
                mModuleBeans.clear();
                mModuleBeans.addAll(moduleBeans);

                //判断JZKL权限
                if(GlovalModuleUtil.isHasWidgetById2("1000103",mModuleBeans)){
                    mIsJZKLPermission = true;
                }


                // Loading runs only after the modules arrive, because getAllPermissionList and the
                // JZKL choice depend on them.
                requestNetData();
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    private void requestNetData(){
        mAllList.clear();
        // mAllList is rebuilt from the current modules before the saved order is fetched.
        mAllList.addAll(getAllPermissionList());
        showViewStubLoading();
        CPermissionManager.getInstance().getHomeSettingSort(new OnRequestListener<SortSettingEntity>() {
            @Override
            public void onRequestSuccess(int i, SortSettingEntity sortSettingEntity) {
                hideViewStubLoading();
                if (sortSettingEntity == null)
                    return ;

                // home_store_data is a JSON array of item ids in grid order.
                final String home_store_data = sortSettingEntity.data.home_store_data;
                downloadJson = home_store_data;
                Log.e("scl","---downloadJson----"+downloadJson);
                Gson gson = new Gson();
                // Gson yields null for a missing or empty string, and null selects the default
                // grid below; an empty array gives an empty grid instead.
                final ArrayList<String> netIds = gson.fromJson(home_store_data, new TypeToken<List<String>>() {}.getType());
                if(netIds != null && netIds.size() > 0){
                    ArrayList<String> list = new ArrayList<>();
                    // Two ids are mapped to their replacements before matching: "105" becomes
                    // "102002" and "101" becomes "111003", and all other ids pass through
                    // unchanged. Example: ["101","104"] becomes ["111003","104"].
                    for (String id : netIds) {
                        if("105".equals(id)){
                            list.add("102002");
                        }else if("101".equals(id)){
                            list.add("111003");
                        }else {
                            list.add(id);
                        }
                    }
                    netIds.clear();
                    netIds.addAll(list);
                    list.clear();
                }
                // The lists and layouts are changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(netIds != null && netIds.size() > 0){
                            initData2View(netIds);
                        } else if (netIds != null && netIds.size() == 0) {
                            initData2View(new ArrayList<String>());
                        }else {
                            // With no saved order, the default ids are taken in order, only those
                            // present in mAllList are kept, and the walk stops at MAX_SHOW_TYPES.
                            // Example: with defaults [a,b,c] where b is not permitted, the grid
                            // gets [a,c], as long as the cap is at least 2.
                            List<String> idList = new ArrayList<>();
                            List<String> needList = HomePageUtils.DEFAULT_STORE_ITEMS;
                            if(mIsJZKLPermission){
                                needList = HomePageUtils.JZKL_DEFAULT_STORE_ITEMS;
                            }
                            for (int i = 0; i < needList.size(); i++) {
                                boolean isBreak = false;
                                String moduleId = needList.get(i);
                                for (StoreSettingEntity entity: mAllList) {
                                    if(entity.id.equals(moduleId)){
                                        idList.add(moduleId);
                                        if(HomePageUtils.MAX_SHOW_TYPES == idList.size()){
                                            isBreak = true;
                                            break;
                                        }
                                    }
                                }
                                if(isBreak){
                                    break;
                                }
                            }
                            initData2View(idList);
                        }
                    }
                });

            }

            @Override
            public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // initData2View is not called on failure, so the lists keep whatever they held
                // before.
                Toast.makeText(StoreDataSurveySettingActivity.this,volleyEntity.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Splits mAllList into the grid and the two unpicked lists. Grid order follows netIds, and ids
     * missing from mAllList are dropped, so saved items the user no longer has permission for
     * disappear. Remaining items go to the profit list for type "0" and to the manage list for
     * type "1"; other types land in neither list. A section is hidden when its list is empty.
     */
    private void initData2View(List<String> netIds) {
        mShowList.clear();
        List<StoreSettingEntity> showList = new ArrayList<>();
        List<StoreSettingEntity> profitList = new ArrayList<>();
        List<StoreSettingEntity> manageList = new ArrayList<>();

        List<StoreSettingEntity> allList = new ArrayList<>();
        allList.addAll(mAllList);
        for (String id : netIds) {
            for (StoreSettingEntity entity : allList) {
                if(id.equals(entity.id)){
                    showList.add(entity);
                }
            }
        }

        mShowList.addAll(showList);

        mProfitList.clear();
        mManageList.clear();
        // removeAll takes every picked item out of the pool, so a picked item never also shows as
        // unpicked.
        allList.removeAll(mShowList);
        for (StoreSettingEntity entity : allList) {
            if("0".equals(entity.type)){ // 0 为运营
                profitList.add(entity);
            }else if("1".equals(entity.type)){ //1 为运营管理
                manageList.add(entity);
            }
        }

        if(profitList.isEmpty()){
            profitLayout.setVisibility(View.GONE);
        }else {
            profitLayout.setVisibility(View.VISIBLE);
        }


        if(manageList.isEmpty()){
            manageLayout.setVisibility(View.GONE);
        }else {
            manageLayout.setVisibility(View.VISIBLE);
        }

        // The fields take the new lists, so later taps index into the same contents that the
        // adapters display.
        mProfitList = profitList;
        mManageList = manageList;

        mShowAdapter.replaceAdapter(showList);
        mProfitAdapter.replaceAdapter(profitList);
        mManageAdapter.replaceAdapter(manageList);
    }

    /**
     * 删除第一个list中的item
     */
    private void onDeleteItemClick(int position) {
        // The grid must keep at least one item, so deleting the last one is refused with a
        // message.
        if(mShowList == null || mShowList.size() <= 1){
            Toast.makeText(this,R.string.view_str_174,Toast.LENGTH_SHORT).show();
            return;
        }

        // Moves the tapped grid item back into its type's list, then getPositionList restores the
        // default order, so a returned item takes its usual place instead of going to the end.
        StoreSettingEntity maintainBean = mShowList.get(position);

        List<StoreSettingEntity> showList = new ArrayList<>();
        showList.addAll(mShowList);
        showList.remove(maintainBean);
        mShowList = showList;

        List<StoreSettingEntity> profitList = new ArrayList<>();
        profitList.addAll(mProfitList);

        List<StoreSettingEntity> manageList = new ArrayList<>();
        manageList.addAll(mManageList);

        if("0".equals(maintainBean.type)){ // 0 为运营
            profitList.add(maintainBean);
        } else if("1".equals(maintainBean.type)){ //1 为运营管理
            manageList.add(maintainBean);
        }

        if(mIsJZKLPermission){
            mProfitList = getPositionList(profitList,LanguageUtils.getJZKL_DEFAULT_STORE_PROFIT_ITEMS());
        }else {
            mProfitList = getPositionList(profitList,LanguageUtils.getDEFAULT_STORE_PROFIT_ITEMS());
        }

        mManageList = getPositionList(manageList,LanguageUtils.getDEFAULT_STORE_MANAGE_ITEMS());

        // Only showing is needed here, because a delete adds to a list and never empties one.
        if(!mProfitList.isEmpty()){
            profitLayout.setVisibility(View.VISIBLE);
        }

        if(!mManageList.isEmpty()){
            manageLayout.setVisibility(View.VISIBLE);
        }

        mShowAdapter.replaceAdapter(mShowList);
        // mShowList is re-pointed to the adapter's list, so later taps and counts follow the list
        // the grid reports.
        mShowList = mShowAdapter.getList();
        mProfitAdapter.replaceAdapter(mProfitList);
        mManageAdapter.replaceAdapter(mManageList);
    }

    /**
     * Returns the items of allProfitList whose id appears in profitList, in allProfitList's order
     * and using allProfitList's instances. Example: defaults [p1,p2,p3] with given [p3,p1] gives
     * [p1,p3]. Items absent from the default list are dropped.
     */
    private List<StoreSettingEntity> getPositionList(List<StoreSettingEntity> profitList,List<StoreSettingEntity> allProfitList) {
        List<StoreSettingEntity> list = new ArrayList<>();

        for (StoreSettingEntity entity : allProfitList) {
            for (StoreSettingEntity settingEntity : profitList) {
                if(settingEntity.id.equals(entity.id)){
                    list.add(entity);
                }
            }
        }

        return list;
    }

    /**
     * 添加item
     */
    private void onAddItemClick(int position, List<StoreSettingEntity> currentList) {

        // Adding is capped at eight picked items in total.
        if(mShowList != null && mShowList.size() >= 8){
            Toast.makeText(this,R.string.view_str_175,Toast.LENGTH_SHORT).show();
            return;
        }

        StoreSettingEntity maintainBean = currentList.get(position);

        // check6Item lists the picked items that share the new item's type, and six of one type is
        // the limit. Example: with five profit and two manage items picked, a profit item can
        // still be added, making eight, after which the total cap refuses every add.
        List<String> newList = check6Item(maintainBean);
        if(newList.size() >= 6){
            Toast.makeText(this,R.string.view_str_176,Toast.LENGTH_SHORT).show();
            return;
        }

        List<StoreSettingEntity> showList = new ArrayList<>();
        showList.addAll(mShowList);
        showList.add(maintainBean);
        mShowList = showList;

        List<StoreSettingEntity> profitList = new ArrayList<>();
        profitList.addAll(mProfitList);

        List<StoreSettingEntity> manageList = new ArrayList<>();
        manageList.addAll(mManageList);


        // The item leaves its type's list, and a section whose list becomes empty is hidden below.
        if("0".equals(maintainBean.type)){ // 0 为运营
            profitList.remove(maintainBean);
        } else if("1".equals(maintainBean.type)){ //1 为运营管理
            manageList.remove(maintainBean);
        }

        mProfitList = profitList;
        mManageList = manageList;

        if(profitList.isEmpty()){
            profitLayout.setVisibility(View.GONE);
        }

        if(manageList.isEmpty()){
            manageLayout.setVisibility(View.GONE);
        }

        mShowAdapter.replaceAdapter(mShowList);
        mShowList = mShowAdapter.getList();
        mProfitAdapter.replaceAdapter(mProfitList);
        mManageAdapter.replaceAdapter(mManageList);
    }

    /**
     * Returns the default ids of the item's type that are already in the grid, in default order;
     * retainAll keeps an id only if showIdList contains it. An item whose type is neither "0" nor
     * "1" gets an empty list and always passes the limit.
     */
    private List<String> check6Item(StoreSettingEntity maintainBean) {
        List<StoreSettingEntity> allList = new ArrayList<>();
        if("0".equals(maintainBean.type)){ // 0 为运营
            if(mIsJZKLPermission){
                allList.addAll(LanguageUtils.getJZKL_DEFAULT_STORE_PROFIT_ITEMS());
            }else {
                allList.addAll(LanguageUtils.getDEFAULT_STORE_PROFIT_ITEMS());
            }

        } else if("1".equals(maintainBean.type)){ //1 为运营管理
            allList.addAll(LanguageUtils.getDEFAULT_STORE_MANAGE_ITEMS());
        }

        List<String> needIdList = new ArrayList<>();
        for (StoreSettingEntity entity : allList) {
            needIdList.add(entity.id);
        }

        List<String> showIdList = new ArrayList<>();
        for (StoreSettingEntity entity : mShowList) {
            showIdList.add(entity.id);
        }

        needIdList.retainAll(showIdList);

        return needIdList;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitleBar, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitleBar, tvLeft, tvRight);
        // The right button saves the grid through onTitleBarClickRight.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tab_sort_add_tv02);

        tvLeft.setVisibility(View.VISIBLE);
        tvTitleBar.setText(R.string.str_store_data_survey_tv5);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // An empty grid is not saved.
        if(mShowList == null || mShowList.size() < 1){
            Toast.makeText(this,R.string.view_str_177,Toast.LENGTH_SHORT).show();
            return;
        }

        post2Server();
    }

    private void post2Server() {
        final String uploadJson = getUploadJson();
        // A null result means there are no ids, so nothing is sent.
        if(TextUtils.isEmpty(uploadJson))
            return;

        HashMap<String,String> params = new HashMap<>();
        if (uploadJson != null) {
            params.put("home_store_data", uploadJson);
        }

        showViewStubLoading();
        CPermissionManager.getInstance().setHomeSettingSort(params, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int i, BaseEntity baseEntity) {
                hideViewStubLoading();
                // On success the uploaded JSON goes back to the caller under STORE_SORT_LIST,
                // matching what the server saved.
                Intent intent = new Intent();
                intent.putExtra(STORE_SORT_LIST,uploadJson);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(StoreDataSurveySettingActivity.this,volleyEntity.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Serialises the ids of the adapter's current list, in grid order, as a JSON array such as
     * ["111003","104"], and returns null when the grid is empty.
     */
    private String getUploadJson() {
        List<StoreSettingEntity> showList = new ArrayList<>();
        showList.addAll(mShowAdapter.getList());

        List<String> idList = new ArrayList<>();

        for (StoreSettingEntity entity : showList) {
            idList.add(entity.id);
        }

        if(idList.isEmpty())
            return null;

        Gson gson = new Gson();
        String uploadJson = null;
        if(!idList.isEmpty()){
            uploadJson = gson.toJson(idList);
        }

        Log.e("scl","---uploadJson----"+uploadJson);
        return uploadJson;
    }
}
