/*
 * Lists the current account's child users, lets the user edit or delete each row from a swipe
 * menu, and opens an add screen from the title bar. Requests go out through UserManager, and their
 * replies come back as EventBus events to the onEventMainThread overloads, which hide the loading
 * stub and then update the adapter or show a toast. Request codes 7 for adding and 3 for editing
 * link startActivityForResult to onActivityResult, where a RESULT_OK clears the list and fetches
 * it again. The add button is refused once the adapter holds five rows.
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
import com.dramerio.model.thridpart.http.manager.usermanager.entity.DelUserEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.UserDetailEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.UserEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.AnyanAccountManagerAdapter;

public class AccountManagerActivity extends BaseTitleBarActivity implements
        PullToRefreshListView.OnRefreshListener, SwipeMenuCreator,
        SwipeMenuListView.OnMenuItemClickListener {

    private PullToRefreshListView pullToRefreshListView;
    private AnyanAccountManagerAdapter anyanAccountManagerAdapter;
    /**
     * Holds the title-bar icon built in onChangedTitleBarStyle; only index 0 is used.
     */
    private Drawable[] mDrawables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initData gives the user-list reply a subscriber; onResume registers
        // again only after onPause has removed it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.account_manager);
        showViewStubLoading();
        // initView must run before fillAdapter, which needs both the list view and the adapter
        // that initView creates.
        initView();
        initData();
        fillAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check avoids a second register call right after onCreate, because both
        // run on a fresh start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Handles the user-list reply: the loading stub is hidden on every reply, but a null event or
     * null data leaves the rows as they were.
     */
    public void onEventMainThread(UserEntity event) {
        hideViewStubLoading();
        if (event != null) {
            if (event.data != null) {
                anyanAccountManagerAdapter.updateAdapter(event.data);
                anyanAccountManagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the row last chosen from the swipe menu for editing or deletion; handleDelUser passes
     * it to the adapter after a successful delete.
     */
    private UserDetailEntity currentObj;

    /**
     * Handles the delete reply: isSuccess alone decides which toast appears, and only success
     * touches the adapter.
     */
    public void onEventMainThread(DelUserEntity event) {
        hideViewStubLoading();
        if (event != null) {
            if (event.isSuccess) {
                handleDelUser();
                Toast.makeText(this, R.string.anyan_del_user_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.anyan_del_user_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleDelUser() {
        if (anyanAccountManagerAdapter != null) {
            anyanAccountManagerAdapter.updateAdapter(currentObj);
            anyanAccountManagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every VolleyEntity that reaches this screen is reported as a list-load error, whichever
     * request produced it.
     */
    public void onEventMainThread(VolleyEntity event) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_get_user_list_error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView midView,
                                          TextView rightView) {
        super.onChangedTitleBarStyle(leftView, midView, rightView);
        leftView.setText(R.string.anyan_account_manager);
        Drawable firstD = getResources().getDrawable(
                R.drawable.icon_device_addto_store);
        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds;
        // without them the icon would have zero size.
        firstD.setBounds(0, 0, firstD.getIntrinsicWidth(),
                firstD.getIntrinsicHeight());
        mDrawables = new Drawable[]{firstD};
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("");
        rightView.setCompoundDrawables(null, null, mDrawables[0], null);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Request code 7 is matched in onActivityResult to reload the list after an add.
        if (isCanAddAcount()) {
            Intent intent = new Intent(this, AddAnyanChildAccountActivity.class);
            startActivityForResult(intent, 7);
        } else {
            Toast.makeText(this, R.string.anyan_add_child_account_tip,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the adapter and its data exist and hold fewer than five rows: four
     * rows allow an add, five do not, and a list not yet loaded refuses.
     */
    private boolean isCanAddAcount() {
        if (anyanAccountManagerAdapter == null) {
            return false;
        }
        if (anyanAccountManagerAdapter.data == null) {
            return false;
        }
        if (anyanAccountManagerAdapter.data.size() < 5) {
            return true;
        }
        return false;

    }

    private void initView() {
        anyanAccountManagerAdapter = new AnyanAccountManagerAdapter(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setCanPullUpAndDowm(false, true, true, false);
        pullToRefreshListView.setOnRefreshListener(this);
        // Swipe-menu creation and item clicks both come back to this activity, so
        // onCreateSwipeMenu and onMenuItemClick must keep the same item order.
        pullToRefreshListView.setSwipeMenuCreator(this);
        pullToRefreshListView.setOnMenuItemClickListener(this);
    }

    private void initData() {
        // An empty parameter set asks for the whole list; the reply arrives as a UserEntity event.
        NameValueUtils nameValueUtils = new NameValueUtils();
        UserManager.getInstance().getUserList(nameValueUtils);
    }

    private void fillAdapter() {
        pullToRefreshListView.setAdapter(anyanAccountManagerAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {

    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {

    }

    /**
     * Builds two items for each row, edit at index 0 and delete at index 1; onMenuItemClick acts
     * on these indexes, so reordering the items here changes which action runs.
     */
    @Override
    public void onCreateSwipeMenu(SwipeMenu menu) {
        SwipeMenuItem editItem = new SwipeMenuItem(this);
        editItem.setBackground(R.color.anyan_menu_bg_color);
        editItem.setTitle(R.string.anyan_edit);
        // The list view converts 90 dp to pixels, so the item width scales with screen density.
        editItem.setWidth(
                pullToRefreshListView.getListView().dp2px(90));
        editItem.setTitleSize(18);
        editItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(editItem);
        SwipeMenuItem delItem = new SwipeMenuItem(this);
        delItem.setBackground(new ColorDrawable(Color.RED));
        delItem.setTitle(R.string.anyan_del);
        delItem.setWidth(
                pullToRefreshListView.getListView().dp2px(90));
        delItem.setTitleSize(18);
        delItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(delItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled screen, leaves the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    // Both cases empty the rows first and then reload the whole list, so the
                    // loading stub shows over an empty list until the UserEntity reply arrives.
                    handleAddResult();
                    showViewStubLoading();
                    NameValueUtils nameValueUtils1 = new NameValueUtils();
                    UserManager.getInstance().getUserList(
                            nameValueUtils1);
                    break;
                case 3:
                    handleEditResult();
                    showViewStubLoading();
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    UserManager.getInstance().getUserList(
                            nameValueUtils);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears and redraws the rows; the null check covers an adapter that has not been created yet.
     */
    private void handleAddResult() {
        if (anyanAccountManagerAdapter == null) {
            return;
        }
        anyanAccountManagerAdapter.cleanData();
        anyanAccountManagerAdapter.notifyDataSetChanged();
    }

    private void handleEditResult() {
        if (anyanAccountManagerAdapter == null) {
            return;
        }
        anyanAccountManagerAdapter.cleanData();
        anyanAccountManagerAdapter.notifyDataSetChanged();
    }

    /**
     * The row is looked up by position in adapter.data, and both actions record it in currentObj.
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (index == 0) {
            currentObj = anyanAccountManagerAdapter.data
                    .get(position);
            Intent intent = new Intent(this,
                    AnyanChildAccountModifyActivity.class);
            // The whole row object goes to the modify screen under the key currentuserobj; request
            // code 3 brings control back to onActivityResult.
            intent.putExtra("currentuserobj", currentObj);
            startActivityForResult(intent, 3);
        } else if (index == 1) {
            currentObj = anyanAccountManagerAdapter.data
                    .get(position);
            showViewStubLoading();
            NameValueUtils nameValueUtils = new NameValueUtils();
            // Only user_id is sent, and the reply is handled by the DelUserEntity handler.
            nameValueUtils.put("user_id", currentObj.user_id);
            UserManager.getInstance().delUser(
                    nameValueUtils);
        }
    }
}
