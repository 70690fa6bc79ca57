/*
 * Lists shopping guides for one or more chosen stores, with pull-to-refresh, paged load-more and a
 * per-row popup menu to edit a guide, bind an account to it or delete it. The first onStart calls
 * autoRefresh on the list view. onRefresh makes sure selectStoreId holds store ids, fetching every
 * delivery store when none is chosen, and then calls loadInfo(1). loadInfo's callback fills
 * mAllList, the same list the adapter shows. Each loaded GuiderBean carries its page number and
 * has_more flag, which onLoadMore reads from the last row. Edit, delete and add results come back
 * as GuiderBean posts to onEventMainThread, which either patches mAllList or reloads it. The
 * EventBus registration in onCreate is undone in onDestroy.
 */
package com.dramerio.model.membermanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.CustomerDyListActivity;
import com.dramerio.model.membermanage.activity.GuiderDetailActivity;
import com.dramerio.model.membermanage.activity.GuiderEditActivity;
import com.dramerio.model.membermanage.adapter.ShoppingGuideListAdapter;
import com.dramerio.model.membermanage.dialog.ShowShopingAddMenuPopwindow;
import com.dramerio.model.membermanage.dialog.ShowShopingMenuPopwindow;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseAssignorActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideListEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;
import java.util.List;

public class DglbFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {

    /**
     * Request codes that onActivityResult uses to tell the store chooser's result from the account
     * chooser's result.
     */
    public static final int REQUESTCODE_STORE = 1;
    public static final int REQUESTCODE_ACCOUNT = 2;

    public static DglbFragment newInstance() {
        return new DglbFragment();
    }

