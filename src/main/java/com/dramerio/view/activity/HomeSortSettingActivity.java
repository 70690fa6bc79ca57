/*
 * Edits which home-page modules are shown and in what order, then saves the result to the server
 * and hands it back to the caller. Modules live in mAllList; one whose order is "0" goes to
 * mOtherList (hidden), the rest to mShowList. Tapping a row moves it between the two lists while
 * the shown rows are renumbered 1..n, and shown rows can also be reordered by dragging. The JSON
 * loaded at start is kept in downloadJson and compared with getUploadJson's output to decide
 * whether leaving should ask to save. Saving sends the combined list under "home_app_module" and,
 * on success, returns it with RESULT_OK.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.HomeModuleSortAdapter;
import com.dramerio.view.fragment.v3.MainHomeFragment;
import com.dramerio.view.utils.HomePageUtils;
import com.dramerio.view.view.recyclerView.ItemTouchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSortSettingActivity extends BaseTitleBarActivity {
    private RelativeLayout moreLayout;
    private TextView seniorSetting_tv;
    private RecyclerView mShowView;
    private RecyclerView mOtherView;
    private HomeModuleSortAdapter mShowAdapter;
    private HomeModuleSortAdapter mOtherAdapter;
    private ArrayList<SortJsonEntity> mShowList;
    private ArrayList<SortJsonEntity> mOtherList;
    private ArrayList<SortJsonEntity> mAllList;//所有模块，包含了本地静态的和接口返回的
    public static final int REQUEST_CODE_HOME_SORT = 1;

    String downloadJson = null;//下载的排序数据(在onTitleBarClickLeft里判断排序是否改变了，改变了就要提示)

    /**
     * Starts the screen from a fragment with REQUEST_CODE_HOME_SORT, so the result is delivered to
     * that fragment's onActivityResult.
     */
    public static void open(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), HomeSortSettingActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE_HOME_SORT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sort_add);
        initViews();
    }

    private void initViews() {
        moreLayout = findViewById(R.id.moreLayout);
        seniorSetting_tv = findViewById(R.id.seniorSetting_tv);
        mShowView = (RecyclerView) findViewById(R.id.mShowView);
        mOtherView = (RecyclerView) findViewById(R.id.mOtherView);
        seniorSetting_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // checkDataOk returns true when the data is not usable, after showing a toast, so
                // the advanced screen opens only when at least one shown module passes the check.
                if (checkDataOk()) return;
                ArrayList<SortJsonEntity> list = new ArrayList<>();
                ArrayList<SortJsonEntity> others = new ArrayList<>();
                // Builds the list to pass on: shown modules first in their current order, then
                // every other module of mAllList; removeAll drops entries equal to a shown one, so
                // none appears twice.
                others.addAll(mAllList);
                list.addAll(mShowList);
                others.removeAll(mShowList);
                list.addAll(others);
                intent.setClass(HomeSortSettingActivity.this, HomeSortSeniorSettingActivity.class);
                intent.putExtra("AllList", new Gson().toJson(list));
                // The result comes back to onActivityResult below, which reloads both lists from
                // the returned JSON.
                startActivityForResult(intent, REQUEST_CODE_HOME_SORT);
            }
        });
        mAllList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mOtherList = new ArrayList<>();

        // After a drag in the shown list, sets each shown module's order to its 1-based position,
        // so the order strings match the new list order.
        mShowAdapter = new HomeModuleSortAdapter(this, mShowList, false, new HomeModuleSortAdapter.TouchMoveListener() {
            @Override
            public void touchMove() {
                if (mShowList != null) {
                    int size = mShowList.size();
                    for (int i = 0; i < size; i++) {
                        SortJsonEntity jsonEntity = mShowList.get(i);
                        jsonEntity.order = String.valueOf(i + 1);
                    }
                }
            }
        });
        // The hidden-module adapter gets no drag listener, and the ItemTouchHelper below is
        // attached only to mShowView, so only shown modules can be dragged.
        mOtherAdapter = new HomeModuleSortAdapter(this, mOtherList, true, null);
        mShowView.setLayoutManager(new LinearLayoutManager(this));
        mOtherView.setLayoutManager(new LinearLayoutManager(this));

        mShowView.setAdapter(mShowAdapter);
        mOtherView.setAdapter(mOtherAdapter);

        ItemTouchHelper.Callback callback = new ItemTouchCallback(mShowAdapter, this);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mShowView);

        requestNetData();
        mShowAdapter.setOnSortClick(new HomeModuleSortAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                // At least one module must stay shown, so removing the last one is refused with a
                // toast.
                if (mShowList.size() == 1) {
                    Toast.makeText(HomeSortSettingActivity.this, getString(R.string.tab_sort_add_tv21), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Works on copies and writes them back at the end; e.g. shown [A(1),B(2),C(3)]
                // with B tapped becomes shown [A(1),C(2)], and B joins the hidden list with order
                // "0".
                SortJsonEntity jsonEntity = mShowList.get(position);
                //从模块列表移除
                ArrayList<SortJsonEntity> showList = new ArrayList<>();
                showList.addAll(mShowList);
                showList.remove(jsonEntity);
                //重新设置list里面对象的角标
                int size = showList.size();
                for (int i = 0; i < size; i++) {
                    SortJsonEntity entity = showList.get(i);
                    entity.order = String.valueOf(i + 1);
                }
                //添加到其他模块列表
                ArrayList<SortJsonEntity> otherList = new ArrayList<>();

                otherList.addAll(mOtherList);
                if (!otherList.contains(jsonEntity))
                    otherList.add(jsonEntity);
                //所有其他项的order都设为0
                for (SortJsonEntity entity : otherList) {
                    entity.order = "0";
                }

                // The lists are cleared and refilled in place rather than replaced, so the list
                // objects handed to the adapters and to the touch listener stay the ones being
                // edited.
                mShowList.clear();
                mOtherList.clear();
                mShowList.addAll(showList);
                mOtherList.addAll(otherList);

                mShowAdapter.notifyDataSetChanged();
                mOtherAdapter.notifyDataSetChanged();

                // Shows the 'more' section now that the hidden list has at least one entry.
                if (!otherList.isEmpty()) moreLayout.setVisibility(View.VISIBLE);
            }
        });

        mOtherAdapter.setOnSortClick(new HomeModuleSortAdapter.OnSortClick() {
            @Override
            public void onClick(int position) {
                SortJsonEntity jsonEntity = mOtherList.get(position);
                // This provisional order is overwritten by the renumbering below; e.g. shown [A,C]
                // plus a tapped B gives A=1, C=2, B=3.
                jsonEntity.order = String.valueOf(mShowList.size() + 1);
                //从其他模块列表移除
                ArrayList<SortJsonEntity> otherList = new ArrayList<>();
                otherList.addAll(mOtherList);
                otherList.remove(jsonEntity);
                //从其他项中移除了一个，那么其他项的order都应该是0
                for (SortJsonEntity item : otherList) {
                    item.order = "0";
                }
                //添加进模块列表
                ArrayList<SortJsonEntity> showList = new ArrayList<>();
                showList.addAll(mShowList);
                if (!showList.contains(jsonEntity))
                    showList.add(jsonEntity);
                //重新设置角标
                int size = showList.size();
                for (int i = 0; i < size; i++) {
                    SortJsonEntity entity = showList.get(i);
                    entity.order = String.valueOf(i + 1);
                }

                mShowList.clear();
                mOtherList.clear();
                mShowList.addAll(showList);
                mOtherList.addAll(otherList);

                mShowAdapter.notifyDataSetChanged();
                mOtherAdapter.notifyDataSetChanged();

                // Hides the 'more' section once the last hidden module has been moved up.
                if (otherList.isEmpty()) moreLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reloads the screen from the JSON returned by the advanced screen. A null or empty string
     * falls back to the default module list and takes that list's JSON as the new baseline in
     * downloadJson; otherwise the returned JSON is parsed and becomes the baseline. Either way the
     * modules are then split into shown and hidden by their order.
     */
    private void refreshData(String json) {
        if (TextUtil.isEmpty(json)) {
            HomePageUtils.getHomeModuleDefaultList(new HomePageUtils.CallBackListener() {
                @Override
                public void callBack(ArrayList<SortJsonEntity> list) {
                    downloadJson = new Gson().toJson(list);
                    mAllList.clear();
                    mAllList.addAll(list);
                    setNetData2View(mAllList);
                }
            });
        } else {
            HomePageUtils.getHomeModuleNetList(json, new HomePageUtils.CallBackListener() {
                @Override
                public void callBack(ArrayList<SortJsonEntity> list) {
                    mAllList.clear();
                    mAllList.addAll(list);
                    setNetData2View(mAllList);
                }
            });

            downloadJson = json;
        }
    }

    /**
     * Shows every module of mAllList and hides none; because mOtherList has just been cleared, the
     * 'more' section is always hidden here. Used whenever the first request falls back to the
     * default list.
     */
    private void setLocalData2View() {
        mShowList.clear();
        mOtherList.clear();

        mShowList.addAll(mAllList);
        if (mOtherList.isEmpty())
            moreLayout.setVisibility(View.GONE);
        else
            moreLayout.setVisibility(View.VISIBLE);
        mShowAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the saved arrangement behind a loading indicator and picks a source by outcome. A null
     * result or a failed request uses the default list with everything shown and leaves
     * downloadJson untouched. A non-empty home_app_module string is parsed and split by order,
     * while an empty one uses the default list with everything shown and stores "" in
     * downloadJson.
     */
    private void requestNetData() {
        showViewStubLoading();
        CPermissionManager.getInstance().getHomeSettingSort(new OnRequestListener<SortSettingEntity>() {
            @Override
            public void onRequestSuccess(int code, SortSettingEntity result) {
                hideViewStubLoading();
                if (result == null) {
                    HomePageUtils.getHomeModuleDefaultList(new HomePageUtils.CallBackListener() {
                        @Override
                        public void callBack(ArrayList<SortJsonEntity> list) {
                            mAllList.clear();
                            mAllList.addAll(list);

                            setLocalData2View();
                        }
                    });
                    return;
                }

                // A missing data object is treated like an empty saved string.
                String json = (result != null && result.data != null) ? result.data.home_app_module : "";
                downloadJson = json;

                Log.e("scl", "---downloadJson----" + downloadJson);
                //接口返回了保存的排序时用它，否则用默认模块列表
                if (!TextUtil.isEmpty(json)) {
                    HomePageUtils.getHomeModuleNetList(json, new HomePageUtils.CallBackListener() {
                        @Override
                        public void callBack(ArrayList<SortJsonEntity> list) {
                            mAllList.clear();
                            mAllList.addAll(list);
                            setNetData2View(mAllList);
                        }
                    });
                } else {
                    mAllList.clear();
                    HomePageUtils.getHomeModuleDefaultList(new HomePageUtils.CallBackListener() {
                        @Override
                        public void callBack(ArrayList<SortJsonEntity> list) {
                            mAllList.clear();
                            mAllList.addAll(list);

                            setLocalData2View();
                        }
                    });
                }
            }

            @Override
            public void onRequestFailed(int code, VolleyEntity error) {
                hideViewStubLoading();
                HomePageUtils.getHomeModuleDefaultList(new HomePageUtils.CallBackListener() {
                    @Override
                    public void callBack(ArrayList<SortJsonEntity> list) {
                        mAllList.clear();
                        mAllList.addAll(list);

                        setLocalData2View();
                    }
                });
            }
        });
    }

    /**
     * Splits modules by order: exactly "0" goes to the hidden list, and any other value, including
     * null, goes to the shown list, each keeping the input order; the 'more' section is visible
     * only when something is hidden.
     */
    private void setNetData2View(ArrayList<SortJsonEntity> list) {
        final ArrayList<SortJsonEntity> showlist = new ArrayList<>();//显示的模块
        final ArrayList<SortJsonEntity> otherList = new ArrayList<>();//其他模块
        for (SortJsonEntity entity : list) {
            if ("0".equals(entity.order))
                otherList.add(entity);
            else
                showlist.add(entity);
        }

        mShowList.clear();
        mOtherList.clear();

        mShowList.addAll(showlist);
        mOtherList.addAll(otherList);
        if (otherList.isEmpty())
            moreLayout.setVisibility(View.GONE);
        else
            moreLayout.setVisibility(View.VISIBLE);
        mShowAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    //---------------------------更多设置-------------------------------
    private boolean checkDataOk() {
        // Returns true, after a toast, when no shown module has both ableSetting and order other
        // than "0"; false means the caller may go on. A module whose ableSetting is null counts as
        // settable, since "0".equals(null) is false.
        boolean isHave = false;
        for (SortJsonEntity entity : mShowList) {
            //显示list中至少要有一个ableSetting和order都不为0的模块
            if (!"0".equals(entity.ableSetting)
                    && !"0".equals(entity.order)) {
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            Toast.makeText(this, R.string.view_str_153, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tab_sort_add_tv02);

        // Clears the left button's drawables so it shows only its text.
        tvLeft.setCompoundDrawables(null, null, null, null);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(R.string.tab_sort_add_tv03);

        tvRight.setTextColor(getResources().getColor(R.color.textcolorFF860D));
        tvTitle.setText(R.string.tab_sort_add_tv01);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        post2Server();
    }

    private void post2Server() {
        final String uploadJson = getUploadJson();
        // getUploadJson returns null when there are no modules at all, and in that case nothing is
        // sent.
        if (TextUtils.isEmpty(uploadJson)) return;
        HashMap<String, Object> map = new HashMap<>();
        if (uploadJson != null)
            map.put("home_app_module", uploadJson);
        showViewStubLoading();
        // On success the saved JSON is returned to the caller and the screen closes; on failure
        // the loading indicator is removed, the error message is shown and the screen stays open
        // so the user can try again.
        CPermissionManager.getInstance().setHomeSettingSort(map, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int code, BaseEntity result) {
                hideViewStubLoading();
                callBackToHome(uploadJson);
            }

            @Override
            public void onRequestFailed(int code, VolleyEntity error) {
                hideViewStubLoading();
                Toast.makeText(HomeSortSettingActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts the saved JSON under MainHomeFragment.EXTRA_HOME_SET in a RESULT_OK result and
     * finishes.
     */
    private void callBackToHome(String uploadJson) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        intent.putExtra(MainHomeFragment.EXTRA_HOME_SET, uploadJson);
        finish();
    }

    private String getUploadJson() {
        //先放显示列表（按适配器当前顺序），再放其余所有模块
        ArrayList<SortJsonEntity> list = new ArrayList<>();
        ArrayList<SortJsonEntity> others = new ArrayList<>();
        others.addAll(mAllList);
        // The shown order comes from the adapter's module list; e.g. all [A,B,C,D] with shown
        // [C,A] gives [C,A,B,D].
        List<SortJsonEntity> newlist = mShowAdapter.getModuleList();
        list.addAll(newlist);
        others.removeAll(newlist);
        list.addAll(others);
        if (list.isEmpty()) return null;
        Gson gson = new Gson();
        String uploadStr = list.isEmpty() ? null : gson.toJson(list);
        Log.e("scl", "---uploadJson----" + uploadStr);
        return uploadStr;
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        // When the arrangement differs from the loaded one, a dialog offers to leave without
        // saving (left button, which finishes through super.finish()) or to save through
        // post2Server, which closes the screen only if the save succeeds.
        if (!checkAllPageDataIsSame()) {
            final CustomDialogAlert dialog = new CustomDialogAlert(this);
            dialog.setMessage(getString(R.string.tab_sort_add_tv25));
            dialog.setOnLeftClickListener(getString(R.string.tab_sort_add_tv23), new CustomDialogAlert.OnLeftClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    HomeSortSettingActivity.super.finish();
                }
            });
            dialog.setOnRightClickListener(getString(R.string.tab_sort_add_tv24), new CustomDialogAlert.OnRightClickListener() {
                @Override
                public void onClick() {
                    post2Server();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            super.onTitleBarClickLeft(v);
        }
    }

    //判断数据有无被修改
    boolean checkAllPageDataIsSame() {
        final String uploadJson = getUploadJson();

        // A missing baseline or missing upload JSON counts as unchanged, so no prompt is shown;
        // otherwise the two JSON strings must match exactly, including module order and each order
        // value.
        return downloadJson == null || uploadJson == null || downloadJson.equals(uploadJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the advanced screen arrive here with REQUEST_CODE_HOME_SORT, and the
        // returned EXTRA_HOME_SET string, which may be null or empty, is handed to refreshData.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_HOME_SORT) {
            String json = data.getStringExtra(MainHomeFragment.EXTRA_HOME_SET);
            refreshData(json);

        }
    }
}
