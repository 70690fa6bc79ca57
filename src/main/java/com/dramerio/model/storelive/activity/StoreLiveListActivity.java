/*
 * Shows the store live plans in a pull-to-refresh swipe list and routes create, edit and delete
 * actions. A refresh first asks CStoreLiveManager for all plans and copies them into the static
 * storelives list. It then asks the store factory for permitted stores and keeps only the plans
 * whose store_id is permitted, before updating the adapter and switching between the list and an
 * empty-state layout. The first refresh starts when the window gains focus; later ones follow a
 * pull, a delete, or a RESULT_OK return from the detail screen. Swipe menu items and the title-bar
 * + open the detail screen for editing or creating, and both read storelives by position.
 */
package com.dramerio.model.storelive.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.adapter.StoreLiveListAdapter;
import com.dramerio.model.storelive.http.entity.StoreLiveListEntity;
import com.dramerio.model.storelive.model.CStoreLiveManager;
import com.dramerio.model.storelive.model.interf.IStoreLiveDelCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveListCallback;
import com.dramerio.model.storelive.utils.IntentAction;
import com.dramerio.model.storelive.utils.StoreLiveMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class StoreLiveListActivity extends BaseTitleBarActivity implements SwipeMenuCreator, PullToRefreshListView.OnRefreshListener, SwipeMenuListView.OnMenuItemClickListener {

    /**
     * Public and static, so the list outlives this instance and is shared by every instance. Each
     * successful refresh clears and refills it, and swipe-menu positions index straight into it,
     * so it must match what the adapter shows.
     */
    public static List<StoreLiveListEntity.StoreLive> storelives;

    public static int mPosition;

    private PullToRefreshListView mRefreshListView;
    private StoreLiveListAdapter mListAdapter;
    /**
     * True until onRefresh first runs, so only focus changes before then trigger autoRefresh.
     */
    private boolean mIsFirst = true;

    /**
     * Column header row above the list, hidden until a refresh yields at least one plan.
     */
    private View mListMenu;

    static {
        storelives = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storelive_list);
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        String title = StoreLiveMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        // An empty configured module title falls back to the built-in string resource.
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.index_item_storeLive) : title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        // The + icon takes the place of the right title text. setBounds with the intrinsic size is
        // needed because setCompoundDrawables expects drawables whose bounds are already set.
        Drawable rightD = getResources().getDrawable(R.mipmap.icon_title_add);
        rightD.setBounds(0, 0, rightD.getIntrinsicWidth(), rightD.getIntrinsicHeight());
        tvRight.setCompoundDrawables(null, null, rightD, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times; the flag limits the automatic refresh to the period
        // before the first onRefresh.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshListView = findViewById(R.id.storelivelist);
        mRefreshListView.setCanPullUpAndDowm(true, false, false, false);
        mListMenu = findViewById(R.id.list_menu);
        mListMenu.setVisibility(View.GONE);
    }

    private void fillAdapter() {
        mListAdapter = new StoreLiveListAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
    }

    private void registListener() {
        mRefreshListView.setSwipeMenuCreator(this);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnMenuItemClickListener(this);
    }

    @Override
    public void onCreateSwipeMenu(SwipeMenu menu) {
        // Item order sets the menu index: this edit item is index 0 and the delete item below is
        // index 1, which is what onMenuItemClick switches on.
        SwipeMenuItem item1 = new SwipeMenuItem(this);
        item1.setBackground(R.color.textcolor_40b2a9);
        item1.setTitle(R.string.guard_settings_edit);
        // Each button is 90 dp wide, converted to pixels by the list view.
        item1.setWidth(mRefreshListView.getListView().dp2px(90));
        item1.setTitleSize(18);
        item1.setTitleColor(Color.WHITE);
        menu.addMenuItem(item1);

        SwipeMenuItem item2 = new SwipeMenuItem(this);
        item2.setBackground(new ColorDrawable(Color.RED));
        item2.setTitle(R.string.guard_settings_delete);
        item2.setWidth(mRefreshListView.getListView().dp2px(90));
        item2.setTitleSize(18);
        item2.setTitleColor(Color.WHITE);
        menu.addMenuItem(item2);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Cleared here so that later focus changes no longer auto-refresh.
        mIsFirst = false;

        CStoreLiveManager.getInstance().requestStoreLiveList(new IStoreLiveListCallback<StoreLiveListEntity>() {
            @Override
            public void onStoreLiveListHTTPSuccess(StoreLiveListEntity storeLiveList) {
                L.d("jdoe", "获取店铺直播列表成功");
                // The old plans are cleared before copying, so a null or empty response leaves the
                // list empty.
                storelives.clear();
                if (storeLiveList != null && !storeLiveList.data.isEmpty()) {
                    for (StoreLiveListEntity.StoreLive sl : storeLiveList.data) {
                        storelives.add(sl);
                    }
                }
                L.d("jdoe", "店铺直播列表数：" + storelives.size());

                // Second stage: fetch the stores the user has permission for and filter the plans
                // against them. The adapter and the visible layout are updated only inside this
                // callback.
                StoreLiveMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission("", new IStoreCallback<List<IStoreList>>() {
                    @Override
                    public void onDeliveryStoreList(List<IStoreList> storeLists) {
                        L.d("jdoe", "具备权限的门店列表数：" + storeLists.size());
                        List<StoreLiveListEntity.StoreLive> sl = new ArrayList<>();
                        // Keeps plans whose store_id equals some permitted store's id, in server
                        // order; the break adds each plan at most once even if store ids repeat.
                        // For example, plans for stores 1, 2 and 3 with permission for 1 and 3
                        // leave two plans.
                        for (StoreLiveListEntity.StoreLive s1 : storelives) {
                            for (IStoreList s2 : storeLists) {
                                if (s1.store_id.equals(s2.getStoreId())) {
                                    sl.add(s1);
                                    break;
                                }
                            }
                        }
                        L.d("jdoe", "店铺直播列表,且具备权限的门店列表数：" + sl.size());
                        storelives.clear();
                        storelives.addAll(sl);
                        mListAdapter.updateAdapter(storelives);
                        // The pull refresh is reported as successful even when the filtered list
                        // is empty.
                        onFinishRefreshOrLoad(true, true);
                        // With plans, the list and a grey header row are shown and the share
                        // column is hidden; without plans, the empty-state layout is shown
                        // instead.
                        if (storelives.size() > 0) {
                            mRefreshListView.setCanPullUpAndDowm(true, false);
                            mRefreshListView.setVisibility(View.VISIBLE);
                            findViewById(R.id.ly_storelivelist_default).setVisibility(View.GONE);
                            mListMenu.setVisibility(View.VISIBLE);
                            mListMenu.setBackground(null);
                            ((TextView) mListMenu.findViewById(R.id.storelive_store)).setTextColor(getResources().getColor(R.color.textcolor_999999));
                            ((TextView) mListMenu.findViewById(R.id.storelive_device)).setTextColor(getResources().getColor(R.color.textcolor_999999));
                            ((TextView) mListMenu.findViewById(R.id.storelive_time)).setTextColor(getResources().getColor(R.color.textcolor_999999));
                            ((TextView) mListMenu.findViewById(R.id.storelive_state)).setTextColor(getResources().getColor(R.color.textcolor_999999));
                            mListMenu.findViewById(R.id.storelive_share).setVisibility(View.INVISIBLE);
                            // Fetches the permitted stores again to decide on the + icon. When the
                            // number of permitted stores equals the number of plans, + is hidden;
                            // for example, 3 stores and 3 plans hide it.
                            StoreLiveMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission(null, new IStoreCallback<List<IStoreList>>() {
                                @Override
                                public void onDeliveryStoreList(List<IStoreList> storeList) {
                                    List<IStoreList> permiss = storeList;
                                    if (null != permiss && permiss.size() > 0) {
                                        //如果店铺直播数量等于门店数量,则不显示右上角 +
                                        if (permiss.size() == storelives.size()) {
                                            mTvRight.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        } else {
                            mRefreshListView.setCanPullUpAndDowm(false, false);
                            mRefreshListView.setVisibility(View.GONE);
                            findViewById(R.id.ly_storelivelist_default).setVisibility(View.VISIBLE);
                            // The empty-state create button opens the new-plan screen, just like
                            // the title-bar +.
                            findViewById(R.id.btn_storelive_create).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startEditActivity();
                                }
                            });
                            mListMenu.setVisibility(View.GONE);
                        }
                        mTvRight.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onStoreLiveListHTTPFailed(VolleyEntity volleyEntity) {
                L.d("jdoe", "获取店铺直播列表失败");
                // On failure the adapter is given null and the indicator reports failure, while
                // storelives keeps its previous contents.
                mListAdapter.updateAdapter(null);
                onFinishRefreshOrLoad(true, false);
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {

    }

    /**
     * Translates the outcome into the code the list view takes: 0 for success, 1 for failure, on
     * either the refresh or the load-more indicator.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            mRefreshListView.refreshFinish(isSuccess ? 0 : 1);
        } else {
            mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The index follows the order in which items were added in onCreateSwipeMenu, and position
        // indexes storelives directly.
        switch (index) {
            case 0:
                startEditActivity(storelives.get(position));
                break;
            case 1:
                // Deletes by plan id. On success the whole list is reloaded rather than the row
                // being removed locally; on failure only a toast is shown.
                CStoreLiveManager.getInstance().requestStoreLiveDel(storelives.get(position).id, new IStoreLiveDelCallback<Void>() {
                    @Override
                    public void onStoreLiveDelHTTPSuccess(Void var) {
                        Toast.makeText(StoreLiveListActivity.this, R.string.info_storelive_plan_del_success, Toast.LENGTH_LONG).show();
                        onRefresh(mRefreshListView);
                    }

                    @Override
                    public void onStoreLiveDelHTTPFailed(VolleyEntity volleyEntity) {
                        Toast.makeText(StoreLiveListActivity.this, R.string.info_storelive_plan_del_failed, Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        startEditActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUESTCODE_ADD is create and REQUESTCODE_EDIT is edit, as set by the two
        // startEditActivity overloads.
        if ((requestCode == IntentAction.CODE.REQUESTCODE_ADD || requestCode == IntentAction.CODE.REQUESTCODE_EDIT) && resultCode == Activity.RESULT_OK) {
            // A create or edit that returns RESULT_OK reloads the list; any other result leaves it
            // unchanged.
            mRefreshListView.autoRefresh();
            onRefresh(mRefreshListView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityStackUtils' guard-list flag is set while this screen is resumed and cleared in
        // onPause.
        ActivityStackUtils.getInstance().setIsGuardList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setIsGuardList(false);
    }
    /**
     * Opens the detail screen for an existing plan and expects request code REQUESTCODE_EDIT.
     */
    private void startEditActivity(StoreLiveListEntity.StoreLive sl) {
        // The detail screen is reached by an action string, and the intent goes through
        // ActivityStackUtils.setPackageName before launch.
        Intent intent = new Intent("com.dramerio.view.activity.action.StoreLiveDetailActivity");
        intent.putExtra("plan_id", sl.id);
        intent.putExtra("store_id", sl.store_id);
        intent.putExtra("store_name", sl.store_name);
        // position_order carries the plan id, the same value as plan_id.
        intent.putExtra("position_order", sl.id);
        intent.putExtra("position_ids", sl.device_auto_id);
        intent.putExtra("position_name", sl.alias);
        intent.putExtra("position_channel", sl.channel_id);
        // open_time is split at its first '-': '08:00-20:00' gives start '08:00' and end '20:00'.
        intent.putExtra("start_time", sl.open_time.substring(0, sl.open_time.indexOf('-')));
        intent.putExtra("end_time", sl.open_time.substring(sl.open_time.indexOf('-') + 1, sl.open_time.length()));
        intent.putExtra("device_sn", sl.device_id);
        intent.putExtra("plan_status", sl.plan_status);
        startActivityForResult(ActivityStackUtils.setPackageName(intent, this), IntentAction.CODE.REQUESTCODE_EDIT);
    }

    /**
     * Opens the detail screen to create a plan and expects request code REQUESTCODE_ADD. It passes
     * stores that already have plans so they can be excluded from selection.
     */
    private void startEditActivity() {
        Intent intent = new Intent("com.dramerio.view.activity.action.StoreLiveDetailActivity");
        // Builds comma-terminated lists of the store ids and names that already have plans, e.g.
        // stores 5 and 9 give '5,9,'.
        String ids = "";
        String names = "";
        for (StoreLiveListEntity.StoreLive sl : storelives) {
            ids += sl.store_id + ",";
            names += sl.store_name + ",";
        }
        L.d("jdoe", "已有计划门店信息  id=" + ids + " name=" + names);
        // With no plans, ids stays empty and both extras are sent as empty strings.
        if (ids.isEmpty() || ids.length() < 2) {
            intent.putExtra("store_plan_ids", "");
            intent.putExtra("store_plan_names", "");
        } else {
            intent.putExtra("store_plan_ids", ids);
            intent.putExtra("store_plan_names", names);
        }
        startActivityForResult(ActivityStackUtils.setPackageName(intent, this), IntentAction.CODE.REQUESTCODE_ADD);
    }
}
