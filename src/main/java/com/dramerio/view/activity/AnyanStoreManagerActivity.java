/*
 * Lists the user's stores and supports adding (while fewer than three exist), editing, and
 * deleting (while more than one exists) through the title button and a swipe menu. The list is
 * requested on create and again after the add or edit screen returns RESULT_OK. Replies arrive on
 * the event bus: AnyanStoreEntity fills the adapter, DELStoreEntity reports a deletion, and
 * VolleyEntity shows an error. Events are handled only while the screen is in the foreground,
 * since it unregisters in onPause. currentObj holds the row last touched in the swipe menu and is
 * the row a successful delete removes.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AnyanStoreEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AnyanStoreInfo;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.DELStoreEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.AnyanStoreListAdapter;

public class AnyanStoreManagerActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener {

    private Drawable[] mDrawables;
    private PullToRefreshListView pullToRefreshListViewStore;
    private AnyanStoreListAdapter anyanStoreListAdapter;
    /**
     * Sent to AddStoreAnyanActivity as "isEditStore": false for add, true for edit.
     */
    private boolean isEdit = false;
    /**
     * Set on every swipe menu click, before the edit or delete starts.
     */
    private AnyanStoreInfo currentObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.anyan_store);
        showViewStubLoading();
        initView();
        initData();
        fillAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the isRegistered check avoids registering twice; it
        // re-registers after each onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void initView() {
        anyanStoreListAdapter = new AnyanStoreListAdapter(this);
        pullToRefreshListViewStore = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshListViewStore);
        pullToRefreshListViewStore.setCanPullUpAndDowm(false, true, true, false);
        pullToRefreshListViewStore.setOnRefreshListener(this);
        pullToRefreshListViewStore.setSwipeMenuCreator(this);
        pullToRefreshListViewStore.setOnMenuItemClickListener(this);
    }

    private void initData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The store list is requested with no parameters.
        UserManager.getInstance().getAnyanStoreList(nameValueUtils);
    }

    public void onEventMainThread(AnyanStoreEntity anyanStoreEntity) {
        hideViewStubLoading();
        // A null entity or null data leaves the current rows unchanged.
        if (anyanStoreEntity != null && anyanStoreEntity.data != null) {
            anyanStoreListAdapter.updateAdapter(anyanStoreEntity.data);
            anyanStoreListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any VolleyEntity posted while in the foreground shows the list-load error message.
     */
    public void onEventMainThread(VolleyEntity baseEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_get_stor_list_error, Toast.LENGTH_SHORT).show();
    }


    public void onEventMainThread(DELStoreEntity delStoreEntity) {
        hideViewStubLoading();
        // The row is removed locally only when the server reports success, so no reload is needed.
        if (delStoreEntity != null && delStoreEntity.isSuccess) {
            anyanStoreListAdapter.removeObj(currentObj);
            anyanStoreListAdapter.notifyDataSetChanged();
            Toast.makeText(this, R.string.anyan_del_store_success_tip, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.anyan_del_store_error_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void fillAdapter() {
        pullToRefreshListViewStore.setAdapter(this.anyanStoreListAdapter);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        if (isCanAddStore()) {
            isEdit = false;
            Intent intent = new Intent(AnyanStoreManagerActivity.this, AddStoreAnyanActivity.class);
            intent.putExtra("isEditStore", isEdit);
            startActivityForResult(intent, 5);
        } else {
            Toast.makeText(AnyanStoreManagerActivity.this, R.string.anyan_addstore_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isCanAddStore() {
        // True only when the loaded list has fewer than three stores. For example, two stores
        // allow an add and three do not; an unloaded list allows none.
        if (anyanStoreListAdapter != null && anyanStoreListAdapter.data != null && anyanStoreListAdapter.data.size() < 3) {
            return true;
        }
        return false;
    }

    private boolean isCanDelStore() {
        // True only when more than one store exists, so the last store can never be deleted.
        if (anyanStoreListAdapter != null && anyanStoreListAdapter.data != null && anyanStoreListAdapter.data.size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: {
                    // Both request codes clear the rows, show loading and reload the full list, so
                    // the new or edited store comes from the server.
                    handleAddStoreResult();
                    showViewStubLoading();
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    UserManager.getInstance().getAnyanStoreList(nameValueUtils);
                    break;
                }
                case 6: {
                    handleEditStoreResult();
                    showViewStubLoading();
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    UserManager.getInstance().getAnyanStoreList(nameValueUtils);
                    break;
                }
            }
        }
    }

    /**
     * Empties the adapter so the reload replaces, rather than appends to, the old rows.
     */
    private void handleAddStoreResult() {
        if (anyanStoreListAdapter != null) {
            anyanStoreListAdapter.cleanData();
            anyanStoreListAdapter.notifyDataSetChanged();
        }
    }

    private void handleEditStoreResult() {
        if (anyanStoreListAdapter != null) {
            anyanStoreListAdapter.cleanData();
            anyanStoreListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView btnLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(btnLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.anyan_store_title);
        Drawable drawable = this.getResources().getDrawable(R.drawable.icon_device_addto_store);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawables = new Drawable[]{drawable};
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        tvRight.setCompoundDrawables(null, null, mDrawables[0], null);
    }

    /**
     * Pulling triggers nothing here; the list reloads only after an add or edit result.
     */
    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {

    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {

    }

    @Override
    public void onCreateSwipeMenu(SwipeMenu menu) {
        // The order of addMenuItem sets the index: edit is 0 and delete is 1, as read in
        // onMenuItemClick.
        SwipeMenuItem editItem = new SwipeMenuItem(this);
        editItem.setBackground(R.color.anyan_menu_bg_color);
        editItem.setTitle(R.string.anyan_edit);
        editItem.setWidth(pullToRefreshListViewStore.getListView().dp2px(90));
        editItem.setTitleSize(14);
        editItem.setTitleColor(Color.WHITE);// 字体颜色
        menu.addMenuItem(editItem);
        SwipeMenuItem delItem = new SwipeMenuItem(this);
        delItem.setBackground(new ColorDrawable(Color.RED));
        delItem.setTitle(R.string.anyan_del);
        delItem.setWidth(pullToRefreshListViewStore.getListView().dp2px(90));
        delItem.setTitleSize(14);
        delItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(delItem);
    }

    private void delStore() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Reads the row stored by onMenuItemClick just before this call.
        nameValueUtils.put("store_id", currentObj.store_id);
        UserManager.getInstance().delStore(nameValueUtils);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // position indexes the adapter's data list directly.
        currentObj = anyanStoreListAdapter.data.get(position);
        if (index == 0) {
            isEdit = true;
            Intent intent = new Intent(AnyanStoreManagerActivity.this, AddStoreAnyanActivity.class);
            intent.putExtra("isEditStore", isEdit);
            // The chosen store is passed under "currentuserobj" for the edit screen to prefill.
            intent.putExtra("currentuserobj", currentObj);
            startActivityForResult(intent, 6);
        } else if (index == 1) {
            if (isCanDelStore()) {
                showViewStubLoading();
                delStore();
            } else {
                // With only one store left, the delete is refused with a hint and no request is
                // sent.
                Toast.makeText(this, R.string.anyan_dellstore_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