    private ShoppingGuideListAdapter mListAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * True until the first onRefresh runs, so only starts before that call autoRefresh and later
     * returns to the fragment keep the list already loaded.
     */
    private boolean mIsFirst = true;
    /**
     * Tells loadInfo's callbacks whether the pending request came from a refresh or a load-more,
     * which decides whether mAllList is cleared and which finish method is called.
     */
    private boolean mIsRefresh = true;
    /**
     * Page size sent as page_size with every list request.
     */
    private String count = "20";
    /**
     * The adapter gets this list by reference in initUI, so rows are changed in place and
     * notifyDataSetChanged must follow each change.
     */
    private List<GuiderBean> mAllList = new ArrayList<>();
    /**
     * Comma-separated store ids; an empty value means none chosen yet, and onRefresh then fills it
     * with all stores from deliveryStoreList.
     */
    private String selectStoreId = "";
    TextView tv_selectstore;
    ShowShopingAddMenuPopwindow mShowShopingAddMenuPopwindow;
    ShowShopingMenuPopwindow pop;

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering GuiderBean events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dglb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread(GuiderBean) to receive the results that the edit, add and
        // delete flows post.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        tv_selectstore = v.findViewById(R.id.tv_selectstore);
        // The store count label starts at 0 until onRefresh or the store chooser supplies ids.
        tv_selectstore.setText(String.format(getString(R.string.repeatcustomerfaceshop4), "0"));
        tv_selectstore.setOnClickListener(this);
        mRefreshListView = v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new ShoppingGuideListAdapter(getActivity(), mAllList);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);

        // Row clicks and menu-button clicks from the adapter go to managerListener, which looks
        // rows up by position in mAllList.
        mListAdapter.setManagerListener(managerListener);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle saved) {
        super.initData(saved);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked so that only starts before the first onRefresh has cleared mIsFirst request an
        // automatic refresh.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_selectstore) {
            Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
            // Passes the current selection to the chooser and allows several stores; the new ids
            // come back under the same key in onActivityResult.
            intent.putExtra("choose_store_id", selectStoreId);
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, REQUESTCODE_STORE);
        }
    }

    // Guide whose account binding was started from the popup menu
    String click_binder_userid;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result with no data is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUESTCODE_STORE) {
                selectStoreId = data.getStringExtra("choose_store_id");
                // The label counts ids in the new selection, e.g. "12,15,20" gives 3, and the list
                // then reloads for those stores.
                tv_selectstore.setText(String.format(getString(R.string.repeatcustomerfaceshop4), getStoreIds(selectStoreId).size() + ""));
                mRefreshListView.autoRefresh();
            } else if (requestCode == REQUESTCODE_ACCOUNT) {
                // The account chooser returns a TreeBean whose getObject1 holds the account; a
                // null bean or a non-String value throws, the exception is swallowed, and the
                // empty account makes the method return without binding.
                TreeBean treeData = (TreeBean) data.getSerializableExtra("EXTRA_LIST");
                String account = "";
                try {
                    account = (String) treeData.getObject1();
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                showViewStubLoading();
                NameValueUtils nameValueUtils = new NameValueUtils();
                // Sends the guide id that clickMenu2 stored before it opened the account chooser.
                nameValueUtils.put("user_id", click_binder_userid);
                nameValueUtils.put("account", account);
                // Copied to a final local so the anonymous failure callback can put the account
                // into its message.
                final String bind_account_copy = account;
                CustomerManager.getInstance().guiderBind(nameValueUtils, new BaseIF<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity obj) {
                        // The reply can arrive after the fragment is detached; returning early
                        // keeps the activity cast and getString from running without an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        hideViewStubLoading();
                        ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj271);
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                        if (getActivity() == null) {
                            return;
                        }
                        hideViewStubLoading();
                        // A failure with code 711115 gets its own message formatted with the
                        // chosen account; any other failure, or a null error, shows the generic
                        // failure text.
                        if (error != null && "711115".equals(error.getCode())) {
                            ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), String.format(getString(R.string.gkfx_ketj253), bind_account_copy));
                        } else {
                            ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj272);
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits a comma-separated id string into a list, e.g. "3,7" gives ["3","7"]; null or empty
     * gives an empty list, so the label shows 0 stores.
     */
    public static ArrayList<String> getStoreIds(String ids) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] storeids = ids.split(",");
            for (String id : storeids) {
                list.add(id);
            }
        }
        return list;
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Marks the first load as done and flags the request as a refresh, so loadInfo's result
        // replaces the list.
        mIsFirst = false;
        mIsRefresh = true;
        // With no stores chosen, the store list is fetched first and loadInfo(1) runs inside its
        // callback, so the request can carry store_ids.
        if (TextUtils.isEmpty(selectStoreId)) {
            CStoreManager.getInstance().deliveryStoreList(null, new IStoreCallback<List<IStoreList>>() {
                @Override
                public void onDeliveryStoreList(List<IStoreList> storeList) {
                    if (storeList != null && storeList.size() > 0) {
                        StringBuilder storeIds = new StringBuilder();
                        for (IStoreList iStoreList : storeList) {
                            storeIds.append(iStoreList.getStoreId() + ",");
                        }
                        // Removes the trailing comma: stores 3 and 7 build "3,7," and end as
                        // "3,7".
                        if (storeIds.length() > 0)
                            storeIds.deleteCharAt(storeIds.length() - 1);
                        selectStoreId = storeIds.toString();
                    }
                    // Only the label update needs the activity; loadInfo(1) still runs, and its
                    // own callbacks check for a detached fragment.
                    if (getActivity() != null) {
                        tv_selectstore.setText(String.format(getString(R.string.repeatcustomerfaceshop4), getStoreIds(selectStoreId).size() + ""));
                    }
                    // Also reached when storeList is null or empty; selectStoreId then stays empty
                    // and the request goes out without store_ids.
                    loadInfo(1);
                }
            });
        } else {
            loadInfo(1);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;
        // Every row of a page holds that page's number and has_more, so the last row tells which
        // page comes next; e.g. a last row from page 2 with more pages requests page 3.
        GuiderBean info = mAllList.isEmpty() ? null : mAllList.get(mAllList.size() - 1);
        if (info != null && info.hasNextPage()) {
            loadInfo(info.currentPage + 1);
        } else {
            // With no rows or no further page, the load-more is finished at once with state 2 and
            // no request is sent.
            mRefreshListView.loadmoreFinish(2);
        }
    }

    /**
     * Sends the finish state to whichever gesture started the request, chosen by mIsRefresh;
     * loadInfo passes 0 on success and 1 on failure.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(state);
        } else {
            mRefreshListView.loadmoreFinish(state);
        }
    }

    /**
     * Sets the icon and the two texts the list view shows when it has no rows; called after every
     * successful load.
     */
    public void setEmptyIconAndText() {
        mRefreshListView.setEmptyIconAndText(R.mipmap.comm_no_device2, getString(R.string.repeatcustomerfaceshop6), getString(R.string.repeatcustomerfaceshop7));
    }

    public void loadInfo(final int page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The page is 1 for a refresh, or the last loaded page plus one for a load-more.
        nameValueUtils.put("page", String.valueOf(page));
        nameValueUtils.put("page_size", String.valueOf(count));
        nameValueUtils.put("order_by", "1");
        if (!TextUtils.isEmpty(selectStoreId)) {
            nameValueUtils.put("store_ids", selectStoreId);
        }
        CustomerManager.getInstance().getGuideList(nameValueUtils, new BaseIF<GuideListEntity>() {
            @Override
            public void onSuccess(GuideListEntity obj) {
                if (getActivity() == null) {
                    return;
                }
                finishRefreshOrLoadmore(0);
                // A refresh replaces the list, while a load-more appends its page to it.
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if (obj != null && obj.data != null && obj.data.list != null) {
                    for (GuiderBean tmp : obj.data.list) {
                        // Stamps each guide with the page data that onLoadMore reads from the last
                        // row.
                        tmp.has_more = obj.data.has_more;
                        tmp.currentPage = page;
                        mAllList.add(tmp);
                    }
                }

                mListAdapter.notifyDataSetChanged();
                setEmptyIconAndText();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                if (getActivity() == null) {
                    return;
                }
                finishRefreshOrLoadmore(1);
                // A failed refresh empties the list, while a failed load-more keeps the rows
                // already shown.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private ShoppingGuideListAdapter.ManagerClickListener managerListener = new ShoppingGuideListAdapter.ManagerClickListener() {
        @Override
        public void buttonClick(final int position, View view, MotionEvent event) {

            // The popup and its callbacks are built once and reused; the callbacks act on the bean
            // passed by setGuideBean, not on a position.
            if (pop == null) {
                pop = new ShowShopingMenuPopwindow(getActivity());
                pop.setCallBackListener(new ShowShopingMenuPopwindow.ClosePopClickListener() {
                    @Override
                    public void clickMenu1(GuiderBean item) {
                        if (item != null) {
                            Intent intent = new Intent(getActivity(), GuiderEditActivity.class);
                            intent.putExtra("extra_is_edit", true);
                            intent.putExtra("extra_user_id", item.user_id);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void clickMenu2(GuiderBean item) {
                        if (item != null) {
                            // A guide without a store gets a message and no chooser opens, since
                            // the chooser needs EXTRA_STORE_ID.
                            if (TextUtils.isEmpty(item.store_id)) {
                                ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj273);
                                return;
                            }
                            // Kept in a field because the chosen account arrives later in
                            // onActivityResult, which sends this id as user_id.
                            click_binder_userid = item.user_id;
                            Intent intent = new Intent(getActivity(), CommChooseAssignorActivity.class);
                            intent.putExtra("EXTRA_more_choose", false);
                            intent.putExtra("EXTRA_STORE_ID", item.store_id);
                            intent.putExtra("EXTRA_IS_CHOOSE_ACOOUNT", true);
                            startActivityForResult(intent, REQUESTCODE_ACCOUNT);
                        }
                    }

                    @Override
                    public void clickMenu3(final GuiderBean item) {
                        if (item != null) {
                            // Deleting asks first; the request is only sent from the confirm
                            // button.
                            final CustomDialogAlert dialog = new CustomDialogAlert(getActivity());
                            dialog.setMessage(getString(R.string.repeatcustomerfaceshop12));
                            dialog.setOnLeftClickListener(getString(R.string.comm_cancel), new CustomDialogAlert.OnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogAlert.OnRightClickListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    NameValueUtils nameValueUtils = new NameValueUtils();
                                    nameValueUtils.put("user_id", item.user_id);
                                    CustomerManager.getInstance().deleteGuider(nameValueUtils, new BaseIF<BaseEntity>() {
                                        @Override
                                        public void onSuccess(BaseEntity obj) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj274);
                                            // Flags the bean and posts it, so this fragment's
                                            // onEventMainThread removes the matching guide from
                                            // mAllList.
                                            item.isDeleteSuccess = true;
                                            EventBus.getDefault().post(item);
                                        }

                                        @Override
                                        public void onFailed(VolleyEntity error) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj275);
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }

                    }
                });
            }

            // Tapping the button while the popup is showing closes it; otherwise the popup is
            // bound to that row's guide and opened.
            if (!pop.isShowing()) {
                pop.setGuideBean(mAllList.get(position));
                // Taps in the lower half of the screen pass true and upper-half taps pass false;
                // e.g. on a 1920-pixel screen the cutoff is 960, so a raw y of 1000 passes true.
                if (event.getRawY() >= ScreenUtils.getScreenHeight(getActivity()) / 2) {
                    pop.showPopupWindow(view, true);
                } else {
                    pop.showPopupWindow(view, false);
                }
            } else {
                pop.dismiss();
            }
        }

        @Override
        public void itemClick(int position) {
            Intent intent = new Intent(getActivity(), GuiderDetailActivity.class);
            // A row tap opens the detail screen for that row's guide, keyed by user id.
            intent.putExtra("extra_userid", mAllList.get(position).user_id);
            startActivity(intent);
        }
    };

    /**
     * Toggles the add menu, built once: its first option opens GuiderEditActivity in add mode, and
     * its second opens CustomerDyListActivity.
     */
    public void startToAddPageActivity(View v) {
        if (mShowShopingAddMenuPopwindow == null) {
            mShowShopingAddMenuPopwindow = new ShowShopingAddMenuPopwindow(getActivity());
            mShowShopingAddMenuPopwindow.setCallBackListener(new ShowShopingAddMenuPopwindow.CallBackListener() {
                @Override
                public void clickMenu1() {
                    Intent intent = new Intent(getActivity(), GuiderEditActivity.class);
                    intent.putExtra("extra_is_edit", false);
                    startActivity(intent);

                }

                @Override
                public void clickMenu2() {
                    Intent intent = new Intent(getActivity(), CustomerDyListActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!mShowShopingAddMenuPopwindow.isShowing()) {
            mShowShopingAddMenuPopwindow.showPopupWindow(v, false);
        } else {
            mShowShopingAddMenuPopwindow.dismiss();
        }
    }

    // EventBus callback: applies edit/delete results to the list or reloads after an add
    @SuppressWarnings("unused")
    public void onEventMainThread(GuiderBean item) {
        // Events can arrive while the fragment is detached; they are dropped then, and a null
        // event is ignored.
        if (getActivity() == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // The flags are tested in order, so a bean with several set is handled only by the first
        // match: edit, delete, add, then add-dy.
        if (item.isEditSuccess) {
            // Only the first row with the same user_id is changed, and only non-empty fields
            // overwrite it, so a blank value in the result keeps the old one.
            for (GuiderBean itemTmp : mAllList) {
                if (item.user_id.equals(itemTmp.user_id)) {
                    if (!TextUtils.isEmpty(item.img_url)) {
                        itemTmp.img_url = item.img_url;
                    }
                    if (!TextUtils.isEmpty(item.store_id)) {
                        itemTmp.store_id = item.store_id;
                    }
                    if (!TextUtils.isEmpty(item.store_name)) {
                        itemTmp.store_name = item.store_name;
                    }
                    if (!TextUtils.isEmpty(item.name)) {
                        itemTmp.name = item.name;
                    }
                    if (!TextUtils.isEmpty(item.mobile)) {
                        itemTmp.mobile = item.mobile;
                    }
                    if (!TextUtils.isEmpty(item.bind_account)) {
                        itemTmp.bind_account = item.bind_account;
                    }
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (item.isDeleteSuccess) {
            for (GuiderBean itemTmp : mAllList) {
                if (item.user_id.equals(itemTmp.user_id)) {
                    // The loop breaks right after the remove, so the for-each iterator is not
                    // advanced after the list changed, which would throw
                    // ConcurrentModificationException.
                    mAllList.remove(itemTmp);
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (item.isAddSuccess) {
            // A new guide is not added locally; the whole list is reloaded from the first page
            // instead.
            mRefreshListView.autoRefresh();
        } else if (item.isAddDySuccess) {
            mRefreshListView.autoRefresh();
        }
    }

}
