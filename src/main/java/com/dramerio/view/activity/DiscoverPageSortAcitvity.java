/*
 * Lets the user reorder the discover page's module groups by dragging rows, then saves the order
 * to the server. The list is filled from the shared DiscoverSingleton map, keeping only groups
 * that have modules, and the adapter and touch helper work on that same list. The right title
 * button sends the group ids as a comma-joined string. On success the singleton map is rebuilt in
 * the new order, RESULT_OK goes back to the fragment that called open, and the module order is
 * requested again. On failure the screen stays open with an error message.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.DiscoverModuleSortAdapter;
import com.dramerio.view.entity.ModuleGroupBean;
import com.dramerio.view.fragment.v3.MainDiscoverFragment;
import com.dramerio.view.view.recyclerView.ItemTouchCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiscoverPageSortAcitvity extends BaseTitleBarActivity {
    /**
     * Request code given to startActivityForResult in open; it comes back with RESULT_OK once the
     * new order is saved.
     */
    public static final int REQUEST_CODE_DISCOVER_SORT = 1;
    public static String EXTRA_DISCOVER_SET = "discover_set_list";

    /**
     * Rows in display order; the adapter is built on this same list, and commit and the save
     * callback read the order from it.
     */
    private ArrayList<ModuleGroupBean> mShowList = new ArrayList<>();
    private RecyclerView mShowView;
    private DiscoverModuleSortAdapter mShowAdapter;

    /**
     * Started through the Fragment so the result is delivered to that fragment's onActivityResult,
     * not only to its activity.
     */
    public static void open(Fragment from) {
        Intent intent = new Intent(from.getActivity(), DiscoverPageSortAcitvity.class);
        from.startActivityForResult(intent, REQUEST_CODE_DISCOVER_SORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_sort);
        initView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvContent, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvContent, tvLeft, tvRight);
        tvLeft.setCompoundDrawables(null, null, null, null);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(R.string.tab_sort_add_tv03);
        tvContent.setText(R.string.tab_discover_tv9);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tab_sort_add_tv02);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setBackgroundResource(R.drawable.comm_titie_right_bg_orange);
        // dp2px scales by screen density, so the right button gets 8dp horizontal and 4dp vertical
        // padding on any screen.
        tvRight.setPadding(DPUtils.dp2px(this, 8), DPUtils.dp2px(this, 4), DPUtils.dp2px(this, 8), DPUtils.dp2px(this, 4));

        // Height is set to wrap content so the button's size follows its text and padding.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvRight.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvRight.setLayoutParams(layoutParams);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        commit();
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        super.onTitleBarClickLeft(v);
    }

    private void initView() {
        mShowView = (RecyclerView) findViewById(R.id.mShowView);
        mShowView.setLayoutManager(new LinearLayoutManager(this));
        mShowAdapter = new DiscoverModuleSortAdapter(this, mShowList, new DiscoverModuleSortAdapter.TouchMoveListener() {
            @Override
            public void touchMove() {
            }
        });
        mShowView.setAdapter(mShowAdapter);

        // The touch helper is given the adapter so drag moves act on the rows the adapter shows.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(mShowAdapter, this));
        mItemTouchHelper.attachToRecyclerView(mShowView);

        // Only groups whose module list is non-null and non-empty are listed, and rows start in
        // the map's iteration order.
        mShowList.clear();
        for (Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>> entryModule : MainDiscoverFragment.DiscoverSingleton.getInstance().lhm.entrySet()) {
            if (entryModule != null && entryModule.getValue() != null && entryModule.getValue().size() > 0) {
                ModuleGroupBean bean = entryModule.getKey();
                mShowList.add(bean);
            }
        }
        mShowAdapter.notifyDataSetChanged();
    }

    private void commit() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Example: groups with ids 5, 2 and 8 in that order build "5,2,8,", and removing the last
        // character gives "5,2,8". An empty list leaves an empty string, which the length check
        // skips.
        StringBuilder builder = new StringBuilder();
        for (ModuleGroupBean showBean : mShowList) {
            builder.append(showBean.group_id);
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        nameValueUtils.put("sort", builder.toString());
        showViewStubLoading();
        BaseManager.getInstance().requestUserTypeSet(nameValueUtils, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                hideViewStubLoading();
                DiscoverPageSortAcitvity.this.showContent(DiscoverPageSortAcitvity.this, R.string.view_str_143);
                // A LinkedHashMap keeps insertion order, so filling it from mShowList stores the
                // groups in the saved order, each with its module list from the old map. Groups
                // that were not listed because they had no modules are not carried over.
                LinkedHashMap<ModuleGroupBean, ArrayList<IModuleExtra>> moduleGroups = new LinkedHashMap<>();
                for (ModuleGroupBean temp : mShowList) {
                    moduleGroups.put(temp, MainDiscoverFragment.DiscoverSingleton.getInstance().lhm.get(temp));
                }
                MainDiscoverFragment.DiscoverSingleton.getInstance().lhm = moduleGroups;
                Intent intent = new Intent();
                // The empty intent carries no data; the new order is handed over through the
                // singleton map set just above.
                setResult(RESULT_OK, intent);
                finish();
                // Passes null, so this activity, already finishing, takes no part in the response.
                CPermissionManager.getInstance().requestAllModuleOrder(null);
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
                // The list and the singleton map are left unchanged, so the user can press save
                // again.
                DiscoverPageSortAcitvity.this.showContent(DiscoverPageSortAcitvity.this, R.string.view_str_144);
            }
        });
    }
}
